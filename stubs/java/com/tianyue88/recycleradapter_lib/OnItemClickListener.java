// Stand-in for recycleradapter_lib (com.tianyue88.recycleradapter_lib), written from the app's calls.
package com.tianyue88.recycleradapter_lib;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T t);
}
