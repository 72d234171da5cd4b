/*
 * Reads an integer or boolean value written as "name => value" from a string, returning 0 or false
 * when the text, the name, the arrow or the value is absent.
 */
package oracle.sysman.emo.dist.advRepl.util;

public class ARAdminUtil {

   /**
    * Uses the first occurrence of match, skips blanks, requires "=>", skips blanks, then reads the
    * run of digits. "interval => 15;" gives 15, while "interval=>-5" gives 0 because a minus sign
    * is not a digit. A digit run too large for int makes the Integer constructor throw
    * NumberFormatException.
    */
   public static int parseInt(String source, String match) {
      int retVal = 0;
      if ((source == null) || source.equals(""))
         return retVal;

      int pos = source.indexOf(match);
      if (pos < 0)
         return retVal;
      pos += match.length();

      while (pos < source.length() && source.charAt(pos) == ' ')
         pos++;
      if (pos+1 >= source.length() || source.charAt(pos) != '=' || source.charAt(pos+1) != '>')
         return retVal;
      pos += 2;

      while (pos < source.length() && source.charAt(pos) == ' ')
         pos++;
      if (pos >= source.length() || !Character.isDigit(source.charAt(pos)))
         return retVal;
      int len = 0;
      while (pos+len < source.length() && Character.isDigit(source.charAt(pos+len))) {
         len++;
      }
      Integer val = new Integer(source.substring(pos, pos+len));
      retVal = val.intValue();
      return retVal;
   }

   /**
    * Uses the same scan as parseInt, and gives true only when the value begins with lowercase
    * "true", so "TRUE" or "yes" give false.
    */
   public static boolean parseBool(String source, String match) {
      boolean retVal = false;
      if ((source == null) || source.equals(""))
         return retVal;

      int pos = source.indexOf(match);
      if (pos < 0)
         return retVal;
      pos += match.length();

      while (pos < source.length() && source.charAt(pos) == ' ')
         pos++;
      if (pos+1 >= source.length() || source.charAt(pos) != '=' || source.charAt(pos+1) != '>')
         return retVal;
      pos += 2;

      while (pos < source.length() && source.charAt(pos) == ' ')
         pos++;
      if (source.startsWith("false", pos)) {
         retVal = false;
      } else if (source.startsWith("true", pos)) {
         retVal = true;
      }

      return retVal;
   }
}
