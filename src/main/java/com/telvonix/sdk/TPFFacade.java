/*
 * Maps integer facade types to class names read from an XML asset, then builds instances of those
 * classes by reflection. loadFacadeConfig must run before initFacade, because initFacade returns
 * null for any type not in the map. Each named class needs a constructor taking a single Activity,
 * and it receives the context from TPFSdk.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.util.Xml;

import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TPFFacade {
    private static TPFFacade instance;
    private static final String TAG = TPFFacade.class.getSimpleName();

    public static TPFFacade getInstance() {
        if (instance == null) {
            synchronized (TPFFacade.class) {
                if (instance == null) {
                    instance = new TPFFacade();
                }
            }
        }

        return instance;
    }

    private TPFFacade() {

    }

    /**
     * Filled only by loadFacadeConfig; a repeated type in the config overwrites the earlier name.
     */
    private final SparseArray<String> mapFacade = new SparseArray<>();

    private boolean isSupportFacade(int type) {
        return mapFacade.indexOfKey(type) >= 0;
    }

    private String getFacadeName(int type) {
        return isSupportFacade(type) ? mapFacade.get(type) : null;
    }

    /**
     * 载入facade配置信息
     *
     * @param context 上下文
     */
    void loadFacadeConfig(Context context) {
        // Null content leaves the map empty, so every later initFacade call returns null.
        String xmlContent = TPFUtil.getAssetPropContent(context, "tpf_facade.config");
        if (xmlContent == null) {
            TPFLog.e(TAG, "facade config is null");

            return;
        }

        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(new StringReader(xmlContent));

            String name = null;
            String facadeName = null;
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = pullParser.getName();
                        if ("interface".equals(name)) {
                            // Attributes are read by position, not by name: the first is the class
                            // name and the second is the decimal type. For example, <interface
                            // name="com.telvonix.sdk.HuaweiAd" type="3"/> maps 3 to that class. A
                            // non-numeric type throws NumberFormatException, which propagates to
                            // the caller.
                            facadeName = pullParser.getAttributeValue(0);
                            String typeValue = pullParser.getAttributeValue(1);
                            int caseType = Integer.parseInt(typeValue);
                            mapFacade.put(caseType, facadeName);

                            TPFLog.d(TAG, "support facade: type:" + caseType + "; name:" + facadeName);
                        }
                        break;

                    default:
                        break;
                }

                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object initFacade(int type) {
        if (!isSupportFacade(type)) {
            TPFLog.w(TAG, "not support facade:" + type);
            return null;
        }
        String facadeName = getFacadeName(type);

        Class<?> aClass = null;
        try {
            aClass = Class.forName(facadeName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Any reflection failure, such as a missing Activity constructor or an exception
            // thrown inside it, is logged and yields null.
            return aClass.getDeclaredConstructor(Activity.class).newInstance(TPFSdk.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
