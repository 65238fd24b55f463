// Stand-in for img.ly PESDK/VESDK: opens the video editor screen.
package ly.img.android.pesdk.ui.activity;

public class VideoEditorBuilder extends EditorBuilder {
    public VideoEditorBuilder(android.app.Activity activity) { super(activity); }
}
