/*
 * Tracks one deployment-procedure run of a database upgrade for display and drives actions on it.
 * The constructor loads the run, resolves its root GUID and builds the step list once.
 * updateInstanceDetails then refreshes that same list from the run's step states: it sets status
 * text, icons, elapsed time and links, adds per-target child rows, marks the first active
 * breakpoint and drops skipped steps. A refresh also records the failed state that ignore() later
 * acts on. Resubmission and GI rollback submit new runs and chain them to the root through
 * ROOT_GUID and CHILD_GUIDS custom attributes, which initializeHistoryData reads back to list
 * related runs.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.api.ProvAppInstanceStepDetails;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStepUtil;
import oracle.sysman.db.provupgrade.model.util.ProvAppInstanceStepDataUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProvAppInstanceStepDetailsImpl implements ProvAppInstanceStepDetails{

	/**
	 * GUID of the execution this object tracks; every control action and every refresh works on
	 * it.
	 */
	private String 							executionGuid 	= null;
	/**
	 * GUID of the first execution in a resubmission chain: the ROOT_GUID custom attribute when
	 * set, otherwise executionGuid.
	 */
	private String							rootGuid		= null;
	/**
	 * Reopened by getConnection when null or closed, so it is not assumed to stay valid between
	 * calls.
	 */
	private Connection 						conn 			= null;
	private ResourceBundle 					rb 				= null;
	/**
	 * Built once in initializeStepData and changed in place by each refresh; entries removed as
	 * skipped by one refresh are not restored by later ones.
	 */
	private List<InstanceStepData> 			stepDataList	= null;
	/**
	 * This and the next two fields are filled only by initializeHistoryData; before that they keep
	 * their initial values.
	 */
	private String  						lastChildGuid   = null;
	List<ProcedureExecutionInfo>            relatedExecutions = null;
	private boolean 						hasChildExecution = false;
	/**
	 * Cached execution, replaced together with status by getRenewedProcedureExecution.
	 */
	private ProcedureExecution 				procedureExecution = null;
	private Status							status 			   = null;

	private static final Logger logger = Logger.getLogger(ProvAppInstanceStepDetailsImpl.class);

	/**
	 * Query parameter keys for the status-detail links built in setUrl; both are given the root
	 * state's execution GUID.
	 */
	private static final String instanceGUID = "instanceGUID";
	private static final String executionGUID = "executionGUID";
	
	private StepState failedState = null; // last failed step state, used by ignore()

	/**
	 * Falls back to the security context's connection when the given one is null or closed, then
	 * loads everything; SQL and procedure-framework errors from loading reach the caller.
	 */
	public ProvAppInstanceStepDetailsImpl(Connection conn, String executionGuid, ResourceBundle rb) throws SQLException, PAFException{
		this.conn = conn;
		this.rb = rb;

		if(this.conn == null || this.conn.isClosed()){
			EMSecurityContext.getSecurityContext();
			this.conn = EMSecurityContext.getConnection();
		}

		this.executionGuid = executionGuid;
		initializeStepData();
	}

	private void initializeStepData() throws SQLException, PAFException{
		// Loads the execution, its status and the step list for this run; the list depends on
		// database type, software source and destination version, all read from the submission
		// data.
		ProcedureManagerFactory procMgrFactory = ProcedureManagerFactory.instance(conn);
		ProcedureExecutionManager execManager = procMgrFactory.getExecutionManager();
		procedureExecution = execManager.getExecution(executionGuid);
		// Runs after the execution is loaded because the root GUID is read from its custom
		// attributes.
		setRootGuid();
		status = execManager.getStatus(executionGuid);
		Procedure proc = procedureExecution.getProcedure();
		String databaseType = DbProvCommonProcedureUtil.getVariableValueAsString(procedureExecution.getSubmissionData(), 
				"DATABASE_TYPE");
		// Starts from DATABASE_TYPE and is overridden for upgrade-only runs; if both upgrade-only
		// checks were true, the single-instance value wins because it is assigned last.
		String localTargetType = databaseType;
		if(DbUpgradeStateUtil.isRACUpgradeOnly(procedureExecution.getSubmissionData()))
		{
			localTargetType = "RAC_DATABASE_ONLY";
		}
		if(DbUpgradeStateUtil.isSIDBUpgradeOnly(procedureExecution.getSubmissionData()))
		{
			localTargetType = "SINGLE_INSTANCE_DATABASE_ONLY";
		}

		String softwareOption = DbProvCommonProcedureUtil.getVariableValueAsString(procedureExecution.getSubmissionData(), 
				"SOURCE_FOR_DATABASE_SOFTWARE");
		
		
		String destinationDbVersion = DbProvCommonProcedureUtil.getVariableValueAsString(procedureExecution.getSubmissionData(), 
		                                               "DESTINATION_DB_VERSION");
		
		stepDataList = DbUpgradeStepUtil.getSteps(proc, localTargetType, softwareOption, destinationDbVersion);
	}

	private void setRootGuid() throws PAFException, SQLException
	{
		String customRootGuid = null;
		// A null execution leaves customRootGuid null, so the execution's own GUID becomes the
		// root.
		if(procedureExecution!=null)
		{
			customRootGuid = procedureExecution.getCustomAttributeValue("ROOT_GUID");
		}
		if(DbProvCommonUtil.isNullOrEmpty(customRootGuid))
		{
			rootGuid = getExecutionGuid();
		}else
		{
			rootGuid = customRootGuid;
		}
	}
	
	/**
	 * Computational, procedure and manual steps are shown from their single state directly; every
	 * other type, such as parallel or rolling phases, is handled as a parent with per-target child
	 * rows.
	 */
	private boolean checkIfRootNodeStep(Step step)
	{
		boolean rootStep = false;
		StepType stepType = step.getStepType();
		if(stepType.equals(StepType.COMPUTATIONAL_STEP) || stepType.equals(StepType.PROC_STEP) ||
				stepType.equals(StepType.MANUAL_STEP))
		{
			rootStep = true;
		}else
		{
			rootStep = false;
		}

		return rootStep;
	}

	private void addInstanceDetailsToSteps(List<InstanceStepData> stepDataList, ProcedureExecution procExec)
	{
		Iterator<InstanceStepData> iterator = null;
		InstanceStepData instanceData 		= null;
		List<StepState> stepStateList 		= null;
		Step step 							= null;
		boolean breakpointset				= false;
		StepType sType;

		// Does nothing for an empty list or a null execution, so earlier display values stay in
		// place.
		if(stepDataList != null && stepDataList.size()>0)
		{
			if(procExec!=null)
			{
				// The execution root state supplies the GUID used in procedure and phase links.
				StepState rootStepState = procExec.getExecutionRoot();
				for (iterator = stepDataList.iterator(); iterator.hasNext();) {
					instanceData = (InstanceStepData)iterator.next();
					step = instanceData.getStep();  // this step object is present inside procedure execution
					stepStateList = procExec.getStepStates(step);  // get step state for this step

					if(instanceData.getChildren()!=null)
					{
						// Child rows are rebuilt on every refresh, so clearing keeps them from
						// piling up across calls.
						instanceData.getChildren().clear();  // this list needs to be unique everytime
					}

					if (stepStateList!=null && stepStateList.size() > 0) {
						if(checkIfRootNodeStep(step))  // to check if state is for phase or host step 
						{
							setRootStepData(instanceData, stepStateList, procExec, rootStepState);
						}else
						{
							setParentNodeData(instanceData, stepStateList, procExec, rootStepState);
						}
					} else {
						// With no states yet, only top-level phases get a status line, which
						// setStatusString takes from the parent step or leaves as pending.
						sType = step.getStepType();
						if (sType.equals(StepType.PARALLEL_PHASE_STEP) || sType.equals(StepType.ROLLING_PHASE_STEP))
						{   //It is possible that top level parallel or rolling phase is not created as steps are not begin executed
							setStatusString(instanceData, step, null, procExec, true);
						}
					}

					// The flag is carried through the loop so only the first active breakpoint in
					// list order is marked.
					breakpointset = setBreakPointInInstanceData(instanceData, breakpointset, procExec);
				}

				// Skipped steps are found by comparing the status text with SKIPPED in the
				// bundle's locale, the same locale setStatusString uses; removal goes through the
				// iterator so the list can shrink while being walked.
				Iterator<InstanceStepData> iterator2 = stepDataList.iterator();
				while(iterator2.hasNext()){
					instanceData = iterator2.next();
					if(Status.SKIPPED.getString(rb.getLocale()).equals(instanceData.getStatusText())){
						iterator2.remove();
					}
				}
			}
		}
	}

	private void setRootStepData(InstanceStepData instanceData, List<StepState> stepStateList, ProcedureExecution procExec, 
			StepState rootStepState)
	{
		StepState stepState = stepStateList.get(0); //stepStateList will contain only one entry
		// Only the first state is used; the caller has already checked that the list is non-empty.
		instanceData.setStepState(stepState);
		instanceData.setStatus(stepState.getStatus());
		setImageIcon(instanceData, stepState, false);
		instanceData.setTimeElapsed(ProvAppInstanceStepDataUtil.getTimeElapsed(stepState, rb));
		// Passes phase=true, so no current-step suffix is added to the status text.
		setStatusString(instanceData, null, stepState, procExec, true);	
		setUrl(instanceData, null, stepState, rootStepState);
	}

	private void setParentNodeData(InstanceStepData instanceData, List<StepState> stepStateList, ProcedureExecution procExec,
			StepState rootStepState)
	{
		// Status, time and links of a parent row come from the first state of its parent step, or
		// of its own step when no parent step is set, while its child rows come from the given
		// states.
		Step parentStep = (instanceData.getParentStep() == null)?instanceData.getStep():instanceData.getParentStep();
		List<StepState> parentStepStateList = procExec.getStepStates(parentStep);
		StepState parentStepState = parentStepStateList.get(0);
		instanceData.setStatus(parentStepState.getStatus());
		instanceData.setTimeElapsed(ProvAppInstanceStepDataUtil.getTimeElapsed(parentStepState, rb));
		setImageIcon(instanceData, parentStepState, true);
		setStatusString(instanceData, parentStepState.getStep(), parentStepState, procExec, true);
		setUrl(instanceData, null, parentStepState, rootStepState);

		// Runs after the parent row's own links are set; for phase steps, setUrl then sets the
		// phase link on the parent again for each leaf but puts the step status link on the leaf.
		addChildNodes(instanceData, stepStateList, procExec, rootStepState);
	}

	private void addChildNodes(InstanceStepData instanceData, List<StepState> stepStateList, ProcedureExecution procExec,
			StepState rootStepState)
	{
		InstanceStepData leaf 				= null;
		String tgtDisplayName				= null;
		List<StepState> targetStepStates	= null;
		List<StepState> stpStates			= null;

		// Walks three levels: each given state, its per-target children, and their per-instance
		// children; only the innermost level becomes leaf rows.
		for(StepState stepState:stepStateList)
		{
			if(stepState!=null)
			{
				targetStepStates = stepState.getChildren();
				if(targetStepStates!=null && targetStepStates.size()>0)
				{
					for(StepState stpState:targetStepStates)
					{  // step state wrt targets of the step
						if(stpState!=null)
						{
							stpStates = stpState.getChildren();
							for(StepState state:stpStates)
							{  // step states wrt target instances
								leaf = new InstanceStepData();
								// The label may chain several targets; see getTargetDisplayName.
								tgtDisplayName = getTargetDisplayName(state, instanceData);
								leaf.setStepName(tgtDisplayName);
								leaf.setStatus(state.getStatus());
								leaf.setStepState(state);
								leaf.setTimeElapsed(ProvAppInstanceStepDataUtil.getTimeElapsed(state, rb));

								instanceData.addChildNode(leaf);

								setImageIcon(leaf, state, true);
								leaf.setParent(instanceData);	

								Step currStepUnderExec = state.getStep();  // this step is queued under exec

								leaf.setStep(currStepUnderExec);
								// Non-phase mode adds the step now running on this instance to the
								// leaf's status unless that status is completed.
								setStatusString(leaf, currStepUnderExec, state, procExec, false);
								// Passes the outer state rather than the leaf's, so the phase link
								// is built from the outer step, while the leaf's job link comes
								// from its own state.
								setUrl(instanceData, leaf, stepState, rootStepState);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Marks at most the first breakpoint: its step state is ACTION_REQUIRED or, when that step has
	 * no state yet, its condition variable in the execution data equals true ignoring case.
	 * Entries reached before one is found get breakAfter reset to false; entries after it keep
	 * their earlier values.
	 */
	private boolean setBreakPointInInstanceData(InstanceStepData instanceData, boolean breakpointset,
			ProcedureExecution procExec)
	{
		List<StepState> stepStates = null;
		boolean bSet 			   = breakpointset;

		if(instanceData.getBreakPoint()!=null)
		{
			if(!bSet)   // set breakpoint variables for first breakpoint only
			{
				Step breakPointStep = instanceData.getBreakPoint();
				stepStates = procExec.getStepStates(breakPointStep);

				instanceData.setBreakAfter(Boolean.FALSE);

				if(stepStates!=null && stepStates.size()>0)
				{
					// Recorded for startDeploymentInstance, which completes only breakpoints in
					// ACTION_REQUIRED.
					instanceData.setBreakPointStatus(stepStates.get(0).getStatus());

					if(stepStates.get(0).getStatus().equals(Status.ACTION_REQUIRED))
					{
						instanceData.setBreakAfter(Boolean.TRUE);
						bSet = true;
					}
				}else
				{   //need to check if the condition name is set to true
					String condName = instanceData.getBreakPointConditionName();
					if(!DbProvCommonUtil.isNullOrEmpty(condName))
					{
						String val = ProvAppInstanceStepDataUtil.getVariableValueAsString(procExec.getExecutionData(),condName);
						if(!DbProvCommonUtil.isNullOrEmpty(val))
						{
							if(val.equalsIgnoreCase(Boolean.TRUE.toString()))
							{
								instanceData.setBreakAfter(Boolean.TRUE);
								bSet = true;
							}
						}
					}
				}
			}
		}
		
		return bSet;
	}

	/**
	 * Leaves the icon unchanged when the state or data is null or no branch applies, for example a
	 * leaf-style call on a phase step.
	 */
	private void setImageIcon(InstanceStepData instStepData, StepState state, boolean hasChild)
	{
		Step step = null;
		
		if(state!=null && instStepData!=null)
		{
			step = state.getStep();
			if(!hasChild)
			{
				if(checkIfRootNodeStep(step))
				{
					instStepData.setImageIcon("/images/file_ena.png");
				}
			}else
			{
				if(step.getStepType().equals(StepType.PARALLEL_PHASE_STEP) || step.getStepType().equals(StepType.ROLLING_PHASE_STEP))
				{
					instStepData.setImageIcon("/images/folder_ena.png");
				}else
				{
					Target tgt = state.getTarget();  // this is the target on which the step is running
					if(tgt!=null)
					{
						// Any target type other than oracle_database, not only host, gets the host
						// icon.
						if(tgt.getType().equals("oracle_database"))
						{
							instStepData.setImageIcon("/images/database_ena.png");
						}else
						{
							instStepData.setImageIcon("/images/host_ena.png");
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a leaf row's label. When the row has no parent step, or the leaf's step is that
	 * parent step, the label is just the leaf's target name; otherwise it climbs two parent links
	 * at a time, putting each target first. For example, a leaf on db1 whose grandparent state
	 * runs on a host with ORACLE_HOME OH1 gives "OH1 => db1".
	 */
	private String getTargetDisplayName(StepState stepState, InstanceStepData instanceData)
	{
		Target tgt = null;
		// Stays empty when no target supplies a name.
		String tgtDisplayName = "";
		Step step = stepState.getStep();
		StepState currStepState = stepState;

		if(instanceData.getParentStep()== null || step.getName().equals(instanceData.getParentStep().getName()))
		{
			tgt = currStepState.getTarget();
			if(tgt!=null)
			{
				tgtDisplayName = tgt.getName();
			}
		}else
		{   //because of rolling nested parallel phases, the target different from parent may also appear
			// Stops when a state's step matches the parent step by name or when a state has no
			// step.
			while(step!=null && !step.getName().equals(instanceData.getParentStep().getName()))
			{
				tgt = currStepState.getTarget();
				if(tgt!=null && !DbProvCommonUtil.isNullOrEmpty(tgt.getName()))
				{
					String tgtName = getTgtName(tgt);
					tgtDisplayName = DbProvCommonUtil.isNullOrEmpty(tgtDisplayName)?tgtName:
						tgtName+" => "+tgtDisplayName;
				}
				currStepState = currStepState.getParent().getParent();  //this will help in bypassing parallel and rolling phase
				step = currStepState.getStep();
			}
		}

		return tgtDisplayName;
	}

	/**
	 * Host targets are labelled by their ORACLE_HOME property when it is a scalar, otherwise by
	 * name; other targets are labelled by name.
	 */
	private static String getTgtName(Target tgt)
	{
		String tgtName = tgt.getName();
		if(tgt!=null && !DbProvCommonUtil.isNullOrEmpty(tgt.getType()) && tgt.getType().equals("host"))
		{  //get oracle home name
			tgtName = tgt.getName();

			ValueObject propval = tgt.getProperty("ORACLE_HOME");
			if(propval != null && propval instanceof ScalarValue){
				ScalarValue scVal = (ScalarValue)propval;
				tgtName = scVal.getActualValue();
			}
		}

		return tgtName;
	}

	/**
	 * Text starts as the localized pending string and is replaced only when a status is found,
	 * either from the given state or, for phase rows without a state, from the first state of the
	 * parent step.
	 */
	private void setStatusString(InstanceStepData instanceData, Step currStepUnderExec, StepState stepState, 
			ProcedureExecution procExec, boolean phase)
	{
		Status currStatus 	= null;
		StepState parentState = null;

		if(stepState != null){
			currStatus = stepState.getStatus();
		}

		instanceData.setStatusText(rb.getString("INST_TRACK_PENDING_STATUS"));

		if(currStatus == null && phase && instanceData.getParentStep() != null){
			List<StepState> parentStepStates = procExec.getStepStates(instanceData.getParentStep());  // get first instance of the step
			if(parentStepStates != null && parentStepStates.size() > 0){
				parentState = parentStepStates.get(0);
				if(parentState != null && parentState.getStatus() != null){
					currStatus = parentState.getStatus();
				}
			}
		}

		if(currStatus!=null)
		{
			String statusText = currStatus.getString(rb.getLocale());	
			// Only leaf rows (phase false) with a known step get the suffix; a running leaf then
			// shows its status text, ": " and the step's localized display name, or the raw step
			// name when there is none.
			if(currStepUnderExec!=null && !phase && 
					!(currStatus.equals(Status.COMPLETED) || currStatus.equals(Status.COMPLETED_WITH_ERRORS)) )
			{ //append to status text the step that is currently under execution only if step 
				//status is not completed or completed with errors
				String stepname = currStepUnderExec.getName();
				if(currStepUnderExec.getDisplayName()!=null)
				{
					stepname = currStepUnderExec.getDisplayName().getString(rb.getLocale());
				}
				
				statusText = statusText+": "+stepname;
			}
			instanceData.setStatusText(statusText);
			// The last FAILED state met during a refresh wins, and the field keeps it across
			// refreshes until another failure replaces it.
			if(currStatus.equals(Status.FAILED))
			{  // do not set any other state for ignore / resubmit. Ignore will always be for 
				//current failed step
				failedState = stepState;	
			}
		}
	}

	/**
	 * Link choice follows the row's own step type, not the child's; only the phase branch uses
	 * childData.
	 */
	private void setUrl(InstanceStepData instanceData, InstanceStepData childData, StepState stepState,
			StepState rootStepState)
	{
		StepType sType = instanceData.getStep().getStepType();
		Map<String, String> urlMap   = null;
		String dstURL = null;
		InstanceStepData data = null;

		if(sType.equals(StepType.COMPUTATIONAL_STEP))
		{
			if(!DbProvCommonUtil.isNullOrEmpty(stepState.getJobExecID()))
			{
				String jobURL = getJobUrl(stepState);
				instanceData.setJobLink(jobURL);
				instanceData.setExecId(stepState.getJobExecID());
				instanceData.setStepStatusLink(jobURL);
			}
		}else if(sType.equals(StepType.PROC_STEP))
		{   
			urlMap = new HashMap<String, String>();
			// Both keys carry the root state's execution GUID, and guid carries the step's name.
			urlMap.put(instanceGUID, rootStepState.getExecutionGUID());
			urlMap.put(executionGUID, rootStepState.getExecutionGUID());

			urlMap.put("guid", stepState.getStep().getName());

			String destURL = URLUtil.getURL("../console/paf/procedureStatusDetail", urlMap);
			instanceData.setJobLink(destURL);
			instanceData.setStepStatusLink(destURL);
		}else if(sType.equals(StepType.MANUAL_STEP))
		{
			// Manual steps clear both links, removing any set earlier.
			instanceData.setStepStatusLink(null);
			instanceData.setJobLink(null);
		}else if(sType.equals(StepType.PARALLEL_PHASE_STEP) || 
				sType.equals(StepType.ROLLING_PHASE_STEP))
		{
			urlMap = new HashMap<String, String>();
			urlMap.put(instanceGUID, rootStepState.getExecutionGUID());
			urlMap.put(executionGUID, rootStepState.getExecutionGUID());

			urlMap.put("guid", stepState.getStep().getName());

			dstURL = URLUtil.getURL("../console/paf/procedureStatusPhaseDetail", urlMap);
			data = instanceData;
			data.setJobLink(dstURL);

			if(childData!=null)
			{   //if there is a child job is attached at host step level
				data = childData;
				if(!DbProvCommonUtil.isNullOrEmpty(data.getStepState().getJobExecID()))
				{
					String jobURL = getJobUrl(data.getStepState());
					data.setJobLink(jobURL);
					// The execId and the job link both come from the child's own state.
					data.setExecId(data.getStepState().getJobExecID());
				}
			}

			// With a child, the status link goes to the leaf, and the parent keeps the one set
			// when its own row was handled.
			data.setStepStatusLink(dstURL);
		}
	}

	/**
	 * Builds the job run details link from the state's job execution id with showExpended set to
	 * true.
	 */
	private static String getJobUrl(StepState stepState)
	{
		Map<String, String> propmap = new HashMap<String, String>();
		propmap.put("execId", stepState.getJobExecID());
		propmap.put("showExpended", "true");

		return URLUtil.getURL("../console/jobs/runDetails", propmap);
	}

	/**
	 * Returns the same list object that refreshes change, so callers see later updates.
	 */
	@Override
	public List<InstanceStepData> getStepDetails() {
		return stepDataList;
	}

    /**
     * Refreshes from a newly fetched execution; on SQLException the error is logged and the list
     * is returned without being refreshed.
     */
    @Override
	public List<InstanceStepData> updateInstanceDetails() {

		try {
			addInstanceDetailsToSteps(stepDataList, getRenewedProcedureExecution());
		} catch (SQLException e) {
		  logger.severe("Error occured while fetching new proceudre instance", e);
		}

		return stepDataList;
	}
    
    /**
     * Refreshes from the given execution without updating the cached execution or status.
     */
    @Override
	public List<InstanceStepData> updateInstanceDetails(ProcedureExecution pe) {
		addInstanceDetailsToSteps(stepDataList, pe);
	    return stepDataList;
	}
	

	/**
	 * Stops the tracked execution; returns true whenever the call does not throw.
	 */
	@Override
	public boolean stop() throws SQLException, PAFException{
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();

		pem.stopExecution(getExecutionGuid());

		return true;
	}

	/**
	 * Same pattern as stop, suspending the execution.
	 */
	@Override
	public boolean suspend() throws SQLException, PAFException{
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();

		pem.suspendExecution(getExecutionGuid());

		return true;
	}

	/**
	 * Same pattern as stop, resuming a suspended execution.
	 */
	@Override
	public boolean resume() throws SQLException, PAFException{
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();

		pem.resumeExecution(getExecutionGuid());

		return true;
	}

	/**
	 * Same pattern as stop, retrying the execution.
	 */
	@Override
	public boolean retry() throws SQLException, PAFException{
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();
		pem.retryExecution(getExecutionGuid());

		return true;
	}

	/**
	 * Acts on the failed state recorded by the last refresh; with none recorded it does nothing
	 * but still returns true, so a refresh must run first for it to have any effect.
	 */
	@Override
	public boolean ignore() throws SQLException, PAFException{
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();
		
		if(failedState!=null)
		{
			pem.ignoreState(failedState);
		}
		
		return true;
	}

    /**
     * Custom attribute for resubmitted runs: on the root, a comma-separated list of GUIDs in
     * submission order; on a non-root parent, only its latest child.
     */
    private static final String CHILD_GUIDS = "CHILD_GUIDS"; 
	/**
	 * Submits a copy of the current run's configuration under a new name and links it into the
	 * chain. For root R with CHILD_GUIDS "A", resubmitting A creates B: B gets ROOT_GUID R, A's
	 * CHILD_GUIDS becomes "B" and R's becomes "A,B". The current run is then stopped, and a false
	 * result raises PAFException after the linking is written. Returns null without stopping
	 * anything when the submission yields no execution info.
	 */
	@Override
	public String resubmit(String newInstanceName) throws SQLException, PAFException {
		
		
		String execGuid = null;
		EMSecurityContext.getSecurityContext();
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();
		// This local shadows the field; it is the chain root, not necessarily the current
		// execution.
		String rootGuid = getRootGuid();
		
		ProcedureConfigurationManager pcm = pmFactory.getConfigurationManager();
		// The configuration is created from a freshly fetched execution, which also updates the
		// cached execution and status.
		ProcedureConfiguration pc = pcm.createProcedureConfiguration(getRenewedProcedureExecution());
		pc.setName(newInstanceName);
		String submissionGuid = pmFactory.getExecutionManager().submitProcedure(pc, newInstanceName);

        List<ProcedureExecutionInfo> infoList = pmFactory.getExecutionManager().getExecutionInfosBySubmissionID(submissionGuid);
        if(infoList != null && infoList.size()>0) {
        	// Only the first execution of the submission is linked.
        	execGuid = infoList.get(0).getGUID();
	    	
			//set custom attributes on the root guid
			Map<String, String> custAttr = new HashMap<String, String>();
			
			custAttr.put("ROOT_GUID", rootGuid);
			pem.setCustomAttributeValuesForExec(execGuid, custAttr);

			//append on parent
			String parentExecGuid = getExecutionGuid();
			// The root is updated only through the append below, so it never receives a
			// single-value entry.
			if(!parentExecGuid.equalsIgnoreCase(rootGuid))
			{
				custAttr = pem.getCustomAttributesForExec(parentExecGuid);
				if(custAttr == null){
					custAttr = new HashMap<String, String>();
				}
				
				custAttr.put(CHILD_GUIDS, execGuid);
				pem.setCustomAttributeValuesForExec(parentExecGuid, custAttr);
			}

			custAttr = pem.getCustomAttributesForExec(rootGuid);
			if(custAttr == null){
				custAttr = new HashMap<String, String>();
			}
			
			String retryList = custAttr.get(CHILD_GUIDS);
			retryList = DbProvCommonUtil.isNullOrEmpty(retryList)?execGuid:retryList+","+execGuid;
			custAttr.put(CHILD_GUIDS, retryList);

			pem.setCustomAttributeValuesForExec(rootGuid, custAttr);
			
			//stop the parent execution
			boolean result = pem.stop(getExecutionGuid());

			if(!result){
				logger.severe("Unable to stop the current procedure instance.");
				throw new PAFException("Unable to stop the current procedure instance.");
			}
        }
        
		return execGuid;
	}
	
	/**
	 * Copies each listed variable of the old run into the differently named variable of the
	 * downgrade configuration; keys are old names and values are new names. Map iteration order is
	 * unspecified, but each copy is independent of the others.
	 */
	private void setConfigDataForRollbackGI(ConfigData oldConfigData, ConfigData newConfigData) throws PAFException {
	
		HashMap<String, String> mappingMap = new HashMap<String, String>();
		mappingMap.put("GI_TARGET_HOST_LIST", "TARGET_HOST_LIST");
		mappingMap.put("GI_HOME_NAMED_CRED_LIST", "GI_HOST_NORMAL_CREDNAMES");
		mappingMap.put("ORACLE_HOME_NAMED_ROOT_CRED_LIST", "GI_HOST_ROOT_CREDNAMES");
		mappingMap.put("GI_HOME_PREF_CRED_TYPE", "GI_HOST_PREF_CRED_SET");
		mappingMap.put("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "GI_HOST_ROOT_PREF_CRED_SET");
		mappingMap.put("GI_HOME_SHARED", "GI_HOME_SHARED");
		mappingMap.put("DEST_GI_ORACLE_HOME_LIST", "GI_ORACLE_HOME_LOC");

		mappingMap.put("DEST_WORKING_DIRECTORY", "WORK_DIR_LOC");	

		mappingMap.put("ASM_SYS_PASSWORD", "ASM_SYS_PASSWORD");
		mappingMap.put("ASM_MONITOR_USER", "ASM_MONITOR_USER");

		mappingMap.put("SOURCE_DB_VERSION", "SOURCE_GI_VERSION");
		mappingMap.put("DESTINATION_DB_VERSION", "GI_PRODUCT_VERSION");
		mappingMap.put("CONFIGURED_CRS_HOME", "CONFIGURED_CRS_HOME");
		mappingMap.put("CLUSTER_NAME", "CLUSTER_NAME");
	
		mappingMap.put("SKIP_ROOT", "SKIP_ROOT");
		mappingMap.put("SOURCE_ASM_HOME", "SOURCE_ASM_HOME");

		
		Set keySet = mappingMap.keySet();
		for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
			String oldVariableName = (String) iterator.next();
			
			String newVariableName = mappingMap.get(oldVariableName);
			copyConfigDataByVarName(oldConfigData, oldVariableName, newConfigData, newVariableName);
		}
	}
	
	// copies the scalar value of a variable from the old config data to a variable of the new one
	private void copyConfigDataByVarName(ConfigData oldConfigdata, String oldVarName, 
			ConfigData newConfigdata, String newVarName) throws PAFException {

		// Does nothing when either config data is null, either variable is missing or either has
		// no value; both values are cast to ScalarValue, so a non-scalar value fails with
		// ClassCastException. A locked target variable is logged and rethrown as PAFException,
		// which ends the remaining copies.
		if (null != oldConfigdata && null != newConfigdata) {
			Variable oldVariable;
			try {
				oldVariable = oldConfigdata.getVar(oldVarName);
			
				Variable newVariable = newConfigdata.getVar(newVarName);
				if (null != oldVariable && null != newVariable) {
					if (null != oldVariable.getValue() && null != newVariable.getValue()) {
						String oldValue = ((ScalarValue)oldVariable.getValue()).getActualValue();
						((ScalarValue)newVariable.getValue()).setActualValue(oldValue);
					}
				}
			} catch (LockedVariableException e) {
				logger.severe("can not set config data for this variable :" + newVarName);
				throw new PAFException("can not set config data for this variable :" + newVarName);
			}
		}
	}
	
	/**
	 * Submits a GI downgrade procedure prefilled from this run's execution data and named with a
	 * default ROLLBACK_GI instance name. The procedure is the given GUID, or the latest out-of-box
	 * DOWNGRADE_GI when that is empty. The new run is chained with the same ROOT_GUID and
	 * CHILD_GUIDS bookkeeping as resubmit, but a failure to stop the current run is only logged,
	 * so the new GUID is still returned.
	 */
	@Override
	public String rollbackGI(String downgradeDPGUID) throws SQLException, PAFException {
		
		String execGuid = null;
		EMSecurityContext.getSecurityContext();
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
		ProcedureExecutionManager pem = pmFactory.getExecutionManager();
		String rootGuid = getRootGuid();
		
		String instanceName = DbProvCommonUtil.getDefaultInstanceName("ROLLBACK_GI");
		
		//Create a new configuration
		ProcedureConfiguration pc = getProcedureConfiguration(pmFactory, downgradeDPGUID);
		
		//Copy to submission data from old execution
		ProcedureExecution pe = getRenewedProcedureExecution();
		ExecutionData executeData = pe.getExecutionData();
		if (pc != null) {
			ConfigData newConfigData = pc.getConfigData();
			setConfigDataForRollbackGI(executeData, newConfigData);
		}
		
		pc.setName(instanceName);
		String submissionGuid = pmFactory.getExecutionManager().submitProcedure(pc, instanceName);
		logger.info("Submitted the procedure "+submissionGuid);

		List<ProcedureExecutionInfo> infoList = pmFactory.getExecutionManager().getExecutionInfosBySubmissionID(submissionGuid);
		if(infoList != null && infoList.size() > 0) {
			execGuid = infoList.get(0).getGUID();
			// set custom attributes on the root guid
			Map<String, String> custAttr = new HashMap<String, String>();

			custAttr.put("ROOT_GUID", rootGuid);

			pem.setCustomAttributeValuesForExec(execGuid, custAttr);

			// append on parent
			String parentExecGuid = getExecutionGuid();
			if (!parentExecGuid.equalsIgnoreCase(rootGuid)) {
				custAttr = pem.getCustomAttributesForExec(parentExecGuid);
				if (custAttr == null) {
					custAttr = new HashMap<String, String>();
				}

				custAttr.put(CHILD_GUIDS, execGuid);
				pem.setCustomAttributeValuesForExec(parentExecGuid, custAttr);
			}

			custAttr = pem.getCustomAttributesForExec(rootGuid);
			if (custAttr == null) {
				custAttr = new HashMap<String, String>();
			}

			String executionList = custAttr.get(CHILD_GUIDS);
			executionList = DbProvCommonUtil.isNullOrEmpty(executionList) ? execGuid : executionList + "," + execGuid;
			custAttr.put(CHILD_GUIDS, executionList);

			pem.setCustomAttributeValuesForExec(rootGuid, custAttr);

			try {
				pem.stopExecution(getExecutionGuid());
			} catch (PAFException e) {
				logger.severe("Unable to stop the execution: " + getExecutionGuid() + e.getMessage(), e);
			}
		}

		return execGuid;
	}
	
	/**
	 * Any PAFException while fetching is logged with its cause and replaced by a generic one.
	 */
	private ProcedureConfiguration getProcedureConfiguration(ProcedureManagerFactory pmFactory, String downgradeGUID) throws PAFException {
		ProcedureConfiguration procedureConfiguration = null;
		ProcedureMetadataManager metadataMgr = pmFactory.getMetadataManager();
		try {
			logger.fine("Fetching the procedure by guid " + downgradeGUID);
			Procedure procedure = null;
			if(DbProvCommonUtil.isNullOrEmpty(downgradeGUID)){
				procedure = metadataMgr.getLatestOOBProcByName("DOWNGRADE_GI");
			}else {
				procedure = metadataMgr.getProcedure(downgradeGUID);
			}
			procedureConfiguration = pmFactory.getConfigurationManager().createProcedureConfiguration(procedure);
		} catch (PAFException e) {
			logger.severe("Unable to fetch the deployment procedure. " + e.getMessage(), e);
			throw new PAFException("Unable to fetch the procedure configuration from  deployment procedure.");
		}

		return procedureConfiguration;
	}
	
	/**
	 * Returns the cached execution, which may be stale until a renewing call runs.
	 */
	@Override
	public ProcedureExecution getProcedureExecution(){
		return procedureExecution;
	}
	
	/**
	 * Refetches by executionGuid and replaces both the cached execution and the status; the
	 * refresh, resubmit, rollback and history paths rely on it.
	 */
	@Override
	public ProcedureExecution getRenewedProcedureExecution() throws SQLException{
		ProcedureManagerFactory procMgrFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureExecutionManager execManager = procMgrFactory.getExecutionManager();
		procedureExecution = execManager.getExecution(executionGuid);
		status = execManager.getStatus(executionGuid);

		return procedureExecution;
	}
	
	@Override
	public String getExecutionGuid(){
		return executionGuid;
	}
	
	@Override
	public String getRootGuid(){
		return rootGuid;
	}

	/**
	 * Status as of construction or the latest renewal.
	 */
	@Override
	public Status getStatus() {
		return status;
	}

	/**
	 * Rewrites breakpoint conditions so only the chosen step breaks, then completes every
	 * breakpoint now waiting in ACTION_REQUIRED, passing the new condition values along.
	 */
	@Override
	public void setBreakPointAfterStep(InstanceStepData currBrkPoint) throws PAFException, SQLException
	{
		Map<String, String> breakPointMap = fetchBreakPointMap(currBrkPoint);
		startDeploymentInstance(breakPointMap);
	}

	/**
	 * Step number 0 sets every condition to false; any other number sets true only for the
	 * breakpoint whose step number matches. For breakpoints at steps 3 and 7 with conditions C3
	 * and C7, choosing 7 gives {C3=false, C7=true}. Step numbers must parse as integers or
	 * NumberFormatException is thrown, and an empty list gives an empty map.
	 */
	private Map<String, String> fetchBreakPointMap(InstanceStepData currBrkPoint)
	{

		Map<String, String> statusMap = new HashMap<String, String>();
		if(stepDataList != null && stepDataList.size() > 0){

			int newBreakPointStepNum = Integer.parseInt(currBrkPoint.getStepNum());
			if(newBreakPointStepNum == 0){
				//0 is for "dont break on any step. Set all breakpoint conditions to false"
				for (InstanceStepData stepData : stepDataList) {
					String condition = stepData.getBreakPointConditionName();
					if(!DbProvCommonUtil.isNullOrEmpty(condition)){
						statusMap.put(condition, Boolean.FALSE.toString());
					}
				}
			}else{
				Boolean conditionVal = Boolean.FALSE;
				for(int i = 0; i < stepDataList.size(); i++){    //loop through stepdata list
					InstanceStepData stepData = (InstanceStepData)stepDataList.get(i);
					String condition = stepData.getBreakPointConditionName();
					// This branch needs both a breakpoint step and a condition name, while the
					// zero branch needs only the name.
					if(stepData.getBreakPoint() != null && 
							!(DbProvCommonUtil.isNullOrEmpty(stepData.getBreakPointConditionName()))){
						if(Integer.parseInt(stepData.getStepNum()) == newBreakPointStepNum){
							conditionVal = Boolean.TRUE;
						}else{
							conditionVal = Boolean.FALSE;
						}

						statusMap.put(condition, conditionVal.toString());
					}
				}
			}
		}

		return statusMap;
	}

	/**
	 * Relies on breakpoint statuses recorded by the last refresh, then refetches the execution for
	 * each waiting entry and marks every state of its breakpoint step COMPLETED; variables are
	 * passed only when the map is non-empty.
	 */
	private void startDeploymentInstance(Map<String, String> varValuesMap) throws SQLException, PAFException{

		Status msStepStatus = null;
		InstanceStepData brkpoint = null;
		logger.fine("ProvAppInstanceStepDetailsImpl.startDeploymentInstance INVOKED");
		if(stepDataList != null && stepDataList.size() > 0){
			for (InstanceStepData info: stepDataList) {
				msStepStatus = info.getBreakPointStatus(); // get manual step status
				if(msStepStatus!=null)
				{
					if(msStepStatus.equals(Status.ACTION_REQUIRED))  // update only action required states only
					{
						ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
						ProcedureExecutionManager pem 	  = pmFactory.getExecutionManager();

						List<StepState> stepStateList = null;
						stepStateList = getRenewedProcedureExecution().getStepStates(info.getBreakPoint());
						if(stepStateList != null && stepStateList.size() > 0){
							for (StepState stepstate : stepStateList) {
								if(stepstate != null){
									brkpoint = info;
									if(varValuesMap != null && !varValuesMap.isEmpty()){
										pem.markStatus(stepstate, Status.COMPLETED, varValuesMap);
									}else{
										pem.markStatus(stepstate, Status.COMPLETED);
									}
								} 
							}
						}
					}
				}
			}
		}
		logger.fine("ProvAppInstanceStepDetailsImpl.startDeploymentInstance completed successfully");
	}

	/**
	 * Refetches the execution, recomputes rootGuid the same way setRootGuid does, then rebuilds
	 * the history fields from the root's CHILD_GUIDS.
	 */
	private void setHistoryDetails() throws PAFException, SQLException
	{
		Connection conn = getConnection();

		if(getRenewedProcedureExecution()!=null)
		{
			String cusRootGuid = procedureExecution.getCustomAttributeValue("ROOT_GUID");
			if(!DbProvCommonUtil.isNullOrEmpty(cusRootGuid))
			{
				rootGuid = cusRootGuid;
			}else
			{
				rootGuid = getExecutionGuid();
			}
					
			findChildren(rootGuid, conn, getExecutionGuid());
		}
	}


	/**
	 * This method will populate the child ids.
	 */
	private void findChildren(String rootGuid, Connection conn, String selectedGuid) throws PAFException
	{
		// With no children, the history is just the current run. Otherwise the last listed GUID is
		// the newest run, hasChildExecution tells whether the selected run is older than it, and
		// relatedExecutions lists the other runs newest first with the root last, leaving out the
		// newest. For CHILD_GUIDS "A,B,C" on root R, the stack gets R, A, B and popping gives B,
		// A, R.
		ProcedureExecutionManager pem = ProcedureManagerFactory.instance(conn).getExecutionManager();  
		ProcedureExecution procExec = pem.getExecution(rootGuid);
		String child = procExec.getCustomAttributeValue(CHILD_GUIDS);

		if(DbProvCommonUtil.isNullOrEmpty(child))
		{
			relatedExecutions = null;
			hasChildExecution = false;
			lastChildGuid	= getExecutionGuid();
		}else
		{
			Stack<ProcedureExecutionInfo> stack = new Stack<ProcedureExecutionInfo>();
			ProcedureExecutionInfo procExecInfo = procExec.getInfo();
			stack.add(procExecInfo);

			List<String> guidStringList = DbProvCommonUtil.explodeString(child, ",");
			logger.fine("findChildren() => guid string list :" + guidStringList);
			lastChildGuid = guidStringList.get(guidStringList.size()-1);
			hasChildExecution = !selectedGuid.equals(lastChildGuid);

			for (String childguid : guidStringList) {
				if(!childguid.equals(lastChildGuid)){
					stack.add(pem.getExecution(childguid).getInfo());  //populate list
				}
			}
			relatedExecutions = new ArrayList<ProcedureExecutionInfo>();
			while(!stack.isEmpty()){
				relatedExecutions.add(stack.pop());
			}
		}
	}
	
	/**
	 * Used by the refresh and control actions; resubmit and rollbackGI instead take a connection
	 * from the security context directly.
	 */
	private Connection getConnection() throws SQLException{
		if(conn == null || conn.isClosed()){
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
		}
		return conn;
	}

	/**
	 * Null when the chain has no children or history has not been loaded.
	 */
	@Override
	public List<ProcedureExecutionInfo> getRelatedExecutions() {
		return relatedExecutions;
	}

	/**
	 * True only after initializeHistoryData, and only when the tracked run is not the newest in
	 * its chain.
	 */
	@Override
	public boolean hasChild() {
		return hasChildExecution;
	}

	/**
	 * Must run before getRelatedExecutions, hasChild or getLastChildGuid return loaded values.
	 */
	@Override
	public void initializeHistoryData() throws PAFException, SQLException {
		setHistoryDetails();
	}

	/**
	 * Newest GUID in the chain, or the current GUID when there are no children.
	 */
	@Override
	public String getLastChildGuid() {
		return lastChildGuid;
	}

}
