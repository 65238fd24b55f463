/*
 * Hosts the app's main screen: one content area whose six bottom tabs swap lazily created
 * fragments, plus a side drawer of account shortcuts. On start it requests runtime permissions,
 * refreshes the user profile, and checks for a server notice and a newer app version. Each tab
 * click builds one FragmentTransaction that hides every existing tab fragment, restyles the tab
 * labels, then adds or shows the chosen fragment. EventBus messages, registered in init and
 * unregistered in onDestroy, let other screens trigger a tab switch or toggle badges. The update
 * dialog, the download listener and the Handler share the dialog, progress bar and DownloadManager
 * fields.
 */
package com.cybevex.kankan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hanbing.wltc.han;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybevex.kankan.activity.BaseActivity;
import com.cybevex.kankan.activity.HelpAndCustomeServiceActivity;
import com.cybevex.kankan.activity.WebViewActivity;
import com.cybevex.kankan.bean.CheckNoticeBean;
import com.cybevex.kankan.bean.CheckVersionBean;
import com.cybevex.kankan.bean.UserInfoData;
import com.cybevex.kankan.bean.appInitBean;
import com.cybevex.kankan.fragment.HomeFragment;
import com.cybevex.kankan.fragment.MessageFragment;
import com.cybevex.kankan.fragment.MineFragment;
import com.cybevex.kankan.fragment.VideoFragment;
import com.cybevex.kankan.game.GameFragment;
import com.cybevex.kankan.http.OnResponseListener;
import com.cybevex.kankan.http.ProgressObserver;
import com.cybevex.kankan.language.LanguageUtil;
import com.cybevex.kankan.release.AudioPreviewActivity;
import com.cybevex.kankan.set.PhoneBindActivity;
import com.cybevex.kankan.set.SettingActivity;
import com.cybevex.kankan.utils.ACache;
import com.cybevex.kankan.utils.AppUtils;
import com.cybevex.kankan.utils.DialogUtils;
import com.cybevex.kankan.utils.EventMessage;
import com.cybevex.kankan.utils.LocationUtils;
import com.cybevex.kankan.utils.SPUtils;
import com.cybevex.kankan.utils.TimeUtils;
import com.cybevex.kankan.utils.glide.ImageTask;
import com.cybevex.kankan.vip.PlacePageActivity;
import com.cybevex.kankan.vod.VodFragment;
import com.cybevex.kankan.withdraw.BookBiIncomeActivity;

import io.reactivex.functions.Consumer;
import io.rong.pushperm.ResultCallback;
import io.rong.pushperm.RongPushPremissionsCheckHelper;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tab fragment fields, noteConfigBean and the update-dialog fields are only touched from UI
 * callbacks, EventBus MAIN-thread events and the Handler, so they are all used on the main thread.
 */
