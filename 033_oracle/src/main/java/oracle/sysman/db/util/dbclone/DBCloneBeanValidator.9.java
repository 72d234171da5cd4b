package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Validates the clone bean's destination settings through remote checks on the target host. The
 * status fields record which check failed so that later use can tell the failures apart.
 */
public class DBCloneBeanValidator implements DBCloneConstants
{

	private static final Category	m_logger			= Category.getInstance("em.jobs.dbclone");
	private DBCloneBean				m_bean;
	private Locale					m_locale;
	private String[]				netConfigFileStatus;
	private String[]				filesStatus;
	/**
	 * The three single-value statuses start as "OK". _filesInvalid sets each one to "NOK" when its
	 * check fails.
	 */
	private String					rsvUsedStatus		= "OK";
	private String					filesPathStatus		= "OK";
	private String					filesSizeStatus		= "OK";


	//
	// Tries to verify whether the destination files are valid, i.e., generally
	// in terms of path, RW permission of the locations, and whether its files exist
	//
	private boolean _filesInvalid(String target, EMCredentialReference ecr,
			String[] fileNames, String[] allFileNames, String[] allFileSizes,
			StringBuffer mainText, StringBuffer warnText, Hashtable errors,
			boolean checkChangedOnly, boolean forMultiplexLocs, boolean skipROOHCheck)
	{
		// Nothing to check. Return false before any repository connection is opened.
		if (fileNames == null || fileNames.length == 0)
		{
			return false;
		}

		// basic path sanity check first
		if (checkChangedOnly || forMultiplexLocs)
		{
			boolean invalid = false;
			for (int i = 0; i < fileNames.length; i++)
			{
				if (!DBCloneUtil.isPathValid(fileNames[i], m_bean.isNT()))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger
								.debug("DBCloneBeanValidator._filesInvalid(): "
										+ fileNames[i] + " is invalid");
					}
					mainText.append(fileNames[i]).append(";\n");
					invalid = true;
				}
			}
			if (invalid)
			{
				filesPathStatus = "NOK";
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_INVALID"));
				return invalid;
			}
			invalid = false;
			for (int i = 0; i < fileNames.length; i++)
			{
				if (DBCloneUtil.isReservedStringInPath(fileNames[i]))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger
								.debug("DBCloneBeanValidator._filesInvalid(): "
										+ fileNames[i] + " contains reserved string");
					}
					mainText.append(fileNames[i]).append(";\n");
					invalid = true;
				}
			}
			if (invalid)
			{
				rsvUsedStatus = "NOK";
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"RESERVED_STRING_USED"));
				return invalid;
			}
		}
		else
		{
			boolean invalid = false;
			for (int i = 0; i < allFileNames.length; i++)
			{
				if (DBCloneUtil.isReservedStringInPath(allFileNames[i]))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger
								.debug("DBCloneBeanValidator._filesInvalid(): "
										+ allFileNames[i] + " contains reserved string");
					}
					mainText.append(allFileNames[i]).append(";\n");
					invalid = true;
				}
			}
			if (invalid)
			{
				rsvUsedStatus = "NOK";
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"RESERVED_STRING_USED_BY_SOURCE"));
				return invalid;
			}
		}

		ArrayList params = new ArrayList();
		Connection s_repConn = null;
		Hashtable connErrors = new Hashtable();

		// Connection failures arrive as "titleText"/"mainText" entries. They are re-keyed into
		// errors, and the files count as invalid.
		s_repConn = getRepositoryConnection(m_bean, connErrors);
		if (!connErrors.isEmpty())
		{
			errors.put((String) connErrors.get("titleText"), (String) connErrors
					.get("mainText"));
			return true;
		}
		try
		{
			// Only IOException is caught here. It becomes a GENERAL_ERROR entry and the files
			// count as invalid.
			params = DBCloneVerify.filesValidated(s_repConn, target, "host", ecr, fileNames,
					m_locale, m_bean.getSrcOracleHome(), m_bean.getIsSrcROOH(), m_bean
							.getDestOracleHome(), m_bean.getIsDestROOH(), m_bean
							.getPerlLocationOnOMS(), skipROOHCheck);
		}
		catch (IOException e)
		{
			m_logger.error("DBCloneBeanValidator._filesInvalid(): IOException "
					+ e.getMessage());
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("GENERAL_ERROR"), e.getMessage());
			return true;
		}

		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		String errMsg = (String) params.get(2);
		boolean invalid = false;
		boolean dirInvalid = false;
		// A non-empty message means the remote check itself failed, so no per-file block is read.
		if (errMsg.length() != 0)
		{
			if (m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger.error(" DBCloneBeanValidator._filesInvalid(): DBCloneVerify "
						+ "filesChecking Error: " + errMsg);
			}
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("REMOTE_OP_ERROR"), errMsg);
			return true;
		}
		int segment = fileNames.length;
		if (m_logger.isEnabledFor(Priority.DEBUG))
		{
			m_logger.debug(" DBCloneBeanValidator._filesInvalid(): files number: "
					+ segment);
			m_logger.debug(" DBCloneBeanValidator._filesInvalid(): params size: "
					+ params.size());
		}
		// The remote check returns three header entries (exit value, severity, message) and then
		// five blocks of one entry per file, in fileNames order. For 4 files that is 4*5+3 = 23
		// entries. Any other size means the blocks can't be mapped back to files.
		if (segment * 5 != params.size() - 3)
		{
			errors
					.put(
							ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
									m_locale).getString("REMOTE_OP_ERROR"),
							ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
									m_locale).getString("INTERNAL_ERR"));
			return true;
		}
		// Reset on each remote check. Slot k is set to "NOK" when block k above fails.
		filesStatus = new String[5];
		filesStatus[0] = "OK";
		filesStatus[1] = "OK";
		filesStatus[2] = "OK";
		filesStatus[3] = "OK";
		filesStatus[4] = "OK";
		// Block 0, entries 3 to segment+2, holds whether each destination path is valid. The file
		// for entry i is fileNames[i-3].
		for (int i = 3; i < segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("NOK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - 3] + " is invalid");
				}
				mainText.append(fileNames[i - 3]).append(";\n");
				invalid = true;
			}
		}
		if (invalid)
		{
			filesStatus[0] = "NOK";
			mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("DEST_FILE_INVALID"));
			return invalid;
		}

		// Block 1 holds whether the file lies inside a read-only Oracle home.
		// treatROOHIssuesAsErrors decides whether it lands in mainText or warnText. Either way the
		// method returns true.
		for (int i = segment + 3; i < 2 * segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("NOK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - segment - 3] + " is inside a ROOH.");
				}
				// A changed-only pass records each warned file in m_warnedFileNames. A later full
				// pass then skips that file instead of warning about it again.
				if (checkChangedOnly)
				{
					m_bean.m_warnedFileNames.put(fileNames[i - segment - 3], "");
					if (m_bean.treatROOHIssuesAsErrors())
					{
						mainText.append(fileNames[i - segment - 3]).append(";\n");
					}
					else
					{
						warnText.append(fileNames[i - segment - 3]).append(";\n");
					}
					invalid = true;
				}
				else
				{
					if (m_bean.m_warnedFileNames
							.containsKey(fileNames[i - segment - 3]))
					{
						continue;
					}
					else
					{
						if (m_bean.treatROOHIssuesAsErrors())
						{
							mainText.append(fileNames[i - segment - 3]).append(";\n");
						}
						else
						{
							warnText.append(fileNames[i - segment - 3]).append(";\n");
						}
						invalid = true;
					}
				}
			}
		}
		if (invalid)
		{
			filesStatus[1] = "NOK";
			if (m_bean.treatROOHIssuesAsErrors())
			{
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_ROOH"));
			}
			else
			{
				warnText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_ROOH"));
			}
			return invalid;
		}

		// Block 2 holds whether each file's location is writable.
		for (int i = 2 * segment + 3; i < 3 * segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("NOK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - 2 * segment - 3]
							+ " is not be able to written in the location");
				}
				mainText.append(fileNames[i - 2 * segment - 3]).append(";\n");
				invalid = true;
			}
		}
		if (invalid)
		{
			filesStatus[2] = "NOK";
			mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("DEST_DIR_PERMISSION"));
			return invalid;
		}
		// for multiplexed files we are done with the above validation
		if (forMultiplexLocs) return false;

		// remaining validation for all managed files
		ArrayList params1 = DBCloneVerify.filesSizeChecking(s_repConn, target, "host",
				ecr, allFileNames, allFileSizes, m_locale);
		exitVal = (String) params1.get(0);
		severity = (String) params1.get(1);
		errMsg = (String) params1.get(2);
		invalid = false;
		if (errMsg.length() != 0)
		{
			if (m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger
						.error(" DBCloneBeanValidator._filesInvalid(): DBCloneVerify filesSizeChecking Error: "
								+ errMsg);
			}
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("REMOTE_OP_ERROR"), errMsg);
			return true;
		}
		filesSizeStatus = "OK";
		String needSize = "";
		String freeSize = "";
		String violatingFile = "";
		// The size reply is laid out as header, need size at index 3, free size at index 4, then
		// one violating file per entry from index 5. More than 5 entries means at least one file
		// does not fit.
		if (params1.size() > 5)
		{
			needSize = (String) params1.get(3);
			freeSize = (String) params1.get(4);
			invalid = true;
		}
		for (int i = 5; i < params1.size(); i++)
		{
			violatingFile = (String) params1.get(i);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
						+ violatingFile + " violates space requirement");
			}
			mainText.append(violatingFile).append(";\n");
		}
		if (invalid)
		{
			filesSizeStatus = "NOK";
			mainText.append(getDestFileSizeTooLargeMsg(needSize, freeSize));
			return invalid;
		}

		// Block 3 holds whether the file already exists. Here "OK" means it exists, so the test is
		// reversed from the other blocks. An existing file only goes to warnText, but it still
		// makes the method return true.
		for (int i = 3 * segment + 3; i < 4 * segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("OK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - 3 * segment - 3] + " exists ");
				}
				if (checkChangedOnly)
				{
					m_bean.m_warnedFileNames.put(fileNames[i - 3 * segment - 3], "");
					warnText.append(fileNames[i - 3 * segment - 3]).append(";\n");
					invalid = true;
				}
				else
				{
					if (m_bean.m_warnedFileNames
							.containsKey(fileNames[i - 3 * segment - 3]))
					{
						continue;
					}
					else
					{
						warnText.append(fileNames[i - 3 * segment - 3]).append(";\n");
						invalid = true;
					}
				}
			}
		}
		if (invalid)
		{
			filesStatus[3] = "NOK";
			if (checkChangedOnly)
			{
				warnText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_EXIST_MORE"));
			}
		}
		if (checkChangedOnly)
		{
			// Block 4 holds whether each file's directory exists. It is checked only on a
			// changed-only pass. A missing directory is a warning, not an error.
			for (int i = 4 * segment + 3; i < 5 * segment + 3; i++)
			{
				String retVal = (String) params.get(i);
				if (retVal.equals("NOK"))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
								+ fileNames[i - 4 * segment - 3]
								+ "'s directory does not exist");
					}
					warnText.append(fileNames[i - 4 * segment - 3]).append(";\n");
					dirInvalid = true;
				}
			}
			if (dirInvalid)
			{
				filesStatus[4] = "NOK";
				warnText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_DIR_NEW"));
			}
		}
		return (invalid || dirInvalid);
	}

	//
	// Return the error message that informs user that destination files
	// need more space than is free
	//
	private String getDestFileSizeTooLargeMsg(String needSize, String freeSize)
	{
		// {0} in the message is the needed size and {1} is the free size. The pattern comes from
		// the bean's validation bundle, not from DBCloneCommonMsg.
		Object arguments[] = { needSize, freeSize };
		return MessageFormat.format(m_bean.getValidationBundle().getString(
				"DEST_FILE_SIZE_TOO_LARGE"), arguments);
	}

	//
	// Returns true if there are no other job objects in the repository
	// with the "jobName" passed
	//
	private boolean isJobNameUnique(String jobName, Hashtable errors)
	{
		boolean unique = false;
		try
		{
			// On SQLException the error is recorded and false is returned. A failed lookup
			// therefore reads as "not unique".
			unique = DBJobObject.isJobNameUnique(m_bean.getFreshRepConnection(), jobName);
		}
		catch (SQLException e)
		{
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("GENERAL_ERROR"), e.getMessage());
		}
		return unique;
	}

	//
	// Tries to verify whether the location of the netconfig files is valid, i.e.,
	// whether the directory exists, whether it can be written, and whether the
	// listener.ora, tnsnames.ora and sqlnet.ora files in it, if they exist,
	// are readable and writable
	//
	private boolean isNetConfigFileLocationValidated(String target,
			EMCredentialReference ecr, String location, Hashtable errors)
	{
		ArrayList params = new ArrayList();
		Connection s_repConn = null;
		Hashtable connErrors = new Hashtable();

		s_repConn = getRepositoryConnection(m_bean, connErrors);
		if (!connErrors.isEmpty())
		{
			errors.put((String) connErrors.get("titleText"), (String) connErrors
					.get("mainText"));
			return false;
		}
		// The three file paths are built with the bean's directory token, so they follow the
		// destination host's separator.
		String[] netConfigFiles = { location + m_bean.getDirToken()
				+ "listener.ora", location + m_bean.getDirToken()
				+ "tnsnames.ora", location + m_bean.getDirToken()
				+ "sqlnet.ora" };
		params = DBCloneVerify.verifyNetConfigFileLocation(s_repConn, target, "host", ecr,
				location, netConfigFiles, m_locale);
		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		String errMsg = (String) params.get(2);
		if (errMsg.length() != 0)
		{
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("REMOTE_OP_ERROR"), errMsg);
			if (m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger.error("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): Error: " + errMsg);
			}
			return false;
		}
		// Slot 0 is directory exists, 1 is writable, 2 to 4 are listener/tnsnames/sqlnet exist,
		// and 5 to 7 are their read/write flags. An early return leaves the later slots "OK".
		netConfigFileStatus = new String[8];
		netConfigFileStatus[0] = "OK";
		netConfigFileStatus[1] = "OK";
		netConfigFileStatus[2] = "OK";
		netConfigFileStatus[3] = "OK";
		netConfigFileStatus[4] = "OK";
		netConfigFileStatus[5] = "OK";
		netConfigFileStatus[6] = "OK";
		netConfigFileStatus[7] = "OK";

		String existingDir = "NOK";
		String wPermission = "NOK";
		String listenerExist = "NOK";
		String tnsnamesExist = "NOK";
		String sqlnetExist = "NOK";
		String listenerRW = "NOK";
		String tnsnamesRW = "NOK";
		String sqlnetRW = "NOK";
		// The directory flag is read only if present. A shorter reply leaves it "NOK" and the
		// location fails.
		if (params.size() >= 4)
		{
			existingDir = (String) params.get(3);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): existingDir is " + existingDir);
			}
		}
		if (existingDir != null && existingDir.equals("OK"))
		{
			// Once the directory exists, the reply must carry entries up to index 10: write
			// permission, three existence flags, then three read/write flags.
			wPermission = (String) params.get(4);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): wPermission is " + wPermission);
			}
			listenerExist = (String) params.get(5);
			tnsnamesExist = (String) params.get(6);
			sqlnetExist = (String) params.get(7);
			listenerRW = (String) params.get(8);
			tnsnamesRW = (String) params.get(9);
			sqlnetRW = (String) params.get(10);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): listenerExist is " + listenerExist);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): tnsnamesExist is " + tnsnamesExist);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): sqlnetExist is " + sqlnetExist);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): listenerRW is " + listenerRW);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): tnsnamesRW is " + tnsnamesRW);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): sqlnetRW is " + sqlnetRW);
			}
		}
		else
		{
			netConfigFileStatus[0] = "NOK";
			return false;
		}
		if (wPermission == null || wPermission.equals("NOK"))
		{
			netConfigFileStatus[1] = "NOK";
			return false;
		}
		// A missing file is not an error. Its read/write flag is forced to "OK", so only existing
		// files must be readable and writable.
		if (listenerExist == null || listenerExist.equals("NOK"))
		{
			netConfigFileStatus[2] = "NOK";
			listenerRW = "OK";
		}
		if (tnsnamesExist == null || tnsnamesExist.equals("NOK"))
		{
			netConfigFileStatus[3] = "NOK";
			tnsnamesRW = "OK";
		}
		if (sqlnetExist == null || sqlnetExist.equals("NOK"))
		{
			netConfigFileStatus[4] = "NOK";
			sqlnetRW = "OK";
		}
		if (listenerRW == null || listenerRW.equals("NOK"))
		{
			netConfigFileStatus[5] = "NOK";
			return false;
		}
		if (tnsnamesRW == null || tnsnamesRW.equals("NOK"))
		{
			netConfigFileStatus[6] = "NOK";
			return false;
		}
		if (sqlnetRW == null || sqlnetRW.equals("NOK"))
		{
			netConfigFileStatus[7] = "NOK";
			return false;
		}

		return true;
	}

	//
	// Returns true if the DB name conforms to the guidelines
	//
	private boolean isDbnameValid(String dbname)
	{
		return DBCloneUtil.isDbnameValid(dbname);
	}

	//
	// Returns true if every character of the SID passed is ASCII alphanumeric
	//
	private boolean isSidCharValid(String sid)
	{
		// An empty SID passes. A null SID throws.
		for (int i = 0; i < sid.length(); i++)
		{
			char ch = sid.charAt(i);
			if (!DBCloneUtil.isAsciiAlphanumeric(ch))
			{
				return false;
			}
		}
		return true;
	}

	//
	// Returns the file names held in the combined external file list table
	//
	private String[] getExternalFileNames()
	{
		// Returns null, never an empty array, when there is no bean, no table or no rows.
		DBCloneDataSource source = null;
		String[] fileNames = null;
		if (m_bean != null)
		{
			Vector names = new Vector();
			if ((source = m_bean.getCombinedExternalFileListTable()) != null)
			{
				for (int i = 0; i < source.getRowCount(); i++)
				{
					// column 3 holds the file name
					String name = (String) source.getDataAt(i, 3);
					names.add(name);
				}
			}
			if (names != null && !names.isEmpty())
			{
				fileNames = new String[names.size()];
				names.copyInto(fileNames);
			}
		}
		return fileNames;
	}

	//
	// Returns true if the locations set in the multiplex page, when its options are
	// managed by OMF, are invalid
	//
	private boolean isAnyPathOnMultiplexOmfPageInvalid(StringBuffer mainText,
			Hashtable errors)
	{
		Vector locs = new Vector();
		String loc = m_bean.getLocationOmf_1();
		// Blank or null locations are left out, so the array may have zero to five entries.
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_2();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_3();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_4();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_5();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		String[] locations = (String[]) new String[locs.size()];
		locs.copyInto(locations);
		// Duplicates are reported before the per-location checks run. Both append to mainText.
		if (isAnyDuplicateFile(locations, mainText)) return true;
		if (isMultiplexPageInValid(locations, mainText, errors)) return true;
		return false;
	}

}
