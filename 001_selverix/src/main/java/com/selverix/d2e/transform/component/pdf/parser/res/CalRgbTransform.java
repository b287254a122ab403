/*
 * Converts one gray sample into an equal RGB triple by raising it to the dictionary's gamma and
 * scaling it by a weighted sum of the white point's components. PdfColorSpace builds one for
 * CalGray arrays. The constructor reads WhitePoint and, when present, BlackPoint and Gamma from
 * the dictionary, and evaluate reads only the first sample.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;

import java.io.IOException;

public class CalRgbTransform implements PdfFunction {

    /**
     * Defaults apply when the dictionary omits an entry; WhitePoint is always overwritten, because
     * the constructor reads it unconditionally.
     */
    double[] whitePoint = new double[]{1, 1, 1};
    double[] blackPoint = new double[]{0, 0, 0};

    double gamma = 1;

    public CalRgbTransform(PdfDictionary dict, PdfParser parser) throws IOException, PdfParserException {
        PdfArray array = (PdfArray) parser.dereference(dict.get(PdfName.WHITE_POINT));

        for (int i = 0; i < 3; i++)
            whitePoint[i] = ((PdfNumber) array.getItem(i)).getDouble();
        if (dict.containsKey(PdfName.BLACK_POINT)) {
            array = (PdfArray) parser.dereference(dict.get(PdfName.BLACK_POINT));
            for (int i = 0; i < 3; i++)
                blackPoint[i] = ((PdfNumber) array.getItem(i)).getDouble();
        }
        if (dict.containsKey(PdfName.GAMMA)) {
            // Gamma is cast directly without dereferencing, unlike the two point arrays.
            gamma = ((PdfNumber) dict.get(PdfName.GAMMA)).getDouble();
        }
    }

    public double[] evaluate(double[] samples) {
        // With white point (1, 1, 1) the weights sum to 1, so a sample of 0.5 with gamma 2 gives
        // 0.25 for each channel.
        double value = Math.pow(samples[0], gamma) * (whitePoint[0] * 0.30 + whitePoint[1] * 0.59 + whitePoint[2] * 0.11);
        return (new double[]{value, value, value});

    }

    public int getFunctionType() {
        return 5;
    }
}
