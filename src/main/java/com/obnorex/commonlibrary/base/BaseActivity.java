package com.obnorex.commonlibrary.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.obnorex.commonlibrary.view.TitleBar;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Base screen: sets the layout given to the constructor, then runs the hooks in this order:
 * initPreviewsData (before the window is set up), getIntentData, initImmersionBar, beforeInitView,
 * initLoadService, initView.
 */
public class BaseActivity extends AppCompatActivity {
    private final int layoutId;
    protected ImmersionBar mImmersionBar;
    protected TitleBar mTitle;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPreviewsData();
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getIntentData();
        initImmersionBar();
        beforeInitView();
        initLoadService();
        initView();
    }

    protected void initPreviewsData() {
    }

    public void getIntentData() {
    }

    public void initImmersionBar() {
    }

    public void beforeInitView() {
    }

    public void initLoadService() {
    }

    public void initView() {
    }

    /** Title bar whose background is a colour. */
    public void initTitle(String title, int bgColor, int textColor) {
        mTitle = new TitleBar(this, getWindow().getDecorView(), title, bgColor, textColor, 0);
    }

    /** Title bar whose background is a drawable resource. */
    public void initTitleV2(String title, int bgDrawable, int textColor) {
        mTitle = new TitleBar(this, getWindow().getDecorView(), title, bgDrawable, textColor, 1);
    }

    public TitleBar getmTitle() {
        return mTitle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
