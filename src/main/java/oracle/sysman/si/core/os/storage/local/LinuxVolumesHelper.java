/*
 * Collects three kinds of Linux volume metrics by running shell commands through Exec and parsing
 * their text output: per-volume configuration, I/O statistics, and LVM extended configuration.
 * Configuration and statistics both start from the fdisk listing. readDiskName, createVolTgtMap
 * and getBlockDevice turn that listing into a map from each device's base name (such as "sda1") to
 * its full path. That base name is the key for joining smartctl, iostat and the /dev/disk/by-id
 * and by-path symlink listings. Extended configuration instead joins lvs rows with dmsetup
 * read-ahead values through a "vg-lv" key. Nothing is cached, so each public call reruns its
 * commands.
 */
package oracle.sysman.si.core.os.storage.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.VolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.storage.common.utils.HostStorageUtils;
import oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils;
import oracle.sysman.si.core.os.storage.local.common.DiskSubType;
import oracle.sysman.si.core.os.storage.local.common.DiskType;
import oracle.sysman.si.core.os.storage.local.parsers.IOStatCommandParser;
import oracle.sysman.si.core.os.storage.lvm.util.LvmUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

public class LinuxVolumesHelper
{
  /**
   * Request environment passed to every Exec call; it also supplies the Volumes and
   * NumberOfVolumes properties that filter statistics, and the OEL5 check.
   */
  private Properties requestEnv;
  private static final String OEL5_PREFIX = "/usr";
  /**
   * The device base name is appended, so "sda" becomes "/usr/sbin/smartctl -H /dev/sda".
   */
  private static final String GET_VOL_STATUS_CMD = OEL5_PREFIX + "/sbin/smartctl -H /dev/";
  private static final String NMR_GET_VOL_STATUS_CMD = NmrCommand.getNmrPath() + " VOL_STATE_CMD /dev/";
  private static final String DISK_TYPE_CMD = "ls -l /dev/disk/by-path/";

  private static final String EMPTY_STRING = "";
  private static final String VOL_FDISK_CMD = "/sbin/fdisk -l";
  private static final String NMR_FDISK_CMD = NmrCommand.getNmrPath() + " FDISK_CMD";
  private static final String SLASH_SEPARATOR = "/";

  private static final String CHECK_SAN_CONFIG = "ls /dev/disk/";
  private static final String DISK_LUN_GUID_CMD = "ls -l /dev/disk/by-id/";

  private static final String LIST_VOL_STAT_IOSTAT_DISK_UTIL_CMD = "/usr/bin/iostat -k";
  private static final String LIST_VOL_STAT_EXT_IOSTAT_DISK_UTIL_CMD = "/usr/bin/iostat -x";
  
  private static final String DEVICE_VENDOR_CMD = OEL5_PREFIX + "/sbin/smartctl -a /dev/";
  private static final String NMR_DEVICE_VENDOR_CMD = NmrCommand.getNmrPath() + " VOL_VENDOR_CMD /dev/";

  /**
   * Splits one "ls -l" symlink line: group 7 is the link name and group 9 is the rest, "->
   * ../../sda", whose text after the last slash is the device base name.
   */
  private static final String REGEX_DISK_SIM_LINK = "([lrwx.]+)(\\s+)(\\d+)(\\s+)([a-zA-Z0-9\\s]+)([:0-9\\s]+)(\\S+)(\\s+)([\\S\\s]+)";

  /**
   * This and the lvs command print headerless rows separated by "|", which exec splits on that
   * character.
   */
  private static final String LIST_VOL_READAHEAD_CFG_CMD = "/sbin/dmsetup info -c --noheading --separator \"|\" -o name,read_ahead";
  private static final String NMR_VOL_READAHEAD_CFG_CMD = NmrCommand.getNmrPath() + " VOL_READAHEAD_CFG_CMD";

