package com.dravivia.shunchef.helper;

import android.content.Context;

import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.util.SPUtil;

/** Login state as the login screens save it: "isLogin" is "1" and "user" holds the UserBean. */
public class LoginHelper {
    public static boolean isLogin() {
        return "1".equals(SPUtil.getString("isLogin"));
    }

    public static UserBean getUser() {
        return (UserBean) SPUtil.getObjectFromShare("user");
    }

    public static void unLoginGoToLoginActivity(Context context) {
        OpenHelper.startActivity(context, LoginActivity.class);
    }
}
