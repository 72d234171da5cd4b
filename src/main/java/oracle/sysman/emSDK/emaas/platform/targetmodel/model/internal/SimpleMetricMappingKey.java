/*
 * Pairs a metric group name with a metric column name as a value key, with equality and hashing
 * based on both strings and toString printing them as "[group,column]".
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The setters change fields that hashCode reads, so a key should not be changed while it sits in a
 * hash-based collection, or it can no longer be found.
 */
public class SimpleMetricMappingKey {
    private String metricGroup;
    private String metricColumn;

    public SimpleMetricMappingKey(String metricGroup, String metricColumn) {
        this.metricGroup = metricGroup;
        this.metricColumn = metricColumn;
    }

    /**
     * @return the metricGroup
     */
    public String getMetricGroup() {
        return metricGroup;
    }

    /**
     * @param metricGroup the metricGroup to set
     */
    public void setMetricGroup(String metricGroup) {
        this.metricGroup = metricGroup;
    }

    /**
     * @return the metricColumn
     */
    public String getMetricColumn() {
        return metricColumn;
    }

    /**
     * @param metricColumn the metricColumn to set
     */
    public void setMetricColumn(String metricColumn) {
        this.metricColumn = metricColumn;
    }

    @Override
    public int hashCode() {
        // Seeds with 3 and folds each field in with multiplier 89. With group hash g and column
        // hash c, the result is 89 * (267 + g) + c, or 23763 + 89g + c, wrapping on int overflow.
        int hash = 3;
        hash = 89 * hash + ObjectUtils.hashCode(this.metricGroup);
        hash = 89 * hash + ObjectUtils.hashCode(this.metricColumn);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // SimpleMetricMappingKey even when its fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SimpleMetricMappingKey other = (SimpleMetricMappingKey) obj;
        if (!ObjectUtils.equals(this.metricGroup, other.metricGroup)) {
            return false;
        }
        if (!ObjectUtils.equals(this.metricColumn, other.metricColumn)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "[" + metricGroup + "," + metricColumn + "]";
    }

}
