/*
 * Three string fields, with accessors supplied by Lombok's @Getter and @Setter.
 */
package com.dravivia.shunchef.ui.home.bean;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class bannerBean {
    private String game;
    private String game_url;
    private String game_img;
}
