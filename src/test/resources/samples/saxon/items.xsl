<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:t="http://caldatro.com/test/saxon" exclude-result-prefixes="t">
  <xsl:output method="xml" indent="no"/>
  <xsl:template match="/">
    <result total="{sum(/items/item/@price)}">
      <xsl:for-each select="/items/item">
        <name><xsl:value-of select="t:shout(string(.))"/></name>
      </xsl:for-each>
    </result>
  </xsl:template>
</xsl:stylesheet>
