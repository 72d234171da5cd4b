/*
 * Turns a flat list of target beans into parent/child trees and searches those trees by type. Both
 * builders first group the beans by target type and then by host name through buildTargetMap. They
 * then wire beans together with addChild and setParent, so the beans passed in are changed in
 * place and the returned list holds only the roots. buildHierarchyForRAC hangs everything under
 * one cluster. buildHierarchyForSI roots the tree at the has targets, matches databases and ASM
 * instances to them by host, and lists unmatched ones as extra roots. getTargetsOfType then walks
 * such trees depth first to pull out the beans of one type.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;

/**
 * This class defines the utility class for fetching the target hierarchy
 **/
public class SearchTargetUtil
{
    /**
     * This method is called when cluster targets are found, and represent the dependent
     * targets as leaf nodes of targets.
     * @param cluster ClusterTargetBean
     * @param targets List of all Targets
     * @return List&lt;BaseTargetBean&gt; 
     */
    public static List<BaseTargetBean> buildHierarchyForRAC(
            ClusterTargetBean cluster,
            List<BaseTargetBean> targets)
    {
        List<BaseTargetBean> hierarchicalTargetList = null;
        // Returns null, not an empty list, when the cluster is null or there are no targets.
        // Otherwise the result holds only the cluster, and every other bean is reached through its
        // children.
        if ((null != cluster) && (null != targets) && (targets.size() > 0))
        {
            Map<String, Map<String, List<BaseTargetBean>>> hierarchyMap =
                    buildTargetMap(targets);

            hierarchicalTargetList = new ArrayList<BaseTargetBean>();
            hierarchicalTargetList.add(cluster);
            // Each rac_database bean becomes a child of the cluster and then adopts the
            // oracle_database beans whose existing parent already has its name and type.
            // osm_cluster and osm_instance beans are linked the same way, and has beans are
            // attached with no children of their own. Hosts come out in HashMap order, so the
            // order of siblings is not fixed.
            addTargetsToList(cluster, hierarchyMap,
                    "rac_database",
                    "oracle_database", true);
            addTargetsToList(cluster, hierarchyMap,
                    "osm_cluster",
                    "osm_instance", true);
            addTargetsToList(cluster, hierarchyMap,
                    "has", null, true);
        }
        return hierarchicalTargetList;
    }

    /**
     * Looks up the beans of targetType on every host and attaches each one to parent. When
     * childTargetType is non-empty, each attached bean then collects its own children from the
     * beans of that type.
     */
    private static void addTargetsToList(BaseTargetBean parent,
            Map<String, Map<String, List<BaseTargetBean>>> hierarchyMap,
            String targetType,
            String childTargetType,
            boolean depTgt)
    {
        Map<String, List<BaseTargetBean>> targetHostMap =
                hierarchyMap.get(targetType);
        if (null != targetHostMap && !targetHostMap.isEmpty())
        {
            Set<String> hosts = targetHostMap.keySet();
            for (String hostName : hosts)
            {
                for (BaseTargetBean target : targetHostMap.get(hostName))
                {
                    parent.addChild(target);
                    target.setParent(parent);
                    if (null != childTargetType && !childTargetType.isEmpty())
                        addChildTargets(target, hierarchyMap.get(childTargetType));
                }
            }
        }
    }

    // Attaches to baseBean the targets whose current parent has the same name and type as baseBean.
    private static void addChildTargets(BaseTargetBean baseBean, Map<String, List<BaseTargetBean>> targetHostMap)
    {
        if (null == targetHostMap || targetHostMap.isEmpty())
            return;
        Set<String> hosts = targetHostMap.keySet();
        for (String hostName : hosts)
        {
            for (BaseTargetBean target : targetHostMap.get(hostName))
            {
                // Relies on the child beans already carrying a parent bean before the call. The
                // match is by name and type, not by identity, so the child is re-pointed to
                // baseBean, the instance being built into this tree. A child with no parent is
                // skipped.
                BaseTargetBean parentBean = target.getParent();
                if (parentBean != null &&
                    parentBean.getTargetName().equals(baseBean.getTargetName()) &&
                    parentBean.getTargetType().equals(baseBean.getTargetType()))
                {
                    baseBean.addChild(target);
                    target.setParent(baseBean);
                }
            }
        }
    }

