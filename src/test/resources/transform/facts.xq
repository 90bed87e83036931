(: Lists the facts of the loaded instance with their concept, context and value: the facts come
   from ubmfdts:facts() (ubmExtensions) and the context from xfi:context() (xfExtensions). :)
declare namespace xbrli = "http://www.xbrl.org/2003/instance";
declare namespace xfi = "http://www.xbrl.org/2005/function/instance";
declare namespace ubmfdts = "http://www.caldatro.com/2005/function/dts";
declare variable $title external;
<facts title="{$title}">{
  for $fact in ubmfdts:facts()[@contextRef]
  return <fact concept="{name($fact)}" context="{xfi:context($fact)/@id}"
               value="{if ($fact/xbrli:numerator) then concat($fact/xbrli:numerator, '/', $fact/xbrli:denominator) else string($fact)}"/>
}</facts>
