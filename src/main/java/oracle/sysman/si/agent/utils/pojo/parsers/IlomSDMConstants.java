/*
 * Holds the fixed strings and precompiled regular expressions for building Ilom show command lines
 * and for taking apart the text those commands print. Command prefixes are joined with Target
 * paths to form a command line. The ParserConstants, PDOMRegularExp, SPRegularExp and
 * OpenProblemRegularExp patterns split, filter and pick fields out of the output, and each
 * named-group pattern has GROUP_ constants or arrays that callers must use to read its groups.
 * PropertyKey and Constants hold property names and values, and LEGACY_TO_SDM_PROPERTY renames
 * four fru-style keys to their plain forms. All Pattern fields are compiled once, during class
 * initialization.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Has only static members and nested classes, so nothing here carries per-instance state; the
 * nested classes act as namespaces, referenced as IlomSDMConstants.Target.SP_CLOCK and so on.
 */
public class IlomSDMConstants {

	/**
	 * The four show prefixes that end in a space can take a target path appended directly. For
	 * example, SHOW_CMD + Target.SP_CLOCK gives "show -d properties /SP/clock".
	 */
	public static class Command {

		public static final String VERSION = "version";
		
		public static final String SHOW_CMD = "show -d properties ";
		public static final String SHOW_CMD_WITH_PROP = "show ";

		public static final String SHOW_ALL_CMD = "show -l all -d properties ";
		public static final String SHOW_LEVEL_5_CMD = "show -display properties -level 5 ";
		/**
		 * Refers to Target before Target is declared. This is legal because both are compile-time
		 * constants, so the value is the single literal "show -display properties -level 5
		 * /Servers/PDomains", with no trailing space for a further path.
		 */
		public static final String SHOW_LEVEL_5_PDOMS = SHOW_LEVEL_5_CMD
				+ Target.PDOMS_TOPLEVEL;
	}

	/**
	 * Paths are built by joining a parent constant to a child segment, so editing a parent such as
	 * SP_TOPLEVEL or SYSTEM_TOPLEVEL moves every path derived from it. Most paths have no trailing
	 * slash, and the few that do are noted where they occur.
	 */
	public static class Target {
		public static final String ROOT = "/";
		public static final String SYSTEM_TOPLEVEL = "/System";
		public static final String SYSTEM_REMOVABLE_DEVICES_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Other_Removable_Devices";
		public static final String SYSTEM_DCUS_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/DCUs";
		public static final String SYSTEM_PROCESSORS_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Processors";
		public static final String SYSTEM_CPU_MODULES_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/CPU_Modules";
		public static final String SYSTEM_STORAGE_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Storage";
		public static final String SYSTEM_MEMORY_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Memory";
		public static final String SYSTEM_FIRMWARE_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Firmware";

		/**
		 * This literal is the fixed prefix of PDOM_NAME_REGEX, PDOM_DCU_REGEX and
		 * Constants.PDOMAIN_PREFIX, so changing it changes which paths all three accept or build.
		 */
		public static final String PDOMS_TOPLEVEL = "/Servers/PDomains";
		/**
		 * Also the required suffix of PDOM_NAME_REGEX, which must end in exactly this text.
		 */
		public static final String HOST_TOPLEVEL = "/HOST";

		public static final String SP_TOPLEVEL = "/SP";
		public static final String SP_SERVICES_TOPLEVEL = SP_TOPLEVEL
				+ "/services";
		public static final String SP_CLIENTS_TOPLEVEL = SP_TOPLEVEL
				+ "/clients";
		public static final String SP_NETWORK_TOPLEVEL = SP_TOPLEVEL
				+ "/network";

		/**
		 * Written as a literal rather than derived from SYS_TOPLEVEL below it, so the two must be
		 * kept consistent by hand. The /SYS tree is separate from the /System tree above.
		 */
		public static final String SYS_MB_TOPLEVEL = "/SYS/MB";
		public static final String SYS_TOPLEVEL = "/SYS";

		public static final String SP_POWERMGMT_TOPLEVEL = SP_TOPLEVEL
				+ "/powermgmt";

		public static final String HOST_DIAG = HOST_TOPLEVEL + "/diag";
		public static final String SP_CLOCK = SP_TOPLEVEL + "/clock";
		public static final String SP_DNS = SP_CLIENTS_TOPLEVEL + "/dns";
		public static final String SP_SMTP = SP_CLIENTS_TOPLEVEL + "/smtp";
		public static final String SP_RADIUS = SP_CLIENTS_TOPLEVEL + "/radius";
		public static final String SP_LDAP = SP_CLIENTS_TOPLEVEL + "/ldap";
		public static final String SP_AD = SP_CLIENTS_TOPLEVEL
				+ "/activedirectory";
		public static final String SP_LDAPSSL = SP_CLIENTS_TOPLEVEL + "/ldapssl";
		public static final String SP_LDAPSSL_OPTIONAL_USERMAPPING = SP_LDAPSSL
				+ "/optionalUserMapping";
		public static final String SP_NTP = SP_CLIENTS_TOPLEVEL + "/ntp";
		public static final String SP_SYSLOG = SP_CLIENTS_TOPLEVEL + "/syslog";
		public static final String SP_ALERT_RULES = SP_TOPLEVEL
				+ "/alertmgmt/rules";
		public static final String SP_HTTPS_SSL = SP_SERVICES_TOPLEVEL
				+ "/https/ssl";

		/**
		 * Unlike its siblings, this path ends in a slash, so a child segment can be appended
		 * without adding a separator. SP_SSH_KEYS_PROP follows the same convention.
		 */
		public static final String SP_SNMP = SP_SERVICES_TOPLEVEL + "/snmp/";
		public static final String SP_SSH = SP_SERVICES_TOPLEVEL + "/ssh";
		public static final String SP_SSH_KEYS = SP_SSH + "/keys";
		public static final String SP_SSH_KEYS_PROP = SP_SSH_KEYS + "/";

		public static final String SP_NETWORK_INTERCONNECT = SP_NETWORK_TOPLEVEL
				+ "/interconnect";

