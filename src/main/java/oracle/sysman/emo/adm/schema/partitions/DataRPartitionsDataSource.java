package oracle.sysman.emo.adm.schema.partitions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;

import oracle.cabo.share.nls.LocaleContext;
import oracle.sysman.db.adm.util.BeanUtils;

/**
 * Implements the DataSource interface for Range. Partitions
 */
public class DataRPartitionsDataSource extends DataPartitionsDataSource
{
  /** column number for the tablespace column */
  protected static final byte   TABLESPACE_COL = 2;

  /** column number for the overflow tablespace column */
  protected static final byte   OVERFLOW_TABLESPACE_COL = 3;

  /** column number for the index status column */
  protected static final byte   IDX_STATUS_COL = 4;

  /** column number for the first value of the high values column */
  protected static final int FIRST_HIGH_VALUE_COL = 2;

  /** Array of the NLSIDs to use for the partition specific columns */
  private static final String []    COLUMN_NAME_IDS = {
      // Action Pending Column
      "ACTION_PENDING",
      // Partitions Name NLSID
      "PNAME",
      // Tablespace NLSID
      "TS",
      // Overflow tablespace column
      "OVERTS",
      // Index status column
      "STATUS"
  };

  /** Label to print in the column header for the high value */
  protected String m_highValue = null;

  /** key prefix used for the error of a partition with no high values */
  protected String m_errKey5 = null;

  /** message for the error: values are missing for the partition */
  protected String m_errNoHVals = null;

  /** message for the error: MAXVALUE is only allowed on the last partition */
  protected String m_errMaxLast = null;

  /** tip to show when limits for date selection are shown */
  protected String m_dateRangeTip = null;

  /**
   * Constructor
   */
  public DataRPartitionsDataSource(
      DataPartitions partitions,
      String path,
      Locale locale)
  {
    super(partitions, path, locale);
    loadNLSStrings();
  }

  /**
   * get the number of columns
   */
  @Override
  public int getColumnCount()
  {
    // Four fixed columns surround the high-value columns: pending action, name, tablespace, and
    // overflow tablespace or index status. With 2 partition key columns this gives 6 columns.
    return m_partitions.getNumberColumns() + 4;
  }

  /**
   * Get column titles for table
   * @return array of column names
   */
  @Override
  public String[] getColumnNames()
  {
    DataPartitionsAttributes    partitionAttr = (DataPartitionsAttributes)m_partitions.getCurrentAttributes();

    // Must stay equal to getColumnCount(). The loop below fills indexes 2 to numCols-3 with high
    // values, leaving the last two slots for tablespace and overflow/status.
    int numCols = (m_partitions.getNumberColumns() + 4);
    String []    names = new String[numCols];

    // first column is always the "pending actions" column
    names[0] = m_columnNames[0];
    // second column is always the partition name column
    names[1] = m_columnNames[1];

    StringBuffer    sb = new StringBuffer(20);
    int    pCol;
    // With 2 key columns numCols is 6, so pCol runs over 2 and 3. It ends at 4, which is the
    // tablespace slot used right after the loop.
    for(pCol=FIRST_HIGH_VALUE_COL; pCol < numCols - 2; pCol++)
    {
      // all columns are a high_value column
      OnePartitionColAttributes    pCol2 = (OnePartitionColAttributes)partitionAttr.getPartitionColumns().get(pCol - FIRST_HIGH_VALUE_COL);

      sb.setLength(0);
      sb.append(m_highValue);
      sb.append(" - ");
      sb.append(pCol2.getColumnName());
      sb.append(" (");
      sb.append(pCol2.getDataType());
      sb.append(")");

      names[pCol] = sb.toString();
    }

    // pCol is reused from the loop, so this write lands at numCols-2. That matches
    // getPartTablespaceColIndex().
    names[pCol++] = m_columnNames[TABLESPACE_COL];// third column is the tablespace column
    if (getIsTableType())
      names[pCol++] = m_columnNames[OVERFLOW_TABLESPACE_COL]; // doing a table so add overflow tablespace
    else
      names[pCol++] = m_columnNames[IDX_STATUS_COL]; // doing an index so we need to display the index status

    return names;
  }

