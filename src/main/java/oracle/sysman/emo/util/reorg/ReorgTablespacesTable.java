package oracle.sysman.emo.util.reorg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngTablespaceReorg;

import org.apache.log4j.Priority;

/**
 * This class populates the table used in selection of
 * tablespaces to reorg.
 */
public class ReorgTablespacesTable extends ReorgUIDS
{
  // Reorg context
  private ReorgBean                  m_reorgBean;

  // The initial column types
  private static int                 m_colTypes[] =
                                                    {
                                                    100,
                                                    0,
                                                    0,
                                                    0,
                                                    0,
                                                    0,
                                                    0,
                                                    0,
                                                    0,
                                                    0,
                                                    0 };

  // The initial column names
  private String                     m_colNames[] = null;

  // The actual column numbers in the database
  protected static final int         TABLESPACES_NAME              = 0;

  protected static final int         TABLESPACES_TYPE              = 1;

  protected static final int         TABLESPACES_EXT_MGMT          = 2;

  protected static final int         TABLESPACES_SEG_MGMT          = 3;

  protected static final int         TABLESPACES_MODIFIED          = 4;

  protected static final int         TABLESPACES_EXT_ALLOC_TYPE    = 5;

  protected static final int         TABLESPACES_EXT_ALLOC_SIZE    = 6;

  protected static final int         TABLESPACES_EXT_MGMT_ORIG     = 7;

  protected static final int         TABLESPACES_SEG_MGMT_ORIG     = 8;

  protected static final int         TABLESPACES_EXT_ALLOC_TYPE_ORIG =
                                                                         9;

  protected static final int         TABLESPACES_EXT_ALLOC_SIZE_ORIG =
                                                                         10;

  // The index of the selected tablespace
  protected int                      m_selectedIndexDS             = 0;

  // Hold the user selection
  protected int                      m_selectedIndexUI             = 0;

  // Name of currently selected tablespace
  protected String                   m_tablespaceName              = "";

  // Type of currently selected tablespace
  protected String                   m_tablespaceType              = "";

  // Management type of currently selected tablespace
  protected String                   m_tablespaceMgmt              = "";

  // Search criteria
  private String                     m_searchCriteria              = null;

  /**
   * Construct a formatted table containing tablespace information.
   *
   * @param reorgBean
   *          the context
   */
  public ReorgTablespacesTable(ReorgBean reorgBean)
  {
    super(m_colTypes);
    m_reorgBean = reorgBean;

    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                                 reorgBean.getLocale());
    m_colNames = new String[m_colTypes.length];
    m_colNames[TABLESPACES_NAME] = rb.getString("COL_NAME");
    m_colNames[TABLESPACES_TYPE] = rb.getString("COL_TYPE");
    m_colNames[TABLESPACES_EXT_MGMT] = rb.getString("COL_EXTENT_MGMT");
    m_colNames[TABLESPACES_SEG_MGMT] = rb.getString("COL_SEGMENT_MGMT");
    m_colNames[TABLESPACES_MODIFIED] = rb.getString("COL_MODIFIED");
    m_colNames[TABLESPACES_EXT_ALLOC_TYPE] =
                                             "Extent Allocation Type";
    m_colNames[TABLESPACES_EXT_ALLOC_SIZE] =
                                             "Extent Allocation Size (KB)";
    m_colNames[TABLESPACES_EXT_MGMT_ORIG] = "Extent Management Orig";
    m_colNames[TABLESPACES_SEG_MGMT_ORIG] =
                                            "Segment Space Management Orig";
    m_colNames[TABLESPACES_EXT_ALLOC_TYPE_ORIG] =
                                                  "Extent Allocation Type Orig";
    m_colNames[TABLESPACES_EXT_ALLOC_SIZE_ORIG] =
                                                  "Extent Allocation Size (KB) Orig";
    setColumnNames(m_colNames);

    // Allow column sorting
    for (int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
      ReorgUIDSComparatorString comparator =
                                           new ReorgUIDSComparatorString(i);
      setComparator(i, comparator);
    }
    // Start rendering at the first row
    int startingRow = 0;
    setIndexOfFirstVisibleRow(startingRow);

    // Hide unused columns
    setColumnHidden(TABLESPACES_MODIFIED, true);
    setColumnHidden(TABLESPACES_EXT_ALLOC_TYPE, true);
    setColumnHidden(TABLESPACES_EXT_ALLOC_SIZE, true);
    setColumnHidden(TABLESPACES_EXT_MGMT_ORIG, true);
    setColumnHidden(TABLESPACES_SEG_MGMT_ORIG, true);
    setColumnHidden(TABLESPACES_EXT_ALLOC_TYPE_ORIG, true);
    setColumnHidden(TABLESPACES_EXT_ALLOC_SIZE_ORIG, true);

