/*
 * Turns a FactData object into one JSON object, reading each property through a getter looked up
 * by name and rejecting incomplete input with IllegalArgumentException. serialize calls five
 * writers in a fixed order, so the keys come out as metricGroup, entityType, the entity identity
 * fields, collectionTs, then the metric payload. The writers join related properties with "::" or
 * reshape the value lists. The factDef property is read twice: once for the metricGroup suffix and
 * once to pick the payload layout. No state is kept between calls.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.FactData;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.FactMetadata;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.OMCEntityType;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * JSON Serializer for FactData object
 */
public class FactDataSerializer extends AbstractJacksonSerializer<FactData>
{

    /**
     * Each constant is the property name passed to getGetterMethodFor, the JSON key written, or
     * both; meClass, factDef and parentTypes are only read and folded into other values, and
     * fields is only used as an output key.
     */
    private static final String ENTITY_ID             = "entityId";
    private static final String ENTITY_TYPE           = "entityType";
    private static final String ENTITY_NAME           = "entityName";
    private static final String FACT_TYPE             = "metricGroup";
    private static final String COLLECTION_TIME       = "collectionTs";
    private static final String FACT_FIELD_NAME       = "metricNames";
    private static final String FACT_FIELD_VALUE      = "metricValues";
    private static final String ENTITY_CORRELATION    = "entityCorrelationId";
    private static final String FACT_FIELDS           = "fields";
    private static final String ENTITY_CLASS          = "meClass";
    private static final String FACT_DEF              = "factDef";
    private static final String PARENT_TYPE           = "parentTypes";

    @Override
    public void serialize(FactData factData, JsonGenerator generator, SerializerProvider provider) throws IOException, JsonProcessingException
    {
        // The call order sets the key order in the output, and any writer may throw after earlier
        // fields have already been emitted to the generator.
        generator.writeStartObject();
        writeFactType(factData, generator);
        writeEntityType(factData, generator);
        writeEntityDetails(factData, generator);
        writeCollectionTimestamp(factData, generator);
        writeFacts(factData, generator);
        generator.writeEndObject();
    }

    /**
     * metricGroup must be non-empty, and the factDef suffix is added only when factDef is set:
     * "cpu" with factDef "PROPERTIES" gives "cpu::PROPERTIES", while an empty factDef leaves "cpu"
     * unchanged.
     */
    private void writeFactType(FactData factData, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factData.getClass(), FACT_TYPE);
        Method auxMethod = getGetterMethodFor(factData.getClass(), FACT_DEF);
        String factType = getValueAsString(factData, factMethod);

        if (factType.length() == 0)
        {
            throw new IllegalArgumentException(String.format("[%s] is not specified", FACT_TYPE));
        }

        String factDef = getValueAsString(factData, auxMethod);

        if (factDef.length() > 0)
        {
            try
            {
                // Enum.valueOf serves only as a check: it throws IllegalArgumentException for any
                // name that is not exactly a TYPE constant, case included, and that exception is
                // replaced by one listing the allowed values.
                FactMetadata.TYPE type = Enum.valueOf(FactMetadata.TYPE.class, factDef);
                factType = new StringBuilder(factType).append("::").append(factDef).toString();
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException(String.format("Invalid fact definition. Must be one of %s", Arrays.toString(FactMetadata.TYPE.values())));
            }
        }

