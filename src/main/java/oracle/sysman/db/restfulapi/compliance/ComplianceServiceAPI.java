/*
 * Serves REST requests about compliance standards in the management repository: it reads
 * evaluation results for a target, and it associates a standard with a target or removes that
 * association. initializeManager must run first, because both validation helpers use the
 * repository connection it stores in m_repConn. The query work itself runs on a connection from
 * DBSQLUtil.getReposConnection(). Association and removal share a two-phase flow. First they
 * validate the input and look up the standard's GUID and target type, closing those statements in
 * a finally block; then they call an asynchronous PL/SQL procedure on the same connection.
 * Failures become HTTP 400, 404 or 500 responses with a plain text message rather than
 * propagating.
 */
package oracle.sysman.db.restfulapi.compliance;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.SQL.InputDataType;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emInternalSDK.db.SQL.SQLType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.codehaus.jettison.json.JSONObject;

@Path("/emws/oracle.sysman.db/{version}/compliance")
public class ComplianceServiceAPI extends DbAbstractRestAPI {

  /**
   * Shared by all instances; the per-request state sits in the instance fields below.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ComplianceServiceAPI.class);
  public static final String AUDIT_OP_COMPLIANCE_OPERATION = "COMPLIANCE_OPERATION";
  private AuditService as = null;
  private AuditRecord audRecord = null;
  private EMSecurityContext sc = null;
  /**
   * Set once in initializeManager and read by validateTarget and validateComplianceStandard;
   * request handlers run their other queries on DBSQLUtil.getReposConnection() instead.
   */
  private Connection m_repConn = null;



  /**
   * Resolves a name and type pair to a target GUID; validateTarget runs it only for the exception
   * it may raise.
   */
  public static final String EM_TARGET_CHECK =
      "SELECT mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>?) from dual";
  /**
   * Returns exactly one row holding the number of matching standards, so the caller can read it
   * after a single rs.next(). TO_NUMBER means a non-numeric version string raises SQLException
   * instead of returning 0.
   */
  public static final String EM_COMPLIANCE_CHECK =
      "SELECT count(*) as value FROM MGMT$COMPLIANCE_STANDARD WHERE CS_NAME=? and TARGET_TYPE=? AND AUTHOR=? AND VERSION=TO_NUMBER(?) ";
  /**
   * The standard name is matched with LIKE, so the bound value can carry % wildcards added by
   * complianceStandardResults.
   */
  public static final String EM_COMPLIANCE_RESULTS_SUMMARY =
      "SELECT CS_NAME,CS_AUTHOR,CS_VERSION,TARGET_NAME,TARGET_TYPE,COMPLIANCE_SCORE,COMPLIANT_RULES,NON_COMPLIANT_RULES,CRIT_VIOLATIONS,WARN_VIOLATIONS,MWARN_VIOLATIONS,LAST_EVALUATION_DATE FROM MGMT_VIEW.MGMT$CS_EVAL_SUMMARY WHERE TARGET_NAME=? AND TARGET_TYPE=? AND CS_NAME like ?";
  /**
   * Grouping includes the violation GUID, so each current violation yields one row. LISTAGG joins
   * that violation's context values with '| ', ordered by column name. Rule type codes other than
   * 1, 4 and 5 decode to null.
   */
  public static final String EM_COMPLIANCE_RESULTS_DETAIL =
      "SELECT R.RULE_DNAME AS RULE_NAME, DECODE(R.RULE_TYPE_CODE,1,'Repository',4,'Agent Side',5,'Manual') AS RULE_TYPE, "
          + "LISTAGG(NVL(CTX.COLUMN_STR_VALUE, CTX.COLUMN_VALUE), '| ')   WITHIN GROUP (ORDER BY CTX.COLUMN_NAME) AS COLUMN_VALUE, "
          + "DECODE(V.ANNOTATED_FLAG, 1, 'Yes', 'No') AS ANNOTATED_FLAG FROM MGMT$CSR_VIOLATION_CONTEXT CTX,  MGMT$CSR_CURRENT_VIOLATION V, "
          + "MGMT$COMPLIANCE_STANDARD_RULE R, MGMT$COMPLIANCE_STANDARD CS,MGMT_TARGETS T WHERE " + " CTX.VIOLATION_GUID = V.VIOLATION_GUID  "
          + " AND R.RULE_GUID = V.RULE_GUID AND V.TARGET_GUID = T.TARGET_GUID AND CS.CS_NAME =? AND CS.CS_GUID = V.ROOT_CS_GUID "
          + "AND T.TARGET_NAME=? AND T.TARGET_TYPE=?  " + " GROUP BY R.RULE_DNAME, R.RULE_TYPE_CODE, CTX.VIOLATION_GUID,V.ANNOTATED_FLAG ";
  /**
   * The target GUID is resolved inside the PL/SQL block from name and type, so only the standard
   * GUID travels as a RAW bind.
   */
  public static final String CS_TARGET_ASSOC =
      " BEGIN GC_COMPLIANCE_EVAL.assoc_eval_cs_tgt_async(p_root_cs_guid => ?,p_root_target_guid => mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>? )); end;";
  /**
   * Same bind order as CS_TARGET_ASSOC (GUID, target name, target type), but the single target
   * GUID is wrapped in a GUID_ARRAY.
   */
  public static final String REMOVE_CS_TARGET_ASSOC =
      " BEGIN GC_COMPLIANCE_EVAL.remove_cs_target_async(p_root_cs_guid => ?,p_root_target_guids => GUID_ARRAY(mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>?))); end;";
  /**
   * The repository owner comes back through an OUT parameter, which the callers register as
   * VARCHAR before executing.
   */
  public static final String REPOS_OWNER = "begin ?:=GC$USER.get_repository_owner;end;";
  /**
   * Looks the standard up by display name (cs_dname), not by CS_NAME as EM_COMPLIANCE_CHECK does,
   * and returns its GUID and target type.
   */
  public static final String CS_TARGET_TYPE = "SELECT CS_GUID,TARGET_TYPE from MGMT$COMPLIANCE_STANDARD where cs_dname = ? and author =? and version = to_number(?)";

