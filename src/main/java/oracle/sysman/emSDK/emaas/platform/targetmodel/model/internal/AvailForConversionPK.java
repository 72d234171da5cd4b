/*
 * Holds the composite primary key of AvailForConversion and serves two roles: JPA uses it as the
 * entity's @IdClass, and AvailForConversion.getKey() builds one from an entity's fields. equals
 * and hashCode both cover all four fields, so two keys match only when meId, isDeleted, startTime
 * and availability all agree. The tenant column is not part of this class. JPA needs the
 * no-argument constructor to create key instances and fill their fields itself.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class AvailForConversionPK implements Serializable
{

	private static final long serialVersionUID = 0L;


	/**
	 * Default Constructor.
	 */
	public AvailForConversionPK()
	{
	} // end of constructor.

	/**
	 * Parameterized Constructor.
	 *
	 * @param pMeId
	 * @param pIsDeleted
	 * @param pAvailability
	 * @param pStartTime
	 */

	public AvailForConversionPK(String pMeId,
			Integer pIsDeleted, ManageableEntity.AvailabilityStatus pAvailability, Timestamp pStartTime  )
	{
		meId=pMeId;
		isDeleted=pIsDeleted;
		availability=pAvailability;

		startTime=pStartTime;

	} // end of constructor.



	public String meId;

	private Integer isDeleted;



	private ManageableEntity.AvailabilityStatus availability;



	private Timestamp startTime;





	/**
	 * @return the meId
	 */
	public String getMeId()
	{
		return meId;
	}

	/**
	 * @param pMeId
	 *            - the meId to set
	 */
	public void setMeId(String pMeId)
	{
		meId = pMeId;
	}


	/**
	 * @return the isDeleted
	 */
	public Integer getIsDeleted()
	{
		return isDeleted;
	}

	/**
	 * @param pIsDeleted
	 *            - the isDeleted to set
	 */
	public void setIsDeleted(Integer pIsDeleted)
	{
		isDeleted = pIsDeleted;
	}




	/**
	 * @return the availability
	 */
	public ManageableEntity.AvailabilityStatus getAvailability()
	{
		return availability;
	}

	/**
	 * @param pAvailability
	 *            - the availability to set
	 */
	public void setAvailability(ManageableEntity.AvailabilityStatus pAvailability)
	{
		availability = pAvailability;
	}




	public Timestamp getStartTime() {
		return startTime;
	}


	public void setStartTime(Timestamp pStartTime) {
		startTime = pStartTime;
	}




	@Override
	public int hashCode()
	{
	// Hashes the same four fields that equals compares, so any field added to the key has to be
	// added to both methods to keep equal keys hashing alike.
	return ObjectUtils.hash(meId,isDeleted,startTime,availability);
	}



	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;
		// Comparing exact classes instead of using instanceof means a subclass instance never
		// equals a plain AvailForConversionPK, which keeps equals symmetric.
		if (getClass() != o.getClass())
		{
			return false;
		}

		// The identity shortcut runs only after the null and class checks, so its only effect is
		// to skip the four field comparisons.
		if (this == o)
		{
			return true;
		}


		AvailForConversionPK pk = (AvailForConversionPK) o;
		return ObjectUtils.equals(meId, pk.meId)
		      && ObjectUtils.equals(isDeleted,pk.isDeleted)
                		      && ObjectUtils.equals(startTime,pk.startTime)
		&& ObjectUtils.equals(availability,pk.availability);

	}



	@Override
	public String toString()
	{
		// Lists the fields in the order equals compares them, not in constructor order.
		return "AvailForConversionPK[ meId=" + this.meId + ", isDeleted=" + this.isDeleted + ", startTime=" + this.startTime +  ", availability=" + this.availability +" ]";
	}
}
