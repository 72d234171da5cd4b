// SKELETON stand-in for the vendor library class oracle.net.nl.NLParamParser.
package oracle.net.nl;

public class NLParamParser {
}
