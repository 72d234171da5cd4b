/*
 * Presents a performance class projection node as display strings: objective values go through
 * FormatHelper.rt, and the PSM value and delta through psm and psmDelta. The projected impact is
 * optional, so hasProjImpact should be checked before getProjImpact, which throws when it is
 * absent.
 */
package oracle.sysman.wlm.xml.recommendations;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.PCProjectionsType;
import oracle.wlm.util.FormatHelper;

public class Projection
{
  private ObjectFactory     jaxbObjectFactory;
  private PCProjectionsType jaxbNode;
  private JAXBContext       jaxbContext;
  private FormatHelper      formatter;

  Projection(PCProjectionsType node, ObjectFactory of, JAXBContext ctxt)
  {
    jaxbNode = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
    formatter = new FormatHelper();
  }
  
  public String getPCName()
  {
    return jaxbNode.getPcName();
  }
  
  public String getCurObjValue()
  {
    return formatter.rt(jaxbNode.getCurObjValue());
  }
  
  public String getTrgtObjValue()
  {
    return formatter.rt(jaxbNode.getTrgtObjValue());
  }

  public boolean hasProjImpact()
  {
    return (jaxbNode.getProjImpact() != null);
  }

  /**
   * Compares with the enum names exactly: "Negative" and "Positive" map to their constants, and
   * any other present string stays None.
   */
  public Impact getProjImpact() throws WLMLibException
  {
    Impact impact = Impact.None;
    String imp = jaxbNode.getProjImpact();
    if (imp == null) // check for absent optional value
      throw new WLMLibException("Projected Impact clause is null");
    else if (imp.equals(Impact.Negative.name()))
      impact = Impact.Negative;
    else if (imp.equals(Impact.Positive.name()))
      impact = Impact.Positive;
    return impact;
  }

  public String getProjObjValue()
  {
    return formatter.rt(jaxbNode.getProjObjValue());
  }

  public String getProjPSMValue()
  {
    return formatter.psm(jaxbNode.getProjPSMValue());
  }

  /**
   * Uses psmDelta rather than psm, keeping delta formatting separate from the projected value.
   */
  public String getProjPSMDelta()
  {
    return formatter.psmDelta(jaxbNode.getProjPSMDelta());
  }
}
