/*
 * Declares the push-provider write permission name as a string constant.
 */
package com.telnoto.syjy.baidu;

public final class Manifest { 
  public static final class permission {
    public static final String baidu="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.yqmb.syjy.baidu";
  }
}
