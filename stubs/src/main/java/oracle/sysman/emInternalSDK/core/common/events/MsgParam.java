// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.MsgParam (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

/** One parameter of an event message. */
public class MsgParam {
    private final Object value;

    public MsgParam(Object value) { this.value = value; }

    public Object getValue() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
