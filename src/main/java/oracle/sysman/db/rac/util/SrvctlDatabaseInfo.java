package oracle.sysman.db.rac.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rac.homepg.InstanceType;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Parses "srvctl status" and "srvctl config status" -o result.
 * <pre>
 srvctl status database -d orcl -v -o
 #@=result:4
 {inst_name={PQ orcl_1}} {node_name={orcl_2-vip}} {omotion_status={false}} 2>/dev/null
 #@=endstatus
 srvctl config database -d orcl -o
 #@=result:2
 {start_options={open}} {stop_options={immediate}} {user={oracle}} 2>/dev/null
 #@=endconfig
</pre>
 */

public class SrvctlDatabaseInfo extends SrvctlInfo
{
    private static final String EMPTY = "";
    // Prefix for instance name. Instance name is generated if we can't parse instance name value.
    private final static String UNKNOWN_PREFIX = "unknown_";

    private String m_outputStr;
    private boolean m_hasParseErr;
    private boolean m_configDone;
    private boolean m_statusDone;
    private int     m_opType;
    
    private String m_omotionTimeout;
    private String m_omotionStatus;
    private Vector m_instanceNames;
    private Vector m_nodeNames;
    private Vector m_oracleHomes;
    private Vector m_serverPools;
    private HashMap m_srvpoolNodesMap;
    private Vector<String> m_candidateNodes;
    private String  m_selCandidateNode;
    private boolean m_isStopped[];
    private boolean m_isStarted[];
    private boolean m_isUnknown[];
    private String  m_dbType;
    
    // Instance type information.
    private ArrayList<InstanceType> m_instanceTypes;
    private int m_normalInstanceCount;
    private int m_pqInstanceCount;
    
    /**
     * Use this method to create ad-hoc DatabaseInfo object for starting database.
     * @param instanceNames List of instance names to start.
     * @param nodeNames List of node names where we want to start instances.
     * @param isStopped
     * @param isStarted
     * @param isUnknown
     */
    public SrvctlDatabaseInfo(List<String> instanceNames, List<String> nodeNames, boolean isStopped[] , boolean isStarted[], boolean isUnknown[])
    {
        // The lists are copied into new Vectors, but the boolean arrays are kept by reference, so
        // later status changes write into the caller's arrays.
        m_instanceNames = new Vector<String>(instanceNames);
        m_nodeNames = new Vector<String>(nodeNames);
        m_isStopped = isStopped;
        m_isStarted = isStarted;
        m_isUnknown = isUnknown;
    }

/**
 * Rebuild dbInfo for a new list of instances filtered by InstanceType.
 * @param itype The instance type to filter by.
 * @return The newly created DbInfo object.
 */
public SrvctlDatabaseInfo rebuildDbInfoByInstanceType( InstanceType itype )
{
    // The new arrays are sized from the type counters, so those counters must agree with the
    // number of entries in m_instanceTypes of that type, or the copy below overruns or leaves
    // empty slots.
    int size = itype == InstanceType.NORMAL? m_normalInstanceCount : m_pqInstanceCount;
    
    ArrayList<String> instanceNames = new ArrayList<String>(size);
    ArrayList<String> nodeNames = new ArrayList<String>(size);
    boolean[] isStopped = new boolean[size];
    boolean[] isStarted = new boolean[size];
    boolean[] isUnknown = new boolean[size];

    int newListIdx = 0;
    // m_instanceTypes is indexed in step with m_instanceNames; the parse adds one type per status
    // line to keep the two lists the same length.
    for(int i= 0 ; i<m_instanceNames.size() ; i++)
    {
       if (m_instanceTypes.get(i) == itype )
       {                        
            instanceNames.add((String)m_instanceNames.get(i));
            nodeNames.add((String)m_nodeNames.get(i));
            isStopped[newListIdx] = m_isStopped[i];
            isStarted[newListIdx] = m_isStarted[i];
            isUnknown[newListIdx] = m_isUnknown[i];
            
            newListIdx++;
       }
    }

    // The result has no oracle homes, server pools, types or db type; only names, nodes and states
    // are carried over.
    return new SrvctlDatabaseInfo(instanceNames,nodeNames,isStopped,isStarted,isUnknown);
}

    /**
     *
     * @param outputStr Output from "srvctl config status" command.
     * @param opType Operation type (e.g. start, stop, restart)
     */
    public SrvctlDatabaseInfo(String outputStr, int opType)
    {
        // Only stores input; nothing is parsed until doParse is called, and the state arrays stay
        // null until then.
        m_outputStr = outputStr;
        m_opType = opType;
        
        m_instanceNames = new Vector();
        m_nodeNames =new Vector();
        m_oracleHomes =new Vector();
        m_serverPools =new Vector();
        m_srvpoolNodesMap = new HashMap();
        
        m_instanceTypes = new ArrayList<InstanceType>();
        m_normalInstanceCount = 0;
        m_pqInstanceCount = 0;
    }

    /**
     * Parse "srvctl status" and "srvctl config status" output.
     * @param srvctlVers srvctl Version
     * @return true if parsing error had occurred; false otherwise.
     */
    public boolean doParse(String srvctlVers)
    {
        // The return value is true on a parse error, not on success; sorting runs even after an
        // error, so arrays may be partly filled.
        m_hasParseErr = parseStatusConfig(srvctlVers);
        // Our instance info is already setting up in the constructor
        // but sorting the info here will keep db names and oracle home
        // names in sync
        sortInstances(); //pass in a value if you want to sort Descending

        return m_hasParseErr;
    }

