/*
 * Holds one dynamic with its author, counts, media list and comments, and each comment carries its
 * own replies. Media entries reuse DynamicBean.SourceBean, and Lombok generates all accessors.
 */
package com.dravivia.shunchef.ui.find.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DynamicDetailsBean {
    private int trends_id;
    private int user_id;
    private String username;
    private String avatar;
    private String create_time;
    private String trends_content;
    private int trends_support;
    private int trends_comment;
    private String shou_image;
    private String is_attention;
    private String is_support;
    private List<DynamicBean.SourceBean> source;
    private List<CommentBean> comment;

    @Getter
    @Setter
    public static class CommentBean {
        private int id;
        private int user_id;
        private String user_name;
        private String user_avatar;
        private String content;
        private String create_time;
        /**
         * Replies under this comment; each names both the replier and the user being replied to.
         */
        private List<ReplyBean> reply;

        @Getter
        @Setter
        public static class ReplyBean {
            private int user_id;
            private String user_name;
            private String to_user_name;
            private String reply_content;
        }
    }
}
