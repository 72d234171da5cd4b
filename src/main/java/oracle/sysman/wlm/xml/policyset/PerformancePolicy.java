/*
 * Wraps one JAXB performance-policy node and manages its three child lists: performance objectives
 * keyed by performance class reference, server pool directive overrides keyed by server pool
 * reference, and auth directives. Add methods append a new JAXB element to the node's own list and
 * return a wrapper over that element, so later edits made through the wrapper land in this policy.
 * Getters build fresh wrappers on every call, while lookups and deletes scan the list and act on
 * the first element whose reference matches. Every wrapper receives this policy's object factory
 * and JAXB context, so its own validate uses the same context.
 */
package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.AuthDirectiveType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.PerfPolicyType;
import oracle.wlm.schemas.policyset.SPDOverrideType;
import oracle.wlm.schemas.wlmcommon.PerfObjectiveType;

public class PerformancePolicy 
{
 ObjectFactory jaxbObjectFactory;
 PerfPolicyType jaxbNode;
 JAXBContext jaxbContext;

 PerformancePolicy(PerfPolicyType node , ObjectFactory of , JAXBContext ctxt)
 {
     jaxbNode = node;
     jaxbObjectFactory = of;
     jaxbContext = ctxt;
 }
 public String getName()
 {
     return jaxbNode.getName();
 }
  
 public void setName(String myName)
 {
     jaxbNode.setName(myName);
 }
 /**
  * The node holds a single description string, so this always returns a one-element array.
  */
 public String[] getDescription()
 {
     String desc[] = new String[1];
     desc[0] = jaxbNode.getDescription();
     return desc;
 }

 /**
  * Parts are joined with a trailing space after each one, e.g. {"a","b"} becomes "a b ", and an
  * empty array stores "".
  */
 public void setDescription(String desc[])  
 {
     String perfPolDesc = "";

     for (int i = 0; i< desc.length; i++)
     perfPolDesc += desc[i] + " ";

     jaxbNode.setDescription(perfPolDesc);
 }

 public PerformanceObjective addPerformanceObjective()
 {
     PerformanceObjective perfObj = null;

     // The common-schema factory is created by reflection; any exception here is swallowed, so the
     // method then returns null and callers must check for it.
     try {
// use reflection to create first object
     oracle.wlm.schemas.wlmcommon.ObjectFactory commonObjectFactory =
                (oracle.wlm.schemas.wlmcommon.ObjectFactory)Class.forName("oracle.wlm.schemas.wlmcommon.ObjectFactory").newInstance();

     PerfObjectiveType jpo = commonObjectFactory.createPerfObjectiveType();
     List ll =  jaxbNode.getPerfObjective();
     // Adding to the node's own list is what makes the new objective part of this policy.
     ll.add(jpo);
     perfObj = new PerformanceObjective(jpo,jaxbObjectFactory,jaxbContext);
     } catch (Exception e) {

     }
    return perfObj;
 }
 public ArrayList<PerformanceObjective> getAllPerformanceObjectives()
 {
     ArrayList<PerformanceObjective> pol = new ArrayList<PerformanceObjective>();

     // Wrappers are rebuilt on each call, so two calls return different wrapper objects over the
     // same nodes.
     List ll =  jaxbNode.getPerfObjective();
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
      PerfObjectiveType jpp = (PerfObjectiveType)it.next();
      PerformanceObjective po = new PerformanceObjective(jpp,jaxbObjectFactory,jaxbContext);
      pol.add(po);
     }
      
