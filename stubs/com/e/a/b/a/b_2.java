// Stands in for Universal Image Loader's FailReason (1.9.5) under its shrunk name
// com.e.a.b.a.b_2; it is the real com.nostra13.universalimageloader.core.assist.FailReason, and
// a() gives the real FailReason.FailType.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {

    public b_2(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }

    /** getType() */
    public FailType a() {
        return getType();
    }
}
