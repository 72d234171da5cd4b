/*
 * Holds a listener's name, port and flags for display in the wizard. The status icon and the
 * localized status text are both derived from the running flag. A new instance has an empty name
 * and port, is not in create mode, and counts as running.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ListenerInfo
{
    private String listenerName = "";
    private String listenerPort = "";
    private boolean createMode = false;
    /**
     * Defaults to true, so a listener whose state was never set shows as up.
     */
    private boolean running = true;

    /**
     * Message bundle in the client's locale, used only for the status text.
     */
    private ResourceBundle m_gdsRB =
        ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());


    public void setListenerName(String listenerName)
    {
        this.listenerName = listenerName;
    }

    public String getListenerName()
    {
        return listenerName;
    }

    public void setListenerPort(String listenerPort)
    {
        this.listenerPort = listenerPort;
    }

    public String getListenerPort()
    {
        return listenerPort;
    }

    public void setCreateMode(boolean createMode)
    {
        this.createMode = createMode;
    }

    public boolean isCreateMode()
    {
        return createMode;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Returns the up or down target image path, depending on the running flag.
     */
    public String getStatusIcon() {
        if(isRunning()) {
            return "/images/targetup_ena.png";
        } else {
            return "/images/targetdown_ena.png";
        }
    }

    /**
     * Localized status text taken from the LSNR_STATUS_UP or LSNR_STATUS_DOWN message keys.
     */
    public String getStatus() {
        if(isRunning()) {
            return m_gdsRB.getString("LSNR_STATUS_UP");
        } else {
            return m_gdsRB.getString("LSNR_STATUS_DOWN");
        }
    }
}
