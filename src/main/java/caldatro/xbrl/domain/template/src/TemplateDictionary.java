package caldatro.xbrl.domain.template.src;

/**
 XML element holding a dictionary of domain template information.
 */

public interface TemplateDictionary extends javax.xml.bind.Element, TemplateDictionaryType
{
}