  @Override
  public void initializeManager() throws Exception {
    try {
      // Logs and rethrows a SQLException, so a failed setup aborts initialization and leaves
      // m_repConn null.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      sc = EMSecurityContext.getSecurityContext();
      as = sc.getAuditService();
    } catch (SQLException e) {

      s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
      throw e;
    }
  }

  @GET
  @Path("/test")
  public Response test() {

    // Fixed 200 response with body "Test", useful for checking that the resource is reachable.
    return Response.ok().entity("Test").build();
  }

  @GET
  @Path("/complianceResults")
  public Response complianceStandardResults(@PathParam("version") String pluginVersion, @QueryParam("targetName") String targetName,
      @QueryParam("targetType") String targetType, @QueryParam("complianceStandardName") String csName) {

    Response resp = null;


    try {
      // Runs before any query so the repository calls below execute with the request's context.
      setContext();


      // A missing standard name becomes "", which the wildcard step below turns into "%", matching
      // every standard for the target.
      if (csName == null)
        csName = "";

      // On success validateTarget returns "", so only a real message triggers the 400 response.
      String errMsg = validateTarget(targetName, targetType);

      if (errMsg != null && !errMsg.equals("")) {

        resp = Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();

        return resp;

      }

      SQL complianceResultSummarySQL =
          new SQL(EM_COMPLIANCE_RESULTS_SUMMARY, RunsAgainst.Repository, SQLType.SQL);

      complianceResultSummarySQL.addParameter(InputDataType.STRING, targetName);
      complianceResultSummarySQL.addParameter(InputDataType.STRING, targetType);
      // wrap the standard name in wildcards for a LIKE match
      if (!csName.endsWith("%")) csName = csName + "%";
      if (!csName.startsWith("%")) csName = "%" + csName;
      complianceResultSummarySQL.addParameter(InputDataType.STRING, csName);
      List<DynaBean> complianceResults =
          DBSQLUtil.executeSQL(DBSQLUtil.getReposConnection(), complianceResultSummarySQL);





      JSONObject json = new JSONObject();

      // A null or empty summary list gives a 404. Rows that do exist always produce a 200, even
      // when none of them has violations.
      if ((complianceResults != null) && (!complianceResults.isEmpty())) {

        for (int i = 0; i < complianceResults.size(); i++) {

          DynaBean csResult = complianceResults.get(i);

          // Reassigns csName to the exact standard name from this summary row, so the detail query
          // matches only that standard rather than the LIKE pattern.
          csName = (String) csResult.get("cs_name");

          SQL compianceResultDetailsSQL =
              new SQL(EM_COMPLIANCE_RESULTS_DETAIL, RunsAgainst.Repository, SQLType.SQL);
          compianceResultDetailsSQL.addParameter(InputDataType.STRING, csName);
          compianceResultDetailsSQL.addParameter(InputDataType.STRING, targetName);
          compianceResultDetailsSQL.addParameter(InputDataType.STRING, targetType);
          List<DynaBean> complianceResultDetails =
              DBSQLUtil.executeSQL(DBSQLUtil.getReposConnection(), compianceResultDetailsSQL);



          JSONObject json1 = new JSONObject();
          json1.put("compliance_standard_name", csName);
          // DynaBean keys are the lowercase column names of the summary query; a key that does not
          // match a column makes get() fail, and the outer catch then turns that into a 500.
          json1.put("version", csResult.get("cs_version"));
          json1.put("author", csResult.get("cs_author"));
          json1.put("targetName", csResult.get("target_name"));
          json1.put("targettype", csResult.get("target_type"));
          json1.put("compliance_score", csResult.get("compliance_score"));
          json1.put("compliant_rules", csResult.get("compliant_rules"));
          json1.put("non_compliant_rules", csResult.get("non_compliant_rules"));
          json1.put("critical_violations", csResult.get("crit_violations"));
          json1.put("warning_violations", csResult.get("warn_violations"));
          json1.put("mwarning_violations", csResult.get("mwarn_violations"));
          json1.put("last_evaluation_date", csResult.get("last_evaluation_date"));

          for (int j = 0; j < complianceResultDetails.size(); j++) {

            DynaBean csDetail = complianceResultDetails.get(j);
            JSONObject json2 = new JSONObject();
            json2.put("rule_name", csDetail.get("rule_name"));
            json2.put("rule_type", csDetail.get("rule_type"));
            json2.put("violation", csDetail.get("column_value"));
            json2.put("suppressed", csDetail.get("annotated_flag"));
            // Jettison's append creates a JSON array under "violations" on the first call and adds
            // to it afterwards. A standard with no violations therefore has no "violations" key at
            // all.
            json1 = json1.append("violations", json2);
          }

          // Collects one object per summary row under the "compliance_results" array.
          json.append("compliance_results", json1);

        }

        resp = Response.ok(json, MediaType.APPLICATION_JSON).build();
      } else


        resp =
            Response
                .status(Response.Status.NOT_FOUND)
                .entity(
                    "No compliance results found for the given standard and target")
                .build();


    } catch (Exception e) {

      // Any failure, including SQL and JSON errors, is reported as 500 with the exception message.
      resp =
          Response.status(Response.Status.INTERNAL_SERVER_ERROR)
              .entity("Exception while fetching compliance results: " + e.getMessage()).build();

    }
    return resp;

  }

