package oracle.cle.resource;

import java.io.Serializable;

/**
 * Marker type with no methods; implementors must also be serializable.
 */
public interface Resource extends Serializable
//Distinctive Abstraction of a Resource
{
} //end of Resource
