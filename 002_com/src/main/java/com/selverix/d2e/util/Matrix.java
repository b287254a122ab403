package com.selverix.d2e.util;

/**
 ** This class represents an 4 X 4 matrix for affine transformations (only
 ** rotation, translation, scaling and skew)
 ** Only the upper three rows of the matrix are used.
 **/
public class Matrix
{
	/**
	 ** the matrix used to set transforms
	 **/
	private double scratch[][] = new double[4][4];
	
	/**
	 ** buffer used by the multiply methods
	 **/
	private double copyBuffer[][] = new double[4][4];
	
	/**
	 ** the current transform;
	 **/
	private double composite[][] = new double[4][4];
	
	/**
	 ** member variable to hold the result of one of the
	 ** method calls;
	 **/
	private double resultValues[] = new double[6];
	
	/**
	 * Builds the composite as T * R * S, so a point is scaled first, then rotated about the
	 * origin, then translated; changing the preMultiply order changes which happens first.
	 */
	public Matrix(double sx, double sy, double tx, double ty, double angle)
	{
		this();
		this.setTranslation(this.composite, tx, ty, 0);
		// Rotation in the plane of axes 0 and 1, a rotation about Z; for angle 0 this leaves the
		// identity.
		this.setRotation(this.scratch, 0, 1, angle);
		this.preMultiply(this.composite, this.scratch);
		this.setScale(this.scratch, sx, sy, 0);
		this.preMultiply(this.composite, this.scratch);
	}
	
	/**
	 * The angle is taken in degrees here and converted; the double overload expects radians, so
	 * passing 90 as a double would rotate by 90 radians.
	 */
	public Matrix(double sx, double sy, double tx, double ty, int angle)
	{
		this(sx, sy, tx, ty, Math.toRadians( angle ));
	}

	public Matrix()
	{
	}

	/**
	 ** Simple building-block class to represent a point in double precision
	 ** coordinates.
	 **/
	public static class DoublePoint
	{
		private double x;
		
		private double y;
		
		/**
		 ** Constructs a DoublePoint at the origin
		 **/
		public DoublePoint()
		{
			x = 0d;
			y = 0d;
		}
		
		/**
		 ** Constructs an initialized DoublePoint
		 **/
		public DoublePoint(double inX, double inY)
		{
			x = inX;
			y = inY;
		}
		
		/**
		 ** Sets a DoublePoint to the new x and y values
		 **/
		public void set(double inX, double inY)
		{
			x = inX;
			y = inY;
		}

		/**
		 ** Sets the x value of the DoublePoint
		 **/
		public void setX(double inX)
		{
			x = inX;
		}
		
		/**
		 ** Sets the y value of the DoublePoint
		 **/
		public void setY(double inY)
		{
			y = inY;
		}
		
		/**
		 ** Returns the x value of the DoublePoint
		 **/
		public double getX()
		{
			return x;
		}
		
		/**
		 ** Returns the y value of the DoublePoint
		 **/
		public double getY()
		{
			return y;
		}
	}
	
	/**
	 ** takes input pt and transforms it
	 ** to get new point to return
	 **/
	public DoublePoint transform(int x, int y)
	{
		// apply transform
		double newX = (x * composite[0][0]) + (y * composite[0][1]) + composite[0][3];
		// Uses composite, so the result follows the built transform rather than whatever matrix
		// was last set into scratch.
		double newY = (x * composite[1][0]) + (y * composite[1][1]) + composite[1][3];
		
		DoublePoint outputPoint = new DoublePoint(newX, newY);

		return outputPoint;
	}
	
	/**
	 ** takes input pt and transforms it
	 ** to get new point to return
	 **/
	public DoublePoint transform(double x, double y)
	{
		// apply transform
		double newX = (x * composite[0][0]) + (y * composite[0][1]) + composite[0][3];
		double newY = (x * composite[1][0]) + (y * composite[1][1]) + composite[1][3];
		
		DoublePoint outputPoint = new DoublePoint(newX, newY);

		return outputPoint;
	}
	
