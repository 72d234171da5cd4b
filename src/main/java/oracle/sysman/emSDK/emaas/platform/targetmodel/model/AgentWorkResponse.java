/*
 * Pairs an agent's entity id with the list of work ids returned for it, and can count how many of
 * those ids mark a failure. That count is computed from the current list on each call and is never
 * written to JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Api Response object to return agent works for Agent.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)

public class AgentWorkResponse {
	
  private String agentEntityId;
  private List<String> agentWorkIds;

  public AgentWorkResponse() {

  }

  public AgentWorkResponse(String agentEntityId, List<String> agentWorkIds) {        
      this.agentEntityId = agentEntityId;
      this.agentWorkIds = agentWorkIds;        
  }
  
  public String getAgentEntityId() {
      return agentEntityId;
  }

  public void setAgentEntityId(String agentEntityId) {
      this.agentEntityId = agentEntityId;
  }

  public List<String> getAgentWorkIds() {
      return agentWorkIds;
  }

  public void setAgentWorkIds(List<String> agentWorkIds) {
      this.agentWorkIds = agentWorkIds;
  }
  
  // Work ids starting with "T-" are counted as failed.
  @JsonIgnore
  public int getFailedWorkIdsCount() {

  	int failedCount         =   0;
  	int workIdsSize         =   0;
  	
  	// A null list returns 0 instead of failing.
  	if(agentWorkIds != null) {
  		workIdsSize         =   agentWorkIds.size();
  		
  		for(int i = 0; i < workIdsSize; i++)  {
  			// The match is case-sensitive. For example, the list ["T-1", "W-2", null, "t-3",
  			// "T-4"] gives 2: null is skipped, "W-2" does not match, and "t-3" does not start with
  			// "T-".
  			if(agentWorkIds.get(i) != null && !agentWorkIds.get(i).isEmpty() && agentWorkIds.get(i).startsWith("T-")) {
  				failedCount++;
  			}
  		}
  	}
  	return failedCount;
  }
  
  
  @Override
  public String toString(){
      return  "AgentWorkResponse { agentEntityId=" + agentEntityId + ", agentWorkIds=" + agentWorkIds + "}";
  }
}
