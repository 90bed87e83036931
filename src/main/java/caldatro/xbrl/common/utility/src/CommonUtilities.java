package caldatro.xbrl.common.utility.src;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.xml.xerces.src.XercesValueObjectAdapter;

public class CommonUtilities {
    /**
     * Prints the line.
     *
     * @param format the format.
     */
    public static void printLine(String format) {
        System.out.println(formatString(format, new Object[0]));
    }

    /**
     * Prints the line.
     *
     * @param format the format.
     * @param params the params.
     */
    public static void printLine(String format, Object[] params) {
        System.out.println(formatString(format, params));
    }

    /**
     * Format string.
     *
     * @param format the format.
     * @param params the params.
     * @return the string.
     */
    public static String formatString(String format, Object[] params) {
        // Null parameters become empty strings rather than "null".
        String[] stringParams = new String[params.length];
        for (int param = 0; param < params.length; param++) {
            stringParams[param] = params[param] == null ? "" : params[param].
                    toString();
        }
        // Example: "{0} of {1}" with {"3","5"} gives "3 of 5". If format returns null, printLine
        // prints "null".
        return format(format, stringParams);
    }

    // convenient method that simulates java.text.MessageFormat
    /**
     * Format.
     *
     * @param template the template.
     * @param arguments the arguments.
     * @return the string.
     */
    public static String format(String template, String[] arguments) {
        // Counts every '{' in the template, matched or not. With fewer than arguments.length of
        // them, the result is null rather than a partial substitution.
        int numberOfPairBraces = getNumberOfPairBraces(template);
        if (numberOfPairBraces < arguments.length) {
            return null;
        }
        for (int i = 0; i < arguments.length; i++) {
            String toBeReplaced = new StringBuilder("{").append(i).append("}").
                    toString();
            template = replace(template, toBeReplaced, arguments[i]);
        }
        return template;
    }

    /**
     * Replace.
     *
     * @param string the string.
     * @param pattern the pattern.
     * @param newPattern the new pattern.
     * @return the string.
     */
    public static String replace(String string, String pattern,
                                 String newPattern) {
        try {
            StringBuffer stringBuffer = new StringBuffer(string);
            // Scans from the end backwards, so each replacement leaves the positions of earlier
            // matches unchanged.
            int index = string.length();
            int offset = pattern.length();
            while ((index = string.lastIndexOf(pattern, index - 1)) > -1) {
                stringBuffer.replace(index, index + offset, newPattern);
            }
            return stringBuffer.toString();
        }
        catch (StringIndexOutOfBoundsException e) {
            // pass
        }
        // If that exception is thrown, the input comes back unchanged.
        return string;
    }

    // help method: returns the number of { } pair in the string
    /**
     * Gets the number of pair braces.
     *
     * @param str the str.
     * @return the number of pair braces.
     */
    private static int getNumberOfPairBraces(String str) {
        int numberOfPairBraces = 0;
        int at = -1;
        for (int start = 0; start < str.length(); start = at + 1) {
            at = str.indexOf("{", start);
            if (at == -1) {
                break;
            }
            numberOfPairBraces++;
        }
        return numberOfPairBraces;
    }

    /**
     * Gets the date time now.
     *
     * @return the date time now.
     */
    public static String getDateTimeNow() {
        // 12-hour clock with no AM/PM marker, so 1 AM and 1 PM print the same.
        SimpleDateFormat dtnow = new SimpleDateFormat("hh:mm:ss");

        return dtnow.format(new Date());

    }

    /**
     * Gets the date time now.
     *
     * @param DateFormatString the date format string.
     * @return the date time now.
     */
    public static String getDateTimeNow(String DateFormatString) {
        SimpleDateFormat dtnow = new SimpleDateFormat(DateFormatString);

        return dtnow.format(new Date());

    }

    /**
     * Gets the long time string.
     *
     * @param dt the dt.
     * @return the long time string.
     */
    public static String getLongTimeString(Date dt) {
        SimpleDateFormat sdfLDate = new SimpleDateFormat();
        return sdfLDate.format(dt);

    }

