/*
 * Holds descriptive fields for one target as public fields that callers fill in directly. The
 * four-argument constructor sets only the name, type and display fields. Every other field stays
 * null, except protocol, which starts as TCP, and targetUp, which starts false.
 */
package oracle.sysman.db.dg.util;

public class StandbyTargetInfo
{
	public String targetName;
	public String targetType;
	public String displayName;
	public String typeDisplayName;

	public String instanceName;
	public String SID;
	public String hostName;
	public String machineName;
	public String port;
	public String protocol = "TCP";
	public String oHome;
	public String TNSAddress;
	public String TNSAddressWithService;
	public String Platform;
	public String OS;
	public String Version;	
	public String OS_patchlevel;
	public String OS_version;
	public String ClusterName;
	public String DBUniqueName;
	public String DBDomain;
	public String OpenMode;
	public boolean targetUp;


	public String targetGuid;
	public StandbyTargetInfo instInfo;  // instance data


	public String startupMode;
	public String searchDatabase;


	public StandbyTargetInfo(String _name, String _type, String _displayname, String _displaytype) 
	{
		targetName 	= _name;
		targetType  	= _type;
		displayName 	= _displayname;
		typeDisplayName = _displaytype;
	}

	public StandbyTargetInfo() 
	{

	}

	public String getTargetName() 
	{
		return targetName;
	}

	public String getTargetType() 
	{
		return targetType;

	}

	/**
	 * Returns true only when OpenMode is non-empty by StandbyUtil.checkEmpty and its upper-cased
	 * form starts with READ ONLY. For example, "read only with apply" gives true and "READ WRITE"
	 * gives false.
	 */
	public boolean isReadOnly() 
	{
		if( (!StandbyUtil.checkEmpty(OpenMode)) &&  
				(OpenMode.toUpperCase().startsWith("READ ONLY") ) ) 
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Joins twelve fields with commas, and unset fields print as null. Fields such as displayName,
	 * protocol and OpenMode are left out.
	 */
	public String toString() 
	{
		return 	targetName + 
				", " + targetType + 
				", " + instanceName + 
				", " + SID + 
				", " + hostName + 
				", " + machineName + 
				", " + port + 
				", " + oHome + 
				", " + Platform + 
				", " + OS +
				", " + Version + 
				", " + targetGuid;
	}
}
