package oracle.sysman.emo.util.reorg;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emo.trb.eng.TREngLOBColumn;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngPartition;

import org.apache.log4j.Priority;

/**
    Used to generate a Vector of <CODE>TREngObjects</CODE> which represent
    a given schema.
*/
public class ReorgExpandSchema
{
  private ReorgBean      m_reorgBean;                               // ReorgBean
  private String         m_sname;                                   // schema name
  private List           m_rows;                                    // rows which make up schema

  /**	Row column: name */
  private static final int COL_NAME               = 0;
  /**	Row column: type */
  private static final int COL_TYPE               = 1;
  /**	Row column: tablespace */
  private static final int COL_TBSPC              = 2;
  /**	Row column: partitioned */
  private static final int COL_PART               = 3;
  /**	Row column: iot */
  private static final int COL_IOT                = 4;
  /**	Row column: overflow */
  private static final int COL_OVER               = 5;
  /**	Number of columns */
  private static final int NUM_COLS               = 6;

  //---------------------------------------------------------------------------------
  //constructor
  /**
      Create a new ReorgExpandSchema object.
      @param  reorgBean        a reference to the ReorgBean object
      @param	name             the name of the schema to be expanded
  */
  public ReorgExpandSchema(ReorgBean reorgBean, String name)
  {
    m_reorgBean      = reorgBean;
    m_sname          = name;
  }

  //---------------------------------------------------------------------------------
  //populate
  /**
      Populate the internal list.  This method will perform all of the necessary
      database calls to gather information about the schema to be expanded and
      store the results.
  */
  public void populate()
      throws SQLException
  {
    // if they cancelled the work exit
    if (m_reorgBean.getProcessingBean().isProcessingCanceled())
    {
      // A cancelled run leaves m_rows as it was, so numRows() then reports the rows of any earlier
      // populate() call, or 0 if there was none.
      return;
    }

    // if we dont have a reorgBean then we have no connection
    if (m_reorgBean == null)
    {
      return;
    }

    // we better have some text in the schema name
    if ((m_sname == null) || (m_sname.equals("")))
    {
      return;
    }

    // Get all of the tables and indexes in the schema with a single query.
    String sql = "select t.table_name, 'Table', t.tablespace_name, t.partitioned, 'NO', 'N/A'"
          + " from sys.dba_tables t"
          + " where t.owner=?"
          + " and t.table_name not like 'AQ$_%'"
          + " and t.table_name not in (select queue_table from sys.dba_queue_tables)"
          + " and t.iot_type is NULL"
          + " and t.temporary = 'N'"
          + " and t.cluster_name is NULL"
          + " union"
          + " select t.table_name, 'Table', i.tablespace_name, t.partitioned, 'YES', 'NO'"
          + " from sys.dba_tables t, sys.dba_indexes i"
          + " where t.owner=?"
          + " and t.table_name not like 'AQ$_%'"
          + " and t.table_name not in (select queue_table from sys.dba_queue_tables)"
          + " and t.table_name not in (select iot_name from sys.dba_tables where iot_type='IOT_OVERFLOW')"
          + " and t.iot_type='IOT'"
          + " and i.index_type(+)='IOT - TOP'"
          + " and t.temporary = 'N'"
          + " and t.cluster_name is NULL"
          + " and t.owner=i.table_owner(+)"
          + " and t.table_name=i.table_name(+)"
          + " and i.table_type='TABLE'"
          + " union"
              + " select t.table_name, 'Table', i.tablespace_name, t.partitioned, 'YES', 'YES'"
              + " from sys.dba_tables t, sys.dba_indexes i"
              + " where t.owner=?"
              + " and t.table_name not like 'AQ$_%'"
              + " and t.table_name not in (select queue_table from sys.dba_queue_tables)"
              + " and t.table_name in (select iot_name from sys.dba_tables where iot_type='IOT_OVERFLOW')"
              + " and t.iot_type='IOT'"
              + " and i.index_type(+)='IOT - TOP'"
              + " and t.temporary = 'N'"
              + " and t.cluster_name is NULL"
              + " and t.owner=i.table_owner(+)"
              + " and t.table_name=i.table_name(+)"
              + " and i.table_type='TABLE'"
              + " union"
              + " select i.index_name, 'Index', i.tablespace_name, i.partitioned, 'N/A', 'N/A'"
              + " from sys.dba_indexes i"
              + " where i.owner=?"
              + " and i.index_type = 'NORMAL'"
              + " and i.temporary = 'N'";  
          // Each of the four union branches carries one owner placeholder, so this array must hold
          // exactly four entries in branch order; adding a branch with its own "owner=?" means
          // adding a binding here.
          String[] bindings = new String[4];
          bindings[0] = m_sname;
          bindings[1] = m_sname;
          bindings[2] = m_sname;
          bindings[3] = m_sname;

    // Every row is a String array in the COL_* order: name, "Table" or "Index", tablespace,
    // partitioned flag, "YES"/"NO"/"N/A" for IOT, and "YES"/"NO"/"N/A" for overflow. Because the
    // branches are joined with union, duplicate rows are removed.
    m_rows = m_reorgBean.getEMConnection().executeQuery(sql, bindings, NUM_COLS);
  }

