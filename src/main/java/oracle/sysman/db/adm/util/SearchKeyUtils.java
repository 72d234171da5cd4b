package oracle.sysman.db.adm.util;

/**
 * Static helpers that turn user search keys into SQL LIKE patterns and back, and compare
 * multi-line text field values.
 */
public class SearchKeyUtils
{


  /**
   * This method converts a search key to a valid sql value to be used
   * in where clause of a sql statemnt. * is converted to % and at the end
   * a % is apppended.
   * If following things are passed to this method it will convert to something
   * that should work fine.
   *   ""         ---> %
   *   "SYSTEM"   ---> SYSTEM%
   *   "sys*"     ---> SYS%%
   *   "%sys*"    ---> %SYS%%
   *   "\"SYSTEM\""  ---> SYSTEM
   *
   * @param origValue the original search key passed by user
   * @return String value for where clause
   */
  public static String convertSearchKey(String origValue)
  {
    if (origValue == null || origValue.equals(""))
    {
      return "%";
    }

    if (isDoubleQuoted(origValue))
    {
      return stripDoubleQuotes(origValue);
    }

    if (origValue.indexOf("*") != -1)
    {
      origValue = origValue.replace('*', '%');
    }

    return origValue.toUpperCase() + "%";
  }


  /**
   * Object-level search key conversion; delegates with type 0, which keeps case for Java and XML
   * schema objects.
   */
  public static String convertSearchKey(String origValue, String objType)
  {
     return convertSearchKeyForSchemaOrObject (origValue, objType, 0);
  }


  /**
   * Schema-level conversion; type 1 skips the case-preserving branch, so Java and XML schema keys
   * are upper-cased like any other.
   */
  public static String convertSearchKeyForSchema(String origValue, String objType)
  {
     return convertSearchKeyForSchemaOrObject (origValue, objType, 1);
  }

  /**
   * type 0 means object name, 1 means schema name. objType must not be null unless origValue is
   * null or empty. For example "abc*" with JAVACLASS and type 0 gives "abc%%", but with type 1 it
   * gives "ABC%%".
   */
  public static String convertSearchKeyForSchemaOrObject(String origValue, String objType, int type)
  {
     if (origValue == null || origValue.equals(""))
     {
        return "%";
     }

     if (objType.equals("JAVASOURCE") || objType.equals("JAVACLASS")
         || objType.equals("XMLSCHEMA"))
      {

        if(type == 0)
        {
          // Here '*' is replaced before the quote test, so a quoted key keeps any '*' as '%' once
          // stripped. The general path below strips quotes first and leaves them as '*'.
          if (origValue.indexOf("*") != -1)
            origValue = origValue.replace('*', '%');

          if (isDoubleQuoted(origValue))
            return stripDoubleQuotes(origValue);

          return origValue+"%";
        }
      }

    // File names are matched anywhere in the path and keep their case, so "*" is not translated
    // here.
    if (objType.equals("DATAFILE") || objType.equals("ARCHIVELOG"))
    {
      return handleFileSearch(origValue);
    }

     if (isDoubleQuoted(origValue))
     {
      return stripDoubleQuotes(origValue);
     }

     if (origValue.indexOf("*") != -1)
     {
        origValue = origValue.replace('*', '%');
     }

     return origValue.toUpperCase() + "%";
  }

  public static String convertSearchKeyForAutoIndex()
  {
    return "%";
  }

  public static String handleFileSearch(String origString)
  {
    if (isDoubleQuoted(origString))
    {
      return stripDoubleQuotes(origString);
    }

    // For example "redo" gives "%redo%".
    return "%"+origString+"%";
  }

  public static boolean isDoubleQuoted(String origString)
  {
    if (origString == null || origString.equals(""))
      return false; 

    // A lone quote would pass both startsWith and endsWith, and stripping it would then call
    // substring(1,0) and fail.
    if (origString.length() == 1)
    {
      return false;
    }

    // should check if origString begins with " ***and*** ends with "
    if (origString.startsWith("\"") && origString.endsWith("\""))
      return true;
    else
      return false;
  }

  /**
   * The caller must pass a string of at least two characters, normally one that passed
   * isDoubleQuoted. A one-character string throws StringIndexOutOfBoundsException.
   */
  public static String stripDoubleQuotes(String quotedString)
  {
    if (quotedString == null || quotedString.equals(""))
    {
      return "";
    }
    int len = quotedString.length();
    return quotedString.substring(1,len -1);
  }

  /**
   * This routine should be called to strip the leading and trailing % and *
   * from the string if they are present. The string is also
   * converted to upper case unless objType is a Java or XML schema type.
   *
   * @param origValue the original search key passed by user
   * @param objType the object type for which string needs to be stripped
   * @return String value to stored in member methods.
   */

