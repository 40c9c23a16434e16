package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 拍摄手法；代码只用作字段类型
 */
public class Feature implements Serializable {
}
