package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers used when comparing and displaying SQL text; every method is static and the class
 * holds no state.
 */
public class VxxString {

/**
   * Formats a multiline string s.t. arbitrary line breaks become
   * valid line breaks for the current platform
   * @param strText The string to format.
   * @return Returns a String formatted for the current platform.
   */

public static String formatText(final String strText) {

  // A missing line.separator property makes the method return null before any input is read.
  String strEOL = System.getProperty("line.separator");

  StringBuffer strOutput = new StringBuffer();

  char cEOL = '\n';

  if(strEOL == null)

    return null;

  // A null strText throws here; only '\n' is rewritten, so a "\r\n" input keeps its '\r' before
  // the platform separator.
  int nLen = strText.length();

  for (int i = 0; i < nLen; i++) {
    char c = strText.charAt(i);
    if (c == '\n') {
      strOutput.append(strEOL);
    }
    else {
      strOutput.append(c);
    }
  }

  return new String(strOutput);
}

public static String removeSpaces(final String strText) {
  
  StringBuffer strOutput = new StringBuffer();

  char spaceChar = ' ';
  char tabChar = '\t';
  
  int nLen = strText.length();
  char [] c = new char[nLen];
  
  strText.getChars(0, nLen, c, 0);
  
  // Drops only spaces and tabs; newlines and other whitespace survive, so "a b\tc\n" becomes
  // "abc\n".
  for (int i=0; i < nLen; i++) {
    if ((c[i] != spaceChar) && (c[i] != tabChar)) {
      strOutput.append(c[i]);
    }
  }
  return new String(strOutput);
}

public static String normalizeWhitespace(String str) {
  if (str == null) return null;
  
  // remove leading and trailing whitespace
  String s = str.trim();
  
  // collapse each run of whitespace into a single space
  s = s.replaceAll("[\\s]+", " ");

  // remove any whitespace preceding punctuation
  Pattern wsPnct = Pattern.compile(" ([\\.\\,\\;\\:\\?\\!])");
  
  Matcher m = wsPnct.matcher(s);
  StringBuffer sb = new StringBuffer();
  while (m.find()) {
  // "$1" keeps the punctuation and drops the space in front of it, so "x , y ." becomes "x, y.".
  m.appendReplacement(sb, "$1");
  }
  m.appendTail(sb);
  return sb.toString();
  
} // normalizeWhitespace()

public static String insertSpacesForParenthesis(String strText) {
  
  StringBuffer strOutput = new StringBuffer();
  
  char spaceChar = ' ';
  char parLeft = '(';
  char parRight = ')';
  
  int nLen = strText.length();
  char [] c = new char[nLen];
  
  strText.getChars(0, nLen, c, 0);
  
  // Each '(' gains a space after it and each ')' one before it, so "f(a)" becomes "f( a )";
  // existing spaces are kept, so spaces may double.
  for (int i=0; i < nLen; i++) {
    if ((c[i] != parLeft) && (c[i] != parRight)) {
      strOutput.append(c[i]);
    }
    else {
      if (c[i] == parLeft)
      {
        strOutput.append(c[i]);
        strOutput.append(spaceChar);
      }
      else if (c[i] == parRight)
      {
        strOutput.append(spaceChar);
        strOutput.append(c[i]);
      }
    }
  }
  return new String(strOutput);
  
} 

public static String spacesToCtrlChars(final String strText) {

  StringBuffer strOutput = new StringBuffer();
  
  final char spaceChar = ' ';
    
  final int nLen = strText.length();

  final char [] c = new char[nLen];
  
  strText.getChars(0, nLen, c, 0);
  
  for (int i=0; i < nLen; i++) {
    
    if ((c[i] != spaceChar)) {
      
      strOutput.append(c[i]);
      
    } else {
      
      // Only the plain space is encoded; tabs, newlines and '%' itself pass through unchanged.
      strOutput.append("%20");

    }
  }
  return new String(strOutput);
}

/**
 * upCaseIfNotQuoted() will set all characters in the string
 * to uppercase unless the string is quoted, in which case
 * no case conversion is done.
 */
public static String upCaseIfNotQuoted(String inStr) {
  // The quote test uses the trimmed text, but the untrimmed input is what is returned; a lone '"'
  // both starts and ends the string, so it counts as quoted.
  String tempStr = inStr.trim();
  if (tempStr.startsWith("\"") && tempStr.endsWith("\"")) {
    return inStr;
  } else {
    return inStr.toUpperCase();
  }
}

/**
 * Replace each occurrence of an apostrophe with two apostrophes.
 * (This is needed to quote a name for an SQL statement.)
 *
 * @param in The string to quote
 * @returns A new string with all apostrophes doubled
 */
public static String quoteApostrophe(String in) {
  if (in == null)
    return null;

  StringBuffer out = new StringBuffer();

  for (int i = 0; i < in.length(); ++i) {
    char c = in.charAt(i);

    out.append(c);

    // Doubling: "O'Brien" becomes "O''Brien".
    if (c == '\'') {
      out.append(c);
    }
  }

  return out.toString();
}

/**
 * Converts the string to one which only embeds content relevant to
 * a logical SQL string. I.e., removes extra whitespace and capitalizes
 * everything except those elements which are surrounded by quotes.
 */
public static String getLogicalSQLString (String s) {
  if (s == null)
    return null;

  LogicalSQLStringWalker strw = new LogicalSQLStringWalker(s);
  boolean next = strw.next();
  StringBuffer buff = new StringBuffer();

  while (next) {
    buff.append(strw.getChar());
    next = strw.next();
  }

  return buff.toString();
}

/**
 * Walks a string one logical character at a time: leading whitespace and trailing whitespace or
 * ';' are skipped, runs of whitespace shrink to one space or vanish next to punctuation, and text
 * outside quotes is upper-cased. Two strings with the same walked character sequence compare as
 * equal.
 */
private static class LogicalSQLStringWalker {

