/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md. Accounts are typed into a plain
 * dialog, the update check only looks at the device, and the invoked plugins (location, image
 * picking, share links) are carried out with Android's own services.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.CRC32;

public class SsjjFNSDK {
	static final String TAG = "FNSDK";
	private static final int REQUEST_PICK_IMAGE = 0x4e50;
	/** No share server can be had; the links point here. */
	private static final String SHARE_HOST = "https://share.example.com";

	private static final List<String> SUPPORTED_FUNCS = Arrays.asList(SsjjFNTag.FUNC_switchUser,
			SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showUserCenter, SsjjFNTag.FUNC_showBBS,
			SsjjFNTag.FUNC_showGameCenter, SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_hideFloatBar);

	private static final SsjjFNSDK instance = new SsjjFNSDK();

	private boolean inited = false;
	private SsjjFNUserListener userListener;
	/** The logged-in account, or null. */
	SsjjFNUser user;
	/** Every account that logged in through this stand-in, by uid. */
	final Map<String, SsjjFNUser> accounts = new LinkedHashMap<String, SsjjFNUser>();

	private LocationManager locationManager;
	private LocationListener locationListener;
	private Activity pickActivity;
	private SsjjFNListener pickListener;

	public static SsjjFNSDK getInstance() {
		return instance;
	}

