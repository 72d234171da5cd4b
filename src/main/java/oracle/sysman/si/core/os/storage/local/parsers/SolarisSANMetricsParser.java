/*
 * Parses the text output of Solaris storage commands (iSCSI initiator settings, Fibre Channel HBA
 * ports, LUN paths and multipath settings) into metric config records. Each public method splits
 * its input into lines with MultiLineTokenizer, trims the first field as a label and switches on
 * the label constants below. Block-style outputs collect values until the next block header, emit
 * a record, then emit the last block after the loop; property-style outputs emit one record per
 * line, tagged with the latest header. All state is local to each call, so methods can be called
 * in any order.
 */
package oracle.sysman.si.core.os.storage.local.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetDiskPathConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer.TokenizedLine;

public class SolarisSANMetricsParser
{
	private static final String EMPTY_STRING = "";

	/**
	 * Labels compared with the trimmed first field of each output line; several also serve as
	 * property names in the emitted records.
	 */
	public static final String INITIATOR_NAME = "Initiator node name";
	public static final String INITIATOR_ALIAS = "Initiator node alias";
	public static final String SESSION_LOGIN_RES_TIME = "Session Login Response Time";
	public static final String MAX_CON_RETRY_TIME = "Maximum Connection Retry Time";
	public static final String LOGIN_RETRY_TIME_INTRVL = "Login Retry Time Interval";
	public static final String MAX_CONNECTIONS = "Max Connections";

	public static final String HEADER_DIGEST = "Header Digest";
	public static final String DATA_DIGEST = "Data Digest";
	public static final String AUTH_TYPE = "Authentication Type";
	public static final String STATIC = "Static";
	public static final String SEND_TARGETS = "Send Targets";
	public static final String ISNS = "iSNS";

	public static final String IDENTIFIER = "HBA Port WWN";
	public static final String PORT_ID = "Port ID";
	public static final String PORT_STATE = "State";
	public static final String PORT_TYPE = "Type";
	public static final String NODE_WWN = "Node WWN";
	public static final String DESCRIPTION = "Description";
	public static final String CURRENT_SPEED = "Current Speed";
	public static final String SUPPORTED_SPEEDS = "Supported Speeds";
	public static final String MANUFACTURER = "Manufacturer";

	public static final String OS_DEVICE_NAME = "OS Device Name";
	public static final String FIRMWARE_VER = "Firmware Version";
	public static final String FCODE_BIOS_VER = "FCode/BIOS Version";
	public static final String DRIVER_NAME = "Driver Name";
	public static final String DRIVER_VERSION = "Driver Version";
	public static final String MAX_NPIV_PORTS = "Max NPIV Ports";

	public static final String INITIATOR_PORT_NAME = "Initiator Port Name";
	public static final String TARGET_PORT_NAME = "Target Port Name";
	public static final String NAME = "Name";
	public static final String TRANSPORT_TYPE = "Transport Type";

	public static final String TARGET_PORTS = "Target Ports";
	public static final String TARGET = "Target";
	public static final String LUNID = "LunId";

