package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * An association type together with its inverse association type.
 */
@ApiConverted
@javax.persistence.Entity
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder( {
    "associationTypeName", "associationTypeDisplayName", "inverseTypeName",
    "inverseTypeDisplayName", "isAbstract", "selfLink"
})
@NamedQueries( {
    // findAll returns only rows whose type name starts with "omc_", while findByAssocType matches
    // any name exactly; the AdditionalCriteria below further restricts both to tenant -1 rows and
    // rows of the current tenant.
    @NamedQuery( name = "AssociationType.findAll", query = "select o from AssociationType o where o.assocTypeName LIKE 'omc_%'"),
    @NamedQuery( name = "AssociationType.findByAssocType", query = "select o from AssociationType o where o.assocTypeName = :assocTypeName")
})
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@IdClass(AssociationType.AssociationTypePK.class)
@Table(name = "EMS_ASSOC_TYPES")
@ApiModel(value = "AssociatonType", description = "@(MODEL_ASSOCIATION_TYPE)")
public class AssociationType extends ZDTContext implements Serializable
{
    // Changing this value makes instances serialized under the old value unreadable.
    private static final long serialVersionUID = 0L;

    /* ---------------- Constants --------------- */
    /**
     * Indicates that there are no associations of a given type.
     */
    public static final String ZERO_ASSOCIATIONS_INDICATOR = "ZERO_ASSOCIATIONS";
    /* ------------- Persistence variables ----------*/
    @Id
    @Column(name = "ASSOC_TYPE", updatable = false)
    private String            assocTypeName;
    // The tenant id is part of the key, so the same association type name can exist once for
    // tenant -1 and again for each tenant; neither key column can be updated after insert.
    @Id
    @Column(name = "TENANT_ID", updatable = false)
    private Long              tenantId;
    // The inverse type is stored by name, not as a relationship, so nothing here checks that it
    // refers to an existing row.
    @Column(name = "INVERSE_TYPE")
    private String            inverseType;
    // Stored as a nullable Integer rather than a boolean, so callers must handle null as well as
    // the numeric flag values.
    @Column(name = "IS_ABSTRACT")
    private Integer           isAbstract;

    /* ------------ Non persistence variables -------------*/
    @Transient
    private String            selfLink;

    /**
     * Get the canonical path to this entity
     *
     * @param assocType
     *           The association type of the entity
     *
     * @return The canonical path to this entity
     */
    public static String canonicalPath(String assocType)
    {
        // The type name is encoded, so names with reserved URL characters still yield a single
        // path segment.
        return "/metadata/associationTypes/" + URLUtils.enc(assocType);
    }

    /**
     * @return The association type.
     *
     * @deprecated Use {@link #getAssociationTypeName()} instead.
     */
    @LegacyView
    @Deprecated
    public String getAssocTypeName()
    {
        // The legacy view exposes the name through this getter; the default view uses
        // getAssociationTypeName, which reads the same field.
        return this.assocTypeName;
    }

    /**
     * Set the association type.
     *
     * @param assocTypeName
     *           The association type
     *
     * @deprecated Use {@link #setAssociationTypeName(String)} instead
     */
    @Deprecated
    public void setAssocTypeName(String assocTypeName)
    {
        this.assocTypeName = assocTypeName;
    }

    /**
     * @return The association type.
     */
    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The association type name", example = "assoc_type", required = true )
    public String getAssociationTypeName()
    {
        return this.assocTypeName;
    }

    /**
     * Set the association type.
     *
     * @param assocTypeName
     *           The association type
     */
    public void setAssociationTypeName(String assocTypeName)
    {
        this.assocTypeName = assocTypeName;
    }

    /**
     * Set the inverse association type.
     *
     * @param inverseType
     *           The inverse association type
     *
     * @deprecated Use {@link #setInverseTypeName(String)} instead
     */
    @Deprecated
    public void setInverseType(String inverseType)
    {
        this.inverseType = inverseType;
    }

    /**
     * @return The inverse association type.
     *
     * @deprecated Use {@link #getInverseTypeName()} instead
     */
    @LegacyView
    @Deprecated
    public String getInverseType()
    {
        return this.inverseType;
    }
    /**
     * Set the inverse association type.
     *
     * @param inverseTypeName
     *           The inverse association type
     */
    public void setInverseTypeName(String inverseTypeName)
    {
        this.inverseType = inverseTypeName;
    }
    /**
     * @return The inverse association type.
     */
    @LegacyIgnore
    @DefaultView
    @ApiModelProperty(value = "The inverse association type name", example = "assoc_inverse_type", required = false )
    public String getInverseTypeName()
    {
        return this.inverseType;
    }

