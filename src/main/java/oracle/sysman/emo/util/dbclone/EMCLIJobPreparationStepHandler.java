package oracle.sysman.emo.util.dbclone;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.dbclone.DBCloneBean;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This handler fills a DBCloneBean from the EM CLI parameters, applies defaults where inputs are
 * missing, and then runs the clone validations.
 */
public class EMCLIJobPreparationStepHandler extends JobPreparationStepHandler
		implements CommandExecutor, LongRunningCommand {
	
	// Additional Parameters required for EM CLI Clone Flow

	private String storageType;
	private String databaseArea; // Location where the datafiles reside
	private String recoveryArea; // Location where recovery files like
	// archived redo logs will reside.
	private String em_target_db_name;
	private String listenerName; // listener name
	private String listenerPort; // listener port
	private String listenerHost; // listener host
	private String srcStagingArea; // Source backup set staging area
	private String destStagingArea; // Destination backup set location
	private String addDBToOracleRestart; // Add cloned DB to Oracle Restart or
											// GI
	private String asmSysPwd; // ASM SYSDBA Password
	private String emTargetName; // Unique name for EM Target
	private String sourceSSHTunnelPort; // SSH Tunnel port on source
										// host
	private String destSSHTunnelPort; // SSH Tunnel port on destination
										// host
	private boolean useRMANDuplicateSet; // Whether useDuplicate was given
	private boolean skipAddDestTargetCheck;
	private String sourceHost;
	private String sourceHostOH;
	private String asmInstanceName;


	@Override
	protected void doCloneValidation() throws Exception {
		// Set default properties
		setDefaultProperties();

		Hashtable errors = new Hashtable();

		// Populate the bean with all inputs
		initializeBean(errors);
		// all errors occured during initializing ensure that we stop the process now.
		processError(errors);

		//perform all common and creation specific validations
		DBCloneBeanValidator beanValidator = new DBCloneBeanValidator(cloneBean);

		Hashtable warnings = new Hashtable();
		Hashtable info = new Hashtable();
		Hashtable messageTypes = new Hashtable();


		beanValidator.performAllValidationsInSequence(errors,
				warnings, info, messageTypes);

		//when both warnings and errors are there, warnings are
		//processed first so that errors are handled last.
		if(warnings.size() > 0 && errors.size() > 0) {
			processWarnings(warnings);
			processError(errors, messageTypes);
		}
		else {
			processError(errors, messageTypes);
			processWarnings(warnings);
		}

		processInfo(info);
	}

	@Override
	protected DBCloneAttributes getCloneAttributes() throws Exception {
		return cloneBean.getCloneAttributes();
	}


	/**
	 * Set the default properties
	 */
	private void setDefaultProperties() {

		// If no storage type is given, the file system is used, which leads to the OMF branch in
		// initializeBean.
		if (this.storageType == null) {
			this.storageType = "FILE_SYSTEM";
		}
	}



	/**
	 * Populates the CloneBean
	 *
	 * @param errors
	 * @throws Exception
	 */
	private void initializeBean(Hashtable errors) throws Exception
    {
    	// The order of the bean setup matters, because later defaults depend on the version flags
    	// and the source properties set earlier.
    	cloneBean = new DBCloneBean();
    	cloneBean.setBeanEMConnection(this.m_sourceDBConn);
    	cloneBean.setRepConnection(this.m_repConn);
    	cloneBean.setBeanLocale(getLocale());

    	//needs to be called as bean's properties like databaseVersion
    	//are used in many subsequent validations
    	DBCloneController._isTargetDb11gNotRac (cloneBean, this.m_sourceDBConn, getSourceDBTargetName(), cloneBean.getCloneBundle(), errors);

    	// all errors arising due to above call ensure that we stop the process now.
        processError(errors);

        //New Clone Type determines type of backups to be used
        //Preference for duplicate if DB version >= 11g.
        if(useRMANDuplicateSet) { //Informed by user. Never override
        	// An explicit useDuplicate choice is never overridden. If Y is chosen for a source
        	// older than 11g, the whole preparation fails.
        	if(this.useRMANDuplicate) {
    			if(!cloneBean.getIs11gOrHigher()) {
    				throw new Exception(this.cloneBean.getCloneBundle().getString("DUPLICATE_NOT_SUPPORTED_PRE_11G"));
    			}else {
    				//Duplicate selected and target is 11g. Proceed
    				cloneBean.setNewCloneType("DUPLICATE");
    			}
    		}else {
    			//User has directly provided that only staging is to be used.
    			cloneBean.setNewCloneType("STAGING");
    		}
        }else {
        	//User has not provided any explicit information. Only decide on basis of
        	//of source type. Duplicate is used for 11g and above.
        	if(cloneBean.getIs11gOrHigher()) {
        		cloneBean.setNewCloneType("DUPLICATE");
        	}else {
        		cloneBean.setNewCloneType("STAGING");
        	}
        }

        //Set the number of channels to use in RMAN operation
        if(this.useRMANDuplicate) {
        	// The channel count is copied only when useDuplicate=Y was given, because
        	// useRMANDuplicate is set only on that path.
        	this.cloneBean.setNoOfAllocatedChannels(this.noOfAllocatedChannels);
        }

    	// Set the source host credentials
    	cloneBean.setSrcHostCredRef(this.srcHostCredRef);

    	// Set the source db credentials
    	cloneBean.setSrcDBCredRef(this.srcDBCredRef);

    	cloneBean.setSrcDbName(getSourceDBTargetName());
    	cloneBean.setType(getSourceDBTargetType());


    	// Set the OMS Perl Path
    	cloneBean.setPerlLocationOnOMS(DBVerify.getOMSPerlPath(this.m_manager.getServletContext(), null));

    	// Fetch the default properties specific to the source
    	cloneBean.setDefaultBeanProperties(errors, "source");

    	// Exit in case any errors occur
        processError(errors);

    	// For cloning of backup type other than Duplicate, set the source
    	// backup set location
    	if(useRMANDuplicateSet) { //Informed by user. Honour that information
    		// The staging area is used only when the user explicitly chose not to use duplicate.
    		if(!this.useRMANDuplicate && this.srcStagingArea != null) //i.e. only Staging should be used but not directly RMAN Duplicate.
    			cloneBean.setNewSrcBsLocation(this.srcStagingArea);
    	}

    	//
    	// Set the Listener credentials
    	//
    	if(listenerSelection == null) { //if not provided via CLI
    		// If the user selected no listener, targets at 11.2 or higher use GRID_INFRA, and
    		// older targets use DEST_DB_HOME.
    		if(cloneBean.getIs112OrHigher()) { //for 112 or higher targets default is 'GRID_INFRA'
    			listenerSelection = "GRID_INFRA";
    		}
    		else { //older targets use DB_HOME listener
    			listenerSelection = "DEST_DB_HOME";
    		}
    	}

    	//set OH based on host input
    	cloneBean.setSelectedHostOH(destHostName);

    	//If no destination Oracle home was given, default to the
    	//source Oracle home.
    	if(!isValid(destOracleHome)) {
    		// If no valid destination Oracle home is given, the source Oracle home is used.
    		destOracleHome = cloneBean.getSrcOracleHome();
    	}

    	cloneBean.setHostOH(destOracleHome);

    	// Set the destination host credentials
    	cloneBean.setDestHostCredRef(this.destHostCredRef);

    	// Set the windows service credentials, if any
    	cloneBean.setWinSvcHostCredRef(this.winSvcHostCredRef);

    	// Fetch the default properties specific to the destination
    	cloneBean.setDefaultBeanProperties(errors, "destination");

    	// Exit in case any errors occur
        processError(errors);

    	// For the Duplicate operation, set the BS location on destination
    	if(useRMANDuplicateSet && destStagingArea != null)
    		cloneBean.setDestBsLocation(destStagingArea);


        // Set the storage type of the destination
    	cloneBean.setStorageType(this.storageType);

       	// With the file system, the OMF locations are computed first, and then any user-supplied
       	// areas replace them.
       	if(cloneBean.getStorageType().equals("FILE_SYSTEM")){
       		cloneBean.setAllDir("CONVERT_OMF");
       		//Get and set the Datafile and Recovery Area file locations
			cloneBean.initOmfLocations(errors);

    		// Exit in case any errors occur
            processError(errors);

			// User provided location prevails over the computed OMF location
			if(databaseArea != null)
    			cloneBean.setDatabaseArea(databaseArea);
			if(recoveryArea != null)
				cloneBean.setRecoveryArea(recoveryArea);
       	}
		else {

			// For any storage type other than FILE_SYSTEM, the defaults are taken from the ASM
			// disk groups of the source target.
			this.cloneBean.setIsASMInstanceExist(true);

    		//Set the defaults based on the ASM disk groups
    		this.cloneBean.setTargetDbName(this.sourceDBTargetName);
    		this.cloneBean.setType(this.sourceDBTargetType);
    		this.cloneBean.setDefaultBeanProperties(null, errors);

    		cloneBean.setSysPassword(asmSysPwd);

    		// Exit in case any errors occur
            processError(errors);

           	this.cloneBean.setMoreDefaultBeanProperties(errors);

    		// Exit in case any errors occur for default disk group values failing validation
			processError(errors);

			//Populate bean with connection service object.
			//This is used later on to manage connections to ASM inst.
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_manager.getServletContext(), ConnectionService.class.getName());
			cloneBean.setConnectionService(connSrv);


			// Use the disk groups supplied by the user; otherwise fall back
			// to the default disk groups of the target.
			if(databaseArea != null) {
				// A user-supplied database area is used as the datafile disk group, and the
				// recovery disk group is changed only if a recovery area is also given.
				cloneBean.setDiskGroupForDF(databaseArea);
				cloneBean.setDefaultDatafileLocationsForCustomization();

				if(recoveryArea != null) {
					cloneBean.setDiskGroupForRF(recoveryArea);
				}

				//Being ASM and current DG are set to default, we can set this as true.
				cloneBean.setIsDefaultDiskGroupsSet(true);
			}
			else {
				//Use default DG values if no such input given. Otherwise invalid properties will be set.
				cloneBean.setDefaultDiskGroupsForLovs(errors);

				// Exit in case any errors occur for default disk group properties failing validation
				processError(errors);
			}
		}

		//set this via common location even if target is FS as we might create new 11g and use common dir
		cloneBean.setDefaultAdminLocation();

    	// Set the global database name
    	cloneBean.setDestGlobalDbName(destGlobalDBName);


    	// Set the SID
    	cloneBean.setDestSid(destOracleSid);

		// Set the EM target name
    	cloneBean.setRegisterDBName(this.emTargetName);

    	// Create a unique time stamp to keep all logs in sync and to make sure
    	// that logs for two different user sessions are kept separate
    	cloneBean.setUniqueSequence(errors);

        // Exit in case any errors occur
        processError(errors);

		cloneBean.setListenerSelection(listenerSelection);

		// A custom listener is set only when both its name and port are given; otherwise the
		// source TNS address is passed on.
		if (this.listenerName != null && this.listenerPort != null) {
    		cloneBean.setListenerName(this.listenerName);
    		cloneBean.setListenerPort(this.listenerPort);
    	}else {

    		cloneBean.setSrcDBPort(this.srcTNSAddr);
    	}

    	if (listenerHost != null) {
    		cloneBean.setListenerHostName(listenerHost);
    	}

		// Set the option for adding a database instance to the Oracle Restart
		// or Grid Infrastructure framework after customization
		if("Y".equalsIgnoreCase(this.addDBToOracleRestart)) {
			cloneBean.setAddClonedDbToGIConfig(true);
		}

		// Set the db config check flag.
		cloneBean.setSkipAddDestTargetCheck(skipAddDestTargetCheck);

		//Set the SSH Tunnel ports
		cloneBean.setSrcSSHTunnelPort(this.sourceSSHTunnelPort);
		cloneBean.setDestSSHTunnelPort(this.destSSHTunnelPort);

		//set OPC ConfigSupported flag to true for CLI Flow
		cloneBean.setIsOPCConfigSupported(true);

		//Note: Walletlocation should always be set before validation as
		//we pass destwalletlocation to check and validate sql.net
		cloneBean.setTdePassword(this.tdePassword);

		//Set before setting wallet location
		cloneBean.setOracleBase(cloneBean.getOracleBase());

		cloneBean.setWalletLocation(this.walletLocation);
		// Wallet validation runs last, because it reads the SID, the global name and the
		// destination home that were set above.
		validateWalletLocation();
    }



    /**
     * populate the DBCloneObject instance by adding all parameters and user
     * changes available into CommandManager. <br>
     * <b> Note:</b>This method can be overridden but should never be called
     * from out of this class.
     *
     * @param cloneObj
     *            Clone Object whose parameters need to be updated
     * @throws Exception
     */
    @Override
    protected void addParameters(DBCloneObject cloneObj) throws Exception {

		// The job parameters are registered before the parent adds them, and large inputs are
		// written to the repository last.
		m_manager.addJobParams(cloneObj.getParameters());

		//add all parameters from DBCloneObject to CommandManager.
        super.addParameters(cloneObj);

		//Write user changes(if any) to db via CommandManager
		updateLargeInputParameter(cloneObj);
    }

    private void updateLargeInputParameter(DBCloneObject cloneObj) throws Exception
    {
        String jobID = m_manager.getJobId();
        String execID = m_manager.getExecutionId();
        // Large parameters are stored only when the job and execution IDs are both known.
        if(jobID != null && execID != null)
        {
            cloneObj.prepareLargeParams(m_repConn, jobID, execID, true);
        }
    }

    /**
	 * Verify whether all the necessary parameters required for cloning are
	 * present and are of the correct type
	 *
	 * @param params
	 * @param output
	 * @return
	 */
    @Override
    public int verifyInputParameters(HashMap params, String[] output) {
		int errCode;

		//Verifying common parameters from parent
		if((errCode = verifyCommonParameters(params, output)) != 0) {
			return errCode;
		}

		String stringVal = null;

		// Get the optional source staging area
		this.srcStagingArea = this.getStringParam(params, "srcStagingArea", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.srcStagingArea))
			this.srcStagingArea = null;

		// Get the EM target name, which is required
		//
		if((this.emTargetName = this.getStringParam(params, "em_target_name", output)) == null)
			return 1;

		this.destStagingArea = getStringParam(params, "destStagingArea", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.destStagingArea))
			this.destStagingArea = null;


		// Get the listener details
		this.listenerSelection = this.getStringParam(params, "listenerSelection", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.listenerSelection))
			this.listenerSelection = null;

		this.listenerName = this.getStringParam(params, "destListenerName", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.listenerName))
			this.listenerName = null;

		this.listenerPort = this.getStringParam(params, "listenerPort", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.listenerPort))
			this.listenerPort = null;


		//Use RMAN Duplicate
		if((stringVal = this.getStringParam(params, "useDuplicate", output)) != null) {
			if(isValid(stringVal)) {
				// Any valid value other than exactly Y means no duplicate, but it still counts as
				// an explicit user choice.
				this.useRMANDuplicate = stringVal.equals("Y")? true : false;
				this.useRMANDuplicateSet = true; //User has provided information.
			}
		}

		this.listenerHost = this.getStringParam(params, "listenerHost", output);

		//NoofAllocatedChannels
		this.noOfAllocatedChannels = this.getStringParam(params, "noOfChannels", output);

		// Set a default of 2
		if(noOfAllocatedChannels == null || "0".equals(noOfAllocatedChannels)) {
			noOfAllocatedChannels = "2";
		}

		// Get the datafile location
		this.databaseArea = getStringParam(params, "databaseArea", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.databaseArea))
			this.databaseArea = null;

		// Get the recovery area location
		this.recoveryArea = getStringParam(params, "recoveryArea", output);

		// Clean up the argument for edge conditions
		if(!isValid(this.recoveryArea))
			this.recoveryArea = null;

		this.storageType = getStringParam(params, "storageType", output);

		// Get information as to whether to add database target as a type of
		// clone to Oracle Restart or Grid Infrastructure
		this.addDBToOracleRestart = this.getStringParam(params, "isAddCloneDBToGI", output);

		// Get the ASM SYSDBA password
		this.asmSysPwd = getStringParam(params, "asmSysPwd", output);

		// This is used to skip checking for source target already existing as destination target i.e
		// source and destination targets should not be same
		if((stringVal = getStringParam(params, "skipAddDestTargetCheck", output)) != null && isValid(stringVal)) {
			this.skipAddDestTargetCheck = stringVal.equals("true") ?
				true : false;
		}

		//Get SSH tunnel ports if provided
		this.sourceSSHTunnelPort = getStringParam(params, "srcSSHTunnelPort", output);
		this.destSSHTunnelPort = getStringParam(params, "destSSHTunnelPort", output);

		//Get TDE Password if provided
		this.tdePassword = getStringParam(params, "tdeWalletPasswd", output);
		this.walletLocation = getStringParam(params, "destWalletLocation", output);

		// A literal "null" password, in any case, is treated as an empty password.
		if(tdePassword!=null && tdePassword.equalsIgnoreCase("null"))
			tdePassword = "";

		return verifyContextSpecificParameters(params, output);
	}

	private void validateWalletLocation() throws VxxStandbyException{
		// Wallet validation runs only when the EMCTL property is on and the bean asks for a TDE
		// password.
		if(!DBCloneUtil.getOPCEMCTLProperty()) {
			return;
		}

		if(!cloneBean.getAskForTDEPassword()) {
			return;
		}

		try {
			if (StandbyUtil.checkEmpty(this.tdePassword))
				throw new Exception ("TDE Wallet Password cannot be empty.");

			boolean isDestUnix = ConfigUtil.isTargetOSUnix(this.cloneBean.getRepConnection(), this.cloneBean.getDestHostName(), "host");
			String destSep = isDestUnix ? "/" : "\\";

			String netAdmin = DGVerify.getTNSAdmin(this.m_repConn, this.cloneBean.getDestOracleHome(), this.cloneBean.getDestHostName(), this.cloneBean.getDestHostCredRef(), Locale.getDefault());
			String destSQLNET = this.cloneBean.getDestOracleBaseHome() +
					destSep + "network" + destSep + "admin";

			// A TNS admin found on the destination replaces the default network/admin path under
			// the Oracle base home.
			if(!StandbyUtil.checkEmpty(netAdmin))
				destSQLNET = netAdmin;

			String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(this.m_manager.getServletContext(), null);

			String absDestWalletLocation = cloneBean.getWalletLocation();

			this.walletLocation = cloneBean.getWalletLocation();

			//Compute the absolute path for the wallet location
			absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(
					absDestWalletLocation, cloneBean.getDestSid(),
					cloneBean.getDestGlobalDbName(), cloneBean.getDestOracleBaseHome(),
					cloneBean.getDestOracleBase());

			// The last argument tells the check whether the source connection is version 18.0 or
			// higher.
			String res = DBCloneUtil.checkAndValidateSQLNetORA(
					omsPerlPath, this.cloneBean.getDestHostName(),
					destSQLNET + destSep + "sqlnet.ora",
					this.cloneBean.getDestHostCredRef(), absDestWalletLocation, "Y",
					cloneBean.getWalletLocation().startsWith("+")?"Y":"N", //is ASM?,
					null, this.m_repConn, this.cloneBean.getDestOracleHome(),
					Boolean.toString(((EMConnection)this.cloneBean.getBeanEMConnection()).isVersionEqualOrHigher("18.0"))
			);

			//For 18.0 and higher, set the bean wallet location to the
			//absolute path as well
			if(((EMConnection)this.cloneBean.getBeanEMConnection()).isVersionEqualOrHigher("18.0")) {

				absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(
						absDestWalletLocation, cloneBean.getDestSid(),
						cloneBean.getDestGlobalDbName(), cloneBean.getDestOracleBaseHome(),
						cloneBean.getDestOracleBase());

				this.cloneBean.setWalletLocation(absDestWalletLocation);
				this.walletLocation = absDestWalletLocation;
			}

			// A non-empty result from the sqlnet.ora check replaces any wallet location set
			// earlier.
			if(!StandbyUtil.checkEmpty(res)) {
				this.cloneBean.setWalletLocation(res);
				this.walletLocation = res;
			}
		} catch (Exception ex) {
			//Report a missing password before the generic validation error

			if (StandbyUtil.checkEmpty(this.tdePassword))
				throw new VxxStandbyException ("TDE Wallet Password cannot be empty.");

			StandbyUtil.logger.error("Error Fetching the TNS Admin/Wallet Location of Destination Host: " + ex);
			throw new VxxStandbyException("Error Validating TDE Wallet Location. Please fix SQLNET.ORA on the destination and retry.");
		}
	}
}
