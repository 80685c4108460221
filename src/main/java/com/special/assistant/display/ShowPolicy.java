/*
 * Decides when the assistant card may appear and which card type to use, from cloud settings in
 * AssistantConfig and from show counts and timestamps in AssistantCache. getShowType checks types
 * 1, 2, 4, 3 and then fallback type 5, in that order. Each type is allowed only when the current
 * hour falls inside its window and its count is under the configured number. canShowCard resets
 * counts when the last show was on another day and enforces the minimum gap between shows.
 * canShowWifiAssistant applies its own gates in turn, and preloadAds separately caches ads for two
 * positions and reports timing.
 */
package com.special.assistant.display;

import android.text.TextUtils;

import com.cmcm.ad.interfaces.h;
import com.cmcm.ad.interfaces.j;
import com.special.assistant.config.AssistantCache;
import com.special.assistant.config.AssistantConfig;
import com.special.assistant.display.wifi.WifiInfoHelper;
import com.special.assistant.report.AssistantReporter;
import com.special.base.application.BaseApplication;
import com.special.common.report.ReportHelper;
import com.special.distribution.DistributionConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Description:
 * showPolicy显示策略
 */

public class ShowPolicy {
    /**
     * Returns 0 when no type qualifies. Types 1–4 all use AssistantConfig.getShowNumber() as their
     * limit, each compared against its own count. Example: at hour 4 with the default windows,
     * both type 1 (4–10) and type 4 (0–4) match, and type 1 wins because it is checked first.
     */
    public static int getShowType() {
        int showNumber = AssistantConfig.getShowNumber();
        String fallbackShowTime = AssistantConfig.getFallbackShowTime();
        int showType;
        if (isFirstTypeAllowed(showNumber)) {
            showType = 1;
        } else if (isSecondTypeAllowed(showNumber)) {
            showType = 2;
        } else if (isFourthTypeAllowed(showNumber)) {
            showType = 4;
        } else if (isThirdTypeAllowed(showNumber)) {
            showType = 3;
        } else if ("0".equals(fallbackShowTime) && isCountBelow(AssistantConfig.getFallbackShowNumber())) {
            showType = 5;
        } else {
            showType = 0;
        }
        // Otherwise type 5 still applies when the hour is inside its window; with the default
        // window 0–24 that is any hour of the day.
        if (showType == 0 && isFallbackTypeAllowed(AssistantConfig.getFallbackShowNumber())) {
            showType = 5;
        }

        AssistantLog.debug("Assistant", "showNumbler:" + showNumber + " type:" + showType);
        return showType;
    }

    /*兜底：处在第5类卡片展示时间段内且未超出展现次数时，走第5类卡片*/
    public static boolean isFallbackTypeAllowed(int showNumber) {
        // The hour window is checked first, and the count is consulted only inside it.
        boolean isTimeAllow = isInStandardTime(5);
        if (isTimeAllow) {
            return isCountBelow(showNumber);
        }
        return false;
    }

    /*判断是否小于展现总次数*/
    public static boolean isCountBelow(int showNumber) {
        // Always compares the fallback count, whatever limit is passed: a count of 2 with a limit
        // of 3 allows, a count of 3 does not.
        return AssistantCache.getInstance().getFallbackShowCount() < showNumber;
    }

    /**
     * This and the three checks below follow one pattern: the hour must be inside the type's
     * window and that type's own count below the given limit.
     */
    private static boolean isFirstTypeAllowed(int showNumber) {
        boolean isTimeAllow = isInStandardTime(1);
        if (isTimeAllow) {
            return AssistantCache.getInstance().getFirstTypeShowCount() < showNumber;
        }
        return false;
    }

    private static boolean isSecondTypeAllowed(int showNumber) {
        boolean isTimeAllow = isInStandardTime(2);
        if (isTimeAllow) {
            return AssistantCache.getInstance().getSecondTypeShowCount() < showNumber;
        }
        return false;
    }

    private static boolean isFourthTypeAllowed(int showNumber) {
        boolean isTimeAllow = isInStandardTime(4);
        if (isTimeAllow) {
            return AssistantCache.getInstance().getFourthTypeShowCount() < showNumber;
        }
        return false;
    }

    private static boolean isThirdTypeAllowed(int showNumber) {
        boolean isTimeAllow = isInStandardTime(3);
        if (isTimeAllow) {
            return AssistantCache.getInstance().getThirdTypeShowCount() < showNumber;
        }
        return false;
    }

    /**
     * 是否处在规定展示时间段
     *
     * @param type 卡片类型
     * @return 当前小时是否在该类型的展示时间段内
     */
    private static boolean isInStandardTime(int type) {
        int[] time = getStandardTime(type);
        if (time == null) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY runs 0–23 and both bounds are inclusive, so "9/17" allows 9:00 through
        // 17:59, and an upper bound of 24 admits hour 23.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        AssistantLog.debug("Assistant", "isInStandardTime hour = " + hour + " standardTime[0] = " + time[0] + " standardTime[1] = " + time[1]);
        if (hour >= time[0] && hour <= time[1]) {
            return true;
        }
        return false;
    }