		public static final String SP_POWERMGMT_POWERCONF = SP_POWERMGMT_TOPLEVEL
				+ "/powerconf";
		public static final String SP_POWERMGMT_BUDGET = SP_POWERMGMT_TOPLEVEL
				+ "/budget";

		public static final String SP_POLICY_TOPLEVEL = SP_TOPLEVEL + "/policy";

		/**
		 * Only HOST0 through HOST3 have constants, four in all, and each has a matching ipv6 child
		 * below; a host index above 3 has no path here.
		 */
		public static final String SP_HOST0 = SP_NETWORK_TOPLEVEL + "/HOST0";
		public static final String SP_HOST1 = SP_NETWORK_TOPLEVEL + "/HOST1";
		public static final String SP_HOST2 = SP_NETWORK_TOPLEVEL + "/HOST2";
		public static final String SP_HOST3 = SP_NETWORK_TOPLEVEL + "/HOST3";
		public static final String SP_TEST = SP_NETWORK_TOPLEVEL + "/test";

		public static final String SP_HOST0_IPV6 = SP_HOST0 + "/ipv6";
		public static final String SP_HOST1_IPV6 = SP_HOST1 + "/ipv6";
		public static final String SP_HOST2_IPV6 = SP_HOST2 + "/ipv6";
		public static final String SP_HOST3_IPV6 = SP_HOST3 + "/ipv6";

		/**
		 * Same text as SYSTEM_DCUS_TOPLEVEL plus a trailing slash. A String.startsWith test
		 * against it therefore accepts paths below /System/DCUs but not "/System/DCUs" itself.
		 */
		public static final String SYSTEM_DCUS_SUBPATH = SYSTEM_TOPLEVEL
				+ "/DCUs/";
		public static final String SYSTEM_PCI_DEVICES_ADD_ON = SYSTEM_TOPLEVEL
				+ "/PCI_Devices/Add-on";
		public static final String SYSTEM_PCI_DEVICES_ON_BOARD = SYSTEM_TOPLEVEL
				+ "/PCI_Devices/On-board";
		public static final String SYSTEM_CLOCKBOARDS = SYSTEM_REMOVABLE_DEVICES_TOPLEVEL
				+ "/Clock_Boards";

		public static final String SYSTEM_FANMODULES = SYSTEM_REMOVABLE_DEVICES_TOPLEVEL
				+ "/Fan_Modules";
		public static final String SYSTEM_SCALABILITY_SWITCHBOARD = SYSTEM_REMOVABLE_DEVICES_TOPLEVEL
				+ "/Scalability_Switch_Boards";
		public static final String SYSTEM_PROXY_SERVICE_PROCESSORS = SYSTEM_REMOVABLE_DEVICES_TOPLEVEL
				+ "/Proxy_Service_Processors";
		public static final String SYSTEM_SERVICE_PROCESSORS = SYSTEM_REMOVABLE_DEVICES_TOPLEVEL
				+ "/Service_Processors";
		public static final String SYSTEM_POWER_DISTRIBUTION_BOARDS = SYSTEM_REMOVABLE_DEVICES_TOPLEVEL
				+ "/Power_Distribution_Boards";
		/**
		 * A bare textual prefix with no trailing separator, so it also prefixes any path that
		 * continues the same segment, such as one with a digit appended directly after "PSDB".
		 */
		public static final String SYS_POWER_DISTRIBUTION_BOARDS_PREFIX = "/SYS/PSDB";

		public static final String SYSTEM_STORAGE_DISK = SYSTEM_STORAGE_TOPLEVEL
				+ "/Disks";
		public static final String SYSTEM_STORAGE_CONTROLLERS = SYSTEM_STORAGE_TOPLEVEL
				+ "/Controllers";
		public static final String SYSTEM_STORAGE_EXPANDERS = SYSTEM_STORAGE_TOPLEVEL
				+ "/Expanders";
		public static final String SYSTEM_OTHER_FIRMWARE = SYSTEM_FIRMWARE_TOPLEVEL
				+ "/Other_Firmware";
		public static final String SYSTEM_PROCESSORS_CPUS = SYSTEM_PROCESSORS_TOPLEVEL
				+ "/CPUs";

		public static final String SYSTEM_MEM_DIMMS = SYSTEM_MEMORY_TOPLEVEL
				+ "/DIMMs";
		public static final String SYSTEM_COOLING_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Cooling";

		public static final String SYSTEM_FAN = SYSTEM_COOLING_TOPLEVEL
				+ "/Fans";
		public static final String SYSTEM_POWER_TOPLEVEL = SYSTEM_TOPLEVEL
				+ "/Power";

		public static final String SYSTEM_POWER_SUPPLY = SYSTEM_POWER_TOPLEVEL
				+ "/Power_Supplies";
		public static final String SYSTEM_OPEN_PROBLEMS = SYSTEM_TOPLEVEL
				+ "/Open_Problems";
		public static final String SYSTEM_NETWORKING_ETH_NICs = SYSTEM_TOPLEVEL
				+ "/Networking/Ethernet_NICs";

		public static final String SYS_MB_BIOS = SYS_MB_TOPLEVEL + "/BIOS";
		/**
		 * A literal outside the SYS_MB_TOPLEVEL derivation, so edits to SYS_MB_TOPLEVEL do not
		 * reach it.
		 */
		public static final String SYS_SMOD_MB_BIOS = "/SYS/SMOD/MB/BIOS";
		public static final String SYS_MB_NET = SYS_MB_TOPLEVEL + "/NET";

		/**
		 * Each of these three paths selects history entry 0 under its group; the index is part of
		 * the path, so reading another entry needs a different string.
		 */
		public static final String SYS_CPU_ONE_MIN_AVG = SYS_TOPLEVEL
				+ "/VPS_CPUS/history/0";
		public static final String SYS_MEM_ONE_MIN_AVG = SYS_TOPLEVEL
				+ "/VPS_MEMORY/history/0";
		public static final String SYS_POWER_SUPPLY_ONE_MIN_AVG = SYS_TOPLEVEL
				+ "/VPS/history/0";
	}

