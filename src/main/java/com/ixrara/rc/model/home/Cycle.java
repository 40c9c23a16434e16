package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 拍摄周期；代码只用作字段类型
 */
public class Cycle implements Serializable {
}
