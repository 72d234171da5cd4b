/*
 * Implements GEFHelper by collecting everything an extractor reports in memory, in a list of log
 * entries and a list of results that the caller reads afterwards through getLogs and getResults.
 * Run metadata such as the ids, root directory, host name and custom parameters is set on it
 * before the extractor runs. The current ExtractSource holds the target identity, the database
 * credentials and a JDBC connection that is opened on first request and then cached. Every success
 * and failure overload builds an ExtractResult and passes it to done(ExtractResult). That method
 * copies it into a SourceResult stamped with the current source id and, for successes, the size of
 * the file on disk.
 */
package oracle.sysman.db.gefframework.pojo.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

public class ExtractHelper implements GEFHelper {
    private String analyticsId;
    private String EMId;
    /**
     * Starts non-null so that log and done can read getSource().getSourceId() before setSource is
     * called; passing null to setSource would make both throw.
     */
    private ExtractSource source = new ExtractSource();
    private String rootDir;
    /**
     * Grows for the life of this helper; getLogs and getResults return these same list objects, so
     * callers see later additions and can change them.
     */
    private List<Log> logs = new ArrayList<>();
    private List<SourceResult> results = new ArrayList<>();
    private String hostName;
    /**
     * Setting the same name twice keeps only the last value, and getCustomParam returns null for a
     * name never set.
     */
    private Map<String, String> customParams = new HashMap<>();
    private String runsOn;
    private String extractorName;
    private String executable;

    @Override
    public String getAnalyticsId() {
        return this.analyticsId;
    }

    @Override
    public String getEMId() {
        return this.EMId;
    }

    public Timestamp getLastExtractTime() {
        return this.source.getLastExtractTime();
    }


    @Override
    public String getRootDir() {
        return this.rootDir;
    }

    @Override
    public Connection getSourceConnection() throws SQLException {
        // May return null when no connection is set and the credentials are incomplete. Throws
        // SQLException when the driver class cannot be loaded.
        return getConnection();
    }

    /**
     * Once a connection is set here, getConnection returns it and never opens a new one from the
     * credentials.
     */
    public void setSourceConnection(Connection conn) {
        this.source.setConnection(conn);
    }


    public String getTargetGuid() {
        return this.source.getTargetGuid();
    }

    public String getTargetName() {
        return this.source.getTargetName();
    }

    public String getTargetType() {
        return this.source.getTargetType();
    }

    /**
     * Stamps the entry with the current time and with the source id of whatever source is set at
     * the moment of the call.
     */
    public void log(LEVEL level, String message) {
        Log log = new Log(level, message);
        log.setSourceId(getSource().getSourceId());
        logs.add(log);
    }

    /**
     * Uses the given timestamp and source id as they are, so a caller can replay entries with
     * their original times.
     */
    public void log(LEVEL level, String message, Timestamp ts, String sourceId) {
        Log log = new Log(level, message, ts, sourceId);
        logs.add(log);
    }

    public void setSource(ExtractSource source) {
        this.source = source;
    }

