/*
 * Records which concepts carry each standard and verbose label text, then answers uniqueness
 * questions and posts error memos for the violations. Callers feed every concept–label pair
 * through add first. The check and spew methods only read the maps that add has filled, so calling
 * them earlier sees empty maps. The first concept found for a label text sits in a unique map;
 * once a second concept shares that text, both go into a per-text list in a duplicate map. A
 * separate key set records which concepts have any verbose label.
 */
package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * Class LanguageClass_2_1_11
 *
 * Tracks the uniqueness of standard and verbose label content among concepts
 * and reports violations as memos.
 *
 */
class LanguageClass_2_1_11
{

  // In this class/structure we want to track all
  // instances of uniqueness violations. A memo
  // flag based on existence will give us indication
  // that we should respond with some error fanfare.
  private HashMap m_uniqueStandardLabel2Concept = new HashMap();
  /**
   * Keyed by standard label text; holds every concept seen with that text once at least two
   * distinct concepts share it, while the first holder also stays in the unique map.
   */
  private HashMap m_duplicateStandardLabel2ConceptArrayList = new HashMap();
  private HashMap m_uniqueVerboseLabel2Concept = new HashMap();
  private HashMap m_duplicateVerboseLabel2ConceptArrayList = new HashMap();

  /**
   * Used as a set: keys are concepts with at least one verbose label, values are always null. Its
   * size feeds the verbose check and gates both the missing-label and standard-duplicate reports.
   */
  private HashMap m_concept2VerboseLabel = new HashMap();

