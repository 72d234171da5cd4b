/*
 * Holds the session filter rows of one workload capture or replay as two lists, one per include
 * type. Whichever list the current include type selects is exposed through the two-dimensional
 * data source interface. Rows are built from WorkloadFilter values by getRow, which turns resource
 * keys into localized text for the name, value, type and attribute cells. populate fills the lists
 * from the capture or replay tables, and populateDefault fills them from two built-in filters.
 * Every read, edit, sort and validation acts only on the list chosen by m_includeTypeIndex, and
 * setIncludeType re-applies the current sort when it switches lists. populate or populateDefault
 * must load the attribute display names before getAttributeKey or validate can map cells back to
 * attribute keys.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * This data source is used by the WorkloadFiltersUIDataSource
 * to hold the session filters of a workload capture or replay.
 *
 */
public class WorkloadFiltersDataSource extends AbstractTwoDDataSource
{
	//////////////////////////////////////////////////////////////////////////
	/////////////////////////// Constants ////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	public static final int    COLUMN_SIZE        = 6;
	/**
	 * Positions of the cells in each row array; s_columnNameIds, s_columnTypes and m_sortingStatus
	 * are ordered by these positions and each has COLUMN_SIZE entries.
	 */
	public static final int    COLUMN_INDEX_NAME = 0;
	public static final int    COLUMN_INDEX_TYPE = 1;
	public static final int    COLUMN_INDEX_ATTRIBUTE = 2;
	public static final int    COLUMN_INDEX_VALUE  = 3;
    public static final int    COLUMN_INDEX_TYPE_KEY  = 4;
	public static final int    COLUMN_INDEX_REMOVE  = 5;
	
	/**
	 * Categories accepted by populate; each one picks the workload table that is joined with the
	 * filter table, and it is also bound as the filter type.
	 */
	public static final String CATEGORY_CAPTURE = "CAPTURE";
	public static final String CATEGORY_REPLAY = "REPLAY";

	/**
	 * Pairs of resource key and bundle class name, one per column. The type key column has no
	 * entry, so getColumnNames gives it an empty header, and validate never reads it because its
	 * empty-cell scan stops at the value column.
	 */
	private static final String[][]  s_columnNameIds = {
			{"FILTER_NAME", WorkloadMsg.class.getName()},
			{"TYPE", WorkloadMsg.class.getName()},
			{"ATTRIBUTE", WorkloadMsg.class.getName()},
			{"VALUE", WorkloadMsg.class.getName()},
			null,
			{"REMOVE", SDKUIMsg.class.getName()}
	};

	/**
	 * Per-column type codes returned by getColumnType, in column-index order.
	 */
	private static final int[]  s_columnTypes = {
		0,
		0,
		4,
		0,
		0,
		108
	};

	/**
	 * These include-type arrays are parallel. The position of a type in s_includeTypes is the
	 * index into m_dataSource and into its option label, header, instruction and filter-type keys,
	 * so all of them must keep the same length and order.
	 */
	private static final String[] s_includeTypes = {"INCLUDE", "EXCLUDE"};
	private static final String[] s_includeTypeIds = {"INCLUDE_ALL_EXCEPT", "INCLUDE_ONLY"};
	private static final String[] s_includeTypeHeaderIds = {"EXCLUDED_SESSIONS", "INCLUDED_SESSIONS"};
	private static final String[] s_includeTypeInstructionIds = {"EXCLUDED_INSTRUCTION", "INCLUDED_INSTRUCTION"};
	private static final String[] s_filterTypeIds = {"EXCLUDED", "INCLUDED"};

	/**
	 * Attribute keys and their resource keys, matched by position; getAttributeId maps a key to
	 * its resource key, and getAttributeKey maps the localized name back to the key at the same
	 * position.
	 */
	private static final String[] s_attributes = {"USER", "PROGRAM", "MODULE", "ACTION", "SERVICE", "INSTANCE_NUMBER", "PDB_NAME"};
	private static final String[] s_attributeIds = {
	    "USER", "PROGRAM", "MODULE", 
	    "ACTION", "SERVICE", "INSTANCE_NUMBER", "PDB_NAME"};
	
