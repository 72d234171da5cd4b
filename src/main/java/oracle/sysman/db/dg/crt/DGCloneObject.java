package oracle.sysman.db.dg.crt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneObject;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.DatabaseFileAttributes;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;

/*************************************

DGCloneObject -

modelled based on DBCloneObject with
some appropriate modifications for
Data Guard cloning.

Some overridden methods would branch
out to do similar things based on
whether current job is for creating
standby database or performing a
backup only operation. [Take/Copy SB]

*************************************/

public class DGCloneObject extends DBCloneObject {
	public static final String DGJOBTYPE = "DGCreateStandby";
	public static final String DGJOBTYPE_BU_ONLY = "DGBackup";

	private CreateJob createJob;
	private CreateBean createBean;
	
	//These variables are used to identify the type of standby database role
	private static String DB_ROLE_PHYSICAL_STANDBY = "PHYSICAL_STANDBY";
	private static String DB_ROLE_LOGICAL_STANDBY = "LOGICAL_STANDBY";
	private static String DB_ROLE_SNAPSHOT_STANDBY = "SNAPSHOT_STANDBY";

	/**
	 * Default constructor
	 */
	public DGCloneObject(){
	}
	
	/**
	   * Constructor, this constructor takes an
	   * instance of DGCloneAttributes.
	   */
	  public DGCloneObject(DGCloneAttributes cloneAttr, CreateJob cJob, CreateBean cBean) {
		// invoke the super constructor with the clone attributes...
		super(cloneAttr);

		// in addition, set the CreateJob instance
		this.createJob = cJob;

		this.createBean = cBean;
	}

	/**********************************************
	   * We should use the source DB adderss without
	   * SSH proxy since we are targeted at the DB
	   * behind the fireware directly
	   *********************************************/
	  protected String getSrcDBCredentialLine() {
		  
		// The source TNS address is inserted as-is inside double quotes in the generated script
		// line, so it must not itself contain a double quote.
		return "setSrcDBCredential($sourceDBUserName, " +
		  				 "$sourceDBPassword," + "\"" +  
		  				 m_cloneAttributes.getSrcTNSAddr() + "\");\n";
	  }
	
	/****
	  Get Archive Named Prefix
	****/
	protected String getSrcArchNamePrefix() {
		// The archive log restore directory is used as the source prefix; the destination and
		// existing prefixes return this same value.
		return ( ( DGCloneAttributes ) m_cloneAttributes ).getArchLogRestoreDir();
	}

	/*******************************************************************************************
	 Overriden method - returns true if Http backup is being performed in a host where
	 database is located.
	*******************************************************************************************/
	protected boolean getHttpExternalFileNFSSameHost() {
		 // If we are doing an external Backup on the standby side, returns true.
		 if( createBean.getIsExBkpOnStby() ) {
			 // An external backup on the standby side always counts as same-host, so the
			 // superclass check is skipped.
			 return true;
		 } else {
			 return super.getHttpExternalFileNFSSameHost();
		 }
	  }

	
	/*******************************************************************************************
	 Overriden method - returns archive logs prefix (for new standby database)
	*******************************************************************************************/
	protected String getDestArchNamePrefix() {
			return getSrcArchNamePrefix();
	}

	/**
	   * it is only possible to validate one subdir under archive log dest of an existing database.
	   * so this method is only useful when we are cloning an existing database
	   */
	  
	  protected String getExistingArchNamePrefix() {
		  return getSrcArchNamePrefix(); 
	  }
	  
	  protected String getSourceCtlFileName(String loc, String filename){
		  // The control file is kept in the temporary backup-set location for loc. Source and
		  // destination-temp names are built the same way.
		  return getFullFileName(getTempBsLocation(loc), filename);
	  }
	  
	  protected String getDestTempCtlFileName(String loc, String filename){
		  return getFullFileName(getTempBsLocation(loc), filename);
	  }

	// overrides superclass to return the DG options
	protected String getDGOptions() {
	  return  ( ( DGCloneAttributes ) m_cloneAttributes ).getDGOptions();
	}

	// Return the job type
	public String getJobType() {
	    // Both the job type and the whole backup-only branching in this class depend on createJob.
	    // The default constructor leaves createJob and createBean null, so these methods then
	    // throw NullPointerException.
	    if ( this.createJob.isBackupOnly() ) {
	      return DGCloneObject.DGJOBTYPE_BU_ONLY;
	    } else {
	      return DGCloneObject.DGJOBTYPE;
	    }
	}


