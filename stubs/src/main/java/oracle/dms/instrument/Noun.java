// SKELETON stand-in for the vendor library class oracle.dms.instrument.Noun.
package oracle.dms.instrument;

public class Noun {
}
