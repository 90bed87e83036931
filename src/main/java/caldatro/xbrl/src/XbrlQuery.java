package caldatro.xbrl.src;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;

/**
 * This class provides useful methods to query an <tt>IDTS</tt> object.<br> 
 * The main methods allow following services:
 * <ul>
 * <li>Query DTS objects based on a select string specifying the path to follow relationships, domains and other objects.</li> 
 * <li>Enumerate concepts within a taxonomy, in a base set, and concepts related or not related to a given concept.</li>
 * </ul>
 */
public class XbrlQuery
{    
    /** 
     * string for query to retrieve all <i>concepts</i> of a taxonomy
     */
    private static String s_conceptsFromTaxonomyQuery   = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[]{"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
    /**
     * IDTSQuery representation of <i>s_conceptsFromTaxonomyQuery</i> string.
     */
    private static IDTSQuery s_conceptsFromTaxonomyPath = new DTSPath(s_conceptsFromTaxonomyQuery);

    /** 
     * Returns a collection of concepts defined by the taxonomy
     * @param dts a valid IDTS object. 
     * @param taxonomy a valid IXbrlDomain representing a Taxonomy object.
     * @return a collection of concepts defined by the taxonomy.
     * @exception Exception <code>dts</code> or <code>taxonomy</code> is <code>null</code> 
     */
    public static IDTSResultSet getAllConceptsOfTaxonomy(IDTS dts, IXbrlDomain taxonomy) throws Exception
    {
        if ( taxonomy == null )
            throw new Exception("Invalid argument");
        // A null dts is rejected inside find.
        return XbrlQuery.find(s_conceptsFromTaxonomyPath, dts, taxonomy);
    }
    
    /**
     * Retrieve the concepts of the taxonomy that are not among the targets of the base set
     * of the specified extended-link-role and arcrole URIs.
     * @param dts instance of a DTS containing specified taxonomy 
     * @param taxonomy {@link IXbrlDomain} object representing a taxonomy
     * @param arcInstance URI of arc instance (not used)
     * @param extendedLinkRole URI of extended-link-role
     * @param arcrole URI of arc-role
     * @return a collection of concept not found among the base-set.
     */
    public static IDTSResultSet getConceptsNotInBaseSet(IDTS dts, IXbrlDomain taxonomy, String arcInstance, String extendedLinkRole, String arcrole) 
        throws Exception
    {
        IDTSResultSet fromTaxonomy = getAllConceptsOfTaxonomy(dts, taxonomy);
        IDTSResultSet inBaseset = getConceptsOfBaseSet(dts, extendedLinkRole, arcrole);
        // Every to side of a base-set relationship is removed from the taxonomy's concepts,
        // whichever taxonomy defined it.
        return fromTaxonomy.subtract(inBaseset);
    }

    /**
     * Get concepts defined in a base set
     * @param dts the <code>IDTS</code> 
     * @param extendedLinkRole the link role for the base set
     * @param arcrole the arcrole type for the base set
     * @return set of <i>to</i> <code>IXbrlDomain</code>'s of the relationships of base set
     * @exception Exception
     */
    public static IDTSResultSet getConceptsOfBaseSet(IDTS dts, String extendedLinkRole, String arcrole) 
        throws Exception
    {    	
        Iterator arcs = dts.getBaseSets(arcrole, extendedLinkRole);
        // The iterator is reset so the walk starts from its first relationship.
        Utility.resetIterator(arcs);
        DTSResultSet results = new DTSResultSet();
        while (arcs.hasNext()) {
            IRelationship arc = (IRelationship)arcs.next();
            // Only the to side of each relationship is collected; from sides are not added unless
            // they are also targets.
            IXbrlDomain toConcept = (IXbrlDomain)arc.getTo();
            results.add(toConcept);
        }
        return results;
    }

    /**
     * Get related concepts
     * @param dts the <code>IDTS</code> 
     * @param source related from concept 
     * @param arcInstance arc instance type
     * @param extendedLinkRole the link role for the base set
     * @param arcrole the arcrole type for the base set
     * @param recurse if true, get all related concepts recursivly 
     * @return set of concepts related to the source concept through the specified relationship
     */
    public static IDTSResultSet getRelatedConcepts(IDTS dts, IXbrlDomain source, String arcInstance, String extendedLinkRole, String arcrole, boolean recurse) 
        throws Exception
    {
        Set visited = new HashSet();
        visited.add(source);
        return getRelatedConcepts(dts, source, arcInstance, extendedLinkRole, arcrole, recurse, visited);
    }

    /**
     * Get related concepts, recursing only into concepts not visited yet
     */
    private static IDTSResultSet getRelatedConcepts(IDTS dts, IXbrlDomain source, String arcInstance, String extendedLinkRole, String arcrole, boolean recurse, Set visited) 
        throws Exception
    {
        String path = null;
        if ( arcInstance != null && extendedLinkRole == null && arcrole == null) {                        
            path = formatString("/+'{0}'", new Object[] { arcInstance });
        } else if ( arcInstance != null && extendedLinkRole == null && arcrole != null) {                    
            // Example: arcInstance A and arcrole R give /+'A'[/-'C'/'R'], where C is the
            // ArcroleClassifies relationship URI.
            path = formatString("/+'{0}'[/-'{1}'/'{2}']", new Object[] { arcInstance, "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", arcrole});
        } else if ( arcInstance != null && extendedLinkRole != null && arcrole != null) {
            // With all three arguments set, the base set is read directly and no path is built; no
            // order() step is applied to these results.
            Iterator relatedTo = dts.getBaseSetByConcept(source, extendedLinkRole, arcrole);
            IDTSResultSet rset = null;
            if (relatedTo != null) {
                rset = new DTSResultSet(relatedTo);            
                if (recurse) {
                    // relatedTo was already handed to the DTSResultSet constructor, so it is reset
                    // before this second walk, which recurses into each related concept.
                    Utility.resetIterator(relatedTo);
                    while (relatedTo.hasNext()) {
                        IXbrlDomain next = (IXbrlDomain)relatedTo.next();
                        if (visited.add(next)) {
                            rset = rset.union(getRelatedConcepts(dts, next, arcInstance, extendedLinkRole, arcrole, recurse, visited));
                        }
                    }
                    return rset;
                } else {
                    return rset;
                }                        
            }
            // A null iterator yields an empty result set, not null.
            return new DTSResultSet();
        }
        IDTSQuery pathObject = new DTSPath(path);
        Configuration config = Configuration.getInstance();
        pathObject.setTopView(config.getTopView());
        IDTSResultSet unordered = XbrlQuery.find(pathObject, dts, source);
        IIndexable[] ordered = unordered.order();
        DTSResultSet results  = new DTSResultSet();
        // order() may return null; the empty result set is returned then.
        if (ordered != null) {
            for (int i = 0; i < ordered.length; i++) {
                IRelationship relationship = (IRelationship)ordered[i];
                IXbrlDomain relatedTo = (IXbrlDomain)relationship.getTo();            
                results.add(relatedTo);
                if (recurse && visited.add(relatedTo)) {
                    // union must return a DTSResultSet here or the cast throws ClassCastException.
                    // Each recursive call adds the concepts reached from one related concept.
                    results   = (DTSResultSet)results.union(getRelatedConcepts(dts, relatedTo, arcInstance, extendedLinkRole, arcrole, recurse, visited));
                }
            }
            return results;
        }
        return results;
    }  
    
    /**
     * Get non-related concepts
     * @param dts the <code>IDTS</code> 
     * @param taxonomy taxonomy whose <i>concept</i> domain objects are considered
     * @param source related from concept
     * @param arcInstance arc instance type
     * @param extendedLinkRole the link role for the base set
     * @param arcrole the arcrole type for the base set
     * @return set of concepts not related to the source concept through the specified relationship
     */  
    public static IDTSResultSet getNonRelatedConcepts(IDTS dts, IXbrlDomain taxonomy, IXbrlDomain source, String arcInstance, String extendedLinkRole, String arcrole) 
        throws Exception
    {
        // recurse is true, so concepts reached from source through any chain are removed, not only
        // direct targets.
        IDTSResultSet linkedConcepts = XbrlQuery.getRelatedConcepts(dts, source, arcInstance, extendedLinkRole, arcrole, true);
        IDTSResultSet allConcepts = XbrlQuery.getAllConceptsOfTaxonomy(dts, taxonomy);
        return allConcepts.subtract(linkedConcepts);
    }    
    
    public static IDTSResultSet find(IDTSQuery query, IDTS dts, IXbrlDomain source) 
        throws Exception
    {
        if ( dts == null )
            throw new Exception("Invalid argument");
        if ( source == null )
            throw new Exception("Invalid argument");
        // The top view from the Configuration singleton is written into the passed query on every
        // call. So the shared static s_conceptsFromTaxonomyPath carries whichever top view was
        // current at its last use.
        query.setTopView(Configuration.getInstance().getTopView());
        return dts.find(source, query);
    }

    public static IXbrlDomain findSingle(String query, IDTS dts, IXbrlDomain source) 
	    throws Exception
    {
    	IDTSQuery dtsQuery = new DTSPath(query);
        return XbrlQuery.findSingle(dtsQuery, dts, source);
    }    

    public static IDTSResultSet find(String query, IDTS dts, IXbrlDomain source) 
	    throws Exception
    {
    	IDTSQuery dtsQuery = new DTSPath(query);
        return XbrlQuery.find(dtsQuery, dts, source);
    }
        
    public static IXbrlDomain findSingle(IDTSQuery query, IDTS dts, IXbrlDomain source) 
	    throws Exception
    {
        if ( dts == null )
            throw new Exception("Invalid argument");
        if ( source == null )
            throw new Exception("Invalid argument");
        query.setTopView(Configuration.getInstance().getTopView());
        return (IXbrlDomain)dts.findSingle(source, query);
    }    
    
    /**
     * Private utility method for query
     * @param format
     * @param parms
     * @return string
     */
    private static String formatString(String format, Object[] parms)
    {
        String[] stringParms = new String[parms.length];
        for(int i = 0; i < parms.length; i++) {
            // A null element throws NullPointerException here.
            stringParms[i] = parms[i].toString();
        }
        return format(format, stringParms);
    }    

    /**
     * Replaces each <code>{i}</code> placeholder in the template with the i-th argument
     * @param template
     * @param arguments
     * @return formatted string, or null if there are fewer opening braces than arguments
     */
    private static String format(String template, String[] arguments)
    {
        int numberOfPairBraces = getNumberOfPairBraces(template);
        if (numberOfPairBraces < arguments.length) {
            // Example: "/+'{0}'" with two arguments has one brace, so null is returned. Only '{'
            // is counted, so an unclosed "{0" still passes this check.
            return null;
        }
        for (int i = 0; i < arguments.length; i++) {
            // Placeholders are numbered from 0 to match argument positions, so "{0}" takes
            // arguments[0].
            String toBeReplaced = new StringBuilder("{").append(i).append("}").toString();
            template = CommonUtilities.replace(template, toBeReplaced, arguments[i]);
        }
        return template;
    }

    /**
     * Counts the opening braces in the string
     * @param str
     * @return number of '{' characters
     */
    private static int getNumberOfPairBraces(String str)
    {
        int numberOfPairBraces = 0;
        int at = -1;
        // Each search starts one past the last brace found; "{0}{1}" gives 2.
        for (int start = 0; start < str.length(); start = at + 1) {
            at = str.indexOf("{", start);
            if (at == -1) {
                break;
            }
            numberOfPairBraces++;
        }
        return numberOfPairBraces;
    }
}
