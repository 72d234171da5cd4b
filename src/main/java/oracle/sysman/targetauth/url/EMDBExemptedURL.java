package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A URL pattern plus optional groups of exempted and protected parameters.
 */
public class EMDBExemptedURL {
	List _exemptedParameterGroupList = null;
	List _protectedParameterGroupList = null;
	Pattern _exemptedURL = null;

    /*
     * Construct a EMDBExemptedURL object from a URL string, with no parameters.
     * @param exemptedURLPattern The URL to be protected.
     */
    public EMDBExemptedURL(String exemptedURLPattern) {
        // The string is wrapped in ".*" on both sides before compiling, so matches() behaves as a
        // contains-test on the path.
        this(Pattern.compile(string2RegexString(exemptedURLPattern)));
    }

	/**
	 * Construct a EMDBExemptedURL object with an exempted parameter group
	 * built from no parameter list.
	 * 
	 * @param exemptedURL
	 *            URL to be protected actually
	 */
	public EMDBExemptedURL(Pattern exemptedURL) {
		// Passing true puts one exempted group, built from a null parameter list, into the
		// exempted list; the protected list stays null.
		this(exemptedURL, null, true);

	}

	public EMDBExemptedURL(String exemptedURL, List parameterList,
			boolean isExempted) {
		this(Pattern.compile(string2RegexString(exemptedURL)), parameterList, isExempted);
	}

	/**
	 * Construct a EMDBExemptedURL object with specified exemptedURL.
	 * 
	 * @param exemptedURL
	 * @param parameterList
	 * @param isExempted
	 */
	public EMDBExemptedURL(Pattern exemptedURL, List parameterList,
			boolean isExempted) {
		this._exemptedURL = exemptedURL;
		// Only one of the two group lists is created; the other remains null, so callers must
		// check for null.
		if (isExempted) {
			EMDBExemptedURLParameterGroup _exemptedParameterGroup = new EMDBExemptedURLParameterGroup(
					parameterList);
			_exemptedParameterGroupList = new ArrayList();
			_exemptedParameterGroupList.add(_exemptedParameterGroup);
		} else {
			EMDBExemptedURLParameterGroup _protectedParameterGroup = new EMDBExemptedURLParameterGroup(
					parameterList,
					EMDBExemptedURLParameterGroupType.PROTECTED);
			_protectedParameterGroupList = new ArrayList();
			_protectedParameterGroupList.add(_protectedParameterGroup);
		}

	}

	/**
	 * Construct a EMDBExemptedURL object with exemptedURL and parameter group
	 * object.
	 * 
	 * @param exemptedURL
	 *            the url we will protect
	 * @param exemptedParameterGroup
	 *            the parameter group we exempt
	 * @param protectedParameterGroup
	 *            the parameter group we protect
	 */
	public EMDBExemptedURL(String exemptedURL,
			EMDBExemptedURLParameterGroup exemptedParameterGroup,
			EMDBExemptedURLParameterGroup protectedParameterGroup) {
		this(Pattern.compile(string2RegexString(exemptedURL)), exemptedParameterGroup,
				protectedParameterGroup);
	}

	/**
	 * Construct a EMDBExemptedURL object with exemptedURL and the exempted
	 * and protected parameter group objects.
	 * 
	 * @param exemptedURL
	 *            the url we will protect
	 * @param exemptedParameterGroup
	 *            the parameter group we exempt
	 * @param protectedParameterGroup
	 *            the parameter group we protect
	 */
	public EMDBExemptedURL(Pattern exemptedURL,
			EMDBExemptedURLParameterGroup exemptedParameterGroup,
			EMDBExemptedURLParameterGroup protectedParameterGroup) {
		this._exemptedURL = exemptedURL;
		// Null groups are still added, giving lists of size one that contain null.
		EMDBExemptedURLParameterGroup _exemptedParameterGroup = exemptedParameterGroup;
		_exemptedParameterGroupList = new ArrayList();
		_exemptedParameterGroupList.add(_exemptedParameterGroup);

		EMDBExemptedURLParameterGroup _protectedParameterGroup = protectedParameterGroup;
		_protectedParameterGroupList = new ArrayList();
		_protectedParameterGroupList.add(_protectedParameterGroup);

	}

	/**
	 * Construct a EMDBExemptedURL object with exemptedURL and two
	 * EMDBExemptedURLParameterGroup list.
	 * 
	 * @param exemptedURL
	 * @param exemptedParameterGroupList
	 * @param protectedParameterGroupList
	 */
	public EMDBExemptedURL(String exemptedURL, List exemptedParameterGroupList,
			List protectedParameterGroupList) {
		this(Pattern.compile(string2RegexString(exemptedURL)), exemptedParameterGroupList, protectedParameterGroupList);
	}

    /**
     * Construct a EMDBExemptedURL object with exemptedURL and two
     * EMDBExemptedURLParameterGroup list.
     *
     * @param exemptedURL
     * @param exemptedParameterGroupList
     * @param protectedParameterGroupList
     */
	public EMDBExemptedURL(Pattern exemptedURL, List exemptedParameterGroupList,
			List protectedParameterGroupList) {
		this._exemptedURL = exemptedURL;
		// These lists are stored as given, not copied, so later changes by the caller show
		// through.
		this._exemptedParameterGroupList = exemptedParameterGroupList;
		this._protectedParameterGroupList = protectedParameterGroupList;
	}

	public Pattern getExemptedURL() {
		return _exemptedURL;
	}

	public void setExemptedURL(Pattern _exemptedURL) {
		this._exemptedURL = _exemptedURL;
	}

	public List getExemptedParameterGroupList() {
		return _exemptedParameterGroupList;
	}

	public List getProtectedParameterGroupList() {
		return _protectedParameterGroupList;
	}

    /**
     * encode string to regex string, such as /em/console/database/ to .*em/console/database.*
     * @param normalString
     * @return the regex string
     */
    protected static String string2RegexString(String normalString){
        // Null or empty input is returned unchanged; Pattern.compile(null) then throws a
        // NullPointerException.
        if( normalString == null || normalString.length()<=0){
            return normalString;
        }
        // start
        if( normalString.startsWith(".*") ){
            // do nothing as .* is regex expression
        } else if( normalString.startsWith("/") ){
            // replace the leading '/' with '.*' to make the string a regex expression.
            normalString = normalString.replaceFirst("/", ".*");
        } else{
            // append .* before the string
            normalString = ".*"+normalString;
        }

        // ending
        if( normalString.endsWith(".*") ){
            // do nothing;
        } else if( normalString.endsWith("/") ){
            // For example, "/em/console/database/" becomes ".*em/console/database.*": the leading
            // '/' was already replaced, and the trailing one is swapped for ".*".
            normalString = normalString.substring(0, normalString.length()-1)+".*";
        } else{
            // Other characters are not escaped, so '.', '*' and '?' in the input keep their regex
            // meaning.
            normalString = normalString+".*";
        }
        return normalString;
    }
}
