package oracle.sysman.emo.rac.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.MEAttributesPopulator;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

/**
 * This class encapsulate logic of management of the discovered targets. It holds a list of discovered targets. As  target is being pulled from
 * OMS, it can contain be a member target, either right after been pulled from OMS(discovered targets) or previously been pulled from OMS and stored
 * in the OMS(existing targets).
 */
public class DiscoveredTargetList
{

    /*
     * Contains newly discovered targets by OMS,
     * discovered targets list will never contain 
     * member target, any member targets of the 
     * discovered composite targets will be store in the CompositeTarget object associated with that target
     */
    private Vector            targetList              = null;
    /**
     * Top-level composite targets that already exist in the repository, kept apart from
     * targetList; null until a caller sets it is not possible here, since it starts as an empty
     * list.
     */
    private List<DiscoveredCompositeTarget>           existingTargetList          = new ArrayList<DiscoveredCompositeTarget>();
    private boolean           ignoreErrorTarget       = true;
    private static final String RAC_DISCOVERY_ERROR_TYPE ="rac_discovery_error"; 

    /**
     * Constructor to create empty class TargetList object
     * 
     */
    public DiscoveredTargetList()
    {
        targetList = new Vector();
    }

    /**
     * Constructor based on instance of class TargetList object
     * 
     * @param lst -
     *            The TargetList object
     */
    public DiscoveredTargetList(DiscoveredTargetList lst)
    {
        // Copies only the vector of references, so both lists share the same
        // DiscoveredCompositeTarget objects but adding or removing in one does not affect the
        // other.
        targetList = new Vector(lst.getTargetList());
    }

    /**
     * Constructor based on all data
     * @param targetList, a vector of DiscoveredCompositeTarget
     */
    public DiscoveredTargetList(Vector targetList)
    {
        // The given vector is kept as is, not copied, so later changes by the caller show up in
        // this list.
        this.targetList = targetList;
    }

    public void setTargetList(Vector v)
    {
        targetList = v;
    }

    public Vector getTargetList()
    {
        return targetList;
    }

    public void setExistingTargetList(List<DiscoveredCompositeTarget> existingTargetList)
    {
        this.existingTargetList = existingTargetList;
    }

    public List<DiscoveredCompositeTarget> getExistingTargetList()
    {
        return existingTargetList;
    }

    public void setIgnoreErrorTarget(boolean b)
    {
        ignoreErrorTarget = b;
    }

    public boolean getIgnoreErrorTarget()
    {
        return ignoreErrorTarget;
    }

