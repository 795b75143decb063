/*
 * Uses the activity_camera layout, and initView only binds cameraView. Any code that uses
 * cameraView must run after ButterKnife.bind has set the field.
 */
package com.dravivia.shunchef.ui.release;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjt2325.cameralibrary.JCameraView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;

/**
 * 拍摄页：全屏相机视图（CameraActivity_ViewBinding 绑定 camera_view）。
 */
public class CameraActivity extends AppBaseActivity {
    @BindView(R.id.camera_view)
    JCameraView cameraView;

    public CameraActivity() {
        super(R.layout.activity_camera);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }
}