	// overrides superclass to save credentials ONLY if this is a backup only job
	// else it delegates to the superclass implementation
	protected void saveCredential(Job job, Target[] targets) {
	  
	  // Backup-only jobs have a single host target (see getTargets), so both credentials are
	  // attached to targets[0]. Any failure is logged and rethrown, so no job is submitted
	  // without credentials.
	  if ( this.createJob.isBackupOnly() ) {

	    // save the credentials
	    Connection conn		  = null;

	    try {

	      // save the source host credential
	      ConnectionUtil.saveCredentials(m_cloneAttributes.getSrcHostCredRef());

	      // save the source db credential
	      ConnectionUtil.saveCredentials(m_cloneAttributes.getSrcDBCredRef());

	      // add to job credentials...
	      job.addJobCredential(targets[0],
                               "src_host_cred",
	                            m_cloneAttributes.getSrcHostCredRef());

	      job.addJobCredential(targets[0],
	                           "src_db_cred",
	                           m_cloneAttributes.getSrcDBCredRef());
    } catch ( Exception  e ) {

      // log the error
      StandbyUtil.logger.error( "DGCloneObject: Failed to save credentials");

      try {

        // rollback credentials save...
        if ( conn !=null ) {
          // conn is never assigned in this method, so this rollback is never reached.
          conn.rollback();
        }

      } catch ( Exception ex ) {

        // log error
        StandbyUtil.logger.error( "DGCloneObject: Could not rollback credentials");
      }

      throw new RuntimeException("DGCloneObject: Failed to save credentials", e);
    }
	  } else {
	    super.saveCredential(job, targets);
	  }
	}

	// Returns the targets for this job
	public Target[] getTargets() {

	  if ( this.createJob.isBackupOnly() ) {
	    Target[] targets	= new Target[1];
		// A backup-only job runs only on the source host, so its one target is that host with type
		// "host".
		targets[0]			= new Target(m_cloneAttributes.getSrcHostName(), "host");
		return targets;
	  } else {
		return super.getTargets();
	  }
	}

