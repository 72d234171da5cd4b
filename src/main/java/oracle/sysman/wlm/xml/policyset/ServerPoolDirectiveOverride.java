package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.SPDOverrideType;

/**
 * Java wrapper to JAXB types for Server Pool Directive Override
 */
public class ServerPoolDirectiveOverride
{

 private ObjectFactory jaxbObjectFactory;
 private SPDOverrideType jaxbNode;
 private JAXBContext jaxbContext;

 /**
  * The wrapper holds the JAXB node itself, so every setter changes that node in place and no copy
  * is made.
  */
 ServerPoolDirectiveOverride(SPDOverrideType node, ObjectFactory of, JAXBContext ctxt)
 {
    jaxbNode = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;

 }

 /**
  * Gets the Server Pool Directive
  * @return the Server Pool Reference
  */
 public String getServerPoolDirectiveRef()
 {
     return jaxbNode.getSpRef();
 }

 /**
  * Sets the Server Pool Reference
  * @param tadRef: Server Pool Reference to be set
  * Allowed Values: NA
  */
 public void setServerPoolDirectiveRef(String tadRef)
 {
    jaxbNode.setSpRef(tadRef);
 }

 /**
  * Gets the Importance Override
  * @return the Importance Override
  */
 public Integer getImpOverride()
 {
     // An unset importance override reads back as -1, so callers can't tell it apart from a stored
     // value of -1.
     BigInteger bi = jaxbNode.getImpOverride();
     if (bi == null)
         return(-1);
     else
         return(bi.intValue());

 }

 /**
  * Sets the Importance Override
  * @param myImpOverride: Importance Override to be set
  * Allowed Values: NA
  */
 public void setImpOverride(Integer myImpOverride)
 {
    // A null argument throws NullPointerException here; use clearImpOverride to remove the value.
    jaxbNode.setImpOverride(new BigInteger(myImpOverride.toString()));
 } 

 /**
  * Setting null removes the override, and getImpOverride then returns -1.
  */
 public void clearImpOverride()
 {
    jaxbNode.setImpOverride(null);
 }


 /**
  * Gets the Minimum Size Delta
  * @return the Minimum Size Delta
  */
 public Integer getMinSizeDelta()
 {
     // There is no null check here, unlike getImpOverride, so an unset delta throws
     // NullPointerException.
     return jaxbNode.getMinSizeDelta().intValue();
 }

 /**
  * Sets the Minimum Size Delta
  * @param myMinSizeDelta: Minimum Size Delta to be set
  * Allowed Values: NA
  */
 public void setMinSizeDelta(Integer myMinSizeDelta)
 {
    // Going through the decimal string gives the same BigInteger as the int, for example -3
    // becomes BigInteger -3.
    jaxbNode.setMinSizeDelta(new BigInteger(myMinSizeDelta.toString()));
 }


 /**
  * Gets the Maximum Size Delta
  * @return the Maximum Size Delta
  */
 public Integer getMaxSizeDelta()
 {
     return jaxbNode.getMaxSizeDelta().intValue();
 }

 /**
  * Sets the Maximum Size Delta
  * @param myMaxSizeDelta: Maximum Size Delta to be set
  * Allowed Values: NA
  */
 public void setMaxSizeDelta(Integer myMaxSizeDelta)
 {
    jaxbNode.setMaxSizeDelta(new BigInteger(myMaxSizeDelta.toString()));
 }


 /**
  * Validates the resource's XML against the relevant schema
  * @throws oracle.sysman.wlm.client.WLMLibException: if any error occurs during parsing and validation
  */
 public void validate()
   throws WLMLibException
 {
   // The schema is read from the "wlm.schema.policyset" resource, and only this node is checked
   // against it.
   InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
   DOMHelper.validate(jaxbContext, jaxbNode, is);
 }


}
