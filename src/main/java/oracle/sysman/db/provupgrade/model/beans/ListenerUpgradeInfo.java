/*
 * Indexes listener beans and the databases they point to in four maps. Listener details are keyed
 * by listener target name, and database info by database target name. Two lists link them both
 * ways: the listeners of each database and the databases of each listener. addListener fills all
 * four maps. calculateListenerReferDbTarget then picks one database name per listener. The
 * iterators and getListenersForDb expose the results.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

public class ListenerUpgradeInfo
{
    private Map<String, SingleDbInfo> dbMap = new HashMap<String, SingleDbInfo>();

    private Map<String, ListenerDetailsBean> lsnrMap = new HashMap<String, ListenerDetailsBean>();

    private Map<String, List<ListenerDetailsBean>> dbLsnrMap = new HashMap<String, List<ListenerDetailsBean>>();

    private Map<String, List<SingleDbInfo>> lsnrDbMap = new HashMap<String, List<SingleDbInfo>>();

    public ListenerUpgradeInfo()
    {
    }

    /**
     * Stores the caller's maps without copying, so addListener changes them. The database map and
     * the listener-to-database map still start empty.
     */
    public ListenerUpgradeInfo(Map<String, ListenerDetailsBean> lsnrMap, Map<String, List<ListenerDetailsBean>> dbLsnrMap)
    {
        this.lsnrMap = lsnrMap;
        this.dbLsnrMap = dbLsnrMap;
    }

    public void addListener(ListenerTargetBean lsnrBean)
    {
        /* Add the listener */
        final String lsnrTgt = lsnrBean.getTargetName();

        // The first bean seen for a target name builds the details. Later beans with that name do
        // not update them, but their associations are still added below.
        if(!lsnrMap.containsKey(lsnrTgt))
        {
            final String lsnrHost = lsnrBean.getHostName();

            final String lsnrOh = lsnrBean.getOracleHome();

            final String lsnrName = lsnrBean.getListenerName();

            final String lsnrPort = lsnrBean.getPort();

            final ListenerDetailsBean lsnrInfo = new ListenerDetailsBean();
            lsnrInfo.setListenerTargetName(lsnrTgt);
            lsnrInfo.setHostName(lsnrHost);
            lsnrInfo.setOracleHome(lsnrOh);
            lsnrInfo.setListenerName(lsnrName);
            lsnrInfo.setPortNumber(lsnrPort);
            // The HAS home comes from the grandparent. Each link in the chain is null-checked, so
            // a missing parent or grandparent just leaves it unset.
            if(lsnrBean.getParent() != null && lsnrBean.getParent().getParent() != null
                    && lsnrBean.getParent().getParent().isHAS())
            {
                lsnrInfo.setHasOracleHome(lsnrBean.getParent().getParent().getOracleHome());
            }

            lsnrMap.put(lsnrTgt, lsnrInfo);
        }

        /* Add the DB */
        final String dbTgt = lsnrBean.getDbTargetName();
        if(!dbMap.containsKey(dbTgt))
        {
            final String host = lsnrBean.getHostName();
            // Reads the parent's Oracle home; a listener without a parent leaves it null.
            final String oracleHome = lsnrBean.getParent() != null ? lsnrBean.getParent().getOracleHome() : null;
            final SingleDbInfo dbInfo = new SingleDbInfo(dbTgt, host, oracleHome);
            dbMap.put(dbTgt, dbInfo);
        }

        if(!dbLsnrMap.containsKey(dbTgt))
        {
            dbLsnrMap.put(dbTgt, new ArrayList<ListenerDetailsBean>());
        }
        // No duplicate check: adding the same listener and database pair twice puts the same
        // details object in the list twice.
        dbLsnrMap.get(dbTgt).add(lsnrMap.get(lsnrTgt));

        if(!lsnrDbMap.containsKey(lsnrTgt))
        {
            lsnrDbMap.put(lsnrTgt, new ArrayList<SingleDbInfo>());
        }
        // The reverse link; it likewise repeats a database when the same pair is added again.
        lsnrDbMap.get(lsnrTgt).add(dbMap.get(dbTgt));
    }

    // This method attempt to detect to which db the listener is potentially
    // reference against the db model data.
    public void calculateListenerReferDbTarget()
    {
        // Visits only listeners added through addListener. Entries supplied only through the
        // second constructor are not visited.
        final Iterator<String> it = lsnrDbMap.keySet().iterator();

        while(it.hasNext())
        {
            final String lsnrTgt = it.next();
            final ListenerDetailsBean lsnr = lsnrMap.get(lsnrTgt);

            if(lsnr != null)
            {
                final List<SingleDbInfo> dbList = lsnrDbMap.get(lsnrTgt);

                for(SingleDbInfo db : dbList)
                {
                    final String lsnrOh = lsnr.getOracleHome();
                    final String dbOh = db.getOracleHome();

                    // The first database whose home equals the listener's home wins. For example,
                    // a listener at home /a with databases [D1 at /b, D2 at /a] gets D2.
                    if(dbOh != null && lsnrOh != null && lsnrOh.equals(dbOh))
                    {
                        lsnr.setDbName(db.getDbTarget());
                        break;
                    }
                }
                // With no home match, it falls back to the first database in the list; in the
                // example with no /a database, that is D1. A name already set and not empty is
                // kept.
                if(DbProvCommonUtil.isNullOrEmpty(lsnr.getDbName()) && !dbList.isEmpty())
                {
                    lsnr.setDbName(dbList.get(0).getDbTarget());
                }
            }
        }
    }
    
    /**
     * Iterates database target names that have at least one listener.
     */
    public Iterator<String> getDbTargetIterator()
    {
        return dbLsnrMap.keySet().iterator();
    }
    
    /**
     * Returns null for a database that has no listeners recorded.
     */
    public List<ListenerDetailsBean> getListenersForDb(String dbTgt)
    {
        return dbLsnrMap.get(dbTgt);
    }
    
    public Iterator<ListenerDetailsBean> getListenerIterator()
    {
        return lsnrMap.values().iterator();
    }
}
