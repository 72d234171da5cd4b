/*
 * Creates recommendation binding objects that all share one XMLDocument held by the factory, and
 * turns a parsed WLMRecommendations element into its Java wrapper. Each create method builds a new
 * implementation in the current owner document. Only objects created after a setOwnerDocument call
 * use the newly set document.
 */
package oracle.wlm.schemas.recommendations;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory  {
  /**
   * Every create method passes the factory's current ownerDocument to the new instance.
   */
  public ProbFoundType createProbFoundType() {
        ProbFoundType elem = new ProbFoundTypeImpl(ownerDocument);
        return elem;
    }
  public WLMRecommendations createWLMRecommendations() {
        WLMRecommendations elem = new WLMRecommendationsImpl(ownerDocument);
        return elem;
    }
  public SitAnalysisType createSitAnalysisType() {
        SitAnalysisType elem = new SitAnalysisTypeImpl(ownerDocument);
        return elem;
    }
  public TrgtPerfClassType createTrgtPerfClassType() {
        TrgtPerfClassType elem = new TrgtPerfClassTypeImpl(ownerDocument);
        return elem;
    }
  public WLMRecommendationsType createWLMRecommendationsType() {
        WLMRecommendationsType elem = new WLMRecommendationsTypeImpl(ownerDocument);
        return elem;
    }
  public AltActionsType createAltActionsType() {
        AltActionsType elem = new AltActionsTypeImpl(ownerDocument);
        return elem;
    }
  public ProposalType createProposalType() {
        ProposalType elem = new ProposalTypeImpl(ownerDocument);
        return elem;
    }
  public TrgtResourceType createTrgtResourceType() {
        TrgtResourceType elem = new TrgtResourceTypeImpl(ownerDocument);
        return elem;
    }
  public PSMType createPSMType() {
        PSMType elem = new PSMTypeImpl(ownerDocument);
        return elem;
    }
  public NoProbFoundType createNoProbFoundType() {
        NoProbFoundType elem = new NoProbFoundTypeImpl(ownerDocument);
        return elem;
    }
  /**
   * Matches the interface by its fully qualified class name. Only WLMRecommendations yields an
   * object; any other interface returns null rather than throwing. An exception during
   * construction is rethrown as JAXBException carrying its toString text.
   */
  public  Object newInstance(Class javaContentInterface) throws JAXBException {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try {
      if(!elemName.equals("oracle.wlm.schemas.recommendations.WLMRecommendations"))
        return null;
      newInstance = new WLMRecommendationsImpl(ownerDocument);
      return newInstance;
    }
    catch (Exception e) {
      throw new JAXBException(e.toString());
    }
  }
  /**
   * Properties are not stored: getProperty always returns null and setProperty does nothing.
   */
  public  Object getProperty(String name) {
    return null;
  }
  public  void setProperty(String name, Object value)  {
  }
  /**
   * Checks only the local name, not the namespace, and returns null for anything but
   * WLMRecommendations. The comparison and the XMLElement cast are inside the try, so a node with
   * no local name or a node that is not an XMLElement surfaces as UnmarshalException.
   */
  public  Object unmarshal(Node node) throws UnmarshalException {
    String elemName = node.getLocalName();
    try {
      if(!elemName.equals("WLMRecommendations"))
        return null;
      WLMRecommendations unode = new WLMRecommendationsImpl((XMLElement)node);
      return unode;
    }
    catch (Exception e) {
      throw new UnmarshalException(e.toString());
    }
  }
  public void setOwnerDocument(XMLDocument doc) {
    ownerDocument = doc;
  }
  public XMLDocument getOwnerDocument() {
    return ownerDocument;
  }
  /**
   * Builds a file URL from a fixed absolute path; File.toURI does not check that the file exists.
   */
  public Object getSchemaLocation() throws Exception {
        return new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/recommendations/Recommendations.xsd").toURI().toURL();
    }
  /**
   * Each factory starts with its own new empty XMLDocument.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
