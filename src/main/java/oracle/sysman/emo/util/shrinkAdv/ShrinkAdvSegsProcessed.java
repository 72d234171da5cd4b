/*
 * Loads the segments that the database's automatic segment advisor has finished processing for the
 * bean's last automatic task into a sortable six-column table, and answers the page's data-binding
 * lookups for that table. The select-type constructor registers the column names and gives every
 * column ascending sorting with a string comparator. initProcessedSegments then runs one query
 * filtered by the bean's search keys, appends one row per result and sorts by tablespace.
 * selectValue reads cells at the current row index that the base class holds.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/*
 *
 *  This class represents the segments already processed by the automatic shrink advisor.
 *
 *
 */

public class ShrinkAdvSegsProcessed extends ShrinkAdvUID

{

// Instance variables
private static final Category m_log = Category.getInstance(ShrinkAdvSegsProcessed.class);
private String m_target = null;
private String m_type = null;
private NumberFormat m_numberFormat = null;
private Locale m_locale = null;

// all columns are string columns
private static int[]  m_colTypes = {
  0,
  0,
  0,
  0,
  0,
  0
  };


/**
 * One entry per column, passed to the base constructor with m_colTypes; the constructor loop reads
 * m_colTypes for every index of m_colNames, so it needs at least that many entries.
 */
private static int[] m_colItemCount = {
  -1,
  -1,
  -1,
  -1,
  -1,
  -1,
};


  /**
   * These names double as the binding keys selectValue uses for cell lookups, and their order must
   * match the index constants below.
   */
  private String[] m_colNames = {
    "recomTsAttr",
    "recomSchemaAttr",
    "recomObjectNameAttr",
    "recomObjectTypeAttr",
    "reasonAttr",
    "recomTaskNameAttr"
    };

