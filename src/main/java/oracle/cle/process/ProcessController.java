package oracle.cle.process;

/**
 *
 * This interface is intended for the "shared" information or methods that
 * control the whole process flow. Some parts of the process flow must be known by
 * other parts in the system.
 *
 */

public interface ProcessController {} // END -- public interface ProcessController --
