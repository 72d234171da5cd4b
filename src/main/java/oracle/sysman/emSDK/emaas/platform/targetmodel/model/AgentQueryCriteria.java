/*
 * Holds the filters of an agent query: lists of tenant ids, agent types and operating systems,
 * plus two whole-number time filters. Jackson reads these from a request body, and the getters
 * pass them on. Lists left out of the JSON stay null. The class neither checks nor applies any
 * filter; it only stores what it receives.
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

/**
 * Jackson writes the five properties in the order listed below and ignores unknown keys when
 * reading a request.
 */
@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
		"opcTenantIds",
		"agentTypes",
		"osTypes",
		"filterLastActiveInHours",
		"filterByAddedInLastNumberofhours"
})
@ApiModel(value = "AgentQueryCriteria", description = "@(MODEL_AGENT_QUERY_CRITERIA)")
public class AgentQueryCriteria {

	// The three lists are stored and returned as the same objects, with no copying or checks.
	// Null, empty and duplicate entries therefore reach the caller exactly as they arrived.
	List<String> opcTenantIds;
	List<String>  agentTypes;
	List<String>  osTypes;
	// These two are primitive ints, so a request that omits them leaves 0 here, and a caller
	// cannot tell an explicit 0 from an absent value. NON_NULL never drops a primitive, so both
	// are always written when this object is serialized, 0 included.
	int filterLastActiveInHours;
	int filterByAddedInLastNumberofhours;


	@DefaultView
	@ApiModelProperty(value = "The OpcTenantIds for which agent need to be fetched, if not provided the agents belonged to the tenant made the call will be returned ", required = false, example = "[\"tenant1\",\"tenant2\"]")
	public List<String> getOpcTenantIds() {
		return opcTenantIds;
	}

	public void setOpcTenantIds(List<String> opcTenantIds) {
		this.opcTenantIds = opcTenantIds;
	}

	@DefaultView
	@ApiModelProperty(value = "The entity types of the agents, all agents from those type , and from type extended from those will be listed , if not provided agent of Type Lama, Harvester, Gateway, ApmJavaASAgent and from type extended from those will be listed  ", required = false, example = "[\"agentType1\",\"agnetType2\"]")
	public List<String> getAgentTypes() {
		return agentTypes;
	}

	public void setAgentTypes(List<String> agentTypes) {
		this.agentTypes = agentTypes;
	}

	@DefaultView
	@ApiModelProperty(value = "The OS platform on which agents are installed, all agents installed on those os be listed, if not provided agent installed on any OS will be listed ", required = false, example = "[\"linux\",\"windows\"]")
	public List<String> getOsTypes() {
		return osTypes;
	}

	public void setOsTypes(List<String> osTypes) {
		this.osTypes = osTypes;
	}

	@DefaultView
	@ApiModelProperty(value = "The time in minute to consider active agents, if provided only the agents which are active in last given minute will be listed, any value less than 1 will ge ignored ", required = false, example = "10")
	public int getFilterLastActiveInHours() {
		return filterLastActiveInHours;
	}

	public void setFilterLastActiveInHours(int filterLastActiveInHours) {
		this.filterLastActiveInHours = filterLastActiveInHours;
	}

	@DefaultView
	@ApiModelProperty(value = "The time in hours since the agents were added if provided the agents which are added in last given hours will be listed ", required = false, example = "24")
	public int getFilterByAddedInLastNumberofhours() {
		return filterByAddedInLastNumberofhours;
	}

	public void setFilterByAddedInLastNumberofhours(int filterByAddedInLastNumberofhours) {
		this.filterByAddedInLastNumberofhours = filterByAddedInLastNumberofhours;
	}
}
