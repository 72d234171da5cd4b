package oracle.sysman.wlm.xml.wlmmetrics;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.xml.policyset.RankType;
import oracle.wlm.schemas.metrics.ObjectFactory;
import oracle.wlm.schemas.metrics.PCMetricsType;
import oracle.wlm.schemas.metrics.WLMMetrics;

/** Wrapper class for JAXB wlmmetrics xsd.
 * Represents a wlmmetrics document.
 */
public class Metrics implements WLMDocument {
  private ObjectFactory jaxbObjectFactory;
  private WLMMetrics jaxbNode;
  private JAXBContext jaxbContext;

  public Metrics( WLMMetrics node, ObjectFactory of, JAXBContext ctxt ) {
	jaxbNode = node;
	jaxbObjectFactory = of;
	jaxbContext = ctxt;
  }

  /** Get the invlStart attribute.
   * @return value of invlStart Notice the value is not formatted here
   */
  public Calendar getInvlStart(){ return jaxbNode.getInvlStart(); }

  /** Get the invlStop attribute.
   * @return value of invlStop Notice the value is not formatted here
   */
  public Calendar getInvlStop(){ return jaxbNode.getInvlStop(); }


  /** Validate this metrics.
   * Throw exception if data is invalid.
   */
  public void validate() throws WLMLibException {
	// The schema stream is looked up under this property key and then passed to DOMHelper, which
	// validates the JAXB tree against it.
	InputStream is = Util.getXMLSchemaAsStream( "wlm.schema.wlmmetrics" );
	DOMHelper.validate( jaxbContext, jaxbNode, is );
  }

  /** Returns all the PCMetrics entries as an array of
   * PerformanceClassMetrics objects. The returned list is
   * sorted by rank first and name second.
   */
  public ArrayList<PerformanceClassMetrics> getAllPerformanceClassMetrics() {
	ArrayList<PerformanceClassMetrics> pcml = new ArrayList<PerformanceClassMetrics>();
	List ll = jaxbNode.getPCMetrics();
	TreeMap<String, PerformanceClassMetrics> pcNameRankMap = new TreeMap<String, PerformanceClassMetrics>();
	Iterator it = ll.iterator();
	while (it.hasNext()){
	  PCMetricsType jpcm = (PCMetricsType)it.next();
	  PerformanceClassMetrics pcm = new PerformanceClassMetrics( jpcm, jaxbContext );
	  String rank = pcm.getPerfObjectiveRank();
	  // valueOf throws IllegalArgumentException when the rank string matches no RankType constant,
	  // and throws NullPointerException when the rank is null.
	  int rankval = RankType.valueOf(rank).ordinal(); 
	  String pcName = pcm.getName();
	  // The key is the rank ordinal followed directly by the name, so the TreeMap orders by rank
	  // first and name second as strings. For example, rank ordinal 1 with name "B" gives "1B",
	  // which sorts before "2A". Ordinals of 10 or more compare as text, so "10x" sorts before
	  // "2x".
	  pcNameRankMap.put((rankval+pcName),pcm);
	  // This list is filled but never returned; the method returns only the map's values.
	  pcml.add(pcm);
	}
	
	// The returned list is a new copy, so changing it does not affect the document.
	return new ArrayList<PerformanceClassMetrics>(pcNameRankMap.values());
  }

  /** Marshal this object to destFile. */
  public void marshalToFile( File f ) throws WLMLibException {
	// The tree is formatted in place before marshalling, so this call changes the backing node as
	// well as writing it out.
	DOMHelper.formatXML( jaxbContext, jaxbNode );
	JAXBHelper.marshalToFile( jaxbContext, jaxbNode, f );
  }

  /** Converts the document to a string */
  public String marshalToString( ) throws WLMLibException {
	// As with marshalToFile, formatting happens before marshalling and changes the underlying
	// node.
	DOMHelper.formatXML( jaxbContext, jaxbNode );
	return JAXBHelper.marshalToString( jaxbContext, jaxbNode );
  }

  /** Get the document type
   */
  public WLMDocumentType getDocumentType() {
	return WLMDocumentType.Metrics;
  }


  /** Returns the underlying JAXB object backing the wrapper object.
   */
  public WLMMetrics getRootNode() {
	return jaxbNode;
  }
}
