/*
 * Represents an interest as an activity paired with a target type, compared without regard to case
 * so that it can key hash-based collections. Instances are created only through getInstance.
 */
package oracle.sysman.emo.rac.commands;

public class Interest
{
  public static final String ALL_TARGET_TYPE = "ALL";
  public static final String ALL_ACTIONS = "ALL";
  private String activity;
  private String targetType;

  /**
   * Both fields must be non-null, since equals and hashCode dereference them.
   */
  private Interest(String activity, String targetType)
  {
    this.activity = activity;
    this.targetType = targetType;
  }

  private Interest(String activity) {
    this(activity, "ALL");
  }

  public static Interest getInstance(String activity, String targetType) {
    return new Interest(activity, targetType);
  }

  /**
   * Activity and target type are compared without regard to case.
   */
  public boolean equals(Object anObject)
  {
    if (this == anObject) {
      return true;
    }
    if (anObject instanceof Interest) {
      Interest anotherInterest = (Interest)anObject;
      if ((this.activity.equalsIgnoreCase(anotherInterest.activity)) && (this.targetType.equalsIgnoreCase(anotherInterest.targetType)))
      {
        return true;
      }
    }
    return false;
  }

  public int hashCode()
  {
    int hash = 7;
    // Because the two folded hashes are added, swapping activity and target type gives the same
    // hash, but equals still tells the two apart.
    hash = 31 * hash + foldedHash(this.activity) + foldedHash(this.targetType);
    return hash;
  }

  private static int foldedHash(String s)
  {
    int h = 0;
    for (int i = 0; i < s.length(); ) {
      int cp = s.codePointAt(i);
      // Folding each code point to upper case and then to lower case makes "Start" and "START"
      // hash alike, matching the case-insensitive equals.
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
      i += Character.charCount(cp);
    }
    return h;
  }
}
