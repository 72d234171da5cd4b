// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMCollectionSchedule (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public class TMCollectionSchedule extends TMSchedule {
    private TMSchedule.Pattern m_pattern;

    public TMCollectionSchedule() {
    }

    public TMSchedule.Pattern getPattern() {
        return m_pattern;
    }

    public void setPattern(TMSchedule.Pattern pattern) {
        m_pattern = pattern;
    }
}
