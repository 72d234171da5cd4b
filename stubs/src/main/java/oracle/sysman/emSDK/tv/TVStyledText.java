// Stand-in for the management server SDK class oracle.sysman.emSDK.tv.TVStyledText (the server is not available here).
package oracle.sysman.emSDK.tv;

public class TVStyledText {

    /** Text features of a styled label. */
    public enum TextFeatures { TEXT_FEATURE_BOLD }

    private final String text;
    private final TextFeatures features;

    public TVStyledText(String text, TextFeatures features) {
        this.text = text;
        this.features = features;
    }
}