  private static final String LIST_OEL6_VOL_EXTENDED_CFG_CMD = "/sbin/lvs --noheading --separator \"|\" " +
                                                  "-a -o lv_uuid,lv_name,lv_major,lv_minor,lv_kernel_major,lv_kernel_minor," + 
                                                  "lv_kernel_read_ahead,seg_count,lv_tags,vg_name";
  /**
   * Differs from the OEL6 form only by the /usr prefix, giving /usr/sbin/lvs.
   */
  private static final String LIST_OEL5_VOL_EXTENDED_CFG_CMD = OEL5_PREFIX + LIST_OEL6_VOL_EXTENDED_CFG_CMD;
  private static final String NMR_OEL5_VOL_EXTENDED_CFG_CMD = NmrCommand.getNmrPath() + " OEL5_VOL_EXTENDED_CFG_CMD";
  private static final String NMR_OEL6_VOL_EXTENDED_CFG_CMD = NmrCommand.getNmrPath() + " OEL6_VOL_EXTENDED_CFG_CMD";
                                                     
  public LinuxVolumesHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * Builds one config per distinct base name found in fdisk output, adding size, disk type and
   * subtype, vendor, LVM origin, LUN id and a local flag to each; result order follows HashMap
   * iteration.
   */
  public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig() throws FetchletException
  {
    List<VolumeTargetComponentConfig> volumeTargetConfigs = new ArrayList<VolumeTargetComponentConfig>();

    String output = Exec.exec(requestEnv, VOL_FDISK_CMD, NMR_FDISK_CMD);
    Map<String, String> volTgtMap = new HashMap<String, String>();
    String[] lines = output.split("\n");
    String line;

    Map<String, Long> deviceSizeMap = new HashMap<String, Long>();
    String devPath;

    for (int i = 0; i < lines.length; i++)
    {
      line = lines[i].trim();

      // Header lines such as "Disk /dev/sda: 500.1 GB, 500107862016 bytes" give the path
      // "/dev/sda"; a header does not start with "/", so the partition branch below never sees it
      // too.
      if (line.startsWith("Disk /"))
      {
        devPath = readDiskName(line, ":,");
        volTgtMap = createVolTgtMap(volTgtMap, devPath);
        // Sizes share the base-name key with volTgtMap, so a line whose size cannot be parsed
        // stores null, which is passed on as the volume size.
        deviceSizeMap.put(getBlockDevice(devPath), getVolumeSizeFromLine(line));
      }

      if (line.startsWith("/"))
      {
        devPath = readDiskName(line, " ");
        volTgtMap = createVolTgtMap(volTgtMap, devPath);
        deviceSizeMap.put(getBlockDevice(devPath), getVolumeSizeFromLine(line));
      }
    }

    // Both lookups are empty unless by-id and by-path both exist under /dev/disk, so on such hosts
    // the LUN id is null and the type falls back to the path rule in getDiskType.
    Map<String, String> diskLunGuidMap = fetchDiskLUNGuidMap(requestEnv);
    Map<String, DiskType> diskTypeMap = fetchDiskTypeMap(requestEnv);

    String guid, path, type, vendor, subType;
    Long size;
    String originId;

    for (Map.Entry<String, String> entry : volTgtMap.entrySet())
    {
      guid = entry.getKey();
      path = entry.getValue();

      size = deviceSizeMap.get(guid);

      type = getDiskType(path, guid, diskTypeMap);
      originId = null;
      subType = getDiskSubType(path);

      vendor = getVendor(guid, output);

      if("LVM".equals(subType))
      {
        // For an LVM entry under /dev/mapper, everything before the first single dash is recorded
        // as the origin, so "vg01-lv_root" gives "vg01". Doubled dashes inside the volume group
        // name are read as one dash.
        int dashIndex = guid.indexOf('-');
        // Worked case: "my--vg-lv" has its first dash at 2, which is followed by another dash, so
        // the search resumes at 4 and stops at 6, giving "my--vg" and then "my-vg".
        while (dashIndex >= 0 && dashIndex + 1 < guid.length() && guid.charAt(dashIndex + 1) == '-')
        {
          dashIndex = guid.indexOf('-', dashIndex + 2);
        }
        if (dashIndex >= 0)
        {
          originId = guid.substring(0, dashIndex).replace("--", "-");
        }
      }
      
      VolumeTargetComponentConfig volume = new VolumeTargetComponentConfig(guid, path, diskLunGuidMap.get(guid), type,
                                                                           subType, originId, size, isLocalVolume(type),
                                                                           vendor, null, null);

      volumeTargetConfigs.add(volume);

    }

    return volumeTargetConfigs;
  }

