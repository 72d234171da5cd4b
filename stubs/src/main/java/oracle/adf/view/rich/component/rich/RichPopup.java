// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.RichPopup; builds on the Trinidad panel
// component and keeps its shown/hidden state on the server side (there is no browser client here).
package oracle.adf.view.rich.component.rich;

import java.util.EnumMap;
import java.util.Map;

public class RichPopup extends org.apache.myfaces.trinidad.component.core.layout.CorePanelPopup {

    private boolean showing;
    private PopupHints lastHints;

    public RichPopup() {
        super();
    }

    public void show(PopupHints hints) {
        this.lastHints = hints;
        this.showing = true;
    }

    public void hide() { this.showing = false; }

    public void cancel() { this.showing = false; }

    public boolean isPopupVisible() { return showing; }

    public PopupHints getLastHints() { return lastHints; }

    public static class PopupHints {

        public enum HintTypes { HINT_ALIGN_ID, HINT_LAUNCH_ID, HINT_ALIGN }

        public enum AlignTypes {
            ALIGN_START_AFTER, ALIGN_START_BEFORE, ALIGN_END_AFTER, ALIGN_END_BEFORE,
            ALIGN_AFTER_START, ALIGN_AFTER_END, ALIGN_BEFORE_START, ALIGN_BEFORE_END, ALIGN_OVERLAP
        }

        private final Map<HintTypes, Object> hints = new EnumMap<>(HintTypes.class);

        public PopupHints() { }

        public PopupHints add(HintTypes type, Object value) {
            hints.put(type, value);
            return this;
        }

        public Map<HintTypes, Object> getHints() { return hints; }
    }

    /** "enabled" (the default) or "disabled". */
    private String autoCancel = "enabled";
    public String getAutoCancel() { return autoCancel; }
    public void setAutoCancel(String autoCancel) { this.autoCancel = autoCancel; }
}