  //---------------------------------------------------------------------------------
  //numRows
  /**
        This method returns the total number of rows in the list.

        @return   total number of rows
  */
  public int numRows()
  {
    // m_rows stays null until populate() has run a query, so a bean that was cancelled or had an
    // empty schema name counts as 0 rows.
    if (m_rows != null)
    {
      return m_rows.size();
    }
    return 0;
  }

  //---------------------------------------------------------------------------------
  //getReorgVector
  /**
        This method expands the schema for this object.  There are 2
        different routines to do the actual work.  Either you will get the simple
        vector or the more complex of the two.  This decision is made based on
        whether the ReorgBean is set to reorg the LOB columns or overflow
        segments.  If you are not doing either of these operations you get the
        simple vector; otherwise you will get the complex one.

        @return   the vector of <CODE>TREngObjects</CODE>
  */
  public Vector getReorgVector()
      throws SQLException
  {
    // Callers get null, not an empty Vector, both when the work is cancelled and when the schema
    // has no rows, so they must check for null.
    if (m_reorgBean.getProcessingBean().isProcessingCanceled())
    {
      return null;
    }

    if (numRows() == 0)
    {
      return null;
    }

    // The simple path is taken only when both LOB columns and overflow segments are excluded; if
    // either is included, the complex path runs.
    if ((!m_reorgBean.getIncludeLOBColumns()) && (!m_reorgBean.getIncludeOverflowSegments()))
    {
      return simpleReorgVector();
    }

    return complexReorgVector();
  }

  //---------------------------------------------------------------------------------
  //simpleReorgVector
  /**
        The purpose of this method is to convert tables or indexes into
        <CODE>TREngObjects</CODE>.  This method should only be called from
        method <CODE>getReorgVector</CODE>.  This method should only be called if the
        following criterion is met:  skipping LOB columns and overflow segments.

        @return   the vector of <CODE>TREngObjects</CODE>
  */
  private Vector simpleReorgVector()
  {
    Vector vec = new Vector(m_rows.size());

    for (int i = 0; i < m_rows.size(); i++)
    {
      // The row layout is fixed by the query in populate(): COL_NAME through COL_OVER index into a
      // six-element array.
      String[] row = ((String[])m_rows.get(i));

      if (row[COL_TYPE].equals("Table"))
      {
        // add(i, ...) uses the row index as the position. If a row of an unknown type is skipped,
        // a later index becomes larger than the vector's size and add(i, ...) throws
        // ArrayIndexOutOfBoundsException, so every row must be "Table" or "Index".
        vec.add(i, new TREngObject(13, m_sname, row[COL_NAME]));
      }
      else if (row[COL_TYPE].equals("Index"))
      {
        vec.add(i, new TREngObject(4, m_sname, row[COL_NAME]));
      }
      else if (ReorgBean.s_log.isEnabledFor(Priority.DEBUG))
      {
        ReorgBean.s_log.debug("ReorgExpandSchema.simpleReorgVector unknown object type (" +
                              row[COL_TYPE] + ") for: " + row[COL_NAME]);
      }
    }

    return vec;
  }

