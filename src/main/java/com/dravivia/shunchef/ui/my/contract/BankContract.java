package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.ui.my.bean.BankCardBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;

public interface BankContract {

    /**
     * addBankCard takes bankCode last, after phone, although its parameter docs list it in a
     * different order; arguments are matched by position.
     */
    interface Presenter extends BasePresenter{

        /**
         * 获取银行卡列表
         */
        void getBankCardList();

        /**
         * 添加银行卡
         *
         * @param bankName 银行卡名称
         * @param cardNo 银行卡号
         * @param bankCode 银行卡标识码
         * @param bank_username 银行卡姓名
         * @param phone 银行卡电话
         */
        void addBankCard(String bankName,String cardNo,String bank_username,String phone,String bankCode);
    }

    /**
     * Callbacks default to no-ops, so a view overrides only the results it handles.
     */
    interface View extends BaseView {
        /**
         * 获取银行卡列表
         * @param data 银行卡列表数据
         */
        default void onGetBankCardListSuccess(List<BankCardBean> data){

        }

        /**
         * 添加银行卡
         * @param msg
         */
        default void onAddBankCardSuccess(String msg){

        }
    }

    interface Model {

    }
}