	/**
	 * Pattern sources, not compiled Patterns. Each GROUP_ constant is the label of a named group
	 * in them. Matcher.group(String) throws IllegalArgumentException for a label the pattern
	 * lacks, so lookups must use these same constants.
	 */
	public static class PDOMRegularExp {

		public static final String GROUP_PDOMAIN_NAME = "PDomainName";
		/**
		 * The group label is the string value "PdomNumber", not the constant's name; the regex and
		 * every lookup go by the value.
		 */
		public static final String GROUP_PDOMAIN_NUMBER = "PdomNumber";
		public static final String GROUP_PDOM_NAME = "PdomName";
		public static final String GROUP_DCU_NAME = "DCUName";

		/**
		 * Requires exactly one digit after "PDomain_" and has no anchors. Under Matcher.matches,
		 * "PDomain_3" matches and "PDomain_12" does not, while Matcher.find accepts "PDomain_12"
		 * by matching only its first digit.
		 */
		public static final String PDOM_TARGET_REGEX = "PDomain_\\d";

		/**
		 * Expands to "/Servers/PDomains/(?<PDomainName>\S*)/HOST$". For
		 * "/Servers/PDomains/PDomain_0/HOST" the group is "PDomain_0". Because \S* also matches
		 * slashes, a path with extra segments before the final "/HOST" puts them all in the group,
		 * and "/HOST/diag" fails the $ anchor.
		 */
		public static final String PDOM_NAME_REGEX = Target.PDOMS_TOPLEVEL
				+ "/(?<" + GROUP_PDOMAIN_NAME + ">\\S*)" + Target.HOST_TOPLEVEL
				+ "$";
		/**
		 * The greedy \S* takes everything except the last character, so only a single final digit
		 * is captured. "PDomain_12" yields "2", not "12", and text ending in a non-digit does not
		 * match. Since \S* cannot cross whitespace, a find match starts after the last space.
		 */
		public static final String PDOM_NUMBER_REGEX = "\\S*(?<" + GROUP_PDOMAIN_NUMBER
				+ ">\\d)$";

		/**
		 * Expands to "/Servers/PDomains/(?<PdomName>\S*)/System/DCUs/(?<DCUName>[^/]*)$". For
		 * "/Servers/PDomains/PDomain_1/System/DCUs/DCU_1" the groups are "PDomain_1" and "DCU_1".
		 * [^/]* keeps the DCU name to one segment, so a deeper path such as ".../DCUs/DCU_1/CMU_0"
		 * does not match.
		 */
		public static final String PDOM_DCU_REGEX = Target.PDOMS_TOPLEVEL
				+ "/(?<" + GROUP_PDOM_NAME + ">\\S*)"
				+ Target.SYSTEM_DCUS_TOPLEVEL + "/(?<" + GROUP_DCU_NAME
				+ ">[^/]*)$";
	}

	public static class ParserConstants {
		/**
		 * As a regex, the trailing "|" adds an empty alternative. Under Matcher.matches it accepts
		 * "No Data", "Not Available", "Not Supported" and also the empty string, so a blank value
		 * falls in the same class.
		 */
		public static final String PROPERTY_NOT_AVAILABLE_SUPPORTED_BLANK = "No Data|Not Available|Not Supported|";
		/**
		 * Regex matching the literal text "(none)"; the parentheses are escaped so they are not
		 * read as a group.
		 */
		public static final String PROPERTY_NONE = "\\(none\\)";

		/**
		 * Matches a newline followed by at most five whitespace characters and then "/", which
		 * marks where a new target block begins. \s also matches newlines, so blank lines count
		 * toward the five. "\n  /SP" matches, but a slash indented by six spaces does not.
		 * Splitting on this consumes the leading "/" of each block.
		 */
		public static final Pattern SUBSYSTEM_DELIM = Pattern
				.compile("\\n\\s{0,5}/");
		public static final String PREFIX = "/";
		public static final String END_OF_LINE_CHARS = "\n";

		/**
		 * A three-way alternation with no anchors. It accepts any non-space name under the
		 * Service_Processors path, "/SYS/MB/SP" or "/SYS/MB/SPM", and "/SYS/SP" followed by zero
		 * or more digits, such as "/SYS/SP" or "/SYS/SP0".
		 */
		public static final String SERVICE_PROCESSOR_TARGET_NAME_REGEX = Target.SYSTEM_SERVICE_PROCESSORS
				+ "/\\S+|"
				+ Target.SYS_MB_TOPLEVEL + "/SPM?|"
				+ Target.SYS_TOPLEVEL + "/SP[0-9]*";

		/**
		 * Matches a line containing "->" up to and including its newline. Without a MULTILINE
		 * flag, ^ ties the match to the start of the input. Group 1 is greedy, so with two arrows
		 * on one line it holds the text before the last one.
		 */
		public static final String COMMAND_ECHO_REGEX = "^(.*)(->).*\\n";
		public static final String PROPERTIES_HEADER = "Properties:";
		public static final String COMMANDS_HEADER = "Commands:";
		public static final String SESSION_CLOSED = "Session closed";
		public static final String NEWLINE = "\n";
		/**
		 * ARROW is the regex form, wrapping the arrow in a capturing group, while PROMPT is the
		 * same arrow as plain text for literal comparisons.
		 */
		public static final String ARROW = "(->)";
		public static final String PROMPT = "->";
		public static final String BLANK = "";
		public static final String EQUALS = "=";

		public static final String HTTP_PREFIX = "http:";
	}

	/**
	 * Each compiled pattern finds the parent target path in front of a child property name; the
	 * GP_ constants label the group holding that parent.
	 */
	public static class SPRegularExp {

		public static final String GP_CERTPARENT = "certParent";
		public static final String GP_DOMAINPARENT = "domainParent";
		public static final String GP_DNSLOCPARENT = "dnslocParent";
		public static final String GP_CLIENTGPPARENT = "clientgpParent";

		/**
		 * Wrapping both fragments in parentheses keeps the "|" alternation of the
		 * client-or-service form inside its own group. The slashes in these paths are not special
		 * in Java regex, so they match literally.
		 */
		private static final String PATTERN_CLIENTPATH = "(" + Target.SP_CLIENTS_TOPLEVEL + "/)";
		private static final String PATTERN_CLIENT_OR_SERVICE_PATH = "("+Target.SP_CLIENTS_TOPLEVEL+"/|"+Target.SP_SERVICES_TOPLEVEL+"/)";
		
