/*
 * Wraps the result of an agent query. It holds the list of AgentInfo rows and a string-to-string
 * map that the annotation describes as rejected tenant ids paired with reasons. Null parts are
 * left out of the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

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
		"agentInfos",
		"invalidTenantList"
})
@ApiModel(value = "AgentQueryResponse", description = "@(MODEL_AGENT_QUERY_RESPONSE)")
public class AgentQueryResponse {
	
	// Kept in the order the setter receives. Nothing here sorts the list, so any ordering the
	// response shows comes from the caller that built it.
	List<AgentInfo> agentInfos;
	// A null map is left out of the JSON entirely, while an empty map is written as an empty
	// object.
	Map<String, String> invalidTenantList;

	@DefaultView
	@ApiModelProperty("The AgentInfos sorted by opcTenantId ")
	public List<AgentInfo> getAgentInfos() {
		return agentInfos;
	}

	public void setAgentInfos(List<AgentInfo> agentInfos) {
		this.agentInfos = agentInfos;
	}

	@DefaultView
	@ApiModelProperty("The invalid opcTenantId passed in request along with reason")
	public Map<String, String> getInvalidTenantList() {
		return invalidTenantList;
	}

	public void setInvalidTenantList(Map<String, String> invalidTenantList) {
		this.invalidTenantList = invalidTenantList;
	}


	@Override
	public String toString() {
		return "AgentQueryResponse{" + "agentInfos=" + agentInfos
				+ ", invalidTenantList=" + invalidTenantList + '}';
	}
	
	

}
