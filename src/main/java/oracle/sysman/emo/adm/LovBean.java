/*
 * Backs a paged list-of-values picker. It reads the picker's request parameters, looks up an
 * LovDescriptor by the lovID parameter, and runs the descriptor's SQL through a lazily created
 * RangeAccessResultSet whose bind values come from the user's filter and preFilter fields. The
 * bean is both the DataSet and the single DataObject the UI renders, so selectValue answers every
 * attribute key. Row cells are served by advancing internal row cursors on each call, which makes
 * the order of those calls significant. The SQL text is chosen from the connection's version and
 * privileges and the per-version descriptor settings, and it is chosen again when the connection
 * changes.
 */
package oracle.sysman.emo.adm;

import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.LovMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.RangeAccessResultSet;

public class LovBean extends DatabaseObjectsDataSource implements DataSet {

	/**
	 * These keys serve as request parameter names and as selectValue key prefixes; numbered
	 * variants such as filter0 or hasColumn2 carry an index after the prefix.
	 */
	private static final String FILTER			  = "filter",
								PREFILTER		  = "preFilter",
								ATTRIBUTE_ALTERNATE_TEXT = "alternateText",
								ATTRIBUTE_CELL_VALUE_COL = "cellValueCol",
								ATTRIBUTE_FILTER_LABEL      = "labelFilter",
								ATTRIBUTE_PREFILTER_LABEL   = "labelPreFilter",
								ATTRIBUTE_DISABLED_FILTER   = "disabledFilter",
								ATTRIBUTE_HAS_COLUMN	 = "hasColumn",	
								ATTRIBUTE_HAS_FILTER		 = "hasFilter",
								ATTRIBUTE_HAS_PREFILTER	 = "hasPreFilter";
								
	public static final String ATTRIBUTE_APPEND_DATA		  = "appendData",
								ATTRIBUTE_BLOCK_SIZE	     = "blockSize",
								ATTRIBUTE_BODY_TEXT		  = "bodyText",
								ATTRIBUTE_COLUMN_FORMAT	  = "columnFormat",
								ATTRIBUTE_COLUMN_HEADER      = "columnHeaders",
								ATTRIBUTE_COLUMN_HEADER_NAME = "headerNameCol",
								ATTRIBUTE_COLUMN_SORT        = "sortColumn",
								ATTRIBUTE_HEADER             = "header",	
								ATTRIBUTE_IS_SELECTED        = "isSelected", 
								ATTRIBUTE_IS_SEARCH_HINT        = "isSearchHint",   //is valid search hint?;
								ATTRIBUTE_LENGTH             = "length",
								ATTRIBUTE_PRESERVE_CASE      = "preserveCase",
								ATTRIBUTE_CALLBACK			= "callBack",
								ATTRIBUTE_SEARCH_HINT		= "searchHint",
								ATTRIBUTE_SELECT_VALUE       = "selectValue",
								ATTRIBUTE_SELECT_MULTIPLE    = "selectMultiple",
								ATTRIBUTE_USE_REPOSITORY_CONN = "useRepConn",
								ATTRIBUTE_SELECT_MULTIPLE_DATA = "selectMultipleData",
								ATTRIBUTE_SHOWALL	   		= "showAll",
								ATTRIBUTE_START_INDEX 		= "startIndex",
								ATTRIBUTE_TARGET_FIELD_NAME = "targetFieldName",
								ATTRIBUTE_TABLE_DATA         = "tableData",
								ATTRIBUTE_TITLE              = "title",
								ATTRIBUTE_HAS_BOTTOM_TIP    = "hasBottomTip",	
								ATTRIBUTE_BOTTOM_TIP         = "bottomTip";

	public static final String FILTER_0 = "filter0",
								FILTER_1 = "filter1",
								FILTER_2 = "filter2",
								FILTER_3 = "filter3";
								
	public static final String LOV_IDENTIFIER   = "lovID";
	public static final String FIELD_SEPARATOR  = ", ";
	private static final String TIMESTAMP = "timestamp";
	public static final int blockSize = 25;

	/**
	 * Cap handed to every newly created result set through setMaxRowCount.
	 */
	public static final int MAX_ROW_COUNT = 2000;
	
	/**
	 * All three are 1-based row positions kept in step by setStartIndex. iRowIndex feeds cell
	 * values and isSelected, while iRowSelectIndex feeds selectValue, so each advances on its own.
	 */
	private int     iStartIndex          = 1,
					iRowIndex            = 1,
					iRowSelectIndex      = 1;

	private ResourceBundle  rsMsg                = null;
	private EMConnection    connection           = null;
	private LovDescriptor   lovDescriptor        = null;
	private LovDescriptorDatabaseVersion lovDatabaseVersion = null;

	private String	sTimeStamp = "",
					sTargetFieldName    = "",
					sLovIdentifier      = "",
					sMultipleSelectionData = "",
					sRowDataSelectedValue = "";