		/**
		 * Yields "((?<certParent>(/SP/clients/|/SP/services/)(.+))/(.*)(cert))". For
		 * "/SP/services/https/ssl/cert", the greedy (.+) backs off to the last slash before
		 * "cert", so certParent is "/SP/services/https/ssl". Every string joined here is a
		 * compile-time constant, so these static Patterns can be built during initialization
		 * regardless of declaration order.
		 */
		public static final Pattern SP_CERT_PARENT_REGEX = compilePattern(
				GP_CERTPARENT, PATTERN_CLIENT_OR_SERVICE_PATH,
				Constants.CERT_PROPKEY);

		/**
		 * Only the /SP/clients/ prefix is accepted here. For
		 * "/SP/clients/activedirectory/userdomains", domainParent is
		 * "/SP/clients/activedirectory", and the same path under /SP/services/ does not match this
		 * pattern.
		 */
		public static final Pattern SP_DOMAIN_PARENT_REGEX = compilePattern(
				GP_DOMAINPARENT, PATTERN_CLIENTPATH, Constants.USERDOMAINS_PROPKEY);

		public static final Pattern SP_DNSLOCPARENT_REGEX = compilePattern(
				GP_DNSLOCPARENT, PATTERN_CLIENTPATH,
				Constants.DNSLOCATORQUERIES_PROPKEY);

		public static final Pattern SP_CLIENTGP_PARENT_REGEX = compilePattern(
				GP_CLIENTGPPARENT, PATTERN_CLIENTPATH, Constants.GROUPS_PROPKEY);

		/**
		 * In the resulting pattern, group 1 is the whole match, group 2 the named parent, group 3
		 * the path alternation, group 4 the (.+) tail, group 5 any text between the last slash and
		 * the child name, and group 6 the child name. childName is inserted unquoted, so it must
		 * not contain regex metacharacters; the four values used are plain letters.
		 */
		private static Pattern compilePattern(String parentName,
				String patternPath, String childName) {
			return Pattern.compile("((?<" + parentName + ">" + patternPath
					+ "(.+))/(.*)(" + childName + "))");
		}
	}

	/**
	 * OPEN_PROBLEM_REGEX picks one problem entry apart into the four groups named in
	 * PATTERN_FAULT_GROUPNAMES. Its fulldescription group is shaped to be taken apart further by
	 * one of the two DESC_REGEX variants.
	 */
	public static class OpenProblemRegularExp {

		public static final String GROUP_DATESTR = "datestr";
		public static final String GROUP_SUBSYSTEM = "subsystem";
		public static final String GROUP_COMPONENT = "component";
		public static final String GROUP_DESCRIPTION = "description";
		public static final String GROUP_FULL_DESCRIPTION = "fulldescription";
		public static final String GROUP_PROBABILITY = "probability";
		public static final String GROUP_UUID = "uuid";
		public static final String GROUP_PARTNUMBER = "partnumber";
		public static final String GROUP_SERIALNUMBER = "serialnumber";
		public static final String GROUP_REFDOC = "refdoc";
		public static final String GROUP_RESOURCE = "Resource";

		/**
		 * Matches a three-letter weekday, a three-letter month, and a day given either as two
		 * digits or as a space plus one digit, so single-digit days stay column-aligned. It ends
		 * with hh:mm:ss and a four-digit year, and the whole text is captured as datestr.
		 */
		private static final String DATE_REGEX = "(?<" + GROUP_DATESTR + ">"
				+ "(Mon|Tue|Wed|Thu|Fri|Sat|Sun)"
				+ "\\s(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)"
				+ "(\\s\\d\\d|\\s\\s\\d)"
				+ "\\s(\\d\\d:\\d\\d:\\d\\d\\s\\d\\d\\d\\d))";

		/**
		 * Lazily takes at least 18 characters, stopping at the first two whitespace characters
		 * after them. The two trailing spaces are inside the group, so callers get the subsystem
		 * column with padding.
		 */
		private static final String SUBSYSTEM_REGEX = "(?<" + GROUP_SUBSYSTEM
				+ ">.{18,}?\\s\\s)";
		/**
		 * Lazy, so it stops at the first newline that OPEN_PROBLEM_REGEX requires next; the
		 * component is therefore the rest of the first line.
		 */
		private static final String COMPONENT_REGEX = "(?<" + GROUP_COMPONENT
				+ ">.+?)";
		/**
		 * Without DOTALL, "." does not cross newlines, so this group matches only if the
		 * description and its parenthesized "P...:...)" part are on one line. Continuation lines
		 * must be joined first.
		 */
		public static final String FULL_DESC_REGEX = "(?<"
				+ GROUP_FULL_DESCRIPTION + ">.+?\\(\\s*?P.+?:.+?\\))";
		/**
		 * Each field is found by a label that is checked only by its first letter, followed by any
		 * text up to a colon: P, U, R, P, S, R. That gives probability, uuid, resource, part
		 * number, serial number and refdoc. \d{1,3}? is lazy but must be followed by a comma, so
		 * it still takes all one to three digits. Part and serial numbers may hold a second
		 * space-separated word. refdoc must begin with "http:" and end just before the closing
		 * parenthesis.
		 */
		public static final String DESC_REGEX_WITH_RESOURCE = "(?<"
				+ GROUP_DESCRIPTION + ">.*?)\\(\\s*?P.+?:\\s*(?<"
				+ GROUP_PROBABILITY + ">\\d{1,3}?),\\s*?U.+?:\\s*(?<"
				+ GROUP_UUID + ">\\S+),\\s*?R.+?:\\s*(?<" + GROUP_RESOURCE
				+ ">\\S+),\\s*?P.+?:" + "\\s*(?<" + GROUP_PARTNUMBER
				+ ">\\S+\\s*\\S*)," + "\\s*?S.+?:\\s*" + "(?<"
				+ GROUP_SERIALNUMBER + ">\\S+\\s*\\S*),\\s*?R.+?:\\s*(?<"
				+ GROUP_REFDOC + ">http:\\S+)\\)";

