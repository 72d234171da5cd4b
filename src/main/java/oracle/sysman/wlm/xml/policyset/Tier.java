/*
 * Wraps a JAXB tier node and keeps its list of server pool directives, using the shared object
 * factory to create new directive elements and the shared context to validate. Lookup finds the
 * first directive matching either a pool reference or a size inside its bounds, and throws
 * WLMLibException when none matches. Add and delete change the node's directive list in place, so
 * the changes show up wherever that node is later used.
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
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.SPDirectiveType;

public class Tier
{
    ObjectFactory jaxbObjectFactory;
    /**
     * Public, so callers can reach the underlying node directly; every method here reads and
     * changes its directive list.
     */
    public oracle.wlm.schemas.policyset.TierType jaxbNode;
    JAXBContext jaxbContext;

    // Tier ctor
    Tier(ObjectFactory of, JAXBContext ctxt,
         oracle.wlm.schemas.policyset.TierType tier)
    {
        jaxbNode = tier;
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

    // Lists all the Server Pool Directives
    public ArrayList<ServerPoolDirective> getAllServerPoolDirectives()
    {
       // A new list is built on each call, so adding to or removing from it leaves the tier's
       // directives unchanged.
       ArrayList<ServerPoolDirective> spdl = new ArrayList<ServerPoolDirective>();
       List ll = jaxbNode.getSPDirective();
       Iterator it = ll.iterator();
       while (it.hasNext())
       {
         SPDirectiveType jspd = (SPDirectiveType) it.next();
         ServerPoolDirective spd = new ServerPoolDirective(jspd);
         spdl.add(spd);
       }

       return spdl;

    }

    // Adds a Server Pool Directive
    public ServerPoolDirective addServerPoolDirective()
    {
       // The new element goes at the end of the node's list, so lookups reach it only after all
       // earlier directives.
       SPDirectiveType jspd = jaxbObjectFactory.createSPDirectiveType();
       List ll = jaxbNode.getSPDirective();
       ServerPoolDirective spd = new ServerPoolDirective(jspd);
       // The directive has no spRef yet, so getServerPoolDirective(String) skips
       // it until one is set.
       ll.add(jspd);

       return spd;
    }


    // Gets a Server Pool Directive
    public ServerPoolDirective getServerPoolDirective(String myName)
      throws WLMLibException
    {
       ServerPoolDirective spd = null;
       List ll = jaxbNode.getSPDirective();
       Iterator it = ll.iterator();
       while (it.hasNext())
       {
         SPDirectiveType jspd = (SPDirectiveType) it.next();
         // The first directive whose spRef matches is returned. A directive with no spRef is
         // skipped.
         if (jspd.getSpRef() != null && jspd.getSpRef().equals(myName))
         {
           spd = new ServerPoolDirective(jspd);
           break;
         }
       }

       if (spd == null)
         throw new WLMLibException("Server Pool Directive not found");

       return spd;
    }


    // Gets a Server Pool Directive by pool size
    public ServerPoolDirective getServerPoolDirective(int size)
      throws WLMLibException
    {
       ServerPoolDirective spd = null;
       List ll = jaxbNode.getSPDirective();
       Iterator it = ll.iterator();
       while (it.hasNext())
       {
         SPDirectiveType jspd = (SPDirectiveType) it.next();
         // Both bounds are inclusive and list order decides ties: with directives [1,4] then
         // [3,8], size 3 or 4 returns the first and size 5 returns the second.
         int min = jspd.getMinSize().intValue();
         int max = jspd.getMaxSize().intValue();
         if ((size >= min) && (size <= max))
         {
           spd = new ServerPoolDirective(jspd);
           break;
         }
       }

       if (spd == null)
         throw new WLMLibException("Server Pool Directive not found");

       return spd;
    }


    // Deletes a Server Pool Directive
    public void deleteServerPoolDirective(ServerPoolDirective myServerPoolDirective)
      throws WLMLibException
    {
       Boolean found = false;

       // Matching is by pool reference, not by object identity, so any directive with the same
       // reference is treated as this one.
       String spdn = myServerPoolDirective.getServerPoolRef();
       List ll = jaxbNode.getSPDirective();
       Iterator it = ll.iterator();
       while (it.hasNext())
       {
         SPDirectiveType jspd = (SPDirectiveType) it.next();
         if (jspd.getSpRef() != null && jspd.getSpRef().equals(spdn))
         {
           // The loop stops right after removal because the list was changed outside the iterator,
           // so only the first match is deleted.
           ll.remove(jspd);
           found = true;
           break;
         }
       }

       if (!found)
         throw new WLMLibException("No Server Pool Directive found");

    }


    // Validates the Xml against schema
    public void validate()
      throws WLMLibException
    {
      // Validates this tier node alone against the schema loaded under the policy set key.
      InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
      DOMHelper.validate(jaxbContext, jaxbNode, is);
    }


}
