package com.dravivia.shunchef;

import com.dravivia.shunchef.server.Backend;
import com.obnorex.commonlibrary.base.BaseApplication;

/**
 * The app's Application for the tests (robolectric.properties): before any app code runs, the
 * backend stand-in starts and the app's URL settings point at it. Each test gets a new Application
 * and a clock that starts again, so the app's static tap guards are reset with it.
 */
public class TestApplication extends BaseApplication {
  static {
    Backend.start();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    TestUi.resetFastClickGuard();
    TestUi.resetGalleryGuard();
  }
}
