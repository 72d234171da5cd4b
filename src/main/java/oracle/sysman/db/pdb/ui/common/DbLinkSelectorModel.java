/*
 * Lists the database links defined in a destination container database so a user can pick one. The
 * caller sets the destination name, type and credential reference, then calls initialize.
 * initialize opens a connection, reads dba_db_links and appends a DbLinkBean for each row to the
 * list the getter exposes. The chosen link is stored through setSelectedDbLink. The source PDB
 * name is only logged.
 */
package oracle.sysman.db.pdb.ui.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * This class acts as the model for the database link selector wizard
 */
public class DbLinkSelectorModel
{
  private String              m_srcPdbName              = null;
  private String              m_destCdbName             = null;
  private String              m_destCdbType             = null;
  private EMCredentialReference m_destCdbCredRef          = null;
  /**
   * The list starts empty, not null, so the getter returns an empty list when initialize fails or
   * finds no rows. The list is never cleared, so a second initialize call appends duplicates.
   */
  private List<DbLinkBean>    m_dbLinksList             = new ArrayList<DbLinkBean>();
  private DbLinkBean          m_selectedDbLink          = null;

  private static final Logger s_logger                  = Logger.getLogger(DbLinkSelectorModel.class);

  public DbLinkSelectorModel()
  {
  }

  public void initialize()
  {
    s_logger.info("Source PDB Name: " + m_srcPdbName);
    s_logger.info("Destination CDB Name: " + m_destCdbName);
    s_logger.info("Destination CDB Type: " + m_destCdbType);

    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      // The credential reference must be set before initialize. If it is null, the
      // NullPointerException lands in the catch-all below and is only logged, and the list stays
      // unchanged.
      conn = DBConnectionUtil.getConnection(m_destCdbName, m_destCdbType,
          m_destCdbCredRef.getCredential(), EMSecurityContext.getConnection());
      // If no connection comes back, no query runs and the list keeps its current contents.
      if (conn != null)
      {
        stmt = conn.createStatement();
        String sql = "SELECT db_link, username, host FROM dba_db_links";
        rs = stmt.executeQuery(sql);
        while (rs.next())
        {
          DbLinkBean bean = new DbLinkBean(rs.getString("db_link"),
              rs.getString("username"), rs.getString("host"));
          m_dbLinksList.add(bean);
        }

      }
    }
    catch (Exception e)
    {
      // Every failure is logged and swallowed, and the caller gets no exception. A failure partway
      // through the rows leaves the rows read so far in the list.
      s_logger.severe("Error reading database link details from the destination CDB: " + e.getMessage(), e);
    }
    finally
    {
      // Runs on both the success and failure paths, so the connection, statement and result set
      // are released even when reading stops early.
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  public void setSrcPdbName(String m_srcPdbName)
  {
    this.m_srcPdbName = m_srcPdbName;
  }

  public String getSrcPdbName()
  {
    return m_srcPdbName;
  }

  public void setDestCdbName(String m_destCdbName)
  {
    this.m_destCdbName = m_destCdbName;
  }

  public String getDestCdbName()
  {
    return m_destCdbName;
  }

  public void setDestCdbType(String m_destCdbType)
  {
    this.m_destCdbType = m_destCdbType;
  }

  public String getDestCdbType()
  {
    return m_destCdbType;
  }

  /**
   * Replaces the list reference itself, so a later initialize appends to the list supplied here.
   */
  public void setDbLinksList(List<DbLinkBean> m_dbLinksList)
  {
    this.m_dbLinksList = m_dbLinksList;
  }

  public List<DbLinkBean> getDbLinksList()
  {
    return m_dbLinksList;
  }

  public void setSelectedDbLink(DbLinkBean m_selectedDbLink)
  {
    this.m_selectedDbLink = m_selectedDbLink;
  }

  public DbLinkBean getSelectedDbLink()
  {
    return m_selectedDbLink;
  }

  public void setDestCdbCredRef(EMCredentialReference m_destCdbCredRef)
  {
    this.m_destCdbCredRef = m_destCdbCredRef;
  }

  public EMCredentialReference getDestCdbCredRef()
  {
    return m_destCdbCredRef;
  }
}
