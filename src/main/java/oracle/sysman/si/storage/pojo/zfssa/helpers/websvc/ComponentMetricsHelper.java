/*
 * Queries the appliance hardware REST resources for a chassis and shapes the answers for the rest
 * of the collector. Component listings come from one shared request that selects the same fourteen
 * columns for any component type. On top of those listings it builds lookup maps keyed by the last
 * segment of each component href: label to id, and id to serial or part number. Every method
 * issues fresh requests, and nothing is cached between calls.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ComponentType;

public final class ComponentMetricsHelper {
	private final Properties requestEnv;

	public ComponentMetricsHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * Entry point for any component type; the two methods below are fixed-type shortcuts to the
	 * same request.
	 */
	public Result getComponents(String chassisId, ComponentType type) throws FetchletException {

		return executeRESTCallForComponentType(chassisId, type);
	}

	public Result getDiskComponents(String chassisId) throws FetchletException {
		return executeRESTCallForComponentType(chassisId, ComponentType.DISK);
	}

	public Result getCpus(String chassisId) throws FetchletException {
		return executeRESTCallForComponentType(chassisId, ComponentType.CPU);
	}

	public Result getMemoryComponentsWithSize(String chassisId) throws FetchletException {
		// Fails fast with a NullPointerException carrying this message when chassisId is null.
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");

		String path = "/hardware/v1/chassis/chassis-000/memory";

		// The filter [?(@.size)] keeps only memory entries that have a size field, so each row
		// pairs an href with a numeric size.
		return RESTfulServiceExec.exec(requestEnv,
				path, Columns.createColumn("$.memory[?(@.size)].href", "href"),
				Columns.createColumn("$.memory[?(@.size)].size", "size", Column.Type.NUMBER));
	}

	public Result getMemoryComponents(String chassisId) throws FetchletException {
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");

		String path = "/hardware/v1/chassis/chassis-000/memory";
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.memory[*].href", "href"));
	}

	/**
	 * The result holds one column, name, read from $.chassis.name.
	 */
	public Result getChassisNameForChassisId(String chassisId) throws FetchletException {
		String path = String.format("/hardware/v1/chassis/%s", chassisId);
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.chassis.name", "name"));
	}

	/**
	 * Walks each requested type, one request per type, and maps every component label to its id,
	 * so an href ending in /disk-003 gives the id disk-003. EnumSet iterates in declaration order,
	 * so a label repeated across types keeps the id from the type visited last.
	 */
	public HashMap<String, String> getComponentLabelToIdMap(String chassisId, EnumSet<ComponentType> compSet)
			throws FetchletException {

		HashMap<String, String> compLabelToIdMap = new HashMap<String, String>();

		for (ComponentType type : compSet) {
			Result compResult = getComponents(chassisId, type);
			for (Result.Row r : compResult) {
				String id = r.getColumnValue("href");
				// Keeps only the text after the final slash; an href with no slash stays whole,
				// since lastIndexOf returns -1 and the substring starts at 0.
				id = id.substring(id.lastIndexOf("/") + 1, id.length());
				String label = r.getColumnValue("label");
				compLabelToIdMap.put(label, id);
			}
		}
		return compLabelToIdMap;
	}

	private Result executeRESTCallForComponentType(String chassisId, ComponentType compType) throws FetchletException {
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
		String type = compType.toString();
		// The type's string form fills both the path segment and the JSON root array: for a type
		// printing as x, the path ends in /x and every column reads $.x[*].
		String path = String.format("/hardware/v1/chassis/%s/%s", chassisId, type);
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn(String.format("$.%s[*].present", type), "present"),
				Columns.createColumn(String.format("$.%s[*].serial", type), "serial"),
				Columns.createColumn(String.format("$.%s[*].part", type), "part"),
				Columns.createColumn(String.format("$.%s[*].label", type), "label"),
				Columns.createColumn(String.format("$.%s[*].revision", type), "revision"),
				Columns.createColumn(String.format("$.%s[*].model", type), "model"),
				Columns.createColumn(String.format("$.%s[*].manufacturer", type), "manufacturer"),
				Columns.createColumn(String.format("$.%s[*].href", type), "href"),
				Columns.createColumn(String.format("$.%s[*].size", type), "size", Column.Type.NUMBER),
				Columns.createColumn(String.format("$.%s[*].speed", type), "speed", Column.Type.NUMBER),
				Columns.createColumn(String.format("$.%s[*].cores", type), "cores", Column.Type.NUMBER),
				Columns.createColumn(String.format("$.%s[*].faulted", type), "faulted"),
				Columns.createColumn(String.format("$.%s[*].type", type), "type"),
				Columns.createColumn(String.format("$.%s[*].use", type), "use")

		);
	}

	/**
	 * Fills the two caller-supplied maps in place, id to serial number and id to part number, with
	 * two requests per component type. Rows whose href is missing are skipped, an id seen again
	 * overwrites the earlier value, and entries already in the maps stay unless overwritten.
	 */
	public void buildMapsForSerialAndPartNumbers(String chassisId, EnumSet<ComponentType> compSet, HashMap<String, String> compSerialMap,
			HashMap<String, String> compPartMap) throws FetchletException {

		Result compSerialResult = null;
		Result compPartResult = null;

		String compId = null;

		for (ComponentType type : compSet) {
			compSerialResult = getComponentSerialNums(chassisId, type);
			compPartResult = getComponentPartNums(chassisId, type);

			for (Result.Row r : compSerialResult) {

				compId = r.getColumnValue("href");

				if (null != compId) {

					// Uses the same last-segment rule as getComponentLabelToIdMap, so the ids here
					// match the ids that method produces.
					compId = compId.substring(compId.lastIndexOf("/") + 1);
					compSerialMap.put(compId, r.getColumnValue("serial"));
				}
			}

			for (Result.Row r : compPartResult) {

				compId = r.getColumnValue("href");

				if (null != compId) {
					compId = compId.substring(compId.lastIndexOf("/") + 1);
					compPartMap.put(compId, r.getColumnValue("part"));
				}
			}
		}
	}

	/**
	 * Both columns are filtered on the presence of serial, so only components that report a serial
	 * number are selected.
	 */
	private Result getComponentSerialNums(String chassisId, ComponentType compType) throws FetchletException {
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
		String type = compType.toString();
		String path = String.format("/hardware/v1/chassis/%s/%s", chassisId, type);
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn(String.format("$.%s[?(@.serial)].href", type), "href"),
				Columns.createColumn(String.format("$.%s[?(@.serial)].serial", type), "serial")

		);
	}

	/**
	 * Mirror of the serial query, filtered on components that report a part number.
	 */
	private Result getComponentPartNums(String chassisId, ComponentType compType) throws FetchletException {
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
		String type = compType.toString();
		String path = String.format("/hardware/v1/chassis/%s/%s", chassisId, type);
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn(String.format("$.%s[?(@.part)].href", type), "href"),
				Columns.createColumn(String.format("$.%s[?(@.part)].part", type), "part")

		);
	}
}
