// Stand-in for the Tencent LiteAV demo beauty module: one filter entry (icon, label, selected).
package com.tencent.liteav.demo.beauty;

public class BeautyData {
    public int icon;
    public String text;
    private boolean selected;

    public BeautyData(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean s) { selected = s; }
}
