/*
 * Reuses WLMRecommendationsTypeImpl for the root element. Only the ownerDoc constructor differs,
 * creating an element named WLMRecommendations in the wlm namespace, while the other constructors
 * pass their arguments straight through.
 */
package oracle.wlm.schemas.recommendations;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WLMRecommendationsImpl extends WLMRecommendationsTypeImpl
 implements WLMRecommendations {
  public WLMRecommendationsImpl(){
    super();
  }
  
  public WLMRecommendationsImpl(XMLDocument ownerDoc){
    super("WLMRecommendations", "http://xmlns.oracle.com/wlm", ownerDoc);

  }

  public WLMRecommendationsImpl(String name, String namespace, XMLDocument ownerDoc){
    super(name, namespace, ownerDoc);
  }
  
  public WLMRecommendationsImpl(XMLElement node){
    super(node);
  } 

}
