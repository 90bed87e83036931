package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IMethod;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.method.src.MethodRegistry;
import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolver;
import caldatro.xbrl.validation.src.ValidationState;

/**
 * Interactive command engine. Variables are kept in m_vars under lowercased names. "value"
 * receives unassigned results and "perf" receives timing for the last command.
 */
public class DTSPathEvalEngine implements ISimpleProgressNotify, IPublisher
{
	private HashMap						m_functions;
	private ArrayList					m_methods;
	private HashMap						m_vars = new HashMap();
	private IDTS						m_dts;
	private String						m_activeVar;
	private boolean						m_setVar;
	private OutputStreamWriter			m_recorder;
	private HashMap						m_availableCommands;
	private ArrayList					m_memos;
	
	private boolean						m_verbose;
	private boolean						m_disableOutput;
	private boolean						m_topView;
	private boolean						m_compression;
	private boolean						m_console;
	
	private PerfData					m_perf;

	/**
	 * Returns true only if '=' appears before any '('. So "x = f(a)" is an assignment, but
	 * "f(a=b)" is not.
	 */
	protected boolean hasValidAssignment ( String input )
	{
		boolean							valid = false;
		char							c;
		
		for ( int i = 0; i < input.length(); i++ )
		{
			c = input.charAt( i );
			if ( c == '(' )
				break;
			else
				if ( c == '=' )
				{
					valid = true;
					break;
				}
		}
		
		return valid;
	}
	
	/**
	 * Splits at the first '=' without trimming: "x = y" gives "x " and " y". Returns null when
	 * there is no '='.
	 */
	protected String[] splitAssignment ( String input )
	{
		String[]						ret = (String[])null;
		for ( int i = 0; i < input.length(); i++ )
		{
			char c = input.charAt( i );
			if ( c == '=' )
			{
				ret = new String[ 2 ];
				ret[ 0 ] = input.substring( 0, i );
				ret[ 1 ] = input.substring( i + 1 );
				break;
			}
		}
		
		return ret;
	}

	protected void loadSystemFunctions()
	{
		ValidationState vs = ValidationState.getInstance();
		
		Iterator fIter = vs.getFunctions();
		while( fIter.hasNext() )
		{
			Map.Entry fPair = (Map.Entry)fIter.next();
			String fKey = (String)fPair.getKey();
			IFunctionUriResolver fUriResolver = (IFunctionUriResolver)fPair.getValue();
			Iterator uIter = fUriResolver.getAvailableFunctions();
			if ( uIter != null )
			{
				while( uIter.hasNext() )
				{
					Map.Entry uPair = (Map.Entry)uIter.next();
					String uUri = (String)uPair.getValue();
					// A function URI published by several resolvers ends up mapped to the last one
					// iterated.
					if ( m_functions.containsKey( uUri ) )
						m_functions.remove( uUri );
					m_functions.put( uUri, fUriResolver );
				}
			}
		}
	}

