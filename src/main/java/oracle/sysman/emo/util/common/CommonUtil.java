package oracle.sysman.emo.util.common;

/**
 * Small text helpers shared by the migration and provisioning code.
 */
public class CommonUtil
{
  private CommonUtil()
  {
  }

  /**
   * Joins the elements' string forms with the separator, e.g. {a, b} and "#####" give
   * "a#####b". A null or empty array gives "", a null element gives "null".
   */
  public static String arrayToString(Object[] values, String separator)
  {
    if (values == null || values.length == 0)
    {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < values.length; i++)
    {
      if (i > 0)
      {
        sb.append(separator);
      }
      sb.append(String.valueOf(values[i]));
    }
    return sb.toString();
  }

  /**
   * Comma separated, e.g. the values of an enum for a "valid values" message: "A, B, C".
   */
  public static String arrayToStringCSV(Object[] values)
  {
    return arrayToString(values, ", ");
  }
}
