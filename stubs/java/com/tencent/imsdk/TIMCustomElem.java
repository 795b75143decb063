// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: a custom (byte payload) element.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] d) { data = d; }
    public byte[] getData() { return data; }
}
