/*
 * Supplies a read-only, unsortable table of resource plan directives, with one row per element of
 * the directive Vector and one column per attribute. The bean provides the localized header
 * strings and the version flags that choose the column layout. getColumnNames and getDataAt must
 * choose the same layout, or cells would land under the wrong header. Sorting, editing and resort
 * do nothing, so rows stay in the order given.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class RsrcplnViewDirectiveDataSource extends AbstractTwoDDataSource
{
  private final static int GROUP_COL = 0;
  private final static int MAX_DEG_PARALLEL_COL = 1;
  /**
   * These share indexes 2 and 3 with MAX_NUM_SESSIONS_COL and TIMEOUT_COL. They are used only in
   * the 11202 layout, where the later columns are read at their constant plus 2.
   */
  private final static int MAX_PARALLEL_TARGET_COL = 2;
  private final static int PARALLEL_QUEUE_TIMEOUT_COL = 3;
  
  private final static int MAX_NUM_SESSIONS_COL = 2;
  private final static int TIMEOUT_COL = 3;
  private final static int MAX_UNDO_SPC_COL = 4;
  private final static int EST_EXEC_TIME_COL = 5;
  /**
   * Array sizes for each layout: 6 by default, 2 with the pre-901 flag, 8 when the pre-10 flag is
   * false, and 10 with the 11202 flag. Each size is one past the highest index it fills; for
   * example, MAX_IDLE_BLOCKER_TIME_COL + 2 = 9 gives 10 columns.
   */
  private final static int NUM_COLUMNS = 6;
  private final static int PRE_901_NUM_COLUMNS = 2;
  private final static int MAX_IDLE_TIME_COL = 6;
  private final static int MAX_IDLE_BLOCKER_TIME_COL = 7;
  private final static int GTE_10G_NUM_COLUMNS = 8;
  private final static int GTE_112_NUM_COLUMNS = 10;
  
  RsrcplnViewDirectiveBean m_bean = null;

  /**
   * Holds the caller's Vector by reference, so removeRowAt also changes the caller's list.
   */
  private Vector m_directives = new Vector();
  
  public RsrcplnViewDirectiveDataSource(Vector directives, RsrcplnViewDirectiveBean bean)
  {
    // m_bean is still null at this point, so nothing reached from setDirectives may use the bean.
    setDirectives(directives);
    m_bean = bean;
  }
  
  public void setDirectives(Vector directives)
  {
    m_directives = directives;

    resort();
  }
  
  public int getColumnCount()
  {
    // Rebuilds the header array through the bean on every call, so the count follows the bean's
    // current flags.
    return getColumnNames().length;
  }
  
  public int getColumnType(int columnIndex)
  {
    // the group column has type 0, every other column type 1
    int type = 1;
    if (GROUP_COL == columnIndex)
    {
      type = 0;
    }
    return type;
  }
  
  public String[] getColumnNames()
  {
    boolean isPre901 = m_bean.getDbVersionPre901();
    boolean isGte10g = !m_bean.getDbVersionPre10();
    boolean isGte11202 = m_bean.getDbVersion11202();

    int numCols = NUM_COLUMNS;
    
    // The 11202 flag is tested first and overrides the others. Otherwise the pre-901 flag gives 2
    // columns, a false pre-10 flag gives 8, and the default is 6.
    if (isGte11202) {
      numCols = GTE_112_NUM_COLUMNS;
    } else {
      if (isPre901)
      {
        numCols = PRE_901_NUM_COLUMNS;
      }
      else
      {  
        if (isGte10g)
        {
          numCols = GTE_10G_NUM_COLUMNS;
        }
      }
    }
    String[] columnNames = new String[numCols];
    // GROUP
    columnNames[GROUP_COL] = m_bean.getString("GROUP");
    // MAX_DEGREE_PARALLELISM
    columnNames[MAX_DEG_PARALLEL_COL] = m_bean.getString("MAX_DEGREE_PARALLELISM");
    if (isGte11202) {
      columnNames[MAX_PARALLEL_TARGET_COL] = m_bean.getString("PARALLEL_TARGET_PCT");
      columnNames[PARALLEL_QUEUE_TIMEOUT_COL] =  m_bean.getString("PARALLEL_QUEUE_TIMEOUT");
    }
    
    // In the 11202 layout these four headers move from indexes 2..5 to 4..7, to make room for the
    // two parallel columns.
    if (!isPre901)
    {
      // if version is not pre-9.01 add more columns
      if (isGte11202) {
      columnNames[MAX_NUM_SESSIONS_COL + 2] = m_bean.getString("MAX_NUM_SESSIONS");
      columnNames[TIMEOUT_COL + 2] = m_bean.getString("TIMEOUT");
      columnNames[MAX_UNDO_SPC_COL + 2] = m_bean.getString("MAX_UNDO_SPACE");
      columnNames[EST_EXEC_TIME_COL + 2] = m_bean.getString("EST_EXEC_TIME");
      } else {
      columnNames[MAX_NUM_SESSIONS_COL] = m_bean.getString("MAX_NUM_SESSIONS");
      columnNames[TIMEOUT_COL] = m_bean.getString("TIMEOUT");
      columnNames[MAX_UNDO_SPC_COL] = m_bean.getString("MAX_UNDO_SPACE");
      columnNames[EST_EXEC_TIME_COL] = m_bean.getString("EST_EXEC_TIME");
      }
    }
    // The idle headers go to indexes 6 and 7, or to 8 and 9 in the 11202 layout, and fill the
    // array exactly.
    if (isGte10g)
    {
      if (isGte11202) {
      columnNames[MAX_IDLE_TIME_COL + 2] = m_bean.getString("MAX_IDLE_TIME");
      columnNames[MAX_IDLE_BLOCKER_TIME_COL + 2] = m_bean.getString("MAX_IDLE_BLOCKER_TIME");
      } else {
      columnNames[MAX_IDLE_TIME_COL] = m_bean.getString("MAX_IDLE_TIME");
      columnNames[MAX_IDLE_BLOCKER_TIME_COL] = m_bean.getString("MAX_IDLE_BLOCKER_TIME");
      }
    }
    
    return columnNames;
  }
  
  public int getColumnSortingStatus(int columnIndex)
  {
    // we cannot sort anything.  This is just for view
    return 0;
  }

  public int getRowCount()
  {
    return m_directives.size();
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_directives.get(rowIndex);
    Object data = null;

    boolean isGte11202 = m_bean.getDbVersion11202();
        
    // here we convert any int to String and save them if need to
    if (GROUP_COL == columnIndex)
      data = directive.name;
    else if (MAX_DEG_PARALLEL_COL == columnIndex)
      data = directive.getIntAsString(directive.parallel_degree_limit_p1);
    
    // Columns 0 and 1 are already set above and never match below. For example, in the 11202
    // layout column 6 is MAX_UNDO_SPC_COL + 2 and reads undo_pool, while column 2 reads
    // parallelTargetPerct.
    if (isGte11202) {
      if (MAX_UNDO_SPC_COL + 2 == columnIndex)
        data = directive.getIntAsString(directive.undo_pool);
      else if (MAX_NUM_SESSIONS_COL + 2 == columnIndex)
        data = directive.getIntAsString(directive.active_sess_pool_p1);
      else if (TIMEOUT_COL + 2 == columnIndex)
        data = directive.getIntAsString(directive.queueing_p1);
      else if (EST_EXEC_TIME_COL + 2 == columnIndex)
        data = directive.getIntAsString(directive.max_est_exec_time);
      else if (MAX_IDLE_TIME_COL + 2 == columnIndex)
        data = directive.getIntAsString(directive.max_idle_time);
      else if (MAX_IDLE_BLOCKER_TIME_COL + 2 == columnIndex)
        data = directive.getIntAsString(directive.max_idle_blocker_time);
      else if (MAX_PARALLEL_TARGET_COL == columnIndex)
        data = directive.getIntAsString(directive.parallelTargetPerct);
      else if (PARALLEL_QUEUE_TIMEOUT_COL == columnIndex)
        data = directive.getIntAsString(directive.parallelQueueTimeout);
    } else {
      // Without the 11202 flag the constants are used directly, so column 4 reads undo_pool and
      // the two parallel attributes are not shown.
      if (MAX_UNDO_SPC_COL == columnIndex)
        data = directive.getIntAsString(directive.undo_pool);
      else if (MAX_NUM_SESSIONS_COL == columnIndex)
        data = directive.getIntAsString(directive.active_sess_pool_p1);
      else if (TIMEOUT_COL == columnIndex)
        data = directive.getIntAsString(directive.queueing_p1);
      else if (EST_EXEC_TIME_COL == columnIndex)
        data = directive.getIntAsString(directive.max_est_exec_time);
      else if (MAX_IDLE_TIME_COL == columnIndex)
        data = directive.getIntAsString(directive.max_idle_time);
      else if (MAX_IDLE_BLOCKER_TIME_COL == columnIndex)
        data = directive.getIntAsString(directive.max_idle_blocker_time);
    }
    
    // Stays null for any column index that no branch matches.
    return data;
  }
  
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // do nothing
  }

  public void removeRowAt(int index)
  {
    m_directives.removeElementAt(index);
  }
  
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // no sort for view
  }

  private void resort()
  {
    // no sort for view
  }
}