    populate();
  }

  /**
   * Set the search criteria (filter string). It is matched exactly if
   * the reorg bean requests an exact search, otherwise it is converted
   * into a search pattern.
   *
   * @param criteria
   *          the criteria
   */
  public void setSearchCriteria(String criteria)
  {
    m_searchCriteria = criteria;
  }

  /**
   * Get the search criteria (filter string). It is matched exactly if
   * the reorg bean requests an exact search, otherwise it is converted
   * into a search pattern.
   *
   * @return the criteria
   */
  public String getSearchCriteria()
  {
    return m_searchCriteria;
  }

  /*
   * Populate the tablespace table with tablespace rows.
   */
  public void populate()
  {
    String sql = getSQL();

    // Get connection
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Both branches of the search criteria bind parameter 1, and both branches of the reorg type
      // bind parameter 2, so every query text returned by getSQL must keep exactly these two
      // placeholders in this order.
      stmt = m_reorgBean.getEMConnection().prepareStatement(sql);

      // Make the prepared statement using the search criteria
      if (m_searchCriteria != null && !m_searchCriteria.equals(""))
      {
        // If exact method specified then use the name, else use a
        // converted search pattern
        if (m_reorgBean.isSearchExact())
        {
          stmt.setString(1, m_searchCriteria);
        }
        else
        {
          stmt.setString(1, SearchKeyUtils
            .convertSearchKey(m_searchCriteria));
        }
      }
      else
      {
        // If no criteria specified then set to wildcard
        stmt.setString(1, "%");
      }

      // If this wizard is for dictionary mode, allow the user to see
      // DICTIONARY tablespaces
      if (m_reorgBean.getReorgType().equals("c"))
      {
        stmt.setString(2, "DICTIONARY");
      }
      else
      {
        stmt.setString(2, "%");
      }

      // Execute the query
      result = stmt.executeQuery();

      // Clear the existing rows
      removeAllRows();
      // The row counter starts at -1 and is incremented before use, so the first row is 0 and the
      // index always matches the count of addRows calls.
      int row = -1;

      // Iterate over the result set and add rows to dataset
      while (result.next())
      {
        String name = result.getString(1);
        String extMgmt = result.getString(3);
        String extAlloc = result.getString(6);

        // A dictionary managed row, or one with a null allocation type, keeps its database value.
        // Only LOCAL rows are normalised.
        if (extMgmt != null && extAlloc != null)
        {
          if (extMgmt.equals("LOCAL"))
          {
            // User is allowed to pick AUTOMATIC or UNIFORM,
            // so any other locally managed allocation type is
            // considered AUTOMATIC.
            if (!extAlloc.equals("UNIFORM"))
            {
              // This leaves two allocation types the UI can edit, UNIFORM and AUTOMATIC. The same
              // normalised value goes into both the current and ORIG columns, so
              // setTbspcReorgProperties sees no change unless the user picks a different type.
              extAlloc = "AUTOMATIC";
            }
          }
        }

        row++;
        addRows(1);
        setDataAt(row, TABLESPACES_NAME, name);
        setDataAt(row, TABLESPACES_TYPE, result.getString(2));
        setDataAt(row, TABLESPACES_EXT_MGMT, extMgmt);
        setDataAt(row, TABLESPACES_SEG_MGMT, result.getString(4));
        setDataAt(row, TABLESPACES_MODIFIED, result.getString(5));
        setDataAt(row, TABLESPACES_EXT_ALLOC_TYPE, extAlloc);
        setDataAt(row, TABLESPACES_EXT_ALLOC_SIZE, result.getString(7));
        // The ORIG columns are filled from the same values as the editable columns. Later
        // comparisons of current against original depend on that.
        setDataAt(row, TABLESPACES_EXT_MGMT_ORIG, extMgmt);
        setDataAt(row, TABLESPACES_SEG_MGMT_ORIG, result.getString(9));
        setDataAt(row, TABLESPACES_EXT_ALLOC_TYPE_ORIG, extAlloc);
        setDataAt(row, TABLESPACES_EXT_ALLOC_SIZE_ORIG, result.getString(11));

        // Now set the URL for the displayed column
        String thisURL = m_reorgBean.getReorgDestination()
          + "?event=setTablespaceAttributes" + "&name=" + name + "&target="
          + m_reorgBean.getTargetDBName() + "&type=" + m_reorgBean.getTargetType()
          + "&pageName=/database/reorg/wizSelectTablespaceStep";
        setUrlAt(thisURL, row, TABLESPACES_NAME);

        // The value of extMgmt is used here without a null check, so a null extent_management
        // column would throw a NullPointerException that the SQLException handler does not catch.
        if (extMgmt.equals("DICTIONARY"))
        {
        }
      }

      // Explicitly sort on column 0.
      sort(0, true);
      setColumnSortingStatus(TABLESPACES_NAME, 2);

      // Start rendering at the first row
      int startingRow = 0;
      setIndexOfFirstVisibleRow(startingRow);
    }
    catch (SQLException e)
    {
      // A failed query is only logged at debug level. The table keeps whatever rows it held
      // before, or none if removeAllRows already ran.
      if (ReorgBean.s_log.isEnabledFor(Priority.DEBUG))
        ReorgBean.s_log.debug("SQL Exception with tablespaces query: "
          + e.getMessage());
    }
    finally
    {
      // The statement and result set are closed here on both the success and failure paths. The
      // connection belongs to the reorg bean and is not closed.
      JDBCUtil.close(stmt, result);
    }
  }

  private String getSQL()
  {
    if (m_reorgBean.isSearchExact() && m_searchCriteria != null
      && !m_searchCriteria.equals(""))
    {
      if (m_reorgBean.getVersion90OrLater())
      {
        // The columns are ordered to match the TABLESPACES_* constants, with the 1-based result
        // column being the constant plus one. Columns 8 to 11 repeat 3, 4, 6 and 7 so the original
        // values can be kept beside the editable ones.
        return "select tablespace_name, contents, extent_management, segment_space_management, 'No', allocation_type, NVL(min_extlen, 0)/1024, extent_management, segment_space_management, allocation_type, NVL(min_extlen, 0)/1024 "
          + "from sys.dba_tablespaces where "
          + "tablespace_name = ? and extent_management like ?";
      }
      else
      {
        // Before 9.0 this query always reports segment space management as 'MANUAL', so
        // isSelectedAutoSegmentSpaceManaged is always false on those databases.
        return "select tablespace_name, contents, extent_management, 'MANUAL', 'No', allocation_type, NVL(min_extlen, 0)/1024, extent_management, 'MANUAL', allocation_type, NVL(min_extlen, 0)/1024 "
          + "from sys.dba_tablespaces where "
          + "tablespace_name = ? and extent_management like ?";
      }
    }
    else
    {
      if (m_reorgBean.getVersion90OrLater())
      {
        return "select tablespace_name, contents, extent_management, segment_space_management, 'No', allocation_type, NVL(min_extlen, 0)/1024, extent_management, segment_space_management, allocation_type, NVL(min_extlen, 0)/1024 "
          + "from sys.dba_tablespaces where "
          + "tablespace_name like ? and extent_management like ?";
      }
      else
      {
        return "select tablespace_name, contents, extent_management, 'MANUAL', 'No', allocation_type, NVL(min_extlen, 0)/1024, extent_management, 'MANUAL', allocation_type, NVL(min_extlen, 0)/1024 "
          + "from sys.dba_tablespaces where "
          + "tablespace_name like ? and extent_management like ?";
      }
    }
  }

  /**
   * Set the actual index used in sorting table's dataset, update the
   * tablespace information.
   *
   * @param index
   *          the data model index
   */
  public void setSelectedTablespace(int index)
  {
    // Deselect the old row
    m_selectedIndexDS = index;
    // The row currently marked as selected is cleared before the new one is marked, so at most one
    // row on the page shows as selected.
    setIsSelected(m_selectedIndexUI, false);

    // Data is only broken into 10 sized pages
    m_selectedIndexUI = m_selectedIndexDS % 10;
    setIsSelected(m_selectedIndexUI, true);

    // Set the current selection
    m_tablespaceName = (String) getDataAt(index, TABLESPACES_NAME);
    m_tablespaceType = (String) getDataAt(index, TABLESPACES_TYPE);
    m_tablespaceMgmt = (String) getDataAt(index, TABLESPACES_EXT_MGMT);
  }

  /**
   * Set the tablespace selection by name instead of table row number.
   *
   * @param name
   *          the name of the tablespace
   */
  public void setSelectedTablespace(String name)
  {
    // The loop does not stop at the first match. If names repeat, the last matching row ends up
    // selected. If no row matches, the selection is left unchanged.
    for (int i = 0; i < this.getRowCount(); i++)
    {
      String row_name = (String) getDataAt(i, TABLESPACES_NAME);
      // The call is made on name, so a null name throws a NullPointerException even when the table
      // is empty.
      if (name.equals(row_name))
        setSelectedTablespace(i);
    }
  }

  /**
   * Reset the UI selection to the first row
   */
  public void resetSelected()
  {
    // Only the UI highlight is reset here. m_selectedIndexDS and the cached name, type and
    // management values still refer to the previous selection.
    setIsSelected(m_selectedIndexUI, false);
    m_selectedIndexUI = 0;
    setIsSelected(m_selectedIndexUI, true);
  }

  /**
   * @return whether the selected tablespace is dictionary managed
   */
  public boolean isSelectedDictionaryManaged()
  {
    String mgmt = (String) getDataAt(m_selectedIndexDS,
                                     TABLESPACES_EXT_MGMT);
    if ((mgmt != null) && mgmt.equals("DICTIONARY"))
    {
      return true;
    }
    return false;
  }

  /**
   * @return whether the selected tablespace uses auto segment space
   *         management
   */
  public boolean isSelectedAutoSegmentSpaceManaged()
  {
    String mgmt = (String) getDataAt(m_selectedIndexDS,
                                     TABLESPACES_SEG_MGMT);
    if ((mgmt != null) && mgmt.equals("AUTO"))
    {
      return true;
    }
    return false;
  }

  /**
   * @return whether the selected tablespace uses uniform extent
   *         allocation
   */
  public boolean isSelectedUniformExtentAllocation()
  {
    String mgmt = (String) getDataAt(m_selectedIndexDS,
                                     TABLESPACES_EXT_ALLOC_TYPE);
    if ((mgmt != null) && mgmt.equals("UNIFORM"))
    {
      return true;
    }
    return false;
  }

  /**
   * @return the uniform extent size of the selected tablespace
   */
  public String getSelectedUniformExtentSize()
  {
    String size = (String) getDataAt(m_selectedIndexDS,
                                     TABLESPACES_EXT_ALLOC_SIZE);
    if (size == null)
    {
      size = "";
    }
    return size;
  }

  /**
   * Save the new tablespaces attributes on the selected row.
   *
   * @param errors
   *          Hashtable
   */
  public void updateSelectedTablespaceAttr(Hashtable errors)
  {
    String extAllocType = m_reorgBean.getLocalExtentMgmtType();
    if (extAllocType.equals("UNIFORM"))
    {
      String extAllocSize = m_reorgBean.getUniAllocSize();
      String err = null;
      int ivalDbBlockSize = 0;
      int ivalExtAllocSize = 0;
      // The minimum uniform extent size is a multiple of the block size: 2 blocks normally, or 6
      // blocks with automatic segment space management. For example, an 8 KB block size with AUTO
      // gives a minimum of 48.
      int dbBlockSizeMultiplier = 2;

      // The minimum uniform extent size depends on the segment space
      // management mode.
      if (m_reorgBean.getAutoSegmentSpaceMgmt().equals("true"))
        dbBlockSizeMultiplier = 6;

      try
      {
        ivalDbBlockSize = Integer.parseInt(m_reorgBean.getDbBlockSize());
        ivalExtAllocSize = Integer.parseInt(extAllocSize);
        // A size below the minimum is turned into 0 so that the single check below reports it. A
        // string that does not parse also leaves the value at 0 and is reported the same way.
        if (ivalExtAllocSize < (ivalDbBlockSize * dbBlockSizeMultiplier))
          ivalExtAllocSize = 0;
      }
      catch (NumberFormatException e)
      {
        // Nothing to do
      }

      if (ivalExtAllocSize == 0)
      {
        // Invalid UNIFORM_EXTENT_SIZE.
        MessageFormat mf = new MessageFormat(m_reorgBean
          .getMessage("MSG_INV_UNIFORM_EXT_SIZE"));
        Object[] args =
          { new Integer((ivalDbBlockSize * dbBlockSizeMultiplier)) };
        errors.put(m_reorgBean.getMessage("SIZE"), mf.format(args));
        // The method returns early on error, so none of the type, size or segment management
        // columns of the row are changed.
        return;
      }
      else
        setDataAt(m_selectedIndexDS, TABLESPACES_EXT_ALLOC_SIZE,
                  extAllocSize);
    }
    // The size column is only updated for UNIFORM. For AUTOMATIC the old size stays in place,
    // which does no harm because setTbspcReorgProperties reads the size only for UNIFORM.
    setDataAt(m_selectedIndexDS, TABLESPACES_EXT_ALLOC_TYPE, extAllocType);

    if (m_reorgBean.getAutoSegmentSpaceMgmt().equals("true"))
      setDataAt(m_selectedIndexDS, TABLESPACES_SEG_MGMT, "AUTO");
    else
      setDataAt(m_selectedIndexDS, TABLESPACES_SEG_MGMT, "MANUAL");
  }

  /**
   * Set up the reorg tablespace properties for the selected tablespace.
   *
   * @param reorgTbspc
   *          the engine tablespace object to apply properties to
   * @exception CMUtilAssertionException
   */
  public void setTbspcReorgProperties(TREngTablespaceReorg reorgTbspc)
    throws CMUtilAssertionException
  {
    /* Set the current name */
    reorgTbspc.setTargetTablespace(m_tablespaceName);

    /* Store some values temporarily to cut down on get calls */
    String currExtAllocType =
                              (String) getDataAt(m_selectedIndexDS,
                                                 TABLESPACES_EXT_ALLOC_TYPE);
    String origExtAllocType =
                              (String) getDataAt(m_selectedIndexDS,
                                                 TABLESPACES_EXT_ALLOC_TYPE_ORIG);
    String currExtAllocSize =
                              (String) getDataAt(m_selectedIndexDS,
                                                 TABLESPACES_EXT_ALLOC_SIZE);
    String origExtAllocSize =
                              (String) getDataAt(m_selectedIndexDS,
                                                 TABLESPACES_EXT_ALLOC_SIZE_ORIG);
    String currSegMgmt =
                         (String) getDataAt(m_selectedIndexDS,
                                            TABLESPACES_SEG_MGMT);
    String origSegMgmt =
                         (String) getDataAt(m_selectedIndexDS,
                                            TABLESPACES_SEG_MGMT_ORIG);

    /*
     * Decide what to do with the new extent allocation properties:
     * change the type or size or do nothing
     */
    if (currExtAllocType.equals(origExtAllocType)
      && currExtAllocType.equals("UNIFORM")
      && !currExtAllocSize.equals(origExtAllocSize))
    {
      reorgTbspc
        .setLocalExtentManagementType(2);
      // Integer.parseInt reads the size as decimal, and throws
      // NumberFormatException on a fractional value such as "64.5". The stored size comes either
      // from the query's division by 1024 or from user input that passed parseInt.
      int size = Integer.parseInt(currExtAllocSize);
      reorgTbspc.setUniformExtentSize(size);
      reorgTbspc.setUniformExtentUnit(2);
    }
    else if (!currExtAllocType.equals(origExtAllocType))
    {
      if (currExtAllocType.equals("AUTOMATIC"))
      {
        reorgTbspc
          .setLocalExtentManagementType(1);
      }
      else
      {
        // The type is UNIFORM and the size was stored in the
        // currExtAllocSize
        reorgTbspc
          .setLocalExtentManagementType(2);
        int size = Integer.parseInt(currExtAllocSize);
        reorgTbspc.setUniformExtentSize(size);
        reorgTbspc.setUniformExtentUnit(2);
      }
    }

    /* Decide what to do with the new segment space mgmt mode */
    if (!currSegMgmt.equals(origSegMgmt))
    {
      if (currSegMgmt.equals("AUTO"))
      {
        reorgTbspc
          .setSegmentManagementType(2);
      }
      else
      {
        reorgTbspc
          .setSegmentManagementType(1);
      }
    }
  }

  /*
   * Which tablespaces can we reorg? Only permanent, online, non-system
   * tablespaces
   */
  public boolean canReorgTablespace() throws SQLException
  {
    // Cannot reorg system
    if (m_tablespaceName.equals("SYSTEM"))
      return false;

    // Cannot reorg sysaux
    if (m_reorgBean.getVersion10OrLater()
      && m_tablespaceName.equals("SYSAUX"))
      return false;

    // Further restrict the list to user tablespaces that are
    // permanent and online
    String sql = "select status, contents from sys.dba_tablespaces "
      + "where " + "tablespace_name = ?";
    String[] bindings = new String[1];
    bindings[0] = m_tablespaceName;

    List rows = m_reorgBean.getEMConnection()
      .executeQuery(sql, bindings, 2);

    // A tablespace that no longer exists, or returns no row, cannot be reorganised. Only the first
    // row is checked, because tablespace names are unique.
    if ((rows != null) && (rows.size() != 0))
    {
      String[] resultRow = (String[]) rows.get(0);

      String status = resultRow[0];
      String content = resultRow[1];

      if (!status.equals("ONLINE"))
        return false;

      if (!content.equals("PERMANENT"))
        return false;

      // We are OK with this tablespace
      return true;
    }

    return false;
  }
}
