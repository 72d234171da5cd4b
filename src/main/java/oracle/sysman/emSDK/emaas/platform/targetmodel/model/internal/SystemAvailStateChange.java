/*
 * Maps EMS_SYSAVAIL_STATE_CHANGES, one row per member managed entity and change time, holding a
 * state or availability change that still has to be processed. The key is the member id, the
 * change time and the tenant_id discriminator that EclipseLink fills from the context property.
 * The insert hint annotation pairs the Oracle IGNORE_ROW_ON_DUPKEY_INDEX hint with this table and
 * its primary key index. That hint makes an insert skip a row whose key already exists instead of
 * raising an error.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Entity class used to hold unprocessed state/availability updates of members
 *
 */
@Entity(name = "SystemAvailStateChange")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(SystemAvailStateChangePK.class)
@Table(name = "EMS_SYSAVAIL_STATE_CHANGES")
@InsertHint(name = "IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_SYSAVAIL_STATE_CHANGES,EMS_SYSAVAIL_STATE_CHANGE_PK")
public class SystemAvailStateChange implements Serializable {

	@Id
	@Column(name = "MEMBER_ME_ID")
	private String memberId;

	@Id
	@Column(name = "CHANGE_TIME_UTC")
	private Timestamp changeTime;

	/**
	 * Starts at 0, so a new change gets a value in this column even when setReevaluate is never
	 * called.
	 */
	@Column(name = "REEVALUATE")
	private Long reevaluate = 0L;

	/**
	 * Also starts at 0; the setter stores whatever the caller passes, null included.
	 */
	@Column(name = "WORKED_ON_MARKER")
	private Long workedOnMarker = 0L;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String meId) {
		this.memberId = meId;
	}

	public Long getWorkedOnMarker() {
		return workedOnMarker;
	}

	public void setWorkedOnMarker(Long marker) {
		this.workedOnMarker = marker;
	}

	public Timestamp getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Timestamp changeTime) {
		this.changeTime = changeTime;
	}

	public Long getReevaluate() {
		return reevaluate;
	}

	public void setReevaluate(Long reevaluate) {
		this.reevaluate = reevaluate;
	}

}
