/*
 * Backs a paged table for picking pluggable databases of one container target. populate() loads
 * the target's PDBs through TargetUtils and keeps in m_pdbList those that match the picker
 * option's status filter and root setting. filterPdbList() then narrows that list into
 * m_displayPdbList by name pattern and status. getRowCount, getDataAt and sort all read the
 * display list. The PdbPickerListUI is built on first use and tracks the first visible row, which
 * setSelectedRows uses to turn page-relative form indexes into display rows. populate (or
 * setDisplayPdbList) must run before rows are read, because the display list starts null.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;

public class PdbPickerListDS
    extends AbstractTwoDDataSource
{

	private static final Log4jLogger m_logger = Log4jLogger.getInstance("PdbPickerListDS");

	private String[] m_columnNames;
	private PdbPickerListUI m_pdbListUI;
	/**
	 * Target PDBs that passed populate's status and root checks; filterPdbList reads from this
	 * list.
	 */
	private ArrayList<PluggableDB> m_pdbList;
	/**
	 * Rows actually shown and sorted; either a new filtered list or the very same object as
	 * m_pdbList.
	 */
	private ArrayList<PluggableDB> m_displayPdbList;
	/**
	 * PDBs ticked in multi-select mode; cleared by each populate and updated one page at a time by
	 * setSelectedRows.
	 */
	private ArrayList<PluggableDB> m_selectedPdbList;
	/**
	 * Search criteria read by filterPdbList; null or empty means the criterion is off, and the
	 * status value is expected to be one of getStatusList's values.
	 */
	private String m_searchFilterPdb;
	private String m_searchFilterStatus;

	/**
	 * Row chosen in single-select mode; it is only stored and returned here.
	 */
	private int m_selectedIndex = 0;
	/**
	 * Column positions shared by getDataAt, StringComparator and PdbPickerListUI.
	 */
	public static int PDB_NAME_IDX = 0;
	public static int PDB_STATUS_IDX = 1;
	public static int PDB_SELECTED_IDX = 2;

	private static final int[] s_columnTypes =
	{ 0, 108, 105 };
	private static final int[] s_columnAlignments =
	{ 201, 203 };

	// Per column: 1 = unsorted, 2 = ascending, 3 = descending
	protected int[] sortingStatus = null;
	/**
	 * One comparator per column, reused on every sort with its direction set just before sorting.
	 */
	protected BaseComparator[] columnComparator = null;
	/**
	 * Starts at -1, so a first sort never takes the reverse-only path.
	 */
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;

	private PDBPickerOption m_pdbPickerOption = null;

	private ResourceBundle m_pdbBundle = null;
	/**
	 * Keys of each option map built in getStatusList.
	 */
	private String TEXT ="text";
	private String VALUE = "value";
	
	public PdbPickerListDS(PDBPickerOption pdbPickerOption, ResourceBundle pdbBundle)
	{
		m_pdbPickerOption = pdbPickerOption;
		m_pdbBundle = pdbBundle;
		m_columnNames = new String[3];
		
		// Headers come from the bundle's NAME and STATUS keys; the selection column's header is
		// fixed text.
		m_columnNames[PDB_NAME_IDX] = pdbBundle.getString("NAME");
		m_columnNames[PDB_STATUS_IDX] = pdbBundle.getString("STATUS");
		m_columnNames[PDB_SELECTED_IDX] = "Selected";

		// Both helpers size their arrays from getColumnNames(), so they must run after
		// m_columnNames is filled.
		initializeColumnSortStatus();
		setColumnComparators();
	
	}
	
	public ResourceBundle getPdbBundle()
	{
		return m_pdbBundle;
	}
	
	public void setPdbBundle(ResourceBundle pdbBundle)
	{
		m_pdbBundle = pdbBundle;
	}
	
	@Override
	public int getColumnType(int columnIndex)
	{
		return s_columnTypes[columnIndex];
	}

	public int getColumnAlignment(int columnIndex)
	{
		return s_columnAlignments[columnIndex];
	}

	public SimpleTableUIDataSource getPdbPickerListUI()
	{

		// Built once and then reused, so the first-visible-row offset survives between requests
		// that use this source.
		if (m_pdbListUI == null)
		{
			m_pdbListUI = new PdbPickerListUI(this);
		}
		return m_pdbListUI;
	}

	@Override
	public String[] getColumnNames(){
		return m_columnNames;
	}

	@Override
	public int getRowCount()
	{
		// Throws until populate or setDisplayPdbList has set the display list.
		return m_displayPdbList.size();
	}

	@Override
	public int getColumnCount() 
	{
	    return m_columnNames.length;
    }

	public ArrayList getAllItems()
	{
		// Returns the live list, so sort reorders the displayed rows in place.
		return m_displayPdbList;
	}
	
	public void populate() throws Exception
	{
		m_logger.debug("Entered populate()");
		
		// Without an option nothing is loaded and the lists keep their previous values.
		if (m_pdbPickerOption == null)
		{
			return;
		}

		ArrayList<PluggableDB> pdbStatusList = new ArrayList<PluggableDB>();

		m_pdbList = (ArrayList)TargetUtils.getPluggableDBs(m_pdbPickerOption.getTargetName(), m_pdbPickerOption.getTargetType());

		m_logger.debug("PdbPickerListDS.populate() with m_pdbList list size="+m_pdbList.size());

		for (PluggableDB pdb : m_pdbList)
		{
			boolean isAdd = false;
			// With showRoot on, CLOSED keeps the root plus every PDB that is down; with it off, it
			// keeps only non-root PDBs that are down. OPEN works the same way for PDBs that are
			// up. ALL keeps every non-root PDB, and the root only when showRoot is on. Any other
			// filter value reaches default, leaves isAdd false, and so yields an empty list.
			switch (m_pdbPickerOption.getStatusFilter())
			{
			case CLOSED:
				isAdd = m_pdbPickerOption.isShowRoot() ? (pdb.isRoot() ? true : pdb.isDown()) : (pdb.isDown() && !pdb.isRoot());
				break;
			case OPEN:
				isAdd = m_pdbPickerOption.isShowRoot() ? (pdb.isRoot() ? true : pdb.isUp()) : (pdb.isUp() && !pdb.isRoot());
				break;
			case ALL:
				isAdd = pdb.isRoot() ? m_pdbPickerOption.isShowRoot() : true;
				break;
			default:
				break;
			}

			if (isAdd)
			{
				pdbStatusList.add(pdb);
			}
		}

		m_pdbList = pdbStatusList;
		// The display list is the same object as m_pdbList, so sorting it reorders m_pdbList too;
		// earlier search criteria are not reapplied here.
		m_displayPdbList = m_pdbList;

		// Selections reset on every populate in multi-select mode; in single-select mode
		// m_selectedPdbList is left as it was and may be null.
		if (m_pdbPickerOption.isMultiSelect())
		{
			if (m_selectedPdbList == null)
			{
				m_selectedPdbList = new ArrayList<PluggableDB>();
			}
			else
			{
				m_selectedPdbList.clear();
			}
		}
		m_logger.debug("Leaving PdbPickerListDS.populate: m_displayPdbList list size="+m_displayPdbList.size());
	}
	
	/**
	 * Get PDB Target Status List
	 * @return Status List
	 */
	public DataObjectList getStatusList()
	{
		// Options are UP, DOWN, OTHERS and ALL, in that order; each value is the enum's toString,
		// which is the form filterPdbList compares with m_searchFilterStatus.
		GenDataObjectList list = new GenDataObjectList(false);

		DictionaryData option = new DictionaryData();
		option.put(TEXT, getPdbBundle().getString("UP"));
		option.put(VALUE, PDBConstants.PDBTargetStatusFilter.UP.toString());

		list.addItem(option);

		option = new DictionaryData();
		option.put(TEXT, getPdbBundle().getString("DOWN"));
		option.put(VALUE, PDBConstants.PDBTargetStatusFilter.DOWN.toString());
		list.addItem(option);

		option = new DictionaryData();
		option.put(TEXT, getPdbBundle().getString("OTHERS"));
		option.put(VALUE, PDBConstants.PDBTargetStatusFilter.OTHERS.toString());
		list.addItem(option);

		option = new DictionaryData();
		option.put(TEXT, getPdbBundle().getString("ALL"));
		option.put(VALUE, PDBConstants.PDBTargetStatusFilter.ALL.toString());
		list.addItem(option);

		return list;
	}

	protected void initializeColumnSortStatus()
	{
		sortingStatus = new int[getColumnNames().length];
		for (int i = 0; i < getColumnNames().length; i++)
		{
			// Every column starts unsorted.
			sortingStatus[i] = 1;
		}
	}

	protected void setColumnComparators()
	{
		columnComparator = new BaseComparator[getColumnNames().length];
		for (int columnIndex = 0; columnIndex < getColumnNames().length; columnIndex++)
		{
			// This class returns null, so each column gets a StringComparator without a key; an
			// override that returns keys must supply one per column index.
			String[] columnKeys = getColumnKeysForDictionaryData();
			if (columnKeys == null)
			{
				columnComparator[columnIndex] = new StringComparator(columnIndex);
			}
			else
			{
				columnComparator[columnIndex] = new StringComparator(columnIndex, columnKeys[columnIndex]);
			}
		}
	}

	@Override
	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	@Override
	public void sort(int columnIndex, boolean ascending)
	{
		// check if the existing sort is done on the same column
		if (columnIndex == sortedColumnIndex)
		{
			// A request for the already-sorted column in the same direction changes nothing, not
			// even the sort status.
			if (sortedColumnAscending == ascending) return;
			// reverse the list
			Collections.reverse(getAllItems());
		}
		else
		{
			// compare reads ascending, so the direction must be set on the shared comparator
			// before sorting.
			columnComparator[columnIndex].setAscending(ascending);
			Collections.sort(getAllItems(), columnComparator[columnIndex]);
		}

		// indicate which column is used for this sort
		for (int i = 0; i < sortingStatus.length; i++)
		{
			sortingStatus[i] = 1;
		}
		sortingStatus[columnIndex] = (ascending) ? 2 : 3;
	}

	/**
	 * Subclasses may override this to give column keys to the comparators.
	 */
	protected String[] getColumnKeysForDictionaryData()
	{
		return null;
	}

	/**
	 * this method returns the source path for the availability icon that should appear next to the target name
	 */
	private String getAvailabilityIcon(int status)
   {
		String source = MetricUtil.getAvailShortIconSource(status);
		// The icon path from MetricUtil is prefixed with /em.
		source = "/em" + source;
		return source;
   }


	/**
	 * Base for the column comparators; holds the column index and sort direction.
	 */
	abstract class BaseComparator implements Comparator
	{
		protected int columnIndex;

		protected boolean ascending;

		public BaseComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public BaseComparator(int columnIndex)
		{
			this(columnIndex, true);
		}

		public void setAscending(boolean value)
		{
			this.ascending = value;
		}

		@Override
		public abstract int compare(Object o1, Object o2);

	}

	class StringComparator extends BaseComparator
	{
		String columnKey;

		public StringComparator(int columnIndex, boolean ascending)
		{
			super(columnIndex, ascending);
		}

		public StringComparator(int columnIndex, String columnKey)
		{
			super(columnIndex);
			this.columnKey = columnKey;
		}

		public StringComparator(int columnIndex)
		{
			super(columnIndex);
		}

		@Override
		public int compare(Object o1, Object o2)
		{
			// PluggableDB rows compare by name for the name and selected columns, and by status as
			// decimal text for the status column, so status 10 sorts before 2. Other objects are
			// treated as String[] rows, with null cells compared as empty strings. For descending
			// order the operands are swapped.
			String value1 = null, value2 = null;
			if(o1 instanceof PluggableDB){
				if(columnIndex == PdbPickerListDS.PDB_NAME_IDX){
					value1 = ((PluggableDB)o1).getName();
					value2 = ((PluggableDB)o2).getName();
				}else if(columnIndex == PdbPickerListDS.PDB_STATUS_IDX){
					value1 = String.valueOf(((PluggableDB)o1).getStatus());
					value2 = String.valueOf(((PluggableDB)o2).getStatus());
				}else if(columnIndex == PdbPickerListDS.PDB_SELECTED_IDX){
					value1 = ((PluggableDB)o1).getName();
					value2 = ((PluggableDB)o2).getName();
				}
			} else{
				String[] row1 = (String[])o1;
				String[] row2 = (String[])o2;
				if (row1[columnIndex] == null)
				{
					value1 = "";
				}
				else
				{
					value1 = row1[columnIndex];
				}

				if (row2[columnIndex] == null)
				{
					value2 = "";
				}
				else
				{
					value2 = row2[columnIndex];
				}
			}

			if (ascending)
			{
				return value1.compareTo(value2);
			}
			return value2.compareTo(value1);
		}
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		m_logger.debug("Entered PdbPickerListDS.getDataAt(): RowIndex :"+rowIndex+" :ColumnIndex :"+columnIndex);

		// Column 0 gives the name. Column 1 gives a flow layout of a 1-pixel spacer and the
		// availability icon. Every other column gives null, which PdbPickerListUI avoids for
		// column 2 by asking for column 0.
		PluggableDB pdbItem = m_displayPdbList.get(rowIndex);
		
		if(columnIndex == 0)
		 return pdbItem.getName();
		
		if(columnIndex == 1){
		   FlowLayoutBean flb = new FlowLayoutBean();
		   
		   SpacerBean sb = new SpacerBean();
		   sb.setAttributeValue(UIConstants.WIDTH_ATTR, "1");
		        
		   int status = pdbItem.getStatus();
		        
		   ImageBean ib = new ImageBean();
		   ib.setSource(this.getAvailabilityIcon(status));
		   // Up is checked before down, and anything else counts as OTHERS; the chosen bundle text
		   // becomes the icon's tooltip.
		   String key = pdbItem.isUp() ? "UP" : (pdbItem.isDown() ? "DOWN" : "OTHERS");
		   String shortDesc = getPdbBundle().getString (key);
		   ib.setShortDesc(shortDesc);
		        
		   flb.addIndexedChild(sb);
		   flb.addIndexedChild(ib);
		   return flb;
		}

		m_logger.debug("Leaving PdbPickerListDS.getDataAt()");
		return null;
	}

	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}

	public PluggableDB getSelectedPdb(int selIndex)
	{
		// Index into the display list, not into m_pdbList.
		return m_displayPdbList.get(selIndex);
	}

	public void setSelectedIndex(int si)
	{
		m_selectedIndex = si;
	}

	public void setPdbList(ArrayList<PluggableDB> pdbList)
	{
		m_pdbList = pdbList;
	}

	public ArrayList<PluggableDB> getPdbList()
	{
		return m_pdbList;
	}

	public void setDisplayPdbList(ArrayList<PluggableDB> displayPdbList)
	{
		m_displayPdbList = displayPdbList;
	}

	public ArrayList<PluggableDB> getDisplayPdbList()
	{
		return m_displayPdbList;
	}

	public void setSelectedPdbList(ArrayList<PluggableDB> selectedPdbList)
	{
		m_selectedPdbList = selectedPdbList;
	}

	public ArrayList<PluggableDB> getSelectedPdbList()
	{
		return m_selectedPdbList;
	}

	public void filterPdbList()
	{
		m_logger.debug("Entered PdbPickerListDS.filterPdbList()");
		// Rebuilds m_displayPdbList from m_pdbList: by name only, by status only, by both, or
		// unfiltered when neither criterion is set. For example, name "sales" with status DOWN
		// keeps the PDBs whose name contains SALES in any case and that are down.
		ArrayList<PluggableDB> filtered = new ArrayList<PluggableDB>();

		if (m_pdbList != null)
		{
			PluggableDB pdbItem;
			boolean addFlag = false;
			for (int i = 0; i < m_pdbList.size(); i++)
			{
				pdbItem = m_pdbList.get(i);
				
				if (m_searchFilterPdb != null && m_searchFilterPdb.length() > 0 &&
				    (m_searchFilterStatus == null || m_searchFilterStatus.length() == 0))
				{
					if (this.matches(pdbItem.getName(), m_searchFilterPdb))
					{
						addFlag = true;
					}
				}
				else if (m_searchFilterStatus != null && m_searchFilterStatus.length() > 0 &&
				         (m_searchFilterPdb == null || m_searchFilterPdb.length() == 0))
				{
					// ALL accepts every row whatever its state.
					if (m_searchFilterStatus.equals(PDBConstants.PDBTargetStatusFilter.ALL.toString()))
					{
						addFlag = true;
					}
					else
					{
						String status = null;
						if(pdbItem.isUp()){
						  status = PDBConstants.PDBTargetStatusFilter.UP.toString();
						}else if(pdbItem.isDown()){
						  status = PDBConstants.PDBTargetStatusFilter.DOWN.toString();
						}else{
						  status = PDBConstants.PDBTargetStatusFilter.OTHERS.toString();
						}
						if (this.matches(status, m_searchFilterStatus))
						{
							addFlag = true;
						}
					}
				}
				else if (m_searchFilterPdb != null && m_searchFilterPdb.length() > 0 &&
				         m_searchFilterStatus != null && m_searchFilterStatus.length() > 0)
				{
					String status = null;
					if (m_searchFilterStatus.equals(PDBConstants.PDBTargetStatusFilter.ALL.toString()))
					{
						if (this.matches(pdbItem.getName(), m_searchFilterPdb))
						{
							addFlag = true;
						}
					}
					else
					{
						if(pdbItem.isUp()){
						  status = PDBConstants.PDBTargetStatusFilter.UP.toString();
						}else if(pdbItem.isDown()){
						  status = PDBConstants.PDBTargetStatusFilter.DOWN.toString();
						}else{
						  status = PDBConstants.PDBTargetStatusFilter.OTHERS.toString();
						}
						
						if (matches(pdbItem.getName(), m_searchFilterPdb) && matches(status, m_searchFilterStatus))
						{
							addFlag = true;
						}
					}
				}
				else
				{
					// With no criteria the full list object itself is shown and the loop stops at
					// the first item.
					filtered = m_pdbList;
					break;
				}

				if (addFlag)
				{
					filtered.add(pdbItem);
				}
				// Reset for each item so one match does not carry over to the next.
				addFlag = false;
			}
		}

		m_displayPdbList = filtered;
		// Jumps the page back to the top of the new list.
		this.getPdbPickerListUI().setIndexOfFirstVisibleRow(0);

		m_logger.debug("Leaving PdbPickerListDS.filterPdbList()");
	}

	public void setSelectedRows(HttpServletRequest request, String source)
	{
		if (m_logger.isDebugEnabled())
		{
			m_logger.debug("Entering PdbPickerListDS.setSelectedRows(): source=" + source);
		}
		// Form indexes are relative to the page; this offset maps them to display-list rows.
		int firstVisibleRow = this.getPdbPickerListUI().getIndexOfFirstVisibleRow();

		PluggableDB item;

		String lengthParam = request.getParameter(source + ":length");
		int length = 0;
		if (lengthParam != null)
		{
			length = Integer.parseInt(lengthParam);
		}
		// First removes every row on the current page from the selection, so that rows unticked on
		// this page drop out while selections on other pages stay. With firstVisibleRow 10 and
		// length 5, rows 10 to 14 are removed.
		for (int i = 0; i < length; i++)
		{
			int idx = i + firstVisibleRow;
			if (idx >= m_displayPdbList.size())
			{
				break;
			}
			item = m_displayPdbList.get(idx);
			
			// indexOf finds the item with PluggableDB.equals.
			int index = m_selectedPdbList.indexOf(item);

			if (index != -1)
			{
				m_selectedPdbList.remove(index);
			}
		}

		// Only parameters named source:selected:... count; their value is a page-relative row, so
		// a value of 2 with offset 10 adds display row 12.
		Enumeration nameEnum = request.getParameterNames();
		String name = null;
		while (nameEnum.hasMoreElements())
		{
			name = (String) nameEnum.nextElement();
			StringTokenizer tokenizer = new StringTokenizer(name, ":");
			if (!source.equals(tokenizer.nextToken())) continue;
			if (!"selected".equals(tokenizer.nextToken())) continue;
			
			String index = request.getParameter(name);
			int idx = Integer.parseInt(index) + firstVisibleRow;
			m_selectedPdbList.add(m_displayPdbList.get(idx));
		}

		m_logger.debug("Leaving PdbPickerListDS.setSelectedRows()");
	}

	public void setSearchFilterPdb(String filterPdb)
	{
		m_searchFilterPdb = filterPdb;
	}

	public String getSearchFilterPdb()
	{
		return m_searchFilterPdb;
	}

	public void setSearchFilterStatus(String filterStatus)
	{
		m_searchFilterStatus = filterStatus;
	}

	public String getSearchFilterStatus()
	{
		return m_searchFilterStatus;
	}

	public void setPdbPickerOption(PDBPickerOption pdbOption)
	{
		m_pdbPickerOption = pdbOption;
	}
	public PDBPickerOption getPdbPickerOption()
	{
		return m_pdbPickerOption;
	}


    // Case-insensitive wildcard match; '%' and '*' match any sequence of characters
    private boolean matches(String sourceStr, String searchStr)
    {

        boolean result = true;
        String myStr = searchStr.toUpperCase();

        // Wildcards become token delimiters, so each piece between them must appear in order
        // anywhere in the name; the match is tied to neither end.
        String myStrNew = myStr.replace('%', '*');
        myStrNew = myStrNew + "*";
        StringTokenizer st = new StringTokenizer(myStrNew,"*");
        String myFixedString = sourceStr.toUpperCase();

        int startIndex = 0;
        // A pattern made only of wildcards gives no tokens and matches any name.
        while (st.hasMoreTokens())
        {
            String temp = st.nextToken();
            // Each search starts after the previous piece: "pdb%1" against "mypdb_1" finds PDB at
            // 2, moves to 5, then finds 1 at 6, so the result is true.
            startIndex = myFixedString.indexOf(temp,startIndex);
            if(startIndex == -1)
            {
                result = false;
                break;
            }
            startIndex = startIndex + temp.length();
        }
        return result;
    }

}
