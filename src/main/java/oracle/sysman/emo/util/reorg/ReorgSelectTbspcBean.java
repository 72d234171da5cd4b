package oracle.sysman.emo.util.reorg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Backs the tablespace list of values: builds and runs a query on sys.dba_tablespaces according to
 * m_excludeLevel and fills a ReorgSelectTbspcUIDS with name and extent management.
 */
public class ReorgSelectTbspcBean extends AdminObject
{

    public static final Category s_log;
    private EMConnection          m_emConnection              = null;

    private String                m_destination               = null;

    // selectionType is the type of page that launched the lovTablespace page
    private String                m_selectionType             = null;

    // destination is the page to return to after a selection has been made on the lovTablespace page
    private String                m_selectionDestination      = null;

    // search text entered for the tablespace name
    private String                m_tablespaceSearchCriteria  = null;

    private ReorgSelectTbspcUIDS  m_tablespaceUIDS            = null;

    private int                   m_excludeLevel              = 0;
    // excludeTbspc is the tablespace that levels 3 and 5 leave out of the result
    private String                m_excludeTbspc              = "";              // legend:
    // 0 or other = all tablespaces like m_tablespaceSearchCriteria
    // 1 = like m_tablespaceSearchCriteria, online and permanent only
    // 2 = as 1, without SYSTEM, SYSAUX
    // 3 = as 2, without m_excludeTbspc
    // 4 = equal to m_tablespaceSearchCriteria, online and permanent, without SYSTEM, SYSAUX
    // 5 = as 4, without m_excludeTbspc

    private Locale                m_locale                    = Locale.getDefault();

    static {
        s_log = Category.getInstance("emo.util.reorg");
    }

    /*
     *
     **
     **  getter/setter
     *
     */

    /**
     * @return      - my EMConnection
     */
    public EMConnection getEMConnection()
    {
        return m_emConnection;
    }

    /**
     * gets the value of m_locale
     * 
     * @return Returns the m_locale.
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * @param   connection  the connection used for the tablespace query
     */
    public void setEMConnection(EMConnection connection)
    {
        m_emConnection = connection;
    }

    /**
     *
     **
     **  getter/setter
     *
     */

    /**
     * @return  destination
     */
    public String getDestination()
    {
        return m_destination;
    }

    public void setDestination(String destination)
    {
        m_destination = destination;
    }

    public String getSelectionType()
    {
        return m_selectionType;
    }

    public void setSelectionType(String type)
    {
        m_selectionType = type;
    }

    public String getSelectionDestination()
    {
        return m_selectionDestination;
    }

    public void setSelectionDestination(String destination)
    {
        m_selectionDestination = destination;
    }

    /**
     * @return  tablespaceSearchCriteria
     */
    public String getTablespaceSearchCriteria()
    {
        return m_tablespaceSearchCriteria;
    }

    public void setTablespaceSearchCriteria(String tablespaceSearchCriteria)
    {
        m_tablespaceSearchCriteria = tablespaceSearchCriteria;
    }

    public void setExcludeLevel(int level)
    {
        m_excludeLevel = level;
    }

    public void setExcludeTbspc(String tbspc)
    {
        m_excludeTbspc = tbspc;
    }

    /**
     *
     **
     **  getters
     *
     */

    /**
     * @return      - convenience method to return a tablespace UIDS populated as a datasource
     */
    public ReorgSelectTbspcUIDS getTablespaceDataSource()
    {
        // Only the first call queries the database; later calls return the cached rows until
        // search is called again.
        if (m_tablespaceUIDS == null)
        {
            // populate on first access
            search();
        }
        return m_tablespaceUIDS;
    }

    /**
     * @post a populated m_tablespaceUIDS
     */
    public void search()
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            // The SQL text depends on m_excludeLevel, so the level must be set before search runs;
            // parameter 1 is always bound and parameter 2 only for levels 3 and 5, matching the
            // placeholders getSQL emits.
            stmt = getEMConnection().prepareStatement(getSQL());

            // based on what criteria has this search been requested
            if ((m_tablespaceSearchCriteria != null) && !m_tablespaceSearchCriteria.equals(""))
            {
                // levels 4 and 5 match the name exactly, so the criteria is used as entered;
                // otherwise the search key is converted for the like clause
                if ((m_excludeLevel == 4) || (m_excludeLevel == 5))
                {
                    stmt.setString(1, m_tablespaceSearchCriteria);
                }
                else
                {
                    stmt.setString(1, SearchKeyUtils.convertSearchKey(m_tablespaceSearchCriteria));
                }
            }
            else
            {
                // An empty or null criteria binds "%", which matches every name under like; at
                // levels 4 and 5 the query uses "=", so this matches only a tablespace literally
                // named "%".
                stmt.setString(1, "%");
            }
            // Only levels 3 and 5 have a second placeholder; binding it at other levels would fail
            // with an invalid parameter index.
            if ((m_excludeLevel == 3) || (m_excludeLevel == 5))
                stmt.setString(2, m_excludeTbspc);

