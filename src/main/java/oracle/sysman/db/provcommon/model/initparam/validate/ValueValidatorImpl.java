/*
 * Validates a parameter value by matching it as a whole against the regular expression from the
 * metadata's format. A rejected value raises an Exception whose message joins a localized format
 * error with the parameter's description text, both read from the same resource bundle.
 */
package oracle.sysman.db.provcommon.model.initparam.validate;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.initparam.handle.ParameterMetadata;
import oracle.sysman.db.provcommon.model.initparam.schema.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ValueValidatorImpl implements ValueValidator{
	private static final String DBCLONE_UI_MSG_FILE = "oracle.sysman.db.config.ui.dbclone.DbCloneUiMsg";
	public ValueValidatorImpl() {
		super();
	}

	public void validate(String value, ParameterMetadata parameterMetadata,
			Parameter param) throws Exception{
	     // Without metadata there is no check, so any value, null included, passes.
	     if(parameterMetadata==null)
	     {
	    	 return;
	     }
	     String pattern = parameterMetadata.getFormat();
	     // A null format throws NullPointerException here, before the value is looked at.
	     Pattern p = Pattern.compile(pattern);
	     Matcher m = value==null ? null : p.matcher(value);
	     // The null test comes first so m is never dereferenced when null. With format [0-9]+ the
	     // value "12a" fails matches(), and a value made only of spaces is rejected even when the
	     // pattern allows spaces.
	     if(value==null||m.matches()==false||value.trim().isEmpty())
	     {
	    	 String errorMsg = getUINLSMsg("INIT_PARAM_FORMAT_INCORRECT");
	    	 // The heading uses the client locale but the description is always read in English; a
	    	 // key missing from the bundle makes getString throw MissingResourceException instead
	    	 // of the format error.
	    	 errorMsg=errorMsg.concat("\n"+getUINLSMsg(parameterMetadata.getDescriptionNlsId(),Locale.ENGLISH));
	    	 
	    	 throw new Exception(errorMsg);
	     }
	}
	private String getUINLSMsg(String key){
		ResourceBundle myResources = ResourceBundle.getBundle(DBCLONE_UI_MSG_FILE,  NLSUtil.getClientLocale());
		return myResources.getString(key);
	}
	
	private String getUINLSMsg(String key, Locale locale){
		ResourceBundle myResources = ResourceBundle.getBundle(DBCLONE_UI_MSG_FILE, locale);
		return myResources.getString(key);
	}

}
