package oracle.sysman.wlm.xml.whatifoutput;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.wlmcommon.PCProjectionsType;
import oracle.wlm.util.FormatHelper;

/**
 * JAXB representation of the Projection.
 */
public class Projection
{
   private PCProjectionsType    jaxbNode;
   private JAXBContext          jaxbContext;
   /**
    * One FormatHelper per projection; every value getter returns text produced by it.
    */
   private FormatHelper         formatter;


   /**
    * Package-private constructor, creates the Projection.
    *
    * @param node JAXB <code>PCProjectionsType</code> node.
    *
    * @param ctxt JAXB current context.
    */
   Projection(PCProjectionsType node, JAXBContext ctxt)
   {
      jaxbNode = node;
      jaxbContext = ctxt;
      formatter = new FormatHelper();
   }


   /**
    * Gets the Performance Class name.
    *
    * @return Performance Class name.
    */
   public String getPCName()
   {
      return jaxbNode.getPcName();
   }


   /**
    * Gets the Response Time Objective value.
    *
    * @return formatted Objective value.
    */
   public String getCurObjValue()
   {
      return formatter.rt(jaxbNode.getCurObjValue());
   }


   /**
    * Gets the Projected Response Time Objective value.
    *
    * @return formatted Objective value.
    */
   public String getTrgtObjValue()
   {
      return formatter.rt(jaxbNode.getTrgtObjValue());
   }


   /**
    * Determines whether the resource selection impacted the Performance Class.
    *
    * @return <code>true</code> if Performance Class was impacted,
    *         <code>false</code> if unknown.
    */
   public boolean hasProjImpact()
   {
      // Absence is the "unknown" case; getProjImpact throws on it, so callers should test this
      // first.
      return (jaxbNode.getProjImpact() != null);
   }


   /**
    * Gets the resource selection impact to the Performance Class.
    *
    * @return Impact enumeration (<code>None</code>, <code>Positive</code>,
    *         or <code>Negative</code>).
    *
    * @exception WLMLibException if the projected impact is absent.
    */
   public Impact getProjImpact() throws WLMLibException
   {
      // Any string other than the exact enum names "Negative" or "Positive", including different
      // letter case, maps to None.
      Impact    impact = Impact.None;
      String    imp = jaxbNode.getProjImpact();

      if (imp == null)
         throw new WLMLibException("Projected Impact clause is null");

      if (imp.equals(Impact.Negative.name()))
         impact = Impact.Negative;
      else if (imp.equals(Impact.Positive.name()))
         impact = Impact.Positive;

      return impact;
   }


   /**
    * Gets the Projected Objective value.
    *
    * @return formatted Objective value.
    */
   public String getProjObjValue()
   {
      return formatter.rt(jaxbNode.getProjObjValue());
   }


   /**
    * Gets the Projected Performance Satisfaction Metric value.
    *
    * @return formatted Performance Satisfaction Metric value.
    */
   public String getProjPSMValue()
   {
      return formatter.psm(jaxbNode.getProjPSMValue());
   }


   /**
    * Gets the Projected Performance Satisfaction Metric change.
    *
    * @return formatted Performance Satisfaction Metric change.
    */
   public String getProjPSMDelta()
   {
      return formatter.psmDelta(jaxbNode.getProjPSMDelta());
   }
}
