package oracle.sysman.db.provcommon.pojo.util;

/**
 * Names the working directories the provisioning procedures create on the hosts they run on: a
 * directory of its own for each run, below the base directory the user gave.
 */
public class DbProvCommonWorkDirUtil
{
  /**
   * Whose working directory it is: the source (reference) host's or the destination host's.
   */
  public enum DIR_TYPE
  {
    src,
    dest
  }

  /** Base directory used when none is given. */
  public static final String DEFAULT_BASE_DIR = "/tmp";

  private DbProvCommonWorkDirUtil()
  {
  }

  /**
   * Builds the working directory of a run: BASE/PROCTYPE_TYPE_TIMESTAMP, for example
   * /u01/work/sidb_src_1700000000000. The path uses '/'; callers turn it into the host's native
   * form.
   *
   * @param baseDir the directory given by the user; /tmp when null or empty
   * @param procType short name of the procedure (sidb, siha, rac ...)
   * @param dirType whose directory it is
   */
  public static String getDirectoryPath(String baseDir, String procType, DIR_TYPE dirType)
  {
    String base = DbProvCommonUtil.isNullOrEmpty(baseDir) ? DEFAULT_BASE_DIR : baseDir.trim();
    while (base.length() > 1 && (base.endsWith("/") || base.endsWith("\\")))
    {
      base = base.substring(0, base.length() - 1);
    }
    StringBuilder name = new StringBuilder();
    if (!DbProvCommonUtil.isNullOrEmpty(procType))
    {
      name.append(procType).append('_');
    }
    name.append(dirType == null ? DIR_TYPE.src.name() : dirType.name());
    name.append('_').append(System.currentTimeMillis());
    return base.endsWith("/") ? base + name : base + "/" + name;
  }
}
