// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.target.WorkProcessingBean (the server is not available here).
package oracle.sysman.emInternalSDK.target;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Runs a command on several targets as jobs, in its own thread, and sorts the targets into
 * succeeded and failed. The jobs are run by the management server's job system; without it every
 * target fails.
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

    @Override
    public void run() {
        Vector<?> list = realTargets != null ? realTargets : targets;
        if (list != null) {
            for (Object t : list) {
                failedlist.add(t instanceof ObjWrapper ? ((ObjWrapper) t).name : String.valueOf(t));
            }
        }
        if (err != null && !failedlist.isEmpty()) {
            err.println("The " + sqlJobType + " jobs cannot be run: the management server's job system is not available here");
        }
    }

    public boolean hasExceptionOccured() { return exceptionMessage != null; }
    public String getExceptionMessage() { return exceptionMessage; }
    public int getNumSucceeded() { return succeededlist.size(); }
    public int getNumFailed() { return failedlist.size(); }
}
