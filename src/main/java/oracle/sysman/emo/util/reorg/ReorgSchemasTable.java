package oracle.sysman.emo.util.reorg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.eng.TREngTablespaceReorg;

import org.apache.log4j.Priority;

/**
 * Stores the information relative to the all users for a destination
 * database and their associated default and temporary tablespaces.
 *
 */
public class ReorgSchemasTable extends ReorgUIDS
{
  private ReorgBean m_reorgBean;
  /**
   * Column type codes for the base class, one per column in SCHEMAS_* index order.
   */
  private static int m_colTypes[] = {100,
                                           0,
                                           0};
  private String m_colNames[] = null;

  protected static final int SCHEMAS_NAME         = 0; // Schema Name
  protected static final int SCHEMAS_TBSPC_DEF    = 1; // Default Tablespace
  protected static final int SCHEMAS_TBSPC_TMP    = 2; // Temporary Tablespace

  protected int    m_selectedIndexDS = 0;   // Selected row in data source
  protected int    m_selectedIndexUI = 0;   // Selected row on user interface
  protected String m_schemaName   = "";     // Name of selected schema
  private String m_searchCriteria = null;

  /**
   * Construct a ReorgSchemaTable consisting of the schemas of the reorg
   * destination database.
   */
  public ReorgSchemasTable(ReorgBean bean)
  {
    super(m_colTypes);
    m_reorgBean = bean;

    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), bean.getLocale());

    // Set the localized column names.
    m_colNames = new String[m_colTypes.length];
    m_colNames[SCHEMAS_NAME]        = rb.getString("COL_NAME");
    m_colNames[SCHEMAS_TBSPC_DEF]   = rb.getString("COL_TBSPC_DEF");
    m_colNames[SCHEMAS_TBSPC_TMP]   = rb.getString("COL_TBSPC_TMP");

    setColumnNames(m_colNames);

    for (int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
      setComparator(i, new ReorgUIDSComparatorString(i));
    }

    setIndexOfFirstVisibleRow(0);

    // Queries the database while constructing, so the bean must already have a connection.
    populate();
  }

  /**
   * Sets the search criteria.
   * @param value search criteria
   */
  public void setSearchCriteria(String value)
  {
    m_searchCriteria = value;
  }

  /**
   * Return the search criteria.
   * @return search cirteria
   */
  public String getSearchCriteria()
  {
    return m_searchCriteria;
  }

  public void populate()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Set up query
    try
    {
      stmt =
        m_reorgBean.getEMConnection().prepareStatement(
          "select username, default_tablespace, temporary_tablespace from sys.dba_users " +
          "where username like ? and username != 'SYS' and username != 'SYSTEM' and username != 'SYSAUX' " +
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

      // Rows are cleared only after the query succeeds; on SQLException the old rows are kept and
      // the error is only logged.
      removeAllRows();

      int row = -1;
      while (result.next())
      {
        String name = result.getString(1);
        String tbspcDef = result.getString(2);
        String tbspcTmp = result.getString(3);

        row++;

        // Set the schema list data values.
        addRows(1);
        setDataAt(row, SCHEMAS_NAME,      name);
        setDataAt(row, SCHEMAS_TBSPC_DEF, tbspcDef);
        setDataAt(row, SCHEMAS_TBSPC_TMP, tbspcTmp);

        // The schema name is put into the link unescaped.
        String url = m_reorgBean.getReorgDestination() +
                     "?event=setSchemaAttributes" +
                     "&name=" + name +
                     "&target=" + m_reorgBean.getTargetDBName() +
                     "&type=" + m_reorgBean.getTargetType() +
                     "&pageName=/database/reorg/wizSelectSchemaStep";
        setUrlAt(url, row, 0);
      }

      // Mark the name column as the sorted column.
      setColumnSortingStatus(SCHEMAS_NAME, 2);
      setIndexOfFirstVisibleRow(0);
    }
    catch (SQLException e)
    {
      if (ReorgBean.s_log.isEnabledFor(Priority.ERROR))
      {
        ReorgBean.s_log.error("SQL Exception with schemas query: " + e.getMessage(), e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * setSelectedSchema
   * Set the index saved.
   */
  public void setSelectedSchema(int index)
  {
    m_selectedIndexDS = index;

    // Update the UI visible window
    setIsSelected(m_selectedIndexUI, false);
    // Assumes a page of 10 visible rows, e.g. data row 23 is UI row 3.
    m_selectedIndexUI = m_selectedIndexDS % 10;
    setIsSelected(m_selectedIndexUI, true);

    // User schema name.
    m_schemaName = (String) getDataAt(index, SCHEMAS_NAME);
  }

  public void setSelectedSchema(String name)
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      String schemaName = (String) getDataAt(i, SCHEMAS_NAME);
      // Does not stop at the first match; when names repeat, the last match ends up selected.
      if (name.equals(schemaName))
      {
        setSelectedSchema(i);
      }
    }
  }

  /**
   * resetSelected
   */
  public void resetSelected()
  {
    setIsSelected(m_selectedIndexUI, false);
    m_selectedIndexUI = 0;
    setIsSelected(m_selectedIndexUI, true);
  }

  /**
   * updateSelectedAttr
   */
  public void updateSelectedAttr(Hashtable errors)
  {
  }

  /**
   * setReorgProperties
   */
  public void setReorgProperties(TREngTablespaceReorg reorgTbspc)
  {
  }

  /**
   * Checks if the schema currently selected is a valid one to be
   * reorganized.
   * @return true if schema can be reorganized.
   */
  public boolean canReorg()
  {
    // SYSAUX is blocked only on version 10 or later, SYSTEM always.
    if (m_schemaName.equals("SYSTEM"))
    {
      return false;
    }
    else if (m_reorgBean.getVersion10OrLater() &&
             m_schemaName.equals("SYSAUX"))
    {
      return false;
    }
    return true;
  }
}
