package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.ofs.AcfsSecEncrModel;
import oracle.sysman.emo.adm.osm.ofs.OfsInterface;
import oracle.sysman.emo.adm.osm.ofs.OracleFileSystem;
import oracle.sysman.emo.adm.osm.ofs.Volume;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.RangeAccessResultSet;

import org.apache.log4j.Category;

/**
 * Model of the ASM "Oracle ACFS" list page (/database/osm/osmOfs), cached by OsmOfsController
 * under "osmOfsBean".
 * <p>
 * It pages through the ACFS file systems of the ASM target (one row per ACFS volume, read with
 * {@link OfsInterface#SQL_LIST_OFS}; under Flex ASM the rows also carry the cluster node columns
 * that {@link OfsInterface#makeOFS} reads), remembers the row and the action chosen on the page,
 * and, from 12.1 on, shows the ACFS security and encryption state with the list of security
 * administrators.
 * <p>
 * The bean is its own table row: {@link #getItem} loads the row and {@link #selectValue} answers
 * for it, as the other ACFS beans do.
 */
public class OsmOfs implements DataSet
{
    // page attributes
    public static final String ATTR_HEADER            = "header";
    public static final String ATTR_CANCEL_URL        = "cancelURL";
    public static final String ATTR_TABLE_DATA        = "tableData";
    public static final String ATTR_HAVE_DATA         = "haveData";
    public static final String ATTR_LENGTH            = "length";
    public static final String ATTR_START_INDEX       = "startIndex";
    public static final String ATTR_BLOCK_SIZE        = "blockSize";
    public static final String ATTR_SHOWALL           = "showAll";
    public static final String ATTR_SORT_COLUMN       = "sortColumn";
    public static final String ATTR_IS_FLEX_ASM       = "isFlexAsm";
    public static final String ATTR_SHOW_SEC_ENCR     = "showSecEncr";
    public static final String ATTR_SELECTED_OPTION   = "selectedOption";
    public static final String ATTR_SELECTED_VOLUME_DEVICE = "selectedVolDevice";
    public static final String ATTR_SEC_ENCR_DATA     = "secEncrStatus";
    public static final String ATTR_ADMINS_DATA       = "admins";
    public static final String ATTR_SEC_ENCR_OVERVIEW_URL = "SEC_ENCR_OVERVIEW_URL";

    // row attributes
    public static final String ATTR_MOUNT_POINT       = "mountPoint";
    public static final String ATTR_STATE             = "state";
    public static final String ATTR_STATE_VALUE       = "stateValue";
    public static final String ATTR_AVAILABILITY      = "availability";
    public static final String ATTR_SNAPSHOTS_COUNT   = "snapshotsCount";
    public static final String ATTR_USED_PERCENT      = "usedPercent";
    public static final String ATTR_USED_GB           = "usedGB";
    public static final String ATTR_SIZE_GB           = "sizeGB";
    public static final String ATTR_VOLUME_SIZE_GB    = "volSizeGB";
    public static final String ATTR_ALLOCATED_GB      = "allocatedGB";
    public static final String ATTR_REDUNDANCY        = "redundancy";
    public static final String ATTR_VOLUME_NAME       = "volName";
    public static final String ATTR_DISK_GROUP        = "diskGroup";
    public static final String ATTR_VOLUME_DEVICE     = "volDevice";
    public static final String ATTR_RUNNING_NODES     = "runningNodes";
    public static final String ATTR_ACFS_TYPE         = "acfsType";
    public static final String ATTR_IS_SELECTED       = "isSelected";

    // security / encryption row attributes
    public static final String ATTR_SEC_PREPARED      = "secPrepared";
    public static final String ATTR_SEC_ENABLED       = "secEnabled";
    public static final String ATTR_ENCR_SET          = "encrSet";
    public static final String ATTR_ENCR_ENABLED      = "encrEnabled";
    public static final String ATTR_ENCR_PARAMS       = "encrParams";
    public static final String ATTR_ADMIN_NAME        = "adminName";

    public static final int    SHOW_ALL_THRESHOLD     = 200;

