/*
 * Loads and shows a rewarded video ad with the same reporting pattern as the fullscreen variant,
 * but it looks up its position id on every call instead of storing it. preloadAd asks the ad
 * library to cache an ad and reports success or failure to the AdPreloadListener. showAd arms a
 * ten-second timeout, requests an ad, passes a loaded ad straight to display, and forwards events
 * to the AdShowListener. adFinished and requestStartTime are shared between calls: the first tells
 * the timeout whether a result arrived, and the second times the load.
 */
package com.special.assistant.ad;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.cmcm.ad.video.a.b.d;
import com.special.assistant.ad.callback.AdLoadable;
import com.special.assistant.ad.callback.AdPreloadListener;
import com.special.assistant.ad.callback.AdShowListener;
import com.special.assistant.model.AdType;
import com.special.assistant.report.AdStatReporter;
import com.special.base.service.PermanentService;
import com.special.common.report.ReportHelper;
import com.special.common.util.DataSizeUtils;
import com.special.utils.LogUtils;

public class RewardVideoAd implements AdLoadable {

    /**
     * False from the start of showAd until a load error, a null ad, a display error or a
     * successful show sets it true.
     */
    private boolean adFinished = false;
    /**
     * Start of the latest preload or show request; 0 before any request, which makes the reported
     * cost 0.
     */
    private long requestStartTime = 0L;

    @Override
    public AdType getAdType() {
        return AdType.REWARD_VIDEO_AD;
    }

    @Override
    public void preloadAd(Activity activity, final AdPreloadListener listener) {
        // The position id is fetched fresh for each call, and the callbacks capture this local
        // copy.
        final String positionId = com.cmcm.ad.b_2.a_2.j();
        requestStartTime = System.currentTimeMillis();
        ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 1, (byte) 2, 0, 0, "");
        com.cmcm.ad.c_2.d().b(activity, positionId, 1, new d() {
            @Override
            public void a(int code, String msg) {
                ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 3, (byte) 2, 0, code, msg);
                LogUtils.e("Desktop_assistant", "============= 激励视频预加载广告失败 =============");
                if (listener != null) {
                    listener.onPreloadFailed();
                }
            }

            // Ignored during preload; success is signalled by b(...).
            @Override
            public void a(com.cmcm.ad.video.a.b.a_2 ad) {
            }

            @Override
            public void b(com.cmcm.ad.video.a.b.a_2 ad) {
                LogUtils.e("Desktop_assistant", "============= 激励视频预加载广告成功 =============");
                if (listener != null) {
                    listener.onPreloadSuccess();
                }
                // Cost in ms from the request: a start of 2,000 and a current time of 2,480 give
                // 480. It is reported as 0 when no start was recorded or the difference is
                // negative.
                long cost = System.currentTimeMillis() - requestStartTime;
                if (requestStartTime == 0 || cost < 0) {
                    cost = 0;
                }
                ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 2, (byte) 2, (int) cost, 0, "");
            }
        });
    }

    @Override
    public void showAd(final Activity activity, @NonNull final AdShowListener listener, final int source) {
        // Here the timeout is armed before the request, so the 10 s limit covers loading as well
        // as display. In FullscreenVideoAd it starts only after a load succeeds.
        adFinished = false;
        scheduleTimeoutCheck(listener, source);
        final String positionId = com.cmcm.ad.b_2.a_2.j();
        requestStartTime = System.currentTimeMillis();
        ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 1, (byte) 1, 0, 0, "");
        com.cmcm.ad.c_2.d().a(activity, positionId, 1, new d() {
            @Override
            public void a(final int code, final String msg) {
                adFinished = true;
                if (listener != null) {
                    listener.onAdError(code, msg);
                }
                AdStatReporter.report(getAdType(), 7, code, 0, source);
                ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 3, (byte) 1, 0, code, msg);
            }

            @Override
            public void a(final com.cmcm.ad.video.a.b.a_2 ad) {
                LogUtils.e("Desktop_assistant", "实时加载广告成功！！！！！");
                // A null ad finishes the attempt with error 50000 "no ad" and is reported with
                // code -2. onAdLoaded is called only after this check passes.
                if (ad == null) {
                    adFinished = true;
                    if (listener != null){
                        listener.onAdError(50000,"no ad");
                    }
                    ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 3, (byte) 1, 0, -2, "no ad");
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded(ad.b());
                }
                long cost = System.currentTimeMillis() - requestStartTime;
                if (requestStartTime == 0 || cost < 0) {
                    cost = 0;
                }
                ReportHelper.reportAd(positionId, (byte) 12, (byte) 3, (byte) 2, (byte) 1, (int) cost, 0, "");
                // Displays the loaded ad; from here the timeout is settled by the display error or
                // show callbacks.
                com.cmcm.ad.c_2.d().a(activity, ad, new com.cmcm.ad.video.a.b.c_2() {
                    @Override
                    public void a(int code, String msg) {
                        // A display error goes to the listener, then to AdStatReporter as event 10
                        // with ad.b(), then to the show report.
                        adFinished = true;
                        if (listener != null) {
                            listener.onAdError(code, msg);
                        }
                        AdStatReporter.report(getAdType(), 10, code, ad.b(), source);
                        ReportHelper.reportAdShow(positionId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, code, msg);
                    }

                    @Override
                    public void a() {
                        adFinished = true;
                        if (listener != null) {
                            listener.onAdShow(ad.b());
                        }
                        if (ad != null) {
                            // The threshold is looked up with a freshly fetched position id rather
                            // than positionId, with 11732 as the second argument. At or above it,
                            // PermanentService is told a large ad was shown.
                            if (DataSizeUtils.parseSize(ad.d()) >= DataSizeUtils.getSizeThreshold(com.cmcm.ad.b_2.a_2.j(), 11732.0F)) {
                                PermanentService.onLargeAdShown();
                            }
                            ReportHelper.reportAdShow(positionId, (byte) 12, (byte) 3, (byte) 4, (byte) 2, 0, "");
                        } else {
                            ReportHelper.reportAdShow(positionId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, -2, "ad null");
                        }
                    }

                    // Click and close are only forwarded; adFinished is not touched.
                    @Override
                    public void b() {
                        if (listener != null) {
                            listener.onAdClick(ad.b());
                        }
                    }

                    @Override
                    public void c() {
                        if (listener != null) {
                            listener.onAdClose(ad.b());
                        }
                    }

                    @Override
                    public void d() {
                    }
                });
            }

            @Override
            public void b(com.cmcm.ad.video.a.b.a_2 ad) {
                // Only logged; it affects neither adFinished nor the listener.
                LogUtils.e("Desktop_assistant", "实时加载广告缓存成功！！！！！");
            }
        });
    }

    @Override
    public boolean isAdAvailable() {
        // Passes true as the second argument, where the fullscreen variant passes false.
        return com.cmcm.ad.c_2.d().a(com.cmcm.ad.b_2.a_2.j(), true);
    }

    /**
     * Same one-shot 10 s check as in FullscreenVideoAd. It is posted on the calling thread's
     * Looper, never removed, and fires error 800009 plus event 7 only if adFinished is still
     * false.
     */
    private void scheduleTimeoutCheck(final AdShowListener listener, final int source) {
        // 10秒内没有展示结果则按失败回调
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adFinished) {
                    if (listener != null) {
                        listener.onAdError(800009, " no ad show result");
                        AdStatReporter.report(getAdType(), 7, 800009, 0, source);
                    }
                }
            }
        }, 10000L);
    }

}
