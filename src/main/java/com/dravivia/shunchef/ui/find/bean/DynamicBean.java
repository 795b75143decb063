package com.dravivia.shunchef.ui.find.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A dynamic (post) in the Find feed. is_attention and is_support are "true"/"false" strings.
 */
@Getter
@Setter
public class DynamicBean {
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
    private List<SourceBean> source;

    /**
     * One picture (type 0) or video (type 1) of a dynamic.
     */
    @Getter
    @Setter
    public static class SourceBean {
        private int type;
        private String source_url;
    }
}
