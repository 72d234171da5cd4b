/*
 * Builds the settings of a database export job in two ways. The static generateCommand turns an
 * ExportAttributes object into one space-separated command-line parameter string. The instance
 * methods drive a DBMS_DATAPUMP job through OracleCallableStatementDP statements that
 * DatapumpPLSQLGenerator builds. A caller runs init, which stores the connection, bean and user
 * parameters and opens the job in generateHandle to fill m_handle; validateUserParameters then
 * sets each job parameter in a fixed order, starts or estimates the job, and detaches from it or
 * stops it. In print-only mode the text of every statement run through executePLSQLStatement is
 * appended to m_parameters, and getParameters wraps that text in a declare/begin/end script.
 */
package oracle.sysman.emo.util.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/*
 * This class uses a series of PL/SQL calls to the DBMS_DATAPUMP package
 * to validate the user's export job.
 *
 * This class uses OracleCallableStatementDP to make the calls.  In print only
 * mode the PL/SQL string of each statement is collected so that a PL/SQL
 * script for the user can be generated.
 *
 * @see oracle.sysman.emo.util.data.DatapumpConstants
 * @see oracle.sysman.emo.util.data.DatapumpPLSQLGenerator
 */
public class ExportParameterGenerator implements ExportConstants
{

  /**
   * logger name
   */
  private static final Category m_logger = Category.getInstance("em.jobs.datapump");

  // Unit appended to the file sizes
  public static final String FILE_SIZE_UNITS = "M";

  
  /**
   * Connection used to build every statement. isDB11106orHigher also checks it for the
   * EMConnection subtype to read the database version.
   */
  private OracleConnection m_conn;
  private ExportBean m_exportBean ;
  /**
   * Data Pump job handle kept as text. generateHandle reads it from output bind 1 of the open
   * statement, or sets it to "0" when the open fails. Every statement builder receives
   * Integer.parseInt(m_handle), so it must hold integer text before any execute method runs.
   */
  private String m_handle = null;

  /**
   * Returns null until init or generateHandle has stored a handle.
   */
  public String getHandle()
  {
    return m_handle;
  }
  
  /**
   * Only the presence of keys is read from this table, for example "EXP_LOGFILE" in
   * executeLogFilestmt; the values are never used here.
   */
  private Hashtable m_userParams;
  /**
   * Copied from the bean in init. It is passed to the open statement and tested in validateLogFile
   * and executeEstimateTypeStmt.
   */
  private String m_operation = null;
  /**
   * Filled only by executeEstimateJobStmt from output bind 8, so it stays null unless an
   * estimate-now run has succeeded.
   */
  private String m_estimate_result;
  /**
   * Set only after the log file statement succeeds, so a later call to validateUserParameters on
   * the same object does not add the log file a second time.
   */
  private boolean m_validatedLogFile=false;
  /**
   * Set only after every dump file statement succeeds; until then validateUserParameters adds the
   * files again on each call.
   */
  private boolean m_validatedDumpFiles=false;
  