    /**
     * Index of any.
     *
     * @param forTest the for test.
     * @param testChars the test chars.
     * @return the int.
     */
    public static int indexOfAny(String forTest, char[] testChars) {
        // Only matches past position 0 count, and 0 means none was found. testChars order decides,
        // not position: "a.b-c" with {'-','.'} gives 3.
        int retInt = 0;

        for (int u = 0; u < testChars.length; u++) {
            if (forTest.indexOf(testChars[u]) > 0) {
                retInt = forTest.indexOf(testChars[u]);
                break;
            }
        }
        return retInt;

    }

	/**
	 * A null argument is replaced by the current time. Both null gives a span of about zero.
	 */
	public static TimeSpan diffDates(Date end, Date start) {

		if (start == null && end == null) {
			// Both dates are nulls
			start = new Date();
			end = new Date();
		} else if (start == null) {
			start = new Date();
		} else if (end == null) {
			end = new Date();
		}

		return new TimeSpan(end.getTime() - start.getTime());
	}

	public static Date addTimeSpan(Date start, TimeSpan t) {

		if (start == null && t == null) {
			// Both arguments are nulls
			t = new TimeSpan(0L);
			start = new Date();
		} else if (start == null) {
			start = new Date();
		} else if (t == null) {
			t = new TimeSpan(0L);
		}
		// A null start means now, and a null span adds nothing.
		return new Date(start.getTime() + t.totalMilliseconds);
	}

	public static Date addTimeSpan(TimeSpan t1, TimeSpan t2) {

		if (t1 == null && t2 == null) {
			// Both time spans are nulls
			t1 = new TimeSpan(0L);
			t2 = new TimeSpan(0L);
		} else if (t1 == null) {
			t1 = new TimeSpan(0L);
		} else if (t2 == null) {
			t2 = new TimeSpan(0L);
		}
		// Both spans are treated as milliseconds since the epoch. Nulls count as zero.
		return new Date(t1.totalMilliseconds + t2.totalMilliseconds);
	}

	public static Date subtractTimeSpan(Date start, TimeSpan t) {

		if (start == null && t == null) {
			// Both arguments are nulls
			t = new TimeSpan(0L);
			start = new Date();
		} else if (start == null) {
			start = new Date();
		} else if (t == null) {
			t = new TimeSpan(0L);
		}
		return new Date(start.getTime() - t.totalMilliseconds);
	}

