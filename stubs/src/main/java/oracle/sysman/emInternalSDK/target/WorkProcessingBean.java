// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.target.WorkProcessingBean (the server is not available here).
package oracle.sysman.emInternalSDK.target;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Runs a command on several targets as a job, in its own thread, and sorts the targets into
 * succeeded and failed.
 */
public class WorkProcessingBean extends Thread {
    public final List<String> succeededlist = new ArrayList<String>();
    public final List<String> failedlist = new ArrayList<String>();

    private final Vector<?> targets;
    private final boolean multiTarget;
    private final String emUser;
    private final Map<String, Map<String, EMCredentialReference>> credentials =
        new LinkedHashMap<String, Map<String, EMCredentialReference>>();
    private Vector<?> realTargets;
    private String sqlJobType;
    private HttpServletRequest request;
    private PageInfo pageInfo;
    private String operation;
    private OracleConnection connection;
    private boolean usingPreferredCred;
    private PrintStream out;
    private PrintStream err;
    private String credSetName;
    private volatile String exceptionMessage;

    public WorkProcessingBean(Vector<?> targets, boolean multiTarget, String emUser) {
        this.targets = targets;
        this.multiTarget = multiTarget;
        this.emUser = emUser;
    }

    public void setRealTargetsList(Vector<?> realTargets) { this.realTargets = realTargets; }
    public void setSQLJobType(String type) { this.sqlJobType = type; }
    public void setHTTPRequest(HttpServletRequest request) { this.request = request; }

    public void initializeFromCLI(PageInfo pageInfo, String operation, Object options) {
        this.pageInfo = pageInfo;
        this.operation = operation;
    }

    public void setOracleConnection(OracleConnection conn) { this.connection = conn; }
    public void setUsingPreferredCredFromCLI(boolean b) { this.usingPreferredCred = b; }
    public void setOutputStreamFromCLI(PrintStream out) { this.out = out; }
    public void setErrorStreamFromCLI(PrintStream err) { this.err = err; }
    public void setCredSetNameFromCLI(String name) { this.credSetName = name; }

    public void addCredentialData(Target target, String usage, EMCredentialReference ref) {
        String key = target == null ? null : target.getName() + ":" + target.getType();
        credentials.computeIfAbsent(key, k -> new LinkedHashMap<String, EMCredentialReference>()).put(usage, ref);
    }

    /**
     * Submits one job of the SQL job type on the targets, with the command and the credentials given, to the
     * job system (which records it in the repository). The job system that runs it on the targets is not
     * here, so no target's command has run: each counts as failed, with the job it was submitted as.
     */
    @Override
    public void run() {
        Vector<?> list = realTargets != null ? realTargets : targets;
        if (list == null || list.isEmpty()) {
            return;
        }
        Job job = new Job(operation.toUpperCase(java.util.Locale.ROOT) + "_" + System.currentTimeMillis(), sqlJobType,
                          operation + " submitted by " + emUser);
        String command = null;
        for (Object t : list) {
            ObjWrapper target = (ObjWrapper) t;
            Target jobTarget = new Target(target.name, target.getTargetType());
            job.addTarget(jobTarget);
            Map<String, EMCredentialReference> refs = credentials.get(target.name + ":" + target.getTargetType());
            if (refs != null) {
                refs.forEach((usage, ref) -> job.addJobCredential(jobTarget, usage, ref));
            }
            command = target.cmd;
        }
        job.addVariables(new Parameter[] {new Parameter("sql_script", command)});
        try {
            JobManager.instance().submitJob(connection, job);
        } catch (SQLException e) {
            exceptionMessage = e.getMessage();
            return;
        }
        for (Object t : list) {
            failedlist.add(((ObjWrapper) t).name);
        }
        if (out != null) {
            out.println("Job " + job.getJobName() + " (" + sqlJobType + ", id " + job.getJobId() + ") submitted for "
                        + failedlist + "; the job system that runs it on the targets is not here");
        }
    }

    public boolean hasExceptionOccured() { return exceptionMessage != null; }
    public String getExceptionMessage() { return exceptionMessage; }
    public int getNumSucceeded() { return succeededlist.size(); }
    public int getNumFailed() { return failedlist.size(); }
}
