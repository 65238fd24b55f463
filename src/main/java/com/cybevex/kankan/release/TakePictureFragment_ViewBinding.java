/*
 * Connects the views of a TakePictureFragment layout to the fragment's fields and sends clicks on
 * six views to its onViewClick method. The constructor finds each required view under the given
 * root and casts it to the field's type. It also keeps every clickable view in a private field of
 * its own, so that unbind can later remove exactly those listeners. Three views (video_texture,
 * video_record, video_time) are bound without a click handler. Three clickable views (the close,
 * ok and delete views) have no field on the fragment. unbind may succeed only once after
 * construction.
 */
package com.cybevex.kankan.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.kankan.R;
import com.cybevex.kankan.view.camera.AutoFitTextureView;

public class TakePictureFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private TakePictureFragment target;

  /**
   * Each of these holds the clickable view found for one id in the constructor, kept only so
   * unbind can clear its listener.
   */
  private View view7f090266;

  private View view7f090267;

  private View view7f0904dc;

  private View view7f09066f;

  private View view7f09066b;

  private View view7f090672;

  /**
   * source is the root to search; findRequiredView throws if an id is absent, so the layout must
   * contain all nine ids. Every listener is a DebouncingOnClickListener, which suppresses rapid
   * repeat clicks, and every one passes the clicked view to onViewClick.
   */
  public TakePictureFragment_ViewBinding(final TakePictureFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_release_video_34, "field 'ic_release_video_34' and method 'onViewClick'");
    target.ic_release_video_34 = Utils.castView(view, R.id.ic_release_video_34, "field 'ic_release_video_34'", ImageView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.videoTexture = Utils.findRequiredViewAsType(source, R.id.video_texture, "field 'videoTexture'", AutoFitTextureView.class);
    view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rl_camera' and method 'onViewClick'");
    target.rl_camera = Utils.castView(view, R.id.rl_camera, "field 'rl_camera'", RelativeLayout.class);
    view7f0904dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_switch_camera, "field 'video_switch_camera' and method 'onViewClick'");
    target.video_switch_camera = Utils.castView(view, R.id.video_switch_camera, "field 'video_switch_camera'", LinearLayout.class);
    view7f090672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.videoRecord = Utils.findRequiredViewAsType(source, R.id.video_record, "field 'videoRecord'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // Bound only for its click, with no matching fragment field.
    view = Utils.findRequiredView(source, R.id.ic_release_video_close, "method 'onViewClick'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ok_ll, "method 'onViewClick'");
    view7f09066f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_ll, "method 'onViewClick'");
    view7f09066b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakePictureFragment target = this.target;
    // A second call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it no longer refers to the views after unbinding.
    target.ic_release_video_34 = null;
    target.videoTexture = null;
    target.rl_camera = null;
    target.video_switch_camera = null;
    target.videoRecord = null;
    target.videoTime = null;

    // Removing each listener drops the view's reference to the anonymous listener, which in turn
    // refers to the fragment.
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
    view7f090672.setOnClickListener(null);
    view7f090672 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f09066f.setOnClickListener(null);
    view7f09066f = null;
    view7f09066b.setOnClickListener(null);
    view7f09066b = null;
  }
}
