/*
 * Provides the XBRL Dimensions validation functions, which a validation engine calls by name
 * through executeMethod. The checks cover typed-domain definitions and references, primary-item
 * polymorphism, directed cycles in dimensional relationship sets, dimension values reported in
 * instance contexts, primary-item dimensional validity and the consistency of dimensional
 * aggregation. Most checks query the DTS with the prebuilt path queries below and with
 * HypercubeHelper, and several report problems only by adding memos to the registry taken from the
 * arguments. Instance checks first gather findings as InvalidPrimaryItemResult objects in a result
 * set; processDimensionValidationResults then turns each distinct finding into one memo. An
 * optional single argument names a file that receives an XML trace of cycle detection or of
 * aggregation.
 */
package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.graph.src.CycleDetector;
import caldatro.xbrl.common.graph.src.DetectedCycle;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.FactBehavior;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.CycleType;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Describes itself to the registry through the IClassInfo getters at the end of the class. Every
 * ISimpleProgressNotify member is empty, so progress notifications, cancel and pause have no
 * effect on a running check.
 */
public class DimensionFunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify
{
    /**
     * These identity constants are returned unchanged by the getRegistry methods, and the logical
     * URI is the name under which the resolver is looked up.
     */
    private static final String c_logicalUri = "DimensionResolver";
    private static final String c_uri = "CaldaTro.Xbrl.Validation.Xbrl21Validation.Resolvers.DimensionFunctionUriResolver";
    private static final String c_author = "Example Vendor";
    private static final String c_description = "Dimension validation functions";
    private static final String c_version = "1.0";
    
    private static final String c_standardLabelRole = "http://www.xbrl.org/2003/role/label";
    /**
     * This is an instance field, not a static one, so each resolver object builds its own copy of
     * the argument type list, with the inner result class among the six entries.
     */
    Class [] s_argumentType = 
    {
        IXbrlDomain.class,
        IXbrlContext.class,
        IHypercube.class,
        InvalidPrimaryItemResult.class,
        IMemoRegistry.class,
        String.class
    };
    /**
     * The method names are all lower case. That matters because executeMethod compares the
     * requested name as given, while dispatchInvoke and getMemoUri lower-case the name before they
     * compare it.
     */
    private static final String c_Test_xbrldte_PrimaryItemPolymorphismError = "test_xbrldte_primaryitempolymorphismerror";
    private static final String c_Test_xbrldte_TypedDimensionError = "test_xbrldte_typeddimensionerror";
    private static final String c_Test_xbrldie_PrimaryItemDimensionallyInvalidError = "test_xbrldie_primaryitemdimensionallyinvaliderror";
    private static final String c_Test_xbrldte_DRSDirectedCycleError = "test_xbrldte_drsdirectedcycleerror";
    private static final String c_Test_xbrldte_TypedDimensionURIError = "test_xbrldte_typeddimensionurierror";
    private static final String c_Test_Xbrldie_RepeatedDimensionInInstance = "test_xbrldie_repeateddimensionininstance";
    
    private static final String c_Test_Xbrldie_DefaultValueUsedInInstance = "test_xbrldie_defaultvalueusedininstance";
    private static final String c_Test_Xbrldie_TypedMemberNotTypedDimension = "test_xbrldie_typedmembernottypeddimension";
    private static final String c_Test_Xbrldie_ExplicitMemberNotExplicitDimension = "test_xbrldie_explicitmembernotexplicitdimension";
    private static final String c_Test_Xbrldie_ExplicitMemberUndefinedQNameError = "test_xbrldie_explicitmemberundefinedqnameerror";
    
    /**
     * Name of the aggregation check. It is registered and dispatched like the test names, but it
     * runs hasInvalidAggregation rather than an instance test through invokeMethod.
     */
    private static final String c_HasInvalidAggregation = "hasinvalidaggregation";
    
    /**
     * A path built from four URIs: the link-contains-arc relationship, the link domain, the
     * role-classifies relationship and the role domain, written in the package's path syntax.
     */
    private static IDTSQuery s_arc2RolePath = new DTSPath(CommonUtilities.formatString( "/-'{0}'/'{1}'/-'{2}'/'{3}'",
        new Object[]{ "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "domain://caldatro.com/Xbrl/Linkbase#Link",
        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "domain://caldatro.com/Xbrl/Taxonomy#Role" }));
    
    /**
     * Each of these query strings is a single step over one dimensional relationship type. The
     * cycle test passes the hypercube-dimension, dimension-domain and domain-member paths to
     * HypercubeHelper.getDimensionArcs to find the next layer of arcs from a target.
     */
    private static String s_hypercubeDimensionArcsFromHyperCubeQuery =
        CommonUtilities.formatString("/+'{0}'", new Object[]{ "relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension" });
    private static IDTSQuery s_hypercubeDimensionArcsFromHyperCubePath = new DTSPath(s_hypercubeDimensionArcsFromHyperCubeQuery);
    
    private static String s_dimensionDomainArcsFromDimensionQuery =
        CommonUtilities.formatString("/+'{0}'", new Object[]{ "relationship://caldatro.com/Xbrl/Dimension#DimensionDomain" });
    private static IDTSQuery s_dimensionDomainArcsFromDimensionPath = new DTSPath(s_dimensionDomainArcsFromDimensionQuery);
    
    private static String s_dimensionDefaultArcsFromDimensionQuery =
        CommonUtilities.formatString("/+'{0}'", new Object[]{ "relationship://caldatro.com/Xbrl/Dimension#DimensionDefault" });
    private static IDTSQuery s_dimensionDefaultArcsFromDimensionPath = new DTSPath(s_dimensionDefaultArcsFromDimensionQuery);
    
    private static String s_domainMemberArcsFromDomainQuery =
        CommonUtilities.formatString("/+'{0}'", new Object[]{ "relationship://caldatro.com/Xbrl/Dimension#DomainMember" });
    private static IDTSQuery s_domainMemberArcsFromDomainPath = new DTSPath(s_domainMemberArcsFromDomainQuery);
    
    /**
     * Selects item concepts, filtered by a bracketed path through ConceptDefinesFact to a fact
     * that has a FactHasDimensionValue relationship.
     */
    private static IDTSQuery s_primaryItemsThatHaveDimensionValuesPath = new DTSPath(CommonUtilities.formatString(
        "/'{0}'[/+'{1}'/'{2}'/+'{3}']", new Object[]{ "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept",
        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Instance#Fact",
        "relationship://caldatro.com/Xbrl/Dimension#FactHasDimensionValue" }));
    
    /**
     * Selects roles that classify a calculation link containing a calculation arc whose arcrole is
     * aggregator-contributor. aggregatePrimaryItem reduces the matches to unique role URIs and
     * checks rollups once per role.
     */
    private static String s_acRoleQuery = CommonUtilities.formatString( "/'{0}'[/+'{1}'/'{2}'/+'{3}'/'{4}'[/^-'{5}'/'{6}']]", new Object[]{
        "domain://caldatro.com/Xbrl/Taxonomy#Role",
        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "http://www.xbrl.org/2003/linkbase#calculationLink",
        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "http://www.xbrl.org/2003/linkbase#calculationArc",
        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", "http://xbrl.org/int/dim/arcrole/aggregator-contributor" });
    private static IDTSQuery s_acRolePath = new DTSPath(s_acRoleQuery);
    
    /**
     * The relationship from a dimension to its typed domain. test_xbrldte_TypedDimensionError
     * turns its matches into a map and reads each map value as the typed domain object.
     */
    private static IDTSQuery s_dimensionReferencesTypedDomainPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
        new Object[]{ "relationship://caldatro.com/Xbrl/Dimension#DimensionReferencesTypedDomain" }));
    
    /**
     * getContextDescendants chooses between these two paths by the hypercube's context element.
     * The segment path passes through the entity, because a segment is reached from the entity
     * while a scenario is reached directly from the context.
     */
    private static IDTSQuery s_segmentDescendantsFromContextPath = new DTSPath(CommonUtilities.formatString(
            "/+'{0}'/'{1}'/+'{2}'/'{3}'/+'{4}'/'{5}'", new Object[]{
            "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesEntity", "domain://caldatro.com/Xbrl/Instance#Entity",
            "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment", "domain://caldatro.com/Xbrl/Instance#Segment",
            "relationship://caldatro.com/Xbrl/Instance/Relationship#SegmentHasDescendant", "domain://caldatro.com/Xbrl/Instance#SegmentDescendant" }));
    private static IDTSQuery s_scenarioDescendantsFromContextPath = new DTSPath(CommonUtilities.formatString(
            "/+'{0}'/'{1}'/+'{2}'/'{3}'", new Object[]{
            "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario", "domain://caldatro.com/Xbrl/Instance#Scenario",
            "relationship://caldatro.com/Xbrl/Instance/Relationship#ScenarioHasDescendant", "domain://caldatro.com/Xbrl/Instance#ScenarioDescendant" }));
    /**
     * Both queries select contexts, not descendants. The bracketed filter keeps a context when at
     * least one of its segment (or scenario) descendants carries a dimension attribute, and
     * invokeMethod unions the two results to visit each context with a reported dimension.
     */
    private static IDTSQuery s_reportedSegmentDimensionsFromContextPath = new DTSPath(
        CommonUtilities.formatString("/'{0}'[/+'{1}'/'{2}'/+'{3}'/'{4}'/+'{5}'/'{6}'[hasAttr('dimension')]]", new Object[]{
            "domain://caldatro.com/Xbrl/Instance#Context", "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesEntity",
            "domain://caldatro.com/Xbrl/Instance#Entity", "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment", 
            "domain://caldatro.com/Xbrl/Instance#Segment", "relationship://caldatro.com/Xbrl/Instance/Relationship#SegmentHasDescendant",
            "domain://caldatro.com/Xbrl/Instance#SegmentDescendant" }) );
    private static IDTSQuery s_reportedScenarioDimensionsFromContextPath = new DTSPath(
        CommonUtilities.formatString("/'{0}'[/+'{1}'/'{2}'/+'{3}'/'{4}'[hasAttr('dimension')]]", new Object[]{
            "domain://caldatro.com/Xbrl/Instance#Context", "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario",
            "domain://caldatro.com/Xbrl/Instance#Scenario", "relationship://caldatro.com/Xbrl/Instance/Relationship#ScenarioHasDescendant", 
            "domain://caldatro.com/Xbrl/Instance#ScenarioDescendant" }) );
    /**
     * Selects item concepts that define at least one fact scoped by a context. These are the
     * primary items that test_xbrldie_PrimaryItemDimensionallyInvalidError evaluates.
     */
    private static IDTSQuery s_primaryItemPath = new DTSPath(CommonUtilities.formatString(
        "/'{0}'[/+'{1}'/'{2}'/-'{3}'/'{4}']", new Object[]{ "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept",
        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Instance#Fact",
        "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", "domain://caldatro.com/Xbrl/Instance#Context" }));
    /**
     * Selects roles that classify a link containing an arc whose arcrole is all or notAll. These
     * are the extended link roles in which has-hypercube relationships are looked for when primary
     * items are validated.
     */
    private static IDTSQuery s_roleFromExtendedLinkPath = new DTSPath(CommonUtilities.formatString(
        "/'{0}'[/+'{1}'/'{2}'[(hasPath(/+'{3}'/'{4}'[/^-'{5}'/'{6}'])) or (hasPath(/+'{7}'/'{8}'[/^-'{9}'/'{10}']))]]", new Object[]{
        "domain://caldatro.com/Xbrl/Taxonomy#Role", "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
        "domain://caldatro.com/Xbrl/Linkbase#Link", 
        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", "http://xbrl.org/int/dim/arcrole/all",
        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", "http://xbrl.org/int/dim/arcrole/notAll" }));
    private static IDTSQuery s_contextsPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] {"domain://caldatro.com/Xbrl/Instance#Context"}));
    /**
     * The ContextScopesFact path is used to build the context-by-fact map for the dimensional
     * validity test. In that map each fact key maps to a single context object.
     */
    private static IDTSQuery s_contextScopesFactPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact"}));
    
