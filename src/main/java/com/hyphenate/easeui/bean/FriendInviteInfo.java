package com.hyphenate.easeui.bean;

/**
 * 好友申请: status text ("查看" while waiting, "已同意", "已拒绝"), reason and the applicant.
 */
public class FriendInviteInfo {
    /**
     * The client only learns the request's state through this text.
     */
    private String applyForStatusText;
    private String applyForReason;
    private UserInfoDTO userInfoDTO;

    public String getApplyForStatusText() {
        return applyForStatusText;
    }

    public String getApplyForReason() {
        return applyForReason;
    }

    public UserInfoDTO getUserInfoDTO() {
        return userInfoDTO;
    }

    /**
     * 申请人: IM user name and member id.
     */
    public static class UserInfoDTO {
        /**
         * imUserId is used for chat; memberId is what the agree and refuse calls take.
         */
        private String imUserId;
        private String memberId;

        public String getImUserId() {
            return imUserId;
        }

        public String getMemberId() {
            return memberId;
        }
    }
}
