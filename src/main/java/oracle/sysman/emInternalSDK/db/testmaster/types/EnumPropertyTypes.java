/*
 * Gives each Test Master property name a fixed numeric id, from 1 to 38. It also turns an id held
 * as text back into its constant.
 */
package oracle.sysman.emInternalSDK.db.testmaster.types;

/**
 * Enum holding Test Master property name values
 * 
 */
public enum EnumPropertyTypes
{

	SOURCE_NAME(1),
	SOURCE_TYPE(2),
	PROFILE_IMAGE_ID(3),
	CREATED_TIME(4),
	CLONE_TYPE(5),
	BACKUP_TYPE(6),
	BACKUP_CREATED(7),
	USAGE_MODE(8),
	PROFILE_COMPONENT_URN(9),
	PROFILE_VERSION_URN(10),
	PROFILE_VERSION_ID(11),
	SOURCE_DB_CRED_GUID(12),
	SOURCE_HOST_CRED_GUID(13),
	DEST_HOST_CRED_GUID(14),
	BACKUP_OWNER(15),
	SOURCE_DB_CREATED_DATE(16),
	SOURCE_DB_TARGET_GUID(17),
	DEST_PROFILE_PATH(18),
	DEST_PROFILE_BACKUP_MODE(19),
	DEST_PROFILE_BACKUP_LOCATION(20),
	DATA_CONTENT_MODE(21),
	PROFILE_VERSION_POSITION(22),
	SOURCE_VERSION(23),
	CREATE_INSTANCE_GUID(24),
	CREATE_EXECUTION_GUID(25),
	DATA_MASKED(26),
	NON_PROFILE_BACKUP_USED(27),
	BACKUP_TAG(28),
	MANUAL_ADD(29),
	BACKUP_NAME(30),
	CLOUD_TARGET(31),
	DB_STORAGE_TYPE(32),
	MASKING_DEFN_NAME(33),
	OPC_CLONE_TYPE(34),
	OPC_TARGET(35),
	PARENT_CDB(36),
	PARENT_CDB_TYPE(37),
	PDB_REFRESH_MODE(38);





	
	/**
	 * Java serialization ignores serialVersionUID in an enum, so this value has no effect.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	
	
	/**
	 * The Integer is unboxed into the int field, so a null here would throw; every constant passes
	 * a literal.
	 */
	EnumPropertyTypes(Integer id )
	{
		this.id =id;
		
	}
	
	public java.lang.Integer getId()
	{
	    return this.id;
	}
	
	/**
	 * Does a linear scan comparing the decimal text of each id with the argument. For example, "7"
	 * gives BACKUP_CREATED. The match is exact, so "07", " 7" or an unknown id return null, as
	 * does a null argument.
	 */
	public static EnumPropertyTypes toEnum (String id)
	{
		if (id == null)
		{
			return null;
		}
			
		for (EnumPropertyTypes type: EnumPropertyTypes.values())
		{
			if (type.getId().toString().equals(id))
			{
				return type;
			}
		}
		return null;
	}
	
	
}
