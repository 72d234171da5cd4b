package oracle.sysman.emaas.cos.lease.vo;

import java.util.Properties;

import oracle.sysman.emaas.cos.internal.lease.types.Entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Value object for a leased resource (a slice of the work, owned by one owner at a time) of a
 * resource group.
 */
public class Resource implements Entity {

	private String uuid;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private int entityVersion;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private long createdTime;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private long lastUpdatedTime;

	private Properties properties = new Properties();

	@Override
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public int getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(int entityVersion) {
		this.entityVersion = entityVersion;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public static Resource create(String uuid) {
		Resource resource = new Resource();
		resource.setUuid(uuid);
		return resource;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Resource)) return false;
		return uuid != null ? uuid.equals(((Resource) o).uuid) : ((Resource) o).uuid == null;
	}

	@Override
	public int hashCode() {
		return uuid != null ? uuid.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "Resource[" + uuid + "]";
	}
}
