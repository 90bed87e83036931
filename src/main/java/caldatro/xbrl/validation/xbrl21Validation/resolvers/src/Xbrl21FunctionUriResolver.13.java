package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * XBRL 2.1 validation function resolver, with registry and progress hooks.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify, Serializable {
	/**
	 * Receives cancel and pause requests forwarded from this resolver.
	 */
	private ISimpleProgressNotify m_childProcess = null;
	/**
	 * The paths are built once and shared by all instances.
	 */
	private static DTSPath c_ContextToStartDatePath = new DTSPath(Xbrl21FunctionUriResolver.c_ContextToStartDateQuery);
	private static DTSPath c_ContextToEndDatePath = new DTSPath(Xbrl21FunctionUriResolver.c_ContextToEndDateQuery);
	/**
	 * Collects every non-numeric fact that carries a precision or a decimals attribute. Null
	 * entries in the fact sequence are skipped.
	 */
	protected Iterator validateNonNumericItemMustNotHaveEitherPrecisionOrDecimalsAttribute(IFunctionUriResolverArgs args) throws CoreException {
		if (args == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		IDTS dts = args.getDTS();
		String[] arrArgGetName = new String[] { args.getName()};
		if (dts == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		}
		ArrayList arrOutput = new ArrayList();
		Iterator nonNumericFacts = getNonNumericFacts(args);
		// The iterator is reset first so that a previously consumed sequence is walked from its
		// start.
		Utility.resetIterator(nonNumericFacts);
		while (nonNumericFacts.hasNext() == true) {
			Object objNonNumericFacts = nonNumericFacts.next();
			IXbrlDomain nonNumericFact = (IXbrlDomain) objNonNumericFacts;
			if (nonNumericFact == null) {
				continue;
			}
			String precisionAttributeValue = nonNumericFact.getAttributeValue(null, "precision");
			String decimalsAttributeValue = nonNumericFact.getAttributeValue(null, "decimals");
			// Only presence is tested, so an attribute with an empty value still marks the fact as
			// invalid.
			boolean bPrecision =  precisionAttributeValue!= null?true:false;
			boolean bDecimals =  decimalsAttributeValue!= null?true:false;
			boolean result =  bPrecision || bDecimals;
			if (result == true) {
				arrOutput.add(nonNumericFact);
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}
	protected Iterator validateUnitRefAttributeMustNotOccurInNonNumericItem(IFunctionUriResolverArgs args) throws CoreException {
	 	if (args == null) {
			try
			{
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");	
			}catch (ValidationException ve)
			{
				ve.printStackTrace();
				return null;
			}	
		}
		IDTS dts = args.getDTS();
		String[] arrArgGetName = new String[] { args.getName()};
		if (dts == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		}
		ArrayList arrOutput = new ArrayList();
		Iterator nonNumericFacts = getNonNumericFacts(args);
		Utility.resetIterator(nonNumericFacts);
		while (nonNumericFacts.hasNext() == true) {
			Object objnonNumericFact = nonNumericFacts.next();
			IXbrlDomain nonNumericFact = (IXbrlDomain)objnonNumericFact;
			if (nonNumericFact == null) {
				continue;
			}
			// Any unitRef on a non-numeric fact is reported, whatever its value.
			String unitRefAttribute = nonNumericFact.getAttributeValue(null, "unitRef");
			boolean bUnitRef = unitRefAttribute != null;
			if (bUnitRef == true) {
				arrOutput.add(nonNumericFact);
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}
	/**
	 * For each context in the input set, records a memo when the end date is not strictly later
	 * than the start date. Contexts lacking either date are skipped.
	 */
	protected Iterator validateEndDateLaterThanStartDate(IFunctionUriResolverArgs args) throws CoreException {
		if (args == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		IDTS dts =  args.getDTS();
		String[] arrArgGetName = new String[] { args.getName()};
		if (dts == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		}
		Iterator contextEnumerator =  args.getInputSet();
		if (contextEnumerator == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
		}
		ArrayList arrOutput = new ArrayList();
		String[] memoParticles = new String[4];
		IMemoRegistry memoRegistry = args.getMemoRegistry();
		IXbrlDomain contextDO =  null;
		while (contextEnumerator.hasNext() == true) {
			contextDO = (IXbrlDomain)contextEnumerator.next();
			if (contextDO == null) {
				continue;
			}
			IXbrlDomain startDateDO =(IXbrlDomain) dts.findSingle(contextDO, c_ContextToStartDatePath);
			if(startDateDO == null) {
				continue;
			}
			String startDate = startDateDO.getValue();
			IXbrlDomain endDateDO = (IXbrlDomain) dts.findSingle(contextDO, c_ContextToEndDatePath);
			if(endDateDO == null) {
				continue;
			}
			String endDate = endDateDO.getValue();
			try
			{
				// Parse back to date for comparison
				SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
				sdf.applyPattern("yyyy-MM-dd");
				// The comparison is strict, so equal dates are reported: a start of 2005-01-01 and
				// an end of 2005-01-01 raise the memo. DateFormat.parse reads a leading date, so
				// trailing text after yyyy-MM-dd is not compared.
				if (sdf.parse(endDate).after(sdf.parse(startDate)) == true) {
					continue;
				}
				// The memo particles are start date, end date, context id and the physical URI of
				// the document holding the context, in that order.
				memoParticles[0] = startDate;
				memoParticles[1] = endDate;
				memoParticles[2] = contextDO.getAttributeValue(null, "id");
				memoParticles[3] = contextDO.getDTSNode().getPrimaryLocationHandle().getPhysicalUri();
				FlyweightErrorMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Instance#EndDateMustBeLaterThanStartDate", memoParticles); 
				memoRegistry.add(memo);
			}catch(java.lang.Exception se) {
				CoreException ex = new CoreException("memo://caldatro.com/Xbrl#SystemException");
				ex.setInnerException(se);
				memoRegistry.add(ex);
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}
	protected Iterator getPatternMetrics(IFunctionUriResolverArgs args) {
		Iterator resultSet=Utility.s_patternsInvoked.entrySet().iterator();
		if(resultSet!=null){
			StringBuffer sbEntry=new StringBuffer();
			while(resultSet.hasNext()){
				Map.Entry entry = (Map.Entry) resultSet.next();
				String result=(String)entry.getValue();
				String[] parts=result.split("~");
				sbEntry.append(parts[2]+"\n"+parts[1]+" ms\n"+parts[0]+"occurrences");
				int cMilliseconds = (int)(Double.parseDouble(parts[1]) + 0.5);
				if (cMilliseconds > 0xffff) {
					cMilliseconds = 0xffff;
				}
			}
		}
		return resultSet; 
	}
	/**
	 * Builds a set of concept-and-role keys from all label arcs. Labels without an xlink:role are
	 * ignored. A null result from the query yields an empty map.
	 */
	private HashMap createConceptLabelDictionary(IDTS dts) throws CoreException {
		HashMap clDictionary = new HashMap();
		IDTSResultSet labelArcs = null;
		labelArcs = dts.find(s_labelArcQuery);
		if (labelArcs == null) {
			return clDictionary;
		}
		Iterator labelArcsEnum = labelArcs.getEnumerator();
		Utility.resetIterator(labelArcsEnum);
		while (labelArcsEnum.hasNext() == true) {
			ArcRelationship larc = (ArcRelationship) labelArcsEnum.next();
			IXbrlDomain concept = (IXbrlDomain)larc.getFrom();
			IXbrlDomain label= (IXbrlDomain)larc.getTo();
			String roleUri = null;
			roleUri = label.getAttributeValue("http://www.w3.org/1999/xlink", "role");
			if (roleUri == null) {
				continue;
			}
			// The key joins the concept's unique id and the role URI. It must be built the same
			// way as the lookup key in validateXbrlPreferredLabel.
			String key = concept.getUniqueId() + roleUri;
			if (clDictionary.containsKey(key) == false) {
				// Only the key matters; the stored value is always null.
				clDictionary.put(key, null);
			}
		}
		return clDictionary;
	}
	/**
	 * Reports, through the memo registry, each arc whose preferredLabel role has no label of that
	 * role on the arc's target concept. The memo carries the arc and the role.
	 */
	protected Iterator validateXbrlPreferredLabel(IFunctionUriResolverArgs args) throws CoreException {
		if (args ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		ArrayList invalidArcs = new ArrayList();
		IDTS dts = args.getDTS();
		if (dts ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", new Object[] { args.getName()});
		}
		Iterator arcEnumerator = args.getInputSet();
		// A missing input set is treated as nothing to check, not as an error.
		if (arcEnumerator ==null) {
			return invalidArcs.iterator();
		}
		IMemoRegistry memoRegistry = args.getMemoRegistry();
		String memoUri = args.getMemoUri();
		HashMap conceptLabelDictionary = null;
		Utility.resetIterator(arcEnumerator);
		while (arcEnumerator.hasNext() == true) {
			ArcRelationship parentChildArc = (ArcRelationship) arcEnumerator.next();
			if (parentChildArc == null) {
				continue;
			}
			String preferredLabelRole = parentChildArc.getAttributeValue(null, "preferredLabel");
			if (preferredLabelRole ==null) {
				continue;
			}
			// The dictionary is built once, and only when the first arc with a preferredLabel is
			// met, so inputs without preferred labels never query the label arcs.
			if (conceptLabelDictionary == null) {
				conceptLabelDictionary = createConceptLabelDictionary(dts);
			}
			String key = parentChildArc.getTo().getUniqueId() + preferredLabelRole;
			if (conceptLabelDictionary.containsKey(key) == false) {
				Object[] particles = new Object[2];
				particles[0] = parentChildArc;
				particles[1] = preferredLabelRole;
				FlyweightErrorMemo memo = new FlyweightErrorMemo(memoUri, particles);
				memoRegistry.add(memo);
			}
		}
		return invalidArcs.iterator();
	}
	/**
	 * Checks that some node of the DTS has the XBRL 2.1 instance target namespace. If none does,
	 * the single error item is the primary domain object of the entry node.
	 */
	protected Iterator checkForXbrlInstanceSchema(IFunctionUriResolverArgs args) throws CoreException {
		if (args ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		IDTS dts = args.getDTS();
		if (dts ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", new Object[] { args.getName()});
		}
		ArrayList errorDOs =  new ArrayList();
		boolean foundXbrlInstance = false;
		Iterator schemas = DTSDiscoverer.findAllDtsNodes(dts).getEnumerator();
		Utility.resetIterator(schemas);
		while (schemas.hasNext() == true) {
			IDTSNode testSchema = (IDTSNode) schemas.next();
			String testNS = testSchema.getLocationHandle().getTargetNamespaceUri();
			// The search stops at the first matching node.
			if (testNS != null && testNS.equals("http://www.xbrl.org/2003/instance") == true) {
				foundXbrlInstance = true;
				break;
			}
		}
		if (foundXbrlInstance == false) {
			IIndexable anyDO = dts.getEntryNode().getPrimaryLocationHandle().getPrimaryDomainObject();
			errorDOs.add(anyDO);
		}
		return ResetableIterator.getIterator(errorDOs);
	}
	public String getRegistryVersion(){
		return "1.0";
	}
	public String getRegistryUri(){
		return "caldatro.xbrl.validation.xbrl21Validation.resolvers.src.Xbrl21FunctionUriResolver";
	}
	public String getRegistryAuthor(){
		return "ExampleVendor";
	}
	public boolean getRegistryActivateFlag(){
		return true;
	}
	public String getRegistryLogicalUri(){
		return "XBRLResolver";
	}
	public Iterator getRegistryProperties(){
		HashMap hash=new HashMap();
		return hash.entrySet().iterator();
	}
	public IPropertyInfo getRegistryProperty(String name){
		IPropertyInfo prop=new PropertyInfo();
		return prop;
	}
	public String getRegistryDescription(){
		return "XBRL 2.1 validation functions";
	}
	public void initializeFromRegistry(Iterator itr){ }
	public  boolean onProgress(Object type, long rate, Object[] parameters){ 
		return false;
	}
	public  void onStart(Object type, long start, long stop, boolean cancelAllowed, String message){ }
	public  void onStop(Object type, String message){ }
	/**
	 * Cancel and pause have no effect unless a child process is set.
	 */
	public  void cancel(){ 
		if(m_childProcess!=null){
			m_childProcess.cancel();
		}
	}
	public  void pause(boolean flag){
		if(m_childProcess!=null){
			m_childProcess.pause(flag);
		}
	}	
}
