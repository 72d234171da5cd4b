package oracle.sysman.emo.perf.bean.sql.plan.topo;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.topo.Decoration;
import oracle.sysman.emSDK.topo.Node;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.bean.sqlt.SqltunePlanStepEntity;

import org.apache.log4j.Category;

/**  This class represents a node about the sql plan steps.
 */
public class SqlPlanTopoNode extends Node
{
  private int    m_stepID = -1;
 
  private String m_oper   = null;
  private String m_option = null;
  private String m_rownum = null;
  SqlPlanStepEntity m_planStep = null;
  
  private String m_url = null;

  private Locale  m_locale  = null; //locale for number format

  private Decoration[] m_decorations = null;

  /*
   * logger instance used for tracing
   */
  private static final Category log = Category.getInstance(SqlPlanTopoNode.class);


  public SqlPlanTopoNode(Locale locale)
  {
    m_locale = locale;
  }

  public int getStepID()
  {
    return m_stepID;
  }

  public void setStepID(int id)
  {
    m_stepID = id;
  }
  
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setPlanStep(SqlPlanStepEntity planStep)
  {
    m_planStep = planStep;
  }


  public String getRowNum()
  {
    long cardinality = -1;
   
    // The formatted cardinality is cached in m_rownum on the first call that finds a plan step
    // with a non-negative cardinality. Changing the locale or the plan step afterwards does not
    // reformat it.
    if(m_rownum == null && m_planStep != null)
    {
      
      cardinality = m_planStep.getCardinality();
   
      // A negative cardinality leaves m_rownum null, so the lookup is retried on every call and an
      // empty string is returned.
      if(cardinality >= 0){
    
        // Grouping follows m_locale, so 12345 prints as "12,345" in an English locale.
        NumberFormat nf = NumberFormat.getNumberInstance(m_locale);
        m_rownum =  String.valueOf(nf.format(cardinality));
      }
    }

    if(m_rownum == null)
    {
      // Callers get an empty string rather than null, so they can compare and measure the result
      // directly.
      return new String();
    }

    return m_rownum;
  }

