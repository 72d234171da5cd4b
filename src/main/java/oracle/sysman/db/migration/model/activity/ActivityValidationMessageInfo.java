package oracle.sysman.db.migration.model.activity;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

import org.apache.commons.lang.WordUtils;

/**
 * Holds one parsed validation result for the UI; the display name comes from the fixed id table
 * when the id is listed, otherwise from the humanised name passed to setName.
 */
public class ActivityValidationMessageInfo implements MigrationRequestPayload
{
	private String id;                      //ID to be used for UI
	private String status;                  //Status of validation
	private String description;             //Message description
	private String name;                    //Name of the validation which is readable format 
	
	/**
	* ------------------------------------------------------------------------------------------------------
	* This is to hold the Validation Name for the Validation internal ID
	* Hence this map holds a List in key-value 
	* where key is an internalID of Validation
	* and value is the readable name of that validation.
	* ------------------------------------------------------------------------------------------------------
	**/
	
	private static transient Map<String, String> idNameMap=new HashMap<String, String>();
	/**
	 * Static table shared by every instance and filled once at class load; two ids map to the same
	 * readable text "Export Options Validation".
	 */
	static
	{
		idNameMap.put("EXPORT_ARGS_VALIDATION", "Export Options Validation");
		idNameMap.put("DUMP_DIR_VALIDATION"  , "Dump Directory Validation");
		idNameMap.put("LOGIN_VALIDATION"     , "Source Database Login Validation");
		idNameMap.put("USER_VALIDATION"      , "Source Database User Validation");
		idNameMap.put("DUMP_DIR_PERMISSION"  , "Source Database Dump Directory Permission Check");
		idNameMap.put("DUMP_DIR_STORAGE_SIZE", "Source Database Dump Directory Storage Check");
		idNameMap.put("DEST_DB_LOGIN_VALIDATION", "Destination Database Login Validation");
		idNameMap.put("DEST_DB_DEFAULT_CREDS_VALIDATION", "Destination Database Default Credentials Check");
		idNameMap.put("VALIDATE_IMPORT_ARGS", "Import Options Validation");

		idNameMap.put("VALIDATE_EXPORT_ARGS", "Export Options Validation");

		idNameMap.put("OCI_CREDENTIAL_VALIDATION", "Object Storage Credential Validation");
		idNameMap.put("OCI_NAMESPACE_VALIDATION", "Object Storage Namespace Validation");
		idNameMap.put("OCI_BUCKET_ACCESS_VALIDATION", "Object Storage Bucket Access Check");
		idNameMap.put("OCI_BUCKET_VALIDATION", "Object Storage Bucket Validation");
		idNameMap.put("DUMP_FILE_VALIDATION", "Dump File Existence Check");
		idNameMap.put("UPLOAD_HOST_CREDENTIAL_VALIDATION", "Upload Host Credential Validation");
		idNameMap.put("DUMP_DIRECTORY_PATH_VALIDATION", "Dump Directory Name Check");
		idNameMap.put("DUMP_DIRECTORY_ASM_VALIDATION", "Dump Directory Location Type Check");
		idNameMap.put("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "Dump Directory Location Sharedness Check");
	}
	
	
	public void setId(String id) 
	{
		this.id = id;
	}
	public String getId()
	{
		return id;
	}
	
	public void setStatus(String status) 
	{
		this.status = status;
	}
	public String getStatus()
	{
		return status;
	}
	
	public void setDescription(String description) 
	{
		this.description = description;
	}
	public String getDescription()
	{
		return description;
	}
	
	public void setName(String name)
	{
		 
		 // Rewrites run in this order before capitalising, e.g. "DUMP_DIR_CHECK" becomes
		 // "DUMP_DIRECTORY_CHECK" and then "Dump Directory Check". The "Db" and "Oci" rewrites are
		 // case-sensitive, so they only touch mixed-case input. A null name throws
		 // NullPointerException here.
		 name=name.replace("_DIR_","_DIRECTORY_");
		 name=name.replace("_AUTH_","_CREDENTIAL_");
		 name=name.replace("Db","Database");
		 name=name.replace("Oci","OCI");
		 // capitalizeFully lowercases everything after each '_' boundary, so "OCI" produced above
		 // ends up as "Oci" again; underscores then become spaces.
		 name=WordUtils.capitalizeFully(name, new char[]{'_'}).replaceAll("_"," ");
		 
		 this.name = name;		
	}
	
    
	/**
	 * An id found in the table wins over the stored name, so setName only matters for unlisted
	 * ids.
	 */
	public String getName()
	{
		if(idNameMap.containsKey(this.id))
			return idNameMap.get(this.id);
		else 
			return this.name;
		
		
	}
}
