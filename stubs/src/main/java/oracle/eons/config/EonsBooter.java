// SKELETON stand-in for the vendor library class oracle.eons.config.EonsBooter.
package oracle.eons.config;

public interface EonsBooter {
}
