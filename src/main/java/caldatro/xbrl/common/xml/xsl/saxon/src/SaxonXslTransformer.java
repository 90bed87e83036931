/*
 * Makes the abstract Saxon XSLT transformer instantiable without adding behavior; both
 * constructors only forward to the superclass.
 */
package caldatro.xbrl.common.xml.xsl.saxon.src;

public class SaxonXslTransformer extends AbstractSaxonXslTransformer {

	public SaxonXslTransformer() {
		super();
	}

	public SaxonXslTransformer(
			String nodeWrapperFactoryLogicalUri) {
		super(nodeWrapperFactoryLogicalUri);
	}

}
