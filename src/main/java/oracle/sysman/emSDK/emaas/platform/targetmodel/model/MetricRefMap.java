package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * Defines one reference mapping for a metric based reference. Specifies that for reference purposes one of the values in the containing metric column ('src_col') equals the target object's property value ('dest_field').  MetricRefMap belongs to a metric reference 'MetricRef' that groups reference mappings together to make a reference.  A target is considered referenced if all the mapping details of its parent reference match, that is if all the source metric columns have the same (non-null) values as the target object's properties.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonPropertyOrder({"srcCol", "destField"})
@javax.persistence.Entity
@Table(name="EMS_MD_METRIC_REF_MAPS")
@IdClass(MetricRefMap.MetricRefMapPK.class)
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@ApiConverted
@ApiModel(value="MetricRefMap", description="@(MODEL_REF_FROM_METRIC_GROUP_MAP)")
public class MetricRefMap extends ZDTContext implements Serializable {

    // Unused by this class's own fields; it duplicates the constants in MetricRef with the same
    // names and values.
    public enum DestKind { ENTITY_TYPE, PROPERTY, METRIC }
    public final static String PROPERTY_DESTINATION="Property";

    // ================== PK fields =======================================

    @Id
    @Column(name="TENANT_ID")
    private Long tenantId;

    // Together with tenantId, mgName, refName and srcCol, this forms the key. The first four also
    // identify the parent MetricRef, so one reference has at most one mapping per source column.
    @Id
    @Column(name="ENTITY_TYPE")
    private String entityType;

    @Id
    @Column(name="MG_NAME")
    private String mgName;

    @Id
    @Column(name="REF_NAME")
    private String refName;

    // The parent list is ordered by this column ascending, so mappings come back sorted by source
    // column name.
    @Id
    @Column(name="SRC_COL")
    private String srcCol;

    // ================== end of PK fields =======================================

    @Column(name="DEST_FIELD")
    private String destField;

    // These read-only join columns share the key columns, so the parent link is stored only
    // through tenantId, entityType, mgName and refName; those fields must match the parent's key
    // before persisting.
    @JoinColumns({
            @JoinColumn(insertable=false, updatable=false, name="TENANT_ID", referencedColumnName="TENANT_ID", nullable=false),
            @JoinColumn(insertable=false, updatable=false, name="ENTITY_TYPE", referencedColumnName="ENTITY_TYPE", nullable=false),
            @JoinColumn(insertable=false, updatable=false, name="MG_NAME", referencedColumnName="MG_NAME", nullable=false),
            @JoinColumn(insertable=false, updatable=false, name="REF_NAME", referencedColumnName="REF_NAME", nullable=false)
    })
    @ManyToOne(optional=false)
    private MetricRef metricRef;

    public MetricRefMap() {
    }

    // metricRef is left null. The caller sets it, and it must be set before persisting because the
    // relationship is declared non-optional.
    public MetricRefMap(Long tenantId, String entityType, String mgName, String refName, String srcCol, String destField) {
        this.tenantId = tenantId;
        this.entityType = entityType;
        this.mgName = mgName;
        this.refName = refName;
        this.srcCol = srcCol;
        this.destField = destField;
    }

    // ================== PK fields =======================================

    /**
     * Gets the tenant id. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @return the tenant id
     */
    @JsonIgnore
    public Long getTenantId() {
        return this.tenantId;
    }

