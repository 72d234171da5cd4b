package oracle.sysman.db.provisioning.model.datapump.api;

import java.util.List;
import java.util.Map;

/**
 * Read-only view of the export details stored with an export dump component in the software
 * library.
 */
public interface ExportComponentDataDetails
{
  public List<Map<String, String>> getSchemaDetails();

  public List<Map<String, String>> getDumpFileDetails();

  public List<Map<String, String>> getTableSpaceList();

  public String getTotalDumpSize();

  public boolean isMetadataOnly();

  public String getExportType();
}
