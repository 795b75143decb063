/*
 * Butter Knife binding that finds the required JCameraView with id camera_view and stores it in
 * the activity's cameraView field. unbind clears that field and may run only once.
 */
package com.dravivia.shunchef.ui.release;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.dravivia.shunchef.R;

public class CameraActivity_ViewBinding implements Unbinder {

  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Looks the view up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", JCameraView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.cameraView = null;
  }
}
