/*
 * Collects per-interface network counters and link status by running platform commands through
 * Exec and parsing their text output into IfcPerfInfo records keyed by interface name. The base
 * holds the request environment given to every command, and the Solaris and Linux subclasses each
 * implement getIfcPerfInfos. On Solaris, kstat -p lines are first folded into one InOutBytes
 * accumulator per interface. Then netstat -ian lines supply packet counts, which
 * generateIfcPerfInfo merges with the kstat byte counts and link flags, and interfaces found only
 * in kstat are appended last. On Linux, one pattern is matched repeatedly over ifconfig -a output,
 * one entry per match, and all returned maps keep insertion order.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/** Util class to get IfcPerfInfo objects for each available network interface on this Agent Host.
 * The implementation used is platform dependent.
 */
public abstract class IfcPerfInfoUtils {
	
	/**
	 * Passed unchanged to Exec.exec for each command the subclasses run.
	 */
	protected final Properties requestEnv;
	
	protected IfcPerfInfoUtils(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}
	
	public abstract Map<String,IfcPerfInfo> getIfcPerfInfos() throws Exception;

	/** IfcPerfInfoUtils implementation for Solaris, based on kstat and netstat output.
	 */
	public static class Solaris extends IfcPerfInfoUtils {

		/**
		 * kstat -p prints one counter per line as module:instance:name:statistic followed by its
		 * value, which KSTAT_PATTERN splits into groups.
		 */
		private static final String KSTAT_P_BYTES64 =
				"/usr/bin/kstat -p :::*bytes64 :::*packets64 :::ierrors :::oerrors :::collisions :::link_up :::link_state";
		
		public Solaris(Properties requestEnv) {
			super(requestEnv);
		}


		/** Get the map of network interface names and associated IfcPerfInfo obj.
		 * 
		 * @return Map of IfcPerf objects keyed by network interface names.
		 */
		public Map<String,IfcPerfInfo> getIfcPerfInfosFromKstat() throws Exception {

			// Builds results from kstat alone, so the interface set and the link status both come
			// only from kstat counters.
			String kstatOut = Exec.exec(requestEnv, KSTAT_P_BYTES64);

			return KStatInOutBytesParser.parse(kstatOut);
		}


		/** Get the map of network interface names and associated IfcPerfInfo obj.
		 * 
		 * @return Map of IfcPerf objects keyed by network interface names.
		 */
		@Override
		public Map<String,IfcPerfInfo> getIfcPerfInfos() throws Exception {

			String kstatOut = Exec.exec(requestEnv, KSTAT_P_BYTES64);

			// Both commands run before any parsing, because NetstatIAParser needs the kstat map to
			// fill in octet counts and status for each netstat line.
			String netstatOut = Exec.exec(requestEnv,"/usr/bin/netstat -ian");

			return NetstatIAParser.parse(netstatOut, kstatOut);
		}

		// -------------------------------------------------
		// Helper classes to parse output of various cmds.
		// -------------------------------------------------
		static class NetstatIAParser {
			private static final Pattern NETSTAT_IA_PATTERN;
		
			static
			{
				//
				// Pattern for 'netstat -ian' physical interfaces
				//
				final String NETSTAT_IA_REGEX = "(\\S+)\\s+(\\d+)\\s+(\\S+)" +
						"\\s+(\\S+)" +
						"\\s+(\\d+|N/A)" + // ipkts
						"\\s+(\\d+|N/A)" + // ierrs
						"\\s+(\\d+|N/A)" + // opkts
						"\\s+(\\d+|N/A)" + // oerrs
						"\\s+(\\d+|N/A)" + // collis
						"\\s+(\\d+|N/A)"+ // queue
						"";
				NETSTAT_IA_PATTERN = Pattern.compile(NETSTAT_IA_REGEX);
			}
		
			/**
			 * Group numbers of NETSTAT_IA_REGEX, counted by opening parenthesis from the left.
			 */
			private static final int NAME_IDX = 1;
			private static final int MTU_IDX = 2;
			private static final int NETDEST_IDX = 3;
			private static final int ADDRESS_IDX = 4;
			private static final int IPKTS_IDX = 5;
			private static final int IERRS_IDX = 6;
			private static final int OPKTS_IDX = 7;
			private static final int OERRS_IDX = 8;
			private static final int COLLIS_IDX = 9;
			private static final int QUEUE_IDX = 10;

