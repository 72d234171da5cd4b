package oracle.sysman.ha.dbru.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.ha.dbru.model.DBInfo;
import oracle.sysman.ha.dbru.model.DbruUtil;
import oracle.sysman.ha.dbru.model.DbruValidationMessage;

/**
 *  This class implements functionality to initialize the
 *  UI elements of the Select Standby page of DBRU
 */
public class DbruSelectStandbyPageModel extends DbruBasePageModel {

	private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruSelectStandbyPageModel.class);
	private List<DBInfo> m_phyStbyList;
	private List<DBInfo> m_othStbyList;
	private String m_fsfoStatus;
	private boolean m_othStbyExist = false;
	private boolean m_noBystanderPhyStbyExist = true;

	private String m_phyHostOrClusterLabel;
	private String m_othHostOrClusterLabel;
	private List<DBInfo> allStbyList;
	private RichTable phyStdbyTable;	
	
	@Override
	public void initializeData() throws UnsupportedOperationException {
		s_log.debug("DbruSelectStandbyPageModel.initializeData: Entered.");
		m_phyStbyList = new LinkedList<DBInfo>();
		m_othStbyList = new LinkedList<DBInfo>();				
		// filled concurrently by the DBQueriesHelper threads
		allStbyList = Collections.synchronizedList(new LinkedList<DBInfo>());
		
		try {
			String targetName = getDataBean().getTarget();
			String targetType = getDataBean().getType();
	 		EMCredentialReference dbCredRef = getDataBean().getDbCredRef();
			EMConnection repConn = getReposConn();
			
			if ((targetName == null) || (targetType == null) || (repConn == null) || (dbCredRef == null)) {
				throw new UnsupportedOperationException();
			}

			// fetch list of databases in DG configuration of targetName
			List<DBInfo> dbsInDgConfig = DbruUtil.fetchDatabases(repConn, targetName, targetType, DBInfo.class);
			if((dbsInDgConfig == null) || (dbsInDgConfig.isEmpty())) {
				throw new UnsupportedOperationException(getMsgBundle().getString("DATABASES_IN_DG_CONFIG_NOT_FETCHED"));
			}
			
			// fail if any of the standbys in the configuration is not discovered
			List<String> undiscoveredStbys = DbruUtil.getUndiscoveredStandbys(repConn, dbsInDgConfig);			
			if((undiscoveredStbys != null) && (!undiscoveredStbys.isEmpty())) {
				throw new UnsupportedOperationException(MessageFormat.format(getMsgBundle().getString("STANDBY_DATABASES_IN_DG_CONFIG_NOT_FETCHED"), undiscoveredStbys.toString()));
			}
						
			// for all targets, populate the DBInfo objects in parallel 			
			
			List<DBQueriesHelper> valList = new LinkedList<DBQueriesHelper>();
			List<Future<?>> futures = new LinkedList<Future<?>>();
			// One thread per database so every query runs at once. The empty check above matters
			// here because a fixed pool of size zero is rejected.
			ExecutorService pool = Executors.newFixedThreadPool(dbsInDgConfig.size());
			EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
			
			for (DBInfo db : dbsInDgConfig) {
				DBQueriesHelper val = new DBQueriesHelper(db, dbCredRef, secCtx);
				valList.add(val);
				futures.add(pool.submit(val));
			}
			// shutdown() accepts no new tasks but lets the submitted ones finish. awaitTermination
			// then blocks until they end or the wait runs out.
			pool.shutdown();
			try {
				// The standby list is read below only after this wait, so the worker threads have
				// stopped adding to it by then.
				pool.awaitTermination(10000, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				s_log.debug("DbruSelectStandbyPageModel.initializeData(): Exception caught.", e);
				throw new UnsupportedOperationException(e);
			}
			// A failure inside a worker task is raised here so the page does not proceed without it.
			for (Future<?> f : futures) {
				if (f.isDone()) {
					f.get();
				}
			}
			
		} catch (Exception se) {
			s_log.error("DbruSelectStandbyPageModel.initializeData: Exception caught.", se);
			throw new UnsupportedOperationException(se);
		}

		/*
		 * populating StandyList in Model and creating Labels 
		 */ 
		
		getDataBean().setStandbyList(allStbyList);
		
		// The order of this list is the order in which the worker threads finished, not the order
		// returned by fetchDatabases.
		for (DBInfo db: getDataBean().getStandbyList()) {
			if(db.isPhysical()) {
				m_phyStbyList.add(db);
			} else {
				m_othStbyList.add(db);
				if(db.isLogical()) {
					db.setDestOracleHome(db.getSrcOracleHome());	// For LSTBYs default value should be SrcOracleHome of the destination
					getDataBean().getLogicalBystanderStandbyList().add(db);						
				}
			}
			
			// pre-select standby if it's value is supplied on entry screen
			if (getDataBean().getEntryStandbyTarget() != null && db.getTargetName().equals(getDataBean().getEntryStandbyTarget()) && db.getTargetType().equals(getDataBean().getEntryStandbyType())) {
				getDataBean().setSelectedStandby(db);
			}
		}
		
		m_phyHostOrClusterLabel = DbruUtil.createDBTypeLabel(m_phyStbyList);
		m_othHostOrClusterLabel = DbruUtil.createDBTypeLabel(m_othStbyList);				
		
		// populate ui controls and data model from lists constructed above
		
		getDataBean().setPhyStandbyList(m_phyStbyList);
		
		// The flag becomes false as soon as the physical and logical standbys together number more
		// than one. For example, 1 physical plus 1 logical gives 2, so it is false.
		if((m_phyStbyList.size() + getDataBean().getLogicalBystanderStandbyList().size()) > 1) {
			m_noBystanderPhyStbyExist = false;
		}
		
		// A single physical standby is always selected. This replaces any preselection made from
		// the entry screen in the loop above.
		if(m_phyStbyList.size() == 1) {
			getDataBean().setSelectedStandby(m_phyStbyList.get(0));
		}

		// This is read after setPhyStandbyList and the worker threads' setPrimaryInfo, so the
		// participating list reflects both.
		List<DBInfo> primaryAndPhyStbys = getDataBean().getParticipatingDatabases();
		boolean allRACs = true;		
		// An empty list leaves allRACs true and racExists false.
		for(DBInfo info : primaryAndPhyStbys){
			if(!(info.isCluster())){	//If any of the dbs is not RAC db then allRACs is set to false
				allRACs = false;
				break;
			}
		}
		getDataBean().setAllDatabasesRAC(allRACs);
		
		boolean allDBsRegisteredWithGILsnr = true;
		for(DBInfo info : primaryAndPhyStbys){
			if(!info.isRegisteredWithGILsnr()){	//If any db is not registered with GI Lsnr then allDBsRegisteredWithGILsnr is set to false
				allDBsRegisteredWithGILsnr = false;
				break;
			}
		}
		getDataBean().setAllDBsRegisteredWithGILsnrs(allDBsRegisteredWithGILsnr);
		
		boolean atleastOneDBRegisteredWithGILsnr = false;
		for(DBInfo info : primaryAndPhyStbys){
			if(info.isRegisteredWithGILsnr()){	//If atleast one db is registered with GI Lsnr then atleastOneDBRegisteredWithGILsnr is set to true
				atleastOneDBRegisteredWithGILsnr = true;
				break;
			}
		}
		getDataBean().setAtleastOneDBRegisteredWithGILsnr(atleastOneDBRegisteredWithGILsnr);
		
		boolean racExists = false;
		for(DBInfo info : primaryAndPhyStbys){
			if(info.isCluster()){	//If any db is a RAC db then racExists is set to true
				racExists = true;
				break;
			}
		}
		getDataBean().setRacDatabasePresent(racExists);
		
				
		// This counts logical and any other non-physical standbys.
		if (m_othStbyList.size() > 0) {
			m_othStbyExist = true;
		}
		
		//initialize all Info Handler Map
		getDataBean().initializeAllInfoHandlerMaps();

		// The base initialization runs last, once the data bean holds all lists and flags.
		super.initializeData();
		s_log.debug("DbruSelectStandbyPageModel.initializeData: Exit");
	}

	public List<DBInfo> getPhyStbyList() {
		return m_phyStbyList;
	}		
	
	public List<DBInfo> getOthStbyList() {
		return m_othStbyList;
	}

	public String getFsfoStatus() {
		return m_fsfoStatus;
	}		
	
	public boolean isOthStbyExist() {
		return m_othStbyExist;
	}	
	
	public boolean isNoBystanderPhysicalStandbyExist() {
		return m_noBystanderPhyStbyExist;
	}			
	
	/**
	 * <b>Description:</b><br>
	 * This WF operation performs local validations on inputs captured at various pages on WF 
     *
	 */		
	@Override
	public List<DbruValidationMessage> performLocalValidations() throws UnsupportedOperationException, ValidationException {
		
		List<DbruValidationMessage> validationErrorList = null;
		s_log.debug("DbruSelectStandbyPageModel.performLocalValidations: Entered.");
		
		DBInfo selectedStandby = getDataBean().getSelectedStandby();
		
		// none of standby dbs selected. 
		if (selectedStandby == null) {
			throw new ValidationException(getMsgBundle().getString("NO_STANDBY_SELECTED_ERROR"));
		}
		
		// for the standby database selected, its ADG must be enabled 
		String isSelStbyADGEnabled = null;
		if(selectedStandby.getDbPropertiesMap() != null) {
			isSelStbyADGEnabled = (String) selectedStandby.getDbPropertiesMap().get("is_adg_enabled");
		}
		
		// Only an explicit "false" rejects the standby. A missing map or property lets the
		// selection pass.
		if(isSelStbyADGEnabled != null && isSelStbyADGEnabled.equalsIgnoreCase("false")) { 
			throw new ValidationException(MessageFormat.format(getMsgBundle().getString("SELECTED_STANDBY_NOT_ADG_ENABLED_ERROR"), selectedStandby.getTargetName()));
		}
		
		// check if participating databases belong to same dg configuration
		try {
			// The list returned here may hold messages and is handed back to the caller. Failures
			// to query are rethrown instead.
			validationErrorList = DbruUtil.checkDGConfiguration(getReposConn(), getDataBean().getAllDBList(), getDataBean().getDbCredRef());
		} catch (SQLException sqlex) {
			s_log.error("DbruSelectStandbyPageModel.performLocalValidations: Exception caught.", sqlex);
			throw new UnsupportedOperationException(sqlex);
		} catch (EMCredentialException ex) {
			s_log.error("DbruSelectStandbyPageModel.performLocalValidations: Exception caught.", ex);
			throw new UnsupportedOperationException(ex);
		}
		
		s_log.debug("DbruSelectStandbyPageModel.performLocalValidations: Leaving");
		return validationErrorList;
	}	
	
	public String getM_phyHostOrClusterLabel() {
		return m_phyHostOrClusterLabel;
	}

	public String getM_othHostOrClusterLabel() {
		return m_othHostOrClusterLabel;
	}	
	/*
	 * Populates the properties of a DBInfo object from its database:
	 *	- on the primary, sets the primary info, unsupported datatype tables and FSFO status
	 *	- on a standby, adds it to the standby list
	 *		It is run as a thread to make this time consuming operation parallel 
	 */	
	private class DBQueriesHelper implements Runnable {

		private DBInfo database;
	 	private EMCredentialReference dbCredentialReference;
	 	private EMSecurityContext secCtx;
		
		public DBQueriesHelper(DBInfo db, EMCredentialReference dbCredRef, EMSecurityContext secCtx) {
			database = db;
			dbCredentialReference = dbCredRef;
			this.secCtx = secCtx; 
			// This runs on the thread that builds the helper, not on the pool thread that later
			// calls run().
			EMSecurityContext.setSecurityContext(secCtx);
		}

		@Override
		public void run() {
			
			// Pool threads may have no security context of their own, so the one captured at
			// construction is installed when none is present.
			EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
			if(secCtx == null) {
				EMSecurityContext.setSecurityContext(this.secCtx);
			}
			try {
				populateAdditionalInfo(allStbyList, dbCredentialReference, database);
			} catch (SQLException se) {
				s_log.error("DbruSelectStandbyPageModel.DBQueriesHelper.run(): Exception caught.", se);
				throw new UnsupportedOperationException(se);
			} catch (EMCredentialException credex) {
				s_log.debug("DbruSelectStandbyPageModel.DBQueriesHelper.run(): exception caught.", credex);
				throw new UnsupportedOperationException(credex);
			} finally {
				// The context is always cleared so that a reused pool thread does not keep it for
				// a later task.
				EMSecurityContext.clearSecurityContext();
			}			
		}
				
		private void populateAdditionalInfo(List<DBInfo> allStbyList, EMCredentialReference dbCredRef, DBInfo db) throws SQLException, EMCredentialException {
						
			Connection connection = null;				
			
			try {
				if (db != null && db.getTargetName() != null
						&& db.getTargetType() != null
						&& dbCredRef != null) {				
					connection = DBJobObject.createConnection(
							db.getTargetName(), db.getTargetType(), dbCredRef
									.getCredential());
				}
				
				// The keys read below must be present in the fetched map. A missing key makes
				// equalsIgnoreCase fail with a NullPointerException.
				Map<String, String> dbPropertiesMap = DbruUtil.fetchDbProperties(connection);
				
				// populate boolean fileds of DBInfo from hashmap fetched
				db.setStbyRedoLogCreated(dbPropertiesMap.get("is_srl_exist").equalsIgnoreCase("true"));
				db.setAsmStorage(dbPropertiesMap.get("is_using_asm").equalsIgnoreCase("true"));		
				db.setIsFRASet(dbPropertiesMap.get("is_fra_set").equalsIgnoreCase("true"));
				db.setMRPRunning(dbPropertiesMap.get("is_mrp_running").equalsIgnoreCase("true"));
				db.setCompatibleParam(dbPropertiesMap.get("compatible"));
				db.setInitialOpenMode(dbPropertiesMap.get("open_mode"));
				db.setDbPropertiesMap(dbPropertiesMap);
				
				// on primary, also retrieve list of tables with non supported datatypes
				if(db.isPrimary()) {
					getDataBean().setPrimaryInfo(db);
					getDataBean().setUnsupportedDatatypeTables(DbruUtil.getUnsupportDataTypeTables(connection));
					
					if("DISABLED".equalsIgnoreCase(db.getFsfoStatus())) {
						// This field is written from a worker thread and read on the page after
						// the pool has been awaited.
						m_fsfoStatus = getMsgBundle().getString("DISABLED");
					} else {
						String fsfoString = db.getFsfoStatus();
						// The text after the last '=' is taken as the target database, trimmed.
						// For example, "ENABLED to = stby1" gives "stby1". Without '=' the whole
						// string is used.
						String enabledToDB = fsfoString.substring(fsfoString.lastIndexOf("=") + 1).trim();
						m_fsfoStatus = MessageFormat.format(getMsgBundle().getString("ENABLED_TO"), enabledToDB);
					}					
				} else {
					// The list is synchronized because several helper threads add to it at the
					// same time.
					allStbyList.add(db);
				}				
			} // end try
			finally
			
			{
				// The connection is closed on every path, including after a failed query.
				JDBCUtil.close(connection);	
			}
		}		
	}	

}
