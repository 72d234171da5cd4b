package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class StringUtil implements Comparator<String> {

	private static final String COMMA_REGEX = "\\s*,\\s*";

	private static final Pattern commaRegexPattern = Pattern.compile(COMMA_REGEX);

	private static String sLineSeparator = null;

	private static final String HTTP_PROTOCOL = "https?://.*";

	private static final Pattern httpProtocolPattern = Pattern.compile(HTTP_PROTOCOL);

	private static final String WHITESPACE = "\\s+";

	/**
	 * @return the System line separator
	 * @deprecated use {@code System.lineSeparator} instead
	 */
	@Deprecated
	public static String getLineSeparator() {
		return System.lineSeparator();
	}

	/**
	 * @param values
	 * @return String representation of a list of objects in the form value1, value2 and value3
	 */
	public static String getStringValue(List<String> values) {
		StringBuilder buf = new StringBuilder("");
		if (values != null && !values.isEmpty()) {
			buf.append(values.get(0));
			if (values.size() > 1) {
				if (values.size() > 2) {
					for (int i = 1; i < values.size() - 1; i++) {
						buf.append(", ");
						buf.append(values.get(i));
					}
				}
				buf.append(" and ");
				buf.append(values.get(values.size() - 1));
			}
		}
		return buf.toString();
	}

	/**
	 * Truncate a string if it exceeds a limit; suffix is appended if the input string is indeed truncated, in place
	 * of the cut text so that the result stays within the specified limit
	 *
	 * @param string
	 * @param messageLengthLimit
	 * @param suffix
	 * @return
	 */
	public static String truncateString(String string, int messageLengthLimit, String suffix) {
		if (string != null && string.length() > messageLengthLimit) {
			if (suffix != null) {
				string = string.substring(0, messageLengthLimit - suffix.length()) + suffix;
			} else {
				string = string.substring(0, messageLengthLimit);
			}
		}
		return string;
	}

	public static double getSimilarityScore(String first, String second) {
		return StringUtils.getJaroWinklerDistance(first, second);
	}

	/**
	 * Strips suffix string from stringToStrip
	 *
	 * @param stringToStrip
	 * @param suffix
	 * @return
	 */
	public static String stripSuffix(String stringToStrip, String suffix) {
		String result = stringToStrip;
		if (stringToStrip != null && stringToStrip.endsWith(suffix)) {
			int endIndex = stringToStrip.length() - suffix.length();
			if (endIndex > 0) {
				result = stringToStrip.substring(0, endIndex);
			}
		}

		return result;
	}

	@Override
	public int compare(String obj1, String obj2) {
		if (obj1 == null && obj2 == null) {
			return 0;
		} else if (obj1 == null) {
			return -1;
		} else if (obj2 == null) {
			return 1;
		} else {
			return obj1.compareTo(obj2);
		}
	}

	/**
	 * Returns a list of tokens from a comma separated string
	 *
	 * @param commaSeparatedString
	 * @return
	 */
	public static List<String> commaSplit(String commaSeparatedString) {
		List<String> tokens = Collections.<String> emptyList();
		if (commaSeparatedString != null) {
			commaSeparatedString = commaSeparatedString.trim();
			if (!commaSeparatedString.isEmpty()) {
				tokens = Arrays.asList(commaRegexPattern.split(commaSeparatedString));
			}
		}
		return tokens;
	}

	/**
	 * Returns a comma separated String.
	 *
	 * @param tokens
	 * @return
	 */
	public static String getCommaSeparatedString(String[] tokens) {
		StringBuilder buf = new StringBuilder();
		if (tokens != null && tokens.length > 0) {
			buf.append(tokens[0]);
			for (int i = 1; i < tokens.length; i++) {
				buf.append(",");
				buf.append(tokens[i]);
			}
		}
		return buf.toString();
	}

	/**
	 * Replaces first occurrence of token in message with value
	 *
	 * @param message
	 * @param token
	 * @param value
	 * @return
	 */
	public static String replaceFirstToken(String message, String token, String value) {
		String result = message;
		if (message != null && (!message.isEmpty()) && token != null && (!token.isEmpty())) {
			int tokenStart = message.indexOf(token);
			if (tokenStart > -1) {
				StringBuilder buf = new StringBuilder(message.substring(0, tokenStart));
				buf.append(value);
				if ((tokenStart + token.length()) < message.length()) {
					buf.append(message.substring(tokenStart + token.length(), message.length()));
				}
				result = buf.toString();
			}
		}
		return result;
	}

	/**
	 * @param message
	 * @return escaped json String
	 */
	public static String escapeJson(String message) {
		String result = message;
		if (message != null) {
			result = StringEscapeUtils.escapeJson(message);
		}
		return result;
	}

	/**
	 * @param message
	 * @return escaped html String
	 */
	public static String escapeHtml4(String message) {
		String result = message;
		if (message != null) {
			result = StringEscapeUtils.escapeHtml4(message);
		}
		return result;
	}

	/**
	 * Returns the part of s before the first NUL character
	 *
	 * @param s
	 * @return
	 */
	public static String substringToFirstNul(String s) {
		String result = s;
		if (s != null) {
			int i = s.indexOf("\u0000");
			if (i > -1) {
				result = s.substring(0, i);
			}
		}
		return result;
	}

	/**
	 * replace a http url in the String html-escaped json
	 * @param text
	 * @return String where actual http urls are converted with href links and
	 * all html-escaped and json-escaped
	 */

	public static String parseHttpUrls(String text) {
		if (text != null) {
			StringBuilder sb = new StringBuilder();

			for (String word : text.split(WHITESPACE)) {

				if (httpProtocolPattern.matcher(word).matches()) {
					sb.append("<a href=\\\"").append(StringUtil.escapeJson(StringEscapeUtils.escapeHtml4(word))).append("\\\">").append(StringUtil.escapeJson(StringEscapeUtils.escapeHtml4(word)))
							.append("</a>");
				} else {
					sb.append(StringUtil.escapeJson(StringEscapeUtils.escapeHtml4(word)));
				}

				sb.append(" ");
			}
			return sb.toString();
		}
		return null;
	}
}