	protected void loadSystemMethods() throws NoSuchRegistryEntryException
	{
		MethodRegistry mr = MethodRegistry.getInstance();
		String methodUri;
		Iterator mIter = mr.getKeys();
		while ( mIter.hasNext() )
		{
			methodUri = (String)mIter.next();
			IMethod methodInfo = (IMethod)mr.lookup( methodUri );
			if ( methodInfo != null )
			{
				String behaviorUri = methodInfo.getBehaviorUri();
				int pos1 = behaviorUri.indexOf( "#" );
				int pos2 = behaviorUri.indexOf( ".", pos1 );
				// Takes the text between '#' and the next '.', e.g. "x#Foo.bar" gives "Foo". A
				// behavior URI with no '.' after the '#' makes substring throw.
				String className = behaviorUri.substring( pos1 + 1, pos2 );
				
				String methodName = methodInfo.getMethodName();
				String tmp = className + "." + methodName + "(";
				
				Iterator asIter = methodInfo.getArgumentSelectors();
				String argSelectorValue;
				ArrayList argSelectorValues = new ArrayList();
				Utility.resetIterator( asIter );
				while ( asIter.hasNext() )
				{
					IArgumentSelector as = (IArgumentSelector)asIter.next();
					argSelectorValue = as.getArgumentSelectorValue();
					// Selectors valued "." are left out of the signature. Every other value must
					// parse as an int and is used as the position in the list. add throws if a
					// position is larger than the number of names already added.
					if ( !argSelectorValue.equals( "." ) )
					{
						int iArg = Integer.parseInt( argSelectorValue );
						argSelectorValues.add( iArg, as.getArgumentSelectorName() );
					}
				}
				
				for ( int i = 0; i < argSelectorValues.size(); i++ )
				{
					tmp += argSelectorValues.get( i );
					if ( i < argSelectorValues.size() - 1 )
						tmp += ", ";
				}
				
				tmp += ")";
				// Duplicate signatures are dropped, then the list is rebuilt in sorted string
				// order so "methods" output is alphabetical.
				if ( !m_methods.contains( tmp ) )
					m_methods.add( tmp );
			}
		}
		
		Object[] mArr = m_methods.toArray();
		Arrays.sort( mArr );
		m_methods = new ArrayList();
		for ( int i = 0; i < mArr.length; i++ )
		{
			String s = (String)mArr[ i ];
			m_methods.add( s );
		}
	}
	
	protected String extractCommand ( String input )
	{
		String							command = (String)null;
		
		if ( input == null )
			return null;
	
		// An exact key match is returned unchanged. Otherwise a leading '!' is dropped and the
		// text before '(' is lowercased and trimmed, e.g. "!Load(a.xsd)" gives "load". Returns
		// null when the result is neither a command nor a function.
		if ( !m_availableCommands.containsKey( input ) && !m_functions.containsKey( input ) )
		{
			int							startPos = 0;
			
			if ( input.startsWith( "!" ) )
				startPos = 1;
			
			int stopPos = input.indexOf( "(" );
			if ( stopPos == -1 )
				stopPos = input.length();
			command = input.substring( startPos, stopPos ).toLowerCase().trim();
			
			if ( command != null && !m_availableCommands.containsKey( command.toLowerCase() ) && !m_functions.containsKey( command.toLowerCase() ) )
				command = null;
		}
		else
			command = input;
		
		return command;
	}
	
	protected String extractIndexedVariable ( String input, int[] index )
	{
		String							var = (String)null;
		if ( input == null )
			return null;

		// Input must hold '[' before ']', otherwise substring throws. Text after ']' is ignored.
		// "nodes[2]" gives "nodes" with index 2.
		int pos = input.indexOf( "[" );
		int pos2 = input.indexOf( "]" );
		
		var = input.substring( 0, pos );
		String temp = input.substring( pos + 1, pos2 );
		
		try
		{
			index[ 0 ] = Integer.parseInt( temp );
		}
		catch ( Exception e )
		{
			// -1 marks a non-numeric index; getVariable reports it instead of throwing.
			index[ 0 ] = -1;
		}
		
		return var;
	}

	protected void write ( String msg )
	{
		write( msg, (Object[])null );
	}
	
	protected void write ( String msg, Object[] args )
	{
		if ( m_disableOutput )
			return;
		
		String tempMsg = msg;
		
		if ( args != null )
		{			
			for ( int i = 0; i < args.length; i++ )
			{
				// quoteReplacement keeps '$' and '\' in arguments literal. Every argument must be
				// non-null because toString is called on it.
				tempMsg = tempMsg.replaceAll( "\\{" + i + "\\}", Matcher.quoteReplacement( args[ i ].toString() ) );
			}
		}
		
		if ( m_recorder != null )
		{
			// With no arguments the raw message is written, so braces in it are left as typed.
			if ( args == null || args.length == 0 )
				try
				{
					m_recorder.write( msg + System.getProperty("line.separator") );
				} catch ( IOException e )
				{
					e.printStackTrace();
				}
			else
					try
					{
						m_recorder.write( tempMsg + System.getProperty("line.separator") );
					} catch ( IOException e )
					{
						e.printStackTrace();
					}
		}
			
		if ( m_console )
		{
			if ( args == null || args.length == 0 )
				System.out.println( msg );
			else
				System.out.println( tempMsg );
		}		
	}

