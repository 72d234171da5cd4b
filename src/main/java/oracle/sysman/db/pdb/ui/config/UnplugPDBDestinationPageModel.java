/*
 * Backs the destination page of the PDB unplug wizard, keeping almost all of its state in the
 * PDBUnplugBean reached through the shared unplug data bean, so most getters and setters here only
 * read or write that bean. The constructor fills in a default temp stage location, and the path
 * getters fill in default file paths under the reference CDB's Oracle home the first time they
 * find them blank. When the user moves forward, onNext runs doLocalValidation to check the
 * required paths, then builds timestamped file names in the stage location for a software library
 * destination. getValidationRequestSteps turns the same bean state into remote storage-space and
 * file-attribute checks.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;

public class UnplugPDBDestinationPageModel extends UnplugPDBPageModel
{    /** Logger */
	/**
	 * Shared by every instance; each failure path below logs here before it either rethrows or
	 * falls back to a default.
	 */
	private static final Logger s_log =
	      Logger.getLogger(UnplugPDBDestinationPageModel.class);
	
	 /**
	   * Initialise the unplug destination page
	   */
	  public UnplugPDBDestinationPageModel()
	  {
		  // The default is looked up only when the bean has no usable stage location yet, so a
		  // value already kept in the bean from an earlier visit to the page is never overwritten.
		  String stageLocation = this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation();
		  if(stageLocation == null || stageLocation.trim().isEmpty())
		  {
			  try
			  {
				  // Asks for the default temp path on the reference CDB's host through the EM
				  // execution context's repository connection; only SQLException is caught here,
				  // so any other exception escapes the constructor.
				  stageLocation = ConfigUtil.getDefaultTempPath(EMExecutionContext.getExecutionContext()
			          .getConnection(),getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB().getHostTargetName());
			  }
			  catch(SQLException sqle)
			  {
				  s_log.warning("Error while getting connection from EMContext.",sqle);
			  }
			  // Runs even when the lookup failed, in which case the original null or blank value
			  // is written back and doLocalValidation later rejects it with TEMP_LOC_ERROR until
			  // the user enters a path.
			  this.setStageLocation(stageLocation);
		  }

	  }
	  
	  /** 
	   * Write the destination data of the PDB Unplug Bean
	   */
	  @Override
	  public void write() throws Exception
	  {
	    try
	    {
	      PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
	      // Delegates fully to the bean; the catch block below only logs, then rethrows the same
	      // exception so the wizard still sees the original failure.
	      bean.writeDestinationData();
	    }
	    catch(Exception e)
	    {
	      s_log.severe("Error writing Unplug PDB destination data : ", e);
	      throw e;
	    }
	  }
	
	  /**
	   * Read the destination data of the PDB Unplug Bean
	   */
	  @Override
	  public void read() throws Exception
	  {
		  try
		  {
			  PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
			  // Mirror of write: the bean loads its own destination fields, and any failure is
			  // logged and rethrown unchanged.
			  bean.readDestinationData();
		  }
		  catch(Exception e)
		  {
			  s_log.severe("Error reading Unplug PDB destination data : ", e);
			  throw e;
			  
		  }
	  }
	
	  /** 
	   * To perform on Next flow
	   */
	  @Override
	  public String onNext() throws Exception
	  {		  
		  PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
		  
		  // Validation runs before the paths are built, so a blank stage location throws here
		  // instead of producing names such as "null/..." below.
		  doLocalValidation();
		  //software library destination: place the files under the temp stage location.
		  if(bean.getDumpLocationType()== 0)
		  {
			  // Software library destination only. These names replace whatever archive, template
			  // or backup paths the bean held, and they always use "/" as separator whatever the
			  // host shell.
			  String tempLoc = bean.getPdbTempStageLocation();
			  // One timestamp is shared by the file names of a single click, so a template and its
			  // backup get the same prefix; a later click gets new names.
			  long ts = System.currentTimeMillis(); 
			  
			  if(bean.getDumpType() == 0)
			  {
				  // Example: stage "/tmp/stage" and ts 1700000000000 give
				  // "/tmp/stage/1700000000000_arc.tar.gz".
				  tempLoc = tempLoc+"/"+ts+"_arc.tar.gz";
				  bean.setArcLocation(tempLoc);
			  }	  
			  else if(bean.getDumpType() == 1)
			  {
				  // Unlike the archive name there is no underscore after the timestamp, e.g.
				  // "/tmp/stage/1700000000000pdb_template.xml" and
				  // "/tmp/stage/1700000000000rman_bkup.dfb"; dump type 2 gets no generated path.
				  String pdbTemplate = tempLoc+"/"+ts+"pdb_template.xml";
				  String rmanFileSet =  tempLoc+"/"+ts+"rman_bkup.dfb";
				  bean.setPdbTemplate(pdbTemplate);
				  bean.setRmanFileSet(rmanFileSet);
			  }
		  }	
		  // Returns null and leaves navigation to the caller.
		  return null; 
	  }
	  
	  @Override
	  public void onPrev() throws Exception
	  {
	  }
	  
	  @Override
	  public void doLocalValidation() throws Exception
	  {
		  // Path checks apply only to a file system destination: type 0 needs an archive path,
		  // type 1 needs both a template and a backup path, and type 2 needs none. The first blank
		  // field found decides the message thrown.
		  PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
		  //file system destination
		  if(bean.getDumpLocationType()==1)
		  {
			  if( bean.getDumpType()==  0)
			  {
				  if(bean.getArcLocation() == null || bean.getArcLocation().trim().equals(""))
				  {
					  throw new Exception(this.getConfigBundle().getString("SPECIFY_PDB_ARCHIVE"));
				  }
			  }
			  else if( bean.getDumpType()== 1) 
			  { 
				  if(bean.getPdbTemplate() == null || bean.getPdbTemplate().trim().equals("")) 
				  { 
					  throw new Exception(this.getConfigBundle().getString("SPECIFY_PDB_METADATA_FILE")); 
				  }
				  if(bean.getRmanFileSet() == null || bean.getRmanFileSet().trim().equals("")) 
				  { 
					  throw new Exception(this.getConfigBundle().getString("SPECIFY_PDB_DATAFILE_BACKUP")); 
				  }
			  }
		  }
		  
		  // Checked for every destination type, including file system, so the stage location is
		  // always required.
		  String tempLoc = bean.getPdbTempStageLocation();		  
		  if(tempLoc == null  || tempLoc.trim().equals(""))
		  {
			  throw new Exception(this.getConfigBundle().getString("TEMP_LOC_ERROR"));
		  }
	  }
	  
	  public String getSelectionType()
	  {
	    // Fixed value; nothing here changes it.
	    return "single";
	  }
	  
	  @Override
	  public void onReturnValidationResponse(boolean passanyway)
	  {
	  }

	  @Override
	  public String getValidationCacheKey()
	  {
	    // Constant key under which validation results for this page are cached.
	    return "empdbuDestination";
	  }
	  
	  public ArrayList getHostList() 
	  {
		  // Yields an empty list when the reference CDB has no host target name, otherwise a
		  // single browser entry for that host using the CDB's host credentials.
		  PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
		  ArrayList listTargets = new ArrayList();
		  CDBSpecificDetails detail = bean.getReferenceCDB();
		  if (detail.getHostTargetName() != null && !detail.getHostTargetName().trim().equals("")) 		  
		  {
			  RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());
			  String cmd = null;
			  try {
				  // A failed shell lookup is only logged; cmd stays null and the separator below
				  // falls back to "/".
				  cmd = HostUtils.getCommandShell(this.getReposConnection(), detail.getHostTargetName(), "host");
			  } catch (Exception e) {
				  s_log.severe("Error while computig command shell ", e);
			  }
			  String separator ="/";
			  // A "cmd" shell means a Windows-style path, e.g. home "C:\db" gives start folder
			  // "C:\db\assistants\dbca\templates".
			  if(cmd!= null && cmd.equals("cmd"))
			    separator ="\\";
			  //start the file chooser from where PDB templates are stored
			  String startLocation = detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates";
			  EMCredentialReference ref = null;
			  ref = detail.getHostCredsBean();
			  objBean.setCredentialReference(ref);
			  objBean.setStartingPath(startLocation);
			  // Browsing may leave the start folder, so the user can pick a file anywhere on the
			  // host.
			  objBean.setRestrictToStartingPath(false); 			  
			  listTargets.add(objBean);
		  }
		  return listTargets;
	  }

