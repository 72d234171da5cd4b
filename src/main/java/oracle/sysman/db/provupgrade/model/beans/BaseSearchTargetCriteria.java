package oracle.sysman.db.provupgrade.model.beans;

/** 
 * Defines search target criteria.
 */
public class BaseSearchTargetCriteria
{
	/**
	 * All criteria start null, so an unset field means no value was chosen; callers must handle
	 * that null.
	 */
	private TargetTypeMetadata m_targetType = null; // A target type.
	/**
	 * Held as a String rather than a number, so identifiers with leading zeros keep their exact
	 * form.
	 */
	private String m_aruId = null; // The current aru patch id.
	private String m_version = null; // The current version number.
	
	/**
	 * Gets the ARU id.
	 * 
	 * @return the ARU Id.
	 */
	public String getAruId()
	{
		return m_aruId;
	}

	/**
	 * Sets the ARU id.
	 * 
	 * @param aruId the patch number/ARU Id.
	 */
	public void setAruId(String aruId)
	{
		this.m_aruId = aruId;
	}

	/**
	 * Gets the version number.
	 * 
	 * @return version number.
	 */
	public String getVersion()
	{
		return m_version;
	}

	/**
	 * Sets the version number.
	 * 
	 * @param version version number.
	 */
	public void setVersion(String version)
	{
		this.m_version = version;
	}

	/**
	 * Gets target type.
	 * 
	 * @return target type.
	 */
	public TargetTypeMetadata getTargetType()
	{
		return m_targetType;
	}

	/**
	 * Sets target type.
	 * 
	 * @param targetType target type.
	 */	
	public void setTargetType(TargetTypeMetadata targetType)
	{
		this.m_targetType = targetType;
	}
}
