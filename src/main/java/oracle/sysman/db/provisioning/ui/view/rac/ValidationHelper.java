package oracle.sysman.db.provisioning.ui.view.rac;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * The Class ValidationHelper.
 */
public abstract class ValidationHelper {

	/** The logger. */
	private static Logger logger = Logger.getLogger(ValidationHelper.class
			.getName());

	/** The instance. */
	private static ValidationHelper instance = null;

	private static final String SEP_DOMAIN_NAME = ".";

	/**
	 * 
	 * Checks for bad chars.
	 * 
	 * @param inputValue
	 *            the input value
	 * @return the list of bad chars found
	 */
	public static List validateBadCharGetList(String badCharList,
			String inputValue) {
		logger.info("Checking bad chars in :" + inputValue);
		List badCharListObj = new ArrayList();

		if (badCharList != null && inputValue != null) {
			// Each bad character is compared against every input position, so a character found
			// twice in the input is added twice. A null list or input gives an empty list, never
			// null.
			for (int i = 0; i < badCharList.length(); i++) {
				for (int j = 0; j < inputValue.length(); j++) {
					// Comparison is by code point while the result stores the char at the same
					// index.
					if (badCharList.codePointAt(i) == inputValue.codePointAt(j))
						badCharListObj.add(badCharList.charAt(i));
				}

			}
		}
		return badCharListObj;

	}

	
	/**
	 * Validate bad chars present in inputstring. returns null if no Bad char
	 * present.
	 * 
	 * @param inputValue
	 *            the input value
	 * @return the string
	 */
	public static String validateBadCharGetString(String badCharList,String inputValue) {

		StringBuffer badChars = new StringBuffer("");

		List listObj = ValidationHelper.validateBadCharGetList(badCharList, inputValue);
		// Found characters are joined in the order of the bad-character list, for example list
		// "<>" and input "a>b<" give "<>".
		if (!listObj.isEmpty()) {
			badChars = new StringBuffer();
			for (Iterator itObj = listObj.iterator(); itObj.hasNext();) {
				badChars.append(itObj.next());
			}
			logger.log(Level.INFO, "Bad Chars Found :" + badChars.toString());
		}

		// Null, not an empty string, signals that no bad character was found.
		if (badChars.length() == 0)
			return null;

		return badChars.toString();

	}

	/**
	 * Validate for emptiness. Returns true if input is empty, false if not
	 * empty
	 * 
	 * @param inputValue
	 *            the input value
	 * @return true, if successful
	 */
	public static boolean validateForEmptiness(String inputValue) {
		logger.info("Checking emptiness in :" + inputValue);
		// Whitespace-only input counts as empty, so "   " returns true.
		if (inputValue == null || inputValue.trim().length() == 0)
			return true;
		return false;

	}

	/**
	 * 
	 * Validate for size. returns true if input value is of right size , false
	 * if not
	 * 
	 * @param strInputValue
	 *            the str input value
	 * @param iMinSize
	 *            the i min size
	 * @param iMaxSize
	 *            the i max size
	 * @return true, if successful
	 */
	public static boolean validateForSize(String strInputValue, int iMinSize,
			int iMaxSize) {

		// Both bounds are inclusive and null always fails; length counts UTF-16 chars.
		if (strInputValue != null && strInputValue.length() <= iMaxSize
				&& strInputValue.length() >= iMinSize)
			return true;
		return false;
	}

	/**
	 * 
	 * Validate IP . returns true if Ip format is right else false
	 * 
	 * @param strIP
	 *            the ip address
	 * @return true, if successful
	 */
	public static boolean validateIP(String strIP) {
		logger.info("Checking ip format in :" + strIP);
		// IPv4 is tried first; IPv6 is checked only if that fails.
		boolean valid = validateIPV4(strIP);
		if (!valid)
			valid = validateIPV6(strIP);
		return valid;

	}

	public static boolean validateIPV4(String strIP) {
		boolean bReturn = true;

		try {
			// split drops trailing empty strings, so "1.2.3.4." still yields four octets and
			// passes.
			String[] strOctets = strIP.split("\\.");
			if (strOctets.length != 4) {
				bReturn = false;
			} else {
				for (int i = 0; i < 4 && bReturn; i++) {
					// The length limit keeps parseInt within three digits; a signed value such as
					// "+1" parses, and "-1" is rejected by the range check.
					if (strOctets[i].length() < 1 || strOctets[i].length() > 3) {
						bReturn = false;
					} else {
						int iValue = Integer.parseInt(strOctets[i]);
						if (iValue < 0 || iValue > 255) {
							bReturn = false;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.warning(e.getMessage());

			bReturn = false;
		}

		return bReturn;
	}

	public static boolean validateIPV6(String ip) {
		// The only valid address shorter than three characters is "::".
		if (ip.length() < 3)
			return "::".equals(ip);
		if (ip.indexOf('.') > 0) {
			int lastcolon = ip.lastIndexOf(':');
			if (!validateIPV4(ip.substring(lastcolon + 1)))
				return false;
			ip = ip.substring(0, lastcolon) + ":0:0";
		}
		// Without "::" the address must be exactly eight groups of one to four hex digits.
		if (ip.indexOf("::") < 0) {
			Pattern p = Pattern
					.compile("\\A(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}\\z");
			Matcher m = p.matcher(ip);
			if (m.find())
				return true;
		}
		// compressed form with '::' has fewer than 8 colons
		int colonCount = 0;
		Pattern p = Pattern.compile(":");
		Matcher m = p.matcher(ip);
		while (m.find())
			colonCount++;
		// With "::" the groups before and after it must be hex groups, and the colon count must
		// stay below eight.
		if (colonCount < 8) {
			p = Pattern
					.compile("\\A((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)\\z");
			m = p.matcher(ip);
			if (m.find())
				return true;
		}
		return false;
	}
	
	/**
	 * Look for FQDN. check for hostname present for the FQDN, if hostname
	 * present - get the Domain name else return null.
	 * 
	 * @param hostNameWithDomain
	 *            the host name with domain
	 * @return the host name domain
	 */
	public static String getHostNameDomain(String hostNameWithDomain) {

		logger.info("Getting the domain name in :" + hostNameWithDomain);

		//Get Domain Name
        String domain = null;
        String hostName = null;
		
		// The domain is taken from the resolved host name when it has a dot, otherwise from the
		// input itself.
		hostName = DbProvCommonUtil.getHostNameForTarget(hostNameWithDomain);
		if(hostName != null  && hostName.indexOf(SEP_DOMAIN_NAME) != -1){
				// Everything after the first dot is the domain, for example "h1.a.b" gives "a.b";
				// a name without a dot gives null.
				int beginIndex = hostName.indexOf(SEP_DOMAIN_NAME);
				domain = hostName.substring(beginIndex + 1);

			} else if(hostNameWithDomain != null  && hostNameWithDomain.indexOf(SEP_DOMAIN_NAME) != -1){
				int beginIndex = hostNameWithDomain.indexOf(SEP_DOMAIN_NAME);
				domain = hostNameWithDomain.substring(beginIndex + 1);
			}
		
		return domain;
	}
}
