// Stand-in for Spanny (com.binaryfork.spanny), written from the app's calls: a
// SpannableStringBuilder whose append can attach a span to the appended text.
package com.binaryfork.spanny;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

public class Spanny extends SpannableStringBuilder {
    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    public Spanny append(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
