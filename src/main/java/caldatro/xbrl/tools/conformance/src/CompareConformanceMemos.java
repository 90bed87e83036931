/*
 * Compares two conformance output XML files, one given with -c and one with -j, variation by
 * variation, and writes their messages side by side into an HTML table followed by a summary
 * table. main first requires a configured core root and 1 to 3 arguments, then runs init twice:
 * once in help mode, which only looks for -?, and once for real. The real pass has checkInputFile
 * and getOpenOutput fill the static fields that retrieveAndCompareMemos later reads. Order
 * matters: getOpenOutput builds the output file name from conformanceType, which only a preceding
 * -c or -j sets; without one, string concatenation inserts the text null.
 */
package caldatro.xbrl.tools.conformance.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.XMLUtils;

public class CompareConformanceMemos {

	/**
	 * Used only in the messages main prints when the core root is missing.
	 */
	private static final String c_coreRootEnv = "COREROOT";
	/**
	 * Set by checkInputFile on each -c or -j, so the last such argument wins.
	 */
	protected BufferedReader 	m_input;		//command input
	protected PrintStream	 	m_output ;		//command output
	protected URI				m_uriBase;
	/**
	 * Holds the path of the most recent -c or -j argument, taken from index 3 onward.
	 */
	private static String path				= null;
	private static String conformanceType  	= null;
	/**
	 * Path from -c, read by retrieveAndCompareMemos as the first document (the Xion column); it
	 * stays null if no -c is given.
	 */
	private static String conformanceFile1	= null;
	/**
	 * Path from -j, read as the second document (the Core4-RC column).
	 */
	private static String conformanceFile2	= null;
	/**
	 * Set by getOpenOutput only when -p carries a path, and opened again by
	 * retrieveAndCompareMemos for writing the HTML.
	 */
	private static String memoComparisonFile = null;

	/*
	 * (Usage : CompareConformanceMemos [-c\j:path/of/file] -p:path/to/create/file)
	 * -c or -j =  Path to the conformance input (Xion/Core)
	 * -p = The path, where the final compared conformance file is to be generated
	 */
	public static void main(String[] args)  {
		// Any exception escaping initialization or comparison ends the run after printing its stack trace.
		try {
			// A null or empty core root stops the run before any argument is read; init also
			// depends on it to replace %COREROOT% in arguments.
			String coreRoot  = Configuration.getInstance().getCoreRoot();
			if (coreRoot == null || coreRoot.equals("")){
				System.out.println("The environment variable "+c_coreRootEnv+" is not defined.");
				System.out.println(c_coreRootEnv+" must point to the installation folder of Core.");
				System.out.println("");
				return;
		   }
			
			CompareConformanceMemos ccMemo = new CompareConformanceMemos();
    	/*
		 * Command Line Initialization
		 */
		if (args.length < 1 || args.length > 3) {
			ccMemo.commandLineHelp();
			return;
		}

		// The help pass returns false only after printing help for a -?, and then the process
		// exits with status 0.
		if (!ccMemo.init(args,true)) {
				System.exit(0);
		}
		boolean success = true;
		try {
			// The real pass opens the inputs and the output; a CommandLineException ends the run
			// after its message is printed.
			success = ccMemo.init(args,false);
		} catch (Exception ex){
			System.out.println(ex.getMessage());
			return ;
		}

		if (!success) {
			System.out.println("Failed Initialize Process");
			return ;
		}

		// Main Call to Comparison Method
		ccMemo.retrieveAndCompareMemos();
			 
		} catch (Exception cli) {
				cli.printStackTrace();
				return ;
		}
				
	}


	/**
	 * Print command line help to standard output.
	 *
	 */
	protected void commandLineHelp() {
		System.out.println();
		System.out.println("Command line options:");
		System.out.println("=====================");
		System.out.println("    -?\t\t\tPrint command line help to standard output");
		System.out.println("   -c:<path>\tInput file  (Xion \t\t: *.conformance.outj.xml)");
		System.out.println("   -j:<path>\tInput file  (Core4-RC\t: *.conformance.outc.xml)");
		System.out.println("   -p:<path>\tOutput file (Path Only)");
		System.out.println();
		
	}

