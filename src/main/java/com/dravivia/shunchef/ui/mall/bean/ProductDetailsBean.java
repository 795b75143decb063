/*
 * Holds the product page as parsed from the server's JSON. Prices come as strings apart from
 * sprice, which is a double. Recommended works reuse HomeBean from the home screen.
 */
package com.dravivia.shunchef.ui.mall.bean;

import com.dravivia.shunchef.ui.home.bean.HomeBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A product's page: prices (oprice the struck-through one, sprice the member discount),
 * pictures, specifications with their prices, reviews and recommendations.
 * collection_status 1 when the user has collected it.
 */
@Getter
@Setter
public class ProductDetailsBean {
    private int id;
    private int pid;
    private String name;
    private String thumb;
    private String price;
    private String oprice;
    /**
     * Unlike price and oprice, this price is parsed as a number, so it can be used in arithmetic
     * without parsing it again.
     */
    private double sprice;
    private String integral;
    private String commentNum;
    private String shareUrl;
    private int collection_status;
    private List<String> banners;
    private List<String> info;
    private List<CommentBean> comment;
    private List<StandsBean> stands;
    private List<RecommendPBean> recommend_p;
    /**
     * Recommended works use the home screen's HomeBean, so they can be shown with the same item
     * layout as the home feed.
     */
    private List<HomeBean> recommend_w;

    @Getter
    @Setter
    public static class CommentBean {
        private String user_name;
        private String user_avatar;
        private String content;
        private String create_time;
    }

    @Getter
    @Setter
    public static class StandsBean {
        /**
         * The specification's name, shared by all of its values.
         */
        private String stand;
        private List<ValuesBean> values;

        @Getter
        @Setter
        public static class ValuesBean {
            /**
             * v is the value's text and p its price. Both are kept as strings, as the server sends
             * them.
             */
            private String v;
            private String p;
            /**
             * Set only on the client, to mark the value the user has picked in this specification.
             */
            private boolean select;
        }
    }

    @Getter
    @Setter
    public static class RecommendPBean {
        private int id;
        private String name;
        private String thumb;
        private String price;
    }
}
