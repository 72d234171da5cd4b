package oracle.sysman.si.core.os.storage.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Extended configuration of the ZFS file systems of a Solaris 11 host. Solaris 11 adds the
 * dedup property to the ones read on Solaris 10; from Solaris 11.1 on the sharing properties
 * are share.nfs and share.smb instead of sharenfs and sharesmb. The dedup ratio is a pool
 * property and is read with zpool.
 */
public class Solaris11U1FilesystemHelper extends SolarisFilesystemHelper
{
  private static final String NFS_SHARE_PROP = "sharenfs";
  private static final String SMB_SHARE_PROP = "sharesmb";
  private static final String U1_NFS_SHARE_PROP = "share.nfs";
  private static final String U1_SMB_SHARE_PROP = "share.smb";

  /** zfs list columns, tab separated; %s and %s are the NFS and SMB sharing properties. */
  private static final String LIST_ZFS_CMD = "/usr/sbin/zfs list -H -t filesystem -o "
      + "name,mountpoint,quota,aclinherit,aclmode,canmount,%s,%s,casesensitivity,normalization,"
      + "rstchown,utf8only,vscan,reservation,checksum,compression,compressratio,copies,primarycache,"
      + "refquota,refreservation,secondarycache,snapdir,version,zoned,xattr,dedup,logbias,"
      + "org.opensolaris.libbe:uuid,usedbysnapshots";
  private static final String LIST_ZPOOL_DEDUP_CMD = "/usr/sbin/zpool list -H -o name,dedupratio";

  // column indexes of LIST_ZFS_CMD
  private static final int NAME = 0, MOUNTPOINT = 1, QUOTA = 2, ACLINHERIT = 3, ACLMODE = 4, CANMOUNT = 5,
      SHARENFS = 6, SHARESMB = 7, CASESENSITIVITY = 8, NORMALIZATION = 9, RSTCHOWN = 10, UTF8ONLY = 11,
      VSCAN = 12, RESERVATION = 13, CHECKSUM = 14, COMPRESSION = 15, COMPRESSRATIO = 16, COPIES = 17,
      PRIMARYCACHE = 18, REFQUOTA = 19, REFRESERVATION = 20, SECONDARYCACHE = 21, SNAPDIR = 22, VERSION = 23,
      ZONED = 24, XATTR = 25, DEDUP = 26, LOGBIAS = 27, BE_UUID = 28, USEDBYSNAPSHOTS = 29,
      COLUMN_COUNT = 30;

  private final Properties requestEnv;

  public Solaris11U1FilesystemHelper(Properties requestEnv)
  {
    super(requestEnv);
    this.requestEnv = requestEnv;
  }

  /**
   * Extended file system configuration of Solaris 11 and 11.1 (sharenfs / sharesmb properties).
   */
  public List<FilesystemExtendedConfig> getSol11FilesystemExtendedConfig() throws FetchletException
  {
    return getExtendedConfig(NFS_SHARE_PROP, SMB_SHARE_PROP);
  }

  /**
   * Extended file system configuration of the later Solaris 11 updates (share.nfs / share.smb).
   */
  public List<FilesystemExtendedConfig> getSol11U1U2FilesystemExtendedConfig() throws FetchletException
  {
    return getExtendedConfig(U1_NFS_SHARE_PROP, U1_SMB_SHARE_PROP);
  }

  private List<FilesystemExtendedConfig> getExtendedConfig(String nfsShareProp, String smbShareProp)
    throws FetchletException
  {
    List<FilesystemExtendedConfig> result = new ArrayList<FilesystemExtendedConfig>();
    String output = Exec.exec(requestEnv, String.format(LIST_ZFS_CMD, nfsShareProp, smbShareProp));
    if (output == null || output.trim().isEmpty())
    {
      return result;
    }
    Map<String, Number> dedupRatios = getPoolDedupRatios();

    for (String line : output.replace("\r", "").split("\n"))
    {
      if (line.trim().isEmpty())
      {
        continue;
      }
      String[] f = line.split("\t", -1);
      if (f.length < COLUMN_COUNT)
      {
        continue;
      }
      String poolName = getPool(f[NAME]);
      Number dedup = isUnset(f[DEDUP]) ? null : Integer.valueOf(isOff(f[DEDUP]) ? 0 : 1);

      FilesystemExtendedConfig config =
        new FilesystemExtendedConfig(f[MOUNTPOINT], sizeOrZero(f[QUOTA]), f[ACLINHERIT], f[ACLMODE],
                                     getMountState(f[CANMOUNT]), f[SHARENFS], f[SHARESMB], f[CASESENSITIVITY],
                                     f[NORMALIZATION], toNumber(f[RSTCHOWN]), toNumber(f[UTF8ONLY]), toNumber(f[VSCAN]),
                                     null, null, null, null, sizeOrZero(f[RESERVATION]), f[CHECKSUM], f[COMPRESSION],
                                     ratio(f[COMPRESSRATIO]), copies(f[COPIES]), f[PRIMARYCACHE],
                                     sizeOrZero(f[REFQUOTA]), sizeOrZero(f[REFRESERVATION]), f[SECONDARYCACHE],
                                     f[SNAPDIR], f[VERSION], toNumber(f[ZONED]), toNumber(f[XATTR]), dedup,
                                     dedupRatios.get(poolName), f[LOGBIAS], null, poolName,
                                     isUnset(f[BE_UUID]) ? null : f[BE_UUID], sizeOrZero(f[USEDBYSNAPSHOTS]));
      result.add(config);
    }
    return result;
  }

  /** pool name to its dedup ratio ("1.00x" gives 1.0). */
  private Map<String, Number> getPoolDedupRatios() throws FetchletException
  {
    Map<String, Number> ratios = new HashMap<String, Number>();
    String output = Exec.exec(requestEnv, LIST_ZPOOL_DEDUP_CMD);
    if (output == null)
    {
      return ratios;
    }
    for (String line : output.replace("\r", "").split("\n"))
    {
      String[] f = line.trim().split("\\s+");
      if (f.length >= 2)
      {
        Number ratio = ratio(f[1]);
        if (ratio != null)
        {
          ratios.put(f[0], ratio);
        }
      }
    }
    return ratios;
  }

  private static String getPool(String fsName)
  {
    int index = fsName.indexOf('/');
    return index != -1 ? fsName.substring(0, index) : fsName;
  }

  private static boolean isUnset(String value)
  {
    return value == null || value.isEmpty() || "-".equals(value);
  }

  private static boolean isOff(String value)
  {
    return "off".equalsIgnoreCase(value);
  }

  /** A size in bytes; "none", "0" and "-" give 0. */
  private long sizeOrZero(String value)
  {
    if (isUnset(value) || isNone(value) || "0".equals(value))
    {
      return 0;
    }
    try
    {
      return StorageConversionUtils.readableSizeToBytes(value);
    }
    catch (IllegalArgumentException e)
    {
      return 0;
    }
  }

  /** on / off (yes / no...) as 1 / 0; null when not set or unknown. */
  private static Number toNumber(String value)
  {
    if (isUnset(value))
    {
      return null;
    }
    try
    {
      return StorageConversionUtils.stringToBoolean(value) ? 1 : 0;
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }

  /** A ratio such as "1.50x" as a number; null when not a ratio. */
  private static Number ratio(String value)
  {
    if (isUnset(value))
    {
      return null;
    }
    String number = value.endsWith("x") ? value.substring(0, value.length() - 1) : value;
    try
    {
      return Double.valueOf(number);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  private static int copies(String value)
  {
    try
    {
      return isUnset(value) ? 0 : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
