/*
 * Loads person.xml through XMLUtils, prints the count and local names of the root element's child
 * nodes, then prints what getInnerText2 returns for the child at index 1.
 */
package caldatro.xbrl.common.utility.src;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TestXMLUtilsInnerText {

 
 public static void main (String[] args)
 {
 	
     Document doc = new XMLUtils().loadXMLFile("person.xml") ;
     NodeList nl0 = doc.getDocumentElement().getChildNodes() ;

	 System.out.println("nl0.length = " + nl0.getLength());
     
     for (int w = 0 ; w < nl0.getLength() ; w++)
     {
     	// Child nodes include non-element nodes such as text, whose getLocalName returns null.
     	System.out.println(w + "\t" + nl0.item(w).getLocalName() );
	 }
	 System.out.println(" Exploding Now ... " + nl0.item(1).getLocalName());
	 System.out.println( new XMLUtils().getInnerText2( nl0.item(1)));

	 System.out.println( "------------------------------------------------" );   	
 
 	 Node nd = null;
     NodeList nl = null;
     
     
 }


}
