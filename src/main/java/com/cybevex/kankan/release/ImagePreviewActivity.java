/*
 * Shows the photos passed in the "items" extra in a swipeable pager, lets the user label or edit
 * the photo on screen, and builds the per-photo upload beans that go to PictureEditingActivity.
 * init restores any beans cached under "noteImageBeans" first and then appends one bean per photo,
 * so the bean for page p sits at index beans.size() + p. A chosen label is posted as a "tag_img"
 * event with the current page index, and a "tag_list" event received on the main thread writes the
 * resulting tags into that page's bean. After an edit in the photo editor, the new path and size
 * replace the old ones in both items and the bean, and a "url_img" event is posted.
 */
package com.cybevex.kankan.release;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;
import com.cybevex.kankan.adapter.LabelAdapter;
import com.cybevex.kankan.bean.NoteReleaseData;
import com.cybevex.kankan.bean.TagListBean;
import com.cybevex.kankan.fragment.TagImgViewFragment;
import com.cybevex.kankan.http.OnResponseListener;
import com.cybevex.kankan.http.ProgressObserver;
import com.cybevex.kankan.utils.ACache;
import com.cybevex.kankan.utils.AppUtils;
import com.cybevex.kankan.utils.BitmapUtils;
import com.cybevex.kankan.utils.EventMessage;
import com.cybevex.kankan.utils.FileUtil;
import com.cybevex.kankan.view.tag.TagCloudLayout;
import com.cybevex.kankan.view.tag.TagModel;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.img.android.pesdk.PhotoEditorSettingsList;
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
import ly.img.android.pesdk.ui.activity.EditorBuilder;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen between photo picking and PictureEditingActivity; keeps items, the pager pages and
 * noteImageBeans in step by page index.
 */
