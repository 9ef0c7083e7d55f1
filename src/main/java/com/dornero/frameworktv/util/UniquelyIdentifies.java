/*
 * Builds strings meant to identify the device from hardware, telephony, settings and network
 * values. hardwareLayer and useLayer each hash three such values into a UUID. getDeviceId walks a
 * priority chain of Wi-Fi MAC, IMEI and SIM serial, and finally falls back to a random UUID that
 * getUUID persists in preferences so that it stays the same across calls. getMacAddressFromIp
 * takes the IPv4 address from getIpAddress, which chooses its lookup by the active network type,
 * and reads the hardware address of the interface holding that address.
 */
package com.dornero.frameworktv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dornero.frameworktv.database.SharedPreferencesIO;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备唯一标识
 */
public final class UniquelyIdentifies {

    /**
     * 七(硬件层(原始硬件)) 当序列号不存在时看情况使用。
     */
    public static final String hardwareLayer(final Context cx) {
        final String serialNumber = serialNumber(cx), device = device(cx), mac = mac(cx), text = String.format("%s%s%s", serialNumber, device, mac);
        // The most significant half is the serial hash, sign-extended. The least significant half
        // packs the device hash into the high 32 bits and the MAC hash into the low 32 bits. The
        // mask matters: with mac.hashCode() equal to -1, masking gives 0x00000000FFFFFFFF, whereas
        // the unmasked int would sign-extend to all ones and wipe out the device bits in the OR. A
        // null from any of the three sources throws NullPointerException at these hashCode calls.
        final UUID hardwareLayerId = new UUID(serialNumber.hashCode(), (long) (device.hashCode()) << 32 | (mac.hashCode() & 0xFFFFFFFFL));
        Encrypt.md5(text);
        return hardwareLayerId.toString();
    }

    /**
     * 六(用户层(用户写的) 当 DeviceId 不存在时看情况使用。
     */
    public static final String useLayer(final Context cx) {
        final String androidId = androidId(cx), device = device(cx), simSerialNumber = simSerialNumber(cx);
        // Uses the same packing as hardwareLayer, with the Android ID hash as the high half and
        // the device and SIM serial hashes in the low half. Equal inputs always give the same
        // UUID, so the result is only as stable as those three values.
        final UUID useLayerId = new UUID(androidId.hashCode(), (long) (device.hashCode()) << 32 | (simSerialNumber.hashCode() & 0xFFFFFFFFL));
        return useLayerId.toString();
    }

    public static final String androidId(final Context cx) {
        return Settings.Secure.getString(cx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 序列号
     */
    public static final String serialNumber(final Context cx) {
        return Build.SERIAL;
    }

    /**
     * 设备标识: 高于 Android O 时返回 MEID, 否则返回 DeviceId.
     */
    public static final String device(final Context cx) {
        final TelephonyManager telephonyManager = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
        // VERSION_CODES.O is excluded by the strict comparison, so API 26 itself still takes the
        // getDeviceId branch, and only API 27 and above ask for the MEID.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            return telephonyManager.getMeid();
        else
            return telephonyManager.getDeviceId();
    }

    public static String getDeviceId(Context mContext) {
        // The result is the prefix a, followed by a source tag and its value, for example a, then
        // wifi, then the MAC string. The first non-empty source wins, and later sources are not
        // queried.
        StringBuilder deviceId = new StringBuilder();
        // 前缀
        deviceId.append("a");
        try {
            //wifi mac地址
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            String wifiMac = wifi.getConnectionInfo().getMacAddress();
            // From Android 6 every device reports the same placeholder MAC, which identifies none.
            if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                Printf.outError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                Printf.outError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            //SIM 序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                Printf.outError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            //如果上面都没有， 则生成一个id：ID
            String uuid = getUUID(mContext);
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                Printf.outError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the chain, such as a null system service or null connection info,
            // falls back to the persisted UUID under the id tag.
            deviceId.append("id").append(getUUID(mContext));
        }

        // Reached only when no branch returned, which on the normal path means getUUID gave an
        // empty string, leaving just the prefix.
        Printf.outError("getDeviceId : ", deviceId.toString());
        return deviceId.toString();
    }

    /**
     * @return 持久化保存的 UUID 唯一标识
     */
    public static String getUUID(Context context) {
        // The UUID lives under the key uuid in the sysCacheMap store. The first call finds no
        // stored value, then generates and writes a random one, and every later call reads that
        // same value back.
        SharedPreferencesIO sharedPreferences = new SharedPreferencesIO(context, "sysCacheMap");

        String uuid = (String) sharedPreferences.read("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.write("uuid", uuid);
        }

        Printf.outError(UniquelyIdentifies.class.getName(), "getUUID : " + uuid);

        return uuid;
    }


    public static final String simSerialNumber(final Context cx) {
        final TelephonyManager telephonyManager = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    public static final String mac(final Context cx) {
        final WifiManager wifiManager = (WifiManager) cx.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 通过当前 IP 对应的网络接口获取 MAC 地址, 失败时返回空串
     */
    public static final String getMacAddressFromIp(final Context context) {
        // Starts empty and is only replaced once every step succeeds. A missing interface, a null
        // hardware address or an unresolvable IP all land in the catch, and the method returns the
        // empty string.
        String macAddress = "";
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(getIpAddress(context)));
            byte[] mac = networkInterface.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte aMac : mac) {
                // %02X prints a byte as two upper-case hex digits, treating negative values as
                // unsigned. For example, bytes 0x0A and 0xAB build 0A:AB: and become 0A:AB once
                // the trailing colon is removed.
                sb.append(String.format("%02X:", aMac));
            }
            // The length check keeps deleteCharAt from failing on a zero-length hardware address.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            macAddress = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * @return 获得IP地址，IPV4格式
     */
    public static final String getIpAddress(final Context cx) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Null is returned in several cases: there is no active network, it is not connected, its
        // type is not mobile, Wi-Fi or Ethernet, or the mobile scan finds no address or throws.
        if (null != networkInfo && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile, the first non-loopback IPv4 address of any interface is taken, in
                    // the order the system enumerates interfaces, and that need not be the mobile
                    // interface itself.
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface intf = en.nextElement();
                        Enumeration<InetAddress> inetAddresses = intf.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager manager = (WifiManager) cx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiinfo = manager.getConnectionInfo();
                // WifiInfo reports the address as an int whose lowest byte is the first octet.
                return intIP2StringIP(wifiinfo.getIpAddress());
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return getLocalIp();
            }
        }
        return null;
    }

    /**
     * @return 返回格式为 0.0.0.0
     */
    private static final String intIP2StringIP(int ip) {
        // Each octet is masked after shifting, so the sign extension of >> on a negative int never
        // leaks into the result; for example, 0x0101A8C0 gives 192.168.1.1.
        return ((ip & 0xFF)) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * @return 获得本地IP地址
     */
    private static final String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumeration = networkInterface.getInetAddresses(); enumeration.hasMoreElements(); ) {
                    InetAddress inetAddress = enumeration.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // 取不到时返回默认地址
        }
        return "0.0.0.0";
    }

}
