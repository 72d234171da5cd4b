/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.sysman.emSDK.emaas.ocs.ephemjob;

public class AllowPublishing {

}
