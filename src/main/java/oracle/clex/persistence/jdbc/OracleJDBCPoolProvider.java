/*
 * Supplies JDBCPoolProvider with Oracle PooledConnection objects, each built from a new
 * OracleConnectionPoolDataSource pointed at the inherited connection string.
 */
package oracle.clex.persistence.jdbc;

import java.util.Properties;

import javax.sql.PooledConnection;

import oracle.cle.exception.CLEException;
import oracle.jdbc.pool.OracleConnectionPoolDataSource;

public class OracleJDBCPoolProvider extends JDBCPoolProvider {

    public OracleJDBCPoolProvider(Properties p) {
        super(p);
    }


    public PooledConnection getPoolConnection() {
        OracleConnectionPoolDataSource ocpds;
        PooledConnection pc = null;
        try {

            ocpds = new OracleConnectionPoolDataSource();


            // No user or password is set on the data source, so credentials reach it only if the
            // connection string carries them.
            ocpds.setURL(getConnectionString());

           
            pc = ocpds.getPooledConnection();
        } catch (Exception ex) {
            // Failures are printed and null is returned, which connect stores as the pool.
            new CLEException("CLE-210",
                             "Error has occured in the OracleJDBCPoolProvider.getPooledConnection(): " +
                             ex.getMessage(),
                             ex);
            System.err.println("Error has occured in the OracleJDBCPoolProvider.getPooledConnection(): " +
                               ex.getMessage());
        }


        return pc;
    }

}
