/*
 * Holds the state of one replication master group (status, description, master definition site,
 * master site links and replicated objects) and compares an edited copy against the original. The
 * initializer fills an instance from the database, and clone gives the edited copy its own maps.
 * Calling equals on the current copy with the original as argument clears and recomputes the
 * change flags and the deleted, added and modified object lists. It returns false when any of them
 * shows a change, and callers then read the details through the getters.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * This class has methods for storing attributes of Master Group object.
 * This extends Atrributes class.
 *
 */
public class MasterGroupAttributes extends Attributes
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("MasterGroupAttributes.class");
    // Not master definition site
    private boolean notMasterDef;

    // Flag whether to notify master
    private boolean notifyMasters = true;

    // Flag whether to notify the current master definition site
    private boolean notifyCurrentMDef = true;
    // Generate replication support & replication triggers
    private boolean genRepSupportNReplication = true;
    private String linkQualifier;
    private String masterDefSite;
    /**
     * Keys are the database link names of the master sites; the initializer stores null as each
     * value.
     */
    private Map linkToMasterSites;
    // Belongs to DBA_REPOBJECT
    private Map repObjects = new TreeMap();
    // Remaining Master Group attributes
    private String grpName;
    private String replicationStatus;
    private String description;

    /**
     * These public flags are only meaningful after equals has run on this instance, which resets
     * and recomputes them.
     */
    public boolean descChanged;
    public boolean masterDefSiteChanged;
    public boolean masterSitesChanged;
    public boolean repObjectsChanged;

    /**
     * Gives the copy its own replicated-object map and link map, so adding or removing entries on
     * the copy leaves this instance untouched.
     */
    public Object clone()
    {
        MasterGroupAttributes attr = null;
        attr = (MasterGroupAttributes)super.clone();
        if (repObjects != null)
        {
            String[] keys = new String[repObjects.size()];
            keys = (String[])repObjects.keySet().toArray(keys);
            // The copy is a HashMap, so its keys are no longer kept in the sorted order of the
            // TreeMap built by the initializer.
            Map tmp = new HashMap();
            for (int i=0; i <keys.length; i++)
            {
                String key = keys[i];
                String[] objAttr = (String[])repObjects.get(key);
                // Each attribute array is cloned so that flags edited on the copy, such as slot 7,
                // do not show up in the original.
                tmp.put(key, objAttr.clone());
            }
            attr.setRepObjects(tmp);
        }
        // The getter is used here, so a null link map is first replaced by the one-entry default
        // before it is copied.
        if (this.getLinkToMasterSites() != null)
        {
            String[] links = new String[linkToMasterSites.size()];
            links = (String[])linkToMasterSites.keySet().toArray(links);
            Map tmp = new HashMap();
            for (int i=0; i <links.length; i++)
            {
                String linkName = links[i];
                String[] linkOptions = (String[])linkToMasterSites.get(linkName);
                // Only the map is new; each link option array is shared between the original and
                // the copy.
                tmp.put(linkName, linkOptions);
            }
            attr.setLinkToMasterSites(tmp);
        }
        return attr;
    }

    public void setNotMasterDef(boolean notMasterDef)
    {
        this.notMasterDef = notMasterDef;
    }

    public boolean isNotMasterDef()
    {
        return notMasterDef;
    }

    public void setNotifyMasters(boolean notifyMasters)
    {
        // The flag only changes when there is more than one master site; with a single master the
        // initial value true is kept.
        if (linkToMasterSites.size() > 1)
            this.notifyMasters = notifyMasters;
    }

    public boolean isNotifyMasters()
    {
        return notifyMasters;
    }

    public void setNotifyCurrentMDef(boolean notifyCurrentMDef)
    {
        // As with notifyMasters, a single-master group keeps the default value true.
        if (linkToMasterSites.size() > 1)
            this.notifyCurrentMDef = notifyCurrentMDef;
    }

    public boolean isNotifyCurrentMDef()
    {
        return notifyCurrentMDef;
    }

    public void setLinkQualifier(String linkQualifier)
    {
        this.linkQualifier = linkQualifier;
    }

    public String getLinkQualifier()
    {
        return linkQualifier;
    }

    public void setMasterDefSite(String masterDefSite)
    {
        this.masterDefSite = masterDefSite;
    }

    public String getMasterDefSite()
    {
        return masterDefSite;
    }

    public void setGrpName(String grpName)
    {
        this.grpName = grpName;
    }

    public String getGrpName()
    {
        return grpName;
    }

    public void setReplicationStatus (String replicationStatus)
    {
        this.replicationStatus = replicationStatus;
    }

    public String getReplicationStatus()
    {
        return replicationStatus;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setRepObjects(Map repObjects)
    {
        this.repObjects = repObjects;
    }

    public Map getRepObjects()
    {
        return repObjects;
    }

    public void setGenRepSupportNReplication(boolean genRepSupportNReplication)
    {
        this.genRepSupportNReplication = genRepSupportNReplication;
    }

    public boolean isGenRepSupportNReplication()
    {
        return genRepSupportNReplication;
    }

    public boolean equals(Object obj)
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("MasterGroupAttributes.equals: IN . Comapring Current and Original Attributes .....");
        }
        if (obj instanceof MasterGroupAttributes)
        {
            MasterGroupAttributes origAttr = (MasterGroupAttributes)obj;
            descChanged = false;
            masterDefSiteChanged = false;
            masterSitesChanged = false;
            // if the original description is null and new description is not null then descChanged is made true.
            if (origAttr.getDescription() == null)
            {
                if (getDescription() != null && getDescription().trim().length() != 0)
                {
                    descChanged = true;
                }
            }
            else if (!origAttr.getDescription().equals(this.getDescription()))
                descChanged =true;
            if (!origAttr.getMasterDefSite().equals(this.getMasterDefSite()))
                masterDefSiteChanged = true;
            // Only the number of master sites is compared; for example, three sites before and two
            // after sets the flag.
            if (origAttr.getLinkToMasterSites().size() != this.getLinkToMasterSites().size())
                masterSitesChanged = true;
            // Deleted objects are keys of the original that are missing from the current map, and
            // the original's attribute array is recorded for each.
            deletedObjects.clear();
            String[] origObjs = new String[origAttr.repObjects.size()];
            origObjs = (String[])origAttr.repObjects.keySet().toArray(origObjs);
            for (int i=0; i <origObjs.length; i++)
            {
                if (!repObjects.containsKey(origObjs[i]))
                    deletedObjects.add(origAttr.repObjects.get(origObjs[i]));
            }
            // Added objects are the reverse case: keys of the current map that are missing from
            // the original.
            addedObjects.clear();
            String[] currObjs = new String[repObjects.size()];
            currObjs = (String[])repObjects.keySet().toArray(currObjs);
            for (int i=0; i <currObjs.length; i++)
            {
                if (!origAttr.repObjects.containsKey(currObjs[i]))
                    addedObjects.add(repObjects.get(currObjs[i]));
            }
            // Objects present in both maps are recorded as modified when their current slot 7 is
            // "true". With an original of {A_T1, A_T2} and a current of {A_T2, A_T3}, T1 is
            // deleted, T3 is added, and T2 is modified if it is selected.
            modifiedObjects.clear();
            currObjs = new String[repObjects.size()];
            currObjs = (String[])repObjects.keySet().toArray(currObjs);
            for (int i=0; i<currObjs.length; i++)
            {
                if (origAttr.repObjects.containsKey(currObjs[i]))
                {
                    String[] origObjAttr = (String[])origAttr.repObjects.get(currObjs[i]);
                    String[] currObjAttr = (String[])repObjects.get(currObjs[i]);
                    if (currObjAttr[7].equalsIgnoreCase("true"))
                        modifiedObjects.add(currObjAttr);
                }
            }

            if (descChanged || masterDefSiteChanged || masterSitesChanged
                || deletedObjects.size() != 0 || addedObjects.size() != 0
                || modifiedObjects.size() != 0)
                {
                    return false;
                }
        }
        // Also returns true when the argument is not a MasterGroupAttributes, and in that case the
        // flags and lists keep their previous contents.
        return true;
    }

    /**
     * These three lists are cleared and refilled by each equals call, and the getters return the
     * same live lists.
     */
    List deletedObjects = new ArrayList();

    List addedObjects = new ArrayList();

    List modifiedObjects = new ArrayList();
    public boolean isDescChanged() {
        return descChanged;
    }

    public boolean isMasterDefSiteChanged() {
        return masterDefSiteChanged;
    }

    public boolean isMasterSitesChanged() {
        return masterSitesChanged;
    }

    public void setLinkToMasterSites(Map linkToMasterSites)
    {
        this.linkToMasterSites = linkToMasterSites;
    }

    public Map getLinkToMasterSites()
    {
        // ASSERT:
        // Must have at least one Master (the Master Definition
        // Site), so treat this case as a single Master Group
        if (linkToMasterSites == null)
        {
            linkToMasterSites = new HashMap();
            linkToMasterSites.put(masterDefSite, null);
        }
        return linkToMasterSites;
    }

    public List getDeletedObjects()
    {
        return deletedObjects;
    }

    public List getAddedObjects()
    {
        return addedObjects;
    }

    public List getModifiedObjects()
    {
        return modifiedObjects;
    }

    Map primaryKeyTables = new HashMap();

    /**
     * @param primaryKeyTables The primaryKeyTables to set.
     */
    public void setPrimaryKeyTables(Map primaryKeyTables) {
        this.primaryKeyTables = primaryKeyTables;
    }

    /**
     * @return Returns the primaryKeyTables.
     */
    public Map getPrimaryKeyTables() {
        return primaryKeyTables;
    }
}
