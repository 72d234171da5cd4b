/*
 * Registers a listener target in Enterprise Manager from five positional job arguments. execute
 * calls readParams, which fills the fields and optionally resolves a named host credential. It
 * then calls createListener, which derives the target name and the network admin directory, asks
 * for the listener's machine name and adds the target through TargetUtil. Every failure during
 * creation, including unchecked ones, reaches the caller as a ProcedureException carrying only the
 * original message.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emo.config.util.TargetUtil;

public class CreateListenerTarget extends DbProvCommonComputeStep {

	//instance variables
	private String sLsnrName;
	private String sLsnrPort;
	private String sLsnrHome;
	private String sLsnrHost;
	/**
	 * Resolved from the fifth argument. It stays null when no credential name is given and is
	 * passed to the machine-name lookup in either case.
	 */
	private EMCredentialReference credRef;

	/*
	 * input params
	 * [0] Listener host
	 * [1] Listener Name
	 * [2] Listener Port
	 * [3] listener Oracle Home
	 * [4] Host credential name
	 */
	public Object execute() throws ProcedureException 
	{
		writeDebugMsgToJobLog("\n\n**** Creation of the Listener Target in Enterprise Manager ****\n");
		//Read the params passed
		readParams();
		//create the listener target
		createListener();
		return null;
	}
	
	/*
	 * This method creates the listener target
	 */
	private void createListener() throws ProcedureException
	{		
		//create the ORADIR directory path
		String oraDir = sLsnrHome + "/" + "network" + "/" + "admin";
		// The target name joins name, host and port with underscores, so LISTENER, node1 and 1521
		// give "LISTENER_node1_1521"; for home /u01/db the directory is "/u01/db/network/admin".
		String lsnrTargetName = sLsnrName + "_" + sLsnrHost + "_" + sLsnrPort; 
		
		try
		{
			//log the parameters
			writeDebugMsgToJobLog("\nAbout to create a listener target in EM with following inputs\n");
			writeDebugMsgToJobLog("\na) Listener name :" + sLsnrName + "\n");
			writeDebugMsgToJobLog("\nb) Listener port :" + sLsnrPort + "\n");
			writeDebugMsgToJobLog("\nc) Listener home :" + sLsnrHome + "\n");
			writeDebugMsgToJobLog("\nd) Listener host :" + sLsnrHost + "\n");
			writeDebugMsgToJobLog("\ne) Target name :" + lsnrTargetName + "\n");
			writeDebugMsgToJobLog("\nf) OraDir directory :" + oraDir + "\n");
			
			// The lookup uses the repository connection, the admin directory and the optional
			// credential; its result picks which addListenerTarget overload runs below.
			String machineName = TargetUtil.getMachineName(getConn(),sLsnrHost, oraDir, sLsnrName ,credRef);
		
		    
		    writeDebugMsgToJobLog("\ng) Machine Name :" + machineName + "\n");

		    // An empty machine name selects the overload without a machine name; otherwise the
		    // name found is passed along with the host.
		    if(machineName.isEmpty()) {
		        TargetUtil.addListenerTarget(getConn(),lsnrTargetName, sLsnrHost, sLsnrName, sLsnrPort, sLsnrHome, oraDir);
			} else {
		        TargetUtil.addListenerTarget(getConn(),lsnrTargetName, sLsnrHost, machineName, sLsnrName, sLsnrPort, sLsnrHome, oraDir);
			}
  
		    writeDebugMsgToJobLog("\nCreated the Listener target successfully\n");
		}
		catch (TargetException te)
		{
			//throw a procedure exception
			throw new ProcedureException(te.getMessage());
		} 
		catch (SQLException e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
		catch (InvalidEntityException e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
		catch (InvalidPropertyException e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
		catch (InsufficientPrivilegesException e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
		catch (DuplicateEntityException e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
		catch (EntityException e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
		catch (Exception e) 
		{
			//throw a procedure exception
			throw new ProcedureException(e.getMessage());
		} 
	}
	
	/*
	 * This method reads the IN parameteres
	 */
	private void readParams() throws ProcedureException
	{
		// Arguments are read in the fixed order host, name, port, Oracle home, credential name,
		// and the first four must be non-empty. After the check on the argument list, the failures
		// here throw without writing to the error log.
		writeDebugMsgToJobLog("\nReading the parameters\n");
		//check if the list has arguments
		if(this.getArguments()==null||getArguments().length<=0) {
			writeErrMsgToJobLog("\nCreateListenerTarget : Argument list can not be null");
			throw new ProcedureException("\nCreateListenerTarget : Argument list can not be null");
		}
		//assign the variable indexer
		int i = 0;
		
		//Listener host
		sLsnrHost = (String) this.getArguments()[i++];
		if(DbProvCommonUtil.isNullOrEmpty(sLsnrHost))
		{
			throw new ProcedureException("Listener Host cannot be empty");
		}
		
	    //Setup Listener name
		sLsnrName = (String) this.getArguments()[i++];
		if(DbProvCommonUtil.isNullOrEmpty(sLsnrName))
		{
			throw new ProcedureException("Listener name cannot be empty");
		}
		
		//Setup Listener Port
		sLsnrPort = (String) this.getArguments()[i++];
		if(DbProvCommonUtil.isNullOrEmpty(sLsnrPort))
		{
			throw new ProcedureException("Listener port cannot be empty");
		}
		
		//Setup Listener home
		sLsnrHome = (String) this.getArguments()[i++];
		if(DbProvCommonUtil.isNullOrEmpty(sLsnrHome))
		{
			throw new ProcedureException("Listener Oracle Home cannot be empty");
		}

		String credName = (String) this.getArguments()[i++];
		// An empty credential name skips the lookup. A failed lookup is reported with a fixed
		// message, and the text of the credential error is dropped.
		if(!DbProvCommonUtil.isNullOrEmpty(credName)) {
			try {
				credRef = getNamedCredentials(credName);
			} catch (EMCredentialException e) {
				throw new ProcedureException("Unable to get host credential");
			}
		}
	}	
}
