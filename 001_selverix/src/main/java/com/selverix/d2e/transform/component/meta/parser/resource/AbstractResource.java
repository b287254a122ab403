/*
 * Base class for named meta-parser resources, holding the resource type, name, parser context,
 * logger and color handler given at construction. It keeps status text and the flags ioError,
 * failed and ready, which start false and are left to subclasses to set while loading through
 * ensureLoaded. It also tracks the smallest and largest positive value passed to recordValue and
 * how many were recorded.
 */
package com.selverix.d2e.transform.component.meta.parser.resource;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.EnumerationValue;

public abstract class AbstractResource
	{
	/**
	 * Shared type constants, each pairing a number with a short name; one is passed to the
	 * constructor as the resource type.
	 */
	public static final ResourceType CME_TYPE = new ResourceType(1, "Cme");
	public static final ResourceType FNT_TYPE = new ResourceType(2, "Fnt");
	public static final ResourceType FRM_TYPE = new ResourceType(3, "Frm");
	public static final ResourceType LGO_TYPE = new ResourceType(4, "Lgo");
	public static final ResourceType IMG_TYPE = new ResourceType(5, "Img");
	public static final ResourceType JDL_TYPE = new ResourceType(6, "Jdl");
	public static final ResourceType JSL_TYPE = new ResourceType(7, "Jsl");
	public static final ResourceType PDE_TYPE = new ResourceType(8, "Pde");

	// Variables declaration
	/** The minimum value recorded for the resource. */
	private int minValue = 0;
	/**
	 * Largest recorded value; stays 0 until a positive value is recorded.
	 */
	private int maxValue = 0;
	/** The number of samples included in the minimum and maximum value. */
	private int sampleCount = 0;
	/** A description of resource status or source. */
	private String statusText = "";

	protected MetaResourceHandler parent;
	/**
	 * These flags start false; only subclasses change them.
	 */
	protected boolean ioError = false;
	protected boolean failed = false;
	protected boolean ready = false;
	protected final ResourceType type;
	protected final String name;
	protected final MetaParser context;
	protected AbstractSelverixLogger log;
	protected MetaColorHandler colorMap;

	protected AbstractResource(MetaResourceHandler parent,
							   ResourceType type,
							   String name,
							   MetaParser context,
							   AbstractSelverixLogger log,
							   MetaColorHandler colorMap)
		{
		this.parent = parent;
		this.type = type;
		this.name = name;
		this.context = context;
		this.log = log;
		this.colorMap = colorMap;
		}

	/**
	 * Zero and negative values are ignored. The first sample sets minValue directly, since the
	 * initial 0 would otherwise always win Math.min; for example, recording 5 then 3 gives min 3,
	 * max 5 and count 2.
	 */
	public void recordValue(int page)
		{
		if (page > 0)
			{
			minValue = (sampleCount == 0) ? page : Math.min(page, minValue);
			maxValue = Math.max(page, maxValue);
			sampleCount++;
			}
		}

	/**
	 * Subclasses load the resource here and set failed and ready.
	 */
	protected abstract void ensureLoaded();

	// Gets and sets
	/**
	 * Sets a description of resource status or source.
	 *
	 * @param value
	 */
	public void setStatus(String value)
		{ statusText = value; }

	public String getStatus()
		{ return statusText; }

	public ResourceType getType()
		{ return type; }

	public int getMinValue()
		{ return minValue; }

	public int getMaxValue()
		{ return maxValue; }

	public int getSampleCount()
		{ return sampleCount; }

	public String getName()
		{ return name; }

	public boolean isFailed()
		{ return failed; }

	public boolean isReady()
		{ return ready; }

	protected AbstractSelverixLogger getLog()
		{ return log; }

	static class ResourceType extends EnumerationValue
		{
		ResourceType(int value, String name)
			{ super(value, name); }
		}

	}
