package caldatro.xbrl.common.pooling.src;

/**
 * <bS:description>
 * Node in a linked list of job executers.
 * </bS:description>
 */

class JobExecuterNode {
  /**
   * Singly linked; next is null at the tail.
   */
  public IJobExecuter executer;
  public JobExecuterNode next;

  public JobExecuterNode() { }

}
