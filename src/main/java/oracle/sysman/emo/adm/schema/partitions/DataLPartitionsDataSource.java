/*
 * Adapts list-partition data to the partitions table editor, with one row per partition and five
 * columns: pending action, name, list values, tablespace, and either overflow tablespace (tables)
 * or status (indexes). getDataAt, setDataAt and isReadOnly read m_bInPMOP and m_currentOp from the
 * superclass. While an operation is pending, rows map to the parts of the current OnePMOP rather
 * than to the partition list. editValsPMOP and mergePMOP open an operation, and the matching
 * *Finish methods apply it to m_partitions, call savePMOP and clear m_bInPMOP. validatePartitions
 * adds list checks: every partition needs at least one value, and DEFAULT may only be the sole
 * value of the last partition.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.adm.util.BeanUtils;

public class DataLPartitionsDataSource extends DataPartitionsDataSource {
  protected static final int VALUES_COL = 2;

  /**
   * Column 4 serves as overflow tablespace for tables and as status for indexes, so it has two
   * constants.
   */
  private static final byte TABLESPACE_COL  = 3;

  private static final byte OVERFLOW_TABLESPACE_COL  = 4;
  private static final byte IDX_STATUS_COL  = 5;

  /**
   * Holds six header keys for five columns; loadNLSStrings moves the STATUS header into slot 4
   * when the object is not a table.
   */
  private static final String[] COLUMN_NAME_IDS = {
    "ACTION_PENDING", "PNAME", "VALUES", "TS", "OVERTS", "STATUS"
  };
  private static final int COLUMN_COUNT = 5;

  /**
   * Error key prefix for the values column
   */
  private String m_errKey5 = null;
  /**
   * Error string for no values specified
   */
  private String m_errNoVals = null;
  /**
   * Error string for DEFAULT value must be last
   */
  private String m_errDefLast = null;


  /**
   * Column headers and error strings are loaded here, so they exist before any table call is made.
   */
  public
  DataLPartitionsDataSource(DataPartitions partitions, String path, Locale locale)
  {
    super(partitions, path, locale);
    loadNLSStrings();
  }

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  /**
   * Copies the headers so m_columnNames is left unchanged, then appends the first partition
   * column's name and type to the values header, for example "Values - REGION (NUMBER)". If no
   * partition columns are known, the stored headers are returned as they are.
   */
  public String[] getColumnNames()
  {
    ArrayList cols =
      m_partitions.getPartitionColumnsList();
    if (cols == null || cols.size() <= 0)
    {
      return m_columnNames;
    }
    else
    {
      String[] names = new String[m_columnNames.length];
      for (byte i = 0; i < m_columnNames.length; i++)
      {
        names[i] = m_columnNames[i];
      }
      OnePartitionColAttributes pCol =
        (OnePartitionColAttributes)cols.get(0);
      StringBuffer sb = new StringBuffer(30);
      sb.append(names[VALUES_COL]).append(" - ");
      sb.append(pCol.getColumnName()).append(" (");
      sb.append(pCol.getDataType()).append(")");
      names[VALUES_COL] = sb.toString();
      return names;
    }
  }

  /**
   * Column 0 is not handled in any branch and reaches the final return null.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // While an operation other than merge (op 1, set by mergePMOP) is pending, row 0 shows the
    // operation's second part and any other row shows its third part.
    if (m_bInPMOP && (m_currentOp != 1))
    {
      OnePMOP pmop = getCurrentPMOP();
      if (columnIndex == 1)
      {
        if (rowIndex == 0)
        {
          return pmop.getPart2().getPartitionName();
        }
        else
        {
          return pmop.getPart3().getPartitionName();
        }
      }
      else if (columnIndex == VALUES_COL)
      {
        if (rowIndex == 0)
        {
          return ((OneDataLPartitionAttributes)(
            pmop.getPart2())).
            getValuesStr(m_dateFormatter, m_locale);
        }
        else
        {
          return ((OneDataLPartitionAttributes)(
            pmop.getPart3())).
            getValuesStr(m_dateFormatter, m_locale);
        }
      }
      else if (columnIndex == TABLESPACE_COL)
      {
        if (rowIndex == 0)
        {
          return pmop.getPart2().getTablespace();
        }
        else
        {
          return pmop.getPart3().getTablespace();
        }
      }
      else
      {
        // For indexes, column 4 shows the part's status instead of an overflow tablespace.
        if (columnIndex == 4)
        {
          if (rowIndex == 0)
          {
            if (getIsTableType())
            {
              return pmop.getPart2().getOverflowTablespace();
            }
            else
            {
              return pmop.getPart2().getStatus();
            }
          }
          else
          {
            if (getIsTableType())
            {
              return pmop.getPart3().getOverflowTablespace();
            }
            else
            {
              return pmop.getPart3().getStatus();
            }
          }
        }
      }
    }
    else 
    {
      // Outside an operation, the superclass maps the table row to a partition index. During a
      // merge, partition m_adjustedIndex is the one being merged, so later rows skip it. For
      // example, with m_adjustedIndex 3, row 3 shows partition 4.
      OneDataLPartitionAttributes partAttr = null;
      if (!m_bInPMOP)
      {
        partAttr = (OneDataLPartitionAttributes)
          getPartitionAt(getPartitionRowIndex(rowIndex));
      }
      else
      {
        if (rowIndex < m_adjustedIndex)
        {
          partAttr = (OneDataLPartitionAttributes)getPartitionAt(rowIndex);
        }
        else
        {
          partAttr =
            (OneDataLPartitionAttributes)getPartitionAt(rowIndex + 1);
        }
      }

      if (columnIndex == 1)
      {
        return BeanUtils.prepForDisplay(partAttr.getPartitionName());
      }
      else if (columnIndex == VALUES_COL)
      {
        OnePartitionColAttributes pCol =
          (OnePartitionColAttributes)m_partitions.
          getPartitionColumnsList().get(0);
        // Date values are converted before formatting so getValuesStr can render them with
        // m_dateFormatter.
        if (pCol.isDate())
        {
          convertDateStrings(partAttr.getValues());
        }
        return partAttr.getValuesStr(m_dateFormatter, m_locale);
      }
      else if (columnIndex == TABLESPACE_COL)
      {
        String tblspc = partAttr.getTablespace();
        // The default-tablespace marker is shown as it is, and only real names pass through
        // prepForDisplay.
        if (!m_defaultTS.equals(tblspc))
        {
          tblspc = BeanUtils.prepForDisplay(tblspc);
        }
        return tblspc;
      }
      else if (columnIndex ==  getPartOverflowTablespaceColIndex())
      {
        if (getIsTableType())
        {
          String tblspc = partAttr.getOverflowTablespace();
          if (!m_defaultTS.equals(tblspc))
          {
            tblspc = BeanUtils.prepForDisplay(tblspc);
          }
          return tblspc;
        }
        else
          return partAttr.getStatus();
      }
    }
    return null;
  }

  /**
   * Operation 1 (merge) makes the whole table read-only. Operation 9 (value editing) allows only
   * the values column. Operation 4 allows only the tablespace column, and operation 2 locks the
   * values of row 1. Outside an operation, new partitions are fully editable, while existing ones
   * follow their getCanEdit and getCanEditValues flags.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    if (m_bInPMOP && (m_currentOp  == 4))
    {
      if (columnIndex != TABLESPACE_COL)
      {
        return true;
      }
    else
      return false;
    }
    else if (m_bInPMOP && (m_currentOp  == 1))
    {
      return true;
    }
    else if (m_bInPMOP && (m_currentOp  == 9))
    {
      if (columnIndex != VALUES_COL)
        return true;
      else
        return false;
    }
    else if (m_bInPMOP && (m_currentOp  == 2))
    {
      if (rowIndex == 1 && columnIndex == VALUES_COL)
        return true;
      else
        return false;
    }
    else if (isEditing())
    {
      if (!m_bInPMOP)
      {
        OneDataPartitionAttributes partAttr =
          getPartitionAt(getPartitionRowIndex(rowIndex));
        if (partAttr.getIsNew())
          return false;
        else if (partAttr.getCanEdit())
        {
          if (columnIndex == VALUES_COL)
            return !partAttr.getCanEditValues();
          else
            return false;
        }
        else
          return true;
      }
      else if (m_currentOp == 3)
      {
        if (columnIndex != 1)
          return true;
      }
      else if (m_currentOp == 4)
      {
        if (columnIndex != TABLESPACE_COL)
          return true;
      }
    }
    return false;
  }

  /**
   * Mirrors getDataAt: during an operation it writes to part2 (row 0) or part3 (other rows), and
   * otherwise to the partition mapped from the row. Names and tablespaces are escaped with
   * prepForSQL.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if (m_bInPMOP)
    {
      OnePMOP pmop = getCurrentPMOP();
      if (columnIndex == 1) /* PARTNAME */
      {
        if (rowIndex == 0)
        {
          pmop.getPart2().setPartitionName(
            BeanUtils.prepForSQL((String)obj));
        }
        else
        {
          pmop.getPart3().setPartitionName(
            BeanUtils.prepForSQL((String)obj));
        }
      }
      else if (columnIndex == TABLESPACE_COL) /* TABLESPACE */
      {
        if (rowIndex == 0)
        {
          pmop.getPart2().setTablespace(
            BeanUtils.prepForSQL((String)obj));
        }
        else
        {
          pmop.getPart3().setTablespace(
            BeanUtils.prepForSQL((String)obj));
        }
      }
      else if (columnIndex == 4)
      {
        if (rowIndex == 0)
        {
          if (getIsTableType())
          {
            pmop.getPart2().setOverflowTablespace(
              BeanUtils.prepForSQL((String)obj));
          }
          else
          {
            pmop.getPart2().setStatus((String)obj);
          }
        }
        else
        {
          if (getIsTableType())
          {
            pmop.getPart3().setOverflowTablespace(
              BeanUtils.prepForSQL((String)obj));
          }
          else
          {
            pmop.getPart3().setStatus((String)obj);
          }
        }
      }
      else if (columnIndex == VALUES_COL)
      {
        // Only editable cells are parsed by processValues against the first partition column. A
        // read-only cell stores the incoming object without parsing.
        Object setObj = obj;
        if (!isReadOnly(rowIndex, columnIndex))
        {
          OnePartitionColAttributes pCol =
            (OnePartitionColAttributes)m_partitions.getPartitionColumnsList().get(0);
          setObj = processValues(pCol, (String)obj);
        }
        if (rowIndex == 0)
        {
          ((OneDataLPartitionAttributes)
            pmop.getPart2()).setValues(setObj);
        }
        else
        {
          ((OneDataLPartitionAttributes)
            pmop.getPart3()).setValues(setObj);
        }
      }
    }
    else
    {
      OneDataLPartitionAttributes part = (OneDataLPartitionAttributes)
        getPartitionAt(getPartitionRowIndex(rowIndex));
      if (columnIndex == 1) /* PARTNAME */
      {
        part.setPartitionName(BeanUtils.prepForSQL((String)obj));
      }
      else if (columnIndex == VALUES_COL)
      {
        Object setObj = obj;
        if (!isReadOnly(rowIndex, columnIndex))
        {
          OnePartitionColAttributes pCol =
            (OnePartitionColAttributes)m_partitions.getPartitionColumnsList().get(0);
          setObj = processValues(pCol, (String)obj);
        }
        part.setValues(setObj);
      }
      else if (columnIndex == TABLESPACE_COL) /* TABLESPACE */
      {
        String tblspc = (String)obj;
        // Stores the default-tablespace marker unescaped, so it still matches m_defaultTS when
        // read back.
        if (!m_defaultTS.equals(tblspc))
        {
          tblspc = BeanUtils.prepForSQL(tblspc);
        }
        part.setTablespace(tblspc);
      }
      else
      {
        if (columnIndex == getPartOverflowTablespaceColIndex())
        {
          if (getIsTableType())
          {
            String tblspc = (String)obj;
            if (!m_defaultTS.equals(tblspc))
            {
              tblspc = BeanUtils.prepForSQL(tblspc);
            }
            part.setOverflowTablespace(tblspc);
          }
          else
          {
            part.setStatus((String)obj);
          }
        }
      }
    }
  }

  /**
   * Limits input to 25 characters for names, 35 for values and 10 for every other column.
   */
  public int getMaximumLength(int columnIndex)
  {
    if (columnIndex == 1)
    {
      return 25;
    }
    else if (columnIndex == VALUES_COL)
    {
      return 35;
    }
    else
      return 10;
  }

  /**
   * A merge lists every partition except the one being merged, so it shows one row fewer.
   * Operation 2 shows two rows and every other operation shows one.
   */
  public int getRowCount()
  {
    if (m_bInPMOP)
    {
      if (m_currentOp == 2)
      {
        return 2;
      }
      else if (m_currentOp == 1)
      {
        return getNumberPartitions() - 1;
      }
      else
      {
        return 1;
      }
    }
    else
    {
      return getPartitionRowCount();
    }
  }

  /**
   * No partition can be added after a DEFAULT partition exists, because DEFAULT must stay last.
   * While creating, at least one partition must already exist.
   */
  public boolean getCanAdd()
  {
    if (isDEFAULTSet())
    {
      return false;
    }
    if (isCreating())
    {
      return getNumberPartitions() > 0;
    }
    else
    {
      return true;
    }
  }

  protected OneDataPartitionAttributes getOneNewPart()
  {
    return new OneDataLPartitionAttributes();
  }

  /**
   * Copies name, tablespace, values and converted dates. Status is copied only for indexes, and
   * overflow tablespace only when it is non-null.
   */
  protected OneDataPartitionAttributes getOneCopyPart(
    OneDataPartitionAttributes currPart)
  {
    OneDataLPartitionAttributes newPart = new OneDataLPartitionAttributes();
    newPart.setPartitionName(currPart.getPartitionName());
    newPart.setTablespace(currPart.getTablespace());
    String overflowTablespace = currPart.getOverflowTablespace();
    if (overflowTablespace != null)
    {
      newPart.setOverflowTablespace(overflowTablespace);
    }
    if (!getIsTableType())
      newPart.setStatus(currPart.getStatus());


    newPart.setValues(
      ((OneDataLPartitionAttributes)currPart).getValues());
    newPart.setConvertedDates(
      ((OneDataLPartitionAttributes)currPart).getConvertedDates());

    return newPart;
  }

  protected int getPartTablespaceColIndex()
  {
    return TABLESPACE_COL;
  }

  protected int getPartOverflowTablespaceColIndex()
  {
    return OVERFLOW_TABLESPACE_COL;
  }

  /**
   * Marks the last partition, not the selected one, as the DEFAULT partition.
   */
  public void setDEFAULT()
  {
    ((OneDataLPartitionAttributes)
      getPartitionAt(getNumberPartitions() - 1)).setValues("DEFAULT");
  }

  /**
   * True only when getIs92 holds and the last partition's first value is the string DEFAULT,
   * compared without case after trimming.
   */
  private boolean isDEFAULTSet()
  {
    if (getRowCount() > 0 && getIs92())
    {
      ArrayList values = ((OneDataLPartitionAttributes)
        getPartitionAt(getNumberPartitions() - 1)).getValues();
      if (values.size() > 0 && 
        values.get(0) instanceof String && 
        "DEFAULT".equalsIgnoreCase(
        ((String)values.get(0)).trim()))
        return true;
    }
    return false;
  }

  /**
   * Offering DEFAULT needs existing partitions, getIs92, and no DEFAULT already set.
   */
  public boolean getCanUseDef()
  {
    return getHaveParts() && getIs92() &&
      !isDEFAULTSet();
  }

  /**
    * Does validation of user-specified values for a new
    * partition. The values are appended to the errors
    * Hashtable argument.
    *
    * @param errors Hashtable to contain all error messages
    */
  public void validatePartitions(Hashtable errors)
  {
    super.validatePartitions(errors);
    validateValues(errors);
  }

  /**
   * Load NLS strings
   */
  private void loadNLSStrings()
  {
    m_columnNames = new String[COLUMN_NAME_IDS.length];
    for (byte i = 0; i < COLUMN_NAME_IDS.length; i++)
    {
      m_columnNames[i] = m_partitionMsgs.getString(COLUMN_NAME_IDS[i]);
    }
    // For indexes, the STATUS header at index 5 overwrites slot 4, so column 4 is labelled as
    // status.
    if (!getIsTableType())
    {
      m_columnNames[IDX_STATUS_COL - 1] = m_columnNames[IDX_STATUS_COL];
    }
    m_errKey5        = m_partitionMsgs.getString("VALUES");
    m_errNoVals      = m_partitionMsgs.getString("ERR_NOVALS");
    m_errDefLast     = m_partitionMsgs.getString("DEFAULT_LAST");
  }

  /**
    * Validates list allocation for list data partitions.
    *
    * @param errors Hashtable collection of errors
    */
  private void validateValues(Hashtable errors)
  {
    ArrayList partitionList = 
      ((DataPartitionsAttributes)
      m_partitions.getCurrentAttributes()).getPartitions();

    ArrayList values = null;
    String oneValue = null;
    MessageFormat msgFormat = null;
    int lastPart = partitionList.size();
    for (int i = 0; i < lastPart; i++)
    {
      values = 
        ((OneDataLPartitionAttributes)partitionList.get(i)).getValues();
      if (values.size() < 1)
      {
        msgFormat = new MessageFormat(m_errNoVals, m_locale);
        Object [] args = {String.valueOf(i+1)};
        errors.put(m_errKey5 + "[" + (i+1) + "]",
          msgFormat.format(args));
      }
      else
      {
        for (int j = 0; j < values.size(); j++)
        {
          if (values.get(j) instanceof String)
          {
            oneValue = (String)values.get(j);
            if ("DEFAULT".equalsIgnoreCase(oneValue.trim()))
            {
              // DEFAULT is accepted only in the last partition and only when it is that
              // partition's sole value.
              if (i != lastPart - 1 || values.size() > 1)
              {
                errors.put(m_errKey5 + "[" + (i+1) + "]",
                  m_errDefLast);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Opens operation 9 with the current partition as part1 and two copies as part2 and part3, so
   * each copy can be edited separately before editValsPMOPFinish compares them.
   */
  public void editValsPMOP()
  {
    m_bInPMOP = true;

    OnePMOP pmop = new OnePMOP(m_adjustedIndex, 9,
      m_currPart,
       getOneCopyPart(m_currPart), 
       getOneCopyPart(m_currPart));
    m_currentOp = 9;

    m_partitions.setPMOP(pmop);

    saveVisibleIndex();
  }

  /**
   * Opens a merge (op 1): part1 is the current partition, part4 is a new empty partition that will
   * receive the result, and the merge-choice selection starts at row 0.
   */
  public void mergePMOP()
  {
    m_bInPMOP = true;
    m_selectedIndex3 = 0;
    m_bIsMergeChoice = true;
    OnePMOP pmop = new OnePMOP(m_adjustedIndex, 1,
      m_currPart, null, null,
       getOneNewPart());
    m_currentOp = 1;
    m_partitions.setPMOP(pmop);

    m_newTablespace = m_partitions.getRealTablespace();

    saveVisibleIndex();
  }

  /**
   * Converts the page-relative choice into a list index, then skips the merged partition as
   * getDataAt does. For example, with first visible row 10, choice 2 and m_adjustedIndex 5, the
   * index is 12 and becomes 13.
   */
  protected void mergePMOPFinish()
  {
    OnePMOP pmop = getCurrentPMOP();
    int adjustedSelIndex3 = m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow() +
      m_selectedIndex3;
    OneDataLPartitionAttributes newPart = (OneDataLPartitionAttributes)pmop.getPart4();
    int selIndex = 
      (adjustedSelIndex3 < m_adjustedIndex)? adjustedSelIndex3:
      adjustedSelIndex3 + 1;

    OneDataLPartitionAttributes selPart = (OneDataLPartitionAttributes)
      getPartitionAt(selIndex);

    // A blank overflow tablespace entry falls back to the default tablespace marker.
    if (getIsIOTOverflow())
    {
      String overTS = BeanUtils.prepForSQL(m_newOverflowTablespace);
      newPart.setOverflowTablespace(
        (overTS.length() > 0) ? overTS : m_defaultTS);
    }
    newPart.setIsNewStorage(true);
    newPart.setCanEdit(true);

    ArrayList valSet1 = ((OneDataLPartitionAttributes)
      pmop.getPart1()).getValues();
    ArrayList valSet2 = selPart.getValues();
    // If either partition begins with DEFAULT, the merged partition becomes DEFAULT. Otherwise it
    // receives part1's values followed by the chosen partition's values.
    if ((valSet1.size() > 0 &&
      valSet1.get(0) instanceof String &&
      "DEFAULT".equalsIgnoreCase(((String)valSet1.get(0)).trim())) ||
      (valSet2.size() > 0 &&
      valSet2.get(0) instanceof String &&
      "DEFAULT".equalsIgnoreCase(((String)valSet2.get(0)).trim())))
    {
      newPart.setValues("DEFAULT");
    }
    else
    {
      newPart.setValues(valSet1);
      newPart.addValues(valSet2);
    }
    newPart.incrPendingPMOPs();

    // The higher index is replaced first, so removing the lower index afterwards does not shift
    // it. The merged partition therefore ends up one position lower. For example, with
    // m_adjustedIndex 2 and selIndex 5, it ends at index 4 and is selected as row 4 of its page of
    // ten.
    if (m_adjustedIndex < selIndex)
    {
      m_partitions.removePartitionAt(selIndex);
      m_partitions.addPartitionAt(newPart, selIndex);
      m_partitions.removePartitionAt(m_adjustedIndex);
      int newSel = (selIndex - 1)%10;
      setSelectedIndex(newSel);
      m_savedIndexOfVisibleRow = 
        m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow();
    }
    else
    {
      m_partitions.removePartitionAt(m_adjustedIndex);
      m_partitions.addPartitionAt(newPart, m_adjustedIndex);
      m_partitions.removePartitionAt(selIndex);
      // When the new selection lands on row 9, it has moved back across a page boundary, so the
      // saved first visible row moves back one page of ten.
      int newSel = (m_adjustedIndex - 1)%10;
      setSelectedIndex(newSel);
      if (newSel == 9 && m_savedIndexOfVisibleRow >= 10)
      {
        m_savedIndexOfVisibleRow -= 10;
      }
    }

    // Records the chosen partition and the merged result in the operation, then saves it as
    // pending.
    pmop.setPart2(selPart);
    pmop.setPart3(newPart);
    pmop.setIdx2(selIndex);
    m_newPartName = "";

    m_partitions.savePMOP();

    m_bInPMOP = false;
  }

  /**
   * Gives part1 the values from part2, then removes from both edited copies every value they
   * share. The loop runs backwards so that removing index j does not shift the entries still to be
   * visited.
   */
  protected void editValsPMOPFinish()
  {
    OnePMOP pmop = getCurrentPMOP();
    ((OneDataLPartitionAttributes)pmop.getPart1()).setValues(
      ((OneDataLPartitionAttributes)pmop.getPart2()).getValues());
    Object oneValue = null;
    ArrayList values = ((OneDataLPartitionAttributes)
      pmop.getPart2()).getValues();
    ArrayList values2 = ((OneDataLPartitionAttributes)
      pmop.getPart3()).getValues();
    for (int j = values.size() - 1; j >= 0; j--)
    {
      oneValue = values.get(j);
      if (values2.contains(oneValue))
      {
        values.remove(j);
        values2.remove(oneValue);
      }
    } /* for j */
    m_partitions.savePMOP();
    m_bInPMOP = false;
    // Counts one more pending operation on the edited partition so the table can mark it.
    getPartitionAt(m_adjustedIndex).incrPendingPMOPs();
  }

  /**
   * Removes from part3 every value also found in part2, so no value stays in both halves, before
   * the superclass completes the split. For example, part2 [A, B] and part3 [B, C] leave part3 as
   * [C].
   */
  protected void splitPMOPFinish()
  {
    OnePMOP pmop = getCurrentPMOP();
    Object oneValue = null;
    ArrayList values = ((OneDataLPartitionAttributes)
      pmop.getPart2()).getValues();
    ArrayList values2 = ((OneDataLPartitionAttributes)
      pmop.getPart3()).getValues();
    for (int j = values.size() - 1; j >= 0; j--)
    {
      oneValue = values.get(j);
      if (values2.contains(oneValue))
      {
        values2.remove(oneValue);
      }
    } /* for j */

    super.splitPMOPFinish();
  }

}
