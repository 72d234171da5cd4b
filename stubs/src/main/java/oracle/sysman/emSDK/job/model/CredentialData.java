// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.CredentialData (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** The credentials of a job, by target and usage, as they are added. */
public class CredentialData {
    private final java.util.Map<Object, java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference>> m_credentials = new java.util.LinkedHashMap<>();
    public CredentialData() {}
    public void addCredential(oracle.sysman.emSDK.job.dtd.Target a0, java.util.Map a1) {
        if (a1 != null) a1.forEach((usage, ref) -> addCredential(a0, String.valueOf(usage), (oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference) ref));
    }
    public void addCredential(Object a0, String a1, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a2) {
        m_credentials.computeIfAbsent(a0, t -> new java.util.LinkedHashMap<>()).put(a1, a2);
    }
    public java.util.Map getTargetCredentials(Object a0) { return m_credentials.get(a0); }
    public java.util.Set<oracle.sysman.emSDK.job.model.Target> getTargets() {
        java.util.Set<oracle.sysman.emSDK.job.model.Target> targets = new java.util.LinkedHashSet<>();
        for (Object target : m_credentials.keySet()) {
            if (target instanceof oracle.sysman.emSDK.job.model.Target) targets.add((oracle.sysman.emSDK.job.model.Target) target);
        }
        return targets;
    }
    void addAll(CredentialData other) {
        other.m_credentials.forEach((target, refs) -> refs.forEach((usage, ref) -> addCredential(target, usage, ref)));
    }
}
