/*
 * REST resource that reports a target database's TDE encryption, data redaction and DV settings as
 * one JSON object. initializeManager fetches a repository connection. getProtectionDetails checks
 * the query parameters, chooses which sections to include from fields, and opens a target
 * connection with the named credential of the calling user. It then fills the DbProtection bean
 * through getTDEdetails, getRedactionDetails and getDvDetails, serializes it with the inherited
 * mapper, and closes the connection in every case.
 */
package oracle.sysman.db.restfulapi.dbsec.protection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.model.policies.PolicyService;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.DbProtection;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.DvDetails;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.TdeDetails;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.TdeEncryptedColumn;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.TdeEncryptedTableSpace;
import oracle.sysman.db.security.bean.DataRedactionPolicy;
import oracle.sysman.db.security.pojo.DVDao;
import oracle.sysman.db.security.pojo.DataRedactionDao;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;

@Path("/emws/oracle.sysman.db/{version}/dbsec/protection")
public class DbProtectionPolicy extends DbAbstractRestAPI
{

  /**
   * Set by initializeManager. It stays null if obtaining the connection throws SQLException,
   * because that error is only logged.
   */
  private Connection m_repConn;
  private static final LoggerWrapper s_log =
    LoggerWrapper.getInstance(DbProtectionPolicy.class);

  /**
   * Joins on TS# and on the tablespace name, so only tablespaces that DBA_TABLESPACES marks
   * ENCRYPTED='YES' are returned, each with its algorithm.
   */
  public final String TDE_TS_SQL =
    "SELECT B.NAME, A.ENCRYPTIONALG FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B,"
    + " DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES'";

  /**
   * DISTINCT drops duplicate rows for the same table, owner, column and algorithm.
   */
  public final String TDE_COL_SQL =
    "SELECT DISTINCT TABLE_NAME,OWNER,COLUMN_NAME,ENCRYPTION_ALG FROM DBA_ENCRYPTED_COLUMNS";

  @Override
  public void initializeManager() throws Exception
  {
    try
    {
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      s_log.error("Error while initializing connection to repos: " +
          e.getMessage(), e);
    }
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getProtectionDetails(@PathParam("version") String version,
      @QueryParam("target_name") String targetName,
      @QueryParam("target_type") String targetType,
      @QueryParam("db_cred_name") String dbCredName,
      @QueryParam("fields") String fields)
  {

    DbProtection dp = new DbProtection();
    EMConnection targetCon = null;
    Response response = null;

    // The 400 error is thrown before the try block, so no target connection has been opened and
    // the finally block does not run for it.
    if (targetName == null || "".equals(targetName) || targetType == null ||
        "".equals(targetType) || dbCredName == null || "".equals(dbCredName))
    {
      String error =
        "Missing required parameter target_name=" + targetName +
          ", target_type=" + targetType + ", db_cred_name=" + dbCredName;
      s_log.error(error);
      response =
          Response.status(Response.Status.BAD_REQUEST).entity(error)
              .build();
      throw new WebApplicationException(response);
    }
    try
    {
      boolean tde = true;
      boolean redaction = true;
      boolean dv = true;
      // Matching uses substrings of the lowercased text. For example, TDE,dv enables tde and dv
      // and disables redaction. A missing or empty fields value keeps all three sections.
      if (fields != null && !"".equals(fields))
      {
        tde = false;
        redaction = false;
        dv = false;

        fields = fields.toLowerCase();
        tde = fields.contains("tde");
        redaction = fields.contains("redaction");
        dv = fields.contains("dv");
      }
      
      // Paired with removeContext in the finally block, so the context is cleared whether the
      // request succeeds or fails.
      setContext();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
          .createEMCredsExtraInfo(new HashMap<String, String>());
      EMActivity activity =
        EMCredentialObjectFactory.createDefaultActivity();
      // Resolves the named credential for the user taken from the security context; the credential
      // it yields is what authenticates the target connection.
      EMCredentialReference dbCredsRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
            sc.getEMUser(), dbCredName, extraInfo, activity);
      targetCon =
          DBSQLUtil.getTargetConnection(targetType, targetName,
              dbCredsRef.getCredential());
      if (tde)
      {
        dp.setTde(getTDEdetails(targetCon));
      }
      if (redaction)
      {
        dp.setRedaction(getRedactionDetails(targetCon));
      }
      if (dv)
      {
        dp.setDv(getDvDetails(targetCon));
      }

      // oMapper and filterProvider come from the base class, and the output is pretty printed.
      String msg =
        oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter()
          .writeValueAsString(dp);
      response = Response.ok(msg).build();
    }
    catch (Exception e)
    {
      // Any failure, including a bad credential name or a failed query, becomes a 500 carrying the
      // exception's localized message. The finally block still runs.
      s_log.error("Exception : " + e);
      response =
          Response.status(Response.Status.INTERNAL_SERVER_ERROR)
              .entity(e.getLocalizedMessage()).build();
      throw new WebApplicationException(response);
    }
    finally
    {
      removeContext();
      if (targetCon != null)
      {
        try
        {
          // A failed close is only logged, so it does not replace the response already built.
          targetCon.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }

  /**
   * Runs both queries on the same connection and returns one list with tablespace entries first,
   * then column entries.
   */
  public List<TdeDetails> getTDEdetails(Connection targetCon)
      throws SQLException
  {
    SQL sql =
      new SQL(TDE_TS_SQL, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
    List<DynaBean> result = DBSQLUtil.executeSQL(targetCon, sql);

    List<TdeDetails> tdes = new ArrayList<TdeDetails>();
    tdes.addAll(TdeEncryptedTableSpace.convertDynaBeans(result));
    sql =
        new SQL(TDE_COL_SQL, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
    result = DBSQLUtil.executeSQL(targetCon, sql);

    tdes.addAll(TdeEncryptedColumn.convertDynaBeans(result));
    return tdes;
  }

  public List<DataRedactionPolicy> getRedactionDetails(Connection targetCon)
      throws SQLException
  {
    DataRedactionDao dro = new DataRedactionDao(targetCon);
    return dro.getAllDRPolicies();
  }

  /**
   * Policies are read only on version 12.2 or higher. Realms, command rules and the enabled flag
   * are read on every version.
   */
  public DvDetails getDvDetails(EMConnection targetCon) throws Exception
  {
    DvDetails dv = new DvDetails();

    if (targetCon.isVersionEqualOrHigher("12.2"))
    {
      dv.populateDvPolicies(PolicyService.getPolicyList(targetCon));
    }

    dv.populateDvRealms(RealmService.getRealmList(targetCon));
    dv.populateDvCommandRules(CommandRuleService.getCmdRuleList(targetCon));

    DVDao dvo = new DVDao(targetCon);
    dv.setEnabled(dvo.getIsEnabled());
    return dv;
  }
}
