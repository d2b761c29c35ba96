/*
 * Static helpers for logging, networking, storage and preferences. Logging works only while isLog
 * is true. A response is fetched with getInputStreamFromUrl, can be duplicated with
 * getInputStreamCopy, and is then turned into text or JSON. Most helpers swallow their failures
 * and return a fallback (null or an empty string), so callers must check the result rather than
 * catch exceptions.
 */
package app.shooting;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	/**
	 * Global switches that other code can set at runtime; log_v and log_e read isLog on every
	 * call.
	 */
	public static boolean isTest = false;
	public static boolean isLog = false;
	public static String aString = "";

	public static void log_v(String tag, String message) {
		if (isLog) {
			Log.v(tag, message);
		}
	}

	public static void log_e(String tag, String message) {
		if (isLog) {
			Log.e(tag, message);
		}
	}

	/**
	 * Reads one byte at a time until end of stream, then decodes with the platform default
	 * charset. An IOException ends the loop early, and whatever was read before it is returned.
	 * The stream is not closed here.
	 */
	public static String getStringForInputStream(InputStream is) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			int ch;
			while ((ch = is.read()) != -1) {
				os.write(ch);
			}
		} catch (IOException e) {
		}
		return os.toString();
	}

	/**
	 * Tries the Play Store app's URL handler with a market: link first. When that app is missing,
	 * the thrown or caught ActivityNotFoundException falls back to opening the web page through
	 * ACTION_VIEW.
	 */
	public static void showMarket(Context context, String appPackageName){
		try {
			Intent marketIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			if (marketIntent == null) {
				throw new ActivityNotFoundException();
			}
			ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
			marketIntent.setComponent(comp);
			marketIntent.setData(Uri.parse("market://details?id="+ appPackageName));
			context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {//if GooglePlay not installed
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ appPackageName)));
		}
	}

	/**
	 * A body of exactly "0" is treated as no data and gives null. Otherwise the body is
	 * Base64-decoded and passed to Rc4Crypto.decry_RC4. If that step throws, the raw string is
	 * kept and parsing is still tried. Returns null whenever JSON parsing fails.
	 */
	public static JSONObject getJSONObjectForInputStream(InputStream is) {
		String string = AppUtils.getStringForInputStream(is);
		JSONObject jObject = null;
		if (!string.equals("0")) {
			try {
				string = Rc4Crypto.decry_RC4(Base64.decode(string, Base64.DEFAULT), "RC4_KEY_PLACEHOLDER");
			} catch (Exception e) {
			}
			try {
				jObject = new JSONObject(string);
			} catch (JSONException e) {
			}
		}
		return jObject;
	}

	/**
	 * Returns null on any failure, such as a malformed URL, I/O error or HTTP error status,
	 * because getInputStream throws in those cases and the catch swallows it.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		InputStream content = null;
		try {
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();
			content = c.getInputStream();
		} catch (Exception e) {
		}
		return content;
	}

	/**
	 * Reads the whole stream into memory and returns two independent in-memory streams over the
	 * same bytes. Each copy can be consumed separately, for example one saved and one parsed. The
	 * loop stops when read returns 0 or -1. The source stream is not closed.
	 */
	public static InputStream[] getInputStreamCopy(InputStream content)
			throws Exception {
		InputStream[] iss = new InputStream[2];
		int len1;

		ByteArrayOutputStream out1 = new ByteArrayOutputStream();
		ByteArrayOutputStream out2 = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];

		// fill byte array
		while ((len1 = content.read(buffer)) > 0) {
			out2.write(buffer, 0, len1);
			out1.write(buffer, 0, len1);
		}
		iss[0] = new ByteArrayInputStream(out1.toByteArray());
		iss[1] = new ByteArrayInputStream(out2.toByteArray());
		out1.close();
		out2.close();
		return iss;
	}

	/**
	 * MODE_PRIVATE without append replaces any existing file of that name. The output file is
	 * closed even if reading fails, and the exception still reaches the caller.
	 */
	public static void saveFile(Context ctx, InputStream content, String fname)
			throws Exception {
		FileOutputStream f = ctx.openFileOutput(fname, Context.MODE_PRIVATE);
		int len1;
		byte[] buffer = new byte[1024];

		// fill byte array
		try {
			while ((len1 = content.read(buffer)) > 0) {
				f.write(buffer, 0, len1);
			}
		} finally {
			f.close();
		}
	}

	/**
	 * The two mode flags are separate bits, so adding them equals OR-ing them. commit writes
	 * synchronously. Any error is swallowed, so a failed write goes unnoticed.
	 */
	public static void putStringForKey(Context ctx, String name, String key,
			String value) {
		try {
			SharedPreferences settings = ctx
					.getSharedPreferences(
							name,
							Context.MODE_PRIVATE
									+ Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "" both when the key is absent and when reading fails, so the two cases cannot be
	 * told apart.
	 */
	public static String getStringForKey(Context ctx, String name, String key) {
		String value = "";
		try {
			value = ctx.getSharedPreferences(
					name,
					Context.MODE_PRIVATE
							+ Context.MODE_MULTI_PROCESS)
					.getString(key, "");
		} catch (Exception e) {
		}

		return value;
	}

}