  /**
   * Runs "smartctl -a" on the device and returns the first word after "Vendor:" or "Device:" from
   * the first matching line, so "Vendor:   HP   X" gives "HP"; partitions and non-matching output
   * give null.
   */
  private String getVendor(String id, String output) throws FetchletException
  {
    String vendor = null;

    // isPartition counts any name ending in a digit, so "sda1" and also "dm-0" are skipped here.
    if (isPartition(id) == false)
    {
      Pattern pattern = Pattern.compile("(.*)(Vendor|Device)(:)(.*)");
      String cmd = DEVICE_VENDOR_CMD.concat(id);
      String nmrCmd = NMR_DEVICE_VENDOR_CMD.concat(id);

      output = Exec.execCommandResult(requestEnv, new String[]
      { cmd }, new String[] { nmrCmd }, null, 60, false, false).getStdout();

      String[] rows = output.split("\n");

      for (String row : rows)
      {
        Matcher m = pattern.matcher(row);
        if (m.matches())
        {
          vendor = (m.group(4).trim()).split("\\s+")[0];
          break;
        }
      }
    }

    return vendor;
  }

  /**
   * Joins iostat rates with fdisk devices, tags each with its smartctl health, and returns faulted
   * volumes first, followed by healthy ones limited by NumberOfVolumes and the Volumes property.
   */
  public List<VolumeStatistics> getVolumeStatistics() throws FetchletException
  {
    List<VolumeStatistics> stats = new ArrayList<VolumeStatistics>();

    String userIpVolumes = requestEnv.getProperty("Volumes");
    String[] userVolumesArr = HostStorageUtils.parseVolumesUserInput(userIpVolumes);

    String readWritePerKbForBlockDevice = Exec.exec(requestEnv, LIST_VOL_STAT_IOSTAT_DISK_UTIL_CMD);
    // Both iostat maps are keyed by device name as printed by iostat, which must equal the fdisk
    // base name for the join below to find a device.
    Map<String, List<Double>> mapReadWriteKBSForBlockDevice = new IOStatCommandParser().parse(readWritePerKbForBlockDevice);
    String readWriteOpsForBlockDevice = Exec.exec(requestEnv, LIST_VOL_STAT_EXT_IOSTAT_DISK_UTIL_CMD);
    Map<String, List<Double>> mapReadWriteOpsForBlockDevice = new IOStatCommandParser().parse(readWriteOpsForBlockDevice);

    String output = Exec.exec(requestEnv, VOL_FDISK_CMD, NMR_FDISK_CMD);
    Map<String, String> volTgtMap = new HashMap<String, String>();
    String[] lines = output.split("\n");

    String devPath;
    String line;

    List<VolumeStatistics> faultedVolstats = new ArrayList<VolumeStatistics>();

    for (int i = 0; i < lines.length; i++)
    {
      line = lines[i].trim();

      if (line.startsWith("Disk /"))
      {
        devPath = readDiskName(line, ":,");
        volTgtMap = createVolTgtMap(volTgtMap, devPath);
      }

      if (line.startsWith("/"))
      {
        devPath = readDiskName(line, " ");
        volTgtMap = createVolTgtMap(volTgtMap, devPath);
      }
    }

    String deviceMapper;

    for (Map.Entry<String, String> entry : volTgtMap.entrySet())
    {
      deviceMapper = entry.getKey();

      // Devices absent from the extended iostat output get no statistics row at all.
      if (!mapReadWriteOpsForBlockDevice.containsKey(deviceMapper))
      {
        continue;
      }

      List<Double> listReadWriteOpsForBlockDevice = mapReadWriteOpsForBlockDevice.get(deviceMapper);

      // In the "-x" row, positions 2 and 3 are the read and write operations per second; in the
      // "-k" row, positions 1 and 2 are the read and write kilobytes per second.
      double readOpsPerSecond = listReadWriteOpsForBlockDevice.get(2);
      double writeOpsPerSecond = listReadWriteOpsForBlockDevice.get(3);

      List<Double> listReadWriteKbsForBlockDevice = mapReadWriteKBSForBlockDevice.get(deviceMapper);

      double readKbsPerSecond = listReadWriteKbsForBlockDevice.get(1);
      double writeKbsPerSecond = listReadWriteKbsForBlockDevice.get(2);

      String identifier = deviceMapper;
      String state = computeVolumeStatus(requestEnv, identifier);
      VolumeStatistics volumeStatistics = new VolumeStatistics(identifier, state, readOpsPerSecond, writeOpsPerSecond,
                                                               StorageConversionUtils.convertKBToBytes(readKbsPerSecond),
                                                               StorageConversionUtils.convertKBToBytes(writeKbsPerSecond),
                                                               null, null, null, null);

      // computeVolumeStatus returns only "Healthy" or "Unknown", so every non-healthy volume lands
      // here, including those where smartctl failed.
      if (state != null && !state.equals("Healthy"))
      {
        faultedVolstats.add(volumeStatistics);
        continue;
      }

      stats.add(volumeStatistics);

    }

    String numberOfVols = requestEnv.getProperty("NumberOfVolumes");
    List<VolumeStatistics> filteredVolumeStatList = new ArrayList<VolumeStatistics>();
    // Faulted volumes head the list in every branch and are not limited by the volume count.
    filteredVolumeStatList.addAll(faultedVolstats); 
    
    if ((numberOfVols != null) && (HostStorageUtils.isNumber(numberOfVols)))
    {
      final int maxVolumes = Integer.parseInt(numberOfVols);

      // Healthy volumes are cut to the requested count, then the user-named volumes are added
      // through getFilteredVolumes, which receives the list built so far.
      filteredVolumeStatList.addAll(HostStorageUtils.getSubList(stats, maxVolumes));

      List<VolumeStatistics> matchedVolumes = HostStorageUtils.getFilteredVolumes(userVolumesArr, filteredVolumeStatList, stats);
      filteredVolumeStatList.addAll(matchedVolumes);

    }
    else if (userVolumesArr != null)
    {
      List<VolumeStatistics> matchedVolumes = HostStorageUtils.getFilteredVolumes(userVolumesArr, filteredVolumeStatList, stats);
      filteredVolumeStatList.addAll(matchedVolumes);
    }
    else
    {
      filteredVolumeStatList.addAll(stats);
    }

    return filteredVolumeStatList;
  }

