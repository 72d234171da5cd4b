/*
 * Validates header strings and returns them with CR and LF removed, or null when the value is
 * null, empty or, for tenants, lacks a dot past the first character.
 */
package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.util;

public class HeaderUtil
{
  public static boolean isValidTenant(String headerValue)
  {
    boolean isValid = false;

    // A dot at index 0, as in ".b", is rejected, while "a.b" passes.
    if (isValidHeader(headerValue) && (headerValue.indexOf(".") > 0))
      isValid = true;

    return isValid;
  }

  public static boolean isValidHeader(String headerValue)
  {
    boolean isValid = false;

    if ((headerValue != null) && (!headerValue.isEmpty()))
      isValid = true;

    return isValid;
  }

  public static String getValidTenant(String headerValue)
  {
    String tenant = null;

    if (isValidTenant(headerValue)) {
      tenant = getValidHeader(headerValue);
    }
    return tenant;
  }

  public static String getValidHeader(String headerValue)
  {
    String returnValue = null;

    if (isValidHeader(headerValue))
    {
      // Stripping happens after validation, so "\r\n" alone yields an empty string, not null.
      headerValue = headerValue.replaceAll("\n", "");
      headerValue = headerValue.replaceAll("\r", "");

      returnValue = headerValue;
    }

    return returnValue;
  }
}