    /**
     * Codes for the has-hypercube operator, taken from a base set's arcrole in
     * hasInvalidAggregation: all gives 1, notAll gives 2, and any other arcrole gives -1, and that
     * base set's arcs are skipped.
     */
    private static final int c_NoOperator = -1;
    private static final int c_AllOperator = 1;
    private static final int c_NotAllOperator = 2;
    /**
     * Local name that a typed domain's schema node must have to count as an element declaration in
     * the typed-dimension definition check.
     */
    private static final String c_xsElementLocalName = "element";
    
    /**
     * A single finding of an instance or dimensional-validity check: the fact, the context, the
     * container name (segment, scenario or as reported), the dimension and the member. An optional
     * memo URI and a severity override the defaults when the finding is reported.
     */
    private class InvalidPrimaryItemResult implements IIndexable
    {
        IXbrlDomain m_fact;
        IXbrlContext m_context;
        String m_container;
        IXbrlDomain m_dimension;
        IXbrlDomain m_domainMember;
        String m_memoUri;
        String m_severity;
        boolean m_valid;
        
        public InvalidPrimaryItemResult()
        {
        }
        
        public InvalidPrimaryItemResult(IXbrlDomain fact, IXbrlContext context, String container, IXbrlDomain dimension, IXbrlDomain domainMember)
        {
            m_fact = fact;
            m_context = context;
            m_container = container;
            m_dimension = dimension;
            m_domainMember = domainMember;
        }
        
        public InvalidPrimaryItemResult(IXbrlDomain fact, IXbrlContext context, String container, IXbrlDomain dimension, IXbrlDomain domainMember, String memoUri)
        {
            m_fact = fact;
            m_context = context;
            m_container = container;
            m_dimension = dimension;
            m_domainMember = domainMember;
            m_memoUri = memoUri;
        }
        
        public InvalidPrimaryItemResult(IXbrlDomain fact, IXbrlContext context, String container, IXbrlDomain dimension, IXbrlDomain domainMember, 
            String memoUri, String severity)
        {
            m_fact = fact;
            m_context = context;
            m_container = container;
            m_dimension = dimension;
            m_domainMember = domainMember;
            m_memoUri = memoUri;
            m_severity = severity;
        }
        
        /**
         * Builds the memo particles in the fixed order fact, context, container, dimension,
         * member, and skips each null field. Positions therefore shift when a field is missing: a
         * result without a fact yields the context display string as its first particle.
         */
        public Object[] getParticles() throws CoreException
        {
            ArrayList particleList = new ArrayList();
            
            if (m_fact != null)
                particleList.add(m_fact.getPrimaryDisplayString());
            
            if (m_context != null)
                particleList.add(m_context.getPrimaryDisplayString());
            
            if (m_container != null)
                particleList.add(m_container);
            
            if (m_dimension != null)
                particleList.add(m_dimension.getPrimaryDisplayString());
            
            if (m_domainMember != null)
            {
                // The member text falls back from the element value to its inner XML and then to
                // its QName, so an empty typed member still yields a readable particle.
                String val = m_domainMember.getValue();
                if ( (val == null) || (val.equals("")) )
                    val = m_domainMember.getInnerXml();
                
                if ( (val == null) || (val.equals("")) )
                    val = m_domainMember.getQName();
                
                particleList.add(val);
            }
            return particleList.toArray();
        }
        
        /**
         * The identity used for duplicate suppression is four quick ids joined by underscores,
         * with NA for a null field. For example, fact 7, context 3, no dimension and member 9 give
         * "7_3_NA_9". Container, memo URI and severity are not part of the key, so findings that
         * differ only in those collapse into one memo.
         */
        public String getID()
        {
            return CommonUtilities.formatString("{0}_{1}_{2}_{3}",
                new Object []{
                    (m_fact != null) ? Long.toString(m_fact.getQuickId()) : "NA",
                    (m_context != null) ? Long.toString(m_context.getQuickId()) : "NA",
                    (m_dimension != null) ? Long.toString(m_dimension.getQuickId()) : "NA",
                    (m_domainMember != null) ? Long.toString(m_domainMember.getQuickId()) : "NA"
                 });
        }
        
        public String getSeverity()
        {
            return m_severity;
        }
        
        public void setValidity(boolean valid)
        {
            m_valid = valid;
        }
        
        public boolean getValidity()
        {
            return m_valid;
        }
        
        public String getMemoUri()
        {
            return m_memoUri;
        }
        
        public void setFact(IXbrlDomain fact)
        {
            m_fact = fact;
        }
        
        public void setContext(IXbrlContext context)
        {
            m_context = context;
        }
        
        public void setContainer(String container)
        {
            m_container = container;
        }
        
        public void setDimension(IXbrlDomain dimension)
        {
            m_dimension = dimension;
        }
        
        public void setDomainMember(IXbrlDomain domainMember)
        {
            m_domainMember = domainMember;
        }
        
        /**
         * The remaining IIndexable members return null, zero or false and do nothing. In this
         * class, results are read only through getID, getMemoUri, getParticles and getSeverity.
         */
        public String[] getIndexSet() throws CoreException
        {
            return null;
        }
        
        public String toXml()
        {
            return null;
        }

        public String getInnerXml()
        {
            return null;
        }

        public String getUniqueId()
        {
            return null;
        }
        
        public long getQuickId()
        {
            return 0;
        }
        
        public void reIndex(IXbrlDomain sender, ReIndexerSourceType source, String sourceHint, String[] force) throws CoreException
        {
        }

        public boolean isIndexedBy(String uri) throws CoreException
        {
            return false;
        }
        
        public void close() throws CoreException
        {
        }

        public String getToOfIndexKey()
        {
            return null;
        }
        
        public String getFromOfIndexKey()
        {
            return null;
        }
    }
    
    /**
     * Registers eleven method names with the base class. A name must appear both here and in the
     * dispatch chain of executeMethod to be callable.
     */
    public DimensionFunctionUriResolver()
    {
        registerMethod(c_Test_xbrldte_PrimaryItemPolymorphismError);
        registerMethod(c_Test_xbrldte_TypedDimensionError);
        registerMethod(c_Test_xbrldte_DRSDirectedCycleError);
        registerMethod(c_Test_xbrldte_TypedDimensionURIError);
        registerMethod(c_Test_Xbrldie_RepeatedDimensionInInstance);
        registerMethod(c_Test_Xbrldie_DefaultValueUsedInInstance);
        registerMethod(c_Test_Xbrldie_TypedMemberNotTypedDimension);
        registerMethod(c_Test_Xbrldie_ExplicitMemberNotExplicitDimension);
        registerMethod(c_Test_Xbrldie_ExplicitMemberUndefinedQNameError);
        registerMethod(c_Test_xbrldie_PrimaryItemDimensionallyInvalidError);
        registerMethod(c_HasInvalidAggregation);
    }
    
    /**
     * Gives the base resolver the first chance to handle the call. Only when it returns null is
     * the name matched, exactly and case-sensitively, against this class's lower-case constants.
     * An unknown name yields null.
     */
    public Iterator executeMethod(IFunctionUriResolverArgs args) throws CoreException, ParseException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        String name = args.getName();
        Iterator outputSet = null;
        
