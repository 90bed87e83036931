<?xml version="1.0" encoding="UTF-8"?>
<!-- Conformance suite stylesheet (test data): lists each fact of an instance with its value and the
     title passed as a parameter. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:xbrli="http://www.xbrl.org/2003/instance" exclude-result-prefixes="xbrli">
  <xsl:param name="title" select="'none'"/>
  <xsl:template match="/">
    <facts title="{$title}"><xsl:for-each select="/xbrli:xbrl/*[@contextRef]"><fact name="{local-name()}" context="{@contextRef}"><xsl:value-of select="."/></fact></xsl:for-each></facts>
  </xsl:template>
</xsl:stylesheet>
