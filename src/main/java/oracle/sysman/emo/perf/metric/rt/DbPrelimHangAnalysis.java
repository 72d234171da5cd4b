/*
 * Runs the hanganalysis metric for a database target through the agent's TMClient, parses the XML
 * text in the first value of the result into a DOM Document, and collects the id attribute of
 * every session element. getData calls queryHangAnalysisData, which calls parseHangAnalData and
 * decodeDelimiters; it then calls extractSessionIdList and hands the ids to the
 * PrelimMetricCollectorTarget for the session detail collection. The static helpers need only the
 * context or result passed to them. They share one XPath expression, compiled at class load.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is used to process Hang Analysis details for preliminary data collection.
 */
public class DbPrelimHangAnalysis extends MetricCached
{
    private TMClient m_clnt = null;
    private String m_targetName;
    private String m_targetType;
    private static Logger s_log = (Logger)Logger.getLogger(DbPrelimHangAnalysis.class);
    /** XPath to the session elements */
    private static String _SESSION_ELEMENTS_XPATH = "/hanganalysis_data/session_details/session";

    private static String _ID_ATT  = "id";

    /**
     * Compiled once in the static block and shared by every call; if compilation fails, the error
     * is logged and this field stays null.
     */
    private static XPathExpression sessElementsXpathExpr;

    private static XPath xPath;

    static
    {
        try
        {
        xPath = XPathFactory.newInstance().newXPath();
        sessElementsXpathExpr = xPath.compile(_SESSION_ELEMENTS_XPATH);
        }
        catch (XPathExpressionException e)
        {
     	    s_log.severe("Error while compiling Xpath expression",e);
        }
    }



	/**
	 * synchronized, so two calls on one instance do not interleave their writes to the m_ fields
	 * and the stored result.
	 */
	@Override
	protected synchronized MetricResult getData(Date collectionDate, Object clientContext) throws Exception
	{
		MetricResult res = null;

        // A null context gives null, and a context of another type skips collection and also
        // returns null.
        if (clientContext == null)
  	   	return null;

		if(clientContext instanceof EmergPerfDataCollCtxt)
		{
			EmergPerfDataCollCtxt context = (EmergPerfDataCollCtxt)clientContext;

			m_targetName = context.getTargetName();
			m_targetType = context.getTargetType();

			m_clnt = context.getTMClient();


			// res carries the parsed Document as its data object, not as value rows.
			res = queryHangAnalysisData(context);

            ArrayList<String> sessionIdList = extractSessionIdList(res);
            //Hand the session ids collected here to the collector target for the session details collection.
            PrelimSessDetailSubMetric subMetric = (PrelimSessDetailSubMetric)getCollectorThread().getThreadState(PrelimSessDetailSubMetric.class, collectionDate,false);
		       PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget)getCollectorThread().getTarget();
		       target.setHangAnalSessIdList(sessionIdList);
            setMetricResult(res);

    }

