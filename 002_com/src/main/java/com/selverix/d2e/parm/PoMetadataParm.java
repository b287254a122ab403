package com.selverix.d2e.parm;

/**
 * The XML Resource Class for a <I>PoMetadata</I> resource. */
public class PoMetadataParm extends PoMetadataParmHandler
{
}
