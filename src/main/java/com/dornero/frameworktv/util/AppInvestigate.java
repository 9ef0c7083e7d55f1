/*
 * Gathers package helpers: looking up installed packages by name, reading an APK file's
 * application info, and starting the system installer for an APK. The public installPackage
 * overloads pick a URI scheme by SDK level. Below M they use a plain or download URI. From M up to
 * below O they use a FileProvider URI with read permission granted. From O on, installPackageAPI28
 * first checks canRequestPackageInstalls and otherwise offers to open the unknown-sources
 * settings. Every path ends in the private installPackage.
 */
package com.dornero.frameworktv.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 此类提供以下功能 乱七八糟的
 * 扫描指定app    不用
 * 安装app
 */

public final class AppInvestigate {

    /**
     * This is the request code passed to startActivityForResult when the settings screen is opened
     * from an Activity.
     */
    private static int CODE_INSTALLPACKAGES = 1;

    /**
     * 查看手机上安装的app
     * 不用
     */

    public static List<PackageInfo> scanLocalInstallApp(Context context) {
        // Returns null for a null context instead of throwing.
        return context == null ? null :
                context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * 查看是否安装包名
     */

    public static final boolean appIsInstalled(Context context,String name) {
        // This is a linear scan with an exact, case-sensitive package-name match. A null name
        // never matches, so the result is false.
        List<PackageInfo> packageInfos =
                context.getPackageManager().getInstalledPackages(0);
        if(null != packageInfos) {
            for(int i=0;i<packageInfos.size();i++) {
                if (packageInfos.get(i).packageName.equals(name))
                    return true;
            }
        }
        return false;
    }

    /**
     * 查看是否存在安装包
     */

    public static final boolean appIsInstalled(String localAppUrl) {
        // This only checks whether a file exists at the given path.
        return new File(localAppUrl).exists();
    }

    /**
     * 获得安装app的信息
     */

    public static final PackageInfo getAppInfo(Context context,String name) {
        // This is the same scan as appIsInstalled, but it returns the matching PackageInfo, or
        // null when nothing matches.
        PackageManager pckManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pckManager.getInstalledPackages(0);
        if(null != packageInfos) {
            for(int i=0;i<packageInfos.size();i++) {
                if (packageInfos.get(i).packageName.equals(name))
                    return packageInfos.get(i);
            }
        }
        return null;
    }

    /**
     * 读取apk的信息
     */

    public static final ApplicationInfo apkFilePackageInfo(Context context, String fileUrl) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = context.getPackageManager();
        // This parses the archive file without installing it. If the file cannot be parsed, the
        // result is null, and the method returns null.
        PackageInfo packageInfo
                = packageManager.getPackageArchiveInfo(
                fileUrl, PackageManager.GET_ACTIVITIES);
        if(packageInfo != null)
            applicationInfo = packageInfo.applicationInfo;
        return applicationInfo;
    }

    /**
     * 安装路径
     * 所有的安装都需要用这个方法
     */

    private static void installPackage(Context context,Intent intent,Uri uri) {
        // NEW_TASK is needed because the context may not be an Activity. The APK MIME type lets
        // the system package installer handle the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Printf.outInfo(AppInvestigate.class.getName(),"app下载完成了，开始安装。。。" + uri);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 请求
     */

    private static void startInstallPermissionSettingActivity(Activity activity) {
        // This opens the per-app "install unknown apps" settings page for this package.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, CODE_INSTALLPACKAGES);
    }

    private static void startInstallPermissionSettingActivity(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        context.startActivity(intent);
    }

    /**
     * 安装的功能，调用这个方法就行
     * 把安装路径解析出来
     */

    public static void installPackage(Context context,String apkPath) throws IllegalArgumentException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            installPackage(context,intent,Uri.parse("file://" + apkPath));
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            installPackage(context,intent,Uri.parse("file://" + apkPath));
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(apkPath);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            installPackage(context, intent, apkUri);
        }else installPackageAPI28(context,new File(apkPath));
    }

    public static void installPackage(Context context
            ,String apkName,long completeDownLoadId) throws IllegalArgumentException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below M, DownloadManager supplies the content URI for the completed download id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            installPackage(context,intent, ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(completeDownLoadId));
        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            installPackage(context, intent, Uri.fromFile(queryDownloadedApk(context, completeDownLoadId)));
        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            installPackage(context, intent, apkUri);
        }else installPackageAPI28(context,new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName));
    }

    /**
     * 根据下载id查询已下载完成的apk文件
     */

    private static File queryDownloadedApk(Context context,long completeDownLoadId) {
        // It returns null when the id is -1, when no successful download has that id, or when the
        // local URI column is empty. The cursor is closed whenever the query returns one.
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (completeDownLoadId != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(completeDownLoadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    /**
     * From O, installing needs the user's permission to install unknown apps. When the permission
     * is missing, a dialog appears, and its positive button opens the settings page. The installer
     * is not started in that case, so the caller must try again after the user grants permission.
     */
    private static void installPackageAPI28(Context context, File file) throws IllegalArgumentException {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri packageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installPackage(context,install,packageUri);
            } else {
                new AlertDialog.Builder(context)
                        .setTitle("权限申请")
                        .setMessage("亲，没有权限我会崩溃，请把权限赐予我吧！")
                        .setPositiveButton("赏给你", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    startInstallPermissionSettingActivity(context);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        } else {
            installPackage(context,install,packageUri);
        }
    }

}
