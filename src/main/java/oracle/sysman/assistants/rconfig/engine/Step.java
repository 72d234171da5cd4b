package oracle.sysman.assistants.rconfig.engine;

import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

import org.xml.sax.Attributes;

/**
 *    This is the abstract base class for defining methods to serve
 *   whenever execution is called on a configuration step
 *
 */
public abstract class Step implements ConfigElement
{
  protected Response _response             = null;
  protected boolean _isParsed              = false;

  protected LinkedList _executionDetails   = null;
  protected String      _requester          = null;

 /**
  * Indicates successful execution of the step.
  */
  public static String SUCCESS               = "Operation Succeeded";
  /**
   * Indicates failure during execution of the step.
   */
  public static String FAILURE               = "Operation Failed";
  /**
   * Indicates that the step has thrown a checked exception.
   */
  public static String EXCEPTION             = "Got Exception";
  /**
   * Indicates an unknown failure.
   */
  public static String UNKNOWN_FAILURE       = "Unknown Failure";
  /**
   * Indicates if the step does not return anything.
   */
  public static String NO_RETURN_VALUE       = "There is no return value for this step";

  public static String PREREQ_MODE_YES = "YES";
  public static String PREREQ_MODE_NO = "NO";
  public static String PREREQ_MODE_ONLY = "ONLY";
  protected String _requestName              = null;
  protected String _strLog                   = "";
  protected String prereqMode                = PREREQ_MODE_NO;

  protected Step(String requestName)
  {
    _requestName=requestName; 
  }

  /**
   * Returns null, indicating that there are no sub-elements for this element.
   * @param qName
   * @param atts element attributes
   * @param chars character data within this tag
   * @return null, since a step has no sub-elements.
   */
  public ConfigElement startChild(String uri, String localName,
		  String qName,  Attributes atts, String chars) {
    return null;
  }

  /**
   * @return whether this element has completed parsing.
   */
  protected boolean isParsed()
        { return _isParsed; }

  protected void setParsed(boolean parse)
        { _isParsed = parse; }

  public void endChild(String uri, String localName, String name, String chars)
  {
  }

  /**
   * Return each step as an xml element.
   */
  public String toXML()
  {
    // if this step is defined in prereq mode as ONLY, then just return.
    if (prereqMode != null && prereqMode.equals(PREREQ_MODE_ONLY))
      return "";

    // The step element name is the class name with its package prefix removed, e.g. a step class
    // pkg.AddNode gives the element AddNode.
    StringBuffer buf = new StringBuffer(8192);

    String stepName = this.getClass().getName().replaceFirst(this.getClass().getPackage().getName()+".","");

    buf.append("    " + XMLHelper.createStartNode(stepName));
    // _response is only set by execute, so toXML must not be called before execute has run.
    buf.append(_response.toXML());

    // A return value is written only on success; failed steps carry their details in the response
    // alone.
    if(_response.getResult().equals(SUCCESS))
    {
      try{
        String retVal = returnValueInXML();

        if (retVal != null)
        {
          buf.append("      <ReturnValue type=\"object\">\n");
          buf.append(retVal);
          buf.append("     " + XMLHelper.createEndNode("ReturnValue"));
        }
      }
      catch(Exception e)
      {
        // A failure in returnValueInXML is written into the output as an exception return value
        // instead of being thrown out of toXML.
        Trace.out(e);

        buf.append("      <ReturnValue type=\"exception\">\n");
        buf.append("        " + e.getMessage() + _strLog + "\n");
        buf.append("      " + XMLHelper.createEndNode("ReturnValue"));
      }
    }
    buf.append("    " + XMLHelper.createEndNode(stepName));

    return buf.toString();
  }

