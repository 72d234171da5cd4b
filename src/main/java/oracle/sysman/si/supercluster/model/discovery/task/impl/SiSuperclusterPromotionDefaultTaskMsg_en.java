package oracle.sysman.si.supercluster.model.discovery.task.impl;

/**
 * Message class for SiSuperclusterPromotionDefaultTaskMsg bundle
 */
public class SiSuperclusterPromotionDefaultTaskMsg_en extends SiSuperclusterPromotionDefaultTaskMsg
{
   //Messages are inherited from SiSuperclusterPromotionDefaultTaskMsg
}
