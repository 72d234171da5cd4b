/*
 * Holds one PDB target's names, GUID, storage type and location and TDE flag, plus a link to the
 * CdbTargetBean of its parent container. Like that bean, it only stores what the setters pass in,
 * with null and false defaults.
 */
package oracle.sysman.emo.util.pdbrefresh.beans;

/**
 * This class represents the bean for the PDB targets
 */
public class PdbTargetBean
{
	/**
	 * PDB target properties
	 */
	private String name		    = null;
	private String targetName	= null;
	private String displayName	= null;
	private String targetGuid	= null;
	private CdbTargetBean parentCdb = null;
	private String storageType	    = null;
	private String storageLoc	    = null;
	private boolean tdeEnabled	    = false;
	
	/**
	 * Empty Constructor
	 */
	public PdbTargetBean()
	{
	}

	/**
	 * Constructor
	 * @param t_name - PDB target Name
	 */
	public PdbTargetBean(String t_name)
	{
		// The one-argument constructor fills targetName, not name; name, targetName and
		// displayName are separate fields that are set independently.
		this.targetName = t_name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getName() 
	{
		return name;
	}

	public void setTargetName(String t_name) 
	{
		this.targetName = t_name;
	}
	
	public String getTargetName() 
	{
		return targetName;
	}

	public void setDisplayName(String t_name) 
	{
		this.displayName = t_name;
	}

	public String getDisplayName() 
	{
		return this.displayName;
	}
	
	public void setTargetGuid(String targetGuid) 
	{
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() 
	{
		return this.targetGuid;
	}

	public void setParentCdb(CdbTargetBean cdb) 
	{
		// Stores the reference itself, so later changes made through that CdbTargetBean are also
		// seen through getParentCdb.
		this.parentCdb = cdb;
	}
	
	public CdbTargetBean getParentCdb()
	{
		return this.parentCdb;
	}

	public void setStorageType(String storageType) 
	{
		this.storageType = storageType;
	}

	public String getStorageType() 
	{
		return this.storageType;
	}

	public void setStorageLoc(String storageLoc) 
	{
		this.storageLoc = storageLoc;
	}

	public String getStorageLoc() 
	{
		return this.storageLoc;
	}

	public void setTdeEnabled(boolean tdeEnabled) 
	{
		this.tdeEnabled = tdeEnabled;
	}

	public boolean isTdeEnabled()
	{
		return tdeEnabled;
	}
}
