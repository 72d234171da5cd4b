package oracle.sysman.db.config.model.dbclone.impl;

import java.util.Date;

import oracle.sysman.db.config.model.dbclone.api.AbstractBackupData;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.RMANBackupBean;

/**
 * Backup entry for a tagged RMAN backup found on the target database; its type is always
 * RMAN_BACKUP, whichever constructor is used.
 */
public class RMANBackupDetails extends AbstractBackupData<RMANBackupBean> {
    private RMANBackupBean m_rmanBackup = null;
	private boolean backupOnOss = false;
	private boolean backupEncrypted = false;

    /**
     * Constructor for RMANBackupDetails class. It initializes the RMANBackup object along
     * with the basic backup details via super class constructor.
     * 
     * @param id
     *            backup id
     * @param owner
     *            credential user
     * @param date
     *            backup date
     * @param displayString
     *            how to display the backup in backup page
     * @param source
     *            actual backup objects
     */
    public RMANBackupDetails(String id, String owner, Date date, String displayString,
                             RMANBackupBean source)
    {
        // No tag, SCN or point-in-time flag is given here, so those take the base class defaults.
        super(id, owner, date, displayString, BackupData.BACKUP_TYPE.RMAN_BACKUP);
        this.m_rmanBackup = source;
    }

    /**
     * fetchBackupsFromDb uses this constructor, passing the tag as id, display string and tag,
     * with the database's archivelog mode as pitrEnabled.
     */
    public RMANBackupDetails(String id, String owner, Date date, String displayString,
            RMANBackupBean source,String tag,long scn,boolean pitrEnabled)
    {
        super(id, owner, date, displayString, BackupData.BACKUP_TYPE.RMAN_BACKUP,tag,scn,pitrEnabled);
        this.m_rmanBackup = source;
    }

    /**
     * Override the getSource object for RMANBackupDetails object
     */
    @Override
    public RMANBackupBean getSource()
    {
        return this.m_rmanBackup;
    }

    /**
     * Returns the icon to be displayed on the backup page
     */
    @Override
    public String getImage()
    {
        // Same icon for every RMAN backup, whatever its storage or encryption flags say.
        return "/images/Oracle_secure_backup_16.png";
    }
    
    /**
     * Defaults to false; nothing in this class sets it, so callers must apply the result of a
     * storage lookup.
     */
    public void setBackupOnOss(boolean backupOnOss) {
        this.backupOnOss = backupOnOss;
    }

    @Override
    public boolean isBackupOnOss() {
        return backupOnOss;
    }
    
    /**
     * Defaults to false until a caller sets it.
     */
    public void setBackupEncrypted(boolean backupEncrypted) {
        this.backupEncrypted = backupEncrypted;
    }

    @Override
    public boolean isBackupEncrypted() {
        return backupEncrypted;
    }
}
