/*
 * Holds one agent's description for the REST model: its identity, type, version, operating system
 * and the entities it monitors. Values go in through the setters and come back out through the
 * getters. Jackson leaves any null property out of the JSON it writes and skips unknown properties
 * when reading. The Swagger annotations document each getter's property. No setter checks its
 * input; each one stores exactly what it is given.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.RefItemList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "Agent", description = "@(MODEL_AGENT)")

public class Agent {

	private String agentId;

	private String agentName;

	private String agentType;

	private String version;

	private String operatingSystem;

	/**
	 * An Integer rather than an int, so an unset count stays null and is left out of the JSON
	 * instead of appearing as 0. Nothing ties it to the size of monitoredEntities: the two are set
	 * separately and may disagree.
	 */
	private Integer monitoredEntitiesCount;

	/**
	 * Stored as the same object the setter receives, and the getter returns that object, so
	 * changes made to the list through either side are seen here.
	 */
	private RefItemList<ManageableEntityRef> monitoredEntities;

	@DefaultView
	@ApiModelProperty(
			value = "Entity Id of the agent.",
			required = true,
			example = "5E02293662B4B69F438E492A98C7FB59")
	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	@DefaultView
	@ApiModelProperty(
			value = "Entity name of the agent.",
			required = true,
			example = "agent-host.example:1801")
	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	@DefaultView
	@ApiModelProperty(
			value = "Entity type of the agent.",
			required = true,
			example = "Gateway")
	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	@DefaultView
	@ApiModelProperty(
			value = "Version of the agent.",
			required = true,
			example = "1.18.0")
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@DefaultView
	@ApiModelProperty(
			value = "Operating system of the agent.",
			required = true,
			example = "Linux")
	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	
	@DefaultView
	@ApiModelProperty(
			value = "Number of entities monitored by Lama agent.",
			required = false,
			example = "5")
	public Integer getMonitoredEntitiesCount() {
		return monitoredEntitiesCount;
	}

	public void setMonitoredEntitiesCount(Integer monitoredEntitiesCount) {
		this.monitoredEntitiesCount = monitoredEntitiesCount;
	}
	
	@DefaultView
	@ApiModelProperty(
			value = "List entities monitored by Lama agent.",
			required = false,
			example = "List of manageable entities.")
	public RefItemList<ManageableEntityRef> getMonitoredEntities() {
		return monitoredEntities;
	}

	public void setMonitoredEntities(
			RefItemList<ManageableEntityRef> monitoredEntities) {
		this.monitoredEntities = monitoredEntities;
	}

	@Override
	public String toString() {
		// Lists every field, printing null as null, for logs and debugging. The monitored entities
		// appear however their own toString renders them.
		return "Agent{" + "agentId=" + agentId + ", agentName=" + agentName + ", agentType="
				+ agentType + ", version=" + version + ", operatingSystem=" + operatingSystem + ", monitoredEntitiesCount=" + monitoredEntitiesCount + ", monitoredEntities=" + monitoredEntities + '}';
	}
}
