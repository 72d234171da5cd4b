package oracle.sysman.db.provupgrade.model;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeConfigurationModel;
import oracle.sysman.db.provupgrade.model.api.DbUpgradePathDetailsModel;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeSelectDbModel;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeTargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.impl.DbUpgradeConfigurationModelImpl;
import oracle.sysman.db.provupgrade.model.impl.DbUpgradeFlowList;
import oracle.sysman.db.provupgrade.model.impl.DbUpgradePathDetailsModelImpl;
import oracle.sysman.db.provupgrade.model.impl.DbUpgradeSelectDbModelImpl;
import oracle.sysman.db.provupgrade.model.impl.DbUpgradeStatePool;
import oracle.sysman.db.provupgrade.model.impl.DbUpgradeTargetTypeMetadataImpl;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetImpl;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory to return the intance of various models used in this application.
 */
public class DbUpgradeModelFactory {

    /**
     * Created on first use without locking, so concurrent first calls can create more than one
     * instance, and each of them resets m_testMode.
     */
    private static DbUpgradeModelFactory m_instance = null;
    private static final Logger m_logger = Logger.getLogger(DbUpgradeModelFactory.class);
    /**
     * Read once when the singleton is built and never refreshed, so a later change to the mode
     * property has no effect until the class is reloaded.
     */
    private static boolean m_testMode = false;

    /**
     * Method to return instance of current class.
     * @return DbUpgradeModelFactory
     */
    public static DbUpgradeModelFactory instance() {

        if (m_instance == null) {
            m_instance = new DbUpgradeModelFactory();
            
            // Reads repository metadata during the first instance() call; when that read fails,
            // test mode stays off.
            m_testMode = DbUpgradeMetadataModel.getMode();
        }

        return m_instance;

    } // instance

    /**
     * Method to return instance of DbUpgradeSelectDbModel.
     * @return DbUpgradeSelectDbModel
     */
    public DbUpgradeSelectDbModel getDbUpgradeSelectDbModel() {

        // A local variable, despite the m_ prefix; a new model is returned on every call.
        DbUpgradeSelectDbModel m_selectDbModel = null;
        if(m_testMode) {   
                    
            // In test mode a configured test class replaces the real model only if it implements
            // the expected interface.
            Object obj = DbUpgradeMetadataModel.getTestClass(DbUpgradeModelConstants.SELECT_DB_MODEL_TEST_CLASS);
            
            // instanceof already rejects null, so the null check adds nothing.
            if(obj!=null && obj instanceof DbUpgradeSelectDbModel)
            {
                m_selectDbModel = (DbUpgradeSelectDbModel)obj;
            }
            else{
                m_logger.fine("Unable to find the test class '"+ DbUpgradeModelConstants.SELECT_DB_MODEL_TEST_CLASS +"'");
            }
        }
        
        // Covers both normal mode and a missing or incompatible test class, so a model is always
        // returned.
        if(m_selectDbModel == null) {
            m_selectDbModel = new DbUpgradeSelectDbModelImpl();
        }
        return m_selectDbModel;

    } // getDbUpgradeSelectDbModel

    
    /**
     * Method to return instance of DbUpgradePathDetailsModel.
     * @return DbUpgradePathDetailsModel
     */
    public DbUpgradePathDetailsModel getDbUpgradePathDetailsModel() {

        // A new instance on every call, with no test-mode substitution.
        return new DbUpgradePathDetailsModelImpl();

    } // getDbUpgradePathDetailsModel

    /**
     * Method to return instance of DBUpgradeConfigurationModel.
     * 
     * @return DBUpgradeConfigurationModel
     */
    public DbUpgradeConfigurationModel getDbUpgradeConfigurationModel() {

        return new DbUpgradeConfigurationModelImpl();

    } // getDbUpgradeConfigurationModel

    /**
     * To get a flow for Database Upgrade based on the target type and state Id.
     * @param conn
     * @param configuration
     * @param locale
     * @param accessController
     * @return ProvisioningFlowList
     * @throws InvalidProvisioningFlowException
     * @throws InvalidProvisioningStateException
     */
    public ProvisioningFlowList getDbUpgradeFlowList(Connection conn, ProcedureConfiguration configuration,Locale locale,ProvisioningFlowAccessControl accessController) 
            throws InvalidProvisioningFlowException, InvalidProvisioningStateException {

        // The state pool and flow list are built again for each call on the caller's connection;
        // nothing is cached between calls.
        DbUpgradeStatePool pool = new DbUpgradeStatePool(conn);
        DbUpgradeFlowList flowlist = new DbUpgradeFlowList(conn, configuration, pool,locale);
        return flowlist.getDbUpgradeFlowList(accessController);
        
    } //getDbUpgradeFlowList

    /**
     * To get a flow for Database Upgrade based on target type and state ID for Procedure Execution.
     * @param conn
     * @param execution
     * @param locale
     * @param accessController
     * @return ProvisioningFlowList
     * @throws InvalidProvisioningFlowException
     * @throws InvalidProvisioningStateException
     */
    public ProvisioningFlowList getDbUpgradeFlowList(Connection conn, ProcedureExecution execution,Locale locale,ProvisioningFlowAccessControl accessController) 
            throws InvalidProvisioningFlowException, InvalidProvisioningStateException {

        // Same as the configuration overload, but the flow is built from a running execution.
        DbUpgradeStatePool pool = new DbUpgradeStatePool(conn);
        DbUpgradeFlowList flowlist = new DbUpgradeFlowList(conn, execution, pool,locale);
        return flowlist.getDbUpgradeFlowList(accessController);
        
    } //getDbUpgradeFlowList

    
    /**
     * This method is used to get DbUpgradeTargetTypeMetadata
     * 
     * @return DbUpgradeTargetTypeMetadata
     */
    public DbUpgradeTargetTypeMetadata getTargetTypeMetadata()
    {
        return new DbUpgradeTargetTypeMetadataImpl();
    }
    
    /**
     * This method is used to return the instance of SearchTarget
     * @return SearchTarget 
     */
    public SearchTarget getSearchTarget() {

        SearchTarget searchTarget = null;
        if(m_testMode) {   
                    
            // In test mode a configured test class can replace the real search implementation.
            Object obj = DbUpgradeMetadataModel.getTestClass(DbUpgradeModelConstants.SEARCH_MODEL_TEST_CLASS);
            
            if(obj!=null && obj instanceof SearchTarget)
            {
                searchTarget = (SearchTarget)obj;
            }
            else{
                m_logger.fine("Unable to find the test class '"+ DbUpgradeModelConstants.SEARCH_MODEL_TEST_CLASS +"'");
            }
            
        }
        
        // Falls back to the real implementation whenever no usable test class exists.
        if(searchTarget == null) {
            searchTarget = new SearchTargetImpl();
        }

        return searchTarget;
        
    } //getSearchTarget

} // class