			static Map<String, IfcPerfInfo> parse(String cmdOut, String kstatOut) throws IOException {
				// Empty netstat output yields an empty map even when kstat has data, since the
				// unseen-interface pass below is skipped.
				if (null == cmdOut || cmdOut.isEmpty()) return Collections.emptyMap();
				
				Map<String,InOutBytes> bytePerfMap = KStatInOutBytesParser.parseKstat(kstatOut);
				Map<String,IfcPerfInfo> retMap = new LinkedHashMap<String,IfcPerfInfo>();
				// Starts with every kstat interface and loses each one netstat reports, leaving
				// the ones to append after the netstat lines.
				LinkedHashSet<String> notSeenIfc = new LinkedHashSet<String>();
				if (null != bytePerfMap && !bytePerfMap.isEmpty())
					notSeenIfc.addAll(bytePerfMap.keySet());
				
				Reader rdr = new StringReader(cmdOut);
				BufferedReader br = new BufferedReader(rdr);
				String line;
				while ((line = br.readLine()) != null) {
					IfcPerfInfo perfInfo = parseOneLine(line, bytePerfMap);
					// Only the first matching line per interface name is kept; later lines for the
					// same name are dropped.
					if (null != perfInfo && !retMap.containsKey(perfInfo.ifcName)) {
						retMap.put(perfInfo.ifcName, perfInfo);
						notSeenIfc.remove(perfInfo.ifcName);
					}
				}
				
				// handle any IBs that are never shown as UP in netstat -ian
				for (String unseen : notSeenIfc) {
					// bytePerfMap is non-empty here, because notSeenIfc only gets names from it.
					InOutBytes ioBytes = bytePerfMap.get(unseen);
					if (null != ioBytes) {
						// The status arguments are provisional: generateIfcPerfInfo looks the same
						// name up again and may, for example, turn a null adminStat into RUNNING
						// when link_up is 1.
						IfcPerfInfo perfInfo = Solaris.generateIfcPerfInfo(bytePerfMap, unseen, ioBytes.in, ioBytes.inPkts, ioBytes.inErrs, ioBytes.out, ioBytes.outPkts, ioBytes.outErrs, ioBytes.colls, 
								(ioBytes.linkUp == 1 ? "UP" : "DOWN"), (ioBytes.linkState == -1 ? "DOWN" : null));
						retMap.put(unseen, perfInfo);
					}
				}
				
				return retMap;
			}
			
			static IfcPerfInfo parseOneLine(String outLine, Map<String,InOutBytes> bytePerfMap) {
				
				if (null == outLine || outLine.isEmpty()) return null;
		
				Matcher m = NETSTAT_IA_PATTERN.matcher(outLine);
				if (m.find()) {
					String ifcName = m.group(NAME_IDX);
					
					// -1 marks octets as unknown; netstat has no byte columns, so only a kstat
					// entry can replace it.
					long iOcts = -1L;
					long iPkts = getLongValue(m.group(IPKTS_IDX));
					long iErrs = getLongValue(m.group(IERRS_IDX));
					
					long oOcts = -1L;
					long oPkts = getLongValue(m.group(OPKTS_IDX));
					long oErrs = getLongValue(m.group(OERRS_IDX));
					
					long colls = getLongValue(m.group(COLLIS_IDX));
					
					return Solaris.generateIfcPerfInfo(bytePerfMap, ifcName, iOcts, iPkts, iErrs, oOcts, oPkts, oErrs, colls,
							"UP", "RUNNING");
				}
		
				return null;
			}
		}
		
		static class KStatInOutBytesParser {
			private static final Pattern KSTAT_PATTERN;
			
			static
			{
				//
				// Pattern for 'kstat -p' byte output
				//
				final String KSTAT_REGEX = "(\\S+):(\\S+):(\\S+):(\\S+)\\s+(\\d+)";
				KSTAT_PATTERN = Pattern.compile(KSTAT_REGEX);
			}
		
			private static final int CLS_IDX = 1;
			private static final int FLD2_IDX = 2;
			private static final int NAME_IDX = 3;
			private static final int CNTR_IDX = 4;
			private static final int VALUE_IDX = 5;

			/**
			 * Accumulates every line into one shared map, so counters spread over many lines end
			 * up on a single InOutBytes per interface.
			 */
			static Map<String, InOutBytes> parseKstat(String cmdOut) throws IOException {
				if (null == cmdOut || cmdOut.isEmpty()) return Collections.emptyMap();
				
				Map<String,InOutBytes> retMap = new LinkedHashMap<String,InOutBytes>();
				
				Reader rdr = new StringReader(cmdOut);
				BufferedReader br = new BufferedReader(rdr);
				String line;
				while ((line = br.readLine()) != null) {
					parseOneLine(line, retMap);
				}
				
				return retMap;
			}
		
