package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Input of the discover and import verbs: the database target (and its host) that loads the
 * directory, the named credentials to use, the directory, whether it is a consolidated replay
 * directory, and the captures and replays to import.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "targetName", "targetType", "dbHostName", "dbCredRef", "dbHostCredRef",
                                  "directoryPath", "consolidatedDirectory", "captures", "replays" })
@XmlRootElement(name = "cliImportData")
public class CliImportData
{
  protected String targetName;
  protected String targetType;
  protected String dbHostName;
  protected CredReferenceType dbCredRef;
  protected CredReferenceType dbHostCredRef;
  protected String directoryPath;
  protected boolean consolidatedDirectory;
  protected CapturesType captures;
  protected ReplaysType replays;

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String value)
  {
    targetName = value;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String value)
  {
    targetType = value;
  }

  public String getDbHostName()
  {
    return dbHostName;
  }

  public void setDbHostName(String value)
  {
    dbHostName = value;
  }

  public CredReferenceType getDbCredRef()
  {
    return dbCredRef;
  }

  public void setDbCredRef(CredReferenceType value)
  {
    dbCredRef = value;
  }

  public CredReferenceType getDbHostCredRef()
  {
    return dbHostCredRef;
  }

  public void setDbHostCredRef(CredReferenceType value)
  {
    dbHostCredRef = value;
  }

  public String getDirectoryPath()
  {
    return directoryPath;
  }

  public void setDirectoryPath(String value)
  {
    directoryPath = value;
  }

  /** Whether the directory is a consolidated replay directory (one subdirectory a capture). */
  public boolean isConsolidatedDirectory()
  {
    return consolidatedDirectory;
  }

  public void setConsolidatedDirectory(boolean value)
  {
    consolidatedDirectory = value;
  }

  public CapturesType getCaptures()
  {
    return captures;
  }

  public void setCaptures(CapturesType value)
  {
    captures = value;
  }

  public ReplaysType getReplays()
  {
    return replays;
  }

  public void setReplays(ReplaysType value)
  {
    replays = value;
  }
}