    /**
     * Sets the tenant id. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @param tenantId the new tenant id
     */
    @JsonIgnore
    public void setTenantId(final Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Gets the entity type. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @return the entity type
     */
    @JsonIgnore
    public String getEntityType() {
        return this.entityType;
    }

    /**
     * Sets the entity type. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @param entityType the new entity type
     */
    @JsonIgnore
    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    /**
     * Gets the metric group name containing this reference. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @return the metric group name in this collection
     */
    @JsonIgnore
    public String getMgName() {
        return this.mgName;
    }

    /**
     * Sets the metric group name containing this reference. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @param mgName the new metric group name in this collection
     */
    @JsonIgnore
    public void setMgName(final String mgName) {
        this.mgName = mgName;
    }

    /**
     * Gets the reference name that this mapping belongs to. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @return the metric reference name
     */
    @JsonIgnore
    public String getRefName() {
        return this.refName;
    }

    /**
     * Sets the reference name that this mapping belongs to. Mapped because part of the primary key, but not returned out in REST representations.
     *
     * @param refName the new metric reference name
     */
    @JsonIgnore
    public void setRefName(final String refName) {
        this.refName = refName;
    }

    /**
     * Gets the source column in the containing metric.
     *
     * @return the source column name
     */
    @ApiModelProperty(value="The source column in the containing metric", required=true, example="metric_column")
    @DefaultView
    public String getSrcCol() {
        return this.srcCol;
    }

    /**
     * Sets the source column in the containing metric.
     *
     * @param srcCol the new source column name
     */
    public void setSrcCol(final String srcCol) {
        this.srcCol = srcCol;
    }

    // ================== end of PK fields =======================================

    /**
     * Gets the destination field in the referred object. Must be entityId if referring to entities directly, or can be specific property name or metric column name otherwise.
     *
     * @return the destination field
     */
    @ApiModelProperty(value="The destination field in the referred object. Must be entityId if referring to entities directly, or can be specific property name or metric column name otherwise.",
            required=true, example="global_name")
    @DefaultView
    public String getDestField() {
        return this.destField;
    }

    /**
     * Sets the destination field in the referred object. Must be entityId if referring to entities directly, or can be specific property name or metric column name otherwise.
     *
     * @param destField the new destination field
     */
    public void setDestField(final String destField) {
        this.destField = destField;
    }

    /**
     * Gets the reference this mapping belongs to.
     *
     * @return the metric reference
     */
    @JsonIgnore
    public MetricRef getMetricRef() {
        return this.metricRef;
    }

    /**
     * Sets the reference this mapping belongs to.
     *
     * @param metricRef the new metric reference
     */
    @JsonIgnore
    public void setMetricRef(final MetricRef metricRef) {
        this.metricRef = metricRef;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricRefMap other = (MetricRefMap) obj;
        // Includes destField, which is not part of the key, so two mappings with the same key but
        // different destinations are unequal here while their MetricRefMapPK values are equal.
        return ObjectUtils.equals(this.entityType, other.entityType) && ObjectUtils.equals(this.mgName, other.mgName) &&
                ObjectUtils.equals(this.refName, other.refName) && ObjectUtils.equals(this.srcCol, other.srcCol) &&
                ObjectUtils.equals(this.destField, other.destField) && ObjectUtils.equals(this.tenantId, other.tenantId);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.entityType, this.mgName, this.refName, this.srcCol, this.destField, this.tenantId);
    }

    /**
     * Metric Ref Map entity primary key.
     */
    public static class MetricRefMapPK {
        private Long tenantId;

        private String entityType;
        private String mgName;
        private String refName;
        private String srcCol;

        public MetricRefMapPK() {
        }

        public MetricRefMapPK(Long tenantId, String entityType, String mgName, String refName, String srcCol) {
            this.tenantId = tenantId;
            this.entityType = entityType;
            this.mgName = mgName;
            this.refName = refName;
            this.srcCol = srcCol;
        }

        public Long getTenantId() {
            return this.tenantId;
        }

        public void setTenantId(Long tenantId) {
            this.tenantId = tenantId;
        }

        public String getEntityType() {
            return this.entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public String getMgName() {
            return this.mgName;
        }

        public void setMgName(String mgName) {
            this.mgName = mgName;
        }

        public String getRefName() {
            return this.refName;
        }

        public void setRefName(String refName) {
            this.refName = refName;
        }

        public String getSrcCol() {
            return this.srcCol;
        }

        public void setSrcCol(String srcCol) {
            this.srcCol = srcCol;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final MetricRefMapPK other = (MetricRefMapPK) obj;
            // Compares exactly the five key fields, so it matches the @Id fields of MetricRefMap.
            return ObjectUtils.equals(this.tenantId, other.tenantId) && ObjectUtils.equals(this.entityType, other.entityType) &&
                    ObjectUtils.equals(this.mgName, other.mgName) && ObjectUtils.equals(this.refName, other.refName) &&
                    ObjectUtils.equals(this.srcCol, other.srcCol);
        }

        @Override
        public int hashCode() {
            return ObjectUtils.hash(this.entityType, this.mgName, this.refName, this.srcCol, this.tenantId);
        }
    }
}
