/*
 * Maps the top-level response body: tenant and application identifiers, a status string, the
 * allocated resources and two message lists, read and written by Jackson 1.x. Nested resources are
 * reached through ResourceAllocated, then Datachannel or ElasticCloud. Unlike those classes, this
 * one has no any-setter, so unknown keys are discarded on read and lost if the object is written
 * again. Null string fields are omitted from output. The two lists start empty, so they are
 * written as empty arrays unless set to null.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.response;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The order list names exactly the eleven mapped properties. A new field left out of it would be
 * written after these, not in its declared position.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
                           "type",
                           "tenantID",
                           "internalTenantID",
                           "applicationSubscriptionUUID",
                           "status",
                           "resourceAllocated",
                           "applicationUUID",
                           "applicationEditionUUID",
                           "logMessages",
                           "messages",
                           "tenantName"
                   })
public class Response {

  @JsonProperty("type")
  private String type;
  @JsonProperty("tenantID")
  private String tenantID;
  @JsonProperty("internalTenantID")
  private String internalTenantID;
  @JsonProperty("applicationSubscriptionUUID")
  private String applicationSubscriptionUUID;
  @JsonProperty("status")
  private String status;
  @JsonProperty("resourceAllocated")
  private ResourceAllocated resourceAllocated;
  @JsonProperty("applicationUUID")
  private String applicationUUID;
  @JsonProperty("applicationEditionUUID")
  private String applicationEditionUUID;
  @JsonProperty("logMessages")
  private List<LogMessage> logMessages = new ArrayList<LogMessage>();
  @JsonProperty("messages")
  private List<String> messages = new ArrayList<String>();
  @JsonProperty("tenantName")
  private String tenantName;

  /**
   * @return The type
   */
  @JsonProperty("type")
  public String getType() {
    return type;
  }

  /**
   * @param type The type
   */
  @JsonProperty("type")
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return The tenantID
   */
  @JsonProperty("tenantID")
  public String getTenantID() {
    return tenantID;
  }

  /**
   * @param tenantID The tenantID
   */
  @JsonProperty("tenantID")
  public void setTenantID(String tenantID) {
    this.tenantID = tenantID;
  }

  /**
   * @return The internalTenantID
   */
  @JsonProperty("internalTenantID")
  public String getInternalTenantID() {
    return internalTenantID;
  }

  /**
   * @param internalTenantID The internalTenantID
   */
  @JsonProperty("internalTenantID")
  public void setInternalTenantID(String internalTenantID) {
    this.internalTenantID = internalTenantID;
  }

  /**
   * @return The applicationSubscriptionUUID
   */
  @JsonProperty("applicationSubscriptionUUID")
  public String getApplicationSubscriptionUUID() {
    return applicationSubscriptionUUID;
  }

  /**
   * @param applicationSubscriptionUUID The applicationSubscriptionUUID
   */
  @JsonProperty("applicationSubscriptionUUID")
  public void setApplicationSubscriptionUUID(String applicationSubscriptionUUID) {
    this.applicationSubscriptionUUID = applicationSubscriptionUUID;
  }

  /**
   * @return The status
   */
  @JsonProperty("status")
  public String getStatus() {
    return status;
  }

  /**
   * @param status The status
   */
  @JsonProperty("status")
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * @return The resourceAllocated
   */
  @JsonProperty("resourceAllocated")
  public ResourceAllocated getResourceAllocated() {
    return resourceAllocated;
  }

  /**
   * @param resourceAllocated The resourceAllocated
   */
  @JsonProperty("resourceAllocated")
  public void setResourceAllocated(ResourceAllocated resourceAllocated) {
    this.resourceAllocated = resourceAllocated;
  }

  /**
   * @return The applicationUUID
   */
  @JsonProperty("applicationUUID")
  public String getApplicationUUID() {
    return applicationUUID;
  }

  /**
   * @param applicationUUID The applicationUUID
   */
  @JsonProperty("applicationUUID")
  public void setApplicationUUID(String applicationUUID) {
    this.applicationUUID = applicationUUID;
  }

  /**
   * @return The applicationEditionUUID
   */
  @JsonProperty("applicationEditionUUID")
  public String getApplicationEditionUUID() {
    return applicationEditionUUID;
  }

  /**
   * @param applicationEditionUUID The applicationEditionUUID
   */
  @JsonProperty("applicationEditionUUID")
  public void setApplicationEditionUUID(String applicationEditionUUID) {
    this.applicationEditionUUID = applicationEditionUUID;
  }

  /**
   * @return The logMessages
   */
  @JsonProperty("logMessages")
  public List<LogMessage> getLogMessages() {
    // Returns the live list, so entries added through it are included the next time this object is
    // serialized.
    return logMessages;
  }

  /**
   * @param logMessages The logMessages
   */
  @JsonProperty("logMessages")
  public void setLogMessages(List<LogMessage> logMessages) {
    // Keeps the given reference. Null makes the logMessages key disappear from output instead of
    // showing as an empty array.
    this.logMessages = logMessages;
  }

  /**
   * @return The messages
   */
  @JsonProperty("messages")
  public List<String> getMessages() {
    return messages;
  }

  /**
   * @param messages The messages
   */
  @JsonProperty("messages")
  public void setMessages(List<String> messages) {
    // Same as setLogMessages: the reference is stored, and a null drops the key.
    this.messages = messages;
  }

  /**
   * @return The tenantName
   */
  @JsonProperty("tenantName")
  public String getTenantName() {
    return tenantName;
  }

  /**
   * @param tenantName The tenantName
   */
  @JsonProperty("tenantName")
  public void setTenantName(String tenantName) {
    this.tenantName = tenantName;
  }

}
