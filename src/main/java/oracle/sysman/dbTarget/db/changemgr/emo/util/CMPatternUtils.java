package oracle.sysman.dbTarget.db.changemgr.emo.util;

/**
 * Checks of the object name patterns (name prefixes) that change management scope
 * specifications hold and turn into LIKE expressions.
 */
public final class CMPatternUtils
{
  private CMPatternUtils()
  {
  }

  /**
   * Whether the pattern holds only what may appear in a database object name and the LIKE
   * wildcards: letters, digits, '_', '$', '#' and '%'. Anything else (quotes, blanks, operators,
   * comment marks) could change the SQL the pattern is put into, and is refused.
   */
  public static boolean isSecureNamePattern(String pattern)
  {
    if (pattern == null)
      return false;
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '%'))
        return false;
    }
    return true;
  }
}
