package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.MetricMetadataGroup;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * Definition of metric based references to entities. A metric reference is a collection of reference mapping details.  Each mapping specifies that for reference purposes one of the values in the containing metric column ('src_col' in the mapping) equals the target object's property value ('dest_field' in the mapping).  Reference mappings are grouped by the entity type they belong to, the metric group they belong to, and the reference name. A target is considered referenced if all the mapping details match, that is if all the source metric columns have the same (non-null) values as the target object's properties.
 *
 * This object is linked to the metric group 'metricGroup' that contains it.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonPropertyOrder({"refName", "refSummary", "refMaps"})
@javax.persistence.Entity
@Table(name="EMS_MD_METRIC_REFS")
@IdClass(MetricRef.MetricRefPK.class)
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@ApiConverted
@ApiModel(value="MetricRef", description="@(MODEL_REF_FROM_METRIC_GROUP)")
public class MetricRef extends ZDTContext implements Serializable {

    /**
     * Kind of referred object dest details.
     */
    public enum DestKind {
        /**
         * Referred objects are entities of an entity type.
         */
        ENTITY_TYPE,
        /**
         * Referred objects are entities of an entity type that have matching properties set in a specific property set.
         */
        PROPERTY,
        /**
         * Referred objects are entities referred by matching metric group instances.
         */
        METRIC
    }
    /**
     * Name of referred object property set or metric group used as reference. If kind of dest details is PROPERTY, it is the property set name, else it is the metric group name.
     */
    public final static String PROPERTY_DESTINATION="Property";

    /**
     * Referred entity id (virtual) column name.
     */
    public final static String ENTITY_ID_COL="entityId";

    // ================== PK fields =======================================

    @Id
    @Column(name="TENANT_ID")
    private Long tenantId;

    // Part of the composite key with tenantId, mgName and refName; must match the MetricRefPK
    // field of the same name for the IdClass mapping to work.
    @Id
    @Column(name="ENTITY_TYPE")
    private String entityType;

    @Id
    @Column(name="MG_NAME")
    private String mgName;

    @Id
    @Column(name="REF_NAME")
    private String refName;

    // ================== end of PK fields =======================================

    @Column(name="DEST_KIND")
    @Enumerated(EnumType.STRING)
    private DestKind destKind;

    // Kept in step with destKind and destDetails by setRefSummary; setting these three directly
    // can leave getRefSummary returning a summary that does not parse back to the same values.
    @Column(name="DEST_ENTITY_TYPE")
    private String destEntityType;

    // Null when destKind is ENTITY_TYPE; otherwise the text after the colon in the reference
    // summary, for example "Property" or a metric group name.
    @Column(name="DEST_DETAILS")
    private String destDetails;

    // Cascade ALL means persisting or removing this reference also persists or removes its
    // mappings; each MetricRefMap must point back through its metricRef field, since that side
    // owns the join.
    @OneToMany(cascade=CascadeType.ALL, mappedBy="metricRef", fetch=FetchType.LAZY)
    @OrderBy("srcCol asc")
    private List<MetricRefMap> refMaps;

    // These join columns reuse the key columns, so they are read-only here; the key fields, not
    // the metricGroup object, decide what is written to TENANT_ID, ENTITY_TYPE and MG_NAME.
    @JoinColumns({
            @JoinColumn(insertable=false, updatable=false, name="TENANT_ID", referencedColumnName="TENANT_ID", nullable=false),
            @JoinColumn(insertable=false, updatable=false, name="ENTITY_TYPE", referencedColumnName="ENTITY_TYPE", nullable=false),
            @JoinColumn(insertable=false, updatable=false, name="MG_NAME", referencedColumnName="MG_NAME", nullable=false)
    })
    @ManyToOne(optional=false)
    private MetricMetadataGroup metricGroup;

    public MetricRef() {
    }

