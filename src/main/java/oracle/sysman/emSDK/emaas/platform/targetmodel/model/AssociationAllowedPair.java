/*
 * Persists one allowed combination of association type, source entity type and destination entity
 * type for a tenant, together with the cardinality of that combination. Rows are keyed by the four
 * @Id columns through AssocAllowedPairPK. EclipseLink additional criteria limits each query on the
 * entity to tenant -1 plus the tenant in the tenant_id parameter. canonicalPath gives the metadata
 * REST path for a pair, while selfLink is transient and never stored. Deprecated and current
 * accessors share each type field.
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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.AssocAllowedPairPK;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 *<pre>
 * Entity representing the specified combination of source types and destination types between which an
 * Association of the given type may or may not be created
 * e.g. Specifies that, an {@code OMC_CONTAINS} type Association can be created between a {@code Host} type and a {@code Database_Instance} type.
 * </pre>
 */

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)

@javax.persistence.Entity
@NamedQueries(
 {
  // findAll returns whole entities. findByEntityType returns each pair where the given type is on
  // either side; a pair with the same type on both sides comes back once.
  @NamedQuery(name = "AssociationAllowedPair.findAll", query = "select o from AssociationAllowedPair o"),
  @NamedQuery(name = "AssociationAllowedPair.findByEntityType",
              query = "select o from AssociationAllowedPair o where o.sourceType = :entityType or o.destType = :entityType")
})
@Table(name = "EMS_ASSOC_ALLOWED_PAIRS")
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@IdClass(AssocAllowedPairPK.class)
public class  AssociationAllowedPair extends ZDTContext implements Serializable
{
    /**
   *
   * Deprecating "assoctypename", "sourcetype" and "desttype" properties
   * Renaming "assoctypename" to "associationtypename", "sourcetype" to "sourceentitytype" and "desttype" to "destentitytype".
   */
private static final long serialVersionUID = -6192041043823846657L;

  
// For type T, source type S and destination type D the result is "/metadata/associationtypes/" +
// enc(T) + "/allowedpairs/" + enc(S) + "/dest/" + enc(D).
public static String canonicalPath(String assocType, String sourceMeType, String destMeType){
	  return "/metadata/associationtypes/" + URLUtils.enc(assocType) + "/allowedpairs/" + URLUtils.enc(sourceMeType)
	          + "/dest/" + URLUtils.enc(destMeType);
  }

  // All four key columns are updatable=false, so editing a key field on a managed entity is not
  // written. A different combination needs a new row.
  @Id
  @Column(name = "ASSOC_TYPE", updatable=false)
  private String    assocTypeName;

  @Id
  @Column(name = "SOURCE_TYPE", updatable=false)
  private String    sourceType;

  @Id
  @Column(name = "DEST_TYPE", updatable=false)
  private String    destType;
  
  @Id
  @Column(name = "TENANT_ID", updatable=false)
  private Long      tenantId;
  
 
  
  
  // No @Enumerated is present, so JPA's default ordinal mapping applies and the column holds the
  // constant's position (OPTIONAL_MULTI_CARDINAL is 2). Reordering or inserting constants would
  // change the meaning of stored values.
  public enum Cardinality {
    OPTIONAL_SINGLE_CARDINAL,
    REQUIRED_SINGLE_CARDINAL,
    OPTIONAL_MULTI_CARDINAL,
    REQUIRED_MULTI_CARDINAL
  }
  
  // New instances start as OPTIONAL_MULTI_CARDINAL; loading a row replaces this with the stored
  // value.
  @Column(name = "CARDINALITY")
  private Cardinality      cardinality = Cardinality.OPTIONAL_MULTI_CARDINAL;
  
  
  // @Transient keeps the link out of the table, so it is null on loaded entities until setSelfLink
  // is called.
  @Transient
  private String         selfLink;

  public AssociationAllowedPair()
  {
  }

 
  @Deprecated
  @LegacyView
  public String getAssocTypeName()
  {
    return assocTypeName;
  }

  @Deprecated
  public void setAssocTypeName(String assocTypeName)
  {
    this.assocTypeName = assocTypeName;
  }
  
  @DefaultView
  @LegacyIgnore
  public String getAssociationTypeName()
  {
    return assocTypeName;
  }

  public void setAssociationTypeName(String assocTypeName)
  {
    this.assocTypeName = assocTypeName;
  }

  @Deprecated
  @LegacyView
  public String getSourceType()
  {
    return sourceType;
  }

  @Deprecated
  public void setSourceType(String sourceType)
  {
    this.sourceType = sourceType;
  }
  
  // Unlike getAssociationTypeName, this getter has @LegacyIgnore without @DefaultView, and
  // getDestEntityType below matches it.
  @LegacyIgnore
  public String getSourceEntityType()
  {
    return sourceType;
  }

  public void setSourceEntityType(String sourceType)
  {
    this.sourceType = sourceType;
  }

  @Deprecated
  @LegacyView
  public String getDestType()
  {
    return destType;
  }

  @Deprecated
  public void setDestType(String destType)
  {
    this.destType = destType;
  }  
  
  @LegacyIgnore
  public String getDestEntityType()
  {
    return destType;
  }

  public void setDestEntityType(String destType)
  {
    this.destType = destType;
  }  
  
  @DefaultView
  public Cardinality getCardinality()
  {
    return cardinality;
  }

  public void setCardinality(Cardinality cardinality)
  {
    this.cardinality = cardinality;
  }
  
  @DefaultView
  public String getSelfLink()
  {
    return selfLink;
  }
  
  public void setSelfLink(String canonicalLink)
  {
    this.selfLink = canonicalLink;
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
  
  // Leaves out tenantId and selfLink, so pairs that differ only by tenant print the same.
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder("AssociationAllowedPair{");
    sb.append("assocTypeName=").append(assocTypeName);
    sb.append(", sourceType=").append(sourceType);
    sb.append(", destType=").append(destType);
    sb.append(", cardinality=").append(cardinality);
    sb.append('}');
    return sb.toString();
  }

}
