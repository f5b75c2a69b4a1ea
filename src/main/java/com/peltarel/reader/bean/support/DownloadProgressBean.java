/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.peltarel.reader.bean.support;

public class DownloadProgressBean {
}