	protected void addContextSpecificParameters( ArrayList<Parameter> jobParams ) {
	  // now add the needforcelogs parameter as "Y"/"N"
	  
		if ( this.createJob.needForceLog() ){
		  jobParams.add(new Parameter("needForceLog", "Y"));
		}else{
		  jobParams.add(new Parameter("needForceLog", "N"));
		}
	  
		// prmyArchDest
	    String archDest = createBean.getPrmyArchDest();
	    // Empty archive destinations are sent as ":::" rather than as an empty value. The same
	    // placeholder is used for all three destinations.
	    if ( StandbyUtil.checkEmpty(archDest) ) {
	      archDest = ":::";
	    }
		
		// prmyArchDestOrig
		String archDestOrig = createBean.getPrmyArchDestOrig();
	    if ( StandbyUtil.checkEmpty(archDestOrig) ) {
	      archDestOrig = ":::";
	    }
	  
		// stbyArchDest
		String stbyArchDest = createBean.getStbyArchDest();
	    if ( StandbyUtil.checkEmpty(stbyArchDest) ) {
	      stbyArchDest = ":::";
	    }
		  
	    jobParams.add(new Parameter("prmyArchDest", archDest));
	    jobParams.add(new Parameter("prmyArchDestOrig", archDestOrig));
	    jobParams.add(new Parameter("stbyArchDest", stbyArchDest));
	    if(createBean.getIsAddSite())
	    	jobParams.add(new Parameter("isAddSite", "Y"));
	    else
	    	jobParams.add(new Parameter("isAddSite", "N"));
	    jobParams.add(new Parameter("prmyBrokerMetadataFilesLoc", createBean.getPrmyBrokerMetadataFilesLocation()));
	    
	    // A null or empty validated-directory list still produces the parameter, as a zero-length
	    // array, so the job always receives dirValidatedList.
	    if (createBean.m_dirValidatedList != null && createBean.m_dirValidatedList.size() > 0) {
	    	String[] dirList = new String[createBean.m_dirValidatedList.size()];
	    	for (int i=0; i<createBean.m_dirValidatedList.size(); ++i)
	    		dirList[i] = createBean.m_dirValidatedList.get(i);
	    	jobParams.add(new Parameter("dirValidatedList", dirList));
	    }else{
	    	jobParams.add(new Parameter("dirValidatedList", new String[0]));
	    }
	    
	    jobParams.add(new Parameter("stbyBrokerMetadataFilesLoc", createBean.getStbyBrokerMetadataFilesLocation()));
	    jobParams.add(new Parameter("spName", createBean.getSpName()));
	    jobParams.add(new Parameter("SRLData", createBean.getSRLs()));
	    jobParams.add(new Parameter("totalSRLSize", createBean.getTotalNeededSRLSize()));
	    jobParams.add(new Parameter("phyApplyOnline", createBean.getPhysicalApplyOnline()));
	    jobParams.add(new Parameter("logApplyOnline", createBean.getLogicalApplyOnline()));
	    jobParams.add(new Parameter("stbyConnectDescriptor", this.createJob.getStbyConnectDescriptor()));
	    jobParams.add(new Parameter("destTNSAddr", m_cloneAttributes.getDestTNSAddrForDG()));
	  // create standby database is now tunaled through the firewall, let's give the DB user a tns alias that 
	  // to the tunnel endpoint: localhost:<port>
	    String destTNSAddrForSSHTunnel = m_cloneAttributes.getDestTNSAddrForDG();
	    // With a tunnel port set, the destination address is rewritten to point at localhost on
	    // that port. Without one, destTNSForSSHTunnel equals destTNSAddr.
	    if ( !StandbyUtil.checkEmpty(m_cloneAttributes.getDestSSHTunnelPort() )) {
	      destTNSAddrForSSHTunnel = DBCloneUtil.getTNSForSSHTunnel(m_cloneAttributes.getDestTNSAddrForDG(), "localhost", m_cloneAttributes.getDestSSHTunnelPort());
	    }
	    jobParams.add(new Parameter("destTNSForSSHTunnel", destTNSAddrForSSHTunnel));
	    jobParams.add(new Parameter("stbyType", this.createJob.getStbyType()));
	    jobParams.add(new Parameter("stbyTargetName", createBean.getStbyTargetName()));
	    jobParams.add(new Parameter("createType", Integer.toString(createBean.getCreateType()) ));
	    
	    if (createBean.getUseBroker())
	    	jobParams.add(new Parameter("useBroker", "Y"));
	    else
	    	jobParams.add(new Parameter("useBroker", "N"));

	    jobParams.add(new Parameter("usingBroker", createBean.getUsingBroker() ? "Y" : "N"));

		// Add useSYSDBAMonCreds, whether to use SYSDBA monitoring credentials (instead 
		   // of host monitoring credentials) to query some VIEWS on source
	    if(((DGCloneAttributes) m_cloneAttributes).isUseSYSDBAMonCreds()) {
	       jobParams.add(new Parameter("useSYSDBAMonCreds", "Y"));
		} else {
		   jobParams.add(new Parameter("useSYSDBAMonCreds", "N"));
		}
	    
	    // Add autoDelete, whether to delete the backup/snapshot after copy/restore of backup/snapshot   
	    if(((DGCloneAttributes) m_cloneAttributes).getAutoDelete()) {
	         jobParams.add(new Parameter("autoDelete", "Y"));
	    } else {
	         jobParams.add(new Parameter("autoDelete", "N"));
	    }
	    
	    // Add enableFlashback, whether to configure flashback DB on target standby 
	    if(((DGCloneAttributes) m_cloneAttributes).getEnableFlashback()) {
	         jobParams.add(new Parameter("enableFlashback", "Y"));
	    } else {
	         jobParams.add(new Parameter("enableFlashback", "N"));
	    }
	    
	    jobParams.add(new Parameter("isPrmyASM", (createBean.getAddBean().isPrmyASM ? "Y" :"N")));
	    
	    
	    String isRedoRoutesReqd     = "N";
	    /** isRedoRouteReqd should be Y
		* 1) when its dataguard 12i or later and broker is used
		*
		*/		     
	    
	  if(createBean.getIs120() && (createBean.getUseBroker() || createBean.getUsingBroker()))
	  {
		  isRedoRoutesReqd = "Y";
	  }
	  jobParams.add(new Parameter("isRedoRoutesReqd", isRedoRoutesReqd));

		// Indicate that we've added a process...
		createJob.incrProcess();
	}

	/** get the database (usually source db) target for cred purpose */
	 protected String getSrcDBCredTarget() {
	  return createBean.getPrmyTarget();
	}

