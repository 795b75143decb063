/*
 * Shows a bottom-anchored dialog that lists a work's comments and lets the user post a new
 * comment, reply to a top-level comment, or reply to a reply. The caller sets workId and
 * commentBeanList before the dialog is first shown. onCreate sizes the window, binds the views and
 * builds the adapter over the shared list field. Taps on a comment row or a reply row record the
 * target positions, ids and the sign mode. Tapping the comment bar opens an InputDialog whose text
 * goes to comment(), which picks the API call by sign, updates list in place on success and posts
 * an RxBus event.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.home.adapter.CreationCommentAdapter;
import com.dravivia.shunchef.ui.home.bean.CommentToBean;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.util.DateUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.DividerGridItemDecoration;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentBottomSheetDialog extends Dialog {
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    Context context;
    CreationCommentAdapter creationCommentAdapter;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Backing list shared with the adapter; it is created once in initView and only changed in
     * place afterwards, so the adapter always sees the same instance.
     */
    List<CreationDetailsBean.CommentBean> list;
    List<CreationDetailsBean.CommentBean.ReplyBean> replyBeans;
    /**
     * mPosition is the index in list of the comment last tapped and mItemPosition the reply index
     * within it; workId is sent as compose_id for new comments.
     */
    int mPosition = 0, mItemPosition = 0, workId;
    /**
     * Id of the top-level comment that a reply is filed under; either kind of tap sets it.
     */
    int comment_id = 0;
    /**
     * Id of the user being replied to, sent as to_user; after a reply tap it holds the author of
     * that reply.
     */
    int user_id = 0;
    /**
     * sign is set by the two tap listeners and goes back to -1, with the hint, after each send, so
     * only the next send after a tap goes out as a reply.
     */
    int sign = -1;
    String to_user_id;
    /**
     * Initial comments from the caller, copied into list once in initView; it must be set before
     * the first show, because ArrayList.addAll throws on null.
     */
    List<CreationDetailsBean.CommentBean> commentBeanList;

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public List<CreationDetailsBean.CommentBean> getCommentBeanList() {
        return commentBeanList;
    }

    public void setCommentBeanList(List<CreationDetailsBean.CommentBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
    }

    /**
     * Only valid after onCreate has run, because list and rvComment are set up there. The bean's
     * comments are copied into the existing list, so the adapter and its click listeners from
     * initView are kept.
     */
    public void setAdapterData(CreationDetailsBean creationDetailsBean) {
        list.clear();
        list.addAll(creationDetailsBean.getComment());
        creationCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the CommonDialogStyle theme; the context is kept for the adapter, the InputDialog
     * and the login redirect.
     */
    public CommentBottomSheetDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        // Binding has to follow setContentView so the annotated views exist, since initView uses
        // rvComment and tvTips right after.
        ButterKnife.bind(this, CommentBottomSheetDialog.this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;    // 默认居于底部
            // Full screen width; the height is a fixed 300dp converted to pixels.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = SizeUtils.dp2px(300);  //设置高度
            dialogWindow.setWindowAnimations(R.style.common_dialog_bottom);
            dialogWindow.setBackgroundDrawableResource(R.color.color_33000000);
            dialogWindow.setAttributes(layoutParams);
        }
        // initView runs last, once the window and views are ready; onCreate runs only on the first
        // show, so later data goes through setAdapterData.
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        creationCommentAdapter = new CreationCommentAdapter(list, context);
        rvComment.setAdapter(creationCommentAdapter);
        rvComment.setLayoutManager(new LinearLayoutManager(context));
        rvComment.addItemDecoration(new DividerGridItemDecoration(context, 0, 2, Color.rgb(243, 243, 243)));
        list.addAll(commentBeanList);
        creationCommentAdapter.notifyDataSetChanged();
        // Row taps: any view except the like button makes that top-level comment the reply target
        // and switches sign to 1.
        creationCommentAdapter.setListener(new CreationCommentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int mPosition, int viewId) {
                if (viewId != R.id.ll_like) {
                    //回复一级（如果多个一级评论，单点击其中一个即代表是点击一级）
                    CommentBottomSheetDialog.this.mPosition = mPosition;
                    comment_id = list.get(mPosition).getId();
                    user_id = list.get(mPosition).getUser_id();
                    tvTips.setHint("回复" + list.get(mPosition).getUser_name());
                    sign = 1;
                    MyLogUtil.e("点击一级评论：" + comment_id, "userid=" + user_id+"标注："+sign);
                }
            }
        });

        // Reply taps: the reply at mItemPosition inside comment mPosition becomes the target,
        // comment_id still comes from the parent comment, and sign becomes 2.
        creationCommentAdapter.setItemListener(new CreationCommentAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(int mPosition, int mItemPosition) {
                //回复二级（单点击某个二级评论即代表是点击这个二级）
                CommentBottomSheetDialog.this.mPosition = mPosition;
                CommentBottomSheetDialog.this.mItemPosition = mItemPosition;
                to_user_id = list.get(mPosition).getReply().get(mItemPosition).getTo_user();
                comment_id = list.get(mPosition).getId();
                user_id = list.get(mPosition).getReply().get(mItemPosition).getUser_id();
                tvTips.setHint("回复" + list.get(mPosition).getReply().get(mItemPosition).getUser_name());
                sign = 2;
                MyLogUtil.e("点击回复评论：" + comment_id, "userid=" + user_id+"标注："+sign);
                MyLogUtil.e("点击回复评论：" + comment_id, "userid=" + user_id+"标注："+sign);
            }
        });

    }

    /**
     * The comment bar opens a fresh InputDialog on each tap; the close button dismisses this
     * dialog.
     */
    @OnClick({R.id.tv_close_comment, R.id.ll_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_comment:
                InputDialog inputDialog = new InputDialog(context);
                inputDialog.show();
                // The listener is attached after show; it runs only when the user submits text in
                // the input dialog.
                inputDialog.setOnClickListener(new InputDialog.OnClickListener() {
                    @Override
                    public void onClickListener(View v, String s) {
                        //判断是否登陆
                        if (LoginHelper.isLogin()) {
                            // Empty text leaves the input dialog open and sends nothing; a
                            // logged-out user is sent to login while the input dialog stays open.
                            if (!TextUtils.isEmpty(s)) {
                                inputDialog.dismiss();
                                comment(s);
                            }
                        } else {
                            LoginHelper.unLoginGoToLoginActivity(context);
                        }
                    }
                });
                break;
            case R.id.tv_close_comment:
                dismiss();
                break;
        }
    }

    //评论
    private void comment(String content) {
        MyLogUtil.e("是二级评论吗comment_id是：",comment_id+"");

        WeakHashMap<String, String> map = new WeakHashMap<>();
        // sign picks the request: -1 posts a new comment on the work through addComment, while 1
        // and 2 post replies through addReply under comment_id.
        if (sign==-1){
            //普通评论（type=0）
            map.put("content", content);
            map.put("compose_id", String.valueOf(workId));
            map.put("type", "0");
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // they can touch list, the adapter and toasts.
            HttpManager.api.addComment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseModel<String>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort("评论失败");
                }

                @Override
                public void onNext(BaseModel<String> stringBaseModel) {
                    // A points toast appears only for a non-empty, nonzero integral: "5" shows
                    // 获得5积分, while "0" or an empty value shows nothing.
                    if (!TextUtils.isEmpty(stringBaseModel.integral) && !"0".equals(stringBaseModel.integral)) {
                        ToastUtils.showShort("评论成功，获得" + stringBaseModel.integral + "积分");
                    }

                    // The new row is built locally from the stored user, because this response
                    // carries only a string.
                    CreationDetailsBean.CommentBean commentBean = new CreationDetailsBean.CommentBean();
                    UserBean user = (UserBean) SPUtil.getObjectFromShare("user");
                    // With no stored user, the post has still succeeded on the server, but the
                    // list is not updated and no event is posted.
                    if (user != null) {
                        commentBean.setUser_avatar(user.getAvatar());
                        commentBean.setUser_name(user.getUsername());
                        commentBean.setContent(content);
                        commentBean.setCreate_time(DateUtil.long2String(DateUtil.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        // Inserted at index 0 so the newest comment is shown first.
                        list.add(0, commentBean);
                        creationCommentAdapter.notifyDataSetChanged();
                        // The event with code 66 and "comment" lets other RxBus subscribers react
                        // to the new comment.
                        RxBus.getDefault().post(new RxBusEvent(66, "comment"));
                    }
                }
            });
        } else if (sign==1){
            //回复一级
            map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            // Reply to a top-level comment: the sender comes from the stored uid and to_user is
            // that comment's author.
            map.put("reply_content", content);
            map.put("to_user", String.valueOf(user_id));
            map.put("type", "0");
            map.put("comment_id", String.valueOf(comment_id));
            MyLogUtil.e("回复发布的参数和数据：", map.toString());
            HttpManager.api.addReply(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseModel<CommentToBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort("回复失败");
                }

                @Override
                public void onNext(BaseModel<CommentToBean> stringBaseModel) {
                    // The response's Data fields are copied one by one into a ReplyBean, the type
                    // held in each comment's nested reply list.
                    CommentToBean commentToBean = stringBaseModel.Data;
                    CreationDetailsBean.CommentBean.ReplyBean replyBean = new CreationDetailsBean.CommentBean.ReplyBean();
                    replyBean.setId(commentToBean.getId());
                    replyBean.setCreate_time(commentToBean.getCreate_time());
                    replyBean.setReply_content(commentToBean.getReply_content());
                    replyBean.setTo_user(commentToBean.getTo_user());
                    replyBean.setTo_user_avatar(commentToBean.getTo_user_avatar());
                    replyBean.setTo_user_name(commentToBean.getTo_user_name());
                    replyBean.setUser_avatar(commentToBean.getUser_avatar());
                    replyBean.setUser_id(commentToBean.getUser_id());
                    replyBean.setUser_name(commentToBean.getUser_name());
                    //添加回复数据后刷新二级列表
                    list.get(mPosition).getReply().add(replyBean);
                    creationCommentAdapter.notifyDataSetChanged();
                    RxBus.getDefault().post(new RxBusEvent(66, "comment"));
                }
            });
        }else if (sign==2){
            //回复二级
            map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            // Reply to a reply: the same fields as for sign 1 plus reply_id, and user_id holds
            // that reply's author.
            map.put("reply_content", content);
            map.put("to_user", String.valueOf(user_id));
            map.put("type", "0");
            map.put("reply_id", String.valueOf(user_id));
            map.put("comment_id", String.valueOf(comment_id));
            MyLogUtil.e("回复发布的参数和数据：", map.toString());
            HttpManager.api.addReply(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseModel<CommentToBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort("回复失败");
                }

                @Override
                public void onNext(BaseModel<CommentToBean> stringBaseModel) {
                    CommentToBean commentToBean = stringBaseModel.Data;
                    CreationDetailsBean.CommentBean.ReplyBean replyBean = new CreationDetailsBean.CommentBean.ReplyBean();
                    replyBean.setId(commentToBean.getId());
                    replyBean.setCreate_time(commentToBean.getCreate_time());
                    replyBean.setReply_content(commentToBean.getReply_content());
                    replyBean.setTo_user(commentToBean.getTo_user());
                    replyBean.setTo_user_avatar(commentToBean.getTo_user_avatar());
                    replyBean.setTo_user_name(commentToBean.getTo_user_name());
                    replyBean.setUser_avatar(commentToBean.getUser_avatar());
                    replyBean.setUser_id(commentToBean.getUser_id());
                    replyBean.setUser_name(commentToBean.getUser_name());
                    //添加回复数据后刷新二级列表
                    list.get(mPosition).getReply().add(replyBean);
                    creationCommentAdapter.notifyDataSetChanged();
                    RxBus.getDefault().post(new RxBusEvent(66, "comment"));
                }
            });
        }
        // This reset runs as soon as the request is subscribed, not when it succeeds, so after a
        // failed reply the next send is a plain comment again.
        sign = -1;
        tvTips.setHint("说点什么…");

    }
}
