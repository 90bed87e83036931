/*
 * Fills numbered placeholders such as {0} in a message template with the matching entries of a
 * particle array, then drops every '&' and turns '%20' into a space. The public method counts
 * opening braces with the private helper and picks one of three paths: no braces, braces with
 * particles, or braces without particles. The class has no fields, so calls share no state.
 */
package caldatro.xbrl.common.formatter.src;

import java.io.Serializable;

import caldatro.xbrl.common.utility.src.CommonUtilities;

public abstract class AbstractFormatter implements IFormatter, Serializable
{
	public String getSubstitutedString(String unSubstitutedString,
			Object[] particles) throws FormatterException
	{
		if(unSubstitutedString == null)
		{
			String memoUri = "memo://caldatro.com/Xbrl#SystemException";
			throw new FormatterException(memoUri);
		}
	
		String substitutedString = "";
		StringBuffer sb = new StringBuffer();
		
		Object[] newParticles = null;
		
		// Every '{' counts, not matched pairs, so "a{0}{1}" gives 2 and a lone '{' also counts.
		int numberOfPairBraces = getNumberOfPairBraces(unSubstitutedString);
		
		if(numberOfPairBraces == 0)
		{
			substitutedString = unSubstitutedString;
			if(particles != null)
			{
				// With no placeholders the particles are appended after the template, separated by
				// commas: "Total" with {"x","y"} gives "Totalx,y".
				sb.append(substitutedString);
				for(int i = 0; i< particles.length; i++)
				{
					sb.append(particles[i]);
					if(i< particles.length-1)
						sb.append(",");
				}
				
				// The joined string is returned without the '&' and '%20' clean-up
				return sb.toString();
			}
			
			return 	CommonUtilities.replace(CommonUtilities.replace(substitutedString,"&","")
						,"%20"," ");
		}
		
		if(particles !=null)
		{
			try
			{
				sb = sb.append(unSubstitutedString);
				// Only indices below both counts are replaced: "Hello {0} and {1}" with the single
				// particle "a" gives "Hello a and {1}".
				int len  = Math.min(numberOfPairBraces, particles.length);
				for(int u =0; u<len ; u++)
				{
					String toBeReplaced = "{"+Integer.toString(u)+"}";
					String replaceWith = particles[u].toString();
					unSubstitutedString = 
						CommonUtilities.replace(unSubstitutedString,toBeReplaced,replaceWith);
				}
			}
			catch(java.lang.NumberFormatException nfe)
			{
				String[] arrArgGetName = {nfe.getMessage().toString()};
			}
			catch(Exception ex)
			{
				// A failing particle leaves the string partially substituted
			}
			finally
			{
				// Runs even when a particle throws, so whatever substitution finished is still
				// cleaned and returned.
				substitutedString = unSubstitutedString;	
			}

			return 
				CommonUtilities.replace(CommonUtilities.replace(substitutedString,"&","")
				,"%20"," ");
		}

		// Without particles the string is returned untouched
		return unSubstitutedString;
	}
	
	final private int getNumberOfPairBraces (String unSubstitutedString)
	{
		int start = 0, at=0, end = unSubstitutedString.length(), len =0, numberOfPairBraces =0;
		// Each search moves start one past the brace it found, and the loop ends when indexOf
		// finds no further '{'.
		while (start <= end && (at > -1) )
		{
			len = end - start; 
			at = unSubstitutedString.indexOf("{", start);
			if(at == -1)
				break;
			numberOfPairBraces ++;
			start  = at+1;
		}
		
		return numberOfPairBraces;
	}

}
