/*
 * Checks a parameter value against the regular expression held in its metadata and throws an
 * Exception built from message lookups when the value is blank or does not match.
 */
package oracle.sysman.db.provisioning.model.initparam.validate;

import java.util.Locale;
import java.util.regex.Pattern;

import oracle.sysman.db.provisioning.model.initparam.handle.ParameterMetadata;
import oracle.sysman.db.provisioning.model.initparam.schema.Parameter;

public class ValueValidatorImpl implements ValueValidator{
	
	@Override
	public void validate(String valueToValidate, ParameterMetadata parameterMetadata, Parameter param) throws Exception {
		// Without metadata there is no format to check against, so any value passes.
		if(parameterMetadata == null)
			return;

		String pattern = parameterMetadata.getFormat();
		Pattern p = Pattern.compile(pattern);
		// Null and whitespace-only values are rejected before the pattern is applied, even when
		// the pattern would accept an empty string.
		if(valueToValidate == null || valueToValidate.trim().isEmpty() || !p.matcher(valueToValidate).matches()){
			String erroMsg =  getUINLSMsg("FORMAT_INCORRECT");
			erroMsg = erroMsg.concat("\n" + getUINLSMsg(parameterMetadata.getDescriptionNlsId(), Locale.ENGLISH));
			throw new Exception(erroMsg);
		}//if
	}//validate
	private String getUINLSMsg(String key) {
		return "";
	}

	private String getUINLSMsg(String key, Locale locale) {
		return "";
	}

}
