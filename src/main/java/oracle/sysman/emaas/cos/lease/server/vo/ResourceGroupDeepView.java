package oracle.sysman.emaas.cos.lease.server.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;

/**
 * The complete view of a resource group as the lease server returns it: the group, its
 * resources, its owners and the current leases (which owner holds which resource).
 */
public class ResourceGroupDeepView {

	private String uuid;
	private int entityVersion;
	private Properties properties = new Properties();
	private List<Resource> resources = new ArrayList<>();
	private List<Owner> owners = new ArrayList<>();
	private List<Ownership> leases = new ArrayList<>();

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(int entityVersion) {
		this.entityVersion = entityVersion;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public List<Resource> getResources() {
		return resources;
	}

	public void setResources(List<Resource> resources) {
		this.resources = resources;
	}

	public List<Owner> getOwners() {
		return owners;
	}

	public void setOwners(List<Owner> owners) {
		this.owners = owners;
	}

	public List<Ownership> getLeases() {
		return leases;
	}

	public void setLeases(List<Ownership> leases) {
		this.leases = leases;
	}

	@Override
	public String toString() {
		return "ResourceGroupDeepView[" + uuid + ", resources=" + resources + ", owners=" + (owners == null ? 0 : owners.size())
				+ ", leases=" + leases + "]";
	}
}