	/**
	 * Start with four empty entries; setNewSearchCriteria and setPreFilter resize them to the
	 * descriptor's counts.
	 */
	private String[] saFilter               = {"","","",""},
					saPreFilter            = {"","","",""};
	/**
	 * Entry i is true when some disabledFilterN parameter named index i.
	 */
	private boolean[] baDisabledFilter = {false, false, false, false};
	private String[] saRowData;
	private String s;
	private int 	m_choiceIndex = 0;
	
	private int 	iFixUixBugCount = 0;
	
    private RangeAccessResultSet rangeResultSet   = null;

	private boolean bAppendData                    = false,
					bMultipleSelection             = false,
					bRowSelected                = false,
					bShowAll					  = false,
					bPreserveCase                = false,
					bCallBack					  = false,
					bUseRepositoryConnection    	= false,
					m_bCaseSensitiveQuery   		= false;

    // Return the alternate text when available, otherwise return the text 'No items found'. 
    public String getAlternateText() { 
        // Unlike the alternateText key of selectValue, this skips the version-specific settings
        // and dereferences the descriptor, so a descriptor must be loaded.
        if (lovDescriptor.getAlternateTextKey() == null) {
            return getMessage("MSG_NO_ITEMS_FOUND"); 
        }
        else { 
            return getMessage(lovDescriptor.getAlternateTextKey()); 
        } 
    }   
	
	/**
	 * Order matters: the connection must be set before setProperty, because loading a descriptor
	 * resets and rebuilds the result set on it. The descriptor must be loaded before the preFilter
	 * and disabled-filter counts can be read. The query only runs for a known descriptor that does
	 * not need a special connection.
	 */
	public LovBean(HttpServletRequest request, EMConnection emConnection) {

		setEMConnection(emConnection);
		setProperty(request);
		setPreFilter(request);
		setDisabledFilter(request);
		setNewSearchCriteria(request, isValidLovDescriptor() && !lovDescriptor.isSpecialEMConnection());

	}

	public void setProperty(HttpServletRequest request)
	{
		String lovIdentifer = request.getParameter(LOV_IDENTIFIER);
		// The descriptor and its result set are reloaded only when lovID changes; a blank id never
		// counts as the same, so it always reloads.
		if (!isSameLovIdentifier(lovIdentifer)) {
				setLovDescriptor(lovIdentifer);
		}
		setTargetFieldName(request.getParameter(ATTRIBUTE_TARGET_FIELD_NAME));
		// Only the exact value 1 turns a flag on; a missing, blank or non-numeric parameter gives
		// 0 and so false.
		setAppendData(stringToInt(request.getParameter(ATTRIBUTE_APPEND_DATA),0) == 1);                      
		setMultipleSelection(stringToInt(request.getParameter(ATTRIBUTE_SELECT_MULTIPLE),0) == 1);
		setPreserveCase(stringToInt(request.getParameter(ATTRIBUTE_PRESERVE_CASE),0) == 1);
		setCallBack(stringToInt(request.getParameter(ATTRIBUTE_CALLBACK),0) == 1);
		setUseRepositoryConnection(stringToInt(request.getParameter(ATTRIBUTE_USE_REPOSITORY_CONN),0) == 1);
		setMultipleSelectionData(stringToString(request.getParameter(ATTRIBUTE_SELECT_MULTIPLE_DATA)));
		setTimeStamp(request.getParameter(TIMESTAMP));            
		// A null bundle is ignored by setResourceBundle, so the previous bundle stays.
		setResourceBundle(NLSUtil.getBundle(LovMsg.class.getName(), request));
		// An unknown lovID leaves lovDescriptor null; the query is then treated as
		// case-insensitive.
		setCaseSensitiveQuery(isValidLovDescriptor() && lovDescriptor.isCaseSensitiveQuery());
	}

	public void saveSelectionItem(HttpServletRequest request) {
        // Only the selection string is refreshed; the descriptor, filters and result set are left
        // untouched.
        setMultipleSelectionData(stringToString(  request.getParameter(ATTRIBUTE_SELECT_MULTIPLE_DATA)));
	}
	
	
    // Clears the rangeResultSet to allow switching the sql-query on the fly.
	public void reset() {
		// After this the filter arrays hold nulls until new criteria are read; stringToString
		// later turns those into empty strings.
		rangeResultSet 			= null;
		lovDatabaseVersion 		= null;
	    saFilter               	= new String[4];
	    saPreFilter            	= new String[4];
		baDisabledFilter 		= new boolean[4];
        if ( isValidLovDescriptor() && connection != null) {
            // Pick the version-specific LOV settings for the connected database, if any.
			lovDatabaseVersion = lovDescriptor.getLovDbVersionGte(connection.getDBVersion());
        }	
		// This must follow the lovDatabaseVersion lookup, because setStartIndex calls
		// getRangeAccessResultSet, which rebuilds the result set at once from the version-specific
		// query and column count. A start of 0 is clamped to 1.
		setStartIndex(0);
		iFixUixBugCount = 0;
	}
	
	
	/**
	 * These three delegate to getRangeAccessResultSet and so create the result set on first use.
	 */
	public boolean isExceedMaxRowCount() {
		return getRangeAccessResultSet().isExceedMaxRowCount();	
	}
	