		/**
		 * Same as the resource form except that the R field between uuid and part number is
		 * absent. The two variants therefore split descriptions that have six versus seven
		 * labelled fields.
		 */
		public static final String DESC_REGEX_WITHOUT_RESOURCE = "(?<"
				+ GROUP_DESCRIPTION
				+ ">.*?)\\(\\s*?P.+?:\\s*(?<"
				+ GROUP_PROBABILITY
				+ ">\\d{1,3}?),\\s*?U.+?:\\s*(?<"
				+ GROUP_UUID
				+ ">\\S+),\\s*?P.+?:"
				+ "\\s*(?<"
				+ GROUP_PARTNUMBER
				+ ">\\S+\\s*\\S*)," + "\\s*?S.+?:\\s*" + "(?<"
				+ GROUP_SERIALNUMBER + ">\\S+\\s*\\S*),\\s*?R.+?:\\s*(?<"
				+ GROUP_REFDOC + ">http:\\S+)\\)";

		/**
		 * Requires the date, exactly two whitespace characters, the subsystem column, the
		 * component, one newline, and then the one-line full description.
		 */
		public static final String OPEN_PROBLEM_REGEX = DATE_REGEX + "\\s\\s"
				+ SUBSYSTEM_REGEX + COMPONENT_REGEX + "\\n"
				+ FULL_DESC_REGEX;

		/**
		 * Each array lists the named groups of its pattern in the order they appear: four for the
		 * fault pattern, seven with resource and six without. Keep them in step with the regexes
		 * when either changes.
		 */
		public static final String[] PATTERN_FAULT_GROUPNAMES = { GROUP_DATESTR,
				GROUP_SUBSYSTEM, GROUP_COMPONENT, GROUP_FULL_DESCRIPTION };

		public static final String[] PATTERN_DESCRIPTION_GROUPNAMES_WITH_RESOURCE = {
				GROUP_DESCRIPTION, GROUP_PROBABILITY, GROUP_UUID,
				GROUP_RESOURCE, GROUP_PARTNUMBER, GROUP_SERIALNUMBER,
				GROUP_REFDOC };

		public static final String[] PATTERN_DESCRIPTION_GROUPNAMES_WITHOUT_RESOURCE = {
				GROUP_DESCRIPTION, GROUP_PROBABILITY, GROUP_UUID,
				GROUP_PARTNUMBER, GROUP_SERIALNUMBER, GROUP_REFDOC };

		/**
		 * Matches a line break together with the whitespace around it, but only when the next line
		 * starts with at least one whitespace character. Replacing its matches with one space
		 * joins indented continuation lines.
		 */
		public static final String TRIM_LINES_LEADING_SPACES = "\\s*\\n\\s+";
	}

	public static class Constants {
		public static final String COMPONENT_PATHNAMEKEY = "component_path_name";

		public static final String COMPONENT_DCU_PROPKEY = "DCU";

		public static final String COMPONENT_CMU_PROPKEY = "CMU";
		public static final String COMPONENT_CMIOU_PROPKEY = "CMIOU";

		public static final String PDOM_NAME_PROPKEY = "PDomainName";
		public static final String USERDOMAINS_PROPKEY = "userdomains";
		public static final String CERT_PROPKEY = "cert";
		public static final String DNSLOCATORQUERIES_PROPKEY = "dnslocatorqueries";
		public static final String GROUPS_PROPKEY = "groups";

		/**
		 * The same three property names with a trailing slash, so a startsWith test against them
		 * matches only children below the property, not the property itself.
		 */
		public static final String USERDOMAINS_SLASH_PROPKEY = USERDOMAINS_PROPKEY+"/";
		public static final String DNSLOCATORQUERIES_SLASH_PROPKEY = DNSLOCATORQUERIES_PROPKEY+"/";
		public static final String GROUPS_SLASH_PROPKEY = GROUPS_PROPKEY+"/";

		public static final String HTTPS_PROPKEY = "https";
		public static final String IPV6_PROPKEY = "ipv6";
		public static final String NETWORK_ACTIVE_SP_PROPKEY = "ACTIVE_SP";
		/**
		 * Holds the same value as OPTION_ENABLED_PROPVAL, so either constant compares equal to
		 * "enabled".
		 */
		public static final String NETWORK_STATE_ENABLED = "enabled";
		public static final String NETWORK_STATE_IPV4_ONLY = "ipv4-only";
		public static final String NETWORK_STATE_IPV6_ONLY = "ipv6-only";

		public static final String DOMAIN_PROPKEY = "Domain";

		/**
		 * Expands to "/System/Processors/CPUs/CPU_", a prefix that a CPU index is appended to with
		 * no separator.
		 */
		public static final String CPU_PROPKEYPREFIX = Target.SYSTEM_PROCESSORS_CPUS
				+ "/CPU_";
		public static final String SP_PROPKEYPREFIX = "Service_Processor_";

		public static final String INVALID_TARGET_PROPVAL = "Invalid target";

		// Generic property values used in multiple places;
		public static final String OPTION_ENABLED_PROPVAL = "enabled";
		public static final String OPTION_DISABLED_PROPVAL = "disabled";

		public static final String LEVEL_MINOR_PROPVAL = "minor";
		public static final String LEVEL_MAJOR_PROPVAL = "major";
		public static final String LEVEL_CRITICAL_PROPVAL = "critical";
		/**
		 * "disable" differs from OPTION_DISABLED_PROPVAL "disabled", so the two are not
		 * interchangeable in equality checks.
		 */
		public static final String LEVEL_DISABLE_PROPVAL = "disable";
		public static final String ADMIN_PROPVAL = "admin";
		public static final String OPER_PROPVAL = "oper";
		public static final String CUSTOM_PROPVAL = "custom";

		// End generic values.

		protected static final String[] COMPONENT_CPU_MFGS_PROPVAL = { "Oracle",
				"Intel", "AMD" };
		public static final String SPARC_ARCH_PROPVAL = "SPARC";
		public static final String NETWORK_STATIC_PROPVAL = "static";

