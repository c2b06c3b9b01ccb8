/*
 * Static helpers that load SDK configuration and environment: manifest meta-data, asset text and
 * properties files, main-process detection, and environment overrides. The environment path reads
 * a JSON object, overwrites the static host URLs in TPFUrl for any keys it has, then installs a
 * TPFSdkInfo built from the same JSON as TPFSdk's environment config. initEnvironmentConfig reads
 * that JSON from a file, while switchEnv takes it directly as a string.
 */
package com.telvonix.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

public class TPFUtil {
    /**
     * @param s
     * @return boolean
     * @description 判断字符串是否为Null 或 Empty
     */
    public static boolean isNullOrEmpty(String s) {

        // Whitespace-only strings also count as empty, because of the trim check.
        return s == null || s.trim().length() == 0 || s.isEmpty();
    }

    /**
     * @param context
     * @return Bundle
     * @description 获取application中配置的MetaData数据
     */
    public static Bundle getMetaData(Context context) {
        // Never returns null: a missing package or absent meta-data both yield an empty Bundle.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * @return String
     * @description 获取资源文件内容
     */
    public static String getAssetPropContent(Context context, String fname) {
        InputStreamReader ir = null;
        BufferedReader br = null;
        try {
            ir = new InputStreamReader(context.getAssets().open(fname));
            br = new BufferedReader(ir);
            StringBuilder sb = new StringBuilder();
            String tempLine;
            // Lines are joined with no separator, so the line breaks of a multi-line asset are
            // lost; returns null if the asset cannot be opened or read.
            while ((tempLine = br.readLine()) != null) {
                sb.append(tempLine);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param context
     * @return Map<String, String>
     * @description 获取assets中properties配置信息
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fname) {
        Map<String, String> map = null;
        try {
            Properties pro = new Properties();

            // The asset is decoded as UTF-8 through a Reader, so non-Latin-1 values load
            // correctly, unlike Properties.load(InputStream).
            InputStream mInputStream = context.getAssets().open(fname);
            BufferedReader mReader = new BufferedReader(new InputStreamReader(mInputStream, "UTF-8"));
            pro.load(mReader);
            mReader.close();
            mInputStream.close();

            map = new HashMap<>();
            Set<Map.Entry<Object, Object>> items = pro.entrySet();
            // Keys and values are trimmed; if two raw keys trim to the same string, whichever the
            // Properties iteration returns first is kept.
            for (Map.Entry<Object, Object> entry : items) {
                String keyStr = entry.getKey().toString().trim();
                String keyVal = entry.getValue().toString().trim();
                if (!map.containsKey(keyStr)) {
                    map.put(keyStr, keyVal);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, returns null rather than a partial map.
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    public static TPFSdkInfo getTPFConfig(Context context, String fname) {
        // A missing or unreadable asset passes null into TPFSdkInfo.
        Map<String, String> businessSdkConfig = getAssetPropConfig(context, fname);
        return new TPFSdkInfo(businessSdkConfig);
    }

    /**
     * @param context
     * @return boolean
     * @description 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String curProName = getCurProcessName(context);
        // True only when the process name equals the package name exactly, so processes with a
        // ":suffix" name are not the main process; an unknown name also gives false.
        return curProName != null && curProName.equals(pkgName);
    }

    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid; if none matches, the name stays null.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    //加载环境信息
    public static void initEnvironmentConfig() {
        // Read from the app's own external files folder, which other apps cannot write.
        File dir = TPFSdk.getInstance().getApplication().getExternalFilesDir(null);
        // If external storage is unavailable the path is null, and the file read result then
        // drives whether parseEnvironCfg does anything.
        String envFilePath = dir == null ? null : new File(dir, "tpfSdk_Env.cfg").getAbsolutePath();
        String readStr = FileIOUtils.readFile2String(envFilePath);
        parseEnvironCfg(readStr);
    }

    public static void switchEnv(String environData) {
        // Same sequence as parseEnvironCfg: empty input changes nothing, and invalid JSON is
        // caught after no host has been changed.
        if (!TextUtils.isEmpty(environData)) {
            try {
                JSONObject readEnv = new JSONObject(environData);
                updateHost(readEnv);
                TPFSdkInfo config = new TPFSdkInfo(readEnv.toString());
                TPFSdk.getInstance().setEnvironCfg(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //解析环境信息
    private static void parseEnvironCfg(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject readEnv = new JSONObject(result);
                updateHost(readEnv);
                TPFSdkInfo config = new TPFSdkInfo(readEnv.toString());
                TPFSdk.getInstance().setEnvironCfg(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each optString keeps the current value as its fallback, so keys missing from the JSON leave
     * their hosts unchanged. Calling it again with a partial object only overrides the keys
     * present in that object.
     */
    private static void updateHost(JSONObject readEnv) {
        TPFUrl.Host.TPF_PAY = readEnv.optString("payHost", TPFUrl.Host.TPF_PAY);
        TPFUrl.Host.TPF_PAY_PDJS = readEnv.optString("payPdjsHost", TPFUrl.Host.TPF_PAY_PDJS);
        TPFUrl.Host.TPF_LOGIN_AUTH = readEnv.optString("loginHost", TPFUrl.Host.TPF_LOGIN_AUTH);
        TPFUrl.Host.TPF_LOGIN = readEnv.optString("loginOfficialHost", TPFUrl.Host.TPF_LOGIN);
        TPFUrl.Host.TPF_PROXY = readEnv.optString("tpfProxyUrl", TPFUrl.Host.TPF_PROXY);
        TPFUrl.DATA_REPORT = readEnv.optString("dataReportUrl", TPFUrl.DATA_REPORT);
        TPFUrl.DATA_BATCH_REPORT = readEnv.optString("dataBatchReportUrl", TPFUrl.DATA_BATCH_REPORT);
    }
}
