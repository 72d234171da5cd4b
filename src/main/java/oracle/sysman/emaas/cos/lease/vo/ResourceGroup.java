/*
 * Holds a lease resource group: a uuid, version, timestamps, properties and a map of resources
 * built from a list by LeaseUtils.asResourceMap. The create factories set the uuid first and then
 * the resources, or read all fields from a raw Map keyed by field name. Lookups and the resources
 * getter both return null until resources are set.
 */
package oracle.sysman.emaas.cos.lease.vo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;

import org.apache.commons.collections.MapUtils;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ResourceGroup implements Entity {

	private String uuid;
 	/**
 	 * These fields are primitives, so they are never null and default to 0 when unset.
 	 */
 	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)	
	private int entityVersion;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)	
	private long createdTime;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)	
	private long lastUpdatedTime;
	
	private Properties properties = new Properties(); 
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)		
	private Map<String, Resource> resources;
	
	public Collection<Resource> getResources(){
		// Returns the map's values view rather than a list, or null when no resources were ever
		// set.
		return resources!=null ? resources.values() : null;
	}
	
	public void setResources(List<Resource> resources) {
		this.resources = LeaseUtils.asResourceMap(resources);
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emaas.cos.internal.lease.types.Entity#getEntityVersion()
	 */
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
	
	/**
	 * Looks the argument up as a key of the resources map; gives null if there is no map or no
	 * entry.
	 */
	public Resource getResourceByName(String uuid) {
		return resources != null ? resources.get(uuid) : null;
	}
	
	public static ResourceGroup create(String rgUuid) {
		ResourceGroup rg = new ResourceGroup();
		rg.setUuid(rgUuid);
		return rg;
	}
	
	public static ResourceGroup create(String rgUuid, List<Resource> resources) {
		// Reuses the single-argument factory so the uuid is set before the resources.
		ResourceGroup rg = 	create(rgUuid);
		rg.setResources(resources);
		return rg;
	}
	
	public static ResourceGroup create(Map groupMap) {
		ResourceGroup resourceGroup = new ResourceGroup();
		// Without a uuid key the group comes back empty, with a null uuid and zero version and
		// times.
		if (groupMap.containsKey("uuid")) {
			resourceGroup.setUuid((String) groupMap.get("uuid"));
			// When uuid is present, entityVersion must also be present as an Integer, because the
			// value is unboxed into the int setter.
			resourceGroup.setEntityVersion((Integer)groupMap.get("entityVersion"));
			if (groupMap.containsKey("createdTime")) {
				// Casting to Number accepts either Integer or Long, e.g. an Integer 1500 becomes
				// 1500L.
				resourceGroup.setCreatedTime(((Number) groupMap.get("createdTime")).longValue());
			}
			if (groupMap.containsKey("lastUpdatedTime")) {
				resourceGroup.setLastUpdatedTime(((Number) groupMap.get("lastUpdatedTime")).longValue());
			}
			if (groupMap.containsKey("properties")) {
				// MapUtils.toProperties copies the nested map's entries into a new Properties.
				resourceGroup.setProperties(MapUtils.toProperties((Map) groupMap.get("properties")));
			}
			if (groupMap.containsKey("resources")) {
				// The raw list is first turned into Resource objects, then setResources keys them
				// into the map.
				resourceGroup.setResources(LeaseUtils.asResourcesList((List)groupMap.get("resources")));
			}
		}
		return resourceGroup;
	}
}
