/*
 * Public SDK interface whose default check returns every supplier id key of the given map and
 * ignores the business partner values.
 */
package kd.sdk.bd.basedata.service;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.sdk.annotation.SdkPublic;

/**
 * @desc 供应商变更业务伙伴时，Srm数据引用检查
 */
@SdkPublic
public interface SuppChangeBizpartnerService {
    /**
     * checkSrmDataReference:Srm变更客户、供应商数据对业务的影响 <br/>
     * 备注说明：【开放】用于检查供应商数据是否被Srm引用。<br/>
     *
     * @param checkDatas key 供应商id； value 业务伙伴Id;
     * @return 供应商id集合，默认实现返回全部传入的供应商id
     */
    default Set<Long> checkSrmDataReference(Map<Long, Long> checkDatas) {
        // Sizes the set from the map and returns an empty set for a null map rather than throwing.
        Set<Long> suppliers = new HashSet<>(checkDatas == null ? 0 : checkDatas.size());
        if (checkDatas != null && checkDatas.size() > 0) {
            for (Map.Entry<Long, Long> entry : checkDatas.entrySet()) {
                suppliers.add(entry.getKey());
            }
        }
        return suppliers;
    }
}
