package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.rconfig.StepExecutionException;

/**
 * Class file containing the information for the Clone PDB functionality.
 */
public class ClonePDBStep extends DBConfigStep {

	private static final Logger s_log = Logger.getLogger(ClonePDBStep.class);

	private static final String DB_COMMON_PL = "require \"db/db_common.pl\";" + "\n";

	public static final int MAX_ASM_FILE_NAME_SIZE = 48;

	private ResourceBundle bundle=null;


	public ClonePDBStep(){
		super();
		bundle = PDBConfigUtil.getConfigJobMsgBundle();
	}
	@Override
	public int execute(ConfigContext context) throws ConfigException {
		int retVal = 0;
		String targetName = context.getJobCmdParam("targetHost");
		String cdbTargetName = context.getJobCmdParam("targetCDbName");
		String cdbTargetType = context.getJobCmdParam("targetCDbType");
		String srcCdbTargetName = context.getJobCmdParam("srcCdbTargetName");
		String srcCdbTargetType = context.getJobCmdParam("srcCdbTargetType");
		String srcPdbTargetName = context.getJobCmdParam("srcPdbTargetName");
		String dbLink = context.getJobCmdParam("srcCdbDbLink");
		String pdbName = context.getJobCmdParam("targetPDbName");
		String useOMF = context.getJobCmdParam("useOmf");
		String pdbDatafileLocation = context.getJobCmdParam("pdbFileLoc");
		String storageType = context.getJobCmdParam("storageType");
		String useSrcLocations = context.getJobCmdParam("fileLocSameAsSource");
		String pdbAdminName = context.getJobCmdParam("targetPDbAdmin");
		String pdbAdminPwd = null;

		Connection reposConn = null;
		try {
		    reposConn = context.getCommandManager().getContextConnection();
		} catch (SQLException e) {
            s_log.warning("Could not get a connection to the OEM Repository: " + e.getLocalizedMessage(), e);
        }

		boolean isPdbAdmin  = false;
        if(pdbAdminName!= null && !pdbAdminName.trim().equals("")){
            pdbAdminPwd = context.getJobCmdParam("targetPDbPwd");
            if(pdbAdminPwd !=null && !pdbAdminPwd.trim().equals("")){
                pdbAdminName = pdbAdminName.toUpperCase(Locale.ROOT);
                isPdbAdmin = true;
            }
        }

		String srcPdbName = null;
		try {
			EMCredentialReference ref = context.getCredentialReference("targetdb_sys_creds", targetName, "host");

			srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();
			String clonePdbCommand = "CREATE PLUGGABLE DATABASE " + quoteName(pdbName) + " FROM " + srcPdbName + (dbLink != null && !dbLink.trim().equals("") ? "@" + quoteName(dbLink) : "");

			if (dbLink != null && !"".equals(dbLink)) {
				writeOutput("Source CDB         : " + srcCdbTargetName+" (" + srcCdbTargetType + ")", context.getCommandManager());
				writeOutput("Destination CDB    : " + cdbTargetName+" (" + cdbTargetType + ")\n", context.getCommandManager());
				validateDbLink(context, dbLink, cdbTargetName, cdbTargetType, ref, reposConn);
			}else
				writeOutput("Target CDB : " + cdbTargetName+" (" + cdbTargetType + ")\n", context.getCommandManager());
			String fileNameConvertClause = "";
			if ((useSrcLocations == null || !useSrcLocations.equals("Y")) && (useOMF == null || !useOMF.equals("Y"))) {

				if ((storageType == null || !storageType.equals("ASM")) && isAddPDBNameToDFLocation(context)) {
					// add destination PDB name to the path only if file system
					// is
					// the storage type.
					if (pdbName != null && !pdbName.trim().equals("")) {
						String sep = "/";
						if (pdbDatafileLocation.indexOf(sep) < 0) {
							if (pdbDatafileLocation.indexOf("\\") > -1)
								sep = "\\";
						}
						pdbDatafileLocation += sep + pdbName;
					}
				}

				fileNameConvertClause = getFileNameConvertClause(context, srcPdbName, pdbName, pdbDatafileLocation,
						(storageType != null && storageType.equals("ASM")));
			}
			clonePdbCommand += " " + fileNameConvertClause;

			if ((useOMF == null || !useOMF.equals("Y")) && (storageType == null || !storageType.equals("ASM"))) {
				writeOutput(bundle.getString("CLONE_PDB_CREATE_DIR"), context.getCommandManager());
				createFileFolders(context);
				writeOutput(bundle.getString("CLONE_PDB_CREATE_DIR_SUCCESS"), context.getCommandManager());
			}

			writeOutput(MessageFormat.format(bundle.getString("CLONE_START"), new String[] { srcPdbName, pdbName }),
					context.getCommandManager());

			s_log.fine("Clone command used: " + clonePdbCommand);
			Connection destCdbConn1 = null;
			Statement cloneStmt = null;
			try {
				destCdbConn1 = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, ref.getCredential(), reposConn);
				cloneStmt = destCdbConn1.createStatement();
				cloneStmt.executeUpdate(clonePdbCommand);
			} finally {
				JDBCUtil.close(destCdbConn1, cloneStmt);
			}

			String openClonedPdbCommand = "ALTER PLUGGABLE DATABASE " + quoteName(pdbName) + " OPEN";
			// If the target CDB is RAC, we should open the database on all
			// instances
			if (cdbTargetType.equals("rac_database")) {
				openClonedPdbCommand += " INSTANCES=ALL";
			}

			Connection destCdbConn2 = null;
			Statement openStmt = null;
			try {
				destCdbConn2 = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, ref.getCredential(), reposConn);
				openStmt = destCdbConn2.createStatement();
				openStmt.executeUpdate(openClonedPdbCommand);
			} catch (SQLException sqle) {
				// A typed master key error on open is only logged and
				// ignored.
				if (PDBConfigUtil.isTypedMasterKeyException(sqle)) {
					s_log.warning("Typed master key error occurred while opening new PDB. Ignoring...", sqle);
				} else
					throw new Exception("Error while opening PDB " + pdbName + ":" + sqle.getLocalizedMessage(), sqle);
			} finally {
				JDBCUtil.close(destCdbConn2, openStmt);
			}

