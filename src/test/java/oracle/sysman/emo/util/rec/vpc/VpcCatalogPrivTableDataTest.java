package oracle.sysman.emo.util.rec.vpc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.PageRequest;

import oracle.cabo.ui.data.DataObjectList;

import org.junit.jupiter.api.Test;

/**
 * The table of databases a virtual private catalog user may use.
 */
class VpcCatalogPrivTableDataTest
{
  @Test
  void aTableWithoutRowsShowsAnEmptyPage()
  {
    VpcCatalogPrivTableData table =
      new VpcCatalogPrivTableData(PageRequest.page(PageRequest.request(PageRequest.parse("target=sales"))), null);
    DataObjectList rows = table.getPartialTableData();
    assertEquals(0, rows.getLength());
  }
}
