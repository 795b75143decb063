// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: a text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String t) { text = t; }
    public String getText() { return text; }
}
