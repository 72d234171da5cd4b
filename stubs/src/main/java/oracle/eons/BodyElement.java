// SKELETON stand-in for the vendor library class oracle.eons.BodyElement.
package oracle.eons;

public class BodyElement {
}