	/**
	 * Any failure is printed and the method returns without telling the caller.
	 */
	public static void copyFile(File src, File dest) {
		InputStream is = null;
		OutputStream os = null;
		byte[] buffer = null;
		int length = 0;

		try {
			is = new FileInputStream(src);
			os = new FileOutputStream(dest);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			closeQuietly(is);
			closeQuietly(os);
			return;
		}

		buffer = new byte[2048]; // 2K

		try {
			// read returns -1 at end of file, which ends the loop.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			closeQuietly(is);
			closeQuietly(os);
			return;
		}

		try {
			is.close();
			os.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		}

		return;
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	/**
	 * Normalises separators to the platform's own and cuts off the last segment: "a/b/c.xml" gives
	 * "a/b". A path with no separator makes substring throw, so the result is null.
	 */
	public static String getPhysicalPath(String path) {
		try {
			String strPathSeparator = System.getProperty("file.separator");
			if (strPathSeparator.equals("\\")) {
				path = path.replace('/', '\\');
				path = path.substring(0, path.lastIndexOf("\\"));
			} else if (strPathSeparator.equals("/")) {
				path = path.replace('\\', '/');
				path = path.substring(0, path.lastIndexOf("/"));
			}

			return path;

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Canonicalises only where the separator is '/'. On '\\' systems the separators are just
	 * swapped.
	 */
	public static String getFullPath(String path) {
		try {
			String strPathSeparator = System.getProperty("file.separator");
			if (strPathSeparator.equals("\\")) {
				path = path.replace('/', '\\');
			} else if (strPathSeparator.equals("/")) {
				path = path.replace('\\', '/');
				File f = new File(path);
				path = f.getCanonicalPath();
			}
			return path;

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Parses the attribute's toString, expected as name="value". The first attribute whose
	 * rendering starts with attribKey wins.
	 */
	public static String getAttrib(Node node, String attribKey) {
		if (!node.hasAttributes()) {
			return null;
		}

		NamedNodeMap nnm = node.getAttributes();
		String[] sa = null;

		for (int u = 0; u < nnm.getLength(); u++) {
			if (nnm.item(u).toString().startsWith(attribKey)) {
				sa = nnm.item(u).toString().split("=", 2);
				// Drops the first and last characters of the text after the first '=', which are the
				// quotes.
				return sa[1].trim().substring(1, sa[1].trim().length() - 1);
			}
		}

		return null;

	}

	/**
	 * relUri must be non-empty, since charAt(0) throws otherwise. Double backslashes in it become
	 * '/'. The result is null if the URI cannot be parsed.
	 */
	public static URI getConcatedUri(URI baseUri, String relUri) {

		URI uri = null;
		String uriString = baseUri.toString();

		// A rooted relUri keeps only the first two characters of the base: "c:/dir/" plus "/x.xsd"
		// gives "c:/x.xsd".
		if (relUri.charAt(0) == '/') {
			uriString = uriString.substring(0, 2);
		}

		uriString = uriString
				+ CommonUtilities.replace(relUri, "\\\\", "/").trim();

		try {
			uri = new URI(uriString);
		} catch (URISyntaxException urie) {
			urie.printStackTrace();
		}

		return uri;

	}

	public static String[] getSegments(URI uri) {

		// A second character of ':' means drive-letter form: the whole string is split and the
		// segments are returned as they are.
		if (uri.toString().charAt(1) == ':') {
			return uri.toString().split("/");
		}

		String[] temp = uri.getPath().split("/");

		// Every path segment, the last included, gets a trailing '/': path "/a/b" gives "/", "a/",
		// "b/".
		for (int i = 0; i < temp.length; i++) {
			temp[i] = temp[i] + "/";
		}

		return temp;

	}

	/**
	 * Format the number as bytes in the format
	 * 9999 bytes, or 9999 KB with " (9999 MB)" appended above one megabyte
	 * 
	 * @param bytes
	 *            The number of bytes
	 * @return The formatted string
	 */
	public static String formatMemory(long bytes) {

		StringBuffer memory = new StringBuffer();

		if (bytes < 1024) {
			memory.append(bytes + " bytes");
		} else {
			// Rounds to the nearest unit: 1536 bytes gives 2 KB, and 3000000 bytes gives "2930 KB
			// (3 MB)". Exactly 1048576 bytes shows no MB part.
			memory.append((bytes + 512L) / 1024L + " KB");
			if (bytes > 1048576L) {
				memory.append(" (" + (bytes + 524288L) / 1048576L + " MB)");
			}
		}

		return memory.toString();

	}

	public static String getStringforStackTrace(StackTraceElement[] ste) {
		String s = "";
		for (int i = 0; i < ste.length; i++) {
			// Each frame goes on its own line, indented by three tabs. The result ends with a
			// newline and two tabs.
			s += "\n" + "\t\t\t" + ste[i].toString();
		}
		return s + "\n" + "\t\t";

	}

	// Condition is : Single Line Variable = Value Pair

	public static String getEnvVariable(String strKey) {
		Runtime r = Runtime.getRuntime();
		Process p = null;
		// The shell is chosen from the OS name. Any name containing "nt" uses cmd.exe. Anything
		// else not matched runs "env".
		String OS = System.getProperty("os.name").toLowerCase();
		String command = "";
		if (OS.indexOf("windows 9") > -1) {
			command = "command.com /c set";
		} else if ((OS.indexOf("nt") > -1) || (OS.indexOf("windows 2000") > -1 || (OS.indexOf("windows xp") > -1))) {
			command = "cmd.exe /c set";
		} else {
			command = "env";
		}

		try {
			p = r.exec(command);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}

		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));

		StringBuffer sb = new StringBuffer("");
		String line = "";
		String[] strArray = null;

		try {
			while ((line = br.readLine()) != null) {
				// The key is compared case-sensitively. Only the text between the first and second
				// '=' is returned. The result is null when the key is absent or reading fails.
				strArray = line.split("=", -1);
				if (strArray[0].equals(strKey)) {
					return strArray[1];
				}
			}
		} catch (IOException ioe1) {
			ioe1.printStackTrace();
			return null;
		} finally {
			closeQuietly(br);
			p.destroy();
		}
		return null;

	}

    
public static void main(String[] args)
	{
		// Parses a fixed sample date and prints it back.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy, hh:mm");
		
		try 
		{
			Date dt = sdf.parse("14-Oct-2005, 14:59");
			long l = dt.getTime();
			System.out.println(new Date(l)); 
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
	}



	/**
	 * Add namespaces declared in scope (the combined set of namespaces 
	 * in all ancestors of the specified node)  This is necessary so 
	 * our XML fragements returned to the caller are accurate and correct.
	 * Missing namespace declarations cannot be reliably restored later 
	 * (when we need namespace bindings for prefixed values within the Node)
	 * because those same namespace bindings may not exist when our 
	 * XML fragment is examined by the caller.
	 * @param node the Node to examine
	 * @return a HashMap of Nodes with namespace declarations added
	 */
        public static  HashMap addScopedNamespacesToElements(Object node) {
            // Maps each element that got a declaration to the attribute name it got. Pass this
            // same map to removeScopedNamespacesFromElements to undo the change.
            HashMap modifiedElements = new HashMap();
            // Non-elements get an empty map, and nothing is changed.
            if (!(node instanceof Element)){
                return modifiedElements;
            }
            
            Element element = (Element)node;
            IValueObjectAdapter adapter = new XercesValueObjectAdapter();
            Document doc = element.getOwnerDocument();
            // The default namespace is the nearest "xmlns" attribute on the element or its
            // ancestors. It is null if there is none.
            Node defaultNSNode = (Node)adapter.getAttributeAncestorOrSelf(element, null, "xmlns");
            String defaultNS = (defaultNSNode != null) ? defaultNSNode.getNodeValue() : null;
            addScopedNamespacesToElements(element, element, doc, defaultNS, adapter, modifiedElements);
            return modifiedElements;
        }

        /**
         * Add in-scope namespace declarations to the specified node.
         * @param node The node to begin the search
         * @param topNode The node the search started from
         * @param document The document
         * @param defaultNS The XMLNS namespace used as the default namespace if applicable - may be null
         * @param adapter An adapter for a DOM object model
         * @param modifiedElements A HashMap of elements that already have namespace declarations added.  A HashMap entry for the specified node will be added if necessary
         */
        private static void addScopedNamespacesToElements(
                        Element node,
                        Element topNode,
                        Document document,
                        String defaultNS,
                        IValueObjectAdapter adapter,
                        HashMap modifiedElements) {
                // An element with no namespace URI is treated as having an empty one.
                String namespaceUri = node.getNamespaceURI();
                if (namespaceUri == null)
                	namespaceUri = "";
                String prefix = node.getPrefix();
                // Unprefixed elements use "xmlns" when they are in the default namespace or no
                // prefix can be found. Otherwise they use a prefix already bound to their
                // namespace.
                if (prefix == null || prefix.equals("")) {
                        if (namespaceUri.equals(defaultNS)) {
                                prefix = "xmlns";
                        } else {
                                // if node prefix is null or empty, find
                                // a preferred prefix
                                prefix = adapter.getPrefixForNamespace(node, namespaceUri);
                                if (prefix == null || prefix.equals("")) {
                                        // no prefix is defined for this namespace.  Use
                                        // default NS for this element
                                        prefix = "xmlns";
                                }
                        }
                }

                // check to see if there is a namespace declaration for this
                // node's prefix that is NOT defined here and not within the same
                // scope
                String declaredNamespaceUri = adapter.getNamespaceForPrefix(node, prefix);
                // Empty rather than null, so the equals checks below cannot throw.
                if (declaredNamespaceUri == null) 
                	declaredNamespaceUri = "";
                
                
                String attrName = null;

                HashMap elementNamespaces = adapter.getNamespaceDeclarations(node,false);

                // A declaration is needed only when the prefix does not resolve to the element's
                // namespace and the element does not declare that namespace itself.
                boolean addNamespaceDeclaration = 
                        (!declaredNamespaceUri.equals(namespaceUri)
                         &&!elementNamespaces.containsValue(namespaceUri));
                // Even when the prefix resolves, its declaration may sit above topNode. It would
                // then be lost from the serialized fragment.
                if (!addNamespaceDeclaration)
                {
                	//if there is a namespace declaration for this prefix anywhere in
                	//the ancestor chain of this node, make sure the declaration is on this
                	//node or a descendant of this node
                	Element elementForDeclaredNS=null;
                	if (prefix.equals("xmlns")){
                		elementForDeclaredNS = (Element)adapter.getElementAncestorOrSelfForAttribute(node,null,prefix);
                	}
                	else{
						elementForDeclaredNS = (Element) adapter
								.getElementAncestorOrSelfForAttribute(node,
										"http://www.w3.org/2000/xmlns/", prefix);
                	}
            		// No element declares this prefix at all, so the declaration goes here.
            		if (elementForDeclaredNS==null&&declaredNamespaceUri!=null) {
                		//undeclared namespace - add it here (out of scope)
                		addNamespaceDeclaration = true; //the namespace is not declared anywhere for this prefix
                	}
                	else if (elementForDeclaredNS!=null&&elementForDeclaredNS!=topNode)
                	{
                		//we have a namespace declaration elsewhere in the ancestor line
                		//check to make sure it is a descendant of the top node and not out
                		//of context
						addNamespaceDeclaration = adapter.IsDescendant(
								elementForDeclaredNS, topNode);
                	}
                }

                if (addNamespaceDeclaration) {
                        if (prefix.equals("xmlns")) {
                                attrName = "xmlns";
                                // The default declaration always uses defaultNS, not this
                                // element's own URI.
                                adapter.addNamespaceDeclaration(node, defaultNS, null);
                        } else {
                                adapter.addNamespaceDeclaration(node, namespaceUri, prefix);
                                // Recorded as namespace "#" local name, so removal can split on
                                // '#' and call removeAttributeNS.
                                attrName = new StringBuilder("http://www.w3.org/2000/xmlns/#").append(prefix).toString();
                        } 

                        modifiedElements.put(node, attrName);
                }

                // Depth-first over element children only, keeping the same topNode and map.
                Node childNode = node.getFirstChild();
                while (childNode != null) {
                        if(childNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                                Element element = (Element)childNode;
                                addScopedNamespacesToElements(element, topNode, document, defaultNS, adapter, modifiedElements);
                        }
                        childNode = childNode.getNextSibling();
                }
        }
        
        	/**
	 * This method removes the additional namespace declarations that
	 * were added during the addScopedNamespacesToElements method.
	 * This should always be called after a successful call to the addScopedNamespacesToElements
	 * @param xmlOutput  The resulting xml fragment from the last addScopedNamespacesToElements call
	 * @param modifiedElements  The set of elements, and the namespace declaration added
	 * @return the xml fragment with a space before each "/>" and its last character removed
	 */
         protected static String removeScopedNamespacesFromElements(String xmlOutput, HashMap modifiedElements)
	{
		String ret = xmlOutput;
		Iterator keys = modifiedElements.keySet().iterator();
		Element foundElement=null;
		while (keys.hasNext())
		{
			foundElement = (Element)keys.next();
			String fullName = (String)modifiedElements.get(foundElement);
			String[] parts = fullName.split("#");
			String prefix=null;
			String ns=null;
			if (parts.length==1){
				prefix = parts[0];
				// Entries without '#' are plain default "xmlns" attributes.
				foundElement.removeAttribute(prefix);
			}
			else{
				ns = parts[0];
				prefix = parts[1];
				foundElement.removeAttributeNS(ns, prefix);
			}
		}
		// The attributes are removed from the live DOM elements whatever the string holds. The
		// string itself is only reformatted.
		ret = replace(ret,"/>"," />");
		// The output must end with one extra character. An empty string makes substring throw.
		ret = ret.substring(0,ret.length()-1); //removes the last character
		return ret;
	}

}
