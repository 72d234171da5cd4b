// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Job (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** A job as it is put together for the job system: its name, type, description, targets, variables and credentials. */
public class Job {
    public Job() {}
    private String m_name;
    private String m_jobType;
    private String m_description;
    private boolean m_library;
    private String m_jobId;
    private String m_executionId;
    private Object m_targetType;
    private final java.util.List<Object> m_targets = new java.util.ArrayList<>();
    private final java.util.List<oracle.sysman.emSDK.job.model.Variable> m_variables = new java.util.ArrayList<>();
    private final CredentialData m_credentials = new CredentialData();
    public Job(String name, String jobType, String description, boolean library) {
        m_name = name; m_jobType = jobType; m_description = description; m_library = library;
    }
    public Job(String name, String jobType, String description) { this(name, jobType, description, false); }
    public String getJobType() { return m_jobType; }
    public String getDescription() { return m_description; }
    public boolean isLibrary() { return m_library; }
    private Object m_schedule;
    public Object addJobCredential(Object a0, java.util.Map a1) {
        if (a1 != null) a1.forEach((usage, ref) -> m_credentials.addCredential(a0, String.valueOf(usage), (oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference) ref));
        return null;
    }
    public Object addJobCredential(Object a0, String a1, Object a2) {
        m_credentials.addCredential(a0, a1, (oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference) a2);
        return null;
    }
    public void addJobCredentials(oracle.sysman.emSDK.job.model.CredentialData a0) {
        if (a0 != null) m_credentials.addAll(a0);
    }
    /** A target, or an array or collection of targets. */
    public void addTarget(Object a0) {
        if (a0 instanceof Object[]) m_targets.addAll(java.util.Arrays.asList((Object[]) a0));
        else if (a0 instanceof java.util.Collection) m_targets.addAll((java.util.Collection<?>) a0);
        else if (a0 != null) m_targets.add(a0);
    }
    public void addTargets(Object a0) { addTarget(a0); }
    public void addVariable(oracle.sysman.emSDK.job.model.JobVariable a0) { if (a0 != null) m_variables.add(a0); }
    /** An array or collection of variables (job parameters among them). */
    public void addVariables(Object a0) {
        java.util.Collection<?> variables = a0 instanceof Object[] ? java.util.Arrays.asList((Object[]) a0)
            : a0 instanceof java.util.Collection ? (java.util.Collection<?>) a0 : java.util.Collections.singletonList(a0);
        for (Object variable : variables) {
            if (variable != null) m_variables.add((oracle.sysman.emSDK.job.model.Variable) variable);
        }
    }
    private String m_owner;
    /** The job the owner a1 has of the name a0, to edit: its targets and credentials as they are added. */
    public static oracle.sysman.emSDK.job.model.Job createForExisting(String a0, String a1) {
        Job job = new Job(a0, null, null);
        job.m_owner = a1;
        return job;
    }
    /** The owner of an existing job (see createForExisting); null for a new one, whose owner is the user who submits it. */
    public String getJobOwner() { return m_owner; }
    public static oracle.sysman.emSDK.job.model.Job createForNew(String a0, String a1, Object a2) { return new Job(a0, a1, a2 == null ? null : a2.toString()); }
    /** The id of the job's first execution, given when the job manager records the job. */
    public String getExecutionId() { return m_executionId; }
    public oracle.sysman.emSDK.job.model.CredentialData getJobCredentials() { return m_credentials; }
    /** The job's id, given when the job manager records the job. */
    public String getJobId() { return m_jobId; }
    public String getJobName() { return m_name; }
    public String getName() { return m_name; }
    public oracle.sysman.emSDK.sch.Schedule getSchedule() { return m_schedule instanceof oracle.sysman.emSDK.sch.Schedule ? (oracle.sysman.emSDK.sch.Schedule) m_schedule : null; }
    /** The names of the job's targets, separated by commas; empty for a job with no targets. */
    public String getTargetsList() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object target : m_targets) {
            names.add(target instanceof oracle.sysman.emSDK.job.model.Target ? ((oracle.sysman.emSDK.job.model.Target) target).getName() : String.valueOf(target));
        }
        return String.join(",", names);
    }
    public java.util.List<oracle.sysman.emSDK.job.model.Variable> getVariablesList() { return m_variables; }
    /** The targets the job runs on, as added. */
    public java.util.List<Object> getTargets() { return m_targets; }
    public Object getTargetType() { return m_targetType; }
    public void setJobTargetType(Object a0) { m_targetType = a0; }
    public void setNotifyOptions(oracle.sysman.emSDK.job.model.NotifyOptions a0) { }
    public void setNotifyStates(java.util.Set a0) { }
    public void setSchedule(Object a0) { m_schedule = a0; }
    public void setSystemJobType(oracle.sysman.emSDK.job.model.Job.SystemJobType a0) { }
    public void setTargetType(Object a0) { m_targetType = a0; }
    /** Set by the job manager when it records the job. */
    public void setJobId(String jobId, String executionId) { m_jobId = jobId; m_executionId = executionId; }

    public static enum SystemJobType {
        NONE, RETRY;
    }
}
