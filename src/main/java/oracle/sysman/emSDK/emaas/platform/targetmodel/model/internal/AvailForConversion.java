/*
 * Maps one row of EMS_AVAIL_FOR_CONVERSION to a JPA entity keyed by ME_ID, IS_DELETED,
 * AVAILABILITY and START_TIME_UTC. AvailForConversionPK mirrors that key through @IdClass, and
 * getKey() rebuilds it on demand. EclipseLink's @Multitenant adds an integer tenant_id column,
 * filled from the tenant_id context property and made part of the primary key, so the provider
 * limits reads and writes to the current tenant. Besides the key, the entity carries an end time,
 * a sourceMeId and an in-memory validity flag.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@NamedQueries({
		@NamedQuery(name = "AvailForConversion.findAll", query = "select o from AvailForConversion o")

})
@Table(name = "EMS_AVAIL_FOR_CONVERSION")
@IdClass(AvailForConversionPK.class)
@Multitenant
@TenantDiscriminatorColumn(name="tenant_id", contextProperty ="tenant_id",  primaryKey=true, discriminatorType = DiscriminatorType.INTEGER)
public class AvailForConversion extends ZDTContext  implements Serializable
{
	private static final long serialVersionUID = 0L;




	// meId, isDeleted, availability and startTime must keep the same names and types as the fields
	// of AvailForConversionPK, because JPA pairs @IdClass fields with @Id fields by name; renaming
	// one side alone breaks the mapping.
	@Id
	@Column(name = "ME_ID", nullable = false)
	private String meId;

	@Id
	@Column(name = "IS_DELETED", nullable = false)
	private Integer isDeleted;



	@Id
	@Column(name = "AVAILABILITY")
	private ManageableEntity.AvailabilityStatus availability;


	@Id
	@Column(name = "START_TIME_UTC")
	private Timestamp startTime;

	// END_TIME_UTC lies outside the key, so it can change on a loaded entity without changing
	// which row the entity stands for.
	@Column(name = "END_TIME_UTC")
	private Timestamp endTime;



	@Column(name = "SOURCE_ME_ID")
	private String sourceMeId;


	// @Transient keeps this flag out of every insert, update and query. It starts as true on each
	// new instance, including the ones the provider builds when it loads rows.
	@Transient
	private boolean valid = true;

	/**
	 * @return the Key
	 */
	public AvailForConversionPK getKey() {
		// Builds a fresh key from the current field values on each call, so a key returned earlier
		// does not follow later setter calls. Arguments follow the constructor's order: meId,
		// isDeleted, availability, startTime.
		return new AvailForConversionPK(meId,isDeleted,availability,startTime);
	}




	public Integer getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Integer pIsDeleted) {
		isDeleted = pIsDeleted;
	}

	public String getMeId() {
		return meId;
	}

	public void setMeId(String pMeId) {
		meId = pMeId;
	}



	public Timestamp getEndTime() {
		return endTime;
	}


	public void setEndTime(Timestamp pEndTime) {
		endTime = pEndTime;
	}




	public void setAvailability(ManageableEntity.AvailabilityStatus pAvailability) {
		availability = pAvailability;

	}





	public ManageableEntity.AvailabilityStatus getAvailability() {

		return availability;
	}







	public Timestamp getStartTime() {
		return startTime;
	}


	public void setStartTime(Timestamp pStartTime) {
		startTime = pStartTime;
	}




	public String getSourceMeId() {
		return sourceMeId;
	}


	public void setSourceMeId(String pSourceMeId) {
		sourceMeId = pSourceMeId;
	}




	/**
	 * @return the valid
	 */
	public boolean isValid() {
		return valid;
	}




	/**
	 * @param pValid the valid to set
	 */
	public void setValid(boolean pValid) {
		valid = pValid;
	}
}
