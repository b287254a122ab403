package com.selverix.d2e.util.repositoryindex.parm;

/**
 * This is a class for use with parameter parsing.
 */
public class WeightedFormulaParm
extends WeightedFormulaParmHandler
{

    /**
     * Constructor.
     */
    public WeightedFormulaParm()
    {
    }

}
