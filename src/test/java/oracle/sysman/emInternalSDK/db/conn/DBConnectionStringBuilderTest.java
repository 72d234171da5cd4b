package oracle.sysman.emInternalSDK.db.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DBConnectionStringBuilderTest
{
  @Test
  void aDescriptorParsesBackWhateverLettersItsNamesHold() throws Exception
  {
    // The host holds "port", the service name "ur" and "server".
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    builder.addListener("export01.example.com", "1521");
    builder.setServiceName("ourserver");
    builder.useDedicatedServer();
    builder.useAdmin();
    String descriptor = builder.getConnectDescriptor();

    assertEquals(descriptor.toLowerCase(), DBConnectionStringBuilder.valueOf(descriptor).getConnectDescriptor().toLowerCase());
  }
}
