/*
 * Fills a DatafileAttributes with a datafile's current settings, read from the database.
 * initialize chooses one of three callable statements. It uses a disk-group variant when the name
 * starts with "+" on version 10.0 or later, and otherwise a 12.2 variant or the plain one. It then
 * reads the returned cursors in order: tablespace and temp flag, then file details, then disk
 * groups and templates. The static helpers do the follow-up work: they derive the disk group name
 * and storage type, convert autoextend block counts into KB or MB, and query the V$ASM views
 * directly. initFileProp walks a "+"-style path through V$ASM_ALIAS to find the file number and
 * type.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

public class DBDatafileInitializer extends EMObjectInitializer

{
    private static Logger s_log = Logger.getLogger(DBDatafileInitializer.class, null);
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static DBDatafileInitializer s_instance = null;

    /**
     * Static method, so the subclass's getInstance hides it rather than overriding it; calling it
     * through this class always yields this class's instance.
     */
    public static DBDatafileInitializer getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new DBDatafileInitializer();
        }
        return s_instance;

    }

    @Override
    public void initialize(Attributes attribute, EMConnection conn)
    throws AdminObjectException
    {

        // The attributes must be a DatafileAttributes or this cast throws ClassCastException.
        DatafileAttributes current = (DatafileAttributes) attribute;
        OracleCallableStatement cstmt = null;
        ResultSet result = null;

        int             index                   = -1;
        boolean         bHaveDiskGroups         = false;

        // Names such as "+DATA/db/users01.dbf" give m_diskGroup "DATA", and "+DATA" alone gives
        // "DATA"; indexOf can never return 0 here because position 0 holds "+", so the test "> 0"
        // only separates "slash present" from -1.
        if ((conn != null) && (conn.isVersionEqualOrHigher("10.0")) && (current.name != null) && (current.name.length() > 0) && (current.name.startsWith("+")))
        {
            current.m_diskGroup = (index = current.name.indexOf("/")) > 0 ? current.name.substring(1, index) : current.name.substring(1);
            current.m_storageType = "OSM";

            bHaveDiskGroups = true; // Indicates DFinit sql has extra params
        }

        try
        {

            if (conn == null)
            {
                // A null connection becomes an AdminObjectException through the catch below, with
                // the message "Failed initialize Datafile object: null".
                throw new SQLException();
            }

            // Reset so that a missing row in both cursors leaves an empty tablespace name rather
            // than a stale one.
            current.m_tablespace = "";

            if (bHaveDiskGroups)
            {
                // The disk-group statement takes seven parameters and the others four; the
                // bindings below follow the same bHaveDiskGroups test, so the two must change
                // together.
                cstmt = (OracleCallableStatement) conn.prepareCall(DatafileSQLList.INIT_DATAFILE_INFO_DG);
            }
            else
            {
                if (conn.isVersionEqualOrHigher("12.2"))
                    cstmt = (OracleCallableStatement) conn.prepareCall(DatafileSQLList.INIT_DATAFILE_INFO_12_2);
                else
                    cstmt = (OracleCallableStatement) conn.prepareCall(DatafileSQLList.INIT_DATAFILE_INFO);
            }   

            cstmt.setString(1, current.name);
            cstmt.registerOutParameter(2, OracleTypes.CURSOR);
            cstmt.registerOutParameter(3, OracleTypes.CURSOR);
            cstmt.registerOutParameter(4, OracleTypes.CURSOR);

            if (bHaveDiskGroups)
            {
                cstmt.setString(5, current.m_diskGroup);
                cstmt.registerOutParameter(6, OracleTypes.CURSOR);
                cstmt.registerOutParameter(7, OracleTypes.CURSOR);
            }

            cstmt.execute();

            // The first row gives the tablespace and temp flag; when there is no row the file is
            // treated as temporary, and that choice decides whether cursor 4 or cursor 3 is read
            // next.
            result = cstmt.getCursor(2);

            if (result.next())
            {
                current.m_tablespace = result.getString(1);
                current.m_bTemp      = result.getBoolean(2);
            }
            else
            {
                current.m_bTemp = true;
            }

            // Each cursor is closed before the next is fetched, and the variable is nulled so the
            // finally block does not close it a second time.
            JDBCUtil.close(result);
            result = null;

            if (current.m_bTemp)
            {
                result = cstmt.getCursor(4);
            }
            else
            {
                result = cstmt.getCursor(3);
            }

            // Only the first row is used; if there is none, every field except m_tablespace keeps
            // its earlier value.
            if (result.next())
            {
                current.m_tablespace  = result.getString(1);
                current.m_bOnline     = result.getBoolean(2);
                current.m_status      = result.getInt(3);
                current.m_size        = result.getLong(4);
                String incrementStr   = result.getString(5);
                String maxExtentStr   = result.getString(6);
                current.m_bAutoExtend = result.getBoolean(7);
                int blockSize         = result.getInt(8);

                current.m_sizeUnit = 2; // size is in KB
                current.m_bReuse = true;

                // The increment and maximum arrive as strings together with the block size from
                // the same row, and are converted to KB or MB only when autoextend is on.
                if (current.m_bAutoExtend)
                {
                    fixAutoExtendSizeAndUnit(current, incrementStr, maxExtentStr, blockSize);
                }

            }

            JDBCUtil.close(result);
            result = null;

            if (bHaveDiskGroups)
            {
                // Get disk groups available if any
                fixDiskGroupName(current, conn, current.name);

                // fixDiskGroupName above re-derives m_diskGroup from the same name, so the match
                // below compares each row against the group taken from the file's path.
                result = cstmt.getCursor(6);

                current.m_diskGroups = new GenDataObjectList(false);

                while (result.next())
                {
                    DictionaryData oneItem = new DictionaryData();

                    // The column is trimmed before comparing; the matching row is the only one
                    // that also records m_diskGroupNumber, and otherwise it builds the same item
                    // as any other row.
                    if (current.m_diskGroup.equals(result.getString(1).trim()))
                    {
                        current.m_diskGroupNumber = result.getString(2);
                        oneItem.put("text", result.getString(1));
                        oneItem.put("value", current.m_diskGroupNumber);
                    }
                    else
                    {
                        oneItem.put("text",  result.getString(1));
                        oneItem.put("value", result.getString(2));
                    }

                    // Every list item carries text, value and rendered keys.
                    oneItem.put("rendered", Boolean.TRUE);
                    current.m_diskGroups.addItem(oneItem);
                }

                JDBCUtil.close(result);
                result = null;

                // Get file templates for the selected disk group.
                result = cstmt.getCursor(7);

                current.m_templates = new GenDataObjectList(false);

                // The template is only defaulted when null, unlike fixDiskGroupsTemplates, which
                // always clears it; cursor 7 already belongs to the disk group bound as parameter
                // 5.
                if (current.m_template == null)
                {
                    current.m_template = "";
                }

                while (result.next())
                {
                    DictionaryData oneItem = new DictionaryData();

                    oneItem.put("text", result.getString(1));
                    oneItem.put("value", result.getString(1));
                    oneItem.put("rendered", Boolean.TRUE);

                    current.m_templates.addItem(oneItem);
                }

                // end of disk group part of code
            }

        }
        catch (SQLException e)
        {
            // Only the SQL message is kept; the stack trace is not passed on.
            throw new AdminObjectException("Failed initialize Datafile object: " + e.getMessage());
        }
        finally
        {
            // Closes the statement and whichever cursor is still open after an early exception.
            JDBCUtil.close(cstmt, result);
        }

    }

    /**
     * Uses m_diskGroup when it is non-empty and dgName otherwise; if both are empty, the first
     * group in name order becomes the selection. Errors are logged, not thrown, and current is
     * always returned, unchanged when conn is null or older than 10.0.
     */
    public static DatafileAttributes fixDiskGroupsTemplates(DatafileAttributes current, EMConnection conn, String dgName)
    {
        PreparedStatement stmt           = null;
        ResultSet         result         = null;

        boolean           bSelectFirstDG = false;

        String            pName          = (current.m_diskGroup != null) && (current.m_diskGroup.length() > 0) ? current.m_diskGroup : dgName;

        if ((pName == null) || (pName.length() == 0))
        {
            bSelectFirstDG = true;
        }

        if ((conn != null) && (conn.isVersionEqualOrHigher("10.0")))
        {
            try
            {

                // Version 10.2.0 and later read the _STAT view; earlier 10.x versions read
                // V$ASM_DISKGROUP. Both skip dismounted groups and sort by name.
                if (conn.isVersionEqualOrHigher("10.2.0"))
                {
                    stmt = conn.prepareStatement("SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP_STAT WHERE STATE!='DISMOUNTED' ORDER BY NAME");
                }
                else
                {
                    stmt = conn.prepareStatement("SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP WHERE STATE!='DISMOUNTED' ORDER BY NAME");
                }

                result = stmt.executeQuery();

                // Get disk groups available if any
                current.m_diskGroups = new GenDataObjectList(false);

                while (result.next())
                {
                    // The storage type becomes "OSM" only when at least one mounted group is
                    // returned.
                    current.m_storageType = "OSM";

                    DictionaryData oneItem = new DictionaryData();

                    // The first row wins only when no name was given; after that the flag is
                    // cleared so later rows fall through to the name match.
                    if (bSelectFirstDG)
                    {
                        current.m_diskGroup = result.getString(1);
                        current.m_diskGroupNumber = result.getString(2);

                        oneItem.put("text", current.m_diskGroup);
                        oneItem.put("value", current.m_diskGroupNumber);

                        bSelectFirstDG = false;
                    }
                    else
                        if ((pName != null) && (pName.equals(result.getString(1).trim())))
                        {
                            current.m_diskGroup = result.getString(1);
                            current.m_diskGroupNumber = result.getString(2);

                            oneItem.put("text", current.m_diskGroup);
                            oneItem.put("value", current.m_diskGroupNumber);
                        }
                        else
                        {
                            oneItem.put("text", result.getString(1));
                            oneItem.put("value", result.getString(2));
                        }

                    oneItem.put("rendered", Boolean.TRUE);
                    current.m_diskGroups.addItem(oneItem);
                }

                // Closed here because both variables are reused for the template query.
                JDBCUtil.close(stmt, result);

                // Get file templates for the selected disk group.
                stmt = conn.prepareStatement("SELECT NAME FROM V$ASM_TEMPLATE WHERE GROUP_NUMBER=? ORDER BY NAME");
                // Binds whatever group number the loop left; if no row matched, this is the value
                // m_diskGroupNumber held before the call.
                stmt.setString(1, current.m_diskGroupNumber);

                result = stmt.executeQuery();

                current.m_templates = new GenDataObjectList(false);

                // Always cleared, so any earlier template choice is dropped when the group list is
                // rebuilt.
                current.m_template = "";

                while (result.next())
                {
                    DictionaryData oneItem = new DictionaryData();

                    oneItem.put("text", result.getString(1));
                    oneItem.put("value", result.getString(1));
                    oneItem.put("rendered", Boolean.TRUE);

                    current.m_templates.addItem(oneItem);
                }
            }

            catch (SQLException e)
            {
                // A failure in either query leaves the lists as far as they were filled.
                logException(e);
            }

            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }

        return (current);
    }

    /**
     * Prefers current.name when it starts with "+", otherwise uses the argument; for example
     * "+FRA/x.dbf" yields m_diskGroup "FRA" and "OSM", while "/u01/x.dbf" yields "FILESYSTEM" and
     * leaves m_diskGroup as it was.
     */
    public static DatafileAttributes fixDiskGroupName(DatafileAttributes current, EMConnection conn, String name)
    {
        int   index = -1;
        String pName = (current.name != null) && (current.name.length() > 0) && (current.name.startsWith("+")) ? current.name : name;

        if ((conn != null) && (conn.isVersionEqualOrHigher("10.0")) && (pName != null) && (pName.startsWith("+")))
        {
            current.m_diskGroup = (index = pName.indexOf("/")) > 0 ? pName.substring(1, index) : pName.substring(1);
            current.m_storageType = "OSM";
        }
        else
        {
            current.m_storageType = "FILESYSTEM";
        }

        return (current);
    }

    /**
     * Treats both strings as block counts and picks the unit by a 100 MB threshold; with blockSize
     * 8192 the threshold is 12800 blocks, so 12800 becomes 100 with unit 3 (MB), and 128 becomes
     * 1024 with unit 2 (KB). A blockSize of 0 throws ArithmeticException, which neither catch
     * handles.
     */
    public static DatafileAttributes fixAutoExtendSizeAndUnit(DatafileAttributes current, String incrementStr, String maxExtentStr, int blockSize)
    {
        try
        {
            long tempLong = Long.parseLong(incrementStr);

            // (100 * 1024 * 1024) / blockSize is the number of blocks that makes up 100 MB.
            if (tempLong >= ((100 * 1024 * 1024) / blockSize))
            {
                // At 100 Mi blocks or more, the count is divided down before multiplying; below
                // that, multiplying first keeps the fraction until the final division. Both
                // results are truncated by the int cast.
                if (tempLong >= (100L * 1024L * 1024L))
                {
                    current.m_increment = (int) ((tempLong / 1024 / 1024) * blockSize);
                }
                else
                {
                    current.m_increment = (int) ((tempLong * blockSize) / 1024 / 1024);
                }

                current.m_incrementUnit = 3;
            }
            else
            {
                current.m_increment     = (int) ((tempLong * blockSize) / 1024);
                current.m_incrementUnit = 2;
            }

        }
        catch (NumberFormatException e)
        {
            // A null or non-numeric increment is logged and the earlier m_increment and unit are
            // kept.
            logException(e);
        }

        try
        {
            // Cleared before parsing, so it stays false even when the maximum cannot be parsed.
            current.m_maxSizeUnlimited = false;
            long tempLong = Long.parseLong(maxExtentStr);

            if (tempLong >= ((100 * 1024 * 1024) / blockSize))
            {
                if (tempLong >= (100L * 1024L * 1024L))
                {
                    current.m_maxSize = (int) ((tempLong / 1024 / 1024) * blockSize);
                }
                else
                {
                    current.m_maxSize = (int) ((tempLong * blockSize) / 1024 / 1024);
                }

                current.m_maxSizeUnit = 3;
            }
            else
            {
                current.m_maxSize     = (int) ((tempLong * blockSize) / 1024);
                current.m_maxSizeUnit = 2;
            }

        }
        catch (NumberFormatException e)
        {
            logException(e);
        }

        return (current);
    }

    /**
     * Does nothing unless autoextend is on. The block size starts at 1024, is replaced by the
     * database block size when a connection exists, and on 9.0 or later is replaced again by the
     * tablespace's own block size. A non-numeric block_size throws NumberFormatException, which is
     * not caught here.
     */
    public static DatafileAttributes fixAutoExtendSizeAndUnit(DatafileAttributes current, String incrementStr, String maxExtentStr, EMConnection conn)
    {
        if (current.m_bAutoExtend)
        {
            int             blockSize   = 1024;
            PreparedStatement stmt      = null;
            ResultSet         result    = null;

            try
            {

                if (conn != null)
                {
                    blockSize = conn.getDBBlockSize();

                    if (conn.isVersionEqualOrHigher("9.0"))
                    {
                        stmt = conn.prepareStatement("SELECT block_size FROM sys.dba_tablespaces WHERE tablespace_name = ?");
                        stmt.setString(1, current.m_tablespace);

                        result = stmt.executeQuery();

                        if (result.next())
                        {
                            blockSize = Integer.parseInt(result.getString(1));
                        }
                    }
                }

            }
            catch (SQLException e)
            {
                logException(e);
            }

            finally
            {
                JDBCUtil.close(stmt, result);
            }

            return (fixAutoExtendSizeAndUnit(current, incrementStr, maxExtentStr, blockSize));
        }

        return (current);
    }

    /**
     * The decodes give an online flag (1 for ONLINE or SYSTEM) and a status of 0 for online, 1 for
     * offline and 2 otherwise, the same values as the ONLINE, OFFLINE and RECOVER constants; the
     * size is in KB.
     */
    private String getDatafileInitializationSQL()
    {
        return (
        "SELECT d.tablespace_name, decode(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), " + " decode(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), " + " (d.bytes / 1024), d.increment_by, d.maxblocks, decode(d.autoextensible, 'YES', 1, 0) " + " FROM sys.dba_data_files d, sys.v_$datafile v " + " WHERE  d.file_name = ? AND d.file_name = v.name");
    }

    private String getTempfileInitializationSQL()
    {

        return (
        "SELECT d.tablespace_name, decode(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), " + " decode(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), " + "(d.bytes / 1024), d.increment_by, d.maxblocks, decode(d.autoextensible, 'YES', 1, 0) " + " FROM sys.dba_temp_files d, sys.v_$tempfile v " + " WHERE  d.file_name = ? AND d.file_name = v.name");
    }

    /**
     * The temp flag is the product of two decodes, so it is 1 only for a TEMPORARY tablespace that
     * is also locally managed.
     */
    private String getTablespaceInfoSQL()
    {
        return (
        "SELECT f.tsname, decode(t.contents, 'TEMPORARY', 1, 0) * decode(t.extent_management, 'LOCAL', 1, 0) " + " FROM sys.sysfiles f, sys.dba_tablespaces t " + " WHERE f.fname = ? and f.tsname = t.tablespace_name");
    }

    /**
     * Follows the same convention as initialize: when no row is found the file counts as
     * temporary. SQLExceptions reach the caller, and the finally block still closes the statement.
     */
    protected void checkForTempFiles(DatafileAttributes current,
                                     EMConnection conn) throws SQLException
    {
        //Attempt to determine if file is temporary.
        current.m_bTemp = false;

        PreparedStatement stmt = null;
        ResultSet         result = null;

        try
        {
            stmt = conn.prepareStatement(getTablespaceInfoSQL());
            stmt.setString(1, current.name);

            result = stmt.executeQuery();

            if (result.next())
            {
                current.m_tablespace = result.getString(1);
                current.m_bTemp      = result.getBoolean(2);
            }
            else
            {
                current.m_bTemp = true;
            }

        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

    }
    
    /**
     * log4j category used by logException to write stack traces at error level.
     */
    private static Category logger =
      Category.getInstance("oracle.sysman.emo.adm.storage.datafile.DBDatafileInitializer");
    
    /**
     * Logs the stack trace of an exception to the class logger.
     *
     * @param t
     *            Throwable
     */
    protected static final void logException(Throwable t)
    {
      StringWriter stack = new StringWriter(1000); // Will grow as needed
      t.printStackTrace(new PrintWriter(stack));
      logger.error(stack.toString());
    }

    /**
     * Looks up the OSM instance target associated with the given target
     * and stores it in attr.asm_target.
     * 
     * @param con Connection Object
     * @param targetName Name of the target
     * @param targetType Type of the target
     * @param attr Attributes receiving the OSM target name
     * 
     * @returns null in any case
     */
    public String initializeAsmTargetName(Connection con, String targetName, String targetType, 
                                        DatafileAttributes attr)
        {
            PreparedStatement stmt = null;
            ResultSet result = null;
            String name = "";
            try 
            {
                // Finds the osm_instance target whose SID matches the named target's OSMInstance
                // property and which runs on the same host; targetName is bound twice because it
                // appears in two subqueries.
                stmt = con.prepareCall(
                  "SELECT target_name FROM mgmt_targets t, mgmt_target_properties p WHERE t.target_type    = 'osm_instance' AND p.property_name  = 'SID' AND t.target_guid    = p.target_guid AND upper(p.property_value) = ( SELECT upper(property_value) FROM mgmt$target_properties WHERE property_name = 'OSMInstance' AND target_name = ?  AND property_value != ' ') AND t.host_name=(SELECT host_name  FROM mgmt_targets WHERE target_name = ?  AND target_type = ? )");
                stmt.setString(1, targetName);
                stmt.setString(2, targetName);
                stmt.setString(3, targetType);
                result = stmt.executeQuery();
                // Only the first row is taken; when no row is found, asm_target keeps its earlier
                // value.
                if(result != null && result.next() && result.getString(1) != null)
                {
                    attr.asm_target = result.getString(1);
                }
            } 
            catch (Exception e) 
            {
                // Any exception, runtime ones included, is logged; this path and the normal one
                // both return null.
                logException(e);
                return null;
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
            return null;
        }

    public void initFileProp(Connection conn, String datafile, String groupNumber,
                                           DatafileAttributes attr) 
        {
            // The separator depends on attr.name, not on datafile, and is quoted because a
            // backslash is a regex metacharacter. "+DATA/db/df/x.dbf" splits into "+DATA", "db",
            // "df" and "x.dbf", so the first token is the disk group part and is never looked up.
            String fileSeparator = (attr.name.length() > 0 && attr.name.indexOf("/") != -1) ? "/" : "\\";
            String tokens[] = datafile.split(Pattern.quote(fileSeparator));
            int refIndex = 0;
            int fileNum = 0;
            // A non-numeric group number throws NumberFormatException before any query runs.
            int groupNo = Integer.parseInt(groupNumber);
            PreparedStatement stmt = null ;
            ResultSet result = null;

            if(tokens.length < 2)
                return ;
            else if(tokens.length == 2)
            {
                // A file directly under the group ("+DATA/x.dbf") uses groupNo * 16777216 as its
                // parent index; for example, group 1 gives 16777216.
                refIndex = groupNo * 16777216;
            }
            else
            {
                try 
                {
                    stmt = conn.prepareStatement(
                       "select REFERENCE_INDEX from V$ASM_ALIAS where upper(NAME) = upper(?) and GROUP_NUMBER = ?");
                    // The first directory is matched by name and group alone, and each following
                    // directory below by its parent index; a missing row keeps the previous
                    // refIndex. All name matches ignore case.
                    stmt.setString(1,tokens[1]);
                    stmt.setInt(2,groupNo);
                    result = stmt.executeQuery();
                    if(result.next())
                    {
                        refIndex = result.getInt(1);
                    }
                    JDBCUtil.close(stmt, result);
                    for(int i=2; i < tokens.length - 1; i++)
                    {
                        stmt = conn.prepareStatement(
                            " select REFERENCE_INDEX from V$ASM_ALIAS where PARENT_INDEX = ? and upper(NAME) = upper(?) and GROUP_NUMBER = ?");
                        stmt.setInt(1,refIndex);
                        stmt.setString(2,tokens[i]);
                        stmt.setInt(3,groupNo);
                        result = stmt.executeQuery();
                        if(result.next())
                        {
                            refIndex = result.getInt(1);
                        }
                        JDBCUtil.close(stmt, result);
                    }
                } 
                catch (SQLException e) 
                {
                    // A failed directory walk is only logged, and the file lookup below still runs
                    // with the refIndex reached so far.
                    logException(e);
                }
                finally 
                {
                    JDBCUtil.close(stmt, result);
                }
            }

            try 
            {
                // The file name is stored before the lookup, so it is set even if the query fails
                // or finds nothing.
                attr.m_fileName = tokens[tokens.length-1];
                stmt = conn.prepareStatement(
                    " select file_number, system_created from V$ASM_ALIAS where PARENT_INDEX = ? and upper(NAME) = upper(?) and GROUP_NUMBER = ?");
                stmt.setInt(1,refIndex);
                stmt.setString(2,tokens[tokens.length-1]);
                stmt.setInt(3,groupNo);
                result = stmt.executeQuery();
                if(result.next())
                {
                    attr.m_fileNumber = (result.getInt(1))+"";
                    // A system_created value of "Y" marks the entry as "FILES"; any other value
                    // marks it as "ALIAS".
                    if("Y".equals(result.getString(2)))
                        attr.m_fileType = "FILES";
                    else
                        attr.m_fileType = "ALIAS";
                }
            } 
            catch (SQLException e) 
            {
                logException(e);
                return;
            }
            
            finally 
            {
                JDBCUtil.close(stmt, result);
            }
        }
}
