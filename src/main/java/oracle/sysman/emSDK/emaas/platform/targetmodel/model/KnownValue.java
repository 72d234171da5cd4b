/*
 * Maps one row of the EMS_MD_KNOWN_VALUES table through JPA and also carries it as a JSON/XML API
 * model. Each row is a known value for one field of one entity type and dataset type, with display
 * text, a colour code, an icon path prefix and an enforce-enum flag. The row key spans five
 * columns, the four strings plus the tenant id, and KnownValuePK matches it field for field. Two
 * read-only many-to-one links reuse those key columns to tie each row to a metric metadata column
 * and to a property type. Two named queries look rows up by key parts, and every query is narrowed
 * by tenant.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import com.google.common.base.MoreObjects;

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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.KnownValuePK;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.MetricMetadataColumn;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * EclipseLink adds the AdditionalCriteria filter to every query on this entity, so only rows of
 * tenant id -1 or of the tenant bound to the tenant_id parameter are seen. That parameter has to
 * be supplied on the persistence context before querying. Cacheable(false) keeps instances out of
 * the shared cache, so each read goes to the database.
 */
@ApiConverted
@javax.persistence.Entity
@Table(name = "EMS_MD_KNOWN_VALUES")
@Cacheable(false)
@AdditionalCriteria("this.tenantId = -1 OR this.tenantId = :tenant_id")
@XmlRootElement
@IdClass(KnownValuePK.class)
@JsonIgnoreProperties(ignoreUnknown = true)
@NamedQueries({
        // Binds the four string key parts while the tenant filter still applies. One call can
        // therefore return two rows for the same key, for example the tenant -1 row and the row of
        // tenant 42 when tenant_id is 42.
        @NamedQuery(name = "KnownValue.findSpecificKnownValue", query = "select o from KnownValue o where o.entityType=:entityType "
                + " and o.datasetType=:datasetType " + " and o.fieldName=:fieldName " + " and o.value=:value"),
        @NamedQuery(name = "KnownValue.findByEntityTypeDatasetTypeAndFieldName", query = "select o from KnownValue o where "
                + "o.entityType=:entityType " + " and o.datasetType=:datasetType " + " and o.fieldName=:fieldName")
})
@ApiModel(value = "KnownValue", description = "@(MODEL_KNOWN_VALUE)")
public class KnownValue implements Serializable {

    public static final String PROPERTY_DATASET_TYPE = "PROPERTY";

    private static final long serialVersionUID = 1L;

    // Five fields carry Id, counting tenantId below. KnownValuePK must declare fields of the same
    // names and types for IdClass to work, and JPA expects none of them to change once the entity
    // is managed.
    @Id
    @Column(name = "ENTITY_TYPE")
    private String entityType;
    @Id
    @Column(name = "DATASET_TYPE")
    private String datasetType;
    @Id
    @Column(name = "FIELD_NAME")
    private String fieldName;
    @Id
    @Column(name = "VALUE")
    private String value;
    // A primitive, so it reads false after the five-argument or no-argument constructor until set.
    @Column(name = "ENFORCE_ENUM")
    private boolean enforceEnum;
    @Column(name = "DISPLAY_NAME")
    private String displayName;
    @Column(name = "DESCRIPTION")
    private String description;
    @Column(name = "COLOR_CODE")
    private String colorCode;
    @Column(name = "ICON_PATH_PREFIX")
    private String iconPathPrefix;
    // Part of the key and the column the tenant filter tests; a row with -1 is visible whatever
    // tenant_id is bound.
    @Id
    @Column(name = "TENANT_ID")
    private Long tenantId;

    // Links the row to the metric metadata column whose MG_NAME and MC_NAME equal this row's
    // datasetType and fieldName, for the same entity type and tenant. With insertable and
    // updatable false on every join column, the shared columns are written only through the Id
    // fields. No accessor exposes the link; queries reach it as o.metadataMetricColumn.
    @ManyToOne(optional = false)
    @JoinColumns({
            @JoinColumn(name = "ENTITY_TYPE", referencedColumnName = "ENTITY_TYPE", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "DATASET_TYPE", referencedColumnName = "MG_NAME", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "FIELD_NAME", referencedColumnName = "MC_NAME", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "TENANT_ID", referencedColumnName = "TENANT_ID", nullable = false, insertable = false, updatable = false) })
    private MetricMetadataColumn metadataMetricColumn;

    // Same pattern for the property type, joined on TARGET_TYPE, PROPERTY_NAME and TENANT_ID;
    // datasetType takes no part in this join.
    @ManyToOne(optional = false)
    @JoinColumns({
            @JoinColumn(name = "ENTITY_TYPE", referencedColumnName = "TARGET_TYPE", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "FIELD_NAME", referencedColumnName = "PROPERTY_NAME", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "TENANT_ID", referencedColumnName = "TENANT_ID", nullable = false, insertable = false, updatable = false) })
    private PropertyType propertyType;

