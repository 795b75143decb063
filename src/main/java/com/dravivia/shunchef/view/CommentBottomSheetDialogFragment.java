/*
 * Shows a work's comments in a bottom sheet and lets the user post a new comment, a reply to a
 * comment, or a reply to a reply. The caller must call setCommentBeanList and setWorkId before the
 * view is created, because initView copies commentBeanList into the adapter's list. Taps in the
 * adapter set the shared fields sign, comment_id, user_id and to_user_id. The next text submitted
 * through InputDialog is then sent by comment(), which picks the endpoint and its parameters from
 * sign. Each successful post raises an RxBus event, and only a top-level comment is also inserted
 * locally at the top of the list.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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

public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Backing list shared with the adapter. The click handlers index into it by adapter position,
     * so it must be the same object the current adapter holds.
     */
    List<CreationDetailsBean.CommentBean> list;
    CreationCommentAdapter creationCommentAdapter;
    Unbinder unbinder;
    List<CreationDetailsBean.CommentBean.ReplyBean> replyBeans;
    int mPosition = 0;
    int mItemPosition = 0;
    //评论id
    int comment_id = 0;
    //用户id 评论作者id
    int user_id = 0;
    /**
     * Selects the post mode in comment(). -1 (the start value) sends a new top-level comment, 1
     * sends a reply to a top-level comment, and 2 sends a reply to a reply. Any other value sends
     * nothing.
     */
    int sign = -1;
    //回复的to
    String to_user_id;
    /**
     * Comments supplied by the caller. initView calls addAll on this list, so it must be non-null
     * before onViewCreated runs or a NullPointerException follows.
     */
    List<CreationDetailsBean.CommentBean> commentBeanList;
    /**
     * Sent as compose_id when a top-level comment is posted.
     */
    int workId;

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
     * Clears the previous list, then shows data.getComment() by wrapping it in a new adapter.
     * Later position lookups in this class read the new list. rvComment must already be bound, so
     * this only works between onCreateView and onDestroyView.
     */
    public void setAdapterData(CreationDetailsBean data) {
        list.clear();
        list = data.getComment();
        creationCommentAdapter = new CreationCommentAdapter(list, getActivity());
        rvComment.setAdapter(creationCommentAdapter);
        creationCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the sheet's look comes from the custom
        // theme.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        // The root is forced to two thirds of the display height. For example, a 2400 px display
        // gives 2400 * 2 / 3 = 1600 px. Multiplying before dividing keeps integer precision.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight(getActivity()) * 2 / 3));
        // Fills rvComment and tvTips and hooks up the @OnClick handler. This must happen before
        // initView, which uses both views. The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        creationCommentAdapter = new CreationCommentAdapter(list, getActivity());
        rvComment.setAdapter(creationCommentAdapter);
        rvComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComment.addItemDecoration(new DividerGridItemDecoration(getActivity(), 0, 2, Color.rgb(243, 243, 243)));
        // The caller's comments are copied into the fragment's own list, so later local inserts do
        // not touch commentBeanList.
        list.addAll(commentBeanList);
        creationCommentAdapter.notifyDataSetChanged();
        creationCommentAdapter.setListener(new CreationCommentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int id) {
                // Taps on the like area return early and leave the current reply target unchanged.
                if (id == R.id.ll_like) {
                    return;
                }
                //一级评论的回复
                mPosition = position;
                // Targets a top-level comment. Its id becomes comment_id, and its author becomes
                // user_id, which comment() sends as to_user.
                comment_id = list.get(position).getId();
                user_id = list.get(position).getUser_id();
                tvTips.setHint("回复" + list.get(position).getUser_name());
                sign = 1;
                MyLogUtil.e("点击一级评论：" + comment_id, "userid=" + user_id + "标注：" + sign);
            }
        });
        creationCommentAdapter.setItemListener(new CreationCommentAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(int position, int ItemPosition) {
                //二级回复
                mItemPosition = ItemPosition;
                // position picks the top-level comment and ItemPosition picks an entry in its
                // reply list. comment_id stays the parent comment's id, so the reply attaches to
                // that thread, while user_id becomes the reply's author.
                to_user_id = list.get(position).getReply().get(ItemPosition).getTo_user();
                comment_id = list.get(position).getId();
                //评论者
                user_id = list.get(position).getReply().get(ItemPosition).getUser_id();
                tvTips.setHint("回复" + list.get(position).getReply().get(ItemPosition).getUser_name());
                sign = 2;
                MyLogUtil.e("点击回复评论：" + comment_id, "userid=" + user_id + "标注：" + sign);
                MyLogUtil.e("点击回复评论：" + comment_id, "userid=" + user_id + "标注：" + sign);
            }
        });

    }

    /**
     * ll_comment opens a fresh InputDialog for each tap, and tv_close_comment dismisses the sheet.
     */
    @OnClick({R.id.ll_comment, R.id.tv_close_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_comment:
                InputDialog inputDialog = new InputDialog(getActivity());
                inputDialog.show();
                inputDialog.setOnClickListener(new InputDialog.OnClickListener() {
                    @Override
                    public void onClickListener(View view, String s) {
                        // Login is checked when the text is submitted, not when the dialog opens.
                        // A user who is not logged in is sent to the login screen, and the input
                        // dialog stays open.
                        if (!LoginHelper.isLogin()) {
                            LoginHelper.unLoginGoToLoginActivity(getActivity());
                            return;
                        }
                        // Empty text is ignored and the dialog stays open. Non-empty text is
                        // posted using whatever sign and target are set at that moment.
                        if (!TextUtils.isEmpty(s)) {
                            inputDialog.dismiss();
                            comment(s);
                        }
                    }
                });
                break;
            case R.id.tv_close_comment:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 发布评论
     */
    private void comment(String comment_content) {
        MyLogUtil.e("是二级评论吗comment_id是：", "" + comment_id);
        // Every key and value is a String, and each branch below fills its own set of form fields.
        WeakHashMap<String, String> params = new WeakHashMap<>();

        // Top-level comment. On success it is echoed locally, and on failure a retry toast is
        // shown.
        if (sign == -1) {
            params.put("content", comment_content);
            params.put("compose_id", String.valueOf(workId));
            params.put("type", "0");
            HttpManager.api.addComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort("评论失败，请重试");
                        }

                        @Override
                        public void onNext(BaseModel<String> stringBaseModel) {
                            // The points toast is shown only when integral is non-empty and not
                            // "0".
                            if (!TextUtils.isEmpty(stringBaseModel.integral) && !"0".equals(stringBaseModel.integral)) {
                                ToastUtils.showShort("评论成功，获得" + stringBaseModel.integral + "积分");
                            }
                            CreationDetailsBean.CommentBean commentBean = new CreationDetailsBean.CommentBean();
                            // The local echo needs the cached user object. If that is null,
                            // nothing is inserted and no RxBus event is posted, even though the
                            // server accepted the comment.
                            UserBean userInfo = (UserBean)SPUtil.getObjectFromShare("user");
                            if (userInfo != null) {
                                commentBean.setUser_avatar(userInfo.getAvatar());
                                commentBean.setUser_name(userInfo.getUsername());
                                commentBean.setContent(comment_content);
                                commentBean.setCreate_time(DateUtil.long2String(DateUtil.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                // The new comment goes in at index 0, so it appears first, and the
                                // whole data set is refreshed.
                                CommentBottomSheetDialogFragment.this.list.add(0,commentBean);
                                creationCommentAdapter.notifyDataSetChanged();
                                RxBus.getDefault().post(new RxBusEvent(66, "comment"));
                            }
                        }
                    });
        } else if (sign == 1) {
            //回复
            params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            params.put("reply_content", comment_content);
            // to_user is the author of the tapped top-level comment, as stored by the adapter
            // click listener.
            params.put("to_user", String.valueOf(user_id));
            params.put("type", "0");
            params.put("comment_id", String.valueOf(comment_id));
            MyLogUtil.e("回复发布的参数和数据：", params.toString());
            // On success this only posts the RxBus event and does not add the reply to the local
            // list. Errors produce no message.
            HttpManager.api.addReply(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel<CommentToBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseModel<CommentToBean> commentToBeanBaseModel) {
                            RxBus.getDefault().post(new RxBusEvent(66, "comment"));
                        }
                    });
        } else if (sign == 2) {
            //回复的回复
            params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            // Same endpoint as a reply to a top-level comment, with an extra reply_id field that
            // is filled from user_id.
            params.put("reply_content", comment_content);
            params.put("to_user", String.valueOf(user_id));
            params.put("type", "0");
            params.put("reply_id", String.valueOf(user_id));
            params.put("comment_id", String.valueOf(comment_id));
            MyLogUtil.e("回复发布的参数和数据：", params.toString());
            // As in the first reply branch, success only posts the event and failure is silent.
            HttpManager.api.addReply(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel<CommentToBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseModel<CommentToBean> commentToBeanBaseModel) {
                            RxBus.getDefault().post(new RxBusEvent(66, "comment"));
                        }
                    });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the sheet closes it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        // ADJUST_NOTHING stops the keyboard from resizing the sheet. Text is entered in the
        // separate InputDialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    /**
     * Returns the default display height in pixels. The Context must supply a WindowManager, and
     * the caller passes getActivity(), which must be attached.
     */
    public static int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvComment and tvTips and detaches the click listeners, so neither view
        // may be used after this. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }


}