	/**
	 ** builds the transform and returns its six affine values
	 **/	
	public double[] transform(double sx, double sy, double tx, double ty, double angle)
	{
		// initialize the matrix
		
		// add in the translation
		this.setTranslation(this.composite, tx, ty, 0);
		
		// add in the rotation
		this.setRotation(this.scratch, 0, 1, angle );
		// preMultiply computes composite = composite * scratch, so each later factor applies to
		// the point before the earlier ones.
		this.preMultiply( this.composite, this.scratch );
		
		// add in the scale
		this.setScale(this.scratch, sx, sy, 0);
		this.preMultiply( this.composite, this.scratch );
		
		// repackage output array
		resultValues[0] = composite[0][0];
		// Packs the matrix in column order m00, m10, m01, m11, m03, m13, the six-value order
		// java.awt.geom.AffineTransform takes; for sx=2, sy=3, angle 0, tx=5, ty=7 the result is
		// {2, 0, 0, 3, 5, 7}.
		resultValues[1] = composite[1][0];
		resultValues[2] = composite[0][1];
		resultValues[3] = composite[1][1];
		resultValues[4] = composite[0][3];
		resultValues[5] = composite[1][3];
		
		// return
		return resultValues;
	}
	
	/**
	 ** builds the transform including skew and returns its six affine values
	 **/	
	public double[] transform(double sx, double sy, double tx, double ty, double angle, double skew)
	{
		// initialize the matrix
		
		// add in the translation
		this.setTranslation(this.composite, tx, ty, 0);
		
		// add in the rotation
		this.setRotation(this.scratch, 0, 1, angle );
		this.preMultiply( this.composite, this.scratch );
		
		// add in the skew		
		this.setSkew(this.scratch, skew);
		// Skew sits between rotation and scale, so the point is scaled, then sheared along x, then
		// rotated and translated.
		this.preMultiply(this.composite, this.scratch);
		
		// add in the scale
		this.setScale(this.scratch, sx, sy, 0);
		this.preMultiply( this.composite, this.scratch );
		
		// repackage output array
		resultValues[0] = composite[0][0];
		resultValues[1] = composite[1][0];
		resultValues[2] = composite[0][1];
		resultValues[3] = composite[1][1];
		resultValues[4] = composite[0][3];
		resultValues[5] = composite[1][3];
		
		// return
		return resultValues;
	}
	
	/**
	 * Puts the value in m01 only, giving x' = x + value*y, a horizontal shear.
	 */
	private void setSkew(double[][] matrix, double value)
	{
		this.identity(matrix);
		
		matrix[0][1] = value;
	}

	public double[] transform(double sx, double sy, double tx, double ty, int angle)
	{
		// call the radians method
		return this.transform(sx, sy, tx, ty, Math.toRadians(angle));
	}
	
	public double[] transform(double sx, double sy, double tx, double ty, int angle, double skew)
	{
		// call the radians method
		return this.transform(sx, sy, tx, ty, Math.toRadians(angle), skew);
	}
	
	/**
	 ** returns a representation of the calculated transform
	 **/
	public double[] getResult()
	{
		// first, repackage the result
		double result[] = new double[6];
		
		// Same order as the transform methods, but in a new array, so later calls do not change
		// it; transform instead returns the shared resultValues, which the next call overwrites.
		result[0] = this.composite[0][0];
		result[1] = this.composite[1][0];
		result[2] = this.composite[0][1];
		result[3] = this.composite[1][1];
		result[4] = this.composite[0][3];
		result[5] = this.composite[1][3];
		
		// then return it
		return result;
	}
	
	public void identity(double m[][])
	{
		for(int i = 0; i < 4; i++)
		{
			for(int j = 0; j < 4; j++)
			{
				m[i][j] = (i == j ? 1:0);
			}
		}
	}

	public void copy(double src[][], double dst[][])
	{
  		for(int i = 0; i < 4; i++)
  		{
   			for(int j = 0; j < 4; j++)
   			{
    				dst[i][j] = src[i][j];
   			}
  		}
	}

