/*
 * Holds the form state for one shard director being added or edited: name, host, Oracle home,
 * region, ports, endpoints, trace level, status flags and credential choices. The constructor
 * seeds default ports and sets start to true. The monitoring and administrator credential segments
 * are built lazily on their first get through HaGdsCredsBean, which also records each segment's
 * credential reference and name. The name getters trigger that build when neither the segment nor
 * the name is set. reInitMonCreds and reInitAdminCreds point segments that already exist at the
 * current host, so host must be set first. Credential errors are logged as warnings and never
 * propagate.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GsmDataBean
{

    public static final String PREF_CRED_TYPE = "prefCredType";

    public static final String NAMED_CRED_TYPE = "namedCredType";

    private static final String TRC_ERROR = "ERROR";

    private static final String TRC_USER = "USER";

    private static final String TRC_ADMIN = "ADMIN";

    private static final String TRC_SUPPORT = "SUPPORT";

    private static final String TRC_OFF = "OFF";

    /**
     * These defaults are applied by the constructor and are kept as strings, like every port
     * setter here.
     */
    private static final String DEFAULT_LISTENER_PORT = "1522";

    private static final String DEFAULT_LOCAL_ONS_PORT = "6123";

    private static final String DEFAULT_REMOTE_ONS_PORT = "6234";

    private String name;

    private String targetName;

    /* targetType is "gds_shard_director" */
    private String targetType = "gds_shard_director";

    private String localONSPort;

    private String remoteONSPort;

    private String localEndpoint;

    private String remoteEndpoint;

    private String listenerPort;

    private String host;

    private String oracleHome;
    
    private String region;
    
    private String status;

    /**
     * The constructor sets this to true, so a new bean starts the director unless setStart(false)
     * is called.
     */
    private boolean start;

    private boolean modifyCATUSERPwd;

    /**
     * A null value means the segment has not been built yet, and getGsmMonCreds builds it on
     * demand.
     */
    private EMCredsSegmentBean gsmMonCreds = null;

    private EMCredsSegmentBean gsmAdminCreds = null;

    private String hostCredGuid = null;

    private boolean discovered;

    /**
     * Set by initGsmMonCreds from the built segment or directly through the setter;
     * getGsmMonCredsRO needs it non-null before it switches the segment to view mode.
     */
    private EMCredentialReference gsmMonCredRef;

    private EMCredentialReference gsmAdminCredRef;

    private EMCredentialReference gsmHostCredRef;

    /**
     * Derived from the matching reference through HaGdsCredsBean.getCredentialNameFromCredRef, or
     * set directly.
     */
    private String gsmAdminCredName;

    private String gsmMonCredName;

    private boolean discoveredHost = false;
    
    private String gsmCatUsrPwd;

    private static final EMLogger s_log = new EMLogger(
            "oracle.sysman.ha.gds.ui.GsmDataBean");

    /**
     * Resolved once per instance with the client locale; if the bundle is missing, getBundle
     * throws MissingResourceException and construction fails.
     */
    private ResourceBundle m_gdsRB = ResourceBundle.getBundle(
            "oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

    /**
     * The default "OFF" matches TRC_OFF, the first entry of traceList.
     */
    private String traceLevel = "OFF";

    /**
     * Each entry is an inner-class instance tied to this bean; the array order OFF, ERROR, USER,
     * ADMIN, SUPPORT is the order getTraceLevels returns.
     */
    private MyTraceLevels[] traceList = { new MyTraceLevels(TRC_OFF),
            new MyTraceLevels(TRC_ERROR), new MyTraceLevels(TRC_USER),
            new MyTraceLevels(TRC_ADMIN), new MyTraceLevels(TRC_SUPPORT) };

    private List<String> credList = null;

    private String selectedCredSet = null;

    private String selectedCredType = null;

    private int gsmIndex = 0;

    private boolean selectedGSM = false;
    
    public List<MyTraceLevels> getTraceLevels()
    {
        // Arrays.asList gives a fixed-size view backed by traceList: setting an element writes
        // through to the array, while add or remove throws UnsupportedOperationException.
        return Arrays.asList(this.traceList);
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return this.targetName;
    }

    public void setTraceLevel(String traceLevel)
    {
        this.traceLevel = traceLevel;
    }

    public String getTraceLevel()
    {
        return this.traceLevel;
    }

    public void setModifyCATUSERPwd(boolean modifyCATUSERPwd)
    {
        this.modifyCATUSERPwd = modifyCATUSERPwd;
    }

    public boolean isModifyCATUSERPwd()
    {
        return this.modifyCATUSERPwd;
    }

    public void setHostCredGuid(String hostCredRef)
    {
        this.hostCredGuid = hostCredRef;
    }

    public String getHostCredGuid()
    {
        return this.hostCredGuid;
    }

    public void setSelectedGSM(boolean selectedGSM)
    {
        this.selectedGSM = selectedGSM;
    }

    public boolean isSelectedGSM()
    {
        return this.selectedGSM;
    }
    
    public void setDiscoveredHost(boolean discoveredHost)
    {
        this.discoveredHost = discoveredHost;
    }

    public boolean isDiscoveredHost()
    {
        return this.discoveredHost;
    }
    
    public void setGsmCatUsrPwd(String gsmCatUsrPwd)
    {
        this.gsmCatUsrPwd = gsmCatUsrPwd;
    }

    public String getGsmCatUsrPwd()
    {
        return this.gsmCatUsrPwd;
    }

    /**
     * A non-static inner class that wraps one level string so a list can bind to getLevel; the
     * no-argument constructor keeps "OFF".
     */
    public class MyTraceLevels
    {
        private String level = "OFF";

        public MyTraceLevels()
        {
        }

        public MyTraceLevels(String level)
        {
            this.level = level;
        }

        public void setLevel(String level)
        {
            this.level = level;
        }

        public String getLevel()
        {
            return this.level;
        }
    }

    public GsmDataBean()
    {

        // A new bean therefore reports listener port 1522, local ONS port 6123 and remote ONS port
        // 6234 until setters change them.
        this.listenerPort = DEFAULT_LISTENER_PORT;
        this.localONSPort = DEFAULT_LOCAL_ONS_PORT;
        this.remoteONSPort = DEFAULT_REMOTE_ONS_PORT;
        this.start = true;
    }
    
    public void setDefaultNamePrefix(String name)
    {
    	// Stores the value as given, with no trim and no null check, unlike setName.
    	this.name = name;
    }

    public void setName(String name)
    {
        // trim strips surrounding whitespace, so " gsm1 " is stored as "gsm1"; a null argument
        // throws NullPointerException.
        this.name = name.trim();
    }

    public String getName()
    {
        return this.name;
    }

    public void setLocalONSPort(String localONSPort) throws GdsAdminException
    {
    	this.localONSPort = localONSPort;
    }

    public String getLocalONSPort()
    {
        return this.localONSPort;
    }

    public void setRemoteONSPort(String remoteONSPort) throws GdsAdminException
    {
    	this.remoteONSPort = remoteONSPort;
    }

    public String getRemoteONSPort()
    {
        return this.remoteONSPort;
    }

    public void setLocalEndpoint(String localEndpoint)
    {
        this.localEndpoint = localEndpoint;
    }
    
    public String getLocalEndpoint()
    {
        return this.localEndpoint;
    }

    public void setRemoteEndpoint(String remoteEndpoint)
    {
        this.remoteEndpoint = remoteEndpoint;
    }
    
    public String getRemoteEndpoint()
    {
        return this.remoteEndpoint;
    }

    public void setListenerPort(String lsnrPort) throws GdsAdminException
    {
        this.listenerPort = lsnrPort;
    }

    public String getListenerPort()
    {
        return this.listenerPort;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getHost()
    {
        return this.host;
    }

    public void setOracleHome(String oracleHome)
    {
        this.oracleHome = oracleHome;
    }
    
    public String getOracleHome()
    {
        return this.oracleHome;
    }
        
    public void setStart(boolean start)
    {
        this.start = start;
    }

    public boolean isStart()
    {
        return this.start;
    }

    public void setGsmMonCreds(EMCredsSegmentBean monCreds)
    {
        this.gsmMonCreds = monCreds;
    }

    public EMCredsSegmentBean getGsmMonCreds()
    {
        // If the build returns null, the field stays null and the next call tries again.
        if (this.gsmMonCreds == null)
        {
            this.gsmMonCreds = this.initGsmMonCreds();
        }
        return this.gsmMonCreds;
    }

    public void setGsmAdminCreds(EMCredsSegmentBean adminCreds)
    {
        this.gsmAdminCreds = adminCreds;
    }

    public EMCredsSegmentBean getGsmAdminCreds()
    {
        if (this.gsmAdminCreds == null)
        {
            this.gsmAdminCreds = this.initGsmAdminCreds();
        }
        return this.gsmAdminCreds;
    }

    private EMCredsSegmentBean initGsmMonCreds()
    {
        EMCredsSegmentBean creds = null;
        try
        {
            // No target details are passed here, unlike the administrator lookup, which depends on
            // targetName and targetType.
            creds = HaGdsCredsBean.initGsmMonCreds();
            // The reference and name are cached so that getGsmMonCredRef and getGsmMonCredName
            // match the segment just built.
            this.gsmMonCredRef = creds.getCredentialReference();
            this.gsmMonCredName = HaGdsCredsBean
                    .getCredentialNameFromCredRef(this.gsmMonCredRef);

        }
        catch (EMCredentialException e)
        {
            // If initGsmMonCreds itself threw, creds is still null; if a later step threw, the
            // partly set-up segment is returned.
            s_log.warn("Cannot get Monitoring Credentials: " + e.getMessage());
        }
        return creds;
    }

    private EMCredsSegmentBean initGsmAdminCreds()
    {
        EMCredsSegmentBean creds = null;
        try
        {
            // Uses the current targetName and targetType (default gds_shard_director), so
            // setTargetName should come before the first getGsmAdminCreds.
            creds = HaGdsCredsBean
                    .initGsmAdminCreds(this.targetName, this.targetType);
            this.gsmAdminCredRef = creds.getCredentialReference();
            this.gsmAdminCredName = HaGdsCredsBean
                    .getCredentialNameFromCredRef(this.gsmAdminCredRef);

        }
        catch (EMCredentialException e)
        {
            s_log.warn("Cannot get Administrator Credentials: "
                    + e.getMessage());
        }
        return creds;
    }

    /**
     * Replaces credList with the names found in objList; a null argument leaves the existing list
     * untouched. Each EMCredentialInfo contributes getCredName, each String is added as is, and
     * other objects are skipped, so [info "A", "B", 7] becomes ["A", "B"]. Duplicates are kept.
     */
    public void resetCredList(List objList)
    {
        if (objList == null)
        {
            return;
        }
        this.credList = new ArrayList<String>();
        for (Object obj : objList)
        {
            if (obj instanceof EMCredentialInfo)
            {
                EMCredentialInfo credInfo = (EMCredentialInfo) obj;
                this.credList.add(credInfo.getCredName());
            }
            else if (obj instanceof String)
            {
                this.credList.add((String) obj);
            }
        }
    }

    public void updateCredList(String credName)
    {
        // The list is created on demand, so this works before resetCredList is called; duplicates
        // are not checked.
        if (this.credList == null)
        {
            this.credList = new ArrayList<String>();
        }
        this.credList.add(credName);
    }

    public void setSelectedCredSet(String selectedCred)
    {
        this.selectedCredSet = selectedCred;
    }

    public String getSelectedCredSet()
    {
        return this.selectedCredSet;
    }

    private void updateMonCredRef() throws EMCredentialException
    {
        // gsmMonCreds must already be set, or this line throws NullPointerException; the cached
        // name is then derived again from the new reference.
        this.gsmMonCredRef = this.gsmMonCreds.getCredentialReference();
        this.gsmMonCredName = HaGdsCredsBean
                .getCredentialNameFromCredRef(this.gsmMonCredRef);
    }

    public void reInitMonCreds()
    {
        // Returns silently when no segment has been built or the host is empty; unlike
        // getGsmMonCreds, it never builds a segment.
        if (null == this.gsmMonCreds)
            return;
        if (HaGdsUtil.isNullOrEmpty(this.host))
            return;
        try
        {
            // A failure is logged, and the segment keeps whatever host it had before.
            HaGdsCredsBean.updateGsmHostCreds(this.gsmMonCreds, this.host);
        }
        catch (EMCredentialException e)
        {
            s_log.warn("Cannot udpate host for Monitoring Credentials: "
                    + e.getMessage());
        }
    }

    private void updateAdminCredRef() throws EMCredentialException
    {
        // gsmAdminCreds must already be set; this copies its current reference and derives the
        // name again.
        this.gsmAdminCredRef = this.gsmAdminCreds.getCredentialReference();
        this.gsmAdminCredName = HaGdsCredsBean
                .getCredentialNameFromCredRef(this.gsmAdminCredRef);
    }

    public void reInitAdminCreds()
    {
        // Same guards as reInitMonCreds: an existing segment and a non-empty host are both
        // required.
        if (null == this.gsmAdminCreds)
            return;
        if (HaGdsUtil.isNullOrEmpty(this.host))
            return;
        try
        {
            HaGdsCredsBean.updateGsmHostCreds(this.gsmAdminCreds, this.host);
        }
        catch (EMCredentialException e)
        {
            s_log.warn("Cannot udpate host for Administrator Credentials: "
                    + e.getMessage());
        }
    }

    public void setMonCreds(EMCredsSegmentBean credsBean)
    {
        // Only replaces the segment; gsmMonCredRef and gsmMonCredName keep their old values.
        this.gsmMonCreds = credsBean;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public String getRegion()
    {
        return region;
    }

    public void setSelectedCredType(String selectedCredType)
    {
        this.selectedCredType = selectedCredType;
    }

    public String getSelectedCredType()
    {
        return this.selectedCredType;
    }

    public void setGsmIndex(int gsmIndex)
    {
        this.gsmIndex = gsmIndex;
    }

    public int getGsmIndex()
    {
        return this.gsmIndex;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public String getStatus()
    {
        return status;
    }

    public void setDiscovered(boolean discovered)
    {
        this.discovered = discovered;
    }
    
    public boolean isDiscovered()
    {
        return discovered;
    }
    
    public void setGsmMonCredRef(EMCredentialReference gsmMonCredRef)
    {
        this.gsmMonCredRef = gsmMonCredRef;
    }
    
    public EMCredentialReference getGsmMonCredRef()
    {
        return gsmMonCredRef;
    }

    public void setGsmAdminCredRef(EMCredentialReference gsmAdminCredRef)
    {
        this.gsmAdminCredRef = gsmAdminCredRef;
    }
    
    public EMCredentialReference getGsmAdminCredRef()
    {
        return gsmAdminCredRef;
    }

    public void setGsmHostCredRef(EMCredentialReference gsmHostCredRef)
    {
        this.gsmHostCredRef = gsmHostCredRef;
    }
    
    public EMCredentialReference getGsmHostCredRef()
    {
        return gsmHostCredRef;
    }

    public void setGsmAdminCredName(String gsmAdminCredName)
    {
        this.gsmAdminCredName = gsmAdminCredName;
    }
    
    public String getGsmAdminCredName()
    {
        // The lazy build runs only when both the segment and the cached name are missing, and it
        // fills in gsmAdminCredName as a side effect; a name set through the setter is returned
        // without building.
        if(this.gsmAdminCreds == null && HaGdsUtil.isNullOrEmpty(this.gsmAdminCredName))
        {
            getGsmAdminCreds();
        }
    	return this.gsmAdminCredName;
    }
    
    public EMCredsSegmentBean getGsmMonCredsRO()
    {
        // Both the reference and the segment are required; otherwise the segment, possibly null,
        // is returned unchanged.
        if (this.gsmMonCredRef != null && this.gsmMonCreds != null)
        {
            // force the credentials segment into read-only view mode
            this.gsmMonCreds
                    .setCredentialReference(
                            this.gsmMonCredRef,
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
        }
        return this.gsmMonCreds;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return this.targetType;
    }

    public void setGsmMonCredName(String gsmMonCredName)
    {
        this.gsmMonCredName = gsmMonCredName;
    }
    
    public String getGsmMonCredName()
    {
        // The same rule as getGsmAdminCredName: the monitoring segment is built only when neither
        // it nor a cached name exists.
        if(this.gsmMonCreds == null && HaGdsUtil.isNullOrEmpty(this.gsmMonCredName))
        {
            getGsmMonCreds();
        }
        return this.gsmMonCredName;
    }
}