  /**
   * Return each step as a text.
   */
  public String toText()
  {
    // if this step is defined in prereq mode as ONLY, then just return.
    if (prereqMode != null && prereqMode.equals(PREREQ_MODE_ONLY))
      return "";

    StringBuffer buf = new StringBuffer(8192);

    Trace.out("Inside toText()");

    buf.append(_response.getResult() + ". ");
    Trace.out("response.getResult()="+_response.getResult());

    // As in toXML, the return value text is added only when the step succeeded.
    if(_response.getResult().equals(SUCCESS))
    {
      try
      {
        Trace.out("Calling returnValueInText");
        buf.append(returnValueInText());
      }
      catch(Exception e)
      {
        Trace.out(e);

        buf.append(e.getMessage() + _strLog + "\n");
      }
    }

    return buf.toString().trim();
  }


  /**
   * @throws RConfigException if the step fails and bAsyncJob is set
   * @param bAsyncJob whether an exception is to be thrown instead of recorded in the response.
   * @return the result of the step.
   */
  public String execute(boolean bAsyncJob) throws RConfigException
  {
    // The log hint is built before running so it can be added to any exception message, whether it
    // is thrown or recorded.
    _strLog = "\nOperation Failed. Refer logs at " + Trace.getTraceFile();
    _strLog += " for more details.\n";

    try
    {
      List warnings = new LinkedList();
      String resultString = null;
      String prereqCheckResult =null;
      // run prereqs only for following premode values
      if (prereqMode !=null && !prereqMode.equals(PREREQ_MODE_NO) )
      {
        if (prereqMode.equals(PREREQ_MODE_YES))
        {
          // run the step only if prereqs are run successfully.
          prereqCheckResult = runPrereqs();
          // If the prereqs do not return SUCCESS, runStep is skipped and resultString stays null.
          if (prereqCheckResult.equals(SUCCESS))
          {
            resultString = runStep(warnings);
          }
        }
        else if (prereqMode.equals(PREREQ_MODE_ONLY))
        {
          // just run prereqs.
          prereqCheckResult = runPrereqs();
        }
      }
      else
      {
        // run the step, ignoring prereqs.
        resultString = runStep(warnings);
      }

      Trace.out("STEP prereq result="+prereqCheckResult);
      Trace.out("STEP Result="+resultString);
      // ONLY mode is always reported as SUCCESS; a failed prereq check in YES mode is reported
      // with the prereq result, otherwise the step's own result is reported.
      if (PREREQ_MODE_ONLY.equals(prereqMode))
        _response = new Response(SUCCESS, warnings, _executionDetails);
      else if (prereqCheckResult != null && !prereqCheckResult.equals(SUCCESS))
        _response = new Response(prereqCheckResult, warnings, _executionDetails);
      else
        _response = new Response(resultString, warnings, _executionDetails);
    }
    catch(Exception e)
    {
      Trace.out(e);

      // When bAsyncJob is set the exception goes to the caller and _response keeps its previous
      // value.
      if(bAsyncJob)
      {
        throw new RConfigException(e.getMessage() + _strLog, e);
      }
      _response = new Response(EXCEPTION, e.getMessage() + _strLog, null, _executionDetails);
    }

    Trace.out("Returning result:"+_response.getResult());
    return _response.getResult();
  }

  // dummy prereq
  // This method is implemented in step as default.
  // This code will be overridden by those steps who implement prereqs.
  protected String runPrereqs() throws Exception
  {
    // The default has no prereqs and passes, so YES mode behaves like NO mode unless a subclass
    // overrides this.
    return SUCCESS;
  }
  /**
   * @return the result of the step.
   */
  protected abstract String runStep(List warnings) throws Exception;

  /**
   * @return the return value represented as XML. Note that all exceptions are
   *  expected to be and are handled by the calling function and hence inorder
   *  to save labour, the calling routine does not need to handle this exception.
   */
  protected abstract String returnValueInXML() throws Exception;

  void cleanup() throws InvalidConfigurationException
  {
  }

  /**
   * @return the return value represented as text.
   */
  protected String returnValueInText() throws Exception
  {
    return "";
  }

  public void setRequester(String requester)
  {
    _requester = requester;
  }

  public void setPrereqMode(String prereqMode)
  {
    // Accepts any string; a value other than YES or ONLY, or null, runs the step without prereqs.
    this.prereqMode = prereqMode;
  }
}
