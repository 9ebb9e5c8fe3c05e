package com.valredor.sdk.base;

import java.io.Serializable;

/**
 * SDK中所有实体的基类
 */
public class SCBaseModel implements Serializable {
}