    /**
     * Compares elements through Comparable, so every element must be non-null and mutually
     * comparable or sorting throws.
     */
    public class CellComparator implements Comparator
    {
        private boolean ascending = true;

        public CellComparator(boolean ascending)
        {
            this.ascending = ascending;
        }

        public int compare(Object cell1, Object cell2) 
        {
            int result = 0;
            if(ascending)
                result = ((Comparable) cell1).compareTo(cell2);
            else
                result = ((Comparable) cell2).compareTo(cell1);
            return result;
        }
    }

    public void sortInstances()
    {
        sortInstances(true); // ascending
    }

    public void sortInstances(boolean ascending)
    {
        // Sorts a copy and then looks each name up by value in the old order; with duplicate
        // instance names every duplicate would take the first match's node and state.
        Vector sortedInsts = (Vector)m_instanceNames.clone();
        Vector nodeNames = new Vector();
        int instIdx = 0;
        boolean sortedStart[] = new boolean[sortedInsts.size()];
        boolean sortedStop[] =new boolean[sortedInsts.size()];
        boolean sortedUnk[] = new boolean[sortedInsts.size()];

        Collections.sort(sortedInsts, new CellComparator(ascending));
        //attach the rest of data relative to the sort
        for(int i = 0; i < sortedInsts.size(); i++) {
            // getInstIndex searches the old m_instanceNames, which is only replaced after the
            // loop, so lookups still see the unsorted order.
            instIdx =  getInstIndex((String)sortedInsts.elementAt(i));
            if (instIdx != -1) // has to always be true
            {
                sortedStart[i] = m_isStarted[instIdx];
                sortedStop[i] = m_isStopped[instIdx];
                sortedUnk[i] = m_isUnknown[instIdx];
                // The node list is rebuilt only from instances, so if it was shorter than the name
                // list a null node is added for the missing index.
                nodeNames.add(getNodeName(instIdx));
            }
        }
        m_instanceNames = sortedInsts;
        m_isStarted = sortedStart;
        m_isStopped = sortedStop;
        m_isUnknown = sortedUnk;
        m_nodeNames = nodeNames;
    }

    public void sortNodeNames (boolean ascending)
    {
        Vector sortedNodeNames = (Vector)m_nodeNames.clone();
        Vector instsCopy = new Vector();
        int nodeIdx = 0;
        boolean sortedStart[] = new boolean[sortedNodeNames.size()];
        boolean sortedStop[] =new boolean[sortedNodeNames.size()];
        boolean sortedUnk[] =new boolean[sortedNodeNames.size()];

        // Node names can repeat, so after sorting, equal names sit next to each other and each
        // repeat must map to a different original index.
        Collections.sort(sortedNodeNames,new CellComparator(ascending));
        int previousIndx = -1;
        String previousNodeName = null;
        String nodeName = null;
        for(int i = 0; i < sortedNodeNames.size(); i++) {
            nodeName = (String)sortedNodeNames.get(i);
            nodeIdx =  getNodeIndex(nodeName);

            //  sortedNodeNames may have some duplicate elements, and we cannot relay on
            //  nodeIdx to sync db data with sorted nodenames.

            if(previousNodeName != null && previousNodeName.equals(nodeName)) {
                // search for the next occurrence after the previous one
                nodeIdx = getNodeIndex((String)sortedNodeNames.get(i), previousIndx);
            }

            if (nodeIdx != -1) // has to always be true
            {
                sortedStart[i] = m_isStarted[nodeIdx];
                sortedStop[i] = m_isStopped[nodeIdx];
                sortedUnk[i] = m_isUnknown[nodeIdx];
                instsCopy.add(getInstanceName(nodeIdx));
            }

            previousNodeName = nodeName;
            previousIndx = nodeIdx;
        }
        m_nodeNames = sortedNodeNames;
        m_instanceNames = instsCopy;
        m_isStarted = sortedStart;
        m_isStopped = sortedStop;
        m_isUnknown = sortedUnk;
    }

