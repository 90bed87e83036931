package caldatro.xbrl.editing.src;

import java.util.Iterator;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.w3c.dom.Node;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

/**
 * 
 * class represents an algorithm for placing a new VO into a VO tree.  This
 * specificalization uses the dts to resolve where the new VO fits
 * in the hierarchy defined by the working VO tree.
 * 
 */
public
class                       XercesPlacementResolver
    extends                 AbstractPlacementResolver {
    ////////////////////////////////////////////////////////////////////////////
    //          Interface Methods
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Place the new VO in the dts and working vo node tree.
     * @param workingVO Working VO node tree.
     * @param newVO New VO.
     * @param newVOUri Uri of the new VO.
     * @param dts Current dts.
     * @throws CoreException
     */
    public void
            place(Object workingVO, Object newVO, String newVOUri, IDTS dts)
                throws CoreException {
        // A non-Node argument fails this cast with ClassCastException. A null working or new node
        // returns silently and places nothing.
        org.w3c.dom.Node workingVOXmlNode = (org.w3c.dom.Node)workingVO;
        if((workingVOXmlNode == null)) {
            return;
        }
        
        org.w3c.dom.Node newVOXmlNode = (org.w3c.dom.Node)newVO;
        if((newVOXmlNode == null)) {
            return;
        }
        
        String newVOLocalName = newVOXmlNode.getLocalName();
        String newVONamespaceUri = "";
        String newVOClassificationUri = "";
        // Wraps the URI in quotes after a leading slash, so "ns#Item" becomes the query
        // /'ns#Item'.
        String query = "/" + "'" + newVOUri + "'";
        DTSPath dtsPath = new DTSPath(query);
        // When several domains match, the last non-null one supplies the namespace and
        // classification URI.
        for(Iterator iter = dts.find(dtsPath).getEnumerator(); iter.hasNext(); ) {
            IXbrlDomain xbrlDomain = (IXbrlDomain)iter.next();
            if((xbrlDomain == null)) {
                continue;
            }
            newVONamespaceUri = xbrlDomain.getTargetNamespace();
            newVOClassificationUri = xbrlDomain.getClassificationUri();
        }
        
        XercesSchemaValidator schemaValidator = new XercesSchemaValidator();
        
        // Get the grammar to find the element (vo)
        SchemaGrammar   grammar = (SchemaGrammar)dts.getGrammarForTargetNamespace(newVONamespaceUri);
        // Without a grammar for the URI, nothing is placed.
        if((grammar == null)) {
            return;
        }
        
        // Search for the element definition (that is the definition for the VO)
        int pos = -1;
        // The URI needs a "#" after at least one character. A leading "#" or no "#" returns
        // without placing.
        pos = newVOUri.indexOf("#");
        if(pos <= 0) {
            return;
        }
        
        // The local name is the text after the first "#", so "ns#Item" gives "Item".
        newVOLocalName = newVOUri.substring(pos+1);
        if(grammar.getElementDeclaration(newVOLocalName) != null) {
            grammar.getElementDeclaration(newVOLocalName);
        }
        
        // An empty working node simply takes the new node as its only child.
        if(! workingVOXmlNode.hasChildNodes()) {
            workingVOXmlNode.appendChild(newVOXmlNode);
        } else {
            Node lRef = workingVOXmlNode.getLastChild();
            workingVOXmlNode.insertBefore(newVOXmlNode, lRef);
            System.out.println();
        }
    }
}
