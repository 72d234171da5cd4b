package oracle.sysman.si.core.os.storage.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.storage.common.utils.HostStorageUtils;
import oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils;
import oracle.sysman.si.core.os.storage.local.parsers.IOStats;
import oracle.sysman.si.core.os.storage.local.parsers.SolarisFsstatParser;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer.TokenizedLine;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

/**
 *  This class is a helper to parse Solaris file system data
 */
public class SolarisFilesystemHelper
{
  private Properties requestEnv;

  private static final String LIST_FS_CONFG_CMD = "cat /etc/mnttab";
  private static final String LIST_FS_STAT_CMD = "df -h";
  private static final String GET_NFS_SVR_ADDRS = "/usr/bin/getent hosts %s";
  private static final String LIST_ZFS_CMD = "/usr/sbin/zfs list -H -t filesystem -o name,recordsize,mountpoint,available,mounted,creation,quota,aclinherit,aclmode,canmount,sharenfs,sharesmb," +
          "casesensitivity,normalization,rstchown,utf8only,vscan,reservation,checksum,compression,copies,primarycache,refquota,refreservation,secondarycache,snapdir," +
          "version,zoned,xattr,logbias,org.opensolaris.libbe:uuid,compressratio,usedbysnapshots,rdonly | tr '\\t' ',';";
  private static final String LIST_ZFS_PERF_CMD = "/usr/sbin/zfs list -H -t filesystem -o name,used,available,quota,reserv | tr '\\t' ',';";
  private static final String PING_CMD = "/usr/sbin/ping %s";
  private static final String ARP_CMD = "/usr/sbin/arp -a | grep -w %s";
  private static final String SLASH = "/";

  private static final List<String> DEFAULT_FILESYSTEMS = Arrays.asList("/tmp", "/", "/rpool");

