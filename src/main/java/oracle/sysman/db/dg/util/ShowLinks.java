/*
 * Builds a read-only, three-column table of links for a UI table data source. The columns are
 * role, name and host. For each database in the configuration's list, except DBLRA entries, it
 * makes one row per instance of a RAC database, ordered by name, or one row for any other
 * database. The name cell links to an alert-log page URL and the host cell links to a telnet URL.
 * The constructor fills the rows once. After that, the count and cell getters only read the
 * `dbLinkList` vector by row index.
 */
package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ShowLinks
    extends SimpleTableUIDataSource
{
    /**
     * Order matters here: `getData` and `getAlertLogName` read `m_pageInfo`, so it must be set
     * before `getData` runs. The object also registers itself as its own two-dimensional data
     * source before loading rows.
     */
    ShowLinks(ConfigBean bean)
    {
        configBean = bean;
        m_pageInfo = configBean.getPageInfo();
        initializeStrings();
        if (bean == null) return;
        setTwoDDataSource(this);
        getData();
    }

    /**
     * Headers are placed by the column index constants. The name and host columns get the
     * alert-log and telnet labels because those cells carry those links.
     */
    private void initializeStrings()
    {
        m_columnNames = new String[MAX_COLS];
        m_columnNames[NAME_COLUMN_INDEX] = configBean.getBundle().getString("VIEW_ALERT_LOG");
        m_columnNames[HOST_COLUMN_INDEX] = configBean.getBundle().getString("OPEN_TELNET_SESSION");
        m_columnNames[ROLE_COLUMN_INDEX] = configBean.getBundle().getString("ROLE");
    }

    /**
     * Appends to `dbLinkList` and never clears it, so a second call adds every row again. A null
     * database list leaves the table empty.
     */
    public void getData()
    {
        Vector allDBList = configBean.getConfig().getDBList();
        if (allDBList == null) return;
        for (int i = 0; i < allDBList.size(); i++) {
            DBInfo dbInfo = ((DBInfo) allDBList.elementAt(i));
            String role = dbInfo.getTypeString();
            // DBLRA entries produce no row at all.
            if (dbInfo.isDBLRA()) continue;

            String fullHostName = null;

            if (dbInfo.isRAC()) {
                Vector instanceList = dbInfo.getInstanceList();

                // Keying by instance name sorts a RAC database's rows alphabetically. A repeated
                // name replaces the earlier entry, so each name yields one row.
                TreeMap mapLinkInfo = new TreeMap();
                for (int j = 0; j < instanceList.size(); j++) {
                    InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(j);

                    StandbyTargetInfo dbTargetInfo = null;
                    // A failed lookup is only logged. `dbTargetInfo` stays null and the row is
                    // still built from the instance's own SID and host.
                    try {
                        // When no target info is found, the instance data is used below.
                        dbTargetInfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(m_pageInfo), instInfo);
                    } catch (SQLException ex) {
                        StandbyUtil.logger.error("ShowLinks.getData(): SQLException: " + ex.getMessage());
                    } catch (VxxStandbyException ex) {
                        StandbyUtil.logger.error("ShowLinks.getData(): VxxStandbyException: " + ex.getMessage());
                    }

                    String name;
                    if (dbTargetInfo != null)
                        name = dbTargetInfo.getTargetName();
                    else
                        name = instInfo.getSid();

                    String alertLog = getAlertLogName(name);
                    fullHostName = (null == dbTargetInfo) ? instInfo.getHostName() : dbTargetInfo.hostName;
                    String hostLink = "telnet://" + fullHostName;
                    LinkInfo linkInfo = new LinkInfo(name, fullHostName, role, alertLog, hostLink);
                    mapLinkInfo.put(name, linkInfo);
                }
                // One RAC database's rows go in as a block, in key order, after the rows of
                // earlier databases in the list.
                dbLinkList.addAll(mapLinkInfo.values());
            }

            else {
                // The alert-log URL uses the database name here, while the RAC branch uses the
                // target name or SID.
                String alertLog = getAlertLogName(dbInfo.getName());
                StandbyTargetInfo dbTargetInfo = null;
                try {
                    // When no target info is found, the database data is used below.
                    dbTargetInfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(m_pageInfo), dbInfo);
                } catch (SQLException e) {
                    StandbyUtil.logger.error("ShowLinks.getData(): SQLException: " + e.getMessage());
                } catch (VxxStandbyException e) {
                    StandbyUtil.logger.error("ShowLinks.getData(): VxxStandbyException: " + e.getMessage());
                }
                fullHostName = (null == dbTargetInfo) ? dbInfo.getHostName() : dbTargetInfo.hostName;
                String hostLink = "telnet://" + fullHostName;

                LinkInfo linkInfo = new LinkInfo(dbInfo.getName(), fullHostName, role, alertLog, hostLink);
                dbLinkList.addElement(linkInfo);
            }
        }
    }

    /**
     * One table row. `name`, `host` and `role` are the displayed values. `alertLog` and `telnet`
     * are the URLs returned by `getUrlAt`.
     */
    public class LinkInfo
    {
        public LinkInfo()
        {
        }

        public LinkInfo(String _name, String _host, String _role, String _alertLog, String _telnet)
        {
            name = _name;
            host = _host;
            role = _role;
            alertLog = _alertLog;
            telnet = _telnet;
        }

        public String name;
        public String host;
        public String role;
        public String alertLog;
        public String telnet;
    }

    public int getColumnCount()
    {
        return m_columnNames.length;
    }

    /**
     * Looks up `columnTypes` by index. An index outside 0 to 2 throws
     * `ArrayIndexOutOfBoundsException`.
     */
    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return 0;
    }

    public int getRowCount()
    {
        if (dbLinkList == null) return 0;
        return dbLinkList.size();
    }

    /**
     * The role column has no link. Name maps to the alert-log URL and host to the telnet URL. Any
     * other column index gives null.
     */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        LinkInfo linkInfo = (LinkInfo) dbLinkList.elementAt(rowIndex);
        switch (columnIndex) {
            case ROLE_COLUMN_INDEX:
                return null;
            case NAME_COLUMN_INDEX:
                return linkInfo.alertLog;
            case HOST_COLUMN_INDEX:
                return linkInfo.telnet;
        }
        return null;
    }

    /**
     * Returns display text for the same three columns as `getUrlAt`. An out-of-range row index
     * throws from `Vector.elementAt`.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        LinkInfo linkInfo = (LinkInfo) dbLinkList.elementAt(rowIndex);
        switch (columnIndex) {
            case ROLE_COLUMN_INDEX:
                return linkInfo.role;
            case NAME_COLUMN_INDEX:
                return linkInfo.name;
            case HOST_COLUMN_INDEX:
                return linkInfo.host;
        }
        return null;
    }

    public int getMaximumLength(int columnIndex)
    {
        return 5;
    }

    private int[] sortingStatus = { 1, 1, 1 };
    private Vector dbLinkList   = new Vector();
    private ConfigBean configBean;
    private TableInfo tableInfo;
    public String[] m_columnNames;

    /**
     * These indexes address both `m_columnNames` and the `LinkInfo` switch cases. `MAX_COLS` sizes
     * the header array, so `getColumnCount` returns 3.
     */
    public static final int ROLE_COLUMN_INDEX  = 0;
    public static final int NAME_COLUMN_INDEX  = 1;
    public static final int HOST_COLUMN_INDEX  = 2;
    public static final int MAX_COLS          = 3;
    public final int[] columnTypes = { 0, 100, 100 };

    /**
     * Builds a URL for the page under the request's context path plus
     * "/console/database/monitoring/alertLogContent". It passes `type` and `target` properties and
     * a `doLoad` event to `URLUtil.getUixURL`. The argument is used as the target name, not as a
     * file name.
     */
    public String getAlertLogName(String alertLogName)
    {
        String nameTmp = "database/monitoring/alertLogContent";
        HttpServletRequest request = m_pageInfo.getServletRequest();
        nameTmp = request.getContextPath() + "/console/" + nameTmp;
        Hashtable props     = new Hashtable();
        Hashtable eventName = new Hashtable();
        props.put("type", "oracle_database");
        props.put("target", alertLogName);
        eventName.put("event", "doLoad");
        return URLUtil.getUixURL(request, m_pageInfo.getServletResponse(), m_pageInfo.getServletContext(), nameTmp, props, eventName);
    }

    protected PageInfo m_pageInfo;
}
