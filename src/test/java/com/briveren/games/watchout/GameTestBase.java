/*
 * Base for the tests that need the whole game. Before each test it registers a shadow
 * accelerometer and builds WatchOutActivity through create, start and resume. Subclasses then
 * drive it with main-Looper time, taps scaled onto the render surface, accelerometer events and
 * the back key, and read or write its private fields by reflection. Game time passes only as
 * play() idles the main Looper, which runs the frames the engine posted there.
 */
package com.briveren.games.watchout;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Launches WatchOutActivity on a landscape device with an accelerometer and plays it as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class GameTestBase {
	protected WatchOutActivity activity;
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void launch() {
		// The accelerometer is added before the activity is built, so it is already there when the
		// activity starts.
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		activity = Robolectric.buildActivity(WatchOutActivity.class).setup().get();
	}

	/** Game time passing on the main Looper. */
	protected void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A tap, put down and lifted, on the render surface at camera x (of 480). */
	protected void touch(float cameraX) {
		View view = (View) get(activity, "mRenderSurfaceView");
		long now = SystemClock.uptimeMillis();
		for(int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// x is scaled from 480 camera units to view pixels, and the engine turns it back into
			// camera units; the tap lands at half the view height.
			MotionEvent event = MotionEvent.obtain(now, now, action, cameraX * view.getWidth() / 480f, view.getHeight() / 2f, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	protected void tilt(float x, float y) {
		// The third axis is always 9.8. x and y are the tilt that the game compares with the
		// baseline taken at the calibration touch.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 9.8f}).build());
	}

	/** PLAY on the main menu, then the calibration touch once the screen shows. */
	protected void startPlaying() {
		touch(200);
		play(0.6);
		touch(200);
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Plays in steps of 0.1 s until the condition holds; fails after the given seconds. */
	protected void playUntil(BooleanSupplier condition, double seconds) {
		for(double t = 0; !condition.getAsBoolean(); t += 0.1) {
			// The condition is checked before each step, so one that is already true plays
			// nothing, and play can run one step past the limit before failing.
			if(t > seconds) throw new AssertionError("not reached in " + seconds + " s");
			play(0.1);
		}
	}

	protected static String text(Object text) {
		return get(text, "mText");
	}

	protected <T> T game(String field) {
		return get(activity, field);
	}

	protected Player player() {
		return game("obj_player");
	}

	protected Scene scene() {
		return game("scene_game");
	}

	protected Scene childScene() {
		return get(scene(), "mChildScene");
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object object, String name) {
		try {
			return (T) field(object.getClass(), name).get(object);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object object, String name, Object value) {
		try {
			field(object.getClass(), name).set(object, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		// Walks from the object's class up through its superclasses, so a field declared by a
		// parent class is found too; the most derived declaration wins.
		for(Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// A missing name fails the test with an AssertionError that names the field and the class.
		throw new AssertionError("no field " + name + " in " + type);
	}
}
