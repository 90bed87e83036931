package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;

import javax.swing.JFileChooser;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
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
import caldatro.xbrl.common.utility.src.JarClassLoader;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;
import caldatro.xbrl.validation.src.IFunctionUriResolver;

public class DTSPathEvalEngine implements ISimpleProgressNotify, IPublisher
{
	/**
	 * One shared query serves the root and every level of the tree, so all of them follow the same
	 * edge and node kinds.
	 */
	private static DTSPath s_ReferencedNodesPath
		= new DTSPath ( CommonUtilities.formatString ( "/+'{0}'/'{1}'", 
																		new Object[]{"relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge",
																		"domain://caldatro.com/Xbrl/DTSGraph#DtsNode"} ) );

	/**
	 * Maps each function name to the resolver that supplies it.
	 */
	private HashMap							m_functions;
	
	/**
	 * Script variables, including script.name and script.path.
	 */
	private HashMap							m_vars				= new HashMap ( );
	private IDTS								m_dts;

	private boolean							m_scriptMode;

	public void handleDtsScript	( String path ) throws Exception
	{
		// open the file for reading
		BufferedReader in = null;

		try
		{
			in = new BufferedReader ( new FileReader ( path ) );
		}
		catch ( FileNotFoundException fnfE )
		{
		}

		String line = "";

		// Sets script.name and script.path before any line runs, so every line can refer to them.
		initializeScriptEnvironment ( path );
		
		// Stays true while the script's lines are fed to handleInput.
		m_scriptMode = true;
		int cnt = 0;
		try 
		{
			// while we aren't at the end of file
			while ( ( line = in.readLine ( ) ) != null)
			{
				// Processing stops at the first line that handleInput rejects; later lines are
				// never run.
				boolean success = handleInput ( line );
				
				if ( ! success )
				{
					write ( "Error in ==> " + path );
					// cnt starts at zero, so a failure on the first line is reported as line 0.
					write ( "On line " + cnt + "==> " + line );
					return;
				}
				cnt++;
			}
		
			// close the file
			in.close ( );
		}
		catch ( java.io.IOException ioE )
		{
		}
		
		m_scriptMode = false;
	}

	protected void initializeScriptEnvironment ( String path )
	{
		java.io.File fi = new File ( path );
		
		int pos = fi.getName ( ).indexOf ( "." );
		
		// Cuts the name at the first dot, so "report.v2.txt" becomes "report"; a name without a
		// dot is kept whole.
		String name = pos != -1 ? fi.getName ( ).substring ( 0, pos ) : fi.getName ( );

		m_vars.put ( "script.name", name );
		// File.getParent returns null when the path has no directory part, and that null is what
		// gets stored.
		m_vars.put ( "script.path", fi.getParent ( ) );
	}

	public String readFromProperties(String propertyKeyName)
	{
		String val = null;
		Properties prop = new Properties();
		try
		{
			// The file is reread on every call, so values always come from disk.
			prop.load(new FileInputStream(Configuration.getInstance().getXbrlDataPropertiesFilePath()));
		}
		catch (Exception e)
		{
			write("Fail to load the properties.");
		}

		// Returns null when the key is absent, including when loading failed and the properties
		// are empty.
		return val = prop.getProperty(propertyKeyName);
	}

	public void writeToProperties(String keyName, String value)
	{
		Properties prop = new Properties();
		try
		{
			prop.load(new FileInputStream(Configuration.getInstance().getXbrlDataPropertiesFilePath()));
		}
		catch (Exception e)
		{

		}

		prop.setProperty(keyName, value);
	}

	// adds every domain object from the iterator to the list
	protected void addArray ( Iterator e, ArrayList arr )
	{
		while ( e.hasNext ( ) )
		{
			// Every element must be an IXbrlDomain, or the cast throws ClassCastException.
			IXbrlDomain domainObject = (IXbrlDomain) e.next ( );
			arr.add ( domainObject );
		}
	}