		public static final String ACTIVATED_TARGETVAL = "activated";
		public static final String DEACTIVATED_TARGETVAL = "deactivated";
		public static final String TRUE_TARGETVAL = "true";
		public static final String PRESENT_TARGETVAL = "Present";

		public static final String NETWORK_USB_DESCRIPTION = "USB Interconnect";
		public static final String NETWORK_ETHERNET_DESCRIPTION = "Ethernet Mgmt";

		public static final String MODULE = "Module";
		public static final String MEMORY_UNIT_GB = "GB";
		public static final String MEMORY_UNIT_MB = "MB";

		public static final String SLASH = "/";
		public static final String DOUBLE_SLASH = "//";
		public static final String UNDERSCORE = "_";
		public static final String TAB = "\t";
		public static final String FIELD_SEPARATOR = "###";
		public static final String TEMPLATE_DEFAULT_NAME = "generic";

		/**
		 * For "default (30 seconds)", the group defaultTimeInSecs is "30". \d* also allows an
		 * empty number, as in "default ( seconds)", so the captured text can be empty. The group
		 * label equals PropertyKey.SP_POWER_DEFAULT_TIME.
		 */
		public static final String DEFAULT_TIME_LIMIT_REGEX = "default\\s\\((?<defaultTimeInSecs>\\d*)\\sseconds\\)";
		/**
		 * Captures the leading run of non-space characters as internallocationid. The optional
		 * parentheses are followed by ".*", so the tail accepts anything on the line. For "abc
		 * (x)" the group is "abc", and its label equals PropertyKey.SP_POWER_INTERNALLOCATIONID.
		 */
		public static final String INTERNAL_LOCATION_REGEX = "(?<internallocationid>\\S*)\\s*\\(*.*\\)*";
		/**
		 * Matches any single character that is neither a digit nor a dot. Replacing all matches
		 * with "" turns "2.5 GHz" into "2.5", but it also keeps every dot, so "1.2.3" stays
		 * "1.2.3".
		 */
		public static final String REGEX_NOT_DIGIT_NOR_DOT = "[^.0-9]";

		public static final String DISPATCH_URL = "dispatch.url";

		public static final String PDOMAIN = "pdomain";
		/**
		 * Expands to "/Servers/PDomains/PDomain_", so appending one digit yields a name whose last
		 * segment fits PDOM_TARGET_REGEX.
		 */
		public static final String PDOMAIN_PREFIX = Target.PDOMS_TOPLEVEL
				+ "/PDomain_";

		public static final String ALERT_DEFAULT_DESTINATION = "0.0.0.0";
		/**
		 * The literal 0 is autoboxed to an Integer held through the Number type, so comparisons
		 * need equals or a conversion such as intValue, not ==.
		 */
		public static final Number ALERT_DEFAULT_PORT = 0;
		/**
		 * Aliases of the generic level values, so ALERT_DEFAULT_LEVEL is "disable" and
		 * ALERT_CRITICAL_LEVEL is "critical".
		 */
		public static final String ALERT_DEFAULT_LEVEL = LEVEL_DISABLE_PROPVAL;
		public static final String ALERT_CRITICAL_LEVEL = LEVEL_CRITICAL_PROPVAL;
		public static final String ALERT_DEFAULT_VERSION = "1";
		public static final String ALERT_2C_VERSION = "2c";
		// Default alert type.
		public static final String ALERT_DEFAULT_TYPE = "snmptrap";
		// Default to 'public' community string.
		public static final String ALERT_DEFAULT_COMMUNITY = "public";

		public static final String SNMP = "snmp";
		public static final String SNMPCOMMUNITY = "SNMPCommunity";

	}

	/**
	 * Several keys below share a string value, so in any map keyed by these strings they name the
	 * same entry. Serial, health, state, timeout, datetime, level and dcus_assigned keys all have
	 * such twins.
	 */
	public static class PropertyKey {
		/**
		 * "serial_number" is also the value of SYSTEM_SERIAL_NUMBER and SP_SERTIAL_NUMBER, and
		 * "fru_serial_number" of the next line also equals SYS_FRU_SERIAL_NUM.
		 */
		public static final String COMPONENT_SERIAL_NUMBER = "serial_number";
		public static final String COMPONENT_FRU_SERIAL_NUMBER = "fru_serial_number";

		public static final String COMPONENT_PART_NUMBER = "part_number";
		public static final String COMPONENT_FRU_PART_NUMBER = "fru_part_number";
		public static final String COMPONENT_LOCATION = "location";

		public static final String COMPONENT_MODEL = "model";

		public static final String COMPONENT_FRU_VERSION = "fru_version";

		public static final String COMPONENT_MANUFACTURER = "manufacturer";
		public static final String COMPONENT_FRU_MANUFACTURER = "fru_manufacturer";

		/**
		 * "health" is shared with SYSTEM_HEALTH and DCUS_HEALTH, and it is the target of the
		 * fault_state rename in LEGACY_TO_SDM_PROPERTY.
		 */
		public static final String COMPONENT_STATE = "health";
		public static final String COMPONENT_FRU_STATE = "fault_state";
		public static final String COMPONENT_ERRORDETAIL = "health_details";

		public static final String SYS_FRU_SERIAL_NUM = "fru_serial_number";
		public static final String SYS_FRU_MAC_ADDR = "fru_macaddress";
		public static final String SYS_FRU_NAME = "fru_name";

		public static final String COMPONENT_POWER_SUPPLY_INPUT_POWER = "input_power";
		public static final String COMPONENT_POWER_SUPPLY_OUTPUT_POWER = "output_power";

		public static final String COMPONENT_PCIDEVICE_DESC = "description";
		public static final String COMPONENT_PCIDEVICE_ID = "pci_device_id";
		public static final String COMPONENT_PCIDEVICE_VEN_ID = "pci_vendor_id";
		public static final String COMPONENT_PCIDEVICE_SUBVEN_ID = "pci_subvendor_id";
		public static final String COMPONENT_PCIDEVICE_SUBDEV_ID = "pci_subdevice_id";
		public static final String COMPONENT_PCIDEVICE_LOC = "location";
		public static final String COMPONENT_ACTUAL_POWER_CONSUMPTION = "actual_power_consumption";

