/*
 * Maps one row of gf_metric_group_categories. A row pairs a metric group with a category and a
 * config flag, for one target type and entity type pair, and the entity declares named JPQL
 * queries that callers run by name. Most select queries take targetType and entityType parameters
 * and return only gfMetricGroup names, checked against BfgfMetricConversion, MetricMetadataGroup
 * and MetricMetadataColumn rows. The composite key is held by BfgfMetricGroupCategoriesPK, which
 * repeats the four @Id fields by name and type. The update flag is stored as an integer column and
 * exposed as a boolean.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@NamedQueries(
    {
        // selectConfigVal returns groups that have no MetricMetadataGroup row with a matching
        // config flag among the groups listed in BfgfMetricConversion for the pair; its CASE maps
        // 'Y' to 1 and 'N', null or anything else to 0. selectConfPerfMap keeps groups whose
        // conversion rows name a bfMetricGroup with no metadata columns of that flag.
        // selectCat1chk1 matches formulas containing ROWSUM in any case, such as "rowSum(a)".
        // selectCat1chk2 finds category 1 groups that have two conversion rows equal in every
        // compared field except bfMetricName. selectcat3configGrp lists category 3 groups flagged
        // 'Y'.
        @NamedQuery(name = "BfgfMetricGroupCategories.deleteAll",
                    query = "delete from BfgfMetricGroupCategories"),
        @NamedQuery(name = "BfgfMetricGroupCategories.deleteByType",
                    query = "delete from BfgfMetricGroupCategories where bfTargetType = :bfType and gfEntityType = :gfType"),
        @NamedQuery(name = "BfgfMetricGroupCategories.selectConfigVal",
                    query = "select cat.gfMetricGroup from BfgfMetricGroupCategories cat where cat.gfMetricGroup Not in  "
                        + "(select mg.mgName from MetricMetadataGroup mg where mg.isConfig =  CASE WHEN cat.gfIsConfig ='Y' THEN 1 WHEN cat.gfIsConfig ='N' THEN 0 ELSE 0 END  "
                        + "and mg.mgName in (Select m.gfMetricGroup from BfgfMetricConversion m where m.gfMetricDefinedIn = mg.entityType "
                        + "and m.bfTargetType = cat.bfTargetType and m.gfEntityType = cat.gfEntityType) ) "
                        + " and cat.bfTargetType=:targetType and cat.gfEntityType=:entityType"),
        @NamedQuery(name = "BfgfMetricGroupCategories.selectConfPerfMap",
                    query = "select cat.gfMetricGroup from BfgfMetricGroupCategories cat where  " +
                        "cat.gfMetricGroup in " +
                        "(Select m.gfMetricGroup from BfgfMetricConversion m where m.bfMetricGroup is not null and  " +
                        "m.bfMetricGroup NOT IN " +
                        " (SELECT mc.mgName from MetricMetadataColumn mc where mc.mgName IN" +
                        " (select mg.mgName from MetricMetadataGroup mg " +
                        " where mg.isConfig = CASE WHEN cat.gfIsConfig ='Y' THEN 1 WHEN cat.gfIsConfig ='N' THEN 0 ELSE 0 END   " +
                        "and mg.entityType = mc.entityType and mg.mgName = mc.mgName)" +
                        " and mc.entityType = m.bfTargetType)  and" +
                        " m.bfTargetType=:targetType and m.gfEntityType=:entityType) and cat.bfTargetType=:targetType and cat.gfEntityType=:entityType"),
        //Category 1 Config Query Check 1
        @NamedQuery(name = "BfgfMetricGroupCategories.selectCat1chk1",
                    query = "Select cat.gfMetricGroup from BfgfMetricGroupCategories cat where cat.gfMetricGroup in " +
                        "(select m.gfMetricGroup from BfgfMetricConversion m where upper( m.conversionFormula) like '%ROWSUM%') and cat.gfCategory = 1 " +
                        " and cat.bfTargetType=:targetType and cat.gfEntityType=:entityType"),
        //Category 1 Config Query Check 2
        @NamedQuery(name = "BfgfMetricGroupCategories.selectCat1chk2",
                    query = "select cat.gfMetricGroup from BfgfMetricGroupCategories cat where cat.gfMetricGroup in " +
                        "(select m.gfMetricGroup from BfgfMetricConversion m, BfgfMetricConversion n " +
                        "where m.bfTargetType = n.bfTargetType and m.gfEntityType=n.gfEntityType " +
                        " and m.conversionFormula = n.conversionFormula " +
                        " and m.bfMetricGroup = n.bfMetricGroup and m.gfMetricGroup=n.gfMetricGroup and m.gfMetricColumn=n.gfMetricColumn " +
                        " and m.bfMetricName != n.bfMetricName and m.gfMetricGroup = cat.gfMetricGroup " +
                        " and m.bfTargetType=cat.bfTargetType and m.gfEntityType = cat.gfEntityType) and cat.gfCategory = 1 " +
                        " and cat.bfTargetType=:targetType and cat.gfEntityType=:entityType"),

        @NamedQuery(name = "BfgfMetricGroupCategories.selectcat3configGrp",
               query = "select cat.gfMetricGroup from BfgfMetricGroupCategories cat where cat.gfCategory = 3 and cat.gfIsConfig = 'Y' " +
                        " and cat.bfTargetType=:targetType and cat.gfEntityType=:entityType"),
    })
@Table(name = "gf_metric_group_categories")
@IdClass(BfgfMetricGroupCategoriesPK.class)
public class BfgfMetricGroupCategories implements Serializable {
    private static final long serialVersionUID = 0L;

    @Id
    @Column(name = "BF_TARGET_TYPE", nullable = false)
    private String bfTargetType;

    @Id
    @Column(name = "GF_ENTITY_TYPE", nullable = false)
    private String gfEntityType;

    @Id
    @Column(name = "GF_METRIC_GROUP", nullable = false)
    private String gfMetricGroup;

    // Not part of the key, so changing it updates the row in place; the queries compare it with
    // the values 1 and 3.
    @Column(name = "GF_CATEGORY", nullable = false)
    private String gfCategory;

    // Part of the key, so the same metric group can exist twice for one type pair, once with 'Y'
    // and once with 'N'; the queries treat only 'Y' as config.
    @Id
    @Column(name = "GF_IS_CONFIG", nullable = false)
    private String gfIsConfig;

    @Column(name="LAST_UPDATED_VERSION", nullable=true)
    private String lastUpdatedVersion;

    // Stored as a primitive int and read only through isUpdated and setUpdated: 1 reads as true
    // and every other value as false, so a stored 2 reads as false, and setUpdated only ever
    // writes 1 or 0.
    @Column(name="IS_UPDATED", nullable=true)
    private int updated;

    public String getLastUpdatedVersion() {
        return lastUpdatedVersion;
    }

    public void setLastUpdatedVersion(String lastUpdatedVersion) {
        this.lastUpdatedVersion = lastUpdatedVersion;
    }

    public boolean isUpdated() {
        return updated == 1;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated ? 1 : 0;
    }

    public String getBfTargetType() {
        return bfTargetType;
    }

    public void setBfTargetType(String bfTargetType) {
        this.bfTargetType = bfTargetType;
    }

    public String getGfEntityType() {
        return gfEntityType;
    }

    public void setGfEntityType(String gfEntityType) {
        this.gfEntityType = gfEntityType;
    }

    public String getGfMetricGroup() {
        return gfMetricGroup;
    }

    public void setGfMetricGroup(String gfMetricGroup) {
        this.gfMetricGroup = gfMetricGroup;
    }

    public String getGfCategory() {
        return gfCategory;
    }

    public void setGfCategory(String gfCategory) {
        this.gfCategory = gfCategory;
    }

    public String getGfIsConfig() {
        return gfIsConfig;
    }

    public void setGfIsConfig(String gfIsConfig) {
        this.gfIsConfig = gfIsConfig;
    }
}
