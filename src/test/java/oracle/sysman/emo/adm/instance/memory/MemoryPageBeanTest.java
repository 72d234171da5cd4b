/*
 * Checks MemoryPageBean's validation of the memory target. errorsFor sets the sample property,
 * builds and initializes a Memory through the host, overrides its target, and returns the error
 * table the page fills, keyed by label name.
 */
package oracle.sysman.emo.adm.instance.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.ResourceBundle;

import console.host.Host;
import oracle.sysman.db.rsc.inst.MemoryMsg;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The memory page's check of the values the user enters, with the page's messages (example/adm-emo-memory.sql). */
class MemoryPageBeanTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private Hashtable<?, ?> errorsFor(String memoryTarget) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-emo-memory.sql");
    Memory memory = (Memory) host.run("bean", Memory.class.getName(), "initializeAll", "EMConnection=@repos");
    memory.setMemoryTarget(memoryTarget);
    MemoryPageBean page = new MemoryPageBean();
    page.setMemObj(memory);
    page.setMsgBundle(ResourceBundle.getBundle(MemoryMsg.class.getName()));
    Hashtable<?, ?> errors = new Hashtable<>();
    // The second table is passed empty and not kept; only the errors table is returned.
    page.validateEnableMemoryTargetAutoTuningInput(errors, new Hashtable<>());
    return errors;
  }

  @Test
  void aWrongMemoryTargetShowsItsMessage() throws Exception
  {
    // Non-numeric text and zero fail with different messages, each looked up under the
    // MEMORY_TARGET label.
    assertEquals("Must be a number.", errorsFor("abc").get(MemoryPageBean.labelNames[MemoryAttributes.MEMORY_TARGET]));
    assertEquals("The memory target size cannot be 0 while automatic memory management is enabled.",
                 errorsFor("0").get(MemoryPageBean.labelNames[MemoryAttributes.MEMORY_TARGET]));
  }
}
