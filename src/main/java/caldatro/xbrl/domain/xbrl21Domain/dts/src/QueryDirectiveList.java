package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

/**
 * This is the list of query directives.
 * 
 */
public class QueryDirectiveList implements Serializable {
	/**
	 * m_head is null only while the list is empty, and m_tail is then null as well.
	 */
	private QueryDirective m_head = null, m_tail = null;
	/**
	 * There is no removal, so the count only ever grows, by one per add.
	 */
	private int m_count = 0;

	/**
	 * Creates a new QueryDirectiveList
	 */
	protected QueryDirectiveList() {
	}

	/**
	 * Adds the directive provided to the list.
	 * 
	 * @param directive
	 *            the directive that is to be added to the list.
	 */
	protected void add(QueryDirective directive) {
		/* if this is the first directive then initialize the directive chain */
		if (m_head == null) {
			// A null directive throws NullPointerException on the next call. Any stale links on
			// the directive are cleared.
			m_head = directive;

			/* the first directive has no previous directive */
			m_head.setPrevious(null);

			/* and has no next directive */
			m_head.setNext(null);

			m_tail = m_head;
		}
		/* else add the directive to the end of the chain */
		else {
			/* add the next directive then link it into the chain */
			m_tail.setNext(directive);
			// The old tail is linked forward before m_tail moves, so the chain never loses its
			// end.
			directive.setPrevious(m_tail);
			directive.setNext(null);
			m_tail = directive;
		}

		/* increase the number of directives in this list */
		m_count++;
	}

	/**
	 * Gets the first Directive in the list.
	 * 
	 * @return the first Directive in the list.
	 */
	protected QueryDirective getHead() {
		return m_head;
	}

	/**
	 * Gets the last Directive in the list.
	 * 
	 * @return the last Directive in the list.
	 */
	protected QueryDirective getTail() {
		return m_tail;
	}

	/**
	 * Gets the number of directives in this QueryDirectiveList
	 * 
	 * @return the number of directives in this QueryDirectiveList
	 */
	protected int getCount() {
		return m_count;
	}
}