	protected boolean handleCommand ( String input, String command ) throws Exception
	{
		boolean							loop = true;

		// Memos and timing are reset before every command. If a handler throws, perf.finish and
		// the "perf" variable update are skipped.
		m_memos.clear();
		m_perf.start(); // restart...
		if ( command.equalsIgnoreCase( "load" ) )
			handleLoad( input );
		else if ( command.equalsIgnoreCase( "save" ) )
			handleSave( input );
		else if ( command.equalsIgnoreCase( "open" ) )
			handleOpen( input );
		else if ( command.equalsIgnoreCase( "write" ) )
			handleWrite( input );
		else if ( command.equalsIgnoreCase( "newlh" ) )
			handleNewLH( input );
		else if ( command.equalsIgnoreCase( "newdsn" ) )
			handleNewDSN( input );
		else if ( command.equalsIgnoreCase( "close" ) )
			handleClose( input );
		else if ( command.equalsIgnoreCase( "reference" ) )
			handleReference( input );
		else if ( command.equalsIgnoreCase( "summary" ) )
			handleSummary();
		else if ( command.equalsIgnoreCase( "help" ) )
			handleHelp();
		else if ( command.equalsIgnoreCase( "exit" ) )
			loop = false;
		else if ( command.equalsIgnoreCase( "quit" ) )
			loop = false;
		else if ( command.equalsIgnoreCase( "find" ) )
			handleFind( input );
		else if ( command.equalsIgnoreCase( "to" ) )
			to( input );
		else if ( command.equalsIgnoreCase( "from" ) )
			from( input );
		else if ( command.equalsIgnoreCase( "to-of" ) )
			to_Of( input );
		else if ( command.equalsIgnoreCase( "from-of" ) )
			from_Of( input );
		else if ( command.equalsIgnoreCase( "properties" ) )
			handleProperties( input );
		else if ( command.equalsIgnoreCase( "clear" ) )
			handleClear();
		else if ( command.equalsIgnoreCase( "whos" ) )
			handleWhos();
		else if ( command.equalsIgnoreCase( "record" ) )
			handleRecord( input );
		else if ( command.equalsIgnoreCase( "stoprecord" ) )
			handleStopRecord();
		else if ( command.equalsIgnoreCase( "length" ) )
			handleLength( input );
		else if ( command.equalsIgnoreCase( "expand" ) )
			handleExpand( input );
		else if ( command.equalsIgnoreCase( "activedts" ) )
			handleActiveDTS( input );
		else if ( command.equalsIgnoreCase( "functions" ) )
			handleFunctions( input );
		else if ( command.equalsIgnoreCase( "uris" ) )
			handleUris( input );
		else if ( command.equalsIgnoreCase( "execute" ) )
			handleExecute( input );
		else if ( command.equalsIgnoreCase( "validations" ) )
			handleValidations( input );
		else if ( command.equalsIgnoreCase( "validators" ) )
			handleValidators( input );
		else if ( command.equalsIgnoreCase( "validationpatterns" ) )
			handleValidationPatterns( input );
		else if ( command.equalsIgnoreCase( "validate" ) )
			handleValidate( input );
		else if ( command.equalsIgnoreCase( "union" ) )
			handleUnion( input );
		else if ( command.equalsIgnoreCase( "subtract" ) )
			handleSubtract( input );
		else if ( command.equalsIgnoreCase( "intersect" ) )
			handleIntersect( input );
		else if ( command.equalsIgnoreCase( "verbose" ) )
			handleVerbose( input );
		else if ( command.equalsIgnoreCase( "dtsgraph" ) )
			handleShowDtses( input );
		else if ( command.equalsIgnoreCase( "attributes" ) )
			handleAttributes( input );
		else if ( command.equalsIgnoreCase( "topview" ) )
			handleTopView( input );
		else if ( command.equalsIgnoreCase( "trace" ) )
			handleTrace( input );
		else if ( command.equalsIgnoreCase( "profilexsl" ) )
			handleProfileXsl( input );
		else if ( command.equalsIgnoreCase( "discoverer" ) )
			handleDiscoverer( input );
		else if ( command.equalsIgnoreCase( "invoke" ) )
			handleInvokeDO( input );
		else if ( command.equalsIgnoreCase( "dtsfiles" ) )
			handleDtsFiles( input );
		else if ( command.equalsIgnoreCase( "whereis" ) )
			handleWhereIs( input );
		else if ( command.equalsIgnoreCase( "frta" ) )
			handleFrta( input );
		else if ( command.equalsIgnoreCase( "xml" ) )
			handleXml( input );
		else if ( command.equalsIgnoreCase( "baseset" ) )
			handleBaseSet( input );
		else if ( command.equalsIgnoreCase( "methods" ) )
			handleMethods( input );
		else if ( command.equalsIgnoreCase( "createinstance" ) )
			handleCreateInstance( input );
		else if ( command.equalsIgnoreCase( "compress" ) )
			handleCompress( input );
		else if ( command.equalsIgnoreCase( "resolve" ) )
			handleResolve( input );
		else if ( command.equalsIgnoreCase( "removeresolution" ) )
			handleRemoveResolution( input );
		else if ( command.equalsIgnoreCase( "resolutions" ) )
			handleResolutions( input );
		else if ( command.equalsIgnoreCase( "mapprefix" ) )
			handleMapPrefix( input );
		else if ( command.equalsIgnoreCase( "clearprefixmap" ) )
			handleClearPrefixMap( input );
		else if ( command.equalsIgnoreCase( "cache" ) )
			handleCache( input );
		else if ( command.equalsIgnoreCase( "hypercubes" ) )
			handleHypercubes( input );
		else if ( command.equalsIgnoreCase( "dimensions" ) )
			handleDimensions( input );
		else if ( command.equalsIgnoreCase( "domain" ) )
			handleDomain( input );
		else if ( command.equalsIgnoreCase( "domain-members" ) )
			handleDomainMembers( input );
		else if ( command.equalsIgnoreCase( "aggregators" ) )
			handleAggregators( input );
		else if ( command.equalsIgnoreCase( "contributors" ) )
			handleContributors( input );
		else if ( command.equalsIgnoreCase( "drs" ) )
			handleDRS( input );
		else if ( command.equalsIgnoreCase( "dimension-uris" ) )
			handleDimensionUris( input );
		else if ( command.equalsIgnoreCase( "arcs" ) )
			handleArcs( input );
		else if ( command.equalsIgnoreCase( "evaluatesingle" ) )
			handleEvaluateSingle( input );
		else if ( command.equalsIgnoreCase( "evaluatenodeset" ) )
			handleEvaluateNodeSet( input );
		else if ( command.equalsIgnoreCase( "evaluatestring" ) )
			handleEvaluateString( input );
		else if ( command.equalsIgnoreCase( "evaluatenumber" ) )
			handleEvaluateNumber( input );
		else if ( command.equalsIgnoreCase( "evaluateboolean" ) )
			handleEvaluateBoolean( input );
		else if ( command.equalsIgnoreCase( "transform" ) )
			handleTransform( input );
		else if ( command.equalsIgnoreCase( "addparameter" ) )
			handleAddParameter( input );
		else if ( command.equalsIgnoreCase( "clearproperties" ) )
			handleClearParameters( input );
		else if ( command.equalsIgnoreCase( "addproperty" ) )
			handleAddProperty( input );
		else if ( command.equalsIgnoreCase( "members" ) )
			handleMembers( input );
		else if ( command.equalsIgnoreCase( "dimension-value" ) )
			handleDimensionValue( input );
		else if ( command.equalsIgnoreCase( "sortednodes" ) )
			handleSortedNodes( input );
		else if ( command.equalsIgnoreCase( "compressmappings" ) )
			handleCompressMappings( input );
		else if ( command.equalsIgnoreCase( "listlogicalurimappings" ) )
			handleLogicalUriMappings( input );
		else if ( command.equalsIgnoreCase( "listnamespacemappings" ) )
			handleNamespaceMappings( input );
		else if ( command.equalsIgnoreCase( "mappings" ) )
			handleMappings( input );
		else if ( command.equalsIgnoreCase( "graph" ) )
			handleGraph( input );
		else
			handleExecute( input );

		m_perf.finish();
		m_vars.put( "perf", m_perf );
		
		// Only "exit" and "quit" return false to end the command loop.
		return loop;
	}
	
