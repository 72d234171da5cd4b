/*
 * Static helpers for disk shelf monitoring on Solaris. They read the shelf identity from request
 * properties, run fmadm faulty, and turn its parsed faults into ComponentFaults rows whose
 * component IDs use the same "name-NNN" form as the fmtopo handlers. Failures are raised as
 * FetchletExceptions through one shared LogExcUtil that is bound to the disk shelf message bundle.
 * Fault rows are kept only when their FRU location contains the shelf's devchassis path.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

/**
 * SES disk shelf utility methods and constants.
 * 
 */
public final class SesDiskshelfUtils {

	/**
	 * Shared by every LogExcUtil built in createLogger. It is declared before the static block, so
	 * it is already set when that block calls createLogger.
	 */
	private static final SesDiskshelfTargetMsg SES_DS_RESOURCE_BUNDLE = new SesDiskshelfTargetMsg();

	public static final String SES_DISKSHELF_ID_INSTANCE_PROP = "SesDiskshelfId";

	private static final String SES_DISKSHELF_NAME_INSTANCE_PROP = "SesDiskshelfName";

	private static final String SES_DISKSHELF_SERIAL_INSTANCE_PROP = "SesDiskshelfSerial";

	public static final String SES_DISKSHELF = "SesDiskshelf";

	/**
	 * Matches a whole faulted-component name made of non-digits followed by digits; for example,
	 * "FAN12" gives group 1 "FAN" and group 2 "12", while "FAN" alone does not match.
	 */
	private static final Pattern COMPONENT_TYPE_NUMBER_FROM_FAULTED_REGEX = Pattern.compile("^(\\D+)(\\d+)$");

	/**
	 * The greedy ".+" makes the match use the last type=number segment that still has one path
	 * segment after it. For example, ".../psu=1/fan=0" gives group 1 "psu" and group 2 "1".
	 */
	private static final Pattern COMPONENT_PARENT_TYPE_NUMBER_FROM_FMRI_REGEX = Pattern
			.compile(".+/(\\D+)=(\\d+)/[^/]+$");

	/*
	 * Disk shelf UCF range members names and values.
	 */
	public static final String SES_NAME_VAL = "ses-enclosure";

	public static final String DISK_COMPONENT_ID = "disk";

	public static final String PSU_COMPONENT_ID = "psu";

	public static final String BAY_COMPONENT_ID = "bay";

	public static final String FAN_COMPONENT_ID = "fan";

	public static final String CONTROLLER_COMPONENT_ID = "controller";

	public static final String SAS_EXPANDER_COMPONENT_ID = "sas-expander";

	/*
	 * Disk shelf UCF range names.
	 */
	public static final String BAY_RANGE_NAME_VAL = BAY_COMPONENT_ID;

	public static final String PSU_RANGE_NAME_VAL = PSU_COMPONENT_ID;

	public static final String CONTROLLER_RANGE_NAME_VAL = CONTROLLER_COMPONENT_ID;

	public static final String PSU_BAY_RANGE_NAME_VAL = PSU_COMPONENT_ID + "_" + BAY_COMPONENT_ID;

	public static final String CONTROLLER_BAY_RANGE_NAME_VAL = CONTROLLER_COMPONENT_ID + "_" + BAY_COMPONENT_ID;

	public static final String DISK_RANGE_NAME_VAL = DISK_COMPONENT_ID;

	public static final String FAN_RANGE_NAME_VAL = FAN_COMPONENT_ID;

	public static final String SAS_EXPANDER_RANGE_NAME_VAL = SAS_EXPANDER_COMPONENT_ID;

	/*
	 * Disk shelf properties.
	 */
	public static final String LABEL_PROPVAL = "label";

	public static final String MANUFACTURER_PROPVAL = "manufacturer";

	public static final String MODEL_PROPVAL = "model";

	public static final String SN_PROPVAL = "serial-number";

	public static final String FIRMWARE_PROPVAL = "firmware-revision";

	public static final String CHASSIS_MFG_PROPVAL = "chassis-mfg";

	public static final String CHASSIS_SERIAL_PROPVAL = "chassis-serial";

	public static final String CAPACITY_PROPVAL = "capacity-in-bytes";

	public static final String MODE_PROPVAL = "mode";

	public static final String STATE_PROPVAL = "state";

	public static final String CHASSIS_NAME_PROPVAL = "chassis-name";

	public static final String DEVCHASSIS_PROPVAL = "devchassis";

	public static final String CHASSIS_ALIAS_PROPVAL = "chassis-alias";

	public static final String RESOURCE_PROPVAL = "resource";

	/*
	 * Disk shelf valid state values.
	 */
	public static final String FAIL_SERVICE_OFF = "0x0";