    public void sortStatus (boolean ascending)
    {
        if(ascending)
           sortStatusByStart();
        else
           sortStatusByStop();
    }
    /**
     * Orders instances started, then stopped, then unknown, keeping the current relative order
     * inside each group.
     */
    public void sortStatusByStart()
    {
        Vector startedInstances = new Vector();
        Vector stoppedInstances = new Vector();
        Vector unknownInstances = new Vector();
        Vector startedNodeNames =new Vector();
        boolean sortByStart[] = new boolean[m_instanceNames.size()];
        boolean stopped[] = new boolean[m_instanceNames.size()];
        boolean unknown[] =new boolean[m_instanceNames.size()];

        int j=0;
        // Iterates over the state array length; this and m_instanceNames must have equal size or
        // the later array writes go out of bounds.
        for(int i=0; i<m_isStarted.length; i++)
        {  // find all started instances
         if(m_isStarted[i])
            startedInstances.add(getInstanceName(i));

         // and all stopped ones
         else if(m_isStopped[i])
             stoppedInstances.add(getInstanceName(i));

         else
             unknownInstances.add(getInstanceName(i));
        }

        //tie all quickly into one vector
        startedInstances.addAll(stoppedInstances);
        startedInstances.addAll(unknownInstances);
        for(int i=0; i<startedInstances.size() ; ++i) {
            // Lookup by name, so duplicate instance names collapse onto the first one's node and
            // state.
            int idxId = getInstIndex((String)startedInstances.get(i));
            startedNodeNames.add(getNodeName(idxId));
            sortByStart[i] = m_isStarted[idxId];
            stopped[i] = m_isStopped[idxId];
            unknown[i] = m_isUnknown[idxId];
         }
        //copy the data sorted back
        m_instanceNames = startedInstances;
        m_nodeNames = startedNodeNames;
        m_isStarted = sortByStart;
        m_isStopped = stopped;
        m_isUnknown = unknown;
   }
   /**
    * Same as sortStatusByStart but with stopped instances first, then started, then unknown.
    */
   public void sortStatusByStop()
    {
        Vector startedInstances = new Vector();
        Vector stoppedInstances = new Vector();
        Vector unknownInstances = new Vector();
        Vector stoppedNodeNames = new Vector();
        boolean sortByStop[] = new boolean[m_instanceNames.size()];
        boolean started[] = new boolean[m_instanceNames.size()];
        boolean unknown[] =new boolean[m_instanceNames.size()];

         for(int i=0; i<m_isStopped.length; i++)
         {  // find all stopped instances
             if(m_isStopped[i])
                 stoppedInstances.add(getInstanceName(i));
             // find all started ones
             else if(m_isStarted[i])
                 startedInstances.add(getInstanceName(i));

             else
                 unknownInstances.add(getInstanceName(i));
         }


         //tie all quickly into one vector
         stoppedInstances.addAll(startedInstances);
         stoppedInstances.addAll(unknownInstances);
         for(int i=0; i<stoppedInstances.size() ; ++i)
          {
             int idxId = getInstIndex((String)stoppedInstances.get(i));
             stoppedNodeNames.add(getNodeName(idxId));
             sortByStop[i] = m_isStopped[idxId];
             started[i] = m_isStarted[idxId];
             unknown[i] = m_isUnknown[idxId];
          }

         // copy the data sorted back
         m_instanceNames = stoppedInstances;
         m_nodeNames = stoppedNodeNames;
         m_isStarted = started;
         m_isStopped = sortByStop;
         m_isUnknown = unknown;
    }
    

    /**
     * Stores the result status information of a start or stop operation.
     * If an array element is true, the instance is marked as started.

     * @param mask status information of "start" or "stop" process.
     */
    public void setInstsStarted(boolean[] mask)
    {
        // A mask shorter than the instance count is ignored completely rather than applied partly;
        // a longer mask is walked to its own length.
        if (mask == null || mask.length < this.getNumInstances())
        {
            return;
        }

        // Looping to mask.length means a mask longer than the state arrays throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mask.length; i++)
        {
            if (mask[i] == true)
                setInstStarted(i);
        }
    }
    /**
     * Convenience method to set stopped instance status.
     * @param mask status information of "start" or "stop" process.
     */
    public void setInstsStopped(boolean[] mask)
    {
        if (mask == null || mask.length < this.getNumInstances())
        {
            return;
        }
        for (int i = 0; i < mask.length; i++)
        {
            if (mask[i] == true)
                setInstStopped(i);
        }
    }
    /**
     * Sets the instance status to start based on instance index
     * @param instIndex index of an instance
     */
    public void setInstStarted(int instIndex)
    {
        // A negative index, as indexOf returns for an unknown name, is ignored; an index past the
        // end still throws.
        if (instIndex >= 0)
        {
            m_isStarted[instIndex] = true;
            m_isStopped[instIndex] = false;
            m_isUnknown[instIndex] = false;
        }
    }

    /**
     * Sets the instance status to start based on instance name
     * @param instName name of an instance
     */
    public void setInstStarted(String instName)
    {
        // Name lookup is exact and case sensitive; an unknown name does nothing.
        int instIndex = m_instanceNames.indexOf(instName);
        setInstStarted(instIndex);
    }
    /**
     * Sets the instance status to stop based on instance index
     * @param instIndex index of an instance
     */
    public void setInstStopped(int instIndex)
    {
        if (instIndex >= 0)
        {
            m_isStarted[instIndex] = false;
            m_isStopped[instIndex] = true;
            m_isUnknown[instIndex] = false;
        }
    }

  
    /**
     * Sets the instance status to stop based on instance name
     * @param instName name of an instance
     */
    public void setInstStopped(String instName)
    {
        int instIndex = m_instanceNames.indexOf(instName);
        setInstStopped(instIndex);
    }

    /**
     * Sets the output String used by this dbInfo object to the input string
     * @param outStr an input string.
     */
    public void setOutputStr (String outStr)
    {
       m_outputStr = outStr;
    }

    /**
     * Sets the operation type for this dbInfo object. Operation type
     * is used for operations based on this object.
     * @param optype operation Type.
     */
    public void setOpType (int optype)
    {
       m_opType = optype;
    }
    
     // added for operation (e.g. relocate-RAC service) that need to
    // correlate against all instances for database.
    /**
     * Get names of all instances in this object.
     * @return Vector of instance names.
     */
    public Vector getAllInstanceNames()
    {
        return this.m_instanceNames;
    }

    // for Service Relocate dialog - get Candidate Nodes from dbInfo instance

     public Vector getCandidateNodes ()
     {
         // For policy-managed databases the candidate list is replaced each call by the nodes of
         // all server pools.
         if (getIsServiceCentric())
             m_candidateNodes = getAvailableNodes(); // if service-centric, don't populate relocate combobox with Candidate Nodes.
         return m_candidateNodes;
     }

    // for Service create dialog - set Candidate Nodes in dbInfo instance
    public void setCandidateNodes (Vector vec)
    {
        this.m_candidateNodes = vec;
    }

