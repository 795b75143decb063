/*
 * Builds a Robolectric sandbox by hand, in the order a test runner does. It reads the
 * configuration for LaunchInSandbox.run and picks the SDK. It then sets up instrumentation, builds
 * the sandbox, and installs a shadow map and class handler. Finally it runs the launch on the
 * sandbox's main thread. LaunchInSandbox is loaded again through the sandbox's class loader, so
 * its Android calls reach the shadowed classes.
 */
package com.dravivia.shunchef.launch;

import com.google.common.collect.ImmutableList;
import java.lang.reflect.Method;
import java.util.Properties;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandler;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.plugins.SdkCollection;
import org.robolectric.util.inject.Injector;

/**
 * Starts the app the way a user would, with no JUnit involved: boots a Robolectric 4.18.1 sandbox
 * (the same steps RobolectricTestRunner takes, as in Robolectric's own unpublished "simulator"
 * module), then {@link LaunchInSandbox} finds the MAIN/LAUNCHER activity in the manifest, starts
 * it and writes a screenshot. Uses Robolectric internals: pinned to 4.18.1.
 */
public final class AppLauncher {
  public static void main(String[] args) throws Throwable {
    // The injector is bound to the system properties, so Robolectric settings passed with -D apply
    // here as in a test run.
    Injector injector =
        new Injector.Builder(AppLauncher.class.getClassLoader())
            .bind(Properties.class, System.getProperties())
            .build();

    // Same configuration rules as a test: robolectric.properties + annotations on LaunchInSandbox.
    Method entry = LaunchInSandbox.class.getMethod("run");
    Configuration configuration =
        injector.getInstance(ConfigurationStrategy.class).getConfig(LaunchInSandbox.class, entry);
    Config config = configuration.get(Config.class);
    // Uses the first sdk listed in @Config, otherwise API level 35.
    int apiLevel = config.sdk().length > 0 ? config.sdk()[0] : 35;
    Sdk sdk = injector.getInstance(SdkCollection.class).getSdk(apiLevel);

    Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
    ShadowProviders shadowProviders = injector.getInstance(ShadowProviders.class);
    InstrumentationConfiguration.Builder instrumentation = InstrumentationConfiguration.newBuilder();
    AndroidConfigurer androidConfigurer = new AndroidConfigurer(shadowProviders);
    // The interceptors and shadow providers feed the instrumentation rules that decide which
    // classes the sandbox rewrites; withConfig then adds what @Config asks for.
    androidConfigurer.configure(instrumentation, interceptors);
    androidConfigurer.withConfig(instrumentation, config);

    SQLiteMode.Mode sqliteMode = configuration.get(SQLiteMode.Mode.class);
    // The same SDK is passed for both compile and runtime, and resources load in binary mode.
    AndroidSandbox sandbox =
        injector
            .getInstance(SandboxManager.SandboxBuilder.class)
            .build(instrumentation.build(), sdk, sdk, ResourcesMode.Mode.BINARY, sqliteMode);
    // The same shadow map goes into both the sandbox and the class handler, so both resolve
    // shadows the same way.
    ShadowMap shadowMap = shadowProviders.getBaseShadowMap().newBuilder().build();
    sandbox.replaceShadowMap(shadowMap);
    ClassHandler classHandler =
        injector
            .getInstance(ClassHandlerBuilder.class)
            .build(shadowMap, new AndroidSdkShadowMatcher(apiLevel), interceptors, ImmutableList.of());
    sandbox.configure(classHandler, interceptors);
    sandbox.updateModes(sqliteMode);
    sandbox.updateConfigurationRegistry(configuration);

    sandbox.runOnMainThread(
        () -> {
          try {
            // bootstrappedClass gives the copy of LaunchInSandbox loaded inside the sandbox; the
            // outer class object would not see the shadowed Android classes.
            Class<?> inSandbox = sandbox.bootstrappedClass(LaunchInSandbox.class);
            // The cast to Runnable works across the two loaders because java.lang classes are
            // shared; LaunchInSandbox's own type would not match.
            Runnable launch =
                (Runnable)
                    inSandbox
                        .getConstructor(AndroidSandbox.class, Configuration.class, String[].class)
                        .newInstance(sandbox, configuration, args);
            launch.run();
          } catch (ReflectiveOperationException e) {
            // Reflection failures surface as an unchecked exception from the main-thread task.
            throw new RuntimeException(e);
          }
        });
    System.exit(0); // Robolectric leaves non-daemon threads behind
  }

  private AppLauncher() {}
}