  /**
   * Filled lazily by getJobName, or directly by setJobName.
   */
  private String m_jobName = null;

  
  /**
   * Uses no instance state. It appends parameters in a fixed order: dump files, log, export type,
   * then the grants, indexes, rows and constraints switches, then the optional settings, with
   * otherParams last. It throws ExportValidateException when no file is given, when several files
   * are given on a database older than 8.1.3, when several files are given with a file size of
   * zero, and when the export type is not recognized.
   */
  public static String generateCommand(
                                 ExportBean exportBean, 
                                 ExportAttributes exportAttributes, 
                                 Hashtable userParams,
                                 ResourceBundle resourceBundle,
                                 boolean printOnly)
    throws ExportValidateException
  {
 
    // Each appended parameter carries its own trailing space, so the pieces are joined without any
    // separator logic.
    StringBuffer parameters = new StringBuffer();
    int tokenCount;
    
    if (m_logger.isEnabledFor(Priority.INFO))
    {
      m_logger.info("ExportParameterGenerator: Generating the command line parameters:\n");
    }
    
    // Dump file
    String expfiles = exportAttributes.file;
    // A null or empty file list is rejected here, before the tokenizer runs, with the same message
    // key used for the version check further down.
    if ((expfiles == null) || (expfiles.equals("")))
    {
      String errMsg =
          resourceBundle.getString("INVALID_EXP_EXPORT_FILE_PARAMETERFILE_ERR");
        throw new ExportValidateException(errMsg);
    }
    
    // The number of comma-separated names picks the branch: "exp.dmp" gives 1 and takes the
    // single-file branch, while "a.dmp,b.dmp" gives 2 and takes the list branch.
    StringTokenizer token  = new StringTokenizer(expfiles, ",");            
    tokenCount = token.countTokens();
    if (tokenCount <= 1)
    {
      String file = "";
      file = token.nextToken();
      // Surrounding whitespace is removed from the name.
      file = file.trim();
      // The wildcard is applied after trimming, and the resulting name is what the template and
      // space checks below examine.
      file = exportBean.applyFilenameWildcard(file, printOnly);   
      
      // this is a template name
      if (file.indexOf("%s") !=-1 || file.indexOf("%S") !=-1) 
      {
        // A template name becomes FILE_FORMAT only on 8.1.5 or higher with a nonzero size; for
        // example exp%s.dmp with size 100 yields "FILE_FORMAT=exp%s.dmp FILESIZE=100M ". In every
        // other case the template is written as a plain FILE.
        if (exportBean.isDB815orHigher() && exportAttributes.fileSize != 0)
        {
          if (file.indexOf(" ") != -1)
          {
            // file name contains a space
            // generated FILE_FORMAT='"name with spaces%u.dmp"'
            parameters.append("FILE_FORMAT='\"");
            parameters.append(file + "\"' ");
          }
          else
          {
            parameters.append("FILE_FORMAT=" + file + " ");
          }

          parameters.append("FILESIZE=" + exportAttributes.fileSize + FILE_SIZE_UNITS + " ");
        }
        else
        {
          // Quoting depends on 8.0 or higher, so on an older database a name containing a space is
          // written unquoted.
          if (exportBean.isDB80orHigher() && file.indexOf(" ") != -1)
          {
            // Quote file names that contain a space
            parameters.append("FILE='\"" + file + "\"' ");
          }
          else
          {
            parameters.append("FILE=" + file + " ");
          }                    
        }
      }
      else
      {
        // For a non-template name FILE always comes first, and FILESIZE follows only when the
        // database is 8.1.5 or higher and the size is nonzero.
        if (exportBean.isDB80orHigher() && file.indexOf(" ") != -1)
          {
            // Quote file names that contain a space
            parameters.append("FILE='\"" + file + "\"' ");
          }
        else
          {
            parameters.append("FILE=" + file + " "); 
          }

        if (exportBean.isDB815orHigher() && exportAttributes.fileSize != 0)
        {
          parameters.append("FILESIZE=" + exportAttributes.fileSize + FILE_SIZE_UNITS + " ");
        }
      }      
    }
    else
    {
      // Holds the raw tokens; each one is trimmed and given the wildcard later, inside the loop
      // that writes them.
      String [] fileList = new String[tokenCount];
      int n = 0;
      
      while (token.hasMoreTokens())
      {
        fileList[n++] = token.nextToken();
      }
      
      if (!exportBean.isDB813orHigher() && fileList.length > 1)
      {
        // multiple dump files are only supported on 8.1.3 and higher 
        String errMsg =
          resourceBundle.getString("INVALID_EXP_EXPORT_FILE_PARAMETERFILE_ERR");
        throw new ExportValidateException(errMsg);
      }
      
      // A single FILE= keyword precedes all the names. A comma goes before every item whose index
      // is above zero, and an item that is empty after trimming is not written. For example
      // "a.dmp, b c.dmp" becomes FILE=a.dmp,'"b c.dmp"'.
      parameters.append("FILE=");
      for (int i=0; i < fileList.length; i++)
      {
        String item = fileList[i].trim();
        if ((item != null) && (! item.equals("")))
        {
          item = exportBean.applyFilenameWildcard(item, printOnly);
          
          if (i > 0)
          {
            parameters.append(",");            
          }
      
          String filename ="";
          // Unlike the single-file branch, this quoting has no database version check.
          if (item.indexOf(" ") != -1)
          {
            // Quote file names that contain a space, as in the single-file case above.
            filename = "'\"" + item +  "\"'";
          }
          else
          {
            filename = item;
          }
          parameters.append(filename);
        }        
      }
      parameters.append(" ");
      // A file list needs a nonzero size. The FILE= text is already appended at this point, but
      // the exception discards the whole buffer.
      if (exportAttributes.fileSize == 0)
      {
        String errMsg =
          resourceBundle.getString("INVALID_EXP_EXPORT_FILESIZE_PARAMETERFILE_ERR");
        throw new ExportValidateException(errMsg);
           
      }
      
      parameters.append("FILESIZE=" + exportAttributes.fileSize + FILE_SIZE_UNITS + " ");
      
    }

    // Log file
    if (exportAttributes.generateLog && userParams.containsKey("EXP_LOGFILE"))
    {
      String log = exportAttributes.logFileName;
      // Surrounding whitespace is removed and the wildcard applied when a name is given.
      if (log != null)
      {
        log = exportBean.applyFilenameWildcard(log.trim(), printOnly);
      }
      
      // A name that is null, or empty after trimming, writes no LOG parameter, and nothing is
      // thrown.
      if (log != null && !log.equals(""))
      {
        if (exportBean.isDB80orHigher() && log.indexOf(" ") != -1)
          {
            // Quote log file names that contain a space
            parameters.append("LOG='\"" + log + "\"' ");
          }
        else
          {
            parameters.append("LOG=" + log + " ");
          }
      }
    }
   
    // A null export type skips this whole section, so no FULL, TABLES, OWNER or TABLESPACES
    // parameter is written.
    String expType = exportAttributes.exportType;
    String statType;
    if ((expType != null) && (expType != ""))
    {
      if (expType.equals("DATABASE"))
      {
        // A full database export needs only FULL=y; no object list is written.
        parameters.append("FULL=y ");
      }
      else if (expType.equals("TABLE"))
      {
        String tables = exportAttributes.tables;
        StringBuffer tablesBuffer = new StringBuffer();
        
        if ((tables != null) && (!tables.equals("")))
        {
          // Each comma-separated entry is split on "." into an owner part and a table part.
          StringTokenizer tablesToken = new StringTokenizer(tables, ",");
          int tableCount = tablesToken.countTokens();
          int count = 0;
          
          while (tablesToken.hasMoreTokens())
          {
            count++;
            String currentUserTable = tablesToken.nextToken();
            StringTokenizer st =  new StringTokenizer(currentUserTable,".");
            
            String newTableName = null;
            String newUserName = null;            
            // The flag becomes true when either part is wrapped in double quotes. Such an entry is
            // rebuilt as owner.table inside single quotes, so "\"Scott\".EMP" becomes
            // '"Scott".EMP'. Other entries are copied unchanged.
            boolean casesensitiveElement = false;
            if ( st.hasMoreTokens() )
            {
            	String elem = (String)st.nextElement();
            	if((elem.startsWith("\"")) && (elem.endsWith("\"")))            	
            	{
            		newUserName =  elem;
            		casesensitiveElement = true;
            	}
            	else
            	{
            		newUserName =  elem;
            	}
            }           
            	
            if ( st.hasMoreTokens() )
            {
            	String elem = (String)st.nextElement();
            	if((elem.startsWith("\"")) && (elem.endsWith("\"")))
            	{
            		newTableName =  elem;
            		casesensitiveElement = true;
            	}
            	else
            	{
            		newTableName =  elem;
            	}
           
            }
            
            if (casesensitiveElement ==  true)
            {
            	tablesBuffer.append("'");
            	tablesBuffer.append(newUserName);
            	tablesBuffer.append(".");
            	tablesBuffer.append(newTableName);
            	tablesBuffer.append("'");
            	
            }
            else
            {
            	tablesBuffer.append(currentUserTable);
            }
        	
            // Comparing the running count with the token count places a comma between entries but
            // not after the last one.
            if (count < tableCount)
            {
              tablesBuffer.append(",");
            }
          }
        
          // TABLES= is written only when the tables string is non-empty; an empty list writes
          // nothing for this type.
          parameters.append("TABLES=");
          parameters.append(tablesBuffer.toString()+" ");
        }
      }
      else if (expType.equals("USER"))
      {         
        String owners = exportAttributes.owner;
        StringBuffer ownerBuffer = new StringBuffer();         
         
        if ((owners != null) && (!owners.equals("")))
        {
          // Quoted (case sensitive) owner names are wrapped
          // in single quotes.
          StringTokenizer ownersToken = new StringTokenizer(owners, ",");
          int ownersCount = ownersToken.countTokens();
          int count = 0;        
        
          while (ownersToken.hasMoreTokens())
          {
            count++;
            String currentOwner = ownersToken.nextToken();
            
            if (currentOwner.startsWith("\"") && currentOwner.endsWith("\""))
            {
              // For example, "\"Scott\"" is written as '"Scott"', while HR is written as is.
              ownerBuffer.append("'" + currentOwner+ "'");
            }
            else
            {
              ownerBuffer.append(currentOwner);
            }                
            if ( count < ownersCount)
            {
              ownerBuffer.append(",");                    
            }
          }         
        }
         
        // OWNER= is appended even when no owners were given, which yields "OWNER= ".
        parameters.append("OWNER=");
        parameters.append(ownerBuffer.toString()+" ");
      }
      else if (expType.equals("TABLESPACES"))
      {
        parameters.append("TABLESPACES=");
        // The tablespace list is written verbatim, with no splitting or quoting.
        parameters.append(exportAttributes.tablespaces+" ");
      }
      else
      {
        // Any export type other than the four handled above is rejected with
        // INVALID_EXP_EXPORT_TYPE_ERR.
        String errMsg =
          resourceBundle.getString("INVALID_EXP_EXPORT_TYPE_ERR");
        throw new ExportValidateException(errMsg);
      }
    }
    
    // Grants
    if (exportAttributes.grants)
    {
      parameters.append("GRANTS=y ");
    }
    else
    {
      parameters.append("GRANTS=n ");
    }
    
    // Indexes
    if (exportAttributes.indexes)
    {
      parameters.append("INDEXES=y ");
    }
    else
    {
      parameters.append("INDEXES=n ");
    }
    
    // Rows
    if (exportAttributes.rows)
    {
      parameters.append("ROWS=y ");
    }
    else
    {
      parameters.append("ROWS=n ");
    }
    
    // Constraints
    if (exportAttributes.constraints)
    {
      parameters.append("CONSTRAINTS=y ");
    }
    else
    {
      parameters.append("CONSTRAINTS=n ");
    }
    
    // ESTIMATE is not written to the command line
    statType =  exportAttributes.statisticsType ;
    if (!statType.equalsIgnoreCase("ESTIMATE"))
    {
      if (statType.equalsIgnoreCase ("ESTIMATE"))
      {
        parameters.append("STATISTICS=estimate ");
      }
      else if (statType.equalsIgnoreCase ("COMPUTE"))
      {
        parameters.append("STATISTICS=compute ");
      }  
      else if (statType.equalsIgnoreCase ("NONE"))
      {
        parameters.append("STATISTICS=none ");
      }    
    }
    
    if (exportAttributes.direct)
    {
      if (exportAttributes.direct)
      {
        parameters.append("DIRECT=y ");
      }
      else
      {
        parameters.append("DIRECT=n ");        
      }
            
    }
    
    // Buffer size
    if (exportAttributes.overwriteDefaultBuffer  && (exportAttributes.buffer > 0) && (exportAttributes.buffer != 65535))
    {
      parameters.append("BUFFER=" + exportAttributes.buffer + " ");
    }
        
    // With read consistency on, the consistency type chooses one parameter. An unrecognized type,
    // an SCN of 0 or an empty flashback time writes nothing. With read consistency off,
    // CONSISTENT=n is always written.
    if (exportAttributes.readConsistent)
    {
      String exportConsistentType = exportAttributes.exportConsistentType;
      if (exportConsistentType.equalsIgnoreCase("EXP_CONSISTENT"))
        {
          parameters.append("CONSISTENT=y ");
        }
        else if (exportConsistentType.equalsIgnoreCase("EXP_OBJECT_CONSISTENT"))
        {
          parameters.append("OBJECT_CONSISTENT=y ");
        }
        else if (exportConsistentType.equalsIgnoreCase("FLASHBACK_SCN"))
        {
          if (exportAttributes.fbScn != 0)
          {
            parameters.append("FLASHBACK_SCN=" + exportAttributes.fbScn + " ");
          }
        }
        else if (exportConsistentType.equalsIgnoreCase("FLASHBACK_TIME"))
        {
          // The time comes from getFlashbackTime in the form "<date> 14.05" and is wrapped in
          // single quotes.
          String fbTime = ExportParameterGenerator.getFlashbackTime(exportBean);
          if ((fbTime != null) && (!fbTime.equals("")))
          {
            parameters.append("FLASHBACK_TIME='" + fbTime + "' ");
          }
        }
    }
    else
    {
      parameters.append("CONSISTENT=n ");
    }
    
    if (!exportAttributes.compress)
    {
      if (exportAttributes.compress)
      {
        parameters.append("COMPRESS=y ");
      }
      else
      {
        parameters.append("COMPRESS=n ");
      }
    }
    
    // INCTYPE is written only when the EXP_INCTYPE key is present, and only for the four
    // recognized values; any other value writes nothing.
    if ((userParams.containsKey("EXP_INCTYPE")))     
    {
      String incType = exportAttributes.inctype;
        if (incType.equalsIgnoreCase("COMPLETE"))
        {
          parameters.append("INCTYPE=complete ");
        }
        else if (incType.equalsIgnoreCase("CUMULATIVE"))
        {
          parameters.append("INCTYPE=cumulative ");
        }
        else if (incType.equalsIgnoreCase("INCREMENTAL"))
        {
          parameters.append("INCTYPE=incremental ");
        }
        else if (incType.equalsIgnoreCase("NONE"))
        {
          parameters.append("INCTYPE=none ");
        }
    }
    
    if (userParams.containsKey("EXP_RECORD"))
    {
      if (exportAttributes.record)
      {
        parameters.append("RECORD=y ");
        // RECORDLENGTH follows RECORD=y only when the length is positive and not 65535.
        if (exportAttributes.recordLength >  0 && exportAttributes.recordLength != 65535)
        {
          parameters.append("RECORDLENGTH=" + exportAttributes.recordLength + " ");
        }
      }
      else
      {
        parameters.append("RECORD=n ");        
      }
    }
    
    // QUERY needs 8.1.5 or higher, a non-empty query and no direct path. The query text goes
    // between single quotes without any escaping.
    if (exportBean.isDB815orHigher() && exportAttributes.query != null && !exportAttributes.query.equals("") )
    {
      // Query
        if (!exportAttributes.direct)
        {
        	parameters.append("QUERY='" + exportAttributes.query + "' ");
        }       
    }
    
    if (userParams.containsKey("EXP_PARFILE") && 
        (exportAttributes.parfile != null) && (! exportAttributes.parfile.equals("")))
    {
      // PARFILE is wrapped only in single quotes, not in the double-inside-single quoting used for
      // FILE and LOG. Both forms end with two spaces.
      if (exportBean.isDB80orHigher() && exportAttributes.parfile.indexOf(" ") != -1)
      {
        // Quote parameter file names that contain a space
        parameters.append("PARFILE='" + exportAttributes.parfile + "'  ");
      }
      else
      {
        parameters.append("PARFILE=" + exportAttributes.parfile + "  "); 
      }
    }
    
    if (userParams.containsKey("EXP_TRANSPORTABLE_TABLESPACE")) 
    {
      if (!expType.equals("TABLESPACES"))
      {
      }
            
      // Written as y or n whenever the EXP_TRANSPORTABLE_TABLESPACE key is present, whatever the
      // export type.
      if (exportAttributes.transportableTablespace)
      {
        parameters.append("TRANSPORTABLE_TABLESPACE=y ");
      }
      else
      {
        parameters.append("TRANSPORTABLE_TABLESPACE=n ");        
      }
    }
     
    if (userParams.containsKey("EXP_TTS_FULL_CHECK"))
    {
      // Written as y or n whenever the EXP_TTS_FULL_CHECK key is present.
      if (exportAttributes.TTSFullCheck)
      {
        parameters.append("TTS_FULL_CHECK=y ");
      }
      else 
      {
        parameters.append("TTS_FULL_CHECK=n ");        
      }
    }
    
    
    // Append on any other parameters.
    if ((exportAttributes.otherParams != null) &&  
        (!exportAttributes.otherParams.equals("")))
    {
      // Extra parameters are appended verbatim and last, with no trailing space.
      parameters.append(exportAttributes.otherParams);
    }
 
    return parameters.toString();
  }  

   
  /**
   * Must run before any other instance method, because they all use m_conn, m_exportBean and
   * m_handle. A print-only flag must be set before this call, since generateHandle reads it. When
   * m_handle is already set, for example after an earlier init on the same object, no new job is
   * opened.
   */
  public void init(OracleConnection conn,  ExportBean exportBean, Hashtable userParams)
  throws ExportValidateException
  {
     this.m_conn = conn; 
     this.m_exportBean = exportBean;
     this.m_userParams = userParams;
     m_operation = m_exportBean.getOperation();
     
    if (m_handle == null)
    {
      // This will generate a handle if one wasn't passed in
      generateHandle();
    }
  }