  /**
   * Returns one config per lvs row, with the dmsetup read-ahead attached by device-mapper name; an
   * empty lvs output means LVM is absent, and an empty list is returned.
   */
  public List<VolumeExtendedConfig> getHostVolumeExtendedConfig() throws FetchletException
  {
    List<VolumeExtendedConfig> configs = new ArrayList<VolumeExtendedConfig>();

    MultiLineTokenizer tok = exec(requestEnv, LIST_VOL_READAHEAD_CFG_CMD, NMR_VOL_READAHEAD_CFG_CMD);
    Map<String, Long> volToReadAheadMap = new HashMap<String, Long>();
    while (tok != null && tok.hasNext())
    {
      MultiLineTokenizer.TokenizedLine line = tok.next();
      // Only "name|read_ahead" rows are kept; for a repeated name the first value wins.
      if (line.getNumberOfFields() == 2)
      {
        String key = line.getField(1).trim();
        // A non-numeric read-ahead value throws NumberFormatException out of this method.
        Long value = Long.parseLong(line.getField(2));
        if (!volToReadAheadMap.containsKey(key))
        {
          volToReadAheadMap.put(key, value);
        }
      }
    }

    boolean isOEL5 = LinuxOperatingSystemUtils.isOEL5(requestEnv);
    final String LIST_VOL_EXTENDED_CFG_CMD = isOEL5 ? LIST_OEL5_VOL_EXTENDED_CFG_CMD : LIST_OEL6_VOL_EXTENDED_CFG_CMD;
    final String NMR_VOL_EXTENDED_CFG_CMD = isOEL5 ? NMR_OEL5_VOL_EXTENDED_CFG_CMD : NMR_OEL6_VOL_EXTENDED_CFG_CMD;
    tok = exec(requestEnv, LIST_VOL_EXTENDED_CFG_CMD, NMR_VOL_EXTENDED_CFG_CMD);

    if (tok == null)
    {
      // the LVM is not configured
      return configs;
    }

    while (tok.hasNext())
    {
      MultiLineTokenizer.TokenizedLine line = tok.next();
      // Field positions below follow the column order of the lvs -o list, counted from 1, so uuid
      // is field 1 and vg_name is field 10.
      if (line.getNumberOfFields() < 2) {
        continue;
      }
      String volumeGroup = line.getField(10);
      String volumeName = line.getField(2);
      Number major = getNumber(line.getField(3));
      Number minor = getNumber(line.getField(4));
      Number kernelMajor = getNumber(line.getField(5));
      Number kernelMinor = getNumber(line.getField(6));

      // lvs reports -1 when the kernel has no read-ahead value; that becomes null, and any other
      // value is converted from its human-readable size to bytes.
      Number kernelReadAheadInBytes = line.getField(7).equals("-1") ? null : Long.valueOf(StorageConversionUtils.readableSizeToBytes(line.getField(7)));
      Number segmentCount = getNumber(line.getField(8));
      // The key is built as "vg-lv" so it can be looked up against dmsetup names. Dashes inside
      // the names are doubled, as device-mapper escapes them.
      String volumeKey = StringUtils.joinStrings("-", new String[] {volumeGroup.replace("-", "--"), volumeName.replace("-", "--")});
      Number isInternal = StorageConversionUtils.convertBooleanToNumber(LvmUtils.isVolumeInternal(volumeName));
      // Volumes with no matching dmsetup name get a null read-ahead.
      VolumeExtendedConfig config = new VolumeExtendedConfig(line.getField(1).trim(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
              null, null, null, null, null, null, null, volumeGroup, null, null, isInternal, major, minor,
              volToReadAheadMap.get(volumeKey), kernelMajor, kernelMinor, kernelReadAheadInBytes,
              segmentCount, line.getField(9));
      configs.add(config);
    }
    return configs;
  }

  /**
   * Turns a field into a Long, or null when it is not a whole number, so one bad column does not
   * abort the row.
   */
  private Number getNumber(String data)
  {
    Number num = null;
    try
    {
      num = Long.parseLong(data);
    }
    catch (NumberFormatException ex)
    {
      num = null;
    }
    return num;
  }

  private String computeVolumeStatus(Properties requestEnv, String vol) throws FetchletException
  {
    // The NMR form receives the same device suffix, so both commands target the same /dev path.
    String cmd = GET_VOL_STATUS_CMD.concat(vol);
    String nmrCmd = NMR_GET_VOL_STATUS_CMD.concat(vol);
    String output = Exec.execCommandResult(requestEnv, new String[] { cmd }, new String[] { nmrCmd }, null, 60, false, false).getStdout();

    // Only an exact "SMART Health Status: OK" line, or the ATA "SMART overall-health
    // self-assessment test result: PASSED" line, counts as healthy. Other outputs, including a
    // failed command, give "Unknown".
    Pattern pattern = Pattern.compile("(SMART\\s+)(Health\\s+Status:\\s+OK|overall-health\\s+self-assessment\\s+test\\s+result:\\s+PASSED)(\\s*)");

    String[] lines = output.split("\n");
    for (String line : lines)
    {
      Matcher m = pattern.matcher(line);
      if (m.matches())
      {
        return "Healthy";
      }
    }

    return "Unknown";
  }

  /**
   * Prefixes "/dev/" and tests for a trailing digit: "sda1" is true and "sda" is false.
   */
  private boolean isPartition(String dev)
  {
    Pattern pattern = Pattern.compile("(.*)(\\d+)");
    Matcher m = pattern.matcher("/dev/".concat(dev));
    return m.matches();
  }

  /**
   * With ":," the first token of "Disk /dev/sda: ..." is "Disk /dev/sda", which is cut at the
   * first slash to "/dev/sda"; with a space delimiter the first token, for example "/dev/sda1", is
   * already the path.
   */
  private static String readDiskName(String line, String delimeter)
  {
    StringTokenizer st = new StringTokenizer(line, delimeter);
    String devPath = st.nextToken();
    if (!delimeter.trim().isEmpty())
    {
      devPath = devPath.substring(devPath.indexOf(SLASH_SEPARATOR));
    }

    return devPath;
  }

  /**
   * Mutates and returns the same map; a later path with the same base name replaces the earlier
   * one.
   */
  private static Map<String, String> createVolTgtMap(Map<String, String> volTgtMap, String devPath)
  {
    String blockName = getBlockDevice(devPath);

    volTgtMap.put(blockName, devPath);
    return volTgtMap;
  }

  /**
   * Text after the last slash, so "/dev/mapper/vg01-lv_root" gives "vg01-lv_root".
   */
  private static String getBlockDevice(String volName)
  {
    return volName.substring(volName.lastIndexOf("/") + 1);
  }

  private static Long getVolumeSizeFromLine(String line)
  {
    // Disk header lines match on the first ", <digits>", which is the byte count, so it is returned
    // as is.
    Pattern diskPattern = Pattern.compile("(.*?)(,)(\\s)(\\d+)(.*)");
    // A partition row "/dev/sda1 2048 1026047 512000 83 Linux" has group 8 equal to 512000,
    // returned as 512000 * 1024 = 524288000 bytes.
    Pattern partitionPattern = Pattern.compile("(\\S+)(\\s+)(\\d+)(\\s+)(\\d+)(\\d+)(\\s+)(\\d+)(\\s+)(.*)");

    Matcher m = diskPattern.matcher(line);

    if (m.matches())
    {
      return Long.parseLong(m.group(4).trim());
    }
    else
    {
      m = partitionPattern.matcher(line);
      if (m.matches())
      {
        return Long.parseLong(m.group(8).trim()) * 1024L;
      }
    }

    return null;
  }

  /**
   * Maps each device base name to an upper-cased LUN id taken from its by-id link name.
   */
  private Map<String, String> fetchDiskLUNGuidMap(Properties requestEnv) throws FetchletException
  {
    String output;

    Map<String, String> disks = new HashMap<String, String>();

    if (isSANConfigured(requestEnv))
    {
      output = Exec.exec(requestEnv, DISK_LUN_GUID_CMD);

      output = output.replaceAll("[\r]", EMPTY_STRING);

      String[] outputLines = output.split("\n");

      Pattern diskPattern = Pattern.compile(REGEX_DISK_SIM_LINK);

      for (String line : outputLines)
      {
        Matcher m = diskPattern.matcher(line);
        if (m.matches())
        {
          String lunGuidStr = m.group(7);
          String diskId = m.group(9);
          // Worked case: "scsi-3abc-part1 -> ../../sdb1" loses its first six characters
          // ("abc-part1"), then everything from the last dash ("abc"), then is upper-cased, so the
          // map gets "sdb1" to "ABC"; "wwn-0xabc" likewise gives "ABC".
          if (lunGuidStr.startsWith("scsi") || lunGuidStr.startsWith("wwn"))
          {
            lunGuidStr = lunGuidStr.substring(6);
            lunGuidStr = lunGuidStr.contains("-") ? lunGuidStr.substring(0, lunGuidStr.lastIndexOf("-")) : lunGuidStr;
            lunGuidStr = lunGuidStr.toUpperCase();

            diskId = diskId.substring(diskId.lastIndexOf("/") + 1);

            disks.put(diskId, lunGuidStr);
          }
        }
      }

    }

    return disks;
  }

  /**
   * True only when both "by-id" and "by-path" appear as whole entries in the listing of /dev/disk;
   * each fetch method runs this check again.
   */
  private boolean isSANConfigured(Properties requestEnv) throws FetchletException
  {
    String output = Exec.exec(requestEnv, CHECK_SAN_CONFIG);

    String[] fields = output.split("\\s+");

    boolean isByIdAvailable = false;
    boolean isByPathAvailable = false;

    for (String field : fields)
    {
      if (field.equals("by-id"))
      {
        isByIdAvailable = true;
      }
      if (field.equals("by-path"))
      {
        isByPathAvailable = true;
      }
    }

    return isByIdAvailable && isByPathAvailable;
  }

  /**
   * Classifies each device by the by-path link that points to it, keyed by base name.
   */
  private Map<String, DiskType> fetchDiskTypeMap(Properties requestEnv) throws FetchletException
  {
    String output;

    Map<String, DiskType> disks = new HashMap<String, DiskType>();

    if (isSANConfigured(requestEnv))
    {
      output = Exec.exec(requestEnv, DISK_TYPE_CMD);

      output = output.replaceAll("[\r]", EMPTY_STRING);

      String[] outputLines = output.split("\n");
      Pattern diskPattern = Pattern.compile(REGEX_DISK_SIM_LINK);
      for (String line : outputLines)
      {
        Matcher m = diskPattern.matcher(line);
        if (m.matches())
        {
          String diskController = m.group(7);
          String diskId = m.group(9);

          diskId = diskId.substring(diskId.lastIndexOf("/") + 1);

          DiskType diskType = null;

          // The "lun" test must come first, because every "pci" link would otherwise be classified
          // as IDE.
          if (diskController.startsWith("pci") && diskController.contains("lun"))
          {
            diskType = DiskType.SCSI_DISK;
          }
          else if (diskController.startsWith("pci"))
          {
            diskType = DiskType.IDE_DISK;
          }
          else if (diskController.startsWith("ip"))
          {
            diskType = DiskType.SCSI_LUN;
          }
          else
          {
            diskType = DiskType.PHYSICAL;
          }

          disks.put(diskId, diskType);
        }
      }
    }

    return disks;

  }

  /**
   * A by-path classification wins; otherwise mapper devices are "LOGICAL" and everything else is
   * physical.
   */
  private String getDiskType(String lbkField, String guid, Map<String, DiskType> diskTypeMap)
  {
    if (diskTypeMap.containsKey(guid))
    {
      return diskTypeMap.get(guid).getType();
    }

    return lbkField.startsWith("/dev/mapper") ? "LOGICAL" : DiskType.PHYSICAL.getType();
  }

  private String getDiskSubType(String path)
  {
    // Order matters: "/dev/sda1" matches the trailing-digit form first, "/dev/sda" matches only
    // the second form, and "/dev/mapper/..." contains a further slash, so it reaches the LVM
    // branch.
    if (path.matches("(/dev/)([a-zA-Z-_.0-9]+)(\\d+)"))
    {
      return DiskSubType.PARTITION.getSubType();
    }
    else if (path.matches("(/dev/)([a-zA-Z-_.0-9]+)"))
    {
      return DiskSubType.DISK.getSubType();
    }
    else if (path.startsWith("/dev/mapper"))
    {
      return "LVM";
    }

    return null;
  }

  /**
   * Returns 0 for "SCSI-Disk" or "SCSI-LUN" in any letter case, and 1 for any other type,
   * including null.
   */
  private Number isLocalVolume(String type)
  {
    if ((type != null) && (type.equalsIgnoreCase("SCSI-Disk") || type.equalsIgnoreCase("SCSI-LUN")))
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }

  /**
   * Returns null when the trimmed output is empty, which callers read as "nothing configured";
   * otherwise splits rows on the "|" separator used by the commands.
   */
  private static MultiLineTokenizer exec(Properties requestEnv, String command, String nmrCommand) throws FetchletException {
    String output = Exec.exec(requestEnv, command, nmrCommand);
    output = output.trim();
    if(output.isEmpty())
    {
      return null;
    }

    return new MultiLineTokenizer(output, "\\|");
  }
}
