/*
 * Loads segment space advisor results from the database into the row table inherited from
 * ShrinkAdvUID, feeds those rows to the page renderer through selectValue, and turns the rows a
 * user selected into SQL statements, reorganization objects or action URLs. Each of the four init
 * methods replaces the rows, runs one query, and fills each kept result row cell by cell with
 * addRows and setDataAt at the index constants. Each then finishes with a descending sort. Later
 * calls such as selectValue, getRowId, generateShrinkSQL and getReorgObjects read those cells, so
 * one of the init methods has to run first. The selection-based methods walk the row numbers held
 * in m_selectedRowsList, and the shrink, reorganize and compress flags and m_isRowChainingBean are
 * state set while loading and consulted while rendering and sorting.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.stgAdv.DBObject;

import org.apache.log4j.Category;

/**
 * Row model for advisor output; the rows vector, the selection list, the paging values read by
 * getStartIndex and getBlockSize, the current row index m_rowIndex and the base sort all come from
 * ShrinkAdvUID, and the sort override below reroutes column numbers before reaching it.
 */
public class ShrinkAdvRecommendationsBean extends ShrinkAdvUID{
 	/**
 	 * Receives only the messages of parse and SQL failures that the methods catch and do not
 	 * rethrow.
 	 */
 	private static final Category s_log = Category.getInstance(ShrinkAdvRecommendationsBean.class);

	//This is the target name that was provided in the request
	private String m_target = null;
	/**
	 * Target type passed on unchanged as the type parameter of every URL this bean builds.
	 */
	private String m_type = null;
	/**
	 * Reported as displaySelection by selectValue; it is true unless setDisplaySelection turns it
	 * off.
	 */
	private boolean m_displaySelection = true;

	/**
	 * Compared against two entries of DBJobParams.pageNames to decide showTaskInformation, and
	 * sent as the pageName parameter of action URLs.
	 */
	private String m_pageName = null;
	/**
	 * These three flags are raised while loading when a row carries command or message id 36, 37
	 * or 46 respectively, and are read back through selectValue; no method here lowers them, so
	 * they accumulate across loads on the same instance.
	 */
	private boolean m_hasShrinkRecommendations = false;
	private boolean m_hasReorgRecommendations = false;
	private boolean m_hasCompressRecommendations = false;

	/**
	 * Locale-aware formatter fixed at exactly two decimals; it parses the user's size filter and
	 * formats sizes and chained-row values for display, so in a US locale 1234.5 is shown as
	 * 1,234.50.
	 */
	private NumberFormat m_numberFormat = null;

 	private Locale m_locale = null;
	/**
	 * Bundle for the SHRINK, REORGANIZE and COMPRESS action labels, bound to the constructor
	 * locale; setLocale does not reload it.
	 */
	private ResourceBundle m_resources = null;
	
	/**
	 * Prefix for the tablespace link built in getTablespaceURL; set it with setContextPath before
	 * that link is rendered.
	 */
	private String m_contextPath = null;
	/**
	 * Set to true by initAllRowChainingFindings and checked by sort to choose the narrower column
	 * mapping of the row-chaining table.
	 */
	private boolean m_isRowChainingBean = false;

