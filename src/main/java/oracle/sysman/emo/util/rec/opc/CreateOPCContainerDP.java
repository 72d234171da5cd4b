/*
 * Makes sure a cloud storage container exists for a backup job step, creating it when it is
 * missing. execute reads the credentials and container location from target scalar values; the
 * optional second argument "ibackup" selects which set of property names is used. It builds an
 * HTTP Basic authorization value, sends a GET to the container URL, and sends a PUT only when the
 * GET returns 404. The fields set in execute and the writer are shared with the helper methods,
 * and every helper checks the writer for null before writing to the job log. All failures are
 * logged and surface as ProcedureException.
 */
package oracle.sysman.emo.util.rec.opc;

import com.sun.jersey.api.client.ClientResponse;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ws.rs.core.Response;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.HaRESTClient;

import java.util.Base64;

public class CreateOPCContainerDP extends BrBaseDP implements Function {

  private   Logger                 m_logger             = Logger.getLogger("CreateOPCContainerDP.class");
  private               ResourceBundle     m_haBundle           = ResourceBundle.getBundle(HAPageMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
	  /**
	   * Created anew by each execute call, and only when a repository connection is available.
	   */
	  JobOutputWriter writer;
	  
	private               String             m_userName           = null;
	private               String             m_password           = null;
	private               String             m_endpoint           = null;
	private               String             m_containerName      = null;
	private               String             m_identityDomain     = null;
	
  /**
   * Always returns null; it either finishes or throws ProcedureException.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
	m_logger.info("CreateOPCContainerDP:execute()", new Object[0]);

	setExecutionContext(execContext);
	  
    try
    {
      if (arglist != null)
      {
        // An empty arglist fails here with ArrayIndexOutOfBoundsException, which the catch below
        // turns into a ProcedureException.
        if (!(arglist[0] instanceof Target))
        {
          m_logger.severe("CreateOPCContainerDP.execute(): Insufficient number of arguments or invalid arguments passed.", new Object[0]);
          throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }
        Target targetItem = (Target)arglist[0];
        if (targetItem != null) {
          m_logger.fine("CreateOPCContainerDP:execute() - got target");
          Connection repConn = getExecutionContext().getContextConnection();
          if (repConn != null) {
        	  // The writer stays null when there is no repository connection, and job-log writes
        	  // are then skipped.
        	  writer = new JobOutputWriter(getExecutionContext(), repConn);
          }
          // A missing second argument leaves dpType empty and so selects the non-ibackup branch; a
          // non-String second argument raises ClassCastException.
          String dpType = "";
          if(arglist.length>1) {
        	  dpType = (String)arglist[1];
          }
		  	
          String containerURL = "";
          // In this branch the container URL is taken whole from oss_container_url, and the
          // identity domain field is not read.
          if(dpType.equalsIgnoreCase("ibackup")) {
        		m_userName           = getTargetScalarValue(targetItem, "oss_username");
  			    m_password           = getTargetScalarValue(targetItem, "oss_password");
  			    containerURL         = getTargetScalarValue(targetItem, "oss_container_url");
  			    m_containerName      = containerURL;
		  	} else {
        		m_userName           = getTargetScalarValue(targetItem, "WALLET_USER");
        		m_password           = getTargetScalarValue(targetItem, "WALLET_PASSWORD");
        		m_identityDomain     = getTargetScalarValue(targetItem, "IDENTITY_DOMAIN");
        		m_endpoint           = getTargetScalarValue(targetItem, "OPC_HOST");
        		m_containerName      = getTargetScalarValue(targetItem, "CONTAINER_NAME");
        		containerURL         = m_endpoint + "/" + m_containerName;
        		
        		// Only this branch checks the name; an empty name ends the step quietly with no
        		// REST call and no error.
        		if(m_containerName == null || (m_containerName.isEmpty()))
        		{
        			if (writer != null) writer.writeDebugMsgToJobLog("CreateOPCContainerDP.execute(): Container name is an empty string");
        			return null;
        		}
        	}
          
          // Null when either credential is null or empty, which makes isContainerExist throw.
          String authToken = createAuthToken(m_userName, m_password);

          // The GET and the PUT are separate calls, so the existence check and the creation do not
          // happen as one step.
          if(!isContainerExist(containerURL, authToken, m_identityDomain)) {
        	  //create container
        		createContainer(containerURL, authToken, m_identityDomain);
          }
        }
      }
      return null;
    }
    catch (Throwable ex)
    {
      m_logger.severe(ex.getMessage(), ex);
      if (writer != null) writer.writeErrMsgToJobLog(ex.toString());
      throw new ProcedureException(ex.toString());
    }
  }	

  /**
   * Rejects a null or empty endpoint, token or method, then sends a request with no body. Callers
   * must close the returned response.
   */
  public ClientResponse restAPICall(String endpoint, String authToken, String identityDomain, String method) throws Exception {
	  
	if((endpoint == null) || (endpoint.isEmpty()) ||
	   (authToken == null) || (authToken.isEmpty()) ||
	   (method == null) || (method.isEmpty())) 
	{
		// The token is masked so credentials never reach the log or the job output.
		String msg = "CreateOPCContainerDP.restAPICall(): endpoint: " + endpoint + ", authToken: " + maskToken(authToken) + 
				", identityDomain: " + identityDomain + ", method: " + method;
		msg = "CreateOPCContainerDP.restAPICall(): " + m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR") + "\n" + msg;
		m_logger.severe(msg, new Object[0]);
		if (writer != null) writer.writeErrMsgToJobLog(msg);
		throw new IllegalArgumentException(msg);
	}
	  
	Map<String, String> header = new HashMap<String, String>();
	header.put("Authorization", authToken);
	// The identity domain header is sent only when a non-empty domain is given.
	if((identityDomain != null) && (!(identityDomain.isEmpty()))) {
		header.put("X-USER-IDENTITY-DOMAIN-NAME", identityDomain);
	}
	header.put("Accept", "application/json");
	return HaRESTClient.request(method, endpoint, null, header, null);
  }

  /**
   * Maps HTTP 200 to true and 404 to false; any other status throws. The finally block closes the
   * response in all three cases.
   */
  private boolean isContainerExist(String containerURL, String authToken, String identityDomain) throws ProcedureException {
	try {
		if((containerURL == null) || (containerURL.isEmpty()) ||
		   (authToken == null) || (authToken.isEmpty()))
		{
			String msg = "CreateOPCContainerDP.restAPICall(): contianerURL: " + containerURL + ", authToken: " + maskToken(authToken) + 
					", identityDomain: " + identityDomain;
			msg = "CreateOPCContainerDP.restAPICall(): " + m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR") + "\n" + msg;
			m_logger.severe(msg, new Object[0]);
			if (writer != null) writer.writeErrMsgToJobLog(msg);
			throw new IllegalArgumentException(msg);
		}
		  
		ClientResponse resp = restAPICall(containerURL, authToken, identityDomain, "GET");
		try {
		if(Response.Status.OK.getStatusCode() == resp.getStatusInfo().getStatusCode()) {
			String msg = "Container '"+containerURL+"' already exists.";
			m_logger.fine(msg);
			if (writer != null) writer.writeDebugMsgToJobLog(msg);
			return true;
		} else if (Response.Status.NOT_FOUND.getStatusCode() == resp.getStatusInfo().getStatusCode()) {
			String msg = 	"Container '"+containerURL+"' does not exist or verify the cloud account information.";
			m_logger.fine(msg);
			if (writer != null) writer.writeDebugMsgToJobLog(msg);
			return false;
		} else {
			// Statuses such as 401 or 403 end up here.
			String msg = resp.toString();
			throw new ProcedureException(msg);
		}
		} finally {
			resp.close();
		}
	} catch (Exception e) {
		m_logger.severe("CreateOPCContainerDP.isContainerExist(): ", e);
		if (writer != null) writer.writeErrMsgToJobLog(e.toString());
		throw new ProcedureException(e.toString());
	} 
  }

  /**
   * Sends a PUT to the container URL. Only 201 Created counts as success, so a 200 or 202 reply
   * also throws.
   */
  private boolean createContainer(String containerURL, String authToken, String identityDomain) throws ProcedureException {
	try {
		if((containerURL == null) || (containerURL.isEmpty()) ||
		   (authToken == null) || (authToken.isEmpty()))
		{
			String msg = "CreateOPCContainerDP.restAPICall(): containerURL: " + containerURL + ", authToken: " + maskToken(authToken) + 
					", identityDomain: " + identityDomain;
			msg = "CreateOPCContainerDP.restAPICall(): " + m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR") + "\n" + msg;
			m_logger.severe(msg, new Object[0]);
			if (writer != null) writer.writeErrMsgToJobLog(msg);
			throw new IllegalArgumentException(msg);
		}
		  
		ClientResponse resp = restAPICall(containerURL, authToken, identityDomain, "PUT");
		try {
		if(Response.Status.CREATED.getStatusCode() == resp.getStatusInfo().getStatusCode()) {
			String msg = "Container '"+containerURL+"' has been created successfully.";
			m_logger.fine(msg);
			if (writer != null) writer.writeDebugMsgToJobLog(msg);
			return true;
		} else {
			String msg = "Container '"+containerURL+"' has not been created successfully.\n" + resp.toString();
			m_logger.fine(msg);
			if (writer != null) writer.writeDebugMsgToJobLog(msg);
		    throw new ProcedureException(msg);
		}
		} finally {
			resp.close();
		}
	} catch (Exception e) {
		m_logger.severe("CreateOPCContainerDP.createContainer(): ", e);
		if (writer != null) writer.writeErrMsgToJobLog(e.toString());
		throw new ProcedureException(e.toString());
	} 
  }

  // Hides the credential-bearing token in log and job output messages
  private static String maskToken(String authToken) {
		if((authToken == null) || (authToken.isEmpty())) {
			return authToken;
		}
		return "******";
  }

  /**
   * For example, user "u" and password "p" give "u:p", which Base64 encodes to "dTpw", producing
   * "Basic dTpw".
   */
  private String createAuthToken(String userName, String password) throws Exception {
		String authToken = null;
		if((userName != null) && (!(userName.isEmpty())) &&
		   (password != null) && (!(password.isEmpty())))
		{
			Base64.Encoder encode = Base64.getEncoder();
			authToken = encode.encodeToString((userName+":"+password).getBytes("UTF-8"));
			authToken = "Basic "+authToken.replaceAll("\n", "");
		}
		return authToken;
  }
}
