/*
 * Models a font value in one of four shapes and writes it as JSL text. Flags set by the
 * constructor pick the shape: none for the private NONE constant, isRef for the reference form,
 * and otherwise the parenthesized text form.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * Four shapes: NONE, a reference, text alone, or text with an index or ALL plus up to four
 * integers (the weight and width ranges).
 */
public class FontValue implements JslValue {

    public static final FontValue NONE = new FontValue(true);
    private boolean none = false;
    private boolean isRef;

    private JslValueRef refValue;

    private JslValueString textValue;

    private IntValue index;
    private boolean all;

    private IntValue first;
    private IntValue second;
    private IntValue third;
    private IntValue fourth;

    private FontValue(boolean no) {
        this.none = no;
    }

    public FontValue(JslValueRef refValue) {
        this.isRef = true;
        this.refValue = refValue;
    }

    public FontValue(JslValueString textValue) {
        this.textValue = textValue;
    }

    public FontValue(JslValueString textValue, IntValue index, boolean all, IntValue first, IntValue second, IntValue third) {
        this.textValue = textValue;
        this.index = index;
        this.all = all;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public FontValue(JslValueString textValue, IntValue index, boolean all, IntValue first, IntValue second, IntValue third, IntValue fourth) {
        // Delegates to the six-argument constructor, so the fourth integer is added on top of the
        // same text, index and ALL settings.
        this(textValue, index, all, first, second, third);
        this.fourth = fourth;
    }

	@Override
	public String toString() {
		return "JslValueRouteRtext: " + this.toJslString();
	}

	@Override
	public String toJslString() {
		if (none)
			return "NONE";
		if (isRef)
			return refValue.toJslString();

		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append(textValue.toJslString());
		// ALL takes priority over an index. When both are given, only "ALL" is written.
		if (all){
			sb.append(", ");
			sb.append("ALL");
		} else if (this.index != null) {
			sb.append(", ");
			sb.append(index.toJslString());
		}
		// The later integers are written only when first is present, and any null one is skipped
		// with no placeholder. Text T with ALL, first A, no second and third C gives "(T, ALL, A,
		// C)". Text alone gives "(T)".
		if (first != null) {
			sb.append(", ");
			sb.append(first.toJslString());
			if (second != null) {
				sb.append(", ");
				sb.append(second.toJslString());
			}
			if (third != null) {
				sb.append(", ");
				sb.append(third.toJslString());
			}
			if (fourth != null) {
				sb.append(", ");
				sb.append(fourth.toJslString());
			}
		}
		sb.append(")");
		return sb.toString();
	}
}
