// Stand-in for WheelView (com.contrarywind), written from the app's calls.
package com.contrarywind.interfaces;

/** An item that gives the text the wheel shows for it (other items show toString()). */
public interface IPickerViewData {
    String getPickerViewText();
}