    public int getMaxRowCount() {
        return getRangeAccessResultSet().getMaxRowCount();
    }


	public void setMaxRowCount(int iMaxRowCount) {
		getRangeAccessResultSet().setMaxRowCount(iMaxRowCount);
	}

 
    public void setEMConnection(EMConnection emConnection) {
        connection = emConnection;        
        // The query choice depends on the connection's version and privileges, so a new connection
        // also re-selects the SQL text.
        if (rangeResultSet != null && connection != rangeResultSet.getConnection()) {
            rangeResultSet.setConnection(connection);
            setQuery();
        }        
    }	
	
    // Overrides the original sql-query as per user privileges, editions and database version.
    public void setQuery() {
		if (rangeResultSet != null && isValidLovDescriptor()) {
			// Branches are tried in order and the first match wins: non-privileged query,
			// editions, 12 and higher, the 10g variant, then the pre-8.1.6 variant. If none of
			// these flags is set, the query given at creation stays. For example, a descriptor
			// with only a 10g variant, connected below 10.0.0, gets its base query.
			if (lovDescriptor.isQueryForNonPriv() && !connHasAdditionalDbappsPrivs())
				rangeResultSet.setSqlQuery(lovDescriptor.getQueryForNonPriv());
			else if (lovDescriptor.isQueryFor112E() && areEditionsInUse())
				rangeResultSet.setSqlQuery(lovDescriptor.getQueryFor112E());
			else if (lovDescriptor.isQueryFor12() && isVersion12OrHigher())
				rangeResultSet.setSqlQuery(lovDescriptor.getQueryFor12());
			else if (lovDescriptor.isQueryFor10g())
				rangeResultSet.setSqlQuery(isVersion10gOrHigher()
					? lovDescriptor.getQueryFor10g()
					: lovDescriptor.getQuery());
			else if (lovDescriptor.isQueryForPre816())
				rangeResultSet.setSqlQuery(isVersion816OrHigher()
					? lovDescriptor.getQuery()
					: lovDescriptor.getQueryForPre816());
		}
    }
	
	// checks if version is 12 or higher
	public boolean isVersion12OrHigher() {
		// Without a connection, each of these version checks reports false, so the oldest variant
		// is chosen.
		return (connection != null)
			? connection.isVersionEqualOrHigher("12.0")
			: false;
	}

	// checks if version is 10g or higher
	public boolean isVersion10gOrHigher() {
		return (connection != null)
			? connection.isVersionEqualOrHigher("10.0.0")
			: false;
	}	

	// checks if version is 8.1.6 or higher
	public boolean isVersion816OrHigher() {
		return (connection != null)
			? connection.isVersionEqualOrHigher("8.1.6")
			: false;
	}
		
	// checks if connected database has usable editions
	public boolean areEditionsInUse() {
		return connection != null && 
            connection.isOptionSupported((short) 25);
        }

	// checks if connected database has dbapps (SYSMAN_APPUI) privileges granted
	public boolean connHasAdditionalDbappsPrivs() {
		return (connection != null)
			? connection.hasAdditionalDbappsPrivs()
			: false;
	}
	
	public void setTimeStamp(String TimeStamp)               { sTimeStamp               = stringToString(TimeStamp);            
	 }
	
	public String  getTimeStamp()                      { return sTimeStamp;
	
	}
	
	public boolean isSameTimeStamp(HttpServletRequest request)
	{
	 String s;
		// True only when both the stored and the request timestamps are non-blank and equal after
		// trimming the stored one.
		return (request != null && (isValidString(sTimeStamp) &&
										isValidString(s = request.getParameter(TIMESTAMP)) &&
										sTimeStamp.equals(s)));
	}
		
	public void setTargetFieldName(String targetFieldName)  { sTargetFieldName         = stringToString(targetFieldName);                 
	}
	
	public String  getTargetFieldName()                          { return sTargetFieldName;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		if (resourceBundle != null) {
			rsMsg = resourceBundle;
		}
	}

	public void setLovDescriptor(String lovIdentifer) {
		sLovIdentifier      = lovIdentifer;       
		// An unknown identifier leaves the descriptor null; reset still runs and then builds no
		// result set.
		lovDescriptor        = LovCollection.getLovDescriptor(lovIdentifer);        
		reset();
	}

	public String  getLovIdentifier()                     {
		return sLovIdentifier;
	}

	public boolean isSameLovIdentifier(String lovIdentifer)      {
	   // Blank identifiers never match, even each other.
	   return (isValidString(sLovIdentifier)&&
				isValidString(lovIdentifer)&&
				sLovIdentifier.equals(lovIdentifer));
	}

	public boolean isValidLovDescriptor()                        {return (lovDescriptor != null);                          
	}



//*************************************************************************************

	public void setShowAll(boolean bShowAll)                     {this.bShowAll = bShowAll;
	}

	public boolean isShowAll()                                   {return bShowAll;
	}

	public void setPreserveCase(boolean bPreserveCase)           {this.bPreserveCase = bPreserveCase;  
	}

