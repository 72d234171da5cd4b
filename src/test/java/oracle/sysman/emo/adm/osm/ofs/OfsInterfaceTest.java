package oracle.sysman.emo.adm.osm.ofs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class OfsInterfaceTest
{
  @Test
  void deletingAClusterFlexFileSystemRemovesItsRegistryEntryOnce()
  {
    Volume vol = new Volume();
    vol.setVolumeDevice("/dev/asm/vol1-123");
    OracleFileSystem ofs = new OracleFileSystem();
    ofs.setMountPoint("/acfs1");
    ofs.setPrimaryVolume(vol);
    ofs.setClusterAsm(true);

    assertEquals(List.of("/u01/grid/bin/srvctl remove filesystem -device /dev/asm/vol1-123",
                         "/sbin/acfsutil rmfs /dev/asm/vol1-123",
                         "/sbin/acfsutil registry -d /dev/asm/vol1-123"),
                 OfsInterface.deleteFlexOFS(ofs, false, "/u01/grid"));
  }

  @Test
  void aChildSnapshotWithoutCreationTimeKeepsItsReadWriteAttribute()
  {
    Snapshot snap = OfsInterface.makeSnapshot(new String[] { "snap1", "parent1", "", "RW" }, true, true);
    assertEquals("parent1", snap.getParentName());
    assertTrue(snap.isAttributeReadWrite());
  }
}