	/**
	 * Built-in filters added by populateDefault; both carry resource keys for name and value
	 * instead of literal text, and getRow resolves those keys in the current locale.
	 */
	private static final WorkloadFilter[] s_defaultFilters = {
			new WorkloadFilter(
				null,
				"INCLUDE",
				"PROGRAM",
				null,
				"DEFAULT_OMS_NAME",
				"DEFAULT_OMS_PROGRAM"
			),
			new WorkloadFilter(
				null,
				"INCLUDE",
				"MODULE",
				null,
				"DEFAULT_OMA_NAME",
				"DEFAULT_OMA_PROGRAM"
			)
	};
	
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Member Attributes ////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    // 0 = not sortable, 1 = not sorted, 2 = ascending, 3 = descending
    private int[]          m_sortingStatus  = {
    		1, 0, 1, 1, 0, 0
    };

    /*
     * One list of rows per include type (INCLUDE, EXCLUDE); each row is
     * (name, type, attribute, value, type key, remove).
     */
    private List[]         m_dataSource          = new ArrayList[s_includeTypes.length];
    /**
     * Built lazily by getIncludeTypeOptions and reused afterwards, so its labels keep the locale
     * in effect at the first call.
     */
    private ListDataObjectList m_includeTypeOptions  = null;
    /**
     * Selects the visible list in m_dataSource; getIncludeTypeIndex falls back to 0 for unknown
     * input, so this index always stays in range.
     */
    private int            m_includeTypeIndex = getIncludeTypeIndex("INCLUDE");
    /**
     * Capture or replay id bound into the populate query; a negative id makes populate do nothing.
     */
    private int            m_id;
    /**
     * Localized attribute names in s_attributeIds order, offered as the choices for the attribute
     * column; the entries stay null until populateDefault or populate fills them.
     */
    private String[]       m_attributeValues	  = new String[s_attributeIds.length];
    
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Constructors /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public WorkloadFiltersDataSource()
    {
        super();
        // Both lists exist from construction on, so the list selected by m_includeTypeIndex is
        // never null.
        for (int i=0; i<m_dataSource.length; i++) {
        	m_dataSource[i] = new ArrayList();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Interface Methods ////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public void addRows(int a_howMany)
    {
        // One template is enough, because addFilter builds a fresh row array on each call and the
        // rows share no cells; the template carries the current include type, so the rows land in
        // the visible list.
        WorkloadFilter rowBo = getNewFilter();

        for (int i=0; i<a_howMany; i++) {
			addFilter(rowBo);
        }
        // Appended rows break any existing order, so every sortable column is marked unsorted.
        resetSortingStatus();
    }
    
    public int getColumnCount()
    {
        return COLUMN_SIZE;
    }

    public int getColumnType(int a_columnIndex)
    {
        if ((a_columnIndex < 0) || (a_columnIndex >= s_columnTypes.length))
            return super.getColumnType(a_columnIndex);
        else return s_columnTypes[a_columnIndex];
    }

    public String[] getColumnNames()
    {
        // A null entry yields an empty header; every other header is read from the named bundle in
        // the current locale.
        String[] columnNames = new String[s_columnNameIds.length];        
        for (int i=0; i<columnNames.length; i++) {
        	if (s_columnNameIds[i] == null) {
        		columnNames[i] = "";
        	}
        	else {        		
                ResourceBundle rb = ResourceBundle.getBundle(s_columnNameIds[i][1], getLocale());
                columnNames[i] = rb.getString(s_columnNameIds[i][0]);
        	}
        }
        return columnNames;
    }

    public int getColumnSortingStatus(int a_columnIndex)
    {
        if ((a_columnIndex < 0) || (a_columnIndex >= m_sortingStatus.length))
            return super.getColumnSortingStatus(a_columnIndex);
        else return m_sortingStatus[a_columnIndex];
    }
    
    public String[] getEnumValues(int a_columnIndex)
    {
    	// The same localized attribute list is returned whatever column index is asked for.
    	return m_attributeValues;
    }

    public int getRowCount()
    {
        return m_dataSource[m_includeTypeIndex].size();
    }

    public Object getDataAt(int a_rowIndex, int a_columnIndex)
    {
    	// Only the list of the current include type is reachable; rows of the other type are kept
    	// but cannot be read here.
    	List dataSource = m_dataSource[m_includeTypeIndex];
        if ((a_rowIndex < 0) || (a_rowIndex >= dataSource.size()))
            return null;

        Object[] row = (Object[])dataSource.get(a_rowIndex);
        if ((a_columnIndex < 0) || (a_columnIndex >= row.length)) {
            return null;
        }
        
        return row[a_columnIndex];
    }

    public String getAttributeKey(int a_rowIndex)
    {
        // Maps the row's localized attribute text back to its key by position in
        // m_attributeValues; for example, the text at position 5 gives INSTANCE_NUMBER. It returns
        // null for an empty cell or for text not in the list.
        String attributeValue = (String) getDataAt(a_rowIndex, COLUMN_INDEX_ATTRIBUTE);
        if (attributeValue == null) {
        	return null;
        }
        else {
        	for (int index=0; index<m_attributeValues.length; index++) {
        		if (m_attributeValues[index].equals(attributeValue)) {
        			return s_attributes[index];
        		}
        	}
        	return null;
        }
    }    
    
    public void insertRowAt(int index)
    {
        // The new row goes into the visible list at the given position; ArrayList.add throws if
        // the index is below 0 or above the row count.
        WorkloadFilter row = getNewFilter();
        addFilter(index, row);
        resetSortingStatus();
    }
    
    public void removeRowAt(int a_index)
    {    	
        // Out-of-range indexes are ignored; after a removal the remembered sort is applied again.
        if (-1 < a_index && a_index < getRowCount()) {
        	m_dataSource[m_includeTypeIndex].remove(a_index);
        	resort();
        }
    }

    public void sort(int a_columnIndex, boolean a_ascendingFlag)
    {
        // Only columns whose status is not 0 can be sorted; out-of-range indexes and the other
        // columns are ignored.
        if ((a_columnIndex < 0) || (a_columnIndex >= m_sortingStatus.length)
        	|| (m_sortingStatus[a_columnIndex] == 0)) return;

        Collections.sort(
        		m_dataSource[m_includeTypeIndex], 
        		new RowComparator(a_columnIndex, a_ascendingFlag)
        );
        // Clearing every status before marking this column leaves at most one column flagged as
        // sorted, which resort relies on.
        resetSortingStatus();

        m_sortingStatus[a_columnIndex] = a_ascendingFlag
            ? 2 : 3;
    }
    
    public void resort()
    {
    	// Re-sorts by the first column flagged ascending (2) or descending (3); for example,
    	// statuses {1,0,3,1,0,0} re-sort column 2 descending. With no flagged column nothing
    	// happens.
    	int sortColumn = -1;
    	boolean orderIsAscending = false;
    	for (int i=0; i<m_sortingStatus.length; i++) {
    		if (m_sortingStatus[i] == 2) {
    			sortColumn = i;
    			orderIsAscending = true;
    			break;
    		}
    		else if (m_sortingStatus[i] == 3) {
    			sortColumn = i;
    			break;
    		}
    	}
    	if (sortColumn != -1) {
    		sort(sortColumn, orderIsAscending);
    	}
    }

    public void resetSortingStatus()
    {
        for (int i = 0; i < m_sortingStatus.length; i ++) {
            if (m_sortingStatus[i] != 0) {
            	m_sortingStatus[i] = 1;
            }
        }
    }

    public void setDataAt(int a_rowIndex, int a_columnIndex, Object a_value)
    {
    	List dataSource = m_dataSource[m_includeTypeIndex];
        if ((a_rowIndex < 0) || (a_rowIndex >= dataSource.size()))
            return;

        Object[] row = (Object[])dataSource.get(a_rowIndex);
        if (row == null) return;

        if ((a_columnIndex < 0) || (a_columnIndex >= row.length)) {
        	return;
        }
        else {
            // Strings are trimmed before they are stored, so a cell holding only spaces becomes
            // empty and validate reports it.
            if (a_value instanceof String) {
            	row[a_columnIndex] = ((String)a_value).trim();
            }
            else {
            	row[a_columnIndex] = a_value;
            }
     
        }
    }
    
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Public Methods ///////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public void setId(int a_id)
    {
        m_id = a_id;
    }
    
    public int getId()
    {
        return m_id;
    }
    
    public void populateDefault()
    {
    	// clear empties both lists and switches back to INCLUDE, the type of both default filters,
    	// so the defaults are the rows shown.
    	clear();
    	for (int i=0; i<s_defaultFilters.length; i++) {
    		addFilter(s_defaultFilters[i]);
    	}
    	
		// Attribute names are loaded for the current locale, whereas populate first takes the
		// locale from the request.
		ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        for (int i=0; i<m_attributeValues.length; i++) {
        	m_attributeValues[i] = rb.getString(s_attributeIds[i]);
        }
    }

    public void populate(PageInfo a_pageInfo, String a_category) throws SQLException {
    	// Nothing is loaded when the page info is null, when the id is negative, or when the
    	// category is neither CAPTURE nor REPLAY.
    	if (a_pageInfo == null || getId() < 0) {
    		return;
    	}
    	
    	String query = null;
    	if (CATEGORY_CAPTURE.equals(a_category)) {
    		// The category is also bound as the filter type in the second parameter. The
    		// default_action of the capture or replay row becomes each filter's type, and that
    		// type decides which list the filter joins.
    		query = "SELECT a.default_action, b.name, b.attribute, b.value "
    			  + "FROM dba_workload_captures a, dba_workload_filters b "
    			  + "WHERE a.id = ? AND b.type = ? AND a.id = b.id";
    	}
    	else if (CATEGORY_REPLAY.equals(a_category)) {
    		query = "SELECT a.default_action, b.name, b.attribute, b.value "
  			  + "FROM dba_workload_replays a, dba_workload_filters b "
  			  + "WHERE a.id = ? AND b.type = ? AND a.id = b.id";
    	}
    	
    	if (query == null) {
    		return;
    	}
    	
		HttpServletRequest req = a_pageInfo.getServletRequest();
		// The locale is taken from the request so that column names, option labels and attribute
		// names match the user's language.
		setLocale(req.getLocale());
		ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        for (int i=0; i<m_attributeValues.length; i++) {
        	m_attributeValues[i] = rb.getString(s_attributeIds[i]);
        }
        
    	// Without a connection the method returns after loading attribute names but before
    	// clearing, so the earlier rows remain.
    	EMConnection conn = LoginController.getEMConnection(req);
    	if (conn == null) {
    		return;
    	}

    	PreparedStatement pstmt = null;
    	ResultSet rset = null;
    	try {
    		pstmt = conn.prepareStatement(query);
    		if (pstmt != null) {
    			pstmt.setInt(1, getId());
    			pstmt.setString(2, a_category);
    			rset = pstmt.executeQuery();
    		
    			// The lists are cleared only after the query has run, so a query that throws
    			// leaves the existing rows in place.
    			clear();
    			while (rset != null && rset.next()) {    				
    				// Result columns map as name = column 2, type = default_action, attribute =
    				// column 3 and value = column 4; no resource keys are set, so name and value
    				// are stored as read.
    				addFilter(
    					new WorkloadFilter(
    						rset.getString(2),
    						rset.getString(1),
    						rset.getString(3),
    						rset.getString(4),
    						null,
    						null
    					)
       				);
       			}
    		}
    	}
    	finally {
    		// The statement and result set are closed whether the load completes or throws.
    		JDBCUtil.close(pstmt, rset);
    	}
    }

    public void clear()
    {
        for (int i=0; i<m_dataSource.length; i++) {
        	if (m_dataSource[i] != null) {
        		m_dataSource[i].clear();
        	}
        }
        // Resetting to INCLUDE runs resort only when the type actually changes.
        setIncludeType("INCLUDE");
    }
    
    public ListDataObjectList getIncludeTypeOptions()
    {
    	if (m_includeTypeOptions == null) {
	        ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
	        m_includeTypeOptions = new ListDataObjectList();
	        DictionaryData option;
	        for (int i = 0; i < s_includeTypes.length; i ++) {
	            option = new DictionaryData();
	            option.put("textKey", rb.getString(s_includeTypeIds[i]));
	            option.put("valueKey", s_includeTypes[i]);
	            m_includeTypeOptions.addItem(option);
	        }
    	}
    	return m_includeTypeOptions;
    }	

    public String getWorkloadFiltersHeaderText(boolean a_isLong)
    {
        ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        
        // The long form inserts the current include type's header text into the
        // WORKLOAD_FILTERS_LONG pattern; otherwise the plain WORKLOAD_FILTERS text is used.
        if (a_isLong && m_includeTypeIndex >= 0 && m_includeTypeIndex < s_includeTypes.length) {
        	return MessageFormat.format(
        			rb.getString("WORKLOAD_FILTERS_LONG"),
        			rb.getString(s_includeTypeHeaderIds[m_includeTypeIndex])
        	);
        }
        else {
        	return rb.getString("WORKLOAD_FILTERS");
        }
    }
    
    public String getIncludeTypeHeaderText()
    {
    	if (m_includeTypeIndex >= 0 && m_includeTypeIndex < s_includeTypes.length) {
	        ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
	        return rb.getString(s_includeTypeHeaderIds[m_includeTypeIndex]);
    	}
    	else {
    		return null;
    	}
    }
    
    public String getIncludeTypeInstructionText()
    {
    	if (m_includeTypeIndex >= 0 && m_includeTypeIndex < s_includeTypes.length) {
	        ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
	        return rb.getString(s_includeTypeInstructionIds[m_includeTypeIndex]);
    	}
    	else {
    		return null;
    	}
    }
    
    public String getIncludeType()
    {
    	return s_includeTypes[m_includeTypeIndex];
    }
    
    public void setIncludeType(String a_includeType)
    {
    	int includeTypeIndexValue = getIncludeTypeIndex(a_includeType);
    	// Switching lists re-applies the remembered sort to the newly visible list; an unknown
    	// type falls back to INCLUDE.
    	if (m_includeTypeIndex != includeTypeIndexValue) {
    		m_includeTypeIndex = includeTypeIndexValue;
    		resort();
    	}
    }
    
    public String getIncludeTypeId(String a_includeType)
    {
    	int index = getIncludeTypeIndex(a_includeType);
    	if (index >= 0 && index < s_includeTypeIds.length) {
    		return s_includeTypeIds[index];
    	}
    	else {
    		return null;
    	}
    }
    
    public String getFilterTypeId(String a_filterType)
    {
    	// Picks from s_filterTypeIds by include-type position; an unknown type maps to position 0.
    	int index = getIncludeTypeIndex(a_filterType);
    	if (index >= 0 && index < s_filterTypeIds.length) {
    		return s_filterTypeIds[index];
    	}
    	else {
    		return null;
    	}
    }
    
    public String getAttributeId(String a_attribute)
    {
    	for (int i=0; i<s_attributes.length; i++) {
    		if (s_attributes[i].equals(a_attribute)) {
    			return s_attributeIds[i];
    		}
    	}
    	return null;
    }
    
    public ResourceBundle getResourceBundle(String bundleName)
    {
    	return ResourceBundle.getBundle(bundleName, getLocale());
    }
    
    public void validate(Hashtable a_errors)
    {
    	// Checks only the visible list. Every error goes into a_errors under the same localized
    	// WORKLOAD_FILTERS key, so a later put replaces an earlier one, such as the
    	// instance-number message.
    	List dataSource = m_dataSource[m_includeTypeIndex];
        Set names = new TreeSet();
        Object[] row;
        String column;
        // Holds the first empty column (name, type, attribute or value) of the last row that has
        // one; -1 means no empty cell was found.
        int columnIndex = -1;
        // Starts at -1 and is raised before use, so it holds the position of the current row.
        int rowIndex = -1;
        Iterator iter = dataSource.iterator();
        while (iter.hasNext()) {
            row = (Object[])iter.next();
            for (int i=0; i<=COLUMN_INDEX_VALUE; i++) {
                column = (String)row[i];
                if ((column == null) || column.equals("")) {
                    columnIndex = i;
                    break;
                }
            }
            rowIndex++;
            // Instance-number filters must parse as a long; for example, 2 passes and abc adds a
            // not-a-number error.
            if ("INSTANCE_NUMBER".equals(getAttributeKey(rowIndex))) {
            	String instanceNumberString = (String) row[COLUMN_INDEX_VALUE];
				if (instanceNumberString != null) {
					try {
						Long.parseLong(instanceNumberString);
					}
					catch (NumberFormatException nfe) {						
						ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());						
						String columnName = rb.getString(getAttributeId("INSTANCE_NUMBER"));
						String message = rb.getString(
								"MESSAGE_VALUE_NOT_NUMBER");
						Object[] parms = {columnName};
						String errorMessage = MessageFormat.format(
								message, parms);
						a_errors.put(rb.getString("WORKLOAD_FILTERS"),
								errorMessage);
					}
				}
            } 
            // The TreeSet drops duplicate names, so a size mismatch below means a repeated name. A
            // null name is not added; the empty-column check below reports it instead.
            if (row[COLUMN_INDEX_NAME] != null) {
                names.add((String)row[COLUMN_INDEX_NAME]);
            }
        }
        
        // Checks run in a fixed order: an empty EXCLUDE list, then an empty cell, then a repeated
        // name, and only the first that applies is reported.
        if ((dataSource.size() == 0) && "EXCLUDE".equals(getIncludeType())) {
            ResourceBundle rb = ResourceBundle.getBundle(s_columnNameIds[0][1], getLocale());
        	a_errors.put(
        		rb.getString("WORKLOAD_FILTERS"),
        		rb.getString("MESSAGE_NO_SESSION_INCLUDED")
        	);
        }
        else if (columnIndex != -1) {
            ResourceBundle rb = ResourceBundle.getBundle(s_columnNameIds[columnIndex][1], getLocale());
            String columnName = rb.getString(s_columnNameIds[columnIndex][0]);
        	String message = rb.getString("MESSAGE_EMPTY_COLUMN_VALUE");
            Object[] parms = {columnName};
            String errorMessage = MessageFormat.format(message, parms);
            a_errors.put(
            	rb.getString("WORKLOAD_FILTERS"),
            	errorMessage
            );    		
        }
        else if (dataSource.size() != names.size()) {
            ResourceBundle rb = ResourceBundle.getBundle(s_columnNameIds[0][1], getLocale());
            String columnName = rb.getString(s_columnNameIds[0][0]);
        	String message = rb.getString("MESSAGE_VALUE_NOT_UNIQUE");
            Object[] parms = {columnName};
            String errorMessage = MessageFormat.format(message, parms);
            a_errors.put(
            	rb.getString("WORKLOAD_FILTERS"),
            	errorMessage
            );    		
        }
    }
    
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Private Methods //////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    private WorkloadFilter getNewFilter()
    {
        // New rows default to the PROGRAM attribute and the current include type; their empty name
        // and value are reported by validate until filled in.
        return new WorkloadFilter(
    		null,
    		s_includeTypes[m_includeTypeIndex],
    		"PROGRAM",
    		null,
    		null,
    		null
        );
    }

    private void addFilter(WorkloadFilter a_filter)
    {
    	if (a_filter == null) {
    		return;
    	}
    	// The filter's own type, not the visible type, picks the target list; for example, a
    	// loaded row with default_action EXCLUDE goes to list 1.
    	int index = getIncludeTypeIndex(a_filter.m_type);
    	if (index < 0 || index >= m_dataSource.length) {
    		return;
    	}
        Object[] row = getRow(a_filter);
        m_dataSource[index].add(row);    	
    }
    
    private void addFilter(int a_rowIndex, WorkloadFilter a_filter)
    {  
    	if (a_filter == null) {
    		return;
    	}
    	int index = getIncludeTypeIndex(a_filter.m_type);
    	if (index < 0 || index >= m_dataSource.length) {
    		return;
    	}
        Object[] row = getRow(a_filter);
        m_dataSource[index].add(a_rowIndex, row);    	
    }

    /**
     * Builds a fresh six-cell row. For name and value, a non-empty resource key wins over literal
     * text. The type fills both the raw type key and its localized label, and the attribute cell
     * gets the localized attribute name. Cells with no source stay null.
     */
    private Object[] getRow(WorkloadFilter a_filter) {
        Object[] row = new Object[COLUMN_SIZE];
		ResourceBundle rb = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

		// Name
		if (a_filter.m_nameId == null || a_filter.m_nameId.equals("")) {
			row[COLUMN_INDEX_NAME] = a_filter.m_name;
		}
		else {
			row[COLUMN_INDEX_NAME] = rb.getString(a_filter.m_nameId);
		}

		// Value
		if (a_filter.m_valueId == null || a_filter.m_valueId.equals("")) {
			row[COLUMN_INDEX_VALUE] = a_filter.m_value;
		}
		else {
			row[COLUMN_INDEX_VALUE] = rb.getString(a_filter.m_valueId);
		}

		// Session type
        if (a_filter.m_type == null || a_filter.m_type.equals("")) {
        }
        else {
			row[COLUMN_INDEX_TYPE_KEY] = a_filter.m_type;
			row[COLUMN_INDEX_TYPE] = rb.getString(getFilterTypeId(a_filter.m_type));
        }

		// Attribute
        if (a_filter.m_attribute == null || a_filter.m_attribute.equals("")) {
        }
        else {
			row[COLUMN_INDEX_ATTRIBUTE] = rb.getString(getAttributeId(a_filter.m_attribute));
        }
    
        return row;
    }
    
	/**
	 * Linear search over s_includeTypes; null or unknown input gives 0, the INCLUDE position.
	 */
	private int getIncludeTypeIndex(String a_includeType) {
        int index;
		for (index=0; index<s_includeTypes.length; index++) {
			if (s_includeTypes[index].equals(a_includeType)) {
				return index;
			}
		}
		index = 0;

    	return index;
	}
	
	/**
	 * Holder for the raw fields of one filter; getRow prefers the resource keys m_nameId and
	 * m_valueId over m_name and m_value.
	 */
	private static class WorkloadFilter {
		String m_name;
		String m_type;
		String m_attribute;
		String m_value;
		String m_nameId;
		String m_valueId;
		
		WorkloadFilter(String a_name, String a_type, String a_attribute, String a_value, String a_nameId, String a_valueId) {
			m_name = a_name;
			m_type = a_type;
			m_attribute = a_attribute;
			m_value = a_value;
			m_nameId = a_nameId;
			m_valueId = a_valueId;
		}
	}
}
