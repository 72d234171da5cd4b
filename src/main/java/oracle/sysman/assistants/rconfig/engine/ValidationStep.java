package oracle.sysman.assistants.rconfig.engine;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.CustomData;
import oracle.sysman.assistants.common.cfgdata.DefaultCustomXML;
import oracle.sysman.assistants.common.validationfwk.FixupDetail;
import oracle.sysman.assistants.common.validationfwk.GenericInformationTaskGroup;
import oracle.sysman.assistants.common.validationfwk.ValidationMessage;
import oracle.sysman.assistants.common.validationfwk.ValidationResult;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroupResult;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.xml.parser.v2.SAXParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

/**
 * Handles validation request and its response processing from the parser and generates an XML.
 */
public class ValidationStep extends RConfigStep
{
  protected final static String GENERIC_VALIDATION_CLASS = "oracle.sysman.assistants.common.validationfwk.GenericValidationTaskGroup";
  protected String         validationName;
  protected String         validationGroupClass;
  protected boolean        fixup;
  protected boolean        ignoreWarnings;
  protected boolean        continueOnError;
  protected ValidationTaskGroupResult groupResult;
  protected ArrayList      validationTaskIds;
  protected ArrayList      skipIds;
  protected ArrayList      fixupIds;
  protected ArrayList      infoIds; 
  protected HashMap        parameters;
  //intermediate variables for parsing
  protected boolean        isParsingValidationIDs;
  protected boolean        isParsingSkipIDs;
  protected boolean        isParsingFixupIDs;

  protected String infoResult;



  ////////////////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////////////////

  /**
   * The constructor initializes the member variables
   * @param requestName - name of the request
   */
  protected ValidationStep(String requestName)
  {
    super(requestName);
    this.validationName    = null;
    this.validationGroupClass = null;
    this.fixup             = false;
    this.ignoreWarnings    = false;
    this.continueOnError   = false;
    this.groupResult               = null;
    this.validationTaskIds = null;
    this.skipIds           = null;
    this.fixupIds          = null;
    this.infoIds           = null;
    this.parameters        = null;
    this.isParsingValidationIDs = false;
    this.isParsingSkipIDs       = false;
    this.isParsingFixupIDs      = false;
    this.infoResult = null;
  }

  /**
   * The <code>startChild</code> method gets called from the RConfigParser whenever it
   * starts reading an child element.
   * @param uri - Namespace URI, or the empty string if the element has no Namespace URI or if Namespace 
   *              processing is not being performed 
   * @param localName The local name (without prefix), or the empty string if Namespace processing 
   *              is not being performed
   * @param qName The qualified name (with prefix), or the empty string if qualified names are not available
   * @param attributes The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object
   * @return an instancof ConfigElement based on the child
   */
  public ConfigElement startChild (String uri, String localName,
                                   String qName,   Attributes attributes, String chData)
  {
    if ( localName.equals( "ValidationIDs" ) )
    {
      // create a list of IDs to execute
      validationTaskIds = new ArrayList();
      isParsingValidationIDs   = true;
      return this;
    }
    else if ( localName.equals( "InformationIDs" ) )
    {
      // create a list of information tasks
      infoIds = new ArrayList();
      return this;
    }
    else  if ( localName.equals( "SkipIDs" ) )
    {
      skipIds = new ArrayList(); // task IDs to skip
      isParsingSkipIDs = true;
      return this;
    }
    else if ( localName.equals( "FixupIDs" ) )
    {
      fixupIds = new ArrayList(); // task IDs to fixup
      isParsingFixupIDs = true;
      return this;
    }
    else if ( localName.equals( "ValidationTaskID" ) )
    {
      return this;
    }
    else if ( localName.equals( "InformationID" ) )
    {
      return this;
    }
    else  if ( localName.equals( "Param" ) )
    {
      String name  = (attributes.getValue( "name" )).trim();
      String value = (attributes.getValue( "value" )).trim();
      if (parameters == null)
      {
        parameters = new HashMap();
        getConfigContext().setParameters( parameters );
      }
      parameters.put( name, value );
      return this;
    }
    else if(localName.equals("CustomOptions")) {
    	String customHandlerClass = attributes.getValue( "handlerClassName");
    	if ( customHandlerClass != null ) {
    	   customHandlerClass = customHandlerClass.trim();
    	}
    	if ( (customHandlerClass != null) && (customHandlerClass.trim().length() != 0) ) {
    	   CustomData dataHandler = null;	
    	   try {
    		   dataHandler = (CustomData) Class.forName( customHandlerClass ).newInstance();	
    		   dataHandler.setContext( getConfigContext() );
    		   getConfigContext().setCustomData(dataHandler);  		   
    	   }catch (Exception e) {
    		   Trace.out("Error while instantiating custom options handler class :  " + customHandlerClass);   		   
    		   throw new RuntimeException("Error while instantiating custom options handler class : " + customHandlerClass, e);
    	   }
    	}    
      return this;
    }
    else
    {
      return super.startChild( uri, localName, qName, attributes, chData );
    }
  }


