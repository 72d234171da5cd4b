// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.EventFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

import java.sql.Connection;
import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public class EventFactory {
    public static MsgParam createStringMsgParam(String value) { return new MsgParam(value); }

    public static Message createEventMsg(String text, String nlsid, List<MsgParam> params, String resourceBundle) {
        return new Message(text, nlsid, params, resourceBundle);
    }

    public static EventSource createEventSource(String targetGuid) { return new EventSource(targetGuid); }

    public static Event createEvent(String eventClass, String name, Date reportedDate, EventSource source,
                                    Message message, SeverityCode severity) {
        return new Event(eventClass, name, reportedDate, source, message, severity);
    }

    public static CallerContext createCallerContext(Connection conn) { return new CallerContext(conn); }
}