    /**
     * 解析标准展示时间
     *
     * @param type 卡片类型
     * @return 包含最小时间和最大时间的一维数组，云控配置无效时返回默认时间段，未知类型返回null
     */
    private static int[] getStandardTime(int type) {
        //最小值和最大值的组合
        String time = null;
        if (type == 1) {
            time = AssistantConfig.getFirstTypeShowTime();
        } else if (type == 2) {
            time = AssistantConfig.getSecondTypeShowTime();
        } else if (type == 4) {
            time = AssistantConfig.getFourthTypeShowTime();
        } else if (type == 3) {
            time = AssistantConfig.getThirdTypeShowTime();
        } else if (type == 5) {
            time = AssistantConfig.getFallbackShowTime();
        }
        // Missing or empty config falls back to the type's default window. An unknown type also
        // lands here with null config and ends up returning null.
        if (TextUtils.isEmpty(time)) {
            return getDefaultTime(type);
        }
        // The expected format is "min/max" in hours, for example "4/10". Anything that does not
        // split into exactly two parts uses the default.
        String[] arr = time.split("/");
        if (arr.length != 2) {
            AssistantLog.warn("Assistant", "parseTime cloud config is error");
            return getDefaultTime(type);
        }
        int min = 0;
        int max = 0;
        //对最小值和最大值转换为Integer类型
        try {
            // Non-numeric parts, including ones with surrounding spaces, throw
            // NumberFormatException and also fall back to the default.
            min = Integer.parseInt(arr[0]);
            max = Integer.parseInt(arr[1]);
            AssistantLog.debug("Assistant", "parseTime min = " + min + "  max = " + max);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return getDefaultTime(type);
        }
        // Reversed bounds are swapped, so "22/6" becomes 6–22 rather than a window across
        // midnight.
        if (min > max) {
            int temp = min;
            min = max;
            max = temp;
        }
        return new int[]{min, max};
    }

    /**
     * Default windows in inclusive hours: types 1 and 4 share hour 4, and type 5 covers every
     * hour. Any other type yields null, which isInStandardTime turns into false.
     */
    private static int[] getDefaultTime(int type) {
        AssistantLog.debug("Assistant", "getDefaultTime type = " + type);
        if (type == 1) {
            return new int[]{4, 10};
        } else if (type == 2) {
            return new int[]{17, 24};
        } else if (type == 4) {
            return new int[]{0, 4};
        } else if (type == 3) {
            return new int[]{11, 15};
        } else if (type == 5) {
            return new int[]{0, 24};
        }
        return null;
    }

    //判断两个时间是否不在同一天，未展示过时视为不同天
    public static boolean isDifferentDay(long time, long showTime) {
        // A showTime of 0 means never shown and counts as a different day.
        if (showTime == 0) {
            return true;
        }
        // Compares calendar dates in the default time zone as yyyyMMdd strings, so 23:59 and 00:01
        // of the next day differ, while two times on the same date match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateShow = sdf.format(new Date(time));
        String dateSave = sdf.format(new Date(showTime));
        return !dateShow.equals(dateSave);
    }

    public static boolean canShowAssistant() {
        // When the distribution switch is off, the refusal is reported with code 14.
        if (!DistributionConfig.isGameBaoquEnabled()) {
            AssistantReporter.report(14);
            return false;
        }
        return true;
    }

    //预加载两个广告位的广告资源
    public static void preloadAds() {
        final String firstPositionId = com.cmcm.ad.b_2.a_2.f;
        ReportHelper.reportAd(firstPositionId, (byte) 13, (byte) 3, (byte) 1, (byte) 2, 0, 0, "");
        // One start time is taken after the first report and shared by both requests, so the
        // second position's cost is also counted from before the first request.
        final long requestStartTime = System.currentTimeMillis();
        com.cmcm.ad.c_2.a().a(firstPositionId, new j() {

            /*
              * {@link j}
              * 广告缓存成功
              */
            @Override
            public void b() {
                // Cost is 0 when no start was recorded, and it is clamped to 0 if negative.
                long cost = 0;
                if (requestStartTime != 0) {
                    cost = System.currentTimeMillis() - requestStartTime;
                }
                if (cost < 0) {
                    cost = 0;
                }
                ReportHelper.reportAd(firstPositionId, (byte) 13, (byte) 3, (byte) 2, (byte) 2, (int) cost, 0, "");
            }

            @Override
            public void a(h error) {
                //{@link h} error code to see h
                if (error == null) {
                    return;
                }
                ReportHelper.reportAd(firstPositionId, (byte) 13, (byte) 3, (byte) 3, (byte) 2, 0, error.a(), "");
            }
        });


        final String secondPositionId = com.cmcm.ad.b_2.a_2.d;
        ReportHelper.reportAd(secondPositionId, (byte) 13, (byte) 3, (byte) 1, (byte) 2, 0, 0, "");
        // Same callbacks as the first position, reporting against the second position id.
        com.cmcm.ad.c_2.a().a(secondPositionId, new j() {

            /*
              * {@link j}
              * 广告缓存成功
              */
            @Override
            public void b() {
                long cost = 0;
                if (requestStartTime != 0) {
                    cost = System.currentTimeMillis() - requestStartTime;
                }
                if (cost < 0) {
                    cost = 0;
                }
                ReportHelper.reportAd(secondPositionId, (byte) 13, (byte) 3, (byte) 2, (byte) 2, (int) cost, 0, "");
            }

            @Override
            public void a(h error) {
                //{@link h} error code to see h
                if (error == null) {
                    return;
                }
                ReportHelper.reportAd(secondPositionId, (byte) 13, (byte) 3, (byte) 3, (byte) 2, 0, error.a(), "");
            }
        });


    }

