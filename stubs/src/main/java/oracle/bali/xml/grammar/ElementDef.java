// Stand-in for the class oracle.bali.xml.grammar.ElementDef of the Bali XML library (the framework is not available here): a grammar element definition.
package oracle.bali.xml.grammar;

public class ElementDef {
    private final QualifiedName name;

    public ElementDef(QualifiedName name) { this.name = name; }

    public QualifiedName getQualifiedName() { return name; }
}
