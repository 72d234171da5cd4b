/*
 * Handles migration prerequisite requests sent as JSON text. submit parses the text into a
 * PrereqRequest, picks an action by name ignoring case, and routes the request either to a
 * platform prerequisite check or to an upload of tool files into the Software Library. Both paths
 * return a PrereqCheckResult with messages and an HTTP status code, and both report validation
 * problems and caught exceptions as 400 instead of throwing. Files to upload come either from
 * multipart data already in the request (toolsUpload) or, when that is absent, from paths on a
 * remote host read with a named host credential. getUploadFilesList hides that difference from
 * uploadPrereqFiles, and both action paths take their database connection from the current
 * execution context.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.codehaus.jackson.map.ObjectMapper;

public class PrereqsFactory extends
        AbstractMigrationFactory<String, MigrationResponsePayload> {

	private static final Logger log = Logger.getLogger(PrereqsFactory.class);

	/**
	 * The request's action field must name one of these, in any letter case; getAction does the
	 * matching.
	 */
	private enum ACTION {
		VALIDATE_PREREQS, UPLOAD_PREREQS
	}

	public static final String ZIP = "application/zip";

	@Override
	public PrereqCheckResult submit(final String input) throws Exception {

		ObjectMapper oMapper = new ObjectMapper();
		// Malformed JSON makes readValue throw, and submit passes that exception to its caller,
		// because only the work inside the two action methods is caught and turned into a status.
		PrereqRequest payload = oMapper.readValue(input, PrereqRequest.class);
		PrereqCheckResult response = new PrereqCheckResult();
		ACTION action = getAction(payload.getAction());
		// A missing or unknown name gives null and a 400 with no messages. For example,
		// "upload_prereqs" selects UPLOAD_PREREQS, but "upload" is rejected.
		if (action == null) {
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			return response;
		}
		switch (action) {
		case VALIDATE_PREREQS:
			response = doPrereqCheck(payload);
			break;
			
		case UPLOAD_PREREQS:
			response = uploadPrereqFiles(payload);
			break;

		default:
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			break;
		}

		return response;
	
	}


	/**
	 * Validates the platform before touching the database. A valid request takes its result object
	 * from PrereqUtils.checkPrereqs, and the usage messages and the 200 status are then set on
	 * that returned object.
	 */
	private PrereqCheckResult doPrereqCheck(final PrereqRequest payload) {

		PrereqCheckResult response = new PrereqCheckResult();
		List<String> msgs = new ArrayList<String>();
		List<String> errResp = new ArrayList<String>();

		try {
			String platform = payload.getPlatform();
			List<String> supportedPlatforms = PrereqUtils.getSupportedPlatforms();
			
			if (PrereqUtils.isNullOrEmpty(platform)) {
				errResp.add("platform is required for check. Valid platform value is one from: " + supportedPlatforms);
			} else {
				// Both the membership test and checkPrereqs receive the lower-cased value, so
				// "Linux" and "linux" are treated alike.
				platform = platform.toLowerCase();
				if (!supportedPlatforms.contains(platform))
					errResp.add("Only these platforms are supported: "+supportedPlatforms);
			}
			
			if (!errResp.isEmpty()) {
				response.setMsgs(errResp);
				response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			} else {
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				PrereqUtils preqUtils = new PrereqUtils(conn);
				response = preqUtils.checkPrereqs(platform);
				// These usage lines replace any messages checkPrereqs may have put on its result,
				// because setMsgs is given this new list.
				msgs.add("Usage: Valid platforms for Instant Client are: " + supportedPlatforms);
				msgs.add("       Multipart form data file type keys are: basicfile, sqlplusfile, toolsfile, and safile");
				response.setMsgs(msgs);
				response.setStatusCode(Response.Status.OK.getStatusCode());
			}
			
		} catch (Exception e) {
			// Any exception from the connection or the check becomes a 400 whose message carries
			// the exception text.
			log.severe("Error getting tools status: " + e.getMessage(), e);
			errResp.add("Error getting tools status: " + e.getLocalizedMessage());
			response.setMsgs(errResp);
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
		}

		return response;
	}


	/**
	 * Collects every parameter problem before returning one 400. If the parameters are valid, it
	 * then uploads Instant Client and Schema Advisor independently. Each upload adds three
	 * messages (URN, component path, URN version) and sets its own flag on the result.
	 */
	public PrereqCheckResult uploadPrereqFiles(final PrereqRequest payload) {
		PrereqCheckResult response = new PrereqCheckResult();
		List<String> msgs = new ArrayList<String>();
		List<String> errResp = new ArrayList<String>();

		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			PrereqUtils preqUtils = new PrereqUtils(conn);
			
			// A missing storage location does not return at once; it is reported together with any
			// host parameter errors, so the caller sees all of them in one response.
			if (!preqUtils.isWriteableStorageConfigured()) {
				errResp.add("No upload file location configured for the Software Library. Configure at "
						+ "least one upload file location, and try again.");
			}

			// The file source is chosen once here and used for both components.
			boolean isRemoteHostFiles = isRemoteHostFiles(payload);
			validate(payload, isRemoteHostFiles, errResp);

			if (!errResp.isEmpty()) {
				response.setMsgs(errResp);
				response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
				return response;
			}

			URN compUrn = null;
			List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();

			// Instant Client platform, version, name and description are always read from tools,
			// even when the files themselves come from toolsUpload.
			Map<String, CompFilesInfo> tools = payload.getTools();
			if (tools != null) {
				CompFilesInfo ic = tools.get("instantClient");
				if (ic != null) {
					String platform = ic.getPlatform();
					if (platform != null)
						platform = platform.toLowerCase();
					String version = ic.getVersion();
					
					files = getUploadFilesList("instantClient", payload, isRemoteHostFiles);
					// The platform is checked only when there are files. An instantClient entry
					// with no files is passed over without an error.
					if (!PrereqUtils.isNullOrEmpty(files)) {
						if (PrereqUtils.isNullOrEmpty(platform)) {
							errResp.add("'platform' is required for Instant Client");
						} else {
							List<String> supportedPlatforms = PrereqUtils.getSupportedPlatforms();

							if (!supportedPlatforms.contains(platform))
								errResp.add("Only these platforms are supported: " + supportedPlatforms);
						}
						
						// A bad Instant Client platform returns here, so Schema Advisor files in
						// the same request are not uploaded.
						if (!errResp.isEmpty()) {
							response.setMsgs(errResp);
							response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
							return response;
						}

						compUrn = preqUtils.createInstantClientComponent(ic.getComponentName(),
								ic.getComponentDescription(), files, version, platform);
						
						String output = "Instant Client files uploaded to URN: " + compUrn.toString();
						msgs.add(output);
						output = "Component Path: " + preqUtils.getComponentPath(compUrn);
						msgs.add(output);
						output = "URN Version: " + compUrn.getUrnVersion();
						msgs.add(output);

						response.setInstantClient(true);
					}
				}
			}
			
			// Schema Advisor needs no platform or version. If neither component has files, the
			// result is 200 with an empty message list and neither flag set by this method.
			files = getUploadFilesList("schemaAdvisor", payload, isRemoteHostFiles);
			if (!PrereqUtils.isNullOrEmpty(files)) {
				compUrn = preqUtils.createSchemaAdvisorComponent(files);
				String output = "Schema Advisor files uploaded to URN: " + compUrn.toString();
				msgs.add(output);
				output = "Component Path: " + preqUtils.getComponentPath(compUrn);
				msgs.add(output);
				output = "URN Version: " + compUrn.getUrnVersion();
				msgs.add(output);

				response.setSchemaAdvisor(true);
			}
			
			response.setMsgs(msgs);
			response.setStatusCode(Response.Status.OK.getStatusCode());

		} catch (Exception e) {
			// On failure the response holds only this error, even if an Instant Client component
			// was already created earlier in this call.
			log.severe("Error during upload file: " + e.getMessage(), e);
			String internalErrMsg = "Error during upload file: " + e.getLocalizedMessage();
			errResp.add(internalErrMsg);
			response.setMsgs(errResp);
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
		}

		return response;
	}


	/**
	 * Remote-host mode is chosen when toolsUpload is null or empty, as judged by
	 * ConfigDataUtil.isNullOrEmpty.
	 */
	private boolean isRemoteHostFiles(final PrereqRequest payload) {
		return (ConfigDataUtil.isNullOrEmpty(payload.getToolsUpload()));
	}


	/**
	 * Only remote-host mode requires a host target and a credential. Problems are appended to the
	 * caller's list instead of being returned.
	 */
	private void validate(final PrereqRequest payload, final boolean isRemoteHostFiles, List<String> errResp) {

		if (isRemoteHostFiles) {
			if (ConfigDataUtil.isNullOrEmpty(payload.getHostTarget()))
				errResp.add("'hostTarget' parameter is required.");
			if (ConfigDataUtil.isNullOrEmpty(payload.getHostTargetCred()))
				errResp.add("'hostTargetCred' parameter is required.");
		}
	}


	/**
	 * Returns null when the request has no entry or no files for the given type. Callers treat
	 * null and an empty list alike through isNullOrEmpty.
	 */
	private List<UploadFileInfo> getUploadFilesList(final String type, final PrereqRequest payload,
			final boolean isRemoteHostFiles) throws Exception {

		List<UploadFileInfo> upFiles = null;

		if (isRemoteHostFiles) {
			log.info("Files are at remote host.", new Object[0]);
			Map<String, CompFilesInfo> tools = payload.getTools();
			if (tools != null) {
				CompFilesInfo cfInfo = tools.get(type);
				if (cfInfo != null) {
					List<String> files = cfInfo.getFiles();
					if (!PrereqUtils.isNullOrEmpty(files)) {
						// validate has already required a non-empty credential in this mode, so
						// hostCred is not null here.
						String hostCred = payload.getHostTargetCred();
						String trimCredName = hostCred;
						String credOwner = null;
						// A credential written as name:owner is split at the colon. For example,
						// "HOSTCRED:ADMIN" gives the name HOSTCRED and the owner ADMIN, and any
						// third token is ignored. Without a colon, the whole string is the name
						// and the owner is null.
						if (hostCred.indexOf(":") != -1) {
							StringTokenizer tokenizer = new StringTokenizer(hostCred, ":");
							trimCredName = tokenizer.nextToken();
							credOwner = tokenizer.nextToken();
						}
						EMCredentialReference credRef = CreateDBUtil.getHostTargetCredRef(credOwner, trimCredName);
						upFiles = PrereqUtils.getUploadFileInfoListForRemoteFiles(files, payload.getHostTarget(),
								credRef);
					}
				}
			}
		} else {
			Map<String, CompFilesUploadInfo> toolsUpload = payload.getToolsUpload();
			if (toolsUpload != null) {
				CompFilesUploadInfo upInfo = toolsUpload.get(type);
				if (upInfo != null) {
					upFiles = upInfo.getUploadFiles();
				}
			}
		}

		return upFiles;
	}


	/**
	 * Scans the enum constants linearly. A null name matches nothing because
	 * equalsIgnoreCase(null) is false, so the result is null.
	 */
	private ACTION getAction(String actionName) {
		ACTION result = null;
		for (ACTION action : ACTION.values()) {
			if (action.toString().equalsIgnoreCase(actionName)) {
				result = action;
				break;
			}
		}

		return result;
	}
}
