/*
 * Stores and reads app settings, each under its own key in one private preferences file named by
 * FILE_NAME. Each getter opens that file and returns the stored value, or a fixed default when the
 * key is absent. Each setter opens an editor, writes one key and commits before returning. Clean
 * empties the whole file in one step.
 */
package com.quanevia.nongye.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	/**
	 * Every key below lives in this one file; SharedUtils keeps its own welcome flag in a
	 * different file, so that flag and VALUE_NAME_WEL never affect each other.
	 */
	private static final String FILE_NAME = "parttime";
	private static final String VALUE_NAME_PASS = "passwd";
	private static final String VALUE_NAME_ID = "userid";
	private static final String VALUE_NAME_AUTOLOGIN = "autologin";
	private static final String VALUE_NAME_STATIONLIST = "StationListUpdateTime";
	private static final String VALUE_NAME_WEL = "guide";
	private static final String VALUE_NAME_ACCESSTOKEN="accesstoken";
	private static final String VALUE_NAME_EXPIRETIME="expireTime";
	private static final String VALUE_NAME_AGREE="agree";


	/**
	 * Reads false until putWelcomeGuideBoolean has stored a value.
	 */
	public static boolean getWelcomeGuideBoolean(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sharePre.getBoolean(VALUE_NAME_WEL, false);
	}

	/**
	 * lock is unboxed when passed to putBoolean, so a null Boolean throws NullPointerException
	 * before anything is written.
	 */
	public static void putWelcomeGuideBoolean(Context context, Boolean lock) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putBoolean(VALUE_NAME_WEL, lock);
		// commit writes synchronously and blocks the calling thread until the disk write finishes,
		// so a getter called right after sees the new value.
		editor.commit();
	}

	/**
	 * Returns the empty string, not null, when no id has been stored, so callers can call equals
	 * on the result directly.
	 */
	public static String getUserId(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sharePre.getString(VALUE_NAME_ID, "");
	}

	public static void setUserId(Context context, String id) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putString(VALUE_NAME_ID, id);
		editor.commit();
	}
	
	public static String getPass(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sharePre.getString(VALUE_NAME_PASS, "");
	}

	public static void setPass(Context context, String pass) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putString(VALUE_NAME_PASS, pass);
		editor.commit();
	}

	public static boolean getAutoLogin(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sharePre.getBoolean(VALUE_NAME_AUTOLOGIN, true); // 默认自动登陆
	}

	/**
	 * As with the other Boolean setters, a null flag fails on unboxing.
	 */
	public static void setAutoLogin(Context context, Boolean flag) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putBoolean(VALUE_NAME_AUTOLOGIN, flag);
		editor.commit();
	}


	public static String getStationListUpdateTime(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Unlike the other string getters, the default here is null, so callers must check for
		// null before using the result.
		return sharePre.getString(VALUE_NAME_STATIONLIST, null);
	}

	public static void setStationListUpdateTime(Context context, String code) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putString(VALUE_NAME_STATIONLIST, code);
		editor.commit();
	}

	/**
	 * The object argument is not read; clear removes every key in FILE_NAME, including the user
	 * id, password, token and agree flag, and commit applies it before returning.
	 */
	public static void Clean(Context context, Object object) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.clear();
		editor.commit();
	}
	public static String getAccessToken(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sharePre.getString(VALUE_NAME_ACCESSTOKEN, "");
	}

	public static void setAccessToken(Context context, String token) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putString(VALUE_NAME_ACCESSTOKEN, token);
		editor.commit();
	}

	/**
	 * The expiry time is kept as a string; any conversion to a number is left to callers, and ""
	 * comes back when unset.
	 */
	public static String getExpireTime(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sharePre.getString(VALUE_NAME_EXPIRETIME, "");
	}

	public static void setExpireTime(Context context, String expireTime) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putString(VALUE_NAME_EXPIRETIME, expireTime);
		editor.commit();
	}
	public static boolean getAgree(Context context) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Defaults to false, so the flag reads as not agreed until setAgree(true) has been
		// committed.
		return sharePre.getBoolean(VALUE_NAME_AGREE, false);
	}

	public static void setAgree(Context context, Boolean flag) {
		SharedPreferences sharePre = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putBoolean(VALUE_NAME_AGREE, flag);
		editor.commit();
	}
}
