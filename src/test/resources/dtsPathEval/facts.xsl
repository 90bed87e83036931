<?xml version="1.0" encoding="UTF-8"?>
<!-- Test stylesheet of the DTS path console (sample.dts): lists each item fact of the instance with its
     context and value; the parameter "title" comes from addparameter. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:xbrli="http://www.xbrl.org/2003/instance">
  <xsl:param name="title"/>
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/">
    <facts title="{$title}">
      <xsl:for-each select="/xbrli:xbrl/*[@contextRef]">
        <fact name="{local-name()}" context="{@contextRef}" value="{normalize-space(.)}"/>
      </xsl:for-each>
    </facts>
  </xsl:template>
</xsl:stylesheet>
