package oracle.sysman.emaas.platform.emcpdf.cache.tool;

import java.util.Objects;

/**
 * The tenant that a cache key belongs to.
 */
public class Tenant {

	private final Long tenantId;
	private final String tenantName;

	public Tenant(Long tenantId) {
		this(tenantId, null);
	}

	public Tenant(Long tenantId, String tenantName) {
		this.tenantId = tenantId;
		this.tenantName = tenantName;
	}

	public Long getTenantId() {
		return tenantId;
	}

	public String getTenantName() {
		return tenantName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Tenant)) return false;
		Tenant other = (Tenant) o;
		return Objects.equals(tenantId, other.tenantId) && Objects.equals(tenantName, other.tenantName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(tenantId, tenantName);
	}

	@Override
	public String toString() {
		return "Tenant[" + tenantId + (tenantName == null ? "" : ", " + tenantName) + "]";
	}
}
