package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.memo.uriResolver.src.IURIResolver;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidationState;

public class DTSPathEvalEngine implements ISimpleProgressNotify, IPublisher
{
	/**
	 * Built once and shared by all instances. Each path pairs a dimension relationship URI with
	 * the item-concept domain URI.
	 */
	private static IDTSQuery s_explicitDimensionValueFromFactQuery = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"}));
	private static IDTSQuery s_typedDimensionValueFromFactQuery = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"}));
	
	private IDTS					m_dts;
	private IURIResolver			m_uriResolver;
	private ArrayList				m_memos;
	private boolean					m_verbose;
	private boolean					m_topView;
	private boolean					m_FRTA;

	protected Map m_observers;
	private long m_nextCookie;
	
	protected void handleMembers(String command) throws Exception
	{
		String var = null;
		Object o = null;
		
		String[] args = extractParameters(command);
		if (args.length != 1)
		{
			write("Invalid args");
			write("");
			return;
		}
		
		// get the fact
		var = args[0];
		IXbrlDomain fact = null;
		o = getVariable(var);
		if (o == null)
		{
			write(new StringBuilder("Invalid variable:").append(var).toString());
			return;
		}		
		fact = (IXbrlDomain)o;

		// find the typed and explicit dimension values of the fact
		IDTSResultSet typedMembersDRS = m_dts.find(fact, s_typedDimensionValueFromFactQuery);
		// Typed and explicit values hang off separate relationships, so both are queried and their
		// union counts every dimension value of the fact.
		IDTSResultSet explicitMembersDRS = m_dts.find(fact, s_explicitDimensionValueFromFactQuery);
		
		// union them to get the total
		IDTSResultSet membersDRS = typedMembersDRS.union(explicitMembersDRS);
		
		write(CommonUtilities.formatString("members[{0}]: {1}", new Object[] {fact.getQName(), new Long(membersDRS.getCount())}));
				
		setVariable(membersDRS);
	}

	protected void handleDimensionValue(String command) throws Exception
	{
		String var = null;
		Object o = null;

		String[] args = extractParameters(command);
		if (args.length != 2)
		{
			write("Invalid args");
			write("");
			return;
		}
		
		// get context
		var = args[0];
		IXbrlContext context = null;
		o = getVariable(var);
		if (o == null)
		{
			write(new StringBuilder("Invalid variable:").append(var).toString());
			return;
		}		
		context = (IXbrlContext)o;
		
		// get dimension 
		var = args[1];
		IXbrlDomain dimension = null;
		o = getVariable(var);
		if (o == null)
		{
			write(new StringBuilder("Invalid variable:").append(var).toString());
			return;
		}		
		dimension = (IXbrlDomain)o;
		
		IXbrlDomain dimensionValue = null;
		if (context != null)
		{
			dimensionValue = context.getDimensionValue(dimension);
		}
		
		// "NA" is printed when the context has no value for the dimension, and the variable is
		// then set to null.
		write(CommonUtilities.formatString("dimension-value[{0}]: {1}", new Object[] {dimension != null ? dimension.getQName() : "NA", dimensionValue != null ? dimensionValue.getQName() : "NA"}));
		
		setVariable(dimensionValue);
	}
	
