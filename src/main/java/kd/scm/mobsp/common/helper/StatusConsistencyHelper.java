/*
 * Guards an action on a list row by fetching the row's latest detail and comparing one status
 * field. If the field is equal, the caller may go on. If it differs, the user sees a tip and the
 * list page is rendered again, so the row shows its new status.
 */
package kd.scm.mobsp.common.helper;

import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.scmc.msmob.mvccore.IComponentHandler;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.JsonUtils;
import kd.scmc.msmob.mvccore.MobileApiCRUDUtils;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;

public class StatusConsistencyHelper {

    /**
     * 列表行的状态与最新详情一致时返回 true；不一致时提示用户并重新渲染列表
     */
    @SuppressWarnings("unchecked")
    public static boolean checkConsistency(IMobileApiSearch<?> page, IFormView view, Object rowValue, Object detailVo,
                                           String detailUrl, String statusField, IComponentHandler handler) {
        // The JSON round-trip turns whatever row object was passed into a plain map, so the id and
        // the status field can be read by key.
        Map<String, Object> row = (Map<String, Object>) JsonUtils.deserialize(JsonUtils.serialize(rowValue), Map.class);
        MobileSearchParameter parameter = new MobileSearchParameter();
        parameter.put("id", row.get("id"));
        Object data = MobileApiCRUDUtils.callCRUDApi(parameter, detailUrl, true).getData();
        // The detail passes through detailVo's class before becoming a map, so the status is
        // compared in the form that class serialises; only detailVo's class is used, never its
        // values.
        Object detail = JsonUtils.deserialize(JsonUtils.serialize(data), detailVo.getClass());
        Map<String, Object> latest = (Map<String, Object>) JsonUtils.deserialize(JsonUtils.serialize(detail), Map.class);
        // Objects.equals treats two nulls as equal, so a status missing on both sides counts as
        // consistent.
        if (Objects.equals(row.get(statusField), latest.get(statusField))) {
            return true;
        }
        view.showTipNotification(ResManager.loadKDString("单据状态已变更，已刷新列表。", "StatusConsistencyHelper_0", "scm-mobsp-common"));
        MobileApiRendererUtils.renderListPage(page);
        return false;
    }
}
