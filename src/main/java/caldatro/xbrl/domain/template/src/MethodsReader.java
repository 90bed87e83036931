/*
 * Turns a method-set XML file into IMethod objects and registers each one in the MethodRegistry.
 * loadPattern reads the file into metadata objects and passes the root to setMethod, which builds
 * one MethodImpl per method entry from its argument selectors, its return selectors and its body
 * items. The runtime class for each item is chosen by the short class name that getName derives.
 * setSelector, setInstruction and setConditionSetInstruction map those names to selector and
 * instruction classes and call one another recursively for nested items. The reader keeps no state
 * beyond the registry reference, so repeated loadPattern calls keep adding to the same registry.
 */
package caldatro.xbrl.domain.template.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInstruction;
import caldatro.xbrl.common.src.IMethod;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.domain.instruction.src.ConditionSetInstruction;
import caldatro.xbrl.domain.instruction.src.CreateDomainObjectInstruction;
import caldatro.xbrl.domain.instruction.src.CreateMemoInstruction;
import caldatro.xbrl.domain.instruction.src.CreateRelationshipInstruction;
import caldatro.xbrl.domain.instruction.src.RemoveDomainObject;
import caldatro.xbrl.domain.instruction.src.RunMethodInstruction;
import caldatro.xbrl.domain.method.src.MethodImpl;
import caldatro.xbrl.domain.method.src.MethodRegistry;
import caldatro.xbrl.domain.selector.src.ConstantSelector;
import caldatro.xbrl.domain.selector.src.DomainObjectArgumentSelector;
import caldatro.xbrl.domain.selector.src.DomainObjectSelector;
import caldatro.xbrl.domain.selector.src.DtsQuerySelector;
import caldatro.xbrl.domain.template.metadata.src.ArgumentSelectorType;
import caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType;
import caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType;
import caldatro.xbrl.domain.template.metadata.src.InstructionType;
import caldatro.xbrl.domain.template.metadata.src.MethodSet;
import caldatro.xbrl.domain.template.metadata.src.MethodType;
import caldatro.xbrl.domain.template.metadata.src.SelectorType;

public class MethodsReader
{
    /**
     * Obtained once, when the reader is built; every method this reader parses is registered here.
     */
    private MethodRegistry m_registry = MethodRegistry.getInstance();

    public MethodsReader()
    {

    }
  
    /**
     * Builds and registers one IMethod per entry of methodSet.getMethod(), in list order. Each
     * method is registered only after all of its selectors and instructions are attached. A
     * failure while building an entry therefore stops the loop before that entry is registered.
     */
    private void setMethod(MethodSet methodSet) throws CoreException
    {
        for(int i = 0; i < methodSet.getMethod().size(); i++)
        {
            IMethod method = new MethodImpl();
            MethodType methodType = (MethodType)methodSet.getMethod().get(i);
            method.setMethodName(methodType.getName());
            method.setBehaviorUri(methodType.getBehaviorUri());
            
            // set Dos
            if(methodType.getDomainObjectArgumentSelector() != null)
            {
                // Each domain-object argument selector is copied field by field into a new
                // DomainObjectArgumentSelector and added in list order.
                for(int j =0; j < methodType.getDomainObjectArgumentSelector().size(); j++)
                {
                    IArgumentSelector argumentSelector = new DomainObjectArgumentSelector();
                    ArgumentSelectorType argumentSelectorType =(ArgumentSelectorType) methodType.getDomainObjectArgumentSelector().get(j);
                    argumentSelector.setArgumentSelectorName(argumentSelectorType.getName());
                    argumentSelector.setArgumentSelectorValue(argumentSelectorType.getValue());
                    argumentSelector.setArgumentSelectorType(argumentSelectorType.getType());
                    argumentSelector.setArgumentSelectorAllowNull(argumentSelectorType.getAllowNull());
                    method.addArgumentSelector(argumentSelector);
                    
                }
            }
            
            // set return value
            if(methodType.getReturn() != null)
            {
                // setReturnSelector is called once per return entry, in list order; each entry's
                // kind comes from its class name via getName.
                for(int j =0; j < methodType.getReturn().getDomainObjectSelectorOrDtsQuerySelector().size(); j++)
                {
                    Object obj = methodType.getReturn().getDomainObjectSelectorOrDtsQuerySelector().get(j);
                    String name = getName(obj);
                    method.setReturnSelector(setSelector(name,(SelectorType)obj));
                }
            }
            
            // set condition set
            if(methodType.getConditionSetOrCreateDomainObjectOrCreateRelationship() != null)
            {
                // Body items become instructions or selectors according to their metadata type.
                // The instanceof checks run in a fixed order, so an item that matches
                // InstructionType is never tested against the later types.
                for(int j =0; j < methodType.getConditionSetOrCreateDomainObjectOrCreateRelationship().size(); j++)
                {
                    Object obj = methodType.getConditionSetOrCreateDomainObjectOrCreateRelationship().get(j);
                    String name = getName(obj);
                    if(obj instanceof InstructionType)
                    {
                        method.addInstruction(setInstruction(name,(InstructionType)obj));
                    }else if(obj instanceof SelectorType)
                    {
                        method.addSelector(setSelector(name,(SelectorType)obj));
                    }else if(obj instanceof ConditionSetInstructionType)
                    {
                        method.addInstruction(setConditionSetInstruction(name,(ConditionSetInstructionType)obj));
                    }
                }
            }
            
            // Registration happens only after the method is fully assembled.
            m_registry.register(method);
        }
    }
    
