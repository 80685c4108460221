/*
 * Loads and shows a fullscreen video ad for one ad position, and reports each stage through
 * ReportHelper and AdStatReporter. preloadAd only asks the ad library to cache an ad and turns the
 * outcome into AdPreloadListener calls. showAd requests an ad, hands a loaded ad straight to the
 * library for display, and forwards show, click, close and error events to the AdShowListener.
 * Both flows share requestStartTime, from which load cost is timed. adFinished is read by a
 * ten-second check, started after a successful load, to decide whether to send a timeout error.
 */
package com.special.assistant.ad;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.cmcm.ad.video.fullscreen.a.d;
import com.cmcm.ad.video.fullscreen.a.g;
import com.special.assistant.ad.callback.AdLoadable;
import com.special.assistant.ad.callback.AdPreloadListener;
import com.special.assistant.ad.callback.AdShowListener;
import com.special.assistant.model.AdType;
import com.special.assistant.report.AdStatReporter;
import com.special.base.service.PermanentService;
import com.special.common.report.ReportHelper;
import com.special.common.util.DataSizeUtils;
import com.special.utils.LogUtils;

public class FullscreenVideoAd implements AdLoadable {

    /**
     * Set false when a loaded ad is handed off for display, and set true once the display callback
     * reports an error or a show. The timeout check fires its error only while this is still
     * false. It is one field per instance, so every showAd call on the instance shares it.
     */
    private boolean adFinished = false;
    /**
     * Position id read once at construction and used for every request, availability check and
     * report made by this instance.
     */
    private String adPositionId = com.cmcm.ad.b_2.a_2.k();
    /**
     * Timestamp of the latest preload or show request. It is 0 until the first request, and the
     * cost calculation treats 0 as unknown and reports a cost of 0.
     */
    private long requestStartTime = 0L;

    @Override
    public boolean isAdAvailable() {
        // Passes false as the second argument, where RewardVideoAd passes true, and returns the
        // result unchanged.
        return com.cmcm.ad.c_2.c().a(adPositionId, false);
    }

    @Override
    public AdType getAdType() {
        return AdType.FULLSCREEN_VIDEO_AD;
    }

