package caldatro.xbrl.extensions.ubmExtensions.src;

import java.util.ArrayList;
import java.util.HashMap;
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
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;

public class UBMExtensions_Instance extends AbstractExtensionFunctionModule {

  /**
   * Shared by handleChildren to step from a concept to the facts it defines. It is built once for
   * the class.
   */
  static private IDTSQuery s_factFromConceptPath = 
    new DTSPath(s_factFromConceptQuery);

  /**
   * Relationship paths are built once and reused by initializeFacts on every call.
   */
  static private IDTSQuery s_conceptDefinesFactQuery =   
    new DTSPath(
      CommonUtilities.formatString("/'{0}'", 
      new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"}));

  static private IDTSQuery s_contextScopesFactQuery =   
    new DTSPath(
      CommonUtilities.formatString("/'{0}'", 
      new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact"}));

  static private IDTSQuery s_factSpecifiesUnitQuery =   
    new DTSPath(
      CommonUtilities.formatString("/'{0}'", 
      new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit"}));

  static private IDTSQuery s_factQuery = 
    new DTSPath(
      CommonUtilities.formatString("/'{0}'", 
      new Object[] {"domain://caldatro.com/Xbrl/Instance#Fact"}));

  public boolean initializeFacts(IExtensionFunctionArgs args) throws CoreException {
  
    IDTS dts = args.getDTS();

    // The context and concept relationships point at the fact, so they are indexed by their
    // target. The unit relationship starts at the fact, so it is indexed by its source. All three
    // maps therefore end up keyed by the fact object.
    HashMap contextByFact = 
      Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, 
          s_contextScopesFactQuery, null, null,
          1, true);
          
    HashMap unitByFact = 
      Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, 
          s_factSpecifiesUnitQuery, null, null,
          1, true);

  
    HashMap conceptByFact = 
      Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, 
          s_conceptDefinesFactQuery, null, null,
          1, true);


    IDTSResultSet facts = dts.find(s_factQuery);
    HashMap itemFactsByContextUnitItemConcept = new HashMap();

    initializeFactByContextUnitConceptDictionary(itemFactsByContextUnitItemConcept,
                                                 facts, 
                                                 contextByFact, unitByFact, conceptByFact);

    // The finished dictionary is handed to the DTS as a whole. It is built in a fresh map on each
    // call rather than added to an existing one.
    dts.setFactsByContextUnitAndConcept(itemFactsByContextUnitItemConcept);
    
    return true;
  }

  private void initializeFactByContextUnitConceptDictionary(HashMap itemFactsByContextUnitItemConcept, 
                                                            IDTSResultSet itemFacts, 
                                                            HashMap contextByFact,
                                                            HashMap unitByFact,
                                                            HashMap conceptByFact) {
      IXbrlDomain concept = null;
      IXbrlDomain context = null;
      IXbrlDomain unit = null;
      IXbrlDomain fact = null;

    Iterator factsEnum = itemFacts.getEnumerator();
    while (factsEnum.hasNext()) {
      fact = (IXbrlDomain)factsEnum.next();

      concept = (IXbrlDomain)conceptByFact.get(fact);

      context = (IXbrlDomain)contextByFact.get(fact);
      
      unit = (IXbrlDomain)unitByFact.get(fact);

      // There is no null guard here, so every fact is expected to have a defining concept in
      // conceptByFact.
      long icQID = concept.getQuickId();
      // A fact without a context or unit gets 0 in that slot, so it is keyed by its concept and
      // whichever parts it does have.
      long cxQID = (context != null) ? context.getQuickId() : 0;
      long uQID = (unit != null) ? unit.getQuickId() : 0;
      
      // Key format is cx{context}-u{unit}-c{concept}. For example, context quick id 12, no unit
      // and concept quick id 7 give "cx12-u0-c7". Two facts with the same key collide, and the
      // later one in enumeration order replaces the earlier.
      String qid = CommonUtilities.formatString("cx{0}-u{1}-c{2}", 
                                                new Object[] {new Long(cxQID), new Long(uQID), new Long(icQID)});
      itemFactsByContextUnitItemConcept.put(qid, fact);
    }
  }

  
  static public Iterator handleFacts(String factQuery, IExtensionFunctionArgs args) throws CoreException {
    //  [1]  the same as the number array subscript
    Object[] parameters = args.getArguments();
    IDTS dts = args.getDTS();

    String factFromInstanceQuery = null;
    String context = null;
    String unit = null;


    switch (parameters.length) {
      case (1) :
      //    [1] factNode 
        factFromInstanceQuery = 
          CommonUtilities.formatString("/+'{0}'{1}",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact", factQuery});
        break;
      
      case (3) : {
      //    [1] factNode 
      //    [2] context 
      //    [3] unit
        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          // "*" is read as any context.
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, 
                                                                     vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          // A context given as a domain object is reduced to its XML id, because the query below
          // compares it with the fact's contextRef attribute, which holds ids.
          context = c.getXmlId();
        }

        if (parameters[2] instanceof String) {
          unit = (String)parameters[2];
          if (unit.equals("*")) unit = null;
        }
        else {
          Object vo = parameters[2];
          IXbrlDomain u = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (u == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          // Units are handled the same way: the XML id is matched against unitRef.
          unit = u.getXmlId();
        }

        factFromInstanceQuery = 
          CommonUtilities.formatString(
              "/+'{0}'{1}[(attr('contextRef')='{2}') and (attr('unitRef')='{3}')]",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact", 
                            factQuery,
                            context,
                            unit });
          break;
      }
      default :
        break;
    }
    IDTSQuery factFromInstancePath = new DTSPath(factFromInstanceQuery);
    // The path is evaluated from the context node passed in args, not from the DTS root.
    return ExtensionFunctionHelper.handleDTSFindFromContextNode(factFromInstancePath, 
                                                                args);
  }

  static public Iterator handleChildren(String arcClassificationUri, 
                                        String linkClassificationUri, 
                                        IExtensionFunctionArgs args) throws CoreException {
    //  [1]  the same as the number array subscript
    Object[] parameters = args.getArguments();
    IDTS dts = args.getDTS();

    String arcFromFactQuery = null;
    String context = null;
    
    switch (parameters.length) {
      case (1) :
        //    [1] factNode 

        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri });
        break;

      case (2) :
        //    [1] factNode 
        //    [2] context 

        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
              new Object[] {vo.toString()});
          context = c.getXmlId();
        }
        
        // Same path as the one-argument form. The context argument narrows the results only in the
        // loop after the query runs.
        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri});
        break;


      case (3) : {
        //    [1] factNode 
        //    [2] context 
        //    [3] arcroleQName
        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          context = c.getXmlId();
        }

        String arcRoleUri = null;

        if (parameters[2] instanceof String) {
          arcRoleUri = (String)parameters[2];
          // "#null" becomes the "*" wildcard, so this form places no limit on the arcrole.
          if (arcRoleUri.equals("#null")) arcRoleUri = "*";
        }
        else {
          Object vo = parameters[2];
          IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, 
                                                                          vo);
          if (arcRole == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
              new Object[] {vo.toString()});
          // A domain-object argument contributes its value, taken as the URI, not its XML id. The
          // arcrole filter matches on URI.
          arcRoleUri = arcRole.getValue();
        }
        
        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'[/-'{3}'/'{4}']",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri,
                            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                            arcRoleUri
                          });
        break;
      }
      
      case (4) : {
        //    [1] factNode 
        //    [2] context 
        //    [3] arcRoleUri
        //    [4] elementRoleUri
        
        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          context = c.getXmlId();
        }

        String arcRoleUri = null;

        if (parameters[2] instanceof String) {
          arcRoleUri = (String)parameters[2];
          if (arcRoleUri.equals("#null")) arcRoleUri = "*";
        }
        else {
          Object vo = parameters[2];
          IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, 
                                                                          vo);
          if (arcRole == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
              new Object[] {vo.toString()});
          arcRoleUri = arcRole.getValue();
        }
        
        String elRoleUri = null;

        if (parameters[3] instanceof String) {
          elRoleUri = (String)parameters[3];
          // As with the arcrole, "#null" means any element role.
          if (elRoleUri.equals("#null")) elRoleUri = "*";
        }
        else {
          Object vo = parameters[3];
          IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (role == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          elRoleUri = role.getValue();
        }
        
        // The target is kept only if its link is classified by the given element role and it is
        // also classified by the given arcrole.
        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri,
                            "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                            linkClassificationUri,
                            "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                            elRoleUri,
                            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                            arcRoleUri
                          });
        break;
      }

      default :
      break;
    }
    IDTSQuery arcFromFactPath = new DTSPath(arcFromFactQuery);
    
    Configuration configInstance = Configuration.getInstance();
    // The top view comes from the global Configuration, so what this finds depends on that setting
    // at call time.
    arcFromFactPath.setTopView(configInstance.getTopView());

    IDTSResultSet unorderedresults = new DTSResultSet(ExtensionFunctionHelper.handleDTSFindFromContextNode(arcFromFactPath, args));

    //  Order the found relationships, then collect the facts of each target
    //  concept, keeping only those in the requested context (if any).
    IIndexable[] orderedResults = unorderedresults.order();
    ArrayList facts = new ArrayList();

    if (orderedResults != null) {
      for (int i = 0; i < orderedResults.length; i++) {
        IRelationship relationship = (IRelationship)orderedResults[i];
        IXbrlDomain concept = (IXbrlDomain)relationship.getTo();
        Iterator factResults = dts.find(concept, s_factFromConceptPath).getEnumerator();
        
        while (factResults.hasNext()) {
          IXbrlDomain fact = (IXbrlDomain)factResults.next();
          boolean shouldAdd = true;
          // A null context means no filter, which covers both "*" and the one-argument form.
          // Otherwise a fact is kept only when its contextRef attribute equals the requested XML
          // id.
          if ( (context != null) && (!fact.getAttributeValue(null, "contextRef").equals(context)) ) {
            shouldAdd = false;
          }
          if (shouldAdd) {
            facts.add(fact);
          }
        }
      }
    }
    return ResetableIterator.getIterator(facts);
  }

}
