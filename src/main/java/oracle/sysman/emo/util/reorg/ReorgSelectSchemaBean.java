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
 * ReorgSelectSchemaBean
 * Bean class that supports the selection of schemas.
 *
 */

public class ReorgSelectSchemaBean extends AdminObject
{
  // Category for logging
  public static final Category s_log = Category.getInstance("emo.util.reorg");

  // The access variables.
  private EMConnection m_emConnection = null;
  private String m_destination = null;
  private String m_selectionType = null;
  private String m_selectionDestination = null;
  private String m_searchCriteria = null;
  private ReorgSelectSchemaUIDS m_uids = null;
  private Locale m_locale = Locale.getDefault();

  /**
   * getEMConnection
   * Get database connection for reorg wizard pages.
   *
   * @return database connection.
   */
  public EMConnection getEMConnection()
  {
    return m_emConnection;
  }

  /**
   * setEMConnection
   * Set database connection for reorg wizard pages.
   *
   * @param database connection.
   */
  public void setEMConnection(EMConnection emConnection)
  {
    m_emConnection = emConnection;
  }

  /**
   * getDestination
   * Get selected destination.
   *
   * @return destination.
   */
  public String getDestination()
  {
    return m_destination;
  }

  /**
   * setDestination
   * Set selected destination.
   *
   * @param destination.
   */
  public void setDestination(String destination)
  {
    m_destination = destination;
  }
  /**
   * getSelectionType
   * Get type of select.
   *
   * @return type.
   */
  public String getSelectionType()
  {
    return m_selectionType;
  }

  /**
   * setSelectionType
   * Set type of select.
   *
   * @param type.
   */
  public void setSelectionType(String type)
  {
    m_selectionType = type;
  }

  /**
   * getSelectionDestination
   * Get selection destination.
   *
   * @return destination.
   */
  public String getSelectionDestination() {
    return m_selectionDestination;
  }

  /**
   * setSelectionDestination
   * Set selection destination.
   *
   * @param destination.
   */
  public void setSelectionDestination(String destination) {
    m_selectionDestination = destination;
  }

  /**
   * getSearchCriteria
   * Get search criteria.
   *
   * @return search criteria.
   */
  public String getSearchCriteria()
  {
    return m_searchCriteria;
  }

  /**
   * setSearchCriteria
   * Set search criteria.
   *
   * @param search criteria.
   */
  public void setSearchCriteria(String searchCriteria)
  {
    m_searchCriteria = searchCriteria;
  }

  /**
   * getDataSource
   * Get the table data source.
   * @return table data source.
   */
  public ReorgSelectSchemaUIDS getDataSource()
  {
    if (m_uids == null)
    {
      // Built once and then cached; later search changes take effect only through search().
      m_uids = new ReorgSelectSchemaUIDS(m_selectionType, this);

      PreparedStatement stmt = null;
      ResultSet result = null;

      // Set up query
      try
      {
        stmt =
          getEMConnection().prepareStatement(
            "select username from sys.dba_users " +
            "where username like ? and username != 'SYS' " +
            "order by username");

        // An empty or null search matches all users with "%".
        if (m_searchCriteria != null &&
            !m_searchCriteria.equals(""))
        {
          stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchCriteria));
        }
        else
        {
          stmt.setString(1, "%");
        }

        result = stmt.executeQuery();

        // Row numbers start at -1 and go up before each addRows(1), so row is always the index of
        // the row just added.
        int row = -1;
        while (result.next())
        {
          String name = result.getString(1);

          row++;

          // Set the schema list data values.
          int col = 0;
          m_uids.addRows(1);
          m_uids.setDataAt(row, col++, name);
        }

        // Force a default sort of the object list.
        m_uids.sort(0, true);
        m_uids.setColumnSortingStatus(0, 2);
      }
      catch (SQLException e)
      {
        // A failed query is logged, and the data source comes back empty but is not cached.
        s_log.error("SQL Exception with schemas query: " + e.getMessage(), e);
        ReorgSelectSchemaUIDS uids = m_uids;
        m_uids = null;
        return uids;
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return m_uids;
  }

  /**
   * Populate table UIDS with search results.
   */
  public void search() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Set up query
    try
    {
      stmt =
        getEMConnection().prepareStatement(
          "select username from sys.dba_users " +
          "where username like ? and username != 'SYS' " +
          "order by username");

      if (m_searchCriteria != null &&
          !m_searchCriteria.equals(""))
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchCriteria));
      }
      else
      {
        stmt.setString(1, "%");
      }

      result = stmt.executeQuery();

      // The default sort on an empty data source only sets sorting state; the real sort comes
      // after the rows are loaded.
      if( m_uids == null )
      {
        // Initialize the bean's UIDS.
        m_uids = new ReorgSelectSchemaUIDS( m_selectionType, this );
        // Force a default sort of the object list.
        m_uids.sort(0, true);
        m_uids.setColumnSortingStatus(0, 2);
      }
      else if( m_uids.getRowCount() > 0 )
      {
        m_uids.removeAllRows();
      }


      int row = -1;
      while (result.next())
      {
        String name = result.getString(1);
        row++;

        // Set the schema list data values.
        int col = 0;
        m_uids.addRows(1);
        m_uids.setDataAt(row, col++, name);
      }

      // Set it unsorted so that call to sort will work
      for (int i = 0; i < m_uids.getColumnCount(); i++)
      {
        m_uids.setColumnSortingStatus(i, 1);
      }

      // Default is sorted by name.
      m_uids.sort(0, true);
      m_uids.setColumnSortingStatus(0, 2);
      m_uids.setIndexOfFirstVisibleRow(0);
    }
    catch (SQLException e)
    {
      // Rethrown so callers see the failure; finally still closes the statement and result set.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * getLocale
   * Return the currently selected locale.
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * setLocale
   * Set the current locale in use.
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }
}