		// X86 BIOS specific property keys.
		public static final String X86_ARCH = "x86";
		/**
		 * These three equal COMPONENT_FRU_MANUFACTURER, COMPONENT_FRU_VERSION and
		 * COMPONENT_FRU_PART_NUMBER, so the manufacturer and part number keys are also renamed by
		 * LEGACY_TO_SDM_PROPERTY, while fru_version is not a key there.
		 */
		public static final String BIOS_MANUFACTURER = "fru_manufacturer";
		public static final String BIOS_VERSION = "fru_version";
		public static final String BIOS_PART_NUMBER = "fru_part_number";

		public static final String TEMP_VALUE = "value";

		public static final String SYSTEM_STORAGE_DISK_SIZE = "capacity";
		public static final String SYSTEM_MEM_SIZE = "memory_size";

		public static final String SYSTEM_ILOM_ADDRESS = "ilom_address";
		public static final String SYSTEM_MAC_ADDR = "ilom_mac_address";
		public static final String SYSTEM_HOST_PRI_MAC_ADDR = "host_primary_mac_address";
		public static final String SYSTEM_MODEL = "model";
		public static final String SYSTEM_COMPONENT_MODEL = "component_model";
		public static final String SYSTEM_CONTACT = "system_contact";
		public static final String SYSTEM_LOCATION = "system_location";

		public static final String SYSTEM_IDENTIFIER = "system_identifier";
		public static final String SYSTEM_SERIAL_NUMBER = "serial_number";
		public static final String COMP_SERIAL_NUMBER = "component_serial_number";

		public static final String SYSTEM_PART_NUMBER = "part_number";
		public static final String SYSTEM_LOCATOR_INDICATOR = "locator_indicator";
		public static final String SYSTEM_HEALTH = "health";
		public static final String SYSTEM_POWER_STATE = "power_state";
		public static final String SYSTEM_PRIMARY_OS = "primary_operating_system";
		public static final String SYSTEM_FAN_PERCENTAGE = "fan_percentage";
		/**
		 * "fanPct" is a separate key from "fan_percentage" on the line above; the two are not
		 * aliases of each other.
		 */
		public static final String SYSTEM_FAN_PCT = "fanPct";

		public static final String SYSTEM_COOLING_INLET_TEMP = "inlet_temp";
		public static final String SYSTEM_COOLING_EXHAUST_TEMP = "exhaust_temp";
		public static final String NETWORK_MACADDRESS = "macaddress";
		public static final String NETWORK_SPMACADDRESS = "spmacaddress";
		public static final String NETWORK_IPADDRESS = "ipaddress";
		public static final String NETWORK_STATE = "state";
		public static final String NETWORK_IP_DISCOVERY = "ipdiscovery";
		public static final String NETWORK_UP = "Up";
		public static final String NETWORK_IP_GATEWAY = "ipgateway";
		public static final String NETWORK_IPNET_MASK = "ipnetmask";
		public static final String NETWORK_MANAGEMENTPORT = "managementport";
		public static final String NETWORK_STATIC_IPADDRESS = "static_ipaddress";
		public static final String NETWORK_LOCAL_IPADDRESS = "link_local_ipaddress";
		public static final String NETWORK_HOSTMANAGED = "hostmanaged";

		public static final String DYNAMIC_IPADDRESS = "dynamic_ipaddress_1";

		public static final String DCUS_CPU_SUMMARY = "cpu_summary";
		public static final String DCUS_MEM_SUMMARY = "memory_summary";
		public static final String DCUS_FAN_LIST = "fan_list";
		public static final String DCUS_HEALTH = "health";
		public static final String DCUS_PWR_STATE = "power_state";
		public static final String DCUS_INSTALLED = "installed_dcus";
		public static final String DCUS_MAX = "max_dcus";
		public static final String DCUS_ASSIGNED = "dcus_assigned";

		/**
		 * Same value as DCUS_ASSIGNED above, so both name one key.
		 */
		public static final String PDOM_DCUS_ASSIGNED = "dcus_assigned";
		public static final String PDOM_MAC_ADDRESS = "macaddress";

		public static final String SP_CHK_PHYSICAL_PRESENCE = "check_physical_presence";
		public static final String SP_CURRENT_HOSTNAME = "current_hostname";
		public static final String SP_HOSTNAME = "hostname";
		public static final String SP_RESET_TO_DEFAULTS = "reset_to_defaults";

		public static final String SP_CPU_TOTAL_CORES = "total_cores";
		public static final String SP_CPU_ENABLED_CORES = "enabled_cores";
		public static final String SP_CPU_MAX_CLOCK_SPEED = "max_clock_speed";

		public static final String SP_CLIENT_ALTERNATE_SERVERS = "alternateservers";
		public static final String SP_ARCHITECTURE = "architecture";

		// ILOM Clock Parameters
		public static final String SP_CLOCK_DATETIME = "datetime";
		public static final String SP_CLOCK_TIMEZONE = "timezone";
		public static final String SP_CLOCK_UPTIME = "uptime";
		public static final String SP_CLOCK_NTP = "usentpserver";

		// ILOM DNS Parameters
		public static final String SP_DNS_AUTODNS = "auto_dns";
		public static final String SP_DNS_NAMESERVER = "nameserver";
		public static final String SP_DNS_RETRIES = "retries";
		public static final String SP_DNS_SEARCHPATH = "searchpath";
		public static final String SP_DNS_TIMEOUT = "timeout";

		public static final String SP_CLIENT_ADDRESS = "address";
		public static final String SP_CLIENT_STATE = "state";
		public static final String SP_CLIENT_DEFAULT_ROLE = "defaultrole";
		public static final String SP_CLIENT_LOG_DETAIL = "logdetail";
		public static final String SP_CLIENT_STRICT_CERT_MODE = "strictcertmode";

		// ILOM ALert Parameter
		public static final String SP_ALERT_LEVEL = "level";
		public static final String SP_ALERT_DESTINATION = "destination";
		public static final String SP_ALERT_PORT = "destination_port";
		public static final String SP_ALERT_TYPE = "type";
		public static final String SP_ALERT_VERSION = "snmp_version";
		public static final String SP_ALERT_COMMUNITY = "community_or_username";

