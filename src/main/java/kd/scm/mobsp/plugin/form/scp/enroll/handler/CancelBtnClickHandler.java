/*
 * Closes the view it was built with when the button it listens to is clicked.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.ClickListener;

/**
 * 移动端  投标报名填写页 [取消]点击事件：关闭页面
 */
public class CancelBtnClickHandler implements ClickListener {

    private final IFormView view;

    public CancelBtnClickHandler(IFormView view) {
        this.view = view;
    }

    @Override
    public void click(EventObject evt) {
        this.view.close();
    }
}
