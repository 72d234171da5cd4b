package oracle.sysman.emo.adm.instance.recovery;

/**
 * One archive log destination (a LOG_ARCHIVE_DEST_n parameter) as the recovery settings page shows
 * and edits it: the destination, its status, binding (MANDATORY or OPTIONAL), target (PRIMARY,
 * STANDBY or LOCAL), reopen time in seconds and quota. The initializers fill every field with a
 * string, "" where the database gives none.
 */
public class LogArchiveDestStruct implements Cloneable
{
  public String destination = "";
  public String status = "";
  public String binding = "";
  public String target = "";
  public String reopen_secs = "";
  public String quota = "";

  public LogArchiveDestStruct()
  {
  }

  /**
   * Field by field copy (all fields are Strings).
   */
  @Override
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // cannot happen: this class implements Cloneable
      throw new InternalError(e.toString());
    }
  }
}