    public static boolean canShowWifiAssistant() {
        if (!AssistantConfig.isWifiAssistantEnabled()) {
            AssistantLog.info("Assistant", "Wifi 云控关闭 ");
            return false;
        }
        // curr is taken once, so both interval checks below compare against the same moment.
        long curr = System.currentTimeMillis();
        // Nothing is shown within 10 s of the cooldown start.
        if (isInCooldown()) {
            return false;
        }
        long wifiAppShowTime = AssistantCache.getInstance().getWifiLastShowTime();
        // Minutes are converted to ms: an interval of 30 gives 1,800,000 ms, so a last show 20
        // minutes ago blocks.
        if (curr - wifiAppShowTime < (AssistantConfig.getWifiShowIntervalMinutes() * 60 * 1000)) {
            AssistantLog.info("Assistant", "Wifi is in timeInterval");
            return false;
        }
        // The per-network limit applies only when an SSID can be read. A missing map, or no entry
        // for this SSID, lets this check pass.
        String ssid = WifiInfoHelper.getSsid(BaseApplication.getContext());
        if (!TextUtils.isEmpty(ssid)) {
            HashMap<String, Long> mapSSID = AssistantCache.getInstance().getWifiSsidShowTimes();
            if (mapSSID != null) {
                Long lastShowTime = mapSSID.get(ssid);
                // Hours are converted to ms: 24 gives 86,400,000.
                if (lastShowTime != null && curr - lastShowTime < AssistantConfig.getWifiSameSsidIntervalHours() * 60 * 60 * 1000) {
                    AssistantLog.info("Assistant", "Wifi getAssistantWifiTimeIntervalSame");
                    return false;
                }
            }
        }

        // Orientation and screen state are checked after all time limits; landscape or a screen
        // that is off refuses.
        if (WifiScreenUtils.isLandscape(BaseApplication.getContext())) {
            AssistantLog.info("Assistant", "Wifi 横屏 ");
            return false;
        }

        if (!WifiScreenUtils.isScreenOn(BaseApplication.getContext())) {
            AssistantLog.info("Assistant", "黑屏");
            return false;
        }

        return true;
    }

    /**
     * count is the number of cards the caller found eligible; 0 refuses with report 101.
     */
    public static boolean canShowCard(int count) {
        long curr = System.currentTimeMillis();
        long cmAssistantLastShowTime = AssistantCache.getInstance().getLastShowTime();
        /*如果不是同一天则重置展现次数*/
        if (isDifferentDay(curr, cmAssistantLastShowTime)) {
            // Counts are reset before the interval check, so the first call on a new day clears
            // them even if the interval then refuses.
            AssistantCache.getInstance().resetShowCounts();
        }
        // The interval is in minutes: with 60 and a last show 59 minutes earlier, the card is
        // refused with report 103. A last show time of 0 passes this check.
        if (curr - cmAssistantLastShowTime < (AssistantConfig.getShowIntervalMinutes()) * 60 * 1000) {
            AssistantLog.info("Assistant", "小豹助手 checkAndShowCMAssistant is in timeInterval");
            AssistantReporter.report(103);
            return false;
        }

        if (count == 0) {
            AssistantLog.info("Assistant", "小豹助手没有合适的展示卡片 checkAndShowCMAssistant is not in time should card or more show count");
            AssistantReporter.report(101);
            return false;
        }
        return true;
    }

    public static boolean isInCooldown() {
        // The cooldown lasts 10,000 ms from the stored start: a start at 5,000 blocks until
        // 15,000.
        long cooldownTime = AssistantCache.getInstance().getCooldownStartTime(); //10s
        return System.currentTimeMillis() - cooldownTime < 10000;
    }

}
