/*
 * Describes an options-check request that adds the listener port and an optional instance prefix
 * to the base step body, then reads the reply's ReturnValue into storage settings.
 * parseReturnValue fills the local storage type, the shared flags and states for the database and
 * recovery areas, and the existing recovery area. Each of these comes from a public static
 * evaluate helper that takes the document and the ReturnValue path, so the helpers can run without
 * a step instance. The getters report these fields and hold null or false until parseReturnValue
 * has run.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step that sends the listener port and instance prefix and parses the
 * local storage type, the local storage states and shared attributes for the
 * database and recovery areas, and the existing recovery area from the return value.
 */
public class OptionsCheck extends Step {

    private static final Category m_logger = Category.getInstance("em.jobs");

    /**
     * Listener port and instance prefix are copied from rconfigObj when the step is built and
     * written out by createChildren.
     */
    private String _port;

    private String _prefix;

    private String _localStorageType;

    private String _localStorageStateForDBArea;

    private String _localStorageStateForRecArea;

    private String _existingRecoveryArea;

    private String _existingDataArea;

    /**
     * Primitive flags start false and are replaced on each parse; they become true only when the
     * matching shared attribute reads true.
     */
    private boolean _isDBShared; //false by default if does not exist

    private boolean _isRecShared; //false by default if does not exist

    public static final String LOCAL_STORAGE_SHARED = "SHARED_ACROSS_NODES";

    /**
     * constructor
     */
    public OptionsCheck(RconfigObject rconfigObj, String requestName)
    {

        super(requestName, rconfigObj);
        _port = rconfigObj.getListenerPort();
        _prefix = rconfigObj.getInstancePrefix();
    }

    //-----------------------------------------------------------------------------------------------------------//
    /**
     * This method is a helper method to tell if the Local Storage is shared
     * for the DB Area.
     * 
     * @return shared attribute of LocalStorageStateForDBArea
     */

    public boolean isLocalStorageSharedForDBArea()
    {

        // Reflects the parsed shared attribute, not the state text returned by
        // getLocalStorageStateForDBArea.
        return _isDBShared;
    }

    /**
     * This method is a helper method to tell whether or not recovery is shared across
     * the nodes.
     *  
     * @return shared attribute of LocalStorageStateForRecoveryArea
     */
    public boolean isLocalStorageSharedForRecArea()
    {
        return _isRecShared;
    }

    /**
     * @return value of attribute state from query of LocalStorageStateForDBArea
     */
    public String getLocalStorageStateForDBArea()
    {
        return _localStorageStateForDBArea;
    }

    /**
     * @return value of attribute state from query of LocalStorageStateForRecoveryArea
     */
    public String getLocalStorageStateForRecArea()
    {
        return _localStorageStateForRecArea;
    }

    /**
     * getter for the localstoragetype attribute
     */
    public String getLocalStorageType()
    {
        return _localStorageType;
    }

    /**
     * getter for the ExisitingRecArea if there is an exisitng recovery_area
     */
    public String getExistingRecoveryArea()
    {
        // Null when the reply holds no usable recovery area, as normalized by
        // evaluateExistingRecoveryArea.
        return _existingRecoveryArea;
    }

    /**
     * getter for the ExistingDataArea if there is an existing datafiles destination
     */
    public String getExistingDataArea()
    {
        return _existingDataArea;
    }

    /**
     * Returns the trimmed string value of LocalStorageType under the given path; when that element
     * is absent the XPath string value is empty, so the result is an empty string.
     */
    public static String evaluateLocalStorageType(Document source, String xpReturnValue) throws XPathExpressionException
    {

        String localStorageType = null;
        String xpLStorageType = xpReturnValue + "/LocalStorageType";

        XPath xpath = XPathFactory.newInstance().newXPath();
        localStorageType = (String) xpath.evaluate(xpLStorageType, source.getDocumentElement(), XPathConstants.STRING);
        if (localStorageType != null)
        {
            localStorageType = localStorageType.trim();
        }
        RConfigLogger.debug("Parsed LocalStorageType:" + localStorageType);

        return localStorageType;
    }

    /**
     * Reads the shared attribute of LocalStorageStateForDBArea under the given path; a missing
     * element or attribute leaves the result false.
     */
    public static boolean evaluateIsDBAreaShared(Document source, String xpReturnValue) throws XPathExpressionException
    {

        boolean bDBShared = false;

        String xpLStorageStateAttr = xpReturnValue + "/LocalStorageStateForDBArea/@shared";
        XPath xpath = XPathFactory.newInstance().newXPath();
        String bDBSharedStr = (String) xpath.evaluate(xpLStorageStateAttr, source.getDocumentElement(),
                XPathConstants.STRING);
        if ( bDBSharedStr!=null ) {
            // new Boolean on a string is true only for "true" in any case, so after trimming "
            // TRUE " gives true, while "yes", "1" or a missing attribute (an empty string) gives
            // false.
            bDBShared = new Boolean(bDBSharedStr.trim());
        }
        RConfigLogger.debug("Parsed LocalStorageStateForDBArea Attribute shared:" + bDBShared);

        return bDBShared;

    }

