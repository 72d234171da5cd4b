package oracle.sysman.assistants.util;

/**
 * Helpers shared by the install and configuration assistants.
 */
public class InstallUtils
{
  private InstallUtils()
  {
  }

  /**
   * Compares two dotted version strings part by part as numbers ("11.2.0.2" and "11.2.0.10"):
   * negative when v1 is lower, 0 when equal, positive when higher. Missing parts count as 0, so
   * "11.2" equals "11.2.0.0"; a null version is lower than any other.
   */
  public static int compareVersion(String v1, String v2)
  {
    if (v1 == null || v2 == null)
    {
      return v1 == null ? (v2 == null ? 0 : -1) : 1;
    }
    String[] a = v1.trim().split("[._-]");
    String[] b = v2.trim().split("[._-]");
    int n = Math.max(a.length, b.length);
    for (int i = 0; i < n; i++)
    {
      long x = i < a.length ? toNumber(a[i]) : 0;
      long y = i < b.length ? toNumber(b[i]) : 0;
      if (x != y)
      {
        return x < y ? -1 : 1;
      }
    }
    return 0;
  }

  private static long toNumber(String part)
  {
    String digits = part.replaceAll("[^0-9].*$", "");
    if (digits.length() == 0)
    {
      return 0;
    }
    try
    {
      return Long.parseLong(digits);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