	public boolean isPreserveCase()                              {return bPreserveCase;
	}


	public void setCallBack(boolean bCallBack)                {this.bCallBack = bCallBack;
	}

	public boolean isCallBack()                              {return bCallBack;
	}

	public void setCaseSensitiveQuery(boolean bCaseSensitiveQuery) {
		m_bCaseSensitiveQuery = bCaseSensitiveQuery;
	}

	public boolean isCaseSensitiveQuery()                        {
		return m_bCaseSensitiveQuery;
	}


	public void setAppendData(boolean bAppendData)               {this.bAppendData = bAppendData;
	}

	public boolean isAppendData()                                {return bAppendData;
	}

	public void setMultipleSelection(boolean bMultipleSelection) {this.bMultipleSelection = bMultipleSelection;
	}

	public boolean isMultipleSelection()                         {return bMultipleSelection;
	}

	public void setUseRepositoryConnection(boolean bUseRepositoryConnection) {this.bUseRepositoryConnection = bUseRepositoryConnection;
	}

	public boolean isUseRepositoryConnection()                         {return bUseRepositoryConnection;
	}

	public void setMultipleSelectionData(String sData)           {sMultipleSelectionData = sData;
	}

	public String  getMultipleSelectionData()                    {return sMultipleSelectionData;
	}


	public boolean isSpecialEMConnection() {
		return isValidLovDescriptor() && lovDescriptor.isSpecialEMConnection();
	}
//********************************************************

	public void setStartIndex(int startIndex)                          {
		// Zero and negative starts become 1; both row cursors restart at the new start so the next
		// page renders from its first row.
		iStartIndex = (startIndex > 0) ? startIndex : 1;
		iRowIndex = iStartIndex;
		iRowSelectIndex = iStartIndex;
		iFixUixBugCount = 0;

		// The call may create the result set; afterwards the field is read directly because the
		// getter has stored it.
		if (getRangeAccessResultSet() != null) {
			rangeResultSet.setStartIndex(iStartIndex);
		}
	}

	public int  getStartIndex()                               {
		return iStartIndex;
	}

	// Returns the number of rows shown per page.
	public int getBlockSize()                            {
		// Falls back to 25 rows when no descriptor is loaded.
		return (isValidLovDescriptor()) ? lovDescriptor.getBlockSize() :  blockSize;
	}

	public List  getBlockResultSet(int iStartIndex)                  {

		setStartIndex(iStartIndex);
		// Returns null when no result set could be created.
		return (getRangeAccessResultSet() != null) ? rangeResultSet.getBlockResultSet(getStartIndex()) : null;
	}

//********************************************************


	public void setNewSearchCriteria(HttpServletRequest request) {
		// The public entry always executes the query; only the constructor can defer it.
		setNewSearchCriteria(request, true);
	}
		
	private void setNewSearchCriteria(HttpServletRequest request, boolean bExecuteQuery) {

		if (isValidLovDescriptor()) {
			int len    = lovDescriptor.getFilterCount();
			String filterBinding[] = new String[len];
			// Filters are read from request parameters filter0 through filterN-1, where N is the
			// descriptor's filter count.
			saFilter   = new String[len];

			for (int i = 0; i < saFilter.length; i++) {
				saFilter[i] = convertSearchFilter(request.getParameter(FILTER + i));
			}

			// New bindings are pushed and the result set refreshed before any fetch, so the query
			// runs with the current filters.
			if (getRangeAccessResultSet() != null) {
				rangeResultSet.setBindings(getBindings());
				rangeResultSet.refresh();
				if (bExecuteQuery) { 
					// All rows are fetched (up to the max row count), then the first page is
					// positioned at row 1.
					rangeResultSet.getResultSetAll();
					getBlockData(1);
				}
			}
		}
	}
	
	// Reads the preFilter values from the request.
	public void setPreFilter(HttpServletRequest request) {
		int len;
		// When the descriptor has no preFilters, the previous array is kept rather than cleared.
		if (isValidLovDescriptor() && (len = lovDescriptor.getPreFilterCount()) > 0) {
			saPreFilter = new String[len];
			for (int i = 0; i < len; i++) 
				saPreFilter[i] = convertSearchFilter(request.getParameter(PREFILTER + i));
		}
	}
	
	public void setDisabledFilter(HttpServletRequest request) {
		int len, val;
		
		if (isValidLovDescriptor() && (len = lovDescriptor.getFilterCount()) > 0) {
			baDisabledFilter = new boolean[len];
			for (int iCnt=0; iCnt < len; iCnt++) {
				baDisabledFilter[iCnt] = false;
			}
			for (int iCnt=0; iCnt < len; iCnt++) {
				// Each disabledFilterN parameter carries the index of a filter to disable, not a
				// flag. For example, with three filters, disabledFilter0=2 sets entry 2. A missing
				// parameter parses to -1 and is skipped, as are out-of-range values.
				if ((val = stringToInt(request.getParameter(ATTRIBUTE_DISABLED_FILTER + iCnt))) >= 0 
						&& val < len) { 
					
					baDisabledFilter[val] = true;
				}
			}
		}
	}

