package oracle.sysman.emo.util.diff;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.diff.DiffMsg;

/**
 * A base exception class for DiffEngine
 **/
public class DiffException extends Exception 
{
	private ArrayList alErrorMessage = null; 
	private ArrayList alExtendedMsg = null; 
	private Locale locale = Locale.getDefault();
	
	public DiffException(ArrayList alErrorMessage, ArrayList alExtendedMsg)
	{	  
		this.alErrorMessage = alErrorMessage;
		this.alExtendedMsg = alExtendedMsg;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}
	
	public ResourceBundle getResourceBundleMessage(Locale locale)
	{
		// The passed locale is kept, so later getMessage() calls use it as well as the returned
		// bundle.
		setLocale(locale);
		return ResourceBundle.getBundle(
				DiffMsg.class.getName(),
				locale
			);
	}
	
	public boolean hasError()
	{
		// A null list and an empty list both count as having no error.
		return this.alErrorMessage == null || this.alErrorMessage.isEmpty() ? false : true; 
	}
	
	public ArrayList getErrorMessage()
	{
		return this.alErrorMessage;				
	}
	
	public boolean hasExtendedMessage()
	{
		return this.alExtendedMsg == null || this.alExtendedMsg.isEmpty() ? false : true; 
	}
	
	public ArrayList getExtendedMessage()
	{
		return this.alExtendedMsg;				
	}
	
	/**
	 * Return the Exception Message. <br/>
   	 * Only the error message will be printed, the extended message will be ignored. 
   	 * Use toString() to include the extended message.
	 *
	 * @return The exception message.
	 */	
	@Override
	public String getMessage()
	{
		// Uses the locale last set through setLocale or getResourceBundleMessage, or the JVM
		// default otherwise.
		StringBuffer sbResult = new StringBuffer();;
		ResourceBundle rbMsg = ResourceBundle.getBundle(
				DiffMsg.class.getName(),
				locale
			);
		
		if (hasError())
		{ // each error message is a key into the resource bundle
			for (int i = 0; i < alErrorMessage.size(); i++)
			{
				// Each entry must be a String key present in the bundle; the texts are joined with
				// no separator.
				sbResult.append(rbMsg.getString((String)alErrorMessage.get(i)));
			}
		}
		return sbResult.toString();
	}
	
	/**
	 * Return the Exception Message followed by the extended message, if any.
	 *
	 * @return The exception message and the extended message.
	 */	
	@Override
	public String toString()
	{
		StringBuffer sbResult = new StringBuffer();;
	
		sbResult.append(getMessage()); // get the resource message 
		
		if (hasExtendedMessage())
		{ 
			// append the extended message as is
			for (int i = 0; i < alExtendedMsg.size(); i++)
			{
				// Extended entries are appended untranslated and with no separator after the
				// translated error text.
				sbResult.append((String)alExtendedMsg.get(i));
			}
		}
		return sbResult.toString();
	}
}
