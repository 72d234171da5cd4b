/*
 * Carries a license package, an add-on package and a list of entity ids as one serializable bean.
 * It is built either by Jackson or JAXB, through the empty constructor and the setters, or
 * directly with the three-argument constructor. On output the properties follow field order, and
 * any null field is left out.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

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
@JsonPropertyOrder({"licensePackage", "addOnPackage", "entityIds"})
@ApiModel(value = "LicensedEntitiesInput", description = "@(MODEL_LICENSED_ENTITIES_INPUT)")
public class LicensedEntitiesInput
{
  private String licensePackage;
  private String addOnPackage;
  // When entityIds is missing from the input it stays null and is left out of the output. An empty
  // list is not null, so it is kept and written as an empty array.
  private List<String> entityIds;

  public LicensedEntitiesInput() {}

  // The list reference is stored as given, not copied. Later changes the caller makes to that list
  // therefore show through getEntityIds.
  public LicensedEntitiesInput(String licensePackage, String addOnPackage, List<String> entityIds)
  {
    this.licensePackage = licensePackage;
    this.addOnPackage = addOnPackage;
    this.entityIds = entityIds;
  }

  @DefaultView
  @ApiModelProperty(value = "The license package", example = "ENTERPRISE", required = false)
  public String getLicensePackage()
  {
    return licensePackage;
  }

  public void setLicensePackage(String licensePackage)
  {
    this.licensePackage = licensePackage;
  }

  @DefaultView
  @ApiModelProperty(value = "The add on package", example = "PREMIUM", required = false)
  public String getAddOnPackage()
  {
    return addOnPackage;
  }

  public void setAddOnPackage(String addOnPackage)
  {
    this.addOnPackage = addOnPackage;
  }

  @DefaultView
  @ApiModelProperty(value = "The list of entities", example = "List of Entities", required = false)
  public List<String> getEntityIds()
  {
    return entityIds;
  }

  public void setEntityIds(List<String> entityIds)
  {
    this.entityIds = entityIds;
  }
}
