/*
 * Abstract process that turns debug output on, registers no info and does nothing when started.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;

public abstract class DeleteUser extends GenericProcess
{
    public DeleteUser ()
    {
        DEBUG = true;
    }

    protected void registerInfo()
    {
    }

    public void start()
    {
    }

}
