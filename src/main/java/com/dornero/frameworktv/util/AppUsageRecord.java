/*
 * Reads app usage statistics through UsageStatsManager for a time window and finds the app used
 * most recently. recordRunApp keys the stats by last-used time in a TreeMap, and currentRunApp
 * takes the entry with the largest key. startApp and isRunApp compare that package with this app's
 * package. These calls need usage-access permission, which the caller must obtain.
 */
package com.dornero.frameworktv.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 功能
 *
 * 主要解决回现应用
 */

public final class AppUsageRecord {

    /**
     * 当前使用的应用是本应用时回到系统主页
     * @param context   Activity
     * @throws SecurityException 要权限不然报错
     */

    public static boolean startApp(Context context,long start, long end) {
        UsageStats usageStats = currentRunApp(context,start,end);
        boolean res = false;
        if(usageStats != null) {
            String currentPackageName = usageStats.getPackageName();
            // res is true when the most recent app is this app or the one other fixed package
            // name. For example, if this app is the latest, the home screen is launched and true
            // is returned.
            res = context.getPackageName().equals(currentPackageName)
                    || "com.example.test".equals(currentPackageName);
            /**
             * 相当于android主页效果
             */
            if(res) {
                // This is a MAIN plus HOME intent with NEW_TASK, so it works from any context.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(homeIntent);
            }
        }
        return res;
    }

    public static boolean isRunApp(Context context,long start,long end) {
        UsageStats usageStats = currentRunApp(context,start,end);
        boolean isRunApp = false;
        if(null != usageStats)
            isRunApp = context.getPackageName().equals(usageStats.getPackageName());
        //只代表不再当前应用
        return isRunApp;
    }

    /**
     * 取最近使用的应用记录
     */

    public static UsageStats currentRunApp(Context context, long start, long end) {
        SortedMap<Long,UsageStats> usageStatsMap = recordRunApp(context,start,end);
        // lastKey is the latest last-used time. For example, entries {1000:A, 2000:B} give B.
        return usageStatsMap == null || usageStatsMap.isEmpty() ? null
                : usageStatsMap.get(usageStatsMap.lastKey());
    }

    /**
     * 调用者必须自己确保运行权限
     * 按最后使用时间排序
     */

    public static SortedMap<Long,UsageStats> recordRunApp(Context context, long start, long end) {
        List<UsageStats> usageStatsList = usageRecord(context,start,end,UsageStatsManager.INTERVAL_BEST);
        SortedMap<Long,UsageStats> usageStatsSorted = null;
        if(null != usageStatsList && !usageStatsList.isEmpty()) {
            usageStatsSorted = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : usageStatsList) {
                // Entries with the same last-used time overwrite each other, so the one later in
                // the list is kept.
                usageStatsSorted.put(usageStats.getLastTimeUsed(),usageStats);
            }
        }
        // This returns null, not an empty map, when the query returns nothing.
        return usageStatsSorted;
    }

    public static List<UsageStats> usageRecord(Context context, long start, long end, int interval) {
        UsageStatsManager usageStatsManager;
        List<UsageStats> usageStatsList = null ;
        if(context != null)
        {
            usageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
            // start and end are the window in epoch milliseconds. For a null context, the result
            // is null.
            usageStatsList = usageStatsManager.queryUsageStats(interval,start,end);
        }
        return usageStatsList;
    }
}
