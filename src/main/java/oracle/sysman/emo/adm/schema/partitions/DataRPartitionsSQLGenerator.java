package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.Calendar;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;

/**************************************************************
 * Class Description:                                         *
 *   Class to generate the DDL clauses for an Oracle range    *
 *   (data) [sub]partitions.                                  *
 **************************************************************/
public class DataRPartitionsSQLGenerator extends DataPartitionsSQLGenerator
{
  // -----------------------------------
  // -- class constants
  // -----------------------------------
  protected final static String PARTITION_BY_RANGE_CLAUSE = " PARTITION BY RANGE ";
  protected final static String PARTITION_CLAUSE          = "PARTITION ";
  private final static String AT_CLAUSE                   = " AT";
  protected static final String VALUES_LESS_THAN_CLAUSE   = " VALUES LESS THAN ";
  protected static final String GLOBAL_PARTITION_BY_RANGE_CLAUSE = " GLOBAL PARTITION BY RANGE ";
  protected final static String MAXVALUE = "MAXVALUE";

  // -----------------------------------
  // -- member variable definitions
  // -----------------------------------
  private static DataRPartitionsSQLGenerator s_instance = null;     // instance of this (a singleton)


  // **************************************************************************
  // Construction                                                             *
  // **************************************************************************
  /********************************************************
   * Protected to restrict construction (use getInstance) *
   ********************************************************/
  protected DataRPartitionsSQLGenerator()
  {
  } // end constructor

  /***************************************************************
   * Used to avoid having to new an instance each time it's      *
   * needed. For this singleton, each SQLGenerator must have its *
   * own unique instance. So do not move this up to a generic    *
   * base class                                                  *
   ***************************************************************/
  public static DataPartitionsSQLGenerator getInstance()
  {
    // Lazy creation with no synchronization: two threads calling this at the same time can each
    // build an instance, and the later assignment wins.
    if (null == s_instance)
    {
      s_instance = new DataRPartitionsSQLGenerator();
    }
    return s_instance;

  } // end getInstance


  // **************************************************************************
  // Utilities                                                                *
  // **************************************************************************
  /*******************************************************************
   * This method generates a DDL CREATE clause for an                *
   * Oracle range (data) partitioned table. Override superclass      *
   * method to add range-specific partition clauses.                 *
   *******************************************************************/
  @Override
  public String getCreateSQL(final BaseAdminObject object)
  {
    // The object must be a DataPartitions and its current attributes a DataPartitionsAttributes,
    // or the casts throw ClassCastException.
    final DataPartitionsAttributes current = (DataPartitionsAttributes) ((DataPartitions) object).getCurrentAttributes();
    int numPartCols = 0;

    // An invalid attribute set yields an empty string rather than a partial clause, so callers can
    // append the result unconditionally.
    if (current.isValid())
    {
      final StringBuffer sqlClause = new StringBuffer();

      // Object type 1 takes the table path: PARTITION BY RANGE, then the column list and all
      // partition values.
      if (((DataPartitions) object).getObjectType() == 1)
        sqlClause.append(PARTITION_BY_RANGE_CLAUSE);
      else if (current.getPartitionType() != 6)
      {
        // for local index, return "local" (+ partition name and values if not using default)
        if (((DataPartitions) object).getLocalView().equals("0"))
        {
          // With local view "0" (not using the default), only partition names are emitted; the
          // null column list makes each partition skip its VALUES LESS THAN clause.
          sqlClause.append(" LOCAL ");
          sqlClause.append(getPartitionValuesClause(null, current.getPartitions(), object));
          return sqlClause.toString();
        }
        else
          return " LOCAL ";
      }
      else
      {
        // Partition type 6 is the global index path; any other non-table type is handled as a
        // local index above and returns early.
        sqlClause.append(GLOBAL_PARTITION_BY_RANGE_CLAUSE);

        // in case the last high value is not maxvalue - change it before we add it to the clause
        int lastIdx = current.getPartitions().size()-1;
        // numPartCols is set only on this branch; it stays 0 on the table path, so the cleanup
        // loop further down does nothing there.
        numPartCols = current.getPartitionColumns().size();
        // This edits the live values list of the last partition in place. The list stays modified
        // until the cleanup after the clause is built, so the two steps must stay paired.
        ArrayList highValues = ((OneDataRPartitionAttributes) current.getPartitions().get(lastIdx)).getValues();
        // Every partition column gets MAXVALUE in the last partition, padding a short list. For
        // example, 2 columns and values ["10"] become [MAXVALUE, MAXVALUE].
        for (int i=0;i<numPartCols;i++)
        {
          if (highValues.size() > i)
          {
            // If the list has more entries than there are columns, the extra entries are left
            // alone. highValuesClause then sees a size mismatch and emits nothing for that
            // partition.
            highValues.set(i, MAXVALUE);
          }
          else
            highValues.add(MAXVALUE);
        }
      }
      // The column list has to come before the partition values so the clause reads BY RANGE
      // (cols) (PARTITION ...).
      sqlClause.append(getColumnList(current.getPartitionColumns()));

      // add the bulk of the create SQL for the partitions clause
      sqlClause.append(getPartitionValuesClause(current.getPartitionColumns(), current.getPartitions(), object));

      //we need to get rid of the "MAXVALUES" we put in the last partition for global index
      if (current.getPartitionType() == 6)
      {
        // This blanks the MAXVALUE entries set above instead of restoring the earlier values, so
        // any high values the user had entered for the last partition are replaced by empty
        // strings.
        ArrayList highValues = ((OneDataRPartitionAttributes) current.getPartitions().get(current.getPartitions().size()-1)).getValues();

        for (int i =0;i<numPartCols;i++)
          highValues.set(i, "");
      }

      return sqlClause.toString();
    }
    else
      return "";

  } // end getCreateSQL

