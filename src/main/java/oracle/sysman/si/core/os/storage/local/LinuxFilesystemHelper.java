/*
 * Gathers Linux filesystem configuration and space and IO statistics by running shell commands
 * through Exec and parsing their text output. Configuration comes from /etc/mtab lines keyed by
 * mount point. For NFS mounts, the server address comes from the addr= mount option, and the
 * vendor comes from the ARP table line for that address. Statistics come from df -a, parsed into
 * per-mount byte counts and joined by device name with nfsiostat rates. They are then split into
 * default mounts and the rest, and the NumberOfFilesystems and Filesystems request properties
 * filter the rest.
 */
package oracle.sysman.si.core.os.storage.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.storage.common.utils.HostStorageUtils;
import oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils;
import oracle.sysman.si.core.os.storage.local.parsers.IOStats;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

public class LinuxFilesystemHelper {

	/**
	 * Request settings passed to every Exec call and read for the NumberOfFilesystems and
	 * Filesystems filter properties.
	 */
	private Properties requestEnv;
	
	private static Logger logger = LoggerFactory.getLogger(LinuxFilesystemHelper.class);

	private static final String LIST_FS_CONFG_CMD = "cat /etc/mtab";
	private static final String LIST_FS_DF_CMD = "df -a";
	/**
	 * The %s is filled with a single-quoted "(address)" so grep -F matches the parenthesised
	 * address column of arp -a output literally.
	 */
	private static final String ARP_CMD = "/sbin/arp -a | grep -F -e %s";
	/**
	 * Mount points that are always reported, ahead of and apart from the user and top-N filtering.
	 */
	private static final List<String> DEFAULT_FILESYSTEMS = Arrays.asList("/dev/shm","/", "/proc");

	public LinuxFilesystemHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * 
	 * This method return list of FileSystemConfig.
	 * 
	 * @return List.
	 * @throws FetchletException
	 *
	 */
	public List<FilesystemTargetComponentConfig> getFilesystemConfig() throws FetchletException {
		// Walks the mtab map, where each value is the whitespace-split line: index 0 device, 1
		// mount point, 2 type, 3 options. Autofs entries are dropped. NFS entries are dropped
		// unless an addr= server address was found for them.
		List<FilesystemTargetComponentConfig> filesystems = new ArrayList<FilesystemTargetComponentConfig>();
		String output = Exec.exec(requestEnv, LIST_FS_CONFG_CMD);
		Map<String, List<String>> mountedFilesystems = parseMountTabInfo(output);
		Map<String, String> nfsFilesystems = getNFSFilesystemServerIP(mountedFilesystems);
		String identifier = null;
		List<String> fileSystems = null;
		String type = null;
		for (Map.Entry<String, List<String>> entry : mountedFilesystems.entrySet()) {
			identifier = entry.getKey();
			fileSystems = entry.getValue();
			type = fileSystems.get(2);
			if (type.equals("autofs")) {// Don't collect Metric for Auto mounted
										// Filesystems.
				continue;
			}
			Number isLocal = isLocalFilesystem(type);
			String serverId = null;
			String nfsVendor = null;
			if ("nfs".equalsIgnoreCase(type)) {
				// An NFS mount with nosuid, without addr=, or with an empty addr= value has no map
				// entry, so it is not reported at all.
				if (!nfsFilesystems.containsKey(identifier)) {
					continue;
				}
				serverId = nfsFilesystems.get(identifier);
				nfsVendor = getNFSVendor(requestEnv, serverId);
			}
			// For ro and rw, mount options start with ro or rw followed by
			// comma
			// e.g. ro,relatime ==> ro
			String readOnlyProp = fileSystems.get(3);
			// Options beginning with neither ro nor rw are passed on unchanged, for example
			// "defaults".
			if (readOnlyProp != null) {
				if (readOnlyProp.toLowerCase().trim().startsWith("ro")) {
					readOnlyProp = "ro";
				} else if (readOnlyProp.toLowerCase().trim().startsWith("rw")) {
					readOnlyProp = "rw";
				}
			}
			FilesystemTargetComponentConfig filesystem = new FilesystemTargetComponentConfig(identifier,
					fileSystems.get(0), type, null, null, 1, isLocal, null, null, readOnlyProp, nfsVendor, serverId);
			filesystems.add(filesystem);
		}
		return filesystems;
	}

