/*
 * Parses a backend validation response held as XML and hands it to a list of validation steps. The
 * constructor stores the response text and the step list. parseXML builds a DOM document from that
 * text and first checks it for backend error details, throwing if any are present; otherwise it
 * passes the same document to each step along with its 1-based position. Once the steps have read
 * their results, isAllSuccess folds the group and task statuses into one pass/fail answer. The
 * setters can replace both the XML string and the step list between calls.
 */
package oracle.sysman.emo.config.validation;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ValidationResponse
{
        /**
         * Response text prepared in the constructor or replaced by setResponseXML; parseXML reads
         * it, and on any failure logs it in full.
         */
        private String responseXML = null;

        /**
         * Steps in the order they are numbered during parsing; a null list makes isAllSuccess
         * report success.
         */
        private ArrayList<ValidationStep> validationSteps = null;

        public ValidationResponse(ArrayList steps, String xml)
        {
                // The raw XML passed in is not kept; only the string returned by
                // ConfigUtil.getRConfigXMLString is stored and later parsed.
                responseXML = ConfigUtil.getRConfigXMLString(xml);
                validationSteps = steps;
        }

        /*
         * Looks for error details reported by the backend in the response.
         * If any are found, an exception carrying them is thrown to the caller.
        */
        private void parseError(Document source) throws Exception
        {
                XPath errorXpath = XPathFactory.newInstance().newXPath();
                String rconfigExceptionPath = "/RConfig/Response/ErrorDetails";
                // Evaluating to STRING yields the element's text content, or an empty string when
                // the path matches nothing, so a missing element leads into the fallback below.
                String errorDetails =
                (String)errorXpath.evaluate(rconfigExceptionPath, source.getDocumentElement(),
                                                                                                                        XPathConstants.STRING);

                // Details at the Response location that are blank or only whitespace make the
                // check fall back to the validation-result location.
                if ( errorDetails == null || errorDetails.trim().equals("") )
                {
                        rconfigExceptionPath = "/RConfig/RConfigValidationResult/ErrorDetails";
                        errorDetails = (String)errorXpath.evaluate(rconfigExceptionPath, source.getDocumentElement(),
                                        XPathConstants.STRING);
                }

                // A non-empty value becomes the message of the thrown exception, so the caller
                // sees the backend's own wording.
                if ( errorDetails != null && !errorDetails.equals("") )
                {
                        RConfigLogger.debug("ValidationResponse: parseError : " + errorDetails);
                        throw new Exception(errorDetails);
                }
                else
                {
                        RConfigLogger.debug("ValidationResponse: no parse error from backend ");
                }

        }

        public void parseXML() throws Exception
        {
                try
                {
                        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
                        // keep external entities and DTDs from being resolved, where the parser supports it
                        try
                        {
                                // Each setFeature call may throw if unsupported; the first failure
                                // skips the remaining calls in this block, and parsing goes on
                                // with the factory's defaults for those features.
                                dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                dfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        }
                        catch ( ParserConfigurationException ignored )
                        {
                        }
                        DocumentBuilder builder = dfactory.newDocumentBuilder();
                        Document document = builder.parse(new org.xml.sax.InputSource(new java.io.StringReader(
                                        responseXML)));
                        // Errors are checked before any step runs, so a response carrying
                        // ErrorDetails aborts parsing before any step sees the document.
                        parseError(document);
                        for ( int j = 0; j < getValidationSteps().size(); j++ )
                        {
                                ValidationStep step = (ValidationStep)getValidationSteps().get(j);
                                // Steps receive a 1-based index: the first list entry is parsed as
                                // step 1, the second as step 2, and so on.
                                step.parseDocument(document, j + 1);
                        }
                }
                catch ( javax.xml.parsers.ParserConfigurationException pe )
                {
                        // Each handler logs the failure and the whole response text, then rethrows
                        // the same exception so the caller still sees its original type.
                        RConfigLogger.debug("Caught ParserConfigurationException during parsing responseStream:" + pe);
                        RConfigLogger.debug("Dumping the rconfig ValidationResponse : " + responseXML);
                        throw pe;
                }
                catch ( org.xml.sax.SAXException se )
                {
                        RConfigLogger.debug("Caught SAXException during parsing responseStream:" + se);
                        RConfigLogger.debug("Dumping the rconfig ValidationResponse : " + responseXML);
                        throw se;
                }
                catch ( IOException io )
                {
                        RConfigLogger.debug("Caught IOException during parsing responseStream:" + io);
                        RConfigLogger.debug("Dumping the rconfig ValidationResponse : " + responseXML);
                        throw io;
                }
                catch ( Exception e )
                {
                        RConfigLogger.debug("Caught Exception during parsing responseStream:" + e);
                        RConfigLogger.debug("Dumping the rconfig ValidationResponse : " + responseXML);
                        throw e;
                }
        }

        public void setResponseXML(String responseXML)
        {
                this.responseXML = responseXML;
        }

        public String getResponseXML()
        {
                return responseXML;
        }

        public void setValidationSteps(ArrayList validationSteps)
        {
                this.validationSteps = validationSteps;
        }

        public ArrayList getValidationSteps()
        {
                return validationSteps;
        }

        /**
         * Returns true when the step list is null. A group with a non-empty status is judged on
         * that status alone and passes if it contains "success" in any case, such as "SUCCESS". A
         * group with a null or empty status instead requires every task result to have a status
         * containing "success"; a task with a null or empty status counts as a failure, and a
         * group with no tasks passes. The scan stops at the first failure.
         */
        public boolean isAllSuccess()
        {
                ArrayList results;
                ValidationResultSet result;

                boolean success = true;
                if ( validationSteps == null )
                {
                        return success;
                }

                for ( int gi = 0; gi < validationSteps.size(); gi++ )
                {
                        ValidationGroupResult group = ((ValidationStep)validationSteps.get(gi)).getGroupResult();
                        if ( group.getStatus() != null && group.getStatus().length() > 0 )
                        {
                                if ( group.getStatus().toLowerCase().indexOf("success") == -1 )
                                {
                                        success = false;
                                        break;
                                }
                        }
                        else
                        {
                                results = group.getValidationTaskResults();
                                for ( int ri = 0; ri < results.size(); ri++ )
                                {
                                        result = (ValidationResultSet)results.get(ri);
                                        if ( result.getStatus() == null || result.getStatus().length() == 0
                                                        || result.getStatus().toLowerCase().indexOf("success") == -1 )
                                        {
                                                success = false;
                                                break;
                                        }
                                }
                                // The inner break only leaves the task loop, so this second break
                                // is needed to stop scanning the remaining groups.
                                if ( success == false )
                                {
                                        break;
                                }
                        }
                }
                return success;
        }
}