    public ExtractSource getSource() {
        return source;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public List<SourceResult> getResults() {
        return results;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public void setEMId(String EMId) {
        this.EMId = EMId;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setCustomParam(String paramName, String paramValue) {
        this.customParams.put(paramName, paramValue);
    }

    public String getCustomParam(String paramName) {
        return this.customParams.get(paramName);
    }

    /**
     * Returns 0 when the size cannot be read, for example when the file is missing, and logs the
     * error, so 0 can mean either an empty file or an unreadable one.
     */
    private long fetchFileSize(String path) {
        long fileSize = 0l;
        try {
            Path p = Paths.get(path);
            fileSize = Files.size((p));
        } catch (Exception e) {
            this.log(LEVEL.ERROR, e.getMessage());
        }

        return fileSize;
    }

    public void createRootDir (String rootDirPath) throws Exception {
        Path dir = Paths.get(rootDirPath);
        // A path that already exists, even as a regular file, is left alone; createDirectory makes
        // only the last path element and throws if the parent does not exist.
        if(Files.notExists(dir)){
            Files.createDirectory (dir);
        }
    }

    /*
    * Public getter/setters
    * */

    public void setRunsOn(String runsOn) {
        this.runsOn = runsOn;
    }

    public String getRunsOn() {
        return this.runsOn;
    }

    public void setExtractorName(String extractorName) {
        this.extractorName = extractorName;
    }

    public String getExtractorName() {
        return extractorName;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getExecutable() {
        return executable;
    }


    /*-------------------------------------------------------------------------------
     * Nested helper classes
     *-------------------------------------------------------------------------------*/

    /**
     * A lightweight POJO that represents a single log entry.
     */
    public static class Log {
        private LEVEL level;
        private String message;
        private Timestamp timestamp;
        private String sourceId;


        public Log(LEVEL level, String message) {
            this.level = level;
            this.message = message;
            // The timestamp is taken at construction, and sourceId stays null unless it is set
            // later.
            this.timestamp = Timestamp.from(Instant.now());
        }

        public Log(LEVEL level, String message, Timestamp ts, String sourceId) {
            this.level = level;
            this.message = message;
            this.timestamp = ts;
            this.sourceId = sourceId;

        }

        public void setTimestamp(Timestamp timestamp) {
            this.timestamp = timestamp;
        }

        public Timestamp getTimestamp() {
            return timestamp;
        }

        public void setLevel(LEVEL level) {
            this.level = level;
        }

        public LEVEL getLevel() {
            return level;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return sourceId;
        }
    }

    /**
     * Reports against this helper's own analyticsId, while the overload below takes the id from
     * the caller.
     */
    public void success(String sourcePath, String destFilename) {
        ExtractResult res = new ExtractResult();
        res.setStatus(STATUS.SUCCESS);
        res.setSourcePath(sourcePath);
        res.setDestName(destFilename);
        res.setAnalyticsId(this.analyticsId);
        done(res);
    }

    @Override
    public void success(String sourcePath, String destFilename, String analyticsId) {
        ExtractResult res = new ExtractResult();
        res.setStatus(STATUS.SUCCESS);
        res.setSourcePath(sourcePath);
        res.setDestName(destFilename);
        res.setAnalyticsId(analyticsId);
        done(res);
    }

    @Override
    public void failure(String errorMsg) {
        // Failure results carry no source path, so done skips the file size lookup and fileSize
        // stays 0.
        ExtractResult res = new ExtractResult();
        res.setStatus(STATUS.FAILURE);
        res.setMessage(errorMsg);
        res.setAnalyticsId(this.analyticsId);
        done(res);
    }

    public void failure(String errorMsg, String analyticsId) {
        ExtractResult res = new ExtractResult();
        res.setStatus(STATUS.FAILURE);
        res.setMessage(errorMsg);
        res.setAnalyticsId(analyticsId);
        done(res);
    }

    @Override
    public void done(ExtractResult res) {
        // Copies every field into a SourceResult and adds the source id that is current at the
        // time of the call.
        SourceResult srcRes = new SourceResult();
        srcRes.setAnalyticsId(res.getAnalyticsId());
        srcRes.setStatus(res.getStatus());
        srcRes.setSourcePath(res.getSourcePath());
        srcRes.setDestName(res.getDestName());
        srcRes.setMessage(res.getMessage());
        srcRes.setSourceId(getSource().getSourceId());

        // Only successes get a size: a success whose file at sourcePath holds 42 bytes is stored
        // with fileSize 42, while a failure keeps the default 0.
        if (STATUS.SUCCESS.equals(res.getStatus())) {
            srcRes.setFileSize(fetchFileSize(res.getSourcePath()));
        }
        results.add(srcRes);
    }


    /**
     * Adds the result exactly as given, without setting a source id or file size.
     */
    public void done(SourceResult res) {
        results.add(res);
    }

    /**
     * A lightweight POJO that represents a single source result entry.
     */
    public static class SourceResult extends GEFHelper.ExtractResult {
        private String sourceId;
        private long fileSize;

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getFileSize() {
            return fileSize;
        }
    }

    /**
     * A lightweight POJO that represents a single extract source.
     */
    public static class ExtractSource {
        private String targetName;
        private String targetType;
        private String targetGuid;
        private  String sourceId;
        private Timestamp lastExtractTime;
        private String connStr;
        /**
         * Credentials are held as char arrays and stored and returned as the same array objects.
         */
        private char[] dbUser;
        private char[] dbPwd;
        private char[] dbRole;
        private Connection connection;

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetGuid(String targetGuid) {
            this.targetGuid = targetGuid;
        }

        public String getTargetGuid() {
            return targetGuid;
        }

        public void setLastExtractTime(Timestamp lastExtractTime) {
            this.lastExtractTime = lastExtractTime;
        }

        public Timestamp getLastExtractTime() {
            return lastExtractTime;
        }

        public void setConnStr(String connStr) {
            this.connStr = connStr;
        }

        public String getConnStr() {
            return connStr;
        }

        public void setDbUser(char[] dbUser) {
            this.dbUser = dbUser;
        }

        public char[] getDbUser() {
            return dbUser;
        }

        public void setDbPwd(char[] dbPwd) {
            this.dbPwd = dbPwd;
        }

        public char[] getDbPwd() {
            return dbPwd;
        }

        public void setDbRole(char[] dbRole) {
            this.dbRole = dbRole;
        }

        public char[] getDbRole() {
            return dbRole;
        }

        public void setConnection(Connection connection) {
            this.connection = connection;
        }

        public Connection getConnection() {
            return connection;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return sourceId;
        }
    }

    /*-------------------------------------------------------------------------------
     * Private helper methods
     *-------------------------------------------------------------------------------*/

    private boolean isValidDB(ExtractSource source) {
        // Checks only for null, so empty strings or empty arrays pass and the failure shows up
        // later, in DriverManager.
        return (source.getConnStr()  != null && source.getDbUser() != null &&
                source.getDbPwd() != null && source.getDbRole() != null);
    }

    private Connection getConnection() throws SQLException{
        Connection conn = source.getConnection();

        // A connection is opened only when none is cached and all four credential fields are set;
        // otherwise the cached connection, or null, is returned.
        if(conn == null && isValidDB(source)) {
            try {
                Class.forName("oracle.jdbc.driver.OracleDriver");
                // A connStr of "host:1521/svc" gives the URL "jdbc:oracle:thin:@host:1521/svc".
                String url = "jdbc:oracle:thin:@" + source.getConnStr();
                char[] user = source.getDbUser();
                char[] pwd = source.getDbPwd();
                char[] role = source.getDbRole();

                // The role is compared case-insensitively, so "sysdba" also matches and user "u1"
                // becomes "u1 as sysdba"; any other role value is not passed to the driver at all.
                if("SYSDBA".equalsIgnoreCase(String.valueOf(role))){
                    user = (String.valueOf(user) + " as sysdba").toCharArray();
                }

                // An SQLException from DriverManager propagates to the caller without being
                // logged, and nothing is cached in that case.
                conn = DriverManager.getConnection(url, String.valueOf(user), String.valueOf(pwd));
                // Cached on the source so that later calls reuse this connection instead of
                // opening a new one.
                source.setConnection(conn);
            } catch (ClassNotFoundException e) {
                this.log(LEVEL.ERROR, "\n Error in getSourceConnection: " + e.getMessage());
                // The ClassNotFoundException is logged first and then wrapped, so callers only
                // ever see an SQLException.
                throw new SQLException("Error in getSourceConnection: " + e.getMessage(), e);
            }
        }
        return conn;
    }

    @Override
    public void writeFile(String path, String text) {
        //DEBUG
        log(LEVEL.INFO, "--- start ExtractHelper::writeFile ---");

        Path p = Paths.get(path);
        String csv = text;

        try {
            // getBytes without an argument encodes with the platform default charset.
            byte[] strToBytes = csv.getBytes();
            // With no open options, Files.write creates the file or truncates an existing one, so
            // a path that is reused gets overwritten.
            Path written = Files.write(p, strToBytes);
            log(LEVEL.INFO, "Wrote to file: " + written.toString());
        } catch (Exception e) {
            // Write errors are only logged; the caller gets no exception and cannot tell from the
            // return that the write failed.
            log(LEVEL.ERROR, e.getMessage());
        }

        try {
            log(LEVEL.INFO, "Reading from file...");
            // Reads the file back and logs each line as its own INFO entry, so the log grows by
            // one entry for every line written.
            List<String> fileContent = Files.readAllLines(p);
            for (String read : fileContent) {
                log(LEVEL.INFO, read);
            }
        } catch (Exception e) {
            log(LEVEL.ERROR, e.getMessage());
        }

        //DEBUG
        log(LEVEL.INFO, "--- end ExtractHelper::writeFile ---");
    }
}
