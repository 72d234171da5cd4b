/*
 * Combines data loading with payload conversion, and exposes validators both as a name list and
 * per payload.
 */
package oracle.sysman.emo.util.common.configdata.api;

import java.util.List;

public interface JsonPayloadDataLoader<T> extends ConfigDataLoader, PayloadDataConverter<T>
{
	public List<String> getValidators();
	List<Validator> getValidators(T payload);
}
