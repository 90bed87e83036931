package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.src.Xbrl;

/**
 * Starts the DTS path console. With no argument it shows the ">>" prompt; with a script path
 * (a .dts file) it runs that script. The processor is initialised before and shut down after.
 */
public class DTSPathEval
{
    public static void main(String[] args) throws Exception
    {
        // The core root comes from xbrlData.properties; without it nothing can be initialised.
        String coreRoot = Configuration.getInstance().getCoreRoot();
        if (coreRoot == null || coreRoot.equals(""))
        {
            System.out.println("COREROOT must point to the installation folder of XBRL Processor.");
            System.exit(1);
        }

        if (!Xbrl.initialize(new DiscreteMemoRegistry()))
        {
            System.out.println("Failed to initialize the XBRL processor.");
            System.exit(1);
        }

        DTSPathEvalEngine engine = new DTSPathEvalEngine();
        if (args.length > 0)
            engine.start(args[0]);
        else
            engine.start();

        Xbrl.shutdown(new DiscreteMemoRegistry());
    }
}
