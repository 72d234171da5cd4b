// Stand-in for the ADF Controller class oracle.adf.controller.ControllerContext: builds URLs of task flows and view activities
// relative to a base path (no running controller is available here).
package oracle.adf.controller;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ControllerContext {

    /**
     * This stub shares one instance with a settable base path, while ADF's getInstance gives the
     * controller context of the current request.
     */
    private static final ControllerContext INSTANCE = new ControllerContext();

    private String basePath = "/faces";

    public static ControllerContext getInstance() { return INSTANCE; }

    public void setBasePath(String basePath) { this.basePath = basePath; }

    public String getGlobalViewActivityURL(String viewId) { return basePath + "/" + viewId; }

    public String getTaskFlowURL(boolean encode, TaskFlowId taskFlowId, Map parameters) {
        StringBuilder url = new StringBuilder(basePath).append("/adf.task-flow?adf.tfId=")
            .append(URLEncoder.encode(taskFlowId.getLocalTaskFlowId(), StandardCharsets.UTF_8))
            .append("&adf.tfDoc=").append(URLEncoder.encode(taskFlowId.getDocumentName(), StandardCharsets.UTF_8));
        if (parameters != null) {
            for (Object o : parameters.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                url.append('&').append(URLEncoder.encode(String.valueOf(e.getKey()), StandardCharsets.UTF_8))
                   .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
            }
        }
        return url.toString();
    }
}
