// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.EventReceiver (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;

public class EventReceiver {
    /** Hands the event to the management server's event system; returns its id. Needs the server. */
    public static String publishEvent(CallerContext ctx, Event event) throws OperationFailedException {
        throw new OperationFailedException("Events are published by the management server, which is not available here");
    }
}
