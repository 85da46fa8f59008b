// Stand-in for the supply chain module's business partner helper: the suppliers (bd_supplier of the host store) of
// the current user's business partner.
package kd.scm.common.util;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.host.Host;

public class BizPartnerUtil {

    public static List<Long> getSupplierByUserOfBizPartner() {
        return Host.bills("bd_supplier").values().stream()
                .filter(supplier -> supplier.get("bizpartner").equals(Host.user.get("bizpartner")))
                .map(supplier -> supplier.getLong("id"))
                .collect(Collectors.toList());
    }
}
