package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.IValidationPatternLoader;
import caldatro.xbrl.validation.src.ValidationPatternLoader;

/// <summary>
///DTSPath command line processor
/// </summary>
///
public class DTSPathEvalEngine implements ISimpleProgressNotify, IPublisher
{
	private HashMap m_functions;
	private HashMap m_vars = new HashMap();
	private IDTS m_dts;
	private OutputStreamWriter m_recorder;
	private HashMap m_template;
	private boolean m_disableOutput;
	private boolean m_topView;
	protected void handleExpand(String command) throws Exception {
		String args[] = extractParameters(command);
		if (args.length != 1) {
			write(new StringBuilder("Invalid args: ").append(command).toString());
			write("");
			return;
		}

		String var = args[0];
		// First we see if this is a var with a string value
		// Otherwise we treat it as is...
		m_disableOutput = true;
		Object o = getVariable(var);
		m_disableOutput = false;
		if(o != null && o instanceof String) {
			var = (String)o;
		} else if(o != null && (!(o instanceof String))) {
			write("Invalid argument");
			write("");
			return;
		}
		// A direct template name is tried first. Otherwise every quoted template reference inside
		// the text is substituted, and the text is kept as-is where no template or variable
		// matches.
		String uri = (String)m_template.get(var);
		if(uri == null) {
			uri = replaceTemplates(var);
			if(uri == null) {
				write("Unable to expand");
				write("");
				return;
			}
		}

		write(new StringBuilder("Expanded: ").append(uri).toString());
		write("");
		setVariable(uri);
	}

	protected void handleIndex(String var, int index) throws Exception {
		Object o = getVariable(var.toLowerCase());
		if(o == null) {
			write(new StringBuilder("Unknown var: ").append(var).toString());
			write("");
			return;
		}
		if(!(o instanceof Iterator) && !(o instanceof IDTSResultSet)) {
			write("var must be of type Iterator");
			write("");
			return;
		}
		Iterator itr = o instanceof IDTSResultSet ? ((IDTSResultSet)o).getEnumerator() : (Iterator)o;

		// Indices are zero-based. An empty result gives a count of 0, so every index is rejected.
		if(index < 0 || index > countResults(itr)-1) {
			write("Index is out of range");
			return;
		}

		Object foundObject = null;
		int cnt = 0;
		// countResults has just walked this iterator for the range check, so it is reset before
		// the indexed walk.
		Utility.resetIterator(itr);
		while (itr.hasNext()) {
			o = itr.next();
			if(cnt != index) {
				cnt++;
				continue;
			}
			// Entries from map-backed iterators yield their value, not the key/value pair.
			if (o instanceof Map.Entry) {
				Map.Entry de = (Map.Entry)o;
				foundObject = de.getValue();
			} else {
				foundObject = o;
			}
			break;
		}


		print(foundObject);
		setVariable(foundObject);
	}

	protected void handleLength(String command) throws Exception {
		int cnt = 0;
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid arg", new String[] {command});
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		// Only a plain Iterator is counted. A result set stored by union, intersect or subtract is
		// rejected here.
		if(o instanceof Iterator) {
			cnt = countResults((Iterator)o);
			write(new StringBuilder("Item Count = ").append(cnt).toString());
			write("");
			setVariable(new Integer(cnt));
		} else {
			write("input must be an Iterator");
			write("");
		}
	}

	protected void handleParse(String command) throws Exception {

		String query = "";
		// A leading slash marks a literal query. Any other argument names a variable that must
		// hold the query string. If it does not, an empty query is parsed.
		if (command.startsWith("/")) {
			query = command;
		} else {
			String var = command;
			Object o = getVariable(var);
			if(o != null && o instanceof String) {
				query = (String)o;
			}
		}
		IValidationPatternLoader loader = new ValidationPatternLoader();

		// The function resolvers are shared with the loader, so handleClear also empties what it
		// resolves against.
		loader.setResolvers(m_functions);
		loader.parse(query);
	}

	protected void handleWhos() {
		Iterator vars = m_vars.entrySet().iterator();
		while(vars.hasNext())
		{
			Map.Entry entry = (Map.Entry)vars.next();
			String key = (String)entry.getKey();
			Object val = entry.getValue();
			// Iterators are listed with their item count. Every other value is listed with its
			// class name and a count of 1.
			if(val instanceof Iterator) {

				write(new StringBuilder(String.valueOf(key)).append("\tIterator\t").append(countResults((Iterator)val)).toString());
			} else {
				write(new StringBuilder(String.valueOf(key)).append("\t").append(val.getClass().getName()).append("\t1").toString());
			}
		}
		write("");
	}

