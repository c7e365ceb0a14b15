/*
 * Callback interface with one method that takes no arguments.
 */
package com.talveto.component.pay;

public interface IPayInitFinishedCallback {

    void callback();
}
