package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ArcroleBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.RoleBehavior;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Function URI resolver for XBRL 2.1 validation. Contains helpers that compare
 * roles and arcroles, check arc and tuple attributes, test balance and
 * calculation arc constraints, and check the elements roles and arcroles are
 * used on.
 */
public class Xbrl21FunctionUriResolver
extends AbstractFunctionUriResolver
implements IClassInfo, ISimpleProgressNotify, Serializable
{
    private static DTSPath c_arcRoleSupportsPath = new DTSPath(CommonUtilities.formatString("/+'{0}'",
        new Object[]{"relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports"}));
    private static DTSPath c_roleSupportsPath = new DTSPath(CommonUtilities.formatString("/+'{0}'",
        new Object[]{"relationship://caldatro.com/Xbrl/Relationship#RoleSupports"}));
    private static DTSPath c_arcRoleClassifiesPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
        new Object[]{"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"}));
    private static DTSPath c_roleClassifiesPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
        new Object[]{"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"}));

    /**
     * Returns a bool describing whether 2 DO's roleUri/arcroleUri's, when they
     * have the same value, are Xbrl_S_Equal
     * @param domainObject
     * @param compareDomainObject
     * @param dts
     * @param classificationUri specifies the kind of the domain objects, and should be
     *   either the URI for Role or Arcrole
     * @return false if these 2 DO's have the same role/arcrole uri and are not Xbrl_S_Equal, true otherwise
     * @throws CoreException
     */
    protected boolean validateRoleArcroleWithSameUri_S_Equal(
        IXbrlDomain domainObject,
        IXbrlDomain compareDomainObject,
        IDTS dts,
        String classificationUri) throws CoreException
    {
        boolean s_equal = true;

        if(classificationUri.equals("domain://caldatro.com/Xbrl/Taxonomy#Role"))
        {
            String uri1 = domainObject.getAttributeValue(null, "roleURI");
            String uri2 = compareDomainObject.getAttributeValue(null, "roleURI");
            if(uri1!=null && uri2!=null && uri1.compareTo(uri2)==0)
            {
                s_equal = RoleBehavior.isXbrl_S_Equal(dts, domainObject, compareDomainObject);
            }
        }
        else if(classificationUri.equals("domain://caldatro.com/Xbrl/Taxonomy#Arcrole"))
        {
            String uri1 = domainObject.getAttributeValue(null, "arcroleURI");
            String uri2 = compareDomainObject.getAttributeValue(null, "arcroleURI");
            if(uri1!=null && uri2!=null && uri1.compareTo(uri2)==0)
            {
                s_equal = ArcroleBehavior.isXbrl_S_Equal(dts, domainObject, compareDomainObject);
            }
        }
        else
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        return s_equal;
    }

    /**
     * Detects all arcs whose equivalency properties represent duplicative
     * information within a base set.
     * @param  args
     * 1. The DTS context
     * @return <b>An Iterator</b> containing the arcs that have the same "from", the same "to"
     * and the same attributes (ignoring xlink attributes, "use" and "priority") as an
     * earlier arc of the same base set.
     * @throws CoreException
     */
    protected Iterator validateXbrlArcEquivalency(IFunctionUriResolverArgs args) throws CoreException
    {
        // Only duplicates within the same base set are reported. Of a group of equivalent arcs,
        // the first one met stays in the table and every later one is returned, so the first arc
        // of a group is never in the result.
        if (args == null) { throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter"); }

        ArrayList arrOutput = new ArrayList();

        String [] arrArgGetName = { args.getName() };
        IDTS dts = args.getDTS();
        if (dts == null) { throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ); }
        args.getInputSet();
        args.getPrefixResolver();

        // performance
        SortedMap sortedAttributes = new TreeMap();
        Hashtable arcKeyHash = new Hashtable();

        // iterate over each base set
        IBaseSet baseSet = null;
        Iterator arcsEnum = null;
        IDTSResultSet arcs = null;
        Iterator baseSets = dts.getBaseSets();
        while(baseSets.hasNext())
        {
            // The key table is cleared per base set, so identical arcs in different base sets are
            // not matched against each other.
            arcKeyHash.clear();

            baseSet = (IBaseSet)baseSets.next();

            // iterate over each arc in the base set
            arcs = baseSet.getEffectiveArcs();
            if(arcs != null)
            {
                arcsEnum = arcs.getEnumerator();
                Utility.resetIterator(arcsEnum);
                while(arcsEnum.hasNext())
                {
                    IRelationship thisArc = (IRelationship)arcsEnum.next();

                    // key the arc by its from and to objects
                    IIndexable fromDO = thisArc.getFrom();
                    IIndexable toDO = thisArc.getTo();
                    // The key starts with the quick ids of both endpoints, so arcs only match when
                    // they join the same pair of objects. For example, from id 7 to id 9 gives
                    // "7#9".
                    String arcKey = fromDO.getQuickId() + "#" + toDO.getQuickId();

                    // get the sorted attributes prepared
                    sortedAttributes.clear();
                    Iterator attributeSet = thisArc.getAttributes();
                    while (attributeSet.hasNext())
                    {
                        Map.Entry attributeDE = (Map.Entry)attributeSet.next();
                        String attributeName = attributeDE.getKey().toString();
                        String attributeValue = attributeDE.getValue().toString();
                        // Copying into a TreeMap orders the attributes by name, so two arcs that
                        // list the same attributes in a different order still build the same key.
                        sortedAttributes.put(attributeName, attributeValue);
                    }

                    // iterate over each attribute for this arc
                    Map.Entry me = null;
                    String attributeName = null;
                    String attributePrefix = null;
                    String foundXLinkNS = null;
                    Iterator saItr = sortedAttributes.entrySet().iterator();
                    while(saItr.hasNext())
                    {
                        // xlink attributes, "use" and "priority" are left
                        // out of the hashtable key
                        me = (Map.Entry)saItr.next();
                        attributeName = me.getKey().toString();
                        int pos = attributeName.indexOf(":", 0);

                        // try to resolve the prefix if there was one
                        if(pos > 0)
                        {
                            attributePrefix = attributeName.substring(0, pos);
                            foundXLinkNS = thisArc.getNamespaceForPrefix(attributePrefix);
                            if(foundXLinkNS != null)
                            {
                                if(foundXLinkNS.equals("http://www.w3.org/1999/xlink") == true)
                                {
                                    // skip anything in the xlink namespace
                                    continue;
                                }
                            }
                        }
                        else
                        {
                            // there is no prefix specified
                            if(attributeName.equals("use") || attributeName.equals("priority"))
                            {
                                continue;
                            }
                        }

                        // For example, attributes order="1", use="optional" and xlink:type="arc"
                        // on that arc give the key "7#9#order=1". An empty value adds just
                        // "order=".
                        arcKey += "#" + attributeName + "=";

                        // add the attribute's value too
                        String attributeValue = me.getValue().toString();
                        if(attributeValue != null)
                        {
                            if(attributeValue.length() != 0)
                            {
                                arcKey += attributeValue;
                            }
                        }
                    }

                    // if we have a good hashtable key add the arc to the output list
                    if(arcKey != null)
                    {
                        // if this arc is already in the list add it to the output
                        // list since it is a potential instance of duplication
                        if(arcKeyHash.containsKey(arcKey) == true)
                        {
                            arrOutput.add(thisArc);
                        }
                        else
                        {
                            arcKeyHash.put(arcKey, arcKey);
                        }
                    }

                } // end of while loop over individual arcs in the base set
            }
        } // end of while loop over all base sets in the DTS
        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Returns each input object that has an attribute whose prefix resolves to one of the XBRL,
     * XLink or linkbase namespaces below. An object is added once per such attribute, so it can
     * appear more than once.
     */
    protected Iterator validateTupleAttribute(IFunctionUriResolverArgs args) throws ValidationException
    {
        if (args == null) { throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter"); }

        ArrayList arrOutput = new ArrayList();

        IDTS dts = args.getDTS();
        String [] arrArgGetName = { args.getName() };
        if (dts == null) { throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ); }
        Iterator inputSet = args.getInputSet();
        if (inputSet == null)
        {
            throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName );
        }

        // Only the keys are used, as a set of namespaces. A prefix that does not resolve gives
        // null, which is not a key, so that attribute is not reported.
        HashMap ns = new HashMap();
        ns.put( "http://www.xbrl.org/2003/role", "http://www.xbrl.org/2003/role" );
        ns.put( "http://www.w3.org/1999/xlink", "http://www.w3.org/1999/xlink" );
        ns.put( "http://www.xbrl.org/2003/XLink", "http://www.xbrl.org/2003/XLink" );
        ns.put( "http://www.xbrl.org/2003/linkbase", "http://www.xbrl.org/2003/linkbase" );
        ns.put( "http://www.xbrl.org/2003/instance", "http://www.xbrl.org/2003/instance" );

        Iterator attributeItr = null;
        String attributeName = "";
        String prefix = "";
        int pos = -1;
        String resolvedNS = "";

        while( inputSet.hasNext() )
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            attributeItr = domainObject.getAttributes();
            while( attributeItr.hasNext() )
            {
               attributeName = ((Map.Entry)attributeItr.next()).getKey().toString();
               pos = attributeName.indexOf( ":" );
               // Unlike the arc check, pos 0 counts here, so a name starting with ":" is looked up
               // with an empty prefix.
               if( pos > -1 )
               {
                  prefix = attributeName.substring( 0, 0 + pos );//get prefix
                  resolvedNS = domainObject.getNamespaceForPrefix( prefix );
                  if( ns.containsKey( resolvedNS ) )
                  {
                     arrOutput.add( domainObject );
                  }
               }
            }
        }
        return ResetableIterator.getIterator( arrOutput );
     }

    /**
     * Reports calculation arcs whose weight conflicts with the balance of their endpoints. Same
     * balance with weight -1, or opposite balances with weight 1, is a conflict.
     */
    public Iterator validateConstraintsAmongBalanceAndCalculationArc(IFunctionUriResolverArgs args) throws CoreException
   {
      if (args == null) { throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter"); }

      ArrayList arrOutput = new ArrayList();

      IDTS dts = args.getDTS();
      String [] arrArgGetName = { args.getName() };
      if (dts == null) { throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ); }

      Iterator itr = null;
      String queryString = "/'http://www.xbrl.org/2003/linkbase#calculationArc'";
      DTSPath dtspath = new DTSPath( queryString );
      itr = dts.find( dtspath ).getEnumerator();
      Utility.resetIterator(itr);
      //fromArray, toArray and weightArray have the same number of elements.
      //calculationArcArray's elements are associated with the above three lists.
      ArrayList fromArray = new ArrayList();
      ArrayList toArray = new ArrayList();
      ArrayList calculationArcArray = new ArrayList();
      ArrayList weightArray = new ArrayList();
      Object obj = null;


      while (itr.hasNext()) {
         obj = itr.next();
         // The query can return objects that are not relationships. They are skipped before
         // anything is added, so the four lists below grow together.
         if( obj instanceof IRelationship == false )
         {
             continue;
         }
         calculationArcArray.add((IXbrlDomain)obj);
         // The weight and both balances are read here and stay in the list as null when absent.
         // Such arcs are skipped in the loop below.
         weightArray.add( ((IXbrlDomain)obj).getAttributeValue(null, "weight") );
         fromArray.add( (((IXbrlDomain)((IRelationship)obj).getFrom())).getAttributeValue( "http://www.xbrl.org/2003/instance", "balance") );
         toArray.add( (((IXbrlDomain)((IRelationship)obj).getTo())).getAttributeValue("http://www.xbrl.org/2003/instance", "balance"));
      }
      calculationArcArray.trimToSize();
      weightArray.trimToSize();
      fromArray.trimToSize();
      toArray.trimToSize();

      //check
      if( (fromArray.size() != toArray.size()) || (fromArray.size() != weightArray.size()) || (fromArray.size() != calculationArcArray.size()))
      {
         IMemo memo = new FlyweightInconsistentMemo( "memo://caldatro.com/Validation/Linkbase#InvalidCalculationArcEndpoints");
         IMemoRegistry memoRegistry = args.getMemoRegistry();
         handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, null, memo );
         return ResetableIterator.getIterator(arrOutput);
      }

      //collect the arcs whose weight conflicts with the balances of their endpoints
      String fromDomainObject, toDomainObject, weight;
      IXbrlDomain arc;
      // Index j refers to the same arc in all four lists.
      for( int j=0; j<fromArray.size(); j++ )
      {
         fromDomainObject = (String)fromArray.get(j);
         toDomainObject = (String)toArray.get(j);
         weight = (String)weightArray.get(j);
         arc = (IXbrlDomain)calculationArcArray.get(j);
         // Arcs whose endpoints lack a balance, or that have no weight, are never reported.
         if( arc == null || fromDomainObject == null || toDomainObject == null || weight == null )
         {
             continue;
         }
         // Weights are matched as exact strings. Only "1" and "-1" are compared, so any other
         // spelling of the same number is not reported.
         if( ((fromDomainObject.toString()).equals("debit") ) && ( (toDomainObject.toString()).equals("debit")) && ( (weight.toString()).equals("-1") ))
         {
            arrOutput.add(arc);
         }
         else if( ((fromDomainObject.toString()).equals("debit") ) && ( (toDomainObject.toString()).equals("credit")) && ( (weight.toString()).equals("1") ))
         {
            arrOutput.add(arc);
         }
         else if( ((fromDomainObject.toString()).equals("credit") ) && ( (toDomainObject.toString()).equals("debit")) && ( (weight.toString()).equals("1") ))
         {
            arrOutput.add(arc);
         }
         else if( ((fromDomainObject.toString()).equals("credit") ) && ( (toDomainObject.toString()).equals("credit")) && ( (weight.toString()).equals("-1") ))
         {
            arrOutput.add(arc);
         }
      }
      return ResetableIterator.getIterator(arrOutput);
   }



    /**
     * Finds the standard arcs whose arcrole's arcroleType declares <used-on>
     * elements that do not include the arc's element.
     *
     * @param args
     * 1. The DTS context
     * @return a new iterator with the offending arcs (subject to negation of results)
     * @throws CoreException
     */
   public Iterator validateArcRoleUsedOnElements(IFunctionUriResolverArgs args) throws CoreException
    {
        if(args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList arrOutput = new ArrayList();

        IDTS dts = args.getDTS();
        if(dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                new Object[]{args.getName()});
        }

        // holds the full names of the elements the current arc role may be used on
        HashMap usedOnHashtable = new HashMap();

        // find all <used-on> elements that are directly associated with an arcroleType
        HashMap usedOnByRole= Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_arcRoleSupportsPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Arcrole",
            "domain://caldatro.com/Xbrl/Taxonomy#UsedOn",
            1,
            false);

        // find all Arcs whose arcroles are defined
        HashMap arcsByArcRole = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_arcRoleClassifiesPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Arcrole",
            "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
            1,
            false);

        // iterate over all of the arcRoleTypes in the dts
        Iterator arcRoles = dts.find(c_arcRolesFilteredByUsedOnPath).getEnumerator();
        while(arcRoles.hasNext())
        {
            IXbrlDomain arcRole = (IXbrlDomain)arcRoles.next();
            // The used-on table is empty at this point, because it is cleared at the end of each
            // pass or was never filled.
            if(usedOnByRole.containsKey(arcRole) == false)
            {
                continue;
            }

            // resolve the value of each <used-on> element of the arc role
            // to the full name of the element it names
            IDTSResultSet usedOns = (IDTSResultSet) usedOnByRole.get(arcRole);
            Iterator UsedOnsEnum = usedOns.getEnumerator();
            while(UsedOnsEnum.hasNext())
            {
                IXbrlDomain usedOnDO = (IXbrlDomain)UsedOnsEnum.next();
                String usedOnValue = usedOnDO.getValue();
                if(usedOnValue == null)
                {
                    continue;
                }

                String ns = null;
                String localName = null;
                String fullName = null;
                // A value with a prefix resolves through that prefix. For example,
                // "link:calculationArc" becomes "<namespace of link>#calculationArc". A value
                // without a colon uses the default namespace. With more than one colon, only the
                // first part is used.
                String [] pair = usedOnValue.split(":");

                if (pair.length == 2)
                {
                    ns = usedOnDO.getNamespaceForPrefix(pair[0]);
                    localName = pair[1];
                    fullName = ns +"#" + localName;
                }
                else
                {
                    ns = usedOnDO.getNamespaceForPrefix(null);
                    localName = pair[0];
                    fullName = ns + "#" + localName;
                }

                // remember the full name of the element
                usedOnHashtable.put(fullName, fullName);
            }

            // are there any <used-on> definitions in the current arcRoleType?
            if(usedOnHashtable.size() == 0)
            {
                continue;
            }

            // get all of the arcs that are associated with this arc role
            IDTSResultSet arcs = (IDTSResultSet)arcsByArcRole.get(arcRole);
            if(arcs == null)
            {
                // The table is shared across arcroles and must be emptied before moving on.
                // Otherwise this arcrole's names would be allowed for the next one.
                usedOnHashtable.clear();
                continue;
            }

            // iterate over all of the arcs for this arc role looking for
            // arc names that are not contained in the above <used-on> hash table
            Iterator arcsEnum = arcs.getEnumerator();
            while (arcsEnum.hasNext())
            {
                IXbrlDomain arc = (IXbrlDomain) arcsEnum.next();

                // arcsByArcRole will include custom arcs as well as standard
                // arcs, filter out custom arcs
                if(Xbrl21DomainHelper.isStandardArc(arc) == false)
                {
                    continue;
                }

                // extract the arc name and see if it is in the <used-on> hashtable
                String fullName = arc.getFullName();
                // True means the arc's element is not among the declared <used-on> elements.
                // shouldAdd then applies the negate flag from args.
                boolean result = ((usedOnHashtable.containsKey(fullName) == false) ? true : false);
                if(shouldAdd(result, args.shouldNegateResults()) == true)
                    arrOutput.add(arc);
            }

            // Clearing here keeps the table empty for the next arcrole.
            usedOnHashtable.clear();
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Finds the standard links whose role's roleType declares <used-on>
     * elements that do not include the link's element.
     * @param args
     * 1. The DTS context
     * @return a new iterator with the offending links (subject to negation of results)
     * @throws CoreException
     */
    public Iterator validateRoleUsedOnElements(IFunctionUriResolverArgs args) throws CoreException
    {
        if(args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList arrOutput = new ArrayList();

        IDTS dts = args.getDTS();
        if(dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                new Object[]{args.getName()});
        }

        // holds the full names of the elements the current role may be used on
        HashMap usedOnHashtable = new HashMap();

        // find all <used-on> elements that are directly associated with a roleType
        HashMap roleSupportsByRole= Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_roleSupportsPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Role",
            "domain://caldatro.com/Xbrl/Taxonomy#UsedOn",
            1,
            false);

        // find all links whose Roles are defined
        HashMap linksByRole = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_roleClassifiesPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Role",
            "domain://caldatro.com/Xbrl/Linkbase#Link",
            1,
            false);

        // iterate over all of the roleTypes in the dts
        Iterator roles = dts.find(c_rolesFilteredByUsedOnPath).getEnumerator();
        while(roles.hasNext())
        {
            IXbrlDomain role = (IXbrlDomain)roles.next();
            if(roleSupportsByRole.containsKey(role) == false)
            {
                continue;
            }

            // resolve the value of each <used-on> element of the role
            // to the full name of the element it names
            IDTSResultSet usedOns = (IDTSResultSet) roleSupportsByRole.get(role);
            Iterator UsedOnsEnum = usedOns.getEnumerator();
            while(UsedOnsEnum.hasNext())
            {
                IXbrlDomain usedOnDO = (IXbrlDomain)UsedOnsEnum.next();
                String usedOnValue = usedOnDO.getValue();
                if(usedOnValue == null)
                {
                    continue;
                }

                String ns = null;
                String localName = null;
                String fullName = null;
                // A prefixed value resolves through its prefix. A value without a colon uses the
                // default namespace. With more than one colon, only the first part is used.
                String [] pair = usedOnValue.split(":");

                if (pair.length == 2)
                {
                    ns = usedOnDO.getNamespaceForPrefix(pair[0]);
                    localName = pair[1];
                    fullName = ns +"#" + localName;
                }
                else
                {
                    ns = usedOnDO.getNamespaceForPrefix(null);
                    localName = pair[0];
                    fullName = ns + "#" + localName;
                }

                // remember the full name of the element
                usedOnHashtable.put(fullName, fullName);
            }

            // are there any <used-on> definitions in the current roleType?
            if(usedOnHashtable.size() == 0)
            {
                continue;
            }

            // get all of the links that are associated with this role
            IDTSResultSet links = (IDTSResultSet)linksByRole.get(role);
            if(links == null)
            {
                // The table is shared across roles and must be emptied here. Otherwise this role's
                // names would be allowed for the next one.
                usedOnHashtable.clear();
                continue;
            }

            // iterate over all of the links for this role looking for
            // link names that are not contained in the above <used-on> hash table
            Iterator linksEnum = links.getEnumerator();
            while (linksEnum.hasNext())
            {
                IXbrlDomain link = (IXbrlDomain) linksEnum.next();

                // linksByRole will include custom links as well as standard
                // links, filter out custom links
                if(Xbrl21DomainHelper.isStandardLink(link) == false)
                {
                    continue;
                }

                // extract the link name and see if it is in the <used-on> hashtable
                String fullName = link.getFullName();
                // True means the link's element is not among the declared <used-on> elements. It
                // is then added subject to the negate flag.
                boolean result = ((usedOnHashtable.containsKey(fullName) == false) ? true : false);
                if(shouldAdd(result, args.shouldNegateResults()) == true)
                    arrOutput.add(link);
            }

            // Clearing here keeps the table empty for the next role.
            usedOnHashtable.clear();
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Resolves a prefix used by a role to its namespace, caching the result
     * per taxonomy.
     * @param argDts the DTS used to look up the taxonomy's namespace declarations
     * @param taxonomy
     * @param role
     * @param prefix
     * @param prefixForRoleCache
     * @return the namespace for the prefix, or null if it could not be resolved
     * @throws CoreException
     */
    private String resolvePrefixForRole(IDTS argDts,
        IXbrlDomain taxonomy,
        IXbrlDomain role,
        String prefix,
        HashMap prefixForRoleCache) throws CoreException
    {
        String namespaceForPrefix = null;
        DTSPath dtsPath = null;

        // step 1: try to resolve the prefix using the attributes contained in the role tag

        // try to find the prefix in the cache
        String cacheKey = taxonomy.getQuickId() + ":" + prefix;
        if(prefixForRoleCache.containsKey(cacheKey) == false)
        {
            // first we will try to resolve the prefix from the attributes contained
            // inside of the currentRoleType
            String xmlnsPrefix = "xmlns:" + prefix;
            Iterator currentUsedOnAttributesEn = role.getAttributes();
            while (currentUsedOnAttributesEn.hasNext())
            {
                Map.Entry me = (Map.Entry)currentUsedOnAttributesEn.next();
                String key = me.getKey().toString();
                // Only an exact "xmlns:<prefix>" attribute matches. The default namespace
                // declaration "xmlns" is never found this way.
                if(key.equals(xmlnsPrefix))
                {
                    namespaceForPrefix = me.getValue().toString();

                    // cache the result for the next lookup
                    prefixForRoleCache.put(cacheKey, namespaceForPrefix);
                    break;
                }
            }

            // if we didn't resolve the prefix from the current roleType look at
            // the roleType's taxonomy to find the prefix's declaration
            if(namespaceForPrefix == null)
            {
                // execute a query to resolve the prefix to a namespace UID
                // the query takes the form of:
                // [taxonomy]/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace'[/^+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix'/'xmlns:xl']/'domain://caldatro.com/Xbrl/Namespace#Namespace'
                IDTSResultSet namespaceSet = null;
                Iterator namespaceSetEnum = null;

                String query = "/+'" + "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace" + "'[/^+'" +
                    "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix" + "'/'" + xmlnsPrefix + "']/'" +
                    "domain://caldatro.com/Xbrl/Namespace#Namespace" + "'";
                dtsPath = new DTSPath(query);
                namespaceSet = argDts.find(taxonomy, dtsPath);
                namespaceSetEnum = namespaceSet.getEnumerator();
                Utility.resetIterator(namespaceSetEnum);

                // if the above query resolved the prefix we should get a namespace back
                if(namespaceSetEnum.hasNext() == true)
                {
                    // the namespace that is associated with the prefix
                    IXbrlDomain namespace = (IXbrlDomain)namespaceSetEnum.next();
                    namespaceForPrefix = namespace.getValue();
                    prefixForRoleCache.put(cacheKey, namespaceForPrefix);
                    return namespaceForPrefix;
                }
            }
        }
        else
        {
            namespaceForPrefix = (String)prefixForRoleCache.get(cacheKey);
        }

        return namespaceForPrefix;
    }

}
