/*
 * Adds one target through a single agent. The addTarget that takes only parameters obtains a
 * repository connection from TargetOpsUtil and passes it to the overload that takes a connection.
 * That overload replaces null group, property and credential lists with empty ones and validates
 * with TargetValidator. If validation passes, it hands the fields to
 * TargetOpsCoreImpl.addSingleAgentTarget; otherwise it throws TargetValidationException before the
 * core is called.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.util.logging.Logger;

class TargetOpsEmcliSingleAgentImpl implements TargetOps
{
	/**
	 * Reference to Logger class
	 */
	private Logger m_log = Logger.getLogger(getClass());
		
	/**
	 * Entry point for callers without a connection; it returns whatever the connection overload
	 * returns and lets all of its exceptions propagate.
	 */
	public ManageableEntity addTarget(TargetOpsParameters params) throws TargetOpsException,TargetValidationException, SQLException, OperationException, InsufficientPrivilegesException, EntityException, CommException
	{
		if (m_log.isFinerEnabled())
		{
			m_log
					.entering(getClass().getName(), "addTarget",
							new Object[] { params });
		}

		// Acquire connection		
		Connection conn = TargetOpsUtil.getConnection();
		
		if (m_log.isFinestEnabled())
		{
			m_log.finest("Connection Found. Delegating to overloaded addTarget");
		} 
		// Delegate to the overloaded addTarget method
		ManageableEntity me = addTarget(conn, params);
		
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "addTarget", new Object[] { me });
		}
		
		return me;
	}
	
	public ManageableEntity addTarget(Connection conn, TargetOpsParameters params) throws TargetOpsException, TargetValidationException, SQLException, OperationException, InsufficientPrivilegesException, EntityException, CommException
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "addTarget", new Object[]{
					conn, params });
		}
		// Get values of the params object
		String name = params.getName();
		String type = params.getType();		
		String host = params.getHost();		
		String agentURL = params.getAgent_url();
		String displayName = params.getDisplay_name();
		String tzRegion = params.getTz_region();

		// Null lists become empty ones and are written back into params before the validator is
		// built from params, so validation and addSingleAgentTarget both receive non-null lists.
		List<NVPair> groupsList = params.getGroups() != null
				? params.getGroups()
				: new ArrayList<NVPair>();
		List<NVPair> propsList = params.getProps() != null
				? params.getProps()
				: new ArrayList<NVPair>();
		List<NVPair> credsList = params.getCreds() != null
				? params.getCreds()
				: new ArrayList<NVPair>();
		
		params.setGroups(groupsList);
		params.setProps(propsList);
		params.setCreds(credsList);
		
		// Call validate first to ensure that enough info was passed in.		
		// Create a validator instance based on type of params				
		TargetValidator validator = new TargetValidator(params.getType(), params);
		
		ValidationError error = validator.validateAddTarget();
		
		if (m_log.isFinestEnabled())
		{
			m_log.finest("Validation completed");
			m_log.finest("error = " + error);
		} 
		
		// A non-null ValidationError ends the add here, so nothing reaches the core; the error
		// object travels inside the thrown exception.
		if (error != null)
		{			
			// Throw a TargetValidationException with a ValidationEror object associated
			// with it
			if (m_log.isFinestEnabled())
			{				
				m_log.finest("Error Code = " + error.getErrorCode());
				m_log.finest("Error Params = " + error.getErrorParams());
				m_log.finest("Error String = " + error.getErrorString());
			}
			
			throw new TargetValidationException(error);
		} // end if
		
		// All validations done Call the Concrete addSingleAgentTarget from
		// TargetOpsCore
		TargetOpsCoreImpl coreObj =  new TargetOpsCoreImpl();

		// Arguments are positional, with host and agent URL before type, so a change here must
		// follow addSingleAgentTarget's parameter order.
		ManageableEntity me = coreObj.addSingleAgentTarget(conn, name, host, agentURL , type, displayName, tzRegion, groupsList, propsList, credsList);
		
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "addTarget", new Object[] { me });
		}
		// Return to caller with result
		return me;
	}		
}
