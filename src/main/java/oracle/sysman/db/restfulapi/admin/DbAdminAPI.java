/*
 * Exposes database administration as a REST resource: a GET returns a JSON help document
 * describing every request field, and a POST runs one admin action. The POST path validates the
 * DbAdminInfo body, fills in target name and type from the target GUID when needed, and sets the
 * OMS Perl path. It then hands the request to DbAdminUtil.performAdminOp and serializes the
 * returned DbAdminOpStatus. Both handlers bracket their work with setContext and removeContext,
 * and both report failures through the inherited exceptionResponse. Validation errors carry the
 * whole usage JSON in their message, so the help text is built on error paths as well as on GET.
 */
package oracle.sysman.db.restfulapi.admin;

import static oracle.sysman.db.restfulapi.admin.DbAdminConstants.JSON_NEW_LINE;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;

import org.codehaus.jackson.map.SerializationConfig;

/**
 * Both handlers answer at db/administration, the same string as
 * DbAdminConstants.DB_ADMIN_ENTRY_POINT; GET serves help and POST runs an action.
 */
@Path("db/administration")
public class DbAdminAPI extends DbAbstractRestAPI {

    /****************************************GLOBAL CONSTANTS***************************************/
    private final Logger s_log = Logger.getLogger(DbAdminAPI.class);
    /**
     * The constants below are help text only; prepareUsage places each one under the request key
     * it describes.
     */
    private static final String ACTION_DESC = "Use one of the below actions: ";
    private static final String OPEN_MODE_DESC = "Open mode of the target, can be mentioned with START action.\r\n" +
            "Options include READ_ONLY, MOUNT, NOMOUNT.";
    private static final String CLOSE_MODE_DESC = "Close mode of the target, can be mentioned with STOP action.\r\n"
            + "Options include NORMAL, ABORT, IMMEDIATE, TRANSACTIONAL.";
    private static final String TARGET_NAME_DESC = "Required if targetGuid is not provided, target name for which "
            + "the given action needs to be performed.";
    private static final String TARGET_TYPE_DESC = "Required if targetGuid is not provided, target type of the "
            + "given target name.";
    private static final String BLACKOUT_TARGET_DESC = "Start/End a blackout on a target.\r\n" +
            "Options include START, END.";
    private static final String BLACKOUT_NAME_DESC = "Name of the blackout. Use optionally while starting a blackout.";
    /**
     * The "name:owner" form is what DbAdminUtil.getCredentialReference splits on ':', taking the
     * first part as credential name and the second as owner; without a colon the owner is the
     * current EM user.
     */
    private static final String DB_CREDS_DESC = "[db cred name: cred owner], if named " +
            "credential needs to be used. If empty, preferred credentials will be used.";
    private static final String HOST_CREDS_DESC = "[host cred name : cred owner], if named " +
            "credential needs to be used. If empty, preferred credentials will be used.";
    private static final String PASSWORD_DESC = "PASSWORD - Authenticate the user using a password."
            + "\"password\" must be set, if this is chosen.";
    private static final String EXTERNAL_DESC = "EXTERNAL - For External choice, the role is authorized by the "
            + "operating system, network, or other external source.";
    private static final String GLOBAL_DESC = "GLOBAL - For Global choice, the role is authorized globally by an enterprise directory service.";
    private static final String USER_NAME_DESC = "Name of the user to be created/deleted.";
    private static final String PROFILE_NAME_DESC = "Name of the Profile this user will be related to.";
    private static final String TABLESPACE_DESC = "Tablespace where this user will be created for.";
    private static final String TEMP_TABLESPACE_DESC = "Temporary tablespace for the user.";
    private static final String LOCKED_DESC = "Boolean value True/False to indicate whether the user will be locked/unlocked after being created.";
    private static final String CONTAINER_ALL_DESC = "ALL - User will be created globally for all pluggable databases.";
    private static final String CONTAINER_CURRENT_DESC = "Current - User will be created for the current container.";
    private static final String CASCADE_DESC = "Boolean value True/False to indicate whether while dropping user, it should be cascaded across all user owned objects.";
    private static final String PASSWORD_PARAM_DESC = "Required, if 'authType' is PASSWORD. " +
            "Specifies the password for the new user.";
    /**
     * The "::" separator described here is the same as DbAdminConstants.SQL_LIST_SEP.
     */
    private static final String SQL_PARAM_DESC = "Scope [::] separated list of sql's that get executed post action." +
            " If only sqls' needs to be executed, ACTION should be SQL.";

