/*
 * Single-method contract for any object able to return a String label.
 */
package com.telrorio.datetimepacker.model;

public interface LabelProvider {
    String getLabel();
}
