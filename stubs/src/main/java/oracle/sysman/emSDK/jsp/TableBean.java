// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.TableBean (the server is not available here).
package oracle.sysman.emSDK.jsp;

public class TableBean {
    public TableBean() {}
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
