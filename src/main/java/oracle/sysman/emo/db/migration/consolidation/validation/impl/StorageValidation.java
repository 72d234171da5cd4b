/*
 * Estimates the disk space that each source database will need on its destination host and checks
 * that space before consolidation. For each request, a StorageValidation instance queries the
 * source database and maps each data, temp, redo, control and recovery-area location to a
 * destination path and a size. The static validate skips requests marked to ignore prerequisites.
 * It checks each remaining request on its own. It then sums the sizes per destination host and
 * checks the totals, either through a host-side file check for FILE_SYSTEM storage or against ASM
 * disk group figures otherwise. A failed check stops the process with
 * ConsolidationValidationException or ConsolidationException.
 */
package oracle.sysman.emo.db.migration.consolidation.validation.impl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.ConsolidationException;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;

/**
 * Each instance serves one ConsolidationData and caches its two file maps, so a second getter call
 * does not query the source database again.
 */
public class StorageValidation {
    
    /**
     * Divisor and multiplier that convert between byte, KB and MB values, for example bytes/1024
     * for the KB values stored in the file maps.
     */
    private final static int MEMORY_MULT = 1024;
    
    ConsolidationData consolidationData;
    Connection repoCon;
    String destHostName;
    private String destOracleHome;
    EMCredentialReference destHostCreds;
    private String oracleBase;
    private String dbName;
    /**
     * Destination path to size in KB; null means not loaded yet, and initFilesWithSize fills both
     * maps together.
     */
    Map<String, Double> databaseFiles = null;
    Map<String, Double> recoveryFiles = null;
    /**
     * No shown code assigns this field, so getOracleBase always passes null as the locale.
     */
    Locale locale = null;
    private ServletContext servletContext;
    
    /**
     * Expects the destination data to be an OnlineDestinationData; any other type fails the cast
     * here.
     */
    public StorageValidation(ConsolidationData consolidationData,
            Connection repoCon,ServletContext servletContext) {
        this.consolidationData = consolidationData;
        this.repoCon = repoCon;
        OnlineDestinationData destData =
                (OnlineDestinationData)consolidationData.getDestinationData();
        destHostName = destData.getDestHostTargetName();
        destOracleHome = destData.getOracleHome();
        dbName = destData.getDbUniqueName();
        // A credential failure is only printed, so destHostCreds can stay null; getOracleBase then
        // falls back to the Oracle home if the lookup fails.
        try {
            destHostCreds =
                    ExecutionUtils.retrieveNamedCreds(destData.getDestHostCred(),
                                                      destData.getDestHostCredOwner());
        } catch (EMCredentialException e) {
            e.printStackTrace();
        }
        // Must run after the host name, Oracle home and credentials above are set, because
        // getOracleBase reads all three.
        this.oracleBase = getOracleBase();
        this.servletContext=servletContext;
        
    }
    
