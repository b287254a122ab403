package com.selverix.d2e.resource;

/**
 * Defines a stateful resource - an entity that has changing state.
 * 
 */
public interface IStatefulResource extends IResource
   {

   /**
    * Returns the state of the resource
    * 
    * @return the state of the resource
    */
   ResourceState getResourceState();

   }// IStatefulResource
