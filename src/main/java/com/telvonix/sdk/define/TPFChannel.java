/*
 * Integer channel identifiers, implicitly public static final as interface fields; every value is
 * distinct, so one int names exactly one channel.
 */
package com.telvonix.sdk.define;

public interface TPFChannel {
	int OPPO = 11;
	int VIVO = 12;
	int HUAWEI = 13;
	int JIUYOU_UC = 14;
	int BAIDU = 18;
	int XIAOMI = 16;
	int _360 = 17;
	int NUBIA = 29;
	int BILIBILI = 30;
	int YYB = 23;
	int _4399 = 26;
	int MEIZU = 19;
	int LENOVO = 20;
	int COOLPAD = 21;
	int JINLI = 22;
	int HAOYOU = 102;

	int OFFICIAL = 2;

	int TAPTAP = 101;
	int OFFICIAL_AD = 100;
}
