/*
 * Turns text from storage commands into iSCSI and Fibre Channel facts. Key=value output gives
 * initiator ids and per-initiator timeout and property records. Arrow-separated link listings and
 * path lines give maps from device or host names to LUN ids, target ids and PCI slots. No method
 * keeps state, so the methods can be called in any order. getISCSIIdentifiers supplies the id list
 * that both extended-config methods copy their values onto. MultiLineTokenizer fields are numbered
 * from 1, with field 1 used as the key.
 */
package oracle.sysman.si.core.os.storage.local.parsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedPropertyConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.os.storage.local.common.SANProtocol;

/**
 * This class parses the result of commands that enumerate SAN configs
 *
 */
public class LinuxSANMetricsParser {
	public static final String INITIATOR_NAME = "InitiatorName";
	/**
	 * Each key is matched exactly against the trimmed first field of a line, brackets and case
	 * included.
	 */
	public static final String SESSION_LOGIN_RES_TIME = "node.conn[0].timeo.login_timeout";
	public static final String CONN_RETRY_MAX_COUNT = "node.session.initial_login_retry_max";
	public static final String TGT_RESET_TIMEOUT = "node.session.err_timeo.tgt_reset_timeout";
	public static final String LOGIN_RETRY_TIME = "LoginRetryTime";
	public static final String MAX_CONN_RETRY_TIME = "MaxConnRetryTime";
	public static final String MAX_RECV_DATA_SEG_LEN = "node.conn[0].iscsi.MaxRecvDataSegmentLength";
	public static final String MAX_XMIT_DATA_SEG_LEN = "node.conn[0].iscsi.MaxXmitDataSegmentLength";
	public static final String AUTH_METHOD = "node.session.auth.authmethod";
	private static final String FIBRE_CHANNEL = "Fibre Channel";

