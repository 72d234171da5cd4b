// Stand-in for the vendor XML Schema processor's oracle.xml.parser.schema.XMLSchema; a compiled javax.xml.validation.Schema.
package oracle.xml.parser.schema;

import javax.xml.validation.Schema;

public class XMLSchema {
    private final Schema schema;

    public XMLSchema(Schema schema) {
        this.schema = schema;
    }

    public Schema getSchema() {
        return schema;
    }
}
