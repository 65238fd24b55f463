package com.cybevex.kankan.release;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybevex.kankan.AppTestBase;
import com.cybevex.kankan.R;
import com.cybevex.kankan.bean.NoteReleaseData.NoteImageBean;
import com.cybevex.kankan.utils.ACache;
import com.google.gson.Gson;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;
import ly.img.android.pesdk.ui.activity.ImgLyStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ImagePreviewActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * File paths of the three picked photos in page order, filled by start.
     */
    private final List<String> paths = new ArrayList<>();
    private ImagePreviewActivity a;
    /**
     * Path of the editor's export, set only by a confirmed edit.
     */
    private String out;

    private void start(int cached) throws Exception {
        ArrayList<NoteImageBean> old = new ArrayList<>();
        for (int i = 0; i < cached; i++) {
            old.add(new NoteImageBean());
            old.get(i).setImage_url("/cached" + i);
        }
        // The cache is written before launch so the activity sees the earlier beans when it
        // starts.
        if (cached > 0) ACache.get(app).put("noteImageBeans", old);
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            // Each photo is a real PNG 10+i pixels wide and 20 high, so p2.png is 12×20, and the
            // item's width and height match it.
            item.setPath(png(new File(app.getFilesDir(), "p" + i + ".png"), 10 + i));
            item.width = 10 + i;
            item.height = 20;
            list.add(item);
            paths.add(item.path);
        }
        ImagePreviewActivity.action(app, list);
        // Built from the intent that action recorded, so the activity receives the same extras.
        a = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
    }

    private static String png(File f, int w) throws Exception {
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private void page(int p) {
        a.viewPager.setCurrentItem(p);
        idle();
    }

    /**
     * True when a fragment whose position argument is p shows a view with this text. Every
     * fragment in the manager must have a view and arguments, because requireView and
     * requireArguments throw otherwise.
     */
    private boolean onPage(int p, String text) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            ArrayList<View> v = new ArrayList<>();
            f.requireView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
            if (f.requireArguments().getInt("position") == p && !v.isEmpty()) return true;
        }
        return false;
    }

    /**
     * Pops the activity's next started intent and fails unless it targets class c.
     */
    private Intent started(Class<?> c) {
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), in.getComponent().getClassName());
        return in;
    }

    /**
     * Leaves through the next button and checks the hand-off: note type 1, the list of edited
     * files to delete, and that this screen finishes. Beans come back as Gson JSON so tests can
     * match field text.
     */
    private List<String> next(List<String> edited) {
        click(R.id.next_tv);
        Intent in = started(PictureEditingActivity.class);
        assertEquals(1, in.getIntExtra("note_type", 0));
        assertEquals(edited, in.getSerializableExtra("deleteSdkPicture"));
        assertTrue(a.isFinishing());
        List<String> json = new ArrayList<>();
        for (Object b : (List<?>) in.getSerializableExtra("noteImageBeans")) json.add(new Gson().toJson(b));
        return json;
    }

    private String edit(boolean confirm) throws Exception {
        click(R.id.ic_release_photo_label_edit_ll);
        Intent in = started(ImgLyStandInActivity.class);
        ImgLyStandInActivity e = Robolectric.buildActivity(ImgLyStandInActivity.class, in).setup().get();
        if (confirm) e.confirm(); else e.cancel();
        Intent res = shadowOf(e).getResultIntent();
        // The test writes a 7×20 PNG at the result URI before handing back the result, so the
        // activity finds a real file whose size it can read.
        if (confirm) out = png(new File(((Uri) res.getParcelableExtra(EditorSDKResult.RESULT_URI)).getPath()), 7);
        // The result is returned against the editor's own launch intent, which receiveResult
        // matches as the request.
        shadowOf(a).receiveResult(in, shadowOf(e).getResultCode(), res);
        idle();
        return ((SettingsList) in.getSerializableExtra(EditorSDKResult.SETTINGS_LIST)).getSettingsModel(LoadSettings.class).getSource().getPath();
    }

    // The counter starts at 1/3 and follows the pager.
    @Test
    public void counterFollowsPages() throws Exception {
        start(0);
        assertEquals("1/3", a.num_tv.getText().toString());
        page(1);
        assertEquals("2/3", a.num_tv.getText().toString());
    }

    // A tag picked from the backend's list lands on the current page and in its bean only.
    @Test
    public void listTagLandsOnCurrentPageAndBean() throws Exception {
        start(0);
        page(1);
        click(R.id.ic_release_photo_label_ll);
        // The tag list arrives from the backend asynchronously, so this waits until the cloud has
        // more than one child and then takes the second.
        settle(() -> a.tagCloudLayout.getChildCount() > 1);
        TextView tag = (TextView) a.tagCloudLayout.getChildAt(1);
        String name = tag.getText().toString();
        tag.performClick();
        idle();
        assertEquals(View.GONE, a.release_photo_label_ll.getVisibility());
        assertTrue(onPage(1, name));
        assertFalse(onPage(0, name));
        // No edit was made, so nothing is listed for deletion.
        List<String> beans = next(List.of());
        assertTrue(beans.get(1).contains("\"tag_title\":\"" + name + "\""));
        assertFalse(beans.get(0).contains("tag_title"));
    }

    // Blank input only toasts; a typed tag lands like a picked one, with tag id 0.
    @Test
    public void typedTagLandsAndBlankToasts() throws Exception {
        start(0);
        click(R.id.ic_release_photo_label_ll);
        click(R.id.sure_tv);
        assertEquals("请先输入或者选择一个标签吧", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.release_photo_label_ll.getVisibility());
        a.editText.setText(" 自拍 ");
        click(R.id.sure_tv);
        assertTrue(onPage(0, "自拍"));
        // The typed text was padded with spaces, yet the bean holds it trimmed and with app_tag_id
        // 0.
        assertTrue(next(List.of()).get(0).contains("{\"app_tag_id\":0,\"tag_title\":\"自拍\""));
    }

    // With two cached beans, page 0 is bean 2: its tag goes there and the editor opens photo 0.
    @Test
    public void cachedBeansShiftThePhotos() throws Exception {
        start(2);
        a.editText.setText("自拍");
        click(R.id.sure_tv);
        // Page 0 still previews photo 0, even though its bean sits at index 2.
        assertEquals(paths.get(0), edit(false));
        List<String> beans = next(List.of());
        // Two cached beans plus three picked photos make five.
        assertEquals(5, beans.size());
        assertTrue(beans.get(2).contains("自拍"));
        assertFalse(beans.get(0).contains("自拍"));
    }

    // Confirm puts the export's path and size in the current bean; next hands it on for deletion.
    @Test
    public void editorConfirmUpdatesBean() throws Exception {
        start(0);
        page(1);
        assertEquals(paths.get(1), edit(true));
        String bean = next(List.of(out)).get(1);
        // 7*20 is the export PNG written in edit, in place of the original photo's 11×20.
        assertTrue(bean, bean.contains("\"image_size\":\"7*20\"") && bean.contains("\"image_url\":\"" + out + "\""));
    }

    // Cancel keeps the photo.
    @Test
    public void editorCancelKeepsBean() throws Exception {
        start(0);
        edit(false);
        // 10*20 is photo 0's own size, and image_sort counts from 1.
        assertTrue(next(List.of()).get(0).contains("\"image_size\":\"10*20\",\"image_sort\":1,\"image_url\":\"" + paths.get(0) + "\""));
    }

    // Back deletes the editor's export and returns to the picker.
    @Test
    public void backDeletesExportAndReturnsToPicker() throws Exception {
        start(0);
        edit(true);
        assertTrue(new File(out).isFile());
        click(R.id.ic_back3);
        assertFalse(new File(out).exists());
        // Only the export is deleted; the picked photo stays.
        assertTrue(new File(paths.get(0)).exists());
        started(ReleaseSelectActivity.class);
        assertTrue(a.isFinishing());
    }
}