  private String validateTarget(String targetName, String targetType) throws SQLException {

    // Returns "" when the target looks valid. A non-empty text means the name was null or empty,
    // or the GUID lookup threw SQLException.
    String errMsg = "";
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    if ((targetName != null) && (!targetName.equals(""))) {
      try {
        pstmt = m_repConn.prepareStatement(EM_TARGET_CHECK);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        // The returned row is not read; only a thrown SQLException marks the target as invalid
        // here.
        rs = pstmt.executeQuery();


      } catch (SQLException sqle) {

        errMsg =
            "Invalid target details. " + "Target Name: " + targetName + " Target Type: "
                + targetType + "\n";
        return errMsg;

      } finally {
        // Runs on both the success path and the early return from the catch block.
        JDBCUtil.close(pstmt, rs);
      }
    } else {

      errMsg =
          "Invalid target details. " + "Target Name: " + targetName + " Target Type: "
              + targetType + "\n";
      return errMsg;
    }

    return errMsg;
  }

  public String validateComplianceStandard(String targetType, String csName, String csAuthor,
      String csVersion) throws SQLException {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Starts as a single space, not "", so the callers' concatenation with validateTarget's ""
    // yields " ". That is why the callers test errMsg.trim().
    String errMsg = " ";


    // The missing-field messages build on each other. A missing name replaces the leading space,
    // and a missing author or version appends its line. Example: with all three missing, the
    // result holds three lines.
    if (csName == null || csName.trim().equals(""))
      errMsg = "Compliance Standard must be provided\n";

    if (csAuthor == null || csAuthor.trim().equals(""))
      errMsg = errMsg + "Compliance Author must be provided\n";

    if (csVersion == null || csVersion.trim().equals(""))
      errMsg = errMsg + "Compliance Version must be provided\n";


    // The existence check runs only when all three fields are present. It overwrites any earlier
    // text, though none can exist on this path except the leading space.
    if ((csName != null && !csName.equals("")) && (csVersion != null && !csVersion.trim().equals(""))
        && (csAuthor != null && !csAuthor.trim().equals(""))) {

      try {
        pstmt = m_repConn.prepareStatement(EM_COMPLIANCE_CHECK);
        pstmt.setString(1, csName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, csAuthor);
        pstmt.setString(4, csVersion);

        rs = pstmt.executeQuery();
        // COUNT(*) always returns one row, so next() is not tested.
        rs.next();

        // A count of 0 replaces errMsg with a single not-found message. Otherwise " " is returned,
        // which callers treat as no error.
        if (rs.getInt(1) == 0)
          errMsg = "Compliance Standard " + csName + " does not exist for target type " + targetType;


      } finally {
        JDBCUtil.close(pstmt, rs);
      }

    }
    return errMsg;

  }

