package oracle.sysman.si.core.utils.agent.pojo.utils;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for parsing command and page outputs.
 */
public final class StringUtils
{
  private StringUtils()
  {
  }

  /** True for null or "". */
  public static boolean isEmpty(String s)
  {
    return s == null || s.isEmpty();
  }

  /**
   * The text between the first {@code open} character and the next {@code close} character after
   * it (for {@code 'x'} the quotes, for {@code [3]} the brackets); null when the string is null or
   * the pair is not found.
   */
  public static String getEnclosedValue(String s, char open, char close)
  {
    if (s == null)
    {
      return null;
    }
    int start = s.indexOf(open);
    if (start == -1)
    {
      return null;
    }
    int end = s.indexOf(close, start + 1);
    if (end == -1)
    {
      return null;
    }
    return s.substring(start + 1, end);
  }

  /** The enclosed value (see {@link #getEnclosedValue}) as an int; -1 when missing or not a number. */
  public static int getEnclosedIntValue(String s, char open, char close)
  {
    return getIntValue(getEnclosedValue(s, open, close), -1);
  }

  /** The trimmed text as an int, or the default when null or not a number. */
  public static int getIntValue(String s, int defaultValue)
  {
    if (s == null)
    {
      return defaultValue;
    }
    try
    {
      return Integer.parseInt(s.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  /** The trimmed text as a long, or the default when null or not a number. */
  public static long getLongValue(String s, long defaultValue)
  {
    if (s == null)
    {
      return defaultValue;
    }
    try
    {
      return Long.parseLong(s.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  /** The strings joined with the separator (null entries left out); "" for none. */
  public static String joinStrings(String separator, String... strings)
  {
    StringBuilder sb = new StringBuilder();
    if (strings != null)
    {
      for (String s : strings)
      {
        if (s == null)
        {
          continue;
        }
        if (sb.length() > 0)
        {
          sb.append(separator);
        }
        sb.append(s);
      }
    }
    return sb.toString();
  }

  /** The strings of the collection joined with the separator (null entries left out); "" for none. */
  public static String joinStrings(String separator, Collection<String> strings)
  {
    return joinStrings(separator, strings == null ? null : strings.toArray(new String[strings.size()]));
  }

  /**
   * The first match of the pattern in the string: its group 1 when the pattern has a group, else
   * the whole match; null when the string is null or nothing matches.
   */
  public static String searchStringForPattern(String s, Pattern pattern)
  {
    if (s == null || pattern == null)
    {
      return null;
    }
    Matcher m = pattern.matcher(s);
    if (!m.find())
    {
      return null;
    }
    return (m.groupCount() > 0 && m.group(1) != null) ? m.group(1) : m.group();
  }
}