  private String str    = null;
  private boolean inQuotes = false;
  private int currentCharIndex = -1;
  private int effectiveLength = 0;

  // One of the double-quote ('"') or single-quote(') chars.
  // We're in quotes until we hit the matching type of quote.
  char quoteChar;

  LogicalSQLStringWalker(String theStr) {
    str = theStr;
    // Must run before getStartingIndex, which stops its scan at effectiveLength.
    effectiveLength = lastWhitespaceInString();
    currentCharIndex = getStartingIndex();
  }

  char getChar() {
    char ch = str.charAt(currentCharIndex);
    if (!inQuotes) {
      if (Character.isWhitespace(ch)) {
        ch = ' ';
      } else {
        ch = Character.toUpperCase(ch);
        // Treat a standalone AS like IS by replacing its 'A' with 'I'

        if (ch == 'A' &&
            Character.isWhitespace(lookahead(-1)) &&
            Character.toUpperCase(lookahead(1)) == 'S' &&
            Character.isWhitespace(lookahead(2))) {
          ch = 'I';
        }
      }
    }

    return ch;
  }

  char lookahead(int offset) {
    char ch = Character.MAX_VALUE;

    // Forward reads are bounded by effectiveLength so trimmed trailing text is never seen;
    // backward reads only by index 0.
    if (offset < 0 && (currentCharIndex + offset) >= 0 ||
        offset >= 0 && (currentCharIndex + offset) < effectiveLength) {
      ch = str.charAt(currentCharIndex + offset);
    }

    return ch;
  }

