package oracle.sysman.db.discovery.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Given some strings, generate a string pattern. 
 * 
 *
 */
public class StringMatchGenerator {

	/**
	 * Each token is either a run of non-digit, non-dot characters or a run of digits, and dots are
	 * dropped. For example, "db12.host3" splits into "db", "12", "host", "3".
	 */
	private static Pattern DOMAIN_NAME = Pattern.compile("([^\\d\\.]+|\\d+)");
	/**
	 * Maps each pattern to how many times consumePattern produced it. Because the map is sorted,
	 * ties between counts go to the key that sorts first.
	 */
	private TreeMap<String, Integer> strPtrns;

	public StringMatchGenerator() {
		strPtrns = new TreeMap<String, Integer>();
	}

	private String[] split(final String fromStr) {
		Matcher matcher = DOMAIN_NAME.matcher(fromStr);
		List<String> pts = new ArrayList<String>();
		while (matcher.find()) {
			pts.add(matcher.group(1));
		}
		return pts.toArray(new String[] {});
	}

	/**
	 * split str1 into the patterns and determine str2 against the pattern.
	 * Accept str2 only should it match str1 or str1 variation(s).
	 * 
	 * @param fromStr
	 * @param toStr
	 */
	public void consumePattern(final String fromStr, final String toStr) {
		// Each token of fromStr that appears in toStr is replaced by its index placeholder. For
		// example, with from "db12.host3" and to "db12-vip", the result is "{0}{1}-vip".
		String[] pts = split(fromStr);
		String ptrnStr = toStr.trim();
		boolean match = false;
		for (int i = 0; i < pts.length; i++) {
			if (ptrnStr.contains(pts[i])) {
				// replaceAll reads the token as a regular expression, and it replaces every
				// occurrence. A token replaced earlier can also appear inside later text, while
				// placeholders that are already there, like "{1}", are left untouched.
				ptrnStr = replaceOutsidePlaceholders(ptrnStr, pts[i], "{" + i + "}");
				match = true;
			}
		}
		// The pattern is recorded only when at least one token was found in toStr. Strings that
		// share nothing with fromStr never get a vote.
		if (match) {
			addStringPattren(ptrnStr);
		}
	}

	private static String replaceOutsidePlaceholders(final String str, final String token, final String repl) {
		Matcher m = Pattern.compile("\\{\\d+\\}").matcher(str);
		StringBuilder sb = new StringBuilder();
		int last = 0;
		while (m.find()) {
			sb.append(str.substring(last, m.start()).replaceAll(token, repl));
			sb.append(m.group());
			last = m.end();
		}
		sb.append(str.substring(last).replaceAll(token, repl));
		return sb.toString();
	}

	/**
	 * Store the string pattern into a sorted map, counting how often each
	 * pattern was generated. The pattern with the highest count is the desired
	 * pattern to use.
	 * 
	 * 
	 */
	private void addStringPattren(final String ptrnStr) {
		if (strPtrns.containsKey(ptrnStr)) {
			strPtrns.put(ptrnStr, strPtrns.get(ptrnStr) + 1);
		} else {
			strPtrns.put(ptrnStr, 1);
		}
	}

	/**
	 * Return the string pattern with most occurrences. Return null if none.
	 * 
	 * @return
	 */
	private String getPattern() {
		if (strPtrns.isEmpty())
			return null;

		// The loop starts from the first key and keeps a key only when its count is strictly
		// greater. This is how equal counts resolve to the key that sorts first.
		String ptrn = strPtrns.firstKey();
		int count = strPtrns.get(ptrn);
		for (String key : strPtrns.keySet()) {
			if (strPtrns.get(key) > count) {
				ptrn = key;
				count = strPtrns.get(key);
			}
		}
		return ptrn;
	}

	/**
	 * The best pattern is filled with the tokens of inputStr, so {i} becomes the i-th token. With
	 * no stored pattern, inputStr itself is used as the format. MessageFormat treats quotes and
	 * braces in the pattern as syntax.
	 */
	public String generateString(final String inputStr) {
		String pattren = getPattern();
		if (pattren == null) {
			pattren = inputStr;
		}

		return MessageFormat.format(pattren, (Object[]) split(inputStr.trim()));
	}

	public void clearPatterns() {
		strPtrns.clear();
	}

}
