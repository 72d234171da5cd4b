/*
 * Keeps the state of a multi-page wizard that flashes database tables back to an earlier SCN,
 * timestamp or restore point, and of related pages that browse row versions, matched rows and one
 * transaction's undo statements. User input arrives through string setters: SCN text, date, hour,
 * minute and AM/PM parts, and a newline-separated table list. These values are stored as longs,
 * calendars and TableObj lists; changing the flashback SCN, date, hour, minute or AM/PM clears the
 * cached analysis in m_diffValues. Tables are parsed with their quoting normalized, and their
 * referential parents are found through the constraint dictionary and cached. analyze calls
 * sys.dbms_fbt.fbt_analyze per table and then queries sys_temp_fbt for differing rows; execute
 * passes the table list to fbt_execute, and discard calls fbt_discard and resets the cache. All
 * SQL goes through getTargetConnection, and most SQL errors are logged and rethrown as
 * InternalErrorException carrying only the message.
 */
package oracle.sysman.emo.util.rec.ftb;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.rec.RmanConstants;

import org.apache.log4j.Category;

public class FlashbackObject extends DBJobObject
        implements FlashbackConstants, RmanConstants {

    /**
     * Loaded by initMessageBundle for the current locale. It supplies exception texts and column
     * headers, so it must be set before tables are parsed or headers are built.
     */
    protected ResourceBundle m_recoveryBundle;

    /**
     * setObjectType also rewrites m_operationType so that the operation suits the new object type.
     */
    private java.lang.String m_objectType = "tables";
    /**
     * Starts as null, and getMaxPageSequence calls equals on it, so setObjectType or
     * setOperationType must run before the page count is asked for.
     */
    private java.lang.String m_operationType = null;
    /**
     * Paired with m_scnOrTime, it encodes the flashback mode that getFlashbackType decodes and
     * setFlashbackType encodes.
     */
    private java.lang.String m_scnStatus = "unknown_scn";
    private java.lang.String m_scnOrTime = "";
    /**
     * Zero means no SCN was entered: getFlashbackSCN shows it as an empty string, and
     * syncSCNAndTimestamp skips the SCN-to-time conversion.
     */
    private long m_flashbackSCN = 0;
    /**
     * The timestamp form of the flashback point. The date, hour, minute and AM/PM setters each
     * change one field of this same calendar in place.
     */
    private GregorianCalendar m_flashbackTime = new GregorianCalendar();
    /**
     * Filled once by the static block below with two-digit hour labels "01" to "12" for a 12-hour
     * picker.
     */
    private static final String[] s_flashbackTimeHours = new String[12];
    /**
     * Text form of the flashback tables, one per line. addFlashbackTables appends to it, and
     * getFlashbackTables parses it when the list is null.
     */
    private String m_flashbackTablesStr = "";
    /**
     * A null value means the text has not been parsed yet; getFlashbackTables fills it on demand.
     */
    protected ArrayList m_flashbackTables = null;
    private String m_advanceOperationType = "flashback_table";
    private String m_flashbackRestorePoint = "";

    static
    {
        // i runs from 1 to 12 and is stored at i-1, so index 0 holds "01" and index 11 holds "12";
        // values below 10 get a leading zero.
        for (int i = 1; i < 13; i++) {
            s_flashbackTimeHours[i-1] = new Integer(i).toString();
            if (i < 10) {
                s_flashbackTimeHours[i-1] = "0" + s_flashbackTimeHours[i-1];
            }
        }
    }

    private static final String[] s_flashbackTimeMinutes;
    static
    {
        // Minute labels "00" to "59", indexed by the minute value itself.
        s_flashbackTimeMinutes = new String[60];
        for (int i = 0; i < 60; i++) {
            s_flashbackTimeMinutes[i] = (new Integer(i)).toString();
            if (i < 10) {
                s_flashbackTimeMinutes[i] = "0" + s_flashbackTimeMinutes[i];
            }
        }
    }

    /**
     * "cascade" adds every found dependency, and "customize" uses m_selectedDependMappings; any
     * other value adds no dependent tables in _getAllTables or getFlashbackDependentTables.
     */
    protected String m_dependOption = "cascade";

    /**
     * Cache from TableObj to the dependency list built by getDependencies. Lookups depend on
     * TableObj.equals and hashCode.
     */
    protected HashMap m_dependMappings = new HashMap();
    /**
     * Per-table dependency subsets chosen by the user; setSelectedDependencies and
     * getSelectedDependencies store clones here.
     */
    protected HashMap m_selectedDependMappings = new HashMap();

    private ArrayList m_schemaNames = null;
    private String m_schemaSearchCriteria = "";
    private String m_evaluateTableName = "";
    private TableObj m_evaluateTable = null;
    private Vector m_allColumns = null;
    /**
     * Separates "columns were chosen explicitly" from "nothing chosen yet". getEvaluateColumns
     * creates an empty selection only while this is false.
     */
    private boolean m_evaluateColumnsSetted = false;
    private Vector m_evaluateColumns = null;
    private String m_whereClause = "";
    private String m_selectedRowID = null;
    private String m_selectedTxnID = null;
    private TxnInfo m_selectedTxnInfo = null;

    private String m_tempSchemaName = null;
    private String m_tempTableName = null;
    private String m_tempColumnName = null;

    private String m_analyzeTableName = null;
    private boolean m_analyzed = false;

    /**
     * Cache from TableObj to display rows: a header array at index 0, then pairs of after- and
     * before-flashback rows. It is cleared whenever the flashback SCN, date, hour, minute or AM/PM
     * changes, so the next analyze recomputes.
     */
    private HashMap m_diffValues = new HashMap();
 
    /**
     * Selects the VERSIONS BETWEEN clause in getRowVersionsSQL: "use_min_max", "use_SCN" or
     * "use_Timestamp".
     */
    private String m_rowVersionsType = "use_min_max";
    private long m_rowVersionsStartSCN = 0;
    private long m_rowVersionsEndSCN = 0;
    private GregorianCalendar m_rowVersionsStartTime = new GregorianCalendar();
    private GregorianCalendar m_rowVersionsEndTime = new GregorianCalendar();

    public GregorianCalendar getStartGregorian(){
        return m_rowVersionsStartTime;    
    }
    
    public GregorianCalendar getEndGregorian(){
        return m_rowVersionsEndTime;    
    }

    /**
     * Replaces the calendar object itself, so later hour, minute and AM/PM setters change the
     * caller's calendar.
     */
    public void setStartGregorian(GregorianCalendar g){
        m_rowVersionsStartTime = g;    
    }
    
    public void setEndGregorian(GregorianCalendar g){
        m_rowVersionsEndTime = g;    
    }
    
    /**
     * initDBMode runs only when a target connection was given; the repository-only initialization
     * is left to the base class.
     */
    public void initialize(EMConnection conn,
                 EMConnection repConn,
                 String targetName,
                 String targetType)
    {
        super.initialize(conn, repConn, targetName, targetType);
        if (conn != null)
        	initDBMode();
    }

    public void initMessageBundle()
    {
        m_recoveryBundle = ResourceBundle.getBundle((RecoveryMsg.class).getName(), getLocale());
    }

    /**
     * Page count for the wizard: 7 for "flashback_table" and 3 for every other operation type.
     */
    public int getMaxPageSequence()
    {
        if (m_operationType.equals("flashback_table")) {
            return 7;
        } else {
            return 3;
        }
    }

    public String getObjectType()
    {
        return m_objectType;
    }


    /**
     * Keeps the operation type compatible with the object type. For "tables", anything other than
     * flashback_table or undrop_table becomes flashback_table; for example "restore_recover" turns
     * into "flashback_table". For other types, "bmr" turns into "restore_recover" unless the type
     * is "datafiles". "archivelogs" otherwise gets "restore_only". Everything else, including
     * datafiles with bmr, gets "restore_recover".
     */
    public void setObjectType(String type)
    {
        m_objectType = type;

        if (m_objectType.equals("tables")) {
            // if flashback table, undo drop table are the only value for flashback tables
            if (m_operationType == null || 
              (!"flashback_table".equals(m_operationType) && !"undrop_table".equals(m_operationType)) ) { 
                m_operationType = "flashback_table"; // set default
            }
        } 
        else 
        if (!m_objectType.equals("datafiles") && "bmr".equals(m_operationType)) {
            m_operationType = "restore_recover";
        } 
        else 
        if (m_objectType.equals("archivelogs")) {
            m_operationType = "restore_only";
        } 
        else {
            m_operationType = "restore_recover";
        }
    }

    public String getOperationType()
    {
        return m_operationType;
    }


    public void setOperationType(String type)
    {
        m_operationType = type;
    }


    /**
     * Decodes the two status fields. "unknown_scn" wins whatever m_scnOrTime holds; otherwise
     * m_scnOrTime selects SCN or restore point, and anything else, including the initial empty
     * string, reads as "use_Timestamp".
     */
    public String getFlashbackType()
    {
        if (m_scnStatus.equals("unknown_scn")) {
            return "unknown_scn";
        }

        if (m_scnOrTime.equals("use_SCN")) {
            return "use_SCN";
        }
        
        if (m_scnOrTime.equals("use_RestorePoint")) {
            return "use_RestorePoint";
        }
        
        return "use_Timestamp";

    }


    /**
     * Inverse of getFlashbackType. An unrecognized type string is treated as a timestamp, and
     * "unknown_scn" leaves m_scnOrTime untouched.
     */
    public void setFlashbackType(String type)
    {
        if (type.equals("unknown_scn")) {
            setScnStatus("unknown_scn");
        } else if (type.equals("use_SCN")) {
            setScnStatus("known_scn");
            setScnOrTime("use_SCN");
        } else if (type.equals("use_RestorePoint")) {
            // An empty status stops getFlashbackType from returning "unknown_scn", so it goes on
            // to test m_scnOrTime.
            setScnStatus("");
            setScnOrTime("use_RestorePoint");            
        }
        else {  // use_Timestamp
            setScnStatus("known_scn");
            setScnOrTime("use_Timestamp");
        }
    }


    public String getScnStatus()
    {
        return m_scnStatus;
    }


    public void setScnStatus(String scnStatus)
    {
        m_scnStatus = scnStatus;
    }


    public String getScnOrTime()
    {
        return m_scnOrTime;
    }


    public void setScnOrTime(String scnOrTime)
    {
        m_scnOrTime = scnOrTime;
    }


    /**
     * A zero SCN is shown blank, so an unset field renders empty rather than "0".
     */
    public String getFlashbackSCN()
    {
        if (m_flashbackSCN == 0) {
            return "";
        } else {
            return Long.toString(m_flashbackSCN);
        }
    }

    public String getFlashbackRestorePoint()
    {
        return m_flashbackRestorePoint;
    }

    public void setFlashbackRestorePoint(String flashbackRestorePoint)
    {
        m_flashbackRestorePoint = flashbackRestorePoint;
    }
    
    /**
     * Blank input resets the SCN to 0 without clearing the cache or syncing. Non-numeric input
     * throws NumberFormatException from Long.parseLong.
     */
    public void setFlashbackSCN(String scn)
    {
        if (scn.trim().length() == 0) {
            m_flashbackSCN = 0;
            return;
        }

        long scnLong = Long.parseLong(scn.trim());

        // clear history analyze result
        if (m_flashbackSCN != scnLong) {
            // Entering the same SCN again keeps cached analysis results; only a different number
            // invalidates them.
            m_diffValues.clear();
        }

        m_flashbackSCN = scnLong;

        // After the SCN changes, the calendar is moved to the matching time when the mode is
        // SCN-based.
        syncSCNAndTimestamp();
    }

    /**
     * Keeps the SCN and the timestamp consistent in the direction of the active mode. In
     * unknown-SCN or SCN mode, the SCN is converted to a time through getTimestamp; in timestamp
     * mode, the time is converted to an SCN through getSCN. Restore-point mode changes nothing.
     * Any exception is swallowed, leaving both values as they were.
     */
    public void syncSCNAndTimestamp()
    {
        try {
            if (getScnStatus().equals("unknown_scn") || getScnOrTime().equals("use_SCN")) {

                if (m_flashbackSCN == 0) {
                    return;
                }

                // getTimestamp throws InternalErrorException on failure, which the catch below
                // absorbs. A null date leaves the calendar unchanged.
                Date date = getTimestamp(m_flashbackSCN);

                if (date != null) {
                    m_flashbackTime.setTime(date);
                }
            } else if (getScnOrTime().equals("use_Timestamp")) {
                // getSCN returns 0 when the conversion fails, so a failed lookup resets the SCN to
                // 0, and getFlashbackSCN then shows it blank.
                long scn = getSCN(m_flashbackTime);

                m_flashbackSCN = scn;
            }
        } catch (Exception e) {}
    }


    /**
     * The empty result needs both a null calendar and a zero SCN; otherwise the inherited getDate
     * formats the calendar.
     */
    public String getFlashbackDate()
    {
        if (m_flashbackTime == null && m_flashbackSCN == 0) {
            return "";
        }

        return getDate(m_flashbackTime);
    }


    /**
     * Compares the new text with the current formatted date first, so unchanged text keeps the
     * cache. setDate then parses into the existing calendar in place.
     */
    public void setFlashbackDate(String date)
    {
        if (!getFlashbackDate().equals(date)) {
            m_diffValues.clear();
        }

        setDate(date, m_flashbackTime);
    }

    protected GregorianCalendar getFlashbackTime() {
      return m_flashbackTime;
    }

    public String[] getFlashbackTimeHours()
    {
        return s_flashbackTimeHours;
    }


    /**
     * HOUR runs from 0 to 11, and 0 is shown as "12" to match the 12-hour labels. For example,
     * 15:05 gives HOUR 3, which becomes "03"; 00:30 gives "12".
     */
    public String getFlashbackTimeHour()
    {
        if (m_flashbackTime == null && m_flashbackSCN == 0) {
            return "01";
        }

        String value = Integer.toString(m_flashbackTime.get(GregorianCalendar.HOUR));

        if (value.length() == 1) {
            value = "0" + value;
        }

        return value.equals("00")?"12":value;
    }


    /**
     * Clearing HOUR_OF_DAY first makes the calendar resolve the hour from HOUR and AM_PM, not from
     * an older HOUR_OF_DAY. Input "12" is stored as 12 % 12 = 0, which with PM means noon and with
     * AM means midnight.
     */
    public void setFlashbackTimeHour(String hour)
    {
        m_flashbackTime.clear(GregorianCalendar.HOUR_OF_DAY);
        if (!getFlashbackTimeHour().equals(hour)) {
            m_diffValues.clear();
        }

        // Integer.parseInt throws NumberFormatException for non-numeric hour text.
        m_flashbackTime.set(GregorianCalendar.HOUR, Integer.parseInt(hour) % 12);
    }


    public String[] getFlashbackTimeMinutes()
    {
        return s_flashbackTimeMinutes;
    }


    public String getFlashbackTimeMinute()
    {
        if (m_flashbackTime == null && m_flashbackSCN == 0) {
            return "00";
        }

        String value = Integer.toString(m_flashbackTime.get(GregorianCalendar.MINUTE));

        if (value.length() == 1) {
            value = "0" + value;
        }

        return value;
    }


    public void setFlashbackTimeMinute(String min)
    {
        if (!getFlashbackTimeMinute().equals(min)) {
            m_diffValues.clear();
        }

        // Sets the minute directly from the parsed text. Non-numeric text throws
        // NumberFormatException.
        m_flashbackTime.set(GregorianCalendar.MINUTE, Integer.parseInt(min));
    }


    public String getFlashbackTimeAmPm()
    {
        if (m_flashbackTime == null && m_flashbackSCN == 0) {
            return "AM";
        }

        if (m_flashbackTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM) {
            return "PM";
        }

        return "AM";
    }


    /**
     * Any value other than "PM" selects AM. HOUR_OF_DAY is cleared so that the new AM_PM combines
     * with the stored 12-hour HOUR.
     */
    public void setFlashbackTimeAmPm(String amPm)
    {
        if (!getFlashbackTimeAmPm().equals(amPm)) {
            m_diffValues.clear();
        }

        m_flashbackTime.clear(GregorianCalendar.HOUR_OF_DAY);

        if (amPm.equals("PM")) {
            m_flashbackTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
        } else {
            m_flashbackTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
        }
    }


    /**
     * Turns user text "schema.table" into a TableObj by counting double quotes. With none, both
     * parts are unquoted; with two, either the schema or the table is quoted; with four, both are.
     * Any other count, a missing part, or a forbidden character throws InvalidTableNameException
     * built from m_recoveryBundle.
     */
    protected TableObj _convertToTableObj(String name) throws InvalidTableNameException
    {
        String schemaName = "";
        String tableName = "";

        name = name.trim();

        // count the number of double quote
        char[] tableChars = name.toCharArray();
        int doubleQuoteCount = 0;
        for (int i = 0; i < tableChars.length; i++) {
            if (tableChars[i] == '"') {
                doubleQuoteCount++;
            }
        }

        // Unquoted form. For example "scott.emp" yields schema "SCOTT" and table "EMP"; tokens
        // after a second dot are ignored, and a part left mixed-case after upper-casing gets
        // quotes.
        if (doubleQuoteCount == 0) {
          StringTokenizer st = new StringTokenizer(name, ".");
          
          if (!st.hasMoreTokens())
          {
            throw new InvalidTableNameException(m_recoveryBundle, name);
          }
          schemaName = st.nextToken().trim();
          // checkStringForSpecialChars passes letters, digits, space, '_', '$' and '#', and
          // rejects most other ASCII punctuation and characters 123 to 255.
          if (checkStringForSpecialChars(schemaName))
          {
            throw new InvalidTableNameException(m_recoveryBundle, name);
          }
          /* Always convert SchemaName to UPPER CASE if doesn't have Quotes around */
          schemaName = toUpperCaseIfNoQuote(schemaName);
          /* Add quotes around Schema Name if needed */
          schemaName = addQuoteIfNecessary(schemaName);
          
          if (!st.hasMoreTokens())
          {
            throw new InvalidTableNameException(m_recoveryBundle, name);
          }
          tableName = st.nextToken().trim();
          if (checkStringForSpecialChars(tableName))
          {
            throw new InvalidTableNameException(m_recoveryBundle, name);
          }
          /* Always convert TableName to UPPER CASE if doesn't have Quotes around */
          tableName = toUpperCaseIfNoQuote(tableName);
          /* Add quotes around Table Name if needed */
          tableName = addQuoteIfNecessary(tableName);
        } else if (doubleQuoteCount == 2) {
            if (name.startsWith("\"")) {
                // tableName : "My.Schema".TABLE
                StringTokenizer st = new StringTokenizer(name, "\"");

                if (st.hasMoreTokens()) {
                    // For "\"My.Schema\".EMP", tokenizing on quotes gives "My.Schema" and ".EMP".
                    // The schema is re-wrapped in quotes, and the second token keeps its leading
                    // dot until the substring below.
                    schemaName = st.nextToken().trim();
                    schemaName = "\"" + schemaName + "\"";

                    if (!st.hasMoreTokens()) {
                        throw new InvalidTableNameException(m_recoveryBundle, name);
                    }


                    // check tableName
                    tableName = st.nextToken().trim();
                    // Drops the first character of the second token, which is the dot separator,
                    // so ".EMP" becomes "EMP".
                    tableName = tableName.substring(1, tableName.length());
                    if (checkStringForSpecialChars(tableName)) {
                        throw new InvalidTableNameException(m_recoveryBundle, name);
                    }
                    schemaName = addQuoteForMultiByteChars(schemaName);
                    tableName = addQuoteForMultiByteChars(tableName);

                }

            } else if (name.endsWith("\"")) {
                // tableName : table."My.Table$"

                tableName = name.substring(name.lastIndexOf("\"", name.length() - 2), name.length());
                // For scott."T", the quote search starts at length-2 so it skips the closing quote
                // and finds the opening one at index 6. tableName becomes "\"T\"" with its quotes,
                // and schemaName is everything before the separating character, here "scott".
                schemaName = name.substring(0, name.lastIndexOf("\"", name.length() - 2) - 1);
                if (checkStringForSpecialChars(schemaName)) {
                    throw new InvalidTableNameException(m_recoveryBundle, name);
                }
                schemaName = addQuoteForMultiByteChars(schemaName);
                tableName = addQuoteForMultiByteChars(tableName);
            } else {
                throw new InvalidTableNameException(m_recoveryBundle, name);
            }
        } else if (doubleQuoteCount == 4) {
            // With four quotes, the text must begin with a quoted schema.
            if (!name.startsWith("\"")) {
                throw new InvalidTableNameException(m_recoveryBundle, name);
            }

            // table name : "APEX_030200"."WWV_FLOWS_SAVED$STATE$"
            StringTokenizer st = new StringTokenizer(name, "\"");

            if (st.hasMoreTokens()) {
                schemaName = st.nextToken().trim();
                schemaName = "\"" + schemaName + "\"";

                // The table part is whatever follows the quoted schema and one separator
                // character. For "S1" quoted, dot, "T$" quoted, the schema takes 4 characters, so
                // the substring from index 5 yields the quoted "T$".
                tableName = name.substring(schemaName.length() + 1, name.length());

                schemaName = addQuoteForMultiByteChars(schemaName);
                tableName = addQuoteForMultiByteChars(tableName);
            }
        } else {
            throw new InvalidTableNameException(m_recoveryBundle, name);
        }

        return new TableObj(schemaName, tableName);
    }

    public void addFlashbackTables(TableObj table)
    {
        TableObj[] tempTableArray = new TableObj[1];    
        tempTableArray[0] = table;
        addFlashbackTables(tempTableArray);
    }

    /**
     * Normalizes quoting on each passed TableObj in place, then appends the ones not already
     * present (by TableObj.equals) to both the list and the text. This keeps the two forms in
     * step. A null list is started empty.
     */
    public void addFlashbackTables(TableObj[] tables)
    {
        if (m_flashbackTables == null) {
            m_flashbackTables = new ArrayList();
        }

        for (int i = 0; i < tables.length; i++) {
            tables[i].setSchemaName(addQuoteForMultiByteChars(tables[i].schemaName));
            tables[i].setTableName(addQuoteForMultiByteChars(tables[i].tableName));

            if (!flashbackTableExists(tables[i])) {
                // add table to flashback table string.
                StringBuffer newTable = new StringBuffer("\n");

                // Each entry is prefixed with a newline, so the text begins with "\n";
                // _parseFlashbackTables tolerates this because StringTokenizer skips empty tokens.
                newTable.append(tables[i]);
                m_flashbackTablesStr += newTable;

                m_flashbackTables.add(tables[i]);
            }
        }
    }

    /**
     * Uses TableObj.equals through ArrayList.contains. m_flashbackTables must already be non-null,
     * for example after getFlashbackTables or addFlashbackTables.
     */
    public boolean flashbackTableExists(TableObj table)
    {
        return m_flashbackTables.contains(table);
    }

    /**
     * Display names of the flashback tables followed by their dependents under the current depend
     * option, each once, as collected by _getAllTables.
     */
    public String[] getFlashbackTableNames() throws InvalidTableNameException, InternalErrorException
    {
        ArrayList tables = _getAllTables();
        String[] names = new String[tables.size()];

        for (int i = 0; i < names.length; i++) {
            names[i] = ((TableObj)tables.get(i)).toString();
        }

        return names;
    }

    /**
     * Parses lazily from the text. Because an empty text parses to null, this can return null when
     * no tables were entered.
     */
    public ArrayList getFlashbackTables() throws InvalidTableNameException
    {
        if (m_flashbackTables == null) {
            m_flashbackTables = _parseFlashbackTables(m_flashbackTablesStr);
        }

        return m_flashbackTables;
    }

    /**
     * Collects only the dependent tables of all flashback tables, without duplicates and in
     * first-seen order. It returns null when there are no flashback tables or no table contributes
     * a non-null dependency list.
     */
    public ArrayList getFlashbackDependentTables() throws InvalidTableNameException, InternalErrorException 
    {
        ArrayList depTabList = null;

        if (m_flashbackTables == null) {
            getFlashbackTables();
        }

        if (m_flashbackTables != null) 
        {
          ArrayList allTables = new ArrayList();
            for (int i = 0; i < m_flashbackTables.size(); i++) 
            {
                // add current table into table list
                if (!allTables.contains((TableObj)m_flashbackTables.get(i)))
                {
                  allTables.add((TableObj)m_flashbackTables.get(i));
                }
              ArrayList tabDeps = null;
              if (m_dependOption.equals("cascade")) 
              {
                tabDeps = getDependencies(((TableObj)m_flashbackTables.get(i)));
              }
              else
              if (m_dependOption.equals("customize"))
              {
                // In customize mode, only tables whose selection was stored through
                // setSelectedDependencies or getSelectedDependencies contribute; other tables add
                // nothing.
                tabDeps = (ArrayList)m_selectedDependMappings.get((TableObj)m_flashbackTables.get(i));
              }
              if (tabDeps != null)
              {
                if (depTabList == null)
                {
                  depTabList = new ArrayList();
                }
                for (int j = 0; j < tabDeps.size(); j++)
                {
                  if (!depTabList.contains(tabDeps.get(j)))
                  {
                    depTabList.add(tabDeps.get(j));
                  }
                }
              }
            }
          }
          return depTabList;
    } 

    /**
     * Splits on newlines, skipping blank lines. A single bad line makes the whole parse throw, and
     * empty input returns null rather than an empty list.
     */
    private ArrayList _parseFlashbackTables(String tablesString) throws InvalidTableNameException
    {
        if (tablesString.length() == 0) {
            return null;
        }

        StringTokenizer st = new StringTokenizer(tablesString, "\n");
        ArrayList tableList = new ArrayList();

        while (st.hasMoreTokens()) {
            tableList.add(_convertToTableObj(st.nextToken()));
        }

        return tableList;
    }


    /**
     * Returns true as soon as any flashback table has at least one referenced table. A missing or
     * invalid table list is reported into errors under the localized tables label and yields
     * false, while database errors still propagate as InternalErrorException.
     */
    public boolean hasDependencies(Hashtable errors) throws InternalErrorException
    {
        try {
            ArrayList flashbackTables = getFlashbackTables();

            if (flashbackTables == null) {
                // An empty table list reuses the invalid-name error path with an empty name, so
                // the caller sees the same message form.
                throw new InvalidTableNameException(m_recoveryBundle, "");
            }

            // TODO : Should we perform this wherever this is invoked
            // OR cache this info to see if all tables are correct
            for (int i = 0; i < flashbackTables.size(); i++) {
                if (getDependencies(((TableObj)flashbackTables.get(i))).size() > 0) {
                    return  true;
                }
            }
        } catch (InvalidTableNameException e) {
            errors.put(m_recoveryBundle.getString("TABLES_LABEL"), e.getMessage());
            return false;
        }

        return false;
    }

    /**
     * Save selected dependencies for specified flashback table.
     * @param table a flashback table.
     * @param selectedObjs ArrayList objects of selected dependencies for the specified flashback table.
     */
    public void setSelectedDependencies(TableObj table, ArrayList selectedObjs)
    {
      m_selectedDependMappings.remove(table);
      //Saving a cloned copy of selectedObjs
      m_selectedDependMappings.put(table, selectedObjs.clone());
    }

    /**
     * Get selected dependencies for specified flashback table.
     * @param table a flashback table.
     * @return selected dependencies objects array list for specified flashback table.
     */
    public ArrayList getSelectedDependencies(TableObj table) throws InternalErrorException
    {
        // if selected objects are not available, using all depedent objects
        ArrayList selectedTabList = (ArrayList)m_selectedDependMappings.get(table);
        // The first request for a table seeds its selection with every dependency. A clone is
        // stored, so the saved selection does not share the list instance returned here.
        if (selectedTabList == null)
        {
          selectedTabList = getDependencies(table);
          m_selectedDependMappings.put(table, selectedTabList.clone());
        }
        return selectedTabList;
    }

    /**
     * Get dependencies for specified flashback table;
     * @param table a flashback table.
     * @return dependencies objects array list for specified flashback table.
     */
    public ArrayList getDependencies(TableObj table) throws InternalErrorException {
        // Starts each top-level lookup with an empty visited list.
        return getDependencies(table, new ArrayList());
    }

    /**
     * Get dependencies for specified flashback table;
     * @param table a flashback table.
     * @param tables tables already visited.
     * @return dependencies objects array list for specified flashback table.
     */
  public ArrayList getDependencies(TableObj table, ArrayList tables) throws InternalErrorException
  {
    // A cached table returns the same stored list instance each time, so changes made by a caller
    // alter the cache.
    ArrayList tableList = (ArrayList)m_dependMappings.get(table);

    if (tableList != null) 
    {
      return tableList;
    }
    else 
    {
      tableList = new ArrayList();
      // A table already in the visited list returns an empty list and is not cached. This stops
      // recursion through cyclic foreign keys.
      if (tables.contains(table))
        return tableList;  // Prevents infinite recursion
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
      // check the child to parent dependencies
      stmt = getTargetConnection().prepareStatement("select other.owner, other.table_name from sys.all_constraints this, sys.all_constraints other where this.owner = ? and this.table_name = ? and this.r_owner = other.owner and this.r_constraint_name = other.constraint_name and this.constraint_type='R'");
      
      // Quotes are removed before binding because the dictionary views store names without them.
      // The query returns the tables that this table's foreign keys (constraint type R) point to.
      stmt.setString(1, removeQuote(table.schemaName));
      stmt.setString(2, removeQuote(table.tableName));
          
      result = stmt.executeQuery();

      while (result.next()) 
      {
        String schemaName = result.getString(1);
        String tableName = result.getString(2);
        TableObj newTable = new TableObj(schemaName, tableName);
        newTable.setSchemaName(addQuoteForMultiByteChars(newTable.schemaName));
        newTable.setTableName(addQuoteForMultiByteChars(newTable.tableName));

        // If cyclic dependency exists, then avoid current table.
        if (!newTable.equals(table))
        {
          // Self-referencing foreign keys are filtered out just above, so a table never lists
          // itself as its own dependency.
          tableList.add(newTable);
          tables.add(newTable);
          /* also collect the dependencies of the new table */ 
          tableList.addAll(getDependencies(newTable, tables));
        }
      }
    } 
    catch (SQLException e) 
    {
      StringBuffer msg= new StringBuffer();
      msg.append(e.getMessage() );
      logStackTrace(e);
      // The SQL error is logged with its stack trace and rethrown carrying only its message. The
      // finally block closes the statement and result set either way.
      throw new InternalErrorException(msg.toString() );
    } 
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
    // A clone goes into the cache while the caller receives the list that was built, so later
    // edits by the caller do not reach the cache.
    m_dependMappings.put(table, tableList.clone());

    return tableList;
  }

    public String getFlashbackTablesStr()
    {
        return m_flashbackTablesStr;
    }


    /**
     * Replaces the table list from trimmed text. An invalid name leaves the list null, so the next
     * getFlashbackTables reparses and throws the error.
     */
    public void setFlashbackTablesStr(String tables)
    {
        m_flashbackTablesStr = tables.trim();

        try {
            m_flashbackTables = _parseFlashbackTables(m_flashbackTablesStr);
        } catch (InvalidTableNameException e) {
            m_flashbackTables = null;
        }
    }

    public String getDependOption()
    {
        return m_dependOption;
    }


    public void setDependOption(String option)
    {
        m_dependOption = option;
    }

    public boolean isCustomize()
    {
        return m_dependOption.equals("customize");
    }

    /**
     * Returns the flashback tables and their dependents, each once in first-seen order. Unlike
     * getFlashbackTables, it does not parse the text, so an unparsed list gives an empty result.
     */
    protected ArrayList _getAllTables() throws InternalErrorException, InvalidTableNameException
    {
        ArrayList allTables = new ArrayList();

        if (m_flashbackTables != null) {
            for (int i = 0; i < m_flashbackTables.size(); i++) {
                if (!allTables.contains((TableObj)m_flashbackTables.get(i))) {
                    allTables.add((TableObj)m_flashbackTables.get(i));
                }

                ArrayList depTabList = null;

                if (m_dependOption.equals("cascade")) {
                    depTabList = getDependencies(((TableObj)m_flashbackTables.get(i)));
                } else if (m_dependOption.equals("customize")) {
                    depTabList = (ArrayList)m_selectedDependMappings.get((TableObj)m_flashbackTables.get(i));
                }

                if (depTabList != null) {
                    for (int j = 0; j < depTabList.size(); j++) {
                        TableObj currTab = (TableObj)depTabList.get(j);
                        if (!allTables.contains(currTab)) {
                            allTables.add(currTab);
                        }
                    }
                }
            }
        }

        return allTables;
    }

    public TableObj getEvaluateTable()
    {
        return m_evaluateTable;
    }

    public String getEvaluateTableName()
    {
        return m_evaluateTableName;
    }

    /**
     * Parses the table to evaluate. A blank or invalid name drops the table, its column cache and
     * the column selection; a name naming a different table drops the column cache and selection.
     * The first table set, or the same table again, keeps them.
     */
    public void setEvaluateTableName(String tableName)
    {
        try {
            m_evaluateTableName = tableName.trim();

            if (m_evaluateTableName.length() == 0) {
                m_evaluateTable = null;
                m_allColumns = null;
                resetEvaluateColumns();
            } else {
                TableObj oldTable = m_evaluateTable;
                m_evaluateTable = _convertToTableObj(m_evaluateTableName);

                // if table name has changed, reset info.
                if (oldTable != null && !m_evaluateTable.equals(oldTable)) {
                    m_allColumns = null;
                    resetEvaluateColumns();
                }
            }
        } catch (InvalidTableNameException e) {
            m_evaluateTable = null;
            m_allColumns = null;
            resetEvaluateColumns();
        }
    }

    public String getWhereClause()
    {
        return m_whereClause;
    }


    public void setWhereClause(String clause)
    {
        m_whereClause = clause;
    }

    /**
     * Appends raw text with no separator, so the caller supplies spacing and keywords.
     */
    public void appendWhereClause(String columnName)
    {
        m_whereClause += columnName;
    }
    /**
     * Counts rows of the evaluated table that match m_whereClause. That clause is appended after
     * the table name, so it is empty or starts with "where". m_evaluateTable must be set. A
     * CheckFailedException from identifier checking becomes InternalErrorException, and a SQL
     * error is rethrown as a new SQLException with its message.
     */
    public long getMatchedRowsCount() throws InternalErrorException, InvalidTableNameException,SQLException {
        
        PreparedStatement stmt = null;
        ResultSet result = null;        
        try {
            stmt = getTargetConnection().prepareStatement(_getMatchedRowsCountSQL());        
            result = stmt.executeQuery();
            // The count is read as text and parsed; no result row yields 0.
            if (result.next()) 
                return Long.parseLong(result.getString(1));
            else
                return 0;
        } 
        catch (CheckFailedException cfe)
        {
            StringBuffer msg= new StringBuffer();
            msg.append(cfe.getMessage() );
            logStackTrace(cfe);
            throw new InternalErrorException(msg.toString() );                                        
        }
        catch (SQLException e) {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new SQLException(msg.toString() );                        
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }
    /**
     * Re-parses the evaluated name and resets the column selection if the table changed. It
     * returns null when no columns are selected. Otherwise each row holds the selected values
     * followed by the rowid; with two columns a row is String[3] with the rowid at index 2.
     */
    public ArrayList getMatchedRowsData() throws InternalErrorException, InvalidTableNameException,SQLException {
        ArrayList dataList = new ArrayList();
        TableObj oldTable = m_evaluateTable;
        m_evaluateTable = _convertToTableObj( m_evaluateTableName.trim() );
        if (oldTable != null && !m_evaluateTable.equals(oldTable)) {
            m_allColumns = null;
            resetEvaluateColumns();
        } 
        if (m_evaluateColumns == null || m_evaluateColumns.size() == 0)
        {
            return null;
        }
            
        // The extra column is the rowid that _getMatchedRowsSQL appends after the selected
        // columns.
        int columnCount = m_evaluateColumns.size()+1;

        PreparedStatement stmt = null;
        ResultSet result = null;

        
        try {
            stmt = getTargetConnection().prepareStatement(_getMatchedRowsSQL());        

            result = stmt.executeQuery();

            String[] newRow;
            while (result.next()) {
                newRow = new String[columnCount];

                for (int i = 0; i < columnCount; i++) {
                    newRow[i] = result.getString(i+1);
                }
                
                dataList.add(newRow);
            }
        } 
        catch (CheckFailedException cfe)
        {
            StringBuffer msg= new StringBuffer();
            msg.append(cfe.getMessage() );
            logStackTrace(cfe);
            throw new InternalErrorException(msg.toString() );                                        
        }
        catch (SQLException e) {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new SQLException(msg.toString() );                        
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return dataList;        
    }

    /**
     * Builds "select c1, c2, rowid from schema.table" plus the where text. Each identifier is
     * normalized by addQuoteForMultiByteChars and then passed through SQLCheckUtil.enquoteName,
     * whose CheckFailedException aborts the build.
     */
    private String _getMatchedRowsSQL() throws CheckFailedException {
        StringBuffer sql = new StringBuffer();

        sql.append("select ");

        for (int i = 0; i < m_evaluateColumns.size(); i++) {
            if (i != 0) {
                sql.append(", ");
            }
            
            // check quoting
            String column = addQuoteForMultiByteChars(((TabColumn) m_evaluateColumns.get(i)).columnName);
            SQLCheckUtil.enquoteName(column, false);
            sql.append(column);
        }

        // Putting rowid last lets getMatchedRowsData find it at index columnCount-1.
        sql.append(", rowid");

        sql.append(" from ");
        
        // check quoting 
        String schemaName = addQuoteForMultiByteChars(m_evaluateTable.schemaName);
        SQLCheckUtil.enquoteName(schemaName, false);
        sql.append(schemaName);
        
        // check quoting 
        String tableName = addQuoteForMultiByteChars(m_evaluateTable.tableName);
        SQLCheckUtil.enquoteName(tableName, false);
        sql.append(".").append(tableName);

        sql.append(" ").append(m_whereClause);

        return sql.toString();
    }
    /**
     * Uses the same FROM and WHERE as _getMatchedRowsSQL, so the count and the data agree for the
     * same where clause.
     */
    private String _getMatchedRowsCountSQL() throws CheckFailedException {
        StringBuffer sql = new StringBuffer();

        sql.append("select count(*)");

        
        sql.append(" from ");
        // check quoting
        String schemaName = addQuoteForMultiByteChars(m_evaluateTable.schemaName);
        SQLCheckUtil.enquoteName(schemaName, false);
        sql.append(schemaName);
        
        // check quoting
        String tableName = addQuoteForMultiByteChars(m_evaluateTable.tableName);
        SQLCheckUtil.enquoteName(tableName, false);
        sql.append(".").append(tableName);

        sql.append(" ").append(m_whereClause);

        return sql.toString();
    }
    
    /**
     * Runs the VERSIONS query and converts each row to strings. Index 0 is the start SCN minus
     * one, 1 the start time in locale medium style, 2 the transaction id, and 3 the operation
     * spelled out from I, U or D. The selected column values follow. getEvaluateColumns must
     * return a non-null selection.
     */
    public String[][] getRowVersionsData() throws InternalErrorException, InvalidTableNameException,SQLException
    {
        ArrayList dataList = new ArrayList();        
        // Four fixed version columns precede the table columns, matching the header built by
        // getRowVersionsColumnNames.
        int columnCount = getEvaluateColumns().size() + 4;
        
        PreparedStatement stmt = null;
        ResultSet result = null;        

        try 
        {
            stmt = getTargetConnection().prepareStatement(getRowVersionsSQL());        
            result = stmt.executeQuery();
            
            int count = 1;
            while (result.next()) 
            {
                String[] newRow = new String[columnCount];

                for (int i = 0; i < columnCount; i++) 
                {
                  // format the time string for the locale
                  if (i == 1) 
                  {
                    // The query formats the time as YYYY-MM-DD HH24:MI:SS, which this pattern
                    // parses back before it is reformatted for the locale. On ParseException the
                    // raw text is kept.
                    String timeStr = result.getString(i+1);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try
                    {
                      Date time = formatter.parse(timeStr);
                      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM ,getLocale());
                      newRow[i] = df.format(time); 
                    }
                    catch (ParseException pe)
                    {
                      newRow[i] = timeStr;
                    }
                  }
                  else
                  {
                    newRow[i] = result.getString(i+1);
                  }

                  // Operation codes other than I, U and D are shown as returned.
                  if (i == 3) 
                  {
                    if (newRow[i].equals("I"))
                    {
                      newRow[i] = "INSERT";
                    }
                    else
                    if (newRow[i].equals("U"))
                    {
                      newRow[i] = "UPDATE";
                    }
                    else
                    if (newRow[i].equals("D"))
                    {
                      newRow[i] = "DELETE";
                    }
                  }
                  
		  // show SCN - 1
		  if (i == 0)
                  { 
                    // The start SCN is shown one lower; for example 5000 is displayed as 4999. The
                    // query's "versions_startscn is not null" filter guarantees there is a value
                    // to parse.
                    newRow[i] = Long.toString(Long.parseLong(newRow[i]) - 1L);
                  }
                }
                dataList.add(newRow);
            }
        } 
        catch (CheckFailedException cfe)
        {
            StringBuffer msg= new StringBuffer();
            msg.append(cfe.getMessage() );
            logStackTrace(cfe);
            throw new InternalErrorException(msg.toString() );                                        
        }        
        catch (SQLException e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new SQLException(msg.toString() );                        
        } 
        finally 
        {
            JDBCUtil.close(stmt, result);
        }

        // The list is copied into a two-dimensional array in query order, which is start SCN
        // descending.
        String[][] tempArray = new String[dataList.size()][];
          
        for (int i = 0; i < dataList.size(); i++)
        {
          tempArray[i] = (String[]) dataList.get(i);
        }

        return tempArray; 
    }

    public Vector getRowVersionsSQLList() 
    {
        Vector v = new Vector();
        v.add(getRowVersionsSQL());
        return v;
    }

    /**
     * Builds "select versions_startscn, time, xid, operation, cols from <table> versions between
     * ...", then the where clause and "versions_startscn is not null order by versions_startscn
     * desc". With use_SCN, 100, 200 and no where text, this becomes "... versions between scn 100
     * and 200  where versions_startscn is not null  order by ...".
     */
    private String getRowVersionsSQL() throws CheckFailedException
    {        
        StringBuffer sql = new StringBuffer();

        sql.append("select versions_startscn, to_char(versions_starttime, 'YYYY-MM-DD HH24:MI:SS'), versions_xid, versions_operation, ");
        
        for (int i = 0; i < m_evaluateColumns.size(); i++) 
        {
            if (i != 0) 
            {
                sql.append(", ");
            }
            // check quoting
            String column = addQuoteForMultiByteChars(((TabColumn) m_evaluateColumns.get(i)).columnName);
            SQLCheckUtil.enquoteName(column, false);
            sql.append(column);
        }

        // Uses the raw evaluated text, which carries both schema and table, instead of the parsed
        // m_evaluateTable.
        String evaluateTableName = getEvaluateTableName();
        // check quoting
        // The evaluate table name will also contain schemaName
        SQLCheckUtil.enquoteName(evaluateTableName, false);
        sql.append(" from ").append(evaluateTableName);
        
        // An unrecognized type adds no VERSIONS clause at all.
        if  (m_rowVersionsType.equals("use_min_max"))
        {
          sql.append(" versions between scn minvalue and maxvalue ");
        }
        else
        if (m_rowVersionsType.equals("use_SCN"))
        {
          sql.append(" versions between scn ");
          sql.append(m_rowVersionsStartSCN);
          sql.append(" and ");
          sql.append(m_rowVersionsEndSCN);
          sql.append(" ");
        }
        else
        if (m_rowVersionsType.equals("use_Timestamp"))
        {
          sql.append(" versions between timestamp " + convertToTimeSqlStr(toTimestamp(m_rowVersionsStartTime)) + " and " + convertToTimeSqlStr(toTimestamp(m_rowVersionsEndTime)));
        }
        
        // A non-empty where clause is followed by " and", so it must begin with "where"; when it
        // is empty, " where" is supplied here.
        if (m_whereClause != null && m_whereClause.trim().length() > 0)
        {
          sql.append(" ");
          sql.append(m_whereClause);
          sql.append(" and");
        } 
        else
        {
          sql.append(" where");
        } 

        sql.append(" versions_startscn is not null ");

        sql.append(" order by versions_startscn desc");

        return sql.toString();
    }

    /**
     * Reads column names and types from all_tab_columns, binding names without quotes; each
     * TabColumn is built with m_evaluateTable as its table. An unknown or invisible table gives an
     * empty vector.
     */
    public Vector getAllColumns(String schemaName, String tableName) throws InternalErrorException
    {
        Vector columnList = new Vector();
        PreparedStatement stmt =null;
        ResultSet result = null;

        try {
            stmt = getTargetConnection().prepareStatement("select column_name, data_type from sys.all_tab_columns where owner = ? and table_name = ?");
            stmt.setString(1, removeQuote( schemaName ));
            stmt.setString(2, removeQuote( tableName ));
            result = stmt.executeQuery();

            while (result.next()) {
                String columnName = result.getString(1);
                String dataType = result.getString(2);

                TabColumn newColumn = new TabColumn(m_evaluateTable, columnName, dataType);
                columnList.add(newColumn);
            }
        } catch (SQLException e) {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return columnList;
    }

    // get all columns of current evaluate table, if this table doesn't exist,
    // throws InvalidTableNameException.
    public Vector getAllColumns() throws InternalErrorException, InvalidTableNameException
    {
        // Cached for the current evaluated table. An empty column list is taken to mean the table
        // does not exist or is not visible, and is reported as an invalid name; with no evaluated
        // table the result is null.
        if (m_allColumns == null && m_evaluateTable != null) {
            Vector columnList = getAllColumns(m_evaluateTable.schemaName, m_evaluateTable.tableName);

            if (columnList.size() == 0) {
                throw new InvalidTableNameException(m_recoveryBundle, m_evaluateTableName);
            }

            m_allColumns = columnList;
        }

        return m_allColumns;
    }
  
    // check whether the restore point is valid
    public boolean isRestorePointValid(String restorePoint) throws InternalErrorException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;        
        boolean restorePointFlag = false;
        
        try {
            // LIKE lets '%' and '_' in the name act as wildcards, and quotes are stripped first.
            // Any matching row makes the restore point valid.
            stmt = getTargetConnection().prepareStatement("SELECT name FROM v$restore_point WHERE name LIKE ?");
            stmt.setString(1, removeQuote( restorePoint ));
            result = stmt.executeQuery();

            if (result.next()) {
                restorePointFlag = true;
            }
            
        } catch (SQLException e) {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, result);
        }        
        return restorePointFlag;
    }    
    
    public boolean getEvaluateColumnsSetted()
    {
        return m_evaluateColumnsSetted;
    }

    public void resetEvaluateColumns()
    {
        m_evaluateColumnsSetted = false;
        m_evaluateColumns = null;
    }

    public void setEvaluateColumns(Vector columns)
    {
        m_evaluateColumns = columns;
        m_evaluateColumnsSetted = true;
    }

    /**
     * When columns were never set and the table has columns, the selection starts empty. After
     * setEvaluateColumns(null), the flag stays true, so null is returned.
     */
    public Vector getEvaluateColumns() throws InternalErrorException, InvalidTableNameException
    {
        if (m_evaluateColumns == null && !m_evaluateColumnsSetted && getAllColumns() != null) {
            m_evaluateColumns = new Vector();
        }

        return m_evaluateColumns;
    }

    // return the columns the user has not chosen to evaluate.
    public Vector getNonSelectedEvaluateColumns() throws InternalErrorException, InvalidTableNameException
    {
        // Membership uses Vector.contains, so TabColumn equality decides which columns count as
        // selected. Both calls must return non-null.
        Vector allColumns = getAllColumns();
        Vector selectedColumns = getEvaluateColumns();
        Vector nonSelectedColumns = new Vector();

        for (int i = 0; i < allColumns.size(); i++) {
            if (!selectedColumns.contains(allColumns.get(i))) {
                nonSelectedColumns.add(allColumns.get(i));
            }
        }

        return nonSelectedColumns;
    }


    public void setSelectedRowID(String id)
    {
        m_selectedRowID = id;
    }


    public String getSelectedRowID()
    {
        return m_selectedRowID;
    }


    public void setSelectedTxnID(String id)
    {
        m_selectedTxnID = id;
    }


    public String getSelectedTxnID()
    {
        return m_selectedTxnID;
    }

    /**
     * Each transaction accessor first loads the details for the current m_selectedTxnID through
     * initTxnInfo.
     */
    public ArrayList getSelectedTxnOperations() throws InternalErrorException
    {
        initTxnInfo();

        return m_selectedTxnInfo.operations;
    }

    public String getSelectedTxnUser() throws InternalErrorException
    {
        initTxnInfo();

        return m_selectedTxnInfo.user;
    }

    public String getSelectedTxnCommitTime() throws InternalErrorException
    {
        initTxnInfo();

        return m_selectedTxnInfo.commitTime;
    }

    public String getSelectedTxnCommitSCN() throws InternalErrorException
    {
        initTxnInfo();

        return String.valueOf(m_selectedTxnInfo.commitSCN);
    }

    /**
     * Header for getRowVersionsData: four localized labels, then the selected column names in the
     * same order as the data columns.
     */
    public String[] getRowVersionsColumnNames() throws InternalErrorException, InvalidTableNameException,SQLException 
    {
      Vector evaluateColumns = getEvaluateColumns();

      int columnCount = evaluateColumns.size() + 4;
      int columnIdx = 0;
      String[] columnNames = new String[columnCount];
      columnNames[columnIdx++] = m_recoveryBundle.getString("FLASHBACK_SCN_COL");
      columnNames[columnIdx++] = m_recoveryBundle.getString("FLASHBACK_TIMESTAMP_COL");
      columnNames[columnIdx++] = m_recoveryBundle.getString("TXN_ID_COL");
      columnNames[columnIdx++] = m_recoveryBundle.getString("OPERATION_COL");

      for (int i = 0; i < evaluateColumns.size(); i++) 
      {
        columnNames[columnIdx++] = ((TabColumn)evaluateColumns.get(i)).columnName;    	
      }

      return columnNames;
    }

    public String getAdvanceOperationType()
    {
        return m_advanceOperationType;
    }

    public void setAdvanceOperationType(String type)
    {
        m_advanceOperationType = type;
    }

    /**
     * Loads details only when nothing is cached or the selected id changed. The id is bound
     * through hextoraw. Rows without undo SQL are skipped, and user, commit SCN and commit time
     * are overwritten by each kept row, so the last row wins. On a SQL error the cache is reset to
     * null so the next call retries.
     */
    public void initTxnInfo() throws InternalErrorException
    {
        if (m_selectedTxnInfo == null || !m_selectedTxnInfo.txnID.equals(m_selectedTxnID)){
            m_selectedTxnInfo = new TxnInfo(m_selectedTxnID);
            PreparedStatement stmt = null;
            ResultSet result = null;

            try {
                if (getTargetConnection().isVersionEqualOrHigher("10.1.0.2")) {
                    stmt = getTargetConnection().prepareStatement("select logon_user, commit_scn, commit_timestamp, operation, table_owner, table_name, undo_sql from flashback_transaction_query where xid = hextoraw(?)");
                } else {
                    stmt = getTargetConnection().prepareStatement("select logon_user, commit_scn, commit_timestamp, operation, table_owner, table_name, undo_sql from dba_transaction_query where xid = hextoraw(?)");
                }
                ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
                stmt.setString(1, m_selectedTxnID);
                result = stmt.executeQuery();

                ArrayList operations = new ArrayList();

                while (result.next()) {
                    String undoSQL = result.getString(7);
                    // Only operations that carry an undo statement are listed and update the
                    // summary fields.
                    if (undoSQL == null) {
                      continue;
                    }
                    m_selectedTxnInfo.user = result.getString(1);
                    m_selectedTxnInfo.commitSCN = result.getLong(2);
                    Date time = result.getTimestamp(3);
                    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM ,getLocale());
                    m_selectedTxnInfo.commitTime = df.format(time);
                    String operation = result.getString(4);
                    String tableOwner = result.getString(5);
                    String tableName = result.getString(6);
                    operations.add(new TxnOperation(operation, tableOwner, tableName, undoSQL));
                }

                m_selectedTxnInfo.operations = operations;
            } catch (SQLException e) {            
                m_selectedTxnInfo = null;
                StringBuffer msg= new StringBuffer();
                msg.append(e.getMessage() );
                logStackTrace(e);
                throw new InternalErrorException(msg.toString() );        
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
    }

    public TxnInfo getTxnInfo() throws InternalErrorException
    {
        initTxnInfo();

        return m_selectedTxnInfo;
    }

    /**
     * Clearing makes getTempSchemaName fall back to the connected user and getTempTableName return
     * an empty string.
     */
    public void resetTempValues()
    {
        m_tempSchemaName = null;
        m_tempTableName = null;
    }


    public String getTempSchemaNameForSQL()
    {
        return SearchKeyUtils.convertSearchKey(getTempSchemaName());
    }


    public String getTempTableNameForSQL()
    {
        return SearchKeyUtils.convertSearchKey(getTempTableName());
    }

    /**
     * Defaults the schema filter to the target user name, upper-cased unless quoted. Each read
     * normalizes the stored value by upper-casing unquoted text and stripping trailing '%' or '*',
     * and writes it back; for example "scott*" becomes "SCOTT".
     */
    public String getTempSchemaName()
    {
         if (m_tempSchemaName == null) {
             /* Convert to Target user name to UPPER CASE if doesn't contain quotes */
            String schemaName =  getTargetUserName().trim();
            schemaName = toUpperCaseIfNoQuote(schemaName);
            schemaName = addQuoteIfNecessary(schemaName);
            
            m_tempSchemaName = schemaName;
        }

        m_tempSchemaName = removeWildcard( toUpperCaseIfNoQuote(m_tempSchemaName));

        return m_tempSchemaName;
    }


    public void setTempSchemaName(String schemaName)
    {
        m_tempSchemaName = schemaName;
    }


    /**
     * Null reads as an empty filter. Other values are normalized and stored back the same way as
     * the schema filter.
     */
    public String getTempTableName()
    {
        if (m_tempTableName == null) {
           return "";
        }

        m_tempTableName = removeWildcard(toUpperCaseIfNoQuote(m_tempTableName));
        return m_tempTableName;
    }


    public void setTempTableName(String tableName)
    {
        m_tempTableName = tableName;
    }

    public String getTempColumnName()
    {
        return m_tempColumnName;
    }


    public void setTempColumnName(String columnName)
    {
        m_tempColumnName = columnName;
    }

  /**
   * Lists tables that are not in the recycle bin (dropped='NO') and whose owner and name match the
   * converted schema and table filters through LIKE.
   */
  public ArrayList getTables() throws InternalErrorException
  {
    ArrayList tableList = new ArrayList();

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
         stmt = getTargetConnection().prepareStatement("select owner, table_name from all_tables where owner like ? and table_name like ? and dropped='NO'");
        stmt.setString(1, getTempSchemaNameForSQL());
        stmt.setString(2, getTempTableNameForSQL());

        result = stmt.executeQuery();

        while (result.next()) {
            String schemaName = result.getString(1);
            String tableName = result.getString(2);
            TableObj newTable = new TableObj(schemaName, tableName);
            tableList.add(newTable);
        }
    } catch (SQLException e) {
        StringBuffer msg= new StringBuffer();
        msg.append(e.getMessage() );
        logStackTrace(e);
        throw new InternalErrorException(msg.toString() );        
    } finally {
        JDBCUtil.close(stmt, result);
    }

    return tableList;
  }


    /**
     * Rebuilds the schema list on every call. The stored criteria is used only when requested and
     * non-empty, otherwise '%' matches all users. SQL errors are swallowed, so a failure gives an
     * empty or partial list.
     */
    public ArrayList getSchemaNames(boolean bUseCriteria)
    {
        m_schemaNames = null;
        m_schemaNames = new ArrayList();

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = getTargetConnection().prepareStatement("select username from all_users where username like ? order by username");

            if (bUseCriteria && m_schemaSearchCriteria != null && !m_schemaSearchCriteria.equals("")){
                stmt.setString(1, SearchKeyUtils.convertSearchKey(m_schemaSearchCriteria ));
            } else {
                stmt.setString(1, "%");
            }

            result = stmt.executeQuery();

            while (result.next()) {
                m_schemaNames.add(result.getString(1));
            }
        } catch (SQLException e) {}
        finally {
            JDBCUtil.close(stmt, result);
        }

        return m_schemaNames;
    }

    public void resetSchemaSearchCriteria(){
       m_schemaSearchCriteria = "";
       m_schemaNames = null;
    }

    /**
     * Normalizes the stored criteria on read, upper-casing it unless quoted and stripping trailing
     * wildcards.
     */
    public String getSchemaSearchCriteria ()
    {
        m_schemaSearchCriteria = removeWildcard(toUpperCaseIfNoQuote(m_schemaSearchCriteria));
        return m_schemaSearchCriteria;
    }


    public void setSchemaSearchCriteria (String schemaSearchCriteria )
    {
        this.m_schemaSearchCriteria = schemaSearchCriteria;
    }


    /**
     * String form of isDBA for page use. A SQL error reads as "false".
     */
    public String getIsDBA()
    {
        boolean isDBA = false;

        try {
            isDBA = getTargetConnection().checkSysPrivs();
        } catch (SQLException e) {}

        return isDBA + "";
    }

    public boolean isDBA()
    {
        boolean isDBA = false;

        try {
            isDBA = getTargetConnection().checkSysPrivs();
        } catch (SQLException e) {}

        return isDBA;
    }

    /**
     * Converts the calendar's instant to a SQL Timestamp with millisecond precision.
     */
    private Timestamp toTimestamp(GregorianCalendar calendar)
    {
        java.util.Date date = calendar.getTime();
        return new Timestamp(date.getTime());
    }

    /**
     * Analyzes every flashback table and dependent that is not yet cached; analyze(TableObj)
     * repeats the same cache check.
     */
    public void analyze() throws InternalErrorException, InvalidTableNameException
    {
        ArrayList tables = _getAllTables();

        for (int i = 0; i < tables.size(); i++) 
        {
            TableObj table = (TableObj)tables.get(i);

            if (!m_diffValues.containsKey(table)) {
                analyze(table);
            }
        }
    }

    /**
     * Defaults to the first table from _getAllTables and keeps that choice until it is set again.
     * An analyze failure resets it to null, so the next read picks the first table again; an empty
     * table list throws IndexOutOfBoundsException.
     */
    public String getAnalyzeTableName() throws InvalidTableNameException, InternalErrorException
    {
        if (m_analyzeTableName == null) {
            ArrayList tables = _getAllTables();

            m_analyzeTableName = ((TableObj)tables.get(0)).toString();
        }

        return m_analyzeTableName;
    }


    public void setAnalyzeTableName(String tableName)
    {
        m_analyzeTableName = tableName;
    }

    /**
     * Parses the chosen table, analyzes it, and returns a shallow copy of its cached rows: the
     * header first, then after/before pairs.
     */
    public ArrayList getRowChanges() throws InvalidTableNameException, InternalErrorException
    {
        TableObj table = _convertToTableObj(getAnalyzeTableName());
        if (getFlashbackType().equals("use_RestorePoint"))
        {
            //Get the SCN associated with Flashback Restore Point.
            long scnForRestorePoint = getScnForRestorPoint();
            // In restore-point mode the SCN is refreshed from v$restore_point first, and the cache
            // is cleared if the SCN moved, so analysis uses the restore point's current SCN.
            if (m_flashbackSCN != scnForRestorePoint) {
                m_diffValues.clear();
            }
            m_flashbackSCN = (scnForRestorePoint);
        }
        
        analyze(table);

        return (ArrayList)((ArrayList)m_diffValues.get(table)).clone();
    }

    public boolean hasAnalyzed()
    {
        return m_analyzed;
    }

    public void setAnalyzed(boolean analyzed)
    {
        m_analyzed = analyzed;
    }

    /**
     * Skips tables already cached. Otherwise it calls sys.dbms_fbt.fbt_analyze with the table name
     * and the flashback point, then builds the display rows by querying sys_temp_fbt in
     * _getDiffValuesIntoCache.
     */
    public void analyze(TableObj table) throws InternalErrorException
    {
        if (m_diffValues.containsKey(table)) {
            return;
        }

        OracleCallableStatement stmt = null;
        ResultSet cursor = null;

        try {
            stmt = (OracleCallableStatement)((OracleConnection)getTargetConnection()).prepareCall("begin \n  " + "sys.dbms_fbt.fbt_analyze(?,?,?); \n" + "end; \n");
            stmt.clearParameters();
            stmt.setString(1, table.toString());
            // A timestamp is passed only for a known SCN in timestamp mode. Every other mode,
            // including restore point and unknown SCN, passes m_flashbackSCN.
            if (m_scnStatus.equals("known_scn") && m_scnOrTime.equals("use_Timestamp")) {
                stmt.setTimestamp(2, toTimestamp(m_flashbackTime));
            } else {
                stmt.setLong(2, m_flashbackSCN);
            }
            stmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);

            stmt.execute();
        } catch (SQLException e) {
            // Clearing the analyze table name makes the next getAnalyzeTableName fall back to the
            // first table.
            setAnalyzeTableName(null);
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, cursor);
        }

        // The analyzed flag is set before the diff rows are fetched, so it stays true even if
        // fetching them fails.
        setAnalyzed(true);

        // put new differences into cache
        _getDiffValuesIntoCache(table);
    }

    /**
     * Diff query for the variant chosen by isDB10iBeta1. It matches sys_temp_fbt to the table by
     * joining sys.user$ and sys.obj$ on owner and object names. Selected columns are tc.rid,
     * tn.rid, the current values, then the past values.
     */
    private String _getDiffValuesSQLForBeta1(TableObj table, Vector columns)
    {
        int columnCount = columns.size();

        StringBuffer sql = new StringBuffer();
        sql.append("select unique tc.rid, tn.rid");

        for (int i = 0; i < columnCount; i++) {
            sql.append(", tc.").append(((TabColumn)columns.get(i)).columnName);
        }

        for (int i = 0; i < columnCount; i++) {
            sql.append(", tn.").append(((TabColumn)columns.get(i)).columnName);
        }

        sql.append(" from ");

        // current value
        sql.append("(select unique rowidtochar(t.rid) as rid");
        for (int i = 0; i < columnCount; i++) {
            sql.append(", c.").append(((TabColumn)columns.get(i)).columnName).append(" as ").append(((TabColumn)columns.get(i)).columnName);
        }
        // Current side: rowids marked action 'D' in sys_temp_fbt, joined to the live table. The
        // two '?' markers take the schema and table names.
        sql.append(" from sys.user$ u, sys.obj$ o, sys_temp_fbt t, ").append(table.toString()).append(" c ").append("where ").append("u.name = ? ").append("and o.name = ? ").append("and t.rid=c.rowid and t.action='D' ").append("and u.user#=o.owner# and o.obj#=t.obj#").append(") tc ");

        sql.append("full outer join ");

        // new value
        sql.append("(select unique rowidtochar(t.rid) as rid");
        for (int i = 0; i < columnCount; i++) {
            sql.append(", n.").append(((TabColumn)columns.get(i)).columnName).append(" as ").append(((TabColumn)columns.get(i)).columnName);
        }

        sql.append(" from sys.user$ u, sys.obj$ o, sys_temp_fbt t, ").append(table.toString());
        if (m_scnStatus.equals("known_scn") && m_scnOrTime.equals("use_Timestamp")) {
            sql.append(" as of TIMESTAMP ");
            sql.append(getFlashbackTimeSqlStr());
        } else {
            sql.append(" as of SCN ").append(m_flashbackSCN);
        }

        sql.append(" n ").append("where ").append("u.name = ? ").append("and o.name = ? ").append("and t.rid=n.rowid and t.action='I' ").append("and u.user#=o.owner# and o.obj#=t.obj#").append(") tn ");

        // The full outer join on rowid keeps rows present on only one side, plus rows where any
        // listed column differs.
        sql.append("on tc.rid=tn.rid ").append("where tc.rid is null or tn.rid is null ");

        for (int i = 0; i < columnCount; i++) {
            sql.append("or").append(" tc.").append(((TabColumn)columns.get(i)).columnName).append("!=").append("tn.").append(((TabColumn)columns.get(i)).columnName).append(" ");
        }

        return sql.toString();
    }

    /**
     * Same query shape as the beta variant, but it filters sys_temp_fbt directly by its schema and
     * object_name columns instead of joining dictionary tables.
     */
    private String _getDiffValuesSQL(TableObj table, Vector columns)
    {
        int columnCount = columns.size();

        StringBuffer sql = new StringBuffer();
        sql.append("select unique tc.rid, tn.rid");

        for (int i = 0; i < columnCount; i++) {
            sql.append(", tc.").append(((TabColumn)columns.get(i)).columnName);
        }

        for (int i = 0; i < columnCount; i++) {
            sql.append(", tn.").append(((TabColumn)columns.get(i)).columnName);
        }

        sql.append(" from ");

        // current value
        sql.append("(select unique rowidtochar(t.rid) as rid");
        for (int i = 0; i < columnCount; i++) {
            sql.append(", c.").append(((TabColumn)columns.get(i)).columnName).append(" as ").append(((TabColumn)columns.get(i)).columnName);
        }
        // Current side here filters on t.schema and t.object_name; these are the first two bind
        // markers.
        sql.append(" from sys_temp_fbt t, ").append(table.toString()).append(" c ").append("where ").append("t.schema = ? ").append("and t.object_name = ? ").append("and t.rid=c.rowid and t.action='D' ").append(") tc ");

        sql.append("full outer join ");

        // new value
        sql.append("(select unique rowidtochar(t.rid) as rid");
        for (int i = 0; i < columnCount; i++) {
            sql.append(", n.").append(((TabColumn)columns.get(i)).columnName).append(" as ").append(((TabColumn)columns.get(i)).columnName);
        }

        sql.append(" from sys_temp_fbt t, ").append(table.toString());
        if (m_scnStatus.equals("known_scn") && m_scnOrTime.equals("use_Timestamp")) {
            sql.append(" as of TIMESTAMP ");
            sql.append(getFlashbackTimeSqlStr());
        } else {
            sql.append(" as of SCN ").append(m_flashbackSCN);
        }

        sql.append(" n ").append("where ").append("t.schema = ? ").append("and t.object_name = ? ").append("and t.rid=n.rowid and t.action='I' ").append(") tn ");

        sql.append("on tc.rid=tn.rid ").append("where tc.rid is null or tn.rid is null ");

        for (int i = 0; i < columnCount; i++) {
            sql.append("or").append(" tc.").append(((TabColumn)columns.get(i)).columnName).append("!=").append("tn.").append(((TabColumn)columns.get(i)).columnName).append(" ");
        }

        return sql.toString();
    }

    public boolean isDB10iBeta1()
    {
        return isDB10orHigher() && !getTargetConnection().isVersionEqualOrHigher("10.1.0.1");
    }


    /**
     * Builds and caches display rows for one table. Each diff row becomes an after-flashback row
     * holding past values, followed by a before-flashback row holding current values; each row is
     * laid out as [sequence, label, col1..colN]. The header is inserted at index 0.
     */
    private void _getDiffValuesIntoCache(TableObj table) throws InternalErrorException
    {
        ArrayList data = (ArrayList)m_diffValues.get(table);

        if (data != null) {
            // diff values for current table has been put into cache
            return;
        } else {
            data = new ArrayList();
        }

        String beforeStr = m_recoveryBundle.getString("BEFORE_FLASHBACK");
        String afterStr = m_recoveryBundle.getString("AFTER_FLASHBACK");

	PreparedStatement stmt = null;
        ResultSet result = null;

        try {
		// Every column name is passed through SQLCheckUtil.enquoteName before the names are
		// embedded in the diff SQL.
		Vector columns = getAllColumns(table.schemaName, table.tableName);

		int columnCount = columns.size();
		for (int i = 0; i < columnCount; i++) {
			String columnName = ((TabColumn)columns.get(i)).columnName;
			SQLCheckUtil.enquoteName(columnName, false);
                }

                String sql = null;
                if (isDB10iBeta1()) {
                    sql = _getDiffValuesSQLForBeta1(table, columns);
                } else {
                    sql = _getDiffValuesSQL(table, columns);
                  }
                // add objects for the sql
                stmt = getTargetConnection().prepareStatement(sql);
		String schemaName = removeQuote(table.schemaName);
		String tableName = removeQuote(table.tableName);
                // The same unquoted schema and table pair is bound for both subqueries, in markers
                // 1–2 and 3–4.
                stmt.setString(1, schemaName);
                stmt.setString(2, tableName);
                stmt.setString(3, schemaName);
                stmt.setString(4, tableName);

                result = stmt.executeQuery();
                String[] currentRow;
                String[] newRow;
                int count = 1;
                while (result.next()) {
                    currentRow = new String[columnCount + 2];
                    newRow = new String[columnCount + 2];
                    currentRow[1] = beforeStr;
                    newRow[1] = afterStr;
                    currentRow[0] = String.valueOf(count);
                    // Both rows of a pair share one sequence number; for example the first diff
                    // yields two rows numbered "1", and the next yields two numbered "2".
                    newRow[0] = String.valueOf(count++);

                    // Result columns 1 and 2 are the two rowids, so values start at column 3: N
                    // current values, then N past values.
                    int index = 3;
                    for (int i = 0; i < columnCount; i++) {
                        currentRow[i + 2] = result.getString(index++);
                    } //end: for (int i = 0; i < columnCount; i++)

                    for (int i = 0; i < columns.size(); i++) {
                        newRow[i + 2] = result.getString(index++);
                    }

                    data.add(newRow);        
		    data.add(currentRow);    		    	
                }

		String[] columnNames = _getRowChangesColumnNames(columns);
        	// The header is inserted after the rows are built, which shifts the first data row to
        	// index 1.
        	data.add(0, columnNames);

		m_diffValues.put(table, data);
        } 
        catch (SQLException e) {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Header row: "#", the localized time label, then each column name normalized by
     * addQuoteForMultiByteChars.
     */
    private String[] _getRowChangesColumnNames(Vector columns)
    {
        int columnCount = columns.size();

        String[] columnNames = new String[columnCount + 2];
        columnNames[0] = "#";
        columnNames[1] = m_recoveryBundle.getString("TIME_COL");

        for (int i = 0; i < columnCount; i++)
        {
            // Check for quoting here
            String column = addQuoteForMultiByteChars(((TabColumn)columns.get(i)).columnName);
            columnNames[i+2] = column;
        }
        return columnNames;
    }

    // get rowid, value for deleted rows
    private void getCurrentValue(TableObj table) throws InternalErrorException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            Vector columns = getAllColumns(table.schemaName, table.tableName);

            // Joins rows marked 'D' in sys_temp_fbt to the live table and embeds the schema and
            // table names as literals, then formats each row's rowid and values into text.
            StringBuffer sql = new StringBuffer();
            sql.append("select t.rid, s.* ");
            sql.append("from sys.user$ u, sys.obj$ o, sys_temp_fbt t, ");
            sql.append(table.toString()).append( " s ");
            sql.append("where u.user# = o.owner# and o.obj# = t.object# ");
            sql.append("and t.action='D' and t.rid=s.rowid ");
            sql.append("and u.name = '").append(table.schemaName).append("' ");
            sql.append("and o.name = '").append(table.tableName).append("' ");
            sql.append("order by t.rid");

            stmt = getTargetConnection().prepareStatement(sql.toString());
            result = stmt.executeQuery();

            String rid;
            String[] data;
            int count = 1;
            while (result.next()) {
                rid = result.getString(1);
                data = new String[columns.size()];
                for (int i = 0; i < columns.size(); i++) {
                    data[i] = result.getString(i+2);
                }

                StringBuffer str = new StringBuffer();
                str.append("analyze : " + count++ + " getCurrentValue : rid = ");
                str.append(rid).append(" ");

                for (int i = 0; i< columns.size(); i++) {
                    str.append(((TabColumn)columns.get(i)).columnName).append(" = ");
                    str.append(data[i]).append(" ");
                }
            }
        } 
        catch (SQLException e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Counterpart of getCurrentValue for rows marked 'I', read from the table as of the flashback
     * point.
     */
    private void getNewValue(TableObj table) throws InternalErrorException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            Vector columns = getAllColumns(table.schemaName, table.tableName);

            StringBuffer sql = new StringBuffer();
            sql.append("select t.rid, s.* ");
            sql.append("from sys.user$ u, sys.obj$ o, sys_temp_fbt t, ");
            sql.append(table.toString());

            // A timestamp clause is built only for a known SCN in timestamp mode; all other modes
            // use AS OF SCN.
            if (m_scnStatus.equals("known_scn") && m_scnOrTime.equals("use_Timestamp")) {
                sql.append(" as of TIMESTAMP ");
                sql.append("to_timestamp(");
                sql.append("'").append(toTimestamp(m_flashbackTime).toString()).append("'");
                sql.append(", 'YYYY-MM-DD HH:MI:SS.fff')");
            } else {
                sql.append(" as of SCN ").append(m_flashbackSCN);
            }

            sql.append(" s ");
            sql.append("where u.user# = o.owner# and o.obj# = t.object# ");
            sql.append("and t.action='I' and t.rid=s.rowid ");
            sql.append("and u.name = '").append(table.schemaName).append("' ");
            sql.append("and o.name = '").append(table.tableName).append("' ");
            sql.append("order by t.rid");

            stmt = getTargetConnection().prepareStatement(sql.toString());
            result = stmt.executeQuery();

            String rid;
            String[] data;
            int count = 1;
            while (result.next()) {
                rid = result.getString(1);
                data = new String[columns.size()];
                for (int i = 0; i < columns.size(); i++) {
                    data[i] = result.getString(i+2);
                }

                StringBuffer str = new StringBuffer();
                str.append("analyze : " + count++ + " getNewValue : rid = ");
                str.append(rid).append(" ");

                for (int i = 0; i < columns.size(); i++) {
                    str.append(((TabColumn)columns.get(i)).columnName).append(" = ");
                    str.append(data[i]).append(" ");
                }
            }
        } 
        catch (SQLException e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Converts an SCN to a date through sys.scn_to_timestamp. Any exception is logged and rethrown
     * as InternalErrorException carrying its message.
     */
    public Date getTimestamp(long scn) throws InternalErrorException
    {
        Date date = null;

        OracleCallableStatement stmt = null;

        try {
            stmt = (oracle.jdbc.OracleCallableStatement)((oracle.jdbc.OracleConnection)getTargetConnection()).prepareCall("{? = call sys.scn_to_timestamp(?)}");
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.TIMESTAMP);
            stmt.setNUMBER(2, new NUMBER(scn));

            stmt.execute();

            date = stmt.getTimestamp(1);
        } 
        catch (Exception e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );
        } finally {
            JDBCUtil.close(stmt);
        }

        return date;
    }

    /**
     * Converts a calendar to an SCN through sys.timestamp_to_scn. Any exception returns 0, which
     * callers also treat as "no SCN".
     */
    public long getSCN(GregorianCalendar cal)
    {
        long scn = 0;

        OracleCallableStatement stmt = null;

        try {
            stmt = (oracle.jdbc.OracleCallableStatement)((oracle.jdbc.OracleConnection)getTargetConnection()).prepareCall("{? = call sys.timestamp_to_scn(?)}");
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.NUMERIC);

           // The calendar is passed with the timestamp so the driver interprets the value in that
           // calendar's time zone.
           stmt.setTimestamp(2, new Timestamp(cal.getTime().getTime()), cal);

            stmt.execute();

            scn = (stmt.getNUMBER(1)).longValue();
        } catch (Exception e) {
            scn = 0;

            return scn;
        } finally {
            JDBCUtil.close(stmt);
        }

        return scn;
    }

    /**
     * Reads undo_retention in seconds and returns milliseconds; for example 900 becomes 900000. No
     * row returns 0, and non-numeric text throws NumberFormatException.
     */
    public long getUndoRetentionTime() throws InternalErrorException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = getTargetConnection().prepareStatement("select value from v$parameter where name='undo_retention'");
            result = stmt.executeQuery();

            if (result.next()) {
                String undoRetention = result.getString(1);
                // The seconds are multiplied by 1000L as a long.
                return (Long.parseLong(undoRetention) * 1000L);
            }
        } 
        catch (SQLException e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return 0;
    }

    /**
     * Resets the flashback point to the current time and marks the SCN unset. It does not clear
     * m_diffValues.
     */
    public void initSCNAndTimestamp()
    {
        m_flashbackTime = new GregorianCalendar();
        m_flashbackSCN = 0;
    }

  /**
   * Removes one trailing semicolon before running the statement. A statement ending in ";;" keeps
   * one, and whitespace after the semicolon prevents removal.
   */
  protected void executeDDL(String sql) throws SQLException 
  {
    //cut off the semicolon
    if (sql.endsWith(";"))
    {
        sql = sql.substring(0, sql.length() - 1);
    }
    getTargetConnection().executeDDL(sql);
  }

  /**
   * Runs non-empty statements in order. The first SQLException propagates and the remaining
   * statements are not run.
   */
  protected void executeDDL(Vector stmts) throws SQLException {
    if (null == stmts || stmts.isEmpty())
      return;
    for (int i = 0; i < stmts.size(); ++ i) {
      String stmt = (String)stmts.elementAt(i);
      if (null == stmt || 0 == stmt.length())
        continue;
      executeDDL(stmt);
    }
  }



    /**
     * Passes the names of m_flashbackTables, not the dependents collected by _getAllTables, to
     * sys.dbms_fbt.fbt_execute, together with the timestamp or SCN chosen by the same rule as
     * analyze. m_flashbackTables must be non-null, and any failure becomes InternalErrorException.
     */
    public void execute() throws InternalErrorException 
    {
        OracleCallableStatement stmt = null;

        try {
            // use ARRAY instead of String array 
            OracleConnection conn = (OracleConnection)getTargetConnection().getUnWrappedConnection();
            // ArrayDescriptor and ARRAY are built on the unwrapped driver connection to create the
            // SYS.FLASHBACKTBLIST collection type.
            ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SYS.FLASHBACKTBLIST", conn);

          stmt = (OracleCallableStatement)((OracleConnection)getTargetConnection()).prepareCall("begin \n  " + "sys.dbms_fbt.fbt_execute(?,?); \n" + "end; \n");
            stmt.clearParameters();

          // One entry per flashback table, in list order, using TableObj.toString as the name.
          String[] tnames = new String[m_flashbackTables.size()];
          for (int i = 0; i < m_flashbackTables.size(); i++) 
		  {
            tnames[i] = ((TableObj)m_flashbackTables.get(i)).toString();
          }

	      ARRAY array = new ARRAY(desc, conn, tnames); 
	      stmt.setARRAY(1, array); 

            if (m_scnStatus.equals("known_scn") && m_scnOrTime.equals("use_Timestamp")) {
                stmt.setTimestamp(2, toTimestamp(m_flashbackTime));
            } else {
                stmt.setLong(2, m_flashbackSCN);
            }

            stmt.execute();
        } 
        catch (SQLException e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );
        } 
        catch (Exception e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );
        } finally 
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Calls sys.dbms_fbt.fbt_discard, then clears the diff cache and the analyzed flag.
     */
    public void discard() throws InternalErrorException
    {
        OracleCallableStatement stmt = null;

        try {
            OracleConnection conn = (oracle.jdbc.OracleConnection)getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall("begin \n  sys.dbms_fbt.fbt_discard; \nend; \n");
            stmt.execute();
        } 
        catch (SQLException e) 
        {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt);
        }

        // Reached only when the discard call succeeded; on failure the cache and flag keep their
        // values.
        m_diffValues.clear();

        setAnalyzed(false);
    }
    
    /**
     * Trims, then upper-cases unless the text is wrapped in quotes; for example " emp " becomes
     * "EMP" and "\"emp\"" is unchanged.
     */
    public static String toUpperCaseIfNoQuote(String str) {
        str = str.trim();
        if (!str.startsWith("\"") || !str.endsWith("\"")){
            str = str.toUpperCase();
        }
        return str;
    }    
    /**
     * Turns '*' into the SQL LIKE wildcard '%' in unquoted text; for example "EM*" becomes "EM%".
     */
    public static String replaceStarWithWildcard(String str){
        str = str.trim();

        if (!str.startsWith("\"") || !str.endsWith("\"")) {
            str = str.replace('*', '%');
        }       
        
        return str;
    }
    /**
     * Recursively strips trailing '%' or '*' from unquoted text; "EMP%*" becomes "EMP", and "%%"
     * becomes "".
     */
    public static String removeWildcard(String str) {
        str = str.trim();

        if (!str.startsWith("\"") || !str.endsWith("\"")) {
            if (str.endsWith("%") || str.endsWith("*")) {
                str = removeWildcard(str.substring(0, str.length() - 1));
            }
        }

        return str;
    }

    /**
     * Appends '%' to unquoted text that lacks it; "EMP" becomes "EMP%".
     */
    public static String addWildcardIfNone(String str) {
        str = str.trim();

        if (!str.startsWith("\"") || !str.endsWith("\"")) {
            if (!str.endsWith("%")) {
                str += "%";
            }
        }

        return str;
    }

    /**
     * Trims and removes one pair of surrounding quotes, as needed for binding names to dictionary
     * queries.
     */
    public static String removeQuote(String str)
    {
        str = str.trim();

        if (str.startsWith("\"") && str.endsWith("\"")){
            str = str.substring(1, str.length() - 1);
        }

        return str;
    }


    /**
     * Quotes only text that is not already all upper-case; "Emp" becomes "\"Emp\"", while "EMP"
     * and already-quoted text are left as they are.
     */
    public static String addQuoteIfNecessary(String str)
    {
        str = str.trim();

        if (!str.equals(str.toUpperCase())) {
            if (!str.startsWith("\"") || !str.endsWith("\"")) {
                str = "\"" + str + "\"";
            }
        }

        return str;
    }


    // assume connected to oracle db.
    public static boolean hasFlashbackPriv(EMConnection conn)
    {
        return hasPriv(conn, "FLASHBACK ANY TABLE"); 
    }

    public static boolean hasFlashbackTxnPriv(EMConnection conn)
    {
        return hasPriv(conn, "FLASHBACK ANY TRANSACTION"); 
    }

    /**
     * Looks for the exact privilege name in session_privs. A SQL error is logged and read as
     * false.
     */
    public static boolean hasPriv(EMConnection conn, String priv)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = conn.prepareStatement("select privilege from session_privs where privilege=?"); 
            stmt.setString(1, priv);
            result = stmt.executeQuery();

            if (result.next()) {
                return true;
            }
        } catch (SQLException e) {
            logStackTrace(e);        
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return false;
    }
        
    public String getRowVersionsType()
    {
        return m_rowVersionsType;
    }

    public void setRowVersionsType(String type)
    {
        m_rowVersionsType = type;
    }


    /**
     * A zero start SCN is shown blank, like getFlashbackSCN.
     */
    public String getRowVersionsStartSCN()
    {
        if (m_rowVersionsStartSCN == 0) {
            return "";
        } else {
            return Long.toString(m_rowVersionsStartSCN);
        }
    }


    /**
     * Parses like setFlashbackSCN, but without clearing any cache or syncing with a timestamp.
     */
    public void setRowVersionsStartSCN(String scn)
    {
        if (scn.trim().length() == 0) {
            m_rowVersionsStartSCN = 0;
            return;
        }

        long scnLong = Long.parseLong(scn.trim());
        m_rowVersionsStartSCN = scnLong;
    }


    public String getRowVersionsStartDate()
    {
        if (m_rowVersionsStartTime == null) {
            return "";
        }

        return getDate(m_rowVersionsStartTime);
    }


    public void setRowVersionsStartDate(String date)
    {
        setDate(date, m_rowVersionsStartTime);
    }


    public String getRowVersionsStartTimeHour()
    {
        if (m_rowVersionsStartTime == null) {
            return "01";
        }

        String value = Integer.toString(m_rowVersionsStartTime.get(GregorianCalendar.HOUR));

        if (value.length() == 1) {
            value = "0" + value;
        }

        value = value.equals("00")?"12":value;

        return value;
    }


    /**
     * Same HOUR_OF_DAY clearing and 12-to-0 mapping as setFlashbackTimeHour, applied to the
     * row-versions start time.
     */
    public void setRowVersionsStartTimeHour(String hour)
    {
        m_rowVersionsStartTime.clear(GregorianCalendar.HOUR_OF_DAY);

        m_rowVersionsStartTime.set(GregorianCalendar.HOUR, Integer.parseInt(hour) % 12);
    }


    public String getRowVersionsStartTimeMinute()
    {
        if (m_rowVersionsStartTime == null) {
            return "00";
        }

        String value = Integer.toString(m_rowVersionsStartTime.get(GregorianCalendar.MINUTE));

        if (value.length() == 1) {
            value = "0" + value;
        }

        return value;
    }


    public void setRowVersionsStartTimeMinute(String min)
    {
        m_rowVersionsStartTime.set(GregorianCalendar.MINUTE, Integer.parseInt(min));
    }


    public String getRowVersionsStartTimeAmPm()
    {
        if (m_rowVersionsStartTime == null) {
            return "AM";
        }

        if (m_rowVersionsStartTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM) {
            return "PM";
        }

        return "AM";
    }


    /**
     * Any value other than "PM" selects AM, as in setFlashbackTimeAmPm.
     */
    public void setRowVersionsStartTimeAmPm(String amPm)
    {
        m_rowVersionsStartTime.clear(GregorianCalendar.HOUR_OF_DAY);

        if (amPm.equals("PM")) {
            m_rowVersionsStartTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
        } else {
            m_rowVersionsStartTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
        }
    }


    public String getRowVersionsEndSCN()
    {
        if (m_rowVersionsEndSCN == 0) {
            return "";
        } else {
            return Long.toString(m_rowVersionsEndSCN);
        }
    }


    public void setRowVersionsEndSCN(String scn)
    {
        if (scn.trim().length() == 0) {
            m_rowVersionsEndSCN = 0;
            return;
        }

        long scnLong = Long.parseLong(scn.trim());
        m_rowVersionsEndSCN = scnLong;
    }


    public String getRowVersionsEndDate()
    {
        if (m_rowVersionsEndTime == null) {
            return "";
        }

        return getDate(m_rowVersionsEndTime);
    }


    public void setRowVersionsEndDate(String date)
    {
        setDate(date, m_rowVersionsEndTime);
    }


    public String getRowVersionsEndTimeHour()
    {
        if (m_rowVersionsEndTime == null) {
            return "01";
        }

        String value = Integer.toString(m_rowVersionsEndTime.get(GregorianCalendar.HOUR));

        if (value.length() == 1) {
            value = "0" + value;
        }

        value = value.equals("00")?"12":value;

        return value;
    }


    public void setRowVersionsEndTimeHour(String hour)
    {
        m_rowVersionsEndTime.clear(GregorianCalendar.HOUR_OF_DAY);

        m_rowVersionsEndTime.set(GregorianCalendar.HOUR, Integer.parseInt(hour) % 12);
    }


    public String getRowVersionsEndTimeMinute()
    {
        if (m_rowVersionsEndTime == null) {
            return "00";
        }

        String value = Integer.toString(m_rowVersionsEndTime.get(GregorianCalendar.MINUTE));

        if (value.length() == 1) {
            value = "0" + value;
        }

        return value;
    }


    public void setRowVersionsEndTimeMinute(String min)
    {
        m_rowVersionsEndTime.set(GregorianCalendar.MINUTE, Integer.parseInt(min));
    }


    public String getRowVersionsEndTimeAmPm()
    {
        if (m_rowVersionsEndTime == null) {
            return "AM";
        }

        if (m_rowVersionsEndTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM) {
            return "PM";
        }

        return "AM";
    }


    public void setRowVersionsEndTimeAmPm(String amPm)
    {
        m_rowVersionsEndTime.clear(GregorianCalendar.HOUR_OF_DAY);

        if (amPm.equals("PM")) {
            m_rowVersionsEndTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
        } else {
            m_rowVersionsEndTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
        }
    }
    
    /**
     * Formats the instant in the JVM default time zone as a to_timestamp literal with a 24-hour
     * mask. Milliseconds are dropped.
     */
    public String convertToTimeSqlStr(Timestamp t)
    {
      StringBuffer time = new StringBuffer();

      SimpleDateFormat formatter 
       = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
      
      String dateString = formatter.format(t);
      time.append("to_timestamp('").append(dateString).append("', 'YYYY-MM-DD HH24:MI:SS')");

      return time.toString();
    }

    /**
     * Same to_timestamp literal as convertToTimeSqlStr, built from m_flashbackTime.
     */
    public String getFlashbackTimeSqlStr()
    {
        StringBuffer time = new StringBuffer();
        Timestamp t = toTimestamp(m_flashbackTime);
        SimpleDateFormat formatter 
          = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
          String dateString = formatter.format(t);
          time.append("to_timestamp('").append(dateString).append("', 'YYYY-MM-DD HH24:MI:SS')");
                
        return time.toString();        
    }

    /**
     * Writes the full stack trace at error level to the "em.util.rec" log category.
     */
    public static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }

    private static Category s_log = Category.getInstance("em.util.rec");
    
    /**
     * Chooses quoting from the class reported by checkStringForCase. Names containing a dot or
     * special characters are wrapped in quotes unless already wrapped. "upper" and "mixed" names
     * are returned as they are. Lower-case names are quoted unless already quoted, and
     * "alphanumeric" names are upper-cased unless quoted. For example "emp" becomes "\"emp\"",
     * "EMP_1" stays "EMP_1", and "a.b" becomes "\"a.b\"".
     */
    public String addQuoteForMultiByteChars(String objectName)
    {
      String stringCase = checkStringForCase(objectName);
      // A quote character counts as special, so an already quoted upper-case name like "\"EMP\""
      // takes this branch and is left unchanged.
      if((objectName.indexOf(".") != -1) || stringCase.equals("special"))
      {
        if ((!objectName.startsWith("\"")||!objectName.endsWith("\"")))
            {
                objectName = "\""+objectName+"\""; 
            }
      }
      else
      {
        if(stringCase.equals("upper") || stringCase.equals("mixed"))
        {
          return objectName;
        }
        if(stringCase.equals("lower") && objectName.startsWith("\"") && objectName.endsWith("\""))
        {
          return objectName;
        }
        if(stringCase.equals("lower") && ((!objectName.startsWith("\"")) || (!objectName.endsWith("\""))))
        {
          objectName = "\"" + objectName + "\"";
        }
        else if(stringCase.equals("alphanumeric"))
        {
            objectName = toUpperCaseIfNoQuote(objectName);
        }
      }
      return objectName;  
    }

    /**
     * Classifies text by ASCII ranges in priority order. Any a–z gives "lower", and all A–Z gives
     * "upper"; otherwise any special character gives "special", and any digit gives
     * "alphanumeric". Anything left is "mixed", for example "EMP_", whose underscore falls in no
     * counted range.
     */
    public String checkStringForCase(String object)
    {
      removeQuote(object);
      String caseType = "";
      char[] chArr = object.toCharArray();
      int lowerCount = 0;
      int upperCount = 0;
      int alphaNumCount = 0;
      int specialCharCount = 0;
      for(int i = 0;i < chArr.length;i++)
      {
        // The special ranges here include space and '"' (32 to 34), unlike
        // checkStringForSpecialChars, which starts at 33; '#', '$' and '_' are in no range.
        if(chArr[i] > '`' && chArr[i] < '{')
          lowerCount++;
        else if(chArr[i] > '@' && chArr[i] < '[')
          upperCount++;
        else if(chArr[i] > '/' && chArr[i] < ':')
          alphaNumCount++;
        else if(chArr[i] >= 32 && chArr[i] < 35 || 
                chArr[i] > 36 && chArr[i] < 48 || 
                chArr[i] > 57 && chArr[i] < 65 || 
                chArr[i] > 90 && chArr[i] < 95 || 
                chArr[i] == 96 ||
                chArr[i] > 122 && chArr[i] < 256)
          specialCharCount++;        
      }
      // Empty text has upperCount equal to its length of 0, so it is classified "upper".
      if(lowerCount>0)
      {
        caseType = "lower";
      }
      else if(upperCount == chArr.length)
      {
        caseType = "upper";
      }
      else if(specialCharCount > 0)
      {
        caseType = "special";
      }
      else if(alphaNumCount > 0)
      {
        caseType = "alphanumeric";
      }
      else
      {
        caseType = "mixed";
      }      
      return caseType;
    }

    /**
     * Returns true at the first character in the punctuation ranges. Space, '#', '$', '_',
     * letters, digits and characters from 256 up pass.
     */
    public boolean checkStringForSpecialChars(String object)
    {
      boolean found = false;
      char[] chArr = object.toCharArray();
      for(int i = 0;i < chArr.length;i++)
      {
        if(chArr[i] > 32 && chArr[i] < 35 || 
                chArr[i] > 36 && chArr[i] < 48 || 
                chArr[i] > 57 && chArr[i] < 65 || 
                chArr[i] > 90 && chArr[i] < 95 || 
                chArr[i] == 96 ||
                chArr[i] > 122 && chArr[i] < 256)
        {
          found = true;
          break;
        }     
      }
      return found;
    }

	/**
	 * Checks whether row movement is enabled for the table, querying at
	 * DBA level when the schema has the DBA role and in the tables the user can see otherwise.
	 * @param schema
	 * @param table
	 * @return
	 */
	public boolean isRowMovementEnabled(String schema, String table) {
        // Quotes are removed because the dictionary views compare against stored names. The DBA
        // view is used when hasDbaRole holds, otherwise all_tables.
        schema = removeQuote(schema);
        table = removeQuote(table);
        if (hasDbaRole(schema))
            return isDbaRowMovementEnabled(schema, table);
        else
            return isAllRowMovementEnabled(schema, table);
    }

    /**
     * Only the value "ENABLED" counts. A missing row or a SQL error, which is logged, gives false.
     */
    private boolean isAllRowMovementEnabled(String schema, String table) {
        String sql = "SELECT row_movement FROM all_tables WHERE owner = ? AND table_name = ?";
        s_log.debug(sql + " => " + schema + ", " + table);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = getTargetConnection().prepareStatement(sql);
            stmt.setString(1, schema);
            stmt.setString(2, table);
            rs = stmt.executeQuery();
            if (rs.next() && "ENABLED".equals(rs.getString(1)))
                return true;
        } catch (SQLException e) {
            s_log.error("sqlerr", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return false;
    }

    /**
     * True when checkSysPrivs reports system privileges for the connection. Otherwise it looks for
     * a "DBA" row for the given user in user_role_privs, and SQL errors are logged and read as
     * false.
     */
    private boolean hasDbaRole(String user) {
        if (isDBA())
            return true;
        String sql = "SELECT granted_role FROM user_role_privs WHERE username = ?";
        s_log.debug(sql + " => " + user);
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getTargetConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, user);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String val = rs.getString(1);
                if ("DBA".equals(val))
                    return true;
            }
        } catch (SQLException e) {
            s_log.error("sqlerr", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return false;
    }

    /**
     * Same row_movement check as isAllRowMovementEnabled, read from sys.dba_tables instead of
     * all_tables.
     */
    private boolean isDbaRowMovementEnabled(String schema, String table) {
        String sql = "SELECT row_movement FROM sys.dba_tables WHERE owner = ? AND table_name = ?";
        s_log.debug(sql + " => " + schema + ", " + table);
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getTargetConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, schema);
            stmt.setString(2, table);
            rs = stmt.executeQuery();
            if (rs.next()) {
                String val = rs.getString(1);
                s_log.debug("val=" + val);
                if ("ENABLED".equals(val))
                    return true;
            }
        } catch (SQLException e) {
            s_log.error("sqlerr", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return false;
    }

    /**
     * Checks the current user's own table through user_tables; only "ENABLED" counts.
     */
    private boolean isUserRowMovementEnabled(String table) {
        String sql = "SELECT row_movement FROM user_tables WHERE table_name = ?";
        s_log.debug(sql + " => " + table);
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getTargetConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, table);
            rs = stmt.executeQuery();
            if (rs.next()) {
                String val = rs.getString(1);
                if ("ENABLED".equals(val))
                    return true;
            }
        } catch (SQLException e) {
            s_log.error("sqlerr", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return false;
    }

	/**
	 * Checks the name with SQLCheckUtil.enquoteName, then runs "ALTER TABLE <name> ENABLE ROW
	 * MOVEMENT" as a prepared statement. Returns false after logging a SQL error.
	 */
	public boolean execEnableRowMovement(String tableName) {
        StringBuffer buff = new StringBuffer();
        SQLCheckUtil.enquoteName(tableName, false);
        buff.append("ALTER TABLE ").append(tableName).append(" ENABLE ROW MOVEMENT");
        String sql = buff.toString();
        s_log.debug(sql);
        EMConnection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = getTargetConnection();
            stmt = conn.prepareStatement(sql);
            stmt.execute();
            return true;
        } catch (SQLException e) {
            s_log.error("sqlerr", e);
            return false;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Enables row movement table by table using getSchemaTableName. It stops at the first failure,
     * leaving earlier tables already changed, and a null list returns false.
     */
    public boolean execEnableRowMovement(List tableList) {
        if (tableList == null) {
            s_log.error("tableList null");
            return false;
        }
        for (int i = 0; i < tableList.size(); i++) {
            TableObj tobj = (TableObj) tableList.get(i);
            String table = tobj.getSchemaTableName();
            if (!execEnableRowMovement(table)) {
                s_log.error("exec enable row movement err:" + table);
                return false;
            }
        }
        return true;
    }

    /**
     * Method for getting scn for restore point.
     */
    public long getScnForRestorPoint() throws InternalErrorException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        long scn = 0;
        
        try {
            // Matches the restore point name exactly, unlike the LIKE in isRestorePointValid. When
            // several rows match the last one wins, and no match returns 0.
            stmt = getTargetConnection().prepareStatement("SELECT scn FROM v$restore_point WHERE name = ?");
            String rpName = getFlashbackRestorePoint();
            stmt.setString(1, rpName);
            result = stmt.executeQuery();            
            while (result.next()) 
            {
                scn = result.getLong("scn");
            }
        } catch (SQLException e) {
            StringBuffer msg= new StringBuffer();
            msg.append(e.getMessage() );
            logStackTrace(e);
            throw new InternalErrorException(msg.toString() );        
        } finally {
            JDBCUtil.close(stmt, result);
        }        
        return scn;
    }
}
