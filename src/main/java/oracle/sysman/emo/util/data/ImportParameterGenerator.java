/*
 * Builds the parameters of an import job and runs them in two ways. The static generateCommand
 * path turns ImportAttributes and the user-selected keys into a command line of KEY=value pairs
 * separated by spaces, with schemaMapping and toUserSchemaMapping forming the FROMUSER and TOUSER
 * lists. The instance path needs init first, which opens a job through DatapumpPLSQLGenerator and
 * keeps its handle in m_handle. validateUserParameters then sets each job parameter on that handle
 * in a fixed order through the executeXxx helpers, starts the job and detaches, or stops the job
 * after a SQL failure. Statements run through executePLSQLStatement, which in print-only mode also
 * appends their text to m_parameters for getParameters.
 */
package oracle.sysman.emo.util.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 *  This is the parameter validation and handle generation for import operation.
 *  If the parameters are successfully validated at the end of process then the
 *  job is started.
 */
public class ImportParameterGenerator implements ImportConstants
{
  /**
   * Shared by all instances and by the static generateCommand. Every log call is guarded by
   * isEnabledFor, so a message string is only built when its level is enabled.
   */
  private final static Category m_logger =
    Category.getInstance( "em.jobs.datapump" );

  /**
   * Connection on which the job is opened and every statement is built and run. It is set by init
   * and used by the error-stack reads as well.
   */
  private OracleConnection m_conn;
  /**
   * Source of the job settings that the helpers read, set by init. getJobName falls back to an
   * empty name while it is still null.
   */
  private ImportBean m_importBean;
  /**
   * User-selected parameter keys. On the instance path only the presence of IMP_LOGFILE is
   * checked.
   */
  private Hashtable m_userParams;
  /**
   * Job handle as text, taken from the open statement's first output. Each helper parses it with
   * Integer.parseInt. It is null until generateHandle runs and is left as "0" after a failed open.
   */
  private String m_handle = null;

  public String getHandle()
  {
    return m_handle;
  }
  /**
   * Operation read from the bean in init. It is compared with "IMPORT" in validateUserParameters
   * and with "SQL_FILE" in executeAddFileStmt to choose steps.
   */
  private String m_operation = null;
  /**
   * Filled by executeEstimateJobStmt from the eighth output of the estimate call. It stays null
   * until an estimate has run.
   */
  private String m_estimate_result;
  /**
   * Set once the log file has been added, so a repeated validateUserParameters call does not add
   * it again. It stays false when the add is skipped or fails, so a later call tries again.
   */
  private boolean m_validatedLogFile = false;
  /**
   * True only after executeAddFileStmt succeeds, which keeps the dump files from being added twice
   * to the same job.
   */
  private boolean m_validatedDumpFiles = false;
  /**
   * Cached job name. getJobName fills it from the bean whenever it is null or empty.
   */
  private String m_jobName = null;