  /**
   * Maps the bean's export type to a Data Pump mode, opens the job under getJobName, and stores
   * the handle. Any SQLException becomes an ExportValidateException whose message comes from the
   * job's error stack when one can be read.
   */
  public void generateHandle()
    throws ExportValidateException
  {
    
 
    // Debug info
    if (m_logger.isEnabledFor(Priority.DEBUG) && !isPrintOnly())
    {
      // The debug statement runs only for live runs with DEBUG logging on; executeDebugStmt logs
      // and swallows its own errors.
      executeDebugStmt();
    }
 
    OracleCallableStatementDP stmt = null;

    // Open the job and generate a handle    
    String type = m_exportBean.getExportType();
    String mode = "";
    
    // DATABASE maps to FULL, USER to SCHEMA, TABLE to TABLE and TABLESPACES to TABLESPACE; any
    // other type leaves mode empty and no open statement is built.
    if (type.equals("DATABASE"))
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

    // The name is fixed at this point, so setJobName has an effect on the opened job only if it is
    // called before init.
    String jobName = getJobName();

    try
    {
      if ((mode != null) && (!mode.equals("")))
      {
        logParameter("OPEN");
        stmt = DatapumpPLSQLGenerator.openStmt(m_conn, m_operation, mode, 
                                               DatapumpConstants.DP_NULL_STRING , jobName, isPrintOnly());        
      }
        
      // Passing false keeps the statement open so that its output bind can be read on the next
      // line; the finally block closes it.
      executePLSQLStatement(stmt, false);
        
      m_handle = stmt.getString(1);
      
   
      // Debug info
      if (m_logger.isEnabledFor(Priority.DEBUG) && !isPrintOnly())
      {
        executeTraceStmt();
      }
    } 
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ExportParameterGenerator: generateHandle():" + e);
      }
        
      String errorString = null;
    
      // Without a handle the error stack is read for handle 0
      if (m_handle == null)
      {
        m_handle = "0";
      }
      
