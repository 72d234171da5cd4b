package oracle.sysman.emo.adm.schema.utilities.shrink;

/**
 * Common type of the shrink segment bean and its page controller. The names both of them use
 * (bean keys, bundle keys, SQL) are declared in the classes themselves, so the interface declares
 * no members of its own.
 */
public interface SegmentShrinkConst
{
}