    // refSummary is parsed through setRefSummary, so a null or a summary with more than one colon
    // throws IllegalArgumentException before refMaps is assigned.
    public MetricRef(Long tenantId, String entityType, String mgName, String refName, String refSummary,
            List<MetricRefMap> refMaps) {
        this.tenantId = tenantId;
        this.entityType = entityType;
        this.mgName = mgName;
        this.refName = refName;
        setRefSummary(refSummary);
        this.refMaps = refMaps;
    }

    // ================== PK fields =======================================

    @JsonIgnore
    public Long getTenantId() {
        return tenantId;
    }

    @JsonIgnore
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @JsonIgnore
    public String getEntityType() {
        return entityType;
    }

    @JsonIgnore
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @JsonIgnore
    public String getMgName() {
        return mgName;
    }

    @JsonIgnore
    public void setMgName(String mgName) {
        this.mgName = mgName;
    }

    /**
     * Gets the reference name, that is the name under which the metric column group groups its attributes that represent references.
     *
     * @return the reference name
     */
    @ApiModelProperty(value="The reference name", required=true, example="omc_host_ref")
    @DefaultView
    public String getRefName() {
        return refName;
    }

    /**
     * Sets the reference name, that is the name under which the metric column group groups its attributes that represent references.
     *
     * @param refName the new reference name
     */
    public void setRefName(String refName) {
        this.refName = refName;
    }

    // ================== end of PK fields =======================================

    /**
     * Gets the referred objects kind (entity type, property set, or metrics).
     *
     * @return the referred objects kind
     */
    @JsonIgnore
    public DestKind getDestKind() {
        return destKind;
    }

    /**
     * Sets the referred objects kind (entity type, property set, or metrics).
     *
     * @param destKind the new referred objects kind
     */
    @JsonIgnore
    public void setDestKind(DestKind destKind) {
        this.destKind = destKind;
    }

    /**
     * Gets the referred entity type.
     *
     * @return the referred entity type.
     */
    @JsonIgnore
    public String getDestEntityType() {
        return destEntityType;
    }

    /**
     * Sets the referred entity type.
     *
     * @param destEntityType the new referred entity type.
     */
    @JsonIgnore
    public void setDestEntityType(String destEntityType) {
        this.destEntityType = destEntityType;
    }

    /**
     * Gets the property set name if kind of dest details is PROPERTY, or the metric group name otherwise.
     *
     * @return the property set name or the metric group name
     */
    @JsonIgnore
    public String getDestDetails() {
        return destDetails;
    }

    /**
     * Sets the property set name if kind of dest details is PROPERTY, or the metric group name otherwise.
     *
     * @param destDetails the new property set name or metric group name
     */
    @JsonIgnore
    public void setDestDetails(String destDetails) {
        this.destDetails = destDetails;
    }

    /**
     * Get reference summary, that is a string that describes where the references point to.
     *
     * @return the reference summary
     */
    @Transient
    @ApiModelProperty(value="The reference summary. Entity type by itself if references are to entities directly, or [entity type]:Property if referring to entities via their properties, or [entity type]:[metric group name] if referring to entities via a metric.Examples: omc_oracle_db or omc_oracle_db:Property or omc_oracle_db:CorrelationIdentifiers",
                      required=true, example="omc_oracle_db:Property")
    @DefaultView
    public String getRefSummary() {
        // Rebuilds the summary from the stored fields: ENTITY_TYPE gives "omc_oracle_db", while
        // PROPERTY or METRIC gives "omc_oracle_db:Property" or
        // "omc_oracle_db:CorrelationIdentifiers". With a null destKind, the METRIC form is used,
        // and null fields show as "null".
        return (destKind == DestKind.ENTITY_TYPE) ? 
                destEntityType :
                destEntityType+":"+destDetails;
    }
    
