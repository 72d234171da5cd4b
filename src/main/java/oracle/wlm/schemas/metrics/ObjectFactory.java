/*
 * Creates the metrics binding objects, all tied to the XMLDocument this factory holds, and builds
 * the root WLMMetrics from an interface class or a DOM node. Each create method reads
 * ownerDocument when it is called, so call setOwnerDocument before creating objects; objects made
 * earlier keep the old document.
 */
package oracle.wlm.schemas.metrics;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public  class ObjectFactory {

  public PCMetricsType createPCMetricsType() {
    final PCMetricsType elem = new PCMetricsTypeImpl(this.ownerDocument);
    return elem;
  }

  public WLMMetrics createWLMMetrics() {
    final WLMMetrics elem = new WLMMetricsImpl(this.ownerDocument);
    return elem;
  }

  public WLMMetricsType createWLMMetricsType() {
    final WLMMetricsType elem = new WLMMetricsTypeImpl(this.ownerDocument);
    return elem;
  }

  public SPMetricType createSPMetricType() {
    final SPMetricType elem = new SPMetricTypeImpl(this.ownerDocument);
    return elem;
  }

  public PerfDetailType createPerfDetailType() {
    final PerfDetailType elem = new PerfDetailTypeImpl(this.ownerDocument);
    return elem;
  }
public PSMTrendType createPSMTrendType() {
    final PSMTrendType elem = new PSMTrendTypeImpl(this.ownerDocument);
    return elem;
  }

  /**
   * Matches on the fully qualified interface name, so only WLMMetrics yields an object, and any
   * other class, WLMMetricsType included, returns null. A failure while building is rethrown as a
   * JAXBException that carries only the exception's text.
   */
  public Object newInstance(final Class javaContentInterface) throws JAXBException {
    Object newInstance = null;
    final String elemName = javaContentInterface.getName();
    try {
      if (elemName.equals("oracle.wlm.schemas.metrics.WLMMetrics")) {
        {
          newInstance = new WLMMetricsImpl(this.ownerDocument);
          return newInstance;
        }      
      } 

    } catch (Exception e) {
      throw new JAXBException(e.toString());
    }
    return null;
  }

  public Object getProperty(final String name) {
    return null;
  }

  public void setProperty(final String name, final Object value) {
  }

  /**
   * Checks the local name alone and ignores the namespace. A node named WLMMetrics that is not an
   * XMLElement fails the cast, and a node with a null local name fails equals; both surface as
   * UnmarshalException.
   */
  public Object unmarshal(final Node node) throws UnmarshalException {
    final String elemName = node.getLocalName();
    try {
      if (elemName.equals("WLMMetrics")) {
        {
          final WLMMetrics unode = new WLMMetricsImpl((XMLElement)node);
          return unode;
        }      
      } 

    } catch (Exception e) {
      throw new UnmarshalException(e.toString());
    }
    return null;
  }

  public void setOwnerDocument(final XMLDocument doc) {
    this.ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument() {
    return this.ownerDocument;
  }

  /**
   * File.toURI does not touch the file system, so a URL is built even when the schema file is
   * absent; toURL can throw MalformedURLException.
   */
  public Object getSchemaLocation() throws Exception {
	  File wsrc = new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/metrics/WLMMetrics.xsd");
	  return wsrc.toURI().toURL();
  }
  private XMLDocument ownerDocument = new XMLDocument();
}