  /**
   *  Builds the imp command line parameters. A single dump file name
   *  containing "%s" is not added to the FILE parameter.
   *
   *@param  importBean             ImportBean.java.
   *@param  importAttributes       ImportAttributes.java.
   *@param  userParams             User-selected parameters.
   *@param  resourceBundle         Resource Strings.
   *@param  printOnly              Not used.
   *@return                        The command line parameters
   *@exception  ImportValidateException  Represents instances of failure scenario of this exception
   */
  public static String generateCommand(
    ImportBean importBean,
    ImportAttributes importAttributes,
    Hashtable userParams,
    ResourceBundle resourceBundle,
    boolean printOnly)
  throws ImportValidateException
  {
    // Each KEY=value token is followed by one space. For example, one file with grants, indexes
    // and rows on a pre-8.1.3 database gives "FILE=exp.dmp GRANTS=y INDEXES=y ROWS=y DATAFILES=n
    // ".
    StringBuffer parameters = new StringBuffer();
    if (m_logger.isEnabledFor(Priority.INFO))
    {
      m_logger.info("ImportParameterGenerator: Generating the command line parameters:\n");
    }
    // A missing or empty file list is rejected before anything else is built.
    String impfiles = importAttributes.file;
    if ((impfiles == null) || (impfiles.equals("")))
    {
      String errMsg = resourceBundle.getString("INVALID_IMP_IMPORT_FILE_PARAMETERFILE_ERR");
      throw new ImportValidateException(errMsg);
    }
    // The file list is split on commas. countTokens decides between the single-file form and the
    // multi-file form.
    StringTokenizer token = new StringTokenizer(impfiles, ",");
    int tokenCount = token.countTokens();
    if(tokenCount <=1)
    {
      String file = "";
      // The single token is trimmed. On 8.0 or higher "my exp.dmp" becomes FILE='"my exp.dmp"',
      // and "exp.dmp" becomes FILE=exp.dmp.
      file = token.nextToken();
      file = file.trim();
      // file names with a %s pattern are not passed here
      if((file.indexOf("%s") == -1) && (file.indexOf("%S") == -1))
      {
        // quoted literals in file names are only used for 8.0 or higher
        if(importBean.isDB80orHigher() && (file.indexOf(" ") != -1))
         parameters.append("FILE='\""+file+"\"' ");
        else
         parameters.append("FILE="+file+" ");
      }
    }
    else
    {
      // The tokens are copied into an array first, so the version check can run before any FILE
      // text is appended.
      String[] fileList = new String[tokenCount];
      int n=0;
      while (token.hasMoreTokens())
      {
        fileList[n++] = token.nextToken();
      }
      // More than one file needs 8.1.3 or higher. Older databases get the same error message as an
      // empty list.
      if (!importBean.isDB813orHigher() && fileList.length > 1)
      {
        String errMsg = resourceBundle.getString("INVALID_IMP_IMPORT_FILE_PARAMETERFILE_ERR");
        throw new ImportValidateException(errMsg);
      }
      parameters.append("FILE=");
      String item;
      // Each trimmed, non-blank entry is written, and a comma goes before every entry past index
      // 0. Here the quoting does not depend on the version: "a.dmp, b c.dmp" gives FILE=a.dmp,'"b
      // c.dmp"' followed by a space.
      for (int i = 0; i < fileList.length; i++)
      {
        item = fileList[i].trim();
        if (item == null || item.equals(""))
        {
          continue;
        }
        if (i > 0)
        {
          parameters.append(",");
        }
        String filename = "";
        // file names containing spaces are quoted
        if (item.indexOf(" ") != -1)
        {
          filename = "'\"" + item + "\"'";
        }
        else
        {
          filename = item;
        }
        parameters.append(filename);
      }
      parameters.append(" ");
    }
    // LOG needs both the generateLogFile attribute and the IMP_LOGFILE key. A null or blank name
    // writes nothing, and a name with a space is quoted on 8.0 or higher as for FILE.
    if (importAttributes.generateLogFile && userParams.containsKey("IMP_LOGFILE"))
    {
      String log = importAttributes.logFileName;
      if (log != null) log = log.trim();
      if (log != null)
      {
        if (!log.equals(""))
        {
          // quoted literals in file names are only used for 8.0 or higher
          if(importBean.isDB80orHigher() && log.indexOf(" ") != -1)
           parameters.append("LOG='\"" + log + "\"' ");
          else
           parameters.append("LOG=" + log + " ");
        }
      }
    }
    // A null type writes no mode parameter, and an empty type is accepted without one. Any value
    // outside the listed types throws INVALID_IMP_IMPORT_TYPE_ERR.
    String type = importAttributes.importType;
    if (type != null)
    {
      if (type.equals(""))
      {
      }
      else if (type.equals("FULL"))
      {
        parameters.append("FULL=y ");
      }
      else if (type.equals("TABLE"))
      {
        // FROMUSER lists the bean's from-users. TOUSER is written only after FROMUSER, only when
        // source schema names are given, and only when toUserSchemaMapping returns non-null.
        Vector schemaArray = importBean.getFromUserList();
        String schemas = schemaMapping(schemaArray);
        if (schemas != null)
        {
          parameters.append("FROMUSER=" + schemas+" ");

          if (importAttributes.sourceSchemaName != null)
          {
            schemas = toUserSchemaMapping(schemaArray,
                                          importAttributes.sourceSchemaName,
                                          importAttributes.destinationSchemaName);
            if (schemas != null)
            {
              parameters.append("TOUSER=" + schemas+" ");
            }
          }
        }
        // An entry wrapped in double quotes gets single quotes around it, so "\"Emp\",DEPT" gives
        // TABLES='"Emp"',DEPT. The entries are not trimmed.
        if ( ( importAttributes.tables!=null) && !importAttributes.tables.equals("") )
        {
           StringBuffer tablesBuffer = new StringBuffer();
           StringTokenizer tablesToken = new StringTokenizer(importAttributes.tables,",");
           int tableCount = tablesToken.countTokens();
           String currentTable = null;
           int count = 0;
           while(tablesToken.hasMoreTokens())
           {
              count++;
              currentTable = tablesToken.nextToken();
              if (currentTable.startsWith("\"") && currentTable.endsWith("\""))
             {
               tablesBuffer.append("'").append(currentTable).append("'");
             }
             else
             {
               tablesBuffer.append(currentTable);
             }
             // Comparing count with tableCount puts commas between the entries but not after the
             // last one.
             if (count<tableCount)
               tablesBuffer.append(",");
           }
           parameters.append("TABLES=").append(tablesBuffer.toString()).append(" ");
        }
      }
      else if (type.equals("USER"))
      {
        // USER uses the same FROMUSER and TOUSER handling as TABLE, without a TABLES list.
        Vector schemaArray = importBean.getFromUserList();
        String schemas = schemaMapping(schemaArray);
        if (schemas != null)
        {
          parameters.append("FROMUSER=" + schemas+" ");
          if (importAttributes.sourceSchemaName != null)
          {
            schemas = toUserSchemaMapping(schemaArray,
                                          importAttributes.sourceSchemaName,
                                          importAttributes.destinationSchemaName);
            if (schemas != null)
            {
              parameters.append("TOUSER=" + schemas+" ");
            }
          }
        }
      }
      else if (type.equalsIgnoreCase("TRANSPORT_TABLESPACE"))
      {
        // This type alone is matched case-insensitively, and its attribute value is written as
        // given.
        parameters.append("TRANSPORT_TABLESPACE=");
        parameters.append(importAttributes.transportTablespace+" ");
      }
      else if (type.equals("TABLESPACES"))
      {
        parameters.append("TABLESPACES=");
        parameters.append(importAttributes.tablespaces+" ");
      }
      else
      {
        String errMsg = resourceBundle.getString("INVALID_IMP_IMPORT_TYPE_ERR");
        throw new ImportValidateException(errMsg);
      }
    }

    // GRANTS, INDEXES and ROWS are always written, as y or n.
    if (importAttributes.grants)
    {
      parameters.append("GRANTS=y ");
    }
    else
    {
      parameters.append("GRANTS=n ");
    }

    if (importAttributes.indexes)
    {
      parameters.append("INDEXES=y ");
    }
    else
    {
      parameters.append("INDEXES=n ");
    }

    if (importAttributes.rows)
    {
      parameters.append("ROWS=y ");
    }
    else
    {
      parameters.append("ROWS=n ");
    }
    // CONSTRAINTS is written only for 8.1.3 or higher, always in its y or n form.
    if (importBean.isDB813orHigher())
    {
      if (importAttributes.constraints)
      {
        parameters.append("CONSTRAINTS=y ");
      }
      else
      {
        parameters.append("CONSTRAINTS=n ");
      }
    }
    // Unlike FILE and LOG, an index file name with a space gets only single quotes on 8.0 or
    // higher. A null or empty name writes nothing.
    if (importAttributes.writeIndexFile)
    {
      if (importAttributes.indexFile != null)
      {
        if (!importAttributes.indexFile.equals(""))
        {
          // quoted literals in file names are only used for 8.0 or higher
          if(importBean.isDB80orHigher() && importAttributes.indexFile.indexOf(" ") != -1)
            parameters.append("INDEXFILE='" + importAttributes.indexFile + "' ");
          else
            parameters.append("INDEXFILE=" + importAttributes.indexFile + " ");
        }
      }
    }
    // IGNORE, SKIP_UNUSABLE_INDEXES, DESTROY, COMMIT and RECALCULATE_STATISTICS are each written
    // as y only when their attribute is set. When it is unset, no parameter is written.
    boolean ignore = importAttributes.ignore ;
    if (ignore)
    {
        if(ignore)
        {
            parameters.append("IGNORE=y ");
        }
        else
        {
            parameters.append("IGNORE=n ");
        }
    }
    boolean skipUnusableIndexes = importAttributes.skipUnusableIndexes;
    if (skipUnusableIndexes)
    {
        if(skipUnusableIndexes)
        {
            parameters.append("SKIP_UNUSABLE_INDEXES=y ");
        }
        else
        {
            parameters.append("SKIP_UNUSABLE_INDEXES=n ");
        }
    }
    boolean destroy = importAttributes.destroy;
    if (destroy)
    {
        if(destroy)
        {
            parameters.append("DESTROY=y ");
        }
        else
        {
            parameters.append("DESTROY=n ");
        }
    }
    // RECORDLENGTH and BUFFER appear only when the override flag is set and the value is positive
    // and not 65535. For example, 8192 gives RECORDLENGTH=8192, while 0 or 65535 writes nothing.
    if(importAttributes.overwriteDefaultRecordLength
      && (importAttributes.recordLength > 0 && importAttributes.recordLength != 65535))
    {
      parameters.append("RECORDLENGTH=" + importAttributes.recordLength +" ");
    }
    if(importAttributes.overwriteDefaultBufferSize &&
      (importAttributes.buffer > 0 && importAttributes.buffer != 65535))
    {
      parameters.append("BUFFER=" + importAttributes.buffer +" ");
    }
    boolean commit = importAttributes.commit;
    if (commit)
    {
        if (commit)
        {
            parameters.append("COMMIT=y ");
        }
        else
        {
            parameters.append("COMMIT=n ");
        }
    }
    // With the IMP_INCTYPE key, only RESTORE or SYSTEM are accepted, in any case, and they are
    // written in lower case. Any other value throws INVALID_IMP_INCREMENTAL_TYPE_ERR.
    if (userParams.containsKey("IMP_INCTYPE"))
    {
      String incType = importAttributes.inctype;
      if (incType.equalsIgnoreCase("RESTORE"))
      {
        parameters.append("INCTYPE=restore ");
      }
      else if (incType.equalsIgnoreCase("SYSTEM"))
      {
        parameters.append("INCTYPE=system ");
      }
      else
      {
        String errMsg = resourceBundle.getString("INVALID_IMP_INCREMENTAL_TYPE_ERR");
        throw new ImportValidateException(errMsg);
      }
    }
    // TOID_NOVALIDATE is written only when validation is requested, inctype is NONE and the list
    // is non-empty. For example, toid "A.T1,B.T2" gives TOID_NOVALIDATE=(A.T1,B.T2).
    if (importAttributes.performTOIDValidation)
    {
      if( importAttributes.inctype.equalsIgnoreCase("NONE") && (importAttributes.toid != null))
      {
        if( importAttributes.toid.equals(""))
        {
          // do not send TOID_NOVALIDATE= parameter when toid == ""
        }
        else
        {
          parameters.append("TOID_NOVALIDATE=(" + importAttributes.toid +") ");
        }
      }
    }

    boolean analyze = importAttributes.analyze;
    if(!analyze)
    {
        if(analyze)
        {
            parameters.append("ANALYZE=y ");
        }
        else
        {
            parameters.append("ANALYZE=n ");
        }
    }

    boolean recalStatistics = importAttributes.recalStatistics;
    if(recalStatistics)
    {
        if(recalStatistics)
        {
            parameters.append("RECALCULATE_STATISTICS=y ");
        }
        else
        {
            parameters.append("RECALCULATE_STATISTICS=n ");
        }
    }
    // PARFILE needs the IMP_PARFILE key and a non-empty name. A name with a space gets single
    // quotes on 8.0 or higher, as for INDEXFILE.
    if (userParams.containsKey("IMP_PARFILE"))
    {
      if (importAttributes.parfile != null)
      {
        if (!importAttributes.parfile.equals(""))
        {
          // quoted literals in file names are only used for 8.0 or higher
          if(importBean.isDB80orHigher() && importAttributes.parfile.indexOf(" ") != -1)
            parameters.append("PARFILE='" + importAttributes.parfile + "' ");
          else
            parameters.append("PARFILE=" + importAttributes.parfile + " ");
        }
      }
    }

    // With the IMP_TRANSPORTABLE_TABLESPACE key and a non-empty list, the tablespaces are written
    // after "TABLESPACES= ", which keeps a space after the equals sign.
    if (userParams.containsKey("IMP_TRANSPORTABLE_TABLESPACE"))
    {
      if( importAttributes.tablespaces !=null)
      {
        if( !importAttributes.tablespaces.equals(""))
        {
          parameters.append("TABLESPACES= ");
          parameters.append(importAttributes.tablespaces +" ");
        }
      }
    }
    // TTS_OWNERS needs its key and a non-blank value, and the value is written as given.
    if (userParams.containsKey("IMP_TTS_OWNERS"))
    {
      if (importAttributes.TTSOwners != null)
      {
        if (!importAttributes.TTSOwners.equals(""))
        {
          parameters.append("TTS_OWNERS=" + importAttributes.TTSOwners + " ");
        }
      }
    }
    // DATAFILES is always written, as y or n.
    if (importAttributes.dataFiles)
    {
      parameters.append("DATAFILES=y ");
    }
    else
    {
      parameters.append("DATAFILES=n ");
    }
    // Extra parameters go last and unchanged. No space is added after them.
    if(importAttributes.otherParams != null)
    {
      if(!importAttributes.otherParams.equals(""))
      {
        parameters.append(importAttributes.otherParams);
      }
    }
    return parameters.toString();
  }