	/**
	 * Emits one ISCSIExtendedConfig per "Initiator node name" block; any non-empty input yields at
	 * least one record, with nulls for labels never seen.
	 */
	public List<ISCSIExtendedConfig> getISCSIExtendedConfig(String cmdResult) {
		
		String initiatorName = null;
		Integer sessionLoginRespTime = null;
		Integer maxConRetryTime = null;
		Integer loginRetryTimeIntrval = null;
		Integer maxConnections = null;
		List<ISCSIExtendedConfig> list = new ArrayList<ISCSIExtendedConfig>();
		String resultStr = null;
		// A null cmdResult throws here; an empty one returns an empty list.
		if (!cmdResult.isEmpty()) {
			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult,":");
			while (tokenizer.hasNext()) {
				TokenizedLine line = tokenizer.next();
				String field = line.getField(1);
				field = field.trim();
				switch(field) {
				
				case INITIATOR_NAME:
				// A new initiator header closes the previous block, so its collected values are
				// flushed before the name is replaced.
				if (initiatorName != null) {
					list.add (new ISCSIExtendedConfig(initiatorName, sessionLoginRespTime, maxConRetryTime, loginRetryTimeIntrval, maxConnections));
				}
				initiatorName = buildInitiatorString(line.getFields());
				break;
				
				case SESSION_LOGIN_RES_TIME:
				resultStr = line.getField(2);
				// Strips a "/-" suffix before parsing, e.g. "60/-" becomes "60"; any other
				// non-numeric text makes parseInt throw NumberFormatException.
				resultStr = resultStr.replace("/-", "");
				sessionLoginRespTime = Integer.parseInt(resultStr.trim());
				break;
				
				case MAX_CON_RETRY_TIME:
				resultStr = line.getField(2);
				resultStr = resultStr.replace("/-", "");
				maxConRetryTime = Integer.parseInt(resultStr.trim());
				break;
				
				case LOGIN_RETRY_TIME_INTRVL:
				resultStr = line.getField(2);
				resultStr = resultStr.replace("/-", "");
				loginRetryTimeIntrval = Integer.parseInt(resultStr.trim());
				break;
				
				case MAX_CONNECTIONS:
				resultStr = line.getField(2);
				resultStr = resultStr.replace("/-", "");
				maxConnections = Integer.parseInt(resultStr.trim());
				break;
				default:
					break;				
				}

			}
			// Flushes the final block, which no following header line would otherwise emit.
			list.add(new ISCSIExtendedConfig(initiatorName, sessionLoginRespTime, maxConRetryTime, loginRetryTimeIntrval, maxConnections));

		}
		return list;
	}

	/**
	 * Emits one property record per digest or authentication line, tagged with the initiator name
	 * last seen; lines before any initiator header get a null name.
	 */
	public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfig(String cmdResult) {
		List<ISCSIExtendedPropertyConfig> list = new ArrayList<ISCSIExtendedPropertyConfig>();
		String initiatorName = null;

		String resultStr = null;
		if(!cmdResult.isEmpty()) {
			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult,":");
			while (tokenizer.hasNext()) {

				TokenizedLine line = tokenizer.next();
				String field = line.getField(1);
				field = field.trim();
				switch(field) {
				case INITIATOR_NAME:
				initiatorName = buildInitiatorString(line.getFields());
				break;

				case HEADER_DIGEST:
				resultStr = line.getField(2);
				resultStr = resultStr.replace("/-", "");
				list.add(new ISCSIExtendedPropertyConfig(initiatorName, HEADER_DIGEST, resultStr.trim()));
				break;

				case DATA_DIGEST:
				resultStr = line.getField(2);
				resultStr = resultStr.replace("/-", "");
				list.add(new ISCSIExtendedPropertyConfig(initiatorName, DATA_DIGEST, resultStr.trim()));
				break;

				case AUTH_TYPE:
				list.add(new ISCSIExtendedPropertyConfig(initiatorName, AUTH_TYPE, line.getField(2).trim()));
				break;

				default:
					break;
				}

			}
		}
		return list;
	}

	/**
	 * Same flush-on-header scheme as the iSCSI method, keyed on "HBA Port WWN"; each port block
	 * becomes one FCExtendedConfig.
	 */
	public List<FCExtendedConfig> getFibreChannelExtendedConfig(String cmdResult) {
		List<FCExtendedConfig> list = new ArrayList<FCExtendedConfig>();


		String id = null;
		String portId = null;
		String portState = null;
		String portType = null;
		String nodeName = null;
		String description = null;
		String currentSpeed = null;
		String supportedSpeeds = null;
		String manufacturer = null; 
		// Output that matches the no-adapters message yields an empty list instead of one record
		// of nulls.
		if (!cmdResult.isEmpty() && isFCAdapterPresent(cmdResult)) {

			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ":");

			while (tokenizer.hasNext()) {

				TokenizedLine line = tokenizer.next();
				String field = line.getField(1);
				field = field.trim();

				switch (field) {

				case IDENTIFIER:
				if (id != null) {
					list.add(new FCExtendedConfig(id, portId, portState, portType, nodeName, description, currentSpeed, supportedSpeeds, manufacturer));
				}
				id = line.getField(2).trim();
				break;

				case PORT_ID:
				portId = line.getField(2).trim();
				break;

				case PORT_STATE:
				portState = line.getField(2).trim();
				break;

				case PORT_TYPE:
				portType = line.getField(2).trim();
				break;

				case NODE_WWN:
				nodeName = line.getField(2).trim();
				break;

				case DESCRIPTION:
				description = line.getField(2).trim();
				break;

				case CURRENT_SPEED:
				currentSpeed = line.getField(2).trim();
				break;

				case SUPPORTED_SPEEDS:
				supportedSpeeds = line.getField(2).trim();
				break;

				case MANUFACTURER:
				manufacturer = line.getField(2).trim();
				break;

				default:
					break;
				}
			}
			list.add(new FCExtendedConfig(id, portId, portState, portType, nodeName, description, currentSpeed, supportedSpeeds, manufacturer));
		}
		return list;

	}

	
	/**
	 * Splits on ": " rather than ":" so that values containing bare colons stay in one field.
	 */
	public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfig(String cmdResult) {

		String id = null;
		List<FCExtendedPropertyConfig> list = new ArrayList<FCExtendedPropertyConfig>();


		if (!cmdResult.isEmpty() && isFCAdapterPresent(cmdResult)) {
			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ": ");

			while (tokenizer.hasNext()) {

				TokenizedLine line = tokenizer.next();
				String field = line.getField(1);
				field = field.trim();

				switch (field) {

				case IDENTIFIER:
				id = line.getField(2).trim();
				break;

				case OS_DEVICE_NAME:
				list.add(new FCExtendedPropertyConfig(id, OS_DEVICE_NAME, line.getField(2).trim()));
				break;

				case FIRMWARE_VER:
				list.add(new FCExtendedPropertyConfig(id, FIRMWARE_VER, line.getField(2).trim()));
				break;

				case FCODE_BIOS_VER:
				// Rejoins fields 2 through the last with ":" so a version string that itself
				// contained the separator is rebuilt; middle pieces are trimmed, the last piece is
				// appended as is.
				String resultStr = EMPTY_STRING;
				for (int i=2; i<line.getNumberOfFields(); i++) {
					resultStr = resultStr.concat(line.getField(i).trim());
					resultStr = resultStr.concat(":");
				}
				resultStr = resultStr.concat(line.getField(line.getNumberOfFields()));
				list.add(new FCExtendedPropertyConfig(id, FCODE_BIOS_VER, resultStr));
				break;

				case DRIVER_NAME:
				list.add(new FCExtendedPropertyConfig(id, DRIVER_NAME, line.getField(2).trim()));
				break;

				case DRIVER_VERSION:
				list.add(new FCExtendedPropertyConfig(id, DRIVER_VERSION, line.getField(2).trim()));
				break;

				case MAX_NPIV_PORTS:
				list.add(new FCExtendedPropertyConfig(id, MAX_NPIV_PORTS, line.getField(2).trim()));
				break;

				default:
					break;
				}
			}
		}
		return list;

	}

	/**
	 * Returns field 2, untrimmed, of the first "Transport Type" line, or null when the input is
	 * null, empty or has no such line.
	 */
	public String getProtocolForInitiatorPorts (String cmdResult) {

		if (cmdResult == null || cmdResult.isEmpty()) {
			return null;
		}

		MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ": ");
		while (tokenizer.hasNext()) {

			TokenizedLine line = tokenizer.next();
			String field = line.getField(1);
			field = field.trim();

			if (field.equals(TRANSPORT_TYPE)) {
				return line.getField(2);
			}

		}

		return null;
	}

	/**
	 * Writes into the caller's map rather than returning a result, so one map can gather values
	 * across several calls.
	 */
	public void getDiskPathInfoForLUN(String cmdResult, Map<String, String> resultMap) {

		if (cmdResult == null || cmdResult.isEmpty()) {
			return;
		}

		MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ": ");
		while (tokenizer.hasNext()) {

			TokenizedLine line = tokenizer.next();
			String field = line.getField(1);
			field = field.trim();

			switch (field) {

			case NAME:
			// We want to capture the first occurrence of "Name"
			if (resultMap.get(NAME) == null) {	
				resultMap.put(NAME, line.getField(2).trim());
			}	
			break;	

			case INITIATOR_PORT_NAME:
			resultMap.put(INITIATOR_PORT_NAME, line.getField(2).trim());
			break;

			case TARGET_PORT_NAME:
			resultMap.put(TARGET_PORT_NAME, line.getField(2).trim());
			break;

			default:
				break;
			}
		}

	}

	/**
	 * Builds one TargetDiskPathConfig per "OS Device Name" line, pairing it with the most recent
	 * "Target" value and the caller's initiator port and protocol.
	 */
	public List<TargetDiskPathConfig> getNonMultipathLUNInfo(String cmdResult, String initiatorPort, String protocol) {

		List<TargetDiskPathConfig> list = new ArrayList<TargetDiskPathConfig>();
		String lun = null;
		String dskPath = null;

		String targetPort = null;

		if (!cmdResult.isEmpty()) {

			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ": ");

			while (tokenizer.hasNext()) {


				TokenizedLine line = tokenizer.next();
				String field = line.getField(1);
				field = field.trim();

				TargetDiskPathConfig tgtDskPathCfg = null;
				switch (field) {
				case TARGET:
				targetPort = line.getField(2);
				targetPort = targetPort.trim();
				break;

				case OS_DEVICE_NAME:
				// extract the LUN from dskPath
				dskPath = line.getField(2);
				dskPath = dskPath.trim();

				// Takes the text between "c0t" and "d0s2" as the LUN, e.g.
				// "/dev/rdsk/c0t600A0Bd0s2" gives "600A0B".
				final Pattern pattern = Pattern.compile("(/\\w+/\\w+/c0t)(\\w+)(d0s2)");
				final Matcher matcher = pattern.matcher(dskPath);

				// When the path does not match, lun is not reassigned and keeps whatever value it
				// already had.
				if (matcher.find()) {
					lun = matcher.group(2);	
				}

				tgtDskPathCfg = new TargetDiskPathConfig (dskPath, lun, initiatorPort, targetPort, protocol);
				list.add(tgtDskPathCfg);
				break;

				default:
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Reads "key = value" lines and returns true as soon as an "mpxio-disable" entry has the value
	 * no.
	 */
	public boolean isMultipathingEnabled (String cmdResult){

		boolean multiPathEnable = false;
		if (!cmdResult.isEmpty()) {

			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, "=");
			while (tokenizer.hasNext()) {

				TokenizedLine line = tokenizer.next();
				String fieldToLookup = line.getField(1);
				fieldToLookup = fieldToLookup.trim();


				if ("mpxio-disable".equals(fieldToLookup)) {
					String value = line.getField(2);
					value = value.trim();
					// Quotes are removed only when a semicolon is present, so mpxio-disable="no";
					// becomes no, while a bare "no" with quotes and no semicolon does not compare
					// equal.
					if (value.contains(";")) {
						value = value.replace(";", "");
						value = value.replaceAll("\"", "");
					}
					if ("no".equals(value)) {
						return true;
					}
				}
			}
		}
		// Reached when no matching line says no, so the result here is false.
		return multiPathEnable;
	}

	/**
	 * Returns field 2 of the last line read, or null when the tokenizer yields no lines; cmdResult
	 * is used with no empty or null check.
	 */
	public String parseMultiPathSoftwareVersion(String cmdResult){

		String softwareVersion = null;
		MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ": ");
		while (tokenizer.hasNext()) {

			TokenizedLine line = tokenizer.next();
			softwareVersion = line.getField(2);

		}
		return softwareVersion;
	}
	/**
	 * Joins the array elements after the first with ":", trimming all but the last, which restores
	 * an initiator name that the ":" split broke apart.
	 */
	private String buildInitiatorString(String[] fields) {
		StringBuilder builder = new StringBuilder();

		for(int i = 1; i < fields.length - 1; i++) {
			builder.append(fields[i].trim());
			builder.append(":");
		}

		builder.append(fields[fields.length - 1]);

		return builder.toString();
	}

	/**
	 * Reports an adapter as present unless the whole output fits the "No Adapters Found" pattern;
	 * matches() needs the entire string to fit, so that message followed by further port data
	 * counts as present.
	 */
	private boolean isFCAdapterPresent(final String output) {
		final Pattern pattern = Pattern.compile("(No\\s+)(Adapters\\s+)(Found\\s*)(.*)");
		Matcher m = pattern.matcher(output);
		if (m.matches()) {
			return false;
		}
		return true;
	}
}
