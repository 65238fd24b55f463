/*
 * Plays a local video on a loop, lets the user pass it through the image.ly video editor, and
 * hands the result to PictureEditingActivity as a video note. The current file lives in uri: init
 * reads it from the launching intent, and each editor result replaces it through goPreview. As a
 * result, playback, the next edit and the final length and size checks all work on the latest
 * file. Paths the editor returns collect in sdkHandlerPic; going back deletes them, while saving
 * passes them on. The player is created in init and then paused, resumed and released with the
 * activity lifecycle.
 */
package com.cybevex.kankan.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;
import com.cybevex.kankan.bean.NoteReleaseData;
import com.cybevex.kankan.popupWindow.CustomAlertDialog;
import com.cybevex.kankan.utils.AppUtils;
import com.cybevex.kankan.utils.FileUtil;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.io.File;
import java.util.ArrayList;

import ly.img.android.pesdk.VideoEditorSettingsList;
import ly.img.android.pesdk.assets.filter.basic.FilterPackBasic;
import ly.img.android.pesdk.assets.font.basic.FontPackBasic;
import ly.img.android.pesdk.assets.frame.basic.FramePackBasic;
import ly.img.android.pesdk.assets.overlay.basic.OverlayPackBasic;
import ly.img.android.pesdk.assets.sticker.emoticons.StickerPackEmoticons;
import ly.img.android.pesdk.assets.sticker.shapes.StickerPackShapes;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.constant.Directory;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;
import ly.img.android.pesdk.ui.activity.VideoEditorBuilder;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.panels.item.CropAspectItem;
import ly.img.android.pesdk.ui.panels.item.ToolItem;
import ly.img.android.serializer._3.IMGLYFileWriter;

public class VideoPreviewActivity extends BaseActivity {