  //---------------------------------------------------------------------------------
  //complexReorgVector
  /**
        The purpose of this method it to convert tables and indexes into
        <CODE>TREngObjects</CODE>.  The complexity of this method comes from the
        fact that it can return vastly different objects depending on the
        following criteria:
        <BR>- is the table an IOT
        <BR>- is the table partitioned
        <BR>- are you reorging the LOBs
        <BR>- are you reorging overflow segments

        @return   the vector of <CODE>TREngObjects</CODE>
  */
  private Vector complexReorgVector()
      throws SQLException
  {
    Vector vec = new Vector(m_rows.size());

    for (int i = 0; i < m_rows.size(); i++)
    {
      String[] row = ((String[])m_rows.get(i));

      // Indexes are tested first because they carry "N/A" in COL_IOT, which matches neither of the
      // table branches below.
      if (row[COL_TYPE].equals("Index"))
      {
        // Appending with add(obj) rather than add(i, obj) keeps the vector dense when an unknown
        // row is skipped.
        vec.add(new TREngObject(4, m_sname, row[COL_NAME]));
      }
      // we are dealing with a Table and not an IOT
      else if ((row[COL_TYPE].equals("Table")) && (row[COL_IOT].equals("NO")))
      {
        expandTableNoOverflow(row, vec);
      }
      // we are dealing with an IOT
      else if ((row[COL_TYPE].equals("Table")) && (row[COL_IOT].equals("YES")))
      {
        // This is an IOT which needs to be reorged as an overflow object.
        if ((m_reorgBean.getIncludeOverflowSegments()) && (row[COL_OVER].equals("YES")))
        {
          expandTableOverflow(row, vec);
        }
        // This is an IOT which should not be reorged as an overflow; it is
        // expanded like an ordinary table.
        else
        {
          expandTableNoOverflow(row, vec);
        }
      }
      // unknown type of object.  This should never happen.
      else if (ReorgBean.s_log.isEnabledFor(Priority.DEBUG))
      {
        ReorgBean.s_log.debug("ReorgExpandSchema.complexReorgVector unknown object type (" +
                              row[COL_TYPE] + ") for: " + row[COL_NAME]);
      }
    }
    return vec;
  }

  //---------------------------------------------------------------------------------
  //expandTableNoOverflow
  /**
        This method should be called whenever the object was a table and not an
        IOT or if you were dealing with an IOT and not reorging the overflow
        segments.  You may or may not be reorging LOB columns.  If you are doing
        this then we will have to check to see if the table is partitioned before
        adding the LOB columns so the table is properly typed.

        @param  row    the database row which is to be expanded
        @param  vec    the vector which is used to build the return object.
  */
  private void expandTableNoOverflow(String[] row, Vector vec)
      throws SQLException
  {
    // 13 is the object-type code used for tables here; 4 is used for indexes.
    TREngObject obj = new TREngObject(13, m_sname, row[COL_NAME]);

    // if we are dealing with LOB columns we check if we have any
    if (m_reorgBean.getIncludeLOBColumns())
    {
      // get a list of the LOBs
      List lobcolList = getLOBColumnsList("Table", row[COL_NAME], null);

      // we have to deal with the LOBs
      if (lobcolList.size() > 0)
      {
        // The table is partitioned.
        if (row[COL_PART].equals("YES"))
        {
          // find the partitions
          List prtList = getPartitionsList(row[COL_NAME]);

          // Allocate a vector to hold all of the partitions.
          Vector prtVector = new Vector(prtList.size());

          // Go through all of the partitions and deal with
          // the LOB column for each one
          for (int i = 0; i < prtList.size(); i++)
          {
            String[] prtRow = ((String[])prtList.get(i));
            TREngPartition prt = new TREngPartition(prtRow[0]);

            // Both conditions already hold inside this branch, so this test always passes here.
            // The check is written the same way in expandTableOverflow, where it does matter.
            if ((m_reorgBean.getIncludeLOBColumns()) && (lobcolList.size() > 0))
            {
              // One extra query is run per partition, so a table with N partitions costs N+2
              // queries in total: the table LOB list, the partition list, and one LOB query per
              // partition.
              List prtlobcolList = getLOBColumnsList("Partition", row[COL_NAME], prtRow[0]);

              // process all dba_lob entries for this partition
              for (int j = 0; j < prtlobcolList.size(); j++)
              {
                String[] prtlobcolRow = ((String[])prtlobcolList.get(j));
                TREngLOBColumn lobcol = new TREngLOBColumn(prtlobcolRow[0]);
                prt.addLOBColumn(lobcol);
              }
            }
            prtVector.add(i, prt);
          }
          obj.setPartitions(prtVector);
        }
        // The table is not partitioned.
        else
        {
          // An unpartitioned table carries its LOB columns on the table object itself, while a
          // partitioned one carries them on each partition.
          obj.setLOBColumns(getLOBColumnsVector(lobcolList));
        }
      }
    }

    // add the object to the vector
    vec.add(obj);
  }