    /**
     * A null target is always skipped; a target of type rac_discovery_error is skipped only while
     * ignoreErrorTarget is true, which is the default.
     */
    private boolean ignoreTarget(TargetInstance target)
    {
        if (target == null)
        {
            return true;
        }
        if (ignoreErrorTarget)
        {
            if(RAC_DISCOVERY_ERROR_TYPE.equals(target.getType()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Add an array of targets to the list of discovered targets
     * 
     * @param targets
     */
    public void AddTargetInstanses(TargetInstance targets[])
    {
        // Passing no connection means no repository lookups happen, so a member whose composite
        // parent is not already in the list is dropped rather than attached.
        try
        {
            AddTargetInstanses(targets, null);
        }
        catch(SQLException | SAXException e)
        {
            
        }
    }

    /**
     * Two passes over the same array: the first registers every target without memberships as a
     * top-level composite, the second attaches members. The order matters because a member may
     * come before its parent in the array, and the second pass finds the parent only if the first
     * pass already added it.
     */
    public void AddTargetInstanses(TargetInstance[] targets, Connection repCon) throws SQLException, SAXException{
        if (targets != null)
        {
            // we need to do this in order to make clear whether a target is a member, need two way compare
            for (int i = 0; i < targets.length; i++)
            {
                if (!ignoreTarget(targets[i]))
                {
                    // handle all composite targets first
                    Vector v = targets[i].getMemberships();
                    if (v == null)
                    {
                        // Duplicates by type and name are added once; the first occurrence wins.
                        if (null == getTargetOfSameName(targets[i]))
                        {
                            targetList.addElement(new DiscoveredCompositeTarget(targets[i]));
                        }
                    }
                }
            }
            // now handles all the component targets
            for (int i = 0; i < targets.length; i++)
            {
                if (!ignoreTarget(targets[i]))
                {
                    Vector v = targets[i].getMemberships();
                    if (v != null)
                    {
                        for (int j = 0; j < v.size(); j++)
                        {
                            CompositeTarget cTgt = (CompositeTarget) v.elementAt(j);
                            // Lookup is by type and name, so a parent found in the first pass
                            // takes priority over any repository copy.
                            DiscoveredCompositeTarget tgt = getTargetOfSameName(cTgt); // if cluster/RAC-DB is being discovered
                            if (tgt == null && repCon != null)
                            {
                                TargetInstance tmpTgt = null;
                                // A database that names a rac_database parent stored in the
                                // repository gets its properties copied onto that parent before
                                // the parent is wrapped, so the wrapper carries the instance's
                                // connection properties.
                                if("oracle_database".equals(targets[i].getType()))
                                {
                                    tmpTgt = MemberRefreshREPUtil.getTargetFromRep(repCon, cTgt.getType(), cTgt.getName(), false, false); // if cluster/RAC-DB is existing in REP, then get it
                                    if (tmpTgt != null && "rac_database".equals(tmpTgt.getType()))
                                    {
                                        copyRacInstPropsToRacTarget(targets[i], tmpTgt);
                                    }
                                }
                                
                                //special handling  for pdb targets, exceptional case. Need to discover PDB immediately so that he standard 1to1 conversion happens
                                // before pdb targets are moved into PENDING state. 
                               if("oracle_pdb".equals(targets[i].getType()))
                                {
                                    // Unlike the database branch, this lookup passes true as the
                                    // fourth flag, and the result may be a rac_database or a
                                    // single oracle_database parent.
                                    tmpTgt = MemberRefreshREPUtil.getTargetFromRep(repCon, cTgt.getType(), cTgt.getName(), true, false); // if pdb/rac-database is existing in REP, then get it
                                    if(tmpTgt != null)
                                    { 
                                        if("rac_database".equals(tmpTgt.getType()))
                                        {
                                            Vector racInstTargets = MemberRefreshREPUtil.getChildTargetsFromRep(repCon, tmpTgt.getType(), tmpTgt.getName(), true, false, false);
                                            
                                            // Only the first child instance returned is used as
                                            // the source of properties; an empty or null result
                                            // leaves the parent untouched.
                                            if(Utils.isValidCollectionObject(racInstTargets))
                                            {
                                                // copy all epm props of rac_instance to rac_db target.
                                                TargetInstance racInstTgt = (TargetInstance)racInstTargets.get(0);
                                                copyRacInstPropsToRacTarget(racInstTgt, tmpTgt); //copy the epm props of  rac_instance target to its rac_database parent
                                            }
                                        }
                                        if("oracle_database".equals(tmpTgt.getType()))
                                        {
                                            try
                                            {
                                                // Monitoring credentials from the store are written
                                                // into the parent's properties as UserName, password
                                                // and Role, with the role upper-cased. Any failure
                                                // here, including a missing credential, is swallowed
                                                // and the parent is still added without them.
                                                EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(tmpTgt.getName(), tmpTgt.getType());
                                                // String.valueOf turns a null attribute into the
                                                // text "null" rather than failing.
                                                String userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
                                                String psswd = String.valueOf(monCred.getAttributeValue("DBPassword"));
                                                String role = String.valueOf(monCred.getAttributeValue("DBRole"));
                                                role = role.toUpperCase();

                                                ArrayList<NameValuePair<String, String>> credsProps = new ArrayList<NameValuePair<String, String>>(3);
                                                
                                                credsProps.add(new NameValuePair<String, String>("UserName", userName));
                                                credsProps.add(new NameValuePair<String, String>("password", psswd));
                                                credsProps.add(new NameValuePair<String, String>("Role", role));

                                                TargetProperties tgtProps = tmpTgt.getProperties();
                                                try 
                                                {
                                                    for(NameValuePair<String, String> nv: credsProps)
                                                    {
                                                        if ("password".equals(nv.getName()))
                                                        {
                                                            tgtProps.setValue(nv.getName(), nv.getValue(), true);
                                                        }
                                                        else
                                                        {
                                                            tgtProps.setValue(nv.getName(), nv.getValue());
                                                        }
                                                    }
                                                } catch (SAXException e) {}   
                                            }
                                            catch (Exception e) { // ignore any exception while getting the monitoring credential
                                              }
                                        }
                                    }
                                }
                                
                                // A parent found in the repository is added to targetList once,
                                // marked as existing, so later members of the same parent find it
                                // through getTargetOfSameName instead of querying again.
                                if (tmpTgt != null)
                                {
                                    tgt = new DiscoveredCompositeTarget(tmpTgt);
                                    tgt.setExistedInRep(true);
                                    targetList.addElement(tgt);
                                }
                            }
                            // When no parent can be found in the list or repository, the member is
                            // silently dropped.
                            if (tgt != null)
                            {
                                tgt.addChildTarget(targets[i]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies every instance property onto the database target, keeping the encrypted flag; a
     * property whose set fails is skipped and the rest still copy.
     */
    private void copyRacInstPropsToRacTarget(TargetInstance racInstTgt, TargetInstance racTarget)
    {
        TargetProperties dbProps = racTarget.getProperties();
        TargetProperties instProps = racInstTgt.getProperties();
        Enumeration els = instProps.elements();
       while(els.hasMoreElements())
       {
           TargetProperty prop = (TargetProperty) els.nextElement();
           try
           {
            dbProps.setValue(prop.getName(), prop.getValue(), prop.isEncrypted());
            }
            catch(Exception e){}
       }
    }

    /**
     * Get the target at the specified index
     * 
     * @param i
     *            index of the target to be get
     */
    public DiscoveredCompositeTarget getTargetAt(int i)
    {
        return (DiscoveredCompositeTarget) targetList.elementAt(i);
    }

    /**
     * Get the cluster target
     * 
     */
    public DiscoveredCompositeTarget getClusterTarget()
    {
        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            // Returns the first cluster in list order, or null when there is none.
            if (tgt.isCluster())
            {
                return tgt;
            }
        }
        return null;
    }

    /**
     * Delete all cluster targets
     * 
     */
    public void deleteAllClusterTargets()
    {
        // Removes both clusters and RAC databases. The index moves only when nothing is removed,
        // because removal shifts the next element into the current slot.
        if (targetList == null)
        {
            return;
        }
        int i = 0;
        while (i < targetList.size())
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            if (tgt.isCluster() || tgt.isRACDatabase())
            {
                targetList.removeElementAt(i);
            }
            else
            {
                i++;
            }
        }
    }

    /**
     * Get the number of targets in the targetlist
     * 
     * @return number of targets
     */
    public int size()
    {
        return targetList.size();
    }

    /**
     * The discovered target of the same name
     * 
     * @param cTarget
     *            CompositeTarget data object
     * @return A DiscoveredCompositeTarget.
     */
    // TODO: we are using targetName here!! Not guid !!!
    public DiscoveredCompositeTarget getTargetOfSameName(CompositeTarget cTarget)
    {
        // Matches on type and name only, so two targets sharing both are treated as the same
        // target.
        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            String type = cTarget.getType();
            String name = cTarget.getName();
            if (tgt.hasNameOf(type, name))
            {
                return tgt;
            }
        }
        return null;
    }

    public DiscoveredCompositeTarget getTargetOfSameName(TargetInstance target)
    {
        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            if (tgt.hasNameOf(target))
            {
                return tgt;
            }
        }
        return null;
    }

    /**
     * Marks each composite with children as existing or not, querying the repository only if that
     * flag was never set; for existing ones it then flags whether any discovered child is missing
     * from the repository's child list.
     */
    public void checkREPStatusForCompositeTargets(Connection repCon)
            throws SQLException, SAXException
    {
        // the existedInRep and changedMember flag are being assigned to each
        // member targets
        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            if (tgt.hasChildTargets())
            {
                if (!tgt.isExistedInRepSet())
                {
                    TargetInstance repTgt = MemberRefreshREPUtil.getTargetFromRep(repCon,
                                                                                  tgt.getTargetType(),
                                                                                  tgt.getTargetName(),
                                                                                  false,
                                                                                  false);
                    tgt.setExistedInRep(repTgt != null);
                }
                if (tgt.existedInRep())
                {
                    Vector repMembers = MemberRefreshREPUtil.getChildTargetsFromRep(repCon, tgt.getTargetType(),
                                                                                    tgt.getTargetName(), false,
                                                                                    false);
                    tgt.setMemberChanged(compareMembers(tgt.getChildTargets(), repMembers));
                }
            }
        }
    }

    /**
     * Compares the discovered target members with targets in the repository. If any new ones have been added to the composite target this method
     * returns true; otherwise false.
     * 
     * @param discoveredMembers
     *            List<TargetInstance> New discovered members of the composite target
     * @param repositoryMembers
     *            List<TargetInstance> Existing members of the composite target in the repository
     * @return boolean
     */
    public boolean compareMembers(List<TargetInstance> discoveredMembers,
            List<TargetInstance> repositoryMembers)
    {
        // An empty or null discovered list never counts as a change; members removed from the
        // repository side are not detected.
        if (discoveredMembers == null || discoveredMembers.size() == 0)
        {
            return false;
        }
        
        for (int i = 0; i < discoveredMembers.size(); i++)
        {
            TargetInstance tgt = discoveredMembers.get(i);
            if (isTargetNew(tgt, repositoryMembers))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isTargetNew(TargetInstance tgt, List<TargetInstance> existingTgtList)
    {
        // With no repository members, every discovered member counts as new.
        if (existingTgtList == null || existingTgtList.size() == 0)
        {
            return true;
        }

        String type = tgt.getType();
        String name = tgt.getName();
        for (int i = 0; i < existingTgtList.size(); i++)
        {
            TargetInstance repTgt = existingTgtList.get(i);
            if (type.equals(repTgt.getType()) && name.equals(repTgt.getName()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Once it is called, it will delete the target that is already existed in the REP. Also each of the composite target in the target list will
     * be updated with the know whether it is a new composite target. This is only handled between top level composite members.
     * 
     */
    public void deleteExistingTargets()
    {
        // Same index handling as deleteAllClusterTargets: advance only when the current element is
        // kept.
        int i = 0;
        while (i < targetList.size())
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            if (tgt.existedInRep())
            {
                targetList.removeElementAt(i);
            }
            else
            {
                i++;
            }
        }
    }

    /**
     * Returns the targets whose members have changed.
     */
    public Vector getMemberChangedTargets()
    {
        Vector rst = new Vector();

        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            if (tgt.memberChanged())
            {
                rst.addElement(tgt);
            }
        }
        return rst;
    }

    /**
     * categorize the discovered target by there type; where, each key of the hash table is the type of the targets stored in the value field of
     * that key.
     * 
     * @return "key"- target type ,"value"-vector of targets.
     */
    public Hashtable categorizeByType()
    {
        Hashtable rst = new Hashtable();
        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            String type = tgt.getTargetType();
            // Types keep the first-seen order of targets within each vector; a Hashtable rejects a
            // null type, so every target must have one.
            Vector lst = (Vector) rst.get(type);
            if (lst == null)
            {
                lst = new Vector();
                rst.put(type, lst);
            }
            lst.addElement(tgt);
        }
        return rst;
    }

    public List<DiscoveredCompositeTarget> getDiscoveredTargetsByTypes(List<String> typeList)
    {
        ArrayList<DiscoveredCompositeTarget> qualifiedTargets = new ArrayList<DiscoveredCompositeTarget>();
        for (int i = 0; i < targetList.size(); i++)
        {
            DiscoveredCompositeTarget tgt = (DiscoveredCompositeTarget) targetList.elementAt(i);
            String type = tgt.getTargetType();
            if (typeList.contains(type))
            {
                qualifiedTargets.add(tgt);
            }
        }
        return qualifiedTargets;
    }

    public List<DiscoveredCompositeTarget> getExistingTargetsByTypes(List<String> typeList)
    {
        ArrayList<DiscoveredCompositeTarget> qualifiedTargets = new ArrayList<DiscoveredCompositeTarget>();
        for (DiscoveredCompositeTarget tgt : existingTargetList)
        {
            String type = tgt.getTargetType();
            if (typeList.contains(type))
            {
                qualifiedTargets.add(tgt);
            }
        }
        return qualifiedTargets;
    }

    /**
     * Groups instances by type so each type's populator runs once over all its instances, and only
     * then adds them, so the add sees the completed properties.
     */
    public void AddTargetInstansesNPopulateMissingAttr(Connection conn, List<TargetInstance> insts)
    {
        // see if target instances are missing mandatory properties, if yes complete the target definitions.
        // lets categorize discovered targets so that populate can be done collectively.
        HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap = new HashMap<String, ArrayList<TargetInstance>>(5);
        ArrayList<TargetInstance> tgts;
        for (TargetInstance inst : insts)
        {
            String type = inst.getType();
            if (!typeAndTgtsMap.containsKey(type))
            {
                typeAndTgtsMap.put(type, new ArrayList(10));
            }

            tgts = typeAndTgtsMap.get(type);
            tgts.add(inst);
        }

        for (String type : typeAndTgtsMap.keySet())
        {
            // Each type present must have a populator; a null one here fails the whole call before
            // any target is added.
            MEAttributesPopulator populator = TargetUtilFactory.instance().getTargetAttributePopulator(
                    type);
            tgts = typeAndTgtsMap.get(type);

            populator.populateMissingAtribute(conn, tgts);
        }
        // SQL and parse errors from adding are discarded, so a partial add can go unreported.
        try
        {
            //now add all the targets in to the discovered list
            AddTargetInstanses(insts.toArray(new TargetInstance[]{}), conn);
        }
        catch (Exception e)
        {
            //should never comes here. Provides only to remove compilation.
        }

    }
}