	// 0 = string column, 1 = numeric column
	private static int[] m_colTypes =
	{
		0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	/**
	 * Sixteen entries, one per column like m_colTypes, handed together with it to the base
	 * constructor by the selectType constructor.
	 */
	private static int[] m_colItemCount =
	{
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
	};

	//set the name for each colume (must match if using JSP)
	private String[] m_colNames =
	{
		"recomSchemaAttr",
		"recomObjectNameAttr",
		"recomActionsAttr",
		"recomSizeAttr",
		"recomUsedSizeAttr",
		"recomWastedSpaceAttr",
		"recomChainedRowsAttr",
		"recomCommandIdAttr",
		"recomObjectTypeAttr",
		"recomTaskNameAttr",
		"recomTaskTimeAttr",
		"recomActionAttr",
		"recomAction2Attr",
		"recomAction3Attr",
		"recomObjIdAttr",
		"recomTsAttr"
	};

	//use index, don't change
	public static final int SCHEMA_NAME = 0;
	/**
	 * Cell indexes 0 to 15 within each row, used by setDataAt and getDataAt; sort receives UI
	 * column numbers and shifts them onto these before calling the base sort.
	 */
	public static final int OBJECT_NAME = 1;
	public static final int ACTIONS = 2;
	public static final int WASTED_SPACE = 3;
	public static final int SIZE = 4;
	public static final int USED_SIZE = 5;
	public static final int CHAINED_ROWS = 6;
	public static final int OBJECT_TYPE = 7;
	public static final int TASK_NAME = 8;
	public static final int TASK_TIME = 9;
	public static final int COMMAND_ID= 10;
	public static final int ACTION= 11;
	public static final int ACTION2= 12;
	public static final int ACTION3= 13;
	public static final int OBJECT_ID = 14;
	public static final int TABLESPACES_NAME= 15;

	/**
	 * Maps an advisor segment type string to the integer code that getDBObject hands to DBObject;
	 * the nine keys must match OBJECT_TYPE values exactly, since an unlisted type makes get return
	 * null and the unboxing in getDBObject then throws.
	 */
	public static final HashMap S_SEG_STRINGS_TO_CODE = new HashMap() ;
   	static
   	{
      	S_SEG_STRINGS_TO_CODE.put( "TABLE", new Integer( 1 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "INDEX", new Integer( 2 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "TABLE PARTITION", new Integer( 3 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "TABLE SUBPARTITION", new Integer( 9 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "INDEX PARTITION", new Integer( 4 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "INDEX SUBPARTITION", new Integer( 10 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "LOB", new Integer( 7 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "LOB PARTITION", new Integer( 8 ) ) ;
      	S_SEG_STRINGS_TO_CODE.put( "LOB SUBPARTITION", new Integer( 11 ) ) ;
	}

	/**
	 * Sets target, type, locale and page but relies on the base no-argument constructor, so this
	 * path registers no column names, sorting statuses or comparators.
	 */
	public ShrinkAdvRecommendationsBean(String target, String type,
			Locale locale, String pageName)
	{
		m_target = target;
		m_type = type;
		m_locale = locale;
		m_pageName = pageName;
		
		// Resolved from the locale argument rather than from the request, so action labels follow
		// the constructor locale.
		m_resources = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
	            locale);
		
		m_numberFormat = NumberFormat.getNumberInstance(locale);
		// Fixing both fraction bounds at 2 makes 3.14159 format as 3.14 and 2 as 2.00.
		m_numberFormat.setMinimumFractionDigits(2);
		m_numberFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Constructor used when the table must sort: it hands m_colTypes, m_colItemCount and
	 * selectType to the base class, then registers the sixteen column names and one comparator per
	 * column.
	 */
	public ShrinkAdvRecommendationsBean(String selectType, String target, String type,
			Locale locale, String pageName)
	{
		super(m_colTypes, m_colItemCount, selectType);
		m_target = target;
		m_type = type;
		m_locale = locale;
		m_pageName = pageName;

		m_resources = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
	            locale);
	
		m_numberFormat = NumberFormat.getNumberInstance(locale);	
		m_numberFormat.setMinimumFractionDigits(2);
		m_numberFormat.setMaximumFractionDigits(2);

		setColumnNames(m_colNames);
		// setup for sorting
		for (int i = 0; i < m_colNames.length; i++)
		{
			// Every column is given the same starting sorting status value 1.
			setColumnSortingStatus(i, 1);
			// Columns 3 to 6 (WASTED_SPACE, SIZE, USED_SIZE, CHAINED_ROWS) hold Float cells and
			// get the numeric comparator; all other columns compare as strings.
			if (m_colTypes[i] == 1)
			{
				setComparator(i, new ShrinkAdvUIDComparatorNumeric(i));
			}
			else
			{
				setComparator(i, new ShrinkAdvUIDComparatorString(i));
			}
		}
	}
	
	/**
	 * Rebuilds only the number format with the same two-decimal bounds; the resource bundle keeps
	 * the constructor locale.
	 */
	public void setLocale(Locale locale)
	{
		m_locale = locale;
		m_numberFormat = NumberFormat.getNumberInstance(m_locale);	
		m_numberFormat.setMinimumFractionDigits(2);
		m_numberFormat.setMaximumFractionDigits(2);
	}

	private String getContextPath(){
		return m_contextPath;
	}
	
	public void setContextPath(String contextPath){
		m_contextPath = contextPath;
	}
	
	/**
	 * True only when m_pageName equals entry 117 or 120 of DBJobParams.pageNames; a null page name
	 * gives false.
	 */
	public boolean getShowTaskInformation()
	{
		if (m_pageName != null
				&& (m_pageName.equals(DBJobParams.pageNames[117]) || m_pageName
						.equals(DBJobParams.pageNames[120])))
		{
			return true;
		}
		return false;
	}
	
	/**
	 *@param pageInfo - The pageInfo obj
	 *@param errors - The errors
	 *@param taskId - The taskId
	 *@param tablespaceList - The tbsp list
	 *@param bean - The ShrinkAdvBean
	 *This method initialized the Recommendations
	 *@return returnType - The return type
	 *@throws SQLException
	 */
	public String initRecommendations(PageInfo pageInfo, Hashtable errors,
			String taskId, HashMap tablespaceList, ShrinkAdvBean bean)
			throws SQLException
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String returnType = null;
		EMConnection connection = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		// Selection and rows are replaced up front, so a null or empty taskId yields an empty
		// table; returnType is not assigned anywhere in this method, so it returns null.
		m_selectedRowsList = new ArrayList();
		rows = new Vector();
		if ((taskId != null) && !taskId.equals(""))
		{
			ResourceBundle rb = NLSUtil.getBundle(
					ShrinkAdvMsg.class.getName(), request);

			Locale clientLoc = null;
			// switch the connection locale to US while querying
			try
			{
				// The connection's own locale is saved in clientLoc before switching so that the
				// finally block can restore it; if getEMConnection throws, clientLoc stays null
				// and nothing is restored.
				connection = getEMConnection(pageInfo);
				clientLoc = connection.getLocale();
				connection.setLocale(Locale.US);
				// Schema, object and partition keys pass through SearchKeyUtils.convertSearchKey
				// before being bound to LIKE parameters, while the tablespace and size values are
				// taken from the bean as entered.
				String searchSchema = SearchKeyUtils.convertSearchKey(bean
						.getSearchSchema());
				String searchObjectName = SearchKeyUtils.convertSearchKey(bean
						.getSearchObjectName());
				String searchPartition = SearchKeyUtils.convertSearchKey(bean
						.getSearchPartitionName());
				String searchTablespace = bean.getSearchTablespace();
				String searchSize = bean.getSearchSize();
				String recomType = bean.getRecomType();
				// An empty size becomes 0, and a filter of 0 disables size filtering in the loop
				// below.
				if (searchSize == null || searchSize.equals(""))
				{
					searchSize = "0";
				}
				float searchSizeFloat = 0;
				try
				{
					// Parsed with the locale format and compared with values already converted to
					// MB, so an entry of 5 keeps rows reclaiming more than 5 MB; an unparsable
					// entry is logged and leaves the filter at 0.
					searchSizeFloat = m_numberFormat.parse(searchSize)
							.floatValue();
				}
				catch (ParseException ex)
				{
					s_log.error(ex.getMessage());
				}

				// A non-numeric taskId makes Integer.parseInt throw NumberFormatException, which
				// propagates to the caller.
				int taskIdInt = Integer.parseInt(taskId);
				// Joins INFORMATION findings to their advisor objects and actions by task and
				// object id, filters owner, segment and tablespace with LIKE, drops command id 47,
				// and trims names to 31 and action texts to 300 characters.
				String sql = " select fnd.message message, "
						+ " fnd.more_info, "
						+ " obj.type type, "
						+ " substr(obj.attr1, 1, 31) owner, "
						+ " substr(obj.attr2, 1, 31) segname, "
						+ " substr(obj.attr3, 1, 31) partname, "
						+ " substr(to_char(obj.attr4), 1, 31) tablespace_name, "
						+ " act.command_id, "
						+ " substr(act.attr1, 1, 300) action, "
						+ " substr(act.attr2, 1, 300) action2, "
						+ " substr(act.attr3, 1, 300) action3 "
						+ " from dba_advisor_findings fnd, "
						+ " dba_advisor_objects obj, "
						+ " dba_advisor_actions act "
						+ " where fnd.task_id = ? "
						+ " and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id "
						+ " and fnd.type = 'INFORMATION' "
						+ " and obj.task_id = act.task_id "
						+ " and obj.object_id = act.object_id "
						+ " and obj.attr1 LIKE ? "
						+ " and obj.attr2 LIKE ? "
						+ " and obj.attr4 LIKE ? "
						+ " and command_id != '47' ";
				// Optional clauses are appended in a fixed order, partition then recommendation
				// type, and the binding code below must add their parameters in that same order.
				if ((bean.getSearchPartitionName() != null)
						&& !bean.getSearchPartitionName().equals(""))
				{
					StringBuffer sqlBuf = new StringBuffer(sql);
					sqlBuf.append("and obj.attr3 LIKE ? ");
					sql = sqlBuf.toString();
				}
				// The type filter is skipped when recomType is null or equals the localized
				// ALL_TYPES label from the request bundle, so the bean's value must be that exact
				// display string to mean all types.
				if ((recomType != null)
						&& !recomType
								.equals(rb
										.getString("ALL_TYPES")))
				{
					StringBuffer sqlBuf = new StringBuffer(sql);
					sqlBuf.append("and act.command_id LIKE ? ");
					sql = sqlBuf.toString();
				}

				statement = connection.prepareStatement(sql);
				statement.setInt(1, taskIdInt);
				statement.setString(2, searchSchema);
				statement.setString(3, searchObjectName);
				statement.setString(4, searchTablespace);
				// Parameters 1 to 4 are fixed; numInput then tracks the next slot, so with both
				// optional filters the partition goes to 5 and the type to 6, and with only the
				// type filter the type goes to 5.
				int numInput = 5;
				if ((bean.getSearchPartitionName() != null)
						&& !bean.getSearchPartitionName().equals(""))
				{
					statement.setString(numInput++, searchPartition);
				}
				if ((recomType != null)
						&& !recomType
								.equals(rb
										.getString("ALL_TYPES")))
				{
					statement.setString(numInput++, recomType);
				}

				result = statement.executeQuery();

				// Column positions are looked up once by alias, so the loop does not depend on the
				// select-list order.
				int tsNameIndex = result.findColumn("tablespace_name");
				int ownerNameIndex = result.findColumn("owner");
				int segNameIndex = result.findColumn("segname");
				int partNameIndex = result.findColumn("partname");
				int typeIndex = result.findColumn("type");
				int moreInfoIndex = result.findColumn("more_info");
				int messageIndex = result.findColumn("message");
				int commandIndex = result.findColumn("command_id");
				int actionIndex = result.findColumn("action");
				int action2Index = result.findColumn("action2");
				int action3Index = result.findColumn("action3");

				// Starts at -1 so the first kept row, after the increment, writes to index 0 of
				// the freshly emptied table, matching the row appended by addRows.
				int numRowsRetrieved = -1;

				while (result != null && result.next())
				{
					String moreInfo = result.getString(moreInfoIndex);
					// With no more_info text, sizeInfo stays three nulls, leaving the size cells
					// empty and the row exempt from the size filter.
					Float[] sizeInfo = new Float[3];
					if (moreInfo != null && !moreInfo.equals(""))
					{
						sizeInfo = parseSpaceAdvInfo(moreInfo);
					}
					float recSpace = 0;
					if (sizeInfo[2] != null)
					{
						recSpace = sizeInfo[2].floatValue();
					}
					// A row is kept when no filter is set, its reclaimable space is zero or
					// unknown, or it is strictly larger than the filter: with a filter of 10, rows
					// reclaiming 12.5 or unknown space stay, while 10 or 8 are dropped. Unlike the
					// other loaders this one sets no 2000-row limit.
					if (searchSizeFloat == 0 || recSpace == 0
							|| recSpace > searchSizeFloat)
					{
						addRows(1);
						numRowsRetrieved++;

						String tbName = result.getString(tsNameIndex);
						String schemaName = result.getString(ownerNameIndex);
						String segName = result.getString(segNameIndex);
						String partName = result.getString(partNameIndex);
						// Partitioned segments are shown as segment.partition, so EMP and P1
						// become EMP.P1; getDBObject splits this back at the first dot.
						if (partName != null && !partName.equals(""))
						{
							segName = segName + "." + partName;
						}
						String type = result.getString(typeIndex);

						int commandId = result.getInt(commandIndex);
						String message = result.getString(messageIndex);

						String action = result.getString(actionIndex);
						String action2 = result.getString(action2Index);
						String action3 = result.getString(action3Index);


						setDataAt(numRowsRetrieved, TABLESPACES_NAME,
								tbName);
						setDataAt(numRowsRetrieved, SCHEMA_NAME,
								schemaName);
						setDataAt(numRowsRetrieved, OBJECT_NAME,
								segName);
						setDataAt(numRowsRetrieved, OBJECT_TYPE, type);
						// sizeInfo positions 0, 1 and 2 carry used, allocated and reclaimable MB,
						// stored into USED_SIZE, SIZE and WASTED_SPACE.
						setDataAt(numRowsRetrieved, USED_SIZE, sizeInfo[0]);
						setDataAt(numRowsRetrieved, SIZE, sizeInfo[1]);
						setDataAt(numRowsRetrieved, WASTED_SPACE, sizeInfo[2]);
						setDataAt(numRowsRetrieved, COMMAND_ID, new Integer(
								commandId));
						// Command ids 36, 37 and 46 choose the ACTIONS label and raise the
						// matching flag; any other id leaves ACTIONS unset.
						if (commandId == 36)
						{
							m_hasShrinkRecommendations = true;
							setDataAt(
									numRowsRetrieved,
									ACTIONS,
									m_resources
											.getString("SHRINK"));
						}
						else if (commandId == 37)
						{
							m_hasReorgRecommendations = true;
							setDataAt(
									numRowsRetrieved,
									ACTIONS,
									m_resources
											.getString("REORGANIZE"));
						}
						else if (commandId == 46)
						{
							m_hasCompressRecommendations = true;
							setDataAt(
									numRowsRetrieved,
									ACTIONS,
									m_resources
											.getString("COMPRESS"));
						}

						setDataAt(numRowsRetrieved, ACTION, action);
						setDataAt(numRowsRetrieved, ACTION2, action2);
						setDataAt(numRowsRetrieved, ACTION3, action3);
						// OBJECT_ID stores the load position and travels with the row through
						// later sorts, which is how getRowId, getRecDest and the single-object
						// methods find the row again.
						setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(
								numRowsRetrieved));

						Float totalSize = sizeInfo[1];
						Float reclaimableSpace = sizeInfo[2];
						// When the caller supplies a map, reclaimable MB is summed per tablespace
						// name into TablespaceTotalInfo entries; rows without a reclaimable value
						// add nothing. For example, rows in USERS reclaiming 3.0 and 4.5 leave a
						// total of 7.5.
						if (tablespaceList != null && reclaimableSpace != null)
						{
							TablespaceTotalInfo tbInfo = (TablespaceTotalInfo) tablespaceList
									.get(tbName);
							if (tbInfo == null)
							{
								tbInfo = new TablespaceTotalInfo();
								tbInfo.setTablespaceName(tbName);
								tbInfo.setReclaimableSize(reclaimableSpace);
								tablespaceList.put(tbName, tbInfo);
							}
							else
							{
								Float totalReclaimableSpace = tbInfo
										.getReclaimableSize();
								// An entry whose total is still null takes the row's value instead
								// of adding to it.
								if (totalReclaimableSpace == null)
								{
									totalReclaimableSpace = reclaimableSpace;
								}
								else
								{
									totalReclaimableSpace = new Float(
											totalReclaimableSpace.floatValue()
													+ reclaimableSpace
															.floatValue());
								}
								tbInfo
										.setReclaimableSize(totalReclaimableSpace);
								tablespaceList.put(tbName, tbInfo);
							}

						}
					}
				}
				// Sorting happens once after all rows are loaded, by reclaimable space with the
				// largest first; for a bean not flagged for row chaining the override passes index
				// 3 through unchanged.
				sort(WASTED_SPACE, false);
			}
			finally
			{
				// Statement and result are closed whether the query succeeds or throws; the
				// connection itself is not closed here.
				JDBCUtil.close(statement, result);
				
				//translate the locale back to original
				if (clientLoc != null)
					connection.setLocale(clientLoc);
			}
		}

		return returnType;
	}

	/**
	 * Looks up the table and column owning a LOB segment in dba_lobs. The returned pair is table
	 * then column; both stay null when no row matches or a SQL error is logged, and if several
	 * rows match the last one wins.
	 */
	public String[] getLobInfo(PageInfo pageInfo, String owner, String lobName,
			String tablespaceName)
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String[] lobInfo = new String[2];
		EMConnection connection = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			connection = getEMConnection(pageInfo);

			String sql = "select table_name, column_name from dba_lobs"
					+ " where owner=? and segment_name=? and tablespace_name=?";
			statement = connection.prepareStatement(sql);
			statement.setString(1, owner);
			statement.setString(2, lobName);
			statement.setString(3, tablespaceName);

			result = statement.executeQuery();

			int tableNameIndex = result.findColumn("table_name");
			int columnNameIndex = result.findColumn("column_name");

			int numRowsRetrieved = -1;

			while (result != null && result.next())
			{
				lobInfo[0] = result.getString(tableNameIndex);
				lobInfo[1] = result.getString(columnNameIndex);
			}
		}
		catch (SQLException ex)
		{
			s_log.error(ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(statement, result);
		}
		return lobInfo;
	}

	/**
	 * Resolves a LOB partition to its table, column and table partition name from
	 * dba_lob_partitions; entries stay null on no match or a logged SQL error, and a later row
	 * overwrites an earlier one.
	 */
	public String[] getLobPartitionInfo(PageInfo pageInfo, String owner,
			String lobName, String lobPartitionName, String tablespaceName)
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String[] lobInfo = new String[3];
		EMConnection connection = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			connection = getEMConnection(pageInfo);

			String sql = "select table_name, column_name, partition_name from dba_lob_partitions"
					+ " where table_owner = ? and lob_name = ? and lob_partition_name = ? and tablespace_name = ? ";
			statement = connection.prepareStatement(sql);

			statement.setString(1, owner);
			statement.setString(2, lobName);
			statement.setString(3, lobPartitionName);
			statement.setString(4, tablespaceName);

			result = statement.executeQuery();

			int tableNameIndex = result.findColumn("table_name");
			int columnNameIndex = result.findColumn("column_name");
			int partitionNameIndex = result.findColumn("partition_name");

			int numRowsRetrieved = -1;

			while (result != null && result.next())
			{
				lobInfo[0] = result.getString(tableNameIndex);
				lobInfo[1] = result.getString(columnNameIndex);
				lobInfo[2] = result.getString(partitionNameIndex);
			}
		}
		catch (SQLException ex)
		{
			s_log.error(ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(statement, result);
		}
		return lobInfo;
	}

	/**
	 * Resolves a LOB subpartition through dba_lob_subpartitions, joined to dba_lob_partitions on
	 * owner, table, column, LOB name and LOB partition name to pick up the parent partition name;
	 * returns table, column and partition, with nulls when nothing matches or the query fails.
	 */
	public String[] getLobSubPartitionInfo(PageInfo pageInfo, String owner,
			String lobName, String lobSubPartitionName, String tablespaceName)
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String[] lobInfo = new String[3];
		EMConnection connection = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			connection = getEMConnection(pageInfo);

			String sql = " select sp.table_name, sp.column_name, "
					+ " p.partition_name from dba_lob_subpartitions sp, dba_lob_partitions p  "
					+ " where sp.table_owner = ? and sp.lob_name = ? "
					+ " and sp.lob_subpartition_name = ? "
					+ " and sp.tablespace_name = ? "
					+ " and sp.table_owner = p.table_owner "
					+ " and sp.table_name = p.table_name "
					+ " and sp.column_name = p.column_name "
					+ " and sp.lob_name = p.lob_name "
					+ " and sp.lob_partition_name = p.lob_partition_name";
			statement = connection.prepareStatement(sql);

			statement.setString(1, owner);
			statement.setString(2, lobName);
			statement.setString(3, lobSubPartitionName);
			statement.setString(4, tablespaceName);

			result = statement.executeQuery();

			int tableNameIndex = result.findColumn("table_name");
			int columnNameIndex = result.findColumn("column_name");
			int partitionNameIndex = result.findColumn("partition_name");

			int numRowsRetrieved = -1;

			while (result != null && result.next())
			{
				lobInfo[0] = result.getString(tableNameIndex);
				lobInfo[1] = result.getString(columnNameIndex);
				lobInfo[2] = result.getString(partitionNameIndex);
			}
		}
		catch (SQLException ex)
		{
			s_log.error(ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(statement, result);
		}
		return lobInfo;
	}

	/**
	 * Reads the number printed before the phrase percent chained, so 12.5 percent chained rows
	 * gives 12.5; without the phrase it returns null. A non-numeric prefix throws
	 * NumberFormatException, and the only caller passes non-empty text.
	 */
	public Float parseRowChainingInfo(String moreInfo)
	{
		int index = moreInfo.indexOf("percent chained");
		Float chainedRow = null;
		if (index >= 0)
		{
			String rows = moreInfo.substring(0, index);
			chainedRow = Float.valueOf(rows.trim());
		}
		return chainedRow;
	}

	/**
	 * For each of the three labels it finds the label's first occurrence, takes the text between
	 * the next colon and the one after it, parses it as bytes and divides by 1024 twice, so Used
	 * Space:2097152: yields 2.0 MB in slot 0. Float.parseFloat ignores spaces around the number.
	 */
	public static Float[] parseSpaceAdvInfo(String moreInfo)
	{
		// Slots are 0 used, 1 allocated and 2 reclaimable MB; a slot stays null when its label or
		// either colon is missing or the number does not parse.
		Float[] sizeInfo = new Float[3];
		String space = null;
		//advisor provides 3 different kinds of size information: Used, Allocated and Reclaimable space.
		//extra parsing is needed to extract the numbers and convert into MB.
		int fromIndex = 0;
		int indexOfFirstDelimiter = 0;
		int indexOfSecondDelimiter = 0;

		//look for used space and extract the number
		int index = moreInfo.indexOf("Used Space");
		if (index >= 0)
		{
			fromIndex = ("Used Space").length() + index;
			indexOfFirstDelimiter = moreInfo.indexOf(":", fromIndex);
			indexOfSecondDelimiter = moreInfo.indexOf(":",
					indexOfFirstDelimiter + 1);

			// Both colons must be present; without the closing colon the value is skipped rather
			// than read to the end of the text.
			if (indexOfFirstDelimiter > 0 && indexOfSecondDelimiter > 0)
			{
				space = moreInfo.substring(indexOfFirstDelimiter + 1,
						indexOfSecondDelimiter);
				try
				{
					//convert the Used Space from bytes to MB
					float size1 = Float.parseFloat(space) / 1024.0F
							/ 1024.0F;
					sizeInfo[0] = new Float(size1);
				}
				catch (NumberFormatException ex)
				{
					sizeInfo[0] = null;
				}
			}

		}
		//search for allocated space and extract the number
		index = moreInfo.indexOf("Allocated Space");
		if (index >= 0)
		{
			fromIndex = ("Allocated Space").length() + index;
			indexOfFirstDelimiter = moreInfo.indexOf(":", fromIndex);
			indexOfSecondDelimiter = moreInfo.indexOf(":",
					indexOfFirstDelimiter + 1);

			if (indexOfFirstDelimiter > 0 && indexOfSecondDelimiter > 0)
			{
				space = moreInfo.substring(indexOfFirstDelimiter + 1,
						indexOfSecondDelimiter);
				try
				{
					//convert the Allocate Space from bytes to MB
					float size2 = Float.parseFloat(space) / 1024.0F
							/ 1024.0F;
					sizeInfo[1] = new Float(size2);
				}
				catch (NumberFormatException ex)
				{
					sizeInfo[1] = null;
				}
			}
		}
		//search for reclaimable space and extract the number
		index = moreInfo.indexOf("Reclaimable Space");
		if (index >= 0)
		{
			fromIndex = ("Reclaimable Space").length() + index;
			indexOfFirstDelimiter = moreInfo.indexOf(":", fromIndex);
			indexOfSecondDelimiter = moreInfo.indexOf(":",
					indexOfFirstDelimiter + 1);

			if (indexOfFirstDelimiter > 0 && indexOfSecondDelimiter > 0)
			{
				space = moreInfo.substring(indexOfFirstDelimiter + 1,
						indexOfSecondDelimiter);
				try
				{
					//convert the Reclaimable Space from bytes to MB
					float size3 = Float.parseFloat(space) / 1024.0F
							/ 1024.0F;
					sizeInfo[2] = new Float(size3);
				}
				catch (NumberFormatException ex)
				{
					sizeInfo[2] = null;
				}
			}
		}
		return sizeInfo;
	}

	/**
	 * Loads PROBLEM findings, which carry no action rows, for one advisor task, filling names,
	 * sizes and chained-row percentages but no command id or actions. Up to 2000 kept rows are
	 * stored; one more triggers a warning in errors and a return of warning, otherwise it returns
	 * null.
	 */
	public String initFindings(PageInfo pageInfo, Hashtable errors,
			String taskId, ShrinkAdvBean bean) throws SQLException
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String returnType = null;
		EMConnection connection = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		m_selectedRowsList = new ArrayList();
		rows = new Vector();
		if ((taskId != null) && !taskId.equals(""))
		{
			try
			{
				connection = getEMConnection(pageInfo);

				String searchSchema = SearchKeyUtils.convertSearchKey(bean
						.getSearchSchema());
				String searchObjectName = SearchKeyUtils.convertSearchKey(bean
						.getSearchObjectName());
				String searchPartition = SearchKeyUtils.convertSearchKey(bean
						.getSearchPartitionName());
				String searchTablespace = bean.getSearchTablespace();
				String searchSize = bean.getSearchSize();
				if (searchSize == null || searchSize.equals(""))
				{
					searchSize = "0";
				}
				float searchSizeFloat = 0;
				try
				{
					searchSizeFloat = m_numberFormat.parse(searchSize)
							.floatValue();
				}
				catch (ParseException ex)
				{
					s_log.error(ex.getMessage());
				}

				int taskIdInt = Integer.parseInt(taskId);
				// Unlike the recommendations query, the partition filter is always present, and
				// objects with a null partition match it whatever the search value.
				String sql = " select fnd.message message, "
						+ " fnd.more_info, "
						+ " obj.type type, "
						+ " substr(obj.attr1, 1, 31) owner, "
						+ " substr(obj.attr2, 1, 31) segname, "
						+ " substr(obj.attr3, 1, 31) partname, "
						+ " substr(to_char(obj.attr4), 1, 31) tablespace_name "
						+ " from dba_advisor_findings fnd, "
						+ " dba_advisor_objects obj "
						+ " where fnd.task_id = ? "
						+ " and fnd.type = 'PROBLEM' "
						+ " and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id "
						+ " and obj.attr1 LIKE ? "
						+ " and obj.attr2 LIKE ? "
						+ " and (obj.attr3 IS NULL or obj.attr3 LIKE ? ) "
						+ "and obj.attr4 LIKE ?";
				statement = connection.prepareStatement(sql);
				statement.setInt(1, taskIdInt);
				statement.setString(2, searchSchema);
				statement.setString(3, searchObjectName);
				// Bind order follows the placeholders: task id, schema, object, partition,
				// tablespace.
				statement.setString(4, searchPartition);
				statement.setString(5, searchTablespace);
				result = statement.executeQuery();

				int tsNameIndex = result.findColumn("tablespace_name");
				int ownerNameIndex = result.findColumn("owner");
				int segNameIndex = result.findColumn("segname");
				int partNameIndex = result.findColumn("partname");
				int typeIndex = result.findColumn("type");
				int moreInfoIndex = result.findColumn("more_info");
				int messageIndex = result.findColumn("message");

				int numRowsRetrieved = -1;
				while (result != null && result.next())
				{
					String moreInfo = result.getString(moreInfoIndex);
					Float[] sizeInfo = new Float[3];
					Float rowChaining = null;
					if (moreInfo != null && !moreInfo.equals(""))
					{
						sizeInfo = parseSpaceAdvInfo(moreInfo);
						// The chained-row percentage comes from the same more_info text and is
						// null when the phrase is absent.
						rowChaining = parseRowChainingInfo(moreInfo);
					}
					float recSpace = 0;
					if (sizeInfo[2] != null)
					{
						recSpace = sizeInfo[2].floatValue();
					}
					if (searchSizeFloat == 0 || recSpace == 0
							|| recSpace > searchSizeFloat)
					{
						numRowsRetrieved++;
						// numRowsRetrieved is raised before the check, so the 2000th kept row
						// (index 1999) passes 2000 <= 2000 and the 2001st triggers the warning and
						// stops reading.
						if ((numRowsRetrieved + 1) <= 2000)
						{
							addRows(1);
							String tbName = result.getString(tsNameIndex);
							String schemaName = result.getString(ownerNameIndex);
							String segName = result.getString(segNameIndex);
							String partName = result.getString(partNameIndex);
							if (partName != null && !partName.equals(""))
							{
								segName = segName + "." + partName;
							}
							String type = result.getString(typeIndex);

							String message = result.getString(messageIndex);

							setDataAt(numRowsRetrieved, TABLESPACES_NAME,
									tbName);
							setDataAt(numRowsRetrieved, SCHEMA_NAME,
									schemaName);
							setDataAt(numRowsRetrieved, OBJECT_NAME,
									segName);
							setDataAt(numRowsRetrieved, OBJECT_TYPE, type);
							// from more info
							setDataAt(numRowsRetrieved, USED_SIZE, sizeInfo[0]);
							setDataAt(numRowsRetrieved, SIZE, sizeInfo[1]);
							setDataAt(numRowsRetrieved, WASTED_SPACE,
									sizeInfo[2]);
							setDataAt(numRowsRetrieved, CHAINED_ROWS,
									rowChaining);

							setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(
									numRowsRetrieved));
						}
						else
						{
							// The RESULTSET_SIZE_EXCEEDED text is filled with 2000 for both
							// placeholders and stored under mainText; rows already loaded are kept
							// and still sorted.
							String errStr = bean
									.getMessage("RESULTSET_SIZE_EXCEEDED");
							String[] args = { Integer
									.toString(2000),
									Integer.toString(2000) };
							MessageFormat msgFormat = new MessageFormat(errStr);
							errors.put("mainText", msgFormat
									.format(args));
							returnType = "warning";
							break;
						}
					}
				}
				sort(WASTED_SPACE, false);
			}
			finally
			{
				JDBCUtil.close(statement, result);
			}
		}

		return returnType;
	}