		public static final String SP_SERVICE_SERVICESTATE = "servicestate";
		public static final String SP_SERVICE_STATE = "state";
		/**
		 * "certstatus" and SP_CERT_STATUS "cert_status" differ only by the underscore and are
		 * distinct keys.
		 */
		public static final String SP_CERTSTATUS = "certstatus";

		// ILOM Certificate Parameters
		public static final String SP_CERT_STATUS = "cert_status";
		public static final String SP_ISSUER = "issuer";
		public static final String SP_SUBJECT = "subject";
		public static final String SP_VALIDFROM = "valid_from";
		public static final String SP_VALIDUNTIL = "valid_until";
		public static final String SP_SERTIAL_NUMBER = "serial_number";
		public static final String SP_VERSION = "version";
		public static final String SP_FINGERPRINT = "fingerprint";
		public static final String SP_LENGTH = "length";
		public static final String SP_PUBLIC_KEY = "publickey";

		// ILOM Group Parameter
		public static final String SP_ROLES = "roles";
		public static final String SP_NAME = "name";

		// ILOM Users Parameters
		public static final String SP_SERVICE = "service";
		public static final String SP_DOMAIN = "domain";

		// ILOM Power Parameter
		public static final String SP_POWER_VIOLATION_ACTIONS = "violation_actions";
		public static final String SP_POWER_MIN_POWERLIMIT = "min_powerlimit";
		public static final String SP_POWER_PENDINGTIMELIMIT = "pendingtimelimit";
		public static final String SP_POWER_DEFAULT_TIME = "defaultTimeInSecs";
		public static final String SP_POWER_TIME_LIMIT = "timelimit";
		public static final String SP_POWER_PERMITTED_PW = "permitted_power";
		public static final String SP_POWER_ALLOCATED_PW = "allocated_power";
		public static final String SP_POWER_AVAIL_PW = "available_power";
		public static final String SP_POWER_ACTUAL_PW = "actual_power";
		public static final String SP_POWER_POLICY = "policy";
		public static final String SP_POWER_AVERAGE = "average";
		public static final String SP_POWER_INTERNALLOCATIONID = "internallocationid";
		public static final String SP_PORT = "port";

		public static final String SP_TIMEOUT = "timeout";
		public static final String SP_SESSION_TIMEOUT = "sessiontimeout";
		public static final String SP_MEMORY_INSTALLED_MEMORY = "installed_memory";
		// LOG Properties
		public static final String DATE_TIME = "datetime";
		/**
		 * These three values equal GROUP_SUBSYSTEM, GROUP_COMPONENT and GROUP_DESCRIPTION in
		 * OpenProblemRegularExp. DATE_TIME is "datetime", while the matching group is "datestr",
		 * so that pair does not line up by name.
		 */
		public static final String SUBSYSTEM = "subsystem";
		public static final String COMPONENT = "component";
		public static final String DESCRIPTION = "description";

		// DiagPod properties.
		public static final String HOST_AUTO_BOOT = "auto-boot";
		public static final String HOST_BOOT_GUESTS = "boot_guests";
		public static final String HOST_AUTO_RUNON_ERROR = "autorunonerror";
		public static final String HOST_AUTO_RESTART = "autorestart";
		public static final String HOST_BOOT_TIMEOUT = "boottimeout";
		public static final String HOST_BOOT_RESTART = "bootrestart";
		public static final String HOST_MAX_BOOT_FAIL = "maxbootfail";
		public static final String HOST_BOOT_FAIL_RECOVERY = "bootfailrecovery";
		public static final String HOST_LOGGING = "logging";
		/**
		 * Same value as HOST_RESET_VERBOSITY further down, so both constants name one key.
		 */
		public static final String HOST_ERROR_RESET_VERBOSITY = "error_reset_verbosity";
		public static final String HOST_FORCE_CLEAR = "forceclear";
		public static final String HOST_CONFIG = "config";
		public static final String HOST_EXPIRES = "expires";
		public static final String HOST_SCRIPT = "script";
		public static final String HOST_STATE = "state";
		public static final String HOST_IOCONFIGURE = "ioreconfigure";
		public static final String HOST_MODE = "mode";
		public static final String HOST_ACTIVE = "activate";
		public static final String HOST_TRIGGER = "trigger";
		public static final String HOST_LEVEL = "level";
		public static final String HOST_VERBOSITY = "verbosity";
		public static final String HOST_RESET_LEVEL = "error_reset_level";
		public static final String HOST_RESET_VERBOSITY = "error_reset_verbosity";
		public static final String HOST_CHANGE_LEVEL = "hw_change_level";
		public static final String HOST_CHANGE_VERBOSITY = "hw_change_verbosity";
		public static final String HOST_POWER_ON_lEVEL = "power_on_level";
		public static final String HOST_ON_VERBOSITY = "power_on_verbosity";
	}
	
	/**
	 * An anonymous HashMap subclass, filled by its instance initializer and wrapped by
	 * Collections.unmodifiableMap, so put or remove through this field throws
	 * UnsupportedOperationException. get returns null for any key not listed, so a caller needs
	 * its own fallback for names that have no rename.
	 */
	public static final Map<String, String> LEGACY_TO_SDM_PROPERTY = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				{
					// Four renames with distinct keys: fru_serial_number to serial_number,
					// fru_part_number to part_number, fru_manufacturer to manufacturer, and
					// fault_state to health.
					put(PropertyKey.SYS_FRU_SERIAL_NUM,
							PropertyKey.COMPONENT_SERIAL_NUMBER);
					put(PropertyKey.COMPONENT_FRU_PART_NUMBER,
							PropertyKey.COMPONENT_PART_NUMBER);
					put(PropertyKey.COMPONENT_FRU_MANUFACTURER,
							PropertyKey.COMPONENT_MANUFACTURER);
					put(PropertyKey.COMPONENT_FRU_STATE,
							PropertyKey.COMPONENT_STATE);
				}
			});
}
