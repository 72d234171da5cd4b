/*
 * Parses the text of the command named by COMMAND into one LinkLine per matched link line. Each
 * LinkLine pairs the local end (GUID, description, LID, port, external port) with the remote end
 * and keeps the capability and message text shown with them. Matching runs line by line with
 * Matcher.find. GUIDs pass through NetworkUtils.normalizeIBGuid and numbers through
 * Integer.decode, whose exceptions are not caught.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public class IbLinkInfoParser {
	static Logger logger = LoggerFactory.getLogger(IbLinkInfoParser.class);

	/**
	 * Command whose output parse expects; parse does not run it and only reads text it is given.
	 */
	public static final String COMMAND = "/usr/sbin/iblinkinfo.pl -l";

	/**
	 * Group 4 may be empty and groups 6, 9 and 11 may be whitespace only; parse() handles groups
	 * 4, 6, 9 and 11, and a blank group 9 becomes -1.
	 */
	private static final String LINKLINE_REGEXP = "^0x([\\p{XDigit}]{16})\\s+\"(.*?)\" (\\(LT: .+?\\)|\\s*?)\\s+(\\d*)\\s+(\\d+)\\[(\\d+|\\s+)]\\s+==\\((.*?)\\)==>\\s+0x([\\p{XDigit}]{16})\\s+(\\d+|\\s+)\\s+(\\d+)\\[(\\d+|\\s+)\\]\\s+\"(.*?)\"\\s+\\( (.*?)\\)";
	/**
	 * MULTILINE lets the leading ^ match at the start of every line, so each link line in a
	 * multi-line output can match, not just the first.
	 */
	private static final Pattern LINKLINE_PATT = Pattern.compile(LINKLINE_REGEXP, Pattern.MULTILINE);

	// Lines without a local LID are skipped; an empty "[  ]" ext port becomes -1
	public static List<LinkLine> parse(String output) {
		ArrayList<LinkLine> retList = new ArrayList<>();

		Matcher l = LINKLINE_PATT.matcher(output);

		while (l.find()) {
			LinkLine li = new LinkLine();
			// Group 1 holds the 16 hex digits without the 0x prefix, which the pattern consumes
			// itself.
			li.localGuid = NetworkUtils.normalizeIBGuid(l.group(1));
			li.localDesc = l.group(2);

			// This check runs before any number is decoded, so a line with a blank LID column is
			// dropped rather than making Integer.decode throw on that group.
			if (l.group(4).isEmpty()) {
				if (logger.isDebugEnabled()) {
					logger.debug("broken iblinkinfo line");
				}
				continue;
			}

			li.lid = Integer.decode(l.group(4));
			li.port = Integer.decode(l.group(5));
			// Only a group of exactly two spaces becomes -1; the remote LID below uses trim and so
			// accepts a blank run of any width.
			if (l.group(6).equals("  ")) {
				li.localExtPort = -1;
			} else {
				li.localExtPort = Integer.decode(l.group(6));
			}
			// Capabilities is the raw text between '==(' and ')==>', kept unparsed.
			li.capabilities = l.group(7);
			li.remoteGuid = NetworkUtils.normalizeIBGuid(l.group(8));
			if (l.group(9).trim().isEmpty()) {
				li.remoteLid = -1;
			} else {
				li.remoteLid = Integer.decode(l.group(9));
			}
			// Group 10 must be digits by the pattern, so the remote port has no blank case.
			li.remotePort = Integer.decode(l.group(10));
			if (l.group(11).equals("  ")) {
				li.remoteExtPort = -1;
			} else {
				li.remoteExtPort = Integer.decode(l.group(11));
			}
			// Group 12 is the remote end's quoted description and group 13 the text inside the
			// closing parentheses; group 3, the optional LT section, is not stored.
			li.description = l.group(12);
			li.message = l.group(13);

			retList.add(li);
		}

		return retList;
	}

	/**
	 * Result record with getters only: parse fills the private fields directly, which Java allows
	 * from the enclosing class, so callers cannot change a parsed line.
	 */
	public static class LinkLine {
		private String localGuid;
		private String localDesc;
		private int port;
		private int lid;
		private int localExtPort;
		private String capabilities;
		private String remoteGuid;
		private int remoteLid;
		private int remotePort;
		private int remoteExtPort;
		private String description;
		private String message;

		public String getLocalGuid() {
			return localGuid;
		}

		public String getLocalDesc() {
			return localDesc;
		}

		public int getPort() {
			return port;
		}

		public int getLid() {
			return lid;
		}

		public int getLocalExtPort() {
			return localExtPort;
		}

		public String getCapabilities() {
			return capabilities;
		}

		public String getRemoteGuid() {
			return remoteGuid;
		}

		public int getRemoteLid() {
			return remoteLid;
		}

		public int getRemotePort() {
			return remotePort;
		}

		public int getRemoteExtPort() {
			return remoteExtPort;
		}

		public String getDescription() {
			return description;
		}

		public String getMessage() {
			return message;
		}

		@Override
		public String toString() {
			// Multi-line labelled dump of every field, with -1 shown for blank LID or external
			// port columns.
			return "LinkLine {"
					+ "\n         port: " + this.port
					+ "\n          lid: " + this.lid
					+ "\n    localGuid: " + this.localGuid
					+ "\n    localDesc: " + this.localDesc
					+ "\n localExtPort: " + this.localExtPort
					+ "\n capabilities: " + this.capabilities
					+ "\n   remoteGuid: " + this.remoteGuid
					+ "\n    remoteLid: " + this.remoteLid
					+ "\n   remotePort: " + this.remotePort
					+ "\nremoteExtPort: " + this.remoteExtPort
					+ "\n  description: " + this.description
					+ "\n      message: " + this.message
					+ " }";
		}
	}
}
