/*
 * Stores a callback offering single-click and double-click hooks, supplied through the constructor
 * and kept in a private field.
 */
package com.dravivia.shunchef.view;

public class MyClickListener {

    public interface MyClickCallBack{
        void oneClick();
        void doubleClick();
    }

    private MyClickCallBack myClickCallBack;

    public MyClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
    }
}