  /**
   * This method gets called from the RConfigParser whenever it
   * ends reading an child element.
   * @param uri - Namespace URI, or the empty string if the element has no Namespace URI or if Namespace 
   *             processing is not being performed 
   * @param localName the local name (without prefix), or the empty string if Namespace processing is not being performed
   * @param name the local name (without prefix), or the empty string if Namespace processing is not being performed
   * @param chData character Data
   */
  public void endChild (String uri, String localName,
                        String name, String chData )
  {
    if ( localName.equals( "ValidationIDs" ) )
    {
      isParsingValidationIDs = false;
    }
    else if ( localName.equals( "SkipIDs" ) )
    {
      isParsingSkipIDs = false;
    }
    else if ( localName.equals( "FixupIDs" ) )
    {
      isParsingFixupIDs = false;
    }
    else if ( localName.equals( "ValidationTaskID" ) )
    {
      if ( isParsingValidationIDs )
      {
        validationTaskIds.add( chData );
      }
      else if ( isParsingSkipIDs )
      {
        skipIds.add( chData );
      }
      else if ( isParsingFixupIDs )
      {
        fixupIds.add( chData );
      }
    }
    else if ( localName.equals( "InformationID" ) )
    {
      infoIds.add( chData );
    }
    else if ( localName.equals("CustomOptions")) {
        CustomData  dataHandler = getConfigContext().getCustomData();
        if ( dataHandler != null ) {
           try {
               InputSource isource = new InputSource(new StringReader(chData));
               SAXParser parser = new SAXParser();
               parser.setErrorHandler( dataHandler );
               parser.setContentHandler( dataHandler );
               // non-validating mode
               parser.setValidationMode( 0 );
               parser.parse(isource);
           } catch(Exception e) {
        	   Trace.out("Error while parsing data using  custom options handler class :  " + dataHandler);
        	   throw new RuntimeException("Error while parsing data using custom options handler class : " + dataHandler, e);
           }
        } else {
        	getConfigContext().setCustomData(new DefaultCustomXML());
        }
        getConfigContext().getCustomData().setCustomXML( chData );
    }
    else
    {
      super.endChild( uri, localName, name, chData );
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Abstract method implementations
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Executes the Validation request and captures the error details appropriately.
   * @param bAsyncJob boolean
   * @throws RConfigException
   * @return String
   */
  public String execute(boolean bAsyncJob)
  throws RConfigException
  {
    String resultString = null;

    _strLog = "\nOperation Failed. Refer logs at " + Trace.getTraceFile();
    _strLog += " for more details.\n";

    try 
    {
      List warnings = new LinkedList(); 

      resultString = runStep( warnings ); //this takes care of exceptions also
      Trace.out( 3, "STEP Result=" + resultString );
    }
    catch ( Exception e ) 
    {
      resultString = Step.EXCEPTION;
      Trace.out( e ); 
      throw new RConfigException(e.getMessage() + _strLog, e);
    }

    Trace.out( "Returning result:" + resultString );
    return resultString;
  }


  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.assistants.rconfig.engine.RConfigStep#runStep(java.util.List)
   */
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    String retVal = Step.SUCCESS;

    try
    {
      //if validation group class is not set, the generic validation group is used
      String validationClass = GENERIC_VALIDATION_CLASS;
      if ( (getValidationGroupClass() != null)
          && !getValidationGroupClass().trim().equals( "" ) )
      {
        validationClass = getValidationGroupClass().trim();
      }
      ValidationTaskGroup taskGroup = (ValidationTaskGroup) Class.forName( validationClass )
          .newInstance();
      taskGroup.setContinueOnError(this.continueOnError );
      taskGroup.setIgnoreWarnings(this.ignoreWarnings );

      if ( this.fixupIds != null )
        taskGroup.setFixupTaskIds( this.fixupIds );
      if ( this.skipIds != null )
        taskGroup.setSkipTaskIds( this.skipIds );
      if ( validationTaskIds != null )
      {
        taskGroup.setValidationTasks( this.validationTaskIds );
      }
      if ( this.fixup )
      {
        this.groupResult = taskGroup.fixAndValidate( this.configContext );
      }
      else
      {
        this.groupResult = taskGroup.validate( this.configContext );
      }
      if ( taskGroup.hasInfo() )
        this.infoResult = taskGroup.getInfo();
      if (infoIds != null) {
        GenericInformationTaskGroup infoTaskGroup = new GenericInformationTaskGroup();
        infoTaskGroup.setInfoTasks(infoIds);
        if (this.infoResult != null) {
          this.infoResult += infoTaskGroup.getInfo(configContext);
        }
        else {
        	this.infoResult = infoTaskGroup.getInfo(configContext);
        }
      }

    }
    catch ( Exception e )
    {
      throw new InvalidConfigurationException( e );
    }

    return retVal;
  }

  /**
   * Sets the Validation Name.
   * @param validationName
   */
  public void setValidationName(String validationName) 
  {this.validationName = validationName;}

  /**
   * @return String Validation Name
   */
  public String getValidationName() 
  { return validationName;  }

  /**
   * Sets the Validation Group Class Name.
   * @param validationGroupClass
   */
  public void setValidationGroupClass(String validationGroupClass) 
  {this.validationGroupClass = validationGroupClass;}

  /**
   * @return Name of the Validation Group class.
   */
  public String getValidationGroupClass() 
  {return validationGroupClass;}

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.assistants.rconfig.engine.RConfigStep#returnValueInXML()
   */
  protected String returnValueInXML() throws Exception 
  { return ""; }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.assistants.rconfig.engine.RConfigStep#toXML()
   */
  public String toXML() 
  { return ""; }

  public void toXML(Document document, Element parentElement) 
  {
    if(this.groupResult != null)
    {
      try
      {
        //Create validation group result
        Element groupRes = XMLHelper.createElement( document, "ValidationGroupResult",
                                             parentElement );
        groupRes.setAttribute( "validationGroupName", this.validationName ); 
        groupRes.setAttribute( "status", this.groupResult.getStatus() ); 
        groupRes.setAttribute( "refresh", Boolean.toString( this.groupResult.getRefresh() ) );
        List taskResults = this.groupResult.getTaskResults();
        if (taskResults != null)                                  
        {
          Iterator iter = taskResults.iterator();
          while(iter.hasNext())
          {
            /* ////////////////////////////////////////////////////////////////////////////////////////////////////////////
             * Structure of Element "ValidationTaskResultSet"
             *   | 
             *   | - Element "ValidationTaskDescription"
             *   | - Element "ValidationMessages"
             *   | - Element "ValidationNodeResult" ()* => For each cluster node
             *   |   | - Element "ValidationMessages"
             *   | - Element "FixDetails" (used only when fixup is true)
             *       | - "FixDetail"()* => For each fixup attempted()
             *           | - Element "FixDescription"                
             *           | - Element "FixOutput"
             * */////////////////////////////////////////////////////////////////////////////////////////////////////////
            Element validationResultSet = XMLHelper.createElement( document,
                                         "ValidationTaskResultSet", groupRes );
            ValidationResultSet resultSet = (ValidationResultSet)iter.next();
            validationResultSet.setAttribute( "status", resultSet.getStatus() );
            validationResultSet.setAttribute( "taskID", resultSet.getTaskID() );
            validationResultSet.setAttribute( "fixable", Boolean.toString( resultSet.isFixable() ) ); 
            if ( resultSet.isFixable() )
            {
              validationResultSet.setAttribute( "fixupStage", resultSet.getFixupStage());
            }
            // Add validation task description
            Element validationDesc = XMLHelper.createElement( document,
                                     "ValidationTaskDescription", validationResultSet );
            XMLHelper.createTextNode( document, resultSet.getValidationDescription(), validationDesc );
            // Add validation result messages
            Element validationMsgs = XMLHelper.createElement( document, "ValidationMessages",
                                     validationResultSet );
            if ( resultSet.getValidationMsgs() != null )
            {
              sortAndAddMessages(resultSet.getValidationMsgs(), document, validationMsgs);
            }
            HashMap nodeResults = resultSet.getNodeResultMap();
            Iterator nodeIter = nodeResults.keySet().iterator();
            while(nodeIter.hasNext())
            {
              String nodeName = (String)nodeIter.next();
              ValidationResult result = (ValidationResult)(nodeResults.get(nodeName));
              Element validationResult = XMLHelper.createElement( document,
                                         "ValidationNodeResult", validationResultSet );
              // Add node validation messages
              Element nodeValidationMsgs = XMLHelper.createElement( document, "ValidationMessages",
                                           validationResult );
              if ( result.getOutputMsgs() != null )
              {
               sortAndAddMessages(result.getOutputMsgs(), document, nodeValidationMsgs);
              }
              validationResult.setAttribute( "node", nodeName );
              validationResult.setAttribute( "status", result.getStatus() );
            }
            if(this.fixup)
            {
              ArrayList details = resultSet.getFixupDetails();
              if(details != null)
              {
                Element fixupDetailsElement = XMLHelper.createElement( document, 
                                              "FixDetails", validationResultSet );
                Iterator it = details.iterator();
                while(it.hasNext())
                {
                  FixupDetail detail = (FixupDetail)it.next();
                  if(detail != null)
                  {
                    Element fixupDetail = XMLHelper.createElement( document, 
                                              "FixDetail", fixupDetailsElement );
                    // Add fixup description   
                    Element description = XMLHelper.createElement( document, "FixDescription",
                                          fixupDetail );
                    XMLHelper.createTextNode( document, detail.getFixupDescription(), description );
                    if(detail.getFixupOutput() != null && detail.getFixupOutput().length() > 0)
                    {
                      // Add fixup output 
                      Element fixOutput = XMLHelper.createElement( document, 
                                              "FixOutput", fixupDetail );
                      XMLHelper.createTextNode( document,
                                       detail.getFixupOutput(), fixOutput );
                      fixOutput.setAttribute( "status", detail.getFixupStatus() );
                    }
                  }
                }
              }
            }
          }
        }
        if (this.infoResult != null && !this.infoResult.trim().equals( "" ))
        {
          Element returnValue = XMLHelper.createElement( document, "ReturnValue", groupRes );
          XMLHelper.createCDataNode( document, "<InformationData>" 
              + this.infoResult + "</" + "InformationData" + ">", returnValue );
        }
      }
      catch ( Exception e )
      {
        Trace.out( "Error in toXML():" + e.toString() );
      }
    }
  }

  /**
   * Sorts the validation messages - Errors, Warnings and Information Messages and
   * Prints it to the output XML 
   * @param validationMessages - ArrayList of ValidationMessages
   * @param document - Instance of Document
   * @param validationMsgs - Instance of the Element
   */
  private void sortAndAddMessages(ArrayList validationMessages, Document document, Element validationMsgs)
  {
    ArrayList errorMessages   = new ArrayList();
    ArrayList warningMessages = new ArrayList();
    ArrayList infoMessages    = new ArrayList();
    
    for ( int i = 0; i < validationMessages.size(); i++ )
    { 
      ValidationMessage message = (ValidationMessage) validationMessages.get( i );
      
      if("Error".equalsIgnoreCase(message.getType()))
      {
        errorMessages.add(message);
      }
      else if("Warning".equalsIgnoreCase(message.getType()))
      {
        warningMessages.add(message);
      }
      else
      {
        infoMessages.add(message);
      }
    }
    
    addMessages(errorMessages, document, validationMsgs);
    addMessages(warningMessages, document, validationMsgs);
    addMessages(infoMessages, document, validationMsgs);
  }
    
  
  /**
   * Adds message to the validation messages Element
   * @param validationMessages
   * @param document
   * @param validationMsgs
   */
  private void addMessages(ArrayList validationMessages, 
                           Document document, 
                           Element validationMsgs)
  {
    for ( int i = 0; i < validationMessages.size(); i++ )
    { 
      ValidationMessage message = (ValidationMessage) validationMessages.get( i );
      String   detail        = message.getDetail();
      String   cause         = message.getCause();
      String   action        = message.getAction();
      String   expectedValue = message.getExpectedValue();
      String   actualValue   = message.getActualValue();
      
      if( ( detail        == null || detail.length()        == 0 )
       && ( cause         == null || cause.length()         == 0 )
       && ( action        == null || action.length()        == 0 )
       && ( expectedValue == null || expectedValue.length() == 0 )
       && ( actualValue   == null || actualValue.length()   == 0 ) )
      {
        // Add a simple message without details
        Element validationMsg = XMLHelper.createElement( document, 
                                "Message", validationMsgs );
        validationMsg.setAttribute( "id", message.getMessageID() );
        validationMsg.setAttribute( "type", message.getType() );
        XMLHelper.createTextNode( document,
                          message.getMessage(), validationMsg );
      }
      else
      {
        // Add a message with details
        Element validationMsg = XMLHelper.createElement( document, 
                                "ValidationMessage", validationMsgs );
        
        Element msg = XMLHelper.createElement( document, 
                      "Message", validationMsg );
        msg.setAttribute( "id", message.getMessageID() );
        msg.setAttribute( "type", message.getType() );
        XMLHelper.createTextNode( document,
                           message.getMessage(), msg );
        if( detail        != null && detail.length()        != 0 )
        {
          // Add Details
          Element detailElem = XMLHelper.createElement( document,
                                 "Detail", validationMsg );
          XMLHelper.createTextNode( document,
                              message.getDetail(), detailElem );
        }
        if( cause         != null && cause.length()         != 0 )
        {
          // Add Cause
          Element causeElem = XMLHelper.createElement( document,
                                 "CAUSE", validationMsg );
          XMLHelper.createTextNode( document,
                              message.getCause(), causeElem );
        }
        if( action        != null && action.length()        != 0 )
        {
          // Add Action
          Element actionElem = XMLHelper.createElement( document,
                                 "ACTION", validationMsg );
          XMLHelper.createTextNode( document,
                              message.getAction(), actionElem );
        }
        if( expectedValue != null && expectedValue.length() != 0 )
        {
          // Add Expected Value
          Element expectedValueElem = XMLHelper.createElement( document,
                                 "ExpectedValue", validationMsg );
          XMLHelper.createTextNode( document,
                              message.getExpectedValue(), expectedValueElem );
        }
        if( actualValue   != null && actualValue.length()   != 0 )
        {
          // Add Actual Value
          Element actualValueElem = XMLHelper.createElement( document,
                                 "ActualValue", validationMsg );
          XMLHelper.createTextNode( document,
                              message.getActualValue(), actualValueElem );
        }
      }
    }
  }
  /**
   * Sets the Ignore Warning Flag
   * @param ignoreWarnings
   */
  public void setIgnoreWarnings( boolean ignoreWarnings ) 
  { this.ignoreWarnings = ignoreWarnings;  }

  /**
   * @return true , if warnings are to be ignored
   */
  public boolean isIgnoreWarnings()
  {return ignoreWarnings;}

  /**
   *Sets the continue on error flag
   * @param continueOnError
   */
  public void setContinueOnError( boolean continueOnError ) 
  { this.continueOnError = continueOnError; }

  /**
   * @return true continuing on errors is allowed
   */
  public boolean isContinueOnError()
  { return continueOnError; }

  public void setFixup( boolean fixup )
  {
    this.fixup = fixup;
  }
  
  public boolean isFixup()
  {
    return fixup;
  }
  
  /**
   * @return the validation group result
   */
  public ValidationTaskGroupResult getValidationGroupResult()
  {
    ValidationTaskGroupResult result = null;
    if (groupResult != null)
      result= groupResult;
    return result;
  }


}
