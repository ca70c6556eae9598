/*
 * Gathers identifying and hardware details about the device into a payload map. The constructor
 * captures the package name, ANDROID_ID and the installed version code and name once.
 * collectDeviceInfo queries the EasyDeviceInfo modules on every call and nests their answers under
 * "device_info", alongside the FCM token and, when present, the city id. Each probe sits in its
 * own try block, so a failing probe only leaves its key out of the map.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import github.nisrulz.easydeviceinfo.base.EasyDeviceMod;
import github.nisrulz.easydeviceinfo.base.EasyCpuMod;
import github.nisrulz.easydeviceinfo.base.EasyDisplayMod;
import github.nisrulz.easydeviceinfo.base.EasyIdMod;
import github.nisrulz.easydeviceinfo.base.EasyMemoryMod;
import github.nisrulz.easydeviceinfo.base.EasySimMod;

import timber.log.Timber;

public class DeviceInfoUtils {

    public final String androidId;
    public final String versionCode;
    public final String versionName;
    public final String packageName;
    public Context context;


    /**
     * The version lookups fall back to "" when the package is not found.
     */
    public DeviceInfoUtils(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        androidId = getAndroidId(context);
        versionCode = getVersionCode(context);
        versionName = getVersionName(context);
        android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public HashMap<String, Object> collectDeviceInfo() {

        // The outer map holds "device_info", "fcm" and, optionally, "city_id".
        HashMap<String, Object> hashMap = new HashMap<>();
        // LinkedHashMap keeps insertion order, so iteration yields the CPU, build, display, id,
        // memory and SIM entries in that order.
        LinkedHashMap<String, Object> deviceInfoHashMap = new LinkedHashMap<>();

        //DeviceInfoBuilder
        EasyCpuMod deviceInfo = new EasyCpuMod();
        EasyDeviceMod deviceBuildInfo = new EasyDeviceMod(context);
        EasyDisplayMod deviceDisplayInfo = new EasyDisplayMod(context);
        EasyIdMod deviceIdInfo = new EasyIdMod(context);
        EasyMemoryMod deviceMemoryInfo = new EasyMemoryMod(context);
        EasySimMod deviceSimInfo = new EasySimMod(context);

        //DeviceInfo
        try {
            // Every key string below is written verbatim into the payload.
            deviceInfoHashMap.put("cpu_32_bit_ABIS", deviceInfo.getSupported32bitABIS());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("cpu_64_bit_ABIS", deviceInfo.getSupported64bitABIS());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("cpu_ABIS", deviceInfo.getSupportedABIS());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //DeviceBuildInfo
        try {
            deviceInfoHashMap.put("device_build_brand", deviceBuildInfo.getBuildBrand());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("device_fingerprint", deviceBuildInfo.getFingerprint());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("device_langugae", deviceBuildInfo.getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("device_manufacturer", deviceBuildInfo.getManufacturer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("device_model", deviceBuildInfo.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            deviceInfoHashMap.put("device_os_version", deviceBuildInfo.getOSVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("device_serial", deviceBuildInfo.getSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            deviceInfoHashMap.put("device_rooted", deviceBuildInfo.isDeviceRooted());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //DeviceDisplayInfo
        try {
            deviceInfoHashMap.put("display_density", deviceDisplayInfo.getDensity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("display_size", deviceDisplayInfo.getPhysicalSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("display_refresh_rate", deviceDisplayInfo.getRefreshRate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("display_resolution", deviceDisplayInfo.getResolution());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //DeviceIdInfo
        try {
            deviceInfoHashMap.put("id_gsf", deviceIdInfo.getGSFID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("id_pseudo_unique", deviceIdInfo.getPseudoUniqueID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //devicememoryinfo
        try {
            deviceInfoHashMap.put("memory_total_external_size", deviceMemoryInfo.getTotalExternalMemorySize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("memory_total_internal_size", deviceMemoryInfo.getTotalInternalMemorySize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //devicesiminfo
        try {
            deviceInfoHashMap.put("sim_carrier", deviceSimInfo.getCarrier());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("sim_country", deviceSimInfo.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceInfoHashMap.put("sim_network_locked", deviceSimInfo.isSimNetworkLocked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nested as a map value rather than merged, so device keys cannot clash with "fcm" or
        // "city_id".
        hashMap.put("device_info", deviceInfoHashMap);
        // Put even when the token is null; HashMap accepts null values.
        hashMap.put("fcm", PreferenceManager.getFcmToken());
        // The key is left out, rather than set empty, when no city id is stored.
        if (!TextUtils.isEmpty(PreferenceManager.getCityId()))
            hashMap.put("city_id", PreferenceManager.getCityId());
        return hashMap;
    }


    /**
     * Static, so it can be called without an instance.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the int versionCode field; e.g. 42 becomes "42".
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
            return "";
        }
    }

    /**
     * String.valueOf turns a null versionName into "null", not "".
     */
    public final String getVersionName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
            return "";
        }
    }
}
