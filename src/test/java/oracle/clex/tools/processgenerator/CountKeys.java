package oracle.clex.tools.processgenerator;

/** An application's constants interface: the names of its processes' infos. */
public interface CountKeys
{
	String COUNT = "count";
}
