package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;

// Builds the SQL scripts for a streams setup: schema rules, schema propagation
// rules, and the instantiation SCN and start-capture/start-apply statements.
public class StreamSetupSQLGenerator
{
  static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");

  // Shared singleton instance
  public static StreamSetupSQLGenerator sqlGen = null;

  private StreamSetupSQLGenerator()
  {
  }

  public static synchronized StreamSetupSQLGenerator getInstance()
  {
    if (sqlGen == null)
    {
      sqlGen = new StreamSetupSQLGenerator();
    }

    return sqlGen;
  }

  /**
   * Splits "schema.table" on dots and quotes each part for SQL. Only the first two tokens are
   * used. Input without a dot makes the second nextToken throw NoSuchElementException.
   */
  private String canonicalize(String str)
  {
    StringTokenizer st = new StringTokenizer(str, ".");
    String schema = StreamsRemoteHelper.prepForSQL(st.nextToken(), true);
    String table = StreamsRemoteHelper.prepForSQL(st.nextToken(), true);

    return schema + "." + table;
  }

  /**
   * Doubles every single quote so the value can sit inside a SQL string literal, e.g. "O'Hara"
   * becomes "O''Hara". A null input gives null back.
   */
  private static String escapeQuotes(String value)
  {
    if (value == null)
    {
      return null;
    }

    StringBuffer buf = new StringBuffer(value.length());

    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      buf.append(c);

      if (c == '\'')
      {
        buf.append('\'');
      }
    }

