package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.w3c.dom.Node;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

/**
 * Domain behavior for creating XBRL taxonomy.
 */
public class TaxonomyBehavior
{
	/** Global instances */
	private static Configuration c_coreInstance = Configuration.getInstance();
	/**
	 * Resolved once at class load; the three template file paths below are fixed from this root at
	 * that time.
	 */
	private static String c_root = c_coreInstance.getCoreRoot();
	
	/** Global templates */
	private static String c_templatePrefix = "xmlns:ubm";
	private static String c_conceptNameCannotBeNull = "memo://caldatro.com/Edit/Taxonomy#conceptNameCannotBeNull";
	/**
	 * These constants are literal text searched for in the template files; they must stay
	 * identical to the template contents or the replacement silently does nothing.
	 */
	private static String c_templateNamespaceUri = "http://www.CaldaTro.com/TemplateTaxonomy";
	private static String c_templateTaxonomy = "TemplateTaxonomy.xsd";
	private static String c_templateInstanceUri = c_root + "/resources/System/TemplateInstance.xml";
	private static String c_templateTaxonomyUri = c_root + "/resources/System/TemplateTaxonomy.xsd";
	private static String c_templateLinkbaseUri = c_root + "/resources/System/TemplateLinkbase.xml";
	private static String c_templateTaxonomyNamespaceUri = "http://www.caldatro.com/ubmTaxonomy";
	private static String c_templateTaxonomySchemaLocation = "ubmTaxonomy.xsd";
	
	/** Global XML Name Spaces */
	private static String c_xbrli = "http://www.xbrl.org/2003/instance";
	private static String c_xmlSchema = "http://www.w3.org/2001/XMLSchema";
	private static String c_link = "http://www.xbrl.org/2003/linkbase";
	
	/**
	 * @param taxonomy - IXbrlDomain taxonomy defined by entry point
	 * @param taxonomyDts - IDTS
	 * @param instanceFileUri - String
	 * @return an instance entry file
	 * <br><br>
	 * <pre> 1. Get prefix and namespace from targetNamespace
	 *       2. Get taxonomy logical uri
	 *       3. Replace template with real data
	 *       4. Return target instance uri
	 * </pre>
	 */
	public static String createInstance(IXbrlDomain taxonomy, IDTS taxonomyDts, String instanceFileUri)
	{	
		try
		{
			/** Get prefix and namespaceUri */
			String targetNS = taxonomy.getTargetNamespace();
			String prefix = taxonomy.getPrefixForNamespace(targetNS);
			// Replaces the template token "xmlns:ubm"; for prefix "abc" this gives "xmlns:abc".
			String namespacePrefixCombo = "xmlns:" + prefix;
					
			/** get taxonomy uri */
			String taxonomyUri = taxonomy.getDTSNode().getPrimaryLocationHandle().getLogicalUri();
			// The namespace written into the instance comes from the primary location handle;
			// targetNS above is used only to look up the prefix.
			String namespaceUri = taxonomy.getDTSNode().getPrimaryLocationHandle().getTargetNamespaceUri();
			
			/** replace template with real data */
			String replacedTemplate =
				replaceTemplateWithReal(c_templateInstanceUri, namespacePrefixCombo, namespaceUri, taxonomyUri, null, null);
			
			/** create a temporary instance file name */
			if (instanceFileUri.equals("null"))
				instanceFileUri = File.createTempFile("temp", ".xbrl").getPath();
			
			// A null template means the template file could not be opened; no file is written, but
			// the path is still returned.
			if (replacedTemplate != null)
				createTempInstanceXml(replacedTemplate, instanceFileUri);
		}
		catch (Exception ex) { try { throw ex; } catch (Exception e) { e.printStackTrace(); instanceFileUri = null; } }
	
		// On any exception the stack trace is printed and null is returned.
		return instanceFileUri;
	}

	/**
	 * @param baseTaxonomy - IXbrlDomain taxonomy defined by base taxonomy entry point
	 * @param taxonomyDts - IDTS
	 * @param taxonomyFileUri - String
	 * @return an extended taxonomy entry file
	 * @throws Exception
	 * <pre> 1. get taxonomy/target namespace relationship from the base taxonomy do
	 *       2. get base taxonomy namespace
	 *       3. replace template with real data
	 *       4. return target taxonomy uri
	 * </pre>
	 */
	public static String extendTaxonomy(IXbrlDomain baseTaxonomy, IDTS taxonomyDts, String taxonomyFileUri) throws Exception
	{
		try
		{
			/** 1. Get taxonomy/target namespace relationship */
			String query = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace'";
			// Anything other than a relationship whose target is an IXbrlDomain leaves
			// baseTxTargetNamespace null, and the method then returns null.
			IIndexable found = taxonomyDts.findSingle(baseTaxonomy, query);
			IXbrlDomain baseTxTargetNamespace = null;
			if (found instanceof IRelationship)
			{
				IRelationship relationship = (IRelationship)found;
				if (relationship.getTo() instanceof IXbrlDomain)
					baseTxTargetNamespace = (IXbrlDomain)relationship.getTo();
			}
			
			/** 2. target namespace uri */
			if (baseTxTargetNamespace == null)
				return null;
			
			/** 3. Replace template with real data */
			String replacedTemplate = replaceTemplateWithReal(c_templateTaxonomyUri,
				null, null, null, baseTxTargetNamespace.getValue(),
				baseTaxonomy.getDTSNode().getLocationHandle().getRelatedPhysicalUri(taxonomyFileUri));
			
			/** create "temp" taxonomy filename */
			if (taxonomyFileUri.equals("null"))	
			{
				File tempFile = new File("temp" + CommonUtilities.getDateTimeNow());
				taxonomyFileUri = tempFile.getName();
			}
			
			/** get full path of the taxonomy filename */
			taxonomyFileUri = CommonUtilities.getFullPath(taxonomyFileUri);
			
			if (replacedTemplate != null)
			{
				createTempInstanceXml(replacedTemplate, taxonomyFileUri);
			}
				
			/** 4. Return target taxonomy uri */
			return taxonomyFileUri;
		}
		catch (Exception ex) { throw ex; }		
	}