	protected void handleSortedNodes(String command) throws Exception
	{
		String[] args = extractParameters(command);
		
		if (args.length != 0)
		{
			write("Invalid args");
			write("");
			return;
		}

		// Nodes are listed in topological order. Root schemas are tagged, and other nodes are
		// indented to the same width so the names line up.
		IDTSResultSet sortedNodes = DTSDiscoverer.findTopologicallySortedDtsNodes(m_dts);
		Iterator sortedNodesEnum = sortedNodes.getEnumerator();
		IDTSResultSet rootSchemas = m_dts.getRootSchemas();
		
		if (sortedNodes.getCount() > 0)
		CommonUtilities.printLine(new StringBuilder().append(sortedNodes.getCount()).append(" DTS Node(s): ").toString());
		
		while (sortedNodesEnum.hasNext())
		{
			IDTSNode node = (IDTSNode)sortedNodesEnum.next();
			
			String physicalUri = node.getLocationHandle().getPhysicalUri();
			String writeName = null;
			try
			{
				// Only the file name is shown. If the physical URI cannot be turned into a File,
				// the raw URI is printed instead.
				writeName = new File(physicalUri).getName();
			}
			catch (Exception e)
			{
				writeName = physicalUri;
			}
			
			boolean isRoot = rootSchemas.contains(node);
			
			String prefix = isRoot ? "[Root] " : "       ";
			
			DiscoveryStage stage = node.getLocationHandle().getDiscoveryStage();
			
			write(new StringBuilder(prefix).append(writeName).append("[").append(stage.toString()).append("]").toString());
			if (m_verbose)
			{
				if (node.getLocationHandle().getTargetNamespaceUri() != null)
				write(new StringBuilder("           ==> targetNamespace (").append(node.getLocationHandle().getTargetNamespaceUri()).append(")").toString());
				
				write(new StringBuilder("           ==> Grammar ").append(node.getCachedGrammar() == null ? "null" : "generated").toString());
				write(new StringBuilder("           ==> Grammar Pool ").append(node.getGrammarPool() == null ? "null" : "generated").toString());
				IDTSResultSet children = node.getImmediatelyReferencedSchemasOnNode();
				if (children.getCount() == 0)
				{
					write("           ==> (No Schema Children)");
					// In verbose mode, a node without schema children ends its output here.
					continue;
				}
				Iterator eChildren = children.getEnumerator();
				
				write("           ==> Schema Children:");
				Utility.resetIterator(eChildren);
				while (eChildren.hasNext())
				{
					IDTSNode child = (IDTSNode)eChildren.next();
					
					String childPhysicalUri = child.getLocationHandle().getPhysicalUri();
					try
					{
						writeName = new File(childPhysicalUri).getName();
					}
					catch (Exception e)
					{
						writeName = childPhysicalUri;
					}
					
					write(new StringBuilder("               ").append(writeName).toString());
				}
			}
		}
		write("");
		if (m_verbose)
		{
			write("You can turn off 'targetNamespace' et. al. by toggling the 'verbose' command");
		}
		else
		{
			write("You can display each schema's targetNamespace and other information by toggling the 'verbose' command");
		}
		write("");
		setVariable(sortedNodes);
	}
	
	protected void handleDimensionUris(String command) throws Exception
	{
		String[] args = extractParameters(command);

		if (args.length != 0)
		{
			write("Invalid args");
			write("");
			return;
		}

		// taxonomy
		displaySupportedUris("xbrldt", XbrlDomainUri.s_Dimension_Supported_TaxonomyNamespace);
		
		// instance
		displaySupportedUris("xbrldi", XbrlDomainUri.s_Dimension_Supported_InstanceNamespace);
		
		// has-hypercube
		displaySupportedUris("has-hypercube", XbrlDomainUri.s_Dimension_Supported_HasHypercube);
		
		// has-hypercube-all
		displaySupportedUris("has-hypercube-all", XbrlDomainUri.s_Dimension_Supported_HasHypercubeAll);

		// has-hypercube-notall
		displaySupportedUris("has-hypercube-notall", XbrlDomainUri.s_Dimension_Supported_HasHypercubeNotAll);

		// hypercube-dimension
		displaySupportedUris("hypercube-dimension", XbrlDomainUri.s_Dimension_Supported_HypercubeDimension);
		
		// dimension-domain
		displaySupportedUris("dimension-domain", XbrlDomainUri.s_Dimension_Supported_DimensionDomain);
		
		// domain-member
		displaySupportedUris("domain-member", XbrlDomainUri.s_Dimension_Supported_DomainMember);
		
		// dimension-default
		displaySupportedUris("dimension-default", XbrlDomainUri.s_Dimension_Supported_DimensionDefault);
		
		// dimension-aggregator - contributor
		displaySupportedUris("aggregator-constributor", XbrlDomainUri.s_Dimension_Supported_AggregatorContributor);
		
	}
	
	protected void displaySupportedUris(String title, String[] uris)
	{
		write(new StringBuilder(title).append(":").toString());
		for (int i = 0; i < uris.length; i++)
		{
			String uri = uris[i];
			write(new StringBuilder("\t").append(uri).toString());
		}
		write("");
	}

