package oracle.sysman.db.pdb.ui.datarefresh.clone.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.ui.common.DBConfigTargetSelector;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.ui.common.DbLinkBean;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.datarefresh.clone.train.PdbCloneTrainViewBean;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *  View layer to provide support for the Source Destination page
 *  of the clone wizard.
 */

public class PdbSrcDestView {

	private PdbCloneTrainViewBean m_trainBean = null;
    private PdbSrcDestState m_srcDestState = null;
    private static final Logger s_logger = Logger.getLogger(PdbSrcDestView.class); 
    
	/**
	 * The view is built from the train bean fetched by name "trainBean"; if it is absent,
	 * m_srcDestState stays null and every handler below that touches the state will throw.
	 */
	public PdbSrcDestView(){
		// get the train bean
		m_trainBean = (PdbCloneTrainViewBean) DbProvCommonUIUtil.getEMObject ("trainBean", true);		
		if (m_trainBean != null) {
			// get the Source Destination state bean
			m_srcDestState = m_trainBean.getSrcDestState();
		}		
	}
	
	/**
	 * Methods retrieves the training state object of
	 * the Source Destination Page.
	 */
	public PdbSrcDestState getSrcDestState(){
		return m_srcDestState;
	}

	/**
	 * Method initializes the credential segment bean for the
	 * the source CDB.
	 * @param popupFetchEvent
	 */
	public void initSrcCdbCredBean(PopupFetchEvent popupFetchEvent){
		if(popupFetchEvent==null){
			return;
		}
		
		// The source CDB credential bean is built only once per state; later popups reuse the
		// existing bean, so choices made in it survive reopening the dialog.
		if(m_srcDestState.getSrcCdbCredsBean()==null){
			//create credentials objects
			EMCredsSegmentBean srcCdbCredsBean = EMCredentialObjectFactory
			.createCredsSegmentBean("srcCdbInstance");
	
			srcCdbCredsBean.setTitle(""); //$NON-NLS-1$
			srcCdbCredsBean.setInstruction(""); //$NON-NLS-1$
			boolean isSearchByCredSet = false;
			// Preferred-credential search is switched on only when a DBCredsSYSDBA preferred set
			// exists for the source CDB target; otherwise the bean starts in its default mode.
			if(CredsUtil.isPrefCredsSet("DBCredsSYSDBA", m_srcDestState.getSrcCdb().getTargetName(), m_srcDestState.getSrcCdb().getTargetType())){
				srcCdbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}
			srcCdbCredsBean.setSearchByCredSet(isSearchByCredSet);
			// Forces the SYSDBA role on the database credential, matching the single supported set
			// DBCredsSYSDBA below.
			srcCdbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true"); //$NON-NLS-1$
			
			// Setting the CredSet Restrictions for the DB creds
			srcCdbCredsBean.setSupportedCredSets(new String[] { "DBCredsSYSDBA" });
			
			// A failure here is logged and the bean is not stored, so this init is retried on the
			// next popup fetch.
			try{
					PdbCloneUiUtil.initCredsSegBean(srcCdbCredsBean, m_srcDestState.getSrcCdb().getTargetName(), m_srcDestState.getSrcCdb().getTargetType()
							, m_srcDestState.getSrcCdb().getTargetType());
			}catch(EMCredentialException e){
				s_logger.severe("Exception occured while initializing credential segment bean: "+e.getMessage(),e);
				return;
			}
			//store the bean in managed bean for srcCdbInstance instance
			m_srcDestState.setSrcCdbCredsBean(srcCdbCredsBean);
		}		
	}
	