  private final String c_xlinkNamespace = "http://www.w3.org/1999/xlink";
  private final String c_standardLabelRole =  "http://www.xbrl.org/2003/role/label";
  private final String c_verboseLabelRole =  "http://www.xbrl.org/2003/role/verboseLabel";

public void add(IXbrlDomain concept, IXbrlDomain label) throws CoreException
{
  if(concept == null || label == null)
    return;

  // Labels are sorted by their xlink:role; roles other than standard and verbose are ignored, as
  // are labels without a role or text.
  String role = label.getAttributeValue(c_xlinkNamespace, "role");

  if(role == null)
    return;

  String labelValue = label.getValue();

  if(labelValue == null)
    return;

  if(role.equals(c_standardLabelRole))
  {
    // Identity comparison, so the same concept object adding the same text again is ignored. It is
    // checked only against the first concept stored, so a later concept repeating its own label is
    // appended to the list again.
    Object testConcept = m_uniqueStandardLabel2Concept.get(labelValue);
    if(concept == testConcept)
      return;
    if(testConcept == null)
      m_uniqueStandardLabel2Concept.put(labelValue, concept);
    else
    {
      // On the first clash the list is seeded with the original holder and the newcomer: "Revenue"
      // on A then B gives [A, B], and a third concept C makes it [A, B, C].
      if(!m_duplicateStandardLabel2ConceptArrayList.containsKey(labelValue))
      {
        ArrayList conceptList = new ArrayList();
        conceptList.add(m_uniqueStandardLabel2Concept.get(labelValue));
        conceptList.add(concept);
        m_duplicateStandardLabel2ConceptArrayList.put(labelValue, conceptList);
      }
      else
      {
        ArrayList conceptList = (ArrayList) m_duplicateStandardLabel2ConceptArrayList.get(labelValue);
        conceptList.add(concept);
      }
    }
  }
  else if(role.equals(c_verboseLabelRole)){
    Object testConcept = m_uniqueVerboseLabel2Concept.get(labelValue);
    if(concept == testConcept)
      return;
    if(testConcept == null)
      m_uniqueVerboseLabel2Concept.put(labelValue, concept);
    else
    {
      if(!m_duplicateVerboseLabel2ConceptArrayList.containsKey(labelValue))
      {
        ArrayList conceptList = new ArrayList();
        conceptList.add(m_uniqueVerboseLabel2Concept.get(labelValue));
        conceptList.add(concept);
        m_duplicateVerboseLabel2ConceptArrayList.put(labelValue, conceptList);
      }
      else
      {
        ArrayList conceptList = (ArrayList) m_duplicateVerboseLabel2ConceptArrayList.get(labelValue);
        conceptList.add(concept);
      }
    }
    // Recorded even when the verbose text clashed with another concept, so this set counts
    // concepts having a verbose label, not concepts having a unique one.
    if(!m_concept2VerboseLabel.containsKey(concept))
      m_concept2VerboseLabel.put(concept, null);
  }
}

/**
 * The conceptSet argument is not read; the answer depends only on whether any standard label text
 * was shared.
 */
public boolean everyConceptHasUniqueStandardLabel(IDTSResultSet conceptSet)
{
  if(m_duplicateStandardLabel2ConceptArrayList.size() == 0)
    return true;
  else
    return false;
}

public boolean everyConceptHasUniqueVerboseLabel(IDTSResultSet conceptSet)
{
  // Needs no shared verbose text, and both the number of distinct verbose texts and the number of
  // concepts with one must equal the concept count. Three concepts with one distinct verbose label
  // each give 3, 3, 3 and pass; a concept with two different verbose labels makes the text count 4
  // and fails.
  if(m_duplicateVerboseLabel2ConceptArrayList.size() == 0 && conceptSet.getCount() == m_uniqueVerboseLabel2Concept.size()
      && conceptSet.getCount() == m_concept2VerboseLabel.size())
    return true;
  else
    return false;
}

public void spewConceptsWithMissingVerboseLabels(IMemoRegistry memoRegistry, String memoUri, IDTSResultSet conceptSet) throws FormatterException
{
  // Check size of verbose label registry
  // If all elements had occurred we'd have the size of concepts..
  if(m_concept2VerboseLabel.size() == 0)
    return;

  if(conceptSet == null)
    return;

  Iterator conceptSetEnum = conceptSet.getEnumerator();
  // Reset so the walk starts from the first concept even if this enumerator was advanced before.
  Utility.resetIterator(conceptSetEnum);
  while(conceptSetEnum.hasNext())
  {
    IXbrlDomain concept = (IXbrlDomain) conceptSetEnum.next();
    if(m_concept2VerboseLabel.containsKey(concept))
      continue;

    // Right, we've found a concept to report as missing its required
    // verbose label
    FlyweightErrorMemo memo = null;
    // Memo parameters are the concept, a placeholder in the label slot, and the concept's physical
    // URI, the same three-slot shape used by the duplicate reports.
    memo = new FlyweightErrorMemo(memoUri, new String[] { concept.toString(), "<Missing verbose label>", concept.getPhysicalUri() });
    memoRegistry.add(memo);
  }
}

public void spewStandardLabelsWithDuplicateConcepts(IMemoRegistry memoRegistry, String memoUri) throws FormatterException
{
  // Spew out unexpected standard labels, only when no verbose labels were seen
  if(m_concept2VerboseLabel.size() != 0)
    return;

  // One memo per concept per shared text: "Revenue" shared by A and B yields two memos carrying
  // the same label text.
  Iterator dupslEnumerator = m_duplicateStandardLabel2ConceptArrayList.entrySet().iterator();

  while (dupslEnumerator.hasNext())
  {
    Map.Entry dupslDE = (Map.Entry)dupslEnumerator.next();
    String labelValue = (String) dupslDE.getKey();
    ArrayList concepts = (ArrayList)dupslDE.getValue();
    for(int cIdx=0; cIdx<concepts.size(); cIdx++)
    {
      IXbrlDomain concept = (IXbrlDomain)concepts.get(cIdx);
      FlyweightErrorMemo memo = null;
      memo = new FlyweightErrorMemo(memoUri, new String[] { concept.toString(), labelValue, concept.getPhysicalUri() });
      memoRegistry.add(memo);
    }
  }
}

public void spewVerboseLabelsWithDuplicateConcepts(IMemoRegistry memoRegistry, String memoUri) throws FormatterException
{
  // Spew out unexpected verbose labels
  Iterator dupvlEnumerator = m_duplicateVerboseLabel2ConceptArrayList.entrySet().iterator();

  while(dupvlEnumerator.hasNext())
  {

    Map.Entry dupvlDE = (Map.Entry)dupvlEnumerator.next();
    String labelValue = (String) dupvlDE.getKey();
    ArrayList concepts = (ArrayList)dupvlDE.getValue();
    for(int cIdx=0; cIdx<concepts.size(); cIdx++)
    {
      IXbrlDomain concept = (IXbrlDomain)concepts.get(cIdx);
      FlyweightErrorMemo memo = null;
      memo = new FlyweightErrorMemo(memoUri, new String[] { concept.toString(), labelValue, concept.getPhysicalUri() });
      memoRegistry.add(memo);
    }
  }
 }
}
