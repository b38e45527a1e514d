/*
 * Stand-in for the SocialHelper Weibo share content.
 */
package net.arvin.socialhelper.entities;

public class WBShareEntity extends ShareEntity {

    public static ShareEntity createWebInfo(String summary, String title, String url, int thumbRes, String targetUrl) {
        WBShareEntity entity = new WBShareEntity();
        entity.params.putString("summary", summary);
        entity.params.putString("title", title);
        entity.params.putString("url", url);
        entity.params.putInt("thumbRes", thumbRes);
        entity.params.putString("targetUrl", targetUrl);
        return entity;
    }
}
