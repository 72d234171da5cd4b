/*
 * Pairs an ARU id with a platform name and gives the pair value semantics, two beans being equal
 * when both fields match, with null equal only to null.
 */
package oracle.sysman.db.provupgrade.model.beans;

/**
 * The class <b> PlatformMetadata </b> is a bean which can
 * be used to store information about Oracle Platform.
 */
public class PlatformMetadata
{

	/** aru id. */
	private String	m_aruId			= null;

	/** Platform name. */
	private String	m_platformName	= null;

	/**
	 * There are no setters, so both fields are fixed here and the hash stays stable while the bean
	 * sits in a hash-based collection.
	 */
	public PlatformMetadata(final String aruId, final String platformName)
	{
		this.m_aruId = aruId;
		this.m_platformName = platformName;
	}

	public String getAruId()
	{
		return m_aruId;
	}

	public String getPlatformName()
	{
		return m_platformName;
	}

	@Override
	public int hashCode()
	{
 
		final int prime = 31;
		int result = 1;
		// Combines both fields as 31 * (31 + h(aruId)) + h(platformName), counting a null field as
		// 0.
		result = prime * result + ((m_aruId == null) ? 0 : m_aruId.hashCode());
		result = prime * result + ((m_platformName == null) ? 0 : m_platformName.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact-class check means a subclass instance never equals a PlatformMetadata.
		if (getClass() != obj.getClass())
			return false;
		PlatformMetadata other = (PlatformMetadata) obj;
		if (m_aruId == null)
		{
			if (other.m_aruId != null)
				return false;
		}
		else if (!m_aruId.equals(other.m_aruId))
			return false;
		if (m_platformName == null)
		{
			if (other.m_platformName != null)
				return false;
		}
		else if (!m_platformName.equals(other.m_platformName))
			return false;
		return true;
	}

}
