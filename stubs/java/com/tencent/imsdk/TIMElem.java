// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: base of a message element.
package com.tencent.imsdk;

public abstract class TIMElem {
}
