/*
 * The tests drive DomainObjectIndex directly, with no DTS. domainObject builds flyweight objects
 * whose template also indexes them by local name. The tests show that a key with one object holds
 * the object itself and a key with two holds an ArrayList in insertion order. Removal and close
 * unfile objects again. mergeOI and constructAxisObjectIndex build new indexes and leave their
 * sources unchanged.
 */
package caldatro.xbrl.domain.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import caldatro.xbrl.domain.relationship.src.FlyweightRelationship;
import caldatro.xbrl.domain.template.src.DomainTemplate;

/**
 * The index rules of a DTS node's DomainObjectIndex, driven the way DTSNode drives it: objects are
 * filed under their index set (template classification uri and set, dynamic index values), and
 * relationships also under the FromOf/ToOf keys of their ends.
 */
public class ObjectIndexTest
{
	/**
	 * The template carries the "##LocalNameIndex" dynamic index, so each object is also filed
	 * under its local name. A null classification set gives no extra classification keys.
	 */
	private static FlyweightDomainObject domainObject(String classificationUri, String[] classificationSet, String localName) throws Exception
	{
		DomainTemplate template = new DomainTemplate(classificationUri, classificationSet, new String[] {"##LocalNameIndex"},
				FlyweightDomainObject.class, "implementation://caldatro.com/Xbrl#FlyweightDomainObject", new HashMap(), null);
		FlyweightDomainObject domainObject = new FlyweightDomainObject(template, null, null);
		domainObject.setLocalName(localName);
		return domainObject;
	}

	@Test
	public void oneObjectUnderAKeyThenAListAndBackOnRemoval() throws Exception
	{
		DomainObjectIndex index = new DomainObjectIndex();
		FlyweightDomainObject a = domainObject("domain://test#Concept", new String[] {"domain://test#Base"}, "Assets");
		FlyweightDomainObject b = domainObject("domain://test#Concept", null, "Liabilities");

		index.addDomainObject(a);
		// A key with a single object returns that object, not a list.
		assertSame(a, index.getObjectsByIndex("domain://test#Concept"));
		assertSame(a, index.getObjectsByIndex("domain://test#Base"));
		assertSame(a, index.getObjectsByIndex("Assets"));
		// A key with nothing filed under it gives null.
		assertNull(index.getObjectsByIndex("domain://test#Other"));

		index.addDomainObject(b);
		Object both = index.getObjectsByIndex("domain://test#Concept");
		// With a second object under the key, the value becomes an ArrayList of a then b.
		assertTrue(both instanceof ArrayList);
		assertEquals(Arrays.asList(a, b), both);
		ArrayList addList = new ArrayList();
		addList.add("earlier");
		// The two-argument form appends the objects to the given list and returns that same list.
		assertSame(addList, index.getObjectsByIndex("domain://test#Concept", addList));
		assertEquals(Arrays.asList("earlier", a, b), addList);

		// Removal unfiles the object from all its keys; one object left is held on its own again.
		index.removeDomainObject(b);
		assertSame(a, index.getObjectsByIndex("domain://test#Concept"));
		assertNull(index.getObjectsByIndex("Liabilities"));
		// Removes a from just one key; a stays filed under its other keys.
		index.removeObjectIndexByIndex("domain://test#Base", a);
		assertNull(index.getObjectsByIndex("domain://test#Base"));
		assertSame(a, index.getObjectsByIndex("Assets"));
		index.removeDomainObject(a);
		// Once a's last filing is removed, the Concept key gives null.
		assertNull(index.getObjectsByIndex("domain://test#Concept"));

		index.addDomainObject(a);
		// Closing empties the index; the object added just before is no longer found.
		index.close();
		assertNull(index.getObjectsByIndex("Assets"));
	}

	@Test
	public void relationshipsAreFiledUnderTheFromOfAndToOfKeysOfTheirEnds() throws Exception
	{
		DomainObjectIndex index = new DomainObjectIndex();
		FlyweightDomainObject a = domainObject("domain://test#Concept", null, "Assets");
		FlyweightDomainObject b = domainObject("domain://test#Concept", null, "Cash");
		// A relationship from a to b; its ends give the FromOf and ToOf keys.
		FlyweightRelationship r = new FlyweightRelationship(null, null, null, a, b);

		index.addDomainObject(r);
		// The relationship is found under the source's FromOf key and the target's ToOf key, not
		// the reverse.
		assertSame(r, index.getObjectsByIndex(a.getFromOfIndexKey()));
		assertSame(r, index.getObjectsByIndex(b.getToOfIndexKey()));
		assertNull(index.getObjectsByIndex(a.getToOfIndexKey()));
		assertNull(index.getObjectsByIndex(b.getFromOfIndexKey()));

		index.removeDomainObject(r);
		// Removing the relationship clears both end keys.
		assertNull(index.getObjectsByIndex(a.getFromOfIndexKey()));
		assertNull(index.getObjectsByIndex(b.getToOfIndexKey()));
	}

	@Test
	public void mergeAndAxisIndexesAreNewIndexes() throws Exception
	{
		FlyweightDomainObject a = domainObject("domain://test#Concept", new String[] {"domain://test#Base"}, "Assets");
		FlyweightDomainObject b = domainObject("domain://test#Concept", null, "Cash");
		FlyweightDomainObject c = domainObject("domain://test#Role", null, "Role1");
		DomainObjectIndex node1 = new DomainObjectIndex();
		node1.addDomainObject(a);
		DomainObjectIndex node2 = new DomainObjectIndex();
		node2.addDomainObject(b);
		node2.addDomainObject(c);

		// Merge, as DiscoverableTaxonomySet.getObjectIndexByIndex does over its nodes.
		ObjectIndex merged = new ObjectIndex();
		merged.mergeOI(node1);
		merged.mergeOI(node2);
		assertEquals(Arrays.asList(a, b), merged.getObjectsByIndex("domain://test#Concept"));
		assertSame(c, merged.getObjectsByIndex("domain://test#Role"));
		// Merging leaves each source index as it was; each still holds its single object on its
		// own.
		assertSame(a, node1.getObjectsByIndex("domain://test#Concept"));
		assertSame(b, node2.getObjectsByIndex("domain://test#Concept"));

		// The axis index of a key holds the objects under that key, each under its own index set.
		ObjectIndex axis = node1.constructAxisObjectIndex("Assets");
		assertSame(a, axis.getObjectsByIndex("domain://test#Base"));
		// A key that has no objects in this index gives no axis index, only null.
		assertNull(node1.constructAxisObjectIndex("domain://test#Role"));

		// The axis index of one object (a relationship end) holds just that object.
		axis = node2.constructAxisObjectIndex(b);
		assertSame(b, axis.getObjectsByIndex("domain://test#Concept"));
		assertSame(b, axis.getObjectsByIndex("Cash"));
		// Objects from the other keys of the same index are not included.
		assertNull(axis.getObjectsByIndex("Role1"));
	}
}