  /**
   * returns a string corresponding to the contents of the cell
   */
  @Override
  public Object getDataAt(int iRowIndex, int columnIndex)
  {
    // Row indexes seen by the table are mapped to partition-list indexes. Inside a PMOP only
    // iRowIndex (0 or 1) is used to choose between part2 and part3.
    int   rowIndex = getPartitionRowIndex(iRowIndex);
    if (m_bInPMOP)
    {
      // indices inside of a PMOP are always in the range 0 - 2 because we only need to care about the partitions just
      // affected by the PMOP
      DataPartitionsAttributes    current = (DataPartitionsAttributes)m_partitions.getCurrentAttributes();

      OnePMOP    pmop = current.getPMOP();
      if (columnIndex == 1)
      {
        // partition name column
        if (iRowIndex == 0)
          return (pmop.getPart2().getPartitionName());
        else
          return (pmop.getPart3().getPartitionName());
      }
      else if (columnIndex == getPartTablespaceColIndex())
      {
        // tablespace column
        if (iRowIndex == 0)
          return (BeanUtils.prepForDisplay(pmop.getPart2().getTablespace()));
        else
          return (BeanUtils.prepForDisplay(pmop.getPart3().getTablespace()));
      }
      else if (columnIndex == getPartOverflowTablespaceColIndex())
      {
        // overflow tablespace or index status column
        if (iRowIndex == 0)
        {
          if (getIsTableType())
            return (pmop.getPart2().getOverflowTablespace());
          else
            return (pmop.getPart2().getStatus());
        }
        else
        {
          if (getIsTableType())
            return (pmop.getPart3().getOverflowTablespace());
          else
            return (pmop.getPart3().getStatus());
        }
      }
      else
      {
        // high values column
        ArrayList<Object>    highValues = null;
        if (iRowIndex == 0)
        {
          highValues = ((OneDataRPartitionAttributes)pmop.getPart2()).getValues();
        }
        else
        {
          highValues = ((OneDataRPartitionAttributes)pmop.getPart3()).getValues();
        }
        // High-value column c reads list element c-2. A column past the end of the list throws
        // instead of returning null as normal mode does.
        if (highValues.get(columnIndex - FIRST_HIGH_VALUE_COL) instanceof Calendar)
          return (m_dateFormatter.formatObject(((Calendar)highValues.get(columnIndex - FIRST_HIGH_VALUE_COL)).getTime(), new LocaleContext(m_locale)));
        else
          return (highValues.get(columnIndex - FIRST_HIGH_VALUE_COL));
      }
    }
    else
    {
      // normal mode
      OneDataRPartitionAttributes    partitionAttr = (OneDataRPartitionAttributes)getPartitionAt(rowIndex);

      if (columnIndex == 1)
      {
        // partition name column
        return (BeanUtils.prepForDisplay(partitionAttr.getPartitionName()));
      }
      else if (columnIndex == getPartTablespaceColIndex())
      {
        // tablespace column
        String tblspc = partitionAttr.getTablespace();
        // The default tablespace marker is shown unchanged; only real names go through display
        // conversion. m_defaultTS must not be null here.
        if (!m_defaultTS.equals(tblspc))
          tblspc = BeanUtils.prepForDisplay(tblspc);
        return (tblspc);
      }
      else if (columnIndex == getPartOverflowTablespaceColIndex())
      {
        // overflow tablespace or index status
        if (getIsTableType())
        {
          // doing tables so return the overflow tablespace
          String    tblspc = partitionAttr.getOverflowTablespace();
          if (!m_defaultTS.equals(tblspc))
            tblspc = BeanUtils.prepForDisplay(tblspc);
          return (tblspc);
        }
        else
        {
          // doing indices so return the index status
          return (partitionAttr.getStatus());
        }
      }

      // High value column or the MAXVALUE indicator
      if ((m_partitions.getPartitionType() == 6) && (rowIndex == getRowCount() - 1))
        return "MAXVALUE";
      else if (columnIndex >= FIRST_HIGH_VALUE_COL && (columnIndex - FIRST_HIGH_VALUE_COL) < partitionAttr.getValues().size())
      {
        OnePartitionColAttributes    pCol = (OnePartitionColAttributes)m_partitions.getPartitionColumnsList().get(columnIndex - FIRST_HIGH_VALUE_COL);
        ArrayList<Object>    highValues = partitionAttr.getValues();
        // When the source was loaded from XML, string values are converted even for columns that
        // are not dates. The conversion changes the stored list in place before it is read.
        if (pCol.isDate() || m_partitions.isXmlInitialized())
        {
          convertDateStrings(highValues);
        }
        if (highValues.get(columnIndex - FIRST_HIGH_VALUE_COL) instanceof Calendar)
          return (m_dateFormatter.formatObject(((Calendar)highValues.get(columnIndex - FIRST_HIGH_VALUE_COL)).getTime(),
                  new LocaleContext(m_locale)));
        else
          return (highValues.get(columnIndex - FIRST_HIGH_VALUE_COL));
      }

      // Column 0 (pending action) falls through to here, as does any unset high value.
      return (null);
    }
  }

