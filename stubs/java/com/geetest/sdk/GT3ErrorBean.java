/*
 * Plain stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service cannot be
 * reached from here and the SDK is not served by a registry. The flow runs straight through to the
 * listener's callbacks, as if the user had solved the captcha, so the app's own API1/API2 steps run.
 */
package com.geetest.sdk;

public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode='" + errorCode + "', errorDesc='" + errorDesc + "'}";
    }
}