      if (m_handle != null)
      {
        try
        {
          Vector error = new Vector();
          Vector errorArgs = new Vector();
            
          // readErrorStack fills the two vectors from the job with this handle and reports whether
          // any entry was found. formatError then merges those entries with the SQL message.
          boolean errors = MonitorBean.readErrorStack(m_conn, Integer.parseInt(m_handle), error, errorArgs);
            
          if (errors)
          {
            errorString = m_exportBean.formatError(error, errorArgs, e.getMessage());
          }
        } 
        catch (SQLException ex)
        {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger.error("ExportParameterGenerator: generateHandle(): readErrorStack Exception: " + ex);
          }
          // When the error stack itself cannot be read, the message carries both exceptions.
          errorString = "Exception : " + e + " : " + ex;
        }
      }
    
      // Falls back to the bare SQL exception when the stack had no entries or could not be
      // formatted.
      if (errorString == null || errorString.equals(""))
      {
        errorString = "Exception : " + e;          
      }
      throw new ExportValidateException(errorString);       
    } 
    finally 
    {
      try
      {    
        // A failure while closing is ignored, so it never replaces the ExportValidateException
        // being thrown or turns a successful open into a failure.
        if(stmt != null) stmt.close();
        
        }
        catch(Exception e) 
        {
          // ignore
        }
    }
  }
  
  /**
   * @return the jobname.  This jobname may be explicitly set or generated
   * by the export bean.
   */
  public String getJobName()
  {
    // A null or empty name triggers a lookup from the bean. Without a bean the result is "", which
    // is cached, and the lookup is tried again on the next call because the cached value is empty.
    if (m_jobName == null || m_jobName.equals(""))
    {
      m_jobName = m_exportBean != null ? m_exportBean.getOrGenerateJobName() : "";
    }    
    return m_jobName;
  }
  

  /**
   * Takes effect on the opened job only if it is called before init, because generateHandle reads
   * the name when it opens the job.
   */
  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }
  
  /**
   * This function returns the estimate results. 
   * @return the estimate result of the last estimate job
   */
  public String getEstimateResult()
  {
    return m_estimate_result;
  }
  
  private void logParameter(String parameter)
  {
    // Nothing is logged in print-only mode, even with DEBUG logging on.
    if (!isPrintOnly() && m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug ("ExportParameterGenerator: logParameter(): Parameter: " + parameter);   
    }    
  }
  
/**
 * validateUserParameters sets the job parameters on the opened job and
 * starts the job (or runs the estimate).  The job is detached afterwards
 * or, if an error occurred, stopped.
 */
  public void validateUserParameters()
   throws ExportValidateException
  {            
    // Tracks the name of the step being run, so the error log in the catch block shows which
    // parameter failed.
    String parameter = "";
    SQLException saveException = null;
    // Set only after the last step succeeds. The finally block detaches from the job only when
    // this is true and no SQLException was saved; otherwise it stops the job.
    boolean completed = false;
    try
    { 
      // Parallelism
      parameter = "PARALLELISM";
      logParameter(parameter);
      executeParallelismStmt();

      // Log file
      if (!m_validatedLogFile)
      {
        // validateLogFile and validateDumpFiles throw ExportValidateException rather than
        // SQLException. Such a failure skips the catch below, leaves completed false, and so the
        // finally block still stops a live job.
        validateLogFile();
      }
      // Keep_master
      parameter = "KEEP_MASTER";
      logParameter(parameter);
      executeKeepMasterStmt();
          
      // Export_type
      parameter = "EXP_TYPE";
      logParameter(parameter);
      executeExportTypeStmt();
          
      // Dump file
      if (!m_validatedDumpFiles)
      {
        validateDumpFiles();
      }
          
      // Read consistent
      parameter = "FLASHBACK_SCN";
      logParameter(parameter);
      executeReadConsistentStmt();
          
      // Content
      parameter = "CONTENT";
      logParameter(parameter);
      // The result decides whether the estimate type is set: a metadata-only job skips the BLOCKS
      // step below.
      boolean metadataOnly = executeContentTypeStmt();
      
      // Access method      
      parameter = "DIRECT_PATH";
      logParameter(parameter);
      executeAccessTypeStmt();
          
      // Associated objects
      parameter = "INCLUDE_PATH_EXPR";
      logParameter(parameter);
      executeAssociatedObjectsStmt();
          
      // Filter table
      parameter = "INCLUDE_ROWS";
      logParameter(parameter);
      executeFilterTableStmt();
          
      // Estimate type (this is not used when only metadata is fetched)
      if (!metadataOnly)
      {
        parameter = "BLOCKS";
        logParameter(parameter);
        executeEstimateTypeStmt();
      }
      
      // Encryption key
      if (m_exportBean.isEncryptionOption()&&
          m_exportBean.getEncryptionType().equals("ENCRYPTED"))
      {
         executeEncryptionKeyStmt();
         
         // Additional encryption parameter for 11.1.0.6 and higher
         if ( isDB11106orHigher() )
         {
            executeEncryptionStmt();
         }
      }

      // An estimate-now run sets ESTIMATE_ONLY and reads the result instead of starting the job.
      if (m_exportBean.isEstimateNow())
      {
          // Estimate
          parameter = "ESTIMATE_JOB";
          logParameter(parameter);
          executeEstimateJobStmt();
      }
      else
      {
      // In print-only mode a repeat script uses the abort-step start and other scripts use the
      // plain start; a live run always uses the abort-step start.
      if (isPrintOnly())
      {        
        if (m_exportBean.isGettingRepeatScript())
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
      completed = true;
   
    } 
    catch (SQLException e)
    {
      saveException = e;
      
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ExportParameterGenerator: validateUserParameters(): Parameter: " + parameter + ":\t" + e);
      }
        
      String errorString = null;
        
      // The error stack is read for the job's handle. In every path through init the handle is
      // non-null by this point.
      if (m_handle != null)
      {
        try
        {
          Vector error = new Vector();
          Vector errorArgs = new Vector();
            
          boolean errors = MonitorBean.readErrorStack(m_conn, Integer.parseInt(m_handle), error, errorArgs);
            
          if (errors)
          {
            errorString = m_exportBean.formatError(error, errorArgs, e.getMessage());
          }
        } 
        catch (SQLException ex)
        {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger.error("ExportParameterGenerator: validateUserParameters(): readErrorStack Exception: " + ex);
          }
          errorString = "Exception : " + e + " : " + ex;
        }
      }
        
      if (errorString == null || errorString.equals(""))
      {
        errorString = "Exception : " + e;          
      }
      
      throw new ExportValidateException(errorString);       
    }
    finally 
    {
          // The job is detached on success and stopped on failure; an error here is only logged
          // and does not replace the exception already thrown.
          try
          {
            logParameter("DETACH");            
            // Detaching happens only after a fully successful run; in print-only mode the detach
            // statement also becomes part of the script.
            if (saveException == null && completed)
            {
              executeDetachStmt();
            }
            // After a failure in a live run, the job is stopped through the static stopJob; in
            // print-only mode nothing is run after a failure.
            if ((saveException != null || !completed) && !isPrintOnly())
            {
              // Stop the job after a failed validation
              stopJob(m_conn, m_handle);                                        
            }
          }
          catch (SQLException ex)
          {
            if (m_logger.isEnabledFor(Priority.ERROR))
            {
              m_logger.error("ExportParameterGenerator: validateUserParameters():DETACH Exception: " + ex);
            }
          }
    }
  }

  protected void validateDumpFiles()
    throws ExportValidateException
  {
      
    // An estimate-now run adds no dump files and leaves m_validatedDumpFiles false.
    if (m_exportBean.isEstimateNow())
    {
        return;
    }
    // Dump file
    try
    {     
    logParameter("EXP_FILE");
    executeDumpFileStmt();      
    // Marked only after all the file statements succeed; the catch turns a SQLException into an
    // ExportValidateException through formatSQLException.
    m_validatedDumpFiles = true;
    }
    catch (SQLException e)
    {
       formatSQLException(e, "EXP_FILE");
            
    }        
  }
    
  protected void validateLogFile()
    throws ExportValidateException
  {
    if (m_operation == "EXPORT" && !m_exportBean.isEstimateNow() )
    {              
      try
      {
        logParameter("EXP_LOGFILE");
        executeLogFilestmt();
        // Set only after success, so validateUserParameters skips the log file on any later call
        // on the same object.
        m_validatedLogFile = true;
      }        
      catch (SQLException e)
      {           
        formatSQLException( e, "EXP_LOGFILE");            
      }    
    }
  }

  /**
   * Always throws. The message comes from the job's error stack when it can be read and has
   * entries; otherwise, including when reading the stack fails, it falls back to "Exception : "
   * plus the SQL exception.
   */
  private void  formatSQLException(SQLException e, String parameter)
     throws ExportValidateException
  {    
    if (m_logger.isEnabledFor(Priority.ERROR))
    {
      m_logger.error("ExportParameterGenerator: formatSQLException(): Parameter: " + parameter + ":\t" + e);
    }

    String errorString = null;        
    if (m_handle != null)
    {
      try
      {
        Vector error = new Vector();
        Vector errorArgs = new Vector();
        boolean errors = MonitorBean.readErrorStack(m_conn, Integer.parseInt(m_handle), error, errorArgs);
          
        if (errors)
        {
          errorString = m_exportBean.formatError(error, errorArgs, e.getMessage());
        }
      } 
      catch (SQLException ex)
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("ExportParameterGenerator: formatSQLException() Exception: " + ex);
        }
      }        
    }
           
    if (errorString == null || errorString.equals(""))
    {
      errorString = "Exception : " + e;          
    }      
    throw new ExportValidateException(errorString);               
  }
    
