// Stand-in for the management server SDK class oracle.sysman.emSDK.events.EventManager (the server is not available here).
package oracle.sysman.emSDK.events;

public class EventManager {
    public EventManager() {}
    public void addCommentToEvent(String a0, String a1, oracle.sysman.emSDK.core.util.jdbc.EMConnection a2) { }
    public static oracle.sysman.emSDK.events.EventManager getInstance() { return new oracle.sysman.emSDK.events.EventManager(); }
}
