package com.selverix.d2e.util;

/**
 * A rowCount by columnCount matrix of doubles whose entries start as NaN. Static methods and the
 * instance methods built on them return new matrices; the Into methods write into a target of
 * matching size.
 */
public class GeneralMatrix
{
	/**
	 * Pivots smaller than this in absolute value count as singular, so nearly singular matrices
	 * are refused rather than inverted with huge entries.
	 */
	private static final double PIVOT_TOLERANCE = 1.0E-12;

	protected int rowCount = 3;
	protected int columnCount = 3;
	protected double[][] entries;

	public static GeneralMatrix identity()
	{
		return identity(3);
	}

	public static GeneralMatrix identity(int dimension)
	{
		GeneralMatrix identity = new GeneralMatrix(dimension);
		identity.setIdentity();
		return identity;
	}

	public static GeneralMatrix zero()
	{
		return zero(3, 3);
	}

	public static GeneralMatrix zero(int dimension)
	{
		return zero(dimension, dimension);
	}

	public static GeneralMatrix zero(int rows, int columns)
	{
		GeneralMatrix zero = new GeneralMatrix(rows, columns);

		// The entries start as NaN, so without this loop the matrix would not be zero.
		for(int i = 0; i < rows; i++)
			for(int j = 0; j < columns; j++)
				zero.entries[i][j] = 0d;

		return zero;
	}

/**
 * Adds two matrices.
 */
	public static GeneralMatrix add(GeneralMatrix left, GeneralMatrix right)
	{
		// Only matrices of the same shape can be added; any other pair throws ArithmeticException.
		if(left.rowCount == right.rowCount && left.columnCount == right.columnCount)
		{
			GeneralMatrix sum = new GeneralMatrix(left.rowCount, left.columnCount);

			for(int i = 0; i < left.rowCount; i++)
				for(int j = 0; j < left.columnCount; j++)
					sum.entries[i][j] = left.entries[i][j] + right.entries[i][j];

			return sum;
		}
		else
		{
			throw new ArithmeticException("Incompatible matrices");
		}
	}

/**
 * Subtracts two matrices.
 */
	public static GeneralMatrix subtract(GeneralMatrix left, GeneralMatrix right)
	{
		if(left.rowCount == right.rowCount && left.columnCount == right.columnCount)
		{
			GeneralMatrix difference = new GeneralMatrix(left.rowCount, left.columnCount);

			for(int i = 0; i < left.rowCount; i++)
				for(int j = 0; j < left.columnCount; j++)
					difference.entries[i][j] = left.entries[i][j] - right.entries[i][j];

			return difference;
		}
		else
		{
			throw new ArithmeticException("Incompatible matrices");
		}
	}

/**
 * Multiplies two matrices.
 */
	public static GeneralMatrix multiply(GeneralMatrix left, GeneralMatrix right)
	{
		// A 2 by 3 matrix times a 3 by 4 matrix gives a 2 by 4 product.
		if( left.columnCount != right.rowCount )
		{
			throw new ArithmeticException("Incompatible matrices");
		}

		GeneralMatrix product = new GeneralMatrix(left.rowCount, right.columnCount);
		GeneralMatrix.multiplyInto(left, right, product);

		return product;
	}

/**
 * Multiplies a matrix by a scalar.
 */
	public static GeneralMatrix multiply(double scalar, GeneralMatrix matrix)
	{
		GeneralMatrix product = new GeneralMatrix(matrix.rowCount, matrix.columnCount);
		GeneralMatrix.scaleInto(scalar, matrix, product);
		return product;
	}

/**
 * Negates a matrix (i.e. reverses all signs of its entries)
 */
	public static GeneralMatrix negative(GeneralMatrix matrix)
	{
		// Returns null for null, whereas invert throws NullPointerException for it.
		if(matrix == null)
			return null;
		else
			return matrix.negative();
	}

/**
 * Transposes a matrix (i.e. interchange rows and columns)
 */
	public static GeneralMatrix transpose(GeneralMatrix matrix)
	{
		if(matrix == null)
			return(null);
		else
			return(matrix.transpose());
	}

/**
 * Inverts a matrix
 */
	public static GeneralMatrix invert(GeneralMatrix matrix)
	{
		return matrix.inverse();
	}

/**
 * Multiplies the matrix by a scalar.
 */
	protected static void scaleInto(double scalar, GeneralMatrix matrix, GeneralMatrix product)
	{
		// No size check: product must have at least matrix's rows and columns, or
		// ArrayIndexOutOfBoundsException is thrown.
		for(int i = 0; i < matrix.rowCount; i++)
			for(int j = 0; j < matrix.columnCount; j++)
				product.entries[i][j] = scalar * matrix.entries[i][j];
	}

/**
 * Multiplies two matrices and places the result in a third.
 */
	protected static void multiplyInto(GeneralMatrix left, GeneralMatrix right, GeneralMatrix product)
	{
		// product must be a matrix other than left and right, since its entries are overwritten
		// while the sums still read the inputs.
		if(left.columnCount == right.rowCount && left.rowCount == product.rowCount && right.columnCount == product.columnCount)
		{
			for(int i = 0; i < left.rowCount; i++)
			{
				for(int j = 0; j < right.columnCount; j++)
				{
					double p = 0d;

					for(int k = 0; k < left.columnCount; k++)
						p += left.entries[i][k] * right.entries[k][j];

					product.entries[i][j] = p;
				}
			}
		}
		else
		{
			throw new ArithmeticException("Incompatible matrices");
		}
	}

/**
 * Inverts a matrix and places the result in a second one.
 */
	protected static void invertInto(GeneralMatrix from, GeneralMatrix to)
	{
		int n = from.columnCount;

		// The rowCount and columnCount of the target are checked separately so a non-square target
		// reports "not square" and a square one of another size reports "incompatible sizes".
		if(from.rowCount == n && to.rowCount == to.columnCount)
		{
			if(to.columnCount != n)
				throw new ArithmeticException("incompatible sizes");

			// Elimination runs on a copy so the source matrix stays unchanged.
			GeneralMatrix tmp = from.clone();

			// Every row operation on tmp is repeated on to, so when tmp reaches the identity, to
			// holds the inverse.
			to.setIdentity();

			// reduce the original matrix to row echelon form (upper triangular
			// matrix)
			// use partial pivoting
			// check for singularity
			for(int j = 0; j < n; j++)
			{
				int pivotRow = -1;
				double pivotValue = 0d;

				// find the pivot
				for(int i = j; i < n; i++)
					if(Math.abs(tmp.entries[i][j]) > pivotValue)
					{
						pivotRow = i;
						pivotValue = Math.abs(tmp.entries[i][j]);
					}

				// pivotRow stays -1 when the whole column below the diagonal is zero or NaN, since
				// no comparison with NaN is true.
				if(pivotRow < 0 || pivotValue < PIVOT_TOLERANCE)
					throw new ArithmeticException("Singular Matrix");

				// if necessary swap rows to bring pivot to current row
				if(pivotRow > j)
				{
					tmp.swapRows(j, pivotRow);
					to.swapRows(j, pivotRow);
				}

				// zero out the rows below pivot
				for(int i = j + 1; i < n; i++)
				{
					// The pivot's magnitude is at least PIVOT_TOLERANCE here, so this never
					// divides by zero.
					double factor = tmp.entries[i][j] / tmp.entries[j][j];
					for(int k = 0; k < n; k++)
					{
						tmp.entries[i][k] -= factor * tmp.entries[j][k];
						to.entries[i][k]  -= factor * to.entries[j][k];
					}
					// Set exactly to zero to drop the rounding remainder of the subtraction.
					tmp.entries[i][j] = 0;
				}
			}

			// scale rows so that matrix is identity (not triangular)
			for(int i = 0; i < n; i++)
			{
				// Read before the loop because the loop divides entry [i][i] itself; the row is
				// divided by the original diagonal value.
				double t = tmp.entries[i][i];
				// t is the pivot of step i, as later steps only change rows below it, so it is
				// never near zero.
				for(int k = 0; k < n; k++)
				{
					tmp.entries[i][k] /= t;
					to.entries[i][k]  /= t;
				}
				tmp.entries[i][i] = 1;
			}

			// use back substitution to complete the inverse
			for(int j = n - 1; j >= 0; j--)
				for(int i = 0; i < j; i++)
				{
					// Rows below j already have zeros in column j, so only the to rows need
					// updating; tmp only gets its entry cleared.
					double t = tmp.entries[i][j];
					for(int k = 0; k < n; k++)
					{
						to.entries[i][k] -= t * to.entries[j][k];
					}
					tmp.entries[i][j] = 0;
				}
		}
		else
			throw new ArithmeticException("not square");
	}

