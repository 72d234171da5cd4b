package oracle.sysman.db.provisioning.model.beans.profiles;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

/**
 * Summary row for one profile; the image path is fixed in the constructor from the backup type
 * given there.
 */
public class ProfilesSummaryBean
{
    /**
     * Name of the profile
     */
    private String name = null;
    /**
     * Compressed location of the profile
     */
    private String compLoc = null;
    /**
     * Type of the profile
     */
    private String type = null;
    /**
     * Backup Type of the profile
     */
    private TMTargetProperty.BackupTypes backupType;
    /**
     * Description of the profile
     */
    private String description = null;
    /**
     * Database that this profile belongs to
     */
    private String contains;
    /**
     * Whether the removal of the profile is overdue
     */
    private long removalOverdue;
    /**
     * The name of the original source database
     */
    private String sourceDatabaseName;
    /**
     * The type of the original source database
     */
    private String sourceDatabaseType;
    /**
     * The id of the profile
     */
    private String imageId;
    /**
     * If the profile removal overdue description.
     */
    private String removalOverdueDesc;
    /**
     * The purge policy description 
     */
    private String purgePolicyDesc;
    /**
     * The schedule description.
     */
    private String scheduleDesc;
    /**
     * The image path associated with the type of backup
     */
    private String imagePath = "";
    /**
     * The owner of the profile
     */
    private String owner;

    /**
     * Constructor
     *
     * @param name Name of the profile
     * @param location Compressed location of profiles
     * @param type Type of the profile
     * @param backupType Backup Type of the profile
     * @param desc Description of the profile
     * @param sourceDatabaseName The name of the original source database
     * @param sourceDatabaseType The type of the original source database
     */

    public ProfilesSummaryBean(String name, String location, String type, TMTargetProperty.BackupTypes backupType, String desc,
                     String sourceDatabaseName, String sourceDatabaseType)
    {
        // The constructor takes no owner, contains or image id; those stay null until their
        // setters run.
        this.name = name;
        this.compLoc = location;
        this.type = type;
        this.backupType = backupType;
        this.description = desc;
        this.sourceDatabaseName = sourceDatabaseName;
        this.sourceDatabaseType = sourceDatabaseType;
        // The image path is set only here, so a later setBackupType call leaves the old icon in
        // place.
        if (TMTargetProperty.BackupTypes.SNAPSHOT.equals(backupType)) {
            this.imagePath = "/images/altaIcons/qual_camera_16_full.png";
        }
        else if (TMTargetProperty.BackupTypes.RMAN_BACKUP.equals(backupType)) {
            this.imagePath = "/racprov/backup_set_ena.png";
        }
        else if (TMTargetProperty.BackupTypes.RMAN_IMAGE_BACKUP.equals(backupType)) {
            this.imagePath = "/racprov/backup_set_ena.png";
        }
        else if (TMTargetProperty.BackupTypes.SCHEMA_EXPORT.equals(backupType)) {
            this.imagePath = "/images/export_ena.png";
        }
        else if (TMTargetProperty.BackupTypes.DATABASE_TEMPLATE.equals(backupType)) {
            // Unlisted or null backup types keep the initial empty path, never null.
            this.imagePath = "/images/database_read_write_16_ena.png";
        }
    }

    /**
     * @return Name of the profile
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the description paragraph
     * 
     * @return the description paragraph
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return Compressed location of profile
     */
    public String getCompLoc()
    {
        return compLoc;
    }

    /**
     * @return The image path associated with the type of backup
     */
    public String getImagePath()
    {
        return imagePath;
    }

    /**
     * @return Type of the profile
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param contains Database that this profile belongs to
     */
    public void setContains(String contains)
    {
        this.contains = contains;
    }

    /**
     * @return Database that this profile belongs to
     */
    public String getContains()
    {
        return contains;
    }

    /**
     * @param removalOverdue Whether the removal of the profile is overdue
     */
    public void setRemovalOverdue(long removalOverdue)
    {
        this.removalOverdue = removalOverdue;
    }

    /**
     * @return Whether the removal of the profile is overdue
     */
    public long getRemovalOverdue()
    {
        return removalOverdue;
    }

    /**
     * @param sourceDatabaseName the sourceDatabaseName to set
     */
    public void setSourceDatabaseName(String sourceDatabaseName)
    {
        this.sourceDatabaseName = sourceDatabaseName;
    }

    /**
     * @return the sourceDatabase name
     */
    public String getSourceDatabaseName()
    {
        return this.sourceDatabaseName;
    }

    /**
     * @param sourceDatabaseType the sourceDatabaseType to set
     */
    public void setSourceDatabaseType(String sourceDatabaseType)
    {
        this.sourceDatabaseType = sourceDatabaseType;
    }

    /**
     * @return the sourceDatabaseType name
     */
    public String getSourceDatabaseType()
    {
        return this.sourceDatabaseType;
    }

    /**
     * @param imageId The id of the profile
     */
    public void setImageId(String imageId)
    {
        this.imageId = imageId;
    }

    /**
     * @return The id of the profile
     */
    public String getImageId()
    {
        return imageId;
    }

    /**
     * @param removalOverdueDesc If the profile removal overdue description.
     */
    public void setRemovalOverdueDesc(String removalOverdueDesc)
    {
        this.removalOverdueDesc = removalOverdueDesc;
    }

    /**
     * @return If the profile removal overdue description.
     */
    public String getRemovalOverdueDesc()
    {
        // The stored description is ignored; the text comes from the removal overdue count alone.
        String overdueDesc = "None";

        // Any count of 1 or more reads as pending, so 0 or a negative value gives "None".
        if (this.removalOverdue >= 1) {
            overdueDesc = "Removal Pending";
        }

        return overdueDesc;
    }

    /**
     * @param purgePolicyDesc The purge policy description.
     */
    public void setPurgePolicyDesc(String purgePolicyDesc)
    {
        this.purgePolicyDesc = purgePolicyDesc;
    }

    /**
     * @return The purge policy description.
     */
    public String getPurgePolicyDesc()
    {
        return purgePolicyDesc;
    }

    /**
     * @param scheduleDesc The schedule description.
     */
    public void setScheduleDesc(String scheduleDesc)
    {
        this.scheduleDesc = scheduleDesc;
    }

    /**
     * @return The schedule description.
     */
    public String getScheduleDesc()
    {
        return scheduleDesc;
    }

    /**
     * @param backupType Backup Type of the profile
     */
    public void setBackupType(TMTargetProperty.BackupTypes backupType)
    {
        this.backupType = backupType;
    }

    /**
     * @return Backup Type of the profile
     */
    public TMTargetProperty.BackupTypes getBackupType()
    {
        return backupType;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

}
