// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor (the server is not available here).
package oracle.sysman.emSDK.pagemodel.lov;

public class EMLovColumnDescriptor {

    public EMLovColumnDescriptor(String str, String str2, String str3) {
    }

    private int width;

    public void setWidth(int num) {
        this.width = num;
    }
}
