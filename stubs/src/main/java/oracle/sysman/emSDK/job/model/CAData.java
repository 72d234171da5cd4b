// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.CAData (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** A corrective action (a job the server runs on a target's event): its name, description, job type, owner, variables and credentials, as given, and its id once recorded. */
public class CAData {
    private String name;
    private String description;
    private String jobType;
    private String owner;
    private final java.util.List<Variable> variables = new java.util.ArrayList<>();
    private final CredentialData credentials = new CredentialData();
    private String targetType;
    private String jobId;
    public CAData() {}
    @SuppressWarnings("unchecked")
    public CAData(String a0, String a1, String a2, boolean a3, String a4, java.util.List a5) {
        name = a0; description = a1; jobType = a2; owner = a4;
        if (a5 != null) variables.addAll(a5);
    }
    public void addJobCredentials(oracle.sysman.emSDK.job.model.CredentialData a0) { if (a0 != null) credentials.addAll(a0); }
    /** The corrective action's id, given when the job manager records it; none before. */
    public String getJobId() {
        if (jobId == null) throw new IllegalStateException("The corrective action " + name + " is not recorded yet");
        return jobId;
    }
    public void setScopeEntityID(String a0) { }
    public void setScopeType(String a0) { }
    public void setTargetType(String a0) { targetType = a0; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getJobType() { return jobType; }
    public String getOwner() { return owner; }
    public String getTargetType() { return targetType; }
    public java.util.List<Variable> getVariables() { return variables; }
    public CredentialData getJobCredentials() { return credentials; }
    /** Set by the job manager when it records the corrective action. */
    public void setJobId(String a0) { jobId = a0; }
}
