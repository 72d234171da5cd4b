package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.sql.Timestamp;

import javax.persistence.Column;

public class NotifLicenseRowPK
{
	@Column(name = "ME_ID")
	private String meId;
	
	@Column(name = "TENANT_ID")
	private Long tenantId;
	
	@Column(name = "TIME_STAMP", nullable = false)
	private Timestamp timeStamp;
	
	public NotifLicenseRowPK()
	{
	}
	
	public NotifLicenseRowPK(String meId, Long tenantId, Timestamp timeStamp )
	{
		this.meId = meId;
		this.tenantId = tenantId;
		this.timeStamp = timeStamp;
	}

	/**
	 * @return the meId
	 */
	public String getMeId() {
		return meId;
	}

	/**
	 * @param meId the meId to set
	 */
	public void setMeId(final String meId) {
		this.meId = meId;
	}

	/**
	 * @return the tenantId
	 */
	public Long getTenantId() {
		return tenantId;
	}

	/**
	 * @param tenantId the tenantId to set
	 */
	public void setTenantId(final Long tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * @return the timeStamp
	 */
	public Timestamp getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @param timeStamp the timeStamp to set
	 */
	public void setTimeStamp(final Timestamp timeStamp) {
		this.timeStamp = timeStamp;
	}

}
