package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The Class OMCEntity Represents the data structure for an OMC Manageable Entity User needs to fill the instance of this class 
 * and send it to Oracle Management Cloud inside an {@link OMCEntityRequest}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement
public class OMCEntity implements Serializable 
{
  private static final long serialVersionUID = 0L;
  
  /**
   * This nested enum is distinct from the top-level Operation enum in this package, and inside
   * this class the name Operation refers to it. Converting between the two has to go by constant
   * name, since this one carries no work operation id.
   */
  public static enum Operation { SAVE, UPDATE, UPSERT, DELETE, UPDATE_PROPERTIES };
 
  /**
   * Operation to be performed upon this entity.
   * Allowed values are SAVE, UPDATE, UPSERT, DELETE, UPDATE_PROPERTIES
   */  
  private Operation operation;
  
  /**
   * The annotation comes before the Javadoc, so the Javadoc still documents the field. The flag is
   * set only by the deprecated constructor and setter, and every other constructor leaves it
   * false.
   */
  @Deprecated
  /**
   * Flag to indicate that the entity needs to be promoted to be included in server-side processing.
   */
  private boolean promotionRequired;
  
  /**
   * Oracle Management Cloud Entity Name object
   */
  private OMCEntityName omcEntityName;
  
  /**
   * Managment ID of the Oracle Management Cloud Agent that monitors/instruments 
   * this entity
   */
  private String agentMeId;
  
  /**
   * Managment ID of the entity in Oracle Management Cloud
   */
  private String meId;
  
  /**
   * Timezone region for the entity
   */
  private String timezoneRegion;
  
  /**
   * Hostname corresponding to the entity
   */
  private String hostName;
  
  /**
   * Old entity name
   */
  private String oldName;
  
  /**
   * license package applied to entity
   */
  private String licensePackage;
  
  /**
   * add-on package applied to entity
   */
  private String addOnPackage;
  
  /**
   * Map of key, properties of the entity like, version, port, port status etc.
   */
  private Map<String, OMCEntityProperty> properties;
  
  /**
   * Defines the relationship between the entity and other entities in Oracle 
   * Management Cloud, like Containment, Dependency
   * All the associations should be uniform in the type, ie you can either have 
   * to/from all associations for an entity
   * All the from/to association entities must already exist in Oracle
   * Management Cloud
   */
  List<OMCEntityAssociation> associations;
  
  /**
   * Tags can be used to group various entities.
   * In me data object, Tags are stored as key-value pairs.
   */
  private Map<String, String> tags = new HashMap<String, String>();
  
  /**
   * Constructor to create an empty OMC Entity
   */  
  public OMCEntity()
  {
    // Fields start null, except tags, which starts as an empty map. Code that reads properties or
    // associations on an entity built this way has to handle null.
    super();
  }
  
  /**
   * Constructor to create an OMC Entity
   *
   * @param omcEntityName the Oracle Management Cloud Entity Name
   * @param agentMeId The Oracle Management Cloud Agent ME ID
   * @param meId the ME id to be given to the target
   * @param timezoneRegion the timezone region (for example: EST/EDT Eastern
   *          Time Zone, EST)
   * @param credMapId the credlocker ID where special credentials are stored
   * @param properties List of {@link OMCEntityProperty} Objects for the entity
   * @param associations Arraylist containing all associations the entity is participating in
   */
  public OMCEntity(OMCEntityName omcEntityName, String agentMeId, String meId, String timezoneRegion,
                   String credMapId, Map<String, OMCEntityProperty> properties,
                   List<OMCEntityAssociation> associations)
  {
    // The operation is passed as null, so callers using this constructor must call setOperation
    // before sending the entity. The credMapId argument is accepted but not stored anywhere.
    this(null, omcEntityName, agentMeId, meId, timezoneRegion, credMapId, properties, associations, null, null);
  }


