/*
 * Turns an RConfigInformation request into InformationStep objects, runs them in order and renders
 * the outcome as XML. startChild creates one step per InformationCheckGroup, either the default
 * InformationStep or a class named in informationStepClass, and later parser callbacks go to that
 * step. execute stops at the first step whose result is not SUCCESS and stores any exception
 * message in error. toXML and toText then build an InformationResponse whose code depends on
 * whether error is set. execute must run before rendering, or no error can appear in the output.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class InformationRequest extends Request implements ConfigElement
{

  private InformationResponse response = null;
  private String error = null;

  public InformationRequest()
  {
    super("RConfigInformation");
  }

   /**
   * @see oracle.sysman.assistants.rconfig.parser.ConfigElement#startChild(String, String, String, Attributes, String)
   */
  public ConfigElement startChild(String uri, String localName, String qName,
                                  Attributes attributes, String cchData)
  {
    Trace.out("localName" + localName);
    // The group name is read for every element, but it is applied only when an
    // InformationCheckGroup creates a step.
    String infoGroupName = attributes.getValue("informationGroupName");
    if( localName.equals("InformationCheckGroup") )
    {
      InformationStep infoStep = null;
      String infoStepClassname = attributes.getValue("informationStepClass");
      // A class named in the attribute must have a public constructor taking a single String. If
      // creating it fails, that is logged and the request is refused.
      if( infoStepClassname != null && !infoStepClassname.trim().equals("") )
      {
        Class ctorArgs[] = new Class[1];
        ctorArgs[0] = String.class;

        try
        {
          // Reflection calls the String constructor with this request's name. A class that is not
          // an InformationStep fails the cast and reaches the same catch.
          infoStep = (InformationStep) Class.forName(infoStepClassname).getConstructor(ctorArgs).newInstance(getName());
        }
        catch(Exception e)
        {
          Trace.out("error in instantiating custom InformationStep. " + e.toString());
          throw new RuntimeException("error in instantiating custom InformationStep " + infoStepClassname, e);
        }
      }
      else
      {
        infoStep = new InformationStep(getName());
      }
      infoStep.setInformationGroupName(infoGroupName);
      _step = infoStep;

      _steps.add(_step);
    }

    // For other elements it returns the current step, so nested InformationIDs, Param and
    // CustomOptions elements are delivered to the step created last.
    return _step;
  }

  /**
   * @see oracle.sysman.assistants.rconfig.parser.ConfigElement#endChild(String, String, String, String)
   */
  public void endChild(String uri, String localName, String name, String chData)
  {
  }

   /**
   * execute
   * @param bAsyncJob boolean
   * @throws RConfigException
   * @return boolean
   */
  public boolean execute(boolean bAsyncJob) throws RConfigException
  {
    // An empty step list leaves this true, so a request with no groups counts as successful.
    boolean retVal = true;

    String errMsg = "\nOperation Failed. Refer logs at " + oracle.ops.mgmt.trace.Trace.getTraceFile();
    errMsg += " for more details.\n";

    try
    {
      String result;
      List steps = getSteps();
      Iterator iter = steps.iterator();
      while (iter.hasNext())
      {
        Step step = (Step) iter.next();
        result = step.execute(bAsyncJob);
        // The comparison ignores case. A null result throws NullPointerException, which the
        // generic catch below turns into an error message.
        if (!result.equalsIgnoreCase(Step.SUCCESS))
        {
          retVal = false;
          break;
        }
      }
    }
    catch(RConfigException rce)
    {
      // A non-empty RConfigException message is kept as it is, because InformationStep.execute
      // already appends the log hint. Only a blank message is replaced by toString() plus the
      // hint.
      String message = rce.getMessage();
      if (message == null || message.trim().equals(""))
        message = rce.toString() + errMsg;
      error = message;
      retVal = false;
    }
    catch(Exception e)
    {
      // Other exceptions always get the log hint appended, after their message or after toString()
      // when the message is blank.
      String message = e.getMessage();
      if (message != null && !message.trim().equals(""))
        message += errMsg;
      else
        message = e.toString() + errMsg;
      error = message;
      retVal = false;
    }
    return retVal;
  }

  /**
   * @see oracle.sysman.assistants.rconfig.engine.Request#toXML()
   */
  public String toXML()
  {
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();

      DocumentBuilder builder = dfactory.newDocumentBuilder();

      Document document = builder.newDocument();

      Element rconfigRoot = XMLHelper.createElement(document, "RConfig", null);

      rconfigRoot.setAttribute("version", RConfigEngine.getVersion());

      // An error that is null or only whitespace counts as no error, which gives result code 0.
      if(error != null && !error.trim().equals(""))
      {
      this.response = new InformationResponse(Step.EXCEPTION, error, getSteps());
      }
      else
      {
        this.response = new InformationResponse(Step.SUCCESS, error, getSteps());
      }

      // Each call builds a new document and replaces response. It passes false, so the output is
      // not indented. Any failure is traced and an empty string is returned.
      return this.response.toXML(document, rconfigRoot, false);
    }
    catch(Exception e)
    {
      Trace.out("InformationRequest: Error in toXML():" + e.toString());
    }
    return "";
  }

  public String toText()
  {
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();

      DocumentBuilder builder = dfactory.newDocumentBuilder();

      Document document = builder.newDocument();

      Element rconfigRoot = XMLHelper.createElement(document, "RConfig", null);

      rconfigRoot.setAttribute("version", RConfigEngine.getVersion());

      if (error != null && !error.trim().equals(""))
      {
        this.response = new InformationResponse(Step.EXCEPTION, error, this.getSteps());
      }
      else
      {
        this.response = new InformationResponse(Step.SUCCESS, error, this.getSteps());
      }

      // Same as toXML except that it passes true, so the serialized XML is indented.
      return this.response.toXML(document, rconfigRoot, true);
    }
    catch(Exception e)
    {
      Trace.out("InformationRequest: Error in toText():" + e.toString());
    }
    return "";
  }
}
