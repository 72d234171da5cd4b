/*
 * Static string helpers; the private constructor prevents instances.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

public class StringUtils 
{
  private StringUtils()
  {
  }

  public static boolean startsWithInt (String s)
  {
    boolean result = true;
    // Only the first character is tested, so "7abc" gives true. An empty string throws
    // StringIndexOutOfBoundsException, and null throws NullPointerException.
    String firstChar = new String ("" + s.charAt(0));
    try
    {
      Integer.parseInt(firstChar);
    }
    catch (NumberFormatException e)
    {
      result = false;
    }
    return result;
  }
  
  public static String nullToEmpty (String s)
  {
    String result = new String();
    if (null != s) 
    {
      result = s;
    }
    return result;
  }
}
