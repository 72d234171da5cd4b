/*
 * Reads the Data Pump job records stored for one execution GUID and turns them into JSON objects
 * and arrays for a report. The constructor fetches five properties through MigrationUtil and keeps
 * their decoded text in fields. Each getter then cuts a block out of that text between BEGIN/END
 * markers and splits it on the record separator into "name=value" lines that are read in fixed
 * sequences. getSummary draws on the object counts and dump file list as well as the job summary.
 * getErrors sets totalErrorCount as a side effect, and addErrorCountFromParsed reads it, so
 * getErrors must run first for that count to take effect.
 */
package oracle.sysman.db.migration.model.datapump;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ReadParsedDatapumpResult {

    private static final Logger s_logger = Logger.getLogger(ReadParsedDatapumpResult.class);

    private String action;

    /**
     * Separator between the "name=value" records inside every marker-delimited block; all the
     * parsers split on it.
     */
    private String lineSeparator = "#####";

    private String jobSummaryText;

    private String parsedOutputText;

    private String dumpFilesText;

    private String commandParamsText;

    private String objectCountText;

    private String execGuid;

    /**
     * Number of error entries found by the last getErrors call; it stays 0 until getErrors runs,
     * and addErrorCountFromParsed does nothing while it is 0.
     */
    protected int totalErrorCount;

    protected final String ERROR_COUNT_KEY = "errorCount";

    protected final String OBJECTS_PROCESSED_KEY = "objectsProcessed";

    /**
     * Loads all text up front; if loading throws, the exception is only logged and the text fields
     * stay null, so the getters later see no marked blocks and return empty or partial results.
     */
    public ReadParsedDatapumpResult(String action, String execGuid) {
        this.action = action;
        this.execGuid = execGuid;
        try {
            getDMMetadata();
        }
        catch (Exception ex) {
            s_logger.severe("Unable to load data from dm metadata tables " +
                    ex.getMessage(), ex);
        }
    }

    /**
     * One lookup fetches all five properties for the execution GUID; each value is passed through
     * MigrationUtil.decode, except the parsed output, which is stored in several joined chunks and
     * needs getParsedOutputText.
     */
    private void getDMMetadata() throws Exception {
        Map<String, String> dmMap = MigrationUtil.getAnalyzeDMProperties(execGuid,
                Arrays.asList("JOB_SUMMARY", "DUMPFILES", "COMMAND_PARAMS", "OBJECT_COUNT","PARSED_DATAPUMP_OUTPUT"));
        jobSummaryText = MigrationUtil.decode(dmMap.get("JOB_SUMMARY"),false);
        parsedOutputText = getParsedOutputText(dmMap.get("PARSED_DATAPUMP_OUTPUT"));
        dumpFilesText = MigrationUtil.decode(dmMap.get("DUMPFILES"),false);
        commandParamsText = MigrationUtil.decode(dmMap.get("COMMAND_PARAMS"),false);
        objectCountText = MigrationUtil.decode(dmMap.get("OBJECT_COUNT"),false);
    }

    /**
     * The stored value is several chunks joined by "==XLINES_SEP=="; each chunk is decoded on its
     * own and only the text between BEGIN PARSE OUTPUT and END PARSE OUTPUT is kept. A chunk
     * without both markers adds nothing, because defaultString turns the null from
     * substringBetween into "". The kept parts are concatenated with no separator between them.
     */
    private String getParsedOutputText(String encodedJoined) throws Exception {
        if(ConfigDataUtil.isNullOrEmpty(encodedJoined)) return "";
        String[] strArray = encodedJoined.split("==XLINES_SEP==");
        StringBuffer decodedText = new StringBuffer();
        for( String str : strArray ) {
            String oneIterUploadText = MigrationUtil.decode( str, false);
            String oneIterUploadtextParsed = StringUtils.substringBetween(oneIterUploadText, "BEGIN PARSE OUTPUT", "END PARSE OUTPUT");
            decodedText.append(StringUtils.defaultString(oneIterUploadtextParsed));
        }
        return decodedText.toString();
    }

    /**
     * Builds the job summary JSON: the key/value pairs of the JOB SUMMARY block are mapped to
     * report fields, then objectsProcessed, dump size and storage location are added from the
     * other blocks, and finally addErrorIfFailed may attach an error excerpt. With no summary
     * block, only addErrorIfFailed runs on the empty object, which returns straight away because
     * there is no status.
     */
    protected JSONObject getSummary() throws Exception {
        JSONObject summary = new JSONObject();
        Map<String, String> summaryMap = new HashMap<String, String>();

        String parsedContent = StringUtils.substringBetween(
                jobSummaryText, "BEGIN JOB SUMMARY", "END JOB SUMMARY");

        if (!ConfigDataUtil.isNullOrEmpty(parsedContent)) {
            String[] lines = parsedContent.split(lineSeparator);
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                String key = "";
                String value = "";
                // Records come in pairs: a "key=" line, then the next line is read as its "value="
                // line. If the same key appears twice, the later value replaces the earlier one in
                // summaryMap.
                if (line.startsWith("key=")) {
                    String[] splitstr = line.split("=", 2);
                    if (splitstr.length >= 2) {
                        key = splitstr[1].trim();
                    }
                    i++;
                    if (lines[i].startsWith("value=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            value = splitstr[1];
                            value = value.replace("\t", "");
                            value = value.trim();
                        }
                    }
                    summaryMap.put(key, value);
                }
            }

            int errorCount = 0;

            // summaryMap is a HashMap, so entries arrive in no fixed order; the "state" case
            // therefore reads error_count straight from summaryMap instead of relying on the
            // errorCount variable being set yet.
            for ( Map.Entry<String, String> entry : summaryMap.entrySet() ) {
                switch ( entry.getKey() ) {
                case "name": 
                    summary.accumulate("jobName", entry.getValue());
                    break;
                case "user_name": 
                    summary.accumulate("user", entry.getValue());
                    break;
                case "object_type_path":
                    // the last token holds the elapsed time as hh:mm:ss
                    String[] splitstr = entry.getValue().split(" ");
                    // Example: a value ending in "01:05:00" gives hours 1, minutes 5 and seconds
                    // 0, so duration becomes "1 hour 5 minutes " with a trailing space; "00:00:00"
                    // yields an empty string. A last token without exactly two colons also leaves
                    // duration empty. A non-numeric part makes Integer.valueOf throw, and that
                    // exception leaves getSummary.
                    String[] durSplit = splitstr[splitstr.length - 1].split(":");
                    String duration = "";
                    if (durSplit.length == 3) {
                        int hours = Integer.valueOf(durSplit[0]);
                        int minutes = Integer.valueOf(durSplit[1]);
                        int seconds = Integer.valueOf(durSplit[2]);
                        if (hours != 0)
                        {
                            if (hours == 1) {
                                duration = duration + hours + " hour ";
                            }
                            else {
                                duration = duration + hours + " hours ";
                            }
                        }
                        if (minutes != 0)
                        {
                            if (minutes == 1) {
                                duration = duration + minutes + " minute ";
                            }
                            else {
                                duration = duration + minutes + " minutes ";
                            }
                        }
                        if (seconds != 0)
                        {
                            if (seconds == 1) {
                                duration = duration + seconds + " second";
                            }
                            else {
                                duration = duration + seconds + " seconds";
                            }
                        }
                    }
                    summary.accumulate("duration", duration);
                    break;
                case "completion_time":
                    break;
                case "start_time": 
                    summary.accumulate("startTime", entry.getValue());
                    break;
                case "job_mode": 
                    summary.accumulate("type", entry.getValue());
                    break;
                case "total_bytes": 
                    // Bytes are converted to whole kilobytes by integer division, so 2048000
                    // becomes "2000 KB". This value can be replaced further down by the sum of the
                    // dump file sizes.
                    Long totalBytesL= Long.valueOf(entry.getValue().trim());
                    summary.accumulate("dumpSize", totalBytesL.longValue()/1024+" KB");
                    break;
                case "error_count": 
                    // A non-numeric error_count is logged and counted as 0, so the summary still
                    // gets an errorCount field.
                    try {
                        errorCount = Integer.valueOf(entry.getValue());
                    } catch (NumberFormatException e) {
                        s_logger.info("unable to parse error count",new Object[] {e});
                    }
                    summary.accumulate("errorCount", errorCount);
                    break;
                case "db_version": 
                    summary.accumulate("dbVersion", entry.getValue());
                    break;
                case "state": 
                    // A COMPLETED job is reported as "Succeeded" only if error_count parses to 0
                    // (a missing or unparsable value also counts as 0); any other state is copied
                    // unchanged, which is how "failed" reaches addErrorIfFailed.
                    if ("COMPLETED".equalsIgnoreCase(entry.getValue())){
                        if (NumberUtils.toInt(summaryMap.get("error_count"), 0) == 0) {
                            summary.put("status", "Succeeded");
                        } else {
                            summary.put("status", "Completed with errors");
                        }
                    }else{
                        summary.put("status", entry.getValue());
                    }
                    break;
                }
            }
            // Total objects processed is the failed count from the summary plus the sum of all
            // per-schema, per-type counts from getTotalSucceededObjectCount.
            summary.accumulate("objectsProcessed", errorCount + getTotalSucceededObjectCount());

            JSONArray dumpFiles = getDumpFiles();
            long dumpSize = 0l;
            String storageLocation ="";
            // Sizes from getDumpFiles look like "500 KB"; only values that split into exactly two
            // space-separated tokens are added, and the number is already in KB. For example, "500
            // KB" and "300 KB" give "800 KB", which replaces the dumpSize taken from total_bytes.
            for (int i = 0; i < dumpFiles.length(); i++) {
                JSONObject dumpFile = dumpFiles.getJSONObject(i);
                String sizeStr = "";
                if(dumpFile.has("size")){
                    sizeStr = dumpFile.getString("size");    
                }
                if (!ConfigDataUtil.isNullOrEmpty(sizeStr)) {
                    String[] splitStr = sizeStr.split(" ");
                    if (splitStr.length == 2) {
                        dumpSize = dumpSize + Long.valueOf(splitStr[0]);
                    }
                }
                String fileName = dumpFile.getString("fileName");
                // The storage location is everything up to and including the last "/" of the file
                // name. Only the last file in the array decides it, and a name with no "/" yields
                // "", so no storageLocation is added.
                storageLocation = fileName.substring(0, fileName.lastIndexOf("/") + 1);
            }
            if (dumpSize > 0l) {
                summary.put("dumpSize", dumpSize + " KB");
            }
            if (ConfigDataUtil.isNullOrEmpty(storageLocation)) {
            }
            else
                summary.put("storageLocation", storageLocation);

        }
        addErrorIfFailed(summary);
        return summary;
    }

    private static String toCamelCase(String s)
    {
        if (s == null || s.length() <= 1) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    /**
     * Null-safe toString: returns null for a null argument rather than throwing.
     */
    private String getString(Object obj)
    {
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    /**
     * Only acts when the summary status equals "failed" (case-insensitive). It then takes the Data
     * Pump output between the "Executing Datapump command" and "Executed Datapump command
     * successfully" markers in the parsed output and stores up to its last 20 non-blank lines
     * under "error".
     */
    private void addErrorIfFailed(JSONObject summary) throws JSONException
    {
        // if the summary status is failed, add the tail of the datapump output as the error
        if (summary == null || summary.has("status") == false) {
            return;
        }
        String status = getString(summary.get("status"));
        if (ConfigDataUtil.isNullOrEmpty(status)) {
            return;
        }
        s_logger.info("status is " + status, new Object[0]);
        s_logger.info("commandBlockOutput is " + parsedOutputText, new Object[0]);

        if ("failed".equalsIgnoreCase(status)) {
            String datapumpOutput = StringUtils.substringBetween(parsedOutputText, "Executing Datapump command", "Executed Datapump command successfully");
            s_logger.info("datapumpOutput is " + datapumpOutput, new Object[0]);
            if (ConfigDataUtil.isNullOrEmpty(datapumpOutput)) {
                return;
            }

            // check if line separator is actually newline ("\n")
            StringBuilder errorBuilder = new StringBuilder(datapumpOutput);
            s_logger.info("errorBuilder is " + errorBuilder.toString(), new Object[0]);
            // The output may contain real newlines or the escaped two-character sequence "\n"
            // written twice; when splitting on real newlines yields fewer than 2 lines, the
            // escaped double sequence is used as the separator instead.
            String[] lines = datapumpOutput.split("\n");

            if (lines.length < 2) {
                lines = datapumpOutput.split("\\\\n\\\\n");
            }
            s_logger.info("Number of split lines: " + lines.length, new Object[0]);
            // With more than 20 lines, only the last 20 are kept; for example, 50 lines keep
            // indexes 30 to 49. Lines that are blank after "[INFO]:" is removed are dropped, and
            // each kept line ends in " \n". With 20 lines or fewer, the whole excerpt is kept as
            // is.
            if (lines.length > 20) {
                errorBuilder = new StringBuilder("");
                for (int i = lines.length - 20; i < lines.length; i++) {
                    // remove [INFO] string if exists
                    String eachLine = lines[i].replaceAll("\\[INFO\\]:", "");
                    if (eachLine != null && !eachLine.trim().isEmpty()) {
                        errorBuilder.append(eachLine).append(" \n");
                    }
                }
            }
            // The cleanup runs on both paths, so the short excerpt also loses its "[INFO]:" tags
            // and has escaped double newlines turned into real newlines.
            summary.put("error",
                    errorBuilder.toString().replaceAll("\\[INFO\\]:", "").replaceAll("\\\\n\\\\n", "\n"));
        }
    }

    /**
     * Sums every count of every object type in every schema from getObjectCountMap; with no object
     * count block the total is 0.
     */
    private int getTotalSucceededObjectCount() {
        int total = 0;
        Map<String, Map<String, Integer>> objectCountMap = getObjectCountMap();
        for ( Map.Entry<String, Map<String, Integer>> entryOuter : objectCountMap.entrySet() ) {
            for ( Map.Entry<String, Integer> entryInner : entryOuter.getValue().entrySet() ) {
                total += entryInner.getValue();
            }
        }
        return total;
    }

    /**
     * Options whose upper-cased key is in this list are left out of the command parameter JSON.
     */
    private static List<String> EXCLUDE_DATAMPUMP_OPTIONS = Arrays.asList("DUMPFILE","ENCRYPTION_PASSWORD");

    /**
     * Turns the DATAPUMP OPTIONS block into a JSON object of lower-cased option names and their
     * values. Records are "key=" lines followed by their "value=" line; a repeated key is merged
     * into a JSON array by accumulate rather than overwritten.
     */
    protected JSONObject getCommandParams() throws JSONException {
        JSONObject commandParams = new JSONObject();

        String parsedContent = StringUtils.substringBetween(
                commandParamsText, "BEGIN DATAPUMP OPTIONS", "END DATAPUMP OPTIONS");

        if (ConfigDataUtil.isNullOrEmpty(parsedContent)) return commandParams;

        String[] lines = parsedContent.split(lineSeparator);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String key = "";
            String value = "";
            if (line.startsWith("key=")) {
                String[] splitstr = line.split("=", 2);
                if (splitstr.length >= 2) {
                    key = splitstr[1];
                }
                i++;
                if (lines[i].startsWith("value=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2) {
                        value = splitstr[1];
                    }
                }
                // An empty key skips the exclusion check and is stored under the empty name.
                if (!ConfigDataUtil.isNullOrEmpty(key))
                {
                    if (EXCLUDE_DATAMPUMP_OPTIONS.contains(key.toUpperCase()))
                        continue;
                    key = key.toLowerCase();
                }
                commandParams.accumulate(key, value);
            }
        }

        return commandParams;
    }

    /**
     * Builds one JSON object per dump file, with fileName and size, from "completed_bytes=" /
     * "file_name=" record pairs. Sizes become whole KB, so 1536000 bytes gives "1500 KB", and an
     * empty byte count leaves the size empty. A repeated file name keeps the last record, and the
     * output order follows the HashMap, not the input.
     */
    protected JSONArray getDumpFiles() throws JSONException {
        JSONArray dumpFiles = new JSONArray();

        Map<String, String> dumpFilesSize = new HashMap<String, String>();

        String parsedContent = StringUtils.substringBetween(
                dumpFilesText, "BEGIN DUMP FILES", "END DUMP FILES");

        if (ConfigDataUtil.isNullOrEmpty(parsedContent)) return dumpFiles;

        String[] lines = parsedContent.split(lineSeparator);
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i];
            String bytes = "";
            String fileName = "";
            if (line.startsWith("completed_bytes=")) {
                String[] splitstr = line.split("=", 2);
                if (splitstr.length >= 2) {
                    bytes = splitstr[1];
                }
                i++;
                if (lines[i].startsWith("file_name=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2) {
                        fileName = splitstr[1];
                    }
                }
                if(!ConfigDataUtil.isNullOrEmpty(bytes)) {
                    dumpFilesSize.put(fileName, Long.valueOf(bytes.trim())/1024 + " KB");
                }
                else
                    dumpFilesSize.put(fileName, bytes);
            }
        }
        if (action.equals("import")) {

            List<String> fileNamesForRemoval = new ArrayList<String>();

            // move the size of a plain file name entry onto its matching URL entry
            for ( Map.Entry<String, String> entry : dumpFilesSize.entrySet() ) {
                String fileName = entry.getKey();
                String size = entry.getValue();
                if (fileName.startsWith("https://") && ConfigDataUtil.isNullOrEmpty(size)) {
                    String fileNameWithoutPath = fileName.substring(fileName.lastIndexOf("/") + 1);

                    String dumpfileSize = "";
                    if (dumpFilesSize.containsKey(fileNameWithoutPath)) {
                        dumpfileSize = dumpFilesSize.get(fileNameWithoutPath);
                    }
                    else {
                        dumpfileSize = dumpFilesSize.get(fileNameWithoutPath.toUpperCase());
                    }
                    // Replacing the value of a key already in the map does not change the map's
                    // structure, so this is allowed during the loop; removals are collected and
                    // applied afterwards, because removing entries during entrySet iteration would
                    // throw ConcurrentModificationException.
                    dumpFilesSize.put(fileName,
                            dumpfileSize);
                    fileNamesForRemoval.add(fileNameWithoutPath);
                }
            }

            // Both spellings are removed because the size may have come from either the exact or
            // the upper-case key.
            for (String file :  fileNamesForRemoval) {
                dumpFilesSize.remove(file);
                dumpFilesSize.remove(file.toUpperCase());
            }
        }

        for (Map.Entry<String, String> entry: dumpFilesSize.entrySet()) {
            JSONObject file = new JSONObject();
            file.accumulate("fileName", entry.getKey());
            file.accumulate("size", entry.getValue());
            dumpFiles.put(file);
        }

        return dumpFiles;
    }

    /**
     * Parses the OBJECT COUNT block into schema, then object type, then count. Each record is
     * three consecutive lines: "object_schema=", "object_type=", "count=". A missing or empty
     * schema or type becomes "NA", matching the "NA" used by getErrors for lookups. A missing
     * count is 0. A repeated schema and type pair keeps the last count.
     */
    protected Map<String, Map<String, Integer>> getObjectCountMap() {
        Map<String, Map<String, Integer>> countMap = new HashMap<String, Map<String, Integer>>();
        if (ConfigDataUtil.isNullOrEmpty(objectCountText)) return countMap;


        String parsedContent = StringUtils.substringBetween(
                objectCountText, "BEGIN OBJECT COUNT", "END OBJECT COUNT");

        if (ConfigDataUtil.isNullOrEmpty(parsedContent)) return countMap;

        String[] lines = parsedContent.split(lineSeparator);

        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i];
            String schema = "NA";
            String objectType = "NA";
            int count = 0;
            if(line.startsWith("object_schema=")){
                String[] splitstr = line.split("=", 2);
                if (splitstr.length >= 2 && !ConfigDataUtil.isNullOrEmpty(splitstr[1])) {
                    schema =splitstr[1];
                }
                i++;
                if (lines[i].startsWith("object_type=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2 && !ConfigDataUtil.isNullOrEmpty(splitstr[1])) {
                        objectType = splitstr[1];
                    }
                }
                i++;
                if (lines[i].startsWith("count=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2) {
                        String countStr = splitstr[1];
                        if(!ConfigDataUtil.isNullOrEmpty(countStr))
                            count = Integer.valueOf(countStr.trim());
                    }
                }
                if(countMap.containsKey(schema)){
                    countMap.get(schema).put(objectType, count);
                }
                else{
                    Map<String,Integer> objectTypeCount = new HashMap<String, Integer>();
                    objectTypeCount.put(objectType, count);
                    countMap.put(schema, objectTypeCount);
                }
            }
        }
        return countMap;
    }

    /**
     * Parses error entries from the parsed output and returns them grouped by schema and then by
     * object type. Both levels are TreeMaps, so the JSON is sorted by name. Any exception is
     * logged and whatever was built up to that point is returned. It also recomputes
     * totalErrorCount.
     */
    protected JSONArray getErrors() {
        JSONArray errorsArray = new JSONArray();

        if (ConfigDataUtil.isNullOrEmpty(parsedOutputText))
           return errorsArray;
        try{
            String parsedContent = parsedOutputText;

            if (ConfigDataUtil.isNullOrEmpty(parsedContent)) return errorsArray;

            Map<String, Map<String, Integer>> objectCountMap = getObjectCountMap();

            String[] lines = parsedContent.split(lineSeparator);

            Map<String, Map<String, List<Map>>> errorsMap = new TreeMap<String, Map<String, List<Map>>>();

            for (int i = 0; i < lines.length; i++)
            {
                String line = lines[i];
                String schema = "";
                String objectType = "";
                // An error entry starts with a "schema=" line; the lines after it are skipped
                // until one starts with "objectType=", and the three lines from there on are read
                // as objectType, object and content.
                if (line.startsWith("schema=")) {
                    String[] splitstr = line.split("=", 2);
                    if (splitstr.length >= 2) {
                        schema = splitstr[1];
                    }
                    while(!lines[i+1].startsWith("objectType=")){
                        i++;
                    }
                    i++;
                    if (lines[i].startsWith("objectType=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            objectType = splitstr[1];
                        }
                    }
                    i++;
                    Map<String, String> objectError = new TreeMap<String, String>();
                    if (lines[i].startsWith("object=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            objectError.put("object", splitstr[1]);
                        }
                    }
                    i++;
                    if (lines[i].startsWith("content=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            objectError.put("errorStr", splitstr[1]);
                        }
                        // append continuation lines until the next schema entry or an [INFO] line
                        while((i + 1 < lines.length) && !lines[i+1].startsWith("schema=")){
                            if(lines[i+1].contains("[INFO]")) break;
                            i++;
                            objectError.put("errorStr", objectError.get("errorStr") + "\n" + lines[i]);
                        }
                    }

                    // Each error becomes a one-element list that either starts the list for its
                    // object type or is appended to the existing one, so repeated errors for the
                    // same schema and type accumulate in input order.
                    Map<String, List<Map>> objectTypeErrorsMap = new TreeMap<String, List<Map>>();
                    if(!errorsMap.containsKey(schema)){
                        errorsMap.put(schema, objectTypeErrorsMap);
                    }else{
                        objectTypeErrorsMap = errorsMap.get(schema);
                    }
                    List<Map> objectErrorList = new ArrayList<Map>();
                    objectErrorList.add(objectError);
                    if(!objectTypeErrorsMap.containsKey(objectType)){
                        objectTypeErrorsMap.put(objectType, objectErrorList);
                    }else{
                        List<Map> existingList = objectTypeErrorsMap.get(objectType);
                        if(existingList != null)
                            existingList.addAll(objectErrorList);
                        else
                            objectTypeErrorsMap.put(objectType, objectErrorList);
                    }
                }
            }

            // Reset before counting so repeated calls do not add to an earlier total.
            totalErrorCount = 0;

            for ( Map.Entry<String, Map<String, List<Map>>> entry : errorsMap.entrySet() ) {
                JSONObject schemaLevelErrors = new JSONObject();
                String schema = entry.getKey();
                if (ConfigDataUtil.isNullOrEmpty(schema)) schema = "NA";
                schemaLevelErrors.put("schema", schema);

                Map<String, Integer> objectCountinSchema = objectCountMap.get(schema);

                Map<String, List<Map>> objectTypeLevelErrorsMap = entry.getValue();

                JSONArray objectTypeErrorsArray = new JSONArray();

                for ( Map.Entry<String, List<Map>> otEntry : objectTypeLevelErrorsMap.entrySet() ) {
                    JSONObject objectTypeLevelErrorsJson = new JSONObject();
                    String objectType = otEntry.getKey();
                    if (ConfigDataUtil.isNullOrEmpty(objectType)) objectType="NA";
                    objectTypeLevelErrorsJson.put("objectType", objectType);

                    List<Map> otErrorsList = otEntry.getValue();
                    // objectsProcessed is first set to the error count, then overwritten below
                    // with the errors plus the successful count for the same schema and type. For
                    // example, 2 errors and a count of 10 give 12.
                    objectTypeLevelErrorsJson.put("objectsProcessed", otErrorsList.size());

                    int objectsProcessedObjectTypeLevel = otErrorsList.size();
                    if(objectCountinSchema != null && objectCountinSchema.get(objectType) != null ) {
                       objectsProcessedObjectTypeLevel += objectCountinSchema.get(objectType);
                    }
                    objectTypeLevelErrorsJson.put("objectsProcessed", objectsProcessedObjectTypeLevel);

                    JSONArray objectLevelErrorsJson = new JSONArray();

                    totalErrorCount += otErrorsList.size();

                    for ( Map<String, String> objectError : otErrorsList ) {
                        JSONObject objectErrorJson = new JSONObject();
                        objectErrorJson.accumulate("object",objectError.get("object"));
                        objectErrorJson.accumulate("errorStr",objectError.get("errorStr"));
                        objectLevelErrorsJson.put(objectErrorJson);
                    }

                    objectTypeLevelErrorsJson.accumulate("errors",objectLevelErrorsJson);
                    objectTypeErrorsArray.put(objectTypeLevelErrorsJson);
                }

                schemaLevelErrors.accumulate("objectTypeErrors", objectTypeErrorsArray);
                errorsArray.put(schemaLevelErrors);
            }
        }catch(Exception e){
            s_logger.severe("Unable to parse for errors", e);
        }

        return errorsArray;
    }

    /**
     * Adds the object only when it is non-null and has at least one key, so empty sections never
     * appear in the output.
     */
    protected void accumulate(JSONObject obj, String key, JSONObject value)
            throws JSONException {
        if(value !=null && value.length() > 0)
            obj.accumulate(key, value);
    }

    /**
     * Same rule for arrays: a null or empty array is not added.
     */
    protected void accumulate(JSONObject obj, String key, JSONArray value)
            throws JSONException {
        if(value !=null && value.length() > 0)
            obj.accumulate(key, value);
    }

    /**
     * Overwrites errorCount and objectsProcessed with the totals from the last getErrors call, but
     * only when that call found at least one error; objectsProcessed is those errors plus every
     * successful object count.
     */
    protected void addErrorCountFromParsed(JSONObject obj) throws JSONException {
        if( totalErrorCount > 0 ) {
            obj.put(ERROR_COUNT_KEY, totalErrorCount);
            obj.put(OBJECTS_PROCESSED_KEY, totalErrorCount + getTotalSucceededObjectCount());
        }
    }
}