  /**
   * Set the value at the specified row and column
   * @param columnIndex - index to set value at
   * @param obj    - value to set
   */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // In a PMOP, row 0 edits part2 and any other row edits part3. The partition list itself is not
    // touched until the PMOP finishes.
    if (m_bInPMOP)
    {
      // indices inside of a PMOP are always in the range 0 - 2 because we only need to care about the partitions just
      // affected by the PMOP
      DataPartitionsAttributes    current = (DataPartitionsAttributes)m_partitions.getCurrentAttributes();

      OnePMOP    pmop = current.getPMOP();
      if (columnIndex == 1)
      {
        // partition name column
        if (rowIndex == 0)
          pmop.getPart2().setPartitionName(BeanUtils.prepForSQL((String)obj));
        else
          pmop.getPart3().setPartitionName(BeanUtils.prepForSQL((String)obj));
      }
      else if (columnIndex == getPartTablespaceColIndex())
      {
        // tablespace column
        if (rowIndex == 0)
          pmop.getPart2().setTablespace(BeanUtils.prepForSQL((String)obj));
        else
          pmop.getPart3().setTablespace(BeanUtils.prepForSQL((String)obj));
      }
      else if (columnIndex == getPartOverflowTablespaceColIndex())
      {
        // overflow tablespace or index status column
        if (rowIndex == 0)
          pmop.getPart2().setOverflowTablespace(BeanUtils.prepForSQL((String)obj));
        else
          pmop.getPart3().setOverflowTablespace(BeanUtils.prepForSQL((String)obj));
      }
      else
      {
        // high values column or the MAXVALUE indicator
        Object    setObj = obj;
        // Read-only cells, such as the second split row's high values, are stored as given without
        // processValue. A non-String obj is stored as is.
        if (!isReadOnly(rowIndex, columnIndex))
        {
          // perform any necessary validation on the data
          OnePartitionColAttributes    pCol = (OnePartitionColAttributes)m_partitions.getPartitionColumnsList().get(columnIndex - FIRST_HIGH_VALUE_COL);
          setObj = processValue(pCol, (String)obj, true, false);
        }
        // High-value column c maps to list index c-2. If the list is shorter, it is padded with
        // empty strings first. Example: size 0, column 4 adds "", "" and then the value at index
        // 2.
        if (rowIndex == 0)
        {
          if (((OneDataRPartitionAttributes)pmop.getPart2()).getValues().size() > columnIndex -FIRST_HIGH_VALUE_COL)
          {
            ((OneDataRPartitionAttributes)pmop.getPart2()).getValues().set(columnIndex - FIRST_HIGH_VALUE_COL, setObj);
          }
          else
          {
            for(int i = ((OneDataRPartitionAttributes)pmop.getPart2()).getValues().size(); i < columnIndex - FIRST_HIGH_VALUE_COL; i++)
            {
              ((OneDataRPartitionAttributes)pmop.getPart2()).getValues().add("");
            }
            ((OneDataRPartitionAttributes)pmop.getPart2()).getValues().add(setObj);
          }
        }
        else
        {
          if (((OneDataRPartitionAttributes)pmop.getPart3()).getValues().size() > columnIndex -FIRST_HIGH_VALUE_COL)
          {
            ((OneDataRPartitionAttributes)pmop.getPart3()).getValues().set(columnIndex - FIRST_HIGH_VALUE_COL, setObj);
          }
          else
          {
            for(int i = ((OneDataRPartitionAttributes)pmop.getPart3()).getValues().size(); i < columnIndex - FIRST_HIGH_VALUE_COL; i++)
            {
              ((OneDataRPartitionAttributes)pmop.getPart3()).getValues().add("");
            }
            ((OneDataRPartitionAttributes)pmop.getPart3()).getValues().add(setObj);
          }
        }
      }
    }
    else
    {
      // normal mode
      OneDataRPartitionAttributes    part = (OneDataRPartitionAttributes)getPartitionAt(getPartitionRowIndex(rowIndex));

      // perform any necessary validation on the data based on the column being set
      if (columnIndex == 1)
      {
        // name column
        part.setPartitionName(BeanUtils.prepForSQL((String)obj));
      }
      else if (columnIndex == getPartTablespaceColIndex())
      {
        // tablespace column
        String tblspc = (String)obj;
        // The same default-tablespace passthrough as in getDataAt, applied in the SQL direction so
        // the marker is never quoted.
        if (!m_defaultTS.equals(tblspc))
          tblspc = BeanUtils.prepForSQL(tblspc);
        part.setTablespace(tblspc);
      }
      else if (columnIndex == getPartOverflowTablespaceColIndex())
      {
        // overflow tablespace or index status
        if (getIsTableType())
        {
          // need to update the overflow tablespace to the new value
          String tblspc = (String)obj;
          if (!m_defaultTS.equals(tblspc))
            tblspc = BeanUtils.prepForSQL(tblspc);
          part.setOverflowTablespace(tblspc);
        }
        else
          part.setStatus((String)obj);
      }
      else
      {
        // high values column or the MAXVALUE indicator
        Object    setObj = obj;
        if (!isReadOnly(rowIndex, columnIndex))
        {
          // perform any necessary validation on the data
          OnePartitionColAttributes    pCol = (OnePartitionColAttributes)m_partitions.getPartitionColumnsList().get(columnIndex - FIRST_HIGH_VALUE_COL);
          setObj = processValue(pCol, (String)obj, true, false);
        }
        // Padding rule as in the PMOP branch above. Padded "" entries are later reported by
        // validateHighValues as missing values.
        if (part.getValues().size() > columnIndex -FIRST_HIGH_VALUE_COL)
        {
          part.getValues().set(columnIndex - FIRST_HIGH_VALUE_COL, setObj);
        }
        else
        {
          for(int i = part.getValues().size(); i < columnIndex - FIRST_HIGH_VALUE_COL; i++)
          {
            part.getValues().add("");
          }
          part.getValues().add(setObj);
        }
      }
    }
  }

  /**
   * Returns a new partition of the proper type.
   */
  @Override
  protected OneDataPartitionAttributes getOneNewPart()
  {
    return new OneDataRPartitionAttributes();
  }

  /**
   * Returns a copy of the given partition.
   */
  @Override
  protected OneDataPartitionAttributes getOneCopyPart(OneDataPartitionAttributes currPart)
  {
    OneDataRPartitionAttributes    newPart = new OneDataRPartitionAttributes();
    newPart.setPartitionName(currPart.getPartitionName());
    newPart.setTablespace(currPart.getTablespace());

    // A null overflow tablespace is not copied, so the new partition keeps its constructor
    // default.
    String    overflowTablespace = currPart.getOverflowTablespace();
    if (overflowTablespace != null)
      newPart.setOverflowTablespace(overflowTablespace);

    // Status is copied only for indexes; for tables that column holds the overflow tablespace
    // instead.
    if (getIsTableType()==false)
      newPart.setStatus(currPart.getStatus());

    // copy the high values list
    ArrayList<Object>    highValues = ((OneDataRPartitionAttributes)currPart).getValues();
    // Copies element references into a new list, so the copy's list can be edited separately from
    // the source. Calendar elements stay shared between the two.
    for(int j=0; j < highValues.size(); j++)
    {
      newPart.getValues().add(highValues.get(j));
    }
    return (newPart);
  }

  /**
   * get the number of rows to display. This is normally the number of partitions, however, if we are in a PMOP then
   * we may display fewer rows.
   */
  @Override
  public int getRowCount()
  {
    if (m_bInPMOP)
    {
      // Operation codes as used in this class: 1 merge, 2 split, 4 tablespace-only edit. A merge
      // shows two rows only when the user gets a choice of surviving neighbour.
      if (m_currentOp == 2)
        return (2); // always display two rows for a split
      else if (m_currentOp == 1)
        return (m_bIsMergeChoice ? 2 : 1); // merge
      else
        return (1);
    }
    else
      return (getPartitionRowCount());
  }

  /**
   * determines if a cell is read only and cannot be updated
   *
   * @param row -- Row index of the cell to check
   * @param col -- Col index of the cell to check
   * @return boolean -- True if the cell is read only, false otherwise
   */
  @Override
  public boolean isReadOnly(int row, int col)
  {
    // This branch applies while altering an existing object; the else branch covers creation.
    if (m_partitions.isParentEditing())
    {
      if (m_bInPMOP == false)
      {
        OneDataPartitionAttributes    partAttr = this.getPartitionAt(this.getPartitionRowIndex(row));
        if (partAttr.getIsNew())
          return (false); // always allow editing on a new partition

        // Columns 2 up to the tablespace index are high values. They are guarded by a separate
        // per-partition flag, while the other columns follow getCanEdit.
        if (partAttr.getCanEdit())
        {
          if (col > 1 && col < getPartTablespaceColIndex())
            return (!partAttr.getCanEditValues());  // specific high value cannot be edited

          return (false);
        }
        else
          return (true);
      }
      else if (m_currentOp == 2)
      {
        // split: the second row's high values cannot be edited
        if (row == 1 && (col > 1 && col < getPartTablespaceColIndex()))
          return (true);

        // Only index status is locked here; other split columns stay editable.
        if (!getIsTableType() && col == getPartOverflowTablespaceColIndex())
        {
          // index status cannot be edited during split
          return (true);
        }
      }
      else if (m_currentOp == 4)
      {
        // in a PMOP, only the tablespace column is editable
        if (col != getPartTablespaceColIndex())
          return (true);
      }
      else if (m_currentOp == 1)
      {
        // merge: all columns are read-only
        return (true);
      }
    }
    else
    {
      if (m_partitions.getPartitionType() == 6)
      {
        // During creation with type 6, the last row's high values are locked because that row
        // displays MAXVALUE.
        if (getPartsDisabled() || ((col >= FIRST_HIGH_VALUE_COL && col < getPartTablespaceColIndex()) && row == getRowCount() - 1))
          return (true);
      }
    }
    return (false);
  }

  /**
   * Auto generate partition values given a starting value and
   * an increment
   *
   * @param columnIndex
   * @param startVal -- initial value to generate from
   * @param valRange -- increment by this amount for each value generated
   */
  public void autoGenVals(int columnIndex, int startVal, int valRange)
  {
    // A zero or negative step would give non-increasing bounds, so nothing is generated.
    if (valRange <= 0  || columnIndex < 0)
      return;

    ArrayList<OneDataPartitionAttributes>    partitionList = this.m_partitions.getPartitionList();
    // The first partition gets startVal + valRange, not startVal. Example: start 0, step 100 gives
    // 100, 200, 300. A long is used so large sums do not wrap around as int.
    long    partVal = startVal;
    partVal += valRange;
    ArrayList<Object>    highValues = null;
    for(int i=0; i < partitionList.size(); i++)
    {
      highValues = (ArrayList<Object>)((OneDataRPartitionAttributes)partitionList.get(i)).getValues();
      // Each partition's existing values are cleared, so other key columns are lost. After clear()
      // the else branch below is only reached for columnIndex 0.
      highValues.clear();
      if (columnIndex > highValues.size() - 1)
      {
        for(int j=highValues.size(); j < columnIndex; j++)
          highValues.add("");
        highValues.add(String.valueOf(partVal));
      }
      else
        highValues.add(columnIndex,String.valueOf(partVal));
      partVal += (long)valRange;
    }
  }

  /**
   * Auto generate partition values given a starting value and
   * an increment
   *
   */
  public void autoGenVals(int columnIndex, Date startDate, int dateField, int valRange)
  {
    if (valRange <= 0 || columnIndex < 0)
      return;

    ArrayList<OneDataPartitionAttributes>    partitionList = m_partitions.getPartitionList();
    Calendar     cal = null;
    ArrayList<Object>    highValues = null;
    for(int i=0; i < partitionList.size(); i++)
    {
      // A fresh Calendar is made per partition because each one is stored in the list. Reusing one
      // instance would make every partition share the last date.
      cal = new GregorianCalendar(m_locale);
      cal.setTime(startDate);
      // Steps are cumulative and the first bound is already one step past startDate. Example:
      // start Jan 1 with a 3-month step gives Apr 1, Jul 1, Oct 1.
      cal.add(dateField, valRange);
      startDate = cal.getTime();


      highValues = (ArrayList<Object>)((OneDataRPartitionAttributes)partitionList.get(i)).getValues();
      highValues.clear();
      if (columnIndex > highValues.size() - 1)
      {
        for(int j=highValues.size(); j < columnIndex; j++)
          highValues.add("");
        highValues.add(cal);
      }
      else
        highValues.add(columnIndex, cal);
    }
  }

  /**
   * can the ADD button be enabled
   */
  @Override
  public boolean getCanAdd()
  {
    // MAXVALUE on the last partition must stay last, so no partition can be appended after it.
    if (isMAXVALUESet())
      return (false); // cannot add partitions if the last partition has a high value set to MAXVALUE
    else if (isCreating())
      return (getNumberPartitions() > 0); // we must have atleast one partition in the list when creating a Range Partitions
    else
      return (true);  // any other time, the add button is enabled
  }

  /**
   * Can the use max button be enabled.
   */
  @Override
  public boolean getCanUseMax()
  {
    // you can only use max if there are partitions in the list and the last partition does not have MAXVALUE
    // set as its high value
    return (getHaveParts() && !isMAXVALUESet());
  }

  /**
   * @return a boolean indicating whether the current partition can be deleted.
   */
  @Override
  public boolean allowDelete()
  {
    // isEditing() is also required on its own, so m_currType == 0 by itself never blocks the
    // delete. Only the last type-6 partition is protected while editing.
    if ((isEditing() ||
            m_currType == 0) &&
            m_partitions.getPartitionType() == 6 && isEditing() &&
            m_adjustedIndex == getNumberPartitions() - 1)
    {
      // cannot delete the last partition during ALTER
      return (false);
    }
    return (true);
  }

  /**
   * Make the last partition a MAXVALUE partition. This is only available for Range partitions.
   */
  @Override
  public void setMAXVALUE()
  {
    ArrayList<Object>    highValues = ((OneDataRPartitionAttributes)getPartitionAt(getNumberPartitions() - 1)).getValues();
    int    numPartCols = m_partitions.getNumberColumns();
    // Every key column is set to MAXVALUE. Missing entries are appended so the list ends up with
    // at least getNumberColumns() elements.
    for(int i=0; i < numPartCols; i++)
    {
      if (highValues.size() > i)
        highValues.set(i, "MAXVALUE");
      else
        highValues.add("MAXVALUE");
    }
  }

  /**
   * checks if MAXVALUE is currently set on the last partition and if so returns true, otherwise false is
   * returned
   */
  protected boolean isMAXVALUESet()
  {
    // Guarded by getRowCount(), but indexed by getNumberPartitions(). Inside a PMOP these two
    // counts can differ.
    if (getRowCount() > 0)
    {
      ArrayList    highValues = ((OneDataRPartitionAttributes)this.getPartitionAt(getNumberPartitions() - 1)).getValues();
      if (highValues.size() > 0)
      {
        Object    obj = highValues.get(0);
        // Only the first key column is checked. The match ignores case and surrounding spaces, so
        // " maxvalue " also counts.
        if ((obj instanceof String) && "MAXVALUE".equalsIgnoreCase(((String)obj).trim()))
          return (true);
      }
    }
    return (false);
  }

  /**
   * Make sure the information on the partitions that this object contains is valid. This includes checking for
   * valid entry into the partition and tablespace names.
   *
   * @param   errors A Hashtable that contains errors that might be set.
   */
  @Override
  public void validatePartitions(Hashtable errors)
  {
    // validate name, tablespace, etc
    super.validatePartitions(errors);

    // validate Range specific stuff
    this.validateHighValues(errors);
  }

  /**
   * Load NLSStrings for column names and validation errors
   */
  private void loadNLSStrings()
  {
    // column names
    m_columnNames = new String[COLUMN_NAME_IDS.length];
    // The order of COLUMN_NAME_IDS must match the *_COL constants and indexes 0 and 1 used in
    // getColumnNames().
    for(byte i=0; i < COLUMN_NAME_IDS.length; i++)
      m_columnNames[i] = m_partitionMsgs.getString(COLUMN_NAME_IDS[i]);

    m_highValue = m_partitionMsgs.getString("HIGHVALUE");

    // validation errors
    m_errKey5 = m_partitionMsgs.getString("HIGHVALUE");
  m_errNoHVals = m_partitionMsgs.getString("ERR_NOHVALS");
  m_errMaxLast = m_partitionMsgs.getString("MAXVALUE_LAST");
  }

  /**
   * For Range partitions, make sure the high values are entered for each column. Also only
   * one instance of MAXVALUE should be entered and that must be the last partition in the list.
   */
  protected void validateHighValues(Hashtable errors)
  {
    ArrayList<OneDataPartitionAttributes>    partitionList = ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).getPartitions();

    int               lastPart = -1;

    ArrayList<Object> highValues = null;
    String  oneValue = null;
    MessageFormat    msgFormat = null;
    // column names used as error keys
    String[]    colNames = this.getColumnNames();
    // For type 6 the last partition is skipped because it always holds MAXVALUE. For an empty list
    // the loop does not run.
    lastPart = partitionList.size();
    if (this.m_partitions.getPartitionType() == 6 && lastPart > 0)
      lastPart -= 1;
    for(int i=0; i < lastPart; i++)
    {
      // make sure each partition has at least one high value
      highValues = ((OneDataRPartitionAttributes)partitionList.get(i)).getValues();
      // Error keys and messages use 1-based partition numbers, so partition index 0 is reported as
      // [1].
      if (highValues.size() < 1)
      {
        // this is a missing high value error
        msgFormat = new MessageFormat(m_errNoHVals, m_locale);
        Object params [] = {
            String.valueOf(i + 1)
        };
        errors.put(m_errKey5 + "[" + (i+1) + "]", msgFormat.format(params));
      }
      else
      {
        for(int j=0; j < highValues.size(); j++)
        {
          // Non-String values, such as Calendar dates, are taken as present and are not checked
          // further.
          if (highValues.get(j) instanceof String)
          {
            oneValue = (String)highValues.get(j);
            if (oneValue == null || oneValue.length() == 0)
            {
              // this is a missing high value error
              msgFormat = new MessageFormat(m_errNoHVals, m_locale);
              Object params [] = {
                  String.valueOf(i + 1)
              };
              // j+2 maps value index j to its column heading, which is used as the key. A values
              // list longer than the key columns would overrun colNames.
              errors.put(colNames[j+2] + "[" + (i+1) + "]", msgFormat.format(params));
            }
            else
            {
              // need to make sure that if this is the first column and the value is MAXVALUE, that this
              // partition is the last.
              if ("MAXVALUE".equalsIgnoreCase(oneValue.trim()) && j == 0)
              {
                // For type 6 the unchecked last partition already holds MAXVALUE, so a MAXVALUE on
                // any checked partition is reported; otherwise all but the last one are reported.
                if (i != lastPart - 1 || lastPart < partitionList.size())
                {
                  // MAXVALUE is only allowed to be defined on the last partition
                  errors.put(colNames[j+2] + "[" + (i+1) + "]", m_errMaxLast);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns index for the the partition tablespace column on the partition data table
   */
  @Override
  protected int getPartTablespaceColIndex()
  {
    // The tablespace column comes just before the final overflow or status column. Both indexes
    // depend on the current number of key columns.
    return (getColumnCount() - 2);
  }

  /**
   * Return the index for the overflow tablespace column on the partition data table
   */
  @Override
  protected int getPartOverflowTablespaceColIndex()
  {
    return (getColumnCount() - 1);
  }

  /**
   * For date or timestamp range partitioning, build out a tip to show to the user when auto generating ranges.
   */
  public String getDateRangeTip()
  {
      // Built once and cached. The sample dates come from the day of the first call and are never
      // refreshed.
      if ( m_dateRangeTip == null ) {
          String dateStr1 = "";
          String dateStr2 = "";
          String dateStr3 = "";
          Date aDate = new Date();

          // If formatting fails, the tip is still built with any date strings left empty.
          try
          {
              dateStr1 = m_dateFormatter.formatObject(aDate, new LocaleContext(m_locale));
              Calendar cal = new GregorianCalendar(m_locale);
              cal.setTime(aDate);
              cal.add(Calendar.MONTH, 3);
              aDate = cal.getTime();
              dateStr2 = m_dateFormatter.formatObject(aDate, new LocaleContext(m_locale));
              cal.add(Calendar.MONTH, 3);
              aDate = cal.getTime();
              dateStr3 = m_dateFormatter.formatObject(aDate, new LocaleContext(m_locale));
          } catch (Exception ex)
          {
              //ignore
          }


          Object [] args = { dateStr1, dateStr2, dateStr3 } ;
          m_dateRangeTip = this.formatMessage("PSPEC_AUTO_TIP2", args);
      }
      return (m_dateRangeTip);
  }

    @Override
    protected void mergePMOPFinish()
    {
        OnePMOP pmop = getCurrentPMOP();
        OneDataRPartitionAttributes newPart = (OneDataRPartitionAttributes)pmop.getPart4();
        boolean bDecrIndex = false;
        newPart.setIsNewStorage(true);
        newPart.setCanEdit(true);
        newPart.incrPendingPMOPs(); // increment the number of pending PMOPs
        // m_selectedIndex3 == 0 means the first choice is kept. The new partition takes part1's
        // values on either side of the inner check, since both branches set the same values.
        if (this.m_selectedIndex3 == 0)
        {
            // first choice was kept so the window that is swallowed up gets second partition's high values
            // If this was a merge on the end, then we need to take the highvalues from the only partition left
            // and if it was a merge in the middle, then use the second window that would be destroyed.
            if (m_bIsMergeChoice || m_adjustedIndex > 0)
            {
                if (this.m_bIsMergeChoice)
                    newPart.setValues(((OneDataRPartitionAttributes)pmop.getPart1()).getValues());
                else
                    newPart.setValues(((OneDataRPartitionAttributes)pmop.getPart1()).getValues());
                // part2 and part3 must be captured before the removals, because the removals shift
                // the indexes.
                pmop.setPart2(this.getPartitionAt(this.m_adjustedIndex-1));
                pmop.setPart3(this.getPartitionAt(m_adjustedIndex));
                // The higher index is removed first so the lower index still points at the right
                // partition. The merged result is then inserted at the lower slot.
                m_partitions.removePartitionAt(m_adjustedIndex);
                m_partitions.removePartitionAt(m_adjustedIndex - 1);
                m_partitions.addPartitionAt(newPart, m_adjustedIndex - 1);
                pmop.setIdx2(m_adjustedIndex - 1); // reset the adjusted index for the PMOP to the first partition we will end up with
                bDecrIndex = true;
            }
            else
            {
                newPart.setValues(((OneDataRPartitionAttributes)pmop.getPart2()).getValues());
                pmop.setPart2(this.getPartitionAt(m_adjustedIndex));
                pmop.setPart3(this.getPartitionAt(m_adjustedIndex+1));
                m_partitions.removePartitionAt(m_adjustedIndex + 1);
                m_partitions.removePartitionAt(m_adjustedIndex);
                m_partitions.addPartitionAt(newPart, m_adjustedIndex);
                // Unlike the branch above, this stores m_adjustedIndex + 1 even though the merged
                // partition sits at m_adjustedIndex.
                pmop.setIdx2(m_adjustedIndex + 1); // reset the adjusted index for the PMOP to the first partition we will end up with
            }
        }
        else
        {
            // second choice is the one that we keep
            newPart.setValues(((OneDataRPartitionAttributes)pmop.getPart3()).getValues());
            pmop.setPart2(this.getPartitionAt(m_adjustedIndex));
            pmop.setPart3(this.getPartitionAt(m_adjustedIndex+1));
            m_partitions.removePartitionAt(m_adjustedIndex + 1);
            m_partitions.removePartitionAt(m_adjustedIndex);
            m_partitions.addPartitionAt(newPart, m_adjustedIndex);
            pmop.setIdx2(m_adjustedIndex + 1); // reset the adjusted index for the PMOP to the first partition we will end up with
        }
        this.m_partitions.savePMOP();
        super.m_newPartName = "";
        // The merged row moved up one place, so the selection follows it. At the top of a visible
        // page of 10 rows, the page steps back and row 9 is selected.
        if (bDecrIndex == true)
        {
            if (this.m_selectedIndex > 0)
                this.setSelectedIndex(m_selectedIndex - 1);
            else if (m_savedIndexOfVisibleRow >= 10)
            {
                m_savedIndexOfVisibleRow -= 10;
                this.setSelectedIndex(9);
            }
        }
        // PMOP mode is left only after the list has been rebuilt and saved, because the
        // row-mapping methods depend on this flag.
        super.m_bInPMOP = false;
        this.buildSearchReference();
    }

    @Override
    public void editValsPMOP()
    {
    }

    @Override
    public void mergePMOP()
	{
		m_bInPMOP = true;
		OnePMOP	pmop = null;

		this.saveVisibleIndex();

		// A middle partition has neighbours on both sides, so the user can choose which one
		// survives. An end partition has only one neighbour.
		if ((m_adjustedIndex != 0) && (m_adjustedIndex != getNumberPartitions() - 1))
		{
			// in the middle of the list, we can present a choice to the user of which partition
			// window will survive
			pmop = new OnePMOP(m_adjustedIndex, 1, m_currPart,
							   (OneDataRPartitionAttributes)this.getPartitionAt(m_adjustedIndex - 1),
							   (OneDataRPartitionAttributes)this.getPartitionAt(m_adjustedIndex + 1),
							   this.getOneNewPart());
			m_bIsMergeChoice = true;
		}
		else
		{
			// first or last window is being merged, so take the only neighbouring window available
			OneDataRPartitionAttributes    adjPart;
			// Index 0 merges with the next partition and the last index merges with the previous
			// one. This assumes at least two partitions exist.
			if (m_adjustedIndex == 0)
				adjPart = (OneDataRPartitionAttributes)this.getPartitionAt(m_adjustedIndex + 1);
			else
				adjPart = (OneDataRPartitionAttributes)this.getPartitionAt(m_adjustedIndex - 1);
			pmop = new OnePMOP(m_adjustedIndex, 1, m_currPart,
							   adjPart, null,
							   this.getOneNewPart());
			m_bIsMergeChoice = false;		// only one choice offered to the user
		}
        m_newTablespace = m_partitions.getRealTablespace();
        m_selectedIndex3 = 0; 		// for merge, we always take the first partition if in the middle of the list
        m_currentOp = 1;            // merge
        m_partitions.setPMOP(pmop);
	}
}
