package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

/**
 * Filler Item showing that there is no backup information available for the clone.  
 * 
 *  This is done when we are not able to get any proper backup information like profile, non profile backup
 *  or duplicated.
 * 
 */
public class NoBackupFillerHierarchyItem  extends AbstractHierarchyItem  {
    
    public NoBackupFillerHierarchyItem() {
        super(HierarchyItemTypes.NO_INFO);
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupType()
     */
    @Override
    public String getBackupType() {
        // Fixed English text; the localized form comes from getDisplayBackupType.
        return "Backup Information is not available.";
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getDisplayBackupType()
     */
    @Override
    public String getDisplayBackupType() {
        return getRBMessage("BACKUP_INFO_NOT_AVAILABLE"); 
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTag()
     */
    @Override
    public String getBackupTag() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeImage()
     */
    @Override
    public String  getBackupTypeImage() {
        // Empty string: this node shows no icon.
        return "";
    }
}