        outputSet = super.executeMethod(args);
        if (outputSet == null)
        {
            if (name.equals(c_Test_xbrldte_PrimaryItemPolymorphismError))
                outputSet = test_xbrldte_PrimaryItemPolymorphismError(args);
            else if (name.equals(c_Test_xbrldte_TypedDimensionError))
                outputSet = test_xbrldte_TypedDimensionError(args);
            else if (name.equals(c_Test_xbrldte_DRSDirectedCycleError))
                outputSet = test_xbrldte_DRSDirectedCycleError(args);
            else if (name.equals(c_Test_xbrldte_TypedDimensionURIError))
                outputSet = test_xbrldte_TypedDimensionURIError(args);
            else if (name.equals(c_Test_xbrldie_PrimaryItemDimensionallyInvalidError))
                outputSet = test_xbrldie_PrimaryItemDimensionallyInvalidError(args);
            else if (name.equals(c_Test_Xbrldie_RepeatedDimensionInInstance))
                outputSet = test_Xbrldie_RepeatedDimensionInInstance(args);
            else if (name.equals(c_Test_Xbrldie_DefaultValueUsedInInstance))
                outputSet = test_Xbrldie_DefaultValueUsedInInstance(args);
            else if (name.equals(c_Test_Xbrldie_TypedMemberNotTypedDimension))
                outputSet = test_Xbrldie_TypedMemberNotTypedDimension(args);
            else if (name.equals(c_Test_Xbrldie_ExplicitMemberNotExplicitDimension))
                outputSet = test_Xbrldie_ExplicitMemberNotExplicitDimension(args);
            else if (name.equals(c_Test_Xbrldie_ExplicitMemberUndefinedQNameError))
                outputSet = test_Xbrldie_ExplicitMemberUndefinedQNameError(args);
            else if (name.equals(c_HasInvalidAggregation))
                outputSet = hasInvalidAggregation(args);
        }
        return outputSet;
    }
    
    /**
     * Reports each dimension whose typed domain is not defined correctly. The typed domain must be
     * a global schema element, one whose parent is the document root, and must not be abstract.
     * The output holds the map keys of the failing entries. The negation flag is not applied here.
     */
    private Iterator test_xbrldte_TypedDimensionError(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        ArrayList arrOutput = new ArrayList();
        IDTS dts = args.getDTS();
        
        // Each entry pairs a key with the typed domain object, and the code reads that object's
        // value object and location handle to inspect the underlying schema node.
        HashMap TypedDomainByDimensionDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts,
            s_dimensionReferencesTypedDomainPath, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true);
        
        Iterator tdEnumerator = TypedDomainByDimensionDictionary.entrySet().iterator();
        Utility.resetIterator(tdEnumerator);
        while (tdEnumerator.hasNext())
        {
            Map.Entry tdEntry = (Map.Entry)tdEnumerator.next();
            IXbrlDomain typedDomain = (IXbrlDomain)tdEntry.getValue();
            
            Object vo = ((IValuedDomain)typedDomain).getValueObject();
            ILocationHandle lh = typedDomain.getDTSNode().getLocationHandle();
            IValueObjectAdapter adapter = lh.getLocationControl().getAdapter();
            Object doc = lh.getDocument();
            
            // A node is global when its parent is the document's root node, so an element nested
            // inside a complex type fails this test.
            boolean isGlobal = (adapter.getParent(vo) == adapter.getRootNode(doc));
            
            boolean isSchemaElement =  adapter.getLocalName(vo).equals(c_xsElementLocalName);
            
            // A node that is not both a global element fails outright through the else branch. A
            // global element fails only when its abstract attribute parses as true.
            if (isSchemaElement && isGlobal)
            {
                String stringAbstract = typedDomain.getAttributeValue(null, "abstract");
                boolean isAbstract = false;
                // Any exception while parsing the abstract attribute is swallowed and leaves
                // isAbstract false, so an unparsable value counts as not abstract.
                try
                {
                    isAbstract = Utility.parseBoolean(stringAbstract, false);
                }
                catch (Exception ex)
                {
                    
                }
                if (isAbstract && isGlobal)
                    arrOutput.add(tdEntry.getKey());
            }
            else 
            {
                arrOutput.add(tdEntry.getKey());
            }
        }
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * For each input dimension with a typedDomainRef, checks that the referenced schema document
     * belongs to the DTS and records an OutOfDTSSchemaError memo when it does not. It returns the
     * dimensions whose reference has no fragment at all, filtered through shouldAdd with the
     * negation flag.
     */
    private Iterator test_xbrldte_TypedDimensionURIError(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        ArrayList arrOutput = new ArrayList();
        IDTS dts = args.getDTS();
        
        Iterator inputSet = args.getInputSet();
        IMemoRegistry memoRegistry = args.getMemoRegistry();
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain typedDimension = (IXbrlDomain)inputSet.next();
            
            String stringTypedDomainRef = typedDimension.getAttributeValue("http://xbrl.org/2005/xbrldt", "typedDomainRef");
            if (stringTypedDomainRef == null)
                continue;
            
            // For "dims.xsd#dom" pos is 8 and "dims.xsd" is checked against the DTS. For "#dom"
            // pos is 0, so no document check runs and the reference does not count as
            // fragment-less. For "dims.xsd" pos is -1, the reference is returned as an error, and
            // no document check runs.
            int pos = stringTypedDomainRef.indexOf("#");
            boolean outOfDTSError = false;
            if (pos > 0)
            {
                String typedDomainUri = stringTypedDomainRef.substring(0, pos);
                
                ILocationHandle lh = typedDimension.getDTSNode().getLocationHandle();
                IAggregateUriResolver aur = lh.getAggregateUriResolver();
                // The document part is normalized and then resolved through the aggregate resolver
                // relative to the dimension's own location and then to its diverted physical URI.
                // Only after that can it be matched against the discovered DTS nodes.
                typedDomainUri = AggregateUriResolver.normalize(typedDomainUri);
                String logicalUri = aur.resolveToLogicalUri(null, null, typedDomainUri, lh);
                String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
                
                
                IDTSNode typedDomainDTSNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                if (typedDomainDTSNode != null)
                {
                    IDTSResultSet drs = dts.getAllDtsNodes();
                    // A document that was discovered but is not among this DTS's nodes is also out
                    // of DTS. A document that was never discovered at all is out of DTS through
                    // the else branch.
                    outOfDTSError = !drs.contains(typedDomainDTSNode);
                }
                else
                    outOfDTSError = true;
                
                if (outOfDTSError)
                {
                    Object [] particles = { typedDomainUri };
                    IMemo memo = new FlyweightErrorMemo("http://xbrl.org/2005/xbrldte/errors#OutOfDTSSchemaError", particles);
                    memoRegistry.add(memo);
                }
            }
            
            boolean result = (pos == -1);
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(typedDimension);
        }
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * For each extended link role in the input, finds directed cycles that are not permitted in
     * the dimensional relationship set reachable from its has-hypercube arcs. Each cycle becomes
     * an error memo. The returned iterator is always empty. A single argument, when present, names
     * a trace file; the argument array itself must not be null.
     */
    private Iterator test_xbrldte_DRSDirectedCycleError(IFunctionUriResolverArgs args) throws CoreException
    {
        ArrayList arrOutput = new ArrayList();
        
        String [] inputArgs = args.getArgs();
        
        if (inputArgs == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }
        
        String path = "";
        
        // Only exactly one argument enables tracing. Zero or several arguments leave path empty,
        // and no trace file is written.
        if(inputArgs.length == 1)
            path = inputArgs[0];
        
        
        XMLTextWriter xmlOutput = null;
        IDTS dts = args.getDTS();
        
        Iterator inputSet = args.getInputSet();
        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",new Object[]{args.getName()});
        }
        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", new Object[] {args.getName()});
        }
        
        IMemoRegistry memoRegistry = args.getMemoRegistry();
        String memoUri = args.getMemoUri();
        boolean shouldNegateResults = args.shouldNegateResults();
        
        IDTSResultSet consecutiveArcs = null;
        
        
        
        // If the trace file cannot be created or its header cannot be written, the writer is
        // closed and dropped, and the check runs without tracing rather than failing.
        if ( !(path.equals(""))  )
        {
            try
            {
                xmlOutput = new XMLTextWriter(new PrintStream(new FileOutputStream(path, false)));
                xmlOutput.setXmlIndenting(true, 5);
                xmlOutput.writeStartElement("CycleDetectionTrace");
                xmlOutput.writeAttribute("Date", CommonUtilities.getDateTimeNow());
                xmlOutput.writeAttribute("PhysicalUri", dts.getPrimaryLocationHandle().getPhysicalUri());            
            }
            catch (Exception ex)
            {
                if (xmlOutput != null)
                    xmlOutput.close();
                xmlOutput = null;
            }
        }
        
        try
        {
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain roleDO = (IXbrlDomain)inputSet.next();
            
            String extendedLinkRoleUri = roleDO.getValue();
            
            // Has-hypercube arcs for this role are taken as the union of the effective arcs across
            // the matching base sets. A role with none is skipped.
            IDTSResultSet arcs = HypercubeHelper.getEffectiveArcsByUnioningBaseSets(dts,
                XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
            
            if (arcs == null)
                continue;
            
            // Each stage starts from the arcs that the previous stage found, not from their union.
            // The order hypercube-dimension, then dimension-domain, then domain-member mirrors the
            // chain of a dimensional relationship set, and reordering the calls would search from
            // the wrong targets.
            consecutiveArcs = processConsecutiveArcs(dts, extendedLinkRoleUri, arcs, "http://xbrl.org/int/dim/arcrole/hypercube-dimension",
                s_hypercubeDimensionArcsFromHyperCubePath, memoUri, memoRegistry, shouldNegateResults, xmlOutput);
            
            consecutiveArcs = processConsecutiveArcs(dts, extendedLinkRoleUri, consecutiveArcs, "http://xbrl.org/int/dim/arcrole/dimension-domain",
                s_dimensionDomainArcsFromDimensionPath, memoUri, memoRegistry, shouldNegateResults, xmlOutput);
            
            consecutiveArcs = processConsecutiveArcs(dts, extendedLinkRoleUri, consecutiveArcs, "http://xbrl.org/int/dim/arcrole/domain-member",
                s_domainMemberArcsFromDomainPath, memoUri, memoRegistry, shouldNegateResults, xmlOutput);
            
            // A second domain-member stage starts from the domain-member arcs that the first stage
            // found, so member-to-member chains one level deeper are included in cycle detection.
            consecutiveArcs = processConsecutiveArcs(dts, extendedLinkRoleUri, consecutiveArcs, "http://xbrl.org/int/dim/arcrole/domain-member",
                s_domainMemberArcsFromDomainPath, memoUri, memoRegistry, shouldNegateResults, xmlOutput);
            
        }
        
        // The root trace element is closed only on normal completion, while the finally block
        // closes the file even when a stage throws.
        if (xmlOutput != null)
            xmlOutput.writeEndElement();
        }
        finally
        {
            if (xmlOutput != null)
                xmlOutput.close();
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * Runs one stage of the cycle search. It collects the arcs of arcRoleUri that leave the
     * targets of arcs, detects cycles over the union of both sets unless the arcrole allows any
     * cycles, and returns only the newly collected arcs, which the caller feeds into the next
     * stage. When the cycle type is null it returns null.
     */
    protected IDTSResultSet processConsecutiveArcs(IDTS dts, String extendedLinkRoleUri, IDTSResultSet arcs,
        String arcRoleUri, IDTSQuery arcPath, String memoUri, IMemoRegistry memoRegistry, boolean shouldNegateResults, XMLTextWriter xmlOutput) throws CoreException
    {
        IDTSResultSet consecutiveArcs = null;
        IDTSResultSet candidateArcs = null;
        Iterator detectedCycles = null;
        CycleDetector cycleDetector = null;
        CycleType cycleType = null;
        
        cycleType = retrieveExpectedCycleType(dts, arcRoleUri);
        
        if (cycleType != null)
        {
            candidateArcs = retrieveCandidateArcs(arcs, dts, extendedLinkRoleUri, arcRoleUri, arcPath);
            // The new layer is kept apart before the union, because the caller must receive just
            // this layer while detection needs the path that leads into it.
            consecutiveArcs = candidateArcs;   //save consecutive Dimension/domain and domain member arcs for the next round
            
            candidateArcs = arcs.union(candidateArcs);
            
            //Any graph configuration is allowed, so there is nothing to check
            if (cycleType == CycleType.any)
            	return consecutiveArcs;
            
            // Detection runs over the combined arcs and writes to the trace when one is open. The
            // flush keeps the trace current for each stage.
            cycleDetector = new CycleDetector(dts, candidateArcs.getEnumerator(), xmlOutput);
            detectedCycles = cycleDetector.detectCycles();
            
            if (xmlOutput != null)
            	xmlOutput.flush();
            
            // A non-empty cycle set counts as a failure. Through shouldAdd and the negation flag
            // it decides whether the detected cycles are turned into memos.
            boolean result = !Utility.isEmptyEnumerator(detectedCycles);
            if (shouldAdd(result, shouldNegateResults))
            	processDetectedCycles(detectedCycles, memoUri, memoRegistry);
        }
        return consecutiveArcs;
    }
    
    /**
     * Emits one Error memo per detected cycle, using the memo URI from the arguments. Each
     * particle describes one relationship of the cycle as "a, b", built from its display objects
     * at indices 1 and 2.
     */
    protected void processDetectedCycles(Iterator detectedCycles, String memoUri, IMemoRegistry memoRegistry) throws CoreException
    {
        Utility.resetIterator(detectedCycles);
        while (detectedCycles.hasNext())
        {
            DetectedCycle cycle = (DetectedCycle)detectedCycles.next();
            Iterator relationships = cycle.getRelationshipList();
            // The particle array is sized from the relationship count, and the iterator is reset
            // afterwards so that filling starts from the first relationship.
            Object [] particles = new String [Utility.getEnumerationCount(relationships)];
            
            Utility.resetIterator(relationships);
            int i = 0;
            while (relationships.hasNext())
            {
                IRelationship edge = (IRelationship)relationships.next();                            
                Object [] displayObjects = edge.getDisplayObjects();
                String particle = CommonUtilities.formatString("{0}, {1}", new Object [] { (String)displayObjects[1], (String)displayObjects[2] } );
                particles[i] = particle;
                i++;
            }
            createMemo(memoUri, memoRegistry, "Error", particles);
        }
    }
    
    /**
     * Reads the cyclesAllowed attribute of the arcrole type found in the DTS. If no arcrole type
     * object exists for the URI, the result stays CycleType.any, and that stage returns without
     * running detection.
     */
    protected CycleType retrieveExpectedCycleType(IDTS dts, String arcRoleUri) throws CoreException
    {
        CycleType cycleType = CycleType.any;
        IXbrlDomain arcRole = (IXbrlDomain)dts.findSingle(CommonUtilities.formatString("/'{0}'", new Object[] {arcRoleUri}));
        if (arcRole != null)
        {
            String cycleTypeAttribute = arcRole.getAttributeValue(null, "cyclesAllowed");
            cycleType = CycleType.parse(cycleTypeAttribute);
        }
        return cycleType;
    }
    
    /**
     * Unions, over each incoming arc, the arcs of the given arcrole that HypercubeHelper finds
     * from that arc's target in the same extended link role. Empty input yields an empty result
     * set, not null.
     */
    protected IDTSResultSet retrieveCandidateArcs(IDTSResultSet arcs, IDTS dts, String extendedLinkRoleUri,
        String arcRoleUri, IDTSQuery arcPath) throws CoreException
    {
        String [] supportedArcRoleUris = {arcRoleUri};
        IDTSResultSet consecutiveArcs = new DTSResultSet();
        Iterator arcsEnum = arcs.getEnumerator();
        Utility.resetIterator(arcsEnum);
        while (arcsEnum.hasNext())
        {
            IRelationship arc = (IRelationship)arcsEnum.next();                                    
            IXbrlDomain toDO = (IXbrlDomain)arc.getTo();          
            IDTSResultSet targetedArcs = HypercubeHelper.getDimensionArcs(dts, extendedLinkRoleUri,
                arc, supportedArcRoleUris, toDO, arcPath);   
            consecutiveArcs = consecutiveArcs.union(targetedArcs);   
        }
        return consecutiveArcs;
    }
    
    /**
     * Returns each input primary item that some hypercube in its base sets accepts as a usable
     * domain or domain member of itself. Each item is added at most once, because the loop breaks
     * on the first hypercube that passes shouldAdd.
     */
    private Iterator test_xbrldte_PrimaryItemPolymorphismError(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        ArrayList arrOutput = new ArrayList();
        IDTS dts = args.getDTS();
        
        Iterator inputSet = args.getInputSet();
        
        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",new Object[]{args.getName()});
        }
        
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain primaryItem = (IXbrlDomain)inputSet.next();
            // A null role asks HypercubeHelper for hypercubes across base sets rather than for one
            // extended link role.
            IDTSResultSet hypercubesByPrimaryItem = HypercubeHelper.determineHypercubesInBasesetByPrimaryItem(
                dts, null, primaryItem);
            Iterator hypercubes = hypercubesByPrimaryItem.getEnumerator();
            boolean result;
            while (hypercubes.hasNext())
            {
                IHypercube hypercube = (IHypercube)hypercubes.next();
                result = (hypercube.isUsableDomain(primaryItem, null) || hypercube.isUsableDomainMember(primaryItem, null, null));
                if (shouldAdd(result, args.shouldNegateResults()))
                {
                    arrOutput.add(primaryItem);
                    break;
                }
            }
        }
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * Returns the facts in testFactSet that are u-equal to aggregatingFact, or null when the input
     * is null or no fact matches. Results are cached in uEqualDictionary, which the caller shares
     * for a whole aggregation run, so each pair of facts is compared at most once.
     */
    private IDTSResultSet filterUEqualFacts(IDTS dts, IXbrlDomain aggregatingFact, IDTSResultSet testFactSet,
            HashMap uEqualDictionary) throws CoreException
    {
        if (testFactSet == null)
            return null;
        
        aggregatingFact.getQuickId();
        
        ArrayList retList = null;
        Iterator testFacts = testFactSet.getEnumerator();
        while (testFacts.hasNext())
        {
            IXbrlDomain aFact = (IXbrlDomain)testFacts.next();
            // The cache key is the two unique IDs joined by a comma. With IDs "f1" and "f2", the
            // keys are "f1,f2" and "f2,f1".
            String key = new StringBuilder(String.valueOf(aggregatingFact.getUniqueId())).append(',').append(aFact.getUniqueId()).toString();
            
            boolean uEqual; 
            // On a miss, both key orders are stored, because the u-equal result for a pair is
            // stored the same way in both directions.
            if (uEqualDictionary.containsKey(key))
            {
                uEqual = ((Boolean)uEqualDictionary.get(key)).booleanValue();
            }
            else
            {
                uEqual = FactBehavior.xbrl_U_Equal(aggregatingFact, dts, aFact);
                uEqualDictionary.put(key, uEqual);
                String key2 = new StringBuilder(String.valueOf(aFact.getUniqueId())).append(',').append(aggregatingFact.getUniqueId()).toString();
                uEqualDictionary.put(key2, uEqual);
            }
            if (uEqual)
            {
                if (retList == null)
                    retList = new ArrayList();
                retList.add(aFact);
            }
        }
        if (retList == null)
            return null;
        else
            return new DTSResultSet(retList);
    }
    
    /**
     * Shared driver for the five instance context tests. Each context with a reported segment or
     * scenario dimension is checked first without any hypercube and then against every effective
     * hypercube that supports it. Findings go to the memo registry, and the returned iterator is
     * always empty.
     */
    protected Iterator invokeMethod(String methodName, IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        String [] inputArgs = args.getArgs();
        
        // These tests take no arguments; any argument throws InvalidNumberOfArgs.
        if (inputArgs.length > 0)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", new Object[] {new Long(inputArgs.length), new Long(1)} );
        }
        
        IDTS dts = args.getDTS();
        
        ArrayList arrOutput = new ArrayList();
        
        IMemoRegistry memoRegistry = args.getMemoRegistry();
        String memoUri = args.getMemoUri();
        // An empty or absent memo URI falls back to the standard error URI for this test, and
        // getMemoUri returns null for names it does not know.
        if (memoUri == null || memoUri.equals("") )
            memoUri = getMemoUri(methodName);
        
        // Both queries run once per call, and their union gives the contexts to visit. A context
        // with no dimension attribute in its segment or scenario is never checked.
        IDTSResultSet reportedSegmentDimensionsFromContext = dts.find(s_reportedSegmentDimensionsFromContextPath);
        IDTSResultSet reportedScenarioDimensionsFromContext = dts.find(s_reportedScenarioDimensionsFromContextPath);
        IDTSResultSet contextsThatHaveReportedDimensions = reportedSegmentDimensionsFromContext.union(reportedScenarioDimensionsFromContext);
        Iterator contextsThatHaveReportedDimensionsEnum = contextsThatHaveReportedDimensions.getEnumerator();
        Utility.resetIterator(contextsThatHaveReportedDimensionsEnum);
        IXbrlContext context;
        boolean validContext = false;
        
        while (contextsThatHaveReportedDimensionsEnum.hasNext())
        {
            context = (IXbrlContext)contextsThatHaveReportedDimensionsEnum.next();
            DTSResultSet invalidPrimaryItemResults = new DTSResultSet();
            HashMap invalidPrimaryItemResultsTable = new HashMap();
            
            //check the context without any hypercube first
            validContext = dispatchInvoke(methodName, null, context, (IHypercube)null, invalidPrimaryItemResults);
            
            // A context that fails without any hypercube is reported right away and not checked
            // further against hypercubes. Only contexts that pass here reach the hypercube loop
            // below.
            if (shouldAdd(!validContext, args.shouldNegateResults()))
            {   //This context is invalid for all hypercubes - definitely invalid
                processDimensionValidationResults(invalidPrimaryItemResults, invalidPrimaryItemResultsTable, memoRegistry, memoUri);
                continue;
            }
            
            //else check each hypercube that supports the context
            invalidPrimaryItemResultsTable = new HashMap();
            // The duplicate table has just been reset for this context, so a finding repeated by
            // several hypercubes yields one memo per context, while the same finding in another
            // context is reported again.
            Iterator basesetsEnum = dts.getBaseSets();
            Utility.resetIterator(basesetsEnum);
            
            while (basesetsEnum.hasNext())
            {
                IBaseSet baseSet = (IBaseSet)basesetsEnum.next();
                IDTSResultSet hypercubes = baseSet.getEffectiveHypercubes();
                Iterator hypercubesEnum = hypercubes.getEnumerator();
                Utility.resetIterator(hypercubesEnum);
                
                while (hypercubesEnum.hasNext())
                {
                    IHypercube hypercube = (IHypercube)hypercubesEnum.next();
                    
                    // Hypercubes that do not support the context are skipped, so a context that no
                    // hypercube supports is never checked beyond the hypercube-free pass.
                    if (!hypercube.supportsContext(context))
                        continue;
                    
                    // A fresh result set for each hypercube keeps one hypercube's findings from
                    // being reported under another.
                    invalidPrimaryItemResults = new DTSResultSet();
                    validContext = dispatchInvoke(methodName, null, context, hypercube, invalidPrimaryItemResults);
                    if (shouldAdd(!validContext, args.shouldNegateResults()))
                    {   
                        processDimensionValidationResults(invalidPrimaryItemResults, invalidPrimaryItemResultsTable, memoRegistry, memoUri);
                    }
                }
            }
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * Routes a lower-cased test name to its per-context check. A name that matches none of the
     * five leaves the result true, meaning valid.
     */
    private boolean dispatchInvoke(String methodName, IXbrlDomain fact, IXbrlContext context, IHypercube hypercube, DTSResultSet invalidPrimaryItemResults)
        throws CoreException
    {
        boolean ret = true;
        methodName = methodName.toLowerCase();
        
        if (methodName.equals(c_Test_Xbrldie_RepeatedDimensionInInstance))
            ret = test_Xbrldie_RepeatedDimensionInInstance(fact, context, hypercube, invalidPrimaryItemResults);
        else if (methodName.equals(c_Test_Xbrldie_DefaultValueUsedInInstance))
            ret = test_Xbrldie_DefaultValueUsedInInstance(fact, context, hypercube, invalidPrimaryItemResults);
        else if (methodName.equals(c_Test_Xbrldie_TypedMemberNotTypedDimension))
            ret = test_Xbrldie_TypedMemberNotTypedDimension(fact, context, hypercube, invalidPrimaryItemResults);
        else if (methodName.equals(c_Test_Xbrldie_ExplicitMemberNotExplicitDimension))
            ret = test_Xbrldie_ExplicitMemberNotExplicitDimension(fact, context, hypercube, invalidPrimaryItemResults);
        else if (methodName.equals(c_Test_Xbrldie_ExplicitMemberUndefinedQNameError))
            ret = test_Xbrldie_ExplicitMemberUndefinedQNameError(fact, context, hypercube, invalidPrimaryItemResults);
        return ret;
    }
    
    /**
     * Maps a test name, lower-cased, to its standard xbrldie error URI, and returns null for any
     * other name.
     */
    private String getMemoUri(String methodName)
    {
        String ret = null;
        methodName = methodName.toLowerCase();
        
        if (methodName.equals(c_Test_Xbrldie_RepeatedDimensionInInstance))
            ret = "http://xbrl.org/2005/xbrldie/errors#RepeatedDimensionInInstanceError";
        else if (methodName.equals(c_Test_Xbrldie_DefaultValueUsedInInstance))
            ret = "http://xbrl.org/2005/xbrldie/errors#DefaultValueUsedInInstanceError";
        else if (methodName.equals(c_Test_Xbrldie_TypedMemberNotTypedDimension))
            ret = "http://xbrl.org/2005/xbrldie/errors#TypedMemberNotTypedDimensionError";
        else if (methodName.equals(c_Test_Xbrldie_ExplicitMemberNotExplicitDimension))
            ret = "http://xbrl.org/2005/xbrldie/errors#ExplicitMemberNotExplicitDimensionError";
        else if (methodName.equals(c_Test_Xbrldie_ExplicitMemberUndefinedQNameError))
            ret = "http://xbrl.org/2005/xbrldie/errors#ExplicitMemberUndefinedQNameError";
        
        return ret;
    }
    
    /**
     * Each IFunctionUriResolverArgs overload of the five instance tests simply passes its
     * lower-case name to invokeMethod, which does the context and hypercube iteration and calls
     * back into the matching boolean overload.
     */
    private Iterator test_Xbrldie_RepeatedDimensionInInstance(IFunctionUriResolverArgs args) throws CoreException
    {
        return invokeMethod("test_xbrldie_repeateddimensionininstance", args);
    }
    
    /**
     * A context fails when any dimension has more than one value, and every value of such a
     * dimension is recorded. For example, a dimension with two reported members adds two findings
     * and returns false. With no dimensions, the context is valid.
     */
    private boolean test_Xbrldie_RepeatedDimensionInInstance(IXbrlDomain fact, IXbrlContext context, IHypercube hypercube, DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        boolean ret = true;     //If no dimensions are defined, the assertion is valid
        IDTSResultSet dimensions = context.getDimensions();
        
        // A null dimension set means nothing is reported and the context is valid. This check does
        // not depend on the hypercube, so it gives the same answer in the hypercube-free pass as
        // with a hypercube.
        if (dimensions == null)
            return true;
        
        Iterator dimensionsEnum = dimensions.getEnumerator();
        Utility.resetIterator(dimensionsEnum);
        int dimensionValueCount;
        
        while (dimensionsEnum.hasNext())
        {
            IXbrlDomain dimension = (IXbrlDomain)dimensionsEnum.next();
            IDTSResultSet dimensionValues = context.getDimensionValues(dimension);
            dimensionValueCount = dimensionValues.getCount();
            
            // A single value is allowed, and dimensions reported once never add findings.
            if (dimensionValueCount > 1)
            {
                ret = false;
                Iterator dimensionValuesEnum = dimensionValues.getEnumerator();
                Utility.resetIterator(dimensionValuesEnum);
                
                while (dimensionValuesEnum.hasNext())
                {
                    IXbrlDomain dimensionValue = (IXbrlDomain)dimensionValuesEnum.next();
                    addInvalidPrimaryItemResult(fact, context, dimension, dimensionValue, hypercube, invalidPrimaryItemResults);
                }
            }
        }
        return ret;
    }
    
    private Iterator test_Xbrldie_DefaultValueUsedInInstance(IFunctionUriResolverArgs args) throws CoreException
    {
        return invokeMethod("test_xbrldie_defaultvalueusedininstance", args);
    }
    
    /**
     * Fails when a context reports a dimension's default member explicitly. A hypercube is needed
     * to know the default, so the hypercube-free pass always returns true.
     */
    private boolean test_Xbrldie_DefaultValueUsedInInstance(IXbrlDomain fact, IXbrlContext context, IHypercube hypercube, DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        // Returning true here makes the hypercube-free pass in invokeMethod always reach the
        // hypercube loop for this test.
        if (hypercube == null)
            return true;
        
        boolean ret = true;     //If no dimensions are defined, the assertion is valid
        IDTSResultSet dimensions = context.getDimensions();
        
        if (dimensions == null)
            return true;
        
        Iterator dimensionsEnum = dimensions.getEnumerator();
        Utility.resetIterator(dimensionsEnum);
        
        while (dimensionsEnum.hasNext())
        {
            IXbrlDomain dimension = (IXbrlDomain)dimensionsEnum.next();
            IXbrlDomain defaultValue = hypercube.getDefaultMember(dimension);
            
            if (defaultValue == null)
                continue;
            
            IDTSResultSet dimensionValues = context.getDimensionValues(dimension);
            Iterator dimensionValuesEnum = dimensionValues.getEnumerator();
            Utility.resetIterator(dimensionValuesEnum);
            
            while (dimensionValuesEnum.hasNext())
            {
                IXbrlDomain dimensionValue = (IXbrlDomain)dimensionValuesEnum.next();
                
                // Objects are compared by identity, so the check relies on the context and the
                // hypercube handing out the same domain object for the same member.
                if (dimensionValue == defaultValue)
                {
                    ret = false;
                    addInvalidPrimaryItemResult(fact, context, dimension, dimensionValue, hypercube, invalidPrimaryItemResults);
                }
            }
        }
        return ret;
    }
    
    /**
     * Records a finding with no memo override and severity Error, the default for the instance
     * tests.
     */
    private void addInvalidPrimaryItemResult(IXbrlDomain fact, IXbrlContext context, IXbrlDomain dimension, IXbrlDomain dimensionValue, 
        IHypercube hypercube, DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        addInvalidPrimaryItemResult(fact, context, dimension, dimensionValue, hypercube, invalidPrimaryItemResults, null, "Error");
    }
    
    /**
     * Adds a finding unless the result set is null; callers pass null when they need only the
     * boolean outcome. The container is the hypercube's context element when a hypercube is given,
     * and otherwise the context's own container for that dimension.
     */
    private void addInvalidPrimaryItemResult(IXbrlDomain fact, IXbrlContext context, IXbrlDomain dimension, IXbrlDomain dimensionValue, 
        IHypercube hypercube, DTSResultSet invalidPrimaryItemResults, String memoUri, String severity) throws CoreException
    {
        if (invalidPrimaryItemResults != null)
        {
            String contextElement = null;
            if (hypercube != null)
                contextElement = hypercube.getContextElement();
            else
                contextElement = context.getDimensionContainer(dimension);
            
            invalidPrimaryItemResults.add(
                new InvalidPrimaryItemResult(fact, context, contextElement, dimension, dimensionValue, memoUri, severity));
        }
    }
    
    private Iterator test_Xbrldie_TypedMemberNotTypedDimension(IFunctionUriResolverArgs args) throws CoreException
    {
        return invokeMethod("test_xbrldie_typedmembernottypeddimension", args);
    }
    
    /**
     * Fails for each typed dimension reported in the context that is not recognised as typed. With
     * a hypercube, either the hypercube's view or the typed-dimension index is enough. Without
     * one, the dimension needs both a typedDomainRef attribute and the typed-dimension index.
     */
    private boolean test_Xbrldie_TypedMemberNotTypedDimension(IXbrlDomain fact, IXbrlContext context, IHypercube hypercube, DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        boolean ret = true;  
        
        IDTSResultSet dimensions = context.getTypedDimensions();
        
        if (dimensions == null)
            return true;
        
        Iterator dimensionsEnum = dimensions.getEnumerator();
        Utility.resetIterator(dimensionsEnum);
        
        while (dimensionsEnum.hasNext())
        {
            IXbrlDomain dimension = (IXbrlDomain)dimensionsEnum.next();                                    
            
            boolean dimensionValid;
            // The rule is looser with a hypercube: it uses OR where the hypercube-free rule uses
            // AND. A dimension can therefore pass against a hypercube and still fail in the
            // hypercube-free pass.
            if (hypercube != null)
                dimensionValid = hypercube.isTypedDimension(dimension) || dimension.isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#TypedDimension");
            else
                dimensionValid = ( (dimension.getAttributeValue("http://xbrl.org/2005/xbrldt", "typedDomainRef") != null ) && dimension.isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#TypedDimension") );
            
            if (!dimensionValid)
            {
                ret = false;
                // A single value per dimension is fetched for the finding, even if several are
                // reported; repeated values are left to the repeated-dimension test.
                IXbrlDomain dimensionValue = context.getDimensionValue(dimension);
                
                addInvalidPrimaryItemResult(fact, context, dimension, dimensionValue, hypercube, invalidPrimaryItemResults);
            }
        }
        
        return ret;
    }
    
    private Iterator test_Xbrldie_ExplicitMemberNotExplicitDimension(IFunctionUriResolverArgs args) throws CoreException
    {
        return invokeMethod("test_xbrldie_explicitmembernotexplicitdimension", args);
    }
    
    /**
     * Mirrors the typed-member check for explicit members. With a hypercube, either the
     * hypercube's explicit view or the explicit-dimension index is enough. Without one, the
     * dimension must lack typedDomainRef and carry the explicit-dimension index.
     */
    private boolean test_Xbrldie_ExplicitMemberNotExplicitDimension(IXbrlDomain fact, IXbrlContext context, IHypercube hypercube, DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        boolean ret = true;
        
        IDTSResultSet dimensions = context.getExplicitDimensions();
        
        if (dimensions == null)
            return true;
        
        Iterator dimensionsEnum = dimensions.getEnumerator();
        Utility.resetIterator(dimensionsEnum);
        
        while (dimensionsEnum.hasNext())
        {
            IXbrlDomain dimension = (IXbrlDomain)dimensionsEnum.next();
            
            boolean dimensionValid;
            if (hypercube != null)
                dimensionValid = hypercube.isExplicitDimension(dimension) || dimension.isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#ExplicitDimension");
            else
                dimensionValid = ( (dimension.getAttributeValue("http://xbrl.org/2005/xbrldt", "typedDomainRef") == null ) && dimension.isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#ExplicitDimension") );
            
            if (!dimensionValid)
            {
                ret = false;
                IXbrlDomain dimensionValue = context.getDimensionValue(dimension);
                addInvalidPrimaryItemResult(fact, context, dimension, dimensionValue, hypercube, invalidPrimaryItemResults);
            }
        }
        return ret;
    }
    
    private Iterator test_Xbrldie_ExplicitMemberUndefinedQNameError(IFunctionUriResolverArgs args) throws CoreException
    {
        return invokeMethod("test_xbrldie_explicitmemberundefinedqnameerror", args);
    }
    
    
    /**
     * Fails for each explicit dimension value that is classified as a segment or scenario
     * descendant node rather than as a taxonomy member. Every such value is recorded.
     */
    private boolean test_Xbrldie_ExplicitMemberUndefinedQNameError(IXbrlDomain fact, IXbrlContext context, IHypercube hypercube, DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        
        boolean ret = true;       //If no dimensions are defined, the assertion is valid
        
        IDTSResultSet dimensions = context.getExplicitDimensions();
        
        if (dimensions == null)
            return true;
        
        Iterator dimensionsEnum = dimensions.getEnumerator();
        Utility.resetIterator(dimensionsEnum);
        
        while (dimensionsEnum.hasNext())
        {
            IXbrlDomain dimension = (IXbrlDomain)dimensionsEnum.next();
            IDTSResultSet dimensionValues = context.getDimensionValues(dimension);
            Iterator dimensionValuesEnum = dimensionValues.getEnumerator();
            Utility.resetIterator(dimensionValuesEnum);
            
            while (dimensionValuesEnum.hasNext())
            {
                IXbrlDomain dimensionValue = (IXbrlDomain)dimensionValuesEnum.next();
                
                // Classification is checked for both context containers, so a value is caught
                // whether it was reported in the segment or in the scenario.
                if ( (dimensionValue.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#SegmentDescendant")) || 
                    (dimensionValue.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#ScenarioDescendant")) )
                {
                    ret = false;
                    addInvalidPrimaryItemResult(fact, context, dimension, dimensionValue, hypercube, invalidPrimaryItemResults);
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Checks a context's segment or scenario content against one hypercube. With no hypercube the
     * content passes. A hypercube whose context element is missing, or is not segment or scenario,
     * makes the content fail.
     */
    private boolean validateContentInContext(IXbrlDomain fact, IXbrlContext context, IHypercube hypercube,
        DTSResultSet invalidPrimaryItemResults) throws CoreException
    {
        boolean ret = true;
        
        if (hypercube == null)
            return true;
        
        String contextElement = hypercube.getContextElement();
        
        // The element name must be exactly "segment" or "scenario", the same two values that
        // getContextDescendants accepts.
        if (contextElement == null)
            return false;
        
        if ( (!contextElement.equals("segment")) && (!contextElement.equals("scenario")) )
            return false;
        
        boolean closed = hypercube.getClosed();
        String hhOperator = hypercube.getArcRoleURI();
        IDTSResultSet reportedDimensionDescendants = new DTSResultSet();
        IDTSResultSet contextElementDescendants = getContextDescendants(context, contextElement);
        Object [] reportedDimensionsDescendantsProxy = new Object[1];
        
        //assert each dimension
        boolean validatedContextElement = validateDimensionsInContextElement(context, contextElementDescendants,
            hypercube, closed, contextElement, hhOperator, invalidPrimaryItemResults,reportedDimensionsDescendantsProxy);
        ret = ret && validatedContextElement;
        
        return ret;
    }
    
    /**
     * Checks each hypercube dimension against what the context element reports, and for closed
     * hypercubes also rejects leftover content. The context descendants matched to hypercube
     * dimensions are returned through the proxy array.
     */
    private boolean validateDimensionsInContextElement(IXbrlContext context, IDTSResultSet contextElementDescendants,
        IHypercube hypercube, boolean closed, String contextElement, String hhOperator, DTSResultSet invalidPrimaryItemResults,
        Object [] reportedDimensionDescendantsProxy) throws CoreException
    {
        DTSResultSet reportedDimensionDescendants = new DTSResultSet();
        boolean ret = true;
        String memoUri = null;
        boolean reportedDimensionValueResult = true;
        
        IDTSResultSet hypercubeDimensions = hypercube.getDimensions();
        
        IDTSResultSet contextElementDimensions = context.getDimensions(contextElement);    //Segment or scenario dimensions
        
        Iterator hypercubeDimensionsEnum = hypercubeDimensions.getEnumerator();
        Utility.resetIterator(hypercubeDimensionsEnum);
        
        while (hypercubeDimensionsEnum.hasNext())
        {
            IXbrlDomain hypercubeDimension = (IXbrlDomain)hypercubeDimensionsEnum.next();
            // A reported explicit dimension is valid only if its member is a usable domain member
            // or a usable domain of that dimension. A reported typed dimension passes on presence
            // alone.
            reportedDimensionValueResult = contextElementDimensions.contains(hypercubeDimension);
            
            IXbrlDomain domainMember = null;
            
            if (reportedDimensionValueResult)
            {
                if (hypercube.isExplicitDimension(hypercubeDimension))
                {
                    domainMember = context.getDimensionValue(hypercubeDimension);
                    reportedDimensionValueResult = (hypercube.isUsableDomainMember(domainMember, hypercubeDimension, null)
                            || hypercube.isUsableDomain(domainMember, hypercubeDimension));
                }
            }
            else
            {
                // An unreported dimension is acceptable only when the hypercube defines a default
                // for it.
                reportedDimensionValueResult = hypercube.isDefaultDimension(hypercubeDimension);
            }
            
            memoUri = null;
            ret = ret && reportedDimensionValueResult;
            
            if (memoUri != null)
                addInvalidPrimaryItemResult(null, context, hypercubeDimension, domainMember, hypercube, invalidPrimaryItemResults,
                    memoUri, "Warning");
            
            // Descendants matched to hypercube dimensions are collected so that the subtraction
            // below leaves only content the hypercube does not describe.
            IXbrlDomain contextDescendant = context.getDescendant(hypercubeDimension);
            if (contextDescendant != null)
                reportedDimensionDescendants.add(contextDescendant);
        }
        
        memoUri = null;
        // Example: a closed hypercube with dimensions A and B, and a segment holding A, B and an
        // extra element C. The subtraction leaves C, the count is 1, the content is invalid, and C
        // is recorded as a Warning with the unexpected-content memo.
        IDTSResultSet descendants = contextElementDescendants.subtract(reportedDimensionDescendants);
        int descendantCount = descendants.getCount();
        reportedDimensionValueResult = true;
        
        // An open hypercube accepts leftover content, so the result stays true however many
        // descendants remain.
        if (closed)
        {
            //If there is any content in the context element not reported
            reportedDimensionValueResult = (descendantCount == 0);
        }
        
        if (!reportedDimensionValueResult)
        {
            Iterator descendantsEnum = descendants.getEnumerator();
            
            while (descendantsEnum.hasNext())
            {
                IXbrlDomain descendant = (IXbrlDomain)descendantsEnum.next();
                addInvalidPrimaryItemResult(null, context, descendant, null, hypercube, invalidPrimaryItemResults,
                    "http://caldatro.com/2005/xbrldie/errors#UnexpectedContentFoundInContextElement", "Warning");
            }
        }
        
        reportedDimensionDescendantsProxy[0] = reportedDimensionDescendants;
        ret = ret && reportedDimensionValueResult;
        
        return ret;
    }
    
    /**
     * Returns the segment or scenario descendants of the context, chosen by filterUri. Callers
     * pass only "segment" or "scenario", because validateContentInContext rejects every other
     * value first.
     */
    protected IDTSResultSet getContextDescendants(IXbrlContext context, String filterUri) throws CoreException
    {
        IDTSNode dtsNode = context.getDTSNode();
        IDTSQuery dtsQuery = null;
        
        if (filterUri.equals("segment"))
        {
            dtsQuery = s_segmentDescendantsFromContextPath;
        }
        else if (filterUri.equals("scenario"))
        {
            dtsQuery = s_scenarioDescendantsFromContextPath;
        }
        
        return dtsNode.find(context, dtsQuery);
    }
    
    /**
     * Decides whether one fact's context is valid for one hypercube in an extended link role. It
     * returns the outcome, with notAll hypercubes inverted, and may replace the result set in the
     * proxy array.
     */
    private boolean validateDimensionsInContextElementInInstance(IDTS dts, IXbrlDomain fact, IXbrlContext context,
        String extendedLinkRoleUri, IXbrlDomain hypercubeDO, Object [] invalidPrimaryItemResultsProxy) throws CoreException
    {            
        DTSResultSet invalidPrimaryItemResults = (DTSResultSet)invalidPrimaryItemResultsProxy[0];
        // The snapshot is taken before this hypercube adds findings, so that a passing hypercube
        // can drop what it added.
        DTSResultSet savedInvalidPrimaryItemResults = (DTSResultSet)invalidPrimaryItemResults.clone();
        
        IHypercube hypercube = HypercubeHelper.getHypercubeItem(dts, extendedLinkRoleUri, hypercubeDO);
        boolean dimensionValueValidity = validateContentInContext(fact, context, hypercube, invalidPrimaryItemResults);
        
        // The five context tests run with null result sets, so they add no findings and only their
        // combined boolean matters. The && chain stops at the first failing test.
        if (dimensionValueValidity)
            dimensionValueValidity = test_Xbrldie_RepeatedDimensionInInstance(fact, context, hypercube, null) && 
                test_Xbrldie_DefaultValueUsedInInstance(fact, context, hypercube, null) && 
                test_Xbrldie_TypedMemberNotTypedDimension(fact, context, hypercube, null) &&
                test_Xbrldie_ExplicitMemberNotExplicitDimension(fact, context, hypercube, null) &&
                test_Xbrldie_ExplicitMemberUndefinedQNameError(fact, context, hypercube, null);
            
            // This inversion and the step after it run whether or not the content check passed.
            // For a notAll hypercube, a context that matches the hypercube becomes invalid, and
            // one that fails it becomes valid.
            if ( (hypercube != null) && (hypercube.getArcRoleURI().equals("http://xbrl.org/int/dim/arcrole/notAll")) )
                dimensionValueValidity = !dimensionValueValidity;
            
            // Intersecting the snapshot with the current set keeps only findings that existed
            // before this call, so warnings raised under a hypercube that finally passes are
            // discarded.
            if (dimensionValueValidity)
                invalidPrimaryItemResultsProxy[0] = (DTSResultSet)savedInvalidPrimaryItemResults.intersect(invalidPrimaryItemResults);
            
            return dimensionValueValidity;
    }
    
    /**
     * Checks each aggregating fact's rollup for one context and one hypercube, dimension by
     * dimension. Contributors are gathered from u-equal facts, and the calculator judges
     * consistency. Each inconsistent dimension adds an InconsistentAggregation memo.
     */
    private void checkDimensionalRollup(IDTS dts, String roleURI, IXbrlDomain primaryItem, IXbrlDomain aggregatingFact, IXbrlDomain context, IHypercube hypercube, IDTSResultSet facts, HashMap uEqualDictionary, HashMap contextsByFactDictionary, IMemoRegistry memoRegistry, String memoUri, CalculationValidation calculator, XMLTextWriter traceWriter) throws CoreException
    {
        // Only facts u-equal to the aggregating fact can contribute, and when there are none the
        // method returns without tracing anything.
        IDTSResultSet uEqualFacts = filterUEqualFacts(dts, aggregatingFact, facts, uEqualDictionary);
        
        if (uEqualFacts == null) //nothing to check
            return;
        
        ArrayList contributingFacts = new ArrayList();
        ArrayList contributingArcs = new ArrayList();
        ArrayList contributingContexts = new ArrayList();
        
        IDTSResultSet dimSet = hypercube.getDimensions();
        
        if (!Utility.isEmptyResultSet(dimSet))
        {
            Iterator dims = dimSet.getEnumerator();
            
            while (dims.hasNext())
            {
                contributingFacts.clear();
                contributingArcs.clear();
                contributingContexts.clear();
                
                IXbrlDomain dimension = (IXbrlDomain)dims.next();
                // The context argument is typed as a general domain object but is cast to a
                // context here, so callers must pass a context object.
                IXbrlDomain member = ((IXbrlContext)context).getDimensionValue(dimension);
                
                if (member == null)
                    member = hypercube.getDefaultMember(dimension);
                
                // HypercubeHelper fills the three cleared lists in place. They are cleared at the
                // top of each dimension so one dimension's contributors never leak into the next.
                HypercubeHelper.getContributors(dts, roleURI, aggregatingFact, context, uEqualFacts, hypercube, dimension,
                    contextsByFactDictionary, contributingFacts, contributingArcs, contributingContexts, false);
                
                // A dimension with no contributors is not a failure. It is only noted in the
                // trace, with the concept, context, dimension and member, and then skipped.
                if (contributingFacts.size() == 0) //nothing to check
                {
                    if (traceWriter != null)
                    {
                        traceWriter.writeStartElement("NoContributingFacts");
                        traceWriter.writeAttribute("conceptNS", primaryItem.getNamespaceUri());
                        traceWriter.writeAttribute("conceptName", primaryItem.getLocalName());
                        if (context != null)
                            traceWriter.writeAttribute("context", context.getXmlId());
                        
                        if (dimension != null)
                        {
                            traceWriter.writeAttribute("dimensionNS", dimension.getNamespaceUri());
                            traceWriter.writeAttribute("dimensionName", dimension.getLocalName());
                        }
                        
                        if (member != null)
                        {
                            traceWriter.writeAttribute("memberNS", member.getNamespaceUri());
                            traceWriter.writeAttribute("memberName", member.getLocalName());
                        }
                        
                        traceWriter.writeEndElement();
                    }
                    continue;
                }
                
                int [] rollupCountProxy = new int[1];
                int [] rollupSuccessCountProxy = new int[1];
                int rollupCount = 0;
                int rollupSuccessCount = 0;
                // The calculator compares the aggregating fact with its contributors for this
                // dimension and member, writing to the trace when one is open. The rollup count
                // arrays are filled by the call but not read here.
                boolean consistent = calculator.isValidCalculation(aggregatingFact, context, dimension, member,
                    contributingArcs, contributingFacts, contributingContexts, traceWriter, rollupCountProxy, rollupSuccessCountProxy);
                if (!consistent)
                {
                    // Particles are primary item, context id, dimension and the member, as reported in
                    // the context or taken from the hypercube default, in that order.
                    Object [] particles = 
                    {
                        primaryItem.toString(),
                        context.getXmlId(),
                        dimension.toString(),
                        String.valueOf(member)
                    };
                    IMemo memo = new FlyweightInconsistentMemo("http://xbrl.org/2005/xbrldie/errors#InconsistentAggregation", particles);
                    memoRegistry.add(memo);
                }
            }
        }
    }
    
    /**
     * Keeps the facts of one primary item that lie on an aggregator-contributor calculation path
     * within the given role. The query is built from the role URI and run on every call, that is,
     * once per role and primary item.
     */
    private IDTSResultSet filterFactsByRoleURI(IDTS dts, String roleURI, IDTSResultSet factsByPrimaryItem) throws CoreException
    {
        String factsbyRoleURIQuery = CommonUtilities.formatString(
            "/'{0}'/+'{1}'/'{2}'/+'{3}'/-'{4}'[/^-'{5}'/'{6}']/'{7}'/-'{8}'/'{9}'", new Object[]{
            roleURI, "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "http://www.xbrl.org/2003/linkbase#calculationLink",
            "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "http://www.xbrl.org/2003/linkbase#calculationArc",
            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", "http://xbrl.org/int/dim/arcrole/aggregator-contributor",
            "domain://caldatro.com/Xbrl/Taxonomy#Concept", "relationship://caldatro.com/Xbrl/Dimension#FactHasDimensionValue",
            "domain://caldatro.com/Xbrl/Instance#Fact" });
        IDTSQuery factsbyRoleURIPath = new DTSPath(factsbyRoleURIQuery);
        IDTSResultSet factsbyRoleURI = dts.find(factsbyRoleURIPath);
        return factsByPrimaryItem.intersect(factsbyRoleURI);
    }
    
    /**
     * Returns false if any fact of the primary item is invalid for the hypercube in this role,
     * adding an Error finding for each invalid fact. A primary item without facts, or with facts
     * that have no context, counts as valid.
     */
    private boolean checkDimensionalValidity(IDTS dts, String extendedLinkRoleUri, IXbrlDomain primaryItem,
        IXbrlDomain hypercubeDO, HashMap contextsByFactDictionary, HashMap factsByConceptDictionary,
        Object [] invalidPrimaryItemResultsProxy, String memoUri) throws CoreException
    {
        boolean hypercubeValidity = true;  //Valid by default
        IXbrlDomain fact;
        IXbrlContext context;
        
        // Values in this map are lists of facts keyed by concept, read by index below.
        ArrayList facts = (ArrayList)factsByConceptDictionary.get(primaryItem);
        if (facts != null)
        {
            for (int i = 0; i < facts.size(); i++)
            {
                fact = (IXbrlDomain)facts.get(i);
                // Here each fact maps to a single context, built in the calling test from the
                // ContextScopesFact path. The map used by the aggregation test holds lists
                // instead, so the two maps cannot be swapped.
                context = (IXbrlContext)contextsByFactDictionary.get(fact);
                if (context != null)
                {
                    boolean dimensionValueValidity = validateDimensionsInContextElementInInstance(dts, fact,
                        context, extendedLinkRoleUri, hypercubeDO, invalidPrimaryItemResultsProxy);
                    if (!dimensionValueValidity)
                    {
                        IHypercube hypercube = HypercubeHelper.getHypercubeItem(dts, extendedLinkRoleUri, hypercubeDO);
                        // The result set is read from the proxy after
                        // validateDimensionsInContextElementInInstance may have replaced it. The
                        // finding carries no dimension or member, so its ID differs from the
                        // per-dimension findings.
                        addInvalidPrimaryItemResult(fact, context, null, null, hypercube,
                            (DTSResultSet)invalidPrimaryItemResultsProxy[0], memoUri, "Error");
                    }
                    hypercubeValidity = hypercubeValidity && dimensionValueValidity;
                }
            }
            return hypercubeValidity;
        }
        else
            return hypercubeValidity;
    }
    
    /**
     * A primary item with facts is valid when, in some role, it has no effective hypercubes or
     * every one of its effective hypercubes accepts all of its facts. Otherwise the findings kept
     * across the invalid roles become memos. The returned iterator is always empty.
     */
    private Iterator test_xbrldie_PrimaryItemDimensionallyInvalidError(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        String [] inputArgs = args.getArgs();
        
        // At most one argument is allowed, and it names the trace file. Two or more throw
        // InvalidNumberOfArgs.
        if (inputArgs.length > 1)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", new Object[] {new Long(inputArgs.length), new Long(1)} );
        }
        
        Date startTime = new Date();
        
        IDTS dts = args.getDTS();
        
        // As in the cycle test, a trace file that cannot be opened is dropped silently and the
        // check continues untraced.
        String traceFilePath = (inputArgs.length == 1) ? inputArgs[0] : null;
        XMLTextWriter traceWriter = null;
        if (traceFilePath != null)
        {
            try
            {
                traceWriter = new XMLTextWriter(new PrintStream(new FileOutputStream(traceFilePath, false)));
                traceWriter.setXmlIndenting(true, 5);
                traceWriter.writeStartElement("DimensionAggregationTrace");
                traceWriter.writeAttribute("Date", CommonUtilities.getDateTimeNow());
                traceWriter.writeAttribute("PhysicalUri", dts.getPrimaryLocationHandle().getPhysicalUri());
            }
            catch(Exception ex)
            {
                if (traceWriter != null)
                    traceWriter.close();
                traceWriter = null;
            }
        }
        
        ArrayList arrOutput = new ArrayList();
        
        try
        {
        IMemoRegistry memoRegistry = args.getMemoRegistry();
        String memoUri = args.getMemoUri();
        if (memoUri == null || memoUri.equals("") )
            memoUri = "http://xbrl.org/2005/xbrldie/errors#PrimaryItemDimensionallyInvalidError";
        
        // Both maps are built once per call and shared by every primary item and hypercube
        // evaluated below.
        HashMap contextsByFactDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, s_contextScopesFactPath, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true);
        HashMap factsByConceptDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
        
        // The role set is queried once and its iterator is reset for each primary item rather than
        // queried again.
        IDTSResultSet roleSet = dts.find(s_roleFromExtendedLinkPath);
        Iterator roleSetEnum = roleSet.getEnumerator();
        IDTSResultSet primaryItems = dts.find(s_primaryItemPath);
        Iterator primaryItemsEnum = primaryItems.getEnumerator();
        
        while (primaryItemsEnum.hasNext())
        {
            IXbrlDomain primaryItemDO = (IXbrlDomain)primaryItemsEnum.next();
            DTSResultSet invalidPrimaryItemResults = new DTSResultSet();
            
            if (traceWriter != null)
            {
                traceWriter.writeStartElement("PrimaryItem");
                traceWriter.writeAttribute("fullName", primaryItemDO.getFullName());
            }
            
            HashMap invalidPrimaryItemResultsTable = new HashMap();
            boolean validSetOfHypercubes = false;
            boolean hypercubeEvaluation;
            boolean foundInvalidBaseSet = false;
            
            // The first role that has no effective hypercubes for the item makes it valid and
            // stops the role loop, even if earlier roles failed.
            Utility.resetIterator(roleSetEnum);
            
            roleSetLabel:
                while (roleSetEnum.hasNext())
                {
                    IXbrlDomain roleDO = (IXbrlDomain)roleSetEnum.next();
                    String extendedLinkRoleUri = roleDO.getValue();
                    
                    IDTSResultSet hypercubesByPrimaryItem =
                        HypercubeHelper.getEffectiveHypercubeItems(dts, extendedLinkRoleUri, primaryItemDO);
                    DTSResultSet validHypercubesByPrimaryItem = new DTSResultSet();
                    
                    if (traceWriter != null)
                    {
                        traceWriter.writeStartElement("BaseSet");
                        traceWriter.writeAttribute("extendedLinkRoleURI", extendedLinkRoleUri);
                    }
                    
                    //If the primary item is present, but there are no has hypercube relationships,
                    //it's the same as having a hypercube where the primary item isn't included
                    validSetOfHypercubes = (hypercubesByPrimaryItem.getCount()) == 0;
                    
                    if (validSetOfHypercubes)
                        break;
                    
                    // Snapshot of the findings before this role's hypercubes run, used to combine
                    // this role's results with those of earlier invalid roles.
                    DTSResultSet savedMemos = (DTSResultSet)invalidPrimaryItemResults.clone();
                    
                    //If no facts are reported for the primary item in this location, it's valid - don't check the hypercubes
                    //If there are facts, we have to check each of the hypercubes
                    Iterator hypercubesEnum = hypercubesByPrimaryItem.getEnumerator();
                    Utility.resetIterator(hypercubesEnum);
                    
                    hypercubeLabel:
                        while (hypercubesEnum.hasNext())
                        {
                            IXbrlDomain hypercubeDO = (IXbrlDomain)hypercubesEnum.next();
                            
                            if (traceWriter != null)
                            {
                                traceWriter.writeStartElement("Hypercube");
                                traceWriter.writeAttribute("fullName", hypercubeDO.getFullName());
                            }
                            
                            // The one-element array lets checkDimensionalValidity replace the
                            // result set. The replacement is copied back so the next hypercube
                            // works on the updated set.
                            Object [] invalidPrimaryResultsProxy = { invalidPrimaryItemResults };
                            hypercubeEvaluation = checkDimensionalValidity(dts, extendedLinkRoleUri, primaryItemDO,
                                hypercubeDO, contextsByFactDictionary, factsByConceptDictionary, invalidPrimaryResultsProxy, memoUri);
                            invalidPrimaryItemResults = (DTSResultSet)invalidPrimaryResultsProxy[0];
                            
                            if (hypercubeEvaluation)
                            {
                                validHypercubesByPrimaryItem.add(hypercubeDO);
                                
                                // A role makes the item valid only when every effective hypercube
                                // in it has passed. For example, two of three passing hypercubes
                                // leave the item still unresolved for this role.
                                validSetOfHypercubes = (validHypercubesByPrimaryItem.getCount()) ==
                                    hypercubesByPrimaryItem.getCount();
                                
                                if (validSetOfHypercubes)
                                {
                                    if (traceWriter != null)
                                        traceWriter.writeEndElement();
                                    
                                    break roleSetLabel;   //stop - the primary item is dimensionally valid in this base set
                                }
                            }
                            if (traceWriter != null)
                                traceWriter.writeEndElement();
                        }
                    if (traceWriter != null)
                        traceWriter.writeEndElement();
                    
                    if (validSetOfHypercubes)
                        break roleSetLabel;
                    
                    if (!foundInvalidBaseSet)
                    {
                        //The first invalid base set is only remembered; its results are kept as they are
                        foundInvalidBaseSet = true;
                        continue;
                    }
                    
                    //Keep only the results that are common to all invalid base sets
                    invalidPrimaryItemResults = (DTSResultSet)savedMemos.intersect(invalidPrimaryItemResults);
                }
            
            if (traceWriter != null)
                traceWriter.writeAttribute("valid", Boolean.toString(validSetOfHypercubes));
            
            //The item was not valid in any of the effective hypercubes - it's erroneous
            if (shouldAdd(!validSetOfHypercubes, args.shouldNegateResults()))
            {
                // Memos are emitted per primary item, with duplicates removed through a table that
                // is new for each item.
                processDimensionValidationResults(invalidPrimaryItemResults, invalidPrimaryItemResultsTable,
                    memoRegistry, memoUri);
            }
            
            if (traceWriter != null)
                traceWriter.writeEndElement();
            
        }
        
        if (traceWriter != null)
        {
            // The statistics element records the elapsed time in milliseconds for the whole check
            // and is written before the root element closes.
            TimeSpan elapsed = CommonUtilities.diffDates(new Date(), startTime);
            traceWriter.writeStartElement("Statistics");
            traceWriter.writeAttribute("duration", new StringBuilder(String.valueOf(elapsed.totalMilliseconds)).append(" ms").toString());
            traceWriter.writeEndElement();
            traceWriter.writeEndElement();
        }
        }
        finally
        {
            if (traceWriter != null)
                traceWriter.close();
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * Turns findings into memos, skipping any finding whose ID is already in the table and
     * recording each emitted one. The caller's table therefore decides how widely duplicates are
     * suppressed: per context, per primary item, or across hypercubes.
     */
    protected void processDimensionValidationResults(IDTSResultSet invalidPrimaryItemResults, HashMap invalidPrimaryItemResultsTable, IMemoRegistry memoRegistry, String memoUri) throws CoreException
    {
        Iterator invalidPrimaryItemResultsEnum = invalidPrimaryItemResults.getEnumerator();
        Utility.resetIterator(invalidPrimaryItemResultsEnum);
        
        String severity;
        String ID;
        String overridingMemoUri;
        
        String savedMemoUri = memoUri;
        
        while (invalidPrimaryItemResultsEnum.hasNext())
        {
            InvalidPrimaryItemResult result = (InvalidPrimaryItemResult)invalidPrimaryItemResultsEnum.next();
            ID = result.getID();
            // Two findings with the same ID, such as "7_3_12_9", produce one memo even if their
            // containers or severities differ; the first one seen wins.
            if (invalidPrimaryItemResultsTable.containsKey(ID))
                continue;
            overridingMemoUri = result.getMemoUri();
            // A finding's own memo URI overrides the default for that finding only. The default is
            // restored after each memo, so later findings do not inherit the override.
            if (overridingMemoUri != null)
                memoUri = overridingMemoUri;
            Object [] particles = result.getParticles();
            severity = result.getSeverity();
            createMemo(memoUri, memoRegistry, severity, particles);
            invalidPrimaryItemResultsTable.put(ID, result);
            memoUri = savedMemoUri;
        }
    }
    
    /**
     * Checks dimensional rollups for one primary item under one hypercube, and then recursively
     * for every primary item that inherits from it in the domain-member base set of the same role.
     * Rollups run only when the has-hypercube arc is summable.
     */
    private void aggregatePrimaryItem(IDTS dts, String extendedLinkRoleUri, IXbrlDomain primaryItem, IHypercube hypercube, int hhOperator,
        boolean closed, boolean summable, HashMap contextsByFactDictionary, HashMap factsByConceptDictionary,
        IMemoRegistry memoRegistry, String memoUri, HashMap uEqualDictionary, CalculationValidation calculator, XMLTextWriter traceWriter) throws CoreException
    {
        if (traceWriter != null)
        {
            traceWriter.writeStartElement("PrimaryItem");
            traceWriter.writeAttribute("conceptNS", primaryItem.getNamespaceUri());
            traceWriter.writeAttribute("conceptName", primaryItem.getLocalName());
        }
        
        // An item without facts still recurses into its inherited primary items below, so
        // descendants are checked even when the parent has no facts.
        ArrayList facts = (ArrayList)factsByConceptDictionary.get(primaryItem);
        if (facts != null)
        {
            IDTSResultSet factSet = new DTSResultSet(facts);
            IXbrlDomain fact;
            IXbrlDomain context;
            // The aggregator-contributor roles do not depend on the primary item but are looked up
            // on each call, including each recursive call.
            IDTSResultSet roleSet = dts.find(s_acRolePath);
            String [] roleUris = Xbrl21DomainHelper.getUniqueRoleUris(roleSet.getEnumerator());
            
            for (int i=0; i<roleUris.length; i++)
            {
                String roleURI = roleUris[i];
                IDTSResultSet factsByRoleURIAndPrimaryItemSet = filterFactsByRoleURI(dts, roleURI, factSet);
                Iterator factsByRoleURIAndPrimaryItems = factsByRoleURIAndPrimaryItemSet.getEnumerator();
                Utility.resetIterator(factsByRoleURIAndPrimaryItems);
                
                while (factsByRoleURIAndPrimaryItems.hasNext())
                {
                    fact = (IXbrlDomain)factsByRoleURIAndPrimaryItems.next();
                    // In this map each fact maps to a list of contexts, unlike the single-context
                    // map used by the dimensional validity test.
                    ArrayList contexts = (ArrayList)contextsByFactDictionary.get(fact);
                    if (contexts != null)
                    {
                        for (int cidx=0; cidx<contexts.size(); cidx++)
                        {
                            context = (IXbrlDomain)contexts.get(cidx);
                            // With summable false, facts and contexts are still iterated but
                            // nothing is checked, and only the trace shows the item.
                            if (summable)
                            {   //sums up the dimensional parts only
                            	checkDimensionalRollup(dts, roleURI, primaryItem, fact, context,
                                    hypercube, factsByRoleURIAndPrimaryItemSet, uEqualDictionary,
                                    contextsByFactDictionary, memoRegistry, memoUri, calculator, traceWriter);
                            }
                        }
                    }
                }
            }
        }
        if (traceWriter != null)
            traceWriter.writeEndElement();
        
        // Repeat the aggregation for the primary items inherited from this one in the domain-member base set
        IBaseSet baseSet = HypercubeHelper.findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_DomainMember, extendedLinkRoleUri);
        // Without a domain-member base set for the role, or without inherited primary items, the
        // recursion ends here.
        if (baseSet == null)
            return;
        
        IDTSResultSet inheritedPISet = baseSet.getInheritedPrimaryItems(primaryItem);
        if (inheritedPISet == null)
            return;
        
        Iterator inheritedPIs = inheritedPISet.getEnumerator();
        
        // Each inherited primary item is processed with the same hypercube and arc attributes as
        // its parent, and the shared u-equal cache carries across the recursion.
        while (inheritedPIs.hasNext())
        {
            primaryItem = (IXbrlDomain)inheritedPIs.next();
            aggregatePrimaryItem(dts, extendedLinkRoleUri, primaryItem, hypercube, hhOperator, closed, summable,
                contextsByFactDictionary, factsByConceptDictionary, memoRegistry, memoUri, uEqualDictionary, calculator, traceWriter);
        }
    }
    
    /**
     * Walks the effective has-hypercube arcs of every base set and checks dimensional aggregation
     * for each source primary item under the target hypercube. Inconsistencies are reported as
     * memos, and the returned iterator is always empty. The memo URI from the arguments is passed
     * through with no default.
     */
    private Iterator hasInvalidAggregation(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        String [] inputArgs = args.getArgs();
        
        if (inputArgs.length > 1)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", new Object[] {new Long(inputArgs.length), new Long(1)} );
        }
        
        Date startTime = new Date();
        
        IDTS dts = args.getDTS();
        
        String traceFilePath = (inputArgs.length == 1) ? inputArgs[0] : null;
        XMLTextWriter traceWriter = null;
        if (traceFilePath != null)
        {
            try
            {
                traceWriter = new XMLTextWriter(new PrintStream(new FileOutputStream(traceFilePath, false)));
                traceWriter.setXmlIndenting(true, 5);
                traceWriter.writeStartElement("DimensionAggregationTrace");
                traceWriter.writeAttribute("Date", CommonUtilities.getDateTimeNow());
                traceWriter.writeAttribute("PhysicalUri", dts.getPrimaryLocationHandle().getPhysicalUri());
            }
            catch(Exception ex)
            {
                if (traceWriter != null)
                    traceWriter.close();
                traceWriter = null;
            }
        }
        
        ArrayList arrOutput = new ArrayList();
        
        IMemoRegistry memoRegistry = args.getMemoRegistry();
        String memoUri = args.getMemoUri();
        
        try
        {
        // Both maps are built once for the whole run. Here the context map comes from the
        // relationship-name helper, and its values are read as lists of contexts in
        // aggregatePrimaryItem.
        HashMap contextsByFactDictionary = Xbrl21DomainHelper.getRelationshipInfoByToDO(dts,
            "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
        HashMap factsByConceptDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(dts,
            "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
        
        // The u-equal cache and the calculator are shared across all base sets and hypercubes, so
        // pairs of facts compared once are not compared again.
        HashMap uEqualDictionary = new HashMap();
        CalculationValidation calculator = new CalculationValidation(dts, memoRegistry, traceWriter);
        
        HashMap hhArcsByHyperCube = new HashMap();
        
        Iterator baseSets = dts.getBaseSets();
        Utility.resetIterator(baseSets);
        
        while (baseSets.hasNext())
        {
            IBaseSet baseSet = (IBaseSet)baseSets.next();
            // Base sets with no effective has-hypercube arcs return null and are skipped.
            IDTSResultSet hhArcSet = baseSet.getEffectiveArcs("relationship://caldatro.com/Xbrl/Dimension#HasHypercube");
            IRelationship hasHypercube;
            IXbrlDomain primaryItemDO;
            IXbrlDomain hypercubeDO;
            IHypercube hypercube;
            if (hhArcSet == null)
                continue;
            Iterator hhArcs = hhArcSet.getEnumerator();
            while (hhArcs.hasNext())
            {
                hasHypercube = (IRelationship)hhArcs.next();
                primaryItemDO = (IXbrlDomain)hasHypercube.getFrom();
                hypercubeDO = (IXbrlDomain)hasHypercube.getTo();
                hypercube = baseSet.getEffectiveHypercubeByItem(hypercubeDO);
                // The operator comes from the base set's arcrole. Base sets whose arcrole is
                // neither all nor notAll are skipped, before any trace element is written for
                // them.
                int hhOperator = c_NoOperator;
                String arcRoleUri = baseSet.getArcroleUri();
                if (arcRoleUri.equals("http://xbrl.org/int/dim/arcrole/all"))
                    hhOperator = c_AllOperator;
                else if (arcRoleUri.equals("http://xbrl.org/int/dim/arcrole/notAll"))
                    hhOperator = c_NotAllOperator;
                if (hhOperator == c_NoOperator)
                    continue;
                String closedAttr = HypercubeHelper.getXbrldtAttributeValue(hasHypercube, "closed");
                // When the attribute is absent, closed defaults to true and summable defaults to
                // false. Since summable gates the rollup check, arcs without summable="true" lead
                // to no aggregation memos.
                boolean closed = (closedAttr == null) ? true : closedAttr.equals("true");
                String summableAttr = HypercubeHelper.getXbrldtAttributeValue(hasHypercube, "summable");
                boolean summable = (summableAttr == null) ? false : summableAttr.equals("true");
                
                if (traceWriter != null)
                {
                    traceWriter.writeStartElement("Hypercube");
                    traceWriter.writeAttribute("hypercubeNS", hypercubeDO.getNamespaceUri());
                    traceWriter.writeAttribute("hypercubeName", hypercubeDO.getLocalName());
                }
                // The base set's own extended link role is passed on, so inherited primary items
                // are looked up in the domain-member base set of the same role.
                aggregatePrimaryItem(dts, baseSet.getExtendedLinkRoleUri(), primaryItemDO, hypercube, hhOperator, closed, summable,
                    contextsByFactDictionary, factsByConceptDictionary, memoRegistry, memoUri, uEqualDictionary, calculator, traceWriter);
            }
        }
        
        if (traceWriter != null)
        {
            TimeSpan elapsed = CommonUtilities.diffDates(new Date(), startTime);
            traceWriter.writeStartElement("Statistics");
            traceWriter.writeAttribute("duration", new StringBuilder(String.valueOf(elapsed.totalMilliseconds)).append(" ms").toString());
            traceWriter.writeEndElement();
            traceWriter.writeEndElement();
        }
        }
        finally
        {
            if (traceWriter != null)
                traceWriter.close();
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * The registry getters return the fixed identity constants, and the activate flag is always
     * true.
     */
    @Override
    public String getRegistryVersion()
    {
        return c_version;
    }
    
    @Override
    public String getRegistryUri()
    {
        return c_uri;
    }
    
    @Override
    public String getRegistryAuthor()
    {
        return c_author;
    }
    
    @Override
    public boolean getRegistryActivateFlag()
    {
        return true;
    }
    
    @Override
    public String getRegistryLogicalUri()
    {
        return c_logicalUri;
    }
    
    
    /**
     * This resolver has no configurable properties: the property iterator is empty and every
     * property lookup returns null.
     */
    @Override
    public Iterator getRegistryProperties() {
    
        return new HashMap().entrySet().iterator();
    }
    
    @Override
    public IPropertyInfo getRegistryProperty(String name) {
    
        return null;
    }
    
    @Override
    public String getRegistryDescription()
    {
        return c_description;
    }
    
    @Override
    public void initializeFromRegistry(Iterator properties)
    {
    }
    
    /**
     * Progress callbacks are ignored, and onProgress always returns false.
     */
    @Override
    public void onStart(Object senderObject, long min, long max, boolean cancelable, String message) 
    {
    }
    
    public boolean onProgress(Object objectSender, long nTimeSpan, Object[] args) 
    {
        return false;
    }
    
    @Override
    public void onStop(Object senderObject, String message) 
    {
    }
    
    public void cancel()
    {
    }
    
    public void pause(boolean flag)
    {
    }
}
