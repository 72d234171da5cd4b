// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.Attributes (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class Attributes extends BaseAttributes {

    public String name;
}
