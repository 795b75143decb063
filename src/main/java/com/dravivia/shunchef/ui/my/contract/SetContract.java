/*
 * Declares the MVP roles for the settings screen. Every Presenter action, and every View result
 * callback except title-bar setup, is a default no-op, so implementers override only what they
 * use. The Model declares nothing.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.bean.BandShopBean;
import com.dravivia.shunchef.bean.MedalBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;

/**
 * description：系统设置的契约类
 */
public interface SetContract {
    interface View extends BaseView {
        void initTitleBar();

        /**
         * 成功申请挂职官员
         */
        default void onApplyMedalSuccess() {
        }

        /**
         * 成功获得用戶佩戴的勋章
         */
        default void onGetUserMedalSuccess(List<MedalBean> data) {
        }

        /**
         * 成功判断用戶是否有绑定店铺
         */
        default void onIsBandShopSuccess(BandShopBean data) {
        }
    }

    interface Model {

    }

    interface Presenter extends BasePresenter {
        /**
         * 申请挂职
         */
        default void applyMedal(int medalId) {
        }

        /**
         * 获取用戶勋章
         */
        default void getMedalList() {
        }

        /**
         * 是否绑定店铺
         */
        default void isBandShop() {
        }

    }
}
