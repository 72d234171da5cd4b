// Stand-in for the management server SDK interface oracle.sysman.emSDK.intg.Condition (the server is not available here).
package oracle.sysman.emSDK.intg;

/** Whether a registered URL generator or related link applies to a page of the given type and properties. */
public interface Condition {
    boolean isSatisified(javax.servlet.ServletContext context, javax.servlet.ServletRequest request, String pageType, java.util.Map properties);
}