	/**
	 * This method parses command output and returns ISCSIExtendedConfig objects
	 * @param cmdResult command result
	 * @param idList initiator ids
	 * @return list of ISCSIExtendedConfig objects, one per initiator id
	 */
	public List<ISCSIExtendedConfig> getISCSIExtendedConfig(String cmdResult, List<String> idList) {
		List<ISCSIExtendedConfig> list = new ArrayList<ISCSIExtendedConfig>();
		// A value stays null when its key is absent, and the same values are copied to every id in
		// idList.
		Integer loginRespTime = null;
		Integer maxConRetryTimeIntrvl = null;
		Integer loginRetryTimeIntrvl = null;
		Integer maxConns=null;

		// Empty output gives an empty list even when ids are supplied.
		if (!cmdResult.isEmpty()) {
			MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult,"=");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				String fieldToLookup = line.getField(1).trim();
				switch(fieldToLookup) {

				case SESSION_LOGIN_RES_TIME :
					// A non-numeric value throws NumberFormatException out of this method.
					loginRespTime = Integer.parseInt(line.getField(2).trim());
					break;
				case CONN_RETRY_MAX_COUNT :
					// The retry interval is the retry count times the login timeout: 8 retries
					// with a timeout of 15 gives 120. The login timeout key must appear earlier in
					// the output, since loginRespTime is unboxed here.
					loginRetryTimeIntrvl = Integer.parseInt(line.getField(2).trim())*loginRespTime;
					break;
				case TGT_RESET_TIMEOUT :
					maxConRetryTimeIntrvl = Integer.parseInt(line.getField(2).trim());
					break;
				}

			}
			for(String id : idList) {
				ISCSIExtendedConfig iSCSIExtCfg = new ISCSIExtendedConfig(id, loginRespTime , maxConRetryTimeIntrvl, loginRetryTimeIntrvl, maxConns);
				list.add(iSCSIExtCfg);
			}
		}
		return list;
	}

	/**
	 * This method parses command output and returns iSCSI Initiator ids
	 * @param cmdResult command result
	 * @return list of initiator names
	 */
	public List<String> getISCSIIdentifiers(String cmdResult){
		List<String> idList = new ArrayList<String>();
		// Collects every non-empty InitiatorName value in input order, keeping duplicates; the
		// emptiness test is made before trimming.
		if (!cmdResult.isEmpty()) {
			MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult,"=");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				String fieldToLookup = line.getField(1).trim();

				if (INITIATOR_NAME.equals(fieldToLookup) && !line.getField(2).isEmpty()) {
					idList.add(line.getField(2).trim());
				}
			}
		}
		return idList;
	}

	public List<String> getFCInitiatorInfoList(String cmdResult){
		List<String> list = new ArrayList<String>();
		// Returns the first space-separated field of each line, in input order.
		MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult," ");
		while (tokenizer.hasNext()) {
			MultiLineTokenizer.TokenizedLine line = tokenizer.next();
			list.add(line.getField(1));
		}

		return list;
	}

	public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfig(String cmdResult,List<String> idList) {
		String maxRecvDataSegLength = null;
		String maxXmitDataSegLength = null;
		// The authentication method defaults to None when its key is missing, while both segment
		// lengths stay null.
		String authMethod = "None";
		List<ISCSIExtendedPropertyConfig> list = new ArrayList<ISCSIExtendedPropertyConfig> ();
		if (!cmdResult.isEmpty()) {
			MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult,"=");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();

				String fieldToLookup = line.getField(1).trim();
				switch(fieldToLookup){
				case MAX_RECV_DATA_SEG_LEN :
					maxRecvDataSegLength = line.getField(2).trim();
					break;
				case MAX_XMIT_DATA_SEG_LEN :
					maxXmitDataSegLength = line.getField(2).trim();
					break;
				case AUTH_METHOD :
					authMethod = line.getField(2).trim();
					break;
				}
			}

			// Each id gets exactly three records, so n ids give 3n entries that share the same
			// parsed values.
			for(String id : idList) {
				list.add(new ISCSIExtendedPropertyConfig(id, "Max Receive Data Segment Length", maxRecvDataSegLength));
				list.add(new ISCSIExtendedPropertyConfig(id, "Max Transmit Data Segment Length", maxXmitDataSegLength));
				list.add(new ISCSIExtendedPropertyConfig(id, "Autentication Method", authMethod));
			}
		}
		return list;
	}

	public Map<String, String> getFCVendorInfo(String cmdResult){
		Map<String , String> map = new HashMap<String, String>();
		// Maps each Fibre Channel device's slot, taken from the latest Slot line, to the second
		// field of the line right after its Class line.
		if (!cmdResult.isEmpty()) {
			String slot = null;
			MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult,":");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				String field = line.getField(1).trim();
				// Single-field lines are skipped, so field 2 exists below.
				if(line.getNumberOfFields() > 1) {
					if(field.equals("Slot")) {
						StringBuilder slotStrBldr = new StringBuilder();
						// The slot value contains a colon and is split by the tokenizer, so fields
						// 2 and 3 are rejoined: 'Slot: a:b' gives 'a:b'.
						slotStrBldr.append(line.getField(2).trim()).append(":").append(line.getField(3));
						slot = slotStrBldr.toString();
						continue;
					}
					if(field.equals("Class") && line.getField(2).trim().equals(FIBRE_CHANNEL)) {
						// If no Slot line came before this one, the entry is stored under a null
						// key.
						line = tokenizer.next();
						map.put(slot, line.getField(2).trim());
					}
				}

			}
		}
		return map;
	}

	public Map<String, String> getSlotMap(String cmdResult) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Group 2 is the number pair right before '/host': 'x/0000:05:00.1/host3' yields
		// '05:00.1'.
		Pattern pattern = Pattern.compile("(.*:)(\\d+:\\d+.\\d+)(/host)");
		MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult,"->");
		while(tokenizer.hasNext()) {
			MultiLineTokenizer.TokenizedLine line = tokenizer.next();
			if (line.getNumberOfFields() > 1) {
				String hostString = line.getField(1).trim();
				// The host is the last space-separated word of the left side. A repeated slot
				// keeps its latest host, and the LinkedHashMap keeps the input order.
				hostString = hostString.substring(hostString.lastIndexOf(" ") + 1, hostString.length());
				Matcher matcher = pattern.matcher(line.getField(2).trim());
				if (matcher.find()) {
					map.put(matcher.group(2), hostString);
				}
			}
		}
		return map;
	}

	/**
	 * This method generates the map of device name to lun name
	 * @param cmdResult
	 * @return device name to lun name map
	 */
	public Map<String, String> getTargetLUNMap(String cmdResult, SANProtocol protocol) {
		Map<String, String> lunMap = new HashMap<String, String>();
		if (!cmdResult.isEmpty()) {
			Pattern pattern;
			// Any protocol other than ISCSI, which in SANProtocol can only be FC, uses the wwn
			// pattern.
			if(protocol.equals(SANProtocol.ISCSI))    
				pattern = Pattern.compile("(.*)(scsi-3(\\w+))(.*)");
			else
				pattern = Pattern.compile("(.*)(wwn-0x(\\w+))(.*)");

			String field = null;
			String lun = null;
			String device = null;

			MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult," -> ");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				field = line.getField(1);

				Matcher matcher = pattern.matcher(field);
				if(matcher.find()) {
					// Group 3 is the id without its 'scsi-3' or 'wwn-0x' prefix; \w stops at '-',
					// so a suffix such as '-part1' is left out.
					lun = matcher.group(3);
					field = line.getField(2);
					// The device is the text after the last '/' of the link target, so '../../sdb'
					// gives 'sdb'; a device listed twice keeps its last id.
					device = field.substring(field.lastIndexOf("/") + 1, field.length());

					lunMap.put(device, lun);
				}
			}
		}
		return lunMap;
	}

	/** This method prepares map of device name to target id
	 * Return type - Map<String,String>
	 * @param cmdResult
	 * @return device name to Target id map
	 */
	public Map<String, String> getTargetInitiatorInfo(String cmdResult, SANProtocol protocol) {

		Map<String, String> targetIdDeviceMap = new HashMap<String, String>();

		if (!cmdResult.isEmpty()) {
			Pattern pattern;
			// Greedy groups make group 3 run from the last 'iscsi-' or '-fc-' to the last '-lun',
			// so 'a-iscsi-t1-lun-0' gives 't1'.
			if(protocol.equals(SANProtocol.ISCSI))
				pattern = Pattern.compile("(.*)(iscsi-(.*))(-lun)");
			else
				pattern = Pattern.compile("(.*)(-fc-(.*))(-lun)");

			String field = null;
			String lun = null;
			String device = null;

			MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult," -> ");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				field = line.getField(1);

				Matcher matcher = pattern.matcher(field);
				if(matcher.find()) {
					lun = matcher.group(3);
					field = line.getField(2);
					device = field.substring(field.lastIndexOf("/") + 1, field.length());

					targetIdDeviceMap.put(device, lun);
				}
			}
		}
		return targetIdDeviceMap;
	}

	/**
	 * This method takes command output as input and returns map of fc host to PCI slot
	 * @param cmdResult
	 * @return host to slot map
	 */
	public Map<String, String> getFCPCISlots(String cmdResult) {
		Map<String, String> slots = new HashMap<String, String>();

		if (!cmdResult.isEmpty()) {
			String[] lines = cmdResult.split("\n");
			// The whole line must match, and group 3 is the path segment just before '/hostN/'.
			// For example, 'a/b:c/host5/fc_host' maps 'host5' to 'c'.
			Pattern pattern = Pattern.compile("(.*)(/)(.*)(/)(host(\\d+))(/)(fc(.*))");
			for (String line : lines) {
				Matcher m = pattern.matcher(line);
				if (m.matches()) {
					String slot = m.group(3);
					// Text up to the first ':' is dropped; with no colon, indexOf returns -1 and
					// the whole segment is kept.
					slot = slot.substring(slot.indexOf(":") + 1);
					String host = m.group(5);
					slots.put(host, slot);
				}
			}
		}
		return slots;
	}

	/** This method prepares map of device name to Disk Slot
	 * Return type - Map<String,String>
	 * @param cmdResult
	 * @return device name to slot map
	 */
	public Map<String, String> getFCDiskInitiatorSlotMap(String cmdResult) {
		Map<String, String> diskInitiatorSlotap = new HashMap<String, String>();
		if (!cmdResult.isEmpty()) {
			// Group 3 is the text between the last 'pci-' and the following '-fc-', so
			// 'pci-a:b-fc-x-lun-0' gives 'a:b'.
			Pattern pattern = Pattern.compile("(.*)(pci-(.*))(-fc-(.*))(-lun)");
			String field = null;
			String slot = null;
			String device = null;
			MultiLineTokenizer tokenizer = new MultiLineTokenizer (cmdResult," -> ");
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				field = line.getField(1);
				Matcher matcher = pattern.matcher(field);
				if(matcher.find()) {
					slot = matcher.group(3);
					// Keeping only the part after the first colon turns 'a:b' into 'b'.
					slot = slot.substring(slot.indexOf(":") + 1);
					field = line.getField(2);
					device = field.substring(field.lastIndexOf("/") + 1, field.length());
					diskInitiatorSlotap.put(device, slot);
				}
			}
		}
		return diskInitiatorSlotap;
	}
}