			// Create the PDB administrator post Clone operation
			writeOutput("\n\nPDB Administrator: " + (isPdbAdmin ? pdbAdminName : "-"), context.getCommandManager());
			if (isPdbAdmin) {
			    writeOutput("Password: ********", context.getCommandManager());
				if (!pdbAdminName.matches("[A-Z][A-Z0-9_$#]*") || pdbAdminPwd.indexOf('"') >= 0) {
					throw new Exception("Invalid PDB administrator name or password");
				}

				String queryUser = "select username from dba_users where username = '" + pdbAdminName + "'";
				String alterContainerSql = "ALTER SESSION SET CONTAINER=" + quoteName(pdbName);
				String createUserSql = "CREATE USER " + pdbAdminName + " IDENTIFIED BY \"" + pdbAdminPwd + "\"";
				String grantAdminRoleSql = "GRANT PDB_DBA TO " + pdbAdminName;
				String alterUserSql = "ALTER USER " + pdbAdminName + " IDENTIFIED BY \"" + pdbAdminPwd + "\"";
				Connection descCdbConn3 = null;
				Statement stmt = null;
				ResultSet rs = null;

				try {
				    descCdbConn3 = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, ref.getCredential(), reposConn);
					stmt = descCdbConn3.createStatement();
					
					// Switch to the PDB
					stmt.execute(alterContainerSql);
					
					// Check if user exists. Different message is printed based on that
					rs = stmt.executeQuery(queryUser);
					if (rs != null && rs.next()) {
						writeOutput("User '" + pdbAdminName + "' already exists. Updating the password...", context.getCommandManager());
						stmt.executeUpdate(alterUserSql);
					} else {
						writeOutput("Creating the user '" + pdbAdminName + "'...", context.getCommandManager());
						stmt.executeUpdate(createUserSql);
					}

					// Grant PDB_DBA role
					stmt.executeUpdate(grantAdminRoleSql);

					writeOutput("PDB_DBA granted to user '" + pdbAdminName + "'\n", context.getCommandManager());
				} 
				catch (SQLException e) {
					throw new Exception("Error while creating PDB administrator: " + e.getMessage(), e);
				}
				finally {
					JDBCUtil.close(descCdbConn3, stmt, rs);
				}
			}
			writeOutput(MessageFormat.format(bundle.getString("CLONE_SUCCESS"), new String[] { srcPdbName, pdbName }),
	                context.getCommandManager());
		} catch (Exception e) {
			retVal = 1;
			s_log.severe("Error while cloning the PDB '" + srcPdbName + "' to '" + pdbName + "'", e);
			writeOutput(MessageFormat.format(bundle.getString("CLONE_FAILURE"), new String[] { srcPdbName, pdbName }),
					context.getCommandManager());
			writeOutput("\n" + e.getLocalizedMessage(), context.getCommandManager());
		}
		return retVal;
	}
	private boolean isAddPDBNameToDFLocation(ConfigContext context) {
		return isSetY(context.getJobCmdParam("isAddPdbNameToPdbFileLoc"));
	}

	/**
	 * Method to check if the parameter value is Y or not.
	 * 
	 * @param value
	 * @return
	 */
	private boolean isSetY(String value) {
		if ("Y".equalsIgnoreCase(value))
			return true;
		return false;
	}
	
	private String[] getFileListForSourcePdb(ConfigContext context, boolean isTempFileList) throws Exception {

		String[] fileList = null;
		Connection targetDbConn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String srcPdbName = null;
		String query = null;
		try {
			String srcCdbTargetName = context.getJobCmdParam("srcCdbTargetName");
			String srcCdbTargetType = context.getJobCmdParam("srcCdbTargetType");
			String srcPdbTargetName = context.getJobCmdParam("srcPdbTargetName");
			String destHostName = context.getJobCmdParam("targetHost");

			srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();
			if (!isTempFileList)
				query = "select name from v$datafile " + " where con_id=(select con_id from v$pdbs where name=?)";
			else
				query = "select name from v$tempfile" + " where con_id=(select con_id from v$pdbs where name=?)";

			EMCredentialReference ref = context.getCredentialReference("sourcedb_sys_creds", destHostName, "host");
			targetDbConn = DBConnectionUtil.getConnection(srcCdbTargetName, srcCdbTargetType, ref.getCredential(),
					context.getCommandManager().getContextConnection());
			stmt = targetDbConn.prepareStatement(query);
			stmt.setString(1, srcPdbName);
			result = stmt.executeQuery();
			ArrayList list = new ArrayList();
			while (result.next()) {
				String file = result.getString(1);
				list.add(file);
			}
			fileList = new String[list.size()];
			list.toArray(fileList);
		} catch (Exception e) {
			s_log.severe("Exception while getting list of " + (isTempFileList ? " temp files " : "datafiles") + " for pluggable database "
					+ srcPdbName);
			throw e;
		} finally {
			JDBCUtil.close(stmt, result);
			JDBCUtil.close(targetDbConn);
		}

		return fileList;
	}


	/**
	 * Method to construct the file_name_convert parameter to be used in the
	 * create_pdb command.
	 * 
	 * @param context
	 * @param srcPdbName
	 * @param destPdbName
	 * @param destFolder
	 * @param isASM
	 * @return
	 * @throws Exception
	 */
	private String getFileNameConvertClause(ConfigContext context, String srcPdbName, String destPdbName, String destFolder, boolean isASM)
			throws Exception {
		if (isASM && !destFolder.startsWith("+")) {
			destFolder = "+" + destFolder;
		}

		StringBuffer sb = new StringBuffer(" file_name_convert=(");
		String datafile = null;
		String tempfile = null;
		String path = "";
		String fileName = "";
		try {
			String[] datafiles = getFileListForSourcePdb(context, false);
			if (datafiles != null) {
				for (int i = 0; i < datafiles.length; i++) {
					datafile = datafiles[i];
					path = "";
					fileName = "";
					// extract name and location from the datafile
					// The filenames look like
					// $ORACLE_BASE/oradata/cdb1/PDB1/system_2.dbf
					// or in ASM like
					// +DATA/DB_CTO_40736_1/DATAFILE/EXAMPLE.270.882483443
					sb.append(quoteLiteral(datafile));
					sb.append(",");

					// if OMF get file names for OMF.
					fileName = PDBConfigUtil.getFileName(datafile);
					if (fileName.startsWith("pdbseed_")) {
					    fileName = fileName.substring(fileName.indexOf("_") + 1);
					}
					path = PDBConfigUtil.getPath(datafile);

					// construct names and location on the new database
					if (isASM)
						sb.append(quoteLiteral(destFolder));
					else {
						if (fileName.toLowerCase().startsWith("o1_mf")) {
							// change the prefix for OMF managed files
							fileName = fileName.toLowerCase().replaceFirst("o1_mf", destPdbName);
						}
						sb.append(quoteLiteral(destFolder + "/" + fileName));
					}
					sb.append(",");
				}
			}

			// Remove last comma
			if (sb.lastIndexOf(",") == sb.length() - 1)
				sb = sb.deleteCharAt(sb.length() - 1);

			// Get the file names for temp files
			String[] tempFiles = getFileListForSourcePdb(context, true);
			if (tempFiles != null) {
				for (int i = 0; i < tempFiles.length; i++) {
					tempfile = tempFiles[i];
					path = "";
					fileName = "";

					// extract name and location from the datafile
					// The filenames look like
					// $ORACLE_BASE/oradata/cdb1/PDB1/system_2.dbf
					// or in ASM like
					// +DATA/DB_CTO_40736_1/DATAFILE/EXAMPLE.270.882483443
					int count = 1;
					if (sb.lastIndexOf(",") != sb.length() - 1)
						sb.append(",");

					sb.append(quoteLiteral(tempfile));
					sb.append(",");

					// if OMF get file names for OMF.
					fileName = PDBConfigUtil.getFileName(tempfile);
					if (fileName.startsWith("pdbseed_")) {
					    fileName = fileName.substring(fileName.indexOf("_") + 1);
					}
					path = PDBConfigUtil.getPath(tempfile);

					// construct names and location on the new database
					if (isASM)
						sb.append(quoteLiteral(destFolder));
					else {
						if (fileName.toLowerCase().startsWith("o1_mf")) {
							// change the prefix for OMF managed files
							fileName = fileName.toLowerCase().replaceFirst("o1_mf", destPdbName);
						}
						sb.append(quoteLiteral(destFolder + "/" + fileName));
					}
					sb.append(",");
				}
			}

			// Remove last comma
			if (sb.lastIndexOf(",") == sb.length() - 1)
				sb = sb.deleteCharAt(sb.length() - 1);

			sb.append(") ");
		} catch (Exception e) {
			String errMsg = "Exception during generating file_name_convert clause for cloning pdb: " + srcPdbName;
			s_log.severe(errMsg, e);
			throw new StepExecutionException(e.getMessage());
		}
		return sb.toString();
	}
	/**
	 * The name as a quoted identifier: in upper case, as the database reads it unquoted, a double
	 * quote doubled (a database link's name keeps its dots and @ inside the quotes).
	 */
	private static String quoteName(String name) {
		if (name == null)
			return null;
		return "\"" + name.trim().toUpperCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	/**
	 * The value as a string literal, a single quote doubled.
	 */
	private static String quoteLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	public String getDirFromPath(String path) {
		String fileSeparator = "/";
		// Need to account for both windows and linux
		if (path.indexOf("/") != -1)
			fileSeparator = "/";
		else
			fileSeparator = "\\";
		int index = path.lastIndexOf(fileSeparator);
		return path.substring(0, index);
	}
	/**
	 * Method to create file folders on the target's host before cloning. Applicable in case of File system as the underlying storage only.
	 * 
	 * @param context
	 * @throws Exception 
	 */
	private void createFileFolders(ConfigContext context) throws Exception {
		String targetName = context.getJobCmdParam("targetHost");
		String pdbDatafileLocation = context.getJobCmdParam("pdbFileLoc");
		String storageType = context.getJobCmdParam("storageType");
		String useSrcLocations = context.getJobCmdParam("fileLocSameAsSource");

		EMCredentialReference ref = null;
		String[] dirsToCreate = null;
		String[] args = null;
		ref = context.getCredentialReference("target_host_creds", targetName, "host");
		int retVal = 0;
		String[] output = new String[1];
		String stdin;

		stdin = DB_COMMON_PL + "$dirName    = $ARGV[0];\n" + "$retVal = mkDir($dirName);\n" + "print \"$retVal\";\n" + "exit(($retVal eq \"OK\") ? 0 : 1);\n";

		if (useSrcLocations != null && useSrcLocations.equals("Y")) {
			// Get the list of folders where the data files from the clone would
			// reside
			ArrayList list = new ArrayList();
			String[] datafiles = getFileListForSourcePdb(context, false);
			// Extract the directories for the datafiles from the path
			if (datafiles != null) {
				for (int i = 0; i < datafiles.length; i++) {
					if (!datafiles[i].startsWith("+"))
						list.add(getDirFromPath(datafiles[i]));
				}
			}

			String[] tempFiles = getFileListForSourcePdb(context, true);
			// Extract the directories for the temp files from the path
			if (tempFiles != null) {
				for (int i = 0; i < tempFiles.length; i++) {
					if (!tempFiles[i].startsWith("+"))
						list.add(getDirFromPath(tempFiles[i]));
				}
			}

			dirsToCreate = new String[list.size()];
			list.toArray(dirsToCreate);

		} else {
			// Just create the directory specified by the user
			dirsToCreate = new String[] { pdbDatafileLocation };
		}
		if (dirsToCreate != null) {
			for (int i = 0; i < dirsToCreate.length; i++) {
				args = new String[] { "-", dirsToCreate[i] };
				retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", args, new Target(targetName, "host"), ref, stdin, output);
				s_log.fine("Return code for creating directory " + dirsToCreate[i] + "is " + retVal);
				if (retVal != 0)
					writeOutput(MessageFormat.format(bundle.getString("CLONE_PDB_CREATE_NAMED_DIR_FAILURE"), new String[] { dirsToCreate[i] }),
							context.getCommandManager());
				else
					writeOutput(MessageFormat.format(bundle.getString("CLONE_PDB_CREATE_NAMED_DIR"), new String[] { dirsToCreate[i] }),
							context.getCommandManager());
			}
		}

	}
	@Override
	public String getConfigStepID() {
		return "CLONEPDB_STEP_ID";
	}
	/**
	 * Method to validate the database link input.
	 * @param context
	 * @param dbLink
	 * @param cdbTargetName
	 * @param cdbTargetType
	 * @param ref
	 * @param connection
	 */
    private void validateDbLink(ConfigContext context, String dbLink, String cdbTargetName, String cdbTargetType, EMCredentialReference ref,Connection connection) {
        // Check with the CDB on which PDB is being created to see if it can be used to clone the PDB
        Connection destCdbConn = null;
        try{
            destCdbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, ref.getCredential(), connection);
            boolean isDbLinkValid =  PDBConfigUtil.isDatabaseLinkValid(destCdbConn,dbLink);

            if(isDbLinkValid)
                writeOutput("DB Link '" + dbLink + "' verified successfully.\n", context.getCommandManager());
            else
                writeOutput("DB Link '" + dbLink + "' verification failed.", context.getCommandManager());

        }catch (Exception e) {
            writeOutput("DB Link '" + dbLink + "' verification failed: " + e.getLocalizedMessage(), context.getCommandManager());
        }finally {
            JDBCUtil.close(destCdbConn);
        }
    }
}