	/**
	 * Reads recommendations or findings from dbms_space.asa_recommendations rather than from one
	 * task; all filtering, including the size threshold, happens in SQL, and the 2000-row limit
	 * applies only when showFindings is true.
	 */
	public String initAllRecsOrFindings(PageInfo pageInfo, boolean showManual,
			boolean allRuns, boolean showFindings, Hashtable errors,
			ShrinkAdvBean bean) throws SQLException
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String returnType = null;
		EMConnection connection = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		ResourceBundle rb = NLSUtil.getBundle(
				ShrinkAdvMsg.class.getName(), request);
		m_selectedRowsList = new ArrayList();
		rows = new Vector();

		try
		{
			String searchSchema = SearchKeyUtils.convertSearchKey(bean
					.getSearchSchema());
			String searchObjectName = SearchKeyUtils.convertSearchKey(bean
					.getSearchObjectName());
			String searchPartition = SearchKeyUtils.convertSearchKey(bean
					.getSearchPartitionName());
			String searchTablespace = bean.getSearchTablespace();
			String searchSize = bean.getSearchSize();
			String recomType = bean.getRecomType();

			if (searchSize == null || searchSize.equals(""))
			{
				searchSize = "0";
			}

			float searchSizeFloat = 0;
			try
			{
				// The SQL compares raw bytes, so the MB entry is scaled up and 1.5 becomes
				// 1572864; an unparsable entry is logged and leaves 0, letting through rows with
				// any non-negative reclaimable space.
				searchSizeFloat = m_numberFormat.parse(searchSize).floatValue()
						* 1024.0F * 1024.0F;
			}
			catch (ParseException ex)
			{
				s_log.error(ex.getMessage());
			}
			connection = getEMConnection(pageInfo);

			// Tablespace is matched with equality rather than LIKE, reclaimable_space must reach
			// the threshold, and message id 47 is excluded.
			String sql = "SELECT tablespace_name, "
					+ "segment_owner, "
					+ "segment_name, "
					+ "segment_type, "
					+ "partition_name, "
					+ "allocated_space, "
					+ "used_space, "
					+ "reclaimable_space, "
					+ "chain_rowexcess, "
					+ "c1, "
					+ "c2, "
					+ "c3, "
					+ "recommendations, "
					+ "mesg_id FROM table(dbms_space.asa_recommendations(?, ?, ?))"
					+ "WHERE tablespace_name = ? and segment_owner LIKE ? and segment_name LIKE ? and "
					+ "reclaimable_space >= ? and mesg_id != '47'";
			if ((bean.getSearchPartitionName() != null)
					&& !bean.getSearchPartitionName().equals(""))
			{
				StringBuffer sqlBuf = new StringBuffer(sql);
				sqlBuf.append("and partition_name LIKE ? ");
				sql = sqlBuf.toString();
			}
			if ((recomType != null)
					&& !recomType
							.equals(rb
									.getString("ALL_TYPES")))
			{
				StringBuffer sqlBuf = new StringBuffer(sql);
				sqlBuf.append("and mesg_id LIKE ? ");
				sql = sqlBuf.toString();
			}

			statement = connection.prepareStatement(sql);
			// The three switches are bound as the strings TRUE or FALSE, so showManual true
			// becomes TRUE.
			statement.setString(1, new Boolean(showManual).toString()
					.toUpperCase());
			statement.setString(2, new Boolean(allRuns).toString()
					.toUpperCase());
			statement.setString(3, new Boolean(showFindings).toString()
					.toUpperCase());
			statement.setString(4, searchTablespace);
			statement.setString(5, searchSchema);
			statement.setString(6, searchObjectName);
			statement.setFloat(7, searchSizeFloat);
			int numInput = 8;
			if ((bean.getSearchPartitionName() != null)
					&& !bean.getSearchPartitionName().equals(""))
			{
				statement.setString(numInput++, searchPartition);
			}
			if ((recomType != null)
					&& !recomType
							.equals(rb
									.getString("ALL_TYPES")))
			{
				statement.setString(numInput++, recomType);
			}

			result = statement.executeQuery();
			int tsNameIndex = result.findColumn("tablespace_name");
			int ownerNameIndex = result.findColumn("segment_owner");
			int segNameIndex = result.findColumn("segment_name");
			int partNameIndex = result.findColumn("partition_name");
			int typeIndex = result.findColumn("segment_type");
			int allocatedSpaceIndex = result.findColumn("allocated_space");
			int usedSpaceIndex = result.findColumn("used_space");
			int reclaimableSpaceIndex = result.findColumn("reclaimable_space");
			int chainedRowIndex = result.findColumn("chain_rowexcess");
			int recommIndex = result.findColumn("recommendations");

			int mesgIdIndex = result.findColumn("mesg_id");
			int actionIndex = result.findColumn("c1");
			int action2Index = result.findColumn("c2");
			int action3Index = result.findColumn("c3");

			int numRowsRetrieved = -1;
			Float allocatedSpace = null;
			Float usedSpace = null;
			Float reclaimableSpace = null;
			Float chainedRow = null;

			while (result != null && result.next())
			{
				numRowsRetrieved++;
				// Without showFindings every row is loaded; with it the 2000th row is the last
				// accepted and the next one ends the loop with a warning.
				if (!showFindings
						|| (numRowsRetrieved + 1) <= 2000)
				{
					addRows(1);
					String tbName = result.getString(tsNameIndex);
					String schemaName = result.getString(ownerNameIndex);
					String segName = result.getString(segNameIndex);
					String partName = result.getString(partNameIndex);
					if (partName != null && !partName.equals(""))
					{
						segName = segName + "." + partName;
					}
					String type = result.getString(typeIndex);

					// Space columns arrive as byte strings and are converted to MB, so 1048576
					// becomes 1.0; null or empty values leave the cell null.
					String space = result.getString(allocatedSpaceIndex);
					allocatedSpace = null;
					if (space != null && !space.equals(""))
					{
						allocatedSpace = new Float(Float
								.parseFloat(space)
								/ 1024.0F
								/ 1024.0F);
					}

					space = result.getString(usedSpaceIndex);
					usedSpace = null;
					if (space != null && !space.equals(""))
					{
						usedSpace = new Float(Float.parseFloat(space)
								/ 1024.0F / 1024.0F);
					}

					space = result.getString(reclaimableSpaceIndex);
					reclaimableSpace = null;
					if (space != null && !space.equals(""))
					{
						reclaimableSpace = new Float(
								Float.parseFloat(space)
										/ 1024.0F
										/ 1024.0F);
					}

					String chainedRowStr = result.getString(chainedRowIndex);
					chainedRow = null;
					// Zero, empty and null chained-row counts all mean none, leaving CHAINED_ROWS
					// null so that the space columns below are filled.
					if (chainedRowStr != null && !chainedRowStr.equals("")
							&& !chainedRowStr.equals("0"))
					{
						chainedRow = Float.valueOf(chainedRowStr);
					}

					String action = result.getString(actionIndex);
					String action2 = result.getString(action2Index);
					String action3 = result.getString(action3Index);

					String recomms = result.getString(recommIndex);

					String messageId = result.getString(mesgIdIndex);

					setDataAt(numRowsRetrieved, TABLESPACES_NAME, tbName);
					setDataAt(numRowsRetrieved, SCHEMA_NAME, schemaName);
					setDataAt(numRowsRetrieved, OBJECT_NAME, segName);
					setDataAt(numRowsRetrieved, OBJECT_TYPE, type);

					setDataAt(numRowsRetrieved, CHAINED_ROWS, chainedRow);

					// If Chained-Rows are defined then do not display the
					// segment space information here.
					if (chainedRow == null)
					{
						setDataAt(numRowsRetrieved, USED_SIZE, usedSpace);
						setDataAt(numRowsRetrieved, SIZE, allocatedSpace);
						setDataAt(numRowsRetrieved, WASTED_SPACE,
								reclaimableSpace);
					}
					setDataAt(numRowsRetrieved, ACTION, action);
					setDataAt(numRowsRetrieved, ACTION2, action2);
					setDataAt(numRowsRetrieved, ACTION3, action3);
					if (messageId != null && !messageId.equals(""))
					{
						// COMMAND_ID is set only when a message id is present; the same id then
						// picks the action label below.
						setDataAt(numRowsRetrieved, COMMAND_ID, Integer
								.valueOf(messageId));
					}
					if (messageId != null && !messageId.equals(""))
					{
						int messageIdInt = Integer.parseInt(messageId);
						if (messageIdInt == 36)
						{
							m_hasShrinkRecommendations = true;
							setDataAt(numRowsRetrieved, ACTIONS, m_resources
									.getString("SHRINK"));
						}
						else if (messageIdInt == 37)
						{
							m_hasReorgRecommendations = true;
							setDataAt(numRowsRetrieved, ACTIONS, m_resources
									.getString("REORGANIZE"));
						}
						else if (messageIdInt == 46)
						{
							m_hasCompressRecommendations = true;
							setDataAt(
									numRowsRetrieved,
									ACTIONS,
									m_resources
											.getString("COMPRESS"));
						}
					}
					// The message id string is also stored in TASK_NAME, so recomTaskNameAttr
					// shows it for rows from this loader.
					setDataAt(numRowsRetrieved, TASK_NAME, messageId);
					setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(
							numRowsRetrieved));
				}
				else
				{
					String errStr = bean
							.getMessage("RESULTSET_SIZE_EXCEEDED");
					String[] args = { Integer.toString(2000),
							Integer.toString(2000) };
					MessageFormat msgFormat = new MessageFormat(errStr);
					errors.put("mainText", msgFormat
							.format(args));
					returnType = "warning";
					break;
				}
			}
			sort(WASTED_SPACE, false);
		}
		finally
		{
			JDBCUtil.close(statement, result);
		}
		return returnType;
	}

	/**
	 * Lists every segment with excess chained rows from dbms_space.asa_recommendations with all
	 * three switches TRUE, storing only tablespace, schema, object, type and chained rows. It
	 * flags the bean for row chaining, which changes how sort maps columns, and replaces rows but
	 * leaves m_selectedRowsList as it was. It caps the table at 2000 rows with the same warning as
	 * the other loaders.
	 */
	public String initAllRowChainingFindings(PageInfo pageInfo, Hashtable errors, ShrinkAdvBean bean)
	throws SQLException
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		String returnType = null;
		EMConnection connection = null;

		rows = new Vector();
		// Must be set before the sort call at the end of this method, since the override reads it
		// to turn UI column 2 into CHAINED_ROWS.
		m_isRowChainingBean = true;
		try
		{
			connection = getEMConnection(pageInfo);

			String sql = " SELECT tablespace_name, "
				+ "segment_owner, "
				+ "segment_name, "
				+ "segment_type, "
				+ "partition_name, "
				+ "chain_rowexcess "
				+ " FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) "
				+ " WHERE "
				+ " chain_rowexcess > 0 ";
			statement = connection.prepareStatement(sql);

			result = statement.executeQuery();
			int tsNameIndex = result.findColumn("tablespace_name");
			int ownerNameIndex = result.findColumn("segment_owner");
			int segNameIndex = result.findColumn("segment_name");
			int partNameIndex = result.findColumn("partition_name");
			int typeIndex = result.findColumn("segment_type");
			int chainedRowIndex = result.findColumn("chain_rowexcess");

			int numRowsRetrieved = -1;
			Float chainedRow = null;

			while (result != null && result.next())
			{
				numRowsRetrieved++;
				if ((numRowsRetrieved + 1) <= 2000)
				{
					addRows(1);
					String tbName = result.getString(tsNameIndex);
					String schemaName = result.getString(ownerNameIndex);
					String segName = result.getString(segNameIndex);
					String partName = result.getString(partNameIndex);
					if (partName != null && !partName.equals(""))
					{
						segName = segName + "." + partName;
					}
					String type = result.getString(typeIndex);
					String chainedRowStr = result.getString(chainedRowIndex);
					chainedRow = null;
					if (chainedRowStr != null && !chainedRowStr.equals("")
							&& !chainedRowStr.equals("0"))
					{
						chainedRow = Float.valueOf(chainedRowStr);
					}

					setDataAt(numRowsRetrieved, TABLESPACES_NAME, tbName);
					setDataAt(numRowsRetrieved, SCHEMA_NAME, schemaName);
					setDataAt(numRowsRetrieved, OBJECT_NAME, segName);
					setDataAt(numRowsRetrieved, OBJECT_TYPE, type);
					setDataAt(numRowsRetrieved, CHAINED_ROWS, chainedRow);
				}
				else
				{
					String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
					String[] args =
					{ Integer.toString(2000),
							Integer.toString(2000) };
					MessageFormat msgFormat = new MessageFormat(errStr);
					errors.put("mainText", msgFormat.format(args));
					returnType = "warning";
					break;
				}
			}
			// UI column 2 maps to CHAINED_ROWS for the row chaining bean
			sort(2, false);
		}
		finally
		{
			JDBCUtil.close(statement, result);
		}
		return returnType;
	}

	/*
	 * This method goes through the result set and find the row id for the given
	 * object id
	 */
	public int getRowId(int id)
	{
		// getStartIndex is one-based, so with start 11 and block size 10 the loop checks table
		// positions 10 to 19, stopping early at the table length; an id outside the current block
		// gives -1.
		int startIndex = getStartIndex();
		int endIndex = startIndex - 1 + getBlockSize();
		int objId;
		for (int i = (startIndex - 1); i < endIndex && i < getLength(); i++)
		{
			objId = ((Integer) getDataAt(i, OBJECT_ID)).intValue();
			if (objId == id)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Worked mapping: for row chaining, UI 2 becomes 6 (CHAINED_ROWS) and UI 3 becomes 7
	 * (OBJECT_TYPE); for other beans UI 6 becomes 7 while UI 5 stays 5. Calls from the loaders go
	 * through the same shift.
	 */
	@Override
	public void sort(int columnIndex, boolean ascending)
	{
		//Maps the UI column index to the model column index.
		//The row chaining bean skips the ACTIONS, WASTED_SPACE, SIZE and USED_SIZE columns,
		//the other beans skip the CHAINED_ROWS column.
		if(m_isRowChainingBean && columnIndex >= 2){ 
			columnIndex += 4; //ACTIONS column is index = 2
		}
		else
		{
			if (!m_isRowChainingBean && columnIndex >= 6)
			{
				columnIndex += 1; //CHAINED_ROWS column is index = 6
			}
		}
		super.sort(columnIndex, ascending);
	}

	/**
	 * Chooses the action event from the row's command id: 36 gives shrinkObject, 37 reorgObject
	 * and any other id compressObject, with OBJECT_ID sent as objIdx.
	 */
	private String getRecDest(int m_rowIndex)
	{
		int commandId = ((Integer) getDataAt(m_rowIndex, COMMAND_ID)).intValue();
		int objId = ((Integer) getDataAt(m_rowIndex, OBJECT_ID)).intValue();

		if (commandId == 36)
		{
			return getProblemsURL("shrinkObject", Integer.toString(objId));
		}
		else if (commandId == 37)
		{
			return getProblemsURL("reorgObject", Integer.toString(objId));
		}
		else
		{
			return getProblemsURL("compressObject", Integer.toString(objId));
		}
	}

	/**
	 * Builds a shrinkAdv URL carrying the event, target, type and page name, adding objIdx only
	 * when rowId is not null.
	 */
	private String getProblemsURL(String event, String rowId)
	{
		HashMap props = new HashMap();
		props.put("event", event);
		if (rowId != null)
		{
			props.put("objIdx", rowId);
		}
		props.put("target", m_target);
		props.put("type", m_type);
		props.put("pageName", m_pageName);

		return URLUtil.getURL("shrinkAdv", props);
	}
	
	/**
	 * Links the current row's tablespace to the tablespace view page with event view and otype
	 * TABLESPACE; the path starts with m_contextPath.
	 */
	private String getTablespaceURL()
	{
		HashMap props = new HashMap();
		String tablespaceName = (String) getDataAt(m_rowIndex,TABLESPACES_NAME);

		props.put("event", "view");
		props.put("target", m_target);
		props.put("type", m_type);
		props.put("oname", tablespaceName);
		props.put("otype", "TABLESPACE");

		String tablespaceURL = m_contextPath + "/console/database/storage/tablespace";
		return URLUtil.getURL(tablespaceURL, props);
	}

	/**
	 * Answers each key the renderer asks for, reading cells of the inherited current row
	 * m_rowIndex; sizes and chained rows come back formatted with two decimals, null values give
	 * null, and an unknown key returns null.
	 */
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retVal = null;

		if (select.equals("rowData"))
		{
			retVal = getRowData();
		}
		else if (select.equals("showAll"))
		{
			// yes when the table holds at most 2000 rows, no otherwise.
			retVal = (getLength() <= 2000) ? "yes" : "no";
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
		else if (select.equals("selected"))
		{
			// selected, isDisabled and isRendered all refer to the current row; isRendered is the
			// negation of isDisabled.
			retVal = new Boolean(isSelected(m_rowIndex));
		}
		else if (select.equals("isDisabled"))
		{
			retVal = new Boolean(isDisabled(m_rowIndex));
		}
		else if (select.equals("isRendered"))
		{
			retVal = new Boolean(!isDisabled(m_rowIndex));
		}
		else if (select.equals("recomSortTsAttr"))
		{
			// Each recomSort key returns the sorting status text for a model column index; these
			// indexes are passed directly, without the UI shift that sort applies.
			retVal = getColumnSortingStatusString(TABLESPACES_NAME);
		}
		else if (select.equals("recomSortSchemaAttr"))
		{
			retVal = getColumnSortingStatusString(SCHEMA_NAME);
		}
		else if (select.equals("recomSortObjectNameAttr"))
		{
			retVal = getColumnSortingStatusString(OBJECT_NAME);
		}
		else if (select.equals("recomSortObjectTypeAttr"))
		{
			retVal = getColumnSortingStatusString(OBJECT_TYPE);
		}
		else if (select.equals("recomSortSizeAttr"))
		{
			retVal = getColumnSortingStatusString(SIZE);
		}
		else if (select.equals("recomSortUsedSizeAttr"))
		{
			retVal = getColumnSortingStatusString(USED_SIZE);
		}
		else if (select.equals("recomSortWastedSpaceAttr"))
		{
			retVal = getColumnSortingStatusString(WASTED_SPACE);
		}
		else if (select.equals("recomSortChainedRowsAttr"))
		{
			retVal = getColumnSortingStatusString(CHAINED_ROWS);
		}
		else if (select.equals("recomSortActionsAttr"))
		{
			retVal = getColumnSortingStatusString(ACTIONS);
		}
		else if (select.equals("recomSortTaskNameAttr"))
		{
			retVal = getColumnSortingStatusString(TASK_NAME);
		}
		else if (select.equals("recomSortTaskTimeAttr"))
		{
			retVal = getColumnSortingStatusString(TASK_TIME);
		}
		else if (select.equals("recomTsAttr"))
		{
			retVal = getDataAt(m_rowIndex, TABLESPACES_NAME);
		}
		else if (select.equals("recomTsLinkAttr"))
		{
			retVal = getTablespaceURL();
		}
		else if (select.equals("recomSchemaAttr"))
		{
			retVal = getDataAt(m_rowIndex, SCHEMA_NAME);
		}
		else if (select.equals("recomObjectNameAttr"))
		{
			retVal = getDataAt(m_rowIndex, OBJECT_NAME);
		}
		else if (select.equals("recomObjectTypeAttr"))
		{
			retVal = getDataAt(m_rowIndex, OBJECT_TYPE);
		}
		else if (select.equals("recomSizeAttr"))
		{
			Float space = (Float) getDataAt(m_rowIndex, SIZE);
			if (space != null)
			{
				retVal = m_numberFormat.format(space);
			}
		}
		else if (select.equals("recomUsedSizeAttr"))
		{
			Float space = (Float) getDataAt(m_rowIndex, USED_SIZE);
			if (space != null)
			{
				retVal = m_numberFormat.format(space);
			}
		}
		else if (select.equals("recomWastedSpaceAttr"))
		{
			Float space = (Float) getDataAt(m_rowIndex, WASTED_SPACE);
			System.out.println("Reclaimable Space is " + space);
			if (space != null)
			{
				retVal = m_numberFormat.format(space);
			}
			System.out.println("After format Reclaimable Space is " + retVal);
		}
		else if (select.equals("recomChainedRowsAttr"))
		{
			Float chainedRows = (Float) getDataAt(m_rowIndex, CHAINED_ROWS);
			if (chainedRows != null)
			{
				retVal = m_numberFormat.format(chainedRows);
			}
		}
		else if (select.equals("recomActionsAttr"))
		{
			// The label set while loading for command ids 36, 37 or 46; rows with other ids have
			// no label set.
			retVal = (String) getDataAt(m_rowIndex, ACTIONS);
		}
		else if (select.equals("recomActionsLinkAttr"))
		{
			// URL that launches the row's action, chosen by getRecDest from its command id.
			retVal = getRecDest(m_rowIndex);
		}
		else if (select.equals("recomTaskNameAttr"))
		{
			retVal = (String) getDataAt(m_rowIndex, TASK_NAME);
		}
		else if (select.equals("recomTaskTimeAttr"))
		{
			retVal = (String) getDataAt(m_rowIndex, TASK_TIME);
		}
		else if (select.equals("displaySelection"))
		{
			retVal = new Boolean(m_displaySelection);
		}
		else if (select.equals("showTaskInformation"))
		{
			retVal = new Boolean(getShowTaskInformation());
		}
		else if (select.equals("hasNoShrinkRecommendations"))
		{
			retVal = new Boolean(!m_hasShrinkRecommendations);
		}
		else if (select.equals("hasNoReorgRecommendations"))
		{
			retVal = new Boolean(!m_hasReorgRecommendations);
		}
		else if (select.equals("hasNoCompressRecommendations"))
		{
			retVal = new Boolean(!m_hasCompressRecommendations);
		}
		else if (select.equals("hasShrinkRecommendations"))
		{
			retVal = new Boolean(m_hasShrinkRecommendations);
		}
		else if (select.equals("hasReorgRecommendations"))
		{
			retVal = new Boolean(m_hasReorgRecommendations);
		}
		else if (select.equals("hasCompressRecommendations"))
		{
			retVal = new Boolean(m_hasCompressRecommendations);
		}

		return retVal;
	}

	/**
	 * Passes each selected row's cell array, in the order of m_selectedRowsList, to
	 * selectedBean.addRow; entries in the list index the rows vector directly.
	 */
	public void copySelectedRows(ShrinkAdvRecommendationsBean selectedBean)
	{
		ShrinkAdvUIDCell[] theRow = null;
		int rowNum;
		Iterator iter = m_selectedRowsList.iterator();

		while (iter.hasNext())
		{

			rowNum = ((Integer) iter.next()).intValue();

			theRow = (ShrinkAdvUIDCell[]) rows.get(rowNum);

			selectedBean.addRow(theRow);

		}

	}

	/**
	 * Builds statements for the selected rows in selection order. For command 36 an optional
	 * ACTION3 statement comes first, then ACTION when offlineMode is offline or ACTION2 otherwise;
	 * for 46, ACTION is added, followed by ACTION2 when present. Rows with any other id, such as
	 * 37, add nothing, and an online shrink row with empty ACTION3 contributes just its ACTION2
	 * text.
	 */
	public ArrayList generateShrinkSQL(String offlineMode)
	{
		Iterator iter = m_selectedRowsList.iterator();
		int rowNum;
		ArrayList sqlList = new ArrayList();
		while (iter.hasNext())
		{
			rowNum = ((Integer) iter.next()).intValue();
			int commandId = ((Integer) getDataAt(rowNum, COMMAND_ID)).intValue();
			// 36: SHRINK SPACE COMPACTION
			// 46: SHRINK SPACE COMPRESSION
			if (commandId == 36)
			{
				String action = (String) getDataAt(rowNum, ACTION); //alter ... shrink space
				String action2 = (String) getDataAt(rowNum, ACTION2); //alter ... shrink space cascade
				String action3 = (String) getDataAt(rowNum, ACTION3); //alter table(for partition or lob)
				if (action3 != null && !action3.equals(""))
				{
					sqlList.add(action3);
				}	
				if (offlineMode.equals("offline"))
					sqlList.add(action);
				else
					sqlList.add(action2);
			}
			else
			if (commandId == 46)
			{
				String action = (String) getDataAt(rowNum, ACTION); //alter ... compression
				sqlList.add(action);
				String action2 = (String) getDataAt(rowNum, ACTION2);  //alter ... compression
				if (action2 != null && !action2.equals(""))  //action2 not available only for the global case
					sqlList.add(action2);
			}
		}

		return sqlList;
	}

//	Only one object is selected
	public ArrayList generateShrinkSQL(String offlineMode, String objId)
	{
		// objId is the OBJECT_ID value, resolved through getRowId, so the object must lie in the
		// current page block; statements follow the same rules as the selection-based version.
		int objIdInt = Integer.parseInt(objId);
		int rowNum = getRowId(objIdInt);
		int commandId = ((Integer) getDataAt(rowNum, COMMAND_ID)).intValue();
		ArrayList sqlList = new ArrayList();

		if (commandId == 36)
		{
			String action = (String) getDataAt(rowNum, ACTION); //alter ... shrink space
			String action2 = (String) getDataAt(rowNum, ACTION2); //alter ... shrink space cascade
			String action3 = (String) getDataAt(rowNum, ACTION3); //alter table(for partition or lob)
			if (action3 != null && !action3.equals(""))
			{
				sqlList.add(action3);
			}	
			if (offlineMode.equals("offline"))
				sqlList.add(action);
			else
				sqlList.add(action2);
		}
		else
			if (commandId == 46)
			{
				String action = (String) getDataAt(rowNum, ACTION);
				sqlList.add(action); //alter ... compression
				String action2 = (String) getDataAt(rowNum, ACTION2);  //alter ... compression
				if (action2 != null && !action2.equals(""))  //action2 not available only for the global case
					sqlList.add(action2);
			}

		return sqlList;
	}

	/**
	 * Collects shrink statements for every row, not just selected ones, whose command id is 36 and
	 * whose tablespace equals tbName; a null tbName yields an empty list, and statement order per
	 * row matches generateShrinkSQL.
	 */
	public ArrayList generateShrinkSQLForTablespace(String offlineMode, String tbName)
	{
		ArrayList sqlList = new ArrayList();
		
		if (tbName == null)
		{
			return sqlList;
		}
		for (int i = 0; i < getLength(); i++)
		{
			int commandId = ((Integer) getDataAt(i, COMMAND_ID)).intValue();
			String tablespace = (String) getDataAt(i, TABLESPACES_NAME);
			if (commandId == 36 && tbName.equals(tablespace))
			{
				String action = (String) getDataAt(i, ACTION);
				String action2 = (String) getDataAt(i, ACTION2);
				String action3 = (String) getDataAt(i, ACTION3);
				if (action3 != null && !action3.equals(""))
				{
					sqlList.add(action3);
				}
				if (offlineMode.equals("offline"))
					sqlList.add(action);
				else
					sqlList.add(action2);
			}
		}

		return sqlList;
	}

	/**
	 * These three check only the selected rows, through hasRecommendation.
	 */
	public boolean hasShrinkRecommendation()
	{
		return hasRecommendation(36);
	}

	public boolean hasReorgRecommendation()
	{
		return hasRecommendation(37);
	}

	public boolean hasCompressRecommendation()
	{
		return hasRecommendation(46);
	}

	//Only one row.
	public boolean hasCompressRecommendation(String objId)
	{
		// Looks up the row by its OBJECT_ID within the current page block and reports whether its
		// command id is 46.
		int rowNum = getRowId(Integer.parseInt(objId));
		
		int commandId = ((Integer) getDataAt(rowNum, COMMAND_ID)).intValue();
		
		return (commandId == 46);
	}

	/**
	 * Returns true at the first selected row whose command id equals recomType; an empty selection
	 * gives false.
	 */
	private boolean hasRecommendation(int recomType)
	{
		Iterator iter = m_selectedRowsList.iterator();
		int rowNum;
		int commandId;

		while (iter.hasNext())
		{
			rowNum = ((Integer) iter.next()).intValue();
			commandId = ((Integer) getDataAt(rowNum, COMMAND_ID)).intValue();
			if (commandId == recomType)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will go through the reorg recommendations, and store each reorg object in DBObject
	 * @return 	ArrayList   arraylist with all reorg objects(with type DBObject) in it
	 */
	public ArrayList getReorgObjects(PageInfo pageInfo)
	{
		// Only selected rows with command id 37 produce a DBObject, in selection order, and each
		// may trigger a LOB lookup query.
		Iterator iter = m_selectedRowsList.iterator();
		int rowNum;
		ArrayList objList = new ArrayList();
		while (iter.hasNext())
		{
			rowNum = ((Integer) iter.next()).intValue();

			int commandId = ((Integer) getDataAt(rowNum, COMMAND_ID)).intValue();
			if (commandId == 37)
			{
				DBObject dbObject = getDBObject(rowNum, pageInfo);
				objList.add(dbObject);
			}
		}
		return objList;
	}

	/**
	 * Get a DBObject
	 * @param rowNum The row num in the member data
	 * @param pageInfo The PageInfo
	 * @return DBObject The db object
	 */
	public DBObject getDBObject(int rowNum, PageInfo pageInfo)
	{
		String lobSeg = null;
		String lobCol = null;
		String lobPartition = null;

		String tablespace = (String) getDataAt(rowNum, TABLESPACES_NAME);
		String owner = (String) getDataAt(rowNum, SCHEMA_NAME);
		String object = (String) getDataAt(rowNum, OBJECT_NAME);
	
		// OBJECT_NAME holds segment.partition for partitioned rows; splitting at the first dot
		// turns SALES.P2 into object SALES and partition P2.
		int posDot = object.indexOf(".");
		String partition = null;

		// recomObjectNameAttr is in form of "objectname.partition"
		if (object != null && posDot >= 0)
		{
			partition = object.substring(posDot+1);
			object = object.substring(0,posDot);
			if (partition != null) partition = partition.trim();
		}

		//original object type 
		String origObjectType = (String) getDataAt(rowNum, OBJECT_TYPE);

		//The object type for REORGANIZE command has to be either TABLE or INDEX, 
		//so if original object type is a table or LOB type, objectType is TABLE; 
		//otherwise, objectType is INDEX
		String objectType = null;

		//If subpartition is selected, no partition is needed.
		if (origObjectType.equals("TABLE SUBPARTITION") || origObjectType.equals("INDEX SUBPARTITION"))
		{
			partition = "";
		}
		// Anything not listed, including INDEX, INDEX PARTITION and INDEX SUBPARTITION, falls to
		// INDEX.
		if (origObjectType != null &&
				(origObjectType.equals("TABLE PARTITION") || 
				 origObjectType.equals("TABLE") || 
				 origObjectType.equals("TABLE SUBPARTITION") || 
				 origObjectType.equals("LOB") ||
				 origObjectType.equals("LOB PARTITION") ||
				 origObjectType.equals("LOB SUBPARTITION")))
		{
			objectType = "TABLE";
		}
		else
		{
			objectType = "INDEX";
		}

		// if object type is LOB, find the table name and column name
		if (origObjectType.equals("LOB"))
		{
			//put the original object name in lobSeg 
			//object recorded in dba_advisor_objects is LOB Segment name, eg. SYS_LOB0000034659C00002$
			lobSeg = object;

			//Get the coresponding Table Name and the LOB Column Name
			String [] lobInfo = getLobInfo(pageInfo, owner, lobSeg, tablespace);
			// When the dba_lobs lookup finds nothing, object and lobCol become null.
			object = lobInfo[0]; //Table Name
			lobCol = lobInfo[1]; //Lob Column Name
			//partition is not needed for lob seg
		}

		//The only difference with lob segment is that it needs lobPartition
		if (origObjectType.equals("LOB PARTITION"))
		{
			// Here the text after the dot is the LOB partition name; the lookup replaces object
			// with the table name and partition with the table partition name.
			lobSeg = object;
			lobPartition = partition;

			String [] lobInfo = getLobPartitionInfo(pageInfo, owner, lobSeg, lobPartition, tablespace);
			object = lobInfo[0]; //Table Name
			lobCol = lobInfo[1]; //Lob Column Name
			partition = lobInfo[2];
		}
		else if (origObjectType.equals("LOB SUBPARTITION"))
		{
			lobSeg = object;
			lobPartition = partition;
			String [] lobInfo = getLobSubPartitionInfo(pageInfo, owner, lobSeg, lobPartition, tablespace);
			object = lobInfo[0]; //Table Name
			lobCol = lobInfo[1]; //Lob Column Name
			partition = lobInfo[2];
		}

		// origObjectType must be one of the nine map keys; the code goes to DBObject together with
		// the rewritten names.
		int segTypeCode = ((Integer) S_SEG_STRINGS_TO_CODE.get(origObjectType)).intValue() ;

		return new DBObject(object, objectType, segTypeCode, owner, tablespace,
				partition, lobSeg, lobCol, lobPartition);
	}

	/*
	 * Get the URL for launching reorganization UI
	 */
	public String getReorgURL(PageInfo pageInfo, String cancelURL)
	{
	    // Builds the reorganization launch URL with event launch, ltype reorgObjects and lctx
	    // schemaObjects, passing cancelURL through; unlike getTablespaceURL it takes the context
	    // path from the request, not from m_contextPath.
	    HttpServletRequest request = pageInfo.getServletRequest();
	    
		HashMap props = new HashMap();
		props.put("event", "launch");
		props.put("ltype", "reorgObjects");
		props.put("target", m_target);
		props.put("type", m_type);
		props.put("lctx", "schemaObjects");

		props.put("cancelURL", cancelURL);
		
		String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";

		return URLUtil.getURL(controllerURL, props);
	}

	public void setDisplaySelection(boolean displaySelection)
	{
		m_displaySelection = displaySelection;
	}
}
