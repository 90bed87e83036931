/*
 * Static helpers that read the substitution-group chain of an element declaration from the Xerces
 * SchemaGrammar of a DTS node. They can test whether an element matches a type, list or search its
 * heads, or find the top head. fixSubstitutionGroup runs two DTS path queries and then replaces a
 * concept's substitution-group relationship through the location's builder. The last two methods
 * support classification checks and a backward index search that uses a one-element array as an
 * in/out cursor.
 */
package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.xs.XSElementDeclaration;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.IXbrlRoot;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.queryRegistry.src.IDTSQueryFactory;
import caldatro.xbrl.domain.query.src.IDTSQuery;

public class XbrlDomainHelper implements Serializable
{
    private static final String dtsPathQueryType = "implementation://caldatro.com/Xbrl/Query#DTSPath";
    /**
     * This relationship URI is used twice: as the target of the lookup query and as the first
     * builder parameter when the relationship is created again.
     */
    private static final String c_definedBySubstitutionGroup = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup";

    public static boolean isCorrectDomainObject(IDTS dts, IDTSNode dtsNode, Object vo, String name, String uri, String type)
            throws CoreException
    {
        boolean isCorrectDO = false;
        int i = -1;

        // The dts, uri and type arguments are checked before the grammar is read; dtsNode is not
        // checked.
        if ((uri == null) || (type == null))
            throw new DomainException("memo://caldatro.com/Xbrl#SystemException");
        
        if (dts == null)
            throw new DomainException("memo://caldatro.com/Xbrl#SystemException");

        // An exact URI match ends the test without touching the grammar.
        if (uri.equals(type))
            isCorrectDO = true;
        else
        {
            // substage 2 - match uri of what's in the dts, that of substitutionGroup uri
            String localType = "";
            i = type.indexOf("#");
            // Example: type "ns#item" gives localType "item". If there is no '#' or it is the
            // first character, localType stays empty and the chain walk finds no match.
            if (i > 0)
                localType = type.substring(i + 1);
            
            SchemaGrammar schemaGrammar = (SchemaGrammar)dtsNode.getGrammar(dts);
            // Only this method throws when the grammar is missing; the chain, membership and head
            // methods fall back to an empty list, false, or the element's own name.
            if (schemaGrammar == null)
                throw new UnableToLocateGrammarForElementException(name, uri);
            XSElementDeclaration eltDecl = schemaGrammar.getElementDeclaration(name);
            if (eltDecl != null)
            {
                XSElementDeclaration childElt = eltDecl;
                // The walk starts at the first affiliation, so only the heads are compared, never
                // the element itself. Heads are compared by local name only, not by namespace.
                while ((childElt = childElt.getSubstitutionGroupAffiliation()) != null)
                {
                    if (childElt.getName().equals(localType))
                    {
                        isCorrectDO = true;
                        break;
                    }
                }
            }
        }
        return isCorrectDO;
    }

    /**
     * Returns the local names of the heads, from the nearest head to the top head. Example: if A
     * substitutes for B and B for item, name "A" gives ["B", "item"], and a missing grammar or
     * declaration gives an empty list.
     */
    public static ArrayList getSubstitutionChain(IDTS dts, IDTSNode dtsNode, Object vo, String name)
            throws CoreException
    {
        if (dts == null)
            throw new DomainException("memo://caldatro.com/Xbrl#SystemException");

        ArrayList group = new ArrayList();

        SchemaGrammar schemaGrammar = (SchemaGrammar)dtsNode.getGrammar(dts);
        if (schemaGrammar != null)
        {
            XSElementDeclaration eltDecl = schemaGrammar.getElementDeclaration(name);
            if (eltDecl != null)
            {
                XSElementDeclaration childElt = eltDecl;
                while ((childElt = childElt.getSubstitutionGroupAffiliation()) != null)
                {
                    String substitutionGroup = childElt.getName();
                    group.add(substitutionGroup);
                }
            }
        }
        return group;
    }

