package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The script that starts the replay clients on a client host. */
class ReplayClientHostsDataSourceTest
{
  @Test
  void aNetworkShareKeepsItsLeadingBackslashesInTheScript()
  {
    ReplayClientHostsDataSource hosts = new ReplayClientHostsDataSource();
    Object[] row = new Object[ReplayClientHostsDataSource.COLUMN_SIZE];
    row[ReplayClientHostsDataSource.COLUMN_INDEX_CLIENT_COUNT] = Integer.valueOf(1);
    row[ReplayClientHostsDataSource.COLUMN_INDEX_ORACLE_HOME] = "C:\\app\\client";
    row[ReplayClientHostsDataSource.COLUMN_INDEX_REPLAY_DIRECTORY] = "\\\\fileserver\\rat";
    String script = hosts.getStartClientScript(row);
    // Inside q{} two backslashes stand for one, so the share's two need four.
    assertTrue(script.contains("chdir q{\\\\\\\\fileserver\\\\rat}"), script);
  }
}
