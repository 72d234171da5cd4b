/*
 * Exposes three data-masking endpoints. One imports a masking definition from an uploaded XML
 * file, one generates a masking script for a named definition, and one submits a masking job and
 * reports its execution id. Each handler checks its required inputs, calls setContext and requires
 * the DB_MASK_ADMIN system permission. It then hands off to ImpExpHandler, MaskingScriptGenerator
 * or MaskingJobMgr, using the repository connection in m_repConn. initializeManager has to run
 * before any handler, since it sets both m_repConn and the message bundle in m_dmrb. Missing
 * inputs give 400, and every other failure, including a denied permission, gives 500 with the
 * exception message.
 */
package oracle.sysman.db.restfulapi.dbsec.dms;

import com.sun.jersey.multipart.FormDataParam;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingJobMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingScriptGenerator;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;

@Path("/emws/oracle.sysman.db/{version}/dms/masking")
public class MaskingApi extends DbAbstractRestAPI
{
	
	private Connection m_repConn;

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MaskingApi.class);

	/**
	 * Holds data-masking messages localized to the request's locale. importDm uses it for the
	 * invalid-target error text.
	 */
	private ResourceBundle m_dmrb;

	/**
	 * Unlike the credential endpoint, this rethrows the SQLException after logging it, so a
	 * missing connection stops initialization. A bundle lookup failure is a runtime exception, is
	 * not caught here and also propagates.
	 */
	public void initializeManager() throws Exception
	{
		try
		{
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			
			m_dmrb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), servletRequest.getLocale());
			

		} catch (SQLException sqlE)
		{
			s_log.error("Error while initializing connection to repos: " +sqlE.getMessage(), sqlE);
			throw sqlE;
		}
	}
	
	@POST
	@Path("/importDefinition")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	public Response importDm(@PathParam("version") String version, @FormDataParam("file") InputStream fileInputStream) 
	{
		Response response = null;
		
		try
	    {
			setContext();
	        
			// With no file part, the handler returns 400 before any permission check. The finally
			// block still calls removeContext and skips the close.
			if(fileInputStream == null) {				
				String error = "Missing required parameter file";
				s_log.error(error);
				response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
				return response;				
			} else {

				/* Authorization check on DB_MASK_ADMIN role */
				EMSecurityContext sc = EMSecurityContext.getSecurityContext();

				// Get the handle for the authorization service
				EMAuthzService authzSvc = sc.getEMAuthzService();

				SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
				
				// A denied permission throws IllegalAccessException, which the catch below turns
				// into a 500 carrying this message rather than a 403.
				if (!authzSvc.checkEMPermission(sysPerm)) {
					throw new IllegalAccessException("Insufficient privilege to perform requested task. DB_MASK_ADMIN privilege is required.");
				}

				PageInfo pageInfo = new PageInfo(uriInfo.getPath(), null, null, servletRequest.getServletContext(), servletRequest, null);
				
				DMImpExpBean impBean = new DMImpExpBean(pageInfo, 1, 0);

				// Reads the entire upload into one string in memory, decoded with the platform
				// default charset.
				String mXml = IOUtils.toString(fileInputStream);
				
				// A null GUID means the import produced no definition. It is reported through the
				// localized INVALID_TARGET_ERR text, which ends up as a 500.
				String dfnGuid = ImpExpHandler.importMaskingDefinition(m_repConn, mXml, impBean);
				
				if (dfnGuid == null)
				{
					throw new IllegalArgumentException(m_dmrb.getString("INVALID_TARGET_ERR"));
				}
				
				String success = "imported successfully";
		        response = Response.ok(success).build();
		        return response;
				
			}
	    } catch (Exception e) {
	    	s_log.error("Exception : " + e);	    	
	    	response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
	    	return response;
	    }
		finally
		{
	    	// Runs on every return path. The uploaded stream is closed after the context is
	    	// removed, and a failed close is only logged without changing the response.
	    	removeContext();
			try
			{
				if (fileInputStream != null)
				{
					fileInputStream.close();
				}
			} catch (IOException e)
			{
				s_log.error("Exception : " + e);
			}
		}
		
	}
	
	@PUT
	@Path("/generateScript")	
	public Response generateScript(@PathParam("version") String version, @FormParam("definition_name") String dfnName,
			@FormParam("db_cred_name") String dbCredName, @FormParam("mask_in_db") boolean inDb,
			@FormParam("mask_in_export") boolean inExport) {
		
		Response response = null;

		try {

			// Both names are required, and they are checked before setContext. The finally block
			// still calls removeContext on this 400 path. The two boolean flags need no check
			// because a missing form field binds to false.
			if ((dfnName == null || "".equals(dfnName)) || (dbCredName == null || "".equals(dbCredName))) {

				String error = "Missing required parameter definition_name=" + dfnName + ", db_cred_name=" + dbCredName;
				s_log.error(error);
				response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
				return response;

			} else {
				
				setContext();

				/* Authorization check on DB_MASK_ADMIN role */
				EMSecurityContext sc = EMSecurityContext.getSecurityContext();

				// Get the handle for the authorization service
				EMAuthzService authzSvc = sc.getEMAuthzService();

				SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
				
				if (!authzSvc.checkEMPermission(sysPerm)) {
					throw new IllegalAccessException("Insufficient privilege to perform requested task. DB_MASK_ADMIN privilege is required.");
				}
				
				MaskingScriptGenerator msg = new MaskingScriptGenerator();
				
				// Resolves the named credential for the current EM user with null extra info and
				// activity. submitMaskingJob instead passes an empty map and a default activity.
				EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbCredName, null, null);

				// The script is built from the resolved credential, the repository connection and
				// both flags. On success the definition name is echoed, so "HR_MASK" gives
				// "HR_MASK script generated succesfully".
				msg.generateMaskingScript(servletRequest, servletRequest.getServletContext(), dbCredsRef.getCredential(), m_repConn, dfnName, inDb, inExport);
				
				response = Response.ok(dfnName +" script generated succesfully").build();
				return response;
			}

		} catch (Exception e) {
	    	s_log.error("Exception : " + e);	    	
	    	response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
	    	return response;			
		} finally {
	    	removeContext();
		}

	}
	
    @PUT
    @Path("/submitMaskingJob")
    public Response submitMaskingJob(@PathParam("version") String version, @FormParam("definition_name") String dfnName, 
    		@FormParam("db_cred_name") String dbCredName, @FormParam("host_cred_name") String hostCredName,
    		@FormParam("target_name") String targetName, @FormParam("target_type") String targetType,
    		@FormParam("host_user_name") String hostUserName, @FormParam("host_password") String hostPassword,
    		@FormParam("script_file_location") String scriptFileLocation, @FormParam("script_file_name") String scriptFileName, 
    		@FormParam("seed") String seed,	@FormParam("submit_dump_job") String submitdumpjob,	@FormParam("dump_file_name") String dumpFileName, 
    		@FormParam("dump_file_directory") String dumpDirectory, @FormParam("dump_max_size") String maxSize, 
    		@FormParam("dump_number_thread") String numThread, @FormParam("full_database_export") boolean exportOption, 
    		@FormParam("dump_log_file") String dumpLog,	@FormParam("dump_encription_enable") String dumpEnc, 
    		@FormParam("dump_compression") String dumpComp, @FormParam("dump_encription_pwd") String dumpEncPwd, 
    		@FormParam("tablespace_name") String tbspName, @FormParam("objects_to_move") String objectsToMoveOption,
    		@FormParam("pdp") String pdpName, @FormParam("run_as") String runAs, @FormParam("profile") String profile, 
    		@FormParam("create_new_tablespace") boolean createNewTbpsOption) {
		
		Response response = null;

		// All five of these fields are required. The check sits outside the try, so a 400 here
		// returns without calling setContext or removeContext.
		if ((dfnName == null || "".equals(dfnName)) || (dbCredName == null || "".equals(dbCredName))
				|| (hostCredName == null || "".equals(hostCredName)) || (targetName == null || "".equals(targetName))
				|| (targetType == null || "".equals(targetType))) {

			String error = "Missing required parameter definition_name=" + dfnName + ", db_cred_name=" + dbCredName
					+ ", host_cred_name=" + hostCredName + ", target_name=" + targetName +", target_type=" +targetType;
			s_log.error(error);
			response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
			return response;

		} else {

			try {

				setContext();

				/* Authorization check on DB_MASK_ADMIN role */
				EMSecurityContext sc = EMSecurityContext.getSecurityContext();

				// Get the handle for the authorization service
				EMAuthzService authzSvc = sc.getEMAuthzService();

				SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");

				if (!authzSvc.checkEMPermission(sysPerm)) {
					throw new IllegalAccessException("Insufficient privilege to perform requested task. DB_MASK_ADMIN privilege is required.");
				}

				MaskingJobMgr mjr = new MaskingJobMgr();

				// One empty extra-info object and one default activity are shared by both
				// credential lookups below.
				EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
				EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

				EMCredentialReference hostCredsRef = null;
				EMCredentialReference dbCredsRef = null;
				// The check above has already rejected a null dbCredName and hostCredName, so both
				// lookups always run here.
				if (dbCredName != null) {
					dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbCredName, extraInfo, activity);
				}
				if (hostCredName != null) {
					hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), hostCredName, extraInfo, activity);
					EMCredential hc = hostCredsRef.getCredential();
					String hostCredType = hc.getCredTypeName();

					// For HostSSHCreds only the username comes from the credential, and
					// host_password stays as posted. Any other type replaces both form values with
					// its HostUserName and HostPassword attributes. If an attribute value is null,
					// String.valueOf turns it into the text "null".
					if (hostCredType.equals("HostSSHCreds")) {
						hostUserName = hc.getTargetUsername();
					} else {
						hostUserName = String.valueOf(hc.getAttributeValue("HostUserName"));
						hostPassword = String.valueOf(hc.getAttributeValue("HostPassword"));
					}
				}

				// Starts at "2" and becomes "3" only when a tablespace is given and
				// objects_to_move equals ALL in any case. Any other objects_to_move value keeps
				// "2".
				String objectsToMove = "2";
				
				String formattedHostUserName = null;
				
				// full_database_export=true sends "FullDatabaseExport"; false or missing sends
				// "onlyMaskExport".
				String exportOptionStr = "onlyMaskExport";
				boolean createNewTbps = createNewTbpsOption;

				if (exportOption) {
					exportOptionStr = "FullDatabaseExport";
				}

				// create_new_tablespace excludes both tablespace_name and objects_to_move.
				// Example: create=true with tablespace "USERS" throws, and the catch below turns
				// that into a 500.
				if (createNewTbps && (tbspName != null || objectsToMoveOption != null)) {
					throw new IllegalArgumentException("Error: CREATE_NEW_TABLESPACE option cannot be specified with TABLESPACE OR OBJECT_TO_MOVE option");
				}

				// objects_to_move needs a tablespace, so tablespace null with objects_to_move
				// "ALL" is rejected with a 500.
				if (tbspName == null && objectsToMoveOption != null) {
					throw new IllegalArgumentException("Error: Specify tablespace name");
				}

				// Traces: create=false, tablespace "USERS", objects "all" gives "3". With the same
				// tablespace and objects null the value stays "2". With create=true the tablespace
				// fields were already forced null by the checks above.
				if (createNewTbpsOption) {
					createNewTbps = true;
				} else {
					if (tbspName != null) {
						if (objectsToMoveOption != null) {
							if (objectsToMoveOption.equalsIgnoreCase("ALL")) {
								objectsToMove = "3";
							}
						}
					}
				}
				
				// The job manager returns an execution id, which is put into the 200 response
				// text.
				String execId = mjr.submitMaskingJob(servletRequest, m_repConn, dfnName, dbCredsRef,
						hostCredsRef, createNewTbps, tbspName, objectsToMove, pdpName, runAs,
						profile, hostUserName, formattedHostUserName, hostPassword, scriptFileLocation, scriptFileName, seed,
						submitdumpjob, dumpFileName, dumpDirectory, maxSize, numThread, exportOptionStr, dumpLog, dumpEnc, dumpComp,
						dumpEncPwd, targetName, targetType);

				response = Response.ok("Masking job submitted successfully with job execution id = " +execId).build();

			} catch (Exception e) {
				// Every failure after validation is answered the same way, including the
				// tablespace argument checks and a denied permission.
				s_log.error("Exception : " + e);		
				response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
				return response;
			} finally {
				removeContext();
			}
		}

		// Only the successful submission reaches this return; each other path has already
		// returned.
		return response;

	}
	
}
