package com.bm.tpybh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.tpybh.global.ConfigData;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the backend stand-in once, resets it and the app's statics before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void setUpApp() throws Exception {
		StubServer.start();
		StubServer.reset();
		for (Class<?> c : new Class<?>[] { ConfigData.class, com.bm.tpybh.db.dao.PageDao.class, com.bm.tpybh.db.dao.ButtonDao.class,
				com.bm.tpybh.db.DBHelper.class, com.bm.vigourlee.common.net.HAbHttpUtil.class, com.bm.tpybh.db.util.NoteUtil.class,
				com.bm.vigourlee.common.util.LocationUtil.class, cn.jpush.android.api.JPushInterface.class }) {
			clearStatics(c);
		}
		ConfigData.index = -1;
		ConfigData.setContent("");
		ConfigData.setMsgMd5Key("");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDownApp() {
		ImageLoader.getInstance().destroy();
	}

	private static void clearStatics(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
	}

	/** Runs the main looper until the condition holds: requests finish on background threads. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** The texts of the shown TextViews under a view, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
