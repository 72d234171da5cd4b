/*
 * Kinds of topic, mapped to and from their display names for JSON: toString writes "DataPipeline"
 * or "Kafka", and fromString reads either case-insensitively, returning null for anything else.
 */
package oracle.sysman.emSDK.emaas.cos.topic;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TopicType
{
    DATAPIPELINE("DataPipeline"),
    KAFKA("Kafka");

    private String value;

    TopicType(String value)
    {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString()
    {
        return this.value;
    }

    @JsonCreator
    public static TopicType fromString(String str)
    {
        for(TopicType topicType : TopicType.values())
        {
            if (topicType.value.equalsIgnoreCase(str))
            {
                return topicType;
            }
        }
        return null;
    }
}