    /**************************************INSTANCE VARIABLES***************************************/
    private Connection repConn = null;

    /**
     * Fetches the repository connection from the EM execution context; a SQLException is logged as
     * severe and swallowed, so repConn stays null and the method still returns normally.
     */
    @Override
    public void initializeManager() throws Exception {
        try {
            repConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
        }
    }

    /**
     * Builds the help map that getUsageJSON serializes: top-level keys mirror DbAdminInfo
     * properties and the nested userInfo map mirrors DatabaseUser properties. Because both are
     * HashMaps, key order in the JSON follows hash iteration, not insertion order.
     */
    private Map<String, Object> prepareUsage() {
        Map<String, Object> usage = new HashMap<String, Object>();
        // After the heading line, each of the six actions is written as its toString text, a colon
        // and its description, followed by CRLF.
        StringBuffer actionBuffer = new StringBuffer(ACTION_DESC+"\r\n");
        actionBuffer.append(Action.CREATE_USER.toString()).append(":").append(Action.CREATE_USER.getDescription()).append("\r\n");
        actionBuffer.append(Action.DROP_USER.toString()).append(":").append(Action.DROP_USER.getDescription()).append("\r\n");
        actionBuffer.append(Action.START.toString()).append(":").append(Action.START.getDescription()).append("\r\n");
        actionBuffer.append(Action.STOP.toString()).append(":").append(Action.STOP.getDescription()).append("\r\n");
        actionBuffer.append(Action.SQL.toString()).append(":").append(Action.SQL.getDescription()).append("\r\n");
        actionBuffer.append(Action.BLACKOUT.toString()).append(":").append(Action.BLACKOUT.getDescription()).append("\r\n");
        Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("name", USER_NAME_DESC);
        userInfo.put("profile", PROFILE_NAME_DESC);
        String authTypeDesc = PASSWORD_DESC+"\r\n"+EXTERNAL_DESC+"\r\n"+GLOBAL_DESC;
        userInfo.put("authType", authTypeDesc);
        userInfo.put("password", PASSWORD_PARAM_DESC);
        userInfo.put("tablespace", TABLESPACE_DESC);
        userInfo.put("tempTablespace", TEMP_TABLESPACE_DESC);
        userInfo.put("locked", LOCKED_DESC);
        userInfo.put("cascade", CASCADE_DESC);
        // Starts with CRLF so the ALL and Current choices each begin on their own line under the
        // key.
        String containerDesc = "\r\n"+CONTAINER_ALL_DESC+"\r\n"+CONTAINER_CURRENT_DESC;
        userInfo.put("container",containerDesc);
        usage.put("action", actionBuffer.toString());
        usage.put("sql", SQL_PARAM_DESC);
        usage.put("openMode", OPEN_MODE_DESC);
        usage.put("closeMode", CLOSE_MODE_DESC);
        usage.put("targetName", TARGET_NAME_DESC);
        usage.put("targetType", TARGET_TYPE_DESC);
        usage.put("blackoutTarget", BLACKOUT_TARGET_DESC);
        usage.put("blackoutName", BLACKOUT_NAME_DESC);
        usage.put("blackoutSchedule", getScheduleDesc());
        usage.put("dbCreds", DB_CREDS_DESC);
        usage.put("hostCreds", HOST_CREDS_DESC);
        usage.put("userInfo", userInfo);
        return usage;
    }

