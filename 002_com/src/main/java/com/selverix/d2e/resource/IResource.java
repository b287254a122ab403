package com.selverix.d2e.resource;

import java.io.Serializable;

/**
 * Defines a resource.
 * 
 * 
 */
public interface IResource extends Serializable
   {
   }// IResource
