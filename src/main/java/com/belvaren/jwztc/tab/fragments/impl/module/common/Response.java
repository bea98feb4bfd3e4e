/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.belvaren.jwztc.tab.fragments.impl.module.common;

import java.io.Serializable;

public class Response implements Serializable {
}