  @POST
  @Path("/associateCS")
  public Response associateComplianceStandard(@PathParam("version") String pluginVersion,
      @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType,
      @QueryParam("csName") String csName, @QueryParam("csAuthor") String csAuthor,
      @QueryParam("csVersion") String csVersion) {

    Response resp = null;
    OraclePreparedStatement stmt = null;
    OracleCallableStatement call = null;
    OracleCallableStatement call2 = null;
    OracleResultSet rs = null;
    Connection reposConn = null;
    RAW csGuid = null;
    ARRAY array_to_pass = null;
    try {


      // setContext comes first, before validation, because both validators and the later
      // repository calls query the database.
      setContext();


      String errMsg = validateTarget(targetName, targetType);

      // Target errors come first and standard errors follow. Example: an empty target name plus a
      // missing author yields both messages in one 400 body.
      errMsg = errMsg + validateComplianceStandard(targetType, csName, csAuthor, csVersion);


      if (errMsg != null && !errMsg.trim().equals("")) {
        resp = Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
        return resp;
      }

      // This connection stays open after the first try block; the association call in the second
      // block reuses it.
      reposConn = DBSQLUtil.getReposConnection();

      call2 = (OracleCallableStatement) reposConn.prepareCall(REPOS_OWNER);
      call2.registerOutParameter(1, java.sql.Types.VARCHAR);
      call2.execute();
      String emRepoUser = call2.getString(1);
      // The returned descriptor is not kept. A SQLException from this call is handled by the catch
      // below and reported as a missing standard.
      ArrayDescriptor.createDescriptor(emRepoUser + ".MGMT_SHORT_STRING_TABLE", reposConn);

      stmt =
          (OraclePreparedStatement) reposConn.prepareStatement(CS_TARGET_TYPE);
      stmt.setString(1, csName);
      stmt.setString(2, csAuthor);
      stmt.setString(3, csVersion);
      rs = (OracleResultSet) stmt.executeQuery();
      // Only the first matching row is used. Its TARGET_TYPE replaces the caller's targetType, so
      // the association is made for the standard's own target type.
      if (rs.next()) {
        csGuid = rs.getRAW("CS_GUID");
        targetType = rs.getString("TARGET_TYPE");
      } else {
        resp =
            Response.status(Response.Status.BAD_REQUEST)
                .entity("No compliance standard " + csName + " found for " + targetType).build();
        s_log.error("ERROR: CS METDATA");
        return resp;
      }


    } catch (SQLException e) {
      // Any SQLException in this phase, including a non-numeric version from validation, is
      // reported as 400 "No compliance standard ... found".
      resp =
          Response.status(Response.Status.BAD_REQUEST)
              .entity("No compliance standard " + csName + " found for " + targetType).build();
      s_log.error("SQL ERROR: CS METDATA", e);
      return resp;
    } catch (Exception e) {
      resp =
          Response.status(Response.Status.BAD_REQUEST)
              .entity("Exception while associating " + csName + " on target: " + e.getMessage())
              .build();

      return resp;
    } finally {

      // Closes the lookup statements even on the early returns above, but not reposConn, which the
      // next phase still needs.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(call2);
    }



    // Reached only when the lookup succeeded, so csGuid and reposConn are set here.
    try {


      call = (OracleCallableStatement) reposConn.prepareCall(CS_TARGET_ASSOC);
      call.setRAW(1, csGuid);
      call.setString(2, targetName);
      call.setString(3, targetType);
      call.execute();

      // Returns 201 with a Location of "/associateCS". The procedure is asynchronous, so the
      // evaluation may not have finished yet.
      resp =
          Response.created(new URI("/associateCS"))
              .entity("Successfully associated compliance standard " + csName + " with target " + targetName)
              .build();


    } catch (SQLException e) {
      resp =
          Response
              .status(Response.Status.INTERNAL_SERVER_ERROR)
              .entity(
                  "Exception while associating compliance standard " + csName + " with target "
                      + targetName + " :" + e.getMessage()).build();
      // Failures of the PL/SQL call are reported as 500, unlike the 400 used for lookup failures.
      s_log.error("SQL ERROR: ZERO VALID TARGETS", e);
      return resp;

    } catch (URISyntaxException e) {
      resp =
          Response
              .status(Response.Status.INTERNAL_SERVER_ERROR)
              .entity(
                  "Exception while associating compliance standard " + csName + " with target "
                      + targetName + " :" + e.getMessage()).build();
      return resp;


    } finally {
      JDBCUtil.close(call);
    }

    return resp;


  }


