/*
 * Joins the WLMRecommendationsType accessors with the JAXB Element marker for the root element.
 */
package oracle.wlm.schemas.recommendations;

import javax.xml.bind.Element;

public interface WLMRecommendations extends WLMRecommendationsType, Element {
}
