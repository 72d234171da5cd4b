/*
 * Records JAXB validation warnings and errors as "line:column:message", leaving out either prefix
 * when its number is negative, so the parser can log them after an exception. Fatal errors are not
 * recorded. Returning false for every event makes JAXB stop the operation at the first one it
 * reports.
 */
package oracle.sysman.sbrm.impl.parser;

import java.util.ArrayList;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

public class SBRMValidationEventHandler implements ValidationEventHandler {

	private ArrayList error_list;
	
	public SBRMValidationEventHandler() {
		super();
		error_list = new ArrayList();
	}

	@Override
	public boolean handleEvent(ValidationEvent ve) 
	{
		// If the event is a warning or an error, add it to the list and return false
		if (ve.getSeverity() == ValidationEvent.WARNING || ve.getSeverity() == ValidationEvent.ERROR)
		{
			ValidationEventLocator locator = ve.getLocator();
			StringBuffer message = new StringBuffer(locator.getLineNumber() >= 0 ? locator.getLineNumber() + ":" : "");
			message.append(locator.getColumnNumber() >= 0 ? locator.getColumnNumber() + ":" : "");
			String allMsg = message.append(ve.getMessage()).toString();
			
			if ( allMsg != null) 
			{
				error_list.add(allMsg);
			}
		}
		return false;
	}

	public ArrayList getErrors()
	{
		return error_list;
	}
		
}