  public SolarisFilesystemHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }


  /**
   * This function prepares the FilesystemTargetConfig from the response provided by exe
   */
  public List<FilesystemTargetComponentConfig> getFilesystemConfig() throws FetchletException
  {

    List<FilesystemTargetComponentConfig> filesystems = new ArrayList<FilesystemTargetComponentConfig>();
    String output = Exec.exec(requestEnv, LIST_FS_CONFG_CMD);
    MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");


    Set<String> mountedFS = new HashSet<String>();
    Map<String, FilesystemTargetComponentConfig> mountPointsAndFS = new HashMap<String, FilesystemTargetComponentConfig>();

    while(tokenizer.hasNext()){
      TokenizedLine fileSystemInfo = tokenizer.next();
      // /etc/mnttab fields: 1 special device, 2 mount point, 3 type, 4 mount options.
      String special = fileSystemInfo.getField(1);
      String mountPoint = fileSystemInfo.getField(2);
      String fsType = fileSystemInfo.getField(3);
      if (fsType.equals("autofs")) {
        continue;
      }

      // Only one entry per mount point is wanted when a loopback (lofs) mount shares it. A later
      // lofs entry is dropped, and a later non-lofs entry replaces an earlier lofs one. Two
      // non-lofs entries for the same mount point are both kept.
      if (mountPointsAndFS.containsKey(mountPoint)) {
        if (fsType.equals("lofs")) {
          continue;
        }
        FilesystemTargetComponentConfig fs = mountPointsAndFS.get(mountPoint);
        if (fs.getType().equals("lofs")) {
          filesystems.remove(fs);
        }

      }

      String serverId = null;
      String nfsVendor = null;

      if (fsType != null && fsType.equals("nfs")) {
        String mountOptionValues = fileSystemInfo.getField(4);
        // NFS mounts with nosuid are dropped before being added to mountedFS. A ZFS dataset named
        // like that mount point can therefore still be added later.
        if (mountOptionValues.contains("nosuid")) {
          continue; //Ignore NFS mounted with nosuid
        }
        serverId = fetchNFSServerAddress(requestEnv, mountPoint, fileSystemInfo.getField(1));
        nfsVendor = getNFSVendor(requestEnv, serverId);

      }
      mountedFS.add(mountPoint);

      String rwProp = fileSystemInfo.getField(4);
      Number isReadOnly = null;
      if (rwProp != null) {
          // Options beginning with ro or rw are reduced to that flag. Any other option string is
          // stored as it is.
          if (rwProp.toLowerCase().startsWith("ro")) {
	      rwProp = "ro";
          } else if (rwProp.toLowerCase().startsWith("rw")) {
	      rwProp = "rw";
          }
      }
      FilesystemTargetComponentConfig filesystem = new FilesystemTargetComponentConfig(mountPoint, special, fsType, null, null, 1, isLocalFilesystem(fsType), null, null, rwProp, nfsVendor, serverId);
      mountPointsAndFS.put(mountPoint, filesystem);
      filesystems.add(filesystem);
    }

    // Runs after mnttab so that datasets already seen as mount points are skipped.
    fillZPoolFSForTgtComp(filesystems, mountedFS);
    return filesystems;
  }

  /**
   * This function adds the zpool FS with fsType being as zfs
   * @param fileSystemList
   * @param mountedFS
   */
  private void fillZPoolFSForTgtComp(List<FilesystemTargetComponentConfig> fileSystemList, Set<String> mountedFS) throws FetchletException
  {
    String output = Exec.exec(requestEnv, LIST_ZFS_CMD);
    //Strip '\r'
    output = output.replaceAll("[\r]", "");

    MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");

    while (tokenizer.hasNext()) {
      TokenizedLine zfs = tokenizer.next();
      // Field order follows the -o list of LIST_ZFS_CMD, starting at 1: 2 recordsize, 3
      // mountpoint, 5 mounted, 6 creation, 34 rdonly.
      String fsName = SLASH.concat(zfs.getField(1));

      //Ignore the zfs which are already present, if we map it to /tmp, and run df -h, then there would be duplicate entry, this is done to ignore them
      if(mountedFS.contains(fsName))
        continue;

      long blockSize = StorageConversionUtils.readableSizeToBytes(zfs.getField(2));
      boolean mounted = StorageConversionUtils.stringToBoolean(zfs.getField(5));

      Number isReadOnly = null;
      // Field 34 is rdonly, the last column of LIST_ZFS_CMD. Adding columns to that command shifts
      // every index used here and in getFilesystemExtendedConfig.
      String readOnlyProp = zfs.getField(34);
      if (readOnlyProp != null) {
	  //for zfs only 'off' is treated as rw, anything else is saved as ro
	  if (readOnlyProp.toLowerCase().trim().equals("off")) {
	      readOnlyProp = "rw";
	  } else {
	      readOnlyProp = "ro";
	  }
      }

      FilesystemTargetComponentConfig fsTargetComponentConfig = new FilesystemTargetComponentConfig(fsName, fsName, "ZFS", blockSize,
                                                                                                    zfs.getField(3),
                                                                                                    mounted ? 1 : 0, 1,
                                                                                                    zfs.getField(6), null,
                                                                                                    readOnlyProp, null, null);
      fileSystemList.add(fsTargetComponentConfig);
    }
  }


  /**
   *
   * This method fetch NFS Vendor
   *
   * @param requestEnv
   * @param serverId
   * @return
   * @throws FetchletException
   */
  private String getNFSVendor(Properties requestEnv, String serverId) throws FetchletException
  {

    String[] arr = new String[1];

    // The server id comes from mnttab, so it is quoted before being placed in a shell command
    // line.
    arr[0] = String.format(PING_CMD, quoteShellArg(serverId));

    CommandResult commandResult = null;

    int exitStatus = Exec.execCommandResult(requestEnv, arr, 30, false, false).getExitCode();

    // The vendor lookup runs only when the server answers ping. Otherwise null is returned.
    if (exitStatus == 0) {

      //Get the machine name
      arr[0] = String.format(GET_NFS_SVR_ADDRS, quoteShellArg(serverId));
      commandResult = Exec.execCommandResult(requestEnv, arr, 120, false, false);
      String output = commandResult.getStdout();

      // getent prints "address canonical-name [aliases]", so index 1 is the canonical name. An
      // address with no hosts entry prints nothing and exits non-zero, and gives no vendor.
      String[] serverCanonicalName = output.split("\\s+");
      if (commandResult.getExitCode() != 0 || serverCanonicalName.length < 2) {
        return null;
      }
      String name = serverCanonicalName[1];

      //get first part before '.'
      int index = name.indexOf(".");

      // Only the host part is used, e.g. "nfs1.example.com" gives "nfs1", so it matches how arp
      // lists the host.
      String serverName = index != -1 ? name.substring(0, index) : name;
      arr[0] = String.format(ARP_CMD, quoteShellArg(serverName));

      commandResult = Exec.execCommandResult(requestEnv, arr, 120, false, false);
      if (commandResult.getExitCode() == 0) {
        // The greedy first group leaves the last whitespace-separated token of the first arp line
        // in group 3, which is taken as the MAC address.
        Pattern p = Pattern.compile("(.*)(\\s+)([a-zA-Z0-9:]+)");
        output = commandResult.getStdout().split("\n")[0];

        Matcher m = p.matcher(output);
        boolean bool = m.matches();
        return bool ? HostStorageUtils.getNfsVendorForMACAddress(m.group(3)) : null;
      }
    }

    return null;
  }

  /**
   * This function prepares collected filesystem statistics data
   * @return List<FilesystemStatistics> prepared filesystem statistics data
   */
  public List<FilesystemStatistics> getFilesysetmStatistics() throws FetchletException
  {
    List<FilesystemStatistics> allFileSystemStatList = new ArrayList<FilesystemStatistics>();

    String userIpFilesystems = requestEnv.getProperty("Filesystems");

    String[] userFilesystemsArr = HostStorageUtils.parseFilesystemsUserInput(userIpFilesystems);

    String output = Exec.execCommandResult(requestEnv, new String[] {LIST_FS_STAT_CMD}, 120, false, false).getStdout();
    Map<String, List<String>> mapFileSystemStat = parseDFCommandOutput(output);

    //Fetch the fsstat(read, write etc) metrics

    SolarisFsstatParser fsstatParser = new SolarisFsstatParser();

    Map<String, IOStats> fsStatMap = fsstatParser.getFsstat(mapFileSystemStat.keySet(), requestEnv);

    List<FilesystemStatistics> defaultFileSystemStatList = new ArrayList<FilesystemStatistics>();

    //Save all the mounted filesystems, later used for fetching the local ZFS filesystem
    Set<String> mountedFS = new HashSet<String>();

    for (Map.Entry<String, List<String>> entry : mapFileSystemStat.entrySet()) {
      String mountedFileSystem = entry.getKey();

      IOStats fsStat = fsStatMap.get(mountedFileSystem);

      List<String> fileSystemStat = entry.getValue();

      Number freeSpace = StorageConversionUtils.readableSizeToBytes(fileSystemStat.get(3));
      Number usedSpace = StorageConversionUtils.readableSizeToBytes(fileSystemStat.get(2));
      Number availableSpace = 0;
      if (usedSpace != null && freeSpace != null) {
        // The df avail column plus used gives the total, e.g. 4.4G used + 8.1G avail = 12.5G. This
        // is what goes into the availableSpace slot. It stays 0 if either size fails to convert.
        availableSpace = usedSpace.longValue() + freeSpace.longValue();
      }

      Number readOps = null;
      Number writeOps = null; 
      Number readIO = null;
      Number writeIO = null;
      
      if (fsStat != null) {
        readOps = fsStat.getReadOps();
        writeOps = fsStat.getWriteOps();
      }

      mountedFS.add(mountedFileSystem);
      FilesystemStatistics fileSystemStatistics =
        new FilesystemStatistics(mountedFileSystem, freeSpace, usedSpace, availableSpace, null, readOps, writeOps, readIO, writeIO);

      // /tmp, / and /rpool are always reported, whatever the count limit or user filter.
      if (mountedFileSystem != null && DEFAULT_FILESYSTEMS.contains(mountedFileSystem)) {
        defaultFileSystemStatList.add(fileSystemStatistics);

      } else {
        allFileSystemStatList.add(fileSystemStatistics);
      }

    }

    // ZFS datasets not already reported by df are added here, so they also take part in the top-N
    // and user filtering.
    fillZPoolFSForStats(allFileSystemStatList, mountedFS);

    List<FilesystemStatistics> filteredFileSystemStatList = new ArrayList<FilesystemStatistics>();
    //Adding Default FS
    filteredFileSystemStatList.addAll(defaultFileSystemStatList);


    // Get the first N and Filter Filesystems values

    String numberOfFs = requestEnv.getProperty("NumberOfFilesystems");

    if (numberOfFs != null && HostStorageUtils.isNumber(numberOfFs)) {

      // With a numeric NumberOfFilesystems, the top N of the non-default list are added after the
      // defaults, then any user-named filesystems. getFilteredFilesystems receives the list
      // already built so far.
      int maxFilesystems = Integer.parseInt(numberOfFs);
      filteredFileSystemStatList.addAll(HostStorageUtils.topNFilesystems(allFileSystemStatList, maxFilesystems));

      List<FilesystemStatistics> matchedFilesystems =
        HostStorageUtils.getFilteredFilesystems(userFilesystemsArr, filteredFileSystemStatList, allFileSystemStatList);

      filteredFileSystemStatList.addAll(matchedFilesystems);

    } else if (userFilesystemsArr != null) {
      List<FilesystemStatistics> matchedFilesystems =
        HostStorageUtils.getFilteredFilesystems(userFilesystemsArr, filteredFileSystemStatList, allFileSystemStatList);

      filteredFileSystemStatList.addAll(matchedFilesystems);
    } else {
      //Add rest of the remaining filesystems
      filteredFileSystemStatList.addAll(allFileSystemStatList);

    }
    return filteredFileSystemStatList;

  }

  /**
   * This method calls the ZFS command to get another set of parameters for filesystem performance and add in the allFileSystemStatList
   * @param allFileSystemStatList
   * @param mountedFS
   */
  private void fillZPoolFSForStats(List<FilesystemStatistics> allFileSystemStatList, Set<String> mountedFS) throws FetchletException
  {
    String output = Exec.exec(requestEnv, LIST_ZFS_PERF_CMD);
    output = output.replaceAll("[\r]", "");
    MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");

    while (tokenizer.hasNext()) {
      TokenizedLine zfs = tokenizer.next();
      // zfs prints dataset names without a leading slash. "rpool/data" becomes "/rpool/data" so it
      // can be compared with df mount points.
      String zfsFileName = SLASH.concat(zfs.getField(1));

      //Ignore the zfs which are already present, if we map it to /tmp, and run df -h, then there would be duplicate entry, this is done to ignore them
      if(mountedFS.contains(zfsFileName))
        continue;

      // used space
      long used = StorageConversionUtils.readableSizeToBytes(zfs.getField(2));
      // free space
      long available = StorageConversionUtils.readableSizeToBytes(zfs.getField(3));

      String quota1 = zfs.getField(4); // for allocated  quota
      String res1 = zfs.getField(5); // for allocated reservation

      double quota = 0;
      double res = 0;

      Number allocated = 0;

      // Allocated space rules: a quota above 0 wins; a quota of 0 falls back to a non-zero
      // reservation; a quota of "none" uses the used space. For example, quota 10G gives 10G. With
      // quota 0 and reservation 2G, the result is 2G. A quota of 0 with no reservation, or with a
      // zero reservation, leaves it at 0.
      if (quota1 != null && !quota1.equals("none")) {
        quota = StorageConversionUtils.readableSizeToBytes(quota1);
        if (quota > 0) {
          allocated = quota;
        } else if (res1 != null && !res1.equals("none")) {
          res = StorageConversionUtils.readableSizeToBytes(res1);
          if (quota == 0 && res != 0) {
            allocated = res;
          }
        } else {
          allocated = used;
        }
      } else {
        allocated = used;
      }

      // Field order of LIST_ZFS_PERF_CMD: 1 name, 2 used, 3 available, 4 quota, 5 reserv. Total is
      // available + used.
      FilesystemStatistics fSstats = new FilesystemStatistics(zfsFileName, available, used, available + used, allocated, null, null, null, null);
      allFileSystemStatList.add(fSstats);
    }
  }


  /**
   * This method is responsible for constructing the filesystem config based on the zfs list command output
   */

  public List<FilesystemExtendedConfig> getFilesystemExtendedConfig() throws FetchletException
  {

    List<FilesystemExtendedConfig> filesystemExtConfigList = new ArrayList<FilesystemExtendedConfig>();
    String output = Exec.exec(requestEnv, LIST_ZFS_CMD);
    //Strip '\r'
    output = output.replaceAll("[\r]", "");

    // Empty zfs output, for example on a host without ZFS, yields an empty list.
    if (!output.isEmpty()) {

      MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");

      while (tokenizer.hasNext()) {

        TokenizedLine zfs = tokenizer.next();
        String fsName = zfs.getField(1);
        String poolName = getPoolName(fsName);
        // Quota value can be none or 0, so it will be 0 in both cases
        long quota = 0;
        // Field 7 is quota, 18 reservation, 23 refquota, 24 refreservation and 33 usedbysnapshots.
        // "none" is stored as 0.
        if (!isNone(zfs.getField(7))) {
          quota = StorageConversionUtils.readableSizeToBytes(zfs.getField(7));
        }
        int canMount = getMountState(zfs.getField(10));
        boolean rstChown = StorageConversionUtils.stringToBoolean(zfs.getField(15));
        boolean utf8Only = StorageConversionUtils.stringToBoolean(zfs.getField(16));
        boolean virusScan = StorageConversionUtils.stringToBoolean(zfs.getField(17));

        //reservation value can be none or 0, so it will be 0 in both cases
        long reservationInBytes = 0;
        if (!isNone(zfs.getField(18))) {
          reservationInBytes = StorageConversionUtils.readableSizeToBytes(zfs.getField(18));
        }

        int copies = 0;
        // An empty copies field is stored as 0. Any other non-numeric text throws
        // NumberFormatException.
        if (!StringUtils.isEmpty(zfs.getField(21))) {
          copies = Integer.parseInt(zfs.getField(21));
        }

        long refQuotaInBytes = 0;
        if (!isNone(zfs.getField(23))) {
          refQuotaInBytes = StorageConversionUtils.readableSizeToBytes(zfs.getField(23));
        }

        long refReservationInBytes = 0;
        if (!isNone(zfs.getField(24))) {
          refReservationInBytes = StorageConversionUtils.readableSizeToBytes(zfs.getField(24));
        }

        long snapSpaceUsageInBytes = 0;
        if (!isZero(zfs.getField(33))) {
          snapSpaceUsageInBytes = StorageConversionUtils.readableSizeToBytes(zfs.getField(33));
        }

        boolean zoned = StorageConversionUtils.stringToBoolean(zfs.getField(28));
        boolean XAttr = StorageConversionUtils.stringToBoolean(zfs.getField(29));

        //Convert compress ratio string to a number
        Number compressionRatio = getRatioInNum(zfs.getField(32));
        FilesystemExtendedConfig fsExtConfig =
          new FilesystemExtendedConfig(zfs.getField(3), quota, zfs.getField(8), zfs.getField(9), canMount, zfs.getField(11), zfs.getField(12),
                                       zfs.getField(13), zfs.getField(14), rstChown ? 1 : 0, utf8Only ? 1 : 0, virusScan ? 1 : 0, null, null, null,
                                       null, reservationInBytes, zfs.getField(19), zfs.getField(20), compressionRatio, copies, zfs.getField(22),
                                       refQuotaInBytes, refReservationInBytes, zfs.getField(25), zfs.getField(26), zfs.getField(27), zoned ? 1 : 0,
                                       XAttr ? 1 : 0, null, null, zfs.getField(30), null, poolName, zfs.getField(31), snapSpaceUsageInBytes);

        filesystemExtConfigList.add(fsExtConfig);
      }
    }
    return filesystemExtConfigList;
  }

  protected int getMountState(final String canMount)
  {
    // ZFS canmount: off gives 0, on gives 1, and any other value gives 2.
    String mount = canMount.trim().toLowerCase();
    if (mount.equals("off"))
      return 0;
    else if (mount.equals("on"))
      return 1;
    return 2;

  }

  /**
   * This method converts ratio string to a number
   */
  private Number getRatioInNum(String ratioInStr) {
    try {
      // Drops the trailing unit character, e.g. "1.50x" gives 1.5. Only NumberFormatException is
      // caught and turned into null.
      return Double.parseDouble(ratioInStr.substring(0, ratioInStr.length() - 1));
    }catch(NumberFormatException e) {
      //If ratio doesnt have the correct format
      return null;
    }
  }

  /*
   * This method checks value with none (case sensitive)
   */
  protected boolean isNone(final String input)
  {
    // Only the exact lowercase "none" counts. A null input gives false.
    return "none".equals(input);
  }
  
  /*
   * This method checks value with zero only
   */
  private boolean isZero(final String input)
  {
    // Only the literal "0" is skipped. Values such as "0K" are still converted.
    return "0".equals(input);
  }

  
  /**
   * This method resolves the IP address of the NFS server from the mounted filesystem name
   *
   * @param requestEnv
   * @param fsID
   * @param fsName
   * @return
   * @throws FetchletException
   */
  private String fetchNFSServerAddress(Properties requestEnv, String fsID, String fsName) throws FetchletException
  {

    //Get the IP Address
    int colonIndex = fsName.indexOf(":");
    String serverId = colonIndex != -1 ? fsName.substring(0, colonIndex) : fsName;

    if (isIPAddress(serverId)) {
      return serverId;
    } else {

      //Get the machine name
      String cmd = String.format(GET_NFS_SVR_ADDRS, quoteShellArg(serverId));
      String output = Exec.exec(requestEnv, cmd);

      //get the IP Address from the output string (beginning till<machine-name>)
      int idx = output.indexOf(serverId);
      return output.substring(0, idx).trim();
    }
  }

  /**
   * This method check whether the given string is IP address in V4 or V6
   *
   * @param nfsSvrId
   * @return
   */
  private boolean isIPAddress(final String nfsSvrId)
  {

    // The IPv4 pattern accepts any digit count per part. The IPv6 pattern requires all eight
    // groups, so compressed forms with "::" are treated as names.
    Pattern ipv4Pattern = Pattern.compile("(\\d+\\.)(\\d+\\.)(\\d+\\.)(\\d+)");
    Pattern ipv6Pattern = Pattern.compile("(\\w+:)(\\w+:)(\\w+:)(\\w+:)(\\w+:)(\\w+:)(\\w+:)(\\w+)");

    Matcher m = ipv4Pattern.matcher(nfsSvrId);

    if (m.matches()) {
      return true;
    }

    m = ipv6Pattern.matcher(nfsSvrId);
    if (m.matches()) {
      return true;
    }

    return false;
  }

  /**
   * Wraps the given value in single quotes so the shell passes it as one literal argument.
   */
  private static String quoteShellArg(final String value)
  {
    if (value == null) {
      return "''";
    }
    // Each embedded quote closes the quoting, adds an escaped quote and reopens it. For example,
    // O'Neil becomes 'O'\''Neil'.
    return "'" + value.replace("'", "'\\''") + "'";
  }

  private Number isLocalFilesystem(final String type)
  {
    // NFS and CIFS are reported as remote (0). Every other type, including null, is reported as
    // local (1).
    if (type != null && (type.equalsIgnoreCase("nfs") || type.equalsIgnoreCase("cifs"))) {
      return 0;
    }
    return 1;
  }

  /**
   * This method executes the DF Command and fetches the size of the given mount point.
   * @param requestEnv
   * @param mountPoint
   * @return
   */

  private Long getFileSystemSize(Properties requestEnv, String mountPoint) throws FetchletException
  {
    Long size = null;
    List<String> listFileSystem = null;

    String output = Exec.execCommandResult(requestEnv, new String[] {LIST_FS_STAT_CMD}, 120, false, false).getStdout();
    Map<String, List<String>> mapFileSystemSize = parseDFCommandOutput(output);

    if (!mapFileSystemSize.containsKey(mountPoint)) {
      return size;
    }

    listFileSystem = mapFileSystemSize.get(mountPoint);
    // Index 1 of the df values is the size column.
    size = StorageConversionUtils.readableSizeToBytes(listFileSystem.get(1));
    return size;
  }

  /*
   *Parses the DF  command output and maps mount point to df values
   */

  protected Map<String, List<String>> parseDFCommandOutput(final String output)
  {


    /*
     * Solaris 10: Sample DF command output
     * Filesystem             size   used  avail capacity  Mounted on
     * /dev/dsk/c0t0d0s0       13G   4.4G   8.1G    36%    /
     * rpool                   11G    95K   6.7G     1%    /rpool
     * rpool/data             1.5G    20G   6.7G    76%    /rpool/data
     * /dev/dsk/mpool1/        1.4G   1.0G   345M    77%    /tmp
     *
     * Solaris 11: Sample DF command output
     * Filesystem             Size  Used Available Capacity  Mounted on
     * rpool/ROOT/solaris      45G  5.6G      37G    14%    /
     * /devices                 0K     0K       0K     0%    /devices
     * /dev                     0K     0K       0K     0%    /dev
     * /system/contract         0K     0K       0K     0%    /system/contract
     * /proc                    0K     0K       0K     0%    /proc
     * /etc/mnttab              0K     0K       0K     0%    /etc/mnttab
     * /etc/dfs/sharetab        0K     0K       0K     0%    /etc/dfs/sharetab
     * /system/volatile         2G   1.0M     2.0G     1%    /system/volatile
     * /lib/libc.so.1          45G   5.6G      37G    14%    /lib/libc.so.1
     * /system/object           0K     0K       0K     0%    /system/object
     * /etc/auto_home           0K     0K       0K     0%    /etc/auto_home
     * /etc/auto_direct         0K     0K       0K     0%    /etc/auto_direct
     * /shared                586G   195G     391G    34%    /shared
     * rpool/VARSHARE           47G   387M      37G     2%    /var/share
     * rpool/svm                47G    30K      37G     1%    /var/share/pkg
     * rpool/svr/opensolaris    37G   5.9M      37G     1%    /var/share/pkg/repositories/opensolaris
     * /tmp                    2.0G   1.1M     2.0G     1%    /tmp
     *
     */


   /*
       Sample DF command output
       Filesystem             size   used  avail capacity  Mounted on
       /dev/dsk/c0t0d0s0       13G   4.4G   8.1G    36%    /
       rpool                   11G    95K   6.7G     1%    /rpool
       rpool/data             1.5G    20G   6.7G    76%    /rpool/data
       /dev/dsk/mpool1/        1.4G   1.0G   345M    77%    /tmp

       Filesystem              size   used  avail capacity  Mounted on
       /dev/dsk/c0d0s0         7.8G   3.4G   4.3G    45%    /
       /devices                  0K     0K     0K     0%    /devices
       ctfs                      0K     0K     0K     0%    /system/contract
       proc                      0K     0K     0K     0%    /proc
       mnttab                    0K     0K     0K     0%    /etc/mnttab
       swap                    2.4G   1.1M   2.4G     1%    /etc/svc/volatile
       objfs                     0K     0K     0K     0%    /system/object
       sharefs                   0K     0K     0K     0%    /etc/dfs/sharetab
       /usr/lib/libc/libc_hwcap2.so.1
       7.8G   3.4G   4.3G    45%    /lib/libc.so.1
       fd                        0K     0K     0K     0%    /dev/fd
       swap                    2.4G   1.4M   2.4G     1%    /tmp
     */
    Map<String, List<String>> fileSystemToSpaceStatsMap = new HashMap<String, List<String>>();

    String[] lines = output.split("\n");

    // The pattern needs six whitespace-separated columns ending in the mount point, with the four
    // numeric columns limited to digits, capitals, '.' and '%'. The header row fails because
    // "size"/"Size" contain lowercase letters, so it is never stored, only held as prevLine.
    Pattern pattern = Pattern.compile("(\\S+)(\\s+)([0-9A-Z.]+\\s+)([0-9A-Z.]+\\s+)([0-9A-Z.]+\\s+)([0-9A-Z.%]+\\s+)(\\S+)");

    String prevLine = null;
    for (String line : lines) {

      // When the previous line did not match, it is treated as the first half of a wrapped entry.
      // For example, "/usr/lib/libc/libc_hwcap2.so.1" followed by "7.8G 3.4G 4.3G 45%
      // /lib/libc.so.1" is joined into one line and recorded under /lib/libc.so.1.
      Matcher m = (prevLine == null) ? pattern.matcher(line) : pattern.matcher(prevLine.concat(line));
      // a wrapped entry is joined with the previous line; otherwise the line is tried on its own
      boolean matched = (prevLine != null && m.matches()) ? true : (m.reset(line).matches());

      // If the joined text does not match, the current line alone is tried. A non-matching line is
      // then kept as prevLine, so at most one pending line is carried forward.
      if (matched) {
        String mountPoint = m.group(7).trim();
        if (!fileSystemToSpaceStatsMap.containsKey(mountPoint))
          fileSystemToSpaceStatsMap.put(mountPoint, new ArrayList<String>());
        // A mount point seen twice gets its values appended to the same list, so only indexes 0 to
        // 4 of the first occurrence are read by callers.
        List<String> fsValues = fileSystemToSpaceStatsMap.get(mountPoint);


        /*
         *Solaris has the size, used and avail columns
         */
        fsValues.add(m.group(1).trim());
        // List layout per mount point: 0 filesystem, 1 size, 2 used, 3 avail, 4 capacity. The
        // callers read these indexes directly.
        fsValues.add(m.group(3).trim());
        fsValues.add(m.group(4).trim());
        fsValues.add(m.group(5).trim());
        fsValues.add(m.group(6).trim());
        // Clearing prevLine after a match keeps a complete line from being joined with the next
        // one.
        prevLine = null;
      } else {
        prevLine = line;
      }

    }

    return fileSystemToSpaceStatsMap;
  }

  /**
   * This method fetch the Pool name from the fs name
   * @param fsName
   * @return
   */
  private String getPoolName(String fsName)
  {
    // The pool is the dataset name up to the first slash, e.g. "rpool/ROOT/solaris" gives "rpool".
    // A top-level dataset is its own pool.
    int index = fsName.indexOf("/");
    return index != -1 ? fsName.substring(0, index) : fsName;
  }


}
