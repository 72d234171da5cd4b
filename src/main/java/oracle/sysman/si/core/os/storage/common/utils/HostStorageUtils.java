package oracle.sysman.si.core.os.storage.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.si.core.os.storage.local.common.FSUsedSpaceComparator;

/**
 * The Class HostStorageUtils.
 */
public class HostStorageUtils
{
	/**
	 * Keys are the first six hex digits of a MAC address in upper case with no separators, which
	 * is the form getNfsVendorForMACAddress builds before lookup.
	 */
	private static Map<String, String>	macAndVendors	= new HashMap<String, String>();
	static
	{
		macAndVendors.put("00A098", "NetApp");
		macAndVendors.put("0080E5", "NetApp");
		macAndVendors.put("7CC95A", "EMC");
		macAndVendors.put("08001B", "EMC");
		macAndVendors.put("006048", "EMC");
		macAndVendors.put("002188", "EMC");
		macAndVendors.put("001530", "EMC");
		macAndVendors.put("000144", "EMC");
		macAndVendors.put("000097", "EMC");
		macAndVendors.put("001248", "EMC");
		macAndVendors.put("080020", "Oracle ZFSSA");
		macAndVendors.put("0021F6", "Oracle ZFSSA");
		macAndVendors.put("002128", "Oracle ZFSSA");
		macAndVendors.put("0020F2", "Oracle ZFSSA");
		macAndVendors.put("00144F", "Oracle ZFSSA");
		macAndVendors.put("001397", "Oracle ZFSSA");
		macAndVendors.put("0010E0", "Oracle ZFSSA");
		macAndVendors.put("00104F", "Oracle ZFSSA");
		macAndVendors.put("000F4B", "Oracle ZFSSA");
		macAndVendors.put("000782", "Oracle ZFSSA");
		macAndVendors.put("0003BA", "Oracle ZFSSA");
		macAndVendors.put("00015D", "Oracle ZFSSA");
		macAndVendors.put("00007D", "Oracle ZFSSA");
		macAndVendors.put("000017", "Oracle ZFSSA");

	}

	/**
	 * Top n filesystems.
	 *
	 * @param fileSystemStatList the file system stat list
	 * @param numberOfFilesystems the number of filesystems
	 * @return the list
	 */
	public static List<FilesystemStatistics> topNFilesystems(List<FilesystemStatistics> fileSystemStatList, int numberOfFilesystems)
	{
		// Sorts the caller's list in place, so the caller sees the new order after this returns.
		Collections.sort(fileSystemStatList, new FSUsedSpaceComparator());
		// The count may exceed the list size; getSubList then returns every element.
		return getSubList(fileSystemStatList, numberOfFilesystems);
	}

