package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

/**
 * Holds the state of one masking definition being edited. This covers the dependent column search,
 * the user defined dependents, storage requirements, masking rules, pre- and post-masking scripts,
 * and the script generators that the cancel and cleanup methods act on.
 */
public class MaskingBean implements TREngGenerationListener
{
	// Log
	private static final Category s_log = Category.getInstance(MaskingBean.class);

	// State
	private int m_stepValue                       = 1;

	/**
	 * Shown in the save message and copied to m_origDefName after a successful save.
	 */
	private String m_defName					  = "";

	// The guid identifying the saved masking definition.
	private String m_origGuid					  = null;

	// The original bean state before saving the current masking definition.
	private MaskingBean m_origBean				  = null;

	// Target connection. It is not closed by cleanup().
	private EMConnection m_targetConn = null;

	// Private target connection, closed by cleanup().
	private EMConnection m_pvtTargetConn = null;

	private HttpServletRequest m_request;

	// Locale
	private Locale 				 m_locale				  = null;
	
	// m_userDefinedDependents- Our user dependent table. This contains all master/detail
	//                          relationships added by the user.
	private RenderingItemList m_userDefinedDependents = null;
	private GenDataObjectList m_userDefinedDependentColumnsHeaders = null;
	private GenDataObjectList m_userDefinedDependentColumnsFormats = null;
	
	private int  m_userDefinedDependentsValue         = 1;

	// m_storageRequirments-
	//
	// Contains a list of tablespaces with the required amount of space needed to mask
	// all selected columns.
	private RenderingItemList m_storageRequirments  = null;
	private GenDataObjectList m_storageRequirmentsColumnsHeaders = null;
	private GenDataObjectList m_storageRequirmentsColumnsFormats = null;
	
	private int m_storageRequirmentsValue           = 1;

	// Relationship Search State
	private RenderingItemList m_filteredDependentColumns = null;

	private GenDataObjectList m_currDependents          = null;
	private GenDataObjectList m_currDependentsHeaders = null;
	private GenDataObjectList m_currDependentsFormats = null;
	/**
	 * One-based, and reset to 1 by every new dependent search.
	 */
	private int m_currDependentsValue                   = 1;

    // Dependent Columns Search. These are used
    // for searching target columns.
	private String m_searchDepSchema                    = "";
	private String m_searchDepTable                     = "";
	private String m_searchDepColumn                    = "";

    // Indicator of current parent
    private String m_currParentOwner                      = null;
	private String m_currParentTable                      = null;
    private String m_currParentColumn                     = null;
    private String m_currParentDataType                   = null;

	// Currently selected masking columns and the current masking rule.
	private HashMap            m_ruleMap                = null;
	private MaskingRule        m_currMaskingRule        = null;

	// Our generation objects. These are kept so that the cancel
	// method can access them at any time during generation.
	private TREngMaskScriptGenerator m_maskingObj       = null;
	private TREngMaskScriptGenerator m_maskingSchemaObj = null;

	// Masking definition mode. Set to 1 once the masking definition is saved.
	private int m_mode = 0;
	
	/**
	 * Updated only by a successful saveMaskingDefinition.
	 */
	private String m_origDefName                   = "";

	// Pre- and post-masking scripts.
	private StringBuffer m_preMaskingScript = null;
	private StringBuffer m_postMaskingScript = null;

	private boolean m_disableLogs               = true;

