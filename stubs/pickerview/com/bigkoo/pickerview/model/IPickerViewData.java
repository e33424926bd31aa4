// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview.model;

/** An option that gives the wheel its own text. */
public interface IPickerViewData {
    String getPickerViewText();
}