    /**
     * Set reference summary, that is a string that describes where the references point to.
     *
     * @param refSummary the new reference summary
     */
    @Transient
    public void setRefSummary(String refSummary) {
        // A null summary is rejected here, while an empty string passes and becomes an ENTITY_TYPE
        // reference with an empty entity type.
        if (refSummary == null) {
            throw new IllegalArgumentException("Reference summary cannot be empty");
        }

        // String.split drops trailing empty parts, so "omc_oracle_db:" yields one part and becomes
        // an ENTITY_TYPE reference. ":x" yields two parts with an empty entity type.
        String[] refSummaryParts = refSummary.split(":");

        if (refSummaryParts.length == 1) {
            this.destKind = DestKind.ENTITY_TYPE; 
            this.destEntityType = refSummaryParts[0]; 
            this.destDetails = null;
        } else if (refSummaryParts.length == 2)  {
            this.destEntityType = refSummaryParts[0]; 
            this.destDetails = refSummaryParts[1]; 
            // The match against "Property" is exact and case-sensitive; "property" or any other
            // name is treated as a metric group, giving METRIC.
            if (PROPERTY_DESTINATION.equals(destDetails)) {
                this.destKind = DestKind.PROPERTY; 
            } else {
                this.destKind = DestKind.METRIC;
            }
        } else {
            // Three or more parts, as in "a:b:c", cannot be mapped to entity type plus details, so
            // they are rejected rather than truncated.
            throw new IllegalArgumentException("Reference summary ["+refSummary+"] must contains at most one colon to be <entity type>"+
                    ", or <entity type>:"+PROPERTY_DESTINATION+
                    ", or <entity type>:<metric name>");        
        }
    }
    
    /**
     * Gets the reference mappings of this metric's columns to referred object's columns.
     *
     * @return the reference mappings
     */
    @ApiModelProperty(value="The reference mappings of this metric's columns to referred object's columns", required=true)
    @DefaultView
    public List<MetricRefMap> getRefMaps() {
        return refMaps;
    }

    /**
     * Sets the reference mappings of this metric's columns to referred object's columns.
     *
     * @param refMaps the new reference mappings
     */
    public void setRefMaps(List<MetricRefMap> refMaps) {
        this.refMaps = refMaps;
    }

    /**
     * Gets the metric group this reference belongs to.
     *
     * @return the metric group
     */
    @JsonIgnore
    public MetricMetadataGroup getMetricGroup() {
        return this.metricGroup;
    }

    /**
     * Sets the metric group this reference belongs to.
     *
     * @param metricGroup the new metric group
     */
    @JsonIgnore
    public void setMetricGroup(MetricMetadataGroup metricGroup) {
        this.metricGroup = metricGroup;
    }

    // Compares key and destination fields but not refMaps or metricGroup, so two references with
    // different mappings can still be equal.
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricRef other = (MetricRef) obj;
        return ObjectUtils.equals(this.entityType, other.entityType) && ObjectUtils.equals(this.mgName, other.mgName) &&
                ObjectUtils.equals(this.refName, other.refName) && ObjectUtils.equals(this.destKind, other.destKind) &&
                ObjectUtils.equals(this.destEntityType, other.destEntityType) && ObjectUtils.equals(this.destDetails, other.destDetails) &&
                ObjectUtils.equals(this.tenantId, other.tenantId);
    }

    // Uses the same fields as equals, so equal references always hash alike; changing a key or
    // destination field after insertion into a hash set makes the entry unreachable.
    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.entityType, this.mgName, this.refName, this.destKind, this.destEntityType, this.destDetails,
                this.tenantId);
    }

    /**
     * Metric Ref entity primary key.
     */
    public static class MetricRefPK {
        private Long tenantId;

        private String entityType;
        private String mgName;
        private String refName;

        public MetricRefPK() {
        }

        public MetricRefPK(Long tenantId, String entityType, String mgName, String refName) {
            this.tenantId = tenantId;
            this.entityType = entityType;
            this.mgName = mgName;
            this.refName = refName;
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

        @Override
        public boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final MetricRefPK other = (MetricRefPK) obj;
            return ObjectUtils.equals(this.entityType, other.entityType) && ObjectUtils.equals(this.mgName, other.mgName)
                    && ObjectUtils.equals(this.refName, other.refName) && ObjectUtils.equals(this.tenantId, other.tenantId);
        }

        @Override
        public int hashCode() {
            return ObjectUtils.hash(this.entityType, this.mgName, this.refName, this.tenantId);
        }
    }

}
