/*
 * Navigator registry that trims the target relationship graph when a RAC database is the top node
 * of the tree. It drops the pluggable database and service nodes and leaves every other node
 * unchanged. Target data is read from a per-tree cache keyed by each node's data key.
 */
package oracle.sysman.db.rac.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;

public class RACTargetNavRegistry implements EMRegistry {

    /**
     * Returns the cached map for datakey, creating and storing an empty one if missing. A fresh
     * map holds no target type, so modifyChildren then changes nothing.
     */
    private static Map<String, Object> getCacheData(
                                                    Map<String, Map<String, Object>> cache,
                                                    String datakey) {
        Map<String, Object> data = cache.get(datakey);
        if (data == null) {
            data = new HashMap<String, Object>();
            cache.put(datakey, data);
        }

        return data;
    }


    /**
     * Remove the PDB and service nodes from the GAV if the rac target does not have any parent node.
     * 
     * @param node EMNode
     */
    @Override
    public void modifyChildren(EMNode node) {
        String datakey = node.getDataKey();
        EMNode parent = (EMNode)node.getParent();
        EMTree tree = node.getTree();

        Map<String, Map<String, Object>> cache = tree.getCache();
        Map<String, Object> data = getCacheData(cache, datakey);

        // check if it is a rac database at the top level
        String targetType = (String)data.get(TargetControlsStandards.TARGET_TYPE_KEY);

        if (parent == null && "rac_database".equals(targetType)) {
            Graph<String> graph = tree.getGraph();
            Set<String> nodes = graph.getNodes();
            Iterator<String> iter = nodes.iterator();
            String childnode = null;
            ArrayList<String> pdbNodes = new ArrayList<String>();
            ArrayList<String> serviceNodes = new ArrayList<String>();
            while (iter.hasNext()) {
                childnode = iter.next();
                // Matching is by substring anywhere in the node id, not by exact type.
                if(childnode.indexOf("oracle_pdb") >=0){
                    pdbNodes.add(childnode);
                    continue;
                }
                if(childnode.indexOf("oracle_dbservice")>=0)    
                    serviceNodes.add(childnode);
            }
            // Nodes are removed only after the loop, so the set returned by getNodes is not
            // changed while it is being iterated.
            for(String pdbNode:pdbNodes)
                graph.removeNode(pdbNode);
            for(String serviceNode:serviceNodes)
                graph.removeNode(serviceNode);
        }
    }

    @Override
    public EMNode modifyNode(EMNode node) {
        // No per-node change; the node is returned as given.
        return node;
    }
}
