package com.alibaba.security.biometrics.build;

/** Told about a circle mask that could not be clipped. */
public interface CircleWidgetListener {
}
