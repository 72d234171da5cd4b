package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ComponentType;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

/**
 * Builds ComponentFaults from the appliance's open problems, mapping each problem's component
 * label to a hardware component id on the given chassis.
 */
public class ComponentFaultsHelper {

	static Logger logger = LoggerFactory.getLogger(ComponentFaultsHelper.class);
	private final Properties requestEnv;

	public ComponentFaultsHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/*
	 * If some component has any Problems it generates some fault and shows it as
	 * open problem.Now, each fault-uuid is regarded as separate Component Fault
	 * type and thus needs to be monitored.
	 */
	public List<ComponentFaults> getComponentFaults(String chassisId, EnumSet<ComponentType> compSet)
			throws FetchletException {

		// trackUniqueCompFaults enforces at most one fault per component id across all problems,
		// whichever path matched it; the first one seen wins.
		List<ComponentFaults> compFaultsList = new ArrayList<>();
		List<String> trackUniqueCompFaults = new ArrayList<>();
		HashMap<String, String> compLabelToIdMap = new HashMap<String, String>();
		// Step 1 - get all the fault IDs
		Result problemUuids = getComponentFaultUuids();

		ComponentMetricsHelper metricsHelper = new ComponentMetricsHelper(requestEnv);
		String chassisName = null;

		// Chassis name and label map are fetched only when problems exist; otherwise the map stays
		// empty and the loop below runs zero times. A null problemUuids would still throw in that
		// loop.
		if (null != problemUuids && problemUuids.size() > 0) {
			// get the chassis name
			Result chassisNameResult = metricsHelper.getChassisNameForChassisId(chassisId);

			// Keeps the last name returned; chassisName stays null if the chassis lookup yields no
			// rows.
			for (Result.Row r : chassisNameResult) {
				chassisName = r.getColumnValue("name");
			}
			compLabelToIdMap = metricsHelper.getComponentLabelToIdMap(chassisId, compSet);

		}

		// Step 2 - get all the information for the entries
		for (Result.Row problemUuidObj : problemUuids) {
			String componentId = null;
			String componentLabel = null;

			String problemUuid = problemUuidObj.getColumnValue("uuid");
			Result problems = getComponentInfoForFaults(problemUuid);
			for (Result.Row problem : problems) {
				// Component Fault name is same as diagnosedType
				String diagnosed = problem.getColumnValue("diagnosed");
				String code = problem.getColumnValue("code");

				String part = problem.getColumnValue("part");
				String serial = problem.getColumnValue("serial");

				StringBuilder descriptionBuilder = new StringBuilder();
				String description = problem.getColumnValue("description");
				descriptionBuilder.append(null != description ? description : "");

				String impact = problem.getColumnValue("impact");
				descriptionBuilder.append(null != impact ? impact : "");

				// Throws if certainty is missing or not numeric.
				Double certainty = Double.parseDouble(problem.getColumnValue("certainty"));
				// Get the action string to get the component label
				String action = problem.getColumnValue("action");

				// if chassisLabel is null or doesn't match, ignore but do not log the event.
				String chassisLabel = problem.getColumnValue("chassis_label");
				componentLabel = problem.getColumnValue("compLabel");

				// See if it was collected via component label,
				componentId = compLabelToIdMap.get(componentLabel);

				if (null == componentId) {
					// if not found, try using the component ID lable which will be included in the
					// action string
					String[] compLabelArray = ZfssaUtils.getComponentLabelsFromActionString(action);

					if (null != compLabelArray) {
						for (String compLabel : compLabelArray) {
							// The action-string path only resolves ids when the problem's chassis
							// label equals the chassis name. componentId is not reset between
							// labels, so once set it stays set for the rest of the array.
							if (null != chassisName && chassisName.equals(chassisLabel)) {
								componentId = compLabelToIdMap.get(compLabel);
							}
							if (null != componentId) {
								// Only add component fault if one doesn't already exist for the same component
								// uuid
								if (trackUniqueCompFaults.contains(componentId)) {
									logger.warn(
											"Ignoring Component Fault (Open Problem) since a fault with the same componentID already exists. UUID="
													+ problemUuid + " ComponentID:" + componentId);
								} else {
									trackUniqueCompFaults.add(componentId);
									ComponentFaults compFault = new ComponentFaults(problemUuid, componentId,
											compLabel, diagnosed, null, descriptionBuilder.toString(), certainty, part,
											serial, code, 1);
									compFaultsList.add(compFault);
								}

							}
						}
					}
				} else {
					// The direct-label path validates the chassis through the system summary
					// instead of the chassis name.
					if (doValidate(problemUuid, chassisId, componentId, chassisLabel, trackUniqueCompFaults)) {
						ComponentFaults compFault = new ComponentFaults(problemUuid, componentId, componentLabel,
								diagnosed, null, descriptionBuilder.toString(), certainty, part, serial, code,
								1);
						compFaultsList.add(compFault);
					}
				}
			}
		}
		return compFaultsList;
	}

	private Result getComponentFaultUuids() throws FetchletException {
		String path = "/problem/v1/problems";
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.problems[*].uuid", "uuid"));
	}

	private Result getComponentInfoForFaults(String uuid) throws FetchletException {
		String path = String.format("/problem/v1/problems/%s", uuid);
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.problem[*].description", "description"),
				Columns.createColumn("$.problem[*].diagnosed", "diagnosed"),
				Columns.createColumn("$.problem[*].impact", "impact"),
				Columns.createColumn("$.problem[*].action", "action"),
				Columns.createColumn("$.problem[*].code", "code"),
				Columns.createColumn("$.problem[*].component-000[*].component_label", "compLabel"),
				Columns.createColumn("$.problem[*].component-000[*].certainty", "certainty"),
				Columns.createColumn("$.problem[*].component-000[*].part", "part"),
				Columns.createColumn("$.problem[*].component-000[*].serial", "serial"),

				Columns.createColumn("$.problem[*].component-000[*].chassis_label", "chassis_label"));
	}

	/**
	 * Returns false if any summary row's name differs from chassisLabel, before touching the
	 * tracking list; otherwise records componentId and returns true only for its first occurrence.
	 * Has a side effect on trackUniqueCompFaults.
	 */
	private boolean doValidate(String problemUuid, String chassisId, String componentId, String chassisLabel,
			List<String> trackUniqueCompFaults) throws FetchletException {

		Result results = new SystemSummaryConfigurationHelper(requestEnv).getSystemSummary(chassisId);
		for (Result.Row res : results) {
			if (!res.getColumnValue("name").equals(chassisLabel)) {
				return false;
			}
		}
		// Only add component fault if one doesn't already exist for the same component
		// uuid
		if (trackUniqueCompFaults.contains(componentId)) {
			logger.warn(
					"Ignoring Component Fault (Open Problem) since a fault with the same componentID already exists. UUID="
							+ problemUuid + " ComponentID:" + componentId);
			return false;
		} else {
			trackUniqueCompFaults.add(componentId);
			return true;
		}
	}

}