public class MainActivity extends BaseActivity{
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Tag values matched in onEventMessage; other screens post EventMessage objects carrying these
     * strings.
     */
    public static final String MESSAGE_NUM_REFRESH = "message_num_refresh";
    public static final String FIND_REFRESH = "find_refresh";

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tab_line_iv)
    ImageView tab_line_iv;
    @BindView(R.id.tab_ll)
    LinearLayout tab_ll;

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_game)
    TextView tv_game;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.find_classify_visible_iv)
    ImageView find_classify_visible_iv;


    /**
     * Declared as an ImageView, so it works as a dot badge that is only shown or hidden, never
     * given a number.
     */
    @BindView(R.id.tv_message_num)
    ImageView tv_message_num;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Each tab fragment stays null until its tab is first clicked; homeFragment is the exception
     * and is created in init. hideAllFragments skips the null ones.
     */
    private Fragment mineFragment;
    private Fragment shopFragment;
    private Fragment movieFragment;
    private Fragment gameFragment;

    private Fragment messageFragment;
    private Fragment homeFragment;

    /**
     * Filled from the user-info response in getData; it stays null until the first successful
     * response, which the game tab checks before using it.
     */
    private UserInfoData.NoteConfigBean noteConfigBean;

    /**
     * Static launcher so callers need not build the Intent themselves.
     */
    public static void toMain(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main);
    }

    /**
     * The order matters here: multiLeft must be built before initNotice, because a notice dialog
     * may be shown with it. EventBus registration comes first so that events posted while the
     * first fragment starts are not missed.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initView();
        // requestEachCombined emits a single combined Permission that is granted only when all
        // five permissions are granted. Location start-up and the ad image download run only in
        // that case, and a partial grant skips both.
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION
                        ,Manifest.permission.READ_EXTERNAL_STORAGE,
                         Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LocationUtils.getInstance(mContext).initLocation();
                            DownLoadAd();
                        }
                    }
                });
        initPushPermission();
        // The first tab is the one labelled tv_home, and it holds a VideoFragment. It is added
        // directly and styled as selected, without going through its click handler.
        homeFragment = new VideoFragment();
        tv_home.setTextSize(18);
        tv_home.getPaint().setFakeBoldText(true);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,homeFragment).commitAllowingStateLoss();
        // The side drawer stays closed and can't be swiped open, except while the mine tab is
        // selected.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        initClick();
        // Both transformations round by 8dp, one on the top-left corner and one on the top-right.
        // Combined after CenterCrop, they give the notice image rounded top corners and square
        // bottom corners.
        RoundedCornersTransformation multi1 = new RoundedCornersTransformation(AppUtils.dip2px(mContext,8), 0,
                RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation multi2 = new RoundedCornersTransformation(AppUtils.dip2px(mContext,8), 0,
                RoundedCornersTransformation.CornerType.TOP_RIGHT);
        multiLeft = new MultiTransformation<>(new CenterCrop(), multi1, multi2);
        // initNotice may call appCheckNotice, which passes multiLeft to the dialog, so this call
        // has to follow the assignment above.
        initNotice();
        appCheckVersion();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Startup configuration read back from the ACache entry "app_init". It is null when nothing
     * has been cached under that key.
     */
    private appInitBean appInitBean;

    /**
     * Starts a background image download only when a cached init config exists, its startup ad
     * flag equals 1, and shouldDownAdPic reports that the current image is not already on disk.
     */
    private void DownLoadAd() {
        appInitBean = (appInitBean) ACache.get(mContext).getAsObject("app_init");
        if (appInitBean != null) {
            if (appInitBean.getStartup_ad().getAdvert_has() == 1) {
                if (shouldDownAdPic(appInitBean)) {
                    ImageTask task = new ImageTask();
                    task.execute(appInitBean.getStartup_ad().getAdvert_image());
                }
            }
        }
    }

    /**
     * Returns false when the ad image URL is empty, or when the file path cached as "adurl" exists
     * and its file name appears in the URL. Example: adurl "/sdcard/x/ad_42.jpg" exists and the
     * URL ends in "/ad_42.jpg", so the name "ad_42.jpg" is contained and no download happens. A
     * missing file or a different name returns true.
     */
    private boolean shouldDownAdPic(appInitBean appInitBean) {
        if (TextUtils.isEmpty(appInitBean.getStartup_ad().getAdvert_image())) {
            return false;
        }
        String adurl = ACache.get(mContext).getAsString("adurl");
        if (!TextUtils.isEmpty(adurl)) {
            File urlFile = new File(adurl);
            if (urlFile.exists()) {
                if (appInitBean.getStartup_ad().getAdvert_image().contains(urlFile.getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Just reloads the user profile. It runs from init and again from onRestart.
     */
    private void initView() {
        getData();
    }

    /**
     * Refreshes the profile each time the activity comes back from the stopped state, so wallet
     * data and noteConfigBean follow server changes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
    }

    /**
     * Installs the six tab click handlers. Every handler follows the same pattern: hide all
     * fragments, set the chosen label to 18sp bold and the others to 16sp normal, recolour the tab
     * bar, then add the fragment on first use or show it afterwards, all inside one transaction.
     */
    private void initClick() {
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                // Hiding everything first, in the same transaction as the show, ensures only one
                // fragment is visible after the commit.
                hideAllFragments(beginTransaction);

                tv_home.setTextSize(18);
                tv_home.getPaint().setFakeBoldText(true);
                tv_home.setTextColor(getResources().getColor(R.color.color_ffffff));

                // Only this tab uses a transparent tab bar with white and translucent-white
                // labels. Every other tab switches to a white bar with black and grey labels.
                tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_33e6e6e6));
                tab_ll.setBackgroundColor(getResources().getColor(R.color.transparent));

                tv_shop.setTextSize(16);
                tv_shop.getPaint().setFakeBoldText(false);
                tv_shop.setTextColor(getResources().getColor(R.color.color_80ffffff));

                tv_movie.setTextSize(16);
                tv_movie.getPaint().setFakeBoldText(false);
                tv_movie.setTextColor(getResources().getColor(R.color.color_80ffffff));

                tv_game.setTextSize(16);
                tv_game.getPaint().setFakeBoldText(false);
                tv_game.setTextColor(getResources().getColor(R.color.color_80ffffff));

                tv_message.setTextSize(16);
                tv_message.getPaint().setFakeBoldText(false);
                tv_message.setTextColor(getResources().getColor(R.color.color_80ffffff));

                tv_mine.setTextSize(16);
                tv_mine.getPaint().setFakeBoldText(false);
                tv_mine.setTextColor(getResources().getColor(R.color.color_80ffffff));

                // The fragment is created and added once; later clicks only show it, so its state
                // survives tab switches.
                if (homeFragment==null){
                    homeFragment=new VideoFragment();
                    beginTransaction.add(R.id.frameLayout,homeFragment);
                }else {
                    beginTransaction.show(homeFragment);
                }

                // commitAllowingStateLoss does not throw if the click arrives after the activity
                // state has been saved; the change may then be lost on restore.
                beginTransaction.commitAllowingStateLoss();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        });

        // The tab labelled tv_shop holds a HomeFragment, not the VideoFragment used by tv_home.
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(beginTransaction);
                tv_shop.setTextSize(18);
                tv_shop.getPaint().setFakeBoldText(true);
                tv_shop.setTextColor(getResources().getColor(R.color.color_000000));

                tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
                tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                tv_home.setTextSize(16);
                tv_home.getPaint().setFakeBoldText(false);
                tv_home.setTextColor(getResources().getColor(R.color.color_666666));

                tv_movie.setTextSize(16);
                tv_movie.getPaint().setFakeBoldText(false);
                tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

                tv_game.setTextSize(16);
                tv_game.getPaint().setFakeBoldText(false);
                tv_game.setTextColor(getResources().getColor(R.color.color_666666));

                tv_message.setTextSize(16);
                tv_message.getPaint().setFakeBoldText(false);
                tv_message.setTextColor(getResources().getColor(R.color.color_666666));

                tv_mine.setTextSize(16);
                tv_mine.getPaint().setFakeBoldText(false);
                tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

                if (shopFragment==null){
                    shopFragment=new HomeFragment();
                    beginTransaction.add(R.id.frameLayout,shopFragment);
                }else {
                    beginTransaction.show(shopFragment);
                }

                beginTransaction.commitAllowingStateLoss();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        });
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(beginTransaction);

                tv_message.setTextSize(18);
                tv_message.getPaint().setFakeBoldText(true);
                tv_message.setTextColor(getResources().getColor(R.color.color_000000));

                tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
                tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                tv_shop.setTextSize(16);
                tv_shop.getPaint().setFakeBoldText(false);
                tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

                tv_home.setTextSize(16);
                tv_home.getPaint().setFakeBoldText(false);
                tv_home.setTextColor(getResources().getColor(R.color.color_666666));

                tv_movie.setTextSize(16);
                tv_movie.getPaint().setFakeBoldText(false);
                tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

                tv_game.setTextSize(16);
                tv_game.getPaint().setFakeBoldText(false);
                tv_game.setTextColor(getResources().getColor(R.color.color_666666));

                tv_mine.setTextSize(16);
                tv_mine.getPaint().setFakeBoldText(false);
                tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

                if (messageFragment==null){
                    messageFragment=new MessageFragment();
                    beginTransaction.add(R.id.frameLayout,messageFragment);
                }else {
                    beginTransaction.show(messageFragment);
                }

                beginTransaction.commitAllowingStateLoss();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        });
        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(beginTransaction);
                tv_mine.setTextSize(18);
                tv_mine.getPaint().setFakeBoldText(true);
                tv_mine.setTextColor(getResources().getColor(R.color.color_000000));

                tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
                tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                tv_shop.setTextSize(16);
                tv_shop.getPaint().setFakeBoldText(false);
                tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

                tv_movie.setTextSize(16);
                tv_movie.getPaint().setFakeBoldText(false);
                tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

                tv_game.setTextSize(16);
                tv_game.getPaint().setFakeBoldText(false);
                tv_game.setTextColor(getResources().getColor(R.color.color_666666));

                tv_message.setTextSize(16);
                tv_message.getPaint().setFakeBoldText(false);
                tv_message.setTextColor(getResources().getColor(R.color.color_666666));

                tv_home.setTextSize(16);
                tv_home.getPaint().setFakeBoldText(false);
                tv_home.setTextColor(getResources().getColor(R.color.color_666666));

                if (mineFragment==null){
                    mineFragment=new MineFragment();
                    beginTransaction.add(R.id.frameLayout,mineFragment);
                }else {
                    beginTransaction.show(mineFragment);
                }

                beginTransaction.commitAllowingStateLoss();
                // Only this tab unlocks the start drawer, and it hands the DrawerLayout to
                // MineFragment each time so that fragment can open it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.START);
                ((MineFragment)mineFragment).setDrawerLayout(drawerLayout);
            }
        });
        tv_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(beginTransaction);
                tv_game.setTextSize(18);
                tv_game.getPaint().setFakeBoldText(true);
                tv_game.setTextColor(getResources().getColor(R.color.color_000000));

                tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
                tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                tv_movie.setTextSize(16);
                tv_movie.getPaint().setFakeBoldText(false);
                tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

                tv_mine.setTextSize(16);
                tv_mine.getPaint().setFakeBoldText(false);
                tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

                tv_shop.setTextSize(16);
                tv_shop.getPaint().setFakeBoldText(false);
                tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

                tv_message.setTextSize(16);
                tv_message.getPaint().setFakeBoldText(false);
                tv_message.setTextColor(getResources().getColor(R.color.color_666666));

                tv_home.setTextSize(16);
                tv_home.getPaint().setFakeBoldText(false);
                tv_home.setTextColor(getResources().getColor(R.color.color_666666));

                // On the first click the GameFragment is just added. On later clicks a tourist
                // user is sent to PhoneBindActivity and the method returns before commit, so the
                // hides queued above are never applied and the fragments stay as they were.
                if (gameFragment==null){
                    gameFragment=new GameFragment();
                    beginTransaction.add(R.id.frameLayout,gameFragment);
                }else {
                    if (AppUtils.isTourist()){
                        PhoneBindActivity.action(mContext);
                        return;
                    }
                    // Shows the allow_publish_message text from the note config when the profile
                    // has loaded; otherwise it shows a loading notice, and the fragment is still
                    // shown.
                    if (noteConfigBean!=null){
                        toast(noteConfigBean.getAllow_publish_message());
                    }else {
                        toast("正在加载,请稍后");
                    }
                    beginTransaction.show(gameFragment);
                }

                beginTransaction.commitAllowingStateLoss();
            }
        });
        tv_movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(beginTransaction);
                tv_movie.setTextSize(18);
                tv_movie.getPaint().setFakeBoldText(true);
                tv_movie.setTextColor(getResources().getColor(R.color.color_000000));

                tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
                tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                tv_game.setTextSize(16);
                tv_game.getPaint().setFakeBoldText(false);
                tv_game.setTextColor(getResources().getColor(R.color.color_666666));

                tv_mine.setTextSize(16);
                tv_mine.getPaint().setFakeBoldText(false);
                tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

                tv_shop.setTextSize(16);
                tv_shop.getPaint().setFakeBoldText(false);
                tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

                tv_message.setTextSize(16);
                tv_message.getPaint().setFakeBoldText(false);
                tv_message.setTextColor(getResources().getColor(R.color.color_666666));

                tv_home.setTextSize(16);
                tv_home.getPaint().setFakeBoldText(false);
                tv_home.setTextColor(getResources().getColor(R.color.color_666666));

                if (movieFragment==null){
                    movieFragment=new VodFragment();
                    beginTransaction.add(R.id.frameLayout,movieFragment);
                }else {
                    beginTransaction.show(movieFragment);
                }

                beginTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Queues a hide for every tab fragment created so far. Nothing is committed here; the caller
     * commits together with its own add or show.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (shopFragment != null) {
            fragmentTransaction.hide(shopFragment);
        }
        if (messageFragment != null) {
            fragmentTransaction.hide(messageFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        if (gameFragment != null) {
            fragmentTransaction.hide(gameFragment);
        }
        if (movieFragment != null) {
            fragmentTransaction.hide(movieFragment);
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0
     * guarantees the first press only shows the prompt.
     */
    private long exitTime = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press first posts "find_classify_click". The activity finishes only if two
        // presses are at most 2000 ms apart. Example: a press at t=10000 stores 10000 and shows
        // the toast; a press at t=11500 gives 1500, which is not greater than 2000, so finish()
        // runs; a press at t=12500 would instead restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new EventMessage("find_classify_click"));
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                toast("再按一次退出");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Releases what init started: the EventBus registration, the location updates, and any running
     * FFmpeg command.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationUtils.getInstance(mContext).remove();
        FFmpegCommand.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    /**
     * Wraps the base context with the language saved under "language", falling back to "zh-tw",
     * before the activity is set up, so resources load in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language= (String) SPUtils.get("language", "zh-tw");
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase,language));
    }

    /**
     * Opens AudioPreviewActivity only when both storage permissions are granted together;
     * otherwise nothing happens.
     */
    private void chooseAudio() {
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            AudioPreviewActivity.action(mContext);
                        }
                    }
                });
    }

    /**
     * Fetches the user profile with an empty parameter map; the last argument false is passed to
     * ProgressObserver with the listener and context.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.mine_user_info(params, new ProgressObserver<UserInfoData>(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData bean) {
                // A successful response updates the static user id and phone on BookApplication,
                // keeps the note config for the game tab, and caches the whole profile in ACache.
                // The wallet is cached separately only when present, so an older cached wallet
                // remains when the response has none.
                if (bean != null) {
                    BookApplication.user_id = bean.getUser_info().getUser_id();
                    BookApplication.user_phone = bean.getUser_info().getUser_phone();
                    noteConfigBean=bean.getNote_config();
                    ACache.get(mContext).put("userInfoData", bean);
                    if (bean.getUser_wallet()!=null){
                        ACache.get(mContext).put("user_wallet", bean.getUser_wallet());
                    }
                }
            }
        }, mContext, false));
    }

    /**
     * ButterKnife binds these drawer item IDs. share_ll has no case of its own and falls to
     * default, so its click does nothing here. wallet_ll and vip_ll open the same screen with
     * false and true.
     */
    @OnClick({R.id.draft_ll, R.id.vip_ll, R.id.wallet_ll, R.id.help_service_ll, R.id.set_ll, R.id.share_ll, R.id.income_detail_ll})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.income_detail_ll:
                BookBiIncomeActivity.action(mContext);
                break;
            case R.id.wallet_ll:
                PlacePageActivity.action(mContext,false);
                break;
            case R.id.set_ll:
                SettingActivity.action(mContext);
                break;
            case R.id.help_service_ll:

                HelpAndCustomeServiceActivity.action(mContext);
                break;
            case R.id.draft_ll:
                toast("草稿");
                break;
            case R.id.vip_ll:
                PlacePageActivity.action(mContext,true);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the current notice; every non-null response records the check time and caches the
     * notice, even one whose id is not positive.
     */
    private void appCheckNotice() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.app_check_notice(params, new ProgressObserver<CheckNoticeBean>(new OnResponseListener<CheckNoticeBean>() {
            @Override
            public void onSuccess(CheckNoticeBean bean) {
                if (bean != null) {
                    CheckNoticeBean.NoticeBean noticeBean = bean.getNotice();
                    // The stored "notice_time" is what initNotice later compares against today for
                    // once-a-day notices.
                    SPUtils.put("notice_time", TimeUtils.getCurrentTimeString());
                    ACache.get(mContext).put("notice_data", noticeBean);
                    // An id of 0 or less means no notice to display; the data is cached anyway.
                    if (noticeBean.getId()>0) {
                        DialogUtils.showNoticeDialog(mContext, noticeBean, multiLeft, new DialogUtils.ActionClickListener() {
                            @Override
                            public void ensureClick() {
                                int type = noticeBean.getNotice_type();
                                String str=noticeBean.getType_str();
                                // notice_type 1 opens type_str in the in-app WebViewActivity with
                                // the notice title. Type 3 hands type_str to the system as an
                                // ACTION_VIEW URI. Any other type makes the confirm button do
                                // nothing beyond the dialog.
                                if (type == 1) {
                                    WebViewActivity.action(mContext,noticeBean.getTitle(),str);
                                } else if (type == 3) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri uri = Uri.parse(str);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        }, mContext, false));
    }

    /**
     * Bitmap transformation for the notice dialog image; built in init before any notice can be
     * requested.
     */
    private MultiTransformation<Bitmap> multiLeft;

    /**
     * Decides from the cached notice whether to fetch a new one. With no cache it always fetches.
     * Frequency 1 fetches only when a stored check time exists and is not today; with an empty
     * stored time it does not fetch. Frequency 2 fetches on every start, and any other frequency
     * never fetches.
     */
    private void initNotice() {
        CheckNoticeBean.NoticeBean noticeBean = (CheckNoticeBean.NoticeBean) ACache.get(mContext).getAsObject("notice_data");
        if (noticeBean != null) {
            int frequency = noticeBean.getFrequency();
            if (frequency == 1) {
                String time = (String) SPUtils.get("notice_time", "");
                try {
                    if (!TextUtils.isEmpty(time)) {
                        if (!TimeUtils.IsToday(time)) {
                            appCheckNotice();
                        }
                    }
                } catch (ParseException e) {
                    // An unparseable stored time is only logged, so no fetch happens for that
                    // start.
                    e.printStackTrace();
                }
            } else if (frequency == 2) {
                appCheckNotice();
            }
        } else {
            appCheckNotice();
        }
    }

    /**
     * Runs on the main thread through ThreadMode.MAIN, so the view changes below need no extra
     * posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {

        han.diaoyon(this);

        switch (event.getTag()) {
            case FIND_REFRESH:
                // Reuses the home tab's click handler so switching back follows the same hide,
                // restyle and show path.
                tv_home.callOnClick();
                break;
            case MESSAGE_NUM_REFRESH:
                // The event object must be an Integer count; any value above 0 shows the badge,
                // and 0 or less hides it.
                int currentNumber = (int) event.getObj();
                if (currentNumber > 0) {
                    tv_message_num.setVisibility(View.VISIBLE);
                } else {
                    tv_message_num.setVisibility(View.GONE);
                }
                break;
            case "find_classify_visible":
                // When visible, the icon forwards its clicks as a "find_classify_click" event, the
                // same tag the back key posts. The listener is set again on each visible event,
                // replacing the earlier one.
                boolean visible = (boolean) event.getObj();
                if (visible) {
                    find_classify_visible_iv.setVisibility(View.VISIBLE);
                    find_classify_visible_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new EventMessage("find_classify_click"));
                        }
                    });
                } else {
                    find_classify_visible_iv.setVisibility(View.GONE);
                }
                break;
            case "pt_message":
                // This tag only shows the badge; hiding it again relies on a later
                // MESSAGE_NUM_REFRESH with a count of 0 or less.
                tv_message_num.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * State shared by showUpdateDialog, downloadListener and handler. progressBar and dialog are
     * set when the dialog is built and used later by download callbacks.
     */
    private Dialog dialog;
    private boolean forcedUpgrade = false;
    private ProgressBar progressBar;
    private DownloadManager manager;

    /**
     * Shows the update dialog only when the message, download URL and version are all non-empty
     * and the server version is numerically newer than the installed one.
     */
    private void appCheckVersion() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.app_check_version(params, new ProgressObserver<CheckVersionBean>(new OnResponseListener<CheckVersionBean>() {
            @Override
            public void onSuccess(CheckVersionBean bean) {
                if (!TextUtils.isEmpty(bean.getUpgrade_msg())&&!TextUtils.isEmpty(bean.getUpgrade_url())&&!TextUtils.isEmpty(bean.getVersion())){
                    String versionName = AppUtils.getVersionName(MainActivity.this.mContext);
                    // Splitting on runs of non-digits turns "v1.10.2" into ["", "1", "10", "2"].
                    // Prefixing "0" before parseLong turns the empty leading segment into 0
                    // instead of throwing. A segment larger than a long still makes parseLong
                    // throw NumberFormatException.
                    String[] newSoftVersion=bean.getVersion().split("\\D+"), oldSoftVersion=versionName.split("\\D+");
                    int compare=0;
                    // Compares segment by segment until one differs, treating missing segments as
                    // 0. Example: server "1.10" against installed "1.9.5": segment 0 gives 1 vs 1,
                    // segment 1 gives 10 vs 9, so compare becomes 1 and the loop stops. "1.2"
                    // against "1.2.0" ends at 0, so no dialog.
                    for (int i=0; compare==0&&i<Math.max(newSoftVersion.length,oldSoftVersion.length); i++) {
                        compare=Long.compare(i<newSoftVersion.length?Long.parseLong("0"+newSoftVersion[i]):0,
                                i<oldSoftVersion.length?Long.parseLong("0"+oldSoftVersion[i]):0);
                    }
                    // Only a strictly newer version shows the dialog; an equal or older one is
                    // ignored.
                    if (compare > 0) {
                        showUpdateDialog(MainActivity.this.mContext,bean.getUpgrade_msg(), bean.getUpgrade_url(), bean.getVersion(), bean.getUpgrade_mode());
                    }
                }
            }
        }, mContext, false));
    }

    /**
     * Builds the update dialog. upgrade_mode 2 makes it forced, with no close button and no cancel
     * by back press or outside touch. Mode 1 makes it optional. Any other mode keeps whatever
     * forcedUpgrade held before, false on first use.
     */
    private void showUpdateDialog(Context mContext,String upgrade_msg, String upgrade_url, String version, int upgrade_mode) {
        if (upgrade_mode == 1) {
            this.forcedUpgrade = false;
        } else if (upgrade_mode == 2) {
            this.forcedUpgrade = true;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_update_view, null);
        dialog = new Dialog(mContext);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView updateVersion = view.findViewById(R.id.update_version);
        TextView updateContent = view.findViewById(R.id.update_content);
        ImageView updateClose = view.findViewById(R.id.update_close);
        if (forcedUpgrade) {
            updateClose.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            updateClose.setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        TextView updateBtn = view.findViewById(R.id.update_btn);
        progressBar =  view.findViewById(R.id.update_progress);
        updateVersion.setText(getResources().getString(R.string.update_version) + " " + version);
        updateContent.setText(upgrade_msg);
        // Closing also cancels a download in progress, if a manager was created by an earlier tap
        // on the update button.
        updateClose.setOnClickListener(v -> {
            dialog.dismiss();
            if (manager != null) {
                manager.cancel();
            }
        });
        // Once tapped, the dialog cannot be dismissed until the download fails, and the button
        // gives way to the progress bar. Releasing the existing DownloadManager instance first
        // lets getInstance below start from a fresh one.
        updateBtn.setOnClickListener(v -> {
            try {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                updateBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                DownloadManager.getInstance().release();
                progressBar.setProgress(0);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The configuration enables resumable download, a notification, automatic jump to the
            // installer when done, the forced flag, and routing of progress and result callbacks
            // to downloadListener.
            UpdateConfiguration configuration = new UpdateConfiguration()
                    .setEnableLog(true)
                    //下载完成自动跳动安装页面
                    .setJumpInstallPage(true)
                    .setBreakpointDownload(true)
                    .setShowNotification(true)
                    .setForcedUpgrade(forcedUpgrade)
                    .setOnDownloadListener(downloadListener);
            // The APK is saved as appupdate.apk under AppUpdate on external storage. The authority
            // string must match the FileProvider declared for the app, or the installer cannot be
            // opened on the file.
            manager = DownloadManager.getInstance( mContext);
            manager.setApkName("appupdate.apk")
                    .setAuthorities("com.cybevex.kankan.fileprovider")
                    .setShowNewerToast(true)
                    .setConfiguration(configuration)
                    .setApkUrl(upgrade_url)
                    .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .download();

        });
        dialog.show();
    }

    /**
     * Bridges download callbacks to the UI. Progress goes through handler; done() and error()
     * update the dialog directly.
     */
    OnDownloadListener downloadListener = new OnDownloadListener() {
        @Override
        public void start() {

        }

        @Override
        public void downloading(int max, int progress) {
            // Each progress callback becomes a Message carrying max in arg1 and progress in arg2,
            // which handler copies onto the bar.
            Message message = new Message();
            message.arg1 = max;
            message.arg2 = progress;
            handler.sendMessage(message);

        }

        @Override
        public void done(File apk) {
            // A finished download only closes the dialog; the library config handles opening the
            // installer.
            dialog.dismiss();

        }

        @Override
        public void cancel() {

        }

        @Override
        public void error(Exception e) {
            // A failed download restores the state from before the tap: cancelable again unless
            // forced, the update button visible and the progress bar hidden, so the user can
            // retry.
            dialog.setCancelable(!forcedUpgrade);
            dialog.setCanceledOnTouchOutside(!forcedUpgrade);
            dialog.findViewById(R.id.update_btn).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and handleMessage can update the progress bar safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            progressBar.setMax(msg.arg1);
            progressBar.setProgress(msg.arg2);

        }
    };

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Uses the Rong push permission helper. onBeforeShowDialog returns true when the stored
     * "pushTime" is today; otherwise it saves the current time and returns false, so the first
     * check each day returns false and later ones that day return true.
     */
    public void initPushPermission() {
        RongPushPremissionsCheckHelper.checkPermissionsAndShowDialog(this, new ResultCallback() {
            @Override
            public boolean onBeforeShowDialog(String info) {
                String pushTime = (String) SPUtils.get("pushTime", "");
                try {
                    if (!TextUtils.isEmpty(pushTime)) {
                        if (TimeUtils.IsToday(pushTime)) {
                            return true;
                        } else {
                            SPUtils.put("pushTime", TimeUtils.getCurrentTimeString());
                        }
                    } else {
                        SPUtils.put("pushTime", TimeUtils.getCurrentTimeString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onGoToSetting(String info) {
            }

            @Override
            public void onFailed(String info, FailedType failedType) {
            }

            @Override
            public void onAreadlyOpened(String info) {

            }
        });
    }
}
