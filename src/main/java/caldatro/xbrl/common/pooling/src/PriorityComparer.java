package caldatro.xbrl.common.pooling.src;

import java.util.Comparator;

/**
 * Compares two jobs by their priority.
 */
class PriorityComparer implements Comparator
{
    /**
     * Compares the supplied arguments and returns a value indicating equality
     * or greater/less than.
     *
     * @param   x       One object to compare
     * @param   y       Another object to compare
     * @return int returns a value indicating equality or greater/less than.
     */
    public int compare(Object x, Object y)
    {
        IJob jobX = (IJob) x;
        IJob jobY = (IJob) y;
        int retval = -1;
        // The order is ascending: the smaller priority value sorts first. For priorities 5 and 2
        // this returns 1, so the priority-2 job is placed first.
        if (jobX.getPriority() > jobY.getPriority())
        {
            retval = 1;
        }
        else if (jobX.getPriority() == jobY.getPriority())
        {
            retval = 0;
        }
        else if (jobX.getPriority() < jobY.getPriority())
        {
            retval = -1;
        }
        return retval;
    }
}
