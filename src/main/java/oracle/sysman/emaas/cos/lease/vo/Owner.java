/*
 * Describes a lease owner whose uuid is generated at construction from a host name through
 * LeaseUtils.generateOwnerId. The no-argument and boolean constructors chain down to the
 * two-argument one, so a host name lookup happens only when none is given. The version,
 * timestamps, expiration delta and resource group id start as null and are left out of Jackson
 * output until set.
 */
package oracle.sysman.emaas.cos.lease.vo;

import java.util.Properties;

import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class Owner {

	private String uuid;

	/**
	 * Boxed types let these stay null when unset, which is what lets NON_NULL omit them from the
	 * JSON.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private Integer entityVersion;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private Long createdTime;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private Long lastUpdatedTime;

	/**
	 * Starts as an empty Properties, so the getter returns non-null unless setProperties is given
	 * null.
	 */
	private Properties properties = new Properties();
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private Time expirationDelta;    // Default null.
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private String resourceGroupId;  // Resource group uuid, optional

	/**
	 * Convenience sugar for Owner(false)
	 */
	public Owner() {
		// Passes staticId false, which then goes on to the host-name constructor below.
		this(false);
	}

	/**
	 * Convenience sugar for Owner(LeaseUtils.getHostName(), staticId)
	 */
	public Owner(boolean staticId) {
		this(LeaseUtils.getHostName(), staticId);
	}

	/**
	 *
	 * @param hostname The host name the owner id is generated from.
	 * @param staticId Passed on to the owner id generation.
	 */
	public Owner(String hostname, boolean staticId) {
		// The uuid is computed only here; setUuid can later replace it with any value.
		this.uuid = LeaseUtils.generateOwnerId(hostname, staticId);
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(Integer entityVersion) {
		this.entityVersion = entityVersion;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public Long getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(Long lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public Time getExpirationDelta() {
		return expirationDelta;
	}

	public void setExpirationDelta(Time expirationDelta) {
		this.expirationDelta = expirationDelta;
	}

	public String getResourceGroupId() {
		return resourceGroupId;
	}

	public void setResourceGroupId(String resourceGroupId) {
		this.resourceGroupId = resourceGroupId;
	}
}
