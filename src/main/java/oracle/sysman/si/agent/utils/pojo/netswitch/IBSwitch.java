/*
 * Parses the text output of switch and InfiniBand diagnostic commands into immutable value
 * objects, one nested class per command. Each class has a static Parser whose parse method turns
 * the whole output into a list, or a single object, of that class. Most parsers run a regular
 * expression over the text and map numbered groups to constructor arguments through private
 * group-index constants, so any pattern change must keep those indexes in step.
 * GwEthernetPort.Parser builds two tables and joins them, and LinkInfo.Parser types ports in a
 * second pass after every line is read. The top-level parse runs the port-status and
 * connector-status parsers over the same output, while calculateToStringPrefix, LinkInfoComparator
 * and compareFwVersions are shared helpers.
 */
package oracle.sysman.si.agent.utils.pojo.netswitch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;

/**
 * This class consists of model classes that can be used to parse output of various commands
 * executed on an IB Switch.
 * <br/>
 * All the members of an instance are 'public' instead of having getters; they should be
 * considered immutable.
 */
public class IBSwitch {
	/**
	 * Shared by the nested parsers; GwEthernetPort.Parser logs read failures through it and
	 * LinkInfo.Parser logs skipped lines at debug level.
	 */
	static Logger logger = LoggerFactory.getLogger(IBSwitch.class);

	/**
	 * One row of the gateway connector table. Old-format rows carry link mode and speed but no MTU
	 * or pause values, and new-format rows carry the reverse. The parser therefore fills the
	 * missing columns with fixed values: MTU 9600 and pause Global for old rows, XFI at 10 Gb/s
	 * for new ones.
	 */
	public static class Connector	{
		public final String port;
		public final String bridge;
		public final String admin;
		public final String link;
		public final String state;
		public final String linkMode;
		public final int speed;
		public final String speedUnits;
		public final int mtu;
		public final String txPause;
		public final String rxPause;

