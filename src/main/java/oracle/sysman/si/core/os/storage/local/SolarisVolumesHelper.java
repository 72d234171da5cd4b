/*
 * Collects Solaris disk, slice, partition and ZFS volume data by running system commands (iostat,
 * mpathadm, prtvtoc, fdisk, zfs list) and parsing their text output into
 * VolumeTargetComponentConfig, VolumeStatistics and VolumeExtendedConfig objects. getDeviceList
 * classifies each device name from iostat -nx, and both getVolumeTargetComponentConfig and
 * getVolumeStatistics build on that map. They join it by device name with size, vendor and state
 * maps parsed from iostat -En. Every command runs through Exec with the Properties given to the
 * constructor, which is the only instance state. In the configuration list every disk, slice,
 * partition and zvol appears twice, once under a raw path and once under a block path.
 */
package oracle.sysman.si.core.os.storage.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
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
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * Helper class for fetching device details on Solaris
 */
public class SolarisVolumesHelper {

    /**
     * Command environment handed to every Exec call; it is set once in the constructor and not
     * reassigned anywhere in the class.
     */
    private Properties               requestEnv;

    protected static final String    EMPTY_STRING          = "";
    /**
     * Its output has one block of lines per device; getIostateMap and getIostatePropertyMap both
     * parse it on the assumption that each block is five lines long.
     */
    private static final String      DISK_IOSTAT_CONFIG_CMD = "/usr/bin/iostat -En";
    /**
     * Lists only name and volsize for each zvol, with tabs turned into commas so that
     * MultiLineTokenizer can split on COMMA_SEPARATOR; fillVolumesWithZvol reads it.
     */
    private static final String      LIST_ZVOL_CMD_ALT       = "/usr/sbin/zfs list -H -t vol -o name,volsize | tr '\\t' ',';";
    /**
     * The property order here fixes the getField indexes read in getVolumeExtendedConfig (1 name,
     * 4 volblocksize, 5 reservation, 8 copies, 10 refreservation, 16 compressratio and so on), so
     * adding or reordering a property shifts all of them.
     */
    private static final String      LIST_ZVOL_CMD = "/usr/sbin/zfs list -H -t vol -o name,volsize,creation,volblocksize,reservation,checksum,"
                                                              + "compression,copies,primarycache,refreservation,secondarycache,snapdir,version,logbias,org.opensolaris.libbe:uuid,compressratio"
                                                              + " | tr '\\t' ',';";
    /**
     * Lines of this output that contain /dev/rdsk/ supply the LUN names that make getDeviceList
     * class a disk as SCSI_LUN.
     */
    private static final String      MPATHADM_CMD          = "/usr/sbin/mpathadm list lu";

    protected static final String    COMMA_SEPARATOR       = ",";
    /**
     * The header line of this output ends with "device", and the device name is the eleventh
     * whitespace-separated field of each data line.
     */
    private static final String      IOSTAT_CMD            = "/usr/bin/iostat -nx";
    /**
     * preparePrtvtocCmd appends the device name and "s2", so the table is always read through
     * slice 2.
     */
    private static final String      PRTVTOC_CMD           = "/usr/sbin/prtvtoc -s /dev/rdsk/";
    /**
     * The %s is filled with a bare device name such as c0t1d0, and the p0 suffix addresses the
     * whole disk that holds the fdisk table.
     */
    private static final String      SOLARIS10_FDISK_CMD   = "/usr/sbin/fdisk -W - /dev/rdsk/%sp0";
    /**
     * The field order (name, available, referenced, usedbysnapshots, used) fixes getField indexes
     * 1 to 5 in getZVolStatistics.
     */
    private static final String      LIST_ZVOL_PERF_CMD    = "/usr/sbin/zfs list -H -t vol -o name,available,referenced,usedbysnapshots,used"
                                                                   + "  | tr '\\t' ',';";

    public SolarisVolumesHelper(Properties requestEnv) {
        this.requestEnv = requestEnv;
    }

    /**
     * Builds the list in a fixed order: whole disks, then prtvtoc slices, then fdisk partitions,
     * then zvols. All three maps are fetched before any entry is made. A disk missing from
     * deviceSizeMap gets a null size, and a disk missing from the property map gets a null vendor.
     * A failing iostat or zfs call aborts the whole method, while prtvtoc and fdisk failures are
     * only skipped for the affected device.
     */
    public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig() throws FetchletException {
        List<VolumeTargetComponentConfig> volumes = new ArrayList<VolumeTargetComponentConfig>();

        //Step1: Collect sizes of all devices.
        Map<String, Long> deviceSizeMap = this.getIostateMap(requestEnv);
        //Step2: collect property of all devices
        Map<String, Map<String, String>> vendorToDiskMap = this.getIostatePropertyMap(requestEnv);
        //Step3: Fill list with disks.
        Map<String, DiskType> deviceMap = getDeviceList(requestEnv);

        fillVolumesWithDevicesFromFormatCmd(deviceMap, volumes, deviceSizeMap, vendorToDiskMap);
        //Step4: Fill list with slices and partitions
            fillVolumesWithPrtvtocCmd(requestEnv, deviceMap, volumes);
            fillVolumesWithFdiskCmd(requestEnv, deviceMap, volumes);
        // Zvols do not depend on deviceMap; they come from a separate zfs list call.
        fillVolumesWithZvol(requestEnv, volumes);

        return volumes;
    }