	protected String replaceVariables(String command) throws Exception {
		// Variable references are written as ${name}: letters, digits and dots. The name sits
		// between offsets 2 and 3 from each end of the match.
		return replaceVariables(command, m_vars, "\\$\\{[a-zA-Z0-9\\.]+\\}", false, 2, 3);
	}

	protected String replaceTemplates(String command) throws Exception {
		// Template references are written as 'name' with the same characters. Only the single
		// quotes are stripped.
		return replaceVariables(command, m_template, "'[a-zA-Z0-9\\.]+'", true, 1, 2);
	}

	protected String replaceVariables(String command, HashMap table, String matchExpression,
			boolean quoted, int nameStart, int nameEnd) throws Exception {
		StringBuffer result = new StringBuffer(command);
		Pattern pattern = Pattern.compile(matchExpression);
		Matcher matcher = pattern.matcher(result.toString());
		boolean sameTable = m_vars == table;
		while(matcher.find()) {
			String match = matcher.group();
			// Strips the delimiters from the match and lowercases the name. The end index works
			// out to match.length() - nameEnd + nameStart. For "${Abc}" with 2 and 3 that is
			// substring(2, 5), giving "abc". For "'Abc'" with 1 and 2 that is substring(1, 4),
			// also giving "abc".
			String key = match.substring(nameStart, nameStart + match.length()-nameStart-(nameEnd-nameStart)).toLowerCase();
			String value = (String)table.get(key);

			// Only look the value up as a variable when the table is not the variable table itself
			if(value == null && !sameTable) {
				m_disableOutput = true;
				value = (String)getVariable(match);
				m_disableOutput = false;
				if(value == null) {
					continue;
				}
			}

			// Template values are wrapped back in single quotes so that the substituted text keeps
			// the quoting of the token it replaced.
			if(quoted) {
				value = new StringBuilder("'").append(value).append("'").toString();
			}
			result.replace(matcher.start(), matcher.end(), value);

			// When you have replaced the text, you have to redo the matcher due to the fact that
			// the underlying text has changed
			matcher = pattern.matcher(result.toString());
		}

		return result.toString();
	}

	protected void handleStopRecord() {
		if (m_recorder != null) {
			try {
				m_recorder.close();

			}
			catch (java.io.IOException e) {
			}
			m_recorder = null;
		}
		write("Closing record...");
		write("");
	}

	protected void handleRecord(String command) throws Exception {
		String[] args = extractParameters(command);
		String filename = "";
		if (args.length == 1) {
			filename = CommonUtilities.getFullPath(args[0]);
		}

		// With no single argument, recording goes to a default file in the working directory.
		if (filename.equals("")) {
			filename = "DTSPathEvalEngine.txt";
		}

		// Only one recording file is open at a time. The previous one is closed before the new one
		// is opened.
		if (m_recorder != null) {
			m_recorder.close();
		}
		try {
			File file = new File(filename);
			File directory = file.getParentFile();
			// Parent directories are created first so that a path into a new directory can still
			// be opened.
			if (directory != null) {
				directory.mkdirs();
			}
			m_recorder = new FileWriter(filename);
		}
		catch(IOException ioe) {
			ioe.printStackTrace();
		}
		write(new StringBuilder("Starting recording to ").append(filename).toString());
		write("");

		// The chosen file name is stored as the current result like any other command output.
		setVariable(filename);
	}

	protected void handleClear() {
		// Templates and the loaded DTS are kept. Only variables and function resolvers are
		// dropped.
		m_vars.clear();
		m_functions.clear();

	}

	protected void handleSubtract(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length != 2) {
			write("Invalid args");
			write("");
			return;
		}

		String var1 = args[0];
		Object o1 = getVariable(var1);
		if(o1 == null) {
			write("Invalid variable:", new String[] {var1});
			return;
		}

		String var2 = args[1];
		Object o2 = getVariable(var2);
		if(o2 == null) {
			write("Invalid variable:", new String[] {var2});
			return;
		}