	protected void handleDRS(String command) throws Exception
	{
		String[] args = extractParameters(command);
		// Takes one or two arguments: the extended link role, then an optional variable holding a
		// primary item, which narrows the hypercubes to those of that item.
		if (args.length < 1 ||
			args.length > 2)
		{
			write("Invalid args");
			write("");
			return;
		}
		
		// get extended link role
		String extendedLinkRoleUri = null;
		if (args.length >= 1)
		{
			extendedLinkRoleUri = args[0];
		}
		
		// get optional primary item
		String var = null;
		Object o = null;
		IXbrlDomain primaryItem = null;
		if (args.length == 2)
		{
			var = args[1];
			o = getVariable(var);
			if (o == null)
			{
				write(new StringBuilder("Invalid variable:").append(var).toString());
				return;
			}		
			primaryItem = (IXbrlDomain)o;
		}
		
		// find base set for the has-hypercube arc role in the extended link role
		IBaseSet baseset = findBaseSetForHasHypercubeArc(extendedLinkRoleUri);

		// get the drs
		IDTSResultSet hypercubesDRS = null;
		if (primaryItem != null)
		{
			write(new StringBuilder("Primary Item: ").append(primaryItem).toString());
			hypercubesDRS = baseset.getHypercubes(primaryItem);
		}
		else
		{
			hypercubesDRS = baseset.getHypercubes();
		}
				
		Iterator hypercubesDRSEnum = hypercubesDRS.getEnumerator();
		
		int hypercubeCount = 1;
		
		while (hypercubesDRSEnum.hasNext())
		{
			IHypercube hypercube = (IHypercube)hypercubesDRSEnum.next();
			
			write(CommonUtilities.formatString("hypercube {0}) {1}", new Object[] {new Long(hypercubeCount++), hypercube.toString()}));
		}
		
		setVariable(hypercubesDRS);
	}
	
	protected void handleArcs(String command) throws Exception
	{
		String[] args = extractParameters(command);
		if (args.length != 2)
		{
			write("Invalid args");
			write("");
			return;
		}

		// get extended link role and classification
		String extendedLinkRoleUri = args[0];
		String classificationUri = args[1];
		
		// This call takes the classification before the extended link role, the reverse of the
		// command's argument order.
		Iterator arcs = m_dts.getBaseSets(classificationUri, extendedLinkRoleUri);
		int count = Utility.getEnumerationCount(arcs);
		
		write(CommonUtilities.formatString("arcs[role: {0}, classification:{1}]: {2}", new Object[] {extendedLinkRoleUri, classificationUri, new Long(count)}));
		
		setVariable(arcs);
	}

	protected void handleWhereIs(String command) throws Exception
	{
		String var = null;
		Object o = null;

		// get variables
		String[] args = extractParameters(command);

		// Each argument is looked up on its own, so an unknown name is reported and the rest are
		// still printed. Result-set members are numbered from 0, and anything that is not a domain
		// object prints "???".
		for (int argIdx = 0; argIdx < args.length; argIdx++)
		{
			var = args[argIdx];
			o = getVariable(var);
			if (o == null)
			{
				write(new StringBuilder("Unknown var: ").append(var).toString());
				write("");
			}
			else
			if (o instanceof IXbrlDomain)
			{
				IXbrlDomain xdo = (IXbrlDomain)o;
				write(new StringBuilder(var).append(":  ").append(xdo.getDTSNode().getPrimaryLocationHandle().getPhysicalUri()).toString());
			}
			else
			if (o instanceof IDTSResultSet)
			{
				IDTSResultSet rset = (IDTSResultSet)o;
				Iterator rsetEnum = rset.getEnumerator();
				int setIdx = 0;
				
				while (rsetEnum.hasNext())
				{
					o = rsetEnum.next();
					if (o instanceof IXbrlDomain)
					{
						IXbrlDomain xdo = (IXbrlDomain)o;
						write(new StringBuilder(var).append("[").append(setIdx).append("]:  ").append(xdo.getDTSNode().getPrimaryLocationHandle().getPhysicalUri()).toString());
					}
					else
					{
						write(new StringBuilder(var).append("[").append(setIdx).append("]:  ???").toString());
					}
					
					setIdx++;
				}
			}
			else
			{
				write(new StringBuilder(var).append(":  ???").toString());
			}
		}
	}

