/*
 * Installs the far sync control file and parameter file on the far sync host, then rewrites the
 * parameter file there with a remote Perl script. executeFSStep copies control01.ctl from the
 * destination temp directory into ASM through StandbyUtil.asmCopy, or into a newly created parent
 * directory for a file-system path. It then creates the audit and recovery-area directories. It
 * picks the dbs directory of the ROOH base or of m_fsOH for the parameter file, copies the file
 * there and hands that path to modifyInitFile. All remote work runs on m_fsHostName with
 * m_destHostCred, and locally built paths are joined with m_destDirLim.
 */
package oracle.sysman.db.dg.func;

import java.io.File;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

public class CopyControlInitFile extends FSDGAbstractComputeStep
{

    public Object executeFSStep() throws Exception
    {
        String destInitFileLoc = null;

        // The name control01.ctl matches the file CreateControlInitFiles writes into its source
        // temp directory; this step expects to find it under m_destTempDir.
        String srcControlFileLoc = (new StringBuilder()).append(m_destTempDir).append(m_destDirLim).append("control01.ctl").toString();
        printToDebugJob("FS_COPYING_CONTROL_FILE", new String[] {
                srcControlFileLoc, m_fsControlFile
        });
        // A destination beginning with "+" is treated as an ASM path, which a plain file copy
        // can't reach, so asmCopy runs on the far sync host with the OMS Perl path and the far
        // sync Oracle home.
        if(m_fsControlFile.startsWith("+"))
            StandbyUtil.asmCopy(getNormalRepConn(), srcControlFileLoc, m_fsControlFile, DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null), m_fsOH, m_fsHostName, m_destHostCred, m_dgBundle);
        else
        {
            printToDebugJob("FS_CONTROL_DEST_DIR_CREATION", new String[] {
                m_fsHostName
            });
            // The control file's parent directory is created first so that copyFile has a
            // directory to write into.
            createDirectory(m_fsHostName, DBCloneUtil.getDirAboveLeaf(m_fsControlFile), m_destHostCred);
            printToDebugJob("FS_CONTROL_DEST_DIR_SUCCESS", new String[] {
                    DBCloneUtil.getDirAboveLeaf(m_fsControlFile), m_fsHostName
            });
            copyFile(m_fsHostName, m_destHostCred, srcControlFileLoc, m_fsControlFile);
        }
        printToDebugJob("FS_CONTROL_FILE_COPIED", new String[] {
            m_fsControlFile
        });
        m_logger.debug(StandbyUtil.getMessage("FS_DUMP_DEST_DIR_CREATION", new String[] {
            m_fsHostName
        }, m_dgBundle));
        // These directories are created ahead of modifyInitFile because the rewritten parameter
        // file sets audit_file_dest and db_recovery_file_dest to m_destAuditDir and
        // m_fsFRALocation.
        createDirectory(m_fsHostName, m_destAuditDir, m_destHostCred);
        m_logger.debug(StandbyUtil.getMessage("FS_DUMP_DEST_DIR_SUCCESS", new String[] {
                m_destAuditDir, m_fsHostName
        }, m_dgBundle));
        createDirectory(m_fsHostName, m_fsFRALocation, m_destHostCred);
        m_logger.debug(StandbyUtil.getMessage("FS_FRA_DEST_DIR_SUCCESS", new String[] {
                m_fsFRALocation, m_fsHostName
        }, m_dgBundle));
        String srcInitFileLoc = (new StringBuilder()).append(m_destTempDir).append(m_destDirLim).append(m_pFileName).toString();
        String destDir = "";
        // The ROOH configuration of the far sync Oracle home decides where the parameter file
        // goes; a null result is only logged, and the step then falls back to m_fsOH.
        ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)getNormalRepConn(), m_fsHostName, m_destHostCred, DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null), m_fsOH);
        if(roohConfig == null)
            m_logger.error(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", new String[] {
                    m_fsOH, m_fsHostName
            }, m_dgBundle));
        if(roohConfig != null && roohConfig.isROOH())
            destDir = roohConfig.getDefaultInitOraFileDir();
        // A ROOH home with no default parameter-file directory is a hard error rather than a
        // fallback; every other empty case uses m_fsOH.
        if(StandbyUtil.checkEmpty(destDir))
            if(roohConfig != null && roohConfig.isROOH())
                throw new Exception(StandbyUtil.getMessage("EMPTY_ORABASE_CONFIG", new String[] {
                    m_fsOH, m_fsHostName
                }, m_dgBundle));
            else
                destDir = m_fsOH;
        // Example: destDir "/u01/oh", m_destDirLim "/" and m_pFileName "initfs.ora" give
        // "/u01/oh/dbs/initfs.ora".
        destInitFileLoc = (new StringBuilder()).append(destDir).append(m_destDirLim).append("dbs").append(m_destDirLim).append(m_pFileName).toString();
        printToDebugJob("FS_COPYING_INIT_FILE", new String[] {
            srcInitFileLoc
        });
        copyFile(m_fsHostName, m_destHostCred, srcInitFileLoc, destInitFileLoc);
        printToDebugJob("FS_INIT_FILE_COPIED", new String[] {
            destInitFileLoc
        });
        // The copy must finish first, because the script run by modifyInitFile edits the file at
        // destInitFileLoc.
        modifyInitFile(destInitFileLoc);
        return null;
    }

    /**
     * Builds a Perl script from the parameter name and value lists, the clone library
     * db_clone_10_2.pl and a fixed sequence of calls, then runs it on the far sync host against
     * the copied parameter file.
     */
    private void modifyInitFile(String file) throws Exception
    {
        printToDebugJob("FS_MODIFY_INIT_FILE");
        String modifiedInitParamNames = null;
        // Names are built in the same order as the values on the next line, one ":::"-separated
        // entry each: seven entries, or eight when db_create_file_dest is added below.
        modifiedInitParamNames = (new StringBuilder()).append("db_unique_name").append(":::").append("log_archive_dest_1").append(":::").append("audit_file_dest").append(":::").append("instance_name").append(":::").append("db_recovery_file_dest").append(":::").append("db_recovery_file_dest_size").append(":::").append("diagnostic_dest").toString();
        // Each value is wrapped in single quotes, and log_archive_dest_1 carries two quoted
        // attributes in one entry. The closing quote of the last value, diagnostic_dest, is left
        // off so that an optional value can still be appended before it is closed.
        StringBuilder modifiedParamValues = (new StringBuilder()).append("'").append(m_fsDBUniqueName).append("':::").append("'location=USE_DB_RECOVERY_FILE_DEST','valid_for=(ALL_LOGFILES, ALL_ROLES)':::").append("'").append(DBCloneUtil.convertBackslash(m_destAuditDir)).append("':::").append("'").append(m_fsSid).append("':::").append("'").append(DBCloneUtil.convertBackslash(m_fsFRALocation)).append("':::").append("'").append(m_fsFRASize).append("':::").append("'").append(DBCloneUtil.convertBackslash(m_fsOrabase));
        if(m_fsDBCreateDest != null && !m_fsDBCreateDest.isEmpty())
        {
            modifiedInitParamNames = (new StringBuilder()).append(modifiedInitParamNames).append(":::").append("db_create_file_dest").toString();
            // The leading "'" closes the orabase value, so quote pairs stay balanced whether or
            // not db_create_file_dest is added.
            modifiedParamValues = modifiedParamValues.append("':::").append("'").append(DBCloneUtil.convertBackslash(m_fsDBCreateDest));
        }
        modifiedParamValues.append("'");
        // Quotes become "%%%" so that the whole list fits inside a Perl single-quoted literal; for
        // m_fsDBUniqueName "fs1" the first entry 'fs1' turns into %%%fs1%%%.
        String modifiedInitParamValues = convertSingleQuote(modifiedParamValues.toString());
        StringBuffer input = new StringBuffer();
        input.append((new StringBuilder()).append("my $modifiedInitParamNames = '").append(modifiedInitParamNames).append("';\n").toString());
        input.append((new StringBuilder()).append("my $modifiedInitParamValues = '").append(modifiedInitParamValues).append("';\n").toString());
        // The path goes into a double-quoted Perl literal, so quotes, $ and @ are escaped to stop
        // Perl from interpolating them.
        input.append((new StringBuilder()).append("my $destInitFile = \"").append(escapePerlInterpolation(DBCloneUtil.convertBackslash(file))).append("\";\n").toString());
        input.append("my $v9i = 'Y';\n");
        String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
        // In embedded DB Console mode the local file separator joins the OMS Perl path; otherwise
        // "/" is used.
        String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
        // The variable declarations come before the library text, and the calls below come after
        // it.
        input.append(DBVerifyRemoteOp.getFileContent((new StringBuilder()).append(omsPerlPath).append(fileSeparator).append("db_clone_10_2.pl").toString()));
        // The calls run in this order: the five commentInitFileEntry calls, then
        // modifyInitFile_102 with the name and value lists, then addControlFileToInitFile with
        // m_fsControlFile.
        input.append("commentInitFileEntry(\"control_files\", $destInitFile);\n");
        input.append("commentInitFileEntry(\"log_archive\", $destInitFile);\n");
        input.append("commentInitFileEntry(\"audit_file_dest\", $destInitFile);\n");
        input.append("commentInitFileEntry(\"dg_broker\", $destInitFile);\n");
        input.append("commentInitFileEntry(\"local_listener\", $destInitFile);\n");
        input.append("modifyInitFile_102($modifiedInitParamNames, $modifiedInitParamValues, $destInitFile);\n");
        input.append((new StringBuilder()).append("my $controlFiles = \"").append(escapePerlInterpolation(DBCloneUtil.convertBackslash(m_fsControlFile))).append("\";\n").toString());
        input.append("addControlFileToInitFile($controlFiles, $destInitFile);\n");
        input.append("exit 0;\n");
        runRemoteScript(m_fsHostName, m_destHostCred, input.toString());
        printToDebugJob("FS_INIT_FILE_MODIFIED");
    }

    // Escapes quotes and interpolation characters of a backslash-converted value for a Perl double-quoted literal.
    private static String escapePerlInterpolation(String value)
    {
        if(value == null)
            return null;
        // Only quotes, $ and @ are escaped; the value has already been through convertBackslash at
        // every call site.
        return value.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    }

    // Replaces every single quote with "%%%", which the clone script turns back into quotes.
    private static String convertSingleQuote(String value)
    {
        return value.replace("'", "%%%");
    }

}