	/** get the database (usually source db) host type for cred purpose */
	protected String getSrcDBCredTargetType() {
	  return createBean.getPrmyType();
	}

	  // Returns the job parameters 
	public Parameter[] getParameters() throws  IOException, Exception {
	  
	    // Both the bean and the clone attributes are flagged before the branch, so the flag holds
	    // for standby creation and for backup-only jobs.
	    createBean.setIsOPCConfigSupported(true);
		m_cloneAttributes.setIsOPCConfigSupported(true);
	  
		if ( !this.createJob.isBackupOnly() ) {
			// delegates to super for standby database creation
			return super.getParameters();
	    } else {
	      // retrieve the contructed InitParameters
	      InitParamAttributes initParam = (( DGCloneAttributes ) m_cloneAttributes ).getInitParametersAttr();
	      
	      // the following operations are copied over from DBCloneObject.getParamaters.
	      // For datafile methodology, it'll give control file name as "CONTROL_FILE_BACKUP"
	      // for the control file (only) obtained using alter database create standby
		  String ctlFileName = m_cloneAttributes.getStandbyCtlFileName();

		// get the datafile attributes
		  DatabaseFileAttributes dbFileAttr = m_cloneAttributes.getDatabaseFileAttr();

		  // This branch is for the datafile methodology, which yields no standby control file
		  // name, so the backup piece is named CONTROL_FILE_BACKUP. A null name throws
		  // NullPointerException instead.
		  if(ctlFileName.equals("")) {
		    ctlFileName = "CONTROL_FILE_BACKUP";
	}

		String tempSrcBackupSetLocation = m_cloneAttributes.getSrcBsLocation();

	      // Exactly 19 parameters are stored through index++, so this size must match the count
	      // below; adding one without growing the array throws ArrayIndexOutOfBoundsException, and
	      // removing one leaves a null slot at the end.
	      Parameter[] params = new Parameter[19];
	      int index = 0;
	      
	      // update the dynamic configuration parameters with the latest configuration
	      getDynamicJobParams();
	      
	      params[index++] = new Parameter("clonePurpose", m_cloneAttributes.getClonePurpose()); 
	      params[index++] = new Parameter("sourceOracleHome", m_cloneAttributes.getSrcOracleHome());
	      params[index++] = new Parameter("sourceOracleSide", m_cloneAttributes.getSrcDbName());
	      params[index++] = new Parameter("sourceTempDir", m_cloneAttributes.getSrcBsLocation());
	      params[index++] = new Parameter("sourcePwdFile", getSrcPasswdFilePath(m_cloneAttributes.getSrcOracleHome(), m_cloneAttributes.getSrcDbName()));
	      params[index++] = new Parameter("sourcePwdFileUsage", m_cloneAttributes.getPasswordFileUsage());
	      params[index++] = new Parameter("srcTempPwdFile", getFullFileName(tempSrcBackupSetLocation, getPasswdFileName(m_cloneAttributes.getSrcOracleHome(), m_cloneAttributes.getSrcDbName())));
	      params[index++] = new Parameter("sourceInitFile", getFullFileName(tempSrcBackupSetLocation, m_cloneAttributes.getSrcPfileName()));
	      params[index++] = new Parameter("sourceCtlFile", getFullFileName(tempSrcBackupSetLocation, ctlFileName));
	      
	      params[index++] = new Parameter("srcBackupPieceNames", getBackupPieceNameArray(m_cloneAttributes.getSrcBsLocation(), getShippedDatafileIDsArray(dbFileAttr), getRetainBackupSetFlag()));
	      params[index++] = new Parameter("srcBackupArchName", getFullFileName(m_cloneAttributes.getSrcBsLocation(), "LOG_BACKUP"));
	      params[index++] = new Parameter("srcTNSAddr", m_cloneAttributes.getSrcTNSAddr());
		  params[index++] = new Parameter("initMaxLogSeqNum", m_maxLogSequenceNum);
		  params[index++] = new Parameter("retainBackupSet", getRetainBackupSetFlag());
		  //add backupset methodology datafile number array.   
	      params[index++] = new Parameter("datafile_num_array", getShippedDatafileIDsArray(dbFileAttr));
	      //adjoin some special parameters into the PL files 
	      params[index++] = new Parameter("backupOneDatafileInput");
	      String db_clone_pl=DBVerifyRemoteOp.getFileContent(m_cloneAttributes.getOmsPerlClonePath());
	      String clone_util_pl=DBVerifyRemoteOp.getFileContent(m_cloneAttributes.getOmsPerlUtilPath());
	      setBackupOneDatafileInput(db_clone_pl);
	      
	      // Like backupOneDatafileInput, this parameter has no value here. setSourcePrepareInput
	      // fills it from both Perl files, which must therefore be read before this point.
	      params[index++] = new Parameter("sourcePrepareInput");
	      setSourcePrepareInput(initParam, m_cloneAttributes.getSourceDBPfile(), getRetainBackupSetFlag(), m_cloneAttributes.getSrcBsLocation(), dbFileAttr.getOldExternalFileNames(), dbFileAttr.getExternalFileIDs(),db_clone_pl,clone_util_pl);

	      params[index++] = new Parameter("compressBackupFiles", m_cloneAttributes.getCompressBackupFilesFlag());
	      
	      //add new para dbVer to indicate the DB version of current standby database (10i or 9i)
	      params[index++] = new Parameter("dbVer", (((CreateJobBackup)this.createJob).is10i() ? "10" : "92"));

	      return params;
	    }
	  }


/*
  overridden method - All the large parameters are stored into the repository, so we set them to null to reduce
  the load.
*/
  protected void prepareLargeParams(Connection repConn, String jobId, String execId) throws SQLException{
	    
	    if (this.createJob.isBackupOnly()){
	      // The large inputs go to the repository with forUpdate false. The local copies should
	      // then be cleared before the job is submitted.
	      prepareSourcePrepareInput(repConn, jobId, execId, false);
	      prepareBackupDatafileInput(repConn, jobId, execId, false);
	    }else{
	        super.prepareLargeParams(repConn, jobId, execId);
	    }
	  }

/*overloaded method to stuff large params into repository. Parameters
locked for update so that they can be modified. If forUpdate=false, the large 
params are stuffed into repository and before calling submitjob, local variable
containing them should be set to null.
*/
  protected void prepareLargeParams(Connection repConn, String jobId, String execId, boolean forUpdate) throws SQLException{

	  	if (this.createJob.isBackupOnly()){
		      prepareSourcePrepareInput(repConn, jobId, execId, forUpdate);
		      prepareBackupDatafileInput(repConn, jobId, execId, forUpdate);
		}else{
		// delegate to super method
		    super.prepareLargeParams(repConn, jobId, execId, forUpdate);
	    }	  
  }