	protected void handleFrta(String command)
	{
		try
		{
			String [] args = extractParameters(command);
			// With no argument the flag is toggled. "on" or "off", in any case, sets it; any other
			// word leaves it unchanged.
			if (args.length == 1)
			{
				String stateStr = args[0];
				if (stateStr.toLowerCase().equals("on") || stateStr.toLowerCase().equals("off"))
				{
					m_FRTA = stateStr.toLowerCase().equals("on");
				}
				else
				{
					write(new StringBuilder("Invalid state: ").append(stateStr).toString());
					write("");
					return;
				}
			} else
			{
				m_FRTA = !m_FRTA;
			}
			// The state is forced, so the validator ends up matching m_FRTA instead of being
			// flipped again.
			ChangeFRTAState(m_FRTA, true);
			write(new StringBuilder("FRTA validation is now ").append(m_FRTA ? "enabled" : "disabled").toString());
		}
		catch (Exception e)
		{
		}
		
	}
	
	/**
	 * Only the first validator named "Frta" under the best-practices validation changes. When
	 * forceState is false, state is ignored and the validator's current setting is flipped.
	 */
	private void ChangeFRTAState(boolean state, boolean forceState)
	{
		ValidationState vs = ValidationState.getInstance();
		HashMap mValidationState = vs.getValidations();
		IValidation valid = (IValidation) mValidationState.get("validation://caldatro.com/Xbrl/Validation#BestPractices");
		Iterator mEnumerator = valid.getValidators();
		while (mEnumerator.hasNext())
		{
			IValidator de = (IValidator)mEnumerator.next();
			if (de.getLogicalUri().equals("Frta"))
			{
				boolean enabled = forceState ? state : !de.getEnabled();
				de.setEnabled(enabled);
				break;
			}
		}
	}
	
