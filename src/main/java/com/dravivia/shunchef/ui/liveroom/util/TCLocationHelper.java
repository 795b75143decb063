/*
 * Checks or requests location permission, then finds the newest last-known fix. It turns that fix
 * into a place name on a background thread and posts the result to the main thread.
 * getMyLocation's return value says only whether a lookup started; the answer comes later through
 * the listener.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location for the live room: the last known fix of the device and its address from the
 * Geocoder, answered on the main thread (code 0 on success, -1 on failure).
 */
public class TCLocationHelper {
    /**
     * This request code is passed with the permission request, so the activity's permission result
     * callback receives it.
     */
    private static final int REQUEST_LOCATION = 201;

    public interface OnLocationListener {
        void onLocationChanged(int code, double latitude, double longitude, String address);
    }

    /**
     * True when the location permission is granted; otherwise asks for it and returns false.
     */
    public static boolean checkLocationPermission(Activity activity) {
        // Only the fine-location permission counts as granted here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer reaches the activity later, so the caller has to call getMyLocation again
        // after the user grants the permission.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        return false;
    }

    /**
     * Starts looking up the address of the last known fix; false when the device has no fix.
     */
    @SuppressLint("MissingPermission")
    public static boolean getMyLocation(Context context, final OnLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        Location best = null;
        try {
            // Only enabled providers are checked, and the fix with the latest getTime wins; for
            // example, a network fix 5 s newer than a GPS fix is chosen over it.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            // A missing permission ends the call with false, and the listener is never called.
            return false;
        }
        // When no provider has a cached fix, the method returns false and the listener is never
        // called.
        if (best == null) return false;
        final Location fix = best;
        // The application context is used so that the thread holds no reference to an activity.
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        // The Geocoder lookup blocks, so it runs on a new thread instead of the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                try {
                    List<Address> list = new Geocoder(app, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        // Joins the locality and the sub-locality, treating null parts as empty;
                        // if both are null the result is empty and the listener gets code -1.
                        address = (a.getLocality() == null ? "" : a.getLocality()) + (a.getSubLocality() == null ? "" : a.getSubLocality());
                    }
                } catch (Exception ignored) {
                }
                final String result = address;
                // The result is posted to the main looper so the listener can update views
                // directly.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.isEmpty()) {
                            // Even on failure the coordinates of the fix are passed along, with a
                            // null address.
                            listener.onLocationChanged(-1, fix.getLatitude(), fix.getLongitude(), null);
                        } else {
                            listener.onLocationChanged(0, fix.getLatitude(), fix.getLongitude(), result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }
}
