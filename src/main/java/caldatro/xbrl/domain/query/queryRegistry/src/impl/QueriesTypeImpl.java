/*
 * Holds an ordered list of Query children and converts it to and from XML in the unqualified Query
 * element form. The nested Unmarshaller is a state machine driven by SAX-style events: it appends
 * one QueryTypeImpl to the shared list per Query element, and serializeBody writes that same list
 * back out in the same order. The list is created lazily by _getQuery, so getQuery, the
 * unmarshaller and the serializer all work on one instance. createRawValidator caches its grammar
 * in a static field that every instance shares.
 */
package caldatro.xbrl.domain.query.queryRegistry.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.domain.query.queryRegistry.src.QueriesType;

public class QueriesTypeImpl implements QueriesType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
	protected ListImpl _Query;
	public static final java.lang.Class version = JAXBVersion.class;

	/**
	 * Creates the backing list on first use, so a fresh object has no list until something reads
	 * or fills it.
	 */
	protected ListImpl _getQuery() {
		if (_Query==null) {
			_Query = new ListImpl(new ArrayList());
		}
		return _Query;
	}

	/**
	 * Returns the live list itself, so items a caller adds here are the ones serializeBody later
	 * writes.
	 */
	public List getQuery() {
		return ((List) _getQuery());
	}

	private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return QueriesType.class;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new QueriesTypeImpl.Unmarshaller(context);
	}

	public void serializeBody(XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		// A null list counts as empty, so serializing never forces the list into existence.
		int len = ((_Query == null)? 0 :((ListImpl) _Query).size());
		while (idx!= len) {
			context.startElement("", "Query");
			// The copies idx_1 and idx_2 let the namespace and attribute passes read the current
			// item without moving on; only the body pass advances idx, so each item is visited
			// three times at the same index before the next.
			int idx_1 = idx;
			context.childAsURIs(((JAXBObject) _Query.get(idx_1++)), "Query");
			context.endNamespaceDecls();
			int idx_2 = idx;
			context.childAsAttributes(((JAXBObject) _Query.get(idx_2++)), "Query");
			context.endAttributes();
			context.childAsBody(((JAXBObject) _Query.get(idx++)), "Query");
			context.endElement();
		}
	}

	public void serializeAttributes(XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_Query == null)? 0 :((ListImpl) _Query).size());
		while (idx!= len) {
			idx = (idx+ 1);
		}
	}

	public void serializeURIs(XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_Query == null)? 0 :((ListImpl) _Query).size());
		while (idx!= len) {
			idx = (idx+ 1);
		}
	}

	public java.lang.Class getPrimaryInterface() {
		return QueriesType.class;
	}

	private static com.sun.msv.grammar.Grammar schemaFragment;

	public DocumentDeclaration createRawValidator() {
		// The grammar is built once and reused by every later validator, for all instances.
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * States: 0 before the first Query, 1 inside a Query start tag waiting for its child, 2 after
	 * the spawned child has finished, 3 after a closing Query tag, where another Query may start
	 * or control returns to the parent.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{


		public Unmarshaller(UnmarshallingContext context) {
			super(context, ("----"));
		}

		/**
		 * Lets a handler resume partway through the state machine instead of at the default state.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return QueriesTypeImpl.this;
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws org.xml.sax.SAXException
		{
			int attIdx;
			UnmarshallingContext context = this.context;
			switch (state) {
				// A further Query element restarts the cycle, so any number of Query elements are
				// accepted in sequence.
				case  3 :
					if ((("Query" == ___local)&&("" == ___uri))) {
						context.pushAttributes(__atts, false);
						state = 1;
						return ;
					}
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
				case  0 :
					if ((("Query" == ___local)&&("" == ___uri))) {
						context.pushAttributes(__atts, false);
						state = 1;
						return ;
					}
					break;
				case  1 :
					// If the Query start tag carries implementationUri, the attribute is consumed
					// and the event is handed to whatever handler is then current.
					attIdx = context.getAttribute("", "implementationUri");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
						return ;
					}
					break;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws org.xml.sax.SAXException
		{
			int attIdx;
			UnmarshallingContext context = this.context;
			switch (state) {
				case  3 :
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
				case  2 :
					// Only the closing tag of a Query element ends an item here, and popping the
					// attributes balances the push made when it opened.
					if ((("Query" == ___local)&&("" == ___uri))) {
						context.popAttributes();
						state = 3;
						return ;
					}
					break;
				case  1 :
					attIdx = context.getAttribute("", "implementationUri");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
						return ;
					}
					break;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws org.xml.sax.SAXException
		{
			UnmarshallingContext context = this.context;
			switch (state) {
				case  3 :
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
				case  1 :
					if ((("implementationUri" == ___local)&&("" == ___uri))) {
						// The child is added to the list before it parses, and it hands control
						// back in state 2 when it finishes.
						_getQuery().add(((QueryTypeImpl) spawnChildFromEnterAttribute(QueryTypeImpl.class, 2, ___uri, ___local, ___qname)));
						return ;
					}
					break;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws org.xml.sax.SAXException
		{
			int attIdx;
			UnmarshallingContext context = this.context;
			switch (state) {
				case  3 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
				case  1 :
					attIdx = context.getAttribute("", "implementationUri");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
						return ;
					}
					break;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		public void handleText(String value)
			throws org.xml.sax.SAXException
		{
			int attIdx;
			UnmarshallingContext context = this.context;
			try {
				switch (state) {
					case  3 :
						revertToParentFromText(value);
						return ;
					case  1 :
						attIdx = context.getAttribute("", "implementationUri");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().text(value);
							return ;
						}
						break;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

	}

}
