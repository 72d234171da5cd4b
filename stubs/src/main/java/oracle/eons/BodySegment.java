// SKELETON stand-in for the vendor library class oracle.eons.BodySegment.
package oracle.eons;

public class BodySegment {
}
