/*
 * Stand-in for the SocialHelper WeChat share content.
 */
package net.arvin.socialhelper.entities;

public class WXShareEntity extends ShareEntity {

    public static ShareEntity createWebPageInfo(boolean timeLine, String description, int thumbRes, String title, String webpageUrl) {
        WXShareEntity entity = new WXShareEntity();
        entity.params.putBoolean("timeLine", timeLine);
        entity.params.putString("webpageUrl", webpageUrl);
        entity.params.putInt("thumbRes", thumbRes);
        entity.params.putString("title", title);
        entity.params.putString("description", description);
        return entity;
    }
}
