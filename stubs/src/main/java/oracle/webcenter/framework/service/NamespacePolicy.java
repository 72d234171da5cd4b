// Stand-in for the vendor library class oracle.webcenter.framework.service.NamespacePolicy: names a service's metadata documents under one folder per service.
package oracle.webcenter.framework.service;

public class NamespacePolicy {

    public enum MOType { FILE }

    /** "/" + the service id with dots as folders + "/" + the path within the service. */
    public static String constructMOName(String serviceId, String path, MOType type) {
        StringBuilder name = new StringBuilder("/").append(serviceId.replace('.', '/'));
        if (path != null && !path.isEmpty()) {
            if (!path.startsWith("/")) name.append('/');
            name.append(path);
        }
        return name.toString();
    }
}
