package caldatro.xbrl.validation.pattern.src;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.action.src.ActionException;
import caldatro.xbrl.common.encryption.src.Decryptor;
import caldatro.xbrl.common.failure.src.Failure;
import caldatro.xbrl.common.failure.src.FailureSeverity;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.pattern.src.AbstractPatternSet;
import caldatro.xbrl.common.pattern.src.IPattern;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.validation.pattern.src.impl.ActionTypeImpl;

/**
 * Turns a JAXB-unmarshalled pattern file into an IPattern and IAction object graph.
 */
public class ValidationPatternSet extends AbstractPatternSet  implements Serializable 
{
	/**
	 * Converted patterns in load order. loadPattern appends without clearing, so loading twice
	 * accumulates both sets.
	 */
	protected ArrayList m_patterns = new ArrayList();
	protected XMLDecoder m_serializer = null;
	protected FileReader m_reader = null;
	/**
	 * Root object from the most recent loadPattern call; each load replaces it.
	 */
	protected PatternSet m_patternSet = null;

	/**
	 * Set action information while call pattern information
	 * 
	 * @param actionTypes array of action java object for each action defined in pattern file
	 * @param pattern parent pattern(pointer) which contains this action
	 * @param failure parent failure(pointer) which contains this action
	 * 
	 * @throws ActionException
	 */	
	protected void setActions(ActionType[] actionTypes, IPattern pattern, IFailure failure) throws ActionException
	{
		// A null array does nothing, but a null element throws NullPointerException.
		if (actionTypes != null)
		{
			// Each action needs a method: getMethod() is dereferenced unconditionally, so a
			// missing method throws NullPointerException. Name, uri and saveDO are copied only
			// when present.
			for (int i = 0; i < actionTypes.length; i++)
			{
				// call action type
				IValidationAction m_action = new ValidationAction();

				// call action  name
				if (actionTypes[i].getName() != null)
					m_action.setActionName(actionTypes[i].getName().toString());

				// call action type
				m_action.setActionMethod(((actionTypes[i].getMethod()).toString()));

				// call action uri
				if (actionTypes[i].getUri() != null)
					m_action.setActionUri((actionTypes[i].getUri()).toString());

				// call action save DO
				if (actionTypes[i].getSaveDO() != null)
					m_action.setActionSaveDO((actionTypes[i].getSaveDO()).toString());

				// call action  index By Value Object information
				m_action.setActionIndexByValueObject((actionTypes[i].isIndexByValueObject()));

				// call action  failure information
				if (actionTypes[i].getFailure() != null)
				{
					IFailure actionFailure = new Failure();
					// Severity defaults to Error. The string match below is case-sensitive, so
					// "Warning" or null keeps Error.
					FailureSeverity severity = FailureSeverity.Error; 	// default serverity
					String sev = (actionTypes[i].getFailure()).getSeverity();

					// call action failure severity
                    if ("error".equals(sev))
                    {
                        severity = FailureSeverity.Error;
                    }                   
                    else if ("warning".equals(sev))
                    {
                        severity = FailureSeverity.Warning;
                    }                    
                    else if ("info".equals(sev))
                    {
                        severity = FailureSeverity.Info;
                    }
                    else if ("inconsistent".equals(sev))
                    {
                        severity = FailureSeverity.Inconsistent;
                    }

        			// call action
        	        ((Failure)actionFailure).setSeverity(severity);

        	        // call loop for sub action
                    ActionType[] actions = new ActionTypeImpl[(actionTypes[i].getFailure().getAction()).size()];
					// Copies the raw list into a typed array for the recursive call. A
					// non-ActionType entry throws ClassCastException. Because the array is
					// ActionTypeImpl[], an ActionType of any other class throws
					// ArrayStoreException.
					for (int cnt = 0; cnt < actionTypes[i].getFailure().getAction().size(); cnt ++)
					{	
						actions[cnt] = (ActionType)(actionTypes[i].getFailure().getAction().get(cnt));
					}

					// Recurses with pattern null, so the nested actions attach to actionFailure
					// and not to a pattern. Nesting depth follows the document.
					setActions(actions, null, actionFailure);

					// set failure  information
					m_action.setActionFailure(actionFailure);

				}	// end of ation failure

				// A pattern parent takes precedence over a failure parent. With both null, the
				// action is built and then dropped.
				if (pattern != null)
				{
					// add action in parent pattern
					pattern.addAction(m_action);
				}
				else if (failure != null)
				{
					// add action in parent failure
					failure.addAction(m_action);
				}

			}
		}
	}