	protected void handleCache(String command)
	{
		try
		{
			String [] args = extractParameters(command);
			boolean forceState = false;
			boolean state = false;
			// Same convention as frta: no argument flips the flag, and "on" or "off" sets it. The
			// flag lives in the shared Configuration instance, not in this engine.
			if (args.length == 1)
			{
				forceState = true;
				String stateStr = args[0];
				if (stateStr.toLowerCase().equals("on") || stateStr.toLowerCase().equals("off"))
				{
					state = stateStr.toLowerCase().equals("on");
				}
				else
				{
					write(new StringBuilder("Invalid state: ").append(stateStr).toString());
					write("");
					return;
				}
			}
			Configuration configInstance = Configuration.getInstance();
			boolean enabled = forceState ? state : !configInstance.getCacheFlag();
			configInstance.setCacheFlag(enabled);
			write(new StringBuilder("XPath caching is now ").append(enabled ? "enabled" : "disabled").toString());
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * With no arguments, lists every base set and a grand total. With an extended link role and an
	 * arcrole, prints only the first base set matching both and stores its arcs as the variable.
	 */
	protected void handleBaseSet(String command) throws Exception
	{
		String wantElRoleUri = null;
		String wantArcroleUri = null;
		boolean printOne = false;
		
		String[] args = extractParameters(command);
		if (args.length != 0 && args.length != 2)
		{
			write("Usage:  baseset <extended link role URI> <arcrole URI>");
			return;
		}
		
		if (args.length == 2)
		{
			// there are requested extended link role and arc role
			wantElRoleUri = args[0];
			wantArcroleUri = args[1];
			printOne = true;
		}

		long totalAllArcCount = 0;
		long totalEffectiveArcCount = 0;
		
		Iterator eBase = m_dts.getBaseSets();
		
		while (eBase.hasNext())
		{
			IBaseSet baseSet = (IBaseSet)eBase.next();
			
			int allArcCount = baseSet.getAllArcs().getCount();
			int effectiveArcCount = baseSet.getEffectiveArcs().getCount();

			// Totals are added before the filter below is applied, and they are printed only when
			// no filter is given.
			totalAllArcCount += allArcCount;
			totalEffectiveArcCount += effectiveArcCount;

			if (printOne)
			{
				if (!wantElRoleUri.equals(baseSet.getExtendedLinkRoleUri()) || !wantArcroleUri.equals(baseSet.getArcroleUri()))
				{
					continue;
				}
			}
	
			write("");
			write(new StringBuilder("    Extended Link Role:  ").append(baseSet.getExtendedLinkRoleUri()).toString());
			write(new StringBuilder("    Arc Role:            ").append(baseSet.getArcroleUri()).toString());
	
			// The prohibited or overridden count is all arcs minus effective arcs; for example, 12
			// total and 9 effective gives 3.
			write(new StringBuilder("    ").append(effectiveArcCount).append(" effective arcs (").append(allArcCount).append(" total arcs, ").append(allArcCount - effectiveArcCount).append(" of which are prohibited or overridden)").toString());
	
			if (printOne)
			{
				IDTSResultSet retSet;
				// topview decides whether the stored variable holds only the effective arcs or
				// every arc, including prohibited and overridden ones.
				if (m_topView)
				{
					retSet = baseSet.getEffectiveArcs();
				}
				else
				{
					retSet = baseSet.getAllArcs();
				}
				
				setVariable(retSet);
				write("");
				write(new StringBuilder("Count: ").append(retSet.getCount()).toString());
			    // Stops at the first match, so later base sets with the same pair are neither
			    // printed nor stored.
			    break;
			}
		}
		
		if (!printOne)
		{
			write("");
			write(new StringBuilder("Total:  ").append(totalEffectiveArcCount).append(" effective arcs (").append(totalAllArcCount).append(" total arcs, ").append(totalAllArcCount - totalEffectiveArcCount).append(" of which are prohibited or overridden)").toString());
			write("");
		}
	}

	/**
	 * Collects the comma-separated arguments inside the first parenthesised group of the command,
	 * skipping one leading '!'. Commas split only at depth one, and nested parentheses stay inside
	 * the argument, so "cmd(a, f(b,c))" yields "a" and "f(b,c)". A command with no parentheses, or
	 * "cmd()", yields an empty array, never null.
	 */
	protected String[] extractParameters(String command)  throws Exception
	{
		//get the Arguments
		String param = "";
		boolean read = false;
		
		int startsWith = 0;
		if (command.startsWith("!"))
		{
			startsWith = 1;
		}
		
		ArrayList paramList = new ArrayList();
		
		int parenCount = 0;
		for (int i=startsWith;i<command.length();i++)
		{
			char c = command.charAt(i);
			if (c == '(')
			{
				if (parenCount > 0)
				{
					parenCount++;
					param += c;
				}
				else
				{
					parenCount++;
					read = true;
				}
			}
			else
			if (c == ',' && parenCount == 1)
			{
				paramList.add(param);
				param = "";
			}
			else
			if (c == ')' && --parenCount == 0)
			{
				read = false;
				// An empty last argument is dropped, so "cmd(a,)" gives one argument while
				// "cmd(,a)" gives two, the first one empty. If the group is never closed, the text
				// after the last comma is lost: "cmd(a,b" gives only "a".
				if (param.length()>0)
				{
					paramList.add(param);
					param = "";
				}
				break;
			}
			else
			if (read)
			{
				// nested closing parentheses are kept as part of the parameter
				param += c;
			}
		}
		
		String [] parameters = null;
		if (paramList.size() != 0)
		{
			parameters = new String [paramList.size()];
			for (int i=0;i<parameters.length;i++)
			{
				String p = (String)paramList.get(i);
				// Arguments are trimmed before template replacement, so surrounding spaces are not
				// passed to replaceTemplates.
				p = p.trim();
				p = replaceTemplates(p);
				parameters[i]	= p;
			}
		}
		else
		{
			parameters = new String [0];
		}
		
		return parameters;
	}
	
	@Override
	public void onStart(
		Object source,
		long currentValue,
		long maximum,
		boolean cancelable,
		String taskDescription)
	{
	}

	/**
	 * obj[0] must be an IMemo and obj[1] the action string. Only "Add" memos are kept; any other
	 * action is ignored.
	 */
	@Override
	public boolean onProgress(Object source, long currentValue, Object[] obj)
	{
		IMemo memo = (IMemo)obj[0];
		String action = (String)obj[1];
		if (action.equals("Add"))
		{
			// m_memos is locked on every add, so code reading it elsewhere must hold the same
			// lock.
			synchronized (m_memos)
			{
				m_memos.add(memo);
			}
		}
		
		return true;
	}

	@Override
	public void onStop(Object source, String message)
	{
	}

	@Override
	public void cancel()
	{
	}

	@Override
	public void pause(boolean pause)
	{
	}

	public void onCancel(boolean destructing)
	{
	}

	/**
	 * Sends the memo to every attached listener except the one that published it, using the {memo,
	 * "Add"} payload that onProgress expects. Listeners are called while m_observers is locked. A
	 * listener must not attach or detach from inside onProgress on the same thread, because the
	 * lock is reentrant and changing the map would break this iteration.
	 */
	public void notify(IMemo memo, Object source) throws FormatterException
	{
		Object [] parameter = new Object[2];
		parameter[0] = memo;
		parameter[1] = "Add";
			
		synchronized (m_observers)
		{
			for (Iterator itr = m_observers.entrySet().iterator();
				itr.hasNext();)
			{
				Map.Entry me = (Map.Entry)itr.next();
				ISimpleProgressNotify listener = (ISimpleProgressNotify)me.getValue();
				if (listener != source)
				{
					listener.onProgress(this, -1, parameter);
				}
			}	
		}
	}

	/**
	 * A listener that is already attached gets its existing cookie back and is not registered
	 * twice.
	 */
	@Override
	public long attach(ISimpleProgressNotify listener)
	{
		long cookie = 0;		
		synchronized (m_observers)
		{
			if (m_observers.containsValue(listener))
			{
				//we already have this listener, return his cookie
				for (Iterator dictionaryEnum = m_observers.entrySet().iterator();
					dictionaryEnum.hasNext();)
				{
					Map.Entry de = (Map.Entry)dictionaryEnum.next();
					if ((ISimpleProgressNotify)de.getValue() == listener)
					{
						//found it
						cookie = Long.parseLong(de.getKey().toString());
						break;
					}
				}			
			}
			else
			{
				//we haven't got the listener give him a cookie and place him in the dictionary
				synchronized (new Long(m_nextCookie))
				{
					// The counter is advanced before use, so each new cookie is one above the
					// previous one.
					m_nextCookie++;
					cookie = m_nextCookie;
				}
				m_observers.put(new Long(cookie), listener);
			}
		}
		return cookie;
	}

	@Override
	public void detach(long cookie)
	{
		// Detaching a cookie that is not registered does nothing.
		Long rem = new Long(cookie);
		synchronized (m_observers)
		{
			if (m_observers.containsKey(rem))
			{
				m_observers.remove(rem);
			}
		}
	}
	
	/**
	 * args holds values separated by '|', read in pairs. Each pair is passed to
	 * FileChooserFileFilter with its second element first.
	 */
	private void setFilters(JFileChooser jfc, String args)
	{
		String [] splitted = args.split("\\|");
		
		int i = 0;
		// The count is rounded down to even so that only complete pairs are read here. With
		// "A|B|C", the pair A,B is used and C falls through to the one-argument filter below. Each
		// setFileFilter call changes the selected filter, so the last filter created is the one
		// left selected.
		while (i < splitted.length / 2 * 2)
		{
			FileChooserFileFilter f = new FileChooserFileFilter(splitted[i+1], splitted[i]);
			i+=2;
			jfc.setFileFilter(f);
		}
		
		for (int j = i; j < splitted.length; j++)
		{
			FileChooserFileFilter f = new FileChooserFileFilter(splitted[j]);
			jfc.setFileFilter(f);
		}
	}

	
	protected void handleMemStats()
	{
		Runtime runTime = Runtime.getRuntime();
		// Garbage is collected first so that free memory leaves out unreachable objects, where the
		// collector honours the request. Usage is total minus free; for example, 512 MB total and
		// 200 MB free gives 312 MB.
		runTime.gc();
		long maxMemory = runTime.maxMemory();
		long totalMemory = runTime.totalMemory();
		long freeMemory = runTime.freeMemory();
		write(new StringBuilder("Max JVM Memory: ").append(CommonUtilities.formatMemory(maxMemory)).toString());
		write(new StringBuilder("Total JVM Memory: ").append(CommonUtilities.formatMemory(totalMemory)).toString());
		write(new StringBuilder("Free JVM Memory: ").append(CommonUtilities.formatMemory(freeMemory)).toString());
		write(new StringBuilder("Memory Usage: ").append(CommonUtilities.formatMemory(totalMemory - freeMemory)).toString());
		write("");
	}
	
	protected void handleMemoString(String command) throws Exception
	{
		String[] args = extractParameters(command);
		if (args.length < 1 || args.length > 2)
		{
			write("Invalid number of args");
			write("");
			return;
		}

		String uri = args[0];
		// The language defaults to "en" when only the URI is given.
		String lang = "en";
		if (args.length == 2)
		{
			lang = args[1];
		}
		
		write(m_uriResolver.getUnsubstitutedLocalizedString(uri, lang));
		write("");
	}
}
