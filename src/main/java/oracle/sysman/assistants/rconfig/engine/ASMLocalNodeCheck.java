/*
 * Checks that the local node's ASM instance can be converted to clustered ASM, and reports the
 * nodes and the ASM disk discovery string as XML. runStep passes the inherited Oracle home, ASM
 * instance and local node name to checkLocalNode, which returns SUCCESS or a resource message
 * naming the first problem found. returnValueInXML fills the OUI and CRS node lists on first use,
 * then builds a NodeList of software-installed flags followed by a DiscoveryString element read
 * from the ASM instance.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.asm.ASMConfigurationException;
import oracle.ops.mgmt.asm.ASMInstanceException;
import oracle.ops.mgmt.asm.ASMInstanceNotExistException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class ASMLocalNodeCheck  extends ClusterStep 
{

  public ASMLocalNodeCheck(String requestName)
  {
    super(requestName);
  }

 
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkLocalNode(_newOrahome.getOracleHome(), _asminstance, _localNode, warnings);
  }
  
  
  /**
   * Problems the user can act on come back as message strings; only fatal SQL errors, ASM
   * configuration errors and unexpected failures become InvalidConfigurationException. Checks run
   * in this order: cluster configured, cluster installed in the Oracle home, ASM version across
   * nodes, then, only when an ASM instance is given, its state and its dependent databases.
   */
  public static String checkLocalNode(OracleHome oracle_home, ASMInstance asminstance, String localNode, List warnings) throws InvalidConfigurationException
  {
 
   try
   {
      Trace.out("Performing ASMLocalNodeCheck");
      ClusterUtils c_util = ClusterUtils.getInstance();
      if (!c_util.isCluster())
        return RConfigResource.getString("CLUSTER_NOT_CONFIGURED");
      if (!oracle_home.isClusterInstalled(null))
        return RConfigResource.getString("CLUSTER_NOT_CONFIGURED");
      else if (!Environment.validateASMVersionForNodes(localNode))
        return RConfigResource.getString("CRS_11_VERSION_CHECK_FAILED");       

      if (asminstance != null)
      {    
        // destroy runs before getInstance, so the instance is requested anew with a Context
        // wrapping the given asminstance.
        oracle.sysman.assistants.util.asm.ASMInstance.destroy();
        oracle.sysman.assistants.util.asm.ASMInstance asm = oracle.sysman.assistants.util.asm.ASMInstance.getInstance(new Context(asminstance));       
        // validateASM() reports the ASM state as a status code
        switch (asm.validateASM())
        {
         case 2:
           return RConfigResource.getString("ASM_INSTANCE_NOT_ENABLED");
         case 4:
           Trace.out("ASM is present and running ");
           break;      
         case 8:
           return RConfigResource.getString("ASM_INSTANCE_NOT_RUNNING");
         // Any code other than 2, 4 or 8 is only traced, and the check goes on to the
         // dependent-database query.
         default:
           Trace.out("Encountered CSS Problem ...");
           break;
        }
       
        SQLEngine sqlEngine = asm.getSQLEngine();
        // Lists the distinct names of databases whose clients are connected to ASM through
        // instances other than the one v$instance reports for this connection; any row makes the
        // check return a message naming those databases.
        String[] dependentDBList = sqlEngine.executeQuery("select unique(DB_NAME) from gv$asm_client where status='CONNECTED' and INSTANCE_NAME not in (select INSTANCE_NAME  from v$instance);");   
        Trace.out("Number of databases which are dependent on this ASM="+dependentDBList.length);
  
        if (dependentDBList.length > 0)
        {
           String dbListStr = InstanceManagement.convertStringArrayToString(dependentDBList);
           // One name uses the singular message and two or more use the plural; both carry the
           // names joined by convertStringArrayToString.
           if (dependentDBList.length == 1)
           {
             Trace.out(RConfigResource.getString("DEPENDENT_DATABASE_RUNNING", new String[] { dbListStr }));     
             return RConfigResource.getString("DEPENDENT_DATABASE_RUNNING", new String[] { dbListStr });   

              
           }
           else
           {
             Trace.out(RConfigResource.getString("DEPENDENT_DATABASES_RUNNING", new String[] { dbListStr }));               
             return RConfigResource.getString("DEPENDENT_DATABASES_RUNNING", new String[] { dbListStr });           
            
           }
        }
      }
      
      return SUCCESS;
    }
    catch (SQLFatalErrorException se)
    {
      Trace.out("Encountered SQLFatalErrorException::" + se.getMessage());
      Trace.out(se);
      throw new InvalidConfigurationException(se);
    }
    catch (ASMInstanceNotExistException ae)
    {
      Trace.out(ae); 
      return RConfigResource.getString("ASM_INSTANCE_NOT_EXIST");
    }
    catch (ASMInstanceException ae)
    {
      Trace.out(ae);
      return RConfigResource.getString("ASM_INSTANCE_NOT_EXIST");
    }
    catch (ASMConfigurationException ae)
    {
      Trace.out(ae);
      throw new InvalidConfigurationException(ae);
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
   
    
  }

  
  protected String returnValueInXML() throws Exception 
  {
    // The lists are built once and reused; if either one is null, both are rebuilt.
    if ((_ouiList == null) || (_crsList == null))
    {
      String[]  ouiNodeNames     =  _newOrahome.getOracleHome().getNodeNames(null);
      _ouiList   = Arrays.asList(ouiNodeNames);
      Trace.out(3, "OUI Node List Length=" + _ouiList.size());  
      String[] crsNodeNames        = ClusterUtils.getInstance().getNodes();
      _crsList    = Arrays.asList(crsNodeNames);
    }
   
    return retValForConvert();
  }
  

  private String retValForConvert() throws Exception 
  {
        
    StringBuffer buf = new StringBuffer(8192);
    buf.append("        " + XMLHelper.createStartNode("NodeList"));
    // _nodeList and _nodes come from the inherited step state, and only _nodes drives the loop.
    Trace.out(3, "Nodelist length=" + _nodeList.length);
    Trace.out(3, "Nodes length=" + _nodes.size());
    for (int n = 0; n < _nodes.size(); n++) 
    {
      Node node = (Node) _nodes.get(n);      
      buf.append("        " + XMLHelper.createStartNode("Node", "name", node.getQualifiedName()));
      appendSoftwareInstalled(buf, node);
      buf.append("\n        " + XMLHelper.createEndNode("Node"));
    }
    buf.append("        " + XMLHelper.createEndNode("NodeList"));
    
    oracle.sysman.assistants.util.asm.ASMInstance asm = oracle.sysman.assistants.util.asm.ASMInstance.getInstance(new Context(_asminstance));
    appendDiscoveryString(buf, asm);
 
  
    return buf.toString();
  }  
  
  private void appendSoftwareInstalled(StringBuffer buf, Node node)throws Exception
  {

  
     // Membership is tested with the non-qualified name, while the Node element carries the
     // qualified name.
     boolean bRAC = _ouiList.contains(node.getNonQualifiedName());
    boolean bCRS = _crsList.contains(node.getNonQualifiedName());
    // Software counts as installed only if the node is known to both OUI and CRS

    if (bRAC && bCRS)
      buf.append("         " + "Software Installed");
    else 
      buf.append( "         " + "Software Not Installed");
  }
  
 
  private void appendDiscoveryString(StringBuffer buf, oracle.sysman.assistants.util.asm.ASMInstance asm) throws Exception
  {
    SQLEngine sqlEngine = asm.getSQLEngine();
    // Each returned row is appended with eight leading spaces, and rows are separated by ", ", so
    // values a and b give "        a,         b".
    String[] _discoveryStrings = sqlEngine.executeQuery("select value from v$parameter where name='asm_diskstring'");
      
    Trace.out("DiscoveryStrings=" +_discoveryStrings.length);
    // The empty attribute is yes only when the query returns no rows; in that case a fixed text
    // replaces the values.
    String isEmpty = (_discoveryStrings.length == 0) ? "yes" : "no";
    buf.append("        " + XMLHelper.createStartNode("DiscoveryString","empty", isEmpty));
    if (_discoveryStrings.length > 0)
    {
      for(int i=0;i < _discoveryStrings.length; i++)
      {
        Trace.out("DiscoveryString[ " + i + " ] : " + _discoveryStrings[i]);
        buf.append("        " + _discoveryStrings[i]);
      
        if (i != (_discoveryStrings.length-1))
          buf.append(", ");
      }
    }
    else
    {
     buf.append("\n        " + "No Discovery String found for this ASM");
    }
    buf.append(XMLHelper.createEndNode("DiscoveryString"));
  }
  
      
  /**
   * Node names known to OUI and to CRS, filled by returnValueInXML and read by
   * appendSoftwareInstalled.
   */
  private List _ouiList;
  private List _crsList;
}
