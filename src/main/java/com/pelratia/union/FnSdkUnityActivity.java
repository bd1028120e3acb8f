/*
 * Bridges a Unity game to a platform SDK, its share SDK and a few device services, running inside
 * the Unity player activity. Unity calls the public methods, most of which post their work to the
 * UI thread with runOnUiThread and call the SDK singletons. Results go back to Unity as named
 * events through AndroidCallbackUnity.Callback or UnitySendMessage. The isLogin flag and the mUid
 * cache hold login state, and the share* fields hold a fetched share link; the SDK listeners write
 * this state and later calls read it. Order matters in a few places: SDK init must succeed before
 * the user listener and update check are installed, and getShareUrl must succeed before shareGame
 * or CopyShortUrlToClipboard have anything to use.
 */
package com.pelratia.union;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.phonetools.PhoneTools;
import com.qiji.tool.AndroidCallbackUnity;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareDialogListener;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FnSdkUnityActivity extends UnityPlayerActivity {
	/**
	 * 打印日志的标识。
	 */
	private static final String TAG = "FNSDKUnity";

	/**
	 * 粘贴参数的分隔符。
	 */
	private static final String Separator = Character.toString((char) 1);

	public static final String TAG_PUSH = "com.pal.union";
	public static String CUSTOM_HEAD_DICTIONARY = "";

	/**
	 * debug模式，true：会弹TOAST方便测试
	 */
	private Boolean mIsDebug = true;

	/**
	 * Set true only when a login or account-switch callback carries a non-empty uid. Set false by
	 * failure, cancel, logout and every switchUser request. CheckLogin and switchUser read it.
	 */
	private Boolean isLogin = false;

	// 检测到账号登录成功后，缓存该账号用户信息。
	private String mUid;

	// 动态注册广播。监听网络切换
	private BroadcastReceiver mReceiver = new NetChangeBroadCast();

	/**
	 * Becomes true when the update listener reports a normal or forced update loading. Nothing in
	 * this class sets it back to false.
	 */
	public boolean isUpdating = false;

	/**
	 * Same object as this, assigned in onCreate. SaveQRPicture uses it for the content resolver
	 * and broadcasts, so it stays null before onCreate runs.
	 */
	private Context _context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("Android-----OnCreate--------begin");
		// 设置全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title-less feature and the fullscreen flag are set before super.onCreate, where the
		// Unity activity installs its content view. Android rejects requestWindowFeature once
		// content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		//set alway on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The sensor handlers are built here, so OpenShakeListener and OpenRaderRegister only
		// reach their null-guard log branch if they are called before onCreate.
		_context = this;

		//加速计
		shakeHandler =  new ShakeHandler(this);

		//雷达
		radarHandler = new RadarHandler(this);

		// Both init calls only post work to the UI thread, so they finish after onCreate returns.
		// SDK init later installs the user listener and starts the update check from its success
		// callback.
		initFNSDK();
		initFNShare();
	}

	/**
	 * Builds and shows the dialog on the UI thread, because Unity calls in from its own thread.
	 * Tapping the button sends "ok" to method CBFunc on the Unity object RevObj. A touch outside
	 * the dialog does not close it.
	 */
	public void AlertDialog(final String title, final String msg, final String RevObj, final String okStr,final String CBFunc){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(FnSdkUnityActivity.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Unity receives only this string. Pressing back dismisses the dialog
						// without any message to Unity.
						UnityPlayer.UnitySendMessage(RevObj, CBFunc, "ok");
					}
				});
				AlertDialog dia = builder.create();
				dia.setCanceledOnTouchOutside(false);
				dia.show();
			}
		});
	}

	/**
	 * Like AlertDialog, but each button is added only when its label is non-null and non-empty.
	 * With both labels empty, the dialog has no buttons, and a touch outside still cannot close
	 * it.
	 */
	public void AlertDialogWithCallBack(final String title, final String msg, final String RevObj, final String okStr,final String cancelStr, final String CBFunc) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(FnSdkUnityActivity.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				if(okStr != null && okStr.length() > 0) {
					builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UnityPlayer.UnitySendMessage(RevObj, CBFunc, "ok");
						}
					});
				}

				if(cancelStr != null && cancelStr.length() > 0) {
					builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								// The negative button sends the literal "canel". Unity-side
								// handlers must compare against exactly that string.
								UnityPlayer.UnitySendMessage(RevObj, CBFunc, "canel");
						}
					});
				}
				AlertDialog dia = builder.create();
				dia.setCanceledOnTouchOutside(false);
				dia.show();
			}
		});
	}

	//region share
	private String shareTitle = "";
	/**
	 * These fields and shareTitle start as empty strings. Only the success branch of getShareUrl
	 * fills them; shareGame and CopyShortUrlToClipboard read them.
	 */
	private String shareCDNPath = "";
	private String shareDesc = "";
	private String shareLink = "";
	private String shortUrl = "";
	private String shareIconLocalPath = "";
	//endregion

	public String GetPackageName(){
		return getPackageName();
	}

	/**
	 * The comparison ignores case, so "TRUE" or "True" turn debug toasts on and any other text
	 * turns them off. A null argument throws NullPointerException.
	 */
	public void setDebug(final String isDebug) {
		if(isDebug.equalsIgnoreCase("true")){
			mIsDebug = true;
		}else{
			mIsDebug = false;
		}
	}

	/**
	 * 初始化SDK
	 */
	public void initFNSDK() {
		// The SDK is given UnityPlayer.currentActivity, the activity Unity has registered, and not
		// this directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity,
						new SsjjFNInitListener() {

							@Override
							public void onSucceed() {
								// The user listener is installed only after init succeeds. The
								// version check also starts from here, so on init failure neither
								// happens and Unity gets FnSdkInitFailed instead.
								setUserListener();

								checkUpdate();
								log("初始化成功");
							}

							@Override
							public void onFailed(String msg) {
								AndroidCallbackUnity.Callback(FnSdkUnityFunction.FnSdkInitFailed, msg);
								Toast.makeText(FnSdkUnityActivity.this, msg,
										Toast.LENGTH_SHORT).show();
								log("初始化失败");

							}
						});

			}
		});
	}

	/**
	 * Installs one listener that turns every SDK account event into isLogin and mUid state plus
	 * Unity callbacks. Login and account switch share the same success path through
	 * GetLoginString.
	 */
	public void setUserListener() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().setUserListener(
						new SsjjFNUserListener() {
							@Override
							public void onLoginSucceed(SsjjFNUser user) {
								String msg = "";
								msg = msg + "name = " + user.name;
								// The fields are joined with the control-character Separator. The
								// switch-user message below uses "@" instead; both strings are
								// only logged.
								msg = msg + Separator + "uid = " + user.uid;
								msg = msg + "\n\n 正在进行登录验证...";
								// mUid is cached before the emptiness check, so an empty uid also
								// replaces the cached one that logLoginFinish() reports.
								mUid = user.uid;
								setMsgText(msg);
								// An empty uid counts as a failed login: isLogin stays false and
								// Unity gets no event. Only a non-empty uid sends LoginComplete
								// with the JSON built by GetLoginString.
								if (user.uid.isEmpty()) {
									isLogin = false;

									Toast.makeText(getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT)
											.show();
								} else {
									isLogin = true;
									String loginMsg = GetLoginString(user);
									Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT)
											.show();
									AndroidCallbackUnity.Callback(FnSdkUnityFunction.LoginComplete, loginMsg);
								}
								log(msg);


							}

							@Override
							public void onLoginFailed(String msg) {
								// Failure passes the SDK's own message to Unity's LoginError. A
								// cancel (below) sends the fixed text "cancel" to the same event,
								// so Unity tells the two apart by payload.
								isLogin = false;
								AndroidCallbackUnity.Callback(FnSdkUnityFunction.LoginError, msg);
								setMsgText("登录失败");
							}

							@Override
							public void onLoginCancel() {
								AndroidCallbackUnity.Callback(FnSdkUnityFunction.LoginError, "cancel");
								isLogin = false;
								setMsgText("登录取消");
								toast("登录取消");
							}

							@Override
							public void onSwitchUser(SsjjFNUser user) {
								log("切换账号成功");
								String msg = "";
								msg = msg + "name = " + user.name;
								msg = msg + "@uid = " + user.uid;
								msg = msg + "\n\n 正在进行登录验证...";
								mUid = user.uid;
								if (user.uid.isEmpty()) {
									isLogin = false;

									Toast.makeText(getApplicationContext(), "切换账号失败！", Toast.LENGTH_SHORT)
											.show();
								} else {
									isLogin = true;
									String loginMsg = GetLoginString(user);
									Toast.makeText(getApplicationContext(), "切换账号成功！", Toast.LENGTH_SHORT)
										.show();
									AndroidCallbackUnity.Callback(FnSdkUnityFunction.LoginComplete, loginMsg);
								}
								log(msg);
							}

							@Override
							public void onLogout() {
								isLogin = false;
								// Unity receives the fixed Chinese text for "logout succeeded" as
								// the payload.
								AndroidCallbackUnity.Callback(FnSdkUnityFunction.LoginOutSuccess, "注销成功");
								setMsgText("注销成功");
								toast("注销成功");
							}

							@Override
							public void onLogoutException(String msg) {
								// A logout exception is only logged. isLogin keeps its value and
								// Unity gets no event.
								log("注销异常");
							}
						});
			}
		});
	}

	/**
	 * Builds the JSON string sent to Unity on login. It mixes user fields, platform id, device
	 * details from PhoneTools and values parsed out of user.ext.
	 */
	private String GetLoginString(SsjjFNUser user) {
		String timestamp = "";
		String signStr = "";

		String suid = user.uid;
		String username = user.name;
		// A user with an empty name is reported under their uid. For example, name "" and uid
		// "1001" give username "1001".
		if(username.isEmpty())
		{
			username = suid;
		}

		String targetServerId = "";
		String PlatformId = GetPid();
		String fngid = "";
		String fnpid = "";
		String token = "";
		// getString throws on the first missing key, so later keys keep "". For ext
		// {"fngid":"7","fnpid":"9"}, fngid and fnpid are set and token stays empty. If ext is not
		// JSON at all, all three stay empty.
		try {
			JSONObject jObj = new JSONObject(user.ext);
			fngid = jObj.getString("fngid");
			fnpid = jObj.getString("fnpid");
			token = jObj.getString("token");

		} catch (JSONException e) {
			e.printStackTrace();
		}


		// timestamp, signStr, comeFrom and targetServerId are always sent as empty strings.
		String comeFrom = "";

		HashMap<String,String> map = new HashMap<String, String>();
		map.put("login","Succ");
		map.put("username",username);
		map.put("suid",suid);
		map.put("timestamp",timestamp);
		map.put("comeFrom",comeFrom);
		map.put("signStr",signStr);
		map.put("targetServerId",targetServerId);
		map.put("OS","Android");
		map.put("OsVersion",PhoneTools.getPhoneVersion());
		map.put("Device",PhoneTools.getPhoneBrand());
		map.put("DeviceType",PhoneTools.getPhoneType());
		map.put("Operator",PhoneTools.getOperator(getApplicationContext()));
		map.put("NetWork",PhoneTools.getNetWorkType(getApplicationContext()));
		map.put("WAndH",PhoneTools.getWeithAndHeight(getApplicationContext()));
		map.put("platformid",PlatformId);
		map.put("IEMI",PhoneTools.getDeviceID(getApplicationContext()));
		map.put("fngid",fngid);
		map.put("fnpid",fnpid);
		map.put("token",token);
		map.put("ext",user.ext);
		// JSONObject(Map) does not keep insertion order, so Unity has to read the result by key
		// and not by position.
		JSONObject obj = new JSONObject(map);
		return obj.toString();
	}

	public void login() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * Reports only the cached flag. It does not ask the SDK, so it lags until the listener
	 * callbacks arrive.
	 */
	public boolean CheckLogin(){
		return isLogin;
	}

	/**
	 * Like the wrappers around it, this posts the SDK call to the UI thread and returns at once.
	 * Any outcome arrives through SDK listeners, if at all.
	 */
	public void showUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showUserCenter(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void showBBS() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);
			}
		});
	}

	public void showGameCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showGameCenter(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void showFloatBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showFloatBar(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void hideFloatBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().hideFloatBar(
						UnityPlayer.currentActivity);
			}
		});
	}
	
	/**
	 * The result arrives through the user listener's onLogout or onLogoutException, not here.
	 */
	public void logout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * If the SDK supports switching and a user is logged in, it switches accounts. Without that
	 * support, a logged-in user is logged out and then sent to login. With no user logged in, both
	 * paths just log in.
	 */
	public void switchUser() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean result = SsjjFNSDK.getInstance().isSurportFunc(
						SsjjFNTag.FUNC_switchUser);
				if (result) {
					if(isLogin) {
						SsjjFNSDK.getInstance().switchUser(
								UnityPlayer.currentActivity);
					}
					else
					{
						SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
					}
				} else {
					if(isLogin) {
						SsjjFNSDK.getInstance().logout(
								UnityPlayer.currentActivity);
						SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
					}
					else
					{
						SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
					}
				}
				// The flag is cleared right after the request is issued. It becomes true again
				// only when the user listener reports a login or switch with a non-empty uid.
				isLogin = false;
			}
		});
	}

	public void releaseSDKAndExitApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 分享平台资源释放
				FNShare.getInstance().release(FnSdkUnityActivity.this);

				// The share SDK is released first. The activity is finished and the process killed
				// only from the SDK's exit-complete callback, so nothing ends until the SDK
				// reports it has released its resources.
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {

					@Override
					public void onCompleted() {
						log("SDK释放完资源，游戏可以退出");

						// 释放完资源后finish Activity并kill进程。
						FnSdkUnityActivity.this.finish();
						// Killing its own process after finish() ends the whole app, Unity runtime
						// included, not just this activity.
						android.os.Process
								.killProcess(android.os.Process.myPid());
					}
				});
			}
		});
	}

	/**
	 * Lets Unity learn whether the platform supplies its own exit dialog before calling
	 * showExitDialog.
	 */
	public boolean CheckPlatformExitDialog(){
		return isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
	}

	public void showExitDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The platform dialog is used when the SDK supports it. Otherwise a local confirm
				// dialog with exit and cancel buttons is shown, and its exit button leads to the
				// same releaseSDKAndExitApp path.
				if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
					SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {

						@Override
						public void onExit() {
							releaseSDKAndExitApp();
						}

						// Cancelling leaves the game running and sends nothing to Unity.
						@Override
						public void onCancel() {

						}
					});
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
					builder.setMessage("确定退出吗？");
					builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							releaseSDKAndExitApp();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			}
		});
	}

	/**
	 * 更新SDK
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {

		// Every callback reports to Unity through UpdateCallback under the FnSdkVersionCheck
		// event, with a status constant naming the outcome. The calls below also log and, in debug
		// mode, toast.
		@Override
		public void onNotSDCard() {
			String msg = "未发现SD卡";
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_NoSDCard);
			log(msg);
			toast(msg);
		}

		@Override
		public void onNotNewVersion() {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_NoNewVersion);
			String msg = "未发现新版本";
			log(msg);
			toast(msg);
		}

		@Override
		public void onNormalUpdateLoading() {
			String msg = "普通更新加载中...";
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_NormalUpdate);
			// Set in both the normal and forced loading callbacks. No callback here clears it.
			isUpdating = true;
			log(msg);
			toast(msg);
		}

		@Override
		public void onNetWorkError() {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_NetworkError);
			String msg = "检查更新网络错误";
			log(msg);
			toast(msg);

			// setCancelable(false) leaves the only way out of this dialog as its button, which
			// exits the app. A network error during the check therefore always ends the session.
			AlertDialog.Builder alert = new AlertDialog.Builder(UnityPlayer.currentActivity)
					.setTitle("网络错误")
					.setMessage("请检查您的网络是否正常")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									releaseSDKAndExitApp();
								}
							});
			alert.show();
		}

		@Override
		public void onForceUpdateLoading() {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_ForceUpdate);
			String msg = "强制更新加载中...";
			isUpdating = true;
			log(msg);
			toast(msg);
		}

		@Override
		public void onException(String exception) {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_UpdateExpception);
			String msg = "更新异常";
			log(msg);
			toast(msg);
		}

		@Override
		public void onCheckVersionFailure() {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_CheckVersionFailure);
			String msg = "检测版本失败";
			log(msg);
			toast(msg);
		}

		@Override
		public void onCancelNormalUpdate() {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_CancelNormalUpdate);
			String msg = "用户取消普通更新";
			log(msg);
			toast(msg);

		}

		@Override
		public void onCancelForceUpdate() {
			AndroidCallbackUnity.UpdateCallback(FnSdkUnityFunction.FnSdkVersionCheck, FnSdkUnityFunction.Msg_CancelForceUpdate);
			String msg = "用户取消强制更新";
			log(msg);
			toast(msg);

			// Cancelling a forced update quits the app. Cancelling a normal update (above) only
			// reports and continues.
			releaseSDKAndExitApp();
		}

	};

	/**
	 * Started from the init success callback. It can also be called again from Unity, with the
	 * same listener.
	 */
	public void checkUpdate() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().checkAndUpdateVersion(
						UnityPlayer.currentActivity, mSsjjFNUpdateListener);
			}
		});


	}

	/**
	 * 获取各渠道特殊清单文件中的pid等参数
	 */
	public String GetPid() {
		// Both values are static FNConfig fields read as they are, without calling the SDK.
		// GetLoginString sends the platform id to Unity as "platformid".
		return FNConfig.fn_platformId;
	}

	public String GetPTag() {
		return FNConfig.fn_platformTag;
	}



	/**
	 * Fills an ActivityManager.MemoryInfo snapshot for the whole device. getAviMemory uses it.
	 */
	private ActivityManager.MemoryInfo getMemoryInfo() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi;
	}

	/**
	 * Returns device total RAM in MB as a string. It reads the first line of /proc/meminfo, strips
	 * the "MemTotal:" and "kB" labels and parses the kB count. For example, "MemTotal: 3906472 kB"
	 * gives 3906472 / 1024 = "3814". An IOException leaves it at "0".
	 */
	private String getTotalMemory() {
		String memInfoPath = "/proc/meminfo"; // 系统内存信息文件
		long totalMemory = 0;
		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String[] fields = bufferedReader.readLine().split("//s+"); // 分割
			totalMemory = Integer.valueOf(fields[0].replace("MemTotal:", "")
					.replace("kB", "").trim());
			bufferedReader.close();
		} catch (IOException e) {
		}
		return String.valueOf(totalMemory / 1024);
	}

	private String getAviMemory() {
		// availMem is in bytes, so two divisions by 1024 give whole megabytes, rounded down. For
		// example, 2147483648 bytes gives "2048".
		long memory = this.getMemoryInfo().availMem / 1024 / 1024;
		return String.valueOf(memory);
	}

	/**
	 * Takes the first entry of the running-process list and asks for its memory use. It sums total
	 * PSS, which is in kB, across the returned entries. The sum is multiplied by 1024 to get bytes
	 * and formatted as a readable size.
	 */
	public String getApiMemory() {
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningTasks = am
				.getRunningAppProcesses();

		int i = 0;
		// This is a single if, not a loop, so only index 0 is ever looked at. An empty list
		// returns "not find".
		if (i < runningTasks.size()) {
			if (runningTasks.get(i).processName.equals(context
					.getPackageName())) {

			}
			int[] pids = new int[] { runningTasks.get(i).pid };
			Debug.MemoryInfo[] memoryInfoArray = am
					.getProcessMemoryInfo(pids);

			long totalmemory = 0;
			for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
				totalmemory += pidMemoryInfo.getTotalPss();
			}
			// getTotalPss is in kB while formatFileSize expects bytes. For example, 51200 kB
			// becomes 52428800 bytes before formatting.
			totalmemory = totalmemory * 1024;
			return Formatter.formatFileSize(context, totalmemory);
		}
		return "not find";
	}

	/**
	 * 跳转到设置界面，开启网络
	 */
	public void toSetNet() {
		// Opens the system settings screen from the action string. Control returns to the game
		// when the user leaves it.
		Intent mIntent = new Intent("android.settings.SETTINGS");
		startActivity(mIntent);
	}

	/**
	 * 免注册(联运)api。
	 * 由游戏选择需要用到的免注册(联运)api标示ID，调用此方法传入使用。
	 */
	public void OpenSepcialInterface (final int ID) {
		// Sends the game-chosen function ID as an object parameter to the special-interface call.
		// The result code always goes to Unity as "SilenceOpenInterfaceCB", with the code as text.
		// Code 0 is also logged as a failure.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNParams params = new SsjjFNParams();
				params.addObj("4399_api_assi_funcs", ID);
				SsjjFNSpecial.getInstance().invoke(FnSdkUnityActivity.this, "4399AssiSupportFunc", params, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						AndroidCallbackUnity.Callback("SilenceOpenInterfaceCB", String.valueOf(code));
						if(code == 0) {
							Log.e("TEST", "免注册接口调用失败：" + msg);
						}
					}
				});
			}
		});
	}

	/**
	 * 获取分享链接，并把二维码图片保存到本地
	 * @param directoryPath 二维码图片保存目录
	 * @param fileName 生成图片后的名字，如：xx.jpg
	 * @param iconLocalPath 分享图标的本地路径
	 */
	public void getShareUrl(final String userId, final String roleId, final String roleName, final String roleLevel,
							final String serverId, final String serverName, final String directoryPath, final String fileName, final String iconLocalPath, final String callbackInfo) {
		// The SDK call is asynchronous, and only code 0 does anything. It caches the share fields,
		// saves the QR image to directoryPath/fileName and sends the short URL to Unity. Any other
		// code sends nothing to Unity and leaves the cached fields as they were.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNParams params = new SsjjFNParams();
				params.add("uid", userId);
				params.add("roleId", roleId);
				params.add("roleName", roleName);
				params.add("roleLevel", roleLevel);
				params.add("serverId", serverId);
				params.add("serverName", serverName);
				params.add("callbackInfo", callbackInfo);
				SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getShareUrl", params, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						if (code == 0) {
							System.out.println("FnSdkUnityActivity-----getShareUrl----------" + "SsjjFNTag.CODE_SUCCEED");
							shareTitle = data.get("title");
							shareCDNPath = data.get("iconurl");
							shareDesc = data.get("desc");
							shareLink = data.get("fullurl");
							shortUrl = data.get("url");
							shareIconLocalPath = iconLocalPath;
							// The QR image arrives as base64 text. When decoding fails, SaveBitmap
							// receives null and only prints a message, yet GetShareUrlSuc is still
							// sent below.
							String qrdata = data.get("qrdata");
							Bitmap bitmap = base64ToBitmap(qrdata);
							try {
								SaveBitmap(bitmap, directoryPath, fileName);
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Unity gets the short "url" value. shareGame later shares the full
							// "fullurl" link instead.
							AndroidCallbackUnity.Callback(FnSdkUnityFunction.GetShareUrlSuc, shortUrl);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null when the input is null or not valid base64. BitmapFactory also returns null
	 * when the bytes are not an image it can decode.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		if (base64Data == null) return null;
		byte[] bytes;
		try {
			bytes = Base64.decode(base64Data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	//外部传入本地保存路径directoryPath及图片名字fileName
	public void SaveBitmap (Bitmap bitmap, String directoryPath, String fileName) throws IOException {
		// A null bitmap is skipped with a printed message. Missing directories are created, and
		// the target path is built by joining directoryPath and fileName with "/". An existing
		// file of the same name is overwritten.
		if (bitmap == null) {
			System.out.println("FnSdkUnityActivity-----SaveBitmap----------" + "bitmap is null");
			return;
		}
		FileOutputStream fOut = null;
		File destDir = new File(directoryPath);
		try {
			// The mkdirs result is not checked. If the directory still cannot be created, opening
			// the stream throws FileNotFoundException, which is printed and ends the method.
			if (!destDir.exists())
				destDir.mkdirs();
			fOut = new FileOutputStream(directoryPath + "/" + fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Quality 100 is the highest JPEG quality, and the file is always JPEG whatever extension
		// fileName has.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a saved QR image into the media store and asks the media scanner to index the file.
	 * Both steps build the path the same way SaveBitmap does.
	 */
	public void SaveQRPicture (String qrCodeDirectPath, String qrCodeFileName) {
		try {
			MediaStore.Images.Media.insertImage(_context.getContentResolver(), qrCodeDirectPath + "/" + qrCodeFileName, qrCodeFileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The scan broadcast and the toast run whether or not the insert above threw.
		_context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + qrCodeDirectPath + "/" + qrCodeFileName)));
		toast("保存成功");
	}

	/**
	 * 初始化分享SDK
	 */
	public void initFNShare() {
		// Called from onCreate after initFNSDK; both calls are posted to the UI thread in that
		// order. releaseSDKAndExitApp releases this share instance before the SDK exits.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FNShare.getInstance().init(UnityPlayer.currentActivity);
			}
		});
	}

	public void CopyShortUrlToClipboard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies whatever shortUrl holds, which is "" if getShareUrl has not succeeded
				// yet. The toast then still reports success.
				cm.setText(shortUrl);
				toast("复制成功");
			}
		});
	}

	/**
	 * Offers every target the share SDK supports for a link built from the cached share fields.
	 * Call it after a successful getShareUrl; otherwise the title, text and link are empty
	 * strings.
	 */
	public void shareGame() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<String> shareToList = FNShare.getInstance().getSurportList();

				// The local icon path is the one passed to getShareUrl, not the CDN icon URL it
				// returned.
				FNShareItem item = FNShareFactory.createLink(shareTitle, shareDesc, shareLink, shareIconLocalPath);

				// The dialog callbacks have empty bodies, so showing, failing to show or closing
				// the picker sends nothing to Unity. Only the share listener below gives feedback,
				// and only as debug toasts and console output.
				FNShareDialogListener shareDialogListener = new FNShareDialogListener() {

					@Override
					public void onShowSucc(FNShareItem item) {
					}

					@Override
					public void onShowFail(FNShareItem item, String error) {
					}

					@Override
					public void onCancel(FNShareItem item) {
					}

					@Override
					public void onClickShareTo(String shareTo, FNShareItem item) {
					}
				};

				FNShareListener shareListener = new FNShareListener() {

					@Override
					public void onSucceed(FNShareItem item) {
						toast("分享成功");
						System.out.println("FnSdkUnityActivity-----ShareGame----------"+ "分享成功");
					}

					@Override
					public void onFail(FNShareItem item, String errMsg) {
						toast("分享失败");
						System.out.println("FnSdkUnityActivity-----ShareGame----------" + "分享失败");
					}

					@Override
					public void onCancel(FNShareItem item) {
						toast("分享取消");
						System.out.println("FnSdkUnityActivity-----ShareGame----------" + "分享取消");
					}
				};

				System.out.println("FnSdkUnityActivity-----ShareGame----------" + "FNShare-------Begin");
				FNShare.getInstance().share(UnityPlayer.currentActivity, shareToList, item, shareDialogListener, shareListener);


			}
		});
	}


	/*
	 * 选择图片并剪切图片，剪切结果保存为tempPicDic目录下的image.jpg
	 */
	public void SelectPicture(final String tempPicDic, final String zoomWidth, final String zoomHeight) {
		// Two SDK steps are chained: pick a local image, then crop it at a 1:1 aspect ratio to
		// zoomWidth by zoomHeight. The crop is written to tempPicDic/image.jpg. Cancel or failure
		// at either step only prints a line, and Unity gets no event.
		runOnUiThread(new Runnable() {@Override
		public void run() {
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity,
					"pickImageFromLocal", params, new SsjjFNListener() {
						@Override
						public void onCallback(int code, String msg,
											   SsjjFNParams data) {
							if (code == 0) {
								// 选择图片成功回调
								String inputPath = data.get("outputPath");
								// The output name is fixed, so each selection overwrites the
								// previous image.jpg in that directory.
								String outputPath = tempPicDic + "/image.jpg";

								SsjjFNParams params = new SsjjFNParams();
								params.add("inputPath", inputPath);
								params.add("outputPath", outputPath);
								params.add("aspectW", "1");
								params.add("aspectH", "1");
								params.add("outputW", zoomWidth);
								params.add("outputH", zoomHeight);
								SsjjFNSDK.getInstance().invoke(
										UnityPlayer.currentActivity,
										"pickImageFromCrop", params,
										new SsjjFNListener() {
											@Override
											public void onCallback(int code,
																   String msg, SsjjFNParams data) {
												if (code == 0) {
													// 剪切图片成功回调
													String path = data
															.get("outputPath");
													System.out.println("FnSdkUnityActivity-----Zoom----------" +"onCallback "+ path);
													// Unity receives only the file name "image.jpg", not
													// the full path, so the Unity side has to already
													// know tempPicDic.
													AndroidCallbackUnity.Callback(FnSdkUnityFunction.SelectPictureSuc, "image.jpg");
												} else {
													System.out.println("FnSdkUnityActivity-----Zoom----------" + "Cancel ");
												}
											}
										});
							} else {
								// 选择图片取消回调
								System.out.println("FnSdkUnityActivity-----SelectPicture----------" + "Cancel ");
							}
						}
					});
		}
		});
	}

	public void OpenSpecialAccountSetting() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Works like OpenSepcialInterface but passes null params. The result code goes to
				// Unity as "SilenceOpenAccountSettingCB".
				SsjjFNSpecial.getInstance().invoke(FnSdkUnityActivity.this, "4399SenselessAccountSetFunc", null, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						AndroidCallbackUnity.Callback("SilenceOpenAccountSettingCB", String.valueOf(code));
						if(code == 0) {
							Log.e("TEST", "静默账号设置接口调用失败：" + msg);
						}
					}
				});
			}
		});
	}

	public void CheckSilenceBindedPhone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSpecial.getInstance().invoke(FnSdkUnityActivity.this, "4399SenselessGetBindInfo", null, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						// Code 5 means a bound phone, and the number is read from the data object.
						// Code 4 means no phone is bound, and code 0 means the lookup failed. Both
						// send the code to the failure event. Any other code sends nothing to
						// Unity.
						if (code == 5) {
							// 通过data的obj获取到
							String phoneNumber = (String) data.getObj("4399_param_get_bindinfo");
							log("帐号已绑定手机： " + phoneNumber);

							AndroidCallbackUnity.Callback("CheckSilenceBindPhoneSuccCB", phoneNumber);
						} else if (code == 4) {
							log("帐号没有绑定手机");

							AndroidCallbackUnity.Callback("CheckSilenceBindPhoneFailedCB", String.valueOf(code));
						} else if (code == 0) {
							log("帐号绑定手机信息获取失败： " + msg);

							AndroidCallbackUnity.Callback("CheckSilenceBindPhoneFailedCB", String.valueOf(code));
						}
					}
				});
			}
		});
	}

	/**
	 * Listens for connectivity changes with the receiver built when the activity was constructed.
	 * Pair each call with UnRegisterReceiver.
	 */
	public void RegisterReceiver() {
		// 注册监听广播
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Android throws IllegalArgumentException when a receiver is unregistered without being
	 * registered, so call this only after RegisterReceiver.
	 */
	public void UnRegisterReceiver() {

		unregisterReceiver(mReceiver);
	}


	private String getVersionName() {
		PackageManager packageManager = this.getPackageManager();
		// If the package lookup fails, the result is the four-letter string "null", not a null
		// reference.
		String version = "null";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Each lifecycle override calls super first and then forwards the same event to the SDK. The
	 * SDK only learns of these events through these forwards.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	/**
	 * Activity results arrive here, so activities the SDK starts from this activity reach it only
	 * through this forward.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SsjjFNSDK.getInstance().onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SsjjFNSDK.getInstance().onDestroy();
	}

    /**
     * 登录成功后调用，上报当前缓存账号的登录完成
     */
	public void logLoginFinish() {
		// Reports mUid, which the user listener or verifyLogin0 cached. Before any login it is
		// null.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(mUid);
			}
		});
	}

	/**
	 * Use this overload when Unity holds the uid itself rather than relying on the cached one.
	 */
	public void logLoginFinish(final String uid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}

	/**
	 * 确定了登录的服务器时调用，上报选服信息。
	 * @param roleLevel:角色等级
	 * @param userName:用户名
	 * @param serverId:服务器id
	 */
	public void logSelectServer(final String roleLevel, final String userName, final String serverId) {
		// This and the other log* reporting methods below pass their arguments straight to the SDK
		// on the UI thread. They return nothing to Unity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
			}
		});
	}

    /**
     * 创建角色完成时调用，上报创建角色信息。
     * @param roleId:角色id
     * @param roleName:角色名
     * @param serverId:服务器id
     * @param serverName:服务器名
     */
	public void logCreateRole(final String roleId, final String roleName, final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
			}
		});
	}

    /**
     * 进入游戏时调用，上报进入游戏信息。
     * @param roleId:角色id
     * @param roleName:角色名
     * @param roleLevel:角色等级。
     * @param serverId:服务器id
     * @param serverName:服务器名。
     */
	public void logEnterGame(final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
			}
		});
	}

    /**
     * 角色等级变更后调用。
     * @param roleLevel
     * @param serverId
     */
	public void logRoleLevel(final String roleLevel, final String serverId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}


	/**
	 * 360 实名认证
	 */
	public void qihooRegRealName() {
		// This and the similar wrappers below first ask the special SDK whether the API is
		// supported. When it is not, they do nothing and tell Unity nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooRegRealName)) {
					SsjjFNSpecial.getInstance().qihooRegRealName(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.QihooRegRealNameListener() {
						@Override
						public void onCompleted(String value) {
						}
					});
				}
			}
		});
	}
	/**
	 * 360 防沉迷
	 */
	public void qihooQueryAntiAddiction() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooQueryAntiAddiction)) {
					SsjjFNSpecial.getInstance().qihooQueryAntiAddiction(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener() {
						@Override
						public void onCompleted(String value) {
							// All three result values lead to empty branches, so the outcome is
							// never reported.
							if ("0".equals(value)) {
							} else if ("1".equals(value)) {
							} else if ("2".equals(value)) {
							}
						}
					});
				}
			}
		});
	}
	/**
	 * UC 查询VIP信息
	 */
	public void ucShowVipPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_ucShowVipPage)) {
					SsjjFNSpecial.getInstance().ucShowVipPage(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.UCShowVipPageListener() {
						@Override
						public void onExitPage() {
							// 退出vip页面
						}

						@Override
						public void onFailed() {
							// 拉取vip页面失败
						}
					});
				}
			}
		});
	}

	/**
	 * Set by momoGetFriendList to the userId of the last friend in the returned list. An empty
	 * list leaves the old value.
	 */
	private String momoOtherUid;

	/**
	 * 获取momo好友列表
	 */
	public void momoGetFriendList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetFriendList)) {
					// The progress dialog is indeterminate and cannot be cancelled by the user.
					// Both listener callbacks dismiss it.
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "朋友信息", "正在获取朋友信息，请稍后...", true, false);
					int authType = 0;
					SsjjFNSpecial.getInstance().momoGetFriendList(authType, new SsjjFNSpecialAdapter.MomoFriendListListener() {
						@Override
						public void onFriendListSuccess(ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friendList) {
							StringBuffer sb = new StringBuffer();
							for (SsjjFNSpecialAdapter.MomoUserInfo info : friendList) {
								sb.append(info.name).append("\n");
								// The field is overwritten on each pass, so only the last friend's
								// id remains after the loop.
								momoOtherUid = info.userId;
							}
							new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("朋友资料").setMessage(sb.toString()).show();
							dialog.dismiss();
						}

						@Override
						public void onFriendListFailed() {
							dialog.dismiss();
						}
					});
				}
			}
		});
	}

	/**
	 * 获取个人资料
	 */
	public void momoGetUserInfo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息", "正在获取信息，请稍后...", true, false);
					SsjjFNSpecial.getInstance().momoGetUserInfo(new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
						@Override
						public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
							new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("个人资料").setMessage(userInfo.toString()).show();
							dialog.dismiss();
						}

						@Override
						public void onGetInfoFailed() {
							Toast.makeText(UnityPlayer.currentActivity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
				}
			}
		});
	}

	/**
	 * 获取他人信息
	 */
	public void momoGetUserInfo(final String otherUserId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo)) {
					// The null check comes before the progress dialog is shown, so a null id never
					// leaves a spinner on screen. The id comes from the caller, not from
					// momoOtherUid.
					if (otherUserId == null) {
						Toast.makeText(UnityPlayer.currentActivity, "请先获取好友列表资料。", Toast.LENGTH_SHORT).show();
						return;
					}
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息", "正在获取信息，请稍后...", true, false);
					SsjjFNSpecial.getInstance().momoGetUserInfo(otherUserId, new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
						@Override
						public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
							new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("他人资料").setMessage(userInfo.toString()).show();
							dialog.dismiss();
						}

						@Override
						public void onGetInfoFailed() {
							Toast.makeText(UnityPlayer.currentActivity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
				}
			}
		});
	}

	/**
	 * 分享
	 */
	public void momoGetShareWithUiItent() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetShareWithUiItent)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享", "正在分享，请稍后...", true, false);
					// The share type, content, image path and callback id are fixed here, not
					// taken from Unity.
					int type = 2;
					String content = "分享内容";
					String imageUrl = "/mnt/sdcard/test.png";
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoGetShareWithUiItent(UnityPlayer.currentActivity, type,
							content, imageUrl, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * 分享到momo留言板
	 */
	public void momoShareToFeed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFeed)) {

					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到留言板", "正在分享，请稍后...", true, false);
					String content = "分享内容";
					// No image file is passed to the feed share.
					File imageFile = null;
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoShareToFeed(UnityPlayer.currentActivity, content,
							imageFile, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * 分享到momo好友
	 */
	public void momoShareToFriend() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFriend)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到好友", "正在分享，请稍后...", true, false);
					// The friend id is a fixed empty string here.
					String friendId = "";
					String content = "分享内容";
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoShareToFriend(UnityPlayer.currentActivity, friendId, content, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
						@Override
						public void onShareSuccess() {
							Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}

						@Override
						public void onShareFailed() {
							Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}

						@Override
						public void onShareCancel() {
							Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
				}
			}
		});
	}

	/**
	 * 显示用户中心图标
	 */
	public void momoShowUserCenterLogo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenterLogo)) {
					// The logo position is a fixed value that is passed through unchanged.
					int position = 2;
					SsjjFNSpecial.getInstance().momoShowUserCenterLogo(UnityPlayer.currentActivity, position);
				}
			}
		});
	}

	/**
	 * 隐藏用户中心图标
	 */
	public void momoHideUserCenterLogo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoHideUserCenterLogo)) {
					SsjjFNSpecial.getInstance().momoHideUserCenterLogo(UnityPlayer.currentActivity);
				}
			}
		});
	}

	/**
	 * 显示用户中心
	 */
	public void momoShowUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenter)) {
					SsjjFNSpecial.getInstance().momoShowUserCenter(UnityPlayer.currentActivity);
				}
			}
		});
	}

	/**
	 * momo反馈
	 */
	public void momoFeedback() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoFeedback)) {
					SsjjFNSpecial.getInstance().momoFeedback(UnityPlayer.currentActivity);
				}
			}
		});
	}



