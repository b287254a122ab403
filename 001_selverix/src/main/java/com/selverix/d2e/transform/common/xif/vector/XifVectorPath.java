package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

/**
 * A vector is a container for other vectors.
 */
public class XifVectorPath extends VectorItem {
	/** DebugContext for method calls. */
	private static final DebugContext logContext = Debug.getDC(
			XifVectorPath.class, "XifVectorPath");

	/** debugcontext for method calls. */
	private static final DebugContext vectorsContext = Debug.getDC(
			logContext, "getVectors");

	/** debugcontext for method calls. */
	private static final DebugContext boundingBoxContext = Debug.getDC(
			logContext, "calculateBoundingBox");

	/**
	 * Not read by any code in this class.
	 */
	private static final int maxCount = 100;

	/** Private. */
	private Vector vectorList;

	/** Private. */
	private boolean arrayBuilt;

	/** Private. */
	private XifVector[] vectorArray;

	/** Private. */
	private int vectorCount;

	/** Private. */
	private int type = 12;

	/** Private. */
	private Rectangle boundingBox = null;

	/** Private. */
	private XifVectorFillMode fillMode;

	/** Private. */
	private int lineWidth;

	/** Private. */
	private int strokeMargin;

	/** Private. */
	private int scale;

	/** Private. */
	private MfctColor paintColor;

	/** Private. */
	private MfctColor linePaint;

	/** Private. */
	private boolean antiAlias;

	/** Private. */
	private XifVectorCapStyle capStyle;

	/** Private. */
	private IntArrayTag dashPattern;

	/** Private. */
	private XifVectorJoinStyle joinStyle;

	/** Private. */
	private XifVectorFillType fillType;

	/** Private. */
	private RasterObject pattern;

	/** Private. */
	private int patternOffset;

	/** Private. */
	private BackgroundElement gradient;

	public static XifVectorCapStyle capStyleButt;

	public static XifVectorCapStyle capStyleRound;

	public static XifVectorCapStyle capStyleProjecting;

	static {
		capStyleButt = new XifVectorCapStyle("CAP_STYLE_BUTT", 0);
		capStyleRound = new XifVectorCapStyle("CAP_STYLE_ROUND", 1);
		capStyleProjecting = new XifVectorCapStyle(
				"CAP_STYLE_PROJECTING", 2);
	}

	public static XifVectorJoinStyle joinStyleMiter;

	public static XifVectorJoinStyle joinStyleRound;

	public static XifVectorJoinStyle joinStyleBevel;

	static {
		joinStyleMiter = new XifVectorJoinStyle("JOIN_STYLE_MITER", 0);
		joinStyleRound = new XifVectorJoinStyle("JOIN_STYLE_ROUND", 1);
		joinStyleBevel = new XifVectorJoinStyle("JOIN_STYLE_BEVEL", 2);
	}

	/** The default, empty dash pattern. */
	public IntArrayTag emptyDash = new IntArrayTag(new int[0], 0);;

	public static XifVectorFillType fillNone;

	public static XifVectorFillType fillSolid;

	public static XifVectorFillType fillPattern;

	public static XifVectorFillType fillGradient;

	static {
		fillNone = new XifVectorFillType("FILL_STYLE_NONE", 0);

		fillSolid = new XifVectorFillType("FILL_STYLE_SOLID", 1);

		fillPattern = new XifVectorFillType("FILL_STYLE_PATTERN", 2);

		fillGradient = new XifVectorFillType("FILL_STYLE_GRADIENT", 3);
	}

	public static XifVectorFillMode fillModeAlternate;

	public static XifVectorFillMode fillModeWinding;

	static {
		fillModeAlternate = new XifVectorFillMode(
				"FILL_MODE_ALTERNATE", 0);

		fillModeWinding = new XifVectorFillMode("FILL_MODE_WINDING", 1);
	}

