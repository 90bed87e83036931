/*
 * Turns a parsed re-indexer template into one or more runtime re-indexer objects, choosing the
 * kind by the template's concrete type. A self template becomes a single SelfReIndexer that
 * carries ReClassification objects built from each reclassification entry. A descendant template
 * becomes one DescendantReIndexer, and a cascade template yields one CascadeReIndexer per
 * relationship name. Target strings in the template are converted to ReIndexerSourceType values by
 * mapReIndexSource, which is also public. The caller supplies the source, hint, force list, order
 * and prefix resolver, and these are passed unchanged to every object built.
 */
package caldatro.xbrl.domain.template.src;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.reindex.src.CascadeReIndexer;
import caldatro.xbrl.domain.reindex.src.DescendantReIndexer;
import caldatro.xbrl.domain.reindex.src.ReClassification;
import caldatro.xbrl.domain.reindex.src.SelfReIndexer;

 public class ReIndexerTemplateToReIndexerInstanceFactory {
    /**
     * Returns an empty list when the template matches none of the three handled types. The
     * instanceof checks run in order, so a template that implements several of these interfaces is
     * handled as the first one that matches.
     */
    public static ArrayList create(ReIndexerType reIndexerTemplate, ReIndexerSourceType reindexSource,
                              String sourceHint, String[] force, int order, 
                              IPrefixResolver prefixResolver) throws CoreException
    {
        ArrayList reIndexers = new ArrayList();
        if (reIndexerTemplate instanceof SelfReIndexerType)
        {    
            // Stays null when the template has no reclassification list, and SelfReIndexer then
            // receives null rather than an empty iterator.
            Iterator reClassifications = null;//set to null by default
            
            List reClassificationSet = ((SelfReIndexerType)reIndexerTemplate).getReClassification();
            if(reClassificationSet != null)
            {
                ArrayList reClassificationList = new ArrayList();
                for (int i=0; i < reClassificationSet.size(); i++)
                {
                    SelfReIndexerType.ReClassificationType reClassification = ((SelfReIndexerType.ReClassificationType) reClassificationSet.get(i));
                    String classification = reClassification.getClassification();//Value  
                    String classificationHint = reClassification.getHint();//Hint 
                    String targetEnum = reClassification.getTarget();
                    // A missing target gives a null target type, and an unrecognized one gives
                    // Undefined.
                    ReIndexerSourceType reindexTarget = mapReIndexSource(reIndexerTemplate, targetEnum);
                    String targetHint = reClassification.getTargetHint();
                    String targetValue = reClassification.getTargetValue();
                    reClassificationList.add(new ReClassification(classificationHint, classification, reindexTarget, targetHint, 
                                                                  targetValue, prefixResolver));
                }
                reClassifications = reClassificationList.iterator();
            }
            
            reIndexers.add(new SelfReIndexer(reClassifications, reindexSource, sourceHint, force, order,
                                        prefixResolver));                     
        }
        else if (reIndexerTemplate instanceof DescendantReIndexerType)
            reIndexers.add(new DescendantReIndexer(reindexSource, sourceHint, force, order, prefixResolver));
        else if (reIndexerTemplate instanceof CascadeReIndexerType)
        {
            String relationshipsToTarget[] = null;
            String relationshipToTargetAttribute = ((CascadeReIndexerType)reIndexerTemplate).getRelationshipToTarget();
            // With no relationshipToTarget attribute, a single wildcard "*" is used. Otherwise
            // Utility.tokenize splits the attribute, so two tokens, for example, produce two
            // cascade re-indexers that share the same target, force and order.
            if (relationshipToTargetAttribute == null)
                relationshipsToTarget = new String[]{"*"}; //by default
            else
                relationshipsToTarget = Utility.tokenize(relationshipToTargetAttribute);
            
            String targetEnum = ((CascadeReIndexerType)reIndexerTemplate).getTarget();
            ReIndexerSourceType reindexTarget = mapReIndexSource(reIndexerTemplate, targetEnum);    
            String targetHint = ((CascadeReIndexerType)reIndexerTemplate).getTargetHint();
            String targetValue = ((CascadeReIndexerType)reIndexerTemplate).getTargetValue();

            for (int i=0; i < relationshipsToTarget.length; i++)
            {
                String relatioshipToTarget = relationshipsToTarget[i];    
                reIndexers.add(new CascadeReIndexer(relatioshipToTarget, reindexTarget, targetHint, targetValue, 
                                               force, order, reindexSource, sourceHint, prefixResolver));
            }
        }

        return reIndexers;
    }

    /**
     * Compares the string exactly and case-sensitively against ten names, so "attribute" or "
     * Value" maps to Undefined rather than to Attribute or Value. The reIndexerTemplate argument
     * is not used.
     */
    public static ReIndexerSourceType mapReIndexSource(ReIndexerType reIndexerTemplate, String sourceEnum)
    {
        // Null input gives null rather than Undefined, so callers can tell an absent value from an
        // unknown one.
        if (sourceEnum == null)
            return null;
        ReIndexerSourceType reindexSource = ReIndexerSourceType.Undefined;
        
        if(sourceEnum.equals("Attribute"))
            reindexSource = ReIndexerSourceType.Attribute;
        else if(sourceEnum.equals("LocalName"))
            reindexSource = ReIndexerSourceType.LocalName; 
        else if(sourceEnum.equals("Value"))
            reindexSource = ReIndexerSourceType.Value;
        else if(sourceEnum.equals("Namespace"))
            reindexSource = ReIndexerSourceType.Namespace;
        else if(sourceEnum.equals("SubstitutionGroup"))
            reindexSource = ReIndexerSourceType.SubstitutionGroup;
        else if(sourceEnum.equals("PrimaryPrefix"))
            reindexSource = ReIndexerSourceType.PrimaryPrefix;
        else if(sourceEnum.equals("PhysicalUri"))
            reindexSource = ReIndexerSourceType.PhysicalUri;
        else if(sourceEnum.equals("RelatedPhysicalUri"))
            reindexSource = ReIndexerSourceType.RelatedPhysicalUri;
        else if(sourceEnum.equals("Add"))
            reindexSource = ReIndexerSourceType.Add;
        else if(sourceEnum.equals("Remove"))
            reindexSource = ReIndexerSourceType.Remove;

        return reindexSource;
    }
}