	/**
	 * Initialize the CompareConformanceMemos class using command line
	 * arguments.
	 *
	 * @param args Command line arguments
	 * @param help - true  : Display only Help System
	 *               false : Do all Initialization
	 *
	 * @exception CommandLineException
	 */
	public boolean init(String[] args,boolean help)
	throws CommandLineException {
		// Nothing in the loop sets this to false, so only the -? branch in help mode returns
		// false.
		boolean success=true;

		String coreRoot  = Configuration.getInstance().getCoreRoot();
		System.out.println("args.length\t"+args.length);
		for (int k = 0; k < args.length; k++)
		{
			String argument = args[k];
			// Captures the argument before substitution so that exception messages show what the
			// user typed.
			String [] arrArgGetName  ={argument};
			argument =argument.replace("%COREROOT%", coreRoot);
			// An empty argument is rejected.
			if (argument.length() < 1) throw new CommandLineException(
					"memo://caldatro.com/Xbrl/Tools/Conformance#ZeroLengthCommandLineArgument",arrArgGetName);

			// Only arguments starting with '-' or '/' are options; any other argument is skipped
			// without error.
			if (argument.charAt(0) == '-' ||
					argument.charAt(0) == '/') 
			{
				// A bare "-" or "/" has no option letter and is rejected.
				if (argument.length() < 2) 		
					throw new CommandLineException(
							"memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument",arrArgGetName);

				if(!help){
					// Option letters other than c, j and p fall through the switch and are
					// ignored.
					switch (argument.charAt(1))
					{
					case 'c': 
					case 'j':
						m_input = checkInputFile(argument);
						break;
						
					case 'p':
						m_output = getOpenOutput(argument);
						break;
						
					}//end switch	
				}else{
					// In help mode the loop stops at the first -?, after printing help.
					if(argument.charAt(1)=='?'){
						commandLineHelp();
						return false;
					}
					
				}//end else 
				
			}//end first if

		} //end for




		return success;
	}//End Init


	public BufferedReader checkInputFile(String arg)
	throws CommandLineException {
		String [] arrArgGetName={arg};
		// Returned when the argument has no path or the file cannot be opened, so the caller
		// always receives a reader.
		BufferedReader br=new BufferedReader(new InputStreamReader(System.in));

		if (arg.length() == 2){return br;}
		else
		{
			// The third character must separate the letter from the path, as in "-c:file" or
			// "-c=file".
			if ( arg.charAt(2) != ':' && 
					arg.charAt(2) != '=' )	
				throw new CommandLineException(
						"memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument",arrArgGetName);
			// At least one path character must follow the separator.
			if (arg.length() < 4) 	
				throw new CommandLineException(
						"memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument",arrArgGetName);

			path=arg.substring(3);
			// The matching conformance file is set before the existence check, so it keeps the
			// path even when the file is missing.
			if(arg.charAt(1)=='c'){
				conformanceFile1=path;
			}
			if(arg.charAt(1)=='j'){
				conformanceFile2=path;
			}
			try{
				/*
				 * Generates File Name from the Input Path which to be used for Naming the Output.html File.
				 */
				if(new File(path).exists()){
					// The type is the file name after the last '/' or '\' up to its first '.' (the whole name
					// if it has no '.'). For
					// example, "../dir/abc.conformance.outj.xml" gives "abc". It is set only when the
					// file exists, and a later -c/-j overwrites it.
					String fileName = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
					conformanceType = fileName.indexOf('.') < 0 ? fileName : fileName.substring(0, fileName.indexOf('.'));
				}
				// A missing file only prints a message and falls back to standard input; the run
				// goes on, and retrieveAndCompareMemos later works from the stored path.
				return new BufferedReader(new FileReader(path));
			}catch(FileNotFoundException fnfe){
				System.out.println("File Not Found At "+path);
				return br;
			}
		}
	}

