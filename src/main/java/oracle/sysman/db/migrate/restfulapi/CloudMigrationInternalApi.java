/*
 * Exposes JAX-RS endpoints that return JSON about databases, migration activities, software
 * library entities, targets and credentials. Each handler first calls the inherited setContext
 * inside its try block and calls removeContext in its finally block, so cleanup runs on both
 * success and failure. Between those two calls, most handlers pass the inherited repository
 * connection m_repConn (and usually locale) to one of the MigrationInternalApi utility classes,
 * then render the result as indented JSON text. POST and DELETE bodies arrive as raw strings and
 * are parsed by the handler. Errors are logged, then returned either through exceptionResponse or
 * as a plain 500 with a message string.
 */
package oracle.sysman.db.migrate.restfulapi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.db.migration.model.beans.DatabaseCredBean;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiActivityUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiCommonUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiCredentialUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiDbUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiGeneralUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiSwlibUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiTargetQueryUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiTargetUtil;
import oracle.sysman.db.migration.model.internal.info.ActivityPropertyUpdateRequestInfo;
import oracle.sysman.db.migration.model.internal.info.SwlibEntityInfo;
import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

@Path("/db/migration/internal")
public class CloudMigrationInternalApi extends AbstractRestApi
{
	/**
	 * Declared per instance rather than static. Every catch block below logs the full exception
	 * through it at severe level before building the client response.
	 */
	private final Logger s_log = Logger.getLogger(CloudMigrationInternalApi.class);

	public final static String FORWARD_SLASH = "/";
	/**
	 * Resolves to "/internal" by joining the separator constant with the segment. Both are public
	 * static constants that other classes can reach.
	 */
	public final static String MIGRATION_INTERNAL_API_PATH = FORWARD_SLASH + "internal";

