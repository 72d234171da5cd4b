package oracle.sysman.sbrm.impl.common;

/**
 * This is English US bundle. This will be taken as default for other regional resource bundles
 */
public class SBRMMsgBundle_en extends SBRMMsgBundle {
}
