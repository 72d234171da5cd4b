/*
 * Runs as a deployment-procedure step that rewrites a client database's sqlnet configuration
 * through NetConfigHandler and then moves aside any ra<sid>.ora file when the instance target is
 * not a host. execute takes the client database target and its instance target and picks host
 * credentials from the instance target. It binds a credential set to that target, reads the
 * database's properties and hands them to the handler. Progress goes to job output between the
 * RecUtils header and footer. Any exception is written to output and rethrown as a
 * ProcedureException, and then the footer is not written.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RecoverObject;

/**
 * Update SQLNet Deployment Procedure class for binding the
 * instance credential set to its target and updating sqlnet
 * for the client
 *
 **/

public class UpdateSqlnet extends BaseDP implements Function
{
    private static final EMLogger  m_logger =  new EMLogger(UpdateSqlnet.class );

    public UpdateSqlnet( )
    {
        super( );
    }

    /**
     * args[0] must be the client database Target and args[1] its instance Target; a null array
     * skips all work, so only header and footer are written before returning null.
     */
    public Object execute(ExecutionContext execContext, Object[] args) throws ProcedureException
    {
     	m_logger.debug("UpdateSqlnet:execute()");

    	setExecutionContext(execContext);
        boolean isTargetTypeHost = false;

        try {

            writeOutput( RecUtils.getHeader() );


            if (args != null)
            {

                // instanceof is false for null, so a null element also fails here; an array
                // shorter than two throws an index exception, which the catch block turns into a
                // ProcedureException.
                if (!(args[0] instanceof Target) || !(args[1] instanceof Target))
                {
                    m_logger.error("UpdateSqlnet.execute(): Insufficient number of arguments or invalid arguments passed.");
                    throw new IllegalArgumentException( m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR") );
 	     	    }

    	        else
    	        {
	 	     	    Target clientdbTarget = (Target)args[0];
	 	     	    Target clientdbInstTarget = (Target)args[1];

	 	     	    if ( clientdbTarget != null && clientdbInstTarget != null) {
		 	     	    String dbOracleHome = null;
		 	     	    String targetName = null;
		 	     	    String defaultStaticSqlnet = null;

		 	     	    String targetType = null;
		 	     	    m_logger.debug("UpdateSqlnet:execute() - got target" );

		 	     	    // Retrieve client dbinst name and credentials
			 	     	targetName = clientdbInstTarget.getName();
			 	     	targetType = clientdbInstTarget.getType();
			 	     	// The instance target's type picks the credential key: a host target (any
			 	     	// case) uses HostCreds_Normal and anything else uses dbHostCreds; host
			 	     	// targets also skip the ra file rename below.
			 	     	isTargetTypeHost = targetType.equalsIgnoreCase("host");

			 	     	Map credsMap =  clientdbInstTarget.getCredentials();
			 	     	EMCredentialReference dbHostCredRef = null;
			 	     	if (isTargetTypeHost) {
			 	     		dbHostCredRef = (EMCredentialReference)credsMap.get("HostCreds_Normal");
			 	     	} else {
			 	     		dbHostCredRef = (EMCredentialReference)credsMap.get("dbHostCreds");
			 	     	}

						// Modify the credential to allow setting Target Name
						if (dbHostCredRef != null)
						{
							// Only a credential-set reference is bound to the instance target by
							// name and type; other reference kinds pass through unchanged, and a
							// missing one reaches the handler as null and makes the rename step
							// return early.
							if ( dbHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
							{
								EMCredentialReferenceForCredSet credRefSet =  (EMCredentialReferenceForCredSet) dbHostCredRef;
								credRefSet.setTargetName(targetName, targetType);
							}
						} else {
							m_logger.debug("UpdateSqlnet:execute() unable to retrieve db credentials" );
						}

						// retrieve the properties for the calling DP
		 	     		dbOracleHome = getTargetScalarValue(clientdbTarget, "DB_ORACLE_HOME");
		 	     		// SQLNET_WALLET_DIR is the handler's default location and is reused as the
		 	     		// forced wallet location below.
		 	     		defaultStaticSqlnet = getTargetScalarValue(clientdbTarget, "SQLNET_WALLET_DIR");
		 	     		String host = getTargetScalarValue(clientdbTarget, "HOST");
		 	     		String dbUniqueName = getTargetScalarValue(clientdbTarget, "DB_UNIQUE_NAME");
		 	     		String forceOverrideSQLNET = getTargetScalarValue(clientdbTarget, "force_override_sqlnet");

	 	           	// Update the SQLNet ora file
	 	           	if ( getExecutionContext() != null){

						Connection repConn = getExecutionContext().getContextConnection();
						NetConfigHandler ncHandler = new NetConfigHandler(repConn, NLSUtil.getClientLocale(), targetName, targetType, dbHostCredRef, dbOracleHome, defaultStaticSqlnet);

						ncHandler.setHost(host);
						ncHandler.setDbUniqueName(dbUniqueName);

						// The override is forced only when force_override_sqlnet is the text true
						// in any case; null or any other value leaves the wallet location to the
						// handler.
						if (forceOverrideSQLNET != null && forceOverrideSQLNET.equalsIgnoreCase("true")){
							ncHandler.setForceOverrideWalletLocation(true);
							ncHandler.setWalletLocation(defaultStaticSqlnet);
						}

		            	// The handler's result text is written after the TNS_ADMIN message, which
		            	// reports getNetworkPath as it stands after the update.
		            	String retStr = ncHandler.updateSqlnetFile(getExecutionContext().getServletContext());

					    Object[] tnsArgs = { ncHandler.getNetworkPath() };
		    			String tnsMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_UPDATE_SQLNET_TNS_ADMIN"), tnsArgs);

		    			writeOutput( tnsMsg);
		   				writeOutput( retStr);

		   				if ( !isTargetTypeHost ) {
		   					// Check if the ra configuration file ra<sid>.ora exists and rename if exists
		   		        	String dbSID = getTargetScalarValue(clientdbTarget, "DB_SID");
		   		        	renameRAConfigFile(targetName, targetType, dbHostCredRef, dbOracleHome, dbSID);
		   				}
	 	           	}
                }
            }
         }
        }
        catch ( Exception e )
        {
     		m_logger.error(e.getMessage());
            writeOutput( e.toString() );
           // Only the message is carried into the ProcedureException; the full toString, including
           // the exception class, went to job output above.
           throw new ProcedureException(e.getMessage());
        }

        writeOutput( RecUtils.getFooter() );
        return null;
    }

	/**
	 * This routine checks whether the RA Configuration file is present and rename to a backup file
	 *
	 * @param targetName
	 * @param targetType
	 * @param dbHostCredRef
	 * @param dbOracleHome
	 * @param dbSID
	 */
	private void renameRAConfigFile(String targetName, String targetType, EMCredentialReference dbHostCredRef, String dbOracleHome, String dbSID) {

		m_logger.debug("UpdateSqlnet:renameRAConfigFile()");

		// Any null or empty argument ends the method with no remote call and no output.
		if (targetName == null || targetType == null || dbHostCredRef == null || dbOracleHome == null || dbSID == null
				|| targetName.isEmpty() || targetType.isEmpty() || dbOracleHome.isEmpty() || dbSID.isEmpty())
			return;
		else {
		   	String dir = RecoverObject.getDefaultDirWithDelimiter(dbOracleHome);
		   	String raConfigFile = dir+"ra" + dbSID + ".ora";
		   	// The backup name adds an underscore and the current time in milliseconds, so dbSID
		   	// orcl at time 12345 turns <dir>raorcl.ora into <dir>raorcl.ora_12345.
		   	String suffix = "_" + String.valueOf(System.currentTimeMillis());
		   	String newRAConfigFile = raConfigFile+suffix;
		   	m_logger.debug("UpdateSqlnet:renameRAConfigFile() - attempting RA Installer Configuration file rename");
		   	ArrayList params = DBVerifyRemoteOp.fileRename(targetName, targetType, dbHostCredRef,
		   			raConfigFile, newRAConfigFile, NLSUtil.getClientLocale());
		   	// fileRename returns a list whose element 2 is an error text, empty when the remote
		   	// call worked, and whose element 3 is a result code; an error is only logged and never
		   	// fails the procedure.
		   	String errMsg = (String)params.get(2);
		   	if (errMsg.length() != 0) {
		   		m_logger.error("UpdateSqlnet:renameRAConfigFile() error: "+errMsg);
		   	} else {
		   		String retVal = (String)params.get(3);
		   		// OK_MOVE, meaning the file was renamed, is the only outcome written to job
		   		// output; OK (no file) and NOK (rename failed) are only logged, and any other code
		   		// is ignored.
		   		if (retVal.equals("OK_MOVE")) {
		   			m_logger.debug("UpdateSqlnet:renameRAConfigFile() success: file "+raConfigFile+" renamed to "+newRAConfigFile);
		   			Object[] msgArgs = {raConfigFile, newRAConfigFile};
		   			String msg = MessageFormat.format(m_resourceBundle.getString("RA_CONFIG_FILE_MOVE"), msgArgs );
		   			writeOutput( msg );
		   		}
		   		else if (retVal.equals("OK"))
		   			m_logger.debug("UpdateSqlnet:renameRAConfigFile(): "+raConfigFile+" doesn't exist ");
		   		else if (retVal.equals("NOK"))
		   			m_logger.error("UpdateSqlnet:renameRAConfigFile(): "+raConfigFile+" rename failed ");
		   	}
		}

	}

}