	public static final String FAULT_GENERIC_FAILURE_DEASERTED = "0x1";

	public static final String IDENT_MODE_OFF = "0x0";

	public static final String ON_STATE = "ON";

	public static final String OFF_STATE = "OFF";

	/**
	 * Maps upper-case name prefixes from fault locations to component IDs; HDD maps to bay, so
	 * disk faults are reported against the bay.
	 */
	private static final Map<String, String> FAULTED_COMPONENT_TO_ID = new HashMap<>();

	/**
	 * An identity map over the five accepted parent types, so any other type taken from an FMRI is
	 * rejected.
	 */
	private static final Map<String, String> FAULTED_COMPONENT_TO_PARENT_ID = new HashMap<>();

	/**
	 * Pads the number to at least three digits: ("fan", 12) gives "fan-012", and 1234 gives
	 * "fan-1234".
	 */
	private static final String COMPONENT_ID_FORMAT = "%s-%03d";

	private static final LogExcUtil LOG_EXC_UTIL;

	static {

		FAULTED_COMPONENT_TO_ID.put("PSU", "psu");
		FAULTED_COMPONENT_TO_ID.put("HDD", "bay");
		FAULTED_COMPONENT_TO_ID.put("FAN", "fan");
		FAULTED_COMPONENT_TO_ID.put("IOM", "controller");
		FAULTED_COMPONENT_TO_ID.put("EXPANDER", "sas-expander");

		FAULTED_COMPONENT_TO_PARENT_ID.put("psu", "psu");
		FAULTED_COMPONENT_TO_PARENT_ID.put("bay", "bay");
		FAULTED_COMPONENT_TO_PARENT_ID.put("fan", "fan");
		FAULTED_COMPONENT_TO_PARENT_ID.put("controller", "controller");
		FAULTED_COMPONENT_TO_PARENT_ID.put("sas-expander", "sas-expander");

		// Must run after the map setup only because all static initialisers run in textual order;
		// the bundle it needs was initialised at its declaration.
		LOG_EXC_UTIL = createLogger(SesDiskshelfUtils.class);
	}

	/**
	 * Each call builds a new LogExcUtil from the shared bundle, a logger for the given class, and
	 * the two fixed strings shown.
	 */
	public static LogExcUtil createLogger(final Class<?> loggedClass) {
		final Logger logger = LoggerFactory.getLogger(loggedClass);

		return new LogExcUtil(SES_DS_RESOURCE_BUNDLE, logger, "SesDiskshelf", "SesDiskshelfId");
	}

	/**
	 * Only static members are used, so no instances are created.
	 */
	private SesDiskshelfUtils() {
	}

	/**
	 * Returns null when the property is absent or empty, unlike the name and serial extractors,
	 * which throw.
	 */
	public static String extractDiskshelfId(final Properties requestEnv) {
		return requestEnv.getProperty(SES_DISKSHELF_ID_INSTANCE_PROP);
	}

	public static String extractDiskshelfName(final Properties requestEnv) throws FetchletException {
		return extractDiskshelfIdProperty(requestEnv, SES_DISKSHELF_NAME_INSTANCE_PROP);
	}

	public static String extractDiskshelfSerial(final Properties requestEnv) throws FetchletException {
		return extractDiskshelfIdProperty(requestEnv, SES_DISKSHELF_SERIAL_INSTANCE_PROP);
	}

	/**
	 * Null and empty values are both rejected. The exception always uses the EMPTY_DISKSHELF_ID
	 * message, whichever property was missing.
	 */
	private static String extractDiskshelfIdProperty(final Properties requestEnv, final String name)
			throws FetchletException {
		final String value = requestEnv.getProperty(name);
		if (value != null && !value.isEmpty()) {
			return value;
		}

		throw LOG_EXC_UTIL.createFetchletExc(SesDiskshelfTargetMsgID.EMPTY_DISKSHELF_ID, requestEnv);
	}

	/**
	 * The command is looked up by the key FMADM_FAULTY_SOLARIS. A failure is rethrown under
	 * ERROR_EXECUTING_FMADM, carrying the original exception and the command text.
	 */
	public static String executeFmadmFaulty(final Properties requestEnv) throws FetchletException {
		final NmrCommand cmd = UnixNmrCommands.getNmrCommand("FMADM_FAULTY_SOLARIS");
		try {
			return Exec.exec(requestEnv, cmd, null);
		} catch (FetchletException fe) {
			throw LOG_EXC_UTIL.createFetchletExcExc(SesDiskshelfTargetMsgID.ERROR_EXECUTING_FMADM, requestEnv, fe,
					cmd.getCmd());
		}
	}

