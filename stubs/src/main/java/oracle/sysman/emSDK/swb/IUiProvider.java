// Stand-in for the management server SDK interface oracle.sysman.emSDK.swb.IUiProvider (the server is not available here).
package oracle.sysman.emSDK.swb;

public interface IUiProvider {
    default oracle.sysman.emSDK.swb.ITopologyManager getTopologyManager(javax.servlet.http.HttpServletRequest request) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    default boolean isSwbSupported(javax.servlet.http.HttpServletRequest request) { return false; }
    default boolean isTargetAvailable() throws oracle.sysman.emSDK.swb.DiagException { return false; }
    default void setTargetBreadCrumb(oracle.sysman.emSDK.svlt.PageInfo pageInfo, java.util.List breadCrumbs) { }
}
