/*
 * Only hands the activity_release_assess layout to AppBaseActivity; it binds no views and sets no
 * presenter.
 */
package com.dravivia.shunchef.ui.mall.activity;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;

/**
 * 发表评论
 */
public class ReleaseAssessActivity extends AppBaseActivity {
    public ReleaseAssessActivity() {
        super(R.layout.activity_release_assess);
    }
}
