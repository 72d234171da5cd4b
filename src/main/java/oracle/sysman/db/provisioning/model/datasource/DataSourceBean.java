/*
 * Holds one data source's details: its name, owner and description, the test master database it is
 * built on, the source database that test master was made from, and its backup and refresh
 * settings. Nearly every field is a plain get/set pair, and the bean copies no values in or out.
 * Only initializeDbDetails fills fields from outside. It reads the test master target by GUID,
 * then the test master's stored properties, and from these finds the source database's name, type,
 * version and GUID. getSourceDBVersion is the one getter that derives a value: it falls back to
 * the test master's version.
 */
package oracle.sysman.db.provisioning.model.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DataSourceBean {

    /**
     * Used only in initializeDbDetails, to log a failed target lookup instead of passing it on.
     */
    private static Logger logger = Logger.getLogger(DataSourceBean.class);

    private String                                               id;
    private String                                               name;
    private String                                               description;
    /**
     * The four source fields are filled by initializeDbDetails from the test master's properties
     * and the source target, unless a caller sets them directly.
     */
    private String                                               sourceDBName;
    private String                                               sourceDBType;
    private String                                               sourceDBGuid;
    private String                                               sourceDBVersion;
    private String                                               owner;
    /**
     * The test master name, type and version come from the target instance looked up by
     * testMasterGuid in initializeDbDetails.
     */
    private String                                               testMasterDBName;
    private String                                               testMasterDBType;
    private String                                               refreshTMFrequency;
    private String                                               refreshBackupFrequency;
    private String                                               testMasterVersion;
    private String                                               testMasterGuid;

    private String                                               imageId;

    /**
     * Starts as an empty list, not null. The setter swaps in the caller's list reference, even
     * null. The getter returns that same list, so changes made through it change this bean.
     */
    private List<ProfileVersionSummaryBean>                      backupsList      = new ArrayList<ProfileVersionSummaryBean>();
    /**
     * The int settings default to 0 until set. backupLife is stored alongside backupLifeUnit, and
     * the bean never reads or converts either one.
     */
    private int                                                  maxBackups;
    private int                                                  backupLife;
    private String                                               backupLifeUnit;
    private String                                               containerName;
    private String                                               encryptionAlgo;
    private String                                               createInstanceGuid;
    private String                                               maskingDefinition;
    private String                                               status;
    /**
     * Set apart from backupsList. Nothing here checks that the associated backup is one of the
     * listed backups.
     */
    private ProfileVersionSummaryBean                            associatedBackup;

    public void setAssociatedBackup(
            ProfileVersionSummaryBean associatedBackup)
    {
        this.associatedBackup = associatedBackup;
    }

    public ProfileVersionSummaryBean getAssociatedBackup()
    {
        return associatedBackup;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

   public void setMaskingDefinition(String maskingDefinition)
    {
        this.maskingDefinition = maskingDefinition;
    }

    public String getMaskingDefinition()
    {
        return maskingDefinition;
    }

    public void setCreateInstanceGuid(String createInstanceGuid)
    {
        this.createInstanceGuid = createInstanceGuid;
    }

    public String getCreateInstanceGuid()
    {
        return createInstanceGuid;
    }

    
    public void setContainerName(String containerName)
    {
        this.containerName = containerName;
    }

    public String getContainerName()
    {
        return containerName;
    }

    public void setEncryptionAlgo(String encryptionAlgo)
    {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionAlgo()
    {
        return encryptionAlgo;
    }

    public void setMaxBackups(int maxBackups)
    {
        this.maxBackups = maxBackups;
    }

    public int getMaxBackups()
    {
        return maxBackups;
    }

    public void setBackupLife(int backupLife)
    {
        this.backupLife = backupLife;
    }

    public int getBackupLife()
    {
        return backupLife;
    }

    public void setBackupLifeUnit(String backupLifeUnit)
    {
        this.backupLifeUnit = backupLifeUnit;
    }

    public String getBackupLifeUnit()
    {
        return backupLifeUnit;
    }

    /**
     * Stores the given reference as is, so a later getBackupsList returns this exact list, or null
     * if null was passed.
     */
    public void setBackupsList(List<ProfileVersionSummaryBean> backupsList)
    {
        this.backupsList = backupsList;
    }

    public List<ProfileVersionSummaryBean> getBackupsList()
    {
        return backupsList;
    }

    /**
     * Fills the test master and source fields in three steps. It resolves the test master target
     * by GUID, reads that test master's stored properties through a TestMasterManager on conn, and
     * then, if a source name and type are known, looks up the source target for its version and
     * GUID. The caller still owns conn, which this method doesn't close.
     */
    public void initializeDbDetails(String testMasterGuid, Connection conn)
            throws SQLException, TargetException
    {
        // Any TargetException raised inside is logged, so fields set before the failure stay set
        // and the rest keep their earlier values; only SQLException leaves this method.
        try {
            // Stored before any lookup, so the GUID stays on the bean even when the lookup just
            // below throws TargetException.
            this.testMasterGuid = testMasterGuid;
            TargetInstance tgtInst = DbProvCommonUtil
                    .getTargetInstance(testMasterGuid);
            testMasterDBName = tgtInst.getName();
            testMasterDBType = tgtInst.getType();
            // The version is whatever the target instance reports for its "DBVersion" property. It
            // stays null if the target has none, which makes getSourceDBVersion's fallback return
            // null too.
            testMasterVersion = tgtInst
                    .getProperty("DBVersion");

            TestMasterManager testMgr = new TestMasterManager(conn);
            List<TMTargetProperty> testMasterProps = testMgr
                    .getTargetPropertiesByTargetGuid(testMasterGuid);

            // Only the source-name and source-type properties are kept, and any other property id
            // is ignored. If a property id appears twice, the later value replaces the earlier
            // one.
            for (TMTargetProperty prop : testMasterProps) {
                String propId = prop.getPropertyId();
                EnumPropertyTypes propEnum = EnumPropertyTypes
                        .toEnum(propId);
                if (propEnum.equals(EnumPropertyTypes.SOURCE_NAME)) {
                    sourceDBName = prop.getPropertyValue();
                } else if (propEnum.equals(EnumPropertyTypes.SOURCE_TYPE)) {
                    sourceDBType = prop.getPropertyValue();
                }
            }
            // Both values must be present to find the source target. Values set earlier through
            // setSourceDBName and setSourceDBType also pass this check when the test master has no
            // matching properties.
            if (sourceDBName != null && sourceDBType != null) {
                TargetInstance sourceTgtInst = TargetManager.getInstance()
                        .getTargetInstance(sourceDBName, sourceDBType);
                sourceDBVersion = sourceTgtInst
                        .getProperty("DBVersion");
                sourceDBGuid = sourceTgtInst.getGUID();
   
                // If the target instance has no GUID, it is fetched again by name and type through
                // DbProvCommonUtil.
                if (DbProvCommonUtil.isNullOrEmpty(sourceDBGuid)) {
                    //fetch target guid
                    sourceDBGuid = DbProvCommonUtil.getTargetGuid(sourceDBName,
                            sourceDBType);
                }
            }
        } catch (TargetException e) {
            logger.warning("Not able to get target Instance. Error: " + e.getMessage(), e);
        }

    }

    public void setTestMasterGuid(String testMasterGuid)
    {
        this.testMasterGuid = testMasterGuid;
    }

    public String getTestMasterGuid()
    {
        return testMasterGuid;
    }

    public void setImageId(String imageId)
    {
        this.imageId = imageId;
    }

    public String getImageId()
    {
        return imageId;
    }

    public void setTestMasterVersion(String testMasterVersion)
    {
        this.testMasterVersion = testMasterVersion;
    }

    public String getTestMasterVersion()
    {
        return testMasterVersion;
    }

    public void setTestMasterDBName(String testMasterDBName)
    {
        this.testMasterDBName = testMasterDBName;
    }

    public String getTestMasterDBName()
    {
        return testMasterDBName;
    }

    public void setTestMasterDBType(String testMasterDBType)
    {
        this.testMasterDBType = testMasterDBType;
    }

    public String getTestMasterDBType()
    {
        return testMasterDBType;
    }

    public void setRefreshTMFrequency(String refreshTMFrequency)
    {
        this.refreshTMFrequency = refreshTMFrequency;
    }

    public String getRefreshTMFrequency()
    {
        return refreshTMFrequency;
    }

    public void setRefreshBackupFrequency(String refreshBackupFrequency)
    {
        this.refreshBackupFrequency = refreshBackupFrequency;
    }

    public String getRefreshBackupFrequency()
    {
        return refreshBackupFrequency;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setSourceDBName(String sourceDBName)
    {
        this.sourceDBName = sourceDBName;
    }

    public String getSourceDBName()
    {
        return sourceDBName;
    }

    public void setSourceDBType(String sourceDBType)
    {
        this.sourceDBType = sourceDBType;
    }

    public String getSourceDBType()
    {
        return sourceDBType;
    }

    public void setSourceDBVersion(String sourceVersion)
    {
        this.sourceDBVersion = sourceVersion;
    }

    /**
     * Falls back to the test master's version when no source version is known. For example, if the
     * test master has no source-name property, sourceDBVersion stays null, so this returns
     * testMasterVersion.
     */
    public String getSourceDBVersion()
    {
        if(sourceDBVersion!=null)
            return sourceDBVersion;
        return testMasterVersion;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setSourceDBGuid(String sourceDBGuid)
    {
        this.sourceDBGuid = sourceDBGuid;
    }

    public String getSourceDBGuid()
    {
        return sourceDBGuid;
    }
}
