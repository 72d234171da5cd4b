/*
 * Holds the five-part identity of a host CPU row: tenant id, host id, CPU implementation, total
 * sockets and cores per socket. The field names and types must match the @Id fields of
 * OMCMeteringHostOCPUs. Equality and hashing use the same five fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class OMCMeteringHostOCPUsPK implements Serializable {

	private Long	tenantId;
	private String	meId;
	private String	cpuImplementation;
	private int		totalSockets;
	private int		coresPerSocket;

	public OMCMeteringHostOCPUsPK() {}

	public OMCMeteringHostOCPUsPK(Long tenantId, String meId, String cpuImplementation, int totalSockets,
			int coresPerSocket) {
		this.tenantId = tenantId;
		this.meId = meId;
		this.cpuImplementation = cpuImplementation;
		this.totalSockets = totalSockets;
		this.coresPerSocket = coresPerSocket;
	}

	public Long getTenantId() {
		return tenantId;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Throws NullPointerException if tenantId has not been set.
	 */
	public String getTenantIdStr() {
		return tenantId.toString();
	}

	public String getMeId() {
		return meId;
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}

	public String getCpuImplementation() {
		return cpuImplementation;
	}

	public void setCpuImplementation(String cpuImplementation) {
		this.cpuImplementation = cpuImplementation;
	}

	public int getTotalSockets() {
		return totalSockets;
	}

	public void setTotalSockets(int totalSockets) {
		this.totalSockets = totalSockets;
	}

	public int getCoresPerSocket() {
		return coresPerSocket;
	}

	public void setCoresPerSocket(int coresPerSocket) {
		this.coresPerSocket = coresPerSocket;
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, so equal keys land in the same bucket.
		return ObjectUtils.hash(tenantId, meId, cpuImplementation, totalSockets, coresPerSocket);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final OMCMeteringHostOCPUsPK other = (OMCMeteringHostOCPUsPK) obj;
		// The two int fields are compared first and the object fields last, so a socket-count
		// mismatch ends the check early. A non-null argument of another class, subclasses
		// included, is never equal.
		return ObjectUtils.equals(coresPerSocket, other.coresPerSocket)
				&& ObjectUtils.equals(totalSockets, other.totalSockets)
				&& ObjectUtils.equals(cpuImplementation, other.cpuImplementation)
				&& ObjectUtils.equals(tenantId, other.tenantId) && ObjectUtils.equals(meId, other.meId);
	}

	@Override
	public String toString() {
		return "OMCMeteringHostOCPUsPK{" + "tenantId=" + this.tenantId + ", meId=" + this.meId
				+ ", cpuImplementation=" + this.cpuImplementation + ", totalSockets=" + this.totalSockets
				+ ", coresPerSocket=" + this.coresPerSocket + '}';
	}
}