  /**
   * Constructor to create an OMC Entity
   *
   * @param operation Operation to be performed on Entity
   * @param omcEntityName the Oracle Management Cloud Entity Name
   * @param agentMeId The Oracle Management Cloud Agent ME ID
   * @param meId the ME id to be given to the target
   * @param timezoneRegion the timezone region (for example: EST/EDT Eastern
   *          Time Zone, EST)
   * @param credMapId the credlocker ID where special credentials are stored
   * @param properties List of {@link OMCEntityProperty} Objects for the entity
   * @param associations OMC Entity object defining the Entity hierarchy
   */
  public OMCEntity(Operation operation, OMCEntityName omcEntityName, String agentMeId, String meId, 
		  String timezoneRegion, String credMapId, 
                   Map<String, OMCEntityProperty> properties, List<OMCEntityAssociation> associations)
  {
	  // License and add-on packages stay null here. Use the ten-argument constructor to set them.
	  this(operation, omcEntityName, agentMeId, meId, timezoneRegion, credMapId, properties, associations, null, null);
  }
  
  /**
   * Constructor to create an OMC Entity
   *
   * @param operation Operation to be performed on Entity
   * @param omcEntityName the Oracle Management Cloud Entity Name
   * @param agentMeId The Oracle Management Cloud Agent ME ID
   * @param meId the ME id to be given to the target
   * @param timezoneRegion the timezone region (for example: EST/EDT Eastern
   *          Time Zone, EST)
   * @param credMapId the credlocker ID where special credentials are stored
   * @param properties List of {@link OMCEntityProperty} Objects for the entity
   * @param associations OMC Entity object defining the Entity hierarchy
   * @param licensePackage license package applied to the entity
   * @param addOnPackage add-on package applied to the entity
   */
  public OMCEntity(Operation operation, OMCEntityName omcEntityName, String agentMeId, String meId, 
		  String timezoneRegion, String credMapId, 
                   Map<String, OMCEntityProperty> properties, List<OMCEntityAssociation> associations,
                   String licensePackage, String addOnPackage)
  {
    // credMapId is dropped and promotionRequired stays false. The maps and lists are stored by
    // reference, so later changes made by the caller are visible through this entity.
    this.operation = operation;
    this.omcEntityName = omcEntityName;
    this.agentMeId = agentMeId;
    this.meId = meId;
    this.timezoneRegion = timezoneRegion;
    this.properties = properties;
    this.associations = associations;
    this.licensePackage = licensePackage;
    this.addOnPackage = addOnPackage;
  }
  
  /**
   * Constructor to create an OMC Entity
   *
   * @param operation Operation to be performed on Entity
   * @param promotionRequired defines whether this entity would be
   *          promoted(monitored/instrumented) by the selected agent
   * @param omcEntityName the Oracle Management Cloud Entity Name
   * @param agentMeId The Oracle Management Cloud Agent ME ID
   * @param meId the ME id to be given to the target
   * @param timezoneRegion the timezone region (for example: EST/EDT Eastern
   *          Time Zone, EST)
   * @param credMapId the credlocker ID where special credentials are stored
   * @param properties List of {@link OMCEntityProperty} Objects for the entity
   * @param associations OMC Entity object defining the Entity hierarchy
   */
  @Deprecated
  public OMCEntity(Operation operation, boolean promotionRequired, OMCEntityName omcEntityName, String agentMeId,
                   String meId, String timezoneRegion, String credMapId,
                   Map<String, OMCEntityProperty> properties, List<OMCEntityAssociation> associations)
  {
    // Unlike the other full constructor, this one leaves licensePackage and addOnPackage null, and
    // it also ignores credMapId.
    this.operation = operation;
    this.promotionRequired = promotionRequired;
    this.omcEntityName = omcEntityName;
    this.agentMeId = agentMeId;
    this.meId = meId;
    this.timezoneRegion = timezoneRegion;
    this.properties = properties;
    this.associations = associations;
  }
  
  /**
   * Returns the operation to be performed on the entity
   * @return
   */
  public Operation getOperation()
  {
    return operation;
  }

  /**
   * Setter for the operation to be performed on the entity
   * @param operation
   */
  public void setOperation(Operation operation)
  {
    this.operation = operation;
  }

  /**
   * Returns the boolean which tells whether promotion of entity is required or
   * not. Deprecated.
   * @return
   */
  @Deprecated
  public boolean isPromotionRequired()
  {
    return promotionRequired;
  }

  /**
   * Setter for the boolean which tells whether promotion of entity is
   * required or not. Deprecated.
   */
  @Deprecated
  public void setPromotionRequired(boolean promotionRequired)
  {
    this.promotionRequired = promotionRequired;
  }

