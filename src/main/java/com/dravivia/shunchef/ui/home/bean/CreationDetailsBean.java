/*
 * Holds one recipe video's detail, with comments and their replies nested two levels deep. Lombok
 * generates accessors at every level.
 */
package com.dravivia.shunchef.ui.home.bean;

import com.dravivia.shunchef.ui.release.bean.MaterialBean;
import com.dravivia.shunchef.ui.release.bean.PracticeBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A recipe video with its author, ingredients (material), steps (practice) and comments.
 * is_attention, is_support and is_collect are "true"/"false" strings.
 */
@Getter
@Setter
public class CreationDetailsBean {
    private int works_id;
    private int user_id;
    private String nickname;
    private String avatar;
    private int role;
    private int status;
    private String works_title;
    private String works_story;
    private String description;
    private String shou_image;
    private String works_url;
    private String works_url_id;
    private String share_url;
    private int works_support;
    private int works_comment;
    private int support_num;
    private int goods_id;
    private String is_attention;
    private String is_support;
    private String is_collect;
    /**
     * material and practice reuse the bean types from the release package, so ingredients and
     * steps are described by the same types here as there.
     */
    private List<MaterialBean> material;
    private List<PracticeBean> practice;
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
        private List<ReplyBean> reply;

        @Getter
        @Setter
        public static class ReplyBean {
            private int id;
            private String create_time;
            private String reply_content;
            private String to_user;
            private String to_user_avatar;
            private String to_user_name;
            private String user_avatar;
            private int user_id;
            private String user_name;
        }
    }
}
