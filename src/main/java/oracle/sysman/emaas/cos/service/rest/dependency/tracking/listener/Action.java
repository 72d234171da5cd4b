package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener;

/**
 * An interface which encapsulates an action
 */
public interface Action
{
    String getName();
}
