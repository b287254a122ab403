package com.selverix.d2e.util;
