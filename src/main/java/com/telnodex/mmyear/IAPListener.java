/*
 * Receives the purchase SDK's callbacks and turns each result into game actions or log output.
 * onInitFinish forwards the SDK's status text to IAPHandler, which shows it and closes the waiting
 * dialog. onBillingFinish reads mmNewYear.indexSel, set by the latest payCode call, to choose
 * which native reward to grant, so it relies on indexSel not changing between the order and this
 * callback. The billing, query and unsubscribe callbacks each end by closing the progress dialog.
 */
package com.telnodex.mmyear;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	
	private mmNewYear context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (mmNewYear)context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The download and apply hooks take no action.
	 */
	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	/**
	 * Code 102 is handled as a new successful order, 104 as an item already owned, and any other
	 * value as a failure; what follows depends on indexSel.
	 */
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(IAPHandler.BILL_FINISH);
		
		switch (code) {
		case 102:
			System.out.println("订购成功了");
			// Example: payCode(3) set indexSel to 3 and ordered code6, so a 102 result calls
			// getMoney. Item 1 grants target and award, items 2 to 9 grant money, and 10, 11 and
			// 12 call getRep, getSgift and getBgift.
			switch(mmNewYear.indexSel){
			case 1:
				mmNewYear.getTarget();
				mmNewYear.getAward();
				break;
			case 2:
				mmNewYear.getMoney();
				break;
			case 3:
				mmNewYear.getMoney();
				break;
			case 4:
				mmNewYear.getMoney();
				break;
			case 5:
				mmNewYear.getMoney();
				break;
			case 6:
				mmNewYear.getMoney();
				break;
			case 7:
				mmNewYear.getMoney();
				break;
			case 8:
				mmNewYear.getMoney();
				break;
			case 9:
				mmNewYear.getMoney();
				break;
			case 10:
				mmNewYear.getRep();
				break;
			case 11:
				mmNewYear.getSgift();
				break;
			case 12:
				mmNewYear.getBgift();
				break;
			}
			break;
		// An already-owned result grants only the target, whatever indexSel is.
		case 104:
			System.out.println("订购成功了的，不需要再定");
			mmNewYear.getTarget();
			break;
		default:
			System.out.println("付费失败回调");
			String paycode = (String) arg1.get("Paycode");
			// On failure only item 1 has a reaction: the native side is sent back to the menu.
			switch(mmNewYear.indexSel){
				case 1:
					mmNewYear.toMenu();
					break;
			}
		}

		// Reached after every branch, so the dialog closes whether the order succeeded or failed.
		context.dismissProgressDialog();
		System.out.println(result);
	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		
		// The text goes through the handler so the toast and the dialog close run on the handler's
		// thread, whichever thread calls this.
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);

		msg.obj = result;
		msg.sendToTarget();
	}

	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		
		iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);
		String result = "查询成功,该商品已购买";
		// Only 101 is read as purchased; then the LeftDay, OrderId and Paycode entries of arg1 are
		// each appended if they are non-blank.
		if (code != 101) {
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}

			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}

			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		}

		System.out.println(result);
		
		context.dismissProgressDialog();
	}

	/**
	 * The result is only logged, and no game action follows an unsubscribe.
	 */
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
}