  /**
   * Column indexes into each row; OBJECT_NAME holds the segment name joined with its partition
   * name when there is one.
   */
  public final static int TABLESPACES_NAME  = 0;
  public final static int SCHEMA_NAME       = 1;
  public final static int OBJECT_NAME       = 2;
  public final static int OBJECT_TYPE       = 3;
  public final static int REASON            = 4;
  public final static int TASK_NAME         = 5;



public ShrinkAdvSegsProcessed(String target, String type)
{
  m_target = target;
  m_type = type;
}


/**
 * Only this constructor passes the column arrays to the base class and registers names and
 * comparators.
 */
public ShrinkAdvSegsProcessed(String selectType, String target, String type)

{

 super(m_colTypes, m_colItemCount, selectType);
 m_target = target;
 m_type = type;
 setColumnNames(m_colNames);

 // Every type here is 0, so each column gets a string comparator and starts ascending.
 for (int i = 0; i < m_colNames.length;i++)
 {
   //ascending sorting
   setColumnSortingStatus(i,1);
   // 1 marks a numeric column
   if (m_colTypes[i] == 1)
     setComparator(i, new ShrinkAdvUIDComparatorNumeric(i));
   else
     setComparator(i, new ShrinkAdvUIDComparatorString(i));
 }

}

/**
 * Keeps the locale and builds a number format for it.
 */
public void setLocale(Locale locale)
{
  m_locale = locale;
  m_numberFormat = NumberFormat.getNumberInstance(locale);
}

/**
 * Resets the selection list, start index and rows before loading, so each call replaces the
 * previous contents; on SQLException it logs and returns, keeping any rows already appended.
 */
public void initProcessedSegments(PageInfo pageInfo, ShrinkAdvBean bean)
{

  PreparedStatement statement = null;
  ResultSet result = null;
  EMConnection connection = null;

  pageInfo.getServletRequest();
  m_selectedRowsList = new ArrayList();
  setStartIndex(1);
  rows = new Vector();
  try
  {
  connection = getEMConnection(pageInfo);
  // SQL query to retrieve the processed segments
  StringBuffer sql = new StringBuffer("select c.tablespace_name, "
                      +"c.segment_owner, c.segment_name, c.segment_type, c.partition_name, c.reason, t.task_name from "
                      +"sys.dba_auto_segadv_ctl c, dba_advisor_tasks t where c.auto_taskid = ? "
                      +" and c.processed_taskid = t.task_id and c.status='COMPLETE' "
                      +" and c.segment_type IS NOT NULL and c.tablespace_name LIKE ? "
                      +" and c.segment_owner LIKE ? " + " and c.segment_name LIKE ? "
                      +" and nvl(c.partition_name, ' ') LIKE ? ");

  // take care of the wild cards in the search
  String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
  String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
  String searchPartition = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
  String searchTablespace = SearchKeyUtils.convertSearchKey(bean.getSearchTablespace());


  // Binds are positional: 1 is the last automatic task id, and 2 to 5 are the converted search
  // keys in the order of the LIKE clauses (tablespace, owner, segment name, partition). The
  // partition is compared through nvl, so a null partition is matched as a single space.
  statement = connection.prepareStatement(sql.toString());
  statement.setString(1, bean.getLastAutoTaskId());
  statement.setString(2, searchTablespace);
  statement.setString(3, searchSchema);
  statement.setString(4, searchObjectName);
  statement.setString(5, searchPartition);

  result = statement.executeQuery();
  // Column positions are looked up by name once, so they stay correct if the select list order
  // changes.
  int tsNameIndex = result.findColumn("tablespace_name");
  int ownerNameIndex = result.findColumn("segment_owner");
  int segNameIndex = result.findColumn("segment_name");
  int partNameIndex = result.findColumn("partition_name");
  int reasonIndex = result.findColumn("reason");
  int taskNameIndex = result.findColumn("task_name");
  int typeIndex = result.findColumn("segment_type");
  // Starts at -1 so the first row, after the increment, is written at index 0, the row addRows has
  // just appended.
  int numRowsRetrieved = -1;
  String schemaName = null;
  String segName = null;
  String partName = null;
  String tbName = null;
  String type = null;
  String reason = null;
  String taskName = null;

  while (result != null) // go to the next record
  {
     if (!result.next())
       break;
     addRows(1);
     numRowsRetrieved++;
     tbName = result.getString(tsNameIndex);
     schemaName = result.getString(ownerNameIndex);
     segName = result.getString(segNameIndex);
     partName = result.getString(partNameIndex);
     // For example, segment SALES with partition P1 is stored as SALES.P1; a null or empty
     // partition leaves SALES.
     if ((partName != null) && !partName.equals(""))
       segName = segName + "." + partName;
     type = result.getString(typeIndex);
     reason = result.getString(reasonIndex);
     taskName = result.getString(taskNameIndex);
     setDataAt(numRowsRetrieved,TABLESPACES_NAME, tbName);
     setDataAt(numRowsRetrieved,SCHEMA_NAME, schemaName);
     setDataAt(numRowsRetrieved,OBJECT_NAME, segName);
     setDataAt(numRowsRetrieved,OBJECT_TYPE, type);
     setDataAt(numRowsRetrieved,REASON, reason);
     setDataAt(numRowsRetrieved,TASK_NAME, taskName);
   } //while

   // Rows are sorted on the tablespace column only after all of them are loaded.
   sort(TABLESPACES_NAME, false);
 }
 catch(SQLException exception)
 {
     m_log.error("Error while loading the processed segments", exception);
     return;
 }
 finally
 {
     // Runs on every path, including the early return after an SQL error.
     JDBCUtil.close(statement, result);
 }
  return;
}

/**
 * Maps a binding key to a value; cell keys read the row at m_rowIndex, and a key that matches no
 * branch yields null.
 */
public Object selectValue(RenderingContext context, Object select)

{
  Object retVal = null;

  if (select.equals("rowData"))
       retVal = getRowData();
  else if (select.equals("numRows"))
       retVal = new Integer(getLength());
  else if (select.equals("startIndex"))
       retVal = new Integer(getStartIndex());
  else if (select.equals("selectType"))
       retVal = getSelectType();
  else if (select.equals("selected"))
       retVal = new Boolean(isSelected(m_rowIndex));
  else if (select.equals("isDisabled"))
       retVal = new Boolean(isDisabled(m_rowIndex));
  else if (select.equals("isRendered"))
       retVal = new Boolean(!isDisabled(m_rowIndex));
  else if(select.equals("recomSortTsAttr"))
       retVal = getColumnSortingStatusString(TABLESPACES_NAME);
  else if(select.equals("recomSortSchemaAttr"))
       retVal = getColumnSortingStatusString(SCHEMA_NAME);
   else if(select.equals("sortReasonAttr"))
       retVal = getColumnSortingStatusString(REASON);
  else if(select.equals("recomSortTaskNameAttr"))
       retVal = getColumnSortingStatusString(TASK_NAME);
  else if(select.equals("recomSortObjectNameAttr"))
       retVal = getColumnSortingStatusString(OBJECT_NAME);
  else if(select.equals("recomSortObjectTypeAttr"))
       retVal = getColumnSortingStatusString(OBJECT_TYPE);
  else if(select.equals("sortReasonAttr"))
       retVal = getColumnSortingStatusString(REASON);
  else if(select.equals("recomSortTaskNameAttr"))
       retVal = getColumnSortingStatusString(TASK_NAME);
  else if(select.equals("recomTsAttr"))
       retVal = getDataAt(m_rowIndex, TABLESPACES_NAME);
  else if(select.equals("recomSchemaAttr"))
       retVal = getDataAt(m_rowIndex, SCHEMA_NAME);
  else if(select.equals("recomObjectNameAttr"))
       retVal = getDataAt(m_rowIndex, OBJECT_NAME);
  else if(select.equals("recomObjectTypeAttr"))
       retVal = getDataAt(m_rowIndex, OBJECT_TYPE);
  else if(select.equals("reasonAttr"))
       retVal = getDataAt(m_rowIndex, REASON);
  else if(select.equals("recomTaskNameAttr"))
       retVal = getDataAt(m_rowIndex, TASK_NAME);

  return retVal;
}





}