	/**
	 * Call pattern information from pattern xml and set in pattern object
	 * 
	 * @param patternDef pattern java object content all pattern elements  and attribute defined with value for one pattern
	 * @return IPattern object
	 * @throws PatternException, ActionException
	 */	
	protected IPattern setPatterns(PatternType patternDef) throws PatternException, ActionException
	{
		IFailure failure = null;
		// Reused one-element array: each action is passed to setActions alone, which keeps pattern
		// actions in document order.
		ActionType[] actionType = new ActionType[1];
		PatternType[] patternType = new PatternType[1];
		ValidationPattern pattern = null;

		if(patternDef != null)
		{
			// A null patternDef returns null, and loadPattern adds that null to m_patterns as-is.
			pattern = new ValidationPattern();

			// call pattern name
			if (patternDef.getName() != null)
			{
				pattern.setPatternName(patternDef.getName().toString());
			}

			// call pattern type
			pattern.setPatternMethod(((patternDef.getMethod()).toString()));

			// call pattern id
			if (patternDef.getId() != null)
			{
				pattern.setID(patternDef.getId().toString());
			}

			// call pattern process override
			if (patternDef.isProcessOverrides())
			{
				// Only true is copied. false already matches the ValidationPattern default, so the
				// result is the same.
				pattern.setProcessOverride(patternDef.isProcessOverrides());
			}

			// call pattern value
			if (patternDef.getValue() != null)
			{
				pattern.setPatternValue((patternDef.getValue()).toString());
			}

			// call pattern  failure information
			if (patternDef.getFailure() != null)
			{
				// Pattern-level failure, built like an action failure: same severity mapping, and
				// its actions are attached to the failure through setActions.
				failure = new Failure();
				FailureSeverity severity = FailureSeverity.Error; 	// default serverity
				String sev = ((patternDef.getFailure()).getSeverity());

				// call pattern failure severity
	            if ("error".equals(sev))
	            {
	                severity = FailureSeverity.Error;
	            }
	            else if ("warning".equals(sev))
	            {
	                severity = FailureSeverity.Warning;
	            }
	            else if ("info".equals(sev))
	            {
	                severity = FailureSeverity.Info;
	            }
	            else if ("inconsistent".equals(sev))
	            {
	                severity = FailureSeverity.Inconsistent;
	            }

	            // call pattern
	            ((Failure)failure).setSeverity(severity);

                // call loop for failure actions
	            ActionType[] actions = new ActionTypeImpl[(patternDef.getFailure().getAction()).size()];
				for (int cnt = 0; cnt < patternDef.getFailure().getAction().size(); cnt ++)
				{	
					actions[cnt] = (ActionType)(patternDef.getFailure().getAction().get(cnt));
				}

				setActions(actions, null, failure);

				// set failure  information
				pattern.setFailure(failure);

			}	// end of pattern failure

			// call pattern  action or pattern information
			if (patternDef.getActionOrPattern() != null && patternDef.getActionOrPattern().size() > 0)
			{
				// A null or empty list leaves the pattern without actions.
				for (int k = 0; k < patternDef.getActionOrPattern().size(); k++)
				{
					// only actions are handled; nested patterns are skipped
					if (patternDef.getActionOrPattern().get(k) instanceof ActionType)
					{
						// Nested Pattern entries fall through the instanceof check and are skipped
						// silently.
						actionType[0] = (ActionType)(patternDef.getActionOrPattern().get(k));
						setActions(actionType, pattern, null);
					}
				}
			}
		} // end of pattern object

		return pattern;  // pattern object
	}



