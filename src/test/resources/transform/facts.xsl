<?xml version="1.0" encoding="UTF-8"?>
<!-- Lists the facts of the loaded instance with their concept, context and value: the facts come
     from ubmfdts:facts() (ubmExtensions) and the context from xfi:context() (xfExtensions). -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:xbrli="http://www.xbrl.org/2003/instance"
    xmlns:xfi="http://www.xbrl.org/2005/function/instance"
    xmlns:ubmfdts="http://www.caldatro.com/2005/function/dts"
    exclude-result-prefixes="xbrli xfi ubmfdts">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="title" select="'Facts'"/>
  <xsl:template match="/">
    <facts title="{$title}">
      <xsl:for-each select="ubmfdts:facts()[@contextRef]">
        <fact concept="{name()}" context="{xfi:context(.)/@id}"
              value="{if (xbrli:numerator) then concat(xbrli:numerator, '/', xbrli:denominator) else string(.)}"/>
      </xsl:for-each>
    </facts>
  </xsl:template>
</xsl:stylesheet>
