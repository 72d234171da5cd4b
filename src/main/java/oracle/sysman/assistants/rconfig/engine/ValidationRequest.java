package oracle.sysman.assistants.rconfig.engine;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroupResult;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 *  This is the request class that runs validation group checks for RConfig Engine
 *
 */

public class ValidationRequest extends Request implements ConfigElement {


 //response of the request
private ValidationResponse response = null;

//possible error at request level
private String error = null;

//continue on error flag
protected boolean continueOnError = false;


public ValidationRequest()
{
   // Every step created by this request gets this name through getName().
   super("RConfigValidation");
}

public ConfigElement startChild(String uri, String localName,
        String tagName,  Attributes atts, String chars) {
 Trace.out("localName"+localName);

  // Any other element adds no step and returns the current _step, which is null before the first
  // ValidationGroupCheck.
  if (localName.equals("ValidationGroupCheck"))
    {
    ValidationStep validationStep = null;
    String validationName = atts.getValue("validationGroupName");
    String validationGroupClass = atts.getValue("validationGroupClass");
    String validationStepClassname = atts.getValue("validationStepClass");
    String ignoreWarnings =atts.getValue("ignoreWarnings");
    String fixup = atts.getValue("fixup");
    // This local value shadows the field of the same name; it is applied to the step only, not to
    // the request.
    String continueOnError = atts.getValue("continueOnError");

    //if we have a custom validation step specified for this
    //validation, then we shall instantiate that class. else use
    //default validation step class
    if((validationStepClassname!=null) && !validationStepClassname.trim().equals(""))
    {
      Class[] ctorArgs = new Class[1];
      ctorArgs[0] = String.class;

      Constructor cons;
      try{
          // A custom class must be a ValidationStep with a public constructor that takes the
          // request name as its only String argument.
          cons =  Class.forName(validationStepClassname).getConstructor(ctorArgs);
          validationStep = (ValidationStep)cons.newInstance(new Object[] { getName() });
      }
       catch(Exception e){ Trace.out("error in instantiating custom Validationstep. "+e.toString());
         throw new RuntimeException("error in instantiating custom ValidationStep " + validationStepClassname, e);}
    }
    else
        validationStep = new ValidationStep(getName());

    validationStep.setValidationName(validationName);
    validationStep.setValidationGroupClass(validationGroupClass);
    // Boolean.valueOf gives false for null or any text other than "true" in any case, so fixup
    // defaults to false.
    validationStep.setFixup(Boolean.valueOf(fixup)); ///set fixup with default value
    if((ignoreWarnings!=null) && !ignoreWarnings.trim().equals(""))
        validationStep.setIgnoreWarnings(Boolean.valueOf(ignoreWarnings));
    if((fixup!=null) && !fixup.trim().equals(""))
        validationStep.setFixup(Boolean.valueOf(fixup));
    if((continueOnError!=null) && !continueOnError.trim().equals(""))
        validationStep.setContinueOnError(Boolean.valueOf(continueOnError));

    _step = validationStep;
    _steps.add(_step);
  }
    return _step;
}

/**
 * Runs the validation steps. Exceptions are caught and recorded as the
 * request error. If a step does not succeed, this returns false and
 * execute exits.
 * @param bThrowException passed on to each step's execute.
 * @return whether this was a success.
 */
public boolean execute(boolean bThrowException)throws RConfigException
  {
  boolean retVal = true;
  String errMsg = "\nOperation Failed. Refer logs at " + Trace.getTraceFile();
  errMsg += " for more details.\n";

  try
  {


    List steps = (List)getSteps();
    Iterator iter = steps.iterator();
    while (iter.hasNext())
    {
      ValidationStep step = (ValidationStep)iter.next();
      /*
       * If one of the validation returns false, execution should fail.
       * We cannot continue further.
       */
      String result = step.execute(bThrowException);
      // A step whose execute does not return SUCCESS, including one that recorded an exception,
      // stops the run and makes the request fail.
      if (!result.equalsIgnoreCase(Step.SUCCESS))
      {
          retVal=false;
          break;
      }

      /*
       * If one of the validation fails, stop running further validations,
       * unless continue on error is set to true
       */
      ValidationTaskGroupResult groupResult = step.getValidationGroupResult();
      Trace.out("ValidationGroupClass: "+step.getValidationGroupClass()+ " ValidationName: "+step.getValidationName());
      Trace.out("ValidationGroupResult: "+groupResult.getStatus()) ;
      // A group status of FAILED_ERROR or FAILED_FATAL stops further groups but leaves retVal
      // true; the request still counts as a success.
      if (!continueOnError && ((groupResult.getStatus().equalsIgnoreCase("FAILED_ERROR")) || (groupResult.getStatus().equalsIgnoreCase("FAILED_FATAL"))))
      {
          break;
      }
    }
  }
  catch(RConfigException rce)
  {

    /**
     * RConfigExceptions are recorded as the request error
     */
        String message = rce.getMessage();
        // The log hint is added only when the exception has no message, unlike the general case
        // below.
        if ((message==null) || message.trim().equals(""))
            message=rce.toString() + errMsg;
        error=message;
        retVal = false;
  }
  catch(Exception e)
  {
    /**
     * All other exceptions are recorded as the request error
     */
    String message = e.getMessage();
    if ((message==null) || message.trim().equals(""))
        message = e.toString() + errMsg;
    else
        message = message  + errMsg;
    error = message;
    retVal = false;
  }

  return retVal;
  }

public String toXML()
{
    /* We need to build a Document that needs to hold all the ValidationErrors
     * for each ValidationStep run
     */
    try
    {
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder  builder =  dfactory.newDocumentBuilder();
        Document document = builder.newDocument();

        //Create a RConfig element under which all Validation Errors could be nested
        Element rconfigRoot =
            XMLHelper.createElement(document, "RConfig", null);

        rconfigRoot.setAttribute("version", RConfigEngine.getVersion());

        //create response with xml
        if((error!=null) && !error.trim().equals(""))
            response = new ValidationResponse(Step.EXCEPTION, error, getSteps());
        else
            response = new ValidationResponse(Step.SUCCESS, error, getSteps());
        // Returns an empty string if building the document or serializing it fails.
        return response.toXML(document,rconfigRoot, false);
    }
    catch(Exception e)
    {
        Trace.out("ValidationRequest: Error in toXML():"+e.toString());
        return "";
    }
}

public String toText()
{
    /* We need to build a Document that needs to hold all the ValidationErrors
     * for each ValidationStep run
     */
    try
    {
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = dfactory.newDocumentBuilder();
        Document document = builder.newDocument();

        //Create a RConfig element under which all Validation Errors could be nested
        Element rconfigRoot =
            XMLHelper.createElement(document,"RConfig", null);
        rconfigRoot.setAttribute("version", RConfigEngine.getVersion());

        //create response with xml
        if((error!=null) && !error.trim().equals(""))
            response = new ValidationResponse(Step.EXCEPTION, error, getSteps());
        else
            response = new ValidationResponse(Step.SUCCESS, error, getSteps());
        // Text output is the same XML, serialized with indentation switched on.
        return response.toXML(document,rconfigRoot, true);
    }
    catch(Exception e)
    {
        Trace.out("ValidationRequet: Error in toText():"+e.toString());
        return "";
    }
}

/**
 * Does nothing, since no data is supplied for this element.
 * @param uri
 * @param localName
 * @param name
 * @param chars character data within this tag
 */
public void endChild(String uri, String localName, String name, String chars)
{
    ;
}

public void setContinueOnError(boolean continueOnError)
{
    this.continueOnError = continueOnError;
}

}
