/*
 * Holds the target database area and flash recovery area from a Storage block, along with its type
 * and size attributes and a flag saying whether the location must be shared. While parsing, it
 * returns itself for the two area children, so the same object gets their end callbacks and stores
 * each child's text.
 */
package oracle.sysman.assistants.common.cfgdata;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * This bean holds the storage information specified in a <Storage>
 * block. This storage information includes the database area and
 * the flash recovery area.
 */
public class StorageInfo
	implements ConfigElement
{
	private String           dbArea = null;
	private String           recoveryArea = null;
	private String			 storageType   = null;
	private String			 storageSize   = null;

	private boolean          needShared = false;

	public StorageInfo()
    {
    }

	/**
	 * The attributes must not be null; a missing type or size attribute leaves that field null.
	 */
	public StorageInfo(Attributes attributes)
	{
		storageType = attributes.getValue("type");
		storageSize = attributes.getValue("size");
	}

	public ConfigElement startChild(String uri, String localName, String qName,
									Attributes attributes, String chData)
	{
		// Returning this instead of a new element makes the two area children report their text
		// back to this object; any other child returns null.
		return (localName.equals("TargetDatabaseArea") || localName.equals("TargetFlashRecoveryArea")) ?
								(ConfigElement)this  : null;
	}
	public void endChild(String uri, String localName, String name, String chData)
	{
		// Another element with the same name replaces the stored value, and other child names are
		// ignored.
		if (localName.equals("TargetDatabaseArea"))
		{
			dbArea = chData;
		}
		else
		if (localName.equals("TargetFlashRecoveryArea"))
		{
			recoveryArea = chData;
		}
	}

	public void setDatabaseArea(String dbArea)
	{
		this.dbArea = dbArea;
	}

	public String getDatabaseArea()
	{
		return dbArea;
	}

	public void setRecoveryArea(String recoveryArea)
	{
		this.recoveryArea = recoveryArea;
	}

	public String getRecoveryArea()
	{
		return recoveryArea;
	}


	public String getStorageType()
    {
        return this.storageType;
    }

	public String getStorageSize()
    {
        return this.storageSize;
    }

    public void setStorageType(String storage)
    {
        this.storageType = storage;
    }

	/**
	 * Stays false until setLocationNeedsToBeShared changes it; the constructors never set it.
	 */
	public boolean locationNeedsToBeShared()
	{
		return this.needShared;
	}

	public void setLocationNeedsToBeShared(boolean shared)
	{
		this.needShared = shared;
	}
}
