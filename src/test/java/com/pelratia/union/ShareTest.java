/*
 * Checks sharing: the short link and its saved QR code, saving to the gallery, copying to the
 * clipboard and the platform chooser. Every test starts after @Before has launched and requested
 * one share link into the "share" directory, so GetShareUrlSuc already holds one entry. Tests that
 * empty the share plugin tags are undone by @After.
 */
package com.pelratia.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvelor.fnsdk.share.wechat.FNShareConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Share link and QR code, gallery, clipboard and share game. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends UnityTestBase {
	private File dir;
	private String shortUrl;

	@Before
	public void shareLink() {
		launch();
		dir = new File(activity.getFilesDir(), "share");
		activity.getShareUrl("u1", "r1", "Hero", "3", "s1", "Server One", dir.getPath(), "qr.jpg", "/icon.png", "cb1");
		List<String> links = unity("GetShareUrlSuc");
		assertEquals(1, links.size());
		shortUrl = links.get(0);
	}

	@After
	public void restoreShareConfig() {
		// The plugin tags are static, so both are put back for the tests that follow.
		FNShareConfig.fn_pluginTag = "wechat";
		com.lanvelor.fnsdk.share.weibo.FNShareConfig.fn_pluginTag = "weibo";
	}

	@Test
	public void shareLinkSavesTheQrCodeOfTheShortLink() throws Exception {
		assertTrue(shortUrl.startsWith("https://share.example.com/s/"));
		Bitmap qr = BitmapFactory.decodeFile(new File(dir, "qr.jpg").getPath());
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// ZXing decodes the saved picture's ARGB pixels, and the result must equal the short link
		// exactly.
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals(shortUrl, decoded);
	}

	@Test
	public void shareLinkArrivesWhenTheQrCodeCannotBeSaved() throws Exception {
		File plainFile = new File(activity.getFilesDir(), "plain");
		assertTrue(plainFile.createNewFile());
		// The parent is an ordinary file, so no directory can be made for the QR picture. The link
		// still arrives as the second entry after @Before's one.
		activity.getShareUrl("u1", "r1", "Hero", "3", "s1", "Server One", new File(plainFile, "share").getPath(), "qr.jpg", "/icon.png", "cb1");
		assertEquals(2, unity("GetShareUrlSuc").size());
	}

	@Test
	public void qrPictureGoesToTheGallery() {
		activity.SaveQRPicture(dir.getPath(), "qr.jpg");
		// The picture is inserted into external images, and a media-scan broadcast names its file
		// URI.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + dir.getPath() + "/qr.jpg", scan.getDataString());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortLinkIsCopied() {
		activity.CopyShortUrlToClipboard();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shortUrl, clipboard.getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareGameSendsTheLinkToThePickedPlatform() {
		activity.shareGame();
		// The chooser lists two platforms, with weibo at index 1. Picking index 0 leads to a send
		// chooser.
		assertEquals(2, dialog().getListView().getCount());
		assertEquals("weibo", dialog().getListView().getItemAtPosition(1));
		shadowOf(dialog()).clickOnItem(0);
		idle();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Subject is "roleName - serverName", and the text ends with the share URL built from uid,
		// roleId, serverId and callbackInfo.
		assertEquals("Hero - Server One", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"https://share.example.com/share?uid=u1&roleId=r1&serverId=s1&callbackInfo=cb1"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		activity.shareGame();
		// Cancelling the chooser reports the cancel toast.
		dialog().cancel();
		idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareGameWithoutPlatformsShowsNoChooser() {
		FNShareConfig.fn_pluginTag = "";
		com.lanvelor.fnsdk.share.weibo.FNShareConfig.fn_pluginTag = "";
		// Clearing earlier dialogs makes null prove that this call showed none when both tags are
		// empty.
		ShadowDialog.reset();
		activity.shareGame();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
