// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.TableDataProxy (the server is not available here).
package oracle.sysman.emSDK.jsp;

public class TableDataProxy {
    public TableDataProxy() {}
    public TableDataProxy(int a0, int a1, Object a2, Object a3, String a4, javax.servlet.http.HttpServletRequest a5, String a6) {}
}