	/**
	 * Creates a path with a copy of the given bounding box. If the box is
	 * null, the bounding box is calculated from the vectors when it is first
	 * requested.
	 * 
	 * @param pBoundingBox
	 *            Bounding box, may be null.
	 */
	public XifVectorPath(Rectangle pBoundingBox) {
		if (pBoundingBox != null) {
			// Copied so changes to the caller's rectangle do not affect this path.
			boundingBox = new Rectangle(pBoundingBox);
		} else {
			boundingBox = null;
		}
		initDefaults();
	}

	/**
	 * Creates a path with an empty bounding box and the default style.
	 */
	public XifVectorPath() {
		 logContext.entry();
		// An empty, non-null box means getBoundingBox never calculates from the vectors for paths
		// made with this constructor.
		this.boundingBox = new Rectangle();
		initDefaults();
		logContext.exit();
	}

	/**
	 * This initializer sets the style so the initial configuration is
	 * consistant.
	 */
	private void initDefaults() {
		// Initial capacity only; the list grows as vectors are added.
		vectorList = new Vector(200);
		arrayBuilt = false;
		vectorArray = null;
		vectorCount = 0;
		fillMode = fillModeWinding;
		lineWidth = 1;
		strokeMargin = 0;
		scale = 1;
		paintColor = MfctColor.DEFAULT;
		linePaint = MfctColor.DEFAULT;
		capStyle = capStyleButt;
		joinStyle = joinStyleMiter;
		dashPattern = emptyDash;
		fillType = fillNone;
		antiAlias = true;
		pattern = null;
		patternOffset = 0;
	}

	/**
	 * This method is used to add the pre-instantiated XifVector's when
	 * "streaming" an object into an xif structure. Each XifVector is given an
	 * index which the parent vector should use as an identifier.
	 * 
	 * @param pVector
	 *            A single vector to add to the collection.
	 */
	public synchronized void addVector(XifVector pVector) {
		// Marks the cached array stale so the next getVectors call rebuilds it with the new
		// vector.
		arrayBuilt = false;
		vectorArray = null;
		// The index is the number of vectors added before this one, so indices run 0, 1, 2... in
		// insertion order.
		pVector.setIndex(vectorCount);
		vectorList.addElement(pVector);
		vectorCount++;
	}

	/**
	 * Returns the vectors as an array, building the array on the first call
	 * after a vector was added.
	 * 
	 * @return Array of XifVectors in this XifVectorPath object.
	 */
	public synchronized XifVector[] getVectors() {
		vectorsContext.entry();
		if (!arrayBuilt) {
			// The method holds this path's lock, as addVector does, so a build cannot run at the
			// same time as an add.
			synchronized (vectorList) {
				if (!arrayBuilt) {
					if (vectorsContext
							.isEnabled(9)) {
						vectorsContext.log(9,
								"building array...");
					} // end-if
					vectorArray = new XifVector[vectorList.size()];
					// The array is a snapshot; vectors added later appear only after the next
					// rebuild.
					vectorList.toArray(vectorArray);
					arrayBuilt = true;
				} // end-if
			} // end-synchronized()
		} // end-if
		vectorsContext.exit();
		return vectorArray;
	}// end-getVectors

	/**
	 * Returns the vector at the given index.
	 * 
	 * @param index
	 *            Index of the XifVector to be returned
	 */
	public XifVector getVector(int index) {
		// Reads the list directly, so it sees vectors added since the last getVectors call.
		return (XifVector) vectorList.elementAt(index);
	}

	// The settors below are simply caching values from the object compliant to
	// the current section being edited.

	/**
	 * Fetcher.
	 * 
	 * @return Current line width.
	 */
	public int getLineWidth() {
		return lineWidth;
	} // end-getLineWidth

