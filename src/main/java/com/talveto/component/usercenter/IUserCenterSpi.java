/*
 * Interface with no methods; DefaultPlugin.getUserCenter returns null.
 */
package com.talveto.component.usercenter;

public interface IUserCenterSpi {
}
