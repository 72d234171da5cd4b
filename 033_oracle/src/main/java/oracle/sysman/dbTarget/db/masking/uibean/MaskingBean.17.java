package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener {

	private static final Category s_log = Category.getInstance(MaskingBean.class);

	private HttpServletRequest m_request;

	private ServletContext m_context;

	private Locale m_locale;

	private GenDataObjectList m_maskGroupColumns;

	private GenDataObjectList m_maskGroupColumnsHeaders;

	private GenDataObjectList m_maskGroupColumnsFormats;

	private GenDataObjectList m_maskTableColumns;
	
	private String m_currParentOwner;

	private String m_currParentTable;

	/**
	 * Returns the stored full script for this job's scope spec. The guid is bound as a hex string
	 * and converted with HEXTORAW. Any failure is logged and swallowed, so callers cannot tell a
	 * read error from a missing script.
	 */
	public StringBuffer getFullScriptFromRepository()
	{
		Connection repConn = null;

		PreparedStatement stmt = null;

		OracleResultSet rs = null;

		String ssGuid = getJobSSGuid();

		StringBuffer stringBuffer = null;

		try
		{

			repConn = CMDBUtils.getRepConnection(m_request, m_context);

			stmt = repConn
					.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");

			stmt.setString(1, ssGuid);

			rs = (OracleResultSet) stmt.executeQuery();
			if (rs != null && rs.next())
			{
				Clob data = rs.getClob(1);
				stringBuffer = CommandQueryHandler.readFromClob(data);
			}

		} catch (Exception e)
		{
			s_log.error("Exception getting script from repository", e);
		} finally
		{
			JDBCUtil.close(repConn, stmt, rs);
		}

		// Callers always get a buffer. A missing row, a null clob or an exception all yield an
		// empty one.
		if (stringBuffer == null)
		{
			stringBuffer = new StringBuffer("");
		}
		
		return stringBuffer ;
	}
	private int m_maskGroupColumnsValue = 1;

	private Thread m_genscriptThread = null;

	private boolean m_genscriptValidated = false;

	private boolean m_genscriptGenerated = false;

	private Hashtable m_genscriptMessages = null;

	private int m_generationSeverity = 1;

	private String m_generationMessage = null;
	
	public boolean isGenerateScriptValidated()
	{
		return m_genscriptValidated;
	}

	public boolean isGenerateScriptGenerated()
	{
		return m_genscriptGenerated;
	}

	public void setGenerateScriptValidated(boolean genscriptValidated)
	{
		this.m_genscriptValidated = genscriptValidated;
	}

	public void setGenerateScriptGenerated(boolean genscriptGenerated)
	{
		this.m_genscriptGenerated = genscriptGenerated;
	}

	public Hashtable getGenerateScriptMessages()
	{
		return m_genscriptMessages;
	}
	
	public int getGenerateScriptSeverity()
	{
		return m_generationSeverity;
	}

	public String getGenerateScriptMessage()
	{
		return m_generationMessage;
	}
	
	public void setGenerateScriptMessage(String generationMsg)
	{
		m_generationMessage = generationMsg;
	}
	
	/**
	 * Clears the validated, generated and message state before the worker starts, so anything
	 * polling these getters never sees results from an earlier run while this one is in progress.
	 */
	public void startGenerateScriptProcessing()
	{
		resetImpactReport();
		setProcessInProgress(true);
		m_genscriptValidated = false;
		m_genscriptGenerated = false;
		m_genscriptMessages = null;

		m_genscriptThread = getGenerateScriptThread();
		m_genscriptThread.start();
	}

	/**
	 * Protected so a subclass can supply a different Runnable. The caller starts the returned
	 * thread.
	 */
	protected Thread getGenerateScriptThread()
	{
		return new Thread(new GenerateScriptThread());
	}

	/*
	 * Index tablespace name
	 */
	private String m_tbspName = "";


	public void setTbspName(String tbspName)
	{
		// The value "-1" stands for no tablespace chosen and is stored as empty. The CLI setter
		// below stores the value as given.
		if (tbspName.equals("-1"))
		{
			m_tbspName = "";
		} else
		{
			m_tbspName = tbspName;
		}
	}

	public void setTbspNameCli(String tbspName)
	{
		m_tbspName = tbspName;
	}

	public String getTbspName()
	{
		// The stored name only applies when the option is "1". With the default "d" this returns
		// empty whatever name was set.
		if (m_indexesTablespaceOption.equals("1"))
			return m_tbspName;
		else
			return "";
	}

	private String m_indexesTablespaceOption = "d";

	public void setIndexesTablespaceOption(String tbspOption)
	{
		m_indexesTablespaceOption = tbspOption;
	}

	public String getIndexesTablespaceOption()
	{
		return m_indexesTablespaceOption;
	}
	
	private String m_objectsToMoveOption = "2";

	public void setObjectsToMoveOption(String ObjectsToMoveOption)
	{
		m_objectsToMoveOption = ObjectsToMoveOption;
	}

	public String getObjectsToMoveOption()
	{
		return m_objectsToMoveOption;
	}

	private String m_maskOption = "MASK";

	private boolean m_isInlineMask = false;

	private Connection m_inlineMaskRepCon = null;

	public void setMaskOption(String maskOption)
	{
		// A null option keeps the previous value rather than clearing it.
		if(maskOption != null)
		{
			m_maskOption = maskOption.trim();
		}
	}

	public String getMaskOption()
	{
		return m_maskOption;
	}

	private class GenerateScriptThread implements Runnable
	{

		/**
		 * Background worker. The validated flag is set before generation begins, and the generated
		 * flag only after generateScript returns without throwing. So validated without generated
		 * means generation is still running or has failed.
		 */
		public void run()
		{
			try
			{
				if (validateDefinitionAndPopulateImpactReport())
				{
					m_genscriptValidated = true;
					
					generateScript();
					
					m_genscriptGenerated = true;

				} else
				{
					// A failed validation reports severity 5 and ends the in-progress state. The
					// messages come from the impact report, not from m_generationMessage.
					m_generationSeverity = 5;
					setProcessInProgress(false);
				}
			} catch (Exception e)
			{
				// Some exceptions carry no message, so toString supplies at least the class name
				// for the user-facing text.
				String msg = (e.getMessage() == null) ? e.toString() : e
						.getMessage();
				m_generationMessage = getDMMessage(
						"ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", msg);
				s_log.error(m_generationMessage, e);
				setProcessInProgress(false);
			}
		}

	}

	/*
	 * Runs the create table/view statements listed in the pre script
	 * generation DDL block of the pre-masking script
	 */
	private void createPreGenTables() throws SQLException
	{
		// Without a pre-masking script there is nothing to run, and this returns without error.
		String preMask = getPreMaskingScript();
		if ( (preMask == null) || (preMask.trim().equals("")))
		{
			return;
		}

		final String createConst = "PRE SCRIPT GENERATION DDL";

		String createDDL = "";

		int start = -1;
		int end = -1;

		start = preMask.indexOf(createConst);
		if (start >= 0)
		{

			end = preMask.indexOf("*/", start);
		}
		if (start != -1 && end != -1)
		{
			createDDL = preMask.substring(start + createConst.length(), end);
			// Each statement runs up to its semicolon, and the semicolon is dropped. For example
			// "create table t1 (a number);" executes "create table t1 (a number)". Statements run
			// in the order written, and a statement cannot itself contain a semicolon.
			String regex = "\\s*(create\\s+(table|view)[^;]+);";
			Pattern p = Pattern.compile(regex, (Pattern.CASE_INSENSITIVE));
			Matcher m = p.matcher(createDDL);
			while (m.find())
			{
				String sql = m.group(1);
				s_log.debug("pre ddl: " + sql);
				m_targetConn.executeDDL(sql);
			}
		} else
		{
			s_log.debug("No pre script generation DDL found");
		}

	}

	/*
	 * Runs the drop table/view statements listed in the post script
	 * generation DDL block of the pre-masking script
	 */
	private void dropPostGenTables() throws SQLException
	{
		String preMask = getPreMaskingScript();
		if ( (preMask == null) || (preMask.trim().equals("")))
		{
			return;
		}
		final String dropConst = "POST SCRIPT GENERATION DDL";

		String dropDDL = "";

		int start = -1;
		int end = -1;

		// Same block rules as the pre generation DDL, but only drop table or drop view statements
		// inside the post generation block are run.
		start = preMask.indexOf(dropConst);
		if (start >= 0)
		{

			end = preMask.indexOf("*/", start);
		}
		if (start != -1 && end != -1)
		{
			dropDDL = preMask.substring(start + dropConst.length(), end);
			String regex = "\\s*(drop\\s+(table|view)[^;]+);";
			Pattern p = Pattern.compile(regex, (Pattern.CASE_INSENSITIVE));
			Matcher m = p.matcher(dropDDL);
			while (m.find())
			{
				String sql = m.group(1);
				s_log.debug("post ddl: " + sql);
				m_targetConn.executeDDL(sql);
			}
		} else
		{
			s_log.debug("No post script generation DDL found");
		}
	}

	public void saveScript(EMConnection repConn) throws Exception
	{
		m_maskingObj.saveScript(this.getSpoolName(), repConn, getJobSSGuid());
	}

	/**
	 * For an inline mask the shared repository connection is used and left open for its owner.
	 * Otherwise a private connection is taken and always closed here.
	 */
	private void saveMaskingScriptToRepository() throws Exception
	{
		EMConnection repConn = null;
		try
		{

			if (m_isInlineMask)
				repConn = (EMConnection) m_inlineMaskRepCon;
			else
			{
				ConnectionService connSrv = (ConnectionService) ServiceUtil
				.getService(m_context, ConnectionService.class
						.getName());

				repConn = (EMConnection) connSrv.getPrivateConnection();
			}
			m_maskingObj.saveScript(this.getSpoolName(), repConn, getJobSSGuid());
		} finally
		{
			if (!m_isInlineMask)
			{
				JDBCUtil.close(repConn);
			}
		}
	}

	/**
	 * Clears the stored script and stamps script_date with the database time in the same update.
	 */
	private void setMaskingScriptToNull() throws Exception
	{
		EMConnection repConn = null;

		CallableStatement stmt = null;

		try
		{
			ConnectionService connSrv = (ConnectionService) ServiceUtil
			.getService(m_context, ConnectionService.class.getName());

			repConn = (EMConnection) connSrv.getPrivateConnection();

			stmt = repConn
			.prepareCall("update mgmt_dm_scopespecs set full_script = ?, script_date = sysdate  where ss_guid = HEXTORAW(?)");

			stmt.setClob(1, (Clob) null);

			stmt.setString(2, getJobSSGuid());

			stmt.executeUpdate();

		}

		finally
		{
			JDBCUtil.close(repConn, stmt);
		}

	}
	
	/*
	 * Looks up a data masking message, formatted with the given argument if
	 * one is passed
	 */
	private String getDMMessage(String id, String arg)
	{

		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class
				.getName(), getLocale());
		// A null argument selects the plain message, and anything else is used as its single
		// format argument.
		if (arg == null)
		{
			return CMUIUtils.getDisplayString(rb, id);
		} else
		{
			return CMUIUtils.getDisplayString(rb, id, new String[] { arg });
		}

	}

	private EMConnection m_targetConn;

	private TREngMaskScriptGenerator m_maskingObj = null;

	private boolean m_maskAsGroup = false;

	private String m_maskGroup = null;

	private String m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";	//$NON-NLS-1$

	private GenDataObjectList m_maskGroupFormats = null;

	private String m_maskGroupAddColumn = "FORMAT_TYPE_UNKNOWN";	//$NON-NLS-1$

	private GenDataObjectList m_maskGroupAddColumns = null;

	private String m_maskGroupTable = null;

	private String m_maskGroupShuffle = null;

	private String m_maskColumnPackage = null;

	private String m_maskColumnFunction = null;

	public boolean isMaskAsGroup()
	{
		return m_maskAsGroup;
	}

	public void setMaskAsGroup(boolean maskAsGroup)
	{
		m_maskAsGroup = maskAsGroup;
	}

	public String getMaskGroup()
	{
		return m_maskGroup;
	}

	public void setMaskGroup(String group)
	{
		m_maskGroup = group;
	}

	public String getMaskGroupFormat()
	{
		return m_maskGroupFormat;
	}

	public void setMaskGroupFormat(String format)
	{
		m_maskGroupFormat = format;
		resetMaskGroupMessages();
	}

	public DataObjectList getMaskGroupFormats()
	{
		// Built once and then cached. A change to the RAT compatibility setting takes effect only
		// after the list is cleared and rebuilt.
		if (m_maskGroupFormats == null)
		{
			m_maskGroupFormats = new GenDataObjectList(false);
			String[] ruleTypes = MaskingDescriptors.S_RULE_TYPES_FOR_MASK_GROUP;
			// shuffle is not offered when RAT compatibility is required
			if (getEnsureRatCompatible())
			{
				List<String> list = new ArrayList<>(Arrays.asList(ruleTypes));
				list.removeAll(Arrays.asList(new String[] { "SHUFFLE" }));
				ruleTypes = list.toArray(new String[list.size()]);
			}
			MaskingUtils.populateGenList(m_locale, m_maskGroupFormats, ruleTypes, null);
		}
		return m_maskGroupFormats;
	}

	public boolean isRenderAddColumnControls()
	{
		// Add-column controls show only when the list exists and has at least one entry.
		if (m_maskGroupAddColumns != null && m_maskGroupAddColumns.getMax() > 0)
		{
			return true;
		}
		return false;
	}

	public String getMaskGroupAddColumn()
	{
		return m_maskGroupAddColumn;
	}

	public void setMaskGroupAddColumn(String column)
	{
		m_maskGroupAddColumn = column;
	}

	public DataObjectList getMaskGroupAddColumns()
	{
		return m_maskGroupAddColumns;
	}

	public boolean isRenderMaskTableLOV()
	{
		// A table list of values is needed only for the TABLE_COLUMN and SUBSTITUTE formats.
		if (!"TABLE_COLUMN".equals(m_maskGroupFormat) && !"SUBSTITUTE".equals(m_maskGroupFormat))
		{
			return false;
		}
		return true;
	}

	public boolean isRenderGroupShuffleLOV()
	{
		if ("SHUFFLE".equals(m_maskGroupFormat))
		{
			return true;
		}
		return false;
	}

	public boolean isRenderUserDefinedFunctionLOV()
	{
		if ("USER_DEFINED_FUNCTION".equals(m_maskGroupFormat))
		{
			return true;
		}
		return false;
	}

	public String getMaskGroupTable()
	{
		return m_maskGroupTable;
	}

	public void setMaskGroupTable(String table)
	{
		// The table name must not be null, since it is trimmed before it is stored.
		m_maskGroupTable = table.trim();
	}

	public String getMaskGroupShuffle()
	{
		return m_maskGroupShuffle;
	}

	public void setMaskGroupShuffle(String column)
	{
		m_maskGroupShuffle = column.trim();
	}

	public String getGroupShuffleDest()
	{
		// Builds a JavaScript call for the column list of values, scoped to the current parent
		// owner and table.
		return "launchColumnsLov('maskGroupShuffle','" + m_currParentOwner + "','" + m_currParentTable + "')";
	}

	public boolean isMaskTableNeeded()
	{
		// Exact negation of isMaskTableSpecified. The table counts as given only once a name is
		// set and its columns have loaded.
		if (m_maskGroupTable != null && m_maskGroupTable.length() != 0 && m_maskTableColumns != null
				&& m_maskTableColumns.getMax() != 0)
		{
			return false;
		}
		return true;
	}

	public boolean isMaskTableSpecified()
	{
		if (m_maskGroupTable != null && m_maskGroupTable.length() != 0 && m_maskTableColumns != null
				&& m_maskTableColumns.getMax() != 0)
		{
			return true;
		}
		return false;
	}

	public String getMaskColumn()
	{
		return "SELECT_MASKING_TABLE";
	}

	public String getMaskColumnPackage()
	{
		return m_maskColumnPackage;
	}

	public void setMaskColumnPackage(String columnPackage)
	{
		m_maskColumnPackage = columnPackage;
	}

	public String getMaskColumnFunction()
	{
		return m_maskColumnFunction;
	}

	public void setMaskColumnFunction(String columnFunction)
	{
		m_maskColumnFunction = columnFunction;
	}

	public DataObjectList getMaskGroupColumns()
	{
		return m_maskGroupColumns;
	}

	public int getMaskGroupColumnsValue()
	{
		return m_maskGroupColumnsValue;
	}

	public void setMaskGroupColumnsValue(int value)
	{
		m_maskGroupColumnsValue = value;
	}

	public int getMaskGroupColumnsMaxValue()
	{
		return m_maskGroupColumns == null ? 0 : m_maskGroupColumns.getMax();
	}

	public DataObjectList getMaskGroupColumnsHeaders()
	{
		if (m_maskGroupColumnsHeaders == null)
		{
			initMaskGroupColumnsHeaders();
		}
		return m_maskGroupColumnsHeaders;
	}

	public DataObjectList getMaskGroupColumnsFormats()
	{
		if (m_maskGroupColumnsFormats == null)
		{
			initMaskGroupColumnsFormats();
		}
		return m_maskGroupColumnsFormats;
	}

	/**
	 * Nine headers that must stay index-aligned with the nine formats below. Only the first five
	 * columns are sortable.
	 */
	private void initMaskGroupColumnsHeaders()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		m_maskGroupColumnsHeaders = new GenDataObjectList(false);
		DictionaryData col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_NAME"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "MASKING_COLUMN"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "PACKAGE"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "FUNCTION"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "PRESERVE_ORIG_DATA"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "STATUS"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "REMOVE"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "RULE"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
	}

	/**
	 * One entry per header, in the same order: five text columns, three icon buttons, then the
	 * rule object name.
	 */
	private void initMaskGroupColumnsFormats()
	{
		m_maskGroupColumnsFormats = new GenDataObjectList(false);
		DictionaryData col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "iconButtonFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "iconButtonFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "iconButtonFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "objectNameFormat");
		m_maskGroupColumnsFormats.addItem(col);
	}

	/*
	 * Loads the columns of the masking table and normalizes its name,
	 * quoting mixed case parts
	 */
	public boolean initMaskTableColumns() throws Exception
	{
		// Returns false when there is no target connection, the name cannot be parsed, the schema
		// or table is empty, or the table has no columns. Query errors are rethrown after debug
		// logging.
		if (m_targetConn == null)
		{
			return false;
		}
		resetMaskGroupMessages();
		// The column list is reset before parsing, so any failure leaves it empty and
		// isMaskTableSpecified false.
		m_maskTableColumns = new GenDataObjectList(false);
		String[] parts = MaskingUtils.parseDBObjectName(m_targetConn, m_maskGroupTable, s_log);
		if (parts == null)
		{
			return false;
		}
		String schema = parts[0];
		String table = parts[1];
		if (schema != null && table != null)
		{
			if (schema.length() != 0 && table.length() != 0)
			{
				try
				{
					ArrayList rows = CommandQueryHandler.instance()
							.executeQuery(m_targetConn,
							"select column_name, data_type, data_length, data_precision, data_scale, decode(nullable, 'Y', 1, 0), data_default, column_id, char_length, char_used, nvl(data_type_owner, '') from sys.dba_tab_columns where owner = ? and table_name = ? order by column_name",
							new String[] { schema, table }, 11);
					if (rows != null)
					{
						for (int i = 0; i < rows.size(); i++)
						{
							String[] row = (String[]) rows.get(i);
							String column = row[0];
							// Each row holds the 11 selected values. Only rows with a null column
							// name are skipped.
							if (column != null)
							{
								String dataType = getColumnDataType(row, true);
								DictionaryData columnData = new DictionaryData();
								columnData.put("text", column + " (" + dataType + ")");
								columnData.put("value", column);
								m_maskTableColumns.addItem(columnData);
							}
						}
					}
				} catch (Exception e)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Exception accessing masking table", e);
					}
					throw e;
				}
				if (m_maskTableColumns.getMax() == 0)
				{
					return false;
				}
				// Names not already upper case are quoted to keep their case. For example schema
				// "Hr" and table "EMP" become "\"Hr\".EMP". The stored table name is rewritten
				// only on success.
				if (!schema.equals(schema.toUpperCase()))
				{
					schema = "\"" + schema + "\"";
				}
				if (!table.equals(table.toUpperCase()))
				{
					table = "\"" + table + "\"";
				}
				m_maskGroupTable = schema + "." + table;
				return true;
			}
			return false;
		}
		return false;
	}

	
}
