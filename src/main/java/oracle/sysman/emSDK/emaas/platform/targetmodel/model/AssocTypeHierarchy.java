/*
 * Maps one row of EMS_ASSOC_TYPE_HIERARCHY, which links an association type to one of its
 * supertypes with a parent level and an inverse flag, and holds the composite key class JPA uses
 * to identify such rows. The entity has no logic of its own. Its two named queries return
 * association type strings. The EclipseLink additional criteria narrows each query on the entity
 * to tenant -1 plus the tenant bound to the tenant_id parameter, so that parameter must be set
 * before querying. Each type field is reachable through a deprecated and a current accessor pair.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * Entity that represents the {@code EMS_ASSOC_TYPE_HIERARCHY} table. This entity is used to build association hierarchy i.e. complete ancestry of associations for both
 * forward and inverse direction.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@javax.persistence.Entity
@NamedQueries({
  // Both queries project o.assocType, so callers get a list of String values rather than entities.
  // The second keeps only types whose supertype is exactly 'contains' or 'omc_contains'; other
  // spellings or letter cases do not match.
  @NamedQuery(name = "AssocTypeHierarchy.findAll", query = "select o.assocType from AssocTypeHierarchy o"),
  @NamedQuery(name = "AssocTypeHierarchy.findContainsAssocTypes", query = "select o.assocType from AssocTypeHierarchy o where o.extendedAssocType = 'contains' OR o.extendedAssocType = 'omc_contains'")
})
@IdClass(AssocTypeHierarchy.AssocTypeHierarchyPK.class)
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@Table(name="EMS_ASSOC_TYPE_HIERARCHY")
public class  AssocTypeHierarchy extends ZDTContext implements Serializable
{
	/**
	* Deprecating "assoctype" and "extendedassoctype" properties
	* Renaming "assoctype" to "associationtype" and "extendedassoctype" to "associationsupertype".
	*/
	private static final long serialVersionUID = 2024849150841982525L;
	// assocType, extendedAssocType and tenantId together form the key. Their names and types must
	// match the fields of AssocTypeHierarchyPK, as JPA requires of an @IdClass.
	@Id
  @Column(name="ASSOC_TYPE")
  private String            assocType;
  @Id
  @Column(name="EXTENDED_ASSOC_TYPE")
  private String            extendedAssocType;
  // updatable = false keeps TENANT_ID out of UPDATE statements, so a changed tenant on a managed
  // instance is not written back.
  @Id
  @Column(name = "TENANT_ID", updatable = false)
  private Long       tenantId;
  
  @Column(name="PARENT_LEVEL")
  private Integer           parentLevel;
  // Primitive boolean, so a new instance starts as not inverse.
  @Column(name="IS_INVERSE")
  private boolean            inverse;
  
  
  
  
  public AssocTypeHierarchy()
  {}
  
 
  
  @Deprecated
  @LegacyView
  public String getAssocType()
  {
    return assocType;
  }
  
  @Deprecated
  public void setAssocType(String assocType)
  {
    this.assocType = assocType;
  }
  
  // Reads the same field as getAssocType and differs only in its view annotations, so a value
  // written through either setter shows in both getters.
  @LegacyIgnore
  @DefaultView
  public String getAssociationType()
  {
    return assocType;
  }
  
  public void setAssociationType(String assocType)
  {
    this.assocType = assocType;
  }
  
  @Deprecated
  @LegacyView
  public String getExtendedAssocType()
  {
    return extendedAssocType;
  }
  
  @Deprecated
  public void setExtendedAssocType(String extendedAssocType)
  {
    this.extendedAssocType = extendedAssocType;
  }
  
  @LegacyIgnore
  @DefaultView
  public String getAssociationSupertype()
  {
    return extendedAssocType;
  }
  
  public void setAssociationSupertype(String extendedAssocType)
  {
    this.extendedAssocType = extendedAssocType;
  }  
  
  public Integer getParentLevel()
  {
    return parentLevel;
  }
  
  public void setParentLevel(Integer parentLevel)
  {
    this.parentLevel = parentLevel;
  }
  
  public boolean isInverse()
  {
    return inverse;
  }
  
  public void setInverse(boolean inverse)
  {
    this.inverse = inverse;
  }
  
  // @JsonIgnore on both accessors keeps the tenant out of JSON when writing and when reading.
  @JsonIgnore
  public Long getTenantId() {
      return tenantId;
  }
  
  @JsonIgnore
  public void setTenantId(Long tenantId) {
      this.tenantId = tenantId;
  }
  
  // Key class named by @IdClass. equals and hashCode compare all three fields including tenantId,
  // so the same type pair stored under two tenants gives two distinct keys.
  public static class AssocTypeHierarchyPK implements Serializable
  {
    private String assocType;
    private String extendedAssocType;
    private Long tenantId;
    
    public AssocTypeHierarchyPK()
    {}
    
    public AssocTypeHierarchyPK(String assocType, String extendedAssocType, Long tenantId)
    {
      this.assocType = assocType;
      this.extendedAssocType = extendedAssocType;
      this.tenantId = tenantId;
    }
    
    public String getAssocType()
    {
      return assocType;
    }
    
    public void setAssocType(String assocType)
    {
      this.assocType = assocType;
    }
    
    public String getExtendedAssocType()
    {
      return extendedAssocType;
    }
    
    public void setExtendedAssocType(String extendedAssocType)
    {
      this.extendedAssocType = extendedAssocType;
    }

    @Override
    public int hashCode()
    {
      // With component hashes a, b and c, the result is 5*29^3 + a*29^2 + b*29 + c = 121945 + 841a
      // + 29b + c, with int overflow wrapping silently.
      int hash = 5;
      hash = 29 * hash + (ObjectUtils.hashCode(assocType));
      hash = 29 * hash + (ObjectUtils.hashCode(extendedAssocType));
      hash = 29 * hash + (ObjectUtils.hashCode(tenantId));
      return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj == null)
      {
        return false;
      }
      // Exact class comparison, so a subclass instance never equals this key, even with identical
      // fields.
      if (getClass() != obj.getClass())
      {
        return false;
      }
      final AssocTypeHierarchyPK other = (AssocTypeHierarchyPK) obj;
      if (!ObjectUtils.equals(this.assocType, other.assocType))
      {
        return false;
      }
      if (!ObjectUtils.equals(this.extendedAssocType, other.extendedAssocType))
      {
        return false;
      }
      if (!ObjectUtils.equals(this.tenantId, other.tenantId))
      {
        return false;
      }
      return true;
    }
    
    @Override
    public String toString()
    {
      // Leaves tenantId out, so keys that differ only by tenant print identically.
      return "AssocTypeHierarchyPK [" + this.assocType + " : " + this.extendedAssocType + "]" ;
    }

  }

}
