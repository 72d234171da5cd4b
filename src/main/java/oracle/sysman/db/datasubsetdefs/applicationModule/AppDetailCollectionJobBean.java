package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.Serializable;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Java backing bean for the Application Detail detection jobs pages
 *
 */
public class AppDetailCollectionJobBean implements Serializable, SubsetModelConstants {

	
	private String                 m_targetGUID               = null;
	private String                 m_jobName                  = null; 
	private String                 m_jobDescription           = null; 
	private String                 m_dsdName                  = null;
	private String                 m_dsmId                    = null;
	private Schedule               m_schedule                 = null;
	private String                 m_targetName               = null;
	private EMCredsSegmentBean     m_dbCredsBean              = null;
	private String                 actionId;
	private boolean                m_jobSubmitted             = false;
        private boolean                m_reassociate              = false;
        private boolean                m_importFlow               = false;
	private boolean                reassocValidTargetName     = false;

	/**
	 * The locale and bundle are fixed when the bean is created, so a locale change later in the
	 * session is not picked up.
	 */
	Locale m_locale = EMExecutionContext.getExecutionContext ().getLocale ();
	ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",m_locale);

	private static Logger m_log = Logger.getLogger (AppDetailCollectionJobBean.class);


	public AppDetailCollectionJobBean() {

        //Generate default values
        
        BindingContext  bc = BindingContext.getCurrent();
        DCBindingContainer bindings    = (DCBindingContainer)bc.getCurrentBindingsEntry();
		        
        try{
        // Job sequence
        ArrayList rows = SubsetModelUtil.getJobSequence();
	    // Only the first row's first column is used to make the job name unique, for example
	    // "APP_DETAIL_COLLECTION_" + "123". If this fails, the job name stays null until it is
	    // set.
	    String[] row = (String[]) rows.get(0);
	    m_jobName = "APP_DETAIL_COLLECTION_" + row[0];
        }
        catch (Exception e){
           m_log.severe("Exception getting job sequence", e);
        }

        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        Map pageFlowScope = afc.getPageFlowScope();

        //checked if this is being started from import flow
        SubsetImportBean importBean = (SubsetImportBean)pageFlowScope.get("db_datasubsetdefs_subsetimportbean");

        //if importBean is not null then it implies we are in Import flow
        if(importBean != null)
            setImportFlow(true);
	}

