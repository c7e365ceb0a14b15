/*
 * Result of an ads call: success flag, message and data.
 */
package com.talveto.component.ads;

public interface IAdsCallback {

    void callback(boolean success, String msg, String data);
}