//--------------------------------------------------
//
//  Private functions 
//
//--------------------------------------------------
    /** This function executes a plsql statement and closes the statement.
     * 
     * @param stmt
     * @throws SQLException
     */
    private void executePLSQLStatement(OracleCallableStatementDP stmt)
      throws SQLException
    {
      // Closes the statement after running it; only generateHandle and executeEstimateJobStmt keep
      // a statement open to read output binds.
      executePLSQLStatement(stmt, true);
    }
    
    /** This function executes a plsql statement and closes the statement.
     * This method provides the ability to control the closing of the statement
     * which is needed in the case of extracting bind variables for the
     * estimate.
     * 
     * @param stmt
     * @param closeStmt controls if the statement should be closed
     * @throws SQLException
     */
    private void executePLSQLStatement(OracleCallableStatementDP stmt, boolean closeStmt)
      throws SQLException
    {
      try
      {
        // A null statement, which the helpers produce when a setting is absent, is a no-op, so
        // callers need no null check.
        if (stmt != null)
        {
          stmt.execute();            
          if (isPrintOnly())
          { 
            // Text is collected only after execute returns, so a failing statement is not added to
            // the script. formatParameter strips the begin/end wrapper before the text is
            // appended.
            m_parameters += formatParameter(stmt);
          }
        }      
      } 
      finally
      {
        // Closing happens in finally, so the statement is closed even when execute throws.
        if (closeStmt)
        {
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug ("ExportParameterGenerator: executePLSQLStatement(): close()");
          }
          if (stmt != null) stmt.close();
        }
      }
    }

    /** This function executes an array of plsql statements and closes
     * each statement.
     * 
     * @param arrayList
     * @throws SQLException
     */
    private void executePLSQLStatement(ArrayList arrayList)
      throws SQLException
    {
      OracleCallableStatementDP stmt = null;
        
      int i = 0;
      try
      {
        // Statements run in list order. Each one is closed by the single-argument overload,
        // including the one that throws.
        for (i=0; i<arrayList.size(); i++)
        {
          stmt = (OracleCallableStatementDP)arrayList.get(i);
          executePLSQLStatement(stmt);
        }
      }
      finally
      {
        // After a failure at index i, the statements after i were never run and are closed here,
        // with close errors ignored. On success i equals the list size, so this loop closes
        // nothing.
        for (int j = i + 1; j < arrayList.size(); j++)
        {
          OracleCallableStatementDP rest = (OracleCallableStatementDP)arrayList.get(j);
          try
          {
            if (rest != null) rest.close();
          }
          catch (Exception e)
          {
            // ignore
          }
        }
      }
    }
  
    private void executeParallelismStmt()
      throws SQLException
    {
      String degree = m_exportBean.getParallelism();
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
      m_logger.debug("Degree:" + degree);
      }
      // The degree must be integer text: Integer.parseInt throws NumberFormatException otherwise.
      executePLSQLStatement(
        DatapumpPLSQLGenerator.parallelismStmt(m_conn, Integer.parseInt(m_handle), Integer.parseInt(degree), isPrintOnly()));
    }
    
    private void executeDumpFileStmt()
      throws SQLException
    {
      OracleCallableStatementDP stmt = null;
      ArrayList stmts = new ArrayList();
      String fileSize = null;
      Vector fileNames = m_exportBean.getDumpFileNames();
      m_exportBean.getFileMaxSizes();
      Vector fileDirectories = m_exportBean.getFileDirectoryObjects();
      
      // Names, sizes and directory objects are matched by index, so the bean's lists must line up.
      // One add-file statement with file type 1 is built per name, and all of them run in order
      // through the list overload.
      for (int i=0; i<fileNames.size(); i++)
      {
        fileSize = m_exportBean.getFileMaxSize(i);
        if (fileSize != null && !fileSize.equals(""))
        {
          // A size of "500" is sent as "500M"; an empty or null size is sent as "".
          fileSize += "M";
        }
        else
        {
          fileSize = "";
        }
        String fileName = (String)fileNames.elementAt(i);
        fileName = m_exportBean.applyFilenameWildcard(fileName, isPrintOnly());
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug ("fileNames: " + fileName + " fileSize: " + fileSize  + " fileDirectories: " + fileDirectories.elementAt(i));
        }
        stmt = DatapumpPLSQLGenerator.addFileStmt(
            m_conn, Integer.parseInt(m_handle), fileName,
            (String)fileDirectories.elementAt(i), fileSize, 1, isPrintOnly() );
        stmts.add(stmt);
      }
      executePLSQLStatement(stmts);
    }
    
    private void executeLogFilestmt()
      throws SQLException
    {      
      if (m_logger.isEnabledFor(Priority.DEBUG))
        {
        m_logger.debug ("ExportParameterGenerator: executeLogFilestmt(): LOG_FILES");
        }
      OracleCallableStatementDP stmt = null;
         
      String logDirectoryObject = m_exportBean.getLogDirectoryObject();
      // A log file with type 3 and no size is added only when logging is on, the EXP_LOGFILE key
      // is present and a directory object exists. Otherwise stmt stays null and the execute below
      // does nothing.
      if (m_exportBean.isGenerateLogFile() && 
          m_userParams.containsKey("EXP_LOGFILE") &&
          logDirectoryObject != null)
        {
          String logFileName = m_exportBean.getLogFileName();
          logFileName = m_exportBean.applyFilenameWildcard(logFileName, isPrintOnly());
          stmt = DatapumpPLSQLGenerator.addFileStmt(
              m_conn, Integer.parseInt(m_handle), logFileName,
              logDirectoryObject, "", 3, isPrintOnly());
          
        }
        executePLSQLStatement(stmt);
    }
    
    private void executeExportTypeStmt()
      throws SQLException
    {
      ArrayList stmts = new ArrayList();
      String name = "SCHEMA_EXPR";
      String schema = "";
      String type = m_exportBean.getExportType();
      if (type.equals("DATABASE"))
      {
        // do nothing!!
      }
      else if (type.equals("USER"))
      {
        // Outer double quotes are stripped before the names are joined: ["\"Scott\"", "HR"] gives
        // SCHEMA_EXPR "Scott,HR". A null user list adds no filter.
        Vector users = m_exportBean.getSelectedUsers();
        if (users != null)
          {   
            StringBuffer sb = new StringBuffer();
            for (int i=0; i< users.size(); i++)
            {
              String schema2 = (String)users.get(i);
              if (schema2.startsWith("\"") && schema2.endsWith("\""))
              {
                schema2 = schema2.substring(1, schema2.length()-1);
              }
              sb.append(schema2);
              if (i != users.size()-1)
              {
                sb.append(",");
              }
            }
            stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(
                m_conn, Integer.parseInt(m_handle), name, sb.toString(), isPrintOnly()));
          }
      }     
      else if (type.equals("TABLESPACES"))
      {
        name = "TABLESPACE_EXPR";
        Vector tablespaces = m_exportBean.getSelectedTablespaces();
        if (tablespaces != null)
          {   
            StringBuffer sb = new StringBuffer();
            for (int i=0; i< tablespaces.size(); i++)
            {
              // Tablespace names are joined with commas as given, with no quote stripping, into a
              // TABLESPACE_EXPR filter.
              sb.append((String)tablespaces.get(i));
              if (i != tablespaces.size()-1)
              {
                sb.append(",");
              }
            }
            stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(
                m_conn, Integer.parseInt(m_handle), name, sb.toString(), isPrintOnly()));
        }
      }      
      else if (type.equals("TABLE"))
      {    
        String tables = "";
        String partition = "";
        String partitions = "";
        Vector partitionTables = new Vector();
        Vector partitionNames = new Vector();
        
        Vector selectedTables = m_exportBean.getSelectedTables();
        if (selectedTables != null)
        {
          // Each entry has the form schema.table or schema.table:partition, with optional outer
          // double quotes on the schema part and on the table part. An entry with no dot, or with
          // a dot at position 0, is skipped.
          for (int i=0; i< selectedTables.size(); i++)
          {
            String schemaPlusTable = (String)selectedTables.get(i);
            int index = schemaPlusTable.indexOf(".");
            if (index > 0) 
            {
              schema = schemaPlusTable.substring(0,index);
              if (schema.startsWith("\"") && schema.endsWith("\""))
              {
                schema = schema.substring(1, schema.length()-1);
              }
              String table = schemaPlusTable.substring(index+1);
              if (table.startsWith("\"") && table.endsWith("\""))
              {
                table = table.substring(1, table.length()-1);
              }
              // Partitions are grouped per table. For HR.EMP:P1, HR.EMP:P2 and HR.DEPT, tables
              // becomes "EMP,DEPT" and EMP's list becomes "'P1','P2'". The continue keeps a
              // repeated table from being added to tables twice.
              int partitionIndex = table.indexOf(':');
              if (partitionIndex > 0)
              {
                partition = table.substring(partitionIndex+1);
                table = table.substring(0,partitionIndex);
                int vectorIndex = partitionTables.indexOf(table);
            
                if (vectorIndex > -1)
                {
                  partitions = (String)partitionNames.get(vectorIndex);
                  partitions += ",\'" + partition + "\'";
                  partitionNames.set(vectorIndex, partitions);
                  continue;
                }
                else
                {
                  partitionNames.add("\'" + partition + "\'");
                  partitionTables.add(table);
                }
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
        
          if (schema == null || schema == "" || tables == null || tables == "")
          {
            // nothing to filter
          }
          else
          {
            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
              m_logger.debug ("ExportParaemterGenerator:executeExportTypeStmt() + schema: " + schema + " tables: " + tables);
            }
            // The single SCHEMA_EXPR filter and every PARTITION_LIST filter use the schema of the
            // last entry processed, because schema is overwritten on each pass of the loop.
            name = "SCHEMA_EXPR";
            stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(
                m_conn, Integer.parseInt(m_handle), name, schema, isPrintOnly()));
            name = "NAME_EXPR";
            stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(
                m_conn, Integer.parseInt(m_handle), name, tables, isPrintOnly()));
            for (int i=0; i<partitionTables.size();i++)
            {
              String table = (String)partitionTables.get(i);
              partitions = (String)partitionNames.get(i);
              // One PARTITION_LIST data filter is added per partitioned table, carrying that
              // table's quoted, comma-separated list.
              stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(
                  m_conn, Integer.parseInt(m_handle), "PARTITION_LIST", partitions, table , schema, isPrintOnly()));
            }
          }
        }
      }
      executePLSQLStatement(stmts);
    }
    
    private void executeReadConsistentStmt()
      throws SQLException
    {
      OracleCallableStatementDP stmt = null;
      // Only FLASHBACK_SCN with a nonzero SCN, or FLASHBACK_TIME with a non-empty time, builds a
      // statement; in every other case stmt stays null and nothing runs.
      if (m_exportBean.isReadConsistent())
      {
        String exportConsistentType = m_exportBean.getExportConsistentType();
        if (exportConsistentType.equalsIgnoreCase("FLASHBACK_SCN"))
        {
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug("Parameter: FLASHBACK_SCN" );
          }
          long fbScn = m_exportBean.getFlashbackScn();
          if (fbScn != 0)
          {                  
            Long fbScnLong = new Long(fbScn);                
            stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "FLASHBACK_SCN", fbScnLong.intValue(), isPrintOnly());                
          }
        }
        else if (exportConsistentType.equalsIgnoreCase("FLASHBACK_TIME"))
        {
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug("Parameter: FLASHBACK_TIME" );
          }    
          String fbTime = ExportParameterGenerator.getFlashbackTime(m_exportBean);
          if ((fbTime != null) && (!fbTime.equals("")))
          {
            stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "FLASHBACK_TIME", fbTime, isPrintOnly());                
          }
        }
      }
      executePLSQLStatement(stmt);
    }
    
    /*
     * executeContentTypeStmt executes the content type.
     * 
     * If metadata_only is selected then the following
     * parameters will be set.
     * INCLUDE_METADATA = 1
     * INCLUDE_ROWS = 0
     * 
     * If data_only is selected then the following
     * parameters will be set.
     * INCLUDE_METADATA= 0
     * 
     * @return metadata_only is only selected return true.  
     * In this case we don't need to set the estimate type.
     * @throws SQLException
     */
    private boolean executeContentTypeStmt()
      throws SQLException
    {
      ArrayList stmts = new ArrayList();
      String contentType = m_exportBean.getContentType();
      boolean metadataOnly = false;
      // An unrecognized content type adds no statements and returns false, so the estimate type is
      // still set.
      if (contentType.equalsIgnoreCase("DATA_ONLY"))
      {
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("Parameter: ROWS" );
        }
        stmts.add(DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "INCLUDE_METADATA", 0, isPrintOnly()));
      }
      else if (contentType.equalsIgnoreCase("METADATA_ONLY"))
      {
        metadataOnly = true;
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("Parameter: CONTENT_METADATA_ONLY" );
        }                      
        stmts.add(DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "INCLUDE_METADATA", 1, isPrintOnly()));
        stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(
            m_conn, Integer.parseInt(m_handle), "INCLUDE_ROWS", 0, isPrintOnly()));
      }
      else if (contentType.equalsIgnoreCase("ALL"))
      {
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("Parameter: CONTENT - ALL");
        }                      
        stmts.add(DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "INCLUDE_METADATA", 1, isPrintOnly()));
      }
      
      executePLSQLStatement(stmts);
      
      return metadataOnly;
    }
    
    private void executeEncryptionKeyStmt()
    throws SQLException
    {
       OracleCallableStatementDP stmt = null;
        
       // The key from the bean is passed to the statement builder as ENCRYPTION_PASSWORD; in
       // print-only mode its statement text is collected into m_parameters like any other
       // statement.
       String key = m_exportBean.getEncryptionKey();
       stmt = DatapumpPLSQLGenerator.parameterStmt(
           m_conn,                                            
           Integer.parseInt(m_handle),
           "ENCRYPTION_PASSWORD",
           key,
           isPrintOnly());
        
       executePLSQLStatement(stmt);
    }

    private void executeEncryptionStmt()
    throws SQLException
    {
       m_logger.debug("Setting parameter ENCRYPTION");
       OracleCallableStatementDP stmt = null;
      
       stmt = DatapumpPLSQLGenerator.parameterStmt(
           m_conn,
           Integer.parseInt(m_handle),
           "ENCRYPTION",
          "ENCRYPTED_COLUMNS_ONLY",
           isPrintOnly());
      
       executePLSQLStatement(stmt);
    }
    
    /**
     * This function extracts the estimate type from the user
     * input.
     * 
     * @throws SQLException
     */
    private void executeEstimateTypeStmt()
      throws SQLException
    {
      OracleCallableStatementDP stmt = null;
      String estimateType = m_exportBean.getEstimateType();
      String estimate = null;

      if (m_operation == "EXPORT" && !m_exportBean.isEstimateDiskSpace())
      {
        return;
      }

      
      // Only STATISTICS, SAMPLING and BLOCKS are recognized, in any case, and they are sent in
      // upper case. Any other value sends no ESTIMATE parameter.
      if (estimateType.equalsIgnoreCase("STATISTICS"))
      {
        estimate = "STATISTICS";
      }
      else if (estimateType.equalsIgnoreCase("SAMPLING"))
      {
        estimate = "SAMPLING";
      }
      else if (estimateType.equalsIgnoreCase("BLOCKS"))
      {
        estimate = "BLOCKS";
      }

      if (estimate != null)
      {
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {       
          m_logger.debug( "ExportParameterGenerator: executeEstimateTypeStmt(): estimate" + estimate);
        }      
        stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "ESTIMATE", estimate, isPrintOnly());
        executePLSQLStatement(stmt);
      }
    }
    
    /**
     * This function extracts the access method from the GUI and executes the
     * plsql statement.
     * @throws SQLException
     */
    private void executeAccessTypeStmt()
      throws SQLException
    {
      OracleCallableStatementDP stmt = null;
      String accessMethodType = m_exportBean.getAccessMethodType();
      String accessMethod = null;
      
      // AUTOMATIC, DIRECT_PATH and EXTERNAL_TABLE are matched in any case. Any other value leaves
      // stmt null, so no DATA_ACCESS_METHOD is set.
      if (accessMethodType.equalsIgnoreCase("AUTOMATIC"))
      {
        accessMethod = "AUTOMATIC";
      }
      else if (accessMethodType.equalsIgnoreCase("DIRECT_PATH"))
      {
        accessMethod = "DIRECT_PATH";
      }
      else if (accessMethodType.equalsIgnoreCase("EXTERNAL_TABLE"))
      {
        accessMethod = "EXTERNAL_TABLE";
      }
      
      if (accessMethod != null)
      {
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
          m_logger.debug("Parameter: DATA_ACCESS" );
        }
        stmt = DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "DATA_ACCESS_METHOD", accessMethod, isPrintOnly());
      }
      executePLSQLStatement(stmt);
    }
    
    private void executeAssociatedObjectsStmt()
      throws SQLException
    {
      ArrayList stmts = new ArrayList();
      String associatedObjectsType = m_exportBean.getAssociatedObjectsType();
      
      // Object filters apply only when the type is not ALL and the content is not DATA_ONLY, and
      // only when the names and types vectors are the same non-zero size.
      if (!associatedObjectsType.equalsIgnoreCase("ALL") && !m_exportBean.getContentType().equalsIgnoreCase("DATA_ONLY"))
      {
        Vector objectType = m_exportBean.getObjectTypes();
        Vector objectName = m_exportBean.getObjectNames();
        if ( (objectName.size() > 0) && (objectType.size() > 0) 
            && (objectName.size() ==  objectType.size()))
        {
          String pathExpression = null;
          for (int i = 0; i< objectName.size(); i++)
          {
             String filterName = (String)objectName.elementAt(i);
             String filterType = (String)objectType.elementAt(i);
             if (m_logger.isEnabledFor(Priority.DEBUG))
             {
               m_logger.debug("Parameter: " + associatedObjectsType + " : filterName: " +  filterName + " filterType: " + filterType);    
             }
             // INCLUDE adds, for each pair, a NAME_EXPR value filter and an INCLUDE_PATH_EXPR
             // filter on the type. Every other type adds only an EXCLUDE_NAME_EXPR value filter.
             if (associatedObjectsType.equalsIgnoreCase("INCLUDE"))
             {
                stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterValueStmt(
                 m_conn, Integer.parseInt(m_handle), "NAME_EXPR", filterName, filterType, isPrintOnly()));
                stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterStmt(
                 m_conn, Integer.parseInt(m_handle), "INCLUDE_PATH_EXPR", filterType, isPrintOnly()));
             }
             else
             {
                stmts.add(DatapumpPLSQLGenerator.applyMetaDataFilterValueStmt(
                    m_conn, Integer.parseInt(m_handle), "EXCLUDE_NAME_EXPR", filterName, filterType, isPrintOnly()));
             } 
          }
        }
      }
      executePLSQLStatement(stmts);
    }
    
    private void executeFilterTableStmt()
      throws SQLException
    {
      String name = "SUBQUERY";
      ArrayList stmts = new ArrayList();
      Vector filterQuerys = m_exportBean.getFilterQuerys();
         
      if (filterQuerys != null)
      {
        Vector filterTables = m_exportBean.getFilterTables();
        // Queries are paired by index with the bean's filter tables, and an entry with an empty
        // query is skipped. "HR.EMP" splits into schema HR and table EMP; a name with no dot is
        // used as the table with an empty schema.
        for (int i = 0; i< filterQuerys.size(); i++)
        {
          String query = (String)filterQuerys.elementAt(i);
          String filter = (String)filterTables.elementAt(i);            
          int index = filter.indexOf(".");            
          if ( query != null && !query.equals(""))
          {              
            if (index > 0)
            {
              String schemaName = filter.substring(0,index);
              String tableName = filter.substring(index+1,filter.length());                
              if (m_logger.isEnabledFor(Priority.DEBUG))
              {
               m_logger.debug("Parameter: FILTER : query: " +  query +  
                "schemaName: " + schemaName + " tableName: " + tableName);    
              }
              stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(
                    m_conn, Integer.parseInt(m_handle), name, query, tableName,  schemaName, isPrintOnly()));                  
            }
            else
            {
              if (filter != null)
              {
                stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(
                   m_conn, Integer.parseInt(m_handle),name, 
                   query, filter, "", isPrintOnly()));                    
              }
              else
              {
                stmts.add(DatapumpPLSQLGenerator.applyDataFilterStmt(
                    m_conn, Integer.parseInt(m_handle), name, 
                    query, "", "", isPrintOnly()));
              }
            }
          }
        }
      }
      executePLSQLStatement(stmts);
    }
    
    /**
     * Sets KEEP_MASTER to 0 unless the master table should be kept
     * or an estimate is run now; otherwise sets it to 1.
     * @throws SQLException
     */
    private void executeKeepMasterStmt()
      throws SQLException
    {    
      if (!m_exportBean.getKeepMaster() && !m_exportBean.isEstimateNow())
      {
        executePLSQLStatement(DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle),
                                                                   "KEEP_MASTER",
                                                                   0, isPrintOnly()));
      }
      else
      {
        executePLSQLStatement(DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle),
                                                                 "KEEP_MASTER",
                                                                 1, isPrintOnly()));        
      }
    }
    
  /** Start the job
   *
   */
  private void executeStartJobStmt()
    throws SQLException
  {
    // Used only for print-only scripts that are not repeat scripts.
    executePLSQLStatement(DatapumpPLSQLGenerator.startJobStmt(m_conn, Integer.parseInt(m_handle), isPrintOnly()));
  }
  
  /** Start the job and abort on the server for any errors
   *
   */
  private void executeStartJobAbortStepStmt()
    throws SQLException
  {

    executePLSQLStatement(DatapumpPLSQLGenerator.startJobStmt(m_conn, Integer.parseInt(m_handle), -1, isPrintOnly()));
  }


  /** Start the job and wait for it to complete.
   *
   */
  private void executeStartJobImmediateStmt()
    throws SQLException
  {
    executePLSQLStatement(DatapumpPLSQLGenerator.startJobWaitJobStmt(m_conn, Integer.parseInt(m_handle), 0, "COMPLETED", isPrintOnly()));
  }

  
  /** Do estimates  and get results
   *
   */
  private void executeEstimateJobStmt()
    throws SQLException
  {
    // ESTIMATE_ONLY is set to 1 first. The estimate statement is then run without closing, so
    // output bind 8 can be read as a NUMBER into m_estimate_result, and the finally block closes
    // it.
    OracleCallableStatementDP stmt = null;
    try
    {
      OracleCallableStatementDP estimateStmt = DatapumpPLSQLGenerator.parameterStmt(m_conn, Integer.parseInt(m_handle), "ESTIMATE_ONLY", 1, isPrintOnly());
      executePLSQLStatement(estimateStmt);
      stmt = DatapumpPLSQLGenerator.EstimateJobStmt(m_conn, Integer.parseInt(m_handle), 0, "COMPLETED", isPrintOnly());
      executePLSQLStatement(stmt,false);
      m_estimate_result = stmt.getNUMBER(8).stringValue();
    }
    finally
    {
       if(stmt != null){
             stmt.close();
       }         
    }
    
  }
  
  /** Execute the debug statement; errors are only logged.
   */
  private void executeDebugStmt()
  {
    try
    {
      executePLSQLStatement(DatapumpPLSQLGenerator.debugStmt(m_conn, isPrintOnly()));
    }
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ExportParameterGenerator: executeDebugStmt(): Exception: " + e);
      }
    }
  }  
  
  /** Execute the trace statement for the job handle; errors are only logged.
  */
  private void executeTraceStmt()
  {

    try
    {
      executePLSQLStatement(DatapumpPLSQLGenerator.traceStmt(m_conn, Integer.parseInt(m_handle), isPrintOnly()));
    }
    catch (SQLException e)
    {
     if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("ExportParameterGenerator: executeTraceStmt(): Exception: " + e);
        }
    }
  }


  private void executeDetachStmt()
    throws SQLException
  {
    // Runs through executePLSQLStatement, so in print-only mode the detach also appears in the
    // script.
    executePLSQLStatement(DatapumpPLSQLGenerator.detachStmt(m_conn, Integer.parseInt(m_handle), isPrintOnly()));
  }
  
  /**
   * Static, so it can stop a job with only a connection and a handle. It runs the statement
   * directly instead of through executePLSQLStatement, so nothing is collected for the script. A
   * SQLException is logged and rethrown, and the statement is closed in either case.
   */
  public static void stopJob(OracleConnection conn, String handle) throws SQLException
  {
    OracleCallableStatementDP stmt = null;
    try
    {

           stmt = DatapumpPLSQLGenerator.stopJobStmt(conn,
      Integer.parseInt(handle), 1, 0, 0, false);
      stmt.execute();
    }
    catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ExportBean: stopJob: " + e);      
      }
      throw e;
    }
    finally
    {
      if (stmt != null)
      {
        stmt.close();
      }
    }
  }
  
  /**
   * Defaults to live execution. It must be set before init, because generateHandle reads it while
   * opening the job.
   */
  private boolean m_printOnly = false;

  public boolean isPrintOnly()
  {
    return m_printOnly;
  }

  public void setPrintOnly(boolean printOnly)
  {
    m_printOnly = printOnly;
  }
  
  // The parameter string that will be returned
  private String m_parameters = "";
  
  /**
   * getParameters provides a PLSQL script for synchronous execution.
   * The script starts the job if print only is true.
   * You must call validateUserParameters before this method for this to work.
   * @return the PL/SQL script, or an empty string if not in print only mode
   */
  public String getParameters()
  {
    // Reads from the bean whether a repeat script is being built, so init must have supplied a
    // bean.
    return getParameters(m_parameters,
                         isPrintOnly(),
                         m_exportBean.isGettingRepeatScript());
  }

  /**
   * This static function wraps the collected statements in a PL/SQL block.
   * For a repeat script the job errors are printed with dbms_output
   * and the script is escaped for Perl.
   * @param parameters
   * @param isPrintOnly
   * @param isGettingRepeatScript
   * @return the PL/SQL script, or an empty string if not in print only mode
   */
  protected static String getParameters(String parameters,
                                        boolean isPrintOnly,
                                        boolean isGettingRepeatScript)
  {
    // Outside print-only mode the collected text is ignored and "" is returned.
    if (!isPrintOnly)
    {
      return "";
    }
     
    // Only the first ":=" is changed, and only when it is not at position 0, so the first
    // collected statement assigns its result to h1. For example, text " := f(...)" becomes " h1 :=
    // f(...)".
    int index = parameters.indexOf(":=");
    if (index > 0)
    {
      parameters = parameters.substring(0, index) + "h1 " + parameters.substring(index);
    }
    
    String plsql = "declare\n" +
                   "  h1   NUMBER;\n";
    
    // A repeat script also declares the index, status and log entry variables that its exception
    // handler uses.
    if (isGettingRepeatScript)
    {
      plsql += "  ind  NUMBER;\n" +
               "  sts  ku$_Status;\n" +
               " le   ku$_LogEntry;\n";
    }
    plsql += "begin\n" +
        parameters;
        
    if (isGettingRepeatScript)
    {
      // On any error, the handler reads the job's error status for h1 and prints each log entry's
      // text through dbms_output.
      plsql += "exception\n" +
               "  when others then\n" +
               "    sts:=dbms_datapump.get_status(h1,dbms_datapump.ku$_status_job_error,0);\n" +
               "    le := sts.error;\n" +
               "    if le is not null then\n" +
               "      ind := le.FIRST;\n" +
               "      while ind is not null loop\n" +
               "        dbms_output.put_line(le(ind).LogText);\n" +
               "        ind := le.NEXT(ind);\n" +
               "      end loop;\n" +
               "    end if;\n";
    }
    
    // The trailing "/" line ends the block so that a command-line SQL client runs it.
    plsql += "end;\n" +
        "/\n";

    if (isGettingRepeatScript)
    {
      // The finished repeat script is escaped through ExportBean so it can be embedded in Perl.
      plsql = ExportBean.getEscapedOutputForPerl(plsql);
    }    

    return plsql;
  }

  /** This creates a formatted string from each parameter. 
    * @param stmt
    * @return the statement text without the surrounding begin/end
    */
   protected static String formatParameter(OracleCallableStatementDP stmt)
   {
     if (stmt == null)
     {
         return "";
     }
  
     // Relies on the statement's toString returning its PL/SQL text. The wrapper is removed only
     // when both the exact "  begin \n " prefix and the "  end;" suffix are present; any other
     // text is returned unchanged.
     String newStmt = stmt.toString();
     
     //Strip out begin/end statement
     if (newStmt.startsWith("  begin \n ") && newStmt.endsWith("  end;"))
     {
       newStmt = newStmt.substring("  begin \n ".length(), newStmt.length() - "  end;".length());
     }

     return newStmt;
     
     
   }

    
  private static String getFlashbackTime(ExportBean exportBean)
  {
    String fbTime = "";
    String fbTimeDate = exportBean.getFlashbackTimeDateUS();
    String fbTimeHour = exportBean.getFlashbackTimeHour();
    String fbTimeMinute = exportBean.getFlashbackTimeMinute();
    String fbTimeAmPm = exportBean.getFlashbackTimeAmPm();
    
    // All four parts must be non-empty, otherwise "" is returned and no flashback time is used. A
    // non-numeric hour throws NumberFormatException.
    if ((fbTimeDate != null) && (!fbTimeDate.equals("")) &&
        (fbTimeHour != null) && (!fbTimeHour.equals("")) &&
        (fbTimeMinute != null) && (!fbTimeMinute.equals("")) &&
        (fbTimeAmPm != null) && (!fbTimeAmPm.equals("")))
    {
        // The 12-hour value becomes a 24-hour value: 2 PM gives 14, 12 PM stays 12, 12 AM gives 0.
        // With minute "05" the result is "<date> 14.05".
        int hourInt = Integer.valueOf(fbTimeHour).intValue();
        // Convert the 12 hour clock to a 24 hour clock
        if (fbTimeAmPm.equals("PM"))
        {
          if (hourInt < 12)
          {
            hourInt += 12;
          }
        }
        else if (fbTimeAmPm.equals("AM") && hourInt == 12)
        {
          hourInt = 0;
        }
      
        fbTime = fbTimeDate + " " + hourInt + "." + fbTimeMinute;
    }
    return fbTime;
  }
