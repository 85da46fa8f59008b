// Stand-in for the mobile framework's bill page template: a mobile form over a PC bill of the host store, through the
// form's data source config; loads the saved bill, opens the entry edit form of a clicked row, submits and deletes.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.host.Host;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class MobBillInfoTplPlugin extends AbstractMobBillPlugIn {

    private final List<IPropertyChangedHandler> handlers = new ArrayList<>();

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        handlers.add(handler);
    }

    private boolean isBillPage() {
        return getView().getFormShowParameter().getFormId().equals(getBillEditFormKey());
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        if (isBillPage()) {
            ((CardEntry) getControl(getEntryEntity())).addRowClickListener(row -> {
                MobileFormShowParameter parameter = new MobileFormShowParameter();
                parameter.setFormId(getEntryFormKey());
                parameter.setCustomParam("id", getBillId());
                parameter.setCustomParam("row", row);
                getView().showForm(parameter);
            });
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        if (isBillPage()) {
            if (isSaved()) {
                DynamicObject bill = getBill();
                getDataSourceConfig().entries.forEach((mobEntry, pcEntry) -> bill.put(mobEntry, bill.remove(pcEntry)));
                getModel().getDataEntity().putAll(bill);
            }
            getView().updateControlMetadata(getEntryEntity(), Collections.singletonMap("title", getMainEntryTitle()));
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        handlers.forEach(handler -> handler.propertyChanged(getModel(), e));
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs e) {
        super.afterDoOperation(e);
        String operateKey = ((FormOperate) e.getSource()).getOperateKey();
        if ("delete".equals(operateKey)) {
            Host.bills(getPcEntityKey()).remove(getBillId());
        } else if ("submit".equals(operateKey)) {
            DynamicObject bill = isSaved() ? getBill() : new DynamicObject();
            bill.putAll(getModel().getDataEntity());
            getDataSourceConfig().entries.forEach((mobEntry, pcEntry) -> bill.put(pcEntry, bill.remove(mobEntry)));
            Object pcId = Host.save(getPcEntityKey(), bill);
            getView().getFormShowParameter().setCustomParam("id", pcId);
            afterSubmit(String.valueOf(pcId));
        }
    }

    public void afterSubmit(String pcId) {
    }

    public void setBtnVisible() {
    }

    protected DataSourceConfig getDataSourceConfig() {
        return new DataSourceConfigServiceImpl().getDataSourceConfig(getBillEditFormKey());
    }

    public String getBillEditFormKey() {
        return getView().getFormShowParameter().getFormId();
    }

    public String getPcEntityKey() {
        return getDataSourceConfig().pcEntity;
    }

    public String getEntryEntity() {
        return getDataSourceConfig().entries.keySet().iterator().next();
    }

    public String getEntryEditFormKey(String entryKey) {
        return getDataSourceConfig().entryEditForms.get(entryKey);
    }

    public String getEntryFormKey() {
        return null;
    }

    public String getListFormKey() {
        return null;
    }

    protected String getMainEntryTitle() {
        return null;
    }

    public Object getBillId() {
        return getView().getFormShowParameter().getCustomParam("id");
    }

    public boolean isSaved() {
        return getBillId() != null;
    }

    public DynamicObject getPcEntityById(String id) {
        return Host.loadSingle(getPcEntityKey(), Long.valueOf(id));
    }

    public DynamicObject getBill() {
        return getPcEntityById(String.valueOf(getBillId()));
    }

    public IFormView getParentView() {
        return getView().getParentView();
    }

    public IDataModel getParentModel() {
        return getParentView().getModel();
    }

    public void goListForm(MobileFormShowParameter parameter) {
        parameter.setFormId(getListFormKey());
        getView().showForm(parameter);
    }

    public void closeCurrentForm() {
        getView().close();
    }

    public MobileFormShowParameter createShowParameter(String formId, boolean withCloseCallBack) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(formId);
        parameter.setCustomParam("id", getBillId());
        if (withCloseCallBack) {
            parameter.setCloseCallBack(new CloseCallBack(this, formId));
        }
        return parameter;
    }

    public void goUrl(MobileFormShowParameter parameter, boolean closeCurrent) {
        getView().showForm(parameter);
        if (closeCurrent) {
            getView().close();
        }
    }
}