	// Builds the bind values of the query from the stored filter and preFilter settings.
    private String[] getBindings() {

		String binding[] = new String[0];
		int iaBinding[];
		
		// Each descriptor binding code tells LovCollection whether it refers to a filter or a
		// preFilter, which index it uses, and whether it is an equality match. With no binding
		// codes, an empty array is returned.
		if (isValidLovDescriptor() && (iaBinding = lovDescriptor.getBinding()) != null) {

			int len     = iaBinding.length,
				index;

    		binding = new String[len];
			String s;

			for (int i = 0; i < len ; i++) {
				
				int indexValue = iaBinding[i];

				if (LovCollection.isFilterBinding(indexValue)) {
					// A code pointing past the stored filters binds an empty string; for a LIKE
					// binding that becomes a lone %, matching every row.
					s = ((index = LovCollection.getBindingValue(indexValue)) < saFilter.length) ? saFilter[index] : "";
				}
				else if (LovCollection.isPreFilterBinding(indexValue)) {
					s = ((index = LovCollection.getBindingValue(indexValue)) < saPreFilter.length) ? saPreFilter[index] : "";
				} else {
					s = "";
				}
				
				// For equality bindings, a double-quoted value is bound without its quotes, so the
				// match is exact.
				if (LovCollection.isEqualBinding(indexValue) 
						&& SearchKeyUtils.isDoubleQuoted(s)) // quoted search hint is matched as is
				{
					s = SearchKeyUtils.stripDoubleQuotes(s);
				}
				
				// Equality bindings are used as they stand; all others go through the LIKE
				// conversion.
				binding[i] = (LovCollection.isEqualBinding(indexValue)) ? s : stringtoSqlLikeValue(s);  
			} // end of for		
		}//end if

		return binding;
    }
	
	// Converts a search value into a bind value for a LIKE predicate.
	public String stringtoSqlLikeValue (String sValue)
	{
			// Null or blank input becomes the empty string, which ends up as %.
			String s =  stringToString(sValue);
			// Replace the char * with a % char
			
			if (s.indexOf("*")!= -1) {
				// The wildcard is swapped before the quote check, so a quoted value keeps any *
				// turned into %.
				s = s.replace('*','%');
			}

			if (SearchKeyUtils.isDoubleQuoted(s)) { 
				// A quoted value returns here with its quotes removed, skipping upper-casing and
				// the trailing %; "MyTab" binds as MyTab.
				return   SearchKeyUtils.stripDoubleQuotes(s);
			}

			// LIke value w/ bind vars must be upper case  if the query is not case-sensitive
			if (!isCaseSensitiveQuery()) {
				s = s.toUpperCase();
			}

			// Append the default behaviour of the % char to a bind var string value if not present
			if (s.indexOf("%")<0) { 
				// An unquoted value gets an implicit trailing wildcard. For example, emp* becomes
				// EMP%, and dba becomes DBA% when the query is case-insensitive.
				s += "%";
			}
			    
			return s;
	}
	
	public void getBlockData(int startIndex) {
		// Repositions both row cursors before loading the block, so rendering restarts at
		// startIndex.
		setStartIndex(startIndex);
		if (getRangeAccessResultSet() != null) {
			rangeResultSet.getBlockResultSet(startIndex);
		}
	}

	public void setOrderBy(int columnIndex, boolean bAscending) {
		if (getRangeAccessResultSet() != null) {
			// After a new sort order, all rows are fetched again and the view returns to the first
			// page.
			rangeResultSet.setOrderBy(columnIndex, bAscending);
			rangeResultSet.getResultSetAll();
			getBlockData(1);
		}
	}

    private void refreshDataAt(int rowIndex) {
		
		// The selected flag is cleared first, so a row with no match reports false.
		bRowSelected = false;
		saRowData    = rangeResultSet.getDataAt(rowIndex);
		
		// Selection is only computed in multiple-selection mode with a non-blank stored selection.
		if (isMultipleSelection() && isValidString(sMultipleSelectionData)) {

			String s = getSelectRowValue(saRowData);
			
			// A selection holding a single value matches by whole-string equality before any
			// splitting is tried.
			if (sMultipleSelectionData.equals(s)) { 
				bRowSelected = true; 
			}else if (isValidString(s)) {
				// StringTokenizer treats the comma and the space as separate delimiters. For
				// example, A, B.C yields the tokens A and B.C, and a row value of B.C is then
				// selected.
				StringTokenizer st = new StringTokenizer(sMultipleSelectionData,FIELD_SEPARATOR);

				while (st.hasMoreTokens()) {
					if (s.equals(st.nextToken())) {
						bRowSelected = true;
						return;
					}
				}// while
			}
		}
    }
	
	private boolean isValidSeparator(char cData)  {
			return (cData == ',' || cData == ' ');
	}
	
