/*
 * A re-indexer holding a list of reclassification entries. Each entry carries string
 * classification, target, target value, hint and target hint fields, each with its own getter and
 * setter.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

public interface SelfReIndexerType extends ReIndexerType
{	
	public List getReClassification();
	
	public interface ReClassificationType
	{
		public String getTargetValue();
		
		public void setTargetValue(String targetValue);
	
		public String getHint();
		
		public void setHint(String hint);
	
		public  String getTargetHint();
		
		public  void setTargetHint(String targetHint);
	
		public  String getClassification();
		
		public  void setClassification(String classification);
			
		public  String getTarget();
		
		public  void setTarget(String target);

	}
}