	/**
	 ** Pre-multiply a transformation matrix.
	 **/
	public void preMultiply(double m1[][], double m2[][])
	{
   		// m1 is copied first because its entries are overwritten while the old values are still
   		// read; this also keeps the product right when m1 and m2 are the same array.
   		this.copy(m1, this.copyBuffer);

   		for(int i = 0; i < 4; i++)
   		{
    			for(int j = 0; j < 4; j++)
     			{
				m1[i][j] = 0;

      				for(int k = 0; k < 4; k++)
       				{
	 				m1[i][j] += this.copyBuffer[i][k] * m2[k][j];
				}
     			}
   		}
	}

	/**
	 ** Post-multiply a transformation matrix.
	 **/
	public void postMultiply(double m1[][], double m2[][])
	{
   		this.copy(m1, this.copyBuffer);

   		for(int i = 0; i < 4; i++)
   		{
    			for(int j = 0; j < 4; j++)
     			{
      				m1[i][j] = 0;

	 			for(int k = 0; k < 4; k++)
        			{
	  				// Result is m2 * m1, with the new factor applied after the existing transform.
	  				m1[i][j] += m2[i][k] * this.copyBuffer[k][j];
         			}
	 		}
   		}
	}
	
	/**
	 ** Add the translation to the transformation matrix.
	 **/
	public void translate(double m[][], double tx, double ty, double tz)
	{
   		setTranslation( scratch, tx, ty, tz );
   		preMultiply(m, scratch);
   		
   		// composite then refers to the caller's array, not the owned one, so later changes to that
   		// array show up in this Matrix.
   		this.composite = m;
	}

	/**
	 ** Add the rotation to the transformation matrix.
	 ** (rotation around the X-axis)
	 **/
	public void rotateX(double m[][], double t)
	{
   		setRotation( scratch, 1, 2, t );
   		preMultiply(m, scratch );

   		this.composite = m;
	}

	/**
	 ** Add the rotation to the transformation matrix.
	 ** (rotation around the Y-axis)
	 **/
	public void rotateY(double m[][], double t)
	{
   		setRotation( scratch, 2, 0, t );
   		preMultiply(m, scratch );

   		this.composite = m;
	}

	/**
	 ** Add the rotation to the transformation matrix.
	 ** (rotation around the Z-axis)
	 **/
	public void rotateZ(double m[][], double t)
	{
   		setRotation( scratch, 0, 1, t );
   		preMultiply(m, scratch );

   		this.composite = m;
	}

	/**
	 ** adds a scaling transform to the current transform
	 ** matrix; x, y, and z are the ratios for scaling along each
	 ** dimension.
	 **/
	public void scale(double m[][], double x, double y, double z)
	{
   		setScale( scratch, x, y, z );
   		preMultiply(m, scratch);

   		this.composite = m;
	}

	private void setTranslation(double m[][], double tx, double ty, double tz)
	{
   		identity(m);

   		m[0][3] = tx;
   		m[1][3] = ty;
   		m[2][3] = tz;
	}

	private void setRotation(double m[][], int i, int j, double t)
	{
   		this.identity(m);
   		// For t = pi/2, cos is about 0 and sin is 1, so m[i][j] = -1 and m[j][i] = 1.
   		m[i][i] = m[j][j] = Math.cos( t );
   		m[i][j] = -Math.sin( t );
   		m[j][i] = -m[i][j];
	}

	private void setScale(double m[][], double x, double y, double z)
	{
   		identity(m);

   		// Multiplying the diagonal 1 gives the factor itself; a zero factor collapses that axis.
   		m[0][0] *= x;
   		m[1][1] *= y;
   		m[2][2] *= z;
	}
	
	public static final int[] convertDoublesToInts(double[] doubleValues)
	{
		int[] intValues = new int[doubleValues.length];
		
		for(int i = 0; i < intValues.length; ++i)
		{
			// The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; NaN becomes 0
			// and out-of-range values clamp to the int limits.
			intValues[i] = (int)doubleValues[i];
		}
		
		return intValues;	
	}
	
}
// End of class Matrix
