package oracle.sysman.emo.adm.osm.ofs;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.adm.osm.OsmOfs;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.util.RangeAccessResultSet;

import org.apache.log4j.Category;

/**
 * Model of the ACFS operation pages handled by OFSController (create, mount, dismount, delete,
 * register, resize, check an ACFS file system, its snapshots, and the host credential and host
 * selection steps). It is cached under "ofsBean" and is the base of {@link TagBean}.
 * <p>
 * The bean keeps the event that opened the operation, the file system (and volume) it works on,
 * the values typed on the page, the host credentials and the privilege delegation (sudo or
 * PowerBroker) settings. {@link #getServerInterface} turns all that into the host commands of
 * {@link OfsInterface} that RemoteHostOperation runs; the save methods read and check the form,
 * the execute methods check it for the final OK.
 * <p>
 * On the snapshot pages the bean is also the table model of the file system's snapshots
 * ({@link #getItem} loads a row, {@link #selectValue} answers for it).
 */
public class OFSbean implements DataObject, DataObjectList
{
    // ------------------------------------------------------------------
    //  request parameters and page attributes
    // ------------------------------------------------------------------
    public static final String ATTR_EVENT              = "event";
    public static final String ATTR_HEADER             = "header";
    public static final String ATTR_CANCEL_URL         = "cancelURL";
    public static final String ATTR_VOLUME_DEVICE      = "volDevice";
    public static final String ATTR_VOLUME_NAME        = "volName";
    public static final String ATTR_DISK_GROUP         = "diskGroup";
    public static final String ATTR_MOUNT_POINT        = "mountPoint";
    public static final String ATTR_VOLUME_LABEL       = "volLabel";
    public static final String ATTR_MOUNT_AFTER_CREATE = "mountOFS";
    public static final String ATTR_MOUNT_AUTOMATIC    = "mountAutomatic";
    public static final String ATTR_ADD_CRS_RESOURCE   = "addCrsResource";
    public static final String ATTR_READ_ONLY          = "readOnly";
    public static final String ATTR_FLEX_NODES         = "flexNodes";
    public static final String ATTR_NODES_LISTING      = "nodesListing";
    public static final String ATTR_TOTAL_SIZE         = "totalSize";
    public static final String ATTR_SIZE_UNIT          = "sizeUnit";
    public static final String ATTR_CHECK_OPTION       = "checkOption";
    public static final String ATTR_CHECK_STAT         = "checkStat";
    public static final String ATTR_EXECUTE_OPTION     = "executeOption";
    public static final String ATTR_JOB_NAME           = "jobName";
    public static final String ATTR_JOB_DESCRIPTION    = "jobDesc";
    public static final String ATTR_SNAPSHOT_NAME      = "snapshotName";
    public static final String ATTR_PARENT_SNAPSHOT    = "parentSnapshot";
    public static final String ATTR_SNAPSHOT_ATTRIBUTE = "snapAttribute";
    public static final String ATTR_SEARCH             = "search";
    public static final String ATTR_USERNAME           = "userName";
    public static final String ATTR_PASSWORD           = "secretPassword";
    public static final String ATTR_ROOT_OPERATION     = "rootOperation";
    public static final String ATTR_PDP_TYPE           = "pdpType";
    public static final String ATTR_PDP_RUNAS          = "pdpRunAs";
    public static final String ATTR_PDP_PROFILE        = "pdpProfile";
    public static final String ATTR_REFGUID            = "refguid";
    public static final String ATTR_HOSTS_SHUTTLE      = "selectHosts";
    public static final String ATTR_AVAILABLE_HOSTS    = "availableHosts";
    public static final String ATTR_SELECTED_HOSTS     = "selectedHosts";
    public static final String ATTR_RAC_SEL_HEADER     = "selAsmHeader";
    public static final String ATTR_SHOW_OPTION        = "showAdvOpt";
    public static final String ATTR_REGISTRY_MOUNT_POINT = "registryMountPoint";
    public static final String ATTR_IS_WINDOWS         = "isWindows";
    public static final String ATTR_IS_FLEX_ASM        = "isFlexAsm";
    public static final String ATTR_IS_CHILD_SNAPSHOT  = "isChildSnapshot";
    public static final String ATTR_SELECTED_SNAPSHOTS = "selectedSnapshots";
    public static final String ATTR_SNAPSHOT_DIRECTORY = "snapshotDirectory";
    public static final String ATTR_CREATION_TIME      = "creationTime";
    public static final String ATTR_TABLE_DATA         = "tableData";
    public static final String ATTR_LENGTH             = "length";
    public static final String ATTR_BLOCK_SIZE         = "blockSize";
    public static final String ATTR_START_INDEX        = "startIndex";
    public static final String ATTR_SHOWALL            = "showAll";
    public static final String ATTR_SORT_COLUMN        = "sortColumn";
    public static final String ATTR_IS_SELECTED        = "isSelected";

    public static final String EXECUTE_AS_JOB          = "job";
    public static final String PDP_SUDO                = "SUDO";
    public static final String PDP_POWERBROKER         = "POWERBROKER";
    public static final String DEFAULT_RUNAS           = "root";

    public static final int    SHOW_ALL_THRESHOLD      = 50;
    public static final int    DEFAULT_BLOCK_SIZE      = 25;

    private static final Category s_log = Category.getInstance("osm.ofs.OFSbean");

