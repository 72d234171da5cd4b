package oracle.sysman.db.restfulapi.dbsec.dms;

import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.SensitiveColoumn;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.db.sensitivedbs.ui.SDBDiscoveryBean;
import oracle.sysman.db.sensitivedbs.ui.SDBUiUtils;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.SQL.InputDataType;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emInternalSDK.db.SQL.SQLType;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;

@Path("/emws/oracle.sysman.db/{version}/dms/sensitiveColumn")
public class SensitiveDataDiscoveryApi extends DbAbstractRestAPI
{
  private Connection                          m_repConn;
  private static final LoggerWrapper s_log  = LoggerWrapper.getInstance(SensitiveDataDiscoveryApi.class);
  
  /**
   * The outer join on type keeps result rows whose sensitive type is missing. Both target filters
   * apply to MGMT_TARGETS, which is joined to the job executions through the job's targets.
   */
  private static final String SENSITIVE_COL_SQL  = "select DISTINCT sr.AS_NAME,sr.TABLE_NAME,sr.COLUMN_NAME,st.NAME, st.COL_PATTERN, st.COM_PATTERN, st.DATA_REGEX, sr.COL_COMMENT" +
                                                   " from DB_DD_JOB_EXECUTIONS je, DB_DD_JOB_TARGETS jt, MGMT_TARGETS mt, DB_DD_SENSITIVE_COL_RESULTS sr, DB_DDRM_SENSITIVE_TYPES st" +
                                                   " where je.DISCOVERY_ID = sr.DISCOVERY_ID and st.TYPE_ID (+) =  sr.SENSITIVE_TYPE_ID " +
                                                   " and je.JOB_ID = jt.JOB_ID and jt.TARGET_GUID = mt.TARGET_GUID " +
                                                   " and mt.TARGET_NAME = ? and mt.TARGET_TYPE = ? order by sr.AS_NAME";
  /**
   * Type id 0 is left out of every list built from this query.
   */
  private static final String SENSITIVE_TYPE_SQL =
      "select name, type_id, type_owner, is_sys_defined, flags," +
      "col_pattern, com_pattern, data_regex, user_comment," +
      "decode(auto_discover,null,'N',auto_discover) as used_for_tgt_discovery " +
      "from db_ddrm_sensitive_types " +
      "where type_id != 0";

  @Override
  public void initializeManager() throws Exception
  {
    try
    {
      // On failure the error is logged and rethrown, so the endpoint answers with it as a 500
      // response instead of going on with a null m_repConn.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
      throw e;
    }
}
  
  /**
   * Retryies sensitive colomuns list which are discovered by particular target. Used GET method.
   * Following query Parameters should be provided
   * @param version - API version
   * @param targetName - Target Name for which discovery is Done.
   * @param targetType- Target Type 
   * @return list of discovered sensitive list
   * Format of result Json
   * [
   *   {
   *     "as_name": "admin",
   *     "table_name": "AD_USERS",
   *     "column_name": "USER_NAME",
   *     "col_pattern": null,
   *     "com_pattern": null,
   *     "data_regex": null,
   *     "col_comment": null,
   *     "schema_name": "ADMIN",
   *     "target_name": "SALES1:BEAT7",
   *     "target_type": "oracle_database"
   *    }
   * ]
   */
  @GET
  @Path("/discoveryResult")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSensitiveColoumnDiscoveryResult(@PathParam("version") String version,
  @QueryParam("target_name") String targetName,
  @QueryParam("target_type") String targetType)
  {
    List<SensitiveColoumn> result = new ArrayList<SensitiveColoumn>();
    Response response = null;
    // Empty strings are treated the same as absent parameters.
    if (targetName == null || "".equals(targetName) ||
        targetType == null || "".equals(targetType))
    {
      String error = "Missing required parameter target_name=" + targetName + ", target_type=" + targetType;
      s_log.error(error);
      response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
      // The error is thrown rather than returned, unlike the other endpoints, which return their
      // 400 response.
      throw new WebApplicationException(response);
    }
    try
    {
      // Set before any repository work and always removed in finally, even when the query fails.
      setContext();
      SQL sql = new  SQL(SENSITIVE_COL_SQL, RunsAgainst.Repository, SQLType.SQL);
      sql.addParameter(InputDataType.STRING, targetName);
      sql.addParameter(InputDataType.STRING, targetType);
      result = SensitiveColoumn.convertDynaBeans(DBSQLUtil.executeSQL(m_repConn, sql));
      // Serialized through the shared filtered writer so the configured filters apply to the
      // returned fields.
      String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(result);
      response = Response.ok(msg).build();
    }
    catch (Exception e)
    {
      s_log.error("Exception : " + e);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
      throw new WebApplicationException(response);
    }
    finally
    {
      removeContext();
    }
    return response;
  }
  
