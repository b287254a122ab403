package com.selverix.d2e.xdc.common;

/**
 * Interface for identifying binders and events.
 */
public interface ComponentKind
extends Cloneable
{
	/**
	 * A type for distinguishing between classes which represent either
	 *	binders or events.
	 */
	public class Type
	{
		/**
		 * The small int which represents a type.
		 */
		private int id;

		/**
		 * The name of a type.
		 */
		private String name;

		/**
		 * The only constructor.
		 *
		 *	@param id The small int id of this type.
		 *	@param name The name of the type.
		 */
		private Type( int id, String name )
		{
			this.id = id;
			this.name = name;
		}

		/**
		 * Returns the small int id for this type.
		 */
		public int getId() { return this.id; }

		/**
		 * Returns the text name of this type.
		 */
		public String getName() { return this.name; }

		/**
		 * Returns the textual form used to display this object.
		 */
		public String toString() { return "" + this.id + "#" + this.name; }
	}

	//
	//	Type constants.
	//

	public static final Type BINDER_TYPE = new Type( 0, "XifBinder" );
	public static final Type EVENT_TYPE = new Type( 1, "XftEvent" );

	/**
	 * Returns the Type associated with this object.
	 *
	 * @return the Type of this object.
	 */
	public Type getKind();
	public String toString();
	public Object clone()
	throws CloneNotSupportedException;
}
