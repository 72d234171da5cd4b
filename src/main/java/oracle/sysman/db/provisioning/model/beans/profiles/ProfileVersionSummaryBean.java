package oracle.sysman.db.provisioning.model.beans.profiles;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

/**
 * Holder for one version row of a profile; all fields start null, and the icon getters derive
 * their values instead of returning stored ones.
 */
public class ProfileVersionSummaryBean
{

    /**
     * the version id
     */
    private String versionId;

    /**
     * the name of the version
     */
    private String name;

    /**
     * the time when the version is created
     */
    private String created;

    /**
     * the clone using this version
     */
    private String usedBy;

    /**
     * the backup status
     */
    private String status;

    /**
     * the urn of the version
     */
    private String urn;

    /**
     * the type of the version: snapshot, TMI
     */
    private String type;

    /**
     * the backup type
     */
    private TMTargetProperty.BackupTypes backupType;

    /**
     * create job execution guid
     */
    private String createExecutionGuid;

    /**
     * create job execution status
     */
    private String createExecutionStatus;

    /**
     * delete job execution guid
     */
    private String deleteExecutionGuid;

    /**
     * delete job execution status
     */
    private String deleteExecutionStatus;

    /**
     * keep alive
     */
    private String keepAlive;

    /**
     * status Icon
     */
    private String statusIcon;

    /**
     * @param name Name of the snapshot
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Name of the snapshot
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param created Creation date of the snapshot
     */
    public void setCreated(String created)
    {
        this.created = created;
    }

    /**
     * @return Creation date of the snapshot
     */
    public String getCreated()
    {
        return created;
    }

    /**
     * @param usedBy The version being used by a clone
     */
    public void setUsedBy(String usedBy)
    {
        this.usedBy = usedBy;
    }

    /**
     * Get the logo image path
     *
     * @return The image path
     */
    public String getImagePath()
    {
        // Comparison runs from the constant side, so a null backup type falls through to the empty
        // path instead of throwing.
        if (TMTargetProperty.BackupTypes.SNAPSHOT.equals(backupType)) {
            return "/images/altaIcons/qual_camera_16_full.png";
        }
        else if (TMTargetProperty.BackupTypes.RMAN_BACKUP.equals(backupType)) {
            // Both RMAN backup kinds share one icon path.
            return "/racprov/backup_set_ena.png";
        }
        else if (TMTargetProperty.BackupTypes.RMAN_IMAGE_BACKUP.equals(backupType)) {
            return "/racprov/backup_set_ena.png";
        }
        else if (TMTargetProperty.BackupTypes.SCHEMA_EXPORT.equals(backupType)) {
            return "/images/export_ena.png";
        }
        else if (TMTargetProperty.BackupTypes.DATABASE_TEMPLATE.equals(backupType)) {
            return "/images/database_read_write_16_ena.png";
        }
        else {
            // Any backup type not listed, or null, gives an empty path rather than null.
            return "";
        }
    }

    /**
     * @return The version being used by a clone
     */
    public String getUsedBy()
    {
        return usedBy;
    }

    /**
     * @param status The backup status
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * @return The backup status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * @param urn The urn of this record
     */
    public void setUrn(String urn)
    {
        this.urn = urn;
    }

    /**
     * @return The urn of this record
     */
    public String getUrn()
    {
        return urn;
    }

    /**
     * @param type The type of this record
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * @return The type of this record
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param versionId The id of the version
     */
    public void setVersionId(String versionId)
    {
        this.versionId = versionId;
    }

    /**
     * @return the id of the version
     */
    public String getVersionId()
    {
        return versionId;
    }

    /**
     * @param createExecutionGuid create job execution Guid
     */
    public void setCreateExecutionGuid(String createExecutionGuid)
    {
        this.createExecutionGuid = createExecutionGuid;
    }

    /**
     * @return create job exection Guid
     */
    public String getCreateExecutionGuid()
    {
        return createExecutionGuid;
    }

    /**
     * @param createExecutionName The job status of create
     */
    public void setCreateExecutionStatus(String createExecutionName)
    {
        this.createExecutionStatus = createExecutionName;
    }

    /**
     * @return The job status of create
     */
    public String getCreateExecutionStatus()
    {
        return createExecutionStatus;
    }

    /**
     * @param deleteExecutionGuid delete job execution Guid
     */
    public void setDeleteExecutionGuid(String deleteExecutionGuid)
    {
        this.deleteExecutionGuid = deleteExecutionGuid;
    }

    /**
     * @return delete job exection Guid
     */
    public String getDeleteExecutionGuid()
    {
        return deleteExecutionGuid;
    }

    /**
     * @param deleteStatus The job status of delete
     */
    public void setDeleteExecutionStatus(String deleteStatus)
    {
        this.deleteExecutionStatus = deleteStatus;
    }

    /**
     * @return The job status of delete
     */
    public String getDeleteExecutionStatus()
    {
        return deleteExecutionStatus;
    }

    /**
     * @param backupType The backup type
     */
    public void setBackupType(TMTargetProperty.BackupTypes backupType)
    {
        this.backupType = backupType;
    }

    /**
     * @return The backup type
     */
    public TMTargetProperty.BackupTypes getBackupType()
    {
        return backupType;
    }

    /**
     * @return The keep alive
     */
    public String getKeepAlive()
    {
        return this.keepAlive;
    }

    /**
     * @param keepAlive The keep alive
     */
    public void setkeepAlive(String keepAlive)
    {
        // The setter name has a lower-case k, so bean tooling that expects setKeepAlive will not
        // find it.
        this.keepAlive = keepAlive;
    }

    /**
     * @param statusIcon The status Icon
     */
    public void setStatusIcon(String statusIcon)
    {
        this.statusIcon = statusIcon;
    }

    /**
     * @return The status icon
     */
    public String getStatusIcon()
    {
        // The value stored by setStatusIcon is never read here; the icon is always derived from
        // the status.
        String statusIcon = "";
        String status = getStatus();

        // The match ignores case, so "ACTIVE" and "active" give the same icon.
        if ("Active".equalsIgnoreCase(status)) {
            statusIcon = "images/reqStatusIcons/success.png";
        }
        else if ("Keep Forever".equalsIgnoreCase(status)) {
            statusIcon = "images/database/config/keepforever.png";
        }
        else {
            // Every other status, including null or empty, gets the pin icon.
            statusIcon = "/images/pin_ena.png";
        }

        return statusIcon;
    }    

}
