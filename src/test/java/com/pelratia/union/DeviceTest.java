/*
 * Checks the device-facing features: the shake listener's threshold, the location radar with
 * nearby addresses, the network-change toasts and picture selection with square cropping. Each
 * feature is opened, fed events through Robolectric's sensor, location and connectivity shadows,
 * and then closed. Once closed, further events must add no Unity message or toast. Native graphics
 * mode lets the picture test decode and check real pixels.
 */
package com.pelratia.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Shake, radar, network watcher and picture selection. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest extends UnityTestBase {

	@Before
	public void start() {
		launch();
	}

	@Test
	public void shakeBeyondTheThresholdReachesUnityUntilClosed() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// The threshold arrives from Unity as the string "15".
		activity.OpenShakeListener("15");
		// (3, -14, 9.8) has length about 17.4 yet sends nothing, so the threshold is not applied
		// to the vector's length. Each later sample with one axis beyond 15 in absolute value does
		// send.
		shadowOf(sensors).sendSensorEventToListeners(sample(accelerometer, 3f, -14f, 9.8f));
		assertEquals(0, unity("DoShakeSuc").size());
		shadowOf(sensors).sendSensorEventToListeners(sample(accelerometer, 3f, -16f, 9.8f));
		shadowOf(sensors).sendSensorEventToListeners(sample(accelerometer, 0f, 0f, 15.5f));
		assertEquals(2, unity("DoShakeSuc").size());
		activity.CloseShakeListener();
		shadowOf(sensors).sendSensorEventToListeners(sample(accelerometer, 30f, 30f, 30f));
		assertEquals(2, unity("DoShakeSuc").size());
	}

	private static SensorEvent sample(Sensor sensor, float x, float y, float z) {
		// Timestamp and accuracy are 0, and only the three axis values matter here.
		return new SensorEvent(sensor, 0, 0, new float[]{x, y, z});
	}

	/** The device's geocoder: two addresses near any position. */
	@Implements(Geocoder.class)
	public static class ShadowNearbyGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> addresses = new ArrayList<Address>();
			addresses.add(address("People's Square", "120 Renmin Ave", latitude + 0.001, longitude));
			addresses.add(address("Nanjing Road", "1 Nanjing Rd", latitude, longitude + 0.002));
			return addresses;
		}

		private static Address address(String name, String line, double latitude, double longitude) {
			Address address = new Address(Locale.CHINA);
			address.setCountryName("China");
			address.setLocality("Shanghai");
			address.setFeatureName(name);
			address.setAddressLine(0, line);
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			return address;
		}
	}

	@Test
	@Config(shadows = ShadowNearbyGeocoder.class)
	public void radarSendsEachPositionWithNearbyAddressesUntilCancelled() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		activity.OpenRaderRegister();
		shadowOf(locations).simulateLocation(position(31.2304, 121.4737));
		// The main looper's clock moves 16 seconds on before the second position arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		shadowOf(locations).simulateLocation(position(31.24, 121.49));
		idle();
		List<String> positions = unity("DoPositionSuc");
		assertEquals(2, positions.size());
		// A message is "lat|lon|country|locality" followed by one comma-separated field per nearby
		// address. The expected string is compared whole.
		assertEquals("31.2304|121.4737|China|Shanghai|People's Square,120 Renmin Ave,null,111,null,null"
				+ "|Nanjing Road,1 Nanjing Rd,null,191,null,null", positions.get(0));
		assertTrue(positions.get(1).startsWith("31.24|121.49|China|Shanghai|"));

		// After cancelling, a new position sends nothing, so the count stays at 2.
		activity.CancelRaderRegister();
		shadowOf(locations).simulateLocation(position(31.3, 121.5));
		idle();
		assertEquals(2, unity("DoPositionSuc").size());
	}

	private static Location position(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Android treats a location without time and elapsed-realtime nanos as incomplete, so both
		// are set.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void radarWithoutLocationFails() {
		((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabledForUser(false,
				android.os.Process.myUserHandle());
		// With location turned off for the user, the radar fails at once with an empty message.
		activity.OpenRaderRegister();
		assertEquals(Arrays.asList(""), unity("DoPositionFail"));
		assertEquals(Collections.emptyList(), unity("DoPositionSuc"));
	}

	@Test
	public void networkChangesAreShownUntilUnregistered() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the type name that getTypeName returns and the toast shows.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		activity.RegisterReceiver();
		shadowOf(cm).setActiveNetworkInfo(wifi);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("当前网络：WIFI", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
		// After unregistering, the toast count must not grow.
		int shown = ShadowToast.shownToastCount();
		activity.UnRegisterReceiver();
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void selectedPictureIsCroppedSquareAndScaled() throws Exception {
		File picture = new File(activity.getCacheDir(), "camera.png");
		// The picture is 300x100 red with a blue band at x 140–159, around the middle at 150. A
		// centred 100x100 square covers x 100–199, which puts the band at 40–59. Scaled to 64 that
		// is about 26–38, so pixel 32 is blue and pixel 2 is red.
		Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.RED);
		for (int x = 140; x < 160; x++) {
			for (int y = 0; y < 100; y++) {
				wide.setPixel(x, y, Color.BLUE);
			}
		}
		try (FileOutputStream out = new FileOutputStream(picture)) {
			wide.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File dir = new File(activity.getFilesDir(), "unity");

		activity.SelectPicture(dir.getPath(), "64", "64");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick sends nothing to SelectPictureSuc.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), unity("SelectPictureSuc"));

		activity.SelectPicture(dir.getPath(), "64", "64");
		pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The result is saved as image.jpg in the given directory, and only that name is sent to
		// Unity.
		assertEquals(Arrays.asList("image.jpg"), unity("SelectPictureSuc"));
		Bitmap saved = BitmapFactory.decodeFile(new File(dir, "image.jpg").getPath());
		assertEquals(64, saved.getWidth());
		assertEquals(64, saved.getHeight());
		// the square is the middle of the picture: the blue band stands in its centre
		assertTrue(Color.blue(saved.getPixel(32, 32)) > Color.red(saved.getPixel(32, 32)));
		assertTrue(Color.red(saved.getPixel(2, 32)) > 200);
	}
}
