/*
 * Holds a product's comments as a list of the nested PmsCommentList, each with the commenter's
 * icon, nickname and text.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 商品评价
 */
public class CommentDataList {

    private List<PmsCommentList> pmsCommentList;

    /**
     * Static, so instances exist without any outer CommentDataList.
     */
    public static class PmsCommentList {

        private String memberIcon;
        private String memberNickName;
        private String content;

        public String getMemberIcon() {
            return memberIcon;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public String getContent() {
            return content;
        }
    }

    public List<PmsCommentList> getPmsCommentList() {
        return pmsCommentList;
    }
}
