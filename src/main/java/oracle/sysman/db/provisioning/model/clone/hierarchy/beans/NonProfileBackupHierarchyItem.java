/*
 * Models a backup node in the hierarchy tree built from plain backup details (name, id, type, tag
 * and time), with no owner passed to the parent constructor. Its display text and icon are fixed
 * rather than chosen by backup type. Identity for hashing and equality rests on the backup tag
 * alone.
 */
package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

import java.util.Date;

/**
 * Bean object representing a backup which was not backed up by Test Master.
 * 
 */
public class NonProfileBackupHierarchyItem extends AbstractHierarchyItem {
    private String backupName;
    private String backupId;
    private String backupType;
    private String backupTag;
    private Date backupTime;
    private long scn;
    
    public NonProfileBackupHierarchyItem() {
        super(HierarchyItemTypes.NON_PROFILE_BACKUP);
    }

    public NonProfileBackupHierarchyItem(String backupName, String backupId,
                    String backupType, String backupTag, Date backupTime) {
        super(HierarchyItemTypes.NON_PROFILE_BACKUP);
        this.backupName = backupName;
        this.backupId = backupId;
        this.backupType = backupType;
        this.backupTag = backupTag;
        this.backupTime = backupTime;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupType()
     */
    @Override
    public String getBackupType() {
        return this.backupType;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getDisplayBackupType()
     */
    @Override
    public String getDisplayBackupType() {
        // Returns the RMAN_BACKUP bundle message whatever backupType holds;
        // ResourceBundle.getString throws MissingResourceException if the key is absent from the
        // bundle chain for the client locale.
        return getRBMessage("RMAN_BACKUP"); 
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTag()
     */
    @Override
    public String getBackupTag() {
        return this.backupTag;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTime()
     */
    @Override
    public Date getBackupTime() {
        return this.backupTime;
    }
    
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getScn()
     */
    @Override
    public long getScn() {
        return this.scn;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupName()
     */
    @Override
    public String getBackupName(){
        return this.backupName;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupId()
     */
    @Override
    public String getBackupId(){
        return this.backupId;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeImage()
     */
    @Override
    public String  getBackupTypeImage() {
        return "/racprov/backup_set_ena.png";
    }
    
    /**
     * Hashes the tag only, consistent with equals, so two items with the same tag land in the same
     * bucket and count as duplicates in a hash set even when their names, ids or times differ;
     * backupTag must be set, since it is dereferenced here.
     */
    @Override
    public int hashCode() {
        return this.backupTag.hashCode();
    }
    
    
     @Override
     public boolean equals(Object obj) {
         if(this==obj){ //short circuit
             return true;
         }
         //noinspection ConstantConditions
         if(obj==null || obj.getClass()!=this.getClass()){ //comparing to null or different class do not go further
             return false;
         }
         //noinspection ConstantConditions       
         NonProfileBackupHierarchyItem profile = (NonProfileBackupHierarchyItem) obj;   
         // Only the tags are compared, so the same tag on items with different names or times
         // still counts as equal.
         return this.backupTag.equals( profile.getBackupTag());   
     }

}
