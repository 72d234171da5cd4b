package oracle.sysman.db.provisioning.model.initparam.validate;

import java.io.Serializable;

import oracle.sysman.db.provisioning.model.initparam.handle.ParameterMetadata;
import oracle.sysman.db.provisioning.model.initparam.schema.Parameter;

/**
 * Serializable so that validators can be kept with serialized state; an implementation signals
 * failure only by throwing.
 */
public interface ValueValidator extends Serializable{
	
	/**
	 * validate the value
	 * @param valueToValidate
	 * @param parameterMetadata  metadata holding the expected format
	 * @param param
	 * @throws Exception when validation fails
	 */
	public void validate(String valueToValidate, ParameterMetadata parameterMetadata, Parameter param) throws Exception;

}
