/*
 * Keeps a single flag that controls whether the ASO option is shown or hidden. initialize resets
 * it to false each time, so a value set earlier through setShowHideOptionForASO does not survive
 * reinitialization.
 */
package oracle.sysman.emo.net.config.profile;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

public class ProfileAdminObject extends NetworkObject implements NetObjectInitializer
{

    private static final Category s_log = Category.getInstance("emo.net");
    /**
     * False at construction and again after every initialize, until a setter call changes it.
     */
    private boolean m_showHideOptionForASO=false;
    public NetObjectInitializer getInitializer()
    {

        return this;
    }

    public void initialize(Attributes attributes) throws AdminObjectException
    {

        m_showHideOptionForASO=false;

    }
    public void setShowHideOptionForASO(boolean bVal)
    {
      m_showHideOptionForASO=bVal;

    }
    public boolean getShowHideOptionForASO()
    {

      return m_showHideOptionForASO;
    }
}
