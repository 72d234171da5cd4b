package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;

/**
 * Shared helpers for job procedure steps: execution context, target property access, job output
 * and target connections.
 */
public class BaseDP {

	/**
	 * Variable to store the execution context
	 */
	private ExecutionContext m_executionContext;
	
	/**
	 * Logger - used for logging 
	 */
	private static final EMLogger m_logger = new EMLogger(BaseDP.class);

	/**
	 * Error resource bundle used for translating error messages 
	 */
	protected ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());

	/**
	 * Get the execution context
	 */
	protected ExecutionContext getExecutionContext() {
		return m_executionContext;
	}
	
	/**
	 * Set the execution context
	 * @param ec execution context
	 */
	protected void setExecutionContext(ExecutionContext ec) {
		m_executionContext = ec;
	}
	
	/**
	 * Get the target (scalar) property value of a target property
	 * @param target the Target object
	 * @param propertyName name of the property 
	 * @return value of the property
	 */
	protected String getTargetScalarValue(Target target, String propertyName) {
		if ((target != null) && (propertyName != null)) {
			// The property must exist and be a ScalarValue. Otherwise the cast or the call below
			// fails at run time rather than being reported as an invalid argument.
			ScalarValue scalarProperty = (ScalarValue)target.getProperty(propertyName);
			return scalarProperty.getActualValue();
		}
		m_logger.error("BaseDP.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
		throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
	}
	
	/**
	 * Set the target (scalar) property value of a target property
	 * @param target the Target object
	 * @param propertyName name of the property 
	 * @param propertyValue value to be set
	 */
	protected void setTargetScalarValue(Target target, String propertyName, String propertyValue) throws LockedVariableException {
		// A null value is rejected, so clearing a property needs an empty string.
		if ((target != null) && (propertyName != null) && (propertyValue != null)) {
			((ScalarValue)target.getProperty(propertyName)).setActualValue(propertyValue);
		}
		else {
			m_logger.error("BaseDP.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
			throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
		}
	}

	/**
	 * Write messages to the job output
	 * @param outputString the string to be written to the output
	 */
	protected void writeOutput(String outputString) {
		// Output is skipped when no context is set, and write errors are dropped so logging never
		// fails a job step.
		try {
			if (getExecutionContext() != null) {
				getExecutionContext().writeOutput(outputString + "\n");
			}
		} catch (SQLException e) {
			//do nothing
		}
	}

	/**
	 * Create a connection to the target, using the target credentials 
	 * @param targetName target name
	 * @param targetType target type
	 * @param dbCredRef the credential reference
	 * @return a database connection to the target, created using the target credentials 
	 * @throws EMCredentialException
	 */
	protected EMConnection createTargetConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException {
		m_logger.debug("BaseDP:createTargetConnection()");
		
		EMConnection targetConn = null;
		String dbConnectString;

		// Empty names or types are rejected like nulls.
		if (targetName == null || targetName.length() == 0 || targetType == null || targetType.length() == 0 || dbCredRef == null) {
			m_logger.error("BaseDP:createTargetConnection() Insufficient number of arguments or invalid arguments passed.");
			throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
		}
		else {
			//get the connection to the repository database
			if (getExecutionContext() != null) {
				Connection repConn = getExecutionContext().getContextConnection();
				// RAC databases need a cluster connect descriptor; every other type uses the
				// single-instance descriptor.
				if (targetType.equals("rac_database")) {
					//RAC connect descriptor is built for version 11.1
					dbConnectString =  dbConnectString  = DBJobObject.getRacConnectDescriptor(targetName, repConn, "11.1");
				}
				else {
					dbConnectString = DBJobObject.getConnectDescriptor(targetName, targetType, repConn);
				}
				m_logger.debug("BaseDP:createTargetConnection() dbConnectString=" + dbConnectString);
				
				//now, create the connection to the target database using the dbcreference and dbConnectString
				targetConn = DBJobObject.createConnection(dbConnectString, dbCredRef.getCredential());
			}
		}
		return targetConn;
	}
}
