package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StmDataTableMetadataTest
{
  @Test
  void anEntryMadeFromAKeyHasTheWholeKey()
  {
    StmDataTableMetadata entry = new StmDataTableMetadata(
        new StmDataTableMetadataPK("host", StmDataTableMetadata.TableType.PERF_DAILY_HISTORICAL, 5L));
    assertEquals(StmDataTableMetadata.TableType.PERF_DAILY_HISTORICAL, entry.getTableType());
    assertEquals(5L, entry.getTenantId());
  }
}
