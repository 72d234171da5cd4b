package oracle.sysman.db.discovery.testconn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.junit.jupiter.api.Test;

/** The connection test of the selected storage instance targets, as the discovery pages run it. */
class ASMTargetConnectionTesterTest
{
  /**
   * A request thread that is interrupted while it waits for the results gets a failure line for
   * the result it could not take, instead of an exception.
   */
  @Test
  void anInterruptedWaitReportsAFailedTest()
  {
    TargetEntity asm = new TargetEntity(new TargetInstance("osm_instance", "+ASM1_db01.example.com"));
    asm.setIsSelected(true);
    asm.setMonitorPassword("asmsnmp");
    TargetEntityList targets = new TargetEntityList();
    targets.getTargetEntities().add(asm);
    List<String> errors;
    Thread.currentThread().interrupt();
    try
    {
      errors = ASMTargetConnectionTester.newInstance(targets).testConnection(null);
    }
    finally
    {
      Thread.interrupted();
    }
    assertEquals(List.of("Test connection failed."), errors);
  }
}
