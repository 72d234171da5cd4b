/*
 * Page bean for managing restore points. The constructor takes the recovery and common message
 * bundles and the client locale from the request. The getters supply a lazily built
 * RestorePointsDS, intro text, an SCN tip and whether guaranteed restore points are disabled,
 * drawing on state from the superclass.
 */
package oracle.sysman.db.util.rec;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.RestorePointObject;

import org.apache.log4j.Category;

public class RestorePointBean extends RestorePointObject
{

    private RestorePointsDS          m_rpsDataSource;
    private ResourceBundle           m_recoveryBundle;
    private ResourceBundle           m_commonBundle;
    private String                   rpSCNTip = null;
    private static final Category m_logger = Category.getInstance("em.util.rec");

    public RestorePointBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        m_recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        m_commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
        setLocale(NLSUtil.getClientLocale(request));
    }

    public RestorePointsDS getRestorePointsDataSource()
    {
        // Built once per bean and reused on later calls.
        if (m_rpsDataSource == null)
        {
            m_rpsDataSource = new RestorePointsDS(this,
                                m_recoveryBundle);
        }
        return m_rpsDataSource;
    }

    public ResourceBundle getMsgBundle()
    {return m_recoveryBundle;}
    @Override
    public ResourceBundle getCommonMsgBundle()
    {return m_commonBundle;}
    public boolean isGuaranteedDisabled()
    {
        // Disabled when any one condition holds: NOARCHIVELOG mode, an empty recovery area, no HA
        // privilege on the target, or compatibility below 10.2.
        return (getAlMode().equals("NOARCHIVELOG") ||
                (getRecoveryArea().length()==0) ||
                (isTargetRoleHAPrived() == false) ||
                (isCompatible102OrHigher() == false));
            
    }

    public String getIntroText()
    {
        return m_recoveryBundle.getString("MANAGE_RP_INTRO");
    }
    public String getRpSCNTip()
    {
        // Rebuilt on every call from the current SCN. The SCN is passed as a string, so
        // MessageFormat does not add grouping separators; for example, 1234567 appears as
        // "1234567" rather than "1,234,567".
        Object objArr[] = new Object[] {Long.toString(getcurrentSCN())};
        rpSCNTip = MessageFormat.format(m_recoveryBundle.getString("SCN_RP_TIP"), objArr);
        return rpSCNTip;

    }
}