  boolean next() {
    currentCharIndex++;

    // Quote state is updated here, before getChar reads the character, so the opening quote itself
    // is not upper-cased.
    if (currentCharIndex < effectiveLength) {
      char ch = str.charAt(currentCharIndex);

      if (!inQuotes) {
        if (ch == '\'' || ch == '"') {
          quoteChar = ch;
          inQuotes = true;
          if (ch == '"') {
            // handle case where string begins with ""
            // e.g. ""foo bar"
            currentCharIndex++;
            if (currentCharIndex < effectiveLength &&
                str.charAt(currentCharIndex) == '"') {
              inQuotes = false;
            }
          }
        } else {
          // Push past any subsequent whitespace
          currentCharIndex = lastWhitespaceInSeries(currentCharIndex);
        }
      } else {
        if (ch == quoteChar) {
          inQuotes = false;
	  // A closing '"' is skipped just like the opening one, so double quotes never reach the
	  // output, while single quotes do.
	  if (ch == '"') {
	    currentCharIndex++;
	    // ditto as in above (e.g. "foo bar""
	    currentCharIndex = lastWhitespaceInSeries(currentCharIndex); 
	  }
        }
      }
    }

    return (currentCharIndex < effectiveLength);
  }

  /**
   * Uses the param 'from' as the starting point, will push forward
   * through any subsequent whitespace, resting on the last whitespace char
   * or on the next non-ws char
   */
  private int lastWhitespaceInSeries(int from) {
    int i = from;
    // Looks at the character before the run, which is the one just emitted.
    boolean wasPunct = from>0 ? isPLSqlPunctuation(str.charAt(from-1)) : false;

    if (i < effectiveLength && Character.isWhitespace(str.charAt(i))) {
      i++;
      while (i < effectiveLength && Character.isWhitespace(str.charAt(i))) {
        i++;
      }

      // 'i' should now be sitting on the next character.
      // The whitespace is dropped entirely only when it separates
      // punctuation from non-punctuation.
      char nonWSChar = str.charAt(i);
      boolean isPunct = isPLSqlPunctuation(nonWSChar);

      // Opening single and double quotes after punctuation also keep
      // one whitespace char.
      if ((wasPunct == isPunct) ||
          (wasPunct && (nonWSChar == '\'' || nonWSChar == '"'))) {
        i--; // we're not at a switched character, so move back one
        // to end at the last whitespace char
      }
    }

    return i;
  }

  private boolean isPLSqlPunctuation(char c) {
    switch (c) {
      case '<':
      case '>':
      case '=':
      case '.':
      case '-':
      case '+':
      case ')':
      case '(':
      case '*':
      case '/':
      case ';':
      case ':':
      case ',':
      case '!':
      case '|':
      case '^':
      case '~':
      case '%':
      case '@':
        return true;
      default:
        return false;
    }
  }

  private int getStartingIndex() {
    int i = 0;
    while (i < effectiveLength && Character.isWhitespace(str.charAt(i))) {
      i++;
    }

    // Step back one, since next() advances before reading
    i--;

    return i;
  }

  private int lastWhitespaceInString() {
    int i = str.length()-1;
    while (i >= 0 &&
          (Character.isWhitespace(str.charAt(i)) || str.charAt(i) == ';')) {
      i--;
    }

    // Index just past the last significant character
    i++;

    return i;
  }
}

/**
 * A String comparison method that is DBMS aware
 */
public static boolean logicalSQLStringsEqual(String str1, String str2) {
  // Neither argument may be null; the constructor reads the string's length straight away.
  LogicalSQLStringWalker str1w = new LogicalSQLStringWalker(str1);
  LogicalSQLStringWalker str2w = new LogicalSQLStringWalker(str2);

  boolean str1Next = str1w.next();
  boolean str2Next = str2w.next();
  StringBuffer sb = new StringBuffer();
  // Stops at the first mismatch. The strings are equal only if both walkers ran out together; sb
  // is built but never used.
  while (str1Next && str2Next &&
      (str1w.getChar() == str2w.getChar())) {
    sb.append(str1w.getChar());
    str1Next = str1w.next();
    str2Next = str2w.next();
  }

  return (!str1Next && !str2Next);
}

/**
 * Concatenates an array of strings, joining them with the separator specified.
 * @param stringsToConcat the array of strings to concatenate
 * @param separator the separator (must be non-null)
 * @returns the concatenated string
 */
 public static String concatStrings(String[] stringsToConcat, String separator)
  throws IllegalArgumentException {

  if (separator == null)
    throw new IllegalArgumentException();

  String finalString = "";
  // An empty array gives ""; a null element adds the text "null".
  for (int i = 0; i < stringsToConcat.length; i++) {
    finalString += stringsToConcat[i];
    if (i != stringsToConcat.length - 1) {
      finalString += separator;
    }
  }

  return finalString;
}

