/*
 * Robolectric tests that start mmNewYear through a full setup() and check the billing UI around
 * it: the init result toast and the closed progress dialog, the orders that payCode places and
 * what an unpaid answer sends to the game, and the alert built by IAPHandler.showDialog. Each test
 * gets a fresh activity from start(), and log output is read back through logOf.
 */
package com.telnodex.mmyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ImageView;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPHandlerTest {
	private mmNewYear activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(mmNewYear.class).setup().get();
	}

	@Test
	public void billingReadyShowsTheResultAndDismissesTheProgressDialog() {
		// The text ends with what Purchase.getReason gives for its init-OK code.
		assertEquals("初始化：初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payCodeOrdersThePaycodeOfTheItemAndAnUnpaidFirstItemGoesBackToTheMenu() {
		// Idling the main looper after each call lets any work posted to it finish before the logs
		// are read.
		mmNewYear.payCode(1);
		shadowOf(Looper.getMainLooper()).idle();
		mmNewYear.payCode(3);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("order YOUR_PAYCODE_01,order YOUR_PAYCODE_06", logOf("Purchase"));
		// Purchase answers every order unpaid, yet only one toMenu appears: the unpaid answer for
		// item 1 logs it, and the one for item 3 logs nothing on this tag.
		assertEquals("toMenu", logOf("cocos2dcpp"));
	}

	@Test
	public void showDialogShowsTitleIconMessageAndAnOkThatDismissesIt() {
		IAPHandler handler = new IAPHandler(activity);
		// A null message is shown as "Undefined error".
		handler.showDialog("标题", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("标题", shadowOf(dialog).getTitle().toString());
		assertEquals("Undefined error", shadowOf(dialog).getMessage().toString());
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
		// Clicking OK and then idling the looper is what closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		handler.showDialog("标题", "消息");
		assertEquals("消息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Joins the message of each entry for the tag with commas, in log order, and gives an empty
	 * string when there are none.
	 */
	static String logOf(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(","));
	}
}
