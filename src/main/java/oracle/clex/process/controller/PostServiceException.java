package oracle.clex.process.controller;

import oracle.cle.exception.CLEException;

/**
 * This exception is thrown if an exception is raised by the postService( )
 * method.
 */

class PostServiceException extends CLEException {}