	private void initUserDefinedDependentColumnsHeaders()
      {
        // User Dependents
	    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

        // Header order is owner, table, column, then the parent owner, table and column, then the
        // non-sortable REMOVE column.
        m_userDefinedDependentColumnsHeaders = new GenDataObjectList(false);

	    DictionaryData col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"OWNER"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"TABLE"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"COLUMN"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"PARENT_OWNER"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"PARENT_TABLE"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"PARENT_COLUMN"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"REMOVE"));
	    col.put("sort","no");
	    m_userDefinedDependentColumnsHeaders.addItem(col);
      }

      private void initUserDefinedDependentColumnsFormats()
      {
        // User Dependents
	    m_userDefinedDependentColumnsFormats = new GenDataObjectList(false);
      
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","10%");
        m_userDefinedDependentColumnsFormats.addItem(column);

	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);

	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      
	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","10%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      
	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      
	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      }
      
      //	*****************************************************************************************************
	// User defined dependent columns
    //	*****************************************************************************************************
	
	/**
	 * Returns the user defined dependent columns of this definition.
	*/
	public DataObjectList getUserDefinedDependentColumns()
	{
		return m_userDefinedDependents;
	}

	public int getUserDefinedDependentsValue()
	{
		return m_userDefinedDependentsValue;
	}

	public void setUserDefinedDependentsValue(int value)
	{
		m_userDefinedDependentsValue = value;
	}

	public void setStorageRequirmentsColumnsHeaders(GenDataObjectList m_storageRequirmentsColumnsHeaders)
	{
	this.m_storageRequirmentsColumnsHeaders = m_storageRequirmentsColumnsHeaders;
	}

	public GenDataObjectList getStorageRequirmentsColumnsHeaders()
	{
	// Built lazily on first read. Setting null through the setter makes the next read rebuild the
	// default headers.
	if (this.m_storageRequirmentsColumnsHeaders == null) initStorageReqColumnsHeaders();
	return m_storageRequirmentsColumnsHeaders;
	}

	private void initStorageReqColumnsHeaders()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		// Storage requirements
		m_storageRequirmentsColumnsHeaders = new GenDataObjectList(false);

		DictionaryData col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"TABLESPACE_NAME"));
		col.put("sort","yes");
		m_storageRequirmentsColumnsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"REQUIRED_SIZE"));
		col.put("sort","yes");
		m_storageRequirmentsColumnsHeaders.addItem(col);

		col = new DictionaryData();
		// The third header has no text but is still sortable. It pairs with the 20% format column.
		col.put("text", "");
		col.put("sort","yes");
		m_storageRequirmentsColumnsHeaders.addItem(col);
	}

	public void setStorageRequirmentsColumnsFormats(GenDataObjectList m_storageRequirmentsColumnsFormats)
	{
	this.m_storageRequirmentsColumnsFormats = m_storageRequirmentsColumnsFormats;
	}

	public GenDataObjectList getStorageRequirmentsColumnsFormats()
	{
	// Built lazily on first read, like the headers.
	if (this.m_storageRequirmentsColumnsFormats == null) initStorageReqColumnsFormats();
	return m_storageRequirmentsColumnsFormats;
	}

	private void initStorageReqColumnsFormats()
	{
		// Storage requirements
		m_storageRequirmentsColumnsFormats = new GenDataObjectList(false);

		DictionaryData column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","50%");
		m_storageRequirmentsColumnsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","30%");
		m_storageRequirmentsColumnsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","20%");
		m_storageRequirmentsColumnsFormats.addItem(column);
	}

	public void setStorageRequirmentsValue(int m_storageRequirmentsValue)
	{
	this.m_storageRequirmentsValue = m_storageRequirmentsValue;
	}

	public int getStorageRequirmentsValue()
	{
	return m_storageRequirmentsValue;
	}

	public void setStorageRequirments(RenderingItemList m_storageRequirments)
	{
	this.m_storageRequirments = m_storageRequirments;
	}

	public RenderingItemList getStorageRequirments()
	{
	return m_storageRequirments;
	}

	public int getUserDefinedDependentsMaxValue()
	{
		// The count comes from m_filteredDependentColumns, not m_userDefinedDependents, and is 0
		// while that list is null.
		return m_filteredDependentColumns == null ?
			0 :
			m_filteredDependentColumns.getMax();
	}

	public int getStorageReqMaxValue()
	{
	// Returns 0 until storage requirements have been set.
	return m_storageRequirments == null ?
		0 :
		m_storageRequirments.getMax();
	}

	/**
	 * Clears the current dependents, the dependent search filter and the current parent.
	 */
	public void resetCurrDependents()
	{
		// The parent fields are reset to "" rather than their initial null, so these getters
		// return "" after a reset.
		m_currDependents = null;
		m_searchDepSchema = "";
		m_searchDepTable = "";
		m_searchDepColumn = "";
		m_currParentOwner = "";
		m_currParentTable = "";
		m_currParentColumn = "";
		m_currParentDataType = "";
	}

	private void initCurrDependentsHeaders()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		// Current dependents
		m_currDependentsHeaders = new GenDataObjectList(false);

	    DictionaryData col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"OWNER"));
	    col.put("sort","yes");
	    m_currDependentsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"TABLE_NAME"));
		col.put("sort","yes");
		m_currDependentsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"COLUMN_NAME"));
		col.put("sort","yes");
		m_currDependentsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"DATA_TYPE"));
		col.put("sort","yes");
		m_currDependentsHeaders.addItem(col);
	}

	private void initCurrDependentsFormats()
	{
		// Current dependents
		m_currDependentsFormats = new GenDataObjectList(false);

	    DictionaryData column = new DictionaryData();
	    column.put("columnDataFormat","textFormat");
	    column.put("width","25%");
	    m_currDependentsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","25%");
		m_currDependentsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","25%");
		m_currDependentsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","25%");
		m_currDependentsFormats.addItem(column);
	}

	public DataObjectList getCurrDependents()
	{
		return m_currDependents;
	}

	public DataObjectList getCurrDependentsHeaders()
	{
		// Headers and formats are built once with the locale in effect at first use.
		if (m_currDependentsHeaders == null) initCurrDependentsHeaders();
		return m_currDependentsHeaders;
	}

	public DataObjectList getCurrDependentsFormats()
	{
		if (m_currDependentsFormats == null) initCurrDependentsFormats();
		return m_currDependentsFormats;
	}

	public int getCurrDependentsValue()
	{
	return m_currDependentsValue;
	}

	public void setCurrDependentsValue(int value)
	{
	m_currDependentsValue = value;
	}

	public int getCurrDependentsMaxValue()
	{
	// Returns 0 until a dependent search has run or after resetCurrDependents.
	return m_currDependents == null ?
		0 :
		m_currDependents.getMax();
	}

	/**
	 * Sets the schema filter of the dependent column search
	*/
	public void setSearchDepSchema(String schema)
	{
		m_searchDepSchema = schema;
	}

	public String getSearchDepSchema()
	{
		return m_searchDepSchema;
	}

	/**
	 * Sets the table filter of the dependent column search
	*/
	public void setSearchDepTable(String table)
	{
		m_searchDepTable = table;
	}

	public String getSearchDepTable()
	{
		return m_searchDepTable;
	}

	/**
     * Sets the column filter of the dependent column search
    */
	public void setSearchDepColumn(String column)
	{
		m_searchDepColumn = column;
	}

	public String getSearchDepColumn()
	{
		return m_searchDepColumn;
	}

	/**
	 * Retrieves the target columns based on the current dependent
	 * search filter set by the consumer via setSearchDepSchema/Table/Column.
	 * @throws SQLException 
    */
	public void populateSearchCurrentDependentColumns() throws SQLException
	{
		// With no target connection the previous search results stay in place and no message is
		// set.
		if ((m_targetConn == null))
		return;

	    // A null or blank filter keeps this default pattern. A non-blank one is converted by
	    // SearchKeyUtils first.
	    String owner         = "%%%",
		   table             = "%%%",
		   column            = "%%%";
		if (! (m_searchDepSchema == null || m_searchDepSchema.trim ( ).equals ("")))
			owner = SearchKeyUtils.convertSearchKey (m_searchDepSchema);

		if (! (m_searchDepTable == null || m_searchDepTable.trim ( ).equals ("")))
			table = SearchKeyUtils.convertSearchKey (m_searchDepTable);

		if (! (m_searchDepColumn == null || m_searchDepColumn.trim ( ).equals ("")))
			column = SearchKeyUtils.convertSearchKey (m_searchDepColumn);

		// Cleanup the original table
	    m_currDependents = new GenDataObjectList(true, 25);
	    m_currDependents.setSortState(0, true);
	    
		MaskingUtils.setColumnInfo(m_currDependents,
								   (GenDataObjectList)getCurrDependentsHeaders(),
								   (GenDataObjectList)getCurrDependentsFormats(),
								   MaskingDescriptors.S_SEARCH_DEPENDENTS_IDS);
	    m_currDependentsValue = 1;

		// Retrieve the table data
		try
		{
			// Rows come back as String arrays, and indices 0 through 7 are read below. The query
			// must return at least eight columns in that order: owner, table and column name at 0
			// to 2, data type at 3, and the length inputs at 4 to 7.
			ArrayList results = CommandQueryHandler.instance().executeQuery(m_targetConn, 
																			getSearchColumnsSQL( false, true), 
																			new String[]{owner, table, column},
																		    8);
			
			DictionaryData columnData   = null;   

			String  dataType            = null;
			String  dataTypeLen         = null;
			int     dataTypeLenInt      = -1;
				        
			for(int idx = 0; idx < results.size(); idx++)
			{
				String[] row = (String[])results.get(idx); 
			    dataType = row[3];
				dataTypeLenInt = MaskingUtils.safeParseInt(row[7]);

				// based on the data_type, we may need to also incorporate
				// the datatype length information into the type itself.
				if ("NUMBER".equals(dataType) ||
					"FLOAT".equals(dataType) )
				{
					dataTypeLen = MaskingUtils.getNumericSizeString(row[5], row[6]);
				}
				else if (("NCHAR".equals(dataType) ||
						   "NVARCHAR2".equals(dataType)) &&
						  dataTypeLenInt > 0)		
				{       
					dataTypeLen = String.valueOf(dataTypeLenInt);
				}
				else if (("VARCHAR2".equals(dataType) ||
						   "CHAR".equals(dataType)) &&
						  dataTypeLenInt > 0        &&
						  m_targetConn.isVersionEqualOrHigher("9.0"))
				  {
					dataTypeLen = String.valueOf(dataTypeLenInt);
				  }     	
				else
				{
					dataTypeLen = row[4];   
				}

			    columnData = MaskingUtils.createOneColumnData(row[0],
								    					  		    row[1],
								    					  		    row[2],
								    					  		    "");
				    
				//check what is the datatype length is necessary to append
				dataTypeLen = MaskingUtils.getSizeString(dataTypeLen);
				
				//append the datatype length to column for non-date, non-LOB rows
				if((!(MaskingUtils.isDateType(dataType))) && (!(MaskingUtils.isLOBType(dataType))))
				{
					columnData.put("DATA_TYPE", dataType+dataTypeLen);
				}
				else
				{
					columnData.put("DATA_TYPE", dataType);
				}

				m_currDependents.addItem(columnData);
			}

			// When exactly 2000 rows come back, the user is asked to narrow the search. Any other
			// row count adds no message.
			if ((results != null) && (results.size() == 2000))
			{
		    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		    CMUIUtils.setupMessaging(m_request,
		                             rb,
		                             "info",
		                             null,
		                             "SPECIFY_SEARCH_COLUMN_CRITERIA");
			}
			
		}
		catch (SQLException se)
		{
			// The exception is rethrown after printing, so callers still see the failure.
			se.printStackTrace();
			throw se;
		}
	}

	public String getCurrParentDataType()
	{
		return m_currParentDataType ;
	}

	public void setCurrParentDataType(String d)
	{
		m_currParentDataType = d;
	}
    
	public String getCurrParentOwner()
	{
		return m_currParentOwner;
	}

	public void setCurrParentOwner(String o)
	{
		m_currParentOwner = o;
	}

	public String getCurrParentTable()
	{
		return m_currParentTable;
	}

	public void setCurrParentTable(String t)
	{
		m_currParentTable = t;
	}

	public String getCurrParentColumn()
	{
		return m_currParentColumn;
	}

	public void setCurrParentColumn(String c)
	{
		m_currParentColumn = c;
	}

	/**
	 * Builds the rule map key from owner, table and column; null if fewer than three keys.
	 */
	private static String makeRuleMapKey(String[] keys)
	{
		if (keys == null || keys.length < 3)
		{
			return null;
		}
		// The table and column are joined with no separator between them, so {"HR", "EMP", "SAL"}
		// gives "HR.EMPSAL"; null or fewer than three keys gives null.
		return keys[0] + "." + keys[1] + keys[2];
	}

	public void resetSampleData()
	{
		if ( m_currMaskingRule != null )
		{
			m_currMaskingRule.initSampleStrings();
		}
	}

	public void cancelScriptGeneration()
	{
		// The schema generator is cancelled before the main one. The null checks let this be
		// called at any point, including before generation starts.
		if ( m_maskingSchemaObj != null )
		{
			m_maskingSchemaObj.cancelScriptGeneration();
		}
		if ( m_maskingObj != null )
		{
			m_maskingObj.cancelScriptGeneration();
		}
	}

	// Control methods
	/**
	 * Cleans up the generation object and closes the private target connection.
	 */
	public void cleanup()
	{
		// Only m_maskingObj is cleaned up here. m_maskingSchemaObj is reached only through
		// cancelScriptGeneration.
		if ( m_maskingObj != null )
		{
			m_maskingObj.cleanup();
		}

		JDBCUtil.close(m_pvtTargetConn);
	}

	public boolean getRenderViewOnlyEntries()
	{
		return getReadOnly();
	}

	public boolean getRenderEditableEntries()
	{
		// Always the exact complement of the view-only flag.
		return ! getRenderViewOnlyEntries();
	}

	/**
	 * Save the current masking definition. If the save was successful,
	 * the saved name and guid are kept as the original ones.
	 */
	public void saveMaskingDefinition()
	{
		String guid = null;
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		try
		{
			guid = saveMaskingDefinitionAndRules();

			// Mode 999 suppresses the info and error messages. This check must read m_mode before
			// it is overwritten with 1 below, so a 999 save is still silent.
			if ( m_mode != 999 )
			{
				CMUIUtils.setupMessaging(m_request, rb, "info", null, "DEFINITION_SAVED_INFO", new String[] {m_defName, });
			}

			// Last update to mode.
			m_mode = 1;

			// Update our member variables after a successful save.
			m_origDefName = m_defName;
			m_origGuid    = guid;

			if ( s_log.isDebugEnabled() )
			{
				s_log.debug(" Completed save masking definition: guid=" + guid);
			}
		}
		catch ( Throwable t )
		{
			if ( s_log.isDebugEnabled() )
			{
				s_log.debug(" Failed to save masking definition. Reason: " + t.getMessage());
			}

			if ( m_mode != 999 )
			{
				CMUIUtils.setupMessaging(m_request, rb, "error", null, t.getMessage());
			}
			else
			{
				t.printStackTrace();
			}
		}
	}

	/**
	 * Populates the check constraint column with specified column info from
	 * all the columns passed in.  This will return null if there are no check constraint columns
	 *
	 * @param columns All parent columns to retrieve check constraint columns from
	 */
	public Hashtable getCheckConsColumns(GenDataObjectList columns, boolean filterNotNull)
	{
		// Returns null both for empty input and when no check constraint rows are found, never an
		// empty table.
		if ( columns == null || columns.getMax() == 0 )
		{
			return null;
		}

		Hashtable ckconscols = null;
		try
		{
			String owner = null,
			table = null,
			column = null;
			DictionaryData col = null;

			ArrayList results = null;

			for ( int i=0; i < columns.getMax(); i++ )
			{
				// Reset on each pass so a null entry in columns does not reuse the previous
				// column's rows.
				results = null;
				col = (DictionaryData)columns.getActualItem(i);
				if ( col != null )
				{
					
					owner = (String)col.selectValue(null, "OWNER");
					table = (String)col.selectValue(null, "TABLE_NAME");
					column = (String)col.selectValue(null, "COLUMN_NAME");
					results = CommandQueryHandler.instance().executeQuery(m_targetConn, 
																			"select conscol.owner||'.'||conscol.table_name||'.'||conscol.column_name column_name, " +
																				   "conscol.column_name just_column_name, " +
																				   "cons.search_condition check_condition " +
																				   "from sys.dba_constraints cons, sys.dba_cons_columns conscol "+
																				   "where "+
																				   "cons.constraint_type = 'C' and " +
																				   "cons.owner = conscol.owner and " +
																				   "cons.constraint_name = conscol.constraint_name and " +
																				   "cons.table_name = conscol.table_name and "+
																				   "conscol.owner = ? and "+
																				   "conscol.table_name = ? and "+
																				   "conscol.column_name = ? ",
																				   new String[]{owner, table, column },
																			       3);

					if ( results != null && !results.isEmpty() )
					{
						if ( ckconscols == null )
						{
							ckconscols = new Hashtable();
						}

						for ( int j = 0; j < results.size(); j ++ )
						{
							String[] row = (String[])results.get(j);
							// With filterNotNull set, a condition is dropped when its upper-cased
							// text contains the quoted column name followed by IS NOT NULL. Rows
							// with a null condition are always kept.
							if ( ! filterNotNull || ( row[2] == null || row[2].toUpperCase().indexOf("\"" + row[1] + "\" IS NOT NULL") < 0 ) )
							{
								// Keyed by owner.table.column, so a later constraint on the same
								// column replaces an earlier one.
								ckconscols.put(row[0],
												MaskingUtils.processDataString(row[2],
																			   369));
							}
						}
					}
				}
			}
		} catch ( SQLException se )
		{
			if ( s_log.isDebugEnabled() )
			{
				s_log.debug(" Failed get check constraint columns. Reason: " + se.getMessage());
			}
		}

		return ckconscols;
	}

	public String getMode()
	{
		// The mode as a string, e.g. "1" once a save has succeeded.
		return String.valueOf(m_mode);
	}

	public HashMap getRuleMap()
	{
		return m_ruleMap;

	}

	public MaskingBean getOrigBean()
	{
		return m_origBean;
	}

	public void setPreMaskingScript(String scr)
	{
		if ( s_log.isDebugEnabled() )
		{
			s_log.debug(" MaskingBean.setPreMaskingScript(): script=" + scr);
		}
		// A null script makes the StringBuffer constructor throw NullPointerException. The getter
		// returns null only while no script has been set.
		m_preMaskingScript = new StringBuffer(scr);
	}

	public String getPreMaskingScript()
	{
		return m_preMaskingScript == null ? null : m_preMaskingScript.toString();
	}

	public void setPostMaskingScript(String scr)
	{
		if ( s_log.isDebugEnabled() )
		{
			s_log.debug(" MaskingBean.setPostMaskingScript(): script=" + scr);
		}
		// A null script makes the StringBuffer constructor throw NullPointerException, as for the
		// pre-masking script.
		m_postMaskingScript = new StringBuffer(scr);
	}

	public String getPostMaskingScript()
	{
		return m_postMaskingScript == null ? null : m_postMaskingScript.toString();
	}

	public void setDisableLogs(boolean dl)
	{
		m_disableLogs = dl;
	}

	public boolean getRenderCancelButton()
	{
		// The cancel button is shown only on steps 1, 3 and 5.
		return (1 == m_stepValue ||
		        3 == m_stepValue ||
		        5 == m_stepValue);
	}

}
