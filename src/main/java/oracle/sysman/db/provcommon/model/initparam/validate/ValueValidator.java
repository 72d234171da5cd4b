/*
 * Contract for checking a proposed value against its parameter's metadata: an implementation
 * rejects a value by throwing and accepts it by returning normally, and it must be Serializable.
 */
package oracle.sysman.db.provcommon.model.initparam.validate;

import java.io.Serializable;

import oracle.sysman.db.provcommon.model.initparam.handle.ParameterMetadata;
import oracle.sysman.db.provcommon.model.initparam.schema.Parameter;

public interface ValueValidator extends Serializable{
    abstract void validate(String value, ParameterMetadata parameterMetadata, Parameter param) throws Exception;
}
