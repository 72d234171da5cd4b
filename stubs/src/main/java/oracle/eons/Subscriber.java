// SKELETON stand-in for the vendor library class oracle.eons.Subscriber.
package oracle.eons;

public class Subscriber {
}
