/*
 * Connects VideoPreviewActivity's layout to its fields and sends clicks on the back icon, the next
 * text and the edit row to onViewClicked. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one searches any given root. The three clickable
 * views are also stored here so that unbind can remove their listeners. unbind may run only once.
 */
package com.cybevex.kankan.release;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.kankan.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; nulled by unbind to mark the bindings as cleared.
   */
  private VideoPreviewActivity target;

  /**
   * Each of these holds one clickable view, kept only so unbind can clear its listener.
   */
  private View view7f090233;

  private View view7f090264;

  private View view7f09042d;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing, and each debouncing listener ignores rapid repeat
   * clicks before calling onViewClicked.
   */
  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back3, "field 'icBack3' and method 'onViewClicked'");
    target.icBack3 = Utils.castView(view, R.id.ic_back3, "field 'icBack3'", ImageView.class);
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_release_photo_label_edit_ll, "field 'icReleasePhotoLabelEditLl' and method 'onViewClicked'");
    target.icReleasePhotoLabelEditLl = Utils.castView(view, R.id.ic_release_photo_label_edit_ll, "field 'icReleasePhotoLabelEditLl'", LinearLayout.class);
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // A second call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack3 = null;
    target.nextTv = null;
    target.coverImg = null;
    target.container = null;
    target.icReleasePhotoLabelEditLl = null;

    // Removing the listeners drops each view's reference to the activity held through the
    // anonymous listener.
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
  }
}
