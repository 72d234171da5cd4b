/*
 * Models a profile backup node of the hierarchy tree, carrying backup name, id, type, tag, time
 * and SCN, plus a snapshot group id in one constructor. Both full constructors pass the backup
 * owner up to AbstractHierarchyItem, so getOwner returns it. The backup type string selects both
 * the localized label and the icon path; a type outside the three known ones falls back to the raw
 * type and an empty icon path. It does not override equals or hashCode, so two profile items are
 * equal only when they are the same object.
 */
package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

import java.util.Date;

/**
 * ProfileHierarchyItem
 * 
 * Bean object representing a backup which was backed up by Test Master.
 * 
 */
public  class ProfileHierarchyItem extends AbstractHierarchyItem {
    private String backupName;
    private String backupId;
    private String backupType;
    private String backupTag;
    private Date backupTime;
    /**
     * Set only by the full constructors; the no-argument constructor leaves it at 0.
     */
    private long scn;
    private String snapshotGroupId;
    
    /**
     * Leaves every field null or zero and the owner unset, so getDisplayBackupType then returns
     * null and getBackupTypeImage returns an empty string.
     */
    public ProfileHierarchyItem() {
        super(HierarchyItemTypes.PROFILE);
    }

    /**
     * Variant without a snapshot group; getSnapshotGroupId returns null for items built this way.
     */
    public ProfileHierarchyItem(String backupName, String backupId,
                    String backupType, String backupTag, Date backupTime, long scn, String backupOwner) {
        super(HierarchyItemTypes.PROFILE, backupOwner);
        this.backupName = backupName;
        this.backupId = backupId;
        this.backupType = backupType;
        this.backupTag = backupTag;
        this.backupTime = backupTime;
        this.scn = scn;
    }

    public ProfileHierarchyItem(String backupName, String backupId,
                    String backupType, String backupTag, Date backupTime, long scn, String backupOwner, String snapshotGroupId) {
        super(HierarchyItemTypes.PROFILE, backupOwner);
        this.backupName = backupName;
        this.backupId = backupId;
        this.backupType = backupType;
        this.backupTag = backupTag;
        this.backupTime = backupTime;
        this.scn = scn;
        this.snapshotGroupId = snapshotGroupId;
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
        // Maps the raw type to a bundle key: THIN_PROVISIONING to SNAPSHOT, RMAN to RMAN_BACKUP,
        // and DNFS to RMAN_IMAGE_BACKUP; matching is exact and case-sensitive, so "rman" is
        // returned unchanged.
        if( this.backupType != null ){
            if( this.backupType.equals( "THIN_PROVISIONING" ) ) {
                return getRBMessage("SNAPSHOT"); 
            } else if( this.backupType.equals( "RMAN" ) ) {
                return getRBMessage("RMAN_BACKUP"); 
            } else if( this.backupType.equals( "DNFS" ) ) {
                return getRBMessage("RMAN_IMAGE_BACKUP"); 
            }
        }
        return this.backupType; 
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
        // RMAN and DNFS share the backup set icon path while THIN_PROVISIONING gets its own; a
        // null or unknown type yields an empty path rather than null.
        if( this.backupType != null ){
            if( this.backupType.equals( "THIN_PROVISIONING" ) ) {
                return "/images/altaIcons/qual_camera_16_full.png";
            } else if( this.backupType.equals( "RMAN" ) ) {
                return "/racprov/backup_set_ena.png";
            } else if( this.backupType.equals( "DNFS" ) ) {
                return "/racprov/backup_set_ena.png";
            }
        }
        return "";
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getSnapshotGroupId()
     */
    @Override
    public String getSnapshotGroupId(){
        return this.snapshotGroupId;
    }
}
