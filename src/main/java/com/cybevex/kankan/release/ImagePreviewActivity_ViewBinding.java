/*
 * Connects ImagePreviewActivity's view fields and its click handler to the inflated layout, and
 * disconnects them in unbind. The constructor looks up five views by id and casts each to its
 * field's type. It gives six views a click listener that forwards to onViewClick, and keeps each
 * of those views in its own field so unbind can clear the listener. unbind nulls the target's view
 * fields and may run only once.
 */
package com.cybevex.kankan.release;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.kankan.R;
import com.cybevex.kankan.view.tag.TagCloudLayout;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and this also serves as the guard against a second unbind.
   */
  private ImagePreviewActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener.
   */
  private View view7f090233;

  private View view7f09042d;

  private View view7f090265;

  private View view7f090264;

  private View view7f090267;

  private View view7f090565;

  /**
   * Looks up views from the window's decor view, so the layout must already be set; otherwise the
   * required lookups throw.
   */
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or of another type; the quoted text names the field
    // in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_ViewPager, "field 'viewPager'", ViewPager.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.release_photo_label_ll = Utils.findRequiredViewAsType(source, R.id.release_photo_label_ll, "field 'release_photo_label_ll'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.release_photo_label_ed, "field 'editText'", EditText.class);
    target.tagCloudLayout = Utils.findRequiredViewAsType(source, R.id.tcl_label, "field 'tagCloudLayout'", TagCloudLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_back3, "method 'onViewClick'");
    view7f090233 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClick'");
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_release_photo_label_ll, "method 'onViewClick'");
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_release_photo_label_edit_ll, "method 'onViewClick'");
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_release_video_close, "method 'onViewClick'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onViewClick'");
    view7f090565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.num_tv = null;
    target.release_photo_label_ll = null;
    target.editText = null;
    target.tagCloudLayout = null;

    // Removing the listeners means the views no longer reach the activity through them.
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090565.setOnClickListener(null);
    view7f090565 = null;
  }
}
