package oracle.sysman.db.migration.model.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * String and list helpers of the migration internal API.
 */
public final class MigrationInternalApiCommonUtil
{
  private MigrationInternalApiCommonUtil()
  {
  }

  /** Whether the string is null, empty or only blanks. */
  public static boolean isNullOrEmpty(String str)
  {
    return str == null || str.trim().length() == 0;
  }

  /** Whether the collection is null or empty. */
  public static boolean isNullOrEmpty(Collection<?> coll)
  {
    return coll == null || coll.isEmpty();
  }

  /**
   * Splits the string at the separator and trims each part, leaving out empty parts; "a, b,,c"
   * with "," gives [a, b, c]. A null or empty string gives an empty list.
   */
  public static List<String> splitStringToList(String str, String separator)
  {
    List<String> list = new ArrayList<String>();
    if (isNullOrEmpty(str))
    {
      return list;
    }
    int from = 0;
    while (from <= str.length())
    {
      int at = str.indexOf(separator, from);
      String part = at < 0 ? str.substring(from) : str.substring(from, at);
      if (part.trim().length() > 0)
      {
        list.add(part.trim());
      }
      if (at < 0)
      {
        break;
      }
      from = at + separator.length();
    }
    return list;
  }
}
