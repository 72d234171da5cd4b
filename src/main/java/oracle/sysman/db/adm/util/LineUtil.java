package oracle.sysman.db.adm.util;

/**
 * Line geometry used by the charts' hit detection.
 */
public class LineUtil
{
  private static final int INSIDE = 0;
  private static final int LEFT   = 1;
  private static final int RIGHT  = 2;
  private static final int BOTTOM = 4;
  private static final int TOP    = 8;

  private LineUtil()
  {
  }

  /**
   * Cohen-Sutherland test: whether any part of the segment from (x1,y1) to (x2,y2) lies inside
   * the rectangle xmin..xmax by ymin..ymax (edges included).
   */
  public static boolean cohenSutherlandLineClip(float x1, float y1, float x2, float y2,
                                                float xmin, float xmax, float ymin, float ymax)
  {
    int code1 = outCode(x1, y1, xmin, xmax, ymin, ymax);
    int code2 = outCode(x2, y2, xmin, xmax, ymin, ymax);

    while (true)
    {
      if ((code1 | code2) == INSIDE)
      {
        // both end points inside
        return true;
      }
      if ((code1 & code2) != 0)
      {
        // both end points on the same outer side
        return false;
      }

      // move the end point that is outside onto the rectangle's edge it crosses
      int codeOut = (code1 != INSIDE) ? code1 : code2;
      float x;
      float y;
      if ((codeOut & TOP) != 0)
      {
        x = x1 + (x2 - x1) * (ymax - y1) / (y2 - y1);
        y = ymax;
      }
      else if ((codeOut & BOTTOM) != 0)
      {
        x = x1 + (x2 - x1) * (ymin - y1) / (y2 - y1);
        y = ymin;
      }
      else if ((codeOut & RIGHT) != 0)
      {
        y = y1 + (y2 - y1) * (xmax - x1) / (x2 - x1);
        x = xmax;
      }
      else
      {
        y = y1 + (y2 - y1) * (xmin - x1) / (x2 - x1);
        x = xmin;
      }

      if (codeOut == code1)
      {
        x1 = x;
        y1 = y;
        code1 = outCode(x1, y1, xmin, xmax, ymin, ymax);
      }
      else
      {
        x2 = x;
        y2 = y;
        code2 = outCode(x2, y2, xmin, xmax, ymin, ymax);
      }
    }
  }

  private static int outCode(float x, float y, float xmin, float xmax, float ymin, float ymax)
  {
    int code = INSIDE;
    if (x < xmin)
      code |= LEFT;
    else if (x > xmax)
      code |= RIGHT;
    if (y < ymin)
      code |= BOTTOM;
    else if (y > ymax)
      code |= TOP;
    return code;
  }
}