	/**
	 * @param dts - IDTS
	 * @return Prefix
	 * @throws CoreException
	 * <pre> 1. Collect prefix, namespace for the primary TXE
	 * 		2. It returns prefix string if found, otherwise returns null
	 * </pre>
	 */
	private static String getPrimaryPrefix(IDTS dts) throws CoreException
	{
		String prefix = null;

		/** Collect primary TXE, and prefix, namespace */
		String targetNamespace = dts.getEntryNode().getPrimaryLocationHandle().getTargetNamespaceUri();
		String query = "/'domain://caldatro.com/Xbrl/Namespace#NamespacePrefix'[/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix'/" +
			"+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace'/'" + targetNamespace + "']";
		Iterator prefixes = dts.find(query).getEnumerator();
		Utility.resetIterator(prefixes);

		// When several prefixes match, the last one returned wins; with none, the result is null.
		while (prefixes.hasNext())
		{
			IXbrlDomain pre = (IXbrlDomain)prefixes.next();
			prefix = pre.getFullName();
		}
		
		return prefix;
	}
	
	/**
	 * @param file - String, template file path/name
	 * @param prefix - String
	 * @param namespaceUri - String
	 * @param taxonomyUri - String
	 * @param importNamespace - String
	 * @param importSchemaLocation - String
	 * @return replaced template with real data
	 */
	private static String replaceTemplateWithReal(String file, String prefix, String namespaceUri, String taxonomyUri, String importNamespace, String importSchemaLocation)
	{
		BufferedReader reader = null;
		StringBuffer text  = null;
		try
		{
			// Reads with the platform default charset, and readLine drops line terminators, so the
			// result is the whole file on a single line.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line = "";
			line = reader.readLine();
			text = new StringBuffer();
			// The first line is appended unchecked, so an empty file yields the text "null" from
			// StringBuffer.append.
			text.append(line);

			while ((line = reader.readLine()) != null)
				text.append(line);
		} 
		catch (Exception e) { }
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close(); 
				} catch (IOException e) { e.printStackTrace(); }
			}
		}
		
		/** replace template with real data */
		String result = null;
		// text stays null only when the file could not be opened; a failure part-way through keeps
		// the lines read so far.
		if (text != null)
		{
			result = text.toString();
			
			// Each non-null argument replaces its own token; a null argument leaves that token as
			// it is.
			if (prefix != null)
				result = CommonUtilities.replace(result, c_templatePrefix, prefix);
				
			if (namespaceUri != null)
				result = CommonUtilities.replace(result, c_templateNamespaceUri, namespaceUri);
	
			if (taxonomyUri != null)
				result = CommonUtilities.replace(result, c_templateTaxonomy, CommonUtilities.replace(taxonomyUri, " ", "%20"));
				
			if (importNamespace != null)
				result = CommonUtilities.replace(result, c_templateTaxonomyNamespaceUri, importNamespace);
			
			if (importSchemaLocation != null)
				result = CommonUtilities.replace(result, c_templateTaxonomySchemaLocation, importSchemaLocation);
		}
		
		return result;
	}
	
	/**
	 * @param path - String, file path
	 * @return file name
	 */
	private static String getFilename(String path)
	{
		String fileName = null;
		File file = new File(path);
		fileName = file.getName();
		return fileName;
	}

	/**
	 * @param contextDO - IXbrlDomain
	 * @param contextDts - IDTS
	 * @param linkbaseFileUri - String
	 * @return Linkbase file path/name
	 * @throws Exception
	 * <pre> 1. create a linkbase
	 * </pre>
	 */
	public static String createLinkbase(IXbrlDomain contextDO, IDTS contextDts, String linkbaseFileUri) throws Exception
	{
		try
		{
			/** 1. read a template file */
			String templateLinkbase = readTemplateLinkbaseFile(c_templateLinkbaseUri);
			
			/** create "temp" linkbase filename */
			if (linkbaseFileUri.equals("null"))	
			{
				File tempFile = new File("temp" + CommonUtilities.getDateTimeNow());
				linkbaseFileUri = tempFile.getName();
			}
			
			/** get full path of the linkbase filename */
			linkbaseFileUri = CommonUtilities.getFullPath(linkbaseFileUri);
			
			if (templateLinkbase != null)
			{
				createTempLinkbaseXml(templateLinkbase, linkbaseFileUri);
			}
				
			/** 2. Return target linkbase filename */
			return linkbaseFileUri;
		}
		catch (Exception ex) { throw ex; }		
	}
	
	/**
	 * @param file - Linkbase file name
	 * @return template string
	 */
	private static String readTemplateLinkbaseFile(String file)
	{
		BufferedReader reader = null;
		StringBuffer text  = null;
		try
		{
			// Same reading rules as replaceTemplateWithReal: default charset, lines joined with no
			// separators, and an empty file gives "null".
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line = "";
			line = reader.readLine();
			text = new StringBuffer();
			text.append(line);

			while ((line = reader.readLine()) != null)
				text.append(line);
		} 
		catch (Exception e) { }
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close(); 
				} catch (IOException e) { }
			}
		}
		
		// Null only when the file could not be opened.
		return (text == null) ? null : text.toString();  
	}

	/**
	 * @param content - String, template contents
	 * @param tempLinkbaseUri - String, temporary linkbase uri
	 * <pre> 1. create linkbase using template file for a new document
	 * 
	 * </pre>
	*/
	private static void createTempLinkbaseXml(String content, String tempLinkbaseUri)
	{
		try
		{
			if (tempLinkbaseUri != null)
			{
				File file = new File(tempLinkbaseUri);	
				// An existing file at the path is deleted first, so the template fully replaces
				// it.
				if (file.exists())
					file.delete();
			}

			PrintWriter out = new PrintWriter(new FileWriter(tempLinkbaseUri));
			out.write(content);
			out.close();
		}
		catch (Exception ex) { throw new RuntimeException(ex); }
	}

	/**
	 * @param content - String, template contents
	 * @param tempInstanceUri - String, temporary instance uri
	 * <pre> 1. create instance using template file
	 * </pre>
	*/
	private static void createTempInstanceXml(String content, String tempInstanceUri)
	{
		try
		{
			if (tempInstanceUri != null)
			{
				File file = new File(tempInstanceUri);	
				// An existing file at the path is deleted first, so the template fully replaces
				// it.
				if (file.exists())
					file.delete();
			}
			
			PrintWriter out = new PrintWriter(new FileWriter(tempInstanceUri));
			out.write(content);
			out.close();
		}
		catch (Exception ex) { throw new RuntimeException(ex); }
	}

	/**
	 * @param taxonomy - IXbrlDomain
	 * @param taxonomyDts - IDTS
	 * @param linkbaseDO - IXbrlDomain
	 * @throws CoreException
	 * <pre> 1. Verify taxonomy DO DTSNode
	 *       2. remove relationships
	 *       			a. Remove child relationships of Taxonomy/LinkbaseRef relationship
	 *       			b. Remove parent by removing Taxonomy/LinkbaseRef relationship
	 *          3. If it was the only linkbaseRef, remove the annotation node
	 * </pre>
	 */
	public static void removeLinkbaseRef(IXbrlDomain taxonomy, IDTS taxonomyDts, IXbrlDomain linkbaseDO) throws CoreException
	{
		IDTSNode taxonomyDODtsNode = taxonomy.getDTSNode();
		
		/** 1. find TaxonomyReferencesLinkbase relationship */
		IDTSResultSet insRefTxs = taxonomyDts.find(taxonomy,
			"/+'relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase'");
		Object[] invokeArgs = {(Boolean)false};
		Iterator insRefTxsEnum = insRefTxs.getEnumerator();
		Utility.resetIterator(insRefTxsEnum);
		
		while (insRefTxsEnum.hasNext())
		{
			// Matches on object identity with linkbaseDO; only the first matching reference is
			// removed before returning.
			IRelationship relationship = (IRelationship)insRefTxsEnum.next();
			
			/** look for specified linkbase */
			if (relationship.getTo() == linkbaseDO)
			{    				    				
	    		/** 2-a. Remove child relationship */
	    		IDTSResultSet classifies = taxonomyDts.find(relationship,
					"/-'relationship://caldatro.com/Xbrl/Relationship#Classifies'");
	    		// Relationships reached by the reverse Classifies step are removed before the
	    		// TaxonomyReferencesLinkbase relationship itself.
	    		Iterator classifiesEnum = classifies.getEnumerator();
	    		Utility.resetIterator(classifiesEnum);
	    		while (classifiesEnum.hasNext())
	    			taxonomyDts.remove((IIndexable)classifiesEnum.next());

	    		/** 2-b. Remove parent relationship */
    			taxonomyDts.remove(relationship);
				
				/** remove the linkbaseRef value object */
    			if (taxonomy instanceof IValuedDomain && relationship instanceof IValuedDomain)
    			{
					Object taxonomyVO = ((IValuedDomain)taxonomy).getValueObject();
					Object removeVO = ((IValuedDomain)relationship).getValueObject();

					/** get the value object adapter */
					IValueObjectAdapter adapter = taxonomyDODtsNode.getLocationHandle().getLocationControl().getAdapter();
					
					// The linkbaseRef VO sits under appinfo rather than directly under the schema
					// root, so it is removed from the parent the adapter reports, not from
					// taxonomyVO.
					taxonomy.getDTSNode().getLocationHandle().getLocationControl().
						getVOPlacementResolver().remove(adapter.getParent(removeVO), removeVO);
	    			
	    			/** 3. If it was the only linkbaseRef, remove the annotation node */
	    			if (insRefTxs.getCount() == 1)
	    			{
	    				// insRefTxs was counted before the relationship was removed, so a count of
	    				// 1 means the removed linkbaseRef was the only one and the whole
	    				// annotation node goes with it.
	    				Object annotationVO =
	    					adapter.getAnnotationNode(((IValuedDomain)taxonomy).
	    						getValueObject());
		    			if (annotationVO != null && annotationVO instanceof Node)
		    				taxonomy.getDTSNode().getLocationHandle().getLocationControl().
								getVOPlacementResolver().remove(taxonomyVO, annotationVO);
	    			}
	    		}	    			
    			
    			/** job done, exit */
    			return;
			}
		}
	}
	
	/**
	 * @param contextObject - IXbrlDomain
	 * @param contextDts - IDTS
	 * @param taxonomyDO - target taxonomy DO
	 * @throws CoreException
	 * <pre> 1. Find a relationship between working taxonomy and target taxonomy
	 *       2. remove target taxonomy namespace declarations
	 *       3. remove relationships between working taxonomy and target taxonomy
	 *       4. remove the reference value object from the working taxonomy
	 *       5. remove target taxonomy namespace declaration from working taxonomy
	 * </pre>
	 */
	public static void removeSchemaRef(IXbrlDomain contextObject, IDTS contextDts, IXbrlDomain taxonomyDO) throws CoreException
	{ 
		/** 1. find TaxonomyReferencesTaxonomy relationship */
		IDTSResultSet insRefTxs = contextDts.find(contextObject,
			"/+'relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesTaxonomy'");
		Object[] invokeArgs = {(Boolean)false};
		Iterator insRefTxsEnum = insRefTxs.getEnumerator();
		Utility.resetIterator(insRefTxsEnum);
		
		while (insRefTxsEnum.hasNext())
		{
			// Matches on object identity with taxonomyDO; only the first matching reference is
			// handled before returning.
			IRelationship relationship = (IRelationship)insRefTxsEnum.next();
			
			/** look for specified taxonomy */
			if (relationship.getTo() == taxonomyDO)
			{
				/** 2. call RemoveAllNamespaceDeclarations */
				relationship.invoke(contextDts, "RemoveAllNamespaceDeclarations", invokeArgs);

				/** 3. remove the relationship */
				contextDts.remove(relationship);

				/** 4. remove the reference value object */
				if (contextObject instanceof IValuedDomain && relationship instanceof IValuedDomain)
				{
					/** get working and to be removed taxonomy's VOs */
					Object workingVO = ((IValuedDomain)contextObject).getValueObject();
					// A schema reference VO is removed straight from the working taxonomy VO;
					// nothing is done when either VO is null.
					Object removeVO = ((IValuedDomain)relationship).getValueObject();
					
					/** 
					 * remove the value of target taxonomy filename value from 
					 * the working taxonomy
					 */
					if (workingVO != null && removeVO != null)
						contextObject.getDTSNode().getLocationHandle().getLocationControl().
							getVOPlacementResolver().remove(workingVO, removeVO);
				}
				
				/** 5. remove target taxonomy namespace declaration from working taxonomy */
				String newNamespacePrefix = taxonomyDO.getPrefixForNamespace(taxonomyDO.getTargetNamespace());
				// The prefix is read from taxonomyDO, which still exists after its relationship
				// has been removed.
				Object[] args = {newNamespacePrefix}; 
				contextObject.invoke(contextDts, "RemoveNamespaceDeclaration", args);

				/** job done, exit */			    			
				return;
			}
		}   			
	}
	
	/**
	 * @param taxonomy - IXbrlDomain
	 * @param taxonomyDts - IDTS
	 * @param roleUri - String, Role uri
	 * @param roleID - String, Role ID
	 * @return an arcrole DO
	 * @throws Exception
	 */
	public static IXbrlDomain createArcRole(IXbrlDomain taxonomy, IDTS taxonomyDts, String roleUri, String roleID) throws Exception
	{
		return createARole(taxonomy, taxonomyDts, roleUri, roleID, true);
	}
	
	/**
	 * @param taxonomy - Taxonomy IXbrlDomain that defines Concept
	 * @param taxonomyDts - IDTS 
	 * @param roleUri - String, new role uri
	 * @param roleID - String, ID
	 * @param isArcRole - boolean, indicating arcrole is true, role is false
	 * @return new Role/ArcRole domain object
	 * @throws Exception
	 * <pre>  1. Get the roleType/arcroleType schema DO
	 *        2. Verify taxonomy DO DTSNode
	 *        3. Get appinfo node which is the parent of the last nested child.
	 *           If appinfo node does not exist yet, 
	 *        		- create annotation node
	 *           	- create appinfo node
	 *        4. Create role/arcrole DO
	 *        5. Map DO to XML
	 *        6. Add TaxonomySpecifiesArcrole/TaxonomySpecifiesRole relationship
	 * </pre>
	 */
	private static IXbrlDomain createARole(IXbrlDomain taxonomy, IDTS taxonomyDts, String roleUri, 
		String roleID, boolean isArcRole) throws Exception
	{    		
		/** 2. Verify taxonomy DO DTSNode */
		IDTSNode taxonomyDODtsNode = taxonomy.getDTSNode();
		// The factory comes from the taxonomy's own location, so the new role and its relationship
		// belong to that taxonomy document.
		IDomainObjectFactory doFactory =
			taxonomyDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();

		/** 1. Get the roleType/arcroleType schema DO */
		String query = "/'&" + c_link + "#roleType'";
		if (isArcRole)
		query = "/'&" + c_link + "#arcroleType'";
		// The query targets arcroleType or roleType depending on isArcRole; a missing schema DO
		// returns null without changing anything.
		IXbrlDomain schemaDO = (IXbrlDomain)taxonomyDts.findSingle(query);
		
		if (schemaDO != null)
		{
			IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
			if (schemaDODtsNode == null || schemaDODtsNode.getLocationHandle() == null)
				return null;

    		/** find the last nested child VO */
    		Object lastChild = null;
    		if (taxonomy instanceof IValuedDomain)
	    	{
	    		lastChild = taxonomyDODtsNode.getLocationHandle().getLocationControl().
					getAdapter().getLastNestedChild(((IValuedDomain)taxonomy).getValueObject());
	    	}
	    	Object appinfoVO = null;
	   
	    	/** if the last child is a linkbaseRef, roleType or arcroleType node, its parent is the appinfo node */
			if (lastChild != null && lastChild instanceof Node &&
				((((Node)lastChild).getLocalName().equals("linkbaseRef")) || 
					(((Node)lastChild).getLocalName().equals("roleType")) ||
					(((Node)lastChild).getLocalName().equals("arcroleType"))))
			{
				/** get parent node (appinfo) */
				appinfoVO = ((Node)lastChild).getParentNode();
			}
    		
			/** 3. If annotation/appinfo node does not exist, create annotation and appinfo NODES */
			if (appinfoVO == null)
			{
				/** get annotation schema DO */
		    	DTSPath dp = new DTSPath("/'&" + c_xmlSchema + "#annotation'");
		    	dp.setRespectIgnorableDtsNodes(false);
		    	IXbrlDomain annotationSchemaDO = (IXbrlDomain)taxonomyDts.findSingle(dp);
		    	// A missing annotation or appinfo schema node returns null; any VO already created
		    	// before that point stays.
		    	IDTSNode annotationSchemaDODtsNode = annotationSchemaDO.getDTSNode();
				if (annotationSchemaDODtsNode == null)
					return null;
								
				/** create annotation VO */ 
	    		Object annotationVO =  VOFactoryImpl.getInstance().createObject
					(annotationSchemaDO.getDTSNode().getGrammar(taxonomyDts),
					 annotationSchemaDO.getDTSNode().getGrammar(taxonomyDts),
                     taxonomy, annotationSchemaDO.getFullName(), null, 
					 taxonomyDODtsNode.getLocationHandle(), annotationSchemaDODtsNode.getLocationHandle());             
		    	
		    	/** get appinfo schema DO */
		    	dp = new DTSPath("/'&" + c_xmlSchema + "#appinfo'");
		    	dp.setRespectIgnorableDtsNodes(false);
		    	IXbrlDomain appinfoSchemaDO = (IXbrlDomain)taxonomyDts.findSingle(dp);
		    	IDTSNode appinfoSchemaDODtsNode = appinfoSchemaDO.getDTSNode();
				if (appinfoSchemaDODtsNode == null)
					return null;
	    		
				/** create appinfo VO */
	    		appinfoVO = VOFactoryImpl.getInstance().createObject
					(appinfoSchemaDO.getDTSNode().getGrammar(taxonomyDts),
					 appinfoSchemaDO.getDTSNode().getGrammar(taxonomyDts),
                     annotationVO, appinfoSchemaDO.getFullName(), null, 
					 taxonomyDODtsNode.getLocationHandle(), appinfoSchemaDODtsNode.getLocationHandle());             
			}

			/** 4. create and add role/arcrole DO */
			schemaDO.getFullName();
			Object vo = null;
			if (isArcRole)
			{
				IXbrlDomain linkbaseDO = (IXbrlDomain)taxonomyDts.findSingle("/'&" + c_link + "#arcroleType'");
				
				// The new roleType/arcroleType VO is placed under appinfoVO, whether that appinfo
				// was found or just created.
				vo = VOFactoryImpl.getInstance().createObject
				(linkbaseDO.getDTSNode().getGrammar(taxonomyDts),
				 linkbaseDO.getDTSNode().getGrammar(taxonomyDts),
                 appinfoVO, linkbaseDO.getFullName(), null,
				 taxonomyDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());             
			}
			else
			{
				IXbrlDomain linkbaseDO = (IXbrlDomain)taxonomyDts.findSingle("/'&" + c_link + "#roleType'");
				
				vo = VOFactoryImpl.getInstance().createObject
     				(linkbaseDO.getDTSNode().getGrammar(taxonomyDts),
					 linkbaseDO.getDTSNode().getGrammar(taxonomyDts),
                     appinfoVO, linkbaseDO.getFullName(), null,
					 taxonomyDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());             
			}

    		/** 5. Map both role/arcrole DO to VO */
			IXbrlDomain role = null;
			if (isArcRole)
				role = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#Arcrole", vo);
			else
				role = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#Role", vo);
			try
			{
				// The role is attached to the taxonomy's DTS node and mapped VO-to-DO in both the
				// location handle and the DTS before any attribute is set on it below.
				role.setDTSNode(taxonomyDODtsNode);
				taxonomyDODtsNode.add(taxonomyDts, role);
	    		taxonomyDODtsNode.getLocationHandle().mapVOToDO(vo, role);
	    		taxonomyDts.mapVOToDO(vo, role);
			}
			catch (Exception ex) { throw ex; }

			/** populate role/arcrole attributes */
			if (roleUri != null)
			{
				if (isArcRole)
					role.setAttributeValue(null, "arcroleURI", roleUri);
				else
					role.setAttributeValue(null, "roleURI", roleUri);
			}
			// A null roleID leaves id unset. Arcroles always receive cyclesAllowed="none".
			if (roleID != null)
				role.setAttributeValue(null, "id", roleID);

			/** default cyclesAllowed attribute */
			if (isArcRole)
				role.setAttributeValue(null, "cyclesAllowed", "none");
				
			/** 6. Create Taxonomy/Arcrole or Taxonomy/Role relationship */
			IRelationship domainObject = null;
			// No value object is passed here; the role's own VO already carries the XML, unlike
			// the linkbaseRef relationship.
			if (isArcRole)
				domainObject = doFactory.createRelationship
					("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole", null, taxonomy, role);
			else
				domainObject = doFactory.createRelationship
					("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole", null, taxonomy, role);
		    	
			if (domainObject != null)
			{
				try
				{
					domainObject.setDTSNode(taxonomyDODtsNode);
					taxonomyDODtsNode.add(taxonomyDts, domainObject);
				}
	 			catch (Exception ex) {	throw ex;	}
			}

			return role;
		}
		
		return null;
	}
	
	/**
	 * @param taxonomy - IXbrlDomain
	 * @param taxonomyDts - IDTS
	 * @param roleUri - String, Role uri
	 * @param roleID - String, Role ID
	 * @return a role DO
	 * @throws Exception
	 */
	public static IXbrlDomain createRole(IXbrlDomain taxonomy, IDTS taxonomyDts, String roleUri, String roleID) throws Exception
	{
		return createARole(taxonomy, taxonomyDts, roleUri, roleID, false);
	}
	
	/**
	 * @param taxonomy - IXbrlDomain
	 * @param taxonomyDts - IDTS
	 * @param linkbaseDO - IXbrlDomain
	 * @param linkbaseDts - IDTS
	 * @throws CoreException
	 * @throws UnsupportedEncodingException
	 * <pre> 1. Verify taxonomy DO DTSNode
	 *       2. Find Taxonomy/LinkbaseRef node from the xSD.
	 *       3. Create or get appinfo node
	 *          If appinfo node does not exists, add annotation and appinfo XML nodes
	 *       4. Create a LinkbaseRef XML node
	 *       5. Add relationship between taxonomy DO and Linkbase DO
	 *       6. set the linkbaseRef attributes
	 * </pre>
	 */
	public static void addLinkbaseRef(IXbrlDomain taxonomy, IDTS taxonomyDts, IXbrlDomain linkbaseDO, IDTS linkbaseDts)
		throws CoreException, UnsupportedEncodingException
	{
        /** 1. Verify taxonomy DO DTSNode */
        IDTSNode taxonomyDODtsNode = taxonomy.getDTSNode();
        IDomainObjectFactory doFactory = taxonomyDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
    
        /** 2. Find Taxonomy/LinkbaseRef node from the xSD */
        String query = "/'&" + c_link + "#linkbaseRef'";
        IXbrlDomain schemaDO = (IXbrlDomain)taxonomyDts.findSingle(query);
		// With no linkbaseRef declaration in the DTS, nothing is added.
		if (schemaDO != null)
		{
			IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
			if (schemaDODtsNode == null || schemaDODtsNode.getLocationHandle() == null)
				return;
	    	
			DTSPath xmlSchemaPath = new DTSPath("/'&" + c_xmlSchema + "#schema'");
			xmlSchemaPath.setRespectIgnorableDtsNodes(false);
			IDTSNode xmlSchemaDODtsNode = ((IXbrlDomain)taxonomyDts.findSingle(xmlSchemaPath)).getDTSNode();

        /** 3. Get appinfo node, if appinfo does not exists, create annotation and appinfo */
        Object lastChild = null;
        if (taxonomy instanceof IValuedDomain)
        {
           lastChild = taxonomyDODtsNode.getLocationHandle().getLocationControl().getAdapter().getLastNestedChild(((IValuedDomain)taxonomy).getValueObject());
		}
        Object appinfoVO = null;
   
        /** if the last child is a linkbaseRef, arcroleType or roleType node, its parent is the appinfo node */
		if (lastChild != null && lastChild instanceof Node &&
			(((Node)lastChild).getLocalName().equals("linkbaseRef") || 
				((Node)lastChild).getLocalName().equals("arcroleType") ||
				((Node)lastChild).getLocalName().equals("roleType")))
		{
			/** get parent node (appinfo) */
			appinfoVO = ((Node)lastChild).getParentNode();
		}
        
		/** if annotation/appinfo node does not exist, create annotation and appinfo NODES */
		if (appinfoVO == null)
		{
			/** get annotation schema DO */
	    	DTSPath dp = new DTSPath("/'&" + c_xmlSchema + "#annotation'");
	    	dp.setRespectIgnorableDtsNodes(false);
	    	IXbrlDomain annotationSchemaDO = (IXbrlDomain)taxonomyDts.findSingle(dp);
	    	IDTSNode annotationSchemaDODtsNode = annotationSchemaDO.getDTSNode();
			if (annotationSchemaDODtsNode == null)
				return;
							
			/** create annotation VO */ 
	    		Object annotationVO =  VOFactoryImpl.getInstance().createObject
				(annotationSchemaDO.getDTSNode().getGrammar(taxonomyDts),
				 annotationSchemaDO.getDTSNode().getGrammar(taxonomyDts),
				 taxonomy, annotationSchemaDO.getFullName(), null, 
				 taxonomyDODtsNode.getLocationHandle(), annotationSchemaDODtsNode.getLocationHandle());             
		    	
	    	/** get appinfo schema DO */
	    	dp = new DTSPath("/'&" + c_xmlSchema + "#appinfo'");
	    	dp.setRespectIgnorableDtsNodes(false);
	    	IXbrlDomain appinfoSchemaDO = (IXbrlDomain)taxonomyDts.findSingle(dp);
	    	IDTSNode appinfoSchemaDODtsNode = appinfoSchemaDO.getDTSNode();
			if (appinfoSchemaDODtsNode == null)
				return;
    		
			/** create appinfo VO */
	    		appinfoVO = VOFactoryImpl.getInstance().createObject
				(appinfoSchemaDO.getDTSNode().getGrammar(taxonomyDts),
				 appinfoSchemaDO.getDTSNode().getGrammar(taxonomyDts),
				 annotationVO, appinfoSchemaDO.getFullName(), null, 
				 taxonomyDODtsNode.getLocationHandle(), appinfoSchemaDODtsNode.getLocationHandle());             
		}

        /** 4. create linkbaseRef XML tag */
       String newVOUri = schemaDO.getFullName();

       /** create VO for Reference DO */
       Object vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(taxonomyDts),
    		   xmlSchemaDODtsNode.getGrammar(taxonomyDts), appinfoVO,
		   newVOUri, null, taxonomyDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());             
        
		/** 5. create and add relationship */
        IRelationship domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase", vo, taxonomy, linkbaseDO);
    	// The relationship carries the linkbaseRef VO; removeLinkbaseRef later finds it through
    	// getValueObject on this relationship and removes it from its parent.
    	if (domainObject != null)
    	{
    		// The relationship is added to the taxonomy's DTS node before its linkbaseRef
    		// attributes are filled in from the linkbase.
    		domainObject.setDTSNode(taxonomyDODtsNode);
    		taxonomyDODtsNode.add(taxonomyDts, domainObject);
    	
    		/** 6. set the linkbaseRef attributes */
    		InstanceBehavior.setLinkbaseRefAttributes(taxonomy, linkbaseDts, linkbaseDO, domainObject);
    	}
		}
	}
	
	/**
	 * @param taxonomy - IXbrlDomain
	 * @param taxonomyDts - IDTS
	 * @param namespaceUri - String, namespace URI
	 * @param namespacePrefix - String, namespace prefix
	 * @throws Exception
	 * @throws CoreException
	 */
	public static void setTargetNamespaceIdentifier(IXbrlDomain taxonomy, IDTS taxonomyDts, String namespaceUri,
		String namespacePrefix) throws Exception, CoreException
	{
        /** add namespace prefix to the xmlSchema node in the taxonomy file */
        Object[] args = {namespaceUri, namespacePrefix};
        // The declaration is added even when no matching namespace relationship is found below. In
        // that case neither the TaxonomyDefinedByTargetNamespace relationship nor the
        // targetNamespace attribute is set.
        taxonomy.invoke(taxonomyDts, "AddNamespaceDeclaration", args);
		
		/** 2. search for TaxonomyReferencesNamespace relationship */
		String query = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace'";
		IDTSResultSet results = taxonomyDts.find(taxonomy, query);
		Iterator resultsEnum = results.getEnumerator();
		Utility.resetIterator(resultsEnum);

		while (resultsEnum.hasNext())
		{
			IIndexable next = (IIndexable)resultsEnum.next(); 
			if (next instanceof IRelationship)
			{
                /** 2-1. if relationship is found, create new relationship and exit */
				IRelationship result = (IRelationship)next;
	    		// Matches by the namespace DO's value; only the first match is used, then the loop
	    		// stops.
	    		if (((IXbrlDomain)result.getTo()).getValue().equals(namespaceUri))
	    		{
					IDomainObjectFactory doFactory =
						taxonomy.getDTSNode().getLocationHandle().getLocationControl().getDomainObjectFactory();
					
					/** create relationship between taxonomy and target namespace */
					IXbrlDomain rel = (IXbrlDomain)doFactory.createRelationship
						("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace", 
							null, taxonomy, (IXbrlDomain)result.getTo());
					try
					{
						IDTSNode taxonomyDODtsNode = taxonomy.getDTSNode();
						rel.setDTSNode(taxonomyDODtsNode);
						taxonomyDODtsNode.add(taxonomyDts, rel);
					}
					catch (Exception ex) { throw ex; }
		    		
		    		/** 2-3. set the targetNamespace attribute */
					taxonomy.setAttributeValue(null, "targetNamespace", namespaceUri);
					break;
	    		}
			}
		}
	}
	
	/**
	 * @param taxonomy - IXbrlDomain
	 * @param taxonomyDts - IDTS
	 * @param namespaceUri - String
	 * @param namespacePrefix - String
	 * @throws CoreException
	 * <pre> 1. find a relationship between taxonomy and the namespace
	 * 		2. remove the relationship and the namespace attribute from the taxonomy
	 * </pre>
	 */
	public static void removeTargetNamespaceIdentifier(IXbrlDomain taxonomy, IDTS taxonomyDts, String namespaceUri,
		String namespacePrefix) throws CoreException
	{		
        /** 1. remove namespace declaration */
        Object[] args = {namespacePrefix};
        // The declaration is removed before the search, so it is gone even if no
        // TaxonomyDefinedByTargetNamespace relationship matches namespaceUri.
        taxonomy.invoke(taxonomyDts, "RemoveNamespaceDeclaration", args);
        
		/** 2. find TaxonomyDefinedByTargetNamespace */
		IDTSResultSet results = taxonomyDts.find(taxonomy,
			"/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace'");
		Iterator resultsEnum = results.getEnumerator();
		Utility.resetIterator(resultsEnum);

		while (resultsEnum.hasNext())
		{
			Object next = resultsEnum.next();
			if (next instanceof IRelationship)
			{
				IRelationship relationship = (IRelationship)next;
	    		// Only the first relationship whose target value equals namespaceUri is removed.
	    		if (((IXbrlDomain)relationship.getTo()).getValue().equals(namespaceUri))
				{
	    			/** 3. remove TaxonomyDefinedByTargetNamespace relationship */
	    			if (relationship != null)
	    			{
	    				/** lock DTS */
	    				taxonomyDts.lock(taxonomyDts);

	    				/** 4. remove TaxonomyDefinedByTargetNamespace relationship and 
	    				 *     the targetNamespace attribute from the taxonomy
	    				 */
	    				taxonomyDts.remove(relationship);
	    				// The namespace argument is the string "null", not a null reference.
	    				args = new Object[]{"null", "targetNamespace"};
	    		    	taxonomy.invoke(taxonomyDts, "RemoveAttribute", args);

	    		    	/** unlock DTS */
	    				taxonomyDts.unlock(taxonomyDts);
	    			}
	    			
	    			/** job done */
					break;
	    		}
			}
		}
    }
    
	/**
	 * @param taxonomy - Taxonomy IXbrlDomain that defines Concept
	 * @param taxonomyDts - IDTS 
	 * @param conceptName - String, new concept name
	 * @return new Concept domain object
	 * @throws Exception
	 * @throws CoreException
	 * <pre> 1. Get the single instance of xmlSchema that has ClassifiedBy - UnclassifiedElement relationship
	 * 		2. Verify taxonomy DO DTSNode
	 * 		3. Create element DO
	 * 		4. Map element DO to XML
	 * 		5. Set the attributes - name, id, and periodType
	 * 		6. Add TaxonomySpecifiesConcept relationship
	 * </pre>
	 */
	public static IXbrlDomain createConcept(IXbrlDomain taxonomy, IDTS taxonomyDts, String conceptName) throws Exception, CoreException
	{
    	/** 1. find xmlSchema - first element that has ClassifiedBy,Class,UnClassifiedElement relationship */
    	IDomainObjectFactory doFactory =
			taxonomy.getDTSNode().getLocationHandle().getLocationControl().getDomainObjectFactory();
        // Ignorable DTS nodes are included so that XML Schema's own declarations are found.
        String query =  "/'&" + c_xmlSchema + "#element'";
        DTSPath dp = new DTSPath(query);
        dp.setRespectIgnorableDtsNodes(false);
       	IXbrlDomain newDO = null;
       	IXbrlDomain schemaDO = null;
        IDTSResultSet results = taxonomyDts.find(dp);
        Iterator resultsEnum = results.getEnumerator();
        Utility.resetIterator(resultsEnum); 
        while (resultsEnum.hasNext())
        {
            IIndexable next = (IIndexable)resultsEnum.next();
            if (next instanceof IXbrlDomain)
            {
            	IXbrlDomain result = (IXbrlDomain)next;
            	// The first element declaration in result order that is classified as
            	// UnclassifiedElement is used as the template for the new concept.
            	if (result.isClassifiedBy("domain://caldatro.com/Xbrl#UnclassifiedElement"))
            	{
	            	schemaDO = result;
	            	break;
            	}
            }
        }	
		
        /** 2. verify the element schema DTS node */
		IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
		if (schemaDODtsNode == null || schemaDODtsNode.getLocationHandle() == null)
			return null;
		    	
        /** 3. create elementVO and Concept DO */
       	String newVOUri = schemaDO.getFullName();
       	
       	// The xmlSchema node is looked up in this DTS before the VO is created below.
		dp = new DTSPath("/'&" + c_xmlSchema + "#schema'");
		dp.setRespectIgnorableDtsNodes(false);
		IDTSNode xmlSchemaDODtsNode = ((IXbrlDomain)taxonomyDts.findSingle(dp)).getDTSNode();
		
        // The element VO is created directly under the taxonomy VO (the schema root), unlike roles
        // and linkbaseRefs, which go under appinfo.
        Object vo = VOFactoryImpl.getInstance().
			createObject(schemaDODtsNode.getGrammar(taxonomyDts),
				xmlSchemaDODtsNode.getGrammar(taxonomyDts),
				taxonomy, newVOUri, null, taxonomy.getDTSNode().getLocationHandle(),
				schemaDODtsNode.getLocationHandle());
       	newDO = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#Concept", vo);
	   	
    	/** 4. Map DO to VO */
    	IDTSNode taxonomyDODtsNode = taxonomy.getDTSNode();
		try
		{
			newDO.setDTSNode(taxonomyDODtsNode);
			taxonomyDODtsNode.add(taxonomyDts, newDO);
    		taxonomyDODtsNode.getLocationHandle().mapVOToDO(vo, newDO);
    		taxonomyDts.mapVOToDO(vo, newDO);
		}
		catch (Exception ex) { throw ex; }
		
		// With a null conceptName, the concept and its relationship are still created, but no
		// name, id or periodType is set.
		if (conceptName != null)
		{
			/** 5. set name, id, and periodType */
			newDO.setAttributeValue(null, "name", conceptName);
			// The id is built after the name is set: the target-namespace prefix, an underscore,
			// then the concept name. For example, prefix "abc" and name "Cash"
			// give "abc_Cash".
			newDO.setAttributeValue(null, "id", taxonomy.getPrefixForNamespace(taxonomy.getTargetNamespace()) +
				"_" + conceptName);		
			// periodType lives in the XBRL instance namespace and always starts as "instant".
			newDO.setAttributeValue(c_xbrli, "periodType", "instant");		
		}
		
     	/** 6. create TaxonomySpecifiesConcept relationship */
		IXbrlDomain rel = (IXbrlDomain)doFactory.createRelationship
     		("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", 
     			null, taxonomy, newDO);
		try
		{
			rel.setDTSNode(taxonomyDODtsNode);
			taxonomyDODtsNode.add(taxonomyDts, rel);
		}
		catch (Exception ex) { throw ex; }
		
		return newDO;
     }
}
