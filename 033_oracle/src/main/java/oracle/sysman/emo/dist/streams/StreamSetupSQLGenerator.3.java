package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 ***********************************************************************************************************
 @(#) Description/Purpose:   Generates SQL for managing streams in destination database and also for starting up streams.
 */
public class StreamSetupSQLGenerator
{
  static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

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

    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    long flashbackSCN = handler.getFlashbackSCN(bean.getEMConnection());

    String filePrefix = "StreamImport_";
    long time = System.currentTimeMillis();
    String dmpFileName = filePrefix + time + ".dmp";
    String logFileName = filePrefix + time + ".log";
    String jobName = filePrefix + time;
    String srcPath = null;
    String destPath = null;

    try
    {
      srcPath = handler.getDirectoryPath(bean.getEMConnection(), bean.getSourceDirectoryObject());
      destPath = handler.getDirectoryPath(handler.getDestConnection(bean, pageInfo), bean.getDestDirectoryObject());

    }
    catch (SQLException sqex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Error getting source & destination directory objects path : " + sqex.toString());
    }

    String fileSeparator = null;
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

    String connectString = getDestTNSName(bean);
    getTNSName(bean.getEMConnection());

    StringBuffer buf = new StringBuffer();
    StringBuffer bufConn = new StringBuffer();
    StringBuffer sql = new StringBuffer();

    String strm_src_pwd = bean.getSrcStrmPwd();
    String strm_src_pwd_exp = "/" + bean.getSrcStrmPwd();
    String strm_dest_pwd_imp = "/" + bean.getDestStrmPwd();

    if (!isJobSubmitMode)
    {
      strm_src_pwd = "&strm_pwd_src";
      strm_src_pwd_exp = "/&strm_pwd_src";
      strm_dest_pwd_imp = "/&strm_pwd_dest";
    }

    append(bufConn, "connect " + bean.getSrcStrmUser() + "/" + strm_src_pwd, "connect " + bean.getSrcStrmUser() + "/******");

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
      buf.append("host " + impCmd + " USERID=" + bean.getDestStrmUser() + strm_dest_pwd_imp + "@" + bean.getDestGlobalName() + " FULL=Y FILE=" + dmpFullPath + " LOG=" + logFullPath);

      if (bean.getCopyData())
        buf.append(" ROWS=Y IGNORE=Y GRANTS=Y COMMIT=Y");
      else
        buf.append(" ROWS=N IGNORE=Y GRANTS=Y COMMIT=Y");
      buf.append(" CONSTRAINTS=Y STREAMS_CONFIGURATION=Y STREAMS_INSTANTIATION=Y");
      buf.append("\n");
    }
    else if (bean.isSchemaRule())
    {
      buf.append("host " + expCmd + " USERID=" + bean.getSrcStrmUser() + strm_src_pwd_exp + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" GRANTS=Y OBJECT_CONSISTENT=Y FLASHBACK_SCN=" + flashbackSCN);
      buf.append(" OWNER=");

      for (int i = 0; i < bean.getIncludedSchemas().size(); i++)
      {
        buf.append((String) bean.getIncludedSchemas().get(i));

        if (i < bean.getIncludedSchemas().size() - 1)
        {
          buf.append(",");

        }
      }

      if (bean.getCopyData())
        buf.append(" ROWS=Y INDEXES=Y");
      else
        buf.append(" ROWS=N INDEXES=Y");

      buf.append("\n\n");
      buf.append("host " + impCmd + " USERID=" + bean.getDestStrmUser() + strm_dest_pwd_imp + "@" + bean.getDestGlobalName() + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" FULL=Y CONSTRAINTS=Y IGNORE=Y GRANTS=Y COMMIT=Y");

      if (bean.getCopyData())
        buf.append(" ROWS=Y");
      else
        buf.append(" ROWS=N");
      buf.append(" STREAMS_CONFIGURATION=N STREAMS_INSTANTIATION=Y");
      buf.append("\n");
    }
    else if (bean.isTableRule())
    {
      buf.append("host " + expCmd + " USERID=" + bean.getSrcStrmUser() + strm_src_pwd_exp + " FILE=" + dmpFullPath + " LOG=" + logFullPath);
      buf.append(" GRANTS=Y OBJECT_CONSISTENT=Y INDEXES=Y TABLES=");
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

      buf.append(" STREAMS_CONFIGURATION=Y STREAMS_INSTANTIATION=Y");
      buf.append("\n");
    }

    buf.append("\n");
    // passwords are matched literally so that regex characters in them are still masked
    append(sql, buf.toString(), buf.toString().replaceAll(Pattern.quote("/" + bean.getSrcStrmPwd()), "/******").replaceAll(Pattern.quote("/" + bean.getDestStrmPwd()), "/******"));

    if (!bean.getIncludedSubset().isEmpty())
    {
      StringBuffer bufSubset = new StringBuffer();

      append(sql, "connect " + bean.getDestStrmUser() + "/" + bean.getDestStrmPwd() + "@" + connectString, "connect " + bean.getDestStrmUser() + "/******@" + connectString);

      for (int i = 0; i < bean.getIncludedSubset().size(); i++)
      {
        String[] data = (String[]) ((String[]) bean.getIncludedSubset().get(i));
        bufSubset.append("BEGIN \n");
        bufSubset.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
        bufSubset.append("    table_name         => '" + canonicalize(data[0]) + "', \n");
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

      append(sql, bufSubset.toString());
    }

    return sql;
  }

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

    String connectString = getDestTNSName(bean);

    StringBuffer sql = new StringBuffer();

    String strm_pwd_src = bean.getSrcStrmPwd();
    String strm_pwd_dest = bean.getDestStrmPwd();

    if (!isJobSubmitMode)
    {
      sql.append(" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \"" + bean.getSrcStrmUser() + "\" at Source : ' HIDE  \n");
      sql.append(" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \"" + bean.getDestStrmUser() + "\" at Destination : ' HIDE  \n");
      strm_pwd_src = "&strm_pwd_src";
      strm_pwd_dest = "&strm_pwd_dest";
    }

    sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" + strm_pwd_dest + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";");
    sql.append("\n");
    sql.append("DECLARE \n");
    sql.append("   v_started number; \n");
    sql.append("BEGIN \n");
    sql.append("SELECT DECODE(status, 'ENABLED', 1, 0) INTO v_started \n");
    sql.append(" FROM DBA_APPLY where apply_name = '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "'; \n");
    sql.append(" if (v_started = 0) then \n");
    sql.append("  DBMS_APPLY_ADM.START_APPLY(apply_name => '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) + "'); \n");
    sql.append(" end if; \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");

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

    return new String(sql);
  }

  public boolean isVersionEqualOrHigherTo10g(String version)
  {
    boolean is10g = false;
    String firstBit = "";

    StringTokenizer st = new StringTokenizer(version, ".");

    if (st != null)
    {
      if (st.hasMoreTokens())
        firstBit = st.nextToken();

      if (firstBit != null)
      {
        if (!firstBit.trim().equalsIgnoreCase(""))
        {
          int ver = Integer.parseInt(firstBit);
          if (ver >= 10)
            is10g = true;
        }

      }
    }

    return is10g;
  }

}
