/*
 * Hosts the cocos2d-x game and bridges its purchase requests to the purchase SDK. onCreate records
 * the activity in a static field, builds the IAPHandler and IAPListener, registers the app with
 * the SDK, and starts init. It then shows a waiting dialog that the init callback closes. The
 * native side asks for an item through payCode, which stores the item number in indexSel and posts
 * a handler message. The handler calls orderCode, and IAPListener later reads indexSel to call
 * back into the native reward methods. All purchase state is static, so these calls expect a
 * single created activity.
 */
package com.telnodex.mmyear;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class mmNewYear extends Cocos2dxActivity{
		
	static{
		// The static block loads the library when the class loads, before any native method below
		// can be called.
		System.loadLibrary("cocos2dcpp");
	}
	
    private static int mProductNum = 1;
    private static IAPHandler iapHandler;
    private static IAPListener mListener;
    
    private static final String APPID = "YOUR_APP_ID";                              //请修改为实际的AppId
    private static final String APPKEY = "YOUR_APP_KEY";     //请修改为实际的AppKey
 
    public static Purchase purchase ;
    
    private ProgressDialog mProgressDialog;
    
    /**
     * Item number, 1 to 12, of the latest payCode call; IAPListener reads it to choose the reward.
     */
    public static int indexSel;
    
    public final static String code1 = "YOUR_PAYCODE_01";
    public final static String code2 = "YOUR_PAYCODE_02";
    public final static String code3 = "YOUR_PAYCODE_03";
    public final static String code4 = "YOUR_PAYCODE_04";
    public final static String code5 = "YOUR_PAYCODE_05";
    public final static String code6 = "YOUR_PAYCODE_06";
    public final static String code7 = "YOUR_PAYCODE_07";
    public final static String code8 = "YOUR_PAYCODE_08";
    public final static String code9 = "YOUR_PAYCODE_09";
    public final static String code10 = "YOUR_PAYCODE_10";
    public final static String code11 = "YOUR_PAYCODE_11";
    public final static String code12 = "YOUR_PAYCODE_12";
    
    /**
     * Implemented in the cocos2dcpp library; IAPListener calls these to apply purchase results.
     */
    public static native void toMenu();
    public static native void getTarget();
    public static native void getAward();
    public static native void getMoney();
    public static native void getRep();
    public static native void getSgift();
    public static native void getBgift();
    public static native void toFail();
    
    private Cocos2dxGLSurfaceView mGLView;
	
    public static mmNewYear activity = null;
    
    
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the SDK is set up, so isbuy is true on every launch whatever the purchase
		// results are.
		this.buy();
		// Set before any order can start, since orderCode passes this static activity to the SDK.
		mmNewYear.activity = this;
		
		iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		
		 purchase = Purchase.getInstance();
		try {
	            purchase.setAppInfo(APPID, APPKEY);
	        } catch (Exception e1) {
	            e1.printStackTrace();
	        }


	        try {
	            // If init throws, onCreate returns here and the waiting dialog is never created or
	            // shown.
	            purchase.init(this, mListener);
	        } catch (Exception e) {
	            e.printStackTrace();
	            return;
	        }
	        
	        // IAPHandler closes this dialog when INIT_FINISH arrives from onInitFinish.
	        showProgressDialog();
        
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		// The EGL config asks for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
                
		return glSurfaceView;
	}
	
	/**
	 * Maps item number n to a handler message ID and posts it, so the order starts on the
	 * handler's thread. The numbers interleave: 2, 4, 6 and 8 are the PAYBOY IDs and 3, 5, 7 and 9
	 * are the PAYREP IDs, so payCode(4) ends as an order for code3. n must be 1 to 12; any other
	 * value leaves msg null, and the obj assignment then throws NullPointerException.
	 */
	public static void payCode(int n){
		Message msg = null;
		// Set before posting so it is already in place when the billing callback reads it.
		indexSel = n;
		switch(n){
			case 1:
				msg = iapHandler.obtainMessage(IAPHandler.PAYTARG_FINISH);
				break;
			case 2:
				msg = iapHandler.obtainMessage(IAPHandler.PAYBOY1_FINISH);
				break;
			case 3:
				msg = iapHandler.obtainMessage(IAPHandler.PAYREP1_FINISH);
				break;
			case 4:
				msg = iapHandler.obtainMessage(IAPHandler.PAYBOY2_FINISH);
				break;
			case 5:
				msg = iapHandler.obtainMessage(IAPHandler.PAYREP2_FINISH);
				break;
			case 6:
				msg = iapHandler.obtainMessage(IAPHandler.PAYBOY3_FINISH);
				break;
			case 7:
				msg = iapHandler.obtainMessage(IAPHandler.PAYREP3_FINISH);
				break;
			case 8:
				msg = iapHandler.obtainMessage(IAPHandler.PAYBOY4_FINISH);
				break;
			case 9:
				msg = iapHandler.obtainMessage(IAPHandler.PAYREP4_FINISH);
				break;
			case 10:
				msg = iapHandler.obtainMessage(IAPHandler.PAYREGO_FINISH);
				break;
			case 11:
				msg = iapHandler.obtainMessage(IAPHandler.PAYBIGL_FINISH);
				break;
			case 12:
				msg = iapHandler.obtainMessage(IAPHandler.PAYSMAL_FINISH);
				break;
		}
		msg.obj = "购买结果：";
		msg.sendToTarget();
	}
	
	private void showProgressDialog() {
        // Built once and reused; the isShowing check keeps a second call from showing it twice.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog
                    .setMessage("请稍候.....");
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
	
	 public void dismissProgressDialog() {
        // The null check covers callbacks that arrive when onCreate returned before building the
        // dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
	 
	 /**
	  * Uses the static purchase, activity and mListener, so onCreate must have run first; an SDK
	  * exception is printed and that order is dropped.
	  */
	 public static void orderCode(String code){
		 try {
			purchase.order(activity, code, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	
	/**
	 * Writes isbuy=true to the shared preferences file named Cocos2dxPrefsFile, the file
	 * cocos2d-x's UserDefault uses on Android, and commit writes it synchronously.
	 */
	private void buy() {
		SharedPreferences sp = this.getSharedPreferences("Cocos2dxPrefsFile",  
				Context.MODE_PRIVATE);  
	     sp.edit().putBoolean("isbuy", true).commit();
	}

}
