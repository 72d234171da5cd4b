package oracle.sysman.emo.trb.eng;

import java.math.BigInteger;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;

/**
 * parse the regular expression
 */
public class TREngRegexpParser {

  /**
   * Parses a mask such as "[a-c]{2}[0-9]" into one character set per output position, here
   * {"abc","abc","0123456789"}, and counts the values it can produce, 3*3*10 = 90.
   */
  private String m_regexp = null;
  private String[] m_formats = null;
  private BigInteger m_maxValue = null;

  // error message representing the parsing error
  // current can be 1,2,3 - the index of char which has error.
  private String m_error = "";

  // locale for data mask message
  private Locale m_locale = null;
  
  /**
   * The bundle is loaded, but error text below is built from positions and a fixed key.
   */
  private ResourceBundle m_dmrb = null;

  // maximum value for for regexp mask
  private static final BigInteger MAX_REGEXP_VAL = new BigInteger("36893488147419103231");

  /**
   * regexp must not be null. Every field is reset, so the instance can be reused for another mask.
   */
  public void initialize(String regexp, Locale loc) {
    // remove whitespace
    m_regexp = regexp.trim();
    m_formats = null;
    // default value 1
    m_maxValue = new BigInteger("1");
    m_error = "";
    m_locale = loc;
    m_dmrb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    parseRegexp();
  }

  public TREngRegexpParser(String regexp) {
    initialize(regexp, new Locale("en","US"));
  }

  public TREngRegexpParser(String regexp, Locale loc)
  {
    initialize(regexp, loc);
  }

  public String[] getFormatMap()
  {
    return m_formats;
  }

  public boolean isError()
  {
    return m_error.length() > 0;
  }

  public String getError()
  {
    return m_error;
  }

  public BigInteger getMaxValue() {
    return m_maxValue;
  }

  public int getLength()
  {
    return (m_formats != null ? m_formats.length : 0);
  }

  /**
   * bubble sort, since char is an integer type, we can sort them and compare
   */
  private String sortChars(String str) {
    // Sorts by char code, then collapses runs of equal chars, so "cabca" becomes "abc". The
    // collapse only works because the sort first places equal chars next to each other.
    char[] charArray = str.toCharArray();
    for(int i = 0; i < charArray.length; i++) {
      for(int j = 0; j < charArray.length; j++) {
        if(charArray[i] < charArray[j]) {
          char temp = charArray[i];
          charArray[i] = charArray[j];
          charArray[j] = temp;
        }
      }
    }
    String newStr = new String(charArray);
    // remove duplicate ones
    newStr = newStr.replaceAll("(.)\\1+", "$1");
    return newStr;
  }

