/*
 * Holds one clone database node of the hierarchy tree: the clone target's identity, status, clone
 * type and usage mode, plus the backup or snapshot it was provisioned from. All of this is fixed
 * at construction and read back through the HierarchyItem getters. Both full constructors fill the
 * fields and then call deriveBackupDetailsUsed, which fills backupIdUsed from the profile version
 * URN or the backup tag. Display text for the clone type comes from the
 * TMTargetProperty.CloneTypes constants, and the TestMaster flag comes from the usage mode.
 */
package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

import java.util.Date;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

public class CloneHierarchyItem extends AbstractHierarchyItem {
    private String targetGuid; // guid of clone target
    private String targetName; // name of clone target
    private String targetType; // type of clone target
    private String cloneType; // clone type of the clone target
    private String targetStatus; // current status of clone
    private Date lastRefreshedTime; // last refreshed time of clone
    private String usageMode; // whether TestMaster or standalone clone
    private String backupTypeUsed; 
    private String profileVersionId; 
    private String profileVersionUrn; 
    private String backupTag;
    private String backupIdUsed; //backup Id used for provisioning
    private String backupUsed;   //backup name used for provisioning
    private String sourceGuid;
    private String snapshotGroupIdUsed;
    private Date backupTime;

    /**
     * Leaves every field of this class null and the inherited owner unset, so with no clone type
     * getDisplayCloneType returns null, and with no usage mode isTestmaster returns false.
     */
    public CloneHierarchyItem() {
        super(HierarchyItemTypes.CLONE_DATABASE);
    }

    /**
     * This variant records backupTime but not snapshotGroupIdUsed, which stays null; the other
     * full constructor does the reverse.
     */
    public CloneHierarchyItem(String targetGuid, String targetName,
                    String targetType, String status, String cloneType,
                    Date lastRefreshed, String backupTypeUsed, String profileVersionId, String profileVersionUrn, String backupTag, 
                    String usageMode, String sourceGuid, Date backupTime,
                    String owner) {
        super(HierarchyItemTypes.CLONE_DATABASE, owner);
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetStatus = status;
        this.cloneType = cloneType;
        this.lastRefreshedTime = lastRefreshed;
        this.usageMode = usageMode;
        this.backupTypeUsed = backupTypeUsed;
        this.profileVersionId = profileVersionId;
        this.profileVersionUrn = profileVersionUrn;
        this.backupTag = backupTag;
        this.sourceGuid =sourceGuid;
        this.backupTime = backupTime;
        // Must run after profileVersionUrn and backupTag are assigned, since it reads both to fill
        // backupIdUsed.
        deriveBackupDetailsUsed();
    }

    public CloneHierarchyItem(String targetGuid, String targetName,
                    String targetType, String status, String cloneType,
                    Date lastRefreshed, String backupTypeUsed, String profileVersionId, String profileVersionUrn, String backupTag, 
                    String usageMode, String sourceGuid, String snapshotGroupIdUsed, String owner) {
        super(HierarchyItemTypes.CLONE_DATABASE, owner);
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetStatus = status;
        this.cloneType = cloneType;
        this.lastRefreshedTime = lastRefreshed;
        this.usageMode = usageMode;
        this.backupTypeUsed = backupTypeUsed;
        this.profileVersionId = profileVersionId;
        this.profileVersionUrn = profileVersionUrn;
        this.backupTag = backupTag;
        this.sourceGuid =sourceGuid;
        this.snapshotGroupIdUsed = snapshotGroupIdUsed;
        deriveBackupDetailsUsed();
    }
    
    /**
     * Chooses the identifier of the backup used: the profile version URN is taken when
     * isNullOrEmpty reports it as not null or empty, otherwise the backup tag under the same test;
     * if neither passes, backupIdUsed keeps its prior value, which is null for a new object.
     * Example: URN "u1" with tag "t1" gives "u1", because the URN is checked first.
     */
    private void deriveBackupDetailsUsed() {
        if( !DbProvCommonUtil.isNullOrEmpty(profileVersionUrn) ) {
            this.backupIdUsed = profileVersionUrn;
        } else if( !DbProvCommonUtil.isNullOrEmpty(backupTag) ) {
            this.backupIdUsed = backupTag;
        }
    }
    
    @Override
    public String getTargetName() {
        return this.targetName;
    }

    @Override
    public String getTargetType() {
        return this.targetType;
    }

    @Override
    public String getCloneType() {
        return this.cloneType;
    }
    
    /**
     * @return the displayCloneType
     */
    @Override
    public String getDisplayCloneType() {
        // Compares the raw clone type with the string form of four known CloneTypes constants and
        // returns that constant's default display text; any value that matches none of them is
        // returned as is.
        if( ! DbProvCommonUtil.isNullOrEmpty(this.cloneType)  ) {
            if( this.cloneType.equals( TMTargetProperty.CloneTypes.STANDBY_PHYSICAL.toString() ) ) {
                return TMTargetProperty.CloneTypes.STANDBY_PHYSICAL.getDefaultDisplay();
            } else if (this.cloneType.equals( TMTargetProperty.CloneTypes.FULL_CLONE.toString() ) )  {
                return TMTargetProperty.CloneTypes.FULL_CLONE.getDefaultDisplay();
            } else if( this.cloneType.equals( TMTargetProperty.CloneTypes.DNFS_CLONE.toString() ) ) {
                return TMTargetProperty.CloneTypes.DNFS_CLONE.getDefaultDisplay();
            } else if( this.cloneType.equals( TMTargetProperty.CloneTypes.SNAP_CLONE.toString() ) ) {
                return TMTargetProperty.CloneTypes.SNAP_CLONE.getDefaultDisplay();
            } 
           
        }
        return this.cloneType;
    }

    @Override
    public String getTargetStatus() {
        return this.targetStatus;
    }

    @Override
    public String getTargetOwner() {
        return null;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#isTestmaster()
     */
    @Override
    public boolean isTestmaster() {
        // The null check lets a clone with no usage mode report false instead of failing; only an
        // exact, case-sensitive match with the testMaster usage mode string returns true.
        if( this.usageMode != null && this.usageMode.equals( TMTargetProperty.UsageModes.testMaster.toString() ))
            return true;
        return false;
    }

    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getCreatedTime()
     */
    @Override
    public Date getCreatedTime() {
        // clone doesnot have the the details about created time.
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getLastRefreshedTime()
     */
    @Override
    public Date getLastRefreshedTime() {
        return this.lastRefreshedTime;
    }

    @Override
    public String getTargetGuid() {
        return this.targetGuid;     
    }
    
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupUsed()
     */
    @Override
    public String getBackupUsed(){
        return this.backupUsed;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupIdUsed()
     */
    @Override
    public String getBackupIdUsed(){
        // This is a derived value, not a constructor argument; see deriveBackupDetailsUsed for how
        // it is chosen.
        return this.backupIdUsed;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeUsed()
     */
    @Override
    public String getBackupTypeUsed() {
        return this.backupTypeUsed;
    }
    
    /**
     * Set only by the constructor that takes snapshotGroupIdUsed; null otherwise.
     */
    @Override 
    public String getSnapshotGroupIdUsed(){
        return this.snapshotGroupIdUsed;
    }
    
    public String getSourceGuid(){
        return this.sourceGuid;
    }
    
    /**
     * Set only by the constructor that takes backupTime; null otherwise.
     */
    @Override
    public Date getBackupTime() {
        return this.backupTime;
    }
}