    /**
     * Runs the same walk as getSubstitutionChain but stops at the first head whose local name
     * equals group. The element's own name never counts as a match.
     */
    public static boolean isInSubstitutionChain(IDTS dts, IDTSNode dtsNode, Object vo, String name, String group)
            throws CoreException
    {
        if (dts == null)
            throw new DomainException("memo://caldatro.com/Xbrl#SystemException");

        boolean inChain = false;

        SchemaGrammar schemaGrammar = (SchemaGrammar)dtsNode.getGrammar(dts);
        if (schemaGrammar != null)
        {
            XSElementDeclaration eltDecl = schemaGrammar.getElementDeclaration(name);
            if (eltDecl != null)
            {
                XSElementDeclaration childElt = eltDecl;
                while ((childElt = childElt.getSubstitutionGroupAffiliation()) != null)
                {
                    String substitutionGroup = childElt.getName();
                    if (substitutionGroup.equals(group))
                    {
                        inChain = true;
                        break;
                    }
                }
            }
        }
        return inChain;
    }
    
    
    /**
     * Both lookups run before the old relationship is removed, so the new head is found while the
     * concept still has its original link. The builder then creates a DefinedBySubstitutionGroup
     * relationship from the concept to the new head in the same node.
     */
    public static void fixSubstitutionGroup(
            IXbrlDomain concept, 
            IDTS dts, 
            String newSubstitutionGroup) throws CoreException
    {
        IDTSQueryFactory queryFactory = DomainState.getInstance().getDTSQueryFactory();
        IDTSNode dtsnode = concept.getDTSNode();
        ILocationHandle lh = dtsnode.getLocationHandle();
        IBuilder builder = lh.getLocationControl().getDOBuilder();
        
        // The path "/+'<relationship uri>'" is evaluated from the concept, so it finds the
        // concept's own existing relationship.
        String definedBySubstitutionGroupQuery = 
            CommonUtilities.formatString ("/+'{0}'", new Object[]{
                c_definedBySubstitutionGroup});

        IDTSQuery definedBySubstitutionGroupPath = queryFactory.create (
            definedBySubstitutionGroupQuery,
            dtsPathQueryType,
            true);
        IRelationship rel = (IRelationship) dts.findSingle (
            concept,
            definedBySubstitutionGroupPath);
            
        // equivalent of "/'&myconcept'
        String substitutionGroupQuery = 
            CommonUtilities.formatString ("/'&{0}'", new Object[]{
                newSubstitutionGroup});

        IDTSQuery substitutionGroupPath = queryFactory.create(
            substitutionGroupQuery,
            dtsPathQueryType,
            true);

        IXbrlDomain substitutionGroup = (IXbrlDomain)dts.findSingle(
          substitutionGroupPath);
          
        dtsnode.remove(rel);
        Object[] param =
          new Object[]{c_definedBySubstitutionGroup,
                       concept,
                       substitutionGroup};

        Object vo = null;

        // The parameter order relationship URI, source concept, target head is what the
        // "CreateRelationship" build receives.
        rel = (IRelationship)builder.build(
            param,
            vo,
            "CreateRelationship", 
            null,
            dts,
            dtsnode,
            lh);
    }

    /**
     * Follows the affiliations to the last one and returns its namespace and name joined by '#'.
     * Example: A to B to item, with item in namespace X, gives "X#item". With no head, or no
     * grammar, the result is the node's target namespace, '#', and name.
     */
    public static String getSubstitutionGroupHead(IDTS dts, IDTSNode dtsNode, Object vo, String name)
            throws CoreException
    {
        if (dts == null)
            throw new DomainException("memo://caldatro.com/Xbrl#SystemException");

        SchemaGrammar schemaGrammar = (SchemaGrammar)dtsNode.getGrammar(dts);
        String substitutionGroup = name;
        String ns = dtsNode.getLocationHandle().getTargetNamespaceUri();

        if (schemaGrammar != null)
        {
            XSElementDeclaration eltDecl = schemaGrammar.getElementDeclaration(name);
            if (eltDecl != null)
            {
                XSElementDeclaration childElt = eltDecl;
                while ((childElt = childElt.getSubstitutionGroupAffiliation()) != null)
                {
                    substitutionGroup = childElt.getName();
                    ns = childElt.getNamespace();
                }
            }
        }

        return ns + "#" + substitutionGroup;
    }
    

    //helper functionality for the syntax
    public static boolean isClassifiedBy(IXbrlRoot domainObject, String classificationUri)
    throws CoreException
{
    if (domainObject == null)
        return false;
    
    if (classificationUri == null)
        return true;
    
    if (classificationUri.length() == 0)
        return true;

    return domainObject.isIndexedBy(classificationUri);
}
 
/**
 * Scans indexSet backwards, starting at arrIntStartPos[0]. On a match the cursor is left on the
 * matching index; otherwise it ends at -1. Example: ["a","b","c"], start 2, target "a" checks c,
 * then b, then a, returns true and leaves 0. The start must be below the array length, and each
 * recursion step handles one position.
 */
public static boolean findClassificationUri( String indexSet[], int arrIntStartPos[], String templateClassificationUri)
{
    if (arrIntStartPos[0] < 0)
        return false;

    String expectedClassificationUri = indexSet[arrIntStartPos[0]];

    // The comparison is called on the array entry, so a null entry in indexSet throws here.
    if (expectedClassificationUri.equals(templateClassificationUri))
    {
        return true;
    }
    else
    {
        arrIntStartPos[0] = arrIntStartPos[0] - 1;
        return findClassificationUri(indexSet, arrIntStartPos, templateClassificationUri);
    }
}

}