    public static List<BaseTargetBean> buildHierarchyForSI(
            List<BaseTargetBean> targets)
    {
        // Gives the same null result for a null or empty input as the cluster variant.
        List<BaseTargetBean> hierarchicalTargetList = null;
        if ((null != targets) && (targets.size() > 0))
        {
            Map<String, Map<String, List<BaseTargetBean>>> hierarchyMap = 
                    buildTargetMap(targets);
            
            hierarchicalTargetList = new ArrayList<BaseTargetBean>();
            // Every has target, across all hosts, becomes a root of the tree, and later steps
            // attach other beans under these roots by host name.
            Map<String, List<BaseTargetBean>> targetHostMap = hierarchyMap.get("has");
            if(null != targetHostMap && !targetHostMap.isEmpty())
            {
                Set<String> hosts = targetHostMap.keySet();
                for(String hostName : hosts)
                {
                    for(BaseTargetBean target : targetHostMap.get(hostName))
                    {
                        hierarchicalTargetList.add(target);
                    }
                }
            }

            targetHostMap = hierarchyMap.get("oracle_database");
            // Databases on a host that has a has target become that target's children. Those on
            // other hosts come back in leafDbList, which is null when no oracle_database beans
            // exist.
            List<BaseTargetBean> leafDbList = arrangeNodes(targetHostMap, hierarchicalTargetList);

            if (null != targets)
            {
                Map<String, List<BaseTargetBean>> lsnrMap = getDbListenerMap(targets);
                for (BaseTargetBean dbTgt : targets)
                {
                    // For each database instance, the listeners recorded against its exact target
                    // name are handed to setChildren, and each listener's parent is pointed back
                    // to the database. The list handed over is the one held in lsnrMap.
                    if (dbTgt.isDatabaseInstance())
                    {
                        String dbTgtName = dbTgt.getTargetName();
                        if (lsnrMap.containsKey(dbTgtName))
                        {
                            dbTgt.setChildren(lsnrMap.get(dbTgtName));
                            for (BaseTargetBean child : dbTgt.getChildren())
                                child.setParent(dbTgt);
                        }
                    }
                }
            }

            targetHostMap = hierarchyMap.get("osm_instance");
            // ASM instances are matched before the leftover databases are appended. At this point
            // the list still holds only has targets, so an ASM instance can never end up under a
            // database.
            List<BaseTargetBean> leafAsmList = arrangeNodes(targetHostMap, hierarchicalTargetList);

            // Unmatched databases, then unmatched ASM instances, are appended as extra roots after
            // the has targets.
            addRemainingNodes(hierarchicalTargetList, leafDbList);
            addRemainingNodes(hierarchicalTargetList, leafAsmList);
        }
        return hierarchicalTargetList;
    }
    
    /**
     * Groups listener beans by the database target name each one reports. Other bean types are
     * ignored, and listeners keep their input order within each group.
     */
    private static Map<String, List<BaseTargetBean>> getDbListenerMap(List<BaseTargetBean> targets)
    {
        Map<String, List<BaseTargetBean>> lsnrMap = new HashMap<>();
        for (BaseTargetBean tgt : targets)
        {
            if (tgt instanceof ListenerTargetBean)
            {
                ListenerTargetBean lsnr = (ListenerTargetBean) tgt;
                String dbTgtName = lsnr.getDbTargetName();
                if (!lsnrMap.containsKey(dbTgtName))
                    lsnrMap.put(dbTgtName, new ArrayList<BaseTargetBean>());
                lsnrMap.get(dbTgtName).add(lsnr);
            }
        }
        return lsnrMap;
    }

    private static void addRemainingNodes(List<BaseTargetBean> baseList, List<BaseTargetBean> newList)
    {
        // Appends newList only when both lists exist and newList has entries, so a null result
        // from arrangeNodes adds nothing.
        if (baseList != null && baseList.size() >= 0
                && newList != null && newList.size() > 0)
            baseList.addAll(newList);
    }

