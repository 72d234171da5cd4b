// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/** A cloneable home plus what is needed to archive it into the software library. */
public class CloneReferenceOhCompBean extends CloneOhCompBean {
    private String excludeFilesPattern;
    private String workingDirectory;
    private String credRefenceGuid;
    private String archiveSpaceRequired;
    private String homeSpaceRequired;
    private StoragePluginType selectedStorageType;
    private String selectedStorageLoc;
    private String pathOfBinaryInSwlib;
    private List<String> uploadFilePathEntries = new ArrayList<String>();

    /** Takes over the home's location, host and description from the bean. */
    public void copyDataFromOhCompBean(CloneOhCompBean bean) {
        if (bean == null) return;
        setOracleHomeLocation(bean.getOracleHomeLocation());
        setHostedBy(bean.getHostedBy());
        setOracleHomeName(bean.getOracleHomeName());
        setVersion(bean.getVersion());
        setPlatform(bean.getPlatform());
        setAruId(bean.getAruId());
        setSubType(bean.getSubType());
        setSelectedTargets(bean.getSelectedTargets());
    }

    public String getExcludeFilesPattern() { return excludeFilesPattern; }
    public void setExcludeFilesPattern(String v) { excludeFilesPattern = v; }
    public String getWorkingDirectory() { return workingDirectory; }
    public void setWorkingDirectory(String v) { workingDirectory = v; }
    public String getCredRefenceGuid() { return credRefenceGuid; }
    public void setCredRefenceGuid(String v) { credRefenceGuid = v; }
    public String getArchiveSpaceRequired() { return archiveSpaceRequired; }
    public void setArchiveSpaceRequired(String v) { archiveSpaceRequired = v; }
    public String getHomeSpaceRequired() { return homeSpaceRequired; }
    public void setHomeSpaceRequired(String v) { homeSpaceRequired = v; }
    public StoragePluginType getSelectedStorageType() { return selectedStorageType; }
    public void setSelectedStorageType(StoragePluginType v) { selectedStorageType = v; }
    public String getSelectedStorageLoc() { return selectedStorageLoc; }
    public void setSelectedStorageLoc(String v) { selectedStorageLoc = v; }
    public String getPathOfBinaryInSwlib() { return pathOfBinaryInSwlib; }
    public void setPathOfBinaryInSwlib(String v) { pathOfBinaryInSwlib = v; }
    public List<String> getUploadFilePathEntries() { return uploadFilePathEntries; }
    public void setUploadFilePathEntries(List<String> v) { uploadFilePathEntries = v; }
}
