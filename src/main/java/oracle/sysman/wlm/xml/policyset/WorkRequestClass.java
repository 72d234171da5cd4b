package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.ASClassifierType;
import oracle.wlm.schemas.policyset.DBClassifierType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.WorkReqClassType;

/**
 * Java wrapper to JAXB types for Work Request Class
 */

public class WorkRequestClass
{
 private ObjectFactory jaxbObjectFactory;
 private WorkReqClassType jaxbNode;
 private JAXBContext jaxbContext;

 WorkRequestClass(WorkReqClassType node, ObjectFactory of, JAXBContext ctxt)
 {
    jaxbNode = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
 }

 /**
  * Gets the Work Request Class Name
  * @return the Work Request Class Name
  */
 public String getName()
 {
    return jaxbNode.getName();
 }

 /**
  * Sets the Work Request Class Name
  * @param myName: Name to be set
  * Allowed Values: NA
  */
 public void setName(String myName)
 {
    jaxbNode.setName(myName);
 }

 /**
  * Lists all the classifiers defined in this Work Request Class.
  * @return the classifiers defined in the Work Request Class
  */
 public ArrayList<Classifier> getAllClassifiers()
 {
    // A work request class holds classifiers of one tier only. If any DB classifiers exist, the AS
    // list is never read.
    ArrayList<Classifier> cll = new ArrayList<Classifier>();
    List ll = jaxbNode.getDBClassifier();
    Iterator it;
    if (ll.size() > 0)
    {
        it = ll.iterator();
        while (it.hasNext())
        {
          DBClassifierType jdbcl = (DBClassifierType) it.next();
          Classifier cl = new Classifier(jdbcl, jaxbObjectFactory, jaxbContext);
          cll.add(cl);
        }
    }
   else
    {
      ll = jaxbNode.getASClassifier();
      it = ll.iterator();
      while (it.hasNext())
      {
         ASClassifierType jascl = (ASClassifierType) it.next();
         Classifier cl = new Classifier(jascl, jaxbObjectFactory, jaxbContext);
         cll.add(cl);
      }
    }
    return cll;
 }

 /**
  * Adds a classifier to the specified Work Request Class.
  * @param tierType: Module Attribute value to identify the tier to which the work requests that match the Classifier will belong.
  * @return the Classifier object
  * Allowed Values: @See TierType
  * @throws oracle.sysman.wlm.client.WLMLibException: if tier type is being changed
  */
 public Classifier addClassifier(TierType tierType)
   throws WLMLibException
 {
    Classifier cl;
    List  ll;

    // This rejects mixing tiers. An empty class takes either type, and a null type passes this
    // check and then adds an AS classifier.
    if (!tierTypeOK(tierType))
      throw new WLMLibException("Wrong tier type for WRC");

    if (tierType == TierType.DBTier)
    {
      ll = jaxbNode.getDBClassifier();
      DBClassifierType jdbcl = jaxbObjectFactory.createDBClassifierType();
      ll.add(jdbcl);
      cl = new Classifier(jdbcl, jaxbObjectFactory, jaxbContext);
    }
    else
    {
      ll = jaxbNode.getASClassifier();
      ASClassifierType jascl = jaxbObjectFactory.createASClassifierType();
      ll.add(jascl);
      cl = new Classifier(jascl, jaxbObjectFactory, jaxbContext);
    }
    return cl;
 }

 /**
  * Deletes the classifier of the corresponding order
  * @param order: Order attribute value of the classifier to be deleted
  * @throws oracle.sysman.wlm.client.WLMLibException: if no such classifier
  */
 public void deleteClassifier(int order)
   throws WLMLibException
 {
    List  ll;
    Iterator it;
    Boolean found = false;

    ll = jaxbNode.getDBClassifier();
    // Only the tier list that is in use is searched, matching getAllClassifiers.
    if (ll.size() > 0)
    {
            it = ll.iterator();
            while (it.hasNext())
            {
              DBClassifierType jdbcl = (DBClassifierType) it.next();
              // The first classifier with this order is removed. A classifier with no order throws
              // NullPointerException.
              if (jdbcl.getOrder().intValue() == order)
              {
                 ll.remove(jdbcl);
                 found = true;
                 break;
              }
           }
    }
    else
    {
         ll = jaxbNode.getASClassifier();
         it = ll.iterator();
         while (it.hasNext())
         {
           ASClassifierType jascl = (ASClassifierType) it.next();
           if (jascl.getOrder().intValue() == order)
           {
             ll.remove(jascl);
             found = true;
             break;
            }
          }
     }
          if (!found)
            throw new WLMLibException("No matching classifier");

 }

 /**
  * Deletes all the classifiers of the Work Request Class
  */
 public void deleteAllClassifiers()
 {
      // Both lists are cleared, so the class can take a classifier of either tier again
      // afterwards.
      List ll = jaxbNode.getDBClassifier();
      ll.clear();
      ll = jaxbNode.getASClassifier();
      ll.clear();
 }

 /**
  * Gets the first classifier of the specified order
  * @param order: Order attribute value of the classifier to be returned
  * @return the Classifier object
  * @throws oracle.sysman.wlm.client.WLMLibException: if such a classifier doesnt exist
  */
 public Classifier getClassifier(int order)
   throws WLMLibException
 {
    Classifier clf = null;
    List ll = jaxbNode.getDBClassifier();
    Iterator it;

    // The lookup follows the same tier choice as deleteClassifier, and a duplicate order returns
    // the first match.
    if (ll.size() > 0)
    {
            it = ll.iterator();
            while (it.hasNext())
            {
              DBClassifierType jdbcl = (DBClassifierType) it.next();
              if (jdbcl.getOrder().intValue() == order)
              {
                 clf = new Classifier(jdbcl, jaxbObjectFactory, jaxbContext);
                 break;
              }
           }
    }
     else
      {
         ll = jaxbNode.getASClassifier();
         it = ll.iterator();
         while (it.hasNext())
         {
            ASClassifierType jascl = (ASClassifierType) it.next();
            if (jascl.getOrder().intValue() == order)
            {
              clf = new Classifier(jascl, jaxbObjectFactory, jaxbContext);
              break;
            }
          }
     }

         if (clf == null)
            throw new WLMLibException("No matching classifier: order=" + order + " WRC=" + getName());

    return clf;
 }

 /**
  * Deletes the classifier
  * @param myClassifier: Classifier to be deleted
  * @throws oracle.sysman.wlm.client.WLMLibException: if any failure during delete
  */
 public void deleteClassifier(Classifier myClassifier)
   throws WLMLibException
 {
    // The classifier is matched by order, not by identity, so another classifier with the same
    // order that comes earlier is deleted instead.
    deleteClassifier(myClassifier.getOrder().intValue());
 }

 /**
  * Validates the Work Request Class's XML against the relevant schema
  * @throws oracle.sysman.wlm.client.WLMLibException: if any error occurs during parsing and validation
  */
 public void validate()
   throws WLMLibException
 {
   InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
   DOMHelper.validate(jaxbContext, jaxbNode, is);
 }

 // Check that the tiertype to be assigned is consistent with whats present in the WRC
 private Boolean tierTypeOK(TierType tt)
 {
    // The DB list is checked first, and the AS list is only checked when there are no DB
    // classifiers.
    if (jaxbNode.getDBClassifier().size() > 0)
    {
       if (tt == TierType.ASTier)
          return false;
    }
    else
    {
       if (jaxbNode.getASClassifier().size() > 0)
       {
         if (tt == TierType.DBTier)
           return false;
       }
    }

    return true;
 }

}
