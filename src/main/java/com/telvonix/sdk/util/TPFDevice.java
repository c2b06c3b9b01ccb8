/*
 * Builds device identifiers and environment details for the SDK: a per-app unique id, IMEI/MEID,
 * Android ID, locale, build, CPU, GPU and network type. initDevice must run first, because it
 * fills tpfUID, androidId and the three storage paths that getUniqueDeviceId and
 * readDeviceIdForGame read. The game device id is kept as "uid,digest" in three files (OBB dir,
 * internal files dir, external storage). readDeviceIdForGame checks each copy against its own key,
 * rewrites lost copies from a surviving one and reports which copies were missing through a flag.
 * Telephony and connectivity lookups go through the application held by TPFSdk.
 */
package com.telvonix.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFDefine;
import com.ut.device.UTDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFDevice {
    private static final String TAG = TPFDevice.class.getSimpleName();

    /**
     * Per-location salts appended to the uid before hashing, so a copy is only valid with the key
     * of the file it sits in.
     */
    private static final String INNER_KEY = "innerY00";
    private static final String OBB_KEY = "obbY00";
    private static final String EXTERNAL_KEY = "externalY00";

    /**
     * Set by initDevice; they stay null if initDevice was never called or its directory was
     * unavailable.
     */
    private static String TPF_INNER_FILE;
    private static String TPF_EXTERNAL_FILE;
    private static String TPF_INNER_OBB_FILE;

    private static final String KEY_UDID = "KEY_UDID";

    @Deprecated
    public static String tpfUID;

    public static String androidId;

    /**
     * Must be called before getUniqueDeviceId or readDeviceIdForGame, and after TPFSdk knows its
     * app id, since the external path embeds getAppID().
     */
    public static void initDevice(Context context) {
        tpfUID = UTDevice.getUtdid(context);
        androidId = getAndroidId(context);

        File obbFile = context.getObbDir();//获取obb目录 --> /storage/sdcard0/Android/obb/包名
        File internalFile = context.getFilesDir();//内部存储卡
        File externalFile = Environment.getExternalStorageDirectory();// 外部存储卡

        if (obbFile != null) {
            TPF_INNER_OBB_FILE = obbFile.getAbsolutePath() + File.separator + "ds";
        }
        if (internalFile != null) {
            TPF_INNER_FILE = internalFile.getAbsolutePath() + File.separator + "tpfsysutils.lua";
        }
        if (externalFile != null) {
            TPF_EXTERNAL_FILE = externalFile.getAbsolutePath() + File.separator + "sytpf" + File.separator + TPFSdk.getInstance().getAppID();
        }
    }

    /**
     * In-memory copy of the id persisted under KEY_UDID; shared by getUniqueDeviceId and saveUdId.
     */
    private static String udid;

    /**
     * @return String
     * @description 获取设备Id标识
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUniqueDeviceId(boolean useCache) {
        // Apps other than PDJS_APP_ID get the UTDevice id captured in initDevice, which is null if
        // initDevice has not run; only the PDJS app uses the Android-ID-based udid below.
        if (TPFSdk.getInstance().getAppID() != TPFDefine.PDJS_APP_ID) {
            return tpfUID;
        } else {
            // With useCache the lookup order is memory, then SPUtils under KEY_UDID, then a fresh
            // computation that is also persisted. Without it the id is recomputed and overwrites
            // the stored one each call.
            if (useCache) {
                if (udid == null) {
                    synchronized (TPFDevice.class) {
                        if (udid == null) {
                            String id = SPUtils.getInstance().getString(KEY_UDID, null);
                            if (id != null) {
                                udid = id;
                            } else {
                                udid = getUniqueDeviceIdReal();
                            }
                        }
                    }
                }
            } else {
                udid = getUniqueDeviceIdReal();
            }
            return udid;
        }
    }


    /**
     * Reads the androidId field captured in initDevice instead of querying Settings again. A
     * non-empty value gives a stable "2"-prefixed id; otherwise a random "9"-prefixed id.
     */
    private static String getUniqueDeviceIdReal() {
        try {
            String androidId = TPFDevice.androidId;
            if (!TextUtils.isEmpty(androidId)) {
                return saveUdId("2", androidId);
            }
        } catch (Exception e) {
        }
        return saveUdId("9", "");
    }

    /**
     * Updates both the memory cache and SPUtils, so later cached calls return this value.
     */
    private static String saveUdId(String header, String androidId) {
        udid = getUdId(header, androidId);
        SPUtils.getInstance().put(KEY_UDID, udid);
        return udid;
    }

    /**
     * The header plus a 32-hex-digit UUID with dashes removed gives 33 characters. A name-based
     * UUID from the Android ID bytes repeats for the same ID; an empty ID gets a random UUID, so
     * each call on that path yields a different value.
     */
    private static String getUdId(String header, String androidId) {
        return androidId.equals("") ?
                header + UUID.randomUUID().toString().replace("-", "") :
                header + UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
    }

    /**
     * @return imei or empty string
     * @description 获取设备IMEI
     */
    public static String getImei() {
        String imei = "";
        try {
            // Any exception from the telephony calls, such as a missing permission, collapses to
            // "".
            imei = getImeiOrMeid(true);
        } catch (Exception e) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取IMEI或MEID
     *
     * @param imei true:imei false:meid
     * @return String
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String getImeiOrMeid(boolean imei) {
        // From Android Q on, no lookup is attempted and the result is always "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) TPFSdk.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String imei1;
        String imei2;
        // On Android O and later both SIM slots 0 and 1 are queried and the smaller of the two
        // non-empty values is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (imei) {
                imei1 = tm.getImei(0);
                imei2 = tm.getImei(1);
            } else {
                imei1 = tm.getMeid(0);
                imei2 = tm.getMeid(1);
            }
            return getMinOne(imei1, imei2);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // First try the radio system property; it may hold two comma-separated values, e.g.
            // "861...,355..." gives getMinOne("861...","355...") = "355...". With any other count
            // only the first element is returned.
            String result = getSystemPropertyByReflect(imei ? "ril.gsm.imei" : "ril.cdma.meid");
            if (!TextUtils.isEmpty(result)) {
                String[] ids = result.split(",");
                if (ids.length == 2) {
                    return getMinOne(ids[0], ids[1]);
                } else {
                    return ids[0];
                }
            }

            imei1 = tm.getDeviceId();
            try {
                // The getDeviceId(int) overload is looked up by reflection and called with a
                // phone-type constant as its argument; any reflection failure leaves the second
                // value as "".
                Method method = tm.getClass().getMethod("getDeviceId", Integer.TYPE);
                imei2 = (String) method.invoke(tm, imei ? TelephonyManager.PHONE_TYPE_GSM : TelephonyManager.PHONE_TYPE_CDMA);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                imei2 = "";
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                imei2 = "";
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                imei2 = "";
            }

            // IMEI values shorter than 15 characters are dropped; for MEID only values exactly 14
            // characters long are dropped here. Null values pass through to getMinOne, which
            // treats them as empty.
            if (imei) {
                if (imei1 != null && imei1.length() < 15) {
                    imei1 = "";
                }
                if (imei2 != null && imei2.length() < 15) {
                    imei2 = "";
                }
            } else {
                if (imei1 != null && imei1.length() == 14) {
                    imei1 = "";
                }

                if (imei2 != null && imei2.length() == 14) {
                    imei2 = "";
                }
            }

            return getMinOne(imei1, imei2);
        }

        // Below Lollipop only the single getDeviceId value is used: an IMEI must have at least 15
        // characters, and a MEID must have exactly 14.
        imei1 = tm.getDeviceId();
        if (imei) {
            if (imei1 == null || imei1.length() < 15) {
                imei1 = "";
            }
        } else {
            if (imei1 == null || imei1.length() != 14) {
                imei1 = "";
            }
        }
        return imei1;

    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, "") by reflection; any failure yields
     * "".
     */
    private static String getSystemPropertyByReflect(String key) {
        String ret;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", String.class, String.class);
            ret = (String) getMethod.invoke(clz, key, "");
        } catch (Exception ignored) {
            ret = "";
        }
        return ret;
    }

    /**
     * Picks the lexicographically smaller of two non-empty strings so the result does not depend
     * on slot order; if only one is non-empty it is returned, and if neither is, "".
     */
    private static String getMinOne(String first, String second) {
        boolean empty1 = TextUtils.isEmpty(first);
        boolean empty2 = TextUtils.isEmpty(second);
        if (empty1 && empty2) {
            return "";
        }

        if (!empty1 && !empty2) {
            return first.compareTo(second) > 0 ? second : first;
        } else if (empty1) {
            return second;
        } else {
            return first;
        }
    }

    /**
     * @return android id or empty string
     * @description 获取android id 在设备第一次开机时生成，恢复出厂或刷机将会 <p>
     * 被重置。应用签名不同、用户不同获取的安卓id也不同
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This one specific value is treated as no ID, so it ends up as "".
        if ("9774d56d682e549c".equals(androidId)) {
            androidId = null;
        }
        // Never returns null, which lets getUniqueDeviceIdReal rely on TextUtils.isEmpty alone.
        androidId = (androidId == null) ? "" : androidId;
        return androidId;
    }

    /**
     * @return String
     * @description 获取系统语言code(拉丁语系：法语、西班牙语、英语...)
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return Locale[]
     * @description 获取系统可切换的语言集合
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * @return String
     * @description 获取安卓版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * @return String
     * @description 获取设备 Model
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * @return String
     * @description 获取 Device 品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * @return String
     * @description 获取CPU信息
     */
    public static String getCpuInfo() {
        // Runs cat on /proc/cpuinfo and concatenates the output in 1024-byte chunks, decoding each
        // chunk separately with the default charset; returns null on an I/O error.
        String ret = "";
        try {
            String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(DATA);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] byteArry = new byte[1024];
            for (int i = 0; (i = inputStream.read(byteArry)) != -1; ) {
                ret = ret + new String(byteArry, 0, i);
            }
            inputStream.close();
            return ret;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return String
     * @description 获取GPU Renderer
     */
    public static String getGpuName() {
        // These GLES20 queries need a current OpenGL ES context on the calling thread.
        return GLES20.glGetString(GLES20.GL_RENDERER);
    }

    /**
     * @return String
     * @description 获取GPU Version
     */
    public static String getGpuVersion() {
        return GLES20.glGetString(GLES20.GL_VERSION);
    }

    /**
     * @return String
     * @description 获取GPU 供应商
     */
    public static String getGpuVendor() {
        return GLES20.glGetString(GLES20.GL_VENDOR);
    }

    /**
     * @return String
     * @description 获取网络类型
     */
    public static String getNetworkType() {
        String netWorkType = "unknown";
        // Ethernet is checked first and wins over the active network; otherwise an absent or
        // unavailable active network reports "no internet", and a connected type that is neither
        // Wi-Fi nor mobile stays "unknown".
        if (isEthernet()) {
            netWorkType = "ethernet";
        } else {
            NetworkInfo info = getActiveNetworkInfo();
            //获取网络状态
            if (null == info || !info.isAvailable()) {
                netWorkType = "no internet";
            } else {
                // 2.获取网络类型
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = "wifi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) { //3G 4G
                    int type = info.getSubtype();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            // 2g
                            netWorkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            // 3g
                            netWorkType = "3G";
                            break;
                        // IWLAN is counted as 4G here.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            // 4g
                            netWorkType = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            // 5g
                            netWorkType = "5G";
                            break;
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            String typeName = info.getSubtypeName();
                            if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000")) {
                                netWorkType = "3G";
                            } else {
                                netWorkType = "unknown";
                            }
                            break;
                    }
                }
            }
        }
        return netWorkType;
    }

    /**
     * @return boolean
     * @description 判断是否是 ethernet 连接
     */
    @SuppressLint("MissingPermission")
    private static boolean isEthernet() {
        ConnectivityManager cm = (ConnectivityManager) TPFSdk.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (networkInfo == null) {
                return false;
            } else {
                NetworkInfo.State state = networkInfo.getState();
                // CONNECTING counts as ethernet too, so a link still being established already
                // reports "ethernet".
                return state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
            }
        }
    }

    /**
     * get network info
     *
     * @return NetworkInfo
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) TPFSdk.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        } else {
            return cm.getActiveNetworkInfo();
        }
    }

    /**
     * 从存储获取tpf device id
     *
     * @return JsonString eg: {"deviceId":"xxxx","flag":"0"}
     * flag说明：
     * 0 三处均有效，或均不存在而新生成；1 均校验失败而重新生成；2 外置内置都丢失；3 obb内置都丢失；4 obb外置都丢失；5 obb丢失；6 内置丢失；7 外置丢失
     */
    public static String readDeviceIdForGame() {
        // Flag "0" covers both the first-run case, where no file has content and a new id is
        // written to all three, and the case where all three copies validate.
        String tpfUid;
        String tpfFlag = "0";

        String extBody = FileIOUtils.readFile2String(TPF_EXTERNAL_FILE);
        String innerBody = FileIOUtils.readFile2String(TPF_INNER_FILE);
        String obbBody = FileIOUtils.readFile2String(TPF_INNER_OBB_FILE);

        if (TextUtils.isEmpty(extBody) && TextUtils.isEmpty(obbBody) && TextUtils.isEmpty(innerBody)) {
            tpfUid = generateDevIdForGame();
            TPFLog.w(TAG, "not exist,generate uid: " + tpfUid);
        } else {
            String tpfUidFromExt = "";
            String tpfUidFromObb = "";
            String tpfUidFromInner = "";

            String[] extData;
            String[] obbData;
            String[] innerData;

            if (!TextUtils.isEmpty(extBody)) {
                extData = extBody.split(",");
                // A copy is valid only if it splits into exactly two parts and the second equals
                // the digest of the uid plus this file's key; otherwise it counts as lost.
                if (extData.length == 2 && extData[1].equals(TPFMd5.crypt(extData[0] + EXTERNAL_KEY))) {
                    tpfUidFromExt = extData[0];
                }
            }
            if (!TextUtils.isEmpty(obbBody)) {
                obbData = obbBody.split(",");
                if (obbData.length == 2 && obbData[1].equals(TPFMd5.crypt(obbData[0] + OBB_KEY))) {
                    tpfUidFromObb = obbData[0];
                }
            }
            if (!TextUtils.isEmpty(innerBody)) {
                innerData = innerBody.split(",");
                if (innerData.length == 2 && innerData[1].equals(TPFMd5.crypt(innerData[0] + INNER_KEY))) {
                    tpfUidFromInner = innerData[0];
                }
            }

            //三重保障，三个文件都没有tpfUid，或者验证不一致
            if (TextUtils.isEmpty(tpfUidFromExt) && TextUtils.isEmpty(tpfUidFromObb) && TextUtils.isEmpty(tpfUidFromInner)) {
                tpfUid = generateDevIdForGame();
                tpfFlag = "1";
            } else {
                // Checks run from two lost copies down to one lost copy. When two are lost, the
                // survivor is copied to both; when one is lost, it is rewritten from the inner
                // copy if OBB is lost, else from the OBB copy. Example: ext lost, OBB and inner
                // valid gives the OBB uid, flag "7" and a rewrite of the external file only.
                if (TextUtils.isEmpty(tpfUidFromExt) && TextUtils.isEmpty(tpfUidFromInner)) {
                    tpfUid = tpfUidFromObb;
                    tpfFlag = "2";
                    writeDevUidInFile(tpfUid, EXTERNAL_KEY, TPF_EXTERNAL_FILE);
                    writeDevUidInFile(tpfUid, INNER_KEY, TPF_INNER_FILE);
                } else if (TextUtils.isEmpty(tpfUidFromObb) && TextUtils.isEmpty(tpfUidFromInner)) {
                    tpfUid = tpfUidFromExt;
                    tpfFlag = "3";
                    writeDevUidInFile(tpfUid, INNER_KEY, TPF_INNER_FILE);
                    writeDevUidInFile(tpfUid, OBB_KEY, TPF_INNER_OBB_FILE);
                } else if (TextUtils.isEmpty(tpfUidFromObb) && TextUtils.isEmpty(tpfUidFromExt)) {
                    tpfUid = tpfUidFromInner;
                    tpfFlag = "4";
                    writeDevUidInFile(tpfUid, EXTERNAL_KEY, TPF_EXTERNAL_FILE);
                    writeDevUidInFile(tpfUid, OBB_KEY, TPF_INNER_OBB_FILE);
                } else if (TextUtils.isEmpty(tpfUidFromObb)) {
                    tpfUid = tpfUidFromInner;
                    tpfFlag = "5";
                    writeDevUidInFile(tpfUid, OBB_KEY, TPF_INNER_OBB_FILE);
                } else if (TextUtils.isEmpty(tpfUidFromInner)) {
                    tpfUid = tpfUidFromObb;
                    tpfFlag = "6";
                    writeDevUidInFile(tpfUid, INNER_KEY, TPF_INNER_FILE);
                } else if (TextUtils.isEmpty(tpfUidFromExt)) {
                    tpfUid = tpfUidFromObb;
                    tpfFlag = "7";
                    writeDevUidInFile(tpfUid, EXTERNAL_KEY, TPF_EXTERNAL_FILE);
                } else {
                    // All three valid: the OBB value is returned with flag "0", and nothing is
                    // rewritten even if the three uids differ.
                    tpfUid = tpfUidFromObb;
                }
            }
        }
        return getJsonResult(tpfUid, tpfFlag);
    }

    /**
     * The new id comes from UTDevice for the SDK context and is written to all three locations,
     * each with its own key.
     */
    private static String generateDevIdForGame() {
        String tpfUid = UTDevice.getUtdid(TPFSdk.getInstance().getContext());

        //将生成的tpfUid写入文件
        writeDevUidInFile(tpfUid, OBB_KEY, TPF_INNER_OBB_FILE);
        writeDevUidInFile(tpfUid, INNER_KEY, TPF_INNER_FILE);
        writeDevUidInFile(tpfUid, EXTERNAL_KEY, TPF_EXTERNAL_FILE);
        return tpfUid;
    }

    private static void writeDevUidInFile(String uid, String key, String path) {
        // File format "uid,digest"; readDeviceIdForGame splits on the comma, so a uid that
        // contains a comma cannot validate.
        FileIOUtils.writeFileFromString(path, uid + "," + TPFMd5.crypt(uid + key));
    }

    /**
     * Produces {"deviceId":...,"flag":...}; a JSONException only drops fields, and the JSON text
     * is returned even then.
     */
    private static String getJsonResult(String uid, String flag) {
        JSONObject result = new JSONObject();
        try {
            result.put("deviceId", uid);
            result.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFLog.d(TAG, result.toString());
        return result.toString();
    }
}
