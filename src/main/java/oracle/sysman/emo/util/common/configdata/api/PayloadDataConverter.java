/*
 * Contract that turns a typed payload into a string-keyed value map.
 */
package oracle.sysman.emo.util.common.configdata.api;

import java.util.Map;

public interface PayloadDataConverter<T>
{
	public Map<String,Object> convert(T payload) throws Exception;
}
