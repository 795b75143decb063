/*
 * Shows one feed post with its images or video, text, like and comment counts and a paged comment
 * list, and lets the user comment, reply, like, follow or block the poster. setListData asks the
 * presenter for a page, and getDynamicPageSuccess redraws the header and either replaces or
 * extends commentsList, depending on the isLoadMore flag set just before the request. The two
 * adapter click listeners store a reply target in sign, comment_id, user_id and reply_id, and
 * onViewClicked reads those fields to pick which request to send. Like, follow and block results
 * come back through the contract callbacks, which update local state, view tags and the
 * shared-preference user cache.
 */
package com.dravivia.shunchef.ui.find.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.find.adapter.DynamicCommentAdapter;
import com.dravivia.shunchef.ui.find.adapter.DynamicImageAdapter;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.bean.DynamicDetailsBean;
import com.dravivia.shunchef.ui.find.bean.FindState;
import com.dravivia.shunchef.ui.find.contract.DynamicDetailsContract;
import com.dravivia.shunchef.ui.find.presenter.DynamicDetailsPresenter;
import com.dravivia.shunchef.ui.home.bean.CommentToBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.ChioceFocusGroupDialog;
import com.dravivia.shunchef.view.NewFocusGroupDialog;
import com.dravivia.shunchef.view.UserBlackDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tianyue88.recycleradapter_lib.layoutmanager.GridItemDecoration;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicDetailsActivity extends AppBaseActivity<DynamicDetailsContract.Presenter> implements DynamicDetailsContract.View {

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_user_avatar)
    CircleImageView iv_user_avatar;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;

    @BindView(R.id.tv_user_name)
    TextView tvUsername;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_like_count)
    TextView tvLike;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.tv_is_attention)
    ImageView tvIsAttention;
    @BindView(R.id.rl_comment)
    LinearLayout rlComment;
    @BindView(R.id.iv_pic)
    RoundedImageView ivPic;
    @BindView(R.id.jz_video)
    JZVideoPlayerStandard jzVideo;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.iv_black)
    ImageView ivBlack;
    /**
     * Post id from the launching intent, or 0 if the extra is absent. It is sent as trends_id when
     * loading pages and as compose_id for top-level comments.
     */
    int dynamicId;
    /**
     * Both start from the intent, but every page response overwrites them with the server's
     * values; username is later used in the block toast.
     */
    String avatar;
    String username;

    /**
     * Set by the comment listener to a comment index and by the reply listener to a reply index
     * inside a comment, so its meaning depends on which listener ran last.
     */
    int mPosition = -1;
    /**
     * Reply target used by onViewClicked: comment_id is the comment being answered, user_id the
     * person addressed and reply_id the author of the tapped reply (only sent when sign is 2).
     */
    int comment_id = 0;
    int reply_id;
    int user_id = 0;
    /**
     * Send mode: -1 posts a top-level comment, 1 replies to a comment and 2 replies to a reply.
     * Nothing resets it after sending, so the mode sticks until rl_comment is tapped.
     */
    int sign = -1;
    private DynamicDetailsBean dynamicDetailsBean;

    /**
     * One-based page number for the comment request; load-more raises it and refresh puts it back
     * to 1.
     */
    int page = 1;


    /**
     * Replaced by the server's list on each page response; the single-image click handler reads
     * element 0.
     */
    List<DynamicBean.SourceBean> sourceBeanList;
    DynamicCommentAdapter dynamicCommentAdapter;
    /**
     * Created once in initRecyclerView and handed to the adapter, so it must be changed in place
     * (clear/addAll) rather than reassigned, or the adapter keeps drawing the old list.
     */
    List<DynamicDetailsBean.CommentBean> commentsList;
    List<DynamicDetailsBean.CommentBean.ReplyBean> replyBeans;
    /**
     * Holds the intent's "sign" extra, which is separate from the sign field above.
     */
    int signTab = 0;

    public DynamicDetailsActivity() {
        // The base class receives the layout id to inflate for this screen.
        super(R.layout.activity_dynamic_details);
    }

    @Override
    public void getIntentData() {
        dynamicId = getIntent().getIntExtra("dynamicId", 0);
        avatar = getIntent().getStringExtra("avatar");
        username = getIntent().getStringExtra("username");
        // Missing extras default to 0 for the ints and null for the strings.
        signTab = getIntent().getIntExtra("sign", 0);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new DynamicDetailsPresenter(this);
        sourceBeanList = new ArrayList<>();
        // Loads page 1. This and the listener calls below use dynamicCommentAdapter and
        // commentsList, which only initRecyclerView creates.
        setListData(false);
        //点击评论进行回复
        dynamicCommentAdapter.setListener(new DynamicCommentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                //回复内容
                mPosition = position;
                comment_id = commentsList.get(position).getId();
                user_id = commentsList.get(position).getUser_id();
                etComment.setHint("回复" + commentsList.get(position).getUser_name());
                sign = 1;
            }
        });
        //回复edittext监听
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The selected state of the send button only tracks whether the box has text;
                // onViewClicked still rejects input that is empty after trimming.
                if (charSequence.length() > 0) {
                    tvSendComment.setSelected(true);
                } else {
                    tvSendComment.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //回复列表里的回复
        dynamicCommentAdapter.setItemListener(new DynamicCommentAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(int position, int itemPosition) {
                MyLogUtil.e("參1：數:", commentsList.get(position).getReply().toString());
                mPosition = itemPosition;
                reply_id = commentsList.get(position).getReply().get(itemPosition).getUser_id();
                comment_id = commentsList.get(position).getId();
                user_id = commentsList.get(position).getReply().get(itemPosition).getUser_id();
                etComment.setHint(commentsList.get(position).getReply().get(itemPosition).getTo_user_name() + "回复" +
                        commentsList.get(position).getReply().get(itemPosition).getUser_name());
                sign = 2;
            }
        });
        // Tapping the comment area returns to top-level comment mode; the old reply target fields
        // stay set but are ignored while sign is -1.
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etComment.setHint("请输入评论...");
                sign = -1;
            }
        });

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking needs a login; without one the user is sent to the login screen.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.unLoginGoToLoginActivity(_getContext());
                    return;
                } else {
                    // Nothing is loaded until the first page response arrives, so taps before then
                    // are dropped.
                    if (dynamicDetailsBean == null) {
                        return;
                    }
                    // The button stays disabled until finishLoad, which blocks a second tap while
                    // a request is in flight.
                    tvLike.setEnabled(false);
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("compose_id", String.valueOf(dynamicDetailsBean.getTrends_id()));
                    map.put("type", "1");
                    // Only the exact string "false" sends a like. Any other value, including
                    // "true", sends a cancel with the same compose_id and type "1".
                    if (dynamicDetailsBean.getIs_support().equals("false")) {
                        mPresenter.addSupport(map);
                    } else {
                        mPresenter.cancelSupport(map);
                    }
                }

            }
        });

        iv_user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile; this is skipped until post data has loaded.
                if (dynamicDetailsBean == null) {
                    return;
                }
                Intent intent = new Intent(getMe(), UserInfoActivity.class);
                intent.putExtra("user_id", dynamicDetailsBean.getUser_id());
                OpenHelper.startActivity(getMe(), intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1. finishRefresh runs at once, not when the response
                // arrives, so the spinner stops before the new data is shown.
                setListData(false);
                refreshLayout.finishRefresh();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; as with refresh, the footer is closed straight
                // away.
                setListData(true);
                refreshLayout.finishLoadMore();
            }
        });
        ivBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocking needs a login, loaded post data and a poster other than the stored
                // user, checked by comparing the "uid" preference with the poster's id.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.unLoginGoToLoginActivity(_getContext());
                } else {
                    if (dynamicDetailsBean == null) {
                        return;
                    }
                    if (SPUtil.getInt("uid") == dynamicDetailsBean.getUser_id()) {
                        ToastUtil.toastShortShow(_getContext(), "请不要拉黑自己");
                        return;
                    }
                    // The block request is only sent after the confirmation dialog calls back,
                    // with u_id as the current user and user_id as the poster.
                    new UserBlackDialog(_getContext(), new UserBlackDialog.CallBack() {
                        @Override
                        public void confirm() {
                            WeakHashMap<String, String> map = new WeakHashMap<>();
                            map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                            map.put("user_id", String.valueOf(dynamicDetailsBean.getUser_id()));
                            mPresenter.addBlack(map);
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Chooses the page and records whether the response should be appended. Example: two
     * load-mores after the first load give page 3, and a refresh sets it back to 1. Each request
     * asks for 10 comments.
     */
    private void setListData(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        // isLoadMore is a single field, so a response is handled according to whichever
        // setListData call ran last, even if an earlier request answers later.
        this.isLoadMore = isLoadMore;
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("pages", page);
        map.put("count", 10);
        map.put("u_id", SPUtil.getInt("uid"));
        map.put("trends_id", dynamicId);
        // The same endpoint returns the post header with the comment page, so every page,
        // load-more included, redraws the header views.
        mPresenter.getDynamicPage(map);
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "动态详情");
    }

    @Override
    public void initRecyclerView() {
        commentsList = new ArrayList<>();
        dynamicCommentAdapter = new DynamicCommentAdapter(commentsList, this);
        rvComment.setAdapter(dynamicCommentAdapter);
        rvComment.setLayoutManager(new LinearLayoutManager(this));

        // Used only when the post has exactly one image: it opens the viewer with a one-element
        // list holding the first source URL.
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList<>();
                list.add(sourceBeanList.get(0).getSource_url());
                Intent intent = new Intent(DynamicDetailsActivity.this, ImageScanActivity.class);
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) list);
                OpenHelper.startActivity(DynamicDetailsActivity.this, intent);
            }
        });

    }

    @Override
    public void getDynamicDetailsSuccess(DynamicDetailsBean dynamicDetailsBean) {

    }

    boolean isLoadMore = false;

    /**
     * A null response leaves the screen unchanged. Otherwise the header is redrawn from the
     * response and the comment list is merged according to isLoadMore.
     */
    @Override
    public void getDynamicPageSuccess(DynamicDetailsBean dynamicDetailsBean) {
        if (dynamicDetailsBean != null) {
            this.dynamicDetailsBean = dynamicDetailsBean;
            username = dynamicDetailsBean.getUsername();
            avatar = dynamicDetailsBean.getAvatar();
            tvUsername.setText(username);
            ImageLoadUtil.ImageLoad(this, avatar, iv_user_avatar);
            sourceBeanList = dynamicDetailsBean.getSource();
            // An empty source list hides the whole media area. Otherwise the first item's type
            // picks the layout: type 0 uses the image views and any other value uses the video
            // player.
            if (sourceBeanList.size() > 0) {
                layoutTop.setVisibility(View.VISIBLE);
                if (sourceBeanList.get(0).getType() == 0) {
                    // Two or more images go into a 3-column grid; a single image goes into ivPic.
                    if (sourceBeanList.size() > 1) {
                        rvPic.setVisibility(View.VISIBLE);
                        ivPic.setVisibility(View.GONE);
                        jzVideo.setVisibility(View.GONE);
                        DynamicImageAdapter dynamicImageAdapter = new DynamicImageAdapter(sourceBeanList, this);
                        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
                        // rvPic keeps its decorations across page loads, so the spacing decoration
                        // is added only once; without this check each refresh would add more
                        // spacing.
                        if (rvPic.getItemDecorationCount() == 0) {
                            rvPic.addItemDecoration(new GridItemDecoration(5, 3));
                        }
                        rvPic.setAdapter(dynamicImageAdapter);
                    } else {
                        ivPic.setVisibility(View.VISIBLE);
                        ImageLoadUtil.ImageLoad(this, sourceBeanList.get(0).getSource_url(), ivPic);
                        rvPic.setVisibility(View.GONE);
                        jzVideo.setVisibility(View.GONE);
                    }

                } else {
                    jzVideo.setVisibility(View.VISIBLE);
                    // The video plays the first source URL, and its thumbnail comes from the
                    // response's image field rather than from the source list.
                    jzVideo.setUp(sourceBeanList.get(0).getSource_url(), 0);
                    ImageLoadUtil.ImageLoad(this, dynamicDetailsBean.getShou_image(), jzVideo.thumbImageView);
                    rvPic.setVisibility(View.GONE);
                    ivPic.setVisibility(View.GONE);
                }

            } else {
                layoutTop.setVisibility(View.GONE);
            }
            tvContent.setText(dynamicDetailsBean.getTrends_content());
            tvTime.setText(dynamicDetailsBean.getCreate_time());
            // Only the exact string "false" shows the follow button unselected; any other value
            // shows it selected.
            if (dynamicDetailsBean.getIs_attention().equals("false")) {
                tvIsAttention.setSelected(false);
            } else {
                tvIsAttention.setSelected(true);
            }

            // Load-more appends and refresh replaces. Example: a first page of 10 comments plus a
            // load-more returning 7 gives 17 rows, and a later refresh brings it back to the first
            // page only.
            if (isLoadMore) {
                commentsList.addAll(dynamicDetailsBean.getComment());
            } else {
                commentsList.clear();
                commentsList.addAll(dynamicDetailsBean.getComment());
            }
            dynamicCommentAdapter.notifyDataSetChanged();
            // Here only the exact string "true" selects the like button, while the like click
            // handler tests for "false".
            if (dynamicDetailsBean.getIs_support().equals("true")) {
                tvLike.setSelected(true);
            } else {
                tvLike.setSelected(false);
            }
            tvLike.setText("点赞 "+dynamicDetailsBean.getTrends_support());
            // The counts are also stored as strings in the view tags, so the success callbacks can
            // change them by one without another request.
            tvLike.setTag(String.valueOf(dynamicDetailsBean.getTrends_support()));

            tvComments.setText("评论 "+dynamicDetailsBean.getTrends_comment());
            tvComments.setTag(String.valueOf(dynamicDetailsBean.getTrends_comment()));

            // The listener is replaced on every page response and reads the dynamicDetailsBean
            // field, so it always acts on the latest response.
            tvIsAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginHelper.isLogin()) {
                        LoginHelper.unLoginGoToLoginActivity(getMe());
                        return;
                    } else {
                        // If already following, the request uses type "1" with no group. Otherwise
                        // the user picks a group and type "0" is sent with that g_id.
                        if (DynamicDetailsActivity.this.dynamicDetailsBean.getIs_attention().equals("true")) {//取消关注
                            WeakHashMap<String, String> map = new WeakHashMap<>();
                            map.put("user_id", String.valueOf(DynamicDetailsActivity.this.dynamicDetailsBean.getUser_id()));
                            map.put("type", "1");
                            mPresenter.follow(map);

                        } else {
                            new ChioceFocusGroupDialog(_getContext(), new ChioceFocusGroupDialog.CallBack() {
                                @Override
                                public void confirm(String groupId) {
                                    WeakHashMap<String, String> map = new WeakHashMap<>();
                                    map.put("user_id", String.valueOf(DynamicDetailsActivity.this.dynamicDetailsBean.getUser_id()));
                                    map.put("type", "0");
                                    map.put("g_id", groupId);
                                    mPresenter.follow(map);
                                }

                                @Override
                                public void addGroup() {
                                    new NewFocusGroupDialog(_getContext(), new NewFocusGroupDialog.CallBack() {
                                        @Override
                                        public void confirm(String group) {
                                            WeakHashMap<String, String> map = new WeakHashMap<>();
                                            map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                            map.put("g_name", group);
                                            mPresenter.createGroup(map);
                                        }
                                    }).show();
                                }
                            }).show();

                        }
                    }
                }
            });
            MyLogUtil.e("頭像：", dynamicDetailsBean.getShou_image() + "關注：" + dynamicDetailsBean.getIs_attention());
        }

    }

    @Override
    public void addCommentSuccess() {
        // After a top-level comment the input is cleared, page 1 is reloaded and the count in the
        // tag goes up by one, e.g. tag "12" becomes "评论 13".
        etComment.getText().clear();
        setListData(false);
        int comments;
        // If no page has loaded yet the tag is null and the count is left alone.
        if(tvComments.getTag()!=null){
            comments=Integer.parseInt(tvComments.getTag().toString())+1;
            tvComments.setText("评论 "+comments);
            tvComments.setTag(String.valueOf(comments));
        }

    }

    @Override
    public void addBlackSuccess() {
        // Uses the username from the latest page response.
        ToastUtil.toastShortShow(_getContext(), "用户 " + username + " 已拉黑");
    }

    @Override
    public void createGroupSuccess(String groupId) {
        // Sends the same follow request as the group dialog's confirm (type "0"), using the id of
        // the newly created group.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("user_id", String.valueOf(dynamicDetailsBean.getUser_id()));
        map.put("type", "0");
        map.put("g_id", groupId);
        mPresenter.follow(map);
    }

    @OnClick(R.id.tv_send_comment)
    public void onViewClicked() {
        // Sending needs a login, and text that is empty after trimming is ignored.
        if (!LoginHelper.isLogin()) {
            LoginHelper.unLoginGoToLoginActivity(getMe());
            return;
        } else {
            String content = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            } else {
                // Only top-level comments go through the presenter and addCommentSuccess. Replies
                // call HttpManager.api.addReply directly, so they do not change the comment count.
                if (sign == -1) {
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("compose_id", String.valueOf(dynamicId));
                    map.put("content", content);
                    map.put("type", "1");
                    mPresenter.addComment(map);
                } else if (sign == 1) {
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                    map.put("reply_content", content);
                    map.put("to_user", String.valueOf(user_id));
                    map.put("type", "1");
                    map.put("comment_id", String.valueOf(comment_id));
                    // The reply runs on the io scheduler and its result is delivered on the main
                    // thread. On success the box is cleared and page 1 reloaded; errors are
                    // dropped silently.
                    HttpManager.api.addReply(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseModel<CommentToBean>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseModel<CommentToBean> commentToBeanBaseModel) {
                                    etComment.getText().clear();
                                    setListData(false);
                                }
                            });

                } else if (sign == 2) {
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                    map.put("reply_content", content);
                    map.put("to_user", String.valueOf(user_id));
                    map.put("type", "1");
                    // Mode 2 also sends reply_id, the author of the reply being answered,
                    // alongside the parent comment_id.
                    map.put("reply_id", String.valueOf(reply_id));
                    map.put("comment_id", String.valueOf(comment_id));
                    HttpManager.api.addReply(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseModel<CommentToBean>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseModel<CommentToBean> commentToBeanBaseModel) {
                                    etComment.getText().clear();
                                    setListData(false);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void addSupportSuccess() {
        // Marking the post as liked makes the next tap send a cancel.
        dynamicDetailsBean.setIs_support("true");
        tvLike.setSelected(true);
        FindState event = new FindState(1, String.valueOf(dynamicId), true);
        // Posts an RxBus event (code 1000003, "updateFindState") with this post's id and the new
        // liked state; the first FindState argument is 1 here and 2 in the follow events.
        RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", event));
        int likeNumber;
        // Increments the count kept in the tag, e.g. "5" becomes "点赞 6". A null tag means no page
        // has loaded and the text is left as is.
        if (tvLike.getTag() != null) {
            likeNumber = Integer.parseInt(tvLike.getTag().toString()) + 1;
            tvLike.setText("点赞 " + likeNumber);
            tvLike.setTag(String.valueOf(likeNumber));
        }
    }

    @Override
    public void cancelSupportSuccess() {
        // Mirrors addSupportSuccess: clears the liked state, posts the same event with false, and
        // lowers the tag count by one.
        dynamicDetailsBean.setIs_support("false");
        FindState event = new FindState(1, String.valueOf(dynamicId), false);
        RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", event));
        tvLike.setSelected(false);
        int likeNumber;
        if (tvLike.getTag() != null) {
            likeNumber = Integer.parseInt(tvLike.getTag().toString()) - 1;
            tvLike.setText("点赞 " + likeNumber);
            tvLike.setTag(String.valueOf(likeNumber));
        }
    }

    @Override
    public void followSuccess() {
        // The follow response carries no state, so the flag is flipped locally. The cached
        // user_info is then updated and saved back to shared preferences.
        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        if (dynamicDetailsBean.getIs_attention().equals("false")) {
            dynamicDetailsBean.setIs_attention("true");
        } else {
            dynamicDetailsBean.setIs_attention("false");
        }
        if (dynamicDetailsBean.getIs_attention().equals("false")) {

            // Unfollowing lowers the cached follow count by one and following raises it, e.g. 4
            // becomes 5 after a follow; each branch also posts a FindState with the poster's user
            // id.
            userInfoBean.setFollow_count(userInfoBean.getFollow_count() - 1);
            ToastUtil.toastLongShow(getMe(), "用户取消关注成功");
            tvIsAttention.setSelected(false);

            FindState userEvent = new FindState(2, String.valueOf(dynamicDetailsBean.getUser_id()), false);
            RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", userEvent));
        } else {
            tvIsAttention.setSelected(true);
            ToastUtil.toastLongShow(getMe(), "用户关注成功");
            userInfoBean.setFollow_count(userInfoBean.getFollow_count() + 1);
            FindState userEvent = new FindState(2, String.valueOf(dynamicDetailsBean.getUser_id()), true);
            RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", userEvent));
        }
        SPUtil.saveObjectToShare("user_info", userInfoBean);
    }

    @Override
    public void finishLoad() {
        // Re-enables the like button that the like click disabled.
        tvLike.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (jzVideo != null) {
            // The player is released only if setUp has given it a data source, which happens only
            // for posts with video.
            if (jzVideo.dataSourceObjects != null && jzVideo.dataSourceObjects.length > 0) {
                jzVideo.release();
            }
        }
        super.onDestroy();
    }
}
