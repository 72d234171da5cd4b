package oracle.sysman.emInternalSDK.db.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SSHDBConnectDescriptorTest
{
  @Test
  void onlyTheAddressGoesThroughTheTunnelOfEachCall() throws Exception
  {
    SSHDBConnectDescriptor desc = new SSHDBConnectDescriptor(
        "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=db1.example.com)))");

    assertEquals("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=40001))(CONNECT_DATA=(SERVICE_NAME=db1.example.com)))",
                 desc.getSshConnectDescriptor("40001"));
    assertEquals("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=40002))(CONNECT_DATA=(SERVICE_NAME=db1.example.com)))",
                 desc.getSshConnectDescriptor("40002"));
  }
}
