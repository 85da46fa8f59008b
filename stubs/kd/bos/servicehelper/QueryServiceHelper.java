// Stand-in for the host platform's query service: the first object of the host store whose values equal the filters'.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.Host;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        return Host.bills(entity).values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> Objects.equals(row.get(filter.property), filter.value)))
                .findFirst().orElse(null);
    }
}