 public static String concatStrings(Vector vectorToConcat, String separator)
  throws IllegalArgumentException {

  int size = vectorToConcat.size();

  String [] stringsToConcat = new String[size];

  // A null element throws on toString.
  for (int i = 0; i < size; i++)
    stringsToConcat[i] = vectorToConcat.elementAt(i).toString();

  return concatStrings(stringsToConcat, separator);

}
 
public static void main(String[] args) {
  String str1 = "Simple TEST for equal strings";
  String str2 = str1;

  System.out.println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
  System.out.println("    Result = " + logicalSQLStringsEqual(str1, str2));

  str2 = " Simple TEST for equal strings";

  System.out.println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
  System.out.println("    Result = " + logicalSQLStringsEqual(str1, str2));

  str2 = "Simple TEST for equal strings ";

  System.out.println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
  System.out.println("    Result = " + logicalSQLStringsEqual(str1, str2));

  str2 = "Simple  test for    \nequal strings";

  System.out.println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
  System.out.println("    Result = " + logicalSQLStringsEqual(str1, str2));

  str1 = "Simple test for equal strings";
  str2 = "Simple  \"TEST\" for    \nequal strings";

  System.out.println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
  System.out.println("    Result = " + logicalSQLStringsEqual(str1, str2));

  str1 = "Simple test \'  for\' equal strings";
  str2 = "Simple  \"TEST\" for    \nequal strings";

  System.out.println(" Comparing \"" + str1 + "\" with \"" + str2 + "\"");
  System.out.println("    Result = " + logicalSQLStringsEqual(str1, str2));

}