	public GeneralMatrix()
	{
		this.rowCount = 3;
		this.columnCount = 3;
		// Entries start as NaN, so reading an unset entry yields NaN in any result built from it.
		this.initEntries();
	}

	public GeneralMatrix(int dimension)
	{
		this.rowCount = dimension;
		this.columnCount = dimension;
		this.initEntries();
	}

	public GeneralMatrix(int rows, int columns)
	{
		this.rowCount = rows;
		this.columnCount = columns;
		this.initEntries();
	}

/**
 * The number of rows in this GeneralMatrix.
 */
	public int getNumRows()
	{
		return this.rowCount;
	}

/**
 * The number of columns in this GeneralMatrix.
 */
	public int getNumColumns()
	{
		return this.columnCount;
	}

/**
 * Access the jth entry of the ith row.
 * no bounds checking is performed.
 */
	public double getEntry(int i, int j)
	{
		return this.entries[i][j];
	}

/**
 * Set the jth entry of the ith row.
 * no bounds checking is performed.
 */
	public void setEntry(int i, int j, double value)
	{
		this.entries[i][j] = value;
	}

/**
 * Return the transformed version of a vector: this * v.
 */
	public double[] apply(double[] v)
	{
		if(v == null) {throw new NullPointerException();}

		// v must have columnCount elements; the result has rowCount elements.
		if(v.length != this.columnCount) {throw new ArithmeticException("Incompatible dimension");}

		double[] result = new double[this.rowCount];

		for(int i = 0; i < this.rowCount; i++)
		{
			double t = 0d;

			for(int j = 0; j < this.columnCount; j++)
				t += entries[i][j] * v[j];

			result[i] = t;
		}

		return result;
	}

/**
 * Adds another GeneralMatrix to the current one.
 */
	public GeneralMatrix plus(GeneralMatrix other)
	{
		if(other == null )
		{
			throw new NullPointerException();
		}
		return GeneralMatrix.add(this, other);
	}

/**
 * Subtracts another GeneralMatrix from the current one.
 */
	public GeneralMatrix minus(GeneralMatrix other)
	{
		// Unlike plus, a null argument here throws NullPointerException from subtract, not a
		// planned one.
		return GeneralMatrix.subtract(this, other);
	}

/**
 * Multiplies the current matrix by another one.
 */
	public GeneralMatrix times(GeneralMatrix other)
	{
		return GeneralMatrix.multiply(this, other);
	}

/**
 * Multiplies another matrix by this one (other * this).
 */
	public GeneralMatrix leftMultiplyBy(GeneralMatrix other)
	{
		// Order matters: this computes other * this, so other.columnCount must equal
		// this.rowCount.
		return GeneralMatrix.multiply(other, this);
	}

/**
 * Multiplies this matrix by another one; same as times.
 */
	public GeneralMatrix rightMultiplyBy(GeneralMatrix other)
	{
		return GeneralMatrix.multiply(this, other);
	}

/**
 * Multiplies the matrix by a scalar.
 */
	public GeneralMatrix times(double scalar)
	{
		return GeneralMatrix.multiply(scalar, this);
	}

/**
 * Make a copy of this matrix.
 */
	@Override
	public GeneralMatrix clone()
	{
		// New entry arrays are made, so changing the clone leaves this matrix as it was.
		GeneralMatrix clone = new GeneralMatrix(this.rowCount, this.columnCount);

		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
				clone.entries[i][j] = this.entries[i][j];

		return clone;
	}

/**
 * Produces the negative of this matrix.
 */
	public GeneralMatrix negative()
	{
		GeneralMatrix negation = new GeneralMatrix(this.rowCount, this.columnCount);

		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
				negation.entries[i][j] = -this.entries[i][j];

		return negation;
	}

/**
 * Transposes the matrix (i.e. interchanges rows and columns)
 */
	public GeneralMatrix transpose()
	{
		GeneralMatrix transpose = new GeneralMatrix(this.columnCount, this.rowCount);

		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
				transpose.entries[j][i] = this.entries[i][j];

		return transpose;
	}

/**
 * Inverts the matrix if it is square
 * @throws ArithmeticException if not square or singular.
 */
	public GeneralMatrix inverse()
	{
		// Checked here as well as in invertInto, before the result matrix is allocated.
		if(this.rowCount != this.columnCount)
		{
			throw new ArithmeticException("not square");
		}

		GeneralMatrix inverse = new GeneralMatrix(this.columnCount);

		GeneralMatrix.invertInto(this, inverse);

		return inverse;
	}

/**
 * Checks to see if two matrices have exactly the same value in
 * all entries.
 */
	@Override
	public boolean equals(Object o)
	{
		// A matrix holding NaN is not equal even to itself or its clone, since NaN never equals
		// NaN; 0.0 and -0.0 count as equal.
		if(o == null || !(o instanceof GeneralMatrix))
			return false;

		GeneralMatrix other = (GeneralMatrix)o;

		if(other.rowCount != this.rowCount || other.columnCount != this.columnCount )
		{
			return false;
		}

		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
				if (other.entries[i][j] != this.entries[i][j])
				{
					return false;
				}

		return true;
	}

/**
 * Checks to see if two matrices approximate each other to within
 * a certain tolerance for each entry.
 * @param tolerance the tolerance for approximation is measured in
 * <em>tolerance</em> times the magnitude of the original (un-transformed) entry (but never less than
 * <em>tolerance</em> itself).
 * (i.e., it is a measure of <em>relative error</em>).
 */
	public boolean approximates(GeneralMatrix other, double tolerance )
	{
		// With a tolerance of 0 any nonzero difference fails.
		if(other.rowCount != this.rowCount || other.columnCount != this.columnCount)
		{
			return false;
		}

		// Only the magnitude of tolerance is used; -0.01 and 0.01 behave the same.
		double upperBound = tolerance;
		double lowerBound = tolerance;

		if(tolerance > 0.0d)
		{
			lowerBound = -tolerance;
		}
		else
		{
			upperBound = -tolerance;
		}

		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
			{
				double ourEntry = this.entries[i][j];
				double difference = other.entries[i][j] - ourEntry;

				if(difference != 0d)
				{
					// Entries with magnitude below 1 are compared by absolute difference, others
					// by relative difference; for ourEntry 100 and other 101 the scaled error is
					// 0.01.
					if(-1d < ourEntry && ourEntry < 1d)
					{
						if(difference > upperBound || difference < lowerBound)
						{
							return false;
						}
					}
					else
					{
						double scaled = difference / ourEntry;

						if(scaled > upperBound || scaled < lowerBound)
						{
							return false;
						}
					}
				}
			}
		return true;
	}

/**
 * Initialize all entries to NaN (not a number).
 */
	protected void initEntries()
	{
		this.entries = new double[this.rowCount][this.columnCount];

		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
			{
				this.entries[i][j] = Double.NaN;
			}
	}

/**
 * Set all values to identity.
 */
	protected void setIdentity()
	{
		for(int i = 0; i < this.rowCount; i++)
			for(int j = 0; j < this.columnCount; j++)
			{
				this.entries[i][j] = (i == j ? 1d : 0d);
			}
	}

/**
 * Swaps rows <em>i</em> and <em>j</em> in this GeneralMatrix.
 */
	protected void swapRows(int i, int j)
	{
		// Swapping a row with itself leaves the matrix unchanged.
		for(int k = 0; k < this.columnCount; k++)
		{
			double t = this.entries[i][k];
			this.entries[i][k] = this.entries[j][k];
			this.entries[j][k] = t;
		}
	}
}
