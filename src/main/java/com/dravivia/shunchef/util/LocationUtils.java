package com.dravivia.shunchef.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.Locale;

/**
 * One location fix: the newest last-known location of any provider, with province, city and
 * district from Geocoder, delivered on the main thread.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public interface OnLocationChangedListener {
        void onSuccess(AMapLocation aMapLocation);

        void onFail(int errCode, String errInfo);
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    @SuppressLint("MissingPermission")
    public void getLoacattion(final OnLocationChangedListener listener) {
        final Context context = Utils.getApp();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Location best = null;
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
            } catch (SecurityException e) {
                main.post(() -> listener.onFail(12, "缺少定位权限"));
                return;
            }
            if (best == null) {
                main.post(() -> listener.onFail(4, "定位失败"));
                return;
            }
            final AMapLocation location = new AMapLocation(best);
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    location.setProvince(a.getAdminArea());
                    location.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                    location.setDistrict(a.getSubLocality());
                    location.setAddress(a.getAddressLine(0));
                }
            } catch (Exception e) {
                main.post(() -> listener.onFail(13, "地址解析失败"));
                return;
            }
            main.post(() -> listener.onSuccess(location));
        }).start();
    }
}