    /**
     * Static because it only concatenates fixed text, each line ended with JSON_NEW_LINE. The text
     * says schedule arguments are split by ';' and each argument's name and values by ':', so
     * "duration:1:10" reads as one hour ten minutes.
     */
    private static String getScheduleDesc() {
        StringBuffer sb = new StringBuffer();
        sb.append("Blackout schedule. Note that the \"frequency\" argument").append(JSON_NEW_LINE);
        sb.append("determines which other arguments are required or optional.").append(JSON_NEW_LINE);
        sb.append("Each argument in schedule is seperated by ';' and each parameter").append(JSON_NEW_LINE);
        sb.append("values inside the argment is seperated by ':'. ").append(JSON_NEW_LINE);
        sb.append("Schedule arguments: ").append(JSON_NEW_LINE);
        sb.append("frequency: The type of blackout schedule (default is 'once').").append(JSON_NEW_LINE);
        sb.append("Values: once,interval,weekly,monthly,yearly ").append(JSON_NEW_LINE);
        sb.append("duration: The duration in hours and minutes of the blackout").append(JSON_NEW_LINE);
        sb.append("(-1 means indefinite).").append(JSON_NEW_LINE);
        sb.append("Values:(-1 - 24):(-1 - 59), For example: \"duration:23:10\"").append(JSON_NEW_LINE);
        sb.append("start_time: The start date/time of the blackout. The default value is the current date/time.").append(JSON_NEW_LINE);
        sb.append("The format of the value is \"yyyy/MM/dd HH:mm\",").append(JSON_NEW_LINE);
        sb.append("for example: \"2013-09-25 18:34\"").append(JSON_NEW_LINE);
        sb.append("end_time: The last date/time of the blackout.").append(JSON_NEW_LINE);
        sb.append("When \"frequency\" is weekly, monthly, or yearly,").append(JSON_NEW_LINE);
        sb.append("only the date portion is used. When \"frequency\" is interval").append(JSON_NEW_LINE);
        sb.append("or once, the date and time are taken into account.").append(JSON_NEW_LINE);
        sb.append("The format of the value is \"yyyy/MM/dd HH:mm\",").append(JSON_NEW_LINE);
        sb.append("for example: \"2013-09-25 18:34\"").append(JSON_NEW_LINE);
        sb.append("repeat: The time between successive start times of the blackout.").append(JSON_NEW_LINE);
        sb.append("The letter following the number value represents the time units:").append(JSON_NEW_LINE);
        sb.append("\"m\" is minutes, \"h\" is hours, \"d\" is days, \"w\" is weeks.").append(JSON_NEW_LINE);
        sb.append("months: A list of integer month values in the range 1-12.").append(JSON_NEW_LINE);
        sb.append("Each value must have a corresponding \"day\" value,").append(JSON_NEW_LINE);
        sb.append("to fully specify (month,day) pairs which indicate").append(JSON_NEW_LINE);
        sb.append("the blackout starting days of the year.").append(JSON_NEW_LINE);
        sb.append("days: When \"frequency\" is weekly, this is a list of integer").append(JSON_NEW_LINE);
        sb.append("day-of-week values in the range 1-7 (1 is Sunday).").append(JSON_NEW_LINE);
        sb.append("When \"frequency\" is monthly, this is a list of integer").append(JSON_NEW_LINE);
        sb.append("day-of-month values in the range 1-31 or -1 (last day of month).").append(JSON_NEW_LINE);
        sb.append("When \"frequency\" is yearly, this is a list of integer").append(JSON_NEW_LINE);
        sb.append("day-of-month values in the range 1-31 or -1 (last day of month);").append(JSON_NEW_LINE);
        sb.append("in this case, the month is taken as the corresponding").append(JSON_NEW_LINE);
        sb.append("\"month\" value for each (month,day) pair.").append(JSON_NEW_LINE);
        sb.append("tzinfo: The type of time zone.").append(JSON_NEW_LINE);
        sb.append("Examples - \"duration:1:10\" - Blackout starts immediately and lasts for 1 hour 10 mins").append(JSON_NEW_LINE);
        sb.append("\"frequency:interval;start_time:2017/02/10 18:01;duration:2;repeat=1d\" - Blackout starts from 6 pm 1 min and repeats every day and lasts for 2 hours").append(JSON_NEW_LINE);
        return sb.toString();

    }

    /**
     * Serializes the usage map with the inherited mapper and filter provider, pretty-printed. Any
     * failure is rethrown as a plain Exception that keeps only the localized message of the
     * underlying error.
     */
    private String getUsageJSON() throws Exception {
        try {
            return oMapper.writer(filterProvider).withDefaultPrettyPrinter()
                    .writeValueAsString(prepareUsage());
        } catch (Exception e) {
            throw new Exception("Error while preparing admin usage: "+e.getLocalizedMessage());
        }
    }

