/*
 * Reports agent counts for one combination of agent type, operating system and version: how many
 * agents are uploading, how many exist in total, and how many upload through a gateway. The full
 * constructor fills all six fields at once. The no-argument constructor and the setters let
 * Jackson or JAXB build and fill the object when reading. Jackson writes the properties in the
 * listed order and skips null strings.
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

/**
 * Api Response object to return agent status details.
 */
@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
		"agentType",
		"operating_system",
		"version",
		"agentUploadingCount",
		"totalAgentCount",
		"agentUploadingViaGatewayCount"
})
@ApiModel(value = "AgentUploadingTotalAgentAndAgentUploadingViaGatewayResponse")
public class AgentUploadingTotalAgentAndAgentUploadingViaGatewayResponse {

	private String agentType; // entity type - Lama, Harvester etc
	private String operating_system; //operating system linux, windows etc
	private String version;

	// The counts are primitive longs, so they start at 0 and are always serialized, never dropped
	// as null. The class does not check how the three counts relate to one another.
	private long agentUploadingCount; //count of active agent and uploading
	private long totalAgentCount; //total count of agent
	private long agentUploadingViaGatewayCount; //count of agent uploading via gateway

 	// Jackson and JAXB need this constructor, because they create the object empty before calling
 	// the setters.
 	public AgentUploadingTotalAgentAndAgentUploadingViaGatewayResponse() {
	}

	// The arguments follow the JSON property order: the three grouping strings first, then the
	// uploading, total and via-gateway counts.
	public AgentUploadingTotalAgentAndAgentUploadingViaGatewayResponse(String agentType, String operating_system, String version, long agentUploadingCount, long totalAgentCount, long agentUploadingViaGatewayCount) {
		this.agentType = agentType;
		this.operating_system = operating_system;
		this.version = version;
		this.agentUploadingCount = agentUploadingCount;
		this.totalAgentCount = totalAgentCount;
		this.agentUploadingViaGatewayCount = agentUploadingViaGatewayCount;
	}

	@DefaultView
	@ApiModelProperty(
			required = false,
			value = "Entity type of the agent",
			example = "Lama")
	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	@DefaultView
	@ApiModelProperty
	(required = false,
			value = "OS install of the agent",
			example = "linux")
	public String getOperating_system() {
		return operating_system;
	}

	public void setOperating_system(String operating_system) {
		this.operating_system = operating_system;
	}

	@DefaultView
	@ApiModelProperty
	(required = false,
			value = "Agent version")
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@DefaultView
	@ApiModelProperty
			(required = false,
					value = "Count of active agent and uploading")
	public long getAgentUploadingCount() {
		return agentUploadingCount;
	}

	public void setAgentUploadingCount(long agentUploadingCount) {
		this.agentUploadingCount = agentUploadingCount;
	}

	@DefaultView
	@ApiModelProperty
			(required = false,
					value = "Total count of agent")
	public long getTotalAgentCount() {
		return totalAgentCount;
	}

	public void setTotalAgentCount(long totalAgentCount) {
		this.totalAgentCount = totalAgentCount;
	}

	@DefaultView
	@ApiModelProperty
			(required = false,
					value = "Total count of agent uploading via gateway")
	public long getAgentUploadingViaGatewayCount() {
		return agentUploadingViaGatewayCount;
	}

	public void setAgentUploadingViaGatewayCount(long agentUploadingViaGatewayCount) {
		this.agentUploadingViaGatewayCount = agentUploadingViaGatewayCount;
	}
}