    /**
     * Same conversion as evaluateIsDBAreaShared, applied to the shared attribute of
     * LocalStorageStateForRecoveryArea.
     */
    public static boolean evaluateIsRecAreaShared(Document source, String xpReturnValue) throws XPathExpressionException
    {

        boolean bRecShared = false;
        String xpLStorageStateAttr = xpReturnValue + "/LocalStorageStateForRecoveryArea/@shared";
        XPath xpath = XPathFactory.newInstance().newXPath();
        String bRecSharedStr = (String) xpath.evaluate(xpLStorageStateAttr, source.getDocumentElement(),
                XPathConstants.STRING);
        if ( bRecSharedStr!=null ) {
          bRecShared = new Boolean(bRecSharedStr.trim());
        }
        RConfigLogger.debug("Parsed LocalStorageStateForRecoveryArea Attribute shared:" + bRecShared);
        return bRecShared;
    }

    /**
     * The string value of an element joins the text of all its descendants, so the result is that
     * text with surrounding whitespace trimmed, or an empty string when the element is absent.
     */
    public static String evaluateLocalStorageStateForDBArea(Document source, String xpReturnValue)
            throws XPathExpressionException
    {
        String localStorageStateForDBArea = null;
        String xpLStorageState = xpReturnValue + "/LocalStorageStateForDBArea";

        XPath xpath = XPathFactory.newInstance().newXPath();
        localStorageStateForDBArea = (String) xpath.evaluate(xpLStorageState, source.getDocumentElement(),
                XPathConstants.STRING);

        if (localStorageStateForDBArea != null)
        {
            localStorageStateForDBArea = localStorageStateForDBArea.trim();
        }
        RConfigLogger.debug("Parsed LocalStorageState For DBArea:" + localStorageStateForDBArea );

        return localStorageStateForDBArea;
    }

    /**
     * Same reading as the database-area state, for LocalStorageStateForRecoveryArea.
     */
    public static String evaluateLocalStorageStateForRecArea(Document source, String xpReturnValue)
            throws XPathExpressionException
    {

        String localStorageStateForRecArea = null;
        String xpLStorageState = xpReturnValue + "/LocalStorageStateForRecoveryArea";

        XPath xpath = XPathFactory.newInstance().newXPath();
        localStorageStateForRecArea = (String) xpath.evaluate(xpLStorageState, source.getDocumentElement(),
                XPathConstants.STRING);

        if (localStorageStateForRecArea != null)
        {
            localStorageStateForRecArea = localStorageStateForRecArea.trim();
        }
        RConfigLogger.debug("Parsed LocalStorageStateForRecoveryArea:" + localStorageStateForRecArea);

        return localStorageStateForRecArea;
    }

    //-----------------------------------------------------------------------------------------------------------//
    /**
     * @return value of attribute ExistingRecoveryArea from query of ExistingRecoveryArea
     */
    public static String evaluateExistingRecoveryArea(Document source, String xpReturnValue)
            throws XPathExpressionException
    {

        String existingrecoveryArea = null;
        String xpRecoveryArea = xpReturnValue + "/ExistingRecoveryArea";

        XPath xpath = XPathFactory.newInstance().newXPath();
        existingrecoveryArea = (String) xpath.evaluate(xpRecoveryArea, source.getDocumentElement(), XPathConstants.STRING);
        if (existingrecoveryArea != null)
        {
            existingrecoveryArea = existingrecoveryArea.trim();
        }

        // Absent, blank and the literal text null all collapse to Java null, so callers need only
        // a null test; for example "  null " trims to "null" and returns null.
        if (existingrecoveryArea == null || existingrecoveryArea.length() == 0 || existingrecoveryArea.equals("null"))
        {
            existingrecoveryArea = null;
        }

        RConfigLogger.debug("Parsed ExistingRecoveryArea:" + existingrecoveryArea);

        return existingrecoveryArea;
    }

    /**
     * Each helper reads the document independently with its own XPath, so their order does not
     * matter; each call overwrites these parsed fields from the ReturnValue under _xpBase.
     */
    @Override
    protected void parseReturnValue(Document source) throws TransformerException, XPathExpressionException
    {
        String xpReturnValue = _xpBase + "/ReturnValue";

        _localStorageType = evaluateLocalStorageType(source, xpReturnValue);

        _isDBShared = evaluateIsDBAreaShared(source, xpReturnValue);
        _isRecShared = evaluateIsRecAreaShared(source, xpReturnValue);

        _localStorageStateForDBArea = evaluateLocalStorageStateForDBArea(source, xpReturnValue);

        _localStorageStateForRecArea = evaluateLocalStorageStateForRecArea(source, xpReturnValue);
        _existingRecoveryArea = evaluateExistingRecoveryArea(source, xpReturnValue);
    }

    @Override
    protected void createChildren(Document document, Element step) throws StepExecutionException
    {

        // Base step children are written first, then the Listener and prefix elements are created
        // under the same step.
        super.createChildren(document, step);

        Element listener = XMLHelper.createElement(document, "Listener", step);
        // The port goes in as a string attribute exactly as read from rconfigObj, with no numeric
        // check.
        listener.setAttribute("port", _port);
        // A null prefix leaves InstancePrefix out entirely; an empty string still creates the
        // element.
        if (_prefix != null)
        {
            Element prefix = XMLHelper.createElement(document, "InstancePrefix", step);
            XMLHelper.createTextNode(document, _prefix, prefix);
        }

    }
}
