/*
 * Holds the four key values of a BfgfMetricGroupCategories row, so JPA can find rows and compare
 * their identities. Field names and types match that entity's @Id fields. equals and hashCode both
 * use all four fields through ObjectUtils, so two keys that differ only in gfIsConfig are
 * distinct.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfMetricGroupCategoriesPK implements Serializable {

    private static final long serialVersionUID = 0L;
    private String bfTargetType;
    private String gfEntityType;
    private String gfMetricGroup;
    private String gfIsConfig;

    /**
     * JPA creates id class instances through this no-argument constructor and then fills the
     * fields.
     */
    public BfgfMetricGroupCategoriesPK() {
        super();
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

    public String getGfIsConfig() {
        return gfIsConfig;
    }

    public void setGfIsConfig(String gfIsConfig) {
        this.gfIsConfig = gfIsConfig;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(bfTargetType, gfEntityType, gfMetricGroup, gfIsConfig);
    }

    /**
     * Null and objects of any other class, subclasses included, are rejected before the cast, so
     * the cast cannot throw; every field used here is also used in hashCode, so equal keys hash
     * alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this.getClass() != obj.getClass())
            return false;

        if (this == obj)
            return true;

        final BfgfMetricGroupCategoriesPK other = (BfgfMetricGroupCategoriesPK) obj;

        return ObjectUtils.equals(bfTargetType, other.bfTargetType) &&
            ObjectUtils.equals(gfEntityType, other.gfEntityType) &&
            ObjectUtils.equals(gfMetricGroup, other.gfMetricGroup) &&
            ObjectUtils.equals(gfIsConfig, other.gfIsConfig);
    }

    @Override
    public String toString() {
        return "BfgfMetricGroupCategoriesPK[ gfEntityType=" + gfEntityType + " , bfTargetType=" + bfTargetType +
            " , gfMetricGroup=" + gfMetricGroup + " , gfIsConfig=" + gfIsConfig + "  ]";
    }
}