    /** The list query with Flex ASM node columns: running node count, total nodes, running
     *  node names, registered flag, node-local flag (the layout makeOFS reads past column 13). */
    private static final String SQL_LIST_FLEX_OFS;
    static
    {
        String base = OfsInterface.SQL_LIST_OFS;
        int i = base.toUpperCase().lastIndexOf(" ORDER BY ");
        String inner = (i > 0) ? base.substring(0, i) : base;
        SQL_LIST_FLEX_OFS =
            "select x.*, "
          + "(select count(distinct a.inst_id) from gv$asm_acfsvolumes a where a.vol_device = x.VOLUME_DEVICE), "
          + "(select count(*) from gv$instance), "
          + "(select listagg(i.host_name, ',') within group (order by i.host_name) from gv$instance i "
          + "  where i.inst_id in (select a.inst_id from gv$asm_acfsvolumes a where a.vol_device = x.VOLUME_DEVICE)), "
          + "decode(x.MOUNTPATH, null, 0, 1), 0 "
          + "from (" + inner + ") x ORDER BY 2 ASC, 5 DESC, 6 DESC, 8 DESC, 4 DESC, 1 ASC, 3 ASC, 12 DESC";
    }
    private static final int    NUMBER_ITEM_SQL_LIST_FLEX_OFS = OfsInterface.NUMBER_ITEM_SQL_LIST_OFS + 5;

    private static final String SQL_SEC_ENCR_STATUS =
        "select v.MOUNTPATH, v.VOLUME_DEVICE, "
      + "decode(s.prepared, 'TRUE', 1, 'YES', 1, 0), decode(s.enabled, 'TRUE', 1, 'YES', 1, 0), "
      + "decode(e.set_status, 'TRUE', 1, 'YES', 1, 0), decode(e.enabled_status, 'TRUE', 1, 'YES', 1, 0), "
      + "e.algorithm || decode(e.key_length, null, null, '-' || e.key_length) "
      + "from v$asm_volume v, v$asm_acfs_security_info s, v$asm_acfs_encryption_info e "
      + "where v.USAGE = 'ACFS' and v.MOUNTPATH is not null "
      + "and s.vol_device(+) = v.VOLUME_DEVICE and e.vol_device(+) = v.VOLUME_DEVICE order by 1";
    private static final String SQL_SEC_ADMINS =
        "select username from v$asm_acfs_sec_admin order by 1";
    private static final String SQL_ENCR_INITIALIZED =
        "select count(*) from v$asm_acfs_encryption_info";

    private static final Category s_log = Category.getInstance("db.adm.osm.OsmOfs");

