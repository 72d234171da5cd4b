// Stand-in for the management server SDK class oracle.sysman.emSDK.tv.TVStyledText (the server is not available here).
package oracle.sysman.emSDK.tv;

public class TVStyledText {

    public static final String TextFeatures = "TextFeatures";
}