    /**
     * Reports per-device I/O rates from iostat -nx plus ZFS volume space usage, then trims the
     * list according to the NumberOfVolumes and Volumes properties. Devices whose iostat -En state
     * is anything other than Healthy are kept apart and placed first in the result. They are never
     * cut by the count limit.
     */
    public List<VolumeStatistics> getVolumeStatistics() throws FetchletException {

        String userIpVolumes = requestEnv.getProperty("Volumes");

        String[] userVolumesArr = HostStorageUtils.parseVolumesUserInput(userIpVolumes);

        Map<String, DiskType> deviceMap = getDeviceList(requestEnv);
        Set<String> devices = deviceMap.keySet();

        Map<String, Map<String, String>> deviceStateMap = getIostatePropertyMap(requestEnv);
        List<VolumeStatistics> volumes = new ArrayList<VolumeStatistics>();

        // iostat -nx runs again here instead of reusing the output from getDeviceList, so a device
        // that appears only in this second run is not in devices and is skipped.
        String output = Exec.exec(requestEnv, IOSTAT_CMD);
        String lines[] = null;
        List<VolumeStatistics> faultedVolstats = new ArrayList<VolumeStatistics>();
        // If no line ends with "device", skipLine reaches lines.length and the increment moves it
        // past the end, so the loop below does nothing and no disk statistics are produced.
        int skipLine = 0;
        lines = output.split("\n");
        for (; skipLine < lines.length && !lines[skipLine].endsWith("device"); skipLine++)
            ;
        skipLine++;
        for (int i = skipLine; i < lines.length; i++) {
            MultiLineTokenizer tokenizer = new MultiLineTokenizer(lines[i], "\\s+");
            while (tokenizer.hasNext()) {
                MultiLineTokenizer.TokenizedLine iostatOutput = tokenizer.next();
                // Field 11 is the device column. Only names present in deviceMap are reported,
                // which leaves out the names getDeviceList skipped for containing ':'.
                String device = iostatOutput.getField(11);

                if (devices.contains(device)) {
                    Map<String, String> devicePropMap = deviceStateMap.get(device);
                    String state = devicePropMap == null ? null : devicePropMap.get("state");
                    // Fields 1 to 4 are the first four rate columns of iostat -nx, and a
                    // non-numeric value there throws NumberFormatException out of the method. The
                    // identifier is the raw /dev/rdsk path with the DISK sub-type and no slice
                    // number.
                    VolumeStatistics volume = new VolumeStatistics(getRawDiskId(device, DiskSubType.DISK, EMPTY_STRING), state,
                            Double.parseDouble(iostatOutput.getField(1)), Double.parseDouble(iostatOutput.getField(2)), Double
                                    .parseDouble(iostatOutput.getField(3)), Double.parseDouble(iostatOutput.getField(4)), null,
                            null, null, null);
                    // A device absent from the iostat -En map has a null state and is treated like
                    // a healthy one.
                    if (state == null || state.equals("Healthy")) {
                        volumes.add(volume);
                    } else {
                        faultedVolstats.add(volume);
                    }
                }
            }
        }
        // Zvol statistics are built with a null state, so they always join the healthy list and
        // fall under the count limit.
        List<VolumeStatistics> zvolstats = getZVolStatistics();
        volumes.addAll(zvolstats);

        String numberOfVols = requestEnv.getProperty("NumberOfVolumes");
        List<VolumeStatistics> filteredVolumeStatList = new ArrayList<VolumeStatistics>();
        // Volumes with faulted status are always added
        filteredVolumeStatList.addAll(faultedVolstats);

        // A numeric NumberOfVolumes caps the healthy part through getSubList. Volumes named in the
        // Volumes property are then looked up by getFilteredVolumes, which also receives the list
        // built so far.
        if ((numberOfVols != null) && (HostStorageUtils.isNumber(numberOfVols))) {
            int maxVolumes = Integer.parseInt(numberOfVols);

            filteredVolumeStatList.addAll(HostStorageUtils.getSubList(volumes, maxVolumes));

            // Add the volumes requested by the user
            List<VolumeStatistics> matchedVolumes = HostStorageUtils.getFilteredVolumes(userVolumesArr, filteredVolumeStatList, volumes);
            filteredVolumeStatList.addAll(matchedVolumes);
        } else if (userVolumesArr != null) {
            List<VolumeStatistics> matchedVolumes = HostStorageUtils.getFilteredVolumes(userVolumesArr, filteredVolumeStatList,
                    volumes);
            filteredVolumeStatList.addAll(matchedVolumes);
        } else {
            // When there is no numeric count and parseVolumesUserInput yields null, every healthy
            // disk and zvol follows the faulted ones.
            filteredVolumeStatList.addAll(volumes);
        }

        return filteredVolumeStatList;
    }

