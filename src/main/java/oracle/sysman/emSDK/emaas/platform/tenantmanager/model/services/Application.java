package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.services;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the JSON output, and unknown input fields are skipped instead of
 * failing the read. The property order fixes the field order in the serialized output.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "applicationName",
    "applicationEditionName",
    "applicationUUID",
    "applicationEditionUUID"
})
public class Application {


  // The JSON names match the Java field names. Each getter and setter repeats the same name, so
  // renaming one annotation alone would split the property.
  @JsonProperty("applicationName")
  private String applicationName;
  @JsonProperty("applicationEditionName")
  private String applicationEditionName;
  @JsonProperty("applicationUUID")
  private String applicationUUID;
  @JsonProperty("applicationEditionUUID")
  private String applicationEditionUUID;

  /**
   * Get the application name
   * @return applicationName
   */
  @JsonProperty("applicationName")
  public String getApplicationName() {
    return applicationName;
  }

  /**
   * Set the application name
   * @param applicationName application name
   */
  @JsonProperty("applicationName")
  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  /**
   * Get the applicationEditionName
   * @return applicationEditionName
   */
  @JsonProperty("applicationEditionName")
  public String getApplicationEditionName() {
    return applicationEditionName;
  }

  /**
   * Set the applicationEditionName
   * @param applicationEditionName application edition name
   */
  @JsonProperty("applicationEditionName")
  public void setApplicationEditionName(String applicationEditionName) {
    this.applicationEditionName = applicationEditionName;
  }

  /**
   * Get the applicationUUID
   * @return applicationUUID
   */
  @JsonProperty("applicationUUID")
  public String getApplicationUUID() {
    return applicationUUID;
  }

  /**
   * Set the applicationUUID
   * @param applicationUUID application UUID
   */
  @JsonProperty("applicationUUID")
  public void setApplicationUUID(String applicationUUID) {
    this.applicationUUID = applicationUUID;
  }

  /**
   * Get the applicationEditionUUID
   * @return applicationEditionUUID
   */
  @JsonProperty("applicationEditionUUID")
  public String getApplicationEditionUUID() {
    return applicationEditionUUID;
  }

  /**
   * Set the applicationEditionUUID
   * @param applicationEditionUUID application edition uuid
   */
  @JsonProperty("applicationEditionUUID")
  public void setApplicationEditionUUID(String applicationEditionUUID) {
    this.applicationEditionUUID = applicationEditionUUID;
  }
}
