/*
 * Serializes a FactMetadata into a JSON object holding a combined factType, optional descriptive
 * fields and a required array of field definitions, reading each property through getters found by
 * name. serialize runs the three writers in order, which fixes the key order, and any missing
 * required value aborts with IllegalArgumentException. Unlike the FactData serializer, factDef is
 * mandatory here and is always appended to factType.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.FactField;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.FactMetadata;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * JSON Serializer for Fact Metadata object
 */
public class FactMetadataSerializer extends AbstractJacksonSerializer<FactMetadata>
{

    private static final String FACT_TYPE        = "factType";
    private static final String FACT_DEF         = "factDef";
    private static final String DISPLAY_NAME     = "displayName";
    private static final String DESCRIPTION      = "description";
    private static final String CURATION_LEVEL   = "curationLevel";
    private static final String FACT_FIELDS      = "fields";

    @Override
    public void serialize(FactMetadata factMetadata, JsonGenerator generator, SerializerProvider provider) throws IOException, JsonProcessingException
    {
        generator.writeStartObject();
        writeFactType(factMetadata, generator);
        writeFactDetails(factMetadata, generator);
        writeFactFields(factMetadata, generator);
        generator.writeEndObject();
    }

    /**
     * factType and factDef must both be non-empty, and factDef must match a TYPE constant exactly;
     * the written value joins them, so "cpu" and "PROPERTIES" give "cpu::PROPERTIES".
     */
    private void writeFactType(FactMetadata factMetadata, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factMetadata.getClass(), FACT_TYPE);
        Method auxMethod = getGetterMethodFor(factMetadata.getClass(), FACT_DEF);
        String factType = getValueAsString(factMetadata, factMethod);

        if (factType.length() == 0)
        {
            throw new IllegalArgumentException(String.format("[%s] is not specified", FACT_TYPE));
        }

        String factDef = getValueAsString(factMetadata, auxMethod);

        if(factDef.length() == 0) {
          throw new IllegalArgumentException(String.format("[%s] is not specified. Must be one of %s", FACT_DEF, Arrays.toString(FactMetadata.TYPE.values())));

        } else {

          try
          {
              // Only the thrown exception matters here; the parsed constant is discarded.
              FactMetadata.TYPE type = Enum.valueOf(FactMetadata.TYPE.class, factDef);
          }
          catch (IllegalArgumentException e)
          {
              throw new IllegalArgumentException(String.format("Invalid fact definition. Must be one of %s", Arrays.toString(FactMetadata.TYPE.values())));
          }

          generator.writeStringField(FACT_TYPE, factType.concat("::").concat(factDef));
        }
    }

    /**
     * displayName, description and curationLevel are all optional: each string is written only
     * when non-empty, and the level only when non-null, as a JSON number.
     */
    private void writeFactDetails(FactMetadata factMetadata, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factMetadata.getClass(), DISPLAY_NAME);
        String displayName = getValueAsString(factMetadata, factMethod);
        factMethod = getGetterMethodFor(factMetadata.getClass(), DESCRIPTION);
        String description = getValueAsString(factMetadata, factMethod);
        factMethod = getGetterMethodFor(factMetadata.getClass(), CURATION_LEVEL);
        Integer curationLevel = getValueAsInt(factMetadata, factMethod);

        if (displayName.length() > 0)
        {
            generator.writeStringField(DISPLAY_NAME, displayName);
        }

        if (description.length() > 0)
        {
            generator.writeStringField(DESCRIPTION, description);
        }

        if (curationLevel != null)
        {
            generator.writeNumberField(CURATION_LEVEL, curationLevel);
        }
    }

    /**
     * The fields list must be non-null and non-empty. Each FactField goes through writeObject, so
     * its layout comes from whatever serializer the generator's codec uses for FactField.
     */
    private void writeFactFields(FactMetadata factMetadata, JsonGenerator generator) throws JsonGenerationException, IOException
    {
        Method factMethod = getGetterMethodFor(factMetadata.getClass(), FACT_FIELDS);
        List<FactField> factFields = getValueAsList(factMetadata, factMethod);

        if (factFields != null && !factFields.isEmpty())
        {
            generator.writeArrayFieldStart(FACT_FIELDS);

            for (int i = 0; i < factFields.size(); i++)
            {
                FactField obj = factFields.get(i);
                generator.writeObject(obj);
            }

            generator.writeEndArray();
        }
        else
        {
            throw new IllegalArgumentException(String.format("[%s] is not specified", FACT_FIELDS));
        }
    }
}
