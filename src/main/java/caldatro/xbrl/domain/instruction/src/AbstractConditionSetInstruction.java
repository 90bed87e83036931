/*
 * Holds the three settings that a condition-set instruction reads, on top of the base instruction
 * state: the fail mode, the dictionary key of the value to test, and the selector whose result the
 * instruction returns. All three start as an empty string or null, and the setters and getters
 * store and return them unchanged.
 */
package caldatro.xbrl.domain.instruction.src;

import caldatro.xbrl.common.src.IDynamicSelector;

public class AbstractConditionSetInstruction extends AbstractInstruction {
  /**
   * ConditionSetInstruction compares this against "Empty" and "NotEmpty". Any other value,
   * including the default empty string, makes it run the success list.
   */
  private String m_conditionSetInstructionFail  = "";
  private String m_conditionSetInstructionTestValue  = "";
  private IDynamicSelector m_conditionSetInstructionReturnSelector  = null;
  
//Define in ConditionSetInstruction
  public void setConditionSetInstructionFail(String conditionSetInstructionFail){
   m_conditionSetInstructionFail = conditionSetInstructionFail;
  }
  public String getConditionSetInstructionFail(){
    return m_conditionSetInstructionFail;
   }
  
//  Define in Condition Instruction:
  public void setConditionSetInstructionTestValue(String conditionSetInstructionTestValue){
   m_conditionSetInstructionTestValue = conditionSetInstructionTestValue;
  }
  public String getConditionSetInstructionTestValue(){
   return m_conditionSetInstructionTestValue;
  }

//  Define in Condition Instruction:
  public void setConditionSetInstructionReturnSelector(IDynamicSelector conditionSetInstructionReturnSelector){
   m_conditionSetInstructionReturnSelector = conditionSetInstructionReturnSelector;
  }
  public IDynamicSelector getConditionSetInstructionReturnSelector(){
   return m_conditionSetInstructionReturnSelector;
  }
}
