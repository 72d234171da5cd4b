/*
 * Abstract subtype of ReplicationComponent that declares no members of its own.
 */
package oracle.sysman.emo.dist.common;

public abstract class CaptureComponent extends ReplicationComponent
{
}
