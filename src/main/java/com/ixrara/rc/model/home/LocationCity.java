package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 拍摄城市；代码只用作字段类型
 */
public class LocationCity implements Serializable {
}
