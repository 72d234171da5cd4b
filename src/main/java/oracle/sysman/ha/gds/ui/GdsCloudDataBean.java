/*
 * Holds page state for a GDS sharded configuration or cloud target: four lazily built credential
 * segments with their cached references and names, lists of GSM, region, pool, VNCR, database and
 * service beans, and status strings. Each credential getter builds its segment on first use
 * through HaGdsCredsBean and then caches that segment's credential reference and name. The
 * update*Target methods re-point a segment and refresh the cache. The credential-name getters
 * trigger the lazy build only when both the segment and the name are unset. initializeData, which
 * runs from the base constructor, fixes whether the page is in sharded-configuration discovery
 * mode, and that mode later picks the monitoring segment's target type.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GdsCloudDataBean extends GdsDataBean{

    protected static final Logger s_log = Logger.getLogger(GdsCloudDataBean.class);

    /**
     * Each segment stays null until its getter first builds it or a setter supplies one; a setter
     * stores the segment only and does not refresh the matching cached reference or name.
     */
    private EMCredsSegmentBean gdsAdminCreds     = null;
    private EMCredsSegmentBean gdsMonCreds    = null;
    private EMCredsSegmentBean gdsDBHostCreds = null;
    private EMCredsSegmentBean gdsDBACreds = null;
    
    /**
     * Starts as an empty string rather than null and is stored and returned exactly as given.
     */
    private String gsmcatuserPassword = "";
    
    /**
     * Cached copies of each segment's credential reference, filled by the update*CredRef helpers;
     * the setters below change only this cache and never the segment.
     */
    private EMCredentialReference gdsAdminCredRef;    
    private EMCredentialReference gdsMonCredRef;
    private EMCredentialReference gdsDBHostCredRef;
    private EMCredentialReference gdsDBACredRef;
    
    /**
     * Derived from the cached references by HaGdsCredsBean.getCredentialNameFromCredRef and
     * refreshed in the same helper call as each reference.
     */
    private String gdsAdminCredName;    
    private String gdsMonCredName;
    private String gdsDBHostCredName;
    private String gdsDBACredName;

    public void setGsmcatuserPassword(String gsmcatuserPassword) {
        this.gsmcatuserPassword = gsmcatuserPassword;
    }

    public String getGsmcatuserPassword() {
        return gsmcatuserPassword;
    }
    
    /**
     * Each list starts empty; setters replace the whole list reference and getters return that
     * same object, so a caller that edits a returned list changes this bean.
     */
    private List<GsmDataBean> gsmList = new ArrayList<GsmDataBean>();
    private List<RegionDataBean> regionList = new ArrayList<RegionDataBean>();
    private List<PoolDataBean> poolList = new ArrayList<PoolDataBean>();
    private List<VNCRDataBean> vncrList = new ArrayList<VNCRDataBean>();
    private List<DatabaseDataBean> databaseList = new ArrayList<DatabaseDataBean>();
    private List<ServiceDataBean> serviceList = new ArrayList<ServiceDataBean>();
    
    private boolean enableVNCR;
    private String availability;
    private String health;
    private String cloudVersion;

    /**
     * These String groups for pools, GSMs, regions and services, each with Up, Down and Unknown
     * variants, start null and are stored and returned as set, with no parsing and no check
     * between the values of a group.
     */
    private String noPools;
    private String noPoolsUp;
    private String noPoolsDown;
    private String noPoolsUnknown;

    private String noGsms;
    private String noGsmsUp;
    private String noGsmsDown;
    private String noGsmsUnknown;

    private String noRegions;
    private String noRegionsUp;
    private String noRegionsDown;
    private String noRegionsUnknown;

    private String noServices;
    private String noServicesUp;
    private String noServicesDown;
    private String noServicesUnknown;

    private String masterGSM;
    
    private boolean grantMonPriv = false;
    /**
     * Loaded per instance for the client locale; as a field initializer of this class it is
     * assigned only after the base constructor returns, so initializeData cannot use it during
     * construction.
     */
    protected ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

    /**
     * Runs from the GdsDataBean constructor before this class's field initializers, so it sets
     * only inherited fields; values it put into this class's initialized fields, such as the
     * lists, would be reset afterwards. A fresh CatalogDataBean replaces the one the base created,
     * and shardedConfigDisc is read from the current page parameters.
     */
    public void initializeData() {
        super.initializeData();
        catalogDataBean = new CatalogDataBean();
        shardedConfigDisc = initShardedConfigDisc();
    }
    
    /**
     * Returns false only when the inter-page parameter pageName equals goto-ha-gds-discovery; any
     * other value, or no pageName at all, gives true. It reads
     * InterPageMessageBean.getCurrentInstance(), so the result depends on the page request active
     * when the bean is built.
     */
    public static boolean initShardedConfigDisc()
    {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        HashMap params = (HashMap)ipmBean.getParams();       
        String pageName = (String)params.get("pageName");       
        
        if(pageName != null && pageName.equals("goto-ha-gds-discovery"))
            return false;
        else
            return true;
    }
    
    public void setGdsAdminCreds(EMCredsSegmentBean gdsAdminCreds) {
        this.gdsAdminCreds = gdsAdminCreds;
    }
    
    /**
     * Requires a non-null admin segment; it copies the segment's credential reference into the
     * cache and derives the name from it.
     */
    private void updateGdsAdminCredRef() throws EMCredentialException {
        
        this.gdsAdminCredRef = gdsAdminCreds.getCredentialReference();
        gdsAdminCredName = HaGdsCredsBean.getCredentialNameFromCredRef( gdsAdminCredRef );
    }    

    /**
     * Builds the admin segment on first use, passing gds_sharded_database. On
     * EMCredentialException it logs and returns what it has: null if building failed, so the next
     * call retries, or the built segment with an unrefreshed reference and name if only the
     * refresh failed.
     */
    public EMCredsSegmentBean getGdsAdminCreds() {
        
        if(gdsAdminCreds == null)
        {
            try{
                gdsAdminCreds = oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean.initGdsAdminCreds("", "gds_sharded_database", true);
                updateGdsAdminCredRef();
            } catch (EMCredentialException e) {
                s_log.warning("Exception getGdsAdminCreds: ", e);
            }
        }
        
        return gdsAdminCreds;
    }

    public void setGdsMonCreds(EMCredsSegmentBean gdsMonCreds) {
        this.gdsMonCreds = gdsMonCreds;
    }
    
    private void updateGdsMonCredRef() throws EMCredentialException {
        
        this.gdsMonCredRef = gdsMonCreds.getCredentialReference();
        gdsMonCredName = HaGdsCredsBean.getCredentialNameFromCredRef( gdsMonCredRef );       
    }
    

    /**
     * The target type depends on isShardedConfigDisc: gds_sharded_database when true, gds_cloud
     * when false. shardedConfigDisc must therefore be settled before the first call, because a
     * later change does not rebuild a segment that already exists.
     */
    public EMCredsSegmentBean getGdsMonCreds() {
        
        if(gdsMonCreds == null)
        {
            try{
               String targetType = "gds_sharded_database";
                //During catalog discovery the target type of Cloud is different.
                if(!isShardedConfigDisc())
                {
                    targetType = "gds_cloud";
                }
                gdsMonCreds = oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean.initGdsMonCreds(targetType);
                updateGdsMonCredRef();
            } catch (EMCredentialException e) {
                s_log.warning("Exception initializing getGdsMonCreds: ", e);
            }
        }        
        return gdsMonCreds;
    }

    public void setGdsDBHostCreds(EMCredsSegmentBean gdsDBHostCreds) {
        this.gdsDBHostCreds = gdsDBHostCreds;
    }

    /**
     * Builds the host credential segment lazily, passing oracle_database;
     * updateDBHostCredsTargetName can later re-point it at a host. Failure handling matches
     * getGdsAdminCreds.
     */
    public EMCredsSegmentBean getGdsDBHostCreds() {
        
        if(gdsDBHostCreds == null)
        {
            try{
                gdsDBHostCreds = oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean.initGdsCatDBHostCreds("", "oracle_database", true);
                updateGdsDBHostCredRef();
            } catch (EMCredentialException e) {
                s_log.warning("Exception initializing getGdsDBHostCreds: ", e);
            }
        }
        return gdsDBHostCreds;
    }
        
    public void setGdsDBACreds(EMCredsSegmentBean gdsDBACreds)
    {
        this.gdsDBACreds = gdsDBACreds;
    }
    
    private void updateGdsDBACredRef() throws EMCredentialException {
        
        this.gdsDBACredRef = gdsDBACreds.getCredentialReference();
        gdsDBACredName = HaGdsCredsBean.getCredentialNameFromCredRef( gdsDBACredRef );       
    }
    
    /**
     * Same lazy build for the DBA segment, passing oracle_database and two true flags; the cache
     * is refreshed only if the build succeeds.
     */
    public EMCredsSegmentBean getGdsDBACreds() {
        
        if(gdsDBACreds == null)
        {
            try{
                gdsDBACreds = HaGdsCredsBean.initGdsDBACreds("", "oracle_database", true, true);
                updateGdsDBACredRef();
            } catch (EMCredentialException e) {
                s_log.warning("Exception getting DBA credentials: ", new Object[]{e.getMessage()});
            }
        }
        return gdsDBACreds;
    }

    /**
     * Re-points an existing DBA segment and refreshes its cached reference and name. The refresh
     * runs after setTarget and applyInputSettings, so both values are read from the re-targeted
     * segment. It never builds a missing segment and only logs in that case, so getGdsDBACreds
     * must have run first for the call to have any effect.
     */
    public void updateDBACredsTarget(String targetName, String targetType)
    {
        try {
            if(gdsDBACreds != null)
            {
                gdsDBACreds.setTarget(targetName, targetType);
                gdsDBACreds.applyInputSettings();
                updateGdsDBACredRef();
            }
            else
            {
                s_log.warning("GdsCloudDataBean.updateDBACredentials: null gdsDBACreds", new Object[0]);
            }
        } catch (EMCredentialException e) {
            s_log.warning("Exception update DBA credentials: ", new Object[]{e.getMessage()});
        }
    }
    
    /**
     * Requires a non-null host segment, like the other refresh helpers.
     */
    private void updateGdsDBHostCredRef() throws EMCredentialException {        
        
        this.gdsDBHostCredRef = gdsDBHostCreds.getCredentialReference();
        gdsDBHostCredName = HaGdsCredsBean.getCredentialNameFromCredRef( gdsDBHostCredRef );  
    }
    
    /**
     * Re-targets the host segment to the given host with type host, then refreshes its cache; a
     * null segment is skipped without logging, unlike updateDBACredsTarget.
     */
    public void updateDBHostCredsTargetName(String host)
    {
        try {
            if(gdsDBHostCreds != null)
            {
                gdsDBHostCreds.setTarget(host, "host");
                gdsDBHostCreds.applyInputSettings();
                updateGdsDBHostCredRef();
            }
        } catch (EMCredentialException e) {
            s_log.warning("Exception while Updating credentials in Data bean: ", new Object[]{e.getMessage()});
        }
    }
    
    /**
     * Same re-target-then-refresh sequence for the admin segment; nothing happens if that segment
     * was never built or set.
     */
    public void updateGdsAdminCredsTarget(String targetName, String targetType)
    {
        try {
            if(gdsAdminCreds != null)
            {
                gdsAdminCreds.setTarget(targetName, targetType);
                gdsAdminCreds.applyInputSettings();
                updateGdsAdminCredRef();
            }
        } catch (EMCredentialException e) {
            s_log.warning("Exception while Updating credentials in Data bean: ", new Object[]{e.getMessage()});
        }
    }

    public void setGsmList(List<GsmDataBean> gsmList) {
        this.gsmList = gsmList;
    }

    public List<GsmDataBean> getGsmList() {
        return gsmList;
    }

    public void setRegionList(List<RegionDataBean> regionList) {
        this.regionList = regionList;
    }

    public List<RegionDataBean> getRegionList() {
        return regionList;
    }
    
    public void setPoolList(List<PoolDataBean> poolList) {
        this.poolList = poolList;
    }

    public List<PoolDataBean> getPoolList() {
        return poolList;
    }

    public void setVncrList(List<VNCRDataBean> vncrList) {
        this.vncrList = vncrList;
    }

    public List<VNCRDataBean> getVncrList() {
        return vncrList;
    }

    public void setDatabaseList(List<DatabaseDataBean> databaseList) {
        this.databaseList = databaseList;
    }

    public List<DatabaseDataBean> getDatabaseList() {
        return databaseList;
    }
    
    public void setEnableVNCR(boolean enableVNCR) {
        this.enableVNCR = enableVNCR;
    }

    public boolean isEnableVNCR() {
        return enableVNCR;
    }
    
    public void setNoPools(String noPools) {
        this.noPools = noPools;
    }

    public String getNoPools() {
        return noPools;
    }

    public void setNoPoolsUp(String noPoolsUp) {
        this.noPoolsUp = noPoolsUp;
    }

    public String getNoPoolsUp() {
        return noPoolsUp;
    }

    public void setNoPoolsDown(String noPoolsDown) {
        this.noPoolsDown = noPoolsDown;
    }

    public String getNoPoolsDown() {
        return noPoolsDown;
    }

    public void setNoPoolsUnknown(String noPoolsUnknown) {
        this.noPoolsUnknown = noPoolsUnknown;
    }

    public String getNoPoolsUnknown() {
        return noPoolsUnknown;
    }

    public void setNoGsms(String noGsms) {
        this.noGsms = noGsms;
    }

    public String getNoGsms() {
        return noGsms;
    }

    public void setNoGsmsUp(String noGsmsUp) {
        this.noGsmsUp = noGsmsUp;
    }

    public String getNoGsmsUp() {
        return noGsmsUp;
    }

    public void setNoGsmsDown(String noGsmsDown) {
        this.noGsmsDown = noGsmsDown;
    }

    public String getNoGsmsDown() {
        return noGsmsDown;
    }

    public void setNoGsmsUnknown(String noGsmsUnknown) {
        this.noGsmsUnknown = noGsmsUnknown;
    }

    public String getNoGsmsUnknown() {
        return noGsmsUnknown;
    }

    public void setNoRegions(String noRegions) {
        this.noRegions = noRegions;
    }

    public String getNoRegions() {
        return noRegions;
    }

    public void setNoRegionsUp(String noRegionsUp) {
        this.noRegionsUp = noRegionsUp;
    }

    public String getNoRegionsUp() {
        return noRegionsUp;
    }

    public void setNoRegionsDown(String noRegionsDown) {
        this.noRegionsDown = noRegionsDown;
    }

    public String getNoRegionsDown() {
        return noRegionsDown;
    }

    public void setNoRegionsUnknown(String noRegionsUnknown) {
        this.noRegionsUnknown = noRegionsUnknown;
    }

    public String getNoRegionsUnknown() {
        return noRegionsUnknown;
    }
        
    public void setServiceList(List<ServiceDataBean> serviceList) {
        this.serviceList = serviceList;
    }

    public List<ServiceDataBean> getServiceList() {
        return serviceList;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getAvailability() {
        return availability;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getHealth() {
        return health;
    }

    public void setCloudVersion(String cloudVersion) {
        this.cloudVersion = cloudVersion;
    }

    public String getCloudVersion() {
        return cloudVersion;
    }

    
    public void setNoServices(String noServices) {
        this.noServices = noServices;
    }

    public String getNoServices() {
        return noServices;
    }

    public void setNoServicesUp(String noServicesUp) {
        this.noServicesUp = noServicesUp;
    }

    public String getNoServicesUp() {
        return noServicesUp;
    }
    
    public void setNoServicesDown(String noServicesDown) {
        this.noServicesDown = noServicesDown;
    }

    public String getNoServicesDown() {
        return noServicesDown;
    }

    public void setNoServicesUnknown(String noServicesUnknown) {
        this.noServicesUnknown = noServicesUnknown;
    }

    public String getNoServicesUnknown() {
        return noServicesUnknown;
    }

    public void setMasterGSM(String masterGSM) {
        this.masterGSM = masterGSM;
    }

    public String getMasterGSM() {
        return masterGSM;
    }
    
    /**
     * Reads the user name straight from the monitoring segment's current credential and does not
     * call getGdsMonCreds. It returns null after logging when the segment was never built, and
     * also when fetching the credential throws.
     */
    public String getMonUserName()
    {      
        EMCredential cred;
        try {
            if(gdsMonCreds != null)
            {
                cred = gdsMonCreds.getCredentialReference().getCredential();
                return cred.getTargetUsername();
            }
            else
            {
                s_log.warning("GdsCloudDataBean.getMonUserName: null creds", new Object[0]);
            }
        } catch (EMCredentialException e) {
             s_log.warning("GdsCloudDataBean:getMonUserName: Exception", new Object[]{e.getMessage()});
        }
        
        return null;
    }
    
    public void setGrantMonPriv(boolean grantMonPriv)
    {
        this.grantMonPriv = grantMonPriv;
    }
    
    public boolean isGrantMonPriv()
    {
        return grantMonPriv;
    }
    
    /**
     * Changes only the cached reference; the matching credential name and segment keep their
     * values.
     */
    public void setGdsAdminCredRef(EMCredentialReference gdsAdminCredRef) {
        this.gdsAdminCredRef = gdsAdminCredRef;
    }

    public EMCredentialReference getGdsAdminCredRef() {
        return gdsAdminCredRef;
    }

    public void setGdsMonCredRef(EMCredentialReference gdsMonCredRef) {
        this.gdsMonCredRef = gdsMonCredRef;
    }

    public EMCredentialReference getGdsMonCredRef() {
        return gdsMonCredRef;
    }

    public void setGdsDBHostCredRef(EMCredentialReference gdsDBHostCredRef) {
        this.gdsDBHostCredRef = gdsDBHostCredRef;
    }

    public EMCredentialReference getGdsDBHostCredRef() {
        return gdsDBHostCredRef;
    }

    public void setGdsDBACredRef(EMCredentialReference gdsDBACredRef) {
        this.gdsDBACredRef = gdsDBACredRef;
    }

    public EMCredentialReference getGdsDBACredRef() {
        return gdsDBACredRef;
    }

    public void setGdsAdminCredName(String gdsAdminCredName) {
        this.gdsAdminCredName = gdsAdminCredName;
    }

    /**
     * Builds the admin segment only when both the segment and the name are unset, so a name
     * supplied through setGdsAdminCredName or an existing segment suppresses the build. Example:
     * on a new bean the name is null, so getGdsAdminCreds builds the segment and fills the name;
     * if that build throws, the name stays null.
     */
    public String getGdsAdminCredName() {
        if(gdsAdminCreds == null && HaGdsUtil.isNullOrEmpty(gdsAdminCredName ))
        {
            getGdsAdminCreds();
        }
        return gdsAdminCredName;
    }

    public void setGdsMonCredName(String gdsMonCredName) {
        this.gdsMonCredName = gdsMonCredName;
    }

    /**
     * Same rule for the monitoring name; because that build takes its target type from
     * shardedConfigDisc, calling this early fixes that choice.
     */
    public String getGdsMonCredName() {
        if(gdsMonCreds == null && HaGdsUtil.isNullOrEmpty(gdsMonCredName))
        {
            getGdsMonCreds();
        }
        return gdsMonCredName;
    }

    public void setGdsDBHostCredName(String gdsDBHostCredName) {
        this.gdsDBHostCredName = gdsDBHostCredName;
    }

    /**
     * Same rule for the host credential name.
     */
    public String getGdsDBHostCredName() {
        if(gdsDBHostCreds == null && HaGdsUtil.isNullOrEmpty(gdsDBHostCredName ))
        {
          getGdsDBHostCreds();
        }
        return gdsDBHostCredName;
    }

    public void setGdsDBACredName(String gdsDBACredName) {
        this.gdsDBACredName = gdsDBACredName;
    }

    /**
     * Same rule for the DBA credential name.
     */
    public String getGdsDBACredName() {
        if(gdsDBACreds == null && HaGdsUtil.isNullOrEmpty(gdsDBACredName ))
        {
           getGdsDBACreds();
        }
        return gdsDBACredName;
    }
}
