package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest.OMCEntityAssociation;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Describes an unmanaged entity: its name, type, host, credentials, properties,
 * associations, tags and packages.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UnmanagedEntity
{
  private String name;
  private String type;
  private String displayName;
  private String onHost;
  private String timezoneRegion;
  private String licensePackage;
  private String addOnPackage;
  private List<String> credentialRefs;
  private Map<String,EntityProperty> properties;
  private List<OMCEntityAssociation> associations;
  /**
   * Only tags starts as an empty map. Every other collection stays null until it is set.
   */
  private Map<String, String> tags = new HashMap<String, String>();

  public UnmanagedEntity()
  {
  }


  /**
   * Leaves both package fields null; the other constructor sets them.
   */
  public UnmanagedEntity(String name,
                         String type,
                         String displayName,
                         String onHost,
                         String timezoneRegion,
                         List<String> credentialRefs,
                         Map<String, EntityProperty> properties,
                         List<OMCEntityAssociation> associations)
  {
    this.name = name;
    this.type = type;
    this.displayName = displayName;
    this.onHost = onHost;
    this.timezoneRegion = timezoneRegion;
    // The lists and maps given here are stored as they are, so later changes by the caller show
    // through this object.
    this.credentialRefs = credentialRefs;
    this.properties = properties;
    this.associations = associations;
    this.addOnPackage = null;
    this.licensePackage = null;
  }


  public UnmanagedEntity(String name,
                         String type,
                         String displayName,
                         String onHost,
                         String timezoneRegion,
                         List<String> credentialRefs,
                         Map<String, EntityProperty> properties,
                         List<OMCEntityAssociation> associations,
                         String addOnPackage,
                         String licensePackage)
  {
    this.name = name;
    this.type = type;
    this.displayName = displayName;
    this.onHost = onHost;
    this.timezoneRegion = timezoneRegion;
    this.credentialRefs = credentialRefs;
    this.properties = properties;
    this.associations = associations;
    this.addOnPackage = addOnPackage;
    this.licensePackage = licensePackage;
  }


  /**
   * A Map Of Property names to Properties
   *
   * @return map of named properties
   */
  public Map<String, EntityProperty> getProperties()
  {
    return properties;
  }

  /**
   * A Map Of Property names to Properties
   */
  public void setProperties(Map<String, EntityProperty> properties)
  {
    this.properties = properties;
  }
  /**
   * @return the name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the name; once set, it can't be changed to a different value.
   *
   * @param name the name to set
   */
  public void setName(String name)
  {
    // Null may be set again while the name is still unset. An equal value is accepted as a no-op,
    // so setting the same name twice from deserialization does not fail.
    if (this.name == null || this.name.equals(name)) {
      this.name = name;
    }
    else {
      // Reached only when a non-null name differs from the new value, including a new null.
      throw new IllegalStateException("name is final");
    }
  }

  /**
   * @return the type
   */
  public String getType()
  {
    return type;
  }

  /**
   * Sets the type; once set, it can't be changed to a different value.
   *
   * @param type the type to set
   */
  public void setType(String type)
  {
    // Same write-once rule as the name: unset or equal values pass, any other change throws.
    if (this.type == null || this.type.equals(type)) {
      this.type = type;
    }
    else {
      throw new IllegalStateException("type is final");
    }
  }

  /**
   * DisplayName
   * @return displayName
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * DisplayName
   */
  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /**
   * @return hostname
   */
  public String getOnHost()
  {
    return onHost;
  }

  public void setOnHost(String onHost)
  {
    this.onHost = onHost;
  }

  /**
   * @return timezone region
   */
  public String getTimezoneRegion()
  {
    return timezoneRegion;
  }

  public void setTimezoneRegion(String timezoneRegion)
  {
    this.timezoneRegion = timezoneRegion;
  }


  /**
   * @return list of credential refs
   */
  public List<String> getCredentialRefs()
  {
    return credentialRefs;
  }

  public void setCredentialRefs(List<String> credentialRefs)
  {
    this.credentialRefs = credentialRefs;
  }

  /**
   * The associations of this entity
   * @return the associations
   */
  public List<OMCEntityAssociation> getAssociations()
  {
    return associations;
  }

  /**
   * The associations of this entity
   */
  public void setAssociations(List<OMCEntityAssociation> associations)
  {
    this.associations = associations;
  }

  /**
   * Get tags associated with this unmanaged entity
   *
   * @return tags for this unmanaged entity
   */
  public Map<String, String> getTags()
  {
    return this.tags;
  }

  /**
   * Set tags for this unmanaged target
   *
   * @param tags - Map of tags
   */
  public void setTags(Map<String, String> tags)
  {
    this.tags = tags;
  }

  /**
   * Get License package for this unmanaged target
   *
   * @return license package name
   */
  public String getLicensePackage()
  {
    return licensePackage;
  }

  /**
   * Set License package for this unmanaged target
   *
   * @param licensePackage - package name
   */
  public void setLicensePackage(String licensePackage)
  {
    this.licensePackage = licensePackage;
  }

  /**
   * Get add on package for this unmanaged target
   *
   * @return add on package name
   */
  public String getAddOnPackage()
  {
    return addOnPackage;
  }

  /**
   * Set add on package for this unmanaged target
   *
   * @param addOnPackage - package name
   */
  public void setAddOnPackage(String addOnPackage)
  {
    this.addOnPackage = addOnPackage;
  }
}
