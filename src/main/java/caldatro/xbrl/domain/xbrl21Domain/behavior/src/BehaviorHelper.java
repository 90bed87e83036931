package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;

public class BehaviorHelper
	implements Serializable
{
	/**
	 * This method is used by class specific S-Equal code to determine if two sets of
	 * Xsd elements (which are the rule for a particular classification property) are
	 * S-Equal.
	 */
	public static boolean qNameContentElementSetsEqual(Iterator set1, Iterator set2)
	{
		boolean s_equal = false;
		//Assume failure until proven otherwise.
		int							i = 0;
		// Both iterators must be rewindable, because they are counted here and read again after
		// resetIterator.
		int							count1 = Utility.getEnumerationCount(set1);
		int							count2 = Utility.getEnumerationCount(set2);

		// Sets of different sizes are never equal. With equal sizes, the one-to-one matching below
		// ignores order, so {a,b,a} equals {a,a,b}.
		if(count1 == count2)
		{
			boolean matchCandidate;
			//Create an arraylist equal to the count for finding each element in set1 rapidly and
			//mark them to remove.
			ArrayList set2List = new ArrayList(count2);
			Utility.resetIterator(set2);

			while(set2.hasNext() == true)
			{
				set2List.add(set2.next());
			}

			boolean					failedToMatch = false;
			Utility.resetIterator(set1);
			//Go over all content elements in set1 and look for corresponding elements in set2.
			//These elements store data in attributes (the Xsd QName that contains namespace,
			// localpart and prefix).
			while(set1.hasNext() == true)
			{
				IXbrlDomain el1 = (IXbrlDomain) set1.next();
				// Index 0 is the namespace and 1 is the local name. Prefixes are not compared, so
				// p:x and q:x in the same namespace match.
				String[] el1Parts = Utility.getContentNamespaceAndLocalPart(el1);
				boolean foundMatch = false;

				for(i = 0; i < set2List.size(); i++)
				{
					IXbrlDomain	el2 = (IXbrlDomain) set2List.get(i);
					String[] el2Parts = Utility.getContentNamespaceAndLocalPart(el2);

					//Namespace must match, but there are four cases
					//case 1: namespace values are equal
					//case 2: namespace value is null for el1 and not null for el2 - fail
					//case 3: namespace value not null for el1 and null for el2 - fail
					//case 4: namespace value for both is null so there is match
					matchCandidate = (el1Parts[0] == null && el2Parts[0] == null) ||
							((el1Parts[0] != null && el2Parts[0] != null) &&
							 (el1Parts[0].equals(el2Parts[0])));

					if(matchCandidate == true)
					{
						//Local name must match, four cases again as with namespace
						matchCandidate = (el1Parts[1] == null && el2Parts[1] == null) ||
							((el1Parts[1] != null && el2Parts[1] != null) &&
							 (el1Parts[1].equals(el2Parts[1])));

						if(matchCandidate == true)
						{
							//Both namespace and local name match
							foundMatch = true;
							//Remove the element value as searching for it.
							set2List.remove(i);
							break;
						}
					}
				}

				if(foundMatch == false)
				{
					//If we find an element in set1 that has no corresponding element in set2
					//the sets are not Xbrl_S_Equal
					failedToMatch = true;
					break;
				}
			}

			if(failedToMatch == false)
			{
				s_equal = true;
			}
		}
		return s_equal;
	}
}