    private String getSelectRowValue(String[] rowData) {
		String sResult = "", 
			   tmpResult = "", 
			   sFieldSeparator = "";
		int[] 	iaSelect;
		
		// The version-specific select columns win over the descriptor's when present. No row, no
		// descriptor or no select columns gives an empty string.
		if (rowData != null && isValidLovDescriptor() && (iaSelect = lovDatabaseVersion != null 
									? lovDatabaseVersion.getColumnSelectIndex()
									: lovDescriptor.getColumnSelectIndex()) != null) {
			for (int i=0; i < iaSelect.length; i++) {
				// Select indexes past the end of the row are skipped, and the separator is only
				// added after the first value that is used.
				if (iaSelect[i] < rowData.length) {
					tmpResult = rowData[iaSelect[i]];
					// Unless case is preserved, a value containing a dot or any lower-case letter
					// is wrapped in double quotes. For example, select columns {0,1} on row {HR,
					// MyTab} give HR."MyTab".
					if (!isPreserveCase() && (tmpResult.indexOf(".") >=0 ||
								!tmpResult.equals(tmpResult.toUpperCase())
								
							)
					) 
							 {
						tmpResult = "\"" + tmpResult + "\"";
					}
					sResult += sFieldSeparator + tmpResult;
					sFieldSeparator = ".";
				}// if
			}//for
		}//if
		
		return sResult;
    }
  



	// Implementation for the DataSet interface.
	public DataObject getItem(int index) {
		// Every index returns this bean; per-row values come from selectValue and its advancing
		// cursors, not from distinct row objects.
		return this;
	}

	// Implementation for the DataSet interface.
	// 
	// * Returns the length of the data set
	public int getLength() {
			// Zero when no result set exists, and a negative total is also reported as 0.
			int iResult = (getRangeAccessResultSet() != null ) ?
									(rangeResultSet.getTotalRowCount()) : 0;
			return ((iResult > 0) ? iResult : 0);

	 }

	//------------------------------------------------------------
	// Returns the range result set, creating it on first use
	//------------------------------------------------------------

	public RangeAccessResultSet getRangeAccessResultSet() {
		try {
			if (rangeResultSet == null && isValidLovDescriptor()) {
				// The non-privileged query is the default. It is replaced by the version-specific
				// or base query unless the descriptor has a non-privileged variant and the
				// connection lacks the extra privileges.
				String sqlQuery = lovDescriptor.getQueryForNonPriv();
				if (!lovDescriptor.isQueryForNonPriv() || connHasAdditionalDbappsPrivs())
					sqlQuery = lovDatabaseVersion != null ? lovDatabaseVersion.getQuery() : lovDescriptor.getQuery();
				// The bindings are taken from the filters stored at this moment, and the column
				// count prefers the version-specific settings.
				rangeResultSet = new RangeAccessResultSet(connection,
                                                          sqlQuery,
                                                          getBindings(),

														  (lovDatabaseVersion != null) ?
														  		lovDatabaseVersion.getColumnCount() :
																lovDescriptor.getColumnCount(),
														  getBlockSize()
                                                                 );
				rangeResultSet.setFetchSize(lovDescriptor.getFetchSize());
				rangeResultSet.setMaxRowCount(MAX_ROW_COUNT);
				// setQuery may still override the SQL chosen above with an editions, version 12,
				// 10g or pre-8.1.6 variant.
				setQuery();
			}
		}
		catch (Exception e) {
		}
		
		// Any exception during creation is swallowed, so this may return null and callers check
		// for it.
		return rangeResultSet;
	}
	

	public Object selectValue(RenderingContext context, Object selectValue) {

		String select    = (String) selectValue;

		if (!isValidString(select)) {
			return "";
		}
		else if (select.indexOf(ATTRIBUTE_HAS_COLUMN) == 0) {
			// The text after the key prefix is parsed as a column, filter or preFilter index; for
			// example, hasColumn2 asks about column 2.
			int iValue = stringToInt(select.substring(ATTRIBUTE_HAS_COLUMN.length()));
			return new Boolean( isValidLovDescriptor() 
									&& ((lovDatabaseVersion != null) ? 
											lovDatabaseVersion.isValidColumnAt(iValue) :
											lovDescriptor.isValidColumnAt(iValue)));
		}
		else if (select.indexOf(ATTRIBUTE_CELL_VALUE_COL) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_CELL_VALUE_COL.length()));

