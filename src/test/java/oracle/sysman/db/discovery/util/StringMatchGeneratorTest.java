package oracle.sysman.db.discovery.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The machine name of a new node, in the shape of a known node's. */
class StringMatchGeneratorTest
{
  @Test
  void aRepeatedNodeNumberKeepsThePatternWhole()
  {
    StringMatchGenerator generator = new StringMatchGenerator();
    generator.consumePattern("rac1node1.example.com", "rac1node1-vip.example.com");

    assertEquals("rac2node2-vip.example.com", generator.generateString("rac2node2.example.com"));
  }
}