  /**
   * expand the content of one [] group into its characters and add it to the format map
   */
  private void addExpandedChars(String str, String num, Vector<String> v, int pos, int numPos) {
    // an empty [] group is an error

    if(str == null || str.length() == 0) {
      if(m_error.length() > 0) {
        m_error += ", ";
      }
      m_error += (pos + 1);
    }

    // Alternatives, in order: a range whose first char is not a backslash, an escaped hyphen, any
    // single non-hyphen char, and a hyphen at the start or at the end.
    Pattern p = Pattern.compile("([^\\\\])\\-(.)|(\\\\-)|([^\\-])|(^-)|(-$)");
    Matcher m = p.matcher(str);

    String newStr = "";

    // start and end record the span that the matches covered. Text before the first match, or
    // after the last, is reported as an error position.
    int start = str.length();
    int end = -1;
    while(m.find()) {
      start = (start > m.start()) ? m.start() : start;
      end = m.end();

      String startChar = m.group(1);
      String endChar = m.group(2);
      String chr = m.group(3);
      chr = (chr == null) ? m.group(4) : chr;
      chr = (chr == null) ? m.group(5) : chr;
      chr = (chr == null) ? m.group(6) : chr;

      if((endChar == null || endChar.length() == 0) && (startChar == null || startChar.length() == 0)) {
        // not a range, it is the char itself
        if(chr != null && chr.length() > 0) {
          newStr += chr;
        }
        continue;
      }

      // a range like a-z
      if(startChar != null && endChar != null && startChar.length() > 0 && endChar.length() > 0) {
        for(char c = startChar.charAt(0); c <= endChar.charAt(0); c++) {
          newStr += c;
        }
      }

    }

    if(start > 0) {
      if(m_error.length() > 0) {
        m_error += ", ";
      }
      m_error += (pos + 1);
    }

    // error character position in []
    if(end < (str.length() - 1)) {
      if(m_error.length() > 0) {
        m_error += ", ";
      }
      m_error += (pos + end + 1);
    }

    // replace any escpaed char to itself
    newStr = newStr.replaceAll("[\\\\](.)", "$1");

    // sort the chars
    newStr = sortChars(newStr);

    // default value 1, which means that it has no {number} written
    if(num == null || num.length() < 1) {
      // A group with no {n} counts as one position.
      num = "1";
    }
    // If {n} fails to parse, for example when it overflows int, the position is reported and the
    // group is used once.
    int count = 1;
    try {
      count = Integer.parseInt(num);
    }
    catch(NumberFormatException e) {
      if(m_error.length() > 0) {
        m_error += ", ";
      }
      m_error += (numPos + 1);
    }

    // The same set is added count times; {0} adds nothing.
    for(int i = 0; i < count; i++) {
      v.add(newStr);
    }

  }

  /**
   * parse the expression into the format map and compute the max value
   */

  private String[] parseRegexp() {
    // initialize error
    m_error = "";

    /**
     * (?<!\\\\) means we do not capture [ and ] if it is escaped.
     */
    Pattern p = Pattern.compile("(?<!\\\\)[\\[](.*?)(?<!\\\\)[\\]](\\{(\\d+)\\})*");
    // Groups are matched lazily, so "[a][b]" gives two groups, not one group spanning "a][b". A
    // repeated {n}{m} suffix matches, but only the last number is kept.
    Matcher m = p.matcher(m_regexp);

    // the candidate formats, we accumulate them in a vector, finally convert to an array
    Vector<String> v = new Vector<String>();

    int end = 0;
    int start = m_regexp.length();
    // Each gap between groups, or between the start and the first group, that holds anything other
    // than whitespace adds its 1-based position to m_error.
    while(m.find()) {
      // text between [] groups is an error
      if(end < m.start()) {
        String temp = m_regexp.substring(end, m.start()).trim();
        if((temp.length()) > 0) {
          // record the error position
          if(m_error.length() > 0) {
            m_error += ", ";
          }
          m_error += (end + 1);
        }
      }
      start = (start > m.start()) ? m.start() : start;
      end = m.end();
      addExpandedChars(m.group(1), m.group(3), v, m.start(1), m.start(3));
    }

    // Leading text is reported in preference to trailing text; only one of the two is recorded.
    if(start > 0) {
      // record the error position
      if(m_error.length() > 0) {
        m_error += ", ";
      }
      m_error += (start+1);
    }
    else if(end < m_regexp.length()) {
      // record the error position
      if(m_error.length() > 0) {
        m_error += ", ";
      }
      m_error += (end+1);
    }

    m_formats = new String[v.size()];
    m_formats = v.toArray(m_formats);

    // calculate the max regexp value
    for(int i = 0; i < m_formats.length; i++) {
      m_maxValue = m_maxValue.multiply(BigInteger.valueOf(m_formats[i].length()));
      if(m_maxValue.compareTo(MAX_REGEXP_VAL) > 0) {
        // No ", " separator goes before this key, unlike the position errors.
        m_error += "DETERMINISTIC_MASK_REGEXP_MAX " + m_maxValue;
        break;
      }
    }

    return m_formats;
  }

}
