package oracle.sysman.emo.util.rec.ftx;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * General FTX utility methods
 */
public class FtxUtil {

    private FtxUtil() {
        super();
    }

    private static final Category s_log = Category.getInstance("em.util.rec");
    private static final String SELECT = "SELECT";
    private static final String FROM = "FROM";
    // We use three "@" as delimitor to separate the constents of each column. 
    // "@@@" is used for convenience, and it can be any string that not likely appears 
    // in particular column, for example, "+++".
    private static final String DELIMITOR = "@@@";

    /**
     * FTX requires database version 11.1 or later.
     * @param conn
     * @return true if the connection is compatible with this API.
     */
    public static boolean isDBCompatible(EMConnection conn) {
        String dbVer = conn.getDBVersion();
        int compareResult = VersionUtil.compareVersion(dbVer, "11.1.0.0.0");
        return (compareResult >= 0);
    }

    /**
     * Represent a list of Strings into one string, with "\n" as delimitor.
     * It is used to facilitate debugging.
     * @param listResults
     * @return one string containing all the data in listResults
     */
    public static String getQueryResultStr(List listResults) {
        if (listResults == null) {
            s_log.error("listResults null");
            return null;
        }
        StringBuffer buff = new StringBuffer();
        for (Iterator i = listResults.iterator(); i.hasNext(); ) {
            String item = (String)i.next();
            buff.append(item);
            buff.append("\n");
        }
        return buff.toString();
    }

