/*
 * Binds each feed entry of the find page: avatar, name, time, text, comment and like counts, like
 * and follow state, media preview and an optional delete button. Like and follow state come first
 * from starMap and followMap when those hold an entry for the dynamic or user, and the chosen
 * value is written back into the item; otherwise the item's own string flag decides. Media is
 * shown either as a nine-grid of images, each opening ImageScanActivity, or as a video cover with
 * a play icon, based on the first source's type. Clicks on the like count, follow icon, comment
 * count and delete button are registered as child clicks for the BaseQuickAdapter listener, while
 * the avatar click is handled here by opening the user page or the login flow.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.util.SPUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现Frag的adapter
 */
public class FindCircleAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * Keyed by the user id as a string, mapping to whether the current user follows them; set by
     * setFollowMap and may be null.
     */
    private Map<String, Boolean> followMap;
    /**
     * Keyed by the dynamic's trends id as a string, mapping to whether it is liked; may be null.
     */
    private Map<String, Boolean> starMap;
    //为1时，对自己的动态显示删除按钮
    int sign;

    public FindCircleAdapter(List<DynamicBean> data, int sign) {
        super(R.layout.item_find_circle, data);
        this.sign=sign;
    }

    /**
     * Stores both maps by reference, so later edits the caller makes to them take effect when rows
     * are next bound; it does not refresh rows itself.
     */
    public void setFollowMap(Map<String, Boolean> followMap, Map<String, Boolean> starMap) {
        this.starMap = starMap;
        this.followMap = followMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        // These child ids are handed to BaseQuickAdapter so taps on them reach its item-child
        // click listener instead of being handled here.
        helper.addOnClickListener(R.id.tv_like_count);
        helper.addOnClickListener(R.id.tv_is_attention);
        helper.addOnClickListener(R.id.tv_comments);
        helper.addOnClickListener(R.id.layout_btn_delte);
        ImageLoadUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_user_avatar));
        helper.setText(R.id.tv_user_name, item.getUsername());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getTrends_content());
        helper.setText(R.id.tv_comments, String.valueOf(item.getTrends_comment()));
        helper.setText(R.id.tv_like_count, String.valueOf(item.getTrends_support()));

        CircleImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
        ImageView tv_is_attention = helper.getView(R.id.tv_is_attention);
        LinearLayout layout_btn_delte = helper.getView(R.id.layout_btn_delte);
        RoundedImageView iv_pic = helper.getView(R.id.iv_pic);
        NineGridView rv_pic = helper.getView(R.id.rv_pic);
        ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        TextView tv_like_count = helper.getView(R.id.tv_like_count);


        //点赞
        String trendsId = String.valueOf(item.getTrends_id());
        if (starMap != null) {   //如果集合不为空
            if (starMap.containsKey(trendsId)) { //判断是否有这个key值
                if (starMap.get(trendsId)) {    //为true 显示已赞图标
                    // Writing the map's value back into the item keeps the item's is_support flag
                    // in step with the icon shown.
                    item.setIs_support("true");
                    tv_like_count.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.find_like), null, null, null);
                } else {   //为false 显示未赞图标
                    item.setIs_support("false");
                    tv_like_count.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.find_unlike), null, null, null);
                }
            } else {
                // With no map entry, the item's own string flag decides; only the exact string
                // "true" counts as liked, so any other value shows the unliked icon.
                if (item.getIs_support().equals("true")) {    //集合中没有该动态时，根据is_support判断
                    tv_like_count.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.find_like), null, null, null);
                } else {
                    tv_like_count.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.find_unlike), null, null, null);
                }
            }
        } else {
            if (item.getIs_support().equals("true")) {    //集合为空时，根据is_support判断
                tv_like_count.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.find_like), null, null, null);
            } else {
                tv_like_count.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.find_unlike), null, null, null);
            }
        }

        //关注
        String userId = String.valueOf(item.getUser_id());
        if (followMap != null) { //如果不为空
            if (followMap.containsKey(userId)) { //判断是否有这个key值
                // A map entry overrides the item's flag and is copied into is_attention; the
                // icon's selected state carries the followed look.
                if (followMap.get(userId)) {    //为true 显示已关注
                    tv_is_attention.setSelected(true);
                    item.setIs_attention("true");
                } else {   //为false 显示未关注
                    tv_is_attention.setSelected(false);
                    item.setIs_attention("false");
                }
            } else {
                // Same fallback as for likes: without a map entry only is_attention equal to
                // "true" selects the icon.
                if (item.getIs_attention().equals("true")) {    //集合中没有该用户时，根据is_attention判断
                    tv_is_attention.setSelected(true);
                } else {
                    tv_is_attention.setSelected(false);
                }
            }
        } else {
            if (item.getIs_attention().equals("true")) {    //集合为空时，根据is_attention判断
                tv_is_attention.setSelected(true);
            } else {
                tv_is_attention.setSelected(false);
            }
        }


        //设置视频和图片的展示
        iv_pic.setVisibility(View.GONE);
        rv_pic.setVisibility(View.GONE);
        if (item.getSource() != null && item.getSource().size() > 0) {
            // Only the first source's type picks the layout; in the image case every source's URL
            // goes into the grid whatever its own type.
            if (item.getSource().get(0).getType() == 0) { //类型: 0=>图片, 1=>视频
                //设置九宫格图片展示
                rv_pic.setVisibility(View.VISIBLE);
                iv_pic.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.GONE);
                iv_video_cover.setVisibility(View.GONE);
                List<DynamicBean.SourceBean> list = item.getSource();
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (list != null) {
                    for (DynamicBean.SourceBean photo : list) {
                        ImageInfo info = new ImageInfo();
                        // The same URL serves as both thumbnail and large image.
                        info.setThumbnailUrl(photo.getSource_url());
                        info.setBigImageUrl(photo.getSource_url());
                        imageInfo.add(info);
                    }
                }
                NineGridViewAdapter adapter = new NineGridViewAdapter(mContext, imageInfo) {
                    @Override
                    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                        List<String> imgUrlList = new ArrayList<>();
                        for (ImageInfo info : imageInfo) {
                            imgUrlList.add(info.getBigImageUrl());
                        }
                        Intent intent = new Intent(mContext, ImageScanActivity.class);
                        intent.putExtra("position", index);
                        intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) imgUrlList);
                        OpenHelper.startActivity(mContext, intent);
                    }
                };
                rv_pic.setAdapter(adapter);
            } else { //显示视频
                rv_pic.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(mContext, item.getShou_image(), iv_video_cover);
                iv_video_cover.setVisibility(View.VISIBLE);
            }
        } else {
            iv_video_play.setVisibility(View.GONE);
            rv_pic.setVisibility(View.GONE);
            iv_pic.setVisibility(View.GONE);
            iv_video_cover.setVisibility(View.GONE);
        }

        // The delete button is decided only when sign is 1; for other sign values its visibility
        // is left as the layout or an earlier bind set it.
        if(sign==1){
            // The row's owner is matched against the int stored under "uid"; only matching rows
            // show the delete button.
            if(item.getUser_id()==SPUtil.getInt("uid")){
                layout_btn_delte.setVisibility(View.VISIBLE);
            }else{
                layout_btn_delte.setVisibility(View.GONE);
            }
        }

        iv_user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening another user's page requires a login; otherwise the login flow starts,
                // and user_id is sent as the item's int id.
                if (LoginHelper.isLogin()) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("user_id", item.getUser_id());
                    OpenHelper.startActivity(mContext, intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(mContext);
                }
            }
        });
    }


}
