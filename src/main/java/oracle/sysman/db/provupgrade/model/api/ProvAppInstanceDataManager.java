package oracle.sysman.db.provupgrade.model.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.provupgrade.model.impl.ProvAppInstanceStepDetailsImpl;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * This manager class contains methods for creation of different Beans that are 
 * used by procedure to get information of instance and instance steps.
 *
 */
public class ProvAppInstanceDataManager {
	/**
	 * Kept only to pass on to each step-details object; this class never opens or closes it.
	 */
	private Connection connection = null;
	/**
	 * Private, so instances come only from the static factory.
	 */
	private ProvAppInstanceDataManager(Connection connection) {
		this.connection= connection;
	}
	
	
	/**
	 * Creates a new instance of ProvAppInstanceDataManager
	 * and returns.
	 * 
	 * @param connection
	 * @return
	 */
	public static ProvAppInstanceDataManager instance(Connection connection) {
		// A new manager on every call; nothing is cached or shared between callers.
		return new ProvAppInstanceDataManager(connection);
	}
	

	/** 
	 * This method will create ProvAppInstanceStepDetails Object and populate 
	 * attributes from database.
	 * 
	 * @param procedureExecutionGuid - Procedure Execution Guid
	 * @return ProvAppInstanceStepDetails
	 * @throws PAFException 
	 * @throws SQLException 
	 */
	public ProvAppInstanceStepDetails getProvAppInstanceStepDetails(String procedureExecutionGuid, ResourceBundle rb) throws SQLException, PAFException{
		// Each call builds a fresh details object bound to the stored connection, loading from the
		// database during construction, hence the checked exceptions.
		return new ProvAppInstanceStepDetailsImpl(this.connection,procedureExecutionGuid, rb);
	}
	
}
