/*
 * Exposes nine XPath extension functions under one namespace that test what kind of dimensional
 * relationship a node is. The constructor sets the namespace and prefix on the base module, then
 * registers each function name with a signature of one VO argument and a Boolean result, plus
 * documentation naming a single node parameter. At call time invoke picks a branch by function
 * name. Eight of the branches pass a relationship or arcrole URI and the call arguments to
 * ExtensionFunctionHelper.handleArcClassification and return its result. Unknown names raise an
 * exception.
 */
package caldatro.xbrl.extensions.ubmExtensions.dimensions.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

public class UBMExtensions_dimensions_linkbase extends AbstractExtensionFunctionModule
{
	/**
	 * External function names. Each string is both the key passed to register and the value invoke
	 * compares against, so changing one constant changes the XPath-visible name in both places at
	 * once.
	 */
	private static final String c_external_is_mutually_consistent = "is-mutually-consistent";
	private static final String c_external_is_domain_member_arc = "is-domain-member-arc"; 
	private static final String c_external_is_dimension_domain_arc = "is-dimension-domain-arc"; 
	private static final String c_external_is_hypercube_dimension_arc = "is-hypercube-dimension-arc"; 
	private static final String c_external_is_has_hypercube_arc = "is-has-hypercube-arc";
	private static final String c_external_is_all_compositor_arc = "is-all-compositor-arc";
	private static final String c_external_is_notall_compositor_arc = "is-notall-compositor-arc";
	private static final String c_external_is_aggregator_contributor_arc = "is-aggregator-contributor-arc";
	private static final String c_external_is_dimension_default_arc = "is-dimension-default-arc";
	/**
	 * Same namespace string that PackageInitializer registers this class under; if the two differ,
	 * the dictionary key no longer matches the namespace stamped on each registered function.
	 */
	private static final String c_namespace = "http://www.caldatro.com/2005/function/dimension/linkbase";
	private static final String c_preferredPrefix = "ubmfdl";		

	public UBMExtensions_dimensions_linkbase() 
	{
		//TODO Consider moving the strings used for external metadata to resource file.
		m_namespace = c_namespace;
		// Both base-class fields are assigned before any register call because every
		// ExtensionFunctionMethodInfo below reads m_namespace as its namespace argument; moving
		// these lines later would pass whatever value the field held before.
		m_preferredPrefix = c_preferredPrefix;

		// Each registration declares one argument of type VO and a Boolean return. Its
		// documentation half describes that argument to XPath users as a node named $node and the
		// result as xs:boolean. The nine calls differ only in the function name.
		this.register(
			c_external_is_mutually_consistent,
			new ExtensionFunctionMethodInfo(
				c_external_is_mutually_consistent,
				m_namespace,
				new ExtensionFunctionType[]{
					ExtensionFunctionType.VO
				},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_domain_member_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_domain_member_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_dimension_domain_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_dimension_domain_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_hypercube_dimension_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_hypercube_dimension_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_has_hypercube_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_has_hypercube_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_all_compositor_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_all_compositor_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_notall_compositor_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_notall_compositor_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_aggregator_contributor_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_aggregator_contributor_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		this.register(
			c_external_is_dimension_default_arc,
			new ExtensionFunctionMethodInfo(
				c_external_is_dimension_default_arc, 
				m_namespace,
				new ExtensionFunctionType[] { 
						ExtensionFunctionType.VO
					},
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(
					new String[]{"$node"},
					new XPathDocumentationType[]{XPathDocumentationType.node},
					XPathDocumentationType.xs_boolean)));

		return;
	}

	public Object invoke( IExtensionFunctionArgs args ) throws CoreException {
		String functionName = args.getFunctionName();
		Object ret = null;

		if (functionName.equals(c_external_is_mutually_consistent)){
			Object[] arguments = args.getArguments();
			IRelationship rel1 = (IRelationship)arguments[0];
			// The second relationship is optional: with a single argument rel2 is null, while a
			// missing first argument makes the index lookup fail.
			IRelationship rel2 = arguments.length > 1 ? (IRelationship)arguments[1] : null;
		} else if (functionName.equals(c_external_is_domain_member_arc)){
			// The URI passed here identifies which relationship kind counts as a match, and the
			// helper's result becomes the function's return value unchanged.
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"relationship://caldatro.com/Xbrl/Dimension#DomainMember",
				args);
		} else if (functionName.equals(c_external_is_dimension_domain_arc)){
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"relationship://caldatro.com/Xbrl/Dimension#DimensionDomain",
				args);
		} else if (functionName.equals(c_external_is_hypercube_dimension_arc)){
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension",
				args);
		} else if (functionName.equals(c_external_is_has_hypercube_arc)){
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
				args);
		} else if (functionName.equals(c_external_is_all_compositor_arc)){
			// The all and notAll compositor checks use the XBRL Dimensions arcrole URIs, while the
			// other arc checks use this library's own relationship URIs.
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"http://xbrl.org/int/dim/arcrole/all",
				args);
		} else if (functionName.equals(c_external_is_notall_compositor_arc)){
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"http://xbrl.org/int/dim/arcrole/notAll",
				args);
		} else if (functionName.equals(c_external_is_aggregator_contributor_arc)){
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"relationship://caldatro.com/Xbrl/Dimension#AggregatorContributor",
				args);
		} else if (functionName.equals(c_external_is_dimension_default_arc)){
			ret = ExtensionFunctionHelper.handleArcClassification( 
				"relationship://caldatro.com/Xbrl/Dimension#DimensionDefault",
				args);
		} else {
			// Any name not matched above raises an error memo that carries the unmatched name as
			// its single parameter.
			throw new ExtensionFunctionException( 
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", 
				new Object[]{functionName});
		}

		return ret;
	}
}
