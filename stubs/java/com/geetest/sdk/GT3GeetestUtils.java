/*
 * Plain stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service cannot be
 * reached from here and the SDK is not served by a registry. The flow runs straight through to the
 * listener's callbacks, as if the user had solved the captcha, so the app's own API1/API2 steps run.
 */
package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GT3GeetestUtils {

    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Starts the flow: the listener's onButtonClick fetches API1 and then calls getGeetest(). */
    public void startCustomFlow() {
        if (config != null) {
            config.getListener().onButtonClick();
        }
    }

    /**
     * Runs the captcha with the API1 data set on the config: onApi1Result, onDialogReady, then
     * onDialogResult with the answer for the app's API2 step; without API1 data, onFailed.
     */
    public void getGeetest() {
        if (config == null) {
            return;
        }
        GT3Listener listener = config.getListener();
        JSONObject api1 = config.getApi1Json();
        if (api1 == null) {
            listener.onFailed(new GT3ErrorBean("api1", "no API1 data"));
            return;
        }
        listener.onApi1Result(api1.toString());
        listener.onDialogReady("0");
        String challenge = api1.optString("challenge");
        String validate = md5(challenge);
        JSONObject result = new JSONObject();
        try {
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onDialogResult(result.toString());
    }

    /** The app's API2 step accepted the answer. */
    public void showSuccessDialog() {
        if (config != null) {
            config.getListener().onSuccess("");
        }
    }

    /** The app's API2 step refused the answer (or failed). */
    public void showFailedDialog() {
        if (config != null) {
            config.getListener().onFailed(new GT3ErrorBean("api2", "verification failed"));
        }
    }

    public void destory() {
        config = null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
