/*
 * Maps one row of EMS_OCPU_DBHOST_INFO, a host's CPU implementation, socket count and cores per
 * socket, as a JPA entity. All five mapped fields are @Id and are matched by
 * OMCMeteringHostOCPUsPK, so every column is part of the identity. getCategory labels the host as
 * counted in OCPUS or CORES from its id prefix alone.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The JPQL query filters by the :tenantID parameter. The native query has no WHERE clause and
 * returns the five columns of every row, in the listed order, as raw values.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
@Entity
@IdClass(OMCMeteringHostOCPUsPK.class)
@Table(name = "EMS_OCPU_DBHOST_INFO")
@NamedQueries(value = { @NamedQuery(name = "OMCMeteringHostOCPUs.findAllbyTenantID", query = "select o from OMCMeteringHostOCPUs o where o.tenantId = :tenantID") })
@NamedNativeQueries(value = { @NamedNativeQuery(name = "OMCMeteringHostOCPUs.findAllbyTenantIDs", query = "SELECT tenant_id, me_id, cpuImplementation, "
		+ "       totalSockets, coresPerSocket "
		+ "  FROM ems_ocpu_dbhost_info h") })
public class OMCMeteringHostOCPUs {

	@Id
	@Column(name = "tenant_id")
	private Long	tenantId;

	@Id
	@Column(name = "me_id")
	private String	meId;

	// Part of the key along with the socket counts. Because of this, changing a host's CPU details
	// produces a row with a different identity rather than updating the existing one.
	@Id
	@Column(name = "cpuImplementation")
	private String	cpuImplementation;

	@Id
	@Column(name = "totalSockets")
	private int		totalSockets;

	@Id
	@Column(name = "coresPerSocket")
	private int		coresPerSocket;

	public OMCMeteringHostOCPUs() {}

	public OMCMeteringHostOCPUs(Long tenantId, String meId, String cpuImplementation, int totalSockets,
			int coresPerSocket) {
		this.tenantId = tenantId;
		this.meId = meId;
		this.cpuImplementation = cpuImplementation;
		this.totalSockets = totalSockets;
		this.coresPerSocket = coresPerSocket;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	public Long getTenantId() {
		return tenantId;
	}

	// Throws NullPointerException when tenantId is null.
	public String getTenantIdStr() {
		return tenantId.toString();
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}

	public String getMeId() {
		return meId;
	}

	public void setCpuImplementation(String cpuImplementation) {
		this.cpuImplementation = cpuImplementation;
	}

	public String getCpuImplementation() {
		return cpuImplementation;
	}

	public void setTotalSockets(int totalSockets) {
		this.totalSockets = totalSockets;
	}

	public int getTotalSockets() {
		return totalSockets;
	}

	public void setCoresPerSocket(int coresPerSocket) {
		this.coresPerSocket = coresPerSocket;
	}

	public int getCoresPerSocket() {
		return coresPerSocket;
	}

	// Depends only on the prefix, unlike the license-type entity, which also checks its OCPU
	// count. For example, "NH_db1" gives OCPUS and "host7" gives CORES. meId must be non-null when
	// this is called.
	public String getCategory() {
		if (meId.startsWith("NH_")) {//This is to differentiate between cores and ocpu
			return "OCPUS";
		} else {
			return "CORES";
		}
	}
}