    /**
     * Attaches each bean in targetHostMap to every root in hierarchicalTargetList on the same
     * host, removes the matched hosts from the map and returns what is left. Example: a root on
     * host A, db1 on A and db2 on B give the root the child db1, drop A from the map and return
     * [db2]. The removal changes the map held inside hierarchyMap. Returns null when the map is
     * null or empty.
     */
    private static List<BaseTargetBean> arrangeNodes(Map<String, List<BaseTargetBean>> targetHostMap,
            List<BaseTargetBean> hierarchicalTargetList)
    {
        List<BaseTargetBean> leafList = null;
        List<String> hostsVisited = new ArrayList<String>();
        if(null != targetHostMap && !targetHostMap.isEmpty())
        {
            for(BaseTargetBean hasTarget : hierarchicalTargetList)
            {
                List<BaseTargetBean> childTargets = targetHostMap.get(hasTarget.getHostName());
                if ( null != childTargets)
                {
                    // If two roots share a host, both get the same children, and each child's
                    // parent ends up as the later root. The host is then listed twice, and
                    // removing it twice does no harm.
                    hostsVisited.add(hasTarget.getHostName());
                    for(BaseTargetBean child : childTargets)
                    {
                        hasTarget.addChild(child);
                        child.setParent(hasTarget);
                    }
                }
            }
            if(hostsVisited.size() > 0)
            {
                for(String host : hostsVisited)
                {
                    targetHostMap.remove(host);
                }
            }
            leafList = new ArrayList<BaseTargetBean>();
            for(String host : targetHostMap.keySet())
            {
                List<BaseTargetBean> remChildTargets = targetHostMap.get(host);
                for(BaseTargetBean remChild : remChildTargets)
                {
                    leafList.add(remChild);
                }
            }
        }
        return leafList;
    }

    /**
     * Builds a type -> host -> beans map, keeping input order within each list, and returns null
     * for a null or empty input. Example: db1 on host A, db2 on host B and lsnr1 on host A give
     * oracle_database -> {A: [db1], B: [db2]}, and lsnr1's type maps to {A: [lsnr1]}.
     */
    private static Map<String, Map<String, List<BaseTargetBean>>> buildTargetMap(List<BaseTargetBean> targets)
    {
        Map<String, Map<String, List<BaseTargetBean>>> hierarchyMap = null;
        if ((null != targets) && (targets.size() > 0))
        {
            hierarchyMap = new HashMap<String, Map<String, List<BaseTargetBean>>>();

            for(BaseTargetBean target : targets)
            {
                Map<String, List<BaseTargetBean>> targetMap = hierarchyMap.get(target.getTargetType());
                if(null == targetMap)
                {
                    targetMap = new HashMap<String, List<BaseTargetBean>>();
                    List<BaseTargetBean> targetList = new ArrayList<BaseTargetBean>();
                    targetList.add(target);
                    targetMap.put(target.getHostName(), targetList);
                    hierarchyMap.put(target.getTargetType(), targetMap);
                }
                else
                {
                    List<BaseTargetBean> targetList = targetMap.get(target.getHostName());
                    if(null == targetList)
                    {
                        targetList = new ArrayList<BaseTargetBean>();
                        targetList.add(target);
                        targetMap.put(target.getHostName(), targetList);
                    }
                    else
                    {
                        targetList.add(target);
                    }
                }
            }
        }

        return hierarchyMap;
    }

    // Takes a list of target beans and a targetType string
    // and returns a list of target beans that are of the target type specified
    public static List<BaseTargetBean> getTargetsOfType(List<BaseTargetBean> tgts, String targetType)
    {
        List<BaseTargetBean> targets = null;
        // Returns null rather than an empty list for a missing type or no beans. Otherwise each
        // root and its descendants are searched, so a bean reachable from two roots is added
        // twice.
        if (DbProvCommonUtil.isNullOrEmpty(targetType) || tgts == null || tgts.size() == 0)
            return targets;
        targets = new ArrayList<BaseTargetBean>();
        for(BaseTargetBean bean : tgts)
        {
            checkChildTargets(targetType, bean, targets);
        }
        return targets;
    }

    // return parent and its child targets that are of type given by targettype.
    private static void checkChildTargets(String targetType, BaseTargetBean parent, List<BaseTargetBean> targets)
    {
        if (parent == null)
            return;
        // Visits the parent before its children, so results come out in depth-first pre-order.
        if (parent.getTargetType().equals(targetType))
            targets.add(parent);
        if (parent.getChildren() != null && parent.getChildren().size() > 0)
        {
            for(BaseTargetBean child : parent.getChildren())
                checkChildTargets(targetType, child, targets);
        }
    }
}
