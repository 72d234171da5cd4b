/*
 * Call doWork before any getter: it fills the private fields once from the repository, and the
 * getters only read them without querying again. Before doWork runs, or after it finds no row,
 * every field is null and every getter throws EMCredentialException. The database and host sides
 * are resolved the same way and kept in separate fields.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Reads the warehouse EM id and credential GUIDs from db_caw_repos and resolves them through the
 * credential service; the getters throw when a value was not found.
 */
public class CAWRCredentialsWork implements EMWork
{
    /**
     * The query has no WHERE or ORDER BY, so with several rows the values come from whichever row
     * the database returns first.
     */
    private static final String CAWR_REPOS_CREDS_SQL = "SELECT em_id, db_cred_guid, host_cred_guid FROM sysman.db_caw_repos";
    private String m_emId = null;
    private String m_dbCredGuid = null;
    private String m_hostCredGuid = null;
    
    private EMCredentialReference m_dbCredRef = null;
    private EMCredentialReference m_hostCredRef = null;
    
    private EMCredential m_dbCreds = null;
    private EMCredential m_hostCreds = null;

    /**
     * The row is read and the credentials are resolved on one repository connection. The
     * connection, statement and result set are released in the finally block whether the query
     * succeeds or throws.
     */
    @Override
    public void doWork() throws Exception
    {
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        Connection reposConn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            reposConn = EMSecurityContext.getConnection();
            pStmt = reposConn.prepareStatement(CAWR_REPOS_CREDS_SQL);
            rs = pStmt.executeQuery();
            // Only the first row is read; with no row all fields stay null and every getter
            // throws.
            if (rs.next())
            {
                m_emId = rs.getString(1);
                m_dbCredGuid = rs.getString(2);
                m_hostCredGuid = rs.getString(3);
            }
            // A GUID with no matching reference leaves the reference null, so the getter reports
            // ReferenceNotFound instead of CredentialNotFound.
            if (m_dbCredGuid != null)
            {
                m_dbCredRef = credSvc.getCredentialReference(m_dbCredGuid);
                // If getCredential throws here, doWork exits before the host GUID is resolved. The
                // host getters then throw even when a host GUID was read.
                if (m_dbCredRef != null)
                    m_dbCreds =  m_dbCredRef.getCredential();
            }
            if (m_hostCredGuid != null)
            {
                m_hostCredRef = credSvc.getCredentialReference(m_hostCredGuid);
                if (m_hostCredRef != null)
                    m_hostCreds = m_hostCredRef.getCredential();
            }
        }
        finally
        {
            JDBCUtil.close(reposConn, pStmt, rs);
        }
    }
   
    /**
     * The checks run in order: a null GUID gives CredentialNotFound, and a GUID with no resolved
     * reference gives ReferenceNotFound with that GUID in the message.
     */
    public EMCredentialReference getDBCredentialReference() throws EMCredentialException
    {
        if (m_dbCredGuid == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "AWR Warehouse db credential not found");
        }
        if (m_dbCredRef == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "Guid = " + m_dbCredGuid);
        }
        return m_dbCredRef;
    }
    
    /**
     * Only the credential field is checked, so a missing GUID, a missing reference or a failed
     * lookup all report CredentialNotFound. For example, a row with a null db_cred_guid leaves
     * m_dbCreds null and lands here.
     */
    public EMCredential getDBCredential() throws EMCredentialException
    {
        if (m_dbCreds == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "AWR Warehouse db credential not found");
        }
        return m_dbCreds;
    }
    
    public EMCredentialReference getHostCredentialReference() throws EMCredentialException
    {
        if (m_hostCredGuid == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "AWR Warehouse host credential not found");
        }
        if (m_hostCredRef == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "Guid = " + m_hostCredGuid);
        }
        return m_hostCredRef;
    }
    
    /**
     * Behaves like getDBCredential for the host side: any earlier gap in the lookup surfaces as
     * CredentialNotFound.
     */
    public EMCredential getHostCredential() throws EMCredentialException
    {
        if (m_hostCreds == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "AWR Warehouse host credential not found");
        }
        return m_hostCreds;
    }
    
    /**
     * Uses the CredentialNotFound code even though the missing value is the EM id.
     */
    public String getEMId() throws EMCredentialException
    {
        // The EM id is returned as the raw string from the query. Callers that need a number have
        // to parse it themselves.
        if (m_emId == null)
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, 
                    "AWR Warehouse EM id not found");
        }
        return m_emId;
    }

}
