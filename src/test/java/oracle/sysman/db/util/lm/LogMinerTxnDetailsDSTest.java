package oracle.sysman.db.util.lm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.lm.LogMinerMsg;

import org.junit.jupiter.api.Test;

/**
 * The operations table of one transaction found by a LogMiner search.
 */
class LogMinerTxnDetailsDSTest
{
  @Test
  void aTransactionWithNoOperationsShowsNoRows()
  {
    LogMinerTxnDetailsDS ds = new LogMinerTxnDetailsDS(null, ResourceBundle.getBundle(LogMinerMsg.class.getName()));
    for (int row = 0; row < ds.getRowCount(); row++)
      for (int col = 0; col < ds.getColumnCount(); col++)
        ds.getDataAt(row, col);
    assertEquals(0, ds.getRowCount());
  }
}