    /**
     * Set the flag which denotes whether the association type is abstract.
     *
     * @param isAbstract
     *           The flag which denotes whether the association type is abstract.
     */
    public void setIsAbstract(Integer isAbstract)
    {
        this.isAbstract = isAbstract;
    }

    /**
     * @return The flag which denotes whether the association type is abstract.
     */
    @DefaultView
    @ApiModelProperty(value = "Indicates if this is an abstract association type", example = "false", required = false)
    public Integer getIsAbstract()
    {
        return this.isAbstract;
    }

    /**
     * @return The association type.
     *
     * @deprecated Use {@link #getAssociationTypeName()} instead.
     */
    @LegacyView
    @Deprecated
    public String getDisplayName()
    {
        // Display names are not stored separately; this returns the raw type name.
        return this.assocTypeName;
    }

    /**
     * @return The inverse association type.
     *
     * @deprecated Use {@link #getInverseTypeName()} instead.
     */
    @LegacyView
    @Deprecated
    public String getInverseDisplayName()
    {
        return this.inverseType;
    }

    /**
     * @return The association type display name
     */
    @LegacyIgnore
    @DefaultView
    @ApiModelProperty(value = "The association type display name" , example = "Association Type", required = false)
    public String getAssociationTypeDisplayName()
    {
        // Returns the type name itself, so the display name and the type name are always the same
        // value.
        return this.assocTypeName;
    }

    /**
     * @return The inverse association type display name
     */
    @LegacyIgnore
    @DefaultView
    @ApiModelProperty(value = "The inverse association type display name" , example = "Inverse Association Tpype", required = false)
    public String getInverseTypeDisplayName()
    {
        // Like the forward display name, this is the raw inverse type name and is null when no
        // inverse is set.
        return this.inverseType;
    }

    /**
     * @return The URL pointing to this resource
     */
    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The self link to this association type", required = false)
    public String getSelfLink()
    {
        // Transient and never loaded from the database, so this stays null until setSelfLink is
        // called.
        return selfLink;
    }

    /**
     * @return The tenant id to which this association type belongs
     */
    @JsonIgnore
    public Long getTenantId()
    {
        // Hidden from JSON so the tenant id, though part of the key, never appears in or is read
        // from REST payloads.
        return tenantId;
    }
    /**
     * Set the tenant id.
     *
     * @param tenantId
     *           The tenant id
     */
    @JsonIgnore
    public void setTenantId(Long tenantId)
    {
        this.tenantId = tenantId;
    }


    /**
     * Set the self link to this association type.
     */
    public void setSelfLink(String selfLink)
    {
        this.selfLink = selfLink;
    }

    @Override
    public String toString()
    {
        // Tenant id and self link are left out, so rows for the same type under different tenants
        // print the same.
        return "AssociationType{" + "assocTypeName=" + assocTypeName + ", inverseType=" + inverseType + ", isAbstract=" + isAbstract + '}';
    }

    /**
     * Composite Primary Key for Association Type.
     */
    public static class AssociationTypePK
    {
        private String assocTypeName;
        private Long   tenantId;

        public String getAssocTypeName()
        {
            return assocTypeName;
        }

        public void setAssocTypeName(String assocTypeName)
        {
            this.assocTypeName = assocTypeName;
        }

        public Long getTenantId()
        {
            return tenantId;
        }

        public void setTenantId(Long tenantId)
        {
            this.tenantId = tenantId;
        }

        @Override
        public int hashCode()
        {
            int hash = 5;
            // Both key parts feed the hash, so equal keys hash equally; null parts are passed to
            // ObjectUtils.hashCode.
            hash = 67 * hash + ObjectUtils.hashCode(this.assocTypeName);
            hash = 67 * hash + ObjectUtils.hashCode(this.tenantId);
            return hash;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
                return false;

            // Exact class comparison means a subclass instance never equals a base key.
            if (getClass() != obj.getClass())
                return false;

            final AssociationTypePK other = (AssociationTypePK) obj;
            if (!ObjectUtils.equals(this.assocTypeName, other.assocTypeName))
                return false;

            if (!ObjectUtils.equals(this.tenantId, other.tenantId))
                return false;

            return true;
        }
    }
}
