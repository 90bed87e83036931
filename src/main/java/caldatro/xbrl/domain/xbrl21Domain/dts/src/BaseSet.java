/*
 * Holds the arcs of one arcrole within one extended link role in two forms, all arcs and effective
 * arcs. The constructor builds hypercubes from the HasHypercube arcs of each form and records them
 * in three lookup maps per form. Most unqualified getters pick the effective or the all variant
 * using a flag read from the Configuration top-view setting. Effective lookups for a given primary
 * item also add what that item inherits through domain-member arcs of the same role, taken from
 * other base sets of the DTS. close() clears the seven maps and nulls the references, so getters
 * must not be used after it.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.Utility;

public class BaseSet implements IBaseSet
{
	private IDTS m_dts;
	/**
	 * When true, the unqualified getters (getArcs, getHypercubes, getHypercubeItems,
	 * getHypercubeByItem) return the effective variant, otherwise the all variant; it is set once,
	 * at the end of the constructor.
	 */
	private boolean m_prohibition;
	private String m_extendedLinkRoleUri;
	private String m_arcroleUri;
	private IDTSResultSet m_allArcs;
	private IDTSResultSet m_effectiveArcs;
	private IDTSResultSet m_allHypercubes;
	private IDTSResultSet m_effectiveHypercubes;
	/**
	 * Maps each primary item (the source of a HasHypercube arc) to a DTSResultSet of the Hypercube
	 * objects built from its arcs; the effective twin below is filled the same way from the
	 * effective arcs.
	 */
	private HashMap m_allHypercubesByPrimaryItem;
	private HashMap m_effectiveHypercubesByPrimaryItem;
	/**
	 * Maps each primary item to a DTSResultSet of hypercube items, the targets of its HasHypercube
	 * arcs, rather than Hypercube objects.
	 */
	private HashMap m_allHypercubeItemsByPrimaryItem;
	private HashMap m_effectiveHypercubeItemsByPrimaryItem;
	/**
	 * Maps a hypercube item to the Hypercube built from the first arc that targeted it; later arcs
	 * to the same item don't replace it.
	 */
	private HashMap m_allHypercubeByItem;
	private HashMap m_effectiveHypercubeByItem;
	private HashMap m_summablePrimaryItems;

	public BaseSet(IDTS dts, String extendedLinkRoleUri, String arcroleUri,
			IDTSResultSet allArcs, IDTSResultSet effectiveArcs)
			throws CoreException
	{
		this.m_dts = dts;

		this.m_extendedLinkRoleUri = extendedLinkRoleUri;

		this.m_arcroleUri = arcroleUri;

		this.m_allArcs = allArcs;

		this.m_effectiveArcs = effectiveArcs;

		// All maps must exist before the one-element arrays below wrap them, because mapHypercube
		// casts element 0 to HashMap and calls containsKey on it.
		this.m_allHypercubesByPrimaryItem = new HashMap();

		this.m_effectiveHypercubesByPrimaryItem = new HashMap();

		this.m_allHypercubeByItem = new HashMap();

		this.m_effectiveHypercubeByItem = new HashMap();

		this.m_summablePrimaryItems = new HashMap();

		this.m_allHypercubeItemsByPrimaryItem = new HashMap();

		this.m_effectiveHypercubeItemsByPrimaryItem = new HashMap();

		// Each map goes into a one-element array so that determineHypercubes and mapHypercube fill
		// the field's own map in place; the all set and the effective set each get their own
		// triple of maps.
		Object allHypercubeByItem[] = { this.m_allHypercubeByItem };
		Object allHypercubesByPrimaryItem[] = { this.m_allHypercubesByPrimaryItem };
		Object allHypercubeItemsByPrimaryItem[] = { this.m_allHypercubeItemsByPrimaryItem };

		Object effectiveHypercubeByItem[] = { this.m_effectiveHypercubeByItem };
		Object effectiveHypercubesByPrimaryItem[] = { this.m_effectiveHypercubesByPrimaryItem };
		Object effectiveHypercubeItemsByPrimaryItem[] = { this.m_effectiveHypercubeItemsByPrimaryItem };

		this.m_allHypercubes = determineHypercubes(dts,
				m_extendedLinkRoleUri, m_arcroleUri, allArcs,
				allHypercubeByItem, allHypercubesByPrimaryItem,
				allHypercubeItemsByPrimaryItem);

		this.m_effectiveHypercubes = determineHypercubes(dts,
				m_extendedLinkRoleUri, m_arcroleUri, effectiveArcs,
				effectiveHypercubeByItem, effectiveHypercubesByPrimaryItem,
				effectiveHypercubeItemsByPrimaryItem);

		// The flag is read after both hypercube sets are built, so construction fills both forms
		// whatever the setting is.
		this.m_prohibition = Configuration.getInstance().getTopView();
	}

	/**
	 * Maps are cleared before being nulled, which also empties the DTSResultSets they hold;
	 * afterwards the map-based getters throw NullPointerException and the arc getters return null.
	 */
	public void close()
	{

		this.m_allHypercubesByPrimaryItem.clear();
		this.m_effectiveHypercubesByPrimaryItem.clear();

		this.m_allHypercubeItemsByPrimaryItem.clear();
		this.m_effectiveHypercubeItemsByPrimaryItem.clear();

		this.m_allHypercubeByItem.clear();
		this.m_effectiveHypercubeByItem.clear();

		this.m_summablePrimaryItems.clear();

		this.m_dts = null;
		this.m_extendedLinkRoleUri = null;
		this.m_arcroleUri = null;
		this.m_allArcs = null;
		this.m_effectiveArcs = null;
		this.m_allHypercubes = null;
		this.m_effectiveHypercubes = null;
		this.m_allHypercubesByPrimaryItem = null;
		this.m_effectiveHypercubesByPrimaryItem = null;
		this.m_allHypercubeItemsByPrimaryItem = null;
		this.m_effectiveHypercubeItemsByPrimaryItem = null;
		this.m_allHypercubeByItem = null;
		this.m_effectiveHypercubeByItem = null;
		this.m_summablePrimaryItems = null;
	}

	/**
	 * Keeps only arcs classified as HasHypercube, builds one Hypercube per arc from its target,
	 * registers it through mapHypercube and collects it into the returned set. A null DTS or a
	 * null or empty arc set returns an empty set and leaves the maps empty.
	 */
	protected IDTSResultSet determineHypercubes(IDTS dts,
			String extendedLinkRoleUri, String arcRoleUri,
			IDTSResultSet arcSet, Object[] hypercubesByItemLookupProxy,
			Object[] hypercubesByPrimaryItemLookupProxy,
			Object[] hypercubeItemsByPrimaryItemLookupProxy)
			throws CoreException
	{
		DTSResultSet hypercubes = new DTSResultSet();

		if ((dts == null) || (arcSet == null) || (arcSet.getCount() == 0))
		{
			return hypercubes;
		}

		IXbrlDomain primaryItem = null;
		IXbrlDomain hypercubeItem = null;
		IHypercube hypercube = null;

		IDTSResultSet hasHypercubeArcs = arcSet
				.filterUri("relationship://caldatro.com/Xbrl/Dimension#HasHypercube");

		Iterator hasHypercubeArcsEnum = hasHypercubeArcs.getEnumerator();

		// The iterator is reset before the loop starts, as in the other loops of this class that
		// walk result sets or map entries.
		Utility.resetIterator(hasHypercubeArcsEnum);

		while (hasHypercubeArcsEnum.hasNext())
		{
			IRelationship hasHypercubeArc = (IRelationship) hasHypercubeArcsEnum
					.next();

			primaryItem = (IXbrlDomain) hasHypercubeArc.getFrom();

			hypercubeItem = (IXbrlDomain) hasHypercubeArc.getTo();

			// A new Hypercube is made for every arc, so two primary items that point at the same
			// hypercube item each get their own Hypercube object.
			hypercube = new Hypercube(hypercubeItem, extendedLinkRoleUri,
					arcRoleUri, hasHypercubeArc, dts);

			mapHypercube(hypercubeItem, hypercube, primaryItem,
					hypercubesByItemLookupProxy,
					hypercubesByPrimaryItemLookupProxy,
					hypercubeItemsByPrimaryItemLookupProxy);

			// DTSResultSet.contains decides whether an equal Hypercube is already present, so the
			// returned set holds no duplicates by that test.
			if (!hypercubes.contains(hypercube))
				hypercubes.add(hypercube);
		}

		return hypercubes;
	}

	/**
	 * Reads the three maps from element 0 of the arrays and adds one arc's result to them. For
	 * example, arcs P1 to H and then P2 to H give: the by-item map keeps H with the Hypercube from
	 * P1's arc; P1 maps to {its Hypercube} and {H}; P2 maps to {its own Hypercube} and {H}.
	 */
	protected void mapHypercube(IXbrlDomain hypercubeItem,
			IHypercube hypercube, IXbrlDomain primaryItem,
			Object[] hypercubesByItemLookupProxy,
			Object[] hypercubesByPrimaryItemLookupProxy,
			Object[] hypercubeItemsByPrimaryItemLookupProxy)
	{
		DTSResultSet hypercubesByPrimaryItem = null;
		DTSResultSet hypercubeItemsByPrimaryItem = null;
		HashMap hypercubesByItemLookup = null;
		HashMap hypercubesByPrimaryItemLookup = null;
		HashMap hypercubeItemsByPrimaryItemLookup = null;

		hypercubesByItemLookup = (HashMap) hypercubesByItemLookupProxy[0];
		hypercubesByPrimaryItemLookup = (HashMap) hypercubesByPrimaryItemLookupProxy[0];
		hypercubeItemsByPrimaryItemLookup = (HashMap) hypercubeItemsByPrimaryItemLookupProxy[0];

		// First arc wins for each hypercube item; later Hypercubes for the same item go only into
		// the per-primary-item sets.
		if (!hypercubesByItemLookup.containsKey(hypercubeItem))
		{
			hypercubesByItemLookup.put(hypercubeItem, hypercube);
		}

		// An arc with no source item updates only the by-item map, because there is no key for the
		// two per-primary-item maps.
		if (primaryItem != null)
		{
			if (hypercubesByPrimaryItemLookup.containsKey(primaryItem))
			{
				hypercubesByPrimaryItem = (DTSResultSet) hypercubesByPrimaryItemLookup
						.get(primaryItem);
			}
			else
			{
				// The set is created and stored in the map on first sight of the primary item, so
				// later arcs from the same item add to this same instance.
				hypercubesByPrimaryItem = new DTSResultSet();

				hypercubesByPrimaryItemLookup
						.put(primaryItem, hypercubesByPrimaryItem);
			}

			if (!hypercubesByPrimaryItem.contains(hypercube))
			{
				hypercubesByPrimaryItem.add(hypercube);
			}

			if (hypercubeItemsByPrimaryItemLookup.containsKey(primaryItem))
			{
				hypercubeItemsByPrimaryItem = (DTSResultSet) hypercubeItemsByPrimaryItemLookup
						.get(primaryItem);
			}
			else
			{
				hypercubeItemsByPrimaryItem = new DTSResultSet();

				hypercubeItemsByPrimaryItemLookup.put(primaryItem,
						hypercubeItemsByPrimaryItem);
			}

			if (!hypercubeItemsByPrimaryItem.contains(hypercubeItem))
			{
				hypercubeItemsByPrimaryItem.add(hypercubeItem);
			}
		}
	}

	public String getExtendedLinkRoleUri()
	{
		return this.m_extendedLinkRoleUri;
	}

	public String getArcroleUri()
	{
		return this.m_arcroleUri;
	}

	public IDTSResultSet getAllArcs()
	{
		return this.m_allArcs;
	}

	public IDTSResultSet getArcs()
	{
		// Returns the stored result set itself, not a copy, so changes made by a caller reach this
		// base set.
		return (m_prohibition) ? getEffectiveArcs() : getAllArcs();
	}

	public IDTSResultSet getEffectiveArcs()
	{
		return this.m_effectiveArcs;
	}

	public IDTSResultSet getArcs(String classificationUri)
			throws CoreException
	{
		return (m_prohibition) ? getEffectiveArcs(classificationUri)
				: getAllArcs(classificationUri);
	}

	public IDTSResultSet getAllArcs(String classificationUri)
			throws CoreException
	{
		// Narrows the arcs to those matching one classification URI through filterUri.
		return getAllArcs().filterUri(classificationUri);
	}

	public IDTSResultSet getEffectiveArcs(String classificationUri)
			throws CoreException
	{
		return getEffectiveArcs().filterUri(classificationUri);
	}

	public IDTSResultSet getArcs(String[] classificationUris)
			throws CoreException
	{
		return (m_prohibition) ? getEffectiveArcs(classificationUris)
				: getAllArcs(classificationUris);
	}

	/**
	 * Unions the filterUri result for each URI, so ["a","b"] yields arcs matching a together with
	 * arcs matching b. An empty array gives an empty set, and a null array throws
	 * NullPointerException.
	 */
	public IDTSResultSet getAllArcs(String[] classificationUris)
			throws CoreException
	{
		IDTSResultSet drs = new DTSResultSet();

		IDTSResultSet arcs = getAllArcs();

		for (int i = 0; i < classificationUris.length; i++)
		{
			String classificationUri = classificationUris[i];

			drs = drs.union(arcs.filterUri(classificationUri));
		}

		return drs;
	}

	public IDTSResultSet getEffectiveArcs(String[] classificationUris)
			throws CoreException
	{
		IDTSResultSet drs = new DTSResultSet();

		IDTSResultSet arcs = getEffectiveArcs();

		for (int i = 0; i < classificationUris.length; i++)
		{
			String classificationUri = classificationUris[i];

			drs = drs.union(arcs.filterUri(classificationUri));
		}

		return drs;
	}

	public IDTSResultSet getHypercubes()
	{
		return (m_prohibition) ? getEffectiveHypercubes() : getAllHypercubes();
	}

	public IDTSResultSet getAllHypercubes()
	{
		return this.m_allHypercubes;
	}

	public IDTSResultSet getEffectiveHypercubes()
	{
		return this.m_effectiveHypercubes;
	}

	public IDTSResultSet getHypercubes(IXbrlDomain primaryItem)
			throws CoreException
	{
		return (m_prohibition) ? getEffectiveHypercubes(primaryItem)
				: getAllHypercubes(primaryItem);
	}

	/**
	 * A null primary item returns the whole all-hypercube set. Any other item is looked up
	 * directly, with no inheritance, and gives null if it never sourced a HasHypercube arc.
	 */
	public IDTSResultSet getAllHypercubes(IXbrlDomain primaryItem)
	{
		IDTSResultSet drs = new DTSResultSet();

		if (primaryItem == null)
		{
			drs = this.m_allHypercubes;
		}
		else
		{
			drs = (IDTSResultSet) this.m_allHypercubesByPrimaryItem
					.get(primaryItem);
		}

		return drs;
	}

	/**
	 * For a given primary item, joins its own effective hypercubes with those inherited through
	 * domain-member arcs. When it has none of its own, the inherited set is returned on its own; a
	 * null item returns the whole effective set.
	 */
	public IDTSResultSet getEffectiveHypercubes(IXbrlDomain primaryItem)
			throws CoreException
	{
		IDTSResultSet drs = new DTSResultSet();

		if (primaryItem == null)
		{
			drs = this.m_effectiveHypercubes;
		}
		else
		{
			drs = (IDTSResultSet) this.m_effectiveHypercubesByPrimaryItem
					.get(primaryItem);

			IDTSResultSet inheritedHypercubes = getInheritedHypercubes(primaryItem);

			if (drs != null)
			{
				drs = drs.union(inheritedHypercubes);
			}
			else
			{
				drs = inheritedHypercubes;
			}
		}

		return drs;
	}

	public IDTSResultSet getHypercubeItems(IXbrlDomain primaryItem)
			throws CoreException
	{
		return (m_prohibition) ? getEffectiveHypercubeItems(primaryItem)
				: getAllHypercubeItems(primaryItem);
	}

	/**
	 * With a null primary item, unions the hypercube-item sets of all primary items into a new
	 * set; otherwise returns that item's own set, or null if it has none.
	 */
	public IDTSResultSet getAllHypercubeItems(IXbrlDomain primaryItem)
	{
		IDTSResultSet drs = new DTSResultSet();

		if (primaryItem == null)
		{
			Iterator hypercubeitems = this.m_allHypercubeItemsByPrimaryItem
					.entrySet().iterator();

			Utility.resetIterator(hypercubeitems);

			while (hypercubeitems.hasNext())
			{
				Map.Entry de = (Map.Entry) hypercubeitems.next();

				drs = drs.union((IDTSResultSet) de.getValue());
			}

			return drs;
		}

		drs = (IDTSResultSet) this.m_allHypercubeItemsByPrimaryItem
				.get(primaryItem);

		return drs;
	}

	/**
	 * Same as getAllHypercubeItems for a null item; for a given item, adds the items inherited
	 * through domain-member arcs, falling back to the inherited set alone when the item has none
	 * of its own.
	 */
	public IDTSResultSet getEffectiveHypercubeItems(IXbrlDomain primaryItem)
			throws CoreException
	{
		IDTSResultSet drs = new DTSResultSet();

		if (primaryItem == null)
		{
			Iterator hypercubeitems = this.m_effectiveHypercubeItemsByPrimaryItem
					.entrySet().iterator();

			Utility.resetIterator(hypercubeitems);

			while (hypercubeitems.hasNext())
			{
				Map.Entry de = (Map.Entry) hypercubeitems.next();

				drs = drs.union((IDTSResultSet) de.getValue());
			}

			return drs;
		}

		drs = (IDTSResultSet) this.m_effectiveHypercubeItemsByPrimaryItem
				.get(primaryItem);

		IDTSResultSet inheritedHypercubeItems = getInheritedHypercubeItems(primaryItem);

		if (drs != null)
		{
			drs = drs.union(inheritedHypercubeItems);
		}
		else
		{
			drs = inheritedHypercubeItems;
		}

		return drs;
	}

	/**
	 * Looks up the Hypercube stored for a hypercube item; returns null for an item no HasHypercube
	 * arc targeted.
	 */
	public IHypercube getHypercubeByItem(IXbrlDomain item)
	{
		return (m_prohibition) ? getEffectiveHypercubeByItem(item)
				: getAllHypercubeByItem(item);
	}

	public IHypercube getAllHypercubeByItem(IXbrlDomain item)
	{
		return (IHypercube) m_allHypercubeByItem.get(item);
	}

	public IHypercube getEffectiveHypercubeByItem(IXbrlDomain item)
	{
		return (IHypercube) m_effectiveHypercubeByItem.get(item);
	}

	/**
	 * Walks domain-member arcs of the same role upward from the item. For arcs A to B and B to C,
	 * a query for C adds B, recurses on B and adds A, giving {B, A}. A DTS with no such base set
	 * gives an empty set.
	 */
	public IDTSResultSet getInheritedPrimaryItems(IXbrlDomain primaryItem)
			throws CoreException
	{
		IDTSResultSet inheritedPrimaryItems = new DTSResultSet();

		IBaseSet baseSet = m_dts.getBaseSet(
				"http://xbrl.org/int/dim/arcrole/domain-member",
				m_extendedLinkRoleUri);

		if (baseSet == null)
		{
			return inheritedPrimaryItems;
		}

		IDTSResultSet arcSet = baseSet.getEffectiveArcs();

		if (arcSet != null)
		{
			Iterator arcs = arcSet.getEnumerator();

			while (arcs.hasNext())
			{
				IRelationship testArc = (IRelationship) arcs.next();

				// Uses reference equality, so an arc counts only if its target is the same object
				// instance as the queried item.
				if (testArc.getTo() == primaryItem)
				{
					IXbrlDomain inheritedPrimaryItem = (IXbrlDomain) testArc
							.getFrom();

					((DTSResultSet) inheritedPrimaryItems)
							.add(inheritedPrimaryItem);

					inheritedPrimaryItems = inheritedPrimaryItems.union(
							getInheritedPrimaryItems(inheritedPrimaryItem));
				}
			}

			return inheritedPrimaryItems;
		}
		else
		{
			return inheritedPrimaryItems;
		}
	}

	/**
	 * For each domain-member parent of the item, adds that parent's effective hypercubes from the
	 * all and notAll base sets of the same role, then recurses to the parent's own parents.
	 * Results from every level are merged by union.
	 */
	public IDTSResultSet getInheritedHypercubes(IXbrlDomain primaryItem)
			throws CoreException
	{
		IDTSResultSet inheritedHypercubes = new DTSResultSet();

		IBaseSet baseSet = m_dts.getBaseSet(
				"http://xbrl.org/int/dim/arcrole/domain-member",
				m_extendedLinkRoleUri);

		if (baseSet == null)
		{
			return inheritedHypercubes;
		}

		IDTSResultSet arcSet = baseSet.getEffectiveArcs();

		if (arcSet != null)
		{
			Iterator arcs = arcSet.getEnumerator();

			while (arcs.hasNext())
			{
				IRelationship testArc = (IRelationship) arcs.next();

				if (testArc.getTo() == primaryItem)
				{
					IXbrlDomain inheritedPrimaryItem = (IXbrlDomain) testArc
							.getFrom();

					// Both dimensional base sets are fetched again for each matching arc, and
					// either may be absent from the DTS.
					IBaseSet allBaseSet = m_dts.getBaseSet(
							"http://xbrl.org/int/dim/arcrole/all",
							m_extendedLinkRoleUri);

					IBaseSet notAllBaseSet = m_dts
							.getBaseSet(
									"http://xbrl.org/int/dim/arcrole/notAll",
									m_extendedLinkRoleUri);

					if (allBaseSet != null)
					{
						inheritedHypercubes = inheritedHypercubes.union(
								allBaseSet.getEffectiveHypercubes(
										inheritedPrimaryItem));
					}

					if (notAllBaseSet != null)
					{
						inheritedHypercubes = inheritedHypercubes.union(
								notAllBaseSet.getEffectiveHypercubes(
										inheritedPrimaryItem));
					}

					inheritedHypercubes = inheritedHypercubes.union(
							getInheritedHypercubes(inheritedPrimaryItem));
				}
			}

			return inheritedHypercubes;
		}
		else
		{
			return inheritedHypercubes;
		}
	}

	/**
	 * Mirrors getInheritedHypercubes, but gathers hypercube items from the parents' all and notAll
	 * base sets instead of Hypercube objects.
	 */
	public IDTSResultSet getInheritedHypercubeItems(IXbrlDomain primaryItem)
			throws CoreException
	{
		IDTSResultSet inheritedHypercubeItems = new DTSResultSet();

		IBaseSet baseSet = m_dts.getBaseSet(
				"http://xbrl.org/int/dim/arcrole/domain-member",
				m_extendedLinkRoleUri);

		if (baseSet == null)
		{
			return inheritedHypercubeItems;
		}

		IDTSResultSet arcSet = baseSet.getEffectiveArcs();

		if (arcSet != null)
		{
			Iterator arcs = arcSet.getEnumerator();

			while (arcs.hasNext())
			{
				IRelationship testArc = (IRelationship) arcs.next();

				if (testArc.getTo() == primaryItem)
				{
					IXbrlDomain inheritedPrimaryItem = (IXbrlDomain) testArc
							.getFrom();

					IBaseSet allBaseSet = m_dts.getBaseSet(
							"http://xbrl.org/int/dim/arcrole/all",
							m_extendedLinkRoleUri);

					IBaseSet notAllBaseSet = m_dts
							.getBaseSet(
									"http://xbrl.org/int/dim/arcrole/notAll",
									m_extendedLinkRoleUri);

					if (allBaseSet != null)
					{
						inheritedHypercubeItems = inheritedHypercubeItems
								.union(allBaseSet.getEffectiveHypercubeItems(
										inheritedPrimaryItem));
					}

					if (notAllBaseSet != null)
					{
						inheritedHypercubeItems = inheritedHypercubeItems
								.union(notAllBaseSet.getEffectiveHypercubeItems(
										inheritedPrimaryItem));
					}

					inheritedHypercubeItems = inheritedHypercubeItems
							.union(getInheritedHypercubeItems(
									inheritedPrimaryItem));
				}
			}

			return inheritedHypercubeItems;
		}
		else
		{
			return inheritedHypercubeItems;
		}
	}

	/**
	 * Goes through the item's hypercubes, chosen by the flag, and returns true at the first
	 * hypercube that lists the dimension among its summable dimensions and also reports
	 * getSummable as true. A null hypercube set or no match gives false.
	 */
	public boolean isSummable(IXbrlDomain primaryItem, IXbrlDomain dimension)
			throws CoreException
	{
		// A null primary item here goes down to the whole hypercube set of this base set, not to a
		// per-item entry.
		IDTSResultSet hypercubeSet = getHypercubes(primaryItem);

		if (hypercubeSet != null)
		{
			Iterator hypercubes = hypercubeSet.getEnumerator();

			Utility.resetIterator(hypercubes);

			IHypercube hc;

			while (hypercubes.hasNext())
			{
				hc = (IHypercube) hypercubes.next();

				hc.getSummable();

				if (hc.getSummableDimensions().contains(dimension))
				{
					boolean hasSummable = hc.getSummable();
					if (hasSummable)
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * The indexing and serialization members below return fixed values: 0, null, false or an empty
	 * string. reIndex does nothing.
	 */
	@Override
	public long getQuickId()
	{
		return 0;
	}

	@Override
	public void reIndex(IXbrlDomain sender, ReIndexerSourceType source,
			String sourceHint, String[] force)
	{
		return;
	}

	@Override
	public String[] getIndexSet()
	{
		return null;
	}

	@Override
	public String getUniqueId()
	{
		return null;
	}

	@Override
	public String getToOfIndexKey()
	{
		return null;
	}

	@Override
	public String getFromOfIndexKey()
	{
		// Unlike its sibling key getters, this one returns an empty string rather than null.
		return "";
	}

	@Override
	public String getInnerXml()
	{
		return null;
	}

	@Override
	public String toString()
	{
		// Returns null, so string concatenation with a BaseSet prints "null".
		return null;
	}

	@Override
	public boolean isIndexedBy(String uri)
	{
		return false;
	}

	@Override
	public String toXml()
	{
		return null;
	}
}
