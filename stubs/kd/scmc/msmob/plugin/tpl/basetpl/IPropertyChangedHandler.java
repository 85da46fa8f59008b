// Stand-in for the mobile framework's field change handler of a bill page.
package kd.scmc.msmob.plugin.tpl.basetpl;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

public interface IPropertyChangedHandler {

    void propertyChanged(IDataModel model, PropertyChangedArgs e);
}
