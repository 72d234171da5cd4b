/*
 * Carries one row of an agent query result: the tenant, agent type and name, operating system,
 * version and creation date, all held as plain strings. Jackson writes the properties in the order
 * fixed by the annotation, leaves out nulls and ignores unknown properties when reading.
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
@JsonPropertyOrder({
		"opcTenantId",
		"agentType",
		"agentName",
		"operatingSystem",
		"version",
		"createdDate"
})
@ApiModel(value = "AgentInfo", description = "@(MODEL_AGENT_INFO)")
public class AgentInfo {

	// The fields are package-private, so other classes in this package can read or set them
	// directly and bypass the setters. Any rule later added to a setter would not cover those
	// direct writes.
	String opcTenantId;
	String agentType;
	String agentName;
	String operatingSystem;
	String version;
	// Kept as a string exactly as given. Nothing here parses or checks its format, so any text is
	// accepted and written back unchanged.
	String createdDate;

	@DefaultView
	@ApiModelProperty("The OpcTenantIds of the agent")
	public String getOpcTenantId() {
		return opcTenantId;
	}

	public void setOpcTenantId(String opcTenantId) {
		this.opcTenantId = opcTenantId;
	}

	@DefaultView
	@ApiModelProperty("The entity type of the agent")
	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	@DefaultView
	@ApiModelProperty("The entity name of the agent")
	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	@DefaultView
	@ApiModelProperty("The OS platform where agent is installed")
	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	@DefaultView
	@ApiModelProperty("The version of the agent")
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@DefaultView
	@ApiModelProperty("The version of the agent")
	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	@Override
	public String toString() {
		// Prints all six fields in the same order as the JSON property order, with null shown as
		// null.
		return "AgentInfo{" + "opcTenantId=" + opcTenantId + ", agentType="
				+ agentType + ", agentName=" + agentName + ", operatingSystem=" + operatingSystem
				+ ", version=" + version + ", createdDate=" + createdDate + '}';
	}
}