	//region accounts
	public void init(Activity activity, SsjjFNInitListener listener) {
		user = null;
		inited = FNConfig.fn_gameId != null && !FNConfig.fn_gameId.isEmpty();
		if (inited) {
			listener.onSucceed();
		} else {
			listener.onFailed("init failed: fn_gameId is empty");
		}
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	public void login(Activity activity) {
		askAccount(activity, false);
	}

	public void switchUser(Activity activity) {
		askAccount(activity, true);
	}

	private void askAccount(Activity activity, final boolean switching) {
		if (userListener == null) {
			Log.w(TAG, "login: no user listener");
		} else if (!inited) {
			userListener.onLoginFailed("login failed: the SDK is not initialised");
		} else {
			askText(activity, switching ? "切换账号" : "登录", new Consumer<String>() {
				@Override
				public void accept(String account) {
					SsjjFNUser u = new SsjjFNUser();
					u.uid = account;
					u.name = account;
					Map<String, String> ext = new HashMap<String, String>();
					ext.put("fngid", FNConfig.fn_gameId);
					ext.put("fnpid", FNConfig.fn_platformId);
					ext.put("token", UUID.randomUUID().toString());
					u.ext = new JSONObject(ext).toString();
					user = account.isEmpty() ? null : u;
					if (user != null) {
						accounts.put(account, u);
					}
					if (switching) {
						userListener.onSwitchUser(u);
					} else {
						userListener.onLoginSucceed(u);
					}
				}
			}, new Runnable() {
				@Override
				public void run() {
					userListener.onLoginCancel();
				}
			});
		}
	}

	public void logout(Activity activity) {
		if (userListener == null) {
			Log.w(TAG, "logout: no user listener");
		} else if (user == null) {
			userListener.onLogoutException("logout failed: nobody is logged in");
		} else {
			user = null;
			userListener.onLogout();
		}
	}

	/**
	 * A plain dialog with one text field: OK hands on what was typed, cancel runs onCancel.
	 */
	static void askText(Activity activity, String title, final Consumer<String> onOk, final Runnable onCancel) {
		final EditText input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle(title).setView(input).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onOk.accept(input.getText().toString().trim());
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCancel.run();
					}
				}).show();
	}
	//endregion

	//region platform pages and exit
	public boolean isSurportFunc(String funcName) {
		return SUPPORTED_FUNCS.contains(funcName);
	}

	public void showUserCenter(Activity activity) {
		Log.i(TAG, "showUserCenter");
	}

	public void showBBS(Activity activity) {
		Log.i(TAG, "showBBS");
	}

	public void showGameCenter(Activity activity) {
		Log.i(TAG, "showGameCenter");
	}

	public void showFloatBar(Activity activity) {
		Log.i(TAG, "showFloatBar");
	}

	public void hideFloatBar(Activity activity) {
		Log.i(TAG, "hideFloatBar");
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		Log.i(TAG, "showPlatformExitDialog: this SDK has no exit dialog of its own");
	}

	public void exit(SsjjFNExitListener listener) {
		Log.i(TAG, "exit");
		listener.onCompleted();
	}

	/** There is no update server: only the storage and the network are checked. */
	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			listener.onNotSDCard();
		} else if (network == null || !network.isConnected()) {
			listener.onNetWorkError();
		} else {
			listener.onNotNewVersion();
		}
	}
	//endregion

	//region data reporting and lifecycle
	public void logLoginFinish(String uid) {
		Log.i(TAG, "logLoginFinish uid=" + uid);
	}

	public void logSelectServer(String roleLevel, String userName, String serverId) {
		Log.i(TAG, "logSelectServer roleLevel=" + roleLevel + " userName=" + userName + " serverId=" + serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		Log.i(TAG, "logCreateRole roleId=" + roleId + " roleName=" + roleName + " serverId=" + serverId
				+ " serverName=" + serverName);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		Log.i(TAG, "logEnterGame roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
				+ " serverId=" + serverId + " serverName=" + serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		Log.i(TAG, "logRoleLevel roleLevel=" + roleLevel + " serverId=" + serverId);
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	/** Hands a picked image back to the "pickImageFromLocal" caller. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
		if (requestCode != REQUEST_PICK_IMAGE || pickListener == null) {
			return;
		}
		SsjjFNListener listener = pickListener;
		pickListener = null;
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			listener.onCallback(1, "cancel", new SsjjFNParams());
			return;
		}
		File picked = new File(pickActivity.getCacheDir(), "fnsdk_picked_image");
		try (InputStream in = pickActivity.getContentResolver().openInputStream(data.getData());
			 OutputStream out = new FileOutputStream(picked)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException | RuntimeException e) {
			listener.onCallback(1, "pick failed: " + e, new SsjjFNParams());
			return;
		}
		SsjjFNParams result = new SsjjFNParams();
		result.add("outputPath", picked.getPath());
		listener.onCallback(0, "", result);
	}
	//endregion

	//region plugins
	public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
		Log.i(TAG, "invoke " + funcName);
		switch (funcName) {
			case "tenloc_registerLocationListener":
				registerLocation(activity, params, listener);
				break;
			case "tenloc_unregisterLocationListener":
				if (locationListener != null) {
					locationManager.removeUpdates(locationListener);
					locationListener = null;
				}
				listener.onCallback(0, "", new SsjjFNParams());
				break;
			case "pickImageFromLocal":
				pickActivity = activity;
				pickListener = listener;
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE);
				break;
			case "pickImageFromCrop":
				crop(params, listener);
				break;
			case "getShareUrl":
				shareUrl(params, listener);
				break;
			default:
				listener.onCallback(1, "unsupported: " + funcName, new SsjjFNParams());
		}
	}

	private void registerLocation(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		final Geocoder geocoder = new Geocoder(activity);
		final int level = Integer.parseInt(params.get("level"));
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			listener.onCallback(2, "no location provider", new SsjjFNParams());
			return;
		}
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onCallback(0, "", describe(geocoder, location, level));
			}
		};
		try {
			locationManager.requestLocationUpdates(provider, Long.parseLong(params.get("interval")), 0,
					locationListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			locationListener = null;
			listener.onCallback(1, "no location permission", new SsjjFNParams());
		}
	}

	/**
	 * The position with nation and city from the Geocoder; from level 4 on, a poiList of the
	 * addresses near it (name, address, distance in metres).
	 */
	private static SsjjFNParams describe(Geocoder geocoder, Location location, int level) {
		SsjjFNParams data = new SsjjFNParams();
		data.add("latitude", String.valueOf(location.getLatitude()));
		data.add("longitude", String.valueOf(location.getLongitude()));
		List<Address> addresses = null;
		try {
			addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
		} catch (IOException e) {
			Log.w(TAG, "geocoder: " + e);
		}
		if (addresses == null) {
			addresses = new ArrayList<Address>();
		}
		if (!addresses.isEmpty()) {
			data.add("nation", addresses.get(0).getCountryName());
			data.add("city", addresses.get(0).getLocality());
		}
		if (level >= 4) {
			List<SsjjFNParams> poiList = new ArrayList<SsjjFNParams>();
			for (Address address : addresses) {
				SsjjFNParams poi = new SsjjFNParams();
				poi.add("name", address.getFeatureName());
				if (address.getMaxAddressLineIndex() >= 0) {
					poi.add("address", address.getAddressLine(0));
				}
				if (address.hasLatitude() && address.hasLongitude()) {
					float[] metres = new float[1];
					Location.distanceBetween(location.getLatitude(), location.getLongitude(),
							address.getLatitude(), address.getLongitude(), metres);
					poi.add("distance", String.valueOf(Math.round(metres[0])));
				}
				poiList.add(poi);
			}
			data.addObj("poiList", poiList);
		}
		return data;
	}

	/** Crops the input to aspectW:aspectH around its centre and scales it to outputW x outputH. */
	private static void crop(SsjjFNParams params, SsjjFNListener listener) {
		Bitmap source = BitmapFactory.decodeFile(params.get("inputPath"));
		if (source == null) {
			listener.onCallback(1, "cannot read " + params.get("inputPath"), new SsjjFNParams());
			return;
		}
		int aspectW = Integer.parseInt(params.get("aspectW"));
		int aspectH = Integer.parseInt(params.get("aspectH"));
		int width = source.getWidth();
		int height = width * aspectH / aspectW;
		if (height > source.getHeight()) {
			height = source.getHeight();
			width = height * aspectW / aspectH;
		}
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
				(source.getHeight() - height) / 2, width, height);
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, Integer.parseInt(params.get("outputW")),
				Integer.parseInt(params.get("outputH")), true);
		File output = new File(params.get("outputPath"));
		output.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(output)) {
			scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			listener.onCallback(1, "cannot write " + output, new SsjjFNParams());
			return;
		}
		SsjjFNParams result = new SsjjFNParams();
		result.add("outputPath", output.getPath());
		listener.onCallback(0, "", result);
	}

	/**
	 * Builds the share links from the role and server values, and draws the short link's QR code
	 * as base64 PNG data.
	 */
	private static void shareUrl(SsjjFNParams params, SsjjFNListener listener) {
		String fullUrl = Uri.parse(SHARE_HOST + "/share").buildUpon()
				.appendQueryParameter("uid", params.get("uid"))
				.appendQueryParameter("roleId", params.get("roleId"))
				.appendQueryParameter("serverId", params.get("serverId"))
				.appendQueryParameter("callbackInfo", params.get("callbackInfo"))
				.build().toString();
		CRC32 crc = new CRC32();
		crc.update(fullUrl.getBytes());
		String shortUrl = SHARE_HOST + "/s/" + Long.toString(crc.getValue(), 36);

		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(shortUrl, BarcodeFormat.QR_CODE, 256, 256);
		} catch (WriterException e) {
			listener.onCallback(1, "QR code failed: " + e, new SsjjFNParams());
			return;
		}
		int size = matrix.getWidth();
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

		SsjjFNParams data = new SsjjFNParams();
		data.add("fullurl", fullUrl);
		data.add("url", shortUrl);
		data.add("title", params.get("roleName") + " - " + params.get("serverName"));
		data.add("desc", params.get("roleName") + " 邀请你来 " + params.get("serverName") + " 一起玩");
		data.add("qrdata", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
		listener.onCallback(0, "", data);
	}
	//endregion
}