	private String getNFSVendor(Properties requestEnv, String serverId) throws FetchletException {
		// Looks up the server in the ARP table with a 120 second timeout. A non-zero exit, such as
		// grep finding no line, yields no vendor.
		CommandResult result = Exec.execCommandResult(requestEnv,
				new String[] { String.format(ARP_CMD, shellQuote("(" + serverId + ")")) }, 120L, false, false);
		if (result.getExitCode() == 0) {
			// An arp -a line reads "name (address) at MAC ...", so after splitting on whitespace
			// the MAC address is element 3.
			String[] output = result.getStdout().split("\\s+");
			return output.length >= 4 ? HostStorageUtils.getNfsVendorForMACAddress(output[3]) : null;
		}
		return null;

	}

	private static String shellQuote(String value) {
		// Wraps the value in single quotes and rewrites each embedded quote as '\'' so the shell
		// sees one literal word. For example, a'b becomes 'a'\''b'. A null value becomes the text
		// null.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	private Map<String, String> getNFSFilesystemServerIP(Map<String, List<String>> mountedFilesystems)
			throws FetchletException {
		// Maps mount point to the NFS server named in the options. The value runs from just after
		// "addr=" to the next comma or to the end, so "rw,addr=srv1,proto=tcp" gives srv1.
		Map<String, String> nfsFilesystems = new HashMap<String, String>();

		for (Map.Entry<String, List<String>> entry : mountedFilesystems.entrySet()) {
			String identifier = entry.getKey();
			if (entry.getValue().get(2).equals("nfs")) {
				int index;
				String mountedOption = entry.getValue().get(3);
				// Mounts with the nosuid option are skipped.
				index = mountedOption.contains("nosuid") ? -1 : mountedOption.indexOf("addr=");
				if (index != -1) {
					int commaIndex = mountedOption.indexOf(",", index);
					String mountOptionValue = commaIndex != -1 ? mountedOption.substring(index + 5, commaIndex)
							: mountedOption.substring(index + 5);
					if (!mountOptionValue.isEmpty()) {
						nfsFilesystems.put(identifier, mountOptionValue);
					}
				}
			}
		}
		return nfsFilesystems;

	}

	/**
	 * 
	 * This method returns a list of filtered filesystem statistics based on
	 * NumberofFilesystems filter, Filesystems filter and default filesystems
	 * filter. IO statistics for NFS are collected using the nfsiostat
	 * command.
	 * 
	 * @return FilesystemStatistics.
	 * @throws FetchletException
	 */

	public List<FilesystemStatistics> getFilesystemStatistics() throws FetchletException {
		List<FilesystemStatistics> allFileSystemStatList = new ArrayList<FilesystemStatistics>();
		String userIpFilesystems = requestEnv.getProperty("Filesystems");
		String[] userFilesystemsArr = HostStorageUtils.parseFilesystemsUserInput(userIpFilesystems);
		String output = Exec.execCommandResult(requestEnv, new String[] { LIST_FS_DF_CMD }, 120L, false, false)
				.getStdout();
		Map<String, List<String>> mapFileSystemStat = parseDFCommandOutput(output);
		Map<String, IOStats> fsStatMap = fetchIOStatsForNFSFilesystems(requestEnv);
		List<FilesystemStatistics> defaultFileSystemStatList = new ArrayList<FilesystemStatistics>();
		// Each df entry holds device, size, used and free as byte strings, then use percent. The
		// device name is the key into the nfsiostat map, so only NFS devices get IO rates and
		// others keep nulls.
		for (Map.Entry<String, List<String>> entry : mapFileSystemStat.entrySet()) {
			String mountedFileSystem = entry.getKey();
			List<String> fileSystemStat = entry.getValue();
			String fsName = fileSystemStat.get(0);
			IOStats fsIOStat = fsStatMap.get(fsName);
			Long readIO = null;
			Long readOps = null;
			Long writeIO = null;
			Long writeOps = null;
			if (fsIOStat != null) {
				readOps = fsIOStat.getReadOps();
				writeOps = fsIOStat.getWriteOps();
				readIO = fsIOStat.getReadIO();
				writeIO = fsIOStat.getWriteIO();
			}
			// Get Size (Bytes) = Used Space (Bytes) + Free Space (Bytes)
			Number freeSpace = Long.parseLong(fileSystemStat.get(3));
			Number usedSpace = Long.parseLong(fileSystemStat.get(2));
			// Size is derived as used plus free, for example 3000 used and 7000 free give 10000
			// bytes passed as the size argument.
			Number availableSpace = Long.valueOf(0);
			if (usedSpace != null && freeSpace != null) {
				availableSpace = Long.valueOf(usedSpace.longValue() + freeSpace.longValue());
			}
			FilesystemStatistics fileSystemStatistics = new FilesystemStatistics(mountedFileSystem, freeSpace, // Free
																												// Space
					usedSpace, // Used Space
					availableSpace, // Size
					null, // Remaining Space Percentage
					readOps, writeOps, readIO, writeIO);
			if (mountedFileSystem != null && DEFAULT_FILESYSTEMS.contains(mountedFileSystem)) {
				defaultFileSystemStatList.add(fileSystemStatistics);
			} else {
				allFileSystemStatList.add(fileSystemStatistics);
			}
		}
		// Apply User Input and default filter logic and returns Collection Of
		// filtered Filesystem.
		List<FilesystemStatistics> filteredFileSystemStatList = new ArrayList<>();
		// Default mounts are always included first. A numeric NumberOfFilesystems adds the top N
		// of the rest plus user-named matches. A Filesystems list alone adds only its matches.
		// With neither, every remaining mount is added.
		filteredFileSystemStatList.addAll(defaultFileSystemStatList);
		String numberOfFs = requestEnv.getProperty("NumberOfFilesystems");
		if (numberOfFs != null && HostStorageUtils.isNumber(numberOfFs)) {
			int maxFilesystems = Integer.parseInt(numberOfFs);
			filteredFileSystemStatList.addAll(HostStorageUtils.topNFilesystems(allFileSystemStatList, maxFilesystems));
			// The list built so far is passed along with all candidates, so the matching can take
			// into account what is already included.
			List<FilesystemStatistics> matchedFilesystems = HostStorageUtils.getFilteredFilesystems(userFilesystemsArr,
					filteredFileSystemStatList, allFileSystemStatList);
			filteredFileSystemStatList.addAll(matchedFilesystems);
		} else if (userFilesystemsArr != null) {
			List<FilesystemStatistics> matchedFilesystems = HostStorageUtils.getFilteredFilesystems(userFilesystemsArr,
					filteredFileSystemStatList, allFileSystemStatList);
			filteredFileSystemStatList.addAll(matchedFilesystems);
		} else {
			filteredFileSystemStatList.addAll(allFileSystemStatList);
		}
		return filteredFileSystemStatList;

	}

	/**
	 * This method execute the nfsiostat system command to get the IOstatistics
	 * for NFS filesystems - read and write operations and throughput.
	 * 
	 * @param requestEnv
	 * @return Map<String, IOStats>
	 * @throws FetchletException
	 */
	private Map<String, IOStats> fetchIOStatsForNFSFilesystems(Properties requestEnv) throws FetchletException {
		// Each nfsiostat block starts with "device mounted on mountpoint:", which opens a new
		// IOStats keyed by device. The "read:" and "write:" header lines that follow take their
		// values from the next line, where field 1 is ops/s and field 2 is kB/s.
		Map<String, IOStats> fsStatMap = new HashMap<>();
		String output;
		try {
			output = Exec.exec(requestEnv, "/usr/sbin/nfsiostat");
			MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");
			IOStats ioStat = null;
			while (tokenizer.hasNext()) {
				MultiLineTokenizer.TokenizedLine line = tokenizer.next();
				if (line.getNumberOfFields() >= 4 && "mounted".equals(line.getField(2)) && "on".equals(line.getField(3))) {
					String fs = line.getField(1);
					ioStat = new IOStats(fs);
					fsStatMap.put(fs, ioStat);
				} else if (ioStat != null && line.getNumberOfFields() >= 3) {
					if ("read:".equals(line.getField(1)) && "ops/s".equals(line.getField(2)) && "kB/s".equals(line.getField(3))
							&& tokenizer.hasNext()) {
						MultiLineTokenizer.TokenizedLine read = tokenizer.next();
						ioStat.setReadOps(StorageConversionUtils.readableSizeToBytes(read.getField(1)));
						// The kB/s figure gets a K suffix so the conversion treats it as kilobytes
						// and returns bytes.
						ioStat.setReadIO(StorageConversionUtils.readableSizeToBytes(read.getField(2) + 'K'));
					} else if ("write:".equals(line.getField(1)) && "ops/s".equals(line.getField(2))
							&& "kB/s".equals(line.getField(3)) && tokenizer.hasNext()) {
						MultiLineTokenizer.TokenizedLine write = tokenizer.next();
						ioStat.setWriteOps(StorageConversionUtils.readableSizeToBytes(write.getField(1)));
						ioStat.setWriteIO(StorageConversionUtils.readableSizeToBytes(write.getField(2) + 'K'));
					}
				}
			}
		} catch (Exception ex) {
			logger.warn("Host NFS IO stats collection using /usr/sbin/nfsiostat command failed.", ex);
		}
		return fsStatMap;
	}

	private Map<String, List<String>> parseMountTabInfo(String output) throws FetchletException {
		Map<String, List<String>> mapFSToMtabCmd = new HashMap<String, List<String>>();
		// Fields are numbered from 1, so field 2 of an mtab line is the mount point, used as the
		// key. A repeated mount point keeps only the last line.
		MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");
		while (tokenizer.hasNext()) {
			MultiLineTokenizer.TokenizedLine lines = tokenizer.next();
			String identifier = lines.getField(2);
			List<String> fsValues = new ArrayList<String>();
			for (int j = 1; j <= lines.getNumberOfFields(); j++) {
				fsValues.add(lines.getField(j));
			}
			mapFSToMtabCmd.put(identifier, fsValues);
		}
		return mapFSToMtabCmd;
	}

	private Map<String, List<String>> getFileSystemSize(Properties props) throws FetchletException {
		Long size = null;
		// Runs df -a with a 120 second timeout and returns the same per-mount map that
		// parseDFCommandOutput builds.
		String output = Exec.execCommandResult(props, new String[] { LIST_FS_DF_CMD }, 120L, false, false).getStdout();
		return parseDFCommandOutput(output);
	}

	protected Map<String, List<String>> parseDFCommandOutput(String output) {
		Map<String, List<String>> fileSystemToSpaceStatsMap = new HashMap<String, List<String>>();
		String[] lines = output.split("\n");
		// Groups are: 1 device, 3 to 5 size, used and free in kilobytes, 6 use percent, 7 mount
		// point. Header text such as 1K-blocks contains characters outside [0-9A-Z.], so the
		// header line never matches.
		Pattern pattern = Pattern.compile("(\\S+)(\\s+)" + "([0-9A-Z.]+\\s+)" + "([0-9A-Z.]+\\s+)"
				+ "([0-9A-Z.]+\\s+)" + "([0-9A-Z.%]+\\s+)" + "(\\S+)");
		String prevLine = null;
		for (String line : lines) {
			// A df entry may be wrapped onto two lines; try it joined with the previous line first.
			Matcher m = prevLine == null ? pattern.matcher(line) : pattern.matcher(prevLine.concat(line));
			// If the joined text fails, the current line is tried alone. An unmatched line is kept
			// as prevLine for joining with the next line, and a match clears it.
			boolean matched = prevLine != null && m.matches() ? true : m.reset(line).matches();
			if (matched) {
				String mountPoint = m.group(7).trim();
				// A mount point seen twice appends another five values to the same list, so
				// indexes 0 to 4 keep the first entry.
				if (!fileSystemToSpaceStatsMap.containsKey(mountPoint)) {
					fileSystemToSpaceStatsMap.put(mountPoint, new ArrayList<String>());
				}
				List<String> fsValues = fileSystemToSpaceStatsMap.get(mountPoint);
				fsValues.add(m.group(1).trim());
				String valueInKBStr = m.group(3).trim();
				// Groups 3 to 5 need at least one character, so these strings are never empty
				// after trim, and each kilobyte figure is converted to a whole number of bytes.
				String sizeInBytes = valueInKBStr != null && !valueInKBStr.isEmpty()
						? (new Long(
								new Double(StorageConversionUtils.convertKBToBytes(Double.parseDouble(valueInKBStr))).longValue())
										.toString())
						: null;
				fsValues.add(sizeInBytes);
				String usedSpaceStr = m.group(4).trim();
				String usedSpaceInBytes = usedSpaceStr != null && !usedSpaceStr.isEmpty()
						? (new Long(
								new Double(StorageConversionUtils.convertKBToBytes(Double.parseDouble(usedSpaceStr))).longValue())
										.toString())
						: null;
				fsValues.add(usedSpaceInBytes);
				String freeSpaceStr = m.group(5).trim();
				String freeSpaceInBytes = freeSpaceStr != null && !freeSpaceStr.isEmpty()
						? (new Long(
								new Double(StorageConversionUtils.convertKBToBytes(Double.parseDouble(freeSpaceStr))).longValue())
										.toString())
						: null;
				fsValues.add(freeSpaceInBytes);
				fsValues.add(m.group(6).trim());
				prevLine = null;
			} else {
				prevLine = line;
			}
		}
		return fileSystemToSpaceStatsMap;
	}

	private Number isLocalFilesystem(String type) {
		// NFS and CIFS, in any letter case, give 0 for remote. Every other type, including null,
		// gives 1.
		if (type != null && (type.equalsIgnoreCase("nfs") || type.equalsIgnoreCase("cifs"))) {
			return Integer.valueOf(0);
		}
		return Integer.valueOf(1);
	}

}
