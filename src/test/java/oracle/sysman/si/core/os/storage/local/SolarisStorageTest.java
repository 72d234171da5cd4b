package oracle.sysman.si.core.os.storage.local;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SolarisStorageTest
{
  private static final String SOLARIS = "oracle.sysman.si.core.os.impl.Solaris10HostImpl";

  @TempDir
  Path dir;

  @Test
  void aHostWithoutZfsVolumesHasNoVolumeRows() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol1.example.com\n"
        + "$ /usr/sbin/zfs list -H -t vol -o name,volsize,creation,volblocksize,reservation,checksum,compression,copies,"
        + "primarycache,refreservation,secondarycache,snapdir,version,logbias,org.opensolaris.libbe:uuid,compressratio | tr '\\t' ',';\n"
        + "no datasets available\n\n"
        + "$ /usr/sbin/zfs list -H -t vol -o name,volsize | tr '\\t' ',';\nno datasets available\n\n"
        + "$ /usr/bin/iostat -En\n$ /usr/sbin/mpathadm list lu\n$ /usr/bin/iostat -nx\n");
    assertTrue(((List<?>) SiSession.run(file, "call", SOLARIS, "getVolumeTargetComponentConfig", "@si")).isEmpty());
    assertTrue(((List<?>) SiSession.run(file, "call", SOLARIS, "getVolumeExtendedConfig", "@si")).isEmpty());
  }

  @Test
  @SuppressWarnings("unchecked")
  void anNfsServerWithoutAHostEntryHasNoVendor() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol1.example.com\n"
        + "$ cat /etc/mnttab\n10.0.0.5:/export\t/mnt/data\tnfs\trw,xattr\t1700000000\n"
        + "$ /usr/sbin/ping '10.0.0.5'\n10.0.0.5 is alive\n"
        + "$ /usr/bin/getent hosts '10.0.0.5'\n$? 2\n"
        + "$ /usr/sbin/zfs list -H -t filesystem -o name,recordsize,mountpoint,available,mounted,creation,quota,aclinherit,aclmode,"
        + "canmount,sharenfs,sharesmb,casesensitivity,normalization,rstchown,utf8only,vscan,reservation,checksum,compression,copies,"
        + "primarycache,refquota,refreservation,secondarycache,snapdir,version,zoned,xattr,logbias,org.opensolaris.libbe:uuid,"
        + "compressratio,usedbysnapshots,rdonly | tr '\\t' ',';\n");
    List<FilesystemTargetComponentConfig> fs =
        (List<FilesystemTargetComponentConfig>) SiSession.run(file, "call", SOLARIS, "getFilesystemTargetComponentConfig", "@si");
    assertEquals(1, fs.size());
    assertEquals("10.0.0.5", fs.get(0).getNFSServer());
    assertNull(fs.get(0).getVendor());
  }
}
