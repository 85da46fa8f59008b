// Stand-in for the mobile framework's rendering hook: fills what the plain field mapping does not.
package kd.scmc.msmob.mvccore;

import kd.bos.entity.datamodel.IDataModel;

public interface IComponentHandler {

    void handle(IDataModel model, Object value);
}
