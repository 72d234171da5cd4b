// SKELETON stand-in for the vendor library class oracle.eons.config.TdiBuilderFactory.
package oracle.eons.config;

public class TdiBuilderFactory {
}