	/**
	 * After the user selects the source CDB credentials from the popup dialog
	 * this methods gets the credential object and sets the state object with
	 * the credential reference for the source CDB. Also, while we have the DB
	 * reference credential we use to check if prerequisites for Hot Clone or 
	 * TDE is met. 
	 * @param dialogEvent
	 */
	public void onSelectSrcCdbCreds(DialogEvent dialogEvent){
		if(dialogEvent == null){
			return;
		}

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			if(m_srcDestState.getSrcCdbCredsBean() !=null){
				EMCredentialReference dbCredRef = null;
				try{
					//get credentials object
					dbCredRef = m_srcDestState.getSrcCdbCredsBean().getCredentialReference();
					// Credentials typed in as new are saved to the repository first, so the
					// reference stored on the CDB points at a persisted credential.
					if (dbCredRef.getCredReferenceType().equals(
							EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)dbCredRef;
						// The return value is ignored; the call appears to be made only for its
						// effect before the credential service and connection are fetched.
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						Connection reposConn = EMSecurityContext.getConnection();
						credService.saveCredentialReference(reposConn, newCredRef);
					}
					//set credentials
					m_srcDestState.getSrcCdb().setDbCredRef(dbCredRef);
					String dbCredsName = ConfigUtil.getCredName(dbCredRef);
					// The preferred set name is shown to the user as "Preferred Credentials"
					// rather than its internal set name.
					if("DBCredsSYSDBA".equals(dbCredsName)){
						dbCredsName = "Preferred Credentials";
					}
					m_srcDestState.setSrcCdbCredsName(dbCredsName);
					 // refresh the Source CDB component
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it1");
				}catch(SQLException e){
					s_logger.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
					// On either failure the method returns early, so the hot clone and TDE checks
					// below never run with a missing credential.
					return;
				}catch(EMCredentialException e){
					s_logger.severe("Exception while getting the source CDB credential reference: "+e.getMessage(),e);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
					return;
				}
				
				String cloneCategory = m_srcDestState.getCloneCategory();
				// The hot clone check applies only to the full_clone_pdb and create_tm_pdb
				// categories.
				if("full_clone_pdb".equals(cloneCategory) || "create_tm_pdb".equals(cloneCategory)){
					// check if the source CDB can be hot cloned
					try{
						if(PDBConfigUtil.isPdbHotCloneable(m_srcDestState.getSrcCdb().getTargetName(), m_srcDestState.getSrcCdb().getTargetType(), 
								dbCredRef.getCredential(), EMSecurityContext.getConnection())){
							m_srcDestState.setSrcHotClonePrereq(true);
							// When source and destination are the same CDB, the source result also
							// satisfies the destination prerequisite.
							if(!m_srcDestState.isSrcDestCdbDifferent()){
								m_srcDestState.setDestHotClonePrereq(true);
							}
							// refresh the clone options
							PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "pgl4");
						}
					}catch(Exception e){
						// we leave up to this up to the user and let reservation phase handle the case
						// if needed if an error occurs while determining if the source CDB is hot cloneable
						s_logger.warning("Exception determining if Hot Clone can be performed: "+e.getMessage(),e);
					}
				}
				// The TDE probe runs only while the source is not yet known to be TDE enabled;
				// once true it is never queried or cleared here again.
				if(m_srcDestState.isSrcTdeEnabled()==false){
					//check if source PDB is TDE enabled
					boolean srcPdbTdeEnabled = false;
					try{
						// The wallet check is made against the source PDB by name as an oracle_pdb
						// target, using the source CDB credential.
						srcPdbTdeEnabled = PDBConfigUtil.isTargetWalletEnabled(m_srcDestState.getSrcPdb().getName(), "oracle_pdb", 
								dbCredRef.getCredential());
						
						m_srcDestState.setSrcTdeEnabled(srcPdbTdeEnabled);
						// As with hot clone, a same-CDB clone copies the source TDE state to the
						// destination.
						if(!m_srcDestState.isSrcDestCdbDifferent()){
							m_srcDestState.setDestTdeEnabled(srcPdbTdeEnabled);
						}
						// refresh the clone options and the TDE password field on the destination
						// and source host configuration
						PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "plam7");
						PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "plam24");
						PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "plam25");						
					}catch(Exception e){
						s_logger.warning("Exception determining if source PDB is TDE enabled: "+e.getMessage(),e);
					}
				}
			}
		}		
	}

	/**
	 * This method initializes the host credentials for the source
	 * host.
	 * @param popupFetchEvent
	 */
	public void initSrcHostCredBean(PopupFetchEvent popupFetchEvent){
		if(popupFetchEvent==null){
			return;
		}
		
		// Built once per state, as with the source CDB bean.
		if(m_srcDestState.getSrcHostCredsBean()==null){
			//create host credentials beans
			EMCredsSegmentBean srcHostCredsBean = EMCredentialObjectFactory
					.createCredsSegmentBean("srcHostInstance");
	
			srcHostCredsBean.setTitle(""); //$NON-NLS-1$
			srcHostCredsBean.setInstruction(""); //$NON-NLS-1$
			boolean isSearchByCredSet = false;
			// get source host
			String srcHostTargetName = m_srcDestState.getSrcCdb().getDbHost().getName();
			String srcHostTargetType = "host";
			// For a RAC source, host credentials are resolved against the cluster with an empty
			// target name instead of a single host.
			if("rac_database".equals(m_srcDestState.getSrcCdb().getTargetType())){
				srcHostTargetName = ""; //$NON-NLS-1$
				srcHostTargetType = "cluster";
			}
			if(CredsUtil.isPrefCredsSet("HostCredsNormal", srcHostTargetName, srcHostTargetType)){
				srcHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}
			srcHostCredsBean.setSearchByCredSet(isSearchByCredSet);
			
			// Setting the CredSet Restrictions for the host creds
			srcHostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal"});
			
			try{
					PdbCloneUiUtil.initCredsSegBean(srcHostCredsBean, srcHostTargetName, srcHostTargetType 
							,"host");

			}catch(EMCredentialException e){
				s_logger.severe("Exception occured while initializing credential segment bean: "+e.getMessage(),e);
				return;
			}
			//store the bean in managed bean for srcHostInstance instance
			m_srcDestState.setSrcHostCredsBean(srcHostCredsBean);
		}
	}
	
	/**
	 * Method sets the selected credentials for the source host.
	 * @param dialogEvent
	 */
	public void onSelectSrcHostCreds(DialogEvent dialogEvent){
		if(dialogEvent == null){
			return;
		}

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			if(m_srcDestState.getSrcHostCredsBean() !=null){
				// Unlike the source CDB handler, failures here are logged without returning early,
				// but nothing runs after the try block anyway.
				try{
					//get host credentials segment bean
					EMCredentialReference srcHostCredRef = m_srcDestState.getSrcHostCredsBean().getCredentialReference();
					if (srcHostCredRef.getCredReferenceType().equals(
							EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)srcHostCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						credService.saveCredentialReference(EMSecurityContext.getConnection(), newCredRef);
					}
					//set credentials
					m_srcDestState.getSrcCdb().getDbHost().setCreds(srcHostCredRef);
					
					String credsName = ConfigUtil.getCredName(srcHostCredRef);
					// Host set names are compared ignoring case, while DB and ASM set names are
					// compared case-sensitively.
					if("HostCredsNormal".equalsIgnoreCase(credsName)){
						credsName = "Preferred Credentials";
					}
					m_srcDestState.setSrcHostCredsName(credsName);
					
					// refresh the Source Host Credentials & staging
					// area location
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it4");
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "cil11");
				}catch(SQLException e){
					s_logger.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
				}catch(EMCredentialException e){
					s_logger.severe("Exception occurred while getting credential reference", e);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
				}
			}
		}		
	}
	
	/**
	 * This method initializes the host credentials for the Hybrid
	 * Cloud Gateway host.
	 * @param popupFetchEvent
	 */
	public void initHybridCloudGatewayCredBean(PopupFetchEvent popupFetchEvent){
		// Unlike the source beans, this bean is rebuilt on every popup fetch, so a previous
		// selection in the dialog is discarded.
		if(popupFetchEvent==null){
			return;
		}
		
		//create hybrid cloud gateway host creds bean
			EMCredsSegmentBean hybridCloudGatewayCredsBean = EMCredentialObjectFactory
					.createCredsSegmentBean("hybridCloudGatewayInstance");
			hybridCloudGatewayCredsBean.setTitle(""); //$NON-NLS-1$
			hybridCloudGatewayCredsBean.setInstruction(""); //$NON-NLS-1$
			boolean isSearchByCredSet = false;
			// get Hybrid Cloud Gateway host
			String srcHostTargetName =  m_srcDestState.getHybridCloudGatewayBean().getHost();
			String srcHostTargetType = "host";
			if(CredsUtil.isPrefCredsSet("HostCredsNormal", srcHostTargetName, srcHostTargetType)){
				hybridCloudGatewayCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}
			hybridCloudGatewayCredsBean.setSearchByCredSet(isSearchByCredSet);
			
			// Setting the CredSet Restrictions for the host creds
			hybridCloudGatewayCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal"});
			
			try{
					PdbCloneUiUtil.initCredsSegBean(hybridCloudGatewayCredsBean, srcHostTargetName, srcHostTargetType 
							,"host");

			}catch(EMCredentialException e){
				s_logger.severe("Exception occured while initializing credential segment bean: "+e.getMessage(),e);
			}
			//store the bean in Hybrid Cloud Gateway cred bean
			m_srcDestState.setHybridCloudGatewayCredsBean(hybridCloudGatewayCredsBean);
	}
	
	/**
	 * After the user selects the host credentials for the Hybrid
	 * Cloud Gateway host, the credentials are set and we also
	 * get the temporary work directory on the Hybrid Cloud Gateway
	 * host.
	 * @param dialogEvent
	 */
	public void onSelectHybridCloudGatewayCreds(DialogEvent dialogEvent){
		if(dialogEvent == null){
			return;
		}

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			if(m_srcDestState.getHybridCloudGatewayCredsBean() !=null){
				try{
					//get host credentials segment bean
					EMCredentialReference hostCredRef = m_srcDestState.getHybridCloudGatewayCredsBean().getCredentialReference();
					if (hostCredRef.getCredReferenceType().equals(
							EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)hostCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						credService.saveCredentialReference(EMSecurityContext.getConnection(), newCredRef);
					}
					//set credentials on Hybrid Cloud Gateway host
					m_srcDestState.getHybridCloudGatewayBean().setHostCredRef(hostCredRef);
					
					String credsName = ConfigUtil.getCredName(hostCredRef);
					if("HostCredsNormal".equalsIgnoreCase(credsName)){
						credsName = "Preferred Credentials";
					}
					m_srcDestState.getHybridCloudGatewayBean().setHostCredsName(credsName);
					
					// refresh the Hybrid Cloud Gateway Host Credentials
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it6");
					
					// get temporary stage location
					String tmpWorkDir = PdbCloneUtil.fetchStageDirectory(EMSecurityContext.getConnection(), m_srcDestState.getHybridCloudGatewayBean().getHost());
					s_logger.info("Temporary work directory on the Hybrid Cloud Gateway host is: "+tmpWorkDir);
					// set the temporary stage location
					m_srcDestState.getHybridCloudGatewayBean().setTmpStagingLoc(tmpWorkDir);
					
					// refresh the Hybrid Cloud Gateway staging area location field 
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "plam19");
					
				}catch(SQLException e){
					s_logger.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
				}catch(EMCredentialException e){
					s_logger.severe("Exception occurred while getting credential reference", e);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
				}catch(Exception e){
					s_logger.severe("Exception while fetching temporary stage directory: "+e.getMessage(),e);
				}
			}
		}		
	}
	
	/**
	 * Method initializes the destination CDB database credentials.
	 * @param popupFetchEvent
	 */
	public void initDestCdbCredBean(PopupFetchEvent popupFetchEvent){
		// Rebuilt on every popup fetch, because the destination CDB can change between openings.
		if(popupFetchEvent==null){
			return;
		}
		//create destination database credentials
		EMCredsSegmentBean destCdbCredsBean = EMCredentialObjectFactory
				.createCredsSegmentBean("destCdbInstance");

		destCdbCredsBean.setTitle(""); //$NON-NLS-1$
		destCdbCredsBean.setInstruction(""); //$NON-NLS-1$
		boolean isSearchByCredSet = false;
		// When the destination is the same CDB, the source CDB supplies the target name and type
		// for credential lookup.
		ConsolidatedDB cdb = (m_srcDestState.isSrcDestCdbDifferent() ? m_srcDestState.getDestCdb() : m_srcDestState.getSrcCdb());
		if(CredsUtil.isPrefCredsSet("DBCredsSYSDBA", cdb.getTargetName(), cdb.getTargetType())){
			destCdbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
		}
		destCdbCredsBean.setSearchByCredSet(isSearchByCredSet);
		
		destCdbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true"); //$NON-NLS-1$
		// Setting the CredSet Restrictions for the DB creds
		destCdbCredsBean.setSupportedCredSets(new String[] { "DBCredsSYSDBA" });
		
		try{
				PdbCloneUiUtil.initCredsSegBean(destCdbCredsBean, cdb.getTargetName(), cdb.getTargetType()
						, cdb.getTargetType());
		}catch(EMCredentialException e){
			s_logger.severe("Exception occured while initializing credential segment bean: "+e.getMessage(),e);
			
		}
		//store the bean in managed bean for destCdbInstance instance
		m_srcDestState.setDestCdbCredsBean(destCdbCredsBean);			
	}
	
	/**
	 * This method retrieves the credentials for the destination
	 * CDB that the user selected and sets the name of the
	 * credentials.
	 * @param dialogEvent
	 */
	public void onSelectDestCdbCreds(DialogEvent dialogEvent){
		if(dialogEvent == null){
			return;
		}

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			if(m_srcDestState.getDestCdbCredsBean() !=null){
				// Declared outside the try so the hot clone check below can read it; if
				// getCredentialReference threw, it stays null and the check's NPE is swallowed by
				// its catch.
				EMCredentialReference dbCredRef = null;
				try{
					//get credentials object
					dbCredRef = m_srcDestState.getDestCdbCredsBean().getCredentialReference();
					if (dbCredRef.getCredReferenceType().equals(
							EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)dbCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						Connection reposConn = EMSecurityContext.getConnection();
						credService.saveCredentialReference(reposConn, newCredRef);
					}
					//set credentials
					m_srcDestState.getDestCdb().setDbCredRef(dbCredRef);
					String dbCredsName = ConfigUtil.getCredName(dbCredRef);
					if("DBCredsSYSDBA".equals(dbCredsName)){
						dbCredsName = "Preferred Credentials";
					}
					m_srcDestState.setDestCdbCredsName(dbCredsName);
					// refresh the View for Destination CDB creds
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it11");					
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "cil7");

				}catch(SQLException e){
					s_logger.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
				}catch(EMCredentialException e){
					s_logger.severe("Exception while getting the destination database credential reference: "+e.getMessage(),e);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
				}
				
				String cloneCategory = m_srcDestState.getCloneCategory();
				if("full_clone_pdb".equals(cloneCategory) || "create_tm_pdb".equals(cloneCategory)){
					// check if destination CDB can be hot cloned
					try{
						// Only the destination prerequisite is set here; the source flag is left
						// untouched.
						if(PDBConfigUtil.isPdbHotCloneable(m_srcDestState.getDestCdb().getTargetName(), m_srcDestState.getDestCdb().getTargetType(), 
								dbCredRef.getCredential(), EMSecurityContext.getConnection())){
							m_srcDestState.setDestHotClonePrereq(true);
							// refresh the clone options
							PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "pgl4");
						}
					}catch(Exception e){
						// we leave up to this up to the user and let reservation phase handle the case
						// if needed if an error occurs while determining if the destination database
						// is hot cloaneable
						s_logger.warning("Exception determining if Hot Clone can be performed: "+e.getMessage(),e);
					}
				}
			}
		}		
	}

	/**
	 * Method initializes the host credentials for the destination
	 * CDB that can either be the same as the source CDB or different.
	 * @param popupFetchEvent
	 */
	public void initDestHostCredBean(PopupFetchEvent popupFetchEvent){
		if(popupFetchEvent==null){
			return;
		}
		//create destination host credentials segment bean
		EMCredsSegmentBean destHostCredsBean = EMCredentialObjectFactory
				.createCredsSegmentBean("destHostInstance");

		destHostCredsBean.setTitle(""); //$NON-NLS-1$
		destHostCredsBean.setInstruction(""); //$NON-NLS-1$
		boolean isSearchByCredSet = false;
		// Same-CDB clones use the source CDB host; RAC targets switch to cluster credentials just
		// as on the source side.
		ConsolidatedDB cdb = (m_srcDestState.isSrcDestCdbDifferent() ? m_srcDestState.getDestCdb() : m_srcDestState.getSrcCdb());
		String destHostTargetName = cdb.getDbHost().getName();
		String destHostTargetType = "host";
		if("rac_database".equals(cdb.getTargetType())){
			destHostTargetName = ""; //$NON-NLS-1$
			destHostTargetType = "cluster";
		}
		if(CredsUtil.isPrefCredsSet("HostCredsNormal", destHostTargetName, destHostTargetType)){
			destHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
		}
		destHostCredsBean.setSearchByCredSet(isSearchByCredSet);
		
		// Setting the CredSet Restrictions for the host creds
		destHostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal"});
		
		try{
				PdbCloneUiUtil.initCredsSegBean(destHostCredsBean, destHostTargetName, destHostTargetType 
						,"host");

		}catch(EMCredentialException e){
			s_logger.severe("Exception occured while initializing credential segment bean: "+e.getMessage(),e);
		}
		
		//store the bean in managed bean for destHostInstance
		m_srcDestState.setDestHostCredsBean(destHostCredsBean);				
	}
	
	/**
	 * After the user selects the host credentials for the destination
	 * CDB, the credentials are set and the new name is updated in the
	 * user interface.
	 * @param dialogEvent
	 */
	public void onSelectDestHostCreds(DialogEvent dialogEvent){
		if(dialogEvent == null){
			return;
		}
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			
			if(m_srcDestState.getDestHostCredsBean() !=null){
				try{
					EMCredentialReference destHostCredRef = m_srcDestState.getDestHostCredsBean().getCredentialReference();
					if (destHostCredRef.getCredReferenceType().equals(
							EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)destHostCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						credService.saveCredentialReference(EMSecurityContext.getConnection(), newCredRef);
					}
					//set credentials
					if(m_srcDestState.isSrcDestCdbDifferent()){
						m_srcDestState.getDestCdb().getDbHost().setCreds(destHostCredRef);
					}else{
						m_srcDestState.getSrcCdb().getDbHost().setCreds(destHostCredRef);
					}
					
					String credsName = ConfigUtil.getCredName(destHostCredRef);
					if("HostCredsNormal".equalsIgnoreCase(credsName)){
						credsName = "Preferred Credentials";
					}
					m_srcDestState.setDestHostCredsName(credsName);
					// refresh the Destination host creds field
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it2");
				}catch(SQLException e){
					s_logger.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
				}catch(EMCredentialException e){
					s_logger.severe("Exception occurred while getting credential reference", e);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
				}
			}
		}	
	}

	/**
	 * Method initializes the ASM instance credentials.
	 * @param popupFetchEvent
	 */
	public void initAsmCredBean(PopupFetchEvent popupFetchEvent){
		if(popupFetchEvent==null){
			return;
		}
		//create destination ASM credentials segment bean
		EMCredsSegmentBean destAsmCredsBean = EMCredentialObjectFactory
				.createCredsSegmentBean("asmInstCreds");

		destAsmCredsBean.setTitle(""); //$NON-NLS-1$
		destAsmCredsBean.setInstruction(""); //$NON-NLS-1$
		
		// The chosen CDB is not used below; ASM lookup relies only on the stored ASM instance name
		// and the osm_instance type.
		ConsolidatedDB cdb = (m_srcDestState.isSrcDestCdbDifferent() ? m_srcDestState.getDestCdb() : m_srcDestState.getSrcCdb());
		boolean isSearchByCredSet = false;
		// With no ASM instance selected, the name passed here is null.
		if(CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", m_srcDestState.getAsmInstance(), "osm_instance")){
			destAsmCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
		}
		
		destAsmCredsBean.setSearchByCredSet(isSearchByCredSet);
		
		// Setting the CredSet Restrictions for the destination ASM creds
		destAsmCredsBean.setSupportedCredSets(new String[] { "ASMCredsSYSDBA" });
		
		try{
				PdbCloneUiUtil.initCredsSegBean(destAsmCredsBean, m_srcDestState.getAsmInstance(), "osm_instance" 
						, "osm_instance");
		}catch(EMCredentialException e){
			s_logger.severe("Exception occured while initializing credential segment bean: "+e.getMessage(),e);
			
		}
		//store the bean in managed bean for destAsmInstance
		m_srcDestState.setDestAsmCredsBean(destAsmCredsBean);		
	}
	
	/**
	 * After the user selects the ASM instance credentials for the destination
	 * CDB, the credentials are set and the new name is updated in the
	 * user interface.
	 * @param dialogEvent
	 */
	public void onSelectAsmCreds(DialogEvent dialogEvent){
		if(dialogEvent == null){
			return;
		}
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			
			if(m_srcDestState.getDestAsmCredsBean() !=null){
				EMCredentialReference asmCredRef = null;
				try{
					//get credentials object
					asmCredRef = m_srcDestState.getDestAsmCredsBean().getCredentialReference();
					if (asmCredRef.getCredReferenceType().equals(
							EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)asmCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						Connection reposConn = EMSecurityContext.getConnection();
						credService.saveCredentialReference(reposConn, newCredRef);
					}
					//set credentials
					m_srcDestState.setDestAsmCredRef(asmCredRef);
					String asmCredsName = ConfigUtil.getCredName(asmCredRef);
					if("ASMCredsSYSDBA".equals(asmCredsName)){
						asmCredsName = "Preferred Credentials";
					}
					m_srcDestState.setDestAsmCredsName(asmCredsName);
					// refresh the View for Destination ASM creds
					PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it3");					
					
				}catch(SQLException e){
					s_logger.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
				}catch(EMCredentialException e){
					s_logger.severe("Exception while getting the destination ASM credential reference: "+e.getMessage(),e);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
				}				
			}
		}
		
	}
	
	/**
	 * Method either re-initializes all the infrastructure for the destination CDB if
	 * selecting a refreshable clone and if user un-selects the refreshable clone
	 * then the source CDB configuration is copied to the destination
	 * infrastructure but can be changed later if the user so selects. 
	 * @param vce
	 */
	public void onSelectRefreshCheckbox(ValueChangeEvent vce){
		if(vce==null){
			return;
		}
		// Every destination-dependent value is cleared first, so switching the refreshable option
		// never leaves choices made for the previous destination.
		m_srcDestState.setDestCdbCredsName(null);
		m_srcDestState.setDestHostCredsName(null);
		
		m_srcDestState.setDestAsmCredsName(null);
		m_srcDestState.setAsmInstance(null);
		
		m_srcDestState.setDestHotClonePrereq(false);
		m_srcDestState.setDisplayDbLinkOption(false);
		m_srcDestState.setUseExistingDbLink(false);
		m_srcDestState.setUpgrade(false);
		m_srcDestState.setDestCdb(new ConsolidatedDB(null, null));
		
		
		// A refreshable clone starts out on the same CDB as the source, so destination settings
		// are seeded from the source CDB.
		if(m_srcDestState.isRefreshableClone()){
			m_srcDestState.setSrcDestCdbDifferent(false);
			
			// get source CDB
			ConsolidatedDB srcCdb = m_srcDestState.getSrcCdb();
			String hostTargetName = srcCdb.getDbHost().getName();
			String hostTargetType = "host";
			if("rac_database".equals(srcCdb.getTargetType())){
				hostTargetName = ""; //$NON-NLS-1$
				hostTargetType = "cluster";
			}
			// initialize the prereq for Hot Clone
			if(m_srcDestState.isSrcHotClonePrereq()){
				m_srcDestState.setDestHotClonePrereq(true);
			}
			
			// set the preferred credentials name, if destination host has preferred creds
			if(CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType)){
				m_srcDestState.setDestHostCredsName("Preferred Credentials");
			}

			try{
				// On Exadata, the ASM instance configured for the source host is reused for the
				// destination.
				if(m_srcDestState.isSrcExadata()){
					//if source database is on exadata machine, then select the asm instance as host
					//e.g. asm1.example.com
					// we re-use the configured ASM instance for the source CDB
					String asmInstance = DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), srcCdb.getDbHost().getName()); 
					// An empty lookup leaves the ASM instance null, so no ASM fields or preferred
					// ASM name are set.
					if(!DbProvCommonUtil.isNullOrEmpty(asmInstance)){
						s_logger.info("ASM Instance associated with the source host: "+asmInstance);
						m_srcDestState.setAsmInstance(asmInstance);
						if(CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", asmInstance, "osm_instance")){
							m_srcDestState.setDestAsmCredsName("Preferred Credentials");
						}
					}
				}else{
					// if source CDB is not on Exadata, we need to set the ASM instance to null
					// so it doesn't show on the User Interface
					m_srcDestState.setAsmInstance(null);
				}
			}catch(Exception e){
				s_logger.severe("Error initializing ASM details: "+e.getMessage(),e);
			}
		}else{
			// Non-refreshable clone defaults to a different destination CDB.
			m_srcDestState.setSrcDestCdbDifferent(true);
			// if the candidate list of CDBs is of size 1, then that can be used as a destination
			if(m_srcDestState.getCdbTargetGuidList().size()==1){
				// The single list entry is expected to be a target GUID string; the cast fails for
				// any other type.
				m_srcDestState.setDestCdbDetails((String) m_srcDestState.getCdbTargetGuidList().get(0));
			}
		}		
		// refresh the Candidate list of CDBs to which the refreshable clone can be
		// refreshed
		PdbCloneUiUtil.refreshComponentPartially(vce, "ph6");
		// refresh the Graphical user interface for the destination CDB
		PdbCloneUiUtil.refreshComponentPartially(vce, "ph7");
		// refresh the Destination user infrastructure section
		PdbCloneUiUtil.refreshComponentPartially(vce, "sbc4");
		// refresh the CDB configuration information row
		PdbCloneUiUtil.refreshComponentPartially(vce, "l2");
	}
	
	/**
	 * When the source container database is selected,  method copies the state
	 * of the source CDB to the destination if it is selected; otherwise the user
	 * specifies the destination CDB configuration.
	 * @param vce
	 */
	public void onSelectContainerCheckbox(ValueChangeEvent vce){
		if(vce == null){
			return;
		}
		m_srcDestState.setDestCdbCredsName(null);
		m_srcDestState.setDestHostCredsName(null);
		
		m_srcDestState.setDestAsmCredsName(null);
		m_srcDestState.setAsmInstance(null);
		
		m_srcDestState.setDestHotClonePrereq(false);
		m_srcDestState.setDisplayDbLinkOption(false);
		m_srcDestState.setUseExistingDbLink(false);
		// Unlike the refreshable handler, destination TDE state is also cleared here before being
		// re-derived.
		m_srcDestState.setDestTdeEnabled(false);
		m_srcDestState.setUpgrade(false);
		m_srcDestState.setDestCdb(new ConsolidatedDB(null, null));
		
		// The state flag has already been toggled by the checkbox, so true here means the checkbox
		// now selects the source CDB as destination and source values are copied, not a separate
		// CDB.
		if(m_srcDestState.isSrcDestCdbDifferent()){
			// get source CDB
			ConsolidatedDB srcCdb = m_srcDestState.getSrcCdb();
			String hostTargetName = srcCdb.getDbHost().getName();
			String hostTargetType = "host";
			if("rac_database".equals(srcCdb.getTargetType())){
				hostTargetName = ""; //$NON-NLS-1$
				hostTargetType = "cluster";
			}
			// initialize the prereq for Hot Clone
			if(m_srcDestState.isSrcHotClonePrereq()){
				m_srcDestState.setDestHotClonePrereq(true);
			}
			
			// set the preferred credentials name, if destination host has preferred creds
			if(CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType)){
				m_srcDestState.setDestHostCredsName("Preferred Credentials");
			}
			// initialize the TDE enabled on the source PDB
			m_srcDestState.setDestTdeEnabled(m_srcDestState.isSrcTdeEnabled());
			try{
				if(m_srcDestState.isSrcExadata()){
					//if source database is on exadata machine, then select the asm instance as host
					//e.g. asm1.example.com
					// we re-use the configured ASM instance for the source CDB
					String asmInstance = DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), srcCdb.getDbHost().getName()); 
					if(!DbProvCommonUtil.isNullOrEmpty(asmInstance)){
						s_logger.info("ASM Instance associated with the source host: "+asmInstance);
						m_srcDestState.setAsmInstance(asmInstance);
						if(CredsUtil.isPrefCredsSet("ASMCredsSYSDBA",asmInstance, "osm_instance")){
							m_srcDestState.setDestAsmCredsName("Preferred Credentials");
						}
					}
				}else{
					// if source CDB is not on Exadata, we need to set the ASM instance to null
					// so it doesn't show on the User Interface					
					m_srcDestState.setAsmInstance(null);
				}
			}catch(Exception e){
				s_logger.severe("Error initializing ASM details: "+e.getMessage(),e);
			}
		}else{
			// if the candidate list of CDBs is of size 1, then that can be used as a destination
			if(m_srcDestState.getCdbTargetGuidList().size()==1){
				m_srcDestState.setDestCdbDetails((String) m_srcDestState.getCdbTargetGuidList().get(0));
			}
		}		
		
		// refresh the Graphical user interface for the destination CDB
		PdbCloneUiUtil.refreshComponentPartially(vce, "it10");
		// refresh the Candidate list of destination CDBs field
		PdbCloneUiUtil.refreshComponentPartially(vce, "ph7");
		// refresh the Destination user infrastructure section
		PdbCloneUiUtil.refreshComponentPartially(vce, "sbc4");
		// refresh the TDE migration choice on the Clone options page
		PdbCloneUiUtil.refreshComponentPartially(vce, "plam7");
	}	

	/**
	 * Method sets the backup location selected from the file
	 * system popup window and refreshes its field.
	 * @param returnEvent
	 */
	public void onFileLocationSelection(ReturnEvent returnEvent){
		if(returnEvent==null){
			return;
		}
		String selPath = PdbCloneUiUtil.getSelectedPath(returnEvent);
		// A null path means nothing was selected, so the existing backup location is kept.
		if(selPath != null){
			m_srcDestState.setBackupLocation(selPath);
			DbCloneUIUtil.refreshComponentPartially(returnEvent, "it15");
		}		
	}	
	
	/**
	 * Method gets the source host bean to allow file selection.
	 * @return
	 */
	public ArrayList<RfbHostBean> getHostListForFileBrowser(){
		// The list always has exactly one entry, the source CDB host, so the browser only shows
		// that host.
		String srcHostName = m_srcDestState.getSrcCdb().getDbHost().getName();
		String[] arrTargetNames = {srcHostName};  //Interested only in src host for this wizard here.
		ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
		for (int i = 0; i < arrTargetNames.length; i++) {
			// The host name is trimmed; a null host name throws here.
			RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
			EMCredentialReference destHostCredRef = m_srcDestState.getSrcCdb().getDbHost().getCreds();
			if(destHostCredRef!=null){
				objBean.setCredentialReference(destHostCredRef);
			}
			listTargets.add(objBean);		
		}
		return listTargets;
	}	
	
	public String  getSelectionType(){
		return "single";
	}
	
	public String  getDisplayType(){
		return "RFS_DIRS";
	}
	
	/**
	 * Clearing the train mode switches the wizard out of its current mode.
	 */
	public void onAdvanced(ActionEvent actionEvent){
		if(actionEvent==null){
			return;
		}
		m_trainBean.setTrainMode("");
	}
	
    /**
     * Same single-host pattern for the gateway host; assumes a host has been chosen.
     */
    public ArrayList<RfbHostBean> getFwdHostListForFileBrowser(){
	    String fwdHostName = m_srcDestState.getHybridCloudGatewayBean().getHost();
	    String[] arrTargetNames = {fwdHostName};
	    ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
	    for (int i = 0; i < arrTargetNames.length; i++) {
	            RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
	            EMCredentialReference hostCredRef = m_srcDestState.getHybridCloudGatewayBean().getHostCredRef();
	            if(hostCredRef!=null){
	                    objBean.setCredentialReference(hostCredRef);
	            }
	            listTargets.add(objBean);		
	    }
	    return listTargets;
	}
	
	/**
	 * Method returns the list of all the Refresh Modes available
	 * @return list of Refresh Modes
	 */
	public List<SelectItem> getListOfRefreshModes(){
		List<SelectItem> listOfRefreshModes = new ArrayList<SelectItem>();
		SelectItem si = new SelectItem("AUTO", PdbCloneUiUtil.getResourceString("SRCDEST_AUTO_REFRESH"));
		si.setDescription(PdbCloneUiUtil.getResourceString("SRCDEST_AUTO_REFRESH_DESC"));
		listOfRefreshModes.add(si);
		si = new SelectItem("MANUAL", PdbCloneUiUtil.getResourceString("SRCDEST_MANUAL_REFRESH"));
		si.setDescription(PdbCloneUiUtil.getResourceString("SRCDEST_MANUAL_REFRESH_DESC"));
		listOfRefreshModes.add(si);
		return listOfRefreshModes;
	}

	/**
	 * Method returns the list of all Refresh frequency units
	 * available
	 * @return list of available Refresh Frequency Units
	 */
	public List<SelectItem> getListOfRefreshFreqUnits(){
		List<SelectItem> listOfRefreshFreqUnits = new ArrayList<SelectItem>();
		SelectItem si = new SelectItem("WEEK", PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_WEEKS_UNIT"));
		listOfRefreshFreqUnits.add(si);
		si = new SelectItem("DAY", PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_DAYS_UNIT"));
		listOfRefreshFreqUnits.add(si);
		si = new SelectItem("HOUR", PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_HOURS_UNIT"));
		listOfRefreshFreqUnits.add(si);
		si = new SelectItem("MINUTE", PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_MINUTES_UNIT"));
		listOfRefreshFreqUnits.add(si);
		
		return listOfRefreshFreqUnits;		
	}

	/**
	 * Method indicates whether mode (e.g. Auto, Manual) for Data Refresh
	 * should be shown.
	 */
	public boolean isShowRefreshModes(){
		ConfigManager mgr = ConfigManager.getInstance();
		// Refresh mode choice is hidden unless this configuration property is set to true.
		return mgr.getBooleanProperty("oracle.sysman.db.pdb.showRefreshModes", false);
	}
	
	/**
	 * Method prepares the host target selector that will be needed
	 * when selecting the Hybrid Cloud Gateway host.
	 * @param ae
	 */
	public void prepareHostTargetSelector(ActionEvent ae){
		if(ae==null){
			return;
		}
		HostTargetSelector hostTargetSelector = new HostTargetSelector();
		hostTargetSelector.setSingleSelect(true);
		hostTargetSelector.prepare();
	}

	/**
	 * Method processes the selected Hybrid Cloud Gateway host and gets
	 * the credentials for that host and it's associated temporary location.
	 * @param re
	 */
	public void returnFromHostTargetSelector(ReturnEvent re){
		if(re==null){
			return;
		}
		// get the target selector bean
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
		if(bean==null){
			return;
		}
		// get the list of selected targets
		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		// Only the first selected target is used; the selector is single-select.
		if(targets==null || targets.isEmpty()){
			return;
		}
		TargetSelectorTarget selectedTarget = targets.get(0);
		if(selectedTarget==null){
			return;
		}
		// reset the Hybrid Cloud Gateway values
		resetHybridCloudGateway();
		
		// set the host name
		m_srcDestState.getHybridCloudGatewayBean().setHost(selectedTarget.getTargetName());
		// refresh the host name
		PdbCloneUiUtil.refreshComponentPartially(re, "it16");
		
		// Credentials and the staging location are filled automatically only when preferred host
		// credentials exist; otherwise the user must choose them.
		if(CredsUtil.isPrefCredsSet("HostCredsNormal", selectedTarget.getTargetName(), "host")){
			m_srcDestState.getHybridCloudGatewayBean().setHostCredsName("Preferred Credentials");
			// get the credential reference for the host
			EMCredentialReference hostCredRef = null;
			try{
				// The empty first argument is passed as shown; the preferred HostCredsNormal set
				// for the host is read.
				hostCredRef = DbProvCommonUtil.getCredentialReference("", selectedTarget.getTargetName(), "host"
							,"HostCredsNormal");
				// set the host credentials reference
				m_srcDestState.getHybridCloudGatewayBean().setHostCredRef(hostCredRef);

				// get temporary stage location
				String tmpWorkDir = PdbCloneUtil.fetchStageDirectory(EMSecurityContext.getConnection(), selectedTarget.getTargetName());
				s_logger.info("Temporary work directory on the Hybrid Cloud Gateway host is: "+tmpWorkDir);
				// set the temporary stage location
				m_srcDestState.getHybridCloudGatewayBean().setTmpStagingLoc(tmpWorkDir);
				
			}catch(EMCredentialException e){
				// Any failure leaves the gateway credential and staging location null as set by
				// the reset.
				s_logger.severe("Exception while getting credential reference: "+e.getMessage(),e);
			}catch(SQLException e){
				s_logger.severe("Exception while getting credential reference: "+e.getMessage(),e);
			}catch(Exception e){
				s_logger.severe("Exception while fetching temporary stage directory: "+e.getMessage(),e);
			}				
		}
		// refresh the Status & Proactive Checks text
		PdbCloneUiUtil.refreshComponentPartially(re, "plam21");
		
		// refresh the Host Credentials name on the page
		PdbCloneUiUtil.refreshComponentPartially(re, "plam20");
		// refresh the temporary staging location available on the Hybrid Cloud Gateway host
		PdbCloneUiUtil.refreshComponentPartially(re, "plam19");
		
	}
	
	/**
	 * Method resets the values related to the Hybrid Cloud Gateway,
	 * so that the old values selected are reset/cleared for the new
	 * one.
	 */
	private void resetHybridCloudGateway(){
		m_srcDestState.getHybridCloudGatewayBean().setHost(null);
		m_srcDestState.getHybridCloudGatewayBean().setHostCredsName(null);
		m_srcDestState.getHybridCloudGatewayBean().setHostCredRef(null);
		m_srcDestState.getHybridCloudGatewayBean().setTmpStagingLoc(null);
	}
	
	/**
	 * Method gets the temporary work area directory selected from the
	 * file system popup window.
	 * @param returnEvent
	 */
	public void onStagingLocSelection(ReturnEvent returnEvent){
		if(returnEvent == null){
			return;
		}
		String selPath = PdbCloneUiUtil.getSelectedPath(returnEvent);
		if(selPath != null){
			m_srcDestState.getHybridCloudGatewayBean().setTmpStagingLoc(selPath);
			DbCloneUIUtil.refreshComponentPartially(returnEvent, "it7");
		}
	}

	/**
	 * Method prepares the CDB target selector that will be needed
	 * when selecting the destination CDB. Unless a test master is being
	 * created, the source CDB is passed so it can be excluded.
	 * @param ae
	 */
	public void prepareCdbTargetSelector(ActionEvent ae){
		if(ae==null){
			return;
		}
		
		CdbTargetSelector cdbTargetSelector = null;		
		// A test master may be created in the source CDB itself, so the source GUID is not passed
		// for exclusion.
		if(m_srcDestState.isTestMaster()){
			cdbTargetSelector = new CdbTargetSelector(m_srcDestState.getSrcCdb().getVersion());			
		}else{
			cdbTargetSelector = new CdbTargetSelector(m_srcDestState.getSrcCdb().getVersion(), m_srcDestState.getSrcCdb().getTargetGUID());	
		}
		cdbTargetSelector.setSingleSelect(true);
		cdbTargetSelector.prepare();
	}
	
	/**
	 * Method processes the selected CDB target and sets appropriately the
	 * CDB details as the destination CDB.
	 * @param re
	 */
	public void returnFromCdbTargetSelector(ReturnEvent re){
		if(re==null){
			return;
		}
		// get the target selector bean
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
		if(bean==null){
			return;
		}
		// get the list of selected targets
		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if(targets==null || targets.isEmpty()){
			return;
		}
		TargetSelectorTarget selectedTarget = targets.get(0);
		if(selectedTarget==null){
			return;
		}
		
		// reset the destination CDB credentials name
		m_srcDestState.setDestCdbCredsName(null);
		// reset the destination host credentials name and null out the ASM information
		m_srcDestState.setDestHostCredsName(null);
		m_srcDestState.setAsmInstance(null);
		m_srcDestState.setDestAsmCredsName(null);
		// Unlike the checkbox handlers, the ASM credential reference itself is also cleared here.
		m_srcDestState.setDestAsmCredRef(null);
		
		// reset the hot clone prerequisite for the destination
		m_srcDestState.setDestHotClonePrereq(false);
		
		//reset "use existing db link" property
		m_srcDestState.setDisplayDbLinkOption(false);
		m_srcDestState.setUseExistingDbLink(false);
		m_srcDestState.setDestTdeEnabled(false);
		m_srcDestState.setUpgrade(false);
		
		// set the destination CDB target guid
		m_srcDestState.setDestCdbDetails(selectedTarget.getTargetGUID());
		
		// refresh the destination CDB target name on the page
		PdbCloneUiUtil.refreshComponentPartially(re, "it10");
		
		// refresh the clone options
		PdbCloneUiUtil.refreshComponentPartially(re, "ph7");
		
		// refresh the View for Destination CDB host configuration
		PdbCloneUiUtil.refreshComponentPartially(re, "sbc4");
		
		// refresh the View for Destination CDB database configuration
		PdbCloneUiUtil.refreshComponentPartially(re, "plam24");
		
		// refresh the Destination TDE configuration area
		PdbCloneUiUtil.refreshComponentPartially(re, "plam7");
		
		// refresh the Destination context menu
		PdbCloneUiUtil.refreshComponentPartially(re, "l2");
	}		
	
	/**
	 * Class extends the DBConfigTargetSelector to support
	 * the selection of the Hybrid Cloud Gateway host, which can
	 * be any available host not monitored by a hybrid agent.
	 */
	private class HostTargetSelector extends DBConfigTargetSelector{
		
		public HostTargetSelector(){}
		
		@Override
		public void initialize(){
			setTargetSelectorSearchLabel(PdbCloneUiUtil.getResourceString("TARGET_HYBRID_CLOUD_GATEWAY_DISPLAY_NAME"));
			setInstructionalText(PdbCloneUiUtil.getResourceString("TARGET_HYBRID_CLOUD_GATEWAY_INSTR"));
			setTargetSelectorHeader(PdbCloneUiUtil.getResourceString("SRCDEST_SELECT_HYBRID_CLOUD_GATEWAY_HOST"));
		}
		
		@Override
		public String getTargetGuidSQL() {
			// Lists hosts that are currently up, excluding hosts whose agent reports a Type
			// property of hybridagent.
			return "SELECT mtgt.target_guid FROM mgmt_targets mtgt, mgmt_current_availability mca WHERE mca.target_guid = mtgt.target_guid AND mca.current_status = 1 AND mtgt.target_type='host' AND mtgt.target_guid NOT IN (SELECT mtgt.target_guid FROM mgmt_targets mtgt, mgmt_current_availability mca, gc_manageable_entities em, mgmt_target_properties tp WHERE mca.target_guid = mtgt.target_guid AND mca.current_status = 1 AND em.entity_guid = tp.target_guid AND mtgt.emd_url = em.emd_url AND em.entity_type = 'oracle_emd' AND tp.property_name = 'Type' AND tp.property_value = 'hybridagent' AND mtgt.target_type='host')";
		}		
	}

	/**
	 * Class extends the DBConfigTargetSelector to support more
	 * CDB versions including all patch sets for a CDB.
	 */
	private class CdbTargetSelector extends DBConfigTargetSelector{
		
		private String srcCdbVersion = null;
		private String srcCdbTargetGuid = null;
		
		/**
		 * Used for test masters, where the source CDB GUID stays null so it is not excluded.
		 */
		public CdbTargetSelector(String srcCdbVersion){
			this.srcCdbVersion = srcCdbVersion;
		}
		
		public CdbTargetSelector(String srcCdbVersion, String srcCdbTargetGuid){
			this.srcCdbVersion = srcCdbVersion;
			this.srcCdbTargetGuid = srcCdbTargetGuid;
		}
		
		@Override
		public void initialize(){
	       	addPropertyColumn(PdbCloneUiUtil.getResourceString("HOST"), "MachineName");
	    	addPropertyColumn(PdbCloneUiUtil.getResourceString("VERSION"), "DBVersion");			
			ArrayList<String> propertiesList = new ArrayList<String>();
	        propertiesList.add("MachineName");
	        propertiesList.add("DBVersion");
	        propertiesList.add("SID");
	        setPropertiesToFetch(propertiesList);			
			setTargetSelectorSearchLabel(PdbCloneUiUtil.getResourceString("TARGET_CDB_SEARCH_LABEL_DISPLAY_NAME"));
			setInstructionalText(PdbCloneUiUtil.getResourceString("CDB_TARGET_SEARCH_INSTR")); 
	        setTargetSelectorHeader(PdbCloneUiUtil.getResourceString("SRCDEST_SELECT_CONT_DB"));
	        
			List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
			// case-insensitive filter on the host name
			AbstractParameterizedTargetFilter targetNameFilter = new DBConfigTargetSelector.SQLParameterizedMatchFilter(
					new SQLFragmentTargetFilter("upper(--HOST_NAME--) LIKE upper(?)"));
			targetNameFilter.setActive(true);
			InputTextTargetFilterGroup targetNameInputFilterGroup = new InputTextTargetFilterGroup(
					targetNameFilter);
			targetNameInputFilterGroup.setValue(""); //$NON-NLS-1$
			targetNameInputFilterGroup.setDisplayName(PdbCloneUiUtil.getResourceString("HOST")); //$NON-NLS-1$
			targetNameInputFilterGroup.setVisible(true);
			filterGroups.add(targetNameInputFilterGroup);
			
			setFilterGroups(filterGroups); 			
		}

		@Override
		public String getTargetGuidSQL() {
			// Refreshable clones restrict candidates to CDBs of the same version; others accept
			// any CDB of the same major version.
			if(m_srcDestState.isRefreshableClone()){
				// just same-version & same-patch set as source as non-refreshable clone
				return PDBConfigUtil.getSqlForListOfSameVersionCdbs(srcCdbVersion, srcCdbTargetGuid);
			}
			// return list of cdbs for same-major version (all patch sets included)
			return PDBConfigUtil.getSqlForListOfCdbs(srcCdbVersion, srcCdbTargetGuid);
		}		
	}
}
