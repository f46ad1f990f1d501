/*
 * Single-method callback that hands an int index to its implementer.
 */
package com.telrorio.datetimepacker.listener;

public interface OnIndexChangedListener {
	void onIndexChanged(int index);
}