     public Vector getDestinationNodes ()
     {
          // Starts from the free-pool nodes and removes every node hosting a started instance; if
          // none remain, the instance node list itself is returned.
          Vector destNodes =  getAvailableNodes();
          for (int i=0; i<this.m_nodeNames.size();i++ )
          {
                if (isInstStarted(i))
                    destNodes.remove(this.m_nodeNames.get(i));
          }
         // Returns the live m_nodeNames Vector in that case, so callers changing it change this
         // object.
         if (destNodes == null || destNodes.size() <= 0)
            destNodes = this.m_nodeNames;
         return destNodes;
     }
     
     public Vector getAvailableNodes()
     {
       // return "Free" and "Generic" only for non-ServiceCentric databases
       // otherwise include the nodes of all server pools of the database.
       Vector availNodes = new Vector();

       // Each pool name must have an entry in m_srvpoolNodesMap; a missing pool gives null and
       // addAll throws NullPointerException.
       if (getIsServiceCentric())
       {
            //add all nodes
         for (int i =0; i<this.m_serverPools.size(); i++)
         {
               availNodes.addAll((Vector)m_srvpoolNodesMap.get(this.m_serverPools.get(i)));
         }
       }
       else
       {
            // Relies on the server pool lines including "Free" and "Generic" entries, with the
            // "ora." prefix already removed.
            availNodes.addAll((Vector)m_srvpoolNodesMap.get("Free"));
            availNodes.addAll((Vector)m_srvpoolNodesMap.get("Generic"));
       }

       return availNodes;
    }
   
    public String getSelCandidateNode()                    {  return m_selCandidateNode;}
    public void setSelCandidateNode(String node) {m_selCandidateNode = node;}
    public String getOmotionTimeout()           {  return m_omotionTimeout;}
    public void setOmotionTimeout(String time)  {  m_omotionTimeout = time;}
    public String getOmotionStatus()            {  return m_omotionStatus;}
    public void setOmotionStatus(String status) {  m_omotionStatus = status;}

    /**
     * Get the number of instances.
     * @return number of instances.
     */
    public int getNumInstances()
    {
        return m_instanceNames.size();
    }

    /**
     * @return true if this database has PQ instance; false otherwise.
     */
    public boolean hasPQInstances()
    {
        return m_pqInstanceCount > 0;
    }

    /**
     * Get instance id for specified index.
     * @param instIndex Index of the instance to retrieve
     * @return Name of an instance
     */
    public String getInstanceName(int instIndex)
    {
        // Out-of-range indexes, including -1, return null rather than throwing.
        if (instIndex < 0 || instIndex >= m_instanceNames.size())
        {
            return null;
        }
        return (String) m_instanceNames.elementAt(instIndex);
    }
    
    public  int getInstIndex(String instName)
    {
        int instIdx = m_instanceNames.indexOf(instName);
        // indexOf never returns a value at or past the size, so only the negative check can
        // trigger.
        if (instIdx >= m_instanceNames.size() || instIdx < 0)
            instIdx = -1;
        return instIdx;
    }
     public  int getNodeIndex(String nodeName)
    {
        int nodeIdx = m_nodeNames.indexOf(nodeName);
        if (nodeIdx >= m_nodeNames.size() || nodeIdx < 0)
            nodeIdx = -1;
        return nodeIdx;
    }

    public  int getNodeIndex(String nodeName, int prevIndx)
    {
        // Searches from prevIndx+1, so passing -1 starts the search at the beginning.
        int nodeIdx = m_nodeNames.indexOf(nodeName, prevIndx+1);
        if (nodeIdx >= m_nodeNames.size() || nodeIdx < 0)
            nodeIdx = -1;
        return nodeIdx;
    }
    /**
     *  Get node id for specified instance index.
     * @param instIndex Index of the instance to retrieve
     * @return Name of a node
     */
    public String getNodeName(int instIndex)
    {
        if (instIndex < 0 || instIndex >= m_nodeNames.size())
        {
            return null;
        }
        return (String) m_nodeNames.elementAt(instIndex);
    }
     /**
     *  Get Node name for specified instance name
     * @param instName Name of the instance to retrieve
     * @return Name of a node
     */
    public String getNodeName(String instName)
    {
        int instIndex = m_instanceNames.indexOf(instName);
        return getNodeName(instIndex);
    }
    
    public String getID(int instIdx)
    {
        return getInstanceName(instIdx);
    }
    public int getIndexForID(String id)
    {
        return m_instanceNames.indexOf(id);
    }
    
    public String getDbType()
    {
        return m_dbType;
    }
    
    public boolean getIsServiceCentric()
    {
         // Only the exact db_type value "POLICY_MANAGED" counts; a null type is treated as not
         // policy-managed.
         return ("POLICY_MANAGED".equals(m_dbType) ); 
    }
      
    public Vector getServerPools()
    {
        return m_serverPools;
    }
    
    /**
     * Get oracle home path for specified instance index.
     * @param instIndex Index of the instance to retrieve
     * @return oracle home path
     */
    public String getOracleHome(int instIndex)
    {
        if (instIndex < 0 || instIndex >= m_oracleHomes.size())
        {
            return null;
        }
        return (String) m_oracleHomes.elementAt(instIndex);
    }
    /**
     * Convenience method to get oracle home path of specified instance.
     * @param instName an instance name
     * @return oracle home path
     */
    public String getOracleHome(String instName)
    {
        int instIndex = m_instanceNames.indexOf(instName);
        return getOracleHome(instIndex);
    }

