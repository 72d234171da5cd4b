/*
 * Loads database user names matching a search pattern into a sortable two-column table, and copies
 * chosen rows into a second table of the same class. init runs one capped query, fills name and id
 * cells row by row, disables the SYS row when the user lacks the needed privilege, and sorts by
 * name. The page reads cell and state values through selectValue, keyed by string, for the row at
 * m_rowIndex. copySelectedRows moves the rows whose indexes are in m_selectedRowsList into another
 * instance, skipping names that instance already holds. The two-argument getRowId searches only
 * the block of rows currently on screen.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class StatsSchemaBean extends StatsUID
{
	// for Logging messages
	private static final Log4jLogger m_log = 	Log4jLogger.getInstance(
			StatsSchemaObjectsBean.class);

	private String m_searchSchema;
	private String m_searchObjectName;
	private String m_searchPartitionName;

	/**
	 * Set in init from the NO_OBJECT_FOUND message, replaceable through setAlternateText, and
	 * returned for the "alternateText" key.
	 */
	private String m_alternateText;
	/**
	 * Used only to build the remove URL, together with m_type.
	 */
	private String m_target;
	private String m_type;

	// column datatypes: 0 = string, 1 = numeric
	private static int[] m_colTypes = { 0,
	                                    0 };

	private String[] m_colNames = { "Name",
	                                "Object Id" };

	private static int[] m_colItemCount = { -1, -1 };

	/**
	 * Column indexes. OBJECT_ID holds the row's position when it was loaded or copied, not a
	 * database object id.
	 */
	static public final int SELECTION_NAME = 0;
	static public final int OBJECT_ID = 1;


	public StatsSchemaBean()
	{}

	public StatsSchemaBean(String selectType, String target, String type)
	{
		super(m_colTypes, m_colItemCount, selectType);

		m_target = target;
		m_type = type;

		setColumnNames(m_colNames);

		// With every entry of m_colTypes at 0, each column gets the string comparator and starts
		// with sorting status 1.
		for (int i = 0; i < m_colNames.length; i++)
		{
			setColumnSortingStatus(i, 1);

			if (m_colTypes[i] == 1)
			{
				setComparator(i, new StatsUIDComparatorNumeric(i));
			}
			else
			{
				setComparator(i, new StatsUIDComparatorString(i));
			}
		}
	}

	/**
	 * Returns "warning" when the result passed 2000 rows. It returns null when the load was
	 * complete, and also when the query failed.
	 */
	public String init(PageInfo pageInfo, Hashtable errors, StatsBean bean)
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String sql = null;
		String[] bindings = null;
		String returnType = null;
		EMConnection connection = null;

		pageInfo.getServletRequest();

		// Starts each load from an empty table and an empty selection. Any rows from an earlier
		// call are dropped.
		m_selectedRowsList = new ArrayList();
		m_alternateText = bean.getMessage("NO_OBJECT_FOUND");
		rows = new Vector();

		try
		{
			connection = getEMConnection(pageInfo);

			String schemaName = SearchKeyUtils.convertSearchKey( bean.getSearchSchema());
			Integer.toString(2001);

			// The inner query sorts before ROWNUM is applied, so the cap keeps the first 2001
			// names in alphabetical order, not an arbitrary 2001.
			sql = " select username from (select username from dba_users where username like ? order by username) where rownum <= ?";

			// fetch one row more than displayed to detect an oversized result
			statement = connection.prepareStatement(sql);
			statement.setString(1, schemaName);
			statement.setInt(2, 2001);

			result = statement.executeQuery();

			// Starts at -1 so that the first fetched row gets index 0.
			int numRowsRetrieved = -1;
			boolean hasSysPrivs = false;

			// On version 10 or higher the analyze-any-dictionary flag decides access to SYS. Older
			// versions use the general system-privilege flag.
			if (bean.getIfVersion10OrHigher())
			{
			 hasSysPrivs = bean.getHasAnalyzeAnyDictPrivs();
			}
			else
			{
			 hasSysPrivs = bean.getHasSysPrivs();
			}

			while ((result != null) && (result.next()))
			{
				numRowsRetrieved++;

				// For example, rows 1 to 2000 give indexes 0 to 1999 and are stored. The 2001st
				// row gives index 2000, fails the test, and ends the loop with the warning.
				if ((numRowsRetrieved+1) <= 2000)
				{
					// The row has to exist before setIsDisabled or setDataAt can write into it.
					addRows(1);

					String name = result.getString(1);
					// SYS stays selectable if the user has the privilege or the target role is
					// SYSDBA. The name is compared ignoring case.
					if (name.equalsIgnoreCase("SYS") && !hasSysPrivs && !bean.getTargetRole().equalsIgnoreCase("SYSDBA"))
					{
					 setIsDisabled(numRowsRetrieved, true);
					}

						setDataAt(numRowsRetrieved, SELECTION_NAME, name);
						setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(numRowsRetrieved));
				}
				else
				{
					String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");

					// The same limit fills both placeholders of the message pattern.
					String[] args = {
					                  Integer.toString(2000), Integer.toString(2000)};

					MessageFormat msgFormat = new MessageFormat(errStr);

					errors.put("mainText", msgFormat.format(args));

					returnType = "warning";

					break;
				}
			}

			// Sorting runs after loading, so OBJECT_ID values no longer match row positions. Look
			// rows up with getRowId rather than by index.
			sort(SELECTION_NAME, true);
			setColumnSortingStatus(SELECTION_NAME, 2);
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(statement, result);
		}

		return returnType;
	}


	public void setAlternateText(String alternateText)
	{
		m_alternateText = alternateText;
	}


	//-------------------------------------------------------------------
	//  return the row index of the row containing the specified object id
	//-------------------------------------------------------------------
	public int getRowId(int id)
	{
		// startIndex is 1-based. With startIndex 11 and block size 10, rows 10 to 19 are checked.
		int startIndex =  getStartIndex();
		int endIndex = startIndex-1+getBlockSize();

		for (int i=(startIndex-1); i<endIndex && i<getLength(); i++)
		{
			// Like the name lookup, this loop also stops at the end of the data, so a partly filled
			// last block is handled.
			int objId = ((Integer)getDataAt(i, OBJECT_ID)).intValue();

			if (objId == id)
			{
				return i;
			}
		}
		return -1;
	}

	//-------------------------------------------------------------------
	//  return the row index of the row containing the specified object name
	//-------------------------------------------------------------------
	public int getRowId(String name)
	{
		int startIndex =  getStartIndex();
		int endIndex = startIndex-1+getBlockSize();

		for (int i=(startIndex-1); i<endIndex && i<getLength(); i++)
			{
				String objName = (String)getDataAt(i, SELECTION_NAME);

				if ((objName != null) && objName.equals(name))
				{
					return i;
				}
			}
		return -1;
	}

	//-------------------------------------------------------------------
	// used to get URL for remove of single row
	//-------------------------------------------------------------------
	private String getRemoveURL()
	{
		HashMap props = new HashMap();
		// m_rowIndex is the row being rendered, so this builds the link for that row.
		String name  = (String)getDataAt(m_rowIndex, SELECTION_NAME);

		props.put("event", "removeSchema");
		// objId carries the schema name, not the numeric OBJECT_ID.
		props.put("objId", name);

		props.put("target",m_target);
		props.put("type",m_type);

		return URLUtil.getURL("stats", props);
	}

	public Object selectValue(RenderingContext context, Object select)
	{
		Object retVal = null;

		// Unknown keys return null. The "alternateText" and "removeSchema" branches return
		// directly, with the same effect as assigning retVal.
		if (select.equals("rowData"))
		{
			retVal = getRowData();
		}
		else if (select.equals("numRows"))
		{
			retVal = new Integer(getLength());
		}
		else if (select.equals("startIndex"))
		{
			retVal = new Integer(getStartIndex());
		}
		else if (select.equals("selectType"))
		{
			retVal = getSelectType();
		}
		else if (select.equals("displayRemove"))
		{
			retVal = new Boolean(getDisplayRemove());
		}
		else if (select.equals("selected"))
		{
			retVal = new Boolean(isSelected(m_rowIndex));
		}
		else if (select.equals("isDisabled"))
		{
			retVal = new Boolean(isDisabled(m_rowIndex));
		}
		else if (select.equals("sortNameAttr"))
			retVal = getColumnSortingStatusString(SELECTION_NAME);

		else if (select.equals("name"))
		{
			retVal = getDataAt(m_rowIndex, SELECTION_NAME);
		}
		else if (select.equals("alternateText"))
		{
			return m_alternateText;
		}
		else if (select.equals("removeSchema"))
		{
			return getRemoveURL();
		}


		return retVal;
	}


	//-------------------------------------------------------------------
	// add selected rows to Selected list
	//-------------------------------------------------------------------
	public void copySelectedRows(PageInfo pageInfo, StatsSchemaBean selectedBean)
	{
		Iterator iter = m_selectedRowsList.iterator();

		pageInfo.getServletRequest();

		// New ids continue from the target's current size. For example, if the target has 3 rows
		// and two names are added, they get ids 3 and 4. Skipped duplicates use up no id.
		int currentRow = selectedBean.getRowCount();

		while (iter.hasNext())
		{
			int rowNum = ((Integer)iter.next()).intValue();

			StatsUIDCell[] theRow = (StatsUIDCell[])rows.get(rowNum);

			// The target gets its own new row. The id is set only on that row, after the duplicate
			// check, so the source row keeps its own id.

			String objName = (String)getDataAt(rowNum, SELECTION_NAME);

			if (!selectedBean.objectInTable(objName))
			{
				selectedBean.addRows(1);
				int newRow = selectedBean.getRowCount()-1;
				selectedBean.setDataAt(newRow, SELECTION_NAME, theRow[SELECTION_NAME].data);
				selectedBean.setDataAt(newRow, OBJECT_ID, new Integer(currentRow++));
			}
		}
		// Re-sorts the target by name once, after all copies, and marks the name column with
		// status 2.
		selectedBean.sort(SELECTION_NAME, true);
		selectedBean.setColumnSortingStatus(SELECTION_NAME, 2);
	}

	//-------------------------------------------------------------------
	// check if an object is already in the Selected Table with the same name
	//-------------------------------------------------------------------
	public boolean objectInTable(String objName)
	{
		// Scans every row, not only the displayed block as getRowId does. A null objName never
		// matches.
		for (int i=0; i<getRowCount(); i++)
		{
			String name = (String)getDataAt(i, SELECTION_NAME);

			if (name.equals(objName))
			{
				return true;
			}
		}
		return false;
	}


}
