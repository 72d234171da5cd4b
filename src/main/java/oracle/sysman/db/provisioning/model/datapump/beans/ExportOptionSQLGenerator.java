/*
 * Builds the text of a SQL*Plus script that runs a schema-mode Oracle Data Pump export through the
 * DBMS_DATAPUMP PL/SQL package, driven by a map of option names to string values. generateSql
 * looks up each option with keyCaseSensitive, falls back to a default when it is absent, and
 * collects one PL/SQL statement per setting in a fixed order: OPEN, file additions, metadata
 * filters, general parameters, then SET_PARALLEL. getExportSql wraps those statements in an
 * anonymous block that declares the handle variable, starts the job, polls its status until it
 * completes or stops, prints progress and messages through DBMS_OUTPUT, and detaches. Option
 * values are passed through escapeLiteral before they are embedded in string literals.
 */
package oracle.sysman.db.provisioning.model.datapump.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExportOptionSQLGenerator{
    private static final String DEFAULT_JOB_HANDLE_KEYNAME = "h1";
    /**
     * Names the PL/SQL variable that every generated DBMS_DATAPUMP call uses; getExportSql
     * declares a variable literally called h1, so the generated calls only resolve while this
     * stays "h1".
     */
    private String jobHandle = DEFAULT_JOB_HANDLE_KEYNAME;

    /**
     * Order matters: OPEN assigns the handle, so it must come first, and every later statement
     * refers to that handle; the returned script is plain text and is not executed here.
     */
    public String generateSql(Map<String, String> options) throws Exception {
        List<String> allParams = new ArrayList<String>();
        String jobnameKey = keyCaseSensitive(options, "JOB_NAME");
        // With no JOB_NAME the name is made unique from the nanosecond clock, e.g.
        // EXPORT_JOB_123456789, so repeated runs do not reuse a job name.
        String jobname = jobnameKey != null ? options.get(jobnameKey) : "EXPORT_JOB_"+System.nanoTime();
        allParams.add(
            this.jobHandle+" := DBMS_DATAPUMP.OPEN('EXPORT','SCHEMA',NULL,'"+escapeLiteral(jobname)+"','LATEST');");
        allParams.addAll(getFileParams(options));
        allParams.addAll(getMetadataFilterParams(options));
        allParams.addAll(getGeneralParameters(options));
        // Always be explicit on your parallelism
        String parallelKey = keyCaseSensitive(options, "PARALLEL");
        String parallel = parallelKey != null ? options.get(parallelKey) : "1";
        // The value is trimmed and parsed, so " 4 " becomes 4; a non-integer such as "four" throws
        // NumberFormatException and no script is returned; being an int it goes into the call
        // unquoted.
        int parallelInt = Integer.parseInt(parallel.trim());
        allParams.add("DBMS_DATAPUMP.SET_PARALLEL("+this.jobHandle+", "+parallelInt+");");

        return getExportSql(allParams);
    }


    /**
     * Builds SET_PARAMETER calls for KEEP_MASTER, COMPRESSION, COMPRESSION_ALGORITHM, the
     * encryption settings, LOGTIME and METRICS, each using a default when the option is missing.
     */
    private List<String> getGeneralParameters(Map<String, String> options) throws Exception {
        List<String> genParams = new ArrayList<String>();
        
        // KEEP_MASTER
        String keepmasterKey = keyCaseSensitive(options, "KEEP_MASTER");
        String keepmaster = keepmasterKey != null ? options.get(keepmasterKey) : "YES";
        // Only "YES" or "Y" in any case gives 1; every other value, such as "no" or "true", gives
        // 0, and the default "YES" gives 1.
        int keepmasterInt = ((keepmaster.toUpperCase(Locale.US).equals("YES")||keepmaster.toUpperCase(Locale.US).equals("Y"))) ? 1 : 0;
        genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+", 'KEEP_MASTER',"+keepmasterInt+");");

        // COMPRESSION
        String compressionKey = keyCaseSensitive(options, "COMPRESSION");
        String compression = compressionKey != null ? options.get(compressionKey) : "ALL";
        // Values are uppercased before escaping, so "all" is sent as 'ALL'.
        genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+",'COMPRESSION','"+escapeLiteral(compression.toUpperCase(Locale.US))+"');");

        // COMPRESSION_ALGORITHM
        String compressionalgKey = keyCaseSensitive(options, "COMPRESSION_ALGORITHM");
        String compressionalg = compressionalgKey != null ? options.get(compressionalgKey) : "MEDIUM";
        genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+",'COMPRESSION_ALGORITHM','"+escapeLiteral(compressionalg.toUpperCase(Locale.US))+"');");

        // ENCRYPTION
        String encPwdKey = keyCaseSensitive(options, "ENCRYPTION_PASSWORD");
        String encPwd = encPwdKey != null ? options.get(encPwdKey) : null;
        
        // Only allow encryption if a password is requested
        if(!isNullOrEmpty(encPwd)) {
            // Unlike the other string options, the password is not uppercased; only its quotes are
            // doubled.
            genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+",'ENCRYPTION_PASSWORD','"+escapeLiteral(encPwd)+"');");
            String encKey = keyCaseSensitive(options, "ENCRYPTION");
            String encryption = encKey != null ? options.get(encKey) : "ALL";
            genParams.add("DBMS_DATAPUMP.SET_PARAMETER(" + this.jobHandle+",'ENCRYPTION','"+escapeLiteral(encryption.toUpperCase(Locale.US))+"');");
            
            String algKey = keyCaseSensitive(options, "ENCRYPTION_ALGORITHM");
            String algo = algKey != null ? options.get(algKey) : "AES128";
            genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+",'ENCRYPTION_ALGORITHM','"+escapeLiteral(algo.toUpperCase(Locale.US))+"');");
        }
        
        // LOGTIME
        String logtimeKey = keyCaseSensitive(options, "LOGTIME");
        String logtime = logtimeKey != null ? options.get(logtimeKey) : "ALL";
        genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+",'LOGTIME','"+escapeLiteral(logtime.toUpperCase(Locale.US))+"');");

        // METRICS
        String metricsKey = keyCaseSensitive(options, "METRICS");
        String metrics = metricsKey != null ? options.get(metricsKey) : "YES";
        // Same YES/Y rule as KEEP_MASTER: "y" gives 1, anything else gives 0.
        int metricsInt = ((metrics.toUpperCase(Locale.US).equals("YES")||metrics.toUpperCase(Locale.US).equals("Y"))) ? 1 : 0;
        genParams.add("DBMS_DATAPUMP.SET_PARAMETER("+this.jobHandle+",'METRICS',"+metricsInt+");");

        return genParams;
    }

    /**
     * Returns the full script: declarations, the given statements in list order, a job start with
     * its own handler, a status polling loop, detach, and an outer exception handler, ending with
     * the SQL*Plus terminator and exit.
     */
    private String getExportSql(List<String> allParams) {
        StringBuffer sql = new StringBuffer();
        // SQL*Plus command that makes the DBMS_OUTPUT lines printed by the block visible to the
        // client.
        sql.append("SET SERVEROUTPUT ON\n");
        sql.append("DECLARE\n");
        sql.append("  ind NUMBER;              -- Loop index\n");
        sql.append("  h1 NUMBER;               -- Data Pump job handle\n");
        sql.append("  percent_done NUMBER;     -- Percentage of job complete\n");
        sql.append("  job_state VARCHAR2(30);  -- To keep track of job state\n");
        sql.append("  le ku$_LogEntry;         -- For WIP and error messages\n");
        sql.append("  js ku$_JobStatus;        -- The job status from get_status\n");
        sql.append("  jd ku$_JobDesc;          -- The job description from get_status\n");
        sql.append("  sts ku$_Status;          -- The status object returned by get_status\n");
        sql.append("  slen NUMBER;             -- String length for output\n");
        sql.append("  spos NUMBER;             -- String starting position\n");
        // The log file ADD_FILE statement from getFileParams refers to logfileType, so this
        // declaration is needed for that statement to compile.
        sql.append("  logfileType NUMBER := DBMS_DATAPUMP.KU$_FILE_TYPE_LOG_FILE;\n");
        sql.append("BEGIN\n\n");
        sql.append("-- Create a (user-named) Data Pump job to do a schema export.\n\n");
        // Each statement is appended on its own line, in the order generateSql collected them.
        for(String exportParameter : allParams) {
            sql.append(exportParameter).append("\n");
        }
        
        sql.append("-- Start the job. An exception will be generated if something is not set up\n");
        sql.append("-- properly. \n");
        // START_JOB runs in a nested block so that a success-with-info exception is reported and
        // the script goes on to monitor the job; any other exception is re-raised to the outer
        // handler.
        sql.append("begin\n");
        sql.append("    DBMS_OUTPUT.ENABLE (buffer_size => NULL);\n");
        sql.append("    DBMS_DATAPUMP.START_JOB(h1);\n");
        sql.append("    DBMS_OUTPUT.put_line('Data Pump job started successfully');\n");
        sql.append("    exception\n");
        sql.append("      when others then\n");
        sql.append("        if sqlcode = dbms_datapump.success_with_info_num\n");
        sql.append("        then\n");
        sql.append("          dbms_output.put_line('Data Pump job started with info available:');\n");
        sql.append("          dbms_datapump.get_status(h1,\n");
        sql.append("                                   dbms_datapump.ku$_status_job_error,0,\n");
        sql.append("                                   job_state,sts);\n");
        sql.append("          if (bitand(sts.mask,dbms_datapump.ku$_status_job_error) != 0)\n");
        sql.append("          then\n");
        sql.append("            le := sts.error;\n");
        sql.append("            if le is not null\n");
        sql.append("            then\n");
        sql.append("              ind := le.FIRST;\n");
        sql.append("              while ind is not null loop\n");
        sql.append("                DBMS_OUTPUT.put_line(le(ind).LogText);\n");
        sql.append("                ind := le.NEXT(ind);\n");
        sql.append("              end loop;\n");
        sql.append("            end if;\n");
        sql.append("          end if;\n");
        sql.append("        else\n");
        sql.append("          raise;\n");
        sql.append("        end if;\n");
        sql.append("  end;\n\n");
        
        sql.append("-- The export job should now be running. In the following loop, the job\n");
        sql.append("-- is monitored until it completes. In the meantime, progress information is\n");
        sql.append("-- displayed.\n\n");
        // Resetting percent_done to 0 means the first status reporting a non-zero percentage gets
        // printed.
        sql.append("  percent_done := 0;\n");
        sql.append("  job_state := 'UNDEFINED';\n");
        // Polls until Data Pump reports COMPLETED or STOPPED; each pass asks for error, job status
        // and work-in-progress information together.
        sql.append("  while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop\n");
        sql.append("    dbms_datapump.get_status(h1,\n");
        sql.append("           dbms_datapump.ku$_status_job_error +\n");
        sql.append("           dbms_datapump.ku$_status_job_status +\n");
        sql.append("           dbms_datapump.ku$_status_wip,-1,job_state,sts);\n");
        sql.append("    js := sts.job_status;\n\n");

        sql.append("-- If the percentage done changed, display the new value.\n\n");
        sql.append("    if js.percent_done != percent_done\n");
        sql.append("    then\n");
        sql.append("      DBMS_OUTPUT.put_line('*** Job percent done = ' ||\n");
        sql.append("                           to_char(js.percent_done));\n");
        sql.append("      percent_done := js.percent_done;\n");
        sql.append("    end if;\n\n");

        sql.append("-- If any work-in-progress (WIP) or error messages were received for the job,\n");
        sql.append("-- display them.\n\n");

        // When the mask has both work-in-progress and error bits, only the work-in-progress
        // messages are printed on that pass.
        sql.append("   if (bitand(sts.mask,dbms_datapump.ku$_status_wip) != 0)\n");
        sql.append("    then\n");
        sql.append("      le := sts.wip;\n");
        sql.append("    else\n");
        sql.append("      if (bitand(sts.mask,dbms_datapump.ku$_status_job_error) != 0)\n");
        sql.append("      then\n");
        sql.append("        le := sts.error;\n");
        sql.append("      else\n");
        sql.append("        le := null;\n");
        sql.append("      end if;\n");
        sql.append("    end if;\n");
        sql.append("    if le is not null\n");
        sql.append("    then\n");
        sql.append("      ind := le.FIRST;\n");
        sql.append("      while ind is not null loop\n");
        sql.append("        DBMS_OUTPUT.put_line(le(ind).LogText);\n");
        sql.append("        ind := le.NEXT(ind);\n");
        sql.append("      end loop;\n");
        sql.append("    end if;\n");
        sql.append("  end loop;\n\n");
        
        sql.append("-- Indicate that the job finished and detach from it.\n\n");
        sql.append("  DBMS_OUTPUT.put_line('Job has completed');\n");
        sql.append("  DBMS_OUTPUT.put_line('Final job state = ' || job_state);\n");
        sql.append("  dbms_datapump.detach(h1);\n\n");

        sql.append("-- Any exceptions that propagated to this point will be captured. The\n");
        sql.append("-- details will be retrieved from get_status and displayed.\n\n");
        // Catches anything raised in the main block, including re-raises from the START_JOB
        // handler, and prints the job's error log.
        sql.append("  exception\n");
        sql.append("    when others then\n");
        sql.append("      DBMS_OUTPUT.put_line('Exception in Data Pump job');\n");
        sql.append("      dbms_datapump.get_status(h1,dbms_datapump.ku$_status_job_error,0,\n");
        sql.append("                               job_state,sts);\n");
        sql.append("      if (bitand(sts.mask,dbms_datapump.ku$_status_job_error) != 0)\n");
        sql.append("      then\n");
        sql.append("        le := sts.error;\n");
        sql.append("        if le is not null\n");
        sql.append("        then\n");
        sql.append("          ind := le.FIRST;\n");
        sql.append("          while ind is not null loop\n");
        sql.append("            spos := 1;\n");
        sql.append("            slen := length(le(ind).LogText);\n");
        // Each log line is printed in chunks of at most 255 characters; for a 600-character text
        // the chunks are 1-255, 256-510 and 511-600 (slen = least(601-511, 255) = 90), then spos
        // becomes 766, slen turns negative and the inner loop ends.
        sql.append("            if slen > 255\n");
        sql.append("            then\n");
        sql.append("              slen := 255;\n");
        sql.append("            end if;\n");
        sql.append("            while slen > 0 loop\n");
        sql.append("              DBMS_OUTPUT.put_line(substr(le(ind).LogText,spos,slen));\n");
        sql.append("              spos := spos + 255;\n");
        sql.append("              slen := least(length(le(ind).LogText) + 1 - spos, 255);\n");
        sql.append("            end loop;\n");
        sql.append("            ind := le.NEXT(ind);\n");
        sql.append("          end loop;\n");
        sql.append("        end if;\n");
        sql.append("      end if;\n\n");
        sql.append("END;\n");
        // The slash makes SQL*Plus run the block; exit then ends the session.
        sql.append("/\n");
        sql.append("exit;\n");
        return sql.toString();
    }

    
    /**
     * Returns two ADD_FILE calls, the dump file first and then the log file, both placed in the
     * same directory object.
     */
    private List<String> getFileParams(Map<String, String> options) throws Exception {
        String dumpfileKey = keyCaseSensitive(options, "DUMPFILE");
        // The default name contains %U, which Data Pump expands to an increasing number so several
        // dump files can be written, plus a millisecond timestamp.
        String dumpfile = dumpfileKey != null ? options.get(dumpfileKey) : "export_%U_"+System.currentTimeMillis()+".dmp"; 
        String dumpdirKey = keyCaseSensitive(options, "DIRECTORY");
        // The DIRECTORY option also sets where the log file goes; there is no separate log
        // directory option.
        String dumpdir = dumpdirKey != null ? options.get(dumpdirKey) : "DATA_PUMP_DIR";
        List<String> fileParams = new ArrayList<String>();
        fileParams.add("DBMS_DATAPUMP.ADD_FILE("+this.jobHandle+",'"+escapeLiteral(dumpfile)+"','"+escapeLiteral(dumpdir)+"');");
        
        String logfileKey = keyCaseSensitive(options, "LOGFILE");
        // The log name takes its own clock reading, so its timestamp can differ from the one in
        // the default dump name.
        String logfile = logfileKey != null ? options.get(logfileKey) :  "export_log_"+System.currentTimeMillis()+".log";
        // Passing logfileType marks this file as the job's log; the dump file call above gives no
        // file type.
        fileParams.add("DBMS_DATAPUMP.ADD_FILE("+this.jobHandle+",'"+escapeLiteral(logfile)+"','"+escapeLiteral(dumpdir)+"',null, logfileType, null);");
        return fileParams;
    }


    /**
     * Adds EXCLUDE, INCLUDE and SCHEMAS filters in that order, each only when its option is
     * present; values are comma-separated lists.
     */
    private List<String> getMetadataFilterParams(Map<String, String> options) throws Exception {
        List<String> metadataFilterParams = new ArrayList<String>();

        // EXCLUDES
        String excludekey = keyCaseSensitive(options, "EXCLUDE");
        String exclude = excludekey != null ? options.get(excludekey) : null;
        if(exclude != null) 
            metadataFilterParams.add(generateINParam(options, exclude.split(","), "EXCLUDE_PATH_EXPR"));

        // INCLUDES
        String includekey = keyCaseSensitive(options, "INCLUDE");
        String include = includekey != null ? options.get(includekey) : null;
        if(include != null) 
            metadataFilterParams.add(generateINParam(options, include.split(","), "INCLUDE_PATH_EXPR"));

        // SCHEMAS
        String schemaskey = keyCaseSensitive(options, "SCHEMAS");
        String schemas = schemaskey != null ? options.get(schemaskey) : null;
        if(schemas != null)
            metadataFilterParams.add(generateINParam(options, schemas.split(","), "SCHEMA_EXPR"));
        
        return metadataFilterParams;
    }


    /**
     * Builds one METADATA_FILTER call with an IN list; for expr SCHEMA_EXPR and values "hr" and "
     * o'x" the result is DBMS_DATAPUMP.METADATA_FILTER(h1,'SCHEMA_EXPR',
     * 'IN(''HR'',''O''''X'')');, whose outer literal reads IN('HR','O''X').
     */
    private String generateINParam(Map<String, String> options, String[] values,
                                    String expr) {
        StringBuilder sb = new StringBuilder("DBMS_DATAPUMP.METADATA_FILTER(h1,'");
        sb.append(expr).append("', 'IN(");
        for (int i = 0; i < values.length; i++) {
            // Values sit in a literal nested inside another literal, so quotes are escaped twice
            sb.append("''").append(escapeLiteral(escapeLiteral(values[i].trim().toUpperCase(Locale.US)))).append("''");
            // No comma after the last value, so a single value gives IN(''X'').
            if (i != values.length - 1)
                sb.append(",");
        }
        sb.append(")');");
        return sb.toString();
    }

    // Doubles single quotes so a value can be placed inside a PL/SQL string literal
    private static String escapeLiteral(String value) {
        // Null passes through unchanged; "o'x" becomes "o''x".
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Finds which spelling of the key the map uses: exact first, then all lowercase, then all
     * uppercase, returning that spelling or null; mixed case such as "Job_Name" matches only when
     * passed exactly.
     */
    public static String keyCaseSensitive(Map<String, String> options, String key) {
        if(options.containsKey(key))
            return key;
        if(options.containsKey(key.toLowerCase(Locale.US)))
            return key.toLowerCase(Locale.US);
        if(options.containsKey(key.toUpperCase(Locale.US)))
            return key.toUpperCase(Locale.US);
        return null;        
    }
    
    public static boolean isNullOrEmpty(String val) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return val == null || val.trim().equals("");
    }    
}
