package oracle.sysman.emo.util.dbclone;

/**
 * A directory object, an external file or an archived log destination of the source database:
 * its name, its directory (or value) on the source, its new directory on the clone and, for an
 * external file, its id.
 */
public class DirObjAttributes
{
  public String dirName = "";
  public String dir = "";
  public String newDir = "";
  public String id = "";

  public DirObjAttributes()
  {
  }
}
