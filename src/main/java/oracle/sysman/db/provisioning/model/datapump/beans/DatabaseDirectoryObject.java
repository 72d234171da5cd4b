package oracle.sysman.db.provisioning.model.datapump.beans;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;

/**
 * A database directory object used by a Data Pump export or import: the directory object's name,
 * the file written in it, the largest size of one file (in MB) and the directory's path on the
 * host.
 * <p>
 * The procedure keeps it as a digest string of the form
 * <code>directory=NAME,file_name=FILE[,max_size=SIZE]</code> (the path is not part of it);
 * {@link #digest()} writes that form and {@link #createDirectoryObject(String)} reads it back.
 */
public class DatabaseDirectoryObject
{
  private static final String DIRECTORY_KEY = "directory";
  private static final String FILE_NAME_KEY = "file_name";
  private static final String MAX_SIZE_KEY = "max_size";
  private static final String PAIR_SEP = ",";
  private static final String VALUE_SEP = "=";

  /**
   * The wildcard of a file name that is replaced with the date the job runs.
   */
  private static final String DATE_WILDCARD = "%D";
  private static final String DATE_FORMAT = "ddMMyy_HH_mm";

  private String directoryName;
  private String fileName;
  private String maxSize;
  private String dirPath;

  public DatabaseDirectoryObject()
  {
  }

  /**
   * Reads a directory object from its digest.
   *
   * @throws ProvAppIllegalDataFormatException when the text is empty, a part is not of the form
   *         key=value, a key is unknown, or no directory name is given
   */
  public static DatabaseDirectoryObject createDirectoryObject(String digest)
    throws ProvAppIllegalDataFormatException
  {
    if (digest == null || digest.trim().isEmpty())
    {
      throw new ProvAppIllegalDataFormatException("The directory object is not specified.");
    }
    DatabaseDirectoryObject dir = new DatabaseDirectoryObject();
    for (String pair : digest.split(PAIR_SEP))
    {
      if (pair.trim().isEmpty())
      {
        continue;
      }
      int idx = pair.indexOf(VALUE_SEP);
      if (idx <= 0)
      {
        throw new ProvAppIllegalDataFormatException("The directory object '" + digest +
          "' is not in the format directory=<name>,file_name=<file>[,max_size=<size>].");
      }
      String key = pair.substring(0, idx).trim();
      String value = pair.substring(idx + 1).trim();
      if (DIRECTORY_KEY.equalsIgnoreCase(key))
      {
        dir.setDirectoryName(value);
      }
      else if (FILE_NAME_KEY.equalsIgnoreCase(key))
      {
        dir.setFileName(value);
      }
      else if (MAX_SIZE_KEY.equalsIgnoreCase(key))
      {
        dir.setMaxSize(value);
      }
      else
      {
        throw new ProvAppIllegalDataFormatException("Unknown attribute '" + key +
          "' in the directory object '" + digest + "'.");
      }
    }
    if (dir.getDirectoryName() == null || dir.getDirectoryName().isEmpty())
    {
      throw new ProvAppIllegalDataFormatException("The directory object '" + digest +
        "' does not name a directory.");
    }
    return dir;
  }

  /**
   * @return the digest of the object: directory=NAME,file_name=FILE and, when a size is set,
   *         ,max_size=SIZE
   */
  public String digest()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(DIRECTORY_KEY).append(VALUE_SEP).append(directoryName == null ? "" : directoryName);
    sb.append(PAIR_SEP).append(FILE_NAME_KEY).append(VALUE_SEP).append(fileName == null ? "" : fileName);
    if (maxSize != null && !maxSize.trim().isEmpty())
    {
      sb.append(PAIR_SEP).append(MAX_SIZE_KEY).append(VALUE_SEP).append(maxSize.trim());
    }
    return sb.toString();
  }

  /**
   * @return the file name with the %D wildcard replaced by the current date and time
   *         (DDMMYY_HH_MI); Data Pump's own %U wildcard is left in place
   */
  public String getResolvedFileName()
  {
    if (fileName == null || !fileName.contains(DATE_WILDCARD))
    {
      return fileName;
    }
    String date = new SimpleDateFormat(DATE_FORMAT).format(new Date());
    return fileName.replace(DATE_WILDCARD, date);
  }

  public String getDirectoryName()
  {
    return directoryName;
  }

  public void setDirectoryName(String directoryName)
  {
    this.directoryName = directoryName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * @return the largest size of one file in MB, as text; null or empty when not limited
   */
  public String getMaxSize()
  {
    return maxSize;
  }

  public void setMaxSize(String maxSize)
  {
    this.maxSize = maxSize;
  }

  /**
   * @return the directory's path on the database host, when known
   */
  public String getDirPath()
  {
    return dirPath;
  }

  public void setDirPath(String dirPath)
  {
    this.dirPath = dirPath;
  }

  @Override
  public String toString()
  {
    return digest();
  }
}
