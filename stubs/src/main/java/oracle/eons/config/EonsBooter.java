// Stand-in for the vendor library class oracle.eons.config.EonsBooter (the library is not available here).
package oracle.eons.config;

public interface EonsBooter {
}