			static Map<String, IfcPerfInfo> parse(String cmdOut) throws IOException {

				if (null == cmdOut || cmdOut.isEmpty()) return Collections.emptyMap();
				
				Map<String,InOutBytes> bytePerfMap = parseKstat(cmdOut);
				
				Map<String,IfcPerfInfo> retMap = new LinkedHashMap<String,IfcPerfInfo>();
				for (Map.Entry<String,InOutBytes> ent : bytePerfMap.entrySet()) {
					String ifcName = ent.getKey();
					InOutBytes ioBytes = ent.getValue();
					String adminStat = null;
					// operStat is UP only when link_up is 1; adminStat is DOWN for the link_state
					// flag -1, RUNNING when up, otherwise null.
					String operStat = (ioBytes.linkUp == 1 ? "UP" : "DOWN");
					if (ioBytes.linkState == -1) adminStat = "DOWN";
					else if (ioBytes.linkUp == 1) adminStat = "RUNNING";
					
					IfcPerfInfo perfInfo = Solaris.generateIfcPerfInfo(bytePerfMap, ifcName, ioBytes.in, ioBytes.inPkts, ioBytes.inErrs, ioBytes.out, ioBytes.outPkts, ioBytes.outErrs, ioBytes.colls, 
							operStat, adminStat);
					retMap.put(ifcName, perfInfo);
				}
				
				return retMap;
			}
			
			/**
			 * Creates or updates the accumulator for the line's interface and returns it, or null
			 * for a blank or unmatched line or a null map.
			 */
			static InOutBytes parseOneLine(String outLine, Map<String,InOutBytes> ioMap) {
		
				if (null == outLine || outLine.isEmpty()) return null;
				if (null == ioMap) return null;
		
				Matcher m = KSTAT_PATTERN.matcher(outLine);
				if (m.find()) {
					
					String _drvName = m.group(CLS_IDX);
					String _instName = m.group(FLD2_IDX);
					String _ifcName = m.group(NAME_IDX);
					// A "phys" name is replaced by module plus instance, so "ibp:0:phys:link_up 1"
					// updates ibp0 with linkUp 1, while "e1000g:0:e1000g0:rbytes64 1234" sets
					// in=1234 on e1000g0.
					if ("phys".equals(_ifcName)) _ifcName = _drvName + _instName;
					
					if (null != _ifcName) {
						String cntName = m.group(CNTR_IDX);
						InOutBytes ioBytes = ioMap.get(_ifcName);
						if (null == ioBytes) {
							ioBytes = new InOutBytes(_ifcName);
							// The accumulator is created before the counter name is checked, so an
							// unrecognized statistic still adds its interface with all counters at
							// zero.
							ioMap.put(_ifcName, ioBytes);
						}
						
						String value = m.group(VALUE_IDX);
						// Every value is parsed as a long first; digits beyond the long range
						// throw NumberFormatException, which escapes parse.
						long byteCnt = getLongValue(value);
						if ("rbytes64".equals(cntName))
							ioBytes.in = byteCnt;
						else if ("obytes64".equals(cntName))
							ioBytes.out = byteCnt;
						else if ("ipackets64".equals(cntName))
							ioBytes.inPkts = byteCnt;
						else if ("opackets64".equals(cntName))
							ioBytes.outPkts = byteCnt;
						else if ("ierrors".equals(cntName))
							ioBytes.inErrs = byteCnt;
						else if ("oerrors".equals(cntName))
							ioBytes.outErrs = byteCnt;
						else if ("collisions".equals(cntName))
							ioBytes.colls = byteCnt;
						else if ("link_up".equals(cntName))
							ioBytes.linkUp = getIntValue(value);
						else if ("link_state".equals(cntName))
							ioBytes.linkState = getIntValue(value);
						
						String ifcName = m.group(NAME_IDX);
						// running becomes true only when the name came straight from the third
						// field rather than from the phys rule.
						if (_ifcName.equals(ifcName)) ioBytes.running = true;
						
						return ioBytes;
					}
				}
		
				return null;
			}
			
		}
		
