/*
 * Interface with no methods; it adds no behaviour to implementers.
 */
package com.talveto.component.pay;

public interface IPayQueryProductCallback {
}
