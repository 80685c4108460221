/*
 * Hosts the home screen: a ViewPager of tab fragments fetched by router path, with the tabs chosen
 * by device mode and cloud switches. It also handles back-key exit with an interstitial ad, shows
 * a power-save or live-wallpaper guide at launch, and reports stats. onCreate builds the tabs and
 * starts the ad preload. onKeyDown later calls showInterstitialAd, which shows only an ad whose
 * preload has completed. The fields interstitialLoaded, interstitialShowing and adShowCount carry
 * that ad state between calls. Activity results are forwarded to the wallpaper helper.
 */
package com.special.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdSdk;
import com.cmcm.ad.express.interstitial.InterstitialAd;
import com.cmcm.ad.express.interstitial.InterstitialLoadListener;
import com.cmcm.ad.express.interstitial.InterstitialShowListener;
import com.cmcm.ad.interfaces.AdLoadListener;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.base.activity.BaseActivity;
import com.special.base.event.EventBus;
import com.special.common.cleanup.CleanupTaskA;
import com.special.common.cleanup.CleanupTaskB;
import com.special.common.cleanup.CleanupTaskC;
import com.special.common.cleanup.CleanupTaskD;
import com.special.common.config.AppSettings;
import com.special.common.interfaces.news.INewsService;
import com.special.common.lifecycle.LifecycleHelper;
import com.special.common.onePxForTask.KeepTaskOnepxActivity;
import com.special.common.util.DeviceUtils;
import com.special.common.wallpaper.WallpaperGuideHelper;
import com.special.distribution.DistributionConfig;
import com.special.home.card.MainFragment;
import com.special.home.message.TabMessenger;
import com.special.home.powersave.PermissionHelper;
import com.special.home.powersave.PowerSaveManager;
import com.special.home.process.ProcessManager;
import com.special.home.service.InvisibleIconService;
import com.special.home.stats.HomeStats;
import com.special.home.stats.LaunchStats;
import com.special.home.stats.StatEvent;
import com.special.home.tabviewpager.TabPresenter;
import com.special.home.tabviewpager.TabView;
import com.special.home.tabviewpager.TabViewPagerAdapter;
import com.special.permission.PowerSavePermission;
import com.special.utils.Logger;
import com.special.utils.StatusBarUtils;
import com.special.utils.StringUtils;
import com.special.utils.ToastUtils;

import java.util.Random;

@Route(path = "/home/HomeActivity")
public class HomeActivity extends BaseActivity {
    /**
     * Set only outside weather modes; it stays null in those modes, so the request-103 refresh and
     * getMainFragment have nothing to use there.
     */
    private Fragment mainFragment;

    private FrameLayout            mainLayout;
    private TabView                tabView;
    private ViewPager              viewPager;
    private TabPresenter           tabController;
    private TabViewPagerAdapter    pagerAdapter;
    private Fragment               weatherFragment;
    private Fragment               concernWeatherFragment;
    private Fragment               pneumoniaFragment;
    /**
     * Created once in onCreate. The helper's guided flag allows at most one chooser launch per
     * activity instance.
     */
    private WallpaperGuideHelper   wallpaperGuide;
    private InterstitialAd interstitialAd;
    private LifecycleHelper        lifecycleHelper;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two must stay paired.
     */
    private BroadcastReceiver taskToBackReceiver;

    // 平台派发界面跳转Intent
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent, so later getIntent calls (the "from" extra in onStart, the
        // power-save guide) see this intent, not the launch one.
        setIntent(intent);

        // Start:地址转发 派发通知传参
        ARouter.getInstance().inject(this);
        // End:地址转发 派发通知传参

        if (tabController != null) {
            tabController.handleIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_home);

        // Start: 地址转发 派发通知传参
        ARouter.getInstance().inject(this);
        // End: 地址转发 派发通知传参

        viewPager = this.findViewById(R.id.home_view_pager);
        tabView = this.findViewById(R.id.home_tab);
        mainLayout = findViewById(R.id.main_layout);

        // The presenter is created before any tab is added, but it gets the adapter only after all
        // loaders have run.
        tabController = new TabPresenter(tabView, viewPager);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());

