/*
 * Writes an OMCEntityType as one JSON object, reading each property through reflective getters
 * found by property name. The "entityType" value is a composite string: the type name, then each
 * parent type, then the entity class, joined by "::". Display name, NLS id and category follow
 * only when non-empty. A "facts" array comes last, and only when the list has entries.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.FactMetadata;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.OMCEntityType;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Custom serializer for OMCEntityType.
 */
public class OMCEntityTypeSerializer extends AbstractJacksonSerializer<OMCEntityType> {

	/**
	 * These names serve both as the property names passed to getter lookup and, for most of them,
	 * as the JSON keys written; "meClass" and "parentTypes" are only looked up, not written as
	 * keys.
	 */
	private static final String	ENTITY_TYPE		= "entityType";

	private static final String	DISPLAY_NAME	= "displayName";

	private static final String	DISPLAY_NLS_ID	= "displayNlsId";

	private static final String	CATEGORY		= "category";

	private static final String	ENTITY_CLASS	= "meClass";

	private static final String	PARENT_TYPE		= "parentTypes";

	private static final String	FACTS			= "facts";

	public OMCEntityTypeSerializer() {
	}

	@Override
	public void serialize(OMCEntityType entityType, JsonGenerator generator, SerializerProvider provider) throws IOException, JsonProcessingException {
		// Fields are written in a fixed order: the composite entity type first, then display
		// details, then facts.
		generator.writeStartObject();
		writeEntityType(entityType, generator);
		writeEntityTypeDetails(entityType, generator);
		writeFactDefs(entityType, generator);
		generator.writeEndObject();
	}

	private void writeFactDefs(OMCEntityType entityType, JsonGenerator generator) throws JsonGenerationException, IOException {
		Method factMethod = getGetterMethodFor(entityType.getClass(), FACTS);
		List<FactMetadata> factDefs = getValueAsList(entityType, factMethod);
		// A null or empty fact list omits the "facts" key entirely instead of writing an empty
		// array.
		if (factDefs != null && !factDefs.isEmpty()) {
			generator.writeArrayFieldStart(FACTS);
			for (int i = 0; i < factDefs.size(); i++) {
				FactMetadata obj = factDefs.get(i);
				// Each fact is handed to the generator's own object serialization rather than
				// written field by field.
				generator.writeObject(obj);
			}
			generator.writeEndArray();
		}
	}

	private void writeEntityTypeDetails(OMCEntityType entityType, JsonGenerator generator) throws JsonGenerationException, IOException {
		Method factMethod = getGetterMethodFor(entityType.getClass(), DISPLAY_NAME);
		String displayName = getValueAsString(entityType, factMethod);

		factMethod = getGetterMethodFor(entityType.getClass(), DISPLAY_NLS_ID);
		String displayNlsId = getValueAsString(entityType, factMethod);

		factMethod = getGetterMethodFor(entityType.getClass(), CATEGORY);
		String category = getValueAsString(entityType, factMethod);

		// Empty strings are dropped, so the output carries only the display attributes that have
		// text.
		if (displayName.length() > 0) {
			generator.writeStringField(DISPLAY_NAME, displayName);
		}
		if (displayNlsId.length() > 0) {
			generator.writeStringField(DISPLAY_NLS_ID, displayNlsId);
		}
		if (category.length() > 0) {
			generator.writeStringField(CATEGORY, category);
		}
	}

	private void writeEntityType(OMCEntityType entityType, JsonGenerator generator) throws JsonGenerationException, IOException {
		Method factMethod = getGetterMethodFor(entityType.getClass(), ENTITY_TYPE);
		Method auxMethod = getGetterMethodFor(entityType.getClass(), PARENT_TYPE);
		String entityTypeHierarchy = getValueAsString(entityType, factMethod);

		// The entity type is required; an empty value throws after the object has already been
		// opened by writeStartObject.
		if (entityTypeHierarchy.length() == 0) {
			throw new IllegalArgumentException(String.format("[%s] is not specified", ENTITY_TYPE));
		}

		List<String> parents = getValueAsList(entityType, auxMethod);
		if (parents != null) {
			for (String parentEntityType : parents) {
				// Example: type "host" with parents ["a", "b"] and an empty class gives
				// "host::a::b::TARGET".
				entityTypeHierarchy = entityTypeHierarchy.concat("::").concat(parentEntityType);
			}
		}

		auxMethod = getGetterMethodFor(entityType.getClass(), ENTITY_CLASS);
		String entityClass = getValueAsString(entityType, auxMethod);
		if (entityClass.length() == 0) {
			// When no class is given, the TARGET constant's name is used so the composite string
			// always ends with a class.
			entityClass = OMCEntityType.CLASS.TARGET.name();
		}

		entityTypeHierarchy = entityTypeHierarchy.concat("::").concat(entityClass);

		generator.writeStringField(ENTITY_TYPE, entityTypeHierarchy);
	}

}
