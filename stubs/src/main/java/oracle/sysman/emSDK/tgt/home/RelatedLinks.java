// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.RelatedLinks (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class RelatedLinks {

    public Object addRelatedLink(String str, String str2, String str3) {
        return null;
    }
}
