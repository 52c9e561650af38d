/*
 * Drives the app end to end under Robolectric. The launcher activity is built from the manifest,
 * and each activity the app then starts is taken from the started-activity queue, built and
 * printed. The helpers find views by a depth-first walk of the decor view, click them by their
 * text, and run the main looper so that the work a click posts, such as the next startActivity,
 * happens before the next call. Each step relies on the step before it having queued the activity
 * that the next call asks for.
 */
package com.pelvodex.paymentmain.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvodex.paymentpay.MMYPayMain;
import com.pelvodex.paymentuserinfo.PaymentCenterLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The demo app on Robolectric: the app from the manifest, its launcher screen, then each screen
 * that the app starts, printing what shows. Start: mvn test -Dtest=DemoApp
 */
@RunWith(RobolectricTestRunner.class)
public class DemoApp {

	@Test
	public void run() throws Exception {
		// Robolectric's log output goes to the console, so it appears between the printed screens.
		ShadowLog.stream = System.out;
		// The launch intent of the app's own package names the manifest's launcher activity, so
		// the run starts wherever the manifest points rather than at a fixed class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		show(welcome);
		PaymentCenterLogin login = next(PaymentCenterLogin.class);
		type(login, "漩涡鸣人");
		click(login, "登录");
		MainActivity main = next(MainActivity.class);
		// Pays from the main screen and then confirms on the pay screen; the later show(main)
		// prints the main screen again along with any toast left in the meantime.
		click(main, "河北");
		click(next(MMYPayMain.class), "支付");
		show(main);
		click(main, "注销");
		// No name is typed on this second login.
		click(next(PaymentCenterLogin.class), "登录");
		main = next(MainActivity.class);
		// ProvinceClickListener turns a click on province_item into a logout, and after it next
		// expects WelcomeActivity.
		main.findViewById(com.dgsd.mrsj.pelvodex.R.id.province_item).performClick();
		show(main);
		next(WelcomeActivity.class);
	}

	/** Runs the main thread until the condition holds, for at most ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		boolean met = false;
		// met is assigned inside the loop condition, so a true result ends the loop before any
		// sleep. Otherwise each round sleeps and then idles the main looper, so that posted work
		// can make the condition true: 200 rounds of 50 ms.
		for (int i = 0; i < 200 && !(met = condition.getAsBoolean()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A timeout fails the test here.
		assertEquals(true, met);
	}

	/** Opens the screen that the app started next, which must be of the given class. */
	public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		// A one-element array lets the lambda store the intent. getNextStartedActivity removes the
		// intent from the queue, so each call consumes one started activity, in order.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		// The started intent must name exactly this class; a subclass or another screen fails the
		// assertion.
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		// setup creates, starts and resumes the activity with the started intent, so the intent's
		// extras reach it.
		return show(Robolectric.buildActivity(type, started[0]).setup().get());
	}

	static <T extends Activity> T show(T activity) {
		List<String> shown = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), shown);
		System.out.println(activity.getClass().getSimpleName() + " shows " + shown);
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			// Resetting keeps the same toast from being printed again by the next show.
			ShadowToast.reset();
		}
		return activity;
	}

	private static void collect(View view, List<String> shown) {
		// EditText extends TextView, so it is caught here and marked "field "; buttons also extend
		// TextView and print their labels.
		if (view instanceof TextView) {
			shown.add((view instanceof EditText ? "field " : "") + ((TextView) view).getText());
		} else if (view instanceof ImageView) {
			shown.add("image");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	public static View find(Activity activity, Predicate<View> wanted) {
		return find(activity.getWindow().getDecorView(), wanted);
	}

	/**
	 * Pre-order and depth first: the view itself is tested before its children and the first match
	 * wins. Returns null when nothing matches.
	 */
	private static View find(View view, Predicate<View> wanted) {
		if (wanted.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), wanted);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static Predicate<View> text(String text) {
		return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
	}

	public static EditText field(Activity activity) {
		return (EditText) find(activity, v -> v instanceof EditText);
	}

	public static void click(Activity activity, String text) {
		View view = find(activity, text(text));
		// The wanted text is the message, so a failing assertion names the missing label.
		assertNotNull(text, view);
		view.performClick();
		// Idling runs what the click posted, such as a startActivity or a toast, before the caller
		// continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, String name) {
		// Sets the first EditText found; a screen with none gives null here and a
		// NullPointerException.
		field(activity).setText(name);
	}
}