    return buf.toString();
  }

  public String getSrcSchemaSQL(PageInfo pageInfo, StreamSetupBean bean,
    int start)
  {
    StringBuffer sql = new StringBuffer();

    // Bean data is prepared only once. A SQLException is logged at debug level and generation
    // carries on with whatever the bean already holds.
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
      // Windows the schema list so each call emits at most five blocks. With 12 schemas, start 5
      // gives end 10 and start 10 gives end 12. When start is at or past size, no rule block is
      // written, but the progress message below still is.
      int end = 0;

      // Handle at most five schemas per call, beginning at start
      if (size < (start+5)) {
        end = size;
      } else {
        end = start + 5;
     }
     for (int i=start; i < end; i++)
     {
       sql.append("BEGIN \n");
       sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
       sql.append("    schema_name        => '" +
         StreamsRemoteHelper.prepForSQL(
           (String) bean.getIncludedSchemas().elementAt(i), true) + "', \n");

       sql.append("    streams_type       => 'capture', \n");
       sql.append("    streams_name       => '" +
         StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "', \n");

       // An existing capture keeps its own queue. A new one uses the queue named after the capture
       // with "_Q", owned by the source streams user.
       String qname = null;

       if (!bean.captureObj.isNew())
       {
         qname = StreamsRemoteHelper.prepForSQL(
             bean.captureObj.getQueueOwner(), true) + "." +
           StreamsRemoteHelper.prepForSQL(
             bean.captureObj.getQueueName(), true);
       }
       else
       {
         qname = StreamsRemoteHelper.prepForSQL(
             bean.getSrcStrmUser(), true) + "." +
           StreamsRemoteHelper.prepForSQL(
             bean.getCaptureName() + "_Q", true);
       }

       sql.append("    queue_name         => '" + qname + "', \n");
       sql.append("    include_dml        => " + bean.getDMLChanges() + ", \n");
       sql.append("    include_ddl        => " + bean.getDDLChanges() + ", \n");

       // From 10g on, the call takes inclusion_rule, so the closing parenthesis moves. Older
       // sources end the call at include_tagged_lcr.
       if (isVersionEqualOrHigherTo10g(version))
       {
         sql.append("    include_tagged_lcr => true, \n");
         sql.append("    inclusion_rule     => true); \n");
       }
       else
       {
         sql.append("    include_tagged_lcr => true); \n");
       }

       sql.append("END; \n");
       sql.append("/");
       sql.append("\n");
     }
			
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
      // When no schemas are included, a harmless query is returned so the script is never empty.
      sql.append("select sysdate from dual;");
    }

    return (new String(sql));
  }

  public String getSrcSchemaPropSQL(PageInfo pageInfo, StreamSetupBean bean,
    int start)
  {
    StringBuffer sql = new StringBuffer();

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
      // This single variable holds the source queue first and is then overwritten with the
      // destination queue, so each value must be appended before it is reassigned.
      String qname = null;

  	for (int i=start; i< end; i++){ 
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( \n");
        sql.append("   schema_name            => '" +
          StreamsRemoteHelper.prepForSQL(
            (String) bean.getIncludedSchemas().elementAt(i), true) + "', \n");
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

        if (!bean.propagateObj.isNew())
        {
          // The destination queue is addressed across a database link as owner.queue@link. An
          // existing propagation uses its own link; a new one uses the destination global name.
          qname = StreamsRemoteHelper.prepForSQL(
              bean.propagateObj.getDestQueueOwner(), true) + "." +
            StreamsRemoteHelper.prepForSQL(
              bean.propagateObj.getDestQueueName(), true) + "@" +
            escapeQuotes(bean.propagateObj.getDestDBLink());
        }
        else
        {
          qname = StreamsRemoteHelper.prepForSQL(
              bean.getDestStrmUser(), true) + "." +
            StreamsRemoteHelper.prepForSQL(
              bean.getApplyName() + "_Q", true) + "@" +
            escapeQuotes(bean.getDestGlobalName());
        }

        sql.append("    destination_queue_name => '" + qname + "', \n");
        sql.append("    include_dml            => " + bean.getDMLChanges() + ", \n");
        sql.append("    include_ddl            => " + bean.getDDLChanges() + ", \n");

        // On 10g and later, source_database is followed by inclusion_rule; before 10g it closes
        // the call.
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

    StreamSetupCommandHandler handler =
      StreamSetupCommandHandler.getInstance();

    // One flashback SCN is read up front, and every instantiation call below uses that same value.
    long flashbackSCN = handler.getFlashbackSCN(bean.getEMConnection());

    String connectString = getDestTNSName(bean);
    String destVersion = bean.getDestVersion();
    boolean is10g = isVersionEqualOrHigherTo10g(destVersion);

    StringBuffer sql = new StringBuffer();

    String strm_pwd_src = bean.getSrcStrmPwd();
    String strm_pwd_dest = bean.getDestStrmPwd();

    // Outside job submission the passwords are left as substitution variables
    if (!isJobSubmitMode)
    {
      strm_pwd_src = "&strm_pwd_src";
      strm_pwd_dest = "&strm_pwd_dest";
    }

    // The script connects to the destination first. Instantiation SCNs and the apply start run
    // there before the capture is started at the source.
    sql.append("connect " +
      StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" +
      strm_pwd_dest + "@" +
      StreamsRemoteHelper.prepForSQL(connectString, true) + ";");

    sql.append("\n");
    sql.append("set serverout on; \n");

    // Only one of global, schema or table instantiation is emitted, checked in that order.
    if (bean.isGlobalRule())
    {
      sql.append("BEGIN \n");
      sql.append("DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(\n ");
      sql.append("   source_database_name => '" +
        escapeQuotes(bean.getDBName()) + "', \n");

      // Only 10g and later get recursive => true. Table-level instantiation below never passes
      // recursive.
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
      Vector schemas = bean.getIncludedSchemas();

      // Unlike the rule scripts, this loop covers every included schema in one pass, with no
      // five-schema window.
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

      // Either table list may be null. The null check sits in the loop condition, so a null list
      // writes nothing.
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

      Vector subset = bean.getIncludedSubset();

      String[] data;

      for (int i = 0; ((subset != null) && (i < subset.size())); i++)
      {
        // Each subset entry is a String array whose element 0 is the object name; the other
        // elements are not used here.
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

    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    // Apply is started only when DBA_APPLY does not report it as ENABLED, so rerunning the script
    // leaves a running apply alone. If no apply has that name, the SELECT INTO raises
    // NO_DATA_FOUND.
    sql.append("SELECT DECODE(status, 'ENABLED', 1, 0) INTO v_started \n");
    sql.append(" FROM DBA_APPLY where apply_name = '" +
      escapeQuotes(bean.getApplyName()) + "'; \n");
    sql.append(" if (v_started = 0) then \n");
    sql.append("  DBMS_APPLY_ADM.START_APPLY(apply_name => '" +
      StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "'); \n");
    sql.append(" end if; \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");
    // The source connect gives no connect string, so it goes to the session's default database.
    sql.append("connect " +
      StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(), true) + "/" +
      strm_pwd_src + "; \n");
    sql.append("\n");
    sql.append("set serverout on; \n");
    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    // This is the same enabled-status guard as for apply, here on DBA_CAPTURE. Capture starts
    // last, after apply is running at the destination.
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
}
