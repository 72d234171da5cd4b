/*
 * Turns the text of a port status command into typed records. One scan of the output finds plain
 * port blocks, a second independent scan finds connector blocks, and parse bundles both lists into
 * a PortAndConnectorStatuses. Each scan calls Matcher.find repeatedly, so text around or between
 * blocks is ignored, and a block that does not fit its pattern is dropped without notice. Numeric
 * fields go through Integer.decode, whose NumberFormatException is not caught and ends the whole
 * parse. The nested classes are final-field holders whose private constructors only the parser
 * calls.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class GetPortStatusParser {
	static Logger logger = LoggerFactory.getLogger(PerfQueryExtParser.class);

	/**
	 * Matches one plain port block as labelled lines, each label followed by a run of dots. Group
	 * 2 is the port number, and groups 3 to 11 are the values in the same order as the
	 * PortStatusEntry fields. A field captured with (.+) takes the rest of its line, trailing
	 * spaces included, because '.' stops at a newline; a field captured with \w+ takes a single
	 * word. Group 1, the optional text before ' port', is not used.
	 */
	private static final String GETPORTSTATUS_REGEXP = "Port status for (.+)? port (\\S+)\\s+"
			+ "Adminstate:\\.+(\\w+)\\s+"
			+ "LinkWidthEnabled:\\.+(.+)\\s+"
			+ "LinkWidthSupported:\\.+(.+)\\s+"
			+ "LinkWidthActive:\\.+(.+)\\s+"
			+ "LinkSpeedSupported:\\.+(.+)\\s+"
			+ "LinkState:\\.+(\\w+)\\s+"
			+ "PhysLinkState:\\.+(\\w+)\\s+"
			+ "LinkSpeedActive:\\.+(.+)\\s+"
			+ "LinkSpeedEnabled:\\.+(.+)";

	private static final Pattern GETPORTSTATUS_PATT = Pattern.compile(GETPORTSTATUS_REGEXP, Pattern.MULTILINE);

	/**
	 * Matches one connector block. Its labels have no colon, which also keeps the plain port
	 * pattern from matching these blocks. Groups 1 to 3 are the connector, bridge and port tokens
	 * from the heading line. Speed is split into its digits and the non-space text that follows,
	 * so 'Speed.....40Gbps' gives 40 and 'Gbps'.
	 */
	private static final String GETCONNSTATUS_REGEXP = "Port status for connector (\\S+) (\\S+) port (\\S+)\\s+"
			+ "Adminstate\\.+(\\w+)\\s+"
			+ "State\\.+(\\w+)\\s+"
			+ "Link state\\.+(\\w+)\\s+"
			+ "Protocol\\.+(\\w+)\\s+"
			+ "Link Mode\\.+(\\w+)\\s+"
			+ "Speed\\.+(\\d+)(\\S+)\\s+"
			+ "MTU\\.+(\\d+)\\s+"
			+ "Tx pause\\.+(\\w+)\\s+"
			+ "Rx pause\\.+(\\w+)";

	private static final Pattern GETCONNSTATUS_PATT = Pattern.compile(GETCONNSTATUS_REGEXP, Pattern.MULTILINE);

	/**
	 * Parse port and connector status output
	 *
	 * @param output port status command output
	 * @return PortAndConnectorStatuses includes a list of port status entries and a list of conn status entries
	 */
	public static PortAndConnectorStatuses parse(String output) {
		// Both scans read the same whole string, so each list keeps its own text order, but the
		// interleaving of port and connector blocks is lost.
		List<PortStatusEntry> pList = parsePortEntries(output);
		List<ConnStatusEntry> cList = parseConnEntries(output);

		return new PortAndConnectorStatuses(pList, cList);
	}

	/**
	 * Collects every plain port block in text order; output with no matching block yields an empty
	 * list, never null.
	 */
	public static List<PortStatusEntry> parsePortEntries(String output) {
		List<PortStatusEntry> retList = new ArrayList<>();

		Matcher m = GETPORTSTATUS_PATT.matcher(output);

		while (m.find()) {
			// Integer.decode accepts a decimal or 0x-prefixed hex port token; a non-numeric token,
			// which \S+ allows, throws instead of being skipped.
			PortStatusEntry pse = new PortStatusEntry(
					Integer.decode(m.group(2))
					, m.group(3)
					, m.group(4)
					, m.group(5)
					, m.group(6)
					, m.group(7)
					, m.group(8)
					, m.group(9)
					, m.group(10)
					, m.group(11)
			);

			retList.add(pse);
		}

		return retList;
	}

	/**
	 * Collects connector blocks in text order, giving an empty list when none match.
	 */
	public static List<ConnStatusEntry> parseConnEntries(String output) {
		List<ConnStatusEntry> retList = new ArrayList<>();

		Matcher m = GETCONNSTATUS_PATT.matcher(output);

		while (m.find()) {
			// Group 7, the Protocol value, is stored as mediaType; groups 9 and 11 are digit runs
			// decoded into the int speed and mtu.
			ConnStatusEntry conn = new ConnStatusEntry(m.group(1)
					, m.group(2)
					, m.group(3)
					, m.group(4)
					, m.group(5)
					, m.group(6)
					, m.group(7)
					, m.group(8)
					, Integer.decode(m.group(9))
					, m.group(10)
					, Integer.decode(m.group(11))
					, m.group(12)
					, m.group(13)
			);
			retList.add(conn);

		}

		return retList;
	}

	/**
	 * Holds the two lists exactly as the scans built them, without copying, so the final fields
	 * fix which lists are referenced, but callers can still change the ArrayList contents.
	 */
	public static class PortAndConnectorStatuses {

		public final List<PortStatusEntry> portStatus;
		public final List<ConnStatusEntry> connStatus;

		private PortAndConnectorStatuses(List<PortStatusEntry> psList, List<ConnStatusEntry> cnList) {
			this.portStatus = psList;
			this.connStatus = cnList;
		}

	}

	/**
	 * One connector block: speed and mtu are numbers, and every other value is the raw matched
	 * text.
	 */
	public static class ConnStatusEntry {
		public final String connector;
		public final String bridge;
		public final String port;
		public final String adminState;
		public final String state;
		public final String linkState;
		public final String mediaType;
		public final String linkMode;
		public final int speed;
		public final String speedUnits;
		public final int mtu;
		public final String txPause;
		public final String rxPause;


		private ConnStatusEntry(String connector, String bridge, String port, String adminState, String state, String linkState, String mediaType, String linkMode, int speed, String speedUnits, int mtu, String txPause, String rxPause) {
			this.connector = connector;
			this.bridge = bridge;
			this.port = port;
			this.adminState = adminState;
			this.state = state;
			this.linkState = linkState;
			this.mediaType = mediaType;
			this.linkMode = linkMode;
			this.speed = speed;
			this.speedUnits = speedUnits;
			this.mtu = mtu;
			this.txPause = txPause;
			this.rxPause = rxPause;
		}

		@Override
		public String toString() {
			return "ConnStatusEntry {"
					+ "\n  connector : " + this.connector
					+ "\n     bridge : " + this.bridge
					+ "\n       port : " + this.port
					+ "\n adminState : " + this.adminState
					+ "\n      state : " + this.state
					+ "\n  linkState : " + this.linkState
					+ "\n  mediaType : " + this.mediaType
					+ "\n   linkMode : " + this.linkMode
					+ "\n      speed : " + this.speed
					+ "\n speedUnits : " + this.speedUnits
					+ "\n        mtu : " + this.mtu
					+ "\n    txPause : " + this.txPause
					+ "\n    rxPause : " + this.rxPause
					+ " }";
		}
	}

	/**
	 * One plain port block: only port is numeric, and the width and speed values stay as the full
	 * matched text of their lines.
	 */
	public static class PortStatusEntry {
		public final int port;
		public final String adminstate;
		public final String linkWidthEnabled;
		public final String linkWidthSupported;
		public final String linkWidthActive;
		public final String linkSpeedSupported;
		public final String linkState;
		public final String physLinkState;
		public final String linkSpeedActive;
		public final String linkSpeedEnabled;

		private PortStatusEntry(int port, String adminstate, String linkWidthEnabled, String linkWidthSupported, String linkWidthActive, String linkSpeedSupported, String linkState, String physLinkState, String linkSpeedActive, String linkSpeedEnabled) {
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
			return "PortStatusEntry {"
					+ "\n               port : " + this.port
					+ "\n         adminstate : " + this.adminstate
					+ "\n   linkWidthEnabled : " + this.linkWidthEnabled
					+ "\n linkWidthSupported : " + this.linkWidthSupported
					+ "\n    linkWidthActive : " + this.linkWidthActive
					+ "\n linkSpeedSupported : " + this.linkSpeedSupported
					+ "\n          linkState : " + this.linkState
					+ "\n      physLinkState : " + this.physLinkState
					+ "\n    linkSpeedActive : " + this.linkSpeedActive
					+ "\n   linkSpeedEnabled : " + this.linkSpeedEnabled
					+ " }";
		}
	}

}
