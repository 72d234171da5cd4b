package oracle.sysman.wlm.xml.whatifoutput;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.PCProjectionsType;
import oracle.wlm.schemas.wlmcommon.ResultsType;

/**
 * JAXB representation of the Results element.
 */
public class Results
{
   /**
    * Built lazily on first lookup from the projection list, keyed by Performance Class name.
    */
   private Hashtable<String, Projection>  ht;
   private ResultsType              jaxbNodeResults;
   private JAXBContext              jaxbContext;

   /**
    * Package-private constructor, creates the Results.
    *
    * @param node JAXB <code>ResultsType</code> node.
    *
    * @param ctxt JAXB current context.
    */
   Results(ResultsType node, JAXBContext ctxt)
   {
      jaxbNodeResults = node;
      jaxbContext = ctxt;
   }


   /**
    * Gets the names of all Performance Classes with projected changes.
    *
    * @return <code>Set</code> of Strings (Performance Class names).
    */
   public Set<String> getPerfClasses()
   {
      // Without synchronization, concurrent first calls may each build the table.
      if (ht == null)
         init();
      // The key set is a live view of the table, so removals through it also change this Results.
      return ht.keySet();
   }


   /**
    * Gets the named Performance Class projections.
    *
    * @param pcName name of Performance Class.
    *
    * @return Projection corresponding to the name, or null if not found.
    */
   public Projection getPerfClassProjection(String pcName)
   {
      if (ht == null)
         init();

      return ht.get(pcName);
   }

   /**
    * Gets the Evaluation message.
    *
    * @return a Message instance.
    */
   public Message getEvaluation()
   {
      MsgType  jmsg = jaxbNodeResults.getEvaluation();
      
      // Wraps even a null evaluation node; the resulting Message then yields null text.
      return new Message(jmsg, jaxbContext);
   }
   

   /**
    * Creates the Performance Class Projections HashTable, keyed by name.
    */
   private void init()
   {
      List ll= jaxbNodeResults.getPCProjections();

      ht = new Hashtable<String, Projection>();

      for (int i=0; i<ll.size(); i++)
      {
         PCProjectionsType jpt = (PCProjectionsType)ll.get(i);
         Projection pt = new Projection(jpt, jaxbContext);
         // A duplicate name replaces the earlier projection, and a null name makes Hashtable throw
         // NullPointerException.
         ht.put(pt.getPCName(), pt);
      }
   }
}
