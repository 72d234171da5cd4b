/*
 * Supplies static helpers for data masking: building DictionaryData rows and owner.table.column
 * key strings, classifying and sizing SQL column types, validating comma-separated array-list
 * input of numbers, text or locale-formatted dates, and trimming ORA- error text. Other methods
 * run SQL on a caller's connection, a repository connection or one from EMSecurityContext. They
 * read target properties, install or drop masking packages, grant privileges and measure byte
 * lengths against a column's data_length. Zip helpers copy a file or a CLOB line by line into an
 * archive entry. Every field is a constant, so calls share no mutable state and need no set order.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ColumnComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.NumericComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.StringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.impexp.ArrayListItem;
import oracle.sysman.dbTarget.db.masking.impexp.FormatEntry;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngPLSQLScript;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

public class MaskingUtils
{
	// Category used for logging.
    private static final Category s_log = Category.getInstance(MaskingUtils.class);

    /**
     * Keys of a masked-column row; their positions match the *_INDEX constants below, and
     * getTripletKeyString reads positions 0 to 2 as owner, table and column, so reordering this
     * array means updating those constants too.
     */
    public static final String[] COLUMN_DICT_KEYS = {"OWNER",
	                                                 "TABLE_NAME",
    												 "COLUMN_NAME",
    												 "COLUMN_GROUP",
    												 "ENABLE",
    												 "OBJECT_TYPE",
    												 "EV_TNAME",
    												 "EV_CNAME"};
    
    
    /**
     * Indexes into COLUMN_DICT_KEYS, e.g. COLUMN_DICT_KEYS[CNAME_KEY_INDEX] is "COLUMN_NAME".
     */
    public static final int OWNER_KEY_INDEX = 0;
    public static final int TNAME_KEY_INDEX = 1;
    public static final int CNAME_KEY_INDEX = 2;
    public static final int CGROUP_KEY_INDEX = 3;
    public static final int ENABLE_KEY_INDEX = 4;
    public static final int OBJECT_TYPE_INDEX = 5;

    /**
     * Positions of "EV_TNAME" and "EV_CNAME", the last two keys of COLUMN_DICT_KEYS.
     */
    public static final int EV_TNAME_INDEX = 6;
    public static final int EV_CNAME_INDEX = 7;
    
    
    /**
     * Keys of a child-column row; getTripletKeyString(item, false) reads its first three entries
     * as the child owner, table and column.
     */
    public static final String[] CHILD_COLUMN_DICT_KEYS = {"CHILD_OWNER",
    												 "CHILD_TABLE",
    												 "CHILD_COLUMN",
    												 "COLUMN_GROUP",
    												 "ENABLE"};
    /**
     * Parent triplet keys, read by getTripletParentKeyString in owner, table, column order.
     */
    public static final String[] PARENT_COLUMN_DICT_KEYS = {"PARENT_OWNER",
        													"PARENT_TABLE",
        													"PARENT_COLUMN"};
    /**
     * All seven keys written by createOneChild; the CHILD_KEYS_* indexes below point into this
     * array, not into CHILD_COLUMN_DICT_KEYS.
     */
    public static final String[] CHILD_COLUMN_FULL_KEYS = {"PARENT_OWNER",
															"PARENT_TABLE",
															"PARENT_COLUMN",
															"CHILD_OWNER",
															"CHILD_TABLE",
															"CHILD_COLUMN",
															"OBJECT_TYPE"};
    
    /**
     * For example CHILD_COLUMN_FULL_KEYS[CHILD_KEYS_CHILD_OWNER_INDEX] is "CHILD_OWNER" and index
     * 6 is "OBJECT_TYPE".
     */
    public static final int CHILD_KEYS_CHILD_OWNER_INDEX = 3;
    public static final int CHILD_KEYS_CHILD_TABLE_INDEX = 4;
    public static final int CHILD_KEYS_CHILD_COLUMN_INDEX = 5;
    public static final int CHILD_KEYS_OBJECT_TYPE_INDEX = 6;
    
    /**
     * Separator used both to split array-list input (getALArray, getALList, isValidArrayList) and
     * to join it again in flattenArrayListItems.
     */
    static final String ARRAY_LIST_DELIMITER = ",";
    
    /**
     * Upper bound on a trimmed item in isValidArrayList: 128 characters pass, 129 fail.
     */
    static final int ARRAY_LIST_ITEM_LENGTH = 128;
    
    public static final int EXPORT = 0;
    
    public static final int IMPORT = 1;
    
    public static final int UNDEFINED_TYPE_ID = 0;
    
    // SQL data types
    
    static final String NUMBER = "NUMBER";
    
    /**
     * The type names below are matched with indexOf in getMappedDataType and the is*Type checks,
     * so a name also matches any longer type that contains it.
     */
    static final String FLOAT = "FLOAT";
    
    static final String RAW = "RAW";
    
    static final String BINARY_FLOAT = "BINARY_FLOAT";
    
    static final String BINARY_DOUBLE = "BINARY_DOUBLE";
    
    /**
     * Because of substring matching, CHAR also matches NCHAR, VARCHAR2 and NVARCHAR2, which is how
     * all four map to VARCHAR2.
     */
    static final String CHAR = "CHAR";
    
    static final String NCHAR = "NCHAR";
    
    static final String VARCHAR2 = "VARCHAR2";
    
    static final String NVARCHAR2 = "NVARCHAR2";
    
    static final String CLOB = "CLOB";
    
    static final String NCLOB = "NCLOB";
    
    static final String BLOB = "BLOB";
    
    static final String BFILE = "BFILE";
    
    static final String DATE = "DATE";
    
    static final String TIMESTAMP = "TIMESTAMP";
    
    // NUMBER default size
    static final int NUMBER_SIZE = 38;
    
    /**
     * Returned unchanged by getDMFormatLibVersion.
     */
    private static final String DM_FMTLIB_LATEST_VERSION = "13.2.2.0.0";
    
    public static final String EDITIONING_VIEW = "EDITIONING_VIEW";
    public static final String TABLE = "TABLE";
    /**
     * Patterns used by isValidDateArrayList and parseToDate; the timestamp pattern extends the
     * date pattern, so a date-only parse also succeeds on the first part of a timestamp string.
     */
    public static final String JAVA_DATE_INPUT_FORMAT = "MMM dd, yyyy";
    public static final String JAVA_TS_INPUT_FORMAT = "MMM dd, yyyy HH:mm:ss";
    /**
     * Helper method to return dictionary data information for the given keys from the passed in dictionary data object.
     * @param data DictionaryData object
     * @param keys String array containing keys for the dictionary entries
     * @return String[] containing the dictionary data information
     */
    public static String[] getDictionaryDataInfo(DictionaryData data, String[] keys)
    {
    	// Returns null, not an empty array, for missing input; callers such as getTripletKeyString
    	// test for that null.
    	if(data == null || keys == null || keys.length == 0)
    		return null;
    	
    	String[] info = new String[keys.length];
    	for(int i = 0;  i  <  keys.length  ;  i++)
    	{
    		// Each value is cast to String, so every key read here has to hold a String; the
    		// result keeps the order of keys.
    		info[i] = (String) data.selectValue(null, keys[i]);
    	}
    	
    	return info;
    }
    
    /**
     * Add one piece of information to dictionary data object.
     * @param data DictionaryData object
     * @param keys String array containing keys for the dictionary entries
     * @param info Object array containing the dictionary data information
     */
    public static void putDictionaryDataInfo(DictionaryData data, String[] keys, Object[] info)
    {
    	// Mismatched array lengths make the call a silent no-op, leaving data unchanged.
    	if(data == null || keys == null || info == null || keys.length == 0 || keys.length != info.length)
    		return;
    	
    	for(int i = 0;  i  <  keys.length  ;  i++)
    	{
    		// Null entries are skipped so an existing value for that key survives, while empty
    		// strings are stored.
    		if(info[i] != null)
    			data.put(keys[i], info[i]);
    	}
    	
    }
    
    /**
     * Helper method to return the owner component in a triplet.
     * @param full (owner).(table).(column) triplet
     * @return Owner portion of the triplet
     */
    public static String getOwnerString(String full)
    {
    	// Text with no dot is returned whole; "HR.EMP.SAL" gives "HR".
    	if(full == null || full.indexOf(".") < 0)
    		return full;

    	return full.substring(0, full.indexOf("."));
    }
    
    /**
     * Returns the text before the first ".null", e.g. "abc.null" gives "abc"; null or dot-free
     * text comes back as is.
     */
    public static String getRegularExp(String full)
    {
    	if(full == null || full.indexOf(".") < 0)
    		return full;

    	return full.substring(0, full.indexOf(".null"));
    }
    
    /**
     * Helper method to return the table component in a tuple.
     * @param full (owner).(table).(column) triplets
     * @return Table portion of the triplet
     */
    public static String getTableString(String full)
    {
    	if(full == null || full.indexOf(".") < 0)
    		return full;

    	// Returns everything after the first dot, so "HR.EMP" gives "EMP" and the triplet
    	// "HR.EMP.SAL" gives "EMP.SAL".
    	return full.substring(full.indexOf(".") + 1);
    }
    
    public static String getFullTableName(String owner, String table)
    {
    	// A blank owner or table yields "" rather than a half name; non-blank parts are joined
    	// untrimmed.
    	if (owner == null || owner.trim().equals("") || table == null || table.trim().equals("")) {
    		return "";
    	}
    	
    	return owner + "." + table;
    }
    
    /**
     * Returns the table/column name in uppercase if not enclosed in double-quotes,
     * or without double-quotes if so.
     */
    public static String getDBObjectName(String name) {
    	// return as is if given null or empty string or object name length of one (can't possibly be a specially quoted name)
    	if (name == null || name.equals("") || name.length() == 1) {
    		// Null, empty and one-character names are returned untouched.
    		return name;
    	}
    	
    	// A quoted name loses its quotes but keeps its case, e.g. "\"MixedCase\"" gives MixedCase;
    	// the test runs before trimming, so leading spaces send the name down the upper-case path
    	// instead.
    	if (name.startsWith("\"") && name.endsWith("\"")) {
    		return name.substring(1, name.length()-1);
    	}

    	// Unquoted names are trimmed and upper-cased, so " emp " gives "EMP".
    	return name.trim().toUpperCase();
    }
    
    /**
     * Adds double quotes around given string if it is not already so.
     */
    public static String addDoubleQuotes(String str) {
    	// if already enclosed in double-quotes, no need to add more.
    	if (str.startsWith("\"") && str.endsWith("\"")) {
    		// str must not be null; a lone double-quote character passes both tests and is
    		// returned unchanged.
    		return str;
    	}
    	
    
    	return "\"" + str + "\"";
    }

	/**
	 * Reads up to five properties of one target from mgmt_target_properties and returns them as
	 * name to value. The map is built only when a row arrives, so no rows or an early SQLException
	 * yield null; a failure after some rows yields the rows read so far. repConn is owned by the
	 * caller and stays open.
	 */
	public static HashMap getDBProperty(Connection repConn, String targetName, String targetType){
		PreparedStatement stmt = null;
		ResultSet res = null;
		String dbpropName;
		String dbpropValue;
		HashMap dbProp = null;
		int propSize;
		
		try{
			
			stmt = repConn.prepareStatement("select p.property_name, p.property_value from mgmt_target_properties p," +
	        		" mgmt_targets t where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ?" +
	        		" and p.property_name in ('OracleHome', 'MachineName', 'SID','ServiceName','Port')");
	        stmt.setString(1,targetName);
	        stmt.setString(2,targetType);
	        
	        //execute the select statement
	        res = stmt.executeQuery();
	        
	        while(res.next()){
	        	if(dbProp == null){
	        		// Initial capacity 4 for "oracle_pdb" and 3 otherwise, with load factor 1; the
	        		// map still grows if more rows arrive.
	        		if (targetType.equals("oracle_pdb")) {
	        			propSize = 4;
	        		} else {
	        			propSize = 3;
	        		}
	        		dbProp = new HashMap(propSize, 1);
	        	}
	        	
	        	dbpropName = res.getString("property_name");
	        	dbpropValue = res.getString("property_value");
	        	dbProp.put(dbpropName,dbpropValue);
	        }
	        
	    }
		catch(SQLException se){
			// Errors are printed, not rethrown, so the caller only sees a null or partial map.
			se.printStackTrace();
		}
		finally{
			// Closes statement and result set only; repConn is left for the caller.
			JDBCUtil.close(stmt, res);
		}
		
		return dbProp;
	}
    
    /** 
     * Converts given <CODE>java.util.Date</CODE> into <CODE>java.sql.Date</CODE>.
     */
    static Date toSqlDate(java.util.Date d)     
    {
        // Null maps to null; otherwise the same millisecond value is wrapped as java.sql.Date.
        if (d == null)
            return null; 

        long time = d.getTime(); 
        return new Date(time); 
    }
    
    /**
     * Formats the date, despite the name, in the locale's MEDIUM style; any Throwable, such as a
     * null date, is printed and null returned.
     */
    static String parseDate(java.util.Date d, Locale l)
    {
    	try 
       	{
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, l);
            return df.format(d);
        } 
       	catch (IllegalArgumentException e) 
       	{
            e.printStackTrace();
        }
        catch (Throwable e)
        {
        	e.printStackTrace();
        }
        
        return null; 
    }
    
    /** 
     * Parse a date string using the given <CODE>java.util.Locale</CODE>.
     */
    public static java.util.Date parseDate(String dateStr, Locale l) 
    { 
       	// Date format will be 1),  for US, "May 1, 2006"  2), for UK, "3 May 2006"
    	try 
       	{
            // Parses with the locale's MEDIUM style, the same style the formatting overload
            // writes, so a value written there reads back here; unparseable text prints a trace
            // and returns null.
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, l); 
            return df.parse(dateStr);
        } 
       	catch (ParseException e) 
       	{
            e.printStackTrace();
        }
        catch (Throwable e)
        {
        	e.printStackTrace();
        }
        
        return null; 
    }
    
    /**
     * Adds one row per id to list, with "text" as the localized display string for the id and
     * "value" as values[i] or the id itself. Example: ids {"A","B"} and values null give values
     * "A" and "B"; a values array of another length is ignored.
     */
    static void populateGenList(Locale l, GenDataObjectList list, String[] ids, String[] values)
    {
    	if(l == null || ids == null || list == null)
    		return;
    	
    	ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), l);
    	// values is used only when it pairs one to one with ids.
    	boolean usevalue = (values != null && values.length == ids.length);
    	int n = ids.length;
    	DictionaryData oneItem;
    	for( int i = 0; i  <  n  ;  i++)
    	{
    		oneItem = new DictionaryData();
    		oneItem.put("text", CMUIUtils.getDisplayString(rb,ids[i]));
    		oneItem.put("value", (usevalue?values[i]:ids[i]));
    		list.addItem(oneItem);
    	}
    	
    }
    
    /**
     * Collapses a database type name into VARCHAR2, NUMBER or DATE by substring test. CHAR is
     * tested first, so "NVARCHAR2(20)" gives VARCHAR2; RAW and both binary types count as NUMBER;
     * "TIMESTAMP(6)" gives DATE; LOB and BFILE types give null.
     */
    static String getMappedDataType(String realType) 
    {
    	if (realType == null)
    	   return null;

    	if (realType.indexOf(CHAR) >= 0) 
    	   return VARCHAR2;
    	
    	if (realType.indexOf(FLOAT) >= 0 
    			|| realType.indexOf(NUMBER) >= 0
    			|| realType.indexOf(BINARY_DOUBLE) >= 0
    			|| realType.indexOf(BINARY_FLOAT) >= 0
    			|| realType.indexOf(RAW) >= 0)
    	   return NUMBER;
    	
    	if (realType.indexOf(DATE) >= 0 || realType.indexOf(TIMESTAMP) >= 0) 
		   return DATE;
    	
    	return null;
    	
    }
    
    /**
     * The three predicates below go through getMappedDataType, so null or unmapped types give
     * false for all of them.
     */
    static boolean isNumericType(String realType)
    {
    	String mappedType = getMappedDataType(realType);
    	return NUMBER.equals(mappedType);
    }
    
    public static boolean isCharacterType(String realType) 
    {
    	String mappedType = getMappedDataType(realType);
    	return VARCHAR2.equals(mappedType);
    }
    
    public static boolean isDateType(String realType)
    {
    	String mappedType = getMappedDataType(realType);
    	return DATE.equals(mappedType);
    }
    
    /**
     * Case-sensitive substring test covering BLOB, CLOB and NCLOB; BFILE is not included.
     */
    public static boolean isLOBType(String type) {
    	return (type != null  && (type.indexOf( CLOB ) >= 0 || type.indexOf( BLOB ) >= 0 || type.indexOf ( NCLOB ) >= 0));
    }
    
    public static boolean isBLOB(String type) {
    	// These four checks upper-case first and test the prefix, so "blob" passes isBLOB, while
    	// "NCLOB" fails isCLOB because it starts with N.
    	return (type != null  && type.toUpperCase().startsWith( BLOB ));
    }
    
    public static boolean isCLOB(String type) {
    	return (type != null  && type.toUpperCase().startsWith( CLOB ));
    }

    public static boolean isNCLOB(String type) {
    	return (type != null  && type.toUpperCase().startsWith(NCLOB));
    }

    
    public static boolean isBFILE(String type) {
    	return (type != null  && type.toUpperCase().startsWith(BFILE));
    }
        
    /**
     * Builds a display type from dictionary parts: NUMBER and FLOAT use precision and scale, the
     * four character types use char_length, and others use length. Example: NUMBER with precision
     * "10" and scale "2" gives "NUMBER(10,2)"; VARCHAR2 with char_length "30" gives
     * "VARCHAR2(30)"; RAW with length "16" gives "RAW(16)".
     */
    public static String getDataType(String type, String length, String precision, String scale, String char_length) {
    	String size = null;
    	
    	if (type == null) 
    	   return null;
    	// For NUMBER and FLOAT data type
    	if (NUMBER.equals(type) || FLOAT.equals(type)) {
    		// Yields "" when both precision and scale are absent, so a bare NUMBER stays "NUMBER".
    		size = getNumericSizeString(precision, scale);
    		
    	// For CHAR, VARCHAR2, NCHAR, NVARCHAR2
    	} else if (CHAR.equals(type) || VARCHAR2.equals(type) || NCHAR.equals(type) || NVARCHAR2.equals(type)) {
    		size = char_length;
    		
    	} else {
    		// For other types
    		size = length;
    	}    	
    	
    	// Dates, LOBs and binary floating types are returned without a size even though one was
    	// computed; this runs after the size step, so the type test here is by substring, e.g.
    	// "TIMESTAMP(6)" comes back bare.
    	if ( isDateType(type) || isLOBType(type) || BINARY_FLOAT.equals(type) || BINARY_DOUBLE.equals(type)) {
    		return type;
    	}
    		
    	// getSizeString turns a null, blank or "0" size into "", so no empty parentheses appear.
    	return type + getSizeString(size);
    	
    }
    
    /**
     * Joins the SQL array's elements with commas; null elements leave an empty slot, so {"a",
     * null, "c"} gives "a,,c", and an empty array gives null because the buffer is never created.
     */
    static String flattenArrayListItems(ARRAY array) throws SQLException {
    	if (array == null)
    		return null;
    	
    	Object[] items = (Object[])(array.getArray());
    	if (items == null) {
    	   return null;
    	}
    	
    	StringBuffer buf = null;
    	for (int i = 0; i<items.length; i++) {
    		if (buf == null) {
    			buf = new StringBuffer();
    		} else {
    			buf.append(ARRAY_LIST_DELIMITER);
    		}
    		if (items[i] != null) {
    		    buf.append((String)items[i]);
    		}
    	}
    	
    	
    	return buf==null?null:buf.toString();
    }
    
    /**
     * Wraps the entry's array-list items as a MGMT_DM_ARRAY_LIST collection on conn, using
     * getALArray to get the items.
     */
    static ARRAY constructARRAY(final FormatEntry entry, final Connection conn)
    throws SQLException {
    	return new ARRAY (ArrayDescriptor.createDescriptor("MGMT_DM_ARRAY_LIST", conn),
    			conn, getALArray(entry));
    }
    
    /**
     * Only entries of type "AL" with at least one item produce an array; everything else gives
     * null.
     */
    static String[] getALArray(final FormatEntry entry) {
    	
    	if (entry==null || !"AL".equals(entry.getType())) 
    		return null;
    	
    	ArrayList arrayListItems = entry.getArrayListItems();
    	if (arrayListItems == null || arrayListItems.isEmpty()) { 
    		return null;
    	}
    	String[] items = new String[arrayListItems.size()];
    	ArrayListItem item;
    	
    	for (int i = 0; i<items.length; i++) {
    		item = (ArrayListItem)arrayListItems.get(i);
    		items[i] = item.getItem();
    	}
    	
    	return items;
    }
    
    /**
     * Same as the FormatEntry overload but takes its items from a masking rule's first input.
     */
    static ARRAY constructARRAY(final MaskingRuleEntry ruleEntry, final Connection conn)
    throws SQLException {
    	return new ARRAY (ArrayDescriptor.createDescriptor("MGMT_DM_ARRAY_LIST", conn),
    			conn, getALArray(ruleEntry));
    }
    /**
     * Turns a rule's first input into array items. Date-typed rules are parsed as locale dates
     * first, because a date such as "May 1, 2006" holds a comma that a plain split would cut; on
     * success the items come back in input order in the canonical pattern, e.g. "May 1, 2006"
     * becomes "May 01, 2006". Other types, or date input that fails to parse, are split on commas.
     */
    static String[] getALArray(final MaskingRuleEntry ruleEntry) {
    	
    	if (ruleEntry==null || !ruleEntry.getIsAL())
    		return null;
    	
       	String inputString = ruleEntry.getFirstInput();
    	
    	if(isDateType(ruleEntry.getDataType())){
    		//validate the entered date against the required formats
    		//validate Date Array List specific to locale
    	
    	LinkedHashSet<String> hs = new LinkedHashSet<String>();
    	// The first input is trimmed here, so for date rules it must not be null.
    	String trimmedInputString = inputString.trim();
    	// isValidDateArrayList fills hs as it parses; a LinkedHashSet keeps the items in the order
    	// they were read.
    	if (isValidDateArrayList(hs,trimmedInputString,ruleEntry.getLocale())) {
    		return (String[])hs.toArray(new String[0]);
    	}    	
    	}
        // StringTokenizer skips empty tokens, so "a,,b" gives {"a","b"} and each item is trimmed.
        StringTokenizer tk = new StringTokenizer(inputString, ARRAY_LIST_DELIMITER);
        String[] alarray = null;
        String token;
        
        String item = null;
        int count = 0;
     
        if ( (count = tk.countTokens()) > 0) {
           // No token has been consumed yet, so the second countTokens returns the same count;
           // input holding only commas leaves the result null.
           alarray = new String[tk.countTokens()];
        }
        
        for (int i = 0; i<count; i++) {
        	item = (String)tk.nextElement();
        	if(item != null) {
        	   token = item.trim();
               alarray[i] = token;
        	}
        }
        
      
        
        return alarray;
    }
    
    /**
     * Same comma split as getALArray but into a list and without date parsing, so a date such as
     * "May 1, 2006" becomes two items, "May 1" and "2006".
     */
    static ArrayList getALList(final MaskingRuleEntry ruleEntry) {
    	
        if (ruleEntry==null || !ruleEntry.getIsAL())
    		return null;
    	
        StringTokenizer tk = new StringTokenizer(ruleEntry.getFirstInput(), ARRAY_LIST_DELIMITER);
        ArrayList arr  = new ArrayList();
        String item = null;
        
        while(tk.hasMoreElements()) {
        	item = (String)tk.nextElement();
        	if(item != null) {
               arr.add(item.trim());
        	}
        }
       
              
        return arr;
    }    
    
    /**
     * Positions are 1-based: 1 owner, 2 table, 3 column.
     */
    public static String getOwnerFromTriple(String full) {
    	return getFromTriple(full, 1);
    }
    
    public static String getTableFromTriple(String full) {
    	return getFromTriple(full, 2);
    }
    
    public static String getColumnFromTriple(String full) {
    	return getFromTriple(full, 3);
    }
    
    /**
     * Returns the pos-th dot-separated token when the trimmed text has exactly three tokens,
     * otherwise null. Example: "HR.EMP.SAL" with pos 2 gives "EMP"; "HR.EMP" gives null; empty
     * segments are skipped by the tokenizer, so "HR..EMP.SAL" still counts as three tokens.
     */
    private static String getFromTriple(String colFmt, int pos) {
    	if(colFmt == null || colFmt.trim().length() == 0)
    		return null;
    	
    	StringTokenizer tk = new StringTokenizer(colFmt.trim(), ".");
        String token;
        
    	if(tk.countTokens() != 3)
    		return null;
    	
    	int i = 0;
    	token = null;
    	// Stops after pos tokens; the last token read is the answer.
    	while(tk.hasMoreElements() && i < pos) {
    	   token = (String)tk.nextElement();
    	   i++;
    	}
    	
    	return token;
    }
    
    /**
     * Any of owner, table or column being null gives null; the last four keys are stored as empty
     * strings because putDictionaryDataInfo skips only nulls.
     */
    public static DictionaryData createOneColumnData(String owner, String table, String column, String columnGroup)
    {
    	if(owner == null || table == null || column == null)
    		return null;
    	if(columnGroup == null)
    		columnGroup = "";
    	DictionaryData columnData = new DictionaryData();

    	// columnGroup was swapped from null to "" above so COLUMN_GROUP is always present in the
    	// row.
    	putDictionaryDataInfo(columnData, COLUMN_DICT_KEYS, new String[]{owner, table, column,columnGroup,"","","",""});
    	return columnData;
    }

    /**
     * Same as the four-argument version but stores enable; a null enable leaves the ENABLE key
     * unset.
     */
    public static DictionaryData createOneColumnData(String owner, String table, String column, String columnGroup, String enable)
    {
    	if(owner == null || table == null || column == null)
    		return null;
    	if(columnGroup == null)
    		columnGroup = "";
    	DictionaryData columnData = new DictionaryData();
    	putDictionaryDataInfo(columnData, COLUMN_DICT_KEYS, new String[]{owner, table, column,columnGroup,enable,"","",""});
    	return columnData;
    }
    
   /**
    * Builds a parent-to-child row under CHILD_COLUMN_FULL_KEYS with an empty OBJECT_TYPE;
    * COLUMN_GROUP and ENABLE are not written here.
    */
   static DictionaryData createOneChild(String powner, String ptable, String pcolumn, String cowner, String ctable,
    								  String ccolumn)
    {
    	if(powner == null || ptable == null || pcolumn == null ||
    	   cowner == null || ctable == null || ccolumn== null)
    		return null;

    	DictionaryData child = new DictionaryData();
    	
    	putDictionaryDataInfo(child, CHILD_COLUMN_FULL_KEYS, new String[]{powner, ptable, pcolumn, cowner, ctable, ccolumn,""});
    	
    	return child;
    }
    /**
     * Defaults to reading the parent keys of COLUMN_DICT_KEYS.
     */
    static String getTripletKeyString(DictionaryData item)
    {
    	return getTripletKeyString(item, true);
    }
    
    
    /**
     * Picks the key set by role and joins its first three values; a null item or any missing part
     * gives null.
     */
    static String getTripletKeyString(DictionaryData item, boolean isParent)
    {
    	String[] info;
    	if(isParent)
    		info = getDictionaryDataInfo(item, COLUMN_DICT_KEYS);
    	else
    		info = getDictionaryDataInfo(item, CHILD_COLUMN_DICT_KEYS);
    	if(info != null)
    		return getTripletKeyString(info[0],info[1],info[2]);
    	else
    		return null;
    }
    
    /**
     * Builds the key from PARENT_OWNER, PARENT_TABLE and PARENT_COLUMN of a child row.
     */
    static String getTripletParentKeyString(DictionaryData item)
    {
    	String[] info = getDictionaryDataInfo(item, PARENT_COLUMN_DICT_KEYS);
    	if(info != null)
    		return getTripletKeyString(info[0],info[1],info[2]);
    	else
    		return null;
    }
    
    
    /**
     * Parts are joined as given, with no quoting or case change, e.g. "HR", "EMP", "SAL" give
     * "HR.EMP.SAL"; any null part gives null.
     */
    static String getTripletKeyString(String owner, String table, String column)
    {
    	if(owner != null && table != null && column != null)
    		return  (owner + "." + table + "." + column);
    	else
    		return null;
    }
    
    
    /**
     * True only when a parenthesis is present and the type is NUMBER, RAW or FLOAT. Example:
     * "NUMBER(10,2)" is true, "NUMBER" is false, and "BINARY_FLOAT(4)" is false because
     * BINARY_FLOAT is excluded before FLOAT is tested.
     */
    static boolean isNumericTypeWZSize(String realType) 
    {
    	if (realType == null || (realType.indexOf("(") < 0 && realType.indexOf(")") < 0)) {
    		return false;
    	}
    	
    	return (realType.indexOf(NUMBER) >= 0)  || (realType.indexOf(RAW) >= 0)
    		    || (realType.indexOf(BINARY_FLOAT) < 0
    		    && realType.indexOf(FLOAT) >= 0);
    }
    
    /**
     * True for any type containing CHAR with a parenthesis, e.g. "VARCHAR2(30)"; a bare "CHAR" is
     * false.
     */
    static boolean isCharacterTypeWZSize(String realType) 
    {
    	if (realType == null || (realType.indexOf("(") < 0 && realType.indexOf(")") < 0)) {
    		return false;
    	}
    	
    	return (realType.indexOf(CHAR) >= 0);
    	
    }

    /**
     * Indexes the rows of list by their owner.table.column key, taken from the first three of
     * keys; a later row with the same key replaces an earlier one. An empty or null list gives
     * null rather than an empty map.
     */
    static HashMap getHashMapFromList(GenDataObjectList list, String[] keys)
    {
    	if(list == null || list.getMax() == 0 || keys == null || keys.length == 0)
    		return null;
    	
    	HashMap map = new HashMap(list.getMax(), 1);
    	DictionaryData item;
    	String key;
    	
    	for(int i = 0; i < list.getMax(); i ++)
    	{
    		item = (DictionaryData) list.getActualItem(i);
    		String[] info = getDictionaryDataInfo(item, keys);
    	  	
    	  	// Every row is expected to carry all three key parts; a row missing one is stored
    	  	// under a null key.
    	  	key = getTripletKeyString(info[0], info[1],info[2]);
    		map.put(key, item);

    	}

    	return map;
    }

    
    /**
     * Collects the triplet keys of all rows, so duplicate rows collapse into one entry; an empty
     * list gives null.
     */
    static HashSet getHashSetFromList(GenDataObjectList list, String[] keys)
    {
    	if(list == null || list.getMax() == 0 || keys == null || keys.length == 0)
    		return null;
    	HashSet set = new HashSet(list.getMax());
    	DictionaryData item;
    	String key;
    	
    	for(int i = 0; i < list.getMax(); i ++)
    	{
    		item = (DictionaryData) list.getActualItem(i);
    		String[] info = getDictionaryDataInfo(item, keys);
    	  	key = getTripletKeyString(info[0], info[1],info[2]);
    	  	set.add(key);
    	}
    	return set;
    }
    
    /**
     * Non-numeric text and null both give -1, so a caller cannot tell a parsed "-1" from a
     * failure.
     */
    static int safeParseInt(String input)
    {
    	try
    	{
    		return Integer.parseInt(input);
    	}
    	catch(NumberFormatException e)
    	{
    		return -1;
    	}
    }
    
    /**
     * Wraps a non-blank, non-"0" size in parentheses, e.g. "30" gives "(30)"; the size itself is
     * not trimmed.
     */
    static String getSizeString(String size)
    {
    	if(size == null || size.trim().equals("") || size.trim().equals("0"))
    		return "";
    	else
    		return "(" + size + ")";
    }
    
    /**
     * Builds the size part for NUMBER or FLOAT. Examples: precision "10" and scale "2" give
     * "10,2"; precision "10" and scale "0" give "10"; precision null and scale "2" give "38,2";
     * both absent give "".
     */
    static String getNumericSizeString(String precision, String scale)
    {
    	String size = "";
    	// The literal text "null", in any case, counts as absent just like null or blank.
    	boolean noprecision = (precision == null || precision.trim().equals("") || precision.trim().equalsIgnoreCase("null")? true : false);
    	boolean noscale = (scale == null || scale.trim().equals("") || scale.trim().equalsIgnoreCase("null") ? true : false);
    	if (noprecision && noscale)
    	    return "";
    	
    	// Precision defaults to NUMBER_SIZE; a non-numeric precision keeps that default.
    	int precisionValue = NUMBER_SIZE, scaleValue = -1;
    	    	
    	if (!noscale) {
    		try {
    			scaleValue = Integer.parseInt(scale);
    		} catch (NumberFormatException e) {
    			// throw it away, normal.
    		}
    	}
    	
    	if (!noprecision) {
    		try {
    			precisionValue = Integer.parseInt(precision);
    			
    		} catch (NumberFormatException e) {
    			//throw it away, normal.
    		}
    	}
    	
    	// A zero scale is left out, matching how NUMBER(10,0) is written as NUMBER(10).
    	if (noscale || scaleValue == 0) {
    		return new String(String.valueOf(precisionValue));
    	}
    		
    	return new String(String.valueOf(precisionValue) + "," + String.valueOf(scaleValue));
    }
    
    /**
     * Attaches one ColumnInfo per header to data, labelled by the header's "text" and sorted by
     * the comparator from getNewComparator. headers, formats and headerIds must have the same
     * non-zero length; otherwise nothing changes.
     */
    public static void setColumnInfo(GenDataObjectList data, GenDataObjectList headers, GenDataObjectList formats, String[] headerIds) {
    	
    	int length = 0;
    	
    	if (data == null || headers == null || formats == null || headerIds == null || 
    		(length = headers.getMax())<= 0 || length != formats.getMax() || length != headerIds.length) {
    		
    		return;
    	}
    	
    	ColumnInfo[] columnInfo = new ColumnInfo[length];
    	DictionaryData oneCol = null;
    	String label = null;
    	
    	for (int i = 0; i<length; i++) {
    		
    	  oneCol = (DictionaryData)headers.getItem(i);
    	  // A null header aborts before setColumnInfo runs, so data keeps its earlier column info.
    	  if (oneCol == null) {
    		  return;
    	  }
    	  
    	  label = (String)oneCol.selectValue(null, "text");
    	  
    	  columnInfo[i] = new ColumnInfo(label, getNewComparator(i, formats, headerIds), true);
    	}
    	
    	data.setColumnInfo(columnInfo);
    	   	
    }
    
    /**
     * Chooses NumericComparator when the column's "columnDataFormat" is "numberFormat" and
     * StringComparator otherwise; both get the column index and the data key from
     * getColumnDataKey.
     */
    private static ColumnComparator getNewComparator(int i, GenDataObjectList formats, String[] headerIds) {
    	
    	if (i < 0 || headerIds == null || i >= headerIds.length || formats == null) 
    		      	return null;
    	
    	DictionaryData colFormat = (DictionaryData)formats.getItem(i);
    	if (colFormat == null) {
    		return null;
    	}
    	
    	String format = (String)colFormat.selectValue(null, "columnDataFormat");
    	ColumnComparator c = null;
    	
    	if ("numberFormat".equals(format)) {
    		c = new NumericComparator(i);
    	} else {
    		c = new StringComparator(i);
    	}
    	
    	c.setKey(getColumnDataKey(i, headerIds));
    	
    	return c;
    }
    
    /**
     * Checks a comma-separated array-list for the column's type. Date types go to
     * isValidDateArrayList. Other types need every trimmed item to be 1 to 128 characters and
     * unique, and numeric types need each item to parse with the locale's NumberFormat. Example:
     * "1,2,2" fails on the duplicate and "a, ,b" fails on the blank middle item.
     */
    static boolean isValidArrayList(final String arrayListString, String dataType, Locale locale) {

    	if (arrayListString == null || arrayListString.trim().length() == 0) {
    		return false;
    	}
    	//validates against the format of given dateType specific to locale
    	boolean numeric = isNumericType(dataType);
    	boolean date = isDateType(dataType);
    	NumberFormat nfmt = null; 
    	StringTokenizer tk = null;
    	HashMap items = null;
    	String item = null;
    	int count = 0;
    	
    	//Date Array
    	if(date){
    		String dateString = new String(arrayListString);
    		dateString = dateString.trim();
    		try {
    			HashSet<String> hs = new HashSet<String>();
    			return isValidDateArrayList(hs,dateString, locale);
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
                return false;
            }
    	}
    	
    	//Number, String Array Lists
    	if (numeric) {
    		nfmt = NumberFormat.getInstance(locale);
    	}
    	
    	// Commas are the only delimiter, so spaces around items survive tokenizing and are trimmed
    	// below.
    	tk = new StringTokenizer(arrayListString, ARRAY_LIST_DELIMITER);
    	count = tk.countTokens();
    	
    	// Input holding only commas, e.g. ",,", has zero tokens and is rejected.
    	if (count == 0) return false;
    	
    	items = new HashMap(count,1);
        item = null;

    	// count was taken before the loop and no other call consumes tokens, so the loop reads
    	// each token exactly once.
    	for (int i = 0; i<count; i++) {
    		// ignore the enclosing spaces.
    		item = ((String)tk.nextElement()).trim();
    		
    		//check for empty or duplicate string items in the arraylist and 
    		// the item length should not exceed ARRAY_LIST_ITEM_LENGTH characters.
    		if (item.length() == 0 || item.length() > ARRAY_LIST_ITEM_LENGTH) {
    			return false;
    		
    		}
    		else	
    			
    			if (items.containsKey(item)) {
    			return false;
    		}
    		
    		// Parsing uses the locale's rules, so separators valid in one locale may fail in
    		// another.
    		if (numeric) {
    			try {
    			    nfmt.parse(item);
    			} catch (ParseException e) {
    				e.printStackTrace();
    				return false;
    			}
    		}
    		
    	    // Items are stored trimmed so the duplicate test above compares trimmed text.
    	    items.put(item.trim(),item.trim());
    		
    	}
    	
    	return true;
    }
    /**
     * Walks dateString item by item, trying the timestamp and date patterns from the same position
     * and keeping whichever succeeds, timestamp first. Each item is re-formatted and added to hs,
     * which the caller may read afterwards. Between items only spaces, one comma and more spaces
     * are allowed. Example in en_US: "May 1, 2006 , May 2, 2006 10:00:00" gives "May 01, 2006"
     * then "May 02, 2006 10:00:00" and returns true.
     */
    static boolean isValidDateArrayList(HashSet<String> hs, String dateString, Locale locale)
    {
    	int length = dateString.length();
    	ParsePosition datePos = new ParsePosition(0);
    	ParsePosition timeStampPos = new ParsePosition(0);
    	SimpleDateFormat timeStampFmt = new SimpleDateFormat(JAVA_TS_INPUT_FORMAT, locale);
		SimpleDateFormat dateFmt = new SimpleDateFormat(JAVA_DATE_INPUT_FORMAT, locale);
    	int posIndex = 0;
    	String token = null;

		// An empty string skips the loop and returns true with hs unchanged.
		while (posIndex < length) {
    		java.util.Date tokenDate = dateFmt.parse(dateString, datePos);
    		java.util.Date tokenTimeStamp = timeStampFmt.parse(dateString, timeStampPos);
    		// Failing both patterns at the current position rejects the whole list.
    		if(datePos.getErrorIndex() != -1 && timeStampPos.getErrorIndex() != -1){
    			return false;
    		}
    		// The timestamp is preferred because the date pattern also matches the start of "May
    		// 1, 2006 10:00:00" and would drop the time.
    		if(timeStampPos.getErrorIndex() == -1){
    			token = timeStampFmt.format(tokenTimeStamp);
    			posIndex = timeStampPos.getIndex();
    		}
    		else {
    			token = dateFmt.format(tokenDate);
    			posIndex = datePos.getIndex();
    		}
    		// date Array list should not contain any duplicate elements
    	    if(hs.contains(token))
    		{
    	    	// Duplicates are found on the re-formatted text, so "May 1, 2006" and "May 01,
    	    	// 2006" count as the same item.
    	    	return false;
    		}
    	    else
    		{
        		hs.add(token);
    		}
    	    		
    		    		
    		// The item ended exactly at the end of the input, so every item has been accepted.
    		if(posIndex == length){
    			return true;
    		}
    		//no further matching sequence exists but partial sequence exists.
    		//Date array list items are separated by comma ","
    		if(posIndex == length-1 ){
    			// One leftover character cannot start another item, e.g. a trailing comma in "May
    			// 1, 2006," is rejected here.
    			return false;
    		}
    		//spaces are allowed before and after the comma character
    		if(dateString.charAt(posIndex) == ','){
    			// Skip the comma and the spaces after it so the next item starts on its first
    			// letter.
    			posIndex++;
    			while(dateString.charAt(posIndex) == ' '){
    				posIndex++;
    			}
    			// Both positions move to the new start and their error indexes are cleared; a
    			// stale error index would make the next round's failure test fire on an item that
    			// parses.
    			timeStampPos.setIndex(posIndex);
    			timeStampPos.setErrorIndex(-1);
    			datePos.setIndex(posIndex);
    			datePos.setErrorIndex(-1);
    		}
    		else{
    			// Spaces between an item and its comma are allowed, e.g. "May 1, 2006 , May 2,
    			// 2006".
    			while(dateString.charAt(posIndex) == ' '){
    				posIndex++;
    			}
    			if(posIndex == length-1){
    				return false;
    			}
    			// After the spaces the next character has to be the comma; anything else, e.g.
    			// "May 1, 2006 xy", ends in rejection below.
    			if(dateString.charAt(posIndex) == ','){
    				posIndex++;
        			while(dateString.charAt(posIndex) == ' '){
        				posIndex++;
        			}
        			//set the position index of both parser
        			//to continue parsing for next sequence of characters
        			timeStampPos.setIndex(posIndex);
        			timeStampPos.setErrorIndex(-1);
        			datePos.setIndex(posIndex);
        			datePos.setErrorIndex(-1);
    			}
    			else{
    				return false;
    			}
    			
    		}
    	}
		return true;
    }
    /** 
     * Parse a date string using the given <CODE>java.util.Locale</CODE>.
     */
    public static java.util.Date parseToDate(String dateStr, Locale locale) 
    { 
    	// Date format JAVA_TS_INPUT_FORMAT will be "May 2, 2016 11:20:34" (en_US)
    	// Date format JAVA_DATE_INPUT_FORMAT will be "May 2, 2016" (en_US)

    	SimpleDateFormat timeStampFmt = new SimpleDateFormat(JAVA_TS_INPUT_FORMAT, locale);
		// Tries the timestamp pattern first; if the date pattern ran first it would accept a
		// timestamp string and silently drop the time, since parse only needs a matching prefix.
		SimpleDateFormat dateFmt = new SimpleDateFormat(JAVA_DATE_INPUT_FORMAT, locale);
       
    	try 
       	{
            return timeStampFmt.parse(dateStr);
        } 
       	catch (ParseException e) 
       	{
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
   	        // The first failure is expected for date-only input, so it is logged only when debug
   	        // logging is on.
   	        if (s_log.isDebugEnabled()) s_log.error(msg, e);
    	    try {
                // A second failure returns null, so callers have to handle a null date.
                return dateFmt.parse(dateStr);
            
            } catch (ParseException e1) {
        		msg = e1.getMessage() == null ? e1.toString() : e1.getMessage();
   	            if (s_log.isDebugEnabled()) s_log.error(msg, e1);
        	    return null;
            }
        }
    }

    /**
     * Maps a header id to the row key a comparator reads; the "COUNT" column sorts on
     * "DEPENDENT_COLUMNS" and every other id is used as is.
     */
    private static String getColumnDataKey(int i, String[] headerIds) {
    	if (i < 0 || headerIds == null || i >= headerIds.length) return null;
    	if (headerIds[i] == null) return null;
    	
    	if ("COUNT".equals(headerIds[i])) {
    		return "DEPENDENT_COLUMNS";
    	}
    	
    	return headerIds[i];
    }
    
    /**
     * True when the upload item has a non-empty file name; item must not be null.
     */
    public static boolean isFile(MultipartFormItem item)
    {
    	if(item.getFilename() != null && item.getFilename().length() > 0)
    		return true;
    	return false;
    }

    /**
     * True only for a null file name, so an item whose file name is "" is neither a file nor a
     * parameter.
     */
    public static boolean isParameter(MultipartFormItem item)
    {
    	if(item.getFilename() == null)
    		return true;
    	return false;
    }
    
    /**
     * Reads the size from a type string. Example: "VARCHAR2(30)" gives 30; "NUMBER(10,2)" gives 8,
     * the digits before the decimal point; "NUMBER" gives NUMBER_SIZE; "DATE" gives -1.
     */
    static int getColumnSize(String dataTypeStr)
    {
    	int start = -1, end = -1, mid = -1;
    	
    	// A '(' at index 0 or a missing parenthesis counts as having no size, so "(5)" gives -1.
    	if (dataTypeStr == null || (start = dataTypeStr.indexOf('(')) <= 0 || (end = dataTypeStr.indexOf(')')) <= 0) 
    	{
    		if (dataTypeStr != null && dataTypeStr.indexOf("NUMBER") >= 0) 
    		    return NUMBER_SIZE;
    		
    		return -1;
    	}
    	
    	String sizePart = dataTypeStr.substring(start+1,end);
    	String scalePart = null;
    	
    	// The part after the first comma is the scale and is subtracted from the precision.
    	if ((mid = sizePart.indexOf(',')) > 0) {
    		scalePart = sizePart.substring(mid+1);
    		sizePart = sizePart.substring(0,mid);
    	}
    	
    	try {
    		if (scalePart!=null)
    		     return Integer.parseInt(sizePart)-Integer.parseInt(scalePart);
    		return Integer.parseInt(sizePart);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	// Reached only when a size or scale part is not an integer, after its stack trace is
    	// printed.
    	return -1;
    }
    
    /**
     * Keeps the text up to the second "ORA-", e.g. "ORA-1: a ORA-2: b" gives "ORA-1: a "; text
     * with one or no "ORA-" is returned whole.
     */
    public static String getTopORAErrMessage(String origErrMsg)
    {
    	int i = -1;
    	if (origErrMsg == null ||(i = origErrMsg.indexOf("ORA-")) < 0 ) return origErrMsg;
    	
    	if ((i = origErrMsg.indexOf("ORA-",i+1)) < 0) {
    		return origErrMsg;
    	} else {
    		return origErrMsg.substring(0,i);
    	}
    }
    
    /**
     * Uses the default locale's bundle since no request locale is available here.
     */
    public static String getDuplicateImportMessage()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName());
        return CMUIUtils.getDisplayString(rb, "DUPLICATE_IMPORT_FORMAT_ERR");
    }
    
    /**
     * Returns the errorLevel-th "ORA-" message, counting from 1, and drops text before the first
     * one. Example with "ORA-1 a ORA-2 b ORA-3 c": level 1 gives "ORA-1 a ", level 2 gives "ORA-2
     * b ", and level 5 runs past the end and gives the last, "ORA-3 c". Level 0 skips the loop and
     * gives "".
     */
    public static String getORAErrMessage(String origErrMsg, int errorLevel)
    {
    	int i = -1, j = 0, k = 0;
    	
    	if (origErrMsg == null ||(i = origErrMsg.indexOf("ORA-")) < 0 ) return origErrMsg;
    	
    	// if a line contains multiple ora error messages,
    	// then truncate after errorLevel' error message.
    	while (j<errorLevel && i>= 0) {
    		k = i;
    		
    		if ((i = origErrMsg.indexOf("ORA-",i+1)) < 0) {
    		    break;
    		} else {
    		    j++;
    		}
    	}
    	
    	// i < 0 means no later "ORA-" exists, so the k-th message runs to the end of the text.
    	if ( i < 0 ) {
    		return origErrMsg.substring(k,origErrMsg.length());
    	} else {
    		return origErrMsg.substring(k,i);
    	}
    }
    
    
    /**
     * True for null, blank or text of only '%' after trimming, e.g. " %% ", and false as soon as
     * any other character appears, e.g. "%a".
     */
    static boolean allWildCardCharacters(String s) {
    	
    	if (s == null) return true;
    	
    	String input = s.trim();
    	
    	if (input.equals("")) {
    		return true;
    	}

    	for (int i = 0; i<input.length(); i++) {
    		char c = input.charAt(i);
            if (c != '%') {
            	return false;
            }
    	}
    	
    	return true;
    }
    
    /**
     * Trims, then cuts to maxlen characters and appends " ...", so the result can be maxlen + 4
     * long; with maxlen 5, "abcdefg" gives "abcde ...".
     */
    static String processDataString(String origStr, int maxlen) {
    	
    	if (origStr == null) return origStr;

    	String processedStr = origStr.trim();
    	
    	if (processedStr.length() > maxlen) {
    		processedStr = processedStr.substring(0,maxlen) + " ...";
    	}
    
    	return processedStr;
    }
    /**
     * Returns the row whose DATA_TYPE has the smallest positive size from getColumnSize. Example:
     * VARCHAR2(30) and NUMBER(10,2) give 30 and 8, so the NUMBER row wins; ties keep the earlier
     * row.
     */
    public static DictionaryData getItemWZSmallestDataSize(GenDataObjectList list) {
    	if(list == null || list.getMax() == 0 ) return null;
    	
    	DictionaryData sml = null, curr = null;

    	String datatype = null;
    	// 99999 is the starting bound, so a size of 99999 or more is never picked.
    	int currSize = 0, smlSize = 99999;
    	
      	for (int i = 0; i<list.getMax(); i++) {
      		
      		curr = (DictionaryData) list.getActualItem(i);
      		if (curr == null || (datatype = (String) curr.selectValue(null, "DATA_TYPE")) == null) continue;
      		
      		currSize = getColumnSize(datatype);
      		
      		if (currSize > 0 && currSize < smlSize) {
      			smlSize = currSize;
      			sml = curr;
      		}
      	}

      	// With no usable size, the first row is returned, which may itself be null.
      	if (sml == null) {
      	    sml = (DictionaryData)list.getActualItem(0);
        } 

     	return sml;
    }
    
    /**
     * Tests the exception message for three numeric codes by plain substring match, logging the
     * message at debug level first.
     */
    public static boolean isDataVaultException(SQLException ex) {
        String msg = ex.getMessage();
        if (s_log.isDebugEnabled()) {
            s_log.debug("SQLException: " + msg);
        }
        if (msg.indexOf("47401") >= 0 || msg.indexOf("47400") >= 0 || msg.indexOf("1031") >= 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Splits a database object name into up to three parts with dbms_utility.name_tokenize, so
     * quoting and case rules follow the database. Any exception is logged through the passed
     * logger, which may be null, and null is returned; a null name is sent as "".
     */
    public static String[] parseDBObjectName(EMConnection conn, String dbObjectName, Category s_log) {
        if (dbObjectName == null) {
            dbObjectName = "";
        }
        
        CallableStatement stmt = null;
        String[] parts = null;
        
        try {
            // The named placeholders are bound by position 1 to 6; only the first three outputs
            // are read.
            stmt = conn.prepareCall("begin dbms_utility.name_tokenize(:name, :part1, :part2, :part3, :dblink, :nextpos); end;");
            stmt.setString(1, dbObjectName);
            stmt.registerOutParameter(2, Types.VARCHAR);
            stmt.registerOutParameter(3, Types.VARCHAR);
            stmt.registerOutParameter(4, Types.VARCHAR);
            stmt.registerOutParameter(5, Types.VARCHAR);
            stmt.registerOutParameter(6, Types.INTEGER);
            stmt.execute();
            String part1 = stmt.getString(2);
            String part2 = stmt.getString(3);
            String part3 = stmt.getString(4);
            // Parts the database leaves unset stay null in the array.
            if (part1 != null) {
                part1 = part1.trim();
            }
            if (part2 != null) {
                part2 = part2.trim();
            }
            if (part3 != null) {
                part3 = part3.trim();
            }
            parts = new String[]{part1, part2, part3};
        } catch (Exception e) {
            if (s_log != null && s_log.isDebugEnabled()) {
                s_log.debug("Exception parsing db object name", e);
            }
        } finally {
            // Only the statement is closed; conn stays with the caller.
            JDBCUtil.close(stmt);
        }
        
        return parts;
    }

    /**
     * Method to generate SEED value by MD5 hashing the entered the text seed
     *
     */
    public static String getSeedHashValue(String input, Category category) {

    	// Turns a text seed into a number: MD5 of the input's default-charset bytes, first four
    	// bytes as eight hex digits, then read as a long in 0 to 4294967295. Example: bytes 00 1a
    	// ff 03 give "001aff03" and the seed "1769219". Any exception leaves "-1".
    	String hashValue = "-1";
    	try {
    	    // Convert entered seed(alphanumeric) to hex numeric value
    		MessageDigest md;
    		md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input.getBytes());
            byte[] bytehash = md.digest();
            StringBuffer result = new StringBuffer();
            String hex;
            
            // Use first four bytes only
            for (int i=0; i<=3; i++) {
            	// Masking with 0xFF makes a negative byte unsigned, e.g. -1 gives "ff"; a
            	// one-digit result such as "a" is padded to "0a" so each byte adds two digits.
            	hex = Integer.toHexString(0xFF & bytehash[i]);
                if (hex.length() == 1) {
                    result.append('0');
                }
                result.append(hex);
            }
            
            // Convert the hex string to a number
            long seed = Long.parseLong(result.toString(), 16);
            
            // check for the valid range
            if (seed >= 0 && seed <= 4294967295L) {
            	// The seed is returned as decimal text, not hex.
            	hashValue = Long.toString(seed);
            } else {
                if (category.isDebugEnabled()) {
                    category.debug("Seed value is outside the required range of 0 to 4294967295.");
                }
            }
            
    	} catch (Exception e) {
    		if (category.isDebugEnabled()) {
                category.debug("Exception converting text seed to number", e);
            }
    	}
    	
    	return hashValue;
	}
    /**
     * Installs the masking packages through TREngPLSQLScript, telling it whether the database is
     * version 10.0 or later. A connection that is not an EMConnection is silently skipped. Errors
     * are logged and rethrown to the caller.
     */
    private static void addMaskingPackages(Connection conn, boolean doCreate) throws SQLException
    {
        try {
        
            boolean is100orLater = false;
            
            if (conn instanceof EMConnection) {
                is100orLater = ((EMConnection)conn).isVersionEqualOrHigher("10.0");
                TREngPLSQLScript.addMaskingPackages(conn, is100orLater, true, doCreate);
                s_log.debug("addMaskingPackages - added package mgmt$mask_util");
            }
        } catch (SQLException e) {
            s_log.error("Exception in addMaskingPackages: ", e);
            throw e;
        }
    }

    /**
     * Runs the package setup without creating, on conn or, when conn is null, on a repository
     * connection it opens and closes itself. A failure is shown to the user through request
     * messaging and is not thrown.
     */
    public static void setMaskingSeed(HttpServletRequest request, ServletContext context, Connection conn) {

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
    
        boolean isRepConn = false;
        try {
            if (conn == null) {
                conn = CMDBUtils.getRepConnection(request, context);
                isRepConn = true;
            }
    
            addMaskingPackages(conn, false);
        
            s_log.debug("setMaskingSeed - masking seed set");
        } catch (SQLException e) {
            s_log.error("Exception in setMaskingSeed", e);
            CMUIUtils.setupMessaging(request, rb, "error", null, "MASKING_PACKAGE_SETUP_ERROR", new String[] {e.toString()});
        } finally {
            // Only a connection opened here is closed; a caller's conn stays open.
            if (isRepConn) JDBCUtil.close(conn);
        }
    }

    /**
     * Order: check DBMS_CRYPTO permission, stopping with a message if it is missing; create the
     * masking packages, remembering any failure; then, only for a caller's connection, deploy the
     * format library. conn has to be an EMConnection for the permission check cast. A remembered
     * package failure is reported in finally, after the connection is released.
     */
    public static void createMaskingPackages(HttpServletRequest request, ServletContext context, Connection conn) {

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
    
        boolean isRepConn = false;
        boolean isException = false;
        SQLException dmException = null;
        DeployFormatLibrary dfLib = null;
        try {
            if (conn == null) {
                conn = CMDBUtils.getRepConnection(request, context);
                isRepConn = true;
            }
            
            // check to see if the user has permission run DBMS_CRYPTO
            TRDBAccessException e = TREngTurboReorg.checkDBMSCryptoPermissions((EMConnection)conn);
            // A non-null result means the current user lacks the permission, so nothing is
            // created.
            if (e != null) {
                CMUIUtils.setupMessaging(request, rb, "error", null, "NO_PERMISS_DBMS_CRYPTO");
                s_log.debug("Exception: Deterministic Masking requires permission to DBMS_CRYPTO package to currently logged in user: " + e.toString());
                return;
            }
            
            // The package failure is caught separately so format-library deployment still runs
            // afterwards.
            try {
                addMaskingPackages(conn, true);
            
                s_log.debug("createMaskingPackages - created");
            } catch (SQLException exe) {
                s_log.error("Exception in createMaskingPackages", exe);
                isException = true;
                dmException = exe;
            }
            
            // The format library is deployed only on a connection passed in, not on a repository
            // connection opened here.
            if (!isRepConn){
                dfLib = new DeployFormatLibrary();
                boolean deployed = dfLib.addFormatLibPackages(request, context, conn);
                if (deployed) {
                    s_log.debug("formatLibPackages - deployed");
                } else {
                    s_log.debug("formatLibPackages deploying failed");
                }
            }
        } catch (SQLException e) {
            //exception caught, log it and report it to the user.
            s_log.error("Exception in createMaskingPackages", e);
            // Any other SQLException in the block, including one from opening the repository
            // connection, is reported right away.
            CMUIUtils.setupMessaging(request, rb, "error", null, "MASKING_PACKAGE_SETUP_ERROR", new String[] {e.toString()});
            return ;
        } finally {
            if (isRepConn) JDBCUtil.close(conn);
            dfLib = null;
            // Runs on every exit path, so the deferred package error is reported even when the
            // outer block fails too.
            if (isException) {
                CMUIUtils.setupMessaging(request, rb, "error", null, "MASKING_PACKAGE_SETUP_ERROR", new String[] {dmException.toString()});
            }
        }
    }
    
    /**
     * Drops DM_FMTLIB and MGMT$MASK_UTIL with separate statements, so failing to drop the first,
     * e.g. because it is absent, does not stop the second. Errors are only logged, and targetConn
     * is not closed.
     */
    public static void dropMaskingPackages(Connection targetConn) {
        try (
                Statement stmt = targetConn.createStatement();
        ){
        	stmt.execute("drop package DM_FMTLIB");
            s_log.debug("Successfully dropped DM format library package");
        }catch(SQLException se){
        	s_log.error("Failed to drop DM format library package" , se);
        }

    	try(
        	Statement stmt = targetConn.createStatement();
        ){
        	stmt.execute("drop package MGMT$MASK_UTIL");
            s_log.debug("Successfully dropped DM util package");
        }catch(SQLException se){
           	s_log.error("Failed to drop DM util package" , se);
        }    	
    }
    /**
     * Returns the SHA-1 of the UTF-8 text as 40 upper-case hex digits, high nibble first, so byte
     * 0x3C gives "3C". Any exception, including null text, is logged at debug level and gives "".
     */
    public static String getHashCode (String text) {
    	MessageDigest digest = null;
    	String hashStr = "";
        try {
            digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            for (int i = 0; i < hash.length; ++i) {
                int first = (hash[i] & 0xf);
                int second = ((hash[i] >> 4) & 0xf);
                hashStr += Integer.toHexString(second);
                hashStr += Integer.toHexString(first);
            }
        }catch(Exception ex) {
        	s_log.debug("Exception getting hash code:" + ex.getMessage());
        }
        return hashStr.toUpperCase();
    }
    
    /**
     * Asks GC$USER.check_priv whether the current user holds MASKING_DESIGNER on the given guid.
     * True only when the query's last row value is 1; a SQLException gives false. The connection
     * from EMSecurityContext is closed here.
     */
    public static boolean checkDesignerPrivs(String guid) {
        
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        int userHasPriv = 0;
        
        try {

            //
            // Now check if the user has masking designer privilege
            //
             conn = EMSecurityContext.getConnection();
             pstmt = conn.prepareCall(
                                      "select GC$USER.check_priv(?, ?) from dual");
             pstmt.setString(1, "MASKING_DESIGNER");
             pstmt.setString(2, guid);
             rs = pstmt.executeQuery();
             
             while(rs.next()) {
                 userHasPriv = rs.getInt(1);
             }
             if(userHasPriv != 1)
             {                
                 return false;
             }
             
        } catch(SQLException e) {
        	s_log.error("Failed getting privileges for definition guid="+guid+  e.getMessage());
        	return false;
        } finally {
            JDBCUtil.close(conn, pstmt, rs);
        }

        return true;
    }
    
    /**
     * Grants privName on each object to each grantee through MGMT_DM.GRANT_PRIV.
     */
    public static void grantPriv(Set<String> objects, Set<String> grantees, String privName) 
    throws SQLException
    {
        executeUpdatePriv(objects, grantees, privName, "BEGIN MGMT_DM.GRANT_PRIV(?, ?, ?); END;");
    }

    /**
     * Revokes privName through MGMT_DM.REVOKE_PRIV with the same bindings as grantPriv.
     */
    public static void revokePriv(Set<String>objects, Set<String>grantees, String privName) 
    throws SQLException
    {
        executeUpdatePriv(objects, grantees, privName, "BEGIN MGMT_DM.REVOKE_PRIV(?, ?, ?); END;");
    }

    /**
     * Binds objects as MGMT_USER_GUID_ARRAY and grantees as SMP_EMD_STRING_ARRAY, in set iteration
     * order, then runs updateSql with privName as its third parameter. Errors are logged and
     * rethrown; the EMSecurityContext connection is closed in every case.
     */
    public static void executeUpdatePriv(Set<String>objects, Set<String>grantees, String privName, String updateSql) 
    throws SQLException
    {
        Connection conn = null;
        CallableStatement cstmt = null;
        int i = 0;
        
        try{
            conn = EMSecurityContext.getConnection();
            ArrayDescriptor objArrayDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);
            ARRAY objArray = new ARRAY(objArrayDesc, conn, objects.toArray());
             
            ArrayDescriptor granteeArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
            ARRAY granteeArray = new ARRAY(granteeArrayDesc, conn, grantees.toArray());
             
            cstmt = (OracleCallableStatement)conn.prepareCall(updateSql);
            
            cstmt.setArray(1, objArray);
            cstmt.setArray(2, granteeArray);
            cstmt.setString(3, privName);
            cstmt.execute();
        }catch(SQLException sqle){
        s_log.error(sqle.getMessage());
        throw sqle;
    }finally {
            JDBCUtil.close(conn,cstmt);
        }
    }


    /**
     * Returns a status key. Host credentials are checked first; then, only if checkFileDirPerm is
     * set, script file info and directory permissions, whose failures share one key. "HostCreds"
     * uses the job checks without hostRef and "HostSSHCreds" passes hostRef. Other credential
     * types skip every check and get "AUTHENTICATED". errors is handed to each job check.
     */
    public static String verifyHostCredentials( PageInfo pageInfo, Connection repConn, MaskingJobObject job, EMCredentialReference hostRef, Hashtable errors, boolean checkFileDirPerm ) {
        EMCredential hostCreds = null;
        String hostCredType    = null;
        boolean sshBasedCred   = false;
        boolean paswdBasedCred = false;
        try{

            hostCreds = hostRef.getCredential();
            hostCredType = hostCreds.getCredTypeName();
            sshBasedCred = hostCredType.equals( "HostSSHCreds" );
            paswdBasedCred = hostCredType.equals( "HostCreds" );

            // Failed credential verification stops here, before any file or directory check runs.
            if( ( paswdBasedCred && !job.hostCredentialVerified( repConn, errors ) ) || ( sshBasedCred && !job.hostCredentialVerified( repConn,hostRef, errors ) ) ) {
                return "ERR_HOST_CREDS";
            }

            if( !checkFileDirPerm ) {
                return "AUTHENTICATED";
            }
            
            if( ( paswdBasedCred && !job.validateScriptFileInfo( pageInfo, repConn, errors ) ) || ( sshBasedCred && !job.validateScriptFileInfo( pageInfo, repConn,hostRef, errors ) ) ) {
                return  "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR";
            }

            if( ( paswdBasedCred && !job.validateDirPermissions( pageInfo, repConn, errors ) ) || ( sshBasedCred && !job.validateDirPermissions( pageInfo, repConn, hostRef, errors ) ) ) {
                return "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR";
            }

            return "AUTHENTICATED";
       
        }catch(EMCredentialException ex){
            // A credential that cannot be loaded is reported like a failed host login.
            s_log.error("Exception in setMaskingSeed", ex);
            return "ERR_HOST_CREDS";
        }
    }
    /**
     * Looks up the database plugin home deployed on this OMS, found by the ConsoleServerName
     * property. A missing ConfigManager leaves the name null; no matching row gives null. Only the
     * statement and result set are closed, and SQL errors propagate.
     */
    public static String getDBPluginHome (Connection conn) throws SQLException, NullPointerException {

        String pluginHome = null;
        String sql =
            "select PLUGIN_HOME " +
                  "from gc_current_deployed_plugin "+
            "where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?  ";

        
        PreparedStatement ps = null;
        ResultSet rs=null;
        try {
            ConfigManager cm = ConfigManager.getInstance();
            String omsName = null;
            if (cm != null) {
                omsName =
                        cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug(" Oms name is " + omsName);
            }
            
            ps = conn.prepareStatement(sql);
            ps.setString(1, omsName);
            rs = ps.executeQuery();
            if (rs.next()) {
                pluginHome = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(ps,rs);
        }
        return pluginHome;
    }
    /**
     * Adds the file with no text before or after its lines.
     */
    public static void addFileToZip(File inputFile, String fileName, ZipOutputStream out, BufferedWriter bWriter) throws FileNotFoundException, IOException {
        addFileToZip( inputFile,  fileName,  out, bWriter, null, null);
    }
    
    /**
     * A blank fileName falls back to the file's own name as the zip entry name.
     */
    public static void addFileToZip(File inputFile, String fileName, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) throws FileNotFoundException, IOException {
        
        // The file is read as UTF-8; it is closed even if addToZip throws.
        Reader reader = new InputStreamReader(new FileInputStream(inputFile), "UTF-8");
        
        try {
            if(fileName == null || fileName.trim().equals("")) {
                fileName = inputFile.getName();
            }
            // The reader is closed in finally whether or not the copy succeeds.
            addToZip(fileName, reader, out, bWriter, preString, postString);
        } finally {
            reader.close();
        }
    }
    
    /**
     * Adds the CLOB with no text before or after its lines.
     */
    public static void addClobToZip(Connection conn, String sql, String fileName, ZipOutputStream out, BufferedWriter bWriter) throws IOException, SQLException {
        addClobToZip( conn,  sql,  fileName,  out, bWriter, null, null);
    }

    /**
     * Runs sql and copies column 1 of the first row as text into a zip entry named fileName; a
     * query with no rows adds no entry. The CLOB reader, statement and result set are closed in
     * every case.
     */
    public static void addClobToZip(Connection conn, String sql, String fileName, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) throws IOException, SQLException  {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Reader reader = null;

        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs.next()) {
                reader = rs.getCharacterStream(1);
                addToZip(fileName, reader, out, bWriter, preString, postString);
            }
            
        } finally {
            JDBCUtil.close(stmt,rs);
            if (reader != null) {
                reader.close();
            }
        }
    }
    
    /**
     * Starts a new entry on out and writes through bWriter: optional preString plus a newline,
     * every line ended with '\n', then a newline plus optional postString. The text reaches the
     * entry only if bWriter writes into out, so the two must be linked by the caller.
     */
    private static void addToZip(String fileName, Reader reader, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) throws FileNotFoundException, IOException {
        String line = null;
        BufferedReader bReader = new BufferedReader(reader);

        // The entry has to be opened before any text is flushed, or the text would land outside
        // it.
        out.putNextEntry(new ZipEntry(fileName));

        if(preString != null && !preString.equals("")) {
            preString += "\n";
            bWriter.append(preString);
        }

        // readLine drops the original line endings, so CRLF input is stored with '\n' only.
        while ((line = bReader.readLine()) != null) {
            bWriter.append(line).append('\n');
        }

        if(postString != null && !postString.equals("")) {
            postString = "\n" + postString;
            bWriter.append(postString);
        }

        // The flush pushes the buffered text into this entry before it is closed; without it the
        // text would spill into the next entry.
        bWriter.flush();
        out.closeEntry();
        // Closing the BufferedReader also closes the reader passed in.
        bReader.close();
    }
    
    public static String getDMFormatLibVersion()
    {
        return DM_FMTLIB_LATEST_VERSION;
    }
    
    // 0 means same version, -1 means v1 < v2, 1 means v1 > v2
    public static int compareVersion(String v1,String v2) {
        int compareValue = 0;
        String separator = ".";

        StringTokenizer version1 = new StringTokenizer(v1.trim(),separator);
        StringTokenizer version2 = new StringTokenizer(v2.trim(),separator);
        
        while(version1.hasMoreTokens() || version2.hasMoreTokens()) {

            int value1,value2;
            if(version1.hasMoreTokens()) {
                value1 = Integer.parseInt(version1.nextToken());
            } else {
                value1 = 0;
            }
            if(version2.hasMoreTokens()) {
                value2 = Integer.parseInt(version2.nextToken());
            } else {
                value2 = 0;
            }

            if(value1 < value2) {
                return -1;
            }else if(value1 > value2) {
                return 1;
            }
        }
        return compareValue;
    }
    
    /**
     * Asks the database for lengthb of str, its length in bytes under the database character set.
     * No row or a SQLException gives Integer.MAX_VALUE, which validateInputSize treats as too
     * long.
     */
    public static int getByteLen(Connection conn, String str)
    {
        PreparedStatement psmt = null;
        ResultSet rs = null;
        try {
            psmt =  conn.prepareStatement("select lengthb(?) from dual");
            psmt.setString(1, str);
            rs = psmt.executeQuery();
            if (rs == null || !rs.next())
            {
                return Integer.MAX_VALUE ;
            }
            return rs.getInt(1);
        } catch (SQLException e) {
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
	            s_log.error(msg, e);
        } finally{
        	JDBCUtil.close(psmt, rs);
        }
        return Integer.MAX_VALUE ;

    }

    /**
     * Finds the largest byte length among arrItems by creating a nested-table type and a function,
     * calling it with the items as a collection, and then dropping both. This needs rights to
     * create and drop a type and a function on conn. Any SQLException is logged and gives
     * Integer.MAX_VALUE.
     */
    public static int getMaxLengthofString(Connection conn, String[] arrItems)
    {
        OracleCallableStatement call = null;
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            // The type is created before the function because the function's parameter uses it.
            stmt.execute("create or replace type ora_dms_str_array_list as table of varchar2(4000)");
            stmt.execute("create or replace function ora_dms_max_byte_length_string(" +
                "\n   p_arr_list in ora_dms_str_array_list) return number" +
                "\nis" +
                "\n   max_value number := 0;" +
                "\n   size_value number := 0;" +
                "\nbegin" +
                "\n   for i in 1..p_arr_list.count loop" +
                "\n       size_value := lengthb(p_arr_list(i));" +
                "\n       if (size_value > max_value) then" +
                "\n           max_value := size_value;" +
                "\n       end if;" +
                "\n   end loop;" +
                "\n   return max_value;" +
                "\nend;" +
                "\n");

            call = (OracleCallableStatement) conn.prepareCall("begin ?:= ora_dms_max_byte_length_string(?); end;");
            call.registerOutParameter(1,java.sql.Types.INTEGER);

            // The name is given in upper case because unquoted names are stored upper-case in the
            // data dictionary.
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("ORA_DMS_STR_ARRAY_LIST", conn,  false, true);
            ARRAY array = new ARRAY(descriptor, conn, arrItems);
            call.setArray(2,array);
            call.executeUpdate();
            // The drops run before the result is read with getInt below; a failing drop skips that
            // read and gives Integer.MAX_VALUE.
            stmt.execute("DROP FUNCTION ORA_DMS_MAX_BYTE_LENGTH_STRING");
            stmt.execute("DROP TYPE ORA_DMS_STR_ARRAY_LIST");
            return call.getInt(1);

        } catch (SQLException e) {
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            s_log.error(msg, e);
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(call);
        }
        return Integer.MAX_VALUE ;
    }
   /**
    * Looks up the rule column's data_length and char_used in dba_tab_columns. For byte-semantics
    * columns ("B") it returns true when the longest item in bytes exceeds data_length, and false
    * when all fit. Character-semantics columns return false. A missing column or failed query
    * returns true. Example: data_length 10 with items "abc" and "abcdefghijk" gives 11 > 10, so
    * true.
    */
   public static boolean validateInputSize(MaskingRule mr, Connection tgtConn, String[] arrItems)
   {
           ArrayList<String[]> al = null;
           String[] column_props = null;
           int dataLength = 0;
           int maxByteLen = 0;
           Object[] bindings = new Object[3];
           bindings[0] = mr.getOwnerString();
           bindings[1] = mr.getTableString();
           bindings[2] = mr.getColumnName();

           try {
               al = CommandQueryHandler.instance().executeQuery(tgtConn, "select data_length, char_used from dba_tab_columns where owner = ? and table_name = ? and column_name = ?",
                       bindings, 2);
           } catch (SQLException e) {
        	   String msg = e.getMessage() == null ? e.toString() : e.getMessage();
  	           s_log.error(msg, e);
           }

           if (al != null && al.size() > 0) {
               column_props = al.get(0);
               // Only byte-length columns are checked; any other char_used value goes straight to
               // false.
               if (column_props[1].equals("B")) {
                   dataLength = Integer.parseInt(column_props[0]);

                   // A single item is measured with one lengthb query, avoiding the temporary type
                   // and function that several items need.
                   if (arrItems.length == 1)
                       maxByteLen = getByteLen(tgtConn, arrItems[0]);
                   else {
                       maxByteLen = getMaxLengthofString(tgtConn, arrItems);
                   }

                   if (maxByteLen > dataLength)
                       return true;
               }
               return false;
           }
           // Reached when the query failed or found no column.
           return true;
   }
}