    // ------------------------------------------------------------------
    //  state
    // ------------------------------------------------------------------
    private Locale            m_locale = Locale.getDefault();
    /** Messages of the ACFS pages, in the request's locale. */
    protected ResourceBundle  rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), m_locale);

    private PageInfo          m_pageInfo;
    private EMConnection      m_conn;
    private EMConnection      m_repConn;
    private OsmOfs            m_osmOfsBean;
    private RemoteHostOperation m_remoteHostOperation;
    private EMCredsSegmentBean m_credsSegmentBeanHost;

    private String            m_event = "";
    private String            m_cancelURL = "";
    private String            m_pageDestination = "";
    private String            m_confirmationID = "";
    private String            m_hostName = "";
    private String            m_targetName;
    private String            m_targetType;
    private String            m_targetOS;
    private String            m_racSelectionPageHeader = "";

    private OracleFileSystem  m_ofs = new OracleFileSystem();
    private OracleFileSystem  m_ofsOrig = new OracleFileSystem();
    private boolean           m_bMountAfterCreate = true;
    private boolean           m_bAddCrsResource = true;
    private String            m_sShowSize = "";
    private String            m_checkOption = "1";
    private boolean           m_bCheckStat = false;

    private boolean           m_bFlexAsm = false;
    private boolean           m_bRacAsm = false;
    private boolean           m_bShowOption = false;

    // registry
    private boolean           m_bInitializeRegistryMountPoint = false;
    private String            m_currentRegistryMountPoint = "";

    // hosts and ASM instances
    private Vector            m_vAsmInstance = new Vector();
    private Vector            m_availableHost = new Vector(1);
    private Vector            m_selectedHost = new Vector(1);

    // credentials
    private String            m_sUsername = "";
    private String            m_sPassword = "";
    private String            m_sValidUser = "";
    private String            m_sValidPassword = "";
    private EMCredentialReference m_emCredRef;
    private EMCredentialReference m_emCredRefPDP;
    private boolean           m_bRootOperation = false;
    private String            m_pdpType = PDP_SUDO;
    private String            m_pdpRunAs = DEFAULT_RUNAS;
    private String            m_pdpProfile = "";
    private String            m_refguid = "";

    // job
    private boolean           m_bExecuteAsJob = false;
    private String            m_jobName = "";
    private String            m_jobDescription = "";

    // snapshots
    private Snapshot          m_snapshot = new Snapshot();
    private Snapshot          m_snapshotOrig = new Snapshot();
    private String            m_compatibleAdvm = "";
    private ArrayList         m_alSelectedSnapshots = new ArrayList();
    private String            m_search = "";
    private RangeAccessResultSet m_snapshotList;
    private Snapshot          m_rowSnapshot = new Snapshot();
    private int               m_blockSize = DEFAULT_BLOCK_SIZE;
    private int               m_startIndex = 1;
    private boolean           m_bShowAll = false;

    public OFSbean()
    {
    }

    // ------------------------------------------------------------------
    //  set up
    // ------------------------------------------------------------------

    /**
     * Reads the event and the file system it works on from the request and prepares the bean for
     * that event: the confirmation message, the original values for "no change" checks, the
     * selected snapshots, the registry look-up.
     */
    public void initialize(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        m_event = util.stringToString(request.getParameter(ATTR_EVENT));
        if (util.isValidString(request.getParameter("hostName")))
            m_hostName = request.getParameter("hostName");
        m_targetName = (String) pageInfo.getProperties().get("target");
        m_targetType = (String) pageInfo.getProperties().get("type");
        m_confirmationID = confirmationFor(m_event);

        String sVolDevice = request.getParameter(ATTR_VOLUME_DEVICE);
        String sMountPoint = request.getParameter(ATTR_MOUNT_POINT);
        m_ofs = new OracleFileSystem();
        DataSourceOFS dsOFS = new DataSourceOFS(getEMConnection());
        dsOFS.setResourceBundle(rb);
        try
        {
            OracleFileSystem ofs = null;
            if (util.isValidString(sVolDevice))
                ofs = dsOFS.getOFS(sVolDevice);
            if (ofs == null && util.isValidString(sMountPoint))
                ofs = dsOFS.getOracleFileSystem(sMountPoint);
            if (ofs != null)
                m_ofs = ofs;
            else if (util.isValidString(sVolDevice))
                m_ofs.getPrimaryVolume().setVolumeDevice(sVolDevice);
            if (!m_ofs.isMountPointInitialized() && util.isValidString(sMountPoint))
                m_ofs.setMountPoint(sMountPoint);
        }
        catch (Exception e)
        {
            s_log.info("OFSbean.initialize: " + e.getMessage());
            if (util.isValidString(sVolDevice))
                m_ofs.getPrimaryVolume().setVolumeDevice(sVolDevice);
            if (util.isValidString(sMountPoint))
                m_ofs.setMountPoint(sMountPoint);
        }
        m_ofs.setClusterAsm(isClusterTarget());
        m_ofs.setOriginalMountPoint(m_ofs.getMountPoint());
        m_ofsOrig = copyOfSize(m_ofs);
        m_sShowSize = m_ofs.isTotalSizeInitialized() ? String.valueOf(m_ofs.getTotalSize()) : "";

        // snapshots
        Volume vol = m_ofs.getPrimaryVolume();
        if (vol != null && vol.isDiskGroupInitialized())
        {
            try
            {
                m_compatibleAdvm = util.stringToString(dsOFS.getCompatibleAdvmAttribute(vol.getDiskGroup()));
            }
            catch (Exception e)
            {
                m_compatibleAdvm = "";
            }
        }
        m_snapshot = newSnapshot();
        m_snapshotOrig = newSnapshot();
        Object selected = request.getAttribute(util.SELECTED_VALUE_ATTR);
        m_alSelectedSnapshots = (selected instanceof ArrayList) ? (ArrayList) selected
                              : util.getSelectedValue(request, ATTR_TABLE_DATA, "selectValue");
        if (("EVENT_CREATE_CHILD_SNAPSHOT".equals(m_event) || "EVENT_EDIT_SNAPSHOT".equals(m_event))
            && !m_alSelectedSnapshots.isEmpty())
        {
            String sName = (String) m_alSelectedSnapshots.get(0);
            Snapshot snap = null;
            try
            {
                snap = (vol != null && vol.isVolumeDeviceInitialized())
                       ? dsOFS.getSnapshot(vol.getVolumeDevice(), sName) : null;
            }
            catch (Exception e)
            {
                snap = null;
            }
            if ("EVENT_CREATE_CHILD_SNAPSHOT".equals(m_event))
            {
                m_snapshot.setParentName(sName);
                if (snap != null)
                    m_snapshot.setAttribute(snap.isAttributeReadOnly());
            }
            else
            {
                m_snapshot.setSnapshotName(sName);
                if (snap != null)
                    m_snapshot.setAttribute(snap.isAttributeReadOnly());
                m_snapshotOrig.setSnapshotName(sName);
                m_snapshotOrig.setAttribute(m_snapshot.isAttributeReadOnly());
            }
        }

        // the registry is read first for the operations that change it
        m_bInitializeRegistryMountPoint =
            ("DELETE_OFS".equals(m_event) || "DELETE_FLEX_OFS".equals(m_event)
             || "REGISTER_OFS".equals(m_event) || "DEREGISTER_OFS".equals(m_event))
            && vol != null && vol.isVolumeDeviceInitialized();
        m_currentRegistryMountPoint = "";

        m_bMountAfterCreate = true;
        m_bAddCrsResource = true;
        m_bExecuteAsJob = "CHECK_OFS".equals(m_event);
        m_jobName = "CHECK_OFS".equals(m_event) ? "ACFSCHK_" + util.getDateTimeID()
                  : ("CREATE_SNAPSHOT".equals(m_event) ? "ACFSSNAP_" + util.getDateTimeID() : "");
        m_jobDescription = "";
        m_snapshotList = null;
        m_startIndex = 1;
    }

    private static String confirmationFor(String event)
    {
        if ("CREATE_OFS".equals(event))                     return "MSG_SUCCESS_CREATE_OFS";
        if ("MOUNT_OFS".equals(event) || "MOUNT_FLEX_OFS".equals(event))
                                                            return "MSG_SUCCESS_MOUNT_OFS";
        if ("DISMOUNT_OFS".equals(event) || "DISMOUNT_FLEX_OFS".equals(event))
                                                            return "MSG_SUCCESS_DISMOUNT_OFS";
        if ("MOUNT_ALL_OFS".equals(event))                  return "MSG_SUCCESS_MOUNT_ALL_OFS";
        if ("DISMOUNT_ALL_OFS".equals(event))               return "MSG_SUCCESS_DISMOUNT_ALL_OFS";
        if ("DELETE_OFS".equals(event) || "DELETE_FLEX_OFS".equals(event))
                                                            return "MSG_SUCCESS_DELETE_OFS";
        if ("REGISTER_OFS".equals(event) || "REGISTER_FLEX_OFS".equals(event))
                                                            return "MSG_SUCCESS_REGISTER_OFS";
        if ("DEREGISTER_OFS".equals(event) || "DEREGISTER_FLEX_OFS".equals(event))
                                                            return "MSG_SUCCESS_DEREGISTER_OFS";
        if ("RESIZE_OFS".equals(event))                     return "MSG_SUCCESS_RESIZE_OFS";
        if ("CHECK_OFS".equals(event))                      return "MSG_SUCCESS_CHECK_OFS";
        if ("CREATE_SNAPSHOT".equals(event))                return "MSG_SUCCESS_CREATE_SNAPSHOT";
        if ("EVENT_CREATE_CHILD_SNAPSHOT".equals(event))    return "MSG_SUCCESS_CREATE_CHILD_SNAPSHOT";
        if ("EVENT_EDIT_SNAPSHOT".equals(event))            return "MSG_SUCCESS_EDIT_SNAPSHOT";
        if ("DELETE_SNAPSHOT".equals(event))                return "MSG_SUCCESS_DELETE_SNAPSHOT";
        return "";
    }

    private OracleFileSystem copyOfSize(OracleFileSystem ofs)
    {
        OracleFileSystem copy = new OracleFileSystem();
        copy.setMountPoint(ofs.getMountPoint());
        copy.setTotalSize(ofs.getTotalSize());
        copy.setSizeUnit(ofs.getSizeUnit());
        return copy;
    }

    private Snapshot newSnapshot()
    {
        Snapshot s = new Snapshot();
        s.setCompatibleAdvmAttribute(m_compatibleAdvm);
        s.setMountPoint(m_ofs.getMountPoint());
        s.setSnapshotDefaultDirectory(isWindowsPlatform() ? TagBean.DIR_PATH_WINDOWS : TagBean.DIR_PATH_LINUX);
        return s;
    }

    private boolean isClusterTarget()
    {
        return "osm_cluster".equals(m_targetType) || m_bFlexAsm || isMultipleHosts();
    }

    // ------------------------------------------------------------------
    //  plain properties
    // ------------------------------------------------------------------

    public String getEvent()                          { return m_event; }

    public PageInfo getPageInfo()                     { return m_pageInfo; }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
        if (pageInfo != null && pageInfo.getServletRequest() != null)
            setLocale(pageInfo.getServletRequest().getLocale());
    }

    public void setLocale(Locale locale)
    {
        if (locale == null)
            return;
        m_locale = locale;
        rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), locale);
    }

    public Locale getLocale()                         { return m_locale; }

    public EMConnection getEMConnection()             { return m_conn; }
    public void setEMConnection(EMConnection conn)    { m_conn = conn; }
    public EMConnection getRepositoryConnection()     { return m_repConn; }
    public void setRepositoryConnection(EMConnection conn) { m_repConn = conn; }

    /** Same as {@link #setRepositoryConnection}; the spelling used by RemoteHostOperation. */
    public void setRepositoryConnectin(EMConnection conn)  { setRepositoryConnection(conn); }

    public void setOsmOfsBean(OsmOfs osmOfsBean)
    {
        m_osmOfsBean = osmOfsBean;
        if (osmOfsBean != null)
        {
            if (!util.isValidString(m_hostName))
                m_hostName = osmOfsBean.getHostName();
            if (osmOfsBean.getAvailableHost() != null && !osmOfsBean.getAvailableHost().isEmpty())
                m_availableHost = osmOfsBean.getAvailableHost();
        }
    }

    public OsmOfs getOsmOfsBean()                     { return m_osmOfsBean; }

    public RemoteHostOperation getRemoteHostOperation() { return m_remoteHostOperation; }

    public void setRemoteHostOperation(RemoteHostOperation remoteHostOperation)
    {
        m_remoteHostOperation = remoteHostOperation;
        if (remoteHostOperation != null)
            remoteHostOperation.setOfsBean(this);
    }

    public void setCredsSegmentBeanHost(EMCredsSegmentBean bean) { m_credsSegmentBeanHost = bean; }
    public EMCredsSegmentBean getCredsSegmentBeanHost()          { return m_credsSegmentBeanHost; }

    public String getCancelURL()                      { return m_cancelURL; }
    public void setCancelURL(String cancelURL)        { m_cancelURL = cancelURL; }
    public String getPageDestination()                { return m_pageDestination; }
    public void setPageDestination(String s)          { m_pageDestination = s; }
    public String getConfirmationID()                 { return m_confirmationID; }
    public void setConfirmationID(String s)           { m_confirmationID = s; }

    public String getHostName()
    {
        if (util.isValidString(m_hostName))
            return m_hostName;
        return (m_remoteHostOperation != null) ? util.stringToString(m_remoteHostOperation.getHostName()) : "";
    }

    public void setHostName(String hostName)          { m_hostName = hostName; }

    public void setRACSelectionPageHeader(String s)   { m_racSelectionPageHeader = s; }
    public String getRACSelectionPageHeader()         { return m_racSelectionPageHeader; }

    public void setShowOption(boolean b)              { m_bShowOption = b; }
    public boolean isShowOption()                     { return m_bShowOption; }

    public void setFlexAsm(boolean bFlexAsm)
    {
        m_bFlexAsm = bFlexAsm;
        if (m_ofs != null)
            m_ofs.setClusterAsm(isClusterTarget());
    }

    public boolean isFlexAsm()                        { return m_bFlexAsm; }

    /** True for an ASM RAC whose instances are picked on the shared instance selection page. */
    public boolean isRacAsm()                         { return m_bRacAsm; }
    public void setRacAsm(boolean b)                  { m_bRacAsm = b; }

    public OracleFileSystem getOracleFileSystem()     { return m_ofs; }

    public Volume getVolume()
    {
        Volume vol = m_ofs.getPrimaryVolume();
        if (vol == null)
        {
            vol = new Volume();
            m_ofs.setPrimaryVolume(vol);
        }
        return vol;
    }

    public Snapshot getSnapshot()                     { return m_snapshot; }

    public String getSnapshotName()
    {
        return util.stringToString(m_snapshot.getSnapshotName());
    }

    public boolean isCreateChildSnapshot()            { return "EVENT_CREATE_CHILD_SNAPSHOT".equals(m_event); }

    public boolean isAcfsTypeClusterwide()            { return m_ofs != null && m_ofs.isAcfsTypeClusterwide(); }

    // ------------------------------------------------------------------
    //  platform
    // ------------------------------------------------------------------

    /** The operating system of the target's host, read once from the repository. */
    public String getTargetOS()
    {
        if (m_targetOS == null)
            m_targetOS = readTargetOS(getRepositoryConnection());
        return m_targetOS;
    }

    private String readTargetOS(EMConnection repConn)
    {
        String os = null;
        if (m_pageInfo != null)
            os = util.getCachedTargetOsType(m_pageInfo);
        if (!util.isValidString(os) && repConn != null)
            os = DataSourceOFS.getTargetOS(repConn, m_targetName, m_targetType);
        return util.stringToString(os);
    }

    public boolean isWindowsPlatform()
    {
        return OfsInterface.isTargetOsWindow(getTargetOS());
    }

    /** Platform check through the given repository connection (the result is kept). */
    public boolean isWindowsPlatform(EMConnection repConn)
    {
        if (m_targetOS == null || m_targetOS.length() == 0)
            m_targetOS = readTargetOS(repConn);
        return OfsInterface.isTargetOsWindow(m_targetOS);
    }

    /** sudo (and the other privilege delegation tools) exist on UNIX hosts only. */
    public boolean isSupportSudo()                    { return !isWindowsPlatform(); }

    /** Privilege delegation needs the repository (credential store) and a UNIX host. */
    public boolean isPdpSupport()                     { return isSupportSudo() && getRepositoryConnection() != null; }

    // ------------------------------------------------------------------
    //  registry
    // ------------------------------------------------------------------

    public boolean isInitializeRegistryMountPoint()   { return m_bInitializeRegistryMountPoint; }
    public void setInitializeRegistryMountPoint(boolean b) { m_bInitializeRegistryMountPoint = b; }
    public String getCurrentRegistryMountPoint()      { return m_currentRegistryMountPoint; }

    /**
     * Takes the output of "acfsutil registry -m device": the mount point is the value of the
     * "Mount Point:" line, or the whole trimmed output.
     */
    public void setCurrentRegistryMountPoint(String sResult)
    {
        String s = util.stringToString(sResult);
        String found = null;
        String[] lines = s.split("\\r?\\n");
        for (int i = 0; i < lines.length && found == null; i++)
        {
            String line = lines[i].trim();
            int at = line.toLowerCase(Locale.US).indexOf("mount point");
            if (at >= 0)
            {
                int colon = line.indexOf(':', at);
                if (colon >= 0)
                    found = line.substring(colon + 1).trim();
            }
        }
        m_currentRegistryMountPoint = (found != null) ? found : s.trim();
        if (util.isValidString(m_currentRegistryMountPoint) && !m_ofs.isMountPointInitialized())
            m_ofs.setMountPoint(m_currentRegistryMountPoint);
    }

    public boolean isSameRegistryMountPoint()
    {
        String current = util.stripeEndWithDirectorySeparator(util.stringToString(m_currentRegistryMountPoint));
        String wanted = util.stripeEndWithDirectorySeparator(util.stringToString(m_ofs.getMountPoint()));
        return util.isValidString(current) && current.equals(wanted) && m_ofs.isMountAutomatically();
    }

    /** Registry changes of a cluster ASM need the superuser. */
    public boolean isReqSuperUserAcfsRegister()
    {
        return m_ofs.isClusterAsm()
            && ("REGISTER_OFS".equals(m_event) || "DEREGISTER_OFS".equals(m_event)
                || "REGISTER_FLEX_OFS".equals(m_event) || "DEREGISTER_FLEX_OFS".equals(m_event));
    }

    // ------------------------------------------------------------------
    //  hosts and ASM instances
    // ------------------------------------------------------------------

    public void setAsmInstanceList(Vector vAsmInstance)
    {
        m_vAsmInstance = (vAsmInstance != null) ? vAsmInstance : new Vector();
        Vector hosts = new Vector();
        for (int i = 0; i < m_vAsmInstance.size(); i++)
        {
            String host = ((AsmInstance) m_vAsmInstance.elementAt(i)).getHostName();
            if (util.isValidString(host) && !hosts.contains(host))
                hosts.addElement(host);
        }
        if (!hosts.isEmpty())
        {
            m_availableHost = new Vector(1);
            if (m_selectedHost == null || m_selectedHost.isEmpty() || !hosts.containsAll(m_selectedHost))
                m_selectedHost = hosts;
            else
                for (int i = 0; i < hosts.size(); i++)
                    if (!m_selectedHost.contains(hosts.elementAt(i)))
                        m_availableHost.addElement(hosts.elementAt(i));
        }
        if (m_ofs != null)
            m_ofs.setClusterAsm(isClusterTarget());
    }

    public Vector getAsmInstanceList()                { return m_vAsmInstance; }

    /** The ASM instance running on the host (or named so), or null. */
    public AsmInstance getAsmInstance(String sName)
    {
        if (!util.isValidString(sName) || m_vAsmInstance == null)
            return null;
        for (int i = 0; i < m_vAsmInstance.size(); i++)
        {
            AsmInstance a = (AsmInstance) m_vAsmInstance.elementAt(i);
            if (sName.equals(a.getHostName()) || sName.equals(a.getTargetName()))
                return a;
        }
        return null;
    }

    public boolean isMultipleHosts()
    {
        int n = 0;
        Vector seen = new Vector();
        for (int i = 0; m_vAsmInstance != null && i < m_vAsmInstance.size(); i++)
        {
            String host = ((AsmInstance) m_vAsmInstance.elementAt(i)).getHostName();
            if (host != null && !seen.contains(host))
            {
                seen.addElement(host);
                n++;
            }
        }
        return n > 1;
    }

    public Vector getSelectedHost()                   { return m_selectedHost; }
    public void setSelectedHost(Vector v)             { m_selectedHost = (v != null) ? v : new Vector(1); }
    public Vector getAvailableHost()                  { return m_availableHost; }
    public void setAvailableHost(Vector v)            { m_availableHost = (v != null) ? v : new Vector(1); }

    /** Reads the host shuttle of the host selection page; at least one host must be chosen. */
    public Hashtable saveSelectedHost(HttpServletRequest request)
    {
        Hashtable errors = new Hashtable();
        setAvailableHost(util.getShuttleItems(request, ATTR_HOSTS_SHUTTLE + ":leading"));
        Vector selected = util.getShuttleItems(request, ATTR_HOSTS_SHUTTLE + ":trailing");
        setSelectedHost(selected);
        if (selected.isEmpty())
            errors.put(rb.getString("SELECTED_HOSTS"), rb.getString("WARNING_NO_SELECTED_HOSTS"));
        return errors;
    }

    private boolean isMountDismountEvent()
    {
        return "MOUNT_OFS".equals(m_event) || "MOUNT_FLEX_OFS".equals(m_event)
            || "DISMOUNT_OFS".equals(m_event) || "DISMOUNT_FLEX_OFS".equals(m_event)
            || "MOUNT_ALL_OFS".equals(m_event) || "DISMOUNT_ALL_OFS".equals(m_event);
    }

    /** Mount and dismount run host by host, with the progress page. */
    public boolean isRequireInProgressPage()          { return isMountDismountEvent(); }

    /** The command runs on each selected host (not once for the cluster). */
    public boolean isSelectedHostSpecificCommand()
    {
        return isMountDismountEvent() && (isMultipleHosts() || isRacAsm())
            && !(m_bFlexAsm && isAcfsTypeClusterwide());
    }

    // ------------------------------------------------------------------
    //  credentials and privilege delegation
    // ------------------------------------------------------------------

    public String getUsername()                       { return m_sUsername; }
    public void setUsername(String s)                 { m_sUsername = util.stringToString(s); }
    public String getPassword()                       { return m_sPassword; }
    public void setPassword(String s)                 { m_sPassword = util.stringToString(s); }
    public String getValidUser()                      { return m_sValidUser; }
    public void setValidUser(String s)                { m_sValidUser = util.stringToString(s); }
    public String getValidPassword()                  { return m_sValidPassword; }
    public void setValidPassword(String s)            { m_sValidPassword = util.stringToString(s); }

    public boolean isHostCredentialsValid()
    {
        return m_emCredRef != null
            || (util.isValidString(m_sValidUser) && util.isValidString(m_sValidPassword));
    }

    public EMCredentialReference getEMCredentialReference()
    {
        if (m_emCredRef == null && m_remoteHostOperation != null)
            m_emCredRef = m_remoteHostOperation.getEMCredentialReference();
        return m_emCredRef;
    }

    public void setEMCredentialReference(EMCredentialReference ref) { m_emCredRef = ref; }

    /** The credential with the privilege delegation settings, built by the remote operation. */
    public EMCredentialReference getEMCredentialReferencePDP()
    {
        if (!isRequiredRootCredential())
            return null;
        if (m_emCredRefPDP == null && m_remoteHostOperation != null)
        {
            m_remoteHostOperation.setOfsBean(this);
            if (m_remoteHostOperation.getEMCredentialReference() == null)
                m_remoteHostOperation.setEMCredentialReference(getEMCredentialReference());
            m_remoteHostOperation.setRefguid(m_refguid);
            m_emCredRefPDP = m_remoteHostOperation.getEMCredentialReferencePDP();
        }
        return m_emCredRefPDP;
    }

    public String getRefguid()                        { return m_refguid; }
    public boolean isPdpTypeSudo()                    { return PDP_SUDO.equalsIgnoreCase(m_pdpType); }
    public boolean isPdpTypePowerBroker()             { return PDP_POWERBROKER.equalsIgnoreCase(m_pdpType); }
    public String getPdpRunAsSudo()                   { return util.isValidString(m_pdpRunAs) ? m_pdpRunAs : DEFAULT_RUNAS; }
    public String getPdpProfile()                     { return m_pdpProfile; }

    /** The operation runs as root through sudo or PowerBroker. */
    public boolean isRequiredRootCredential()
    {
        return m_bRootOperation && isPdpSupport();
    }

    private void readPdpSettings(HttpServletRequest request)
    {
        String s;
        if ((s = request.getParameter(ATTR_ROOT_OPERATION)) != null)
            m_bRootOperation = util.stringToBoolean(s);
        if (util.isValidString(s = request.getParameter(ATTR_PDP_TYPE)))
            m_pdpType = s.toUpperCase(Locale.US);
        if ((s = request.getParameter(ATTR_PDP_RUNAS)) != null)
            m_pdpRunAs = s.trim();
        if ((s = request.getParameter(ATTR_PDP_PROFILE)) != null)
            m_pdpProfile = s.trim();
        if ((s = request.getParameter(ATTR_REFGUID)) != null && !s.equals(m_refguid))
        {
            m_refguid = s.trim();
            m_emCredRefPDP = null;
        }
    }

    private void validatePdp(Hashtable errors)
    {
        if (!isRequiredRootCredential())
            return;
        if (!util.isValidString(m_pdpRunAs)
            || (isPdpTypePowerBroker() && !util.isValidString(m_pdpProfile)))
            errors.put(rb.getString("PDP_TYPE_COLUMN_HEADER"), rb.getString("MSG_SUDO_PWR_BROKER_SETUP_ERROR"));
    }

    /**
     * Takes the host credentials: the credential chosen in the credential segment, or the user
     * name and password typed on the page. With {@code bValidate} missing credentials are errors,
     * and typed ones are tested against the host.
     */
    public Hashtable saveHostCredentials(PageInfo pageInfo, boolean bValidate)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        readPdpSettings(request);

        EMCredentialReference ref = null;
        if (m_credsSegmentBeanHost != null)
        {
            try
            {
                ref = m_credsSegmentBeanHost.getCredentialReference();
            }
            catch (Exception e)
            {
                ref = null;
                if (bValidate)
                    errors.put(rb.getString("HOST_CREDENTIALS"), util.stringToString(e.getMessage()));
            }
        }

        String sUser = request.getParameter(ATTR_USERNAME);
        String sPassword = request.getParameter(ATTR_PASSWORD);
        if (ref != null)
        {
            m_emCredRef = ref;
            m_emCredRefPDP = null;
            String u = util.getEMCredentialReferenceAttributeValue(ref, "HostUserName");
            String p = util.getEMCredentialReferenceAttributeValue(ref, "HostPassword");
            if (util.isValidString(u))
            {
                setUsername(u);
                setValidUser(u);
            }
            if (util.isValidString(p))
            {
                setPassword(p);
                setValidPassword(p);
            }
        }
        else if (sUser != null || sPassword != null)
        {
            setUsername(sUser);
            setPassword(sPassword);
            if (bValidate)
            {
                if (!util.isValidString(m_sUsername))
                    errors.put(rb.getString("USER_NAME"), rb.getString("MSG_SPECIFIED_USERNAME"));
                if (!util.isValidString(m_sPassword))
                    errors.put(rb.getString("PASSWORD"), rb.getString("MSG_SPECIFIED_PASSWORD"));
            }
            if (errors.isEmpty() && util.isValidString(m_sUsername) && util.isValidString(m_sPassword))
            {
                boolean bValid = true;
                if (bValidate && m_remoteHostOperation != null)
                    bValid = m_remoteHostOperation.testHostCredentials(m_sUsername, m_sPassword, errors);
                if (bValid)
                {
                    setValidUser(m_sUsername);
                    setValidPassword(m_sPassword);
                    if (m_remoteHostOperation != null && m_remoteHostOperation.getEMCredentialReference() != null)
                        m_emCredRef = m_remoteHostOperation.getEMCredentialReference();
                    m_emCredRefPDP = null;
                }
            }
        }
        else if (bValidate && !isHostCredentialsValid())
        {
            errors.put(rb.getString("HOST_CREDENTIALS"), rb.getString("NO_TARGET_HOST_CREDENTIALS"));
        }

        if (bValidate)
            validatePdp(errors);
        return errors;
    }

    /** Credentials picked on an operation page are taken without checking them. */
    private void captureCredentials(PageInfo pageInfo)
    {
        saveHostCredentials(pageInfo, false);
    }

    // ------------------------------------------------------------------
    //  job
    // ------------------------------------------------------------------

    /** File system check, and snapshots when asked, run as an OS job. */
    public boolean isJobOperation()
    {
        return "CHECK_OFS".equals(m_event)
            || (m_bExecuteAsJob && ("CREATE_SNAPSHOT".equals(m_event) || "EVENT_CREATE_CHILD_SNAPSHOT".equals(m_event)));
    }

    public String getJobName()                        { return m_jobName; }
    public String getJobDescription()                 { return m_jobDescription; }

    private void readJob(HttpServletRequest request, Hashtable errors, boolean bValidate)
    {
        String s;
        if ((s = request.getParameter(ATTR_EXECUTE_OPTION)) != null)
            m_bExecuteAsJob = EXECUTE_AS_JOB.equals(s) || "CHECK_OFS".equals(m_event);
        if ((s = request.getParameter(ATTR_JOB_NAME)) != null)
            m_jobName = util.uppercaseString(s.trim());
        if ((s = request.getParameter(ATTR_JOB_DESCRIPTION)) != null)
            m_jobDescription = s.trim();
        if (bValidate && isJobOperation() && !util.isValidString(m_jobName))
            errors.put(rb.getString("JOB_NAME"), rb.getString("MSG_SPECIFIED_JOB_NAME"));
    }

    // ------------------------------------------------------------------
    //  form handling
    // ------------------------------------------------------------------

    private boolean isValidPath(String sPath)
    {
        if (!util.isValidString(sPath))
            return false;
        String p = sPath.trim();
        if (isWindowsPlatform())
            return p.length() >= 2 && (p.charAt(1) == ':' || p.startsWith("\\\\"));
        return p.startsWith("/") && p.indexOf(' ') < 0;
    }

    private void checkMountPoint(Hashtable errors)
    {
        if (!util.isValidString(m_ofs.getMountPoint()))
            errors.put(rb.getString("MOUNT_POINT"), rb.getString("MSG_SPECIFIED_MOUNT_POINT"));
        else if (!isValidPath(m_ofs.getMountPoint()))
            errors.put(rb.getString("MOUNT_POINT"),
                       rb.getString(isWindowsPlatform() ? "MSG_INVALID_MOUNT_PT_WIN" : "MSG_INVALID_MOUNT_PT_LINUX"));
    }

    private void readMountOptions(HttpServletRequest request)
    {
        String s;
        if ((s = request.getParameter(ATTR_MOUNT_POINT)) != null)
            m_ofs.setMountPoint(s.trim());
        if ((s = request.getParameter(ATTR_MOUNT_AUTOMATIC)) != null)
            m_ofs.setMountAutomatically(util.stringToBoolean(s));
        if ((s = request.getParameter(ATTR_READ_ONLY)) != null)
            m_ofs.setReadOnly(util.stringToBoolean(s));
        if ((s = request.getParameter(ATTR_FLEX_NODES)) != null)
        {
            m_ofs.setFlexNodesOnSpecific("specific".equalsIgnoreCase(s));
        }
        if ((s = request.getParameter(ATTR_NODES_LISTING)) != null)
            m_ofs.setNodesListing(s.trim());
    }

    /** The create page: volume device, label, mount point and options. */
    public Hashtable saveCreateOFSData(PageInfo pageInfo, boolean bValidate)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        String s;
        if ((s = request.getParameter(ATTR_VOLUME_DEVICE)) != null)
            getVolume().setVolumeDevice(s.trim());
        if ((s = request.getParameter(ATTR_VOLUME_LABEL)) != null)
            m_ofs.setVolumeLabel(s.trim());
        if ((s = request.getParameter(ATTR_MOUNT_AFTER_CREATE)) != null)
            m_bMountAfterCreate = util.stringToBoolean(s);
        if ((s = request.getParameter(ATTR_ADD_CRS_RESOURCE)) != null)
            m_bAddCrsResource = util.stringToBoolean(s);
        readMountOptions(request);
        readPdpSettings(request);
        captureCredentials(pageInfo);

        if (bValidate)
        {
            if (!util.isValidString(getVolume().getVolumeDevice()))
                errors.put(rb.getString("VOLUME_DEVICE"), rb.getString("MSG_SPECIFIED_VOL_DEVICE"));
            if (util.isValidString(m_ofs.getVolumeLabel())
                && (m_ofs.getVolumeLabel().length() > 64 || m_ofs.getVolumeLabel().indexOf('"') >= 0))
                errors.put(rb.getString("VOLUME_LABEL"), rb.getString("MSG_INVALID_VOLUME_LABEL"));
            if (m_bMountAfterCreate || m_bFlexAsm)
                checkMountPoint(errors);
            validatePdp(errors);
        }
        return errors;
    }

    /** The mount and register pages: mount point and options. */
    public Hashtable saveMountOFSData(PageInfo pageInfo, boolean bSudo, boolean bValidate)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        readMountOptions(request);
        readPdpSettings(request);
        if (bSudo && request.getParameter(ATTR_ROOT_OPERATION) == null)
            m_bRootOperation = true;
        captureCredentials(pageInfo);
        if (bValidate)
        {
            if (!util.isValidString(getVolume().getVolumeDevice()))
                errors.put(rb.getString("VOLUME_DEVICE"), rb.getString("MSG_SPECIFIED_VOL_DEVICE"));
            checkMountPoint(errors);
            if (m_bFlexAsm && m_ofs.isFlexNodesOnSpecific() && !m_ofs.isValidNodesListing())
                errors.put(rb.getString("FLEX_ASM_SPECIFIC_NODE"), rb.getString("REQUIRED_FIELD_CAN_NOT_BE_EMPTY"));
            validatePdp(errors);
        }
        return errors;
    }

    /** The dismount page: options only. */
    public Hashtable saveDismountData(PageInfo pageInfo, boolean bValidate)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        String s;
        if ((s = request.getParameter(ATTR_MOUNT_AUTOMATIC)) != null)
            m_ofs.setMountAutomatically(util.stringToBoolean(s));
        if ((s = request.getParameter(ATTR_FLEX_NODES)) != null)
            m_ofs.setFlexNodesOnSpecific("specific".equalsIgnoreCase(s));
        if ((s = request.getParameter(ATTR_NODES_LISTING)) != null)
            m_ofs.setNodesListing(s.trim());
        readPdpSettings(request);
        captureCredentials(pageInfo);
        if (bValidate)
            validatePdp(errors);
        return errors;
    }

    /** The resize page: the new size and unit. */
    public Hashtable saveResizeData(PageInfo pageInfo)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        m_sShowSize = util.stringToString(request.getParameter(ATTR_TOTAL_SIZE)).trim();
        m_ofs.setTotalSize(util.stringToDouble(m_sShowSize, -1.0d));
        String unit = request.getParameter(ATTR_SIZE_UNIT);
        if (unit != null)
            m_ofs.setSizeUnit(unit);
        captureCredentials(pageInfo);
        if (util.getDoubleToIntValue(m_ofs.getTotalSize(), m_ofs.getSizeUnit()) <= 0)
            errors.put(rb.getString("SIZE"), rb.getString("MSG_SPECIFIED_SIZE"));
        return errors;
    }

    public boolean isSameOnResizeOFS()
    {
        return m_ofsOrig.isTotalSizeInitialized()
            && util.convertDoubleUnit(m_ofs.getTotalSize(), m_ofs.getSizeUnit(), "M")
               == util.convertDoubleUnit(m_ofsOrig.getTotalSize(), m_ofsOrig.getSizeUnit(), "M");
    }

    /** The check page: check option, statistics and the job. */
    public Hashtable saveCheckOFS(PageInfo pageInfo, boolean bValidate)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        String s;
        if ((s = request.getParameter(ATTR_CHECK_OPTION)) != null)
            m_checkOption = s.trim();
        if ((s = request.getParameter(ATTR_CHECK_STAT)) != null)
            m_bCheckStat = util.stringToBoolean(s);
        readJob(request, errors, bValidate);
        captureCredentials(pageInfo);
        if (bValidate && !getVolume().isVolumeDeviceInitialized())
            errors.put(rb.getString("VOLUME_DEVICE"), rb.getString("MSG_SPECIFIED_VOL_DEVICE"));
        return errors;
    }

    /** The create (child) snapshot page. */
    public Hashtable saveCreateSnapshot(PageInfo pageInfo, boolean bValidate)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        String s;
        if ((s = request.getParameter(ATTR_SNAPSHOT_NAME)) != null)
            m_snapshot.setSnapshotName(s.trim());
        if ((s = request.getParameter(ATTR_PARENT_SNAPSHOT)) != null)
            m_snapshot.setParentName(s.trim());
        if ((s = request.getParameter(ATTR_SNAPSHOT_ATTRIBUTE)) != null)
            m_snapshot.setAttribute("RO".equalsIgnoreCase(s) || "readOnly".equalsIgnoreCase(s));
        m_snapshot.setMountPoint(m_ofs.getMountPoint());
        readJob(request, errors, bValidate);
        if (m_bExecuteAsJob)
            m_snapshot.setJobName(m_jobName);
        m_confirmationID = isCreateChildSnapshot() ? "MSG_SUCCESS_CREATE_CHILD_SNAPSHOT"
                         : (m_bExecuteAsJob ? "MSG_SUCCESS_CREATE_SNAPSHOT_JOB" : "MSG_SUCCESS_CREATE_SNAPSHOT");
        captureCredentials(pageInfo);
        if (bValidate)
        {
            String name = m_snapshot.getSnapshotName();
            if (!util.isValidString(name))
                errors.put(rb.getString("SNAPSHOT_NAME"), rb.getString("MSG_SPECIFIED_SNAPSHOT_NAME"));
            else if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('"') >= 0)
                errors.put(rb.getString("SNAPSHOT_NAME"),
                           rb.getString(isWindowsPlatform() ? "MSG_INVALID_SNAPSHOT_WIN" : "MSG_INVALID_SNAPSHOT_LINUX"));
            if (!m_ofs.isStateMounted())
                errors.put(rb.getString("MOUNT_POINT"), rb.getString("CREATE_SNAPSHOT_WARNING"));
        }
        return errors;
    }

    /** The edit snapshot page: the read-only / read-write attribute. */
    public void saveEditSnapshot(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        setPageInfo(pageInfo);
        String s = request.getParameter(ATTR_SNAPSHOT_ATTRIBUTE);
        if (s != null)
            m_snapshot.setAttribute("RO".equalsIgnoreCase(s) || "readOnly".equalsIgnoreCase(s));
        m_snapshot.setMountPoint(m_ofs.getMountPoint());
        captureCredentials(pageInfo);
    }

    public boolean isSameEditSnapshot()
    {
        return m_snapshot.isAttributeReadOnly() == m_snapshotOrig.isAttributeReadOnly();
    }

    // ------------------------------------------------------------------
    //  final checks before the remote operation runs
    // ------------------------------------------------------------------

    public Hashtable executeMountOfs(PageInfo pageInfo)
    {
        return saveMountOFSData(pageInfo, isSupportSudo() && m_bRootOperation, true);
    }

    public Hashtable executeDismountOfs(PageInfo pageInfo)
    {
        Hashtable errors = saveDismountData(pageInfo, true);
        if (!m_ofs.isMountPointInitialized())
            errors.put(rb.getString("MOUNT_POINT"), rb.getString("MSG_SPECIFIED_MOUNT_POINT"));
        return errors;
    }

    public Hashtable executeDeleteOfs(PageInfo pageInfo)
    {
        Hashtable errors = new Hashtable();
        setPageInfo(pageInfo);
        readPdpSettings(pageInfo.getServletRequest());
        captureCredentials(pageInfo);
        if (!getVolume().isVolumeDeviceInitialized())
            errors.put(rb.getString("VOLUME_DEVICE"), rb.getString("MSG_SPECIFIED_VOL_DEVICE"));
        else if (m_ofs.isStateMounted() && !m_bFlexAsm)
            errors.put(rb.getString("STATE"), rb.getString("MSG_OFS_DELETE"));
        validatePdp(errors);
        return errors;
    }

    public Hashtable executeRegisterOfs(PageInfo pageInfo)
    {
        Hashtable errors = saveMountOFSData(pageInfo, false, true);
        if (isReqSuperUserAcfsRegister() && isPdpSupport())
            errors.putAll(saveHostCredentials(pageInfo, true));
        return errors;
    }

    public Hashtable executeResizeOfs(PageInfo pageInfo)
    {
        Hashtable errors = saveResizeData(pageInfo);
        if (util.isEmpty(errors) && !m_ofs.isMountPointInitialized())
            errors.put(rb.getString("MOUNT_POINT"), rb.getString("MSG_SPECIFIED_MOUNT_POINT"));
        return errors;
    }

    public Hashtable executeCheckOFS(PageInfo pageInfo)
    {
        Hashtable errors = saveCheckOFS(pageInfo, true);
        if (util.isEmpty(errors) && m_ofs.isStateMounted() && !m_bFlexAsm)
        {
            Object[] args = { m_ofs.getMountPoint() };
            errors.put(rb.getString("CHECK_OFS"), Message.getString(pageInfo, "MSG_OFS_CHECK", args));
        }
        return errors;
    }

    // ------------------------------------------------------------------
    //  host commands
    // ------------------------------------------------------------------

    /** The ACFS command directory (Windows) or the Grid home for srvctl (Flex ASM). */
    private String getCommandPath(boolean bShowCommand)
    {
        String home = (m_remoteHostOperation != null) ? m_remoteHostOperation.getOracleHome() : null;
        if (!util.isValidString(home))
            return "";
        if (m_bFlexAsm && !isWindowsPlatform())
        {
            String h = home.trim();
            return h.endsWith("/") ? h.substring(0, h.length() - 1) : h;
        }
        if (isWindowsPlatform() && bShowCommand)
            return OfsInterface.makeAcfsCommandPathWindows(home, bShowCommand);
        return "";
    }

    private boolean isSupport12gFeatures()
    {
        return util.isVersionGTE(getEMConnection(), "12.1.0.0");
    }

    /** The host commands of the operation, for display ({@code bShowCommand}) or to run. */
    public Vector getServerInterface(boolean bShowCommand)
    {
        String os = getTargetOS();
        boolean bWindows = isWindowsPlatform();
        boolean bSudo = isRequiredRootCredential();
        String path = getCommandPath(bShowCommand);

        if ("CREATE_OFS".equals(m_event))
            return m_bFlexAsm
                ? OfsInterface.createFlexOFS(m_ofs, m_bMountAfterCreate, os, m_bAddCrsResource, bShowCommand, path, isSupport12gFeatures())
                : OfsInterface.createOFS(m_ofs, m_bMountAfterCreate, os, bSudo, bShowCommand, path, isSupport12gFeatures());
        if ("MOUNT_ALL_OFS".equals(m_event))
            return OfsInterface.mountAllOFS(os, bShowCommand, path);
        if ("DISMOUNT_ALL_OFS".equals(m_event))
            return OfsInterface.dismountAllOFS(os, bShowCommand, path);
        if ("MOUNT_OFS".equals(m_event))
            return OfsInterface.mountOFS(m_ofs, os, bSudo, bShowCommand, path);
        if ("MOUNT_FLEX_OFS".equals(m_event))
            return OfsInterface.mountFlexOFS(m_ofs, os, m_currentRegistryMountPoint, bShowCommand, path);
        if ("DISMOUNT_OFS".equals(m_event))
            return OfsInterface.dismountOFS(m_ofs, os, bSudo, bShowCommand, path);
        if ("DISMOUNT_FLEX_OFS".equals(m_event))
            return OfsInterface.dismountFlexOFS(m_ofs, os, bSudo, bShowCommand, path);
        if ("DELETE_OFS".equals(m_event))
            return m_bInitializeRegistryMountPoint
                ? OfsInterface.getRegisterMountPoint(m_ofs, bWindows, path)
                : OfsInterface.deleteOFS(m_ofs, bWindows, path);
        if ("DELETE_FLEX_OFS".equals(m_event))
            return m_bInitializeRegistryMountPoint
                ? OfsInterface.getRegisterMountPoint(m_ofs, bWindows, path)
                : OfsInterface.deleteFlexOFS(m_ofs, bWindows, path);
        if ("REGISTER_OFS".equals(m_event))
            return m_bInitializeRegistryMountPoint
                ? OfsInterface.getRegisterMountPoint(m_ofs, bWindows, path)
                : OfsInterface.registerOfs(m_ofs, true, bWindows, path);
        if ("REGISTER_FLEX_OFS".equals(m_event))
        {
            if (util.isValidString(m_currentRegistryMountPoint))
            {
                Vector v = new Vector();
                String cmd = OfsInterface.modifyFilesystemFlexOfs(m_ofs, bWindows, path);
                if (util.isValidString(cmd))
                    v.add(cmd);
                return v;
            }
            return OfsInterface.addFilesystemFlexOfs(m_ofs, true, bWindows, path);
        }
        if ("DEREGISTER_OFS".equals(m_event) || "DEREGISTER_FLEX_OFS".equals(m_event))
            return m_bInitializeRegistryMountPoint
                ? OfsInterface.getRegisterMountPoint(m_ofs, bWindows, path)
                : OfsInterface.registerOfs(m_ofs, false, bWindows, path);
        if ("RESIZE_OFS".equals(m_event))
            return OfsInterface.resizeOFS(m_ofs, bWindows, path);
        if ("CHECK_OFS".equals(m_event))
            return OfsInterface.checkOFS(m_ofs, m_checkOption, m_bCheckStat, os, path);
        if ("CREATE_SNAPSHOT".equals(m_event) || "EVENT_CREATE_CHILD_SNAPSHOT".equals(m_event))
            return OfsInterface.createSnapshot(m_snapshot, bWindows, bShowCommand, path);
        if ("EVENT_EDIT_SNAPSHOT".equals(m_event))
            return OfsInterface.editSnapshot(m_snapshot, bWindows, bShowCommand, path);
        if ("DELETE_SNAPSHOT".equals(m_event))
            return OfsInterface.deleteSnapshot(m_alSelectedSnapshots, m_ofs.getMountPoint(), bWindows, bShowCommand, path);
        return new Vector();
    }

    // ------------------------------------------------------------------
    //  header
    // ------------------------------------------------------------------

    public String getHeader()
    {
        Object[] args = { util.stringToString(m_ofs.getMountPoint()) };
        if ("CREATE_OFS".equals(m_event))                   return rb.getString("CREATE_OFS");
        if ("MOUNT_OFS".equals(m_event) || "MOUNT_FLEX_OFS".equals(m_event))
                                                            return rb.getString("MOUNT_OFS");
        if ("DISMOUNT_OFS".equals(m_event) || "DISMOUNT_FLEX_OFS".equals(m_event))
                                                            return rb.getString("DISMOUNT_OFS");
        if ("MOUNT_ALL_OFS".equals(m_event))                return rb.getString("MOUNT_ALL");
        if ("DISMOUNT_ALL_OFS".equals(m_event))             return rb.getString("DISMOUNT_ALL");
        if ("RESIZE_OFS".equals(m_event))                   return rb.getString("RESIZE_OFS");
        if ("CHECK_OFS".equals(m_event))                    return rb.getString("CHECK_REPAIR_OFS");
        if ("REGISTER_OFS".equals(m_event) || "REGISTER_FLEX_OFS".equals(m_event))
                                                            return rb.getString("REGISTER_OFS");
        if ("DEREGISTER_OFS".equals(m_event) || "DEREGISTER_FLEX_OFS".equals(m_event))
                                                            return rb.getString("DEREGISTER_OFS");
        if ("CREATE_SNAPSHOT".equals(m_event))              return rb.getString("CREATE_OFS_SNAPSHOT");
        if ("EVENT_CREATE_CHILD_SNAPSHOT".equals(m_event))  return rb.getString("CREATE_CHILD_SNAPSHOT");
        if ("EVENT_EDIT_SNAPSHOT".equals(m_event))          return rb.getString("EDIT_SNAPSHOT");
        if (m_pageInfo != null && ("DELETE_OFS".equals(m_event) || "DELETE_FLEX_OFS".equals(m_event)))
            return Message.getString(m_pageInfo, "QUEST_DELETE_OFS", args);
        return rb.getString("ORACLE_FILE_SYSTEM");
    }

    // ------------------------------------------------------------------
    //  snapshot table
    // ------------------------------------------------------------------

    /** Filters the snapshot table by name (the "search" field). */
    public void setSearch(HttpServletRequest request)
    {
        m_search = util.stringToString(request.getParameter(ATTR_SEARCH)).trim();
        m_snapshotList = null;
        m_startIndex = 1;
    }

    public String getSearch()                         { return m_search; }

    private RangeAccessResultSet getSnapshotList()
    {
        Volume vol = m_ofs.getPrimaryVolume();
        if (m_snapshotList == null && getEMConnection() != null && vol != null && vol.isVolumeDeviceInitialized())
        {
            String pattern = util.isValidString(m_search) ? util.stringtoSqlLikeValue(m_search) : "%";
            String[] binds = { vol.getVolumeDevice(), pattern };
            if (Snapshot.isSupportChildSnapshot(m_compatibleAdvm))
                m_snapshotList = new RangeAccessResultSet(getEMConnection(), OfsInterface.SQL_SNAPSHOT_LIST_ADVM_12_1,
                        binds, OfsInterface.NUMBER_ITEM_SQL_SNAPSHOT_LIST_ADVM_12_1, m_blockSize);
            else if (Snapshot.isSupportSnapshotAttribute(m_compatibleAdvm))
                m_snapshotList = new RangeAccessResultSet(getEMConnection(), OfsInterface.SQL_SNAPSHOT_LIST_ADVM_11_2_0_3,
                        binds, OfsInterface.NUMBER_ITEM_SQL_SNAPSHOT_LIST_ADVM_11_2_0_3, m_blockSize);
            else
                m_snapshotList = new RangeAccessResultSet(getEMConnection(), OfsInterface.SQL_SNAPSHOT_LIST,
                        binds, OfsInterface.NUMBER_ITEM_SQL_SNAPSHOT_LIST, m_blockSize);
        }
        return m_snapshotList;
    }

    public void setStartIndex(int startIndex)         { m_startIndex = (startIndex > 0) ? startIndex : 1; }
    public int getStartIndex()                        { return m_startIndex; }
    public void setBlockSize(int blockSize)           { m_blockSize = (blockSize > 0) ? blockSize : DEFAULT_BLOCK_SIZE; }
    public int getBlockSize()                         { return m_blockSize; }
    public void setShowAll(boolean bShowAll)          { m_bShowAll = bShowAll; }
    public boolean isShowAll()                        { return m_bShowAll; }

    public void setOrderBy(int columnIndex, boolean bAscending)
    {
        if (getSnapshotList() != null)
        {
            m_snapshotList.setOrderBy(columnIndex, bAscending);
            getBlockData(1);
        }
    }

    public void getBlockData(int startIndex)
    {
        setStartIndex(startIndex);
        if (getSnapshotList() != null)
        {
            if (m_bShowAll)
                m_snapshotList.getRangeResultSet(1, Math.max(getLength(), 1));
            else
                m_snapshotList.getBlockResultSet(m_startIndex);
        }
    }

    public DataObject getItem(int index)
    {
        m_rowSnapshot = new Snapshot();
        if (index >= 0 && index < getLength())
        {
            String[] data = m_snapshotList.getDataAt(index + 1);
            m_rowSnapshot = OfsInterface.makeSnapshot(data,
                    Snapshot.isSupportSnapshotAttribute(m_compatibleAdvm), Snapshot.isSupportChildSnapshot(m_compatibleAdvm));
            m_rowSnapshot.setCompatibleAdvmAttribute(m_compatibleAdvm);
            m_rowSnapshot.setMountPoint(m_ofs.getMountPoint());
        }
        return this;
    }

    public int getLength()
    {
        int n = (getSnapshotList() != null) ? m_snapshotList.getTotalRowCount() : 0;
        return Math.max(n, 0);
    }

    private DataObjectList getRowData()
    {
        getBlockData(m_startIndex);
        return new PagedDataObjectList(this, m_bShowAll ? getLength() : m_blockSize, m_startIndex - 1);
    }

    private String getSelectedSnapshotsText()
    {
        StringBuffer sb = new StringBuffer();
        String sep = (m_pageInfo != null) ? Message.getString(m_pageInfo, "FIELD_SEPARATOR") : ", ";
        for (int i = 0; m_alSelectedSnapshots != null && i < m_alSelectedSnapshots.size(); i++)
        {
            if (i > 0)
                sb.append(sep);
            sb.append(m_alSelectedSnapshots.get(i));
        }
        return sb.toString();
    }

    public Object selectValue(RenderingContext context, Object selectValue)
    {
        String select = (String) selectValue;
        if (select == null)
            return "";

        if (ATTR_HEADER.equals(select))              return getHeader();
        if (ATTR_CANCEL_URL.equals(select))          return getCancelURL();
        if (ATTR_EVENT.equals(select))               return getEvent();
        if (ATTR_MOUNT_POINT.equals(select))         return util.stringToString(m_ofs.getMountPoint());
        if (ATTR_VOLUME_DEVICE.equals(select))       return util.stringToString(getVolume().getVolumeDevice());
        if (ATTR_VOLUME_NAME.equals(select))         return util.stringToString(getVolume().getVolume());
        if (ATTR_DISK_GROUP.equals(select))          return util.stringToString(getVolume().getDiskGroup());
        if (ATTR_VOLUME_LABEL.equals(select))        return util.stringToString(m_ofs.getVolumeLabel());
        if (ATTR_MOUNT_AFTER_CREATE.equals(select))  return Boolean.valueOf(m_bMountAfterCreate);
        if (ATTR_MOUNT_AUTOMATIC.equals(select))     return Boolean.valueOf(m_ofs.isMountAutomatically());
        if (ATTR_ADD_CRS_RESOURCE.equals(select))    return Boolean.valueOf(m_bAddCrsResource);
        if (ATTR_READ_ONLY.equals(select))           return Boolean.valueOf(m_ofs.isReadOnly());
        if (ATTR_FLEX_NODES.equals(select))          return m_ofs.isFlexNodesOnSpecific() ? "specific" : "clusterwide";
        if (ATTR_NODES_LISTING.equals(select))       return util.stringToString(m_ofs.getNodesListing());
        if (ATTR_TOTAL_SIZE.equals(select))          return m_sShowSize;
        if (ATTR_SIZE_UNIT.equals(select))           return m_ofs.getSizeUnit();
        if (ATTR_CHECK_OPTION.equals(select))        return m_checkOption;
        if (ATTR_CHECK_STAT.equals(select))          return Boolean.valueOf(m_bCheckStat);
        if (ATTR_EXECUTE_OPTION.equals(select))      return m_bExecuteAsJob ? EXECUTE_AS_JOB : "immediate";
        if (ATTR_JOB_NAME.equals(select))            return m_jobName;
        if (ATTR_JOB_DESCRIPTION.equals(select))     return m_jobDescription;
        if (ATTR_SNAPSHOT_NAME.equals(select))       return getSnapshotName();
        if (ATTR_PARENT_SNAPSHOT.equals(select))     return util.stringToString(m_snapshot.getParentName());
        if (ATTR_SNAPSHOT_ATTRIBUTE.equals(select))  return m_snapshot.isAttributeReadOnly() ? "RO" : "RW";
        if (ATTR_IS_CHILD_SNAPSHOT.equals(select))   return Boolean.valueOf(isCreateChildSnapshot());
        if (ATTR_SELECTED_SNAPSHOTS.equals(select))  return getSelectedSnapshotsText();
        if (ATTR_SEARCH.equals(select))              return m_search;
        if (ATTR_USERNAME.equals(select))            return getUsername();
        if (ATTR_PASSWORD.equals(select))            return getPassword();
        if (ATTR_ROOT_OPERATION.equals(select))      return Boolean.valueOf(m_bRootOperation);
        if (ATTR_PDP_TYPE.equals(select))            return m_pdpType;
        if (ATTR_PDP_RUNAS.equals(select))           return getPdpRunAsSudo();
        if (ATTR_PDP_PROFILE.equals(select))         return m_pdpProfile;
        if (ATTR_AVAILABLE_HOSTS.equals(select))     return getAvailableHost();
        if (ATTR_SELECTED_HOSTS.equals(select))      return getSelectedHost();
        if (ATTR_RAC_SEL_HEADER.equals(select))      return getRACSelectionPageHeader();
        if (ATTR_SHOW_OPTION.equals(select))         return isShowOption() ? "true" : "false";
        if (ATTR_REGISTRY_MOUNT_POINT.equals(select)) return m_currentRegistryMountPoint;
        if (ATTR_IS_WINDOWS.equals(select))          return Boolean.valueOf(isWindowsPlatform());
        if (ATTR_IS_FLEX_ASM.equals(select))         return Boolean.valueOf(m_bFlexAsm);
        if ("hostName".equals(select))               return getHostName();

        // snapshot table
        if (ATTR_TABLE_DATA.equals(select))          return getRowData();
        if (ATTR_LENGTH.equals(select))              return Integer.valueOf(getLength());
        if (ATTR_BLOCK_SIZE.equals(select))          return Integer.valueOf(getBlockSize());
        if (ATTR_START_INDEX.equals(select))         return Integer.valueOf(getStartIndex());
        if (ATTR_SHOWALL.equals(select))             return (getLength() <= SHOW_ALL_THRESHOLD) ? "yes" : "no";
        if (select.startsWith(ATTR_SORT_COLUMN))
        {
            String sResult = "";
            if (m_snapshotList != null)
            {
                int sortColumn = m_snapshotList.getSortingColumnIndex();
                int iValue = util.stringToInt(select.substring(ATTR_SORT_COLUMN.length()));
                if (sortColumn >= 0 && sortColumn == iValue)
                    sResult = m_snapshotList.isSortedByAscending() ? "ascending" : "descending";
            }
            return sResult;
        }
        if ("rowSnapshotName".equals(select))        return util.stringToString(m_rowSnapshot.getSnapshotName());
        if ("rowParentName".equals(select))          return util.stringToString(m_rowSnapshot.getParentName());
        if ("rowAttribute".equals(select))
            return rb.getString(m_rowSnapshot.isAttributeReadOnly() ? "READ_ONLY" : "READ_WRITE");
        if (ATTR_SNAPSHOT_DIRECTORY.equals(select))  return m_rowSnapshot.getSnapshotDirectory();
        if (ATTR_CREATION_TIME.equals(select))
            return m_rowSnapshot.isCreationTimeInitialized()
                ? TimeInterval.getDateFormatTimeZone(m_rowSnapshot.getCreationTime(), m_locale) : "";
        if (ATTR_IS_SELECTED.equals(select))
            return Boolean.valueOf(m_alSelectedSnapshots != null && m_rowSnapshot.getSnapshotName() != null
                                   && m_alSelectedSnapshots.contains(m_rowSnapshot.getSnapshotName()));
        return "";
    }
}
