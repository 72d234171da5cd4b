// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.lov.EMLovModel (the server is not available here).
package oracle.sysman.emSDK.pagemodel.lov;

public class EMLovModel {

    public EMLovModel(Object value, java.util.List<oracle.adf.view.rich.model.ColumnDescriptor> list) {
    }

    public Object getSelection() {
        return null;
    }

    public EMLovModel(Object value) {
    }

    public boolean getMode() {
        return false;
    }

    public static final String m_mode = "m_mode";
}
