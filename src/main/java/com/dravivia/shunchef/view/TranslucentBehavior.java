/*
 * Fades and shifts a child view as the view with id ll_head moves inside a CoordinatorLayout. On
 * each change of that view, the child's alpha follows the head's Y position and the child's
 * translationY mirrors the head's translationY.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.dravivia.shunchef.R;
import com.obnorex.commonlibrary.util.MyLogUtil;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<View> {
    private Context context;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isDependOn(dependency); //判断View是否是我们需要关联的View
    }

    private boolean isDependOn(View view) {
        return view != null && view.getId() == R.id.ll_head;
    }


    //dependency的初始偏移量
    float deltaY;

    //当dependency改变的时候就会回调该方法
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first call stores the head's starting gap below the child's height. It is taken
        // again only while it is still 0.
        if (deltaY == 0) {
            deltaY = dependency.getY() - child.getHeight();
        }
        float offset = dependency.getY() - child.getHeight();  //计算当前偏移量
        if (offset < 0) {
            offset = 0;
        }
        // Example: head y 300 and child height 100 give deltaY 200. With the head at y 200, alpha
        // is 0.5; at y 100 or above, alpha is 1.
        float alpha = 1 - offset / deltaY;
        child.setAlpha(alpha);  //根据偏移设置透明度

        int maxOffset1 = ScreenUtil.dip2px(context,-44);
        int maxOffset2 = ScreenUtil.dip2px(context,44);

        MyLogUtil.d("onDependentViewChanged", "offsetChildAsNeeded:" + dependency.getTranslationY());
        //根据dependency的位移设置child的位移
        if (dependency.getTranslationY() == maxOffset1) {
            child.setTranslationY(maxOffset2);
        } else if (dependency.getTranslationY() == 0.0f) {
            child.setTranslationY(0);
        } else {
            // The child moves in the opposite direction at the same ratio. At 2px per dp, a head
            // translationY of -44 out of -88 sets the child to 44.
            float childTranslationY =  maxOffset2*(dependency.getTranslationY() / (maxOffset1 * 1.0f));
            child.setTranslationY((int)childTranslationY);
        }

        return true;
    }
}
