package com.selverix.d2e.transform.common.fontmap;

public class FontFamily
{
}
