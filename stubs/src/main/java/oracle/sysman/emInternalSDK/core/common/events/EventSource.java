// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.EventSource (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

/** The target an event is raised on. */
public class EventSource {
    private final String targetGuid;

    public EventSource(String targetGuid) { this.targetGuid = targetGuid; }

    public String getTargetGuid() { return targetGuid; }
}
