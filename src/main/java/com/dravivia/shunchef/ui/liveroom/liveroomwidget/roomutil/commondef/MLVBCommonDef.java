/*
 * Holder class for shared enums; it contains only the kind of operation applied to a room's custom
 * field.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef;

public class MLVBCommonDef {
    /**
     * 房间自定义字段的操作：设置、增加、减少
     */
    public enum CustomFieldOp {
        SET, INC, DEC
    }
}
