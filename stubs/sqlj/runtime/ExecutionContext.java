// Stand-in for the SQLJ runtime (sqlj.runtime): the execution context of SQLJ statements.
package sqlj.runtime;

public class ExecutionContext
{
}
