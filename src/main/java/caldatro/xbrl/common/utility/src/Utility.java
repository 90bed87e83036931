package caldatro.xbrl.common.utility.src;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

import caldatro.xbrl.common.encryption.src.Decryptor;
import caldatro.xbrl.common.encryption.src.Encryptor;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.pattern.src.IPattern;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * Static helpers. The statistics fields below are static, so every caller in the process shares
 * them.
 */
public class Utility implements Serializable {

	/**
	 * Shallow copy: the new map holds the same key and value objects.
	 */
	public static HashMap duplicateDictionary(HashMap dictionary) {
		HashMap newDictionary = new HashMap(dictionary.size());
		for (Iterator enumDict = dictionary.entrySet().iterator(); enumDict.hasNext();) {
			Map.Entry de = (Map.Entry) enumDict.next();
			newDictionary.put(de.getKey(), de.getValue());
		}

		return newDictionary;
	}

	public static String[] tokenize(String input) {

		// Trimming first means no leading empty token. Runs of whitespace count as one separator,
		// e.g. "a  b" gives ["a","b"]. Empty or all-blank input gives a single empty token.
		input = input.trim();

		ArrayList tokens = new ArrayList();
		String token = "";

		boolean readingToken = true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);

			// if we're reading a token, and we encounter whitespace
			if (Character.isWhitespace(c) && readingToken) {
				// mark that we're no longer reading a token
				readingToken = false;

				// add this token to the tokens list and reset the token
				tokens.add(token);
				token = "";
			}
			// otherwise, if this is whitespace and we're not currently reading a token
			else if (Character.isWhitespace(c) && !readingToken) {
				// skip the repeated whitespace
			}
			// other, if this isn't whitespace, and we're not currently reading a token
			else if (!Character.isWhitespace(c) && !readingToken) {
				// make the note that we are reading a token
				readingToken = true;

				// add the char to the token
				token += c;
			}
			// otherwise, we must be reading a token, and this isn't whitespace
			// so just add the char to the existing token string
			else {
				// add the char to the existing token string
				token += c;
			}
		}

		// add the last token to the tokens list
		tokens.add(token);

		String[] ret = new String[tokens.size()];
		tokens.toArray(ret);
		return ret;
	}

	/**
	 * A null list is replaced by a new one, so callers must use the returned list.
	 */
	public static ArrayList addToArrayList(ArrayList thisList, Object newItem) {
		if (thisList == null)
			thisList = new ArrayList();
		thisList.add(newItem);
		return thisList;
	}

	/**
	 * Linear search by quick id. Returns the first match, or null if there is none. A resettable
	 * enumerator is rewound first, and it is left positioned after the match.
	 */
	public static IXbrlDomain findInSet(IDTSResultSet set, long someId) {

		IXbrlDomain cur;
		Iterator setEnum = set.getEnumerator();
		resetIterator(setEnum);
		while (setEnum.hasNext()) {
			cur = (IXbrlDomain) setEnum.next();
			if (cur.getQuickId() == someId)
				return cur;
		}
		return null;
	}

	public static boolean isNilFact(IXbrlDomain fact) throws CoreException {
		// Only the exact text "true" counts as nil. A missing attribute or any other value gives
		// false.
		String test = fact.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
		if (test == null)
			return false;
		else
			return test.equals("true");
	}

	public static void logPatternInvoked(String patternName, TimeSpan patternTime) {
		s_patternInvocationCount++;
	}

	/**
	 * Resets every counter and the memory peaks, and restarts the clock in s_start.
	 */
	public static void clearPatternInvokedLog() {
		s_patternsInvoked.clear();
		clearMemoryUsage();
		s_xpathEvaluateCount = 0;
		s_xpathEvaluateCost = 0;
		s_xpathEvaluateSubCount = 0;
		s_xpathEvaluateSubCost = 0;
		s_patternInvocationCount = 0;

		s_start = new Date();
	}

	private static int s_patternInvocationCount = 0;
	private static int s_xpathEvaluateCount = 0;
	private static int s_xpathEvaluateCost = 0;
	private final static int s_xpathEvaluateSubCountCeiling = 1000;
	private static int s_xpathEvaluateSubCount = 0;
	private static int s_xpathEvaluateSubCost = 0;
	private static Date s_start = null;

	public static void logXPathEvaluation(TimeSpan cost) {
		s_xpathEvaluateCount++;
		s_xpathEvaluateCost += cost.totalMilliseconds;
		// The sub-window grows until the sub-count reaches 1001. The call after that resets both
		// sub-fields to zero and does not add its own cost.
		if (s_xpathEvaluateSubCount <= s_xpathEvaluateSubCountCeiling) {
			s_xpathEvaluateSubCount++;
			s_xpathEvaluateSubCost += cost.totalMilliseconds;
		} else {
			s_xpathEvaluateSubCount = 0;
			s_xpathEvaluateSubCost = 0;
		}
	}

	public static HashMap s_patternsInvoked = new HashMap();

	public static void logPatternInvocation(IPattern thisPattern) {
	}


	public static ArrayList s_memoryUsage = new ArrayList();
	public static int s_peakWorkingSet = 0;
	public static int s_peakVirtualMem = 0;

	public static void logMemoryUsage(String description) {
	}

	public static void clearMemoryUsage() {
		s_peakWorkingSet = 0;
		s_peakVirtualMem = 0;
	}


	public static String decrypt(String input, String encryptionKey, String initializationVector) {
		byte[] cipherText = null;
		byte[] key = null;
		byte[] IV = null;

		try {
			// Key and IV are taken as the US-ASCII bytes of the given strings.
			key = encryptionKey.getBytes("US-ASCII");
			IV = initializationVector.getBytes("US-ASCII");
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String ret = null;
		try {
			Decryptor dec = new Decryptor(4);
			dec.setIV(IV);
			byte[] plainText = null;
			// The cipher text comes as one char per byte, the form encrypt returns.
			cipherText = input.getBytes("ISO-8859-1");
			plainText = dec.decrypt(cipherText, key).toByteArray();
			ret = new String(plainText, "US-ASCII");
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		return ret;

	}


	public static String encrypt(String input, String encryptionKey, String initializationVector) {
		byte[] plainText = null;
		byte[] key = null;
		byte[] IV = null;

		try {
			key = encryptionKey.getBytes("US-ASCII");
			IV = initializationVector.getBytes("US-ASCII");
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String ret = null;
		try {
			Encryptor enc = new Encryptor(4);
			enc.setIV(IV);
			// Read in the entire plain text message.
			byte[] cypherText = null;
			plainText = input.getBytes("US-ASCII");
			cypherText = enc.encrypt(plainText, key);
			ret = new String(cypherText, "ISO-8859-1");
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		return ret;
	}

	//catenate
	public static ArrayList mergeArrayLists(ArrayList al1, ArrayList al2) {
		// Builds a new list with al1's elements first, then al2's. Neither input is changed.
		ArrayList result = new ArrayList();
		result.addAll(al1);
		result.addAll(al2);
		return result;
	}

	//intersection
	public static ArrayList unionArrayLists(ArrayList al1, ArrayList al2) {
		Object test;
		ArrayList result;

		// Returns null, never an empty list, when either input is null or nothing is shared.
		if (al1 == null || al2 == null)
			return null;
		//find shortest list, put it in al1
		if (al1.size() > al2.size()) {
			ArrayList temp = al1;
			al1 = al2;
			al2 = temp;
		}

		//test each member to see if it's in the other array
		result = null;
		// Only the shorter list is walked, so order and repeats follow it. For example, [1,2,2]
		// with [2,3,4,5] gives [2,2].
		for (int idx = 0; idx < al1.size(); idx++) {
			test = al1.get(idx);
			if (al2.contains(test)) {
				if (result == null)
					result = new ArrayList();
				result.add(test);
			}
		}

		return result;
	}

	/**
	 * Both iterators are drained and left exhausted.
	 */
	public static Iterator mergeEnumerators(Iterator al1, Iterator al2) {
		ArrayList result = new ArrayList();
		while (al1.hasNext())
			result.add(al1.next());
		while (al2.hasNext())
			result.add(al2.next());
		return result.iterator();
	}

	public static Iterator mergeArrayWithEnumerator(Iterator it1, ArrayList al2) {
		ArrayList result = new ArrayList();
		// Either argument may be null and then adds nothing.
		if (it1 != null)
			while (it1.hasNext()) {
				result.add(it1.next());
			}
		if (al2 != null)
			for (int i = 0; i < al2.size(); i++) {
				result.add(al2.get(i));
			}
		return result.iterator();
	}
	

	public static ArrayList mergeEnumerators(ArrayList al1, Iterator al2) {
		ArrayList result = new ArrayList();
		result.addAll(al1);
		while (al2.hasNext())
			result.add(al2.next());
		return result;
	}

	public static String formatDuration(TimeSpan duration) {
		// Starts at the largest non-zero unit and lists every smaller one. A zero duration gives
		// "".
		String ret = "";
		if (duration.Days != 0)
			ret = duration.Days + " days, " + duration.Hours + " hours," + duration.Minutes + " minutes " + duration.Seconds + " seconds " + duration.Milliseconds + " milliseconds ";
		else if (duration.Hours != 0)
			ret = duration.Hours + " hours, " + duration.Minutes + " minutes " + duration.Seconds + " seconds " + duration.Milliseconds + " milliseconds ";
		else if (duration.Minutes != 0)
			ret = duration.Minutes + " minutes " + duration.Seconds + " seconds " + duration.Milliseconds + " milliseconds ";
		else if (duration.Seconds != 0)
			ret = duration.Seconds + " seconds " + duration.Milliseconds + " milliseconds ";
		else if (duration.Milliseconds != 0)
			ret = duration.Milliseconds + " milliseconds ";
		return ret;
	}


	public static double formatTime(TimeSpan duration) {
		// Total seconds. For example, 1 h 2 min 3 s 500 ms gives 3723.5.
		double secs = 0.0;
		if (duration.Days != 0)
			secs += (duration.Days * 86400.0);
		if (duration.Hours != 0)
			secs += (duration.Hours * 3600);
		if (duration.Minutes != 0)
			secs += (duration.Minutes * 60);
		if (duration.Milliseconds != 0)
			secs += duration.Milliseconds * .001;
		if (duration.Seconds != 0)
			secs += duration.Seconds;
		return secs;
	}

	public static String formatBytesInKB(long bytes) {
		// Integer division by 1000 truncates, so 999 bytes shows as "0 KB".
		bytes /= 1000;
		String ret = Long.toString(bytes);
		int n = 0;
		int cnt = ret.length() - 1;
		// A comma goes before every third digit counted from the right. For example, 1234567 bytes
		// gives "1,234 KB". When the digit count is a multiple of three, the comma lands at index
		// 0 and is removed below.
		for (int i = cnt; i >= 0; i--) {
			if (n == 2) {
				StringBuffer sb = new StringBuffer(ret);
				sb.insert(i, ",");
				ret = sb.toString();
				i--;
				n = 0;
			}
			n++;
		}
		if (ret.charAt(0) == ',')
			ret = ret.substring(1);
		ret += " KB";

		return ret;
	}

	public static String flattenArray(Object[] input, String token) {
		String flattenedArray;
		// Null gives "". A single element is returned without a separator. An empty separator
		// means "," for two or more elements.
		if (input == null)
			return "";
		else if (input.length == 1)
			return input[0].toString();
		else
			if (token.equals(""))
				token = ",";

		flattenedArray = "";
		for (int i = 0; i < input.length; i++) {
			flattenedArray += input[i].toString();
			if (i < input.length - 1)
				flattenedArray += token;
		}

		return flattenedArray;
	}

	public static void displayMemo(IMemo memo, StringWriter stream) {
		// Any memo kind not listed is reported as "Error".
		String severity = "Error";
		if (memo instanceof FlyweightErrorMemo) {
			severity = "Error";
		} else if (memo instanceof FlyweightWarningMemo) {
			severity = "Warning";
		} else if (memo instanceof FlyweightFatalErrorMemo) {
			severity = "Fatal Error";
		} else if (memo instanceof FlyweightInfoMemo) {
			severity = "Info";
		} else if (memo instanceof FlyweightInconsistentMemo) {
			severity = "Inconsistent";
		}

		// Lines are ended with "\r\n" on every platform.
		stream.write(severity + ": " + memo.getMemoURI() + "\r\n");
		Object[] particles = memo.getParticles();
		if (particles != null) {
			for (int idx = 0; idx < particles.length; idx++) {
				stream.write("    Particle[" + idx + "] = " + particles[idx] + "\r\n");
			}
		}

		if (memo instanceof CoreException) {
			Exception ex = (CoreException) memo;
			// For system-exception memos, the wrapped inner exception is reported instead of the
			// wrapper. Nothing is printed if it is null.
			if (((CoreException) memo).getMemoURI().equals("memo://caldatro.com/Xbrl#SystemException"))
				ex = ((CoreException) ex).getInnerException();
			if (ex != null) {
				stream.write("Exception: " + ex.getMessage() + "\r\n");
				stream.write("Stack Trace: \r\n");
				StackTraceElement[] stackArr = ex.getStackTrace();
				for (int i = 0; i < stackArr.length; i++)
					stream.write(stackArr[i].toString() + "\r\n");
			}
		}
	}

	public static void displayMemo(IMemo memo, PrintStream stream) {
		String severity = "Error";
		if (memo instanceof FlyweightErrorMemo) {
			severity = "Error";
		} else if (memo instanceof FlyweightWarningMemo) {
			severity = "Warning";
		} else if (memo instanceof FlyweightFatalErrorMemo) {
			severity = "Fatal Error";
		} else if (memo instanceof FlyweightInfoMemo) {
			severity = "Info";
		} else if (memo instanceof FlyweightInconsistentMemo) {
			severity = "Inconsistent";
		}

		// println ends each line with the platform line separator, unlike the StringWriter
		// overload.
		stream.println(severity + " \t: \t" + memo.getMemoURI());
		Object[] particles = memo.getParticles();
		if (particles != null) {
			for (int idx = 0; idx < particles.length; idx++) {
				stream.println("Particle[" + idx + "]=\t" + particles[idx]);
			}
		}

		if (memo instanceof CoreException) {
			Exception ex = (CoreException) memo;
			if (((CoreException) memo).getMemoURI().equals("memo://caldatro.com/Xbrl#SystemException"))
				ex = ((CoreException) ex).getInnerException();
			if (ex != null) {
				stream.println("Exception Message\t:\t" + ex.getMessage());
				StackTraceElement[] stackArr = ex.getStackTrace();
				for (int i = 0; i < stackArr.length; i++) {
					if (i == 0)
						stream.println("Stack Trace\t:\t");
					stream.println(stackArr[i]);
				}

				return;
			}
		}
	}

	/// <summary>
	///   Compares two collections of objects in order to determine if they are equal.
	///   The order of the objects inside the collections does not matter.
	///   Each object in one collection has to be in the other collection,
	///   and vice versa. Both collections have to be of the same size.
	/// </summary>
	/// <param name = "set1"> The first set to be compared with the second set. </param>
	/// <param name = "set2"> The second set to be compared with the first set. </param>
	/// <returns> True, if the both sets are equal, false otherwise. </returns>
	/// <example> A = { 4, 7, 3, 1 } is equal to B = { 3, 7, 4, 1 } </example>
	public static boolean compareValuedDomainObjectEnumerators(Iterator set1, Iterator set2) throws CoreException {
		IXbrlDomain domainObject;
		IXbrlDomain compareDomainObject;
		int count;
		int compareCount;
		String key;
		String compareKey;

		// The count pass walks each iterator. Only a ResetableIterator can be rewound afterwards,
		// so both are first copied into resettable ones, which the pairing loop below walks again.
		set1 = duplicateEnumerator(set1);
		set2 = duplicateEnumerator(set2);
		int countSet1 = getEnumerationCount(set1);
		int countSet2 = getEnumerationCount(set2);

		//determine if iterator sizes are even worth looking at
		if (countSet1 != countSet2)
			return false;

		// Equality is by getValue() text, counted as a multiset. For example, {"a","a","b"} and
		// {"a","b","b"} have the same size but different counts, so they compare false.
		HashMap foundSet1 = new HashMap();
		HashMap foundSet2 = new HashMap();

		resetIterator(set1);
		resetIterator(set2);

		//first populate foundSet and foundSet2 with count of recurrences of each domain
		while (set1.hasNext() && set2.hasNext()) {
			domainObject = (IXbrlDomain) set1.next();
			compareDomainObject = (IXbrlDomain) set2.next();

			//determine if set1 key already holds another recurrence of the current domain
			key = domainObject.getValue();
			compareKey = compareDomainObject.getValue();
			if (!foundSet1.containsKey(key))
				foundSet1.put(domainObject.getValue(), new Integer(1));
			else {
				count = (Integer) foundSet1.get(key);
				count++;
				foundSet1.put(key, new Integer(count));
			}

			//determine if set2 key already holds another recurrence of the current domain
			if (!foundSet2.containsKey(compareKey))
				foundSet2.put(compareDomainObject.getValue(), new Integer(1));
			else {
				count = (Integer) foundSet2.get(compareKey);
				count++;
				foundSet2.put(compareKey, new Integer(count));
			}
		}

		//determine if total recurrences are even worth comparing
		if (foundSet1.size() != foundSet2.size())
			return false;

		//compare for equality
		String[] keys = new String[foundSet1.size()];
		Set tmpSet = foundSet1.keySet();
		keys = (String[]) tmpSet.toArray(new String[tmpSet.size()]);

		for (int i = 0; i < keys.length; i++) {
			key = keys[i];
			if (!foundSet2.containsKey(key))
				return false;

			count = (Integer) foundSet1.get(key);
			compareCount = (Integer) foundSet2.get(key);
			// count and compareCount are int, so != compares the numbers. If they were Integer
			// objects, it would compare references.
			if (count != compareCount)
				return false;

			foundSet2.remove(key);
		}

		if (foundSet2.size() > 0)
			return false;

		return true;
	}

	public static Iterator duplicateEnumerator(Iterator inputSet) {
		ArrayList array = new ArrayList();

		// Copies the elements into a new list. A resettable input is rewound before and after. Any
		// other input is consumed.
		resetIterator(inputSet);
		while (inputSet.hasNext()) {
			array.add(inputSet.next());
		}

		resetIterator(inputSet);

		return ResetableIterator.getIterator(array);
	}
	
	/**
	 * Shallow copy: the new list holds the same element objects.
	 */
	public static ArrayList duplicateArrayList(ArrayList inputArray) {
		ArrayList array = new ArrayList();

		Iterator inputSet = inputArray.iterator();
		while (inputSet.hasNext()) {
			array.add(inputSet.next());
		}

		return array;
	}

	/**
	 * A null result set counts as empty.
	 */
	public static boolean isEmptyResultSet(IDTSResultSet resultSet) {
		boolean empty = true;
		if (resultSet != null)
			empty = isEmptyEnumerator(resultSet.getEnumerator());
		return empty;
	}

	public static boolean isEmptyEnumerator(Iterator i) {
		if (i == null)
			return true;

		boolean isEmpty = true;
		// Rewinding before and after makes the test start from the first element and leaves the
		// position unchanged. hasNext does not advance a non-resettable iterator.
		resetIterator(i);
		if (i.hasNext())
			isEmpty = false;
		resetIterator(i);
		return isEmpty;
	}

	public static String[] propertySplit(String pair) {
		// Exactly one colon is required. Because split drops trailing empty strings, "a:" and
		// "a:b:c" both give null, while ":b" gives ["", "b"].
		String args[] = pair.split(":");
		if (args == null || args.length != 2) {
			try {
				throw new CoreException("Invalid format");
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		else {
			return args;
		}
		return null;
	}

	public static String uriEncode(String input, char delim) {
		char c;
		String retValue = "";

		for (int i = 0; i < input.length(); i++) {
			c = input.charAt(i);
			if (c == delim) {
				// Each delimiter becomes its lower-case hex code with no '%'. For example,
				// delimiter '/' turns "a/b" into "a2fb".
				retValue += Integer.toHexString(c);
			} else {
				retValue += c;
			}
		}

		return retValue;
	}

	public static int getEnumerationCount(Iterator i) {
		if (i == null)
			return 0;

		// A ResetableIterator is counted from its collection without moving it. Other iterators
		// are walked, and a non-resettable one is left exhausted.
		if (i instanceof ResetableIterator) {
			return ((ResetableIterator) i).getCollection().size();
		} else {
			int n = 0;

			resetIterator(i);

			while (i.hasNext()) {
				n++;
				i.next();
			}

			resetIterator(i);

			return n;
		}
	}

	public static int getEnumerationCount(NodeIterator i) {
		if (i == null)
			return 0;
		else {
			int n = 0;

			// The NodeIterator is rewound before counting and again afterwards, so callers keep
			// the start position.
			resetIterator(i);

			while (i.nextNode() != null) {
				n++;
			}

			resetIterator(i);

			return n;
		}
	}
	public static int getResultSetCount(IDTSResultSet resultSet) {
		int count = 0;
		if (resultSet != null)
			count = getEnumerationCount(resultSet.getEnumerator());

		return count;
	}

	/**
	 * previousNode returns null at the start, so this loop stops there.
	 */
	public static void resetIterator(NodeIterator it) {
		while (it.previousNode() != null);
	}
	/// <summary>
	/// Resets the iterator if it is a ResetableIterator.
	/// </summary>
	/// <param name="it">The enumerator.</param> 
	/// <returns>Whether the iterator could be reset.</returns>
	public static boolean resetIterator(Iterator it) {
		if (it instanceof ResetableIterator) {
			((ResetableIterator) it).reset();
			return true;
		}
		return false;
	}

	/**
	 * Builds n tabs. Zero or a negative n gives "".
	 */
	public static String makeIndentStr(int n) {
		String strText = "";
		for (int i = 0; i < n; i++)
			strText += "\t";
		return strText;
	}


	/**
	 * Frames are joined with no separator, and the exception message is not included.
	 */
	public static String getStackTrace(java.lang.Exception e) {
		String ret = "";
		StackTraceElement[] stack = e.getStackTrace();
		for (int i = 0; i < stack.length; i++)
			ret += stack[i].toString();
		return ret;
	}

	public static Object[] createObjectArray(ArrayList arr, int n) {
		String strText = "";
		// n must be at least arr.size(). Extra slots stay null, e.g. size 2 with n 4 gives [a, b,
		// null, null].
		Object[] ret = new Object[n];
		for (int i = 0; i < arr.size(); i++)
			ret[i] = arr.get(i);
		return ret;
	}
	
	/// <summary>
	/// Splits a line into the elements starting at matches of the separator.
	/// </summary>
	/// <param name="str">The input string.</param>
	/// <param name="separator">The separator.</param>
	/// <returns></returns>
	public static ArrayList getElementList(String str, String separator) {
	    ArrayList elementList = new ArrayList();
		
		Pattern p = Pattern.compile(separator);
		Matcher m = p.matcher(str.subSequence(0, str.length()));
		if (m.find()) {
			int start = m.start();
			while (m.find()) {
				elementList.add(str.substring(start, m.start()));
				start = m.start();
			}
			elementList.add(str.substring(start, str.length()));
		}
		return elementList;
		
	}

	public static String formatXml(Node node) {
		String formattedXml = null;
		
		try {
			// A non-Element node prints a message and returns null. An IOException also returns
			// null, with no message.
			if (!(node instanceof Element))
				throw new Exception();
			Element element = (Element)node;

			// The namespaces added here are removed from the serialized text using the returned
			// map, so this call must come before serialize.
			HashMap modifiedElements = CommonUtilities.addScopedNamespacesToElements(element);
			
			StringWriter writer = new StringWriter();

			// Output has no XML declaration, uses a two-space indent and ends lines with "\r\n".
			OutputFormat format = new OutputFormat();
			format.setOmitXMLDeclaration(true);
			format.setIndenting(true);
			format.setIndent(2);
			format.setLineSeparator("\r\n");

			XMLSerializer serializer = new XMLSerializer();
			serializer.setOutputCharStream(writer);
			serializer.setOutputFormat(format);
			
			serializer.serialize(element);
			formattedXml = writer.toString();
			writer.close();

			formattedXml = CommonUtilities.removeScopedNamespacesFromElements(formattedXml, modifiedElements);
		}
		catch(IOException e) {
		}
		catch(Exception e) {
			System.out.println("Utility.formatXml received a Node which was NOT an Element!  Might need to handle this...");
			System.out.println("\tType: " + node.getClass().toString());
			e.printStackTrace();
		}
		
		return formattedXml;
	}

	/// <summary>
	/// Decodes a URL-encoded URI using UTF-8.
	/// Not to be confused with decoding a file path!
	/// </summary>
	/// <param name="uri">the URI to decode.</param>
	/// <returns>the decoded URI.</returns>
	public static String decodeUri(String uri) throws UnsupportedEncodingException {
		// URLDecoder also turns '+' into a space.
		return URLDecoder.decode(uri, "UTF-8");
	}

	public static String encodeUri(String unenc) throws UnsupportedEncodingException {
		if (unenc == null)
			return null;

		// Letters, digits and URI punctuation are kept; everything else is encoded as UTF-8
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < unenc.length(); i++) {
			char c = unenc.charAt(i);
			if (((c >= 'a') && (c <= 'z')) ||
				((c >= 'A') && (c <= 'Z')) ||
				((c >= '0') && (c <= '9')) ||
				("[/\\:.?&=-_!~*'()]".indexOf(c) >= 0)) {
				result.append(c);
			} else {
				String c_s = Character.toString(c);
				// URLEncoder writes a space as "+" and other characters as UTF-8 percent escapes,
				// e.g. "é" becomes "%C3%A9".
				result.append(URLEncoder.encode(c_s, "UTF-8"));
			}
		}
		return result.toString();
	}
	
	/// <summary>
	/// Gets the file part of a path (including the file extension), excluding the containing directory path.
	/// eg. Takes "c:\dir\subdir\filename.ext" and returns "filename.ext".
	/// </summary>
	/// <param name="fullPath">full path</param>
	public static String fileNamePart(String fullPath) {
		if (fullPath != null) {
			File file = new File(fullPath);
			return file.getName();
		}

		return null;
	}

	/// <summary>
	/// Gets the file name part of a path without its extension.
	/// </summary>
	/// <param name="fullPath"> full file path</param>
	public static String fileNameWithoutExtension(String fullPath) {
		if (fullPath == null)
			return null;

		String namePart = fileNamePart(fullPath);

		// i > 0 keeps a name that starts with its only dot, such as ".profile", whole. "b.tar.gz"
		// gives "b.tar".
		int i = namePart.lastIndexOf('.');
		if (i > 0)
			return namePart.substring(0, i);

		return namePart;
	}

	/// <summary>
	/// Gets the directory part of a path (optionally including the final directory separator), excluding the file name.
	/// </summary>
	/// <param name="fullPath"> full file path</param>
	public static String fileDirectoryPart(String fullPath, boolean includeDirectorySeparator) {
		if (fullPath != null) {
			File file = new File(fullPath);
			// A path with no directory gives null, and no separator is added. The separator added
			// is the platform one.
			fullPath = file.getParent();
			if (fullPath != null && includeDirectorySeparator) {
				fullPath += File.separator;
			}
		}

		return fullPath;
	}



	public static int firstDirectoryChar(String fullPath) {
		if (isUriFile(fullPath))
			return fullPath.indexOf("://") + 3;

		if (fullPath.length() > 1 && fullPath.charAt(1) == ':')
			return 2;

		return 0;
	}

	public static int numRootDirSeparators(String fullPath, int firstDirectoryChar) {
		char c;
		int numDirRootSepchars;

		numDirRootSepchars = 0;
		// Counts the run of '/' or '\' starting at the given index. For example, "//server/share"
		// from 0 gives 2.
		for (int i = firstDirectoryChar; i < fullPath.length(); i++) {
			c = fullPath.charAt(i);
			if (c == '/' || c == '\\')
				numDirRootSepchars++;
			else
				break;
		}

		return numDirRootSepchars;
	}


	static char dirSeparator(String fullPath) {

		if (isUriFile(fullPath))
			return '/';
		else
			return '/';
	}


	/// <summary>
	/// For file names, this returns the file's absolute path relative to the current active directory.
	/// Returns the full path for internet files or for any other opaque path that can't be converted to a file path.
	/// </summary>
	/// <param name="filePath">filePath</param>
	/// <returns>The file's absolute path.</returns>
	public static String fileFullPath(String filePath) {
		// http, https and ftp paths are returned unchanged. Other paths are resolved against the
		// working directory by File.
		if (filePath == null || isInternetFile(filePath))
			return filePath;

		String[] filePathProxy = new String[] { filePath };
		normalizeFilePath(filePathProxy);
		
		return new File(filePath).getAbsolutePath();
	}


	public static void normalizeFilePath(String[] filePathProxy) {
		// Parse the file to normalize embedded / and \ separators for file:// URIs
		String filePath = filePathProxy[0];
		if (filePath != null) {
			if (filePath.startsWith("file:///"))
				filePath = filePath.substring(8);
			else if (filePath.startsWith("stream:///"))
				filePath = filePath.substring(10); // no leading / needed
			if (!isUriFile(filePath))
				filePath = CommonUtilities.replace(filePath, "/", "\\");
			filePathProxy[0] = filePath;
		}
	}


	public static String normalizeFilePath(String filePath) {
		String normalizedFilePath = filePath;
		String[] normalizedFilePathProxy = new String[] {normalizedFilePath};
		normalizeFilePath(normalizedFilePathProxy);
		return normalizedFilePathProxy[0];
	}

	/// <summary>
	/// Constructs a relative path from a source path to a target path
	/// relative to a given directory. The new path points to the same
	/// location when called from that directory as would the source path
	/// if called from the current active directory.
	/// </summary>
	/// <param name="fullPath">The source path for which to construct a relative path.</param>
	/// <param name="relativeToPath">A path to the target directory against which to create
	/// a relative path for the source directory.</param>
	/// <param name="returnFullPath">Whether to return a full path or not
	/// if a relative path can't be constructed for the target directory.
	/// If false, just the file name part is returned.</param>
	/// <param name="hexEscapeAsUri">Whether to hex-escape spaces and non-ASCII
	/// characters in the result as if encoding a URI.</param>
	/// <returns> A string containing the relative path, or the same path if its
	/// top-level directory differs from the top-level directory
	/// of the target directory path.
	/// May contain .. or . or similar references if the source path
	/// can't be found in the same directory structure as the target path.</returns>

	public static String relativeFilePath(String fullPath, String relativeToPath, boolean returnFullPath, boolean hexEscapeAsUri) throws UnsupportedEncodingException {
		// A null or empty source path gives null, not an empty string.
		if (fullPath == null || fullPath.length() == 0)
			return null;

		String result = null;

		if (returnFullPath && (isInternetFile(fullPath) || isFileRooted(fullPath)))
			result = fullPath;
		else {
			// Special case for "stream:///*" file paths passed in.
			if (!fullPath.startsWith("stream:///") && relativeToPath != null &&
				relativeToPath.startsWith("stream:///")) {
				relativeToPath = relativeToPath.substring(10);
			}

			String subjectDirPart = Utility.fileDirectoryPart(fullPath, true);
			String relativeToDir = Utility.fileDirectoryPart(relativeToPath, true);
			
			if ((subjectDirPart == null || subjectDirPart.length() == 0) && (relativeToDir == null || relativeToDir.length() == 0) && !returnFullPath) {
				// Neither path has a directory part.  Leave the file path alone.
				result = fullPath;
			}
			else {
				// With no relative-to directory, the process working directory stands in for it,
				// ending in "/" so the prefix tests below still line up.
				if (relativeToDir == null || relativeToDir.length() == 0) {
					// Current working directory is the relative-to path.
					relativeToDir = System.getProperty("user.dir") + "/";
				}

				if (subjectDirPart == null || subjectDirPart.length() == 0) {
					result = returnFullPath ? relativeToDir + Utility.fileNamePart(fullPath) : Utility.fileNamePart(fullPath);
				}
				else {
					// Both subject and relative-to directory parts are non-empty here.

					String originalSubjectDirPart = subjectDirPart;

					boolean subjIsUriFile = Utility.isUriFile(subjectDirPart);
					boolean relToIsUriFile = Utility.isUriFile(relativeToDir);

					// Compare case-insensitively where the file system treats the lower-cased path as the same path.
					if (new File(subjectDirPart).equals(new File(subjectDirPart.toLowerCase()))) {
						subjectDirPart = subjectDirPart.toLowerCase();
					}

					if (new File(relativeToDir).equals(new File(relativeToDir.toLowerCase()))) {
						relativeToDir = relativeToDir.toLowerCase();
					}          

					// Backslashes become '/' so that the split below and the prefix tests see one
					// separator style. URI-style paths are left as they are.
					if (!subjIsUriFile)
						subjectDirPart = CommonUtilities.replace(subjectDirPart, "\\", "/");
					if (!relToIsUriFile)
						relativeToDir = CommonUtilities.replace(relativeToDir, "\\", "/");

					if (subjectDirPart.equals(relativeToDir) && !returnFullPath)
						result = Utility.fileNamePart(fullPath);

					else if (subjectDirPart.startsWith(relativeToDir) && !returnFullPath)
						result = fullPath.substring(relativeToDir.length());

					else {
						int subjFirstDirChar = Utility.firstDirectoryChar(subjectDirPart);
						int relToFirstDirChar = Utility.firstDirectoryChar(relativeToDir);
                  
						if (!hexEscapeAsUri && returnFullPath && relToIsUriFile) {
							hexEscapeAsUri = true;
						}

						int numRelToLeadingDirSepChars = Utility.numRootDirSeparators(relativeToDir, relToFirstDirChar);
						char dirSepChar = hexEscapeAsUri ? '/' : Utility.dirSeparator(subjectDirPart);
						char[] dirSplitChars = new char[] { '/' };

						// Splitting after the root keeps a leading empty entry when the path
						// starts with a separator, e.g. "/a/b/" gives ["", "a", "b"]. Both sides
						// carry it alike, so it counts as a common directory.
						String[] subjDirs = subjectDirPart.substring(subjFirstDirChar).trim().split("/");
						String[] relToDirs = relativeToDir.substring(relToFirstDirChar).trim().split("/");

						if (returnFullPath) {
							// Resolve the subject directory against the relative-to directory.
							int iSub = 0;
							int nRel = relToDirs.length;
							int i = 0;
							// each leading .. of the subject directory drops one trailing relative-to directory
							for (; i < subjDirs.length && nRel > 0 && subjDirs[i].equals(".."); nRel--, i++) {
								iSub++;
							}
							
							StringBuffer subjRel = new StringBuffer();
							subjRel.append(relativeToDir.substring(0, relToFirstDirChar));
							while (numRelToLeadingDirSepChars-- > 0)
								subjRel.append(dirSepChar);

							for (i = 0; i < nRel; i++)
								subjRel.append(relToDirs[i]).append(dirSepChar);

							for (i = iSub; i < subjDirs.length; i++)
								subjRel.append(subjDirs[i]).append(dirSepChar);

							subjRel.append(Utility.fileNamePart(fullPath));
							result = subjRel.toString();
						}
						else if (subjIsUriFile == relToIsUriFile && subjectDirPart.substring(0, subjFirstDirChar).equals(relativeToDir.substring(0, relToFirstDirChar))) {
							// Same kind of path with the same root: walk up from the relative-to
							// directory past the common directories, then down into the subject directory.
							int iSub = 0;
							// Example: subject "c:/a/b/c/" against "c:/a/x/" shares the leading ""
							// and "a", so the loop below adds one ".." for "x" and then "b/c/",
							// giving "../b/c/f.xsd".
							int iRel = 0;
							for (int i = 0; i < subjDirs.length && i < relToDirs.length && subjDirs[i].equals(relToDirs[i]); i++) {
								iSub++;
								iRel++;
							}

							StringBuffer subjRel = new StringBuffer();
							for (; iRel < relToDirs.length; iRel++) {
								// "." segments are skipped on both sides, so they add neither a
								// ".." nor a directory to the result.
								if (!relToDirs[iRel].equals("."))
									subjRel.append("..").append(dirSepChar);
							}

							for (; iSub < subjDirs.length; iSub++) {
								if (!subjDirs[iSub].equals("."))
									subjRel.append(subjDirs[iSub]).append(dirSepChar);
							}

							subjRel.append(Utility.fileNamePart(fullPath));
							result = subjRel.toString();
						}
						else {
							// Directory roots are different.  Keep the original path.
							result = originalSubjectDirPart + Utility.fileNamePart(fullPath);
						}
					}
				}
			}
		}
		if (hexEscapeAsUri) {
			if (result.startsWith("stream:///")) {
				return encodeUriFilePath(result.substring(10));
			}

			return encodeUriFilePath(result);
		}

		return result;
	}

	/// <summary>
	/// Wrapper for encoding a file path as a URI.
	/// </summary>
	/// <param name="filePath">The file path to be converted to a URI-like format</param>
	/// <returns>The file path as a URI-compliant path.</returns>

	public static String encodeUriFilePath(String filePath) throws UnsupportedEncodingException {
		if (filePath == null)
			return null;

		return encodeUri(Utility.dirSeparator(filePath) == '\\' ? filePath.replace('\\', '/') : filePath);
	}

	/// <summary>
	/// Checks whether a file path is an Internet-style file or not.
	/// </summary>
	/// <param name="fullPath">full file path</param>
	/// <returns>whether the file path is an Internet-style file or not</returns>
	public static boolean isInternetFile(String fullPath) {
		if (fullPath == null)
			return false;

		if (fullPath.startsWith("http://") || fullPath.startsWith("https://") || fullPath.startsWith("ftp://"))
			return true;

		return false;
	}

	/// <summary>
	/// Checks whether a file path is a URI-style file or not.
	/// = whether "://" appears at the beginning of the string
	/// </summary>
	/// <param name="fullPath">full file path</param>
	/// <returns>whether the file path is a URI-style file or not</returns>
	public static boolean isUriFile(String fullPath) {
		if (fullPath == null)
			return false;

		int schemeEnd = fullPath.indexOf("://");
		// "://" must start before index 12, so schemes up to 11 characters are recognised. A "://"
		// later in the string does not make the path URI-style.
		if (schemeEnd != -1 && schemeEnd < Math.min(fullPath.length(), 12))
			return true;

		return false;
	}

	public static boolean isFileRooted(String fullPath) {
		if (fullPath == null)
			return false;

		// URI-style paths always count as rooted. For other paths, File decides using the
		// platform's rules.
		if (isUriFile(fullPath))
			return true;

		return new File(fullPath).isAbsolute();
	}


	/// <summary>
	/// Get the namespace and local part
	/// </summary>
	/// <param name="domainObject">The domain object.</param>
	/// <returns>Array with namespace and local part.</returns>
	public static String[] getContentNamespaceAndLocalPart(IXbrlDomain domainObject) {
		String[] contentParts = new String[2];
		try {
			String doContent = domainObject.getValue();
			// "ns#local" is split at '#'. "p:local" resolves the prefix p. A bare name resolves
			// the null prefix. Any exception leaves null entries in the array.
			if (doContent.indexOf('#') != -1)
				contentParts = doContent.split("#");
			else if (doContent.indexOf(':') != -1) {
				String[] parts = doContent.split(":");
				contentParts[0] = domainObject.getNamespaceForPrefix(parts[0]);
				contentParts[1] = parts[1];
			}
			else {
				contentParts[0] = domainObject.getNamespaceForPrefix(null);
				contentParts[1] = doContent;
			}
		} catch (java.lang.Exception e) {
		}
		return contentParts;
	}


	/// <summary>
	/// Parses a string to return the corresponding boolean value.
	/// Only "true" (in any case) means true; any other value means false.
	/// </summary>
	/// <param name="s">the string to parse</param>
	/// <param name="defaultValue">the default value if 's' is null</param>
	/// <returns>boolean value represented by the string</returns>
	public static boolean parseBoolean(String str, boolean defaultValue) {
		boolean flag = defaultValue;
		if (str != null)
			flag = str.equalsIgnoreCase("true") ? true : false;
		return flag;
	}


	/// <summary>
	/// Parses a string to return the corresponding integer value.
	/// </summary>
	/// <param name="s">the string to parse</param>
	/// <param name="defaultValue">the default value if 's' is unparseable or null</param>
	/// <returns>integer value represented by the string</returns>
	public static int parseInt(String str, int defaultValue) {
		if (str == null)
			return defaultValue;

		int n = defaultValue;
		// Integer.parseInt does not trim, so " 5" falls back to the default.
		try {
			n = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return n;
	}

    /// <summary>
    /// Fixes up a uri mapping entry for the physical location of a resource.
    /// </summary>
    /// <param name="mapping">The uri catalog map entry</param>
    /// <returns>String: The mapping entry for the uri catalog.</returns>
    public static String fixUriMapping(String mapping) {
        String fixedMapping = mapping;
        String fileSeperator = System.getProperty("file.separator");
        // Look for the external resources directories
        if (!fixedMapping.startsWith("http") && !new File(fixedMapping).exists()) {
            fixedMapping = CommonUtilities.replace(fixedMapping, "resources" + fileSeperator + "compressedfiles" + fileSeperator + "public", "compressedfiles");
            fixedMapping = CommonUtilities.replace(fixedMapping, "resources" + fileSeperator + "compressedfiles" + fileSeperator + "Public", "compressedfiles");
            fixedMapping = CommonUtilities.replace(fixedMapping, "resources" + fileSeperator + "xbrlfiles" + fileSeperator + "public", "xbrlfiles");
            fixedMapping = CommonUtilities.replace(fixedMapping, "resources" + fileSeperator + "XbrlFiles" + fileSeperator + "Public", "XbrlFiles");
        }
        return fixedMapping;
    }

}
