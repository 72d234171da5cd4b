// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.Link (the server is not available here).
package oracle.sysman.emSDK.nav;

public class Link implements Cloneable {

    public String getDestination() {
        return destination;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    private String destination;

    public void setDestination(String str) {
        this.destination = str;
    }

    private String image;

    public void setImage(String str) {
        this.image = str;
    }

    private java.util.Locale locale;

    public void setLocale(java.util.Locale locale) {
        this.locale = locale;
    }

    private String name;

    public void setName(String str) {
        this.name = str;
    }

    private String text;

    public void setText(String str) {
        this.text = str;
    }

    public void setProperty(String str, String str2) {
    }

    private String shortDesc;

    public void setShortDesc(String str) {
        this.shortDesc = str;
    }

    public boolean isRendered() {
        return false;
    }

    public String getProperty(String str) {
        return null;
    }

    /** A copy of the link (its fields are immutable values, so a shallow copy is enough). */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
