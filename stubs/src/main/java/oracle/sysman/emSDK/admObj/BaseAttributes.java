// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.BaseAttributes (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class BaseAttributes implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
