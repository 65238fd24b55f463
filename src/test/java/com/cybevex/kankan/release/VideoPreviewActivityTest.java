package com.cybevex.kankan.release;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.cybevex.kankan.AppTestBase;
import com.cybevex.kankan.R;
import com.cybevex.kankan.bean.NoteReleaseData.NoteImageBean;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.ui.activity.ImgLyStandInActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class VideoPreviewActivityTest extends AppTestBase {
    /**
     * 500 MiB: 500 × 1,048,576 = 524,288,000 bytes.
     */
    static final long MB500 = 500L << 20;
    final Application app = RuntimeEnvironment.getApplication();

    File video(long ms, long bytes) throws Exception {
        // Named from its duration and size, for example 1000_10.mp4, so each combination is its
        // own data source.
        File f = new File(app.getFilesDir(), ms + "_" + bytes + ".mp4");
        // setLength gives the file its byte size without writing any content.
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(bytes); }
        DataSource d = DataSource.toDataSource(f.getPath());
        // Every source the shadow player opens reports 1000 ms and prepares without delay; only
        // the retriever metadata carries ms.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaMetadataRetriever.addMetadata(d, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        // A frame at time 1 lets a thumbnail be taken from the video.
        ShadowMediaMetadataRetriever.addFrame(d, 1, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        return f;
    }

    VideoPreviewActivity open(File f) {
        VideoPreviewActivity.action(app, Uri.fromFile(f), null);
        // Built from the intent that action recorded, so it gets the same extras.
        VideoPreviewActivity a = Robolectric.buildActivity(VideoPreviewActivity.class, started()).setup().get();
        plays(a, f);
        return a;
    }

    Intent started() { return shadowOf(app).getNextStartedActivity(); }

    static void click(View v) { v.performClick(); shadowOf(getMainLooper()).idle(); }

    /**
     * Reaches the player through a private mediaPlayer field on the container's first child, so
     * the player view must be child 0.
     */
    static MediaPlayer player(VideoPreviewActivity a) { return ReflectionHelpers.getField(a.container.getChildAt(0), "mediaPlayer"); }

    static void plays(VideoPreviewActivity a, File f) {
        shadowOf(getMainLooper()).idle();
        MediaPlayer p = player(a);
        assertTrue(p.isLooping() && p.isPlaying());
        assertEquals(DataSource.toDataSource(f.getPath()), shadowOf(p).getDataSource());
    }

    /**
     * Returns the file the editor handed back: the export's path on confirm, the source's on
     * cancel. The result is delivered without idling, and plays idles afterwards.
     */
    File edit(VideoPreviewActivity a, boolean ok) {
        click(a.icReleasePhotoLabelEditLl);
        Intent s = started();
        ImgLyStandInActivity e = Robolectric.buildActivity(ImgLyStandInActivity.class, s).setup().get();
        if (ok) e.confirm(); else e.cancel();
        Intent d = shadowOf(e).getResultIntent();
        shadowOf(a).receiveResult(s, shadowOf(e).getResultCode(), d);
        return new File(((Uri) d.getParcelableExtra(ok ? EditorSDKResult.RESULT_URI : EditorSDKResult.SOURCE_URI)).getPath());
    }

    @Test // action's intent: the player plays the file in a loop (checked in open)
    public void play() throws Exception {
        open(video(1000, 10));
    }

    @Test // editor gets the video; cancel replays the source, confirm plays the export
    public void editor() throws Exception {
        File f = video(1000, 10), out;
        VideoPreviewActivity a = open(f);
        MediaPlayer first = player(a);
        assertEquals(f, edit(a, false));
        // Even a cancelled edit replaces the player with a new one.
        assertNotSame(first, player(a));
        plays(a, f);
        // Confirm yields a separate file, which must exist for the player to play it.
        assertNotEquals(f, out = edit(a, true));
        assertTrue(out.exists());
        plays(a, out);
    }

    /**
     * Each call opens a fresh video of the given duration and size, taps next and reads the title
     * of the dialog that follows.
     */
    String next(long ms, long bytes) throws Exception {
        click(open(video(ms, bytes)).nextTv);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString();
    }

    @Test // next refuses over 5 min or over 500 MB, duration checked first
    public void nextRefuses() throws Exception {
        String tooLong = app.getString(R.string.duration_300);
        // 300001 ms is one millisecond over five minutes.
        assertEquals(tooLong, next(300001, 10));
        // MB500 + 1 is one byte over the size limit.
        assertEquals(app.getString(R.string.file_is_too_big), next(1000, MB500 + 1));
        // Breaking both limits still gives the duration message, which shows that duration is
        // checked first.
        assertEquals(tooLong, next(300001, MB500 + 1));
    }

    @Test // exactly 5 min and 500 MB pass: PictureEditingActivity gets the video and its thumbnail
    public void nextAtBounds() throws Exception {
        File f = video(300000, MB500);
        VideoPreviewActivity a = open(f);
        click(a.nextTv);
        // Robolectric clears shown dialogs between tests, so null means next showed no dialog
        // here.
        assertNull(ShadowDialog.getLatestDialog());
        Intent i = started();
        assertEquals(PictureEditingActivity.class.getName(), i.getComponent().getClassName());
        // Type 2 marks a video, against 1 for photos in ImagePreviewActivityTest.
        assertEquals(2, i.getIntExtra("note_type", 0));
        assertEquals(f.getPath(), i.getStringExtra("video_url"));
        List<?> beans = (List<?>) i.getSerializableExtra("noteImageBeans");
        assertEquals(1, beans.size());
        // The single bean points at a thumbnail file that must exist.
        assertTrue(new File(((NoteImageBean) beans.get(0)).getImage_url()).exists());
    }

    @Test // back after an edit deletes the export and reopens the capture screen
    public void backDeletesExport() throws Exception {
        VideoPreviewActivity a = open(video(1000, 10));
        File out = edit(a, true);
        click(a.icBack3);
        assertFalse(out.exists());
        assertEquals(ReleaseSelectActivity.class.getName(), started().getComponent().getClassName());
    }

    static void tap(TakePictureFragment f, int id) { click(f.requireView().findViewById(id)); }

    /**
     * Starts recording, advances the main looper clock by s seconds so timed callbacks run, then
     * stops. The timer then reads 00:0s, for example 00:03 for 3, so s must stay under 10 for this
     * format to match.
     */
    static void record(TakePictureFragment f, int s) {
        tap(f, R.id.rl_camera);
        assertTrue(f.videoRecord.isSelected());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
        tap(f, R.id.rl_camera);
        assertFalse(f.videoRecord.isSelected());
        assertEquals("00:0" + s, f.videoTime.getText().toString());
    }

    /**
     * Taps the 3:4 toggle and measures the preview at exactly 400×400. The first call gives 300,
     * three quarters of 400, and the second toggles back to the full 400.
     */
    static int width(TakePictureFragment f) {
        tap(f, R.id.ic_release_video_34);
        int m = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        f.videoTexture.measure(m, m);
        return f.videoTexture.getMeasuredWidth();
    }

    @Test // record, switch camera, 3:4, delete, record again, ok hands the file on, close
    public void camera() throws Exception {
        // Camera 0 keeps the default facing, back, and camera 1 is front-facing.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = 1;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        ReleaseSelectActivity.action(app, 9, false, 0);
        ReleaseSelectActivity r = Robolectric.buildActivity(ReleaseSelectActivity.class, started()).setup().get();
        TakePictureFragment f = (TakePictureFragment) r.getSupportFragmentManager().findFragmentById(R.id.release_container);
        // The listener is called directly so the fragment acts as if its 100×100 preview surface
        // had become ready.
        f.videoTexture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        record(f, 3);
        // Held from before the switch so the test can check that this camera gets released.
        Camera back = ReflectionHelpers.getField(f, "camera");
        tap(f, R.id.video_switch_camera);
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(300, width(f));
        assertEquals(400, width(f));
        File v = ReflectionHelpers.getField(f, "videoFile");
        // createNewFile returning true shows the recording left no file at that path; one is made
        // so that delete has something to remove.
        assertTrue(v.createNewFile());
        tap(f, R.id.video_delete_ll);
        assertFalse(v.exists());
        assertEquals("00:00", f.videoTime.getText().toString());
        record(f, 1);
        tap(f, R.id.video_ok_ll);
        Intent i = started();
        assertEquals(VideoPreviewActivity.class.getName(), i.getComponent().getClassName());
        // videoFile is read again after the second recording rather than reusing v.
        assertEquals(Uri.fromFile(ReflectionHelpers.getField(f, "videoFile")), i.getParcelableExtra("videoUri"));
        tap(f, R.id.ic_release_video_close);
        assertTrue(r.isFinishing());
    }
}
