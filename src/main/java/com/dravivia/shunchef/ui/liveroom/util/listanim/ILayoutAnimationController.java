package com.dravivia.shunchef.ui.liveroom.util.listanim;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

/**
 * Layout animation whose children start in an order chosen by an index algorithm.
 */
public class ILayoutAnimationController extends LayoutAnimationController {

    public enum IndexAlgorithm {
        /** first to last */
        INDEX,
        /** swings between the ends toward the middle: first, last, second, second to last... */
        INDEXSIMPLEPENDULUM
    }

    private final IndexAlgorithm algorithm;

    private ILayoutAnimationController(Animation animation, float delay, IndexAlgorithm algorithm) {
        super(animation, delay);
        this.algorithm = algorithm;
    }

    public static ILayoutAnimationController generateController(Animation animation, float delay, IndexAlgorithm algorithm) {
        return new ILayoutAnimationController(animation, delay, algorithm);
    }

    @Override
    protected int getTransformedIndex(AnimationParameters params) {
        int i = params.index;
        int n = params.count;
        if (algorithm == IndexAlgorithm.INDEXSIMPLEPENDULUM) {
            return i < (n + 1) / 2 ? 2 * i : 2 * (n - 1 - i) + 1;
        }
        return i;
    }
}
