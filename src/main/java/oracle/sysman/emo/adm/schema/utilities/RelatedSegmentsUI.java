package oracle.sysman.emo.adm.schema.utilities;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/*DESCRIPTION
 * <b>UI helper bean of RelatedSegment controller<b>
 * <p>
 * This class can be used to get a list of related segments
 * for the table being edited/created.
 * This also provides a list of attributes.
 * It can also be used to build the Space Usage Trend chart title
 * of the selected related segment.
 */
public class RelatedSegmentsUI
{
    private int m_rowIndex = 0; // current row index.
    private int m_startIndex = 1; // index of the first row of this page.
    private int m_selectedIndex = 0; // index of selected segment. of this page.
    private boolean m_bSpaceColsUsed = false; // true  if space usage columns are to be displayed;
                                              // false otherwise.
    private boolean m_bMultiSelectUsed = true; //  true if multi selection used; false if single selection.
    private RelatedSegments m_segBean = null; // controller bean.
    private ArrayList m_segments = null; // list of related segments for this table.
    private GenDataObjectList m_objectList = null; // list of one-line attr/values of each related segment.
    private String m_selSegmentTrendTitle = null; // selected segment's trend chart title.
    private ResourceBundle m_schemaMsgs = null; // schema specific resource bundle.
    private ResourceBundle m_dbMsgs = null;// non-schema specific  resource bundle.

    // Constants
    private static final int BLOCKSIZE = 10; // number of rows on a page.
    /**
     * Constructs an instance of RelatedSegmentsUI.
     *
     * @param locale locale of this request.
     * @param schemaName schema name.
     * @param objectName object name.
     * @param objectType object type.
     * @param conn The emSDK supported EM specific connection.
     * @param initSpaceInfo true if space usage info is to be obtained.
     */
    public RelatedSegmentsUI(Locale locale, String schemaName, String objectName, String objectType, EMConnection conn, boolean initSpaceInfo)
    {
        // Space info must be fetched before the UI columns are built, because initColumnsInfo
        // reads the space values into each row only when the space columns flag is set.
        initRelatedSegments(schemaName, objectName, objectType, conn, initSpaceInfo, locale);

        // get schema specific resource bundle.
        m_schemaMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(), locale);

