// Stand-in for the management server SDK interface oracle.sysman.emSDK.intg.Condition (the server is not available here).
package oracle.sysman.emSDK.intg;

public interface Condition {
    default boolean isSatisified(javax.servlet.ServletContext context, javax.servlet.ServletRequest request, String pageType, java.util.Map properties) { return false; }
}
