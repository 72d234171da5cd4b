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

    private java.util.Map<String, String> properties = new java.util.HashMap<>();

    public void setProperty(String str, String str2) {
        properties.put(str, str2);
    }

    private String shortDesc;

    public void setShortDesc(String str) {
        this.shortDesc = str;
    }

            /** A link is shown: nothing here hides one (the server's default for a link). */
    private boolean rendered = true;

    public boolean isRendered() {
        return rendered;
    }

    public String getProperty(String str) {
        return properties.get(str);
    }

    /** A copy of the link's properties. */
    java.util.Map<String, String> getProperties() {
        return new java.util.HashMap<>(properties);
    }

    /** A copy of the link, with its own properties. */
    @Override
    public Object clone() {
        try {
            Link copy = (Link) super.clone();
            copy.properties = new java.util.HashMap<>(properties);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
