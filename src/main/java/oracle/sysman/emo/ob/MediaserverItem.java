/*
 * Holds one media server's name, access method, alerts, status and an int field named PD, plus a
 * selection flag, using plain setters and getters that store and return values without checking
 * them.
 */
package oracle.sysman.emo.ob;

public class MediaserverItem {

    public void setName(String name) {
	m_name = name;
    }

    public String getName() {
	return m_name;
    }

    public String getAccessmethod() {
	return m_accessmethod;
    }

    public void setAccessmethod(String am) {
	m_accessmethod = am;
    }

    public void setMSAlerts(String alerts) {
	m_alerts = alerts;
    }

    public String getMSAlerts() {
	return m_alerts;
    }

    public void setSelected(boolean selected) {
	m_selected = selected;
    }

    public boolean getSelected() {
	return m_selected;
    }

    public void setStatus(String status) {
	m_status = status;
    }

    public String getStatus() {
	return m_status;
    }

    public void setPD(int pd) {
	m_pd = pd;
    }

    public int getPD() {
	return m_pd;
    }

    private String m_name;

    private String m_accessmethod;

    private String m_alerts;

    /**
     * Starts false, so a new item counts as unselected until setSelected is called.
     */
    private boolean m_selected;

    private String m_status;

    private int m_pd;
}