	//get number of databases available (filtered by target types)
	@Path("databases/counts")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDatabaseCounts(@QueryParam("targetTypes") final String targetTypes)
	{
		// setContext sits inside the try, so a failure there is reported like any other error, and
		// the finally block still calls removeContext.
		try {
			//initialize context
			setContext();

			// targetTypes is forwarded as the raw query string and is null when the parameter is
			// omitted. Splitting and filtering it is left to the utility.
			JSONObject databaseInfo = MigrationInternalApiDbUtil.getDatabaseCounts(m_repConn, locale, targetTypes);

			//success - return database counts object
			return Response.ok(databaseInfo.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("CloudMigrationInternalApi : Error while retrieving database counts: " + e.getMessage(), e);
			final String internalErrMsg = " Error while retrieving database counts: " + e.getLocalizedMessage();
			// exceptionResponse takes a list of messages, so the single message is wrapped in a
			// one-element list. Most handlers below repeat this pattern.
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get database artifacts
	@Path("databases/{db_target_guid}/artifacts")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDatabaseDirectories(@PathParam("db_target_guid") final String targetGuid, @QueryParam("targetType") final String targetType, @QueryParam("targetName") final String targetName, @QueryParam("dbCreds") final String dbCredsGuid, @QueryParam("dbCredsType") final String dbCredsType, @QueryParam("filters") final String filterString)
	{
		try {
			//initialize context
			setContext();

			// The argument order differs from this method's parameter list: targetName comes
			// before targetType here. Keep that order when editing. Every query parameter may be
			// null when omitted; only the path GUID is always present.
			JSONObject directories = MigrationInternalApiDbUtil.getDatabaseDirectories(m_repConn, locale, targetGuid, targetName, targetType, dbCredsGuid, dbCredsType, filterString);

			//success - return directories object
			return Response.ok(directories.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving database directories: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving database directories: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get activity exec info
	@Path("activities/execinfo")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getActivityExecInfo(@QueryParam("executionGuid") final String executionGuid)
	{
		try {
			//initialize context
			setContext();

			// Only the execution GUID is used here. The properties endpoint below also accepts a
			// submission GUID.
			JSONObject result = MigrationInternalApiActivityUtil.getActivityDPInfoByExecutionGuid(m_repConn, locale, executionGuid);

			//success - return response object
			return Response.ok(result.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving properties: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving activity properties: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get activity properties
	@Path("activities/properties")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getActivityProperties(@QueryParam("submissionGuid") final String submissionGuid, @QueryParam("executionGuid") final String executionGuid)
	{
		try {
			//initialize context
			setContext();

			// Both GUIDs are forwarded unchanged, and either is null if its query parameter is
			// omitted.
			JSONObject result = MigrationInternalApiActivityUtil.getActivityProperties(m_repConn, locale, submissionGuid, executionGuid);

			//success - return response object
			return Response.ok(result.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving properties: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving activity properties: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//insert or update activity properties
	@Path("activities/properties")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response insertOrUpdateActivityProperties(final String input)
	{
		try {
			//initialize context
			setContext();

			// The body is parsed in two stages. Jettison rejects malformed JSON, including an
			// empty body, with an exception that lands in the catch. The re-serialized text is
			// then bound by Jackson into the request bean.
			JSONObject payloadJson = new JSONObject(input);
			ActivityPropertyUpdateRequestInfo requestInfo = (ActivityPropertyUpdateRequestInfo)oMapper.readValue(payloadJson.toString(), ActivityPropertyUpdateRequestInfo.class);

			// Whether each property is inserted or updated is decided inside the utility from
			// requestInfo. The handler only re-indents the returned JSON.
			JSONObject result = MigrationInternalApiActivityUtil.insertOrUpdateActivityProperties(m_repConn, locale, requestInfo);

			//success - return response object
			return Response.ok(result.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while updating activity properties: " + e.getMessage(), e);
			final String internalErrMsg = "Error while updating activity properties: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//delete activity properties
	@Path("activities/properties")
	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteActivityProperties(final String input)
	{
		try {
			//initialize context
			setContext();

			// Uses the same request shape and two-stage parse as the POST handler, so one payload
			// format serves both. The DELETE request must carry a JSON body, or parsing fails and
			// an error response is returned.
			JSONObject payloadJson = new JSONObject(input);
			ActivityPropertyUpdateRequestInfo requestInfo = (ActivityPropertyUpdateRequestInfo)oMapper.readValue(payloadJson.toString(), ActivityPropertyUpdateRequestInfo.class);

			JSONObject result = MigrationInternalApiActivityUtil.delelteActivityProperties(m_repConn, locale, requestInfo);

			//success - return response object
			return Response.ok(result.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while updating activity properties: " + e.getMessage(), e);
			final String internalErrMsg = "Error while updating activity properties: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//generate or validate activity name
	@Path("activities/newactivity")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response generateOrValidateActivityName(@QueryParam("activityName") final String activityName)
	{
		try {
			//initialize context
			setContext();

			// activityName is null when the query parameter is omitted. Whether a name is
			// generated or an existing one checked is decided by the utility.
			JSONObject activityNameInfo = MigrationInternalApiDbUtil.generateOrValidateActivityName(m_repConn, locale, activityName);

			//success - return activity name object
			return Response.ok(activityNameInfo.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving source database: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving source database: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get OMS info
	@Path("/omsinfo")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getOmsInfo()
	{
		try {
			//initialize context
			setContext();

			// The inherited servletRequest is handed to the utility along with the connection and
			// locale.
			JSONObject emInfo = MigrationInternalApiGeneralUtil.getOmsInfo(m_repConn, locale, servletRequest);

			//success - return oms info object
			return Response.ok(emInfo.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving EM OMS info: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving EM OMS info: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//check software library setup
	@Path("/swlib/issetup")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response checkSwlibSetup()
	{
		try {
			//initialize context
			setContext();

			// A new utility instance is built per request around the repository connection. This
			// handler and getSwlibEntities skip exceptionResponse and return 500 with the message
			// string as the body.
			MigrationInternalApiSwlibUtil util = new MigrationInternalApiSwlibUtil(m_repConn);
			boolean isSwlibSetup = util.isWriteableStorageConfigured();

			JSONObject resp = new JSONObject();
			// Stores a JSON boolean, giving e.g. {"isSwlibSetup":true}. The no-argument toString
			// yields compact output, unlike the indented output of most other handlers.
			resp.put("isSwlibSetup", isSwlibSetup);

			return Response.ok(resp.toString()).build();
		}
		catch (Exception e) {
			s_log.severe("Error getting software library setup status: " + e.getMessage(), e);
			final String internalErrMsg = "Error getting software library setup status: " + e.getLocalizedMessage();
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get list of entities
	@Path("/swlib/listentities")
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSwlibEntities(final String input)
	{
		try {
			//initialize context
			setContext();

			JSONObject payloadJson = new JSONObject(input);
			// getString throws when "path" is absent, so the body must contain the key even when
			// its value is empty.
			String path = payloadJson.getString("path");

			MigrationInternalApiSwlibUtil util = new MigrationInternalApiSwlibUtil(m_repConn);
			List<SwlibEntityInfo> entities = util.getSwLibEntities(path);

			JSONObject resp = new JSONObject();
			// A null or empty path is reported back as the fixed default folder string instead of
			// as sent. The entity lookup above still received the original value.
			resp.put("path", MigrationInternalApiCommonUtil.isNullOrEmpty(path) ? "Database Migration/User Defined Scripts" : path);
			// Entities are serialized by Jackson to text and re-parsed as a Jettison JSONArray.
			// This nests them as a real array inside the reply instead of as one quoted string.
			resp.put("entities", new JSONArray(oMapper.writeValueAsString(entities)));

			return Response.ok(resp.toString()).build();
		}
		catch (Exception e) {
			s_log.severe("Error getting list of entities: " + e.getMessage(), e);
			final String internalErrMsg = "Error getting list of entities: " + e.getLocalizedMessage();
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get list of targets matching the given query
	@Path("targets")
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetList(final String input)
	{
		try {
			//initialize context
			setContext();

			JSONObject payloadJson = new JSONObject(input);
			// Uses the same two-stage parse as the activity property handlers: Jettison checks the
			// syntax, then Jackson binds the text into TargetQueryInfo.
			TargetQueryInfo queryInfo = (TargetQueryInfo)oMapper.readValue(payloadJson.toString(), TargetQueryInfo.class);
			JSONObject targetList = MigrationInternalApiTargetQueryUtil.getTargetList(m_repConn, locale, queryInfo);

			return Response.ok(targetList.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving list of targets: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving list of targets: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}

	}

	//get target property all possible values
	@Path("targets/property/availablevalues")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetPropertyAllPossibleValues(@QueryParam("propertyName") final String targetPropertyName, @QueryParam("targetTypes") final String targetTypes)
	{
		try {
			//initialize context
			setContext();

			List<String> allPossibleValues = MigrationInternalApiTargetQueryUtil.getTargetPropertyAllPossibleValues(m_repConn, locale, targetPropertyName, targetTypes);

			// Writes through the inherited mapper's filteredWriter with the inherited
			// filterProvider and a pretty printer. A list of strings comes out as a JSON array,
			// e.g. ["a", "b"] spread over lines.
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(allPossibleValues);
			return Response.ok(msg).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving all available values for given target property: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving all available values for given target property: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//return target properties for the given target info
	@Path("targets/properties")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDatabaseInfo(@QueryParam("targetType") final String targetType, @QueryParam("targetName") final String targetName, @QueryParam("targetGuid") final String targetGuid)
	{
		try {
			//initialize context
			setContext();

			// The argument order is guid, name, type, the reverse of this method's parameter
			// order. Any of the three may be null when omitted.
			JSONObject databaseInfo = MigrationInternalApiTargetUtil.getTargetProperties(m_repConn, locale, targetGuid, targetName, targetType);

			//success - return target properties object
			return Response.ok(databaseInfo.toString(4)).build();
		}
		catch (final Exception e) {
			s_log.severe("CloudMigrationInternalApi : Error while retrieving dest database: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving dest database: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get database creds
	@Path("targets/creds")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDatabaseCreds(@QueryParam("targetType") final String targetType, @QueryParam("targetName") final String targetName, @QueryParam("authTargetType") final String authTargetType, @QueryParam("targetGuid") final String targetGuid, @QueryParam("credType") final String credType, @QueryParam("filter") final String filter, @QueryParam("hasPreferred") final String hasPreferred, @QueryParam("includedCredSets") final String includedCredSets)
	{
		try {
			//initialize context
			setContext();

			// A missing parameter defaults to true, and any casing of "true" gives true. Anything
			// else gives false: "TRUE" gives true, while "false", "yes" and "" give false.
			boolean hasPreferredBoolVal = ((hasPreferred == null) || hasPreferred.equalsIgnoreCase(Boolean.TRUE.toString())) ? true : false;

			// filter and includedCredSets are forwarded as raw strings. The returned map is
			// serialized by Jackson as a JSON object.
			Map<String, Object> databaseCreds = MigrationInternalApiCredentialUtil.getTargetCredList(m_repConn, locale, targetName, targetType, targetGuid, authTargetType, credType, filter, hasPreferredBoolVal, includedCredSets);

			//success - return creds object
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(databaseCreds);
			return Response.ok(msg).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving database credentials: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving database credentials: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get selected credential attributes
	@Path("targets/creds/attrs")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCredAttributes(@QueryParam("credGuid") final String credGuid, @QueryParam("credSetName") final String credSetName, @QueryParam("targetType") final String targetType, @QueryParam("targetName") final String targetName)
	{
		try {
			//initialize context
			setContext();

			// Both credGuid and credSetName reach the utility unchanged. The resulting map is
			// rendered the same way as in getDatabaseCreds.
			Map<String, Object> credsAttributes = MigrationInternalApiCredentialUtil.getCredAttributes(m_repConn, locale, credGuid, credSetName, targetName, targetType);

			//success - return creds object
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(credsAttributes);
			return Response.ok(msg).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving credential attributes: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving credential attributes: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get report for the required activity name
	@Path("activities/activityName/{activityName}")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getActivity(@PathParam("activityName") final String activityName)
	{
		// This handler returns a stream, and like the others it calls removeContext() in its
		// finally block.
		try {
			//initialization of context
			setContext();
			// Stays null unless a matching execution is found, so every kind of miss reaches the
			// single check below.
			String executionId = null;

			// A null or empty name skips the lookup entirely and falls through to the invalid-id
			// error.
			if (!ConfigDataUtil.isNullOrEmpty(activityName)) {
				// Takes the connection from EMExecutionContext rather than the inherited
				// m_repConn. The same context supplies the current EM user, passed as owner to the
				// lookup.
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();

				ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
				// The current EM user is passed as owner alongside the name. A null result leaves
				// executionId null.
				ProcedureExecution execution = procMgr.getExecutionByNameAndOwner(activityName, EMExecutionContext.getExecutionContext().getEMUser());

				if (execution != null) {
					executionId = execution.getGUID();
				}
			}

			// Thrown inside the try, so it is caught below and returned through exceptionResponse
			// with "Invalid activity id." in the message.
			if (ConfigDataUtil.isNullOrEmpty(executionId))
				throw new Exception("Invalid activity id.");

			// The report comes back as a StreamingOutput that the JAX-RS runtime writes when it
			// sends the response. The second argument is passed as false.
			StreamingOutput opStream = PAFUtil.getProcedureExecutionReport(executionId, false);

			return Response.ok(opStream).build();
		}
		catch (Exception e) {
			// Unlike the other handlers, this log line includes the requested activityName; the
			// client message leaves it out.
			s_log.severe("Error while getting activity report for execution: " + activityName + ". Error: " + e.getMessage(), e);
			final String internalErrMsg = "Error while getting activity report for execution: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get SPA defaults for the given target
	@Path("targets/spadefaults")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSPADefaults(@QueryParam("targetType") final String targetType, @QueryParam("targetName") final String targetName)
	{
		try {
			//initialize context
			setContext();

			// Unlike most handlers, no locale is passed. The flat string map is pretty-printed as
			// a JSON object through the inherited filtered writer.
			Map<String, String> databaseCreds = MigrationInternalApiGeneralUtil.getSpaDefaults(m_repConn, targetName, targetType);

			//success - return SPA defaults object
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(databaseCreds);
			return Response.ok(msg).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving database credentials: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving database credentials: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

	//get list of database credentials
	@Path("dbCredList")
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDatabaseCredentialList(final String input)
	{
		try {
			//initialize context
			setContext();

			JSONObject payloadJson = new JSONObject(input);
			// Both target keys are required. getString throws on a missing key, and the handler
			// then returns an error response.
			String dbTargetName = payloadJson.getString("dbTargetName");
			String dbTargetType = payloadJson.getString("dbTargetType");
			String dbCredName = null;
			// dbCredName is optional. The has() check leaves it null when the key is absent
			// instead of letting getString throw.
			if (payloadJson.has("dbCredName")) {
				dbCredName = payloadJson.getString("dbCredName");
			}
			// The credential reference is resolved against the fixed "DBCredsNormal" set, using
			// the optional name, which may be null.
			EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, dbTargetName, dbTargetType, "DBCredsNormal");
			List<DatabaseCredBean> credList = MigrationUtil.getDatabaseCredentialList(dbCredRef, dbTargetName, dbTargetType);

			// This local mapper shadows the inherited oMapper. NON_NULL drops null fields, so a
			// bean with a null field serializes without that key. INDENT_OUTPUT pretty-prints the
			// list.
			ObjectMapper oMapper = new ObjectMapper();
			oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
			oMapper.enable(SerializationConfig.Feature.INDENT_OUTPUT);
			SimpleFilterProvider filterProvider = new SimpleFilterProvider();
			// filteredWriter gets a new SimpleFilterProvider with no filters registered.
			String response = oMapper.filteredWriter(filterProvider).writeValueAsString(credList);

			//success - return credentials list
			return Response.ok(response).build();
		}
		catch (final Exception e) {
			s_log.severe("Error while retrieving list of database credentials: " + e.getMessage(), e);
			final String internalErrMsg = "Error while retrieving list of database credentials: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally {
			//cleanup context
			removeContext();
		}
	}

}
