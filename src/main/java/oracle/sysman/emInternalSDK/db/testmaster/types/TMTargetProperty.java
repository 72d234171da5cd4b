/*
 * Holds one target property row (row id, target GUID, numeric property id kept as text, value) and
 * converts it to and from the DB_TM_TGT_PROPS_OBJ database object type. toObject reads a fetched
 * STRUCT's attributes by position, and toStruct builds one through JDBCUtil in the same order for
 * binding. The nested enums pair known clone, storage, cloud clone, backup and usage-mode
 * constants with display text. The to*Types helpers map a stored value back to a constant by its
 * name.
 */
package oracle.sysman.emInternalSDK.db.testmaster.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.testmaster.constants.SQLConstants;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TMTargetProperty 
{
	private String mId;
	private String mTargetGuid;
	/**
	 * Property id from EnumPropertyTypes as decimal text, e.g. "5" for CLONE_TYPE.
	 */
	private String mPropertyId;
	private String mPropertyValue;
	
	/**
	 * The lookup helpers below match the constant name, not this display string.
	 */
	public enum CloneTypes
	{

		SNAP_CLONE("Snap Clone"),
		PDB_FULL_CLONE("Full Clone Pluggable Database"),
		FULL_CLONE("Full Clone"),
		DNFS_CLONE("Clone DB"),
		SNAPSHOT_CLONE("Snapshot Clone"),
		SPARSE_CLONE("Exadata Snapshot Clone"),
		ACFS_CLONE("ACFS Snapshot Clone"),
		STANDBY_PHYSICAL("Standby Database (Physical)"),
		CLONE_TO_CLOUD("Clone to Cloud");
		/**
		 * Ignored by Java serialization, as in any enum.
		 */
		private static final long serialVersionUID = 0L;
		private String defaultDisplay;
		
		CloneTypes(String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;		
		}
		
		/**
		 * An enum constant is a single shared instance, so this changes the display text for every
		 * user of the constant in the JVM.
		 */
		public void setDefaultDisplay (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public String getDefaultDisplay()
		{
			return this.defaultDisplay;
		}

		
	}
	
	public enum StorageTypes
	{
		ASM("ASM"),
		EXADATA_ASM("Exadata ASM"),
		FILE_SYSTEM("File System"),
		ACFS_FILE_SYSTEM("ACFS File System"),
		DNFS_FILE_SYSTEM("DNFS File System");
		private static final long serialVersionUID = 0L;
		private String defaultDisplay;
		
		StorageTypes (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public void setDefaultDisplay (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public String getDefaultDisplay()
		{
			return this.defaultDisplay;
		}
	}
	
	public enum OPCCloneTypes
	{
		CLONE_FROM_OPC("Clone from Oracle Public Cloud"),
		CLONE_TO_OPC("Clone to Oracle Public Cloud"),
		CLONE_WITHIN_OPC("Clone within Oracle Public Cloud"),
		CLONE_OUTSIDE_OPC("Clone outside Oracle Public Cloud");
		
		private static final long serialVersionUID = 0L;
		private String defaultDisplay;
		
		OPCCloneTypes (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public void setDefaultDisplay (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public String getDefaultDisplay ()
		{
			return this.defaultDisplay;
		}
	}
	
	public enum BackupTypes
	{
		LIVE_DATA("Live Data"),
		SNAPSHOT("Snapshot Data"),
		RMAN_DUPLICATE("RMAN Duplicate"),
		RMAN_BACKUP("RMAN Backup"),
		RMAN_IMAGE_BACKUP("RMAN Image Backup"),
		SCHEMA_EXPORT("Schema Export"),
		DATABASE_TEMPLATE("Database Template"),
		TEST_MASTER_SNAPSHOT("Test Master Snapshot");

		private String defaultDisplay;
		
		BackupTypes (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public void setDefaultDisplay (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public String getDefaultDisplay ()
		{
			return this.defaultDisplay;
		}
		
	}
	
	public enum UsageModes
	{
		testMaster("Test Master"),
		clonedDatabase("Cloned Database");
		
		private static final long serialVersionUID = 0L;
		private String defaultDisplay;
		
		UsageModes (String defaultDisplay)
		{		
			this.defaultDisplay = defaultDisplay;
		}
		
		public void setDefaultDisplay (String defaultDisplay)
		{
			this.defaultDisplay = defaultDisplay;
		}
		
		public String getDefaultDisplay ()
		{
			return this.defaultDisplay;
		}
	}
	
	/**
	 * 
	 * TMTargetProperty constructor 
	 * 
	 */
	public TMTargetProperty (String id, String targetGuid, String propertyId, String propertyValue) 
	{
		this.mId = id;
		this.mTargetGuid = targetGuid;
		this.mPropertyId = propertyId;
		this.mPropertyValue = propertyValue;
	}
	
	public void setId (String id)
	{
		this.mId = id;
	}
	
	public String getId ()
	{
		return mId;
	}
	
	public void setTargetGuid (String targetGuid)
	{
		this.mTargetGuid = targetGuid;
	}
	
	public String getTargetGuid ()
	{
		return this.mTargetGuid;
	}

	
	public void setPropertyId (String propertyId)
	{
		this.mPropertyId = propertyId;
	}
	
	public String getPropertyId ()
	{
		return this.mPropertyId;
	}

	public void setPropertyValue (String propertyValue)
	{
		this.mPropertyValue = propertyValue;
	}
	
	public String getPropertyValue ()
	{
		return this.mPropertyValue;
	}

	/**
	 * @param struct
	 * @return TMTargetProperty
	 * @throws SQLException
	 */
	public static TMTargetProperty toObject(final STRUCT struct) throws java.sql.SQLException
	{
		int index = 0;
		// Attributes come in the object type's declared order, so the positions below are fixed:
		// id, target GUID, property id, value.
		Object[] cols = struct.getAttributes();
		return new TMTargetProperty((String)cols[index++], 
        		      (String)cols[index++],
        		      ((BigDecimal)cols[index++]).toString(),
        		      (String)cols[index++]);
	}
	
	/**
	 * @param conn
	 * @param targetProperty
	 * @return STRUCT
	 * @throws SQLException
	 */
	public static STRUCT toStruct (Connection conn, TMTargetProperty targetProperty) throws java.sql.SQLException
	{
		 // The array order must match the attribute order of DB_TM_TGT_PROPS_OBJ, the same order
		 // toObject reads.
		 Object[] entityObj = new Object[4];
		 entityObj[0] = targetProperty.getId();
		 entityObj[1] = targetProperty.getTargetGuid();
		 // The property id is passed in its text form, as held in this object.
		 entityObj[2] = targetProperty.getPropertyId();
		 entityObj[3] = targetProperty.getPropertyValue();
		 return JDBCUtil.getStruct(conn, SQLConstants.TYPE_NAME_DB_TM_TGT_PROPS_OBJ,entityObj);
	}
	
	/**
	 * 
	 * @return A string representation of the Target Property Object
	 */
	@Override
	public String toString ()
	{
		StringBuffer contents = new StringBuffer();
		
		contents.append ("TARGET_GUID: " + getTargetGuid() + ",");
		contents.append ("ID: " + getId() + ",");
		// Adds the matching enum name after the id, e.g. "5(CLONE_TYPE)". An id with no constant
		// prints as "99(null)", because concatenating null gives "null".
		contents.append ("PROPERTY_NAME: " + getPropertyId() + "(" + EnumPropertyTypes.toEnum(getPropertyId()) + "),");
		contents.append ("VALUE: " + getPropertyValue());
		
		return contents.toString();
	}
	
	/**
	 * Compares against Enum.toString, which these enums do not override, so only the constant name
	 * matches. "SNAP_CLONE" gives SNAP_CLONE, while "Snap Clone" or null gives null.
	 */
	public static CloneTypes toCloneTypes (String propertyValue)
	{
		if (propertyValue == null)
		{
			return null;
		}
		
		for (CloneTypes type: CloneTypes.values())
		{
			if (propertyValue.equals(type.toString()))
			{
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Matches constant names such as "CLONE_TO_OPC", not the display text; anything else returns
	 * null.
	 */
	public static OPCCloneTypes toOpcCloneTypes (String propertyValue)
	{
		if (propertyValue == null)
		{
			return null;
		}
		for (OPCCloneTypes type: OPCCloneTypes.values())
		{
			if (propertyValue.equals(type.toString()))
			{
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Matches constant names such as "RMAN_BACKUP", not the display text; anything else returns
	 * null.
	 */
	public static BackupTypes toBackupTypes (String propertyValue)
	{
		if (propertyValue == null)
		{
			return null;
		}
		
		for (BackupTypes type: BackupTypes.values())
		{
			if (propertyValue.equals(type.toString()))
			{
				return type;
			}
		}
		return null;
	}
	
}
