/*
 * Holds one backup entry as plain strings: identifying values such as version, name, URN and type,
 * a creation value, a usage value, a status, an identifier and status for each of a create and a
 * delete execution, and an image path. Each setter stores its argument unchanged and each getter
 * returns the stored value. There is no parsing, validation or cross-field check, so an execution
 * GUID and its status can disagree if a caller sets only one of them.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

public class Backup 
{
	
	private String versionId;
	private String name;
	private String created;
	private String usedBy;
	private String status;
	private String urn;
	/**
	 * type and backupType are separate fields with independent setters, and nothing here links one
	 * to the other.
	 */
	private String type;
	private String backupType;
	private String createExecutionGuid;
	private String createExecutionStatus;
	/**
	 * The create pair and the delete pair are independent, so one entry can hold values for both
	 * executions at the same time.
	 */
	private String deleteExecutionGuid;
	private String deleteExecutionStatus;
	/**
	 * Every new instance starts with this path, while all other fields start null; setImagePath
	 * replaces it, and a null argument is stored as null.
	 */
	private String imagePath = "/racprov/backup_set_ena.png";
	
	public void setVersionId(String versionId) 
	{
		this.versionId = versionId;
	}
	
	public String getVersionId() 
	{
		return versionId;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public String getName() 
	{
		return name;
	}

	public void setCreated(String created) 
	{
		this.created = created;
	}
	
	public String getCreated() 
	{
		return created;
	}
	
	public void setUsedBy(String usedBy) 
	{
		this.usedBy = usedBy;
	}
	
	public String getUsedBy() 
	{
		return usedBy;
	}
	
	public void setStatus(String status) 
	{
		this.status = status;
	}
	
	public String getStatus() 
	{
		return status;
	}

	public void setUrn(String urn) 
	{
		this.urn = urn;
	}
	
	public String getUrn() 
	{
		return urn;
	}

	public void setType(String type) 
	{
		this.type = type;
	}
	
	public String getType() 
	{
		return type;
	}

	public void setBackupType(String backupType) 
	{
		this.backupType = backupType;
	}
	
	public String getBackupType() 
	{
		return backupType;
	}
	
	public void setCreateExecutionGuid(String createExecutionGuid)
	{
		this.createExecutionGuid = createExecutionGuid;
	}
	
	public String getCreateExecutionGuid()
	{
		return createExecutionGuid;
	}
	
	public void setCreateExecutionStatus(String createExecutionStatus)
	{
		this.createExecutionStatus = createExecutionStatus;
	}
	
	public String getCreateExecutionStatus()
	{
		return createExecutionStatus;
	}
	
	public void setDeleteExecutionGuid(String deleteExecutionGuid)
	{
		this.deleteExecutionGuid = deleteExecutionGuid;
	}
	
	public String getDeleteExecutionGuid()
	{
		return deleteExecutionGuid;
	}
	
	public void setDeleteExecutionStatus(String deleteExecutionStatus)
	{
		this.deleteExecutionStatus = deleteExecutionStatus;
	}
	
	public String getDeleteExecutionStatus()
	{
		return deleteExecutionStatus;
	}
	
	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}
	
	public String getImagePath()
	{
		return imagePath;
	}
}
