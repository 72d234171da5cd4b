// SKELETON stand-in for the vendor library class oracle.eons.ONSFactory.
package oracle.eons;

public class ONSFactory {
}
