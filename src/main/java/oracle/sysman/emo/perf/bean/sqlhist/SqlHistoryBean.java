package oracle.sysman.emo.perf.bean.sqlhist;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * Bean to hold SQL History data.
 */
public class SqlHistoryBean extends DBMonitoringObject
{
  /**
   * The history of executed statements is stored in this buffer.
   *
   * The buffer itself is kept by the EMConnection.
   */
  protected RingBuffer m_statements;

  private SqlHistoryDataSource m_SqlHistoryDataSource = null;
  private SqlHistoryUIDataSource m_SqlHistoryUIDataSource = null;

  /**
   * What are we viewing right now?
   * Set to either real-time settings or settings meant for the repository.
   */
  private String m_viewChoice = ADMIN;
  /**
   * Names of possible view choices.
   */
  private static final String RT_MON = "RT_MON";
  private static final String ADMIN = "ADMIN";
  private static final String REPOS = "REPOS";

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("GC_SQL_HISTORY");
  }

  public void init(EMConnection conn) throws SQLException
  {
    m_statements = conn.getSqlHistory();
  }

  public void init(RingBuffer buffer)
  {
    m_statements = buffer;
  }

  /**
   * Gets a SqlHistoryUIDataSource.  Creates the SqlHistoryDataSource and
   *  SqlHistoryUIDataSource if they do not already exist, otherwise updates
   *  m_SqlHistoryDataSource.
   *
   */
  public SqlHistoryUIDataSource getSqlHistoryUIDataSource()
  {
    // Both data sources are built together on first call and share m_statements; later calls only
    // re-point the existing data source, so locale, target and context path are fixed at first
    // use.
    if (m_SqlHistoryUIDataSource == null)
    {
      m_SqlHistoryDataSource = new SqlHistoryDataSource(m_statements);
      m_SqlHistoryDataSource.setLocale(getLocale());
      m_SqlHistoryDataSource.setShowBindVariables(false);
      m_SqlHistoryUIDataSource = new SqlHistoryUIDataSource(m_SqlHistoryDataSource);
      m_SqlHistoryUIDataSource.setIndexOfFirstVisibleRow(0);
      m_SqlHistoryUIDataSource.setContextPath(getContextPath());
      m_SqlHistoryUIDataSource.setTargetName(getTargetName());
      m_SqlHistoryUIDataSource.setTargetType(getTargetType());
    }
    else
    {
      // Re-applies the buffer each call so a buffer swapped in by init or emptied by
      // clearSqlHistory is picked up without rebuilding the UI data source.
      m_SqlHistoryDataSource.setObjects(m_statements);
    }

    return m_SqlHistoryUIDataSource;
  }

  public SqlHistoryDataSource getSqlHistoryDataSource()
  {
    if (m_SqlHistoryDataSource == null)
    {
      // Spawn it:
      getSqlHistoryUIDataSource();
    }
    return m_SqlHistoryDataSource;
  }

  public void setShowBindVariables(boolean show)
  {
    getSqlHistoryDataSource().setShowBindVariables(show);
  }

  public boolean getShowBindVariables()
  {
    return getSqlHistoryDataSource().getShowBindVariables();
  }

  public String getSaveToFileBuffer()
  {
    return getSqlHistoryDataSource().getSaveToFileBuffer();
  }

  /**
   * Must run after getSqlHistoryUIDataSource has been called at least once, since
   * m_SqlHistoryDataSource is not created here.
   */
  public void clearSqlHistory()
  {
    // Detaching the data source first makes getRowCount report 0 instead of reading the cleared
    // buffer.
    m_SqlHistoryDataSource.setObjects(null);
    m_statements = null;
    if (getConnection() != null)
      getConnection().clearSqlHistory();
  }

  /**
   * Set which view this bean should be displaying.
   */
  public void setViewChoice(String choice)
  {
    // Any unknown or null choice falls back to ADMIN, so m_viewChoice always holds one of the
    // three constants.
    if (RT_MON.equals(choice))
      m_viewChoice = RT_MON;
    else if (REPOS.equals(choice))
      m_viewChoice = REPOS;
    else
      m_viewChoice = ADMIN;
  }

  /**
   * Returns true if the bean is viewing real-time monitoring content, false otherwise.
   */
  public boolean getRealTimeSelected()
  {
    return RT_MON.equals(m_viewChoice);
  }

  /**
   * Returns true if the bean is viewing repository content.
   */
  public boolean getRepositorySelected()
  {
    return REPOS.equals(m_viewChoice);
  }

  /**
   * Returns true if the bean is NOT viewing repository content.
   */
  public boolean getRepositoryNotSelected()
  {
    return !getRepositorySelected();
  }

  /**
   * Returns the choice of views that the bean is currently in.
   */
  public String getViewChoice()
  {
    return m_viewChoice;
  }
}
