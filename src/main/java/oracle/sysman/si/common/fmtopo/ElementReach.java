/*
 * Tracks whether one kind of start element has been seen yet in a StAX event stream, and at which
 * depth. BaseReach keeps the reached flag and the depth, and calls the subclass test checkInternal
 * only until a match. After that the state holds until reset. Subclasses match by tag name, by tag
 * plus attribute value, or by tag plus attribute value directly under an earlier matched parent
 * element.
 */
package oracle.sysman.si.common.fmtopo;

import javax.xml.namespace.QName;
import javax.xml.stream.events.StartElement;

/**
 * Interface for classes which can find quickly elements in event stream.
 * 
 */
public interface ElementReach
{

  public boolean isReached();

  public int getDepth();

  public boolean checkPassed(StartElement elem, int depth);

  public boolean checkJustReached(StartElement elem, int depth);

  public void reset();

  abstract class BaseReach implements ElementReach
  {

    /**
     * Holds the depth of the last match; reset leaves it unchanged.
     */
    protected int depth = 0;

    protected boolean reached = false;

    @Override
    public final int getDepth()
    {
      return depth;
    }

    @Override
    public final boolean isReached()
    {
      return reached;
    }

    @Override
    public final boolean checkPassed(StartElement elem,
                                     int depth)
    {
      // Returns the state from before this element. The matching element itself therefore yields
      // false, and every later element yields true until reset.
      final boolean reachedPrev = reached;
      if (!reached && checkInternal(elem, depth))
      {
        this.depth = depth;
        reached = true;
      }
      return reachedPrev;
    }

    @Override
    public final boolean checkJustReached(StartElement elem,
                                          int depth)
    {
      // Unlike checkPassed, this is true only on the event that causes the match; later events
      // return false while reached stays set.
      if (!reached && checkInternal(elem, depth))
      {
        this.depth = depth;
        reached = true;
        return true;
      }
      return false;
    }

    @Override
    public void reset()
    {
      // Only the flag is cleared, so the next matching element is detected again.
      reached = false;
    }

    protected abstract boolean checkInternal(StartElement elem,
                                             int depth);

  }

  class TagReach extends BaseReach
  {

    QName tagName;

    /**
     * {@link ElementReach} implementation for tag.
     * 
     * @param tagName
     */
    public TagReach(QName tagName)
    {
      this.tagName = tagName;
    }

    @Override
    protected boolean checkInternal(StartElement elem,
                                    int depth)
    {
      return elem.getName().equals(tagName);
    }

  }

  class TagAttrValueAfterParentReach extends BaseReach
  {

    private final QName tagName;
    private final QName attributeName;
    private final String attributeValue;
    private final QName parentTagName;
    private final QName parentAttributeName;
    private final String parentAttributeValue;
    private Integer parentDepth = null;

    public TagAttrValueAfterParentReach(QName tagName,
                                        QName attributeName, String attributeValue,
                                        QName parentTagName,
                                        QName parentAttributeName, String parentAttributeValue)
    {
      this.tagName = tagName;
      this.attributeName = attributeName;
      this.attributeValue = attributeValue;
      this.parentTagName = parentTagName;
      this.parentAttributeName = parentAttributeName;
      this.parentAttributeValue = parentAttributeValue;
    }

    @Override
    protected boolean checkInternal(StartElement elem,
                                    int depth)
    {
      boolean result = false;
      // The first element matching the parent criteria fixes parentDepth and never counts as a
      // match itself. reset does not clear parentDepth, so later parents are ignored.
      if (parentDepth == null)
      {
        if (FmtopoToMetricsFactory.hasTagAndAttrValue(elem, parentTagName, parentAttributeName, parentAttributeValue))
        {
          parentDepth = depth;
        }
      }
      else
      {
        // Only direct children of that parent qualify: with the parent at depth 3, a matching
        // element at depth 4 is reached, but one at depth 5 is not.
        if (depth == (parentDepth + 1))
        {
          result = FmtopoToMetricsFactory.hasTagAndAttrValue(elem, tagName, attributeName, attributeValue);
        }
      }
      return result;
    }

  }

  class TagAttrValueReach extends BaseReach
  {

    private final QName tagName;
    private final QName attributeName;
    private final String attributeValue;

    /**
     * {@link ElementReach} implementation for tag and attribute value.
     * 
     * @param tagName
     * @param attributeName
     * @param attributeValue
     */
    public TagAttrValueReach(QName tagName,
                             QName attributeName, String attributeValue)
    {
      this.tagName = tagName;
      this.attributeName = attributeName;
      this.attributeValue = attributeValue;
    }

    @Override
    protected boolean checkInternal(StartElement elem,
                                    int depth)
    {
      return FmtopoToMetricsFactory.hasTagAndAttrValue(elem, tagName, attributeName, attributeValue);
    }

  }

}
