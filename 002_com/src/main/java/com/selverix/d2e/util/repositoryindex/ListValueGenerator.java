package com.selverix.d2e.util.repositoryindex;

/*
 * Generate values by using a list of choices
 */
public class ListValueGenerator extends AbstractValueGenerator
{
	private int index;
	private String[] values;
	private int[] chances;
	private int totalChance;
	
	public ListValueGenerator(String[] values,long seed)
	{
		this(values,null,seed);
	}
	
	public ListValueGenerator(String[] values,int[] chance,long seed)
	{
		super(seed);
		this.values = values;
		this.chances = chance;
		this.totalChance = 0;
		this.index = 0;
		// When weights are set, there must be at least as many values as weights. A total weight
		// of 0 falls back to cycling through the values.
		if (chance != null)
		{
			for(int i=0;i<chance.length;i++) totalChance += chances[i];
		}
	}

	/*
	 * Picks a weighted random value when weights are set,
	 * otherwise cycles through the values in order.
	 */
	public String next()
	{
		String rc = "?";
		if (totalChance > 0)
		{
			// x lies in [0,totalChance). It picks the first value whose running sum exceeds x. For
			// example, weights 1,3 give x=0 -> value 0 and x=1..3 -> value 1.
			int x = this.random(totalChance);
			int p = 0;
			for(int i=0;i<chances.length;i++)
			{
				p += chances[i];
				if (x < p)
				{
					rc = values[i];
					break;
				}
			}
		}
		else
		{
			rc = values[index++];
			// The cycle wraps around, so an empty values array would fail on its first call.
			if (index == values.length) index = 0;
		}
		return rc;
	}
	
	public void reset()
	{
		super.reset();
		index = 0;
	}
}
