/*
 * Pages through a list of image addresses in a ViewPager, one zoomable PhotoView per page, loaded
 * by Glide at the image's own size. A tap finishes the hosting ImageScanActivity. A long press
 * opens a save dialog, and confirming it downloads that page's image through Glide on an IO
 * thread. The file is then copied into the app's image cache directory under a timestamped name,
 * and the media scanner is asked to index it. Pages are built on demand and removed from the
 * container when destroyed.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.view.SavePhotoDialog;
import com.luck.picture.lib.photoview.PhotoView;
import com.obnorex.commonlibrary.util.FileUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * @Description 图片预览
 */
public class ImageScanAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageList;

    public ImageScanAdapter(Context context, List<String> imageList) {
        super();
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changes to the list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView photoView = new PhotoView(context);
        // SIZE_ORIGINAL loads the image at its source resolution instead of scaling it to the
        // view, and ALL keeps both the source and the transformed result on disk.
        Glide.with(context)
                .load(imageList.get(position))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);
        container.addView(photoView); // 动态添加Photoview
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an ImageScanActivity, the tap has no effect.
                if (context instanceof ImageScanActivity) {
                    ((ImageScanActivity) context).finish();
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new SavePhotoDialog(context, new SavePhotoDialog.CallBack() {
                    @Override
                    public void onSavePhoto() {
                        downImage(position);
                    }
                }).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return photoView;
    }

    private void downImage(final int position) {
        //文件保存路径
        final String fileName = "sdc_pic_" + System.currentTimeMillis() + ".jpg";
        // The file name is computed once, for example sdc_pic_<current millis>.jpg, so the toast
        // and the later copy name the same file. The toast appears before the download has
        // finished.
        ToastUtil.toastLongShow(context, "图片保存至：" + FileManager.getImageCacheDirPath(context) + fileName);
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                // downloadOnly(...).get() blocks until Glide has the file on disk, which is why
                // the work runs on Schedulers.io.
                e.onNext(Glide.with(context).load(imageList.get(position)).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io()) //Observable工作线程
                .observeOn(Schedulers.newThread())//回调在新线程
                .subscribe(new Consumer<File>() {
                    // Runs on a new thread, so the directory creation, the copy and the broadcast
                    // all stay off the main thread.
                    @Override
                    public void accept(File source) throws Exception {
                        //保存图片
                        File cacheDir = new File(FileManager.getImageCacheDirPath(context));
                        // mkdirs also creates any missing parent directories.
                        if (!cacheDir.exists()) cacheDir.mkdirs();
                        final File dest = new File(cacheDir, fileName);
                        FileUtil.copy(source, dest);
                        //通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest));
                        // The media scan broadcast lets the gallery list the copied file.
                        context.sendBroadcast(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; the user sees no message beyond the earlier
                        // toast.
                        throwable.printStackTrace();
                    }
                });
    }
}
