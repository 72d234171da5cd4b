// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.ParametersController (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.job.ui;

public class ParametersController {
    public static String ChangeDBPasswordCommand;
    public static String PreRman;
    public ParametersController() {}
    public String[] getCustomRequiredParameters(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.job.ui.ParametersContext a1) { return null; }
    public void initializeActualParameters(java.sql.Connection a0, javax.servlet.http.HttpServletRequest a1, java.util.Map a2, oracle.sysman.emSDK.job.ui.ParametersContext a3) throws Exception { }
    public void postSubmit(javax.servlet.http.HttpServletRequest a0, java.sql.Connection a1, oracle.sysman.emSDK.job.ui.ParametersContext a2, String a3, java.util.Map a4) throws Exception { }
    public oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.page.seg.PageSegmentContext a0) { return null; }
    public void setActualParameters(oracle.sysman.emSDK.page.seg.PageSegmentContext a0, java.util.Map a1, java.util.Map a2, java.util.List a3, oracle.sysman.emSDK.job.ui.ParametersContext a4) throws Exception { }
    public void setDisplayParameters(oracle.sysman.emSDK.page.seg.PageSegmentContext a0, java.util.Map a1, java.util.Map a2, oracle.sysman.emSDK.job.ui.ParametersContext a3) { }
    public void validate(oracle.sysman.emSDK.page.seg.PageSegmentContext a0) { }

    public static class DBObjectMsg {
        public DBObjectMsg() {}
    }

    public static class DisplayParameter {
        public DisplayParameter() {}
        public DisplayParameter(String a0, String a1) {}
        public String getValue() { return null; }
        public void setValue(String a0) { }
    }

    public static class GenDataObjectList {
        public GenDataObjectList() {}
        public GenDataObjectList(boolean a0) {}
        public GenDataObjectList(boolean a0, int a1) {}
        public void addItem(Object a0) { }
        public void clear() { }
        public Object getActualItem(int a0) { return null; }
        public boolean getItem(int a0) { return false; }
        public Object getLength() { return null; }
        public Object getMax() { return null; }
        public void removeActualItem(int a0) { }
        public void removeItem(int a0) { }
        public void setSortState(int a0, boolean a1) { }
        public void setStart(int a0) { }
    }

    public static class UserMsg {
        public UserMsg() {}
    }
}
