/*
 * Backs a wizard page that collects a DBLRA target and a VPC user for a Data Guard configuration
 * and submits a deployment procedure for it. The constructor does all the loading. It resolves the
 * launching target, finds the primary if the wizard was launched from a standby, and fetches the
 * configuration's databases. It fills a DblraDataBean with the primary and standbys, and builds a
 * list of DBLRA targets to exclude. Later, processDeploymentProcedure copies the page selections
 * in through setValues, validates and submits through DblraUiUtil, and shows a confirmation dialog
 * whose buttons handleConfirmation maps to actions.
 */
package oracle.sysman.ha.dblra.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.ha.dblra.model.DBInfo;
import oracle.sysman.ha.dblra.model.DblraUtil;
import oracle.sysman.ha.dblra.model.credentials.HATableHostCredential;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * Acts as the listener for the confirmation dialog that processDeploymentProcedure registers under
 * "pageFlowScope.ha_dblra_submitDPModel", so handleConfirmation receives that dialog's button
 * events.
 */
public class DblraSubmitDPModel implements AdvConfirmationDlgListener{

	
	/**
	 * Loaded first in the constructor because every error path there reads messages from it.
	 */
	private ResourceBundle m_bundle;
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DblraSubmitDPModel.class);
	private EMCredsSegmentBean individualDbHostCredsSegBean;
	private EMCredsSegmentBean commonDbHostCredsSegBean;
	private List<SelectItem> vpcUserList;
	private DblraDataBean dataBean;
	private String selectedVpcUser;
	private List<DBInfo> selectedDatabaseList; // stores the mapping of the different select boxes for each database 
	private int individualDatabaseIndex; // store the  index of the database for populating the Host credentials 
	/**
	 * Name of the DBLRA target chosen on the page; setValues reads it to load that target's
	 * AMDatabaseData into the data bean.
	 */
	private String dblraTarget;
	private String databaseHeaderLabel;
	/**
	 * DBLRA targets whose database name appears in the configuration's DBLRA database list, each
	 * typed "oracle_dblra"; filled by the constructor.
	 */
	private List<TargetInstance> excludeDblraList;
	/**
	 * Set only after a successful submission, from the first element returned by
	 * submitDeploymentProcedure; until then it stays null.
	 */
	private String dpURL;
	private String procName;
	/**
	 * Name and type of the target the wizard was launched from; they are used both to locate the
	 * Data Guard configuration and to build the return URL.
	 */
	private String returnTargetName;
	private String returnTargetType;
	/**
	 * Becomes true only in the constructor's catch block. Because the constructor then returns
	 * early, every field meant to be set after the failing step keeps its default value.
	 */
	private boolean submitStatus;
	
	


	/**
	 * Any exception in the loading steps is caught, logged and shown in an error dialog, so
	 * construction itself never fails; the page is left with submitStatus true.
	 */
	public DblraSubmitDPModel() {
		   m_bundle = ResourceBundle.getBundle("oracle.sysman.ha.dblra.ui.HaDblraUIMsg", NLSUtil.getClientLocale());
		   EMContext emContext = EMContext.getCurrentEMContext();
		   ContextObject pageContext = emContext.getPageContext();
		   ResultSet rset = null;
		   PreparedStatement pstmt = null;
		   returnTargetName = pageContext.getName();
		   returnTargetType = pageContext.getType();
		   // This connection's credential reference is reused for every database in the
		   // configuration and for the DblraUtil lookups below.
		   DBMetaConnection metaconn = getDBConnection(returnTargetName,returnTargetType);
		   EMConnection repConn = null;
		   TargetProperties props = null;
		   String dataGuardStatus = null;
		   String targetName = null;
		   String targetType = null;
		   try{
			   // ValidationExceptions thrown in this block are caught by the catch below, and
			   // their message text is what the error dialog shows.
			   if (metaconn == null)
				{   
					s_log.error("DblraSubmitDPModel(): Unable to fetch a connection to the database");
			        throw new ValidationException(m_bundle.getString("INTERNAL_ERROR"));
				}
			   repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			   if (repConn == null)
				{
					s_log.error("DblraSubmitDPModel(): Unable to fetch a connection to the Repository database");
			        throw new ValidationException(m_bundle.getString("INTERNAL_ERROR"));
				}
			   
			   dataBean = new DblraDataBean();
			   individualDbHostCredsSegBean = createCredsSegmentBean();
			   commonDbHostCredsSegBean = createCredsSegmentBean();
			   databaseHeaderLabel = "HOST";
			   excludeDblraList = new ArrayList<TargetInstance>();
			   props = StandbyTargetService.getTargetProperties(repConn, returnTargetName, returnTargetType, NLSUtil.getBundle(DGMsg.class.getName(), this.getServletRequest()));
				dataGuardStatus = props.getValue("DataGuardStatus");
				// A status that is null, empty or a single space is treated as not belonging to
				// any Data Guard configuration.
				if(dataGuardStatus == null || dataGuardStatus.isEmpty() || dataGuardStatus.equals(" "))
					{
					    s_log.error("DblraSubmitDPModel(): The database from which the Add DBLRA wizard configuration was launched is not a part of any Data Guard configuration");
					    throw new ValidationException(m_bundle.getString("INTERNAL_ERROR"));
					}
				if(dataGuardStatus.equals("Primary"))
				  {
					targetName = returnTargetName;
				    targetType = returnTargetType;
				  }
				else 
				  {
				    // For a non-primary launch, the query maps the launching target's guid to its
				    // prmy_db_unique_name, then maps that name to the primary's target_guid, then
				    // reads the name and type from mgmt_targets. For example, launched from
				    // standby S whose primary is P, targetName and targetType become those of P.
				    // Only the first row is read.
				    String targetGuid = DblraUtil.getTargetGuid(repConn, returnTargetName, returnTargetType);
				    pstmt = repConn.prepareStatement("SELECT target_name AS target,\n" +
							  "  target_type      AS type\n" +
							  "FROM mgmt_targets\n" +
							  "WHERE target_guid=\n" +
							  "  (SELECT target_guid\n" +
							  "  FROM mgmt$ha_dg_target_summary\n" +
							  "  WHERE db_unique_name=\n" +
							  "    (SELECT prmy_db_unique_name\n" +
							  "    FROM mgmt$ha_dg_target_summary\n" +
							  "    WHERE target_guid= ? \n" +
							  "    )\n" +
							  "  )");
				    pstmt.setString(1, targetGuid);
				    rset = pstmt.executeQuery();
				   	if (rset.next())
				   	{
				       targetName = rset.getString("target");
					   targetType = rset.getString("type");
				   	}
				   	
				   	else
				   	 {
				   	    s_log.error("DblraSubmitDPModel(): The database from which the Add DBLRA wizard configuration was launched does not have a Primary database in the configuration");
				   	    throw new ValidationException(m_bundle.getString("INTERNAL_ERROR"));
				   	 }
				   	
				  }
				
				List<DBInfo> databaseList = null;
				// The database list is fetched from the primary, so it covers the whole
				// configuration; a null or empty result stops the wizard.
				databaseList = DbruUtil.fetchDatabases(repConn, targetName, targetType, DBInfo.class);
				if(databaseList == null || databaseList.isEmpty())
				{
					throw new ValidationException(m_bundle.getString("DATABASES_IN_DG_CONFIG_NOT_FETCHED"));
				}
				// An undiscovered standby is tolerated only if it appears in dblraDbs. The first
				// one that does not throws, and the message lists all of them. For example,
				// undiscovered [A, B] with only A in dblraDbs throws naming [A, B].
				List<String> undiscoveredStbys = DbruUtil.getUndiscoveredStandbys(repConn, databaseList);
				List<String> dblraDbs = DblraUtil.getDblraDbs(targetName, targetType, metaconn.getCredentialReference());
				if(undiscoveredStbys != null && !undiscoveredStbys.isEmpty())
				{
					for(String standby : undiscoveredStbys){
						if(!dblraDbs.contains(standby)){
							throw new ValidationException(MessageFormat.format(m_bundle.getString("STANDBY_DATABASES_IN_DG_CONFIG_NOT_FETCHED"), undiscoveredStbys.toString()));
						}
					}
				}
				
				Map<String, Object> map =null;
				for(DBInfo db : databaseList)
				{
					// Every database gets the same credential reference from the launching
					// target's connection, plus a host credential and guid of its own.
					db.setDbCredRef(metaconn.getCredentialReference());
					db.setHostCredential(new HATableHostCredential(db.getTargetName(),db.getTargetType()));
					db.setTargetGuid(DblraUtil.getTargetGuid(repConn, db.getTargetName(), db.getTargetType()));
					// Parameters are read with the primary's name and type on each pass, so every
					// database receives the DBID from that call. A null or non-numeric DBID makes
					// parseLong throw, which lands in the catch below.
					map =	DblraUtil.getDbParams(targetName, targetType, db.getDbCredRef());
					long dbId = Long.parseLong((String) map.get("DBID"));
					db.setDbId(dbId);
					// A primary replaces any earlier one in the bean. Physical, logical and
					// snapshot standbys are appended in list order, and any other role is logged
					// and skipped.
					if(db.isPrimary()){
						dataBean.setPrimary(db);
					}
					else if(db.isPhysical() || db.isLogical() || db.isSnapshot()){
						dataBean.getStandbys().add(db);
					}
					else{
						s_log.debug("DblraSubmitDPModel(): Ignoring target "+db.getTargetName()+": neither a Primary, Physical, Logical or Snapshot");
					}
				}
				List<String> amTargetList = DblraUtil.getDiscoveredDblras(repConn);
				AMDatabaseData data = null;
				// Each discovered DBLRA target is loaded from the repository. It is excluded when
				// its database name is already in dblraDbs.
				for(String db: amTargetList)
				{
				   data = new AMDatabaseData();
				   data.getAMDatabaseData(repConn, db);
				   if(dblraDbs.contains(data.getDBName()))
					 excludeDblraList.add(new TargetInstance("oracle_dblra", db));
				}
				// Replaces the default "HOST" label set earlier, which remains only if a step
				// before this one failed.
				databaseHeaderLabel = DbruUtil.createDBTypeLabel(this.getAllDatabases());
		   }
		   catch(Exception e){
			   submitStatus = true;
			   s_log.error("DblraSubmitDPModel(): Exception caught.",e);
			   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
			   return;
		   }
		   
		   finally{
			   // Only the statement and result set opened for the primary lookup are closed here;
			   // both are null when the launch was from the primary.
			   if (rset != null)
					JDBCUtil.close(rset);
			   if(pstmt != null)
			   		JDBCUtil.close(pstmt); 
		   }
	}

	public void setVpcUserList(List<SelectItem> vpcUserList) {
		this.vpcUserList = vpcUserList;
	}

	public List<SelectItem> getVpcUserList() {
		return vpcUserList;
	}

	/**
	 * Returns the security context's connection for the target, cast to DBMetaConnection; the
	 * constructor handles a null result.
	 */
	private DBMetaConnection getDBConnection(String target, String type){
		
		final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		return (DBMetaConnection) secContext.getTargetConnection(target, type);
	}
	
	public void setSelectedVpcUser(String selectedVpcUser) {
		this.selectedVpcUser = selectedVpcUser;
	}

	public String getSelectedVpcUser() {
		return selectedVpcUser;
	}

	public void setDataBean(DblraDataBean dataBean) {
		this.dataBean = dataBean;
	}

	public DblraDataBean getDataBean() {
		return dataBean;
	}

	/**
	 * Runs three stages, and each runs only if the previous one succeeded: setValues,
	 * performValidations, then submitDeploymentProcedure. A failure in the first or third stage
	 * shows the generic submission-failed message. A validation failure shows the
	 * ValidationException's own localized text. Success shows a confirmation dialog naming the
	 * procedure.
	 */
	public void processDeploymentProcedure()
	{  
		 boolean success = true;
		 String message = null;
		 String [] procDetails = null;
		 EMConnection repConn = null;
		 try{
			 // If getting the connection throws, setValues is skipped and the same generic failure
			 // message is used.
			 repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			 setValues(repConn);
		 }
		 catch(Exception e)
		 {
			 success = false;
			 message = m_bundle.getString("DEPLOYMENT_PROCEDURE_SUBMISSION_FAILED");
		 }
		 
		 if(success)
		 {
			 try{
				 DblraUiUtil.performValidations(dataBean, repConn);
			 }
			 catch(ValidationException ve){
				 success = false;
				 message = ve.getLocalizedMessage();
			 }
			 if(success)
			 {
				 try{
					 procDetails = DblraUiUtil.submitDeploymentProcedure(dataBean);
					 // Element 0 is the URL returned by getDpExecURL; element 1 is the name
					 // inserted into the success message.
					 dpURL = procDetails[0];
					 procName = procDetails[1];
				 }
				 catch(Exception e)
				 {
					 success = false;
					 message = m_bundle.getString("DEPLOYMENT_PROCEDURE_SUBMISSION_FAILED");
				 }
			 }
		 }
		 //notification dialog
		 if(!success)
			 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
		 else
		 {
			 // The "VIEW_PROCEDURE" key labels the yes button, whose id handleConfirmation maps to
			 // viewProcedure. The "OK" key labels the no button, which maps to cancel.
			 ConfirmationData data = new ConfirmationData("oracle.sysman.ha.dblra.ui.HaDblraUIMsg", null, null, NLSUtil.getClientLocale());
			 message = MessageFormat.format(m_bundle.getString("DEPLOYMENT_PROCEDURE_SUBMISSION_SUCCESS"), procName);
			 data.setPostQuestionText(message);
			 data.setNoButtonLabelKey("OK");
			 data.setYesButtonLabelKey("VIEW_PROCEDURE");
			 data.setCompleteId("confirmPopup");
			 ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.ha_dblra_submitDPModel");
		 }
		 
	}

	
	/**
	 * Copies the selected DBLRA target and VPC user into the data bean.
	 * 
	 */
	public void setValues( EMConnection repConn)throws Exception
	{
		 	// The exception is logged and rethrown unchanged, so processDeploymentProcedure sees
		 	// the failure and reports it.
		 	try{
		 		dataBean.setDblraTargetName(dblraTarget);
		 		dataBean.setVpcUser(selectedVpcUser);
		 		AMDatabaseData data = new AMDatabaseData();
		 		data.getAMDatabaseData(repConn, dblraTarget);
		 		dataBean.setDblraDb(data);
		 	}
		 	catch(Exception e)
		 	{
		 		s_log.error("DblraSubmitDPModel.setValues(): Unable to process submission request",e );
		 		throw e;
		 	}
	}
	
	/**
	 * @param dblraTarget the dblraTarget to set
	 */
	public void setDblraTarget(String dblraTarget) {
		this.dblraTarget = dblraTarget;
	}

	/**
	 * @return the dblraTarget
	 */
	public String getDblraTarget() {
		return dblraTarget;
	}
	
	/**
	 * Returns the primary, when one was set, followed by the standbys in the order they were
	 * added.
	 */
	public List<DBInfo> getAllDatabases() {
		return dataBean.getAllDatabases();
	}

	public String getDatabaseHeaderLabel() {
		return databaseHeaderLabel;
	}


	public EMCredsSegmentBean getIndividualDbHostCredsSegBean() {
		return individualDbHostCredsSegBean;
	}

	public void setCommonDbHostCredsSegBean(
			EMCredsSegmentBean commonDbHostCredsSegBean) {
		this.commonDbHostCredsSegBean = commonDbHostCredsSegBean;
	}

	public EMCredsSegmentBean getCommonDbHostCredsSegBean() {
		return commonDbHostCredsSegBean;
	}

	public void setDatabaseHeaderLabel(String databaseHeaderLabel) {
		this.databaseHeaderLabel = databaseHeaderLabel;
	}

	public void setSelectedDatabaseList(List<DBInfo> selectedDatabaseList) {
		this.selectedDatabaseList = selectedDatabaseList;
	}
	public List<DBInfo> getSelectedDatabaseList() {
		return selectedDatabaseList;
	}

	public void setIndividualDatabaseIndex(int individualDatabaseIndex) {
		this.individualDatabaseIndex = individualDatabaseIndex;
	}

	public int getIndividualDatabaseIndex() {
		return individualDatabaseIndex;
	}

	public void setIndividualDbHostCredsSegBean(
			EMCredsSegmentBean individualDbHostCredsSegBean) {
		this.individualDbHostCredsSegBean = individualDbHostCredsSegBean;
	}


	/**
	 * Builds a host-credential segment in edit mode, bound to preferred credentials in the
	 * "TARGETS" stripe for an oracle_database target with an empty name. Any exception is rethrown
	 * as UnsupportedOperationException; in the constructor the catch block turns it into the error
	 * dialog. The constructor calls it twice, once for the per-database segment and once for the
	 * common one.
	 */
	public EMCredsSegmentBean createCredsSegmentBean() {
		EMCredsSegmentBean bean;
		bean = EMCredentialObjectFactory.createCredsSegmentBean("DblraHostCreds");
		try {
			bean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			bean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			bean.setStripeName("TARGETS");
			bean.setTitle(null);
			bean.setInstruction(m_bundle.getString("HOST_CREDENTIALS_INSTR"));
			bean.setNewCredAllowed(true);
	        bean.setAlwaysSaveNewCred(true);		
			bean.setAuthenticatingTargetType("host");
			bean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			bean.setSearchByCredSet(true);						
			bean.setTarget("", "oracle_database");
			bean.setShowTestButton(false);
			bean.applyInputSettings();	
			bean.setEnforcePrefCredsAreSet(true);
			return bean;			
		} catch (Exception e) {
				DblraSubmitDPModel.s_log.error("DblraUtil.createCredsSegmentBean: Exception caught.", e);
			    throw new UnsupportedOperationException(e);
		}
    }


	public void setExcludeDblraList(List<TargetInstance> excludeDblraList) {
		this.excludeDblraList = excludeDblraList;
	}

	public List<TargetInstance> getExcludeDblraList() {
		return excludeDblraList;
	}

	/**
	 * Maps the pressed button to an action: the component id "sdk_cnf_yes_id" yields
	 * "viewProcedure", and any other id yields "cancel".
	 */
	@SuppressWarnings("rawtypes")
	  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
	  {
	    s_log.debug("DblraSubmitDPModel.handleConfirmation: Entered");
	    HashMap action = new HashMap();
	    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
	      action.put("ACTION", "viewProcedure");
	    else {
	      action.put("ACTION", "cancel");
	    }
	    s_log.debug("DblraSubmitDPModel.handleConfirmation: Leaving");
	    return action;
	  }
	
	public String getDpExecURL(){
		
		return this.dpURL;
	}
	
	/**
	 * Builds the homepage URL of the launching target from the name and type the constructor
	 * recorded.
	 */
	public String getReturnURL(){
		s_log.debug("DblraSubmitDPModel.getReturnURL: Entered");
		HashMap props = new HashMap();
		props.put("target", returnTargetName);
		props.put("type", returnTargetType);
		// The URL is built for the launching target's name and type, with its type as the page type.
		String returnURL = IntegrationManager.getTargetHomepageURL(returnTargetType, props);
		s_log.debug("DblraSubmitDPModel.getReturnURL: Leaving with "+returnURL);
		return returnURL; 
	}
	/**
	 * Supplies the current Faces request, which the constructor uses when loading the DGMsg bundle
	 * for the target-properties lookup.
	 */
	private HttpServletRequest getServletRequest()
	  {
	    FacesContext facesContext = FacesContext.getCurrentInstance();
	    return (HttpServletRequest)facesContext.getExternalContext().getRequest();
	  }


	/**
	 * Exposes submitStatus, which only the constructor's catch block sets to true.
	 */
	public boolean getDisabledSubmit(){
		
		return submitStatus;
		
	}

}