//-------------------------------------demo testUtil debug function-----------------------
	private boolean isSurportFunc(String funcName) {
		// Asks the SDK whether it supports one function tag. CheckPlatformExitDialog and
		// showExitDialog use it.
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}

	/**
	 * 初始化通道已实现的方法
	 */
	public void initSupportFuncCallBackUnity() {
		// Checks eight function tags and sends Unity one string of name/flag pairs. Every item is
		// separated by the control character Separator, with no separator after the last flag.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] funcs = {SsjjFNTag.FUNC_hideFloatBar,
						SsjjFNTag.FUNC_logout,
						SsjjFNTag.FUNC_showBBS,
						SsjjFNTag.FUNC_showFloatBar,
						SsjjFNTag.FUNC_showGameCenter,
						SsjjFNTag.FUNC_showPlatformExitDialog,
						SsjjFNTag.FUNC_showUserCenter,
						SsjjFNTag.FUNC_switchUser,
				};


				String msg = "";
				// The loop stops one short of the end so that every pair but the last is followed
				// by a Separator. This gives name1 SEP true SEP name2 SEP false and so on.
				for (int i = 0; i < funcs.length - 1; i++) {
					boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[i]);
					if (result) {
						msg += funcs[i] + Separator + "true" + Separator;
					}
					else {
						msg += funcs[i] + Separator + "false" + Separator;
					}
				}
				// The last tag is handled on its own so the string does not end with a separator.
				// Unity can then split on Separator into exactly 16 parts.
				boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[funcs.length - 1]);
				if (result) {
					msg += funcs[funcs.length - 1] + Separator + "true";
				}
				else {
					msg += funcs[funcs.length - 1] + Separator + "false";
				}

				AndroidCallbackUnity.Callback(FnSdkUnityFunction.FnSdkInitSupprotFunction, msg);
				log(msg);
			}
		});


	}


	/**
	 * log打印方法。
	 *
	 * @param msg
	 *            需要打印的内容
	 */
	private void log(String msg) {
		// Adds the prefix to every line of a multi-line message. For example, "a\nb" is logged as
		// two lines that both start with "fnsdk: [demo]: ". A null message is logged as "null".
		Log.i(TAG, "fnsdk: [demo]: " + ((msg == null) ? "null" : msg.replace("\n", "\nfnsdk: [demo]: ")));
	}

	/**
	 * 吐司方法，debug模式下显示消息
	 *
	 * @param msg
	 */
	public void toast(final String msg) {
		// The Thread is used only as a Runnable: its run() is executed on the UI thread, and no
		// new thread is started. The debug flag is read when the runnable runs, not when toast is
		// called.
		runOnUiThread(new Thread() {
			public void run() {
				if (mIsDebug)
					Toast.makeText(FnSdkUnityActivity.this, msg, Toast.LENGTH_SHORT)
							.show();
			}
		});
	}

	private void setMsgText(final String msg) {
		runOnUiThread(new Thread() {
			public void run() {
			}
		});
	}

	private String getCurMsg() {
		String curMsg = "";

		return curMsg;
	}


	/**
	 * Posts verifyLogin0 to the UI thread, so its AsyncTask is created and started there.
	 */
	private void testVerifyLogin(final SsjjFNUser user) {
		runOnUiThread(new Thread() {
			public void run() {
				verifyLogin0(user);
			}
		});
	}

	/**
	 * Checks a login on a server. doInBackground does the HTTP GET off the UI thread, and
	 * onPostExecute parses the reply back on the UI thread.
	 */
	private void verifyLogin0(final SsjjFNUser user) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "http://fnsdk.4399sy.com/sdk/api/login.php";

				// name, uid and ext are each URL-encoded before being appended as query
				// parameters.
				url += "?";
				url += "name=" + URLEncoder.encode(user.name);
				url += "&uid=" + URLEncoder.encode(user.uid);
				url += "&ext=" + URLEncoder.encode(user.ext);

				String ret = "";

				// A non-200 status or any exception leaves ret as "", which onPostExecute treats
				// as a failed check.
				try {
					HttpGet httpGet = new HttpGet(url);
					HttpClient httpclient = new DefaultHttpClient();

					HttpResponse httpResponse = httpclient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						ret = EntityUtils.toString(httpResponse.getEntity());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(String result) {

				log("" + result);

				boolean isLoginOk = false;
				String msg = "";

				if (result != null && result.trim().length() > 0) {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						// Code 1 is the only success. The "content" field holds a JSON object
						// encoded as a string, so it is parsed a second time. A success also
						// replaces mUid with the server's uid.
						if (code == 1) {
							JSONObject content = new JSONObject(json
									.getString("content"));

							String uid = content.getString("uid");
							mUid = uid;
							String name = content.getString("name");

							msg = "\n" + "name = " + name;
							msg += "\n" + "uid = " + uid;

							isLoginOk = true;
						} else {
							msg = "code = " + code + "\n" + json.getString("msg");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				String text;
				if (isLoginOk) {
					text = getCurMsg() + "\n\n登录验证成功！\n";
					text += msg;
				}
				else {
					text = getCurMsg() + "\n\n登录验证失败！\n";
					text += msg;
				}
				setMsgText(text);

				log(msg);
			}
		}.execute();
	}


	public static class JsonParser {

		/**
		 * Joins the first candidate word from each entry of the "ws" array. For example,
		 * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"},{"w":"c"}]}]} gives "ab".
		 */
		public static String parseIatResult(String json) {
			StringBuffer ret = new StringBuffer();
			try {
				JSONTokener tokener = new JSONTokener(json);
				JSONObject joResult = new JSONObject(tokener);

				JSONArray words = joResult.getJSONArray("ws");
				for (int i = 0; i < words.length(); i++) {
					// 每个词取第一个候选结果
					JSONArray items = words.getJSONObject(i).getJSONArray("cw");
					JSONObject obj = items.getJSONObject(0);
					ret.append(obj.getString("w"));
				}
			} catch (Exception e) {
				// On a parse error, the words appended so far are still returned. Input that is
				// not valid JSON gives "".
				e.printStackTrace();
			}
			return ret.toString();
		}
	}

	/**
	 * 加速计
	 */
	private ShakeHandler shakeHandler = null;

	/**
	 * 启动加速计
	 * @param sensity 灵敏度参数值
	 */
	public void OpenShakeListener(String sensity) {
		if (shakeHandler == null) {
			log("the shakeHandler is null");
		}
		else {
			// The sensitivity arrives as text from Unity, so a value Float.parseFloat cannot read
			// throws NumberFormatException here.
			shakeHandler.OnResume(Float.parseFloat(sensity));
		}
	}
	/**
	 * 关闭加速计
	 */
	public void CloseShakeListener() {
		if (shakeHandler == null) {
			log("the shakeHandler is null");
		}
		else {
			shakeHandler.OnStop();
		}
	}

	private RadarHandler radarHandler = null;
	/**
	 * 打开雷达
	 */
	public void OpenRaderRegister() {
		// The radar handler is created in onCreate. Unity should pair each OpenRaderRegister with
		// CancelRaderRegister.
		if (radarHandler == null) {
			log("The radarHandler is null!");
		}
		else {
			radarHandler.Register();
		}
	}
	/**
	 * 关闭雷达
	 */
	public void CancelRaderRegister() {
		if (radarHandler == null) {
			log("The radarHandler is null!");
		}
		else {
			radarHandler.CancelRegister();
		}
	}

}