    /**
     * Each row in list is seperated by DELIM.
     * This method format the data to a fixed length data.
     * It helps the text area in UI produce aligned data.
     * The length of the width is "maxlen"
     * @param list, data list. Each row is seperated by DELIM.
     * @param maxlen, the max length of each column.
     * @return formatted data list.
     */
    public static ArrayList formatQueryResult(List list, int maxlen) {
        ArrayList newList = new ArrayList();
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            String rowitem = (String)i.next();            
            rowitem = formatRow(rowitem, maxlen);
            newList.add(rowitem);
        }
        return newList;
    }

    /**
     * Convert a string row with these chars "@@@" as delimitor 
     * into a formated string where each column is padded to "maxlen".
     * @param rowItem
     * @param maxlen
     */
    private static String formatRow(String rowItem, int maxlen) {
        // Split on the whole delimitor, so an empty (null) column keeps its place.
        String[] items = rowItem.split(DELIMITOR);
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < items.length; i++) {
            String item = fillSpace(items[i], maxlen);
            buff.append(item);
        }
        return buff.toString();
    }

    /**
     * Fill the string "str" with space char in the right side.
     * A string shorter than "maxlen" is padded to "maxlen" + 2 chars; at least
     * one space is always added, so there is a gap between two columns.
     * @param str
     * @param maxlen
     */
    private static String fillSpace(String str, int maxlen) {
        StringBuffer buff = new StringBuffer(str);
        int len = buff.length();
        if (len < maxlen) {
            int n = maxlen - len + 1;
            for (int i = 0; i < n; i++) {
                buff.append(" ");
            }
        }
        // Extra space.
        buff.append(" ");
        return buff.toString();
    }

    /**
     * Validate the SQL is a SELECT statement.
     * Remove the ending semi-colon.
     * @param sql
     * @return the new SQL.
     * @throws FtxException - if SQL is invalid.
     */
    private static String validateSelectSQL(String sql) throws FtxException {
        String upperStr = sql.trim().toUpperCase();
        if (upperStr.startsWith(SELECT)) {
            sql = sql.trim();
            if (sql.endsWith(";")) {
                sql = sql.substring(0, sql.length() -1);
            }
            return sql;
        } else {
            throw new FtxException("SQL is not starts with " + SELECT + ":" + sql);
        }
    }

    /**
     * Gets the result of a SELECT SQL statement.
     * sql is validated and if it has semi-colon, it's taken off.
     * Each row is represented in one string, and columns are seperated by DELIM constant. 
     * Define these strings in an array list.
     * The first row contains the column names. 
     *
     * @param conn connection
     * @param sql SELECT statement
     * @param list the result list is put in this list
     * @return the maximum length - char length
     * @throws FtxException for any data error.
     */
    public static int getQueryResult(EMConnection conn, String sql, List list) throws FtxException {
        sql = validateSelectSQL(sql);
        int maxlen = 0;

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("sql before execute: " + sql);
            }
            stmt = conn.prepareStatement(sql);
            result = stmt.executeQuery();

            List colNames = parseSQLColumn(conn, sql);
            if (colNames == null) {
                throw new FtxException("colNames null");
            }
            int columnCount = colNames.size();
            int len = 0;
            StringBuffer buff = new StringBuffer();
            for (Iterator it = colNames.iterator(); it.hasNext(); ) {
                String name = (String)it.next();
                len = name.length();
                if (maxlen < len) {
                    maxlen = len;
                }
                buff.append(name);
                buff.append(DELIMITOR);
            }
            list.add(buff.toString());

            for (; result.next(); ) {
                buff = new StringBuffer();
                for (int col = 1; col < columnCount + 1; col++) {
                    try {
                        // JDBC column starts from 1.
                        String value = result.getString(col);
                        s_log.debug("s=" + value);
                        if (value != null) {
                            len = value.length();
                            if (maxlen < len) {
                                maxlen = len;
                            }
                            buff.append(value);
                        }
                        buff.append(DELIMITOR);
                    } catch (Exception e) {
                        s_log.error("getString err:" + col, e);
                    }
                }
                list.add(buff.toString());
            }

        } catch (SQLException e) {
            throw new FtxException(e);

        } finally {
            // Closes the result, statement properly.
            JDBCUtil.close(stmt, result);
        }
        return maxlen;
    }

    /**
     * Gets column names from a SELECT SQL statement
     * This method uses text parsing, not JDBC API.
     * There are explicitly expressed or implicitly expressed by "*".
     * If "*" is used in SQL statement. JDBC is used to get all the column names.
     * The SQL must be a SELECT statement. Otherwise, FtxException is thrown. 
     * @param conn
     * @param sql
     * @return column names list
     * @throws FtxException
     */
    public static ArrayList parseSQLColumn(EMConnection conn, String sql) throws FtxException {
        if (sql == null) {
            throw new FtxException("parse sql column: sql null");
        }
        sql = sql.trim();
        if (sql.length() == 0) {
            s_log.error("sql empty");
            throw new FtxException("sql empty");
        }
        String userName;
        String afterFrom;
        String columnStr;

        sql = sql.toUpperCase();
        int selectIndex = sql.indexOf(SELECT);
        Matcher fromMatcher = Pattern.compile("\\b" + FROM + "\\b").matcher(sql);
        int fromIndex = fromMatcher.find() ? fromMatcher.start() : -1;
        if (selectIndex < 0 || fromIndex < 0) {
            throw new FtxException("cannot find " + SELECT + " or " + FROM + " keyword");
        }
        int start = selectIndex + SELECT.length();
        int end = fromIndex;

        columnStr = sql.substring(start, end);
        if (columnStr == null || columnStr.trim().length() == 0) {
            throw new FtxException("select column name is empty");
        }
        ArrayList columnNames = null;
        if (columnStr.indexOf("*") > -1) {
        // The sql contains "*".
        try {
                userName = conn.getUserName();
                afterFrom = sql.substring(fromIndex + FROM.length());
                if (afterFrom == null) {
                    throw new FtxException("table name is missing");
                }
                StringTokenizer token = new StringTokenizer(afterFrom);
                if (!token.hasMoreTokens()) {
                    throw new FtxException("cannot find table name");
                }
                String tabName = token.nextToken();
                tabName = tabName.trim();
                // check if the table has schema name associated.
                token = new StringTokenizer(tabName, ".");
                if (token.countTokens() == 2) {
                    // schema-qualified name: schema.table
                    userName = token.nextToken();
                    tabName = token.nextToken();
                }
                columnNames = getColumnNames(conn, userName, tabName);
            } catch (SQLException e) {
                s_log.error("err in getting userName", e);
                throw new FtxException(e);
            }
        } else {
            // columns names are explicitly expressed.
            columnNames = 
                    new ArrayList();
            StringTokenizer token = new StringTokenizer(columnStr, ",");
            while (token.hasMoreTokens()) {
                columnNames.add(token.nextToken());
            }
        }
        return columnNames;
    }

    /**
     * Convert SQL list to one String.
     * @param list
     * @param exec - if it's true, the returned string contains a flag to indicate
     * if the statement is executed. Otherwise, only the executed statements are returned.
     */
    public static String sqlListToString(List list, boolean exec) throws FtxException {
        if (list == null) {
            s_log.error("list is null");
            return "";
        }
        StringBuffer buff = new StringBuffer();
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            UndoSqlObj obj = (UndoSqlObj)i.next();
            if (obj != null) {
                if (exec) {
                    if (obj.isExec()) {
                        buff.append("[exec=yes] ");
                    } else {
                        buff.append("[exec=no] ");
                    }
                    buff.append(obj.getUndoSql());
                    buff.append("\n");
                } else {
                    if (obj.isExec()) {
                        buff.append(obj.getUndoSql());
                        buff.append("\n");
                    }
                }
            }
        }
        return buff.toString();
    }

    /**
     * Return the oracle timestamp string. which is used in SQL.
     * i.e. TO_TIMESTAMP('2008-02-05 16:05:42', 'YYYY-MM-DD HH24:MI:SS')
     * @param calendar - timestamp
     * @return oracle timestamp string.
     */
    public static String toSQLTimestampStr(GregorianCalendar calendar) {
        Date date = calendar.getTime();
        Timestamp timestamp = new Timestamp(date.getTime());
        StringBuffer time = new StringBuffer();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(timestamp);
        time.append("TO_TIMESTAMP('").append(dateString).append("', 'YYYY-MM-DD HH24:MI:SS')");
        return time.toString();
    }


    /**
     * Trims the string and removes surrounding double quotes.
     * @param str
     */
    private static String removeQuote(String str) {
        str = str.trim();
        if (str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }

    /** 
     * Get the column names for the specified table
     * @param conn connection
     * @param schemaName the user 
     * @param tableName table 
     * @return the list of column names
     * @throws FtxException
     */
    private static ArrayList getColumnNames(EMConnection conn, 
                                            String schemaName, 
                                            String tableName) throws FtxException {
        if (schemaName == null || tableName == null) {
            throw new FtxException("schemaName or tableName is null");
        }
        ArrayList columnList = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            String upperTableName = tableName.toUpperCase();
            if (upperTableName.startsWith("V$")){
                //Some users may input, for example v$parameter, while the 
                //dictionary holds the columns under v_$parameter.
                tableName = "V_$" + tableName.substring(2);
                stmt = conn.prepareStatement("SELECT column_name FROM dba_tab_columns WHERE table_name = ? ORDER BY column_id");
                stmt.setString(1, FtxUtil.removeQuote(tableName));
            } else if (upperTableName.startsWith("V_$")){
                stmt = conn.prepareStatement("SELECT column_name FROM dba_tab_columns WHERE table_name = ? ORDER BY column_id");
                stmt.setString(1, FtxUtil.removeQuote(tableName));
            } else {
                stmt = 
                        conn.prepareStatement("SELECT column_name FROM sys.all_tab_columns WHERE owner = ? and table_name = ? ORDER BY column_id");
                stmt.setString(1, FtxUtil.removeQuote(schemaName));
                stmt.setString(2, FtxUtil.removeQuote(tableName));
            }
            result = stmt.executeQuery();
            int nCount = 0;
            while (result.next()) {
                String columnName = result.getString(1);
                columnList.add(columnName);
                nCount++;
            }
            s_log.debug("nCount=" + nCount);
        } catch (SQLException e) {
            throw new FtxException(e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return columnList;
    }

    /**
     * Gets the table description: column name with data type. 
     * @param conn connection
     * @param schemaName the user 
     * @param tableName table 
     * @return one string for the entire description
     * @throws FtxException
     */
    public static String getTableDesc(EMConnection conn, 
                                      ResourceBundle rb, 
                                      String schemaName, 
                                      String tableName) throws FtxException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("schemaName=" + schemaName + ", tableName=" + tableName);
        }
        if (schemaName == null || tableName == null) {
            throw new FtxException("schemaName or tableName is null");
        }
        StringBuffer buff = new StringBuffer(rb.getString("FTX_COLUMN_NAME"));
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        try {
            stmt = conn.prepareStatement("SELECT column_name, data_type FROM sys.all_tab_columns WHERE owner = ? and table_name = ? ORDER BY column_id");
            stmt.setString(1, removeQuote(schemaName.toUpperCase()));
            stmt.setString(2, removeQuote(tableName.toUpperCase()));
            result = stmt.executeQuery();
            while (result.next()) {
                String columnName = result.getString(1);
                String dataType = result.getString(2);
                buff.append(columnName);
                buff.append(" (");
                buff.append(dataType).append("), ");
            }
        } catch (SQLException e) {
            throw new FtxException(e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        //Remove a comma from the end.
        String desc = buff.toString();
        if (desc.endsWith(", ")) {
            desc = desc.substring(0, desc.length() - 2);
        }
        return desc;
    }

    /** 
     * Get the xid of the transactions listed in dba_flashback_txn_state.
     * @param conn connection
     * @return xid List
     */
    public static ArrayList getFlashbackedXids(EMConnection conn) throws FtxException {
        ArrayList list = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = conn.prepareStatement("SELECT xid FROM dba_flashback_txn_state");
            result = stmt.executeQuery();
            while (result.next()) {
                String xid = result.getString(1);
                list.add(xid);
            }
        } catch (SQLException e) {
            throw new FtxException(e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return list;
    }

    /**
     * Check the oracle dictionary table "dba_flashback_txn_state"
     * See if the transaction 'xid' is listed there.
     * If it's: return true. Otherwise, return false.
     * @param conn connection
     * @param xid
     * @return boolean
     */
    public static boolean isFlashbacked(EMConnection conn, String xid) throws FtxException {
        ArrayList list = getFlashbackedXids(conn);
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            String lxid = (String)i.next();
            if (xid.equals(lxid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * check database
     * @param conn
     * @param errors
     * @param rb
     * @param username
     * @param errDetails
     * @throws java.sql.SQLException
     */
    public static void checkDB(EMConnection conn, Hashtable errors, 
                               ResourceBundle rb, String username, 
                               StringBuffer errDetails) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        try {
            stmt = 
                    conn.prepareStatement("SELECT log_mode, supplemental_log_data_min, supplemental_log_data_pk FROM v$database");
            result = stmt.executeQuery();
            
            if (result.next()) {
                String mode = result.getString(1);
                String supp = result.getString(2);
                String supp_pk = result.getString(3);
                
                if (!("ARCHIVELOG").equalsIgnoreCase(mode)) {
                    errors.put("ARCHIVELOG", rb.getString("FTX_ERR_ARCHIVELOG"));
                    errDetails.append("ARCHIVELOG: ");
                    errDetails.append(rb.getString("FTX_ERR2_ARCHIVELOG"));
                    errDetails.append("\n");
                }
                if (!"YES".equalsIgnoreCase(supp)) {
                    errors.put("SUPPLEMENTAL_LOG_DATA", 
                               rb.getString("FTX_ERR_SUPPLEMENTAL_LOG"));
                    errDetails.append("SUPPLEMENTAL_LOG_DATA: ");
                    errDetails.append(rb.getString("FTX_ERR2_SUPPLEMENTAL_LOG"));
                    errDetails.append("\n");
                }
                if (!"YES".equalsIgnoreCase(supp_pk)) {
                    errors.put("SUPPLEMENTAL_LOG_DATA_PK", 
                               rb.getString("FTX_ERR_SUPPLEMENTAL_LOG_PK"));
                    errDetails.append("SUPPLEMENTAL_LOG_DATA_PK: ");
                    errDetails.append(rb.getString("FTX_ERR2_SUPPLEMENTAL_LOG_PK"));
                    errDetails.append("\n");
                }
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }
        
        if (!"SYS".equalsIgnoreCase(username)) {
            if (!checkExecFlashback(conn, errors, rb, username)) {
                errDetails.append("EXECUTE ON DBMS_FLASHBACK: ");
                errDetails.append(rb.getString("FTX_ERR2_EXEC_FLASHBACK"));
                errDetails.append("\n");
            }
            if (!checkSelectAnyTxn(conn, errors, rb, username)) {
                errDetails.append("SELECT ANY TRANSACTION: ");
                errDetails.append(rb.getString("FTX_ERR2_SELECT_ANY_TXN"));
                errDetails.append("\n");
            }
        }
    }
    
    /**
     * Check EXECUTE ON DBMS_FLASHBACK
     * @param conn
     * @param errors
     * @param rb
     * @param username
     * @return boolean
     * @throws java.sql.SQLException
     */
    public static boolean checkExecFlashback(EMConnection conn, Hashtable errors, ResourceBundle rb, String username) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = 
                    conn.prepareStatement("SELECT table_name FROM dba_tab_privs WHERE table_name='DBMS_FLASHBACK' AND grantee=UPPER(?)");
            stmt.setString(1, username);
            
            result = stmt.executeQuery();
            
            if (result.next()) {
                String name = result.getString(1);
                if (name != null) {
                    return true;
                }
            }
            errors.put("EXECUTE ON DBMS_FLASHBACK", rb.getString("FTX_ERR_EXEC_FLASHBACK"));
            return false;
            
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }
    
    /**
     * Check SELECT ANY TRANSACTION
     * @param conn
     * @param errors
     * @param rb
     * @param username
     * @return boolean
     * @throws java.sql.SQLException
     */
    public static boolean checkSelectAnyTxn(EMConnection conn, Hashtable errors, ResourceBundle rb, String username) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        try {
            stmt = 
                    conn.prepareStatement("SELECT privilege FROM dba_sys_privs WHERE privilege='SELECT ANY TRANSACTION' AND grantee=UPPER(?)");
            stmt.setString(1, username);
            
            result = stmt.executeQuery();
            
            if (result.next()) {
                String privilege = result.getString(1);
                if (privilege != null) {
                    return true;
                }
            }
            errors.put("SELECT ANY TRANSACTION", rb.getString("FTX_ERR_SELECT_ANY_TXN"));
            return false;
            
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Convert one xml string to a Document object
     * @param xmlString - xml string
     * @return Document object
     * @throws FtxException - for any XML parser exception.
     */
    public static Document xmlToDom(String xmlString) throws FtxException {
        return toDocument(new StringReader(xmlString));
    }

    /** 
     * Loads and parses the XML from a Reader and returns a DOM.
     * @param reader
     * @return DOM 
     * @throws FtxException for any XML parser exception.
     */
    public static Document toDocument(Reader reader) throws FtxException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("enter");
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbf);
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            return db.parse(new InputSource(reader));
        } catch (ParserConfigurationException pce) {
            s_log.error("parseerr:", pce);
            throw new FtxException("ParserConfigurationException", pce);
        } catch (SAXException se) {
            throw new FtxException("ParserConfigurationException", se);
        } catch (IOException ioe) {
            throw new FtxException("IOException", ioe);
        }
    }

    /**
     * Keeps the parser from resolving external entities and DTDs.
     * Features the parser does not support are skipped.
     */
    private static void disableExternalEntities(DocumentBuilderFactory dbf) {
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (int i = 0; i < features.length; i++) {
            try {
                dbf.setFeature(features[i], false);
            } catch (ParserConfigurationException e) {
                s_log.debug("feature not supported: " + features[i]);
            }
        }
        dbf.setExpandEntityReferences(false);
    }

    /**
     * Gets the start and end SCN and timestamp from the given table
     * @param conn connection
     * @param table the table to query
     * @throws java.sql.SQLException if anything goes wrong
     */
    public static HashMap getScnRange(EMConnection conn, 
                                      String table) throws SQLException {
        String sql = FtxSQL.getScnRange(table);
        PreparedStatement stmt = null;
        ResultSet result = null;

        String startScn = null, endScn = null;
        Timestamp startTime = null, endTime = null;
        try {
            stmt = conn.prepareStatement(sql);
            result = stmt.executeQuery();
            if (result.next()) {
                startScn = result.getString(1);
                endScn = result.getString(2);
                startTime = result.getTimestamp(3);
                endTime = result.getTimestamp(4);
                
                s_log.debug("startTime=" + startTime + ", startScn=" + startScn + ", endTime=" + endTime + ", endScn=" + endScn);
            }
            
        } catch (SQLException e) {
            throw e;
            
        } finally {
            JDBCUtil.close(stmt, result);
        }

        HashMap theRange = new HashMap(2);
        if (startTime != null) 
            theRange.put("startTime", startTime);
        if (endTime != null) 
            theRange.put("endTime", endTime);
        if (startScn != null) 
            theRange.put("startScn", startScn);
        if (endScn != null) 
            theRange.put("endScn", endScn);
        return theRange;
    }


    /**
     * Check if a string item is in the list
     * @param list
     * @param item
     */
    public static boolean existInList(List list, String item) {
        if (list != null) {
            for (Iterator i = list.iterator(); i.hasNext(); ) {
                String str = (String)i.next();
                if (str != null && str.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