	// loads the function resolver implementations from the given library and
	// returns the resolver objects found there
	protected IFunctionUriResolver[] getImplementation ( String path )
	{
		JarClassLoader controlLib = null;

		try
		{
			controlLib = new JarClassLoader ( new java.net.URL ( "http:\\localhost\\" + path + ".jar" ) );
		}
		catch ( MalformedURLException e )
		{
		}

		if ( controlLib == null )
			return null;

		// find a resolver class to assign to the control type
		JarFile jarfile = null;

		try
		{
			jarfile = new JarFile ( new java.io.File ( controlLib + ".jar" ) );
		}
		catch ( java.io.IOException e )
		{
		}

		Enumeration en = jarfile.entries ( );

		Class[] types = (Class[]) null;
		Class type = null;

		ArrayList al = null;
		Object obj = null;
		while ( en.hasMoreElements ( ) )
		{
			obj = en.nextElement ( );
			// Only entries whose names end in ".class" are candidates.
			if ( obj.toString ( ).endsWith ( ".class" ) )
				al.add ( obj );
		}

		types = new Class[al.size ( )];

		IFunctionUriResolver functionResolver = null;
		ArrayList arrFunctionResolvers = new ArrayList ( );

    for( int i = 0; i < types.length; i++ )
		{
			type = types[i];

			try
			{
				// Only classes implementing IFunctionUriResolver are instantiated; one that fails
				// to instantiate is skipped.
				if ( IFunctionUriResolver.class.isAssignableFrom ( type ) )
				{
					functionResolver = (IFunctionUriResolver)type.newInstance ( );
					arrFunctionResolvers.add ( functionResolver );
				}
			}
			catch ( Exception e )
			{
			}
		}

		// The array is empty, not null, when no resolver was created.
		IFunctionUriResolver[] resolvers = new IFunctionUriResolver[arrFunctionResolvers.size ( )];
		arrFunctionResolvers.toArray ( resolvers );

		return resolvers;
	}