		return res;

	}

	public static MetricResult queryHangAnalysisData(EmergPerfDataCollCtxt context) throws Exception
	{
		MetricResult res = null;
		MetricQuery metQuery = null;

		TMClient clnt;
		String targetName;
		String targetType;

		clnt = context.getTMClient();
		targetName = context.getTargetName();
		targetType = context.getTargetType();

			// The metric is addressed by target type, target name and the metric name
			// hanganalysis.
			MetricID metricId = MetricID.generateID(TargetID.generateID(targetType , targetName),
					"hanganalysis");

			TMMetricInput input = new TMMetricInput();
			String propName = "SYSDBAUserName";
			input.setUserPropertyValue(propName,
					new TMPropertyValue(context.getSYSDBAUserName(),true));

			propName = "SYSDBAPassword";
			input.setUserPropertyValue(propName,
					new TMPropertyValue(context.getSYSDBAPassword(),true));

			// The analysis area from the context is passed unchanged and, unlike the credentials,
			// is wrapped without the extra flag.
			propName = "analysisAreaOption";
			input.setUserPropertyValue(propName,
					new TMPropertyValue(context.getAnalysisArea()));

			if (VersionUtil.compareVersion(context.getDbVersion(),"10.2.0.5") == 0)
			{
				propName = "usePrelim";
				input.setUserPropertyValue(propName,
						new TMPropertyValue("false"));
			}

			TMCollectionResult  tmRes =  clnt.getMetricCollectionResult(metricId,input,false);

			// Only the parsed Document is kept. The returned MetricResult has no value rows, and
			// its data object is null when parsing failed.
			Document doc = parseHangAnalData(new MetricResult(tmRes));
			res =  new MetricResult();
			res.setDataObject(doc);

		return res;		

	}

	public static ArrayList<String> extractSessionIdList(MetricResult res) throws Exception
	{
        ArrayList<String> sessionIdList = new ArrayList<String>();

			// The data object must be a Document, and any other type throws ClassCastException.
			Document resDoc = (Document)res.getDataObject();

			if (resDoc != null)
			{

			NodeList sessionNodeList = (NodeList)sessElementsXpathExpr.evaluate(resDoc,XPathConstants.NODESET);

			if((sessionNodeList != null) || (sessionNodeList.getLength() > 0))
			{
                for (int i=0;i<sessionNodeList.getLength();i++)
			   	{
					Element sess = (Element)sessionNodeList.item(i);

					// DOM getAttribute returns an empty string when id is absent, so such a
					// session adds "" to the list.
					String id = sess.getAttribute(_ID_ATT);

					sessionIdList.add(id);

		 		}

		   }
		}
		else
		{
			// A null document yields an empty list.
			s_log.finer("HangAnalysis metric -- doc is null");
		}
            return sessionIdList;

	}


	public static Document parseHangAnalData(MetricResult res)
	{
		  DocumentBuilderFactory factory = null;
		  DocumentBuilder parser = null;
		  String hanganalysisDoc = null;
		  Document doc = null;

		  // Expects at least one row, since Vector.elementAt throws when there are none.
		  Vector rows = res.getValueRows();
		  //the document is the first value of the first row
		  hanganalysisDoc = ((ValueRow) rows.elementAt(0)).getValue(0);

		   //decode delimiters
		   if(hanganalysisDoc != null)
		   {

			   // The pipe characters are restored before the XML text is parsed.
			   hanganalysisDoc = decodeDelimiters(hanganalysisDoc);


			 try
			 {
			  factory = DocumentBuilderFactory.newInstance();
			  // do not resolve external entities
			  try
			  {
			   // If the factory rejects these features, the failure is logged and parsing goes on
			   // with the factory's defaults.
			   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			  } catch (ParserConfigurationException fe)
			  {
			   s_log.fine("Could not disable external entities while parsing hanganalysis result");
			  }
			  parser = factory.newDocumentBuilder();
			  // Parse errors of the three kinds caught below are logged at fine level and leave
			  // doc null.
			  doc = parser.parse(new InputSource( new StringReader(hanganalysisDoc)));
			 } catch (SAXException se)
	             {
	                s_log.fine(" Hanganalysis metric result is not well-formed.");
	             } catch (IOException ioe)
	             {
	                 s_log.fine("IO Exception while parsing Hangnalysis result ");
	             } catch (ParserConfigurationException pce)
	             {
	                 s_log.fine("Could not locate a JAXP parser while parsing hanganalysis result");
	             }

		  s_log.fine("HangAnalysis doc parsed");

	 	}

	 		return doc;

	}

	 /**
	  * Replaces each _x007C_ with |, so "a_x007C_b" becomes "a|b". replaceAll reads its pattern as
	  * a regular expression, which matches literally here because it has no special characters;
	  * null input gives an empty string.
	  */
	 public static String decodeDelimiters(String encoded)
	 	 {
	 		 String decoded = "";

	 		 if(encoded !=null)
	 		 {
	 			 decoded = encoded.replaceAll("_x007C_", "|");
	 		 }

	 		 return decoded;
	 	}


}
