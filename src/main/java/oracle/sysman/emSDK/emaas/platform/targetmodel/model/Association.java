/*
 * Holds one directed association of a given type from a source entity to a destination entity, for
 * transfer as JSON or XML; no persistence mapping is declared on it. canonicalPath builds the REST
 * path of an association from its type and the two entity ids. Several fields have a deprecated
 * legacy accessor and a current accessor sharing one field, and the view annotations pick which
 * name each serialized view shows. Under NON_NULL inclusion, any field left unset is omitted from
 * the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"namespace", "associationType", "sourceEntityId", "sourceEntityType", "sourceEntityName", "destEntityId", "destEntityType", "destEntityName", "selfLink"})
@ApiModel(value = "Association", description = "@(MODEL_ASSOCIATION)")

public class  Association extends ZDTContext implements Serializable   
{
  /**
   *
   * Deprecating "namespaceid", "assoctype", "sourcemeid", "destmeid" properties
   * Renaming "namespaceid" to "namespace", "assoctype" to "associationtype", "sourcemeid" to "sourceentityid" and "destmeid" as "destentityid".
   */
  
  private static final long serialVersionUID = 6616366158955280989L;

  public static final String               INTERNAL_CONTAINS    = "internal_contains";
  public static final String               OMC_CONTAINS         = "omc_contains";
  public static final String               OMC_MONITORED_BY     = "omc_monitored_by";
  
  // Holds five type names. The literal "omc_monitored_by" equals OMC_MONITORED_BY, while
  // INTERNAL_CONTAINS is not included. final fixes only the reference, so the list contents can
  // still be changed through it.
  public final static ArrayList<String> ORACLE_DEFD_ASSOC_TYPES = new ArrayList<String>(
                                                                                        Arrays.asList(OMC_CONTAINS, "omc_uses", "omc_monitored_by", "omc_connectedTo", "omc_hostedBy"));

  
  // For type T, source S and destination D the result is "/data/associations/types/" + enc(T) +
  // "/source/" + enc(S) + "/dest/" + enc(D). The argument order fixes which id lands in which
  // segment, so swapping source and destination yields a different path.
  public static String canonicalPath(String assocType, String sourceMeId, String destMeId){
	  return "/data/associations/types/" + URLUtils.enc(assocType) + "/source/" + URLUtils.enc(sourceMeId) + "/dest/"
	          + URLUtils.enc(destMeId);
  }
  
  
  private String               namespaceId;
  private String            assocType;
  private String            sourceMeId;
  private String              sourceEntityType;
  private String              sourceEntityName;
  
  private String        destMeId;
  private String              destEntityType;
  private String              destEntityName;
  
  
  private java.sql.Timestamp     createdDate;
  private String            selfLink;

  public Association()
  {
  }

  // Delegates with a null namespace and null source and destination types.
  public Association(String assocType, 
                     String sourceMeId, String destMeId, java.sql.Timestamp createdDate1)
  {
    this(null, assocType, sourceMeId, null, destMeId, null, createdDate1);
  }

  
  // sourceMeType and destMeType fill sourceEntityType and destEntityType. Both entity names and
  // selfLink are left null by every constructor.
  public Association(String namespaceId, String assocType, String sourceMeId, String sourceMeType, String destMeId, String destMeType, java.sql.Timestamp createdDate1)
  {
    this.namespaceId  = namespaceId;
    this.assocType   = assocType;
    this.sourceMeId      = sourceMeId;
    this.sourceEntityType        = sourceMeType;
    this.destMeId        = destMeId;
    this.destEntityType          = destMeType;
    this.createdDate = createdDate1;
  }
  
  /**
   * The namespace to which the relationship belongs.
   */
  @Deprecated
  public void setNamespaceId(String namespaceId)
  {
    this.namespaceId = namespaceId;
  }

  @Deprecated
  @LegacyView
  public String getNamespaceId()
  {
    return namespaceId;
  }

  /**
   * The namespace to which the relationship belongs.
   */
  public void setNamespace(String namespace)
  {
    this.namespaceId = namespace;
  }

  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "the namespace", required = false)
  public String getNamespace()
  {
    return namespaceId;
  }



  
  // getAssocType and getAssociationType read the one assocType field. The deprecated name carries
  // @LegacyView, and the current one carries @LegacyIgnore with @DefaultView.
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
  
  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "the association type", required = true)
  public String getAssociationType()
  {
    return assocType;
  }
  
  public void setAssociationType(String assocType)
  {
    this.assocType = assocType;
  }
  
  // Same legacy/current pairing for the source id. setSourceMeId and setSourceEntityId write the
  // same field, as do the two destination id setters below.
  @Deprecated
  @LegacyView
  public String getSourceMeId()
  {
    return sourceMeId;
  }

  @Deprecated
  public void setSourceMeId(String sourceMeId)
  {
    this.sourceMeId = sourceMeId;
  }

  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "The source entity id", required = false)
  public String getSourceEntityId()
  {
    return sourceMeId;
  }

  public void setSourceEntityId(String sourceMeId)
  {
    this.sourceMeId = sourceMeId;
  }
  
  // Entity type and name have a single accessor pair each, with no deprecated counterpart.
  @DefaultView
  @ApiModelProperty(value = "The source entity type", required = false)
  public String getSourceEntityType()
  {
    return sourceEntityType;
  }

  public void setSourceEntityType(String sourceEntityType)
  {
    this.sourceEntityType = sourceEntityType;
  }

  @DefaultView
  @ApiModelProperty(value = "The source entity name", required = false)
  public String getSourceEntityName()
  {
    return sourceEntityName;
  }

  public void setSourceEntityName(String sourceEntityName)
  {
    this.sourceEntityName = sourceEntityName;
  }

  @Deprecated
  @LegacyView
  public String getDestMeId()
  {
    return destMeId;
  }

  @Deprecated
  public void setDestMeId(String destMeId)
  {
    this.destMeId = destMeId;
  }

  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "The destination entity id", required = false)
  public String getDestEntityId()
  {
    return destMeId;
  }

  public void setDestEntityId(String destEntityId)
  {
    this.destMeId = destEntityId;
  }

 
  @DefaultView
  @ApiModelProperty(value = "The destination entity type", required = false)
  public String getDestEntityType()
  {
    return destEntityType;
  }

  public void setDestEntityType(String destEntityType)
  {
    this.destEntityType = destEntityType;
  }

  @DefaultView
  @ApiModelProperty(value = "The destination entity name", required = false)
  public String getDestEntityName()
  {
    return destEntityName;
  }

  public void setDestEntityName(String destEntityName)
  {
    this.destEntityName = destEntityName;
  }

  
  // Marked @ExtendedView rather than @DefaultView, unlike the other getters of this class.
  @ExtendedView
  public java.sql.Timestamp getCreatedDate()
  {
    return createdDate;
  }

  public void setCreatedDate(java.sql.Timestamp createdDate)
  {
    this.createdDate = createdDate;
  }


  // Nothing here computes the link. It holds only what a caller passed to setSelfLink, and under
  // NON_NULL it is absent from JSON until set.
  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "The self link to the association resource", required = false)
  public String getSelfLink()
  {
    return selfLink;
  }
  
  public void setSelfLink(String canonicalLink)
  {
    this.selfLink = canonicalLink;
  }
  
  // Prints each field except selfLink; a null field appears as the text "null".
  @Override
  public String toString(){
	  return "Association [Namespace: "+namespaceId+", Assoc Type:"+assocType+", Source Entity Id: "+sourceMeId+
			  ", Source Entity Type: "+sourceEntityType+", Source Entity Name:"+sourceEntityName+
			  ", Destination Entity Id: "+destMeId+
			   ", Destination Entity Type: "+destEntityType+", Destination Entity Name: "+destEntityName+
			  ", Created Date: "+createdDate+"]";
  }

  
  

}