	/**
	 * Gets the sub list.
	 *
	 * @param <E> the generic type
	 * @param list the list
	 * @param numberOfElements the number of elements
	 * @return the sub list
	 */
	public static <E> List<E> getSubList(List<E> list, int numberOfElements)
	{
		// Always returns a new list, never a view, so later changes to the input do not show
		// through.
		List<E> subList = new ArrayList<E>();
		if (!list.isEmpty()) {
			int size = list.size();
			// A zero or negative count gives an empty result, since the loop never runs.
			int endIndex = (size > numberOfElements) ? numberOfElements : size;
			for (int i = 0; i < endIndex; i++) {
				subList.add(list.get(i));
			}
		}
		return subList;
	}
	/**
	 * Checks if is number.
	 *
	 * @param str the str
	 * @return true, if is number
	 */
	public static boolean isNumber(String str)
	{
		try {
			Integer.parseInt(str);
		}
		catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the entity name.
	 *
	 * @param name the name
	 * @return the entity name
	 */
	public static String getEntityName(String name)
	{
		if (name != null) {
			// Only a slash after the first character strips the prefix; "a/b" gives "b", but "/b"
			// is returned unchanged.
			int pos = name.indexOf("/");
			if (pos > 0) {
				name = name.substring(pos + 1, name.length());
			}
		}
		return name;
	}

	/**
	 * Parses the filesystems user input.
	 *
	 * @param userIpFilesystems the user ip filesystems
	 * @return the string[]
	 */
	public static String[] parseFilesystemsUserInput(String userIpFilesystems)
	{
		String[] userFilesystemsArr = null;
		// The placeholder text is treated the same as empty input, and null is returned rather
		// than an empty array.
		if (userIpFilesystems != null && !userIpFilesystems.isEmpty() && !userIpFilesystems.equals("Enter Space or Comma Separated Filesystem MountPoints")) {
			userFilesystemsArr = splitString(userIpFilesystems);
		}
		return userFilesystemsArr;
	}

	/**
	 * Parses the volumes user input.
	 *
	 * @param userIpVolumes the user ip volumes
	 * @return the string[]
	 */
	public static String[] parseVolumesUserInput(String userIpVolumes)
	{
		String[] userVolumesArr = null;
		if (userIpVolumes != null && !userIpVolumes.isEmpty() && !userIpVolumes.equals("Enter Space or Comma Separated Volume names")) {
			userVolumesArr = splitString(userIpVolumes);
		}
		return userVolumesArr;
	}
/**
 * Gets the  filtered filesystems.
 *
 * @param userFilesystemsArr the user filesystems arr
 * @param topfsStatList the filesystem stat list
 * @param allfsStatList the all filesystem stat list
 * @return the filtered filesystems
 */
	public static List<FilesystemStatistics> getFilteredFilesystems(String[] userFilesystemsArr, List<FilesystemStatistics> topfsStatList,
			List<FilesystemStatistics> allfsStatList)
	{

		List<FilesystemStatistics> matchedFilesystems = new ArrayList<FilesystemStatistics>();

		if (userFilesystemsArr != null) {
			for (String userFs : userFilesystemsArr) {
				// Names already present in the top list are skipped so they are not reported
				// twice; names found in neither list are dropped.
				if (getMatchingFilesystemStats(topfsStatList, userFs) == null) {
					FilesystemStatistics fsStats = getMatchingFilesystemStats(allfsStatList, userFs);
					if (fsStats != null) {
						matchedFilesystems.add(fsStats);
					}
				}
			}
		}
		return matchedFilesystems;
	}

	public static List<VolumeStatistics> getFilteredVolumes(String[] userVolumesArr, List<VolumeStatistics> firstVolStatList, List<VolumeStatistics> allVolStatList)
	{

		List<VolumeStatistics> matchedVolumes = new ArrayList<VolumeStatistics>();

		if (userVolumesArr != null) {
			for (String userVol : userVolumesArr) {
				// Same rule as for filesystems: only volumes missing from the first list but
				// present in the full list are returned.
				if (getMatchingVolumeStats(firstVolStatList, userVol) == null) {
					VolumeStatistics volStats = getMatchingVolumeStats(allVolStatList, userVol);
					if (volStats != null) {
						matchedVolumes.add(volStats);
					}
				}
			}
		}
		return matchedVolumes;
	}

	/**
	 * Gets the matching FilesystemStats object.
	 *
	 * @param fsStatList the filesystem stat list
	 * @param fsId the filesystem ID
	 * @return the matching filesystem stats
	 */
	private static FilesystemStatistics getMatchingFilesystemStats(List<FilesystemStatistics> fsStatList, String fsId)
	{
		for (FilesystemStatistics filesystemStatistics : fsStatList) {
			// Matching is exact and case sensitive; an element with a null identifier throws a
			// NullPointerException.
			if (filesystemStatistics.getIdentifier().equals(fsId)) {
				return filesystemStatistics;
			}
		}
		return null;
	}

	private static VolumeStatistics getMatchingVolumeStats(List<VolumeStatistics> volStatList, String volId)
	{
		for (VolumeStatistics volumeStatistics : volStatList) {
			if (volumeStatistics.getIdentifier().equals(volId)) {
				return volumeStatistics;
			}
		}
		return null;
	}

	/**
	 * Splits String.
	 *
	 *@param str the str
	 * @return the array of String
	 */
	private static String[] splitString(String str)
	{
		String[] strArr = null;

		// Any space makes the whole input space-delimited, so commas are then kept inside the
		// tokens: "a, b" gives "a," and "b".
		if (str.contains(" ")) {
			strArr = str.split("\\s+");
		}
		else {
			strArr = str.split(",");
		}

		return strArr;
	}

	/**
	 * get the vendor for given mac address.
	 *
	 * @param mac the mac address
	 * @return the vendor for mac
	 */
	public static String getNfsVendorForMACAddress(String mac)
	{
		// Only colons are removed, so the input must still have at least six characters after that
		// or substring throws.
		mac = mac.replaceAll(":", "");
		String preffix = mac.substring(0, 6).toUpperCase();
		return macAndVendors.get(preffix);
	}

	public static List<TargetDiskPathConfig> processTargetDiskPathConfigForDuplicates(List<TargetDiskPathConfig> list){
		List<TargetDiskPathConfig> returnList = new ArrayList<TargetDiskPathConfig>();
		Set<String> keys = new HashSet<>();
		for (TargetDiskPathConfig t : list) {
			// Identifiers are joined with no separator, so different triples whose concatenations
			// are equal count as duplicates; the first occurrence wins and input order is kept.
			String key = t.getInitiatorIdentifier().concat(t.getTargetIdentifier()).concat(t.getLunIdentifier());
			if (!keys.contains(key)) {
				returnList.add(t);
				keys.add(key);
			}
		}
		return returnList;
	}

}
