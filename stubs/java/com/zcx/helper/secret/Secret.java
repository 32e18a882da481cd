// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.secret;

/** What a request's SECRET_REQUEST / SECRET_RESPONSE do with the text sent and received. */
public interface Secret {

    String encrypt(String text) throws Exception;

    String decrypt(String text) throws Exception;
}
