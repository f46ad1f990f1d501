/*
 * Generic wheel item source: count, index of an item, and item at an index.
 */
package com.telrorio.datetimepacker.adapter;

public interface WheelAdapter<T> {
    int getItemCount();
    int indexOf(T t);
    T getItem(int index);
}
