// Stand-in for Tencent's UGC short-video kit dialog (not served; the recorder needs the native SDK): it hands
// on to Android's video picker and posts SaveVideoEvent on EventBus with the picked file's path.
package com.tencent.qcloud.xiaoshipin.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.obnorex.commonlibrary.event.SaveVideoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShortVideoDialog extends DialogFragment {
    private static final int PICK_VIDEO = 3001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(pick, "选择视频"), PICK_VIDEO);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage("请选择视频").setNegativeButton("取消", null).create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_VIDEO) return;
        String path = resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? toPath(data.getData()) : null;
        if (path != null) EventBus.getDefault().post(new SaveVideoEvent(path));
        dismissAllowingStateLoss();
    }

    /** The file behind the picked Uri: its own path, the media store's path, or a copy in the cache. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.Video.Media.DATA) >= 0) {
                String p = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
                if (p != null && new File(p).canRead()) return p;
            }
        } catch (Exception ignored) {
        }
        File out = new File(getActivity().getCacheDir(), "picked_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