  /*******************************************************************
   * Utility that derives a SQL values clause from a list of         *
   * partition values data objects                                   *
   * @param columnList the partition columns, or null if no partition *
   *                   names and values should be included in the    *
   *                   create clause. A list passed in means that    *
   *                   this clause applies to local index partitions *
   * @param partitionList the ArrayList of OneDataRPartitionAttributes*
   *                      objects                                     *
   * @param object the BaseAdminObject (partitions) objects           * 
   *******************************************************************/
  protected String getPartitionValuesClause(ArrayList columnList,
      final ArrayList partitionList, final BaseAdminObject object)
  {
    OneDataRPartitionAttributes partitionAttr = null;

    // a null partition list means no partition values to add
    if ((null == partitionList) || partitionList.size() == 0)
      return "";

    // The output is " (" + one clause per partition joined by ", " + ")". For example, two
    // partitions give " (PARTITION a..., PARTITION b...)".
    final StringBuffer valuesClause = new StringBuffer(" (");
    int i;
    // The loop stops before the last element so the last one can be appended without a trailing
    // separator. Here i ends at size-1, and that last element is used below.
    for (i = 0; i < (partitionList.size() - 1); i++)
    {
      partitionAttr = (OneDataRPartitionAttributes) partitionList.get(i);
      // High values are included only when a column list is given; a null list produces name-only
      // partition clauses.
      valuesClause.append(onePartitionValuesClause(columnList, partitionAttr,
                          (columnList != null), object));
      valuesClause.append(", ");
    }

    // finish off the last subpartition with a closing ")"
    valuesClause.append(onePartitionValuesClause(columnList,
                                                 (OneDataRPartitionAttributes) partitionList.get(i), (columnList != null),
                                                 object));
    valuesClause.append(")");
    return valuesClause.toString();
  } // end getPartitionValuesClause

