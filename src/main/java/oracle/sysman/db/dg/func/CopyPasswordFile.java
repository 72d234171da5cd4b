/*
 * Copies the primary database's password file to the far sync instance. Both locations are looked
 * up with StandbyUtil.getPasswordFileLocation, the far sync one under target type oracle_farsync.
 * An ASM source (a path starting with "+") is first copied to a temp file on the source host. An
 * ASM destination is reached through a temp file on the far sync host, so the host-to-host copy
 * moves between file-system paths. Each ASM or temp-file failure is rethrown as a bundle message
 * that carries the cause's message.
 */
package oracle.sysman.db.dg.func;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emo.util.DBVerify;

public class CopyPasswordFile extends FSDGAbstractComputeStep
{

    public Object executeFSStep() throws Exception
    {
        printToDebugJob("FS_COPYING_PASSWD_FILE", new String[] {
                m_srcHostName, m_fsHostName
        });
        String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
        String primaryPasswordFile = StandbyUtil.getPasswordFileLocation(m_srcDBTargetName, m_srcDBTargetType, m_srcHostName, omsPerlPath, m_srcHostCred, m_srcOH, m_srcDBUniqueName, m_isWinHost, m_srcSid, getNormalRepConn(), m_dgBundle);
        printToDebugJob("PRIMARY_PASSWORD_FILE_LOCATION", new String[] {
            primaryPasswordFile
        });
        // tempFile is reused: it first holds the source-side temp copy and is then reassigned to
        // the far sync copy target.
        String tempFile = null;
        String fsPasswordFile = StandbyUtil.getPasswordFileLocation(m_fsDBUniqueName, "oracle_farsync", m_fsHostName, omsPerlPath, m_destHostCred, m_fsOH, m_fsDBUniqueName, m_isDestWin, m_fsSid, getNormalRepConn(), m_dgBundle);
        printToDebugJob("FS_PASSWORD_FILE_LOCATION", new String[] {
            fsPasswordFile
        });
        if(primaryPasswordFile.startsWith("+"))
            try
            {
                tempFile = StandbyUtil.createTempFile(getNormalRepConn(), m_srcDBTargetName, m_srcHostName, m_srcHostCred, m_dgBundle, "0775");
                printToDebugJob("FS_TEMPORARY_FILE_CREATION", new String[] {
                    tempFile
                });
                StandbyUtil.asmCopy(getNormalRepConn(), primaryPasswordFile, tempFile, omsPerlPath, m_srcOH, m_srcHostName, m_srcHostCred, m_dgBundle);
                printToDebugJob("FS_COPIED_ASM_TO_TEMP_FILE", new String[] {
                        primaryPasswordFile, tempFile
                });
                // From here on, the host-to-host copy reads the temp file instead of the ASM path.
                primaryPasswordFile = tempFile;
            }
            catch(Exception e)
            {
                throw new Exception(StandbyUtil.getMessage("FS_PASSWORD_FILE_ASM_TO_FS_COPY_ERROR", new String[] {
                        m_srcDBTargetName, m_srcDBTargetType, e.getMessage()
                }, m_dgBundle));
            }
        // For an ASM destination, a temp file on the far sync host receives the copy; otherwise
        // the copy goes straight to fsPasswordFile.
        if(fsPasswordFile.startsWith("+"))
            try
            {
                tempFile = StandbyUtil.createTempFile(getNormalRepConn(), m_fsDBUniqueName, m_fsHostName, m_destHostCred, m_dgBundle, "0775");
                printToDebugJob("FS_TEMPORARY_FILE_CREATION", new String[] {
                    tempFile
                });
            }
            catch(Exception e)
            {
                throw new Exception(StandbyUtil.getMessage("FS_PASSWORD_FILE_DESTINATION_CREATE_ERROR", new String[] {
                        m_fsDBUniqueName, "oracle_farsync", e.getMessage()
                }, m_dgBundle));
            }
        else
        {
            tempFile = fsPasswordFile;
        }
        // Example: with primary "+DATA/pw" and far sync "/u01/dbs/orapwfs", this copies the
        // source-side temp file directly to /u01/dbs/orapwfs.
        StandbyUtil.copyFileFromPrimaryToStandby(getNormalRepConn(), m_srcHostName, m_fsHostName, m_srcHostCred, m_destHostCred, primaryPasswordFile, tempFile, m_dgBundle);
        printToDebugJob("FS_COPIED_FILE_PRIMARY_TO_FARSYNC", new String[] {
                primaryPasswordFile, tempFile, m_fsHostName
        });
        // Only after the host copy lands in the far sync temp file can asmCopy move it into the
        // ASM destination.
        if(fsPasswordFile.startsWith("+"))
            try
            {
                StandbyUtil.asmCopy(getNormalRepConn(), tempFile, fsPasswordFile, omsPerlPath, m_fsOH, m_fsHostName, m_destHostCred, m_dgBundle);
                printToDebugJob("FS_COPIED_TEMP_FILE_TO_ASM", new String[] {
                        m_fsEMTargetName, "oracle_farsync", fsPasswordFile
                });
            }
            catch(Exception e)
            {
                throw new Exception(StandbyUtil.getMessage("FS_PASSWORD_FILE_FS_TO_ASM_COPY_ERROR", new String[] {
                        m_fsEMTargetName, "oracle_farsync", e.getMessage()
                }, m_dgBundle));
            }
        return null;
    }
}
