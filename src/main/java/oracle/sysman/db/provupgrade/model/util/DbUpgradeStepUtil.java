/*
 * Turns an upgrade procedure's top-level steps into a numbered list of InstanceStepData entries
 * for one target type. It also keeps lookup tables, built on first use under the class lock, that
 * map each target type to its step names and to its breakpoint condition name. getSteps walks the
 * enabled top-level steps and creates one entry per root step, or one per top-level phase
 * described by its innermost single-child phase. A following manual step is attached to that entry
 * as its breakpoint when their purposes and condition match. The list is then filtered by target
 * type, software option and destination version, and the entries that remain are renumbered from
 * 1.
 */
package oracle.sysman.db.provupgrade.model.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.ManualStep;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeStepUtil {
	private static final Logger   m_logger               = Logger
			.getLogger(DbUpgradeStepUtil.class);

	/**
	 * Cache mapping a target type key to the ordered step names it runs; built on the first call
	 * to getTargetTypeStepList and read only through that synchronized method.
	 */
	private static Map<String, List<String>> m_targetTypeStepListMap = null;
	/**
	 * Cache mapping a target type key to the breakpoint condition name for that type; built on the
	 * first call to getTargetTypeBreakPoint.
	 */
	private static Map<String, String> m_targetTypeBreakPointMap = null;
	/**
	 * Every step name that the filter in getSteps recognises; a step whose name is absent here is
	 * never removed for being missing from a target type's list.
	 */
	private static List<String> allStepList = null;
	
	/**
	 * Map keys for a single-instance or RAC database upgrade without the Grid Infrastructure and
	 * SIHA steps that the plain keys include.
	 */
	public static final String SINGLE_INSTANCE_DATABASE_ONLY = "SINGLE_INSTANCE_DATABASE_ONLY";
	public static final String RAC_DATABASE_ONLY = "RAC_DATABASE_ONLY";
	/**
	 * Software option value that makes getSteps drop the RAC host and DB home provisioning phases.
	 */
	private static final String USE_EXISTING_HOME = "USE_EXISTING_HOME";
	
	/**
	 * Builds the list once under the class lock and returns that same instance on every call, so a
	 * change made by a caller is seen by all later callers.
	 */
	public static synchronized List<String> getAllStepList() {
		if (allStepList == null) {
			allStepList = new ArrayList<String>();

			allStepList.add("INITIALIZE_DP");
			allStepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			allStepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");

			allStepList.add("GI_SYSTEM_PREREQ");
			allStepList.add("RACDB_SYSTEM_PREREQ");

			allStepList.add("DB_PROV_UPGRADE_PROV_SIHA_PREREQ_PHASE");
			allStepList.add("DB_PROV_UPGRADE_PROV_DB_HOME_PREREQ_PHASE");

			allStepList.add("DB_PROV_UPGRADE_DEPLOY_CLUSTERWARE_STEP");
			allStepList.add("UPGRADE_GI_STEP");
			allStepList.add("DB_PROV_UPGRADE_PROV_SIHA_HOST_PHASE");
			allStepList.add("DB_PROV_UPGRADE_PROV_RACDB_HOST_PHASE");
			allStepList.add("DB_PROV_UPGRADE_PROV_RACDB_HOST_IGNORE_GI_VERSION_PHASE");
			allStepList.add("UPGRADE_RAC_DATABASE_PREREQ_PHASE");
			allStepList.add("UPGRADE_RAC_DATABASE_PHASE");
			allStepList.add("DB_PROV_UPGRADE_PROV_DB_HOME_PHASE");
			allStepList.add("DB_PROV_UPGRADE_LISTENER_PHASE");
			allStepList.add("UPGRADE_DATABASE_PREREQ_PHASE");
			allStepList.add("UPGRADE_DATABASE_PHASE");
		}

		return allStepList;
	}
	
	/**
	 * Returns the map of supported target types and the step names
	 * 
	 * @return
	 */
	public static synchronized Map<String, List<String>> getTargetTypeStepList() {
		// Each key receives its own new ArrayList, so the lists for different target types share
		// no storage; order within a list follows the order of the add calls.
		if (m_targetTypeStepListMap == null) {
			m_targetTypeStepListMap = new HashMap<String, List<String>>();

			List<String> stepList = null;

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("GI_SYSTEM_PREREQ");
			stepList.add("DB_PROV_UPGRADE_DEPLOY_CLUSTERWARE_STEP");
			stepList.add("UPGRADE_GI_STEP");
			m_targetTypeStepListMap.put("GRID_INFRASTRUCTURE", stepList);

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("GI_SYSTEM_PREREQ");
			stepList.add("RACDB_SYSTEM_PREREQ");
			stepList.add("DB_PROV_UPGRADE_DEPLOY_CLUSTERWARE_STEP");
			stepList.add("UPGRADE_GI_STEP");
			stepList.add("DB_PROV_UPGRADE_PROV_RACDB_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_RACDB_HOST_IGNORE_GI_VERSION_PHASE");
			stepList.add("UPGRADE_RAC_DATABASE_PREREQ_PHASE");
			stepList.add("UPGRADE_RAC_DATABASE_PHASE");
			m_targetTypeStepListMap.put("RAC_DATABASE", stepList);

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("RACDB_SYSTEM_PREREQ");
			stepList.add("DB_PROV_UPGRADE_PROV_RACDB_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_RACDB_HOST_IGNORE_GI_VERSION_PHASE");
			stepList.add("UPGRADE_RAC_DATABASE_PREREQ_PHASE");
			stepList.add("UPGRADE_RAC_DATABASE_PHASE");
			m_targetTypeStepListMap.put(RAC_DATABASE_ONLY, stepList);

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_SIHA_PREREQ_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_DB_HOME_PREREQ_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_SIHA_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_DB_HOME_PHASE");
			stepList.add("DB_PROV_UPGRADE_LISTENER_PHASE");
			stepList.add("UPGRADE_DATABASE_PREREQ_PHASE");
			stepList.add("UPGRADE_DATABASE_PHASE");
			m_targetTypeStepListMap.put("SINGLE_INSTANCE_DATABASE", stepList);

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_DB_HOME_PREREQ_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_DB_HOME_PHASE");
			stepList.add("DB_PROV_UPGRADE_LISTENER_PHASE");
			stepList.add("UPGRADE_DATABASE_PREREQ_PHASE");
			stepList.add("UPGRADE_DATABASE_PHASE");
			m_targetTypeStepListMap.put(SINGLE_INSTANCE_DATABASE_ONLY, stepList);

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_SIHA_PREREQ_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_SIHA_HOST_PHASE");
			m_targetTypeStepListMap.put("SIHA", stepList);

			stepList = new ArrayList<String>();
			stepList.add("INITIALIZE_DP");
			stepList.add("DB_PROV_UPGRADE_TRANS_COMMON_MODULE_PHASE");
			stepList.add("DB_UPGRADE_RAC_CHECK_HOST_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_SIHA_PREREQ_PHASE");
			stepList.add("DB_PROV_UPGRADE_PROV_SIHA_HOST_PHASE");
			m_targetTypeStepListMap.put("ASM", stepList);
		}

		return m_targetTypeStepListMap;
	}
	
	/**
	 * Returns the map of supported target type and break point condition name
	 * which should be set in a step
	 * 
	 * @return
	 */
	public static synchronized Map<String, String> getTargetTypeBreakPoint() {
		// RAC_DATABASE and RAC_DATABASE_ONLY share one condition name, as do the two
		// single-instance keys and SIHA with ASM.
		if (m_targetTypeBreakPointMap == null) {
			m_targetTypeBreakPointMap = new HashMap<String, String>();
			m_targetTypeBreakPointMap.put("GRID_INFRASTRUCTURE",
					"PAUSE_AFTER_GI_SYSTEM_PREREQ");
			m_targetTypeBreakPointMap.put("RAC_DATABASE",
					"PAUSE_AFTER_RAC_SYSTEM_PREREQ");
			m_targetTypeBreakPointMap.put(RAC_DATABASE_ONLY,
					"PAUSE_AFTER_RAC_SYSTEM_PREREQ");
			m_targetTypeBreakPointMap.put("SINGLE_INSTANCE_DATABASE",
					"PAUSE_AFTER_SYSTEM_PREREQ");
			m_targetTypeBreakPointMap.put(SINGLE_INSTANCE_DATABASE_ONLY,
					"PAUSE_AFTER_SYSTEM_PREREQ");
			m_targetTypeBreakPointMap.put("SIHA",
					"PAUSE_AFTER_HAS_SYSTEM_PREREQ");
			m_targetTypeBreakPointMap.put("ASM",
					"PAUSE_AFTER_HAS_SYSTEM_PREREQ");
		}

		return m_targetTypeBreakPointMap;
	}
	
	/**
	 * Returns list of steps which are defined for the software type to be
	 * upgraded
	 *
	 * @param proc
	 * @param databaseType
	 * @return
	 */
	public static List<InstanceStepData> getSteps(Procedure proc, String databaseType,String softwareOption, String destinationDbVersion) {
		// Counts entries as they are created; the filtering pass below replaces these numbers
		// whenever a step list exists for the database type.
		int stepNum = 1;
		List<InstanceStepData> stepDataList = null;
		// True only until the first matching breakpoint is found, so only that breakpoint gets
		// breakAfter true; later matches still record their step and condition name but get
		// breakAfter false.
		boolean breakPointSet = true;
		Step step = null;
		
		List<Step> topLevelSteps = proc.getTopLevelSteps();
		Phase currentPhase = null;
		String currStepPurpose = null;
		// Entry of the most recent root step, or of the outer top-level phase itself; its step's
		// purpose is what a following manual step must match to become a breakpoint.
		InstanceStepData outerStep = null;
		// With no top-level steps the method returns null, not an empty list.
		if (topLevelSteps != null && topLevelSteps.size() > 0) {
			List<String> stepList = null;
			Map<String, List<String>> targetTypeStepListMap = DbUpgradeStepUtil
					.getTargetTypeStepList();
			// An unknown databaseType gives null here, which skips all filtering and keeps the
			// first-pass numbering.
			stepList = targetTypeStepListMap.get(databaseType);
			
			stepDataList = new ArrayList<InstanceStepData>();
			InstanceStepData currStep = null;
			Iterator<Step> itr = topLevelSteps.iterator();
			while(itr.hasNext()) {
				step = itr.next();
				if(!step.isEnabled()) continue;
				
				StepType sType = step.getStepType();
				currStepPurpose = step.getPurpose();
				//only root node can be of type Computational, ManualStep or ProcStep
				if(checkIfRootNodeStep(step)) {
					// A manual step that does not meet the breakpoint test is dropped, but a
					// manual step seen before any other entry exists becomes an entry of its own
					// through the else branch.
					if((step instanceof ManualStep) && outerStep != null) {
						Step prevInstStep = outerStep.getStep();
						// For a step whose purpose is X, this gives PAUSE_AFTER_X, and the
						// condition must contain ${data.PAUSE_AFTER_X}.
						String currCondVal = "PAUSE_AFTER_"
							+ step.getPurpose();

						// The condition of a breakpoint step refers to the
						// enable data data.PAUSE_AFTER_<purpose>.
						String dataCondVal = "${data." + currCondVal + "}";

						// Retrieve the condition and the display string of the
						// step and set the break
						// point enable data of this condition.
						if (!DbProvCommonUtil.isNullOrEmpty(prevInstStep.getPurpose()) &&
								!DbProvCommonUtil.isNullOrEmpty(currStepPurpose) &&
								!DbProvCommonUtil.isNullOrEmpty(step.getCondition()) &&
								step.getCondition().contains(dataCondVal) 
								&& currStepPurpose.equals(prevInstStep.getPurpose())) {
							// currStep is never null here, because every branch that sets
							// outerStep also sets currStep; for a phase it is the innermost
							// phase's entry.
							currStep.setBreakAfter(breakPointSet);
							currStep.setBreakPoint(step);
							currStep.setBreakPointConditionName(currCondVal);
							breakPointSet = false;
						}
					} else {
						//Create new instanceStepData for all other root node steps
						currStep = createInstanceStepData(step);
						currStep.setStepNum(stepNum+"");
						currStep.setParentStep(step);
						stepDataList.add(currStep);
						stepNum++;
						// Steps whose type is neither a root type nor a parallel or rolling phase
						// fall through both branches and are ignored.
						outerStep = currStep;
					}
					//check for steps of type phase
				} else if(	sType.equals(StepType.PARALLEL_PHASE_STEP)  ||  sType.equals(StepType.ROLLING_PHASE_STEP) ) {
					// The entry for the outer phase is kept only in outerStep for the purpose
					// check, while the listed entry describes the innermost phase, so its step
					// name is that inner phase's name.
					currentPhase=(Phase)step;
					outerStep = createInstanceStepData(step);
					Phase innerPhase = findLastPhase(currentPhase);
					currStep = createInstanceStepData(innerPhase);
					currStep.setParentStep(step);
					currStep.setStepNum(stepNum+"");
					stepDataList.add(currStep);
					stepNum++;
				} 
			}
			
			// An empty step list also skips filtering, just as a null one does.
			if(stepList != null && stepList.size() > 0) {
				Iterator iterator = stepDataList.iterator();
				List<String> allSteps = DbUpgradeStepUtil.getAllStepList();
				int index = 1;
				while(iterator.hasNext()) {					
					InstanceStepData stepData = (InstanceStepData)iterator.next();
					String stepName = stepData.getStep().getName();
					// Names outside getAllStepList are always kept, so only known upgrade steps
					// can be filtered out by target type.
					if (!stepList.contains(stepName) && allSteps.contains(stepName)) {
						iterator.remove();
					} else if (USE_EXISTING_HOME.equals(softwareOption)
							&& ("DB_PROV_UPGRADE_PROV_RACDB_HOST_PHASE".equals(stepName)
									|| "DB_PROV_UPGRADE_PROV_DB_HOME_PHASE".equals(stepName))) {
						// Reusing an existing home drops both provisioning phases, whatever the
						// destination version.
						iterator.remove();
					} else {
						if (!DbProvCommonUtil.isNullOrEmpty(destinationDbVersion)) {
							boolean ignoreGIVersion = DbProvCommonUtil.compareVersion(destinationDbVersion, "11.2.0.4") > 0;
							if ("DB_PROV_UPGRADE_PROV_RACDB_HOST_PHASE".equals(stepName) && ignoreGIVersion) {
								iterator.remove();
							} else if ("DB_PROV_UPGRADE_PROV_RACDB_HOST_IGNORE_GI_VERSION_PHASE".equals(stepName) && !ignoreGIVersion) {
								iterator.remove();
							} else {
								// Removed entries take no number, so the entries that remain are
								// numbered 1, 2, 3 with no gaps.
								stepData.setStepNum(index + "");
								index++;
							}
						} else {
							stepData.setStepNum(index + "");
							index++;
						}			
					} 
				}
			}	
		}

		// The entries are in procedure order, each holding its step, localized name and
		// description, number, parent step and any breakpoint data.
		return stepDataList;
	}
	
	/**
	 * @param step
	 * @return InstanceStepData created from the current Step
	 */
	private static InstanceStepData createInstanceStepData(Step step) {
		InstanceStepData instanceStepData = null;
		// A null step gives a null entry rather than an exception.
		if (step != null) {
			instanceStepData = new InstanceStepData();
			instanceStepData.setStep(step);
			instanceStepData.setStepName(getDisplayStringValue(step
					.getDisplayName()));
			instanceStepData.setDescription(getDisplayStringValue(step
					.getDescription()));

			StepType sType = step.getStepType();
			// The phase is stored only for parallel or rolling phase steps, and the cast is safe
			// because getSteps already treats those step types as Phase.
			if (sType.equals(StepType.PARALLEL_PHASE_STEP)
					|| sType.equals(StepType.ROLLING_PHASE_STEP)) {
				instanceStepData.setPhase((Phase) step);
			}
		}

		return instanceStepData;
	}
	
	/**
	 * @param nlsString
	 * @return
	 */
	private static String getDisplayStringValue(NLSedString nlsString) {
		String displayVal = null;
		// A null NLSedString gives a null display value.
		if (nlsString != null) {
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			displayVal = nlsString.getString(locale);
			// When the execution context's locale yields no text, the string's ID is used instead,
			// so the value is empty only if the ID is.
			if (DbProvCommonUtil.isNullOrEmpty(displayVal)) {
				displayVal = nlsString.getID();
			}
		}

		return displayVal;
	}
	
	/**
	 * This method finds the last phase in the nesting phase structure and
	 * returns the same. If we have the following phase structure then for
	 * phaseX the innermost phase will be phaseA PhaseX Phase B Phase C PhaseA
	 * 
	 * @param phase
	 * @return
	 */
	private static Phase findLastPhase(Phase phase) {
		List<BaseElement> baseElementList = phase.getElements();
		// Descends while each level holds exactly one enabled phase. For example, X containing
		// only B, with B containing only C and C holding two steps, returns C; a phase whose
		// single child is disabled is returned itself.
		if (doesPhaseHaveOnlyPhaseAsChild(baseElementList)) {
			Phase currphase = (Phase) baseElementList.get(0);
			return findLastPhase(currphase);
		} else {
			return phase;
		}
	}

	/**
	 * This function returns true if the phase has a single enabled phase as its
	 * child else false
	 * 
	 * @param baseElementList
	 * @return boolean
	 */
	private static boolean doesPhaseHaveOnlyPhaseAsChild(
			List<BaseElement> baseElementList) {
		// False for a null or empty list, more than one element, a null element, a non-phase
		// element or a disabled phase.
		boolean retval = false;
		if (baseElementList != null && baseElementList.size() == 1
				&& baseElementList.get(0) != null
				&& ((baseElementList.get(0)) instanceof Phase)
				&& (((Phase) baseElementList.get(0)).isEnabled())) {
			retval = true;
		}

		return retval;
	}
	
	
	/**
	 * Function to check if the step is of type computational, proc or manual
	 * step. Only root nodes can be of these types.
	 * 
	 * @param step
	 * @return
	 */
	private static boolean checkIfRootNodeStep(Step step) {
		boolean rootStep = false;
		StepType stepType = step.getStepType();
		// Any other type, such as a parallel or rolling phase, returns false and is handled by the
		// phase branch in getSteps.
		if (stepType.equals(StepType.COMPUTATIONAL_STEP)
				|| stepType.equals(StepType.PROC_STEP)
				|| stepType.equals(StepType.MANUAL_STEP)) {
			rootStep = true;
		} else
			rootStep = false;

		return rootStep;
	}

}