  /*******************************************************************
   * Utility to derive a SQL partition values clause for one range   *
   * partition. Add high values if addHighValues is true             *
   * @param columnList the partition columns, or null if no partition *
   *                   names and values should be included in the    *
   *                   create clause. A list passed in means that    *
   *                   this clause applies to local index partitions *
   * @param partitionAttr the OneDataRPartitionAttributes object that *
   *                      contains the values                         *
   * @param addHighValues true if high values should be added         *
   * @param object the BaseAdminObject (partitions) object            *
   *******************************************************************/
  protected String onePartitionValuesClause(final ArrayList columnList,
      final OneDataRPartitionAttributes partitionAttr,
      final boolean addHighValues, final BaseAdminObject object)
  {
    // put quotes around the partition name and add to the clause
    final StringBuffer valuesClause = new StringBuffer(PARTITION_CLAUSE);

    // The name is passed through BeanUtils.addQuotes before it goes into the DDL.
    valuesClause.append(BeanUtils.addQuotes(partitionAttr.getPartitionName()));
    if (addHighValues)
    {
      valuesClause.append(VALUES_LESS_THAN_CLAUSE);
      // columnList must be non-null when addHighValues is true, because highValuesClause reads its
      // size.
      valuesClause.append(highValuesClause(columnList, partitionAttr.getValues()));
    }

    // check residence. Append tablespaces and possibly row storage clauses
    // for each partition.

    final PartitionSegment pSegment = partitionAttr.getSegment(false);

    // There is no segment when storage attributes were never fetched or created. In that case the
    // ADO policy step is skipped and the storage clause is still appended.
    if (null != pSegment)
    {
      // if the ADO tablespace was added for this parition then add in the ADO clause
      if (pSegment.getShowAdoTab() == true)
      {
        // If partition ILM policy is new then add ILM policy 
        Policy  policy = pSegment.getPolicy();
        // getShowAdoTab() being true is taken to mean the segment has a Policy; a null policy here
        // would throw.
        if(policy.isPolicyNew())
        {
          // Only a new policy is emitted, so existing policies are not re-declared in the DDL.
          valuesClause.append(PolicySQLGenerator.getPolicy(policy, 2));
        }
      }
    }

    // get storage clause
    valuesClause.append(getStorageClause(partitionAttr, true, false));

    // add IOT clause if applicable
    if (((DataPartitions) object).isParentIOT())
      valuesClause.append(getIOTClause(partitionAttr));

    // add LOB storage clause
    valuesClause.append(getLOBStorageClause(partitionAttr));

    // add IMC clause
    valuesClause.append(super.getCreatePartitionsImcSQLClause(partitionAttr));

    // Order of the clauses: name, high values, ILM policy, storage, IOT, LOB, IMC.
    return valuesClause.toString();
  } // end onePartitionValuesClause

  /*******************************************************************
   * Utility that derives a high values clause from a list of        *
   * partition values data objects. This works for date-range        *
   * partitions as well as for other range partition types           *
   *******************************************************************/
  protected String highValuesClause(final ArrayList columnList,
                                    final ArrayList highValues)
  {
    Calendar cal = null;
    StringBuffer dateStr = null;

    // nothing to do if no high values are present
    if ((null == highValues) || highValues.size() == 0)
      return "";

    // A value count that does not match the column count produces no clause at all, so a bad entry
    // silently drops VALUES LESS THAN. A null columnList throws here once values are present.
    if (highValues.size() != columnList.size())
      return "";
    else
    {
      final StringBuffer valuesClause = new StringBuffer(" (");
      int i;
      for (i = 0; i < (highValues.size() - 1); i++)
      {
        // Calendar values are written as TO_DATE in MM/DD/YYYY; any other value is cast to String
        // and inserted unquoted as a SQL literal. A value that is neither type throws
        // ClassCastException.
        if (highValues.get(i) instanceof Calendar)
        {
          valuesClause.append("TO_DATE('");
          cal = (Calendar) highValues.get(i);
          // set up the date string in MM/DD/YYYY format, adding 1
          // because Calendar is 0-based for month.
          dateStr = new StringBuffer(String.valueOf(cal.get(Calendar.MONTH) + 1));
          dateStr.append("/");
          dateStr.append(String.valueOf(cal.get(Calendar.DATE)));
          dateStr.append("/");
          dateStr.append(String.valueOf(cal.get(Calendar.YEAR)));
          valuesClause.append(dateStr);
          valuesClause.append("','MM/DD/YYYY')");
        }
        else
          valuesClause.append((String) highValues.get(i));
        valuesClause.append(",");
      }
      // The last value repeats the same formatting without a trailing comma. For example, March 5,
      // 2020 gives TO_DATE('3/5/2020','MM/DD/YYYY'), with no zero padding.
      if (highValues.get(i) instanceof Calendar)
      {
        valuesClause.append("TO_DATE('");
        cal = (Calendar) highValues.get(i);
        dateStr = new StringBuffer(String.valueOf(cal.get(Calendar.MONTH) + 1));
        dateStr.append("/");
        dateStr.append(String.valueOf(cal.get(Calendar.DATE)));
        dateStr.append("/");
        dateStr.append(String.valueOf(cal.get(Calendar.YEAR)));
        valuesClause.append(dateStr);
        valuesClause.append("','MM/DD/YYYY')");
      }
      else
        valuesClause.append((String) highValues.get(i));

      valuesClause.append(")");
      return valuesClause.toString();
    } // else high values == column list size

  } // end highValuesClause


