/*
 * Records the state of one custom metric on one entity. The metric is identified by entity type,
 * metric group name and version. The record holds a current deployment status, the last failed
 * operation and version with an error message, any pending operation with its version and work
 * item id, and test details. Instances are mutable beans. The FromString setters turn stored names
 * into enum values, and JsonIgnore on four getters keeps the test fields and the agent flag out of
 * JSON. equals and hashCode cover every field except isAgentDeployment.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"entityType", "metricGroupName", "version", "entityId", "entityName", "deploymentStatus", "errorMessage"})
@ApiModel(value = "CustomMetricDeployment", description = "@(MODEL_CUSTOM_METRIC_DEPLOYMENT)")
public class CustomMetricDeployment {

    // setDeploymentStatusFromString accepts exactly these six constant names, case-sensitive, and
    // Jackson uses the same names in JSON.
    public static enum DeploymentStatus {

        DEPLOYED, FAILED, NOT_DEPLOYED, ATTACHED, NOT_ATTACHED, STATUS_FAILED //if failed to get the status
    }

    // One enum serves both lastFailedOperation and pendingOperation. The two FromString setters
    // for those fields accept exactly these five names.
    public static enum DeploymentOperation {

        DEPLOY, UNDEPLOY, ATTACH, DETACH, TEST_DEPLOY
    }

    private String entityType;
    private String metricGroupName;
    private String version;
    private String entityId;
    private String entityName;
    private String entityTypeDisplayname;
    private String entityDisplayname;
    private DeploymentStatus deploymentStatus;
    // lastFailedVersion and lastFailedOperation are set independently of version and
    // deploymentStatus. Nothing in this class keeps them in step with each other or with the
    // current status.
    private String lastFailedVersion;
    private DeploymentOperation lastFailedOperation;
    private String errorMessage;
    // pendingVersion, pendingWorkItemId and pendingOperation each have their own setter, so a
    // reader cannot assume all three are set or cleared together.
    private String pendingVersion;
    private String pendingWorkItemId;
    private DeploymentOperation pendingOperation;
    // The three test fields are hidden from JSON by their getters, but they still take part in
    // equals, hashCode and toString.
    private String testResultLink;
    private String testVersion;
    private String testWorkItemId;
    // This is a primitive boolean, so it defaults to false and cannot be null. It is left out of
    // JSON, equals, hashCode and toString, so two records that differ only here are equal.
    private boolean isAgentDeployment;

    @DefaultView
    @ApiModelProperty(value = "The entity type of the custom metric", example = "omc_host_linux", required = true)
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "The metric group name of the custom metric", example = "usr_defined_metric", required = true)
    public String getMetricGroupName() {
        return metricGroupName;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    @DefaultView
    @ApiModelProperty(value = "The version of the custom metric", example = "1.0", required = true)
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity id of the deployment", example = "123456789", required = true)
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity name of the deployment", example = "my_linux_host", required = true)
    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type displayname", example = "Host (Linux)", required = true)
    public String getEntityTypeDisplayname() {
        return entityTypeDisplayname;
    }

    public void setEntityTypeDisplayname(String entityTypeDisplayname) {
        this.entityTypeDisplayname = entityTypeDisplayname;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity displayname", example = "My Host", required = true)
    public String getEntityDisplayname() {
        return entityDisplayname;
    }

    public void setEntityDisplayname(String entityDisplayname) {
        this.entityDisplayname = entityDisplayname;
    }

    @DefaultView
    @ApiModelProperty(value = "The deployment status", example = "DEPLOYED", required = true)
    public DeploymentStatus getDeploymentStatus() {
        return deploymentStatus;
    }

    public void setDeploymentStatus(DeploymentStatus status) {
        this.deploymentStatus = status;
    }

    // null clears the status. Any other string must match a constant name exactly. "DEPLOYED" is
    // accepted, while "deployed" or an empty string makes Enum.valueOf throw
    // IllegalArgumentException before the assignment, so the previous status is kept.
    public void setDeploymentStatusFromString(String statusStr) {
        this.deploymentStatus = (statusStr == null) ? null : DeploymentStatus.valueOf(statusStr);
    }

    @DefaultView
    @ApiModelProperty(value = "The error message if the deployment failed", example = "", required = true)
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @DefaultView
    @ApiModelProperty(value = "The last version for which a deployment failed", example = "0.9", required = false)
    public String getLastFailedVersion() {
        return lastFailedVersion;
    }

    public void setLastFailedVersion(String lastFailedVersion) {
        this.lastFailedVersion = lastFailedVersion;
    }

    @DefaultView
    @ApiModelProperty(value = "The last operation for which a deployment failed", example = "ATTACH", required = false)
    public DeploymentOperation getLastFailedOperation() {
        return lastFailedOperation;
    }

    public void setLastFailedOperation(DeploymentOperation lastFailedOperation) {
        this.lastFailedOperation = lastFailedOperation;
    }

    // Same rule as setDeploymentStatusFromString but against DeploymentOperation. "ATTACH" is
    // accepted; "Attach" throws IllegalArgumentException and leaves the prior value in place.
    public void setLastFailedOperationFromString(String op) {
        this.lastFailedOperation = (op == null) ? null : DeploymentOperation.valueOf(op);
    }

    @DefaultView
    @ApiModelProperty(value = "The version of the pending operation", example = "1.0", required = false)
    public String getPendingVersion() {
        return pendingVersion;
    }

    public void setPendingVersion(String pendingVersion) {
        this.pendingVersion = pendingVersion;
    }

    @DefaultView
    @ApiModelProperty(value = "The work item id of the pending operation", example = "123456789", required = false)
    public String getPendingWorkItemId() {
        return pendingWorkItemId;
    }

    public void setPendingWorkItemId(String pendingWorkItemId) {
        this.pendingWorkItemId = pendingWorkItemId;
    }

    @DefaultView
    @ApiModelProperty(value = "The pending operation", example = "DEPLOY", required = false)
    public DeploymentOperation getPendingOperation() {
        return pendingOperation;
    }

    public void setPendingOperation(DeploymentOperation pendingOperation) {
        this.pendingOperation = pendingOperation;
    }

    // Follows the same null-or-exact-name rule for the pending operation, throwing
    // IllegalArgumentException on any other name.
    public void setPendingOperationFromString(String op) {
        this.pendingOperation = (op == null) ? null : DeploymentOperation.valueOf(op);
    }

    // JsonIgnore keeps this link out of serialized JSON even when it is set. The other fields
    // differ: NON_NULL drops them only when they are null.
    @JsonIgnore
    public String getTestResultLink() {
        return testResultLink;
    }

    public void setTestResultLink(String testResultLink) {
        this.testResultLink = testResultLink;
    }

    @JsonIgnore
    public String getTestVersion() {
        return testVersion;
    }

    public void setTestVersion(String testVersion) {
        this.testVersion = testVersion;
    }

    @JsonIgnore
    public String getTestWorkItemId() {
        return testWorkItemId;
    }

    public void setTestWorkItemId(String testWorkItemId) {
        this.testWorkItemId = testWorkItemId;
    }

    // The getter name carries a doubled Is prefix that matches setIsAgentDeployment. JsonIgnore
    // keeps the flag out of JSON.
    @JsonIgnore
    public boolean isIsAgentDeployment() {
        return isAgentDeployment;
    }

    public void setIsAgentDeployment(boolean isAgentDeployment) {
        this.isAgentDeployment = isAgentDeployment;
    }

    @Override
    public int hashCode() {
        // Starts at 7 with multiplier 31, so after entityType the value is 217 plus entityType's
        // hash, and each later field multiplies by 31 again. Seventeen fields are folded in, the
        // same seventeen that equals compares. pendingOperation comes before pendingVersion here
        // but after it in equals; only the set of fields has to match, not their order.
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(this.entityType);
        hash = 31 * hash + ObjectUtils.hashCode(this.metricGroupName);
        hash = 31 * hash + ObjectUtils.hashCode(this.version);
        hash = 31 * hash + ObjectUtils.hashCode(this.entityId);
        hash = 31 * hash + ObjectUtils.hashCode(this.entityName);
        hash = 31 * hash + ObjectUtils.hashCode(this.entityTypeDisplayname);
        hash = 31 * hash + ObjectUtils.hashCode(this.entityDisplayname);
        hash = 31 * hash + ObjectUtils.hashCode(this.deploymentStatus);
        hash = 31 * hash + ObjectUtils.hashCode(this.errorMessage);
        hash = 31 * hash + ObjectUtils.hashCode(this.lastFailedVersion);
        hash = 31 * hash + ObjectUtils.hashCode(this.lastFailedOperation);
        hash = 31 * hash + ObjectUtils.hashCode(this.pendingOperation);
        hash = 31 * hash + ObjectUtils.hashCode(this.pendingVersion);
        hash = 31 * hash + ObjectUtils.hashCode(this.pendingWorkItemId);
        hash = 31 * hash + ObjectUtils.hashCode(this.testResultLink);
        hash = 31 * hash + ObjectUtils.hashCode(this.testVersion);
        hash = 31 * hash + ObjectUtils.hashCode(this.testWorkItemId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false, and the exact-class test rejects subclasses too. Fields are
        // then checked one by one, and the first mismatch returns false.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CustomMetricDeployment other = (CustomMetricDeployment) obj;
        if (!ObjectUtils.equals(this.entityType, other.entityType)) {
            return false;
        }
        if (!ObjectUtils.equals(this.metricGroupName, other.metricGroupName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.version, other.version)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityId, other.entityId)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityName, other.entityName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityTypeDisplayname, other.entityTypeDisplayname)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityDisplayname, other.entityDisplayname)) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough here, and it also
        // treats two null statuses as equal.
        if (this.deploymentStatus != other.deploymentStatus) {
            return false;
        }
        if (!ObjectUtils.equals(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (!ObjectUtils.equals(this.lastFailedVersion, other.lastFailedVersion)) {
            return false;
        }
        if (!ObjectUtils.equals(this.lastFailedOperation, other.lastFailedOperation)) {
            return false;
        }
        if (!ObjectUtils.equals(this.pendingVersion, other.pendingVersion)) {
            return false;
        }
        if (!ObjectUtils.equals(this.pendingWorkItemId, other.pendingWorkItemId)) {
            return false;
        }
        if (!ObjectUtils.equals(this.pendingOperation, other.pendingOperation)) {
            return false;
        }
        if (!ObjectUtils.equals(this.testResultLink, other.testResultLink)) {
            return false;
        }
        if (!ObjectUtils.equals(this.testVersion, other.testVersion)) {
            return false;
        }
        if (!ObjectUtils.equals(this.testWorkItemId, other.testWorkItemId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds a one-line summary for logs. A null field prints as the text null, and enum
        // fields print their constant names.
        return "CustomMetricDeployment{" + "entityType=" + entityType + ", metricGroupName=" + metricGroupName + ", version=" + version + ", entityId=" + entityId + ", entityName=" + entityName + ", entityTypeDisplayname=" + entityTypeDisplayname + ", entityDisplayname=" + entityDisplayname + ", deploymentStatus=" + deploymentStatus + ", lastFailedVersion=" + lastFailedVersion + ", errorMessage=" + errorMessage + ", pendingVersion=" + pendingVersion + ", pendingWorkItemId=" + pendingWorkItemId + ", pendingOperation=" + pendingOperation + ", testResultLink=" + testResultLink + ", testVersion=" + testVersion + ", testWorkItemId=" + testWorkItemId + '}';
    }
}