	/**
	 * Create ComponentFaults objects from faults on disk shelf.
	 * 
	 * @param fap -
	 *            fault activity parser.
	 */
	public static List<ComponentFaults> fmaFaultsToComponentFauls(final String devchassis, final String fmadmOutput,
			final String solarisVersion, final Properties requestEnv, final DsFaultActivityParser fap)
			throws FetchletException {

		// Null or empty output returns an empty immutable list without calling the parser.
		if (!ParserUtils.isNullOrEmpty(fmadmOutput)) {
			final List<FMAFaultActivity> faultActivity = fap.parseFaultOutput(fmadmOutput, solarisVersion, requestEnv);

			// Any exception from the parser propagates unchanged. A null or empty parse result
			// also ends in the empty list.
			if (faultActivity != null && !faultActivity.isEmpty()) {
				final List<ComponentFaults> result = new ArrayList<>(faultActivity.size());

				for (FMAFaultActivity fault : faultActivity) {
					// devchassis must be non-null. Faults with no FRU location, or a location that
					// does not contain devchassis, are dropped.
					if (fault.getSuspectFRULocation() != null && fault.getSuspectFRULocation().contains(devchassis)) {
						// Removes as many leading characters as devchassis has, so this yields the
						// component name only when the location starts with devchassis; for
						// example, devchassis "A/" and location "A/FAN12" give "FAN12".
						final String faultedComponent = fault.getSuspectFRULocation().substring(devchassis.length());
						final String fmri = fault.getSuspectFRUName();
						// componentId is null when neither regex resolves. In the call below,
						// certainty becomes null if it is missing or has no '%'; otherwise it
						// becomes the integer before the '%', so "100%" gives 100, and a
						// non-numeric prefix throws NumberFormatException. The status flag is 1
						// only for "open", "isolated [injected]" and "open [injected]".
						final String componentId = buildComponentId(faultedComponent, fmri);
						// last argument is 1 when the fault is still open, 0 otherwise
						result.add(new ComponentFaults(fault.getFaultUUID(), componentId, fmri,
								fault.getFaultTime(), devchassis, fault.getFaultDescription(),
								fault.getSuspectCertainty() == null ? null
										: fault.getSuspectCertainty().indexOf('%') < 0 ? null
										: Integer.valueOf(Integer.parseInt(
										fault.getSuspectCertainty().substring(0,
												fault.getSuspectCertainty().indexOf('%')))),
								fault.getSuspectFRUPartNumber(), fault.getSuspectFRUSerialNumber(),
								fault.getFaultMessageID(),
								Integer.valueOf(!"open".equals(fault.getFaultStatus())
										&& !"isolated [injected]".equals(fault.getFaultStatus())
										&& !"open [injected]".equals(fault.getFaultStatus()) ? 0 : 1)));
					}
				}

				// This list may be empty when no fault belongs to this shelf, and unlike the
				// empty-list returns, it can be modified.
				return result;
			}
		}

		return Collections.emptyList();
	}

	/**
	 * Tries the faulted name first, then falls back to the parent named in the FMRI, and returns
	 * null when neither gives a known type.
	 */
	private static String buildComponentId(final String faultedComponent, final String fmri) {

		// component type and instance from the faulted component name, for example
		// FAN12 - component=FAN, instance=12

		final Matcher matchComponent = COMPONENT_TYPE_NUMBER_FROM_FAULTED_REGEX.matcher(faultedComponent);
		if (matchComponent.matches()) {
			// An unknown prefix gives null here and falls through to the FMRI check.
			final String component = FAULTED_COMPONENT_TO_ID.get(matchComponent.group(1));
			if (component != null) {
				// For example, "HDD05" gives "bay-005". Digits beyond the int range make parseInt
				// throw.
				return formatComponentId(component, Integer.parseInt(matchComponent.group(2)));
			}
		}

		// no component instance or non-matching, test for parent in fmri
		final Matcher matchParent = COMPONENT_PARENT_TYPE_NUMBER_FROM_FMRI_REGEX.matcher(fmri);
		if (matchParent.matches()) {
			final String parent = FAULTED_COMPONENT_TO_PARENT_ID.get(matchParent.group(1));
			if (parent != null) {
				// For example, ".../controller=1/sas-expander=0" gives "controller-001".
				return formatComponentId(parent, Integer.parseInt(matchParent.group(2)));
			}
		}

		return null;
	}

	/**
	 * Also used by the fmtopo handlers for their parent IDs, so fault IDs and configuration IDs
	 * share one format.
	 */
	public static String formatComponentId(final String componentName, final int componentNumber) {
		return String.format(COMPONENT_ID_FORMAT, componentName, componentNumber);
	}
}
