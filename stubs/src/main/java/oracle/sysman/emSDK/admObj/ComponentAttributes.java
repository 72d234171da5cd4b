// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.ComponentAttributes (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class ComponentAttributes extends BaseAttributes {

    public Object getColumnObject(int columnIndex) {
        return null;
    }
}
