package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

import java.util.Date;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

/**
 * Filler item showing the backup information for duplicated clone. We do not actually provide the information about backuo which created this
 * clone, but we show a filler node in the tree between clones which were duplicated and the parent of these clones on the tree.
 * 
 */
public  class DuplicatedFillerHierarchyItem extends AbstractHierarchyItem {

    /**
     * Also the sole key for equals and hashCode.
     */
    private String backupType;
    private Date backupTime;
    /**
     * Never assigned by either constructor, so getScn always returns 0.
     */
    private long scn;
    
    /**
     * Leaves backupType null, which makes hashCode and equals throw NullPointerException.
     */
    public DuplicatedFillerHierarchyItem() {
        super(HierarchyItemTypes.DUPLICATE);
    }

    public DuplicatedFillerHierarchyItem(String backupType, Date backupTime) {
        super(HierarchyItemTypes.DUPLICATE);
        this.backupType = backupType;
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
        // Only the two listed backup types get a localized label; any other value, including null,
        // is returned as is.
        if( this.backupType != null ){
            if( this.backupType.equals( TMTargetProperty.BackupTypes.RMAN_DUPLICATE.toString() ) ) {
                return getRBMessage("RMAN_DUPLICATE"); 
            } else if( this.backupType.equals( TMTargetProperty.BackupTypes.LIVE_DATA.toString() ) ) {
                return getRBMessage("SNAP_DUPLICATE"); 
            }
        }
        return this.backupType;  
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTag()
     */
    @Override
    public String getBackupTag() {
        return null;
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
    
    /**
     * @return the backup owner; always null for a duplicated filler
     */
    public String getBackupOwner(){
        return null;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupName()
     */
    @Override
    public String getBackupName(){
        return null;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupId()
     */
    @Override
    public String getBackupId(){
        return null;
    }
    
    @Override
    public int hashCode() {
        // Items with the same backup type hash alike regardless of backup time, matching equals.
        return this.backupType.hashCode();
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
        DuplicatedFillerHierarchyItem profile = (DuplicatedFillerHierarchyItem) obj;   
        // Equality ignores backupTime and the children, so two fillers with the same backup type
        // are equal.
        return this.backupType.equals( profile.getBackupType());   
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeImage()
     */
    @Override
    public String  getBackupTypeImage() {
        if( this.backupType != null ){
            if(this.backupType.equals( TMTargetProperty.BackupTypes.RMAN_DUPLICATE.toString() ) ){
                return "/racprov/backup_set_ena.png";
            } else if( this.backupType.equals( TMTargetProperty.BackupTypes.LIVE_DATA.toString() ) ) {
                return "/images/altaIcons/qual_camera_16_full.png";
            }
        }
        // Empty string, not null, for unrecognized or null types.
        return "";
    }
}
