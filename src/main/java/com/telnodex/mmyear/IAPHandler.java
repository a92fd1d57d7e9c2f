/*
 * Runs purchase steps on the thread that owns this handler, which mmNewYear builds in onCreate, so
 * an order starts on that thread whichever thread asks for it. Each message ID is a key.
 * INIT_FINISH, sent by IAPListener after SDK init, shows the init text and closes the waiting
 * dialog. The pay IDs posted by mmNewYear.payCode each map to one paycode constant, which is
 * passed to mmNewYear.orderCode to start an order.
 */
package com.telnodex.mmyear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

//Message ID
public class IAPHandler extends Handler {
	
	// 初始化处理ID
	public final static int INIT_FINISH = 10000;
	
	// 计费处理ID
	public final static int BILL_FINISH = 10001;
	
	// 查询处理ID
	public final static int QUERY_FINISH = 10002;
	
	// 退订处理ID
	public final static int UNSUB_FINISH = 10003;
	
	/**
	 * Pay IDs only need to be distinct from each other and from the IDs above; handleMessage turns
	 * each one into exactly one paycode.
	 */
	public final static int PAYTARG_FINISH = 10004;
	
	public final static int PAYBOY1_FINISH = 10005;
	
	public final static int PAYBOY2_FINISH = 10006;
	
	public final static int PAYBOY3_FINISH = 10007;
	
	public final static int PAYBOY4_FINISH = 10008;
	
	public final static int PAYREP1_FINISH = 10009;
	
	public final static int PAYREP2_FINISH = 100010;
	
	public final static int PAYREP3_FINISH = 100011;
	
	public final static int PAYREP4_FINISH = 100012;
	
	public final static int PAYREGO_FINISH = 100033;
	
	public final static int PAYBIGL_FINISH = 100031;
	
	public final static int PAYSMAL_FINISH = 100032;
	
	private mmNewYear context;
	
	/**
	 * The cast happens once here, so an Activity of any other class throws ClassCastException at
	 * construction.
	 */
	public IAPHandler(Activity context) {
		this.context = (mmNewYear)context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Messages are handled one at a time on the looper thread, so orders requested through
		// payCode start one after another.
		switch (msg.what) {
		case INIT_FINISH:
			// msg.obj holds the text that IAPListener.onInitFinish built from the SDK status code.
			initShow((String)msg.obj);
			context.dismissProgressDialog();
			break;
				
		// Paycodes don't follow the ID order: the PAYBOY IDs use code2 to code5 and the PAYREP IDs
		// use code6 to code9, so PAYREP1_FINISH orders code6.
		case PAYTARG_FINISH:
			mmNewYear.orderCode(mmNewYear.code1);
			break;
		case PAYBOY1_FINISH:
			mmNewYear.orderCode(mmNewYear.code2);
			break;
		case PAYBOY2_FINISH:
			mmNewYear.orderCode(mmNewYear.code3);
			break;
		case PAYBOY3_FINISH:
			mmNewYear.orderCode(mmNewYear.code4);
			break;
		case PAYBOY4_FINISH:
			mmNewYear.orderCode(mmNewYear.code5);
			break;
		
		case PAYREP1_FINISH:
			mmNewYear.orderCode(mmNewYear.code6);
			break;
		case PAYREP2_FINISH:
			mmNewYear.orderCode(mmNewYear.code7);
			break;
		case PAYREP3_FINISH:
			mmNewYear.orderCode(mmNewYear.code8);
			break;
		case PAYREP4_FINISH:
			mmNewYear.orderCode(mmNewYear.code9);
			break;
		case PAYREGO_FINISH:
			mmNewYear.orderCode(mmNewYear.code10);
			break;
		case PAYBIGL_FINISH:
			mmNewYear.orderCode(mmNewYear.code11);
			break;
		case PAYSMAL_FINISH:
			mmNewYear.orderCode(mmNewYear.code12);
			break;
		// BILL_FINISH, QUERY_FINISH, UNSUB_FINISH and unknown IDs do nothing here.
		default:
			break;
		}
	}

	private void initShow(String msg) {
		Toast.makeText(context, "初始化：" + msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Shows an alert with the app icon; a null msg is shown as "Undefined error", and OK only
	 * dismisses it.
	 */
	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(context.getResources().getDrawable(R.drawable.icon));
		builder.setMessage(msg == null ? "Undefined error" : msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