    /**
     * Derives a short kind name from the runtime class: the text after the first '$', with every
     * "Impl" removed. For example, a class named Outer$CreateDomainObjectImpl gives
     * "CreateDomainObject". The builder methods compare this result against fixed names, so the
     * nested-class naming of the unmarshalled objects decides which runtime class is built.
     */
    private String getName(Object obj)
    {
        String objName = null;
        String fullName = obj.getClass().getName();
        
        // strip outer class name
        int pos = fullName.indexOf("$");
        // With no '$', indexOf returns -1 and substring(0) keeps the full qualified name, package
        // included.
        String className =  fullName.substring(pos+1);
        
        // strip Impl
        objName = className.replaceAll("Impl","");
        
        return objName;
    }
    
    /**
     * Builds a runtime selector for selectorName, which must be "ConstantSelector",
     * "DomainObjectSelector" or "DtsQuerySelector". It copies the name, value and saveDO from the
     * metadata, then recursively builds any nested selectors as invokables.
     */
    private IDynamicSelector setSelector(String selectorName, SelectorType selectorType)
    {
        IDynamicSelector selector = null;
        if(selectorName.equals("ConstantSelector"))
        {
            selector = new ConstantSelector();
        }else if(selectorName.equals("DomainObjectSelector"))
        {
            selector = new DomainObjectSelector();
        }
        else if(selectorName.equals("DtsQuerySelector"))
        {
            selector = new DtsQuerySelector();
        }
        
        String name = selectorType.getName();
        // The name is set only when the metadata supplies one; otherwise this method leaves the
        // selector's name untouched.
        if(name != null)
        {
            selector.setDynamicSelectorName(name);
        }
        
        // The value and saveDO are copied even when they are null.
        selector.setDynamicSelectorValue(selectorType.getValue());
        selector.setSaveDOName(selectorType.getSaveDO());
        
        // nested selectors
        if(selectorType.getDomainObjectSelectorOrConstantSelector() != null && selectorType.getDomainObjectSelectorOrConstantSelector().size() > 0)
        {
            // Each nested item is treated as a SelectorType and built by a recursive call, so the
            // nesting depth follows the XML; children are added in list order.
            for(int j =0; j < selectorType.getDomainObjectSelectorOrConstantSelector().size(); j++)
            {
                Object obj = selectorType.getDomainObjectSelectorOrConstantSelector().get(j);
                String name2 = getName(obj);
                selector.addInvokable(setSelector(name2,(SelectorType)obj));
            }
            return selector;
        }
        
        return selector;
    }

    
    
    
    /**
     * Builds a ConditionSetInstruction; instructionName must be "ConditionSet". It copies the
     * URIs, saveDO, fail value and test value, then adds child invokables, failure actions,
     * success actions and return selectors. Each of these is built through the same name-based
     * dispatch used for method bodies.
     */
    private IInstruction setConditionSetInstruction(String instructionName, ConditionSetInstructionType instructionType)
    {
        IInstruction instruction = null;
        if(instructionName.equals("ConditionSet"))
        {
            instruction = new ConditionSetInstruction();
        }
        instruction.setInstructionDOUri(instructionType.getDoUri());
        instruction.setInstructionVOUri(instructionType.getVoUri());
        instruction.setSaveDOName(instructionType.getSaveDO());
        
        // The fail value is applied only when present, while the test value is copied even when
        // null.
        if(instructionType.getFail() != null)
        {
            ((ConditionSetInstruction)instruction).setConditionSetInstructionFail(instructionType.getFail());
        }
        ((ConditionSetInstruction)instruction).setConditionSetInstructionTestValue(instructionType.getTestValue());
       
        //optional
        if(instructionType.getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector() != null)
        {
            // Children may be selectors, plain instructions or further condition sets; a condition
            // set recurses back into this method.
            for(int i =0; i < instructionType.getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector().size(); i++)
            {
                Object obj = instructionType.getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector().get(i);
                
                String name = getName(obj);
                if(obj instanceof SelectorType)
                {
                    instruction.addInvokable(setSelector(name, (SelectorType)obj));
                }else if(obj instanceof InstructionType)
                {
                    instruction.addInvokable(setInstruction(name, (InstructionType)obj));
                }else if(obj instanceof ConditionSetInstructionType)
                {
                    instruction.addInvokable(setConditionSetInstruction(name, (ConditionSetInstructionType)obj));
                }
            }
        }
        
        if(instructionType.getFailure() != null) 
        {
            // Every item of each failure block is built and passed to addFailure, in list order.
            Iterator ienum = ResetableIterator.getIterator(instructionType.getFailure());
            Utility.resetIterator(ienum);
            while(ienum.hasNext())
            {
                ConditionSetSuccessAndFailureType failureType = (ConditionSetSuccessAndFailureType)ienum.next();
                
                if(failureType.getCreateMemoOrCreateRelationshipOrCreateDomainObject() != null)
                {
                    for(int iItem = 0; iItem < failureType.getCreateMemoOrCreateRelationshipOrCreateDomainObject().size(); iItem++)
                    {
                        Object obj = failureType.getCreateMemoOrCreateRelationshipOrCreateDomainObject().get(iItem);
                        String name = getName(obj);
                        if(obj instanceof SelectorType)
                        {
                            instruction.addFailure(setSelector(name, (SelectorType)obj));
                        }else if(obj instanceof InstructionType)
                        {
                            instruction.addFailure(setInstruction(name, (InstructionType)obj));
                        }
                        else if(obj instanceof ConditionSetInstructionType)
                        {
                            instruction.addFailure(setConditionSetInstruction(name, (ConditionSetInstructionType)obj));
                        }
                        
                    }
                }
            }
        }
        if(instructionType.getSuccess() != null) 
        {
            // Success blocks are handled the same way as failure blocks, but through addSuccess,
            // and only after all failures have been added.
            Iterator ienum = ResetableIterator.getIterator(instructionType.getSuccess());
            Utility.resetIterator(ienum);
            while(ienum.hasNext())
            {
                ConditionSetSuccessAndFailureType successType = (ConditionSetSuccessAndFailureType)ienum.next();
                if(successType.getCreateMemoOrCreateRelationshipOrCreateDomainObject() != null)
                {
                    for(int iItem = 0; iItem < successType.getCreateMemoOrCreateRelationshipOrCreateDomainObject().size(); iItem++)
                    {
                        Object obj = successType.getCreateMemoOrCreateRelationshipOrCreateDomainObject().get(iItem);
                        String name = getName(obj);
                        if(obj instanceof SelectorType)
                        {
                            instruction.addSuccess(setSelector(name, (SelectorType)obj));
                        }else if(obj instanceof InstructionType)
                        {
                            instruction.addSuccess(setInstruction(name, (InstructionType)obj));
                        }
                        else if(obj instanceof ConditionSetInstructionType)
                        {
                            instruction.addSuccess(setConditionSetInstruction(name, (ConditionSetInstructionType)obj));
                        }
                        
                    }
                }
            }
        }
        
        // optional  instructions may have return.  
        if(instructionType.getReturn() != null)
        {
            // Each return entry is built as a selector and passed to
            // setConditionSetInstructionReturnSelector, in list order.
            for(int i =0; i < instructionType.getReturn().getDomainObjectSelectorOrDtsQuerySelector().size(); i++)
            {
                Object obj = instructionType.getReturn().getDomainObjectSelectorOrDtsQuerySelector().get(i);
                String name = getName(obj);
                ((ConditionSetInstruction)instruction).setConditionSetInstructionReturnSelector(setSelector(name, (SelectorType)obj));
            }
        }else
            return instruction;
        
        return instruction;
    }
    
    
    
   
    
    
    