/**
 * isDB11106orHigher 
 * Note that if the version is not known it is assumed that we are 11.1.0.6 or higher
 * @return true if the database is 11.1.0.6 or higher
 */
  public boolean isDB11106orHigher()
  {
     if (m_conn instanceof EMConnection)
     {
        if (((EMConnection)m_conn).getDBVersion() == null )
        {
           return true;
        }
        else
        {
           return (compareVersion(((EMConnection)m_conn).getDBVersion(),"11.1.0.6") >= 0);
        }
     }   
     return true;     
  }

/**
 * Compares two version numbers
 *
 * @param v1 the first version number
 * @param v2 the second version number
 * @exception NullPointerException if either argument is <code>null</code>
 * @return -1 if v1 is less than v2, 0 if they are equal, 1 otherwise
 */
protected int compareVersion(String v1, String v2)
{
    int compareValue = 0;

    String separator = new String(".");
    StringTokenizer version1 =  new StringTokenizer(v1.trim(), separator);
    StringTokenizer version2 =  new StringTokenizer(v2.trim(), separator);

    while (version1.hasMoreTokens() && version2.hasMoreTokens())
    {
        int value1 = Integer.parseInt(version1.nextToken());
        int value2 = Integer.parseInt(version2.nextToken());
        if (value1 < value2)
        {
            compareValue = -1;
            break;
        }
        else if (value1 > value2)
        {
            compareValue = 1;
            break;
        }
    }
    return compareValue;
}


}
