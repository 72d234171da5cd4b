package oracle.sysman.db.provisioning.model.datapump.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The options of a Data Pump export of a database target, as the export procedure reads them: the
 * export type (FULL_DATABASE or SELECTED_SCHEMAS) and its schemas, whether only metadata is
 * exported, the dump and log directory objects, the degree of parallelism and the size of one dump
 * file (in MB).
 */
public class ExportDataBean
{
  private static final Logger s_log = Logger.getLogger(ExportDataBean.class);

  private final String m_targetName;
  private final String m_targetType;

  private String m_exportType;
  private List<String> m_includedSchemas = new ArrayList<String>();
  private boolean m_onlyMetadata;
  private List<DatabaseDirectoryObject> m_dumpDirectoryList = new ArrayList<DatabaseDirectoryObject>();
  private DatabaseDirectoryObject m_logDirectory;
  private int m_degreeOfParallelism = 1;
  private int m_expDumpSize = -1;

  /**
   * @param targetName name of the database target exported from
   * @param targetType its target type
   */
  public ExportDataBean(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * Reads the dump directories from their digests (directory=NAME,file_name=FILE[,max_size=SIZE]),
   * replacing any read before.
   *
   * @throws ProvAppIllegalDataFormatException when a digest is not well formed
   */
  public void parseDumpDirectory(List<String> dumpDirs) throws ProvAppIllegalDataFormatException
  {
    List<DatabaseDirectoryObject> dirs = new ArrayList<DatabaseDirectoryObject>();
    if (dumpDirs != null)
    {
      for (String dumpDir : dumpDirs)
      {
        dirs.add(DatabaseDirectoryObject.createDirectoryObject(dumpDir));
      }
    }
    m_dumpDirectoryList = dirs;
  }

  /**
   * Reads the log directory from its digest.
   *
   * @throws ProvAppIllegalDataFormatException when the digest is missing or not well formed
   */
  public void parseLogDirectory(String logDir) throws ProvAppIllegalDataFormatException
  {
    m_logDirectory = DatabaseDirectoryObject.createDirectoryObject(logDir);
  }

  /**
   * @return true when the target database is an Enterprise Edition database; false when it is not
   *         or its edition can't be found
   */
  public boolean isEnterpriseEdition()
  {
    try
    {
      return ExportDataFactory.instance().getExportTargetData(m_targetName, m_targetType).isDatabaseEE();
    }
    catch (TargetException e)
    {
      s_log.severe("Unable to find the edition of the database " + m_targetName + ": " + e.getMessage(), e);
      return false;
    }
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getExportType()
  {
    return m_exportType;
  }

  public void setExportType(String exportType)
  {
    m_exportType = exportType;
  }

  public List<String> getIncludedSchemas()
  {
    return m_includedSchemas;
  }

  public void setIncludedSchemas(List<String> includedSchemas)
  {
    m_includedSchemas = includedSchemas;
  }

  public boolean isOnlyMetadata()
  {
    return m_onlyMetadata;
  }

  public void setOnlyMetadata(boolean onlyMetadata)
  {
    m_onlyMetadata = onlyMetadata;
  }

  public List<DatabaseDirectoryObject> getDumpDirectoryList()
  {
    return m_dumpDirectoryList;
  }

  public DatabaseDirectoryObject getLogDirectory()
  {
    return m_logDirectory;
  }

  public int getDegreeOfParallelism()
  {
    return m_degreeOfParallelism;
  }

  public void setDegreeOfParallelism(int degreeOfParallelism)
  {
    m_degreeOfParallelism = degreeOfParallelism;
  }

  /**
   * @return the size of one dump file in MB; negative when each directory's own size applies
   */
  public int getExpDumpSize()
  {
    return m_expDumpSize;
  }

  public void setExpDumpSize(int expDumpSize)
  {
    m_expDumpSize = expDumpSize;
  }
}
