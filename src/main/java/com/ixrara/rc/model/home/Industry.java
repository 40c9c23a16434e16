package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 行业；代码只用作字段类型
 */
public class Industry implements Serializable {
}
