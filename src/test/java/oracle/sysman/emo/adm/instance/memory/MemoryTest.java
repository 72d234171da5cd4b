package oracle.sysman.emo.adm.instance.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The memory page's values read from the target instance (sample: example/adm-emo-memory.sql). */
class MemoryTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-memory.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostReadsTheSgaSizesFromTheParametersAndItsFixedPartsFromTheSga() throws Exception
  {
    // the page's object, initialized by the host as the page does it
    Memory memory = (Memory) host.run("bean", Memory.class.getName(), "initializeAll", "EMConnection=@repos");
    // the fixed size and the redo buffers, summed by the database, read as a whole number of bytes
    assertEquals(8900280 + 7639040, ((MemoryAttributes) memory.getCurrentAttributes()).offsetForSga);
    assertEquals("AUTO", memory.getSGATuningType());
    assertEquals("2048MB 3072MB", memory.getSGATargetSize() + memory.getSGATargetSizeUnit() + " " + memory.getSGAMaxSize() + memory.getSGAMaxSizeUnit());
    // the target less the pools' current sizes (544 + 1456 + 16 + 16 MB)
    assertEquals("16", memory.getOtherSize());
  }

  @Test
  void theAdviceIsStillAvailableWhenThePageChecksAgain() throws Exception
  {
    Memory memory = (Memory) host.run("bean", Memory.class.getName(), "initializeAll", "EMConnection=@repos");
    try (Statement st = host.repository().createStatement())
    {
      st.execute("INSERT INTO V$SHARED_POOL_ADVICE (SHARED_POOL_SIZE_FOR_ESTIMATE, ESTD_LC_TIME_SAVED_FACTOR) VALUES (512, 0.98), (544, 1)");
    }
    assertEquals(Memory.ADVICE_AVAILABLE, memory.refreshIsSharedPoolAdviceAvailable());
    assertEquals(Memory.ADVICE_AVAILABLE, memory.refreshIsSharedPoolAdviceAvailable());
  }

  @Test
  void theNewSizeFieldSubmittedUnchangedKeepsTheCurrentSizeTheDisablePageStartsFrom() throws Exception
  {
    Memory memory = (Memory) host.run("bean", Memory.class.getName(), "initializeAll", "EMConnection=@repos");
    SGAComponentsDataSource sga = new SGAComponentsDataSource();
    sga.setMemoryObject(memory);
    sga.setIsDisableAutoTuningPage(true);
    sga.initializeDisableAutoTuningPage();
    // the shared pool's size and unit field, rendered and submitted as it is
    Object size = sga.getDataAt(0, 3, 0), unit = sga.getDataAt(0, 3, 1);
    sga.setDataAt(size, 0, 3, 0);
    sga.setDataAt(unit, 0, 3, 1);
    assertEquals("544MB", memory.getSharedPoolSize() + memory.getSharedPoolSizeUnit());
  }
}