public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.image_ViewPager)
    ViewPager viewPager;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.release_photo_label_ll)
    LinearLayout release_photo_label_ll;

    @BindView(R.id.tcl_label)
    TagCloudLayout tagCloudLayout;
    @BindView(R.id.release_photo_label_ed)
    EditText editText;
    /**
     * Used only to hide the keyboard of the label input when the panel closes or a typed label is
     * confirmed.
     */
    private InputMethodManager imm;
    /**
     * Index of the page on screen, set by onPageSelected; it drives the counter, the position sent
     * with tag events and the bean lookup.
     */
    private int currentPosition = 0;
    private int tag_position = 0;
    /**
     * Label most recently applied; app_tag_id is 0 for typed text and the server's tag id for a
     * label picked from the cloud.
     */
    private String label = "";
    private int app_tag_id = 0;
    private LabelAdapter labelAdapter;
    /**
     * Filled once from the server and reused each time the label panel reopens, so tags are
     * fetched again only while it is empty.
     */
    private List<TagListBean.ListBean> tagList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Order is the cached beans first, then one bean per photo in page order.
     */
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();//上传参数的bean
    /**
     * Its size is the offset added to a page index to reach that page's bean in noteImageBeans; it
     * stays empty when nothing is cached.
     */
    private ArrayList<NoteReleaseData.NoteImageBean> beans = new ArrayList<>();//从缓存中读取的上传参数bean
    /**
     * Output files of the photo editor; they are deleted when the user backs out, or handed on as
     * "deleteSdkPicture" on Next.
     */
    private ArrayList<String> sdkHandlerPic = new ArrayList<>();//保存所有编辑过的照片
    /**
     * Paths and sizes are overwritten in place after an edit, so they always describe the latest
     * file for each page.
     */
    ArrayList<ImageItem> items;//照片集合

    /**
     * Entry point: the list travels under the "items" key that init reads back.
     */
    public static void action(Context context, ArrayList<ImageItem> list) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("items", list);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_preview_image);
    }

    @Override
    protected void init() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        // The counter starts as "1/N", for example "1/3" for three photos.
        items = getIntent().getParcelableArrayListExtra("items");
        initViewPager();
        num_tv.setText((currentPosition + 1) + "/" + items.size());
        // The list is cleared before the cached beans are added so that they occupy indices 0 to
        // beans.size()-1.
        noteImageBeans.clear();
        if (ACache.get(mContext).getAsObject("noteImageBeans") != null) {
            beans = (ArrayList<NoteReleaseData.NoteImageBean>) ACache.get(mContext).getAsObject("noteImageBeans");
            noteImageBeans.addAll(beans);
        }
        // Registered before any tag or edit event can arrive; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // image_sort is 1-based, so a 1080x1920 photo on the first page gets sort 1 and size
        // "1080*1920".
        for (int i = 0; i < items.size(); i++) {
            ImageItem item = items.get(i);
            NoteReleaseData.NoteImageBean imageBean = new NoteReleaseData.NoteImageBean();
            imageBean.setImage_size(item.width + "*" + item.height);
            imageBean.setImage_sort(i + 1);
            imageBean.setImage_url(item.getPath());
            noteImageBeans.add(imageBean);

        }
    }

    /**
     * Builds one fragment per photo, each given its path as "imgUrl" and its page index as
     * "position"; the fragments are never rebuilt after an edit.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            TagImgViewFragment fragment = new TagImgViewFragment();
            ImageItem mEditBean = items.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", mEditBean.getPath());
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The adapter only serves the prebuilt list, so the page count equals the number of
        // photos.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swiping to the third of five photos sets currentPosition to 2 and the counter to
                // "3/5".
                currentPosition = position;
                num_tv.setText((currentPosition + 1) + "/" + items.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pages up to two away on either side stay alive, so tags placed on nearby pages are not
        // lost to recreation.
        viewPager.setOffscreenPageLimit(2);//预加载2个界面
        // currentPosition is still 0 here, so the pager opens on the first photo.
        viewPager.setCurrentItem(currentPosition, false);
    }

    @OnClick({R.id.ic_back3, R.id.ic_release_photo_label_edit_ll, R.id.ic_release_photo_label_ll, R.id.ic_release_video_close, R.id.sure_tv, R.id.next_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back3:
                // Back discards every file the editor produced before returning to the selection
                // screen.
                if (sdkHandlerPic.size() > 0) {
                    for (String picturePath : sdkHandlerPic) {
                        FileUtil.deleteSdkPictures(getApplicationContext(), picturePath);
                    }
                }
                ReleaseSelectActivity.action(mContext, 9, false, 0);
                finish();
                break;
            case R.id.ic_release_photo_label_edit_ll:
                // Opens the file named in the page's bean, not the original item path, so a second
                // edit builds on the first; for example, with 2 cached beans the third page uses
                // index 4.
                Uri uri = Uri.fromFile(new File(noteImageBeans.get(beans.size() + currentPosition).getImage_url()));
                openEditor(uri);
                break;
            case R.id.ic_release_photo_label_ll:
                // The panel opens at once; the cloud is filled straight away when tags are already
                // loaded, and otherwise after the request returns.
                release_photo_label_ll.setVisibility(View.VISIBLE);
                if (tagList.size() > 0) {
                    initTagCloudLayout();
                } else {
                    getTagList();
                }
                break;
            case R.id.ic_release_video_close:
                // Closing hides the keyboard and the panel but keeps any typed text.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                release_photo_label_ll.setVisibility(View.GONE);
                break;
            case R.id.next_tv:
                saveNoteRelease();

                break;
            case R.id.sure_tv:
                // A typed label gets tag id 0, which sets it apart from server tags; blank or
                // whitespace-only input shows a toast and leaves the panel open.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                String label_tv = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(label_tv)) {
                    label = label_tv;
                    app_tag_id = 0;
                    release_photo_label_ll.setVisibility(View.GONE);
                    TagModel tagModel = new TagModel();
                    tagModel.text = label;
                    tagModel.id = app_tag_id;
                    EventBus.getDefault().post(new EventMessage<>("tag_img", currentPosition, tagModel));//发送广播给当前图片添加标签

                } else {
                    toast("请先输入或者选择一个标签吧");
                }
                break;
        }
    }

    /**
     * 跳到图片编辑界面
     */
    private void saveNoteRelease() {
        // Passes every bean, cached ones included, plus the editor output paths, then finishes so
        // Back from the next screen does not return here.
        Intent intent = new Intent(this, PictureEditingActivity.class);
        intent.putExtra("noteImageBeans", noteImageBeans);
        intent.putExtra("deleteSdkPicture", sdkHandlerPic);
        intent.putExtra("note_type", 1);
        startActivity(intent);
        finish();
    }

    //得到标签列表
    private void getTagList() {
        // Sends an empty parameter map; only a response that has a non-null list updates the
        // cloud.
        HashMap<String, String> map = new HashMap<>();
        requestFactory.simple_tag_list(map, new ProgressObserver<>(new OnResponseListener<TagListBean>() {
            @Override
            public void onSuccess(TagListBean bean) {
                if (bean != null && bean.getList() != null) {
                    // Clearing first keeps a repeated fetch from duplicating tags.
                    tagList.clear();
                    tagList.addAll(bean.getList());
                    initTagCloudLayout();
                }
            }
        }, mContext, false));
    }

    /**
     * 界面初始化tagcloudlayout
     */
    private void initTagCloudLayout() {
        // A new adapter is built over tagList on each call, so the click position indexes tagList
        // directly.
        labelAdapter = new LabelAdapter(mContext, tagList);
        tagCloudLayout.setAdapter(labelAdapter);
        tagCloudLayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                String name = tagList.get(position).getTag_name();
                // A tag with an empty name is ignored and the panel stays open.
                if (!TextUtils.isEmpty(name)) {
                    label = name;
                    app_tag_id = tagList.get(position).getTag_id();
                    release_photo_label_ll.setVisibility(View.GONE);
                    TagModel tagModel = new TagModel();
                    tagModel.text = label;
                    tagModel.id = app_tag_id;
                    EventBus.getDefault().post(new EventMessage<>("tag_img", currentPosition, tagModel));//发送广播给当前图片添加标签


                }
            }
        });
    }

    /**
     * Request code that onActivityResult uses to recognise the editor's result.
     */
    public static int PESDK_RESULT = 1;

    /**
     * 创建设置
     */
    private SettingsList createPesdkSettingsList(Uri uri) {
        // Create a new settings list instance
        SettingsList settingsList = new PhotoEditorSettingsList();
        // Set custom Tool´s within the MenuList
        settingsList.getSettingsModel(UiConfigMainMenu.class)
                .setToolList(new ToolItem("imgly_tool_transform", R.string.pesdk_transform_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_transform)),
                        new ToolItem("imgly_tool_filter", R.string.pesdk_filter_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_filters)),
                        new ToolItem("imgly_tool_sticker_selection", R.string.pesdk_sticker_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_sticker)),
                        new ToolItem("imgly_tool_text_design", R.string.pesdk_textDesign_title_name,
                                ImageSource.create(R.drawable.imgly_icon_tool_text_design)));
        // Set custom Force Crop aspects
        settingsList.getSettingsModel(AssetConfig.class)
                .getAssetMap(CropAspectAsset.class)
                .clear()
                .add(
                        CropAspectAsset.FREE_CROP,
                        new CropAspectAsset("aspect_1_1", 1, 1, false),
                        new CropAspectAsset("aspect_3_4", 3, 4, false),
                        new CropAspectAsset("aspect_4_3", 4, 3, false));

        // Offers the three fixed ratios in the crop tool, and the crop tool is never forced open
        // before editing.
        settingsList.getSettingsModel(UiConfigAspect.class)
                .setAspectList(
                        new CropAspectItem("aspect_1_1"),
                        new CropAspectItem("aspect_3_4"),
                        new CropAspectItem("aspect_4_3"))
                .setForceCropMode(
                        UiConfigAspect.ForceCrop.SHOW_TOOL_NEVER);
        settingsList.getSettingsModel(UiConfigFilter.class).setFilterList(FilterPackBasic.getFilterPack());
        settingsList.getSettingsModel(UiConfigText.class).setFontList(FontPackBasic.getFontPack());
        settingsList.getSettingsModel(UiConfigFrame.class).setFrameList(FramePackBasic.getFramePack());
        settingsList.getSettingsModel(UiConfigOverlay.class).setOverlayList(OverlayPackBasic.getOverlayPack());
        settingsList.getSettingsModel(UiConfigSticker.class).setStickerLists(
                StickerPackEmoticons.getStickerCategory(),
                StickerPackShapes.getStickerCategory());

        // The editor loads the file passed in; export settings follow.
        settingsList.getSettingsModel(LoadSettings.class).setSource(uri);
        settingsList.getSettingsModel(SaveSettings.class)
                // This defines where the image will be exported.
                .setExportDir(Directory.DCIM, "SomeFolderName")
                .setSavePolicy(SaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT);
        return settingsList;
    }

    /**
     * 开启pesdk
     */
    private void openEditor(Uri imageUri) {
        // The result comes back through onActivityResult with request code PESDK_RESULT.
        SettingsList settingsList = createPesdkSettingsList(imageUri);
        new EditorBuilder(this)
                .setSettingsList(settingsList)
                .startActivityForResult(this, PESDK_RESULT);
    }

    /**
     * 处理图片编辑器返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit started from this screen changes any state.
        if (resultCode == RESULT_OK && requestCode == PESDK_RESULT) {

            // Editor has saved an Image.
            EditorSDKResult result = new EditorSDKResult(data);

            // This notifies the MediaScanner of Android about the new Image.
            result.notifyGallery(-4);

            Log.i("PESDK", "Result image is located here " + result.getResultUri());

            // We also export the serialisation of the UI State. This is a JSON that can be used with
            // the IMGLYFileReader to load an image including everything from the SettingsList.
            SettingsList settingsList = result.getSettingsList();
            // The settings are written to one fixed file name at the root of external storage, so
            // each edit overwrites the previous JSON.
            IMGLYFileWriter writer = new IMGLYFileWriter(settingsList);
            writer.writeJson(new File(Environment.getExternalStorageDirectory(),
                    "serialisationReadyToReadWithPESDKFileReader.json"));
            // The output path is recorded before the size is read, so the file is still cleaned up
            // if the later steps throw.
            sdkHandlerPic.add(result.getResultUri().getPath());

            File file;
            try {
                file = new File(result.getResultUri().getPath());
                // getBitmapSize returns the size as [width, height].
                int[] bitmapSize = BitmapUtils.getBitmapSize(mContext, file.getPath());
                ImageItem imageItem = new ImageItem();
                imageItem.width = bitmapSize[0];
                imageItem.height = bitmapSize[1];
                imageItem.displayName = file.getName();
                imageItem.setPath(file.getPath());
                ImageItem mEditBean_new = BitmapUtils.getBitmap(mContext, imageItem);
                // The path comes from what getBitmap returns, and the item's width and height are
                // copied from that result.
                items.get(currentPosition).setPath(mEditBean_new.getPath());
                items.get(currentPosition).width = mEditBean_new.width;
                items.get(currentPosition).height = mEditBean_new.height;
                updateImage(mEditBean_new.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The TagModel only carries the data here: text is the new path and id is the page
            // index.
            TagModel tagModel = new TagModel();
            tagModel.text = items.get(currentPosition).path;
            tagModel.id = currentPosition;
            EventBus.getDefault().post(new EventMessage<>("url_img", tagModel));//发送更新图片
        } else if (resultCode == RESULT_CANCELED && requestCode == PESDK_RESULT && data != null) {
            // Editor was canceled
            EditorSDKResult result = new EditorSDKResult(data);
            Uri sourceURI = result.getSourceUri(); // Get the source Image URI
        }
    }

    /**
     * 更新集合中当前图片的路径和尺寸
     */
    private void updateImage(String image_path) {
        // Replaces the url and recomputes the size of the current photo's bean, which sits after the
        // cached beans.
        NoteReleaseData.NoteImageBean imageBean = noteImageBeans.get(beans.size() + currentPosition);
        // Because the bean's url changes here, a later tap on edit opens the edited file.
        imageBean.setImage_url(image_path);
        imageBean.setImage_size(AppUtils.getPictureSize(image_path));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only "tag_list" messages and ignores every other key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagListEvent(EventMessage message) {
        String key = message.getTag();
        switch (key) {
            case "tag_list":
                // The received list replaces the bean's whole tag list; it is not appended.
                List<TagModel> tagList = (List<TagModel>) message.getList();
                List<NoteReleaseData.NoteImageBean.ImageTagBean> beanList = new ArrayList<>();
                for (TagModel model : tagList) {
                    NoteReleaseData.NoteImageBean.ImageTagBean imageTagBean = new NoteReleaseData.NoteImageBean.ImageTagBean();
                    imageTagBean.setApp_tag_id(model.id);
                    imageTagBean.setTag_title(model.text);
                    // is_right is 1 when direction is false and 0 when it is true.
                    imageTagBean.setIs_right(!model.direction ? 1 : 0);
                    // The position is x and y joined with "*", the same format as the size string.
                    imageTagBean.setTag_position(model.x + "*" + model.y);
                    beanList.add(imageTagBean);
                }
                // With 2 cached beans, tags for page 1 go to index 3; with no cached beans, the
                // index equals the page.
                if (beans != null && beans.size() != 0) {
                    noteImageBeans.get(currentPosition + beans.size()).setImage_tag_list(beanList);
                } else {
                    noteImageBeans.get(currentPosition).setImage_tag_list(beanList);
                }
                break;
        }
    }
}
