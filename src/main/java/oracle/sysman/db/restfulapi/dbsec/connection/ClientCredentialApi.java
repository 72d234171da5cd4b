/*
 * Serves a GET endpoint that returns a stored client credential zip from the repository. The zip
 * is found by target GUID, or else by target name plus target type. The handler checks the
 * parameters and reads a stream from ClientCredentialManager, then copies it into memory and
 * returns the bytes as an octet-stream attachment. It answers 400 when parameters are missing, 404
 * when no stream comes back and 500 on any exception. setContext runs before the work, and
 * removeContext runs in a finally block on every exit.
 */
package oracle.sysman.db.restfulapi.dbsec.connection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredentialManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;

/**
 * The {version} path segment is bound to the handler's version parameter.
 */
@Path("/emws/oracle.sysman.db/{version}/autonomous/connection/client_credential")
public class ClientCredentialApi extends DbAbstractRestAPI
{
	
	public static final String TMP = "/tmp";
	public static final String CLIENT_CRED_ZIP = "client_credentails.zip";
	
	private Connection m_repConn;

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ClientCredentialApi.class);

	/**
	 * Takes the connection from the current execution context. An SQLException is only logged, not
	 * rethrown, so the caller sees no failure and m_repConn is not assigned.
	 */
	public void initializeManager() throws Exception
	{
		try
		{
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException sqlE)
		{
			s_log.error("Error while initializing connection to repos: " +sqlE.getMessage(), sqlE);
		}
	}
	
	
	@GET
	@Produces("application/octet-stream")
	public Response getClientCredZipFromRepos(@PathParam("version") String version, @QueryParam("targetGuid") String targetGuid,
			@QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType) 
	{
		s_log.debug("getClientCredZipFromRepos start");
		s_log.debug("targetGuid =" +targetGuid+ ", targetName =" +targetName+ ", targetType =" +targetType);
		Response response = null;
		
		try
	    {
			// Paired with removeContext in the finally block below, so the context is cleared even
			// when a branch throws.
			setContext();
	        
			// A non-empty GUID is enough. Without one, both name and type must be non-empty.
			// Example: GUID "", name "db1", type null gives 400, while GUID "", name "db1", type
			// "oracle_database" goes to the name/type branch.
			if((targetGuid == null || "".equals(targetGuid)) && 
			   ((targetName == null || "".equals(targetName)) || (targetType == null || "".equals(targetType)))) {
				String error = "Missing required parameter targetGuid =" +targetGuid+ " or targetName =" +targetName+ " and targetType =" +targetType;
				s_log.error(error);
				response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
			} else if(targetGuid != null && !"".equals(targetGuid)) {
				InputStream is = ClientCredentialManager.readCredZipRepos(targetGuid);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				
				// A null stream is read as "no credentials stored" and becomes a 404 with the
				// lookup key in the body.
				if(is != null) {
					// The try/finally closes the source stream even when the copy fails. The copy
					// exception then reaches the outer catch and becomes a 500.
					try {
						IOUtils.copy(is, out);
					} finally {
						is.close();
					}
					out.close();
					// The whole zip is held in memory before it is sent. The download name comes
					// from the GUID, so GUID "ABC" gives "ABC_cred.zip".
					response = Response.ok(out.toByteArray(), MediaType.APPLICATION_OCTET_STREAM).header("Content-Disposition", "attachment; filename=\"" +targetGuid+ "_cred.zip\"").build();
				} else {
					response = Response.status(Response.Status.NOT_FOUND).entity("No client credentials found for targetGuid =" +targetGuid).build();
				}
			} else {
				InputStream is = ClientCredentialManager.readCredZipRepos(targetName, targetType);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				
				if(is != null) {
					try {
						IOUtils.copy(is, out);
					} finally {
						is.close();
					}
					out.close();
					// The download name joins name and type, so "db1" and "oracle_database" give
					// "db1_oracle_database_cred.zip".
					response = Response.ok(out.toByteArray(), MediaType.APPLICATION_OCTET_STREAM).
							header("Content-Disposition", "attachment; filename=\"" +targetName+ "_" +targetType+"_cred.zip\"").build();
				} else {
					response = Response.status(Response.Status.NOT_FOUND).entity("No client credentials found for targetName =" +targetName+ " targetType =" +targetType).build();
				}
			}
	    } 
	    catch (Exception e) {
	    	// Any exception from lookup or copy is answered with 500, and its localized message is
	    	// the response body.
	    	s_log.error("Exception : " + e);	    	
	    	response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
	    }
		finally
		{
			removeContext();
		}
		
		s_log.debug("getClientCredZipFromRepos end");
		return response;
	}
	
	/**
	 * Holds a byte count paired with a path string. Both are set once in the constructor and read
	 * through the getters.
	 */
	private class UploadResponce
	{
		long numberOfBytesCopied;
		String uploadedPath;
		public UploadResponce(long numberOfBytesCopied, String uploadedPath)
		{
			super();
			this.numberOfBytesCopied = numberOfBytesCopied;
			this.uploadedPath = uploadedPath;
		}
		public long getNumberOfBytesCopied()
		{
			return numberOfBytesCopied;
		}
		public String getUploadedPath()
		{
			return uploadedPath;
		}
	}

}
