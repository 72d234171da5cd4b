package oracle.sysman.db.config.model.dbclone.impl;

import java.util.Date;

import oracle.sysman.db.config.model.dbclone.api.AbstractBackupData;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;

/**
 * Backup entry whose source is a stored component summary rather than an RMAN bean; the path,
 * version URN, storage and encryption flags are filled through setters after construction.
 */
public class ProfileBackup extends AbstractBackupData<ComponentSummary> {
	private ComponentSummary m_backUpComponent = null;
	private String m_profilePath = null;
	private String m_profileVersionUrn = null;
    private boolean backupOnOss = false;
    private String encryptionPassword = null;
    private boolean backupEncrypted = false;


 
    /**
     * ProfileBackup constructor. It populates the basic backup data information via the super
     * constructor along with the actual backup details composed during latest backup jobs.
     * 
     * @param id
     *            job id for the backup job
     * @param owner
     *            credential user for backup data
     * @param date
     *            backup date
     * @param profilePath
     *            path to stored backup
     * @param displayString
     *            string to be displayed while showing the restorable information
     * @param type
     *            backup type
     * @param source
     *            source data objects
     */
    public ProfileBackup(String id, String owner, Date date, String profilePath,
                         String displayString, BackupData.BACKUP_TYPE type, ComponentSummary source)
    {
        // This constructor passes no tag, SCN or point-in-time flag to the base class, so those
        // keep whatever defaults the base class applies.
        super(id, owner, date, displayString, type);
        this.m_backUpComponent = source;
        this.m_profilePath = profilePath;
    }
    
    /**
     * Variant for backups that can be restored to a point in time; pitr is a boxed Boolean, so the
     * caller may pass null.
     */
    public ProfileBackup(String id, String owner, Date date, String profilePath,
            String displayString, BackupData.BACKUP_TYPE type, ComponentSummary source,String tag,long scn,Boolean pitr)
    {
        super(id, owner, date, displayString, type,tag,scn,pitr);
        this.m_backUpComponent = source;
        this.m_profilePath = profilePath;
    }

    /**
     * @see oracle.sysman.db.config.model.dbclone.api.BackupData#getSource()
     */
    @Override
    public ComponentSummary getSource()
    {
        return this.m_backUpComponent;
    }

    /**
     * @see oracle.sysman.db.config.model.dbclone.api.BackupData#getImage()
     */
    @Override
    public String getImage()
    {
        String image = null;

        // Both RMAN profile types share one icon and both snapshot-style types share another; any
        // other backup type falls through and returns null.
        switch (this.m_backupType) {
        case PROFILE_RMAN:
            image = "/images/Oracle_secure_backup_24.png";
            break;
        case PROFILE_RMAN_IMAGE:
            image = "/images/Oracle_secure_backup_24.png";
            break;
        case PROFILE_SNAP:
            image = "/images/altaIcons/qual_camera_16_full.png";
            break;
        case PROFILE_CONT_SYNC:
            image = "/images/altaIcons/qual_camera_16_full.png";
            break;
        default:
            break;
        }

        return image;
    }

	/**
	 * The path is also set by the constructors; this setter replaces that value.
	 */
	public void setProfilePath(String m_profilePath) {
		this.m_profilePath = m_profilePath;
	}

	public String getProfilePath() {
		return m_profilePath;
	}

    public void setProfileVersionUrn(String m_profileVersionUrn)
    {
        this.m_profileVersionUrn = m_profileVersionUrn;
    }

    public String getProfileVersionUrn()
    {
        return m_profileVersionUrn;
    }

    /**
     * Defaults to false until set; the base class's storage check reads this flag.
     */
    public void setBackupOnOss(boolean backupOnOss) {
        this.backupOnOss = backupOnOss;
    }

    @Override
    public boolean isBackupOnOss() {
        return backupOnOss;
    }
    
    /**
     * Kept as a plain string for the lifetime of the object, with no copy or clearing here.
     */
    public void setEncryptionPassword(String encryptionPassword) {
        this.encryptionPassword = encryptionPassword;
    }

    public String getEncryptionPassword() {
        return encryptionPassword;
    }
    
    
    /**
     * Defaults to false until set, separately from whether a password was stored.
     */
    public void setBackupEncrypted(boolean backupEncrypted) {
        this.backupEncrypted = backupEncrypted;
    }

    @Override
    public boolean isBackupEncrypted() {
        return backupEncrypted;
    }
}