    public KnownValue()
    {
    }

    public KnownValue(String entityType, String datasetType, String fieldName, String value, boolean enforceEnum,
            String displayName, String description, String colorCode, String iconPathPrefix, Long tenantId)
    {
        super();
        this.entityType = entityType;
        this.datasetType = datasetType;
        this.fieldName = fieldName;
        this.value = value;
        this.enforceEnum = enforceEnum;
        this.displayName = displayName;
        this.description = description;
        this.colorCode = colorCode;
        this.iconPathPrefix = iconPathPrefix;
        this.tenantId = tenantId;
    }

    // Sets only the key; enforceEnum stays false and the display name, description, colour and
    // icon fields stay null.
    public KnownValue(String entityType, String datasetType, String fieldName, String value, Long tenantId)
    {
        super();
        this.entityType = entityType;
        this.datasetType = datasetType;
        this.fieldName = fieldName;
        this.value = value;
        this.tenantId = tenantId;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type for this known value", example = "entity_type", required = true)
    public String getEntityType()
    {
        return entityType;
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "The dataset type", example = "example", required = true)
    public String getDatasetType()
    {
        return datasetType;
    }

    public void setDatasetType(String datasetType)
    {
        this.datasetType = datasetType;
    }

    @DefaultView
    @ApiModelProperty(value = "The field name", example = "field_name", required = true)
    public String getFieldName()
    {
        return fieldName;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    @DefaultView
    @ApiModelProperty(value = "The known value", example = "value", required = true)
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @ExtendedView
    @ApiModelProperty(value = "Indicates if we enforce enum", example = "true", required = false)
    public boolean getEnforceEnum()
    {
        return enforceEnum;
    }

    public void setEnforceEnum(boolean enforceEnum)
    {
        this.enforceEnum = enforceEnum;
    }

    @DefaultView
    @ApiModelProperty(value = "The display name for this known value", example = "Value", required = false)
    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    @DefaultView
    @ApiModelProperty(value = "The description", example = "description", required = false)
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @ExtendedView
    @ApiModelProperty(value = "The color code", example = "color code", required = false)
    public String getColorCode()
    {
        return colorCode;
    }

    public void setColorCode(String colorCode)
    {
        this.colorCode = colorCode;
    }

    @ExtendedView
    @ApiModelProperty(value = "The icon path prefix", example = "path", required = false)
    public String getIconPathPrefix()
    {
        return iconPathPrefix;
    }

    public void setIconPathPrefix(String iconPathPrefix)
    {
        this.iconPathPrefix = iconPathPrefix;
    }

    // JsonIgnore on both accessors keeps the tenant id out of JSON output and skips it on input,
    // so code has to set it.
    @JsonIgnore
    public Long getTenantId()
    {
        return tenantId;
    }

    @JsonIgnore
    public void setTenantId(Long tenantId)
    {
        this.tenantId = tenantId;
    }

    // Compares all ten column values through ObjectUtils.equals, not only the key. Two rows with
    // the same key but, say, a different displayName are therefore unequal. The getClass test
    // means a subclass instance never equals a KnownValue.
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        KnownValue other = (KnownValue) obj;
        return (ObjectUtils.equals(entityType, other.entityType) && ObjectUtils.equals(datasetType, other.datasetType)
                && ObjectUtils.equals(fieldName, other.fieldName) && ObjectUtils.equals(value, other.value)
                && ObjectUtils.equals(enforceEnum, other.enforceEnum) && ObjectUtils.equals(displayName, other.displayName)
                && ObjectUtils.equals(description, other.description) && ObjectUtils.equals(colorCode, other.colorCode)
                && ObjectUtils.equals(iconPathPrefix, other.iconPathPrefix) && ObjectUtils.equals(tenantId, other.tenantId));
    }

    // Hashes the same ten values that equals compares, so equal objects share a hash. Changing any
    // of them with a setter while the object sits in a hashed set or map leaves it in the wrong
    // bucket.
    @Override
    public int hashCode()
    {
        return ObjectUtils.hash(entityType, datasetType, fieldName, value, enforceEnum, displayName, description, colorCode,
                iconPathPrefix, tenantId);
    }

    // Lists the ten column values only; the two many-to-one links are not touched, so printing
    // never reads them.
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this).add("entityType", entityType).add("datasetType", datasetType)
                .add("fieldName", fieldName).add("value", value).add("enforceEnum", enforceEnum)
                .add("displayName", displayName).add("description", description).add("colorCode", colorCode)
                .add("iconPathPrefix", iconPathPrefix).add("tenantId", tenantId).toString();
    }
}