 /**
  * The same as {@link #SQLStringTokenizer(String, int)} but specifies
  * 65 characters as the ideal length.
  * @param s The string to reformat.
  * @return Returns the reformatted string.
  */
public static String SQLStringTokenizer(final String s) {
  return SQLStringTokenizer(s, 65);
}

/**
 * Reformats an SQL statement so that it starts each new clause a new line
 * and respects the fixed length by breaking up lines at token level
 * (and not character level).
 * @param s The string to reformat.
 * @param fixedLength The length to fix each line to.
 * @return Returns the reformatted string.
 */
public static String SQLStringTokenizer(final String s, int fixedLength) {
  // Null, "" and "\n" are returned unchanged; nextToken would throw on an empty string.
  if ((null == s) || s.equals("") || s.equals("\n"))
  {
    return s;
  }
  else
  {
   return newSQLStringTokenizer(s, fixedLength, 0);
  }
}

/**
 * origLength is the column the text starts at. A value of exactly 4 marks a new line that was just
 * indented, so no further keyword break is made there.
 */
public static String newSQLStringTokenizer(String s, int fixedLength, int origLength) {
  String strValue = "";
  String strNext = "";
  String strPrev = "";
  String newString = "";

  int lineLength = 0;

  String delim = " ,/\n";

  // Everything from the first newline after the first character on is kept as it is and appended,
  // not reformatted, when the tokenizer reaches that newline.
  if (s.indexOf("\n", 1) != -1)
  {
    newString = s.substring(s.indexOf("\n", 1));
  }

  // Delimiters are returned as tokens, so the spaces, commas and slashes are copied into the
  // output.
  final StringTokenizer st = new StringTokenizer(s, delim, true);

  strNext = st.nextToken();
  strValue += strNext;
  strPrev = strValue;

  origLength += strValue.length();

  while (st.hasMoreTokens())
  {
    strNext = st.nextToken();

    if (strNext.equals("\n"))
    {
       strValue += newString;
       break;
    }

    // Clause keywords start an indented new line. The check is case-insensitive, but strPrev is
    // stored upper-cased.
    if ((4 != origLength) && 
       (strNext.toUpperCase().equals("ADD") || 
       strNext.toUpperCase().equals("ACCOUNT") || 
       strNext.toUpperCase().equals("ALLOCATE") || 
       strNext.toUpperCase().equals("AND") || 
       strNext.toUpperCase().equals("CACHE") || 
       strNext.toUpperCase().equals("COALESCE") || 
       strNext.toUpperCase().equals("COMPRESS") || 
       strNext.toUpperCase().equals("DEALLOCATE") || 
       strNext.toUpperCase().equals("DECLARE") || 
       strNext.toUpperCase().equals("DISABLE") || 
       strNext.toUpperCase().equals("ENABLE") || 
       strNext.toUpperCase().equals("EXCHANGE") || 
       strNext.toUpperCase().equals("FOR") || 
       strNext.toUpperCase().equals("IDENTIFIED") || 
       strNext.toUpperCase().equals("INCLUDING") || 
       strNext.toUpperCase().equals("LIST") || 
       strNext.toUpperCase().equals("LIMIT") || 
       strNext.toUpperCase().equals("LOGGING") || 
       strNext.toUpperCase().equals("MERGE") || 
       strNext.toUpperCase().equals("MINIMIZE") || 
       strNext.toUpperCase().equals("MODIFY") || 
       strNext.toUpperCase().equals("MONITORING") || 
       strNext.toUpperCase().equals("MOVE") || 
       strNext.toUpperCase().equals("NOCACHE") || 
       strNext.toUpperCase().equals("NOCOMPRESS") || 
       strNext.toUpperCase().equals("NOLOGGING") || 
       strNext.toUpperCase().equals("NOMINIMIZE") || 
       strNext.toUpperCase().equals("NOMONITORING") || 
       strNext.toUpperCase().equals("NOPARALLEL") || 
       strNext.toUpperCase().equals("ON") || 
       strNext.toUpperCase().equals("PARALLEL") || 
       strNext.toUpperCase().equals("QUOTA") || 
       strNext.toUpperCase().equals("REBUILD") || 
       strNext.toUpperCase().equals("RENAME") || 
       strNext.toUpperCase().equals("SET") || 
       strNext.toUpperCase().equals("SPLIT") || 
       strNext.toUpperCase().equals("TEMPORARY") ||
       strNext.toUpperCase().equals("TRUNCATE") || 
       strNext.toUpperCase().equals("UNUSABLE") || 
       strNext.toUpperCase().equals("USING") || 
       strNext.toUpperCase().equals("VALUES") || 
       strNext.toUpperCase().equals("WHERE")))
    {
       strValue +=  "\n    " + strNext;
       if (!strNext.equals(" "))
       {
          strPrev = strNext.toUpperCase();
       }
       origLength  =  strNext.length() + 4;
       continue;
    }

    // Statement verbs break the line except after words such as GRANT or ON, so "GRANT SELECT"
    // stays on one line.
    if ((4 != origLength) && 
        (!strPrev.equals("AFTER")) &&
        (!strPrev.equals("BEFORE")) &&
        (!strPrev.equals("GRANT")) &&
        (!strPrev.equals("ON")) &&
        (!strPrev.equals("OR")) &&
        (!strPrev.equals("REVOKE")) &&
        (strNext.toUpperCase().equals("ALTER") || 
         strNext.toUpperCase().equals("CREATE") || 
         strNext.toUpperCase().equals("DELETE") || 
         strNext.toUpperCase().equals("DROP") || 
         strNext.toUpperCase().equals("EXECUTE") || 
         strNext.toUpperCase().equals("INSERT") || 
         strNext.toUpperCase().equals("REFERENCES") || 
         strNext.toUpperCase().equals("SELECT") || 
         strNext.toUpperCase().equals("UPDATE")))
    {
       strValue +=  "\n    " + strNext;
       if (!strNext.equals(" "))
       {
          strPrev = strNext.toUpperCase();
       }
       origLength  =  strNext.length() + 4;
       continue;
    }

    if ((4 != origLength) && 
        (!strPrev.equals("(")) &&
        (!strPrev.equals("*/")) &&
        (!strPrev.equals("ALTER")) &&
        (!strPrev.equals("ANALYZE")) &&
        (!strPrev.equals("CREATE")) &&
        (!strPrev.equals("DELETE")) &&
        (!strPrev.equals("DEFAULT")) &&
        (!strPrev.equals("DROP")) &&
        (!strPrev.equals("GRANT")) &&
        (!strPrev.equals("INSERT")) &&
        (!strPrev.equals("MOVE")) &&
        (!strPrev.equals("NESTED")) &&
        (!strPrev.equals("ON")) &&
        (!strPrev.equals("TEMPORARY")) &&
        (!strPrev.equals("UNIQUE")) &&
        (!strPrev.equals("UNLIMITED")) &&
        (!strPrev.equals("USING")) &&
        (strNext.toUpperCase().equals("CLUSTER") || 
         strNext.toUpperCase().equals("CONSTRAINT") || 
         strNext.toUpperCase().equals("DATAFILE") || 
         strNext.toUpperCase().equals("FROM") || 
         strNext.toUpperCase().equals("INDEX") || 
         strNext.toUpperCase().equals("INTO") || 
         strNext.toUpperCase().equals("LOB") || 
         strNext.toUpperCase().equals("STORAGE") || 
         strNext.toUpperCase().equals("TABLE") || 
         strNext.toUpperCase().equals("TABLESPACE")))
    {
       strValue +=  "\n    " + strNext;
       if (!strNext.equals(" "))
       {
          strPrev = strNext.toUpperCase();
       }
       origLength  =  strNext.length() + 4;
       continue;
    }

    if ((4 != origLength) && 
        (!strPrev.equals("ADD")) &&
        (!strPrev.equals("ALTER")) &&
        (!strPrev.equals("COALESCE")) &&
        (!strPrev.equals("CREATE")) &&
        (!strPrev.equals("DROP")) &&
        (!strPrev.equals("EXCHANGE")) &&
        (!strPrev.equals("MERGE")) &&
        (!strPrev.equals("MODIFY")) &&
        (!strPrev.equals("MOVE")) &&
        (!strPrev.equals("RENAME")) &&
        (!strPrev.equals("SPLIT")) &&
        (!strPrev.equals("TRUNCATE")) &&
        strNext.toUpperCase().equals("PARTITION"))
    {
       strValue +=  "\n    " + strNext;
       if (!strNext.equals(" "))
       {
          strPrev = strNext.toUpperCase();
       }
       origLength  =  strNext.length() + 4;
       continue;
    }
    
    lineLength  =  origLength + strNext.length();

    // A word that would run past fixedLength moves to a new line. A space that overflows becomes
    // the break itself. Commas and slashes are never moved.
    if ((fixedLength>0) && (lineLength > fixedLength) && (delim.indexOf(strNext) == -1))
    {
       strValue +=  "\n    " + strNext;
       origLength  =  strNext.length() + 4;
    }
    else if ((fixedLength>0) && (lineLength > fixedLength) && (strNext.equals(" ")))
    {
       strValue += "\n    ";
       origLength  = 4;
    }
    else
    {
       strValue +=  strNext;
       origLength  =  lineLength;
    }

    // strPrev tracks the last token that is not a space, so the keyword checks still see the word
    // before it.
    if (!strNext.equals(" "))
    {
       strPrev = strNext.toUpperCase();
    }
  }

  return strValue;
}

}