        generator.writeStringField(FACT_TYPE, factType);
    }

    /**
     * Builds entityType as the type, then each parent type in list order, then the entity class,
     * all joined by "::"; "host" with parents ["server"] and an empty meClass gives
     * "host::server::TARGET", and a null parent list gives "host::TARGET".
     */
    private void writeEntityType(FactData factData, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factData.getClass(), ENTITY_TYPE);
        Method auxMethod = getGetterMethodFor(factData.getClass(), PARENT_TYPE);
        String entityTypeHierarchy = getValueAsString(factData, factMethod);

        if (entityTypeHierarchy.length() == 0)
        {
            throw new IllegalArgumentException(String.format("[%s] is not specified", ENTITY_TYPE));
        }

        List<String> parents = getValueAsList(factData, auxMethod);
        StringBuilder entityTypeHierarchySB = new StringBuilder(entityTypeHierarchy);

        if (parents != null)
        {
            for (String parentEntityType : parents)
            {
                entityTypeHierarchySB.append("::").append(parentEntityType);
            }
        }

        auxMethod = getGetterMethodFor(factData.getClass(), ENTITY_CLASS);
        String entityClass = getValueAsString(factData, auxMethod);

        // An empty meClass falls back to the TARGET constant's name, so a class segment always
        // ends the value.
        if (entityClass.length() == 0)
        {
            entityClass = OMCEntityType.CLASS.TARGET.name();  //default class
        }

        entityTypeHierarchySB.append("::").append(entityClass);
        String strBuf = entityTypeHierarchySB.toString();

        generator.writeStringField(ENTITY_TYPE, strBuf);
    }

    /**
     * At least one of entityName and entityId is required. entityName is written even when empty,
     * while entityId and entityCorrelationId are written only when non-empty; name "" with id "42"
     * yields entityName "" and entityId "42" and no correlation key.
     */
    private void writeEntityDetails(FactData factData, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factData.getClass(), ENTITY_NAME);
        String entityName = getValueAsString(factData, factMethod);
        factMethod = getGetterMethodFor(factData.getClass(), ENTITY_ID);
        String entityId = getValueAsString(factData, factMethod);

        if (entityName.length() == 0 && entityId.length() == 0)
        {
            throw new IllegalArgumentException(String.format("Both [%s] and [%s] is not specified", ENTITY_NAME, ENTITY_ID));
        }

        factMethod = getGetterMethodFor(factData.getClass(), ENTITY_CORRELATION);
        String correlationId = getValueAsString(factData, factMethod);

        generator.writeStringField(ENTITY_NAME, entityName);

        if (entityId.length() > 0)
        {
            generator.writeStringField(ENTITY_ID, entityId);
        }

        if (correlationId.length() > 0)
        {
            generator.writeStringField(ENTITY_CORRELATION, correlationId);
        }
    }

    /**
     * Reads the raw value with getValue so its runtime type picks the JSON form: a String stays a
     * string, a Long becomes a number, and a Date becomes its epoch milliseconds via getTime. A
     * null or any other type throws IllegalArgumentException.
     */
    private void writeCollectionTimestamp(FactData factData, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factData.getClass(), COLLECTION_TIME);
        Object collectionTime = getValue(factData, factMethod);

        if (collectionTime == null)
        {
            throw new IllegalArgumentException(String.format("[%s] is not specified", COLLECTION_TIME));
        }

        if (collectionTime instanceof String)
        {
            generator.writeStringField(COLLECTION_TIME, collectionTime.toString());
        }
        else if (collectionTime instanceof Long)
        {
            generator.writeNumberField(COLLECTION_TIME, (Long) collectionTime);
        }
        else if (collectionTime instanceof Date)
        {
            generator.writeNumberField(COLLECTION_TIME, ((Date) collectionTime).getTime());
        }
        else
        {
            throw new IllegalArgumentException(String.format("Invalid data type for [%s]. Must be a [%s] or [%s]", COLLECTION_TIME, String.class.getSimpleName(), Long.class.getSimpleName()));
        }
    }

    /**
     * metricNames and metricValues must both be non-null and non-empty. factDef PROPERTIES turns
     * the first row into a "fields" object of name-to-string pairs; any other factDef writes the
     * names and the rows as nested arrays under their own keys.
     */
    private void writeFacts(FactData factData, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factData.getClass(), FACT_FIELD_NAME);
        Method auxMethod = getGetterMethodFor(factData.getClass(), FACT_DEF);
        String factDef = getValueAsString(factData, auxMethod);
        List<String> fieldNames = getValueAsList(factData, factMethod);

        if (fieldNames != null && !fieldNames.isEmpty())
        {
            factMethod = getGetterMethodFor(factData.getClass(), FACT_FIELD_VALUE);
            List<List<Object>> fieldValues = getValueAsListOfList(factData, factMethod);

            if (fieldValues != null && !fieldValues.isEmpty())
            {
                // Any factDef other than PROPERTIES, including an empty one, takes the array
                // layout.
                if(FactMetadata.TYPE.PROPERTIES.name().equals(factDef))
                {
                    List<Object> propValues = fieldValues.get(0);

                    // Only the first row is checked and used: names ["a","b"] with row [1, null]
                    // give {"a":"1","b":null}, a three-value row throws, and later rows are
                    // ignored.
                    if (fieldNames.size() != propValues.size())
                    {
                        throw new IllegalArgumentException(String.format("Fact Field count [%d] does not match with data count [%d]", fieldNames.size(), propValues.size()));
                    }

                    generator.writeObjectFieldStart(FACT_FIELDS);

                    for (int i = 0; i < fieldNames.size(); i++)
                    {
                        Object obj = propValues.get(i);
                        // String.valueOf turns numbers into JSON strings here, unlike the array
                        // layout.
                        generator.writeStringField(fieldNames.get(i), obj != null ? String.valueOf(obj) : null);
                    }

                    generator.writeEndObject();
                }
                else
                {
                    generator.writeArrayFieldStart(FACT_FIELD_NAME);

                    for (String field : fieldNames)
                    {
                        generator.writeString(field);
                    }

                    generator.writeEndArray();
                    generator.writeArrayFieldStart(FACT_FIELD_VALUE);

                    // Rows are not checked against the name count, and writeObject lets each
                    // value's own type decide its JSON form.
                    for (List<Object> record : fieldValues)
                    {
                        generator.writeStartArray();

                        for (Object value : record)
                        {
                            generator.writeObject(value);
                        }

                        generator.writeEndArray();
                    }

                    generator.writeEndArray();
                }
            }
            else
            {
                throw new IllegalArgumentException(String.format("[%s] is not specified", FACT_FIELD_VALUE));
            }
        }
        else
        {
            throw new IllegalArgumentException(String.format("[%s] is not specified", FACT_FIELD_NAME));
        }
    }
}
