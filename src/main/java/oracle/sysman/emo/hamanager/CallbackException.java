package oracle.sysman.emo.hamanager;

public class CallbackException extends HAException {

    public static final String RESOURCE_BUNDLE = "oracle.sysman.emo.hamanager.rsc.HAMsgBundle";

    // Invoking this method will generate error id HA-0001

    public CallbackException(Throwable t) {
        super(HAConstants.HA_PREFIX,
              HAConstants.CALLBACK_ERROR_CODE,
              RESOURCE_BUNDLE,
              t);
    }

    // Invoking this method will generate error id HA-0001

    public CallbackException(Throwable t, String otherStr) {
        super(HAConstants.HA_PREFIX,
              HAConstants.CALLBACK_ERROR_CODE,
              RESOURCE_BUNDLE,
              t,
              otherStr);
    }

    /**
     * The code is appended to "HA-" to form the bundle key, so a code with no entry in the bundle
     * makes construction throw MissingResourceException.
     */
    public CallbackException(String errCode) {
        super(HAConstants.HA_PREFIX,
              errCode,
              RESOURCE_BUNDLE);
    }

    /**
     * Each argument fills the matching {n} placeholder of the bundle message, in order.
     */
    public CallbackException(String errCode,
                             String... otherStr) {
        super(HAConstants.HA_PREFIX,
              errCode,
              RESOURCE_BUNDLE,
              otherStr);
    }

}
