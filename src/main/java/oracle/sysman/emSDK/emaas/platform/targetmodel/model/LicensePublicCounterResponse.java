/*
 * Holds usage counters for one test: step count, total executions, test and location identifiers,
 * test application name and id, a numeric license type and the tenant id. Values come through the
 * all-fields constructor or through the setters, and toString prints every field in declaration
 * order. Four of the nine fields are primitives, so NON_NULL inclusion never drops stepCount,
 * totalExecutions, licenseType or tenantId; when unset they are written as 0. Only the five String
 * fields can be left out of the output. The getters are in the default view but give Swagger empty
 * text.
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
@JsonPropertyOrder({"stepCount", "totalExecutions" , "testMeId" , "location" , "locationMeId" , "testApplicationName" , "testApplicationId" , "licenseType" , "tenantId"})
@ApiModel(value = "LicensePublicCounterResponse", description = "@(MODEL_LICENSE_PUBLIC_COUNTER_RESPONSE)")

public class LicensePublicCounterResponse
{

  // The counts are long, so they can hold values beyond the int range. As primitives they default
  // to 0, never null.
  private long stepCount;
  private long totalExecutions;
  private String testMeId;
  private String location;
  private String locationMeId;
  private String testApplicationName;
  private String testApplicationId;
  // licenseType is a plain int code; nothing in this class checks its range.
  private int licenseType;
  private long tenantId;

  // The parameters follow the same order as JsonPropertyOrder. Several neighbours share a type,
  // such as stepCount and totalExecutions (both long) or testApplicationName and testApplicationId
  // (both String), so a swapped argument still compiles.
  public LicensePublicCounterResponse(long stepCount, long totalExecutions, String testMeId, String location, String locationMeId, String testApplicationName, String testApplicationId, int licenseType, long tenantId)
  {
    this.stepCount = stepCount;
    this.totalExecutions = totalExecutions;
    this.testMeId = testMeId;
    this.location = location;
    this.locationMeId = locationMeId;
    this.testApplicationName = testApplicationName;
    this.testApplicationId = testApplicationId;
    this.licenseType = licenseType;
    this.tenantId = tenantId;
  }

  // The empty constructor lets Jackson or JAXB build the object and then call the setters. Until
  // then the numbers are 0 and the Strings are null.
  public LicensePublicCounterResponse ()
  {

  }

  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public long getStepCount()
  {
    return stepCount;
  }

  public void setStepCount(long stepCount)
  {
    this.stepCount = stepCount;
  }

  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public long getTotalExecutions()
  {
    return totalExecutions;
  }

  public void setTotalExecutions(long totalExecutions)
  {
    this.totalExecutions = totalExecutions;
  }
  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public String getTestMeId()
  {
    return testMeId;
  }

  public void setTestMeId(String testMeId)
  {
    this.testMeId = testMeId;
  }

  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public String getLocation()
  {
    return location;
  }

  public void setLocation(String location)
  {
    this.location = location;
  }
  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public String getLocationMeId()
  {
    return locationMeId;
  }

  public void setLocationMeId(String locationMeId)
  {
    this.locationMeId = locationMeId;
  }

  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public String getTestApplicationName()
  {
    return testApplicationName;
  }

  public void setTestApplicationName(String testApplicationName)
  {
    this.testApplicationName = testApplicationName;
  }

  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public String getTestApplicationId()
  {
    return testApplicationId;
  }

  public void setTestApplicationId(String testApplicationId)
  {
    this.testApplicationId = testApplicationId;
  }
  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public int getLicenseType()
  {
    return licenseType;
  }

  public void setLicenseType(int licenseType)
  {
    this.licenseType = licenseType;
  }

  @DefaultView
  @ApiModelProperty(value = "", example = "", required = false)
  public long getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(long tenantId)
  {
    this.tenantId = tenantId;
  }
  // String concatenation turns a null field into the text "null" rather than throwing. For
  // example, an unset location prints as ", location=null".
  @Override
  public String toString()
{
  return "LicensePublicCounterResponse{" +
          "stepCount=" + stepCount +
          ", totalExecutions=" + totalExecutions +
          ", testMeId=" + testMeId +
          ", location=" + location +
          ", locationMeId=" + locationMeId +
          ", testApplicationName=" + testApplicationName +
          ", testApplicationId=" + testApplicationId +
          ", licenseType=" + licenseType +
          ", tenantId=" + tenantId +
          '}';
}
}
