// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Job (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class Job {
    public Job() {}
    private String m_name;
    private String m_jobType;
    private String m_description;
    private boolean m_library;
    public Job(String name, String jobType, String description, boolean library) {
        m_name = name; m_jobType = jobType; m_description = description; m_library = library;
    }
    public Job(String name, String jobType, String description) { this(name, jobType, description, false); }
    public String getJobType() { return m_jobType; }
    public String getDescription() { return m_description; }
    public boolean isLibrary() { return m_library; }
    private Object m_schedule;
    public Object addJobCredential(Object a0, java.util.Map a1) { return null; }
    public Object addJobCredential(Object a0, String a1, Object a2) { return null; }
    public void addJobCredentials(oracle.sysman.emSDK.job.model.CredentialData a0) { }
    public void addTarget(Object a0) { }
    public void addTargets(Object a0) { }
    public void addVariable(oracle.sysman.emSDK.job.model.JobVariable a0) { }
    public void addVariables(Object a0) { }
    public static oracle.sysman.emSDK.job.model.Job createForExisting(String a0, String a1) { return null; }
    public static oracle.sysman.emSDK.job.model.Job createForNew(String a0, String a1, Object a2) { return null; }
    public String getExecutionId() { return null; }
    public oracle.sysman.emSDK.job.model.CredentialData getJobCredentials() { return null; }
    public String getJobId() { return null; }
    public String getJobName() { return m_name; }
    public String getName() { return m_name; }
    public oracle.sysman.emSDK.sch.Schedule getSchedule() { return m_schedule instanceof oracle.sysman.emSDK.sch.Schedule ? (oracle.sysman.emSDK.sch.Schedule) m_schedule : null; }
    public String getTargetsList() { return null; }
    public java.util.List<oracle.sysman.emSDK.job.model.Variable> getVariablesList() { return null; }
    public void setJobTargetType(Object a0) { }
    public void setNotifyOptions(oracle.sysman.emSDK.job.model.NotifyOptions a0) { }
    public void setNotifyStates(java.util.Set a0) { }
    public void setSchedule(Object a0) { m_schedule = a0; }
    public void setSystemJobType(oracle.sysman.emSDK.job.model.Job.SystemJobType a0) { }
    public void setTargetType(Object a0) { }

    public static enum SystemJobType {
        NONE, RETRY;
    }
}