    /**
     * Check if the instance is stopped. Call this method after doParse() call.
     * @param instIndex index of an instance
     * @return true if instance is stopped, false otherwise.
     */
    public boolean isInstStopped(int instIndex)
    {
         if(instIndex >=0 && instIndex < m_isStopped.length)
         {
             return m_isStopped[instIndex] ;
         }
         else
         {
             // Missing instances count as stopped here, and isInstStarted also reports them
             // started, so an unknown name is both started and stopped.
             return true; // non-existing instances are reported as stopped
         }
    }

    /**
     * Check if the instance specified by instance name is stopped. Call this method after doParse() call.
     * @param instName name of an instance
     * @return true if instance is stopped, false otherwise.
     */
    public boolean isInstStopped(String instName)
    {
        int instIndex = m_instanceNames.indexOf(instName);
        return isInstStopped(instIndex);
    }

    /**
     * Check if an instance, speicfied by instIndex, is started. Call this method after doParse() call.
     * @param instIndex index of an instance
     * @return true if instance is started, false otherwise.
     */

    public boolean isInstStarted(int instIndex)
    {
         if(instIndex >= 0 && instIndex < m_isStarted.length)
         {
             return m_isStarted[instIndex] ;
         }
         else
         {
             // Out-of-range indexes return true; callers cannot use this alone to tell whether an
             // instance exists.
             return true; // non-existing instances are reported as started
         }
    }
     /**
      * Check if an instance, speicified by instance name, is started. Call this method after doParse() call.
      * @param instName name of an instance
      * @return true if instance is started, false otherwise.
      */
    public boolean isInstStarted(String instName)
    {
        int instIndex = m_instanceNames.indexOf(instName);
        return isInstStarted(instIndex);
    }
      /**
       * Check if an instance status is unknown.
       * @param instIndex
       * @return
       */
    public boolean isInstUnknown(int instIndex)
    {
            if (instIndex >=0 && instIndex < m_isUnknown.length)
           {
               return m_isUnknown[instIndex] ;
           }
           else
           {
               // Out-of-range indexes are also reported unknown.
               return true;
           }
    }

    /**
     * Check if an instance, speicified by instanceName, status is unknown.
     * @param instName instance name
     * @return
     */
    public boolean isInstUnknown(String instName)
    {
         int instIndex = m_instanceNames.indexOf(instName);
         return isInstUnknown(instIndex);
    }
    /**
     * Convenience method to check if any instance from a list of instances - a boolean array - is stopped.
     * @param mask list of instances to check if any of them is stopped.
     * @return true if instance is stopped, false otherwise.
     */
    public boolean areAnyInstsStopped(boolean[] mask)
    {
        boolean anyStopped = false;
        // A null or short mask returns false, the same as "none stopped".
        if ((mask == null) || (mask.length < getNumInstances()))
        {
            return false;
        }

        // Checks only the first getNumInstances entries of the mask; any extra entries are
        // ignored.
        for (int i = 0; i < getNumInstances(); i++)
        {
            if (mask[i] == true && isInstStopped(i) == true)
                anyStopped = true;
        }
        return anyStopped;
    }

     /**
     * Convenience method to check if any instance from a list of instances - a boolean array - is started.
     * @param mask list of instances to check if any of them is started.
     * @return true if instance is started, false otherwise.
     */
    public boolean areAnyInstsStarted(boolean[] mask)
    {
        boolean anyStarted = false;
        if ((mask == null) || (mask.length < getNumInstances()))
        {
            return false;
        }

        for (int i = 0; i < getNumInstances(); i++)
        {
            if (mask[i] == true && isInstStarted(i) == true)
                anyStarted = true;
        }
        return anyStarted;
    }


    /**
    * Parse the status-config string: config lines first, then status lines,
    * then server pool lines.
    * @return true for a parse error condition, otherwise, false.
    *
    * This method demands a detailed knowledge of the behavior of SRVCTL utility.
    * If this behavior changes, this method may need to be updated
    */
    private boolean parseStatusConfig(String srvctlVers)
    {
        boolean parseErr = false;
        String currentLine = null;
        int num_parseable_lines = 0;

        // Trimming drops leading and trailing blank lines; StringTokenizer also skips empty lines,
        // so blank lines never count as tokens.
        m_outputStr = m_outputStr.trim();
        StringTokenizer cs_tok = new StringTokenizer(m_outputStr, "\n");

        // Parse "srvctl config" results first
        m_configDone = false;
        // The config, status and srvpool sections share one tokenizer, so each loop resumes where
        // the previous one stopped; the order of the loops must match the output order.
        while (cs_tok.hasMoreTokens() && !m_configDone)
        {
            currentLine = cs_tok.nextToken();

            if (isParsableConfigLine(currentLine, srvctlVers))
            {
                // Parse line
                parseErr = parseConfigLine(currentLine, srvctlVers);
                if (parseErr)
                {
                    return parseErr;
                }

                num_parseable_lines++;
            }
        }

        // Having no config lines is an error, so the status section is never read in that case.
        if (num_parseable_lines == 0)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("SrvctlDatabaseInfo.parseStatusConfig: no parsable config lines.");
            
            return parseErr = true;
        }

        // Parse "srvctl status" results next
        num_parseable_lines = 0;
        m_statusDone = false;
        // The status arrays are sized by the lines still left after the config section, so every
        // status line has a slot; parallel index i in these arrays matches the i-th parsed status
        // line, not the i-th config entry.
        m_isStopped = new boolean[cs_tok.countTokens()];
        m_isStarted = new boolean[cs_tok.countTokens()];
        m_isUnknown = new boolean[cs_tok.countTokens()];
        