	/************
	Physical standby creation skips the directory object input.
	************/
  
  protected void addDirObjInput(StringBuffer input, DatabaseFileAttributes dbFileAttr) {
	  // Only non-physical standbys get directory object input; for a physical standby the buffer
	  // is left unchanged.
	  if (this.createJob.createBean.getIsPhysical()) {
		 if (StandbyUtil.logger.isDebugEnabled()) {
		    StandbyUtil.logger.debug("DGCloneObject.addDirObjInput: physical standby; returning");
		 }
	     return;
	  }
		
	  super.addDirObjInput(input, dbFileAttr);
  }
	  
	  /**
	   * To Add the Standby Database to the Grid Environment
	   * @return the command for addDBToGI
	   */
	  protected String getDBToGIInput() {

		  //If getIs112 is false, return the corresponding command from DBCloneObject class
		  if(!createBean.getIs112()) {
			  // Databases that are not 11.2 use the superclass command, which carries no standby
			  // role.
			  return super.getDBToGIInput();
		  }

		  //fetch the corresponding physical/logical or snapshot role
		  String role = this.DB_ROLE_PHYSICAL_STANDBY;
		  if(createBean.getIsLogical()) {
			  role = this.DB_ROLE_LOGICAL_STANDBY;
		  }
		  else if(createBean.getIsSnapshot()) {
			  role = this.DB_ROLE_SNAPSHOT_STANDBY;
		  }

		  StringBuffer sb = new StringBuffer();
		  // The role is placed inside single quotes in the generated Perl, so the role constants
		  // must contain no single quote.
		  sb.append("my $dbRole = '").append(role).append("';\n");//need to pass DB role for GI registraction
		  sb.append("my ( $err, $output ) = addDBToGIConfig($giHome, $giHomeType, $oracleHome, $dbUniqueName, $dbName, $spFileName, $nodeName, ");
		  sb.append("$destPasswordFileInASM, '', $dbRole, $sid, $isDBVerLessThan12c); \n");
		  return sb.toString();
	 }
  
}
