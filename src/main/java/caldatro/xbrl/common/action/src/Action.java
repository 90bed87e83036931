package caldatro.xbrl.common.action.src;

import java.io.Serializable;

//******************************************************************************** 
//** 
//** Action   
//**
//** 

public class Action extends AbstractAction implements Serializable 
{
    // does nothing
}
