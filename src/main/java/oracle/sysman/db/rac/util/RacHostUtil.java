/*
 * Runs small Perl scripts on remote cluster hosts through DBVerifyRemoteOp to test, create and
 * remove directories, and converts file sizes between units. isDirShared ties the helpers
 * together. It checks the directory on each member host with isDirExist, creates a uniquely named
 * marker directory with createDirectory on the first host that has it, looks for that marker on
 * the other hosts, and then deletes it with removeDirectory. Each script is fed on stdin to
 * "%perlbin%/perl -" with the directory as its only argument. A result counts as success when the
 * script prints exactly "OK".
 */
package oracle.sysman.db.rac.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.RecoveryMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

public class RacHostUtil {
	private static final Category s_log;
	/**
	 * Perl prefix put in front of the existence and removal scripts so that the dirExists and
	 * removeDir routines they call are loaded.
	 */
	private static String DB_COMMON_PL;

	static {
		s_log = Category.getInstance(RacHostUtil.class);
		DB_COMMON_PL = "require \"db/db_common.pl\";\n";
	}

	private RacHostUtil() {

	}

	/**
	 * Appends a separator by reusing the character at the index RecUtils.findLastSeparator
	 * returns, so the path keeps its own style: "/u01/app" becomes "/u01/app/". A null input gives
	 * "", and a path with no separator found (index below 0) comes back unchanged.
	 */
	public static String getDirWithSeparator(String dir) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("getdirwithseparator: " + dir);
		}

		if (dir == null) {
			s_log.error("directory null");
			return "";
		}

		// Paths that already end in "/", "\" or "]" are returned as they are, so the separator is
		// never doubled.
		if (!dir.endsWith("/") && !dir.endsWith("\\") && !dir.endsWith("]")) {
			int index = RecUtils.findLastSeparator(dir);
			if (index >= 0) {
				return dir + dir.charAt(index);
			}
		} else {
			if (s_log.isDebugEnabled()) {
				s_log.debug("dir ends with / \\ ]");
			}
		}
		return dir;
	}

	/**
	 * Maps unit codes 0 to 3 onto the strings "B", "KB", "MB" and "GB" that getSizeInBytes
	 * understands; any other code throws.
	 */
	public static String convertFileSizeUnit(short value)
			throws AdminObjectException {
		switch (value) {
		case 0:
			return "B";
		case 1:
			return "KB";
		case 2:
			return "MB";
		case 3:
			return "GB";
		default:
			throw new AdminObjectException("Convert file size unit error:"
					+ value);
		}
	}

	/**
	 * Uses binary multipliers, so "2" with "MB" gives 2 * 1024 * 1024 = 2097152.0. A size that
	 * does not parse throws NumberFormatException, which is rethrown as AdminObjectException.
	 */
	public static double getSizeInBytes(String size, String unit)
			throws AdminObjectException {
		if (size == null || unit == null) {
			throw new AdminObjectException(
					"getsizeinbyte err: size/unit null");
		}

		try {
			double value = Double.parseDouble(size);
			if (unit.equals("B")) {
				return value;
			} else if (unit.equals("KB")) {
				return value * 1024;
			} else if (unit.equals("MB")) {
				return value * 1024 * 1024;
			} else if (unit.equals("GB")) {
				return value * 1024 * 1024 * 1024;
			}
			// unknown units are treated as bytes
			return value;
		} catch (Exception e) {
			throw new AdminObjectException("getsizeinbyte error:"
					+ e.getMessage());
		}
	}

	/**
	 * Returns true only when the remote script exits with 0 and its whole output equals "OK". Any
	 * other output, including extra characters, gives false.
	 */
	public static boolean isDirExist(String dirName,
			RemoteCtrl remoteCtrl, EMCredentialReference credRef,
			Locale locale) throws AdminObjectException {

		String stdin = DB_COMMON_PL + "$dirName    = $ARGV[0];\n"
				+ "$retVal = dirExists($dirName);\n"
				+ "print \"$retVal\";\n" + "`$exit`;\n";

		String command = "%perlbin%/perl";
		String[] args = new String[] { "-", dirName };
		
		RemoteOperationResult result = DBVerifyRemoteOp.remoteOp(remoteCtrl, credRef,
				command, args, stdin, locale, true);
		String outMsg = result.getOutput();
		if (s_log.isDebugEnabled()) {
			s_log.debug("isdirexit err: " + outMsg);
		}

		int exitVal = result.getExitVal();
		if (exitVal == 0) {
			return "OK".equals(outMsg);
		}
		return false;
	}

	/**
	 * A null target, type or credRef returns false before any remote call. A directory missing on
	 * some host makes that host be skipped, but it then never adds to nShared, so the final count
	 * check returns false.
	 */
	public static boolean isDirShared(String dirName, PageInfo pageInfo,
			String target, String type, EMCredentialReference credRef)
			throws AdminObjectException {
		if (target == null || type == null || credRef == null) {
			s_log.error("targetname or targettype or credRef null");
			return false;
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		Locale loc = request.getLocale();
		Vector emds = ClusterUtil.getMembers(pageInfo, target, type);
		// Reassigned after the member list is fetched, so each per-host RemoteCtrl is built with
		// the member type rather than the cluster type.
		type = ClusterUtil.getMemberType(type);

		if (emds != null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("# of hosts: " + emds.size());
			}
			// Clusters with more than 12 members are reported as shared without any remote check.
			if (emds.size() > 12) {
				return true;
			}

			int nShared = 0;
			boolean tmpDirCreated = false;
			RemoteCtrl firstTarget = null;

			// a uniquely named temp dir is created on the first host and
			// looked up on the others to detect a shared directory
			String unistring = getDirWithSeparator(dirName)
					+ System.currentTimeMillis();

			for (Iterator i = emds.iterator(); i.hasNext();) {
				target = (String) i.next();
				// A null member name aborts the whole check with an exception instead of skipping
				// that host.
				if (target == null) {
					String errMsg = "Target null";
					throw new AdminObjectException(errMsg);
				}

				RemoteCtrl remoteCtrl = new RemoteCtrl(target, type);
				boolean bExist = isDirExist(dirName, remoteCtrl, credRef,
						loc);
				if (s_log.isDebugEnabled()) {
					s_log.debug("target=" + target + ", type=" + type
							+ ", bexist=" + bExist);
				}
				if (!bExist) {
					continue;
				}

				// The first host holding the directory creates the marker. If that creation fails,
				// the check throws rather than guessing.
				if (nShared == 0) {
					if (createDirectory(remoteCtrl, credRef, loc,
							unistring, null, null, null)) {
						tmpDirCreated = true;
						nShared++;
						firstTarget = remoteCtrl;
					} else {
						throw new AdminObjectException(
								"cannot create temp dir:" + dirName
										+ " for target=" + target + ", type="
										+ type);
					}
				} else {
					// On every later host, seeing the marker made elsewhere means the directory is
					// the same storage, for example "/u01/fra/" plus the timestamp digits.
					bExist = isDirExist(unistring, remoteCtrl, credRef, loc);
					if (bExist) {
						nShared++;
					} else {
						if (s_log.isDebugEnabled()) {
							s_log.debug(dirName
									+ " does not exist for target=" + target
									+ ", type=" + type);
						}
						// The marker directory created on the first host is removed before returning.
						if (tmpDirCreated && firstTarget != null
								&& !removeDirectory(unistring, firstTarget, credRef, loc)) {
							s_log.error("remove directory err");
						}
						return false;
					}
				}
			}

			// A failed cleanup is only logged and does not change the result.
			if (tmpDirCreated && firstTarget != null) {
				if (!removeDirectory(unistring, firstTarget, credRef, loc)) {
					s_log.error("remove directory err");
				}
			}
			if (s_log.isDebugEnabled()) {
				s_log.debug("nShared=" + nShared);
			}
			// For example, with three hosts where the first lacks the directory and the other two
			// share it, nShared ends at 2 against 3, so the result is false.
			if (nShared != emds.size()) {
				return false;
			}
			return true;
		}
		throw new AdminObjectException("Checking shared: EMD list is null.");
	}

	/**
	 * mkDir's result list holds error text at index 2 and status at index 3. When size and unit
	 * are both given, free space from index 4 of getFreeSpace is compared with the requested
	 * bytes, and the directory is then set to mode 0755, with the chmod output only logged. Any
	 * exception is wrapped with the directory name. When resultMsg is given, it receives a
	 * localized success or failure text under "mainText".
	 */
	public static boolean createDirectory(RemoteCtrl remoteCtrl,
			EMCredentialReference credRef, Locale locale, String dirName,
			String size, String unit, Map resultMsg) throws AdminObjectException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("createdirectory:" + dirName + ", size=" + size
					+ ", unit=" + unit);
		}
		if (remoteCtrl == null) {
			s_log
					.error("remoteCtrl == null: targetname or targettype null");
			return false;
		}
		boolean bCreate = false;
		String errorMsg = null;
		try {
			ArrayList result = DBVerifyRemoteOp.mkDir(remoteCtrl, credRef,
					dirName, locale);
			errorMsg = (String) result.get(2);
			String retVal = (String) result.get(3);
			bCreate = "OK".equals(retVal);
			if (bCreate && size != null && unit != null) {
				result = DBVerifyRemoteOp.getFreeSpace(remoteCtrl, credRef,
						dirName, locale);
				errorMsg = (String) result.get(2);
				// An error from getFreeSpace skips the size check, but the chmod still runs. The
				// error text left in errorMsg later turns the result into failure.
				if (errorMsg.length() != 0) {
					s_log.error("getfreespace err:" + errorMsg);
				} else {
					retVal = (String) result
							.get(4);
					if (s_log.isDebugEnabled()) {
						s_log.debug("free space in bytes: " + retVal);
					}
					double freespace = Double.parseDouble(retVal);
					double reqspace = getSizeInBytes(size, unit);
					if (s_log.isDebugEnabled()) {
						s_log.debug("freespace=" + freespace + ", reqspace="
								+ reqspace);
					}
					// Returning here skips filling resultMsg, so a caller gets no "mainText" when
					// space is short.
					if (freespace < reqspace) {
						s_log.error("not have enough free space:" + freespace);
						return false;
					}
				}

				String chmodScript = "$dirName    = $ARGV[0];\n"
						+ "chmod(0755, $dirName) or print \"$!\";\n";
				RemoteOperationResult chmodResult = DBVerifyRemoteOp.remoteOp(
						remoteCtrl, credRef, "%perlbin%/perl",
						new String[] { "-", dirName }, chmodScript, locale, true);
				String msg = chmodResult.getOutput();
				if (s_log.isDebugEnabled()) {
					s_log.debug("chmod 755 " + dirName + " - " + msg);
				}
			}
		} catch (Exception e) {
			throw new AdminObjectException("Create directory error: "
					+ dirName, e);
		}

		// Leftover error text from mkDir or getFreeSpace overrides an "OK" status.
		if ((errorMsg != null) && (errorMsg.length() > 0)) {
			s_log.error("createDirectory err: " + errorMsg);
			bCreate = false;
		}

		if (resultMsg != null) {
			ResourceBundle rb = ResourceBundle.getBundle(RecoveryMsg.class.getName(), locale);
			if(bCreate)
			{
				String sucMsg = MessageFormat.format( rb.getString("FILE_DEST_CREATION_SUCCESS"), new String[]{ dirName });
				resultMsg.put("mainText", sucMsg);
			}
			else
			{			
				String errMsg = MessageFormat.format( rb.getString("FILE_DEST_CREATION_FAILED"), new String[]{ dirName });
				resultMsg.put("mainText", errMsg);
			}

		}

		return bCreate;
	}

	/**
	 * A nonzero exit gives false. Output of "OK", or output starting with "Could not remove all
	 * files under", gives true, so a partial removal counts as success. Any other output gives
	 * false.
	 */
	public static boolean removeDirectory(String dirName,
			RemoteCtrl remoteCtrl, EMCredentialReference credRef,
			Locale locale) throws AdminObjectException {

		String stdin = DB_COMMON_PL + "$dirName    = $ARGV[0];\n"
				+ "$retVal = removeDir($dirName);\n" + "print \"$retVal\";\n"
				+ "`$exit`;\n";
		try {
			String command = "%perlbin%/perl";
			String[] args = new String[] { "-", dirName };

			RemoteOperationResult result = DBVerifyRemoteOp.remoteOp(
					remoteCtrl, credRef, command, args, stdin, locale, true);
			int exitVal = result.getExitVal();
			String retVal = result.getOutput();
			if (s_log.isDebugEnabled()) {
				s_log.debug("exitVal=" + exitVal + ", retVal=" + retVal);
			}
			if (exitVal != 0) {
				s_log.error("removeDirectory err:" + retVal);
				return false;
			}

			if ("OK".equals(retVal)) {
				return true;
			}

			if (retVal != null
					&& retVal.startsWith("Could not remove all files under")) {
				return true;
			}

		} catch (Exception e) {
			throw new AdminObjectException("Remove directory error: "
					+ e.getMessage());
		}
		return false;
	}
}
