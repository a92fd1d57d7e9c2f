/*
 * Stand-in for the billing SDK (mm.purchasesdk), which no registry serves; it is not rebuilt here.
 * It keeps the app info, reports init to the listener, and answers every order unpaid:
 * no setting makes it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int INIT_NO_APP_INFO = 110;
	private static final int NOT_PAID = 401;

	private static final Purchase instance = new Purchase();

	private String appId;
	private String appKey;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null || appKey == null ? INIT_NO_APP_INFO : INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.d("Purchase", "order " + paycode);
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(NOT_PAID, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP_INFO:
			return "未设置AppId或AppKey";
		case NOT_PAID:
			return "未付费";
		case 101:
			return "查询成功";
		case 102:
			return "订购成功";
		case 104:
			return "已订购";
		default:
			return "未知结果 " + code;
		}
	}
}