	/**
	 * Setter method for the Credentials Segment Bean for DB target.
	 * @param dbCredsBean The Credentials Segment Bean for DB target
	 */
	public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
		m_dbCredsBean = dbCredsBean;
	}	


	/**
	 * Getter method for the Credentials Segment Bean for DB target.
	 * @return m_dbCredsBean The Credentials Segment Bean for DB target
	 */
	public EMCredsSegmentBean getDbCredsBean() {

		// The segment is built once, on first access, from the current definition row. If any step
		// throws, the field stays null and the next call tries again; until then null is returned.
		if (m_dbCredsBean == null) {

			try {
				BindingContext  bc = BindingContext.getCurrent();
				DCBindingContainer binding     = (DCBindingContainer)bc.getCurrentBindingsEntry();
				DCIteratorBinding definitionsIterator = (DCIteratorBinding) binding.get("DSDDefinitionIterator");
				Row definitionsRow = definitionsIterator.getCurrentRow();
				// SrcGuid must be present and of type Raw. A null or other value throws here and
				// leaves the credentials segment unbuilt.
				m_targetGUID = ((Raw)definitionsRow.getAttribute("SrcGuid")).toString();
				// retrieve the target name and type from the repository
				ArrayList  targets = SubsetModelUtil.getTargetDBNameAndType(m_targetGUID);
				// Only the first row is used. Column 0 is the target name and column 1 is the
				// target type, which are used both for the credential filter and for prefill.
				String[] target = (String[]) targets.get(0);
				m_targetName = target[0];

				m_dbCredsBean  = oracle.sysman.emSDK.core.sec.credstore.
								 EMCredentialObjectFactory.createCredsSegmentBean(
								 "space_estimation_job_creds");

				// supported methods - default to edit mode
				m_dbCredsBean.setMode(
					oracle.sysman.emSDK.core.sec.credstore.ui.
						EMCredsSegmentBean.CredSegmentMode.
							CREDS_SEGMENT_MODE_EDIT_MODE);
				
				m_dbCredsBean.setActivity(
					oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.
						createDefaultActivity());

				// stripename
				m_dbCredsBean.setStripeName("TARGETS");
				m_dbCredsBean.setTitle(null);
				m_dbCredsBean.setInstruction(null);

				// new cred allowed? 
				m_dbCredsBean.setNewCredAllowed(true);

				// credential search options
				m_dbCredsBean.setSearchByCredName(true);
				m_dbCredsBean.setSearchByCredSet(true);

				// Set supported cred types
				m_dbCredsBean.setSupportedCredTypes(
					new String[]{"DBCreds"});

				// authenticating target type: this is used for filtering
				// purposes when showing saved creds
				m_dbCredsBean.setAuthenticatingTargetType(target[1]);				

				// set target info so the segment can be prefilled with
				// named credentials and default credential info
				m_dbCredsBean.setTarget(target[0], target[1]);	

				m_dbCredsBean.setAlwaysSaveNewCred(true);

				m_dbCredsBean.applyInputSettings();	

			} 		
			catch (Exception e) {
				m_log.severe("DSM jobbean exception: ",e);								
			}
		
		}

		return m_dbCredsBean;
	}	


	/**
	 * Setter method for the schedule.
	 * @param schedule 
	 */
	public void setSchedule(Schedule schedule) {
		m_schedule = schedule;
	}	


	/**
	 * Getter method for the schedule.
	 * @return schedule
	 */
	public Schedule getSchedule() {
		if (m_schedule == null) {
			m_schedule = new Schedule();
		}
		return m_schedule;
	}	

	/**
	 * Setter method for target guid.
	 * @param targetGUID The target guid
	 */
	public void setTargetGUID(String targetGUID) {
		m_targetGUID = targetGUID;
	}	
	

	/**
	 * Getter method for the target guid.
	 * @return m_targetGUID The target guid
	 */
	public String getTargetGUID() {
		return m_targetGUID;
	}	
	

	
	/**
	 * Setter method for the job name.
	 * @param jobName The job name
	 */
	public void setJobName(String jobName) {
		m_jobName = jobName;
	}	
	

	/**
	 * Getter method for job name.
	 * @return m_jobName The job name
	 */
	public String getJobName() {
		return m_jobName;
	}	
	

	
	/**
	 * Setter method for job description.
	 * @param jobDescription job description
	 */
	public void setJobDescription(String jobDescription) {
		m_jobDescription = jobDescription;
	}	
	

	/**
	 * Getter method for job description.
	 * @return m_jobDescription job description
	 */
	public String getJobDescription() {
		return m_jobDescription;
	}	

	
	/**
	 * Setter method for the dsd name.
	 * @param dsdName The dsd name
	 */
	public void setDsdName(String dsdName) {
		m_dsdName = dsdName;
	}	
	

	/**
	 * Getter method for dsd name.
	 * @return m_dsdName The dsd name
	 */
	public String getDsdName() {
		return m_dsdName;
	}	
	

	
	/**
	 * Setter method for the dsm id.
	 * @param dsmId The dsm id
	 */
	public void setDsmId(String dsmId) {
		m_dsmId = dsmId;
	}	
	

	/**
	 * Getter method for dsm id.
	 * @return m_dsmId The dsm id
	 */
	public String getDsmId() {
		return m_dsmId;
	}	


	//Action listener in case of database collection & detection jobs
	public void actionListener(ActionEvent actionEvent) {
            
		int    status = -1;
		String error  = "";
		String id = actionEvent.getComponent().getId();
		setActionId(id);
		BindingContext  bc  = BindingContext.getCurrent();
		// Get the Binding Container
		DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
		// Get the ADFbc iterator binding for the VO		
		DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
		Row defsRow = defsIterator.getCurrentRow();
		oracle.jbo.domain.Number dsmId = ((oracle.jbo.domain.Number)defsRow.getAttribute("DsmId"));
		oracle.jbo.domain.Number ddrmId = ((oracle.jbo.domain.Number)defsRow.getAttribute("DdrmId"));

		AdfFacesContext afc            = AdfFacesContext.getCurrentInstance();
		Map pageFlowScope = afc.getPageFlowScope();

		//checked if this is being started from import flow
		SubsetImportBean importBean = (SubsetImportBean)pageFlowScope.get("db_datasubsetdefs_subsetimportbean");

		// handle continue reassociate flow
		if (id.equals("cbContinueReassoc")) {
			// The flag is set before the target is validated and is never cleared here, so a later
			// submit sends PARAM_REASSOCIATE as true even if this validation failed.
			setReassociate(true);
			String targetNameFromLOV = (String)defsRow.getAttribute("TargetNameFromLOV");
			ArrayList tgtAssocsForADM = getTgtAssocsForADM();
			if (tgtAssocsForADM != null ) {
				String[] row = null;
				// verify if selected target is one of the associated targets
				reassocValidTargetName = false;
				for (int i=0; i < tgtAssocsForADM.size(); i++) {
					row = (String[]) tgtAssocsForADM.get(i);
					// The second column of each association row is the target name. The match is
					// exact and case-sensitive, and the loop stops at the first hit.
					if (row[1].equals(targetNameFromLOV)) {
						reassocValidTargetName = true;
						break;
					}
				}
				//report invalid targetname
				if (! reassocValidTargetName) {
					String[] fieldName = {SubsetModelUtil.getDisplayMessage("SOURCE_DATABASE", null)};
					String errMsg = SubsetModelUtil.getDisplayMessage("ERROR_PICK_VALID_VALUE_LOV", fieldName);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary", errMsg);
				}
				// The reassociate path returns here only when the association list exists. With no
				// associations the method falls through, skips the other branches because the id
				// matches none of them, and leaves reassocValidTargetName as it was.
				return;
			}
		}
		
		//handle continue case if this is part of the import process
		else if(id.equals("cbContinue") || id.equals("cbSwlibContinue")) {
			if(importBean != null)
			{
		       // First call updateApplicationsforCurrentDSD ops to persists the selected apps for current DSD
		       List<String> appShortNames = new ArrayList<String>();
		       // Each selected app is stored by its toString() value, so the list sent to the
		       // operation holds short names, not app objects.
		       for(Object selectedApp : importBean.getSelectedApps())
		       {
		    	   appShortNames.add(selectedApp.toString());
		       }
		       OperationBinding ob    = binding.getOperationBinding("updateApplicationsforCurrentDSD");            
		       Map pm                 = ob.getParamsMap();            
		       pm.put("appShortNames", appShortNames);           
		       ob.execute();			       		         	       
			} 	 
		}		
		// handle submit job
		else if(id.equals("cbSubmit")) {
                 
			HashMap jobParams = new HashMap();
			jobParams.put("PARAM_JOB_NAME", m_jobName);
			if (m_jobDescription != null) {
				jobParams.put("PARAM_JOB_DESCRIPTION",m_jobDescription);
			} else {
				jobParams.put("PARAM_JOB_DESCRIPTION", "");
			}
			jobParams.put("PARAM_JOB_SCHEDULE", getSchedule());
			jobParams.put("PARAM_REASSOCIATE", isReassociate());
			
			// This is the field, not getDbCredsBean(), so it is null if the page never rendered
			// the credentials segment.
			jobParams.put("PARAM_JOB_DB_CREDS_BEAN", m_dbCredsBean);


                        if(importBean != null)
                        {
        			jobParams.put("PARAM_IMPORT_BEAN", importBean);
                        }            

				
			// call the app detail collection job engine
			OperationBinding obJob    = binding.getOperationBinding("submitAppDetailCollectionJob");            
			Map pmJob                 = obJob.getParamsMap();            
			pmJob.put("jobParams", jobParams);           
			String executionId=(String)obJob.execute();

			
			// Successful execution ?
			if (executionId != null && executionId.length() > 0) {
				try {
					// The pending model changes are committed only after the job engine returns an
					// id, so a failed submit leaves them uncommitted.
					AdfUtil.invokeEL("#{bindings.Commit.execute}");   

					// Get a connection to repos
					Connection  reposConn    = SubsetModelUtil.getRepConnection();
					// Update the modification date in the DSM row
					SubsetExecUtils.updateDSMModificationDate(dsmId.toString(), reposConn );
					// Update the execution information in the DSM table
					SubsetModelUtil.insertExecutionDetails(dsmId, executionId, 4);		    
					// refresh and tableView iterator
					defsIterator.executeQuery();
					// This is reached only when every step above succeeds. getActionOutcome relies
					// on it before navigating to "submit".
					setJobSubmitted(true);
				}
				catch (Exception e) {
					m_log.severe("DSM ERROR:Error in adding dsm row",e);
					// Status 22 is passed to showMessage together with the exception text. That
					// text may be null when the exception has no message.
					status = 22;
					error = e.getMessage();
					SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);				    
				    
				}
				
				
			} 
			else {
				status = 22;
			}
		
		}

	}

	/**
	 * getActionOutcome
	 * @return
	 */
 	public String getActionOutcome() {
		// Only the ids of plain continue, a reassociation continue with a target on the associated
		// list, and a submit whose job was recorded lead anywhere. Any other id, including
		// cbSwlibContinue and a rejected reassociation, gives null, so navigation stays on the
		// current page.
		if (getActionId() != null && getActionId().length() > 0 ) {
			if (getActionId().equals("cbContinue") || (getActionId().equals("cbContinueReassoc") && reassocValidTargetName))  {
				return "continue";
			} 
			else if (getActionId().equals("cbSubmit") && isJobSubmitted()) { 
				return "submit";
			}
		}
		return null;
	}


	/**
	  * Sets the action Id that is related to a user click.
	  * @param actionId
	*/				
	 public void setActionId (String actionId) {
		 this.actionId = actionId;
	 }
				 
	 public String getActionId () {
		 return actionId;
	 }

	 /**
	  * Sets the job submission status of the job after the user has selected 
	  * Submit Job button.
	  * @param jobSubmitted
	*/
	public void setJobSubmitted (boolean jobSubmitted) {
            this.m_jobSubmitted = jobSubmitted;
	}
				
	public boolean isJobSubmitted () {
            return m_jobSubmitted;
	}

	 /**
	  * Sets the importFlow status of the import flow after the user has selected 
	  * Create button for a subset import.
	  * @param importFlow
	*/
	public void setImportFlow (boolean importFlow) {
	    this.m_importFlow = importFlow;
	}
				
	public boolean isImportFlow () {
	    return m_importFlow;
	}

	public ArrayList getTgtAssocsForADM() {
          ArrayList tgtAssocsForADM = null; 
          // retrieve the targets associated with the DDRM_ID
          try { 
	    BindingContext  bc = BindingContext.getCurrent();
            DCBindingContainer binding   = (DCBindingContainer)bc.getCurrentBindingsEntry();
	    DCIteratorBinding defsIterator = (DCIteratorBinding) binding.get("DSDDefinitionIterator");
            Row row = defsIterator.getCurrentRow();
            Object admID = row.getAttribute("DdrmId");
            // "-1" stands in for a missing DdrmId, so the lookup still runs without a null id.
            String admId = "-1";
            if (admID != null) {
              admId = admID.toString();
            }
            tgtAssocsForADM = SubsetModelUtil.getTgtAssocsForADM(admId);
            // An empty result and any exception are both reported as null, so callers test only
            // for null.
            if ( tgtAssocsForADM.size() == 0) {
              tgtAssocsForADM = null;
            }
          } 
          catch (Exception e) {
	    tgtAssocsForADM = null;
          }
	  return tgtAssocsForADM;      
	}
	 
	public void prepareTargetSelector (ActionEvent actionEvent) {
		// 1. Create the TS UI bean
		TargetSelectorUIBean bean = new TargetSelectorUIBean();
		
		// Passing null as the format arguments means the bundle text is used as a pattern with no
		// substitutions.
		String msg = MessageFormat.format(m_bundle.getString("SEARCH_AND_SELECT_DATABASE"), null);
		bean.setPageHeader(msg);
				
		//set single select
		bean.setSingleSelect(true);

		// 2. Set target type to choose from
		TargetSelectorSearchBean sbean = bean.getSearchBean();		
		List<String> types = Arrays.asList(new String[]
		        {"oracle_database",
                "rac_database", 
				"rac_instance",
		 		"oracle_pdb"});

		sbean.setTargetTypesToChooseFrom(types);				

		List<TargetInstance> targetsToInclude = new ArrayList<TargetInstance>();
		ArrayList tgtAssocsForADM = getTgtAssocsForADM();
		// When there are no associations, the include filter gets an empty list.
		if (tgtAssocsForADM != null) {
			for (int i=0; i < tgtAssocsForADM.size(); i++) {
				String[] row = (String[]) tgtAssocsForADM.get(i);
				TargetInstance ti = 
				new TargetInstance(row[2], row[1]);
				targetsToInclude.add(ti);
			}
		}
		ListJavaTargetFilter includeFilter =	new ListJavaTargetFilter(targetsToInclude);
		// The hidden filter limits the selector to targets associated with the current DdrmId,
		// within the four database types above.
		sbean.getHiddenFilters().add(includeFilter);			
		       
		// 3. Add as query parameters, callback information to return to this page
		// and the callback event receiver (returnFromTargetSelector event handler)
		TargetSelectorUtils.setTargetSelectorParameters(bean);
	}
	
	public void returnFromTargetSelector(ReturnEvent returnEvent) {

		String id = returnEvent.getComponent().getId();

		TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
		
		if (bean == null) return;

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		
		if (targets == null) return;

		// Only the first selection is used, and single select is turned on in
		// prepareTargetSelector.
		if (targets.size() ==0) return;

		setVOTargetInfo(targets.get(0).getTargetName(), 
				targets.get(0).getTargetType(), 
				targets.get(0).getTargetGUID());

		//reset value for targetNameFromLOV attribute for field
		RichInputText fld;
		if (id.equals("selectTargetsInSwlib")) {				
			// The full client id is needed when the return comes from the software library page,
			// where the field sits inside naming containers.
			fld = (RichInputText)AdfUtil.findComponent("emT:pt1:targetNameFromLOVId");
		} else {
			fld = (RichInputText)AdfUtil.findComponent("targetNameFromLOVId");
		}
		// The submitted value is cleared so the field shows the new model value instead of a stale
		// one on the partial refresh.
		fld.resetValue(); 
		RequestContext.getCurrentInstance().addPartialTarget(fld);
			        
	}
	
	private void setVOTargetInfo (String name, String type, String sGuid) {

            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
            Row defsRow = defsIterator.getCurrentRow();
	    defsRow.setAttribute("TargetNameFromLOV", name);
            defsRow.setAttribute("SrcName", name);

            // The name attributes are set even when the GUID cannot be parsed. In that case
            // SrcGuid keeps its previous value and the failure is only logged at fine level.
            Raw rGuid = null;
     
            try {
                rGuid = new Raw(sGuid);
		defsRow.setAttribute("SrcGuid", rGuid);
 	    }
 	    catch (Exception e) {
	 	m_log.fine("Exception ignored", e);
    	    }

	}

	 /**
	  * Sets the reassociate flag.
	  * @param reassociate
	*/
	public void setReassociate (boolean reassociate) {
	    this.m_reassociate = reassociate;
	}
				
	public boolean isReassociate () {
	    return m_reassociate;
	}
}