  @DELETE
  @Path("/removeCSAssoc")
  public Response removeComplianceStandardAssociation(@PathParam("version") String pluginVersion,
      @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType,
      @QueryParam("csName") String csName, @QueryParam("csAuthor") String csAuthor,
      @QueryParam("csVersion") String csVersion) {

    Response resp = null;
    OraclePreparedStatement stmt = null;
    OracleCallableStatement call = null;
    OracleCallableStatement call2 = null;
    OracleResultSet rs = null;
    Connection reposConn = null;
    RAW csGuid = null;
    ARRAY array_to_pass = null;

    try {

      // Mirrors associateComplianceStandard step for step: validate, read the repository owner,
      // look up the standard's GUID and type, then call the removal procedure.
      setContext();


      String errMsg = validateTarget(targetName, targetType);

      // Same rule as in association: a whitespace-only combined message counts as no error because
      // the test below trims it.
      errMsg = errMsg + validateComplianceStandard(targetType, csName, csAuthor, csVersion);


      if (errMsg != null && !errMsg.trim().equals("")) {
        resp = Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
        return resp;
      }

      reposConn = DBSQLUtil.getReposConnection();

      call2 = (OracleCallableStatement) reposConn.prepareCall(REPOS_OWNER);
      call2.registerOutParameter(1, java.sql.Types.VARCHAR);
      call2.execute();
      String emRepoUser = call2.getString(1);
      ArrayDescriptor.createDescriptor(emRepoUser + ".MGMT_SHORT_STRING_TABLE", reposConn);

      stmt =
          (OraclePreparedStatement) reposConn.prepareStatement(CS_TARGET_TYPE);
      stmt.setString(1, csName);
      stmt.setString(2, csAuthor);
      stmt.setString(3, csVersion);
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next()) {
        csGuid = rs.getRAW("CS_GUID");
        // The standard's own target type overrides the request parameter before it is bound to
        // REMOVE_CS_TARGET_ASSOC.
        targetType = rs.getString("TARGET_TYPE");
      } else {
        resp =
            Response.status(Response.Status.BAD_REQUEST)
                .entity("No compliance standard " + csName + " found for " + targetType).build();
        s_log.error("ERROR: CS METDATA");
        return resp;
      }


    } catch (SQLException e) {
      resp =
          Response.status(Response.Status.BAD_REQUEST)
              .entity("No compliance standard " + csName + " found for " + targetType).build();
      s_log.error("SQL ERROR: CS METDATA", e);
      return resp;
    } catch (Exception e) {
      // Non-SQL failures in this phase also map to 400, with a removal-specific message.
      resp =
          Response.status(Response.Status.BAD_REQUEST)
              .entity(
                  "Exception while removing association of " + csName + " from target: "
                      + e.getMessage()).build();

      return resp;
    }

    finally {
      // Closes the lookup resources on every exit from the first phase; reposConn stays open for
      // the removal call.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(call2);
    }

    try {

      call = (OracleCallableStatement) reposConn.prepareCall(REMOVE_CS_TARGET_ASSOC);
      call.setRAW(1, csGuid);
      call.setString(2, targetName);
      call.setString(3, targetType);
      call.execute();

      // Removal answers 200 OK rather than 201, since nothing is created.
      resp =
          Response
              .ok()
              .entity(
                  "Successfully removed the association of compliance standard " + csName
                      + " with target " + targetName).build();


    } catch (SQLException e) {
      resp =
          Response
              .status(Response.Status.INTERNAL_SERVER_ERROR)
              .entity(
                  "Exception while removing association of compliance standard " + csName
                      + " with target " + targetName + " :" + e.getMessage()).build();
      s_log.error("SQL ERROR: ZERO VALID TARGETS", e);
      return resp;

    } finally {
      // Closes only the removal statement; the repository connection is not closed here.
      JDBCUtil.close(call);
    }

    return resp;


  }



}
