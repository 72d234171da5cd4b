/*
 * Builds the list of tablespaces a user can pick from and shows it as a one-column table.
 * filterAvailObjects queries dba_tablespaces, narrowed by the first search key if one is given,
 * and stores the rows as the available list. It then removes names already selected and drops the
 * cached UI data source. getAvailTablespaceTable rebuilds that source from a copy of the list on
 * its next call.
 */
package oracle.sysman.db.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.AvailTableBean;
import oracle.sysman.emo.util.data.AvailTableDataSource;
import oracle.sysman.emo.util.data.AvailTableUIDataSource;

public class TTSAvailableTbsTableBean extends AvailTableBean
{

    private DBJobObject m_parentBean = null;
    private Locale m_locale  = null;

    public void setLocale(Locale locale)
    {
      m_locale = locale;
    }

    public Locale getLocale()
    {
      return m_locale;
    }

    public void setParentBean(DBJobObject bean)
    {
      m_parentBean = bean;
    }

    public DBJobObject getParentBean()
    {
      return m_parentBean;
    }
    public void setAvailObjects(Vector availobjects)
    {
      setAvailableTablespaces(availobjects);
    }

    public Vector getAvailObjects()
    {
      // Returns a copy, so a caller that edits the result leaves the stored list unchanged.
      return new Vector(getAvailableTablespaces());
    }
    public String getSearchFilter()
    {
      return m_searchFilter;
    }
    public void setSearchFilter(String searchFilter)
    {
      // A null filter leaves the current one in place. An unquoted filter is upper-cased, while a
      // double-quoted one is kept exactly as typed.
      if (null != searchFilter)
      {
        if (!SearchKeyUtils.isDoubleQuoted(searchFilter))
        {
          searchFilter = searchFilter.toUpperCase(Locale.getDefault());
        }
        m_searchFilter = searchFilter;
      }
    }

    public String filterAvailObjects(Vector searchFilterObjNames, Vector selectedObjNames, EMConnection emconn)
    {
      String error = null;
      m_items = new Vector();
      String tablespaceFilter = "";
      // With no search keys the filter is reset and the unfiltered query lists every eligible
      // tablespace.
      if(searchFilterObjNames == null || searchFilterObjNames.size() < 1)
        setSearchFilter("");
      else
      {
        boolean forSQL = true;
        // Only the first search key is used; any others are ignored.
        String searchKey = (String)searchFilterObjNames.elementAt(0);
        tablespaceFilter = SearchKeyUtils.convertSearchKey(searchKey);
      }
      setShowTable(true);
      PreparedStatement pstmt = null;
      ResultSet res = null;
      try
      {
        // Both queries leave out SYSTEM, SYSAUX and temporary or undo tablespaces; this one also
        // matches names with LIKE against the converted key.
        String query = "SELECT tablespace_name FROM sys.dba_tablespaces" +
                       " WHERE tablespace_name LIKE ?" +
                       " AND tablespace_name not in  ('SYSTEM','SYSAUX')"+
                       " AND contents not in ('TEMPORARY', 'UNDO')";
        String query2 = "SELECT tablespace_name FROM dba_tablespaces" +
                        " WHERE tablespace_name not in  ('SYSTEM','SYSAUX')"+
                        " AND contents not in ('TEMPORARY', 'UNDO')";
        if(tablespaceFilter != null && !tablespaceFilter.equals(""))
        {
           pstmt = emconn.prepareStatement(query);
           pstmt.setString(1, tablespaceFilter);
        }
        else
           pstmt = emconn.prepareStatement(query2);
        res = pstmt.executeQuery();
        while (res.next())
        {
          String tablespace = res.getString(1);
          // Rows with a null name are skipped.
          if (tablespace != null)
            m_items.addElement(tablespace);
        }
        pstmt.close();
      }
      catch(Exception ex)
      {
        // A failure is returned as its message rather than thrown, and whatever rows were read
        // before it are still stored below.
        error = ex.getMessage();
      }
      finally
      {
        JDBCUtil.close(pstmt, res);
      }
      setAvailObjects(m_items);
      // Names already chosen are removed, so a tablespace never shows in both the available and
      // selected lists.
      removeAvailObjectNames(selectedObjNames);
      // Clearing this makes getAvailTablespaceTable build a new data source from the refreshed
      // list.
      m_tableUIDataSource = null;
      return error;
    }

   public String[] getColumnNames()
   {
     String[] columnNames = new String[1];
     // The header text comes from the bundle for the bean's locale and is the single column that
     // getColumnCount reports.
     ResourceBundle m_resourceBundle =  ResourceBundle.getBundle(TransportMsg.class.getName(),getLocale());
     columnNames[0] = m_resourceBundle.getString("TABLESPACE");
     return columnNames;
   }

   public int getColumnCount()
   {
     return 1;
   }

  public AvailTableUIDataSource getAvailTablespaceTable()
  {
    if (null == m_tableUIDataSource)
    {
      m_tableDataSource = new AvailTableDataSource(getAvailObjects(), this);
      m_tableUIDataSource = new AvailTableUIDataSource(m_tableDataSource);
    }
    else
    {
      m_tableDataSource.setTableData(getAvailObjects());
    }
    return m_tableUIDataSource;
  }

  public void setAvailableTablespaces(Vector availableTablespaces)
  {
    m_availableTablespaces = availableTablespaces;
  }

  public Vector getAvailableTablespaces()
  {
    return m_availableTablespaces;
  }

  private Vector m_availableTablespaces = new Vector();


}// TTSAvailableTbsTableBean