    /**
     * GET handler for the help document; returns 200 with the usage JSON or, on failure, whatever
     * exceptionResponse builds.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAdminUsage() {
        try {
            setContext();
            return Response.ok(getUsageJSON()).build();
        } catch (Exception e) {
            return exceptionResponse("Error while getting DB/PDB admin usage.", e);
        } finally {
            // setContext runs before any work and removeContext sits in finally, so the context is
            // released on both the success and the error path.
            removeContext();
        }
    }

    /**
     * Runs one admin action described by the JSON body and returns the resulting DbAdminOpStatus
     * as pretty-printed JSON; every failure, including validation, goes through exceptionResponse.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response performAdminOption(DbAdminInfo adminInfo) {
        try {
            setContext();
            // Validation must come before the GUID lookup below, which dereferences adminInfo.
            validateAdminInputs(adminInfo);
            // Resolves name and type from the GUID only when a GUID is given and name or type is
            // blank; both are then overwritten. Example: guid set, name "orcl" and type blank
            // gives name and type from the fetched target, replacing "orcl". With name and type
            // both given, the GUID is not consulted here.
            if (!DbAdminUtil.isNullOrEmpty(adminInfo.getTargetGuid()) && (DbAdminUtil.isNullOrEmpty(adminInfo.getTargetName()) || DbAdminUtil.isNullOrEmpty(adminInfo.getTargetType()))) {
                Target t = TargetUtil.fetchDatabaseTarget(adminInfo.getTargetGuid());
                adminInfo.setTargetName(t.getName());
                adminInfo.setTargetType(t.getType());
            }
            // Any omsPerlPath sent by the client is replaced by the path derived from the servlet
            // context.
            adminInfo.setOmsPerlPath(DbAdminUtil.getOmsPerlPath(servletContext));
            // DbAdminUtil.performAdminOp maps the action string with Action.valueOf, which is
            // exact and case-sensitive, so "create_user" throws IllegalArgumentException and ends
            // in the catch below.
            DbAdminOpStatus status = DbAdminUtil.performAdminOp(adminInfo);
            // Turns on indentation in the mapper itself before writing; the writer also applies
            // the default pretty printer.
            oMapper.enable(SerializationConfig.Feature.INDENT_OUTPUT);
            String msg = oMapper.writer(filterProvider).withDefaultPrettyPrinter()
                    .writeValueAsString(status);
            return Response.ok(msg).build();

        } catch (Exception e) {
            return exceptionResponse("Error while performing admin operation.", e);
        } finally {
            removeContext();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: body present, then target name or
     * GUID, then action, then dbCreds. Blank checks use isNullOrEmpty, which trims, so a value
     * made only of spaces counts as missing.
     */
    private void validateAdminInputs(DbAdminInfo adminInfo) throws Exception {
        if (adminInfo == null) {
            throw new Exception(getAdminErrorMsgWithUsage("Admin operation inputs cannot be empty."));
        }
        if (DbAdminUtil.isNullOrEmpty(adminInfo.getTargetName()) && DbAdminUtil.isNullOrEmpty(adminInfo.getTargetGuid())) {
            throw new Exception(
              getAdminErrorMsgWithUsage("Admin operation requires target name or target guid to be passed."));
        }
        if (DbAdminUtil.isNullOrEmpty(adminInfo.getAction())) {
            throw new Exception(getAdminErrorMsgWithUsage("Admin operation requires action to be passed."));
        }
        if (DbAdminUtil.isNullOrEmpty(adminInfo.getDbCreds())) {
            throw new Exception(getAdminErrorMsgWithUsage("Admin operation requires dbCreds to be passed."));
        }
    }

    /**
     * Appends CRLF and the full usage JSON to the message so the caller sees the help with the
     * error. If building the usage fails, that exception propagates instead and the given message
     * is lost.
     */
    private String getAdminErrorMsgWithUsage(String errMsg) throws Exception {
        StringBuffer msgs = new StringBuffer(errMsg);
        msgs.append(JSON_NEW_LINE);
        msgs.append(getUsageJSON());
        return msgs.toString();
    }

}
