/*
 * Builds a colour ramp of RGB samples from a background element's origin and extent colours, for
 * use as 24-bit image data. The constructor runs the whole computation, so every getter returns
 * finished values as soon as construction is done. A luminance-style element is ramped directly in
 * RGB. Any other style converts both end colours to HSL, ramps those components with the same
 * routine, and then converts each sample back to RGB in place.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.component.cprint.parm.StyleEnum;

public class PsGradientImage {
        private static final DebugContext dc = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PdfGradientImage");
        private static final DebugContext buildDc =
                Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsGradientImage.buildGradient");
        private static final DebugContext luminanceDc =
                Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsGradientImage.buildLumnanceGradient");
        private static final DebugContext hueDc =
                Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsGradientImage.buildHueGradient");
        BackgroundElement element;
        /**
         * Number of samples, copied from the element's type; data holds three bytes for each
         * sample.
         */
        private int type;
        private int channels;
        private byte[] data;
        private int bitsPerPixel;
        private int componentCount;

        public PsGradientImage(BackgroundElement item) {
            dc.entry();
            this.element = item;
            computeGradient();
            dc.exit();
        }

        public int getBitsPerPixel() {
            return (bitsPerPixel);
        }

        public byte[] getData() {
            return (data);
        }

        public int getChannels() {
            return (channels);
        }

        public int getComponentCount() {
            return (componentCount);
        }

        public int getType() {
            return (type);
        }

        private void computeGradient() {
            buildDc.entry();
            int type = element.getType();
            int startX = element.getOriginX();
            int startY = element.getOriginY();
            int startZ = element.getOriginZ();
            int endX = element.getExtentX();
            int endY = element.getExtentY();
            int endZ = element.getExtentZ();
            if (element.getStyle() == StyleEnum.LUM) {
                buildLuminanceGradient(startX, startY, startZ, endX, endY, endZ, type);
            }
            else {
                buildHueGradient(startX, startY, startZ, endX, endY, endZ, type);
            }
            // These describe data as built above: each sample has three 8-bit components, hence 24
            // bits per pixel.
            this.type = type;
            this.channels = 1;
            this.bitsPerPixel = 24;
            this.componentCount = 3;
            buildDc.exit();
        }

        private void buildLuminanceGradient(int startX, int startY, int startZ,
                int endX, int endY, int endZ, int type) {
            luminanceDc.entry();
            int index = 0;
            // The step is the integer quotient over the sample count, so it truncates toward zero,
            // and a type of 0 throws ArithmeticException here. Example: start 0, end 1000 and type
            // 4 give a step of 250.
            int rampLengthX = (endX - startX) / type;
            int rampLengthY = (endY - startY) / type;
            int rampLengthZ = (endZ - startZ) / type;
            int rampValueX = startX;
            int rampValueY = startY;
            int rampValueZ = startZ;
            data = new byte[type * 3];
            // scale from 0..1000 to 0..255, rounded to nearest
            data[index++] = (byte)(0xff & ((startX * 255 + 500) / 1000));
            data[index++] = (byte)(0xff & ((startY * 255 + 500) / 1000));
            data[index++] = (byte)(0xff & ((startZ * 255 + 500) / 1000));
            // The first and last slots take the exact start and end colours, so only type minus 2
            // middle samples are stepped. With type 4 the middle values are 250 and 500, which
            // scale to 64 and 128. The last slot then gets 1000, which scales to 255.
            for (int i = 1; i < type - 1; i++) {
                rampValueX += rampLengthX;
                rampValueY += rampLengthY;
                rampValueZ += rampLengthZ;
                // scale from 0..1000 to 0..255, rounded to nearest
                data[index++] = (byte)(0xff & ((rampValueX * 255 + 500) / 1000));
                data[index++] = (byte)(0xff & ((rampValueY * 255 + 500) / 1000));
                data[index++] = (byte)(0xff & ((rampValueZ * 255 + 500) / 1000));
            }
            // With a single sample only the start colour is written, so the end colour is written
            // only when there is a second slot.
            if (type > 1) {
                data[index++] = (byte)(0xff & ((endX * 255 + 500) / 1000));
                data[index++] = (byte)(0xff & ((endY * 255 + 500) / 1000));
                data[index++] = (byte)(0xff & ((endZ * 255 + 500) / 1000));
            }
            luminanceDc.exit();
        }

        private void buildHueGradient(int startX, int startY, int startZ,
                int endX, int endY, int endZ, int type) {
            hueDc.entry();
            int[] hsl = new int[3];
            // Both end colours are converted with a range of 1000 and then go through the same
            // scaling as RGB inputs. The hsl array is reused, so each result is copied into locals
            // before the next call overwrites it.
            RgbColor.rgbToHsl(startX, startY, startZ, 1000, hsl);
            startX = hsl[0];
            startY = hsl[1];
            startZ = hsl[2];
            RgbColor.rgbToHsl(endX, endY, endZ, 1000, hsl);
            endX = hsl[0];
            endY = hsl[1];
            endZ = hsl[2];
            buildLuminanceGradient(startX, startY, startZ,
                                       endX, endY, endZ, type);

            // Each three-byte sample now holds scaled H, S and L values. The & 0xff reads the
            // signed bytes as 0..255; a stored 200 would otherwise read as -56. The RGB result, on
            // a range of 255, replaces them in place.
            for (int i = 0; i < data.length; i += 3) {

                RgbColor.hslToRgb(data[i] & 0xff,
                                         data[i + 1] & 0xff,
                                         data[i + 2] & 0xff, 255, hsl);
                data[i] = (byte)(0xff & hsl[0]);
                data[i + 1] = (byte)(0xff & hsl[1]);
                data[i + 2] = (byte)(0xff & hsl[2]);
            }
            hueDc.exit();
        }

    }