     return pol;
 }
 public PerformanceObjective getPerformanceObjective(String performanceClassRef) throws WLMLibException
 {
     List ll =  jaxbNode.getPerfObjective();
     PerformanceObjective po = null;
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
      PerfObjectiveType jpo = (PerfObjectiveType)it.next();
      // Only the first objective with an equal class reference is wrapped; when none matches, null
      // is returned rather than an exception.
      if (jpo.getPcRef().equals(performanceClassRef)) {
         po = new PerformanceObjective(jpo,jaxbObjectFactory,jaxbContext);
         break;
      }
     }
     if (po == null)
      return null;
     return po;
 }
 public boolean hasPerformanceObjective(String pcRef)  
 {
     List ll =  jaxbNode.getPerfObjective();
     Boolean found = false;
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
         PerfObjectiveType jpo = (PerfObjectiveType)it.next();
         if (jpo.getPcRef().equals(pcRef))
         {
             found = true; 
             break;
         }
     }
     return found;
 }


 /**
  * Removes only the first matching objective and throws WLMLibException when none matches.
  */
 public void deletePerformanceObjective(String pcRef) throws WLMLibException
 {
     Boolean found = false;
     List ll =  jaxbNode.getPerfObjective();
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
         PerfObjectiveType jpo = (PerfObjectiveType)it.next();
         if (jpo.getPcRef().equals(pcRef))
         {
             // The list is changed outside the iterator, so the loop must stop right away;
             // continuing would iterate a modified list.
             ll.remove(jpo); 
             found = true;
             break;
         }
     }
     if (!found)
      throw new WLMLibException("Performance Objective: "+ pcRef +" not found");
 }
 
 /**
  * Same first-match removal as above, but a missing reference is silently ignored.
  */
 public void deletePerformanceObjectiveIfExists(String pcRef) 
 {
     List ll =  jaxbNode.getPerfObjective();
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
         PerfObjectiveType jpo = (PerfObjectiveType)it.next();
         if (jpo.getPcRef().equals(pcRef))
         {
             ll.remove(jpo); 
             break;
         }
     }
 }
     
 public void deletePerformanceObjective(PerformanceObjective myPerformanceObjective) throws WLMLibException
 {
  // Deletion goes by class reference, so the first objective with that reference is removed, which
  // may not be the node behind this wrapper.
  String pcRef = myPerformanceObjective.getPerformanceClassRef();
  deletePerformanceObjective(pcRef);
 }
 public ServerPoolDirectiveOverride addServerPoolDirectiveOverride()  
 {

  // Overrides come from the policy-set factory held by this object, unlike objectives, which need
  // the common-schema factory.
  SPDOverrideType jspdo = jaxbObjectFactory.createSPDOverrideType();
  List ll =  jaxbNode.getSPDOverride();
  ll.add(jspdo);
  return (new ServerPoolDirectiveOverride(jspdo,jaxbObjectFactory,jaxbContext));
 }
 public ArrayList<ServerPoolDirectiveOverride> getAllServerPoolDirectiveOverrides()  
 {
  ArrayList<ServerPoolDirectiveOverride> spol = new ArrayList<ServerPoolDirectiveOverride>();

     List ll =  jaxbNode.getSPDOverride();
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
      SPDOverrideType jspdo = (SPDOverrideType)it.next();
      ServerPoolDirectiveOverride spdo = new ServerPoolDirectiveOverride(jspdo,jaxbObjectFactory,jaxbContext);
      spol.add(spdo);
     }
      
     return spol; 
 }
 /**
  * Matches on the server pool reference; returns null when no override matches.
  */
 public ServerPoolDirectiveOverride getServerPoolDirectiveOverride(String spDirectiveRef) throws WLMLibException
 {
     List ll =  jaxbNode.getSPDOverride();
     ServerPoolDirectiveOverride spdo = null;
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
      SPDOverrideType jspdo = (SPDOverrideType)it.next();
      if (jspdo.getSpRef().equals(spDirectiveRef)) {
         spdo = new ServerPoolDirectiveOverride(jspdo,jaxbObjectFactory,jaxbContext);
         break;
      }
     }
     if (spdo == null)
      return null;
     return spdo;
 }
 public void deleteServerPoolDirectiveOverride(ServerPoolDirectiveOverride myServerPoolDirectiveOverride) throws WLMLibException
 {
  Boolean found = false;
  // The override is found again by its server pool reference, and the first match is removed; no
  // match throws WLMLibException.
  String ppn = myServerPoolDirectiveOverride.getServerPoolDirectiveRef();
     List ll =  jaxbNode.getSPDOverride();
     Iterator it = ll.iterator();
     while (it.hasNext())
     {
      SPDOverrideType jspdo = (SPDOverrideType)it.next();
      if (jspdo.getSpRef().equals(ppn)) {
         ll.remove(jspdo);
         found = true;
         break;
      }
     }
     if (!found)
      throw new WLMLibException("Server Pool Directive Override not found");
 }
    
    public  void validate() throws WLMLibException {
         // Validates this policy node, including its children, against the same policy-set schema
         // the objective wrapper uses.
         InputStream is= Util.getXMLSchemaAsStream("wlm.schema.policyset");
        DOMHelper.validate(jaxbContext , jaxbNode,is);
    }
    public AutoAuthorization addAutoAuthorization(){
        AutoAuthorization authObj = null;
        AuthDirectiveType jpo = jaxbObjectFactory.createAuthDirectiveType();
        List<AuthDirectiveType> ll =  jaxbNode.getAuthDirective();
        // Appending to the live list adds the new auth directive to the policy before it is
        // wrapped.
        ll.add(jpo);
        authObj = new AutoAuthorization(jpo,jaxbObjectFactory,jaxbContext);
        return authObj;
    }
    public List<AutoAuthorization>  getAllAutoAuthorizationObj(){
        List<AuthDirectiveType> auTypeObjList =jaxbNode.getAuthDirective();
        List<AutoAuthorization> auObjList = new ArrayList<AutoAuthorization>();
        for (AuthDirectiveType auTypeObj : auTypeObjList) {
            AutoAuthorization auObj =  new AutoAuthorization(auTypeObj, jaxbObjectFactory, jaxbContext);
            auObjList.add(auObj);
        }
        return auObjList;
    }
    /**
     * Returns a wrapper over the first auth directive, or null when the policy has none.
     */
    public AutoAuthorization  getAutoAuthorizationObj() {
        List<AutoAuthorization> authDirList = getAllAutoAuthorizationObj();
        if (authDirList != null && authDirList.size()>0) {
            return  authDirList.get(0);
        }
        return null;
    }

}
