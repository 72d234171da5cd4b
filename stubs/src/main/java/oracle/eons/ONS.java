// SKELETON stand-in for the vendor library class oracle.eons.ONS.
package oracle.eons;

public class ONS {
}
