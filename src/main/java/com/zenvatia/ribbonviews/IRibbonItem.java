/*
 * A generic contract for adding, removing, clearing and listing items, by position or by value.
 */
package com.zenvatia.ribbonviews;

import java.util.List;

public interface IRibbonItem<T> {
    void addItem(int position, T item);

    void addItem(T item);

    void addItemList(List<T> list);

    void clearItems();

    List<T> getItemList();

    void removeItem(int position);

    /**
     * When T is Integer, passing a primitive int calls removeItem(int position), not this one.
     */
    void removeItem(T item);
}
