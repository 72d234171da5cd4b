// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Comment (the server is not available here).
// A comment on an entity's revision (SWLIB_REVISION_COMMENTS).
package oracle.sysman.emSDK.swlib.component;

public class Comment {
    private final String m_text;

    Comment(String text) {
        m_text = text;
    }

    public String getText() { return m_text; }
}