  //---------------------------------------------------------------------------------
  //expandTableOverflow
  /**
        This method should be called whenever the object was an IOT and you will
        reorg the overflow segment.

        @param  row    the database row which is to be expanded
        @param  vec    the vector which is used to build the return object.
  */
  private void expandTableOverflow(String[] row, Vector vec)
      throws SQLException
  {
    TREngObject obj = new TREngObject(13, m_sname, row[COL_NAME]);

    // find all of the LOB columns associated with this table
    List lobcolList = getLOBColumnsList("Table", row[COL_NAME], null);

    // The IOT is partitioned.
    if (row[COL_PART].equals("YES"))
    {
      // find the partitions
      List prtList = getPartitionsList(row[COL_NAME]);

      // Allocate a vector to hold all of the partitions.
      Vector prtVector = new Vector(prtList.size());

      // Go through all of the partitions and deal with
      // the overflow segment for each one
      for (int i = 0; i < prtList.size(); i++)
      {
        String[] prtRow = ((String[])prtList.get(i));
        TREngPartition prt = new TREngPartition(prtRow[0]);

        // You need to reorg the overflow segments.
        prt.setReorganizeOverflow(true);

        if ((m_reorgBean.getIncludeLOBColumns()) && (lobcolList.size() > 0))
        {
          List prtlobcolList = getLOBColumnsList("Partition", row[COL_NAME], prtRow[0]);

          // process all dba_lob entries for this partition
          for (int j = 0; j < prtlobcolList.size(); j++)
          {
            String[] prtlobcolRow = ((String[])prtlobcolList.get(j));
            TREngLOBColumn lobcol = new TREngLOBColumn(prtlobcolRow[0]);
            prt.addLOBColumn(lobcol);
          }
        }
        prtVector.add(i, prt);
      }
      obj.setPartitions(prtVector);
    }
    // The IOT is not partitioned.
    else
    {
      obj.setReorganizeOverflow(true);

      if ((m_reorgBean.getIncludeLOBColumns()) && (lobcolList.size() > 0))
      {
        obj.setLOBColumns(getLOBColumnsVector(lobcolList));
      }
    }

    // add the object to the vector
    vec.add(obj);
  }

  //---------------------------------------------------------------------------------
  //getPartitionsList
  /**
        Given a table name, this method will query the database and get
        a list of the names of all the partitions.

        @param  name  name of the table
        @return  a list of names of the partitions
  */
  private List getPartitionsList(String name)
      throws SQLException
  {
    String sql = "select partition_name from sys.dba_tab_partitions"
        + " where table_owner=? and table_name=?";
    String[] bindings = new String[2];
    bindings[0] = m_sname;
    bindings[1] = name;

    // if they cancelled the work exit
    if (m_reorgBean.getProcessingBean().isProcessingCanceled())
    {
      // A cancelled run returns an empty Vector instead of null, so callers iterate over nothing
      // rather than failing.
      return new Vector();
    }

    return m_reorgBean.getEMConnection().executeQuery(sql, bindings, 1);
  }

  //---------------------------------------------------------------------------------
  //getLOBColumnsList
  /**
        Given a table and a flag as to whether it is a whole object or just
        a partition, this method will query the database and get a list of the names
        of all the columns which are LOB columns.

        @param  type   this value in set to "Table" if the object is a table and
                       "Partition" if the object is a partition
        @param  name   name of the table
        @param  part   partition name; set to null if the object is not a partition
        @return  a list of column names which are LOB columns
  */
  private List getLOBColumnsList(String type, String name, String part)
      throws SQLException
  {
    String sql;
    String[] bindings;

    // get all LOB columns for the whole table
    if (type.equals("Table"))
    {
      sql = "select column_name from sys.dba_lobs where owner=? and table_name=?";
      bindings = new String[2];
      bindings[0] = m_sname;
      bindings[1] = name;
    }
    // get all the LOB columns for the partition
    else if (type.equals("Partition"))
    {
      sql = ReorgSQLList.SCH_TABLE_PART_LOB_COLUMNS(m_reorgBean.userDlr());
      // The partition LOB SQL is expected to use owner, table and partition twice, in this order;
      // the six bindings must stay aligned with its placeholders.
      bindings = new String[6];
      bindings[0] = m_sname;
      bindings[1] = name;
      bindings[2] = part;
      bindings[3] = m_sname;
      bindings[4] = name;
      bindings[5] = part;
    }
    else
    {
      // An unrecognized type string yields an empty list, with no error and no query.
      return new Vector();
    }

    // if they cancelled the work exit
    if (m_reorgBean.getProcessingBean().isProcessingCanceled())
    {
      return new Vector();
    }

    return m_reorgBean.getEMConnection().executeQuery(sql, bindings, 1);
  }

  //---------------------------------------------------------------------------------
  //getLOBColumnsVector
  /**
        This method converts a list of columns names into a list of TREngLOBColumn's.

        @param  lobcolList   a list of names of columns which are LOBs
        @return  a Vector of <CODE>TREngLOBColumn</CODE>
  */
  private Vector getLOBColumnsVector(List lobcolList)
  {
    Vector lobcolVector = new Vector(lobcolList.size());
    for (int i = 0; i < lobcolList.size(); i++)
    {
      String[] lobcolRow = ((String[])lobcolList.get(i));
      TREngLOBColumn lobcol = new TREngLOBColumn(lobcolRow[0]);
      lobcolVector.add(i, lobcol);
    }
    return lobcolVector;
  }
}
