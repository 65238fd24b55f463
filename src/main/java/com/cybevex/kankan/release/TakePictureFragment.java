/*
 * Shows a camera preview on a TextureView and records MP4 video from it with the legacy Camera and
 * MediaRecorder, then passes the finished file to VideoPreviewActivity. The camera opens only once
 * the fragment is resumed and a SurfaceTexture is known, whichever of onResume and
 * onSurfaceTextureAvailable happens second. It closes on pause or when the texture is destroyed.
 * Recording runs from startRecord to stopRecord. While recorder is non-null the camera is unlocked
 * to it, switching cameras and deleting the file are refused, and a main-thread timer updates the
 * mm:ss label.
 */
package com.cybevex.kankan.release;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybevex.kankan.R;
import com.cybevex.kankan.view.camera.AutoFitTextureView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/** Records a video with the old Camera API and MediaRecorder and hands it to VideoPreviewActivity. */
public class TakePictureFragment extends Fragment implements TextureView.SurfaceTextureListener {
    ImageView ic_release_video_34;
    AutoFitTextureView videoTexture;
    RelativeLayout rl_camera;
    LinearLayout video_switch_camera;
    ImageView videoRecord;
    TextView videoTime;
    private Unbinder unbinder;
    private Camera camera;
    /**
     * Flipped between 0 and 1 by the switch button, e.g. 0 becomes 1 and 1 becomes 0. It is kept
     * across close and reopen, so the chosen camera survives a pause.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceTexture surface;
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * Elapsed-realtime base of the current recording, read by the timer and by stopRecord for the
     * final duration.
     */
    private long startTime;
    private boolean ratio34;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes the label once a second by reposting itself; only handler.removeCallbacks in
     * stopRecord ends the loop.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            showTime(SystemClock.elapsedRealtime() - startTime);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_picture, container, false);
        unbinder = ButterKnife.bind(this, view);
        videoTexture.setSurfaceTextureListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a texture that is already available but was never stored, so the camera can open
        // without waiting for a callback.
        if (surface == null && videoTexture.isAvailable()) surface = videoTexture.getSurfaceTexture();
        if (surface != null) openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running recording must end before closeCamera, because releaseRecorder locks the same
        // camera again.
        if (recorder != null) stopRecord();
        closeCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        surface = null;
        unbinder.unbind();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_camera:
                if (recorder != null) stopRecord();
                else if (camera != null) startRecord();
                break;
            case R.id.video_switch_camera:
                // Switching is ignored while recording, since the recorder holds the unlocked
                // camera.
                if (recorder != null) break;
                closeCamera();
                cameraId = 1 - cameraId;
                if (surface != null) openCamera();
                break;
            case R.id.ic_release_video_34:
                ratio34 = !ratio34;
                // 3:4 keeps a portrait frame, while 0:0 tells AutoFitTextureView to fill all of
                // its space.
                videoTexture.setAspectRatio(ratio34 ? 3 : 0, ratio34 ? 4 : 0);
                break;
            case R.id.video_delete_ll:
                // Deleting is allowed only between recordings, and only when a file exists; the
                // label resets to 00:00.
                if (recorder != null || videoFile == null) break;
                videoFile.delete();
                videoFile = null;
                showTime(0);
                break;
            case R.id.video_ok_ll:
                // Only a finished recording is handed on; a tap during recording or with no file
                // does nothing.
                if (recorder == null && videoFile != null) {
                    VideoPreviewActivity.action(getActivity(), Uri.fromFile(videoFile), null);
                }
                break;
            case R.id.ic_release_video_close:
                requireActivity().finish();
                break;
        }
    }

    private void openCamera() {
        camera = Camera.open(cameraId);
        // Rotates only the on-screen preview by 90 degrees for portrait display.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startRecord() {
        // Each recording replaces the previous unsent file, so at most one video from this
        // fragment is kept at a time.
        if (videoFile != null) videoFile.delete();
        videoFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "VID_" + System.currentTimeMillis() + ".mp4");
        // MediaRecorder.setCamera needs the camera unlocked; releaseRecorder locks it again
        // afterwards.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder requires this order: sources first, then the output format, then encoders
        // and the output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // On prepare failure the recorder is released and the camera relocked, and videoFile
            // is cleared so neither delete nor send acts on it.
            releaseRecorder();
            videoFile = null;
            return;
        }
        recorder.start();
        videoRecord.setSelected(true);
        startTime = SystemClock.elapsedRealtime();
        // Posting at once shows 00:00 immediately; later ticks come every 1000 ms.
        handler.post(timer);
    }

    private void stopRecord() {
        // The timer is removed first so no tick runs after the final time is shown.
        handler.removeCallbacks(timer);
        showTime(SystemClock.elapsedRealtime() - startTime);
        recorder.stop();
        releaseRecorder();
        videoRecord.setSelected(false);
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.lock();
    }

    private void showTime(long ms) {
        // Whole seconds only, e.g. 75400 ms gives 75 s, shown as 01:15.
        long s = ms / 1000;
        videoTime.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = st;
        // Opens only when resumed, and not a second time if onResume already opened it.
        if (isResumed() && camera == null) openCamera();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        surface = null;
        closeCamera();
        // Returning true lets the TextureView release the texture itself; the camera was closed
        // just above, so nothing draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {}

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {}
}
