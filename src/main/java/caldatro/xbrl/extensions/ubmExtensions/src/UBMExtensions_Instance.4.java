package caldatro.xbrl.extensions.ubmExtensions.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;

/**
 * Implements the instance forms of ubm:children() and ubm:parent(). Each method builds a DTSPath
 * query string from its arguments. The query starts at a fact, steps back through
 * ConceptDefinesFact to the fact's concept, and then crosses arcs of the given arc classification.
 * The predicate forms then step forward through ConceptDefinesFact to reach facts again.
 */
public class UBMExtensions_Instance extends AbstractExtensionFunctionModule 
{
	// path from a concept to the facts it defines
	private static IDTSQuery s_factFromConceptPath = new DTSPath( s_factFromConceptQuery );
	
    /**
     * handles the implementation of the ubm:children() extension function as a predicate of a location path
     * @param arcClassificationUri arc classification type uri
     * @param linkClassificationUri link classification type uri
     * @param args container for arguments to the extension function
     * @return result of the predicate
     * @throws CoreException
     */    
    public static Object handleChildrenPredicate(String arcClassificationUri, String linkClassificationUri, IExtensionFunctionArgs args) 
        throws CoreException
    {
        Object[] parameters = args.getArguments();
        IDTS dts = args.getDTS();

        String childrenFromFactQuery = null;
        
        // parameters[0] is never read. The optional arcrole and link role start at index 1. Only
        // counts 1 to 3 assign a query.
        switch (parameters.length)
        {
            case 1:
                // no further arguments
                childrenFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'/'{3}'/+'{4}'/'{5}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                ); 
                break;
            case 2:
                // arcrole
            {
                String arcRoleUri = null;
                // A string argument is used as the arcrole URI exactly as given. Any other value
                // must resolve to a domain object in the DTS, and that object's value becomes the
                // URI. If it does not resolve, the call fails with InvalidValueObject, which
                // carries the value's text.
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                
                // The bracketed step keeps only arcs classified by arcRoleUri. The query then
                // steps to the concept at the other end and on to that concept's facts.
                childrenFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[/-'{3}'/'{4}']/'{5}'/+'{6}'/'{7}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                );    
            }
            break;
            case 3:
                // arcrole & arcelrole
            {
                String arcRoleUri = null;
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                                               
                String elRoleUri = null;
                // The link role follows the same rule as the arcrole: a string is used as given,
                // and any other value is looked up and its value used.
                if ( parameters[2] instanceof String )
                {
                    elRoleUri = (String)parameters[2];
                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject( dts, vo ) ;
                    if ( role == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    elRoleUri = role.getValue();
                }
                // Both hasPath tests must hold for an arc to be kept. The arc's link, reached
                // through LinkContainsArc and linkClassificationUri, must be classified by
                // elRoleUri through RoleClassifies. The arc itself must be classified by
                // arcRoleUri through ArcroleClassifies.
                childrenFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]/'{9}'/+'{10}'/'{11}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                        linkClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                        elRoleUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                );
            }
            break;
        }
        // A new DTSPath is built on every call because the query embeds this call's arguments. The
        // top view from the shared Configuration is set before the search, as in the other methods
        // here.
        IDTSQuery childrenFromFactPath = new DTSPath( childrenFromFactQuery );
        Configuration configInstance = Configuration.getInstance();
        childrenFromFactPath.setTopView( configInstance.getTopView() );
        // The result comes from the predicate helper evaluated at the context node, not from a
        // list of facts.
        return ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode( childrenFromFactPath, args );
    }

    /**
     * handles the implementation of the extension function ubm:parent()
     * @param arcClassificationUri arc classification type uri
     * @param linkClassificationUri link classification type uri
     * @param args container for arguments to the extension function
     * @return iterator for resulting elements
     * @throws CoreException
     */
    public static Iterator handleParent(String arcClassificationUri, String linkClassificationUri, IExtensionFunctionArgs args) 
        throws CoreException
    {
        Object[] parameters = args.getArguments();
        IDTS dts = args.getDTS();        
    
        String arcFromFactQuery = null;
        String context = null;
        
        // Argument counts 1 to 4 are handled here. parameters[0] is never read, so the optional
        // arguments start at index 1 in the order context, arcrole, link role. Only these four
        // counts assign a query.
        switch (parameters.length)
        {
            // Example: with only one argument, the query reads
            // /-'…ConceptDefinesFact'/'…Concept'/-'arcClassificationUri', with the two fixed URIs
            // filled in as listed.
            case 1:
                // no context specification
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri
                    }
                ); 
                break;
            case 2:
                // context
                if ( parameters[1] instanceof String )
                {
                    context = (String)parameters[1];
                    // "*" stands for any context. It is mapped to null, which turns off the
                    // contextRef filter applied to the facts below.
                    if (context.equals("*"))
                        context = null;
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo); 
                    if ( c == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    // A non-string context argument is resolved in the DTS and matched by its XML
                    // id, because that id is what gets compared with each fact's contextRef
                    // attribute.
                    context = c.getXmlId();
                }
                // With a context but no arcrole, the query is the same as with one argument. The
                // context only filters the facts after the search.
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri
                    }
                );
            break;
            case 3:
                // context & arcRole
            {
                if ( parameters[1] instanceof String )
                {
                    context = (String)parameters[1];
                    if (context.equals("*"))
                        context = null;
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( c == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    context = c.getXmlId();
                }
                String arcRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    arcRoleUri = (String)parameters[2];
                    // Only handleParent rewrites "#null" to "*" before placing it in the query.
                    // The predicate methods insert the string unchanged.
                    if (arcRoleUri.equals("#null"))
                        arcRoleUri = "*";
                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject( dts, vo );
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }
                
                // This adds an arcrole test on each arc. linkClassificationUri is not used until
                // four arguments are given.
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[/-'{3}'/'{4}']",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri
                    }
                );
            }
            break;
            case 4:
                // context & arcRole & arcElRole
            {
                if ( parameters[1] instanceof String )
                {
                    context = (String)parameters[1];
                    if (context.equals("*"))
                        context = null;
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( c == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    context = c.getXmlId();
                }

                String arcRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    arcRoleUri = (String)parameters[2];
                    if (arcRoleUri.equals("#null"))
                        arcRoleUri = "*";
                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject( dts, vo );
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                                               
                String elRoleUri = null;
                if ( parameters[3] instanceof String )
                {
                    elRoleUri = (String)parameters[3];
                    if (elRoleUri.equals("#null"))
                        elRoleUri = "*";
                }
                else
                {
                    Object vo = parameters[3];
                    IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject( dts, vo ) ;
                    if ( role == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    elRoleUri = role.getValue();
                }
                // Both hasPath tests must hold. The arc must lead through LinkContainsArc and
                // RoleClassifies to elRoleUri, and through ArcroleClassifies to arcRoleUri.
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                        linkClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                        elRoleUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri                        
                    }
                );                
            }
            break;
        }
        IDTSQuery arcFromFactPath = new DTSPath(arcFromFactQuery);
        Configuration configInstance = Configuration.getInstance();
        arcFromFactPath.setTopView( configInstance.getTopView() );
        // This query ends on arc relationships, not facts. The arcs are ordered first, so the
        // collected facts come out grouped by arc in that order. Each arc's from end is the
        // concept whose facts are gathered.
        IDTSResultSet unorderedresults = new DTSResultSet( ExtensionFunctionHelper.handleDTSFindFromContextNode( arcFromFactPath, args ) );
        // order() may return null. The fact list then stays empty, and the caller gets an empty
        // iterator.
        IIndexable[] orderedResults = unorderedresults.order();
        ArrayList facts = new ArrayList();
        if ( orderedResults != null )
        {
            for (int i=0; i<orderedResults.length; i++)
            {
                IRelationship relationship = (IRelationship)orderedResults[i];
                IXbrlDomain concept = (IXbrlDomain)relationship.getFrom();
                // Facts are not de-duplicated. A concept that is the from end of several matching
                // arcs adds its facts once per arc.
                Iterator factResults = dts.find(concept,s_factFromConceptPath).getEnumerator();
                while ( factResults.hasNext() )
                {
                    IXbrlDomain fact = (IXbrlDomain)factResults.next();
                    // now if context is specified, only add if context == context
                    boolean shouldAdd = true;
                    // context is null when only one argument is given or when "*" was passed, and
                    // then every fact of the concept is kept. Otherwise the fact's contextRef
                    // attribute must equal context exactly.
                    if (context != null)
                    {
                        if ( ! fact.getAttributeValue(null,"contextRef").equals(context) )
                            shouldAdd = false;
                    }
                    if (shouldAdd)
                        facts.add(fact);

                }
            }
        }
        // The fact list is complete before the iterator is returned, so all of the search work has
        // already happened by the time the first element is read.
        return ResetableIterator.getIterator(facts);
    }    
    
    /**
     * handles the implementation of the extension function ubm:parent() as a predicate of a location path
     * @param arcClassificationUri arc classification type uri
     * @param linkClassificationUri link classification type uri
     * @param args container for arguments to the extension function
     * @return result of the predicate
     * @throws CoreException
     */      
    public static Object handleParentPredicate(String arcClassificationUri, String linkClassificationUri, IExtensionFunctionArgs args) 
        throws CoreException
    {
        Object[] parameters = args.getArguments();
        IDTS dts = args.getDTS();
        String parentFromFactQuery = null;
        
        // Only counts 1 to 3 assign a query. There is no form with a context argument here.
        switch (parameters.length)
        {
            // This matches the ubm:children() predicate except that the arc step uses '+' instead
            // of '-'. The arc classification step is therefore taken in the opposite direction.
            case 1:
                // no further arguments
                parentFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/+'{2}'/'{3}'/+'{4}'/'{5}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                ); 
                break;
            case 2:
                // arcrole
            {
                String arcRoleUri = null;
                // As in handleChildrenPredicate, a string arcrole is used unchanged, with no
                // "#null" mapping.
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }    
                parentFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/+'{2}'[/-'{3}'/'{4}']/'{5}'/+'{6}'/'{7}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"                    
                    }
                );    
            }
            break;
            case 3:
                // arcrole & arcelrole
            {
                String arcRoleUri = null;
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                                               
                // The link role string is inserted as given, and "#null" is not rewritten here.
                String elRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    elRoleUri = (String)parameters[2];

                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject( dts, vo ) ;
                    if ( role == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    elRoleUri = role.getValue();
                }
                // Both hasPath tests must hold for an arc to be kept: one for the link role
                // reached through the containing link, and one for the arcrole on the arc itself.
                parentFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/+'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]/'{9}'/+'{10}'/'{11}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                        linkClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                        elRoleUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                );
            }
            break;
        }
        // The top view is set on this call's query before the predicate helper runs, matching the
        // other two methods.
        IDTSQuery parentFromFactPath = new DTSPath(parentFromFactQuery);
        Configuration configInstance = Configuration.getInstance();
        parentFromFactPath.setTopView( configInstance.getTopView() );
        return ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(parentFromFactPath,args);
    }        
    
    
}
