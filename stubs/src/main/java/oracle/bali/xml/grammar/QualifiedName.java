// Stand-in for the class oracle.bali.xml.grammar.QualifiedName of the Bali utility library (the framework is not available here).
package oracle.bali.xml.grammar;

public class QualifiedName {
}
