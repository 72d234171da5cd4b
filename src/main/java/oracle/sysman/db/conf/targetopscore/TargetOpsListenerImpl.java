/*
 * Declares an empty package-private class with no fields or methods.
 */
package oracle.sysman.db.conf.targetopscore;

class TargetOpsListenerImpl
{
}
