// Stand-in for the ADF page-editor class oracle.adf.view.page.editor.mode.ModeContext: whether the page is being edited
// (no page editor runs here, so never).
package oracle.adf.view.page.editor.mode;

public class ModeContext {

    private static final ModeContext CURRENT = new ModeContext();

    public static ModeContext getCurrent() { return CURRENT; }

    /** The pages here are served to their users, never opened in the page editor: so never in its edit mode. */
    public boolean isInEditMode() { return false; }
}
