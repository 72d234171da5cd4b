/*
 * Carries one entity's license result as a serializable bean: entity id, license package, add-on
 * package, status, error message and entity type. Values are set by one of the two constructors or
 * by the setters. Jackson writes only non-null properties, skips unknown properties on input, and
 * puts the five listed keys first; entityType is not in that list, so it is written after them.
 * JAXB can bind it as an XML root, and each getter is marked for the default view and described
 * for Swagger.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"entityId", "licensePackage", "status", "addOnPackage", "errorMessage"})
@ApiModel(value = "LicenseEntityResponse", description = "@(MODEL_LICENSE_ENTITY_RESPONSE)")
public class LicenseEntityResponse
{
  // All six fields are Strings that start as null, so under NON_NULL inclusion any field never set
  // is left out of the JSON output.
  private String entityId;
  private String licensePackage;
  private String status;
  private String addOnPackage;
  private String errorMessage;
  private String entityType;

  // Jackson and JAXB need this empty constructor to create the object before filling it through
  // the setters.
  public LicenseEntityResponse()
  {
  }

  // The meId argument is stored as entityId. entityType stays null here, so an object built this
  // way has no entityType key when serialized.
  public LicenseEntityResponse(String meId, String licensePackage, String status, String addOnPackage, String errorMessage)
  {
    this.entityId = meId;
    this.licensePackage = licensePackage;
    this.addOnPackage = addOnPackage;
    this.status = status;
    this.errorMessage = errorMessage;
  }

  // Same as the five-argument form but also sets entityType, so that key appears in the output
  // when the value is non-null.
  public LicenseEntityResponse(String meId, String licensePackage, String status, String addOnPackage, String errorMessage, String entityType)
  {
    this.entityId = meId;
    this.licensePackage = licensePackage;
    this.addOnPackage = addOnPackage;
    this.status = status;
    this.errorMessage = errorMessage;
    this.entityType = entityType;
  }

  @DefaultView
  @ApiModelProperty(value = "The License Package", example = "ENTERPRISE", required = false)
  public String getLicensePackage()
  {
    return this.licensePackage;
  }

  public void setLicensePackage(String licensePackage)
  {
    this.licensePackage = licensePackage;
  }

  // The getter order here does not drive JSON order; JsonPropertyOrder on the class does, which
  // places entityType last.
  @DefaultView
  @ApiModelProperty(value = "The entity Type", example = "usr_target_type", required = false)
  public String getEntityType()
  {
    return this.entityType;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  @DefaultView
  @ApiModelProperty(value = "The Status", example = "Status", required = false)
  public String getStatus()
  {
    return this.status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  @DefaultView
  @ApiModelProperty(value = "The Add On Package", example = "PREMIUM", required = false)
  public String getAddOnPackage()
  {
    return this.addOnPackage;
  }

  public void setAddOnPackage(String addOnPackage)
  {
    this.addOnPackage = addOnPackage;
  }

  @DefaultView
  @ApiModelProperty(value = "The Entity ID", example = "Entity Id", required = false)
  public String getEntityId()
  {
    return this.entityId;
  }

  public void setEntityId(String entityId)
  {
    this.entityId = entityId;
  }

  @DefaultView
  @ApiModelProperty(value = "The Error Message", example = "Error Message", required = false)
  public String getErrorMessage()
  {
    return this.errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }
}
