/*
 * Holds a tile's title and type as two strings, set in the constructor and replaceable through
 * setters without checks.
 */
package oracle.sysman.db.homepage.ui;

public class InfoTile {
    private String m_title;
    private String m_type;

    public InfoTile(String title, String type) {
        m_title     = title;
        m_type      = type;

    }

    public void setTitle(String title) {
        this.m_title = title;
    }

    public String getTitle() {
        return m_title;
    }

    public void setType(String type) {
        this.m_type = type;
    }

    public String getType() {
        return m_type;
    }
}
