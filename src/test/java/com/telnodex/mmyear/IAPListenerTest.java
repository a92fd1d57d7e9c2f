/*
 * Calls IAPListener's callbacks directly with chosen result codes, so that paid and
 * already-ordered answers can be tested. Grants are read from the cocos2dcpp log tag. Query and
 * unsubscribe results are read from System.out, which is captured for each test.
 */
package com.telnodex.mmyear;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The billing stand-in answers unpaid; paid answers are handed to the app's listener here.
@RunWith(RobolectricTestRunner.class)
public class IAPListenerTest {
	/**
	 * The real stream is kept so that restore() can put it back and later tests do not write into
	 * this buffer.
	 */
	private final PrintStream systemOut = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private IAPListener listener;

	@Before
	public void start() {
		mmNewYear activity = Robolectric.buildActivity(mmNewYear.class).setup().get();
		listener = new IAPListener(activity, new IAPHandler(activity));
		// Autoflush and UTF-8 make the buffer hold exactly the Chinese text printed so far.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@After
	public void restore() {
		System.setOut(systemOut);
	}

	@Test
	public void billingGrantsByTheChosenItem() {
		// The arrays run in parallel; for example, indexSel 2 with code 102 logs only getMoney,
		// while item 1 logs two grants.
		int[] items = {1, 2, 10, 11, 12};
		String[] grants = {"getTarget,getAward", "getMoney", "getRep", "getSgift", "getBgift"};
		for (int i = 0; i < items.length; i++) {
			// Clearing before each call keeps both the activity's start-up logs and the previous
			// round's logs out of the comparison.
			ShadowLog.clear();
			mmNewYear.indexSel = items[i];
			listener.onBillingFinish(102, new HashMap());
			assertEquals(grants[i], IAPHandlerTest.logOf("cocos2dcpp"));
		}

		ShadowLog.clear();
		// With indexSel still 12 from the loop, code 104 logs getTarget.
		listener.onBillingFinish(104, new HashMap());
		assertEquals("getTarget", IAPHandlerTest.logOf("cocos2dcpp"));

		ShadowLog.clear();
		listener.onBillingFinish(401, new HashMap());
		assertEquals("", IAPHandlerTest.logOf("cocos2dcpp"));
	}

	@Test
	public void queryResultListsWhatIsNotBlankOrGivesTheReason() {
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("LeftDay", "30");
		details.put("OrderId", " ");
		details.put("Paycode", mmNewYear.code1);
		// OrderId holds only a space, so it is left out of the listing, while LeftDay and Paycode
		// appear.
		listener.onQueryFinish(101, details);
		listener.onQueryFinish(104, details);

		assertEquals("查询成功,该商品已购买,剩余时间 ： 30,Paycode:YOUR_PAYCODE_01\n查询结果：" + Purchase.getReason(104) + "\n",
				out.toString(StandardCharsets.UTF_8));
	}

	@Test
	public void unsubscribeResultGivesTheReason() {
		listener.onUnsubscribeFinish(104);

		assertEquals("退订结果：" + Purchase.getReason(104) + "\n", out.toString(StandardCharsets.UTF_8));
	}
}