	protected void setVariable ( Object o )
	{
		if ( o instanceof Iterator )
		{
			Iterator					iter = (Iterator)o;
			// A result with exactly one element is stored as that element rather than as an
			// iterator.
			if ( Utility.getEnumerationCount( iter ) == 1 )
			{
				o = iter.next();
			}
		}
		
		// m_setVar lasts for one store only. Without a pending assignment the result goes to
		// "value", so "value" always holds the latest unassigned result.
		if ( m_setVar )
		{
			m_vars.put( m_activeVar.toLowerCase(), o );
			m_setVar = false;

			// Assigning an IDTS to the name "dts", in any case, also makes it the active DTS.
			if ( o instanceof IDTS && m_activeVar.toLowerCase().equals( "dts".toLowerCase() ) )
			{
				m_dts = (IDTS)o;
			}
		}
		else
		{
			m_vars.put( "value".toLowerCase(), o );
		}
	}
	
	protected Object getVariable ( String input ) throws Exception
	{
		Object					val = (Object)null;
		boolean					hasVar;
		
		if ( input.indexOf( "[" ) != -1 )
		{
			int[] index = new int[ 1 ];
			index[ 0 ] = -1;

			// var[n]: return the element of var at zero-based position n.
			String var = extractIndexedVariable( input, index ).toLowerCase();
			hasVar = m_vars.containsKey( var );
			if ( !hasVar )
			{
				write( "Unknown variable: " + var );
			}
			else if ( index[ 0 ] == -1 )
			{
				write( "Index exceeds vector dimensions" );
			}
			else
			{
				Object o = getVariable( var );
				if ( o == null )
				{
					throw new Exception( "Unknown var: " + var );
				}
				else
				{
					Object foundObject = (Object)null;
					// A collection is walked through a fresh iterator, so its elements are counted
					// from position 0.
					if ( o instanceof Collection )
						o = ((Collection)o).iterator();
					
					if ( o instanceof Iterator )
					{
						Iterator e = (Iterator)o;
						int cnt = 0;
						Utility.resetIterator( e );
						while ( e.hasNext() )
						{
							o = e.next();
							if ( cnt++ == index[ 0 ] )
							{
								// Map entries yield their value, so indexing a map variable
								// returns values, not keys.
								if ( o instanceof Map.Entry )
								{
									Map.Entry entry = (Map.Entry)o;
									foundObject = entry.getValue();
								}
								else
									foundObject = o;
								break;
							}
						}
						// A negative index, or one past the number of elements walked, throws.
						// Variables that are not collections or iterators accept only index 0.
						if ( index[ 0 ] < 0 || index[ 0 ] > cnt )
							throw new Exception( "Index is out of range" );
					}
					else
					{
						if ( index[ 0 ] < 0 || index[ 0 ] > 0 )
							throw new Exception( "Index is out of range" );
						foundObject = o;
					}
					
					val = foundObject;
				}
			}
		}
		else
		{
			val = m_vars.get( input.toLowerCase() );
		}
		
		return val;
	}

