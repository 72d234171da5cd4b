// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.TableBean (the server is not available here).
package oracle.sysman.emSDK.jsp;

public class TableBean {
    public TableBean() {}
    private javax.servlet.http.HttpServletRequest m_request;
    public void setRequest(javax.servlet.http.HttpServletRequest request) { m_request = request; }
    protected void applyAttributes(oracle.cabo.ui.RenderingContext context, boolean isMobile, boolean defaultFormattingAllowed) { }
    public void setMaxValue(int a0) { }
    public void setPartialRenderMode(String a0) { }
    protected Object _getAttributeValue(oracle.cabo.ui.RenderingContext context, oracle.cabo.ui.AttributeKey key) { return null; }
    public void clearIndexedChildren() { }
    public void setAlternateText(String a0) { }
    public void setAttributeValue(String a0, Object a1) { }
    public void setBlockSize(int a0) { }
    public void setFormSubmitted(boolean a0) { }
    public void setID(String a0) { }
    public void setName(String a0) { }
    public void setNamedChild(String a0, Object a1) { }
    public void setSummary(String a0) { }
    public void setTableData(Object a0) { }
    public void setWidth(String a0) { }
}
