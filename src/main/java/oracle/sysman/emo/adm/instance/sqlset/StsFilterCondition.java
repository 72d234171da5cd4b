/*
 * Holds the options for picking SQL statements into an STS (a top-N limit, a sort column and the
 * list of sort choices) and turns them into SQL text for a load call. getFilterConditionExpr asks
 * BaseSQLSQLGenerator for the where conditions built from this object, and getTopNClause supplies
 * the trailing sort and limit arguments. A top-N of -1 means no limit and is shown to the user as
 * the localized SELECT_ALL text; getTopN and setTopN convert between that text and the stored
 * number.
 */
package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSQLGenerator;

/**
 * A bean for STS filter condition.
 */

public class StsFilterCondition extends BaseSQLFilterCondition
{
  /**
   * -1 means no limit; getTopNClause treats any value of zero or below the same way.
   */
  private long m_topN = -1;
  private GenDataObjectList m_sortedByList = null;
  /**
   * Only reaches the generated SQL when the top-N value is positive.
   */
  private String m_selectedSortedBy = S_ELAPSED_TIME;

  /**
   * Keys of each sort list row; every row stores the same column name under both.
   */
  private static final String STEXT = "stext";
  private static final String SVAL = "sval";

  protected static final String S_ELAPSED_TIME = "ELAPSED_TIME";
  protected static final String S_CPU_TIME = "CPU_TIME";
  protected static final String S_BUFFER_GETS = "BUFFER_GETS";
  protected static final String S_DISK_READS = "DISK_READS";
  protected static final String S_DIRECT_WRITES = "DIRECT_WRITES";
  protected static final String S_ROWS_PROCESSED = "ROWS_PROCESSED";
  protected static final String S_FETCHES = "FETCHES";
  protected static final String S_EXECUTIONS = "EXECUTIONS";
  protected static final String S_END_OF_FETCH_COUNT = "END_OF_FETCH_COUNT";
  protected static final String S_PRIORITY = "PRIORITY";

  public StsFilterCondition(Locale locale, String targetName, String targetType,
          EMConnection conn)
  {
    super(locale, targetName, targetType, conn);
  }

  public long getTopNValue()
  {
    return m_topN;
  }

  public String getTopN()
  {
    String val = null;

    if (m_topN == -1) {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
              getLocale());
      val = rb.getString("SELECT_ALL");
    }
    else {
      val = "" + m_topN;
    }

    return val;
  }

  /**
   * Text equal to the localized SELECT_ALL, or text Long.parseLong rejects (such as "abc" or
   * null), stores -1; "50" stores 50, while "0" or "-5" is stored as given.
   */
  public void setTopN(String val)
  {
    long topN = -1;
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
            getLocale());
    if (rb.getString("SELECT_ALL").equals(val)) {
      m_topN = -1;
    }
    else {
      try {
        topN = Long.parseLong(val);
      }
      catch (Exception e) {
        topN = -1;
      }
      m_topN = topN;
    }
  }

  public boolean getIsTopNSet()
  {
    // Zero and negative values count as no limit, matching getTopNClause.
    return (m_topN > 0);
  }

  public GenDataObjectList getSortedByList()
  {
    // Built once on first call and cached, so later calls return the same nine-row list.
    if (m_sortedByList == null) {
      m_sortedByList = new GenDataObjectList(false);
      DictionaryData row = new DictionaryData();
      row.put(STEXT, S_ELAPSED_TIME);
      row.put(SVAL, S_ELAPSED_TIME);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_CPU_TIME);
      row.put(SVAL, S_CPU_TIME);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_BUFFER_GETS);
      row.put(SVAL, S_BUFFER_GETS);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_DISK_READS);
      row.put(SVAL, S_DISK_READS);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_DIRECT_WRITES);
      row.put(SVAL, S_DIRECT_WRITES);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_ROWS_PROCESSED);
      row.put(SVAL, S_ROWS_PROCESSED);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_FETCHES);
      row.put(SVAL, S_FETCHES);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_EXECUTIONS);
      row.put(SVAL, S_EXECUTIONS);
      m_sortedByList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, S_END_OF_FETCH_COUNT);
      row.put(SVAL, S_END_OF_FETCH_COUNT);
      m_sortedByList.addItem(row);
    }
    return m_sortedByList;
  }

  /**
   * Generates filter condition expr
   * @return the filter expr
   */
  public String getFilterConditionExpr()
  {
    String cond = null;
    boolean disableSQLCopyFilter = false;

    // A SQLException is swallowed here, leaving the result null, which
    // getIsFilterConditionAvailable reports as no filter.
    try {
      cond = BaseSQLSQLGenerator.getWhereConditions(this, 
                                    4, 
                                    true, 
                                    disableSQLCopyFilter);
    }
    catch (SQLException e) {
    }

    return cond;
  }

  public boolean getIsFilterConditionAvailable()
  {
    String cond = getFilterConditionExpr();
    // Null, empty or whitespace-only conditions all count as no filter.
    return (cond != null) && (cond.trim().length() > 0);
  }

  public String getSelectedSortedBy()
  {
    return m_selectedSortedBy;
  }

  public void setSelectedSortedBy(String sortedBy)
  {
    m_selectedSortedBy = sortedBy;
  }

  // Builds the trailing sort order and top-N arguments of the load call
  @Override
  public String getTopNClause(boolean first)
  {
    String val = null;

    // With no limit the result is ", NULL, NULL, NULL, 1, NULL"; with top-N 50 sorted by CPU_TIME
    // it is ", 'CPU_TIME', NULL, NULL, 1, 50".
    if (m_topN <= 0) {
      val = ", NULL, NULL, NULL, 1, NULL";
    }
    else {
      StringBuffer buf = new StringBuffer();
      // Doubling quotes keeps a sort value that contains an apostrophe inside one SQL literal.
      buf.append(", '").append(escapeQuotes(m_selectedSortedBy)).append("'"); 
      buf.append(", NULL, NULL, 1, ").append(m_topN);
      val = buf.toString();
    }

    return val;
  }

  private static String escapeQuotes(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }
}
