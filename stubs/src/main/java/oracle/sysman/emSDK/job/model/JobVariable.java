// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.JobVariable (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class JobVariable extends Variable {
    public JobVariable() {}

    public JobVariable(String name) { super(name); }

    public JobVariable(String name, Object value) { super(name, value); }

    public JobVariable(String name, Object value, boolean locked) {
        super(name, value);
        if (locked) lock();
    }
}
