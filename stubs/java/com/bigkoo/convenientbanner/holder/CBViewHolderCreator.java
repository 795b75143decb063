// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from the app's calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
