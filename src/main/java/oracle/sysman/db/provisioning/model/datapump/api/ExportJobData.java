package oracle.sysman.db.provisioning.model.datapump.api;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Details of a finished data pump export job, read from the job's master table in the exported
 * database: dump files, schemas, tablespaces and times.
 */
public interface ExportJobData
{
  public List<Map<String, String>> getDumpFileDetails() throws SQLException;

  public List<Map<String, String>> getSchemaDetails() throws SQLException;

  public List<Map<String, Object>> getTableSpaceList(List<String> schemaList) throws SQLException;

  public Map<String, List<Map<String, String>>> getDataFileDetails() throws SQLException;

  public Boolean isTableColumnEncrypted() throws SQLException;

  public String getTotalDumpSize() throws SQLException;

  public Map<String, String> getDumpStartEndTime() throws SQLException;

  /**
   * Drops the job's metadata (its master table) from the exported database.
   */
  public void clearDumpMetadataFromDatabase() throws SQLException;
}
