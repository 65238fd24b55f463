/*
 * Robolectric tests of the launch path and the main screen, run against the local BackendServer
 * set up by AppTestBase. Each case drives SplashActivity or MainActivity and lets asynchronous
 * calls finish through settle. It then checks toasts, dialogs, started activities, ACache files
 * and shared preferences. Cases that need other server answers rewrite the data file with editData
 * first. AppTestBase restores the file after each test, and a test with several launches resets it
 * itself where an earlier edit would stop a later one from matching.
 */
package com.cybevex.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.cybevex.kankan.activity.HelpAndCustomeServiceActivity;
import com.cybevex.kankan.activity.WebViewActivity;
import com.cybevex.kankan.bean.CheckNoticeBean;
import com.cybevex.kankan.fragment.HomeFragment;
import com.cybevex.kankan.fragment.MessageFragment;
import com.cybevex.kankan.fragment.MineFragment;
import com.cybevex.kankan.fragment.VideoFragment;
import com.cybevex.kankan.game.GameFragment;
import com.cybevex.kankan.set.PhoneBindActivity;
import com.cybevex.kankan.set.SettingActivity;
import com.cybevex.kankan.utils.ACache;
import com.cybevex.kankan.utils.EventMessage;
import com.cybevex.kankan.utils.LocationUtils;
import com.cybevex.kankan.utils.SPUtils;
import com.cybevex.kankan.vip.PlacePageActivity;
import com.cybevex.kankan.vod.VodFragment;
import com.cybevex.kankan.withdraw.BookBiIncomeActivity;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        // Cleared first so the wait below ends only after the user info call has stored the
        // server's user, 10086.
        BookApplication.user_id = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> BookApplication.user_id == 10086);
        return activity;
    }

    /** Launches the launcher, then the main screen that it opens. */
    private void launchFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(splash::isFinishing);
        // Robolectric records the intent the splash screen starts but does not launch it, so the
        // main screen is then built by hand.
        assertEquals(MainActivity.class, started());
        launch();
    }

    /** Lets the app's other calls come back too. */
    private static void idle(long ms) {
        // settle keeps idling the main looper, with 20 ms sleeps, until this wall-clock time
        // passes. ms must stay under settle's 10-second limit, or it throws.
        long end = System.currentTimeMillis() + ms;
        settle(() -> System.currentTimeMillis() >= end);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the looper runs posted work before the next click, including ButterKnife's
        // re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The visible page is the fragment in frameLayout that is not hidden; null if there is
            // none.
            if (f.getId() == R.id.frameLayout && !f.isHidden()) return f;
        }
        return null;
    }

    private Class<?> started() {
        // Each call consumes the next recorded start, so calls must follow the starts in order.
        return ReflectionHelpers.loadClass(getClass().getClassLoader(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchShowsHomeTabAndTheBackendsUser() {
        MainActivity activity = launch();
        assertTrue(shown(activity) instanceof VideoFragment);
        assertEquals("13800138000", BookApplication.user_phone);
        assertNotNull(ACache.get(activity).getAsObject("userInfoData"));
        assertNotNull(ACache.get(activity).getAsObject("user_wallet"));
    }

    @Test
    public void failedCallShowsItsMessageAndLeavesTheCache() throws Exception {
        // Adds an error field to the mine/user_info answer so that call fails. user_id then keeps
        // the 0 set below, and nothing is cached.
        editData("\"mine/user_info\": {", "\"mine/user_info\": {\"error\": \"登录已过期\",");
        BookApplication.user_id = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BookApplication.user_id);
        assertNull(ACache.get(activity).getAsObject("userInfoData"));
    }

    @Test
    public void grantedPermissionsStartLocationAndDownloadTheStartupAdOnce() throws Exception {
        // Drops the singleton so a fresh one registers with this test's LocationManager.
        ReflectionHelpers.setStaticField(LocationUtils.class, "instance", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        launchFromLauncher();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // The ad downloads asynchronously; its cached path appears only once the download is done.
        settle(() -> ACache.get(app).getAsString("adurl") != null);
        File ad = new File(ACache.get(app).getAsString("adurl"));
        assertEquals(new File("stubs/backend/files/ad.png").length(), ad.length());
        // Shrinks the file to one byte. Had the second launch downloaded the ad again, the
        // original size would return.
        Files.write(ad.toPath(), new byte[]{1});
        launchFromLauncher();
        idle(300);
        assertEquals(1, ad.length());
    }

    @Test
    public void failedAppInitShowsItsMessageAndStillOpensTheMainScreen() throws Exception {
        // Fails app/init; launchFromLauncher still asserts that the main screen was started.
        editData("\"app/init\": {", "\"app/init\": {\"error\": \"服务维护中\",");
        launchFromLauncher();
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(app).getAsObject("app_init"));
    }

    @Test
    public void noticeShowsItsDialogAndItsButtonOpensThePage() throws Exception {
        // A server version of 1.0.0 brings no update dialog, as versionCompare checks, so the
        // latest dialog is the notice.
        editData("\"1.0.1\"", "\"1.0.0\"");
        launch();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新春活动", ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
        click(dialog.findViewById(R.id.notice_btn));
        assertEquals(WebViewActivity.class, started());
        assertEquals(2, ((CheckNoticeBean.NoticeBean) ACache.get(app).getAsObject("notice_data")).getFrequency());
    }

    private boolean noticeAsked(int frequency, String lastTime) {
        // Seeds a cached notice with id 7 and the given frequency, plus the time it was last
        // shown.
        ACache.get(app).put("notice_data", new Gson().fromJson("{id:7,frequency:" + frequency + "}", CheckNoticeBean.NoticeBean.class));
        SPUtils.put("notice_time", lastTime);
        // Cleared so that only a dialog from this launch counts.
        ShadowDialog.reset();
        launch();
        idle(300);
        return ShadowDialog.getLatestDialog() != null;
    }

    @Test
    public void noticeFrequency() throws Exception {
        editData("\"1.0.1\"", "\"1.0.0\"");
        // Expected outcomes: frequency 1 stays hidden on the day it was last shown but shows for
        // an older day. Frequency 2 shows with an old time, and frequency 3 with no recorded time
        // does not show.
        assertFalse(noticeAsked(1, com.cybevex.kankan.utils.TimeUtils.getCurrentTimeString()));
        assertTrue(noticeAsked(1, "2020-01-01 08:00:00"));
        assertTrue(noticeAsked(2, "2020-01-01 08:00:00"));
        assertFalse(noticeAsked(3, ""));
    }

    private Dialog updateDialog(String version, int mode) throws Exception {
        // Changes the notice id from 7 to 0, then sets the server version and upgrade mode. It
        // returns the dialog shown after launch, or null.
        editData("\"id\": 7", "\"id\": 0");
        editData("\"1.0.1\"", "\"" + version + "\"");
        editData("\"upgrade_mode\": 1", "\"upgrade_mode\": " + mode);
        ShadowDialog.reset();
        launch();
        idle(300);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloadsTheApk() throws Exception {
        Dialog dialog = updateDialog("1.0.1", 1);
        assertEquals("发现新版本 1.0.1", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        // Mode 1 keeps the close button; versionCompare checks that mode 2 hides it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_close).getVisibility());
        click(dialog.findViewById(R.id.update_btn));
        ProgressBar progress = dialog.findViewById(R.id.update_progress);
        // The dialog closes only once the download has finished.
        settle(() -> !dialog.isShowing());
        assertTrue(progress.getProgress() > 0);
        File apk = new File(Environment.getExternalStorageDirectory(), "AppUpdate/appupdate.apk");
        assertEquals(new File("stubs/backend/files/kankan.apk").length(), apk.length());
    }

    @Test
    public void versionCompare() throws Exception {
        assertEquals(View.GONE, updateDialog("2.0.0", 2).findViewById(R.id.update_close).getVisibility());
        // The first call already replaced the "1.0.1" and "upgrade_mode": 1 text, so the data is
        // restored for the next edits to match.
        resetData();
        assertNull(updateDialog("1.0.0", 1));
    }

    @Test
    public void tabsShowTheirPagesAndGameGatesTourists() throws Exception {
        MainActivity activity = launch();
        click(activity.tv_shop);
        assertTrue(shown(activity) instanceof HomeFragment);
        click(activity.tv_movie);
        assertTrue(shown(activity) instanceof VodFragment);
        click(activity.tv_message);
        assertTrue(shown(activity) instanceof MessageFragment);
        click(activity.tv_home);
        assertTrue(shown(activity) instanceof VideoFragment);
        click(activity.tv_game);
        assertTrue(shown(activity) instanceof GameFragment);
        click(activity.tv_home);
        // After leaving and returning, the game tab shows again and its toast is the latest.
        click(activity.tv_game);
        assertTrue(shown(activity) instanceof GameFragment);
        assertEquals("你已可以发布内容", ShadowToast.getTextOfLatestToast());
        // An empty phone number makes the user a tourist by AppUtils.isTourist's rule, and the
        // game tab then starts PhoneBindActivity.
        BookApplication.user_phone = "";
        click(activity.tv_game);
        assertEquals(PhoneBindActivity.class, started());
    }

    @Test
    public void mineMenuOpensTheDrawerWhoseRowsOpenTheirScreens() {
        MainActivity activity = launch();
        click(activity.tv_mine);
        assertTrue(shown(activity) instanceof MineFragment);
        click(shown(activity).getView().findViewById(R.id.mine_menu_iv));
        for (int i = 0; i < 10; i++) { // the drawer slides in as it is drawn
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        click(activity.findViewById(R.id.draft_ll));
        assertEquals("草稿", ShadowToast.getTextOfLatestToast());
        // Rows and expected screens pair up by index; the VIP and wallet rows both lead to
        // PlacePageActivity.
        int[] rows = {R.id.vip_ll, R.id.wallet_ll, R.id.income_detail_ll, R.id.set_ll, R.id.help_service_ll};
        Class<?>[] screens = {PlacePageActivity.class, PlacePageActivity.class, BookBiIncomeActivity.class,
                SettingActivity.class, HelpAndCustomeServiceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            assertEquals(screens[i], started());
        }
    }

    @Test
    public void eventsChangeTheBadgeAndTheClassifyIcon() {
        MainActivity activity = launch();
        // Each assertion follows its post with no idle, so delivery must be complete when post
        // returns.
        EventBus.getDefault().post(new EventMessage<>(MainActivity.MESSAGE_NUM_REFRESH, 3));
        assertEquals(View.VISIBLE, activity.tv_message_num.getVisibility());
        EventBus.getDefault().post(new EventMessage<>(MainActivity.MESSAGE_NUM_REFRESH, 0));
        assertEquals(View.GONE, activity.tv_message_num.getVisibility());
        EventBus.getDefault().post(new EventMessage<>("find_classify_visible", true));
        assertEquals(View.VISIBLE, activity.find_classify_visible_iv.getVisibility());
        EventBus.getDefault().post(new EventMessage<>("find_classify_visible", false));
        assertEquals(View.GONE, activity.find_classify_visible_iv.getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsFinishes() {
        MainActivity activity = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waiting past the two-second window makes the next press count as a first press again.
        idle(2100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushPermissionDialogShowsAtMostOnceADay() {
        // With notifications off, the first launch shows an alert dialog; the second launch in the
        // same day shows none.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        launch();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void savedLanguageSetsTheLocale() {
        // Without a saved language the locale is Traditional Chinese; saving "en" switches the
        // next launch to English.
        assertEquals(Locale.TRADITIONAL_CHINESE, launch().getResources().getConfiguration().getLocales().get(0));
        SPUtils.put("language", "en");
        assertEquals(Locale.ENGLISH, launch().getResources().getConfiguration().getLocales().get(0));
    }
}
