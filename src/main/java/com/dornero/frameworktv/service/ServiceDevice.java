/*
 * Manages USB mass-storage devices through libaums. Each start request and each attach broadcast
 * triggers a scan. A device that lacks permission gets a permission request. A permitted device is
 * opened, the filesystem of its first partition is logged and handed to fileCopy, and the device
 * is closed. A receiver registered on the first start turns a granted permission reply into
 * another scan. Static helpers list mounted non-emulated volume paths and format byte sizes.
 */
package com.dornero.frameworktv.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.storage.StorageManager;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileStreamFactory;
import com.github.mjdev.libaums.partition.Partition;
import com.dornero.frameworktv.util.FileUtils;
import com.dornero.frameworktv.util.Printf;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceDevice extends Service {
    /**
     * The same action is used for the PendingIntent passed to requestPermission and in the
     * receiver's filter, so the permission reply comes back to this service.
     */
    public static final String ACTION_USB_PERMISSION = "com.norlenor.inntv.USB_PERMISSION";
    private static final String TAG = ServiceDevice.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through start requests.
        return null;
    }

    /**
     * Stays null until the first onStartCommand; once non-null it marks the receiver as
     * registered.
     */
    private BroadcastReceiver broadcastReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The first start request registers the receiver; every one rescans the attached devices.
        if (null == broadcastReceiver)
            registerReceiver();
        initDevices();
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered by the first start request.
        unregisterReceiver(broadcastReceiver);
    }

    private void registerReceiver() {

        //注册系统USB Receiver
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    switch (intent.getAction()) {

                        case UsbManager.ACTION_USB_DEVICE_ATTACHED://插入
                            Printf.outDebug(TAG, "USB设备插入");
                            // An attach event rescans every connected device, not only the new
                            // one.
                            initDevices();
                            break;

                        case UsbManager.ACTION_USB_DEVICE_DETACHED://拨出
                            Printf.outDebug(TAG, "USB设备拔出");
                            // Detach is only logged, because the service keeps no open device
                            // between scans.
                            break;

                        case ACTION_USB_PERMISSION://用户授权响应
                            // The lock here is the anonymous receiver instance, not the service.
                            synchronized (this) {
                                // If the extra is absent it defaults to false and is treated as a
                                // refusal.
                                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                    initDevices();
                                } else {
                                    Printf.outDebug(TAG, "用户未授权，访问USB设备失败");
                                }
                            }
                            break;

                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        // Registered without a handler, so onReceive and the initDevices scans it triggers run on
        // the main thread.
        registerReceiver(broadcastReceiver, filter);

    }

    private void fileCopy(UsbFile rootFile, FileSystem currentFs) throws IOException {

    }



    /**
     * On an io thread, looks up the "usb目录" directory under the root and creates it if it is
     * absent, then syncs one named text file between local storage and that directory. Every
     * observer callback is empty, so results and errors are dropped.
     */
    @Deprecated
    private void fileIO(final UsbFile rootFile, final FileSystem currentFs) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                UsbFile usb_dir = getFile(rootFile, String.format("%s", "usb目录"));
                if (null == usb_dir)
                    usb_dir = rootFile.createDirectory(String.format("%s", "usb目录"));

                usbFileIO(FileUtils.createFile("本地文件路径"), currentFs, usb_dir, String.format("%s%s", "usb保存文件名", ".txt"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The direction depends on the USB side. If usbFileName is absent under usbFatherFile, it is
     * created and filled from localFile. If it exists, its content is read into localFile instead.
     */
    private void usbFileIO(File localFile, FileSystem currentFs, UsbFile usbFatherFile, String usbFileName) throws IOException {

        UsbFile usb_file = getFile(usbFatherFile, usbFileName);
        if (null == usb_file) {
            UsbFile createFile = usbFatherFile.createFile(usbFileName);
            writeFile(currentFs, createFile, localFile);
        } else {
            readFile(currentFs, usb_file, localFile);
        }


    }

    private void initDevices() {

        try {
            //获取系统的usb管理
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            //获取usb设备
            UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(this);
            // Request code 0 and flags 0. The same PendingIntent is reused for every device in the
            // loop below.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);

            for (UsbMassStorageDevice device : devices) {
                // A refused device is skipped on this pass. Its permission reply triggers a fresh
                // scan that reaches the else branch.
                if (!usbManager.hasPermission(device.getUsbDevice())) {
                    //申请权限
                    usbManager.requestPermission(device.getUsbDevice(), pi);
                } else {
                    // init must run before partition reads the partitions. close releases the
                    // device, so the next scan has to initialize it again.
                    device.init();
                    partition(device);
                    device.close();
                }
            }
        } catch (IOException e) {
            // An IOException from one device ends the loop, so later devices are not visited on
            // this scan.
            e.printStackTrace();
        }
    }

    private void partition(UsbMassStorageDevice device) throws IOException {
        List<Partition> partitions = device.getPartitions();

        // Only the first partition is used; any others are ignored.
        if (partitions.size() > 0) {
            FileSystem currentFs = partitions.get(0).getFileSystem();

            Printf.outInfo(TAG, String.format("%s%s", "Volume Label: ", currentFs.getVolumeLabel()));
            Printf.outInfo(TAG, String.format("%s%s", "容量Capacity: ", fSize(currentFs.getCapacity())));
            Printf.outInfo(TAG, String.format("%s%s", "已使用空间Occupied Space: ", fSize(currentFs.getOccupiedSpace())));
            Printf.outInfo(TAG, String.format("%s%s", "剩余空间Free Space: ", fSize(currentFs.getFreeSpace())));
            // The chunk size is a byte count, so fSize formats it like the other sizes.
            Printf.outInfo(TAG, String.format("%s%s", "block数目Chunk size: ", fSize(currentFs.getChunkSize())));

            UsbFile rootFile = currentFs.getRootDirectory();
            fileCopy(rootFile, currentFs);
        } else {
            Printf.outInfo(TAG, "读取分区失败");
            return;
        }
    }

    /**
     * Scans one directory level for an exact, case-sensitive name match and returns the first hit.
     * It returns null when the directory is empty or nothing matches. Every name it checks is
     * logged.
     */
    private UsbFile getFile(UsbFile parent, String fileName) throws IOException {
        UsbFile[] files = parent.listFiles();
        if (null == files || files.length <= 0)
            return null;

        for (UsbFile file : files) {

            Printf.outInfo(TAG, String.format("%s:%s", "fileName", file.getName()));
            if (fileName.equals(file.getName())) {
                return file;
            }
        }
        return null;
    }

    private void writeFile(FileSystem currentFs, UsbFile usbFile, File localFile) throws IOException {


        // If the local file is missing, the method returns early, and a USB file just created by
        // usbFileIO stays empty.
        if (!localFile.exists()) {
            Printf.outInfo(TAG, String.format("%s<<%s", "writeFile", "文件不存在"));
            return;
        }
        InputStream ins = new FileInputStream(localFile);
        OutputStream os = UsbFileStreamFactory.createBufferedOutputStream(usbFile, currentFs);
        int read = 0;
        byte[] bytes = new byte[8192];
        // read returns -1 at end of stream, and only the bytes actually read are written. For
        // example, a 10000-byte file is copied as 8192 bytes and then 1808.
        while (-1 != (read = ins.read(bytes))) {
            os.write(bytes, 0, read);
        }
        ins.close();
        // Closing the buffered output stream pushes any remaining buffered bytes to the USB file.
        os.close();

        Printf.outInfo(TAG, String.format("%s<<%s:%s", "writeFile", "写入usb", usbFile.getName()));
    }

    private void readFile(FileSystem currentFs, UsbFile usbFile, File localFile) throws IOException {

        Printf.outInfo(TAG, String.format("%s<<%s:%s", "readFile", "读取usb", usbFile.getName()));
        // The copy itself is left to FileUtils.saveFile, which is given a buffered stream over the
        // USB file.
        FileUtils.saveFile(localFile, UsbFileStreamFactory.createBufferedInputStream(usbFile, currentFs));
    }

    /**
     * Calls StorageManager's getVolumePaths and getVolumeState through reflection. It keeps paths
     * that are in the mounted state and do not contain "emulated". Any exception is printed, and
     * the paths collected so far are returned. The result can be empty but is never null.
     */
    public static List<String> getUsbPaths(Context cxt) {

        List<String> pathList = new ArrayList<>();
        try {
            StorageManager sm = (StorageManager) cxt.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(sm);
            Method getVolumeStateMethod = StorageManager.class.getMethod("getVolumeState", String.class);
            for (String path : paths) {
                String state = (String) getVolumeStateMethod.invoke(sm, path);
                // For example, "/storage/emulated/0" is skipped even when mounted, while a mounted
                // removable-volume path is kept.
                if (!path.contains("emulated") && Environment.MEDIA_MOUNTED.equals(state)) {

                    pathList.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pathList;

    }


    /**
     * Uses 1024-based steps with two decimals. Values below 1024 have no unit: 500 gives "500",
     * 1536 gives "1.50KB", and 3221225472 gives "3.00GB". Negative sizes also take the first
     * branch.
     */
    public static String fSize(long size) {

        if (size < 1024)
            return String.format("%s", size);

        if (size < 1024 * 1024)
            return String.format(Locale.CANADA, "%.2fKB", size / 1024.0);

        if (size < 1024 * 1024 * 1024)
            return String.format(Locale.CANADA, "%.2fMB", size / 1024.0 / 1024.0);

        return String.format(Locale.CANADA, "%.2fGB", size / 1024.0 / 1024.0 / 1024.0);

    }
}
