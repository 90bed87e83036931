package caldatro.xbrl.validation.src;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.compiler.src.ILinker;
import caldatro.xbrl.common.compiler.src.ITokenizer;
import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.compiler.src.TokenType;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.validation.compiler.src.QSValidationLinker;
import caldatro.xbrl.validation.compiler.src.QSValidationTokenizer;
import caldatro.xbrl.validation.compiler.src.QSValidationTokenizerData;
import caldatro.xbrl.validation.pattern.src.IValidationAction;
import caldatro.xbrl.validation.pattern.src.IValidationPattern;
import caldatro.xbrl.validation.pattern.src.ValidationPatternSet;

public class ValidationPatternLoader
	implements IValidationPatternLoader, Serializable
{
	/**
	 * Read once, when the class loads. Later configuration changes do not affect it.
	 */
	protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();
	protected ArrayList m_patterns = new ArrayList();
	private ILinker m_linker;
	private ITokenizer m_Tokenizer = new QSValidationTokenizer();

	//===============================================================================================
	// ValidationPatternLoader Overloads
	//===============================================================================================

	public ValidationPatternLoader()
	{
		// The linker is built around the tokenizer from the field initializer, so by default the
		// loader and linker share one tokenizer.
		m_linker = new QSValidationLinker( m_Tokenizer );
	}

	@Override
	public void setResolvers( HashMap resolvers )
	{
		m_Tokenizer.setResolvers( resolvers );
	}

	@Override
	public void setResolver( IFunctionUriResolver resolver )
	{
		// register the single resolver with the tokenizer.
		Map resolvers = Collections.synchronizedMap( new HashMap() );
		// The resolver is stored as the key with a null value.
		resolvers.put( resolver, null );
		m_Tokenizer.setResolvers( resolvers );
	}

	@Override
	public ITokenizer getTokenizer()
	{
		return m_Tokenizer;
	}

	@Override
	public void setTokenizer( ITokenizer tokenizer )
		throws ValidationException
	{
		// set the tokenizer.
		m_Tokenizer = tokenizer;

		// verify we have a linker.
		if( m_linker != null )
		{
			// set the tokenizer.
			m_linker.setTokenizer( tokenizer );
		}
		else
		{
			String memoUri = ValidationException.c_internalValidationError;
			throw new ValidationException( memoUri );
		}
	}

	@Override
	public ILinker getLinker()
	{
		return m_linker;
	}

	@Override
	public void setLinker( ILinker linker )
		throws ValidationException
	{
		// set the linker.
		m_linker = linker;

		// verify the linker has a tokenizer.
		if( m_linker.getTokenizer() == null )
		{
			// verify we have a tokenizer.
			if( m_Tokenizer != null )
			{
				// set the tokenizer.
				m_linker.setTokenizer( m_Tokenizer );
			}
			else
			{
				String memoUri = ValidationException.c_internalValidationError;
				throw new ValidationException( memoUri );
			}
		}
	}

	@Override
	public void load( String patternFile )
		throws FormatterException, PatternException, ValidationException
	{
		// verify the pattern file exists
		File pFile = ( patternFile != null ) ? new File( patternFile ) : null;
		// A null or missing path throws c_patternFileNotFound with the path as its only argument.
		String[] args = { patternFile };
		if( ( patternFile != null ) && ( pFile.exists() ) )
		{
			// load the pattern file
			IPatternSet patternLoader = new ValidationPatternSet();
			patternLoader.loadPattern( patternFile );

			// set the current file.
			m_linker.setInputFile( patternFile );

			// iterate over the patterns
			Iterator itr = patternLoader.getPatternList();

			// Nodes from the previous load are cleared only after the new file has loaded. If
			// loadPattern throws, the old nodes stay.
			m_patterns.clear();
			ValidationState validationState = ValidationState.getInstance();
			// The memo registry must be set on ValidationState before loading, because any pattern
			// that fails is logged there.
			IMemoRegistry memoRegistry = validationState.getMemoRegistry();
			int patternIndex = 0;
			while( itr.hasNext() == true )
			{
				// create new node
				IValidationPattern pattern = (IValidationPattern)itr.next();
				// A failing pattern is logged and skipped while the rest still load, so there can
				// be fewer nodes than patterns.
				try
				{
					if( patternIndex == 31 )
					{
						patternIndex = 31;
					}
					// process the pattern
					ITokenizerDataNode rootNode = processPattern( pattern );

					// add the pattern to the list
					m_patterns.add( rootNode );
					patternIndex++;
				}
				catch( CoreException cex )
				{
					memoRegistry.add( cex );
				}
				catch( Exception ex )
				{
					IMemo memo = new FlyweightErrorMemo( ex.getMessage() );
					memoRegistry.add( memo );
				}
			}
		}
		else
		{
			String memoUri = ValidationException.c_patternFileNotFound;
			throw new ValidationException( memoUri, args );
		}
	}

	/**
	 * The method name is matched case-insensitively. Any method other than dtsxpath or runonce
	 * returns a null node.
	 */
	private ITokenizerDataNode processPattern( IValidationPattern pattern )
		throws CoreException
	{
		ITokenizerDataNode newNode = null;

		// verify for a null value
		if( pattern == null )
		{
			String memoUri = ValidationException.c_nullParameter;
			throw new ValidationException( memoUri );
		}

		// verify the method type.
		String patternMethod = pattern.getPatternMethod();
		IFailure failure = pattern.getFailure();
		if( patternMethod.toLowerCase().equals( "dtsxpath" ) )
		{
			// build the query to process.
			String queryString = pattern.getPatternValue();
			String patternID = pattern.getID();
			newNode = parseQueryString( patternID, queryString );
			newNode.setHelperData( pattern );
			newNode.setFailure( failure );
		}
		else if( patternMethod.toLowerCase().equals( "runonce" ) )
		{
			// process each action.
			Iterator actionList = pattern.getActionList();
			ArrayList earlierNodes = new ArrayList();
			while( actionList.hasNext() == true )
			{
				// process the method.
				IValidationAction action = (IValidationAction)actionList.next();
				if( newNode != null )
				{
					earlierNodes.add( newNode );
				}
				newNode = processAction( pattern.getID(), action );
				newNode.setFailure( failure );
			}
			// every action but the last is added here; the caller adds the returned last one.
			m_patterns.addAll( earlierNodes );
		}

		// return to caller.
		return newNode;
	}

	//==========================================================================
	//  Method: parseQueryString
	//==========================================================================
	protected ITokenizerDataNode parseQueryString( String patternID, String query )
		throws CoreException
	{
		// create input data and set the query string.
		ITokenizerData inputData = new QSValidationTokenizerData( patternID, query );

		// process the input.
		m_linker.setInData( inputData );
		m_linker.start();

		// return the root node.
		return m_linker.getRootNode();
	}

	/**
	 * Syntax check only. Any exception is printed and reported as false, and the parsed tree is
	 * not returned.
	 */
	@Override
	public boolean parse( String query )
	{
		// assume the parsing worked
		boolean bParsed = true;

		try
		{
			// create the tokenizer data.
			ITokenizerData inputData = new QSValidationTokenizerData( query );

			// parse the query string.
			m_linker.setInData( inputData );
			m_linker.start();
		}
		catch( Exception ex )
		{
			// set parsed to false.
			bParsed = false;
			ex.printStackTrace();
		}
		return bParsed;
	}
		
	//==========================================================================
	//  Method: processAction
	//==========================================================================
	private ITokenizerDataNode processAction( String patternID, IValidationAction action )
		throws CoreException
	{
		ITokenizerDataNode newNode = null;

		// build the query to process.
		String queryString = action.getActionMethod();
		newNode = parseQueryString( patternID, queryString );

		// accept the action only if it parses to a single function token.
		ITokenizerDataNode nextNode = newNode.getNext();
		ITokenizerData data = nextNode.getNodeData();
		// The token text is captured before the check so the memo can report it.
		String[] messageArgs = new String[ 1 ];
		messageArgs[ 0 ] = data.get();
		if( ( nextNode.getNext() == null ) && ( data.getTokenType() == TokenType.Function ) )
		{
			newNode.setHelperData( action );
		}
		else
		{
			String memoUri = ValidationException.c_invalidMethodFound;
			throw new ValidationException( memoUri, messageArgs );
		}

		return newNode;
	}

	/**
	 * Returns null rather than an empty iterator when no pattern loaded.
	 */
	@Override
	public Iterator getNodes()
	{
		// verify we have entries
		if( m_patterns.size() == 0 )
		{
			return null;
		}
		else
		{
			return m_patterns.iterator();
		}
	}
}