        // get the non schema specific resource bundle too.
        m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    }

    /**
     * Constructs an instance of RelatedSegmentsUI.
     *
     * @param locale locale of this request.
     */
    public RelatedSegmentsUI(Locale locale)
    {
        // get schema specific resource bundle.
        m_schemaMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(), locale);

        // get the non schema specific resource bundle too.
        m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    }

    /**
     * Initialize the backend related segments bean.
     *
     * @param schemaName schema name.
     * @param objectName object name.
     * @param objectType object type.
     * @param conn The emSDK supported EM specific connection.
     * @param initSpaceInfo true if space usage info is to be obtained.
     * @param locale locale of this request.
     * @return Nothing.
     */
    public final void initRelatedSegments(String schemaName, String objectName, String objectType,
                                            EMConnection conn, boolean initSpaceInfo, Locale locale)
    {
        // The backend bean is reused across requests, so a second call re-initialises it in place
        // instead of replacing it.
        if (m_segBean == null)
            m_segBean = new RelatedSegments(schemaName, objectName, objectType, conn, initSpaceInfo, locale);
        else
            m_segBean.initRelatedSegments(schemaName, objectName, objectType, conn, initSpaceInfo, locale);
        // The clone keeps later re-inits of the backend bean from changing this list's order or
        // size; selection lookups still index the backend list by segment id.
        m_segments = (ArrayList)m_segBean.getRelatedSegments().clone(); // get the cloned list from backend too.

    } // endmethod

    /**
     * Initialize the backend related segments bean.
     *
     * @param schemaName schema name.
     * @param objectName object name.
     * @param objectType object type.
     * @param selectAll true if all rows are to be selected.
     * @param conn The emSDK supported EM specific connection.
     * @param locale locale of this request.
     * @return Nothing.
     */
    public final void initRelatedSegments(String schemaName, String objectName, String objectType,
                                            boolean selectAll, EMConnection conn, Locale locale)
    {
        // convenience method, space info flag = false.
        initRelatedSegments(schemaName, objectName, objectType, selectAll, conn, false, locale );
    }

    /**
     * Initialize the backend related segments bean.
     *
     * @param schemaName schema name.
     * @param objectName object name.
     * @param objectType object type.
     * @param selectAll true if all rows are to be selected.
     * @param conn The emSDK supported EM specific connection.
     * @param initSpace whether Space related data to be fetched.
     * @param locale locale of this request.
     * @return Nothing.
     */
    public final void initRelatedSegments(String schemaName, String objectName, String objectType,
                                            boolean selectAll, EMConnection conn, boolean initSpace, Locale locale)
    {
        // Same reuse rule as the other overload: the first call creates the backend bean, later
        // calls re-initialise it.
        if (m_segBean == null)
            m_segBean = new RelatedSegments(schemaName, objectName, objectType, selectAll, conn, initSpace, locale);
        else
            m_segBean.initRelatedSegments(schemaName, objectName, objectType, selectAll, conn, initSpace, locale);
        m_segments = (ArrayList)m_segBean.getRelatedSegments().clone(); // get the cloned list from backend too.

    } // endmethod

    /**
     * Return the cause of init error, if any.
     *
     * @return String init error message.
     */
    public String getInitFailedError()
    {
        String error = null;
        if (m_segBean != null)
            error = m_segBean.getInitFailedError();
        return error;
    }

    /**
     * This method returns the <code>RelatedSegmentAttrs</code> object addressed
     * by the argument <code>row</code>.
     *
     * @param row index of row.
     * @return RelatedSegmentAttrs  for this row, null if the row is out of range.
     */
    public RelatedSegmentAttrs getSegment(int row)
    {
        RelatedSegmentAttrs seg = null;
        if (m_segments != null)
        {
            if ((row > -1) && (row < m_segments.size()))
                seg = (RelatedSegmentAttrs)m_segments.get(row);
        }

        return seg;
    } // endmethod


    /**
     * This method returns the list of selected segments.
     *
     * @return ArrayList list of selected segments.
     */
    public ArrayList getSelectedSegments()
    {
        ArrayList selected = new ArrayList();
        if (m_objectList != null)
        {
         int len = m_objectList.getMax( );
         for (int i = 0; i < len; i++)
         {
            // getActualItem walks every row regardless of the current page or sort, so selections
            // on other pages are also collected.
            DictionaryData oneRow = (DictionaryData)m_objectList.getActualItem(i);
            boolean bSelect;

            // This is a Boolean, not boolean.
            Boolean bValue = (Boolean)oneRow.selectValue(null, UtilConst.RS_SELECT);

            if (bValue != null)
                bSelect = bValue.booleanValue();
            else
                bSelect = false;

            if (bSelect)
            {
                // RS_ID holds the segment id set in initColumnsInfo, so sorting the list does not
                // change which backend segment a row maps to.
                int index = ((Integer)oneRow.selectValue(null, UtilConst.RS_ID)).intValue();
                RelatedSegmentAttrs seg = null;
                // Ids outside the backend list are skipped rather than failing.
                if ((index > -1) && (index < m_segBean.getRelatedSegments().size()))
                {
                    seg = (RelatedSegmentAttrs)m_segBean.getRelatedSegments().get(index);
                    if (seg != null)
                        selected.add(seg);
                }
            }
         }
        }
        return selected;
    } // endmethod

    /**
     * Counts the rows whose checkbox is set, by building the full selected list each time.
     */
    public int getPreviousSelectionCount()
    {
        return getSelectedSegments().size();
    } // endmethod

    /**
     * Disable all cells except select checkbox column.
     *
     * @param rowIndex row number.
     * @param columnIndex column number.
     * @return true unless the cell is in the select checkbox column.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        boolean readOnly = true;      // disable
        // Column 0 holds the select checkbox; every other cell is display only.
        if (columnIndex == 0)
            readOnly = false; // enable the select checkbox column.

        return readOnly;
    } // endmethod

    /**
     *  Does this bean need space usage columns to be displayed?
     */
    public boolean getSpaceColsUsed()
    {
        return m_bSpaceColsUsed;
    } // endmethod

    /**
     * Set the value whether space usage columns are to be displayed.
     *
     * @param value true if space usage columns are to be displayed; false otherwise.
     * @return Nothing.
     */
    public void setSpaceColsUsed(boolean value)
    {
        m_bSpaceColsUsed = value;
    } // endmethod

    /**
     *  Does this bean use multi selection?
     */
    public boolean getMultiSelectUsed()
    {
        return m_bMultiSelectUsed;
    } // endmethod

    /**
     * Set the value whether multi selection is used.
     *
     * @param value true if multi selection is used; false for single selection.
     * @return Nothing.
     */
    public void setMultiSelectUsed(boolean value)
    {
        m_bMultiSelectUsed = value;
    } // endmethod

    /**
     * Disable the row selection.
     *
     * @param value true to disable, false to enable row selection.
     * @return Nothing.
     */
    public void setTableDisabled(boolean value)
    {
        if (m_objectList != null)
        {
         int len = m_objectList.getMax( );
         for (int i = 0; i < len; i++)
         {
            DictionaryData oneRow = (DictionaryData)m_objectList.getActualItem(i);
            oneRow.put(UtilConst.RS_TABLE_DISABLED, new Boolean(value));
         }
        }
    } // endmethod

    /**
     * Disable selection of any LOBs PART/SUBPARTS
     */
    public void disableLobRowSelection()
    {
        if (m_objectList != null)
        {
         int len = m_objectList.getMax( );
         for (int i = 0; i < len; i++)
         {
            DictionaryData oneRow = (DictionaryData)m_objectList.getActualItem(i);
            String segType = (String)oneRow.selectValue(null, UtilConst.RS_TYPE);
            if (segType != null)
            {
                // Rows whose type contains LOB, such as LOB PARTITION or LOB SUBPARTITION, become
                // unselectable; every other typed row is re-enabled, overriding setTableDisabled.
                oneRow.put(UtilConst.RS_TABLE_DISABLED, new Boolean( (segType.indexOf(UtilConst.B_LOB) != -1)) );
            }
         }
        }
    } // endmethod

    /**
     * Returns the backend RelatedSegments bean.
     *
     * @return RelatedSegments backend bean.
     */
    public RelatedSegments getBackendBean()
    {
        return m_segBean;
    } // endmethod


    /**
     * Initialize the Cabo UI components.
     *
     * @return Nothing.
     */
    public void initColumnsInfo()
    {
        // Runs once; later calls keep the existing list along with its sort, page and selection
        // state.
        if (m_objectList != null)
            return;

        if (m_segments == null)
            return;

        m_objectList = new GenDataObjectList();
        for (int i = 0; i < m_segments.size(); i++)
        {
            RelatedSegmentAttrs item = (RelatedSegmentAttrs)m_segments.get(i);
            DictionaryData oneRow = new DictionaryData();
            oneRow.put(UtilConst.RS_RELATED_SEGMENT, item);
            oneRow.put(UtilConst.RS_SCHEMA, item.getSchemaName());
            // Dependent segments show their own segment name and type rather than the owning
            // object's.
            if (item.getDependent() == false)
            {
                oneRow.put(UtilConst.RS_SEGMENT, item.getObjectName());
                oneRow.put(UtilConst.RS_TYPE, item.getObjectType());
            }
            else
            { // LOB partitions use the partition name instead of the LOB segment name.
              if (    (UtilConst.B_LOB_PART.equals(item.getDependentSegType()) == false)
                   && (UtilConst.B_LOB_SUBPART.equals(item.getDependentSegType()) == false)
                 )
              {
                oneRow.put(UtilConst.RS_SEGMENT, item.getDependentSegName());
                oneRow.put(UtilConst.RS_TYPE, item.getDependentSegType());
              }
              else
              {
                oneRow.put(UtilConst.RS_SEGMENT, item.getLobPartName());
                oneRow.put(UtilConst.RS_TYPE, item.getDependentSegType());//LOB PARTITION or LOB SUBPARTITION
              }
            }
            oneRow.put(UtilConst.RS_TABLESPACE, item.getTablespace());
            // The id lets getSelectedSegments find the backend segment after the list is sorted.
            oneRow.put(UtilConst.RS_ID, new Integer(item.getId()));
            if (m_bSpaceColsUsed)
            {
                oneRow.put(UtilConst.RS_SPACE_USED, item.getSpaceUsed());
                oneRow.put(UtilConst.RS_SPACE_ALLOC, item.getSpaceAllocated());
                oneRow.put(UtilConst.RS_WASTED_SPACE, item.getWastedSpace());
            }

            // initialize select checkbox only if these segments are selected.
            if (item.getSelected())
                oneRow.put(UtilConst.RS_SELECT, new Boolean(true));

            m_objectList.addItem(oneRow);
        } // endfor

        // now initialize column info data.
        int len = 4; // it is 7 when space data columns are also needed.!
        if (m_bSpaceColsUsed)
            len = 7;
        ColumnInfo[] columnInfoArray = new ColumnInfo[len];
        columnInfoArray[0] = new ColumnInfo(getDBMsg("SCHEMA"), new NamedStringComparator(UtilConst.RS_SCHEMA), true);
        columnInfoArray[1] = new ColumnInfo(getDBMsg("SEGMENT"), new NamedStringComparator(UtilConst.RS_SEGMENT), true);
        columnInfoArray[2] = new ColumnInfo(getDBMsg("TYPE"), new NamedStringComparator(UtilConst.RS_TYPE), true);
        columnInfoArray[3] = new ColumnInfo(getDBMsg("TABLESPACE"), new NamedStringComparator(UtilConst.RS_TABLESPACE), true);
        if (m_bSpaceColsUsed)
        {
            // Space values sort numerically through DoubleComparator rather than as strings.
            columnInfoArray[4] = new ColumnInfo(getSchemaMsg("SPACE_USED"), new DoubleComparator(UtilConst.RS_SPACE_USED), true);
            columnInfoArray[5] = new ColumnInfo(getSchemaMsg("SPACE_ALLOCATED"), new DoubleComparator(UtilConst.RS_SPACE_ALLOC), true);
            columnInfoArray[6] = new ColumnInfo(getSchemaMsg("WASTED_SPACE"), new DoubleComparator(UtilConst.RS_WASTED_SPACE), true);
        }

        m_objectList.setColumnInfo(columnInfoArray);
        // set the page size and the start index of the list.
        m_objectList.setBlockSize(BLOCKSIZE);
        // setStart is zero based, while m_startIndex, the UI start index, begins at 1.
        m_objectList.setStart(0);

        // LOB rows are disabled only when the space columns are shown.
        if (m_bSpaceColsUsed)
            disableLobRowSelection();
    } // endmethod

    /**
     * @param row index within the list.
     * @return schema name corresponding to the specified list row.
     */

    public String getSchemaName(int row)
    {
        // getItem indexes through the list's current view, which may differ from the original
        // segment order.
        DictionaryData data = (DictionaryData)m_objectList.getItem(row);
        return (String)data.selectValue(null, UtilConst.RS_SCHEMA);
    } // endmethod

    /**
     * @param row index within the list.
     * @return object name corresponding to the specified list row.
     */

    public String getObjectName(int row)
    {
        DictionaryData data = (DictionaryData)m_objectList.getItem(row);
        return (String)data.selectValue(null, UtilConst.RS_SEGMENT);
    } // endmethod

    /**
     * @param row index within the list.
     * @return object type corresponding to the specified list row.
     */

    public String getObjectType(int row)
    {
        DictionaryData data = (DictionaryData)m_objectList.getItem(row);
        return (String)data.selectValue(null, UtilConst.RS_TYPE);
    } // endmethod

    /**
     * Represents the title of the chart.
     *
     */
    public void setSegmentUsageTrendTitle(String title)
    {
        m_selSegmentTrendTitle = title;
    }
    /**
     * Represents the title of the chart.
     *
     */
    public String getSegmentUsageTrendTitle()
    {
        if ( (m_selSegmentTrendTitle == null) && (m_schemaMsgs != null) )
        {
        	// The title is built once and cached; an empty list leaves it null so a later call can
        	// retry.
        	if (m_objectList.getLength() > 0)
        	{
	        	String schema = getSchemaName(getSelectedIndex());
	        	String oname = getObjectName(getSelectedIndex());
	        	// initCap turns a type such as TABLE PARTITION into Table partition.
	        	String otype = initCap(getObjectType(getSelectedIndex()));
	        	String fullName = schema + "." + oname;
	            MessageFormat msgFmt = new MessageFormat( m_schemaMsgs.getString("SPACE_USAGE_TREND_TITLE") );
	            Object [] args = { otype, fullName };
	            m_selSegmentTrendTitle = msgFmt.format(args);
        	}
        }
        return m_selSegmentTrendTitle;
    }

    /**
     * Represents the name of the schema that had been selected.
     *
     * @return String schemaname
     */
    public String getSelectedSchemaName()
    {
        return getSchemaName(getSelectedIndex());
    }

    /**
     * Represents the name of the segment selected.
     *
     * @return String segmentname
     */
    public String getSelectedSegmentName()
    {
        return getObjectName(getSelectedIndex());
    }

    /**
     * Builds the access history title for the selected row, or returns an empty string when there
     * are no rows; unlike the trend title it is not cached.
     */
    public String getSegmentAccessHistoryTitle()
    {
        String sResult = "";
        if (m_schemaMsgs != null)
        {
        	if (m_objectList.getLength() > 0)
        	{
	        	String schema = getSchemaName(getSelectedIndex());
	        	String oname = getObjectName(getSelectedIndex());
	        	String otype = initCap(getObjectType(getSelectedIndex()));
	        	String fullName = schema + "." + oname;
	            MessageFormat msgFmt = new MessageFormat( m_schemaMsgs.getString("SEG_ACCESS_HISTORY_TITLE") );
	            Object [] args = { otype, fullName };
	            sResult = msgFmt.format(args);
        	}
        }
        return sResult;


    }
    /**
     * @return Number of rows of data on a page.
     */
    public int getBlockSize()
    {
        return m_objectList.getBlockSize();
    } // endmethod

    /**
     * @return the total number of rows of data.
     */
    public int getMaxValue()
    {
        return m_objectList.getMax();
    } // endmethod

    /**
     * @return the first row number of the current page, starting from 1.
     */
    public int getStartIndexUI()
    {
        return getStartIndex();
    } // endmethod

    /**
     * @return Cabo UIlist for the segments.
     */
    public DataObjectList getSegmentsList()
    {
        return m_objectList;
    } // endmethod

    /**
     * @return Cabo UIlist column headers for the segments list.
     */
    public DataObjectList getColumnHeaders()
    {
        return m_objectList.getColumnData();
    } // endmethod

    /**
     * @return Cabo UI list, text or number formats for the segments list.
     */
    public DataObjectList getColumnFormats()
    {
        // One entry per column, in the same order and count as the ColumnInfo array in
        // initColumnsInfo.
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat"); // do NOT localize.
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat"); // do NOT localize.
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat"); // do NOT localize.
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat"); // do NOT localize.
        list.addItem(column);

        if (m_bSpaceColsUsed)
        {
            column = new DictionaryData();
            column.put("columnDataFormat", "numberFormat"); // do NOT localize.
            list.addItem(column);

            column = new DictionaryData();
            column.put("columnDataFormat", "numberFormat"); // do NOT localize.
            list.addItem(column);

            column = new DictionaryData();
            column.put("columnDataFormat", "numberFormat"); // do NOT localize.
            list.addItem(column);
		}
		return list;
	} //endmethod

	/**
	 * @return The row index of list selected for further operations.
	 */
	public int getSelectedIndex()
	{
		return m_selectedIndex;
	} //endmethod

	/**
	 * Set the row number of list selected for further operations.
	 * @param  index row number of the list.
	 * @return Nothing.
	 */
	public void setSelectedIndex(int index)
	{
		m_selectedIndex = index;
	} //endmethod

	/**
	 * Set the first row number for current page.
	 * Index position always starts from 1.
	 *
	 * @return Nothing.
	 */
	public void setStartIndex(int startIndex)
	{
		m_startIndex = startIndex;
	} //endmethod

	/**
	 * @return index position of the first row of data.
	 */
	public int getStartIndex()
	{
		return m_startIndex;
	} //endmethod

	/**
	 * @return The number of rows of data.
	 */
	public int getLength()
	{
        int length = 0;
        if (m_segBean != null)
            length = m_segBean.getSegmentCount();
        return length;
	} //endmethod

	/**
	 * Defines the behavior to take when user clicks on the Goto button.
     *
     * @param pageInfo Page context.
     * @return Nothing.
	 */
	public void onGoto(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String value = request.getParameter("value");
		if (value == null)
			value = "1";
		// Paging is applied only when there are more rows than fit on one page.
		if (getMaxValue() > getBlockSize())
		{
            int start = 1;
            if (value != null)
            {
                try
                {
                    // A non-numeric value leaves start at 1, the first page.
                    start = Integer.parseInt(value);
                }
                catch (NumberFormatException ignored)
                {}
            }
            // For example, a value of 11 sets the list start to 10, giving the second page of 10
            // rows.
            m_objectList.setStart(start - 1);
            // UI version of methods must get the data starting from index 1.
            setStartIndex(start);
        }
    } // endmethod

    /**
     * Save the row selection status of the list from the request parameters,
     * for multi or single selection.
     *
     * @param pageInfo Page context.
     * @return Nothing.
     */
    public void saveTableSelection(PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String key = UtilConst.RS_TBL_LENGTH;
    	String value = request.getParameter(key);
    	int len = 0;
    	// A missing or non-numeric length leaves len at 0, so no selection is changed.
    	if (value != null && !value.trim().equals(""))
    	{
    		try
    		{
    			len = Integer.parseInt(value);
    		}
    		catch (Exception ignored)
    		{
    		}
    	}

    	for (int i=0; i< len; i++)
    	{
    		DictionaryData segmentData = (DictionaryData)m_objectList.getItem(i);
            String selectKey = "";
            if (m_bMultiSelectUsed)
            {
                // Multi selection posts one parameter per row, such as
                // relatedSegsTable:selected:3; single selection posts one shared parameter.
                selectKey = UtilConst.RS_TBL_SELECTED_SEG + i;
            }
            else
            {
                selectKey = UtilConst.RS_TBL_SINGLE_SELECTED_SEG;
            }
        	String selectValue = request.getParameter(selectKey);

			// Every row from 0 to len-1 is overwritten, so unchecked boxes are cleared as well.
			if (selectValue != null && !selectValue.trim().equals(""))
			{
				segmentData.put(UtilConst.RS_SELECT, new Boolean(true));
			}
            else
            {
				segmentData.put(UtilConst.RS_SELECT, new Boolean(false));
            }
    	}
    }


	/**
	 * Defines the behavior to take when any column header is clicked.
	 * Part of page callback handling.
     * @param pageInfo Page Context.
     * @return Nothing.
     */
    public void onSort(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("pageName");
        GenDataObjectList list = m_objectList;
        String value = request.getParameter("value");
        String currentState = request.getParameter("state");
        if (value == null)
            value = "0";
        int column = 0;
        if (value != null)
        {
            try
            {
                // A bad value falls back to column 0, the schema column.
                column = Integer.parseInt(value);
            }
            catch (NumberFormatException ignored)
            {}
            // With no current sort state the column is sorted ascending; otherwise the current
            // order is flipped.
            if (currentState == null || currentState.trim().equals(""))
            {
                list.sort(column);
                list.setSortState(column, true);
            }
            else
            {
                boolean currentOrder = false;
                if (currentState.equals("ascending"))
                    currentOrder = true;
                list.sort(column, !currentOrder);
                list.setSortState(column, !currentOrder);
            }
        }
    } // endmethod

    /** convenience method.
     * This method returns the i18n string corresponding to msgID parameter
     * from the schema specific resource bundle.
     *
     * @param msgID the message ID.
     */
    public final String getSchemaMsg(String msgID)
    {
        return m_schemaMsgs.getString(msgID);
    } // endmethod

   /** convenience method.
     * This method returns the i18n string corresponding to msgID parameter
     * from the non-schema specific resource bundle.
     *
     * @param msgID the message ID.
     */
    public final String getDBMsg(String msgID)
    {
        return m_dbMsgs.getString(msgID);
    } // endmethod


    /**
     * When strings should be displayed with first char in uppercase,
     * followed by all lower case chars.
     *
     * @param value the string to be cap-inited.
     * @return String same string with first char in uppercase, others in lowercase.
     */
    public String initCap( String value)
    {
        if ( (value == null) || (value.trim().equals("")) )
            return "";

        String lower = value.toLowerCase();
        // For example, LOB PARTITION becomes Lob partition.
        return lower.substring(0,1).toUpperCase() + lower.substring(1);
    }

    public int getSegmentsCount()
    {
        return m_objectList == null ? 0 : m_objectList.getLength();
    }


    class DoubleComparator implements Comparator
    {
      String m_name = "";
      public DoubleComparator()
      {
      }
      public DoubleComparator(String n)
      {
        m_name = n;
      }
      public int compare(Object o1, Object o2)
      {
        DataObject obj1 = (DataObject)o1;
        DataObject obj2 = (DataObject)o2;
        // Values that are not numeric, such as N/A, sort as -1, below every real size.
        double value1 = -1.0;
        try {
          value1 = Double.valueOf((String)obj1.selectValue(null, m_name)).doubleValue();
        } catch (NumberFormatException nfe) {
          value1 = -1.0;
        }
        double value2 = -1.0;
        try {
          value2 = Double.valueOf((String)obj2.selectValue(null, m_name)).doubleValue();
        } catch (NumberFormatException nfe) {
          value2 = -1.0;
        }
        // Double.compare orders the values numerically, so larger sizes sort after smaller ones.
        return Double.compare(value1, value2);
      }
    }


} // endclass
