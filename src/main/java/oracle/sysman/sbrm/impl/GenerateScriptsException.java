/*
 * Exception that carries an error code for script generation. When it is built from a cause, the
 * code is derived from the cause's type rather than given by the caller. The message constructors
 * keep whatever code the parent class assigns, because getErrorCode defers to the parent when
 * there is no nested exception.
 */
package oracle.sysman.sbrm.impl;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;

import oracle.sysman.sbrm.SBRMException;

  public class GenerateScriptsException extends SBRMException
  {
	  public GenerateScriptsException(Throwable t)
	  {
		  super(t);
		  setErrorCode(getErrorCode());
	  }

	  public GenerateScriptsException(String strErrorMessage)
	  {
	    super(strErrorMessage);
	  }

	  public GenerateScriptsException(String strErrorMessage, String... mutableFields)
	  {
	    super(strErrorMessage, mutableFields);
	  }
	  
	  public String getErrorCode()
	  {
    	Throwable t = this.getNestedException();

    	if (t != null)
    	{
    		if (t instanceof IOException)
    			return "1021";
    		else if (t instanceof SQLException)
    			return "1022";
    		else if (t instanceof ParseException)
    			return "1023";
    		else
    			return "Unknown";
    	}
    	else
    		return super.getErrorCode();
	  }
  }