		private Connector(String port, String bridge, String admin, String link, String state,
				String linkMode, int speed, String speedUnits, int mtu, String txPause, String rxPause) {
			this.port = port;
			this.bridge = bridge;
			this.admin = admin;
			this.link = link;
			this.state = state;
			this.linkMode = linkMode;
			this.speed = speed;
			this.speedUnits = speedUnits;
			this.mtu = mtu;
			this.txPause = txPause;
			this.rxPause = rxPause;
		}
		/**
		 * Builds a brace-wrapped block with one field per line. linePfx supplies the newline and
		 * indent before each field, and pfx indents the opening and closing braces.
		 */
		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                      + linePfx +
				"       port : " + port          + linePfx +
				"     bridge : " + bridge        + linePfx +
				"      admin : " + admin         + linePfx +
				"       link : " + link          + linePfx +
				"      state : " + state         + linePfx +
				"    ibState : " + linkMode      + linePfx +
				"      speed : " + speed         + linePfx +
				" speedUnits : " + speedUnits    + linePfx +
				"        mtu : " + mtu           + linePfx +
				"    txPause : " + txPause       + linePfx +
				"    rxPause : " + rxPause       + "\n" +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}
	}

	/** 
	 * peerPort and lid are attributes of the switch to which this port is connected.
	 */
	public static class InternalPort {
		public final String device;   // mlx4_0
		public final String portName; // GW-0-5
		public final int peerPort;  // 49
		public final String guid;
		/**
		 * Parsed from a hexadecimal column, so 0x000b becomes 11.
		 */
		public final int lid;
		public final String ibState;
		public final String gwState;

		private InternalPort(String device, String portName, int peerPort, String guid, int lid, String ibState, String gwState) {
			this.device = device;
			this.portName = portName;
			this.peerPort = peerPort;
			this.guid = guid;
			this.lid = lid;
			this.ibState = ibState;
			this.gwState = gwState;
		}
		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];
			return
				pfx + "{\n"                      + linePfx +
				"   device : " + device          + linePfx +
				" portName : " + portName        + linePfx +
				" peerPort : " + peerPort        + linePfx +
				"     guid : " + guid            + linePfx +
				"      lid : " + lid             + linePfx +
				"  ibState : " + ibState         + linePfx +
				"  gwState : " + gwState         + "\n" +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}
	}

	/**
	 * Result of joining an InternalPort with the Connector whose bridge column names it. Device,
	 * peer port, GUID, LID and both IB and GW states come from the internal port; port, link,
	 * state, link mode, speed, MTU and pause come from the connector.
	 */
	public static class GwEthernetPort {
		public final String device;
		public final String port;       // eth1 .. (WINECTR/BRIDGECTR)
		public final String portName;
		public final int peerPort;    // 5008
		public final String portGuid;
		public final int lid;
		public final String link;       // down/up (PROT)
		public final String state;      // down/linkup (WINECTR)
		public final String gwState;    // GW port state (down/linkup/active)
		public final String ibState;    // InfiniBand port state (down/linkup/active)
		public final String linkMode;
		public final int speed;
		public final String speedUnits;
		public final int mtu;
		public final String txPause;
		public final String rxPause;

		GwEthernetPort(String device, String port, String portName, int peerPort, 
				String portGuid, int lid, String link, String state, String ibState,
				String gwState, String linkMode, int speed, String speedUnits, int mtu, 
				String txPause, String rxPause) {
			this.device = device;
			this.port = port;
			this.portName = portName;
			this.peerPort = peerPort;
			this.portGuid = portGuid;
			this.lid = lid;
			this.link = link;
			this.state = state;
			this.ibState = ibState;
			this.gwState = gwState;
			this.linkMode = linkMode;
			this.speed = speed;
			this.speedUnits = speedUnits;
			this.mtu = mtu;
			this.txPause = txPause;
			this.rxPause = rxPause;
		}
		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];
			return
				pfx + "{\n"                      + linePfx +
				"     device : " + device        + linePfx +
				"       port : " + port          + linePfx +
				"   portName : " + portName      + linePfx +
				"   peerPort : " + peerPort      + linePfx +
				"   portGuid : " + portGuid      + linePfx +
				"        lid : " + lid           + linePfx +
				"       link : " + link          + linePfx +
				"      state : " + state         + linePfx +
				"    ibState : " + ibState       + linePfx +
				"    gwState : " + gwState       + linePfx +
				"      speed : " + speed         + linePfx +
				" speedUnits : " + speedUnits    + "\n" +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}

		/**
		 * Reads the output line by line and sorts each non-blank, non-separator line into an
		 * internal-port row or a connector row, then joins the two tables on the bridge name.
		 */
		public static class Parser {

			// device, port, port name, peer port, 0x port guid, 0x lid, IB state, GW state
			private static final String INTERNALPORTS_REGEXP = "(\\S+)\\s+(\\d+)\\s+(\\S+)\\s+(\\d+)\\s+0x(\\S+)\\s+0x(\\S+)\\s+(\\S+)\\s+(\\S+)";
			/**
			 * Group indexes into INTERNALPORTS_PATT. The PORT group must be numeric for a row to
			 * match, but its value is not stored in InternalPort.
			 */
			private static class IPORTS {
				private static final int DEVICE   = 1;
				private static final int PORT     = 2;
				private static final int PORTNAME = 3;
				private static final int PEERPORT = 4;
				private static final int PORTGUID = 5;
				private static final int LID      = 6;
				private static final int IBSTATE  = 7;
				private static final int GWSTATE  = 8;
			}
			private static final Pattern INTERNALPORTS_PATT = Pattern.compile (INTERNALPORTS_REGEXP);

			/**
			 * Old connector format has five tokens, then the link mode, then a speed with its
			 * units attached, so 10Gb/s gives speed 10 and units Gb/s. The speed token must start
			 * with a digit and have at least one more character after the digits.
			 */
			private static final String CONNECTOR_REGEXP = "(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\d+)(\\S+)";
			private static final Pattern CONNECTOR_PATT = Pattern.compile (CONNECTOR_REGEXP);
			/**
			 * Groups 6 to 8 mean different columns in the two formats. MTU, TXPAUSE and RXPAUSE
			 * are only valid on a NEW_CONNECTOR_PATT match, and LINKMODE, SPEED and SPEEDUNITS
			 * only on a CONNECTOR_PATT match.
			 */
			private static class CONN {
				private static final int PORT      = 1;
				private static final int BRIDGE    = 2;
				private static final int ADMINSTATE= 3;
				private static final int LINK      = 4;
				private static final int STATE     = 5;
				private static final int LINKMODE  = 6; //for old impl
				private static final int SPEED     = 7; //for old impl
				private static final int SPEEDUNITS= 8; //for old impl
				private static final int MTU       = 6; //for new impl 
				private static final int TXPAUSE   = 7; //for new impl
				private static final int RXPAUSE   = 8; //for new impl
			}
			/**
			 * New connector format has five tokens, then a numeric MTU, then the Tx and Rx pause
			 * values.
			 */
			private static final String NEW_CONNECTOR_REGEXP = "(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\d+)\\s+(\\S+)\\s+(\\S+)";
			private static final Pattern NEW_CONNECTOR_PATT = Pattern.compile (NEW_CONNECTOR_REGEXP);

			/**
			 * Null or empty output returns an immutable empty list. Otherwise the result is a new
			 * ArrayList in connector-row order, with one entry for each connector row whose bridge
			 * matched an internal port name.
			 */
			public static List<GwEthernetPort> parse(final String cmdOutput) {
				if (null == cmdOutput || cmdOutput.isEmpty()) {
					return Collections.emptyList();
				}
				final List<InternalPort> ipList = new ArrayList<InternalPort>();
				final List<Connector> cList = new ArrayList<Connector>();
				final List<GwEthernetPort> list = new ArrayList<GwEthernetPort>();
				// Keyed by port name so connectors can find their internal port; when a port name
				// repeats, the row read last wins.
				final Map<String, InternalPort> connNameToPort = new LinkedHashMap<String, InternalPort>();

				String line;
				Matcher m;
				BufferedReader br = new BufferedReader(new StringReader(cmdOutput));
				// The connector table comes in an old and a new format. The first format that
				// matches is used for the rest of the output:
				// 0 = not decided yet, 1 = this format is in use, -1 = the other format is in use.
				int oldConnector = 0;
				int newConnector = 0;
				try {
					while (null != (line = br.readLine())) {
						// Blank lines and dashed separator rows carry no data and are skipped
						// before any pattern is tried.
						if (line.isEmpty() || line.startsWith("----")) {
							continue;
						}
						// The internal-port pattern is tried first, so a line taken as an internal
						// port is never also read as a connector.
						m = INTERNALPORTS_PATT.matcher(line);
						if (m.find()) {
							// Skips a header row whose first column is Device.
							if (m.group(IPORTS.DEVICE).equals("Device")) {
								continue;
							}
							// For a row such as mlx4_0 1 GW-0-5 49 0x1111222233334444 0x000b
							// active active, portName is GW-0-5, peerPort 49 and lid 11. The GUID
							// digits after 0x are passed to normalizeIBGuid.
							InternalPort iPort = new InternalPort(
									m.group(IPORTS.DEVICE),
									m.group(IPORTS.PORTNAME),
									Integer.parseInt(m.group(IPORTS.PEERPORT)),
									NetworkUtils.normalizeIBGuid(m.group(IPORTS.PORTGUID)),
									Integer.parseInt(m.group(IPORTS.LID), 16),
									m.group(IPORTS.IBSTATE),
									m.group(IPORTS.GWSTATE));
							connNameToPort.put(iPort.portName, iPort);
							ipList.add(iPort);
							continue;
						}
						// Skipped for every line once a new-format connector row has set
						// oldConnector to -1.
						if (oldConnector >= 0) {
							m = CONNECTOR_PATT.matcher(line);
							if (m.find()) {
								// The first connector row decides the format. A match here locks
								// the old format and sets newConnector to -1, so the new pattern
								// is never tried on later lines.
								if (oldConnector == 0) {
									oldConnector = 1;
									newConnector = -1;
								}
								Connector connector = new Connector (
										m.group(CONN.PORT),
										m.group(CONN.BRIDGE),
										m.group(CONN.ADMINSTATE),
										m.group(CONN.LINK),
										m.group(CONN.STATE),
										m.group(CONN.LINKMODE),
										Integer.parseInt(m.group(CONN.SPEED)),
										m.group(CONN.SPEEDUNITS),
										9600,/* MTU is not reported in this format */
										"Global",/* pause is not reported in this format */
										"Global");/* pause is not reported in this format */
								cList.add(connector);
								continue;
							}
						}
						// Reached when the line matched neither earlier pattern or the old format
						// is locked out. A line that matches neither connector pattern is ignored.
						if (newConnector >= 0) {
							/* new connector parsing */
							m = NEW_CONNECTOR_PATT.matcher(line);
							if (m.find()) {
								// Locks the new format, so later lines are never tried against the
								// old pattern.
								if (newConnector == 0) {
									oldConnector = -1;
									newConnector = 1;
								}
								/* link mode and speed are not reported in this format; fixed values are used */
								Connector connector = new Connector (
										m.group(CONN.PORT),
										m.group(CONN.BRIDGE),
										m.group(CONN.ADMINSTATE),
										m.group(CONN.LINK),
										m.group(CONN.STATE),
										"XFI",
										10,
										"Gb/s",
										Integer.parseInt(m.group(CONN.MTU)),
										m.group(CONN.TXPAUSE),
										m.group(CONN.RXPAUSE));
								cList.add(connector);
							}
						}
					}
				} catch (IOException e) {
					// StringReader input makes this rare. Rows read before an IOException are
					// still joined and returned.
					logger.warn("internal error while parsing String", e);
				}
				// Join step: each connector looks up the internal port named by its bridge column,
				// and connectors with no match are dropped. For example, connector 0A-ETH-1 with
				// bridge GW-0-5 joins internal port GW-0-5 and yields a port with device mlx4_0
				// and peerPort 49.
				for (Connector c : cList) {
					InternalPort ip = connNameToPort.get(c.bridge);
					if (null == ip) {
						continue;
					}
					GwEthernetPort  gwPort = new GwEthernetPort(
							ip.device,
							c.port,
							c.bridge,
							ip.peerPort,
							ip.guid,
							ip.lid,
							c.link,
							c.state,
							ip.ibState,
							ip.gwState,
							c.linkMode,
							c.speed,
							c.speedUnits,
							c.mtu,
							c.txPause,
							c.rxPause);
					list.add(gwPort);
				}
				return list;
			}
		}
	}

	/**
	 * Maps one internal switch port to a bridge port and the gateway ports behind it.
	 */
	public static class DcsInternalPort {
		public final String swPort;
		public final String bridge;
		public final String bridgePort;
		public final List<String> gwPorts;
		private DcsInternalPort(String swPort, String bridge, String bridgePort, final List<String> gwPorts) {
			this.swPort = swPort;
			this.bridge = bridge;
			this.bridgePort = bridgePort;
			this.gwPorts = gwPorts;
		}

		private String toString (int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                      + linePfx +
				"     swPort : " + swPort        + linePfx +
				"     bridge : " + bridge        + linePfx +
				" bridgePort : " + bridgePort    + linePfx +
				"    gwPorts : " + gwPorts       + "\n" +
				pfx                                      +
				"}";
		}

		@Override
		public String toString () {
			return toString(3);
		}

		public static class Parser {

			/* Internal Switch port 34 is connected to bridge port 34 (GW port 5001) */
			private static Pattern PATTERN = Pattern.compile (
					"Internal Switch port\\s+(\\S+)\\s+is connected to (\\S+)\\s+port\\s+(\\S+)\\s+\\(GW port\\s+(\\S+)\\)");

			/**
			 * Runs the pattern over the whole output rather than per line, so a match can sit
			 * anywhere in the text; null or empty input gives an immutable empty list. For the
			 * sample line, swPort is 34, bridge is the word before port (bridge), bridgePort is 34
			 * and gwPorts is [5001]. A value such as 5001,5002 becomes two entries.
			 */
			public static List<DcsInternalPort> parse (final String cmdOut) throws IOException {
				if (null == cmdOut || cmdOut.isEmpty()) {
					return Collections.emptyList();
				}
				final List<DcsInternalPort> retList = new ArrayList<DcsInternalPort> ();
				Matcher m = PATTERN.matcher(cmdOut);
				while (m.find()) {
					String[] gwPs = m.group(4).split(",");
					// Arrays.asList gives a fixed-size list backed by the split array, so gwPorts
					// cannot grow or shrink.
					List<String> gwList = Arrays.asList(gwPs);
					retList.add(new DcsInternalPort(
							m.group(1), 
							m.group(2), 
							m.group(3), 
							gwList));
				}
				return retList;
			}
		}
	}

	/**
	 * One line of the connector map. A SWITCH_PORT entry has name and swPort set with ethConn and
	 * bridgePort null; a BRIDGE_PORT entry has the reverse.
	 */
	public static class SwitchConnector {
		public enum Type {
			/**
			 * Display labels for the two kinds of entry, returned by getValue; the parsers set the
			 * constants directly.
			 */
			SWITCH_PORT ("Switch Port"), BRIDGE_PORT ("Bridge Port");
			private final String value;
			private Type (String val) {
				this.value  = val;
			}
			
			public String getValue() {
				return this.value;
			}
		}
		public final Type type;
		public final String name;
		public final String swPort;
		public final String ethConn;
		public final String bridgePort;
		SwitchConnector (Type type, String name, String swPort, String ethConn, String bridgePort) {
			this.type = type;
			this.name = name;
			this.swPort = swPort;
			this.ethConn = ethConn;
			this.bridgePort = bridgePort;
		}
		
		public final Type getType() {
			return type;
		}
		
		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                      + linePfx +
				"       name : " + name          + linePfx +
				"     swPort : " + swPort        + linePfx +
				"    ethConn : " + ethConn       + linePfx +
				" bridgePort : " + bridgePort    + "\n" +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}

		public static class Parser {

			/* Connector  IB1       maps to Switch port  95 */
			private static Pattern SWITCH_PORT_PATTERN = Pattern.compile (
					"Connector\\s+(\\S+)\\s+maps to Switch port\\s+(\\d+)");
			
			/* <dash separated MAC address> eth1     port     20-0-0 */
			private static Pattern BRIDGE_PORT_PATTERN = Pattern.compile (
					"\\s+([\\p{XDigit}]+-\\S+-[\\p{XDigit}]+)\\s+(\\S+\\d+)\\s+port\\s+(\\S+-\\d+-\\d+)");

			/**
			 * Reads line by line and tests the switch-port pattern first, so a line that matches
			 * it is not also tried as a bridge port; lines matching neither are dropped. Connector
			 * IB1 maps to Switch port 95 gives name IB1 and swPort 95. For a bridge line, group 1
			 * (the dash-separated address) becomes ethConn and group 3 (such as 20-0-0) becomes
			 * bridgePort, while the interface name in group 2 is matched but not kept. Bridge
			 * lines must start with whitespace, because the pattern opens with \s+. Null or empty
			 * input gives an immutable empty list.
			 */
			public static List<SwitchConnector> parse(final String cmdOut) throws IOException {
				if (null == cmdOut || cmdOut.isEmpty()) {
					return Collections.emptyList();
				}
				BufferedReader br = new BufferedReader (new StringReader(cmdOut));
				List<SwitchConnector> retList = new ArrayList<SwitchConnector>();
				String line;
				Matcher m;
				while (null != (line = br.readLine())) {
					m = SWITCH_PORT_PATTERN.matcher(line);
					if (m.find()) {
						retList.add (
								new SwitchConnector
								(Type.SWITCH_PORT, m.group(1), m.group(2), null, null)
								);
						continue;
					}
					m = BRIDGE_PORT_PATTERN.matcher(line);
					if (m.find()) {
						retList.add (
								new SwitchConnector
								(Type.BRIDGE_PORT, null, null, m.group(1), m.group(3))
								);
					}
				}
				return retList;
			}
		}
	}
	/**
	 * Status of one connector. SWITCH_PORT entries come from not-present and switch-port lines,
	 * BRIDGE_PORT entries from bridge-port lines, and any field a line does not carry is null.
	 */
	public static class SwitchConnectorStatus {
		public final SwitchConnector.Type type;
		public final String name;
		public final String swPort;
		public final String ethConn;
		public final String bridgePort;
		public final String operStatus;
		public final String adminStatus;
		SwitchConnectorStatus (SwitchConnector.Type portType, String name, String swPort, String ethConn, String bridgePort, 
				String operStatus, String adminStatus) {
			this.type = portType;
			this.name = name;
			this.swPort = swPort;
			this.ethConn = ethConn;
			this.bridgePort = bridgePort;
			this.operStatus = operStatus;
			this.adminStatus = adminStatus;
		}
		
		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                      + linePfx +
				"        type : " + type         + linePfx +
				"        name : " + name         + linePfx + 
				"      swPort : " + swPort       + linePfx + 
				"     ethConn : " + ethConn      + linePfx + 
				"  bridgePort : " + bridgePort   + linePfx + 
				"  operStatus : " + operStatus   + linePfx +
				" adminStatus : " + adminStatus   + "\n"      +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}

		public static class Parser {
			/* Connector Interconnect1:Switch:1  Not present */
			private static Pattern CONN_NOT_PRESENT_PATT   = Pattern.compile("Connector\\s+(\\S+)\\s+Not present");
			/* Connector IB1       Present <-> Switch Port  95 is down (down) */
			private static Pattern CONN_SW_PORT_PRESENT_PATT = Pattern.compile("Connector\\s+(\\S+)\\s+Present\\s+<->\\s+Switch Port\\s+(\\d+)\\s+(is\\s+)?(\\S+)\\s+\\((\\S+)\\)");
			/**
			 * Bridge-port line: a leading token, the word Port, a dash-separated name that starts
			 * and ends in hex digits, a parenthesized value, then the operational state and the
			 * admin state in parentheses.
			 */
			private static Pattern CONN_BR_PORT_PRESENT_PATT = Pattern.compile("(\\S+)\\s+Port\\s+([\\p{XDigit}]+-\\S+-[\\p{XDigit}]+)\\s+\\((\\S+)\\)\\s+(\\S+)\\s+\\((\\S+)\\)");
			
			/**
			 * Patterns are tried in the order not-present, switch-port, bridge-port, and the first
			 * match decides the entry. A connector that is not present gets operStatus not present
			 * and adminStatus disabled. For Connector IB1 Present <-> Switch Port 95 is down
			 * (down), name is IB1, swPort 95, operStatus down and adminStatus down. The optional
			 * is word lets lines without it match too.
			 */
			public static List<SwitchConnectorStatus> parse(final String cmdOut) throws IOException {
				if (null == cmdOut || cmdOut.isEmpty()) {
					return Collections.emptyList();
				}
				BufferedReader br = new BufferedReader (new StringReader(cmdOut));
				List<SwitchConnectorStatus> retList = new ArrayList<SwitchConnectorStatus>();
				String line;
				Matcher m;
				while (null != (line = br.readLine())) {
					
					m = CONN_NOT_PRESENT_PATT.matcher(line);
					if (m.find()) {
						retList.add (new SwitchConnectorStatus(SwitchConnector.Type.SWITCH_PORT, m.group(1), null, null, null, "not present", "disabled"));
						continue;
					}
					
					m = CONN_SW_PORT_PRESENT_PATT.matcher(line);
					if (m.find()) {
						retList.add (new SwitchConnectorStatus(SwitchConnector.Type.SWITCH_PORT, m.group(1), m.group(2), null, null, m.group(4), m.group(5)));
						continue;
					}
					
					m = CONN_BR_PORT_PRESENT_PATT.matcher(line);
					if (m.find()) {
						// The pattern guarantees at least two dashes in the name, so lastDash is
						// never -1. A name like 0A-ETH-1 gives connName 0A-ETH, which becomes
						// ethConn, while the full name fills both name and swPort; group 3 becomes
						// bridgePort.
						String brName = m.group(2);
						int lastDash = brName.lastIndexOf("-");
						String connName = brName.substring(0, lastDash);
						retList.add(new SwitchConnectorStatus(SwitchConnector.Type.BRIDGE_PORT, m.group(2), m.group(2), connName, m.group(3), m.group(4), m.group(5)));
					}
				}
				return retList;
			}
		}
	}

	/**
	 * Firmware, board and BIOS details of the switch, filled from a single match over the whole
	 * version output.
	 */
	public static class SwitchVersion {
		public final String gwVersion;
		public final String bldTime;
		public final String fpgaVersion;
		public final String boardMfgDate;
		public final String boardSerial;
		public final String hwRevision;
		public final String fwRevision;
		public final String biosVersion;
		public final String biosDate;

		private SwitchVersion(String gwVersion, String bldTime, String fpgaVersion, String boardMfgDate,
				String boardSerial, String hwRevision, String fwRevision, String biosVersion, String biosDate) {
			this.gwVersion = gwVersion;
			this.bldTime = bldTime;
			this.fpgaVersion = fpgaVersion;
			this.boardMfgDate = boardMfgDate;
			this.boardSerial = boardSerial;
			this.hwRevision = hwRevision;
			this.fwRevision = fwRevision;
			this.biosVersion = biosVersion;
			this.biosDate = biosDate;
		}

		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                          + linePfx +
				"    gwVersion : " + gwVersion       + linePfx +
				"      bldTime : " + bldTime         + linePfx +
				"  fpgaVersion : " + fpgaVersion     + linePfx +
				" boardMfgDate : " + boardMfgDate    + linePfx +
				"  boardSerial : " + boardSerial     + linePfx +
				"   hwRevision : " + hwRevision      + linePfx +
				"   fwRevision : " + fwRevision      + linePfx +
				"  biosVersion : " + biosVersion     + linePfx +
				"     biosDate : " + biosDate        + "\n" +
				pfx                                          +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}

		public static class Parser {
			// the FPGA version line is optional
			private static final Pattern PATTERN = Pattern.compile(
			".+\\s\\S+ version\\s*:\\s*(\\S+)\\s+Build time\\s*:\\s*(.+)\\s+(FPGA version\\s*:\\s*(.+)\\s+)?SP board info\\s*:\\s*.*\\s+Manufacturing Date\\s*:\\s*(\\S+)\\s+Serial Number\\s*:\\s*(\\S+)\\s+Hardware Revision\\s*:\\s*(\\S+)\\s+Firmware Revision\\s*:\\s*(\\S+)\\s+BIOS version\\s*:\\s*(\\S+)\\s+BIOS date\\s*:\\s*(\\S+)\\s+");
			/**
			 * Group 3 wraps the optional FPGA line, so the FPGA value is group 4 and every later
			 * index is shifted by one. FPGA_VER yields null when that line is absent.
			 */
			private static final int GW_VER    = 1;
			private static final int BLD_TIME  = 2;
			private static final int FPGA_VER  = 4;
			private static final int MFG_DATE  = 5;
			private static final int SER_NO    = 6;
			private static final int HW_REV    = 7;
			private static final int FW_REV    = 8;
			private static final int BIOS_VER  = 9;
			private static final int BIOS_DATE = 10;

			/**
			 * Returns null for null or empty output, or when the labels are not all found in the
			 * expected order. Without the DOTALL flag each .+ stays within one line, so build time
			 * and the FPGA value take the rest of their lines, while \s+ lets the labels sit on
			 * separate lines. The BIOS date must be followed by whitespace, such as a line break,
			 * for the match to succeed.
			 */
			public static SwitchVersion parse(final String cmdOut) {
				if (null == cmdOut || cmdOut.isEmpty()) {
					return null;
				}
				Matcher m = PATTERN.matcher(cmdOut);
				if (m.find()) {
					return new SwitchVersion(
							m.group(GW_VER),
							m.group(BLD_TIME),
							m.group(FPGA_VER),
							m.group(MFG_DATE),
							m.group(SER_NO),
							m.group(HW_REV),
							m.group(FW_REV),
							m.group(BIOS_VER),
							m.group(BIOS_DATE));
				}
				return null;
			}
		}
	}
	
	/**
	 * One virtual NIC row of the gateway, with its virtual GUID and MAC address normalized and the
	 * VLAN optional.
	 */
	public static class GwVnic {
		public final int id;
		public final String state;
		public final String flag;
		public final String vGuid;
		public final String node;
		public final String iid;
		public final String macAddress;
		public final int vlan;
		public final String pKey;
		public final String gwPort;
		private GwVnic(int id, String state, String flag, String vGuid, String node, String iid, String macAddress, int vlan, String pKey, String gwPort) {
			this.id = id;
			this.state = state;
			this.flag = flag;
			this.vGuid = vGuid;
			this.node = node;
			this.iid = iid;
			this.macAddress = macAddress;
			this.vlan = vlan;
			this.pKey = pKey;
			this.gwPort = gwPort;
		}

		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                      + linePfx +
				"         id : " + id            + linePfx +
				"      state : " + state         + linePfx + 
				"       flag : " + flag          + linePfx +
				"      vGuid : " + vGuid         + linePfx +
				"       node : " + node          + linePfx + 
				"        iid : " + iid           + linePfx + 
				" macAddress : " + macAddress    + linePfx + 
				"       vlan : " + vlan          + linePfx + 
				"       pKey : " + pKey          + linePfx + 
				"     gwPort : " + gwPort        + "\n"      +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}
		
		public static class Parser {
			private static final String IBGUID  = "[\\p{XDigit}]{16}";
			private static final String MACADDR = "[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}";
			private static final String PKEY    = "[\\p{XDigit}]{4}";
			
			private static final Pattern PATTERN = Pattern.compile(
			// id    state    flag          vGuid        node             iid                  mac-address  vlan pkey port
			"(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+([\\p{XDigit}]{16})\\s+(.*)?\\s+([\\p{XDigit}]+)\\s+([\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2}:[\\p{XDigit}]{2})\\s+(\\d{1,4})?\\s+([\\p{XDigit}]{4})\\s+(\\S+)");

			/**
			 * Group indexes in column order. The node column may be empty and the VLAN column may
			 * be absent.
			 */
			private static final int ID     = 1;
			private static final int STATE  = 2;
			private static final int FLAG   = 3;
			private static final int VGUID  = 4;
			private static final int NODE   = 5;
			private static final int IID    = 6;
			private static final int MACADDRS = 7;
			private static final int VLAN   = 8;
			private static final int P_KEY  = 9;
			private static final int PORT   = 10;
			
			/**
			 * Scans the whole output with find, so every stretch that fits the column shapes
			 * becomes an entry, and header lines that do not fit are passed over. GUID and MAC
			 * address go through NetworkUtils normalizers. A row that goes straight from the MAC
			 * address to the partition key gets vlan -1; that gap needs at least two whitespace
			 * characters, one for each \s+ around the optional group. Null or empty output gives
			 * an immutable empty list.
			 */
			public static List<GwVnic> parse(final String cmdOut) {
				if (null == cmdOut || cmdOut.isEmpty()) {
					return Collections.emptyList();
				}
				Matcher m = PATTERN.matcher(cmdOut);
				List<GwVnic> retList = new ArrayList<GwVnic>();
				while (m.find()) {
					retList.add (new GwVnic(
							Integer.parseInt(m.group(ID)),
							m.group(STATE),
							m.group(FLAG),
							NetworkUtils.normalizeIBGuid(m.group(VGUID)),
							m.group(NODE),
							m.group(IID),
							NetworkUtils.normalizeEthernetAddress(m.group(MACADDRS)),
							null == m.group(VLAN) ? -1 : Integer.parseInt(m.group(VLAN)),
							m.group(P_KEY),
							m.group(PORT)
							));
				}
				return retList;
			}
		}
	}

	/**
	 * One VLAN assignment on a gateway port, together with its partition key.
	 */
	public static class GwVlan {
		public final String gwPort;
		public final int vlan;
		public final String pKey;
		private GwVlan(String gwPort, int vlan, String pKey) {
			this.gwPort = gwPort;
			this.vlan = vlan;
			this.pKey = pKey;
		}
		private String toString(int indent) {
			String[] pfxs = calculateToStringPrefix(indent);
			final String pfx = pfxs[0], linePfx = pfxs[1];

			return
				pfx + "{\n"                      + linePfx +
				"     gwPort : " + gwPort        + linePfx +
				"       vlan : " + vlan          + linePfx +
				"       pKey : " + pKey          + "\n" +
				pfx                                      +
				"}";
		}
		@Override
		public String toString() {
			return toString(3);
		}
		public static class Parser {
			private static final String PKEY    = "[\\p{XDigit}]{4}";
			private static final Pattern PATTERN = Pattern.compile(
//						  port     vlan pkey
			"(\\S+)\\s+(\\d{1,4})\\s+([\\p{XDigit}]{4})");

			     private static final int PORT     = 1;
			     private static final int VLAN     = 2;
			     private static final int P_KEY    = 3;

			/**
			 * Runs find over the whole output, so any token followed by a one-to-four-digit number
			 * and a four-hex-digit key becomes an entry. Because \s+ also matches line breaks, the
			 * three tokens may sit on different lines. For example, 0A-ETH-1 10 ffff gives gwPort
			 * 0A-ETH-1, vlan 10 and pKey ffff. Null or empty output gives an immutable empty list.
			 */
			public static List<GwVlan> parse(final String cmdOut) {
				if (null == cmdOut || cmdOut.isEmpty()) {
					return Collections.emptyList();
				}
				Matcher m = PATTERN.matcher(cmdOut);
				List<GwVlan> retList = new ArrayList<GwVlan>();
				while (m.find()) {
					retList.add(new GwVlan(
							m.group(PORT),
							Integer.parseInt(m.group(VLAN)),
							m.group(P_KEY)
							));
				}
				return retList;
			}
		}
	}
	
	// Entries of "perfquery --extended -la"
	public static class PortPerformance {
		/**
		 * Filled from the port number in the counter header.
		 */
		public final int id;
		public final int lid;
		public final String counterSelect;
		/**
		 * Four times the PortXmitData counter; rcvData is derived from PortRcvData the same way.
		 */
		public final long xmitData;
		public final long rcvData;
		public final long xmitPkts;
		public final long rcvPkts;
		public final long unicastXmitPkts;
		public final long unicastRcvPkts;
		public final long multicastXmitPkts;
		public final long multicastRcvPkts;
		
		private PortPerformance(int id, int lid, String counterSelect, long xmitData,
				long rcvData, long xmitPkts, long rcvPkts, long unicastXmitPkts,
				long unicastRcvPkts, long multicastXmitPkts, long multicastRcvPkts) {
			this.id = id;
			this.lid = lid;
			this.counterSelect = counterSelect;
			this.xmitData = xmitData;
			this.rcvData = rcvData;
			this.xmitPkts = xmitPkts;
			this.rcvPkts = rcvPkts;
			this.unicastXmitPkts = unicastXmitPkts;
			this.unicastRcvPkts = unicastRcvPkts;
			this.multicastXmitPkts = multicastXmitPkts;
			this.multicastRcvPkts = multicastRcvPkts;
		}
		
		@Override
		public String toString() {
			return
			"PortPerfEntry {\n" + 
			"                id : " + id + "\n" +
			"               lid : " + lid + "\n" +
			"     counterSelect : " + counterSelect + "\n" + 
			"          XmitData : " + xmitData + "\n" + 
			"           RcvData : " + rcvData + "\n" + 
			"          XmitPkts : " + xmitPkts + "\n" + 
			"           RcvPkts : " + rcvPkts + "\n" + 
			"   UnicastXmitPkts : " + unicastXmitPkts + "\n" + 
			"    UnicastRcvPkts : " + unicastRcvPkts + "\n" + 
			" MulticastXmitPkts : " + multicastXmitPkts + "\n" + 
			"  MulticastRcvPkts : " + multicastRcvPkts + " }";
		}
		
		public static class Parser {
			public static final String COMMAND = "/usr/sbin/perfquery --extended -la";
			public static final String SHORT_COMMAND = "perfquery --extended -la";
			
			/**
			 * One block per port: a header with LID and port, the PortSelect and CounterSelect
			 * lines, then the eight data and packet counters in this fixed order. The dotted
			 * padding after each label may be any length, and CounterSelect must be 0x followed by
			 * four lowercase hex digits.
			 */
			private static final String REGEXP = 
					"# Port counters:\\s+Lid\\s+(\\d+)\\s+port\\s+(\\d+)\\s+" +
					"PortSelect:\\.+\\d+\\s+CounterSelect:\\.+(0x[0-9a-f]{4})\\s+" +
					"PortXmitData:\\.+(\\d+)\\s+PortRcvData:\\.+(\\d+)\\s+" +
					"PortXmitPkts:\\.+(\\d+)\\s+PortRcvPkts:\\.+(\\d+)\\s+" +
					"PortUnicastXmitPkts:\\.+(\\d+)\\s+PortUnicastRcvPkts:\\.+(\\d+)\\s+" +
					"PortMulticastXmitPkts:\\.+(\\d+)\\s+PortMulticastRcvPkts:\\.+(\\d+)";
			private static final Pattern PATTERN = 
				Pattern.compile(REGEXP, Pattern.MULTILINE);
			private static final int LID = 1;
			private static final int PORT = 2;
			private static final int CNTR_SEL = 3;
			private static final int XMIT_DATA = 4;
			private static final int RCV_DATA = 5;
			private static final int XMIT_PKTS = 6;
			private static final int RCV_PKTS = 7;
			private static final int UC_XMIT = 8;
			private static final int UC_RCV = 9;
			private static final int MC_XMIT = 10;
			private static final int MC_RCV = 11;
			
			/**
			 * Each block found becomes one entry, in output order, and text between blocks is
			 * skipped. The port group feeds id and the LID group feeds lid, matching the
			 * constructor order. Data counters are multiplied by 4 and packet counters are stored
			 * as read, so PortXmitData of 250 gives xmitData 1000.
			 */
			public static List<PortPerformance> parse(String output) {
				List<PortPerformance> retList = new ArrayList<PortPerformance>();
				Matcher m = PATTERN.matcher(output);
				while (m.find()) {
					PortPerformance ppe = new PortPerformance(
							Integer.decode(m.group(PORT)),
							Integer.decode(m.group(LID)),
							m.group(CNTR_SEL),
							(long)4 * Long.decode(m.group(XMIT_DATA)),
							(long)4 * Long.decode(m.group(RCV_DATA)),
							Long.decode(m.group(XMIT_PKTS)),
							Long.decode(m.group(RCV_PKTS)),
							Long.decode(m.group(UC_XMIT)),
							Long.decode(m.group(UC_RCV)),
							Long.decode(m.group(MC_XMIT)),
							Long.decode(m.group(MC_RCV)));
					retList.add(ppe);
				}
				return retList;
			}
		}
	}
	
	// Entries of "perfquery -Gla"
	public static class PortErrors	{
		public final int port;
		public final int lid;
		public final String counterSelect;
		/**
		 * SymbolErrors, LinkRecovers and LinkDowned are held as ints; every other counter is a
		 * long.
		 */
		public final int symbolErrors;
		public final int linkRecovers;
		public final int linkDowned;
		public final long rcvErrors;
		public final long rcvRemotePhysErrors;
		public final long rcvSwRelayErrors;
		public final long xmtDiscards;
		public final long xmtConstraintErrors;
		public final long rcvConstraintErrors;
		public final long linkIntegrityErrors;
		public final long excBufOverrunErrors;
		public final long vl15Dropped;
		public final long xmtData;
		public final long rcvData;
		public final long xmtPkts;
		public final long rcvPkts;
		
		private PortErrors(int port, int lid, String counterSelect,
				int symbolErrors, int linkRecovers, int linkDowned, long rcvErrors,
				long rcvRemotePhysErrors, long rcvSwRelayErrors, long xmtDiscards,
				long xmtConstraintErrors, long rcvConstraintErrors,
				long linkIntegrityErrors, long excBufOverrunErrors,
				long vl15Dropped, long xmtData, long rcvData, long xmtPkts,
				long rcvPkts) {
			this.port = port;
			this.lid = lid;
			this.counterSelect = counterSelect;
			this.symbolErrors = symbolErrors;
			this.linkRecovers = linkRecovers;
			this.linkDowned = linkDowned;
			this.rcvErrors = rcvErrors;
			this.rcvRemotePhysErrors = rcvRemotePhysErrors;
			this.rcvSwRelayErrors = rcvSwRelayErrors;
			this.xmtDiscards = xmtDiscards;
			this.xmtConstraintErrors = xmtConstraintErrors;
			this.rcvConstraintErrors = rcvConstraintErrors;
			this.linkIntegrityErrors = linkIntegrityErrors;
			this.excBufOverrunErrors = excBufOverrunErrors;
			this.vl15Dropped = vl15Dropped;
			this.xmtData = xmtData;
			this.rcvData = rcvData;
			this.xmtPkts = xmtPkts;
			this.rcvPkts = rcvPkts;
		}

		@Override
		public String toString() {
			return
			"PortErrorEntry {\n" + 
			"                port : " + port + "\n" +
			"                 lid : " + lid + "\n" +
			"       counterSelect : " + counterSelect + "\n" + 
			"        SymbolErrors : " + symbolErrors + "\n" + 
			"        LinkRecovers : " + linkRecovers + "\n" + 
			"          LinkDowned : " + linkDowned + "\n" + 
			"           RcvErrors : " + rcvErrors + "\n" + 
			" RcvRemotePhysErrors : " + rcvRemotePhysErrors + "\n" + 
			"    RcvSwRelayErrors : " + rcvSwRelayErrors + "\n" + 
			"         XmtDiscards : " + xmtDiscards + "\n" + 
			" XmtConstraintErrors : " + xmtConstraintErrors + "\n" + 
			" RcvConstraintErrors : " + rcvConstraintErrors + "\n" + 
			" LinkIntegrityErrors : " + linkIntegrityErrors + "\n" + 
			" ExcBufOverrunErrors : " + excBufOverrunErrors + "\n" + 
			"         VL15Dropped : " + vl15Dropped + "\n" + 
			"             XmtData : " + xmtData + "\n" + 
			"             RcvData : " + rcvData + "\n" + 
			"             XmtPkts : " + xmtPkts + "\n" + 
			"             RcvPkts : " + rcvPkts + " }";
		}

		public static class Parser {
			public static final String COMMAND = "/usr/sbin/perfquery -Gla";
			public static final String SHORT_COMMAND = "perfquery -Gla";
			
			/**
			 * Same block layout as the extended query, but with nineteen groups covering the error
			 * counters in fixed order. CounterSelect accepts upper- or lowercase hex, and the
			 * trailing \s+ means the RcvPkts value must be followed by whitespace for the block to
			 * count.
			 */
			private static final String REGEXP = 
					"# Port counters:\\s+Lid\\s+(\\d+)\\s+port\\s+(\\d+)\\s+" +
					"PortSelect:\\.+\\d+\\s+CounterSelect:\\.+(0x[\\p{XDigit}]{4})\\s+" +
					"SymbolErrors:\\.+(\\d+)\\s+LinkRecovers:\\.+(\\d+)\\s+" +
					"LinkDowned:\\.+(\\d+)\\s+RcvErrors:\\.+(\\d+)\\s+" +
					"RcvRemotePhysErrors:\\.+(\\d+)\\s+RcvSwRelayErrors:\\.+(\\d+)\\s+" +
					"XmtDiscards:\\.+(\\d+)\\s+XmtConstraintErrors:\\.+(\\d+)\\s+" +
					"RcvConstraintErrors:\\.+(\\d+)\\s+LinkIntegrityErrors:\\.+(\\d+)\\s+" +
					"ExcBufOverrunErrors:\\.+(\\d+)\\s+VL15Dropped:\\.+(\\d+)\\s+" +
					"XmtData:\\.+(\\d+)\\s+RcvData:\\.+(\\d+)\\s+" +
					"XmtPkts:\\.+(\\d+)\\s+RcvPkts:\\.+(\\d+)\\s+";
			private static final Pattern PATTERN = 
				Pattern.compile(REGEXP, Pattern.MULTILINE);
			private static final int LID = 1;
			private static final int PORT = 2;
			private static final int CNTR_SEL = 3;
			private static final int SYMBOL_ERRORS = 4;
			private static final int LINK_RECOVERS = 5;
			private static final int LINK_DOWNED = 6;
			private static final int RCV_ERRORS = 7;
			private static final int RCV_RMT_PHYS_ERR = 8;
			private static final int RCV_SW_RELAY_ERR = 9;
			private static final int XMIT_DISCARD = 10;
			private static final int XMIT_CONSTR_ERR = 11;
			private static final int RCV_CONSTR_ERR = 12;
			private static final int LINK_INTEG_ERR = 13;
			private static final int EXC_BUF_OVER_ERR = 14;
			private static final int VL15_DROPPED = 15;
			private static final int XMIT_DATA = 16;
			private static final int RCV_DATA = 17;
			private static final int XMIT_PKTS = 18;
			private static final int RCV_PKTS = 19;
			
			/**
			 * Builds one entry per block, passing the PORT group first and then the LID group, in
			 * constructor order. XmtData and RcvData are multiplied by 4, so 1024 gives 4096, and
			 * all other counters are stored as read. A SymbolErrors, LinkRecovers or LinkDowned
			 * value too large for an int makes Integer.decode throw NumberFormatException, which
			 * reaches the caller.
			 */
			public static List<PortErrors> parse(final String output) {
				List<PortErrors> retList = new ArrayList<PortErrors>();
				Matcher m = PATTERN.matcher(output);
				while (m.find()) {
					PortErrors pee = new PortErrors(
							Integer.decode(m.group(PORT)),
							Integer.decode(m.group(LID)),
							m.group(CNTR_SEL),
							Integer.decode(m.group(SYMBOL_ERRORS)),
							Integer.decode(m.group(LINK_RECOVERS)),
							Integer.decode(m.group(LINK_DOWNED)),
							Long.decode(m.group(RCV_ERRORS)),
							Long.decode(m.group(RCV_RMT_PHYS_ERR)),
							Long.decode(m.group(RCV_SW_RELAY_ERR)),
							Long.decode(m.group(XMIT_DISCARD)),
							Long.decode(m.group(XMIT_CONSTR_ERR)),
							Long.decode(m.group(RCV_CONSTR_ERR)),
							Long.decode(m.group(LINK_INTEG_ERR)),
							Long.decode(m.group(EXC_BUF_OVER_ERR)),
							Long.decode(m.group(VL15_DROPPED)),
							4 * Long.decode(m.group(XMIT_DATA)),
							4 * Long.decode(m.group(RCV_DATA)),
							Long.decode(m.group(XMIT_PKTS)),
							Long.decode(m.group(RCV_PKTS)));
					retList.add(pee);
				}
				return retList;
			}

		}
	}
	
	// iblinkinfo.pl entries, sorted by local guid and port number
	public static class LinkInfo {
		public final String localGuid;
		public final String localDesc;
		public final int port;
		public final int lid;
		/**
		 * Set to -1 by LinkInfo.Parser when the bracketed external-port column is blank;
		 * LinkParser always passes 0, for both local and remote external ports.
		 */
		public final int localExtPort;
		public final String capabilities;
		/**
		 * Set after construction by LinkInfo.Parser to SW or CA; LinkParser leaves it null.
		 */
		private String lclPortType = null;
		/**
		 * Normalized remote GUID, or null when the line reports no peer.
		 */
		public final String remoteGuid;
		private String rmtPortType; // set to null since iblinkinfo.pl output does not contain remote port type
		/**
		 * -1 when the remote LID column is blank.
		 */
		public final int remoteLid;
		public final int remotePort;
		public final int remoteExtPort;
		public final String description;
		public final String message;
		
		private LinkInfo(
				String localGuid, String localDesc, int port, int lid, int localExtPort, 
				String capabilities, String remoteGuid, int remoteLid, int remotePort,
				int remoteExtPort, String description,
				String message) {
			this.localGuid = localGuid;
			this.localDesc = localDesc;
			this.port = port;
			this.lid = lid;
			this.localExtPort = localExtPort;
			this.capabilities = capabilities;
			this.rmtPortType = null;
			this.remoteGuid = remoteGuid;
			this.remoteLid = remoteLid;
			this.remotePort = remotePort;
			this.remoteExtPort = remoteExtPort;
			this.description = description;
			this.message = message;
		}
		/**
		 * The port-type accessors are private, so they are reachable only inside IBSwitch.
		 */
		private String getLocalPortType() {
			return lclPortType;
		}
		private void setLocalPortType(String type) {
			this.lclPortType = type;
		}
		private String getRemotePortType() {
			return rmtPortType;
		}
		private void setRemotePortType(String type) {
			this.rmtPortType = type;
		}
		@Override
		public String toString() {
			return
			"LinkLine {\n" +
			"          port : " + port + "\n" + 
			"           lid : " + lid + "\n" + 
			"     localGuid : " + localGuid + "\n" + 
			"     localDesc : " + localDesc + "\n" + 
			"  localExtPort : " + localExtPort + "\n" + 
			"  capabilities : " + capabilities + "\n" + 
			"    remoteGuid : " + remoteGuid + "\n" + 
			"     remoteLid : " + remoteLid + "\n" + 
			"    remotePort : " + remotePort + "\n" + 
			" remoteExtPort : " + remoteExtPort + "\n" + 
			"   description : " + description + "\n" + 
			"       message : " + message + " }";
		}


		public static class Parser {
			public static final String COMMAND = "/usr/sbin/iblinkinfo.pl -l";
			/**
			 * Matched against a whole trimmed line. The optional (LT: ...) part after the local
			 * description is group 3 and is ignored. The local LID may be empty, and the two
			 * bracketed external-port numbers and the remote LID may be blank; the parser skips
			 * the line in the first case and stores -1 in the others.
			 */
			private static final String REGEXP = 
					"^0x([\\p{XDigit}]{16})\\s+\"(.*?)\" (\\(LT: .+?\\)|\\s*?)\\s+(\\d*)\\s+" + // group 1, 2, 3, 4 (localGuid, localDesc, ignored, lid) */
					"(\\d+)\\[(\\d+|\\s+)]\\s+==\\((.*?)\\)==>" +       // group 5, 6, 7 (port, localExtPort, capabilities) */
					"\\s+0x([\\p{XDigit}]{16})\\s+(\\d+|\\s+)\\s+(\\d+)\\[(\\d+|\\s+)\\]\\s+" + // group 8, 9, 10, 11 (remoteGuid, remoteLid, remotePort, remoteExtPort
					"\"(.*?)\"\\s+\\( (.*?)\\)"; // group 12, 13: description, message
					
			private static final Pattern PATTERN = 
				Pattern.compile(REGEXP);
			private static final int LOCAL_GUID = 1;
			private static final int LOCAL_DESC = 2;
			private static final int LID = 4;
			private static final int PORT = 5;
			private static final int LOCAL_EXT_PORT = 6;
			private static final int CAPABILITIES = 7;
			private static final int REMOTE_GUID = 8;
			private static final int REMOTE_LID = 9;
			private static final int REMOTE_PORT = 10;
			private static final int REMOTE_EXT_PORT = 11;
			private static final int DESC = 12;
			private static final int MESSAGE = 13;
			
			/**
			 * Parses line by line, then runs a second pass to type each local port, because the
			 * port count per GUID is only known once every line has been read; the result is
			 * sorted by local GUID, then port. Any exception while reading, such as a number
			 * Integer.decode cannot read, ends the loop quietly, and the rows gathered so far are
			 * still typed, sorted and returned.
			 */
			public static List<LinkInfo> parse(final String output) {
				// Counts the rows kept for each normalized local GUID; only these counts are read
				// back in the second pass.
				final Map<String, Integer> guidNPortsMap = new LinkedHashMap<String, Integer> ();
				Matcher l;
				final ArrayList<LinkInfo> retList = new ArrayList<LinkInfo> ();
				BufferedReader br = new BufferedReader (new StringReader(output));
				String line;		
				try {
					while (null != (line = br.readLine())) {
						// Trimmed first so the ^0x anchor and matches() find the GUID at the very
						// start.
						line = line.trim();
						if (line.isEmpty()) {
							continue;
						} 
						l = PATTERN.matcher(line);
						// matches() requires the whole line to fit, unlike the find-based parsers
						// above.
						if (l.matches()) {
							String lidStr = l.group(LID);
							// A line with an empty LID column is skipped entirely, so it is
							// neither returned nor counted toward its GUID.
							if (lidStr.isEmpty()) {
								if (logger.isDebugEnabled()) {
									logger.debug("missing LID in iblinkinfo line");
								}
								continue;
							}
							
							/* get localExtPort */
							int lExtPort;
							String localExtPort = l.group(LOCAL_EXT_PORT);
							// The group is either digits or whitespace, so blank means no external
							// port and is stored as -1; for example, 12[3] gives port 12 and
							// localExtPort 3.
							if (localExtPort.trim().isEmpty()) {
								lExtPort = -1;
							} else {
								lExtPort = Integer.decode (localExtPort);
							}
							
							/* get remoteExtPort */
							int rExtPort;
							String remoteExtPort = l.group(REMOTE_EXT_PORT);
							if (remoteExtPort.trim().isEmpty()) {
								rExtPort = -1;
							} else {
								rExtPort = Integer.decode (remoteExtPort);
							}
							
							/* an all-zero remote guid means there is no peer */
							String rmtGuid=null;
							String _rmtGuid = l.group(REMOTE_GUID);
							if(!"0000000000000000".equals(_rmtGuid)){
							    rmtGuid = NetworkUtils.normalizeIBGuid(_rmtGuid);
							}
							
							String lclDesc = l.group(LOCAL_DESC);
							
							// The normalized GUID is both stored and used as the count key, so the
							// second pass looks it up under the same string.
							String lclGuid = NetworkUtils.normalizeIBGuid(l.group(LOCAL_GUID));

							// The remote LID falls back to -1 when blank; the remote port needs no
							// fallback, because the pattern requires digits there.
							final LinkInfo li = new LinkInfo(
									/* localGuid */
									lclGuid,
									/* localDesc */
									lclDesc,
									/* port */
									Integer.decode(l.group(PORT)),
									/* lid */
									Integer.decode(lidStr),
									/* localExtPort */
									lExtPort,
									/* capabilities */
									l.group(CAPABILITIES), 
									/* remoteGuid */
									rmtGuid,
									/* remoteLid */
									l.group(REMOTE_LID).trim().isEmpty() ? -1 : Integer.decode(l.group(REMOTE_LID)), 
									/* remotePort */
									Integer.decode(l.group(REMOTE_PORT)),
									/* remoteExtPort */
									rExtPort,
									/* description */
									l.group(DESC),
									/* message */
									l.group(MESSAGE));
							retList.add(li);
							/* a switch is recognized by its description; all other ports
							   are typed by their port count below */
							if (lclDesc.contains(" switch ")) {
								li.setLocalPortType("SW");
							}
							// Increments the count for this GUID, starting at 1, so three lines
							// for one GUID leave a count of 3.
							Integer portCnt = guidNPortsMap.get(lclGuid);
							if (null == portCnt) {
								portCnt = 1;
							} else {
								int iVal = portCnt.intValue();
								iVal++;
								portCnt = Integer.valueOf(iVal);
							}
							guidNPortsMap.put(lclGuid, portCnt);
						}
					}
				} catch (Exception e) {
				}
				// Second pass: ports not already marked SW by their description become SW when
				// their GUID has more than four lines, and CA otherwise. A GUID with 36 port lines
				// gets SW, while one with 2 or exactly 4 lines gets CA. Each row was counted in
				// the same iteration that added it, so portCnt is never null here.
				for (LinkInfo li : retList) {
					if (null == li.lclPortType) {
						String lclGuid = li.localGuid;
						Integer portCnt = guidNPortsMap.get(lclGuid);
						int iVal = portCnt.intValue();
						if (iVal > 4) {
							li.setLocalPortType("SW");
						} else {
							li.setLocalPortType("CA");
						}
					}
				}
				// Sorted by local GUID, then by port number, through LinkInfoComparator.
				Collections.sort(retList, new LinkInfoComparator ());
				return retList;
			}
		}
		/**
		 * Builds LinkInfo rows from ibnetdiscover -l -p output, keeping only rows whose first
		 * column is SW. These rows leave both port types null, carry 0 for both external ports and
		 * have a null message.
		 */
		public static class LinkParser {
			public static final String COMMAND = "ibnetdiscover -l -p";

			/**
			 * Connected-port row: element type, two numbers, port GUID and width text ending in a
			 * dash, then the peer's type, two numbers and port GUID, and both descriptions quoted
			 * inside parentheses.
			 */
			private static final Pattern IBNETDISCPORT_PATTERN = Pattern.compile("(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)\\s+(.+)-\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)\\s+\\(\\s*'(.+)'\\s*-\\s*'(.+)'\\s*\\)"); 
			/**
			 * Row without a peer: element type, two numbers, port GUID, width text and one quoted
			 * description.
			 */
			private static final Pattern IBNETDISCPORT1_PATTERN = Pattern.compile("(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)\\s+(.+)\\s*'(.+)'");

			/**
			 * Lines are trimmed and blanks skipped, and the second pattern is tried only when the
			 * first fails. Any exception ends the loop, and the rows gathered so far are sorted by
			 * local GUID, then port, and returned.
			 */
			public static List<LinkInfo> parse(final String str) {
				List<LinkInfo> retList = new ArrayList<LinkInfo> ();
				BufferedReader br = new BufferedReader (new StringReader(str));
				Matcher matcher;
				String line;
				try {
					while (null != (line = br.readLine())) {
						line = line.trim();
						if (line.isEmpty()) {
							continue;
						}
						matcher = IBNETDISCPORT_PATTERN.matcher(line);
						if (matcher.find()) {
							String elemType  =  matcher.group(1);
							if (!"SW".equals(elemType)) {
								continue;
							}
							// Group 2 is stored as the LID and group 3 as the port number; the
							// peer's groups 7 and 8 map to remote LID and remote port the same
							// way.
							int portSer = Integer.parseInt(matcher.group(2));  
							int portNo = Integer.parseInt(matcher.group(3)); 
							String portGuid = OFEDUtilsParser.normalizePortGUID(matcher.group(4)); 
							String widthInfo = matcher.group(5); 
							String peerType = matcher.group(6);
							int peerSer = Integer.parseInt(matcher.group(7));
							int peerNo = Integer.parseInt(matcher.group(8));
							String peerPortGuid = OFEDUtilsParser.normalizePortGUID(matcher.group(9));
							String peerGuid = null;
							// A CA peer's GUID is derived by NetworkUtils.InfiniBand.getNodeGuid
							// from its port GUID and port number, together with this row's element
							// type. Any other peer keeps its port GUID as the peer GUID.
							if ("CA".equalsIgnoreCase(peerType)) {
							    peerGuid = NetworkUtils.InfiniBand.getNodeGuid(elemType, peerPortGuid, peerNo);
							}else{
							    peerGuid = peerPortGuid;
							}
							String portDesc = matcher.group(10);
							String peerDesc = matcher.group(11);
							// Connected rows always get Active /   LinkUp as the state text in
							// their capabilities.
							String capabilities = generateCapabilities(widthInfo, "Active /   LinkUp");
							retList.add(new LinkInfo(portGuid, portDesc, portNo,
									portSer, 0, capabilities, peerGuid, peerSer, peerNo, 0,
									peerDesc, null));
						} else {
							matcher = IBNETDISCPORT1_PATTERN.matcher(line);
							if (matcher.find()) {
								String elemType  =  matcher.group(1);
								if (!"SW".equals(elemType)) {
									continue;
								}
								int portSer = Integer.parseInt(matcher.group(2));
								int portNo = Integer.parseInt(matcher.group(3));
								String portGuid = OFEDUtilsParser.normalizePortGUID(matcher.group(4));
								String widthInfo = matcher.group(5);
								String portDesc = matcher.group(6);
								String capabilities = generateCapabilities(widthInfo, " Down / Disabled");
							}
						}
					}
				} catch (Exception e) {}
				Collections.sort(retList, new LinkInfoComparator ());
				return retList;
			}
			/**
			 * Speed is 2.5 unless the width text contains QDR (10.0) or XDR (40.0), checked in
			 * that order, and the 4X prefix is added only when the text contains lowercase 4x. For
			 * width 4x QDR with extra Active /   LinkUp, the result is 4X 10.0 Gbps. Active /
			 * LinkUp; without 4x the string starts with a space.
			 */
			private static String generateCapabilities(String width, String extra) {
				String pfx = "";
				String speed = "2.5";
				if (width.contains("QDR")) {
					speed = "10.0";
				} else if (width.contains("XDR")) {
					speed = "40.0";
				}
				if (width.contains("4x")) {
					pfx = "4X";
				}
				return pfx + " " + speed + " Gbps. " + extra;
			}
		}
	}


	/**
	 * Runs the port-status and connector-status parsers over the same output and wraps both lists;
	 * a list is empty when its kind of block is absent.
	 */
	public static PortAndConnectorStatuses parse(final String output) {
		List<PortStatus> pList = PortStatus.Parser.parse(output);
		List<ConnStatusEntry> cList = ConnStatusEntry.Parser.parse(output);
		return new PortAndConnectorStatuses(pList, cList);
	}

	/**
	 * One connector port status block with admin, operational and link state, protocol, link mode,
	 * speed, MTU and pause settings.
	 */
	public static class ConnStatusEntry {
		public final String connector;
		public final String bridge;
		public final String port;
		public final String adminState;
		public final String state;
		public final String linkState;
		public final String protocol;
		public final String linkMode;
		public final int speed;
		public final String speedUnits;
		public final int mtu;
		public final String txPause;
		public final String rxPause;

		private ConnStatusEntry (String connector, String bridge, String port,
				String adminState, String state, String linkState, String protocol,
				String linkMode, int speed, String speedUnits, int mtu,
				String txPause, String rxPause) {
			this.connector = connector;
			this.bridge = bridge;
			this.port = port;
			this.adminState = adminState;
			this.state = state;
			this.linkState = linkState;
			this.protocol = protocol;
			this.linkMode = linkMode;
			this.speed = speed;
			this.speedUnits = speedUnits;
			this.mtu = mtu;
			this.txPause = txPause;
			this.rxPause = rxPause;
		}
		@Override
		public String toString() {
			return
			"ConnStatusEntry {\n" + 
			"  connector : " + connector + "\n" + 
			"     bridge : " + bridge + "\n" + 
			"       port : " + port + "\n" + 
			" adminState : " + adminState + "\n" + 
			"      state : " + state + "\n" + 
			"  linkState : " + linkState + "\n" + 
			"   protocol : " + protocol + "\n" + 
			"   linkMode : " + linkMode + "\n" + 
			"      speed : " + speed + "\n" + 
			" speedUnits : " + speedUnits + "\n" + 
			"        mtu : " + mtu + "\n" + 
			"    txPause : " + txPause + "\n" + 
			"    rxPause : " + rxPause + " }";
		}
		public static class Parser {
			private static final String REGEXP = 
				"Port status for connector (\\S+) (\\S+) port (\\S+)\\s+" + // 1, 2, 3
				"Adminstate\\.+(\\S+)\\s+" + // 4
				"State\\.+(\\S+)\\s+" + // 5
				"Link state\\.+(\\S+)\\s+" + // 6
				"Protocol\\.+(\\S+)\\s+" + // 7
				"Link Mode\\.+(\\S+)\\s+" + // 8
				"Speed\\.+(\\d+)(\\S+)\\s+" + // 9, 10
				"MTU\\.+(\\d+)\\s+" + // 11
				"Tx pause\\.+(\\S+)\\s+" + // 12
				"Rx pause\\.+(\\S+)"; // 13
			private static final Pattern PATTERN = 
				Pattern.compile(REGEXP, Pattern.MULTILINE);
			private static final int CONNECTOR = 1;
			private static final int BRIDGE = 2;
			private static final int PORT = 3;
			private static final int ADMIN_STATE = 4;
			private static final int STATE = 5;
			private static final int LINK_STATE = 6;
			private static final int PROTOCOL = 7;
			private static final int LINK_MODE = 8;
			private static final int SPEED = 9;
			private static final int SPEED_UNITS = 10;
			private static final int MTU = 11;
			private static final int TX_PAUSE = 12;
			private static final int RX_PAUSE = 13;
			/**
			 * Each block found becomes one entry, in order. The speed value is split into its
			 * digits and the units attached to them, so Speed......10Gb/s gives speed 10 and
			 * speedUnits Gb/s. Labels must appear in the pattern's order, each followed by at
			 * least one dot.
			 */
			public static List<ConnStatusEntry> parse(final String output) {
				List<ConnStatusEntry> retList = new ArrayList<ConnStatusEntry>();
				Matcher m = PATTERN.matcher(output);
				while (m.find()) {
					ConnStatusEntry conn = new ConnStatusEntry(
							m.group(CONNECTOR),
							m.group(BRIDGE),
							m.group(PORT),
							m.group(ADMIN_STATE),
							m.group(STATE),
							m.group(LINK_STATE),
							m.group(PROTOCOL),
							m.group(LINK_MODE),
							Integer.decode(m.group(SPEED)),
							m.group(SPEED_UNITS),
							Integer.decode(m.group(MTU)),
							m.group(TX_PAUSE),
							m.group(RX_PAUSE));
					retList.add(conn);
				}
				return retList;
			}
		}
	}

	/**
	 * Status of one InfiniBand port block, with the port classed as internal switch, internal
	 * bridge or external switch connector from its heading.
	 */
	public static class PortStatus {

		/**
		 * getValue returns the lowercase constant name, such as internal or bridge.
		 */
		public enum PortType{
			BRIDGE, INTERNAL, SWITCH;
			public final String getValue(){
				return name().toLowerCase();
			}
		};

		public final String connector;
		public final PortType portType;
		public final String port;
		public final String adminstate;
		public final String linkWidthEnabled;
		public final String linkWidthSupported;
		public final String linkWidthActive;
		public final String linkSpeedSupported;
		public final String linkState;
		public final String physLinkState;
		public final String linkSpeedActive;
		public final String linkSpeedEnabled;

		private PortStatus (String conn, PortType portType, String port, String adminstate, String linkWidthEnabled, 
				String linkWidthSupported, String linkWidthActive, String linkSpeedSupported, 
				String linkState, String physLinkState, String linkSpeedActive, String linkSpeedEnabled) {
			this.connector = conn;
			this.portType = portType;
			this.port = port;
			this.adminstate = adminstate;
			this.linkWidthEnabled = linkWidthEnabled;
			this.linkWidthSupported = linkWidthSupported;
			this.linkWidthActive = linkWidthActive;
			this.linkSpeedSupported = linkSpeedSupported;
			this.linkState = linkState;
			this.physLinkState = physLinkState;
			this.linkSpeedActive = linkSpeedActive;
			this.linkSpeedEnabled = linkSpeedEnabled;
		}
		@Override
		public String toString() {
			return
			"PortStatusEntry {\n" + 
			"          connector : " + connector + "\n" + 
			"           portType : " + portType + "\n" + 
			"               port : " + port + "\n" + 
			"         adminstate : " + adminstate + "\n" + 
			"   linkWidthEnabled : " + linkWidthEnabled + "\n" + 
			" linkWidthSupported : " + linkWidthSupported + "\n" + 
			"    linkWidthActive : " + linkWidthActive + "\n" +
			" linkSpeedSupported : " + linkSpeedSupported + "\n" + 
			"          linkState : " + linkState + "\n" + 
			"      physLinkState : " + physLinkState + "\n" + 
			"    linkSpeedActive : " + linkSpeedActive + "\n" + 
			"   linkSpeedEnabled : " + linkSpeedEnabled + " }";
		}

		public static class Parser {
			/**
			 * Because . does not cross line ends and the labels are separated by \s+, each value
			 * takes the rest of its line. Group 1 is the heading text before the whitespace and
			 * the word port on the heading line.
			 */
			private static final String REGEXP = 
				"Port status for (.+)?\\s+" + // 1
				"port\\s+(\\S+)\\s+" + // 2
				"Adminstate:\\.+(\\w+)\\s+" + // 3
				"LinkWidthEnabled:\\.+(.+)\\s+" + // 4
				"LinkWidthSupported:\\.+(.+)\\s+" + // 5
				"LinkWidthActive:\\.+(.+)\\s+" + // 6
				"LinkSpeedSupported:\\.+(.+)\\s+" + // 7
				"LinkState:\\.+(\\w+)\\s+" + // 8
				"PhysLinkState:\\.+(\\w+)\\s+" + // 9
				"LinkSpeedActive:\\.+(.+)\\s+" + // 10
				"LinkSpeedEnabled:\\.+(.+)"; // 11
			private static final Pattern PATTERN = 
				Pattern.compile(REGEXP, Pattern.MULTILINE);
			private static final int CONNECTOR = 1;
			private static final int PORT = 2;
			private static final int ADMIN_STATE = 3;
			private static final int LINK_WIDTH_ENABLED = 4;
			private static final int LINK_WIDTH_SUPPORTED = 5;
			private static final int LINK_WIDTH_ACTIVE = 6;
			private static final int LINK_SPEED_SUPPORTED = 7;
			private static final int LINK_STATE = 8;
			private static final int PHYS_LINK_STATE = 9;
			private static final int LINK_SPEED_ACTIVE = 10;
			private static final int LINK_SPEED_ENABLED = 11;

			/**
			 * Each block becomes one entry. An internal Switch prefix gives INTERNAL and internal
			 * Bridge gives BRIDGE, each keeping the remainder after the prefix with its leading
			 * space, so internal Bridge 0A becomes a space followed by 0A. A heading like
			 * connector 0A Switch gives SWITCH and 0A. Any other heading leaves portType null and
			 * the connector text unchanged.
			 */
			public static List<PortStatus> parse(final String output) {
				List<PortStatus> retList = new ArrayList<PortStatus>();
				Matcher m = PATTERN.matcher(output);
				while (m.find()) {
					String connector = m.group(CONNECTOR);
					PortType portType = null;
					if(connector.startsWith("internal Switch")){
						portType = PortType.INTERNAL;
						connector = connector.substring("internal Switch".length());
					}else if(connector.startsWith("internal Bridge")){
						portType= PortType.BRIDGE;
						connector = connector.substring("internal Bridge".length());
					}else if(connector.startsWith("connector ") && connector.endsWith(" Switch")){
						portType = PortType.SWITCH;
						int swIdx = connector.indexOf(" Switch");
						connector = connector.substring("connector ".length(), swIdx);
					}

					// LinkState and PhysLinkState text is mapped through NetworkUtils.getEnumItem
					// onto the DcsMibSupport enums, with OTHER passed as the fallback item. The
					// stored strings are the enums' getValue results rather than the raw text.
					DcsMibSupport.IbPortLinkState linkState = (DcsMibSupport.IbPortLinkState) NetworkUtils.getEnumItem(m.group(LINK_STATE),
							DcsMibSupport.IbPortLinkState.class, DcsMibSupport.IbPortLinkState.OTHER, true);
					DcsMibSupport.IbPortPhysState physState = (DcsMibSupport.IbPortPhysState) NetworkUtils.getEnumItem(m.group(PHYS_LINK_STATE),
							DcsMibSupport.IbPortPhysState.class, DcsMibSupport.IbPortPhysState.OTHER, true);

					PortStatus pse = new PortStatus(
							connector,
							portType,
							m.group(PORT),
							m.group(ADMIN_STATE),
							m.group(LINK_WIDTH_ENABLED),
							m.group(LINK_WIDTH_SUPPORTED),
							m.group(LINK_WIDTH_ACTIVE),
							m.group(LINK_SPEED_SUPPORTED),
							linkState.getValue(),
							physState.getValue(),
							m.group(LINK_SPEED_ACTIVE),
							m.group(LINK_SPEED_ENABLED));
					retList.add(pse);
				}
				return retList;
			}
		}
	}

	/**
	 * The pair of lists produced by the top-level parse from one output.
	 */
	public static class PortAndConnectorStatuses {
		public final List<PortStatus> portStatus;
		public final List<ConnStatusEntry> connStatus;

		private PortAndConnectorStatuses(List<PortStatus> psList, List<ConnStatusEntry> cnList) {
			this.portStatus = psList;
			this.connStatus = cnList;
		}
	}

	/*****************************************************************************************
	 *           U T I L I T Y   M E T H O D S   A N D   C L A S S E S
	 */

	private static String[] calculateToStringPrefix(int indent) {
		// Returns {pfx, linePfx}: pfx is indent spaces placed before the braces, and linePfx is a
		// newline, three spaces and then pfx, placed before each field. Every call in this class
		// passes 3, giving a pfx of three spaces and a linePfx of a newline plus six spaces; with
		// indent 0 or less, pfx stays null.
		String pfx = null;
		String linePfx = "\n   ";
		if (indent > 0) {
			char[] indArr = new char[indent];
			for (int i=0; i<indent; ++i) {
				indArr[i] = ' ';
			}
			pfx = String.valueOf(indArr);
			linePfx += pfx;
		}
		return new String[] {pfx, linePfx};
	}


	/**
	 * Orders rows by local GUID text, then numerically by port, so one device's ports stay
	 * together in ascending order; port 2 comes before port 10 even though 10 sorts first as text.
	 */
	private static class LinkInfoComparator implements Comparator<LinkInfo> {
		@Override
		public int compare (LinkInfo l1, LinkInfo l2) {
			int value1 = l1.localGuid.compareTo(l2.localGuid);
			if (value1 == 0) {
				return Integer.valueOf(l1.port).compareTo(Integer.valueOf(l2.port));
			}
			return value1;
		}
	}

	/**
	 * Firmware versions are in the format of x.x.x-x, i.e. 2.9.1220-0298
	 */
	public static int compareFwVersions (String v1, String v2) {
		// A null or unparsable version counts as lower than any parsable one: both unparsable
		// gives 0, only v1 gives -1, and only v2 gives 1 through FwVersion.compareTo(null). Parsed
		// versions compare part by part as numbers, so 2.9.1220-0298 against 2.10.0-0001 gives -1
		// because 9 is less than 10.
		FwVersion fwv1 = FwVersion.genFwVersion(v1);
		FwVersion fwv2 = FwVersion.genFwVersion(v2);

		if (null == fwv1) {
			if (null == fwv2) {
				return 0;
			}
			return -1;
		}
		return fwv1.compareTo(fwv2);
	}

	/**
	 * Holds the four numeric parts of major.medium.minor-subver. Leading zeros are lost in
	 * parsing, so subversions 0298 and 298 compare equal.
	 */
	private static class FwVersion implements Comparable{
		private static final String VER_REGEXP_STR = "(\\d+)\\.(\\d+)\\.(\\d+)-(\\d+)";
		private static final Pattern VER_REGEXP_PATT = Pattern.compile(VER_REGEXP_STR);

		private final int major;
		private final int medium;
		private final int minor;
		private final int subver;
		FwVersion (int major, int medium, int minor, int subver) {
			this.major = major;
			this.medium = medium;
			this.minor = minor;
			this.subver= subver;
		}
		/**
		 * Returns null for null input or when the whole string does not match, for example
		 * 2.9.1220 with no dash part or with trailing text. A part too large for an int makes
		 * Integer.parseInt throw NumberFormatException.
		 */
		static FwVersion genFwVersion (String verStr) {
			if (null != verStr) {
				Matcher m = VER_REGEXP_PATT.matcher(verStr);
				if (m.matches()) {
					return new FwVersion(
							Integer.parseInt(m.group(1)),
							Integer.parseInt(m.group(2)),
							Integer.parseInt(m.group(3)),
							Integer.parseInt(m.group(4)));
				}
			}
			return null;
		}
		
		@Override
		public int compareTo(Object o) {
			// A null or non-FwVersion argument returns 1, placing this version after it. Otherwise
			// the parts are compared from major down to subver, and the first difference decides.
			if (null == o) {
				return 1;
			}
			if (!(o instanceof FwVersion)) {
				return 1;
			}
			FwVersion fw2 = (FwVersion)o;

			if (this.major > fw2.major) {
				return 1;
			} 
			else if (this.major < fw2.major) {
				return -1;
			} 
			if (this.medium > fw2.medium) {
				return 1;
			} 
			else if (this.medium < fw2.medium) {
				return -1;
			} 
			if (this.minor > fw2.minor) {
				return 1;
			} 
			else if (this.minor < fw2.minor) {
				return -1;
			} 
			if (this.subver > fw2.subver) {
				return 1;
			} 
			else if (this.subver < fw2.subver) {
				return -1;
			} 
			else {
				return 0;
			}
		}
	}
}
