/*
 * Boots the app's own launcher activity inside a Robolectric sandbox and saves a screenshot of its
 * first screen. run() first sets up the class loader, the backend and the application from the
 * build system's test_config.properties. It then resolves and starts the MAIN/LAUNCHER activity,
 * lets the main looper settle, writes the PNG and prints what the screen shows. It ends by tearing
 * the activity down. The constructor only stores what run() needs.
 */
package com.dravivia.shunchef.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;
import com.dravivia.shunchef.Screenshots;
import com.dravivia.shunchef.server.Backend;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.shadows.ShadowLooper;

/** Runs inside the sandbox's main thread (loaded by Robolectric's instrumenting class loader). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchInSandbox implements Runnable {
  /**
   * Source of the instrumenting class loader and of the test environment that creates the
   * application.
   */
  private final AndroidSandbox sandbox;
  private final Configuration configuration;
  /**
   * Only the first element is read, as the screenshot file name.
   */
  private final String[] args;

  public LaunchInSandbox(AndroidSandbox sandbox, Configuration configuration, String[] args) {
    this.sandbox = sandbox;
    this.configuration = configuration;
    this.args = args;
  }

  @Override
  public void run() {
    // Set before anything else so that lookups through the thread's context loader find the
    // instrumented classes.
    Thread.currentThread().setContextClassLoader(sandbox.getRobolectricClassLoader());
    // the app's backend: the in-process stand-in, which the app's URL settings now point at
    Backend.start();

    // the same build-system file the tests use: manifest, resources .ap_, package
    Properties build = new Properties();
    // A missing file makes getResourceAsStream return null and load(null) throw
    // NullPointerException, so both failures end in the same message.
    try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
      build.load(in);
    } catch (IOException | NullPointerException e) {
      throw new IllegalStateException("com/android/tools/test_config.properties not on the class path", e);
    }
    // The two nulls and the empty list give no separate resource or asset directory and no library
    // manifests, so resources come from the resource APK alone.
    AndroidManifest manifest =
        new AndroidManifest(
            Paths.get(build.getProperty("android_merged_manifest")),
            null,
            null,
            Collections.emptyList(),
            build.getProperty("android_custom_package"),
            Paths.get(build.getProperty("android_resource_apk")));
    // Must come before RuntimeEnvironment.getApplication() below, which returns the application
    // this call creates.
    sandbox.getTestEnvironment().setUpApplicationState("app-launcher", configuration, manifest);

    // what the home screen does: resolve MAIN/LAUNCHER in this package, start that activity
    Application app = RuntimeEnvironment.getApplication();
    Intent main =
        new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.getPackageName());
    List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
    if (launchers.isEmpty()) {
      throw new IllegalStateException("no MAIN/LAUNCHER activity in " + manifest.getAndroidManifestFile());
    }
    // If several activities declare MAIN/LAUNCHER, the first one the package manager returns is
    // launched.
    ActivityInfo info = launchers.get(0).activityInfo;
    Class<? extends Activity> activityClass;
    try {
      // Only a missing class is wrapped; asSubclass throws ClassCastException if the name is not
      // an Activity.
      activityClass = Class.forName(info.name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    // Copying main keeps its action, category and package, then adds the explicit component and
    // NEW_TASK.
    Intent launch =
        new Intent(main).setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(activityClass, launch).setup();
    Activity activity = controller.get();
    // let background work (image loading, Rx) post its results, as a running app would
    long until = System.currentTimeMillis() + Long.getLong("launcher.settleMillis", 1500);
    while (System.currentTimeMillis() < until) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // Keeps the interrupt flag and stops waiting early; the final drain below still runs.
        Thread.currentThread().interrupt();
        break;
      }
    }
    // Drains what was posted during the last sleep, so it shows in the screenshot.
    ShadowLooper.idleMainLooper();

    String name = args.length > 0 ? args[0] : "launch.png";
    try {
      File png = Screenshots.write(activity.getWindow().getDecorView(), name);
      System.out.println("launched " + info.name + " (MAIN/LAUNCHER from the manifest)");
      System.out.println("title bar: " + activity.getTitle());
      // getIdentifier returns 0 when the app has no id named title, so this line prints only when
      // that id exists and its view is a TextView.
      int titleId = activity.getResources().getIdentifier("title", "id", app.getPackageName());
      if (titleId != 0 && activity.findViewById(titleId) instanceof TextView) {
        System.out.println("R.id.title: " + ((TextView) activity.findViewById(titleId)).getText());
      }
      System.out.println("PNG: " + png.getAbsolutePath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // Done only after the screenshot and printing, so the decor view is captured while the
    // activity is still resumed.
    controller.pause().stop().destroy();
  }
}
