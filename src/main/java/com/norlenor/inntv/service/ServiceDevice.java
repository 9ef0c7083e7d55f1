/*
 * Watches for USB mass-storage devices and syncs a configuration XML and a resources folder
 * between the first partition of each device and local storage. A start command, an attach
 * broadcast or a granted permission runs a scan. The scan requests permission for devices lacking
 * it, and otherwise opens each device, records it in openDevices and reads partition 0. The
 * partition root goes to observable, which on an io thread settles the config XML first and then
 * copies resource files one way. Destroying the service closes the recorded devices and
 * unregisters the receiver.
 */
package com.norlenor.inntv.service;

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
import com.github.mjdev.libaums.fs.UsbFileInputStream;
import com.github.mjdev.libaums.fs.UsbFileOutputStream;
import com.github.mjdev.libaums.fs.UsbFileStreamFactory;
import com.github.mjdev.libaums.partition.Partition;
import com.norlenor.inntv.database.DataIO;
import com.norlenor.inntv.database.Folder;
import com.norlenor.inntv.model.Config;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备监听服务
 */
public class ServiceDevice extends Service {

    private static final String TAG = ServiceDevice.class.getName();

    /**
     * Stays null until the first start command; being non-null marks registration as done, so
     * later starts skip it and onDestroy knows to unregister.
     */
    private BroadcastReceiver broadcastReceiver = null;

    /**
     * The devices this service opened, closed again at destroy.
     */
    private final List<UsbMassStorageDevice> openDevices = new ArrayList<>();

