/*
 * Provides four XPath functions that classify a concept by substitution group. is-item, is-tuple
 * and is-part each ask ExtensionFunctionHelper.isInSubstitutionGroup about one group, and
 * is-unclassified is true only when all three answers are false. The constructor sets the
 * namespace and prefix before registering each name with one VO argument, documented as an
 * xs:element named $concept, and a Boolean result. invoke dispatches on the function name and
 * raises an exception for any name it does not handle.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

	public class UBMExtensions_PSVI extends AbstractExtensionFunctionModule {
		
		/**
		 * Each name is used both as a registration key and as the value invoke compares against.
		 */
		private static final String c_external_is_tuple  = "is-tuple";
		private static final String c_external_is_item   = "is-item"; 
		private static final String c_external_is_part   = "is-part"; 
		private static final String c_external_is_unclassified = "is-unclassified";
		/**
		 * Matches the key PackageInitializer uses when registering this class.
		 */
		private static final String c_namespace = "http://www.caldatro.com/2005/function/psvi";
		private static final String c_preferredPrefix = "psvi";		

		private HashMap m_lookup;
		private static DTSPath c_endpointPath = new DTSPath("/'*'");

		public UBMExtensions_PSVI() {
			//TODO Consider moving the strings used for external metadata to resource file.
			m_namespace = c_namespace;
			// Assigned before the register calls because each ExtensionFunctionMethodInfo reads
			// m_namespace.
			m_preferredPrefix = c_preferredPrefix;

			m_lookup = new HashMap();

			register(
				c_external_is_tuple,
				new ExtensionFunctionMethodInfo(
					c_external_is_tuple,
					m_namespace,
					new ExtensionFunctionType[]{
						ExtensionFunctionType.VO
					},
					ExtensionFunctionType.Boolean,
					new XPathDocumentationInfo(
						new String[]{"$concept"},
						new XPathDocumentationType[]{XPathDocumentationType.xs_element},
						XPathDocumentationType.xs_boolean)));

			register(
				c_external_is_item,
				new ExtensionFunctionMethodInfo(
					c_external_is_item,
					m_namespace,
					new ExtensionFunctionType[]{
						ExtensionFunctionType.VO
					},
					ExtensionFunctionType.Boolean,
					new XPathDocumentationInfo(
						new String[]{"$concept"},
						new XPathDocumentationType[]{XPathDocumentationType.xs_element},
						XPathDocumentationType.xs_boolean)));

			register(
				c_external_is_part,
				new ExtensionFunctionMethodInfo(
					c_external_is_part,
					m_namespace,
					new ExtensionFunctionType[]{
						ExtensionFunctionType.VO
					},
					ExtensionFunctionType.Boolean,
					new XPathDocumentationInfo(
						new String[]{"$concept"},
						new XPathDocumentationType[]{XPathDocumentationType.xs_element},
						XPathDocumentationType.xs_boolean)));

			register(
				c_external_is_unclassified,
				new ExtensionFunctionMethodInfo(
					c_external_is_unclassified,
					m_namespace,
					new ExtensionFunctionType[]{
						ExtensionFunctionType.VO
					},
					ExtensionFunctionType.Boolean,
					new XPathDocumentationInfo(
						new String[]{"$concept"},
						new XPathDocumentationType[]{XPathDocumentationType.xs_element},
						XPathDocumentationType.xs_boolean)));

			return;
		}

		public Object invoke( IExtensionFunctionArgs args )	throws CoreException {
			String functionName = args.getFunctionName();
			Object ret = null;
			args.getDTS();

			// Each classification passes a substitution-group identifier from the XBRL instance or
			// linkbase schema, together with the call arguments; the helper's boolean answer is
			// boxed into ret.
			if (functionName.equals(c_external_is_part)){
				ret = ExtensionFunctionHelper.isInSubstitutionGroup( 
					"http://www.xbrl.org/2003/linkbase#part",
					args);
			} else if (functionName.equals(c_external_is_item)) {
				ret = ExtensionFunctionHelper.isInSubstitutionGroup( 
					"http://www.xbrl.org/2003/instance#item",
					args);
			} else if (functionName.equals(c_external_is_tuple)) {
				ret = ExtensionFunctionHelper.isInSubstitutionGroup( 
					"http://www.xbrl.org/2003/instance#tuple",
					args);
			} else if (functionName.equals(c_external_is_unclassified)){
				// The || operator stops at the first true check. For an item concept, the tuple
				// test returns false, the item test returns true, the part test is never run, and
				// the negation yields false. Only a concept that fails all three tests yields
				// true.
				ret = 
					!(ExtensionFunctionHelper.isInSubstitutionGroup( 
						"http://www.xbrl.org/2003/instance#tuple",
						args) ||
					ExtensionFunctionHelper.isInSubstitutionGroup( 
						"http://www.xbrl.org/2003/instance#item",
						args) ||
					ExtensionFunctionHelper.isInSubstitutionGroup( 
						"http://www.xbrl.org/2003/linkbase#part",
						args));
			} else {
				// Unknown names raise the same InvalidFunctionName memo as the dimension linkbase
				// module, with the name as its parameter.
				throw new ExtensionFunctionException( 
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", 
					new Object[]{functionName});
			}

			return ret;
		}
	}
