/*
 * Maps one row of EMS_OCPU_DBHOST_LICENSETYPE, a host's license and premium type together with its
 * processor and OCPU counts, as a JPA entity. Five fields form the composite key, matched field
 * for field by OMCMeteringHostOCPULicenseTypePK. getCategory labels a row as counted in CORES or
 * OCPUS, based on the host id prefix and whether an OCPU count is present. For JSON, unknown input
 * properties are ignored and every property is written even when it is null.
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
 * The JPQL query returns one tenant's rows through the :tenantID parameter. The native query has
 * no WHERE clause and reads the seven columns of every row in the listed order, so its results
 * come back as raw column values in that order.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
@Entity
@IdClass(OMCMeteringHostOCPULicenseTypePK.class)
@Table(name = "EMS_OCPU_DBHOST_LICENSETYPE")
@NamedQueries(value = { @NamedQuery(name = "OMCMeteringHostOCPULicenseType.findAllbyTenantID", query = "select o from OMCMeteringHostOCPULicenseType o where o.tenantId = :tenantID") })
@NamedNativeQueries(value = { @NamedNativeQuery(name = "OMCMeteringHostOCPULicenseType.findAllbyTenantIDs", query = "SELECT tenant_id, host_me_id, license_type, "
		+ "        premium_type, processor_count, "
		+ "        ocpu_count, default_ocpus "
		+ "  FROM ems_ocpu_dbhost_licensetype l") })
public class OMCMeteringHostOCPULicenseType {

	@Id
	@Column(name = "tenant_id")
	private Long	tenantId;

	@Id
	@Column(name = "host_me_id")
	private String	meId;

	@Id
	@Column(name = "license_type")
	private int		licenseType;

	@Id
	@Column(name = "premium_type")
	private int		premiumType;

	// A double that is part of the key. Identity depends on exact equality of this value, so a
	// value that rounds differently on a later read will not match the stored row.
	@Id
	@Column(name = "processor_count")
	private double	processorCount;

	// Held as a String and may be null. Whether it is null decides getCategory for hosts whose id
	// lacks the "NH_" prefix.
	@Column(name = "ocpu_count")
	private String	ocpuCount;

	@Column(name = "default_ocpus")
	private double	defaultOcpus;

	public OMCMeteringHostOCPULicenseType() {}

	public OMCMeteringHostOCPULicenseType(Long tenantId, String meId, int licenseType, int premiumType,
			double processorCount, String ocpuCount, double defaultOcpus) {
		this.tenantId = tenantId;
		this.meId = meId;
		this.licenseType = licenseType;
		this.premiumType = premiumType;
		this.processorCount = processorCount;
		this.ocpuCount = ocpuCount;
		this.defaultOcpus = defaultOcpus;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	public Long getTenantId() {
		return tenantId;
	}

	// Throws NullPointerException when tenantId is null. This applies to a row built with the
	// no-argument constructor before setTenantId is called.
	public String getTenantIdStr() {
		return tenantId.toString();
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}

	public String getMeId() {
		return meId;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public int getLicenseType() {
		return licenseType;
	}

	public void setPremiumType(int premiumType) {
		this.premiumType = premiumType;
	}

	public int getPremiumType() {
		return premiumType;
	}

	public void setProcessorCount(double processorCount) {
		this.processorCount = processorCount;
	}

	public double getProcessorCount() {
		return processorCount;
	}

	public void setOcpuCount(String ocpuCount) {
		this.ocpuCount = ocpuCount;
	}

	public String getOcpuCount() {
		return ocpuCount;
	}

	public void setDefaultOcpus(double defaultOcpus) {
		this.defaultOcpus = defaultOcpus;
	}

	public double getDefaultOcpus() {
		return defaultOcpus;
	}

	// Returns "CORES" only when ocpuCount is null and meId does not start with "NH_". For example,
	// meId "host1" with a null ocpuCount gives CORES, "host1" with ocpuCount "4" gives OCPUS, and
	// "NH_db1" gives OCPUS whatever the count. meId must be non-null when this is reached.
	public String getCategory() {
		if (ocpuCount == null && !meId.startsWith("NH_")) {
			return "CORES";
		} else {
			return "OCPUS";
		}
	}
}
