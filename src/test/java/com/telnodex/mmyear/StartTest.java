/*
 * Starts mmNewYear once and checks three results. It checks that the isbuy preference in
 * Cocos2dxPrefsFile is true, that the first child of the content view is the game's GL view, and
 * that a progress dialog with the wait message is shown.
 */
package com.telnodex.mmyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Starts the app: Robolectric creates mmNewYear as Android would.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startPutsTheGameOnScreenAndWaitsForBilling() {
		mmNewYear activity = Robolectric.buildActivity(mmNewYear.class).setup().get();

		// The default is false, so this passes only if the activity stored true.
		assertTrue(activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("isbuy", false));
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The first dialog shown during startup is expected to be the progress dialog.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("请稍候.....", shadowOf(progress).getMessage().toString());
	}
}
