/*
 * Keeps an ordered list of indexable DTS entries with no repeats, and offers set operations over
 * it. The array, list and iterator constructors and add() all drop repeats. The set operations
 * reach straight into the other set's list, so each non-null argument must be a DTSResultSet. The
 * set operations, reverse() and filterUri() return a new set on a new list, while the inPlace
 * methods, insert(), add() and remove() change this list. order() and orderDRS() sort the leading
 * arc relationships by arc order and mark the set as ordered.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;

public class DTSResultSet implements IDTSResultSet, Serializable{
  /**
   * Holds the entries in insertion order; contains() and the set operations search it linearly.
   */
  private ArrayList m_arraylist=null;
  //Tracks the entries of the list, to skip duplicates in add().
  HashMap searchTable=new HashMap();
  /**
   * Set by order() and orderDRS() even when nothing was sorted; no method in this class clears it,
   * and clone() does not copy it.
   */
  private boolean m_ordered=false;

  public DTSResultSet() {
    m_arraylist=new ArrayList();
  }
  public DTSResultSet(int capacity){
    m_arraylist=new ArrayList(capacity);
  }
  public DTSResultSet(IIndexable[] indexableArray){
    //Need to make sure that the indexableArray does not have any nulls or duplicates.
    HashMap hashmap=new HashMap();
    m_arraylist=new ArrayList(indexableArray.length);
    for(int idx=0;idx<indexableArray.length;idx++){
      IIndexable indexable=indexableArray[idx];
      // Example: [a, null, b, a] gives [a, b], because the second a is already in the map and is
      // dropped.
      if((indexable!=null)&&(!hashmap.containsKey(indexable))){
        hashmap.put(indexable,null);
        m_arraylist.add(indexable);
      }
    }
  }
  /**
   * Drops repeats but, unlike the array constructor, keeps a null entry once, since HashMap
   * accepts a null key; an element that is not an IIndexable makes the cast throw
   * ClassCastException.
   */
  public DTSResultSet(ArrayList list){
    HashMap hashmap=new HashMap();
    m_arraylist=new java.util.ArrayList(list.size());
    for(int idx=0;idx<list.size();idx++){
      IIndexable indexable=(IIndexable)list.get(idx);
      if(!hashmap.containsKey(indexable)){
        hashmap.put(indexable,null);
        m_arraylist.add(indexable);
      }
    }
  }
  /**
   * Finds repeats by searching the table's values, which here equal their keys; Hashtable rejects
   * null, so the iterator must not yield one.
   */
  public DTSResultSet(Iterator results) {
    Hashtable hashtable = new Hashtable();
    m_arraylist = new ArrayList(Utility.getEnumerationCount(results));
    while (results.hasNext()) {
      Object result = results.next();
      if (!hashtable.contains(result)) {
        m_arraylist.add(result);
        hashtable.put(result,result);
      }
    }
  }

  /**
   * Shrinks the backing list's capacity to its size; the entries are unchanged.
   */
  public void trim()
  {
    m_arraylist.trimToSize();
  }
  public void add(IIndexable indexable) {
    //The list is also filled and emptied without add(): refill the table when it no longer matches.
    if(searchTable.size()!=m_arraylist.size()){
      searchTable.clear();
      for(int idx=0;idx<m_arraylist.size();idx++)
        searchTable.put(m_arraylist.get(idx),null);
    }
    // A repeat is ignored silently, so adding an entry already present leaves its position and the
    // count unchanged.
    if(!searchTable.containsKey(indexable)){
      m_arraylist.add(indexable);
      searchTable.put(indexable,null);
    }
  }

  /**
   * Returns the entries found in both sets, in the order of the shorter list, or this list's order
   * on a tie; a null argument gives an empty set. Example: this [a, b, c] and set2 [c, a] loops
   * over [c, a] and returns [c, a]. Each lookup is a linear contains(), so the cost grows with the
   * product of the two sizes.
   */
  public IDTSResultSet intersect(IDTSResultSet set2){
    if (set2==null){
      return new DTSResultSet();
    }

    DTSResultSet returnSet=new DTSResultSet();
    ArrayList returnList=returnSet.m_arraylist;
    ArrayList set1List=this.m_arraylist;
    ArrayList set2List=((DTSResultSet)set2).m_arraylist;

    //Swap set1 & set2 (if required) so that the outer loop runs less frequently:
    if(set2List.size()<set1List.size()){
      ArrayList temp=set1List;
      set1List=set2List;
      set2List=temp;
    }
    for(int idx1=0;idx1<set1List.size();idx1++){
      Object key=set1List.get(idx1);
      if(set2List.contains(key))returnList.add(key);
    }
    return returnSet;
  }
  /**
   * Keeps only the entries also found in set2, in this list's order; a null argument empties this
   * set.
   */
  public void inPlaceIntersect(IDTSResultSet set2) {
    if (set2==null){
      m_arraylist.clear();
      return;
    }

    ArrayList set2List=((DTSResultSet)set2).m_arraylist;
    for(int idx1=0;idx1<m_arraylist.size();idx1++){
      Object key=m_arraylist.get(idx1);
      if(!set2List.contains(key)){
        // Decrementing idx1 makes the loop revisit the same index, which now holds the entry that
        // followed.
        m_arraylist.remove(idx1--);
      }
    }
    return;
  }
  /**
   * Returns a copy of this set on null. Otherwise the result starts with a copy of set2's list and
   * appends the entries of set1 that it lacks; e.g. set1 [a, b] and set2 [b, c] gives [b, c, a].
   */
  public IDTSResultSet union(IDTSResultSet iset2){
    if (iset2==null)
    {
      return (IDTSResultSet)this.clone();
    }

    //Swap Arrays if required for performance:
    DTSResultSet set1=this;
    DTSResultSet set2=(DTSResultSet)iset2;
    if(set2.getCount()<set2.getCount()){
      DTSResultSet temp=set1;
      set1=set2;
      set2=temp;
    }
    ArrayList set1List=set1.m_arraylist;
    ArrayList set2List=set2.m_arraylist;
    DTSResultSet returnSet=new DTSResultSet();
    ArrayList returnList=(ArrayList)set2List.clone();
    returnSet.m_arraylist=returnList;

    for(int idx1=0;idx1<set1List.size();idx1++){
      Object key=set1List.get(idx1);
      if(!set2List.contains(key))
        returnList.add(key);
    }
    return returnSet;
  }
  /**
   * Returns a copy of this set with every entry of set2 removed, keeping the order of the rest;
   * remove(Object) drops only the first match, which is enough while the list holds no repeats.
   */
  public IDTSResultSet subtract(IDTSResultSet set2){
    DTSResultSet returnSet=(DTSResultSet)this.clone();
    ArrayList returnList=returnSet.m_arraylist;
    ArrayList set2List=((DTSResultSet)set2).m_arraylist;
    for(int idx2=0;idx2<set2List.size();idx2++){
      Object key=set2List.get(idx2);
      if(returnList.contains(key))
        returnList.remove(key);
    }
    return returnSet;
  }
  /**
   * Like subtract(), but removes from this list; the table is left as it was, and add() refills it
   * once the sizes differ.
   */
  public void inPlaceSubtract(IDTSResultSet set2){
    ArrayList set2List=((DTSResultSet)set2).m_arraylist;
    for(int idx2=0;idx2<set2List.size();idx2++){
      Object key=set2List.get(idx2);
      if(m_arraylist.contains(key))
        m_arraylist.remove(key);
    }
    return;
  }
  /**
   * Returns a new set in reverse order and leaves this set unchanged; the ArrayList constructor
   * drops repeats again.
   */
  public IDTSResultSet reverse(){
    ArrayList list=m_arraylist;//DRS arraylist
    ArrayList list2=(ArrayList)list.clone();
    Collections.reverse(list2);
    return new DTSResultSet(list2);
  }
  /**
   * Inserts into this set's own list at pos, shifting later entries, then returns a new set built
   * on a copy of that list. Unlike add(), it makes no repeat check, so this list may end up
   * holding a repeat while the returned set drops it. A pos outside 0..size throws
   * IndexOutOfBoundsException.
   */
  public IDTSResultSet insert(IIndexable obj, int pos){
    ArrayList list=m_arraylist;//DRS arraylist
    list.add(pos,obj);
    searchTable.put(obj,null);
    return new DTSResultSet((ArrayList)list.clone());
  }
  /**
   * Keeps, in order, the entries whose isIndexedBy(uri) is true; a CoreException from any entry
   * ends the filter.
   */
  public IDTSResultSet filterUri(String uri)throws CoreException{
    DTSResultSet returnSet=new DTSResultSet();
    ArrayList returnList=returnSet.m_arraylist;
    for(int alIdx=0;alIdx<m_arraylist.size();alIdx++){
      IIndexable indexable=(IIndexable)m_arraylist.get(alIdx);
      if(indexable.isIndexedBy(uri)){
        returnList.add(indexable);
      }
    }
    return returnSet;
  }
  //For multiple uris:
  public IDTSResultSet filterUri(String[] uris)throws CoreException {
    IDTSResultSet returnSet=new DTSResultSet();
    for(int i=0;i<uris.length;i++){
      String uri=uris[i];
      returnSet=returnSet.union(filterUri(uri));//To dedup if required.
    }
    return returnSet;
  }
  public IDTSResultSet prohibit(){
    //Base implementation does nothing.
    return this;
  }

  //Orders the arc relationships by arc order; stops at the first non-arc entry.
  public IIndexable[] order(){
    IIndexable[] retArray=null;
    if(this.getCount()>0){
      TreeMap sortedTreeMap=new TreeMap();
      Iterator results = this.getEnumerator();
      HashMap duplicates=new HashMap();
      while (results.hasNext())
      {
        Object obj = results.next();
        if(obj instanceof ArcRelationship){//Don't cast if you are not sure!!!
          ArcRelationship thisArc=(ArcRelationship)obj;
          Double arcOrder=new Double(thisArc.getArcOrder());
          //Arcs sharing an arc order are shifted by small increments of the
          //original order so that none of them replaces another in the map.
          if(sortedTreeMap.containsKey(arcOrder)){//reattempt -storing!
            double arcOrderPH=arcOrder;
            // Example: three arcs with order 1.0 are keyed 1.0, 1.0001 and 1.0002, because the
            // duplicates map keeps the last shift made for 1.0, so the later arcs sort after the
            // first one.
            if(duplicates.containsKey(arcOrder)){
              arcOrderPH=((Double)duplicates.get(arcOrder)).doubleValue() ;
            }
            Double newArcOrder=new Double(arcOrderPH+0.0001);
            duplicates.put(arcOrder,newArcOrder);
            arcOrder=newArcOrder;
          }
          sortedTreeMap.put(arcOrder, thisArc);
        }else{
          break;
        }
      }
      if(sortedTreeMap.size()>0){
        retArray=new IIndexable[sortedTreeMap.size()];
        // TreeMap values come out in ascending key order, so the array runs from the smallest arc
        // order upward.
        sortedTreeMap.values().toArray(retArray);
      }
    }
    m_ordered=true;
    return retArray;
  }//end method order()
  //Like order(), but returns the ordered arcs as a new result set.
  public IDTSResultSet orderDRS(){
    // Stays as this set itself, which is what gets returned when the set is empty or its first
    // entry is not an arc.
    DTSResultSet retDRS=this;
    if(this.getCount()>0){
      TreeMap sortedTreeMap=new TreeMap();
      java.util.Iterator results=this.getEnumerator();
      java.util.Hashtable duplicates=new java.util.Hashtable();
      while(results.hasNext()){
        IIndexable rel = (IIndexable)results.next();
        if(rel instanceof ArcRelationship){//Don't cast if you are not sure!!!
          ArcRelationship thisArc=(ArcRelationship)rel;
          Double arcOrder=new Double(thisArc.getArcOrder());
          //Arcs sharing an arc order are shifted by small increments of the
          //original order so that none of them replaces another in the map.
          if(sortedTreeMap.containsKey(arcOrder)){//reattempt -storing!
            double arcOrderPH=arcOrder;
            if(duplicates.containsKey(arcOrder)){
              arcOrderPH=((Double)duplicates.get(arcOrder)).doubleValue() ;
            }
            Double newArcOrder=new Double(arcOrderPH+0.0001);
            duplicates.put(arcOrder,newArcOrder);
            arcOrder=newArcOrder;
          }
          sortedTreeMap.put(arcOrder, thisArc);
        }else{
          break;
        }
      }//end:while:results.hasNext()
      if(sortedTreeMap.size()>0){
        retDRS=new DTSResultSet();
        //Populate from treemap:
        java.util.Iterator sortedListEnum=sortedTreeMap.entrySet().iterator();
        Utility.resetIterator(sortedListEnum);
        while(sortedListEnum.hasNext()){
          java.util.Map.Entry de=(java.util.Map.Entry)sortedListEnum.next();
          IRelationship rel= (IRelationship)de.getValue();
          // add() fills the new set's table as it goes, and the entries arrive in ascending arc
          // order.
          retDRS.add(rel);
        }
      }
    }//end:if(this.getCount()>0
    m_ordered=true;
    return retDRS;
  }//end method: orderDRS()


  public boolean isOrdered()
  {
    return m_ordered;
  }
  public boolean contains(IIndexable indexable){
    return m_arraylist.contains(indexable);
  }
  /**
   * The higher priority wins. On equal priority, a prohibiting arc1 beats a non-prohibiting arc2,
   * and every other tie returns arc2. Example: both at priority 0, with arc1 prohibiting and arc2
   * not, gives arc1; if both are prohibiting it gives arc2.
   */
  public static ArcRelationship selectMoreImportantArc(ArcRelationship arc1,ArcRelationship arc2){
    int priority1=arc1.getPriority();
    int priority2=arc2.getPriority();
    if(priority1>priority2)return arc1;
    if(priority2>priority1)return arc2;
    if(arc1.isProhibitingArc()&&!arc2.isProhibitingArc())return arc1;
    else return arc2;
  }
  public int getCount() {
    return m_arraylist.size();
  }
  /**
   * Copies only the list, shallowly, so the entries are shared; the table and the ordered flag
   * start fresh.
   */
  public Object clone(){
    DTSResultSet drs=new DTSResultSet();
    drs.m_arraylist=(ArrayList)m_arraylist.clone();
    return drs;
  }
  /**
   * Removes the first matching entry, if any, from both the list and the table.
   */
  public void remove(IIndexable indexable){
     m_arraylist.remove(indexable);
     searchTable.remove(indexable);
     return;
  }
  /**
   * Copies the entries into a new array; an entry that is not an IIndexable makes the cast throw
   * ClassCastException.
   */
  public IIndexable[] toArray(){
    IIndexable[] iiarray=new IIndexable[m_arraylist.size()];
    for(int iidx=0;iidx<m_arraylist.size();iidx++){
      iiarray[iidx]=(IIndexable)m_arraylist.get(iidx);
    }
    return iiarray;
  }
  public Iterator getEnumerator()
  {
    return ResetableIterator.getIterator(m_arraylist);
  }
}
