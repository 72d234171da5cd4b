// Stand-in for the vendor messaging library's message keys oracle.ucsinternal.messaging.commons.logging.resources.CoreLogMessages (no key is used by the callers).
package oracle.ucsinternal.messaging.commons.logging.resources;

import oracle.ucsinternal.messaging.commons.logging.MessageKey;

public enum CoreLogMessages implements MessageKey {
    ;

    public String getKey() {
        return name();
    }

    public Type getType() {
        return Type.INFO;
    }
}
