/*
 * Builds the SQL*Plus scripts, PL/SQL blocks and export/import commands that set up replication
 * from a source database to a destination, optionally through a downstream capture database. Most
 * methods read a StreamSetupBean, first preparing its data when it is not yet prepared, and build
 * text in a StringBuffer. getReplicateSQLFor101OrBelow, getReplicateSQL and
 * getReplicationSetupScript chain the pieces and finish with error checks, log enabling, capture
 * restart and directory drops. The private append helper writes each command as PROMPT echo lines,
 * where a password can be masked, and then as the executed statement. MAINTAIN_* generators run a
 * DBMS_STREAMS_ADM call with perform_actions FALSE and read back the script file the database
 * writes.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import java.util.regex.Pattern;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import java.io.IOException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import java.io.PrintWriter;
import java.io.BufferedReader;
import java.io.StringReader;
import oracle.sysman.emo.dist.streams.tts.TTSCommandHandler;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Calendar;

// Builds the SQL scripts for a streams setup: schema rules, schema propagation
// rules, and the instantiation SCN and start-capture/start-apply statements.
public class StreamSetupSQLGenerator
{
  /**
   * Logger under the "emo.streams" category. Every use is guarded by isDebugEnabled. The
   * SQLExceptions swallowed while a bean is prepared surface only here, as debug lines.
   */
  static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");

  // Shared singleton instance
  public static StreamSetupSQLGenerator sqlGen = null;

  /**
   * Private, so instances come only from getInstance. The class keeps no instance fields, so the
   * one shared object carries no per-caller state from one script build to the next.
   */
  private StreamSetupSQLGenerator()
  {
  }

  /**
   * Lazily creates the shared generator. The method is synchronized so that two threads racing
   * through the null check cannot each build and publish their own instance.
   */
  public static synchronized StreamSetupSQLGenerator getInstance()
  {
    // The first call creates the instance. Every later call returns that same object.
    if (sqlGen == null)
    {
      sqlGen = new StreamSetupSQLGenerator();
    }

    return sqlGen;
  }

  /**
   * Turns an "owner.table" string into a qualified name whose two parts each pass through
   * prepForSQL with the true flag. It is used for table_name parameters and for exp TABLES lists.
   * Only the first two dot-separated tokens are read, so "HR.EMP.X" yields the HR and EMP parts.
   * An input with no dot makes the second nextToken throw NoSuchElementException.
   */
  private String canonicalize(String str)
  {
    // Splitting on "." keeps no empty tokens, so "HR..EMP" still gives HR and EMP.
    StringTokenizer st = new StringTokenizer(str, ".");
    String schema = StreamsRemoteHelper.prepForSQL(st.nextToken(), true);
    String table = StreamsRemoteHelper.prepForSQL(st.nextToken(), true);

    return schema + "." + table;
  }

  /**
   * Prepares a value for a single-quoted SQL string literal by doubling every apostrophe: O'Brien
   * becomes O''Brien. A null value is returned as null.
   */
  private static String escapeQuotes(String value)
  {
    if (value == null)
    {
      return null;
    }

    // The buffer starts at the input length and grows by itself when quotes are doubled. The
    // result is one character longer per apostrophe.
    StringBuffer buf = new StringBuffer(value.length());

    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      buf.append(c);

      // The quote already appended stays and a second one follows it, which is how SQL writes an
      // apostrophe inside a quoted literal.
      if (c == '\'')
      {
        buf.append('\'');
      }
    }

    return buf.toString();
  }

  /**
   * Emits one DBMS_STREAMS_ADM.ADD_SCHEMA_RULES capture block per included schema, handling at
   * most five schemas from index start on, and closes the batch with one progress message. Callers
   * page through a long list with start values 0, 5, 10 and so on. With no included schemas the
   * result is the harmless query "select sysdate from dual;", so the caller still gets runnable
   * text.
   */
  public String getSrcSchemaSQL(PageInfo pageInfo, StreamSetupBean bean,
    int start)
  {
    StringBuffer sql = new StringBuffer();

    // The bean is prepared on demand, only when it reports it is not yet prepared. A SQLException
    // from preparation is logged at debug level and generation continues with the data the bean
    // already holds, so missing values appear in the script rather than as an exception.
    if (!bean.getPrepareForSQLGeneration())
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }

    // The source version decides below whether the 10-and-later parameter list, which adds
    // inclusion_rule, is written.
    String version = bean.getSrcVersion();

    // The empty test chooses between rule blocks and the placeholder query. The schema count
    // itself is read again below to bound the page.
    if (!bean.getIncludedSchemas().isEmpty())
    {
      int size = bean.getIncludedSchemas().size();
      int end = 0;

      // Handle at most five schemas per call, beginning at start
      if (size < (start+5)) {
        // Worked paging: with 12 schemas and start 10, 12 < 15 holds, so end is 12 and indexes 10
        // and 11 are written. With start 5, 12 < 10 fails, so end is 10. A start at or past the
        // size runs no iterations, yet the progress message below is still appended.
        end = size;
      } else {
        end = start + 5;
     }
     for (int i=start; i < end; i++)
     {
       // Each schema gets its own anonymous block ended by a lone "/" line, which is what makes
       // SQL*Plus run the block.
       sql.append("BEGIN \n");
       sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
       // The schema name is cast to String and passed through prepForSQL with the true flag, the
       // same treatment every identifier gets in these blocks.
       sql.append("    schema_name        => '" +
         StreamsRemoteHelper.prepForSQL(
           (String) bean.getIncludedSchemas().elementAt(i), true) + "', \n");

       // streams_type 'capture' attaches the rules to the capture process named next.
       sql.append("    streams_type       => 'capture', \n");
       sql.append("    streams_name       => '" +
         StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "', \n");

       String qname = null;

       // An existing capture keeps its own queue owner and name. A new capture uses the queue
       // named capture name plus "_Q" in the source admin's schema, which is the queue that the
       // SET_UP_QUEUE call in getSaveConstructSetupSQL creates.
       if (!bean.captureObj.isNew())
       {
         qname = StreamsRemoteHelper.prepForSQL(
             bean.captureObj.getQueueOwner(), true) + "." +
           StreamsRemoteHelper.prepForSQL(
             bean.captureObj.getQueueName(), true);
       }
       else
       {
         // The "_Q" suffix is added before prepForSQL runs, so the suffix is treated as part of
         // the name.
         qname = StreamsRemoteHelper.prepForSQL(
             bean.getSrcStrmUser(), true) + "." +
           StreamsRemoteHelper.prepForSQL(
             bean.getCaptureName() + "_Q", true);
       }

       // The queue name is written as one quoted owner.name string.
       sql.append("    queue_name         => '" + qname + "', \n");
       // The DML and DDL flags are inserted without quotes, so their string forms have to be valid
       // PL/SQL boolean literals.
       sql.append("    include_dml        => " + bean.getDMLChanges() + ", \n");
       sql.append("    include_ddl        => " + bean.getDDLChanges() + ", \n");

       // From version 10 on, the call also passes inclusion_rule => true, which places the rules
       // in the positive rule set. Older versions close the parameter list right after
       // include_tagged_lcr.
       if (isVersionEqualOrHigherTo10g(version))
       {
         sql.append("    include_tagged_lcr => true, \n");
         sql.append("    inclusion_rule     => true); \n");
       }
       else
       {
         sql.append("    include_tagged_lcr => true); \n");
       }

       // "END;" is followed by "/" and a newline so that the next block starts on a clean line.
       sql.append("END; \n");
       sql.append("/");
       sql.append("\n");
     }
			
      // Names inside the DBMS_OUTPUT text are quote-escaped because they sit inside the PUT_LINE
      // string literal.
      sql.append("BEGIN \n");
      sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> " +
        "Configure Schema Rule at the source database " +
        escapeQuotes(bean.getSourceName()) +
        ". Added schema rules to the positive ruleset of the capture process: " +
        escapeQuotes(bean.getCaptureName()) + " successfully. ***');\n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
    }
    else
    {
      // A placeholder query is returned instead of empty text, so running the result still does
      // something valid.
      sql.append("select sysdate from dual;");
    }

    return (new String(sql));
  }

  /**
   * Uses the same five-schema paging as getSrcSchemaSQL, but emits ADD_SCHEMA_PROPAGATION_RULES
   * blocks. These send each schema's changes from the capture side queue to the apply queue at the
   * destination. An empty schema list again yields "select sysdate from dual;".
   */
  public String getSrcSchemaPropSQL(PageInfo pageInfo, StreamSetupBean bean,
    int start)
  {
    StringBuffer sql = new StringBuffer();

    // This uses the same lazy preparation as getSrcSchemaSQL, with the same debug-only handling of
    // SQLException.
    if (!bean.getPrepareForSQLGeneration())
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }

    String version = bean.getSrcVersion();

    if (!bean.getIncludedSchemas().isEmpty())
    {
      int size = bean.getIncludedSchemas().size();
      int end = 0;

      // Handle at most five schemas per call, beginning at start
      if (size < (start+5)) {
        end = size;
      } else {
        end = start + 5;
     }
      // One variable serves each iteration. It first holds the source queue name and is then
      // overwritten with the destination queue name before that is written out.
      String qname = null;

  	// Example: with 7 schemas, start 0 writes indexes 0 to 4 and start 5 writes indexes 5 and 6.
  	for (int i=start; i< end; i++){ 
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( \n");
        sql.append("   schema_name            => '" +
          StreamsRemoteHelper.prepForSQL(
            (String) bean.getIncludedSchemas().elementAt(i), true) + "', \n");
        // streams_name is the propagation name, so every schema in the batch is added to the same
        // propagation.
        sql.append("    streams_name           => '" +
          StreamsRemoteHelper.prepForSQL(bean.getPropagateName(), true) + "', \n");

        // If no propagation to modify then source_queue is configured for capture.
        if (!bean.propagateObj.isNew())
        {
          qname = StreamsRemoteHelper.prepForSQL(
              bean.propagateObj.getSourceQueueOwner(), true) + "." +
            StreamsRemoteHelper.prepForSQL(
              bean.propagateObj.getSourceQueueName(), true);
        }
        else
        {
          qname = StreamsRemoteHelper.prepForSQL(
              bean.getSrcStrmUser(), true) + "." +
            StreamsRemoteHelper.prepForSQL(
              bean.getCaptureName() + "_Q", true);
        }

        sql.append("    source_queue_name      => '" + qname + "', \n");

        // The destination queue carries an "@" link suffix. An existing propagation keeps its own
        // destination queue and link. A new one targets the destination admin's queue named apply
        // name plus "_Q", through the link named after the destination global name, which is the
        // link getSaveConstructSetupSQL creates on the source.
        if (!bean.propagateObj.isNew())
        {
          qname = StreamsRemoteHelper.prepForSQL(
              bean.propagateObj.getDestQueueOwner(), true) + "." +
            StreamsRemoteHelper.prepForSQL(
              bean.propagateObj.getDestQueueName(), true) + "@" +
            escapeQuotes(bean.propagateObj.getDestDBLink());
        }
        else
        {
          // Only the owner and queue parts pass through prepForSQL. The link part after "@" is
          // only quote-escaped.
          qname = StreamsRemoteHelper.prepForSQL(
              bean.getDestStrmUser(), true) + "." +
            StreamsRemoteHelper.prepForSQL(
              bean.getApplyName() + "_Q", true) + "@" +
            escapeQuotes(bean.getDestGlobalName());
        }

        sql.append("    destination_queue_name => '" + qname + "', \n");
        sql.append("    include_dml            => " + bean.getDMLChanges() + ", \n");
        sql.append("    include_ddl            => " + bean.getDDLChanges() + ", \n");

        // For version 10 and later, source_database is followed by inclusion_rule => true. Older
        // versions end the call right after source_database.
        if (isVersionEqualOrHigherTo10g(version))
        {
          sql.append("    source_database        => '" +
            escapeQuotes(bean.getDBName()) + "', \n");
          sql.append("    inclusion_rule         => true );\n");
        }
        else
        {
          sql.append("    source_database        => '" +
            escapeQuotes(bean.getDBName()) + "'); \n");
        }

        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }
      // One progress message closes the whole batch. Its names are escaped because they sit inside
      // the literal.
      sql.append("BEGIN \n");
      sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> " +
        "Configured Schema Propagation Rule at the source database " +
        escapeQuotes(bean.getSourceName()) + " for the propagation : " +
        escapeQuotes(bean.getPropagateName()) + " successfully. ***');\n");
      sql.append("END; \n");

      sql.append("/");
      sql.append("\n");

    }
    else
    {
      sql.append("select sysdate from dual;");
    }

    return (new String(sql));
  }

  /**
   * Produces the final stage of the 10-and-later flow. On the destination it records the source's
   * current flashback SCN as the instantiation SCN for the configured scope and starts the apply
   * process if it is not enabled. It then starts the capture process on the source if needed. It
   * returns the buffer itself, so getReplicateSQLFor101OrBelow can append it directly.
   */
  public StringBuffer getSaveConstructStartupSQL(PageInfo pageInfo,
    StreamSetupBean bean, boolean isJobSubmitMode)
  {
    if (!bean.getPrepareForSQLGeneration())
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }

    // The shared command handler supplies the SCN lookup against the source connection.
    StreamSetupCommandHandler handler =
      StreamSetupCommandHandler.getInstance();

    // The SCN is read once from the source connection, so every instantiation call in this script
    // records the same point in time.
    long flashbackSCN = handler.getFlashbackSCN(bean.getEMConnection());

    // The destination descriptor comes from getDestTNSName, over TCPS or TCP depending on whether
    // the destination target is marked secure.
    String connectString = getDestTNSName(bean);
    String destVersion = bean.getDestVersion();
    // The destination version is checked here because the instantiation calls run on the
    // destination.
    boolean is10g = isVersionEqualOrHigherTo10g(destVersion);

    StringBuffer sql = new StringBuffer();

    String strm_pwd_src = bean.getSrcStrmPwd();
    String strm_pwd_dest = bean.getDestStrmPwd();

    // Outside job submission the passwords are left as substitution variables
    if (!isJobSubmitMode)
    {
      // In script mode the passwords become SQL*Plus substitution variables, filled from ACCEPT or
      // DEFINE lines earlier in the combined script or asked for at run time. In job mode the real
      // passwords are embedded.
      strm_pwd_src = "&strm_pwd_src";
      strm_pwd_dest = "&strm_pwd_dest";
    }

    // The first connect goes to the destination admin through the full descriptor after "@".
    sql.append("connect " +
      StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" +
      strm_pwd_dest + "@" +
      StreamsRemoteHelper.prepForSQL(connectString, true) + ";");

    sql.append("\n");
    // Server output is switched on so the DBMS_OUTPUT progress line at the end is shown.
    sql.append("set serverout on; \n");

    // The scope branches are tested in the order global, schema, table, and only the first match
    // is used. When none is set, no instantiation blocks are written and only the start blocks
    // follow.
    if (bean.isGlobalRule())
    {
      sql.append("BEGIN \n");
      sql.append("DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(\n ");
      sql.append("   source_database_name => '" +
        escapeQuotes(bean.getDBName()) + "', \n");

      // On 10 and later, recursive => true is added to the call. Older destinations get the call
      // without that parameter.
      if (is10g)
      {
        sql.append("   instantiation_scn    => " + flashbackSCN + ",\n");
        sql.append("   recursive            => true); \n");
      }
      else
      {
        sql.append("   instantiation_scn    => " + flashbackSCN + ");\n");
      }

      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
    }
    else if (bean.isSchemaRule())
    {
      // One SET_SCHEMA_INSTANTIATION_SCN block is written per included schema, all with the same
      // SCN and source database name.
      Vector schemas = bean.getIncludedSchemas();

      // Schema names pass through prepForSQL. The database name is only quote-escaped, because it
      // sits inside a literal.
      for (int i = 0; i < schemas.size(); i++)
      {
        sql.append("BEGIN \n");
        sql.append("DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(\n ");
        sql.append("   source_schema_name   => '" +
          StreamsRemoteHelper.prepForSQL((String) schemas.elementAt(i),
            true) + "', \n");
        sql.append("   source_database_name => '" +
          escapeQuotes(bean.getDBName()) + "', \n");

        if (is10g)
        {
          sql.append("   instantiation_scn    => " + flashbackSCN + ",\n");
          sql.append("   recursive            => true); \n");
        }
        else
        {
          sql.append("   instantiation_scn    => " + flashbackSCN + "); \n");
        }

        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }
    }
    else if (bean.isTableRule())
    {
      Vector tables = bean.getIncludedTables();

      // The table list may be null, which the loop condition guards. Table-level calls never pass
      // recursive, whatever the version.
      for (int i = 0; ((tables != null) && (i < tables.size())); i++)
      {
        sql.append("BEGIN \n");
        sql.append("DBMS_APPLY_ADM.SET_TABLE_INSTANTIATION_SCN(\n ");
        sql.append("   source_object_name   => '" +
          StreamsRemoteHelper.prepForSQL((String) tables.elementAt(i),
            true) + "', \n");
        sql.append("   source_database_name => '" +
          escapeQuotes(bean.getDBName()) + "', \n");
        sql.append("   instantiation_scn    => " + flashbackSCN + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }

      // Subset tables come from a separate list of String arrays whose element 0 is the table
      // name, so they need their own instantiation blocks besides the plain tables.
      Vector subset = bean.getIncludedSubset();

      String[] data;

      for (int i = 0; ((subset != null) && (i < subset.size())); i++)
      {
        // Only element 0 is read here. The DML condition in element 1 does not matter for
        // instantiation.
        data = (String[]) subset.elementAt(i);
        sql.append("BEGIN \n");
        sql.append("DBMS_APPLY_ADM.SET_TABLE_INSTANTIATION_SCN(\n ");
        sql.append("   source_object_name   => '" +
          StreamsRemoteHelper.prepForSQL(data[0], true) + "', \n");
        sql.append("   source_database_name => '" +
          escapeQuotes(bean.getDBName()) + "', \n");
        sql.append("   instantiation_scn    => " + flashbackSCN + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }
    }

    // DECODE maps an ENABLED status to 1 and any other status to 0, so START_APPLY is called only
    // when the apply process is not already enabled. Re-running the script therefore does not
    // start it twice.
    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    sql.append("SELECT DECODE(status, 'ENABLED', 1, 0) INTO v_started \n");
    sql.append(" FROM DBA_APPLY where apply_name = '" +
      escapeQuotes(bean.getApplyName()) + "'; \n");
    // The IF turns the status into the start decision inside the block, so no client-side logic is
    // needed.
    sql.append(" if (v_started = 0) then \n");
    sql.append("  DBMS_APPLY_ADM.START_APPLY(apply_name => '" +
      StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "'); \n");
    sql.append(" end if; \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");
    // The source connect has no "@" identifier, so it reaches the database the SQL*Plus client
    // connects to by default.
    sql.append("connect " +
      StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(), true) + "/" +
      strm_pwd_src + "; \n");
    sql.append("\n");
    sql.append("set serverout on; \n");
    // The same guard is used for the capture process: DBA_CAPTURE is read by capture name before
    // START_CAPTURE is called.
    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    sql.append("SELECT DECODE(status, 'ENABLED', 1, 0) INTO v_started \n");
    sql.append(" FROM DBA_CAPTURE where CAPTURE_NAME = '" +
      escapeQuotes(bean.getCaptureName()) + "'; \n");
    sql.append(" if (v_started = 0) then \n");
    sql.append("  DBMS_CAPTURE_ADM.START_CAPTURE(capture_name => '" +
      StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "'); \n");
    sql.append(" end if; \n");

    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");
    // The final progress line names the capture, the source and the apply process. All names are
    // quote-escaped because they sit inside the PUT_LINE literal.
    sql.append("BEGIN \n");
    sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> " +
      "Started the capture process " + escapeQuotes(bean.getCaptureName()) +
      " at source database " + escapeQuotes(bean.getSourceName()) +
      " and the apply process " + escapeQuotes(bean.getApplyName()) +
      " at the destination database " + "successfully. ***');\n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");

    return sql;
  }

    /**
     * Builds the 10-and-later data copy step: a Data Pump IMPORT job run on the destination that
     * pulls objects across a database link. The job is filtered by the configured scope and runs
     * with or without rows. It then polls the job until it ends, printing progress and log text,
     * and finally adds apply-side subset rules for any subset tables. The output starts with a
     * masked connect to the destination admin.
     */
    public  StringBuffer getSaveExportImportScript(PageInfo pageInfo, StreamSetupBean bean, boolean isJobSubmitMode)
  {
    // The same lazy preparation is used as in the other generators.
    if ( bean.getPrepareForSQLGeneration() == false )
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }
          
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      handler.getFlashbackSCN(bean.getEMConnection());
      
      // file and job names are suffixed with the current time in milliseconds
      String str = "StreamImport_";
      long time  = System.currentTimeMillis();
      String dmpFileName = str+time+".dmp";
      String logFileName = str+time+".log";
      String jobName = str+time;
      
      // The descriptor is built inline, always over TCP, from the key returned by retToken() and
      // the destination service name, rather than through getDestTNSName.
      String connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()
      +")(PORT="+bean.destDescriptor.getPort()+")))"+
      "(CONNECT_DATA=("+bean.retToken()+"="+bean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
      
      StringBuffer sql = new StringBuffer();
      StringBuffer exportSql = new StringBuffer();
      StringBuffer exportSqlConn = new StringBuffer();
      
      // Only the destination password is needed, because the whole import script runs as the
      // destination admin.
      String strm_pwd_dest = bean.getDestStrmPwd();
      
      if (isJobSubmitMode == false)
      {
        strm_pwd_dest = "&strm_pwd_dest"; 
      }

      // The executed connect carries the password or its substitution variable, while the PROMPT
      // echo shows "******" in its place.
      append (exportSqlConn,
              "connect " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" + strm_pwd_dest +"@"+ StreamsRemoteHelper.prepForSQL(connectString, true),
              "connect " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" + "******" +"@"+ StreamsRemoteHelper.prepForSQL(connectString, true));

      // Sets a 50000-byte output buffer for the progress and log lines printed by the polling
      // loop.
      exportSql.append("set serverout on; \n");
      exportSql.append("execute dbms_output.enable(50000);\n");
      // The declared variables hold the job handle, the log entry index, the last printed
      // percentage, the job state and the status records returned by get_status.
      exportSql.append("DECLARE \n");
      exportSql.append("  handle1 number; \n");
      exportSql.append("  ind number; \n");
      exportSql.append("  percent_done number; \n");
      exportSql.append("  job_state VARCHAR2(30); \n");
      exportSql.append("  le ku$_LogEntry; \n");
      exportSql.append("  js ku$_JobStatus; \n");
      exportSql.append("  jd ku$_JobDesc; \n");
      exportSql.append("  sts ku$_Status; \n");
      exportSql.append("BEGIN   \n");
      // The third OPEN argument is the remote link, here the source database name. The import
      // therefore reads directly from the source over the link that getSaveConstructSetupSQL
      // creates on the destination. The job mode follows the scope: SCHEMA, FULL or TABLE.
      exportSql.append("  handle1 := DBMS_DATAPUMP.OPEN('IMPORT'," );
      
      if (bean.isSchemaRule())
        exportSql.append("'SCHEMA', '"+escapeQuotes(bean.getDBName(), "''")+"'); \n");
      else if (bean.isGlobalRule())
        exportSql.append("'FULL', '"+escapeQuotes(bean.getDBName(), "''")+"'); \n");
      else if (bean.isTableRule())
        exportSql.append("'TABLE','"+escapeQuotes(bean.getDBName(), "''")+"'); \n");
      
      // The log file name is "StreamImport_" plus the current milliseconds plus ".log", and it
      // goes into the destination directory object.
      exportSql.append("  DBMS_DATAPUMP.ADD_FILE(handle1, '"+logFileName+"', '"+ escapeQuotes(bean.getDestDirectoryObject(), "''")+ "', '',  DBMS_DATAPUMP.KU$_FILE_TYPE_LOG_FILE); \n");     

      // quotes are doubled because the name lists sit inside a PL/SQL string literal
      if (bean.isSchemaRule())
      {
        // The schema list is built separately and then placed inside a single filter literal.
        StringBuffer buff = new StringBuffer();
        Vector data = bean.getIncludedSchemas();
        int size = data.size();
        
        for (int i=0;i<size;i++)
        {
          // Worked quoting for schemas HR and O'X: the list becomes ''HR'',''O''''X''. Inside the
          // outer literal 'IN (...)', PL/SQL sees IN ('HR','O''X'), which the filter reads as the
          // names HR and O'X.
          buff.append("''");
          buff.append(escapeQuotes((String)data.elementAt(i), "''''"));
          buff.append("''");
          if (i<size-1)
            buff.append(",");
        }
        // SCHEMA_EXPR limits the import to the listed schemas.
        exportSql.append("   DBMS_DATAPUMP.METADATA_FILTER(handle1, 'SCHEMA_EXPR', 'IN ("+buff.toString()+")'); ");
      }
      
      // For table scope, both the plain tables and the subset tables are imported. Their owners go
      // into a SCHEMA_EXPR filter and their bare names into a NAME_EXPR filter, and both filters
      // apply together.
      if (bean.isTableRule())
      {        
        StringBuffer tables = new StringBuffer();
        StringBuffer schema = new StringBuffer();
        String tableName;
        String obj;
        int index;
        String owner = new String();
        Vector owners = new Vector();
        
        // Plain tables come from the table data source, not from getIncludedTables.
        Vector vIncTables = bean.getIncludeTableDataSource().getTables();
        
        int size = vIncTables.size();
        for (int i=0;i<size;i++)
        {
          tableName = (String)vIncTables.elementAt(i);
          // The split is at the last dot, so "HR.EMPLOYEES" gives owner HR and object EMPLOYEES.
          // An entry with no dot makes substring throw StringIndexOutOfBoundsException.
          index = tableName.lastIndexOf(".");
          owner = tableName.substring(0,index);
          // Each owner is kept once, in first-seen order, because several tables can share an
          // owner.
          if (!owners.contains(owner)) owners.add(owner);
          obj = tableName.substring(index+1, tableName.length());
          
          tables.append("''");
          tables.append(escapeQuotes(obj, "''''"));
          tables.append("''");
          if (i<size-1)
            tables.append(",");
        }
        
        Vector subData = bean.getIncludedSubset();
        size = subData.size();
        
        // The joining comma is added only when both lists have entries. Two tables and one subset
        // table therefore give ''A'',''B'',''C'', with no leading or trailing comma.
        if (vIncTables.size()>0 &&  size>0)
        {
          
          tables.append(",");
        }
        
        for (int i=0;i<size;i++)
        {
          // Subset entries are String arrays. Only the table name in element 0 matters for the
          // filters.
          String[] arrayData = (String[])subData.elementAt(i);
          
          tableName = arrayData[0];
          index = tableName.lastIndexOf(".");
          owner = tableName.substring(0,index);
          if (!owners.contains(owner)) owners.add(owner);
          obj = tableName.substring(index+1, tableName.length());
          
          tables.append("''");
          tables.append(escapeQuotes(obj, "''''"));
          tables.append("''");
          if (i<size-1)
            tables.append(",");
        }
        
        // Every distinct owner of the tables and subset entries is listed in the SCHEMA_EXPR filter.
        for (int i=0;i<owners.size();i++)
        {
          // The comma goes before every owner except the first, giving the same list shape as the
          // table names.
          if (i>0)
            schema.append(",");
          schema.append("''");
          schema.append(escapeQuotes((String)owners.elementAt(i), "''''"));
          schema.append("''");
        }
        
        exportSql.append("\n");
        exportSql.append("   DBMS_DATAPUMP.METADATA_FILTER(handle1, 'SCHEMA_EXPR', 'IN ("+schema.toString()+")'); ");

        exportSql.append("\n");
        // NAME_EXPR matches bare object names, so the owner restriction comes only from the
        // SCHEMA_EXPR filter above.
        exportSql.append("   DBMS_DATAPUMP.METADATA_FILTER(handle1, 'NAME_EXPR', 'IN ("+tables.toString()+")'); ");
        
      }
      exportSql.append("\n");
      
      // Both branches keep metadata. Without data copy, a DATA_FILTER with INCLUDE_ROWS 0 imports
      // the object definitions only.
      if (bean.getCopyData())
        exportSql.append("  DBMS_DATAPUMP.SET_PARAMETER(handle1, 'INCLUDE_METADATA', 1); \n");
      else
      {                     
        exportSql.append("  DBMS_DATAPUMP.SET_PARAMETER(handle1, 'INCLUDE_METADATA', 1); \n");
        exportSql.append("  DBMS_DATAPUMP.DATA_FILTER(handle1, 'INCLUDE_ROWS', 0); \n");
      }
      
      // The job starts here, and the loop below waits for it within the same anonymous block.
      exportSql.append("  DBMS_DATAPUMP.START_JOB(handle1);  \n");
      
      exportSql.append("  percent_done :=0; \n");
      exportSql.append("  job_state := 'UNDEFINED'; \n");
      // The loop runs until the job reports COMPLETED or STOPPED. Each pass asks for errors, job
      // status and work-in-progress entries in one get_status call.
      exportSql.append("  while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop \n");
      exportSql.append("  dbms_datapump.get_status(handle1, dbms_datapump.ku$_status_job_error + dbms_datapump.ku$_status_job_status + dbms_datapump.ku$_status_wip,-1,job_state,sts); \n");
      exportSql.append("  js := sts.job_status; \n");
      // The percentage is printed only when it changes, keeping the output to one line per step.
      exportSql.append("  if js.percent_done != percent_done \n");
      exportSql.append("  then \n");
      exportSql.append("     dbms_output.put_line('*** Job percent done = ' || to_char(js.percent_done)); \n");
      exportSql.append("     percent_done := js.percent_done; \n");
      exportSql.append("  end if; \n");
      // Work-in-progress entries take precedence over errors. When neither bit is set in the mask,
      // there is nothing to print on this pass.
      exportSql.append("  if(bitand(sts.mask, dbms_datapump.ku$_status_wip) != 0) \n");
      exportSql.append("  then \n");
      exportSql.append("    le := sts.wip; \n");
      exportSql.append("  else \n");
      exportSql.append("     if(bitand(sts.mask,dbms_datapump.ku$_status_job_error) != 0) \n");
      exportSql.append("     then \n");
      exportSql.append("       le := sts.error; \n");
      exportSql.append("     else \n");
      exportSql.append("       le := null; \n");
      exportSql.append("     end if; \n");
      exportSql.append("  end if; \n");
      // The log entry table is walked with FIRST and NEXT, and each LogText line is printed.
      exportSql.append("  if le is not null \n");
      exportSql.append("  then \n");
      exportSql.append("    ind := le.FIRST; \n");
      exportSql.append("    while ind is not null loop \n");
      exportSql.append("      dbms_output.put_line(le(ind).LogText); \n");
      exportSql.append("      ind := le.NEXT(ind); \n");
      exportSql.append("    end loop; \n");
      exportSql.append("  end if; \n");
      exportSql.append("  end loop; \n");
      // The final job state is printed after the loop ends, so a STOPPED job can be told apart
      // from a completed one.
      exportSql.append("  dbms_output.put_line('Job has completed'); \n");
      exportSql.append("  dbms_output.put_line('Final job state = ' || job_state); \n");
      // Detaching releases this session's handle after the job has ended.
      exportSql.append("  dbms_datapump.detach(handle1); \n");
      exportSql.append("END;   \n");
      exportSql.append("/");
      exportSql.append("\n");

      // Writes one ADD_SUBSET_RULES block with streams_type 'apply' per subset entry. Element 0 is
      // the table name and element 1 the DML condition.
      if (!bean.getIncludedSubset().isEmpty())
      {
        String[] data;
        for (int i = 0; i < bean.getIncludedSubset().size(); i++)
        {
          data = (String[])bean.getIncludedSubset().get(i);
          exportSql.append("BEGIN \n");
          exportSql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
          // The table name is first qualified by canonicalize and then quote-escaped, since it
          // lands inside a string literal.
          exportSql.append("    table_name         => '" + escapeQuotes(canonicalize(data[0]), "''") + "', \n");
          // The condition is quote-doubled, so a condition such as region = 'EU' survives inside
          // the literal.
          exportSql.append("    dml_condition      => '" + escapeQuotes(data[1], "''") + "', \n");
          exportSql.append("    streams_type       => 'apply', \n");
          exportSql.append("    streams_name       => '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) +"', \n");
          // An existing apply process keeps its own queue. A new one uses the destination admin's
          // queue named apply name plus "_Q".
          if (bean.applyObj.isNew() == false)
            exportSql.append("    queue_name         => '" + StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(), true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true) + "', \n");            
          else
            exportSql.append("   queue_name         => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) +"." + StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true) +"', \n");
          exportSql.append("    source_database    => '" + escapeQuotes(bean.getDBName(), "''") + "', \n");
          exportSql.append("    include_tagged_lcr => true); \n");
          exportSql.append("END; \n");
          exportSql.append("/");
          exportSql.append("\n");
        }
      }

      // The connect block goes first. The whole body then follows as one append, which echoes
      // every line of the body as PROMPT before running it.
      sql.append(exportSqlConn);
      append(sql,exportSql.toString());

    return sql;
  }

  // replaces each single quote with the given run of quotes for use inside PL/SQL string literals
  private static String escapeQuotes(String value, String quoteRun)
  {
    if (value == null)
      return null;
    // The buffer is sized to the input and grows when a quote is widened.
    StringBuffer out = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Unlike the one-argument form, which keeps each apostrophe and adds one, this form drops it
      // and writes quoteRun instead. With quoteRun "''''", the value a'b becomes a''''b. A null
      // value returns null.
      if (c == '\'')
        out.append(quoteRun);
      else
        out.append(c);
    }
    return out.toString();
  }

  /**
   * Builds the data copy step used when either database is older than version 10. A host exp runs
   * on the source at the flashback SCN into a dump file in the source directory, then a host imp
   * loads the destination. The options depend on scope and on whether rows are copied. Subset
   * tables then get apply-side subset rules on the destination.
   */
  public StringBuffer getSaveExportImportScript9i(PageInfo pageInfo, StreamSetupBean bean, boolean isJobSubmitMode)
  {

    if (!bean.getPrepareForSQLGeneration())
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }

    // The handler supplies the SCN, the directory paths and the destination connection used below.
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    // The SCN is read once and passed to exp as FLASHBACK_SCN, so the export is consistent at that
    // point.
    long flashbackSCN = handler.getFlashbackSCN(bean.getEMConnection());

    // Dump and log names share one millisecond timestamp, so the import reads the file this run's
    // export wrote.
    String filePrefix = "StreamImport_";
    long time = System.currentTimeMillis();
    String dmpFileName = filePrefix + time + ".dmp";
    String logFileName = filePrefix + time + ".log";
    String jobName = filePrefix + time;
    String srcPath = null;
    String destPath = null;

    try
    {
      // The source path is resolved first.
      srcPath = handler.getDirectoryPath(bean.getEMConnection(), bean.getSourceDirectoryObject());
      destPath = handler.getDirectoryPath(handler.getDestConnection(bean, pageInfo), bean.getDestDirectoryObject());

    }
    catch (SQLException sqex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Error getting source & destination directory objects path : " + sqex.toString());
      // If the source lookup threw, srcPath is still null and the method throws
      // IllegalStateException. A failure only in the destination lookup is logged and generation
      // continues.
      if (srcPath == null)
        throw new IllegalStateException(sqex.getMessage(), sqex);
    }

    String fileSeparator = null;
    // A source path without "/" is taken as a Windows path: "C:\dpdump" selects backslashes and
    // %ORACLE_HOME%\bin\exp. "/u01/dump" selects $ORACLE_HOME/bin/exp.
    int lastIndex = srcPath.lastIndexOf("/");

    String impCmd = "";
    String expCmd = "";

    if (lastIndex == -1)
    {
      fileSeparator = "\\";
      impCmd = "%ORACLE_HOME%" + fileSeparator + "bin" + fileSeparator + "imp";
      expCmd = "%ORACLE_HOME%" + fileSeparator + "bin" + fileSeparator + "exp";
    }
    else
    {
      fileSeparator = "/";
      impCmd = "$ORACLE_HOME" + fileSeparator + "bin" + fileSeparator + "imp";
      expCmd = "$ORACLE_HOME" + fileSeparator + "bin" + fileSeparator + "exp";
    }

    // The separator is added only when missing, so "/u01/dump/" and "/u01/dump" both give
    // "/u01/dump/StreamImport_<millis>.dmp".
    boolean endsWithFS = srcPath.endsWith(fileSeparator);
    String dmpFullPath = null;
    String logFullPath = null;
    if (endsWithFS)
    {
      dmpFullPath = srcPath + dmpFileName;
      logFullPath = srcPath + logFileName;
    }
    else
    {
      dmpFullPath = srcPath + fileSeparator + dmpFileName;
      logFullPath = srcPath + fileSeparator + logFileName;
    }

    // The destination descriptor is used by the connect that precedes the subset rules.
    String connectString = getDestTNSName(bean);
    getTNSName(bean.getEMConnection());

    StringBuffer buf = new StringBuffer();
    StringBuffer bufConn = new StringBuffer();
    StringBuffer sql = new StringBuffer();

    // Plain password for the SQL*Plus connect.
    String strm_src_pwd = bean.getSrcStrmPwd();
    // The exp and imp forms start with "/" because they are appended straight after the user in
    // USERID=user/password.
    String strm_src_pwd_exp = "/" + bean.getSrcStrmPwd();
    String strm_dest_pwd_imp = "/" + bean.getDestStrmPwd();

    // In script mode all three values switch to substitution variables, with the slash kept for
    // the USERID forms.
    if (!isJobSubmitMode)
    {
      strm_src_pwd = "&strm_pwd_src";
      strm_src_pwd_exp = "/&strm_pwd_src";
      strm_dest_pwd_imp = "/&strm_pwd_dest";
    }

    // Connects as the source admin with no identifier. The PROMPT echo replaces the password with
    // asterisks.
    append(bufConn, "connect " + bean.getSrcStrmUser() + "/" + strm_src_pwd, "connect " + bean.getSrcStrmUser() + "/******");

    // Global scope exports the full database with GRANTS and OBJECT_CONSISTENT at FLASHBACK_SCN,
    // with ROWS=Y or ROWS=N depending on whether data is copied.
    if (bean.isGlobalRule())
    {
      buf.append("host " + expCmd + " USERID=" + bean.getSrcStrmUser() + strm_src_pwd_exp + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" FULL=Y GRANTS=Y OBJECT_CONSISTENT=Y");
      buf.append(" FLASHBACK_SCN=" + flashbackSCN);
      if (bean.getCopyData())
        buf.append(" ROWS=Y ");
      else
        buf.append(" ROWS=N");

      buf.append("\n\n\n");
      // The import logs in as the destination admin through a connect identifier equal to the
      // destination global name, so that name has to resolve on the machine running the script. It
      // reads the same dump file path the export wrote.
      buf.append("host " + impCmd + " USERID=" + bean.getDestStrmUser() + strm_dest_pwd_imp + "@" + bean.getDestGlobalName() + " FULL=Y FILE=" + dmpFullPath + " LOG=" + logFullPath);

      if (bean.getCopyData())
        buf.append(" ROWS=Y IGNORE=Y GRANTS=Y COMMIT=Y");
      else
        buf.append(" ROWS=N IGNORE=Y GRANTS=Y COMMIT=Y");
      // Global import passes STREAMS_CONFIGURATION=Y and STREAMS_INSTANTIATION=Y.
      buf.append(" CONSTRAINTS=Y STREAMS_CONFIGURATION=Y STREAMS_INSTANTIATION=Y");
      buf.append("\n");
    }
    else if (bean.isSchemaRule())
    {
      // Schema scope exports the listed owners as a comma list without quoting, for example
      // OWNER=HR,SCOTT.
      buf.append("host " + expCmd + " USERID=" + bean.getSrcStrmUser() + strm_src_pwd_exp + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" GRANTS=Y OBJECT_CONSISTENT=Y FLASHBACK_SCN=" + flashbackSCN);
      buf.append(" OWNER=");

      // The comma is written after every schema except the last.
      for (int i = 0; i < bean.getIncludedSchemas().size(); i++)
      {
        buf.append((String) bean.getIncludedSchemas().get(i));

        if (i < bean.getIncludedSchemas().size() - 1)
        {
          buf.append(",");

        }
      }

      // Indexes are exported in both row settings. Only ROWS changes.
      if (bean.getCopyData())
        buf.append(" ROWS=Y INDEXES=Y");
      else
        buf.append(" ROWS=N INDEXES=Y");

      buf.append("\n\n");
      // The import of schema scope uses FULL=Y over the dump, which holds only the exported
      // owners.
      buf.append("host " + impCmd + " USERID=" + bean.getDestStrmUser() + strm_dest_pwd_imp + "@" + bean.getDestGlobalName() + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" FULL=Y CONSTRAINTS=Y IGNORE=Y GRANTS=Y COMMIT=Y");

      if (bean.getCopyData())
        buf.append(" ROWS=Y");
      else
        buf.append(" ROWS=N");
      // Schema scope imports with STREAMS_CONFIGURATION=N but keeps STREAMS_INSTANTIATION=Y.
      buf.append(" STREAMS_CONFIGURATION=N STREAMS_INSTANTIATION=Y");
      buf.append("\n");
    }
    else if (bean.isTableRule())
    {
      buf.append("host " + expCmd + " USERID=" + bean.getSrcStrmUser() + strm_src_pwd_exp + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" GRANTS=Y OBJECT_CONSISTENT=Y INDEXES=Y TABLES=");
      // Table scope exports only the plain table list, each name qualified by canonicalize. Subset
      // tables are not part of this TABLES list.
      Vector vIncTables = bean.getIncludeTableDataSource().getTables();
      for (int i = 0; i < vIncTables.size(); i++)
      {
        buf.append(canonicalize((String) vIncTables.get(i)));

        if (i < vIncTables.size() - 1)
        {
          buf.append(",");
        }
      }

      if (bean.getCopyData())
        buf.append(" ROWS=Y");
      else
        buf.append(" ROWS=N");

      buf.append("\n\n");
      buf.append("host " + impCmd + " USERID=" + bean.getDestStrmUser() + strm_dest_pwd_imp + "@" + bean.getDestGlobalName() + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" FULL=Y CONSTRAINTS=Y IGNORE=Y GRANTS=Y COMMIT=Y");

      if (bean.getCopyData())
        buf.append(" ROWS=Y");
      else
        buf.append(" ROWS=N");

      // Table scope import keeps both STREAMS_CONFIGURATION and STREAMS_INSTANTIATION at Y.
      buf.append(" STREAMS_CONFIGURATION=Y STREAMS_INSTANTIATION=Y");
      buf.append("\n");
    }

    // An empty line separates the host commands from what follows.
    buf.append("\n");
    // passwords are matched literally so that regex characters in them are still masked
    append(sql, buf.toString(), buf.toString().replaceAll(Pattern.quote("/" + bean.getSrcStrmPwd()), "/******").replaceAll(Pattern.quote("/" + bean.getDestStrmPwd()), "/******"));

    // Subset rules run on the destination, after a connect to the destination admin through
    // getDestTNSName's descriptor.
    if (!bean.getIncludedSubset().isEmpty())
    {
      StringBuffer bufSubset = new StringBuffer();

      // The echo shows "******", while the executed connect carries the stored destination
      // password.
      append(sql, "connect " + bean.getDestStrmUser() + "/" + bean.getDestStrmPwd() + "@" + connectString, "connect " + bean.getDestStrmUser() + "/******@" + connectString);

      for (int i = 0; i < bean.getIncludedSubset().size(); i++)
      {
        String[] data = ((String[]) bean.getIncludedSubset().get(i));
        bufSubset.append("BEGIN \n");
        bufSubset.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
        bufSubset.append("    table_name         => '" + canonicalize(data[0]) + "', \n");
        // The DML condition is quote-doubled because it is written inside a string literal. The
        // table name is qualified by canonicalize.
        bufSubset.append("    dml_condition      => '" + data[1].replace("'", "''") + "', \n");
        bufSubset.append("    streams_type       => 'apply', \n");
        bufSubset.append("    streams_name       => '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "', \n");

        if (!bean.applyObj.isNew())
          bufSubset.append("    queue_name         => '" + StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(), true) + "." + StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(), true) + "', \n");
        else
          bufSubset.append("   queue_name         => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "." + StreamsRemoteHelper.prepForSQL(bean.getApplyName() + "_Q", true) + "', \n");

        bufSubset.append("    source_database    => '" + bean.getDBName() + "', \n");
        bufSubset.append("    include_tagged_lcr => true); \n");
        bufSubset.append("END; \n");
        bufSubset.append("/");

        bufSubset.append("\n");
      }

      // All subset blocks are added as one append, so each of their lines is echoed before the
      // blocks run.
      append(sql, bufSubset.toString());
    }

    return sql;
  }

  /**
   * Pre-10 start step. On the destination it starts the apply process if it is not enabled, then
   * on the source it starts the capture process if needed. It writes no instantiation SCN calls;
   * the pre-10 import commands pass STREAMS_INSTANTIATION=Y instead. In script mode it asks for
   * both admin passwords with its own ACCEPT lines.
   */
  public String getSaveConstructStartupSQL9i(PageInfo pageInfo, StreamSetupBean bean, boolean isJobSubmitMode)
  {

    if (!bean.getPrepareForSQLGeneration())
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }

    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    handler.getFlashbackSCN(bean.getEMConnection());

    // Destination descriptor for the apply start connect.
    String connectString = getDestTNSName(bean);

    StringBuffer sql = new StringBuffer();

    String strm_pwd_src = bean.getSrcStrmPwd();
    String strm_pwd_dest = bean.getDestStrmPwd();

    if (!isJobSubmitMode)
    {
      // The prompts define the variables used by the connect lines below. When this text follows
      // getSaveConstructSetupSQL in one script, as in getReplicateSQLFor101OrBelow, the passwords
      // are asked for a second time.
      sql.append(" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \"" + bean.getSrcStrmUser() + "\" at Source : ' HIDE  \n");
      sql.append(" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \"" + bean.getDestStrmUser() + "\" at Destination : ' HIDE  \n");
      strm_pwd_src = "&strm_pwd_src";
      strm_pwd_dest = "&strm_pwd_dest";
    }

    // The apply start runs on the destination, reached through the descriptor.
    sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" + strm_pwd_dest + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";");
    sql.append("\n");
    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    sql.append("SELECT DECODE(status, 'ENABLED', 1, 0) INTO v_started \n");
    // Here the apply name inside the query passes through prepForSQL, whereas the 10 version only
    // quote-escapes it.
    sql.append(" FROM DBA_APPLY where apply_name = '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "'; \n");
    sql.append(" if (v_started = 0) then \n");
    sql.append("  DBMS_APPLY_ADM.START_APPLY(apply_name => '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "'); \n");
    sql.append(" end if; \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");

    // The capture start runs on the source, reached by a connect with no identifier.
    sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(), true) + "/" + strm_pwd_src + "; \n");
    sql.append("\n");
    sql.append("set serverout on; \n");
    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    sql.append("SELECT DECODE(status, 'ENABLED', 1, 0) INTO v_started \n");
    sql.append(" FROM DBA_CAPTURE where CAPTURE_NAME = '" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "'; \n");
    sql.append(" if (v_started = 0) then \n");
    sql.append("  DBMS_CAPTURE_ADM.START_CAPTURE(capture_name => '" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "'); \n");
    sql.append(" end if; \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");

    // Returned as a String, unlike the 10 start step, so callers append it rather than extending
    // it.
    return new String(sql);
  }

  public boolean isVersionEqualOrHigherTo10g(String version)
  {
    boolean is10g = false;
    String firstBit = "";

    // Only the major part before the first dot is compared.
    StringTokenizer st = new StringTokenizer(version, ".");

    if (st != null)
    {
      if (st.hasMoreTokens())
        firstBit = st.nextToken();

      if (firstBit != null)
      {
        // A blank first part skips parsing and keeps the false default.
        if (!firstBit.trim().equalsIgnoreCase(""))
        {
          // "12" parses to 12, so later versions count as 10 and above as well.
          int ver = Integer.parseInt(firstBit);
          if (ver >= 10)
            is10g = true;
        }

      }
    }

    return is10g;
  }

  /**
   * 
   * @param pageInfo the current page
   * @param bean the streams setup data
   * @param isJobSubmitMode true if the script is run as a job with the stored passwords
   * @return StringBuffer The SQL string as a StringBuffer Depending on whether a job is being set up
   * or a streams setup is being saved and constructed for later use the SQL String is different.
   * 
   */

  public StringBuffer getSaveConstructSetupSQL(PageInfo pageInfo,
                                               StreamSetupBean bean,
                                               boolean isJobSubmitMode)
  {
    // Builds the setup script for the flow without MAINTAIN_*. On the source it creates or reuses
    // the admin, the link to the destination and the capture queue, then adds capture and
    // propagation rules for the scope. On the destination it creates or reuses the admin, the link
    // back and the apply queue, then adds apply rules. Versions starting with "1" get
    // DBMS_STREAMS_AUTH grants and inclusion_rule; others get the explicit pre-10 grant lists.
    StringBuffer sql = new StringBuffer();

    // Lazy preparation, as in the other generators.
    if(!bean.getPrepareForSQLGeneration())
    {
      try {
        bean.prepareDataForSQLGeneration(pageInfo);
      } catch (SQLException ex) {
        if(s_log.isDebugEnabled())
          s_log.debug("SQLException"+ex.toString());
      }
    }

    // Both versions steer the version-dependent parameters: the source version for the source
    // half, the destination version for the destination half.
    String srcVersion = bean.getSrcVersion();
    String dstVersion = bean.getDestVersion();
    // Destination descriptor with SID=. It is used by the connect in the
    // existing-destination-admin branch and is rebuilt identically before the destination admin is
    // created.
    String connectString = "(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort()+ ")))"
      + "(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))";

    StreamSetupCommandHandler ch = StreamSetupCommandHandler.getInstance();
    // make sure queue relationship is good
    try {
      // A failed check sets OldUserNewQueue, which both existing-admin branches below read to
      // decide whether to emit SET_UP_QUEUE for an admin that is kept.
      ch.validateQueueRelationship(pageInfo, bean.getEMConnection(), bean, bean.getCaptureName(), bean.getPropagateName(), bean.getApplyName(), true);
    } catch (AdminObjectException ex) {
      // on failure, an existing user needs a new queue
      bean.setOldUserNewQueue(true);
    }

    int cnt = 0;
    // Stored passwords are used in job mode. Script mode replaces them below.
    String src_sys_pwd  = bean.getSrcSYSPwd();
    String src_strm_pwd = bean.getSrcStrmPwd();
    String dest_sys_pwd = bean.getDestSYSPwd();
    String dest_strm_pwd = bean.getDestStrmPwd();

    // Echo makes SQL*Plus print each command as it runs.
    sql.append("set echo on");
    sql.append(";\n");

    // Script mode asks for the privileged user's password only when an admin is to be created,
    // then switches all four password values to substitution variables. &dba_pwd_src and
    // &dba_pwd_dest are referenced only in the branches that create admins, so they are defined
    // wherever they are used.
    if(! isJobSubmitMode )
    {
      // Creating the source admin needs the privileged user's password and the new admin's
      // password. Reusing the admin needs only its password.
      if (bean.getCreateSrcStrmUser()) {
        sql.append(" ACCEPT dba_pwd_src PROMPT 'Enter Password of user \"" + bean.getSrcSYSUser() + "\" to create Streams Admin at Source : ' HIDE  \n");
        sql.append(" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+bean.getSrcStrmUser()+ "\" to be created at Source : ' HIDE  \n");
        cnt = 3;
      } else {
        sql.append(" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+bean.getSrcStrmUser()+ "\" at Source : ' HIDE  \n");
        cnt = 2;
      }

      // The same choice is made for the destination side, driven by its own create flag.
      if (bean.getCreateDestStrmUser()) {
        sql.append(" ACCEPT dba_pwd_dest PROMPT 'Enter Password of user \"" + bean.getDestSYSUser() + "\" to create Streams Admin at Destination : ' HIDE  \n");
        sql.append(" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \"" + bean.getDestStrmUser() + "\" to be created at Destination : ' HIDE \n");
      } else {
        sql.append(" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+bean.getDestStrmUser()+ "\" at Destination : ' HIDE  \n");
      }

      src_sys_pwd = "&dba_pwd_src";
      src_strm_pwd = "&strm_pwd_src";
      dest_sys_pwd = "&dba_pwd_dest";
      dest_strm_pwd = "&strm_pwd_dest";
    } 

    // The source admin is created only when the create flag is set. Otherwise the branch further
    // down connects as the existing admin.
    if (bean.getCreateSrcStrmUser()) {
      // A user named SYS, in any letter case, connects AS SYSDBA. Any other privileged user
      // connects normally.
      if(bean.getSrcSYSUser().equalsIgnoreCase("sys"))
        sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true) + "/" + src_sys_pwd + " as SYSDBA;\n");
      else
        sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true) + "/" + src_sys_pwd + ";\n");
      if (!srcVersion.startsWith("1")) {
        // Each AQ row holds a privilege name and its admin_option flag. Only MANAGE_ANY is granted
        // with admin option.
        String[][] aqadmArray = {{"ENQUEUE_ANY", "false"}, {"DEQUEUE_ANY", "false"}, {"MANAGE_ANY", "true"}};
        // Ten rule privileges, each granted with grant option. They are written unquoted because
        // they are package constants.
        String[][] ruleadmArray = {{"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT", "true"}};
        // The LogMiner tablespace check runs against the bean's connection at generation time.
        // When LOGMNRTS is missing, the script enables supplemental logging, starts archiving,
        // switches the log file, creates the tablespace and moves the LogMiner dictionary into it.
        // When it exists, those steps are left out, so CREATE TABLESPACE is not repeated.
        boolean exists = ch.checkLogMnrTS(bean.getEMConnection(), "LOGMNRTS");
        if (!exists) {
          sql.append("ALTER DATABASE ADD SUPPLEMENTAL LOG DATA(PRIMARY KEY, UNIQUE INDEX) COLUMNS; \n");
          sql.append("ALTER SYSTEM ARCHIVE LOG START; \n");
          sql.append("ALTER SYSTEM SWITCH LOGFILE; \n");
          // The datafile is given without a path, so its location follows the database default. It
          // autoextends without limit.
          sql.append("CREATE TABLESPACE LOGMNRTS DATAFILE 'logmnrts_92.dbf' SIZE 25M REUSE AUTOEXTEND ON MAXSIZE UNLIMITED; \n");
          sql.append("BEGIN \n");
          sql.append(" DBMS_LOGMNR_D.SET_TABLESPACE('LOGMNRTS'); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

        }
        // The password is written as it is after IDENTIFIED BY: either the stored value or its
        // substitution variable.
        sql.append("create user " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) +" identified by "+ src_strm_pwd + ";");
        sql.append("\n");
        // These grants use prepForSQL without the flag argument, unlike the quoted grantee values
        // in the PL/SQL blocks.
        sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to  "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aqadm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");

        // Each AQ privilege name is written as a quoted string, and its admin flag unquoted as a
        // boolean.
        for (int x = 0; x < aqadmArray.length; x ++) {
          String[] data = aqadmArray[x];
          sql.append("BEGIN \n");
          sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => '"+data[0]+"', \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
          sql.append("    admin_option => " + data[1] + "); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        // Type access lets the admin use the queue payload types.
        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
        sql.append("    user_name => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        // Rule privileges are package constants such as DBMS_RULE_ADM.CREATE_RULE_OBJ, so they are
        // written without quotes, unlike the AQ privilege names.
        for (int y = 0; y < ruleadmArray.length; y ++) {
          String[] data = ruleadmArray[y];
          sql.append("BEGIN \n");
          sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => "+data[0]+", \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
          sql.append("    grant_option => "+data[1]+"); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        // Grants execute on the built-in evaluation context SYS.STREAMS$_EVALUATION_CONTEXT,
        // without grant option.
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
        sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
        sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
        sql.append("    grant_option => false); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        sql.append("grant EXECUTE ON sys.dbms_capture_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_apply_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_rule_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant SELECT_CATALOG_ROLE to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_streams_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        // The package grants end with ALL PRIVILEGES, then a COMMIT.
        sql.append("grant ALL PRIVILEGES to  "+StreamsRemoteHelper.prepForSQL( bean.getSrcStrmUser())+"; \n");
        sql.append("COMMIT; \n");
        // Reconnecting as the new admin makes it the owner of the link and queue created next.
        sql.append("connect  "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"/"+ src_strm_pwd + ";");
        sql.append("\n");

      } else {
        // From version 10 on, the admin gets DBA and the export and import roles plus
        // GRANT_ADMIN_PRIVILEGE, in place of the explicit grant lists.
        sql.append("create user " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) +" identified by "+ src_strm_pwd + ";");
        sql.append("\n");
        sql.append("grant DBA, IMP_FULL_DATABASE, EXP_FULL_DATABASE to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE( \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
        sql.append("    grant_privileges => true); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
        // This connect ends with ";" and a newline, so the CREATE DATABASE LINK starts on its own
        // line.
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"/"+ src_strm_pwd + ";\n");
      }
      // The link is named after the destination global name, the same name used after "@" in the
      // destination queue names of the propagation rules below.
      sql.append("CREATE DATABASE LINK "+bean.getDestGlobalName()+" connect to  "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+" identified by "+ dest_strm_pwd);
      sql.append(" using");
      // The link descriptor is embedded as a quoted literal after USING, with SID= and a dedicated
      // server.
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      sql.append("BEGIN \n");
      // Creates the capture queue table and queue named capture name plus "_QT" and "_Q", the
      // names every rule call below uses for a new capture.
      sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
      sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",true)+"', \n");
      sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
      sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      // Lets the dbsnmp account read the AQ$ view of the new queue table.
      sql.append("grant select on AQ$"+bean.getCaptureName()+"_QT to dbsnmp; \n");
      sql.append("COMMIT;" );
      sql.append("\n");
    } else {
      // With an existing admin, the link to the destination is dropped and re-created, so it
      // carries the current destination password.
      sql.append("connect   " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+ "/" + src_strm_pwd + ";" );
      sql.append("\n");
      // The DROP runs before CREATE, so the CREATE does not meet an existing link of the same
      // name.
      sql.append("DROP DATABASE LINK "+bean.getDestGlobalName()+";" +"\n" );
      sql.append("CREATE DATABASE LINK "+bean.getDestGlobalName()+" connect to  "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+" identified by "+ dest_strm_pwd);
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      // A queue is added for an existing admin only when validateQueueRelationship failed above.
      if (bean.getOldUserNewQueue()) {
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
        sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",true)+"', \n");
        sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
        sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }

    }
    sql.append("\n");
    // Table scope pairs, for each table, a capture ADD_TABLE_RULES block with an
    // ADD_TABLE_PROPAGATION_RULES block, so each table is both captured and sent to the
    // destination queue.
    if ( bean.isTableRule()) {
      // Plain tables come from the table data source. Subset tables are handled after this loop.
      Vector vIncTables = bean.getIncludeTableDataSource().getTables();
      if ( vIncTables.size() > 0 ) {
        for(int i=0; i < vIncTables.size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
          // canonicalize qualifies each "owner.table" before it is quoted as table_name.
          sql.append("    table_name         => '"+this.canonicalize((String)vIncTables.elementAt(i))+"', \n");
          sql.append("    streams_type       => 'capture', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
          String qname=null;
          // An existing capture keeps its queue. A new one uses the capture name plus "_Q" in the
          // source admin's schema.
          if(!bean.captureObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    queue_name         => '"+qname+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          // Here the version test is startsWith("1") on the source version, not
          // isVersionEqualOrHigherTo10g. For "10.2" the call gains inclusion_rule => true; for
          // "9.2" it ends after include_tagged_lcr.
          if (!srcVersion.startsWith("1")) {
            sql.append("    include_tagged_lcr => true); \n");
          } else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

          // The propagation block for the same table follows at once, so capture and propagation
          // stay in step table by table.
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( \n");
          sql.append("    table_name             => '"+this.canonicalize((String)vIncTables.elementAt(i))+"', \n");
          sql.append("    streams_name           => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    source_queue_name      => '"+qname+"', \n");
          // An existing propagation keeps its destination queue and link. A new one targets apply
          // name plus "_Q" through the link named after the destination global name.
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink();
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName();
          }
          sql.append("    destination_queue_name      => '"+qname+"', \n");
          sql.append("    include_dml            => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl            => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1")) 
            sql.append("    source_database        => '"+bean.getDBName()+"'); \n");
          else {
            sql.append("    source_database        => '"+bean.getDBName()+"', \n");
            sql.append("    inclusion_rule         => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }

      // Each subset entry yields a capture subset rule and a matching propagation subset rule with
      // the same DML condition.
      if (!bean.getIncludedSubset().isEmpty()) {
        for (int i = 0; i < bean.getIncludedSubset().size(); i++) {
          String[] data = (String[])bean.getIncludedSubset().get(i);
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
          sql.append("    table_name         => '"+this.canonicalize(data[0])+"', \n");
          // quoteLiteral doubles the apostrophes in the condition, since it sits inside a literal.
          sql.append("    dml_condition      => '"+quoteLiteral(data[1])+"', \n");
          sql.append("    streams_type       => 'capture', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
          String qname=null;
          if(!bean.captureObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    queue_name         => '"+qname+"', \n");
          sql.append("    include_tagged_lcr => true); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

          // The propagation subset rule reuses the same table and condition, so only matching rows
          // leave the source queue.
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_PROPAGATION_RULES( \n");
          sql.append("    table_name             => '"+this.canonicalize(data[0])+"', \n");
          sql.append("    dml_condition          => '"+quoteLiteral(data[1])+"', \n");
          sql.append("    streams_name           => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    source_queue_name      => '"+qname+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink();
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName();
          }
          sql.append("    destination_queue_name => '"+qname+"', \n");
          sql.append("    source_database        => '"+bean.getDBName()+"', \n");
          sql.append("    include_tagged_lcr     => true); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }
      // The source-side rule blocks are committed before the schema or global sections.
      sql.append("COMMIT;" );
      sql.append("\n");
    }

    // Schema scope writes all schemas in one pass, each with a capture block and a propagation
    // block, unlike the five-at-a-time paging of getSrcSchemaSQL.
    if ( bean.isSchemaRule()) {
      if (!bean.getIncludedSchemas().isEmpty()) {
        // The schema list is read from the bean on each test and each index, so its order sets the
        // block order.
        for (int i = 0; i < bean.getIncludedSchemas().size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
          sql.append("    schema_name        => '"+StreamsRemoteHelper.prepForSQL((String)bean.getIncludedSchemas().elementAt(i),true)+"', \n");
          sql.append("    streams_type       => 'capture', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
          String qname=null;
          if(!bean.captureObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    queue_name         => '"+qname+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1")) 
            sql.append("    include_tagged_lcr => true); \n");
          else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

          // The propagation rules for the schema follow its capture rules at once.
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( \n");
          sql.append("   schema_name            => '"+StreamsRemoteHelper.prepForSQL((String)bean.getIncludedSchemas().elementAt(i),true)+"', \n");
          sql.append("   streams_name           => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
          if (!bean.propagateObj.isNew()) {
            qname= StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true);
          } else {
            qname= StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    source_queue_name      => '"+qname+"', \n");
          if (!bean.propagateObj.isNew()) {
            qname= StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink();
          } else {
            qname= StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName();
          }
          sql.append("    destination_queue_name => '"+qname+"', \n");
          sql.append("    include_dml            => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl            => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1"))
            sql.append("    source_database        => '"+bean.getDBName()+"'); \n");
          else {
            sql.append("    source_database        => '"+bean.getDBName()+"', \n");
            sql.append("    inclusion_rule           => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }

      // The schema-rule blocks are committed as one group.
      sql.append("COMMIT;" );
      sql.append("\n");
    }

    // Global capture rules pass source_database => NULL, while the global propagation rules name
    // the source database.
    if(bean.isGlobalRule()) {
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( \n");
      sql.append("    streams_type => 'capture', \n");
      sql.append("    streams_name => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
      if (!bean.captureObj.isNew()) {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true)+"', \n");
      } else {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
      }
      sql.append("    include_dml => "+bean.getDMLChanges()+", \n");
      sql.append("    include_ddl => "+bean.getDDLChanges()+", \n");
      sql.append("    include_tagged_lcr => true, \n");
      // The version test again looks only at the first character of the source version.
      if (!srcVersion.startsWith("1"))
        sql.append("    source_database => NULL); \n");
      else {
        sql.append("    source_database => NULL, \n");
        sql.append("    inclusion_rule  => true); \n");
      }
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");

      // One global propagation carries every change from the capture queue to the destination
      // queue.
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( \n");
      sql.append("    streams_name => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
      if (!bean.propagateObj.isNew()) {
        sql.append("    source_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true)+"', \n");
      } else {
        sql.append("    source_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
      }
      // The destination queue text includes the link after "@", just as in the table and schema
      // forms.
      if (!bean.propagateObj.isNew()) {
        sql.append("    destination_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink()+"', \n");
      } else {
        sql.append("    destination_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName()+"', \n");
      }
      sql.append("    include_dml => "+bean.getDMLChanges()+", \n");
      sql.append("    include_ddl => "+bean.getDDLChanges()+", \n");
      if (!srcVersion.startsWith("1"))
        sql.append("    source_database => '"+bean.getDBName()+"'); \n");
      else {
        sql.append("    source_database => '"+bean.getDBName()+"', \n");
        sql.append("    inclusion_rule  => true); \n");
      }
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("COMMIT;" );
      sql.append("\n");
    }

    // The destination half runs from the same client, so every destination connect carries the
    // full descriptor after "@".
    if (bean.getCreateDestStrmUser()) {
      // The descriptor is rebuilt with the same SID form as the one above.
      connectString = "(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort() + ")))"
      + "(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))";
      // Destination grants follow the same first-character version test as the source, now applied
      // to the destination version.
      if (!dstVersion.startsWith("1")) {

        String[][] aqadmArray = {{"ENQUEUE_ANY", "false"}, {"DEQUEUE_ANY", "false"}, {"MANAGE_ANY", "true"}};
        String[][] ruleadmArray = {{"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT", "true"}};
        // A destination SYS user also connects AS SYSDBA, here through the descriptor.
        if (bean.getDestSYSUser().equalsIgnoreCase("sys")) 
          sql.append("connect   "+ StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+ dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + " as SYSDBA;\n");
        else 
          sql.append("connect   "+ StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+ dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";\n");
        // The destination admin is created with the stored password or its substitution variable.
        sql.append("create user  " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+" identified by "+ dest_strm_pwd +";");
        sql.append("\n");
        sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to  "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");
        sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aqadm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");

        // The AQ privilege rows are the same as on the source, now granted to the destination
        // admin.
        for (int x = 0; x < aqadmArray.length; x ++) {
          String[] data = aqadmArray[x];
          sql.append("BEGIN \n");
          sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => '"+data[0]+"', \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
          sql.append("    admin_option => " + data[1] + "); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
        sql.append("    user_name => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        // The same ten rule privileges are granted to the destination admin.
        for (int y = 0; y < ruleadmArray.length; y ++) {
          String[] data = ruleadmArray[y];
          sql.append("BEGIN \n");
          sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => "+data[0]+", \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
          sql.append("    grant_option => "+data[1]+"); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
        sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
        sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
        sql.append("    grant_option => false); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        sql.append("grant EXECUTE ON sys.dbms_capture_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_apply_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_rule_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant SELECT_CATALOG_ROLE to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_streams_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        // This is the last of the explicit pre-10 destination grants. The version 10 branch uses
        // DBMS_STREAMS_AUTH instead.
        sql.append("grant ALL PRIVILEGES to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");

      } else {
        // Version 10 and later: connect as the privileged user, create the admin, grant the roles
        // and call GRANT_ADMIN_PRIVILEGE.
        if (bean.getDestSYSUser().equalsIgnoreCase("sys")) 
          sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser(), true) + "/" + dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + " as SYSDBA;\n");
        else 
          sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser(), true) + "/" + dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";\n");

        sql.append("create user "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+" identified by "+ dest_strm_pwd +";");
        sql.append("\n");
        sql.append("grant DBA, IMP_FULL_DATABASE, EXP_FULL_DATABASE to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE( \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
        sql.append("    grant_privileges => true); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }
      // The destination admin's grants are committed before the reconnect.
      sql.append("COMMIT;" );
      sql.append("\n");
      // After the commit, the script reconnects as the destination admin, so the link back to the
      // source and the apply queue are owned by it.
      sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"/"+ dest_strm_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";\n");
      sql.append("\n");
      // The link is named after the source database name, the name also used as source_database in
      // the rules and as remote link by the Data Pump import.
      sql.append("CREATE DATABASE LINK "+bean.getDBName()+" connect to "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+" identified by "+ src_strm_pwd +"");
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.sourceDescriptor.getHostName() + ")(PORT=" + bean.sourceDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.sourceDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      // Creates the apply queue named apply name plus "_Q", the queue the apply rules below use
      // for a new apply process.
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
      sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",true)+"', \n");
      sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
      sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      // Lets dbsnmp read the apply queue table's AQ$ view.
      sql.append("grant select on AQ$"+bean.getApplyName()+"_QT to dbsnmp;\n");
    } else {
      // Existing destination admin: connect, re-create the link back to the source, and add a
      // queue only when the relationship check failed.
      sql.append("connect " +  StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"/"+ dest_strm_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";" );
      sql.append("\n");
      // Dropping first lets the link be re-created with the current source password.
      sql.append("DROP DATABASE LINK "+bean.getDBName()+";" +"\n" );
      sql.append("CREATE DATABASE LINK "+bean.getDBName()+" connect to "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+" identified by "+ src_strm_pwd +"");
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.sourceDescriptor.getHostName() + ")(PORT=" + bean.sourceDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.sourceDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      // The new queue for a kept admin uses the same apply-name-based names as for a new admin.
      if (bean.getOldUserNewQueue()) {
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
        sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",true)+"', \n");
        sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
        sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
        sql.append("grant select on AQ$"+bean.getApplyName()+"_QT to dbsnmp;\n");
      }
    }

    // Apply rules on the destination follow the source scope: global, each schema, or each plain
    // table. Apply-side subset rules are left to the data copy scripts, which add them after the
    // import.
    if(bean.isGlobalRule()) { 
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( \n");
      sql.append("    streams_type => 'apply', \n");
      sql.append("    streams_name => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName(),true)+"', \n");
      if (!bean.applyObj.isNew()) {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true)+"', \n");
      } else {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
      }
      sql.append("    include_dml => "+bean.getDMLChanges()+", \n");
      sql.append("    include_ddl => "+bean.getDDLChanges()+", \n");
      sql.append("    include_tagged_lcr => true, \n");
      // The same first-character version test is applied to the destination version for the apply
      // rules.
      if (!dstVersion.startsWith("1"))
        sql.append("    source_database => NULL); \n");
      else {
        sql.append("    source_database => NULL, \n");
        sql.append("    inclusion_rule  => true); \n");
      }
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
    }

    // One ADD_SCHEMA_RULES apply block is written per schema, taking the queue from the existing
    // apply process or the apply name plus "_Q".
    if ( bean.isSchemaRule()) {
      if (!bean.getIncludedSchemas().isEmpty()) {
        for (int i = 0; i < bean.getIncludedSchemas().size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
          sql.append("    schema_name        => '"+StreamsRemoteHelper.prepForSQL((String)bean.getIncludedSchemas().elementAt(i),true)+"', \n");
          sql.append("    streams_type       => 'apply', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName(),true)+"', \n");
          if (!bean.applyObj.isNew()) 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true)+"', \n");
          else 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!dstVersion.startsWith("1")) 
            sql.append("    include_tagged_lcr => true); \n");
          else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }
    }

    // One ADD_TABLE_RULES apply block is written per plain table, with names qualified by
    // canonicalize.
    if ( bean.isTableRule()) {
      Vector vIncTables = bean.getIncludeTableDataSource().getTables();
      if ( vIncTables.size() > 0 ) {
        for(int i=0; i < vIncTables.size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
          sql.append("    table_name         => '"+this.canonicalize((String)vIncTables.elementAt(i))+"', \n");
          sql.append("    streams_type       => 'apply', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName(),true)+"', \n");
          if (!bean.applyObj.isNew()) 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true)+"', \n");
          else 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!dstVersion.startsWith("1")) 
            sql.append("    include_tagged_lcr => true); \n");
          else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }
    }

    // The buffer is returned open, so getReplicateSQLFor101OrBelow can append the next steps to
    // it.
    return sql;
  }

  /**
   * Doubles every apostrophe: status = 'A' becomes status = ''A''. A null value stays null.
   */
  private static String quoteLiteral(String value) {
    if (value == null)
      return null;
    return value.replace("'", "''");
  }

  // Replaces every occurrence of target with value taken literally; a null value leaves str as is.
  private static String replaceLiteral(String str, String target, String value) {
    if (value == null)
      return str;
    // String.replace treats both strings literally, so regex characters have no effect. Every
    // occurrence is replaced: "x&11" with target "&1" and value V becomes "xV1".
    return str.replace(target, value);
  }

  /*
   * Description of method getSrcCreateSQL1For9i.
   *
   * <p>This method generates the sql script for create action to be executed on the
   *  source database</p>
   *  <p>This particular method generates the first part of the script which is only applicable for 9i destionation database</b>
   *  @param PageInfo - The PageInfo object used for the submit
   *  @param StreamSetupBean - The StreamSetupBean used for grabbing data
   *  @return String -The sql script to be executed on the database to enable source capture
   */
  public String getSrcCreateSQL1For9i(PageInfo pi, StreamSetupBean bean)
    {
      // First half of the pre-10 source admin setup. It connects with the privileged user's stored
      // password, prepares LogMiner if needed, and grants roles, AQ privileges and the first six
      // rule privileges to an admin that already exists. getSrcCreateSQL2For9i finishes the
      // grants.
      StringBuffer sql      = new StringBuffer();
      if(!bean.getPrepareForSQLGeneration())
      {
          try
          {
            bean.prepareDataForSQLGeneration(pi);
          }
          catch(SQLException sqle)
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug("SQLException" + sqle.toString());
              }
          }
      }
      // The same AQ rows as in getSaveConstructSetupSQL: ENQUEUE_ANY and DEQUEUE_ANY without admin
      // option, MANAGE_ANY with it.
      String[][] aqadmArray = 
      {{"ENQUEUE_ANY", "false"},
       {"DEQUEUE_ANY", "false"},
       {"MANAGE_ANY", "true"}};

      // These six rule privileges plus the four in getSrcCreateSQL2For9i make up the ten-entry
      // list that getSaveConstructSetupSQL grants in one script.
      String[][] ruleadmArray = 
      { {"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ","true"},
        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"}};
   

      // The passwords here are the stored values passed through prepForSQL. This script has no
      // substitution-variable form.
      if(bean.getSrcSYSUser().equalsIgnoreCase("sys"))
      { //Connect as sysdba
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true)+"/"+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true) + " as SYSDBA;\n");
      }
      else
      {//Connect without as SYSDBA
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true)+"/"+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true)+ ";\n");
      }

      //Generate for the supplemental logging etc...
      StreamSetupCommandHandler sch = StreamSetupCommandHandler.getInstance();
      // The check runs at generation time against the bean's connection, so the LogMiner steps are
      // written only when LOGMNRTS is missing.
      boolean exists = sch.checkLogMnrTS(bean.getEMConnection(),"LOGMNRTS");
      if(!exists)
      {
        sql.append("ALTER DATABASE ADD SUPPLEMENTAL LOG DATA(PRIMARY KEY, UNIQUE INDEX) COLUMNS; \n");
        sql.append("ALTER SYSTEM ARCHIVE LOG START; \n");
        sql.append("ALTER SYSTEM SWITCH LOGFILE; \n");
        sql.append("CREATE TABLESPACE LOGMNRTS DATAFILE 'logmnrts_92.dbf' SIZE 25M REUSE AUTOEXTEND ON MAXSIZE UNLIMITED; \n");
        sql.append("BEGIN \n");
        sql.append(" DBMS_LOGMNR_D.SET_TABLESPACE('LOGMNRTS'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }

      //GRANT
      sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE to  " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      // The remaining grants use prepForSQL without the flag argument, like the role grant before
      // them.
      sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys. dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys. dbms_aqadm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      
      
      // Each AQ privilege gets its own block ended by "/".
      for(int x = 0; x<aqadmArray.length; x++)
      {
        String[] data = aqadmArray[x];
        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => '" + data[0] + "', \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
        sql.append("    admin_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      sql.append("BEGIN \n");
      sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
      sql.append("    user_name => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");

      // Rule privilege constants are written unquoted, followed by their grant_option flag.
      for(int y = 0; y<ruleadmArray.length; y++)
      {
        String[] data = ruleadmArray[y];
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => " + data[0] + ", \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
        sql.append("    grant_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      // A COMMIT closes the first half. The second half reconnects on its own.
      sql.append("COMMIT;");
      sql.append("\n");
      
      return new String(sql);
    }

  /*
   * Description of method getSrcCreateSQL2For9i.
   *
   * <p>This method generates the sql script for create action to be executed on the
   *  source database</p>
   *  <p>This particular method generates the second part of the script which is only applicable for destionation database versions 9i/b>
   *  @param PageInfo - The PageInfo object used for the submit
   *  @param StreamSetupBean - The StreamSetupBean used for grabbing data
   *  @return String -The sql script to be executed on the database to enable source capture
   */

  public String getSrcCreateSQL2For9i(PageInfo pi, StreamSetupBean bean)
    {
      // Second half of the source setup: the remaining rule privileges, the evaluation context and
      // the package grants. Then, as the admin, it creates the link to the destination and the
      // capture queue.
      StringBuffer sql = new StringBuffer();
      if(!bean.getPrepareForSQLGeneration())
      {
          try
          {
            bean.prepareDataForSQLGeneration(pi);
          }
          catch(SQLException sqle)
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug("SQLException" + sqle.toString());
              }
          }
      }
      // The four rule privileges that complete the ten-entry list begun in getSrcCreateSQL1For9i.
      String[][] ruleadmArray = 
      { {"DBMS_RULE_ADM.CREATE_ANY_RULE","true"},
        {"DBMS_RULE_ADM.ALTER_ANY_RULE", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT", "true"}};
   
      // The second half connects again as the privileged user, so it does not depend on the
      // session left by the first half.
      if(bean.getSrcSYSUser().equalsIgnoreCase("sys"))
      {  //Connect as sysdba
        sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true) + "/" + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true) + " as SYSDBA;\n");
      }
      else
      {//Connect without as SYSDBA
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true)+"/"+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true)+ ";\n");
      }

      for(int m = 0; m<ruleadmArray.length; m++)
      {
        String[] data = ruleadmArray[m];
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => " + data[0] + ", \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
        sql.append("    grant_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      // Execute on the built-in evaluation context, without grant option.
      sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
      sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
      sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
      sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
      sql.append("    grant_option => false); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("grant EXECUTE ON sys.dbms_capture_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys.dbms_apply_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys.dbms_rule_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant SELECT_CATALOG_ROLE to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys.dbms_streams_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant ALL PRIVILEGES to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("COMMIT; \n");
      // Reconnects as the admin, so it owns the link and queue created next.
      sql.append("connect  " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "/" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmPwd()));
      sql.append("\n");
      // The link name is the destination global name passed through prepForSQL, matching the "@"
      // suffix of propagation destination queues.
      sql.append("CREATE DATABASE LINK "+StreamsRemoteHelper.prepForSQL(bean.getDestGlobalName()) + " connect to  " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) +" identified by "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmPwd()));
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()+")(PORT="+bean.destDescriptor.getPort()+")))");
      sql.append("(CONNECT_DATA=(SID="+bean.destDescriptor.getServiceName()+")(server=DEDICATED)))';");
      sql.append("\n");
      // The capture queue gets the capture name plus "_QT" and "_Q", as in the other setup paths.
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
      sql.append("    queue_table => '"+ StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",true) + "', \n");
      sql.append("    queue_name  => '"+ StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true) + "', \n");
      sql.append("    queue_user  => '"+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      // Lets dbsnmp read the new queue table's AQ$ view.
      sql.append("grant select on AQ$" + bean.getCaptureName()+ "_QT to dbsnmp;\n");
      sql.append("COMMIT;");
      sql.append("\n");
      return new String(sql);
   }

  /*
   * Description of method getDestCreateSQL1For9i.
   *
   * <p>This method generates the sql script for create action to be executed on the
   *  destination database</p>
   *  <p>This particular method generates the first part of the script which is only applicable for destionation database versions 9i/b>
   *  @param PageInfo - The PageInfo object used for the submit
   *  @param StreamSetupBean - The StreamSetupBean used for grabbing data
   *  @return String -The sql script to be executed on the destination database
   */
  public String getDestCreateSQL1For9i(PageInfo pi, StreamSetupBean bean)
    {
      // Destination counterpart of getSrcCreateSQL1For9i. It connects through the destination
      // descriptor and grants roles, AQ privileges and six rule privileges, with no LogMiner setup
      // and no commit.
      StringBuffer sql      = new StringBuffer();
      if(!bean.getPrepareForSQLGeneration())
      {
          try
          {
            bean.prepareDataForSQLGeneration(pi);
          }
          catch(SQLException sqle)
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug("SQLException" + sqle.toString());
              }
          }
      }
      // The same AQ rows as on the source, now granted to the destination admin.
      String[][] aqadmArray = 
      {{"ENQUEUE_ANY", "false"},
       {"DEQUEUE_ANY", "false"},
       {"MANAGE_ANY", "true"}};

      String[][] ruleadmArray = 
      { {"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ","true"},
        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"}};
   
      //Dest DB connect string
      String connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()+")(PORT="+bean.destDescriptor.getPort()+"))"+")"+"(CONNECT_DATA=(SID="+bean.destDescriptor.getServiceName() +")(server=DEDICATED)))";

      // A SYS user connects AS SYSDBA. Both forms reach the destination through the SID descriptor
      // built just above.
      if(bean.getDestSYSUser().equalsIgnoreCase("sys"))
      { //Connect as sysdba
        sql.append("connect   "+StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd())+"@"+StreamsRemoteHelper.prepForSQL(connectString,true)+ " as SYSDBA;\n");
      }
      else
      {//Connect without as SYSDBA
        sql.append("connect   "+ StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd()) + "@"+StreamsRemoteHelper.prepForSQL(connectString,true)+ ";\n");
      }

      //GRANT
      sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE to  " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
      // The role and package grants use prepForSQL without the flag argument.
      sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+ "; \n");
      sql.append("grant EXECUTE ON sys.dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
      sql.append("grant EXECUTE ON sys.dbms_aqadm to " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
      for(int x = 0; x<aqadmArray.length; x++)
      {
        String[] data = aqadmArray[x];
        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => '" + data[0] + "', \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true) + "', \n");
        sql.append("    admin_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      sql.append("BEGIN \n");
      sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
      sql.append("    user_name => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+ "'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");

      // The first six rule privileges. The other four come from getDestCreateSQL2For9i.
      for(int y = 0; y<ruleadmArray.length; y++)
      {
        String[] data = ruleadmArray[y];
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => " + data[0] + ", \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true) + "', \n");
        sql.append("    grant_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      return new String(sql);
    }

  /**
   * Destination counterpart of getSrcCreateSQL2For9i. It grants the remaining four rule
   * privileges, the evaluation context and package execution, then creates the apply queue as the
   * destination admin. Unlike the source half, it creates no database link.
   */
  public String getDestCreateSQL2For9i(PageInfo pageInfo, StreamSetupBean bean)
  {
    StringBuffer sql = new StringBuffer();

    // Lazy preparation without braces around the try, with the same debug-only handling.
    if(!bean.getPrepareForSQLGeneration())
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch(SQLException ex)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }

    // Define configuration information
    String ruleadmArray[][] =
    {
      {
        "DBMS_RULE_ADM.CREATE_ANY_RULE","true"
      },
      {
        "DBMS_RULE_ADM.ALTER_ANY_RULE","true"
      },
      {
        "DBMS_RULE_ADM.EXECUTE_ANY_RULE","true"
      },
      {
        "DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT","true"
      }
    };

    // The admin name is passed through QualifiedSQLName once and reused in every grant and grantee
    // value below.
    String destStrmUser = SQLCheckUtil.QualifiedSQLName(bean.getDestStrmUser());

    // connect to the destination database as the SYS user
    String connectString = "(DESCRIPTION="+
                          "(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()+")(PORT="+bean.destDescriptor.getPort()+")))" +
                          "(CONNECT_DATA=(SID="+bean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
    // A SYS user connects AS SYSDBA. Both forms go through the SID descriptor with the stored
    // password.
    if(bean.getDestSYSUser().equalsIgnoreCase("sys"))
      sql.append("connect   "+StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+
                           StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd())+"@"+
                           StreamsRemoteHelper.prepForSQL(connectString,true)+" as SYSDBA;\n");
    else
      sql.append("connect   "+StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+
                           StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd())+"@"+
                           StreamsRemoteHelper.prepForSQL(connectString,true)+";\n");

    // rule admin privileges
    for (int m=0; m<ruleadmArray.length; m++)
    {
      // Each row is one rule privilege constant with its grant_option flag.
      String[] data = ruleadmArray[m];
      sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
      sql.append("    privilege => "+data[0]+", \n");
      sql.append("    grantee => '"+destStrmUser+"', \n");
      sql.append("    grant_option => "+data[1]+"); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
    }

    // rule context privileges
    sql.append("BEGIN \n");
    sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
    sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
    sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
    sql.append("    grantee => '"+destStrmUser+"', \n");
    sql.append("    grant_option => false); \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");

    // set up apply
    sql.append("grant EXECUTE ON sys.dbms_capture_adm to "+destStrmUser+"; \n");
    // Package grants to the destination admin, ending with ALL PRIVILEGES and a COMMIT.
    sql.append("grant EXECUTE ON sys.dbms_apply_adm to "+destStrmUser+"; \n");
    sql.append("grant EXECUTE ON sys.dbms_rule_adm to "+destStrmUser+"; \n");
    sql.append("grant SELECT_CATALOG_ROLE to  "+destStrmUser+"; \n");
    sql.append("grant EXECUTE ON sys.dbms_streams_adm to "+destStrmUser+"; \n");
    sql.append("grant ALL PRIVILEGES to "+destStrmUser+"; \n");
    sql.append("COMMIT;");
    sql.append("\n");

    // connect to the destination database as admin
    sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"/"+
                         StreamsRemoteHelper.prepForSQL(bean.getDestStrmPwd())+"@"+
                         StreamsRemoteHelper.prepForSQL(connectString,true)+";\n");
    // After the commit, the script reconnects as the destination admin, so the apply queue is
    // owned by it.
    sql.append("\n");

    // The apply queue table and queue are named apply name plus "_QT" and "_Q", matching the apply
    // rules' default queue.
    sql.append("BEGIN \n");
    sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
    sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",true)+"', \n");
    sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
    sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");
    // Lets dbsnmp read the AQ$ view of the apply queue table.
    sql.append("grant select on AQ$"+bean.getApplyName()+"_QT to dbsnmp; \n");

    return new String(sql);
  }

  /**
   * Runs one statement over the given connection. A null connection or blank text is skipped
   * silently. A SQLException is logged at debug level and rethrown. The statement is closed on
   * success and, through finally, on failure.
   */
  private void execute(Connection conn, String sql) throws SQLException
  {
    PreparedStatement pstmt = null;

    try
    {
      // The statement is prepared only when there is something to run. Otherwise pstmt stays null
      // and nothing happens.
      if(conn != null && sql != null && !sql.trim().equals(""))
        pstmt = conn.prepareStatement(sql);
      if(pstmt != null)
      {
        // executeUpdate is used for DDL and PL/SQL blocks alike. Its row count is not needed.
        pstmt.executeUpdate();
        pstmt.close();
        // Clearing the reference after closing keeps finally from closing it a second time.
        pstmt = null;
      }
    }
    catch(SQLException se)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in creating stream admin for 9i" + se);
      throw se;
    }
    finally
    {
      if(pstmt != null)
        pstmt.close();
    }
  }

  /**
   * Wraps the password in double quotes for IDENTIFIED BY: abc becomes "abc". A password
   * containing a double quote is rejected with SQLException, since it cannot be written inside the
   * quotes. A null password throws NullPointerException from indexOf.
   */
  private static String quotePassword(String passwd) throws SQLException
  {
    if(passwd.indexOf('"') >= 0)
      throw new SQLException("Invalid password");
    return "\"" + passwd + "\"";
  }

  //Method to create the streams admin user for a pre10g database.
  public boolean createPre10gStrmAdmin(Connection conn, String user, String passwd )
    throws SQLException
  {
    // sql before the first privilege part.
    StringBuffer sql = new StringBuffer();

    // With any argument null, nothing runs and the method still returns true. Otherwise each
    // statement runs in order and the first failure propagates, leaving the statements already run
    // in effect.
    if( (user!=null) && (conn!=null) && (passwd!=null))
    {
      // The user name is passed through QualifiedSQLName before it is used in any statement.
      user = SQLCheckUtil.QualifiedSQLName(user);
      // aq privileges
      String aqadmArray[][] =
      {
        {
          "ENQUEUE_ANY","false"
        },
        {
          "DEQUEUE_ANY","false"
        },
        {
          "MANAGE_ANY","true"
        }
      };

      // Define configuration information
      String ruleadmArray[][] =
      {
        {
          "DBMS_RULE_ADM.CREATE_RULE_SET_OBJ","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_RULE_OBJ","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_ANY_RULE_SET","true"
        },
        {
          "DBMS_RULE_ADM.ALTER_ANY_RULE_SET","true"
        },
        {
          "DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_ANY_RULE","true"
        },
        {
          "DBMS_RULE_ADM.ALTER_ANY_RULE","true"
        },
        {
          "DBMS_RULE_ADM.EXECUTE_ANY_RULE","true"
        },
        {
          "DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT","true"
        }
      };

      // The same LogMiner check as the script forms, here against the given connection.
      StreamSetupCommandHandler ch = StreamSetupCommandHandler.getInstance();
      // if logmnrts does not exists we have to create it.
      boolean exists = ch.checkLogMnrTS(conn, "LOGMNRTS");
      // LogMiner preparation runs only when the tablespace check fails, so a second run does not
      // try to create LOGMNRTS again.
      if(!exists)
      {
        // Enable Supplemental Logging for Primary Key Columns.
        execute(conn, "ALTER DATABASE ADD SUPPLEMENTAL LOG DATA(PRIMARY KEY, UNIQUE INDEX) COLUMNS \n");
        // Alter system to archive log.
        execute(conn,"ALTER SYSTEM ARCHIVE LOG START \n");
        // Alter system to switch the logs.
        execute(conn,  "ALTER SYSTEM SWITCH LOGFILE \n");
        // Create logmnr tablespace.
        execute(conn, "CREATE TABLESPACE LOGMNRTS DATAFILE 'logmnrts_92.dbf' SIZE 25M REUSE AUTOEXTEND ON MAXSIZE UNLIMITED \n");
        // Set the log mining tablespace
        sql = new StringBuffer();
        // The tablespace assignment is sent as its own anonymous block, without a "/" terminator,
        // since JDBC runs it directly.
        sql.append("BEGIN \n");
        sql.append(" DBMS_LOGMNR_D.SET_TABLESPACE('LOGMNRTS'); \n");
        sql.append("END; \n");
        // Each step runs by itself. A failure stops the method before the user is created.
        execute(conn, sql.toString());
      }

      // Create user
      execute(conn, "create user "+user+" identified by " + quotePassword(passwd));

     // grant connect, resources etc
     sql = new StringBuffer();
      // Unlike the script forms, each statement here is executed on its own with execute rather
      // than collected into one script.
      sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to  "+user+" \n");
      execute(conn,sql.toString());

     // grant select dictionary
     sql = new StringBuffer();
      sql.append("grant SELECT ANY DICTIONARY to  "+user+" \n");
      execute(conn, sql.toString());

     // grant execute aq
     sql = new StringBuffer();
     sql.append("grant EXECUTE ON sys.dbms_aq to  "+user+" \n");
     execute(conn, sql.toString());

     // grant execute aqadm
     sql = new StringBuffer();
      sql.append("grant EXECUTE ON sys.dbms_aqadm to  "+user+" \n");
      execute(conn,sql.toString());

     // loop thru aq privileges
     sql = new StringBuffer();
      // Each privilege gets its own block, executed immediately. The buffer is then replaced, so
      // the next block does not repeat the previous one.
      for(int x=0; x<aqadmArray.length; x++)
      {
        String[] data = aqadmArray[x];
        sql.append("BEGIN \n");
      sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
      sql.append("    privilege => '"+data[0]+"', \n");
      sql.append("    grantee => '"+user+"', \n");
      sql.append("    admin_option => "+data[1]+"); \n");
      sql.append("END; \n");
        execute(conn, sql.toString());
      sql = new StringBuffer();
      }

     // grant type access to user.
     sql = new StringBuffer();
     sql.append("BEGIN \n");
     sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
     sql.append("    user_name => '"+user+"'); \n");
     sql.append("END; \n");
     execute(conn,sql.toString());

      // grant rule admin privileges
     sql = new StringBuffer();
      // The ten rule privileges are sent one block at a time, each with grant option.
      for (int y=0; y<ruleadmArray.length; y++)
      {
        String[] data = ruleadmArray[y];
        sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
      sql.append("    privilege => "+data[0]+", \n");
      sql.append("    grantee => '"+user+"', \n");
      sql.append("    grant_option => "+data[1]+"); \n");
      sql.append("END; \n");
        execute(conn, sql.toString());
      sql = new StringBuffer();
      }

     // grant rule context privileges.
     sql = new StringBuffer();
      sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
      sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
      sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
      sql.append("    grantee => '"+user+"', \n");
      sql.append("    grant_option => false); \n");
      sql.append("END; \n");
      // Execute on the built-in evaluation context, sent as one block.
      execute(conn, sql.toString());

      // grant set up capture
      sql = new StringBuffer();
      // The final grants are plain statements passed straight to execute.
      execute(conn, "grant EXECUTE ON sys.dbms_capture_adm to  "+user+" \n");
      execute(conn, "grant EXECUTE ON sys.dbms_apply_adm to  "+user+" \n");
      execute(conn, "grant EXECUTE ON sys.dbms_rule_adm to  "+user+" \n");
      execute(conn, "grant SELECT_CATALOG_ROLE to  "+user+" \n");
      execute(conn, "grant EXECUTE ON sys.dbms_streams_adm to  "+user+" \n");
      execute(conn, "grant ALL PRIVILEGES to  "+user+" \n");
    }
    // The method returns true whenever it ends normally. Failures arrive as SQLException.
    return true;
  }

  /**
   * Generating the entire script - for Jobs and for editing the Script.
   */
  public String getReplicateSQLFor101OrBelow(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    // Builds the complete script for the flow without MAINTAIN_*. Directory objects are generated
    // first, then the setup, data copy and start steps are chained. Data Pump import and SCN calls
    // are used when both versions are 10 or later; exp/imp and the pre-10 start step are used
    // otherwise. Default directory objects are dropped at the end.
    bean.generateDirObjs();
    StringBuffer sql = new StringBuffer();

    // Both versions must be 10 or above for the Data Pump path. If either is older, the exp/imp
    // path is taken.
    if(isVersionEqualOrHigherTo10g(bean.getSrcVersion()) && isVersionEqualOrHigherTo10g(bean.getDestVersion()))
    {
      // The buffer returned by the setup generator becomes the result, and the next two steps are
      // appended to it.
      sql = getSaveConstructSetupSQL(pageInfo, bean, isJobSubmitMode);
      sql.append(getSaveExportImportScript(pageInfo, bean, isJobSubmitMode));
      sql.append(getSaveConstructStartupSQL(pageInfo, bean, isJobSubmitMode));
    }
    else
    {
      // The pre-10 data copy and start step return text that is appended after the setup script.
      sql.append(getSaveConstructSetupSQL(pageInfo, bean, isJobSubmitMode));
      sql.append(getSaveExportImportScript9i(pageInfo, bean, isJobSubmitMode));
      sql.append(getSaveConstructStartupSQL9i(pageInfo, bean, isJobSubmitMode));
    }

    // With bScript true in script mode, the directory drops keep substitution variables. In job
    // mode they use the stored passwords.
    if(sql.length() > 0)
      appendDropDefaultDirObjectSQL(bean, sql, !isJobSubmitMode);

    return new String(sql);
  }

  /**
   * Builds the MAINTAIN_*-based script for the chosen scope: error exit clause, database link
   * setup, then schema, table, global or tablespace replication, or downstream log setup when none
   * of those applies. A setup that is not downstream and has no scope returns "select sysdate from
   * dual" at once, skipping every trailing section.
   */
  public String getReplicateSQL(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    StringBuffer sqlrepl = new StringBuffer();

    // Lazy preparation, then the directory objects that the MAINTAIN_* parameters name.
    if(!bean.getPrepareForSQLGeneration())
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch(SQLException ex)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }

    bean.generateDirObjs();

    // WHENEVER SQLERROR EXIT makes SQL*Plus stop at the first failing statement from here on.
    sql.append(getErrorClause(true));
    // Link creation comes before any MAINTAIN_* call, since those calls use the links between the
    // databases.
    sql.append(getCreateStrmUserSQL(bean, pageInfo, isJobSubmitMode));

    if(bean.isSchemaRule())
    {
      sql.append(getSchemaReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else if(bean.isTableRule())
    {
      sql.append(getTableReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else if(bean.isGlobalRule())
    {
      sql.append(getGlobalReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else if(bean.isTTS())
    {
      sql.append(getTTSReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else
    {
      // if not downstream capture
      if(!bean.getConfigDownstream())
        return "select sysdate from dual";
      // Without a replication scope but with downstream capture, only the downstream log transport
      // setup is written.
      sql.append(getDownstreamLogSetupSQL(bean,pageInfo));
    }

    sql.append(sqlrepl);

    if(sql.length() > 0)
    {
      // The trailing sections run in order: check for recoverable script errors, enable the
      // deferred downstream log destination, restart the downstream capture, then drop default
      // directory objects.
      appendErrorCall(bean, sql, isJobSubmitMode);
      appendEnableLog(sql, bean, isJobSubmitMode);
      appendRestartCaptureCall(sql, bean, isJobSubmitMode);
      appendDropDefaultDirObjectSQL(bean, sql, !isJobSubmitMode);
    }
    return new String(sql);
  }

  /**
   * With exit true the result is "WHENEVER SQLERROR  EXIT SQL.SQLCODE; \n"; with false it is
   * "WHENEVER SQLERROR  CONTINUE; \n". Callers place a false clause before DROP statements that
   * may fail because the object is absent, and a true clause right after.
   */
  public String getErrorClause(boolean exit)
  {
    String sql = "WHENEVER SQLERROR ";
    if(exit)
      sql = sql + " EXIT SQL.SQLCODE; \n";
    else
      sql = sql + " CONTINUE; \n";

    return sql;
  }


  /**
   * Writes a DECLARE block that fills a 1-based DBMS_UTILITY.UNCL_ARRAY with the included schemas
   * and calls MAINTAIN_SCHEMAS with the standard parameters. The caller adds the "/" terminator.
   */
  private void appendMaintainSchemaSql(StreamSetupBean bean, StringBuffer sql)
  {
    sql.append("  DECLARE\n");
    sql.append("    schemas DBMS_UTILITY.UNCL_ARRAY;\n");
    sql.append("  BEGIN\n");

    Vector vIncSchemas = bean.getIncludedSchemas();
    StringBuffer tmp = new StringBuffer();

    // Schemas HR and SCOTT become schemas(1) := '"HR"'; and schemas(2) := '"SCOTT"';. The double
    // quotes keep each name's exact case.
    for(int i=0; i<vIncSchemas.size(); i++)
    {
      // schema names are double-quoted
      sql.append("    schemas(" + (i+1) + ") := " +
                 "'\"" + SQLCheckUtil.QualifiedSQLName((String)vIncSchemas.elementAt(i)) + "\"'" + ";\n");
    }

    String downstreamDB = "";
    // For downstream capture the procedure name gets "@" plus the downstream source global name,
    // so the call is made through that link.
    if(bean.getConfigDownstream())
      downstreamDB = "@"+bean.getDwnSrcGlobalName();

    sql.append("  DBMS_STREAMS_ADM.MAINTAIN_SCHEMAS" + SQLCheckUtil.QualifiedSQLName(downstreamDB) + "(\n");
    sql.append("  schema_names                      =>      schemas,\n");
    // The standard parameters follow the schema array and close the call.
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }

  /**
   * Writes the connect block, the MAINTAIN_SCHEMAS call ended by "/", then negative rules for
   * excluded tables when getTableExclusionSql returns any.
   */
  public String getSchemaReplicateSQL(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql, isJobSubmitMode);
    StringBuffer sqlsch = new StringBuffer();
    appendMaintainSchemaSql(bean, sqlsch);
    // The "/" terminator makes SQL*Plus run the DECLARE block.
    sqlsch.append("  / \n");
    append(sql, sqlsch.toString());
    // get any subset rules for excluded tables.
    String exclude = getTableExclusionSql(bean);
    // getTableExclusionSql returns null when no tables are excluded, so nothing extra is added.
    if (exclude!=null) append(sql, exclude+"\n");
    return new String(sql);
  }

  /**
   * Same shape as the schema form, calling MAINTAIN_TABLES. Table names pass through
   * QualifiedSQLName but are not wrapped in double quotes.
   */
  private void appendMaintainTableSql(StreamSetupBean bean, StringBuffer sql)
  {
    sql.append("DECLARE\n");

    sql.append("  tables DBMS_UTILITY.UNCL_ARRAY;\n");

    sql.append("BEGIN\n");

    Vector vIncTables = bean.getIncludeTableDataSource().getTables();
    StringBuffer tmp = new StringBuffer();

    for(int i=0; i<vIncTables.size(); i++)
    {
      // Example: two tables give tables(1) and tables(2), with indexes starting at 1.
      sql.append("    tables(" + (i+1) + ") :=" +
                 " '" + SQLCheckUtil.QualifiedSQLName((String)vIncTables.elementAt(i)) + "';\n");
    }

    sql.append("DBMS_STREAMS_ADM.MAINTAIN_TABLES(\n");
    sql.append("  table_names   => tables,\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }

  /**
   * Fills a tablespace set with the selected tablespaces and calls MAINTAIN_TTS with the standard
   * parameters.
   */
  private void appendMaintainTTSSql(StreamSetupBean bean, StringBuffer sql)
  {
    sql.append("DECLARE\n");
    sql.append("  table_spaces DBMS_STREAMS_TABLESPACE_ADM.TABLESPACE_SET;\n");

    sql.append("BEGIN\n");

    Vector vIncTS = bean.getSelectedTS();
    StringBuffer tmp = new StringBuffer();

    for(int i=0; i<vIncTS.size(); i++)
    {
      // Tablespace names fill the set from index 1 in the order returned by getSelectedTS.
      sql.append("    table_spaces(" + (i+1) + ") :=" +
                 " '" + SQLCheckUtil.QualifiedSQLName((String)vIncTS.elementAt(i)) + "';\n");
    }

    sql.append("DBMS_STREAMS_ADM.MAINTAIN_TTS(\n");
    sql.append("  tablespace_names   => table_spaces,\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }

  /**
   * Writes the connect, the MAINTAIN_TABLES call, then the subset rules. getSubsetExclusionSql
   * always returns text, so its progress block is always appended.
   */
  public String getTableReplicateSQL(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql, isJobSubmitMode);
    StringBuffer sqltab = new StringBuffer();
    appendMaintainTableSql(bean, sqltab);
    sqltab.append("/ \n");
    append(sql, sqltab.toString());

    // get any subset rules for excluded tables.
    String exclude = getSubsetExclusionSql(bean);
    if (exclude!=null) append(sql, exclude+"\n");
    return new String(sql);
  }

      /**
       * Appends connect, DROP DIRECTORY and COMMIT for each side whose directory object has the
       * default name "ORA_EM_STRM_DPUMP_10205"; other names are left in place. With bScript true
       * the password stays a substitution variable; otherwise the stored one is used, masked in
       * the echo. Missing values fall back to variables such as &strm_adm_db1 and &db1.
       */
      private void appendDropDefaultDirObjectSQL(StreamSetupBean bean, StringBuffer sql,boolean bScript)
      {
        String src_strm_pwd_tmp = "&strm_pwd_src";
        String src_strm_user_tmp = "&strm_adm_db1";
        String srcConnectString = "&db1";

        String dest_strm_pwd_tmp = "&strm_pwd_dest";
        String dest_strm_user_tmp = "&strm_adm_db2";
        String destConnectString = "&db2";
  
        boolean bDropSrc = true;
        boolean bDropDest = true;

        if(!"ORA_EM_STRM_DPUMP_10205".equals(bean.getSourceDirectoryObject()))
          bDropSrc = false;
        if(!"ORA_EM_STRM_DPUMP_10205".equals(bean.getDestDirectoryObject()))
          bDropDest = false;
      
        // The destination descriptor replaces &db2 only when a destination host is known.
        if (bean.getDestHost()!=null)
        {
          destConnectString = this.getDestTNSName(bean);
        }
        if (bean.getDestStrmUser() != null )
        {
          dest_strm_user_tmp = bean.getDestStrmUser();
        }
        // Stored passwords are used only in job mode and only for a side that is actually dropped.
        if( (!bScript) && (bDropDest))
        {
          if (bean.getDestStrmPwd() != null)
          {
            dest_strm_pwd_tmp = bean.getDestStrmPwd();
          }
        }
        // The source descriptor comes from getSrcTNSName when the bean has a connection.
        if (bean.getEMConnection()!=null)
        {
          srcConnectString = this.getSrcTNSName(bean);
        }
        if (bean.getSrcStrmUser() != null )
        {
          src_strm_user_tmp = bean.getSrcStrmUser();
        }
        if((!bScript) && (bDropSrc))
        {
          if (bean.getSrcStrmPwd() != null)
          {
            src_strm_pwd_tmp = bean.getSrcStrmPwd();
          }
        }

        if(bDropSrc)
        {
          // The connect goes through the full descriptor, with "******" in the echo.
          append(sql,"connect "+src_strm_user_tmp+"/"+src_strm_pwd_tmp+"@"+srcConnectString,
          "connect "+src_strm_user_tmp+"/******@"+srcConnectString); 
          append(sql,"DROP DIRECTORY "+bean.getSourceDirectoryObject());
          append(sql,"COMMIT");
        }
        if(bDropDest)
        {
          append(sql,"connect "+dest_strm_user_tmp+"/"+dest_strm_pwd_tmp+"@"+destConnectString,
          "connect "+dest_strm_user_tmp+"/******@"+destConnectString); 
          append(sql,"DROP DIRECTORY "+bean.getDestDirectoryObject());
          append(sql,"COMMIT");
        }
      }
      
 

  /**
   * Writes the opening connect for a MAINTAIN_* section: to the downstream database when
   * downstream capture is used, otherwise as the source admin; then server output and an error
   * exit clause. Job mode embeds the password with a masked echo; script mode uses &strm_pwd_src.
   * An exception, for example from the secure-target lookup, is logged and leaves the buffer
   * partly written.
   */
  private void appendConnectSql(StreamSetupBean bean, StringBuffer sql,boolean isJobSubmitMode)
  {
    
    String srcConnectString;
    String protocol = "TCP";    
    try
    {
      if(bean.getUsingDownstream())
      {
        // A downstream target marked secure switches the descriptor to TCPS.
        if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(),bean.getDwnSrcTargetType(),DBConnectionUtil.getReposConnection()))
        {
          protocol = "TCPS";
        }
        srcConnectString = "'(DESCRIPTION="+
              "(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+bean.dwnSrcDescriptor.getHostName()
              +")(PORT="+bean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+
              bean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'; \n";
        if(isJobSubmitMode)
        {
          append(sql,"connect "+ bean.getDwnSrcUser()+"/"+bean.getDwnSrcPass()+"@" + srcConnectString,
                  "connect "+ bean.getDwnSrcUser()+"/******"+"@" + srcConnectString);
        }
        else
        {
          // Script mode appends the connect directly, so no PROMPT echo is written for it.
          sql.append("connect "+ bean.getDwnSrcUser()+"/&strm_pwd_src;");
          sql.append("\n");
        }
      }
      else
      {
        // The source connect has no identifier, so it reaches the client's default database.
        if (isJobSubmitMode) 
        {
          append(sql,"connect "+ bean.getSrcStrmUser()+"/"+bean.getSrcStrmPwd(),
                     "connect "+ bean.getSrcStrmUser()+"/******");
        }
        else
        {
          sql.append("connect "+ bean.getSrcStrmUser()+"/&strm_pwd_src;");
          sql.append("\n");
        }
      }
      sql.append("set serverout on; \n");
      // After connecting, any failing statement ends the script.
      append(sql,"WHENEVER SQLERROR EXIT SQL.SQLCODE; \n");
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
                    s_log.debug("Exception :: => ",e);
    }
  }

  /*=================================================================  
    Sets the various File Parameters that are required by STREAMS.
  =================================================================*/
  public void setFileParameters(StreamSetupBean bean)
  {
    // The names share one timestamp, so the script, dump and log of one setup can be matched. Each
    // is set only when the bean has none, so repeated calls keep the first names.
    String appendTS = getUniqueTimeStamp();
    String scriptName = "streams_setup_"+appendTS+".sql";
    String dumpFileName = "streams_setup_"+appendTS+".dmp";
    String logFileName = "streams_setup_"+appendTS+".log";
    String performAction = "TRUE";

    // perform_actions defaults to TRUE. The gen*Replicate methods set FALSE before this runs, and
    // that value is kept.
    if(bean.getPerformAction() == null)
      bean.setPerformAction(performAction);

    if (bean.getSetupScriptName() == null)
    {
      bean.setSetupScriptName(scriptName);
    }
    if(bean.getDmpFile() == null)
    {
      bean.setDmpFile(dumpFileName);
    }
    if(bean.getLogFile() == null)
    {
      bean.setLogFile(logFileName);
    }
  }

  /*=====================================================================  
    Appends the standard parameters of a MAINTAIN_* command.
   =====================================================================*/
  private void appendStdManageParams(StreamSetupBean bean, StringBuffer sql)
  {
    // Writes the named parameters that follow the opening parenthesis written by the caller,
    // ending with include_ddl and ");". Optional parameters are left out when their value is null,
    // so the procedure defaults apply.
    String source = bean.getDBName();
    String sourceDirObj = null;

    // Downstream setups write the script into STANDBY_LOG_LOC, the directory created by
    // getDownstreamLogSetupSQL. Otherwise the source directory object is used.
    if(bean.getUsingDownstream())
    {
      sourceDirObj = "STANDBY_LOG_LOC";
    }
    else
    {
      sourceDirObj = bean.getSourceDirectoryObject();
    }

    // Called here so the script, dump and log names exist before they are written.
    setFileParameters(bean);

    if(sourceDirObj != null)
      sql.append("  source_directory_object           =>      "+SQLCheckUtil.enquoteLiteral(bean.getSourceDirectoryObject())+",\n");
    if(bean.getDestDirectoryObject() != null)
      sql.append("  destination_directory_object      =>      "+SQLCheckUtil.enquoteLiteral(bean.getDestDirectoryObject())+",\n");
    if(source != null)
      sql.append("  source_database                   =>      "+SQLCheckUtil.enquoteLiteral(source)+",\n");
    if(bean.getDestGlobalName() != null)
      sql.append("  destination_database              =>      "+SQLCheckUtil.enquoteLiteral(bean.getDestGlobalName())+",\n");
    // perform_actions is written unquoted, so the stored value must be a boolean literal such as
    // TRUE or FALSE.
    sql.append("  perform_actions                       =>      "+bean.getPerformAction()+",\n");
    sql.append("  script_name                                       =>      "+SQLCheckUtil.enquoteLiteral(bean.getSetupScriptName())+",\n");
    // The script directory is STANDBY_LOG_LOC for downstream setups and the source directory
    // object otherwise.
    if(bean.getUsingDownstream())
    {
      sql.append("  script_directory_object               =>      "+SQLCheckUtil.enquoteLiteral("STANDBY_LOG_LOC")+",\n");
    }
    else
    {
      sql.append("  script_directory_object               =>      "+SQLCheckUtil.enquoteLiteral(sourceDirObj)+",\n");
    }
    sql.append("  dump_file_name                        =>      "+SQLCheckUtil.enquoteLiteral(bean.getDmpFile())+",\n");
      // Capture parameters are written only for a non-empty capture name, with queue table and
      // queue named capture name plus "_QT" and "_Q".
      if( (bean.getCaptureName() != null) && (!bean.getCaptureName().equals("")) )
    {
    sql.append("  capture_name                              =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),false))+",\n");
    sql.append("  capture_queue_table                       =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",false))+",\n");
    sql.append("  capture_queue_name                        =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",false))+",\n");
    }
    if(bean.getSrcStrmUser() != null)
        sql.append("  capture_queue_user                        =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),false))+",\n");
    if(bean.getPropagateName() != null)
      sql.append("  propagation_name                          =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),false))+",\n");
       // Apply parameters are written only for a non-empty apply name.
       if( (bean.getApplyName() != null) && (!bean.getApplyName().equals("")) )
    {
        sql.append("  apply_name                                =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getApplyName(),false))+",\n");

      // When the downstream database is also the destination, the apply queue parameters reuse the
      // capture queue names, so capture and apply share one queue on that database.
      if((bean.getUsingDownstream()) && (bean.getDwnSrcGlobalName().equals(bean.getDestGlobalName())))
      {
        if( (bean.getCaptureName() !=null) && (! bean.getCaptureName().equals("")))
        {      
          sql.append("  apply_queue_table                         =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",false))+",\n");
          sql.append("  apply_queue_name                          =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",false))+",\n");
        }
      }
      else
      {            
        // Otherwise the apply queue table and queue are qualified with the destination admin, for
        // example STRMADMIN.APPLY1_QT and STRMADMIN.APPLY1_Q.
        sql.append("  apply_queue_table                         =>   "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),false)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",false))+",\n");
        sql.append("  apply_queue_name                          =>    "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),false)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",false))+",\n");
      }

    }
    else if((bean.getUsingDownstream()) && (bean.getDwnSrcGlobalName().equals(bean.getDestGlobalName()))&& 
            (bean.getCaptureName() !=null) && (! bean.getCaptureName().equals("")))
    {
      sql.append("  apply_queue_table                         =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",false))+",\n");
      sql.append("  apply_queue_name                          =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",false))+",\n");
    }

    // apply_queue_user is written whenever the destination admin is known, whichever apply queue
    // branch ran.
    if(bean.getDestStrmUser() != null)
      sql.append("  apply_queue_user                      =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),false))+
                                     ",\n");
    {
      // With different admins, no apply name and no downstream capture, the apply queue names are
      // derived from the source database name. Source "SRC.WORLD" gives queue SRC$APPQ and table
      // SRC$APPQT, both under the destination admin.
      if((!(bean.getSrcStrmUser().equals(bean.getDestStrmUser()))) && (bean.getApplyName()==null) && 
         (!bean.getUsingDownstream()))
      {
      String applyQName = generateApplyQueueName(bean);
      applyQName = SQLCheckUtil.QualifiedSQLName(applyQName);
      sql.append("  apply_queue_table                         =>       '\"" + SQLCheckUtil.QualifiedSQLName(bean.getDestStrmUser()) + "\"." + applyQName + "T',\n");
      sql.append("  apply_queue_name                          =>       '\"" + SQLCheckUtil.QualifiedSQLName(bean.getDestStrmUser()) + "\"." + applyQName + "',\n");
      }
    }
  
    // The log file name comes from setFileParameters, so it is set by now.
    sql.append("  log_file                                  =>      "+
                                        SQLCheckUtil.enquoteLiteral(bean.getLogFile())+",\n");
    sql.append("  bi_directional                            =>      "+
                                        bean.getBidirectional()+",\n");
    sql.append("  include_ddl                           =>      "+
                                        bean.getDDLChanges()+");\n");
  }

  /* Builds the apply queue name from the first part of the source database name. */
  private String generateApplyQueueName(StreamSetupBean bean)
  {
    // Takes the part of the source database name before the first dot and adds "$APPQ", so
    // "SRC.WORLD" gives "SRC$APPQ". A null name gives "STREAMS_APPLY_Q".
    String source = bean.getDBName();
    StringTokenizer srcTokens;
    String queueName = "STREAMS_APPLY_Q";
    String src=null;

    if(source != null)
    {
      srcTokens = new StringTokenizer(source,".");
      if(srcTokens != null)
      {
        src = srcTokens.nextToken();
        queueName = src+"$APPQ";
      }
    }
    return (queueName);
  }


  /*===============================================
    Generates the script for Manage Global.
  ================================================*/

  private void appendMaintainGlobalSql(StreamSetupBean bean, 
                                                             StringBuffer sql)
  {
    // The global MAINTAIN call has no name array. Only the standard parameters are passed.
    sql.append("BEGIN\n");
    sql.append("DBMS_STREAMS_ADM.MAINTAIN_GLOBAL(\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }


  /*====================================================================
    Appends the schemas/tables that have been excluded to be part of 
    setup depending on their inclusion_rule set to the MAINTAIN_GLOBAL
  ====================================================================*/

  private String getGlobalExclusionSql(StreamSetupBean bean)
  {

    // Builds negative rules (inclusion_rule false) on the capture process for excluded schemas and
    // excluded tables, with a progress message after each group. With nothing excluded it returns
    // an empty string rather than null.
    Vector   vSchemaList = bean.getExcludedSchemas();
    StringBuffer sql = new StringBuffer(1024); 

    if(vSchemaList.size() > 0)
    {
      for(int i=0;i<vSchemaList.size();i++)
      {

            String schemaName = (String)vSchemaList.elementAt(i);
            sql.append("BEGIN \n");
            sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
            // Values go through enquoteLiteral, which produces the complete quoted literal, so no
            // surrounding quotes are written here.
            sql.append("    schema_name        => "+SQLCheckUtil.enquoteLiteral(schemaName.toString())+", \n");
            sql.append("    streams_type       => 'capture', \n");
            sql.append("    streams_name       => "+SQLCheckUtil.enquoteLiteral(bean.getCaptureName())+", \n");
            // The queue name is enquoted as one literal, owner and queue joined by a dot.
            if(!bean.captureObj.isNew())
              sql.append("    queue_name         => "+SQLCheckUtil.enquoteLiteral(bean.captureObj.getQueueOwner()+"."+bean.captureObj.getQueueName())+", \n");
             else
            sql.append("    queue_name         => "+SQLCheckUtil.enquoteLiteral(bean.getSrcStrmUser()+"."+bean.getCaptureName()+"_Q")+", \n");
            sql.append("    include_dml        => "+bean.getDMLChanges()+", \n");
            sql.append("    include_ddl        => "+bean.getDDLChanges()+", \n");
            sql.append("    include_tagged_lcr => true, \n");
            // inclusion_rule false puts the rule in the negative rule set, so changes in this
            // schema are discarded by the capture process.
            sql.append("    inclusion_rule     => false); \n");   
            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");
         }

        sql.append("BEGIN \n");
        sql.append("DBMS_OUTPUT.PUT_LINE("+SQLCheckUtil.enquoteLiteral("*** Progress Message ===> "+
                              "Configure Global Rule at the source database "+
                               bean.getSourceName()+". Added schema rules to the negative ruleset of "+
                               "the capture process: "+bean.getCaptureName()+" successfully. ***")+");\n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
       
     }

    //Now Take care of excluded tables
    // if it is manage global , include rule=false means excludes the tables from ADD_TABLE_RULES inclusion_rule =>false
    TableList tableList = bean.getExcludeTableGlobalRuleDataSource();
    // Excluded tables come from the global-rule exclusion list, separate from the schema-rule list
    // used by getTableExclusionSql.
    Vector    vTableList = tableList.getTables();


    if(vTableList.size() > 0)
    {
        tableList.getRowCount();
        for(int i=0;i<vTableList.size();i++)
        {

            String tableName = (String) vTableList.elementAt(i);
            sql.append("BEGIN \n");
            sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
            // Table names are qualified by canonicalize and then enquoted.
            sql.append("    table_name         => "+SQLCheckUtil.enquoteLiteral(canonicalize(tableName))+", \n");
            sql.append("    streams_type       => 'capture', \n");
            sql.append("    streams_name       => "+SQLCheckUtil.enquoteLiteral(bean.getCaptureName())+", \n");
            String qname = null;
            if(!bean.captureObj.isNew())
              qname = bean.captureObj.getQueueOwner()+"."+bean.captureObj.getQueueName();
            else
              qname = bean.getSrcStrmUser()+"."+bean.getCaptureName()+"_Q";
        
            sql.append("    queue_name         => "+SQLCheckUtil.enquoteLiteral(qname)+", \n");
            sql.append("    include_dml        => "+bean.getDMLChanges()+", \n");
            sql.append("    include_ddl        => "+bean.getDDLChanges()+", \n");
            sql.append("    include_tagged_lcr => true, \n");
            // A negative table rule discards that table's changes while the global rule captures
            // the rest.
            sql.append("    inclusion_rule     => false); \n");   
            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");

         }

        sql.append("BEGIN \n");
        sql.append("DBMS_OUTPUT.PUT_LINE("+SQLCheckUtil.enquoteLiteral("*** Progress Message ===> "+
                              "Configure Global Rule at the source database "+
                               bean.getSourceName()+". Added schema rules to the negative ruleset of "+
                               "the capture process: "+bean.getCaptureName()+" successfully. ***")+");\n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
       
     }
     
     return (sql.toString());
 }


  public String getGlobalReplicateSQL(StreamSetupBean bean, PageInfo pageInfo,boolean isJobSubmitMode)
  {

    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql,isJobSubmitMode);    
    StringBuffer sqlglo = new StringBuffer();
    appendMaintainGlobalSql(bean, sqlglo);
    sqlglo.append("/ \n");
    append(sql,sqlglo.toString());
    // getGlobalExclusionSql never returns null, so this always appends, even when the text is
    // empty.
    String exc = getGlobalExclusionSql(bean);
    if(exc!=null)
      append(sql, exc);
    return new String(sql);

  }


  /**
   * Creates the tablespace directory objects on the source over JDBC during generation, then
   * writes the MAINTAIN_TTS call and the drops for those directory objects.
   */
  public  String getTTSReplicateSQL(StreamSetupBean bean, PageInfo pageInfo,boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql,isJobSubmitMode);
    createTTSDirObjects(bean);
    StringBuffer sqltts = new StringBuffer();
    appendMaintainTTSSql(bean, sqltts);
    sqltts.append("/ \n");
    append(sql,sqltts.toString());
    // With bScript true in script mode, the drop connect keeps the password variable.
    appendTTSDirObjectsDropSQL(bean,sql,!isJobSubmitMode);
    return new String(sql);
  }
  
 /**
  * Runs the MAINTAIN_* block, built with perform_actions FALSE, on the bean's connection; the
  * database writes a script file into the script directory instead of acting. The file path comes
  * from getScriptPath, downstream setups first transfer the file back, and the file is read as one
  * string. Every failure is rethrown as SQLException carrying only the original message.
  */
 private String getSqlScriptFromSingleStepAPI(StreamSetupBean bean, String sp) throws SQLException, IOException
    {
      
     PreparedStatement stmt = null;
     String sqlString = null;

     try
     {
       EMConnection reposConn = bean.getEMConnection();

       // The block text is sent as one statement, the same way the DECLARE or BEGIN block was
       // built.
       stmt = reposConn.prepareStatement(sp);
       stmt.executeUpdate();

       // The path is built from the source directory object and the script name chosen by
       // setFileParameters.
       String generatedScript = getScriptPath(bean, bean.getSetupScriptName());
  
       StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
       // With downstream capture the script is written on the downstream database, so it is
       // transferred before being read.
       if (bean.getUsingDownstream())
       {
          if (!handler.transferDSScript(reposConn, bean, true))
            throw new SQLException("Could not transfer the setup script from the downstream database");
       }
       sqlString = handler.readRemoteFileAsString(bean, generatedScript);
     }
     catch (Exception se)
     {
       throw new SQLException(se.getMessage());
     }
     finally
     {
          // The statement is closed whether the call succeeded or not.
          if(stmt != null)
            JDBCUtil.close(stmt);
     }

     return sqlString;

  }


    /*!
     * Generates the setup script and copies it into the given stream
     */
    private void getSqlScriptFromSingleStepAPIAsStream(PrintWriter out, StreamSetupBean bean, String sp)
    throws SQLException, IOException {
        // Same steps as getSqlScriptFromSingleStepAPI, but copies the file into out instead of
        // building a String, and logs the failure before rethrowing it.
        PreparedStatement stmt = null;
        String sqlString = null;
        try {
            EMConnection reposConn = bean.getEMConnection();

            stmt = reposConn.prepareStatement(sp);
            stmt.executeUpdate();

            String generatedScript = getScriptPath(bean, bean.getSetupScriptName());

            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
            if (bean.getUsingDownstream()) {
                if (!handler.transferDSScript(reposConn, bean, true))
                    throw new SQLException("Could not transfer the setup script from the downstream database");
            }

            handler.readRemoteFileToStream(bean, generatedScript, out);

        } catch (Exception se) {
            if (s_log.isDebugEnabled()) s_log.debug("Exception " + se);

            throw new SQLException(se.getMessage());
        } finally {
            if (stmt != null) JDBCUtil.close(stmt);
        }
    }


    /**
     * Rewrites a generated script so it runs without prompts. It prepends the link block built
     * with stored passwords and fills the DEFINE lines ending in &1 to &6 with the source
     * descriptor, admin and password and the destination descriptor, admin and password. It
     * replaces inline variables and comments out ACCEPT lines. For downstream capture the first
     * three values come from the downstream connection. A null bean or empty script gives empty
     * output.
     */
    public String updateSetupScript(String script, StreamSetupBean bean) {
        boolean bCommentToPrompt = false;
        StringBuffer output = new StringBuffer();

        BufferedReader reader = new BufferedReader(new StringReader(script));
        try {
            if (bean != null && script != null && script.length() > 0) {
                // Defaults for the source side: the connection's descriptor, the source admin and
                // the admin password.
                String db1 = getTNSName(bean.getEMConnection());
                String adm_db1 = bean.getSrcStrmUser();
                String strm_pwd_db1 = bean.getSrcStrmPwd();

                // downstream capture uses the downstream source connection details
                if (bean.getUsingDownstream()) {
                    db1 = getDwnTNSName(bean);
                    adm_db1 = bean.getDwnSrcUser();
                    strm_pwd_db1 = bean.getDwnSrcPass();
                }

                // Job mode makes the link block use stored passwords, since the rest of the script
                // will not prompt.
                output.append(getCreateStrmUserSQL(bean, true));

                String str = null;
                String newStr = null;

                // Lines are handled one at a time and always copied out, changed or not, each
                // followed by a newline.
                while((str = reader.readLine()) != null)
                {
                    newStr = str;
                    if (str != null && str.length() > 0)
                    {
                        // Only lines starting with "DEFINE", or exactly "define", are checked for
                        // the numbered variables, and only a variable at the very end of the line
                        // is replaced.
                        if ( (str.startsWith("DEFINE") || str.equals("define") ) ) {
                            // Example: "DEFINE db1=&1" becomes "DEFINE db1=" followed by the
                            // source descriptor.
                            if ((str.endsWith("&1"))) {
                                if (db1 != null) newStr = replaceLiteral(str, "&1", db1);
                            }
                            else if ((str.endsWith("&2"))) {
                                if (adm_db1 != null) newStr = replaceLiteral(str, "&2", adm_db1);
                            }
                            else if ((str.endsWith("&3"))) {
                                if (strm_pwd_db1 != null) newStr = replaceLiteral(str, "&3", strm_pwd_db1);
                            }
                            else if ((str.endsWith("&4"))) {
                               // &4 is filled only when a destination host is set, since
                               // getDestTNSName builds from the destination descriptor.
                               if (bean.getDestHost() != null) newStr = replaceLiteral(str, "&4", getDestTNSName(bean));
                            }
                            else if ((str.endsWith("&5"))) {
                                if (bean.getDestStrmUser() != null) newStr = replaceLiteral(str, "&5", bean.getDestStrmUser());
                            }
                            else if ((str.endsWith("&6"))) {
                                // The destination password line is filled only when a stored
                                // password exists. Otherwise the line keeps its variable.
                                if (bean.getDestStrmPwd() != null) {
                                    newStr = replaceLiteral(str, "&6", bean.getDestStrmPwd());
                                    bCommentToPrompt = true;
                                }
                            }
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_pwd_src")  > 0)
                        {
                            // Outside comments, only the first matching variable in this chain is
                            // replaced on a line. A variable at column 0 is skipped, because
                            // indexOf must be greater than 0.
                            newStr = replaceLiteral(str, "&strm_pwd_src", strm_pwd_db1);
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_pwd_dest")  > 0)
                        {
                            newStr = replaceLiteral(str, "&strm_pwd_dest", bean.getDestStrmPwd());
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_adm_dbs")  > 0)
                        {
                            newStr = replaceLiteral(str, "&strm_adm_dbs", bean.getSrcStrmUser());
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_adm_pwd_dbs") > 0)
                        {
                            newStr = replaceLiteral(str, "&strm_adm_pwd_dbs", bean.getSrcStrmPwd());
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&dbs")  > 0)
                        {
                            // &dbs takes the connection's descriptor, not the downstream one.
                            newStr = replaceLiteral(str, "&dbs", getTNSName(bean.getEMConnection()));
                        }
                        else if (!str.trim().startsWith("--") && str.trim().startsWith("ACCEPT"))
                        {
                            // ACCEPT lines become comments because their variables are now filled
                            // in.
                            newStr = str.replaceFirst("ACCEPT", "--ACCEPT");
                        }

                    }
                    output.append(newStr + "\n");
                }
            }

        }
        catch (IOException e) {
            if (s_log.isDebugEnabled()) s_log.debug("Exception " + e);
        }

        return output.toString();
    }

    /**
     * Builds the editable script for the replication modes "global", "schema", "table" and "tts";
     * any other mode returns null. A non-empty body is wrapped between a header holding the link
     * block, commented out with "---", and the log enable, capture restart and directory drop
     * sections.
     */
    public String getReplicationSetupScript(StreamSetupBean bean)
    throws SQLException, IOException {
        String script = null;
        if (bean == null) return null;

        // Directory objects are generated before the MAINTAIN_* call, whose parameters name them.
        bean.generateDirObjs();

        if (bean.getReplicationMode().equals("global")) {
            script = genGlobalReplicateScript(bean);
        }
        else if (bean.getReplicationMode().equals("schema")) {
            script = genSchemaReplicateScript(bean);
        }
        else if (bean.getReplicationMode().equals("table")) {
            script = genTableReplicateScript(bean);
        }
        else if (bean.getReplicationMode().equals("tts")) {
            script = genTTSReplicateScript(bean);
        }

        if (script != null && script.length() > 0)
        {
            StringBuffer sql = new StringBuffer();
            sql.append("PROMPT While executing the script command line make sure to create Database Links or edit the script\n");
            sql.append("---In order to create Database Links, un-comment following lines\n");
            sql.append("---Database Link create begin\n");
            sql.append(getErrorClause(true));
            // The "---" prefix turns the connect, DROP and CREATE link statements into comments
            // the user can uncomment, and append writes no PROMPT echo for those lines.
            sql.append(getCreateStrmUserSQL(bean, "---", false, false));
            sql.append("---Database Link create end\n");
            sql.append(script);
            sql.append("\n");
            // The trailer uses script mode, so its connects keep substitution variables.
            appendEnableLog(sql, bean, false);
            appendRestartCaptureCall(sql, bean, false);
            appendDropDefaultDirObjectSQL(bean, sql, true);
            return sql.toString();
        }
        // A null or empty script is returned without the header.
        return script;
    }

    public String getReplicationSetupScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        // Streaming form: writes the header to out first, then lets the mode's generator stream
        // the body, and appends the trailer only when the generator reports "success". It returns
        // "success" whenever it ends normally, even for an unknown mode.
        String script = null;
        if (bean == null) return null;

        bean.generateDirObjs();

        if (bean != null && out != null)
        {
            StringBuffer sql = new StringBuffer();
            sql.append("PROMPT While executing the script command line make sure to create Database Links or edit the script\n");
            sql.append("---In order to create Database Links, un-comment following lines\n");
            sql.append("---Database Link create begin\n");
            sql.append(getErrorClause(true));
            sql.append(getCreateStrmUserSQL(bean, "---", false, false));
            sql.append("---Database Link create end\n");
            out.write(sql.toString());
        }

        if (bean.getReplicationMode().equals("global"))
        {
            script = genGlobalReplicateScript(bean, out);
        }
        else if (bean.getReplicationMode().equals("schema"))
        {
            script = genSchemaReplicateScript(bean, out);
        }
        else if (bean.getReplicationMode().equals("table"))
        {
            script = genTableReplicateScript(bean, out);
        }
        else if (bean.getReplicationMode().equals("tts"))
        {
            script = genTTSReplicateScript(bean, out);
        }

        // Each mode's streaming generator returns "success" when it ends normally, so the trailer
        // follows any body that was written.
        if (out != null && script != null && script.equals("success"))
        {
            StringBuffer sql = new StringBuffer();
            sql.append("\n");
            appendEnableLog(sql, bean, false);
            appendRestartCaptureCall(sql, bean, false);
            appendDropDefaultDirObjectSQL(bean, sql, true);
            out.write(sql.toString());
        }

        return("success");
    }

    /**
     * Global mode for the editable script: perform_actions FALSE makes the database write the
     * script instead of acting, and the negative rules for excluded schemas and tables follow the
     * generated text.
     */
    public String genGlobalReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();

        // Must be set before appendMaintainGlobalSql, which writes the value through
        // appendStdManageParams. setFileParameters keeps it because it is no longer null.
        bean.setPerformAction("FALSE");

        appendMaintainGlobalSql(bean, sql);

        String sqlString = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (sqlString != null) {
            // apply negative rules
            String exclusionSql = getGlobalExclusionSql(bean);
            // The exclusion text is never null, so it is always appended after a newline.
            if (exclusionSql != null) {
                 return sqlString + "\n" + exclusionSql;
            }
        }
        return sqlString;
    }

    public String genGlobalReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        // The streaming counterpart writes the body to out and then the exclusion rules.
        StringBuffer sql = new StringBuffer();

        bean.setPerformAction("FALSE");

        appendMaintainGlobalSql(bean, sql);

        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());
        if (out != null)
        {
            // apply negative rules
            String exclusionSql = getGlobalExclusionSql(bean);
            if (exclusionSql != null) out.write("\n" + exclusionSql);
        }
        return("success");
    }

    public String genSchemaReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        // Schema mode: the MAINTAIN_SCHEMAS script from the database, followed by negative rules
        // for excluded tables, or the script alone when none are excluded.
        bean.setPerformAction("FALSE");

        appendMaintainSchemaSql(bean, sql);

        String sqlString = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (sqlString != null)
        {
            // apply negative rules
            exclusionSql = getTableExclusionSql(bean);
            // getTableExclusionSql returns null when no tables are excluded, and then the script
            // is returned alone.
            if (exclusionSql != null) {
                 return sqlString + "\n" + exclusionSql;
            }
        }
        return sqlString;
    }

    public String genSchemaReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        bean.setPerformAction("FALSE");

        appendMaintainSchemaSql(bean, sql);

        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());
        if (out != null)
        {
            exclusionSql = getTableExclusionSql(bean);
            if (exclusionSql != null) out.write("\n" + exclusionSql);
        }

        return("success");
    }

    public String genTableReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        // Table mode appends subset rules. getSubsetExclusionSql always returns text, so a script
        // that was read always ends with its progress block.
        bean.setPerformAction("FALSE");

        appendMaintainTableSql(bean, sql);

        String sqlString = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (sqlString != null) {
            // apply subset rules
            exclusionSql = getSubsetExclusionSql(bean);
            if (exclusionSql != null) {
                 return sqlString + "\n" + exclusionSql ;
            }
        }
        return sqlString;
    }

    public String genTableReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        bean.setPerformAction("FALSE");

        appendMaintainTableSql(bean, sql);

        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());
        if (out != null)
        {
            // apply subset rules
            exclusionSql = getSubsetExclusionSql(bean);
            if (exclusionSql != null) out.write("\n" + exclusionSql);
        }

       return("success");

    }

    /**
     * For each datafile of the selected tablespaces, creates a directory object named
     * EMStrmTbleSpceDir_0, _1 and so on, pointing at the file's folder. This runs at generation
     * time over the bean's connection. A failure for one file is ignored and the loop moves on.
     */
    public void createTTSDirObjects(StreamSetupBean bean)
    {
        TTSCommandHandler tts = TTSCommandHandler.getInstance();
        Vector dataFiles = tts.getDataFiles(bean.getEMConnection(), bean.getSelectedTS());
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if (dataFiles != null && !dataFiles.isEmpty())
        {
            int size = dataFiles.size();
            String dirObjName = "EMStrmTbleSpceDir_";
            for (int i = 0; i < size; i++)
            {
                // Names follow list position, which appendTTSDirObjectsDropSQL recomputes from the
                // same tablespace list in order to drop the same objects.
                String name = dirObjName + i;
                String[] dir = (String[])dataFiles.elementAt(i);
                // Element 1 holds the file path. The folder ends at the last "/" or, failing that,
                // the last backslash: "/u01/oradata/users01.dbf" gives "/u01/oradata". A path with
                // neither makes substring throw.
                int lastIndex = dir[1].lastIndexOf("/");
                if (lastIndex == -1) lastIndex = dir[1].lastIndexOf("\\");
                String path = dir[1].substring(0,lastIndex);
                try
                {
                     handler.createDirectoryObject(bean.getEMConnection(), name, path);
                }
                catch (SQLException e) { }
            }
        }
    }

    /**
     * Re-reads the datafile list and drops one directory object per entry, using the same
     * positional names. With bScript true the password stays &strm_pwd_src. The connect is
     * appended directly, so no PROMPT echo is written.
     */
    public void appendTTSDirObjectsDropSQL(StreamSetupBean bean, StringBuffer sql, boolean bScript)
    {
        TTSCommandHandler tts = TTSCommandHandler.getInstance();

        Vector dataFiles = tts.getDataFiles(bean.getEMConnection(), bean.getSelectedTS());
        if (dataFiles != null && !dataFiles.isEmpty())
        {
            int size = dataFiles.size();
            String dirObjName = "EMStrmTbleSpceDir_";
            String src_strm_pwd = "&strm_pwd_src";
            String src_strm_user = "&strm_adm_db1";
            String srcConnectString = "&db1";
            // A missing connection or admin leaves the &db1 and &strm_adm_db1 variables in place.
            if (bean.getEMConnection() != null) srcConnectString = getTNSName(bean.getEMConnection());
            if (bean.getSrcStrmUser() != null) src_strm_user = bean.getSrcStrmUser();
            if (!bScript && bean.getSrcStrmPwd() != null) src_strm_pwd = bean.getSrcStrmPwd();

            sql.append("connect " + src_strm_user + "/" + src_strm_pwd + "@" + srcConnectString +";\n");

            for (int i = 0; i < size; i++)
            {
                String name = dirObjName + i;
                // Each name passes through prepForSQL with the false flag before DROP DIRECTORY.
                sql.append("drop directory " + StreamsRemoteHelper.prepForSQL(name, false) + "; \n");
            }
            sql.append("COMMIT;");
            sql.append("\n");
        }
    }

    /**
     * Tablespace mode: creates the directory objects, has the database write the MAINTAIN_TTS
     * script, then adds the drops for those objects.
     */
    public String genTTSReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException {
        StringBuffer sql = new StringBuffer();
        String script = null;

        bean.setPerformAction("FALSE");

        createTTSDirObjects(bean);
        appendMaintainTTSSql(bean, sql);
        script = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        // The drop text is appended only when the generated script is non-empty.
        if (script != null && script.length() > 0) {
            sql = new StringBuffer();
            appendTTSDirObjectsDropSQL(bean, sql, true);
            if (sql != null && sql.length() > 0) {
                return script + "\n" + sql.toString();
            }
        }
        return script;
    }

    public String genTTSReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String script = null;

        bean.setPerformAction("FALSE");

        createTTSDirObjects(bean);
        appendMaintainTTSSql(bean, sql);
        // The directory drops follow the streamed body in out.
        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());

        if (out != null)
        {
            sql = new StringBuffer();
            appendTTSDirObjectsDropSQL(bean, sql, true);
            if (sql != null && sql.length() > 0) out.write("\n" + sql.toString());
        }
        return("success");
    }

    /**
     * Adds one capture ADD_SUBSET_RULES block per table that has a subset condition, and always
     * ends with a progress message, so the result is never empty. Iteration follows HashMap order,
     * not the order in which tables were added.
     */
    private String getSubsetExclusionSql(StreamSetupBean bean) {
        StringBuffer sql = new StringBuffer();
        HashMap subsetTables = bean.getIncludeTableDataSource().getTablesWithSubsets();

        Iterator iterator = subsetTables.keySet().iterator();
        while (iterator.hasNext()) {
            String tableName = (String) iterator.next();
            String subsetcond = (String)subsetTables.get(tableName);

            sql.append("BEGIN \n");
            sql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
            // Both the table name and the condition are quote-escaped, since they sit inside
            // literals.
            sql.append("    table_name         => \'" + escapeQuotes(tableName) + "\', \n");
            sql.append("    dml_condition      => \'" + escapeQuotes(subsetcond) + "\', \n");
            sql.append("    streams_type       => 'capture', \n");
            sql.append("    streams_name       => \'" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "\', \n");

            String qname = null;
            // Without a capture object, the queue name falls back to "streams_queue".
            if (bean.captureObj != null) {
                if (!bean.captureObj.isNew())
                    qname = bean.captureObj.getQueueOwner() + "." + bean.captureObj.getQueueName();
                else
                    qname = bean.getSrcStrmUser() + "." + bean.getCaptureName() + "_Q";
            } else
                qname = "streams_queue";
            sql.append("    queue_name         => \'" + qname + "\', \n");
            sql.append("    include_tagged_lcr => true); \n");

            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");
        }
        sql.append("BEGIN \n");
        sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> Configured Subset Rule at the source database " + bean.getSourceName() +
                   " for the capture process : " + bean.getCaptureName() + " successfully. ***');\n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        return sql.toString();
    }

    // Generates negative table rules for the capture process
    private String getTableExclusionSql(StreamSetupBean bean) {
        StringBuffer sql = new StringBuffer(1000);

        TableList tableList = bean.getExcludeTableSchemaRuleDataSource();
        Vector vTableList = tableList.getTables();
        if (vTableList.size() > 0) {
            tableList.getRowCount();
            for (int i = 0; i < vTableList.size(); i++ ) {
                String tableName = (String)vTableList.elementAt(i);

                sql.append("BEGIN \n");
                sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
                // canonicalize qualifies the name. The progress message below is written once for
                // all tables.
                sql.append("    table_name         => \'" + canonicalize(tableName) + "\', \n");
                sql.append("    streams_type       => \'capture\', \n");
                sql.append("    streams_name       => \'" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "\', \n");

                String qname = null;
                if (bean.captureObj != null) {
                    if (!bean.captureObj.isNew())
                        qname = bean.captureObj.getQueueOwner() + "." + bean.captureObj.getQueueName();
                    else
                        qname = bean.getSrcStrmUser() + "." + bean.getCaptureName() + "_Q";
                } else
                    qname = "streams_queue";
                sql.append("    queue_name         => \'" + qname + "\', \n");
                sql.append("    include_dml        => " + bean.getDMLChanges() + ", \n");
                sql.append("    include_ddl        => " + bean.getDDLChanges() + ", \n");
                sql.append("    include_tagged_lcr => true, \n");
                // The negative rule keeps an excluded table out of what the schema rule captures.
                sql.append("    inclusion_rule     => false); \n");
                sql.append("END; \n");
                sql.append("/");
                sql.append("\n");
            }
            sql.append("BEGIN \n");
            sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> Added tables rules to the negative ruleset of the capture process: " +
                       bean.getCaptureName() + " successfully. ***');\n");
            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");
        }

        if (sql != null && sql.length() > 0) {
            return sql.toString();

        }
        return null;
    }

    /**
     * Returns the connection's own descriptor, or null when there is no connection.
     */
    public String getTNSName(EMConnection conn) {
        if (conn != null)
        {
            return conn.getConnectionDescriptor();
        }

        return null;
    }

	/**
	 * Builds the source descriptor with SID, over TCPS when the source target is marked secure and
	 * TCP otherwise. A null bean, or any exception during the lookup, gives null.
	 */
	public String getSrcTNSName(StreamSetupBean SetupBean)
	  {
		String connectString = null;
		
		try
		{
			if(SetupBean != null)
			{
				if(DBConnectionUtil.isSecureTarget(SetupBean.getTargetName(), SetupBean.getTargetType(),DBConnectionUtil.getReposConnection()))
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="+SetupBean.sourceDescriptor.getHostName()+")(PORT="+SetupBean.sourceDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.sourceDescriptor.getServiceName()+")(server=DEDICATED)))";
				else
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+SetupBean.sourceDescriptor.getHostName()+")(PORT="+SetupBean.sourceDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.sourceDescriptor.getServiceName()+")(server=DEDICATED)))";
			}
					
		}catch(Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception getDwnTNSName: "+e);
			}
		}
		return connectString;
	  }
	
	/**
	 * Same as getSrcTNSName, but for the destination target and descriptor.
	 */
	public String getDestTNSName(StreamSetupBean SetupBean)
	  {
		String connectString = null;
		
		try
		{
			if(SetupBean != null)
			{
				if(DBConnectionUtil.isSecureTarget(SetupBean.getDestTargetName(), SetupBean.getDestTargetType(),DBConnectionUtil.getReposConnection()))
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="+SetupBean.destDescriptor.getHostName()+")(PORT="+SetupBean.destDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
				else
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+SetupBean.destDescriptor.getHostName()+")(PORT="+SetupBean.destDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
			}
					
		}catch(Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception getDwnTNSName: "+e);
			}
		}
		return connectString;
	  }
	
	/**
	 * Same as getSrcTNSName, but for the downstream target and descriptor.
	 */
	public String getDwnTNSName(StreamSetupBean SetupBean)
	  {
		String connectString = null;
		
		try
		{
			if(SetupBean != null)
			{
				if(DBConnectionUtil.isSecureTarget(SetupBean.getDwnSrcTarget(), SetupBean.getDwnSrcTargetType(),DBConnectionUtil.getReposConnection()))
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="+SetupBean.dwnSrcDescriptor.getHostName()+")(PORT="+SetupBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))";
				else
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+SetupBean.dwnSrcDescriptor.getHostName()+")(PORT="+SetupBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))";
			}
					
		}catch(Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception getDwnTNSName: "+e);
			}
		}
		return connectString;
	  }
	
	 /**
	  * Appends scriptName to the source directory object's path with the matching separator:
	  * "/u01/dir" gives "/u01/dir/name", "C:\dir" gives "C:\dir\name", and a path already ending
	  * in a separator is used as it is. A failed directory lookup returns null.
	  */
	 public String getScriptPath(StreamSetupBean SetupBean, String scriptName)
	  {
	    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
	    String scriptFileName = null;
	    String srcPath = null;  
	    
	    try
	    {
	      srcPath = handler.getDirectoryPath(SetupBean.getEMConnection(),
	                                         SetupBean.getSourceDirectoryObject());      
	    }catch(SQLException sqex)
	    {
	      if(s_log.isDebugEnabled())
	      {
	          s_log.debug("Error getting source & destination directory objects path : "+sqex.toString()); 
	      }
	      return null; 
	    }
	    if(srcPath.endsWith("/"))
	      scriptFileName = srcPath+scriptName;
	    else if (srcPath.endsWith("\\"))
	      scriptFileName = srcPath+scriptName;
	    else if (srcPath.indexOf("\\") >= 0)
	      scriptFileName = srcPath+"\\"+scriptName;
	    else
	      scriptFileName = srcPath+"/"+scriptName;
	    	    
	    return scriptFileName;

	  }
	
	    /**
	     * Generates the script that creates the database links between the
	     * Streams administrators, with echo turned on.
	     * 
	     * @param fragBean the Streams setup data
	     * @param pageInfo data about the incoming request
	     * 
	     * @return The SQL string
	     * 
	     */
	   
	        public String getCreateStrmUserSQL(StreamSetupBean fragBean, PageInfo pageInfo, boolean isJobSubmitMode)
	        {
	            // Echo on and an empty prefix, as used by getReplicateSQL.
	            return getCreateStrmUserSQL(fragBean,"",isJobSubmitMode,true);
	        }
	        
	        public String getCreateStrmUserSQL(StreamSetupBean fragBean,boolean isJobSubmitMode)
	        {
	            // No echo and an empty prefix, as used by updateSetupScript.
	            return getCreateStrmUserSQL(fragBean,"",isJobSubmitMode,false);
	        }
	        
	        // Update the connect string with the global name
	        public String updateConnString(String connStr,String globalname)
	        {
	        	// Swaps the value after SERVICE_NAME for globalname, for the link connect strings.
	        	// Tokens are split on parentheses, "=" and spaces, but the replaced text must read
	        	// "SERVICE_NAME = value" with single spaces. "(SERVICE_NAME = orcl)" becomes
	        	// "(SERVICE_NAME = DEST.WORLD)", while "(SERVICE_NAME=orcl)" comes back unchanged.
	        	String connstrnew = connStr;
	        	
	        	StringTokenizer sttok = new  StringTokenizer(connStr,"()= ");
	        	String servnm = null;
	        	while (sttok.hasMoreTokens())
	        		
	        	{
	        		String s = sttok.nextToken();
	        		if   ("SERVICE_NAME".equalsIgnoreCase(s)) 
	        		{
	        			servnm = sttok.nextToken();
	   
	        			connstrnew = connStr.replaceAll("SERVICE_NAME = "+servnm,"SERVICE_NAME = "+globalname);
	        		}        		
	        		
	        	}
	        	return connstrnew;
	        	
	        }
     
	        /**
	         * Writes the database link section. On the source it creates a link to the destination
	         * named after the destination global name, plus one to the downstream database when
	         * used. On the destination it creates a link back named after the source database
	         * name. When the downstream database differs from the destination, it gets a link to
	         * the destination. Each DROP runs under CONTINUE and each CREATE under EXIT. Any
	         * exception returns an empty string.
	         */
	        public String getCreateStrmUserSQL(StreamSetupBean fragBean, String prefix, boolean isJobSubmitMode,boolean bEcho) 
	        {
	            StringBuffer sql = new StringBuffer();
	            String sqlString = "";
	            try
	            {
	            	fragBean.getSrcVersion();
	            	fragBean.getDestVersion();
	            	String src_sys_pwd = fragBean.getSrcSYSPwd();
	            	String src_strm_pwd = fragBean.getSrcStrmPwd();
	            	String dest_sys_pwd = fragBean.getDestSYSPwd();
	            	String dest_strm_pwd = fragBean.getDestStrmPwd();
	            	String dwnSrcPwd = fragBean.getDwnSrcPass();
	            	
	    	    	String destConnectString  = fragBean.destDescriptor.getConnectString(); 
	    	    	String destDBLinkConnectStr = destConnectString;
	    	      String protocol = "TCP";
	    	      Connection reposConn = DBConnectionUtil.getReposConnection();

	    	  	// A stored connect string is quoted and, for the link, has its SERVICE_NAME
	    	  	// swapped for the global name. Without one, a SID descriptor is built over TCPS or
	    	  	// TCP according to target security.
	    	  	if (destConnectString != null && !destConnectString.equals(""))
	    	  	{
	    	  		
	    	  		destConnectString = "'" + destConnectString + "'";
	    	  	        destDBLinkConnectStr = updateConnString(destConnectString, fragBean.getDestGlobalName());
	    	  	}
	    	  	else
	    	  	{
	        	      if(DBConnectionUtil.isSecureTarget(fragBean.getDestTargetName(), fragBean.getDestTargetType(),reposConn))
	        	        protocol = "TCPS";
	        	      else
	        	        protocol = "TCP";
	        	      destConnectString="'(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.destDescriptor.getHostName()+")(PORT="+fragBean.destDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.destDescriptor.getServiceName()+")(server=DEDICATED)))'";
	        	      destDBLinkConnectStr = destConnectString;
	    	    	}
	    	    	String srcConnectString  = fragBean.sourceDescriptor.getConnectString(); 
	    	    	String srcDBLinkConnectStr = srcConnectString;
	    	      
	    	  	// The source side follows the same rule, with the source database name as the
	    	  	// swapped service name.
	    	  	if (srcConnectString != null && !srcConnectString.equals(""))
	    	  	{
	    	  	        srcConnectString = "'" + srcConnectString + "'";
	    	  	        srcDBLinkConnectStr = updateConnString(srcConnectString, fragBean.getDBName());
	    	  	}
	    	  	else
	    	  	{
	        	      if(DBConnectionUtil.isSecureTarget(fragBean.getTargetName(), fragBean.getTargetType(),reposConn))
	        	        protocol = "TCPS";
	        	      else
	        	        protocol = "TCP";
	        	      srcConnectString="'(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.sourceDescriptor.getHostName()+")(PORT="+fragBean.sourceDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.sourceDescriptor.getServiceName()+")(server=DEDICATED)))'";
	        	      
	        	      srcDBLinkConnectStr = srcConnectString;
	    	    	}

	    	    	
	    	  		
				String dwnConnectString  = ""; 
				String dwnDBLinkConnectStr = "";
				// The downstream descriptor is built only when downstream capture is used and
				// stays empty otherwise.
				if(fragBean.getUsingDownstream())
				{
					dwnConnectString = fragBean.dwnSrcDescriptor.getConnectString(); 
					dwnDBLinkConnectStr = dwnConnectString;

					if (dwnConnectString != null && !dwnConnectString.equals(""))
					{
							dwnConnectString = "'" + dwnConnectString + "'";
							dwnDBLinkConnectStr = updateConnString (dwnConnectString, fragBean.getDwnSrcGlobalName());
					}
					else
					{
    	        	      if(DBConnectionUtil.isSecureTarget(fragBean.getDwnSrcTarget(), fragBean.getDwnSrcTargetType(),reposConn))
        	        	        protocol = "TCPS";
        	        	      else
        	        	        protocol = "TCP";
        	        	      dwnConnectString = "'(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'";
					}
				}
				int cnt = 0;
				if(prefix == null)
					prefix = "";
				// Echo is written only when requested, with the same prefix as every other line.
				if(bEcho)
				{
					sql.append(prefix+"set echo on;\n");
				}

				// Outside job mode the passwords are read as SQL*Plus substitution variables
				if(!isJobSubmitMode) 
				{
					// In script mode every password becomes a substitution variable, including
					// &downstream_source_pwd for the downstream link.
					src_sys_pwd = "&dba_pwd_src";
					src_strm_pwd = "&strm_pwd_src";
					dest_sys_pwd = "&dba_pwd_dest";
					dest_strm_pwd = "&strm_pwd_dest";
					dwnSrcPwd = "&downstream_source_pwd";

					// Without downstream capture the prompts follow the create flags. With it,
					// three fixed prompts ask for the source admin, downstream admin and
					// destination admin passwords.
					if(!fragBean.getUsingDownstream())
					{
						if(fragBean.getCreateSrcStrmUser()) {
	            	  					sql.append(prefix+" ACCEPT dba_pwd_src PROMPT 'Enter Password of user \""+fragBean.getSrcSYSUser()+"\" to create Streams Admin at Source : ' HIDE  \n");
							sql.append(prefix+" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+fragBean.getSrcStrmUser()+"\" to be created at Source : ' HIDE  \n");
						}else
							sql.append(prefix+" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+fragBean.getSrcStrmUser()+"\" at Source : ' HIDE  \n");

						if(fragBean.getCreateDestStrmUser()) {
		      	      		sql.append(prefix+" ACCEPT dba_pwd_dest PROMPT 'Enter Password of user \""+fragBean.getDestSYSUser()+"\" to create Streams Admin at Destination : ' HIDE  \n");
	      	      				sql.append(prefix+" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+fragBean.getDestStrmUser()+"\" to be created at Destination : ' HIDE \n");                                                      
						}else
	      	      				sql.append(prefix+" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+fragBean.getDestStrmUser()+"\" at Destination : ' HIDE  \n");                                                          

					}
					else
					{
	      	      			sql.append(prefix+" ACCEPT strm_adm_pwd_dbs PROMPT 'Enter Password of Streams Admin \""+fragBean.getSrcStrmUser()+"\"  at Source : ' HIDE  \n");                                                          
	      	      			sql.append(prefix+" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin  \""+fragBean.getDwnSrcUser()+"\" on Downstream Database : ' HIDE  \n");                                                          
	      	      			sql.append(prefix+" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+fragBean.getDestStrmUser()+"\" at Destination : ' HIDE  \n");                                                          
					}
				}
				// The source admin connect has no identifier, and its echo is masked.
				append(sql,prefix+"connect "+fragBean.getSrcStrmUser()+"/"+src_strm_pwd,prefix+"connect "+fragBean.getSrcStrmUser()+"/******");
				// The CONTINUE clause lets the DROP fail when the link does not exist. The EXIT
				// clause after it makes a failed CREATE fatal.
				sql.append(getErrorClause(false));
				append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDestGlobalName()+";\n");
				sql.append(getErrorClause(true));
				// The executed link carries the password or its variable, while the echo shows
				// "******".
				append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by "+dest_strm_pwd+" using " +destDBLinkConnectStr, prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by ****** using " +destDBLinkConnectStr);

				// With downstream capture, the source also gets a link to the downstream database,
				// named after its global name.
				if(fragBean.getUsingDownstream()) 
				{
					sql.append(getErrorClause(false));
					append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDwnSrcGlobalName()+";\n");
					sql.append(getErrorClause(true));
        				if(DBConnectionUtil.isSecureTarget(fragBean.getDwnSrcTarget(), fragBean.getDwnSrcTargetType(),reposConn))
						protocol = "TCPS";
					else
						protocol = "TCP";
					      append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by "+dwnSrcPwd+" using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'",prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'");
				}
				append(sql,prefix+"COMMIT"); 
				// The destination connect goes through its quoted descriptor.
				append(sql,prefix+"connect "+fragBean.getDestStrmUser()+"/"+dest_strm_pwd+"@"+destConnectString,prefix+"connect "+fragBean.getDestStrmUser()+"/******"+"@"+destConnectString);
				sql.append(getErrorClause(false));
				append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDBName());
				sql.append(getErrorClause(true));
				// The link back to the source uses the source connect string, with the service
				// swapped for the source database name when one is stored.
				append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDBName()+" connect to "+fragBean.getSrcStrmUser()+" identified by "+src_strm_pwd+" using "+srcDBLinkConnectStr, prefix+"CREATE DATABASE LINK "+fragBean.getDBName()+" connect to "+fragBean.getSrcStrmUser()+" identified by ****** using "+srcDBLinkConnectStr);

				// Only when the downstream database differs from the destination: the script
				// connects to the downstream database and creates its link to the destination
				// there.
				if(fragBean.getUsingDownstream() && !fragBean.getDwnSrcGlobalName().equals(fragBean.getDestGlobalName())) 
				{
					sql.append(getErrorClause(false));
					append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDwnSrcGlobalName()+";\n");
					sql.append(getErrorClause(true));
        				if(DBConnectionUtil.isSecureTarget(fragBean.getDwnSrcTarget(), fragBean.getDwnSrcTargetType(),reposConn))
						protocol = "TCPS";
					else
						protocol = "TCP";
					      append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by "+dwnSrcPwd+" using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'",prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'");
					append(sql,prefix+"connect "+fragBean.getDwnSrcUser()+"/"+dwnSrcPwd+"@"+dwnConnectString,prefix+"connect "+fragBean.getDwnSrcUser()+"/******"+"@"+dwnConnectString);
					sql.append(getErrorClause(false));
					append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDestGlobalName()+";\n");
					sql.append(getErrorClause(true));
					
					append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by "+dest_strm_pwd+" using " +destDBLinkConnectStr, prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by ****** using " +destDBLinkConnectStr);
				}

				// A final COMMIT closes the link section.
				append(sql,prefix+"COMMIT");
				sqlString = new String (sql);
			} 
	            catch (Exception e) 
	            {
                        if(s_log.isDebugEnabled()) {
                            s_log.debug("Exception  : ",e);
                        }
	            }
	            
	            return sqlString;
	        }

  public StringBuffer getDownstreamLogSetupSQL(StreamSetupBean streamSetupBean, PageInfo pageInfo)
  {
    // Configures redo transport from the source to the downstream database and the links between
    // them. The downstream lookups use a connection opened here and closed at the end.
    StringBuffer sql                = new StringBuffer();
    String       dwnSrcPwd          = streamSetupBean.getDwnSrcPass();
    String       srcVersion         = streamSetupBean.getSrcVersion();
    String       dbVersion          = streamSetupBean.getDestVersion();
    String       src_sys_pwd        = streamSetupBean.getSrcSYSPwd();
    String       src_strm_pwd       = streamSetupBean.getSrcStrmPwd();
    String       downstream_sys_pwd = streamSetupBean.getDestSYSPwd();
    String       dwn_strm_pwd       = streamSetupBean.getDestStrmPwd();

    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    String scopeSrc = "";
    String scopeDwn = "";
    String newLine  = "\n";

    // scope=both is used only when checkIfSPFileUsed reports true for the source. An empty scope
    // leaves ALTER SYSTEM at its default.
    if (handler.checkIfSPFileUsed(streamSetupBean.getEMConnection()))
    {
      scopeSrc = "scope=both";
    }

    EMConnection dwnConn = null;
    String protocol = "TCP";
    try
    {
      // Gets the downstream connection used for lookups. Secure targets go through
      // DBConnectionUtil over TCPS, others through the handler. Any failure falls back to a direct
      // host, port and service connection; if that also fails, dwnConn stays null.
      if (DBConnectionUtil.isSecureTarget(streamSetupBean.getDwnSrcTarget(), streamSetupBean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection()))
      {
        protocol = "TCPS";
        dwnConn = (EMConnection)DBConnectionUtil.getConnection(streamSetupBean.getDwnSrcTarget(),streamSetupBean.getDwnSrcTargetType(),streamSetupBean.getDwnSrcUser(), streamSetupBean.getDwnSrcPass(), "", DBConnectionUtil.getReposConnection());
      }
      else
        dwnConn = handler.getConnection(pageInfo,streamSetupBean.getDwnSrcTarget(),streamSetupBean.getDwnSrcTargetType(),  streamSetupBean.getDwnSrcUser(), streamSetupBean.getDwnSrcPass());

    }
    catch (Exception exg)
    {
      try
      {
        dwnConn = handler.getConnection(streamSetupBean.dwnSrcDescriptor.getHostName(), streamSetupBean.dwnSrcDescriptor.getPort(), streamSetupBean.dwnSrcDescriptor.getServiceName(), streamSetupBean.getDwnSrcUser(), streamSetupBean.getDwnSrcPass());
      }
      catch (Exception exd)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("getDownstreamLogSetupSQL -> Exception getting connection to downstream database : ", exd);
        }
      }
    }

    if (dwnConn != null)
    {
      // The downstream scope is decided the same way, from the downstream connection.
      if (handler.checkIfSPFileUsed(dwnConn))
      {
        scopeDwn = "scope=both";
      }
    }

    ////////////////////////////////////////// setup downstream log params on source

    sql.append(getErrorClause(true));
    // PROMPT lines label each phase in the script output.
    sql.append("PROMPT Connecting to source database as " + streamSetupBean.getSrcStrmUser() + newLine);
    append(sql,"connect " + streamSetupBean.getSrcStrmUser() + "/" + src_strm_pwd,"connect " + streamSetupBean.getSrcStrmUser() + "/******");
    sql.append("set serverout on " + newLine);
    sql.append(getErrorClause(false));
    // The link to the downstream database is dropped under CONTINUE, since it may not exist yet.
    append(sql,"DROP DATABASE LINK " + streamSetupBean.getDwnSrcGlobalName());
    sql.append(getErrorClause(true));

    String dwnConnectString = "";
    // A rac_database target uses its stored connect string. Other target types get a SID
    // descriptor.
    if (streamSetupBean.getDwnSrcTargetType().equals("rac_database"))
      dwnConnectString = streamSetupBean.dwnSrcDescriptor.getConnectString();
    else
      dwnConnectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(server=DEDICATED)))";

    // add a database link from source to the downstream database
    append(sql,"CREATE DATABASE LINK " + streamSetupBean.getDwnSrcGlobalName() + " connect to " + " " + streamSetupBean.getDwnSrcUser() + " identified by " + dwnSrcPwd + " using '" + dwnConnectString + "'", "CREATE DATABASE LINK " + streamSetupBean.getDwnSrcGlobalName() + " connect to " + " " + streamSetupBean.getDwnSrcUser() + " identified by ****** using '" + dwnConnectString + "'");

    // Transport setup runs only when log parameters are to be configured and a destination
    // parameter name is given. Otherwise the else branch only creates the link back to the source
    // and the standby log directory on the downstream database.
    if (streamSetupBean.isConfigLogParams() && streamSetupBean.getLogArchiveDestParam() != null && !streamSetupBean.getLogArchiveDestParam().trim().equalsIgnoreCase(""))
    {
        // DG_CONFIG lists the values of getDwnSrcDBUniqueName and getDwnDBUniqueName.
        append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_CONFIG='DG_CONFIG=(" + streamSetupBean.getDwnSrcDBUniqueName() + "," + streamSetupBean.getDwnDBUniqueName() + ")' " + scopeSrc);
        String paramValue = "";

        // Real-time mining ships redo with ASYNC; otherwise LGWR ASYNC is used. Both forms use
        // NOREGISTER, apply to online log files in the primary role and name the downstream
        // DB_UNIQUE_NAME.
        if (streamSetupBean.isRealTime())
        {
          paramValue = "SERVICE=\"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(server=DEDICATED)))\""
              + " ASYNC NOREGISTER  VALID_FOR=(ONLINE_LOGFILES,PRIMARY_ROLE)   DB_UNIQUE_NAME=" + streamSetupBean.getDwnSrcDBUniqueName();
        }
        else
        {
          paramValue = "SERVICE=\"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(server=DEDICATED)))\""
              + " LGWR ASYNC NOREGISTER   VALID_FOR=(ONLINE_LOGFILES,PRIMARY_ROLE)   DB_UNIQUE_NAME=" + streamSetupBean.getDwnSrcDBUniqueName();
        }

        // A non-empty result names a destination parameter that already holds this value, and then
        // no new destination is set.
        String logDestParamNoDup = handler.checkLogDestParam(streamSetupBean.getEMConnection(), paramValue);
        // The destination number is the last character of the parameter name: "LOG_ARCHIVE_DEST_2"
        // gives "2", so its state parameter is LOG_ARCHIVE_DEST_STATE_2.
        String logDestParamNo = streamSetupBean.getLogArchiveDestParam().substring(streamSetupBean.getLogArchiveDestParam().length() - 1, streamSetupBean.getLogArchiveDestParam().length());


      if (logDestParamNoDup != null && !logDestParamNoDup.equals(""))
      {
        sql.append("PROMPT " + logDestParamNoDup + " is already pointing to downstream database, hence not setting " + streamSetupBean.getLogArchiveDestParam() );
      }
      else
      {
        // make sure a local archive destination exists on the source
        String localParamValue = "location=\"USE_DB_RECOVERY_FILE_DEST\", valid_for=(ALL_LOGFILES,ALL_ROLES)";
        // When no LOCATION= destination exists on the source, an unused destination number is
        // enabled and pointed at the recovery file area, keeping a local archive copy.
        String  localLogParam = handler.checkLogDestParam(streamSetupBean.getEMConnection(),"LOCATION=%");
        if(localLogParam == null || localLogParam.equals(""))
         {
          localLogParam = handler.getUnusedLogParam(streamSetupBean.getEMConnection());
          append(sql,"ALTER SYSTEM SET log_archive_dest_state_"+localLogParam+"='enable' " + scopeSrc);
            append(sql,"ALTER SYSTEM SET log_archive_dest_"+localLogParam+"='"+localParamValue+"' " + scopeSrc);
         }

    // The remote destination is set and then deferred. appendEnableLog later looks for the DEFER
    // status to decide whether to emit its enabling statement.
    append(sql,"ALTER SYSTEM SET " + streamSetupBean.getLogArchiveDestParam() + "='" + paramValue + "' " + scopeSrc);
        append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_DEST_STATE_" + logDestParamNo + "=DEFER " + scopeSrc);
      }

    if (scopeSrc != null && scopeSrc.equals("scope=both") && streamSetupBean.isRealTime() == false)
    {
          // When a parameter file is in use and there is no real-time mining, the archive name
          // format is set with scope=spfile, so it takes effect at the next restart.
          append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_FORMAT='log%%t_%%s_%%r.arc' scope=spfile");
        }

        ///////////////////////////////////// SETUP LOG PARAMETERS ON DOWNSTREAM DATABASE

        sql.append("PROMPT CONNECT TO DOWNSTREAM DB AND SETUP LOG PARAMS " + newLine);
    // From here on the statements run on the downstream database.
    append(sql,"connect " + streamSetupBean.getDwnSrcUser() + "/" + dwnSrcPwd + "@" + dwnConnectString, "connect " + streamSetupBean.getDwnSrcUser() + "/******@" + dwnConnectString);
    // CONTINUE precedes the drops, since the links may not exist.
    sql.append(getErrorClause(false));
    append(sql,"DROP DATABASE LINK " + streamSetupBean.getDBName());

    // When either database is 11.2.0 or later, a public link named after the source database is
    // also dropped and, below, re-created without credentials.
    if (streamSetupBean.getEMConnection().isVersionEqualOrHigher("11.2.0") || (dwnConn != null && dwnConn.isVersionEqualOrHigher("11.2.0")))
    {
          append(sql,"DROP PUBLIC DATABASE LINK " + streamSetupBean.getDBName());
    }
    sql.append(getErrorClause(true));
    sql.append("set serverout on " + newLine);

        // public database link only when either database is 11.2.0 or higher
    if (streamSetupBean.getEMConnection().isVersionEqualOrHigher("11.2.0") || (dwnConn != null && dwnConn.isVersionEqualOrHigher("11.2.0")))
    {
      append(sql,
            "CREATE PUBLIC DATABASE LINK " + streamSetupBean.getDBName() +
            " using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
            ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() +
            ")(PORT=" + streamSetupBean.sourceDescriptor.getPort() +
            ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
            ")(server=DEDICATED)))'","CREATE PUBLIC DATABASE LINK " + streamSetupBean.getDBName() +
            "  using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
            ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() +
            ")(PORT=" + streamSetupBean.sourceDescriptor.getPort() +
            ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
            ")(server=DEDICATED)))'");

    }

        // A private link to the source admin under the same name. The echo masks the password.
        append(sql,"CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
               " identified by " + streamSetupBean.getSrcStrmPwd() +
               " using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" +
               streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
               streamSetupBean.sourceDescriptor.getPort() +
               ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
               ")(server=DEDICATED)))'",
               "CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
               " identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
               ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
               streamSetupBean.sourceDescriptor.getPort() +
               ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
               ")(server=DEDICATED)))'");

        // STANDBY_LOG_LOC points at the standby redo location and is also where
        // appendStdManageParams places downstream scripts.
        append(sql,"CREATE OR REPLACE DIRECTORY STANDBY_LOG_LOC AS '" + streamSetupBean.getStandbyRedoLoc() + "'; " + newLine);

        // set the log params
        append(sql,
               "ALTER SYSTEM SET LOG_ARCHIVE_CONFIG='DG_CONFIG=(" + streamSetupBean.getDwnSrcDBUniqueName() + "," + streamSetupBean.getDwnDBUniqueName() + ")' "+
               scopeDwn);

        // The same destination number is enabled on the downstream database.
        append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_DEST_STATE_" + logDestParamNo + "=ENABLE " + scopeDwn);

    String dlocalParamValue = "LOCATION=\"USE_DB_RECOVERY_FILE_DEST\", valid_for=(ONLINE_LOGFILE,ALL_ROLES)";
    // A downstream local archive destination is added only when none with LOCATION= exists,
    // pointing at the recovery file area for online log files.
    String dlocalLogParam = handler.checkLogDestParam(dwnConn,"LOCATION=%");
    if(dlocalLogParam == null || dlocalLogParam.equals(""))
    {
            dlocalLogParam = handler.getUnusedLogParam(dwnConn);
      append(sql,"ALTER SYSTEM SET log_archive_dest_state_"+dlocalLogParam+"='enable' " + scopeDwn);
            append(sql,"ALTER SYSTEM SET log_archive_dest_"+dlocalLogParam+"='"+dlocalParamValue+"' " + scopeDwn);
    }


        //check if log dest param is already set on downstream database
    String dwnstrmLogParamValue = "LOCATION=" + streamSetupBean.getStandbyRedoLoc() + "   VALID_FOR=(STANDBY_LOGFILE,PRIMARY_ROLE)";
        String dwnstrmLogDestParamNoDup = null;
    if (dwnConn != null)
        dwnstrmLogDestParamNoDup = handler.checkLogDestParam(dwnConn, dwnstrmLogParamValue);

        // The standby destination stores received redo under the standby log location for standby
        // log files in the primary role. It is set only when no parameter already holds that
        // value.
        if (dwnstrmLogDestParamNoDup != null && !dwnstrmLogDestParamNoDup.equals(""))
        {
          sql.append("PROMPT " + dwnstrmLogDestParamNoDup + " is already set on downstream database , hence not setting " + streamSetupBean.getLogArchiveDestParam() + newLine);
        }
        else
        {
          append(sql,"ALTER SYSTEM SET " + streamSetupBean.getLogArchiveDestParam() + "='" + dwnstrmLogParamValue + "'" + scopeDwn);
        }

        if (scopeDwn != null && scopeDwn.equals("scope=both") && streamSetupBean.isRealTime() == false)
        {
          append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_FORMAT='log%%t_%%s_%%r.arc' scope=spfile");
        }
      //////////////////////// create the standby logs on downstream. Adding one more than the number of source groups
      int maxStandByGroupNum = handler.getMaxStandByGroupNum(dwnConn);
      // Worked numbering: with highest standby group 4 and 3 online groups, i runs from 5 to 8,
      // adding four groups, one more than the source's. The location is used as a plain prefix, so
      // "/stby/" gives "/stby/log5a.rdo" and "/stby/slog5b.rdo".
      for (int i = maxStandByGroupNum + 1; i <= maxStandByGroupNum + streamSetupBean.getOnlineLogFileGroups() + 1; i++)
      {
        append(sql,"ALTER DATABASE ADD STANDBY LOGFILE GROUP " + i + "   ('" + streamSetupBean.getStandbyRedoLoc() + "log" + i + "a.rdo', '" + streamSetupBean.getStandbyRedoLoc() + "slog" + i + "b.rdo') SIZE " + streamSetupBean.getLogFileBytes());
      }
    }
    else
    {
      // Without transport configuration, only the downstream connect, the link back to the source
      // and the standby log directory are written.
      sql.append("PROMPT Connecting to downstream database as " + streamSetupBean.getDwnSrcUser());
      append(sql,"connect " + streamSetupBean.getDwnSrcUser() + "/" + dwnSrcPwd + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))",
              "connect " + streamSetupBean.getDwnSrcUser() + "/******@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
              ")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))");

      // CONTINUE allows the DROP below to fail when the link is absent.
      sql.append(getErrorClause(false));

      // Drop DB link in case it is already existing
      sql.append("set serverout on " + newLine);
      append(sql,"DROP DATABASE LINK " + streamSetupBean.getDBName());
      sql.append(getErrorClause(true));

      append(sql,"CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
             " identified by " + streamSetupBean.getSrcStrmPwd() +
             " using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" +
             streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
             streamSetupBean.sourceDescriptor.getPort() +
             ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
             ")(server=DEDICATED)))'",
             "CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
             " identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
             ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
             streamSetupBean.sourceDescriptor.getPort() +
             ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
             ")(server=DEDICATED)))'");

      //create the directory for the logs
      append(sql,"CREATE OR REPLACE DIRECTORY STANDBY_LOG_LOC AS '" + streamSetupBean.getStandbyRedoLoc() + "'");
    }
    // The lookup connection is closed before returning. A failure to close is ignored.
    if(dwnConn != null)
    {
    try
    {
      dwnConn.close();
      dwnConn = null;
    }
    catch(Exception ae)
    {
    // closing failure is ignored
    }
    }
    return sql;
  }

    /**
     * This method generates the sql to setup downstream capture.
     *
     * @param The bean
     * @param The page info instance
     *
     * @return The sql for downstream capture.
     */
    public StringBuffer getDownstreamCaptureCreateSQL(StreamSetupBean bean, PageInfo pageInfo)
    {
        // Connects to the downstream database, creates the capture queue, and creates a capture
        // process with use_database_link TRUE for the source database name. For real-time mining
        // it also sets downstream_real_time_mine. An exception is logged and the text built so far
        // is returned.
        StringBuffer sql = new StringBuffer();

        try {
            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

            //Connect to the downstream database
            String protocol = "TCP";
            // A downstream target marked secure switches the connect descriptor to TCPS.
            if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(), bean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection())) {
                protocol = "TCPS";
            }
            sql.append("PROMPT Connecting to downstream database as " + bean.getDwnSrcUser() + "\n");
            append(sql,
                   "connect " + bean.getDwnSrcUser() + "/" + bean.getDwnSrcPass() + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol + ")(HOST="
                   + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID="
                   + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))",
                   "connect " + bean.getDwnSrcUser() + "/******" + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol + ")(HOST="
                   + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID="
                   + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))");

            sql.append("set serverout on \n");

            // Queue table and queue are named capture name plus "_QT" and "_Q", matching the
            // capture_queue_* parameters of appendStdManageParams.
            String queueTable = bean.getCaptureName() + "_QT";
            String queueName = bean.getCaptureName() + "_Q";

            //Setup queue
            StringBuffer setupQStr = new StringBuffer();
            setupQStr.append("BEGIN \n");
            setupQStr.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
            setupQStr.append("    queue_table => '" + StreamsRemoteHelper.prepForSQL(queueTable, true) + "', \n");
            setupQStr.append("    queue_name  => '" + StreamsRemoteHelper.prepForSQL(queueName, true) + "', \n");
            setupQStr.append("    queue_user  => '" + StreamsRemoteHelper.prepForSQL(bean.getDwnSrcUser(), true) + "'); \n");
            setupQStr.append("END; \n");
            setupQStr.append("/");
            setupQStr.append("\n");
            sql.append("PROMPT Setting up queue \n");
            append(sql, setupQStr.toString());

            // Defaults for real-time or implicit setups: implicit log file assignment and a NULL
            // first SCN.
            String logfile_assig = "implicit";
            String firstSCN = "NULL";

            // When neither real-time mining nor implicit log files are chosen, assignment becomes
            // explicit and first_scn comes from buildAndGetFirstSCN on the source connection. If
            // that call throws, first_scn stays NULL.
            if (!bean.isRealTime() && !bean.isImplicitLogFile()) {
                logfile_assig = "explicit";
                try {
                    firstSCN = String.valueOf(handler.buildAndGetFirstSCN(bean.getEMConnection()));
                }
                catch (SQLException se) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Exception getting firstSCN", se);
                    }
                }
            }
            // Create the capture process
            StringBuffer setupCapStr = new StringBuffer();
            setupCapStr.append("BEGIN \n");
            setupCapStr.append("  DBMS_CAPTURE_ADM.CREATE_CAPTURE( \n");
            setupCapStr.append("    queue_name         => '" + StreamsRemoteHelper.prepForSQL(queueName, true) + "', \n");
            setupCapStr.append("    capture_name       => '" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "', \n");
            // The rule set is left NULL and start_scn NULL, so rules are added later by the
            // MAINTAIN_* path.
            setupCapStr.append("    rule_set_name      => NULL, \n");
            setupCapStr.append("    start_scn          => NULL, \n");
            setupCapStr.append("    source_database    => '" + StreamsRemoteHelper.prepForSQL(bean.getDBName(), true) + "', \n");
            setupCapStr.append("    use_database_link  => TRUE, \n");
            // first_scn is written unquoted: a number or the word NULL.
            setupCapStr.append("    first_scn          => " + firstSCN + ", " + "\n");
            setupCapStr.append("    logfile_assignment => '" + logfile_assig + "'); \n");
            setupCapStr.append("END; \n");
            setupCapStr.append("/");
            setupCapStr.append("\n");
            sql.append("PROMPT Setting up capture process \n");
            append(sql, setupCapStr.toString());


            // The real-time parameter is set only after the capture process exists.
            if (bean.isRealTime()) {
                // Set real time parameter on the capture process
                StringBuffer sqlRl = new StringBuffer();
                sqlRl.append("BEGIN \n");
                sqlRl.append("  DBMS_CAPTURE_ADM.SET_PARAMETER( \n");
                sqlRl.append("    capture_name => '" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "', \n");
                sqlRl.append("    parameter    => 'downstream_real_time_mine', \n");
                sqlRl.append("    value        => 'Y'); \n");
                sqlRl.append("END; \n");
                sqlRl.append("/");
                sqlRl.append("\n");
                sql.append("PROMPT Setting real time parameter for capture process \n");
                append(sql, sqlRl.toString());
            }
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception => ", e);
            }
        }
        return sql;
    }

    /**
     * This method appends the check of the recoverable script errors
     *
     * @param The bean
     *
     * @param The sql buffer the check is appended to
     *
     */
    public StringBuffer appendErrorCall(StreamSetupBean bean, StringBuffer sql)
    {
        // Job-mode form: the connect uses the stored passwords.
        return appendErrorCall(bean, sql, true);
    }

    // Outside job submission the connect uses the &strm_pwd_src substitution variable.
    private StringBuffer appendErrorCall(StreamSetupBean bean, StringBuffer sql, boolean isJobSubmitMode)
    {
        // Appends a block that connects to the downstream or source database, counts recoverable
        // script runs in ERROR status and, if there are any, raises error -20001 with the stored
        // message. A preceding WHENEVER SQLERROR EXIT then stops the script there. In script mode
        // the connect uses &strm_pwd_src.
        StringBuffer sqlerr = new StringBuffer();
        String protocol = "TCP";
        try {
            if (bean.getUsingDownstream()) {
                if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(), bean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection())) {
                    protocol = "TCPS";
                }
                sqlerr.append("connect " + bean.getDwnSrcUser() + "/" + (isJobSubmitMode ? bean.getDwnSrcPass() : "&strm_pwd_src") + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol
                              + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID="
                              + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED))); \n");

            } else {
                sqlerr.append("connect " + bean.getSrcStrmUser() + "/" + (isJobSubmitMode ? bean.getSrcStrmPwd() : "&strm_pwd_src") + "\n");
            }
            sqlerr.append("DECLARE\n");
            sqlerr.append("\tERR_MSG VARCHAR2(4000) := '';\n");
            sqlerr.append("\tNUM_ERRS NUMBER := 0;\n");
            sqlerr.append("BEGIN\n");
            // Any script run left in ERROR status counts, not only the one from this setup.
            sqlerr.append("\tSELECT COUNT(*) INTO NUM_ERRS FROM DBA_RECOVERABLE_SCRIPT WHERE STATUS='ERROR';\n");
            sqlerr.append("\tIF (NUM_ERRS > 0 ) THEN\n");
            sqlerr.append("\t\tSELECT ERROR_MESSAGE INTO ERR_MSG FROM DBA_RECOVERABLE_SCRIPT_ERRORS WHERE SCRIPT_ID=" + "(SELECT SCRIPT_ID FROM DBA_RECOVERABLE_SCRIPT WHERE STATUS='ERROR');\n");
            // A raised application error is what the error clause treats as failure.
            sqlerr.append("\t\tRAISE_APPLICATION_ERROR(-20001,ERR_MSG);\n");
            sqlerr.append("\t\tEND IF;\n");
            sqlerr.append("END;\n");
            sqlerr.append("/\n");

            append(sql, sqlerr.toString(), sqlerr.toString().replace("/" + bean.getSrcStrmPwd(), "/******").replace("/" + bean.getDwnSrcPass(), "/******"));
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception => ", e);
            }
        }
        return sql;
    }

    /**
     * This method appends the commands that restart the capture process
     * on the downstream database
     *
     * @param The sql buffer the commands are appended to
     *
     * @param The bean
     *
     * @param The job submit mode (true for job submit/false for a script using substitution variables)
     */
    public StringBuffer appendRestartCaptureCall(StringBuffer sql, StreamSetupBean bean, boolean isJobSubmitMode)
    {
        // Applies only to downstream capture with a capture name: it connects to the downstream
        // database and stops, then starts, the capture. Job mode connects with the stored password
        // over TCPS or TCP according to target security; script mode uses the &strm_adm_pwd_db
        // variable. Any exception is logged and the buffer returned as it stands.
        String protocol = "TCP";
        try {
            if (bean.getUsingDownstream()) {
                if (bean.getCaptureName() != null && !bean.getCaptureName().equals("")) {
                    // lets stop and start the capture process
                    if (isJobSubmitMode) {
                        if (bean.getUsingDownstream()) {
                            if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(), bean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection())) {
                                protocol = "TCPS";
                            }
                            append(sql, "connect " + bean.getDwnSrcUser() + "/" + bean.getDwnSrcPass() + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="
                                        + protocol + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT="
                                        + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + bean.dwnSrcDescriptor.getServiceName()
                                        + ")(SERVER=DEDICATED)))",
                                   "connect " + bean.getDwnSrcUser() + "/******" + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol
                                        + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort()
                                        + ")))(CONNECT_DATA=(SID=" + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))");
                        } else {
                            append(sql, "connect " + bean.getSrcStrmUser() + "/" + bean.getSrcStrmPwd(),
                                   "connect " + bean.getSrcStrmUser() + "/******");
                        }
                    } else {
                        if (bean.getUsingDownstream()) {
                            sql.append("connect " + bean.getDwnSrcUser() + "/&strm_adm_pwd_db@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="
                                       + protocol + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort()
                                       + ")))(CONNECT_DATA=(SID=" + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED))); \n");
                        } else {
                            sql.append("connect " + bean.getSrcStrmUser() + "/&strm_pwd_src\n");
                        }
                    }
                    // The stop and start run in one block, so the handler below covers both calls.
                    sql.append("PROMPT -- Restarting capture process so that CCA mode is picked up\n");
                    StringBuffer strsc = new StringBuffer();
                    strsc.append("BEGIN \n");
                    strsc.append("  dbms_capture_adm.stop_capture(\n");
                    strsc.append("  capture_name => '"
                                 + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),
                                                                  true) + "');\n");
                    strsc.append("  dbms_capture_adm.start_capture(\n");
                    strsc.append("\tcapture_name => '"
                                 + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),
                                                                  true) + "');\n");
                    // Only error -26666 is swallowed. Any other error is re-raised, so the
                    // script's error clause still applies.
                    strsc.append("EXCEPTION WHEN OTHERS THEN\n");
                    strsc.append(" IF sqlcode = -26666 THEN NULL;  -- CAPTURE process already running\n");
                    strsc.append("  ELSE RAISE;\n");
                    strsc.append("  END IF;\n");
                    strsc.append("END;\n");
                    strsc.append("/\n");
                    append(sql, strsc.toString());
                }
            }
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception => ", e);
            }
        }
        return sql;
    }

    /**
     * This method calls the command to enable archive logging to the
     * downstream database
     *
     * @param The sql buffer the commands are appended to
     *
     * @param The bean
     *
     * @param The job submit mode (true for job submit/false for a script using substitution variables)
     */
    public StringBuffer appendEnableLog(StringBuffer sql, StreamSetupBean bean, boolean isJobSubmitMode)
    {
        // Applies only to downstream capture: it reads the destination's current status and, when
        // a destination parameter is set and its status is DEFER, connects as the source admin.
        // The enabling ALTER SYSTEM uses scope both under a CONTINUE clause, so a failure here
        // does not end the script.
        if (bean.getUsingDownstream()) {
            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
            String status = handler.getLogDestStatus(bean);

            if (bean.getLogArchiveDestParam() != null && status.equalsIgnoreCase("DEFER")) {
                if (isJobSubmitMode) {
                    append(sql, "connect " + bean.getSrcStrmUser() + "/" + bean.getSrcStrmPwd(),
                           "connect " + bean.getSrcStrmUser() + "/******");
                } else {
                    // Script mode uses the &strm_adm_pwd_dbs variable, the one prompted for by the
                    // downstream ACCEPT lines.
                    sql.append("CONNECT " + bean.getSrcStrmUser() + "/&strm_adm_pwd_dbs;\n");
                }
                sql.append(getErrorClause(false));
                append(sql, "ALTER SYSTEM SET " + bean.getLogArchiveDestParam() + "=enable scope=both");
            }
        }
        return sql;
    }

    /**
    * This method generates the sql to setup the downstream log transport
    * and the downstream capture.
    *
    * @param The bean
    *
    * @param The instance of the PageInfo
    *
    * @return The string containing the sql
    */
    public String getDownstreamCaptureSetupSQL(StreamSetupBean bean, PageInfo pageInfo)
    {
        // Log transport and links come first, since capture creation on the downstream database
        // uses the link back to the source.
        StringBuffer sql = new StringBuffer();
        sql.append(getDownstreamLogSetupSQL(bean, pageInfo));
        sql.append(getDownstreamCaptureCreateSQL(bean, pageInfo));
        return sql.toString();
    }


    ///////////////////////////////// private methods ///////////////////////////////
    private String getUniqueTimeStamp()
    {
        // Format is year_month_day_hour_minute_second_millisecond from the default-zone calendar,
        // with the month shifted to 1-based and no zero padding.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DATE) + "_" + c.get(Calendar.HOUR_OF_DAY) + "_"
                   + c.get(Calendar.MINUTE) + "_" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.MILLISECOND);
    }

    // Echoes the viewable form of the command as PROMPT lines (unless the
    // command starts with "---"), then appends the actual command.
    private void append(StringBuffer sql, String actualCommand, String commandTobeViewed) {

       // Lines starting with "---" are commented-out statements, so no echo is written for them,
       // though they are still appended with ";". Example: append(sql, "COMMIT") writes "PROMPT
       // Executing .. ", "PROMPT COMMIT" and "COMMIT;" each on its own line.
       if (!actualCommand.startsWith("---")) {
            // StringTokenizer skips empty lines, so blank lines of a multi-line command produce no
            // empty PROMPT.
            StringTokenizer sttk = new StringTokenizer(commandTobeViewed, "\n");
            sql.append("PROMPT Executing .. \n");
            while (sttk.hasMoreTokens()) {
               sql.append("PROMPT " + sttk.nextToken() + "\n");
            }
       }
       // The terminator ";\n" is always added after the actual command.
       sql.append(actualCommand + ";\n");
    }

   private void append(StringBuffer sql, String actualCommand) {
      // The echo shows the same text as the command, so this form is only for text without
      // passwords.
      append(sql, actualCommand, actualCommand);
   }
}