    @Override
    public void preloadAd(Activity activity, final AdPreloadListener listener) {
        final g videoLoader = com.cmcm.ad.c_2.c();
        // Without a loader nothing is requested or reported, and the caller gets no preload
        // callback at all.
        if (videoLoader == null) {
            return;
        }
        // This overwrites the shared start time, so a showAd still loading when a preload starts
        // will have its cost measured from this later moment.
        requestStartTime = System.currentTimeMillis();
        ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 1, (byte) 2, 0, 0, "");
        videoLoader.b(activity, adPositionId, 1, new d() {

            // Failure path: the listener hears onPreloadFailed first, then the failure is reported
            // with the library's code and message.
            @Override
            public void a(int code, String msg) {
                if (listener != null) {
                    listener.onPreloadFailed();
                }
                ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 3, (byte) 2, 0, code, msg);
            }

            // Does nothing during a preload; only the b(...) callback below counts as preload
            // success.
            @Override
            public void a(com.cmcm.ad.video.fullscreen.a.a_2 ad) {
            }

            @Override
            public void b(com.cmcm.ad.video.fullscreen.a.a_2 ad) {
                LogUtils.e("Desktop_assistant", "============= 激全屏视频预加载广告成功 =============");
                if (listener != null) {
                    listener.onPreloadSuccess();
                }
                // Elapsed time since the request: a start of 1,000 and a current time of 1,350
                // give 350 ms. A missing start (0) or a clock that moved backwards would give a
                // meaningless or negative value, so both are reported as 0.
                long cost = System.currentTimeMillis() - requestStartTime;
                if (requestStartTime == 0 || cost < 0) {
                    cost = 0;
                }
                ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 2, (byte) 2, (int) cost, 0, "");
            }
        });
    }

    @Override
    public void showAd(final Activity activity, @NonNull final AdShowListener listener, final int source) {
        // With no listener the show is reported as failed with code -3, and no request is made.
        if (listener == null) {
            ReportHelper.reportAdShow(adPositionId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, -3, "no callback");
            return;
        }

        // 开始从发起请求广告
        listener.onAdRequest();
        requestStartTime = System.currentTimeMillis();
        ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 1, (byte) 1, 0, 0, "");
        com.cmcm.ad.c_2.c().a(activity, adPositionId, 1, new d() {
            @Override
            public void a(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(code, msg);
                    AdStatReporter.report(getAdType(), 7, code, 0, source);
                }
                ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 3, (byte) 1, 0, code, msg);
            }

            @Override
            public void a(final com.cmcm.ad.video.fullscreen.a.a_2 ad) {
                // onAdLoaded is sent only for a non-null ad. A null ad instead becomes onAdError
                // 50000 "no ad", is reported with code -2, and nothing is shown.
                if (listener != null && ad != null) {
                    listener.onAdLoaded(ad.b());
                }
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdError(50000, "no ad");
                    }
                    ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 3, (byte) 1, 0, -2, "no ad");
                    return;
                } else {
                    // Same load-cost rule as in preloadAd.
                    long cost = System.currentTimeMillis() - requestStartTime;
                    if (requestStartTime == 0 || cost < 0) {
                        cost = 0;
                    }
                    ReportHelper.reportAd(adPositionId, (byte) 12, (byte) 3, (byte) 2, (byte) 1, (int) cost, 0, "");
                }
                // Reset before the timeout is armed, so a flag left true by an earlier show cannot
                // silence this show's timeout. If 10 s pass without a show or display error, the
                // listener gets error 800009.
                adFinished = false;
                scheduleTimeoutCheck(listener, source);
                // Displays the loaded ad; the callbacks below map library events onto
                // AdShowListener calls and reports.
                com.cmcm.ad.c_2.c().a(activity, ad, new com.cmcm.ad.video.fullscreen.a.c_2() {

                    @Override
                    public void a(int code, String msg) {
                        // A display error marks the show finished so the pending timeout stays
                        // silent, then is reported as event 10 along with ad.b().
                        adFinished = true;
                        if (listener != null) {
                            listener.onAdError(code, msg);
                        }
                        ReportHelper.reportAdShow(adPositionId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, code, msg);
                        AdStatReporter.report(getAdType(), 10, code, ad.b(), source);
                    }

                    @Override
                    public void a() {
                        // A successful show also closes the timeout window.
                        adFinished = true;
                        if (listener != null) {
                            listener.onAdShow(ad.b());
                        }
                        if (ad != null) {
                            // When the size parsed from ad.j() reaches the threshold for this
                            // position (5973 is passed as the second argument), PermanentService
                            // is told a large ad was shown.
                            if (DataSizeUtils.parseSize(ad.j()) >= DataSizeUtils.getSizeThreshold(adPositionId, 5973.0F)) {
                                PermanentService.onLargeAdShown();
                            }
                            ReportHelper.reportAdShow(adPositionId, (byte) 12, (byte) 3, (byte) 4, (byte) 2, 0, "");
                        } else {
                            ReportHelper.reportAdShow(adPositionId, (byte) 12, (byte) 3, (byte) 5, (byte) 2, -2, "ad null");
                        }
                    }

                    @Override
                    public void b() {
                        // Click and close are only forwarded; they do not change adFinished.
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
                    public void e() {
                        // Sent to AdStatReporter as event 8 only; not forwarded to the listener.
                        AdStatReporter.report(getAdType(), 8, 0, ad.b(), source);
                    }

                    @Override
                    public void d() {
                    }
                });
            }

            @Override
            public void b(com.cmcm.ad.video.fullscreen.a.a_2 ad) {

            }
        });
    }

    /**
     * Posts a one-shot check 10,000 ms later on a Handler bound to the calling thread's Looper. If
     * adFinished is still false then, the listener gets error 800009 and AdStatReporter gets event
     * 7. The post is never removed, so the check reads whatever adFinished holds at that moment,
     * including changes made by a later show.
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