    /**
     * Each zvol line becomes a raw entry and a block entry of type LOGICAL and sub-type ZVOL, with
     * the pool name as source id and no LUN GUID or vendor. Carriage returns are removed first so
     * that they do not end up inside the size field. Example: "tank/vol1,10G" gives
     * /dev/zvol/rdsk/tank/vol1 and /dev/zvol/dsk/tank/vol1, a size of readableSizeToBytes("10G")
     * and the pool "tank".
     */
    private void fillVolumesWithZvol(Properties requestEnv, List<VolumeTargetComponentConfig> volumes) throws FetchletException {
        String output = Exec.exec(requestEnv, LIST_ZVOL_CMD_ALT);
        output = output.replaceAll("[\r]", "");
        if (isDatasetsAvailable(output)) {
            MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, COMMA_SEPARATOR);
            while (tokenizer.hasNext()) {
                MultiLineTokenizer.TokenizedLine zvol = tokenizer.next();
                String volName = zvol.getField(1);
                long size = StorageConversionUtils.readableSizeToBytes(zvol.getField(2));
                // The pool is the text before the first '/'; for a name without '/', indexOf
                // returns -1 and substring throws StringIndexOutOfBoundsException.
                addVolumeTgtCompToList(volumes, getRawDiskIdForZvol(volName), volName, null, "LOGICAL",
                        "ZVOL", size, volName.substring(0, volName.indexOf('/')), null);
                addVolumeTgtCompToList(volumes, getBlockDiskIdForZvol(volName), volName, null, "LOGICAL",
                        "ZVOL", size, volName.substring(0, volName.indexOf('/')), null);
            }
        }
    }

    /**
     * Raw device path of a zvol; getBlockDiskIdForZvol builds the matching block path under
     * /dev/zvol/dsk.
     */
    private String getRawDiskIdForZvol(String zvol) {
        StringBuilder sb = new StringBuilder();
        return sb.append("/dev/zvol/rdsk/").append(zvol).toString();
    }

    private String getBlockDiskIdForZvol(String zvol) {
        StringBuilder sb = new StringBuilder();
        return sb.append("/dev/zvol/dsk/").append(zvol).toString();
    }

    /**
     * Returns false for empty output and for the zfs message that no datasets exist. Any other
     * text, including an error message, is treated as data and parsed by the caller.
     */
    private boolean isDatasetsAvailable(String output) {

        if (!output.isEmpty()) {
            // matches() needs the whole trimmed output to be exactly "no datasets available".
            // Surrounding whitespace, such as a trailing newline, is ignored.
            Matcher m = Pattern.compile("(no)(\\s)(datasets)(\\s)(available)").matcher(output.trim());
            if (m.matches()) {
                return false;
            }
        } else {
            return false;
        }
        return true;

    }

    /**
     * For each device, runs fdisk -W on its p0 node and turns each table row with a positive
     * sector count into a raw PARTITION entry and a block PARTITION entry. A FetchletException for
     * one device is swallowed so that the remaining devices are still processed.
     */
    private void fillVolumesWithFdiskCmd(Properties requestEnv, Map<String, DiskType> deviceMap, List<VolumeTargetComponentConfig> volumes)
            throws FetchletException {
        /*Sample output of fdisk command is as below. Only the partition table lines are matched.
        * # /usr/sbin/fdisk -W - /dev/rdsk/*t*d*p0
* /dev/rdsk/c8t250000D1757C0042d0p0 default fdisk table
* Dimensions:
*     512 bytes/sector
*     128 sectors/track
*     254 tracks/cylinder
*         4191232 cylinders
* HBA Dimensions:
*     512 bytes/sector
*     63 sectors/track
*     255 tracks/cylinder
*   132595 cylinders
* systid:
*    1: DOSOS12
*    2: DOSOS16- 32M
*    4: DOSOS16+ 32M
*    5: EXTDOS
*  bb:
* Id Act Bhead Bsect  Bcyl Ehead Esect  Ecyl    Rsect      Numsect
0  undefined    128     1     0   224    63   2095  1023   767994112   258048
1    modified     62    14   225   171    60   2964  1023  1023936000 58498176
4  undefined    128     1     0   224    63   2095  1023   767994112        512*/
        Pattern partitionLinePattern = Pattern
                .compile("(\\s*)(\\d+\\s+)(\\d+\\s+)(\\d+\\s+)(\\d+\\s+)(\\d+\\s+)(\\d+\\s+)(\\d+\\s+)(\\d+\\s+)"
                        + "(\\d+\\s+)(\\d+\\s+)");

        // A row matches only if, after optional leading space, it has ten integer columns each
        // followed by whitespace. Group 11 is the tenth of these, the Numsect column in the
        // header. Lines starting with '*' and rows with a non-numeric column never match.
        for (Map.Entry<String, DiskType> deviceEntry : deviceMap.entrySet()) {
            String device = deviceEntry.getKey();
            try {
                MultiLineTokenizer tokenizer = getOutputOfFdiskCmd(requestEnv, device);
                // Partition numbers count the matching rows from 1, and the count also advances
                // for rows with zero sectors, so the third matching row is always partition 3 even
                // if earlier rows were empty.
                Integer partIdInt = new Integer(1);
                while (tokenizer.hasNext()) {
                    MultiLineTokenizer.TokenizedLine tokenLine = tokenizer.next();
                    String line = tokenLine.getJoinFields(EMPTY_STRING, 1, -1);
                    Matcher lineMatcher = partitionLinePattern.matcher(line);
                    if (lineMatcher.matches()) {
                        long numberOfSectors = Long.parseLong(lineMatcher.group(11).trim());
                        String partitionId = partIdInt.toString();
                        // Process only when partition contains sectors more than
                        // 0 bytes
                        if (numberOfSectors > 0) {
                            // Example: a Numsect of 258048 gives 258048 * 512 = 132120576 bytes;
                            // the 512-byte sector size is fixed here rather than read from the
                            // fdisk dimensions.
                            Long sizeInBytes = numberOfSectors * 512;
                            DiskType diskType = deviceEntry.getValue();
                            // The name is the device plus the PARTITION prefix plus the number.
                            // The LUN GUID is filled only for SCSI_LUN disks.
                            addVolumeTgtCompToList(volumes, getRawDiskId(device, DiskSubType.PARTITION, partitionId), device.concat(
                                    DiskSubType.PARTITION.getDiskIdPrefix()).concat(partitionId), fetchDiskLUNGuid(device, diskType),
                                    diskType.getType(), DiskSubType.PARTITION.getSubType(), sizeInBytes, null, null);
                            addVolumeTgtCompToList(volumes, getBlockDiskId(device, DiskSubType.PARTITION, partitionId), device.concat(
                                    DiskSubType.PARTITION.getDiskIdPrefix()).concat(partitionId), fetchDiskLUNGuid(device, diskType),
                                    diskType.getType(), DiskSubType.PARTITION.getSubType(), sizeInBytes, null, null);
                        }
                        partIdInt++;
                    }
                }
            } catch (FetchletException e) {
            }

        }

    }

    /**
     * Formats SOLARIS10_FDISK_CMD with the device name and runs it with a timeout argument of 3
     * and an empty separator.
     */
    protected MultiLineTokenizer getOutputOfFdiskCmd(Properties requestEnv, String device) throws FetchletException {
        String cmd = String.format(SOLARIS10_FDISK_CMD, device);
        return exec(requestEnv, cmd, 3, EMPTY_STRING);
    }

    /**
     * For each device, reads the VTOC through slice 2 and adds a raw SLICE entry and a block SLICE
     * entry for each slice row. Errors for one device are swallowed and the next device is tried.
     * Unlike the fdisk pass, slices with zero sectors are not filtered out.
     */
    private void fillVolumesWithPrtvtocCmd(Properties requestEnv, Map<String, DiskType> deviceMap,
            List<VolumeTargetComponentConfig> volumes) throws FetchletException {
        /*
          * Sample output of prtvtoc command is as below. Only 2 & 10 columns
         * are identified and other columns are ignored # prtvtoc -s
         * /dev/rdsk/c8t250000D1757C0042d0s2 8 9 10 * / 0: 0 2048000 2050047 *
         * / 1: 198 16253184 16455231 /var / 2: 0 4194303 4196350
         * swap1/swap / 2: 0 4194431 4196478 swap2/swap / 2: 0 8388735 8390782
         * swap3/swap / 2: 0 16777087 16779134 swap4/swap / 2: 0 33554303
         * 33556350 swap5/swap / 2: 0 67108735 67110782 swap/swap / 2: 0
         * 134217599 134219646 swap6/swap / 2: 0 268435327 268437374
         * swap7/swap / 3: 198 4169662 4171859 / 4: 198 33556350 33558547 / 4:
         * 198 67108735 67110932 / 4: 198 268435327 268437524
        */
        Pattern sliceLinePattern = Pattern.compile("(\\s+)(\\d)(\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\d+)(\\s*)(\\S*)");

        // A row matches as leading whitespace, a single-digit slice number (group 2), tag, flags,
        // first sector, sector count (group 10), last sector and an optional mount directory.
        // Comment lines start with '*' rather than whitespace and do not match, and two-digit
        // slice numbers are not picked up.
        for (Map.Entry<String, DiskType> deviceEntry : deviceMap.entrySet()) {
            String device = deviceEntry.getKey();
            try {
                MultiLineTokenizer tokenizer = exec(requestEnv, preparePrtvtocCmd(device), 15, COMMA_SEPARATOR);
                while (tokenizer.hasNext()) {
                    MultiLineTokenizer.TokenizedLine tokenLine = tokenizer.next();
                    String line = tokenLine.getJoinFields(EMPTY_STRING, 1, -1);
                    Matcher lineMatcher = sliceLinePattern.matcher(line);
                    if (lineMatcher.matches()) {
                        String sliceId = lineMatcher.group(2);
                        Long sectorCount = Long.parseLong(lineMatcher.group(10));
                        // Example: a sector count of 2048000 gives 2048000 * 512 = 1048576000
                        // bytes.
                        Long sizeInBytes = sectorCount * 512;
                        DiskType diskType = deviceEntry.getValue();
                        addVolumeTgtCompToList(volumes, getRawDiskId(device, DiskSubType.SLICE, sliceId), device.concat(
                                DiskSubType.SLICE.getDiskIdPrefix()).concat(sliceId), fetchDiskLUNGuid(device, diskType),
                                diskType.getType(), DiskSubType.SLICE.getSubType(), sizeInBytes, null, null);
                        addVolumeTgtCompToList(volumes, getBlockDiskId(device, DiskSubType.SLICE, sliceId), device.concat(
                                DiskSubType.SLICE.getDiskIdPrefix()).concat(sliceId), fetchDiskLUNGuid(device, diskType),
                                diskType.getType(), DiskSubType.SLICE.getSubType(), sizeInBytes, null, null);
                    }

                }
            } catch (FetchletException e) {
            }

        }

    }

    /**
     * Runs a single command through Exec with the given timeout argument and wraps the output in a
     * MultiLineTokenizer split by separator; the three-argument overload does the same without a
     * timeout.
     */
    protected static MultiLineTokenizer exec(Properties requestEnv, String command, long timeoutSecs, String separator)
            throws FetchletException {
        String output = Exec.exec(requestEnv, new String[] {command}, timeoutSecs);
        return new MultiLineTokenizer(output, separator);
    }

    /**
     * Example: "c0t1d0" gives "/usr/sbin/prtvtoc -s /dev/rdsk/c0t1d0s2".
     */
    private String preparePrtvtocCmd(String device) {
        StringBuilder sb = new StringBuilder();
        return sb.append(PRTVTOC_CMD).append(device).append("s2").toString();

    }

    /**
     * Maps each device name from iostat -En to its size in bytes. The outer loop takes the first
     * token of a line as the name, and the inner loop reads up to four more lines looking for
     * "Size: ... <N bytes>", where group 7 is the N inside the angle brackets. Example: "Size:
     * 146.81GB <146810536448 bytes>" stores 146810536448. This grouping relies on five-line
     * blocks; a block of another length shifts later names onto the wrong lines.
     */
    private Map<String, Long> getIostateMap(Properties requestEnv) throws FetchletException {

        MultiLineTokenizer tokenizer = exec(requestEnv, DISK_IOSTAT_CONFIG_CMD, EMPTY_STRING);
        Pattern patternToMatchSize = Pattern.compile("([A-Za-z0-9 :-_<>]*)(Size:)(\\s)(\\S+)(\\s)(<)(\\d+)(\\s)(\\S+)(>)([A-Za-z0-9 :-_<>]*)");
        Map<String, Long> diskMap = new HashMap<String, Long>();
        while (tokenizer.hasNext()) {
            MultiLineTokenizer.TokenizedLine tokenizedLine = tokenizer.next();
            String line = tokenizedLine.getJoinFields(EMPTY_STRING, 1, -1);
            // Runs of spaces collapse to one so that the single \s groups in the pattern can
            // match.
            line = line.replaceAll(" +", " ");

            // StringTokenizer treats " +" as a set of delimiter characters, so both spaces and '+'
            // split tokens.
            StringTokenizer st = new StringTokenizer(line, " +");

            String id = null;
            if (st.hasMoreTokens()) {
                id = st.nextToken().trim();

            }
            for (int i = 0; i < 4; i++) {

                if (tokenizer.hasNext()) {
                    tokenizedLine = tokenizer.next();

                    line = tokenizedLine.getJoinFields(EMPTY_STRING, 1, -1);
                    line = line.replaceAll(" +", " ");
                    Matcher m = patternToMatchSize.matcher(line);
                    if (m.matches()) {

                        Long sizeInBytes = Long.parseLong(m.group(7));
                        diskMap.put(id, sizeInBytes);

                    }
                } else {
                    break;
                }
            }

        }
        return diskMap;
    }

    /**
     * Runs a command through Exec without a timeout argument and wraps the output in a
     * MultiLineTokenizer split by separator; iostat -En and mpathadm go through this overload.
     */
    protected static MultiLineTokenizer exec(Properties requestEnv, String command, String separator) throws FetchletException {

        String output = Exec.exec(requestEnv, command);
        return new MultiLineTokenizer(output, separator);
    }

    /**
     * Classifies each iostat -nx device name. A name that fully matches c<digits>t<upper-case
     * letters or digits>d<digits> is SCSI_LUN when mpathadm listed it and SCSI_DISK otherwise.
     * Names containing ':' are left out, and every other name is IDE_DISK. Examples: c0t1d0 is
     * SCSI_DISK unless mpathadm listed it, and c1d0 is IDE_DISK.
     */
    private Map<String, DiskType> getDeviceList(Properties requestEnv) throws FetchletException {
        //Step1 Collect LUN from mpathadm list lu
        Set<String> luns = getSetofLUNFromMpathadm(requestEnv);

        String lines[] = null;
        //Step2 iterate over devices which have t and d
        Pattern diskTypePattern = Pattern.compile("(c)(\\d+)(t)([A-Z0-9]+)(d)(\\d+)");
        Map<String, DiskType> retMap = new HashMap<String, DiskType>();
        String output = Exec.exec(requestEnv, IOSTAT_CMD);
        int skipLine = 0;
        lines = output.split("\n");
        for (; skipLine < lines.length && !lines[skipLine].endsWith("device"); skipLine++)
            ;
        skipLine++;
        for (int i = skipLine; i < lines.length; i++) {
            MultiLineTokenizer tokenizer = new MultiLineTokenizer(lines[i], "\\s+");
            while (tokenizer.hasNext()) {
                MultiLineTokenizer.TokenizedLine iostatOutput = tokenizer.next();
                String device = iostatOutput.getField(11);
                Matcher diskTypeMatcher = diskTypePattern.matcher(device);
                DiskType type = null;
                if (diskTypeMatcher.matches()) {
                    if (luns.contains(device)) {
                        type = DiskType.SCSI_LUN;
                    } else {
                        type = DiskType.SCSI_DISK;
                    }
                } else if (device.contains(":")) {
                    //Devices without t and d that contain ':' are skipped
                    continue;
                } else {
                    type = DiskType.IDE_DISK;

                }
                retMap.put(device, type);

            }
        }
        return retMap;

    }

    /**
     * Collects LUN device names from mpathadm list lu. For a line such as
     * "/dev/rdsk/c0t600A0B80ABCDd0s2", the text after the last '/' is taken and its last two
     * characters are dropped, giving "c0t600A0B80ABCDd0". Any exception stops the scan and returns
     * the set as filled so far; if that set is empty, getDeviceList classes no disk as SCSI_LUN.
     */
    private Set<String> getSetofLUNFromMpathadm(Properties requestEnv) throws FetchletException {
        Set<String> luns = new HashSet<String>();

        try {
            final MultiLineTokenizer tokenizer = exec(requestEnv, MPATHADM_CMD, COMMA_SEPARATOR);
            while (tokenizer.hasNext()) {
                final MultiLineTokenizer.TokenizedLine tokenLine = tokenizer.next();
                final String line = tokenLine.getField(1);
                if (line.contains("/dev/rdsk/")) {
                    int indexOfSeparator = line.lastIndexOf("/");
                    String lunIdWithSlice2 = line.substring(indexOfSeparator + 1);
                    // The two characters are dropped without checking, so the name is expected to
                    // end in a two-character slice suffix such as s2; a shorter remainder throws,
                    // and the catch below absorbs it.
                    luns.add(lunIdWithSlice2.substring(0, lunIdWithSlice2.length() - 2));
                }
            }

        } catch (Exception e) {
            //Supressed
        }

        return luns;
    }

    /**
     * Adds one raw entry and one block entry per device for the whole disk. The sub-type comes
     * from the DiskType, the size from iostat -En (null when absent) and the vendor from the
     * property map. The name is just the device name, and no source id is set.
     */
    private void fillVolumesWithDevicesFromFormatCmd(Map<String, DiskType> deviceMap, List<VolumeTargetComponentConfig> volumes,
            Map<String, Long> deviceSizeMap, Map<String, Map<String, String>> vendorInfoMap) {

        for (Map.Entry<String, DiskType> deviceEntry : deviceMap.entrySet()) {
            String device = deviceEntry.getKey();
            DiskType diskType = deviceEntry.getValue();
            DiskSubType diskSubType = diskType.getSubType();

            String vendor = null;
            if (vendorInfoMap.get(device) != null) {
                vendor = vendorInfoMap.get(device).get("vendor");
            }

            addVolumeTgtCompToList(volumes, getRawDiskId(device, diskSubType, EMPTY_STRING), device, fetchDiskLUNGuid(device, diskType),
                    diskType.getType(), diskSubType.getSubType(), deviceSizeMap.get(device), null, vendor);
            addVolumeTgtCompToList(volumes, getBlockDiskId(device, diskSubType, EMPTY_STRING), device, fetchDiskLUNGuid(device, diskType),
                    diskType.getType(), diskSubType.getSubType(), deviceSizeMap.get(device), null, vendor);
        }
    }

    /**
     * Returns the target part of a SCSI_LUN name and null for every other disk type. The greedy
     * [A-Z0-9]+ stops at the lower-case 'd', so "c2t5000CCA0D0d0s7" yields "5000CCA0D0"; a name
     * that does not match also gives null.
     */
    private String fetchDiskLUNGuid(String device, DiskType diskType) {

        //c8t250000D1757C0042d0s7
        //  c0t1d0
        Pattern p = Pattern.compile("(c)(\\d+)(t)([A-Z0-9]+)(\\S+)");
        if (diskType.equals(DiskType.SCSI_LUN)) {
            Matcher m = p.matcher(device);
            return m.matches() ? m.group(4) : null;
        }
        return null;
    }

    /**
     * Builds /dev/rdsk/ + device + sub-type prefix + part id, and getBlockDiskId builds the same
     * under /dev/dsk/. When the whole-disk callers pass EMPTY_STRING as the part id, only the
     * prefix follows the device name.
     */
    private String getRawDiskId(String device, DiskSubType diskType, String partId) {
        StringBuilder sb = new StringBuilder();
        return sb.append("/dev/rdsk/").append(device).append(diskType.getDiskIdPrefix()).append(partId).toString();
    }

    private String getBlockDiskId(String device, DiskSubType diskType, String partId) {
        StringBuilder sb = new StringBuilder();
        return sb.append("/dev/dsk/").append(device).append(diskType.getDiskIdPrefix()).append(partId).toString();
    }

    /**
     * Wraps the arguments in a VolumeTargetComponentConfig, derives the local flag from type
     * through isLocalVolume and leaves the last two constructor arguments null.
     */
    private void addVolumeTgtCompToList(List<VolumeTargetComponentConfig> volumes, String identifier, String name, String lunGuid,
            String type, String subtype, Number sizeInBytes, String sourceId, String vendor) {

        volumes.add(new VolumeTargetComponentConfig(identifier, name, lunGuid, type, subtype, sourceId, sizeInBytes,
                isLocalVolume(type), vendor, null, null));
    }

    /**
     * Returns 0 for the types "SCSI-Disk" and "SCSI-LUN" in any letter case, and 1 for everything
     * else, including null and the "LOGICAL" type used for zvols.
     */
    private Number isLocalVolume(String type) {
        if ((type != null) && (type.equalsIgnoreCase("SCSI-Disk") || type.equalsIgnoreCase("SCSI-LUN"))) {
            return 0;
        }

        return 1;
    }

    /**
     * Builds, for each device name from iostat -En, a map with "vendor" and "state" keys, using
     * the same five-line grouping as getIostateMap. The vendor is the word after "Vendor:". The
     * state is "Degraded" when a "Media Error:" count is non-zero and "Healthy" otherwise.
     * Example: "Media Error: 2 ..." gives Degraded. The error check also runs on the name line,
     * and a later matching line overrides an earlier one.
     */
    private Map<String, Map<String, String>> getIostatePropertyMap(Properties requestEnv) throws FetchletException {

        Map<String, Map<String, String>> diskMap = new HashMap<String, Map<String, String>>();

        MultiLineTokenizer tokenizer = exec(requestEnv, DISK_IOSTAT_CONFIG_CMD, EMPTY_STRING);
        Pattern patternToMatchVendor = Pattern
                .compile("([A-Za-z0-9 :-_<>]*)(Vendor:)(\\s)(\\S+)(\\s+)(\\S+)(\\s)([\\S*\\s*]*)");
        Pattern patternToMatchErrors = Pattern.compile("(Media\\s+Error:)(\\s+)(\\d+)(\\s+)(.*)");                 
        Pattern.compile("(Illegal\\s+Request:)(\\s+)(\\d+)(\\s+)(.*)");

        Matcher m;

        while (tokenizer.hasNext()) {
            MultiLineTokenizer.TokenizedLine tokenizedLine = tokenizer.next();
            String line = tokenizedLine.getJoinFields(EMPTY_STRING, 1, -1);
            line = line.replaceAll(" +", " ");
            StringTokenizer st = new StringTokenizer(line, " +");
            String id = null;
            if (st.hasMoreTokens()) {
                id = st.nextToken().trim();
            }

            // An existing entry for the same name is reused, so an earlier vendor survives while
            // the state is recomputed from this block.
            Map<String, String> disk = diskMap.get(id);
            if (disk == null) {
                disk = new HashMap<String, String>();
            }
            boolean errorPresent = false;
            Matcher matcherForErrors = patternToMatchErrors.matcher(line);
            if (matcherForErrors.matches()) {
                errorPresent = Integer.parseInt(matcherForErrors.group(3)) != 0 ? true : false;
            }

            for (int i = 0; i < 4; i++) {

                if (tokenizer.hasNext()) {

                    tokenizedLine = tokenizer.next();
                    line = tokenizedLine.getJoinFields(EMPTY_STRING, 1, -1);
                    line = line.replaceAll(" +", " ");
                    m = patternToMatchVendor.matcher(line);
                    if (m.matches()) {
                        String vendor = m.group(4);
                        disk.put("vendor", vendor);
                    }
                    m = patternToMatchErrors.matcher(line);
                    if (m.matches()) {
                        errorPresent = Integer.parseInt(m.group(3)) != 0 ? true : false;
                    }

                } else {
                    break;
                }

            }
            if (errorPresent) {
                disk.put("state", "Degraded");
            } else {
                disk.put("state", "Healthy");
            }

            diskMap.put(id, disk);

        }
        return diskMap;
    }

    /**
     * Reads space figures for each zvol and returns an empty list when zfs prints nothing or
     * reports no datasets. The state and I/O rate slots are left null, and sizes are converted by
     * readableSizeToBytes.
     */
    private List<VolumeStatistics> getZVolStatistics() throws FetchletException {
        List<VolumeStatistics> volStatsList = new ArrayList<VolumeStatistics>();
        String output = Exec.exec(requestEnv, LIST_ZVOL_PERF_CMD);
        output = output.replaceAll("[\r]", "");
        if (!isDatasetsAvailable(output)) {
            return volStatsList;
        }

        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, COMMA_SEPARATOR);
        while (tokenizer.hasNext()) {
            MultiLineTokenizer.TokenizedLine zvol = tokenizer.next();
            String volName = zvol.getField(1);
            long availableSpaceInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(2));
            long referencedDataInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(3));
            long usedSpaceInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(5));

            //When the used space is zero, snap usage stays zero
            long snapSpaceUsageInBytes = 0;
            // Only the exact string "0" counts as zero; in that case field 4 is never parsed.
            if (!isZero(zvol.getField(5))) {
                snapSpaceUsageInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(4));
            }
            VolumeStatistics volumeStats = new VolumeStatistics(volName, null, null, null, null, null, availableSpaceInBytes,
                    usedSpaceInBytes, referencedDataInBytes, snapSpaceUsageInBytes);
            volStatsList.add(volumeStats);
        }

        return volStatsList;
    }

    private boolean isZero(String input) {
        return "0".equals(input);
    }

    /**
     * Turns each zvol line of LIST_ZVOL_CMD into a VolumeExtendedConfig, and empty output or the
     * no-datasets message gives an empty list. Values are split on commas, so this relies on no
     * property value containing a comma. Reservation and refreservation of "none" become 0, and a
     * missing or empty copies field becomes 0. Volsize (field 2) is not passed on, and the
     * constructor's other numeric slots get 0 while the trailing ones get null.
     */
    public List<VolumeExtendedConfig> getVolumeExtendedConfig() throws FetchletException {
        List<VolumeExtendedConfig> volExtList = new ArrayList<VolumeExtendedConfig>();
        String output = Exec.exec(requestEnv, LIST_ZVOL_CMD);
        output = output.replaceAll("[\r]", "");
        if (!isDatasetsAvailable(output)) {
            return volExtList;
        }
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, COMMA_SEPARATOR);

        while (tokenizer.hasNext()) {
            MultiLineTokenizer.TokenizedLine zvol = tokenizer.next();
            String volName = zvol.getField(1);
            String poolName = volName.substring(0, volName.indexOf('/'));
            Boolean shareIscsi = null;
            String compression = zvol.getField(7);
            long blockSizeInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(4));
            long reservationInBytes = 0;
            if (!"none".equals(zvol.getField(5))) {
                reservationInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(5));
            }
            int copies = 0;
            if ((zvol.getField(8) != null) && (!zvol.getField(8).isEmpty())) {
                copies = Integer.parseInt(zvol.getField(8));
            }
            long refReservationInBytes = 0;

            if (!"none".equals(zvol.getField(10))) {
                refReservationInBytes = StorageConversionUtils.readableSizeToBytes(zvol.getField(10));
            }
            // Example: a compressratio of "1.50x" becomes 1.5.
            Number compressionRatio = getRatioInNum(zvol.getField(16));

            VolumeExtendedConfig volumeExtendedConfig = new VolumeExtendedConfig(volName, 0, zvol.getField(3),
                    blockSizeInBytes, 0, 0, reservationInBytes, zvol.getField(6), compression, compressionRatio, copies,
                    zvol.getField(9), 0, refReservationInBytes, zvol.getField(11), zvol.getField(12), zvol.getField(13), 0, 0, 0,
                    0, zvol.getField(14), 0, poolName, zvol.getField(15), null, null, null, null, null, null, null, null, null,
                    null);
            volExtList.add(volumeExtendedConfig);
        }

        return volExtList;
    }

    /**
     * Drops the last character and parses the rest as a double. If that rest is not a number, the
     * NumberFormatException is caught and null is returned.
     */
    private Number getRatioInNum(String ratioInStr) {
        try {
            //substring will remove 'x' trailing
            return Double.parseDouble(ratioInStr.substring(0, ratioInStr.length() - 1));
        } catch (NumberFormatException e) {
        }
        return null;
    }

}
