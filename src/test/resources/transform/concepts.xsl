<?xml version="1.0" encoding="UTF-8"?>
<!-- Lists each fact with the id of its concept, from ubmfi:concept() (the GetConcept method). -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:ubmfi="http://www.caldatro.com/2005/function/instance"
    xmlns:ubmfdts="http://www.caldatro.com/2005/function/dts"
    exclude-result-prefixes="ubmfi ubmfdts">
  <xsl:template match="/">
    <facts>
      <xsl:for-each select="ubmfdts:facts()">
        <fact name="{name()}" concept="{ubmfi:concept(.)/@id}"/>
      </xsl:for-each>
    </facts>
  </xsl:template>
</xsl:stylesheet>
