/*
 * Submits an ad hoc upgrade job against the configured AWR warehouse. It reads the warehouse name,
 * type and credential GUIDs from the first row of getEMWHInfo, then resolves both GUIDs through
 * the credential service. It builds a "dbUpgradeCAW" job on that target with the DB and host
 * credentials, submits it on the repository connection and commits. It returns the job and
 * execution ids, or null when no warehouse is configured or any step throws.
 */
package oracle.sysman.dbTarget.db.cawr.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * EM Warehouse utility methods
 * 
 */
public class EMWHUtils
{

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private EMWHUtils()
    {
    }

    private final static Logger s_log = Logger.getLogger(EMWHUtils.class);

    /**
     * Update package on CAW
     */
    public static String[] updateEMWHPackages()
    {
        // Stays null on the early return and when an exception is caught, so callers must check
        // for null.
        String[] jobInfo = null;
        
        if (!CAWRUtils.isCentralAWRConfigured())
        {
            s_log.severe("Warehouse not configured. No need to update packages.");
            return jobInfo;
        }
        
        
        // Try-with-resources closes the result set, statement and connection even when submission
        // throws.
        try(Connection reposConn = CAWRUtils.getRepConnection(); 
            PreparedStatement ps = reposConn.prepareStatement(CAWRSQLList.getEMWHInfo);
            ResultSet rs = ps.executeQuery())
        {
            String WHName = null;
            String WHType = null;
            String WHDBCredGuid = null;
            String WHHostCredGuid = null;
            // Only the first row is read; with no row all four values stay null and are passed on
            // as they are.
            if (rs!= null && rs.next())
            {
                WHName = rs.getString("target_name"); //$NON-NLS-1$
                WHType = rs.getString("target_type");//$NON-NLS-1$
                WHDBCredGuid = rs.getString("db_cred_guid");//$NON-NLS-1$
                WHHostCredGuid = rs.getString("host_cred_guid");//$NON-NLS-1$
            }
            
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            
            // The credential references are attached to the job target below under the names
            // "cawDbCred" and "cawHostCred".
            EMCredentialReference WHDBCredRef = cs.getCredentialReference(WHDBCredGuid);
            EMCredentialReference WHHostCredRef = cs.getCredentialReference(WHHostCredGuid);
            
            String jobName = "CAW_UPGRADE_" + System.currentTimeMillis();
            
            // Create the AdHoc job
            String jobDesc = "AWR Warehouse Upgrade Job";
            Job job = Job.createForNew(jobName, "dbUpgradeCAW", jobDesc);

            // Set the targets and credentials needed for this job....
            JobTarget t = new JobTarget(WHName, WHType);
            job.addTarget(t);
            
            CredentialData credData = new CredentialData();
            credData.addCredential(t, "cawDbCred", WHDBCredRef);
            credData.addCredential(t, "cawHostCred", WHHostCredRef);
            
            job.addJobCredentials(credData);
            
            // Submit the job
            JobManager.instance().submitJob(reposConn, job);
            String jobId = job.getJobId();
            String executionId = job.getExecutionId();
            // Commits the work done by submitJob before the try block closes the connection.
            reposConn.commit();
            s_log.severe(String.format("Submitted Upgrade Job: %s. Job id = %s. Execution id = %s.", jobName, jobId, executionId));
            // Index 0 holds the job id and index 1 the execution id.
            jobInfo = new String[]{jobId, executionId};
            
        }
        catch(Exception e)
        {
           s_log.severe("Error updating Warehouse Packages: " + e.getMessage());
        }
        
        return jobInfo;
    }

}
