<?xml version="1.0"?>
<!-- Sample stylesheet for the change management XML tool: the CREATE TABLE statement of a table definition
     (TABLE, OWNER, TABLE_NAME, COL_LIST of COLUMN_NAME, DATA_TYPE, LENGTH or PRECISION and SCALE, NULLABLE). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="/TABLE">
    <xsl:text>CREATE TABLE "</xsl:text><xsl:value-of select="OWNER"/>"."<xsl:value-of select="TABLE_NAME"/><xsl:text>" (&#10;</xsl:text>
    <xsl:for-each select="COL_LIST/COL_LIST_ITEM">
      <xsl:text>  "</xsl:text><xsl:value-of select="COLUMN_NAME"/>" <xsl:value-of select="DATA_TYPE"/>
      <xsl:if test="LENGTH">(<xsl:value-of select="LENGTH"/>)</xsl:if>
      <xsl:if test="PRECISION">(<xsl:value-of select="PRECISION"/><xsl:if test="SCALE">,<xsl:value-of select="SCALE"/></xsl:if>)</xsl:if>
      <xsl:if test="NULLABLE = 'N'"> NOT NULL</xsl:if>
      <xsl:if test="position() != last()">,</xsl:if>
      <xsl:text>&#10;</xsl:text>
    </xsl:for-each>
    <xsl:text>)</xsl:text>
    <xsl:if test="TABLESPACE_NAME"> TABLESPACE "<xsl:value-of select="TABLESPACE_NAME"/>"</xsl:if>
    <xsl:text>;&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
