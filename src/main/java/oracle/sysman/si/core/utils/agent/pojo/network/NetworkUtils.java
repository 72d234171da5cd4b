/*
 * Normalizes, compares and validates network identifiers used by agent-side discovery code:
 * Ethernet MAC addresses, InfiniBand GUIDs, port GUIDs, partition keys, IPv4/IPv6 addresses and
 * masks, VLAN names and dispatch URIs. Most helpers are pure string or number transforms; the main
 * chain is normalizePhysicalAddress, which routes to normalizeEthernetAddress or normalizeIBGuid,
 * and whose output getLongPhysicalAddressVal turns into a number for bit-mask tests. IPv6 network
 * math converts addresses to BigInteger, ANDs them with a mask built by getIPv6SubnetMask, and
 * turns the result back through bigIntToIPv6Address. getAccessingAddress finds the local address
 * that reaches a host: first through a connected UDP socket, then by matching the first traceroute
 * hop against the subnets reported by ifconfig. Static state is limited to compiled patterns and
 * masks set once in the static initializer.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.File;
import java.math.BigInteger;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.TracerouteParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

public class NetworkUtils
{
	/**
	 * Shared by the static helpers here for trace, debug, info and error output.
	 */
	private static Logger logger = LoggerFactory.getLogger(NetworkUtils.class);
	/**
	 * Matches six groups of one or two hex digits at the end of the input, all joined by the same
	 * separator (dot, colon or dash) or by none; filled in the static block.
	 */
	private static final Pattern MACADDR_PATTERN;
	private static final Pattern CISCO_MACADDR_PATTERN;
	private static final Pattern IBGUID_PATTERN;
	private static final Pattern MACADDR_EXACT_PATTERN;
	public static final String KEY_DISPATCH_URL = "dispatch.url";
	public static final String SCHEME_HMP_SSH = "hmp-ssh";
	public static final String SCHEME_HMP = "hmp";
	public static final String SCHEME_LOCAL = "local";
	public static final String SCHEME_SSH = "ssh";
	public static final String LOCALHOST = "localhost";
	public static final String NUMERIC_LOCALHOST = "127.0.0.1";
	public static final String LOCAL_HOST_URI = "local://localhost";
	public static final String SSH_HOST = "ssh://";
	private static final String EIGHTHEXDIGITS = "[0-9a-fA-F]{8}";
	/**
	 * Used by convertHexMaskToIPAddr to decide whether a mask is raw hex or an address literal.
	 */
	private static final Pattern EIGHTHEX_PATTERN;
	private static final String DOTTEDQUAD_REGEXP = "((\\d{1,3}\\.){3}\\d{1,3})";
	private static final Pattern DOTTEDQUAD_PATTERN;
	/**
	 * 32 hex 'f' characters, i.e. a 128-bit all-ones value that getIPv6SubnetMask XORs against.
	 */
	static final String FFF128BITS = "ffffffffffffffffffffffffffffffff";
	/**
	 * The mask/compare pairs are 48-bit values in the low bits of a long, built by
	 * getLongPhysicalAddressVal, and used only by isHSRPorVRRPorGLBP.
	 */
	private static final long HSRP_VRRP_LONG_MASK;
	private static final long HSRP_LONG_MASK_EQ;
	private static final long VRRP_LONG_MASK_EQ;
	private static final long GLBP_LONG_MASK;
	private static final long GLBP_LONG_MASK_EQ;
	/**
	 * Tried in this order by parsePortNumber: a bracketed number, then a number after a slash,
	 * then any digit run.
	 */
	private static final Pattern IB_BRACKET_PATT;
	private static final Pattern CISCO_IFC_PATT;
	private static final Pattern UNIX_IFC_PATT;
	
	static
	{
		String HEX = "[a-fA-F0-9]";
		String TWO_HEX = "[a-fA-F0-9]{2}";
		String TWO_HEX_CLN = "[a-fA-F0-9]{2}:";
		String DOT_COL = "(\\.|:|-)?";
		String ONE_TWO_HEX = "[a-fA-F0-9]{1,2}";
		// The \2 backreferences force the remaining five separators to match the first one, so
		// "aa:bb-cc:dd:ee:ff" is rejected while "a.b.c.d.e.f" and "aabbccddeeff" are accepted.
		String SIX_HEX_BYTES = "([a-fA-F0-9]{1,2})(\\.|:|-)?([a-fA-F0-9]{1,2})\\2([a-fA-F0-9]{1,2})\\2([a-fA-F0-9]{1,2})\\2([a-fA-F0-9]{1,2})\\2([a-fA-F0-9]{1,2})$";
		MACADDR_PATTERN = Pattern.compile(SIX_HEX_BYTES);
		String FOUR_HEX = "[a-fA-F0-9]{4}";
		String SNGL_DOT = "\\.";
		String CISCO_FORMAT = "[a-fA-F0-9]{4}\\.[a-fA-F0-9]{4}\\.[a-fA-F0-9]{4}$";
		CISCO_MACADDR_PATTERN = Pattern.compile(CISCO_FORMAT);

		IBGUID_PATTERN = Pattern.compile("[a-fA-F0-9]{16}");

		MACADDR_EXACT_PATTERN = Pattern.compile("[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}");

		EIGHTHEX_PATTERN = Pattern.compile(EIGHTHEXDIGITS);

		DOTTEDQUAD_PATTERN = Pattern.compile(DOTTEDQUAD_REGEXP);

		// These calls must stay after the pattern assignments above, because
		// getLongPhysicalAddressVal goes through normalizeEthernetAddress, which reads
		// MACADDR_PATTERN, CISCO_MACADDR_PATTERN and MACADDR_EXACT_PATTERN; moved earlier, those
		// would still be null during class initialization.
		HSRP_VRRP_LONG_MASK = getLongPhysicalAddressVal("ff:ff:ff:ff:ff:00");
		HSRP_LONG_MASK_EQ = getLongPhysicalAddressVal("00:00:0c:07:ac:00");
		VRRP_LONG_MASK_EQ = getLongPhysicalAddressVal("00:00:5e:00:01:00");

		GLBP_LONG_MASK = getLongPhysicalAddressVal("ff:ff:ff:00:00:00");
		GLBP_LONG_MASK_EQ = getLongPhysicalAddressVal("00:07:b4:00:00:00");

		IB_BRACKET_PATT = Pattern.compile("\\[(\\d+)\\]");
		CISCO_IFC_PATT = Pattern.compile("/(\\d+)");
		UNIX_IFC_PATT = Pattern.compile("(\\d+)");
	}

	/**
	 * Picks a format from the delimiters and the length of the trimmed input; null comes back as
	 * null and blank input as an empty string, with no validation in either case.
	 */
	public static String normalizePhysicalAddress(String physAdd)
	{
		if(physAdd == null)
			return physAdd;

		physAdd = physAdd.trim();

		if(physAdd.isEmpty())
			return physAdd;

		int colon = physAdd.indexOf(':');
		int period = physAdd.indexOf('.');
		int dash = physAdd.indexOf('-');
		int len = physAdd.length();

		// Twelve bare characters are read as an Ethernet address. A string with no dot or dash is
		// read as a GUID when it starts with "0x", has no colon, or is longer than 36 characters
		// (a long colon-joined form). Everything else, including "00-1A-2B-3C-4D-5E", goes to the
		// Ethernet normalizer.
		if(dash == -1 && period == -1 && colon == -1 && len == 12)
			return normalizeEthernetAddress(physAdd);
		else if(dash == -1 && period == -1 && (physAdd.startsWith("0x") || colon == -1 || len > 36))
			return normalizeIBGuid(physAdd);
		else
			return normalizeEthernetAddress(physAdd);
	}

	/**
	 * Strips the colons from the normalized form and parses the rest as hex, e.g.
	 * "01:02:03:04:05:06" becomes 0x010203040506. Returns -1 when normalization yields null. A
	 * 16-digit GUID above 7fffffffffffffff throws NumberFormatException from Long.parseLong.
	 */
	public static long getLongPhysicalAddressVal(String addr)
	{
		String normAddr = normalizePhysicalAddress(addr);
		if(null != normAddr)
		{
			normAddr = normAddr.replace(":", "");
			return Long.parseLong(normAddr, 16);
		}
		return -1;
	}

	/**
	 * Writes the long big-endian into eight bytes and formats only the low six, so it reverses
	 * getLongPhysicalAddressVal for Ethernet values; bits above 48 are dropped.
	 */
	public static String getEthernetAddress(long lAddr)
	{
		byte[] bytes = ByteBuffer.allocate(8).putLong(lAddr).array();
		return String.format("%02X:%02X:%02X:%02X:%02X:%02X", bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7]);
	}

	/**
	 * Formats all eight big-endian bytes as 16 lowercase hex digits, the same layout
	 * normalizeIBGuid produces.
	 */
	public static String getInfiniBandGuid(long lAddr)
	{
		byte[] bytes = ByteBuffer.allocate(8).putLong(lAddr).array();
		return String.format("%02x%02x%02x%02x%02x%02x%02x%02x", bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7]);
	}

	/**
	 * Returns the canonical "XX:XX:XX:XX:XX:XX" uppercase form, or null when the input can't be
	 * read as six bytes. The checks are tried from most to least specific, and the first one that
	 * matches decides the result.
	 */
	public static String normalizeEthernetAddress(String physAdd)
	{
		if((null == physAdd) || physAdd.isEmpty())
			return null;

		// Backslashes are removed first so that escaped separators such as "00\:1a\:..." still
		// parse.
		physAdd = physAdd.replace("\\", "");

		// Anything other than hex digits and the three separators rejects the input at once, so
		// the later parsing steps only ever see hex and delimiters.
		if(-1 != indexOfNonHexWithDelims(physAdd)) {
			return null;
		}
		Matcher m = MACADDR_PATTERN.matcher(physAdd);

		// Uses find, not matches, so with the end anchor a longer input yields its last six
		// groups; e.g. "0:1a:2b:3c:4d:5e" gives "00:1A:2B:3C:4D:5E".
		if(m.find()) {
			return String.format("%02X:%02X:%02X:%02X:%02X:%02X", Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(3), 16), Integer.parseInt(m.group(4), 16), Integer.parseInt(m.group(5), 16), Integer.parseInt(m.group(6), 16), Integer.parseInt(m.group(7), 16));
		}
		// Dotted groups of four, e.g. "001a.2b3c.4d5e": the substrings skip the dots at positions
		// 4 and 9, and %S uppercases to "00:1A:2B:3C:4D:5E".
		m = CISCO_MACADDR_PATTERN.matcher(physAdd);
		if(m.find()) {
				return String.format("%S:%S:%S:%S:%S:%S", physAdd.substring(0, 2), physAdd.substring(2, 4), physAdd.substring(5, 7), physAdd.substring(7, 9), physAdd.substring(10, 12), physAdd.substring(12, 14));
		}
		else if (physAdd.length() == 12 && -1 == indexOfNonHex(physAdd)) {
			return String.format("%S:%S:%S:%S:%S:%S", physAdd.substring(0, 2), physAdd.substring(2, 4), physAdd.substring(4, 6), physAdd.substring(6, 8), physAdd.substring(8, 10), physAdd.substring(10, 12));
		}

		// Reached for short addresses with fewer than six groups. The separator is chosen by
		// priority (dash, then dot, else colon), and missing high-order bytes are filled with
		// zeros.
		String []toks = null;

		String delim = ":";
		if(physAdd.contains("-")) {
			delim = "-";
		} else if (physAdd.contains("."))
		{
			delim = "\\.";
		}
		toks = physAdd.split(delim);
		if(toks.length == 0)
			return null;

		StringBuilder sb = new StringBuilder(17);
		// Left-pads with zero bytes, e.g. "1a:2b:3c" splits into 3 tokens and becomes
		// "00:00:00:1A:2B:3C"; more than six tokens add no padding and are rejected by the checks
		// below.
		for(int i = 0; i < 6 - toks.length; i++)
			sb.append("00:");

		for(int i = 0; i < toks.length; i++)
		{
			String t = toks[i];
			if(t.length() == 1) t = "0" + t;
			sb.append(t.toUpperCase());
			if(i < toks.length - 1)
				sb.append(":");
		}

		String retVal = sb.toString();

		// A token longer than two digits makes the pattern fail, and extra tokens make the length
		// differ from 17; either way the result is null.
		m = MACADDR_EXACT_PATTERN.matcher(retVal);

		if(!m.find())
			return null;

		if(retVal.length() != 17)
			return null;
		return retVal;
	}


	/**
	 * Two nulls are equal. Otherwise both sides are normalized, so different spellings of the same
	 * address compare equal, and two inputs that both fail to normalize also compare equal.
	 */
	public static boolean comparePhysicalAddresses(String addr1, String addr2)
	{
		if(null == addr1 && null == addr2)
			return true;

		String nAddr1 = normalizePhysicalAddress(addr1);
		String nAddr2 = normalizePhysicalAddress(addr2);
		if(null == nAddr1)
			return null == nAddr2;
		return nAddr1.equalsIgnoreCase(nAddr2);
	}

	/**
	 * Builds a 16-hex-digit GUID from a colon-separated address by keeping its trailing eight
	 * groups; input starting with "0x" is treated as a GUID already.
	 */
	public static String getIBGuidFromMacAddress(String physAdd)
	{
		if(physAdd == null)
			return null;

		physAdd = physAdd.trim();

		if(physAdd.isEmpty())
			return null;
		else if(physAdd.startsWith("0x")) // already an IB GUID
				return normalizeIBGuid(physAdd);
		else
		{
			String guid = physAdd;

			// For a string with fewer than eight colons this returns 0 and the whole string is
			// used. Otherwise the substring starts one character before that colon; when groups
			// are two digits wide, that extra leading digit is cut off later, because
			// bareFullIBGuid keeps only the last 16 digits.
			int eighthColonFromEnd = getNthLastCharIdx(physAdd, ':', 8);

			if(eighthColonFromEnd > 0)
				guid = physAdd.substring( eighthColonFromEnd - 1 );

			// Single-digit groups are zero-padded so each group contributes two hex digits, e.g.
			// "2:c9" becomes "02c9".
			StringBuffer sb = new StringBuffer();
			String[] toks = guid.split(":");
			for(int i = 0; i < toks.length; i++)
			{
				if(toks[i].length() == 1) sb.append('0');
				sb.append(toks[i]);
			}

			return normalizeIBGuid(sb.toString());
		}
	}

	/**
	* returns guid in lowercase
	*/
	public static String normalizeIBGuid(String guid)
	{
		StringBuilder sb = bareFullIBGuid(guid);
		if(null != sb)
			return sb.toString().toLowerCase();
		return null;
	}

	/**
	 * Null input throws IllegalArgumentException. Input that can't be normalized returns null
	 * without error. A normalized value is parsed as a 16-digit hex BigInteger to test it for zero
	 * before it is returned.
	 */
	public static String validateIBGuid(String guid)
	throws IllegalArgumentException
	{
		if(guid == null) {
			throw new IllegalArgumentException("null guid passed");
		}
		String normGuid = normalizeIBGuid(guid);
		if (normGuid != null) {
			try {
				BigInteger bigInt = new BigInteger(normGuid, 16);
				if (bigInt.equals(BigInteger.ZERO)) {
					throw new IllegalArgumentException("zero guid passed");
				}
			} catch (Exception e) {
				throw new RuntimeException("Exception caught.", e);
			}
		}
		return normGuid;
	}

	/**
	 * Colon forms are routed through getIBGuidFromMacAddress, which strips the colons and calls
	 * back here through normalizeIBGuid, so this recursion goes only one level deep.
	 */
	private static StringBuilder bareFullIBGuid(String guid){
		if(null == guid)
			return null;
		if(guid.contains(":"))
			return new StringBuilder(getIBGuidFromMacAddress(guid));

		guid = guid.trim();

		if(guid.isEmpty())
			return null;
		int nonZero = guid.startsWith("0x")? 2: 0;
		guid = guid.substring(nonZero);
		int len = guid.length();
		// Longer input keeps only its rightmost 16 characters, so "0x" plus 18 digits loses its
		// top two.
		if(len > 16)
			guid = guid.substring(len - 16);
		guid = guid.toLowerCase();
		StringBuilder sb = new StringBuilder(guid);
		// Left-pads to exactly 16 digits, e.g. "0x2c9030001" becomes "00000002c9030001"; the
		// pattern check then rejects any non-hex character.
		for(int i = sb.length(); i < 16; i++)
			sb.insert(0, '0');

		String val = sb.toString();
		Matcher m = IBGUID_PATTERN.matcher(val);
		if(!m.find())
			return null;

		return sb;
	}

	/**
	 * Scans backwards and returns the index of the i-th occurrence of c, e.g. ("a:b:c", ':', 2)
	 * gives 1. Null input, too few occurrences, and i <= 0 all return 0, which can't be told apart
	 * from a real match at index 0.
	 */
	public static int getNthLastCharIdx(String val, char c, int i)
	{
		if(null == val)
			return 0;
		int retIdx = 0;
		char []chars = val.toCharArray();

		for(int j = chars.length - 1; j >= 0; j--)
		{
			if(c != chars[j])
				continue;
			if(--i == 0) {
				retIdx = j;
				break;
			}
		}
		return retIdx;
	}


	public static String convertHexMaskToIPAddr(String ipv4Mask)
	{
		if(null == ipv4Mask)
			throw new IllegalArgumentException("null ipv4Mask passed");
		if(ipv4Mask.isEmpty())
			throw new IllegalArgumentException("empty ipv4Mask passed");

		// find only requires eight hex digits somewhere in the string, but the whole string is
		// then parsed, so it must be pure hex.
		Matcher m = EIGHTHEX_PATTERN.matcher(ipv4Mask);
		if(m.find())
		{
			long mask = Long.parseLong(ipv4Mask, 16);
			// The cast keeps the low 32 bits, so 0xffffff00 parsed as a positive long still
			// becomes the int bit pattern with the same four bytes.
			byte[] bytes = ByteBuffer.allocate(4).putInt((int) mask).array();
			try
			{
				InetAddress iadd = InetAddress.getByAddress(bytes);
				return iadd.getHostAddress();
			}
			catch(UnknownHostException e)
			{
				throw new IllegalArgumentException("Invalid ipv4Mask", e);
			}
		}
		else
		{
			// InetAddress.getByName resolves host names as well as literals, so a non-literal
			// value may trigger a name lookup.
			try
			{
				InetAddress iadd = InetAddress.getByName(ipv4Mask);
				return iadd.getHostAddress();
			}
			catch(UnknownHostException e)
			{
				throw new IllegalArgumentException("Invalid ipv4Mask", e);
			}
		}
	}

	/**
	 * True when the name matches under getEnumItem's case- and space-insensitive rules.
	 */
	public static <E extends Enum<E>> boolean isInEnum(String value, Class<E> enumClass)
	{
		return getEnumItem(value, enumClass) != null;
	}

	public static <E extends Enum<E>> E getEnumItem(String value, Class<E> enumClass)
	{
		return getEnumItem(value, enumClass, (E) null);
	}


	public static <E extends Enum<E>> E getEnumItem(String value, Class<E> enumClass, E unknownItem)
	{
		return getEnumItem(value, enumClass, unknownItem, false);
	}

	/**
	 * Compares constant names case-insensitively, optionally turning underscores into spaces
	 * first. If that fails, it compares again with all spaces removed from both sides, so "CHANNEL
	 * ADAPTER" and "channeladapter" both find CHANNEL_ADAPTER. Null or unmatched input returns
	 * unknownItem.
	 */
	public static <E extends Enum<E>> E getEnumItem(String value, Class<E> enumClass, E unknownItem, boolean replUnderscore)
	{
		if(null != value)
		{
			for (E e : enumClass.getEnumConstants())
			{
				String enumVal = e.name();
				if(replUnderscore)
					enumVal = enumVal.replace("_", " ");
				if (enumVal.equalsIgnoreCase(value))
					return e;
				enumVal = enumVal.replace(" ", "");
				// value is rewritten here, so every later constant is compared against the
				// space-free input.
				value = value.replace(" ", "");
				if (enumVal.equalsIgnoreCase(value))
					return e;
			}
		}
		return unknownItem;
	}

	public static <E extends Enum<E>> E getEnumItem(int value, Class<E> enumClass)
	{
		return getEnumItem(value, enumClass, (E) null);
	}

	/**
	 * Looks up by ordinal, not by any int field an enum defines; returns unknownItem when no
	 * constant has that position.
	 */
	public static <E extends Enum<E>> E getEnumItem(int value, Class<E> enumClass, E unknownItem)
	{
		for (E e : enumClass.getEnumConstants())
		{
			if(e.ordinal() == value)
				return e;
		}
		if(logger.isTraceEnabled())
			logger.trace("failed to find enum val for " + value + " in enum " + enumClass);
		return unknownItem;
	}

	/**
	 * Parses the hex string as an int and uses its length to size the bit field. Any parse
	 * failure, including more than eight hex digits, returns an empty list.
	 */
	public static <K extends Enum<K>> Collection<K> getBitSetCollection(String bitHexString, Class<K> enumClass)
	{
		if(null == bitHexString || bitHexString.isEmpty())
			return Collections.emptyList();
		try
		{
			return getBitSetCollection(Integer.parseInt(bitHexString, 16), bitHexString.length(), enumClass);
		}
		catch(Exception e) {
			return Collections.emptyList();
		}
	}

	public static <K extends Enum<K>> Collection<K> getBitSetCollection(int intValue, Class<K> enumClass)
	{
		if(0 <= intValue)
			return Collections.emptyList();
		try {
			return getBitSetCollection(intValue, 8, enumClass);
		} catch (Exception e) {
			return Collections.emptyList();
		}
	}

	/**
	 * Maps enum constants in declaration order to bits from the most significant bit of strLen/2
	 * bytes downward. For example, strLen 2 starts at 0x80, so "a0" (1010 0000) selects the first
	 * and third constants. An odd length rounds down to whole bytes.
	 */
	public static <K extends Enum<K>> Collection<K> getBitSetCollection(int bitsValue, int strLen, Class<K> enumClass)
	{
		int numBytes = strLen / 2;
		int bitMask = 0x01;
		bitMask = (bitMask << ((numBytes * 8) - 1));
		int cIdx = 0;

		Collection<K> retCol  = new ArrayList<K>();
		for(K r: enumClass.getEnumConstants())
		{
			int tShifts = cIdx++;
			if(tShifts > 0)
				bitMask = bitMask >> 1;
			int val = bitsValue & bitMask;
			if(val != 0)
				retCol.add(r);
		}

		return retCol;
	}

	/**
	 * Convenience form that passes no second command.
	 */
	static String exec(Properties requestEnv, String cmd)
	throws FetchletException
	{
		return exec(requestEnv, cmd, null);
	}

	/**
	 * Runs cmd through Exec with the timeout from requestEnv and an optional second command array,
	 * and returns stdout only on exit code 0; any other exit code returns null.
	 */
	static String exec(Properties requestEnv, String cmd, String nmrCmd)
	throws FetchletException
	{
		long timeoutSecs = getTimeoutValue(requestEnv);

		CommandResult cmdRes = Exec.execCommandResult(requestEnv, new String[]{cmd}, null == nmrCmd? null : new String[]{nmrCmd}, null, timeoutSecs, false, false);

		if(cmdRes.getExitCode() == 0) {
			String cmdOut = cmdRes.getStdout();
			if(logger.isTraceEnabled())
				logger.trace(cmd + '\n' + cmdOut);
			return cmdOut;
		} else {
			return null;
		}
	}

	/**
	 * Reads "exec.timeout.secs" with a default of 120 seconds; a non-numeric value propagates
	 * NumberFormatException to the caller.
	 */
	private static long getTimeoutValue(Properties requestEnv)
	{
		String timeoutStr = requestEnv.getProperty("exec.timeout.secs", "120");
		long timeoutSecs = 60;
		try {
			timeoutSecs = Integer.parseInt(timeoutStr);
		} catch (NumberFormatException nfe) {
			throw nfe;
		}
		return timeoutSecs;
	}

	/**
	 * True only for one fixed address, accepted with or without the leading zero of its first
	 * byte; the comparison ignores case.
	 */
	public static boolean isLocalMACAddress(String macAddress)
	{
		if((macAddress != null) && (macAddress.equalsIgnoreCase("02:21:28:57:47:17") || macAddress.equalsIgnoreCase("2:21:28:57:47:17")))
			return true;
		else
			return false;
	}
	/**
	 * Returns true if the ip address is a valid ipv6 address
	 * @param address	ip address string
	 * @return			true/false
	 */
	public static boolean isIPv6Address(String address)
	{
		if(address != null)
		{
			// An optional "/prefix" must be an integer from 0 to 128, and is dropped before the
			// address itself is checked; a slash at index 0 is not treated as a prefix.
			int slash = address.indexOf('/');
			if(slash > 0) {
				try {
					int mask = Integer.parseInt(address.substring(slash + 1));
					address = address.substring(0, slash);
					if(mask < 0 || 128 < mask) {
						return false;
					}
				} catch(Exception e1) {
						return false;
				}
			}

			// The pattern check runs before getByName so that only literal-looking strings reach
			// it and host names never trigger a lookup; the instanceof test then rejects literals
			// the JDK parses as IPv4.
			Matcher m = NetworkConstants.IPV6_PATTERN.matcher(address);
			if(!m.find()) {
				return false;
			}

			InetAddress addr = null;
			try {
				addr = InetAddress.getByName(address);
			} catch(java.net.UnknownHostException e2) {
				return false;
			}

			return addr instanceof Inet6Address;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns true if the ip address is a valid ipv4 address
	 * @param address	ip address string
	 * @return			true/false
	 */
	public static boolean isIPv4Address(String address)
	{
		if(address != null)
		{
			int slash = address.indexOf('/');
			// Same prefix handling as isIPv6Address, with the limit at 32.
			if(slash > 0) {
				try {
					int mask = Integer.parseInt(address.substring(slash + 1));
					address = address.substring(0, slash);
					if(mask < 0 || 32 < mask) {
						return false;
					}
				} catch(Exception e1) {
						return false;
				}
			}

			Matcher m = NetworkConstants.IPV4_PATTERN.matcher(address);
			if(!m.find()) {
				return false;
			}


			InetAddress addr = null;

			try {
				addr = InetAddress.getByName(address);
			} catch(java.net.UnknownHostException e2) {
				return false;
			}

			if(addr instanceof Inet4Address) {
				return true;
			} else {
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns true if the ip address is a valid ipv4 or ipv6 address
	 * @param ipAddress	ip address string
	 * @return			true/false
	 */
	public static boolean isValidIpAddress(String ipAddress)
	{
		if (ipAddress == null)
		{
			return false;
		}

		try
		{
			// The checks are done on a copy of the string, so an input with a valid "/prefix"
			// suffix also counts as valid.
			return isIPv4Address(ipAddress) || isIPv6Address(ipAddress);
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Returns true if the ip address is a valid global ip address
	 * @param ipAddress	ip address string
	 * @return			true/false
	 */
	public static boolean isValidGlobalIpAddress(String ipAddress)
	{
		if (ipAddress == null)
		{
			return false;
		}

		try
		{
			return isValidGlobalIPv4Address(ipAddress) || isValidGlobalIPv6Address(ipAddress);
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Returns true if the ip address is a valid global ipv4 address
	 * @param ipAddress	ip address string
	 * @return			true/false
	 */
	public static boolean isValidGlobalIPv4Address(String ipAddress)
	{
		if (ipAddress == null)
		{
			return false;
		}

		try
		{
			// Check if this is a valid ipv4 address
			if (!isIPv4Address(ipAddress))
			{
				return false;
			}

			// Reject any ipv4 multicast address: 224.0.0.0 to 239.255.255.255
			int dot = ipAddress.indexOf(".");
			// isIPv4Address has already passed, so the first dot exists and the first octet is
			// numeric.
			String msb = ipAddress.substring(0, dot);

			int intMsb = Integer.parseInt(msb);

			if (intMsb >= 224 && intMsb <= 239)
			{
				return false;
			}

			// Reject any loopback address: 127.0.0.0/8
			if (intMsb == 127)
			{
				return false;
			}

			// Reject any wildcard address: 0.0.0.0/32
			if ("0.0.0.0".equals(ipAddress))
			{
				return false;
			}

			// Reject any 6to4 relay anycast address: 192.88.99.0/24
			if (ipAddress.startsWith("192.88.99."))
			{
				return false;
			}

			// Reject any ipv4 link-local autoconfig address: 169.254.0.0/16
			if (ipAddress.startsWith("169.254."))
			{
				return false;
			}

			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}


	/**
	 * Returns true if the ip address is a valid global ipv6 address
	 * @param ipAddress	ip address string
	 * @return			true/false
	 */
	public static boolean isValidGlobalIPv6Address(String ipAddress)
	{
		if (ipAddress == null)
		{
			return false;
		}

		try
		{
			// Check if this is a valid ipv6 address
			if (!isIPv6Address(ipAddress))
			{
				return false;
			}

			// Parsing is repeated here to get the Inet6Address object; the prefix, if any, is only
			// range-checked. Any exception on this path makes the method return false.
			Inet6Address netAddr = getInet6AddressForIpv6(ipAddress);

			if (netAddr.isLinkLocalAddress())
			{
				return false;
			}

			if (netAddr.isSiteLocalAddress())
			{
				return false;
			}

			if (netAddr.isMCLinkLocal())
			{
				return false;
			}

			if (netAddr.isMCSiteLocal())
			{
				return false;
			}

			if (netAddr.isMulticastAddress())
			{
				return false;
			}

			if (netAddr.isAnyLocalAddress())
			{
				return false;
			}

			if (netAddr.isMCNodeLocal())
			{
				return false;
			}

			if (netAddr.isMCOrgLocal())
			{
				return false;
			}

			if (netAddr.isMCSiteLocal())
			{
				return false;
			}

			if (netAddr.isMCLinkLocal())
			{
				return false;
			}

			if (netAddr.isLoopbackAddress())
			{
				return false;
			}

			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public static String parseSolarisIPv4SubnetMask(String mask)
	throws Exception
	{

		String subnetMask = null;

		try
		{
			if (mask.equals("0"))
			{
				subnetMask = null;
			}
			else
			{
				subnetMask = Integer.parseInt(mask.substring(0, 2), 16) + "." + Integer.parseInt(mask.substring(2, 4), 16) + "." + Integer.parseInt(mask.substring(4, 6), 16) + "." + Integer.parseInt(mask.substring(6, 8), 16);
			}
		}
		catch (NumberFormatException exception)
		{
			throw new Exception("Error parsing subnet mask: " + mask, exception);
		}

		return subnetMask;
	}

	public static int getIPv4BitMaskValue(String netMask)
	{
		int iNetMask = 0;

		if(null == netMask)
			return iNetMask;
		Matcher m = DOTTEDQUAD_PATTERN.matcher(netMask);
		if(m.find())
		{
			String []quad = netMask.split("\\.");
			//should always be true
			if(quad.length == 4)
			{
				// Packs the four octets big-endian into one int; the bit count that follows
				// doesn't depend on sign.
				int iVal = (Integer.parseInt(quad[0]) << 24 |
						Integer.parseInt(quad[1]) << 16 |
						Integer.parseInt(quad[2]) << 8 |
						Integer.parseInt(quad[3]));

				int mask = 0x01;
				for(int i = 0; i < 32; i++)
				{
					int bitSet = iVal & mask;
					if(bitSet != 0)					
						iNetMask++;
					mask = mask << 1;
				}
			}
		}
		return iNetMask;
	}

	/**
	* Gets an inet address
	*/
	public static InetAddress getInetAddress(String ipAddr)
	throws UnknownHostException
	{
		if(null == ipAddr)
			throw new UnknownHostException("null address");
		// This static call resolves through InetAddress.getByName, so an IPv6 literal or a host
		// name can return a non-IPv4 address; the callers here check with instanceof.
		return Inet4Address.getByName(ipAddr);
	}

	/**
	 * Collects the IPv4 addresses of interfaces that are up, not loopback and not virtual. The
	 * LinkedHashSet keeps the order in which the interfaces were found and drops duplicates. If
	 * the interface list can't be read, an empty set is returned.
	 */
	public static Collection<InetAddress> getLocalInet4Addresses()
	{
		Collection<InetAddress> retCol = new LinkedHashSet<InetAddress>();
		Enumeration<NetworkInterface> interfaces = null;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (Exception se) {
			return Collections.emptySet();
		}
		while (interfaces.hasMoreElements())
		{
			NetworkInterface ifc = interfaces.nextElement();
			try {
				// An interface whose state query throws is skipped rather than failing the whole
				// scan.
				if(!(ifc.isUp() && !ifc.isLoopback() && !ifc.isVirtual()))
					continue;
			} catch (Exception ex) {
				continue;
			}
			Enumeration<InetAddress> addresses = ifc.getInetAddresses();
			while (addresses.hasMoreElements())
			{
				InetAddress iAdd = addresses.nextElement();
				if(!iAdd.isLoopbackAddress() && (iAdd instanceof Inet4Address))
					retCol.add(iAdd);
			}
		}
		return retCol;
	}

	/**
	 * Narrows to Inet4Address, throwing UnknownHostException for null or IPv6 input.
	 */
	public static Inet4Address getInet4Address(InetAddress iAddr)
	throws UnknownHostException
	{
		if(null != iAddr && (iAddr instanceof Inet4Address)) {
			return (Inet4Address)iAddr;
		}
		throw new UnknownHostException("invalid IPv4 address " + iAddr);
	}

	/**
	 * Parses an ipv6 addr w. the mask in the CIDR notation
	 * and returns the IPv6 network address
	 * @param ipv6AddrWithMask	ipv6Addr with the mask e.g. fe80::214:4fff:fe86:5be7/128
	 * @return			Inet6Address
	 */
	public static Inet6Address getInet6Address(String ipv6AddrWithMask)
	throws Exception
	{
		// Always validates, so an unresolvable address becomes IllegalArgumentException.
		return NetworkUtils.getInet6Address(ipv6AddrWithMask, true);
	}

	/**
	 * Parses an ipv6 addr w. the mask in the CIDR notation
	 * and returns the IPv6 network address
	 * @param ipv6AddrWithMask	ipv6Addr with the mask e.g. fe80::214:4fff:fe86:5be7/128
	 * @return			Inet6Address
	 */
	public static Inet6Address getInet6Address(String ipv6AddrWithMask, boolean validateAddress)
	throws Exception
	{
		if(ipv6AddrWithMask == null)
			throw new IllegalArgumentException("null address passed");
		int slash = ipv6AddrWithMask.indexOf("/");
		if(-1 == slash)
			throw new IllegalArgumentException("missing mask in IPv6Addr: " + ipv6AddrWithMask);
		String mask = ipv6AddrWithMask.substring(slash + 1);
		String ipv6Addr = ipv6AddrWithMask.substring(0, slash);

		// The prefix after the slash must be numeric, or getIPv6SubnetMask throws
		// NumberFormatException; the address part may also be a host name passed to
		// InetAddress.getByName.
		Inet6Address i6Mask = NetworkUtils.getIPv6SubnetMask(mask);
		InetAddress addr = null;

		try {
			addr = InetAddress.getByName(ipv6Addr);
		} catch(UnknownHostException ex) {
			if(validateAddress)
				throw new IllegalArgumentException("invalid IPv6 Address: " + ipv6Addr);
		}
		if(addr instanceof Inet6Address) {
			Inet6Address i6Add = (Inet6Address) addr;
			byte[] i6bytes = i6Add.getAddress();
			byte[] i6mask = i6Mask.getAddress();
			// Both byte arrays are read as signed two's-complement values; AND works bit by bit
			// either way, e.g. "fe80::214:4fff:fe86:5be7/64" leaves fe80::.
			BigInteger biAddr = new BigInteger(i6bytes);
			BigInteger biMask = new BigInteger(i6mask);

			BigInteger biNetAddr = biAddr.and(biMask);

			InetAddress inetAddr = null;
			try {
				inetAddr = NetworkUtils.bigIntToIPv6Address(biNetAddr);
			} catch(UnknownHostException ex) {
				throw new Exception("Error parsing subnet mask: " + biNetAddr + ", ex: " + ex);
			}
			if(inetAddr instanceof Inet6Address)
				return (Inet6Address) inetAddr;
			else
				throw new IllegalArgumentException("invalid IPv6 Network Address: " + inetAddr);
		}
		throw new IllegalArgumentException("invalid IPv6 Address: " + ipv6AddrWithMask);
	}

	/**
	 * Returns the address itself without masking. An optional prefix is only range-checked against
	 * 0 to 128, and any failure, including an IPv4 result, throws IllegalArgumentException.
	 */
	public static Inet6Address getInet6AddressForIpv6(String ipv6Addr)
	throws Exception
	{
		if(ipv6Addr == null)
			throw new IllegalArgumentException("null address passed");
		int slash = ipv6Addr.indexOf("/");
		String _ipv6Addr;
		if(-1 != slash) {
			String maskStr = ipv6Addr.substring(slash + 1);
			try {
				int mask = Integer.parseInt(maskStr);
				if(mask < 0 || 128 < mask) {
					throw new IllegalArgumentException("Invalid IPv6 mask: " + maskStr);
				}
			} catch (Exception ex) {
				throw new IllegalArgumentException("Invalid IPv6 mask - non numeric " + maskStr);
			}
			_ipv6Addr = ipv6Addr.substring(0, slash);
		} else
			_ipv6Addr = ipv6Addr;

		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(_ipv6Addr);
		} catch(UnknownHostException ex) {
			throw new IllegalArgumentException("invalid IPv6 Address: " + ipv6Addr);
		}
		if(addr instanceof Inet6Address) {
			return (Inet6Address) addr;
		} else {
			throw new IllegalArgumentException("invalid IPv6 Address: " + ipv6Addr);
		}
	}

	/**
	 * Builds a mask with the top maskVal of 128 bits set, computed as (2^(128-len) - 1) XOR
	 * all-ones. For example, 64 gives ffff:ffff:ffff:ffff::, 128 gives all ones, and 0 gives ::.
	 */
	private static Inet6Address getIPv6SubnetMask(String maskLen)
	throws Exception
	{
		int maskVal = Integer.parseInt(maskLen);

		BigInteger start128bitmask = BigInteger.ONE;

		start128bitmask = start128bitmask.shiftLeft( (128-maskVal));
		start128bitmask = start128bitmask.subtract(BigInteger.ONE);

		BigInteger ip128bitmask = start128bitmask.xor(new BigInteger(FFF128BITS,16));

		InetAddress addr = null;

		try {
			addr = NetworkUtils.bigIntToIPv6Address(ip128bitmask);
		} catch (UnknownHostException ex) {
			throw new  Exception("Error parsing subnet mask: " + maskLen + ", ex: " + ex);
		}
		if(addr instanceof Inet6Address)
			return (Inet6Address) addr;
		return null;
	}

	/**
	 * Returns the textual form of the prefix-length mask, e.g. "64" gives
	 * "ffff:ffff:ffff:ffff:0:0:0:0".
	 */
	public static String parseIPv6SubnetMask(String maskLen)
	throws Exception
	{
		Inet6Address addr = NetworkUtils.getIPv6SubnetMask(maskLen);

		// An InetAddress made from raw bytes has no host name, so toString is "/literal" and
		// element 1 is the literal.
		String []tmp = addr.toString().split("/");
		return tmp[1];
	}

	/**
	 * Converts a non-negative BigInteger to a 16-byte IPv6 address; values needing more than 128
	 * bits throw UnknownHostException.
	 */
	private static InetAddress bigIntToIPv6Address(BigInteger addr)
	throws UnknownHostException
	{
		byte[] a = new byte[16];
		byte[] b = addr.toByteArray();
		// BigInteger.toByteArray adds a leading zero sign byte when the top bit is set, so 17
		// bytes with a zero first byte still fit in 128 bits.
		if (b.length > 16 && !(b.length == 17 && b[0] == 0))
		{
			throw new UnknownHostException("invalid IPv6 address (too big)");
		}

		if (b.length == 16)
		{
			return InetAddress.getByAddress(b);
		}

		if (b.length == 17) // drop the leading sign byte
		{
			System.arraycopy(b, 1, a, 0, 16);
		}
		else
		{
			// Shorter arrays are right-aligned into zero-filled bytes, e.g. the value 1 becomes
			// ::1.
			int p = (16 - b.length);
			for (int i = 0; i < b.length; i++)
			{
				a[p + i] = b[i];
			}
		}

		return InetAddress.getByAddress(a);
	}


	/**
	 * Splits on ':' or '-', zero-pads single-digit groups, joins them with ':' and uppercases,
	 * e.g. "a:b:1c:2d:3e:4f" gives "0A:0B:1C:2D:3E:4F". There is no group-count check, and null or
	 * empty input comes back unchanged.
	 */
	public static String parseSolarisMacAddress(String macAddress)
	throws Exception
	{
		if (macAddress == null || macAddress.length() == 0)
			return macAddress;

		StringBuffer result = new StringBuffer();
		StringTokenizer i = new StringTokenizer(macAddress, ":-");

		while (i.hasMoreTokens())
		{
			String number = i.nextToken();
			if (number.length() == 1)
			{
				result.append('0');
			}
			result.append(number);
			if (i.hasMoreTokens())
			{
				result.append(':');
			}
		}
		return result.toString().toUpperCase();
	}


	/**
	* Checks that the mac address can be normalized and is not one of the invalid
	* addresses 00:00:00:00:00:00, FE:FF:FF:FF:FF:FF, FF:FF:FF:FF:FF:FF.
	*
	* @param macAddress	MAC address
	* @return			true/false
	*/
	public static boolean isValidMacAddress(String macAddress)
	{
		if(macAddress != null)
		{
			// Any form normalizeEthernetAddress accepts is valid here, so shortened inputs such as
			// "1a:2b:3c" pass after zero-padding.
			macAddress = normalizeEthernetAddress(macAddress);
			if(null != macAddress)
			{
				if (macAddress.equals("00:00:00:00:00:00") || macAddress.equalsIgnoreCase("FE:FF:FF:FF:FF:FF") || macAddress.equalsIgnoreCase("FF:FF:FF:FF:FF:FF"))
					return false;
				return true;
			}
		}
		return false;
	}

	/**
	* Check if the normalized mac address is a valid mac address
	*
	* @param macAddress	MAC address
	* @return			true/false
	*/
	public static boolean isValidNormalizedMacAddress(String macAddress)
	{
		if(macAddress != null)
		{
			// Uses find, so a string that only contains a canonical address somewhere also passes.
			Matcher m = MACADDR_EXACT_PATTERN.matcher(macAddress);
			return m.find();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Tests a valid MAC against three fixed prefixes: two compare the first five bytes, and one
	 * compares the first three.
	 */
	public static boolean isHSRPorVRRPorGLBP(String macAddress)
	{
		if(isValidMacAddress(macAddress))
		{
			long pMac = getLongPhysicalAddressVal(macAddress);
			// Masking clears the last byte, so for example "00:00:0C:07:AC:2A" reduces to the
			// HSRP_LONG_MASK_EQ value and returns true.
			if(((pMac & HSRP_VRRP_LONG_MASK) == HSRP_LONG_MASK_EQ) || ((pMac & HSRP_VRRP_LONG_MASK) == VRRP_LONG_MASK_EQ))
				return true;

			if((pMac & GLBP_LONG_MASK) == GLBP_LONG_MASK_EQ)
				return true;

		}
		return false;
	}

	/**
	 * Returns the index of the first character that is not a hex digit or one of ':', '.' and '-',
	 * or -1 if there is none; null also gives -1.
	 */
	private static int indexOfNonHexWithDelims(String str)
	{
		if(null == str)
			return -1;
		for(int i = 0; i < str.length(); i++)
		{
			if("0123456789abcdefABCDEF:.-".indexOf(str.charAt(i)) < 0)
				return i;
		}
		return -1;
	}

	/**
	 * Like indexOfNonHexWithDelims but allows no separators; null gives -1, the same as an all-hex
	 * string.
	 */
	public static int indexOfNonHex(String str)
	{
		if(null == str)
			return -1;
		for(int i = 0; i < str.length(); i++)
		{
			if("0123456789abcdefABCDEF".indexOf(str.charAt(i)) < 0)
				return i;
		}
		return -1;
	}

	/**
	 * Returns {prefix, newline prefix}, e.g. indent 2 gives {"  ", "\n     "}; indent 0 or less
	 * gives {null, "\n   "}.
	 */
	public static String[] computeToStringPrefix(int indent)
	{
		String pfx = null;
		String linePfx = "\n   ";
		if(indent > 0)
		{
			char[] indArr = new char[indent];
			for(int i = 0; i < indent; i++)
				indArr[i] = ' ';
			pfx = String.valueOf(indArr);
			linePfx += pfx;
		}
		return new String[] { pfx, linePfx };
	}

	/**
	 * GUID helpers that convert between node GUIDs, bracketed switch port forms such as "guid[3]",
	 * and plain port GUIDs computed as node GUID plus port number.
	 */
	public static class InfiniBand
	{
		public enum NodeType
		{
			/**
			 * The short strings here ("Sw" and the rest) match the nodeType checks in getPortGuid.
			 */
			UNKNOWN("unknown"), CHANNEL_ADAPTER("Ca"), SWITCH("Sw"), ROUTER("Rtr"), GATEWAY("GW");
			final String strVal;
			NodeType(String strVal) {
				this.strVal = strVal;
			}

			public String getValue() {
				return strVal;
			}

			private static final long serialVersionUID = 1L;
		}


		/**
		 * Strips a leading label and a "0x"/"0X" marker and lowercases the rest, e.g.
		 * "node:0X0002C903000ABCD0[2]" gives "0002c903000abcd0[2]"; null or empty input returns
		 * null.
		 */
		public static String removePrefixNonHexChars(String str)
		{
			if(str == null || str.isEmpty())
				return null;

			String result = str;

			int bracketIndex = str.indexOf('[');
			// The label is cut only when a bracket is present and the string doesn't start with a
			// digit; it ends at the first ':' or, failing that, the first '-'.
			if (bracketIndex != -1 && !Character.isDigit(str.charAt(0)))
			{
				int index = str.indexOf(':');
				if (index == -1)
					index = str.indexOf('-');

				if (index != -1)
				{
					index += 1;
					result = str.substring(index);
				}
			}
			if (result.startsWith("0x") || result.startsWith("0X"))
			{
				result = result.substring(2);
			}

			return result.toLowerCase();
		}

		/**
		 * Returns the cleaned GUID up to the first '[', dropping any port suffix.
		 */
		public static String getBarePortGuid(String portGUID)
		{
			if(portGUID == null || portGUID.isEmpty())
				return null;
			String portGUIDstr = removePrefixNonHexChars(portGUID); 
			int leftBracIndex = -1;
			if ((leftBracIndex = portGUIDstr.indexOf('[')) != -1)
			{
				return portGUIDstr.substring(0, leftBracIndex);
			}
			return portGUIDstr;
		}


		/**
		 * Returns the text between the first '[' and the first ']', or "0" when there is no
		 * bracket; null comes back as null.
		 */
		public static String getPortNumber(String portNo)
		{
			if(portNo == null)
				return portNo;

			int beginIndex = portNo.indexOf('[');

			if( beginIndex == -1) {
				return "0";
			}

			int endIndex = portNo.indexOf(']');

			return portNo.substring(beginIndex + 1, endIndex);
		}

		/**
		 * Splits a bracketed form into GUID and port and adds them; without a bracket the input is
		 * only normalized, and null throws IllegalArgumentException.
		 */
		public static String portGUIDBracketToPlain(String portGUID)
		{
			if(portGUID == null) {
				throw new IllegalArgumentException();
			}

			if( portGUID.indexOf('[') == -1)
				return NetworkUtils.normalizeIBGuid(portGUID);

			String portGUIDNoBrac = getBarePortGuid(portGUID);

			String portNo = getPortNumber(portGUID);

			return portGUIDBracketToPlain(portGUIDNoBrac, portNo);
		}


		/*
		* adds the port number to the guid, e.g. 0002c90300fe7ff0 with port 1 -> 0002c90300fe7ff1
		*/
		public static String portGUIDBracketToPlain(String portGUIDNoBracket, String portNo)
		{

			if(portGUIDNoBracket == null)
				return null;

			portGUIDNoBracket = getBarePortGuid(portGUIDNoBracket);

			// The bare GUID must be pure hex or BigInteger throws NumberFormatException; the
			// decimal port is added, e.g. "0002c903000abcd0" with "2" gives "0002c903000abcd2".
			BigInteger portGuidBigInt = new BigInteger(portGUIDNoBracket, 16);

			if (null == portNo)
				portNo = "0";
			BigInteger portNoBigInt = new BigInteger(portNo, 10);
			BigInteger portGuidPlainBigInt = portGuidBigInt.add(portNoBigInt);

			String portGuidPlainStr = portGuidPlainBigInt.toString(16);
			return NetworkUtils.normalizeIBGuid(portGuidPlainStr);
		}

		/**
		 * The inverse of portGUIDBracketToPlain: subtracts the decimal port (0 when null) from the
		 * GUID.
		 */
		public static String nodeGUIDFromBracket(String portGUIDNoBracket, String portNo)
		{

			portGUIDNoBracket = getBarePortGuid(portGUIDNoBracket);

			BigInteger portGuidBigInt = new BigInteger(portGUIDNoBracket, 16);

			if (null == portNo)
				portNo = "0";
			BigInteger portNoBigInt = new BigInteger(portNo, 10);
			BigInteger portGuidPlainBigInt = portGuidBigInt.subtract(portNoBigInt);

			return NetworkUtils.normalizeIBGuid(portGuidPlainBigInt.toString(16));
		}

		/**
		 * Returns portGuid minus nodeGuid in decimal; nodeGuid must already be bare hex, since it
		 * isn't cleaned.
		 */
		public static String getPortIndex(String portGuid, String nodeGuid)
		{
			portGuid = getBarePortGuid(portGuid);
			BigInteger portGuidBigInt = new BigInteger(portGuid, 16);
			BigInteger nodeGuidBigInt = new BigInteger(nodeGuid, 16);
			BigInteger portIdx = portGuidBigInt.subtract(nodeGuidBigInt);
			return portIdx.toString(10);
		}


		public static String getPortGuid(String nodeType, String nodeGuid, int portNo)
		{
			return getPortGuid(nodeType, nodeGuid, (long)portNo);
		}

		/**
		 * Switch ports keep the node GUID with a bracketed port, e.g. ("Sw", "0002c903000abcd0",
		 * 5) gives "0002c903000abcd0[5]". Other node types add the port number, giving
		 * "0002c903000abcd5". A switch GUID already containing '[' is returned unchanged.
		 */
		public static String getPortGuid(String nodeType, String nodeGuid, long portNo)
		{
			if(null == nodeGuid)
				return null;

			if("Sw".equalsIgnoreCase(nodeType) || "switch".equalsIgnoreCase(nodeType))
			{
				if(nodeGuid.contains("["))
					return nodeGuid;
				return NetworkUtils.normalizeIBGuid(nodeGuid) + '[' + portNo + ']';
			}

			nodeGuid = getBarePortGuid(nodeGuid);

			BigInteger hcaGuidBigInt = new BigInteger(nodeGuid, 16);

			BigInteger portNoBigInt = BigInteger.valueOf(portNo);
			BigInteger portGuidPlainBigInt = hcaGuidBigInt.add(portNoBigInt);

			return NetworkUtils.normalizeIBGuid(portGuidPlainBigInt.toString(16));
		}

		/**
		 * Subtracts portNo from a plain hex port GUID; nodeType isn't consulted, and a "0x" prefix
		 * or bracket makes BigInteger throw.
		 */
		public static String getNodeGuid(String nodeType, String portGuid, long portNo)
		{
			if(null == portGuid)
				return null;

			BigInteger hcaGuidBigInt = new BigInteger(portGuid, 16);

			BigInteger portNoBigInt = BigInteger.valueOf(portNo);
			BigInteger nodeGuidPlainBigInt = hcaGuidBigInt.subtract(portNoBigInt);

			return NetworkUtils.normalizeIBGuid(nodeGuidPlainBigInt.toString(16));
		}

		/**
		 * Drops a lowercase "0x", parses the rest as hex, clears bit 0x8000 and prints four
		 * lowercase digits, e.g. "0xffff" gives "7fff" and "8001" gives "0001". Unparseable input,
		 * including an uppercase "0X", throws IllegalArgumentException.
		 */
		public static String normalizePKey(String pKey)
		throws IllegalArgumentException
		{
			if(null == pKey || pKey.trim().isEmpty())
				return null;

			if(pKey.startsWith("0x"))
				pKey = pKey.substring(2);

			int iPkey = -1;

			try {
				iPkey = Integer.parseInt(pKey, 16);
			} catch(Exception e) {
				throw new IllegalArgumentException("Invalid PKey " + pKey);
			}
			int normPKey = iPkey & 0x7fff;
			return String.format("%04x", normPKey);
		}
	}


	/**
	 * Enums whose int values equal their ordinals, so the lookups through getEnumItem(int, Class)
	 * return the constant with that value.
	 */
	public static class Fabric
	{

		public static enum ElemType
		{
			UNDEF(0), UNKNOWN(1), FABRIC_ELEMENT(2), EXTERNAL_ELEMENT(3), GATEWAY(4);
			final int val;
			ElemType(int val) {
				this.val = val;
			}

			public int getIntValue() {
				return val;
			}
			public String getValue() {
				// The lowercased constant name, e.g. "fabric_element".
				return name().toLowerCase();
			}

			public static ElemType getFabricElemType(int iVal)
			{
				return getEnumItem(iVal, ElemType.class);
			}
		}

		public static enum GatewayType
		{
			/**
			 * Ordinals run 0 to 7 in the same order as iVal, which getGatewayType depends on.
			 */
			UNDEF(0, "undef"), UNKNOWN(1, "unknown"), IB_IB(2, "IB-IB"), IB_ETH(3, "IB-Eth"), IB_FC(4, "IB-FC"), ETH_ETH(5, "Eth-Eth"), ETH_IB(6, "Eth-IB"), ETH_FC(7, "Eth-FC");
			final int iVal;
			final String val;
			GatewayType(int iVal, String name) {
				this.iVal = iVal;
				this.val = name;
			}

			public int getIntValue() {
				return iVal;
			}
			public String getValue() {
				return val;
			}
			public static GatewayType getGatewayType(int iVal)
			{
				return getEnumItem(iVal, GatewayType.class);
			}
		}

		public static enum LinkType
		{
			UNDEF(0), FABRIC_INTERNAL(1), FABRIC_EXTERNAL(2), GATEWAY_EXTERNAL(3), GATEWAY_INTERNAL(4), ELEMENT_INTERNAL(5);

			final int iVal;
			LinkType(int iVal) {
				this.iVal = iVal;
			}
			public int getIntValue() {
				return iVal;
			}
			public String getValue() {
				// Underscores become dashes, e.g. GATEWAY_EXTERNAL gives "gateway-external".
				String val = name().replace('_', '-');
				return val.toLowerCase();
			}

			public static LinkType getFabricLinkType(int iVal)
			{
				return getEnumItem(iVal, LinkType.class);
			}
		}
	}

	/**
	 * Reads a VLAN id from a link name, ignoring anything from '@' on: "eth0.100@eth0" gives 100
	 * and "vlan20" gives 20. Names without a dot or "vlan" prefix return null, and a non-numeric
	 * suffix is logged and returns null.
	 */
	public static Integer parseLinuxVlanIdFromIpLinkName(String linkName, Logger logger)
	{
		if(null == linkName)
			return null;

		Integer retVlanId = null;
		int atSign = linkName.indexOf('@');
		String effLinkName = null;
		if(-1 != atSign)
			effLinkName = linkName.substring(0, atSign);
		else
			effLinkName = linkName;
		int dot = effLinkName.lastIndexOf('.');
		if(-1 != dot)
		{
			String subIfc = effLinkName.substring(dot + 1);
			try {
				retVlanId = new Integer(Integer.parseInt(subIfc));
			} catch (Exception nex) {
				logger.error("invalid vlanId at interface " + subIfc + " - " + nex.getMessage());
			}
		}
		else if (linkName.startsWith("vlan"))
		{
			// The digits come from effLinkName, so "vlan20@eth0" still gives 20.
			String vlanId = effLinkName.substring("vlan".length());
			try {
				retVlanId = new Integer(Integer.parseInt(vlanId));
			} catch (Exception nex) {
				logger.error("invalid vlanId at interface " + linkName + " - " + nex.getMessage());
			}
		}
		return retVlanId;
	}


	/**
	 * Calculates broadcast ip address from the ip address and ip mask.
	 * ip address and ip mask are expected in dotted quad format.
	 *
	 * @param	ipAddress	ip address in dotted quad format
	 * @param	mask	ip mask in dotted quad format
	 * @return 	broadcast ip address in dotted quad format
	 */
	public static String calculateBroadcastAddress(String ipAddress, String mask)
	{
		if((ipAddress != null) && (mask != null))
		{
			InetAddress brdAddress = null;
			try
			{
				InetAddress ip = InetAddress.getByName(ipAddress);
				InetAddress maskAdd = InetAddress.getByName(mask);
				byte[] ipBytes = ip.getAddress();
				byte[] maskBytes = maskAdd.getAddress();
				byte[] brdcastbytes = new byte[ipBytes.length];
				for (int i=0; i<brdcastbytes.length; i++)
				{
					brdcastbytes[i] = (byte) (ipBytes[i] | (~maskBytes[i]));
				}
				brdAddress = InetAddress.getByAddress(brdcastbytes);
			}
			catch (UnknownHostException e)
			{
				return null;
			}
			return brdAddress.getHostAddress();
		}
		return null;
	}

	/**
	 * Builds a "key=value;" option string from a link-aggregation config. Optional keys appear
	 * only when their values are set, while mode through use_carrier are always written, and the
	 * last one has no trailing semicolon. The LACP and address info objects must not be null.
	 */
	public static String getAggrOptions(LinkAggregation.Config lagConfig, Properties requestEnv)
	throws FetchletException
	{
		String option = "";
		LinkAggregation.LACPInfo lacpInfo = lagConfig.getLACPInfo();
		LinkAggregation.LAGAddressInfo addrInfo = lagConfig.getAddressInfo();
		Collection<String> policyStrColl = lagConfig.getPolicyStr();

		if(null != lacpInfo.getMiimon() && !lacpInfo.getMiimon().isEmpty() )
			option += "miimon="+lacpInfo.getMiimon() + ";";

		if(null != addrInfo.getActiveSlave() && !addrInfo.getActiveSlave().isEmpty() )
			option += "active_slave="+addrInfo.getActiveSlave() + ";";

		if(null != addrInfo.getAddress() && !addrInfo.getAddress().isEmpty() )
			option += "address="+addrInfo.getAddress() + ";";

		if(null != lacpInfo.getLACPMode())
			option += "fail_over_mac="+lacpInfo.getLACPMode() + ";";

		if(null != lacpInfo.getLACPTimer())
			option += "lacp_rate="+lacpInfo.getLACPTimer() + ";";

		// Collection.toString gives "[a, b]", and the substring drops the brackets, so the value
		// is "a, b".
		if(!policyStrColl.isEmpty())
			option += "xmit_hash_policy="+policyStrColl.toString().substring(1, policyStrColl.toString().length()-1) + ";";

		if(!lagConfig.getMembers().isEmpty())
			option += "slaves="+lagConfig.getMembers().toString().substring(1, lagConfig.getMembers().toString().length()-1) + ";";

		// The mode uses the aggregation type on Linux and the aggregation mode on every other OS;
		// getOsName may consult requestEnv to find the OS.
		String mode = UnixOperatingSystemUtils.getOsName(requestEnv).equalsIgnoreCase("Linux")? lagConfig.getAggrType().toString(): lagConfig.getAggrMode().toString();
		option += "mode=" + mode + ";";
		option += "ad_select="+addrInfo.isAddressAutoAssigned() + ";";
		option += "downdelay="+lacpInfo.getDowndelay() + ";";
		option += "updelay="+lacpInfo.getUpdelay() + ";";
		option += "num_grat_arp="+lagConfig.getNumGratuitousArps() + ";";
		option += "num_unsol_na="+lagConfig.getNumUnsolNeighAdverts() + ";";
		option += "resend_igmp="+lagConfig.getResendIgmps() + ";";
		option += "use_carrier="+lagConfig.getUseCarrier();

		return option;
	}

	/**
	 * Returns null for null, empty or non-numeric input instead of throwing.
	 */
	public static Integer parseIntValue(String iStrVal)
	{
		if (iStrVal != null && !iStrVal.isEmpty())
		{
			try
			{
				return Integer.parseInt(iStrVal);
			}
			catch(Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Same contract as parseIntValue, for long values.
	 */
	public static Long parseLongValue(String lStrVal)
	{

		if(lStrVal != null && !lStrVal.isEmpty()) {
			try {
				return Long.parseLong(lStrVal);
			} catch(Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns null for null input or a syntax error; only the error is logged.
	 */
	public static URI getURI(String uriStr)
	{
		if(uriStr != null)
		{
			try
			{
				return new URI(uriStr);
			}
			catch(URISyntaxException uriSynEx)
			{
				logger.error("Invalid URI " + uriStr);
				return null;
			}
		}
		return null;
	}

	public static boolean isLocal(String uriStr)
	{
		return isLocal(getURI(uriStr));
	}

	public static boolean isLocal(URI uri)
	{		
		if(uri != null)
		{
			String scheme = uri.getScheme();
			String uriHost = uri.getHost();
			if ((SCHEME_LOCAL.equals(scheme) || SCHEME_SSH.equals(scheme)) && (LOCALHOST.equals(uriHost) || NUMERIC_LOCALHOST.equals(uriHost)))
				return true;
		}
		return false;
	}
	public static boolean isRemoteSsh(String uriStr)
	{
		return isRemoteSsh(getURI(uriStr));
	}

	/**
	 * Only ssh URIs can be remote here; the host test is the same one isRemote uses.
	 */
	public static boolean isRemoteSsh(URI uri)
	{
		if(uri != null)
		{
			String scheme = uri.getScheme();
			if (SCHEME_SSH.equals(scheme))
				return isHostRemote(uri.getHost());
		}
		return false;
	}

	public static boolean isRemote(String uriStr)
	{
		return isRemote(getURI(uriStr));
	}

	/**
	 * A URI with no host, or a host that can't be resolved, counts as not remote.
	 */
	public static boolean isRemote(URI uri)
	{
		/* Anything other than Local is Remote */
		if(uri != null)
		{
			String scheme = uri.getScheme();
			if (SCHEME_LOCAL.equals(scheme))
				return false;
			return isHostRemote(uri.getHost());
		}
		return false;
	}

	
	/**
	 * A host is remote unless it resolves to a loopback address or equals one of this machine's
	 * non-loopback IPv4 interface addresses; lookup failures are logged and return false.
	 */
	private static boolean isHostRemote(String host)
	{
		if( host != null)
		{
			try
			{
				InetAddress hostAddr = InetAddress.getByName(host);
				if(hostAddr.isLoopbackAddress())
					return false;
				Collection<InetAddress> localAddrs = getLocalInet4Addresses();
				for(InetAddress addr: localAddrs)
				{
					if(addr.equals(hostAddr))
						return false;
				}
				return true;
			}
			catch(UnknownHostException uhe)
			{
				logger.debug("failed to evaluate the IPv4 address " + host, uhe);
			}
		}
		return false;
	}

	/**
	 * Extracts a port number from forms such as "guid[3]" (3), "Gi0/5" (5) or "eth2" (2), taking
	 * the first match of each pattern. Null or empty input gives null, and a digit run too large
	 * for an int is logged and gives null.
	 */
	public static Number parsePortNumber(String port)
	{
		Number retVal = null;

		if(null == port || port.isEmpty())
			return retVal;

		String portNum = null;
		Matcher m = IB_BRACKET_PATT.matcher(port);
		if(m.find()) {
			portNum = m.group(1);
		} else {
			m = CISCO_IFC_PATT.matcher(port);
			if(m.find()) {
				portNum = m.group(1);
			} else {
				m = UNIX_IFC_PATT.matcher(port);
				if(m.find()) {
					portNum = m.group(1);
				}
			}
		}

		if(null != portNum)
		{
			try {
				retVal = Integer.valueOf(portNum);
			} catch (Exception e) {
				logger.info("Could not parse port " + port + " to extract the port number.", e);
			}
		}
		return retVal;
	}

	/**
	 * Finds the local address the routing table would use to reach dest by connecting a UDP
	 * socket; connecting a DatagramSocket sends no packet. The address is returned only when the
	 * socket is connected and bound to a specific address.
	 */
	private static String getAccessingIPAddress(String dest, Properties requestEnv, int port)
	throws FetchletException
	{
		// Port 0 means "use the SNMPPort property", falling back to 161 when it's missing or not
		// numeric.
		if(0 == port) {
			String portStr = requestEnv.getProperty( "SNMPPort", "161");
			port = 161;
			try {
				port = Integer.parseInt(portStr);
			} catch (Exception ex) {
				;
			}
		}

		try {
			InetAddress inetAddress = InetAddress.getByName(dest);
			InetSocketAddress isa=new InetSocketAddress(inetAddress, port);
			// The finally block closes the socket on every path, including the early null returns.
			DatagramSocket ds=new DatagramSocket();
			try {
				ds.connect(isa);
				if (!ds.isConnected()){
					return null;
				}
				InetAddress localAddress=ds.getLocalAddress();
				if (localAddress == null || localAddress.isAnyLocalAddress()) {
					return null;
				}
				return localAddress.getHostAddress();
			} finally {
				ds.close();
			}
		}
		catch(Exception e) {
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
			"Failed to access the SNMP agent on " + dest, e);
		}
	}

	/**
	 * Tries the socket method first and falls back to parsing local traceroute and ifconfig
	 * output. Returns the local interface address whose subnet holds the first traceroute hop, or
	 * null.
	 */
	public static String getAccessingAddress(Properties requestEnv, String host, int port)
	throws FetchletException
	{
		try {
			String accessingIPAddr = getAccessingIPAddress(host, requestEnv, port);
			if(null != accessingIPAddr)
				return accessingIPAddr;
		} catch (Exception e) {
			logger.error("Failed to access destination " + host + " using InetAddress API");
		}
		
		// Commands run on a copy of requestEnv whose dispatch URL points at the local host, so the
		// caller's environment isn't changed and the fallback commands run locally.
		Properties localRequestEnv = new Properties();
		localRequestEnv.putAll(requestEnv);
		localRequestEnv.setProperty(NetworkUtils.KEY_DISPATCH_URL, NetworkUtils.LOCAL_HOST_URI);

		boolean isWindows = false;
		String osName = null;

		TracerouteParser trcP = null;
		IfconfigParser ifcP = null;
		/* for *nix boxes*/
		if (':' == File.pathSeparatorChar) {
			osName = UnixOperatingSystemUtils.getOsName(localRequestEnv);
			if ("Linux".equals(osName))
			{
				ifcP = new IfconfigParser.Linux(localRequestEnv);
				trcP = new TracerouteParser.Linux(localRequestEnv);
			}
			else if ("SunOS".equals(osName))
			{
				ifcP = new IfconfigParser.Solaris(localRequestEnv);
				trcP = new TracerouteParser.Solaris(localRequestEnv);
			}
		} else if (';' == File.pathSeparatorChar) {
			isWindows = true;
			ifcP = new IfconfigParser.Windows(localRequestEnv);
			trcP = new TracerouteParser.Windows(localRequestEnv);
		}

		if(null != ifcP)
		{
			// Only the first hop matters, because the interface that reaches it is the one that
			// reaches the host; a "*" hop means no reply and ends the search.
			TracerouteParser.TracerouteInfo trInfo = trcP.parse(host);
			List<TracerouteParser.Traceroute> trList = trInfo.trList;
			if(null != trList && trList.size() > 0)
			{
				String firstHopAddr = trList.get(0).addr0;
				if(null != firstHopAddr && !firstHopAddr.equals("*"))
				{
					// A colon in the first hop means an IPv6 hop, which switches on the IPv6 match
					// below and silences IPv4 parse errors.
					int colon = firstHopAddr.indexOf(':');

					List<IfconfigParser.Ifconfig> ifcList = ifcP.parse();
					for(IfconfigParser.Ifconfig ifc: ifcList)
					{
						String ipv4Addr = ifc.getIpv4Addr();
						if(null != ipv4Addr)
						{
							try {
								InetAddress iAddr = NetworkUtils.getInetAddress(ipv4Addr);
								if(iAddr instanceof Inet4Address)
								{
									Inet4Address i4Addr = (Inet4Address)iAddr;
									String ipv4Mask = ifc.getIpv4Mask();
									// CIDR is built from the mask string as ifconfig reported it;
									// the first interface whose subnet holds the hop wins.
									CIDR cidr = new CIDR(i4Addr, ipv4Mask);
									if(cidr.contains(firstHopAddr))
									{
										return ipv4Addr;
									}

								}
							} catch (UnknownHostException ueh) {
								if(-1 == colon) {
									logger.info("failed to get the IP address " + ueh.getMessage());
								}
							}
						}
						if(-1 != colon)
						{
							List<IfconfigParser.IPV6Address> i6Addrs = ifc.getIpv6Addrs();
							for(IfconfigParser.IPV6Address ipv6Addr: i6Addrs)
							{
								String i6AddrStr = ipv6Addr.getIpv6Addr();
								try
								{
									Inet6Address i6Addr = NetworkUtils.getInet6Address(i6AddrStr);
									int slash = i6AddrStr.indexOf('/');
									if(-1 == slash)
										continue;
									// The hop gets the interface's own prefix length, so both
									// sides reduce to network addresses with the same mask, and
									// equal results mean the hop is on that interface's subnet.
									String fullHopAddr = firstHopAddr + i6AddrStr.substring(slash);
									Inet6Address fstHopI6Addr = NetworkUtils.getInet6Address(fullHopAddr);
									if(!i6Addr.equals(fstHopI6Addr))
										continue;
									return i6AddrStr;
								}
								catch(Exception e)
								{
									logger.info("failed to parse IPv6 address " + i6AddrStr + ':' + e.getMessage());
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Offline form of getAccessingAddress that works on captured ifconfig and traceroute text
	 * instead of running commands. Both strings are required; if either is null, the result is
	 * null.
	 */
	public static String getAccessingAddress(String ifconfigOut, String traceRtOut)
	throws FetchletException
	{
		IfconfigParser ifcP = null;
		TracerouteParser trcP = null;

		if(null != traceRtOut && null != ifconfigOut)
		{
			// The output format is guessed from marker text: a Windows header, else Linux-style
			// "inet addr" lines, else Solaris.
			if(ifconfigOut.contains("Windows IP Configuration"))
			{
				ifcP = new IfconfigParser.Windows();
				trcP = new TracerouteParser.Windows();
			} else if (ifconfigOut.contains("inet addr") || ifconfigOut.contains("inet6 addr")) {
				ifcP = new IfconfigParser.Linux();
				trcP = new TracerouteParser.Linux();
			} else {
				ifcP = new IfconfigParser.Solaris();
				trcP = new TracerouteParser.Solaris();
			}
		}

		if(null != ifcP)
		{
			TracerouteParser.TracerouteInfo trInfo = trcP.parseOutput(traceRtOut);
			List<TracerouteParser.Traceroute> trList = trInfo.trList;
			if(null != trList && trList.size() > 0)
			{

				// The trace must end at the resolved target address; if it doesn't, the route
				// never reached the host and no interface is chosen.
				String lastHopAddr = trList.get(trList.size() - 1).addr0;
				if(null == lastHopAddr || !lastHopAddr.equals(trInfo.hostAddr))
				{
					// could not reach the destination
					return null;
				}
				String firstHopAddr = trList.get(0).addr0;
				if(null != firstHopAddr && !firstHopAddr.equals("*"))
				{
					int colon = firstHopAddr.indexOf(':');
					List<IfconfigParser.Ifconfig> ifcList = ifcP.parse(ifconfigOut);
					for(IfconfigParser.Ifconfig ifc: ifcList)
					{
						String ipv4Addr = ifc.getIpv4Addr();
						if(null != ipv4Addr)
						{
							try {
								InetAddress iAddr = NetworkUtils.getInetAddress(ipv4Addr);
								if(iAddr instanceof Inet4Address)
								{
									Inet4Address i4Addr = (Inet4Address)iAddr;
									// Here the mask is turned into a prefix length with
									// getIPv4BitMaskValue before building the CIDR.
									int mask = NetworkUtils.getIPv4BitMaskValue(ifc.getIpv4Mask());
									CIDR cidr = new CIDR(i4Addr, mask);
									if(cidr.contains(firstHopAddr))
									{
										return ipv4Addr;
									}

								}
							} catch (UnknownHostException ueh) {
								if(-1 == colon) {
									logger.info("failed to get the IP address " + ueh.getMessage());
								}
							}
						}
						if(-1 != colon)
						{
							List<IfconfigParser.IPV6Address> i6Addrs = ifc.getIpv6Addrs();
							for(IfconfigParser.IPV6Address ipv6Addr: i6Addrs)
							{
								String i6AddrStr = ipv6Addr.getIpv6Addr();
								try
								{
									Inet6Address i6Addr = NetworkUtils.getInet6Address(i6AddrStr);
									int slash = i6AddrStr.indexOf('/');
									if(-1 == slash)
										continue;
									String fullHopAddr = firstHopAddr + i6AddrStr.substring(slash);
									Inet6Address fstHopI6Addr = NetworkUtils.getInet6Address(fullHopAddr);
									if(!i6Addr.equals(fstHopI6Addr))
										continue;
									return i6AddrStr;
								}
								catch(Exception e)
								{
									logger.info("failed to parse IPv6 address " + i6AddrStr + ':' + e.getMessage());
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
}
