/*
 * Orders filesystem statistics by used space as a percentage of available space, highest first, so
 * a sort puts the fullest filesystems at the front.
 */
package oracle.sysman.si.core.os.storage.local.common;

import java.util.Comparator;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;

public class FSUsedSpaceComparator implements Comparator<FilesystemStatistics>{
	@Override
	public int compare(FilesystemStatistics o1, FilesystemStatistics o2) {
		// A missing count makes the pair compare as equal.
		if (o1.getUsedSpaceInBytes() == null || o1.getAvailableSpaceInBytes() == null || 
				o2.getUsedSpaceInBytes() == null || o2.getAvailableSpaceInBytes() == null) {
			return 0;
		}
		
		// The percentage is an integer: 30 used and 70 available gives 3000/70 = 42, and zero
		// available counts as 0.
		long fs1SpaceUtil = o1.getAvailableSpaceInBytes().longValue() != 0 ? (o1.getUsedSpaceInBytes().longValue() * 100) / o1.getAvailableSpaceInBytes().longValue() : 0;
		long fs2SpaceUtil = o2.getAvailableSpaceInBytes().longValue() != 0 ? (o2.getUsedSpaceInBytes().longValue() * 100) / o2.getAvailableSpaceInBytes().longValue() : 0;
		if (fs1SpaceUtil != fs2SpaceUtil) {
			return (fs1SpaceUtil < fs2SpaceUtil) ? 1 : -1;
		}
		else {
			return 0;
		}
	}
}