    /**
     * Maps an instruction kind name to a runtime instruction class. RemoveRelationship and
     * RemoveDomainObject both become RemoveDomainObject. Any other name, ConditionSet included,
     * returns null before any field is read. For a known kind, it copies the DO URI, VO URI and
     * saveDO and adds nested selectors and instructions as invokables.
     */
    private IInstruction setInstruction(String instructionName, InstructionType instructionType)
    {
        IInstruction instruction = null;
        if(instructionName.equals("RemoveRelationship") || instructionName.equals("RemoveDomainObject"))
        {
            instruction = new RemoveDomainObject();
        }else if(instructionName.equals("CreateRelationship"))
        {
            instruction = new CreateRelationshipInstruction();
        }else if(instructionName.equals("CreateDomainObject"))
        {
            instruction = new CreateDomainObjectInstruction();
        }else if(instructionName.equals("CreateMemo"))
        {
            instruction = new CreateMemoInstruction();
        }else if(instructionName.equals("RunMethod"))
        {
            instruction = new RunMethodInstruction();
        }
        else
            return null;
        
        
        instruction.setInstructionDOUri(instructionType.getDoUri());
        instruction.setInstructionVOUri(instructionType.getVoUri());
        instruction.setSaveDOName(instructionType.getSaveDO());
        
       
        
        if(instructionType.getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector() != null)
        {
            for(int i =0; i < instructionType.getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector().size(); i++)
            {
                Object obj = instructionType.getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector().get(i);
                String name = getName(obj);
                // Only selector and instruction children are added here; items of any other type
                // are skipped.
                if(obj instanceof SelectorType)
                {
                    instruction.addInvokable(setSelector(name, (SelectorType)obj));
                }else if(obj instanceof InstructionType)
                {
                    instruction.addInvokable(setInstruction(name, (InstructionType)obj));
                }
            }
            return instruction;
        }else
            return instruction;
        
        
    }
    
    /**
     * Parses the file and registers its methods. Any exception, including a parse or cast error,
     * is printed and reported to the caller as a PatternException. Nothing registered before the
     * failure is undone here.
     */
    public void loadPattern(String fileUri) throws PatternException
    {
        try
        {
            // The second argument names the metadata package that the XML is read into; a root of
            // any other type fails the MethodSet cast and is caught below.
            MethodSet methodSet = (MethodSet)XMLUtils.getObjectFromXml(fileUri,"caldatro.xbrl.domain.template.metadata.src");
            setMethod(methodSet);
            
        }catch(Exception e)
        {
            e.printStackTrace();
            // The message joins the file URI and the exception's toString, for example
            // "methods.xml: java.lang.ClassCastException".
            throw new PatternException(CoreException.c_systemException, new Object[]{fileUri + ": " + e});
        }
            
        
    }
}
