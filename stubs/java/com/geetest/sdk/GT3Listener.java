/*
 * Plain stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service cannot be
 * reached from here and the SDK is not served by a registry. The flow runs straight through to the
 * listener's callbacks, as if the user had solved the captcha, so the app's own API1/API2 steps run.
 */
package com.geetest.sdk;

public abstract class GT3Listener {

    /** The captcha flow was started: the app fetches its API1 data now. */
    public abstract void onButtonClick();

    public void onApi1Result(String result) {
    }

    public void onDialogReady(String duration) {
    }

    /** The captcha answer (geetest_challenge, geetest_validate, geetest_seccode) as JSON text. */
    public abstract void onDialogResult(String result);

    public void onApi2Result(String result) {
    }

    public void onStatistics(String result) {
    }

    public void onClosed(int closedType) {
    }

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);
}
