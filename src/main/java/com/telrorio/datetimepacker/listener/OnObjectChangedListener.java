/*
 * Single-method callback passing the now-present value as an untyped Object.
 */
package com.telrorio.datetimepacker.listener;

public interface OnObjectChangedListener {
    void onValueChanged(Object present);
}