		/**
		 * Mutable per-interface accumulator; counters missing from kstat stay 0, linkUp 1 means
		 * up, and linkState -1 is the down flag produced by getIntValue.
		 */
		static class InOutBytes {
			final String name;
			long in = 0;
			long inPkts = 0;
			long inErrs = 0;
			
			long out = 0;
			long outPkts = 0;
			long outErrs = 0;
			
			long colls = 0;
		
			int linkUp = 0;
			int linkState = 0;
			
			boolean running = false;
			
			InOutBytes(String name) {
				this.name = name;
			}
		
		}
		
		/**
		 * When bytePerfMap holds ifcName, kstat octets and status override the arguments, while
		 * packets, errors and collisions always come from the arguments; with link_up 0 and
		 * link_state 0 the operStat becomes DOWN but the caller's adminStat is kept.
		 */
		private static IfcPerfInfo generateIfcPerfInfo(Map<String,InOutBytes> bytePerfMap, String ifcName, 
				long iOcts, long iPkts, long iErrs, long oOcts, long oPkts, long oErrs, long colls,
				String operStat, String adminStat) {
			
			if (null != bytePerfMap) {
				InOutBytes ioBytes = bytePerfMap.get(ifcName);
				if (null != ioBytes) {
					iOcts = ioBytes.in;
					oOcts = ioBytes.out;
					operStat = (ioBytes.linkUp == 1 ? "UP" : "DOWN");
					if (ioBytes.linkState == -1) adminStat = "DOWN";
					else if (ioBytes.linkUp == 1) adminStat = "RUNNING";
				}
			}
			
			// Drops and overruns are not collected on Solaris, so both are -1, as are the frame
			// and carrier slots below.
			IfcPerfInfo.Stats inStats = new IfcPerfInfo.Stats(iOcts, iPkts, iErrs, -1L, -1L);
			IfcPerfInfo.Stats outStats = new IfcPerfInfo.Stats(oOcts, oPkts, oErrs, -1L, -1L);
			
			return new IfcPerfInfo(ifcName, inStats, -1L, outStats, -1L, colls, operStat, adminStat);
		}
		
	}
	
	
	
	/** IfcPerfInfoUtils implementation for Linux, based on ifconfig output.
	 */
	public static class Linux extends IfcPerfInfoUtils {

		public Linux(Properties requestEnv) {
			super(requestEnv);
		}


		/** Get the map of network interface names and associated IfcPerfInfo obj.
		 * 
		 * @return Map of IfcPerfInfo objects keyed by network interface names.
		 */
		@Override
		public Map<String,IfcPerfInfo> getIfcPerfInfos() throws Exception {
			
			String out = Exec.exec(requestEnv, "/sbin/ifconfig -a");
			return IfconfigPerfParser.parse(out);
		}
		
		
		static class IfconfigPerfParser {
			
			private static final String LINUX_IFCONFIG;
			private static final Pattern LINUX_IFCONFIG_PATTERN;
			
			static
			{
				//
				// for 'ifconfig -a' listing of available NICs
				//
				LINUX_IFCONFIG = 
						"(\\S+)\\s+Link.*" + // ifc name
						"(HWaddr\\s+\\S+|Loopback)?" + // HW addr (optional, but could LOOPBACK instead)
						"(\\s*inet\\s+addr:\\S+.*Mask:\\S+)?" + // optional IPv4 addr
						"((\\s*inet6 addr:.*)+)?" +
						"\\s*(.+)?" + // Flags (optional)
						"\\s+MTU:\\d+[^\\n]+"+
						"\\s*RX packets:(\\d+)" + // rx-pkts
						"\\s+errors:(\\d+)" + // rx-errors
						"\\s+dropped:(\\d+)" + // rx-drops
						"\\s+overruns:(\\d+)" + // rx-overruns
						"\\s+frame:(\\d+)" + // rx frame
						"\\s*TX packets:(\\d+)" + // tx-pkts
						"\\s+errors:(\\d+)" + // tx-errors
						"\\s+dropped:(\\d+)" + // tx-drops
						"\\s+overruns:(\\d+)" +
						"\\s+carrier:(\\d+)" +
						"\\s*collisions:(\\d+)" +
						"\\s+txqueuelen:(\\d+)" +
						"\\s*RX bytes:(\\d+) \\(\\S+ \\S+\\)" + // rx bytes
						"\\s+TX bytes:(\\d+) \\(\\S+ \\S+\\)" + // tx bytes
						"" ;
						
				LINUX_IFCONFIG_PATTERN = Pattern.compile(LINUX_IFCONFIG, Pattern.MULTILINE);
			}
			