	protected void handleRemoveResolution ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		String								logicalUri;
		HashMap								map;
	
		if ( args.length != 1 )
		{
			write( CommonUtilities.formatString( "Invalid args: {0}", new Object[] { command } ) );
			write( "" );
			return;
		}
		
		logicalUri = args[ 0 ];
		// The argument is normalized before lookup, so it must match the stored key after
		// normalization. Removing an absent key does nothing.
		logicalUri = AggregateUriResolver.normalize( logicalUri );

		Configuration						config = Configuration.getInstance();

		map = config.getLogicalUriDictionary();
		if ( map.containsKey( logicalUri ) )
		{
			map.remove( logicalUri );
		}
	}
	
	protected void handleProfileXsl ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// Toggles a flag on the shared Configuration, so it affects every user of that instance,
		// not only this engine.
		boolean profile = !Configuration.getInstance().getProfileFlag();
		Configuration.getInstance().setProfileFlag( profile );
		
		if ( profile )
			write( "XSL Profiling enabled" );
		else
			write( "XSL Profiling disabled" );

		write( "" );
	}

	protected void handleVerbose ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// Same as negating m_verbose: each call flips verbose output.
		m_verbose = true == !m_verbose;
		
		if ( m_verbose )
			write( "Verbose output enabled" );
		else
			write( "Verbose output disabled" );

		write( "" );
	}
	
	protected void handleCompressMappings ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// Each call flips the mode. Enabling strips "disable_" from .cdf mappings; disabling adds
		// it back to .cdf mappings whose physical path lacks "xbrlorg" in any case.
		m_compression = !m_compression;
		
		Configuration						config = Configuration.getInstance();
		HashMap								mappings = config.getLogicalUriDictionary();
		String								logicalUri;
		String								newLogicalUri;
		String								physicalUri;
		// Keys are copied to an array first because the loops below remove and re-add entries.
		// Iterating the live key set while doing that would fail.
		String[]							keys = (String[])mappings.keySet().toArray( new String[ 0 ] );
		
		if( m_compression == true )
		{
			for ( int i = 0; i < keys.length; i++ )
			{
				logicalUri = keys[ i ];
				physicalUri = (String)mappings.get( logicalUri );
				if ( physicalUri.endsWith ( ".cdf" ) && logicalUri.toLowerCase().startsWith( "disable_" ) )
				{
					newLogicalUri = logicalUri.substring( 8 );
					mappings.remove( logicalUri );
					mappings.put( newLogicalUri, physicalUri );
				}
			}
			write( "compressed mappings enabled" );
		}
		else
		{
			for ( int i = 0; i < keys.length; i++ )
			{
				logicalUri = keys[ i ];
				physicalUri = (String)mappings.get( logicalUri );
				if ( physicalUri.endsWith ( ".cdf" ) && physicalUri.toLowerCase().indexOf( "xbrlorg" ) == -1 )
				{
					newLogicalUri = "disable_" + logicalUri;
					mappings.remove( logicalUri );
					mappings.put( newLogicalUri, physicalUri );
				}
			}
			write( "compressed mappings disabled" );
		}
		write( "" );
	}
	
	protected void handleLogicalUriMappings( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		Configuration						config = Configuration.getInstance();
		HashMap								mappings = config.getLogicalUriDictionary();
		
		printMappings( mappings );
		
		write( "" );
	}
	
	protected void handleNamespaceMappings( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		Configuration						config = Configuration.getInstance();
		HashMap								mappings = config.getSchemaLocationDictionary();
		
		printMappings( mappings );
		
		write( "" );
	}
	
	private void printMappings( HashMap mappings )
	{
		String[]					keys = (String[])mappings.keySet().toArray( new String[ 0 ] );
		String						logicalUri;
		String						physicalUri;
		
		// Order follows the map's iteration, so the printed [i] numbers are positions in this
		// listing only.
		for ( int i = 0; i < keys.length; i++ )
		{
			logicalUri = keys[ i ];
			physicalUri = (String)mappings.get( logicalUri );
			
			write( "[" + i + "] " + logicalUri + " maps to " + physicalUri );
			write( "" );
		}
	}
	
	protected void handleTopView ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// Each call flips top view on or off.
		m_topView = true == !m_topView;
			
		if ( m_topView )
			write( "TopView enabled" );
		else
			write( "TopView disabled" );

		write( "" );
	}
}
