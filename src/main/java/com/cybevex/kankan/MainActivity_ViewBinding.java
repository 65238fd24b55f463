/*
 * Wires MainActivity to its layout. The constructor looks up thirteen views by ID and stores them
 * in the activity's fields. It then attaches a click listener to seven rows, and each listener
 * forwards the tap to onViewClick. The row views are also kept in this object's own fields,
 * because unbind needs them to remove the listeners after it has cleared the activity's fields.
 * The binding only holds references, and unbind may run at most once.
 */
package com.cybevex.kankan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the activity's view fields and sends clicks on the drawer's menu rows to onViewClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind is detected.
   */
  private MainActivity target;
  /**
   * Each of these seven fields holds one clickable row found in the constructor, so that unbind
   * can later detach its listener.
   */
  private View view7f09019e;
  private View view7f09067b;
  private View view7f09069c;
  private View view7f090226;
  private View view7f0904fe;
  private View view7f09052b;
  private View view7f090295;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found by ID.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the ID is absent from
    // the layout or the view has another type. A layout change therefore fails here at bind time
    // instead of leaving a null field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.tab_line_iv = Utils.findRequiredViewAsType(source, R.id.tab_line_iv, "field 'tab_line_iv'", ImageView.class);
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.find_classify_visible_iv = Utils.findRequiredViewAsType(source, R.id.find_classify_visible_iv, "field 'find_classify_visible_iv'", ImageView.class);
    target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    // The quoted text names the target method in the error raised when the row is missing.
    view = Utils.findRequiredView(source, R.id.draft_ll, "method 'onViewClick'");
    view7f09019e = view;
    // Butterknife's debouncing listener drops further clicks until the first one has been handled,
    // so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row is handed on as p0; it is the only thing that tells the seven rows apart
        // inside onViewClick.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_ll, "method 'onViewClick'");
    view7f09067b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_ll, "method 'onViewClick'");
    view7f09069c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_service_ll, "method 'onViewClick'");
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_ll, "method 'onViewClick'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onViewClick'");
    view7f09052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_detail_ll, "method 'onViewClick'");
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the activity's fields are nulled.
    MainActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed even if this binding object is kept.
    target.drawerLayout = null;
    target.frameLayout = null;
    target.tab_line_iv = null;
    target.tab_ll = null;
    target.tv_home = null;
    target.tv_movie = null;
    target.tv_game = null;
    target.tv_message = null;
    target.tv_mine = null;
    target.tv_shop = null;
    target.find_classify_visible_iv = null;
    target.tv_message_num = null;
    target.iv_add = null;

    // The listeners are anonymous classes that capture the activity, so removing them also drops
    // that reference from the views.
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f09067b.setOnClickListener(null);
    view7f09067b = null;
    view7f09069c.setOnClickListener(null);
    view7f09069c = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
  }
}