  /**
   * Trigger sensitive colomuns discovery for particular target. Used POST method.
   * Following form Parameters should be provided
   * @param version - API version
   * @param targetName - Target Name for which discovery is to be run.
   * @param targetType- Target Type 
   * @param schemaName- Name of the schema in target on which sensitive colomun discovery is to be run. 
   * @param dbCredName- Credential to be used while connecting to target.
   * 
   */
  @POST
  @Path("/createDiscoveryJob")
  public Response createSensitiveColoumnDiscoveryJob(@PathParam("version") String version,
  @FormParam("target_name") String targetName,
  @FormParam("target_type") String targetType,
  @FormParam("schema_name") String schemaName,
  @FormParam("db_cred_name") String dbCredName)
  {
    Response response = null;
    try
    {
      // All four form fields are required; the check runs inside the try, so removeContext still
      // runs on the early return.
      if (targetName == null || "".equals(targetName) ||
          targetType == null || "".equals(targetType) ||
          schemaName == null || "".equals(schemaName) ||
          dbCredName == null || "".equals(dbCredName))
      {
        String error =  "Missing required parameter schema_name=" + schemaName + ", target_name=" + targetName +
                        ", target_type=" + targetType + ", db_cred_name=" + dbCredName;
        s_log.error(error);
        response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
        return response;
      }
      setContext();
      Logger.getLogger(SensitiveDataDiscoveryApi.class);
      SDBDiscoveryBean discoveryBean = new SDBDiscoveryBean("DDISC");
      
      discoveryBean.initializeLists();
      SQL sql = new  SQL(SENSITIVE_TYPE_SQL, RunsAgainst.Repository, SQLType.SQL);
      // Every type except type id 0 is included, so the job scans for all defined sensitive types.
      String sensTypes = convertDynaBeanToVoImpl(DBSQLUtil.executeSQL(m_repConn, sql));
      String jobExecId = submitJob(targetName, targetType, schemaName, dbCredName, sensTypes);
      response = Response.status(Response.Status.OK).entity(jobExecId).build();
    }
    catch (Exception e)
    {
      s_log.error("Exception : " + e);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
      return response;
    }
    finally
    {
      removeContext();
    }
    return response;
  }

  
  /**
   * Push the discovery results to destination target's TSDP. Used PUT method.
   * Following form Parameters should be provided
   * @param version - API version
   * @param srcTargetName -Target Name for which discovery is done.
   * @param srcTargetType-Target Type
   * @param destTargetName -Target Name of TSDP where data is pushed.
   * @param destTargetType-Target Type of TSDP.
   * @param destDbCredName- Credential to be used while connecting to TSDP target.
   *
   */
  @PUT
  @Path("/pushToTSDP")
  public Response pushSensitiveColoumnInfo(@PathParam("version") String version,
  @FormParam("src_target_name") String srcTargetName,
  @FormParam("src_target_type") String srcTargetType,
  @FormParam("dest_target_name") String destTargetName,
  @FormParam("dest_target_type") String destTargetType,
  @FormParam("dest_db_cred_name") String destDbCredName)
  {
    Response response = null;
    Connection targetCon = null;
    PreparedStatement pst = null;
    try
    {
      if (srcTargetName == null || "".equals(srcTargetName) ||
            srcTargetType == null || "".equals(srcTargetType) ||
            destTargetName == null || "".equals(destTargetName) ||
            destTargetType == null || "".equals(destTargetType) ||
            destDbCredName == null || "".equals(destDbCredName))
      {
        String error =
          "Missing required parameter src_target_name=" + srcTargetName + ", src_target_type=" + srcTargetType + ", dest_target_name=" +
          destTargetName + ", dest_target_type=" + destTargetType + ", dest_db_cred_name=" + destDbCredName;
        s_log.error(error);
        response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
        return response;
      }
      setContext();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), destDbCredName, extraInfo, activity);
      // The connection is opened with the named credential of the current EM user, so the caller
      // must own or be granted that credential on the destination.
      targetCon = DBSQLUtil.getTargetConnection(destTargetType, destTargetName, dbCredsRef.getCredential());
      // The CLOB of discovery XML is bound first and the source label second; the third argument
      // is fixed to true in the call text.
      String sqlColom = "begin DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT (?,?, true);end;";
      pst = targetCon.prepareStatement(sqlColom);
      Clob info = targetCon.createClob();
      // The stream is written and flushed before the CLOB is bound, so the statement sees the
      // complete XML.
      Writer buffer = info.setCharacterStream(1);
      String[] sensXml = getSensitiveCloumns(srcTargetName, srcTargetType);
      buffer.write(sensXml[0]);
      buffer.flush();
      pst.setClob(1, info);
      pst.setString(2, "EM");
      pst.executeUpdate();
      response = Response.status(Response.Status.OK).entity(sensXml[1]).build();
    }
    catch (Exception e)
    {
      s_log.error("Exception : " + e);
      // Unlike the GET endpoint, failures here are returned as a 500 response, not thrown.
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
    finally
    {
      // The context is removed before the connections are closed; both closes share one try, so if
      // the connection close throws, the statement is not closed.
      removeContext();
      try
      {
        if (targetCon != null)
        {
          targetCon.close();
        }
        if (pst != null)
        {
          pst.close();
        }
      }
      catch (SQLException sqle)
      {
        s_log.error("Error closing", sqle);
      }
    }
    return response;
  }

  /**
   * Push the discovery results to destination target's AVDF Repository. Used POST method.
   * Following form Parameters should be provided
   * @param version - API version
   * @param srcTargetName -Target Name for which discovery is done.
   * @param srcTargetType-Target Type
   * @param destTargetName -Target Name of AVDF repository where data is pushed.
   * @param destTargetType-Target Type of AVDF repository.
   * @param destDbCredName- Credential to be used while connecting to AVDF repository target.
   * @param srcSecureTargetName- Name of the target in AVDF where this sensitive colomun info needs to be imported.
   *
   */
  @POST
  @Path("/pushToAVDF")
  public Response pushSensitiveColoumnInfoAVDFrepos(@PathParam("version") String version,
  @FormParam("src_target_name") String srcTargetName,
  @FormParam("src_target_type") String srcTargetType,
  @FormParam("dest_target_name") String destTargetName,
  @FormParam("dest_target_type") String destTargetType,
  @FormParam("dest_db_cred_name") String destDbCredName,
  @FormParam("src_secure_target_name") String srcSecureTargetName)
  {
    Response response = null;
    Connection targetCon = null;
    PreparedStatement pst = null;
    try
    {
      // Same as the TSDP push, plus the name of the target in the destination repository, which is
      // required as well.
      if (srcTargetName == null || "".equals(srcTargetName) ||
            srcTargetType == null || "".equals(srcTargetType) ||
            destTargetName == null || "".equals(destTargetName) ||
            destTargetType == null || "".equals(destTargetType) ||
            destDbCredName == null || "".equals(destDbCredName) ||
            srcSecureTargetName == null || "".equals(srcSecureTargetName))
      {
        String error =
          "Missing required parameter src_target_name=" + srcTargetName + ", src_target_type=" + srcTargetType + ", dest_target_name=" +
          destTargetName + ", dest_target_type=" + destTargetType + ", dest_db_cred_name=" + destDbCredName + ", src_secure_target_name=" +
          srcSecureTargetName;
        s_log.error(error);
        response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
        return response;
      }
      setContext();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), destDbCredName, extraInfo, activity);
      targetCon = DBSQLUtil.getTargetConnection(destTargetType, destTargetName, dbCredsRef.getCredential());
      // Three arguments: the XML CLOB, a fixed source label, and the name of the target in the
      // destination repository that receives the columns.
      String sqlColom = "begin AVSYS.DBMS_SENSITIVE_COLUMNS.IMPORT_DISCOVERY_RESULTS(?,?,?);end;";
      pst = targetCon.prepareStatement(sqlColom);
      Clob info = targetCon.createClob();
      Writer buffer = info.setCharacterStream(1);
      String[] sensXml = getSensitiveCloumns(srcTargetName, srcTargetType);
      buffer.write(sensXml[0]);
      buffer.flush();
      pst.setClob(1, info);
      pst.setString(2, "EM Webservice");
      pst.setString(3, srcSecureTargetName);
      pst.executeUpdate();
      response = Response.status(Response.Status.OK).entity(sensXml[1]).build();
    }
    catch (Exception e)
    {
      s_log.error("Exception : " + e);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
    finally
    {
      removeContext();
      try
      {
        if (targetCon != null)
        {
          targetCon.close();
        }
        if (pst != null)
        {
          pst.close();
        }
      }
      catch (SQLException sqle)
      {
        s_log.error("Error closing", sqle);
      }
    }
    return response;
  }

  /**
   * Converts dynabean to String seperated by comma
   * @param result
   * @return
   */
  private String convertDynaBeanToVoImpl(List<DynaBean> result)
  {
    StringBuffer buf = new StringBuffer();
    if (result != null)
    {
      for (DynaBean db : result)
      {
        // The repository returns type_id as BigDecimal; a non-numeric or null value would fail
        // this cast.
        buf.append(((BigDecimal)db.get("type_id")).intValue());
        buf.append(",");
      }
    }
    if (buf.length() > 0)
    {
      // Drops the trailing comma, so ids 1, 5 and 12 become "1,5,12"; an empty or null result
      // gives "".
      buf.deleteCharAt(buf.length() - 1);
    }
    return buf.toString();
  }
  /**
   * Description: Submits the discovery job.
   *
   * @param targetName - Name of the target to run discovery
   * @param targetType - Type of the target
   * @param includeSchemas - Source schemas that need to be included for data discovery.
   * @param dbCredName- Name of the credential to be used when connecting to target.
   * @param sencoltypes- Sensitive colomun types to find in this job.
   */
  private String submitJob(String targetName, String targetType, String includeSchemas, String dbCredName, String sencoltypes)
                          throws Exception
  {
    Connection targetDbCon = null;
    try
    {
      String jobExecId = null;
      int sampleSize = 10;

      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbCredName,
                                                                                                           null, null);
      targetDbCon = SDBSQLBean.getTargetDBConnection(targetName, targetType, dbCredsRef.getCredential());
      // Whether the package already exists decides which privilege is required: EXECUTE to use it,
      // or CREATE so the job can deploy it, reported to the job through deployTDM.
      boolean exists = ADMSQLBean.checkTDMPackage(targetDbCon, "MGMT_DDRM_GENERIC_DRV");
      String deployTdm = "false";
      //Check if the user has the required execute/create privileges on the target database
      if (exists)
      {
        if (!ADMSQLBean.checkTDMPrivs(targetDbCon, "EXECUTE", true))
        {
          String msg = SDBUiUtils.getMessage("JOB_NEED_ACCESS_PRIVS");
          throw new UnsupportedOperationException(msg);
        }
        deployTdm = "false";
      }
      else
      {
        if (!ADMSQLBean.checkTDMPrivs(targetDbCon, "CREATE", true))
        {
          String msg = SDBUiUtils.getMessage("JOB_NEED_DEPLOY_PRIVS");
          throw new UnsupportedOperationException(msg);
        }
        deployTdm = "true";
      }
      // The job variables split the list at 4000 characters into at most two parts, so anything
      // over 8000 could not be carried and is rejected before the job is built.
      if (sencoltypes.length() > 8000)
      {
        throw new IllegalArgumentException("Too many sensitive type");
      }
      // The name is made unique by the current time in milliseconds, so two submissions in the
      // same millisecond would get the same name.
      String jobName = "DATA_DISCOVERY_" + System.currentTimeMillis();
      String jobDesc = "Sensitive data discovery job submitted by Rest Api"; //$NON-NLS-1$
      Job job = Job.createForNew(jobName, "DataScanner", jobDesc); //$NON-NLS-1$
      job.setSchedule(new Schedule());
      job.setTargetType(targetType);
      job.addVariable(new JobVariable("discoveryType", new ScalarObject("data")));
      job.addTarget(new JobTarget(targetName, targetType));

      // Add database credentials
      CredentialData credData = new CredentialData();

      credData.addCredential(new JobTarget(targetName, targetType), "db_sensitivedbs_dbcreds", dbCredsRef);
      job.addJobCredentials(credData);

      // A list of 4001 to 8000 characters goes in two pieces: sensTypes1 holds characters 0 to
      // 3999 and sensTypes2 the rest, so a type id may be cut across the two variables.
      if (sencoltypes.length() > 4000)
      {
        job.addVariable(new JobVariable("sensTypes1", new ScalarObject(sencoltypes.substring(0, 4000))));
        job.addVariable(new JobVariable("sensTypes2", new ScalarObject(sencoltypes.substring(4000))));
      }
      else if (sencoltypes.length() > 0)
      {
        job.addVariable(new JobVariable("sensTypes1", new ScalarObject(sencoltypes)));
      }
      else
      {
        // With no sensitive types, sensTypes2 carries the sample size of 10 and sensTypes1 is not
        // set at all.
        job.addVariable(new JobVariable("sensTypes2", new ScalarObject(sampleSize)));
      }
      job.addVariable(new JobVariable("deployTDM", new ScalarObject(deployTdm)));

      StringBuffer param1 = new StringBuffer();
      StringBuffer param2 = new StringBuffer();
      job.addVariable(new JobVariable("appSuite", new ScalarObject("GENERIC")));

      if (includeSchemas != null)
      {
        // Spaces are stripped so a list such as "HR, SALES" reaches the job as "HR,SALES".
        includeSchemas = includeSchemas.replaceAll(" ", "");
        if (includeSchemas.length() > 0)
        {
          param1.append(includeSchemas);
        }
      }
      // The colon is always appended, so a missing or blank schema list still yields ":" for
      // customParam1.
      param1.append(":");
      param2.append("%:");
      job.addVariable(new JobVariable("customParam1", new ScalarObject(param1.toString())));
      job.addVariable(new JobVariable("customParam2", new ScalarObject(param2.toString())));
      JobManager.instance().submitJob(m_repConn, job);

      // Retrieve job id, execution id and other required information for persisting the job run info
      // in the repository for future use
      jobExecId = job.getExecutionId();

      // The job id, not the execution id, keys the repository rows inserted below.
      String jobId = job.getJobId();

      // Insert job into the repository
      final int JOB_REPEATING = 1, JOB_NOT_REPEATING = 0;
      final int JOB_TYPE_DDISC = 2; //Type defined in repository as 2 

      int frequencyCode = job.getSchedule().getFrequencyCode();
      int isRepeating;

      // Frequency codes 0 and 1 are treated as non-repeating schedules
      if (frequencyCode == 0 || frequencyCode == 1)
        isRepeating = JOB_NOT_REPEATING;
      else
        isRepeating = JOB_REPEATING;

      SDBSQLBean.insertJob(m_repConn, jobId, job.getJobName(), EMExecutionContext.getExecutionContext().getEMUser(), jobDesc,
                           JOB_TYPE_DDISC, null, isRepeating);

      // An empty type list splits into one empty string, so one SENSITIVE_COLUMN_TYPE parameter
      // row with an empty value is still inserted.
      String[] listType = sencoltypes.split(",");
      for (String sType : listType)
      {
        // Insert job parameter into the repository
        SDBSQLBean.insertJobParameter(m_repConn, jobId, "SENSITIVE_COLUMN_TYPE", sType);
      }
      // Insert job target into the repository
      String targetGuid = TargetUtils.getTargetGuid(targetName, targetType, m_repConn);

      SDBSQLBean.insertJobTarget(m_repConn, jobId, targetGuid);
      // The job, its parameters and its target are committed together only after submission
      // succeeded; an exception before this leaves these repository inserts uncommitted.
      m_repConn.commit();
      return jobExecId;
    }
    finally
    {
      // Only the target connection is closed here; the repository connection is owned by the
      // execution context and stays open.
      if (targetDbCon != null)
      {
        try
        {
          targetDbCon.close();
        }
        catch (Exception e)
        {
          s_log.error("Database connection close exception", e); //$NON-NLS-1$
        }
      }

    }
  }

  /**
   * Description: Retrieves all the sensitive columns discovered for a given target.
   *
   * @param sourceTargetName
   * @param sourceTargetType
   * @return Array holding the discovery result XML and the number of discovered columns
   * @throws SQLException
   */
  private String[] getSensitiveCloumns(String sourceTargetName, String sourceTargetType)
                    throws SQLException
  {
    SQL sql =
      new SQL(SENSITIVE_COL_SQL, RunsAgainst.Repository,
      SQLType.SQL);
    sql.addParameter(InputDataType.STRING, sourceTargetName);
    sql.addParameter(InputDataType.STRING, sourceTargetType);

    List<DynaBean> sensResult = DBSQLUtil.executeSQL(m_repConn, sql);
    SQL sql2 = new SQL(SENSITIVE_TYPE_SQL,
                RunsAgainst.Repository, SQLType.SQL);
    List<DynaBean> sensTypes = DBSQLUtil.executeSQL(m_repConn, sql2);
    String sensXml = SensitiveColoumn.convertXml(sensResult, sensTypes);
    // The count is taken from the query result, so it reflects rows found for the target, not rows
    // accepted by the destination.
    return new String[] { sensXml, sensResult.size() + "" };
  }
}
