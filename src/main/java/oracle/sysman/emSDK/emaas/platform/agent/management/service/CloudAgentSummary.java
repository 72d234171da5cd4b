package oracle.sysman.emSDK.emaas.platform.agent.management.service;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Class representing the full form of the cloud agent.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class CloudAgentSummary extends CloudAgent implements Serializable {

	/**
	 * Several constants share a count group, so counts keyed by group merge them: all five APM
	 * agents add into "ApmCount". Harvester and Lama both publish as "LamaAgent".
	 */
	public enum EntityType {
		// Count group name, isApmAgent flag, entity type name to publish
		Gateway("GatewayCount", false, "GatewayAgent"),
		Harvester("HarvesterCount", false, "LamaAgent"),
		Lama("LamaCount", false, "LamaAgent"),
		ApmJavaASAgent("ApmCount", true, "ApmJavaASAgent"),
		omc_apm_dotnet_agent("ApmCount", true, "ApmDotNetAgent"),
		omc_apm_nodejs_agent("ApmCount", true, "ApmNodejsAgent"),
		omc_apm_ruby_agent("ApmCount", true, "ApmRubyAgent"),
		omc_apm_php_agent("ApmCount", true, "ApmPhpAgent");

		private final String agentCountGroup; 
		private final boolean isApmAgent;
		private final String entityTypeToPublish;

		EntityType(String agentCountGroup, boolean isApmAgent, String entityTypeToPublish) {
			this.agentCountGroup = agentCountGroup;
			this.isApmAgent = isApmAgent;
			this.entityTypeToPublish = entityTypeToPublish;
		}

		public boolean isApmAgent() {
			return this.isApmAgent;
		}

		public String getAgentCountGroup() {
			return this.agentCountGroup;
		}

		public String getEntityTypeToPublish() {
			return this.entityTypeToPublish;
		}
	}

	/**
	 * Kept only for compatibility; the ApmJavaASAgentCount name does not match the "ApmCount"
	 * group used by EntityType.
	 */
	@Deprecated
	public enum AgentCount {
		GatewayCount, HarvesterCount, LamaCount, ApmJavaASAgentCount
	}
	
	private EntityType entityType;
	private String entityName;
	private String displayName;
	private String hostName;
	private String version;
	private String platform;
	private String os;
	private String agentInstanceDir;
	private String agentLogDir;
	private String publishName;

	/**
	 * @return the entityType
	 */
	public EntityType getEntityType() {
		return entityType;
	}

	/**
	 * JSON mapper (de)serialization helper.
	 *
	 * @param entityType the entityType to set
	 */
	@JsonProperty("entityType")
	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	/**
	 * non-JSON mapper serialization helper
	 *
	 * @param entityTypeString the entityType name to set
	 */
	@JsonIgnore
	public void setEntityType(String entityTypeString) {
		// valueOf needs the exact constant name, case included, so "lama" throws
		// IllegalArgumentException and a null throws NullPointerException.
		this.entityType = EntityType.valueOf(entityTypeString);
	}

	/**
	 * @return the entityName
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * @param entityName the entityName to set
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * @param platform the platform to set
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * @return the os
	 */
	public String getOs() {
		return os;
	}

	/**
	 * @param os the os to set
	 */
	public void setOs(String os) {
		this.os = os;
	}
	
	/** @return the agentInstanceDir*/
	public String getAgentInstanceDir() {
		return this.agentInstanceDir;
	}
	 
	/** 
	 * @param agentInstanceDir the agentInstanceDir to set
	 * Set the default agent log directory when the agentInstanceDir is set for non-APM agents
	 */
	public void setAgentInstanceDir(String agentInstanceDir) {
		// Log directory derivation is skipped when the entity type is not yet set and for APM
		// agents.
		this.agentInstanceDir = agentInstanceDir;
		// Overwrites any log directory set earlier, so call setAgentLogDir after this to keep a
		// custom value. For example "/u01/agent" gives "/u01/agent/sysman/log".
		if (entityType != null && !entityType.isApmAgent())
			setAgentLogDir(agentInstanceDir + getLogLocationPath());
	}
	
	/** @return the agentLogDir*/
	public String getAgentLogDir() {
		return this.agentLogDir;
	}

	/** @param agentLogDir the agentLogDir to set*/
	public void setAgentLogDir(String agentLogDir) {
		this.agentLogDir = agentLogDir;
	}
	
	/** @return the publishName */
	public String getPublishName() {
		return this.publishName;
	}
	
	/** @param publishName the publishName to set */
	public void setPublishName(String publishName) {
		this.publishName = publishName;
	}
	
	private String getLogLocationPath() {
		String fileSeparator = getFileSeparator();
		// All agents except for the APM agents store logs relative to the agent instance directory in
		// {agentInstanceDir}/sysman/log
		return fileSeparator + "sysman" + fileSeparator + "log";
	}

	private String getFileSeparator() {
		// A null os is treated like any other non-Windows value.
		// Only the exact value "Windows" selects a backslash.
		switch (this.os == null ? "" : this.os) {
			case "Windows": return "\\";
			default: return "/";
		}
	}

	@Override
	public int hashCode() {
		// Hashes meId alone; it stays consistent with equals because equal objects always share
		// meId.
		int hash = 0;
		hash += (getMeId() != null ? getMeId().hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		CloudAgentSummary other = (CloudAgentSummary) object;
		// Two summaries of the same agent with different check-in dates are not equal, so a set
		// may hold one per check-in.
		return Objects.equals(this.getMeId(), other.getMeId()) && Objects.equals(this.getLastCheckinDate(), other.getLastCheckinDate());
	}

	@Override
	public String toString() {
		return "CloudAgentSummary[entityType=" + entityType + ", status="+getStatus()+", meId="+getMeId()+", entityName=" + entityName + ", displayName=" + displayName + ", hostName=" + hostName + ", lastCheckinDate=" + getLastCheckinDate() +
				", version=" + getVersion() + ", platform=" + getPlatform() + ", os=" +getOs() + ", agentInstaceDir=" + getAgentInstanceDir() + ", agentLogDir=" + getAgentLogDir() + ", publishName=" + getPublishName() + "]";
	}
}