	public PrintStream getOpenOutput(String arg)throws CommandLineException {
		PrintStream output =null;
		String path =null;
		String [] arrArgGetName={arg};
		// "-p" with no path sends output to standard out and leaves memoComparisonFile unset.
		if (arg.length() == 2)
		{
			output = System.out;
		}
		else
		{
			if (arg.charAt(2) != ':' && 
					arg.charAt(2) != '=' )	
				throw new CommandLineException(
						"memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument",arrArgGetName);
			if (arg.length() < 4) 	
				throw new CommandLineException(
						"memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument");
			// The path is treated as a directory; for "-p:out" with type "abc", the file becomes
			// "out/memoComparison.abc.out.html".
			path=arg.substring(3);
			
			memoComparisonFile = path+"/memoComparison."+conformanceType+".out.html";
			try{
				// The false flag truncates any existing file instead of appending to it.
				output = new PrintStream(new FileOutputStream(memoComparisonFile,false));
				
			}catch(FileNotFoundException fnfe){
				fnfe.printStackTrace();
				throw new CommandLineException(
						"memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument",arrArgGetName);
			}
		}
		return output;
	}
	
	
	
	
	public boolean retrieveAndCompareMemos() {
		XMLUtils x = new XMLUtils();
		Configuration.getInstance().getCoreRoot();
		// Both documents must load; if either result is null, the method returns false before
		// anything is written.
		Document doc1=x.loadXMLFile(conformanceFile1);
		Document doc2=x.loadXMLFile(conformanceFile2);

		/*
		 * Some Pre-Liminary Checks.
		 */
		if (doc1==null || doc2==null){
			return false;
		}
		
		System.out.println("Analyzing "+conformanceFile1);
		System.out.println("");


		/*
		 * Retrieve Only the Output Part from the Entire Conformance File through XPATHAPIs.
		 */
		String xpath="",xpath4Memo="";
		NodeList nl1=null;
		NodeList nl2=null;
		NodeList nl1Memo=null;
		NodeList nl2Memo=null;

		// Relative expressions, so that they can be evaluated both against a whole document and
		// against a single output element in the loop.
		xpath =  	".//ubm:testcase/ubm:variation/ubm:output";
		xpath4Memo= ".//ubm:message";

		try {
			/*
			 * Take all variations
			 */
			nl1=XPathAPI.selectNodeList(doc1, "//ubm:testcase/ubm:variation");
			nl2=XPathAPI.selectNodeList(doc2, "//ubm:testcase/ubm:variation");
		} catch (TransformerException e1) {
			e1.printStackTrace();
		}

		try {
			/*
			 * Take the output NODEs and Also count of the Memo tags.
			 */
			nl1=XPathAPI.selectNodeList(doc1, xpath);
			nl1Memo=XPathAPI.selectNodeList(doc1, xpath4Memo);

			nl2=XPathAPI.selectNodeList(doc2, xpath);
			nl2Memo=XPathAPI.selectNodeList(doc2, xpath4Memo);

			// The "Variations" figures printed here are counts of output elements.
			System.out.println("Xion Variations\t    \t: "+nl1.getLength());
			System.out.println("Core4-RC Variations \t: "+nl2.getLength());
			System.out.println("");

			System.out.println("Total Memos in Xion \t: "+nl1Memo.getLength());
			System.out.println("Total Memos in Core4-RC : "+nl2Memo.getLength());
			System.out.println("");
			
		} catch (TransformerException e) {
			e.printStackTrace();
			return false;
		}

		
		/*
		 * START Generating html Out File 
		 */
		NodeList contents1,contents2;
		contents1=contents2=null;
		String text1,text2,status;
		text1=text2=status="";

		int messageNum=0;

		FileWriter writer=null;
		

		try {
			// Reopens the same file that getOpenOutput created, and writes the whole report
			// through this writer.
			writer=new FileWriter(memoComparisonFile);

		writer.write("<html>");writer.write("");
		writer.write("<head>\n");
		writer.write("<link title=\'Style\' type=\'text/css\' rel=\'stylesheet\' href=\'memoComparator.css\'/>");
		writer.write("<body bgColor=\'#ffffff\'>");
		writer.write("<table width=\'80%\' cellspacing=\'1\' cellpadding=\'2\' border=\'1\'>");
		writer.write("<tcaption><font color=\'#800000\' ><h4>Memo Comparison for "+conformanceType+".conformance.out [Xion and Core4-RC] </h></font></tcaption>");
		writer.write("<tr height=25 valign=\'center\' bgColor=\'#cccccc\'>");

		// The header takes two rows: the outer cells span both rows, and each side's three-column
		// group is split into status, number and description in the second row.
		writer.write("<th rowspan=\'2\' align=\'right\'>SrNo.</th><th rowspan=\'2\'>Variation Name</th><th colspan=\'3\'>Xion Memos </th>" +
				     "<th rowspan=\'2\'>Memo Comparison</th><th colspan=\'3\'>Core4-RC Memos</th>");
		writer.write("</tr>");

		writer.write("<tr valign=\'center\' bgColor=\'#cccccc\'>");
		writer.write("<th>Memo Status</th>");
		writer.write("<th>Memo Number</th>");
		writer.write("<th>Memo Description</th>");

		writer.write("<th>Memo Status</th>");
		writer.write("<th>Memo Number</th>");
		writer.write("<th>Memo Description</th>");
		writer.write("</tr>");

		}catch(IOException io){
			io.printStackTrace();
			return false;
		}

		/*
		 * Looping Over all the Variation NODEs
		 */
		String 	variation1		=  "";			String 	variation2		= 	"";
		String 	memoStatus1		=  "";			String 	memoStatus2		= 	"";
		String 	memo1			=  "";			String 	memo2			= 	"";
	
		String 	varClass		=  "";
		
		// A floor of 1 makes a variation with no messages still take one table row.
		int 	tMemo1                      = 	1;
		int     tMemo2						=   1;
		int		maxMemo						= 	1;
		int		unequalMemo					=   0;
		int		unequalMemoStatusCount		= 	0;
		int		variationsWithUnequalMemoCount = 0;
		int		failureInFile1 = 0;			int failureInFile2 = 0;
		int		undefinedInFile1 = 0;		int undefinedInFile2 = 0;
	
		boolean	errorFlag		= false;
		boolean isMemoSame		= false;
		
	
		try{
			ArrayList alMemo1 = new ArrayList();
			ArrayList alMemo2 = new ArrayList();
			
		// The files are paired by position; the loop runs over the first file's variations and
		// indexes the second file with the same index.
		for(int v=0;v<nl1.getLength();v++){
			// When the second file runs out first, the remaining variations are skipped, and the
			// flag adds a notice row at the end of the table.
			if(v==nl2.getLength()){ 
				 
				System.out.println("Core4-RC has less variation(s); Here it "+(nl1.getLength()-nl2.getLength())+" variation is missing");
				errorFlag = true;
				break;
			}
			
			// Fresh lists for each variation, so that index k in each list matches table row k.
			alMemo1 = alMemo2 = null;
			alMemo1 = new ArrayList();
			alMemo2 = new ArrayList();

			try{
				/*
				 * Take List of Memo from both the Files.
				 */
				contents1=XPathAPI.selectNodeList(nl1.item(v),xpath4Memo);
				// For example, 0 messages gives 1 row, 1 gives 1 row and 3 gives 3 rows.
				tMemo1 = contents1.getLength()<2 ? 1:contents1.getLength();

				if(v==85) System.out.println("");
				
				contents2=XPathAPI.selectNodeList(nl2.item(v),xpath4Memo);
				tMemo2 = contents2.getLength()<2 ? 1:contents2.getLength();

				// The variation uses the larger count as its row count and as the rowspan of its
				// shared cells; with 3 messages against 1, it takes 3 rows.
				maxMemo = (tMemo1!=tMemo2) ? (Math.max(tMemo1, tMemo2)): tMemo1;

				if(tMemo1!=tMemo2){variationsWithUnequalMemoCount++;}
				
			}catch(TransformerException te){te.printStackTrace();}
			
			// The variation name is the second attribute of the output element's parent, and the
			// status is the first attribute of the output element itself, both by position in the
			// attribute map.
			variation1  	= 	nl1.item(v).getParentNode().getAttributes().item(1).getNodeValue();
			memoStatus1		= 	nl1.item(v).getAttributes().item(0).getNodeValue();
			// The pre-increment inside the conditional stores the increased count when the status
			// is "failure".
			failureInFile1	=	memoStatus1.equals("failure") 	? ++failureInFile1 	: failureInFile1;
			undefinedInFile1=	memoStatus1.equals("undefined") ? ++undefinedInFile1: undefinedInFile1;
			
			
			variation2 		= 	nl2.item(v).getParentNode().getAttributes().item(1).getNodeValue();
			memoStatus2		= 	nl2.item(v).getAttributes().item(0).getNodeValue();
			failureInFile2	=	memoStatus2.equals("failure") 	? ++failureInFile2 	: failureInFile2;
			undefinedInFile2=	memoStatus2.equals("undefined") ? ++undefinedInFile2: undefinedInFile2;
			
			
			// A name mismatch only prints a warning; the comparison keeps pairing the two entries
			// by position.
			if(!variation1.equals(variation2)){
				System.out.println("OUT FILES ARE GENERATED FROM DIS-SIMILAR INPUT FILES FOR XION AND CORE4-RC ");
			}

			// A status difference takes priority over a count difference when the row class is
			// chosen.
			varClass = (!memoStatus1.equals(memoStatus2)) ?  	"DiffMemoStatus" : 
																(tMemo1!=tMemo2) ?	"DiffMemoQty": 
																					"MemosEqual";
			
			unequalMemoStatusCount = (!memoStatus1.equals(memoStatus2)) ?  unequalMemoStatusCount+1: 
				unequalMemoStatusCount;

			System.out.println((v+1)+"\t"+variation1+"\t"+memoStatus1);

			writer.write("<tr valign=\'center\' class=\'"+varClass+"\'>");
			
			/*
			 * Display the Variation Number, variation Name and memoStatus only once in case of more than one Memo
			 */
			writer.write("<td rowspan=\'"+maxMemo+"\' align=\'center\' class=\'"+varClass+"\'>"+(v+1)+"</td>");
			writer.write("<td rowspan=\'"+maxMemo+"\' align=\'left\' class=\'"+varClass+"\'>"+escapeHtml(variation1)+"</td>");
			
			// Padding brings both lists to exactly maxMemo entries. With 0 messages against 3, the
			// first list gets "No Memo" plus 2 "-", so each list has 3 entries.
			int diffMemoQty = Math.abs(tMemo2-tMemo1);


			/*
			 * While Fetching Out a Node If it has a value Display its value
			 * 	else 'No Memo'; the shorter list is padded with '-' .
			 */
			for(int k=0;k<contents1.getLength();k++){
				// A message with no child node is shown as "No Memo".
				memo1 		= 	contents1.item(k).getFirstChild()!=null ? 
					contents1.item(k).getFirstChild().getNodeValue(): "No Memo";

				/**
				 *  ArrayList is added if there are more than one Memo in a Variation 
				 */
				alMemo1.add(memo1);
				System.out.println("\t"+(k+1)+"\t"+memo1);
			}
			
			if(contents1.getLength()==0){alMemo1.add("No Memo");}
			
			if(tMemo1<tMemo2){
				for(int j=0;j<diffMemoQty;j++){
					alMemo1.add("-");
				}
			}
			

			for(int k=0;k<contents2.getLength();k++){
				memo2 		= 	contents2.item(k).getFirstChild()!=null ? 
					contents2.item(k).getFirstChild().getNodeValue(): "No Memo";
				
				alMemo2.add(memo2);
				System.out.println("\t"+(k+1)+"\t"+memo2);
			}
			
			if(contents2.getLength()==0){alMemo2.add("No Memo");}
			
			
			if(tMemo2<tMemo1){
				for(int j=0;j<diffMemoQty;j++){
					alMemo2.add("-");
				}
			}

			// Kept so that each row starts from the variation's class, since a differing memo
			// overwrites varClass with MemoIsDifferent.
			String earlierVarClass =  varClass;
			
			/*
			 * Writing To the HTML file
			 */
			for(int  memoIndex=0;memoIndex < maxMemo ; memoIndex++){
				varClass = earlierVarClass;
				// The status cell is written only in the first row and spans all of the
				// variation's rows.
				if (memoIndex==0){
					writer.write("<td rowspan="+maxMemo+" align=\'center\' class=\'"+varClass+"\'>"+memoStatus1+"</td>");
				}
				// The number is shown only for rows within the real list whose own memo has
				// text.
				writer.write("<td align=\'center\' class=\'"+varClass+"\'>"+
						(memoIndex<contents1.getLength()&& contents1.getLength()!=0 && ! (alMemo1.get(memoIndex).equals("No Memo")) ? (memoIndex+1):"-")+"</td>");

				writer.write("<td class=\'"+varClass+"\'>"+escapeHtml(alMemo1.get(memoIndex))+"</td>");

				// Entries are compared as strings at the same index, so "-" against a real memo
				// counts as different and "No Memo" against "No Memo" counts as the same.
				isMemoSame = (!alMemo1.get(memoIndex).equals(alMemo2.get(memoIndex))) ?  false : true;
				varClass = isMemoSame ? varClass : "MemoIsDifferent";
				
				// Counts differing rows across all variations; each pair counts once.
				unequalMemo = (!isMemoSame) ? ++unequalMemo : unequalMemo;
				
						
				//memo1(memo2) not written, since it can be retrieved from ArrayList in case memo(s) are >1
				writer.write("<td class=\'"+varClass+"\' align = \'center\'>"+(isMemoSame?"Same":"Different")+"</td>");


				// This status cell takes the class after the first row's comparison, so a
				// differing first memo marks it MemoIsDifferent.
				writer.write((memoIndex==0) ? "<td rowspan="+maxMemo+" align=\'center\' class=\'"+varClass+"\'>"+memoStatus2+"</td>":"");
				writer.write("<td align=\'center\' class=\'"+varClass+"\'>"+
						(memoIndex<contents2.getLength() && contents2.getLength()!=0 && ! (alMemo2.get(memoIndex).equals("No Memo")) ? (memoIndex+1):"-")+"</td>");


				writer.write("<td class=\'"+varClass+"\'>"+escapeHtml(alMemo2.get(memoIndex))+"</td>");

				writer.write("</tr>");
			}
			
			System.out.println("");
		}

		
		// An empty row separates the data rows from the optional notice row about a shorter second
		// file.
		writer.write("<tr></tr>");
		writer.write("<tr height=25 bgcolor=\'#ccffff\'>");
		if(errorFlag){
		writer.write("<td colspan=\'8\'><font color=\'#ffeeff\'></font>" +
				"<B>Core4-RC has got "+(nl1.getLength()-nl2.getLength())+" variation(s) less than Xion, "+
				" Hence Comparison left Inclomplete !"	+"</td>");
		}
		writer.write("</tr>");
	} catch (IOException ie) {
		ie.printStackTrace();
	}


	/*
	 * Printing Out Summary
	 */
	try{
		// The summary is attempted even if writing the rows failed, because it is in a separate
		// try block.
		writer.write("</table>");
		writer.write("<br height='50'>");

		writer.write("<table width='35%'border=1 bordercolor='#000000'>");
		writer.write("<tcaption><font size='2'> Comparison Summary </font></tcaption>");
		writer.write("<tr height='22' bgColor='#cccccc'>");
		writer.write("<th></th><th>Xion</th><th>Core4-RC</th></tr>");

		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;Variations</td>");
		writer.write("<td align='center'><b>"+nl1.getLength()+"</b></td>");
		writer.write("<td align='center'><b>"+nl2.getLength()+"</b></td>");
		writer.write("</tr>");
		
		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Successful Variations</td>");
		// Successful means every output minus failures and undefined ones; 10 outputs with 2
		// failures and 1 undefined gives 7. The counts cover only the variations the loop reached.
		writer.write("<td align='center'><b>"+ (nl1.getLength()-(failureInFile1+undefinedInFile1))+"</b></td>");
		writer.write("<td align='center'><b>"+ (nl2.getLength()-(failureInFile2+undefinedInFile2))+"</b></td>");
		writer.write("</tr>");
		
		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Failure Variations</td>");
		writer.write("<td align='center'><b>"+failureInFile1+"</b></td>");
		writer.write("<td align='center'><b>"+failureInFile2+"</b></td>");
		writer.write("</tr>");
		
		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Undefined Variations</td>");
		writer.write("<td align='center'><b>"+undefinedInFile1+"</b></td>");
		writer.write("<td align='center'><b>"+undefinedInFile2+"</b></td>");
		writer.write("</tr>");
		
		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;Total Memos</td>");
		writer.write("<td align='center'><b>"+nl1Memo.getLength()+"</b></td>");
		writer.write("<td align='center'><b>"+nl2Memo.getLength()+"</b></td>");
		writer.write("</tr>");

		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;UnEqual Memos</td>");
		// The unequal counts come from pairwise comparisons, so the same figure fills both
		// columns.
		writer.write("<td align='center'><b>"+unequalMemo+"</b></td>");
		writer.write("<td align='center'><b>"+unequalMemo+"</b></td>");
		writer.write("</tr>");

		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;UnEqual Memo-Status </td>");
		writer.write("<td align='center'><b>"+unequalMemoStatusCount+"</b></td>");
		writer.write("<td align='center'><b>"+unequalMemoStatusCount+"</b></td>");
		writer.write("</tr>");

		writer.write("<tr height='20'>");
		writer.write("<td>&nbsp;Variations with UnEqual Memo-Count</td>");
		writer.write("<td align='center'><b>"+variationsWithUnequalMemoCount+"</b></td>");
		writer.write("<td align='center'><b>"+variationsWithUnequalMemoCount+"</b></td>");
		writer.write("</tr>");
		
		writer.write("</table>");
		writer.write("<br><br>");
		
		writer.write("<table width='35%'border=1 bordercolor='#000000'>");
		writer.write("<tcaption><font size='2'><b>Colors Scheme and Significance</b></font></tcaption>");
		
		writer.write("<tr height='22'>");
		writer.write("<td width='20%' bgColor='#fcffcf'>Memo Quantity Not Matching </td>");
		writer.write("</tr>");

		writer.write("<tr height='22'>");
		writer.write("<td width='20%' bgColor='#fff0ff'><font color='red'>Memo Status Not Matching </font></td>");
		writer.write("</tr>");
		
		writer.write("<tr height='22'>");
		writer.write("<td width='20%'><font color='#800000'><b>Memo Is Differenet</b></font></td>");
		writer.write("</tr>");
		
		writer.write("<tr height='22'>");
		writer.write("<td width='20%' bgColor='#ffffff'> <font color='green'>'No Memo' Or 'Memo Count,Memo Status are Matching' </font></td>");
		writer.write("</tr>");
		
		writer.write("</table>");
		
		writer.write("</body>");
		writer.write("</head>");
		writer.write("</html>");
		// Closing flushes the buffered report; an IOException from this block is swallowed.
		writer.close();
	} catch (IOException e) {
	}

	// The result is true once the file was opened, even if later writes failed.
	return true;
	
}//END MAIN CHECKING METHOD

	/**
	 * "&" is replaced first so that the entities added afterwards are not escaped again; "a<b & c"
	 * becomes "a&lt;b &amp; c", and a null value becomes the text "null".
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
