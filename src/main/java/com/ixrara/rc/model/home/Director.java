package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 导演信息；代码只用作字段类型
 */
public class Director implements Serializable {
}
