/*
 * Wires a PlayerRoomActivity to the views of its layout. The constructor looks up each view by id
 * under a root view, stores it in the matching activity field, and for clickable views installs a
 * listener that forwards the click to the activity's onViewClicked. Views that carry a listener
 * are also kept in this object's own fields so unbind can detach them later. Every lookup is
 * required, so a missing view or one of the wrong type makes construction throw with the field
 * name in the message. unbind clears the activity's fields and the listeners, and a second call
 * throws.
 */
package com.dravivia.shunchef.ui.liveroom.audience;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.util.avatarview.OverLapViewGroup;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.controller.IDanmakuView;

public class PlayerRoomActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and cleared by unbind, which uses null here
   * to detect a second call.
   */
  private PlayerRoomActivity target;

  /**
   * This and the following view fields hold each view that got a click listener, one per listener,
   * so unbind can remove those listeners; views bound only to activity fields are not kept here.
   */
  private View view2131297362;

  private View view2131297880;

  private View view2131297377;

  private View view2131297378;

  private View view2131297676;

  private View view2131296484;

  private View view2131296418;

  private View view2131297400;

  private View view2131297390;

  private View view2131296985;

  private View view2131296568;

  private View view2131296567;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set when this runs, or the required lookups throw.
   */
  public PlayerRoomActivity_ViewBinding(PlayerRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order: for each view, a lookup and an assignment to the activity field, and
   * for clickable ones a stored reference plus a listener. A failed lookup throws part way,
   * leaving earlier fields already assigned on the activity.
   */
  public PlayerRoomActivity_ViewBinding(final PlayerRoomActivity target, View source) {
    this.target = target;

    // Holds the current clickable view through its lookup, cast and listener setup; it is reused
    // for each one.
    View view;
    target.anchorVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'anchorVideoView'", TXCloudVideoView.class);
    target.ovalLap = Utils.findRequiredViewAsType(source, R.id.oval_lap, "field 'ovalLap'", OverLapViewGroup.class);
    // The description names both the field and the click method, and appears in the exception
    // thrown if no view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.get_packet, "field 'getPacket' and method 'onViewClicked'");
    // Casts the view found above rather than looking it up again; a view that is not a
    // LinearLayout makes this throw with the field description.
    target.getPacket = Utils.castView(view, R.id.get_packet, "field 'getPacket'", LinearLayout.class);
    // Kept so unbind can later clear this view's listener.
    view2131297362 = view;
    // The debouncing listener drops further clicks, on this and any other debouncing listener,
    // until a re-enable posted on the first click runs, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which receives the tapped view
        // and has to tell the clicks apart by it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_gift, "field 'guessGift' and method 'onViewClicked'");
    target.guessGift = Utils.castView(view, R.id.guess_gift, "field 'guessGift'", LinearLayout.class);
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need only the combined lookup and type check, and get no
    // stored reference here.
    target.keyboardHeight = Utils.findRequiredViewAsType(source, R.id.keyboard_height, "field 'keyboardHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_box, "field 'inputBox' and method 'onViewClicked'");
    target.inputBox = Utils.castView(view, R.id.input_box, "field 'inputBox'", TextView.class);
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_bag, "field 'giftBag' and method 'onViewClicked'");
    target.giftBag = Utils.castView(view, R.id.gift_bag, "field 'giftBag'", TextView.class);
    view2131297378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_action, "field 'moreAction' and method 'onViewClicked'");
    target.moreAction = Utils.castView(view, R.id.more_action, "field 'moreAction'", TextView.class);
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.left_pk_score = Utils.findRequiredViewAsType(source, R.id.left_pk_score, "field 'left_pk_score'", TextView.class);
    target.right_pk_score = Utils.findRequiredViewAsType(source, R.id.right_pk_score, "field 'right_pk_score'", TextView.class);
    // The danmaku view is requested through its interface type, so any view under this id that
    // implements that interface passes the check.
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmakuView'", IDanmakuView.class);
    target.chat_recycler = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'chat_recycler'", RecyclerView.class);
    target.pk_progress = Utils.findRequiredViewAsType(source, R.id.pk_progress, "field 'pk_progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.publisher_avr, "field 'mPublisherAvr' and method 'onViewClicked'");
    target.mPublisherAvr = Utils.castView(view, R.id.publisher_avr, "field 'mPublisherAvr'", ImageView.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPublisherName = Utils.findRequiredViewAsType(source, R.id.publisher_name, "field 'mPublisherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aud_count, "field 'aud_count' and method 'onViewClicked'");
    target.aud_count = Utils.castView(view, R.id.aud_count, "field 'aud_count'", TextView.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amount_location = Utils.findRequiredViewAsType(source, R.id.amount_location, "field 'amount_location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = Utils.castView(view, R.id.guanzhu, "field 'guanzhu'", TextView.class);
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutPk = Utils.findRequiredViewAsType(source, R.id.layout_pk, "field 'mLayoutPk'", LinearLayout.class);
    target.loading_background_pk = Utils.findRequiredViewAsType(source, R.id.loading_background_pk, "field 'loading_background_pk'", FrameLayout.class);
    target.loading_imageview_pk = Utils.findRequiredViewAsType(source, R.id.loading_imageview_pk, "field 'loading_imageview_pk'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", TextView.class);
    target.tv_pk_title = Utils.findRequiredViewAsType(source, R.id.tv_pk_title, "field 'tv_pk_title'", TextView.class);
    target.tv_pk_time = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tv_pk_time'", TextView.class);
    target.sub_face = Utils.findRequiredViewAsType(source, R.id.sub_face, "field 'sub_face'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svga, "field 'mSVGAImageView'", SVGAImageView.class);
    target.hour_runk_text = Utils.findRequiredViewAsType(source, R.id.hour_runk_text, "field 'hour_runk_text'", TextView.class);
    target.tv_red_packet = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tv_red_packet'", TextView.class);
    target.tv_gift_packet = Utils.findRequiredViewAsType(source, R.id.tv_gift_packet, "field 'tv_gift_packet'", TextView.class);
    target.chat_room_layout = Utils.findRequiredViewAsType(source, R.id.chat_room_layout, "field 'chat_room_layout'", FrameLayout.class);
    // The last four clickable views have a listener but no activity field, so the description
    // mentions only the method and the view is held only in this object's field.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hour_list, "method 'onViewClicked'");
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_list, "method 'onViewClicked'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: clears the activity's view fields first, then detaches and forgets
   * each stored clickable view's listener.
   */
  @Override
  public void unbind() {
    PlayerRoomActivity target = this.target;
    // Catches a second unbind, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so this object no longer references the activity.
    this.target = null;

    // Each field set in the constructor is nulled here, so any new binding needs a matching line
    // in this list.
    target.anchorVideoView = null;
    target.ovalLap = null;
    target.getPacket = null;
    target.guessGift = null;
    target.keyboardHeight = null;
    target.inputBox = null;
    target.giftBag = null;
    target.moreAction = null;
    target.left_pk_score = null;
    target.right_pk_score = null;
    target.danmakuView = null;
    target.chat_recycler = null;
    target.pk_progress = null;
    target.mPublisherAvr = null;
    target.mPublisherName = null;
    target.aud_count = null;
    target.amount_location = null;
    target.guanzhu = null;
    target.mLayoutPk = null;
    target.loading_background_pk = null;
    target.loading_imageview_pk = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_pk_title = null;
    target.tv_pk_time = null;
    target.sub_face = null;
    target.root = null;
    target.mSVGAImageView = null;
    target.hour_runk_text = null;
    target.tv_red_packet = null;
    target.tv_gift_packet = null;
    target.chat_room_layout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity; each stored field is non-null here because the constructor only returns after
    // assigning all of them.
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
    view2131297378.setOnClickListener(null);
    view2131297378 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