			// With multiple selection the row is advanced by the isSelected attribute instead
			if (iValue == 0 && !isMultipleSelection() || saRowData == null) {
				// For example, with a start index of 26, the first column-0 request loads row 26
				// and moves the cursor to 27.
				refreshDataAt(iRowIndex++);
			}
			return (saRowData.length > iValue) ? saRowData[iValue] : "";
		}
		else if (ATTRIBUTE_SELECT_VALUE.equals(select)) {
			// Uses its own cursor, so the select value stays aligned with rows regardless of how
			// many cells were read.
			return getSelectRowValue(rangeResultSet.getDataAt(iRowSelectIndex++));
		}
		else if (ATTRIBUTE_IS_SELECTED.equals(select)) {
			// Loads the next row and computes its selected flag; in multiple-selection mode the
			// following cell requests reuse this row.
			refreshDataAt(iRowIndex++);
			return new Boolean(bRowSelected);
		}
		else if (ATTRIBUTE_ALTERNATE_TEXT.equalsIgnoreCase(select)) {
			// Lookup order is the version-specific key, then the descriptor key, then the generic
			// no-items message.
			if (lovDatabaseVersion != null &&
                isValidString(lovDatabaseVersion.getAlternateTextKey())) {
				return getMessage(lovDatabaseVersion.getAlternateTextKey());
			}
			else if (isValidLovDescriptor() &&
                    isValidString(lovDescriptor.getAlternateTextKey())) {
				return getMessage(lovDescriptor.getAlternateTextKey());
			}
			else {
				return getMessage("MSG_NO_ITEMS_FOUND");
			}
		}

		else if (select.indexOf(ATTRIBUTE_COLUMN_SORT) == 0) {
			
			String sResult = "";
			
			// A sort index below zero means no sorting, so every header gets an empty marker.
			int sortColumn = rangeResultSet.getSortingColumnIndex();
			int iValue = stringToInt(select.substring(ATTRIBUTE_COLUMN_SORT.length()));

			if (sortColumn >= 0 && sortColumn == iValue ) {
				sResult = (rangeResultSet.isSortedByAscending()) ? "ascending" : "descending";
			}
			
			return sResult;
			
		}
		else if (select.indexOf(ATTRIBUTE_HAS_FILTER) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_HAS_FILTER.length()));
			return new Boolean(isValidLovDescriptor() 
								&& lovDescriptor.isValidFilterElementAt(iValue));
		}
		else if (select.indexOf(ATTRIBUTE_FILTER_LABEL) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_FILTER_LABEL.length()));
			String s;
			return (isValidLovDescriptor() &&
					isValidString(s = lovDescriptor.getFilterLabelElementAt(iValue))) ?
							getMessage(s) : "";
		}
		else if (select.indexOf(FILTER) == 0) {
			// Reaches only keys that did not match hasFilter or labelFilter above; for example,
			// filter1 returns the stored, already converted second filter value.
			int iValue = stringToInt(select.substring(FILTER.length()));
			return (((saFilter != null) && (saFilter.length > iValue)) ? 
					saFilter[iValue] : "");
		}
		else if (select.indexOf(ATTRIBUTE_HAS_PREFILTER) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_HAS_PREFILTER.length()));
			return new Boolean(isValidLovDescriptor() 
								&& lovDescriptor.isValidPreFilterElementAt(iValue));
		}
		else if (select.indexOf(ATTRIBUTE_PREFILTER_LABEL) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_PREFILTER_LABEL.length()));
			String s;
			return (isValidLovDescriptor() &&
				isValidString(s = lovDescriptor.getPreFilterLabelElementAt(iValue))) ?
						getMessage(s) : "";
		}
		else if (select.indexOf(PREFILTER) == 0) { // page prefilter
			int iValue = stringToInt(select.substring(PREFILTER.length()));
			return (saPreFilter != null) && (saPreFilter.length > iValue) ? 
					saPreFilter[iValue] : ""; 
		}
		else if (select.indexOf(ATTRIBUTE_DISABLED_FILTER) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_DISABLED_FILTER.length()));
			return new Boolean(
					((baDisabledFilter != null) && 
						(baDisabledFilter.length > iValue)) ?
								baDisabledFilter[iValue] : 
								false);
		}


		// Column header label of the select list, e.g. Name
		else if (select.indexOf(ATTRIBUTE_COLUMN_HEADER_NAME) == 0) {
			int iValue = stringToInt(select.substring(ATTRIBUTE_COLUMN_HEADER_NAME.length()));
			String s; 
			
			return (isValidLovDescriptor() && ((s = (lovDatabaseVersion != null)
			                            ? lovDatabaseVersion.getColumnHeaderAt(iValue) 
										: lovDescriptor.getColumnHeaderAt(iValue)) != null)) ? 
										getMessage(s) : ""; 
		}
		else if (ATTRIBUTE_HEADER.equals(select)) {
			String s;
			return getMessage((isValidLovDescriptor() && (s = lovDescriptor.getHeader()) != null)
										? s : "TITLE_GENERIC");
		}
		else if (ATTRIBUTE_TITLE.equals(select)) {
			String s;
			return getMessage((isValidLovDescriptor() && (s = lovDescriptor.getTitle()) != null)
										? s : "TITLE_GENERIC");
		}
		else if (ATTRIBUTE_BODY_TEXT.equals(select)) {
			String s;
			return (isValidLovDescriptor() && 
					isValidString(s = lovDescriptor.getBodyText())) ?
							getMessage(s) : "";
		}
		else if (ATTRIBUTE_COLUMN_FORMAT.equals(select)) {
			return (isValidLovDescriptor()) ? 						
				((lovDatabaseVersion != null) ? 
					lovDatabaseVersion.getColumnFormatList() : 
					lovDescriptor.getColumnFormatList()) : null;	
		}
		else if (ATTRIBUTE_BLOCK_SIZE.equals(select)) {
			return new Integer(getBlockSize());
		}
		else if (ATTRIBUTE_START_INDEX.equals(select)) {
			return new Integer(getStartIndex());
		}
		else if (ATTRIBUTE_LENGTH.equals(select)) {
			return new Integer(getLength());
		}
		else if (ATTRIBUTE_TABLE_DATA.equals(select)) {
			return getRowData();
		}
		else if (ATTRIBUTE_TARGET_FIELD_NAME.equals(select)) {
			return getTargetFieldName();
		}
		else if (LOV_IDENTIFIER.equals(select)) {
			return getLovIdentifier();
		}
		else if (ATTRIBUTE_APPEND_DATA.equals(select)) {
			return (isAppendData()) ? "1"  : "0";
		}
		else if (ATTRIBUTE_SELECT_MULTIPLE.equals(select)) {
			return (isMultipleSelection()) ? "1" : "0";
		}
		else if (ATTRIBUTE_PRESERVE_CASE.equals(select)) {
			return (isPreserveCase()) ? "1" : "0";
		}
		else if (ATTRIBUTE_CALLBACK.equals(select)) {
			return (isCallBack()) ? "1" : "0";
		}
		else if (ATTRIBUTE_USE_REPOSITORY_CONN.equals(select)) {
			return (isUseRepositoryConnection()) ? "1" : "0";
		}
		else if (ATTRIBUTE_SELECT_MULTIPLE_DATA.equals(select)) {
			return getMultipleSelectionData();
		}
		else if (ATTRIBUTE_SHOWALL.equals(select)) {
             		// The showAll button is offered only when the total row count is within the
             		// descriptor's threshold.
             		return isValidLovDescriptor() && (getLength() <= lovDescriptor.getShowAllThreshold())?"yes":"no";
		}
		// Search hint
		else if (ATTRIBUTE_SEARCH_HINT.equals(select)) {
			String s;

			return (isValidLovDescriptor() &&
				isValidString(s = lovDescriptor.getSearchTip())) ?
							getMessage(s) : "";
		}
		else if (ATTRIBUTE_IS_SEARCH_HINT.equals(select)) {
			String s;
			return new Boolean(isValidLovDescriptor() && 
							isValidString(s = lovDescriptor.getSearchTip()));
		}

		// Bottom tip 
		else if (ATTRIBUTE_BOTTOM_TIP.equals(select)) {
			
			// A version-specific bottom tip takes precedence over the descriptor's tip.
			if (lovDatabaseVersion != null && lovDatabaseVersion.isBottomTip()) {
				return getMessage(lovDatabaseVersion.getBottomTip());	
			}	
			return (isValidLovDescriptor() && 
							 lovDescriptor.isBottomTip()) ?
									getMessage(lovDescriptor.getBottomTip())
									 :"";								
		}
		// Is Valid bottom 
		else if (ATTRIBUTE_HAS_BOTTOM_TIP.equals(select)) {
			return new Boolean(( lovDatabaseVersion != null && lovDatabaseVersion.isBottomTip()) ||
									( isValidLovDescriptor() && lovDescriptor.isBottomTip()));
		}

		return "";
	}

	private DataObjectList getRowData() {

		// When showAll is on, the page spans every row; otherwise it spans one block. The offset
		// is zero-based, so start index 26 gives offset 25.
		PagedDataObjectList pdol =  new  PagedDataObjectList(this, (isShowAll()) ? getLength() : getBlockSize(), iStartIndex - 1);
		return pdol;
	}



	/**
	 * Whitespace-only strings count as blank.
	 */
	private static boolean isValidString(String sValue) {
			return (sValue != null &&  sValue.trim().length() > 0);
	}

	private String stringToString(String sValue) {
			String s;
			// Returns the trimmed value, or an empty string for null or blank input, never null.
			return (sValue != null && (s = sValue.trim()).length() > 0) ? s : "";
	}


	private static int stringToInt(String sValue) {
						   return stringToInt(sValue, -1);
	}

	private static int stringToInt(String sValue, int iDefaultValue) {
					// Blank or non-numeric text yields the default; the one-argument form uses -1,
					// which every index check in this bean rejects or treats as absent.
					if (isValidString(sValue)) {
							try {
								return Integer.parseInt(sValue);
							} catch(Exception e) { // NullPointerException, NumberFormatException 
							}
					}
					
					return iDefaultValue;
	}

	private String convertSearchFilter(String newFilterValue) {
		
		String sFilter = stringToString(newFilterValue);

		// Text is upper-cased for case-insensitive queries unless it contains a double quote; a
		// quoted value keeps its case for the exact-match handling in getBindings and
		// stringtoSqlLikeValue.
		if (!isCaseSensitiveQuery() && sFilter.indexOf("\"") < 0) {
			sFilter = sFilter.toUpperCase();
		}
		return sFilter;
	}


	private String getMessage (String msgID) {
		// A blank message id yields an empty string without touching the bundle.
		return (isValidString(msgID)) ? rsMsg.getString(msgID) : "";
	}
}