  /**
   * Joins the schema names with commas and wraps a double-quoted name in single quotes. A null or
   * empty vector gives null, so the caller writes no FROMUSER. For example, ["SCOTT","\"Hr\""]
   * gives SCOTT,'"Hr"'.
   */
  private static String schemaMapping(Vector schemas)
  {
    if (schemas == null)
    {
        return null;
    }
    if (schemas.size() == 0)
    {
        return null;
    }

    StringBuffer schemaBuffer = new StringBuffer();
    String currentUser = null;
    for (int i=0;i<schemas.size();i++)
    {
      // Each element is cast to String, so the vector must hold only strings.
      currentUser = (String)schemas.get(i);
      if (currentUser.startsWith("\"") && currentUser.endsWith("\""))
      {
        schemaBuffer.append("'").append(currentUser).append("'");
      }
      else
      {
        schemaBuffer.append(currentUser);
      }
      if (i+1<schemas.size())
        schemaBuffer.append(",");
    }
    return schemaBuffer.toString();
  }

  /**
   * Builds the TOUSER list in FROMUSER order. Each from-user found in sourceUser by equals is
   * replaced by destUser at the same index, and the others are kept. For example, schemas [A,B],
   * source [B] and dest [C] give "A,C". A null or empty vector among the three gives null.
   */
  private static String toUserSchemaMapping(Vector schemas,
                                            Vector sourceUser,
                                            Vector destUser)
  {

    if (schemas == null)
    {
        return null;
    }
    if (schemas.size() == 0)
    {
        return null;
    }
    if (sourceUser == null)
    {
        return null;
    }
    if (sourceUser.size() == 0)
    {
        return null;
    }
    if (destUser == null)
    {
        return null;
    }
    if (destUser.size() == 0)
    {
        return null;
    }

    Vector toUser = new Vector();
    int index;
    for(int i=0;i<schemas.size();i++)
    {
      // indexOf returns the first match, so a source name listed twice maps through its first
      // position.
      index = sourceUser.indexOf(schemas.get(i));
      if(index>-1)
      {
        toUser.add(destUser.get(index));
      }
      else
      {
        toUser.add(schemas.get(i));
      }
    }
    // Passing the result through schemaMapping gives it the same quoting and comma joining as
    // FROMUSER.
    return schemaMapping(toUser);
  }

  /**
   * init datapump parameters before invoke validateUserParameters
   *@param  conn
   */
  public void init(OracleConnection conn,
                   ImportBean importBean,
                   Hashtable userParams)
  throws ImportValidateException
  {
    m_conn= conn;
    m_importBean= importBean;
    m_userParams= userParams;
    m_operation = m_importBean.getOperation();
    // A handle that is already present, including the "0" left by a failed open, keeps a second
    // init from opening another job.
    if (m_handle == null)
    {
      generateHandle();
    }
  }

