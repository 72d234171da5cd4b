/*
 * Standalone entry point that only prints "Main" to standard output.
 */
package oracle.sysman.emInternalSDK.rproxy.util;

public class TestJava7 {

    public static void main(String[] args) {
        System.out.println("Main");
    }
}
