package oracle.sysman.db.provupgrade.model.beans;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The Class  PlatformAndVersion is a simple data bean used to couple the Platform & version details together.
 */
public class PlatformAndVersion
{

	/** The platform. */
	private PlatformMetadata	platform;
	
	/** The version. */
	private OiiiVersion	        version;
	
	/**
	 * Constructor.
	 * 
	 * @param platform
	 *          the platform
	 * @param version
	 *          the version
	 */
	public PlatformAndVersion(final PlatformMetadata platform, final OiiiVersion version)
	{
		this.platform	= platform;
		this.version	= version;
	}

	/**
	 * @return the platform
	 */
	public PlatformMetadata getPlatform()
	{
		return platform;
	}

	/**
	 * @return the version
	 */
	public OiiiVersion getVersion()
	{
		return version;
	}
}
