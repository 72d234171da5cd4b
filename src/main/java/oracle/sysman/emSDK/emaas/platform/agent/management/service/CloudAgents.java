package oracle.sysman.emSDK.emaas.platform.agent.management.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *  Class representing the list of cloud agent.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class CloudAgents implements Serializable {

	private String queryDate;
	private String tenantId;
	/**
	 * Holds base CloudAgent objects, separate from the per-type summary lists below.
	 */
	private List<CloudAgent> cloudAgentList = new ArrayList<>();
	/**
	 * EnumMap iterates in EntityType declaration order.
	 */
	private EnumMap<CloudAgentSummary.EntityType, List<CloudAgentSummary>> entityTypes = new EnumMap<>(CloudAgentSummary.EntityType.class);
	/**
	 * Set by the caller, not computed from the lists, so it can disagree with their sizes.
	 */
	private int totalResults;
	
	@Deprecated
    private String latestVersion;
	@Deprecated
    private String latestPublishName;

	/* 
	 *  Constructor pre-populates the EntityType keys in the map to avoid the need to check for existence
	 *  every time the map is accessed.
	 */
	public CloudAgents() {
		// Every EntityType key starts with an empty list, so get never returns null.
		// setEntityTypes replaces the map and drops this guarantee unless the caller fills in
		// every key.
		for (CloudAgentSummary.EntityType entityType: CloudAgentSummary.EntityType.values())
			entityTypes.put(entityType, new ArrayList<>());
	}

	/** @return queryDate - a timestamp representing when the query was made */
	public String getQueryDate() {
		return this.queryDate;
	}
	
	/** @param queryDate - a timestamp representing when the query was made */
	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
	
	/** @return tenantId - the tenantId specified in the query */
	public String getTenantId() {
		return this.tenantId;
	}
	
	/** @param tenantId - the tenantId specified in the query */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	
	/** @return cloudAgentList - list of all cloud agents */
	public List<CloudAgent> getCloudAgentList() {
		return this.cloudAgentList;
	}
	
	/** @param cloudAgentList - list of all cloud agents */
	public void setCloudAgentList(List<CloudAgent> cloudAgentList) {
		this.cloudAgentList = cloudAgentList;
	}
	
	/** @return entityTypes - CloudAgentSummary lists keyed by entity type */
	public EnumMap<CloudAgentSummary.EntityType, List<CloudAgentSummary>> getEntityTypes() {
		return this.entityTypes;
	}
	
	/** @param cloudSummaryAgents - CloudAgentSummary lists keyed by entity type */
	public void setEntityTypes(EnumMap<CloudAgentSummary.EntityType, List<CloudAgentSummary>> cloudSummaryAgents) {
		this.entityTypes = cloudSummaryAgents;
	}
	
	/** @return totalResults - the total number of agents */
	public int getTotalResults() {
		return this.totalResults;
	}
	
	/** @param totalResults - the total number of agents */
	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}
	
	/** @return always null */
	@Deprecated
	public String getLatestVersion() {
		// Always returns null regardless of what was set, so the field stays unused.
		return null;
	}

	/** @param latestVersion ignored */ 
	@Deprecated
	public void setLatestVersion(String latestVersion) {
	}
	
	/** @return always null */
	@Deprecated
	public String getLatestPublishName() {
		return null;
	}

	/** @param latestPublishName ignored */ 
	@Deprecated
	public void setLatestPublishName(String latestPublishName) {
	}
}