/**
* list that starts browsing at the temp stage location
**/
	public ArrayList getHostListfortemploc() 
	  {
		  	// Same host and credential handling as getHostList, but the browser opens at the stage
		  	// location exactly as stored, with no separator handling.
		  	PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
		  	ArrayList listTargets = new ArrayList();
		  	CDBSpecificDetails detail = bean.getReferenceCDB();
		  	if (detail.getHostTargetName() != null && !detail.getHostTargetName().trim().equals("")) 		  
		  	{
			  	RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());	
		  		String startLocation =  bean.getPdbTempStageLocation();
			  
			  	EMCredentialReference ref = null;
			  	ref = detail.getHostCredsBean();
			  	objBean.setCredentialReference(ref);
			  	objBean.setStartingPath(startLocation);
			  	objBean.setRestrictToStartingPath(false);
			  	listTargets.add(objBean);
		  	}
		  	return listTargets;
	  }
/**
* list for the wallet location, with an empty start path
**/
	public ArrayList getHostListforWalletLoc() 
	  {
		  PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
		  ArrayList listTargets = new ArrayList();
		  CDBSpecificDetails detail = bean.getReferenceCDB();
		  if (detail.getHostTargetName() != null && !detail.getHostTargetName().trim().equals("")) 		  
		  {
			  RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());	
			  // The empty start path lets the browser itself pick where to begin.
			  String startLocation =  "";
			  
			  EMCredentialReference ref = null;
			  ref = detail.getHostCredsBean();
			  objBean.setCredentialReference(ref);
			  objBean.setStartingPath(startLocation);
			  objBean.setRestrictToStartingPath(false);
			  listTargets.add(objBean);
		  }
		  return listTargets;
	  }

	public String getDefaultComponentLocationMsg()
	{
		// Returns "" whenever the software library context cannot be created, so the page shows no
		// message instead of failing.
		PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();
		String defaultLocationMsg = "";
		SwlibProvisionContext ctx = null;		
		try
		{
			ctx = new SwlibProvisionContext(this.getReposConnection());
			// Registers the new context through ProvisioningRequest.setContext as a side effect
			// before the path lookup uses it.
			ProvisioningRequest.setContext(ctx);
		}
		catch (Exception e)
		{
			s_log.severe("exception while setting swlib context " + e);
		}
		CDBSpecificDetails detail = bean.getReferenceCDB();
		if(ctx != null)
		{
			// The default path depends on the reference CDB's host and the bean's Oracle version,
			// then fills the bundle message under the key spelled "DRFAULT_PDB_TEMPLATE_COMP_LOC".
			String defaultLocation = ctx.getDefaultSwlibPath(this.getReposConnection(), detail.getHostTargetName(),
			        "host", bean.getOraVersion());
			defaultLocationMsg = MessageFormat.format(this.getUnplugPDBDataBean().getConfigBundle().getString(
			        "DRFAULT_PDB_TEMPLATE_COMP_LOC"), defaultLocation);
		}
		else
		{
			s_log.severe("Software Library Context is null ");
		}
		return defaultLocationMsg;
	}

	public void setPdbArcLocation(String pdbArcLocation)
	{
		this.getUnplugPDBDataBean().getPDBUnplugBean().setArcLocation(pdbArcLocation);
	}
	
	public String getPdbArcLocation() {
		
		// Reading also writes: a blank archive path is replaced by a default that is stored in the
		// bean, so validation and later reads see it.
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getArcLocation()== null || this.getUnplugPDBDataBean().getPDBUnplugBean().getArcLocation().trim().equals("") )
		{
			PDBUnplugBean bean = this.getUnplugPDBDataBean().getPDBUnplugBean();		
			CDBSpecificDetails detail = bean.getReferenceCDB();
			String arcLocation = null;
			String cmd = null;
			try {
				cmd = HostUtils.getCommandShell(this.getReposConnection(), detail.getHostTargetName(), "host");
			} catch (Exception e) {
			    s_log.severe("Error while computig command shell ", e);
			}  
			String separator ="/";
			if(cmd!= null && cmd.equals("cmd"))
			  separator ="\\";
			// Example: home "/u01/db" and PDB "PDB1" on a non-cmd shell give
			// "/u01/db/assistants/dbca/templates/PDB1.tar.gz".
			arcLocation =detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+detail.getPdbName()+".tar.gz";
			this.getUnplugPDBDataBean().getPDBUnplugBean().setArcLocation(arcLocation);
			return arcLocation;
		}
		return this.getUnplugPDBDataBean().getPDBUnplugBean().getArcLocation();
	}
	
	public void setPdbMetaDatafile(String pdbMetaDatafile)
	{
		this.getUnplugPDBDataBean().getPDBUnplugBean().setPdbTemplate(pdbMetaDatafile);
	}
	
	public String getPdbMetaDatafile() {
		
		// Same lazy default as the archive getter, but with ".xml", e.g.
		// "/u01/db/assistants/dbca/templates/PDB1.xml", stored in the bean's template field.
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTemplate()== null || this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTemplate().trim().equals("") )
		{
			String pdbTemplate =null;
			CDBSpecificDetails detail = this.getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
			String cmd = null;
			try {
				cmd = HostUtils.getCommandShell(this.getReposConnection(), detail.getHostTargetName(), "host");
			} catch (Exception e) {
			    s_log.severe("Error while computig command shell ", e);
			}  
			String separator ="/";
			if(cmd!= null && cmd.equals("cmd"))
			  separator ="\\";
			pdbTemplate= detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+detail.getPdbName()+".xml";
			this.getUnplugPDBDataBean().getPDBUnplugBean().setPdbTemplate(pdbTemplate);
			return pdbTemplate;
		}
		return this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTemplate();
	}	
	
	public void setPdbDatafileBackup(String pdbDatafileBackup)
	{
		this.getUnplugPDBDataBean().getPDBUnplugBean().setRmanFileSet(pdbDatafileBackup);
	}
	
	public String getPdbDatafileBackup() {
		
		// Same lazy default again with ".dfb", stored as the RMAN file set path that
		// doLocalValidation requires for dump type 1.
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getRmanFileSet()== null || this.getUnplugPDBDataBean().getPDBUnplugBean().getRmanFileSet().trim().equals("") )
		{
			String rmanFileSet =null;
			CDBSpecificDetails detail = this.getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
			String cmd = null;
			try {
				cmd = HostUtils.getCommandShell(this.getReposConnection(), detail.getHostTargetName(), "host");
			} catch (Exception e) {
			    s_log.severe("Error while computig command shell ", e);
			}  
			String separator ="/";
			if(cmd!= null && cmd.equals("cmd"))
			  separator ="\\";
			rmanFileSet= detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+detail.getPdbName()+".dfb";
			this.getUnplugPDBDataBean().getPDBUnplugBean().setRmanFileSet(rmanFileSet);
			return rmanFileSet;
		}
		return this.getUnplugPDBDataBean().getPDBUnplugBean().getRmanFileSet();
	}	
	
	// dump type 0: PDB archive
	public void setPdbArchive(boolean pdbArchive)
	{
		// Only true changes the dump type; false is ignored, so when an option is deselected the
		// type is whatever another selected option set.
		if(pdbArchive)
		  this.getUnplugPDBDataBean().getPDBUnplugBean().setDumpType(0);
	}
	
	public boolean isPdbArchive()
	{
		// True exactly when the dump type is 0; the three is-methods are mutually exclusive
		// because they read one field.
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getDumpType() == 0)
			return true;
		return false;
	}
	
	// dump type 1: PDB file set
	public void setPdbFileSet(boolean pdbFileSet)
	{
		if(pdbFileSet)
		  this.getUnplugPDBDataBean().getPDBUnplugBean().setDumpType(1);
	}
	
	public boolean isPdbFileSet()
	{
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getDumpType() == 1)
			return true;
		return false;
	}
	
	// dump type 2: PDB metadata file
	public void setPdbMetadataFileOption(boolean pdbMetadataFileOption)
	{
		// Type 2 has no path checks in doLocalValidation and no storage location in
		// getValidationRequestSteps.
		if(pdbMetadataFileOption)
		  this.getUnplugPDBDataBean().getPDBUnplugBean().setDumpType(2);
	}
	
	public boolean isPdbMetadataFileOption()
	{
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getDumpType() == 2)
			return true;
		return false;
	}

	
	/**
	 * get oracle home of the reference CDB
	 */
	public String getOracleHome() {
		CDBSpecificDetails detail = this.getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
		// Read straight from the reference CDB details, with no null handling here.
		return detail.getOracleHome();
	}
	
	// dump location type 1: file system
	public void setFileSystem(boolean fileSystem)
	{
		// As with the dump type setters, false is ignored and the location type only changes when
		// an option is selected.
		if(fileSystem)
		  this.getUnplugPDBDataBean().getPDBUnplugBean().setDumpLocationType(1);
	}
	
	public boolean isFileSystem()
	{
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getDumpLocationType() == 1)
			return true;
		return false;
	}
	
	// dump location type 0: software library
	public void setSwftLib(boolean swftLib)
	{
		if(swftLib){
		  this.getUnplugPDBDataBean().getPDBUnplugBean().setDumpLocationType(0);
		}
	}
	
	public boolean isSwftLib()
	{
		// Type 0 is the case onNext builds stage-location file names for and the one that adds the
		// temp-size validation step.
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getDumpLocationType() == 0)
			return true;
		return false;
	}
	
	public String getSwlibComponentName()
	{
		String currSwlibCompName = this.getUnplugPDBDataBean().getPDBUnplugBean().getSwlibCompName();
		// A blank name is replaced by "<CDB target>_<PDB name>", e.g. "cdb1_PDB1", and stored so
		// later reads return the same value.
		if(currSwlibCompName == null || currSwlibCompName.trim().equals(""))
		{
			PDBUnplugBean unplugBean = this.getUnplugPDBDataBean().getPDBUnplugBean();
			CDBSpecificDetails detail = unplugBean.getReferenceCDB();
			String swlibCompName = detail.getCdbTargetName()+"_"+detail.getPdbName();
			this.getUnplugPDBDataBean().getPDBUnplugBean().setSwlibCompName(swlibCompName);
			return swlibCompName;
		}
		return currSwlibCompName;
	}

	public void setSwlibComponentName(String name)
	{
		this.getUnplugPDBDataBean().getPDBUnplugBean().setSwlibCompName(name);
	}

	/**
	 * @return validationRequestSteps
	 * this method is used by rconfig do validate the source and destination to determine the storage space
	 */
	@Override
	public ArrayList<ValidationStep> getValidationRequestSteps()
	{
		// Builds two steps, plus a third for a software library destination; all share one
		// DatabaseInfo for the reference CDB.
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		DatabaseInfo sourceDbInfo = null;
		ValidationStep step1 = null;
		String step1Name = this.getConfigBundle().getString("EMPDB_VAL_GROUP_DESTINATION_LOC_CHECK");
		step1 = new ValidationStep("RConfigValidation");
		step1.setValidationName(step1Name);
		ArrayList validationTaskIds = new ArrayList();
		validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
		step1.setValidationTaskIds(validationTaskIds);
		CDBSpecificDetails details = this.getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
		// Source details identify the reference CDB, with both SID and global name set to its
		// target name and credentials converted for the Oracle home.
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		sourceDbInfo.setDbSid(details.getCdbTargetName());
		sourceDbInfo.setGdbName(details.getCdbTargetName());
    sourceDbInfo.setCDB(true);
		sourceDbInfo.setCreds(PDBConfigUtil.getTargetDBRConfigCreds(details.getTargetDbCreds(),
          details.getOracleHome()));
		step1.setSourceDbInfo(sourceDbInfo);
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    CDBSpecificDetails cdb = getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
    // Opens a connection to the reference CDB target so the PDB's datafile size can be measured;
    // that one size is used for every space check below.
    EMTargetConnection targetConn = secContext.getTargetConnection(cdb.getCdbTargetName(),
          cdb.getCdbTargetType());
    EMConnection conn = (EMConnection)targetConn.getConnection();
		int size = PDBConfigUtil.getPDBDatafileSize(this.getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB()
          .getPdbName(), conn);
		CustomStorageOptions storageOptions = new CustomStorageOptions();
		// Calling the getters can store default paths in the bean when they were blank; dump type
		// 2 adds no location, leaving this step with empty storage options.
		if (this.isPdbArchive())
		{
			storageOptions.addStorageLocation(this.getPdbArcLocation(), ""+ size);
		}
		else if(this.isPdbFileSet())
		{
			storageOptions.addStorageLocation(this.getPdbDatafileBackup(), ""+ size);
		}
		step1.setCustomOptions(storageOptions);
		stepList.add(step1);

		String tmpLocChkStepName = this.getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_CHECK");
		ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
		tmpLocChkStep.setValidationName(tmpLocChkStepName);
		validationTaskIds = new ArrayList();
		validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
		tmpLocChkStep.setValidationTaskIds(validationTaskIds);		
		tmpLocChkStep.setSourceDbInfo(sourceDbInfo);		
		FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
		String[] attrsToCheck = new String[] {"exists", "writable"};		
		HashMap<String,String[]> tmpLocMap = new HashMap<String,String[]>(1);
		// Maps the stage location to the attributes to check, so the second step requires the path
		// to exist and be writable.
		tmpLocMap.put(this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation(), attrsToCheck);
		faco.setFileDataMap(tmpLocMap);
		tmpLocChkStep.setCustomOptions(faco);
		stepList.add(tmpLocChkStep);
		
		// software library destination also needs space in the temp stage location
		if(this.getUnplugPDBDataBean().getPDBUnplugBean().getDumpLocationType()== 0)
		{
			String tmpLocSizeChkStepName = this.getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_SIZE_CHECK");
			ValidationStep tmpLocSizeChkStep = new ValidationStep("RConfigValidation");
			tmpLocSizeChkStep.setValidationName(tmpLocSizeChkStepName);
			ArrayList sizeValidationTaskIds = new ArrayList();
			sizeValidationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
			tmpLocSizeChkStep.setValidationTaskIds(sizeValidationTaskIds);
			tmpLocSizeChkStep.setSourceDbInfo(sourceDbInfo);
			CustomStorageOptions storageSizeOptions = new CustomStorageOptions();
			storageSizeOptions.addStorageLocation(this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation(), "" + size);
			tmpLocSizeChkStep.setCustomOptions(storageSizeOptions);
			stepList.add(tmpLocSizeChkStep);
		}
		return stepList;
	}

	public void setStageLocation(String location)
	{
		// Same bean field the constructor seeds and doLocalValidation requires.
		this.getUnplugPDBDataBean().getPDBUnplugBean().setPdbTempStageLocation(location);
	}

	public String getStageLocation()
	{
		// Returns the stored value without filling a default.
		return this.getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation();
	}

}