    @BindView(R.id.ic_back3)
    ImageView icBack3;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ic_release_photo_label_edit_ll)
    LinearLayout icReleasePhotoLabelEditLl;
    /**
     * Created in init and added to container by startPlay; onResume, onPause and onDestroy all
     * assume it exists.
     */
    private IjkVideoView mIjkVideoView;
    private String imagUrl;
    /**
     * Paths of every file the editor returned on this screen, in the order they came back; deleted
     * on back, otherwise passed on under deleteSdkPicture.
     */
    private ArrayList<String> sdkHandlerPic = new ArrayList<>();
    /**
     * Reused on each save and cleared first, so it holds at most the one cover bean built in
     * saveNoteRelease.
     */
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();


    /**
     * Request code for the editor activity, matched again in onActivityResult.
     */
    public static int VESDK_RESULT = 0x1;
    /**
     * Current video; its getPath() is used as a plain file path for playback, duration, size and
     * saving, so it needs to be a file-style Uri.
     */
    private Uri uri;

    /**
     * Starts this screen with the video under videoUri and a string under imagurl; these keys must
     * match the ones read in init.
     */
    public static void action(Context context, Uri uri, String imgUrl) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videoUri", uri);
        intent.putExtra("imagurl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        // The extras are read before the player is built, because startPlay immediately uses uri.
        uri = getIntent().getParcelableExtra("videoUri");
        imagUrl = getIntent().getStringExtra("imagurl");


        // The player is built in code rather than from the layout and is placed into container by
        // startPlay; it loops the preview and uses Android's MediaPlayer.
        mIjkVideoView = new IjkVideoView(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping() //循环播放
                .usingAndroidMediaPlayer()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        startPlay();
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        //将播放器添加到容器中
        container.addView(mIjkVideoView);
        mIjkVideoView.setUrl(uri.getPath());//设置视频url
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);//视频显示比例
        mIjkVideoView.start();//开始播放
    }

    /**
     * Loads the given Uri into an editor configured by createVesdkSettingsList and waits for its
     * result under VESDK_RESULT.
     */
    private void openEditor(Uri uri) {
        VideoEditorSettingsList settingsList = createVesdkSettingsList();
        settingsList.getSettingsModel(LoadSettings.class).setSource(uri);
        new VideoEditorBuilder(mContext)
                .setSettingsList(settingsList)
                .startActivityForResult(this, VESDK_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only editor results are handled; any other request code is left to the superclass call
        // above.
        if (resultCode == RESULT_OK && requestCode == VESDK_RESULT) {
            EditorSDKResult result = new EditorSDKResult(data);
            Uri outputPath = result.getResultUri();
            result.notifyGallery(-4);

            Log.i("PESDK", "Result image is located here " + outputPath);
            SettingsList settingsList = result.getSettingsList();
            // Serialize the chosen state of the editor.
            IMGLYFileWriter writer = new IMGLYFileWriter(settingsList);
            // Saves the editor's final settings as JSON to a fixed file name in the root of
            // external storage.
            writer.writeJson(new File(Environment.getExternalStorageDirectory(), "serialisationReadyToReadWithPESDKFileReader.json"));
            // Add the new sdk result to the array
            sdkHandlerPic.add(outputPath.getPath());
            // Play the edited video
            goPreview(Uri.fromFile(new File(outputPath.getPath())));
        } else if (resultCode == RESULT_CANCELED && requestCode == VESDK_RESULT) {
            // On cancel the editor's source file is played again, so uri stays on the file that
            // was opened.
            EditorSDKResult result = new EditorSDKResult(data);
            Uri sourcePath = result.getSourceUri();
            goPreview(Uri.fromFile(new File(sourcePath.getPath())));
        }
    }

    /**
     * Switches the preview to a new file. uri is replaced first so that later edit and next clicks
     * use it; then the player is released and restarted on the new path.
     */
    private void goPreview(Uri outputPath) {
        uri = outputPath;
        //视频播放资源(重新播放)
        mIjkVideoView.release();
        mIjkVideoView.setUrl(outputPath.getPath());
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
        mIjkVideoView.start();
    }

    /**
     * Builds the note's single cover image from a video thumbnail saved to a file, with sort order
     * 1 and its measured size. It then opens PictureEditingActivity with note_type 2 and the video
     * path, and closes this screen. Edited paths travel along under deleteSdkPicture instead of
     * being deleted here.
     */
    private void saveNoteRelease(String videoUrl) {
        noteImageBeans.clear();
        Bitmap videoThumbnail = AppUtils.getVideoThumbnail(mContext, videoUrl);
        String savePath = FileUtil.saveImage(mContext,videoThumbnail);
        NoteReleaseData.NoteImageBean noteImageBean = new NoteReleaseData.NoteImageBean();
        noteImageBean.setImage_size(AppUtils.getPictureSize(savePath));
        noteImageBean.setImage_sort(1);
        noteImageBean.setImage_url(savePath);
        noteImageBeans.add(noteImageBean);
        Intent intent = new Intent(this, PictureEditingActivity.class);
        intent.putExtra("note_type",2);
        intent.putExtra("video_url",videoUrl);
        intent.putExtra("noteImageBeans",noteImageBeans);
        intent.putExtra("deleteSdkPicture",sdkHandlerPic);
        startActivity(intent);
        finish();
    }


    /**
     * Editor setup: the main menu offers trim, filter, sticker and text design. Cropping is
     * limited to free mode plus 1:1, 3:4 and 4:3. Export goes to a folder under DCIM with names
     * prefixed result_, and the save policy returns only the output file.
     */
    private VideoEditorSettingsList createVesdkSettingsList() {
        VideoEditorSettingsList settingsList = new VideoEditorSettingsList();

        settingsList.getSettingsModel(UiConfigFilter.class)
                .setFilterList(FilterPackBasic.getFilterPack());

        // Configure the MainMenu, which is the first Menu the user sees when editing a video
        settingsList.getSettingsModel(UiConfigMainMenu.class)
                .setToolList(
                        new ToolItem("imgly_tool_trim",
                                R.string.pesdk_trim_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_trim)),
                        new ToolItem("imgly_tool_filter",
                                R.string.pesdk_filter_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_filters)),
                        new ToolItem("imgly_tool_sticker_selection",
                                R.string.pesdk_sticker_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_sticker)),
                        new ToolItem("imgly_tool_text_design",
                                R.string.pesdk_textDesign_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_text_design))
                );

        // Configure the AspectMenu, here you can define custom asspect ratios
        settingsList.getSettingsModel(AssetConfig.class)
                .getAssetMap(CropAspectAsset.class)
                .clear() // remove the standard assets
                .add(
                        CropAspectAsset.FREE_CROP, // keep the free asspect mode
                        new CropAspectAsset("aspect_1_1", 1, 1, false), // add a 1 to 1 asspect mode
                        new CropAspectAsset("aspect_3_4", 3, 4, false), // add a 3 to 4 asspect mode
                        new CropAspectAsset("aspect_4_3", 4, 3, false) // add a 4 to 3 asspect mode
                );
        // The aspect picker lists only the three fixed ratios registered just above, with
        // ForceCrop set to SHOW_TOOL_NEVER.
        settingsList.getSettingsModel(UiConfigAspect.class)
                .setAspectList(
                        new CropAspectItem("aspect_1_1"),
                        new CropAspectItem("aspect_3_4"),
                        new CropAspectItem("aspect_4_3")
                )
                .setForceCropMode(UiConfigAspect.ForceCrop.SHOW_TOOL_NEVER);


        // Configure the TextMenu, to use the basic font pack
        settingsList.getSettingsModel(UiConfigText.class)
                .setFontList(FontPackBasic.getFontPack());

        // Configure the FrameMenu, to use the basic frame pack
        settingsList.getSettingsModel(UiConfigFrame.class)
                .setFrameList(FramePackBasic.getFramePack());

        settingsList.getSettingsModel(UiConfigOverlay.class)
                .setOverlayList(OverlayPackBasic.getOverlayPack());

        // Configure the StickerMenu, to get the emoticon and shape sticker categories
        settingsList.getSettingsModel(UiConfigSticker.class)
                .setStickerLists(
                        StickerPackEmoticons.getStickerCategory(),
                        StickerPackShapes.getStickerCategory()
                );


        // Set custom export settings
        settingsList.getSettingsModel(SaveSettings.class)
                .setExportDir(Directory.DCIM, "SomeFolderName")
                .setExportPrefix("result_")
                .setSavePolicy(SaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT);
        return settingsList;
    }


    /**
     * The player follows the activity: resumed here, paused in onPause and released in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();//继续播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIjkVideoView.pause();//暂停播放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIjkVideoView.release();//释放视频资源
    }

    @OnClick({R.id.ic_back3, R.id.ic_release_photo_label_edit_ll, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back deletes every edited file made on this screen, reopens ReleaseSelectActivity
            // and closes this one, so nothing from this session is kept.
            case R.id.ic_back3:
                deleteSdkPic();
                ReleaseSelectActivity.action(mContext, 9, false, 0);
                finish();
                break;
            case R.id.next_tv:
                // Two limits are checked in order, duration first: more than 5 * 60 * 1000 =
                // 300000 ms, or more than 500 * 1024 * 1024 = 524288000 bytes, shows a dialog
                // instead of saving. For example, a 4-minute, 600 MB video passes the first check
                // and fails the second. A file exactly at either limit is accepted, because both
                // tests use strict greater-than.
                long localVideoDuration = PBitmapUtils.getLocalVideoDuration(uri.getPath());
                if (localVideoDuration > 5 * 60 * 1000) {
                    showNotSuitDailog(getString(R.string.duration_300));
                }else {
                    File videoFile = new File(uri.getPath());
                    if (videoFile.length() > 500 * 1024 * 1024) {
                        showNotSuitDailog(getString(R.string.file_is_too_big));
                    }else {
                        saveNoteRelease(uri.getPath());
                    }
                }
                break;
            // Editing starts from uri, which after an earlier edit is that edit's output, so
            // successive edits build on one another.
            case R.id.ic_release_photo_label_edit_ll:
                openEditor(uri);
                break;
        }
    }

    /**
     * Shows msg as the title above a fixed message, with confirm and cancel buttons.
     */
    public void showNotSuitDailog(String msg) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext);
        customAlertDialog.builder()
                .setTitle(msg)
                .setMsg(getString(R.string.p_go_custome))
                .setPositiveButton(getString(R.string.that_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Deletes each path the editor returned on this screen; with a null or empty list nothing
     * happens.
     */
    private void deleteSdkPic() {
        if (sdkHandlerPic != null && sdkHandlerPic.size() > 0) {
            for (String s : sdkHandlerPic) {
                FileUtil.deleteSdkPictures(getApplicationContext(), s);
            }
        }
    }
}