            // If preparing, binding or executing fails, the SQLException is logged as an error
            // and m_tablespaceUIDS is left as an empty data source.
            result = stmt.executeQuery();

            // if it is null create it, else just clear the current rows and repopulate
            if (m_tablespaceUIDS == null)
            {
                // The first successful search creates the data source with the current selection
                // type; later searches reuse it, so a changed selection type does not reach an
                // existing data source.
                m_tablespaceUIDS = new ReorgSelectTbspcUIDS(m_selectionType, this);
            }
            else if (m_tablespaceUIDS.getRowCount() > 0)
            {
                m_tablespaceUIDS.removeAllRows();
            }

            String name, mgmt;
            // Rows are appended one at a time, so row is the zero-based index of the row just
            // added: the first result goes to row 0.
            int row = -1;
            while (result.next())
            {
                name = result.getString(1);
                mgmt = result.getString(2);

                row++;
                int col = 0;
                m_tablespaceUIDS.addRows(1);
                m_tablespaceUIDS.setDataAt(row, col++, name);
                m_tablespaceUIDS.setDataAt(row, col++, mgmt);
            }

            // Every column is reset to status 1 before column 0 is sorted ascending and marked
            // with status 2, so only the name column is shown as the active sort.
            for (int i = 0; i < m_tablespaceUIDS.getColumnCount(); i++)
                m_tablespaceUIDS.setColumnSortingStatus(i, 1);
            m_tablespaceUIDS.sort(0, true);
            m_tablespaceUIDS.setColumnSortingStatus(0, 2);
            // Scrolls back to the top, because the new result may have fewer rows than the
            // previous view offset.
            m_tablespaceUIDS.setIndexOfFirstVisibleRow(0);
        }
        catch (SQLException e)
        {
            s_log.error("Tablespace LOV search exception: " + e.getMessage(), e);
            if (m_tablespaceUIDS == null)
                m_tablespaceUIDS = new ReorgSelectTbspcUIDS(m_selectionType, this);
            else if (m_tablespaceUIDS.getRowCount() > 0)
                m_tablespaceUIDS.removeAllRows();
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return;
    }

    private String getSQL()
    {
        // Levels are checked one by one; any value other than 1 to 5 falls through to the
        // unfiltered like query below.
        if (m_excludeLevel == 1)
        {
            return "select tablespace_name, extent_management"
                    + " from sys.dba_tablespaces"
                    + " where tablespace_name like ?" + " and status = 'ONLINE' and contents = 'PERMANENT'" + " order by tablespace_name";
        }
        if (m_excludeLevel == 2)
        {
            return "select tablespace_name, extent_management"
                    + " from sys.dba_tablespaces"
                    + " where tablespace_name like ?"
                    + " and status = 'ONLINE' and contents = 'PERMANENT'"
                    + " and tablespace_name != 'SYSTEM'"
                    + " and tablespace_name != 'SYSAUX'" + " order by tablespace_name";

        }
        if (m_excludeLevel == 3)
        {
            return "select tablespace_name, extent_management"
                    + " from sys.dba_tablespaces"
                    + " where tablespace_name like ?"
                    + " and status = 'ONLINE' and contents = 'PERMANENT'"
                    + " and tablespace_name != 'SYSTEM'"
                    + " and tablespace_name != 'SYSAUX'"
                    + " and tablespace_name != ?" + " order by tablespace_name";
        }
        // Levels 4 and 5 compare with "=" and have no order by, since at most one tablespace can
        // match an exact name.
        if (m_excludeLevel == 4)
        {
            return "select tablespace_name, extent_management"
                    + " from sys.dba_tablespaces"
                    + " where tablespace_name = ?"
                    + " and status = 'ONLINE' and contents = 'PERMANENT'"
                    + " and tablespace_name != 'SYSTEM'"
                    + " and tablespace_name != 'SYSAUX' ";
        }
        if (m_excludeLevel == 5)
        {
            return "select tablespace_name, extent_management"
                    + " from sys.dba_tablespaces"
                    + " where tablespace_name = ?"
                    + " and status = 'ONLINE' and contents = 'PERMANENT'"
                    + " and tablespace_name != 'SYSTEM'"
                    + " and tablespace_name != 'SYSAUX'"
                    + " and tablespace_name != ?" + " ";
        }

        // else
        return "select tablespace_name, extent_management" + " from sys.dba_tablespaces" + " where tablespace_name like ?" + " order by tablespace_name";
    }

    /**
     * sets the value of m_locale
     * 
     * @param locale The m_locale to set.
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

}