			// regex group-id indicies (1-based)
			private static final int IFCNAME_IDX = 1;
			private static final int HW_ADDR_IDX = 2;
			private static final int I4_ADDR_IDX = 3;
			private static final int I6_ADDR_GRP_IDX = 4;
			private static final int I6_ADDR_1ST_IDX = 5;
			
			private static final int FLAGS_IDX = 6;
			private static final int RX_PKTS_IDX = 7;
			private static final int RX_ERRORS_IDX = 8;
			private static final int RX_DROPPED_IDX = 9;
			private static final int RX_OVERRUNS_IDX = 10;
			private static final int RX_FRAME_IDX = 11;
			
			private static final int TX_PKTS_IDX = 12;
			private static final int TX_ERRORS_IDX = 13;
			private static final int TX_DROPPED_IDX = 14;
			private static final int TX_OVERRUNS_IDX = 15;
			private static final int TX_CARRIER_IDX = 16;
			private static final int COLLISIONS_IDX = 17;
			private static final int TX_QLEN_IDX = 18;
			private static final int RX_BYTES_IDX = 19;
			private static final int TX_BYTES_IDX = 20;

			public static Map<String, IfcPerfInfo> parse(String str) throws Exception {

				// Null gives an empty map; an empty string also does, since it has no matches.
				if (null == str) return Collections.<String, IfcPerfInfo>emptyMap();

				Map<String,IfcPerfInfo> retMap = new LinkedHashMap<String,IfcPerfInfo>();

				Matcher m = LINUX_IFCONFIG_PATTERN.matcher(str);
				while(m.find()) {

					String ifcName = m.group(IFCNAME_IDX);
					
					long iBytes = getLongValue(m.group(RX_BYTES_IDX));
					long iPkts = getLongValue(m.group(RX_PKTS_IDX));
					long iErrs = getLongValue(m.group(RX_ERRORS_IDX));
					long iDrops = getLongValue(m.group(RX_DROPPED_IDX));
					long iOvers = getLongValue(m.group(RX_OVERRUNS_IDX));
					IfcPerfInfo.Stats inStats = new IfcPerfInfo.Stats(iBytes, iPkts, iErrs, iDrops, iOvers);

					long oBytes = getLongValue(m.group(TX_BYTES_IDX));
					long oPkts = getLongValue(m.group(TX_PKTS_IDX));
					long oErrs = getLongValue(m.group(TX_ERRORS_IDX));
					long oDrops = getLongValue(m.group(TX_DROPPED_IDX));
					long oOvers = getLongValue(m.group(TX_OVERRUNS_IDX));
					IfcPerfInfo.Stats outStats = new IfcPerfInfo.Stats(oBytes, oPkts, oErrs, oDrops, oOvers);

					long frame = getLongValue(m.group(RX_FRAME_IDX));
					long carrier = getLongValue(m.group(TX_CARRIER_IDX));
					long colls = getLongValue(m.group(COLLISIONS_IDX));

					String flags = m.group(FLAGS_IDX);
					// Plain substring tests on the flags line; with no flags captured both
					// statuses are null.
					String operStatus = (null != flags && flags.contains("UP") ? "UP" : null);
					String adminStatus = (null != flags && flags.contains("RUNNING") ? "RUNNING" : null);
					
					IfcPerfInfo pInfo = new IfcPerfInfo(ifcName, inStats, frame, outStats, carrier, colls, 
							operStatus, adminStatus);
					// A later block with the same interface name replaces the earlier entry.
					retMap.put(ifcName, pInfo);
				}

				return retMap;
			}
			
		}
		
	}

	
	/**
	 * Null and "N/A" both count as 0, so netstat N/A columns read as zero; any other non-numeric
	 * text throws NumberFormatException.
	 */
	private static long getLongValue(String val) {
		if (null == val || "N/A".equals(val)) return 0L;
		
		return Long.parseLong(val);
	}
	
	/**
	 * Parses as long, then narrows to int, so values above the int range wrap; the explicit
	 * 4294967295 case returns -1, which the narrowing cast would also give.
	 */
	private static int getIntValue(String val) {
		if (null == val || "N/A".equals(val)) return 0;
		
		if ("4294967295".equals(val)) // as per kstats/kstats-i
			return -1; // used as flag to indicate 'down' as this line does for phys:ibp0 !!!
		else
			return (int) Long.parseLong(val);
	}
	
}
