/*
 * Forwards account operations (login, logout, account center, gift codes, registration, password,
 * binding, real-name and phone checks) to the TPFUser singleton. Most methods first ask
 * TPFUser.isSupportMethod whether the operation is available, then wrap any incoming string in a
 * TPFSdkInfo and post the real call to the main thread through TPFSdk.runOnMainThread, so that
 * TPFUser work runs there rather than on the caller's thread. For these dispatching methods, a
 * true result only means the call was queued, and no outcome is returned here. A few methods only
 * query support or the user type, and those run directly on the caller's thread. The class keeps
 * no state besides its own lazily created instance.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUser;

public class TPFUnityUser {
    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static TPFUnityUser instance = null;

    private static final String TAG = TPFUnityUser.class.getSimpleName();

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * class lock, makes two threads that both saw null create only one instance between them.
     */
    public static TPFUnityUser getInstance() {
        if (instance == null) {
            synchronized (TPFUnityUser.class) {
                if (instance == null) {
                    instance = new TPFUnityUser();
                }
            }
        }

        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private TPFUnityUser() {
    }

    /**
     * Returns false without posting anything when login is unsupported; true does not mean login
     * succeeded, only that TPFUser.login was queued for the main thread.
     */
    public boolean login() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().login();
            }
        });

        return true;
    }

    /**
     * Unlike the other login entry points, this has no support check and always returns true; the
     * string becomes a TPFSdkInfo on the main thread, inside the Runnable.
     */
    public boolean loginCallback(final String data) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().loginCallback(new TPFSdkInfo(data));
            }
        });
        return true;
    }

    /**
     * Uses the same METHOD_NAME_LOGIN check as the no-argument overload, but hands TPFUser the
     * string wrapped in TPFSdkInfo.
     */
    public boolean login(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().login(new TPFSdkInfo(data));
            }
        });

        return true;
    }


    public boolean logout() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGOUT)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().logout();
            }
        });

        return true;
    }

    public boolean showAccountCenter() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SHOWACCOUNTCENTER)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().showAccountCenter();
            }
        });

        return true;
    }

    /**
     * Calls nothing and always reports false.
     */
    public boolean hideAccountCenter() {
        return false;
    }

    public boolean switchLogin() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SWITCHLOGIN)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().switchLogin();
            }
        });

        return true;
    }

    public boolean submitExtraData(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SUBMITEXTRADATA)) {
            return false;
        }

        // Here the TPFSdkInfo is built on the calling thread before posting, while the other
        // methods build it inside the Runnable on the main thread.
        final TPFSdkInfo info = new TPFSdkInfo(data);

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().submitExtraData(info);
            }
        });

        return true;
    }

    public boolean exit() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_EXIT)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().exit();
            }
        });

        return true;
    }

    public boolean queryGiftCode(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_QUERYGIFTCODE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().queryGiftCode(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    public boolean postGiftCode(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_POSTGIFTCODE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().postGiftCode(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    /**
     * No support check is made, so this always queues the call and returns true.
     */
    public boolean startVideoActivity(){
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().startVideoActivity();
            }
        });
        return true;
    }
    /**
     * Like startVideoActivity, this skips the support check and always returns true.
     */
    public boolean startVideoShow(){
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().startVideoShow();
            }
        });
        return true;
    }
    public boolean getUserInfo(){
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_GETUSERINFO)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().getUserInfo();
            }
        });

        return true;
    }

    public boolean register(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_REGISTER)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().register(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    /**
     * 验证码接口
     * @param data
     * @return
     */

    public  boolean verifyCode(final String data){
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_VERIFY_CODE)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().verifyCode(new TPFSdkInfo(data));
            }
        });
        return true;

    }

    /**
     * 忘记密码
     * @param data
     */
    public void forgetPwd(final String data) {
        // Nothing is returned, so an unsupported call is dropped silently; changePwd, bindAccount,
        // realNameVerify, queryRealName and queryUserBind below behave the same way.
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_FORGET_PWD)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().forgetPwd(new TPFSdkInfo(data));
                }
            });
        }
    }

    /**
     * 修改密码接口
     * @param data
     */
    public void changePwd(final String data) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_CHANGE_PWD)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().changePwd(new TPFSdkInfo(data));
                }
            });
        }
    }
    public void bindAccount(final String data) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_BIND_ACCOUNT)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().bindAccount(new TPFSdkInfo(data));
                }
            });
        }
    }

    public void realNameVerify(final String data) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_REALNAME_VERIFY)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().realNameVerify(new TPFSdkInfo(data));
                }
            });
        }
    }

    /**
     * The check uses METHOD_NAME_QUERYANTIADDICTION and the call forwarded is
     * TPFUser.queryAntiAddiction, not a method named after queryRealName.
     */
    public void queryRealName(final String data) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_QUERYANTIADDICTION)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().queryAntiAddiction(new TPFSdkInfo(data));
                }
            });
        }
    }

    /**
     * Forwards to TPFUser.checkAccountBind under the METHOD_NAME_QUERY_ACCOUNT_BIND check.
     */
    public void queryUserBind(final String data) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_QUERY_ACCOUNT_BIND)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().checkAccountBind(new TPFSdkInfo(data));
                }
            });
        }
    }

    /**
     * Only reports whether METHOD_NAME_START_AUTH is supported; nothing is started or posted.
     */
    public boolean isSupportStartAuth(){
        if(TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_START_AUTH)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * @return
     * true 登陆时自动弹出实名认证
     * false 不需要自动弹出实名认证
     */
    public boolean isAutoPopAuth(){
        // Answered from the support table alone, synchronously on the caller's thread.
        return TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_AUTO_POP_AUTH);
    }


    // 查询手机号码
    public boolean queryPhoneNum(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_QUERY_PHONE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().queryPhoneNum(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    // 获取验证码
    public boolean fetchPhoneCode(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_FETCH_VERIFY_CODE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().fetchPhoneCode(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    // 校验验证码
    public boolean checkPhoneCode(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_CHECK_VERIFY_CODE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().checkPhoneCode(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    // 绑定手机号码
    public boolean bindPhone(final String data) {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_BIND_PHONE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().bindPhone(new TPFSdkInfo(data));
            }
        });

        return true;
    }

    /**
     * Takes no data; returns false unless METHOD_NAME_RELATE_ACCOUNT is supported, otherwise
     * queues relateAccount and returns true.
     */
    public boolean relateAccount() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_RELATE_ACCOUNT)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().relateAccount();
            }
        });

        return true;
    }

    /**
     * The value has to come back directly, so TPFUser.getCurrentUserType runs on the caller's
     * thread with no main-thread post; when unsupported, TPFDefine.NOT_SUPPORT is returned and
     * TPFUser is not called.
     */
    public int getCurrentUserType() {
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_CURRENT_USER_TYPE)) {
            return TPFDefine.NOT_SUPPORT;
        } else {
            return TPFUser.getInstance().getCurrentUserType();
        }
    }
}