    /**
     * Per-request check: for ASM storage, both destination areas must name disk groups that the
     * ASM instance reports; for any other storage type, only the source file maps are loaded.
     */
    public void validate() {
        OnlineDestinationData destinationData =
            (OnlineDestinationData)consolidationData.getDestinationData();
        if("ASM_STORAGE".equals(destinationData.getDatabaseStorageType())){
            Connection asmConnection =
                getASMConnection(destinationData.getDestHostTargetName(), 
                                 destinationData.getAsmCredName(), 
                                 destinationData.getAsmCredOwner(), repoCon,servletContext);
            // The connection is closed in finally before the lookups below, so a failed query does
            // not leave it open.
            Map<String, Double> discGroups = null;
            try {
                discGroups = getDiskGroups(asmConnection);
            } finally {
                JDBCUtil.close(asmConnection);
            }
            // Keys are bare disk group names, so the area is reduced first, for example
            // "+DATA/orcl" to "DATA".
            if (!discGroups.containsKey(extractDiscGroupName(destinationData.getDestDatabaseArea()))) {
                throw new ConsolidationValidationException(ConsValidationUtils.getMessage("DISK_GROUP_NOT_PRESENT",
                                                                                          destinationData.getDestDatabaseArea(),
                                                                                          destinationData.getDestHostTargetName()));
            }
            if (!discGroups.containsKey(extractDiscGroupName(destinationData.getDestFastRecoveryArea()))) {
                throw new ConsolidationValidationException(ConsValidationUtils.getMessage("DISK_GROUP_NOT_PRESENT",
                                                                                          destinationData.getDestFastRecoveryArea(),
                                                                                          destinationData.getDestHostTargetName()));
            }
        }else{
             // For non-ASM storage, this only triggers the lazy load of the source file maps.
             validatePermissions();
        }
       
        
    }
    /**
     * Returns the disk group name in an ASM path: "+DATA/orcl/datafile" gives "DATA" and "+FRA"
     * gives "FRA". Input without a leading '+' comes back unchanged, as does input that
     * ExecutionUtils.isEmpty reports as empty.
     */
    public static String extractDiscGroupName(String diskgroup) {
        if(ExecutionUtils.isEmpty(diskgroup))
            return diskgroup;
        // Drops the leading '+' by copying the remaining characters, then cuts at the first '/' if
        // one exists.
        if(diskgroup.charAt(0) == '+'){
            String temp = ""; 
            for (int i = 1; i < diskgroup.length(); i++) {
                temp += diskgroup.charAt(i);
            }
            int slashIndex = temp.indexOf("/");
            if(slashIndex != -1)
                temp = temp.substring(0, slashIndex);
            diskgroup = temp;
        }
        return diskgroup;
    }
    /**
     * Validates every request in the list, then checks space per destination host. Totals from
     * several databases consolidated onto one host must fit together, not just one at a time.
     */
    public static void validate( List<ConsolidationData>  consolidationDatatList,
                                 Connection repoCon,ServletContext servletContext) throws ConsolidationValidationException,Exception  {
        Map<String,Map<String,Double>> filesPerTarget = new HashMap<String,Map<String,Double>>();
        Map<String,Map<String,Double>> filesPerTargetASM = new HashMap<String,Map<String,Double>>();
        Map<String,ConsolidationData> cDataPerTarget = new HashMap<String,ConsolidationData>();
        Locale locale = null;
        for(ConsolidationData consolidationData : consolidationDatatList){
            // Skipped requests add nothing to the totals and get no checks at all.
            if(consolidationData.getConfigData().isIgnorePreReq()){
                continue;
            }
            // Reading the file maps opens a connection to the source database once; validate below
            // reuses the cached maps.
            StorageValidation storageValidation = new StorageValidation(consolidationData, repoCon,servletContext);
            Map<String, Double> dataFiles= storageValidation.getDatabaseFiles();
            Map<String, Double> recoveryFiles= storageValidation.getRecoveryFiles();
            OnlineDestinationData destData =
                (OnlineDestinationData)consolidationData.getDestinationData();
            storageValidation.validate();
            // Only the exact value "FILE_SYSTEM" goes to the file-system totals; every other
            // storage type is summed as ASM.
            if ("FILE_SYSTEM".equals(destData.getDatabaseStorageType())) {
                aggregateFilesForFS(filesPerTarget, dataFiles, recoveryFiles,
                                    destData);
            }else{
                aggregateFilesForASM(filesPerTargetASM, dataFiles,recoveryFiles, destData);
                
            }
            // The locale comes from the first request that is not skipped and must have at least
            // two "_"-separated parts, for example "en_US" gives language "en" and country "US".
            String localeString = consolidationData.getLocaleString();
            if(locale == null){
                String[] strings = localeString.split("_");
                locale = new Locale(strings[0],strings[1]);
            }
            // One entry per host, so when several requests share a host, the last one supplies the
            // credentials used in the host checks.
            cDataPerTarget.put(destData.getDestHostTargetName(), consolidationData);
        }
        // File-system totals are checked before ASM totals, so a file-system failure stops the run
        // before any ASM connection is opened.
        validateFileSystemFiles(repoCon, filesPerTarget, cDataPerTarget,locale);
        validateASMFiles(repoCon, filesPerTargetASM, cDataPerTarget,servletContext);
    }
    /**
     * Sums sizes per destination path on one host: if two databases both map "/u02/oradata/x.dbf"
     * at 100.0 and 50.0, the host total for that path becomes 150.0.
     */
    private static void aggregateFilesForFS(Map<String, Map<String, Double>> filesPerTarget,
                                            Map<String, Double> dataFiles,
                                            Map<String, Double> recoveryFiles,
                                            OnlineDestinationData destData) {
        Map<String, Double> map =
            filesPerTarget.get(destData.getDestHostTargetName());
        if (map == null) {
            map = new HashMap<String, Double>();
            filesPerTarget.put(destData.getDestHostTargetName(), map);
        }
        // Data and recovery maps are merged first; if both hold the same path, the recovery size
        // replaces the data size before summing.
        Map<String, Double> tempMap=new HashMap<String,Double>();
        tempMap.putAll(dataFiles);
        tempMap.putAll(recoveryFiles);
        for(Map.Entry<String,Double> e:tempMap.entrySet()){
            Double size=map.get(e.getKey());
            if(size != null){
                size+=e.getValue();
            }else{
                size=e.getValue();
            }
            map.put(e.getKey(), size);
        }
    }
    /**
     * Sums sizes per destination area string rather than per file. All data, control, redo and
     * temp sizes go to the database area, and the recovery size goes to the recovery area. If both
     * areas are the same string, they share one total.
     */
    private static void aggregateFilesForASM(Map<String, Map<String, Double>> filesPerTargetASM,
                                            Map<String, Double> dataFiles,
                                            Map<String, Double> recoveryFiles,
                                            OnlineDestinationData destData){
        Map<String, Double> map =filesPerTargetASM.get(destData.getDestHostTargetName());
        if (map == null) {
            map = new HashMap<String, Double>();
            filesPerTargetASM.put(destData.getDestHostTargetName(), map);
        }
        
        // Keys are the full area strings, so "+DATA" and "+DATA/orcl" are summed and checked as
        // separate entries even though both name disk group DATA.
        String destDBArea = destData.getDestDatabaseArea();
        for(Map.Entry<String,Double> e:dataFiles.entrySet()){
            Double size=map.get(destDBArea);
            if(size != null){
                size+=e.getValue();
            }else{
                size=e.getValue();
            }
            map.put(destDBArea, size);
        }
        String destFRA = destData.getDestFastRecoveryArea();
        for(Map.Entry<String,Double> e:recoveryFiles.entrySet()){
            Double size=map.get(destFRA);
            if(size != null){
                size+=e.getValue();
            }else{
                size=e.getValue();
            }
            map.put(destFRA, size);
        }
    }
    /**
     * For each host and area total, compares the KB total converted to MB with the figure that
     * getDiscGroups reports for that disk group.
     */
    private static void validateASMFiles(Connection repoCon,
                                         Map<String, Map<String,Double>> filesPerTargetASM,
                                         Map<String, ConsolidationData> cDataPerTarget,
                                         ServletContext servletContext) {
        for(Map.Entry<String,Map<String,Double>> entry : filesPerTargetASM.entrySet()){
            String targetName = entry.getKey();
            ConsolidationData data = cDataPerTarget.get(targetName);
            OnlineDestinationData destinationData = (OnlineDestinationData)data.getDestinationData();
            Map<String,Double> filesMap = entry.getValue();
            // A new ASM connection is opened and closed for each area, using the ASM credentials
            // of the last request recorded for the host.
            for(Map.Entry<String,Double> e : filesMap.entrySet()){
                String diskGroup = e.getKey();
                Connection asmConnection =
                    getASMConnection(targetName, destinationData.getAsmCredName(),
                                     destinationData.getAsmCredOwner(), repoCon,servletContext);
                Double discGroupSize = null;
                try {
                    discGroupSize = getDiscGroupSize(diskGroup, asmConnection);
                }finally {
                    JDBCUtil.close(asmConnection);    
                }
                // KB to MB, for example a total of 2097152.0 KB gives 2048.0.
                Double requiredSize=e.getValue()/MEMORY_MULT;
                if (discGroupSize < requiredSize) {
                    throw new ConsolidationValidationException(ConsValidationUtils.getMessage("NOT_ENOUGH_SPACE_ASM_DISK",
                                     diskGroup, targetName, requiredSize, discGroupSize));
                }
            }
        }
    }
    /**
     * Looks up the named ASM credentials and connects. Any failure is wrapped in a
     * ConsolidationException whose message names the target, the credential and its owner.
     */
    public static Connection getASMConnection(String targetName, String asmCredsName,
                                              String emUser, Connection repConnection,ServletContext servletContext) {
        try {
            EMCredentialReference retrieveNamedCreds =
                ExecutionUtils.retrieveNamedCreds(asmCredsName, emUser);
            return ExecutionUtils.getASMConnection(targetName,
                                                   retrieveNamedCreds, repConnection,servletContext);
        } catch (Exception e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_WHILE_CREATING_ASM_CONNECTION",
                                                                          e, targetName, asmCredsName,
                                                                          emUser), e);
        }
    }
    
    /**
     * Accepts either a full area such as "+DATA/orcl" or a bare name, and reduces it before the
     * lookup; a missing disk group gives null.
     */
    private static Double getDiscGroupSize(String diskgroup, Connection asmConnection) {
        diskgroup = extractDiscGroupName(diskgroup);
        Map<String,Double> discGroups = getDiskGroups(asmConnection);
        return discGroups.get(diskgroup);
    }

    /**
     * Turns an SQLException from the disk group query into a ConsolidationException that keeps it
     * as the cause.
     */
    public static Map<String, Double> getDiskGroups(Connection asmConnection) throws ConsolidationException {
        try {
            return ExecutionUtils.getDiscGroups(asmConnection);
        } catch (SQLException e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_WHILE_RETRIEVING_DISKGROUP",
                                                                          e), e);
        }
    }
    /**
     * For each host, passes every destination path and its summed size to
     * ExecutionUtils.filesSizeChecking on the "host" target, then turns the returned list into an
     * error if it reports failing files.
     */
    private static void validateFileSystemFiles(Connection repoCon,
                                                Map<String, Map<String, Double>> filesPerTarget,
                                                Map<String, ConsolidationData> cDataPerTarget,
                                                Locale locale) throws ConsolidationValidationException,
                                                                      ConsolidationException,
                                                                      EMCredentialException {
        for(Map.Entry<String,Map<String,Double>> entry : filesPerTarget.entrySet()){
            String targetName = entry.getKey();
            Map<String, Double> value = entry.getValue();
            // Two parallel arrays filled in one pass over the same entry set, so fileNames[i] and
            // fileSizes[i] always describe the same path; sizes are sent as text such as "150.0".
            String[] fileNames = new String[value.size()];
            String[] fileSizes = new String[value.size()];
            int i = 0;
            //convert to String[]
            for(Map.Entry<String,Double> e : value.entrySet()){
                fileNames[i] = e.getKey();
                fileSizes[i] = e.getValue()+"";
                i++;
            }
            // Host credentials come from the last request stored for this host in the static
            // validate.
            ConsolidationData data = cDataPerTarget.get(targetName);
            EMCredentialReference destHostCreds = null;
            try {
                destHostCreds =ExecutionUtils.retrieveNamedCreds(data.getDestinationData()
                          .getDestHostCred(),data.getDestinationData()
                         .getDestHostCredOwner());
            } catch (EMCredentialException e) {
                throw e;
            }
                List<String> list=null;
            // Any failure of the check itself becomes a ConsolidationException with the
            // ERROR_FILE_CHECKING message.
            try {
                list = ExecutionUtils.filesSizeChecking(repoCon, targetName, "host", destHostCreds,
                                                      fileNames, fileSizes,locale);
            } catch (Exception e) {
                throw new ConsolidationException(getErrorMessageWithException("ERROR_FILE_CHECKING",
                                                             e, targetName));
            }
            String error = getErrorMessage(list);
            if(error != null){
                throw new ConsolidationValidationException(error);
            }
        }
        
    }
    
    /**
     * Reads the check result by position. Index 3 is the needed size, index 4 is the free size,
     * and each entry from index 5 on names a failing file. A list of five or fewer entries means
     * no failure and gives null. For example, needed "2048" and free "1024" are reported as 2.0
     * and 1.0, with each failing file on its own line.
     */
    private static String getErrorMessage(List<String> list) {
        String neededSize="";
        String freeSize="";
        if(list.size() >5){
            neededSize=list.get(3);
            freeSize=list.get(4);
            Double reqquiredSize = Double.parseDouble(neededSize)/MEMORY_MULT;
            Double availableSize = Double.parseDouble(freeSize)/MEMORY_MULT;
            String fileList="";
            String violatingFile="";
            
            for(int i=5;i<list.size();i++){
                violatingFile=list.get(i);
                fileList=fileList+"\n"+violatingFile;
            }
            return ConsValidationUtils.getMessage("NOT_ENOUGH_SPACE_FS",reqquiredSize,availableSize,fileList);
        }
        return null;
    }

    /**
     * Loads the source file maps if they are not loaded yet; nothing else happens here.
     */
    private void validatePermissions() {
        OnlineDestinationData destData =
            (OnlineDestinationData)consolidationData.getDestinationData();
        Map<String, Double> dataFiles= getDatabaseFiles();
    }

    /**
     * Always false, so getDirToken always returns "/" and every built path uses forward slashes.
     */
    public boolean isNT(){
        return false;
    }

    public String getDirToken(){
        if (isNT()) {
            return "\\";
        }
        return "/";
    }

    /**
     * Destination root for files. When the chosen area is empty or ":::", the default under the
     * Oracle base is used: "fast_recovery_area" for recovery, or "oradata/<instance name>" for
     * data.
     */
    private String getBase(boolean fra) {
        OnlineDestinationData destinationData =
            (OnlineDestinationData)consolidationData.getDestinationData();
        if(fra){
            if (ExecutionUtils.isEmpty(destinationData.getDestFastRecoveryArea())
                || ":::".equals(destinationData.getDestFastRecoveryArea())) {
                return oracleBase + getDirToken() + "fast_recovery_area";
            }
            return destinationData.getDestFastRecoveryArea();
        }
        
        if (ExecutionUtils.isEmpty(destinationData.getDestDatabaseArea())
            || ":::".equals(destinationData.getDestDatabaseArea())) {
            OnlineDestinationData destData = (OnlineDestinationData)consolidationData.getDestinationData();
            String dbName = destData.getInstanceName();
            // Only the part before the first dot is used, for example instance "orcl.example"
            // gives oracleBase + "/oradata/orcl".
            int end = dbName.indexOf(".");
            String db = dbName;
            if (end != -1) {
                db = dbName.substring(0, end);
            }
            return oracleBase + getDirToken() + "oradata" + getDirToken() +
                    db;
        }
        return destinationData.getDestDatabaseArea();
    }
    
    /**
     * Asks the destination host for its Oracle base. Any exception is ignored, and a null result
     * also falls back to the destination Oracle home.
     */
    public String getOracleBase() {
        String destOracleBase = null;
        try {
            destOracleBase = ExecutionUtils.getOracleBase((EMConnection)repoCon,destHostName,
                                                          destHostCreds,consolidationData.getPerlPath(),
                                                          destOracleHome,locale);
        } catch (Exception e) {// falls back to the Oracle home below
        }
        
        return destOracleBase==null?destOracleHome:destOracleBase;
        
    }
    
    /**
     * Keeps the last path segment of the source file and puts it under base, for example
     * "/u01/oradata/orcl/system01.dbf" with base "/u02/oradata/db1" gives
     * "/u02/oradata/db1/system01.dbf".
     */
    public String getfileForDestination(String sourceFile, String base) {
        String fileForDest="";
        String slash = getDirToken();
        String fileName = null;
        // ASM names such as "+DATA/orcl/datafile/system.256" always split on "/", whatever
        // getDirToken returns.
        if (sourceFile.trim().startsWith("+")) {
            slash = "/";
        } 
        // Because only the last segment is kept, source files with the same name in different
        // directories map to the same key, and the later put replaces the earlier size.
        int start = sourceFile.lastIndexOf(slash);
        int end = sourceFile.length();
        if (start >= 0) {
            fileName = sourceFile.substring(start + 1, end);
        } 
        fileForDest = base + slash + fileName;
        return fileForDest;
    }
    /**
     * Lazy getter; the first call of either getter fills both maps.
     */
    public Map<String, Double> getDatabaseFiles() {
        if(this.databaseFiles==null){
            initFilesWithSize();
        }
        return databaseFiles;
    }
    public Map<String, Double> getRecoveryFiles() {
        if(this.recoveryFiles==null){
            initFilesWithSize();
        }
        return recoveryFiles;
    }
    /**
     * Collects all database-area entries into one map and the recovery-area entry into another,
     * over a single source connection that is closed in finally.
     */
    private void initFilesWithSize() {
        Map<String, Double> dMap = new HashMap<String, Double>();
        Map<String, Double> rMap = new HashMap<String, Double>();
        Connection connection = null;
        try {
            connection = getTargetConnection();
            addDataFiles(dMap, connection);
            addControlFiles(dMap, connection);
            addRedoLogFiles(dMap, connection);
            addTempFiles(dMap, connection);
            addFRAFiles(rMap, connection);
        } finally {
            JDBCUtil.close(connection);    
        }
        // The fields are set only after every query succeeds, so after a failure both stay null
        // and the next getter call tries again.
        this.databaseFiles = dMap;
        this.recoveryFiles = rMap;
    }
    /**
     * Connects to the source database with its named SYS credentials; any failure becomes a
     * ConsolidationException naming the target and credential.
     */
    private Connection getTargetConnection() {
        SourceData sourceData = consolidationData.getSourceData();
        try {
            return ExecutionUtils.getTargetConnection(repoCon,
                                                   sourceData.getDbTargetName(),
                                                   sourceData.getDbTargetType(),
                                                   sourceData
                                                   .getDbSysCredName(),
                                                   sourceData
                                                   .getDbSysCredOwner());
        } catch (Exception e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_CONNECTION_SOURCE_DB",
                                                                          e, sourceData.getDbTargetName(),
                                                                          sourceData.getDbSysCredName()), e);
        }
    }
    private void addTempFiles(Map<String,Double> map, Connection connection) {
        Statement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.createStatement();
            rs = statement.executeQuery(" select NAME, BYTES from V$TEMPFILE");
            while (rs.next()) {
                // Bytes divided by MEMORY_MULT, so a 104857600-byte temp file is stored as
                // 102400.0 KB.
                Double i = rs.getDouble("BYTES");
                map.put((getfileForDestination(rs.getString("NAME"), getBase(false))), i/MEMORY_MULT);
            }
        } catch (SQLException e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_QUERYING_TEMP_FILES",
                                                                          e), e);
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

    /**
     * Covers both online and standby redo members. UNION removes duplicate rows, and the query
     * already gives each size in KB, so the value is stored without more conversion.
     */
    private void addRedoLogFiles(Map<String, Double> map, Connection connection) {
        Statement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.createStatement();
            // The "SIZE(KB)" alias is the exact label read back with getDouble below.
            rs =
statement.executeQuery("\nSELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n" +
"FROM v$logfile lf, v$log l \n" +
"WHERE l.group# = lf.group# \n" +
"UNION \n" +
"SELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n" +
"FROM v$logfile lf, v$standby_log l \n" +
"WHERE l.group# = lf.group# \n");
            while (rs.next()) {
                Double i = rs.getDouble("SIZE(KB)");
                map.put((getfileForDestination(rs.getString("member"), getBase(false))), i);
            }
        } catch (SQLException e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_QUERYING_REDO_LOG_FILES",
                                                                          e), e);
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

    /**
     * Only the control file names are used; each one is entered with the same fixed value,
     * 10240.0.
     */
    private void addControlFiles(Map<String, Double> map, Connection connection) {
        Statement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.createStatement();
            rs =
statement.executeQuery("SELECT NAME,  BLOCK_SIZE,  FILE_SIZE_BLKS  from V$CONTROLFILE");
           
            while (rs.next()) {
                map.put(getfileForDestination(rs.getString("name"), getBase(false)), 10240.0);
            }
        } catch (SQLException e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_QUERYING_CONTROL_FILES",
                                                                          e), e);
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

    /**
     * One entry per data file, with its size converted from bytes to KB.
     */
    private void addDataFiles(Map<String, Double> map, Connection connection) throws ConsolidationException {
        Statement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.createStatement();
            rs =
statement.executeQuery("SELECT  FILE_NAME, TABLESPACE_NAME , BYTES from dba_data_files");
            while (rs.next()) {
                Double i = rs.getDouble("BYTES");
                map.put(getfileForDestination(rs.getString("FILE_NAME"), getBase(false)), (i/MEMORY_MULT));
            }
        } catch (SQLException e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_QUERYING_DATAFILES",
                                                                          e), e);
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

    /**
     * Adds one entry for the recovery destination named by db_recovery_file_dest, sized from
     * db_recovery_file_dest_size.
     */
    private void addFRAFiles(Map<String, Double> map, Connection connection) throws ConsolidationException {
        Statement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.createStatement();
            rs =
statement.executeQuery("SELECT value FROM v$parameter WHERE name = 'db_recovery_file_dest'");
            while (rs.next()) {
                String location = rs.getString("value");
                // An unset recovery destination adds no entry, so the recovery map stays empty.
                if(ExecutionUtils.isEmpty(location))
                    continue;
                // The size comes back in MB and is multiplied back to KB to match the data file
                // map, for example 4096.0 MB gives 4194304.0 KB.
                map.put(getfileForDestination(rs.getString("value"), getBase(true)),getOriginalRecoveryAreaSize(connection)*MEMORY_MULT);
            }
        } catch (SQLException e) {
            throw new ConsolidationException(getErrorMessageWithException("ERROR_QUERYING_FRA_FILE",
                                                                          e), e);
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }
    /**
     * Reads db_recovery_file_dest_size through EMConnection and returns it in MB, for example
     * "4294967296" gives 4096.0. A missing or empty value counts as 0.
     */
    public Double getOriginalRecoveryAreaSize(Connection connection) throws ConsolidationException{
       String size="0";
       try{
           EMConnection sourceConn = (EMConnection)connection;
           // A null connection skips the lookup and returns 0.0.
           if (sourceConn != null) {
               size = sourceConn.getDatabaseParameter("db_recovery_file_dest_size");
               if(size == null || size.equals("")){
                   size = "0";
               }
           }

      
       }catch(SQLException e){
           throw new ConsolidationException(getErrorMessageWithException("ERROR_QUERYING_FRA_SIZE",
                                                                         e),e);
       }
        // The value must be plain numeric text for Double.parseDouble; any other text throws
        // NumberFormatException out of this method.
        double parseDouble = Double.parseDouble(size);
        return parseDouble/1024/1024;
      }
    /**
     * Builds the localized message for key with params, then appends ": " and the exception's own
     * message, which reads "null" when it has none.
     */
    public static String getErrorMessageWithException(String key, Throwable t, String... params){
        return ConsValidationUtils.getMessage(key, params)+": "+t.getMessage();
    }
}
