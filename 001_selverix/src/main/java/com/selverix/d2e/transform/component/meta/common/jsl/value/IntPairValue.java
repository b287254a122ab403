/*
 * Holds a ratio of two integers and scales doubles by it. For example, 10 scaled by 3/4 gives 7.5,
 * and both toString and toJslString write the ratio as "numerator/denominator".
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class IntPairValue implements JslValue {

	private int numerator;

	private int denominator;

	public IntPairValue(int numerator, int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;

		if(this.denominator == 0) {
			int ignored = 1;
		}
	}

	public double scale(double value) {
		// Both factors are cast to double before multiplying and dividing, so 1/3 scales 9 to 3.0
		// without integer truncation.
		double result = value * (double) this.numerator;
		result = result / (double) this.denominator;
		return result;
	}

	@Override
	public String toString() {
		return "JslValueScaleFactor: " + this.numerator + "/" + this.denominator;
	}

	@Override
	public String toJslString() {
		return this.numerator + "/" + this.denominator;
	}

}
