/*
 * Rewrites a hang-analysis DOM so that each session element's attributes become att_ref child
 * elements, each carrying a numeric ref id and the original value as val. It then serializes the
 * document and, separately, a metadata block that maps those ids back to attribute names. The
 * name-to-id map is one static HashMap shared by all instances and calls. Each transform seeds
 * sid, serial_no and inst_id with ids 1 to 3, and any new name gets the current maximum plus one.
 * outputXML writes the data before the metadata, so the metadata lists every id that the transform
 * just assigned.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class EmergPerfHangAnalyzeBean {
    
    /**
     * Keeps the page bean and compiles the session XPath; a compile error is only logged, which
     * leaves sessElemsXpathExpr null.
     */
    public EmergPerfHangAnalyzeBean(EmergPerfPageBean pageBean) {
        m_perfBean = pageBean;
        try {
            xPath =  XPathFactory.newInstance().newXPath();
            sessElemsXpathExpr = xPath.compile(_SESSION_ELEMS_XPATH);
        }
        catch (XPathExpressionException e) {
            s_log.severe("Error while compiling Xpath expression", e);
        }
    }
    
    /**
     * Document later written by outputXML; if it is null, outputXML emits an empty
     * hanganalysis_data element.
     */
    public void setHangAnalDocument(Document hangAnalDoc) {
        this.hangAnalDoc = hangAnalDoc;
    }
    
    public void outputXML(StringBuffer sb) {
            // Data must come first, because the transform assigns the ids that the metadata then
            // lists.
            outputXMLData(sb, hangAnalDoc);
            outputXMLMetadata(sb);
    }
    
    /**
     * Synchronized on the class, as is the two-argument outputXMLMetadata, so updates and reads of
     * the shared static map do not interleave between these two methods.
     */
    public static synchronized void transformHangAnalysisData(Document hangAnalDoc) {
        /*
         * Get the "session" elements present under "session_details"
         */
        NodeList sessNodeList = null;
        XPath xPath =  XPathFactory.newInstance().newXPath();
        try
        {
            XPathExpression sessElemsXpathExpr = xPath.compile(_SESSION_ELEMS_XPATH);   
            // Selects every session under hanganalysis_data/session_details; an evaluation error
            // is logged and leaves the list null.
            sessNodeList = (NodeList)sessElemsXpathExpr.evaluate(hangAnalDoc, XPathConstants.NODESET);
        } catch (Exception e) {
                s_log.severe("Exception while evaluating xpath for session nodes", e);
            }   

        if (sessNodeList == null || sessNodeList.getLength() == 0) {
            hangAnalDoc = null;
        }
        int id = -1;
        
        //initialize the id's
        attNameIdMap.put(_SID, new Integer(1));
        attNameIdMap.put(_SERIAL_NO, new Integer(2));
        attNameIdMap.put(_INSTID, new Integer(3));
        
        //skip the "id" attribute as it is an internal one.
        for (int i=0; i < sessNodeList.getLength(); i++) {
            //for each session
            Element sessElem = (Element)sessNodeList.item(i);
            NamedNodeMap sessAttList = sessElem.getAttributes();

            // Names are collected and removed only after the loop, because NamedNodeMap is live
            // and removing attributes during the scan would shift the indices being read.
            String[] attNames = new String[sessAttList.getLength()];
            int attrCntr = 0;
            for (int j= 0; j < sessAttList.getLength(); j++) {
                //for each session attribute
                //create ref and val elements id and add as child
                //element  - <att_ref ref="0" val="..."/>
                Attr attr = (Attr)sessAttList.item(j);
                String attName = attr.getName();
                String attVal = attr.getValue();
                
                // The id attribute stays on the session element and gets no att_ref child.
                if (attName.equals(_ID_ATT)) {
                    //skip
                } else {
                       
                    NodeList attNodeList = null;
                    try
                    {
                        //Does this attribute already exist?
                        id  = _getAttributeId(attName, attNameIdMap);
                        // Searches for an existing att_ref child with this ref, so that
                        // transforming the same document again updates the child instead of adding
                        // a duplicate; e.g. a new name "event" gets id 4 and the query becomes
                        // att_ref[@ref='4'].
                        XPathExpression attElemsXpathExpr = xPath.compile(_ATT_REF_ELE + "[@" + _REF_ATT + "=\'" + id + "\']");
                            attNodeList = (NodeList)attElemsXpathExpr.evaluate(sessElem, XPathConstants.NODESET);   
                        } catch (Exception e) {
                            s_log.severe("Exception while evaluating xpath for session nodes", e);
                        }

                    attNames[attrCntr] = attName;
                   
                    Element attRefEle = null;
                    //Already existing?
                    if (attNodeList != null && attNodeList.getLength() != 0) {
                            attRefEle = (Element)attNodeList.item(0);   
                        } else {
                            attRefEle = hangAnalDoc.createElement(_ATT_REF_ELE);
                            sessElem.appendChild(attRefEle);
                        }

                        //Add the ref att
                        id  = _getAttributeId(attName, attNameIdMap);
                        // This second lookup returns the same id as above, since the name is
                        // already stored in the map.
                        attRefEle.setAttribute(_REF_ATT, "" + id);

                        //Finally add the val att
                        attRefEle.setAttribute(_VAL_ATT, attVal);                   
                        // Counts only the copied attributes, so attNames is filled from index 0
                        // and the removal loop reads just those entries.
                        attrCntr++;

                    }   
            }
            //Remove the original attributes
            for (int j= 0; j < attrCntr; j++) {
                sessElem.removeAttribute(attNames[j]);
            }
        }
    }
    
 /**
  * Transforms the document in place, then copies the whole DOM to text with an identity
  * Transformer; a transform error is logged and whatever was written is still appended. Returns
  * the shared static map itself, not a copy.
  */
 public static HashMap<String, Integer> outputXMLData(StringBuffer sb, Document hangAnalDoc) {
        if (hangAnalDoc == null) {
            sb.append("<" + _HANGANAL_DATA_ELEM + ">" + "</" + _HANGANAL_DATA_ELEM + ">");
            return null;
        }
        transformHangAnalysisData(hangAnalDoc);
        //Now output
        StringWriter swriter = new StringWriter();
        StreamResult result = new StreamResult(swriter);
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(hangAnalDoc);
            transformer.transform(source, result);
            
        } catch (Exception e) {
                 s_log.severe(e.getMessage(), e);
        }

        sb.append(swriter.getBuffer());
        return attNameIdMap;
    }
    
    public static void outputXMLMetadata(StringBuffer buff) {
        // Uses the shared static map filled by earlier transforms.
        outputXMLMetadata(buff, attNameIdMap);
    }

    /**
     * A null map yields an empty hanganalysis_metadata element; each entry looks like <att id='4'
     * name='event' />, in HashMap iteration order rather than id order.
     */
    public static synchronized void outputXMLMetadata(StringBuffer buff, HashMap<String, Integer> attNameIdMap) {
        buff.append("<" + _HANGANAL_METDATA_ELEM + ">");    
        if (attNameIdMap != null) {
            buff.append("<" + _ATT_INFO_ELE + ">");
            for (Iterator iter = attNameIdMap.keySet().iterator(); iter.hasNext();) {
                String attName = (String)iter.next();
                Integer id = (Integer)attNameIdMap.get(attName);
                //Append to the buffer
                buff.append("<" + _ATT_ELE + " " + _ID_ATT + "='" + id.toString() + "' " + _NAME_ATT + "='" + 
                    attName + "' />");
            }
            buff.append("</" + _ATT_INFO_ELE + ">");
        }
        buff.append("</" + _HANGANAL_METDATA_ELEM + ">");
    }

    /**
     * Names are lower-cased, so "SID" and "sid" share one id; a new name gets the largest id so
     * far plus one after a scan of all values, e.g. with {sid=1, serial_no=2, inst_id=3}, "Event"
     * is stored as "event" with id 4, and on an empty map the first id is 0.
     */
    private static int _getAttributeId(String attName, HashMap<String, Integer> attNameIdMap) {
        //Need to maintain id generation for the hashmap
        Integer id = (Integer)attNameIdMap.get(attName.toLowerCase());
        if (id == null) {
            //Never used before
            int maxId = -1; //start id will be 0

            for (String key : attNameIdMap.keySet()) {
                int val = (attNameIdMap.get(key)).intValue();
                maxId = (val > maxId) ? val : maxId;

            }
            maxId = maxId + 1;
            id = new Integer(maxId);
            attNameIdMap.put(attName.toLowerCase(), id);
        }
        return id.intValue();
    }
    
    
    /**
     * Static and shared across every bean and request; it only grows, so an id stays tied to its
     * name for the life of the class.
     */
    public static HashMap<String, Integer> attNameIdMap = new HashMap<String, Integer>();
    public static HashMap<String, String> attNameNLSIdMap = new HashMap<String, String>();
    private static final String _ATT_ELE = "att";
    private static final String _ATT_REF_ELE = "att_ref";
    private static final String _ATT_INFO_ELE = "att_info";
    private static final String _NAME_ATT = "name";
    private static final String _REF_ATT = "ref";
    private static final String _VAL_ATT = "val";
    private static final String _ID_ATT = "id";
    private static final String _HANGANAL_METDATA_ELEM = "hanganal_metadata";
    private static final String _HANGANAL_DATA_ELEM = "hanganalysis_data";
    private static final String _SID = "sid";
    private static final String _SERIAL_NO = "serial_no"; //SERIAL# column
    private static final String _INSTID = "inst_id";
    
    private static Logger s_log = Logger.getLogger(EmergPerfHangAnalyzeBean.class);

    public void setPerfBean(EmergPerfPageBean m_perfBean) {
        this.m_perfBean = m_perfBean;
    }

    public EmergPerfPageBean getPerfBean() {
        return m_perfBean;
    }

    private EmergPerfPageBean m_perfBean;
    private XPathExpression sessElemsXpathExpr;
    private XPath xPath;

    private Document hangAnalDoc = null;
    
    /*
     * Static constants
     */
    private static final String _SESSION_ELEMS_XPATH = "/hanganalysis_data/session_details/session";
}
