/*
 * Finds the USB devices attached to the host, asks for access to any not yet granted, and opens
 * the first device the map yields for bulk transfers. The constructor runs readDevices and then
 * communication. communication opens the device, claims its second interface and stores that
 * interface's first two endpoints in usbEndpoints. read and write then use that connection and
 * those endpoints. Permission requests are answered later by broadcast, so the constructor's
 * connection is only non-null when access was already held.
 */
package com.dornero.frameworktv.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

/**
 * Usb设备获取
 */
public class USBdevice {

    private static final String TAG = USBdevice.class.getName();

    /**
     * Action of the broadcast Intent handed to every permission request; a receiver for the grant
     * result has to register for this same action.
     */
    public static final String ACTION_USB_PERMISSION = "";
    /* 当前设备连接实例对象 */
    private UsbDeviceConnection usbDeviceConnection;
    /* 设备读写节点管理对象 */
    private UsbEndpoint[] usbEndpoints;
    /**
     * Map returned by UsbManager.getDeviceList, keyed by device name; its HashMap iteration order
     * decides which device the constructor opens.
     */
    private HashMap<String, UsbDevice> devices;

    public USBdevice(Context ctx) {
        /* 获取全部设备*/
        devices = readDevices(ctx);
        /* 通信 */
        if (null != devices && !devices.isEmpty())
            usbDeviceConnection = communication(ctx, devices.values().iterator().next());
    }

    /**
     * 读取数据方法
     */
    public void read() {
        // Both endpoints must be present, which holds only after communication has run; index 0 is
        // the read endpoint and index 1 the write endpoint.
        if (null != usbDeviceConnection && null != usbEndpoints && 1 < usbEndpoints.length) {
            byte[] buffer = new byte[8192];
            usbDeviceConnection.bulkTransfer(usbEndpoints[0]/*端点节点0*/, buffer, 8192/*最大数据长*/, 10000/*请求最大时间*/);
        }
    }

    /**
     * 写入数据到 usb 设备方法
     */
    public void write() {
        if (null != usbDeviceConnection && null != usbEndpoints && 1 < usbEndpoints.length) {
            byte[] data = new byte[]{};
            usbDeviceConnection.bulkTransfer(usbEndpoints[1]/*端点节点1*/, data/*发送字节数据*/, data.length/*数据长度*/, 10000/*请求最大时间*/);
        }
    }

    /**
     * 处置设备通信
     *
     * @param usbDevice 外部传入的设备
     */
    public final UsbDeviceConnection communication(Context ctx, final UsbDevice usbDevice) {
        final UsbManager usbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        /* 设别接口 设备有 n 个接口, 此处获取第二个接口 */
        UsbInterface usbInterface = usbDevice.getInterface(1);
        /*获取读写节点 读 为 0 ， 写 为 1 | 通过接口获取对应节点*/
        UsbEndpoint readEndpoint = usbInterface.getEndpoint(0), writeEndpoint = usbInterface.getEndpoint(1);
        final UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
        // Passing true lets the system detach a kernel driver from the interface so this
        // connection can claim it; it needs the connection opened first, which fails (null)
        // without permission.
        if (null != usbDeviceConnection)
            usbDeviceConnection.claimInterface(usbInterface, true);
        /* 设置实例句柄 */
        usbEndpoints = new UsbEndpoint[]{readEndpoint, writeEndpoint};
        return usbDeviceConnection;
    }

    /**
     * 获取连接到系统中的设备,设备未授权时申请权限
     */
    public static final HashMap<String, UsbDevice> readDevices(Context ctx) {
        final UsbManager usbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        final HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        // One PendingIntent, with request code 0 and no flags, is built before any device is
        // checked and is shared by every permission request in the loop.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, new Intent(ACTION_USB_PERMISSION), 0);
        if (null != devices && 0 < devices.size()) {
            for (UsbDevice usbDevice : devices.values()) {
                if (!usbManager.hasPermission(usbDevice)) {
                    Printf.outInfo(TAG, "has not permission");
                    /* 申请设备权限 */
                    usbManager.requestPermission(usbDevice, pendingIntent);
                } else {
                    /* 已有设备权限 可操作外部设备 */
                    Printf.outError(TAG, "has permission");
                }
            }
        }
        return devices;
    }

}
