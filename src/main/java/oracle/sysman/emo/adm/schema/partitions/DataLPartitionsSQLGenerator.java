/*
 * Builds the SQL text for list partitioning. It produces the partitioning clause of a CREATE
 * statement for a table or a local index, and the ADD, SPLIT, MERGE and MODIFY ADD/DROP VALUES
 * fragments for partition maintenance. Every per-partition fragment comes from
 * onePartitionValuesClause, which can include a VALUES list from listValuesClause and then appends
 * storage, LOB, IOT and in-memory clauses from the parent generator. Callers get one shared
 * instance from getInstance, and each method builds its text in a new StringBuffer.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.Calendar;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;

public class DataLPartitionsSQLGenerator extends DataPartitionsSQLGenerator
{
  private static final String PARTITION_BY_LIST_CLAUSE = " PARTITION BY LIST ";
  private static final String PARTITION_CLAUSE = "PARTITION ";
  private static final String VALUES_CLAUSE = " VALUES ";
  private static final String ADD_VALUES_CLAUSE = " ADD VALUES ";
  private static final String DROP_VALUES_CLAUSE = " DROP VALUES ";

  /**
   * Created on the first getInstance call and reused afterwards; the private constructor keeps
   * other code from making more instances.
   */
  private static DataLPartitionsSQLGenerator s_instance = null;

  private DataLPartitionsSQLGenerator()
  {}

  public static DataPartitionsSQLGenerator getInstance()
  {
    if (s_instance == null)
      s_instance = new DataLPartitionsSQLGenerator();
    return s_instance;
  }

  /**
   * Returns the partitioning clause to append to a CREATE statement, or an empty string when the
   * current attributes are not valid.
   */
  public String getCreateSQL(BaseAdminObject dataItem)
  {
    DataPartitionsAttributes atts = (DataPartitionsAttributes) ((DataPartitions) dataItem).getCurrentAttributes();
    if (atts.isValid())
    {
      // object type 3 is an index
      if (((DataPartitions) dataItem).getObjectType() == 3)
      {
        // When the local view is "0", the index partitions are listed explicitly, giving " LOCAL
        // (PARTITION a ..., PARTITION b ...)". The null column list makes each fragment leave out
        // VALUES.
        if (((DataPartitions) dataItem).getLocalView().equals("0"))
        {
          // appends the LOCAL keyword and also adds the local index partitions
          StringBuffer sqlClause = new StringBuffer(" LOCAL ");
          sqlClause.append(getPartitionValuesClause(null, atts.getPartitions(), ((DataPartitions) dataItem).isParentIOT()));
          return sqlClause.toString();
        }
        else
        {
          return " LOCAL "; // append local for local index of single level partition table
        }
      }
      else
      {
        // For a table, each partition carries its VALUES list, because a non-null column list is
        // passed.
        StringBuffer sqlClause = new StringBuffer(PARTITION_BY_LIST_CLAUSE);
        sqlClause.append(getColumnList(atts.getPartitionColumns()));
        sqlClause.append(getPartitionValuesClause(atts.getPartitionColumns(), atts.getPartitions(),
                                                  ((DataPartitions) dataItem).isParentIOT()));
        return sqlClause.toString();
      }
    }
    return "";
  }

  /**
   * Joins the partition fragments inside parentheses. The loop stops one short, so three
   * partitions give " (P1, P2, P3)" with no trailing separator. A null or empty list gives an
   * empty string with no parentheses.
   */
  private String getPartitionValuesClause(ArrayList columnList, ArrayList partitionList, boolean isIOT)
  {
    if (partitionList == null || partitionList.size() == 0)
      return "";
    StringBuffer valuesClause = new StringBuffer(" (");
    OneDataLPartitionAttributes partitionAttr = null;
    int i;
    for (i = 0; i < partitionList.size() - 1; i++)
    {
      partitionAttr = (OneDataLPartitionAttributes) partitionList.get(i);
      valuesClause.append(onePartitionValuesClause(columnList, partitionAttr, columnList != null, isIOT));
      valuesClause.append(", ");
    }
    valuesClause.append(onePartitionValuesClause(columnList, (OneDataLPartitionAttributes) partitionList.get(i),
                                                 columnList != null, isIOT));
    valuesClause.append(")");
    return valuesClause.toString();
  }

  /**
   * Builds one partition fragment in a fixed order: the quoted name, the optional VALUES list, the
   * policy when the segment shows it and the policy is new, storage, LOB storage, the IOT clause
   * when isIOT is set, and then the in-memory attributes.
   */
  protected String onePartitionValuesClause(ArrayList columnList, OneDataLPartitionAttributes partitionAttr,
                                            boolean addValues, boolean isIOT)
  {
    StringBuffer valuesClause = new StringBuffer(PARTITION_CLAUSE);
    valuesClause.append(BeanUtils.addQuotes(partitionAttr.getPartitionName()));
    if (addValues)
    {
      valuesClause.append(VALUES_CLAUSE);
      valuesClause.append(listValuesClause(partitionAttr.getValues()));
    }
    PartitionSegment segment = partitionAttr.getSegment(false);
    if (segment != null)
    {
      if (segment.getShowAdoTab() && segment.getPolicy().isPolicyNew())
      {
        Policy pol = segment.getPolicy();
        if (pol.isPolicyNew())
          valuesClause.append(PolicySQLGenerator.getPolicy(pol, 2));
      }
    }
    valuesClause.append(getStorageClause(partitionAttr, true, false));
    valuesClause.append(getLOBStorageClause(partitionAttr));
    if (isIOT)
      valuesClause.append(getIOTClause(partitionAttr));
    // Adding the IMC attributes for partitions and sub partitions
    valuesClause.append(super.getCreatePartitionsImcSQLClause(partitionAttr));
    return valuesClause.toString();
  }

  /**
   * Renders values as " (v1,v2)", with no spaces after the commas; a null or empty list gives an
   * empty string. Strings are appended exactly as given, so any quoting must already be in them,
   * and any other type fails the cast with ClassCastException. Calendar values become TO_DATE
   * calls, with MONTH shifted from zero-based and no leading zeros: month field 0, day 7 and year
   * Y give TO_DATE('1/7/Y','MM/DD/YYYY').
   */
  private String listValuesClause(ArrayList values)
  {
    if (values == null || values.size() == 0)
      return "";
    Calendar cal = null;
    StringBuffer dateStr = null;
    StringBuffer valuesClause = new StringBuffer(" (");
    int i;
    for (i = 0; i < values.size() - 1; i++)
    {
      if (values.get(i) instanceof Calendar)
      {
        valuesClause.append("TO_DATE('");
        cal = (Calendar) values.get(i);
        dateStr = new StringBuffer(String.valueOf(cal.get(Calendar.MONTH) + 1));
        dateStr.append("/");
        dateStr.append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        dateStr.append("/");
        dateStr.append(String.valueOf(cal.get(Calendar.YEAR)));
        valuesClause.append(dateStr);
        valuesClause.append("','MM/DD/YYYY')");
      }
      else
      {
        valuesClause.append((String) values.get(i));
      }
      valuesClause.append(",");
    }
    // The last value is handled after the loop so that no comma follows it.
    if (values.get(i) instanceof Calendar)
    {
      valuesClause.append("TO_DATE('");
      cal = (Calendar) values.get(i);
      dateStr = new StringBuffer(String.valueOf(cal.get(Calendar.MONTH) + 1));
      dateStr.append("/");
      dateStr.append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
      dateStr.append("/");
      dateStr.append(String.valueOf(cal.get(Calendar.YEAR)));
      valuesClause.append(dateStr);
      valuesClause.append("','MM/DD/YYYY')");
    }
    else
    {
      valuesClause.append((String) values.get(i));
    }
    valuesClause.append(")");
    return valuesClause.toString();
  }

  /**
   * The new partition from part1 always gets VALUES, because the column list is passed with
   * addValues true. The parallel clause comes before the update-indexes clause.
   */
  protected String getAddSQL(BaseAdminObject dataItem, OnePMOP pmOp)
  {
    StringBuffer oneClause = new StringBuffer("ADD ");
    oneClause.append(onePartitionValuesClause(((DataPartitions) dataItem).getPartitionColumnsList(),
                                              (OneDataLPartitionAttributes) pmOp.getPart1(), true,
                                              ((DataPartitions) dataItem).isParentIOT()));
    oneClause.append(getParallelClause(pmOp));
    oneClause.append(getUpdateIndexesClause(dataItem, pmOp));
    return oneClause.toString();
  }

  /**
   * part2's values become the VALUES list of the split. part2 and part3 are the two resulting
   * partitions inside INTO (...), written without their own VALUES. Here the update-indexes clause
   * comes before the parallel clause.
   */
  protected String getSplitSQL(BaseAdminObject dataItem, OnePMOP pmOp)
  {
    OneDataLPartitionAttributes partAttr = (OneDataLPartitionAttributes) pmOp.getPart1();
    ArrayList columnList = ((DataPartitions) dataItem).getPartitionColumnsList();
    StringBuffer oneClause = new StringBuffer("SPLIT PARTITION ");
    oneClause.append(BeanUtils.addQuotes(pmOp.getPartitionName()));
    oneClause.append(VALUES_CLAUSE);
    oneClause.append(listValuesClause(((OneDataLPartitionAttributes) pmOp.getPart2()).getValues()));
    oneClause.append(" INTO ");
    oneClause.append("(");
    partAttr = (OneDataLPartitionAttributes) pmOp.getPart2();
    oneClause.append(onePartitionValuesClause(columnList, partAttr, false, ((DataPartitions) dataItem).isParentIOT()));
    oneClause.append(", ");
    partAttr = (OneDataLPartitionAttributes) pmOp.getPart3();
    oneClause.append(onePartitionValuesClause(columnList, partAttr, false, ((DataPartitions) dataItem).isParentIOT()));
    oneClause.append(")");
    oneClause.append(getUpdateIndexesClause(dataItem, pmOp));
    oneClause.append(getParallelClause(pmOp));
    return oneClause.toString();
  }

  /**
   * Takes the values to add from part2; no storage, parallel or index clauses are appended.
   */
  protected String getAddValsSQL(BaseAdminObject dataItem, OnePMOP pmOp)
  {
    OneDataLPartitionAttributes partAttr = (OneDataLPartitionAttributes) pmOp.getPart1();
    StringBuffer oneClause = new StringBuffer("MODIFY PARTITION ");
    oneClause.append(BeanUtils.addQuotes(pmOp.getPartitionName()));
    oneClause.append(ADD_VALUES_CLAUSE);
    oneClause.append(listValuesClause(((OneDataLPartitionAttributes) pmOp.getPart2()).getValues()));
    return oneClause.toString();
  }

  /**
   * Takes the values to remove from part3.
   */
  protected String getDropValsSQL(BaseAdminObject dataItem, OnePMOP pmOp)
  {
    OneDataLPartitionAttributes partAttr = (OneDataLPartitionAttributes) pmOp.getPart1();
    StringBuffer oneClause = new StringBuffer("MODIFY PARTITION ");
    oneClause.append(BeanUtils.addQuotes(pmOp.getPartitionName()));
    oneClause.append(DROP_VALUES_CLAUSE);
    oneClause.append(listValuesClause(((OneDataLPartitionAttributes) pmOp.getPart3()).getValues()));
    return oneClause.toString();
  }

  /**
   * part3 is the merged partition. It is built with no column list and with the IOT flag forced to
   * false, so it never carries VALUES or an IOT clause, whatever the table is.
   */
  protected String getMergeSQL(BaseAdminObject dataItem, OnePMOP pmOp)
  {
    StringBuffer oneClause = new StringBuffer("MERGE PARTITIONS ");
    oneClause.append(BeanUtils.addQuotes(pmOp.getPart1().getPartitionName()));
    oneClause.append(", ");
    oneClause.append(BeanUtils.addQuotes(pmOp.getPart2().getPartitionName()));
    oneClause.append(" INTO ");
    oneClause.append(onePartitionValuesClause(null, (OneDataLPartitionAttributes) pmOp.getPart3(), false, false));
    oneClause.append(getUpdateIndexesClause(dataItem, pmOp));
    oneClause.append(getParallelClause(pmOp));
    return oneClause.toString();
  }
}
