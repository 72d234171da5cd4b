/*
 * Carries the options for a delete request on top of whatever CommonParameters holds: a tag list,
 * three Boolean switches and a device type, each kept through a plain setter and getter with no
 * checks.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

import java.util.List;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;

public class BackupDeleteParameters extends CommonParameters 
{
    private List<String> tags;
    /**
     * These switches are Boolean wrappers, so an option never set reads back as null rather than
     * false, and unboxing that null into a boolean throws NullPointerException.
     */
    private Boolean deleteExpiredBackups;
    private Boolean deleteArchivedLogsBackups;
    private Boolean deleteObsoleteBackups;
    private String deviceType;

    /**
     * Only the reference is stored, so later changes to the caller's list show through getTags.
     */
    public void setTags(List<String> tags)
    {
      this.tags = tags;
    }
    
    public List<String> getTags()
    {
      return tags;
    }
    
    public void setDeleteExpiredBackups(Boolean deleteExpiredBackups)
    {
      this.deleteExpiredBackups = deleteExpiredBackups;
    }
    
    public Boolean getDeleteExpiredBackups()
    {
      return deleteExpiredBackups;
    }
    
    public void setDeleteArchivedLogsBackups(Boolean deleteArchivedLogsBackups)
    {
      this.deleteArchivedLogsBackups = deleteArchivedLogsBackups;
    }
    
    public Boolean getDeleteArchivedLogsBackups()
    {
      return deleteArchivedLogsBackups;
    }

    public void setDeleteObsoleteBackups(Boolean deleteObsoleteBackups)
    {
      this.deleteObsoleteBackups = deleteObsoleteBackups;
    }
    
    public Boolean getDeleteObsoleteBackups()
    {
      return deleteObsoleteBackups;
    }

    public void setDeviceType(String deviceType)
    {
      this.deviceType = deviceType;
    }
    
    public String getDeviceType()
    {
      return deviceType;
    }

}