	/**
	 * Reads an encrypted file and returns its decrypted content as a stream
	 *
	 * @param fileUri path of the encrypted file
	 * @param encryptionKey key used for decryption
	 * @param encryptionAlgorithm algorithm identifier passed to the decryptor
	 * @param initializationVector initialization vector used for decryption
	 *
	 * @return stream with the decrypted content
	 * @throws PatternException if reading or decrypting fails
	 */
	public ByteArrayInputStream getStreamFromEncryptedFile(String fileUri, String encryptionKey, int encryptionAlgorithm, String initializationVector) throws PatternException
	{
		int algorithm = encryptionAlgorithm; 		

		byte[] IV = ( byte[] )null;
		byte[] cipherText = ( byte[] )null;
		byte[] key = ( byte[] )null;

		FileInputStream fileStream = null;
		ByteArrayOutputStream output = null;
		ByteArrayInputStream input = null;

		try
		{
			Decryptor decryptor = new Decryptor( algorithm );
			// String.getBytes with US-ASCII replaces each non-ASCII character with '?', so key and
			// IV must be ASCII to reach the decryptor unchanged.
			key = encryptionKey.getBytes( "US-ASCII" );
			IV = initializationVector.getBytes( "US-ASCII" );
			decryptor.setIV( IV );

			fileStream = new FileInputStream( fileUri ) ;
			cipherText = new byte[fileStream.available()];
			fileStream.read( cipherText, 0, fileStream.available() );

			byte [] plainText = new byte[fileStream.available()];
			plainText = (decryptor.decrypt( cipherText, key )).toByteArray();

			output = new ByteArrayOutputStream();
			OutputStreamWriter writer = new OutputStreamWriter( output, "UTF-8" );

			// Decrypted bytes are read as US-ASCII and rewritten as UTF-8. ASCII content passes
			// through byte for byte; other bytes become replacement characters.
			writer.write( new String( plainText, "US-ASCII" ) );
			writer.flush();

			// toByteArray returns a copy, so closing output below leaves input intact.
			input = new ByteArrayInputStream( output.toByteArray() );
		}

		catch ( Exception e )
		{
			// Every failure, whether a missing file, an unknown algorithm or a bad key, becomes
			// the same PatternException. The original cause is not attached.
			throw new PatternException("memo://caldatro.com/Xbrl#SystemException"); 
		}

		finally
		{
			try
			{
				if (output != null)
				{
					output.close();
				}
			}

			catch ( IOException ioe )
			{
				ioe.printStackTrace();
			}
		}
		return input;
	}

	/**
	 * Will provide implementation to load the patterns object model surface the object structure in Abstract clas
	 * 
	 * @param fileUri input uri to XML file, memory buffer, etc.
	 * @throws PatternException 
	 */
	public void loadPattern(String fileUri) throws PatternException
	{
		IPattern childPattern = null;
		// Any failure here (unmarshal, cast, missing name or method) is printed and reported to the
		// caller as a PatternException, and m_patterns keeps whatever was
		// added before the failure.
		try
		{
			//call unmarshall
			m_patternSet = (PatternSet)XMLUtils.getObjectFromXml(fileUri, "caldatro.xbrl.validation.pattern.src");
			//set pattern set name (in abstract class)
			this.setPatternSetName((m_patternSet.getName()).toString());

			// call child pattern
			for (int i = 0; i < m_patternSet.getPattern().size(); i++)
			{
				// Patterns are converted in list order, so getPatternList returns them in document
				// order.
				childPattern = this.setPatterns((PatternType)m_patternSet.getPattern().get(i));

				//add pattern in array object list
				m_patterns.add(childPattern);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PatternException("memo://caldatro.com/Xbrl#SystemException", new Object[]{fileUri + ": " + e});
		}
	}

	/**
	 * Not supported; always returns null.
	 */
	public caldatro.xbrl.common.pattern.src.PatternSet getPatternSet() {
		return null;
	}

	/* (non-Javadoc)
	 * @see caldatro.xbrl.common.pattern.src.AbstractPatternSet#getPatternList()
	 */
	@Override
	public Iterator getPatternList()
	{
		// m_patterns starts non-null, so null is returned only if a subclass clears the field.
		if (m_patterns == null)
		{
			return null;
		}
		else
		{
			return m_patterns.iterator();
		}
	}
}
