package com.selverix.util.raster;

public class BitmapUtil
{
}
