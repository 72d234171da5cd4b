/*
 * Maps EMS_MD_COLL_TYPES, keyed by entity type and collection type through
 * MetricMetadataCollectionPK, and owns a list of MetricMetadataGroup rows joined on those same two
 * columns. The join columns are neither insertable nor updatable, so the key fields of the groups,
 * not this link, decide what is written. Cascade ALL passes every entity-manager operation on a
 * collection down to its groups. The uiOn and compareOn flags are stored as Integer columns but
 * shown to callers as Boolean through converting accessors.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;

/**
 * The persistent class for the EMS_MD_COLL_TYPES database table.
 */
@Entity
@Table(name = "EMS_MD_COLL_TYPES")
@XmlRootElement
@IdClass(MetricMetadataCollectionPK.class)
@Cache
public class MetricMetadataCollection extends ZDTContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ENTITY_TYPE")
    private String entityType;

    @Id
    @Column(name = "COLLECTION_TYPE")
    private String collectionType;

    @Column(name = "UI_NAME")
    private String uiName;

    /**
     * No column name is given, so the column name comes from the field name; the length is limited
     * to 1000.
     */
    @Column(length = 1000)
    private String description;

    /**
     * Stored as a number; getUiOn and setUiOn convert it to and from Boolean.
     */
    @Column(name = "UI_ON")
    private Integer uiOn;
    
    @Column(name = "COMPARE_ON")
    private Integer compareOn;

    @Column(length = 16)
    private String version;

    /**
     * A primitive short, so a new object holds 0 until it is set and the field can never be null.
     */
    @Column(name = "RELATIVE_ORDER")
    private short relativeOrder;

    // one-to-many association to MetricMetadataGroup
    @JoinColumns(value = {
            @JoinColumn(name = "ENTITY_TYPE", referencedColumnName = "ENTITY_TYPE", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "COLLECTION_TYPE", referencedColumnName = "COLLECTION_TYPE", nullable = false, insertable = false, updatable = false) })
    @OneToMany(cascade = { javax.persistence.CascadeType.ALL })
    private List<MetricMetadataGroup> metadataMericgroups;

    public MetricMetadataCollection()
    {}

    /**
     * Copies only the two key values out of the PK; a null argument throws NullPointerException.
     * The other fields stay null and relativeOrder stays 0.
     */
    public MetricMetadataCollection(final MetricMetadataCollectionPK metadataCollectionTypePK)
    {
        super();
        this.entityType = metadataCollectionTypePK.getEntityType();
        this.collectionType = metadataCollectionTypePK.getCollectionType();
    }

    /**
     * Stores the group list reference it is given, so later changes to that list change this
     * entity's groups.
     */
    public MetricMetadataCollection(final String entityType, final String collectionType, final String uiName,
                                       final String description, final Integer uiOn, final Integer compareOn, final String version, final short relativeOrder,
                                       final List<MetricMetadataGroup> matadataMericgroups)
    {
        super();
        this.entityType = entityType;
        this.collectionType = collectionType;
        this.uiName = uiName;
        this.description = description;
        this.uiOn = uiOn;
        this.compareOn = compareOn;
        this.version = version;
        this.relativeOrder = relativeOrder;
        this.metadataMericgroups = matadataMericgroups;
    }

    public String getEntityType()
    {
        return this.entityType;
    }

    public void setEntityType(final String entityType)
    {
        this.entityType = entityType;
    }

    public String getCollectionType()
    {
        return this.collectionType;
    }

    public void setCollectionType(final String collectionType)
    {
        this.collectionType = collectionType;
    }

    public String getUiName()
    {
        return this.uiName;
    }

    public void setUiName(final String uiName)
    {
        this.uiName = uiName;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * Only the stored value 1 reads as TRUE; 0, 2 or -1 all read as FALSE, and null stays null, so
     * a caller can tell "unset" from false.
     */
    public Boolean getUiOn()
    {
        if (this.uiOn == null) {
            return null;
        } else {
        	return (this.uiOn.intValue() == 1) ? Boolean.TRUE : Boolean.FALSE;
        }
    }

    /**
     * Writes 1 for true, 0 for false and null for null. A stored 2 reads as false, and it becomes
     * 0 only once this setter is called.
     */
    public void setUiOn(final Boolean uiOn)
    {
        if (uiOn == null) {
            this.uiOn = null;
        } else {
            this.uiOn = (uiOn.booleanValue()) ? 1 : 0;
        }
    }

    /**
     * Same mapping as getUiOn: null gives null, 1 gives TRUE and any other number gives FALSE.
     */
    public Boolean getCompareOn()
    {
    	if (this.compareOn == null) {
    		return null;
    	} else {
            return (this.compareOn.intValue() == 1) ? Boolean.TRUE : Boolean.FALSE;
        }
    }

    /**
     * Same as setUiOn: true gives 1, false gives 0 and null gives null.
     */
    public void setCompareOn(final Boolean compareOn)
    {
    	if (compareOn == null) {
    		this.compareOn = null;
    	} else {
    		this.compareOn = (compareOn.booleanValue()) ? 1 : 0;
        }
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(final String version)
    {
        this.version = version;
    }

    public short getRelativeOrder()
    {
        return this.relativeOrder;
    }

    public void setRelativeOrder(final short relativeOrder)
    {
        this.relativeOrder = relativeOrder;
    }

    /**
     * Returns the live list, so adding a group here adds it to the entity; with cascade ALL it is
     * then persisted along with the collection.
     */
    public List<MetricMetadataGroup> getMatadataMericgroups()
    {
        return this.metadataMericgroups;
    }

    public void setMatadataMericgroups(final List<MetricMetadataGroup> matadataMericgroups)
    {
        this.metadataMericgroups = matadataMericgroups;
    }

}