    private Locale         m_locale = Locale.getDefault();
    private ResourceBundle rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), m_locale);

    private PageInfo       m_pageInfo;
    private EMConnection   m_conn;
    private String         m_hostName = "";
    private String         m_clusterName = "";
    private String         m_cancelURL = "";
    private boolean        m_bFlexAsm = false;
    private EMCredentialReference m_hostCredsReference;
    private Vector         m_availableHost = new Vector(1);

    private RangeAccessResultSet m_rangeResultSet;
    private int            m_blockSize = 25;
    private int            m_startIndex = 1;
    private boolean        m_bShowAll = false;
    private OracleFileSystem m_rowOfs = new OracleFileSystem();

    private String         m_selectedOption = "";
    private String         m_selectedVolumeDevice = "";
    private boolean        m_bShowHideOption = false;

    // security and encryption
    private ArrayList<AcfsSecEncrModel> m_secEncrList;
    private ArrayList<String> m_adminsList;
    private Boolean        m_bSecurityInitialized;
    private Boolean        m_bEncryptionInitialized;
    private int            m_secEncrSelectedIndex = 0;
    private String         m_secEncrSelectedOption = "";
    private int            m_adminSelectedIndex = 0;
    private boolean        m_bProcessingSecEncr = false;
    private boolean        m_bProcessingAdmins = false;
    private int            m_rowIndex = -1;

    public OsmOfs(PageInfo pageInfo, EMConnection conn, String hostName)
    {
        m_conn = conn;
        m_hostName = (hostName != null) ? hostName : "";
        if (pageInfo != null)
            setPageInfo(pageInfo);
    }

    // ------------------------------------------------------------------
    //  properties
    // ------------------------------------------------------------------

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
        if (pageInfo != null && pageInfo.getServletRequest() != null)
            setLocale(pageInfo.getServletRequest().getLocale());
    }

    public PageInfo getPageInfo()                 { return m_pageInfo; }

    public void setLocale(Locale locale)
    {
        if (locale == null)
            return;
        m_locale = locale;
        rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), locale);
    }

    public Locale getLocale()                     { return m_locale; }
    public EMConnection getEMConnection()         { return m_conn; }

    public void setEMConnection(EMConnection conn)
    {
        m_conn = conn;
        resetList();
    }

    public String getHostName()                   { return m_hostName; }
    public void setHostName(String hostName)      { m_hostName = (hostName != null) ? hostName : ""; }
    public String getClusterName()                { return m_clusterName; }
    public void setClusterName(String name)       { m_clusterName = (name != null) ? name : ""; }
    public String getCancelURL()                  { return m_cancelURL; }
    public void setCancelURL(String url)          { m_cancelURL = url; }

    public boolean isFlexAsm()                    { return m_bFlexAsm; }

    public void setFlexAsm(boolean bFlexAsm)
    {
        if (bFlexAsm != m_bFlexAsm)
            resetList();
        m_bFlexAsm = bFlexAsm;
    }

    /** A null value (no flag on the request) leaves the setting unchanged. */
    public void setFlexAsm(Boolean bFlexAsm)
    {
        if (bFlexAsm != null)
            setFlexAsm(bFlexAsm.booleanValue());
    }

    public EMCredentialReference getHostCredsReference()      { return m_hostCredsReference; }
    public void setHostCredsReference(EMCredentialReference r) { m_hostCredsReference = r; }

    /** Hosts running an ASM instance (Flex ASM), never null. */
    public Vector getAvailableHost()
    {
        return (m_availableHost != null) ? m_availableHost : new Vector(1);
    }

    public void setAvailableHost(Vector hosts)   { m_availableHost = hosts; }

    public void setSelectedOption(String option)  { m_selectedOption = util.stringToString(option); }
    public String getSelectedOption()             { return m_selectedOption; }
    public void setSelectedVolumeDevice(String s) { m_selectedVolumeDevice = util.stringToString(s); }
    public String getSelectedVolumeDevice()       { return m_selectedVolumeDevice; }

    /** Show or hide the security and encryption section. */
    public void setShowHideOption(boolean bShow)
    {
        m_bShowHideOption = bShow;
        if (bShow)
            resetSecEncr();
    }

    public boolean isShowHideOption()             { return m_bShowHideOption; }

    public String getHeader()
    {
        String header = rb.getString("ORACLE_FILE_SYSTEMS");
        return util.isValidString(m_clusterName) ? header + " - " + m_clusterName : header;
    }

    // ------------------------------------------------------------------
    //  versions
    // ------------------------------------------------------------------

    public boolean isVersionGE11()                { return util.isVersionGTE(m_conn, "11.1.0.0"); }
    public boolean isVersionGE11TB()              { return util.isVersionGTE(m_conn, "11.2.0.0"); }
    public boolean isVersionGE12GR1()             { return util.isVersionGTE(m_conn, "12.1.0.0"); }
    public boolean isVersionGE12GR2()             { return util.isVersionGTE(m_conn, "12.2.0.0"); }

    // ------------------------------------------------------------------
    //  file system list
    // ------------------------------------------------------------------

    public void resetList()
    {
        m_rangeResultSet = null;
    }

    public RangeAccessResultSet getOfsList()
    {
        if (m_rangeResultSet == null && m_conn != null && isVersionGE11TB())
        {
            m_rangeResultSet = m_bFlexAsm
                ? new RangeAccessResultSet(m_conn, SQL_LIST_FLEX_OFS, null, NUMBER_ITEM_SQL_LIST_FLEX_OFS, m_blockSize)
                : new RangeAccessResultSet(m_conn, OfsInterface.SQL_LIST_OFS, null,
                                           OfsInterface.NUMBER_ITEM_SQL_LIST_OFS, m_blockSize);
        }
        return m_rangeResultSet;
    }

    /**
     * The file system at the 0-based position in the list (the current block must contain it),
     * or null when the row is empty.
     */
    public OracleFileSystem getOracleFileSystemAt(int index)
    {
        if (index < 0 || getOfsList() == null || index >= getLength())
            return null;
        String[] data = m_rangeResultSet.getDataAt(index + 1);
        if (data == null || data.length == 0 || (data[0] == null && data[11] == null))
            return null;
        return makeOFS(data);
    }

    private OracleFileSystem makeOFS(String[] data)
    {
        try
        {
            OracleFileSystem ofs = OfsInterface.makeOFS(data);
            ofs.setClusterAsm(m_bFlexAsm || util.isValidString(m_clusterName));
            return ofs;
        }
        catch (RuntimeException e)
        {
            s_log.error("OsmOfs.makeOFS: " + e);
            return new OracleFileSystem();
        }
    }

    public void setStartIndex(int startIndex)     { m_startIndex = (startIndex > 0) ? startIndex : 1; }
    public int getStartIndex()                    { return m_startIndex; }
    public void setBlockSize(int blockSize)       { m_blockSize = (blockSize > 0) ? blockSize : 25; }
    public int getBlockSize()                     { return m_blockSize; }
    public void setShowAll(boolean bShowAll)      { m_bShowAll = bShowAll; }
    public boolean isShowAll()                    { return m_bShowAll; }

    public void setOrderBy(int columnIndex, boolean bAscending)
    {
        if (getOfsList() != null)
        {
            m_rangeResultSet.setOrderBy(columnIndex, bAscending);
            getBlockData(1);
        }
    }

    /** Moves to the block starting at the 1-based row. */
    public void getBlockData(int startIndex)
    {
        setStartIndex(startIndex);
        if (getOfsList() != null)
        {
            if (m_bShowAll)
                m_rangeResultSet.getRangeResultSet(1, Math.max(getLength(), 1));
            else
                m_rangeResultSet.getBlockResultSet(m_startIndex);
        }
    }

    // ------------------------------------------------------------------
    //  security and encryption (12.1 and later)
    // ------------------------------------------------------------------

    private void resetSecEncr()
    {
        m_secEncrList = null;
        m_adminsList = null;
        m_bSecurityInitialized = null;
        m_bEncryptionInitialized = null;
    }

    public boolean isSecurityInitialized()
    {
        if (m_bSecurityInitialized == null)
            m_bSecurityInitialized = Boolean.valueOf(!getAdminsList().isEmpty());
        return m_bSecurityInitialized.booleanValue();
    }

    public boolean isEncryptionInitialized()
    {
        if (m_bEncryptionInitialized == null)
        {
            boolean b = false;
            if (m_conn != null && isVersionGE12GR1())
            {
                PreparedStatement stmt = null;
                ResultSet rs = null;
                try
                {
                    stmt = m_conn.prepareStatement(SQL_ENCR_INITIALIZED);
                    rs = stmt.executeQuery();
                    b = rs.next() && rs.getInt(1) > 0;
                }
                catch (SQLException e)
                {
                    s_log.info("OsmOfs.isEncryptionInitialized: " + e.getMessage());
                }
                finally
                {
                    JDBCUtil.close(stmt, rs);
                }
            }
            m_bEncryptionInitialized = Boolean.valueOf(b);
        }
        return m_bEncryptionInitialized.booleanValue();
    }

    /** The ACFS security administrators (names). */
    public ArrayList getAdminsList()
    {
        if (m_adminsList == null)
        {
            ArrayList<String> admins = new ArrayList<String>();
            if (m_conn != null && isVersionGE12GR1())
            {
                PreparedStatement stmt = null;
                ResultSet rs = null;
                try
                {
                    stmt = m_conn.prepareStatement(SQL_SEC_ADMINS);
                    rs = stmt.executeQuery();
                    while (rs.next())
                        admins.add(rs.getString(1));
                }
                catch (SQLException e)
                {
                    s_log.info("OsmOfs.getAdminsList: " + e.getMessage());
                }
                finally
                {
                    JDBCUtil.close(stmt, rs);
                }
            }
            m_adminsList = admins;
        }
        return m_adminsList;
    }

    /** Security and encryption state of each mounted ACFS file system. */
    public ArrayList<AcfsSecEncrModel> getSecEncrList()
    {
        if (m_secEncrList == null)
        {
            ArrayList<AcfsSecEncrModel> list = new ArrayList<AcfsSecEncrModel>();
            if (m_conn != null && isVersionGE12GR1())
            {
                PreparedStatement stmt = null;
                ResultSet rs = null;
                try
                {
                    stmt = m_conn.prepareStatement(SQL_SEC_ENCR_STATUS);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        AcfsSecEncrModel m = new AcfsSecEncrModel();
                        if (m_pageInfo != null)
                        {
                            m.setTargetName(OsmUtil.getTargetName(m_pageInfo));
                            m.setTargetType(OsmUtil.getTargetType(m_pageInfo));
                        }
                        m.setMountPoint(rs.getString(1));
                        m.setVolumeDevice(rs.getString(2));
                        m.setSecurityInitialized(isSecurityInitialized());
                        m.setSecurityPrepared(rs.getInt(3) == 1);
                        m.setSecurityEnabled(rs.getInt(4) == 1);
                        m.setEncryptionInitialized(isEncryptionInitialized());
                        m.setEncryptionSet(rs.getInt(5) == 1);
                        m.setEncryptionEnabled(rs.getInt(6) == 1);
                        m.setEncryptionParams(rs.getString(7));
                        list.add(m);
                    }
                }
                catch (SQLException e)
                {
                    s_log.info("OsmOfs.getSecEncrList: " + e.getMessage());
                }
                finally
                {
                    JDBCUtil.close(stmt, rs);
                }
            }
            m_secEncrList = list;
        }
        return m_secEncrList;
    }

    public void setSecEncrSelectedIndex(int index)    { m_secEncrSelectedIndex = Math.max(index, 0); }
    public int getSecEncrSelectedIndex()              { return m_secEncrSelectedIndex; }
    public void setSecEncrSelectedOption(String s)    { m_secEncrSelectedOption = util.stringToString(s); }
    public String getSecEncrSelectedOption()          { return m_secEncrSelectedOption; }
    public void setAdminSelectedIndex(int index)      { m_adminSelectedIndex = Math.max(index, 0); }
    public int getAdminSelectedIndex()                { return m_adminSelectedIndex; }

    /** The file system selected in the security and encryption table, or null. */
    public AcfsSecEncrModel getSelectedSecEncr()
    {
        ArrayList<AcfsSecEncrModel> list = getSecEncrList();
        return (m_secEncrSelectedIndex < list.size()) ? list.get(m_secEncrSelectedIndex) : null;
    }

    /** Link to the security and encryption overview of the selected file system. */
    public String getSecEncrOverviewURL()
    {
        if (m_pageInfo == null)
            return "";
        HttpServletRequest request = m_pageInfo.getServletRequest();
        HashMap params = new HashMap();
        AcfsSecEncrModel m = getSelectedSecEncr();
        if (m != null)
        {
            params.put("mountPoint", m.getMountPoint());
            params.put("volumeDevice", m.getVolumeDevice());
        }
        if (util.isValidString(m_secEncrSelectedOption))
            params.put("option", m_secEncrSelectedOption);
        params.put("hostName", m_hostName);
        if (util.isValidString(m_clusterName))
            params.put("clusterName", m_clusterName);
        return OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-acfs-secencr-secOverview",
                              m_pageInfo.getProperties(), params);
    }

    // ------------------------------------------------------------------
    //  DataSet
    // ------------------------------------------------------------------

    public int getLength()
    {
        if (m_bProcessingSecEncr)
            return getSecEncrList().size();
        if (m_bProcessingAdmins)
            return getAdminsList().size();
        int n = (getOfsList() != null) ? m_rangeResultSet.getTotalRowCount() : 0;
        return Math.max(n, 0);
    }

    public DataObject getItem(int index)
    {
        m_rowIndex = index;
        if (!m_bProcessingSecEncr && !m_bProcessingAdmins)
        {
            OracleFileSystem ofs = (index < getLength()) ? getOracleFileSystemAt(index) : null;
            m_rowOfs = (ofs != null) ? ofs : new OracleFileSystem();
        }
        return this;
    }

    private DataObjectList getRowData()
    {
        m_bProcessingSecEncr = false;
        m_bProcessingAdmins = false;
        getBlockData(m_startIndex);
        return new PagedDataObjectList(this, m_bShowAll ? getLength() : m_blockSize, m_startIndex - 1);
    }

    private DataObjectList getSecEncrData()
    {
        m_bProcessingSecEncr = true;
        m_bProcessingAdmins = false;
        return new PagedDataObjectList(this, Math.max(getSecEncrList().size(), 1), 0);
    }

    private DataObjectList getAdminsData()
    {
        m_bProcessingSecEncr = false;
        m_bProcessingAdmins = true;
        return new PagedDataObjectList(this, Math.max(getAdminsList().size(), 1), 0);
    }

    private String yesNo(boolean b)
    {
        return rb.getString(b ? "YES" : "NO");
    }

    private String gb(double d)
    {
        return (d < 0) ? "" : util.getDoubleInLocale(util.round(d, 2), m_locale);
    }

    public Object selectValue(RenderingContext context, Object selectValue)
    {
        String select = (String) selectValue;
        if (select == null)
            return "";

        // page level values
        if (ATTR_SEC_ENCR_OVERVIEW_URL.equals(select))
            return getSecEncrOverviewURL();
        if (ATTR_HEADER.equals(select))
            return getHeader();
        if (ATTR_CANCEL_URL.equals(select))
            return getCancelURL();
        if (ATTR_TABLE_DATA.equals(select))
            return getRowData();
        if (ATTR_SEC_ENCR_DATA.equals(select))
            return getSecEncrData();
        if (ATTR_ADMINS_DATA.equals(select))
            return getAdminsData();
        if (ATTR_HAVE_DATA.equals(select))
            return (getLength() > 0) ? "1" : "0";
        if (ATTR_LENGTH.equals(select))
            return Integer.valueOf(getLength());
        if (ATTR_START_INDEX.equals(select))
            return Integer.valueOf(getStartIndex());
        if (ATTR_BLOCK_SIZE.equals(select))
            return Integer.valueOf(getBlockSize());
        if (ATTR_SHOWALL.equals(select))
            return (getLength() <= SHOW_ALL_THRESHOLD) ? "yes" : "no";
        if (ATTR_IS_FLEX_ASM.equals(select))
            return Boolean.valueOf(m_bFlexAsm);
        if (ATTR_SHOW_SEC_ENCR.equals(select))
            return Boolean.valueOf(m_bShowHideOption);
        if (ATTR_SELECTED_OPTION.equals(select))
            return m_selectedOption;
        if (ATTR_SELECTED_VOLUME_DEVICE.equals(select))
            return m_selectedVolumeDevice;
        if (select.startsWith(ATTR_SORT_COLUMN))
        {
            String sResult = "";
            if (m_rangeResultSet != null)
            {
                int sortColumn = m_rangeResultSet.getSortingColumnIndex();
                int iValue = util.stringToInt(select.substring(ATTR_SORT_COLUMN.length()));
                if (sortColumn >= 0 && sortColumn == iValue)
                    sResult = m_rangeResultSet.isSortedByAscending() ? "ascending" : "descending";
            }
            return sResult;
        }

        // security and encryption rows
        if (m_bProcessingSecEncr)
        {
            ArrayList<AcfsSecEncrModel> list = getSecEncrList();
            AcfsSecEncrModel m = (m_rowIndex >= 0 && m_rowIndex < list.size()) ? list.get(m_rowIndex) : null;
            if (m == null)
                return "";
            if (ATTR_MOUNT_POINT.equals(select))    return util.stringToString(m.getMountPoint());
            if (ATTR_VOLUME_DEVICE.equals(select))  return util.stringToString(m.getVolumeDevice());
            if (ATTR_SEC_PREPARED.equals(select))   return yesNo(m.isSecurityPrepared());
            if (ATTR_SEC_ENABLED.equals(select))    return yesNo(m.isSecurityEnabled());
            if (ATTR_ENCR_SET.equals(select))       return yesNo(m.isEncryptionSet());
            if (ATTR_ENCR_ENABLED.equals(select))   return yesNo(m.isEncryptionEnabled());
            if (ATTR_ENCR_PARAMS.equals(select))    return util.stringToString(m.getEncryptionParams());
            if (ATTR_IS_SELECTED.equals(select))    return Boolean.valueOf(m_rowIndex == m_secEncrSelectedIndex);
            return "";
        }
        if (m_bProcessingAdmins)
        {
            ArrayList admins = getAdminsList();
            if (ATTR_ADMIN_NAME.equals(select))
                return (m_rowIndex >= 0 && m_rowIndex < admins.size()) ? admins.get(m_rowIndex) : "";
            if (ATTR_IS_SELECTED.equals(select))
                return Boolean.valueOf(m_rowIndex == m_adminSelectedIndex);
            return "";
        }

        // file system rows
        OracleFileSystem ofs = m_rowOfs;
        Volume vol = ofs.getPrimaryVolume();
        if (ATTR_MOUNT_POINT.equals(select))
            return ofs.isMountPointInitialized() ? ofs.getMountPoint() : "";
        if (ATTR_STATE.equals(select))
            return rb.getString(ofs.isStateMounted() ? "MOUNTED" : "DISMOUNTED");
        if (ATTR_STATE_VALUE.equals(select))
            return ofs.isStateMounted() ? "1" : "0";
        if (ATTR_AVAILABILITY.equals(select))
            return util.stringToString(ofs.getAvailablility());
        if (ATTR_SNAPSHOTS_COUNT.equals(select))
            return String.valueOf(Math.max(ofs.getNumberSnapshots(), 0));
        if (ATTR_USED_PERCENT.equals(select))
            return gb(ofs.getTotalUsedPercentage());
        if (ATTR_USED_GB.equals(select))
            return gb(ofs.getTotalUsed());
        if (ATTR_SIZE_GB.equals(select))
            return gb(ofs.getTotalSize());
        if (vol != null)
        {
            if (ATTR_VOLUME_SIZE_GB.equals(select))   return gb(vol.getTotalSize());
            if (ATTR_ALLOCATED_GB.equals(select))     return gb(vol.getDiskGroupAllocatedSpace());
            if (ATTR_REDUNDANCY.equals(select))       return util.stringToString(vol.getRedundancy());
            if (ATTR_VOLUME_NAME.equals(select))      return util.stringToString(vol.getVolume());
            if (ATTR_DISK_GROUP.equals(select))       return util.stringToString(vol.getDiskGroup());
            if (ATTR_VOLUME_DEVICE.equals(select))    return util.stringToString(vol.getVolumeDevice());
            if (ATTR_IS_SELECTED.equals(select))
                return Boolean.valueOf(util.isValidString(m_selectedVolumeDevice)
                                       && m_selectedVolumeDevice.equals(vol.getVolumeDevice()));
        }
        if (ATTR_RUNNING_NODES.equals(select))
            return util.stringToString(ofs.getRunningNodes());
        if (ATTR_ACFS_TYPE.equals(select))
            return rb.getString(ofs.isAcfsTypeNodeLocal() ? "FLEX_ASM_NODE_LOCAL" : "FLEX_ASM_CLUSTER_WIDE");
        return "";
    }
}
