/*
 * Reports what is on top of the task stack. It uses ActivityManager's running-task list, or, for
 * the current Activity, it reads the platform's ActivityThread through reflection. isStackTop asks
 * taskStack for a single task and compares that task's top activity with the given class name.
 */
package com.dornero.frameworktv.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * 此类作为告诉外界应用任务栈的界面
 * 框架没有提供这种
 **/

public final class ActivityTaskStack {

    /**
     * 检查栈顶的activity
     * 适用于消息接收
     * 任务栈不需要MAIN
     */
    public static final boolean isStackTop(final Context context
            ,final String activity) {
        List<ActivityManager.RunningTaskInfo> taskStack = taskStack(context,1);
        // A null or empty task list means the activity is not on top. The comparison is against
        // the fully qualified class name, so a short name such as "MainActivity" never matches.
        if(taskStack == null || taskStack.isEmpty())return false;
        else return taskStack.get(0).topActivity.getClassName().equals(activity);
    }

    /**
     * 从顶部开始取最多num个任务
     * 相当于活动栈
     */
    public static final List<ActivityManager.RunningTaskInfo> taskStack(final Context context, int num) {
        // num caps the number of tasks returned, with the most recent first.
        return ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).
                getRunningTasks(num);
    }

    /**
     * 返回第一个未暂停的Activity，没有则返回null
     *
     * 反射实现
     */
    public static final Activity currentActivity()
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException
            , IllegalAccessException, NoSuchFieldException {
        // This gets the process's ActivityThread through its static currentActivityThread method,
        // then reads the mActivities map of activity records.
        Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod = activityThreadClz.getMethod("currentActivityThread");
        Object mainThreadObj = currentActivityThreadMethod.invoke(null);

        Field mActivities = activityThreadClz.getDeclaredField("mActivities");
        mActivities.setAccessible(true);
        Map<Object, Object> map = (Map<Object, Object>) mActivities.get(mainThreadObj);

        // The first record whose paused flag is false wins, so the map's iteration order decides
        // which activity is returned when several are unpaused. A missing class, method or field
        // surfaces as one of the declared exceptions.
        for(Object record : map.values()) {
            Class<?> activityRecordClz = record.getClass();
            Field pausedField = activityRecordClz.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if(!pausedField.getBoolean(record)) {
                Field activityField = activityRecordClz.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity)activityField.get(record);
            }
        }
        return null;
    }

}
