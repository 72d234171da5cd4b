/*
 * Adapts a ListUtil of PolicyAuthLabelComp entries into a four-column UIX table data source: the
 * short name, then the write, default and row flags. populate() copies the displayed entries into
 * rows in list order and keeps the original entries. isEditingRow() later matches rows against
 * those originals by short name to tell existing entries from new ones. selectValue() answers the
 * renderer's per-cell lookups for the current row, turning missing flags into false and true flags
 * into an icon path. The type given at construction picks which empty-table message is shown.
 */
package oracle.sysman.emo.adm.security.ols.auth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.security.ols.ListUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class PolicyAuthCompList extends UIXDataSource
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");
	/**
	 * SHORT_NAME_INDEX through ROW_INDEX are column positions within NUM_COLS; TYPE_GROUP and
	 * TYPE_COMP only choose the empty-table message in selectValue().
	 */
	public static final int NUM_COLS = 4, SHORT_NAME_INDEX = 0, 
		WRITE_INDEX = 1, DEF_INDEX = 2, ROW_INDEX = 3,
		TYPE_GROUP = 1, TYPE_COMP = 2;
	private Locale locale = null;
	private int type = TYPE_GROUP;
	private boolean creating = false;
	/**
	 * Entries that existed before editing; populate() replaces the list as a whole, and
	 * isEditingRow() scans it by short name.
	 */
	private ArrayList origList = new ArrayList();
	private static int [] m_colTypes = { 0, 3, 3, 3 };
	
	public PolicyAuthCompList(Locale locale, int type, boolean creating)
	{
		super(NUM_COLS);
		setType(type);
		setBlockSize(10);
		setCreating(creating);
		this.locale = locale;
		
		// Only the short-name column gets a comparator; the three boolean columns receive sorting
		// status 0 and no comparator.
		setComparator(0, new UIXDataSourceComparatorString(SHORT_NAME_INDEX));
		setColumnSortingStatus(WRITE_INDEX, 0);
		setColumnSortingStatus(DEF_INDEX, 0);
		setColumnSortingStatus(ROW_INDEX, 0);
		setColumnSortingStatus(SHORT_NAME_INDEX, 2);
	}
	
	public String getGroupAlterText()
	{
		// The bundle is looked up on every call, in the locale passed to the constructor; a
		// missing key makes getString throw MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
		return rb.getString("NO_GROUPS_FOUND");
	}
	
	public String getCompsAlterText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
		return rb.getString("NO_COMPARTMENTS_FOUND");
	}
	
	public void populate(ListUtil compsList)
	{
		// Runs before any row is added, since each entry is written at index i of the displayed
		// list; with a null list only this call happens and origList keeps its previous value.
		reset();
		if(compsList != null)
		{
			setOrigList((ArrayList)compsList.getOrigObjs());
			List comps = compsList.getDisplayedList();
			for(int i = 0; i < comps.size(); i++)
			{				
				PolicyAuthLabelComp comp = (PolicyAuthLabelComp) comps.get(i);
				// The row must exist before putDataAt writes to it; for example, the third
				// displayed entry fills row 2.
				addARow();
				putDataAt(i, SHORT_NAME_INDEX, comp.getShortName());
				// Flags are stored as Boolean objects, which the icon branches in selectValue()
				// unwrap with booleanValue().
				putDataAt(i, WRITE_INDEX, new Boolean(comp.isWrite()));
				putDataAt(i, DEF_INDEX, new Boolean(comp.isDef()));
				putDataAt(i, ROW_INDEX, new Boolean(comp.isRow()));
			}
		}
	}
	
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		// select is compared with equals, so a null select throws NullPointerException here.
		if(select.equals("SHORT_NAME"))
		{
			retObj = getDataAt(m_rowIndex, SHORT_NAME_INDEX);
		}
		else if(select.equals("WRITE"))
		{
			retObj = getDataAt(m_rowIndex, WRITE_INDEX);
			// A cell that was never set (null) is reported as false rather than null; the same
			// rule holds for DEFAULT and ROW.
			if(retObj == null)
				retObj = new Boolean(false);
			else
				retObj = (Boolean)getDataAt(m_rowIndex, WRITE_INDEX);
		}
		else if(select.equals("writeIconDest"))
		{
			boolean write = false;
			if(getDataAt(m_rowIndex, WRITE_INDEX) == null)
				write = false;
			else
				write = ((Boolean)getDataAt(m_rowIndex, WRITE_INDEX)).booleanValue();
			// Only a true flag yields the icon path; a false or missing flag leaves retObj null.
			if(write)
				retObj = "/em/images/true.gif";
		}
		else if(select.equals("DEFAULT"))
		{
			retObj = getDataAt(m_rowIndex, DEF_INDEX);
			if(retObj == null)
				retObj = new Boolean(false);
			else
				retObj = (Boolean)getDataAt(m_rowIndex, DEF_INDEX);
		}
		else if (select.equals("defIconDest"))
		{
			boolean def = false;
			if(getDataAt(m_rowIndex, DEF_INDEX) == null)
				def = false;
			else
				def = ((Boolean)getDataAt(m_rowIndex, DEF_INDEX)).booleanValue();
			if(def)
				retObj = "/em/images/true.gif";
		}
		else if(select.equals("ROW"))
		{
			retObj = getDataAt(m_rowIndex, ROW_INDEX);
			if(retObj == null)
				retObj = new Boolean(false);
			else
				retObj = (Boolean)getDataAt(m_rowIndex, ROW_INDEX);
		}
		else if (select.equals("rowIconDest"))
		{
			boolean row = false;
			if(getDataAt(m_rowIndex, ROW_INDEX) == null)
				row = false;
			else
				row = ((Boolean)getDataAt(m_rowIndex, ROW_INDEX)).booleanValue();
			if(row)
				retObj = "/em/images/true.gif";
		}
		else if(select.equals("tableAlterText"))
		{
			// Any type other than TYPE_GROUP, not only TYPE_COMP, gets the compartments message.
			if(getType() == TYPE_GROUP)
			{
				retObj = getGroupAlterText();
			}
			else
			{
				retObj = getCompsAlterText();
			}
		}
		else if(select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else		
		{
			// Keys not handled above fall through to the base data source.
			retObj = super.selectValue(context, select);
		}
		s_log.debug("******* The ret obj is " + retObj);
		return retObj;
	}
	
	/**
	 * True only when not creating and the row's short name equals the short name of some entry in
	 * origList. A row index at or beyond getRowCount(), or a null name, gives false. For example,
	 * with origList holding A and B, a row named B is editing and a row named C is not. Each
	 * origList element must be a PolicyAuthLabelComp, or the cast throws.
	 */
	public boolean isEditingRow(int rowIndex)
	{
		boolean orig = false;
		
		if(rowIndex < getRowCount())
		{
			for(int i = 0; i < getOrigList().size(); i++)
			{
				PolicyAuthLabelComp comp = (PolicyAuthLabelComp)getOrigList().get(i);
				if(getDataAt(rowIndex, SHORT_NAME_INDEX) != null &&
					getDataAt(rowIndex, SHORT_NAME_INDEX).equals(comp.getShortName()))
				{
					orig = true;
					break;
				}
			}
		}
		return (!isCreating() && orig);
	}
	
	public void putDataAt(int row, int col, Object data)
	{
		setDataAt(row, col, data);
	}
	
	public void addARow()
	{
		addRows(1);
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public boolean isCreating()
	{
		return creating;
	}
	
	public void setCreating(boolean creating)
	{
		this.creating = creating;
	}
	
	public ArrayList getOrigList()
	{
		return origList;
	}
	
	public void setOrigList(ArrayList origList)
	{
		this.origList = origList;
	}
	
	/**
	 * Returns the block size set in the constructor (10) unless setBlockSize is called later.
	 */
	public int getTableBlockSize()
	{
		return super.getBlockSize();
	}
}
