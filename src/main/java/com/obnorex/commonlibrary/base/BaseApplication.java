/*
 * Sets up app-wide state once per process. onCreate stores the instance for getInstance and
 * registers the ActivityManager, so the framework reports each activity's creation and destruction
 * to it. It then initialises utilcode and LoadSir's default callbacks. Other code reaches the
 * live-activity list through getInstance().getActivityManager(), which works only after onCreate
 * has run.
 */
package com.obnorex.commonlibrary.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;

/** Application: keeps the stack of live activities and sets up LoadSir and utilcode at start. */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; it is static so code without a Context can reach the Application.
     */
    private static BaseApplication instance;
    private final ActivityManager activityManager = new ActivityManager();

    public static BaseApplication getInstance() {
        return instance;
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before anything else runs here, so the first screen to be created lands in
        // the list too.
        registerActivityLifecycleCallbacks(activityManager);
        Utils.init(this);
        LoadSir.beginBuilder().addCallback(new EmptyCallback()).commit();
    }

    /** The activities created and not yet destroyed, oldest first. */
    public static class ActivityManager implements ActivityLifecycleCallbacks {
        private final List<Activity> activities = new ArrayList<>();

        public Activity getActivity(Class<?> cls) {
            // Searches newest first, so with two instances of the same class the most recently
            // created one is returned. The match is on the exact class: a subclass of cls does not
            // count, and an empty list gives null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass().equals(cls)) return activities.get(i);
            }
            return null;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