        // Weather modes get weather, pneumonia and concern-weather tabs in that order; other
        // devices get only the main fragment. The news tab, if enabled, is always added last.
        if (DeviceUtils.isWeatherMode() || DeviceUtils.isWeatherPlusMode()) {
            StatusBarUtils.setStatusBarColor(this, mainLayout, R.color.transparent);

            loadWeatherTab();
            loadPneumoniaTab();
            loadConcernWeatherTab();
        } else {
            StatusBarUtils.setStatusBarColor(this, mainLayout, R.color.home_tab);
            loadMainFragment();
        }
        loadNewsTab();

        tabController.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the launch intent can select among the tabs just added.
        tabController.handleIntent(getIntent());

        registerTaskToBackReceiver();
        initAds();
        wallpaperGuide = new WallpaperGuideHelper();

        // Starts loading early so a back press can later show the ad; showing needs this load to
        // have finished.
        preloadInterstitialAd();

        startInvisibleIconService();

        // 如果启动的时候有值，直接跳到清理界面来
        if (AppSettings.getInstance().isLaunchToClean()) {
            ARouter.getInstance().build("/clean/CleanGarbageActivity")
                    .withInt("comefrom", 104)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }

        // Assigned last, yet onResume, onPause and onDestroy all use it without a null check.
        lifecycleHelper = LifecycleHelper.getInstance();
    }

    private void initAds() {
        // These preloads pass no listener, so their results are not seen here.
        AdSdk.getInstance().preload(AdConstants.Position.MINI_POST, (AdLoadListener) null);

        AdSdk.getInstance().preload(AdConstants.Position.DETAIL, (AdLoadListener) null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stays 0 when there is no intent or no "from" extra. The value is both reported and
        // posted as event 101.
        int src = 0;
        Intent intent = getIntent();
        if(intent != null) {
            src = intent.getIntExtra("from", 0);
        }
        HomeStats.reportSource(src);

        EventBus.getInstance().post(101, src);

        //launch stats
        LaunchStats.report((byte) 1);
    }

    private void loadMainFragment() {
        if (mainFragment == null) {
            mainFragment = (Fragment) ARouter.getInstance().build("/home/MainFragment").navigation();
        }
        pagerAdapter.addFragment(mainFragment);
    }

    /**
     * Needs both the GameBaoqu distribution switch and the cloud "switch" key, which defaults to
     * false. If the service or its fragment is null, no tab is added.
     */
    private void loadNewsTab() {
        if (!DistributionConfig.isGameBaoquEnabled()) {
            return;
        }
        boolean enabled = CloudConfigHelper
                .getBooleanValue(9, "cm_home_news_tab", "switch", false);
        if (!enabled) {
            return;
        }

        INewsService service = (INewsService) ARouter.getInstance().build("/news/NewsServiceImpl")
                .navigation();

        if (service != null) {
            Fragment fragment = service.getNewsFragment();
            if (fragment != null) {
                pagerAdapter.addFragment(fragment);
            }
        }
    }

    private void loadConcernWeatherTab() {
        if (concernWeatherFragment == null) {
            concernWeatherFragment = (Fragment) ARouter.getInstance().build("/weather/ConcernWeatherFragment").navigation();
        }
        pagerAdapter.addFragment(concernWeatherFragment);
    }

    private void loadWeatherTab() {
        if (weatherFragment == null) {
            weatherFragment = (Fragment) ARouter.getInstance().build("/weather/NewWeatherFragment").navigation();
        }
        pagerAdapter.addFragment(weatherFragment);
    }

    private void loadPneumoniaTab() {
        // The tab defaults to on. The URL is only checked for emptiness here, so an empty
        // configured URL hides the tab.
        boolean enabled = CloudConfigHelper.getBooleanValue(9, "cm_covid_guide", "tab", true);
        String url = CloudConfigHelper.getStringValue(9, "cm_covid_guide", "url", "https://m.provider.example/activity/2021-fyzc-2/");
        if (!enabled || StringUtils.isEmpty(url)) {
            return;
        }
        if (pneumoniaFragment == null) {
            pneumoniaFragment = (Fragment) ARouter.getInstance().build("/home/PneumoniaFragment").navigation();
        }
        pagerAdapter.addFragment(pneumoniaFragment);
    }

    public void selectTab(String extra) {
        // Jumps without animation to the page that pagerAdapter.indexOf(1) reports. The extra is
        // delivered only if the weather fragment was loaded.
        viewPager.setCurrentItem(this.pagerAdapter.indexOf(1), false);
        if (weatherFragment != null) {
            TabMessenger.getInstance().send(weatherFragment, extra);
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always
     * counts as a new press.
     */
    private long                lastBackPressTime   = 0L;
    public void handleLaunchSource(int action) {
        int pidCurrent = android.os.Process.myPid();
        int pidLast = ProcessManager.getInstance().getLastPid();
        int pidLauncher = ProcessManager.getInstance().getLauncherPid();

        // The guide path is skipped only when both stored pids are nonzero and differ. Example:
        // launcher 1234 and last 5678 clears both and shows nothing. Launcher 0, or both equal,
        // takes the guide path and stores the current pid as launcher pid.
        if (pidLauncher != 0 &&
                pidLast != 0 &&
                pidLauncher != pidLast) {
            ProcessManager.getInstance().setLauncherPid(0);
            ProcessManager.getInstance().setLastPid(0);
        } else {
            // The power-save guide wins. The wallpaper guide is tried only when it is not due and
            // the device is in a weather mode.
            if (PowerSaveManager.getInstance().shouldShowGuide(this, action)) {    //省电
                PowerSaveManager.getInstance().showGuide(this, getIntent(), 2);
            } else if (DeviceUtils.isWeatherMode() || DeviceUtils.isWeatherPlusMode()) {
                showWallpaperGuide(null);
            }
            ProcessManager.getInstance().setLauncherPid(pidCurrent);
        }
    }

    public void showWallpaperGuide(WallpaperGuideHelper.GuideCallback callback) {
        if (wallpaperGuide != null && !AppSettings.getInstance().isLaunchToClean()) {
            // Source 1 makes the helper apply its distribution, running-wallpaper, refusal-count
            // and cloud checks.
            wallpaperGuide.show(this, callback, (byte) 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After request 19 is handled, weather-mode devices go on to the wallpaper guide.
        if (requestCode == 19) {
            PermissionHelper.handlePermissionsResult(this, permissions, grantResults);

            if (DeviceUtils.isWeatherMode() || DeviceUtils.isWeatherPlusMode()) {
                showWallpaperGuide(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the helper acts only on request code 200.
        if (wallpaperGuide != null) {
            wallpaperGuide.onActivityResult(requestCode, resultCode, data);
        }
        // The instanceof check also rejects null and any fragment that is not a MainFragment.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (mainFragment != null && mainFragment instanceof MainFragment) {
                ((MainFragment) mainFragment).refresh();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        KeepTaskOnepxActivity.close(this);
    }

    /**
     * Counts ads actually shown. Once it reaches the cloud "times" limit (default 2), both preload
     * and show stop.
     */
    private int           adShowCount         = 0;  //广告展示次数统计
    /**
     * True only between a successful load and the next onAdShow.
     */
    private boolean interstitialLoaded = false; //广告预加载完成标识位
    /**
     * Set before show starts and cleared on show or error. It blocks a second show while one is in
     * progress.
     */
    private boolean interstitialShowing = false; //广告正在展示处理中

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // The order matters: a pending power-save request takes the back press before the exit
            // toast. Example: a press at t=0 shows the toast and tries the ad (scene 102). A press
            // at t=1500 falls through to super. A press at t=2500 counts as a first press again.
            // Because the test is strict, exactly 2000 ms also falls through.
            if (shouldHandleBack()) {
                return true;
            }

            if(showPowerSaveDialogIfNeeded()) {
                return true;
            }

            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.show(this, getString(R.string.home_mainActicity_exitTips));
                lastBackPressTime = System.currentTimeMillis();

                // 展示插屏广告
                showInterstitialAd(102);

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean showPowerSaveDialogIfNeeded() {
        // Returning true consumes the back press, so the permission dialog appears instead of the
        // exit flow.
        if (PowerSavePermission.needRequest()) {
            PowerSavePermission.request(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.release();

        // Matches the registration in onCreate.
        unregisterReceiver(taskToBackReceiver);
        ProcessManager.getInstance().setRunning(false);
        // Zeroing both pids means the next handleLaunchSource goes down the guide path.
        ProcessManager.getInstance().setLastPid(0);
        ProcessManager.getInstance().setLauncherPid(0);

        CleanupTaskA.INSTANCE.clear();
        CleanupTaskB.INSTANCE.clear();
        CleanupTaskC.INSTANCE.clear();
        CleanupTaskD.INSTANCE.clear();

        // Dropping the ad lets the loaded ad object be released with this activity.
        interstitialAd = null;
    }

    // 任务栈
    private void registerTaskToBackReceiver() {
        taskToBackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // With false, Android moves the task back only if this activity is the root of its
                // task.
                moveTaskToBack(false);
            }
        };
        registerReceiver(taskToBackReceiver, new IntentFilter("com.action.tasktoback"));
    }

    public boolean isNewsTabSelected() {
        if (tabController == null) {
            return false;
        }
        return tabController.getCurrentTab() == 4;
    }

    public void setStatusBarColor(int color) {
        StatusBarUtils.setStatusBarColor(this, mainLayout, color);
    }

    public Fragment getMainFragment() {
        return mainFragment;
    }


    //首页广告处理

    private boolean isAdEnabledByPermission() {
        // Despite the name, no permission is checked. This is true only in weather or weather-plus
        // mode.
        return DeviceUtils.isWeatherMode() || DeviceUtils.isWeatherPlusMode();
    }

    /**
     * 预加载插屏广告。
     * 需展示时会检测是否加载完成，若没有加载完成，则不展示。
     * <p>
     * 与 showInterstitialAd(int) 配合使用
     */

    public void preloadInterstitialAd() {
        if (!DistributionConfig.isGameBaoquEnabled()) {
            return;
        }
        Logger.log("ExpressAd", "preLoadInteractionExpressAd()");
        if (!isAdEnabledByPermission()) {
            return;
        }
        // Uses the same key and default (2) as shouldShowInterstitial, so preload and show stop at
        // the same count.
        int showTimes = CloudConfigHelper.getIntValue(9, "cm_ad_interstitial_newtt", "times", 2);
        if (adShowCount >= showTimes) {
            Logger.log("ExpressAd", "广告超出展示次数限制，不再拉取");
            return;
        }

        // Cleared before requesting, so a stale interstitialAd stays unshowable until this load
        // succeeds. Action 2 is reported right after the request, 3 on load and 6 on error.
        interstitialLoaded = false;
        // 拉取广告
        AdSdk.getInterstitialManager().load(this, AdConstants.Position.homeInterstitial(), new InterstitialLoadListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log("ExpressAd", "广告获取回调， onError code=" + code + " message=" + message);
                interstitialLoaded = false;
                new StatEvent().setAction((byte) 6).setScene((byte) 99).report();
            }

            @Override
            public void onAdLoaded(InterstitialAd expressInteractionAd) {
                Logger.log("ExpressAd", "广告获取回调， onInterstitialAdLoad");
                // Showing needs both this field non-null and interstitialLoaded true.
                interstitialAd = expressInteractionAd;
                interstitialLoaded = true;
                new StatEvent().setAction((byte) 3).setScene((byte) 99).report();
            }
        });
        new StatEvent().setAction((byte) 2).setScene((byte) 99).report();
    }


    /**
     * 需要展示插屏广告，调用该方法即可
     *
     * @param showScene 广告触发位置
     */
    public void showInterstitialAd(int showScene) {
        if (!DistributionConfig.isGameBaoquEnabled()) {
            return;
        }
        if (!isAdEnabledByPermission()) {
            return;
        }

        // 1 展示次数、电量优化弹窗、加载状态、本次概率判断
        if (!shouldShowInterstitial(showScene)) {
            return;
        }

        // 2、判断广告是否加载完成
        if (null == interstitialAd) {
            return;
        }

        // 3、展示广告
        interstitialShowing = true;
        AdSdk.getInterstitialManager().show(this, interstitialAd, new InterstitialShowListener() {
            @Override
            public void onAdError(int code, String message) {
                Logger.log("ExpressAd", "广告展示回调， onAdError=" + code + " message=" + message);
                interstitialShowing = false;
                new StatEvent().setAction((byte) 8).setScene((byte) 99).report();
            }

            @Override
            public void onAdShow() {
                interstitialShowing = false;
                // Clearing the loaded flag stops the same ad from being shown twice; a new preload
                // is needed.
                interstitialLoaded = false;
                adShowCount++;
                Logger.log("ExpressAd", "广告展示回调， mAdShowCount=" + adShowCount);
                new StatEvent().setAction((byte) 4).setScene((byte) 99).report();
            }

            @Override
            public void onAdClick() {
                Logger.log("ExpressAd", "广告展示回调， onAdClick");
                new StatEvent().setAction((byte) 5).setScene((byte) 99).report();
            }

            @Override
            public void onAdClosed() {
                Logger.log("ExpressAd", "广告展示回调， onAdClosed");
                // Only scene 101 starts a new preload. After a scene-102 ad closes,
                // interstitialLoaded stays false and no further ad is shown until some other call
                // to preloadInterstitialAd.
                if (showScene == 101) {
                    preloadInterstitialAd();
                }
            }

            @Override
            public void onAdOpened() {
                Logger.log("ExpressAd", "广告展示回调， onAdOpened");
                new StatEvent().setAction((byte) 7).setScene((byte) 99).report();
            }

            @Override
            public void onAdLeftApplication() {
                Logger.log("ExpressAd", "广告展示回调， onAdLeftApplication");
            }
        });
    }


    /**
     * 判断是否满足展示条件
     *
     * @param scene 展示场景
     * @return 是否展示
     */
    private boolean shouldShowInterstitial(int scene) {

        Logger.log("ExpressAd", "广告触发场景=" + scene);
        // 获取展示次数上限
        int showTimes = CloudConfigHelper.getIntValue(9, "cm_ad_interstitial_newtt", "times", 2);

        if (adShowCount >= showTimes) {
            Logger.log("ExpressAd", "广告超出展示次数限制，不再展示");
            return false;
        }

        // 是否有系统权限已经触发弹框
        if (PowerSavePermission.needRequest()) {
            Logger.log("ExpressAd", "电量优化弹窗需要展示，不再触发展示");
            return false;
        }
        // 广告加载完成
        if (!interstitialLoaded) {
            Logger.log("ExpressAd", "广告未加载完成，不再触发展示");
            return false;
        }
        if (interstitialShowing) {
            Logger.log("ExpressAd", "广告正在渲染加载中，不再触发展示");
            return false;
        }

        //生成一个0-99的随机数
        Random random = new Random();
        // The value is 0 to 99 and passes when below ratio. With ratio 30, values 0 to 29 pass, a
        // 30% chance. A ratio of 0 never shows and 100 or more always shows. Scenes other than 101
        // and 102 skip the draw and always pass.
        int ran = random.nextInt(100);
        int ratio;
        if (101 == scene) {
            // 从APP退出，默认概率30%
            ratio = CloudConfigHelper.getIntValue(9, "cm_ad_interstitial_newtt", "quit_app", 30);

            if (ran >= ratio) {
                Logger.log("ExpressAd", "不满足概率展示条件，不再触发展示, ratio=" + ratio + ", randomvalue=" + ran);
                return false;
            }
            // Action 1 is reported only after the draw passes, with scene 1 for quit and scene 2
            // for the back-key tip.
            new StatEvent().setAction((byte) 1).setScene((byte) 1).report();
        } else if (102 == scene) {
            // 返回键提示退出，默认概率70%
            ratio = CloudConfigHelper.getIntValue(9, "cm_ad_interstitial_newtt", "guide_tab", 70);
            if (ran >= ratio) {
                Logger.log("ExpressAd", "不满足概率展示条件，不再触发展示, ratio=" + ratio + ", randomvalue=" + ran);
                return false;
            }
            new StatEvent().setAction((byte) 1).setScene((byte) 2).report();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with stop in onPause; the helper runs only while this activity is in the
        // foreground.
        lifecycleHelper.start(this, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHelper.stop();
    }

    private void startInvisibleIconService() {
        ProcessManager pm = ProcessManager.getInstance();
        // Starts the service only when enabled and not yet started, so repeated onCreate calls do
        // not start it twice.
        if (pm.isIconServiceEnabled() && !pm.isIconServiceStarted()) {
            InvisibleIconService.start(this);
        }
    }

    private boolean shouldHandleBack() {
        return false;
    }
}
