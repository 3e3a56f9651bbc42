/*
 * Holds session data in memory for the life of the app process: a token, a name, juid, a user info
 * JSON object and a fragment index. Activities reach it by casting getApplication(), as
 * DropActivity does to put the token into its requests. Nothing here is written to storage, so
 * every value is lost when the process ends.
 */
package com.quanevia.nongye.utils;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class dataUtils extends Application {

    String token;
    String name;
    String juid;
    JSONObject userInfo;

    String AccessToken;
    long expireTime;

    int fragment;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public String getJuid() {
        return juid;
    }

    public void setJuid(String juid) {
        this.juid = juid;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only replaces keys already present in userInfo, so a new key is dropped without notice;
     * setUserInfo must have been called first, because has is called on userInfo directly.
     */
    public void setUserInfoByKey(String key, Object value) {

        if (userInfo.has(key)) {
            try {
                userInfo.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public int getFragment() {
        return fragment;
    }

    public void setFragment(int fragment) {
        this.fragment = fragment;
    }
}
