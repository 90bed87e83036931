/*
 * Root-element type joining JAXB Element with XbrlConfigurationType, adding no members.
 */
package caldatro.xbrl.src;

public interface XbrlConfiguration  extends javax.xml.bind.Element, 
    caldatro.xbrl.src.XbrlConfigurationType
{




}
