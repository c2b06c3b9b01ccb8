/*
 * Forwards the SDK's result callbacks to a Unity-side callback object. Most handlers first replace
 * a null TPFSdkInfo with a new empty one, then call the parent listener where the override does
 * so. They add ErrorCode, and often ErrorMsg, only when the SDK has not set them, and send the
 * JSON text through ITPFUnityCallback.sendCallback under a fixed event name. The Ex variants also
 * nest a raw JSONObject under "Extra", and they catch exceptions, so a failure sends nothing. The
 * only shared state is the callback given to the constructor, which every handler that sends uses.
 */
package com.telvonix.sdk.unity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFUnitySdkListener extends TPFDefaultSdkListener {
    private static final String TAG = TPFUnitySdkListener.class.getSimpleName();
    /**
     * Every payload goes out through this object, so it must be set before the SDK delivers any
     * result.
     */
    private ITPFUnityCallback callback;

    /**
     * The callback is stored as given and never checked, so a null here only shows up later, as a
     * failure inside the first handler that sends.
     */
    public TPFUnitySdkListener(ITPFUnityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInitResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        // Putting a new empty map in place of null lets the contains and put calls below run
        // without null checks, and the parent listener always gets a non-null map.
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        // The parent runs before the defaults are added, so it sees only the keys the SDK itself
        // supplied.
        super.onInitResult(resultCode, desc, info);
        // Values the SDK already set take priority. For example, if the map already holds
        // ErrorCode "-1" and resultCode is 0, the payload keeps "-1". With a null map, a
        // resultCode of 0 and a desc of "ok", the payload carries ErrorCode "0" and ErrorMsg "ok".
        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }

        // The first argument is the event name the Unity side listens for, and the second is the
        // map serialized by TPFSdkInfo.toJson.
        callback.sendCallback("OnInitResult", info.toJson());
    }

    @Override
    public void onVerifyCodeResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onVerifyCodeResult(resultCode, desc, info);
        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }
        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        callback.sendCallback("OnVerifyCodeResult", info.toJson());
    }

    @Override
    public void onRegisterResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onRegisterResult(resultCode, desc, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        callback.sendCallback("OnRegisterResult", info.toJson());
    }


    /**
     * This handler sends under the same "OnRegisterResult" name as the plain variant, so Unity
     * handles both through one entry point and can only tell them apart by the "Extra" key.
     */
    @Override
    public void onRegisterResultEx(int resultCode, String desc, TPFSdkInfo extraMap, JSONObject sdkExtra) {
        try {
            TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
            super.onRegisterResultEx(resultCode, desc, info, sdkExtra);

            if (!info.contains("ErrorCode")) {
                info.put("ErrorCode", String.valueOf(resultCode));
            }

            if (!info.contains("ErrorMsg")) {
                info.put("ErrorMsg", desc);
            }

            // The serialized map is parsed back into a JSONObject so that sdkExtra can be nested
            // as an object, not as a string. If the text cannot be parsed, the catch below fires
            // and nothing is sent.
            JSONObject extraInfo = new JSONObject(info.toJson());

            if (sdkExtra != null) {
                // Any "Extra" key already in the map is replaced when sdkExtra is non-null. When
                // sdkExtra is null, the payload matches the plain variant.
                extraInfo.put("Extra", sdkExtra);
            }

            callback.sendCallback("OnRegisterResult", extraInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBindAccountResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        // Unlike most handlers, this one never calls the parent listener, so only the Unity side
        // sees this result.
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        callback.sendCallback("OnBindAccountResult", info.toJson());
    }

    @Override
    public void onPwdChangeResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        // The event name differs from the method name, and the Unity script must listen for
        // "OnPasswordResult".
        callback.sendCallback("OnPasswordResult", info.toJson());
    }

    @Override
    public void onRealNameVerify(int resultCode, String desc, TPFSdkInfo extraMap) {
        // This handler does not call the parent listener. Its Ex counterpart does, and both send
        // under "OnRealNameResult".
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        callback.sendCallback("OnRealNameResult", info.toJson());
    }

    @Override
    public void onRealNameVerifyEx(int resultCode, String desc, TPFSdkInfo extraMap, JSONObject sdkExtra) {
        try {
            TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
            super.onRealNameVerifyEx(resultCode, desc, info, sdkExtra);

            if (!info.contains("ErrorCode")) {
                info.put("ErrorCode", String.valueOf(resultCode));
            }

            if (!info.contains("ErrorMsg")) {
                info.put("ErrorMsg", desc);
            }

            JSONObject extraInfo = new JSONObject(info.toJson());

            if (sdkExtra != null) {
                extraInfo.put("Extra", sdkExtra);
            }

            callback.sendCallback("OnRealNameResult", extraInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad result has no plain variant in this class, so every ad event reaches Unity with the
     * optional "Extra" object.
     */
    @Override
    public void onAdResult(int resultCode, String desc, TPFSdkInfo extraMap, JSONObject sdkExtra) {
        try {
            TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
            super.onAdResult(resultCode, desc, info, sdkExtra);

            if (!info.contains("ErrorCode")) {
                info.put("ErrorCode", String.valueOf(resultCode));
            }

            if (!info.contains("ErrorMsg")) {
                info.put("ErrorMsg", desc);
            }

            JSONObject extraInfo = new JSONObject(info.toJson());

            if (sdkExtra != null) {
                extraInfo.put("Extra", sdkExtra);
            }

            callback.sendCallback("OnAdResult", extraInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ★TipMe 注册的接口名和Unity脚本中的接口要一致★
     */

    @Override
    public void onLoginResult(int resultCode, String msg, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onLoginResult(resultCode, msg, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", msg);
        }

        callback.sendCallback("OnLoginResult", info.toJson());
    }

    @Override
    public void onLoginResultEx(int resultCode, String msg, TPFSdkInfo extraMap, JSONObject sdkExtra) {
        try {
            TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
            super.onLoginResultEx(resultCode, msg, info, sdkExtra);

            if (!info.contains("ErrorCode")) {
                info.put("ErrorCode", String.valueOf(resultCode));
            }

            if (!info.contains("ErrorMsg")) {
                info.put("ErrorMsg", msg);
            }

            JSONObject extraInfo = new JSONObject(info.toJson());

            if (sdkExtra != null) {
                extraInfo.put("Extra", sdkExtra);
            }

            // This handler shares "OnLoginResult" with onLoginResult, so Unity must accept
            // payloads with and without "Extra".
            callback.sendCallback("OnLoginResult", extraInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutResult(int resultCode, String msg, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onLogoutResult(resultCode, msg, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", msg);
        }

        callback.sendCallback("OnLogoutResult", info.toJson());
    }

    @Override
    public void onPayResult(int resultCode, String msg, TPFSdkInfo extraMap) {
        // Here the parent is called before the null check and so receives extraMap as passed,
        // which may be null. The empty map is created only for the Unity payload.
        super.onPayResult(resultCode, msg, extraMap);
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", msg);
        }

        callback.sendCallback("OnPayResult", info.toJson());
    }

    @Override
    public void onExitResult(int resultCode, String msg, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onExitResult(resultCode, msg, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", msg);
        }

        callback.sendCallback("OnExitResult", info.toJson());
    }

    @Override
    public void onShareResult(int resultCode, String msg, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onShareResult(resultCode, msg, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", msg);
        }
        callback.sendCallback("OnShareResult", info.toJson());
    }

    @Override
    public void onCommonResult(int resultCode, String msg, String common_key, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onCommonResult(resultCode, msg, common_key, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", msg);
        }

        // The common-event key is stored under "CommonEventKey" so that Unity can tell common
        // events apart, all of which arrive under the one name "OnCommonResult".
        if (!info.contains("CommonEventKey")) {
            info.put("CommonEventKey", common_key);
        }

        callback.sendCallback("OnCommonResult", info.toJson());
    }

    @Override
    public void onCommonResultEx(int resultCode, String msg, String common_key, JSONObject info) {
        try {
            // The parameter itself is reassigned, and the defaults below are written straight into
            // the caller's JSONObject, not into a copy.
            if (info == null) {
                info = new JSONObject();
            }
            super.onCommonResultEx(resultCode, msg, common_key, info);

            if (!info.has("ErrorCode")) {
                info.put("ErrorCode", String.valueOf(resultCode));
            }

            if (!info.has("ErrorMsg")) {
                info.put("ErrorMsg", msg);
            }

            if (!info.has("CommonEventKey")) {
                info.put("CommonEventKey", common_key);
            }

            callback.sendCallback("OnCommonResult", info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onSwitchAccount(String extra) {

    }

    @Override
    public void onDownloadResult(int resultCode, TPFSdkInfo extraMap) {
        // Download results carry no message text, so only ErrorCode is filled in.
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        callback.sendCallback("OnDownloadResult", info.toJson());
    }

    @Override
    public void onDownloadProgress(TPFSdkInfo extraMap) {
        // The progress map is sent as received, with no ErrorCode added and no check for null
        // before toJson.
        callback.sendCallback("OnDownloadProgress", extraMap.toJson());
    }

    @Override
    public void onDownloadProgressEx(TPFSdkInfo extraMap) {
        // This forwards under its own "OnDownloadProgressEx" name, which is separate from the
        // plain progress event.
        callback.sendCallback("OnDownloadProgressEx", extraMap.toJson());
    }

    @Override
    public void onDownloadResultEx(int resultCode, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }
        callback.sendCallback("OnDownloadResultEx", info.toJson());
    }

    @Override
    public void onPermissionsResult(int resultCode, TPFSdkInfo extra) {
        // Permission results fill in only ErrorCode, using the same rule that leaves an existing
        // key in place.
        TPFSdkInfo info = extra == null ? new TPFSdkInfo() : extra;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }
        callback.sendCallback("OnPermissionsResult", info.toJson());
    }

    @Override
    public void onScanQRCodeResult(int resultCode, String qrCodeContent, TPFSdkInfo extra) {
        TPFSdkInfo info = extra == null ? new TPFSdkInfo() : extra;

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        // The scanned text goes under "qrCodeContent", and a value already in the map wins over
        // the argument.
        if (!info.contains("qrCodeContent")) {
            info.put("qrCodeContent", qrCodeContent);
        }
        callback.sendCallback("OnScanQRCodeResult", info.toJson());
    }

    @Override
    public void onInternalCallback(String token, String extra) {
        // A new map is always built here, so the payload holds only these two keys. A null extra
        // becomes an empty string, while the token is stored as given.
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("TPFInternalCallbackToken", token);
        info.put("Extra", extra == null ? "" : extra);
        callback.sendCallback("OnInternalCallback", info.toJson());
    }

    @Override
    public void onPluginNotify(String json) {
        // The plugin's JSON text passes through untouched: nothing is parsed and no keys are
        // added.
        callback.sendCallback("OnPluginNotification", json);
    }

    @Override
    public void onQueryPhoneResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        // Phone queries follow the same order as the other handlers: the parent first, then the
        // defaults, then the send.
        super.onQueryPhoneResult(resultCode, desc, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }

        callback.sendCallback("OnQueryPhoneResult", info.toJson());
    }

    @Override
    public void onVerifyCodeCheckResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        // The parent sees the code-check result before ErrorCode and ErrorMsg are filled in.
        super.onVerifyCodeCheckResult(resultCode, desc, info);
        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }
        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        callback.sendCallback("OnVerifyCodeCheckResult", info.toJson());
    }

    @Override
    public void onBindPhoneResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        // Phone binding uses its own event name, separate from "OnBindAccountResult".
        super.onBindPhoneResult(resultCode, desc, info);
        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }
        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }
        callback.sendCallback("OnBindPhoneResult", info.toJson());
    }

    @Override
    public void onGiftCodeResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        // Gift-code results follow the common pattern, and their event name matches the method
        // name.
        super.onGiftCodeResult(resultCode, desc, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }

        callback.sendCallback("OnGiftCodeResult", info.toJson());
    }

    @Override
    public void onUserProtoColResult(int resultCode, String desc, TPFSdkInfo extraMap) {
        TPFSdkInfo info = extraMap == null ? new TPFSdkInfo() : extraMap;
        super.onUserProtoColResult(resultCode, desc, info);

        if (!info.contains("ErrorCode")) {
            info.put("ErrorCode", String.valueOf(resultCode));
        }

        if (!info.contains("ErrorMsg")) {
            info.put("ErrorMsg", desc);
        }

        // The Unity side must listen for "OnProtocolResult", which is not the same as the method
        // name.
        callback.sendCallback("OnProtocolResult", info.toJson());
    }
}