  // **************************************************************************
  // Partition concurrent maintenance operations                              *
  // **************************************************************************
  /*******************************************************************
   * Returns a partition concurrent maintenance operation "ADD"      *
   * SQL statement when an "ADD" is pending                          *
   *******************************************************************/
  @Override
  protected String getAddSQL(final BaseAdminObject object, final OnePMOP pmop)
  {
    // ADD always includes high values, using the object's partition column list.
    final StringBuffer oneClause = new StringBuffer("ADD ");
    oneClause.append(onePartitionValuesClause(((DataPartitions) object).getPartitionColumnsList(),
                     (OneDataRPartitionAttributes) pmop.getPart1(), true,
                     object));
    oneClause.append(getUpdateIndexesClause(object, pmop));
    oneClause.append(getParallelClause(pmop));

    return oneClause.toString();
  } // end getAddSQL

  /*******************************************************************
   * Returns a partition concurrent maintenance operation "SPLIT"    *
   * SQL statement when an "SPLIT" is pending                        *
   *******************************************************************/
  @Override
  protected String getSplitSQL(final BaseAdminObject object, final OnePMOP pmop)
  {
    final StringBuffer oneClause = new StringBuffer();
    OneDataRPartitionAttributes partAttr = (OneDataRPartitionAttributes) pmop.getPart1();
    final ArrayList columnList = ((DataPartitions) object).getPartitionColumnsList();

    oneClause.append("SPLIT PARTITION ");
    // The existing partition is named by pmop.getPartitionName(); part2 and part3 are the two
    // resulting partitions.
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    // split at the high values of the first resulting partition
    oneClause.append(AT_CLAUSE);
    // The split point is part2's high values, meaning the first new partition ends at the AT
    // value.
    oneClause.append(highValuesClause(columnList, ((OneDataRPartitionAttributes) pmop.getPart2()).getValues()));
    oneClause.append(" INTO ");
    oneClause.append("(");

    // Since this create will generate a whole "PARTITION" clause, need to
    // re-arrange everything a bit. First, we generate the first "PARTITION"
    // clause. Note we don't add high values to this clause
    partAttr = (OneDataRPartitionAttributes) pmop.getPart2();
    // High values are left out of both INTO partitions because the bounds are already fixed by AT.
    oneClause.append(onePartitionValuesClause(columnList, partAttr, false,
                     object));

    // Now tack on the second "PARTITIONS" clause
    oneClause.append(", ");

    partAttr = (OneDataRPartitionAttributes) pmop.getPart3();
    oneClause.append(onePartitionValuesClause(columnList, partAttr, false,
                     object));

    oneClause.append(")");
    oneClause.append(getUpdateIndexesClause(object, pmop));
    oneClause.append(getParallelClause(pmop));

    return oneClause.toString();
  } // end getSplitSQL


  /*******************************************************************
   * Returns a partition concurrent maintenance operation "MERGE"    *
   * SQL statement when an "MERGE" is pending                        *
   *******************************************************************/
  @Override
  protected String getMergeSQL(final BaseAdminObject object, final OnePMOP pmop)
  {
    final StringBuffer oneClause = new StringBuffer(
                                       "MERGE PARTITIONS ");

    // Part2 and part3 are the source partitions and part4 is the merged result. The result is
    // emitted without high values, since a null column list is passed along with false.
    oneClause.append(BeanUtils.addQuotes(
                         pmop.getPart2().getPartitionName()));
    oneClause.append(", ");
    oneClause.append(BeanUtils.addQuotes(
                         pmop.getPart3().getPartitionName()));
    oneClause.append(" INTO ");
    oneClause.append(onePartitionValuesClause(null, (OneDataRPartitionAttributes) pmop.getPart4(),
                     false, object));

    oneClause.append(getUpdateIndexesClause(object, pmop));

    oneClause.append(getParallelClause(pmop));

    return oneClause.toString();
  } // end getMergeSQL
  
  /**
   * Compression codes: 0 NOCOMPRESS, 1 COMPRESS with an optional prefix length when iPrefix > 0
   * (for example " COMPRESS 2 "), 12 and 13 the ADVANCED LOW/HIGH forms. Any other code gives an
   * empty clause.
   */
  public static String getAdvancedCompressClause(int iCompress, int iPrefix)
  {

    if (iCompress == 0)
    {
      return " NOCOMPRESS ";
    } 
    else if (iCompress == 1)
    {
      return " COMPRESS " + (iPrefix > 0 ? iPrefix+" ":"");
    } 
    else if (iCompress == 12)
    {
      return " COMPRESS ADVANCED LOW ";
    } 
    else if (iCompress == 13)
    {
      return " COMPRESS ADVANCED HIGH ";
    }
    return "";
  }

} // end class DataRPartitionsSQLGenerator