  /**
   *  Opens the import job and stores its handle.
   *
   *@exception  ImportValidateException  Represents instances of failure scenario of this exception
   */
  public void generateHandle()
  throws ImportValidateException
  {
   
    // With debug logging on, the session debug statement runs before the open and the trace
    // statement runs after it. Both are skipped in print-only mode.
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {

      if (!isPrintOnly())
        executeDebugStmt();
    }
    OracleCallableStatementDP stmt = null;
    // The bean's import type selects the open mode. USER opens SCHEMA, TABLESPACES opens
    // TABLESPACE, FULL and TABLE keep their names, and any other type leaves the mode empty.
    String type = m_importBean.getImportType();
    String mode = "";

    if (type.equals("FULL"))
    {
      mode = "FULL";
    }
    else if (type.equals("USER"))
    {
      mode = "SCHEMA";
    }
    else if (type.equals("TABLE"))
    {
      mode = "TABLE";
    }
    else if (type.equals("TABLESPACES"))
    {
      mode = "TABLESPACE";
    }
    // The name is fetched before the try. getJobName may generate it through the bean, and the
    // generated name then stays cached in m_jobName.
    String jobName = getJobName();
    try
    {
      // When the mode is empty stmt stays null, and the import type is then reported as an error
      // below.
      if (mode != null && !mode.equals(""))
      {
      	logParameter("OPEN");
      	// DP_NULL_STRING is passed as the link outside network mode, and also when the bean's link
      	// is empty. A null link from the bean is passed on as null.
      	String databaseLink = DatapumpConstants.DP_NULL_STRING;
      	if (m_importBean.isNetworkMode())
      	{
      		databaseLink = m_importBean.getDatabaseLink();
      		if (databaseLink !=null && databaseLink.equals(""))
      			databaseLink = DatapumpConstants.DP_NULL_STRING;	
      	}
        stmt =   DatapumpPLSQLGenerator.openStmt(m_conn,
                                                 m_operation,
                                                 mode,
                                                 databaseLink,
                                                 jobName,
                                                 isPrintOnly());

      }
      if (stmt == null)
        throw new SQLException("Unsupported import type: " + type);
      // The statement runs without being closed, so its first output, the handle, can still be
      // read. The finally block closes it.
      executePLSQLStatement(stmt,false);
      m_handle = stmt.getString(1);
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        
        if (!isPrintOnly())
          executeTraceStmt();
      }
    }
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ImportParameterGenerator: generateHandle(): "+e);
      }
      // On failure the error stack is read for the handle, or for "0" when none was returned, and
      // formatted through the bean. If that read also fails, both exceptions go into the message.
      String errorString = null;
      if (m_handle == null)
      {
        m_handle = "0";
      }
      if (m_handle != null)
      {
        try
        {
          Vector errorStrings = new Vector();
          Vector errorValues = new Vector();
          boolean errors = MonitorBean.readErrorStack(m_conn,
                                                      Integer.parseInt(m_handle),
                                                      errorStrings,
                                                      errorValues);
          if (errors)
          {
            errorString = m_importBean.formatError(errorStrings,
                                                   errorValues,
                                                   e.getMessage());
          }
        }
        catch (SQLException ex)
        {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger.error("ImportParameterGenerator: generateHandle(): readErrorStack Exception: "+ex);
          }
          errorString = "Exception : " + e + " : " + ex;
        }
      }
      if (errorString == null || errorString.equals(""))
      {
        errorString = "Exception : " + e;
      }
      // Every SQLException from the open leaves this method as an ImportValidateException that
      // carries the original exception and the built message.
      throw new ImportValidateException(e, errorString);
    }
    finally
    {
        // Close errors are ignored, so they cannot replace the exception already being thrown.
        try { if(stmt != null) stmt.close(); }
        catch(Exception e) { }
    }
  }

  public String getJobName()
  {
    // With no bean the name becomes "". Because it is empty, it is looked up again on the next
    // call, once a bean has been set.
    if ( (m_jobName == null) || (m_jobName.equals("")))
      m_jobName = ((m_importBean != null) ? m_importBean.getOrGenerateJobName() : "");

    return m_jobName;
  }

  public void setJobName(String jobName)
  {
      // Calling this before init names the job that generateHandle opens. A null or empty name is
      // replaced on the next getJobName call.
      m_jobName = jobName;
  }

  public String getEstimateResult()
  throws SQLException
  {
    return m_estimate_result;
  }

 
  private void logParameter(String parameter)
  {
    // This method only logs. validateUserParameters keeps the parameter name separately for its
    // error message, and the PRINT_ONLY prefix marks print-only runs in the log.
    if (!isPrintOnly())
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: logParameter(): Parameter: "+parameter);
      }
    }
    else
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: logParameter(): PRINT_ONLY:Parameter: "+parameter);
      }
    }
  }
  
  /*
   * Sets the job parameters on the handle and starts the job.
   * The job is detached at the end, or stopped after a SQL failure.
   */
  public void validateUserParameters()
  throws ImportValidateException
  {
     // parameter holds the name of the step in progress, so formatSQLException can report which
     // setting failed.
     String parameter = "";
     SQLException saveException = null;
     try
     {  
       parameter = "PARALLELISM";
       logParameter(parameter);
       // Parallelism is set first on every path. The log file and dump files follow, and each is
       // added successfully at most once per generator because of the validated flags.
       executeParallelismStmt();
       if(!m_validatedLogFile)
         validateLogFile();
       parameter = "KEEP_MASTER";
       logParameter(parameter);
       executeKeepMasterStmt();
       if(!m_validatedDumpFiles)
         validateDumpFiles();
       // The import-type filters and remaps are skipped when only the import file is being read.
       if (!m_importBean.getReadImportFile())
       {
         parameter = "IMP_TYPE";
         logParameter(parameter);
         executeImportTypeStmt();
       }
       // An estimate-only run sets the estimate method, runs the estimate, and then skips every
       // later step, including the start.
       if (m_importBean.isEstimateNow())
       {
         parameter = "BLOCKS";
         logParameter(parameter);
         executeEstimateTypeStmt();
         parameter = "ESTIMATE_JOB";
         logParameter(parameter);
         executeEstimateJobStmt();
       }
       else          // not estimate only
       {
          if (m_operation == "IMPORT")
          {
            // When reading the import file, the job is set master-only, the encryption key is
            // added if it is given, and the job is started with a wait. The return skips the
            // remaining steps, but the finally block still detaches.
            if (m_importBean.getReadImportFile())
            {
             parameter = "MASTER_ONLY";
             logParameter(parameter);
             executeMasterOnlyStmt(); 
             parameter = "START_JOB_IMMEDIATE";
           
            if(m_importBean.getEncryptionKey() !=null
              && !m_importBean.getEncryptionKey().trim().equals(""))
            {
                executeEncryptionKeyStmt();
            }
             logParameter(parameter);
             executeStartJobImmediateStmt();
             return;
            }
            else
            {
              // A file-based import sets the access method. A network import instead sets the
              // estimate, the flashback point and the row filters.
              if (!m_importBean.isNetworkMode())
              {
                parameter = "DIRECT_PATH";
                logParameter(parameter);
                executeAccessTypeStmt();
              }
              else
              {
                parameter = "ESTIMATE-NETWORK";
                logParameter(parameter);
                executeEstimateTypeStmt();
                
                parameter = "FLASHBACK_SCN";
                logParameter(parameter);
                executeReadConsistentStmt();
                
                parameter = "INCLUDE_ROWS";
                logParameter(parameter);
                executeFilterTableStmt();   
              }
              // These four settings apply to file-based and network IMPORT runs alike.
              parameter = "CONTENT";
              logParameter(parameter);
              executeContentTypeStmt();
              parameter = "REUSE_DATAFILES";
              logParameter(parameter);
              executeDataFilesStmt();
              parameter = "TABLE_EXISTS_ACTION";
              logParameter(parameter);
              executeTableExistsActionStmt(); 
              
              parameter = "SKIP_UNUSABLE_INDEXES";
              logParameter(parameter);
              executeSkipUnusableIndexes();

            }
          }
          // This point is reached by every non-estimate path except the read-import-file one. That
          // includes operations other than IMPORT, such as SQL_FILE, which skip the block above.
          if(m_importBean.getEncryptionKey() !=null
            && !m_importBean.getEncryptionKey().trim().equals(""))
          {
            executeEncryptionKeyStmt();
          }  
          parameter = "INCLUDE_PATH_EXPR";
          logParameter(parameter);
          executeAssociatedObjectsStmt();
          // In print-only mode a repeat script gets the abort-step start and any other print gets
          // the plain start. A real run always uses the abort-step start.
          if (isPrintOnly())
          {
            if (m_importBean.isGettingRepeatScript())
            {
              executeStartJobAbortStepStmt();
            }
            else
            {
              executeStartJobStmt();
            }
          }
          else
          {
            parameter = "START_JOB_ABORT_STEP";
            logParameter(parameter);
            executeStartJobAbortStepStmt();
          }
       }   
     }
     catch (SQLException e)
     {
	 /* As validateUserParameters failed with exception
		saveException contains exception */

        saveException = e;
       // formatSQLException always throws, so saveException must be set before this call for the
       // finally block to choose stopJob over detach.
       formatSQLException(e, parameter);
     }
     finally
     {
        // The job is detached on success and stopped after a failure; a SQL
        // error here is only logged, so it does not replace the original exception.
        try
        {
          logParameter("DETACH");
	      if( saveException == null )
          executeDetachStmt();
	      else
          	ExportParameterGenerator.stopJob( m_conn, m_handle );
        }
        catch (SQLException ex)
        {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger.error("ImportParameterGenerator: validateUserParameters():Exception: "+ex);
          }
        }
     }
  }

  private void executeEncryptionKeyStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    String key = m_importBean.getEncryptionKey();
    // Sends the bean's key as ENCRYPTION_PASSWORD. Both callers first check that the key is not
    // blank.
    stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                          Integer.parseInt(m_handle),
                                          "ENCRYPTION_PASSWORD",
                                          key, isPrintOnly());
    executePLSQLStatement(stmt);
  }


  /**
   *validateDumpFiles: adds the dumpfiles to the session.
   * Nothing is added in network mode.
   */
  protected void validateDumpFiles()
  throws ImportValidateException
  {
    // Nothing is added in network mode. A SQL failure becomes an ImportValidateException through
    // formatSQLException, and m_validatedDumpFiles stays false so a later call retries.
    if(!m_importBean.isNetworkMode())
    {
     try
     {
      logParameter("IMP_FILE");
      executeAddFileStmt();
      m_validatedDumpFiles=true;
     }
     catch(SQLException e)
     {
      formatSQLException(e, "IMP_FILE");
     }
    }
  }
  /**
   * validateLogFile: adds the logfiles to the session.
   * Nothing is added when only reading the import file or estimating.
   */
  protected void validateLogFile()
  throws ImportValidateException
  {
    // The log file is skipped when only reading the import file or estimating. A SQL failure is
    // reported through formatSQLException and leaves m_validatedLogFile false.
    if(!m_importBean.getReadImportFile() && !m_importBean.isEstimateNow())
    {
      try
      {
        logParameter("IMP_LOGFILE");
        executeLogFilestmt();
        m_validatedLogFile = true;
      }
      catch(SQLException e)
      {
        formatSQLException(e, "IMP_LOGFILE");
      }
    }
  }

  private void formatSQLException(SQLException e, String parameter)
  throws ImportValidateException
  {
    // This method always throws. The message comes from the job's error stack when a handle exists
    // and the stack has entries; otherwise it comes from the exception text.
    if (m_logger.isEnabledFor(Priority.ERROR))
    {
      m_logger.error("ImportParameterGenerator: formatSQLException(): Parameter: " + parameter +":\t" + e);
    }
    String errorString = null;
    // With no handle the stack is not read, and the message becomes "Exception : " followed by the
    // SQLException.
    if (m_handle != null)
    {
      try
      {
        Vector errorStrings = new Vector();
        Vector errorValues = new Vector();
        boolean errors = MonitorBean.readErrorStack(m_conn,
                                                    Integer.parseInt(m_handle),
                                                    errorStrings,
                                                    errorValues);
        if (errors)
        {
          errorString = m_importBean.formatError(errorStrings,
                                                 errorValues,
                                                 e.getMessage());
        }
      }
      catch (SQLException ex)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("ImportParameterGenerator: formatSQLException() Exception: "+ex);
        }
        errorString = "Exception : " + e + " : " + ex;
      }
    }
    if (errorString == null || errorString.equals(""))
    {
      errorString = "Exception : " + e;
    }
    throw new ImportValidateException(e, errorString);
  }

  private void executePLSQLStatement(OracleCallableStatementDP stmt)
  throws SQLException
  {
      // This convenience form closes the statement once it has run.
      executePLSQLStatement(stmt,true);
  }

  private void executePLSQLStatement(OracleCallableStatementDP stmt,boolean closeStmt)
  throws SQLException
  {
     try
     {
      // A null statement is skipped, which lets helpers pass null when no parameter applies. In
      // print-only mode the executed statement's text is also appended to m_parameters.
      if (stmt != null)
      {
        stmt.execute();
        if(isPrintOnly())
        {
          m_parameters = m_parameters + ExportParameterGenerator.formatParameter(stmt);
        }
      }
     }
     finally
     {
      // With closeStmt false the caller must close the statement, which lets it read outputs after
      // execute. Close stays in finally so the statement is released even when execute fails.
      if(closeStmt)
      {
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("ImportParameterGenerator: executePLSQLStatement(): "+"close()");
        }
        if(stmt != null) stmt.close();
      }
     }
  }

  /**
   * The statements run in list order, and the first failure stops the rest; the statements not yet
   * run are closed without being run.
   */
  private void executePLSQLStatement(ArrayList arrayList)
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    for (int i = 0; i < arrayList.size(); i++)
    {
      stmt = (OracleCallableStatementDP) arrayList.get(i);
      try
      {
        executePLSQLStatement(stmt);
      }
      catch (SQLException e)
      {
        // The failing statement was already closed by the single-statement call, and the earlier
        // ones were closed after they ran, so only the later ones remain to close. Close errors
        // are ignored so that e is rethrown unchanged.
        for (int j = i + 1; j < arrayList.size(); j++)
        {
          try { ((OracleCallableStatementDP) arrayList.get(j)).close(); }
          catch (Exception ex) { }
        }
        throw e;
      }
    }
  }

  private void executeParallelismStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    // The degree is held as text in the bean and parsed as an int, so "4" sends a parallelism of
    // 4.
    String degree = m_importBean.getParallelism();
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ImportParameterGenerator: executeParallelismStmt(): Degree:"+degree);
    }

    executePLSQLStatement(DatapumpPLSQLGenerator.parallelismStmt(m_conn,
                                                      Integer.parseInt(m_handle),
                                                      Integer.parseInt(degree),
                                                      isPrintOnly()));
  }

  private void executeAddFileStmt()
  throws SQLException
  {
    ArrayList stmts = new ArrayList();
    // Files and their directory objects are parallel vectors read by index, so the directory
    // vector must be at least as long as the file vector. Each dump file is added with the value
    // 1.
    Vector files = m_importBean.getImportFile();

    Vector fileDirectories = m_importBean.getFileDirectoryObjects();
    for (int i = 0; i < files.size(); i++)
    {
      String fileName = (String) files.elementAt(i);
      String logDirectoryObject = (String) fileDirectories.elementAt(i);
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeAddFileStmt(): fileName: "+fileName);
        m_logger.debug("ImportParameterGenerator: executeAddFileStmt(): logDirectoryObject: "+logDirectoryObject);
      }

      stmts.add(DatapumpPLSQLGenerator.addFileStmt(m_conn,
                                   Integer.parseInt(m_handle),
                                   fileName,
                                   logDirectoryObject,
                                   "",
                                   1,
                                   isPrintOnly()));
    }

    // The SQL file is added with the value 4, only for the SQL_FILE operation and only with SQL
    // file generation on. All statements are built first, then run in order by the list form.
    if (m_operation == "SQL_FILE" && m_importBean.isGenerateSqlFile())
    {
      String fileName = m_importBean.getSqlFileName();
      String directory = m_importBean.getSqlDirectoryObject();
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeAddFileStmt(): fileName: "+fileName);
        m_logger.debug("ImportParameterGenerator: executeAddFileStmt(): directory: "+directory);
      }

      stmts.add(DatapumpPLSQLGenerator.addFileStmt(m_conn,
                                         Integer.parseInt(m_handle),
                                         fileName,
                                         directory,
                                         "",
                                         4,
                                         isPrintOnly()));
    }
    executePLSQLStatement(stmts);
  }

  private void executeLogFilestmt()
  throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ImportParameterGenerator: executeLogFilestmt(): LOG_FILES");
    }
    OracleCallableStatementDP stmt = null;
    String logDirectoryObject = m_importBean.getLogDirectoryObject();
    // The log file is added with the value 3 only when the bean wants a log, the IMP_LOGFILE key
    // is present and a directory object is set. Otherwise stmt stays null and nothing runs.
    if (m_importBean.isGenerateLogFile() && m_userParams.containsKey("IMP_LOGFILE"))
    {
      if( logDirectoryObject !=null)
        stmt = DatapumpPLSQLGenerator.addFileStmt(m_conn,
                                          Integer.parseInt(m_handle),
                                          m_importBean.getLogFileName(),
                                          logDirectoryObject,
                                          "",
                                          3,
                                          isPrintOnly());
    }
    executePLSQLStatement(stmt);
  }

  // Adds the metadata filters and remaps for the import type.
  private void executeImportTypeStmt()
  throws SQLException
  {
    ArrayList stmts = new ArrayList();
    String type = m_importBean.getImportType();
    String value = "";
    if (type.equals("FULL"))
    {
      // nothing to filter for a full import
    }
    else if (type.equals("USER"))
    {
      // The selected users are joined with commas into one SCHEMA_EXPR value, so [HR,SCOTT] gives
      // "HR,SCOTT". A null vector adds no filter.
      Vector users = m_importBean.getSelectedFromUsers();
      if (users != null)
      {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < users.size(); i++)
        {
          sb.append((String) users.get(i));
          if (i!= users.size()-1)
            sb.append(",");
        }
        stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(m_conn,
                                                           Integer.parseInt(m_handle),
                                                           "SCHEMA_EXPR",
                                                           sb.toString(), isPrintOnly()));
      }
    }
    else if (type.equals("TABLESPACES"))
    {
      // The selected tablespaces are joined the same way into one TABLESPACE_EXPR value.
      Vector tablespaces = m_importBean.getSelectedTablespaces();
      if (tablespaces != null)
      {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tablespaces.size(); i++)
        {
            sb.append((String) tablespaces.get(i));
            if (i!= tablespaces.size()-1)
              sb.append(",");
        }
        stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(m_conn,
                                                           Integer.parseInt(m_handle),
                                                           "TABLESPACE_EXPR",
                                                           sb.toString(), isPrintOnly()));
      }
    }
    else if (type.equals("TABLE"))
    {
      // Entries have the form schema.table, and surrounding double quotes are stripped from each
      // part, so "\"Hr\".\"Emp\"" gives schema Hr and table Emp. Entries with no dot, or with a
      // dot at the start, are skipped. Table names are joined with commas, while schema keeps the
      // value from the last accepted entry.
      Vector selectedTables = m_importBean.getSelectedTables();
      if (selectedTables != null)
      {
        String schema = "";
        String tables = "";
        String table;
        for (int i = 0; i < selectedTables.size(); i++)
        {
          String schemaPlusTable = (String) selectedTables.get(i);
          int index = schemaPlusTable.indexOf(".");
          if (index > 0)
          {
            schema = schemaPlusTable.substring(0, index);
            table = schemaPlusTable.substring(index + 1, schemaPlusTable.length());
            if (schema.startsWith("\"") && schema.endsWith("\""))
            {
              schema = schema.substring(1, schema.length() - 1);
            }
            if (table.startsWith("\"") && table.endsWith("\""))
            {
              table = table.substring(1, table.length() - 1);
            }
            if (tables == "")
            {
              tables = table;
            }
            else
            {
              tables = tables + "," + table;
            }
          }
        }
        // The SCHEMA_EXPR and NAME_EXPR filters are added only when at least one entry was
        // accepted.
        if (schema != null && schema != "")
        {
          if (tables != null && tables != "")
          {
            stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(m_conn,
                                                           Integer.parseInt(m_handle),
                                                           "SCHEMA_EXPR",
                                                           schema, isPrintOnly()));
            stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(m_conn,
                                                           Integer.parseInt(m_handle),
                                                           "NAME_EXPR",
                                                           tables, isPrintOnly()));
          }
        }
      }
    }
    // The remaps run here, each group immediately, before the filters collected in stmts are
    // executed below.
    executeMapping(m_importBean.getSourceSchemaName(),
                   m_importBean.getDestinationSchemaName(), "REMAP_SCHEMA");
    executeMapping(m_importBean.getSourceTablespaceName(),
                   m_importBean.getDestinationTablespaceName(), "REMAP_TABLESPACE");
    executeMapping(m_importBean.getSourceDatafileName(),
                   m_importBean.getDestinationDatafileName(), "REMAP_DATAFILE");
    executePLSQLStatement(stmts);
  }

  private void executeMapping(Vector source,Vector destination,String name)
  throws SQLException
  {
    // Source and destination are parallel vectors, and nothing runs unless both are non-empty.
    // Pairs with a null or empty side are skipped.
    ArrayList stmts = new ArrayList();
    String from = "";
    String to = "";
    if (source.size() > 0 && destination.size() > 0)
    {
      for (int i = 0; i < source.size(); i++)
      {
        from = (String) source.elementAt(i);
        to = (String) destination.elementAt(i);
        if (from!=null && !from.equals("") && to!=null && !to.equals(""))
        {
          // Unquoted names are upper-cased with the bean's locale, and quoted names are kept as
          // they are. A pair that is equal after this needs no remap: "scott" to "SCOTT" adds
          // nothing, while "scott" to "hr" remaps SCOTT to HR.
          if (!from.startsWith("\"") || !from.endsWith("\""))
          {
            from = from.toUpperCase(m_importBean.getLocale());
          }
          if (!to.startsWith("\"") || !to.endsWith("\""))
          {
              to = to.toUpperCase(m_importBean.getLocale());
          }
          if (!from.equals(to))
          {
            stmts.add(DatapumpPLSQLGenerator.metadataRemapStmt(m_conn,
                                                               Integer.parseInt(m_handle),
                                                               name,
                                                               from,
                                                               to, isPrintOnly()));
          }
        }
      }
      executePLSQLStatement(stmts);
    }
  }

  private void executeReadConsistentStmt()
  throws SQLException
  {
    // Nothing is sent unless read consistency is on. A zero SCN or an empty time sets nothing, and
    // any other consistent type leaves stmt null, which executePLSQLStatement skips.
    if (m_importBean.isReadConsistent())
    {
      OracleCallableStatementDP stmt = null;
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeReadConsistentStmt(): READ_CONSISTENT");
      }
      String consistentType = m_importBean.getExportConsistentType();
      if (consistentType.equalsIgnoreCase("FLASHBACK_SCN"))
      {
        long fbScn = m_importBean.getFlashbackScn();
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("ImportParameterGenerator: executeReadConsistentStmt(): FLASHBACK_SCN: "+fbScn);
        }
        if (fbScn != 0)
        {
          Long fbScnLong = new Long(fbScn);
          stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                Integer.parseInt(m_handle),
                                                "FLASHBACK_SCN",
                                                fbScnLong.intValue(), isPrintOnly());
        }
      }
      else if (consistentType.equalsIgnoreCase("FLASHBACK_TIME"))
      {
        String fbTime = getFlashbackTime(m_importBean);
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("ImportParameterGenerator: executeReadConsistentStmt(): FLASHBACK_TIME: "+fbTime);
        }
        if ( fbTime != null && !fbTime.equals(""))
        {
          stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                Integer.parseInt(m_handle),
                                                "FLASHBACK_TIME",
                                                fbTime, isPrintOnly());
        }
      }
      executePLSQLStatement(stmt);
    }
  }

  private void executeAssociatedObjectsStmt()
  throws SQLException
  {
    ArrayList stmts = new ArrayList();
    String associatedObjectsType = m_importBean.getAssociatedObjectsType();
    // Object filters apply only when the type is not ALL and the content is not DATA_ONLY, and
    // only when the name and type vectors are non-empty and of equal length. When no filter
    // applies, the empty list is executed and runs nothing.
    if (!associatedObjectsType.equalsIgnoreCase("ALL")
          && !m_importBean.getContentType().equalsIgnoreCase("DATA_ONLY"))
    {
      Vector objectType = m_importBean.getObjectTypes();
      Vector objectName = m_importBean.getObjectNames();
      objectName.size();
      if ((objectName.size() > 0) && (objectType.size() > 0)
            && (objectName.size() == objectType.size()))
      {
        String pathExpression = null;
        // Any type other than INCLUDE, compared in any case, uses EXCLUDE_NAME_EXPR.
        if (associatedObjectsType.equalsIgnoreCase("INCLUDE"))
        {
          pathExpression = "INCLUDE_PATH_EXPR";
        }
        else
        {
          pathExpression = "EXCLUDE_NAME_EXPR";
        }
        for (int i = 0; i < objectName.size(); i++)
        {
          String filterName = (String) objectName.elementAt(i);
          String filterType = (String) objectType.elementAt(i);
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug("Parameter: INCLUDE/EXCLUDE : filterName: "
            		+filterName+" filterType: "+filterType);
          }
          // Each name and type pair adds two statements in this order: a NAME_EXPR filter value
          // for the type, then the path filter naming that type.
          stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterValueStmt(m_conn,
                                                      Integer.parseInt(m_handle),
                                                      "NAME_EXPR",
                                                      filterName,
                                                      filterType, isPrintOnly()));
          stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(m_conn,
                                                       Integer.parseInt(m_handle),
                                                       pathExpression,
                                                       filterType, isPrintOnly()));
        }
      }
    }
    executePLSQLStatement(stmts);
  }

  // include only rows for the tables in the vector using SUBQUERY filter
  private void executeFilterTableStmt()
  throws SQLException
  {
    String name = "SUBQUERY";
    ArrayList stmts = new ArrayList();
    Vector filterQuerys = m_importBean.getFilterQuerys();
    if (filterQuerys != null)
    {
      Vector filterTables = m_importBean.getFilterTables();
      String query, filter, schemaName, tableName;
      int index;
      for (int i = 0; i < filterQuerys.size(); i++)
      {
        // Queries and tables are parallel vectors read by index, and an empty query is skipped.
        query = (String) filterQuerys.elementAt(i);
        filter = (String) filterTables.elementAt(i);

        if (query != null && !query.equals(""))
        {
          // "HR.EMP" splits into schema HR and table EMP. A name without a dot is passed whole as
          // the table with an empty schema, and a null table passes both as empty.
          index = (filter != null) ? filter.indexOf(".") : -1;
          if (index > 0)
          {
            schemaName = filter.substring(0, index);
            tableName = filter.substring(index + 1, filter.length());
            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
              m_logger.debug("Parameter: FILTER : query: "+query+"schemaName: "+schemaName+" tableName: "+tableName);
            }
            stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(m_conn,
                          Integer.parseInt(m_handle),
                          name, query,tableName,schemaName, isPrintOnly()));
          }
          else
          {
            if (filter != null)
              stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(m_conn,
                                            Integer.parseInt(m_handle),
                                            name, query,filter,"", isPrintOnly()));
            else
              stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(m_conn,
                                            Integer.parseInt(m_handle),
                                            name, query, "","", isPrintOnly()));
          }
        }
      }
    }
    executePLSQLStatement(stmts);
  }
  // in network mode the estimate is only set when disk space estimation is requested
  private void executeEstimateTypeStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    String estimateType = m_importBean.getEstimateType();
    String estimate = null;

    if (m_importBean.isNetworkMode() && ! m_importBean.isEstimateDiskSpace())
      return;

     // The type is matched case-insensitively and passed in upper case. An unknown type sets no
     // estimate.
     if (estimateType.equalsIgnoreCase("STATISTICS"))
       estimate = "STATISTICS";
     else if (estimateType.equalsIgnoreCase("SAMPLING"))
         estimate = "SAMPLING";
     else if (estimateType.equalsIgnoreCase("BLOCKS"))
         estimate = "BLOCKS";

    if ( estimate!=null )
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeEstimateTypeStmt(): estimate"+estimate);
      }
      stmt =  DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                  Integer.parseInt(m_handle),
                                                  "ESTIMATE",
                                                  estimate, isPrintOnly());
      executePLSQLStatement(stmt);
    }
  }

  // Sets the metadata and row filters for the content type of the import job.
  private void executeContentTypeStmt()
  throws SQLException
  {
    ArrayList stmts = new ArrayList();
    String contentType = m_importBean.getContentType();
    // DATA_ONLY sends INCLUDE_METADATA 0. METADATA_ONLY sends INCLUDE_METADATA 1 plus an
    // INCLUDE_ROWS data filter of 0. ALL sends INCLUDE_METADATA 1, and any other value sends
    // nothing.
    if (contentType.equalsIgnoreCase("DATA_ONLY"))
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeContentTypeStmt(): ROWS");
      }
      stmts.add(DatapumpPLSQLGenerator.parameterStmt(m_conn,
                Integer.parseInt(m_handle),
                "INCLUDE_METADATA",
                0, isPrintOnly()));
    }
    else if (contentType.equalsIgnoreCase("METADATA_ONLY"))
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeContentTypeStmt(): CONTENT_METADATA_ONLY");
      }
      stmts.add(DatapumpPLSQLGenerator.parameterStmt(m_conn,
                Integer.parseInt(m_handle),
                "INCLUDE_METADATA",
                1, isPrintOnly()));

      stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(m_conn,
                Integer.parseInt(m_handle),
                "INCLUDE_ROWS",
                0, isPrintOnly()));
    }
    else if (contentType.equalsIgnoreCase("ALL"))
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("Parameter: CONTENT - ALL");
      }
      stmts.add(DatapumpPLSQLGenerator.parameterStmt(m_conn,
                Integer.parseInt(m_handle),
                "INCLUDE_METADATA",
                1, isPrintOnly()));
    }
    executePLSQLStatement(stmts);
  }

  // Sets REUSE_DATAFILES for a full import.
  private void executeDataFilesStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    // Only a FULL import sets REUSE_DATAFILES, to 1 or 0 from the overwrite flag. Other types send
    // nothing.
    if (m_importBean.getImportType().equals("FULL"))
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeDataFilesStmt(): DATA FILES REUSE");
      }
      if(m_importBean.isOverwriteDataFiles())
        stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                      Integer.parseInt(m_handle),
                                      "REUSE_DATAFILES",
                                      1, isPrintOnly());
      else
        stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                      Integer.parseInt(m_handle),
                                      "REUSE_DATAFILES",
                                      0, isPrintOnly());
      executePLSQLStatement(stmt);
    }
  }

  // Sets the action to take when a table already exists at the target.
  private void executeTableExistsActionStmt()
  throws SQLException
  {
	// The bean's action string is passed unchanged, and only when the check flag is set.
	if ( m_importBean.isTableExistsActionCheck())
	{
	  OracleCallableStatementDP stmt = null;
	  String action = m_importBean.getTableExistsAction();
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeTableExistsActionStmt(): TABLE EXISTS ACTION: "+action);
      }

      stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                    	  Integer.parseInt(m_handle),
                                    	  "TABLE_EXISTS_ACTION",
                                    	  action, isPrintOnly());

      executePLSQLStatement(stmt);
    }
  }


    // Sets whether unusable indexes are skipped.
    private void executeSkipUnusableIndexes()
    throws SQLException
    {
       OracleCallableStatementDP stmt = null;
       if (m_logger.isEnabledFor(Priority.DEBUG))
       {
         m_logger.debug("ImportParameterGenerator: executeSkipUnusableIndexes(): SKIP UNUSABLE INDEXES: ");
       }

       // SKIP_UNUSABLE_INDEXES is always sent, as 1 or 0 from the bean.
       if(m_importBean.isSkipUnusableIndexes())
        stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                              Integer.parseInt(m_handle),
                                              "SKIP_UNUSABLE_INDEXES",
                                              1, isPrintOnly());
       else
        stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                              Integer.parseInt(m_handle),
                                              "SKIP_UNUSABLE_INDEXES",
                                              0, isPrintOnly());
       executePLSQLStatement(stmt);

    }


  private void executeAccessTypeStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    String accessMethodType = m_importBean.getAccessMethodType();
    String accessMethod = null;

    // The access method is matched case-insensitively. An unknown value leaves stmt null, so
    // nothing is sent.
    if (accessMethodType.equalsIgnoreCase("AUTOMATIC"))
      accessMethod = "AUTOMATIC";
    else if (accessMethodType.equalsIgnoreCase("DIRECT_PATH"))
      accessMethod = "DIRECT_PATH";
    else if (accessMethodType.equalsIgnoreCase("EXTERNAL_TABLE"))
      accessMethod = "EXTERNAL_TABLE";

    if (accessMethod != null)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportParameterGenerator: executeAccessTypeStmt(): DATA_ACCESS");
      }
      stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                              Integer.parseInt(m_handle),
                                              "DATA_ACCESS_METHOD",
                                              accessMethod, isPrintOnly());
    }
    executePLSQLStatement(stmt);
  }

  private void executeMasterOnlyStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    // validateUserParameters calls this only when getReadImportFile is true, so from there
    // MASTER_ONLY is 1.
    if(m_importBean.getReadImportFile() )
    {
      stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                  Integer.parseInt(m_handle),
                                                  "MASTER_ONLY",
                                                  1, isPrintOnly());
    }
    else
    {
      stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                  Integer.parseInt(m_handle),
                                                  "MASTER_ONLY",
                                                  0, isPrintOnly());
    }
    executePLSQLStatement(stmt);
  }

  private void executeKeepMasterStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt = null;

    // KEEP_MASTER is 0 only for a plain run: not reading the import file, not estimating, and
    // keep-master not requested. Every other case, for example an estimate-only run, sends 1.
    if( !m_importBean.getReadImportFile() &&
         !m_importBean.getKeepMaster() && !m_importBean.isEstimateNow() )
    {
         stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                   Integer.parseInt(m_handle),
                                                  "KEEP_MASTER",
                                                  0, isPrintOnly());
    }
    else
    {
      stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                   Integer.parseInt(m_handle),
                                                  "KEEP_MASTER",
                                                  1, isPrintOnly());

    }
    executePLSQLStatement(stmt);
  }

  private void executeStartJobStmt()
  throws SQLException
  {
    executePLSQLStatement(DatapumpPLSQLGenerator.startJobStmt(m_conn,
                                                  Integer.parseInt(m_handle), isPrintOnly()));
  }
  private void executeStartJobAbortStepStmt()
  throws SQLException
  {
    executePLSQLStatement(DatapumpPLSQLGenerator.startJobStmt(m_conn,
                                                  Integer.parseInt(m_handle),-1, isPrintOnly()));
  }

  private void executeStartJobImmediateStmt()
  throws SQLException
  {
    // This is used only on the read-import-file path, where it is the last step before the return.
    executePLSQLStatement(DatapumpPLSQLGenerator.startJobWaitJobStmt(m_conn,
                                                                     Integer.parseInt(m_handle),
                                                                     0,
                                                                     "COMPLETED", isPrintOnly()));
  }
   private void executeEstimateJobStmt()
  throws SQLException
  {
    OracleCallableStatementDP stmt;
    // ESTIMATE_ONLY is set to 1 first. The estimate call then runs without being closed, so its
    // eighth output can be saved in m_estimate_result before finally closes it.
    stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn,
                                                Integer.parseInt(m_handle),
                                                "ESTIMATE_ONLY",
                                                1, isPrintOnly());
    executePLSQLStatement(stmt);

    stmt = DatapumpPLSQLGenerator.EstimateJobStmt(m_conn, Integer.parseInt(m_handle),
                                          0, "COMPLETED", isPrintOnly());
    try
    {
      executePLSQLStatement(stmt,false);
      m_estimate_result = stmt.getString(8);
    }
    finally
    {
      stmt.close();
    }
  }



  private void executeDebugStmt()
  {
    // This runs before the open, so it needs no handle. Errors are only logged, so a failing debug
    // call does not stop the job from being opened.
    try
    {

      executePLSQLStatement(DatapumpPLSQLGenerator.debugStmt(m_conn, isPrintOnly()));
    }
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ImportParameterGenerator: executeDebugStmt(): Exception: "+e);
      }
    }
  }

  private void executeTraceStmt()
  {
    // This needs the handle, so it runs after the open. Errors are only logged and do not undo the
    // open.
    try
    {
      executePLSQLStatement(DatapumpPLSQLGenerator.traceStmt(m_conn,Integer.parseInt(m_handle),isPrintOnly()));
    }
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ImportParameterGenerator: executeTraceStmt(): Exception: "+e);
      }
    }
  }

  /*
   *  Detaches from the job.
   */
  public void executeDetachStmt()
  throws SQLException
  {
    // validateUserParameters calls this on success. After a failure it uses
    // ExportParameterGenerator.stopJob instead.
    executePLSQLStatement(DatapumpPLSQLGenerator.detachStmt(m_conn,Integer.parseInt(m_handle), isPrintOnly()));
  }

  // print-only mode: statements are collected instead of only executed

  private boolean m_printOnly = false;
  public boolean isPrintOnly()
  {
    // Every statement builder and executePLSQLStatement read this flag. Set it before init so the
    // open is built in the same mode.
    return m_printOnly;
  }
  public void setPrintOnly(boolean printOnly)
  {
    m_printOnly = printOnly;
  }

  /**
   * Statement text accumulated by executePLSQLStatement in print-only mode. getParameters passes
   * it, with the print-only and repeat-script flags, to ExportParameterGenerator.
   */
  private String m_parameters = "";
  public String getParameters()
  {
    return ExportParameterGenerator.getParameters(m_parameters,
                                                  isPrintOnly(),
                                                  m_importBean.isGettingRepeatScript());
  }

  private static String getFlashbackTime(ImportBean importBean)
  {
    // Returns "" unless the date, hour, minute and AM/PM are all non-empty. Otherwise the result
    // is the date, a space, the 24-hour hour, a dot and the minute.
    String fbTime = "";
    String fbTimeDate    = importBean.getFlashbackTimeDateUS();
    String fbTimeHour    = importBean.getFlashbackTimeHour();
    String fbTimeMinute  = importBean.getFlashbackTimeMinute();
    String fbTimeAmPm    = importBean.getFlashbackTimeAmPm();

    if( fbTimeDate    != null && !fbTimeDate.equals("")    &&
        fbTimeHour    != null && !fbTimeHour.equals("")    &&
        fbTimeMinute  != null && !fbTimeMinute.equals("")  &&
        fbTimeAmPm    != null && !fbTimeAmPm.equals("")    )
    {
      int hourInt = Integer.valueOf(fbTimeHour).intValue();
      // 12 AM is hour 0 and 12 PM is hour 12 on a 24 hour clock
      if( hourInt == 12 ) hourInt = 0;
      // Only "PM" in upper case adds 12, and the minute is copied as given. So hour "3" with PM
      // gives 15, "12" with AM gives 0 and "12" with PM gives 12, and a date with 3, 30 and PM
      // ends in " 15.30".
      if( fbTimeAmPm.equals("PM") ) hourInt = hourInt + 12;
      fbTime =   fbTimeDate + " " + hourInt + "." + fbTimeMinute;

    }

    return fbTime;
  }
}
