package com.fenvilin.library.provider.net.entity;

import java.io.Serializable;

/**
 * 二维码核验状态
 */
public class CodePassState implements Serializable {
}