	/**
	 * Sets the default line width.
	 * 
	 * @param lineWidth
	 *            Line width to use by default for all shapes.
	 */
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	} // end-setLineWidth

	/**
	 * Internal method to keep the margin up to date for the bounding box.
	 * 
	 * @return strokeMargin.
	 */
	public int getStrokeMargin() {
		return strokeMargin;
	} // end-getStrokeMargin

	/**
	 * Internal method to keep the margin up to date for the bounding box.
	 * 
	 * @param strokeMargin
	 *            Stroke margin used when the bounding box is calculated.
	 */
	public void setStrokeMargin(int strokeMargin) {
		this.strokeMargin = strokeMargin;
	} // end-setStrokeMargin

	/**
	 * Get the zoom or scale for boundingBox and points.
	 * 
	 * @return int scale.
	 */
	public int getScale() {
		return scale;
	} // end-getScale

	/**
	 * Set the zoom or scale for boundingBox and points.
	 * 
	 * @param scale
	 *            Scale factor.
	 */
	public void setScale(int scale) {
		this.scale = scale;
	} // end-setScale

	/**
	 * Set the default color to use for filling.
	 * @param paint Interior fill color.
	 */
	public void setPaintColor(MfctColor paint) {
		this.paintColor = paint;
	} // end-setPaintColor

	/**
	 * Fetcher.
	 * 
	 * @return paintColor MfctColor.
	 */
	public MfctColor getPaintColor() {
		return paintColor;
	} // end-getPaintColor

	/**
	 * Fetcher.
	 * 
	 * @return MfctColor.
	 */
	public MfctColor getLinePaint() {
		return linePaint;
	}// end-getLinePaint

	/**
	 * Set the default color to use for lines.
	 * 
	 * @param pen
	 *            Color of line.
	 */
	public void setLinePaint(MfctColor pen) {
		this.linePaint = pen;
	}// end-setLinePint

	/**
	 * Set the default cap style for lines.
	 * 
	 * @param style
	 *            The desired logical style.
	 */
	public void setCapStyle(XifVectorCapStyle style) {
		capStyle = style;
	}// end-setCapstyle

	/**
	 * Return the current cap style.
	 * 
	 * @return Returns the current capStyle.
	 */
	public XifVectorCapStyle getCapStyle() {
		return this.capStyle;
	}// end-getCapstyle

	/**
	 * Get the current dash pattern.
	 * 
	 * @return IntArrayTag.
	 */
	public IntArrayTag getDashPattern() {
		return this.dashPattern;
	} // end-getDashPattern

	/**
	 * Set the default pattern of dashes for lines.
	 * 
	 * @param pattern
	 *            IntArrayTag object.
	 */
	public void setDashPattern(IntArrayTag pattern) {
		// Cloned so the caller can keep changing its own pattern; a null pattern throws
		// NullPointerException.
		this.dashPattern = (IntArrayTag) pattern.clone();

	} // end-setDashPattern

	/**
	 * Return the current join style.
	 * 
	 * @return The current joinStyle.
	 */
	public XifVectorJoinStyle getJoinStyle() {
		return joinStyle;
	} // end-getJoinStyle

	/**
	 * Set the default style to use for joining lines.
	 * 
	 * @param style
	 *            Line join style between lines.
	 */
	public void setJoinStyle(XifVectorJoinStyle style) {
		this.joinStyle = style;
	} // end-setJoinStyle

	/**
	 * The interior styles used for shape.
	 * 
	 * @param fillType
	 *            XifVectorFillType.
	 */
	public void setFillType(XifVectorFillType fillType) {
		this.fillType = fillType;
	} // end-setFillType

	/**
	 * Get the fill type to keep the XifVectorPath consistant.
	 * 
	 * @return XifVectorFillType.
	 */
	public XifVectorFillType getFillType() {
		return this.fillType;
	} // end-getFillType

	/**
	 * Set the pattern for rendering to the fill pattern. This method sets fill
	 * type to FILL_STYLE_PATTERN.
	 * 
	 * @param pattern
	 *            The pattern to be tiled inside of the shape.
	 */
	public void setPattern(RasterObject pattern) {
		// Setting a pattern always switches the fill type to pattern.
		setFillType(fillPattern);
		this.pattern = pattern;
	} // end-setPattern

	/**
	 * Access mechanism for fill pattern.
	 * 
	 * @return Returns the pattern.
	 */
	public RasterObject getPattern() {
		return this.pattern;
	}// end-getPattern

	/**
	 * Get the offset of the pattern.
	 * 
	 * @return Returns the patternOffset.
	 */
	public int getPatternOffset() {
		return this.patternOffset;
	} // end-getPatternOffset

	/**
	 * Set the offset for the pattern.
	 * 
	 * @param offset
	 *            offset in Points.
	 */
	public void setPatternOffset(int offset) {
		this.patternOffset = offset;
	} // end-setPatternOffet

	/**
	 * Set the antialiasing to be used for the vector.
	 * 
	 * @param antiAlias
	 *            AntiAliasing value.
	 */
	public void setAntiAlias(boolean antiAlias) {
		this.antiAlias = antiAlias;
	} // end-setAntiAlias

	/**
	 * Returns a value indicating whether or not antialiasing should be used to
	 * draw.
	 * 
	 * @return The antiAlias value
	 */
	public boolean isAntiAlias() {
		return this.antiAlias;
	} // end-isAntiAlias

	/**
	 * The fill mode. Values cause the interior points to be determined
	 * differently for overlaps.
	 * <p>
	 * Alternate: corresponds to XifVectorPath.fillModeAlternate, where all
	 * alternating pixels in an overlapping shape will be filled.
	 * <p>
	 * Winding: corresponds to XifVectorPath.fillModeWinding, where interior pixels
	 * are determined by a series of clockwise and counter-clockwise winding
	 * lines around any pixel.
	 */
	public void setFillMode(XifVectorFillMode fillMode) {
		this.fillMode = fillMode;
	} // end-setFillMode

	/**
	 * Fetcher.
	 * 
	 * @return XifVectorFillMode fillMode.
	 */
	public XifVectorFillMode getFillMode() {
		return this.fillMode;
	} // end-getFillMode

	/**
	 * Define the bounding box. The bounding box is a rectangle that contains
	 * every point in the vector.
	 */
	public void setBoundingBox(Rectangle p) {
		// Passing null clears the box, so the next getBoundingBox call calculates it from the
		// vectors.
		if (p == null) {
			boundingBox = null;
		} else if (boundingBox == null) {
			boundingBox = new Rectangle(p);
		} else {
			// Updates the existing rectangle in place, so any caller holding it from
			// getBoundingBox sees the change.
			boundingBox.setBounds(p);
		}
	} // end-setBoundingBox

	/**
	 * True when a box was set or has already been calculated.
	 */
	public boolean hasBoundingBox() {
		boolean rc;
		rc = true;
		if (boundingBox==null)
			rc = false;
		return rc;
	}

	/**
	 * Get the bounding box, calculating it from the vectors if none is set.
	 */
	public Rectangle getBoundingBox() {
		if (boundingBox == null) {
			synchronized (this) {
				if (boundingBox == null) {
					// Calculated once and cached; vectors added later do not update it until
					// setBoundingBox(null) is called.
					boundingBox = calculateBoundingBox();
				}// end-if
			} // end-synchronized
		}// end-if
		// Returns the internal rectangle, not a copy, so callers can change the path's box.
		return boundingBox;
	}// end-getBoundingBox

	/**
	 * Calculate the bounding box of all XifVectors.
	 * 
	 * @return Bounding box rectangle in points.
	 */
	private Rectangle calculateBoundingBox() {
		
		boundingBoxContext.entry();
		Rectangle calculatedBox = new Rectangle();
		// Calling getVectors here builds and caches the vector array as a side effect.
		XifVector[] children = getVectors();
		int cnt = children == null ? 0 : children.length;
		XifVector child;
		for (int i = 0; i < cnt; i++) {
			child = children[i];
			// Children without a box are skipped and only logged at level 1.
			if (child.getBoundingBox() != null) {
				calculatedBox.add(child.getBoundingBox());
			} else if (boundingBoxContext
					.isEnabled(1)) {
				boundingBoxContext
						.log(1,
								"ERROR: the vector "
										+ child.getClass().toString()
										+ " does not have bounding box!!");
			}
		}// end-for()
	
		/*
		 * the bounding box can be larger than the actual size to account for
		 * stroke width. The bounding box contains the full width of the stroke
		 * on the left and right edges of the shape. (i.e. half on left, half on
		 * right) given this stroke margin, a change should be made to bottom
		 * and right to reflect this.
		 */
		int margin = (getStrokeMargin() / 2);
		
		//make adjustments to bounding box for line stroke width
		calculatedBox.width = calculatedBox.width - calculatedBox.x + margin;
		// Width and height are reduced by x and y, then the half margin is added; e.g. box
		// (10,20,30,40) with margin 4 gives width 22 and height 22.
		calculatedBox.height = calculatedBox.height - calculatedBox.y + margin;


		// Both x and y must be nonzero for the margin to be subtracted; if either is 0, neither
		// edge is moved.
		if (calculatedBox.x != 0 && calculatedBox.y != 0) //only when neither the left nor the top edge is 0
		{
			calculatedBox.x -= margin; //correct the bounding box, left edge
			calculatedBox.y -= margin; //correct the bounding box, top edge
		}

		if (boundingBoxContext.isEnabled(9)) {
			boundingBoxContext.log(9,
					"bounding box:" + calculatedBox.toString());
		} // end-if
		boundingBoxContext.exit();
		return calculatedBox;
	}// end-calculateBoundingBox

	/**
	 * Override of XifVector.
	 */
	public int getType() {
		return this.type;
	} // end-getType

	/**
	 * Compare the sets of subvectors only.
	 * 
	 * @param s
	 *            A base set of subvectors to compare rules.
	 * @return True if the rules are the same.
	 */
	public boolean sameVectorsAs(XifVectorPath s) {
		boolean rc = false;
		// Compare only the render sets.
		XifVector[] mine = getVectors();
		XifVector[] theirs = s == null ? null : s.getVectors();
		if (s != null && mine.length == theirs.length) {
			for (int i = 0; i < mine.length; i++) {
				// Two paths with no vectors compare as different, because rc stays false when the
				// loop never runs.
				rc = true;
				// Compares the vectors with equals, position by position.
				if (!mine[i].equals(theirs[i])) {
					rc = false;
					break;
				} // end-if
			} // end-for
		} // end-if
		return rc;
	}// end-same

	/**
	 * Provide a method for generating a text description of the shape's full
	 * contents.
	 */
	public String describe() {
		StringBuffer buf = new StringBuffer();
		appendDescription(buf, 0);
		return buf.toString();
	}

	/**
	 * Add a textual description of the object to the given string buffer.
	 * 
	 * @param buf
	 *            Buffer the description is appended to.
	 * @param indent
	 *            Indentation level.
	 */
	public void appendDescription(StringBuffer buf, int indent) {
		StringUtil.indent(buf, indent);
		buf.append("Bbox: ");
		// getBoundingBox may trigger the bounding box calculation and cache the result.
		buf.append(StringUtil.toDebugString(this.getBoundingBox()));
		buf.append("\n");
		XifVector[] children = getVectors();
		int cnt = children == null ? 0 : children.length;
		for (int i = 0; i < cnt; i++) {
			StringUtil.indent(buf, indent);
			buf.append("Vector ");
			buf.append(i + 1);
			buf.append(" of ");
			buf.append(cnt);
			buf.append(":\n");
			XifVector child = children[i];
		}// end-for
	}

	/**
	 * Parameterize the gradient type with a background element. This method
	 * sets the fill type to FILL_STYLE_GRADIENT.
	 * 
	 * @param gradient
	 *            The gradient background element.
	 */
	public void setGradient(BackgroundElement gradient) {
		// Setting a gradient always switches the fill type to gradient.
		this.setFillType(fillGradient);
		this.gradient = gradient;
	}

	/**
	 * Get the gradient for this XifVector.
	 * 
	 * @return BackgroundElement.
	 */
	public BackgroundElement getGradient() {
		return this.gradient;
	}

	/**
	 * Cap Style.
	 */
	public static class XifVectorCapStyle extends XifVectorStyle implements
			Serializable {

		/**
		 * Constructor for the XifVectorCapStyle object.
		 * 
		 * @param label
		 *            Nick name.
		 * @param code
		 *            Code value.
		 */
		XifVectorCapStyle(String label, int code) {
			super(label, code);
		}// end-() XifVectorCapStyle

		/**
		 * Brutal clone method.
		 * 
		 * @return Cloned object.
		 */
		public Object clone() {
			// A clone has the same code, so it equals the original through XifVectorStyle.equals.
			return new XifVectorCapStyle(this.label, this.code);
		}// end-clone

	}// end-XifVectorCapstyle subclass

	/**
	 * Fill Mode.
	 */
	public static class XifVectorFillMode extends XifVectorStyle implements
			Serializable {

		/**
		 * Constructor for the XifVectorFillMode object.
		 * 
		 * @param label
		 *            Nick name.
		 * @param code
		 *            Code value.
		 */
		XifVectorFillMode(String label, int code) {
			super(label, code);
		}// end-() XifVectorFillMode

		/**
		 * Brutal clone method.
		 * 
		 * @return Cloned object.
		 */
		public Object clone() {
			return new XifVectorFillMode(this.label, this.code);
		}// end-clone

	}// end-XifVectorFillMode subclass

	/**
	 * Fill Type.
	 */
	public static class XifVectorFillType extends XifVectorStyle implements
			Serializable {

		/**
		 * Constructor for the XifVectorFillType object.
		 * 
		 * @param label
		 *            Nick name.
		 * @param code
		 *            Code value.
		 */
		XifVectorFillType(String label, int code) {
			super(label, code);
		}// end ()-XifVectorFillType

		/**
		 * Brutal clone method.
		 * 
		 * @return Cloned object.
		 */
		public Object clone() {
			return new XifVectorFillType(this.label, this.code);
		}// end-clone

	}// end-XifVectorFillType subclass

	/**
	 * Join Style.
	 */
	public static class XifVectorJoinStyle extends XifVectorStyle implements
			Serializable {

		/**
		 * Constructor for the XifVectorJoinStyle object.
		 * 
		 * @param label
		 *            Nick name.
		 * @param code
		 *            Code value.
		 */
		XifVectorJoinStyle(String label, int code) {
			super(label, code);
		}// end-XifV...()

		/**
		 * Brutal clone method.
		 * 
		 * @return Cloned object.
		 */
		public Object clone() {
			return new XifVectorJoinStyle(this.label, this.code);
		}// end-clone

	}// end-XifVectorJoinStyle subclass

	/**
	 * Generic storage for a single style.
	 */
	public static class XifVectorStyle implements Serializable {
		/** private. */
		int code;

		/** private. */
		String label;

		/**
		 * Constructor for the XifVectorStyle object.
		 * 
		 * @param label
		 *            Nick name.
		 * @param code
		 *            Code value.
		 */
		public XifVectorStyle(String label, int code) {
			this.code = code;
			this.label = label;
		}// end-ctor ()

		/**
		 * Fetcher for the code value of this style.
		 * 
		 * @return Integer code.
		 */
		public int getCode() {
			return this.code;
		}// end-getCode

		/**
		 * To be used only for accessing the name of the style.
		 * 
		 * @return String which is a nickname for the style.
		 */
		public String toString() {
			return label;
		}// end-toString

		/**
		 * Compare actual codes rather than memory pointers.
		 * 
		 * @param o
		 *            The base object to be compared with.
		 * @return True if they have the same code.
		 */
		public boolean equals(Object o) {
			boolean rc = false;
			// Only the code is compared, so styles of different subclasses with the same code
			// count as equal; hashCode is not overridden to match.
			if (o instanceof XifVectorStyle
					&& ((XifVectorStyle) o).getCode() == this.code) {
				rc = true;
			} // end-if
			return rc;
		}// end-equals

		/**
		 * Brutal clone method.
		 * 
		 * @return Cloned object.
		 */
		public Object clone() {
			return new XifVectorStyle(this.label, this.code);
		}// end-clone

	}// end-XifVectorStyle

}// end-XifVectorPath