  public String getOperation()
  {
    // The operation is read from the plan step once and cached. A null from the step keeps the
    // cache empty and yields an empty string.
    if(m_oper == null && m_planStep != null)
      m_oper = m_planStep.getOperation();
    if (m_oper == null)
      return new String();
    return m_oper;
  }
  public String getOption()
  {
    // Like getOperation, the option is cached after its first non-null read and empty is returned
    // for null. initImage relies on getOption() never being null when it calls length() and
    // equals().
    if(m_option == null && m_planStep != null)
      m_option = m_planStep.getOptions();

    if (m_option == null)
      return new String();
    return m_option;
  }


  
  /**
   * Picks the node icon from the operation and option and hands the path to setImage. Matching is
   * exact and case-sensitive. Any operation not listed falls through to generic_large.svg.
   */
  public void initImage()
  {
    // Every icon path is built under this folder. Only the file name varies by operation.
    String nodeImage = "/images/database/sql/";
    // if node is a UNION
    if (getOperation().equals("UNION ALL"))
    { nodeImage = nodeImage + "union.svg";
    }
    else if(getOperation().equals("UNION-ALL"))
    { 
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "union.svg";
      }
      else if(getOption().equals("PARTITION"))
      { nodeImage = nodeImage + "union.svg";
      }
      else
      { nodeImage = nodeImage + "union.svg"; 
      }
    }
    // if node is a CONCATENATION
    else if (getOperation().equals("CONCATENATION"))
    { nodeImage = nodeImage + "union.svg";
    }
    // if node is a BITMAP OR
    else if (getOperation().equals("BITMAP OR"))
    { nodeImage = nodeImage + "union.svg";
    }
    else if (getOperation().equals("BITMAP MERGE"))
    { nodeImage = nodeImage + "generic_large.svg";
    }
    // if node is a TABLE ACCESS
    else if(getOperation().equals("TABLE ACCESS"))
    {
      // Within TABLE ACCESS, only FULL and the ROWID options get distinct icons. Every other
      // option, including unknown ones, uses table_access.svg.
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "table_access.svg";
      }
      else if (getOption().equals("FULL"))
      { nodeImage = nodeImage + "table_fullscan.svg";
      }
      else if(getOption().equals("CLUSTER"))
      { nodeImage = nodeImage + "table_access.svg";
      }
      else if(getOption().equals("HASH"))
      { nodeImage = nodeImage + "table_access.svg";
      }
      else if(getOption().equals("BY ROWID"))
      { nodeImage = nodeImage + "table_rowid_lookup.svg";
      }
      else if(getOption().equals("BY ROWID RANGE"))
      {
        nodeImage = nodeImage + "table_rowid_lookup.svg";
      }
      else if(getOption().equals("BY USER ROWID"))
      {
        nodeImage = nodeImage + "table_rowid_lookup.svg";
      }
      else if(getOption().equals("BY INDEX ROWID"))
      {
        nodeImage = nodeImage+"table_rowid_lookup.svg";
      }
      else if(getOption().equals("BY GLOBAL INDEX ROWID"))
      {
        nodeImage = nodeImage+"table_rowid_lookup.svg";
      }
      else if(getOption().equals("BY LOCAL INDEX ROWID"))
      {
        nodeImage = nodeImage+"table_rowid_lookup.svg";
      }
      else if(getOption().equals("SAMPLE"))
      {
        nodeImage = nodeImage + "table_access.svg";
      }
      else if(getOption().equals("SAMPLE BY ROWID RANGE"))
      {
        nodeImage = nodeImage + "table_rowid_lookup.svg";
      }
      else
      { nodeImage = nodeImage + "table_access.svg";
      }
    }
    else if(getOperation().equals("VIEW"))
    { nodeImage = nodeImage + "view.svg";
    }
    else if(getOperation().equals("VIEW PUSHED PREDICATE"))
    { nodeImage = nodeImage + "view.svg";
    }
    // if the node is a INDEX
    else if (getOperation().equals("INDEX"))
    {
      // Within INDEX, unique, range, full and fast-full scans each get their own icon. The
      // remaining options fall back to index_lookup.svg.
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "index_lookup.svg";
      }
      else if(getOption().equals("UNIQUE SCAN"))
      { nodeImage = nodeImage + "index_unique_lookup.svg";
      }
      else if(getOption().equals("RANGE SCAN"))
      { nodeImage = nodeImage + "index_rangescan.svg";
      }
      else if(getOption().equals("RANGE SCAN DESCENDING"))
      { nodeImage = nodeImage + "index_rangescan.svg";
      }
      else if(getOption().equals("RANGE SCAN (MIN/MAX)"))
      { nodeImage = nodeImage + "index_rangescan.svg";
      }
      else if(getOption().equals("FULL SCAN"))
      { nodeImage = nodeImage + "index_fullscan.svg";
      }
      else if(getOption().equals("FULL SCAN DESCENDING"))
      { nodeImage = nodeImage + "index_fullscan.svg";
      }
      else if(getOption().equals("FULL SCAN (MIN/MAX)"))
      { nodeImage = nodeImage + "index_fullscan.svg";
      }
      else if(getOption().equals("FAST FULL SCAN"))
      { nodeImage = nodeImage + "index_fast_fullscan.svg";
      }
      else if(getOption().equals("SAMPLE FAST FULL SCAN"))
      {
        nodeImage = nodeImage +
                      "index_fast_fullscan.svg";
      }
      else if(getOption().equals("SKIP SCAN"))
      { nodeImage = nodeImage + "index_lookup.svg";
      }
      else if(getOption().equals("SKIP SCAN DESCENDING"))
      { nodeImage = nodeImage + "index_lookup.svg";
      }
      else
      { nodeImage = nodeImage + "index_lookup.svg";
      }
    }
    // if the node is a SEQUENCE
    else if(getOperation().equals("SEQUENCE"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "sequence.svg";
      }
      else if(getOption().equals("REMOTE"))
      {
        nodeImage = nodeImage + "sequence_remote.svg";
      }
      else
      { nodeImage = nodeImage + "sequence.svg";
      }
    }
    // if the node is a EXTERNAL TABLE ACCESS
    else if(getOperation().equals("EXTERNAL TABLE ACCESS"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "table_access.svg";
      }
      else if(getOption().equals("FULL"))
      {
        nodeImage = nodeImage + "table_fullscan.svg";
      }
      else
      {
        nodeImage = nodeImage + "table_access.svg";
      }
    }
    // if the node is a DOMAIN INDEX
    else if(getOperation().equals("DOMAIN INDEX"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "index_lookup.svg";
      }
      else if(getOption().equals("CUSTOM OPTION"))
      {
        nodeImage = nodeImage + "index_lookup.svg";
      }
      else
      {
        nodeImage = nodeImage + "index_lookup.svg";
      }
    }
    // if the node is a BITMAP INDEX
    else if(getOperation().equals("BITMAP INDEX"))
    {
      // BITMAP INDEX uses distinct icons for SINGLE VALUE, RANGE SCAN and FULL SCAN. Everything
      // else shows bitmap_index.svg.
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "bitmap_index.svg";
      }
      else if(getOption().equals("SINGLE VALUE"))
      {
        nodeImage = nodeImage+"bitmap_single.svg";
      }
      else if(getOption().equals("RANGE SCAN"))
      { nodeImage = nodeImage + "bitmap_range.svg";
      }
      else if(getOption().equals("FULL SCAN"))
      { nodeImage = nodeImage + "bitmap_full.svg";
      }
      else if(getOption().equals("FAST FULL SCAN"))
      {
        nodeImage = nodeImage + "bitmap_index.svg";
      }
      else if(getOption().equals("SAMPLE FAST FULL SCAN"))
      {
        nodeImage = nodeImage + "bitmap_index.svg";
      }
      else
      {
        nodeImage = nodeImage + "bitmap_index.svg";
      }
    }
    // if the node is a FIXED TABLE
    else if(getOperation().equals("FIXED TABLE"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "fixed_table.svg";
      }
      else if(getOption().equals("FIXED INDEX"))
      {
        nodeImage = nodeImage + "fixed_table.svg";
      }
      else if(getOption().equals("FULL"))
      {
        nodeImage = nodeImage + "fixed_table.svg";
      }
      else
      {
        nodeImage = nodeImage + "fixed_table.svg";
      }
    }
    // if the node is a INDEX MAINTENANCE
    else if(getOperation().equals("INDEX MAINTENANCE"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }
    // if the node is a INDEX BUILD
    else if(getOperation().equals("INDEX BUILD"))
    {
      if(getOption().length() == 0)
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("UNIQUE"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("UNIQUE (LOCAL)"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("NON UNIQUE"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("NON UNIQUE (LOCAL)"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
    }
    // if the node is a LOAD AS SELECT
    else if(getOperation().equals("LOAD AS SELECT"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }
    // if node is a HASH JOIN
    else if (getOperation().equals("HASH JOIN"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "hash_join.svg";
      }
      else if (getOption().equals("ANTI"))
      { nodeImage = nodeImage + "hash_join.svg";
      }
      else if (getOption().equals("SEMI"))
      { nodeImage = nodeImage + "hash_join.svg";
      }
      else
      { nodeImage = nodeImage + "hash_join.svg";
      }
    }
    // if node is a MERGE JOIN
    else if (getOperation().equals("MERGE JOIN"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "merge_join.svg";
      }
      else if(getOption().equals("OUTER"))
      { nodeImage = nodeImage + "merge_join.svg";
      }
      else if(getOption().equals("ANTI"))
      { nodeImage = nodeImage + "merge_join.svg";
      }
      else if(getOption().equals("SEMI"))
      { nodeImage = nodeImage + "merge_join.svg";
      }
      else if(getOption().equals("CARTESIAN"))
      {
        nodeImage = nodeImage + "merge_join.svg";
      }
      else 
      { nodeImage = nodeImage + "merge_join.svg";
      }
    }
    // if node is a NESTED LOOP
    else if (getOperation().equals("NESTED LOOPS"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "nested_loops.svg";
      } 
      else if(getOption().equals("OUTER"))
      { nodeImage = nodeImage + "nested_loops.svg";
      }
      else
      { nodeImage = nodeImage + "nested_loops.svg";
      }
    }
    else if (getOperation().equals("SELECT STATEMENT"))
    {
      // For the statement operations, only the REMOTE option switches to the remote variant of the
      // icon.
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "select.svg";
      }
      else if(getOption().equals("REMOTE"))
      {
        nodeImage = nodeImage + "select_remote.svg";
      }
      else
      { nodeImage = nodeImage + "select.svg";
      }
    }
    // if the node is a INSERT STATEMENT
    else if(getOperation().equals("INSERT STATEMENT"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "insert.svg";
      }
      else if(getOption().equals("REMOTE"))
      {
        nodeImage = nodeImage + "insert_remote.svg";
      }
      else
      {
        nodeImage = nodeImage + "insert.svg";
      }
    }
    // if the node is a UPDATE STATEMENT
    else if(getOperation().equals("UPDATE STATEMENT"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "update.svg";
      }
      else if(getOption().equals("REMOTE"))
      {
        nodeImage = nodeImage + "update_remote.svg";
      }
      else
      {
        nodeImage = nodeImage + "update.svg";
      }
    }
    // if the node is a DELETE STATEMENT
    else if(getOperation().equals("DELETE STATEMENT"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "delete.svg";
      }
      else if(getOption().equals("REMOTE"))
      {
        nodeImage = nodeImage + "delete_remote.svg";
      }
      else
      {
        nodeImage = nodeImage + "delete.svg";
      }
    }
    // if the node is a MERGE STATEMENT
    else if(getOperation().equals("MERGE STATEMENT"))
    {
      // MERGE STATEMENT reuses the update icons.
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "update.svg";
      }
      else if(getOption().equals("REMOTE"))
      {
        nodeImage = nodeImage + "update_remote.svg";
      }
      else
      {
        nodeImage = nodeImage + "update.svg";
      }
    }
    // if the node is a CREATE INDEX STATEMENT
    else if(getOperation().equals("CREATE INDEX STATEMENT"))
    { nodeImage = nodeImage + "create_index.svg";
    }
    // if the node is a CREATE TABLE STATEMENT
    else if(getOperation().equals("CREATE TABLE STATEMENT"))
    { nodeImage = nodeImage + "create_table.svg";
    }
    // if the node is a ALTER INDEX STATEMENT
    else if(getOperation().equals("ALTER INDEX STATEMENT"))
    { nodeImage = nodeImage + "alter_index.svg";
    }
    // if the node is a PARTITION
    else if (getOperation().equals("PARTITION"))
    {
      // Across the PARTITION operations, SINGLE and ALL get dedicated icons. All other options use
      // partition.svg.
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("SINGLE"))
      { nodeImage = nodeImage + "partition_single.svg";
      }
      else if(getOption().equals("ITERATOR"))
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("ALL"))
      { nodeImage = nodeImage + "partition_full.svg";
      }
      else if(getOption().equals("INLIST"))
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("INVALID"))
      { nodeImage = nodeImage + "partition.svg";
      }
      else
      { nodeImage = nodeImage + "partition.svg";
      }
    }
    // if the node is a PARTITION COMBINED
    else if (getOperation().equals("PARTITION COMBINED"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("SINGLE"))
      { nodeImage = nodeImage + 
                      "partition_single.svg";
      }
      else if(getOption().equals("EMPTY"))
      { nodeImage = nodeImage + 
                      "partition.svg";
      }
      else if(getOption().equals("INLIST"))
      { nodeImage = nodeImage +
                      "partition.svg";
      }
      else if(getOption().equals("ALL"))
      { nodeImage = nodeImage + 
                      "partition_full.svg";
      }
      else if(getOption().equals("ITERATOR"))
      {
        nodeImage = nodeImage + "partition.svg";
      }
      else
      {
        nodeImage = nodeImage + "partition.svg";
      }
    }
    // if the node is a PARTITION HASH
    else if(getOperation().equals("PARTITION HASH"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("SINGLE"))
      { nodeImage = nodeImage +
                      "partition_single.svg";
      }
      else if(getOption().equals("EMPTY"))
      { nodeImage = nodeImage +
                      "partition.svg";
      }
      else if(getOption().equals("INLIST"))
      {
        nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("ALL"))
      { nodeImage = nodeImage + "partition_full.svg";
      }
      else if(getOption().equals("ITERATOR"))
      {
        nodeImage = nodeImage+"partition.svg";
      }
      else
      {
        nodeImage = nodeImage + "partition.svg";
      }
    }
    // if the node is a PARTITION RANGE
    else if(getOperation().equals("PARTITION RANGE"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("SINGLE"))
      { nodeImage = nodeImage + 
                      "partition_single.svg";
      }
      else if(getOption().equals("EMPTY"))
      { nodeImage = nodeImage +
                      "partition.svg";
      }
      else if(getOption().equals("INLIST"))
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("ALL"))
      { nodeImage = nodeImage + "partition_full.svg";
      }
      else if(getOption().equals("ITERATOR"))
      {
        nodeImage = nodeImage+"partition.svg";
      }
      else
      {
        nodeImage = nodeImage + "partition.svg";
      }
    }
    // if the node is a PARTITION SYSTEM
    else if(getOperation().equals("PARTITION SYSTEM"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("SINGLE"))
      { nodeImage = nodeImage +
                      "partition_single.svg";
      }
      else if(getOption().equals("EMPTY"))
      { nodeImage = nodeImage +
                      "partition.svg";
      }
      else if(getOption().equals("INLIST"))
      {
        nodeImage = nodeImage + "partition.svg";
      }
      else if(getOption().equals("ALL"))
      { nodeImage = nodeImage + "partition_full.svg";
      }
      else if(getOption().equals("ITERATOR"))
      {
        nodeImage = nodeImage+"partition.svg";
      }
      else
      {
        nodeImage = nodeImage + "partition.svg";
      }
    }
    // if the node is a BITMAP CONVERSION
    else if(getOperation().equals("BITMAP CONVERSION"))
    {
      if (getOption().length() == 0)
      { nodeImage = nodeImage + "bitmap_conversion.svg";
      }
      else if(getOption().equals("COUNT"))
      { nodeImage = nodeImage + "bitmap_conversion.svg";
      }
      else if(getOption().equals("FROM ROWIDS"))
      {
        nodeImage = nodeImage + "bitmap_conversion.svg";
      }
      else if(getOption().equals("TO ROWIDS"))
      {
        nodeImage = nodeImage + "bitmap_conversion.svg";
      }
      else
      {
        nodeImage = nodeImage + "bitmap_conversion.svg";
      }
    }
    // if node is a FILTER
    else if (getOperation().equals("FILTER"))
    { nodeImage = nodeImage + "static_filter.svg";
    }
    // if the node is a COUNT
    else if(getOperation().equals("COUNT"))
    {
      if (getOption().length() == 0)
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("STOPKEY"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
    }
    // if the node is a FIRST ROW
    else if(getOperation().equals("FIRST ROW"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }
    // if the node is a GENERATE
    else if(getOperation().equals("GENERATE"))
    {
      if (getOption().length() == 0)
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("CUBE"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("ROLLUP"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
    }
    // if the node is a CONNECT BY
    else if(getOperation().equals("CONNECT BY"))
    {
      if (getOption().length() == 0)
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("WITH FILTERING"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
    }
    // if the node is a FIRST ROW
    else if(getOperation().equals("FIRST ROW"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }
    //if the node is a WINDOW
    else if(getOperation().equals("WINDOW"))
    {
      // WINDOW has no empty-option check. An empty option simply reaches the final else, which
      // gives the same icon.
      if(getOption().equals("NOSORT"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("BUFFER"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("BUFFER PUSHED RANK"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("CHILD"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("CHILD PUSHED RANK"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("SORT"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("SORT PUSHED RANK"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
    }
   //if the node is a INLIST ITERATOR
    else if(getOperation().equals("INLIST ITERATOR"))
    {
      nodeImage = nodeImage + "inlist_iter.svg";
    }

    // if the node is a BITMAP CONSTRUCTION
    else if(getOperation().equals("BITMAP CONSTRUCTION"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }

    else if(getOperation().equals("GRANULE ITERATOR"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }

    // if the node is a DELETE
    else if(getOperation().equals("DELETE"))
    {
      nodeImage = nodeImage + "delete_row.svg";
    }

    // if the node is a UPDATE
    else if(getOperation().equals("UPDATE"))
    {
      nodeImage = nodeImage + "update_row.svg";
    }

    // if the node is a MERGE
    else if(getOperation().equals("MERGE"))
    {
      nodeImage = nodeImage + "update_row.svg";
    }

    else if(getOperation().equals("BITMAP COMPACTION"))
    {
      nodeImage = nodeImage + "generic_large.svg";
    }

    // if the node is a SORT
    else if(getOperation().equals("SORT"))
    {
      if(getOption().length() == 0)
      { nodeImage = nodeImage + "sort.svg";
      }
      else if(getOption().equals("UNIQUE NOSORT"))
      {
        nodeImage = nodeImage + "sort_nosort.svg";
      }
      else
      { 
        nodeImage = nodeImage + "sort.svg";
      }
    }
    else if(getOperation().equals("FOR UPDATE"))
    { 
      nodeImage = nodeImage + "generic_large.svg";
    }
    // if node is a FILTER
    else if (getOperation().equals("FILTER"))
    { nodeImage = nodeImage + "data_filter.svg";
    }
    // if node is a BITMAP MINUS
    else if (getOperation().equals("BITMAP MINUS"))
    { nodeImage = nodeImage + "minus.svg";
    }
    // if node is a INTERSECTION
    else if (getOperation().equals("INTERSECTION"))
    { nodeImage = nodeImage + "intersection.svg";
    }
    // if node is a MINUS
    else if (getOperation().equals("MINUS"))
    { nodeImage = nodeImage + "minus.svg";
    }
    // if node is a AND EQUAL
    else if (getOperation().equals("AND EQUAL"))
    { nodeImage = nodeImage + "intersection.svg";
    }
    // if node is a BITMAP AND
    else if (getOperation().equals("BITMAP AND"))
    { nodeImage = nodeImage + "intersection.svg";
    }
    // if the node is a PROJECTION
    else if(getOperation().equals("PROJECTION"))
    { nodeImage = nodeImage + "generic_large.svg";
    }
    // if the node is a TABLE QUEUE
    else if(getOperation().equals("TABLE QUEUE"))
    { nodeImage = nodeImage + "generic_large.svg";
    }
    // if the node is a FIFO BUFFER
    else if(getOperation().equals("FIFO BUFFER"))
    { nodeImage = nodeImage + "generic_large.svg";
    }
    // if the node is a COLLECTION ITERATOR
    else if(getOperation().equals("COLLECTION ITERATOR"))
    {
      if(getOption().length() == 0)
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("PICKLER FETCH"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("CONSTRUCTOR FETCH"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else if(getOption().equals("SUBQUERY FETCH"))
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
      else
      {
        nodeImage = nodeImage +
                      "generic_large.svg";
      }
    }
    // if the node is a REMOTE
    else if(getOperation().equals("REMOTE"))
    { nodeImage = nodeImage + "remote.svg";
    }
    else
     {  nodeImage = nodeImage + "generic_large.svg";
    }
     // The image is chosen fresh on every call. Call this again after the plan step changes,
     // because the operation and option caches are not reset.
     setImage(nodeImage);
  } // initImage



  /**
   * get the URL of this node.
   *
   * @return URL String of this node.
   */
  public String getURL()
  {
    return m_url;
  }


  /**
   * set the URL of this node.
   *
   * @param url -- The URL string of this node
   */
  public void setURL(String url)
  {
    m_url = url;
  }

  /**
   * get node link info.
   * 
   * @return link type.
   */
  public int getLinkType()
  {
    // Always 0, whatever the plan step holds.
    return 0;
  }
    
  
  /**
   * get link width.
   *  
   * @return link width.
   */
  public float getLinkWidth()
  {
    // A node without a plan step gets the minimum width of 1.
    float width = 1;

    if(m_planStep != null)
    {
     long rownum = m_planStep.getCardinality();
     // one extra width unit per order of magnitude of the cardinality
     while(rownum/10 >= 10)
     {
       rownum = rownum/10;
       width = width + 1;
     }
    }

    return width;
  }
  
  /**
   * get link color.
   * 
   * @return link color.
   */
    public Color getLinkColor()
    {
      Color linkColor = Color.green;
      float width = getLinkWidth();
         
      // change the color according to the width
      int green = 255;
      int red = 0;
      int blue = 0;
      // Red rises by 51 per width unit, so width 1 gives (51,255,0) and width 5 reaches red 255.
      // Green only starts to drop once red overflows 255. Width 6 gives red 306, clamped to 255,
      // and green 255-306, clamped to 0. Width 5 itself keeps full green, so the colour jumps from
      // yellow straight to red between widths 5 and 6.
      red = (int)(red + width * 51);
      if(red > 255){
        red = 255;
        // The decrease is computed from the full width times 51, not from the overflow above 255.
        // So any width of 6 or more drives green to 0 at once.
        green = (int)(green - width * 51);
        if(green < 0){
          green = 0;
        }
      }

      linkColor = new Color(red, green, blue);
      
      return linkColor;
    }

    
    /**
     * get an array of decorations representing the current status for this node.
     * 
     * @return an array of decorations.
     */
    public Decoration[] getDecorations()
    {
      // Decorations are rebuilt on every call so the status icon reflects the current expanded
      // state.
      updateDecorations();
      return m_decorations;
    }
    
    // refresh decorations
    public void updateDecorations()
    {
      // The parent's decorations are kept first, and the status decoration is appended after them.
      Decoration[] parentDecors = super.getDecorations();

      ArrayList decors = new ArrayList();

      if (parentDecors != null)
      {
        for(int i=0; i<parentDecors.length; i++)
          decors.add (parentDecors[i]);
      }

      // status messages
      String image = getStatusImage();
      // The status decoration is only added when getStatusImage finds messages. Otherwise just the
      // parent's decorations remain.
      if(image != null)
        decors.add (new Decoration(image, "SDK_CURRENT_STATUS", 0));
  
      // An empty list yields a zero-length array, never null.
      m_decorations = (Decoration[])decors.toArray(new Decoration[0]);
    }

/**
 * finds the status image to use.
 *  
 * @return the full status image URL string
 */
    public String getStatusImage()
    {
      // Only tuning plan steps carry recommendation messages. Any other step type, or a missing
      // step, shows no status image.
      if(m_planStep == null || ! (m_planStep instanceof SqltunePlanStepEntity))
        return null;

      SqltunePlanStepEntity step = (SqltunePlanStepEntity)m_planStep;

      String image = null;

      // if the current node is collapsed
      if(isExpandable() && !isExpanded())
      {
        // A collapsed node summarizes its whole hidden subtree, so one warning marks any
        // descendant with messages.
        if(hasRecMessages(false, step)) // check all children steps
          image = "/images/database/sql/warning.svg";
      }
      else
      {
        // An expanded node warns only for its own step, because its children are drawn with their
        // own decorations.
        if(hasRecMessages(true, step)) // check one level only
          image = "/images/database/sql/warning.svg";
      }

      return image;
    }

/**
 * recursively (depending on <code>oneLevelOnly</code>) checks if the given <code>step</code> object 
 * has recommendation messages.
 * 
 * @param oneLevelOnly if true, just the given <code>step</code> will be checked. 
 * If false, the method will check recursively all children steps of the given step.
 * @param step the <code>SqltunePlanStepEntity</code> object to check
 * @return true if the step has recommendation messages, otherwise return false. 
 */
    private static boolean hasRecMessages(boolean oneLevelOnly, SqltunePlanStepEntity step)
    {
      // A null step counts as having no messages.
      if(step != null)
      {
        // just current step
        if(oneLevelOnly && step.getRecMessages() != null)
          return true;

        // children
        if(!oneLevelOnly)
        {
          // check step himself
          if(step.getRecMessages() != null)
            return true;
          
          // check all children
          ArrayList children = step.getChildren();
          // Every child is cast to SqltunePlanStepEntity, so a child of another type throws
          // ClassCastException. The recursion stops at the first step found with messages.
          for(int i=0; i<children.size(); i++)
          {
            SqltunePlanStepEntity child = (SqltunePlanStepEntity)children.get(i);
            // Recursion passes oneLevelOnly as false, so the search covers all descendants.
            if(hasRecMessages(oneLevelOnly, child))
              return true;
          }
        }
      }
      
      return false;
    }

/**
 * if the state object contains a message, this message will be returned. Otherwise, if the current
 * node is collapsed and has children recommended, a message saying this will be returned.  
 * Otherwise, null will be returned.
 *  
 * @return the recommendation messages
 */
    public String getRecMessages()
    {
      if(m_planStep == null || ! (m_planStep instanceof SqltunePlanStepEntity))
        return null;

      String messages = null;

      SqltunePlanStepEntity step = (SqltunePlanStepEntity)m_planStep;

      // step messages
      messages = step.getRecMessages();

      // it we have no messages, check children
      if(messages == null && isExpandable() && !isExpanded() && 
         hasRecMessages(false, step)) // check all children steps
      {
        // The bundle is looked up with this node's locale. A null locale or a missing key throws
        // here.
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        messages = rb.getString("RECOMMENDATIONS_CHILDREN");
      }
        
      return messages; 
    }
}
