/*
 * Base page-state bean for a GDS target, holding the target name and type, the selected GSM, a
 * catalog bean, an admin credential GUID, an operation string and two flags. The constructor calls
 * the overridable initializeData, which creates a new selected GSM and reads supportOGG from the
 * oracle.sysman.ha.gds.supportOGG configuration property, defaulting to false.
 */
package oracle.sysman.ha.gds.ui;

import oracle.sysman.emSDK.conf.ConfigManager;

public class GdsDataBean {
    
    private GsmDataBean selectedGsm = null;
    
    private String targetName = null;
    private String targetType = null;
    private String name = null;
    
    protected CatalogDataBean catalogDataBean = new CatalogDataBean();
    
    private String adminCredGuid = null;
    
    private String m_operation;
    
    /**
     * Starts true; GdsCloudDataBean overwrites it in its initializeData from the page parameters.
     */
    protected boolean shardedConfigDisc = true;
    
    protected boolean supportOGG;
    
    /**
     * Because initializeData is called here, a subclass override runs before that subclass's own
     * field initializers.
     */
    public GdsDataBean()
    {
        initializeData();
    }
    
    /**
     * Calling this again discards the current selected GSM and re-reads supportOGG, replacing any
     * value given to setSupportOGG.
     */
    public void initializeData()
    {
        selectedGsm = new GsmDataBean();
        
        ConfigManager cm = ConfigManager.getInstance();
        supportOGG = cm.getBooleanProperty("oracle.sysman.ha.gds.supportOGG", false);
    }
    
    public void setSelectedGsm(GsmDataBean selectedGsm)
    {
        this.selectedGsm = selectedGsm;
    }
    
    public GsmDataBean getSelectedGsm()
    {
        return selectedGsm;
    }
    
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }
    
    public String getTargetName()
    {
        return targetName;
    }
    
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }
    
    public String getTargetType()
    {
        return targetType;
    }
    
    public void setCatalogDataBean(CatalogDataBean catalogDataBean)
    {
        this.catalogDataBean = catalogDataBean;
    }
    
    public CatalogDataBean getCatalogDataBean()
    {
        return catalogDataBean;
    }
    
    public void setAdminCredGuid(String adminCredGuid)
    {
        this.adminCredGuid = adminCredGuid;
    }
    
    public String getAdminCredGuid()
    {
        return adminCredGuid;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setOperation(String m_operation)
    {
        this.m_operation = m_operation;
    }
    
    public String getOperation()
    {
        return m_operation;
    }
    
    public void setSupportOGG(boolean supportOGG)
    {
        this.supportOGG = supportOGG;
    }
    
    public boolean isSupportOGG()
    {
        return supportOGG;
    }
    
    public void setShardedConfigDisc(boolean shardedConfigDisc)
    {
        this.shardedConfigDisc = shardedConfigDisc;
    }
    
    public boolean isShardedConfigDisc()
    {
        return shardedConfigDisc;
    }
}
