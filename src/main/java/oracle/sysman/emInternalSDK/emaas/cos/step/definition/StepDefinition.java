/*
 * Marker type bounding step definition generics; also holds shared input key names for entity,
 * uploadToLA and logSource.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.definition;

public interface StepDefinition
{
	static final String ENTITY_INPUT_KEY = "entity";
	static final String UPLOAD_TO_LA_INPUT_KEY = "uploadToLA";
	static final String LA_LOG_SOURCE = "logSource";
	
}
