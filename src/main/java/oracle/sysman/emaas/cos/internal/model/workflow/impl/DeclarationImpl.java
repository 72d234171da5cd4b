/*
 * Holds a declaration whose input and output JSON trees can be read and written by both Jackson 1
 * and Jackson 2: each library gets its own creator annotation and its own custom serializer, and
 * both ignore unknown properties when reading. The two serializers emit the same shape, an object
 * holding input and output fields only when they are non-null, each copied from the node's text
 * form. Equality and hash codes follow the values of the two nodes.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.Declaration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The inclusion setting is given, but the custom serializer named here writes the fields itself,
 * so the null checks inside it are what drop a missing section.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL, using = DeclarationImpl.DeclarationSerializer.class)
@JsonIgnoreProperties(ignoreUnknown = true)
@com.fasterxml.jackson.databind.annotation.JsonSerialize(include = com.fasterxml.jackson.databind.annotation.JsonSerialize.Inclusion.NON_NULL, using = DeclarationImpl.DeclarationSerializer2.class)
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)

public class DeclarationImpl implements Declaration {
	private final ObjectNode input;
	private final ObjectNode output;

	/**
	 * Both creator annotations are needed so either Jackson version can build the object from the
	 * input and output properties; a property absent from the JSON arrives as null.
	 */
	@JsonCreator
	@com.fasterxml.jackson.annotation.JsonCreator
	public DeclarationImpl(@JsonProperty("input") ObjectNode input,
			@JsonProperty("output") ObjectNode output) {
		this.input = input;
		this.output = output;
	}

	public ObjectNode getInput() {
		return input;
	}

	public ObjectNode getOutput() {
		return output;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so an instance never equals an instance of a
		// subclass.
		if (o == null || getClass() != o.getClass()) return false;

		DeclarationImpl that = (DeclarationImpl) o;

		return Objects.equals(input, that.input) &&
				Objects.equals(output, that.output);

	}

	@Override
	public int hashCode() {

		return Objects.hash(input, output);
	}

	/**
	 * Jackson 1 serializer: writeRawValue copies the text from ObjectNode.toString into the output
	 * without re-encoding it; a declaration with both nodes null is written as {}.
	 */
	static class DeclarationSerializer extends JsonSerializer<Declaration> {
		@Override
		public void serialize(Declaration value, org.codehaus.jackson.JsonGenerator jgen, org.codehaus.jackson.map.SerializerProvider provider) throws IOException {
			org.codehaus.jackson.JsonGenerator g = jgen;

			g.writeStartObject();
			if (value.getInput() != null) {
				g.writeFieldName("input");
				g.writeRawValue(value.getInput().toString());
			}
			if (value.getOutput() != null) {
				g.writeFieldName("output");
				g.writeRawValue(value.getOutput().toString());
			}
			g.writeEndObject();
		}
	}
	
	/**
	 * Jackson 2 counterpart of DeclarationSerializer with the same output; the no-argument
	 * constructor lets Jackson create it from the annotation.
	 */
	static class DeclarationSerializer2 extends StdSerializer<Declaration> {
		 
	    public DeclarationSerializer2() {
	        this(null);
	    }
	 
	    public DeclarationSerializer2(Class<Declaration> t) {
	        super(t);
	    }
	 
	    @Override
	    public void serialize(Declaration value, JsonGenerator jgen, SerializerProvider provider)
	      throws IOException {
	    	
	    	JsonGenerator g = jgen;

			g.writeStartObject();
			if (value.getInput() != null) {
				g.writeFieldName("input");
				g.writeRawValue(value.getInput().toString());
			}
			if (value.getOutput() != null) {
				g.writeFieldName("output");
				g.writeRawValue(value.getOutput().toString());
			}
			g.writeEndObject();
	    }
	}
}
