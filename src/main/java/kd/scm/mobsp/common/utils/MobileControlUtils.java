/*
 * Sends a control its foreground and background colours as a metadata update under the keys fc and
 * bc, through the control's own view.
 */
package kd.scm.mobsp.common.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.control.Control;

public class MobileControlUtils {

    /**
     * 设置控件的前景色与背景色
     */
    public static void controlSetFrontAndBackColor(Control control, String foreColor, String backColor) {
        Map<String, Object> style = new HashMap<>();
        style.put("fc", foreColor);
        style.put("bc", backColor);
        control.getView().updateControlMetadata(control.getKey(), style);
    }
}
