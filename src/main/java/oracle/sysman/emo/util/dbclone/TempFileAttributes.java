package oracle.sysman.emo.util.dbclone;

/**
 * Attributes of one tempfile of the source database that the clone recreates: its id (the same
 * as the tempFileID of the matching DatabaseFileItem), its tablespace, its size and its
 * autoextend settings (sizes in KB).
 */
public class TempFileAttributes
{
  public String fileID = "";
  public String tableSpace = "";
  public String size = "";
  public String autoExtend = "NO";
  public String nextSize = "";
  public String maxSize = "";

  public TempFileAttributes()
  {
  }
}
