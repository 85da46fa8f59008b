/*
 * Replaces the rows of entryentity with the packages of an EnrollBillDetailVo, one row per package
 * map.
 */
package kd.scm.mobsp.plugin.form.scp.enroll.handler;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.scm.mobsp.plugin.form.scp.enroll.vo.EnrollBillDetailVo;
import kd.scmc.msmob.mvccore.IComponentHandler;

/**
 * 移动端  投标报名详情页 分录（标段）渲染
 */
public class EnrollBillComponentHandler implements IComponentHandler {

    @Override
    public void handle(IDataModel model, Object value) {
        DynamicObjectCollection rows = model.getEntryEntity("entryentity");
        // The entry is cleared first, so rendering the same detail again does not append
        // duplicates; a value that is not an EnrollBillDetailVo fails the cast, and null packages
        // throw in the loop.
        rows.clear();
        for (Map<String, Object> row : ((EnrollBillDetailVo) value).getPackages()) {
            rows.add(DynamicObject.of(row));
        }
    }
}