	protected void handleReference ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 0 )
		{
			write ( "Invalid args to reference" );
			write ( "" );
			return;
		}

		String lastPath = this.readFromProperties("LastPath");
		// Falls back to the working directory when no LastPath is stored or it is empty.
		if ( lastPath == null || lastPath.equals("") )
			lastPath = System.getProperty ( "user.dir" );

		JFileChooser openDialog = new JFileChooser ( lastPath );

		openDialog.setDialogTitle ( "Open" );
		openDialog.setFileFilter ( new FileChooserFileFilter ( new String[]{"dll"} ) );

		String path = "";
		String classUri = "";

		try
		{
			int returnVal = openDialog.showOpenDialog ( null );

			// Cancelling the dialog ends the command without output.
			if ( returnVal != JFileChooser.APPROVE_OPTION )
				return;

			path = openDialog.getSelectedFile ( ).getAbsoluteFile ( ).toString ( );
		}
		catch ( Exception e )
		{
			write ( "Failed to open " + path );
			return;
		}

		IFunctionUriResolver[] resolvers = getImplementation ( path );

		if ( resolvers.length == 0 )
		{
			write ( "Failed to load any functions from " + path );
			write ( "" );
			return;
		}

		for (int i = 0; i < resolvers.length; i++)
		{
			IFunctionUriResolver currentResolver = resolvers[i];

			Iterator functions = currentResolver.getAvailableFunctions ( );

			if ( functions != null )
			{
				while ( functions.hasNext( ) )
				{
					// Functions are keyed by the entry's value. When a later resolver offers a
					// name already registered, it replaces the earlier resolver.
					String function = (String) ( (Map.Entry) functions.next( ) ).getValue( );

					if ( m_functions.containsKey ( function ) )
						m_functions.remove ( function );

		    	write ( "Discovered Function: " + function );
					m_functions.put ( function, currentResolver );
				}
			}
		}

		// The chosen path is recorded as LastPath for the next dialog.
		this.writeToProperties("LastPath",path);
		write ( "" );

		// The registered resolvers become the current result variable.
		setVariable ( m_functions.values ( ) );
	}

	protected void handleInvokeDO ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );
		IXbrlDomain workingDO = null;
		String methodName = null;
		Object[] methodArgs = (Object[]) null;
		Object argValue = null;

		// The first argument names the variable holding the domain object, and the second is the
		// method name.
		if ( args.length >= 2 )
		{
			methodName = args[1];
			Object obj = getVariable ( args[0] );

			if ( obj instanceof IXbrlDomain )
				workingDO = (IXbrlDomain) obj;

			if ( args.length >= 3 )
			{
				methodArgs = new Object[args.length - 2];

				for ( int maIdx = 0; maIdx < methodArgs.length; maIdx++ )
				{
					argValue = getVariable ( args[maIdx + 2] );
					// An argument that names a variable passes that variable's value; otherwise
					// its literal text is passed. With only two arguments methodArgs stays null.
					methodArgs[maIdx] = argValue != null ? argValue : args[maIdx + 2];
				}
			}
		}

		if ( workingDO == null	)
		{
			write ( "Usage:  Invoke(domainObject,\"function\",args)" );
			return;
		}

		workingDO.getDTSNode ( );

		// The DTS stays locked for the duration of the invoke call.
		m_dts.lock ( );

		setVariable ( workingDO.invoke ( m_dts, methodName, methodArgs ) );

		m_dts.unlock ( );
	}

	protected void handleMappings ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		boolean forceState = false;
		boolean state = false;

		if ( args.length == 1 )
		{
			String stateStr = args[0];

			if ( stateStr.toLowerCase ( ).equals ( "on" ) || stateStr.toLowerCase ( ).equals ( "off" ) )
			{
				forceState = true;
				state = stateStr.toLowerCase ( ).equals ( "on" );
			}
			else
			{
				write ( "Invalid state: " + stateStr );
				write ( "" );
				return;
			}
		}

		Configuration configInstance = Configuration.getInstance ( );

		// With no argument the current mapping state is toggled; "on" or "off", in any case, sets
		// it explicitly.
		boolean enabled = forceState ? state : ! configInstance.isMapping ( );

		if ( ! enabled )
			configInstance.disableMappings ( );
		else
			configInstance.enableMappings ( );

		write ( CommonUtilities.formatString ( "All namespace and schema resolutions from XBRLConfiguration.xml are now {0}", new Object[]{enabled ? "enabled" : "disabled"} ) );
	}

	protected void handleGraph ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 0 )
		{
			write ( "Invalid number of arguments: " + args.length );
			write ( "" );
			return;
		}

		IDTSNode entryPoint = m_dts.getEntryNode ( );
		HashMap queriedNodes = new HashMap ( );

		IDTSResultSet referencedNodes = DTSDiscoverer.getInstance( ).find ( entryPoint, s_ReferencedNodesPath );

		String physicalUri = entryPoint.getLocationHandle ( ).getPhysicalUri( );

		// Same rule as for child nodes: the text after the last backslash, or the full URI when
		// there is none.
		String fileName = physicalUri.substring ( physicalUri.lastIndexOf ( "\\" ) + 1 );

	  String displayStr = CommonUtilities.formatString ( "|__{0}", new Object[]{fileName} );

		write ( displayStr );

		int depth = 0;
		// A one-element array stands in for a shared counter. Each recursive call increments it on
		// entry and decrements it on exit, so after a call returns it holds the caller's depth
		// again.
		int[] depthProxy = new int[]{depth};

		displayReferencedNodes ( entryPoint, referencedNodes, queriedNodes, depthProxy );
	}

	/**
	 * Prints the reference tree depth-first, indented six spaces per level. Each node is expanded
	 * at most once for the whole walk, as tracked in queriedNodes. For example, a file two levels
	 * below the entry point prints as twelve spaces followed by "|__b.xsd".
	 */
	void displayReferencedNodes ( IDTSNode referencingNode, IDTSResultSet referencedNodes, HashMap queriedNodes, int[] depthProxy ) throws CoreException
	{
		int	depth = depthProxy[0];

		depth++;
		depthProxy[0] = depth;
		IDTSNode referenceNode = null;
		String referencePhysicalUri;
		Iterator nodes = referencedNodes.getEnumerator ( );

		while ( nodes.hasNext ( ) )
		{
			referenceNode = (IDTSNode) nodes.next ( );

			// filter referencing node being passed in from recursive calls
			if ( referencingNode == referenceNode )
				continue;

			referencingNode.getLocationHandle ( ).getPhysicalUri( );
			referencePhysicalUri = referenceNode.getLocationHandle( ).getPhysicalUri( );

			// queriedNodes stops cycles between files from recursing forever. A file reachable
			// from several parents is listed only under the first parent visited.
			if ( ! queriedNodes.containsKey ( referenceNode ) )
			{
				// mark query node as processed
				queriedNodes.put ( referenceNode, referenceNode );

				// get referencing nodes
				referencedNodes = DTSDiscoverer.getInstance ( ).find ( referenceNode, s_ReferencedNodesPath );

				// write indented node name
				String spaces = makeIndentStr ( depth );
				String displayStr = spaces;

				// Only a backslash splits the name. For "c:\dts\b.xsd" this gives "b.xsd", and
				// with no backslash lastIndexOf gives -1, so the whole URI is kept.
				String fileName = referencePhysicalUri.substring ( referencePhysicalUri.lastIndexOf ( "\\" ) + 1 );

				displayStr += CommonUtilities.formatString ( "|__{0}", new Object[]{fileName} );
				write ( displayStr );

				// recurse
				displayReferencedNodes ( referenceNode, referencedNodes, queriedNodes, depthProxy );
			}
		}
		depth--;
		depthProxy[0]	= depth;
	}

	/**
	 * n levels give 6 * n spaces; n = 0 gives an empty string.
	 */
	private String makeIndentStr ( int n )
	{
		String ret = "";
		for ( int i = 0; i < n; i++ )
			ret += "      ";

		return ret;
	}

	protected void handleDtsFiles ( String command ) throws CoreException
	{
		// Files print in the order the discoverer returns them, reverse topological.
		IDTSResultSet dtsNodes = DTSDiscoverer.findReverseTopologicallySortedDtsNodes ( m_dts );
		IDTSNode node;
		Iterator nodes = dtsNodes.getEnumerator ( );

		while ( nodes.hasNext ( ) )
		{
			node = (IDTSNode) nodes.next ( );
			write ( node.getLocationHandle ( ).getPhysicalUri ( ) );
		}
	}

	protected IBaseSet findBaseSetForHasHypercubeArc ( String extendedLinkRoleUri ) throws CoreException
	{
		// findBaseSet takes a list of roles, so the single role is wrapped in an array.
		String[] extendedLinkRoleUris = new String[] { extendedLinkRoleUri };
		return HypercubeHelper.findBaseSet ( m_dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUris );
	}

	protected void handleHypercubes ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		// Takes a role and an optional variable holding the primary item; when it is omitted, null
		// is passed as the primary item.
		if ( args.length < 1 || args.length > 2 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String extendedLinkRoleUri = args[0];

		IXbrlDomain primaryItem = null;

		if ( args.length == 2 )
		{
			String variableName = args[1];
			Object variableValue = getVariable ( variableName );

			if ( variableValue == null )
			{
				write ( "Invalid variable:" + variableName );
				return;
			}

			primaryItem = (IXbrlDomain) variableValue;
		}

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );

		IDTSResultSet hypercubes = null;
		int count = 0;

		if ( baseset != null )
		{
			IDTSResultSet hypercubeSet = baseset.getEffectiveHypercubes ( primaryItem );

			if ( hypercubeSet != null )
			{
				DTSResultSet rs = new DTSResultSet ( );
				Iterator temp = hypercubeSet.getEnumerator ( );
				while(temp.hasNext())
				{
					// The result set collects each hypercube's item, not the hypercube itself.
					IHypercube h = (IHypercube)temp.next();
					IXbrlDomain item = h.getItem ( );
					rs.add ( item );
					// After the loop the variable holds the complete set of items.
					setVariable ( rs );
				}

				count = rs.getCount ( );
			}
		}

		// The count is 0 when there is no base set or no hypercube set.
		write ( CommonUtilities.formatString ( "hypercubes[role: {0}]: {1}", new Object[]{extendedLinkRoleUri, new Long ( count )} ) );
	}

	protected void handleDimensions ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length > 2 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		IDTSResultSet dimensions = null;
		int count = 0;

		// Two forms: (hypercube item variable, role) for hypercube dimensions, or (context
		// variable) for the dimensions of a context.
		if ( args.length == 2 )
		{
			String variableName = args[0];
			Object variableValue = getVariable ( variableName );

			if ( variableValue == null )
			{
				write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{variableName} ) );
				return;
			}

			IXbrlDomain hcItem = (IXbrlDomain) variableValue;

			String extendedLinkRoleUri = args[1];

			IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );

			if ( baseset != null )
			{
				IHypercube hc = baseset.getHypercubeByItem ( hcItem );
				if ( hcItem != null )
			  		dimensions = hc.getDimensions( );
			}

			count = dimensions.getCount ( );

			write ( CommonUtilities.formatString ( "dimensions[role:{0}, hc: {1}]: {2}",
																						new Object[]{extendedLinkRoleUri, hcItem.getName ( ), new Long( count )} ) );

			setVariable ( dimensions );
		}
		else if ( args.length == 1 )
		{
			String variableName = args[0];
			Object variableValue = getVariable ( variableName );

			if ( variableValue == null )
			{
				write ( "Invalid variable:" + variableName );
				return;
			}

			IXbrlContext context = (IXbrlContext) variableValue;

			if ( context != null )
			{
				IDTSResultSet dimensionsDRS = context.getDimensions ( );
				write ( CommonUtilities.formatString ( "dimensions[context: {0}]: {1}", new Object[]{context.getXmlId ( ), new Long ( dimensionsDRS.getCount ( ) )} ) );
				setVariable ( dimensionsDRS );
			}
		}
	}

	protected void handleDomain ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		// Arguments: hypercube item variable, dimension variable, role.
		if ( args.length != 3 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain dimensionItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet domainSet = null;
		IHypercube hc = null;

		if ( baseset != null )
		{
			 hc = baseset.getHypercubeByItem ( hcItem );
			if ( hcItem != null )
				domainSet	= hc.getDomains ( dimensionItem );
		}

		write ( CommonUtilities.formatString ( "domain members[role:{0}, hc: {1} dimension: {2}]: {3}", 
																					new Object[]{extendedLinkRoleUri,
																					hcItem.getName(), 
																					dimensionItem.getName(),
																					new Long(domainSet != null ? domainSet.getCount() : 0)} ) );

		setVariable ( domainSet );
	}

	protected void handleDomainMembers(String command) throws Exception
	{
		String[] args = extractParameters ( command );

		// Arguments: hypercube item variable, dimension variable, role.
		if ( args.length != 3 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain dimensionItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet domainMembers = null;
		IHypercube hc = null;
		int count = 0;

		if ( baseset != null )
		{
			hc = baseset.getHypercubeByItem ( hcItem );
			if ( hcItem != null )
				domainMembers = hc.getDomainMembers ( dimensionItem );
		}

		count = domainMembers.getCount ( );

		write ( CommonUtilities.formatString ( "domain members[role:{0}, hc: {1} dimension: {2}]: {3}", new Object[]{extendedLinkRoleUri, hcItem.getName ( ), dimensionItem.getName ( ), new Long( count )} ) );

		setVariable ( domainMembers );
	}

	protected void handleAggregators ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		// Arguments: hypercube item variable, dimension variable, role, then the arc role URI
		// passed to getAggregators.
		if ( args.length != 4 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain dimensionItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		String acRoleUri = args[3];

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet aggregators = null;
		IHypercube hc = null;
		int count = 0;

		if ( baseset != null )
		{
			hc = baseset.getHypercubeByItem ( hcItem );
		 	if ( hcItem != null )
		 		aggregators = hc.getAggregators ( m_dts, dimensionItem, acRoleUri );
		}

		count	= aggregators.getCount ( );

		
		write ( CommonUtilities.formatString ( "aggregators[role:{0}, hc: {1}, dimension: {2}, acRoleUri: {3}]: {4}", new Object[]{extendedLinkRoleUri, hcItem.getName ( ), dimensionItem.getName ( ), acRoleUri, new Long ( count )} ) );

		setVariable ( aggregators );
	}

	protected void handleContributors ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		// Arguments: hypercube item variable, aggregator variable, role, then the arc role URI
		// passed to getContributors.
		if ( args.length != 4 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain aggregatorItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		String acRoleUri = args[3];

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet contributors = null;
		IHypercube hc = null;
		int count = 0;

		if ( baseset != null )
		{
			hc = baseset.getHypercubeByItem ( hcItem );
			if ( hcItem != null )
				contributors	= hc.getContributors( m_dts, aggregatorItem, acRoleUri );
		}

		count	= contributors.getCount();

		write ( CommonUtilities.formatString ( "contributors[role:{0}, hc: {1}, aggregator: {2}, acRoleUri: {3}]: {4}", new Object[]{extendedLinkRoleUri, hcItem.getName(), aggregatorItem.getName(), acRoleUri, new Long( count )} ) );

		setVariable ( contributors );
	}
}