  public static String stripWildcardCharsIfAny(String origValue, String objType)
  {
    if (   origValue == null || origValue.equals("")
        || origValue.equals("%") || origValue.equals("*"))
    {
      return "";
    }

    // Quoted input is returned with its quotes and case unchanged.
    if (isDoubleQuoted(origValue))
    {
      return origValue;
    }
    String retValue = origValue;
    int len = origValue.length();

    // Strips leading '%' and '*' one at a time, so "%*%abc" becomes "abc". A string made only of
    // wildcards, such as "%%", ends up empty.
    while (len >= 1
           && (retValue.substring(0,1).equals("%")
               || retValue.substring(0,1).equals("*")))
    {
      retValue = retValue.substring(1,len);
      len = retValue.length();
    }
    // Strips trailing wildcards the same way, so "abc%%" gives "abc". Wildcards in the middle are
    // kept.
    while (len >= 1
           && (retValue.substring(len-1, len).equals("%")
               || retValue.substring(len-1, len).equals("*")))
    {
      retValue = retValue.substring(0,len-1);
      len = retValue.length();
    }

    if (objType != null)
    {
      if ((objType.equals("JAVASOURCE") || objType.equals("JAVACLASS"))
          || objType.equals("XMLSCHEMA"))
      {
        return retValue;
      }
    }

    return retValue.toUpperCase();
  }


  /**
   * Same as the two-argument form with a null objType, so the result is always upper-cased.
   */
  public static String stripWildcardCharsIfAny(String origValue)
  {
    if (   origValue == null || origValue.equals("")
        || origValue.equals("%") || origValue.equals("*"))
    {
      return "";
    }

    if (isDoubleQuoted(origValue))
    {
      return origValue;
    }
    String retValue = origValue;
    int len = origValue.length();

    while (len >= 1
           && (retValue.substring(0,1).equals("%")
               || retValue.substring(0,1).equals("*")))
    {
      retValue = retValue.substring(1,len);
      len = retValue.length();
    }
    while (len >= 1
           && (retValue.substring(len-1, len).equals("%")
               || retValue.substring(len-1, len).equals("*")))
    {
      retValue = retValue.substring(0,len-1);
      len = retValue.length();
    }
    return retValue.toUpperCase();
  }

  /**
   * Will return the  string with the character taken out of it
   * as many places there will be and other characters
   * This method will work fine if original string has a valid character
   * It will return the original string in worst case
   * @param origValue the original string
   * @param theChar the character to be removed from the string.
   * @return String with character removed from it
   */
  public static String yankCharFromString(String origValue, char theChar)
  {
    String retValue = "";

    String restValue = origValue;

    int len = restValue.length();

    int index = restValue.indexOf(theChar);

    while (index != -1)
    {
      retValue = retValue + restValue.substring(0,index);
      restValue = restValue.substring(index+1);
      index = restValue.indexOf(theChar);
    }

    retValue = retValue+restValue;

    return retValue;
  }

  /**
   * Will yank off the empty lines in front only
   *
   * @param origValue the original string
   * @return String with only empty lines in the front yanked off
   */
  public static String yankEmptyLinesInFront(String origValue)
  {
    // Null and all-blank input are returned unchanged, not emptied.
    if (origValue == null || origValue.trim().equals(""))
     return origValue;

    String newValue = origValue;

    String line = "";

    int retIndex = newValue.indexOf("\n");

    while (retIndex != -1)
    {
      line = newValue.substring(0,retIndex);
      // Lines with only whitespace count as empty. Stripping stops at the first non-blank line,
      // and the final line without a newline is never removed.
      if (line.trim().equals(""))
      {
        newValue = newValue.substring(retIndex+1);
      }
      else
      {
        break;
      }
      retIndex = newValue.indexOf("\n");
    }
    return newValue;
  }

  public static String addDoubleQuotes(String origStr)
  {
    if (origStr == null)
    {
      return null;
    }
    // A blank string becomes just "" in quotes, so its whitespace is dropped.
    if (origStr.trim().equals(""))
    {
      return "\"\"";
    }
    return "\""+origStr+"\"";
  }

/*
 * Compares two text field strings, ignoring carriage return characters
 * and empty lines in front.
 */
public static boolean areTextFieldStringsEqual(String s1, String s2)
{
  // Two nulls compare as unequal.
  if (s1 == null || s2 == null)
  {
    return false;
  }

  // Carriage returns are removed first so that "\r\n" line ends become "\n" before blank leading
  // lines are looked for.
  s1 = SearchKeyUtils.yankCharFromString(s1,'\r');
  s2 = SearchKeyUtils.yankCharFromString(s2,'\r');

  s1 = SearchKeyUtils.yankEmptyLinesInFront(s1);
  s2 = SearchKeyUtils.yankEmptyLinesInFront(s2);

  return s1.equals(s2);
}


}