  /**
   * (For internal use) Returns a boolean value indicating whether WIR is required.
   */
  public boolean isResponseWorkItemRequiredForAgent()
  {
    // The result depends only on whether agentMeId is set, so an empty string still counts as
    // true. It has no bean field of its own, although its "is" prefix may make bean-based
    // serializers treat it as a property.
    return (agentMeId != null);
  }

  /**
   * Getter for {@link OMCEntityName} instance.
   * @return
   */
  public OMCEntityName getOmcEntityName()
  {
    return omcEntityName;
  }

  /**
   * (For internal use) Setter for {@link OMCEntityName} object
   * @param omcEntityName
   */
  public void setOmcEntityName(OMCEntityName omcEntityName)
  {
    this.omcEntityName = omcEntityName;
  }

  /**
   * Managment ID of the Oracle Management Cloud Agent that monitors/instruments 
   * this entity
   * @return
   */
  public String getAgentMeId()
  {
    return agentMeId;
  }

  /**
   * Managment ID of the Oracle Management Cloud Agent that monitors/instruments 
   * this entity
   * @param agentMeId
   */
  public void setAgentMeId(String agentMeId)
  {
    this.agentMeId = agentMeId;
  }

  /**
   * Oracle Management Cloud Managment ID for the Entity
   * @return
   */
  public String getMeId()
  {
    return meId;
  }

  /**
   * Oracle Management Cloud Managment ID for the Entity
   * @param meId
   */
  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  /**
   * Returns the timezone region.
   * @return
   */
  public String getTimezoneRegion()
  {
    return timezoneRegion;
  }

  /**
   * Sets the timezone region
   * @param timezoneRegion
   */
  public void setTimezoneRegion(String timezoneRegion)
  {
    this.timezoneRegion = timezoneRegion;
  }

  /**
   * Returns the name of the host containing the entity.
   * @return
   */
  public String getHostName()
  {
    return hostName;
  }
  
  /**
   * Sets the name of the host containing the entity.
   * @param hostName Host name of the containing host
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }
  
  /**
   * Returns the properties corresponding to the entity (key-value pairs).
   * @return
   */
  public Map<String, OMCEntityProperty> getProperties()
  {
    return properties;
  }

  /**
   * Sets the properties corresponding to the entity (key-value pairs).
   * @param properties
   */
  public void setProperties(Map<String, OMCEntityProperty> properties)
  {
    this.properties = properties;
  }

  /**
   * Returns the associations that this entity is participating in with other entities.
   * @return
   */
  public List<OMCEntityAssociation> getAssociations()
  {
    return associations;
  }

  /**
   * Sets the associations that this entity is participating in with other entities.
   * @param associations
   */
  public void setAssociations(List<OMCEntityAssociation> associations)
  {
    this.associations = associations;
  }

  /**
   * Returns the old name corresponding to the entity.
   * @return
   */
  public String getOldName()
  {
    return oldName;
  }

  /**
   * Sets the old name corresponding to the entity.
   * Needs to be set if there's an intention to rename the entity.
   * @param oldName
   */
  public void setOldName(String oldName)
  {
    // The stored value is a plain string, while OMCResponse reports the old name as an
    // OMCEntityName.
    this.oldName = oldName;
  }

  /**
   * Returns the tags associated with the entity.
   * @return
   */
  public Map<String, String> getTags()
  {
    // The live map is returned, so changes the caller makes to it modify this entity. It can be
    // null after setTags(null).
    return tags;
  }

  /**
   * Sets the tags for the entity.
   * @param tags
   */
  public void setTags(Map<String, String> tags)
  {
    // Passing null replaces the default empty map, so later calls to getTags can return null.
    this.tags = tags;
  }
  
  /**
   * Returns the license package corresponding to the entity.
   * @return
   */
  public String getLicensePackage()
  {
    return licensePackage;
  }

  /**
   * Sets the license package corresponding to the entity.
   * @param licensePackage
   */
  public void setLicensePackage(String licensePackage)
  {
    this.licensePackage = licensePackage;
  }
  
  /**
   * Returns the add-on package corresponding to the entity.
   * @return
   */
  public String getAddOnPackage()
  {
    return addOnPackage;
  }

  /**
   * Sets the add-on package corresponding to the entity.
   * @param addOnPackage
   */
  public void setAddOnPackage(String addOnPackage)
  {
    this.addOnPackage = addOnPackage;
  }
}
