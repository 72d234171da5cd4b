/*
 * Exposes the database migration REST endpoints under /db/migration. POST submits a JSON migration
 * request to MigrationFactoryProducer, and GET returns a sample request body filled with template
 * values. GET on an activity's analyze path returns its execution report. PUT takes multipart
 * prerequisite files plus a JSON payload and hands them to PrereqsFactory. Each method sets the
 * thread's DbContext before calling into the migration code and clears it in a finally block.
 * Factory results are written with the shared mapper and filter provider under the status code
 * they carry. Most failures go back through exceptionResponse as a one-item error list, while the
 * upload endpoint answers with a plain 500.
 */
package oracle.sysman.db.migrate.restfulapi;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.analyze.MigrationAnalyze;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.SwlibInfo;
import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryProducer;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.db.migration.prereq.CompFilesInfo;
import oracle.sysman.emo.db.migration.prereq.CompFilesUploadInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqRequest;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.db.migration.prereq.PrereqsFactory;
import oracle.sysman.emo.db.migration.prereq.UploadFileInfo;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.map.ser.std.SerializerBase;
import org.codehaus.jettison.json.JSONObject;

@Path("/db/migration")
public class CloudMigrationApi extends AbstractRestApi
{

	private static final Logger s_log = Logger.getLogger(CloudMigrationApi.class);

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response migrateDatabase(String input)
	{
		try
		{
			setContext();
			// Invalid JSON throws here, and the catch answers it as a 400 error list.
			JSONObject payloadJson = new JSONObject(input);
			MigrationFactoryProducer factory = MigrationFactoryProducer.getInstance();
			// The returned payload carries its own status code, which becomes the HTTP status
			// below.
			MigrationResponsePayload exec = factory.submit(payloadJson);
			
			// The serializer lets a JSONObject be written as its own text instead of being
			// inspected as a bean. It is registered only when the result is a JSONObject.
			SimpleModule module = new SimpleModule("JsonSerializer", new Version(0, 1, 1, "FINAL"));
			module.addSerializer(new JsonObjectSerializer());
			if(exec instanceof JSONObject)
			{
				oMapper.registerModule(module);
			}
			return Response.status(Response.Status.fromStatusCode(exec.getStatusCode())).entity(oMapper.filteredWriter(filterProvider).writeValueAsString(exec)).build();
		}
		catch (Exception e)
		{
			s_log.severe("Error while submitting migration action: " + e.getMessage(), e);
			String internalErrMsg = "Error while submitting migration action: "+ e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally
		{
			removeContext();
		}
	}

	/**
	 * Jackson serializer that copies a Jettison JSONObject's toString output into the generated
	 * JSON unchanged, so its content appears as real JSON rather than as bean properties.
	 */
	public static class JsonObjectSerializer extends SerializerBase<JSONObject>
	{
		public JsonObjectSerializer()
		{
			super(JSONObject.class, true);
		}
		
		@Override
		public void serialize(JSONObject jsonObject, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException
		{
			jsonGenerator.writeRawValue(jsonObject.toString());
		}
		
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getMigratePayload()
	{
		try
		{
			setContext();
			CloudMigrateInfo payload = new CloudMigrateInfo();
			// These values are template text shown to the caller, not real targets, credentials or
			// paths.
			payload.setAction("LIFT|SHIFT|DATAUPLOAD|ALL");
			payload.setType("DATAPUMP");
			LiftInfo lift = new LiftInfo();
			DatabaseInfo databaseInfo = new DatabaseInfo();
			databaseInfo.setTargetName("<targetName>");
			databaseInfo.setTargetType("<targetType>");
			databaseInfo.setDbCredName("<db creds>:<owner-emuser>");
			databaseInfo.setHostCredName("<hostcred>:<owner-emuser>");
			lift.setDatabaseInfo(databaseInfo);
			Map<String, String> args = new HashMap<>();
			args.put("key", "value");
			DatapumpOptionsInfo options = new DatapumpOptionsInfo();
			options.setArgs(args);
			lift.setExport(options);
			lift.setStageDir("<stageDir>");
			SwlibInfo swlib = new SwlibInfo();
			swlib.setName("<name>");
			swlib.setDesc("<description>");
			swlib.setLocation("Database Provisioning Profiles/<db-version>/linux_x64");
			lift.setSwlib(swlib);
			// source is a list, and the template fills it with a single LiftInfo.
			List<LiftInfo> source = new ArrayList<>();
			source.add(lift);
			payload.setSource(source);
			
			// No media type is set here; the @Produces annotation supplies application/json.
			return Response.ok(
					oMapper.filteredWriter(filterProvider).writeValueAsString(payload)
					).build();
		}
		catch (Exception e)
		{
			s_log.severe("Error while submitting migration action: " + e.getMessage(), e);
			String internalErrMsg = "Error while submitting migration action: "+ e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally
		{
			removeContext();
		}
	}

	@Path("/activities/{execGuid}/analyze")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAnalyzedData(@PathParam("execGuid") String execGuid)
	{
		try
		{
			setContext();
			MigrationAnalyze migrationAnalyze = new MigrationAnalyze(execGuid);
			// The report is built after setContext, so the thread already holds this request's
			// DbContext.
			JSONObject report = migrationAnalyze.getExecutionReport();
			
			//report is returned as pretty-printed JSON text
			return Response.ok(report.toString(4)).build();
		}
		catch (Exception e)
		{
			s_log.severe("Error while analyzing migration action: " + e.getMessage(), e);
			String internalErrMsg = "Error while analyzing migration action: "+ e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally
		{
			removeContext();
		}
	}
	
	/**
	 * Accepts up to four files and a JSON payload part. The basic, SQL*Plus and tools files are
	 * grouped as one instantClient upload and need instantClient metadata in the payload's tools
	 * map. The safile is grouped alone as schemaAdvisor. A file counts only when both its stream
	 * and its content disposition are present.
	 */
	@PUT
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	public Response uploadPrereqFiles(
			@FormDataParam("basicfile") InputStream bFileInputStream,
            @FormDataParam("basicfile") FormDataContentDisposition bFileDetail,
            @FormDataParam("sqlplusfile") InputStream sFileInputStream,
            @FormDataParam("sqlplusfile") FormDataContentDisposition sFileDetail,
            @FormDataParam("toolsfile") InputStream tFileInputStream,
            @FormDataParam("toolsfile") FormDataContentDisposition tFileDetail,
            @FormDataParam("safile") InputStream saFileInputStream,
            @FormDataParam("safile") FormDataContentDisposition saFileDetail,
            @FormDataParam("payload") FormDataBodyPart jsonPart
			)
	{
		// A missing payload part or unreadable JSON throws inside this block and ends in the plain
		// 500 response of the catch, not in exceptionResponse.
		try
		{
			//read json string and convert it to class
			jsonPart.setMediaType(MediaType.APPLICATION_JSON_TYPE);
			String jsonStr = jsonPart.getValueAs(String.class);
			PrereqRequest payload = ( PrereqRequest) oMapper.readValue(jsonStr, PrereqRequest.class);
			
			//only the upload action is accepted here
			String action = payload.getAction();
			// The check ignores case, so "upload_prereqs" is accepted. Any other action, or none,
			// gets an empty 400 before any context is set.
			if (!"UPLOAD_PREREQS".equalsIgnoreCase(action))
				return Response.status(Response.Status.BAD_REQUEST).build();
			
			s_log.info("uploadFiles(): Input Parameters:" +
					"\nbFileDetail = " + bFileDetail +
					"\nsFileDetail = " + sFileDetail +
					"\ntFileDetail = " + tFileDetail +
					"\nsaFileDetail = " + saFileDetail +
					"\nppayload = " + jsonStr);
			// Context is set only once the payload has passed the action check.
			setContext();

			List<UploadFileInfo> uploadFiles = new ArrayList<>();
			UploadFileInfo upFile = null;
			if (bFileInputStream != null && bFileDetail != null)
			{
				// All instant client parts are tagged application/zip whatever the uploaded file's
				// own type. Name and size come from the form's content disposition.
				upFile = new UploadFileInfo(bFileInputStream, bFileDetail.getFileName(), bFileDetail.getSize(), "application/zip");
				uploadFiles.add(upFile);
			}
			if (sFileInputStream != null && sFileDetail != null)
			{
				upFile = new UploadFileInfo(sFileInputStream, sFileDetail.getFileName(), sFileDetail.getSize(), "application/zip");
				uploadFiles.add(upFile);
			}
			if (tFileInputStream != null && tFileDetail != null)
			{
				upFile = new UploadFileInfo(tFileInputStream, tFileDetail.getFileName(), tFileDetail.getSize(), "application/zip");
				uploadFiles.add(upFile);
			}

			CompFilesUploadInfo uploadInfo = new CompFilesUploadInfo();
			uploadInfo.setUploadFiles(uploadFiles);

			Map<String, CompFilesUploadInfo> toolsUpload = new HashMap<>();
			//adding Instant Client info to the map
			//to be accepted *.zip file type
			if (!uploadFiles.isEmpty()) {
				// Metadata is demanded only when at least one instant client file came in; e.g. a
				// lone safile passes without a tools map.
				Map<String,CompFilesInfo> tools = payload.getTools();
				if (tools == null || tools.get("instantClient") == null ) {
					List<String> errResp = new ArrayList<String>();
					errResp.add("payload JSON is missing instantClient tools metadata. See example below:");
					errResp.add("tools: {instantClient: { version: 19.3.0.0, platform: linux_64 } }");
					return exceptionResponse(errResp);
				}
			    // All three zip files share this single CompFilesUploadInfo entry.
			    toolsUpload.put("instantClient", uploadInfo);
			}

			//schema advisor file, sent as a generic binary stream
			if (saFileInputStream != null && saFileDetail != null)
			{
				upFile = new UploadFileInfo(saFileInputStream, saFileDetail.getFileName(), saFileDetail.getSize(), "application/octet-stream");
				// A fresh list and info object keep the schema advisor file out of the
				// instantClient entry already placed in the map.
				uploadFiles = new ArrayList<> ();
				uploadFiles.add(upFile);
				uploadInfo = new CompFilesUploadInfo();
				uploadInfo.setUploadFiles(uploadFiles);				
			    toolsUpload.put("schemaAdvisor", uploadInfo);
			}

			// The map is empty here only when no instant client file and no safile were supplied.
			if (PrereqUtils.isNullOrEmpty(toolsUpload) ) {
				List<String> errResp = new ArrayList<String>();
				errResp.add("No valid files provided.");
				errResp.add("Valid multipart form data file type keys are: basicfile, sqlplusfile, toolsfile, and safile");
				return exceptionResponse(errResp);
				
			}
			// The grouped files travel to PrereqsFactory inside the payload itself.
			payload.setToolsUpload(toolsUpload);
			
			//invoke service to process toolsUpload
			PrereqsFactory pf = new PrereqsFactory();
			MigrationResponsePayload exec = pf.uploadPrereqFiles(payload);

			return Response.status(Response.Status.fromStatusCode(exec.getStatusCode())).entity(oMapper.filteredWriter(filterProvider).writeValueAsString(exec)).build();
		}
		catch (Exception e)
		{
			s_log.severe("Error during upload file: " + e.getMessage(), e);
			String internalErrMsg = "Error during upload file: "+ e.getLocalizedMessage();
			// Unlike the other endpoints, failures here are returned as plain text with status 500
			// rather than as a 400 JSON list.
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
		}
		finally
		{
			removeContext();
		}
	}

}
