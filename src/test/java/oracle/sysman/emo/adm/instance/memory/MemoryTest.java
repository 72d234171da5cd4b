package oracle.sysman.emo.adm.instance.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
}
