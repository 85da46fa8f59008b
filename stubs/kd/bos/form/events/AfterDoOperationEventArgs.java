// Stand-in for the host platform's event after an operation; its source is the FormOperate.
package kd.bos.form.events;

import java.util.EventObject;

public class AfterDoOperationEventArgs extends EventObject {

    public AfterDoOperationEventArgs(Object source) {
        super(source);
    }
}
