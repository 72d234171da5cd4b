// SKELETON stand-in for the vendor library class oracle.eons.BodyBlock.
package oracle.eons;

public class BodyBlock {
}
