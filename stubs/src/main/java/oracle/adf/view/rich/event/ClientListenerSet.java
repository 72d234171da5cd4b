// Stand-in for the class oracle.adf.view.rich.event.ClientListenerSet of ADF Faces (the framework is not available here): holds the server listeners registered for custom client events.
package oracle.adf.view.rich.event;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.el.MethodExpression;

public class ClientListenerSet implements Serializable {
    private final Map<String, MethodExpression> customServerListeners = new LinkedHashMap<>();

    public ClientListenerSet() {}

    public void addCustomServerListener(String type, MethodExpression listener) {
        customServerListeners.put(type, listener);
    }

    public MethodExpression getCustomServerListener(String type) { return customServerListeners.get(type); }
}
