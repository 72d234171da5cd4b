// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.RelatedLinks (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

/** The related links of a home page, as they are added: text, description and link. */
public class RelatedLinks {

    private final java.util.List<String[]> links = new java.util.ArrayList<>();

    public void addRelatedLink(String str, String str2, String str3) {
        links.add(new String[] {str, str2, str3});
    }
}
