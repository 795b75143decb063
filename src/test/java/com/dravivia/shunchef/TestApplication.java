package com.dravivia.shunchef;

import com.dravivia.shunchef.server.Backend;
import com.obnorex.commonlibrary.base.BaseApplication;

/**
 * The app's Application for the tests (robolectric.properties): before any app code runs, the
 * backend stand-in starts and the app's URL settings point at it.
 */
public class TestApplication extends BaseApplication {
  static {
    Backend.start();
  }
}
