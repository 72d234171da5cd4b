/*
 * Keeps an in-memory list of tablespace rows and serves them to UI rendering as a DataSet, with
 * each row a Tablespace DataObject holding a name and a selection flag. sqlInit fills the list
 * from the query given to the constructor, or leaves it empty when that query is null. After that,
 * add and addSelected grow the list and removeSelected shrinks it. getItem records the row index
 * that the set's own selectValue later reads, so a row must be fetched before its value is
 * selected.
 */
package oracle.sysman.emo.util.stgAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ListIterator;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

// TablespaceDataSet implementation of DataSet for Oracle Tablespaces
public class TablespaceDataSet implements StgAdvConstants, DataSet
{

	private ArrayList m_tablespaces = null;
	private EMConnection m_targetConn = null;
  /**
   * Row last fetched by getItem, which selectValue then reads.
   */
  private int m_rowIndex = 0;
  private String m_sqlQuery = null;

  public TablespaceDataSet(EMConnection targetConn) throws SQLException
  {
    this(targetConn, null);
  }
  
  public TablespaceDataSet(EMConnection targetConn, String sqlQuery) 
    throws SQLException
  {
    m_targetConn = targetConn;
    m_sqlQuery = sqlQuery;
    sqlInit(null);    
  }

  public void sqlInit(String searchString) throws SQLException
  {
    
    // Existing rows and their selection flags are discarded before the query runs.
    m_tablespaces = new ArrayList();
    if(m_sqlQuery == null) {
      return;
    }
    String sql = "SELECT tablespace_name FROM dba_tablespaces " +
                 "WHERE tablespace_name LIKE :1 " +
                 "AND contents = 'PERMANENT' " +
                 "AND tablespace_name != 'SYSTEM' " +
                 "AND tablespace_name != 'SYSAUX'";

    String key = 
      SearchKeyUtils.convertSearchKey(searchString);

    PreparedStatement stmt = null;
    ResultSet rset = null;
    
    try {
   
      // The constructor's query must take exactly one bind parameter, which receives the key
      // converted from searchString.
      stmt = m_targetConn.prepareStatement(m_sqlQuery);
      stmt.setString(1, key);
      rset = stmt.executeQuery();

      while(rset.next()) {
        // Only the first column is read, and it becomes the tablespace name.
        Tablespace ts = new Tablespace(rset.getString(1));
        m_tablespaces.add(ts);
      }
      
		}
    finally {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  public DataObject getItem(int index)
  {
    m_rowIndex = index;
    return (DataObject)m_tablespaces.get(m_rowIndex);
  }

	public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    if(select.equals("tablespace")) {
      Tablespace tablespace = (Tablespace)m_tablespaces.get(m_rowIndex);
      retVal = tablespace.m_name;
    }
    return retVal;
  }

  public int getLength()
  {
    return m_tablespaces.size();
  }

  public void add(String name) 
  {
    // Linear scan by name, so adding a name that is already present leaves the list unchanged.
    boolean found = false;
    for(int i=0; i<m_tablespaces.size(); i++) {
      Tablespace tablespace = (Tablespace)m_tablespaces.get(i);
      if(tablespace.m_name.equals(name)) {
        found = true;
        break;
      }
    }
    if(!found) {
      Tablespace tablespace = new Tablespace(name);
      m_tablespaces.add(tablespace);
    }
  }

  public int addSelected(TablespaceDataSet ds)
  {
    int added = 0;
    for(int i=0; i<ds.getLength(); i++) {
      Tablespace tablespace = (Tablespace)ds.getItem(i);
      // contains uses Tablespace.equals, so a row whose name is already here is skipped and its
      // flag stays set. Added rows are the same objects as in ds, so clearing the flag clears it
      // there too.
      if(tablespace.m_selected && !m_tablespaces.contains(tablespace)) {
        m_tablespaces.add(tablespace);
        tablespace.m_selected = Boolean.FALSE; // reset
        added++;
      }
    }
    return added;
  }
	
	public String getName(int index)
  {
    Tablespace tablespace = (Tablespace)m_tablespaces.get(index);
    return tablespace.m_name;
  }

  public void setSelected(int index, Boolean selected)
  {
    Tablespace tablespace = (Tablespace)m_tablespaces.get(index);
    tablespace.m_selected = selected; 
  }

  public void removeSelected()
  {
    // Removing through the iterator keeps the scan valid while the list shrinks.
    ListIterator iter = m_tablespaces.listIterator();
    while(iter.hasNext()) {
      Tablespace tablespace = (Tablespace)iter.next();
      if(tablespace.m_selected) {
        iter.remove();
      }
    }

  }   

  private class Tablespace implements DataObject
  {
    public String m_name = null;
    public Boolean m_selected = Boolean.FALSE;
    
    public Tablespace(String name)
    {
      m_name = name;
    }

    /**
     * Equality depends only on the name and ignores the selection flag.
     */
    public boolean equals(Object obj)
    {
      if(obj == null) {
        return false;
      }
      if(((Tablespace)obj).m_name.equals(m_name)) {
        return true;
      }
      else
        return false;
    }

  	public Object selectValue(RenderingContext context, Object select)
    {
      Object retVal = null;
      if(select.equals("tablespace")) {
        retVal = m_name;
      }
      else if(select.equals("isSelected")) {
        retVal = m_selected;
      }
      return retVal;
    }

  }

}
