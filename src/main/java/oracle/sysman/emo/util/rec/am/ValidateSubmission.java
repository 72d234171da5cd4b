/*
 * Checks a backup-configuration submission against flag properties on the primary database target
 * and against per-tier rules for its standbys. execute needs a repository connection and execution
 * data. It then reads flags for multiple RAs, subset standbys and members already configured with
 * a different RA, and applies the rules chosen by the SETUP_CONFIGURATION variable to the standbys
 * being configured. Each failure is passed to writeToErrLogAndThrowException on the shared writer
 * field. Any Throwable is logged, followed by the footer if the writer exists, and rethrown as a
 * ProcedureException.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class ValidateSubmission
        extends BrBaseDP
        implements Function {
    private static EMLogger m_logger = new EMLogger("ValidateSubmission.class");
    /**
     * Set inside the try block and read both by the catch block and after the try, so it lives on
     * the instance rather than in execute.
     */
    JobOutputWriter writer;

    public Object execute(ExecutionContext execContext, Object[] arglist)
            throws ProcedureException {
        m_logger.info("ValidateSubmission:execute()");

        try {
            setExecutionContext(execContext);
            Connection repConn = execContext.getConnection();
            execContext.getJobOwner();

            // The writer is built from the execution context set just above and the repository
            // connection, and carries the header, progress and failure messages.
            writer = new JobOutputWriter(getExecutionContext(), repConn);

            writer.writeDebugMsgToJobLog(RecUtils.getHeader());

            // Without a connection or execution data every check is skipped, and execute only
            // writes header and footer.
            if (repConn != null) {
                ExecutionData execData = execContext.getExecutionData();
                if (execData != null) {
                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("VALIDATE_SUBMISSION_INITIALIZE"));

                if (arglist != null) {
                    // instanceof is false for null, so a null first argument fails here as well.
                    if (!(arglist[0] instanceof Target)) {
                        m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
                        throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                    }

                    Target dbTarget = (Target) arglist[0];
                    if (dbTarget == null) {
                        m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
                        throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                    }

                    // retrieve the properties for the calling DP
                    String failForMultiRAS = getTargetScalarValue(dbTarget, "MULTIRA");
                    String failForMultiVPCS = getTargetScalarValue(dbTarget, "MULTIVPC");
                    String failForSubsetStandbysS = getTargetScalarValue(dbTarget, "SUBSET_STANDBYS");
                    String failForMemberAlreadyConfiguredWithDifferentRAS = getTargetScalarValue(dbTarget, "ALREADY_CONFIGURED");
                    String failureTargets = getTargetScalarValue(dbTarget, "FAILURE_TARGETS");

                    // checkEmpty maps null, empty and the literal text null to false; otherwise
                    // Boolean.parseBoolean yields true only for true in any case, so values such
                    // as yes or 1 also mean false.
                    boolean failForMultiRA = checkEmpty(failForMultiRAS) ? false : Boolean.parseBoolean(failForMultiRAS);
                    boolean failForMultiVPC = checkEmpty(failForMultiVPCS) ? false : Boolean.parseBoolean(failForMultiVPCS);
                    boolean failForSubsetStandbys = checkEmpty(failForSubsetStandbysS) ? false : Boolean.parseBoolean(failForSubsetStandbysS);
                    boolean failForMemberAlreadyConfiguredWithDifferentRA = checkEmpty(failForMemberAlreadyConfiguredWithDifferentRAS) ? false : Boolean.parseBoolean(failForMemberAlreadyConfiguredWithDifferentRAS);

                    if (failForMultiRA) {
                        // Each of these messages puts the FAILURE_TARGETS value into its first
                        // placeholder; the checks run in the order multi-RA, subset standbys,
                        // already configured.
                        writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("VALIDATE_SUBMISSION_MULTI_RA"), new String[]{failureTargets}));
                    }

                    if (failForSubsetStandbys) {
                        writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("VALIDATE_SUBMISSION_SUBSET_STANDBYS"), new String[]{failureTargets}));
                    }

                    if (failForMemberAlreadyConfiguredWithDifferentRA) {
                        writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("VALIDATE_SUBMISSION_OTHER_MEMBERS_ALREADY_CONFIGURED"), new String[]{failureTargets}));
                    }

                    // SETUP_CONFIGURATION must be present in the execution data; its value,
                    // compared ignoring case, selects the GOLD or PLATINUM standby rules, and any
                    // other value adds no rule.
                    String setupConfig = ((ScalarValue) (execData.getVariable("SETUP_CONFIGURATION").getValue())).getActualValue();
                    if (setupConfig.equalsIgnoreCase("GOLD")) {
                        String ra = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");
                        TargetList standbyTargets = (TargetList) dbTarget.getProperty("standbyTargets");
                        int count = 0;
                        // Only standbys whose DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO property is
                        // not true are counted, and each one's RA is compared with the primary's
                        // ignoring case.
                        for (Target stby : standbyTargets.getValues()) {
                            String isNotBeingConfigured = getTargetScalarValue(stby, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
                            if (!isNotBeingConfigured.equalsIgnoreCase("true")) {
                                count++;
                                String sra = getTargetScalarValue(stby, "AMDB_UNIQUE_NAME");
                                if (sra.equalsIgnoreCase(ra)) {
                                    writer.writeToErrLogAndThrowException(m_resourceBundle.getString("VALIDATE_SUBMISSION_GOLD_SAME_RA"));
                                }
                            }
                        }
                        // Example: with standbys A and B both flagged false the count is 2 and
                        // GOLD reports too many members; with B flagged true the count is 1, which
                        // passes if A's RA differs from the primary's.
                        if (count > 1) {
                            writer.writeToErrLogAndThrowException(m_resourceBundle.getString("VALIDATE_SUBMISSION_GOLD_MULTI_MEMBERS"));
                        }
                    }

                    if (setupConfig.equalsIgnoreCase("PLATINUM")) {
                        // PLATINUM rejects a configured standby whose RA matches the primary's
                        // or another configured standby's. Each configured standby's RA is added
                        // to the set after it is checked.
                        Set<String> ras = new HashSet<>();
                        ras.add(getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME"));
                        TargetList standbyTargets = (TargetList) dbTarget.getProperty("standbyTargets");
                        for (Target stby : standbyTargets.getValues()) {
                            String isNotBeingConfigured = getTargetScalarValue(stby, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
                            if (!isNotBeingConfigured.equalsIgnoreCase("true")) {
                                String sra = getTargetScalarValue(stby, "AMDB_UNIQUE_NAME");
                                // HashSet.contains compares exactly, so RA names that differ only
                                // in case count as distinct here; for primary ra1 with standbys
                                // ra2 and ra2, the second standby is reported.
                                if (ras.contains(sra)) {
                                    writer.writeToErrLogAndThrowException(m_resourceBundle.getString("VALIDATE_SUBMISSION_PLATINUM_SAME_RA"));
                                }
                                ras.add(sra);
                            }
                        }

                    }

                }
                }

            }
        } catch (Throwable ex) {
            m_logger.error(ex.getMessage(), ex);
            // writer is null if the failure happened before it was built, so the footer is
            // written only when it exists.
            if (writer != null) {
                writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
            }
            throw new ProcedureException(ex.toString());
        }

        // Reached on every path that throws nothing, including when all checks were skipped.
        writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
        return null;
    }

    /**
     * Treats null, the empty string and the literal text null as empty.
     */
    private boolean checkEmpty(String val) {
        return ( val == null || val.isEmpty() || val.equals("null") );
    }
}
