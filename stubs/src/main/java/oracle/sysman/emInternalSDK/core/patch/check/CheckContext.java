// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.check.CheckContext (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.HashMap;
import java.util.Map;

public class CheckContext {
    private final Map<String, Object> parameters = new HashMap<String, Object>();

    public Map<String, Object> getParameters() { return parameters; }
}
