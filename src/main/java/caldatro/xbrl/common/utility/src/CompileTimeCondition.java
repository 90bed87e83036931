/*
 * Groups boolean switches as interface constants; being compile-time constants, their values are
 * copied into the classes that use them, so changing one means recompiling those classes.
 */
package caldatro.xbrl.common.utility.src;

public interface CompileTimeCondition {
    boolean TRUE_CONDITION = true;
    boolean TRACE_TRUE_CONDITION = false;
    boolean PATTERN_METRICS = false;

    boolean PERFORMANCE_METRICS = false;
    boolean FOOBAR= false;

    boolean DOTRACE = false;

    boolean GONE = true;
    boolean DEBUG = true;
    boolean TRACE_PATTERN_INVOCATION = false;
    boolean TRACE_PATTERN_INVOKED = false;
    boolean noTRACE = false;
    }
