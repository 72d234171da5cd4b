package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.CRSClusterType;
import oracle.wlm.schemas.policyset.MASFarmType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.SysStructureType;

/**
 * Java wrapper to JAXB types for System Structure
 */

public class SystemStructure
{
 private ObjectFactory jaxbObjectFactory;
 private SysStructureType jaxbNode;
 private JAXBContext jaxbContext;

 /**
  * The node is shared, not copied, so changes made through this wrapper or through any Cluster it
  * returns show up in the same tree.
  */
 SystemStructure(SysStructureType node, ObjectFactory of, JAXBContext ctxt)
 {
    jaxbNode = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
 }

 /**
  * Gets the System Structure Name
  * @return the System Structure Name
  */
 public String getName()
 {
    return jaxbNode.getName();
 }

 /**
  * Sets the Name
  * @param myName: Name to be set
  * Allowed Values: NA
  */
 public void setName(String myName)
 {
    jaxbNode.setName(myName);
 }

 /**
  * Lists all the Clusters defined in this System Structure
  * @return the Clusters defined in the System Structure
  */
 public ArrayList<Cluster> getAllClusters()
 {
    // CRS clusters always come before MAS farms in the result, each group in document order.
    ArrayList<Cluster> cll = new ArrayList<Cluster>();
    List ll;
    Iterator it;

    ll = jaxbNode.getCRSCluster();
    it = ll.iterator();
    while (it.hasNext())
    {
      CRSClusterType jcl = (CRSClusterType) it.next();
      Cluster cl = new Cluster(jcl, jaxbObjectFactory, jaxbContext);
      cll.add(cl);
    }

    ll = jaxbNode.getMASFarm();
    it = ll.iterator();
    while (it.hasNext())
    {
      MASFarmType jcl = (MASFarmType) it.next();
      Cluster cl = new Cluster(jcl, jaxbObjectFactory, jaxbContext);
      cll.add(cl);
    }

    return cll;

 }

 /**
  * Adds a Cluster
  * @param clusterType: Type of Cluster to be added
  * @return the Cluster object
  * Allowed Values: @See ClusterType
  */
 public Cluster addCluster(ClusterType clusterType)
 {
    Cluster cl;
    List  ll;

    // Any type other than CRSCluster, null included, adds a MAS farm.
    if (clusterType == ClusterType.CRSCluster)
    {
      CRSClusterType jcl = jaxbObjectFactory.createCRSClusterType();
      ll = jaxbNode.getCRSCluster();
      cl = new Cluster(jcl, jaxbObjectFactory, jaxbContext);
      // The new node is empty, so its name must be set before getCluster or deleteCluster can find
      // it by name.
      ll.add(jcl);
    }
    else
    {
      MASFarmType jcl = jaxbObjectFactory.createMASFarmType();
      cl = new Cluster(jcl, jaxbObjectFactory, jaxbContext);
      ll = jaxbNode.getMASFarm();
      ll.add(jcl);
    }

    return cl;

 }

 /**
  * Gets a Cluster
  * @param clusterType: Type of Cluster
  * @param clusterName: Name of Cluster
  * @return the Cluster object of the Cluster
  * Allowed Values: @See ClusterType
  * Requires Values: Name of Cluster
  * @throws oracle.sysman.wlm.client.WLMLibException: if any error occurs during lookup
  */
 public Cluster getCluster(ClusterType clusterType, String clusterName)
   throws WLMLibException
 {
    Cluster cl = null;
    List  ll;
    Iterator it;

    // Any type other than MASFarm, null included, searches the CRS clusters.
    if (clusterType == ClusterType.MASFarm)
    {
      ll = jaxbNode.getMASFarm();
      it = ll.iterator();
      while (it.hasNext())
      {
        MASFarmType jcl = (MASFarmType) it.next();
        // A cluster with no name is skipped here.
        if (jcl.getName() != null && jcl.getName().equals(clusterName))
        {
          cl = new Cluster(jcl, jaxbObjectFactory, jaxbContext);
          break;
        }
      }
    }
    else
    {
      // The CRS search has no break, so with duplicate names the last match wins, while the MAS
      // search returns the first.
      ll = jaxbNode.getCRSCluster();
      it = ll.iterator();
      while (it.hasNext())
      {
        CRSClusterType jcl = (CRSClusterType) it.next();
        if (jcl.getName() != null && jcl.getName().equals(clusterName))
          cl = new Cluster(jcl, jaxbObjectFactory, jaxbContext);
      }
    }

    if (cl == null)
      throw new WLMLibException("Cluster not found");

    return cl;

 }


 /**
  * Deletes a Cluster
  * @param myCluster: Cluster to delete
  * @throws oracle.sysman.wlm.client.WLMLibException: if any error occurs during delete
  */
 public void deleteCluster(Cluster myCluster)
   throws WLMLibException
 {
    List  ll;
    Iterator it;
    // Every cluster whose name matches is removed, not just the first one.
    Boolean found = false;

    ClusterType ct = myCluster.getClusterType();
    String cln = myCluster.getName();

    if (ct == ClusterType.MASFarm)
    {
      ll = jaxbNode.getMASFarm();
      it = ll.iterator();
      while (it.hasNext())
      {
        MASFarmType jcl = (MASFarmType) it.next();
        if (jcl.getName() != null && jcl.getName().equals(cln))
        {
          // Removing through the iterator keeps the loop valid while it deletes more than one
          // entry.
          it.remove();
          found = true;
        }
      }
    }
    else
    {
      ll = jaxbNode.getCRSCluster();
      it = ll.iterator();
      while (it.hasNext())
      {
        CRSClusterType jcl = (CRSClusterType) it.next();
        if (jcl.getName() != null && jcl.getName().equals(cln))
        {
          it.remove();
          found = true;
        }
      }
    }

    if (!found)
      throw new WLMLibException("Cluster not found");

 }


 /**
  * Validates the System Structure's XML against the relevant schema
  * @throws oracle.sysman.wlm.client.WLMLibException: if any error occurs during parsing and validation
  */
 public void validate()
   throws WLMLibException
 {
   InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
   DOMHelper.validate(jaxbContext, jaxbNode, is);
 }

}
