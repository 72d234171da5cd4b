package oracle.sysman.db.datasecurity.tde.tablespace;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Submits tablespace operations (taking a tablespace offline or online, and encrypting,
 * decrypting or rekeying it offline or online) as DBMS_SCHEDULER jobs in the database, either at
 * once or at a given start time.
 * <p>
 * Each method returns a map holding the job name under {@link #SUCCESS} when the job was
 * submitted, or the reason under {@link #FAILURE_MSG} when it was not. Jobs are named by the
 * operation (EN_TS_, DE_TS_, RK_TS_, FI_TS_, OF_TS_, ON_TS_), the tablespace name and the time of
 * submission, which is how their runs are found again.
 * <p>
 * The start time, when not immediate, is text of the form YYYY-MM-DD HH24:MI:SS TZH:TZM.
 * keepOriginalFileNames, for online conversions, lets the database keep the data file names;
 * otherwise each data file is converted into a new file beside it named with a suffix of the
 * operation (users01.dbf to users01_enc.dbf), except files in ASM, which the database names.
 */
public class TablespaceOperationService implements TDESqlQueries
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(TablespaceOperationService.class);

    public static final String SUCCESS = "SUCCESS";

    public static final String FAILURE_MSG = "FAILURE_MSG";

    public static final String ENCRYPT_JOB_PREFIX = "EN_TS_";

    public static final String DECRYPT_JOB_PREFIX = "DE_TS_";

    public static final String REKEY_JOB_PREFIX = "RK_TS_";

    public static final String FINISH_JOB_PREFIX = "FI_TS_";

    public static final String OFFLINE_JOB_PREFIX = "OF_TS_";

    public static final String ONLINE_JOB_PREFIX = "ON_TS_";

    /** Encryption algorithms accepted for tablespace encryption. */
    public static final List<String> ENCRYPTION_ALGORITHMS = Arrays.asList("AES128", "AES192", "AES256", "3DES168",
        "ARIA128", "ARIA192", "ARIA256", "GOST256", "SEED128");

    private TablespaceOperationService()
    {
    }

    /** ALTER TABLESPACE ... OFFLINE NORMAL */
    public static Map<String, String> scheduleOfflineTablespaceOperation(EMConnection conn, DBTablespace ts,
        String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " OFFLINE NORMAL";
        return submit(conn, ts, OFFLINE_JOB_PREFIX, ddl, "Place tablespace offline", startTime, immediate);
    }

    /** ALTER TABLESPACE ... ONLINE */
    public static Map<String, String> scheduleOnlineTablespaceOperation(EMConnection conn, DBTablespace ts,
        String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ONLINE";
        return submit(conn, ts, ONLINE_JOB_PREFIX, ddl, "Place tablespace online", startTime, immediate);
    }

    /**
     * Encrypts an offline tablespace in place (ALTER TABLESPACE ... ENCRYPTION OFFLINE ENCRYPT),
     * with the tablespace's algorithm when one is set. Offline conversion keeps the data files.
     */
    public static Map<String, String> scheduleOfflineTablespaceEncryption(EMConnection conn, DBTablespace ts,
        boolean keepOriginalFileNames, String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ENCRYPTION OFFLINE" + usingClause(ts) + " ENCRYPT";
        return submit(conn, ts, ENCRYPT_JOB_PREFIX, ddl, "Encrypt tablespace offline", startTime, immediate);
    }

    /** ALTER TABLESPACE ... ENCRYPTION OFFLINE DECRYPT */
    public static Map<String, String> scheduleOfflineTablespaceDecryption(EMConnection conn, DBTablespace ts,
        boolean keepOriginalFileNames, String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ENCRYPTION OFFLINE DECRYPT";
        return submit(conn, ts, DECRYPT_JOB_PREFIX, ddl, "Decrypt tablespace offline", startTime, immediate);
    }

    /** ALTER TABLESPACE ... ENCRYPTION ONLINE [USING alg] ENCRYPT [FILE_NAME_CONVERT = (...)] */
    public static Map<String, String> scheduleTablespaceEncryption(EMConnection conn, DBTablespace ts,
        boolean keepOriginalFileNames, String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ENCRYPTION ONLINE" + usingClause(ts) + " ENCRYPT"
            + fileNameConvert(ts, keepOriginalFileNames, "_enc", null);
        return submit(conn, ts, ENCRYPT_JOB_PREFIX, ddl, "Encrypt tablespace online", startTime, immediate);
    }

    /** ALTER TABLESPACE ... ENCRYPTION ONLINE DECRYPT [FILE_NAME_CONVERT = (...)] */
    public static Map<String, String> scheduleTablespaceDecryption(EMConnection conn, DBTablespace ts,
        boolean keepOriginalFileNames, String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ENCRYPTION ONLINE DECRYPT"
            + fileNameConvert(ts, keepOriginalFileNames, "_dec", null);
        return submit(conn, ts, DECRYPT_JOB_PREFIX, ddl, "Decrypt tablespace online", startTime, immediate);
    }

    /**
     * ALTER TABLESPACE ... ENCRYPTION ONLINE [USING alg] REKEY [FILE_NAME_CONVERT = (...)]; the
     * new file names are built with the given file separator of the database host.
     */
    public static Map<String, String> scheduleTablespaceRekey(EMConnection conn, DBTablespace ts,
        boolean keepOriginalFileNames, String fileSeparator, String startTime, boolean immediate) throws SQLException
    {
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ENCRYPTION ONLINE" + usingClause(ts) + " REKEY"
            + fileNameConvert(ts, keepOriginalFileNames, "_rk", fileSeparator);
        return submit(conn, ts, REKEY_JOB_PREFIX, ddl, "Rekey tablespace online", startTime, immediate);
    }

    /**
     * Finishes an online conversion of the tablespace that was interrupted: the last failed
     * encryption, decryption or rekey job of the tablespace tells which one
     * (ALTER TABLESPACE ... ENCRYPTION ONLINE FINISH ENCRYPT|DECRYPT|REKEY).
     */
    public static Map<String, String> finishTablespaceOperation(EMConnection conn, DBTablespace ts,
        boolean keepOriginalFileNames, String startTime, boolean immediate) throws SQLException
    {
        // job names are PREFIX + tablespace + _ + 12 digits; LIKE's _ matches one character each
        String tsPattern = jobNamePart(ts) + "_" + "____________";
        String operation = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(PREVIOUSLY_RUN_OPERATION_ON_TS);
            stmt.setString(1, ENCRYPT_JOB_PREFIX + tsPattern);
            stmt.setString(2, DECRYPT_JOB_PREFIX + tsPattern);
            stmt.setString(3, REKEY_JOB_PREFIX + tsPattern);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String jobName = rs.getString(1);
                if (jobName.startsWith(ENCRYPT_JOB_PREFIX))
                {
                    operation = "ENCRYPT";
                }
                else if (jobName.startsWith(DECRYPT_JOB_PREFIX))
                {
                    operation = "DECRYPT";
                }
                else
                {
                    operation = "REKEY";
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        if (operation == null)
        {
            Map<String, String> result = new HashMap<String, String>();
            result.put(FAILURE_MSG, "no interrupted encryption, decryption or rekey of tablespace " + ts.getName()
                + " was found");
            return result;
        }
        String suffix = "ENCRYPT".equals(operation) ? "_enc" : "DECRYPT".equals(operation) ? "_dec" : "_rk";
        String ddl = "ALTER TABLESPACE " + identifier(ts) + " ENCRYPTION ONLINE FINISH " + operation
            + fileNameConvert(ts, keepOriginalFileNames, suffix, null);
        return submit(conn, ts, FINISH_JOB_PREFIX, ddl, "Finish online " + operation.toLowerCase(Locale.ENGLISH)
            + " of tablespace", startTime, immediate);
    }

    /**
     * Creates the scheduler job that runs the DDL.
     */
    private static Map<String, String> submit(EMConnection conn, DBTablespace ts, String prefix, String ddl,
        String description, String startTime, boolean immediate)
    {
        Map<String, String> result = new HashMap<String, String>();
        if (!immediate && (startTime == null || startTime.trim().length() == 0))
        {
            result.put(FAILURE_MSG, "no start time was given for the scheduled job");
            return result;
        }
        String jobName = jobName(conn, prefix, ts);
        String action = "BEGIN EXECUTE IMMEDIATE '" + ddl.replace("'", "''") + "'; END;";
        String comments = description + " " + ts.getName();
        CallableStatement stmt = null;
        try
        {
            if (immediate)
            {
                stmt = conn.prepareCall(DBMS_SCHEDULER_JOB_IMMEDIATE);
                stmt.setString(1, jobName);
                stmt.setString(2, action);
                stmt.setString(3, comments);
            }
            else
            {
                stmt = conn.prepareCall(DBMS_SCHEDULER_JOB_SCHEDULED);
                stmt.setString(1, jobName);
                stmt.setString(2, action);
                stmt.setString(3, startTime.trim());
                stmt.setString(4, comments);
            }
            stmt.execute();
            s_log.debug("Submitted job " + jobName + ": " + ddl);
            result.put(SUCCESS, jobName);
        }
        catch (SQLException e)
        {
            s_log.error("Failed to submit job " + jobName + " for: " + ddl, e);
            result.put(FAILURE_MSG, e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, null);
        }
        return result;
    }

    /**
     * The tablespace name as a quoted identifier. Tablespace names are upper case unless created
     * quoted; a name holding a double quote cannot be one.
     */
    private static String identifier(DBTablespace ts)
    {
        if (ts == null || ts.getName() == null || ts.getName().trim().length() == 0)
        {
            throw new IllegalArgumentException("A tablespace name is required");
        }
        String name = ts.getName().trim();
        if (name.indexOf('"') >= 0 || name.indexOf('\u0000') >= 0)
        {
            throw new IllegalArgumentException("Invalid tablespace name: " + name);
        }
        return "\"" + name + "\"";
    }

    /** USING 'alg' when the tablespace carries an algorithm, which must be a known one. */
    private static String usingClause(DBTablespace ts)
    {
        String algo = ts.getEncryptionAlgo();
        if (algo == null || algo.trim().length() == 0)
        {
            return "";
        }
        algo = algo.trim().toUpperCase(Locale.ENGLISH);
        if (!ENCRYPTION_ALGORITHMS.contains(algo))
        {
            throw new IllegalArgumentException("Unsupported encryption algorithm: " + algo);
        }
        return " USING '" + algo + "'";
    }

    /**
     * FILE_NAME_CONVERT = ('old1', 'new1', ...) for the data files of the tablespace, or nothing
     * when the names are kept, no data files are known or they are all in ASM.
     */
    static String fileNameConvert(DBTablespace ts, boolean keepOriginalFileNames, String suffix, String fileSeparator)
    {
        if (keepOriginalFileNames || ts.getDatafiles() == null || ts.getDatafiles().isEmpty())
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String file : ts.getDatafiles())
        {
            if (file == null || file.startsWith("+"))
            {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : ", ").append(literal(file)).append(", ")
                .append(literal(convertedFileName(file, suffix, fileSeparator)));
        }
        return sb.length() == 0 ? "" : " FILE_NAME_CONVERT = (" + sb + ")";
    }

    /**
     * The file name with the suffix before its extension, in the same directory:
     * /u01/oradata/users01.dbf with _enc gives /u01/oradata/users01_enc.dbf.
     */
    static String convertedFileName(String file, String suffix, String fileSeparator)
    {
        int sep;
        if (fileSeparator != null && fileSeparator.length() > 0)
        {
            sep = file.lastIndexOf(fileSeparator);
        }
        else
        {
            sep = Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\'));
        }
        int dot = file.lastIndexOf('.');
        if (dot > sep)
        {
            return file.substring(0, dot) + suffix + file.substring(dot);
        }
        return file + suffix;
    }

    private static String literal(String value)
    {
        return "'" + value.replace("'", "''") + "'";
    }

    /** The tablespace name as it appears in job names: upper case, other characters as _. */
    private static String jobNamePart(DBTablespace ts)
    {
        return ts.getName().trim().toUpperCase(Locale.ENGLISH).replaceAll("[^A-Z0-9_]", "_");
    }

    /**
     * PREFIX + tablespace + _ + yyMMddHHmmss; cut to the 30 characters allowed before 12.2, and to
     * 128 after.
     */
    private static String jobName(EMConnection conn, String prefix, DBTablespace ts)
    {
        String stamp = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH).format(new Date());
        int max = conn.isVersionEqualOrHigher("12.2") ? 128 : 30;
        String tsPart = jobNamePart(ts);
        int room = max - prefix.length() - 1 - stamp.length();
        if (tsPart.length() > room)
        {
            tsPart = tsPart.substring(0, Math.max(room, 0));
        }
        return prefix + tsPart + "_" + stamp;
    }
}