    /**
     * Action of the PendingIntent given to requestPermission; the user's answer returns as a
     * broadcast with this action, which the dynamic receiver turns into a rescan.
     */
    public static final String ACTION_USB_PERMISSION = "com.norlenor.inntv.USB_PERMISSION";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command registers the receiver; each one runs a full device scan.
        if (broadcastReceiver == null)
            registerReceiver();
        initDevices(true);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the devices this service opened.
        initDevices(false);
        if(broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 动态注册
     */
    private void registerReceiver() {
        // An attach or a granted permission triggers a full scan; a detach is only logged, so the
        // device stays in openDevices until destroy.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                switch (action) {
                    case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                        Printf.outDebug(TAG, "USB设备插入");
                        initDevices(true);
                        break;
                    case UsbManager.ACTION_USB_DEVICE_DETACHED:
                        Printf.outDebug(TAG, "USB设备拔出");
                        break;
                    case ACTION_USB_PERMISSION:
                        synchronized (this) {
                            boolean usbAccessible =
                                    intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                            if (usbAccessible) {
                                initDevices(true);
                            } else {
                                Printf.outDebug(TAG, "用户未授权，访问USB设备失败");
                            }
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        // Registration runs before the first initDevices call in onStartCommand, so a permission
        // reply to that first scan already has a listener.
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 初始化存储设备
     *
     * @param connect true时打开设备并读取分区，false时关闭设备
     */
    private void initDevices(boolean connect) {
        try {
            UsbManager usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
            // With connect true the list comes fresh from libaums; with false it is a snapshot
            // array of openDevices, so closing only touches devices this service opened.
            UsbMassStorageDevice[] devices = connect ? UsbMassStorageDevice.getMassStorageDevices(this)
                    : openDevices.toArray(new UsbMassStorageDevice[0]);
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(ACTION_USB_PERMISSION), 0);
            for (UsbMassStorageDevice device : devices) {
                // In both modes a device without permission only gets a request; it is handled by
                // the rescan that a grant triggers.
                if (!usbManager.hasPermission(device.getUsbDevice())) {
                    usbManager.requestPermission(device.getUsbDevice(), permissionIntent);
                } else if (connect) {
                    device.init();
                    // Recorded before partition, so a device whose partition read throws is still
                    // closed at destroy. An IOException ends the loop, and later devices wait for
                    // the next scan.
                    openDevices.add(device);
                    partition(device);
                } else {
                    device.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取第一个分区
     */
    private void partition(final UsbMassStorageDevice device) throws IOException {
        List<Partition> partitions = device.getPartitions();
        // An empty partition list gives only a log line and no sync.
        if (partitions.size() > 0) {
            FileSystem fileSystem = partitions.get(0).getFileSystem();
            Printf.outInfo(TAG, String.format("%s%s", "Volume Label: ", fileSystem.getVolumeLabel()));
            Printf.outInfo(TAG, String.format("%s%s", "容量Capacity: ", size(fileSystem.getCapacity())));
            Printf.outInfo(TAG, String.format("%s%s", "已使用空间Occupied Space: ", size(fileSystem.getOccupiedSpace())));
            Printf.outInfo(TAG, String.format("%s%s", "剩余空间Free Space: ", size(fileSystem.getFreeSpace())));
            Printf.outInfo(TAG, String.format("%s%s", "block数目Chunk size: ", size(fileSystem.getChunkSize())));
            // The local File argument is null because observable builds its local paths from
            // Config and Folder.
            observable(null, fileSystem.getRootDirectory());
        } else {
            Printf.outInfo(TAG, "读取分区失败");
        }
    }

    /**
     * Subscribes at once: the body runs on an RxJava io thread so blocking USB I/O stays off the
     * main thread, and the observer, which only logs, runs on the main thread. An exception thrown
     * in the body reaches onError.
     */
    private void observable(File file, UsbFile usbFile)throws IOException{
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                // 目标文件夹不存在，自动创建
                String resourcesName = String.format("%s", Folder.INSTANCE.getResources());
                // Lookups are exact-name matches through getFile; creating the folder here keeps
                // resourcesFolder non-null for the rest of the body.
                UsbFile resourcesFolder = getFile(usbFile, resourcesName);
                if (resourcesFolder == null) {
                    resourcesFolder = usbFile.createDirectory(resourcesName);
                }

                Config config = DataIO.readTemplate(ServiceDevice.this, Config.class);
                String configFileName = String.format("%s%s", "com.norlenor.inntv", ".xml");
                // The XML is pulled from USB to the local shared-preferences file only when no
                // local config exists and USB has the file. Otherwise the local file is pushed to
                // USB, reusing or creating the XML; writeUsbFile only logs if the local file is
                // absent.
                UsbFile configFile = getFile(resourcesFolder, configFileName);
                // U盘已经存在配置文件，本地不存在
                if (config == null && configFile != null) {
                    // 配置文件保存到本地
                    readUsbFile(FileUtils.createFile(Folder.INSTANCE.getSharedPres()), configFile);
                    // 读取本地配置
                    config = DataIO.readTemplate(ServiceDevice.this, Config.class);
                    // This needs the copied file to parse; a null config here throws, and the
                    // stream ends in onError.
                    config.setId(null);
                    // 本地配置文件保存到本地数据库
                    DataIO.writeTemplate(ServiceDevice.this, config);
                } else {
                    // 本地配置文件写入USB
                    writeUsbFile(FileUtils.createFile(Folder.INSTANCE.getSharedPres()),
                            // 若USB存在配置文件，就不必创建了，不存在就创建并写入。
                            configFile==null?resourcesFolder.createFile(configFileName):configFile);
                }

                // Resources sync after the config sync and uses the save location from whichever
                // config ended up local; with no config on either side there is none.
                if (config != null)
                    fileIo(FileUtils.createFile(config.getSaveLocation()), resourcesFolder);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Printf.outInfo(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(Integer value) {
                        Printf.outInfo(TAG, "onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Printf.outInfo(TAG, "onError");
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {
                        Printf.outInfo(TAG, "onComplete");
                    }

                });
    }

    /**
     * Prepares the resources folder under the given directory and, if a local config exists,
     * starts observable with the config save location. observable ignores that File and looks for
     * its resources folder inside the folder it is given.
     */
    private void openFile(UsbFile usbFile)throws IOException{
        // 目标文件夹不存在，自动创建
        String resourcesName = String.format("%s", Folder.INSTANCE.getResources());
        UsbFile resourcesFolder = getFile(usbFile, resourcesName);
        if (resourcesFolder == null) {
            resourcesFolder = usbFile.createDirectory(resourcesName);
        }

        Config config = DataIO.readTemplate(ServiceDevice.this, Config.class);
        if(config != null) {
            observable(FileUtils.createFile(config.getSaveLocation()), resourcesFolder);
        }
    }

    /**
     * The direction depends on the local folder. If it has any entry, all local entries are
     * uploaded and nothing is downloaded; USB entries come down only when the local listing is
     * empty or null. Example: 2 local and 5 USB files uploads the 2 and downloads none.
     */
    private void fileIo(File file, UsbFile usbFile)throws IOException{
        File[] localFiles = file.listFiles();
        UsbFile[] usbFiles = usbFile.listFiles();
        // 本地资源 》U盘已上传
        if (localFiles != null && localFiles.length > 0) {
            for (int i = 0; i < localFiles.length; i++) {
                // 写入前先删除原文件
                UsbFile temp = getFile(usbFile, localFiles[i].getName());
                if (temp != null) {
                    temp.delete();
                }
                // The file is created in the same folder that getFile searched, so a same-named
                // USB file is replaced, not duplicated.
                writeUsbFile(localFiles[i], usbFile.createFile(localFiles[i].getName()));
            }
        } else if (usbFiles != null && usbFiles.length > 0) {
            // U盘资源 》 本地已下载
            for (int i = 0; i < usbFiles.length; i++) {
                // Names such as ../x that resolve outside the local folder are skipped, so no USB
                // entry is written beyond it.
                if (!isWithin(file, usbFiles[i].getName())) {
                    Printf.outInfo(TAG, String.format("%s<<%s:%s", "fileIo", "skip", usbFiles[i].getName()));
                    continue;
                }
                readUsbFile(FileUtils.createFile(String.format("%s/%s", file.getAbsoluteFile(), usbFiles[i].getName())),
                        usbFiles[i]);
            }
        }
    }

    /**
     * Deprecated variant: on an io thread it ensures the resources folder under the root, then
     * runs usbFileIO for the config XML only; no resource files are copied.
     */
    @Deprecated
    private void fileIO(FileSystem fileSystem)throws IOException{
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                // 目标文件夹不存在，自动创建
                String resourcesName = String.format("%s", Folder.INSTANCE.getResources());
                UsbFile rootDir = fileSystem.getRootDirectory();
                UsbFile resourcesFolder = getFile(rootDir, resourcesName);
                if (resourcesFolder == null) {
                    resourcesFolder = rootDir.createDirectory(resourcesName);
                }

                usbFileIO(FileUtils.createFile(Folder.INSTANCE.getSharedPres()), fileSystem, resourcesFolder,
                        String.format("%s%s", "com.norlenor.inntv", ".xml"));
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Printf.outInfo(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(String value) {
                        Printf.outInfo(TAG, "onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Printf.outInfo(TAG, "onError");
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {
                        Printf.outInfo(TAG, "onComplete");
                    }

                });
    }

    /**
     * Runs synchronously. After usbFileIO settles the config, equal counts copy nothing, more
     * local files upload all of them, and more USB files download those inside the local folder.
     * Example: 3 local and 5 USB files downloads the 5.
     */
    private void fileCopy(UsbFile usbFile, FileSystem fileSystem) throws IOException {
        String resourcesName = String.format("%s", Folder.INSTANCE.getResources());
        UsbFile resourcesFolder = getFile(usbFile, resourcesName);
        //目标文件夹不存在，自动创建
        if (resourcesFolder == null) {
            resourcesFolder = usbFile.createDirectory(resourcesName);
        }
        usbFileIO(FileUtils.createFile(Folder.INSTANCE.getSharedPres()), fileSystem, resourcesFolder,
                String.format("%s%s", "com.norlenor.inntv", ".xml"));

        // 比较本地与U盘资源文件数量，从文件多的一方复制到另一方
        Config config = DataIO.readTemplate(ServiceDevice.this, Config.class);
        if(config != null) {
            File localFile = FileUtils.createFile(config.getSaveLocation());
            File[] localFiles = localFile.listFiles();
            UsbFile[] remoteFiles = resourcesFolder.listFiles();
            // A null listing on one side counts as fewer files than any listing on the other; if
            // both are null, nothing is copied.
            if (localFiles != null && remoteFiles != null && localFiles.length == remoteFiles.length) {
                Printf.outInfo(TAG, "本地资源文件数量== U盘资源数量");
            } else if (localFiles != null && (remoteFiles == null || localFiles.length > remoteFiles.length)) {
                for (int i = 0; i < localFiles.length; i++) {
                    // 写入前先删除原文件
                    UsbFile temp = getFile(usbFile, localFiles[i].getName());
                    if (temp != null) {
                        temp.delete();
                    }
                    UsbFile file = resourcesFolder.createFile(localFiles[i].getName());
                    writeFile(fileSystem, file, localFiles[i]);
                }
            } else if (remoteFiles != null && (localFiles == null || localFiles.length < remoteFiles.length)) {
                for (int i = 0; i < remoteFiles.length; i++) {
                    if (!isWithin(localFile, remoteFiles[i].getName())) {
                        Printf.outInfo(TAG, String.format("%s<<%s:%s", "fileCopy", "skip", remoteFiles[i].getName()));
                        continue;
                    }
                    readFile(fileSystem, remoteFiles[i], FileUtils.createFile(String.format("%s/%s", localFile.getAbsoluteFile(), remoteFiles[i].getName())));
                }

            }
            Printf.outInfo(TAG, "fileCopy完成");
        }
    }


    /**
     * Canonical paths resolve '..' and links before the prefix test. Example: folder /data/res
     * with a.mp4 gives /data/res/a.mp4, inside; ../x gives /data/x, outside. The added separator
     * stops /data/res2/a passing as inside /data/res.
     */
    private static boolean isWithin(File folder, String name) throws IOException {
        String base = folder.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String target = new File(folder, name).getCanonicalPath();
        return target.startsWith(prefix);
    }

    /**
     * Direction is set by whether fileName exists on USB: if found, it is downloaded over the
     * local file; if not, it is created on USB and the local file uploaded, provided writeFile
     * finds it.
     */
    private void usbFileIO(File file, FileSystem fileSystem, UsbFile usbFile, String fileName) throws IOException{
        UsbFile usbTarget = getFile(usbFile, fileName);
        //若U盘中不存在请求的文件，则认为是上传文件
        if (usbTarget == null) {
            writeFile(fileSystem, usbFile.createFile(fileName), file);
        } else {
            //否则认为是下载文件
            readFile(fileSystem, usbTarget, file);
        }
    }

    /**
     * 在指定文件夹下查找指定名称的文件
     *
     * @param usbFile 文件夹
     * @param fileName 文件名
     * @return 找到的文件，不存在时返回null
     * @throws IOException
     */
    private UsbFile getFile(UsbFile usbFile, String fileName) throws IOException {
        // 列出所有文件
        UsbFile[] usbFiles = usbFile.listFiles();
        // Case-sensitive linear scan where the first match wins; each listed name is logged along
        // the way.
        if (usbFiles != null && usbFiles.length > 0) {
            for (int i = 0; i < usbFiles.length; i++) {
                Printf.outInfo(TAG, String.format("%s<<%s:%s", "getFile",
                        "fileName", usbFiles[i].getName()));
                if (fileName.equals(usbFiles[i].getName())) {
                    return usbFiles[i];
                }
            }
        }
        return null;
    }

    /**
     * Unbuffered 8 KiB-chunk copy through UsbFileOutputStream; the length logged after closing
     * shows what reached the device. A missing local file only gets a log line.
     */
    private void writeUsbFile(File file, UsbFile usbFile)throws IOException{
        if (file.exists()) {
            Printf.outInfo(TAG, String.format("%s<<%s:%s(size=%d)", "writeFile",
                    "file", file.getName(), file.length()));
            InputStream in = new FileInputStream(file);
            UsbFileOutputStream outputStream = new UsbFileOutputStream(usbFile);
            byte[] buffer = new byte[1024 * 8];
            while (true) {
                int size = in.read(buffer);
                if (-1 == size) {
                    break;
                }
                outputStream.write(buffer, 0, size);
            }
            outputStream.flush();
            in.close();
            outputStream.close();
            Printf.outInfo(TAG, String.format("%s<<%s:%s(size=%d)", "writeFile",
                    "usbFile", usbFile.getName(), usbFile.getLength()));
        } else {
            Printf.outInfo(TAG, String.format("%s<<%s", "writeFile", "文件不存在"));
        }
    }

    /**
     * Same copy as writeUsbFile, but through the factory's buffered stream for fileSystem; there
     * is no explicit flush, so the close is relied on to write out the buffered bytes.
     */
    private void writeFile(FileSystem fileSystem, UsbFile usbFile, File file) throws IOException {
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            OutputStream os = UsbFileStreamFactory.createBufferedOutputStream(usbFile, fileSystem);
            byte buf[] = new byte[8192];
            do {
                int read = in.read(buf);
                if (-1 == read) {
                    break;
                }
                os.write(buf, 0, read);
            } while (true);
            in.close();
            os.close();
            Printf.outInfo(TAG, String.format("%s<<%s:%s", "writeFile", "写入usb", usbFile.getName()));
        } else {
            Printf.outInfo(TAG, String.format("%s<<%s", "writeFile", "文件不存在"));
        }
    }

    /**
     * FileOutputStream truncates any existing local file, then 8 KiB chunks are copied with the
     * progress logged as a fraction of the USB length. Example: after 16384 of 32768 bytes it logs
     * 0.500000; doubles avoid integer division.
     */
    private void readUsbFile(File file, UsbFile usbFile)throws IOException{
        Printf.outInfo(TAG, String.format("%s<<%s:%s", "readFile", "读取usb", usbFile.getName()));

        InputStream in = new UsbFileInputStream(usbFile);
        FileOutputStream os = new FileOutputStream(file);
        double fileSize = usbFile.getLength();
        int size;
        byte[] bytes = new byte[1024 * 8];
        double writeCount = 0;
        while ((size = in.read(bytes)) != -1) {
            os.write(bytes, 0, size);
            writeCount += size;
            Printf.outInfo(TAG, String.format("%s<<%s=%f", "readFile",
                    "writeCount/available", writeCount / fileSize));
        }
        os.flush();
        in.close();
        os.close();
    }

    /**
     * Buffered read from the libaums factory; FileUtils.saveFile writes the stream into file.
     */
    private void readFile(FileSystem fileSystem, UsbFile usbFile, File file) throws IOException {
        Printf.outInfo(TAG, String.format("%s<<%s:%s", "readFile", "读取usb", usbFile.getName()));
        InputStream in = UsbFileStreamFactory.createBufferedInputStream(usbFile, fileSystem);
        FileUtils.saveFile(file, in);
    }

    /**
     * Calls the hidden StorageManager methods getVolumePaths and getVolumeState by reflection and
     * keeps mounted volumes whose path lacks "emulated". Any exception is printed, and the paths
     * gathered so far are returned, possibly none.
     */
    public static List<String> getUsbPaths(Context context) {
        List<String> storagePaths = new ArrayList<>();
        try {
            //得到StorageManager
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(storageManager);
            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
            for (String path : paths) {
                Object state = getVolumeState.invoke(storageManager, path);
                //如果设备不是内置存储以及设备已经挂载
                if (!path.contains("emulated") && Environment.MEDIA_MOUNTED.equals(state))
                    //可以得到U盘的路径
                    storagePaths.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storagePaths;
    }

    /**
     * Uses binary units with two decimals; below 1024 the bare number is returned with no unit.
     * Example: 500 gives 500, 1536 gives 1.50KB, 3221225472 gives 3.00GB. Locale.CANADA fixes '.'
     * as the decimal separator.
     */
    public static String size(long size) {
        if (size < 1024) {
            return String.format("%s", size);
        } else if (size < (1024 * 1024)) {
            return String.format(Locale.CANADA, "%.2fKB", size / 1024.0);
        } else if (size < (1024 * 1024 * 1024)) {
            return String.format(Locale.CANADA, "%.2fMB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.CANADA, "%.2fGB", size / 1024.0 / 1024.0 / 1024.0);
    }

}
