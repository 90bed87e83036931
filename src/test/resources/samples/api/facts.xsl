<?xml version="1.0" encoding="UTF-8"?>
<!-- Test stylesheet (caller API tests): lists the name of each fact of an instance that is a child of
     xbrli:xbrl and has a contextRef. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:xbrli="http://www.xbrl.org/2003/instance">
  <xsl:output method="xml" indent="no"/>
  <xsl:template match="/">
    <facts><xsl:for-each select="/xbrli:xbrl/*[@contextRef]"><fact name="{local-name()}"/></xsl:for-each></facts>
  </xsl:template>
</xsl:stylesheet>
