/*
 * Stand-in for the SocialHelper QQ share content.
 */
package net.arvin.socialhelper.entities;

public class QQShareEntity extends ShareEntity {

    public static ShareEntity createImageTextInfo(String title, String summary, String imgUrl, String targetUrl, String appName) {
        QQShareEntity entity = new QQShareEntity();
        entity.params.putString("title", title);
        entity.params.putString("summary", summary);
        entity.params.putString("imageUrl", imgUrl);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putString("appName", appName);
        return entity;
    }
}
