/*
 * Root WLMMetrics element that inherits every accessor of WLMMetricsTypeImpl; the document-based
 * constructor gives it the element name WLMMetrics.
 */
package oracle.wlm.schemas.metrics;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class  WLMMetricsImpl extends oracle.wlm.schemas.metrics.WLMMetricsTypeImpl implements oracle.wlm.schemas.metrics.WLMMetrics {

  public WLMMetricsImpl() {
    super();
  }

  public WLMMetricsImpl(final XMLDocument ownerDoc) { 
    super("WLMMetrics", "http://xmlns.oracle.com/wlm", ownerDoc);  
  }

  public WLMMetricsImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  /**
   * Wraps an already parsed element; ObjectFactory.unmarshal builds the root this way.
   */
  public WLMMetricsImpl(XMLElement node) {
    super(node);
  }
 
	
}