		// Set operations need both operands to be DTS result sets. A null or other variable ends
		// the command after one message.
		if(!(o1 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var1).toString());
			write("");
			return;
		}

		if(!(o2 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var2).toString());
			write("");
			return;
		}

		IDTSResultSet dtsResultSet1 = (IDTSResultSet)o1;
		IDTSResultSet dtsResultSet2 = (IDTSResultSet)o2;
		// The result set is stored as the new current value, so its count and contents can be used
		// by later commands.
		IDTSResultSet subtractedSet = dtsResultSet1.subtract(dtsResultSet2);
		int count = subtractedSet.getCount();
		write(new StringBuilder("Subtract result count: ").append(count).toString());
		setVariable(subtractedSet);
		write("");

	}

	protected void handleIntersect(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length != 2) {
			write("Invalid args");
			write("");
			return;
		}

		String var1 = args[0];
		Object o1 = getVariable(var1);
		if(o1 == null) {
			write("Invalid variable:", new String[] {var1});
			return;
		}

		String var2 = args[1];
		Object o2 = getVariable(var2);
		if(o2 == null) {
			write("Invalid variable:", new String[] {var2});
			return;
		}

		if(!(o1 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var1).toString());
			write("");
			return;
		}

		if(!(o2 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var2).toString());
			write("");
			return;
		}

		IDTSResultSet dtsResultSet1 = (IDTSResultSet)o1;
		IDTSResultSet dtsResultSet2 = (IDTSResultSet)o2;
		IDTSResultSet intersectedSet = dtsResultSet1.intersect(dtsResultSet2);
		int count = intersectedSet.getCount();
		write(new StringBuilder("Intersect result count: ").append(count).toString());
		setVariable(intersectedSet);
		write("");
	}

	protected void handleUnion(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length != 2) {
			write("Invalid args");
			write("");
			return;
		}

		String var1 = args[0];
		Object o1 = getVariable(var1);
		if(o1 == null) {
			write("Invalid variable:", new String[] {var1});
			return;
		}

		String var2 = args[1];
		Object o2 = getVariable(var2);
		if(o2 == null) {
			write("Invalid variable:", new String[] {var2});
			return;
		}

		if(!(o1 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var1).toString());
			write("");
			return;
		}

		if(!(o2 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var2).toString());
			write("");
			return;
		}

		IDTSResultSet dtsResultSet1 = (IDTSResultSet)o1;
		IDTSResultSet dtsResultSet2 = (IDTSResultSet)o2;
		IDTSResultSet unionedSet = dtsResultSet1.union(dtsResultSet2);
		int count = unionedSet.getCount();
		write(new StringBuilder("Union result count: ").append(count).toString());
		setVariable(unionedSet);
		write("");
	}

	protected void to(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("Invalid variable:", new String[] {var});
			write("");
			return;
		}
		// Only a relationship has a target. The target object is printed and becomes the current
		// value.
		if(o instanceof IRelationship) {
			IRelationship r = (IRelationship)o;
			IIndexable indexable = r.getTo();
			print(indexable);
			setVariable(indexable);
		} else {
			write("From only works on Relationship objects");
		}
		write("");

	}

	protected void from(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("Invalid variable:", new String[] {var});
			return;
		}
		if(o instanceof IRelationship) {
			IRelationship r = (IRelationship)o;
			IIndexable indexable = r.getFrom();
			print(indexable);
			setVariable(indexable);

		} else {
			write("From only works on Relationship objects");
		}
		write("");
	}

	protected void from_Of(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("Invalid variable:", new String[] {var});
			return;
		}

		if(o instanceof IIndexable) {
			Iterator itr = handleShowFromOfRelationships((IIndexable)o);
			// A single relationship is stored on its own, and any other count stores the iterator.
			if(Utility.getEnumerationCount(itr) == 1) {
				setVariable(itr.next());
			} else {
				setVariable(itr);
			}
		} else {
			write("Unknown datatype");
		}
		write("");
	}

	protected Iterator handleShowFromOfRelationships(IIndexable domainObject) throws CoreException
	{
		try
		{
			if (domainObject == null)
			{
				throw new Exception("Failed to show relationships");
			}

			if (m_dts == null)
			{
				throw new Exception("Failed to show relationships");
			}
		}
		catch (Exception e)
		{
		}
		String query = "/+'*'";

		DTSPath dtsPath = new DTSPath(query);

		// The current top-view setting applies to this query, so its results depend on that flag
		// at call time.
		dtsPath.setTopView(m_topView);

		//Return relationships that were found
		Iterator itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		while(itr.hasNext()) {
			IRelationship r = (IRelationship)itr.next();
			print(r);
		}
		return itr;
	}

	protected void to_Of(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			return;
		}

		if(o instanceof IIndexable) {
			Iterator itr = handleShowToOfRelationships((IIndexable)o);
			// getEnumerationCount walks the iterator. The query is run again so that next()
			// returns the single relationship.
			if(Utility.getEnumerationCount(itr) == 1) {
				itr = handleShowToOfRelationships((IIndexable)o);
				setVariable(itr.next());
			} else {
				setVariable(itr);
			}
		} else {
			write("Unknown datatype");
		}
		write("");
	}

	protected Iterator handleShowToOfRelationships(IIndexable domainObject) throws CoreException
	{
		try
		{
			if (domainObject == null)
			{
				throw new Exception("Failed to show relationships");
			}

			if (m_dts == null)
			{
				throw new Exception("Failed to show relationships");
			}
		}
		catch (Exception e)
		{
		}

		String query = "/-'*'";

		DTSPath dtsPath = new DTSPath(query);

		dtsPath.setTopView(m_topView);

		//Return relationships that were found
		Iterator itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		while(itr.hasNext()) {
			IRelationship r = (IRelationship)itr.next();
			print(r);
		}

		// The print loop above used up the first iterator, so the query is run a second time to
		// return one that can still be read.
		itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		return itr;
	}

	protected void handleXml(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 1) {
			String var = args[0];
			Object o = getVariable(var);
			var = "";
			if(o != null) {
				if (o instanceof IXbrlDomain) {
					IXbrlDomain domainObject = (IXbrlDomain)o;
					write(domainObject.toXml());
				}
				else {
					write(new StringBuilder("Variable is not an IValuedDomain:").append(var).toString());
					write("");
				}
			} else {
				write(new StringBuilder("Invalid variable:").append(var).toString());
				write("");
			}

		} else {
			write("Invalid args");
			write("");
		}
	}

	protected void handleProperties(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("");
			return;
		}

		// The indexable and domain checks are independent. An object that is both prints its index
		// set and then its domain properties.
		if(o instanceof IIndexable) {
			IIndexable indexable = (IIndexable)o;
			write("");
			write("IndexSet: ");
			String[] indexSet = indexable.getIndexSet();
			for(int isIdx = 0; isIdx < indexSet.length; isIdx++) {
				write(new StringBuilder("    ").append(isIdx).append("> ").append(indexSet[isIdx]).toString());
			}

			if(o instanceof IDTSNode) {
				IDTSNode node = (IDTSNode)o;
				write(new StringBuilder("Logical URI=").append(node.getPrimaryLocationHandle().getLogicalUri()).toString());
				write(new StringBuilder("Physical URI=").append(node.getPrimaryLocationHandle().getPhysicalUri()).toString());
			}
		}

		if(o instanceof IXbrlDomain) {
			IXbrlDomain domainObject = (IXbrlDomain)o;

			String classificationUri = domainObject.getClassificationUri();
			write(new StringBuilder("Classification Uri: ").append(classificationUri).toString());

			String fullname = domainObject.getFullName();
			write(new StringBuilder("Fullname: ").append(fullname).toString());

			String localName = domainObject.getLocalName();
			write(new StringBuilder("LocalName: ").append(localName).toString());

			String name = domainObject.getName();
			write(new StringBuilder("Name: ").append(name).toString());

			String namespaceUri = domainObject.getNamespaceUri();
			write(new StringBuilder("Namespace Uri: ").append(namespaceUri).toString());

			String phyiscalUri = domainObject.getPhysicalUri();
			write(new StringBuilder("Physical Uri: ").append(phyiscalUri).toString());


			String prefix = domainObject.getPrefix();
			write(new StringBuilder("Prefix: ").append(prefix).toString());

			String targetNamespace = domainObject.getTargetNamespace();
			write(new StringBuilder("Target Namespace: ").append(targetNamespace).toString());

			String xmlID = domainObject.getXmlId();
			write(new StringBuilder("Xml ID: ").append(xmlID).toString());

			if(o instanceof IRelationship) {
				IRelationship r = (IRelationship)o;
				write(new StringBuilder("ClassificationUri: ").append(r.getClassificationUri()).toString());
				write(new StringBuilder("Rel from: ").append(r.getFrom().toString()).toString());
				if(r.getFrom() instanceof IXbrlDomain) {
					write(new StringBuilder("Rel from value: ").append(((IXbrlDomain)r.getFrom()).getValue()).toString());
				}
				write(new StringBuilder("Rel to: ").append(r.getTo().toString()).toString());
				if(r.getTo() instanceof IXbrlDomain) {
					write(new StringBuilder("Rel to value: ").append(((IXbrlDomain)r.getTo()).getValue()).toString());

				}
			} else if(o instanceof IXbrlContext) {
				IXbrlContext context = (IXbrlContext)o;
				IDTSResultSet dimensions = context.getDimensions();
				if(dimensions != null) {
					write("Dimensions:");
					Iterator dimensionsEnum = dimensions.getEnumerator();
					Utility.resetIterator(dimensionsEnum);
					while(dimensionsEnum.hasNext())
					{
						// Each dimension is printed with the member the context holds for it, by
						// full name.
						IXbrlDomain dim = (IXbrlDomain)dimensionsEnum.next();
						IXbrlDomain member = context.getDimensionValue(dim);
						write(CommonUtilities.formatString("    {0}={1}", new Object[] { dim.getFullName(), member.getFullName() }));
					}
				}
			}
		}
		else {
			// If not an xbrl object, just print it
			print(o.getClass().getName());
		}
		write("");
	}

}
