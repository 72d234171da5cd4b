/*
 * Provides the standby redo log table used while a standby is being created. The constructor
 * describes the primary as an enabled, online database, wraps it in a new ConfigBean and
 * ConfigInfo that reuse the primary's open session, and then initialises the parent table from
 * that configuration. Afterwards it records whether the user renamed a log file or toggled OMF, so
 * callers can tell whether the logs need provisioning.
 */
package oracle.sysman.db.dg.crt;

import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.StandbyRedoLogsTable;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 *
 * The standby redo log table used while creating a standby.
 */

public class CreateStandbyRedoLogsTable extends StandbyRedoLogsTable
{

    private Vector dblist = new Vector();
    private DBInfo pInfo;
    private DBInfo sInfo;

    private CreateBean createBean;

    //Track changes of user OMF or names so we know what needs provision.
    private boolean m_namesChanged = false;

    CreateStandbyRedoLogsTable(){}

    //Constructor for standby.  We only set up the primary
    //info (the target).
    CreateStandbyRedoLogsTable(CreateBean bean, DBInfo pinfo)
    {
        // Marks the primary as enabled, successful and online, and copies its version flags from
        // the bean, so the parent table treats it as a live configuration member.
        createBean = bean;
        pInfo = pinfo;
        pInfo.setDBTargetInfo(bean.getTruePrmyInfo());
        pInfo.setEnabled("Yes");
        pInfo.setStatus("SUCCESS");
        pInfo.setState("ONLINE");
        pInfo.set10iVer(bean.getIs10i());
        pInfo.setIs102(bean.getIs102());
        pInfo.setIs110(bean.getIs11g());
        // A RAC target on the bean is enough to flag the primary as RAC.
        if(bean.getRACTarget() != null)
           pInfo.setRAC(true);
        ConfigBean cbean = new ConfigBean(bean.getPageInfo());
        cbean.setDGBundle(bean.getBundle());

        // Registers the existing primary session under the primary's name, so the new ConfigBean
        // has a connection for it without opening one.
        cbean.getConnMgr().addConnection(pInfo.getName(), 
            bean.getPrmySess());
        cbean.setLocale(bean.getBeanLocale());

        ConfigInfo config_info = new ConfigInfo();
        config_info.setIs102(bean.getIs102());
        config_info.setIs110(bean.getIs11g());
        
        config_info.setConfigBean(cbean);
        config_info.addDB(pInfo);

        // The configuration has to be complete before the init call that follows, because init
        // receives this ConfigBean.
        cbean.setConfig(config_info);

        //Initialize the table.
        init(cbean);
    }

    protected PageInfo getFreshPageInfo()
    {
        return createBean.getPageInfo();
    }

    /**
     * Edits through the three-argument form always count toward change tracking.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        setDataAt(rowIndex, columnIndex, obj, true);
    }

    /**
     * Only column 3 is tracked, and only when the old and new values are both non-null and differ.
     * Example: "a.log" to "b.log" sets the flag; null to "a.log" does not, and neither does
     * "a.log" to "a.log". Passing false records the value without touching the flag.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj, boolean trackChanges)
    {
        // Track changes, if desired.
        // File Name changes.
        if (trackChanges && columnIndex == 3 &&
            getDataAt(rowIndex, columnIndex) != null && obj != null &&
            !obj.equals(getDataAt(rowIndex, columnIndex)))
        m_namesChanged = true;
        // The value is stored whether or not a change was recorded.
        super.setDataAt(rowIndex, columnIndex, obj);
    }

    public boolean getNamesChanged()
    {
        return m_namesChanged;
    }

    /**
     * Lets a caller clear or force the flag directly.
     */
    public void setNamesChanged(boolean val)
    {
        m_namesChanged = val;
    }

    public void setUseOMF(boolean val)
    {
        // Any call marks names changed, even when the same OMF setting is passed again.
        m_namesChanged = true;
        super.setUseOMF(val);
    }

}