        // Stops at the "#@=endstatus" line; the lines after it are left for the server pool loop.
        while (cs_tok.hasMoreTokens() && !m_statusDone )
        {
            currentLine = cs_tok.nextToken();
                 
            if (isParsableStatusLine(currentLine))
            {
                // Parse line
                parseErr= parseStatusLine(currentLine, num_parseable_lines);
                if (parseErr)
                {
                    return parseErr;
                }

                num_parseable_lines++;
            }
        }

        // No status lines is an error, and the server pool section is then skipped.
        if (num_parseable_lines == 0)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("SrvctlDatabaseInfo.parseStatusConfig: no parsable status lines.");
            parseErr = true;
        }
        if (s_log.isDebugEnabled())
             s_log.debug("SrvctlDatabaseInfo.parseStatusConfig: parseErr = " + parseErr );
        if (parseErr)
        {
            return parseErr;
        }

        // Parse other results next
        num_parseable_lines = 0;
        
        while (cs_tok.hasMoreTokens() )
        {
            currentLine = cs_tok.nextToken();

            if (isParsableSrvpoolLine(currentLine, srvctlVers) )
            {
                // Parse line
                parseSrvpoolLine(currentLine, num_parseable_lines);
                if (parseErr)
                {
                    return parseErr;
                }

                num_parseable_lines++;
            }
        }
        
        return parseErr;
    }


    /**
    * Method to parse a single line from the status command output.
    *
    * @param currentLine  a status line of the -o output
    * @return true for a parse error condition, otherwise, false.
    */
    private boolean parseStatusLine(String currentLine, int curIndex)
    {
        String instanceName = null;
        String tmp_text = null;
        String nodeName = null;
        StringTokenizer line_tok;
        String status = null;
        boolean parseErr = false;

        currentLine = linePreprocess(currentLine);
        // Removes the "PQ " marker so the name starts right after the brace; instance type comes
        // from inst_mode instead.
        currentLine = currentLine.replaceAll("inst_name=\\{PQ ", "inst_name={");
        // A space inside a value would split it across tokens, so this two-word value is joined
        // first.
        currentLine = currentLine.replaceAll("read mostly", "read-mostly");
        
        line_tok = new StringTokenizer(currentLine, " ");

        try
        {
            tmp_text = line_tok.nextToken();
            // The first token is the "#@=..." tag, never data; for the end tag the whole line is
            // skipped.
            m_statusDone = checkStatusDone(tmp_text);
            if (m_statusDone)
            {
                return false;
            }

            // Parse tokens
            while (line_tok.hasMoreTokens())
            {
                tmp_text = line_tok.nextToken();

                // Prefix tests run in order, so a token such as "node_name" must be tested before
                // a shorter prefix that also matches it; "name" is tested after "inst_name".
                if (tmp_text.startsWith("inst_name") || tmp_text.startsWith("name"))
                {
                    instanceName = unbracket(tmp_text);
                    
                    
                    // An empty name is not added, so the generated name below fills that slot
                    // instead.
                    if (! "".equals(instanceName))
                        m_instanceNames.add(instanceName);

                }
                else if (tmp_text.startsWith("node_name") || tmp_text.startsWith("node"))
                {
                    nodeName = unbracket(tmp_text);
                    m_nodeNames.add (nodeName);
                    // Generate an instance name if none was given
                    if (EMPTY.equals(instanceName))
                        m_instanceNames.add(UNKNOWN_PREFIX+nodeName);

                }
                else if(tmp_text.startsWith("omotion") || tmp_text.startsWith("online_relocation"))
                {
                    m_omotionStatus = unbracket(tmp_text);
                }
                else if (tmp_text.startsWith("up"))
                {
                    status = unbracket(tmp_text);
                    // Reset the status before applying the reported value.
                     m_isStarted[curIndex] = false;
                     m_isStopped[curIndex] = false;
                     m_isUnknown[curIndex] = false;
                     
                    if ("true".equals(status) )
                    {
                          m_isStarted[curIndex] = true;
                    }
                    else if ("false".equals(status))
                    {
                         m_isStopped[curIndex] = true;
                    }
                    else if ("unknown".equals(status))
                    {
                         m_isUnknown[curIndex] = true;
                    }
                    else // default to started
                    {
                        m_isStarted[curIndex] = true;
                    }
                }
                else if (tmp_text.startsWith("down"))
                {
                    m_isStarted[curIndex] = false;
                    m_isStopped[curIndex] = true;
                    m_isUnknown[curIndex] = false;
                }
                else if (tmp_text.startsWith("unknown"))
                {
                    m_isStarted[curIndex] = false;
                    m_isStopped[curIndex] = false;
                    m_isUnknown[curIndex] = true;
                }
                else if (tmp_text.startsWith("inst_mode"))
                {
                    String itype = unbracket(tmp_text);
                    InstanceType type = InstanceType.NORMAL;
                    
                    try
                    {
                        // A bad or unknown mode falls back to NORMAL and parsing continues.
                        type = InstanceType.toInstanceType(itype);
                    }
                    catch (Exception ex)
                    {
                        s_log.warn("RacStateController.renderInstancePageByType: " +
                                    "Error while determining Instance Type for . " +
                                    "Setting it to Normal and proceeding. " +
                                    "Exception: " + ex.getMessage());
                        s_log.debug(currentLine);
                    }
                    
                    switch( type )
                    {
                        case NORMAL:
                            ++m_normalInstanceCount;
                            break;
                        case PARALLEL_QUERY:
                            ++m_pqInstanceCount;
                            break;
                    }
                    
                    m_instanceTypes.add(type);
                }
			}

            // Check if we have 'inst_mode' value missing in status output.
            if( m_instanceTypes.size() < m_instanceNames.size() )
            {
                m_instanceTypes.add(InstanceType.NORMAL);
                ++m_normalInstanceCount;
            }
            
        }
        catch (NoSuchElementException e)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("SrvctlDatabaseInfo.parseStatusLine: NoSuchElementException: invalid input format for srvctl status parser: " + e);
           
            parseErr = true;
        }

        return parseErr;
    }
    
    
    private boolean parseSrvpoolLine(String currentLine, int curIndex)
    {
        String srvpoolName = null;
        String tmp_text = null;
        StringTokenizer line_tok;
        boolean parseErr = false;
        Vector activeServerList = null;

        currentLine = linePreprocess(currentLine);
        line_tok = new StringTokenizer(currentLine, " ");

        try
        {
            // Skips the leading "#@=result" tag.
            tmp_text = line_tok.nextToken();

            // Parse tokens
            while (line_tok.hasMoreTokens())
            {
                tmp_text = line_tok.nextToken();
                if (tmp_text.startsWith("res_name"))
                {
                    // remove ora.
                    srvpoolName = unbracket(tmp_text);
                    // Removes everything up to and including the first "ora."; for "ora.Free" the
                    // key becomes "Free".
                    int index = srvpoolName.indexOf("ora.");
                    if (index != -1)
                    {
                        index = "ora.".length();
                        srvpoolName = srvpoolName.substring(index);
                    }
                }
                else if (tmp_text.startsWith("active_servers"))
                {
                    activeServerList =  extract_list(unbracket(tmp_text));
                }
            }
            
            // Stores even when a name or list is missing, so the map may hold a null key or a null
            // node list.
            m_srvpoolNodesMap.put(srvpoolName,activeServerList);
        }
        catch (NoSuchElementException e)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("SrvctlDatabaseInfo.parseSrvpoolLine: NoSuchElementException: invalid input format for srvctl status parser: " + e);
            parseErr = true;
        }

        return parseErr;
    }
    
 
    /**
      * Method to parse a single line from the config command output.   Config line has one of the following
      * Formats:
      * db_unique
      * instance_name;node_name;oralce_home
      * instance_name;oracle_home
      * node_name;instance_name;oracle_home
      *
      *
      * E.g
      * Raw Text:
      * db1;db1_1;/opt/oracle/product/10.1.0/db_1
      *
      * IMPORTANT: The additional tag "#@" is the check in place to check
      * the the next line being parsed is a available line and not junk or the status
      * output line
      *
      * @param currentLine  Expected to be of the above format
      * @return true for a parse error condition, otherwise, false.
    */
    private boolean parseConfigLine(String currentLine, String srvctlVers)
    {
        StringTokenizer line_tok;
        String tmp_text= null;
        boolean parseErr = false;
        boolean is10g = false;

        line_tok = new StringTokenizer(currentLine, " ");

        try
        {

            // A null version is treated like "11.2"; the tagged key=value format is only read on
            // this path.
            if (srvctlVers == null || srvctlVers.equals("11.2"))
            {
                tmp_text = line_tok.nextToken();

                m_configDone = checkConfigDone(tmp_text);
               
                if (m_configDone)
                {
                    return false;
                }
                
                while (line_tok.hasMoreTokens())
                {
                    tmp_text = line_tok.nextToken();
                    // Each key is matched only at the start of the token, so "oh=" does not match
                    // inside another key's value.
                    if (tmp_text.indexOf("oh=") == 0)
                    {
                        m_oracleHomes.add(unbracket(tmp_text));
                    }
                    else if (tmp_text.indexOf("db_type=") == 0)
                    {
                        m_dbType = unbracket(tmp_text);
                    }
                    else if (tmp_text.indexOf("srvpool") == 0)
                    {
                        // A later srvpool token replaces the whole pool list rather than adding to
                        // it.
                        m_serverPools =  extract_list(unbracket(tmp_text));
                    }
                    else if (tmp_text.indexOf("omotion_timeout") == 0 || tmp_text.indexOf("online_relocation_timeout") == 0)
                    {
                        m_omotionTimeout = unbracket(tmp_text);
                    }
                    else if(tmp_text.indexOf("candidate_nodes") == 0)
                    {
                        //no need to set candidate nodes for service centric
                        //since the available nodes property will act as
                        //candidate nodes.
                        if (!getIsServiceCentric())
                            m_candidateNodes =  extract_list(unbracket(tmp_text));
                    }
                }
                return parseErr;
            }
            // Older versions use a fixed positional layout: tag, instance, node, home, each in
            // braces.
            if (srvctlVers.equals("10") || srvctlVers.equals("10.2") || srvctlVers.equals("10.1") || srvctlVers.equals("11.0"))
            {
                is10g = true;
                tmp_text = line_tok.nextToken();

                // Determine if this is a parseable line
                m_configDone = checkConfigDone(tmp_text);
                if (m_configDone)
                {
                    return false;
                }

                // Parse tokens
                tmp_text = line_tok.nextToken();
                tmp_text = unbracket(tmp_text);
                // A line with fewer than four tokens throws NoSuchElementException and is reported
                // as a parse error.
                m_instanceNames.add ( new String(tmp_text));

                tmp_text = line_tok.nextToken();
                tmp_text = unbracket(tmp_text);
                m_nodeNames.add ( new String(tmp_text));

                tmp_text = line_tok.nextToken();
                tmp_text = unbracket(tmp_text);
                m_oracleHomes.add ( new String(tmp_text));
            }
            else
            {
                // Any other version uses bare tokens in the order node, instance, home with no
                // braces.
                tmp_text = line_tok.nextToken();

                // Determine if this is a parseable line or a blank line
                m_configDone = checkConfigDone(tmp_text);
                if (!m_configDone)
                {
                    m_nodeNames.add ( new String(tmp_text));

                    // Parse tokens
                    tmp_text = line_tok.nextToken();
                    m_instanceNames.add ( new String(tmp_text));

                    tmp_text = line_tok.nextToken();
                    m_oracleHomes.add ( new String(tmp_text));
                }
            }
        }
        catch (NoSuchElementException e)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("SrvctlDatabaseInfo.parseConfigLine: NoSuchElementException: invalid input format for srvctl config parser: " + e);
            e.printStackTrace();
            parseErr = true;
        }

        return parseErr;

    }
    
    /**
     * Checks if config line is parsable
     * @param currentLine  a line of the srvctl output
     * @param srvctlVers the version of srvctl.
     * @return true if the line is parsable, otherwise, false.
     */ 
    private boolean isParsableConfigLine(String currentLine, String srvctlVers)
    {
        if (srvctlVers == null || srvctlVers.equals("11.2"))
        {
            // Lines without these tags are skipped rather than treated as errors.
            return (currentLine.startsWith("#@=result") || currentLine.startsWith("#@=endconfig")) ;
        }
        if (srvctlVers.equals("10") || srvctlVers.equals("10.2") || srvctlVers.equals("10.1")  || srvctlVers.equals("11.0"))
        {
            return (currentLine.startsWith("#@=inst") || currentLine.startsWith("#@=endconfig")) ;
        }
        else
        {
            // Unrecognized versions accept every line, including status lines, until an endconfig
            // tag is met.
            return true;
        }
    }
    /**
     * Checks if status line is parsable
     * @param currentLine  a line of the srvctl output
     * @return true if the line is parsable, otherwise, false.
     */
    private boolean isParsableStatusLine(String currentLine)
    {
        boolean is_parsable = false;
       
        if (currentLine.startsWith("#@=result") || currentLine.startsWith("#@=endstatus"))
        {
            is_parsable = true;
        }        
        return is_parsable;
        
    }
    
    /**
     * Checks if srvpool line is parsable
     * @param currentLine  a line of the srvctl output
     * @param srvctlVers the version of srvctl.
     * @return true if the line is parsable, otherwise, false.
     */
    private boolean isParsableSrvpoolLine(String currentLine, String srvctlVers)
    {
        boolean is_parsable = false;
        // Server pool lines are read only for 11.2 or a null version; older versions never fill
        // the pool map.
        if (srvctlVers == null || srvctlVers.equals("11.2"))
        {
            is_parsable = currentLine.startsWith("#@=result");
        }
             
        return is_parsable;
        
    }
    /**
     * Preprocessing both status and config lines of the -o option.
    */
    private String linePreprocess(String in_string)
    {
        String patternStr = ", ";
        String replaceStr = ",";
        StringBuffer buf = new StringBuffer(in_string);
        int start = -1;

        // Removes the space after each comma so comma-separated lists stay in one space-delimited
        // token; for "{a, b}" the result is "{a,b}".
        while ((start = buf.toString().indexOf(patternStr)) != -1)
        {
            buf.replace(start, start+patternStr.length(), replaceStr);
        }

        return buf.toString();
   }
    
    /**
    * Extract String from {String}
    */
    private String unbracket(String in_string)
    {
        // Handle no value case
        if (! in_string.equals(EMPTY))
            return (in_string.substring(in_string.indexOf('{')+1, in_string.indexOf('}')));
        else
            return(in_string);
    }
    
    /**
    * Check if config parsing is done
    */
    private boolean checkConfigDone(String tmp_text)
    {
        // Matches the tag anywhere in the token, not just at its start.
        if (tmp_text.indexOf("#@=endconfig") >= 0)
        {
            if  (s_log.isDebugEnabled())
                s_log.debug ("Config parsing is done.");
            return true;
        }

        return false;
    }

    /**
     * Check if status parsing is done
     */
    private boolean checkStatusDone(String tmp_text)
    {
        if (tmp_text.indexOf("#@=endstatus") >= 0)
        {
            if  (s_log.isDebugEnabled())
                s_log.debug ("Status parsing is done.");
            return true;
        }

        return false;
    }

   
    /**
     * Syncs the instance statuses with those of the given instance info,
     * matching instances by name.
     * @param dbInfo instance info to take the statuses from.
     */
    public void syncronizeDataWith(SrvctlDatabaseInfo dbInfo)
    {
        if (dbInfo == null)
            return;
        
        int idx = 0, index = 0;
        for(idx=0; idx < m_instanceNames.size(); idx++)
        {
            // Matches instances by name only; instances missing from dbInfo keep their current
            // state, and extra ones in dbInfo are ignored.
            index = dbInfo.m_instanceNames.indexOf(m_instanceNames.get(idx));
            if (index != -1)
            {
                // Assumes both objects have state arrays at least as long as their name lists.
                m_isStarted[idx] = dbInfo.m_isStarted[index];
                m_isStopped[idx] = dbInfo.m_isStopped[index];
                m_isUnknown[idx] = dbInfo.m_isUnknown[index];
            }
        }
    }


    /**
     * Logging
     */
    private static Category s_log = Category.getInstance("db.rac");
}
