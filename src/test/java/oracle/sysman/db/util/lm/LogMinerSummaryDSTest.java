package oracle.sysman.db.util.lm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.lm.LogMinerMsg;

import org.junit.jupiter.api.Test;

/**
 * The per-user summary table of a LogMiner search.
 */
class LogMinerSummaryDSTest
{
  @Test
  void aSearchWithNoUserSummaryRendersItsTableRow()
  {
    LogMinerSummaryDS ds = new LogMinerSummaryDS(null, ResourceBundle.getBundle(LogMinerMsg.class.getName()));
    for (int row = 0; row < ds.getRowCount(); row++)
      for (int col = 0; col < ds.getColumnCount(); col++)
        assertEquals("", ds.getDataAt(row, col));
  }
}
