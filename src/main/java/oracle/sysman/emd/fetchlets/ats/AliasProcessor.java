package oracle.sysman.emd.fetchlets.ats;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * This class takes an input string and a DatabankMap. For every vars tag
 * carrying an alias attribute, it replaces the value of the filename
 * attribute with the filename mapped to that alias and sets the
 * useAbsolutePath attribute to "true". It does not add attributes; it only
 * transforms existing ones.
 * 
 * Example tag:
 * <vars alias='ALIAS' filename="localhostbaseName.ods" useAbsolutePath="true"/>
 */
public class AliasProcessor
{
  private static final Logger s_log = LoggerFactory.getLogger(AliasProcessor.class);

  /**
   * Group 2 captures a single-quoted attribute value and group 3 a double-quoted one; only one of
   * them takes part in any match. The leading [^>]* keeps the match inside a single tag.
   */
  public static String aliasPattern = 
          "<vars ([^>]*alias='([^']+)'|[^>]*alias=\"([^\"]+)\"){1}[^>]*>";
  public static String filenamePattern = 
          "<vars ([^>]*filename='([^']+)'|[^>]*filename=\"([^\"]+)\"){1}[^>]*>";
  public static String useAbsolutePathPattern = 
          "<vars ([^>]*useAbsolutePath='([^']+)'|[^>]*useAbsolutePath=\"([^\"]+)\"){1}[^>]*>";
  
  /**
   * Used for diagnostics only: reports whether regex occurs anywhere in testString and logs each
   * match and its capture groups when debug logging is on.
   */
  public boolean findPattern(String testString, String regex)
  {
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("*******************");
      s_log.debug(testString);
    }
    Pattern pattern = Pattern.compile(regex);
    Matcher m = pattern.matcher(testString);

    boolean foundAny = false;
    while (m.find())
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(String.format("I found the text \"%s\" starting at "
                        + "index %d and ending at index %d.",
          m.group(), m.start(), m.end()));
      }
      foundAny = true;
      for (int i = 0; i <= m.groupCount(); i++)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(String.format("   capture group %d \"%s\" starting at "
                        + "index %d and ending at index %d.",
          i, m.group(i), m.start(i), m.end(i)));
        }
      }

    }
    if ( ! foundAny)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("no match");
      }
    }
    return foundAny;
  }

  /**
   * Returns null unless the whole of originalString is one vars tag with a filename attribute.
   * Only the quoted value is replaced, so the quotes and every other attribute stay as they were.
   */
  private String replaceFilename(String originalString, String filename)
  {
    Pattern pattern = Pattern.compile(filenamePattern);
    Matcher m = pattern.matcher(originalString);
    if ( !m.matches())
    {
      return null;
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("========");

      s_log.debug(String.format("I found the text \"%s\" starting at "
                      + "index %d and ending at index %d.",
        m.group(), m.start(), m.end()));
    }
    for (int i = 0; i <= m.groupCount(); i++)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(String.format("   capture group %d \"%s\" starting at "
                        + "index %d and ending at index %d.",
          i, m.group(i), m.start(i), m.end(i)));
      }
    }
    
    int start = m.start(2);
    int end = m.end(2);

    // A group that took no part in the match reports start -1, which means the value was
    // double-quoted and sits in group 3.
    if (start == -1)
    {
      start = m.start(3);
      end = m.end(3);
    }

    StringBuilder sb = new StringBuilder();
    sb.append(originalString, 0, start);
    sb.append(filename);
    sb.append(originalString, end, originalString.length());
    return sb.toString();
  }
  
  /**
   * Works like replaceFilename but sets the useAbsolutePath value to "true". It returns null if
   * the tag has no useAbsolutePath attribute.
   */
  private String replaceUseAbsolutePath(String originalString)
  {
    Pattern pattern = Pattern.compile(useAbsolutePathPattern);
    Matcher m = pattern.matcher(originalString);
    if ( !m.matches())
    {
      return null;
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("========");
      s_log.debug(String.format("I found the text \"%s\" starting at "
                      + "index %d and ending at index %d.",
        m.group(), m.start(), m.end()));
    }
    for (int i = 0; i <= m.groupCount(); i++)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(String.format("   capture group %d \"%s\" starting at "
                        + "index %d and ending at index %d.",
          i, m.group(i), m.start(i), m.end(i)));
      }
    }
    
    int start = m.start(2);
    int end = m.end(2);

    if (start == -1)
    {
      start = m.start(3);
      end = m.end(3);
    }

    StringBuilder sb = new StringBuilder();
    sb.append(originalString, 0, start);
    sb.append("true");
    sb.append(originalString, end, originalString.length());
    return sb.toString();
  }

  /**
   * 
   * @param input
   *          The input string. It cannot be null.
   * 
   * @param aliasMap
   *          The aliasMap object. It cannot contain null aliasIds.
   * 
   * @return The output string. If <code>input</code> does not contain any
   *         vars tags, this method returns back the input as is.
   */
  public String processAlias(String input, DatabankMap aliasMap)
  {
    Pattern p = Pattern.compile(aliasPattern);
    Matcher m = p.matcher(input);

    int lastEnd = 0;
    StringBuilder sb = new StringBuilder();
    // Copies the text between tags unchanged and adds each rewritten vars tag in its place.
    // lastEnd always marks the end of the last tag that was consumed.
    while (m.find())
    {
      //
      // Add the part of the string starting at the end of the previous vars
      // tag and ending at the beginning of the current vars tag
      //
      int thisStart = m.start();
      int thisEnd = m.end();
      sb.append(input, lastEnd, thisStart);

      //
      // The group has alias="ID" or alias='ID'.
      //
      String varsGroup = m.group();

      //
      // Find the alias. The alias can be delimited with ' (single quote) or "
      // (double quote), and the alias itself cannot contain this quotation
      // mark. Group 2 holds a single-quoted alias, group 3 a double-quoted one.
      //
      String alias = null;
      if (m.start(2) != -1)
      {
        alias = m.group(2);
      }
      else
      {
        alias = m.group(3);
      }

      //
      // Use the aliasMap to find the filename associated with this alias.
      //
      String newFileName = aliasMap.getFilename(alias);

      //
      // Add the vars tag after replacing its filename with the mapped one
      // and setting useAbsolutePath to true.
      //
      String withNewFile = replaceFilename(varsGroup, newFileName);
      // Gets null from replaceFilename when the tag has no filename attribute, and passes that
      // null on; the tag needs both filename and useAbsolutePath for this step to succeed.
      String withAbsolutePath = replaceUseAbsolutePath(withNewFile);
      sb.append(withAbsolutePath);
      
      lastEnd = thisEnd;
    }
    // Adds the text after the last tag, or the whole input when no tag matched.
    sb.append(input, lastEnd, input.length());

    return sb.toString();
  }
}
